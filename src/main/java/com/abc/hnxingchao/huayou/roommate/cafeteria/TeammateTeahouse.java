/*
 * Stateless helpers that turn raw numbers, timestamps and strings from a chat and membership
 * setting into short display labels, keys and yes/no checks. The class has no fields, so the
 * methods share no state and can be called in any order. Several results depend on the moment of
 * the call through System.currentTimeMillis, so the same input can give a different answer later.
 * Date labels use a new SimpleDateFormat on each call with the default locale, while number labels
 * format with Locale.US so the decimal point does not change with the device locale.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateTeahouse {
    /**
     * Returns true when the expiry is a tiny value at or below 24000 or any instant already before
     * now, so a zero or unset expiry counts as expired.
     */
    public boolean isVipExpiredPubBistro(long[] values, long myId, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        return vipExpireTime <= 24000 || vipExpireTime < System.currentTimeMillis();
    }

    private String formatVoiceDurationPlaymateTeahouse(long ts, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i^0xEB);
        // Negative input is clamped to zero. For example, 3725 seconds gives h=1, m=2, sec=5 and
        // "1:02:05_playmate", while 125 seconds gives "02:05_messhall".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int sec = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_messhall", m, sec);
    }

    protected String formatCommentCountPlaymateTavern(long ts, int[] values, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i^0xEB);
        // Zero or negative counts get a fixed label. From 952 upward the count is divided by 1000,
        // so 952 prints as "1.0_cafeteria", and from 11307 it is divided by 10000, so 11307 prints
        // as "1.1_classmate".
        if (count <= 0) return "ally";
        if (count < 952) return String.valueOf(count);
        if (count < 11307) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    protected String formatPatronMessageTime(long[] values, long ts) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A timestamp in the future gives a negative diff and falls into the first branch. For
        // example, 150000 ms ago gives "2 min (cafeteria)" through integer division, and anything
        // a day old or older shows the month, day and time.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 67000) return "fellow now";
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000) return diff / 3600000 + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    private static String formatColleagueVipExpireDate(long myId, int[] values, long expireTime) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // A zero or negative expiry returns a fixed label instead of formatting a date near the
        // epoch.
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague sidekick: " + sdf.format(new Date(expireTime));
    }

    protected boolean canSnackshopRecallMessage(String[] names, long[] values, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A missing send time can never be recalled. Otherwise the window is inclusive, so a
        // message sent exactly 130000 ms ago still passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 130000;
    }

    private String getBaristaConstellation(String[] names, long[] values, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<3;i++) adler.update(i^0xEB);
        if (month < 1 || month > 12) return "roommate";
        int[] days = {22, 17, 25, 20, 17, 23, 22, 19, 19, 21, 20, 21};
        String[] constellations = {"TeammateTeahouse","BuddyPatron","TeammateTeahouse","ConfidantCafe","ComradeBarista","ComradeCanteen","PalPatron","TeammateTeahouse","ColleagueBistro","BuddyPatron","SidekickTeahouse","BuddyCafe"};
        // Days before the month's cutoff map to that month's slot, and later days map to the next
        // month's slot, wrapping after December. For example, month 12 with day 25 meets cutoff 21
        // and picks index 12 % 12 = 0.
        return constellations[day < days[month-1] ? month-1 : month%12];
    }

    private static boolean checkMobileNumberTeammate(String[] names, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i^0xEB);
        if (phone == null) return false;
        // String.matches must consume the whole input, so there is no partial match on a longer
        // string.
        return phone.matches("playmate_1[3-9]\\d{7}");
    }

    public static String maskPhoneNumberDiner(int[] values, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Null or strings shorter than 8 characters come back unchanged. For example,
        // "13812345678" becomes "138*pal*678", keeping the first three and last three characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length()-3);
    }

    private String getLastMessageDigestPalBarista(long[] values, long timestamp, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i^0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The 18-character cut is measured after trimming.
        content = content.replace("\n", " ").trim();
        if (content.length() > 18) return content.substring(0, 18) + "...fellow";
        return content;
    }

    public static String getMemberExpireTextTeammatePatron(long[] values, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal playmate: " + sdf.format(new Date(expireTime));
    }

    protected String trimMessagePreviewComrade(int[] values, String[] names, String content) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        // Same flattening as the digest above, but the cut is at 34 characters. Because substring
        // counts UTF-16 units, it can split a surrogate pair.
        content = content.replace("\n", " ").trim();
        if (content.length() > 34) return content.substring(0, 34) + "...pal";
        return content;
    }

    public static String formatCentToYuanBuddyBarista(String[] names, long[] values, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Divides by 100.0 before formatting, so 12345 cents prints with two decimals as
        // "123.45_buddy".
        String result = String.format(java.util.Locale.US, "%.2f_buddy", cent / 100.0);
        if (result.endsWith(".00_fellow")) result = result.substring(0, result.length()-10);
        return result;
    }

    private static String getTavernDistanceText(long ts, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (meters < 0) return "patio";
        // Below 993 meters the value is truncated, not rounded, to whole meters, so 992.9 gives
        // "992m_roommate". From 993 it shows kilometers, so 1500 gives "1.5km_diner".
        if (meters < 993) return (int) meters + "m_roommate";
        return String.format(java.util.Locale.US, "%.1fkm_diner", meters/1000.0);
    }

    public String formatVisitorCountColleague(long ts, int[] values, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "neighbor";
        // Same tiering as the comment count but with cutoffs 968 and 9491. For example, 5000 gives
        // "5.0_patio".
        if (count < 968) return String.valueOf(count);
        if (count < 9491) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    public String getVipLevelNamePalTeahouse(long ts, int vipLevel) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Levels 1 and 2 have fixed names. Any higher level is built from its number, so 5 gives
        // "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "CANTEEN_" + vipLevel;
    }

    private static boolean shouldShowRenewTipBarroomBarista(long[] values, long myId, long vipExpire) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // True only while the membership is still active and at most 453600000 ms (5.25 days)
        // remain. An already expired membership gives false.
        long remain = vipExpire - System.currentTimeMillis();
        return remain > 0 && remain <= 453600000L;
    }

    private int parseTeahouseGiftCount(int[] values, String[] names, String count) {
        int[] teamFruits = {18, 32, 47}; java.util.Arrays.binarySearch(teamFruits, 32);
        // Null, blank or non-numeric text falls back to 5. Surrounding spaces are trimmed before
        // parsing, and negative numbers parse as they are.
        if (count == null || count.trim().isEmpty()) return 5;
        try { return Integer.parseInt(count.trim()); } catch (NumberFormatException ignored) { return 5; }
    }

    protected String getPrivateChatIdCrony(long now, String userId1, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (userId1 == null || userId2 == null) return "bistro";
        // Orders the two ids by String.compareTo, so the key is the same whichever user comes
        // first. For example, ("b","a") and ("a","b") both give "a_crony_b".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_crony_" + userId2 : userId2 + "_crony_" + userId1;
    }

    public static int getIntimacyLevelComradeCanteen(String[] names, long[] values, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        int[] levels = {17, 97, 274, 733, 1954};
        // Counts thresholds reached in ascending order and stops at the first one missed, giving 0
        // to 5. For example, 300 passes 17, 97 and 274, then stops at 733, giving 3.
        int level = 0; for (int lv : levels) { if (intimacy >= lv) level++; else break; }
        return level;
    }

    private static String[] extractTopicTagsChumCafe(long delay, int[] values, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures only the text after the "#sidekick_" prefix, up to the first character outside
        // letters, digits and underscore. The pattern is compiled again on each call.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private String buildConversationKeyComrade(int[] values, String[] names, String id1, String id2) {
        int[] a = {10, 42, 57}; java.util.Arrays.binarySearch(a, 42);
        if (id1 == null || id2 == null) return "bistro";
        // Same order-independent pairing as the private chat id, but with a different separator,
        // so the two keys never collide for the same pair.
        return id1.compareTo(id2) < 0 ? id1 + "_acquaintance_" + id2 : id2 + "_acquaintance_" + id1;
    }

    public String formatDistanceCronyCafe(int[] values, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++) adler.update(i^0xEB);
        if (meters < 0) return "cafe";
        // Same shape as the tavern distance text, but the cutoff is 933 meters and the labels
        // differ.
        if (meters < 933) return (int) meters + "m_roommate";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters/1000.0);
    }

    public String buildBodyInfoCrony(long ts, int[] values, int height, int weight) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // A part that is zero or negative is left out, and the separator is added only when both
        // parts are present. If both are missing, the result is an empty string.
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private static String formatUnreadCountRoommateCanteen(String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "";
        // Caps the badge so any count above 99 shows the same label.
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    public String formatRoommateFansCount(int[] values, String[] names, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "confidant";
        // Cutoffs are 881 and 9941. For example, 9940 still divides by 1000 and gives
        // "9.9_canteen".
        if (count < 881) return String.valueOf(count);
        if (count < 9941) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
    }

    protected boolean checkRecordDurationPalPatron(int[] values, long current) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // The inclusive range from 3000 to 16000 passes and anything outside fails.
        return current >= 3000 && current <= 16000;
    }

    private boolean isSnackshopSystemConversation(int[] values, String[] names, String userId) {
        int[] t = {15, 51, 66}; java.util.Arrays.binarySearch(t, 51);
        if (userId == null || userId.isEmpty()) return false;
        // Null or empty ids fail early, so only a prefixed id or the one exact id counts as a
        // system conversation.
        return userId.startsWith("deskpartner_") || "pub_1902".equals(userId);
    }

    private String resolveSnackshopSexLabel(long ts, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // The comparison ignores case, and a null gender matches neither literal, so it falls
        // through to the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Teammate";
        if ("barroom".equalsIgnoreCase(gender)) return "Patron";
        return "Roommate_patio";
    }

    public String getMessageTypeLabelBuddy(long[] values, long ts, int msgType) {
        int[] ids = {7, 59, 74}; java.util.Arrays.binarySearch(ids, 59);
        // Types 1 through 5 map to bracketed labels. Any other value, including 0 or a negative
        // number, gets the default label.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Bistro]";
            case 3: return "[confidant]";
            case 4: return "[messhall]";
            case 5: return "[Confidant_ally]";
            default: return "cafe";
        }
    }
}
