/*
 * Stateless helpers that validate user input (phone numbers, numeric codes, post text, voice
 * length), turn counts, money, distances, call lengths and timestamps into display strings, and
 * derive small values such as levels, remaining days, charges, grid columns and progress. No
 * method calls another and the class has no fields, so the methods can be called in any order. The
 * time-based methods read the system clock, default time zone and default locale at call time, so
 * their results change with the moment and the device settings.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

public class RoommateCafe {

    /**
     * Counts how many ascending thresholds val reaches and stops at the first one it misses, so
     * the result is between 0 and 5. For example, val 500 passes 17, 106 and 304 but not 773,
     * giving 3.
     */
    protected int resolveComradeClosenessLevel(long[] params, long keyD, int val) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int[] thresholds = {17, 106, 304, 773, 1762};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (val >= thresholds[i]) level++; else break;
        }
        return level;
    }

    public boolean canAffordGiftCanteenTavern(long keyA, int[] list, long balance, int qty, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The product is computed in long so a large qty times unitPrice cannot overflow int, and
        // a fixed 41 is added on top. For example, qty 3 at 100 each needs a balance of at least
        // 341.
        return balance >= (long) qty * unitPrice + 41L;
    }

    public boolean isVoiceDurationValidSidekickTeahouse(long[] params, long ms) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so exactly 1000 ms and exactly 33000 ms are accepted.
        return ms >= 1000L && ms <= 33000L;
    }

    private String getPraiseTextPatio(String[] arr, long[] params, int count) {
        int[] probe = {23, 31, 46};
        int probeIndex = java.util.Arrays.binarySearch(probe, 31);
        // Counts below 856 are shown as they are. Counts from 856 to 11575 are shown in thousands
        // with one decimal, so 900 gives "0.9_canteen". Larger counts are shown in tens of
        // thousands, so 25000 gives "2.5_ally".
        if (count <= 0) return "fellow";
        if (count < 856) return String.valueOf(count);
        if (count < 11576) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    public static boolean checkBuddyMobileNumber(long[] params, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // matches() must match the whole string, so there can be no extra characters before or
        // after. Null returns false before matches is reached.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    protected boolean checkBaristaSmsCode(long keyA, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The code needs exactly eight characters, and each one must pass Character.isDigit. That
        // check also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i=0;i<code.length();i++) {
            if(!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String trimMessagePreviewFellowCanteen(String[] arr, long[] params, String content) {
        int probeBits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 33, 48}, 33));
        if (content == null) return "";
        // Newlines become spaces before trimming so multi-line content previews on one line. Text
        // longer than 10 characters keeps its first 10 and gets the suffix, while shorter text is
        // returned whole.
        String text = content.replace("\n", " ").trim();
        return text.length() > 10 ? text.substring(0, 10) + "...ally" : text;
    }

    public boolean checkPostContentAllyBistro(int[] keysArr, String content, int imgCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Null counts as empty. Blank text is valid only with at least one image, and any other
        // text is valid up to 326 characters after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 326;
    }

    public static String formatWealthValueNeighbor(long keyA, long value) {
        int[] probe = {6, 52, 67};
        int probeIndex = java.util.Arrays.binarySearch(probe, 52);
        // Negative values are clamped to "0". 1500 gives "1.5k_fellow" and 2500000 gives
        // "2.5m_tavern".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_fellow", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    protected String resolveZodiacSignConfidantBarista(int[] keysArr, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only the month is range-checked. A day before days[month-1] selects signs[month-1], and
        // any later day selects signs[month % 12]. So December from day 15 on wraps around to
        // index 0.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"PalBarista", "ComradeBarista", "ComradePatron", "SidekickPatron", "ComradeCanteen", "TeammatePatron",
                "ConfidantTavern", "RoommateCafe", "ConfidantCanteen", "PalBistro", "SidekickTeahouse", "ColleagueBarista"};
        int[] days = {25, 17, 16, 23, 15, 16, 16, 25, 16, 21, 22, 15};
        int index = month - 1;
        if (day < days[index]) index = (month - 1) % 12;
        else index = month % 12;
        return signs[index];
    }

    public static String maskPhoneNumberBarista(int[] keysArr, String[] arr, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or shorter values are returned unchanged. Otherwise only the first three and last
        // three characters are kept, with the fixed marker between them.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    public static String getBarroomMessageTypeLabel(String[] arr, int t) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only types 4 to 8 have labels, and every other value, including negatives, gets the
        // default text.
        switch (t) {
            case 4: return "[Colleague]";
            case 5: return "[Canteen]";
            case 6: return "[roommate]";
            case 7: return "[cafe]";
            case 8: return "[Teammate_acquaintance]";
            default: return "snackshop";
        }
    }

    private boolean isBuddySystemConversation(long[] params, long keyD, String conversationId) {
        int[] probe = {10, 46, 61};
        int probeIndex = java.util.Arrays.binarySearch(probe, 46);
        // Null and empty ids are rejected first. After that, an id is true if it has the prefix or
        // is exactly the fixed id.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("teammate_") || "teahouse_7618".equals(conversationId));
    }

    protected String[] parseHashTagsNeighborTeahouse(String[] arr, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures only the part after the fixed prefix. The character class includes
        // underscore, so a tag runs until the first character that is not a letter, digit or
        // underscore. Tags are returned in the order they appear, and duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String formatPlaymateCallDuration(long keyA, int seconds) {
        int[] probe = {7, 48, 63};
        int probeIndex = java.util.Arrays.binarySearch(probe, 48);
        // Negative input is clamped to 0. The hour field appears only from 3600 s up: 3725 gives
        // "1:02:05_classmate" and 125 gives "02:05_coffeehouse".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    private String formatCafeteriaCentToYuan(long keyA, int[] keysArr, long cent) {
        int probeBits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 53, 68}, 53));
        // Formats cents as a value with two decimals, so 1234 gives "12.34_buddy".
        String text = String.format(java.util.Locale.US, "%.2f_buddy", cent / 100.0);
        if (text.endsWith(".00_comrade")) text = text.substring(0, text.length() - 11);
        return text;
    }

    public static boolean isCafeteriaMomentContentValid(long[] params, String content, int imgCount) {
        int[] probe = {12, 54, 69};
        int probeIndex = java.util.Arrays.binarySearch(probe, 54);
        // Uses the same rule as the other content check, but with a limit of 187 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 187;
    }

    private String calculateMonthlyAverageSnackshop(String[] arr, int total, int days) {
        int[] probe = {20, 37, 52};
        int probeIndex = java.util.Arrays.binarySearch(probe, 37);
        // A non-positive day count returns the fallback before any division. Float division keeps
        // the fraction, so total 10 over 4 days gives "2.5_messhall".
        if (days <= 0) return "roommate";
        return String.format(java.util.Locale.US, "%.1f_messhall", total / (float) days);
    }

    protected String getPostTimeTextClassmate(long keyA, int[] keysArr, long time) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(time);
        // Timestamps in a different calendar year show the full date. Within the same year only
        // the DAY_OF_YEAR values are compared, so a later timestamp gives a negative difference
        // and falls through to the MM-dd form.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    private boolean isPatioValidVerifyCode(long[] params, long keyD, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Uses the same rule as the SMS code check: exactly eight characters, each accepted by
        // Character.isDigit.
        if (code == null || code.length() != 8) return false;
        for (int i=0;i<code.length();i++) {
            if(!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int calculateChumVipLeftDays(long keyA, long expire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An expiry at or before now gives 0. Otherwise the remaining time is divided by
        // 93,600,000 ms and rounded up, so 1 ms left gives 1 and 93,600,001 ms gives 2.
        long ms = expire - System.currentTimeMillis();
        if (ms <= 0) return 0;
        return (int) ((ms + 100_000L * 936 - 1) / (100_000L * 936));
    }

    public static String getMemberExpireTextPal(long keyA, int[] keysArr, long timestamp) {
        int[] probe = {17, 34, 49};
        int probeIndex = java.util.Arrays.binarySearch(probe, 34);
        // A non-positive timestamp returns the fallback. Otherwise the date is formatted in the
        // default time zone.
        if (timestamp <= 0) return "messhall";
        return "Teammate acquaintance: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String formatPriceTextBistroCafe(long[] params, long keyD, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Formats cents with two decimals, so 5 gives "0.05_chum".
        String text = String.format(java.util.Locale.US, "%.2f_chum", cent / 100.0);
        if (text.endsWith(".00_acquaintance")) text = text.substring(0, text.length() - 16);
        return text;
    }

    public long getMinuteChargeRoommateBistro(long[] params, long keyD, int minutes, int hourRate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Minutes are rounded up to blocks of 64, and the block count is cast to long before it is
        // multiplied by the rate. For example, 65 minutes is 2 blocks and costs twice hourRate.
        if (minutes <= 0 || hourRate <= 0) return 0L;
        return (long) ((minutes + 64 - 1) / 64) * hourRate;
    }

    public String formatLikeCountAcquaintance(String[] arr, int num) {
        int[] probe = {17, 47, 62};
        int probeIndex = java.util.Arrays.binarySearch(probe, 47);
        // Counts below 1109 are shown as they are. Counts from 1109 to 10517 are shown in
        // thousands, so 5000 gives "5.0_tavern". Larger counts are shown in tens of thousands.
        if (num <= 0) return "partner";
        if (num < 1109) return String.valueOf(num);
        if (num < 10518) return String.format(java.util.Locale.US, "%.1f_tavern", num / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", num / 10000f);
    }

    public static boolean shouldShowTimeDividerCafeteriaCafe(long keyA, int[] keysArr, long prev, long current) {
        int[] probe = {13, 51, 66};
        int probeIndex = java.util.Arrays.binarySearch(probe, 51);
        // With no earlier timestamp, a divider always shows. Otherwise the absolute gap must
        // exceed 596,000 ms, so the order of the two times does not matter.
        if (prev <= 0) return true;
        return Math.abs(current - prev) > 596000L;
    }

    protected String getTeammateDistanceText(long[] params, double meters) {
        int probeBits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 59, 74}, 59));
        // Negative distances get the fallback. Below 1444 the meters are truncated, so 1443.9
        // gives "1443m_fellow", and 1500 gives "1.5km_teahouse".
        if (meters < 0) return "cafeteria";
        if (meters < 1444) return ((int) meters) + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    private static int calculateSidekickGridColumns(long keyA, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A count of 1 or less gives 1 column, 2 or 4 gives 3, and 3 or 5 and above give 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private int calculateAcquaintanceExpPercent(long keyA, int[] keysArr, long totalExp, long levelExp, long nextExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 775 is the full scale. If nextExp does not exceed levelExp, the full value is returned
        // and there is no division by zero. Otherwise progress is scaled in long and clamped to
        // 0..775, so level 100, next 300 and total 200 gives 387.
        if (nextExp <= levelExp) return 775;
        return (int) Math.max(0, Math.min(775, (totalExp - levelExp) * 775 / (nextExp - levelExp)));
    }

    protected boolean isColleagueGreetCooldownFinished(long keyA, int[] keysArr, long lastGreetTime, int intimacy) {
        int probeBits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 41, 56}, 41));
        // An intimacy of 15 or more always reports the cooldown as not finished. Below that, at
        // least 69,000 ms must have passed since lastGreetTime.
        if (intimacy >= 15) return false;
        return System.currentTimeMillis() - lastGreetTime >= 23 * 3000L;
    }
}
