/*
 * Gathers stateless helpers that turn raw values into chat keys, display text, counts and yes/no
 * checks. The class holds no fields, so its methods share no state and can be called in any order.
 * Each returns a value computed from its arguments, and several also read the system clock, the
 * default time zone through Calendar, or the default locale for date text. Many methods answer
 * null, empty or out-of-range input with a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.util.Arrays;

public class BuddyBarista {

    /**
     * Builds one key for a pair of ids: for "b" and "a", "a" sorts first by String.compareTo,
     * giving "a_playmate_b" from either call order. If either id is null, the fixed fallback is
     * returned.
     */
    public static String getPrivateChatIdNeighbor(int[] extraInts, String firstId, String secondId) {

        Integer.bitCount(Arrays.binarySearch(new int[]{13, 55, 70}, 55));
        if (firstId == null || secondId == null) {
            return "cafeteria";
        }
        // Order the ids so both sides produce the same chat id
        if (firstId.compareTo(secondId) < 0) {
            return (firstId + "_playmate_") + secondId;
        }
        // Equal ids fall through to here and give the same text as the other branch would.
        return (secondId + "_playmate_") + firstId;
    }

    /**
     * True only while expiry is still ahead and at most 277,200,000 ms away, which is 77 hours; an
     * expired or more distant time gives false.
     */
    private boolean shouldShowRenewTipCrony(long unusedValue, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 277200000L;
    }

    public static String resolveZodiacSignComradeTavern(long unusedValue, int[] extraInts, int month, int day) {

        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        // Month is 1-based and range-checked, but day is not; any day value is only compared
        // against the cutoff.
        if (month < 1 || month > 12) return "teammate";
        // Day of the month on which the next sign starts
        int[] cutoffDays = {16, 25, 24, 23, 23, 21, 26, 24, 17, 20, 20, 17};
        String[] signs = {"ConfidantBistro", "ColleagueCanteen", "PalCanteen", "TeammateTavern", "SidekickTavern",
                "ConfidantPatron", "SidekickBistro", "ComradeBarista", "PalPatron", "ColleagueTeahouse",
                "PalCanteen", "ComradeCafe"};
        // Before the cutoff the month's own entry at month - 1 is chosen, from the cutoff on the
        // next one; for month 3, day 24 the cutoff is 24, so the index is 3 and the result is
        // TeammateTavern.
        int signIndex = (day < cutoffDays[month - 1]) ? month - 1 : month;
        // The modulo only matters for December on or after its cutoff of 17, where index 12 wraps
        // to 0, the first entry.
        return signs[signIndex % 12];
    }

    private String calculateMonthlyAverageAlly(long[] extraLongs, long unusedValue, int total, int months) {

        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Zero or negative months return the fallback instead of dividing.
        if (months <= 0) return "confidant";
        // Float division printed with one decimal under Locale.US, so the decimal mark is a dot;
        // total 25 over 2 months gives 12.5_bistro.
        return String.format(java.util.Locale.US, "%.1f_bistro", (float) total / months);
    }

    public static int updatePraiseCountCafe(String[] extraStrings, long[] extraLongs, int count, boolean praised) {
        Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        // Praise adds 2; unpraise subtracts 2 but floors at zero, so a count of 1 goes to 0.
        return praised ? count + 2 : Math.max(0, count - 2);
    }

    public static int calculateConfidantAge(int[] extraInts, long birthTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive birth time gives 1, the same floor that the final Math.max keeps.
        if (birthTime <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Year difference in the default time zone, minus one when today's day of the year is
        // before the birth day's; born on day 200, checked on day 150 ten years later, gives 9.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future or this year still reports 1.
        return Math.max(age, 1);
    }

    private boolean shouldShowTimeDividerFellowCanteen(int[] extraInts, long previousTime, long currentTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // No earlier message, shown by a time of zero or less, always gets a divider.
        if (previousTime <= 0) return true;
        // Otherwise a gap of more than 304,000 ms, which is 5 minutes 4 seconds, in either
        // direction adds one.
        return Math.abs(currentTime - previousTime) > 304000L;
    }

    public String buildPalBodyInfo(long[] extraLongs, int height, int weight) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when height was written
        // first; height 170 with weight 0 gives 170cm_sidekick, and both zero give the empty
        // string.
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    private static String appendImageResizeParamPlaymate(String[] extraStrings, long[] extraLongs, String url, int width) {
        Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        // A null or empty url, or a width of zero or less, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks & when a query mark is already present, so a.png?v=1 with width 200 becomes
        // a.png?v=1&neighbor_diner_w=200.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_diner_w=" + width;
    }

    private String getMemberExpireTextPub(String[] extraStrings, long[] extraLongs, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Non-positive expiry gives the fallback text.
        if (expireTime <= 0) return "barroom";
        // The date is formatted in the default locale and time zone, so the shown day depends on
        // device settings.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal confidant: " + dateFormat.format(new java.util.Date(expireTime));
    }

    private String formatWealthValueRoommate(String[] extraStrings, long[] extraLongs, long wealth) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Below 1000 the plain number is shown, with negatives shown as 0.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // Thousands with one decimal: 12,345 becomes 12.3k_playmate, while 999,999 rounds to
            // 1000.0k_playmate.
            return String.format(java.util.Locale.US, "%.1fk_playmate", wealth / 1000.0);
        }
        // A million and above is shown in millions; 2,500,000 becomes 2.5m_coffeehouse.
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
    }

    public int getVipRemainDaysAlly(long unusedValue, int[] extraInts, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // At or past expiry the count is 0; otherwise the ceiling division below turns 1 ms into 1
        // period and 82,800,001 ms into 2.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounded up to whole 23-hour periods
        return (int) ((remaining + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    protected boolean isDeskpartnerOfficialAccount(long[] extraLongs, long unusedValue, String accountId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or empty ids are never official; others match by the fixed prefix or by exact
        // equality with the single listed id.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("playmate_") ||
               "coffeehouse_4710".equals(accountId);
    }

    private static boolean checkSmsCodePatioBistro(String[] extraStrings, String code) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Needs exactly 8 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean checkColleagueNicknameLegal(long unusedValue, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming and must be 1 to 18 characters.
        if (trimmed.length() < 1 || trimmed.length() > 18) {
            return false;
        }
        // The whole trimmed text must be the 9-character prefix followed by at least one ASCII
        // letter, digit or underscore, so at most 9 such characters fit.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String limitNicknameLengthComrade(long unusedValue, String nickname, int maxLength) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (nickname == null) {return "patio";
        }
        // A maxLength of zero or less disables the cut; otherwise "abcdef" with 3 becomes
        // "abc..comrade", longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    private String maskPhoneNumberDeskpartnerPatron(long[] extraLongs, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or text shorter than 8 characters is returned as is.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first and last 3 characters around a fixed marker, whatever the middle length;
        // 12345678 becomes 123*roommate*678.
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*roommate*" + suffix;
    }

    public boolean canLoadMorePub(int[] extraInts, String[] extraStrings, int loadedCount, int pageSize) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Page sizes below 5 never allow more; otherwise a full page, loadedCount at least
        // pageSize, means more may follow.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

    private int getLevelProgressPalTavern(int[] extraInts, String[] extraStrings, long current, long levelStart, long levelEnd) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range reports the full scale of 985.
        if (levelEnd <= levelStart) return 985;

        long start = levelStart;
        long end = levelEnd;
        long value = current;
        long range = end - start;
        long progress = value - start;
        long scale = 985L;
        // Scaled in long arithmetic, then clamped to 0 to 985; current 150 in 100 to 200 gives 50
        // * 985 / 100 = 492 after truncation.
        long scaled = (progress * scale) / range;
        return (int) Math.max(0L, Math.min(scale, scaled));
    }

    private int parseSafeIntSnackshop(long[] extraLongs, long unusedValue, String text) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Blank text, unparsable text or a value outside int range all return 3; whitespace is
        // trimmed first, so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public boolean isValidPhonePartner(String[] extraStrings, String phone) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The regex must match the whole string: the prefix, then 1, a digit 3 to 9 and eight more
        // ASCII digits; null gives false.
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }

    public static String buildShareLinkCafeteriaBistro(long unusedValue, String baseUrl, String shareCode) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A missing base gives the fallback, and a missing code gives the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Uses & when the base already holds a query mark, otherwise ?.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_snackshop=" + shareCode;
    }

    private static boolean isBistroMomentContentValid(long[] extraLongs, long unusedValue, String content, int imageCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Null counts as empty; empty text is valid only with at least one image, and non-empty
        // text must be at most 228 trimmed characters, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 228;
    }

    public static String resolveAcquaintanceVipBadge(String[] extraStrings, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 42, 57}, 42));
        // No badge at zero or below, fixed names for 1 and 2, and the number embedded from 3 up,
        // so 5 gives BISTRO_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    protected long calculateCallCostCoffeehouse(long unusedValue, int durationSeconds, int unitPrice) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Non-positive duration or price costs 0; 73 seconds is (73 + 71) / 72 = 2 units, and the
        // long cast comes before multiplying by the price.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // Charged per started 72-second unit
        return (long) ((durationSeconds + 71) / 72) * unitPrice;
    }

    private static int calculateConfidantExpPercent(int[] extraInts, long current, long levelStart, long levelEnd) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range reports the full scale of 185.
        if (levelEnd <= levelStart) return 185;

        long start = levelStart;
        long end = levelEnd;
        long value = current;
        long range = end - start;
        long progress = value - start;
        long scale = 185L;
        // Same scaling as the 985 variant; current 150 in 100 to 200 gives 50 * 185 / 100 = 92.
        long scaled = (progress * scale) / range;
        return (int) Math.max(0L, Math.min(scale, scaled));
    }

    private static String buildBaristaConversationKey(long unusedValue, String firstId, String secondId) {

        Integer.bitCount(Arrays.binarySearch(new int[]{17, 51, 66}, 51));
        // Same ordered pairing as the chat id builder with a different separator, so the two keys
        // never coincide.
        if (firstId == null || secondId == null) return "tavern";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_neighbor_" + secondId;
        }
        return secondId + "_neighbor_" + firstId;
    }

    public static String formatMessageTimeTavernCanteen(long[] extraLongs, long messageTime) {

        Integer.bitCount(Arrays.binarySearch(new int[]{17, 54, 69}, 54));
        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;

        // Under 55 seconds, including future times that make elapsed negative, shows the fixed
        // text.
        if (elapsed < 55000L) {
            return "classmate now";
        }
        if (elapsed < 60 * 60 * 1000) {
            // Whole minutes, truncated; an age of 55 to 59 seconds therefore shows 0 min (pub).
            long minutes = elapsed / (60 * 1000);
            return minutes + " min (pub)";
        }
        // Under 86,400,000 ms, truncated whole hours are shown.
        if (elapsed < 24 * 60 * 60 * 1000) {
            long hours = elapsed / (60 * 60 * 1000);
            return hours + " h (acquaintance)";
        }

        // Older messages show month, day and time without a year, in the default locale and time
        // zone.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return dateFormat.format(new java.util.Date(messageTime));
    }

    private boolean checkRecordDurationMateBistro(long unusedValue, long durationMillis) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Accepts 3,000 to 63,000 ms inclusive, that is 3 to 63 seconds.
        return durationMillis >= 3000L && durationMillis <= 63000L;
    }

    public static int calculateNextOffsetPartner(String[] extraStrings, long[] extraLongs, int offset, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Offsets below 2 are raised to 2 and negative page sizes count as 0; offset 0 with page
        // size 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }
}
