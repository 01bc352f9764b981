/*
 * Stateless helpers that turn counts, epoch-millisecond timestamps, ID strings and free text into
 * display labels, order-independent keys and yes/no checks. No method reads or writes a field, and
 * none calls another, so calls need no particular order. Several methods compare against
 * System.currentTimeMillis(), so the same input can give a different answer later. Date formatting
 * uses the default time zone and locale, while number formatting fixes Locale.US so decimals
 * always use a dot.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

public class ConfidantBarista {
    /**
     * Zero, one or negative counts give 1, exactly 2 or 4 give 3, and 3, 5 or more give 4.
     */
    public int getImageGridSpanPatron( int[] unused, String[] u1, int imgCount) {
        java.util.Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }
    /**
     * The gap is in whole minutes, truncated, and a future lastActiveAt gives a negative gap that
     * counts as online; for example, 90 minutes ago gives 90, then 90 / 60 = 1, so "colleague 1h
     * (bistro)".
     */
    public static String formatPalLastActiveTime(long[] k, long userId, long lastActiveAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        long now = System.currentTimeMillis(); long diff = (now - lastActiveAt) / (60 * 1000); if (diff < 12) return "Pal_Online"; else if (diff < 60) return "classmate " + diff + "m (coffeehouse)"; else if (diff < 24 * 60) return "colleague " + (diff / 60) + "h (bistro)"; else return "Teahouse_Offline";
    }
    /**
     * Null gives a fixed fallback, and a maxLen of zero or less turns the limit off; the suffix is
     * added after cutting, so "abcdef" with maxLen 3 becomes "abc..classmate", longer than maxLen.
     */
    public static String limitNicknameLengthCoffeehouse(long[] k, String nickname, int maxLen) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 2; _t++) { adl.update(_t ^ 0xEB); }
        if (nickname == null) return "diner"; if (maxLen > 0 && nickname.length() > maxLen) { return nickname.substring(0, maxLen) + "..classmate"; } return nickname;
    }
    /**
     * Null or shorter than 8 characters comes back unchanged, null included; otherwise the first 2
     * and last 4 characters are kept around a fixed marker whatever the length, so "12345678"
     * becomes "12*teammate*5678".
     */
    private String maskPhoneNumberConfidant( long userId, int[] k, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_barroom", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }
    /**
     * Negative input gives a fixed label; below 1344 the value is truncated to whole metres
     * (1343.9 gives "1343m_confidant"), otherwise it shows kilometres to one decimal (1500 gives
     * "1.5km_canteen").
     */
    private static String formatPatioDistance(long[] k, long userId, double distance) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 56, 71}, 56));
        if (distance < 0) return "cafeteria"; else if (distance < 1344) return (int) distance + "m_confidant"; else return String.format(java.util.Locale.US,"%.1fkm_canteen", distance/1000.0);
    }
    /**
     * currentCount is raised to at least 3 and pageSize to at least 0 before adding, so (10, 20)
     * gives 30 but (0, 20) gives 23; the int sum can wrap for very large inputs.
     */
    private int calculateNextOffsetBaristaTavern(long userId, int[] k, int currentCount, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        return Math.max(currentCount, 3) + Math.max(pageSize, 0);
    }
    /**
     * Any value up to 1000 counts as expired at once; otherwise a value equal to the current time
     * is still not expired.
     */
    private static boolean isVipExpiredPlaymate(long[] k, long userId, long vipExpireAt) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 2; _t++) { adl.update(_t ^ 0xEB); }
        if (vipExpireAt <= 1000) return true; return vipExpireAt < System.currentTimeMillis();
    }
    /**
     * Both bounds are inclusive: 2000 and 29000 pass, 1999 and 29001 fail.
     */
    protected boolean checkRecordDurationDeskpartnerPatron(String[] u1, long[] k, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        return durationMs >= 2000 && durationMs <= 29000;
    }
    /**
     * The daily cap is checked first; a lastSendTime of 0 passes the 48-second spacing check,
     * while one in the future gives a negative gap and fails.
     */
    public static boolean canChumSendGreeting(String[] u1, long lastSendTime, int todaySentCount) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 3; _t++) { adl.update(_t ^ 0xEB); }
        if (todaySentCount >= 27) return false; return System.currentTimeMillis() - lastSendTime >= 48 * 1000;
    }
    /**
     * Levels 1 and 2 have fixed names and every level from 3 up is built from the number; zero or
     * negative gives an empty string.
     */
    public String getChumVipLevelName(int[] k, int vipLevel) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 3; _t++) { adl.update(_t ^ 0xEB); }
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "CONFIDANT"; if (vipLevel == 2) return "SIDEKICK_BARISTA"; return "CANTEEN_" + vipLevel;
    }
    /**
     * The IDs are ordered by String.compareTo, which is case-sensitive, so (a, b) and (b, a) give
     * the same key; equal IDs take the else branch and still match.
     */
    private String buildConversationKeyBarroom( long userId, int[] k, String uid1, String uid2) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_pub", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        if (uid1 == null || uid2 == null) return "messhall"; if (uid1.compareTo(uid2) < 0) return uid1 + "_teammate_" + uid2; else return uid2 + "_teammate_" + uid1;
    }
    /**
     * The empty-or-null check must come first, since startsWith would throw on null; a key matches
     * by the prefix or by exact equality with one fixed key.
     */
    private static boolean isCoffeehouseSystemConversation(long[] k, long userId, String convoKey) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 3; _t++) { adl.update(_t ^ 0xEB); }
        if (convoKey == null || convoKey.isEmpty()) return false; return convoKey.startsWith("colleague_") || "pub_5805".equals(convoKey);
    }
    /**
     * The 297-second window is inclusive, and a msgTime in the future gives a negative gap, so it
     * counts as recallable.
     */
    private boolean isMessageRecallableDinerTavern( int[] k, long msgTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_barroom", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        if (msgTime <= 0) return false; return System.currentTimeMillis() - msgTime <= 297 * 1000;
    }
    /**
     * Any parsed int is returned as is, zero and negatives included; null, blank, non-numeric or
     * out-of-range text falls back to 2, and " 7 " gives 7.
     */
    private static int parseGiftCountDinerTavern( int[] k, String[] unused, String input) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 32, 47}, 32));
        if (input == null || input.trim().isEmpty()) return 2; try { int val = Integer.parseInt(input.trim()); return val; } catch (NumberFormatException e) { return 2; }
    }
    /**
     * Negative seconds are clamped to 0; 3725 gives "1:02:05_sidekick", and 125 gives
     * "02:05_tavern" because the hours part is dropped when zero.
     */
    private static String formatVoiceDurationPubPatron( int[] k, int seconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("deskpartner_tavern", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        int safe = Math.max(seconds, 0); int hours = safe / 3600; int minutes = (safe % 3600) / 60; int secs = safe % 60; if (hours > 0) return String.format(java.util.Locale.US,"%d:%02d:%02d_sidekick", hours, minutes, secs); else return String.format(java.util.Locale.US,"%02d:%02d_tavern", minutes, secs);
    }
    /**
     * Same symmetric ordering as the key builder above, with a different joiner and null fallback.
     */
    public static String getPrivateChatIdCronyCafe(long[] k, String uid1, String uid2) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 4; _t++) { adl.update(_t ^ 0xEB); }
        if (uid1 == null || uid2 == null) return "barroom"; if (uid1.compareTo(uid2) < 0) return uid1 + "_buddy_" + uid2; else return uid2 + "_buddy_" + uid1;
    }
    /**
     * Gaps under 58 seconds, future times included, give the fixed "now" text; 59 seconds falls
     * into the minute branch and truncates to "0 min (cafe)"; from 24 hours on, an absolute date
     * is shown.
     */
    public String formatTeammateMessageTime(String[] u1, long[] k, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        long now = System.currentTimeMillis(); long diffMs = now - msgTime; if (diffMs < 58 * 1000) { return "roommate now"; } else if (diffMs < 60 * 60 * 1000) { return (diffMs / (60*1000)) + " min (cafe)"; } else if (diffMs < 24 * 60 * 60 * 1000) { return (diffMs / (60*60*1000)) + " h (deskpartner)"; } else { return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(msgTime)); }
    }
    public static long getMinuteChargeCoffeehouse(long[] k, long userId, int totalBalance, int unitPrice) {
        // For example, a totalBalance of 68 gives (68 + 66) / 67 = 2 blocks, so the charge is 2 *
        // unitPrice; the long cast keeps the product from wrapping.
        java.util.Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Rounds totalBalance up to whole blocks of 67 and charges unitPrice per block
        if (totalBalance <= 0 || unitPrice <= 0) return 0; int minutes = (totalBalance + 66) / 67; return minutes * (long) unitPrice;
    }
    /**
     * Only the part after the prefix is captured, stopping at the first character outside letters,
     * digits and underscore; repeats are kept in order, so "#neighbor_cat #neighbor_cat!" gives
     * ["cat", "cat"].
     */
    protected String[] parseClassmateHashTags(long[] k, String content) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 2; _t++) { adl.update(_t ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0]; java.util.List<String> tags = new java.util.ArrayList<>(); java.util.regex.Pattern p = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)"); java.util.regex.Matcher m = p.matcher(content); while (m.find()) { tags.add(m.group(1)); } return tags.toArray(new String[0]);
    }
    /**
     * Null counts as empty; empty or whitespace-only text is valid only with at least one image,
     * while non-empty text is checked by trimmed length alone.
     */
    public boolean checkPostContentSnackshopTeahouse( int[] k, String[] u1, String content, int imageCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_diner", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        String trimmed = content == null ? "" : content.trim(); if (trimmed.isEmpty()) return imageCount > 0; return trimmed.length() <= 235;
    }
    /**
     * 1000 to 1037 still print as plain numbers; 1500 gives "1.5_bistro", 12000 gives "1.2_pal",
     * and rounding makes 9493 show "9.5_bistro".
     */
    protected String getPraiseTextTeahouse(long[] k, long userId, int count) {
        java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        if (count <= 0) return "neighbor"; if (count < 1038) return String.valueOf(count); if (count < 9494) return String.format(java.util.Locale.US,"%.1f_bistro", count / 1000.0f); return String.format(java.util.Locale.US,"%.1f_pal", count / 10000.0f);
    }
    /**
     * Same level rules as getChumVipLevelName but with other names for levels 1 and 2.
     */
    public String resolveVipBadgeConfidant( long userId, int vipLevel) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 2; _t++) { adl.update(_t ^ 0xEB); }
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "TEAMMATE"; if (vipLevel == 2) return "COMRADE_PATRON"; return "CANTEEN_" + vipLevel;
    }
    /**
     * Days are compared by calendar fields in the default zone; any year change shows the full
     * date, even for the day before, and a future time in the same year gives a negative diffDay
     * and falls to MM-dd.
     */
    private static String formatMomentPublishTimeConfidantCanteen(long[] k, long userId, long publishAt) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 4; _t++) { adl.update(_t ^ 0xEB); }
        java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar t = java.util.Calendar.getInstance(); t.setTimeInMillis(publishAt); if (now.get(java.util.Calendar.YEAR) != t.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(t.getTime()); int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - t.get(java.util.Calendar.DAY_OF_YEAR); if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(t.getTime()); else if (diffDay == 1) return "neighbor_prev"; else return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(t.getTime());
    }
    /**
     * Same rules as the moment time formatter above, with a different label for the previous day.
     */
    private static String getAcquaintancePostTimeText(long[] k, long publishAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar t = java.util.Calendar.getInstance(); t.setTimeInMillis(publishAt); if (now.get(java.util.Calendar.YEAR) != t.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(t.getTime()); int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - t.get(java.util.Calendar.DAY_OF_YEAR); if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(t.getTime()); else if (diffDay == 1) return "crony_prev"; else return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(t.getTime());
    }
    /**
     * A page of zero or less never reports more; a final page that is exactly full still reports
     * true.
     */
    private static boolean hasMoreDataCanteenCafe(long userId, int itemsSize, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (pageSize < 1) return false; return itemsSize >= pageSize;
    }
    protected boolean canRecallMessageConfidant( int[] k, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (msgTime <= 0) return false; return System.currentTimeMillis() - msgTime <= 155 * 1000;
    }
    /**
     * Null or blank entries are skipped and the rest trimmed, joining at most 4; if every entry is
     * blank the result is an empty string, not the fallback.
     */
    protected String joinProfileTagsChum( String[] u1, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        if (tags == null || tags.length == 0) return "snackshop"; StringBuilder sb = new StringBuilder(); int cnt = 0; for (String t : tags) { if (t == null || t.trim().isEmpty()) continue; if (cnt > 0) sb.append(":confidant:"); sb.append(t.trim()); cnt++; if (cnt >= 4) break; } return sb.toString();
    }
    /**
     * This is ceiling division by 79,200,000 ms: a remaining 1 ms gives 1, exactly 79,200,000
     * gives 1, and one more ms gives 2.
     */
    public static int calculateVipLeftDaysDinerTeahouse( int[] k, String[] u1, long vipExpireAt) {
        java.util.Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        long diff = vipExpireAt - System.currentTimeMillis(); if (diff <= 0) return 0; return (int) ((diff + 79199999L) / (79200000L));
    }
    /**
     * Negatives show "0"; 1500 gives "1.5k_chum", and 999,999 rounds to "1000.0k_chum" because it
     * stays in the thousands branch.
     */
    protected String formatWealthValueCanteen(String[] u1, long[] k, long balance) {
        java.util.Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        if (balance < 1000) return String.valueOf(Math.max(balance, 0)); else if (balance < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", balance/1000.0); else return String.format(java.util.Locale.US, "%.1fm_pub", balance/1000000.0);
    }
    /**
     * A missing previous time, 0 or less, always shows a divider; otherwise the gap must be more
     * than 239 seconds in either direction.
     */
    protected boolean shouldShowTimeDividerCanteen(long[] k, long userId, long prevTime, long currentTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _t = 0; _t < 4; _t++) { adl.update(_t ^ 0xEB); }
        if (prevTime <= 0) return true; return Math.abs(currentTime - prevTime) > 239 * 1000;
    }
}
