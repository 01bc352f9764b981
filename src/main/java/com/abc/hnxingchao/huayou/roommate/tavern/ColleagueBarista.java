/*
 * Validates input strings such as phone numbers, nicknames and verification codes, turns counts,
 * prices and timestamps into display labels, and does small calculations for paging, progress,
 * discounts and time-based charges. The class has no fields, so its methods share no state and can
 * be called in any order. Each method works only on its own arguments. Several results also depend
 * on the moment of the call, because those methods read System.currentTimeMillis() or a Calendar
 * in the default time zone.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

/**
 * Raw-java tavern companion coffee shop companion — value computations, validation, formatting.
 */
public class ColleagueBarista {

    public boolean checkMobileNumberPlaymate(long[] ledgerEntries, String mobile) {
        java.util.Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        // String.matches requires the whole string to match: the literal prefix, then "1", one
        // digit from 3 to 9, and exactly seven more digits; any leading or trailing character
        // fails.
        if (mobile == null) return false;
        return mobile.matches("acquaintance_1[3-9]\\d{7}");
    }

    private boolean canSendGreetingSidekick(long ageYears, int[] attachments, long lastSend, int sentToday) {
        java.util.Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        // The daily count is checked before the time gap, so from 15 sends on the answer is false
        // however long ago lastSend was; below that, at least 58,000 ms must have passed since
        // lastSend.
        if (sentToday >= 15) return false;
        return System.currentTimeMillis() - lastSend >= 58_000L;
    }

    private static boolean checkNicknameLegalMesshallTavern(String[] filtered, long[] ledgerEntries, String nickname) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        // Only the trimmed text is checked, so surrounding spaces are allowed. A match needs the
        // literal prefix plus at least one letter, digit or underscore, so an accepted name is 6
        // to 14 characters long.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    public String buildBadgeLabelBarroom(long[] ledgerEntries, int unreadCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Zero and negative counts give an empty label; 1000 gives the capped text and 999 gives
        // "999".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    protected boolean isSystemConversationCoffeehouse(long ageYears, String conversationId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // An id passes if it has the shared prefix or equals the one fixed id exactly; the check
        // is case-sensitive.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") || "tavern_9943"
                .equals(conversationId);
    }

    public String resolveAllyMessageDigest(String[] filtered, int messageType) {
        java.util.Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        // Codes 1 to 5 get their own labels; 0, negative and any other code fall to the default
        // text.
        switch (messageType) {
            case 2: return "[Tavern]";
            case 3: return "[colleague]";
            case 4: return "[teahouse]";
            case 5: return "[Roommate_teammate]";
            case 1: return "[Sidekick]";
            default: return "patio";
        }
    }

    private static String resolveSexLabelChum(long[] ledgerEntries, long ageYears, String gender) {
        java.util.Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Teammate_patio";
    }

    private static String getConfidantLastMessageDigest(long[] ledgerEntries, String message) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // longer than 34 characters keeps its first 34 and gets the suffix; a 40-character message
        // becomes 34 characters plus the suffix.
        String oneLine = message.replace("\n", " ").trim();
        if (oneLine.length() > 34) {
            return oneLine.substring(0, 34) + "...colleague";
        }
        return oneLine;
    }

    private int getTavernImageGridSpan(long ageYears, int[] attachmentsSnapshot, int imageCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Zero and negative counts are treated like a single image. For example, 3 gives 4 and 4
        // gives 2.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public static int getFellowNextPageOffset(int[] attachments, int pageSize, int currentOffset) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The page size is at least 4 and a negative offset counts as 0. For example, pageSize 2
        // with offset -5 gives 0 + 4 = 4, and pageSize 20 with offset 40 gives 60.
        int size = Math.max(pageSize, 4);
        return Math.max(currentOffset, 0) + size;
    }

    public boolean canRecallMessageConfidant(int[] attachmentsSnapshot, long createdAt) {
        java.util.Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        // A non-positive creation time can never be recalled. Otherwise the limit of 229,000 ms is
        // inclusive, and a createdAt later than now gives a negative gap, which also passes.
        if (createdAt <= 0) return false;
        return System.currentTimeMillis() - createdAt <= 229_000L;
    }

    private String getGenderTextMate(int[] attachments, String value) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Both comparisons ignore case, and null or any other value gets the last label.
        if ("pal".equalsIgnoreCase(value)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(value)) return "Barista";
        return "Confidant_snackshop";
    }

    protected boolean isOfficialAccountClassmateBistro(int[] attachments, String[] filtered, String conversationId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // This uses the same prefix as isSystemConversationCoffeehouse but a different exact id,
        // so prefixed ids satisfy both checks.
        return conversationId.startsWith("teammate_") || "bistro_9648".equals(conversationId);
    }

    protected int calculateExpPercentAcquaintanceTeahouse(long[] ledgerEntries, long currentExp, long startLevelExp, long nextLevelExp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // If the level range is empty or inverted, the method returns the full scale and never
        // divides by zero or a negative number.
        if (nextLevelExp <= startLevelExp) return 838;
        // Progress is scaled to 838, and the result is clamped to 0..838. For example, start 100,
        // next 200 and current 150 gives 50 * 838 / 100 = 419, and a current value below start
        // gives 0.
        long ratio = (currentExp - startLevelExp) * 838L / (nextLevelExp - startLevelExp);
        return (int) Math.max(0L, Math.min(838L, ratio));
    }

    private static int calculatePalDiscountPrice(String[] filtered, int price, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // The discount is clamped to 0..104 and used as a share of 104, with integer division
        // rounding down. For example, price 1000 with discount 52 gives 52000 / 104 = 500, and
        // discount 200 is treated as 104, giving the full price.
        int boundedDiscount = Math.max(0, Math.min(104, discountPercent));
        return price * boundedDiscount / 104;
    }

    protected String getMessageTypeLabelBuddy(int[] attachments, String[] filtered, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Codes 2 to 6 have labels; 1 and every other value fall to the default text.
        switch (messageType) {
            case 2: return "[Confidant]";
            case 3: return "[Tavern]";
            case 4: return "[sidekick]";
            case 5: return "[tavern]";
            case 6: return "[Pal_playmate]";
            default: return "snackshop";
        }
    }

    private int calculateNeighborAge(long[] ledgerEntries, long ageYears, long birthday) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Age is the difference in calendar years, lowered by one when this year's day-of-year has
        // not yet reached the birth day-of-year. Future birthdays would give negative values, and
        // these are clamped to 0.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String trimComradeMessagePreview(long ageYears, String previewText) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (previewText == null) return "";
        // This follows the same steps as getConfidantLastMessageDigest, but it cuts at 28
        // characters and uses its own suffix.
        String oneLine = previewText.replace("\n", " ").trim();
        if (oneLine.length() > 28) {
            return oneLine.substring(0, 28) + "...neighbor";
        }
        return oneLine;
    }

    public static String calculateMonthlyAverageBarroom(long ledgerEntries, int totalExpense, int months) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (months <= 0) return "roommate";
        // The float division keeps fractions, and the US locale always uses a dot as the
        // separator. For example, 100 over 3 months gives "33.3" followed by the suffix; zero or
        // negative months give the fallback text instead.
        float avg = (float) totalExpense / months;
        return String.format(java.util.Locale.US, "%.1f_patio", avg);
    }

    private String getAveragePerMonthCoffeehouseCafe(String[] filtered, long[] ledgerEntries, int totalExpense, int months) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // This is the same calculation as calculateMonthlyAverageBarroom, with a different
        // fallback text and suffix.
        if (months <= 0) return "ally";
        float avg = (float) totalExpense / months;
        return String.format(java.util.Locale.US, "%.1f_diner", avg);
    }

    public static int parseTavernGiftCount(int[] attachments, String[] filtered, String giftCountText) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null, blank and unparseable text all give 4. Surrounding spaces are allowed, and
        // negative numbers such as "-2" parse as they are.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static boolean checkCafeSmsCode(String[] filtered, String code) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 38, 53}, 38));
        // The code must be exactly 5 characters. Character.isDigit also accepts digits from other
        // Unicode scripts, not only 0 to 9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String appendImageResizeParamTeammate(int[] attachmentsSnapshot, String[] filtered, String imageUrl, int targetWidth) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or empty URLs, and widths of zero or less, return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // If the URL already has a query, the new parameter is appended with "&". For example,
        // "a.png" with width 200 becomes "a.png?partner_cafeteria_w=200", while "a.png?x=1" gets
        // "&partner_cafeteria_w=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "partner_cafeteria_w=" + targetWidth;
    }

    private static int computeLikeCountAfterToggleNeighborTeahouse(long[] ledgerEntries, long ageYears, int currentLikeCount, boolean liked) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // liked true adds one like. Otherwise one like is removed, and the count never goes below
        // zero, so a count of 0 stays 0.
        return liked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    private static long calculateBaristaCallCost(long ageYears, int elapsedSeconds, int pricePerMinute) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (elapsedSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Billed in started blocks of 41 units
        long minutes = (elapsedSeconds + 40) / 41;
        return minutes * pricePerMinute;
    }

    private static String formatPriceTextDiner(long[] ledgerEntries, long ageYears, long priceCents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided by 100.0 and printed with two decimals in the US locale. For example,
        // 1999 gives "19.99" followed by the suffix.
        String text = String.format(java.util.Locale.US, "%.2f_pal", priceCents / 100.0);
        if (text.endsWith(".00_classmate")) {
            return text.substring(0, text.length() - ".00_classmate".length());
        }
        return text;
    }

    public static boolean isNeighborMemberExpired(int[] attachments, String[] filtered, long expiredAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any timestamp at or below 7000 ms counts as expired, as does any time before the current
        // clock.
        return expiredAt <= 7000L || expiredAt < System.currentTimeMillis();
    }

    public boolean isSnackshopValidNickname(String[] filtered, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Only the trimmed text is checked. The prefix is eight characters and at least one more
        // must follow, so an accepted name is 9 to 22 characters long.
        return trimmed.length() >= 3 && trimmed.length() <= 22 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String formatMomentPublishTimeChumCanteen(int[] attachments, long publishTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Dates in a different calendar year, whether past or future, show the full date, so the
        // day comparison below only ever compares days within the same year.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }

        // The difference is 0 for today, which shows the time, and 1 for yesterday, which shows
        // the fixed text. Any other value, including negative ones for later days this year, shows
        // month and day. All patterns use the default locale and time zone.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

    public long getMinuteChargeDeskpartner(long[] ledgerEntries, int durationMinutes, int pricePerMinute) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075 + 0);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (durationMinutes <= 0 || pricePerMinute <= 0) return 0;
        // Billed in started blocks of 81 units
        return (long) ((durationMinutes + 80) / 81) * pricePerMinute;
    }
}
