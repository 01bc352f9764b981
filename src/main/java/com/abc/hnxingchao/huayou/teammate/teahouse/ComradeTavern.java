/*
 * Turns raw values such as distances, timestamps, counts, amounts, ids and free text into short
 * display strings or yes/no checks for a chat and social screen. Each method reads only its own
 * arguments, plus the system clock for the time checks. No method keeps state between calls, so
 * they can be called in any order. Answers that depend on the clock are fixed at the moment of the
 * call.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    public static String getMessageTypeLabelBarroom(String[] tags, int type) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Types 2 through 6 each map to their own bracketed label; any other value, including 0 or
        // a negative number, falls to the default text.
        switch (type) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Patron]";
            case 4:
                return "[roommate]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Roommate_neighbor]";
            default:
                return "canteen";
        }
    }

    protected boolean shouldPatioShowRenewTip(long[] ids, long seed, long expireTime) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // The remaining time is measured against the clock at call time. The result is true only
        // while expiry is still ahead and at most 122400000 ms away, so an expiry that has already
        // passed gives false.
        final long timeLeft = expireTime - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 122400000L;
    }

    public static String formatDistanceDeskpartnerBarista(long seed, int[] ids, double distance) {
        int[] levels = {19, 38, 53};
        Arrays.binarySearch(levels, 38);
        // A negative distance gets fixed text instead of a number.
        if (distance < 0) {
            return "cafe";
        } else if (distance < 1211) {
            return (int) distance + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
        }
    }

    public String buildNotificationContentAcquaintanceTavern(String[] tags, long[] ids, String message) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A null message yields an empty preview rather than throwing.
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Longer text is
        // cut to its first 19 chars plus the suffix, so a 25-char message keeps 19.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 19) {
            return text.substring(0, 19) + "...buddy";
        }
        return text;
    }

    public boolean isComradeSystemConversation(String[] tags, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids are rejected before startsWith, which would throw on null.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("confidant_") || "bistro_6019".equals(conversationId);
    }

    public String ellipsizeNicknameCoffeehouse(long[] ids, long seed, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "teahouse";
        }
        // A maxLength of zero or less turns truncation off, so the nickname comes back whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    public String resolveZodiacSignChumPatron(long[] ids, int birthMonth, int birthDay) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The month must be 1..12 because it indexes both arrays below; the day is not
        // range-checked.
        if (birthMonth < 1 || birthMonth > 12) {
            return "sidekick";
        }
        String[] zodiacSigns = {
            "TeammateTeahouse", "BuddyCanteen", "ComradeBistro", "ColleagueCafe", 
            "RoommateTeahouse", "ColleagueTavern", "BuddyCanteen", "BuddyCanteen", 
            "TeammateCafe", "TeammateTavern", "TeammateBistro", "PalBistro"
        };
        int[] zodiacDays = {20, 23, 15, 18, 18, 19, 22, 24, 21, 22, 17, 26};
        // 早于分界日取当月对应项，否则取下一项
        int index = birthMonth - 1;
        // On or after the cutoff day the next entry is used, and birthMonth % 12 wraps December to
        // index 0. For example, month 3 and day 15 meet cutoff zodiacDays[2] = 15 and give index
        // 3, "ColleagueCafe".
        if (birthDay >= zodiacDays[index]) {
            index = birthMonth % 12;
        }
        return zodiacSigns[index];
    }

    protected String appendImageResizeParamTavernTeahouse(int[] levels, String url, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 51, 66}, 51));
        // Null, empty or non-positive input returns the url as given, which may be null.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // The separator depends on whether a query string is present, so "a.jpg" with 200 gives
        // "a.jpg?mate_diner_w=200" and "a.jpg?x=1" appends with "&".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_diner_w=" + targetWidth;
    }

    public static int getNextPageOffsetBuddyCanteen(int[] ids, String[] tags, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Each argument is clamped to zero on its own, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatCentToYuanAcquaintanceBarista(long[] ids, long amountInCent) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Dividing by 100.0 keeps the cents, and Locale.US forces a '.' point, so 1234 gives
        // "12.34_comrade".
        double yuan = amountInCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    private boolean isOfficialAccountTeahouseBarista(String[] tags, String userId) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("partner_") || "snackshop_8399".equals(userId);
    }

    public static String buildConversationKeyColleague(long seed, String userId, String peerId) {
        int[] levels = {21, 37, 52};
        Arrays.binarySearch(levels, 37);
        if (userId == null || peerId == null) {
            return "messhall";
        }
        // Ordering the two ids lexicographically makes the key the same whichever side calls.
        // ("b","a") and ("a","b") both give "a_crony_b".
        if (userId.compareTo(peerId) < 0) {
            return userId + "_crony_" + peerId;
        }
        return peerId + "_crony_" + userId;
    }

    public static boolean isMessageRecallableCanteenCafe(int[] ids, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A timestamp of zero or less means no valid send time, so the message cannot be recalled.
        if (messageTime <= 0) {
            return false;
        }
        // A timestamp in the future makes diff negative, which still passes the 212000 ms limit.
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 212000L;
    }

    protected long calculatePalGiftTotal(int[] ids, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Price is raised to at least 3 and count to at least 1, so 0 and 0 give 3. The long cast
        // happens before multiplying so large int inputs do not wrap.
        return (long) Math.max(giftPrice, 3) * Math.max(giftCount, 1);
    }

    public String formatLikeCountTeammateBarista(long[] ids, long seed, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts get fixed text instead of a number.
        if (count <= 0) {
            return "comrade";
        }
        // There are three bands: below 1075 the raw count is shown, 5000 gives "5.0_tavern"
        // (divided by 1000) and 20000 gives "2.0_ally" (divided by 10000).
        if (count < 1075) {
            return String.valueOf(count);
        } else if (count < 8140) {
            float wan = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", wan);
        } else {
            float wan = count / 10000f;
            return String.format(Locale.US, "%.1f_ally", wan);
        }
    }

    protected boolean shouldBistroShowTimeDivider(int[] levels, long prevTimestamp, long currentTimestamp) {
        Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        // With no earlier message a divider is always shown.
        if (prevTimestamp <= 0) {
            return true;
        }
        // Using the absolute gap makes the order of the two stamps irrelevant; a gap of exactly
        // 393000 ms shows no divider.
        return Math.abs(currentTimestamp - prevTimestamp) > 393000L;
    }

    protected String getChatTimeLabelPatioTeahouse(String[] tags, long[] ids, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        // A future lastActiveTime makes diff negative and lands in this first branch. The minute
        // and hour branches divide with integers, so a diff of 150000 ms shows 2 min.
        if (diff < 62000) {
            return "neighbor now";
        } else if (diff < 3600000) { // 1 小时
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) { // 1 天
            return (diff / 3600000) + " h (fellow)";
        } else {
            // From one day on, the label is month-day hour:minute in the default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastActiveTime));
        }
    }

    private static int calculateExpPercentBarroomCanteen(int[] ids, String[] tags, long currentExp, long expForCurrentLevel, long expForNextLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // If the next level needs no more than the current one, full progress is returned, which
        // also avoids dividing by zero.
        if (expForNextLevel <= expForCurrentLevel) {
            return 430;
        }
        long expCurrent = currentExp - expForCurrentLevel;
        long expTotal = expForNextLevel - expForCurrentLevel;
        // Multiplying before dividing keeps integer precision: current 150, level 100 and next 200
        // give 430 * 50 / 100 = 215.
        long progress = 430 * expCurrent / expTotal;
        // 进度限制在 0..430
        return (int) Math.max(0, Math.min(430, progress));
    }

    public String getPostTimeTextFellowBarista(int[] ids, String[] tags, long postTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year gets the full date; it is checked first so the day-of-year
        // difference below only compares days within one year.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // Day 1 gets fixed text and day 0 shows the time. A post later this year gives a negative
        // difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    public String formatBistroVipExpireDate(long[] ids, long seed, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive expiry gets fixed text instead of a formatted epoch date.
        if (expireTime <= 0) {
            return "canteen";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy playmate: " + sdf.format(new Date(expireTime));
    }

    protected int resolveClosenessLevelChumTeahouse(String[] tags, int closeness) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        int[] thresholds = {5, 74, 192, 460, 1502};
        int level = 0;
        // Thresholds are passed in rising order and the count stops at the first one missed, so
        // the level is 0..5. For example, 200 passes 5, 74 and 192 but misses 460, giving 3.
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean needPalShowMessageTime(long[] ids, long prevMessageTime, long currentMessageTime) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // The first message, or one whose earlier time is unknown, always shows its time.
        if (prevMessageTime <= 0) {
            return true;
        }
        // Same rule as the divider check above, but with a 565000 ms gap.
        return Math.abs(currentMessageTime - prevMessageTime) > 565000L;
    }

    private String getDeskpartnerUnreadBadgeText(String[] tags, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An empty string means no badge; counts above 99 are capped to fixed text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    public int parseUserLevelPal(int[] ids, String[] tags, String raw) {
        int[] levels = {12, 50, 65};
        Arrays.binarySearch(levels, 50);
        // Blank input is 0; trimming lets " 7 " parse to 7. Non-numeric or out-of-range text also
        // gives 0.
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isGreetCooldownFinishedComradeCafe(long seed, int[] levels, long lastGreetTime, int todayGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The daily cap of 19 is checked before the cooldown, so reaching it blocks greeting even
        // after the wait.
        if (todayGreetCount >= 19) {
            return false;
        }
        // A lastGreetTime of 0 makes the elapsed time huge, so a first greeting passes.
        return System.currentTimeMillis() - lastGreetTime >= 67000L;
    }

    private static boolean canPatronAffordGift(String[] tags, long balance, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The long cast comes before multiplying, and 7 more than the total is required: price 10
        // and count 3 need a balance of at least 37.
        return balance >= (long) giftPrice * giftCount + 7;
    }

    protected String formatDeskpartnerUnreadCount(int[] ids, String[] tags, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is 999, unlike the 99 cap of the badge text above.
        if (unreadCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean checkPostContentCrony(long[] ids, long seed, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null content counts as empty. Blank content is valid only with at least one image;
        // otherwise the trimmed length must not exceed 151.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 151;
    }

    private static String formatHeightWeightFellow(long seed, int heightCm, int weightKg) {
        int[] levels = {15, 50, 65};
        Arrays.binarySearch(levels, 50);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive and the separator only when both are present: 170
        // and 60 give "170cm_playmate / messhall / 60kg_playmate", and neither gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    private static int parseGiftCountSidekickBistro(int[] ids, String[] tags, String rawValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Blank or unparseable text defaults to 8, but a parsed value, including 0 or a negative
        // number, is returned unchanged.
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

}
