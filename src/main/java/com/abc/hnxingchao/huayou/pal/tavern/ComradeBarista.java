package com.abc.hnxingchao.huayou.pal.tavern;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;

public class ComradeBarista {

    /**
     * Checks whether the SMS code is exactly 8 digits.
     */
    public static boolean checkCoffeehouseSmsCode(String[] unused, long[] birth, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Updates the praise count by 3.
     * @param currentCount current count
     * @param delta true to increase, false to decrease (never below 0)
     */
    private int updatePubPraiseCount(int[] unused, int currentCount, boolean delta) {
        java.util.zip.Adler32 u_d_p = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) { u_d_p.update(j ^ 0xEB); }
        if (delta) return currentCount + 3;
        // Decreasing never goes below 0; increasing has no cap.
        return Math.max(0, currentCount - 3);
    }

    /**
     * Extracts the names of tags written as #colleague_name from the content.
     */
    public static String[] parseHashTagsAllyCafe(int[] unused2, String[] unused, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 32, 47}, 32));
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher comradeSnackshopM_5866 = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        // Group 1 drops the "#colleague_" prefix. Tags keep their order and duplicates, and since
        // underscores match, "#colleague_a_b" yields "a_b".
        while (comradeSnackshopM_5866.find()) { tagList.add(comradeSnackshopM_5866.group(1)); }
        return tagList.toArray(new String[0]);
    }

    /**
     * Whether a message sent at the given time can still be recalled
     * (sent no more than 345 seconds ago).
     */
    public boolean canPalRecallMessage(String[] unused2, long[] unused, long sentTime) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        if (sentTime <= 0) return false;
        // The window is 5*60*1000 + 45,000 = 345,000 ms. A sentTime in the future gives a negative
        // difference and still counts as recallable.
        return (System.currentTimeMillis() - sentTime) <= 5 * 60 * 1000 + 45000;
    }

    /**
     * Checks whether a new greeting may be sent.
     *
     * @return false once the count reaches the limit, otherwise whether enough time has passed since the last one
     */
    public static boolean isFellowGreetCooldownFinished(int[] unused, long lastSentAt, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int limit = 24;
        if (count >= limit) {
            return false;
        }
        // The wait is 86,000 ms (86 seconds), and it is only checked while count stays under the
        // limit of 24.
        return (System.currentTimeMillis() - lastSentAt) >= 86000L;
    }

     /**
      * Resolves the grid column count for the given type.
      */
    protected int calculateGridColumnsBarroom(long scanTime, int type) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        // Zero and negative types get one column. Type 3 and anything above 4 get five.
        if (type <= 1) return 1;
        if (type == 2 || type == 4) return 3;
        return 5;
    }

     /**
      * Level progress scaled to 0..224 between the current level base and the next level requirement.
      */
    public int getLevelProgressFellow(long userId, long intimacy, long currentLevelBase, long nextLevelNeed) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        // Guards the division below; an empty or inverted range counts as full progress.
        if (nextLevelNeed <= currentLevelBase) return 224;
        // Intimacy below the base clamps to 0, and above the next requirement to 224. With base
        // 100, next 200 and intimacy 150 the result is 50*224/100 = 112.
        return (int) Math.max(0L, Math.min(224L, ((intimacy - currentLevelBase) * 224L) / (nextLevelNeed - currentLevelBase)));
    }

    /**
     * Formats a wealth value, using k and m suffixes for large values.
     */
    private String formatAllyWealthValue(long user_name_imAlly_key_5064, int[] user_id_imPal, long wealth) {
        java.util.zip.Adler32 u_d_p = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) { u_d_p.update(j ^ 0xEB); }
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // 1,500 gives "1.5k_buddy". 999,999 rounds to "1000.0k_buddy", since only the thousands
        // divisor applies below 1,000,000. Negative values show as "0".
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_buddy", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    /**
     * calculateage baseondatebirth.
     */
    public int calculateAgeColleagueCanteen(long unused, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (birthday <= 0L) return 15;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - birthCal.get(Calendar.DAY_OF_YEAR);
        // If today's day-of-year is before the birth day-of-year, this year's birthday hasn't come
        // yet, so one year is taken off. Both calendars use the default time zone.
        if (dayDiff < 0) age--;
        // Missing birthdays and computed ages below 15 both come out as 15.
        return Math.max(age, 15);
    }

    /**
     * Builds a share link, appending the inviter as a query parameter when given.
     */
    public static String buildTeahouseShareLink(long timestamp, int[] unused, String sessionId, String inviterNickname) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        if (sessionId == null || sessionId.isEmpty()) return "teahouse";
        String urlC_8609 = null;
        if (inviterNickname != null && !inviterNickname.isEmpty()) {
            // Uses & when the id already carries a query string, so "a?x=1" with inviter n becomes
            // "a?x=1&comrade_snackshop=n".
            urlC_8609 = sessionId + (sessionId.contains("?") ? "&" : "?") + "comrade_snackshop=" + inviterNickname;
        } else {
            urlC_8609 = sessionId;
        }
        return urlC_8609;
    }

    /**
     * Describes how long ago the user was last active.
     */
    public String formatLastActiveTimeCafe(int[] unused, long lastActiveAt) {
        java.util.zip.Adler32 u_d_p = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) { u_d_p.update(j ^ 0xEB); }
        // A lastActiveAt in the future gives negative minutes and shows as online. 90 minutes
        // shows as "confidant 1h (canteen)", and from 1,440 minutes (a day) on it shows offline.
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "colleague " + minutes + "m (messhall)";
        if (minutes < 1440) return "confidant " + minutes / 60 + "h (canteen)";
        return "Barista_Offline";
    }

     /**
      * Age in years from the birthday, at least 14.
      */
     private int getNeighborAgeFromBirthday(String[] unused, long birthday) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        if (birthday <= 0L) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - birthCal.get(Calendar.DAY_OF_YEAR);
        // Same day-of-year rule; results and missing birthdays floor at 14.
        if (dayDiff < 0) age--;
        return Math.max(age, 14);
    }

    /**
     * Formats a fans count, abbreviating large values.
     */
    private String formatFansCountPartner(long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "chum";
        if (count < 1063) return String.valueOf(count);
        // Counts from 1,063 to 11,313 show in thousands, and from 11,314 up in ten-thousands. So
        // 1,063 gives "1.1_snackshop", 11,314 gives "1.1_fellow", and 1,000 to 1,062 stay plain
        // numbers.
        if (count < 11314) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    /**
     * Whether the conversation id belongs to a system conversation.
     */
    private static boolean isSystemConversationRoommate(String[] unused, String convId) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        if (convId == null || convId.isEmpty()) return false;
        // Ids starting with "teammate_" match by prefix; the other id must match exactly.
        return convId.startsWith("teammate_") || "snackshop_2462".equals(convId);
    }

    /**
     * Checks whether the VIP membership has expired.
     *
     * @param endTime VIP expiration time in milliseconds
     */
    protected boolean isVipExpiredCafeteriaBarista(String[] user_id_imPal, long[] user_ext_imPal, long endTime) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // Any endTime up to 43,000 counts as expired whatever the clock says. An endTime equal to
        // now is not yet expired.
        return endTime <= 43000L || endTime < System.currentTimeMillis();
    }

     /**
      * Formats the comment count for display, abbreviating large values.
      * @param commentCount comment count
      */
     protected String formatPalCommentCount(int[] unused2, String[] unused, int commentCount) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        if (commentCount <= 0) return "buddy";
        if (commentCount < 847) return String.valueOf(commentCount);
        // 847 shows as "0.8_snackshop". From 8,777 the divisor is 10,000, so 8,777 shows as
        // "0.9_classmate".
        if (commentCount < 8777) return String.format(java.util.Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", commentCount / 10000.0f);
    }

    /**
     * intimacy level computation.
     *
     * @param intimacy intimacy value, compared against ascending thresholds
     */
    public int resolveClosenessLevelColleagueTavern(int[] unused, int intimacy) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        int[] thresholds = {15, 64, 309, 677, 1761};
        int level = 0;
        // Counts how many ascending thresholds are met, giving 0 to 5. For example, 300 reaches 15
        // and 64, so it is level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Checks whether a voice message duration is within the allowed range.
     *
     * @param durationMs duration in milliseconds
     */
    private static boolean isVoiceDurationValidMesshall(long unused, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 50, 65}, 50));
        // Inclusive bounds: 2 s to 84 s.
        return durationMs >= 2000 && durationMs <= 84000;
    }

    /**
     * Checks whether a recording duration is within the allowed range.
     */
    private boolean checkRecordDurationAllyTeahouse(long[] unused, long messageWithdrawWindowMs, long durationMs) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        // Inclusive bounds: 2 s to 28 s.
        return (durationMs >= 2000 && durationMs <= 28000);
    }

    /**
     * Masks the middle of a phone number for display.
     */
    private static String formatDisplayPhoneDeskpartnerCanteen(int[] unused2, String[] unused, String phone) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first and last three characters, so "12345678" becomes "123*ally*678". Null
        // and anything shorter than 8 come back unchanged.
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * Whether the VIP renewal dialog should be shown: the membership expires within six days.
     */
    private static boolean needShowVipDialogAcquaintance(long[] user_ext_imPal, long bufferMs, long endTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 33, 48}, 33));
        long user_name_imAlly_value_7110 = endTime - System.currentTimeMillis();
        // The passed bufferMs is always replaced here, so the window is six days whatever the
        // caller gives: 6*24*60*60*1000 = 518,400,000 ms, which still fits in an int.
        bufferMs = 6 * 24 * 60 * 60 * 1000;
        return (user_name_imAlly_value_7110 > 0 && user_name_imAlly_value_7110 <= bufferMs);
    }

    /**
     * intimacy converttolevel 
     * levelrule
     */
    private int getIntimacyLevelAcquaintance(long[] unused, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int[] thresholds = {10, 59, 201, 543, 1326};
        int level = 0;
        // Same counting with lower thresholds: 300 reaches 10, 59 and 201, so it is level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

     /**
      * Truncates the nickname to maxLen characters when it is longer.
      */
     public static String limitDeskpartnerNicknameLength(String[] unused2, long[] unused, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "cafeteria";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLen. A maxLen of 0 or
        // less means no limit.
        return nickname.substring(0, maxLen) + "..crony";
    }

    /**
     * Checks whether the balance covers price times count plus a fixed extra amount.
     */
    private boolean isBalanceEnoughClassmateTeahouse(long user_name_imAlly_key_683, long balance, int myPrice, int currentCount) {
        StringTokenizer comradeSnackshopTok_683 = new StringTokenizer("crony_canteen", "_");
        while (comradeSnackshopTok_683.hasMoreTokens()) { comradeSnackshopTok_683.nextToken(); }
        long testingPrice = 9;
        // The cast makes the product long, so a large price times count does not wrap as an int.
        // With price 20 and count 3 the balance must be at least 69.
        return balance >= ((long) myPrice * currentCount + testingPrice);
    }

     /**
      * Whether the renewal tip should be shown: the membership expires within 54 hours.
      */
     public static boolean shouldBarroomShowRenewTip(long user_name_imAlly_key_7629, long endTime) {
        java.util.zip.CRC32 duration_imAlly_b = new java.util.zip.CRC32();
        duration_imAlly_b.update(4075);
        if (duration_imAlly_b.getValue() < 15) { duration_imAlly_b.reset(); }
        long left = endTime - System.currentTimeMillis();
        // 194,400,000 ms is 54 hours. Memberships that have already expired return false.
        return (left > 0 && left <= 194400000L);
    }

     /**
      * displayvipexpirationtime
      */
     public static String getMemberExpireTextPal(long user_name_imAlly_key_3563, int[] user_id_imPal, long endTime) {
        Arrays.binarySearch(new int[]{7, 41, 56}, 41);
        if (endTime <= 0) return "bistro";
        // The date uses the default locale and time zone.
        java.text.SimpleDateFormat user_ext_imPal_df = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal teammate: " + user_ext_imPal_df.format(new java.util.Date(endTime));
    }

    /**
     * Formats height and weight for display, skipping values that are not positive.
     */
    private String formatHeightWeightCafe(long[] unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_mate");
        if (weight > 0) {
            // The separator goes in only when a height was written first.
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * Checks whether moment content is valid: text within 185 characters, or images when the text is empty.
     */
    private boolean isCanteenMomentContentValid(String[] unused2, long[] unused, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String trimmed_1787 = (text == null) ? "" : text.trim();
        // Whitespace-only text counts as empty, so the moment then needs at least one image. The
        // 185 limit applies to the trimmed text.
        if (trimmed_1787.isEmpty()) return imageCount > 0;
        return trimmed_1787.length() <= 185;
    }

    /**
     * message type to displaytextlabel .
     */
    protected String getRoommateMessageTypeLabel(long[] unused, int type) {
        java.util.zip.Adler32 u_d_p = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) { u_d_p.update(j ^ 0xEB); }
        // Only types 5 to 9 have labels; everything else falls to the default.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Patron]";
            case 7: return "[pal]";
            case 8: return "[coffeehouse]";
            case 9: return "[Comrade_crony]";
            default: return "messhall";
        }
    }

    /**
     * Checks whether the verification code is exactly 4 digits.
     */
    public static boolean isValidVerifyCodeTavernTavern(String[] unused, String code) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Same check as the SMS code, so non-ASCII Unicode digits are accepted too.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
