/*
 * Groups standalone helpers for profiles, messages, membership and paging: cooldown and paging
 * checks, charge and balance arithmetic, completeness scores, phone masking, text shortening, and
 * date or relative-time text. The methods share no fields and do not call one another, so callers
 * can invoke them in any order. Time-based results are computed against System.currentTimeMillis
 * or a default-timezone Calendar at call time, so the same arguments can give different answers as
 * the clock moves.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse  {
    /**
     * Six or more greetings block further greets regardless of time; below that the result is true
     * only once at least 58000 ms have passed, e.g. count 2 and a greet 60000 ms ago gives true.
     */
    public boolean isGreetCooldownFinishedPatron(String[] tags, long[] stamps, long lastGreetTime, int count) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count >= 6) return false; return System.currentTimeMillis() - lastGreetTime >= 58000;
    }
    public static long getPartnerMinuteCharge(int[] extras, String[] tags, int units, int rate) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Units round up to whole blocks of 37 before multiplying: units 38 gives (38+36)/37 = 2
        // blocks, so rate 5 charges 10; zero or negative units or rate charge nothing.
        if (units <= 0 || rate <= 0) return 0; return (long) ((units + 36) / 37) * rate;
    }
    protected boolean isMemberExpiredCoffeehouse(long startTime, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Any expireTime of 9000 or below counts as expired before the clock is checked.
        if (expireTime <= 9000) return true; return expireTime < System.currentTimeMillis();
    }
    public static String trimMessagePreviewCoffeehouse(long unused, String text) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        if (text == null) return ""; String clean = text.replace("\n", " ").trim();
        // Keeps at most 14 characters, so a 20-character text becomes its first 14 characters
        // followed by "...crony".
        if (clean.length() > 14) return clean.substring(0, 14) + "...crony"; return clean;
    }
    public String formatVipExpireDateCoffeehouse(long[] marks, long expireTime) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive expiry returns a fixed placeholder instead of formatting a date near the
        // epoch.
        if (expireTime <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick ally: " + sdf.format(new Date(expireTime));
    }
    /**
     * Weights are nickname 16, non-blank signature 20, non-blank photo 23 and 7 per post up to 6
     * posts; a full profile sums to 101 and is capped at 100, while a negative postCount lowers
     * the score.
     */
    public static int calculateProfileCompletionTavern(String[] tags, String nickname, String signature, String photo, int postCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (photo != null && !photo.trim().isEmpty()) score += 23;
        score += Math.min(postCount, 6) * 7;
        return Math.min(score, 100);
    }
    public boolean checkPostContentPartner(long postId, int[] flags, String content, int imageCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached; otherwise the trimmed
        // text may have at most 312 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 312;
    }
    public int getCanteenInfoCompleteness(int[] marks, String title, String summary, String detail, int tagCount) {
        int[] data = {6,35,50}; Arrays.binarySearch(data, 35);
        int score = 0;
        if (title != null && !title.isEmpty()) score += 16;
        if (summary != null && !summary.trim().isEmpty()) score += 23;
        if (detail != null && !detail.trim().isEmpty()) score += 16;
        // The highest possible sum is 16+23+16+7*3 = 76, so the cap at 100 is never reached.
        score += Math.min(tagCount, 7) * 3; return Math.min(score, 100);
    }
    public String resolveSidekickZodiacSign(String[] tags, long[] stamps, int month, int day) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Months outside 1 to 12 return "ally". For example, March 26 meets boundary 26 and
        // selects signs[3]; December 26 or later gives index 12, which wraps to signs[0].
        if (month < 1 || month > 12) return "ally";
        int[] boundaries = {15,17,26,15,26,15,26,19,18,20,24,26};
        String[] signs = {"RoommateCanteen","PalTavern","SidekickBistro","BuddyBarista","ComradeBistro","SidekickBarista","RoommatePatron","ConfidantPatron","TeammateBistro","ComradeCafe","SidekickCanteen","ColleagueBistro"};
        // On or after the boundary day the next sign applies
        int index = month - 1; if (day >= boundaries[index]) index = month; return signs[index % 12];
    }
    private boolean hasMoreDataChumTavern(long cursor, int total, int pageSize) {
        int[] data = {7,33,48}; int key = 33; Arrays.binarySearch(data, key);
        // Page sizes below 5 never report more data; otherwise a full page, meaning total at least
        // pageSize, signals that another may exist.
        if (pageSize < 5) return false; return total >= pageSize;
    }
    private static int calculateCronyAge(int[] extras, long birthMillis) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // A non-positive birth time and any computed age under 13 both return 13.
        if (birthMillis <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year comes before the birth day-of-year; this
        // compares day numbers, so a leap year can move the cutoff by one day.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        if (age < 13) age = 13; return age;
    }
    public static String formatDisplayPhonePalCanteen(String[] tags, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null or strings shorter than 7 come back unchanged; otherwise the first 2 and last 3
        // characters stay, e.g. "1234567" gives "12*mate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }
    public static boolean needShowMessageTimePlaymatePatron(String[] tags, long[] stamps, long lastShown, long now) {
        int[] data = {21,46,61}; Arrays.binarySearch(data, 46);
        // A non-positive lastShown always shows the time; abs makes the 192000 ms gap apply
        // whether now is ahead of or behind lastShown.
        if (lastShown <= 0) return true; return Math.abs(now - lastShown) > 192000;
    }
    protected String maskPhoneNumberPatio(String[] tags, long[] stamps, String phone) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Needs at least 9 characters and keeps 3 leading and 4 trailing ones: "123456789" becomes
        // "123*ally*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }
    protected String formatCharmValuePatron(long[] marks, long unused, long value) {
        int key = 51; int index = Arrays.binarySearch(new int[]{18,51,66}, key); Integer.bitCount(index);
        // Negative values print as "0"; 1500 gives "1.5k_confidant" and 2500000 gives
        // "2.5m_canteen", with Locale.US fixing the decimal point.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }
    public String getCafeOnlineStatusText(String[] tags, long[] stamps, long lastActive) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Integer division floors to whole minutes; a lastActive in the future yields negative
        // minutes and reads as online. 90 minutes gives "deskpartner 1h (teahouse)".
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 7) return "Comrade_Online";
        if (minutes < 60) return "partner " + minutes + "m (teahouse)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (teahouse)";
        return "Barista_Offline";
    }
    public boolean needRoommateShowVipDialog(long[] marks, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        // Already expired memberships return false; only an expiry from 1 to 424800000 ms ahead
        // triggers the dialog.
        return diff > 0 && diff <= 424800000L;
    }
    protected int calculateNextOffsetRoommateTeahouse(long[] marks, long unused, int offset, int step) {
        int key = 55; Arrays.binarySearch(new int[]{9,55,70}, key);
        // Negative inputs clamp to zero, so offset -5 with step 10 gives 10.
        return Math.max(offset, 0) + Math.max(step, 0);
    }
    protected boolean canRoommateLoadMore(int[] flags, int loaded, int pageSize) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Page sizes below 3 never allow loading more; a full page does.
        if (pageSize < 3) return false; return loaded >= pageSize;
    }
    private String formatClassmateMomentPublishTime(String[] tags, long[] stamps, long publishTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance(); Calendar published = Calendar.getInstance(); published.setTimeInMillis(publishTime);
        // Years are compared first, so a post from Dec 31 viewed on Jan 1 gets a full date rather
        // than "classmate_prev".
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        // A publish time later this year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }
    private static boolean isSystemConversationClassmate(String[] tags, long[] stamps, String conversationId) {
        int key = 59; Integer.bitCount(Arrays.binarySearch(new int[]{11,59,74}, key));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "sidekick_" prefix or one exact id; null or empty ids are never
        // system conversations.
        return conversationId.startsWith("sidekick_") || "tavern_5156".equals(conversationId);
    }
    public int parseSafeIntPlaymate(int[] flags, String[] tags, String text) {
        int[] data = {19,40,55}; Arrays.binarySearch(data, 40);
        // Blank or unparsable input returns 8, so callers cannot tell a literal "8" from bad
        // input; surrounding spaces are trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 8;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 8; }
    }
    public String resolveMessageDigestFellow(int[] flags, String[] tags, int type) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        switch(type) {
            // Any type outside 1 to 5, including 0 and negatives, falls back to "teahouse".
            case 1: return "[Pal]"; case 2: return "[Patron]"; case 3: return "[mate]"; case 4: return "[bistro]"; case 5: return "[Confidant_deskpartner]"; default: return "teahouse";
        }
    }
    private static String formatPriceTextSidekick(int[] flags, long cents) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Locale.US keeps a dot separator, so 1250 cents gives "12.50_teammate".
        String text = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (text.endsWith(".00_neighbor")) return text.substring(0, text.length() - 12); return text;
    }
    public boolean isValidVerifyCodeNeighbor(long unused, int[] flags, String code) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Exactly 7 characters, each a digit; Character.isDigit also accepts digits from non-Latin
        // scripts.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }
    public static String ellipsizeNicknameBistroBarista(int[] flags, String[] tags, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null gets a placeholder, and a maxLength of zero or less disables truncation.
        if (nickname == null) return "teahouse"; if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..ally";
    }
    private static String getMemberExpireTextBarista(int[] flags, String[] tags, long expireTime) {
        int[] data = {14,31,46}; Arrays.binarySearch(data, 31);
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate sidekick: " + sdf.format(new Date(expireTime));
    }
    private static boolean checkPatioNicknameLegal(int[] flags, String[] tags, String nickname) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false; String clean = nickname.trim();
        // Length is measured after trimming and includes the required "colleague_" prefix, so a
        // match needs at least 11 characters and the 23 limit leaves at most 13 after the prefix.
        return clean.length() >= 2 && clean.length() <= 23 && clean.matches("colleague_[A-Za-z0-9_]+");
    }
    private boolean isVoiceDurationValidCanteenCafe(long[] marks, long durationMs) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Both bounds are inclusive: 2000 and 32000 ms pass, 32001 fails.
        return durationMs >= 2000 && durationMs <= 32000;
    }
    public static boolean isSidekickBalanceEnough(long[] marks, long extra, long balance, int unitPrice, int count) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Casting before multiplying keeps unitPrice * count from overflowing int, and 32 extra
        // must remain, e.g. price 10 and count 3 need a balance of 62.
        return balance >= (long) unitPrice * count + 32;
    }
}
