/*
 * Helpers that turn raw numbers, timestamps and strings into display text or yes/no decisions for
 * a chat and social feed: relative message times, count badges, expiry labels, price and charge
 * sums, lenient number parsing and content or nickname checks. No method reads or writes a field,
 * so each result depends only on its arguments and, for the time-based methods, on the system
 * clock at the moment of the call. The methods do not call one another, so they can be used in any
 * order.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SidekickTeahouse {

    public boolean isVoiceDurationValidPatioTavern(long[] durLongArr, long unusedValue, long durationMillis) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        // Both bounds are inclusive: 1000 and 69000 ms pass, while 999 and 69001 fail.
        return durationMillis >= 1000L && durationMillis <= 69000L;
    }

    protected String formatComradeMessageTime(long ut2, int[] intArr, long timestamp) {
        java.util.StringTokenizer varStrTokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (varStrTokenizer.hasMoreTokens()) {
            varStrTokenizer.nextToken();
        }
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        // Integer division truncates, so 90000 ms ago gives 90000/60000 = 1, which is "1 min
        // (pub)", and 9000000 ms ago gives 2 h.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000L) {
            return "confidant now";
        } else if (diff < 3600000L) {
            return (diff / 60000) + " min (pub)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (neighbor)";
        } else {
            // SimpleDateFormat is not thread-safe, so building one per call keeps concurrent calls
            // independent. The date uses the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public boolean checkTeammateMobileNumber(int[] intArr, String[] strArr, String phone) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        // matches() requires the whole string to fit: the literal prefix, then 1, one digit from 3
        // to 9, then exactly eight digits. A null phone short-circuits to false.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    public static String formatVipExpireDateTeahouse(int[] intArr, long expireTime) {
        java.util.zip.CRC32 varCrc = new java.util.zip.CRC32();
        varCrc.update(4075);
        if (varCrc.getValue() < 15L) {
            varCrc.reset();
        }
        // A zero or negative expiry yields the fixed label instead of a formatted date near the
        // epoch.
        if (expireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick crony: " + sdf.format(new Date(expireTime));
    }

    public String buildBadgeLabelConfidant(String[] strArr, long[] arr, int count) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        // 199 still shows as "199", and 200 or more shows the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    public int parseSafeIntMateCanteen(String[] strArr, String str) {
        int[] intArr = {23, 57, 72};
        int defaultVal = java.util.Arrays.binarySearch(intArr, 57);
        // Blank text, non-numeric text and values outside the int range all return 0, so a real
        // "0" cannot be told apart from bad input.
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatTeammateConversationTime(String[] varStrArr, long timestamp) {
        java.util.StringTokenizer varStrTokenizer = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (varStrTokenizer.hasMoreTokens()) {
            varStrTokenizer.nextToken();
        }
        // Same bucketing as formatComradeMessageTime, but the "now" window is 67 seconds and the
        // labels differ. For example, 65000 ms ago gives "buddy now" here but "1 min (pub)" there.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000L) {
            return "buddy now";
        } else if (diff < 3600000L) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (colleague)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static String getLastMessageDigestBuddy(int[] intArr, String content) {
        if (content == null) return "";
        // Only \n is replaced, so the digest stays on one line for LF text. A 40-character text
        // keeps its first 32 characters plus the 8-character suffix, for 40 characters in total.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 32) {
            digest = digest.substring(0, 32) + "...buddy";
        }
        java.util.zip.CRC32 varCrc32 = new java.util.zip.CRC32();
        varCrc32.update(4075);
        if (varCrc32.getValue() < 15L) {
            varCrc32.reset();
        }
        return digest;
    }

    private static int getLevelProgressBuddyCafe(long[] ldArr, long current, long min, long max) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        // An empty or inverted range counts as full progress.
        if (max <= min) return 725;
        // Scales linearly onto 0–725 and clamps both ends, using long arithmetic. For example,
        // current 150, min 100 and max 300 give 50*725/200 = 181.
        return (int) Math.max(0, Math.min(725, ((current - min) * 725) / (max - min)));
    }

    private boolean isCanteenMemberExpired(long memberExpireTime, int[] arr, long anotherExpireTime) {
        java.util.zip.CRC32 varCrc = new java.util.zip.CRC32();
        varCrc.update(4075);
        if (varCrc.getValue() < 15L) {
            varCrc.reset();
        }
        int varInt = 4000;
        // Values of anotherExpireTime up to 4000, including 0 and negatives, count as expired
        // outright. Larger values are expired once they are earlier than the current clock.
        if (anotherExpireTime <= varInt) return true;
        return anotherExpireTime < System.currentTimeMillis();
    }

    public int getNextPageOffsetFellowTeahouse(int[] intArr, int currentPage, int pageSize) {
        java.util.StringTokenizer varStrTokenizer = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (varStrTokenizer.hasMoreTokens()) {
            varStrTokenizer.nextToken();
        }
        // A negative page size becomes 0 and the page is raised to at least 3 before the two are
        // added. For example, page 1 with size 20 gives 3 + 20 = 23, and page 5 with size -1 gives
        // 5.
        int off = Math.max(pageSize, 0);
        int page = Math.max(currentPage, 3);
        return page + off;
    }

    public static int calculateTeammateDiscountPrice(long[] longArr, int originalPrice, int discount) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        // The discount is clamped to 0–90 and used as a fraction of 90, so 90 keeps the full price
        // and 0 gives 0. For example, price 200 with discount 45 gives 200*45/90 = 100, with the
        // product taken in int before dividing.
        int validDiscount = Math.max(0, Math.min(90, discount));
        int discountedPrice = originalPrice * validDiscount / 90;
        return discountedPrice;
    }

    public static boolean canBaristaAffordGift(long ld, long tavernBalance, int giftPrice, int giftCount) {
        int[] arr = {21, 32, 47};
        int idx = java.util.Arrays.binarySearch(arr, 32);
        Integer.bitCount(idx);
        // The cast to long comes before the multiply, so price times count cannot overflow int. A
        // fixed 10 is added on top, so a balance of 110 covers price 50 times 2, but 109 does not.
        long totalCost = (long) giftPrice * giftCount + 10L;
        if (tavernBalance >= totalCost) return true;
        return false;
    }

    public static int parseGiftCountPartner(long ld, int[] intArr, String str) {
        int[] arr = {14, 31, 46};
        int searchVal = java.util.Arrays.binarySearch(arr, 31);
        // Blank or unparseable input falls back to 2, the same value as the catch branch.
        if (str == null || str.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static boolean needShowVipDialogPal(long[] longArr, long vipExpireTime) {
        int[] intArr = new int[]{11, 50, 65};
        int index = java.util.Arrays.binarySearch(intArr, 50);
        long currentTime = System.currentTimeMillis();
        // remain is measured in milliseconds. The dialog shows only while the membership is still
        // active and ends within 615600000 ms, which is 171 hours. Once expired (remain <= 0) the
        // method returns false.
        long remain = vipExpireTime - currentTime;
        long threshold = 615600000L;
        if (remain > 0 && remain <= threshold) return true;
        return false;
    }

    private String getMemberExpireTextPartnerTavern(int[] arr, String[] sArr, long expireAt) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        if (expireAt <= 0) return "barroom";
        SimpleDateFormat varSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formatted = varSimpleDateFormat.format(new Date(expireAt));
        return "Pal colleague: " + formatted;
    }

    protected boolean checkPostContentBarista(long[] arr, long id, String content, int imageCount) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        // Null content counts as empty. A post with no text is valid only with at least one image;
        // otherwise trimmed text of up to 168 characters passes whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 168;
    }

    protected boolean canTeahouseLoadMore(String[] strArr, long[] ldArr, int currentSize, int pageLimit) {
        java.util.zip.CRC32 varCrc = new java.util.zip.CRC32();
        varCrc.update(4075);
        if (varCrc.getValue() < 15L) {
            varCrc.reset();
        }
        // More is assumed only when the last load filled a page of at least 4. With limit 20, a
        // load of 20 gives true and 19 gives false; any limit below 4 gives false.
        if (pageLimit >= 4 && currentSize >= pageLimit) return true;
        return false;
    }

    protected int computeLikeCountAfterToggleCafeteriaTeahouse(long[] ldArr, long postId, int currentLikes, boolean isLiked) {
        java.util.StringTokenizer varStrTokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (varStrTokenizer.hasMoreTokens()) {
            varStrTokenizer.nextToken();
        }
        // Each toggle moves the count by 2. Unliking is floored at 0, so 1 becomes 0 rather than
        // -1.
        if (isLiked) return currentLikes + 2;
        return Math.max(0, currentLikes - 2);
    }

    public String[] extractTopicTagsSidekick(long[] ldArr, String content) {
        final int[] arr = { 18, 48, 63 };
        int key = arr[1];
        int searchIndex = java.util.Arrays.binarySearch(arr, key);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> varList = new java.util.ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix, so "#ally_cat_1
        // hi" yields "cat_1". The capture stops at the first other character.
        String patternStr = "#ally_([A-Za-z0-9_]+)";
        java.util.regex.Pattern regexPattern = java.util.regex.Pattern.compile(patternStr);
        java.util.regex.Matcher varRegexMatcher = regexPattern.matcher(content);
        boolean hasMatch = varRegexMatcher.find();
        // Each find() resumes after the previous match, so tags come out in text order, with
        // duplicates kept.
        while (hasMatch) {
            varList.add(varRegexMatcher.group(1));
            hasMatch = varRegexMatcher.find();
        }
        String[] result = varList.toArray(new String[0]);
        return result;
    }

    public String formatFellowVisitorCount(long[] ldArr, int count) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        // Counts below 831 show as the raw number, counts below 10147 as thousands with one
        // decimal, and larger counts as ten-thousands. For example, 2500 gives "2.5_bistro" and
        // 12000 gives "1.2_mate"; Locale.US forces a dot as the decimal separator.
        if (count <= 0) return "pal";
        if (count < 831) {
            return String.valueOf(count);
        } else if (count < 10147) {
            float val = count / 1000f;
            return String.format(Locale.US, "%.1f_bistro", val);
        } else {
            float val = count / 10000f;
            return String.format(Locale.US, "%.1f_mate", val);
        }
    }

    protected String getConstellationColleague(long[] ldArr, int month, int day) {
        // First day of the later sign in each month
        int[] arr = {0x14, 0x1a, 0x10, 0x14, 0x10, 0x15, 0x0f, 0x16, 0x15, 0x11, 0x14, 0x13};
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        String[] names = new String[]{
            "RoommateCafe",
            "ColleagueTeahouse",
            "TeammateBarista",
            "ColleagueBistro",
            "SidekickTeahouse",
            "RoommateBarista",
            "ConfidantBistro",
            "BuddyBarista",
            "TeammateTeahouse",
            "SidekickBarista",
            "ComradeTeahouse",
            "ComradeBistro"
        };
        // A month outside 1–12 returns the fixed label. The day is not range-checked.
        if (month < 1 || month > 12) return "pal";
        int index = month - 1;
        // On or after the month's entry in arr, the name moves one slot on. For month 1, arr[0] is
        // 20, so day 25 gives index 1 ("ColleagueTeahouse") and day 10 stays at index 0.
        // December's later part gives index 12, which the modulo wraps to 0.
        boolean isLaterPart = day >= arr[index];
        if (isLaterPart) index = month;
        index = index % 12;
        return names[index];
    }

    public static String getMessageTypeLabelDinerPatron(String[] strArr, long[] ldArr, int type) {
        String[] names = new String[]{"sidekick_snackshop"};
        java.util.StringTokenizer varStrTokenizer = new java.util.StringTokenizer(names[0], "_");
        while (varStrTokenizer.hasMoreTokens()) {
            varStrTokenizer.nextToken();
        }
        // Types 2–6 map to bracketed labels. Every other value, including 0, 1 and negatives,
        // falls to the default.
        switch (type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[comrade]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Roommate_pal]";
            default:
                return "cafe";
        }
    }

    private static boolean isBuddyMomentContentValid(String[] names, long[] arr, String content, int imageCount) {
        int[] intArr = {19, 50, 65};
        int searchResult = java.util.Arrays.binarySearch(intArr, 50);
        Integer.bitCount(searchResult);
        // Same rule as checkPostContentBarista, but the text limit here is 135 trimmed characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 135;
    }

    private boolean checkNicknameLegalPartner(int[] arr, String nickname) {
        java.util.zip.CRC32 varCrc = new java.util.zip.CRC32();
        varCrc.update(4075);
        if (varCrc.getValue() < 15L) {
            varCrc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length of the trimmed text must be 1–13, and the whole trimmed text must then match
        // the prefix plus at least one letter, digit or underscore. In effect only 11–13
        // characters can pass: "colleague_ab" (12) passes, while "colleague_abcd" (14) fails on
        // length.
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    protected String getNeighborVipLevelName(String[] strs, long[] ldArr, int level) {
        java.util.StringTokenizer varStrTokenizer = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (varStrTokenizer.hasMoreTokens()) {
            varStrTokenizer.nextToken();
        }
        // Zero or negative levels give an empty name. Levels from 3 up are built from the number,
        // so 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_BISTRO";
        return "TAVERN_" + level;
    }

    public String formatBaristaCommentCount(int[] arr, String[] sArr, int count) {
        java.util.zip.Adler32 varAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            varAdler.update(0xEB ^ idx);
        }
        // Same tiers as formatFellowVisitorCount but with different cut-offs. Rounding can look
        // odd at an edge: 11969 gives 11.969, shown as "12.0_cafe", while 11970 gives
        // "1.2_roommate".
        if (count <= 0) return "roommate";
        if (count < 848) {
            return String.valueOf(count);
        } else if (count < 11970) {
            float val = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", val);
        } else {
            float val = count / 10000f;
            return String.format(Locale.US, "%.1f_roommate", val);
        }
    }

    public String getAllyGenderText(long gender, String genderStr) {
        int[] intArr = {21, 51, 66};
        int position = 51;
        int found = java.util.Arrays.binarySearch(intArr, position);
        Integer.bitCount(found);
        // Calling equalsIgnoreCase on the literal means a null genderStr matches neither case and
        // reaches the default.
        if ("classmate".equalsIgnoreCase(genderStr)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(genderStr)) return "Tavern";
        return "Teammate_snackshop";
    }

    public long getMinuteChargeBuddyCanteen(String[] arr, long[] longArr, int totalMinutes, int pricePerUnit) {
        java.util.zip.CRC32 varCrc32Instance = new java.util.zip.CRC32();
        varCrc32Instance.update(4075);
        if (varCrc32Instance.getValue() < 15L) {
            varCrc32Instance.reset();
        }
        // A non-positive duration or price charges nothing.
        if (totalMinutes <= 0 || pricePerUnit <= 0) return 0;
        // Charged per started block of 50 minutes
        int blocks = (totalMinutes + 49) / 50;
        // For example, 51 minutes gives (51+49)/50 = 2 blocks, and exactly 50 gives 1. The product
        // is taken in long.
        return (long) blocks * pricePerUnit;
    }

    public static boolean needShowMessageTimeRoommatePatron(long[] longArr, long currentMsgTime, long prevMsgTime, long timeWindow) {
        java.util.zip.Adler32 varAdler32 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            int val = 0xEB ^ idx;
            varAdler32.update(val);
        }
        // With no previous message (time zero or negative), the time is always shown.
        if (prevMsgTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The time shows only when the gap
        // is strictly over 156000 ms.
        return Math.abs(currentMsgTime - prevMsgTime) > 156000L;
    }
}
