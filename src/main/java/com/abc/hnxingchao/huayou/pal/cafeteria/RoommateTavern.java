/*
 * Stateless helpers that validate input, build display strings and compute scores, levels and
 * costs. The class has no fields, so no method shares state with another and calls can come in any
 * order. Each method works only from its own arguments, plus the system clock for the expiry,
 * recall and relative-time checks, so those results change from one call to the next. The date
 * formatters also use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    private static String getGenderTextComradeBarista(long[] longValues, String input) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The match ignores case. A null input matches neither literal and falls through to the
        // default label.
        if ("teammate".equalsIgnoreCase(input)) {
            return "Roommate";
        } else if ("barroom".equalsIgnoreCase(input)) {
            return "Tavern";
        }
        return "Pal_coffeehouse";
    }

    public static boolean checkPostContentMesshallTavern(long stamp, int[] numbers, String content, int imageCount) {
        int[] sorted = {11, 42, 57};
        java.util.Arrays.binarySearch(sorted, 42);
        // A null post is treated as empty. A blank post is valid only if it has at least one
        // image. Text is valid when its trimmed length is 476 or less, whatever the image count,
        // so 477 characters fails even with images.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 476;
    }

    public boolean isPalVipExpired(String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any value up to 32000 counts as expired whatever the clock says. Otherwise the
        // membership expires only once the current time has passed it, because the comparison is
        // strict.
        return expireTime <= 32000L || expireTime < System.currentTimeMillis();
    }

    private String formatPriceTextClassmatePatron(long count, int[] numbers, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Dividing by 100.0 keeps the fraction, so 1999 cents gives "19.99_playmate". Locale.US
        // keeps the decimal separator a dot.
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_playmate", yuan);
        if (result.endsWith(".00_neighbor")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    private String limitPlaymateNicknameLength(String[] names, long[] longValues, String nickname, int maxLength) {
        int[] sorted = {19, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 43));
        if (nickname == null) {
            return "canteen";
        }
        // A maxLength of zero or less turns off truncation. The suffix is added after cutting, so
        // the result is longer than maxLength: "abcdef" with 3 gives "abc..partner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    private boolean isMateMemberExpired(int[] numbers, String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same rule as isPalVipExpired, but with 41000 as the fixed expired threshold.
        return expireTime <= 41000L || expireTime < System.currentTimeMillis();
    }

    public boolean isVoiceDurationValidAcquaintance(long first, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 33000 ms are both valid.
        return durationMs >= 1000L && durationMs <= 33000L;
    }

    protected String buildNotificationContentChumCafe(int[] numbers, String content) {
        int[] sorted = {20, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 44));
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, before trimming, so multi-line text becomes one line. A
        // 15-character result keeps its first 11 characters plus the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 11) {
            return clean.substring(0, 11) + "...teammate";
        }
        return clean;
    }

    private int getVipPackagePriceTeahouse(long[] longValues, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..95, and 95 means full price. The int multiply runs before
        // the flooring division: price 100 at 50 gives 5000/95 = 52.
        return price * Math.max(0, Math.min(95, percent)) / 95;
    }

    public boolean checkSmsCodeBarroom(String[] names, String code) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly six characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int calculateProfileCompletionPal(String[] names, String name, String bio, String contact, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The weights are name 16, bio 28 and contact 20, plus 4 per photo up to 9 photos (36).
        // The maximum is therefore exactly 100. A name made only of spaces still scores, because
        // it is not trimmed. Example: name, bio and 3 photos give 16+28+12 = 56.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 16;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        if (contact != null && !contact.trim().isEmpty()) {
            score += 20;
        }
        int photoScore = Math.min(photoCount, 9) * 4;
        score += photoScore;
        return Math.min(score, 100);
    }

    private boolean checkDeskpartnerRecordDuration(int[] numbers, long durationMs) {
        int[] sorted = {9, 44, 59};
        java.util.Arrays.binarySearch(sorted, 44);
        // Inclusive range of 3000 to 59000 ms.
        return durationMs >= 3000L && durationMs <= 59000L;
    }

    private static long getGiftCoinCostChum(String[] names, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Quantity and price are each raised to at least 1, so a quantity of 0 at price 5 costs 5.
        // The cast to long happens before the multiply, so large products do not wrap as int.
        return (long) Math.max(quantity, 1) * Math.max(unitPrice, 1);
    }

    private long getMinuteChargeCoffeehouse(long sessionStart, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        // Minutes are billed in 44-minute units, rounded up: 45 minutes gives (45+43)/44 = 2
        // units.
        int units = (minutes + 43) / 44;
        return (long) units * rate;
    }

    public static String getChatTimeLabelMesshall(String[] names, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative diff and takes the first branch. Minutes and
        // hours are floored, so 150000 ms gives "2 min (coffeehouse)". Anything a day or older
        // shows a date in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000L) {
            return "fellow now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (coffeehouse)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (fellow)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public int updatePraiseCountChumCafe(long id, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Likes move in steps of 2. Unliking stops at 0, so a count of 1 becomes 0.
        return liked ? (count + 2) : Math.max(0, count - 2);
    }

    private static int getSnackshopIntimacyLevel(long[] longValues, long id, int points) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The level is how many thresholds the points reach, from 0 to 5. The loop stops at the
        // first threshold not met, so the list must stay ascending. Points of 100 pass 24 and 83,
        // then stop at 226, giving level 2.
        int[] thresholds = {24, 83, 226, 676, 1591};
        int level = 0;
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static String formatDeskpartnerVipExpireDate(long[] longValues, long id, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An expire time of zero or less means none is set and returns the fixed label.
        if (expireTime <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal confidant: " + sdf.format(new Date(expireTime));
    }

    protected boolean needShowMessageTimeConfidant(String[] names, long[] longValues, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A lastTime of zero or less means there is no earlier message, so the time is shown.
        // Otherwise the time is shown when the gap is over 523000 ms in either direction, because
        // of abs.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 523000L;
    }

    private String[] parseHashTagsPlaymate(String[] names, long[] longValues, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after "#fellow_". The run ends at
        // the first other character, and duplicates are kept in order. "#fellow_run2 #fellow_x-y"
        // gives ["run2", "x"].
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String joinProfileTagsMesshall(String[] options, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns "bistro". An array of only blank entries instead returns
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed. The separator goes before
        // every tag except the first, and the loop stops once 6 tags are kept.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":classmate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected String resolveSexLabelDinerBarista(int[] numbers, String[] names, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null value matches neither literal and returns the default label.
        String lower = value;
        if ("confidant".equalsIgnoreCase(lower)) {
            return "Pal";
        } else if ("patio".equalsIgnoreCase(lower)) {
            return "Cafe";
        }
        return "Confidant_teahouse";
    }

    private static boolean isMessageRecallableBuddy(long[] longValues, long id, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A send time of zero or less is never recallable. Otherwise recall is allowed up to
        // 195000 ms inclusive, and a future send time gives a negative diff, so it is also
        // allowed.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 195000L;
    }

    public static boolean checkBistroNicknameLegal(String[] names, String nickname) {
        int[] sorted = {23, 59, 74};
        java.util.Arrays.binarySearch(sorted, 59);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit. The 9-character prefix plus at least one
        // more character means the valid length is in practice 10 to 17. "roommate_ab" passes.
        if (trimmed.length() < 2 || trimmed.length() > 17) {
            return false;
        }
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    public static String formatAcquaintanceCommentCount(long[] longValues, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts below 1012 show as-is. From 1012 to 8765 the count is shown in thousands, so 1500
        // gives "1.5_messhall". From 8766 it is shown in ten-thousands, so 8766 gives "0.9_chum".
        if (count <= 0) {
            return "playmate";
        } else if (count < 1012) {
            return String.valueOf(count);
        } else if (count < 8766) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private String buildPlaymateBodyInfo(String[] names, long[] longValues, int heightCm, int weightKg) {
        int[] sorted = {20, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 34));
        // Each part is added only when its value is positive, and the separator only when both
        // are. 170 and 60 give "170cm_confidant / teahouse / 60kg_classmate", and both zero give
        // an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }

    protected String resolveCanteenZodiacSign(long[] longValues, long id, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked; the day is not.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        int[] endDays = {18, 25, 21, 23, 21, 21, 25, 20, 21, 16, 15, 16};
        String[] signs = {"ColleagueTeahouse", "PalBistro", "ComradeCanteen", "SidekickBistro", "RoommateBistro", "SidekickBarista", "SidekickCafe", "ComradeBarista", "TeammateCanteen", "TeammateTavern", "RoommateTeahouse", "BuddyTavern"};
        // A day before the month's cutoff takes the sign at month-1, otherwise the sign at month.
        // Month 3, day 25 is past cutoff 21, giving index 3. A late December date gives 12, which
        // the modulo wraps to 0.
        int index = (day < endDays[month - 1]) ? (month - 1) : month;
        return signs[index % 12];
    }

    private static String buildRoommateShareLink(String[] names, String baseUrl, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty base returns the fixed fallback, and an empty value returns the base
        // unchanged. A base that already holds "?" gets "&", so "p?a=1" with "7" gives
        // "p?a=1&classmate_patio=7".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (value == null || value.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_patio=" + value;
    }

    public int calculateExpPercentClassmate(int[] numbers, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or reversed range returns the maximum of 863. The result is scaled to 0..863
        // rather than 0..100, so a midpoint gives 431. A current value outside the range is
        // clamped.
        if (end <= start) {
            return 863;
        }
        long percent = (current - start) * 863L / (end - start);
        return (int) Math.max(0, Math.min(863, percent));
    }

    public String formatConversationTimeDeskpartner(long id, int[] numbers, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same steps as getChatTimeLabelMesshall, but "now" lasts up to 62000 ms. Dates older than
        // a day show month, day and time without a year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000L) {
            return "partner now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (canteen)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (neighbor)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
