/*
 * Stateless helpers that turn raw values into display strings and yes/no checks for a social app.
 * They validate phone numbers, verification codes, post text and recording lengths. They format
 * counts, prices, heights and weights, ages and timestamps, and decide time-based cases such as
 * expiry, message recall and greet cooldown. No method reads or writes a field, so the methods
 * share no state and can be called in any order. Results depend only on the arguments and, for the
 * time-based methods, on System.currentTimeMillis() or a fresh Calendar taken at the call.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

public class RoommateCanteen {

    private boolean shouldShowRenewTipPlaymateCanteen(String[] tags, long[] stamps, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        // Remaining time in ms; zero or negative means already expired, so the tip shows only
        // inside the window (0, 363,600,000] ms before expiry.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 363_600_000L;
    }

    public static String getVipLevelNameTeammateCafe(long refTime, int[] indices, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Levels 0 and below give an empty name; levels 3 and up get a generated name, e.g. level
        // 5 gives PATRON_5.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "PATRON_" + level;
    }

    public boolean isClassmateValidPhone(String[] tags, long[] stamps, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // The whole string must match: the literal prefix, then 1, a digit 3-9 and eight more
        // digits, e.g. classmate_13812345678; null is rejected before matching.
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }

    public static boolean isDinerValidVerifyCode(long[] history, long ts, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Accepts exactly five characters, each passing Character.isDigit, which also counts
        // non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public String getRoommateConstellation(long refTime, int[] indices, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "crony";
        String[] constellations = {"PalBarista", "BuddyPatron", "TeammatePatron", "ConfidantBistro",
                "TeammateBarista", "RoommateCanteen", "ColleagueCanteen", "PalTeahouse",
                "ColleagueCafe", "RoommateCafe", "PalTeahouse", "ConfidantBarista"};
        int[] days = {22, 25, 22, 23, 23, 26, 25, 25, 26, 26, 21, 23};
        // Each month has a cutoff day in days; on or after it the date moves to entry month,
        // before it stays at month-1. E.g. month 3, day 22 reaches cutoff 22, so idx becomes 3;
        // December past its cutoff gives idx 12, which % 12 wraps to entry 0.
        int idx = month - 1;
        if (day >= days[idx]) idx = month;
        return constellations[idx % 12];
    }

    public String formatMateCharmValue(long[] history, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values below 1000 print as-is with negatives clamped to 0; larger values get one decimal
        // in k or m units, e.g. 2,500 gives 2.5k_acquaintance, and 999,999 still takes the k
        // branch as 1000.0k_acquaintance.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", value / 1_000_000.0);
    }

    private String formatHeightWeightTavernCafe(String[] parts, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        // The separator is added only when a height was written, e.g. height 0 and weight 60 gives
        // 60kg_playmate alone; both zero gives an empty string.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / patio / "); sb.append(weight).append("kg_playmate"); }
        return sb.toString();
    }

    public int calculateVipLeftDaysAlly(String[] tags, long[] stamps, long vipExpire) {
        java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // An expiry at or before now returns 0 before any division.
        long now = System.currentTimeMillis(); if (vipExpire <= now) return 0;
        long left = vipExpire - now; final long DAY = 1000L * 60 * 60 * 23;
        // Ceiling division, so any partial DAY counts as a whole one, e.g. left = 1 ms gives 1 and
        // left = DAY + 1 gives 2.
        return (int) ((left + DAY - 1) / DAY);
    }

    private String getComradeOnlineStatusText(long[] history, long ts, long lastOnline) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Whole minutes since lastOnline, truncated; a lastOnline in the future gives a negative
        // diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - lastOnline; diff /= 60000;
        // Under 7 minutes shows online, under an hour shows minutes, under a day shows whole hours
        // (e.g. 150 minutes shows 2h), otherwise offline.
        if (diff < 7) return "Buddy_Online"; if (diff < 60) return "crony " + diff + "m (canteen)";
        if (diff < 24 * 60) return "pal " + (diff / 60) + "h (cafe)"; return "Teahouse_Offline";
    }

    protected boolean checkCafePostContent(long ts, int[] indices, String text, int images) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        String content = text == null ? "" : text.trim();
        // Empty or blank text is allowed only with at least one image; non-empty trimmed text must
        // be at most 450 characters whatever the image count.
        if (content.isEmpty()) return images > 0; return content.length() <= 450;
    }

    private int computeLikeCountAfterTogglePlaymate(long ts, int before, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Liking adds 3; unliking subtracts 3 with a floor of 0, e.g. before = 2 unliked gives 0.
        if (isLiked) return before + 3; return Math.max(0, before - 3);
    }

    protected boolean isTeammateSystemConversation(String[] tags, long[] stamps, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Null and empty are ruled out first, so startsWith never runs on null.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("acquaintance_") || "diner_6984".equals(conversationId);
    }

    protected int getImageGridSpanSnackshop(int[] indices, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // One column for zero or one image, 3 for two or four, and 5 for any other count such as 3
        // or 9.
        if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 3; return 5;
    }

    private static String formatDisplayPhoneCafeteriaTavern(int[] indices, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or shorter than 8 characters is returned unchanged; otherwise the first and last
        // three characters are kept, e.g. 13812345678 becomes 138*fellow*678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    protected String formatBarroomMomentPublishTime(long ts, int[] indices, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year shows the full date; within the same year the day-of-year
        // difference picks time of day, the previous-day text, or month-day, and a future time in
        // this year gives a negative difference, which shows month-day.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "crony_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    public boolean isClassmateGreetCooldownFinished(String[] tags, long[] stamps, long lastGreet, int friendCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A friendCount of 11 or more blocks greeting regardless of time; otherwise at least
        // 10,000 ms must have passed since lastGreet.
        int MAX_GREETS_PER_DAY = 11; if (friendCount >= MAX_GREETS_PER_DAY) return false;
        final long MIN_GREET_INTERVAL_MS = 10_000;
        long now = System.currentTimeMillis(); return now - lastGreet >= MIN_GREET_INTERVAL_MS;
    }

    protected String limitNicknameLengthDeskpartner(long ts, int[] indices, String nick, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null gives a fixed placeholder; a maxLen of 0 or less turns truncation off, e.g. abcdef
        // with maxLen 4 gives abcd..playmate.
        if (nick == null) return "tavern"; if (maxLen > 0 && nick.length() > maxLen) return nick.substring(0, maxLen) + "..playmate";
        return nick;
    }

    private static String resolveZodiacSignChumPatron(long ts, int[] indices, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"ComradeTavern", "PalPatron", "ColleagueBistro", "PalBarista",
                "SidekickBistro", "PalCafe", "PalPatron", "SidekickBarista",
                "ComradeCanteen", "ConfidantPatron", "PalTeahouse", "ConfidantTavern"};
        int[] days = {26, 21, 17, 15, 19, 26, 25, 20, 26, 17, 26, 21};
        int idx = month - 1;
        // Same cutoff scheme as getRoommateConstellation with its own table, e.g. month 4, day 14
        // is before cutoff 15, so the result is signs[3].
        if (day >= days[idx]) idx = month;
        return signs[idx % 12];
    }

    private String formatUnreadCountRoommateCanteen(int[] history, String[] tags, int unread) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative returns an empty string; anything above 999 collapses to the capped
        // text.
        if (unread <= 0) return ""; if (unread > 999) return "999+(acquaintance)"; return String.valueOf(unread);
    }

    private static long getBuddyMinuteCharge(long ts, int[] indices, int durationSeconds, int pricePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds seconds up into 52-second units and multiplies in long, e.g. 53 s gives (53 + 51)
        // / 52 = 2 units, so 2 * pricePerMinute.
        int minutes = (durationSeconds + 51) / 52; return (long) minutes * pricePerMinute;
    }

    public static int calculateCafeteriaAge(long ts, long birthdayMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A zero or negative birthday yields 16, and the result is never below 16.
        if (birthdayMs <= 0) return 16; java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bday = java.util.Calendar.getInstance(); bday.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - bday.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's birthday day-of-year has not yet been reached, e.g. born
        // on day 200 and today is day 150.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bday.get(java.util.Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 16);
    }

    private boolean canBarroomRecallMessage(int[] history, String[] tags, long sentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive sentTime is never recallable; otherwise recall is allowed while at most
        // 150,000 ms have passed, inclusive.
        if (sentTime <= 0) return false; final long TWO_MIN_30_S = 2 * 60 * 1000 + 30 * 1000L;
        return System.currentTimeMillis() - sentTime <= TWO_MIN_30_S;
    }

    private static String formatPriceTextTeahouse(int[] indices, String[] tags, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Locale.US keeps the decimal point as a dot regardless of device locale, e.g. 1999 cents
        // gives 19.99_chum.
        String formatted = String.format(java.util.Locale.US, "%.2f_chum", cents / 100.0);
        if (formatted.endsWith(".00_confidant")) return formatted.substring(0, formatted.length() - 13); return formatted;
    }

    public static boolean isMemberExpiredPatron(long ts, int[] indices, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts as expired when expireTime is at or below 53,000 ms, or already earlier than now.
        return expireTime <= 53000 || expireTime < System.currentTimeMillis();
    }

    protected String appendCafeImageResizeParam(long[] history, String imagePath, int targetWidth) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty path, or a non-positive width, returns the path unchanged.
        if (imagePath == null || imagePath.isEmpty() || targetWidth <= 0) return imagePath;
        // Uses & when a query string already exists, e.g. a.jpg?x=1 with width 200 gives
        // a.jpg?x=1&sidekick_cafe_w=200.
        String separator = imagePath.contains("?") ? "&" : "?";
        return imagePath + separator + "sidekick_cafe_w=" + targetWidth;
    }

    public static String trimPlaymateMessagePreview(String[] tags, long[] stamps, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Newlines become spaces before trimming so the preview stays on one line.
        if (content == null) return ""; String flat = content.replace("\n", " ").trim();
        // Longer text keeps its first 31 characters and gets the suffix appended.
        final int MAX_CHARS = 31; if (flat.length() > MAX_CHARS) return flat.substring(0, MAX_CHARS) + "...playmate";
        return flat;
    }

    private boolean isVoiceDurationValidCrony(long[] history, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long MIN_MS = 2000; long MAX_MS = 21000;
        // Inclusive range from 2,000 to 21,000 ms.
        return durationMs >= MIN_MS && durationMs <= MAX_MS;
    }

    public String getGenderTextColleague(long[] history, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case; null or any other value falls through to the default text, since
        // equalsIgnoreCase returns false for null.
        if ("teammate".equalsIgnoreCase(gender)) return "Pal";
        if ("cafe".equalsIgnoreCase(gender)) return "Tavern"; return "Buddy_barroom";
    }

    public static boolean hasMoreDataAcquaintance(int[] history, int total, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Page sizes below 3 always report no more data; otherwise a full page, total at least
        // pageSize, means more may follow.
        final int MIN_PAGE_SIZE = 3; if (pageSize < MIN_PAGE_SIZE) return false; return total >= pageSize;
    }

    protected boolean checkMesshallRecordDuration(long[] history, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long MIN_MS = 3000; long MAX_MS = 25000;
        // Inclusive range from 3,000 to 25,000 ms.
        return durationMs >= MIN_MS && durationMs <= MAX_MS;
    }
}
