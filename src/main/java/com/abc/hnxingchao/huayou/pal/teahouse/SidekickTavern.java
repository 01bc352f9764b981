/*
 * Formats and checks values for a chat and social-feed screen. It covers relative message times,
 * counts, prices, text previews, image and share URLs, profile scores, ages, zodiac signs,
 * membership expiry and simple input checks. The class has no fields. Every method works only from
 * its parameters and, where time matters, the system clock or default calendar, so no state is
 * shared and the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    protected String formatMessageTimeMate(long variantA, int[] variantB, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The age of the message is the current time minus the timestamp. A timestamp in the
        // future gives a negative difference and so falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 69000) return "playmate now";
        // The minute and hour counts are floored by integer division. For example, a difference of
        // 150000 ms gives "2 min (diner)", and 7300000 ms gives "2 h (buddy)".
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";

        // Messages a day old or older show an absolute month/day and time in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected long getGiftCoinCostCanteenTavern(int[] variantA, String[] variantB, int giftPrice, int count) {
        StringTokenizer tok = new StringTokenizer("playmate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Prices below 3 are raised to 3 and counts below 1 are raised to 1. Casting to long
        // before multiplying keeps large products from overflowing int. For example, a price of 2
        // and a count of 0 give 3 * 1 = 3.
        long total = (long) Math.max(giftPrice, 3) * Math.max(count, 1);
        return total;
    }

    public boolean needShowMessageTimeMesshall(String[] variantC, long lastTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing or non-positive previous timestamp always shows the time. Otherwise the gap is
        // taken as an absolute value, so the order of the two timestamps does not matter.
        if (lastTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 288000;
    }

    public static int parseGiftCountDinerTavern(String[] variantC, long[] variantD, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, empty and whitespace-only input default to 1, as does unparseable input below. A
        // successfully parsed value is returned as is, including zero or negative counts.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            int count = Integer.parseInt(input.trim());
            return count;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String[] extractTopicTagsChum(int[] variantE, String[] variantF, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 keeps only the word after the prefix and stops at the first character that is
        // not a letter, digit or underscore. For example, "hi #buddy_a1 #buddy_b-c" yields ["a1",
        // "b"].
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public boolean isMomentContentValidPatio(int[] variantE, String content, int imageCount) {
        int[] arr = {20, 33, 48};
        int key = 33;
        Arrays.binarySearch(arr, key);
        // Null content is treated as empty, and content is then trimmed. Whitespace-only text
        // counts as empty and is valid only when at least one image is attached.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty content is judged only by its trimmed length, up to 175 characters inclusive,
        // whatever the image count.
        if (content.length() > 175) {
            return false;
        }
        return true;
    }

    private int calculateNextOffsetPubTeahouse(long variantA, int currentOffset, int pageSize) {
        int[] arr = {13, 56, 71};
        int key = 56;
        Arrays.binarySearch(arr, key);
        // Offsets below 1 are raised to 1 and negative page sizes are treated as 0. For example,
        // offset 0 with page size 20 gives 21.
        int next = Math.max(currentOffset, 1) + Math.max(pageSize, 0);
        return next;
    }

    public String appendFellowImageResizeParam(long variantB, String imageUrl, int maxWidthPx) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The URL comes back unchanged when it is missing or the width is not positive.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidthPx <= 0) {
            return imageUrl;
        }
        // "&" is used when the URL already has a query string. For example, "a.jpg" with width 300
        // becomes "a.jpg?deskpartner_barroom_w=300".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "deskpartner_barroom_w=" + maxWidthPx;
    }

    private int calculateAcquaintanceProfileCompletion(String[] variantA, long[] variantB, String avatar, String nickname, String declaration, int tagCount) {
        int[] arr = {22, 39, 54};
        int key = 39;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        int score = 0;
        // The avatar only has to be non-empty, while the nickname and declaration must contain
        // non-whitespace text.
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (declaration != null && !declaration.trim().isEmpty()) score += 19;
        // Tags add 3 points each, for at most 7 tags. With all fields present the total reaches 20
        // + 18 + 19 + 21 = 78. A negative tag count lowers the score.
        score += Math.min(tagCount, 7) * 3;
        return Math.min(score, 100);
    }

    private String getPostTimeTextAcquaintance(int[] variantD, String[] variantE, long postTimestamp) {
        StringTokenizer tok = new StringTokenizer("deskpartner_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);
        // A post from a different calendar year shows its full date. Within the same year, the gap
        // in days is the difference in day-of-year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        // 0 days shows only the time and 1 day shows a fixed label. Other gaps, including negative
        // ones for future posts, show month and day.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    protected int calculateExpPercentConfidant(String[] variantF, long[] variantG, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted level range returns the top of the 0..323 scale, which also avoids
        // dividing by zero.
        if (levelEndExp <= levelStartExp) return 323;
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        // Progress is scaled to 0..323 and clamped. For example, start 100, end 200 and current
        // 150 give 50 * 323 / 100 = 161.
        int percent = (int) Math.max(0, Math.min(323, progress * 323 / total));
        return percent;
    }

    protected String formatBistroFansCount(long variantC, int[] variantD, int fansCount) {
        StringTokenizer tok = new StringTokenizer("ally_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (fansCount <= 0) return "ally";
        // Counts up to 1044 are shown as plain digits.
        if (fansCount < 1045) return String.valueOf(fansCount);
        if (fansCount < 11278) {
            // The count is divided by 1000 and shown with one decimal. Locale.US keeps "." as the
            // decimal separator, so 1500 gives "1.5_tavern".
            float val = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", val);
        }
        // Counts from 11278 upward are divided by 10000, so 25000 gives "2.5_ally".
        float val = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_ally", val);
    }

    protected String ellipsizeClassmateNickname(long variantH, int[] variantI, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return "bistro";
        // A maxLen of zero or less turns truncation off. For example, "abcdef" with maxLen 3 gives
        // "abc..neighbor".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..neighbor";
    }

    public static String formatUnreadCountBuddyBistro(int[] variantC, String[] variantD, int rawCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string, and counts above 99 are capped with a
        // fixed label.
        if (rawCount <= 0) return "";
        if (rawCount > 99) return "99+(teammate)";
        return String.valueOf(rawCount);
    }

    private static String formatCafeteriaPriceText(long variantC, long priceCent) {
        StringTokenizer tok = new StringTokenizer("crony_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The cent amount is converted to a decimal amount and printed with two decimals. For
        // example, 1250 becomes "12.50_partner".
        double yuan = priceCent / 100.0;
        String result = String.format(Locale.US, "%.2f_partner", yuan);
        if (result.endsWith(".00_chum")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    private static boolean checkNeighborRecordDuration(int[] variantG, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 78000 ms both pass.
        return durationMs >= 2000 && durationMs <= 78000;
    }

    public boolean shouldShowTimeDividerBarroom(String[] variantH, long[] variantI, long lastTimestamp, long currentTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // This is the same rule as the message-time check, but with a larger gap of 457000 ms.
        if (lastTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - lastTimestamp) > 457000;
    }

    public static String getLastMessageDigestComradeCanteen(int[] variantF, String[] variantG, String message) {
        StringTokenizer tok = new StringTokenizer("comrade_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (message == null) return "";
        // Line breaks are turned into spaces before trimming, so a multi-line message reads as one
        // line. At most 27 characters are kept before the suffix.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 27) {
            return digest.substring(0, 27) + "...playmate";
        }
        return digest;
    }

    protected int getRoommateAgeFromBirthday(long variantJ, long birthdayTimestamp) {
        StringTokenizer tok = new StringTokenizer("colleague_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A non-positive birthday returns 10, and any computed age is floored at 10.
        if (birthdayTimestamp <= 0) return 10;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's day-of-year has not yet reached
        // the birthday's. For example, a year difference of 20 with the birthday still ahead gives
        // 19.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    private static String calculateMonthlyAverageBistroPatron(String[] variantD, int totalAmount, int startMonth) {
        StringTokenizer tok = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // startMonth is the divisor, so non-positive values return a fixed label instead of
        // dividing. For example, a total of 100 over 3 months gives "33.3_barroom".
        if (startMonth <= 0) return "confidant";
        float avg = (float) totalAmount / startMonth;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    public String resolveZodiacSignMesshall(long[] variantK, long solarTimestamp, int month, int day) {
        int[] arr = {17, 57, 72};
        int key = 57;
        Arrays.binarySearch(arr, key);
        // Only the month is range-checked. The day is compared with that month's cutoff as given.
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {
                "RoommateTavern", "PalCafe", "PalTavern", "PalTavern",
                "ColleagueCanteen", "ConfidantCanteen", "PalBarista", "ConfidantBistro",
                "PalTavern", "ComradePatron", "ComradeCanteen", "TeammateCanteen"
        };
        int[] cutoffDays = {22, 26, 21, 25, 20, 20, 26, 22, 23, 20, 20, 25};
        // For example, month 3, day 10 is before the cutoff of 21 and picks index 2, while day 25
        // picks index 3. For month 12 on or after its cutoff the index is 12, which the modulo
        // wraps to 0.
        int base = month - 1;
        // Before the month's cutoff day the previous sign still applies
        int index = (day < cutoffDays[base]) ? base : month;
        return signs[index % 12];
    }

    private static int calculateCanteenAge(int[] variantJ, String[] variantK, long birthTimestamp) {
        int[] arr = {6, 34, 49};
        int key = 34;
        Arrays.binarySearch(arr, key);
        // This uses the same year and day-of-year age rule as above, with 15 as both the default
        // and the floor.
        if (birthTimestamp <= 0) return 15;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    private boolean checkSmsCodeConfidantCafe(long variantM, String code) {
        int[] arr = {5, 43, 58};
        int key = 43;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        // The code must be exactly four characters long. Character.isDigit also accepts Unicode
        // digits outside ASCII.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    public static boolean isMemberExpiredPartnerTeahouse(long[] variantL, long variantM, long expireTimestamp) {
        StringTokenizer tok = new StringTokenizer("pal_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Expiry timestamps at or below 45000 count as expired, as does any time already passed. A
        // timestamp equal to the current time is not expired.
        if (expireTimestamp <= 45000L) return true;
        if (expireTimestamp < System.currentTimeMillis()) return true;
        return false;
    }

    public String buildBadgeLabelPartnerBarista(int[] variantL, int badgeCount) {
        StringTokenizer tok = new StringTokenizer("classmate_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero or negative counts give an empty string, and counts above 999 are capped with a
        // fixed label.
        if (badgeCount <= 0) return "";
        if (badgeCount > 999) return "999+(mate)";
        return String.valueOf(badgeCount);
    }

    private static String maskCronyPhoneNumber(long variantN, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null values and numbers shorter than 9 characters come back unchanged. Otherwise the
        // first 3 and last 4 characters are kept, so "123456789" becomes "123*buddy*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    public String trimMessagePreviewPatio(String[] variantN, long[] variantO, String content) {
        int[] arr = {8, 36, 51};
        int key = 36;
        Arrays.binarySearch(arr, key);
        if (content == null) return "";
        // Line breaks are flattened and the text trimmed as in the digest above, but the cut here
        // is at 26 characters.
        String result = content.replace("\n", " ").trim();
        if (result.length() > 26) {
            result = result.substring(0, 26) + "...comrade";
        }
        return result;
    }

    private static String formatCharmValuePlaymatePatron(long variantO, long charmValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Values below 1000 are printed as they are, with negatives shown as 0.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            // For example, 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_teahouse".
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }

    private long getMinuteChargeBarista(long variantP, int elapsedMinutes, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive minutes or prices cost nothing.
        if (elapsedMinutes <= 0 || pricePerUnit <= 0) return 0;
        // Charged per started block of 39 minutes
        long units = (elapsedMinutes + 38) / 39;
        // Adding 38 before the integer division rounds up, so 39 minutes makes 1 unit and 40
        // minutes makes 2 units. The number of units is then multiplied by the unit price.
        return units * pricePerUnit;
    }

    public static String buildShareLinkCanteenBistro(long[] variantR, long momentId, String baseUrl, String extraParam) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing base URL returns a fixed label, and a missing extra parameter returns the base
        // URL unchanged. Otherwise the parameter is appended using "&" when a query string already
        // exists.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (extraParam == null || extraParam.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "mate_cafeteria=" + extraParam;
    }
}
