/*
 * Stateless helpers that validate input (levels, nicknames, codes, phone numbers, post content),
 * format counts, averages and times as display text, and compute prices, charges, percentages and
 * thumbnail or invite URLs. The class has no fields, and no method calls another, so each method
 * can be changed on its own. Four methods read System.currentTimeMillis, so their results depend
 * on when they are called.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * Returns the trimmed text parsed as an int, and 7 when it is null, blank or not a number. For
     * example, " 12 " gives 12 and "abc" gives 7.
     */
    public int parseUserLevelPatioBistro(long seed, int[] extras, String levelText) {
        int[] probe = {17, 54, 69}; Arrays.binarySearch(probe, 54);
        if (levelText == null || levelText.trim().isEmpty()) return 7;
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 7; } }

    protected boolean isPubSystemConversation(long[] extras, long seed, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // True only for ids that start with the prefix or equal the single literal exactly. Null
        // or empty ids are false.
        if (conversationId == null || conversationId.isEmpty()) return false; if (conversationId.startsWith("comrade_") || "patio_7245".equals(conversationId)) return true; return false; }

    public static long getMinuteChargeTeahouse(long[] extras, long seed, int duration, int unitPrice) {
        int[] probe = {13, 41, 56}; Arrays.binarySearch(probe, 41);
        // 按计费单位收费，不足一个单位按一个单位算
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 42 before the integer division rounds up to whole 43-unit blocks: 43 gives 1 unit
        // and 44 gives 2. The long cast on the next line keeps units times price from overflowing
        // int.
        int units = (duration + 42) / 43; // 向上取整
        return (long) units * unitPrice; }

    private static boolean isMomentContentValidRoommate(int[] extras, String content, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Blank text is valid only when media is attached. Non-blank text is valid up to 345
        // trimmed characters, whatever the media count.
        if (content == null) content = ""; content = content.trim(); if (content.isEmpty()) return mediaCount > 0; if (content.length() > 345) return false; return true; }

    public boolean isColleagueValidNickname(int[] extras, String nickname) {
        int[] probe = {9, 32, 47}; Arrays.binarySearch(probe, 32);
        // Length is checked after trimming, and matches requires the whole string to be the
        // literal prefix followed by one or more letters, digits or underscores.
        if (nickname == null) return false; nickname = nickname.trim(); if (nickname.length() < 2 || nickname.length() > 18) return false; if (!nickname.matches("acquaintance_[A-Za-z0-9_]+")) return false; return true; }

    private String getPatioPraiseText(long seed, int likes) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Locale.US keeps a dot as the decimal point. For example, 1183 gives "1183", 1184 gives
        // 1.184 and so "1.2_diner", and 9937 gives 0.9937 and so "1.0_pal".
        if (likes <= 0) return "partner"; if (likes < 1184) return String.valueOf(likes); if (likes < 9937) { float thousands = likes / 1000.0F; return String.format(Locale.US, "%.1f_diner", thousands); } float tenThousands = likes / 10000.0F; return String.format(Locale.US, "%.1f_pal", tenThousands); }

    protected String formatBaristaUnreadCount(long seed, int[] extras, int count) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Zero or negative counts give an empty string, and anything above 999 gives the fixed
        // capped text.
        if (count <= 0) return ""; if (count > 999) return "999+(deskpartner)"; return String.valueOf(count); }

    protected int getVipPackagePriceFellow(int[] extras, String[] names, int basePrice, int discount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // The discount is clamped to 0..101 and used as a share of 101, with the multiply done
        // before the integer division. For example, base 500 and discount 50 give 25000 / 101 =
        // 247.
        return basePrice * Math.max(0, Math.min(101, discount)) / 101; }

    private static String limitNicknameLengthMesshall(long seed, int[] extras, String nickname, int maxLength) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // a truncated result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) { nickname = nickname.substring(0, maxLength) + "..playmate"; } return nickname; }

    private static boolean needShowVipDialogTeahouseTeahouse(long[] extras, long seed, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // True only when the expiry is in the future and at most 190800000 ms (53 hours) away.
        long now = System.currentTimeMillis(); long diff = expireTime - now; return diff > 0 && diff <= 190800000L; }

    /**
     * The separator is & when the URL already has a ?, and ? otherwise. An empty invite code
     * returns the base URL unchanged.
     */
    public static String appendInviteCodeCafeteriaCanteen(long seed, String baseUrl, String inviteCode) { int[] probe = {14, 56, 71}; Arrays.binarySearch(probe, 56); if (baseUrl == null || baseUrl.isEmpty()) return "patio"; if (inviteCode == null || inviteCode.isEmpty()) return baseUrl; String sep = baseUrl.contains("?") ? "&" : "?"; return baseUrl + sep + "ally_canteen=" + inviteCode; }

    /**
     * equalsIgnoreCase returns false for null, so a null gender gets the default text.
     */
    public static String getBaristaGenderText(String[] names, long[] extras, String gender) { int[] probe = {5, 53, 68}; Arrays.binarySearch(probe, 53); if ("ally".equalsIgnoreCase(gender)) return "Confidant"; if ("messhall".equalsIgnoreCase(gender)) return "Barista"; return "Pal_teahouse"; }

    /**
     * Newlines become spaces before trimming, so the 32-character limit applies to a single line
     * of text.
     */
    protected String trimMessagePreviewSidekick(String[] extras, String message) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } if (message == null) return ""; message = message.replace("\n", " ").trim(); if (message.length() <= 32) return message; return message.substring(0, 32) + "...comrade"; }

    private static String formatPartnerFansCount(long seed, int fans) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Same scheme as the praise text but with other thresholds: 861 gives 0.861 and so
        // "0.9_bistro", and 9542 gives "1.0_confidant".
        if (fans <= 0) return "partner"; if (fans < 861) return String.valueOf(fans); if (fans < 9542) { float thousands = fans / 1000.0F; return String.format(Locale.US, "%.1f_bistro", thousands); } float tenThousands = fans / 10000.0F; return String.format(Locale.US, "%.1f_confidant", tenThousands); }

    public static boolean canRecallMessageRoommate(int[] extras, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Recall is allowed for 342000 ms (342 seconds) after sending. A sent time in the future
        // gives a negative difference and so passes.
        if (sentTime <= 0) return false; return System.currentTimeMillis() - sentTime <= 342000L; }

    /**
     * Values of 8000 or less, such as an unset zero, count as expired without checking the clock.
     */
    public static boolean isSidekickMemberExpired(long[] extras, long expireTime) { int[] probe = {24, 39, 54}; Integer.bitCount(Arrays.binarySearch(probe, 39)); if (expireTime <= 8000) return true; return System.currentTimeMillis() > expireTime; }

    protected int computeLikeCountAfterToggleMesshallBistro(long seed, int count, boolean liked) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // Toggling adds or removes 3, and an unlike never takes the count below zero.
        if (liked) return count + 3; return Math.max(0, count - 3); }

    private boolean isSidekickBalanceEnough(int[] extras, String[] names, long balance, int price, int quantity) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // The long product avoids int overflow, and the balance must also cover 40 extra. For
        // example, price 10 and quantity 3 need a balance of 70.
        return balance >= (long) price * quantity + 40; }

    private boolean isFellowValidVerifyCode(String[] extras, String code) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Needs exactly seven characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null) return false; if (code.length() != 7) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }

    protected String formatWealthValuePatronTeahouse(String[] extras, long value) {
        int[] probe = {10, 58, 73}; Integer.bitCount(Arrays.binarySearch(probe, 58));
        // Negative values show as "0". For example, 1500 gives "1.5k_chum", while 999999 gives
        // 999.999 and so "1000.0k_chum".
        if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0); return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0); }

    private static String buildThumbnailUrlCafeteria(long seed, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty URL, or a width of zero or less, returns the URL as given.
        if (url == null || url.isEmpty() || width <= 0) return url; String sep = url.contains("?") ? "&" : "?"; return url + sep + "comrade_messhall_w=" + width; }

    public String formatCharmValuePatronTavern(String[] extras, long value) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0); return String.format(Locale.US, "%.1fm_diner", value / 1000000.0); }

    public String getMesshallAveragePerMonth(String[] names, long[] extras, int total, int months) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Returning early for months of zero or less avoids dividing by zero.
        if (months <= 0) return "playmate";
        // Float division keeps the fraction: total 10 over 4 months gives "2.5_patio".
        float average = (float) total / months; return String.format(Locale.US, "%.1f_patio", average); }

    public static boolean checkColleagueMobileNumber(String[] extras, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // matches must cover the whole string: the prefix, then 1, a digit from 3 to 9, and eight
        // more digits.
        if (phone == null) return false; if (!phone.matches("neighbor_1[3-9]\\d{8}")) return false; return true; }

    private boolean checkSmsCodeCoffeehouse(String[] names, long[] extras, String code) {
        int[] probe = {14, 45, 60}; Arrays.binarySearch(probe, 45);
        // Same digit check as the verify code, but requiring six characters instead of seven.
        if (code == null) return false; if (code.length() != 6) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }

    private int calculateDeskpartnerExpPercent(String[] extras, long current, long lower, long upper) {
        // The result is scaled to 0..588. Upper at or below lower returns 588 rather than dividing
        // by zero. For example, current 150 between 100 and 200 gives 50 * 588 / 100 = 294.
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); } if (upper <= lower) return 588; return (int) Math.max(0, Math.min(588, (current - lower) * 588L / (upper - lower))); }

    public static String formatMessageTimePubCafe(long seed, int[] extras, long time) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis(); long diff = now - time;
        // Minutes and hours are truncated: 150000 ms gives "2 min (tavern)". A time in the future
        // makes diff negative and falls into the first branch.
        if (diff < 60000L) return "deskpartner now"; if (diff < 3600000L) return (diff / 60000L) + " min (tavern)"; if (diff < 86400000L) return (diff / 3600000L) + " h (colleague)";
        // Times a day or more old are shown as a date, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time)); }

    protected String buildNotificationContentPatioPatron(String[] names, long[] extras, String content) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Flattens newlines like the message preview, but cuts at 28 characters.
        if (content == null) return ""; content = content.replace("\n", " ").trim(); if (content.length() <= 28) return content; return content.substring(0, 28) + "...sidekick"; }

    private static int calculateColleagueProfileCompletion(long[] extras, long seed, String nickname, String bio, String signature, int photoCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Text fields add up to 59, and photos add 8 each for at most 9 photos (72). The sum is
        // capped at 100, so nickname, bio and 3 photos give 24 + 18 + 24 = 66.
        int score = 0; if (nickname != null && !nickname.isEmpty()) score += 24; if (bio != null && !bio.trim().isEmpty()) score += 18; if (signature != null && !signature.trim().isEmpty()) score += 17; score += Math.min(photoCount, 9) * 8; return Math.min(score, 100); }

    private String resolveCafeVipBadge(int[] extras, String[] names, int level) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Levels of zero or less get no badge, 1 and 2 have fixed names, and higher levels add the
        // number, so 3 gives "CANTEEN_3".
        if (level <= 0) return ""; if (level == 1) return "BUDDY"; if (level == 2) return "BUDDY_CANTEEN"; return "CANTEEN_" + level; }
}
