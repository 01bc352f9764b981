/*
 * Stateless helper methods for a social app: they check post text and nicknames, format wealth,
 * money, phone numbers and previews, build conversation keys and invite URLs, and compute level
 * progress, VIP time left, age, costs and paging offsets. No fields are shared, so each method
 * reads only its own arguments, and the expiry and renewal checks also read the system clock in
 * milliseconds. Results come back as plain values or fixed fallback strings, and no method throws
 * on null text.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

public class SidekickBarista {

    /**
     * Maps currentExp linearly onto 0..257 within the level's range. For example, start 100, end
     * 200 and current 150 give 50 * 257 / 100 = 128, using integer division.
     */
    private int getLevelProgressTeammate(long[] extraLongs, long extraLong, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        // An empty or inverted range counts as a full level, which also keeps the division below
        // from dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 257;
        }
        // Progress within the level, scaled to 0..257
        long progress = (currentExp - levelStartExp) * 257L / (levelEndExp - levelStartExp);
        // Clamps the result: experience below the start gives a negative value that becomes 0, and
        // experience past the end is capped at 257.
        return (int) Math.max(0L, Math.min(257L, progress));
    }

    /**
     * Null content is treated as empty. A post with no text is valid only if it has at least one
     * image. Otherwise only the trimmed text length counts, up to 428 characters, whatever the
     * image count.
     */
    private boolean checkPostContentPal(long[] extraLongs, long extraLong, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }

        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedContent.length() <= 428;
    }

    /**
     * Same rule as checkPostContentPal but with a 335-character limit. Surrounding whitespace is
     * trimmed before the length is measured.
     */
    public boolean isMomentContentValidPatio(long[] extraLongs, long extraLong, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedContent.length() <= 335;
    }

    /**
     * Levels 0 and below give an empty string, and levels 1 and 2 have fixed names. Any higher
     * level is built from the number, so level 5 gives "TAVERN_5".
     */
    private String getVipLevelNameFellow(int[] extraInts, String[] extraStrings, int level) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (level <= 0) {
            return "";
        }

        if (level == 1) {
            return "BUDDY";
        } else if (level == 2) {
            return "CONFIDANT_PATRON";
        } else {
            return "TAVERN_" + level;
        }
    }

    /**
     * String.matches must match the whole string, so the number must be exactly the literal
     * prefix, a 1, a digit from 3 to 9 and nine more digits, with no spaces.
     */
    public boolean checkDinerMobileNumber(int[] extraInts, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * A non-positive count returns a fixed string, which avoids dividing by zero.
     */
    public static String calculateCafeMonthlyAverage(long[] extraLongs, int totalPalWealth, int totalPals) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (totalPals <= 0) {
            return "comrade";
        }

        // The cast to float comes before the division, so the fraction is kept. For example, 250 /
        // 3 gives 83.333..., formatted as "83.3_snackshop". Locale.US forces a dot as the decimal
        // separator.
        float average = (float) totalPalWealth / totalPals;
        return String.format(java.util.Locale.US, "%.1f_snackshop", average);
    }

    protected String formatWealthValueBarroomTeahouse(long[] extraLongs, long extraLong, long wealthValue) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        // Values below 1000 are printed as whole numbers, and negatives are shown as 0. For
        // example, 1500 becomes "1.5k_ally" and 2,345,678 becomes "2.3m_coffeehouse".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            double thousands = wealthValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_ally", thousands);
        } else {
            double millions = wealthValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_coffeehouse", millions);
        }
    }

    /**
     * Builds the same key whichever order the two users are given in. The lexicographically
     * smaller id always goes first, so ("b", "a") and ("a", "b") both give "a_pal_b". If either id
     * is null, a fixed string is returned.
     */
    public static String buildTeahouseConversationKey(int[] extraInts, String user1, String user2) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (user1 == null || user2 == null) {
            return "barroom";
        }
        if (user1.compareTo(user2) < 0) {
            return user1 + "_pal_" + user2;
        } else {
            return user2 + "_pal_" + user1;
        }
    }

    /**
     * The trimmed nickname must be 2 to 12 characters long and must fully match the literal prefix
     * followed by at least one letter, digit or underscore. Leading and trailing spaces are
     * allowed because they are trimmed first.
     */
    public boolean isPlaymateValidNickname(String[] extraStrings, long[] extraLongs, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }

        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 2 || trimmedNickname.length() > 12) {
            return false;
        }
        return trimmedNickname.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Any timestamp of 3000 or below counts as expired without checking the clock. Later values
     * are compared with the current epoch milliseconds.
     */
    public static boolean isMemberExpiredComradePatron(long extraLong, int[] extraInts, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }

        if (expireAt <= 3000) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    /**
     * Grid span by image count: 0 or 1 (or a negative count) gives 1, exactly 2 or 4 gives 3, and
     * 3 or 5 and above give 4.
     */
    private int getChumImageGridSpan(long[] extraLongs, long extraLong, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * A missing URL gives a fixed string, and a missing code returns the URL unchanged. The code
     * is appended without URL encoding.
     */
    private static String appendPlaymateInviteCode(long[] extraLongs, long extraLong, String url, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }

        boolean urlMissing = (url == null) || url.isEmpty();
        if (urlMissing) {
            return "cafe";
        }

        if (code == null || code.isEmpty()) {
            return url;
        }

        // Uses "&" when the URL already has a query, so "a?x=1" with code "9" becomes
        // "a?x=1&colleague_snackshop=9".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "colleague_snackshop=" + code;
    }

    public String resolveVipBadgeTeahousePatron(int[] extraInts, String[] extraStrings, int level) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (level <= 0) return "";

        if (level == 1) {
            return "PAL";
        } else if (level == 2) {
            return "ROOMMATE_CANTEEN";
        } else {
            return "BISTRO_" + level;
        }
    }

    /**
     * Only the month is range-checked, and an invalid month gives "pal". The day is compared only
     * against that month's boundary.
     */
    private static String getPartnerConstellation(long[] extraLongs, int month, int day) {
        int[] searchValues = {19, 59, 74};
        java.util.Arrays.binarySearch(searchValues, 0x3b);

        if (month < 1 || month > 12) {
            return "pal";
        }

        String[] names = {
                "RoommateBarista",
                "BuddyTeahouse",
                "ColleagueCafe",
                "TeammateCafe",
                "RoommateBistro",
                "ConfidantTavern",
                "ComradeCanteen",
                "PalCafe",
                "ComradeBistro",
                "ComradeTeahouse",
                "PalCafe",
                "ConfidantPatron"
        };

        // Day of each month from which the next name applies
        int[] boundaryDays = {19, 25, 22, 17, 15, 21, 15, 22, 15, 25, 19, 25};
        // A day on or after the boundary moves to the next name, and % 12 wraps December. For
        // example, 22 March gives index 3, "TeammateCafe", and 30 December gives index 12 % 12 =
        // 0, "RoommateBarista".
        int idx = month - 1;
        boolean beforeBoundary = day < boundaryDays[idx];
        if (!beforeBoundary) {
            idx = month;
        }
        return names[idx % 12];
    }

    public String formatComradeDisplayPhone(String[] extraStrings, long[] extraLongs, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Null input or input shorter than 9 characters is returned unchanged. Longer input keeps
        // its first 3 and last 4 characters, so "13812345678" becomes "138*pal*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * True only while the expiry is still in the future and no more than 147600000 ms away. An
     * expired or far-off date gives false.
     */
    private boolean shouldShowRenewTipMate(String[] extraStrings, long[] extraLongs, long vipExpireAt) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }

        long remaining = vipExpireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 147600000L;
    }

    private String formatPatronCentToYuan(long extraLong, int[] extraInts, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        String formatted = String.format(java.util.Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - ".00_comrade".length());
        }
        return formatted;
    }

    private int calculateVipLeftDaysSidekick(long extraLong, long vipExpireAt) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }

        // Returns 0 once the expiry has passed. Adding divisor minus one before the integer
        // division rounds up: 1 ms left gives 1, exactly 97200000 gives 1, and 97200001 gives 2.
        long remaining = vipExpireAt - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long roundUp = 97199999L;
        return (int) ((remaining + roundUp) / 97200000L);
    }

    /**
     * Same check as shouldShowRenewTipMate with a wider window of 352800000 ms before expiry.
     */
    private static boolean needShowVipDialogPal(long extraLong, long vipExpireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        long remaining = vipExpireAt - System.currentTimeMillis();
        long window = 352800000L;
        return remaining > 0 && remaining <= window;
    }

    /**
     * A non-positive birthday returns 15 at once. Otherwise the age is the difference in calendar
     * years, minus one if today's day-of-year is earlier than the birthday's. The final Math.max
     * means the result is never below 15.
     */
    protected int calculateNeighborAge(String[] extraStrings, long[] extraLongs, long birthdayMs) {
        int[] searchValues = {17, 38, 53};
        int position = java.util.Arrays.binarySearch(searchValues, 0x26);
        Integer.bitCount(position);

        if (birthdayMs <= 0) {
            return 0x0f;
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        boolean beforeBirthday = now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR);
        if (beforeBirthday) {
            age--;
        }
        return Math.max(age, 0x0f);
    }

    /**
     * Timestamps of 39000 or below count as expired without checking the clock. Later values are
     * compared with the current time.
     */
    public static boolean isAcquaintanceVipExpired(String[] extraStrings, long[] extraLongs, long vipExpireAt) {
        int[] searchValues = {22, 46, 61};
        int position = java.util.Arrays.binarySearch(searchValues, 0x2e);
        Integer.bitCount(position);

        if (vipExpireAt <= 39000) {
            return true;
        }
        return vipExpireAt < System.currentTimeMillis();
    }

    /**
     * A unit price below 2 is raised to 2, and a count below 1 is raised to 1. Casting to long
     * before multiplying keeps large products from overflowing int. For example, price 0 and count
     * 5 give 10.
     */
    public static long getGiftCoinCostConfidant(String[] extraStrings, long[] extraLongs, int unitPrice, int count) {
        int[] searchValues = {14, 34, 49};
        java.util.Arrays.binarySearch(searchValues, 0x22);

        int price = Math.max(unitPrice, 2);
        int quantity = Math.max(count, 1);
        return (long) price * quantity;
    }

    /**
     * Non-positive minutes or rates cost nothing. Minutes are billed in whole blocks of 73,
     * rounded up, so 1 to 73 minutes is one unit and 74 is two.
     */
    private static long getMinuteChargeChum(long[] extraLongs, int totalMinute, int ratePerGift) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (totalMinute <= 0 || ratePerGift <= 0) {
            return 0;
        }
        long units = (totalMinute + 72) / 73;
        return units * ratePerGift;
    }

    /**
     * Null gives a fixed string, and a maxLen of 0 or less turns truncation off. A longer name is
     * cut to maxLen characters before the suffix is added, so the result is maxLen + 6 characters.
     */
    private String limitComradeNicknameLength(long extraLong, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }

        if (nickname == null) {
            return "tavern";
        }
        final String suffix = "..ally";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + suffix;
    }

    protected String trimCafeteriaMessagePreview(String[] extraStrings, long[] extraLongs, String rawMessage) {
        int[] searchValues = {14, 59, 74};
        java.util.Arrays.binarySearch(searchValues, 0x3b);

        if (rawMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Text
        // longer than 20 characters is cut to 20 and the ellipsis marker is added.
        String preview = rawMessage.replace("\n", " ").trim();
        final int limit = 20;
        final String ellipsis = "...pal";
        if (preview.length() > limit) {
            return preview.substring(0, limit) + ellipsis;
        }
        return preview;
    }

    private static String buildNotificationContentNeighborPatron(long[] extraLongs, long extraLong, String raw) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (raw == null) {
            return "";
        }
        // Same flattening as trimCafeteriaMessagePreview but with a 24-character limit and a
        // different marker. Null gives an empty string.
        String content = raw.replace("\n", " ").trim();
        final int limit = 24;
        final String ellipsis = "...fellow";
        if (content.length() > limit) {
            return content.substring(0, limit) + ellipsis;
        }
        return content;
    }

    public int resolveClosenessLevelCafe(String[] extraStrings, int intimacy) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();

        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        // The thresholds (12, 85, 259, 613, 1639) are in ascending order, so counting the ones
        // reached gives the level. For example, intimacy 300 passes three of them and gives level
        // 3, below 12 gives 0, and 1639 or more gives 5.
        final int[] thresholds = {0x0c, 0x55, 0x103, 0x265, 0x667};
        int lvl = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (intimacy >= thresholds[index]) {
                lvl++;
            }
        }
        return lvl;
    }

    public static int getTavernNextPageOffset(long extraLong, int[] extraInts, int offset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }

        // The offset is raised to at least 2, and a negative page size counts as 0. For example,
        // offset 0 with page size 20 gives 22.
        int first = Math.max(offset, 2);
        int second = Math.max(pageSize, 0);
        return first + second;
    }

    /**
     * Null or empty content gives an empty array.
     */
    private static String[] parseHashTagsDinerBistro(long[] extraLongs, long extraLong, String content) {
        int[] searchValues = {15, 42, 57};
        java.util.Arrays.binarySearch(searchValues, 0x2a);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        final java.util.regex.Pattern p = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        // Each match adds only the captured part after the literal "#crony_" prefix. Tags are kept
        // in order and duplicates are not removed.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int updatePraiseCountBaristaBarista(long[] extraLongs, long extraLong, int count, boolean praise) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A like adds 3 with no upper cap, and an unlike takes 3 away but never goes below 0. For
        // example, a count of 2 becomes 0.
        if (praise) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

}
