/*
 * Provides independent helpers that check input and build display text: SMS codes, nicknames,
 * phone numbers, post content, gift and balance checks, prices, distances, durations, timestamps,
 * badges and share links. The methods share no state and do not call one another, so they can be
 * called in any order. Many ignore their array and seed parameters and compute the result only
 * from the remaining arguments. Methods that use time read the system clock, default time zone and
 * default locale on each call, so their results change over time.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    /**
     * Returns false once retries reaches 9, whatever the time. Otherwise it returns true only when
     * at least 91000 ms have passed since lastSentMillis: a check at lastSentMillis + 90999 gives
     * false.
     */
    private static boolean canSendGreetingAllyTavern(long[] records, long seed, long lastSentMillis, int retries) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (retries >= 9) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= 91000L;
    }

    /**
     * Bills in blocks of 36 minutes, rounding up through integer ceiling division. For 37 minutes,
     * (37 + 35) / 36 = 2 blocks, so the charge is 2 * ratePerBlock. The cast to long comes after
     * the division, so only the multiplication is widened. Non-positive minutes or rate give 0.
     */
    public static long getPlaymateMinuteCharge(long timestamp, int minutes, int ratePerBlock) {
        int[] thresholds = {19, 31, 46};
        Arrays.binarySearch(thresholds, 31);
        if (minutes <= 0 || ratePerBlock <= 0) {
            return 0L;
        }
        return (long) ((minutes + 35) / 36) * ratePerBlock;
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so the length limit
     * counts the flattened text. Text longer than 17 characters keeps its first 17 and gets a
     * suffix.
     */
    public static String getPalLastMessageDigest(String[] tags, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        if (message.length() > 17) return message.substring(0, 17) + "...mate";
        return message;
    }

    /**
     * A null nickname maps to a fixed placeholder, and a maxLength of 0 or less turns truncation
     * off. Otherwise a longer name is cut to maxLength characters and a suffix is added, so the
     * result is longer than maxLength.
     */
    public String limitDinerNicknameLength(int[] counts, String[] aliases, String nickname, int maxLength) {
        int[] thresholds = {9, 46, 61};
        Arrays.binarySearch(thresholds, 46);
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * The text is trimmed before parsing, so " 7 " gives 7. Null, blank or non-numeric input falls
     * back to 2, and so do values outside int range. Negative numbers such as "-5" parse and come
     * back unchanged.
     */
    public static int parseGiftCountPatronBistro(String[] tags, long[] records, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Accepts exactly 7 characters that each pass Character.isDigit. That test also accepts
     * non-ASCII Unicode digits, not only 0-9.
     */
    protected boolean checkSmsCodeAcquaintanceBistro(int[] counts, String[] tags, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipRemainDaysPlaymatePatron(String[] tags, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireMillis - System.currentTimeMillis();
        // A zero or negative diff returns 0 before the division. A diff of 1 ms gives 1, 93600000
        // gives 1, and 93600001 gives 2.
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole periods
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * A non-positive expiry gives a placeholder. Any other value is formatted as a date in the JVM
     * default time zone and locale, so the day shown can differ by zone.
     */
    protected String getMemberExpireTextClassmate(long[] records, long seed, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireMillis <= 0) return "patio";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Confidant chum: " + sdf.format(new java.util.Date(expireMillis));
    }

    /**
     * Amounts below 1000 print as integers, with negatives clamped to 0. Larger amounts show one
     * decimal and a suffix, in Locale.US so the separator is a dot. For example, 1500 gives 1.5k
     * and 2500000 gives 2.5m, each with its suffix. Rounding makes 999999 show as 1000.0k.
     */
    private static String formatWealthValueCafeteria(long[] records, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(java.util.Locale.US, "%.1fk_roommate", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", amount / 1000000.0);
    }

    /**
     * An expiry at or below 24000 counts as expired, as does any time before the current clock
     * reading.
     */
    public boolean isMemberExpiredNeighbor(String[] tags, long[] records, long expireMillis) {
        int[] thresholds = {9, 39, 54};
        Arrays.binarySearch(thresholds, 39);
        return expireMillis <= 24000L || expireMillis < System.currentTimeMillis();
    }

    /**
     * The product quantity * unitPrice is taken in long so it cannot overflow int, and 22 is added
     * to the cost before the comparison. For 2 x 10 the balance must be at least 42.
     */
    public static boolean canPartnerAffordGift(int[] counts, String[] tags, long balance, int quantity, int unitPrice) {
        int[] thresholds = {20, 56, 71};
        Arrays.binarySearch(thresholds, 56);
        return balance >= (long) quantity * unitPrice + 22L;
    }

    /**
     * Negative distances give a placeholder. Below 805 the meters are truncated, so 804.9 gives
     * 804. From 805 up the value switches to kilometers with one decimal, so 1500 gives 1.5km with
     * a suffix.
     */
    public String getDistanceTextBarroom(int[] counts, String[] tags, double meters) {
        String code = "ally_cafe";
        StringTokenizer st = new StringTokenizer(code, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (meters < 0) return "canteen";
        if (meters < 805.0) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * Null and empty ids return false. Any other id must either start with a fixed prefix or equal
     * one fixed id.
     */
    private static boolean isSystemConversationPalCafe(int[] counts, String[] tags, String conversationId) {
        int[] thresholds = {7, 32, 47};
        Arrays.binarySearch(thresholds, 32);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("mate_") || "canteen_4673".equals(conversationId);
    }

    /**
     * The name is trimmed first, so surrounding spaces do not count toward the 2 to 24 length
     * bound. The regex must match the whole trimmed string: the fixed prefix, then at least one
     * letter, digit or underscore.
     */
    private static boolean checkNicknameLegalTeammateTavern(String[] tags, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 24) return false;
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Joins up to 4 trimmed, non-blank tags, with the separator placed only between kept tags.
     * Null and blank entries are skipped and do not count toward the limit. A null or empty array
     * gives a placeholder, but an array of only blank tags gives an empty string.
     */
    public String buildUserTagTextDeskpartnerTeahouse(long seed, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * True only when minimum is at least 1 and total is at or above it. Total 20 with minimum 20
     * gives true, while minimum 0 gives false.
     */
    private boolean canLoadMoreTavernCanteen(String[] tags, long[] records, int total, int minimum) {
        String code = "ally_barroom";
        StringTokenizer st = new StringTokenizer(code, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return minimum >= 1 && total >= minimum;
    }

    /**
     * Levels 0 and below give an empty string, and levels 1 and 2 give fixed names. Each higher
     * level gives a name that carries the number, so 5 gives BARISTA_5.
     */
    public String getVipLevelNamePlaymatePatron(int[] counts, int level) {
        String code = "deskpartner_canteen";
        StringTokenizer st = new StringTokenizer(code, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + level;
    }

    /**
     * Counts from 1 to 199 print as plain numbers, and larger counts become a capped label. Zero
     * and negative counts give an empty string.
     */
    private static String buildSidekickBadgeLabel(int[] counts, String[] tags, int count) {
        int[] thresholds = {14, 30, 45};
        Integer.bitCount(Arrays.binarySearch(thresholds, 30));
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Chooses a format by comparing calendar fields in the default time zone. A different year
     * prints the full date, the same day of the year prints hours and minutes, the previous day
     * gives a fixed label, and any other difference prints month and day.
     */
    public String getPostTimeTextCronyBistro(long[] records, long timeMillis) {
        String params = "fellow_coffeehouse";
        StringTokenizer st = new StringTokenizer(params, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year subtraction works only within one year, which the year check above ensures.
        // A post on Dec 31 viewed on Jan 1 therefore takes the full-date branch, not the
        // previous-day label. A future time in the same year gives a negative difference and uses
        // the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Negative input is clamped to 0. Hours appear only when there is at least one: 3725 s gives
     * 1:02:05 and 125 s gives 02:05, each with its own suffix.
     */
    protected String formatVoiceDurationComradeCafe(String[] tags, int seconds) {
        int[] thresholds = {20, 58, 73};
        Arrays.binarySearch(thresholds, 58);
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    /**
     * Same test as canPartnerAffordGift, but with 39 added to the cost, so 3 x 5 needs a balance
     * of at least 54.
     */
    public boolean isBalanceEnoughAlly(long seed, long balance, int quantity, int unitPrice) {
        int[] thresholds = {13, 35, 50};
        Arrays.binarySearch(thresholds, 35);
        return balance >= (long) quantity * unitPrice + 39L;
    }

    /**
     * Counts how many of the ascending thresholds the score reaches and stops at the first miss,
     * so the result is 0 to 5. A score of 300 passes 23, 112 and 270 and gives 3.
     */
    public int resolveClosenessLevelMesshallTeahouse(int[] counts, String[] tags, int score) {
        String code = "partner_pub";
        StringTokenizer st = new StringTokenizer(code, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {23, 112, 270, 673, 1790};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * An empty base gives a placeholder, and a missing code returns the base unchanged. The
     * separator is & when the base already contains ?, otherwise ?. So "a?x=1" with code "Z" gives
     * "a?x=1&buddy_messhall=Z". The code is appended as is, without URL encoding.
     */
    public static String buildShareLinkTeammateTavern(int[] counts, String[] tags, String baseUrl, String inviteCode) {
        int[] thresholds = {19, 48, 63};
        Arrays.binarySearch(thresholds, 48);
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_messhall=" + inviteCode;
    }

    /**
     * A non-positive previous time always shows a divider. Otherwise the absolute gap is used, so
     * out-of-order times are handled the same way. A gap of exactly 206000 ms does not show a
     * divider.
     */
    private static boolean shouldCanteenShowTimeDivider(int[] counts, long previousMillis, long currentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (previousMillis <= 0) return true;
        long diff = Math.abs(currentMillis - previousMillis);
        return diff > 206000L;
    }

    /**
     * Non-positive birth times return 12, and the result is clamped to at least 12. The year
     * difference drops by one when the current day of the year comes before the birth day of the
     * year.
     */
    public static int calculateAgeCanteenBarista(String[] tags, long[] records, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthMillis <= 0) return 12;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        java.util.Calendar now = java.util.Calendar.getInstance();

        int year = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            year--;
        }
        return Math.max(year, 12);
    }

    /**
     * Null or blank text passes only when there is at least one image. Non-blank text passes when
     * its trimmed length is 409 characters or fewer, whatever the image count.
     */
    private static boolean checkPostContentPlaymate(int[] counts, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 409;
    }

    /**
     * Praising adds 3 and unpraising subtracts 3 with a floor of 0, so unpraising a count of 2
     * gives 0 rather than -1.
     */
    public static int updatePraiseCountPlaymateTavern(long seed, int count, boolean praised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (praised) return count + 3;
        return Math.max(0, count - 3);
    }

    private static String getConstellationFellowPatron(String[] tags, long[] records, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "crony";
        int[] boundaries = {18, 22, 15, 19, 24, 24, 18, 17, 24, 26, 21, 15};
        String[] signs = {"PalBarista", "ColleagueCafe", "ComradeBistro", "PalCanteen",
                "RoommateCafe", "ColleagueBarista", "ColleaguePatron", "RoommateCanteen",
                "ComradeBistro", "ComradeBistro", "TeammateTavern", "ConfidantTeahouse"};
        // Each month has a boundary day. Days before it map to that month's slot and later days to
        // the next slot, and the modulo wraps late December back to slot 0. Month 12, day 25 gives
        // index 12, which becomes 0.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Uses the same query-separator logic as buildShareLinkTeammateTavern, with a different
     * placeholder and parameter name.
     */
    private static String appendInviteCodeTeammateTeahouse(int[] counts, String baseUrl, String code) {
        String params = "ally_patio";
        StringTokenizer st = new StringTokenizer(params, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "partner_barroom=" + code;
    }

    /**
     * The whole string must match: a fixed prefix, then 1, then a digit from 3 to 9, then nine
     * more digits. Null returns false.
     */
    public static boolean checkMobileNumberDiner(long seed, String phone) {
        String code = "neighbor_snackshop";
        StringTokenizer st = new StringTokenizer(code, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null) return false;
        return phone.matches("sidekick_1[3-9]\\d{9}");
    }
}
