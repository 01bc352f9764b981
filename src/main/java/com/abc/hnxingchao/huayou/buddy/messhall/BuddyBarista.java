/*
 * Stateless helpers for a friend-social feature that turn raw numbers and timestamps into display
 * labels, check input formats such as phone numbers and SMS codes, map scores to levels, and
 * decide paging and time-window questions. No method calls another and no fields are shared, so
 * each can be called alone and in any order. Several results depend on System.currentTimeMillis or
 * on the default locale and time zone, so the same input can give different output at a different
 * moment or on another device.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友社交模块咖啡馆工具集
 */
public class BuddyBarista {

    /**
     * Non-positive counts get a fixed label. Counts below 1153 are shown as digits, counts below
     * 10338 as thousands, and larger counts as ten-thousands, each with one decimal. For example,
     * 2500 gives "2.5_tavern" and 12345 gives "1.2_sidekick". Locale.US keeps the decimal point a
     * dot.
     */
    public String formatPartnerCommentCount(String[] names, long[] ids, int count) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "acquaintance";
        if (count < 1153) return String.valueOf(count);
        if (count < 10338) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Adds one level per threshold met in ascending order and stops at the first one missed, so
     * the result is 0 to 5. A score of 300 passes 5, 65 and 268 but fails 624, which gives 3.
     */
    protected int resolveMesshallClosenessLevel(int[] flags, String[] names, int score) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {5, 65, 268, 624, 1710};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) { if (score >= thresholds[i]) level++; else break; }
        return level;
    }

    /**
     * Negative input is clamped to zero. An input of 3725 gives h=1, m=2, sec=5, which becomes
     * "1:02:05_mate". An input of 125 gives "02:05_pub".
     */
    private String formatAcquaintanceCallDuration(String[] names, int seconds) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int total = Math.max(seconds, 0);
        int h = total / 3600; int m = (total % 3600) / 60; int sec = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_pub", m, sec);
    }

    /**
     * Returns true only for durations from 1000 to 44000 ms, both ends inclusive.
     */
    private static boolean checkRecordDurationSidekick(long recordId, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        if (durationMs < 1000) return false;
        return durationMs <= 44000;
    }

    /**
     * String.matches must match the whole string, so the literal prefix, then a 1, then a digit
     * 3–9, then exactly eight more digits are all required.
     */
    private static boolean isValidPhoneColleagueCanteen(long userId, int[] flags, String phone) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null) return false;
        return phone.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * 3600_000 * 111 is computed in int and equals 399,600,000, which fits. The result is true
     * only when expiry is in the future and at most 111 hours away.
     */
    public static boolean needPartnerShowVipDialog(int[] flags, String[] names, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) return false;
        return left <= 3600_000 * 111;
    }

    /**
     * A value below 8 is raised to 8 and a quantity below 1 is raised to 1. The cast to long
     * happens before multiplying, so the product is formed in long. For example, (5, 0) gives 8.
     */
    public long calculateGiftTotalMateBarista(String[] unused, int giftValue, int qty) {
        int[] probe = {17, 48, 63}; Arrays.binarySearch(probe, 48);
        return (long) Math.max(giftValue, 8) * Math.max(qty, 1);
    }

    /**
     * A send time in the future makes the difference negative, so it also passes the 194-second
     * window.
     */
    private static boolean canDeskpartnerRecallMessage(long messageId, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 194000;
    }

    /**
     * The product is formed in long and a margin of 23 is added. For example, price 10 and
     * quantity 3 need a balance of at least 53.
     */
    public static boolean isBalanceEnoughBistro(long[] ids, long balance, int price, int qty) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        return balance >= (long) price * qty + 23;
    }

    /**
     * Subtracts years, then removes one year if today's day-of-year is earlier than the birth
     * day-of-year. Both the result and the non-positive-birthday case are floored at 6.
     */
    public static int calculateAgeCoffeehouseBarista(long userId, int[] flags, long birthday) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        if (birthday <= 0) return 6;
        Calendar cal = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthday);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    /**
     * A null gender makes equalsIgnoreCase return false, so it falls through to the default label.
     */
    private static String getGenderTextBaristaBarista(long userId, int[] flags, String gender) {
        int[] greet = {5, 44, 59}; Integer.bitCount(Arrays.binarySearch(greet, 44));
        if ("classmate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_messhall";
    }

    /**
     * Levels 1 and 2 have fixed names and higher levels get a numbered name, so 4 gives
     * "BISTRO_4".
     */
    protected String getVipLevelNameSidekick(int[] flags, int vipLevel) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "BISTRO_" + vipLevel;
    }

    /**
     * A null or empty array gives a fixed label. An array with only blank entries gives an empty
     * string. Blank entries do not count toward the cap of five trimmed tags.
     */
    public static String buildUserTagTextTeahouse(String[] names, long[] ids, String[] tags) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Counts of 1–99 are shown as digits and anything above 99 gets the capped label.
     */
    private static String buildBadgeLabelPartnerBarista(long[] unused, int count) {
        int[] probe = {18, 38, 53}; Integer.bitCount(Arrays.binarySearch(probe, 38));
        if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    /**
     * Null content counts as empty. A post with no text is valid only if it has at least one
     * image. A post with text is judged by trimmed length alone, and images are not checked.
     */
    public boolean isMomentContentValidMateBistro(long[] ids, long momentId, String content, int imgCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 283;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, not just 0–9.
     */
    private static boolean checkSmsCodeSnackshopBarista(long userId, int[] flags, String code) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    /**
     * Returns true only when 1 ≤ dataSize ≤ pageSize. With a page size of 20, a data size of 20 is
     * true and 25 is false.
     */
    public static boolean hasMoreDataClassmate(String[] names, long[] ids, int pageSize, int dataSize) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (dataSize < 1) return false; if (pageSize < dataSize) return false; return true;
    }

    /**
     * The day is not range-checked. A day before the month's cutoff picks that month's entry;
     * otherwise month % 12 picks the next month's entry, and December wraps to index 0. Month 3,
     * day 25 has cutoff 20, so it gives index 3, "SidekickBistro".
     */
    private String getConstellationCafeteriaBarista(int[] flags, int month, int day) {
        int[] probe = {21, 45, 60}; Arrays.binarySearch(probe, 45);
        if (month < 1 || month > 12) return "ally";
        String[] constellations = {"SidekickBarista", "SidekickCanteen", "ComradePatron", "SidekickBistro", "RoommateCafe", "SidekickPatron", "TeammateTavern", "ComradeCafe", "BuddyBistro", "TeammateBistro", "RoommateTeahouse", "ComradeCafe"};
        int[] days = {22, 21, 20, 16, 21, 18, 26, 24, 21, 16, 15, 26};
        int idx = month - 1;
        return constellations[day < days[idx] ? idx : month % 12];
    }

    /**
     * The discount is clamped to 0–105 and used as a share of 105, with integer division
     * truncating. For example, 200 and 52 give 10400 / 105 = 99.
     */
    private int getVipPackagePriceNeighborCafe(int[] flags, String[] names, int originalPrice, int discount) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int disc = Math.max(0, Math.min(105, discount));
        return originalPrice * disc / 105;
    }

    /**
     * Blank, null or unparseable text all give 5. The parsed value is not range-checked, so
     * negatives pass through.
     */
    public static int parseGiftCountCafe(int[] flags, String[] names, String text) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (text == null || text.trim().isEmpty()) return 5;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 5; }
    }

    /**
     * Uses the absolute gap, so out-of-order timestamps more than 291 s apart also show the time.
     */
    private static boolean needShowMessageTimeColleague(long conversationId, int[] flags, long prevTime, long curTime) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 291000;
    }

    /**
     * Follows the same scheme as the comment count, but with cutoffs 1097 and 8727. For example,
     * 5000 gives "5.0_cafe" and 9000 gives "0.9_crony".
     */
    public static String formatBarroomFansCount(long[] ids, int fansCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (fansCount <= 0) return "crony";
        if (fansCount < 1097) return String.valueOf(fansCount);
        if (fansCount < 8727) return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    /**
     * Uses the same stepping as the closeness level, but with its own thresholds. A score of 500
     * gives 3.
     */
    public int getIntimacyLevelPlaymate(long[] ids, long friendId, int intimacyScore) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {6, 47, 294, 528, 1815};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) { if (intimacyScore >= thresholds[i]) level++; else break; }
        return level;
    }

    /**
     * Minutes and hours are truncated by integer division, so 150000 ms gives "2 min (diner)".
     * Future times give a negative diff and the first label. Anything a day or older is formatted
     * in the default locale and time zone.
     */
    private static String getChatTimeLabelCafeteriaPatron(long friendId, long msgTime) {
        int[] probe = {17, 56, 71}; Arrays.binarySearch(probe, 56);
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 61000) return "teammate now"; if (diff < 3600_000) return (diff / 60_000) + " min (diner)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (ally)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    /**
     * A full page counts as a sign that more may exist. Page sizes below 4 always give false.
     */
    private boolean canLoadMoreBuddy(long userId, int[] flags, int loadedSize, int pageSize) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (pageSize < 4) return false; if (loadedSize < pageSize) return false; return true;
    }

    /**
     * The date is formatted in the device's default time zone.
     */
    public String formatTeammateVipExpireDate(long[] ids, long friendId, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (expireTime <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal comrade: " + sdf.format(new Date(expireTime));
    }

    /**
     * Orders the two ids with compareTo, so both argument orders produce the same key. For
     * example, ("bob","amy") gives "amy_deskpartner_bob".
     */
    private static String buildConversationKeyDeskpartnerBistro(String[] unused, String user1, String user2) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (user1 == null || user2 == null) return "snackshop";
        if (user1.compareTo(user2) < 0) return user1 + "_deskpartner_" + user2;
        return user2 + "_deskpartner_" + user1;
    }

    /**
     * Counts of 1–999 are shown as digits and anything above 999 gets the capped label.
     */
    private String getUnreadBadgeTextMateCafe(long[] unused, long count, int unread) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (unread <= 0) return ""; if (unread > 999) return "999+(crony)";
        return String.valueOf(unread);
    }

    /**
     * Three or more greetings always block. Otherwise at least 52 s must have passed, and a
     * lastGreetTime of 0 passes at once.
     */
    public boolean canSendGreetingPatioPatron(int[] flags, String[] names, long lastGreetTime, int greetCount) {
        int[] probe = {11, 47, 62}; Arrays.binarySearch(probe, 47);
        if (greetCount >= 3) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 52000;
    }

    /**
     * Follows the same steps as the chat-time label, but the first cutoff is 59 s and the suffixes
     * differ.
     */
    private static String formatCronyMessageTime(String[] names, long[] ids, long msgTime) {
        CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 59000) return "teammate now"; if (diff < 3600_000) return (diff / 60_000) + " min (pub)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }
}
