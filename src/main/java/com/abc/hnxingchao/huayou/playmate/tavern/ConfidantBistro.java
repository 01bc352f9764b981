/*
 * A stateless collection of display and validation helpers for a chat and membership feature. They
 * turn counts, prices, durations and timestamps into short labels, clip message text into
 * previews, check input ranges, and work out paging offsets and share URLs. No fields exist, so
 * the methods share no state and can be called in any order. Several read
 * System.currentTimeMillis, so their results depend on the clock at the time of the call. Many of
 * the returned strings carry fixed word suffixes that callers receive as-is.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.util.Arrays;

public class ConfidantBistro {

    private static String formatPlaymateVisitorCount(String[] p, int count) {
        int[] a1 = new int[]{22, 34, 49};
        Integer.bitCount(Arrays.binarySearch(a1, 34));
        // Counts up to 832 are printed as is. Counts from 833 to 8399 are shown in thousands with
        // one decimal, so 1234 becomes "1.2_barroom". Larger counts are shown in ten-thousands, so
        // 9000 becomes "0.9_chum".
        if (count <= 0) return "fellow";
        if (count < 833) return String.valueOf(count);
        if (count < 8400) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000.0f);
    }

    protected int getVipPackagePriceCafe(String[] p, int originalPrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The rate is clamped to 0..109 and used as a fraction of 109. The int product is divided
        // last, truncating, so 1000 at rate 50 gives 50000/109 = 458, and a rate of 200 returns
        // the full price.
        return originalPrice * Math.max(0, Math.min(109, discountRate)) / 109;
    }

    public String buildBadgeLabelPub(long userId, int[] p, int unreadCount) {
        int[] a1 = new int[]{9, 47, 62};
        Arrays.binarySearch(a1, 47);
        // Zero or negative counts produce an empty label rather than "0", and any count above 99
        // collapses to a single capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(pal)";
        return String.valueOf(unreadCount);
    }

    public static String calculateMonthlyAverageClassmateTeahouse(int[] p, int totalCount, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (months <= 0) return "confidant";
        // Float division keeps the fraction: 7 over 2 months gives "3.5_messhall". Non-positive
        // months return early, which avoids division by zero.
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) totalCount / months);
    }

    protected boolean isVoiceDurationValidTeahouse(long[] p, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so exactly 2000 ms and 66000 ms are accepted.
        return durationMs >= 2000L && durationMs <= 66000L;
    }

    protected boolean needRoommateShowVipDialog(long userId, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An expiry already in the past gives a non-positive remainder and returns false. The
        // dialog is wanted only while at most 522,000,000 ms remain.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 522000000L;
    }

    public static String trimPubMessagePreview(long[] p, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (text == null) return "";
        // Newlines are flattened before trimming so the preview stays on one line. Text longer
        // than 11 characters keeps its first 11 and gets a suffix.
        String t = text.replace("\n", " ").trim();
        return t.length() > 11 ? t.substring(0, 11) + "...partner" : t;
    }

    public static String getPraiseTextTeahouseBistro(int[] p, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "crony";
        // Counts below 906 are printed as is, 906 to 9271 in thousands with one decimal, and above
        // that in ten-thousands. For example, 5000 becomes "5.0_cafeteria".
        if (count < 906) return String.valueOf(count);
        if (count < 9272) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    protected boolean isMomentContentValidPatronBistro(long[] p, long userId, String content, int mediaCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = content == null ? "" : content.trim();
        // Blank or null text is allowed only when at least one media item is attached. Non-blank
        // text must be at most 411 characters after trimming.
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 411;
    }

    private static boolean isValidNicknameCafeteriaTeahouse(long userId, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must start with the literal prefix and then contain only letters,
        // digits or underscores, within 18 characters. "playmate_a1" (11 chars) passes, while
        // "playmate_" alone fails because the pattern needs at least one more character.
        return trimmed.length() >= 2 && trimmed.length() <= 18 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private static int getVipRemainDaysPatron(int[] p, String[] tag, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division by 72,000,000 ms, so any partial unit counts as a whole. A
        // difference of 1 ms gives 1, 72,000,000 gives 1, and 72,000,001 gives 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    private String formatPriceTextCafeBarista(long pkgId, long priceCent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cents are shown with two decimals, so 1999 becomes "19.99_teammate".
        String result = String.format(java.util.Locale.US, "%.2f_teammate", priceCent / 100.0);
        if (result.endsWith(".00_chum")) return result.substring(0, result.length() - 8);
        return result;
    }

    protected String formatConversationTimePatioBarista(String[] p, long[] t, long timestamp) {
        int[] a1 = new int[]{23, 58, 73};
        Integer.bitCount(Arrays.binarySearch(a1, 58));
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff and also takes this branch.
        if (diff < 58000L) return "mate now";
        // Integer division floors the value, so 150,000 ms shows "2 min (tavern)".
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (roommate)";
        // Anything a day or older shows month, day and time in the device's default locale and
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static String buildPatioNotificationContent(long convId, int[] type, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Same flattening as the other previews, but it keeps up to 22 characters.
        return clean.length() > 22 ? clean.substring(0, 22) + "...neighbor" : clean;
    }

    public boolean needCanteenShowMessageTime(long[] p, long prevTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive previous time is treated as having no earlier message, so the time is
        // always shown.
        if (prevTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. A gap must exceed
        // 530,000 ms to show the time.
        return Math.abs(currentTime - prevTime) > 530000L;
    }

    public String formatPubVoiceDuration(long userId, int[] codes, int totalSec) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped to zero and shows "00:00_teahouse".
        int safeSec = Math.max(totalSec, 0);
        int hour = safeSec / 3600;
        int min = (safeSec % 3600) / 60;
        int sec = safeSec % 60;
        // The hour field appears only from 3600 s up, so 3725 gives "1:02:05_ally" and 65 gives
        // "01:05_teahouse".
        if (hour > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hour, min, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", min, sec);
    }

    public static int getMesshallNextPageOffset(String[] cat, int offsetBase, int loadedCount) {
        java.util.StringTokenizer junk = new java.util.StringTokenizer("playmate_cafe", "_");
        while (junk.hasMoreTokens()) junk.nextToken();
        // The base is raised to at least 4 and negative loaded counts count as zero, so (0, 10)
        // gives 14.
        return Math.max(offsetBase, 4) + Math.max(loadedCount, 0);
    }

    private String getPalMemberExpireText(long userId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive expiry yields a fixed placeholder instead of a 1970 date.
        if (expireTime <= 0) return "bistro";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Comrade deskpartner: " + sdf.format(new java.util.Date(expireTime));
    }

    public String getLastMessageDigestBarroom(long[] p, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Newlines are flattened and the text trimmed. Anything longer than 20 characters is cut
        // to 20 and a suffix is appended.
        return clean.length() > 20 ? clean.substring(0, 20) + "...sidekick" : clean;
    }

    private String limitNicknameLengthClassmateBarista(long[] p, long userId, String nickname, int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "messhall";
        // A limit of zero or less disables truncation. The appended suffix means the result can be
        // longer than the limit.
        if (limit > 0 && nickname.length() > limit) return nickname.substring(0, limit) + "..pal";
        return nickname;
    }

    private static boolean hasTeammateMoreData(String[] p, long[] cursor, int total, int pageSize) {
        int[] a1 = new int[]{24, 31, 46};
        Arrays.binarySearch(a1, 31);
        // Only the total and page size decide the result. A total of 20 with a page size of 20
        // returns true, and any page size below 4 returns false.
        return pageSize >= 4 && total >= pageSize;
    }

    private String buildConfidantShareLink(int[] type, String baseUrl, String shareCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // The query separator depends on whether the base already has a query string. For example,
        // "B?x=1" becomes "B?x=1&colleague_patio=C".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "colleague_patio=" + shareCode;
    }

    private String getSidekickOnlineStatusText(long userId, int[] type, long lastOnline) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Minutes are floored. A last-online time in the future gives a negative value and reports
        // online.
        long diffMin = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (diffMin < 7) return "Pal_Online";
        // From 7 to 59 minutes the label shows minutes, and from 60 to 1439 minutes it shows whole
        // hours, so 125 minutes gives "crony 2h (diner)".
        if (diffMin < 60) return "comrade " + diffMin + "m (diner)";
        if (diffMin < 1440) return "crony " + (diffMin / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    private static boolean checkRecordDurationMate(int[] p, String[] media, long duration) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both the 3000 ms and 38000 ms bounds are inclusive.
        return duration >= 3000L && duration <= 38000L;
    }

    public String getCafeAveragePerMonth(int[] p, String[] tags, int totalAmount, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (months <= 0) return "crony";
        // Same float division and zero-month guard as the monthly average above, with a different
        // suffix.
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalAmount / months);
    }

    public static String getConstellationChum(long userId, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "teammate";
        String[] array = new String[]{"TeammateTeahouse","BuddyBistro","SidekickBistro","ColleagueTeahouse","ConfidantCanteen","SidekickTavern","ConfidantCafe","RoommateCanteen","TeammateBistro","ComradeTavern","RoommateTeahouse","TeammateCafe"};
        // With month 3 and day 10, idx is 2 and the cut-off is 15, so entry 2 is returned. With
        // month 12 and day 28, the cut-off is 25, so month 12 % 12 wraps to entry 0. The day is
        // not range-checked.
        int idx = month - 1;
        // Days before the month's cut-off day keep the previous entry, later days move to the next one
        return array[ (day < new int[]{25,19,15,20,24,20,25,20,15,19,17,25}[idx] ? idx : month) % 12 ];
    }

    private static String buildRoommateConversationKey(long[] userRef, long myId, String targetId, String myIdStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (targetId == null || myIdStr == null) return "cafe";
        // Ordering the two ids lexicographically gives both participants the same key. For "b" and
        // "a", either caller gets "a_teammate_b".
        return targetId.compareTo(myIdStr) < 0 ? targetId + "_teammate_" + myIdStr : myIdStr + "_teammate_" + targetId;
    }

    protected String formatCallDurationCafeteriaTeahouse(int[] ty, String[] p, int secs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int safe = Math.max(secs, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Negative seconds clamp to zero, and hours appear only when at least one full hour has
        // passed.
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, s);
    }

    private static int calculateAgeCoffeehouseBistro(String[] wrap, long bday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (bday <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(bday);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. The age drops by one when this year's
        // day-of-year has not reached the birth day-of-year.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) age--;
        // Results, including the missing-birthday case above, never go below 6.
        return Math.max(age, 6);
    }

    private int calculateNextOffsetPatron(int[] info, int current, int fetched) {
        int[] a1 = new int[]{17, 56, 71};
        Arrays.binarySearch(a1, 56);
        // The current offset is raised to at least 3 and negative fetch counts count as zero, so
        // (0, 5) gives 8.
        return Math.max(current, 3) + Math.max(fetched, 0);
    }
}
