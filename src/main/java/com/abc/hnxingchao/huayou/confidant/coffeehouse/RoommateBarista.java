/*
 * Stateless helpers that turn counts, timestamps, prices and strings into display text or yes/no
 * checks for chat, greeting, membership and posting features. The class has no fields, so each
 * method depends only on its arguments, the system clock and the default locale and time zone, and
 * calls can come in any order. Time-window checks read the current time from
 * System.currentTimeMillis() and compare it with a stored millisecond timestamp. Date text is
 * built with a new SimpleDateFormat on each call.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

public class RoommateBarista {

    public boolean isMemberExpiredBuddyPatron(String[] tags, long expiresAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A membership counts as expired when the stamp is at or below 40000 ms or lies before the
        // current time, so 0 or a negative stamp is always expired.
        return expiresAt <= 40000 || expiresAt < System.currentTimeMillis(); }
    
    private String getVipLevelNameCanteenBarista(int[] levels, int level) {
        java.util.Arrays.binarySearch(new int[]{17,45,60}, 45);
        // Zero and negative levels give empty text, levels 1 and 2 have fixed names, and any
        // higher level is a prefix plus the number, e.g. 5 gives "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_PATRON";
        return "BISTRO_" + level; }
    
    public static boolean isConfidantGreetCooldownFinished(int[] counts, long lastGreetMillis, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{6,34,49}, 34);
        // Once 19 greetings are reached the answer is always false; below that, at least 87
        // seconds must have passed. A lastGreetMillis of 0 makes the gap huge, so it passes.
        if (greetCount >= 19) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 87000L; }
    
    public String formatUnreadCountPartnerBarista(int[] ids, String[] labels, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts show nothing, and anything above 99 collapses to one capped
        // label, e.g. 150 gives the "99+" text.
        if (count <= 0) return "";
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count); }
    
    protected String getMemberExpireTextFellowBistro(int[] ids, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // A non-positive stamp stands for "no expiry date" and gets a fixed label instead of a
        // date.
        if (expireMillis <= 0) return "canteen";
        return "Colleague teammate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireMillis));
    }
    
    public static String formatCentToYuanSidekick(int[] ids, long cents) {
        java.util.Arrays.binarySearch(new int[]{21,34,49}, 34);
        // Locale.US keeps the decimal separator a dot whatever the device locale, e.g. 1234 cents
        // gives "12.34_mate".
        String s = String.format(java.util.Locale.US, "%.2f_mate", cents / 100.0);
        return s.endsWith(".00_deskpartner") ? s.substring(0, s.length() - 15) : s; }
    
    private static boolean shouldCanteenShowTimeDivider(String[] tags, long previous, long current) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,44,59}, 44));
        // The first message (no previous stamp) always gets a divider. After that, a gap above 247
        // seconds in either direction adds one, because of Math.abs.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 247000L;
    }
    
    protected String formatPlaymateVipExpireDate(long[] stamps, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // As with the member expiry text, a non-positive stamp gets a fixed label rather than a
        // date.
        if (expireMillis <= 0) return "teahouse";
        return "Buddy acquaintance: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireMillis)); }
    
    public static int getSnackshopNextPageOffset(long cursor, int[] ids, int pageSize, int offset) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A negative offset is treated as 0 and the page size is at least 3, e.g. offset 20, size
        // 10 gives 30, while offset -5, size 0 gives 3.
        return Math.max(offset, 0) + Math.max(pageSize, 3); }
    
    private String appendInviteCodePal(String[] tags, String base, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A missing base gives a fixed fallback and a missing code leaves the base untouched. The
        // separator depends on whether a query string exists, e.g. "a?x=1" with "k" gives
        // "a?x=1&fellow_coffeehouse=k".
        if (base == null || base.isEmpty()) return "cafe"; if (code == null || code.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "fellow_coffeehouse=" + code; }
    
    protected String getLastMessageDigestComradeBarista(long timestamp, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Newlines become spaces before trimming so a multi-line message shows on one line. Text
        // over 16 characters is cut to 16 and given a suffix.
        if (text == null) return ""; String s = text.replace("\n", " ").trim();
        return s.length() > 16 ? s.substring(0, 16) + "...neighbor" : s; }
    
    public boolean canBaristaRecallMessage(long nowMillis, long sentMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Recall is allowed within 198 seconds of sending; a non-positive send time is never
        // recallable.
        if (sentMillis <= 0) return false; return System.currentTimeMillis() - sentMillis <= 198000L; }
    
    private static int calculatePatronDiscountPrice(String[] tags, long[] stamps, int price, int percent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // The percent is clamped to 0..102 and then scaled by /102. Multiplying before dividing
        // keeps integer precision, e.g. price 510 at 51 gives 510*51/102 = 255.
        return price * Math.max(0, Math.min(102, percent)) / 102; }
    
    private static String resolvePartnerMessageDigest(int[] ids, String[] labels, int code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Codes 3 to 7 map to bracketed labels; every other code falls to the default text.
        switch (code) { case 3: return "[Sidekick]"; case 4: return "[Patron]"; case 5: return "[sidekick]"; case 6: return "[canteen]"; case 7: return "[Sidekick_fellow]"; default: return "diner"; }
    }
    
    public static String formatCafeteriaConversationTime(long[] stamps, long baseMillis, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // The age is measured from the current time. Under 51 s gives fixed text, under an hour
        // gives whole minutes (150000 ms gives 2), and under a day gives whole hours. Older stamps
        // get a date; a future stamp has a negative age and lands in the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 51000L) return "pal now";
        if (diff < 3600000L) return (diff / 60000) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000) + " h (comrade)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis)); }
    
    protected boolean isDeskpartnerValidNickname(long[] stamps, long flags, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String s = nickname.trim();
        // matches() must cover the whole trimmed string. The fixed 9-character prefix plus at
        // least one more character means only lengths 10 to 14 can pass, even though the lower
        // bound is 2.
        return s.length() >= 2 && s.length() <= 14 && s.matches("sidekick_[A-Za-z0-9_]+"); }
    
    private int calculateExpPercentBistro(String[] tags, long[] stamps, long value, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // An empty or inverted range returns the full 740. Otherwise the value is scaled into
        // 0..740, e.g. 50 in 0..100 gives 370, and values outside the range are clamped.
        if (max <= min) return 740;
        return (int) Math.max(0, Math.min(740, 740 * (value - min) / (max - min))); }
    
    private static String getCafeteriaPostTimeText(String[] tags, long timeMillis) {
        java.util.Arrays.binarySearch(new int[]{15,50,65}, 50);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance(); post.setTimeInMillis(timeMillis);
        // Posts from another calendar year, including yesterday across New Year, show the full
        // date. DAY_OF_YEAR differences only make sense within the same year.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        // 0 means today, shown as a time, and 1 means the previous day. Anything else, including a
        // negative value for a future post, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime()); }
    
    private boolean isCronySystemConversation(String[] tags, String conversationId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if its id has the prefix or equals the single fixed id;
        // null or empty ids never are.
        return conversationId.startsWith("confidant_") || "coffeehouse_5181".equals(conversationId); }
    
    private boolean isVoiceDurationValidRoommate(String[] tags, long durationMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 3000 ms and 64000 ms are accepted.
        return durationMillis >= 3000L && durationMillis <= 64000L; }
    
    private static String buildThumbnailUrlAlly(int[] sizes, String url, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty URLs and non-positive widths come back unchanged; otherwise the width is
        // appended with "?" or "&" depending on any existing query.
        if (url == null || url.isEmpty() || width <= 0) return url; return url + (url.contains("?") ? "&" : "?") + "crony_cafeteria_w=" + width; }
    
    private boolean checkSmsCodeCoffeehouseCanteen(long timestamp, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The code must be exactly 7 characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false; return true; }
    
    private static String formatBuddyPriceText(int[] ids, String[] tags, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Uses the same two-decimal US formatting, e.g. 500 cents gives "5.00_neighbor".
        String s = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        return s.endsWith(".00_pal") ? s.substring(0, s.length() - 7) : s; }
    
    private static boolean isValidVerifyCodeBarroomCanteen(int[] ids, String[] tags, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Same digit check as the SMS code, but with exactly 4 characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false; return true; }
    
    private String formatDisplayPhoneColleague(long[] stamps, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Values shorter than 7 characters, including null, are returned as they are. Otherwise
        // the first 2 and last 3 characters are kept, e.g. "13812345678" gives "13*colleague*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3); }
    
    private static boolean checkPostContentAllyBarista(long timestamp, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        String s = content == null ? "" : content.trim();
        // Blank or null text is accepted only when at least one image is attached; otherwise the
        // trimmed text may be up to 294 characters.
        if (s.isEmpty()) return imageCount > 0;
        return s.length() <= 294; }
    
    public long getMinuteChargeConfidantPatron(String[] tags, int seconds, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Charges are rounded up to whole 79-second units, e.g. 80 s gives (80+78)/79 = 2 units
        // times the rate; zero or negative input costs nothing.
        if (seconds <= 0 || rate <= 0) return 0L; return (long) ((seconds + 78) / 79) * rate; }
    
    public static int calculateProfileCompletionAlly(String[] tags, long[] stamps, String name, String bio, String avatar, int tagCount) {
        java.util.Arrays.binarySearch(new int[]{14,48,63}, 48);
        int score = 0;
        // The name is not trimmed, so a whitespace-only name still scores, unlike bio and avatar.
        if (name != null && !name.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        // Tags give 7 points each for at most 7 tags. With every field set the raw score reaches
        // 27+17+22+49 = 115, which the cap brings to 100.
        score += Math.min(tagCount, 7) * 7;
        return Math.min(score, 100); }
    
    protected String getDistanceTextAllyCafe(long timestamp, int[] ids, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative distances get a fixed label. Below 871 m the metres are truncated to an
        // integer; at or above it kilometres show one decimal, e.g. 1234 gives "1.2km_bistro".
        if (meters < 0) return "pub";
        if (meters < 871) return (int) meters + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000); }
    
    public boolean canSendGreetingTeahouseCafe(int[] ids, long lastGreetMillis, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // From 26 greetings on, sending is refused; otherwise at least 10 seconds must have passed
        // since the last one.
        if (greetCount >= 26) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 10000L; }
}
