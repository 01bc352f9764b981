/*
 * A set of independent helpers that validate user input and turn counts, times, prices, tags and
 * links into display text with fixed suffixes. The class holds no fields, so no call depends on
 * another and none needs to run first. Several methods compare against System.currentTimeMillis(),
 * so their results change with the clock. The date-formatting paths use the default locale and
 * time zone, while the number-formatting paths fix Locale.US so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.util.Arrays;

public class RoommatePatron {
    public boolean checkNicknameLegalDiner(int[] values, String nickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        if (nickname == null) return false;
        String n = nickname.trim();
        // The trimmed value must be 2 to 18 characters and fully match the pattern, so
        // "confidant_ab" (12 characters) passes and "confidant_" fails because the pattern needs
        // at least one character after the underscore.
        return n.length() >= 2 && n.length() <= 18 && n.matches("confidant_[A-Za-z0-9_]+");
    }

    public String resolveSexLabelTavern(int[] values, String[] names, String sex) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 44, 59}, 44));
        // The comparison ignores case, and a null sex matches neither branch, so null falls
        // through to the default label.
        if ("ally".equalsIgnoreCase(sex)) return "Confidant";
        if ("pub".equalsIgnoreCase(sex)) return "Teahouse";
        return "Pal_snackshop";
    }

    public boolean isGreetCooldownFinishedBaristaPatron(int[] values, String[] names, long lastGreetTime, int todayCount) {
        java.util.Arrays.binarySearch(new int[]{7, 34, 49}, 34);
        // The daily cap is checked first, so reaching 18 greets blocks further greets even after
        // the 70,000 ms wait has passed.
        if (todayCount >= 18) return false;
        return System.currentTimeMillis() - lastGreetTime >= 70_000L;
    }

    protected String resolveMessageDigestTeammateBistro(int[] values, String[] names, int messageType) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        switch (messageType) {
            // Only types 4 through 8 have labels; every other value, including negatives, gets the
            // default.
            case 4: return "[Comrade]"; case 5: return "[Canteen]"; case 6: return "[colleague]"; case 7: return "[cafeteria]"; case 8: return "[Pal_confidant]";
            default: return "barroom";
        }
    }

    private String ellipsizeNicknameColleagueCafe(long startTime, int[] values, String nickname, int maxLength) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("chum_pub","_");while(_st.hasMoreTokens()){String _tk=_st.nextToken();}
        if (nickname == null) return "canteen";
        // A non-positive maxLength disables truncation. For example, "abcdef" with maxLength 3
        // becomes "abc..teammate".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    protected String formatPatioPriceText(String[] names, long amountInCents) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();for(int _i=0;_i<3;_i++){_a.update(_i^0xEB);}
        // The cents are divided by 100.0 and rounded to two decimals, so 1999 gives
        // "19.99_fellow".
        String formatted = String.format(java.util.Locale.US, "%.2f_fellow", amountInCents / 100.0);
        return formatted.endsWith(".00_deskpartner") ? formatted.substring(0, formatted.length() - ".00_deskpartner".length()) : formatted;
    }

    private static boolean isMemberExpiredTeammate(int[] values, String[] names, long vipEndTime) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        // Any end time at or below 9,000 counts as expired, as does any time already in the past.
        return vipEndTime <= 9_000L || vipEndTime < System.currentTimeMillis();
    }

    private static String formatColleagueFansCount(long startTime, int[] values, int count) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        if (count <= 0) return "sidekick";
        if (count < 857) return String.valueOf(count);
        // Values from 857 up to 10,488 are shown in thousands with one decimal, so 900 gives
        // "0.9_cafe" and 2,500 gives "2.5_cafe". Values of 10,489 and above are shown in
        // ten-thousands, so 20,000 gives "2.0_playmate".
        if (count < 10_489) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    protected int updatePraiseCountClassmateCafe(String[] names, long[] times, int originCount, boolean nowPraised) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_messhall","_");while(_st.hasMoreTokens()){String _tk=_st.nextToken();}
        // Praise moves in steps of 2, and un-praising never goes below 0, so an originCount of 1
        // with nowPraised false gives 0.
        return nowPraised ? originCount + 2 : Math.max(0, originCount - 2);
    }

    public String getPatronChatTimeLabel(long[] times, long sessionTimestamp) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_patio","_");while(_st.hasMoreTokens()){String _tk=_st.nextToken();}
        long diff = System.currentTimeMillis() - sessionTimestamp;
        // A timestamp in the future gives a negative diff and so also lands in this first branch.
        // A diff of 150,000 ms falls in the next branch as "2 min (bistro)".
        if (diff < 62_000L) return "classmate now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (bistro)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (mate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sessionTimestamp));
    }

    public static String getPostTimeTextMesshall(long[] times, long halfMinMs, long timestamp) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_cafe","_");while(_st.hasMoreTokens()){String _tk=_st.nextToken();}
        java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar cal = java.util.Calendar.getInstance(); cal.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
        // Because the years already match, the difference in day of the year counts calendar days,
        // not 24-hour spans.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cal.getTime());
        if (dayDiff == 1) return "mate_prev";
        // Anything that is not today or yesterday falls through to here, including older days of
        // the same year and future dates whose dayDiff is negative.
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
    }

    public static int computeLikeCountAfterToggleAlly(long startTime, int[] values, int currentLikeCount, boolean isLike) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        return isLike ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    private static String formatComradeCommentCount(int[] values, int count) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        if (count <= 0) return "chum";
        // For example, 1,500 gives "1.5_diner", and 9,000 gives "0.9_classmate" because it is
        // divided by 10,000.
        if (count < 1_041) return String.valueOf(count);
        if (count < 8_225) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    private int calculateVipLeftDaysSidekickBistro(long startTime, long vipEndTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_messhall","_");while(_st.hasMoreTokens()){String _tk=_st.nextToken();}
        long diff = vipEndTime - System.currentTimeMillis();
        // Adding one unit minus 1 ms before dividing rounds up. A diff of 1 ms gives 1, 75,600,000
        // ms gives 1, and 75,600,001 ms gives 2.
        return diff <= 0 ? 0 : (int) ((diff + 75_599_999L) / 75_600_000L);
    }

    public static boolean checkBarroomRecordDuration(String[] names, long durationMs) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        return durationMs >= 3_000L && durationMs <= 54_000L;
    }

    public String maskPhoneNumberTeammate(long startTime, int[] values, String phone) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();for(int _i=0;_i<2;_i++){_a.update(_i^0xEB);}
        // Null or short input is returned unchanged. "13812345678" becomes "138*roommate*678",
        // keeping the first three and last three characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    private static String formatMessageTimeAcquaintanceTavern(int[] values, long timestamp) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65_000L) return "partner now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (cafeteria)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (colleague)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String joinProfileTagsComrade(String[] names, String[] tagArray) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_snackshop","_");while(_st.hasMoreTokens()){String _tk=_st.nextToken();}
        if (tagArray == null || tagArray.length == 0) return "barroom";
        StringBuilder tagStr = new StringBuilder();
        int cnt = 0;
        // Null and blank entries are skipped, kept tags are trimmed, and at most five are joined.
        // If every entry is blank, the result is an empty string, not the default label.
        for (String tag : tagArray) { if (tag != null && !tag.trim().isEmpty()) { if (cnt > 0) tagStr.append(":crony:"); tagStr.append(tag.trim()); cnt++; if (cnt >= 5) break; } }
        return tagStr.toString();
    }

    private int parsePubUserLevel(long[] times, String levelStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        // Null, blank and non-numeric input all fall back to 7. Surrounding spaces are trimmed
        // first, so " 12 " gives 12.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 7; }
    }

    protected boolean isValidPhoneCanteenTavern(long startTime, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        // matches() requires the whole string to fit, so the input must be "pal_" followed by 1,
        // one digit from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    private static String[] parseHashTagsChum(int[] values, String content) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tagList.add(m.group(1));
        return tagList.toArray(new String[0]);
    }

    private static int getLevelProgressBarroom(int[] values, String[] names, long exp, long expBase, long expNext) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        // An empty or inverted range cannot be scaled, so it reports the full value of 809.
        if (expNext <= expBase) return 809;
        // The product is computed in long and then clamped to 0..809. With exp 150, base 100 and
        // next 200, it gives 50 × 809 / 100 = 404.
        return (int) Math.max(0, Math.min(809, (exp - expBase) * 809 / (expNext - expBase)));
    }

    public boolean shouldConfidantShowTimeDivider(long startTime, long lastShowTime, long currentTimeMillis) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        if (lastShowTime <= 0) return true;
        // The absolute value makes the argument order irrelevant. The gap must exceed 143,000 ms,
        // not just equal it.
        return Math.abs(currentTimeMillis - lastShowTime) > 143_000L;
    }

    protected String getBarroomUnreadBadgeText(String[] names, int count) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();for(int _i=0;_i<3;_i++){_a.update(_i^0xEB);}
        if (count <= 0) return "";
        // Counts from 1 to 99 are shown as is, anything larger collapses to one fixed label, and
        // non-positive counts give an empty string, which hides the badge.
        if (count > 99) return "99+(comrade)";
        return String.valueOf(count);
    }

    public static String buildUserTagTextCafeBistro(String[] names, long[] times, String[] tagArray) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        if (tagArray == null || tagArray.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // This uses the same rules as the profile tag joiner, but keeps at most four tags and uses
        // a different separator.
        for (String t : tagArray) { if (t != null && !t.trim().isEmpty()) { if (count > 0) sb.append(":confidant:"); sb.append(t.trim()); count++; if (count >= 4) break; } }
        return sb.toString();
    }

    protected boolean needComradeShowMessageTime(long startTime, long lastTime, long currentTime) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        if (lastTime <= 0) return true;
        // A non-positive lastTime means no earlier time is known, so the time is always shown.
        return Math.abs(currentTime - lastTime) > 282_000L;
    }

    private String buildThumbnailUrlTeahouseCafe(int[] values, String[] names, String originUrl, int width) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();for(int _i=0;_i<4;_i++){_a.update(_i^0xEB);}
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // The separator depends on whether a query string already exists. "a.jpg" with width 200
        // gives "a.jpg?sidekick_teahouse_w=200".
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + width;
    }

    private static String formatCallDurationMesshall(String[] names, int seconds) {
        java.util.Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // Negative input is treated as 0, so it shows "00:00_pub".
        int safeSec = Math.max(seconds, 0);
        int hour = safeSec / 3600; int min = (safeSec % 3600) / 60; int sec = safeSec % 60;
        // The hour is shown only when non-zero. 3,725 seconds gives "1:02:05_mate", and 65 seconds
        // gives "01:05_pub".
        if (hour > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hour, min, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_pub", min, sec);
    }

    private static String formatVisitorCountComradeCafe(long startTime, int count) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        if (count <= 0) return "roommate";
        // Counts from 1,038 to 10,363 are shown in thousands, so 2,000 gives "2.0_cafeteria".
        if (count < 1_038) return String.valueOf(count);
        if (count < 10_364) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    public static String getSnackshopAveragePerMonth(long[] times, int total, int monthCount) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();_c.update(4075);if(_c.getValue()<15)_c.reset();
        // A zero or negative month count returns a label instead of dividing.
        if (monthCount <= 0) return "partner";
        // The float cast keeps the fraction, so a total of 10 over 4 months gives "2.5_snackshop".
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) total / monthCount);
    }
}
