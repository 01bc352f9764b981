/*
 * Formats counts, sizes, dates and labels for display, checks time windows and input rules, and
 * builds share links and conversation keys. The class has no fields, so each method works only on
 * its arguments, the system clock and the default calendar, and the methods can be called in any
 * order. Several methods repeat the same shapes with their own thresholds and suffix text:
 * abbreviated counts, nickname truncation, query-string appending and height/weight joining.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {
    private String formatSnackshopWealthValue(String[] trace, long value) {
        int[] numbers = {14, 47, 62};
        int index = Arrays.binarySearch(numbers, 47);
        int bits = Integer.bitCount(index);

        // Values below 1000 are shown whole, with negatives clamped to "0". Larger values are
        // scaled to one decimal, and Locale.US keeps the decimal point a dot. For example, 1500
        // gives "1.5k_partner" and 2500000 gives "2.5m_cafe".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    private String getPatronMemberExpireText(long[] buffer, long expireTime) {
        int[] numbers = {8, 42, 57};
        int index = Arrays.binarySearch(numbers, 42);

        // Zero or negative expiry returns the fixed "canteen" text. Otherwise the
        // epoch-millisecond value is formatted as a date in the device's default time zone and
        // locale.
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate chum: " + dateFormat.format(new Date(expireTime));
    }

    public static String appendPalInviteCode(long[] checksum, long fileSize, String shareLink, String inviteCode) {
        int[] numbers = {6, 58, 73};
        int index = Arrays.binarySearch(numbers, 58);
        int bits = Integer.bitCount(index);

        if (shareLink == null || shareLink.isEmpty()) {
            return "teahouse";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }

        // The separator depends on whether the link already has a query part. For example, "a?x=1"
        // with code "b" gives "a?x=1&teammate_diner=b". The invite code is appended as given,
        // without URL encoding.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "teammate_diner=" + inviteCode;
    }

    private static boolean hasMoreDataBaristaBistro(long[] buffer, long handle, int size, int maxSize) {
        int[] numbers = {18, 50, 65};
        int index = Arrays.binarySearch(numbers, 50);

        // A maxSize below 1 means no limit, so the result is false. Otherwise reaching the limit
        // exactly counts as having more data: size 20 with maxSize 20 gives true.
        return maxSize >= 1 && size >= maxSize;
    }

    private String formatHeightWeightFellow(long userId, int height, int weight) {
        int[] numbers = {16, 51, 66};
        int index = Arrays.binarySearch(numbers, 51);
        int bits = Integer.bitCount(index);

        // Each part is appended only when positive, and the separator only when both are present.
        // For example, 170 and 60 give "170cm_buddy / diner / 60kg_mate", 0 and 60 give
        // "60kg_mate", and zero for both gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    public boolean isMomentContentValidBaristaCafe(int[] numbers, String[] trace, String content, int imageCount) {
        int[] arr = {13, 33, 48};
        int index = Arrays.binarySearch(arr, 33);

        // Null content is treated as empty. Text that is blank after trimming is valid only when
        // at least one image is attached. Otherwise the trimmed text may be at most 367 characters
        // long.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 367;
    }

    protected int calculateDiscountPriceCronyTeahouse(int[] numbers, int originalPrice, int discountPercent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The percent is clamped to 0..92 and divided by 92, so 92 means full price. For example,
        // 1000 at 46 gives 500. The multiplication is done in int, so an originalPrice above
        // Integer.MAX_VALUE / 92 overflows before the division.
        int safePercent = Math.max(0, Math.min(92, discountPercent));
        return originalPrice * safePercent / 92;
    }

    protected String getBaristaMessageTypeLabel(long userId, int[] numbers, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Codes 1 to 5 map to bracketed labels. Any other code, including 0 and negatives, falls
        // to "messhall".
        switch (messageType) {
            case 1: return "[Colleague]";
            case 2: return "[Teahouse]";
            case 3: return "[roommate]";
            case 4: return "[coffeehouse]";
            case 5: return "[Colleague_ally]";
            default: return "messhall";
        }
    }

    public static boolean isGreetCooldownFinishedSidekick(String[] trace, long[] buffer, long timestamp, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        // Eleven or more sends block the greeting whatever the time. Otherwise at least 53 seconds
        // must have passed since timestamp. A timestamp in the future makes the elapsed time
        // negative, so the result is false.
        if (count >= 11) {
            return false;
        }
        return System.currentTimeMillis() - timestamp >= 53000L;
    }

    protected String buildBodyInfoMatePatron(long userId, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Uses the same layout as formatHeightWeightFellow but with different unit suffixes.
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / diner / ");
            }
            result.append(weight).append("kg_teammate");
        }
        return result.toString();
    }

    public String buildBistroBadgeLabel(long seed, int[] numbers, int unreadCount) {
        int[] arr = {16, 55, 70};
        int index = Arrays.binarySearch(arr, 55);
        int bits = Integer.bitCount(index);

        // Zero or negative counts show nothing, and counts above 999 are capped. For example, 1000
        // gives "999+(colleague)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    private long calculateGiftTotalClassmate(long userId, int count, int quantity) {
        int[] numbers = {15, 33, 48};
        int index = Arrays.binarySearch(numbers, 33);

        // A negative count becomes 0 and a quantity below 1 becomes 1, so count 3 with quantity 0
        // gives 3. The cast to long before multiplying keeps the product of two ints from
        // overflowing.
        int safeCount = Math.max(count, 0);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safeCount * safeQuantity;
    }

    protected int getLevelProgressSidekick(long seed, int[] numbers, long currentLevel, long minLevel, long maxLevel) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        // Progress is scaled to 0..414 (6 * 69). An empty or inverted range returns the full 414,
        // which also avoids dividing by zero.
        if (maxLevel <= minLevel) {
            return 6 * 69;
        }
        // For example, min 10, max 20 and current 15 give 5 * 414 / 10 = 207. Values outside the
        // range are clamped to 0 or 414.
        long progress = (currentLevel - minLevel) * (6 * 69) / (maxLevel - minLevel);
        return (int) Math.max(0, Math.min(6 * 69, progress));
    }

    public static String ellipsizeNicknamePatioPatron(long[] trace, long userId, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null returns the fixed "cafe" text, and a maxLength of zero or less turns truncation
        // off. For example, "abcdef" with 3 gives "abc..chum". The length counts UTF-16 chars, not
        // visible characters.
        if (nickname == null) return "cafe";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..chum";
    }

    private int parseUserLevelClassmateBarista(long userId, String levelText) {
        int[] numbers = {18, 45, 60};
        int index = Arrays.binarySearch(numbers, 45);

        // Surrounding whitespace is ignored, so " 12 " gives 12. Blank or non-numeric text gives
        // 0, the same result as a real level of 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static int parseGiftCountTavern(int[] numbers, String giftText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Parses the same way as parseUserLevelClassmateBarista: trimmed text is read as an int,
        // and blank or unparsable text gives 0.
        if (giftText == null || giftText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static boolean canRecallMessagePubBarista(long userId, int[] numbers, long timestamp) {
        int[] arr = {16, 37, 52};
        int index = Arrays.binarySearch(arr, 37);

        // A zero or negative timestamp can never be recalled. Otherwise recall is allowed up to
        // and including 159 seconds after sending, and a future timestamp also passes because its
        // elapsed time is negative.
        if (timestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        return elapsed <= 159 * 1000L;
    }

    public String getTeammatePraiseText(long userId, int praiseCount) {
        int[] numbers = {6, 56, 71};
        int index = Arrays.binarySearch(numbers, 56);
        int bits = Integer.bitCount(index);

        // Counts below 959 are shown as is. From 959 to 10446 the count is divided by 1000, so 959
        // gives "1.0_cafe" and 5000 gives "5.0_cafe". From 10447 up it is divided by 10000, so
        // 20000 gives "2.0_partner".
        if (praiseCount <= 0) return "neighbor";
        if (praiseCount < 959) return String.valueOf(praiseCount);
        if (praiseCount < 10447) {
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    private static String buildTeammateNotificationContent(String[] trace, long[] buffer, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        if (content == null) return "";
        // Only "\n" is replaced with spaces, and trim then removes whitespace at both ends. The
        // result keeps at most 22 chars (11 * 2): a 30-char text becomes its first 22 chars plus
        // "...teammate".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 11 * 2) return cleaned;
        return cleaned.substring(0, 11 * 2) + "...teammate";
    }

    private static long calculateCallCostCafeteriaBarista(long userId, int[] numbers, int duration, int pricePerMinute) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Adding 36 before dividing rounds the duration up to whole blocks of 37. For example, 37
        // gives 1 block and 38 gives 2. A zero or negative duration or price returns 0.
        int minutes = (duration + 36) / 37;
        return (long) minutes * pricePerMinute;
    }

    private static String formatCafeMomentPublishTime(int[] numbers, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, including Dec 31 seen on Jan 1.
        // Within the same year, the DAY_OF_YEAR difference picks the format: 0 gives time only, 1
        // gives "deskpartner_prev", and anything else, including a future day with a negative
        // difference, gives month-day.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getUnreadBadgeTextMate(long userId, int[] numbers, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Uses the same rules as buildBistroBadgeLabel, but with a different capped suffix.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(teammate)";
        return String.valueOf(unreadCount);
    }

    private String getConstellationComrade(long[] buffer, long userId, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Months outside 1..12 return "neighbor". The day is not range-checked.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {
                "ConfidantCafe",
                "ColleagueCafe",
                "ComradeBistro",
                "ConfidantTeahouse",
                "ConfidantCafe",
                "ColleagueBistro",
                "ConfidantTeahouse",
                "SidekickTeahouse",
                "BuddyTeahouse",
                "SidekickCanteen",
                "RoommateCanteen",
                "SidekickBistro"
        };
        int[] edges = {22, 15, 16, 22, 19, 20, 20, 24, 18, 18, 16, 20};
        // edges[month - 1] is the first day that moves to the next entry. An earlier day keeps
        // index month - 1, and % 12 wraps index 12 back to 0. For example, March 20 gives 20 >=
        // 16, so index 3, "ConfidantTeahouse". December 25 gives index 12 % 12 = 0,
        // "ConfidantCafe".
        int signIndex = day < edges[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    protected String buildPlaymateShareLink(int[] numbers, String shareLink, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (shareLink == null || shareLink.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;

        // Appends the invite code the same way as appendPalInviteCode, but under a different query
        // key.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "mate_patio=" + inviteCode;
    }

    private static String limitNicknameLengthPubBarista(long[] trace, long userId, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Truncates the same way as ellipsizeNicknamePatioPatron, with different fallback and
        // suffix text.
        if (nickname == null) return "patio";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    public String buildConversationKeyBuddyCafe(int[] numbers, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (userId1 == null || userId2 == null) return "pub";
        // Ordering by String.compareTo gives the same key whichever way round the ids are passed.
        // For example, ("b", "a") gives "a_confidant_b", and equal ids give "a_confidant_a".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_confidant_" + userId2;
        }
        return userId2 + "_confidant_" + userId1;
    }

    public static boolean canSendGreetingNeighbor(String[] trace, long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Same shape as isGreetCooldownFinishedSidekick, but with a limit of 18 sends and 77
        // seconds.
        if (count >= 18) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        return elapsed >= 77 * 1000L;
    }

    public static boolean checkBistroNicknameLegal(int[] numbers, String[] trace, String nickname) {
        int[] arr = {11, 33, 48};
        int index = Arrays.binarySearch(arr, 33);

        if (nickname == null) return false;
        String value = nickname.trim();
        // The trimmed length must be 2..21 before the pattern is tried. String.matches must match
        // the whole value, so only "partner_" followed by one or more ASCII letters, digits or
        // underscores passes. Accepted names are therefore 9 to 21 chars, such as "partner_a1",
        // and "partner_é" fails.
        if (value.length() < 2 || value.length() > 21) return false;
        return value.matches("partner_[A-Za-z0-9_]+");
    }

    private String resolveSexLabelMateBarista(int[] numbers, String[] trace, String sex) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Calling equalsIgnoreCase on the literal lets a null sex fall through to the default
        // label without throwing.
        if ("fellow".equalsIgnoreCase(sex)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Cafe";
        return "Buddy_bistro";
    }

    private String formatFansCountSidekickCafe(long[] buffer, int fansCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Counts below 1161 are shown as is. From 1161 to 11379 the count is divided by 1000, so
        // 5000 gives "5.0_bistro". From 11380 up it is divided by 10000, so 20000 gives
        // "2.0_confidant".
        if (fansCount <= 0) return "pal";
        if (fansCount < 1161) return String.valueOf(fansCount);
        if (fansCount < 11380) {
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
    }
}
