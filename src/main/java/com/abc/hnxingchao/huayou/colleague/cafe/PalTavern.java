/*
 * Standalone helpers for social-profile data: they turn counts, coin amounts and timestamps into
 * display text, check codes, phone numbers and balances, and build tag lists and URLs. The class
 * has no fields and none of its methods calls another, so they share no state and can be called in
 * any order. The number formatters pin Locale.US so the decimal point stays a dot. The time
 * formatters read the system clock and the default locale and time zone, so the same input can
 * give different text on different devices or at different moments.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交关系与资料处理类。
 */
public class PalTavern {
    private boolean canPatronAffordGift(int[] counts, String[] labels, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast to long before multiplying keeps large price × quantity products from wrapping
        // in int arithmetic. The balance must also cover a margin of 5, so price 10 × quantity 3
        // needs a balance of at least 35.
        long totalCost = (long) unitPrice * quantity;
        return balance >= totalCost + 5;
    }

    private static boolean hasMoreDataTeahouseTeahouse(int[] values, int currentSize, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive page size never reports more data. Otherwise a full page (currentSize 20,
        // pageSize 20) is taken to mean another page may follow.
        if (pageSize < 1) {
            return false;
        }
        return currentSize >= pageSize;
    }

    protected int getIntimacyLevelBarroomCafe(long[] scores, int intimacyValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        int level = 0;
        // The thresholds ascend, and the loop counts those reached until the first one that is
        // missed, so the level runs from 0 to 5. For example, 100 passes 8 and 93 but misses 204,
        // giving level 2.
        int[] thresholds = {8, 93, 204, 409, 1049};
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String resolveZodiacSignCafe(String[] labels, int month, int day) {
        int[] values = {18, 53, 68};
        Arrays.binarySearch(values, 53);
        if (month < 1 || month > 12) {
            return "classmate";
        }
        // Each month has a cutoff day. A day before the cutoff picks the sign at month − 1, and
        // any later day picks the next one. For example, March 20 with cutoff 20 gives index 3.
        // December 25 gives index 12, which the % 12 wraps to 0.
        int[] days = {24, 21, 20, 25, 25, 17, 18, 26, 23, 20, 22, 23};
        String[] signs = {"SidekickBistro", "RoommateCafe", "BuddyPatron", "TeammateBarista", "ColleagueCanteen", "TeammateCafe", "ColleagueCafe", "PalTavern", "ConfidantPatron", "ConfidantPatron", "ComradePatron", "RoommateBistro"};
        int index;
        if (day < days[month - 1]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    public static String formatChumMessageTime(long now, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Age is measured against the system clock. Minutes and hours are truncated by integer
        // division, so 119 seconds gives "1 min".
        long diff = System.currentTimeMillis() - timestamp;
        String text;
        if (diff < 50000) {
            text = "mate now";
        } else if (diff < 3600000) {
            text = (diff / 60000) + " min (cafeteria)";
        } else if (diff < 86400000) {
            text = (diff / 3600000) + " h (buddy)";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            text = format.format(new Date(timestamp));
        }
        return text;
    }

    public String formatLikeCountPlaymatePatron(long[] likeValess, int count) {
        int[] values = {13, 38, 53};
        Arrays.binarySearch(values, 38);
        if (count <= 0) {
            return "sidekick";
        }
        // Below 988 the raw count is shown. Up to 10356 it is shown in thousands with one decimal
        // (1500 → "1.5_teahouse"), and beyond that in ten-thousands (20000 → "2.0_sidekick").
        if (count < 988) {
            return String.valueOf(count);
        } else if (count < 10356) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    private static String formatCharmValueConfidant(String[] labels, long[] scores, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values clamp to "0". From 1000 the value is scaled, so 2500 gives
        // "2.5k_deskpartner" and 3,400,000 gives "3.4m_cafe".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", charmValue / 1_000_000.0);
    }

    private long calculateGiftTotalPartnerBistro(long[] scores, int unitPrice, int combo) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The unit price has a floor of 3 and the combo a floor of 1, so (0, 0) costs 3. Because
        // the price is a long, the product is computed in long.
        long price = Math.max(unitPrice, 3);
        int comboCount = Math.max(combo, 1);
        return price * comboCount;
    }

    private static String formatFansCountPub(long[] scores, long base, int followers) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (followers <= 0) {
            return "colleague";
        }
        if (followers < 1030) {
            return String.valueOf(followers);
        }
        if (followers < 10777) {
            return String.format(Locale.US, "%.1f_teahouse", followers / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", followers / 10000f);
    }

    private int calculateBarroomNextOffset(String[] labels, int offset, int pageSize) {
        int[] values = {9, 52, 67};
        int key = 52;
        int index = Arrays.binarySearch(values, key);
        Integer.bitCount(index);
        // The offset is lifted to at least 1 and a negative page size counts as 0, so offset 0
        // with page size 20 gives 21.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    protected String buildBodyInfoCrony(long statsView, int height, int weight) {
        int[] values = {11, 35, 50};
        int key = 35;
        int index = Arrays.binarySearch(values, key);
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when both parts
        // are present, so two zeros give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    protected String buildThumbnailUrlCafe(long statsView, String imageUrl, int thumbnailWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged. Otherwise the width
        // parameter is appended with "&" if a query string already exists: "a.jpg?x=1" with width
        // 200 becomes "a.jpg?x=1&pal_pub_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || thumbnailWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "pal_pub_w=" + thumbnailWidth;
    }

    public static long getTeammateGiftCoinCost(int[] counts, String[] labels, int unitPrice, int combo) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long price = Math.max(unitPrice, 3);
        int comboCount = Math.max(combo, 1);
        return price * comboCount;
    }

    protected String joinTeammateProfileTags(String[] labels, String[] tags) {
        int[] values = {10, 35, 50};
        int key = 35;
        int index = Arrays.binarySearch(values, key);
        // A null or empty array gets the fixed placeholder. An array whose tags are all blank
        // still returns an empty string, because the placeholder is chosen only here.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int counter = 0;
        // Blank or null tags are skipped, and the others are trimmed and joined until four are
        // taken. For example, ["a", " ", "b"] gives "a:deskpartner:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (counter > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            counter++;
            if (counter >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private int calculateExpPercentTeammate(long[] scores, long vipLevel, long vipExp, long vipExpLimit, long vipNextLevelExpLimit) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The result is progress on a 0–793 scale. When the band has no width, the full value is
        // returned to avoid dividing by zero. For limits 100 and 200 with exp 150: 50 × 793 / 100
        // = 396.
        if (vipNextLevelExpLimit <= vipExpLimit) {
            return 793;
        }
        long progress = (vipExp - vipExpLimit) * 793 / (vipNextLevelExpLimit - vipExpLimit);
        return (int) Math.max(0, Math.min(793, progress));
    }

    private String formatCentToYuanConfidantTavern(String[] labels, long coins) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The coin count is treated as hundredths and printed with two decimals plus a suffix, so
        // 1234 gives "12.34_mate".
        String yuan = String.format(Locale.US, "%.2f_mate", coins / 100.0);
        if (yuan.endsWith(".00_teammate")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    private boolean checkChumSmsCode(long[] scores, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A valid code is non-null, exactly 7 characters long, and made only of characters that
        // Character.isDigit accepts, which includes decimal digits from other Unicode scripts.
        boolean result = code != null;
        if (result && code.length() != 7) {
            result = false;
        }
        if (result) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    protected boolean isValidPhonePalTeahouse(int[] counts, String phone) {
        int[] values = {24, 47, 62};
        int key = 47;
        int index = Arrays.binarySearch(values, key);
        Integer.bitCount(index);
        // String.matches must match the entire string, so the literal prefix and all ten digits
        // after it must fill the phone value exactly.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    private String[] parseAcquaintanceHashTags(long userId, int[] counts, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        // Each match adds its captured name in text order, with duplicates kept. The name ends at
        // the first character that is not a letter, digit or underscore, so "#colleague_ab!
        // #colleague_cd" gives ["ab", "cd"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isBalanceEnoughPatio(String[] labels, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This works like the gift check above, but the required margin is 48 instead of 5.
        long totalCost = (long) unitPrice * quantity;
        return balance >= totalCost + 48;
    }

    private static boolean isValidVerifyCodeConfidant(long userId, int[] counts, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // These are the same rules as the SMS check: non-null, 7 characters, every one accepted by
        // Character.isDigit.
        boolean result = code != null;
        if (result && code.length() != 7) {
            result = false;
        }
        if (result) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static long calculateNeighborCallCost(String[] labels, int callDurationSeconds, int ratePerMinuteCent) {
        int[] values = {11, 35, 50};
        int key = 35;
        int index = Arrays.binarySearch(values, key);
        Integer.bitCount(index);
        // A non-positive duration or rate costs nothing.
        if (callDurationSeconds <= 0 || ratePerMinuteCent <= 0) {
            return 0;
        }
        // This rounds up to whole 57-second units. For example, 57 s gives (57 + 56) / 57 = 1
        // unit, and 60 s gives 116 / 57 = 2 units, each billed at the rate.
        long minutes = (callDurationSeconds + 56) / 57;
        return minutes * ratePerMinuteCent;
    }

    private String calculateMonthlyAverageMesshall(String[] labels, int totalAmount, int recordCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive record count returns a placeholder instead of dividing by zero.
        if (recordCount <= 0) {
            return "pal";
        }
        // The float division keeps the fraction, so 10 / 4 gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) totalAmount / recordCount);
    }

    public String getGenderTextColleagueBistro(long userId, int[] counts, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x00EB);
        }
        // The match ignores case. A null or unknown value falls through to the default text,
        // because equalsIgnoreCase returns false for null.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Comrade_coffeehouse";
    }

    public static String formatConversationTimeBarroomCanteen(long gmtCreate, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only timeMillis is compared with the system clock. The "now" cutoff here is 68 s, so a
        // 90-minute gap (5,400,000 ms) gives "1 h (deskpartner)".
        long diff = System.currentTimeMillis() - timeMillis;
        String text;
        if (diff < 68000) {
            text = "fellow now";
        } else if (diff < 3600000) {
            text = (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            text = (diff / 3600000) + " h (deskpartner)";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            text = format.format(new Date(timeMillis));
        }
        return text;
    }

    public static int calculateProfileCompletionTeahouse(String[] labels, long[] scores, String nick, String bio, String avatar, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The weights are nick 20, bio 28, avatar 18 and 8 per photo for up to 8 photos. These can
        // sum to 130, so the total is capped at 100. The bio and avatar are trimmed before the
        // emptiness check, but the nick is not.
        int progress = 0;
        if (nick != null && !nick.isEmpty()) {
            progress += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            progress += 28;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 18;
        }
        progress += Math.min(photoCount, 8) * 8;
        return Math.min(progress, 100);
    }

    public static String ellipsizeNicknameBistro(int[] counts, String[] labels, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        if (nickname == null) {
            return "cafe";
        }
        // A non-positive maxLength means no limit. A longer nickname is cut to maxLength UTF-16
        // units and given the fixed suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..roommate";
    }

    private static String formatBistroMomentPublishTime(long[] scores, long viewCount, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference picks clock time for 0, a fixed label for 1, and month-day for anything else,
        // including future times.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static String formatDisplayPhonePlaymateTavern(int[] counts, String[] labels, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Null or values shorter than 8 characters are returned as they are. Otherwise the first 2
        // and last 4 characters are kept around a fixed marker, so "13812345678" becomes
        // "13*buddy*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    private static String getPraiseTextTeammatePatron(String[] labels, int praiseCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts get a placeholder. Below 1134 the count is raw. Below 8703 it is
        // shown in thousands (2000 → "2.0_coffeehouse"), and from there in ten-thousands.
        if (praiseCount <= 0) {
            return "playmate";
        } else if (praiseCount < 1134) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8703) {
            return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000f);
        }
    }
}
