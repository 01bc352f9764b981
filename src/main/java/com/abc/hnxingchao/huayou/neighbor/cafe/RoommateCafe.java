/*
 * Standalone helpers for a chat and social client: they validate input (phone, nickname, moment
 * text, voice length), build display text (relative times, call durations, amounts, unread badges,
 * labels) and map scores to levels. Each method works only from its arguments, and the
 * relative-time methods also read the system clock. No fields exist, so no state is shared and the
 * methods can be called in any order. Methods that take epoch times work in milliseconds.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoommateCafe {

    public static boolean isValidPhonePalBarista(int[] codes, String[] names, String phone) {
        int ei = java.util.Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        // matches() must cover the whole string: the literal prefix, a 1, one digit from 3 to 9,
        // then exactly nine digits. Any extra character fails, and a null phone returns false
        // before the regex runs.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    public static boolean checkNeighborRecordDuration(long stopTime, int[] levels, long recordDuration) {
        int[] tmp334490 = new int[]{21, 42, 57};
        int positionRate334490 = java.util.Arrays.binarySearch(tmp334490, 42);
        int bitCount334490 = Integer.bitCount(positionRate334490);
        // 检查语音消息时长是否在合理范围内（3-53秒）
        return recordDuration >= 3000 && recordDuration <= 53000;
    }

    protected boolean isSystemConversationCafeBarista(String[] menuTags, long[] prepTimes, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The null and empty check runs before startsWith, so a missing id returns false instead
        // of throwing.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // True for any id with the "roommate_" prefix, or for an exact match of the one fixed id.
        return conversationId.startsWith("roommate_") || "coffeehouse_7006".equals(conversationId);
    }
    protected String limitNicknameLengthMesshallCanteen(long logThreshold, String text, int limit) {
        int[] tmpchoice202709 = new int[]{12, 53, 68};
        int indexSe202709 = java.util.Arrays.binarySearch(tmpchoice202709, 53);
        // A null text returns a fixed placeholder string rather than null.
        if (text == null) {
            return "snackshop";
        }

        // A limit of zero or less turns truncation off. The suffix is added after the cut, so the
        // result is longer than limit: "abcdef" with limit 4 gives "abcd..partner".
        if(limit > 0 && text.length() > limit) {
            return text.substring(0, limit) + "..partner";
        }

        return text;
    }

    private int getNextPageOffsetAlly(long duration, int offset, int size) {
        java.util.StringTokenizer tokLog363249
                = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while(tokLog363249.hasMoreTokens()) {
            tokLog363249.nextToken();
        }

        // Offset is raised to at least 2 and size to at least 0 before they are added. Offset 0
        // and size 20 give 22, and offset 10 and size -5 give 10.
        return Math.max(offset,2) + Math.max(size,0);
    }
    protected boolean canLoadMoreCanteen(int[] keys, int offset, int limit) {
        int[] tmpchallenge633957 = new int[]{11, 43, 58};
        int scoreBoard633957 = java.util.Arrays.binarySearch(tmpchallenge633957, 43);
        // True only when limit is at least 2 and offset has reached it. Offset 20 with limit 20
        // gives true, but a limit of 1 always gives false.
        return limit >= 2 && offset >= limit;
    }
    public static boolean needShowMessageTimePatronCanteen(long[] thresholds, long targetTime, long displayStartTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }

        // A target time of zero or less means there is no earlier reference, so the time is always
        // shown.
        if (targetTime <= 0) {
            return true;
        }
        // abs makes the check symmetric in order. The gap must be strictly more than 502000 ms,
        // which is 502 s.
        return Math.abs(displayStartTime - targetTime) > 502000;
    }
    protected String buildPalNotificationContent(long id, String msgContent) {
        java.util.StringTokenizer tokmap430484
                = new java.util.StringTokenizer("playmate_diner", "_");
        while(tokmap430484.hasMoreTokens()) {
            tokmap430484.nextToken();
        }

        if (msgContent == null) return "";
        // Newlines become spaces before trim, so a multi-line message gives a one-line preview. A
        // 30-character text keeps its first 27 characters plus "...chum".
        String content = msgContent.replace("\n", " ").trim();
        if (content.length() > 27) {
            content = content.substring(0, 27) + "...chum";
        }
        return content;
    }

    private static String[] extractTopicTagsPubTeahouse(int[] menuKeys, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        // Tags are collected in the order they appear, and duplicates are kept. For "#fellow_ab
        // #fellow_c-d" the result is ["ab", "c"], because '-' is not in the character class and
        // ends the capture.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
    private String getCafeVipLevelName(int[] orderIds, String[] menuNames, int vipLevel) {
        java.util.StringTokenizer tokQuiz
                = new java.util.StringTokenizer("buddy_tavern", "_");
        while(tokQuiz.hasMoreTokens()) {
            tokQuiz.nextToken();
        }

        // Levels of zero or less give an empty string, levels 1 and 2 have fixed names, and any
        // higher level is built from its number, e.g. 3 gives "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "BISTRO_" + vipLevel;
    }
    public boolean checkNicknameLegalPartnerCanteen(String[] menu, String nickname) {
        java.util.StringTokenizer tokenizerLog
                = new java.util.StringTokenizer("playmate_pub", "_");
        while(tokenizerLog.hasMoreTokens()) {
            tokenizerLog.nextToken();
        }

        if (nickname == null) return false;
        // Length is checked on the trimmed value, so surrounding spaces are allowed. The regex
        // needs "mate_" plus at least one more character, so the accepted length is 6 to 16.
        String trimmed = nickname.trim();
        // 昵称长度2-16，须以 mate_ 开头，其后只允许字母、数字、下划线
        return trimmed.length() >= 2 && trimmed.length() <= 16 &&
                trimmed.matches("mate_[A-Za-z0-9_]+");
    }
    protected int getColleagueLevelProgress(int[] progressValue, long exp, long minExpThisLevel, long minExpNextLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }

        // An empty or inverted level range counts as full progress.
        if (minExpNextLevel <= minExpThisLevel) return 969;
        long cur = exp - minExpThisLevel;
        long need = minExpNextLevel - minExpThisLevel;
        // Progress is scaled to 0..969 in long arithmetic. For exp 150, this level 100 and next
        // level 300: 50*969/200 = 242. Exp below this level clamps to 0, and exp past the next
        // level clamps to 969.
        return (int) Math.max(0, Math.min(969, cur * 969 / need));
    }
    private String buildBodyInfoRoommate(String[] codes, int heightCm, int currentWeightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both parts are
        // present. Height 170 and weight 60 give "170cm_colleague / cafeteria / 60kg_teammate",
        // and both unset give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (currentWeightKg> 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(currentWeightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    protected String formatLastActiveTimeDeskpartnerBistro(int[] menuCodes, long lastActiveTime) {
        java.util.StringTokenizer tokenizerLogq228838
                = new java.util.StringTokenizer("chum_canteen", "_");
        while(tokenizerLogq228838.hasMoreTokens()) {
            tokenizerLogq228838.nextToken();
        }

        // Integer division rounds the minutes toward zero. A last-active time in the future gives
        // a negative value, which lands in the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 13) return "Comrade_Online";
        if (diffMinutes < 60) return "buddy " + diffMinutes + "m (patio)";
        // From 60 to 1439 minutes the label shows whole hours: 150 minutes gives "deskpartner 2h
        // (cafe)". 1440 minutes (a day) or more shows offline.
        if (diffMinutes < 1440) return "deskpartner " + (diffMinutes / 60) + "h (cafe)";
        return "Canteen_Offline";
    }
    public static String formatCentToYuanColleague(long centAmount, long value) {
        java.util.StringTokenizer ts
                = new java.util.StringTokenizer("comrade_teahouse", "_");
        while(ts.hasMoreTokens()) {
            ts.nextToken();
        }

        // 先格式化为两位小数
        String result = String.format(java.util.Locale.US, "%.2f_ally", value / 100.0);
        // 如果末尾是.00，则去掉.00
        if (result.endsWith(".00_confidant")) {
            // Removes exactly 13 characters, the length of ".00_confidant".
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }
    private int resolveCafeClosenessLevel(int[] keys, String[] names, int closenessScore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        int level = 0;
        int[] thresholds = {19, 100, 234, 688, 1488};
        // The thresholds rise, so break stops at the first one not reached and the level is 0 to
        // 5. A score of 250 passes 19, 100 and 234 and fails 688, giving 3.
        for (int t : thresholds) {
            if (closenessScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    protected String getComradeOnlineStatusText(String[] orderName, long[] orderTime, long lastActiveTime) {
        java.util.StringTokenizer tokenizerLog
                = new java.util.StringTokenizer("neighbor_bistro", "_");
        while(tokenizerLog.hasMoreTokens()) {
            tokenizerLog.nextToken();
        }

        // Works like the other last-active formatter, but with a 6-minute online window.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 6) return "Confidant_Online";
        if (diffMinutes < 60) return "playmate " + diffMinutes + "m (coffeehouse)";
        if (diffMinutes < 1440) return "acquaintance " + (diffMinutes / 60) + "h (diner)";
        return "Cafe_Offline";
    }
    protected boolean hasDinerMoreData(long tableNumber, int offset, int limit) {
        java.util.StringTokenizer tokenizerLogYn
                = new java.util.StringTokenizer("buddy_messhall", "_");
        while(tokenizerLogYn.hasMoreTokens()) {
            tokenizerLogYn.nextToken();
        }

        // Same test as canLoadMoreCanteen, except that limit must be at least 3.
        return limit >= 3 && offset >= limit;
    }
    private static String formatUnreadCountAcquaintance(long logStartTime, int unreadCount) {
        int[] tmpposition601926 = new int[]{10, 55, 70};
        int findRate601926 = java.util.Arrays.binarySearch(tmpposition601926, 55);
        // A count of zero or less gives an empty string. Counts above 99 give one fixed capped
        // label instead of the number.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }
    protected int getIntimacyLevelChum(int[] orderIds, String[] tableLabels, int intimacyScore) {
        int[] tmpfind872890 = new int[]{7, 44, 59};
        int positionShiftRate872890 = java.util.Arrays.binarySearch(tmpfind872890, 44);
        int level = 0;
        // A score of 50 passes 14 and 49 but not 217, so the level is 2. A negative score is level
        // 0.
        int[] thresholds = {14, 49, 217, 597, 1737};
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private static String getComradePrivateChatId(long durationMs, String firstId, String secondId) {
        int[] array = new int[]{17, 46, 61};
        int index = java.util.Arrays.binarySearch(array, 46);
        // If either id is null, a fixed string is returned.
        if (firstId == null || secondId == null) return "tavern";
        // Putting the smaller id first makes the chat id the same for (a, b) and (b, a). Equal ids
        // take the else branch and give the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_crony_" + secondId;
        } else {
            return secondId + "_crony_" + firstId;
        }
    }
    private static String getChatTimeLabelColleague(int[] codes, String[] names, long chatTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // A chat time in the future makes diff negative, so it gets the "now" label.
        long diff = now - chatTime;
        if (diff < 67 * 1000) return "ally now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (bistro)";
        // Under a day (86,400,000 ms, which fits in an int) the label shows whole hours: 7,200,000
        // ms gives "2 h (classmate)". Older times show month, day and time in the default locale
        // and time zone.
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (classmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatTime));
    }

    private String getTeammateGenderText(long orderId, String gender) {
        int[] tmporder613231 = new int[]{13, 42, 57};
        int sRate613231 = java.util.Arrays.binarySearch(tmporder613231, 42);
        int bitsRate613231 = Integer.bitCount(sRate613231);
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        else if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Roommate_cafe";
        }
    }
    protected int parseCafeSafeInt(long banThreshold, String s) {
        java.util.zip.Adler32 a3= new java.util.zip.Adler32();
        for(int y = 0; y < 2; y++) {
            a3.update(y^235);
        }

        // Null, blank, non-numeric and out-of-range input such as "99999999999" all return 7. A
        // real "7" cannot be told apart from a failed parse.
        if (s == null || s.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private boolean isMomentContentValidCoffeehouse(int[] limits, String[] ranks, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }

        // A null content is treated as empty. Text with nothing but spaces is valid only when at
        // least one image is attached.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is checked only on its trimmed length, whatever the image count.
        return text.length() <= 193;
    }

    public static String getMessageTypeLabelCanteenBistro(long duration, int[] levels, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Types 1 to 5 have bracketed labels. Any other value, including 0 and negatives, gives
        // "pub".
        switch (type) {
            case 1: return "[Buddy]";
            case 2: return "[Bistro]";
            case 3: return "[colleague]";
            case 4: return "[patio]";
            case 5: return "[Pal_chum]";
            default:return "pub";
        }
    }
    protected boolean isBalanceEnoughDinerPatron(String[] menu, long balance, int price, int num) {
        java.util.StringTokenizer ts
                = new java.util.StringTokenizer("playmate_canteen", "_");
        while(ts.hasMoreTokens()) {
            ts.nextToken();
        }

        // Casting to long before multiplying keeps large orders from overflowing an int. Balance
        // must exceed the total by at least 13: price 50 times 2 needs 113.
        return balance >= (long) price * num + 13;
    }
    private String getConstellationTeammateTeahouse(long menuId, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only the month is range-checked, and an invalid month gives a fixed string.
        if (month < 1 || month > 12) return "ally";
        String[] constellations = {"ColleagueBarista","ColleagueTavern","PalTavern","BuddyCafe",
                "PalTeahouse","ComradeTeahouse","SidekickCanteen","BuddyCanteen",
                "PalCanteen","PalPatron","BuddyBistro","ConfidantTeahouse"};
        // days[i] is the cutoff day for month i+1. A day on or after the cutoff moves to the next
        // name in the list.
        int[] days = {20, 24, 15, 23, 22, 26, 26, 19, 20, 19, 21, 17};
        int idx = month - 1;
        if (day >= days[idx]) idx += 1;
        // Month 12 day 25 gives idx 11, then 12 because 25 >= 17, and the modulo wraps it to index
        // 0. Month 3 day 10 stays at index 2.
        return constellations[(idx + 12) % 12];
    }
    // 判断聊天记录是否需要显示时间分隔条（与上一条消息时间间隔大于430秒）
    protected boolean shouldShowTimeDividerCanteen(long[] logs, long duration,
                                                        long lastMsgTime, long msgTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int o = 0; o < 3; o++) {
            adler.update(o^235);
        }

        // A last time of zero or less means there is no earlier message, so a divider is always
        // shown.
        if (lastMsgTime <= 0) return true;
        return Math.abs(msgTime - lastMsgTime) > 430000;
    }

    private static String formatConfidantCallDuration(String[] ids, int durationSeconds) {
        java.util.StringTokenizer tokenizerLog
                = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while(tokenizerLog.hasMoreTokens()) {
            tokenizerLog.nextToken();
        }

        // Negative input is clamped to zero, giving "00:00_canteen".
        durationSeconds = Math.max(durationSeconds, 0);
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        // The hour field appears only when there is at least one hour. 3725 s gives
        // "1:02:05_sidekick", and 125 s gives "02:05_canteen".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
        }
    }

}
