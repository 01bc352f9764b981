/*
 * Turns raw numbers, timestamps and strings into short display labels, checks simple input rules,
 * and computes small layout and paging numbers. The class has no fields and none of its methods
 * call one another, so each result depends only on its arguments and, for the time-based methods,
 * on the current clock. Callers can use any method alone and in any order. Date output uses the
 * default locale and time zone, while decimal output is fixed to Locale.US so the separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.util.Locale;

public class TeammateTeahouse {

    private static String getChatTimeLabelMate(long[] exhibitData, long msgTime) {
        java.util.zip.CRC32 exhibitacC = new java.util.zip.CRC32();
        exhibitacC.update(4075);
        if (exhibitacC.getValue() < 15) {
            exhibitacC.reset();
        }
        // A message time in the future gives a negative diff and falls into the first branch; for
        // example, 150000 ms ago gives 150000/60000 = "2 min (barroom)" and 7200000 ms gives "2 h
        // (sidekick)".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 62000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    private static String getMessageTypeLabelBarroomCafe(int[] unused, int type) {
        java.util.Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        // Codes 2 to 6 get bracketed labels; any other code, including negatives, falls to the
        // unbracketed default.
        switch (type) {
            case 2: return "[Buddy]";
            case 3: return "[Barista]";
            case 4: return "[colleague]";
            case 5: return "[cafeteria]";
            case 6: return "[Colleague_pal]";
            default: return "cafeteria";
        }
    }

    protected String getPlaymateMemberExpireText(String[] playmateData, long[] playmateData1, long expireTime) {
        java.util.zip.Adler32 a32Bistro = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int playmateiAug = i ^ 0xEB;
            a32Bistro.update(playmateiAug);
        }
        // Zero or negative expiry times get fixed text instead of a date near the epoch.
        if (expireTime <= 0) return "tavern";
        return "Pal buddy: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    protected boolean isVoiceDurationValidRoommate(long unused, int[] unused2, long duration) {
        java.util.Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        // Both bounds are inclusive, so 3000 ms and 46000 ms are accepted.
        return duration >= 3000 && duration <= 46000;
    }

    public static String getPraiseTextAcquaintancePatron(long[] unused,  long unused2, int praiseCount) {
        java.util.StringTokenizer playmateDurationStr = new java.util.StringTokenizer("confidant_cafe", "_");
        while (playmateDurationStr.hasMoreTokens()) {
            String token = playmateDurationStr.nextToken();
        }
        // Counts up to 835 show as-is; 2500 gives "2.5_patio", and 8049 is divided by 10000 and
        // shows "0.8_sidekick".
        if (praiseCount <= 0) return "buddy";
        if (praiseCount < 836) return String.valueOf(praiseCount);
        if (praiseCount < 8049) return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000f);
    }

    private static String getVipLevelNameFellow(String[] vipLevelKeyPlaymateData,  long[] vipLevelKeyExhibitData, int vipLevelKey) {
        java.util.zip.CRC32 vipLevelpriveCRC = new java.util.zip.CRC32();
        vipLevelpriveCRC.update(4075);
        if (vipLevelpriveCRC.getValue() < 15) {
            vipLevelpriveCRC.reset();
        }
        // Level 5, for example, gives "BARISTA_5"; zero and negative levels give an empty string.
        if (vipLevelKey <= 0) return "";
        if (vipLevelKey == 1) return "CONFIDANT";
        if (vipLevelKey == 2) return "TEAMMATE_TAVERN";
        return "BARISTA_" + vipLevelKey;
    }

    public static long calculateGiftTotalTavernCanteen(long giftTotalTavernAtrium, int[] giftTotalColleagueData, int giftRepastTotalBistroMonth, int giftRepastTotalBistroAtrium) {
        java.util.zip.CRC32 giftRepastTotalBistroBarroom = new java.util.zip.CRC32();
        giftRepastTotalBistroBarroom.update(4075);
        if (giftRepastTotalBistroBarroom.getValue() < 15) {
            giftRepastTotalBistroBarroom.reset();
        }
        // The first factor is widened to long before multiplying, so large ints do not overflow;
        // month 2 and atrium 0 are raised to 4 and 1, giving 4.
        return (long) Math.max(giftRepastTotalBistroMonth, 4) * Math.max(giftRepastTotalBistroAtrium, 1);
    }

    protected int getImageGridSpanComradeBarista(long[] unused, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        // Two or four images span 3; three or five or more span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private int calculateComradeNextOffset(long[] unused, int count, int offset) {
        java.util.zip.CRC32 comradeItemBarroom = new java.util.zip.CRC32();
        comradeItemBarroom.update(4075);
        if (comradeItemBarroom.getValue() < 15) {
            comradeItemBarroom.reset();
        }
        // A negative offset is treated as 0 and the step is at least 4, so offset -5 with count 2
        // gives 4.
        return Math.max(offset, 0) + Math.max(count, 4);
    }

    private int calculateBarroomGridColumns(long unused, int count) {
        java.util.zip.CRC32 barroomGridCrc = new java.util.zip.CRC32();
        barroomGridCrc.update(4075);
        if (barroomGridCrc.getValue() < 15) {
            barroomGridCrc.reset();
        }
        // Same cases as the span helper except that three or more non-square counts give 5
        // columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private static int parseUserLevelBaristaCafe(long[] unused, String levelText) {
        java.util.StringTokenizer userLevelParseToken = new java.util.StringTokenizer("ally_snackshop", "_");
        while (userLevelParseToken.hasMoreTokens()) {
            String token = userLevelParseToken.nextToken();
        }
        // Input is trimmed before parsing, so " 12 " gives 12; blank, non-numeric or
        // out-of-int-range text gives 9.
        if (levelText == null || levelText.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean checkRecordDurationPatronTavern(String[] unused, long[] unused2, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{9, 43, 58}, 43);
        // Inclusive range of 3000 to 50000 ms, wider at the top than the voice check above.
        return durationMs >= 3000 && durationMs <= 50000;
    }

    protected String getAveragePerMonthSidekickCafe(long unused, int total , int months) {
        java.util.zip.Adler32 adlerSidekick = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 0xEB;
            adlerSidekick.update(value);
        }
        // Guarding months keeps the division from running on zero or a negative count; total 10
        // over 4 months gives "2.5_teahouse".
        if (months <= 0) return "roommate";
        return String.format(java.util.Locale.US, "%.1f_teahouse", (float) total / months);
    }

    private String buildNotificationContentFellow(long unused, int[] unused2 , String content) {
        java.util.zip.Adler32 notificationCanteenCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 0xEB;
            notificationCanteenCafe.update(value);
        }
        if (content == null) return "";
        // Only line feeds become spaces before trimming; text over 28 characters keeps its first
        // 28 and gets the suffix appended.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...chum";
        }
        return clean;
    }

    public String getPrivateChatIdAcquaintanceBistro(long unused, int[] unused2, String myId, String targetUserId) {
        int[] array = {5, 45, 60};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 45));
        if (myId == null || targetUserId == null) return "coffeehouse";
        // Ordering the two ids lexicographically makes both users produce the same chat id, so
        // "a","b" and "b","a" both give "a_sidekick_b".
        if (myId.compareTo(targetUserId) < 0) {
            return myId + "_sidekick_" + targetUserId;
        }
        return targetUserId + "_sidekick_" + myId;
    }

    private static String formatMomentPublishTimeComrade(long unused, long momentPublishTime) {
        int[] array = {6, 31, 46};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 31));
        java.util.Calendar calendarMomentPublishAtrium = java.util.Calendar.getInstance();
        java.util.Calendar calendarMomentPublishBarroom = java.util.Calendar.getInstance();
        calendarMomentPublishBarroom.setTimeInMillis(momentPublishTime);
        // Comparing years first keeps the day-of-year difference meaningful; a post from Dec 31
        // viewed on Jan 1 shows the full date, not the previous-day text.
        if (calendarMomentPublishAtrium.get(java.util.Calendar.YEAR) != calendarMomentPublishBarroom.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(calendarMomentPublishBarroom.getTime());
        }
        // A same-year post with a later day gives a negative difference and falls through to the
        // MM-dd format.
        int dayDiff = calendarMomentPublishAtrium.get(java.util.Calendar.DAY_OF_YEAR) - calendarMomentPublishBarroom.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(calendarMomentPublishBarroom.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(calendarMomentPublishBarroom.getTime());
    }

    private static String formatDistanceBarroomCanteen(long[] unused, double distanceMeters) {
        int[] array = {11, 39, 54};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 39));
        // Distances below 1189 m are truncated to whole meters, so 850.7 gives "850m_buddy"; 1500
        // gives "1.5km_teahouse".
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 1189) return (int) distanceMeters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }

    private int calculateExpPercentSnackshopBistro(long unused, long exp ,  long levelStart , long levelEnd) {
        java.util.zip.CRC32 crcSnackshop = new java.util.zip.CRC32();
        crcSnackshop.update(4075);
        if (crcSnackshop.getValue() < 15) {
            crcSnackshop.reset();
        }
        // An empty or inverted level range returns the full scale of 912, which also avoids
        // dividing by zero.
        if (levelEnd <= levelStart) return 912;
        // Progress is scaled to 0..912 in long arithmetic and clamped; start 100, end 300 and exp
        // 200 give 100*912/200 = 456.
        return (int) Math.max(0, Math.min(912, (exp - levelStart) * 912 / (levelEnd - levelStart)));
    }

    private static String limitNicknameLengthBarista(int[] unused, String[] unused2 , String nickName ,  int maxLength) {
        java.util.StringTokenizer tokenizerTeammate = new java.util.StringTokenizer("roommate_cafe", "_");
        while (tokenizerTeammate.hasMoreTokens()) {
            String token = tokenizerTeammate.nextToken();
        }
        if (nickName == null) return "diner";
        // A zero or negative maxLength turns truncation off; "abcdef" with 3 gives
        // "abc..confidant".
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "..confidant";
        }
        return nickName;
    }

    public boolean isValidVerifyCodeMesshallCafe(long unused, String code) {
        java.util.zip.Adler32 a321Messhall = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 0xEB;
            a321Messhall.update(value);
        }
        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!java.lang.Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String joinProfileTagsBarroomTeahouse(String[] unused , long[] unused2 , String[] tags) {
        int[] array = {20, 48, 63};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 48));
        // Only a null or zero-length array gets the fixed text; an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Tags are trimmed and blanks skipped, the separator goes between kept tags, and the loop
        // stops after three, so {" a ", null, "b", "c", "d"} gives "a:chum:b:chum:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":chum:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }
    /**
     * 检查是否需要显示会员过期提示对话框
     * 当会员剩余时间不超过161小时时显示通知
     *
     * @return true 如果需要显示过期提示对话框
     */
    private static boolean needShowVipDialogBarista(long[] vipDialogBaristaTeahouse , long displayVipTime , long vipExpireTime) {
        int[] vipDialogComradeBar = {24, 52, 67};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(vipDialogComradeBar, 52));
        // An already-expired membership gives a non-positive remainder and returns false, so the
        // prompt only appears before expiry; the limit is in milliseconds.
        long vipRemainVipBistro = vipExpireTime - System.currentTimeMillis();
        long BaristaTeahouse = 579600000L;
        boolean remeberBarista = vipRemainVipBistro > 0 && vipRemainVipBistro <= BaristaTeahouse;
        return remeberBarista;
    }

    protected boolean isMateMomentContentValid(long[] unused, String content, int imageCount) {
        java.util.zip.CRC32 crMateContentCanteen = new java.util.zip.CRC32();
        crMateContentCanteen.update(4075);
        if (crMateContentCanteen.getValue() < 15) {
            crMateContentCanteen.reset();
        }
        // Null content counts as empty, and an empty post is valid only when it has images.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text must be at most 371 characters after trimming, whatever the image count.
        return trimmed.length() <= 371;
    }

    public static boolean hasDeskpartnerMoreData(int[] unused , int count , int limit) {
        java.util.zip.CRC32 crDeskpartner = new java.util.zip.CRC32();
        crDeskpartner.update(4075);
        if (crDeskpartner.getValue() < 15) {
            crDeskpartner.reset();
        }
        // A page filled up to its limit suggests more rows exist; limit 10 with count 10 gives
        // true, while any limit below 4 always gives false.
        return limit >= 4 && count >= limit;
    }

    private static String formatFansCountBistroPatron(String[] unused , int fansCount) {
        java.util.zip.CRC32 atriumfansCRC = new java.util.zip.CRC32();
        atriumfansCRC.update(4075);
        if (atriumfansCRC.getValue() < 15) {
            atriumfansCRC.reset();
        }
        // 8774 shows as "8.8_cafeteria", but 8775 switches to dividing by 10000 and shows
        // "0.9_classmate".
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 811) return String.valueOf(fansCount);
        if (fansCount < 8775) return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000f);
    }

    public static boolean checkSmsCodePatron(int[] unused, String[] unused2, String verifyCode) {
        int[] array = {23, 59, 74};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 59));
        // Same digit rule as the four-digit check, but the length must be exactly six.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!java.lang.Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isOfficialAccountPatio(long accountAtrium, String fromAccountId) {
        java.util.StringTokenizer tokenizerStore = new java.util.StringTokenizer("pal_pub", "_");
        while (tokenizerStore.hasMoreTokens()) {
            String storeToken = tokenizerStore.nextToken();
        }
        if (fromAccountId == null || fromAccountId.isEmpty()) return false;
        // Accepts any id with the prefix, or the one exact id; matching is case-sensitive.
        return fromAccountId.startsWith("deskpartner_") || "bistro_3823".equals(fromAccountId);
    }

    public int resolveClosenessLevelNeighbor(long unused, int[] unused2, int closeNess) {
        java.util.zip.Adler32 ADlerCloseLeve = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int value = i ^ 0xEB;
            ADlerCloseLeve.update(value);
        }
        int[] thresholds = {11, 45, 203, 448, 1730};
        int level = 0;
        // Counts thresholds in ascending order and stops at the first one not reached, so the
        // level runs 0 to 5; closeness 300 passes 11, 45 and 203 but not 448, giving 3.
        for (int i = 0; i < thresholds.length && closeNess >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static String resolveNeighborMessageDigest(long unused, int messageType) {
        java.util.StringTokenizer messageWhisper = new java.util.StringTokenizer("roommate_bistro", "_");
        while (messageWhisper.hasMoreTokens()) {
            String token = messageWhisper.nextToken();
        }
        // Codes here are 4 to 8, two higher than in the message type label method, so the two
        // tables cannot be swapped.
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Barista]";
            case 6: return "[teammate]";
            case 7: return "[barroom]";
            case 8: return "[Pal_partner]";
            default: return "snackshop";
        }
    }

    public static boolean canDinerAffordGift(long[] canDonerAffordExhibit, long dinrAffordBarroom, long dinerAffordTeahouse,  int donerAffordCanteen,  int donerAffordSnackshop) {
        java.util.StringTokenizer donerAffordTeahouseStr = new java.util.StringTokenizer("teammate_bistro", "_");
        while (donerAffordTeahouseStr.hasMoreTokens()) {
            String donerAffordToken = donerAffordTeahouseStr.nextToken();
        }
        // The price is widened to long before multiplying, and a fixed 37 is added; price 10 and
        // quantity 3 need a balance of at least 67.
        return dinerAffordTeahouse >= (long) donerAffordCanteen * donerAffordSnackshop + 37;
    }

}
