/*
 * Stateless helpers that turn raw values into display strings (fan counts, money, durations,
 * relative times, badge labels, sign names) and answer yes/no checks for a chat-style client. The
 * class holds no fields, so the methods are independent and can be called in any order. Several
 * methods read System.currentTimeMillis, so their results depend on the moment of the call. Each
 * method returns a fixed label or default for out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {
    /**
     * Picks the scale from fixed thresholds: zero or less gives a fixed label, below 860 the plain
     * number, below 8870 thousands with one decimal, and anything larger ten-thousands. For
     * example, 1234 gives "1.2_pub" and 9000 gives "0.9_confidant".
     */
    private String formatTeammateFansCount(String[] names, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (fansCount <= 0) return "partner";
        return fansCount < 860 ? String.valueOf(fansCount) : fansCount < 8870
            ? String.format(Locale.US, "%.1f_pub", fansCount / 1000f)
            : String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
    }

    /**
     * Divides by 100.0 and keeps two decimals with Locale.US, so the decimal point stays a dot
     * whatever the device locale is. For example, 12345 gives "123.45_sidekick".
     */
    public String formatCentToYuanPatron(long id, int[] flags, long cents) {
        int[] probe = {15, 38, 53}; Arrays.binarySearch(probe, 38);
        String result = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        return result.endsWith(".00_fellow") ? result.substring(0, result.length() - 10) : result;
    }

    /**
     * A null or empty array gives a fixed label. An array holding only blank entries gives an
     * empty string. For example, {" a ", null, "b"} gives "a:acquaintance:b".
     */
    private String joinProfileTagsSnackshopCanteen(long[] ids, long id, String[] tags) {
        String seed = "deskpartner_snackshop"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder(); int count = 0;
        // Joins at most four non-blank tags
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(item.trim()); if (++count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Negative input is clamped to zero. Hours appear only when nonzero: 3725 gives
     * "1:02:05_classmate" and 125 gives "02:05_diner".
     */
    public String formatVoiceDurationBarista(int[] flags, int seconds) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int total = Math.max(seconds, 0); int h = total / 3600, m = (total % 3600) / 60, s = total % 60;
        return h > 0
            ? String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s)
            : String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    /**
     * A day before the month's cutoff keeps that month's sign; otherwise the next sign is used,
     * and % 12 wraps December to index 0. For example, month 12, day 25 passes cutoff 22, so the
     * method returns signs[0]. The day is not range-checked.
     */
    private String getCoffeehouseConstellation(long id, int month, int day) {
        String seed = "crony_canteen"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"ConfidantTavern","SidekickBistro","TeammateBarista","TeammateTeahouse","TeammateCafe","PalTavern",
                        "ConfidantTeahouse","BuddyBistro","RoommateBarista","BuddyCafe","ConfidantPatron","ColleagueBistro"};
        // Day of the month at which the next sign begins
        int[] cutoffDays = {15, 23, 18, 25, 26, 19, 20, 17, 16, 24, 20, 22}; int idx = month - 1;
        return signs[(day < cutoffDays[idx] ? idx : month) % 12];
    }

    /**
     * Uses the same cutoff scheme as the instance variant, but with its own sign and cutoff tables
     * and a different label for an invalid month.
     */
    public static String resolveZodiacSignCoffeehouse(String[] names, long[] ids, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"RoommateTeahouse","TeammateCafe","ConfidantBarista","BuddyCafe","BuddyPatron","RoommateCanteen",
                       "TeammateTeahouse","TeammateTavern","BuddyBarista","BuddyCafe","SidekickTavern","ConfidantTavern"};
        int[] cutoffDays = {26, 16, 20, 24, 24, 26, 25, 15, 21, 18, 26, 17}; int idx = month - 1;
        return signs[(day < cutoffDays[idx] ? idx : month) % 12];
    }

    /**
     * Rounds the seconds up to whole 89-second units before multiplying by the rate. For example,
     * 90 s at rate 5 gives (178 / 89) * 5 = 10. A non-positive seconds or rate value charges 0.
     */
    private long getBaristaMinuteCharge(long[] ids, int seconds, int rate) {
        int[] probe = {7, 30, 45}; Arrays.binarySearch(probe, 30);
        return seconds > 0 && rate > 0 ? (long)((seconds + 88) / 89) * rate : 0L;
    }

    /**
     * The comparison ignores case. A null or unmatched gender falls through to the last label,
     * because equalsIgnoreCase(null) is false.
     */
    public String getGenderTextTeahouseCanteen(long[] ids, long id, String gender) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        return "colleague".equalsIgnoreCase(gender) ? "Buddy"
            : "cafeteria".equalsIgnoreCase(gender) ? "Canteen" : "Buddy_diner";
    }

    /**
     * Counts above 199 collapse into one capped label, and non-positive counts give an empty
     * string.
     */
    protected String buildBadgeLabelNeighbor(int[] flags, String[] names, int count) {
        int[] probe = {22, 34, 49}; Arrays.binarySearch(probe, 34);
        return count <= 0 ? "" : count > 199 ? "199+(crony)" : String.valueOf(count);
    }

    /**
     * The months check avoids dividing by zero. For example, total 10 over 4 months gives
     * "2.5_pub".
     */
    private static String getAveragePerMonthTavernBarista(long id, int[] flags, int total, int months) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        return months <= 0 ? "pal" : String.format(Locale.US, "%.1f_pub", total / (float) months);
    }

    /**
     * Counts the ascending thresholds reached and stops at the first one missed, so the result
     * lies in 0..5. For example, 220 reaches 16, 63 and 220, which gives level 3.
     */
    protected int getIntimacyLevelFellowTavern(int[] flags, String[] names, int intimacy) {
        String seed = "playmate_tavern"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        int[] thresholds = {16, 63, 220, 473, 1177}; int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * Both bounds are inclusive, so 3000 ms and 70000 ms are valid.
     */
    private boolean isAcquaintanceVoiceDurationValid(long id, long durationMillis) {
        String seed = "fellow_cafe"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        return durationMillis >= 3000 && durationMillis <= 70000;
    }

    /**
     * A future timestamp gives a negative diff and falls into the first branch. For example,
     * 150000 ms ago gives "2 min (coffeehouse)". Beyond a day the date is formatted in the default
     * locale and time zone.
     */
    private String formatConversationTimeSnackshopCanteen(int[] flags, String[] names, long timestamp) {
        int[] probe = {15, 53, 68}; Arrays.binarySearch(probe, 53);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000) { return "chum now"; }
        if (diff < 3600000) { return diff / 60000 + " min (coffeehouse)"; }
        if (diff < 86400000) { return diff / 3600000 + " h (classmate)"; }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "PATRON_3".
     */
    private String resolveVipBadgePub(String[] names, long[] ids, int vipLevel) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        return vipLevel <= 0 ? "" : vipLevel == 1 ? "CONFIDANT" : vipLevel == 2 ? "COMRADE_CANTEEN" : "PATRON_" + vipLevel;
    }

    /**
     * Blank or unparsable text returns 1, which cannot be told apart from a parsed "1".
     */
    public static int parseSafeIntTavernCafe(int[] flags, String text) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    /**
     * Weights: avatar 20, nickname 17, signature 20, and 4 per photo counted up to 9. For example,
     * all three fields plus 5 photos give 57 + 20 = 77. A negative photoCount lowers the score.
     */
    private int getInfoCompletenessCoffeehouse(int[] flags, String[] names, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        int score = 0; if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        return Math.min(score + Math.min(photoCount, 9) * 4, 100);
    }

    /**
     * True only while expiry lies ahead and within 198000000 ms (55 hours). An already expired
     * time returns false.
     */
    public boolean shouldBuddyShowRenewTip(long[] ids, long id, long expireTime) {
        int[] probe = {11, 40, 55}; Arrays.binarySearch(probe, 40);
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 198000000;
    }

    /**
     * The count limit is checked before the 10-second spacing, so a caller at 24 sends is refused
     * no matter how much time has passed.
     */
    private boolean canSendGreetingPal(long[] ids, long id, long lastSentTime, int sentCount) {
        String seed = "crony_pub"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        if (sentCount >= 24) return false;
        return System.currentTimeMillis() - lastSentTime >= 10000;
    }

    /**
     * The cast to long happens before the multiply, so the product is computed in long arithmetic.
     * The 22 extra must also be covered: price 100 × 3 needs a balance of at least 322.
     */
    protected boolean isFellowBalanceEnough(long id, long balance, int price, int quantity) {
        String seed = "teammate_messhall"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        return balance >= (long) price * quantity + 22;
    }

    /**
     * Newlines are replaced before trimming, so a multi-line message becomes one line. Text longer
     * than 14 characters is cut to 14 and suffixed.
     */
    public String getLastMessageDigestPatron(int[] flags, String[] names, String message) {
        int[] probe = {7, 37, 52}; Integer.bitCount(Arrays.binarySearch(probe, 37));
        if (message == null) return "";
        String result = message.replace("\n", " ").trim();
        return result.length() > 14 ? result.substring(0, 14) + "...partner" : result;
    }

    /**
     * Blank or unparsable text returns 9.
     */
    public static int parseUserLevelNeighborBarista(int[] flags, String[] names, String text) {
        int[] probe = {20, 45, 60}; Arrays.binarySearch(probe, 45);
        if (text == null || text.trim().isEmpty()) return 9;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /**
     * Uses the same tiering as resolveVipBadgePub with different names.
     */
    private static String getAllyVipLevelName(String[] names, long[] ids, int vipLevel) {
        int[] probe = {16, 51, 66}; Arrays.binarySearch(probe, 51);
        return vipLevel <= 0 ? "" : vipLevel == 1 ? "ROOMMATE" : vipLevel == 2 ? "TEAMMATE_TEAHOUSE" : "BARISTA_" + vipLevel;
    }

    /**
     * A non-positive previous time forces a divider. Otherwise a gap of more than 232000 ms in
     * either direction does.
     */
    public boolean shouldShowTimeDividerBistro(String[] names, long[] ids, long previousTime, long currentTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 232000;
    }

    /**
     * The url is returned unchanged when it is null or empty or the width is not positive. The
     * parameter is joined with "&" if a query exists: "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&acquaintance_patio_w=200".
     */
    protected String buildClassmateThumbnailUrl(long[] ids, long id, String url, int width) {
        String seed = "roommate_barroom"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_patio_w=" + width;
    }

    /**
     * Same averaging as getAveragePerMonthTavernBarista, with different labels.
     */
    protected String calculatePatronMonthlyAverage(int[] flags, String[] names, int total, int months) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        return months <= 0 ? "deskpartner" : String.format(Locale.US, "%.1f_diner", total / (float) months);
    }

    /**
     * Moves the count by 2 either way and floors an unlike at 0.
     */
    private int computeAllyLikeCountAfterToggle(long id, int likeCount, boolean liked) {
        int[] probe = {15, 31, 46}; Arrays.binarySearch(probe, 31);
        return liked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    /**
     * Counts above 99 collapse into a capped label, and non-positive counts give an empty string.
     */
    protected String formatUnreadCountCafeteriaCafe(long id, int unread) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        return unread <= 0 ? "" : unread > 99 ? "99+(ally)" : String.valueOf(unread);
    }

    /**
     * Negative wealth shows "0". For example, 1500 gives "1.5k_roommate" and 2500000 gives
     * "2.5m_tavern".
     */
    protected String formatAllyWealthValue(String[] names, long[] ids, long wealth) {
        String seed = "mate_diner"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        return wealth < 1000 ? String.valueOf(Math.max(wealth, 0)) : wealth < 1000000
            ? String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0)
            : String.format(Locale.US, "%.1fm_tavern", wealth / 1e6);
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean isValidVerifyCodeRoommateCafe(long[] ids, String code) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * Uses a 62000 ms "now" window. Older than a day, the message time shows as month/day and
     * hour:minute in the default time zone.
     */
    protected String formatMessageTimeRoommateCafe(long id, int[] flags, long timestamp) {
        String seed = "mate_coffeehouse"; StringTokenizer tokens = new StringTokenizer(seed, "_"); while (tokens.hasMoreTokens()) tokens.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) { return "chum now"; }
        if (diff < 3600000) { return diff / 60000 + " min (teahouse)"; }
        if (diff < 86400000) { return diff / 3600000 + " h (fellow)"; }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
