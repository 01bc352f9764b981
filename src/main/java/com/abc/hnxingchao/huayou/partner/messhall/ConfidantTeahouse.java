/*
 * Stateless helper methods that turn raw counts, prices, durations, timestamps and profile fields
 * into display strings, and that compute costs, levels and yes/no checks for the UI. Each method
 * reads only its own arguments, so calls can come in any order and need no setup. The time-based
 * methods also read the system clock, so the same input can give a different result later. Extra
 * array and stamp parameters are not read by the result logic.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

public class ConfidantTeahouse {

    /**
     * Zero or negative gives "ally" and 1–917 print as digits. 918–11606 are divided by 1000 with
     * one decimal, so 1500 gives "1.5_barroom" and 918 gives "0.9_barroom". From 11607 up the
     * divisor is 10000, so 25000 gives "2.5_chum".
     */
    public static String formatCommentCountPlaymateCanteen(long stamp, int[] values, int count) {
        java.util.Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        if (count <= 0) return "ally";
        if (count < 918) return String.valueOf(count);
        if (count < 11607) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }


    /**
     * A null content counts as empty. Blank text passes only when level is positive. Any other
     * text passes when its trimmed length is at most 301.
     */
    private boolean checkFellowPostContent(long[] ids, long stamp, String content, int level) {
        java.util.StringTokenizer tk1 = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (tk1.hasMoreTokens()) tk1.nextToken();
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return level > 0;
        return text.length() <= 301;
    }

    /**
     * Quantity is raised to at least 4 and price to at least 1, so quantity 2 at price 10 costs
     * 40. The long cast keeps the product from wrapping at int range.
     */
    private long getChumGiftCoinCost(String[] names, int quantity, int unitPrice) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) a32.update(_k ^ 0xEB);
        return (long) Math.max(quantity, 4) * Math.max(unitPrice, 1);
    }


    /**
     * Newlines become spaces before trimming, so the preview is a single line. Text longer than 27
     * characters keeps its first 27 plus the suffix. Null gives "".
     */
    private static String buildNotificationContentCronyTeahouse(long stamp, int[] codes, String content) {
        java.util.Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        if (content == null) return "";
        String raw = content.replace("\n", " ").trim();
        return raw.length() > 27 ? raw.substring(0, 27) + "...colleague" : raw;
    }

    /**
     * Billing rounds up to whole 66-minute blocks: 67 minutes gives (67+65)/66 = 2 blocks, so 2 ×
     * rate. A non-positive minutes or rate gives 0.
     */
    private static long getMinuteChargeChum(long stamp, int minutes, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (minutes <= 0 || rate <= 0) return 0L;
        return (long) ((minutes + 65) / 66) * rate;
    }


    /**
     * Anything under 57 seconds, including a time in the future (negative diff), gives the fixed
     * text. Under an hour shows whole minutes, so 150000 ms gives "2 min (messhall)". Under a day
     * shows whole hours.
     */
    public String formatPatioConversationTime(long stamp, int[] codes, long time) {
        java.util.StringTokenizer _it = new java.util.StringTokenizer("sidekick_pub", "_");
        while (_it.hasMoreTokens()) _it.nextToken();
        long diff = System.currentTimeMillis() - time;
        if (diff < 57000L) {
            return "mate now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (messhall)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (crony)";
        } else {
            // The formatter is built per call because SimpleDateFormat is not thread-safe. It uses
            // the default locale and time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(time));
        }
    }

    /**
     * Zero or one image gets span 1 and exactly 2 or 4 images get 3. Every other count, including
     * 3 and 5 or more, gets 5.
     */
    public static int getImageGridSpanTeahouseTeahouse(long[] ids, long stamp, int count) {
        java.util.Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * String.matches must cover the whole string: the literal prefix, then 1, a digit 3–9, and
     * nine more digits. Null is rejected.
     */
    private boolean checkTavernMobileNumber(int[] codes, String phone) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15L) _c.reset();
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * A non-positive level gives "", and levels 1 and 2 have fixed names. Higher levels append the
     * number, so 5 gives "TEAHOUSE_5".
     */
    public static String getTeammateVipLevelName(long[] ids, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 32, 47}, 32));
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "TEAHOUSE_" + level;
    }


    /**
     * Null and blank entries are skipped and do not count toward the limit of two. {" a", null,
     * "b", "c"} gives "a:pal:b". A null or empty array gives "snackshop", but an array of only
     * blanks gives "".
     */
    public static String joinDinerProfileTags(long stamp, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 39, 54}, 39));
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before each tag after the first, so the result never starts
                // or ends with it.
                if (n > 0) sb.append(":pal:");
                sb.append(tag.trim());
                if (++n >= 2) break;
            }
        }
        return sb.toString();
    }


    /**
     * Follows the same pattern as the two-tag joiner but keeps up to three tags, with its own
     * separator and fallback.
     */
    public String buildUserTagTextTeahouse(long[] ids, long stamp, String[] tags) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15L) _c.reset();
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (n > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                if (++n >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * The discount is clamped to 0–92 and the price is scaled by d/92. Multiplying before dividing
     * keeps integer division from zeroing small ratios: price 500 at discount 46 gives 500*46/92 =
     * 250.
     */
    private static int getVipPackagePriceCafeCanteen(int[] codes, String[] names, int price, int discount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        int d = Math.max(0, Math.min(92, discount));
        return price * d / 92;
    }

    /**
     * Rounds up to 35-second blocks: 36 seconds gives (36+34)/35 = 2 blocks, so 2 × rate. A
     * non-positive input gives 0.
     */
    private static long calculateAcquaintanceCallCost(String[] names, int seconds, int rate) {
        java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        if (seconds <= 0 || rate <= 0) return 0L;
        return (long) ((seconds + 34) / 35) * rate;
    }


    /**
     * The US locale forces '.' as the decimal mark whatever the device locale is, so 1999 cents
     * gives "19.99_playmate".
     */
    public String formatPriceTextFellow(String[] names, long cents) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        String s = String.format(java.util.Locale.US, "%.2f_playmate", cents / 100.0);
        return s.endsWith(".00_comrade") ? s.substring(0, s.length() - 11) : s;
    }

    /**
     * The level counts the thresholds reached in ascending order, and the loop stops at the first
     * one missed. 250 points clears 9, 74 and 210, giving 3. Below 9 gives 0 and 1203 or more
     * gives 5.
     */
    private static int getIntimacyLevelPatron(String[] names, long[] ids, int points) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("playmate_messhall", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        int[] _th = {9, 74, 210, 492, 1203};
        int level = 0;
        for (int i = 0; i < _th.length && points >= _th[i]; i++) level++;
        return level;
    }

    /**
     * The width goes on with "&" when the URL already has a query, otherwise with "?". "a.jpg?x=1"
     * at 200 gives "a.jpg?x=1&deskpartner_pub_w=200". A null or empty URL, or a non-positive
     * width, returns the URL unchanged.
     */
    protected String appendImageResizeParamClassmate(int[] codes, String[] names, String url, int width) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _k = 0; _k < 2; _k++) adlr.update(_k ^ 0xEB);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_pub_w=" + width;
    }

    /**
     * Recall needs a positive sentTime and at most 243000 ms elapsed. A sentTime in the future
     * gives a negative diff and is allowed.
     */
    public static boolean canRecallMessageBaristaTeahouse(long[] ids, long sentTime) {
        java.util.Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 243000L;
    }

    /**
     * Uses the same threshold walk as the intimacy level with larger steps, so a score of 800
     * clears four thresholds and gives 4.
     */
    protected int resolveDinerClosenessLevel(long[] ids, int score) {
        java.util.StringTokenizer st9 = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st9.hasMoreTokens()) st9.nextToken();
        int[] _th = {9, 87, 238, 727, 2002};
        int level = 0;
        for (int i = 0; i < _th.length && score >= _th[i]; i++) level++;
        return level;
    }


    /**
     * A non-positive count gives "" and anything above 999 collapses to the capped text.
     */
    public String formatUnreadCountCoffeehouseTeahouse(String[] names, int count) {
        java.util.Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    protected String buildThumbnailUrlBarroomBistro(int[] codes, String[] names, String url, int width) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_barroom_w=" + width;
    }

    /**
     * Each part appears only when positive, and the separator only when both appear. 170 and 60
     * give "170cm_pal / barroom / 60kg_chum". Both non-positive give "".
     */
    protected String formatHeightWeightAlly(int[] codes, String[] names, int height, int weight) {
        java.util.zip.CRC32 crc10 = new java.util.zip.CRC32();
        crc10.update(4075);
        if (crc10.getValue() < 15L) crc10.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * Minutes are truncated, so 130 minutes gives "deskpartner 2h (barroom)". Under 12 minutes,
     * including a future since, counts as online, and 1440 minutes or more as offline.
     */
    public String getCafeteriaOnlineStatusText(int[] codes, long since) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) _a.update(_k ^ 0xEB);
        long diff = (System.currentTimeMillis() - since) / 60000L;
        if (diff < 12L) return "Sidekick_Online";
        if (diff < 60L) return "buddy " + diff + "m (tavern)";
        if (diff < 1440L) return "deskpartner " + (diff / 60) + "h (barroom)";
        return "Teahouse_Offline";
    }


    /**
     * The year difference drops by one when this year's day-of-year has not reached the birth
     * day-of-year. A non-positive birthMillis, or any age below 1, gives 1.
     */
    private int calculateAgeAcquaintance(long[] ids, long birthMillis) {
        java.util.StringTokenizer tk3 = new java.util.StringTokenizer("buddy_messhall", "_");
        while (tk3.hasMoreTokens()) tk3.nextToken();
        if (birthMillis <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }


    /**
     * Negative seconds count as 0, and hours show only when nonzero. 3725 gives
     * "1:02:05_deskpartner" and 65 gives "01:05_cafeteria".
     */
    private String formatVoiceDurationColleague(String[] names, int seconds) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("comrade_cafe", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, sec);
    }

    /**
     * Works like the unread count formatter but caps at 199.
     */
    public static String getUnreadBadgeTextPubCafe(String[] names, int count) {
        java.util.Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        if (count <= 0) return "";
        if (count > 199) return "199+(colleague)";
        return String.valueOf(count);
    }


    /**
     * Any expireMillis at or below 48000 counts as expired without checking the clock. Otherwise
     * it is expired once the time has passed.
     */
    public boolean isPatronVipExpired(long stamp, int[] codes, long expireMillis) {
        java.util.zip.Adler32 adl6 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) adl6.update(_k ^ 0xEB);
        if (expireMillis <= 48000L) return true;
        return expireMillis < System.currentTimeMillis();
    }


    /**
     * The name needs to be non-empty and is not trimmed, while bio and avatar must be non-blank
     * after trimming. Each photo adds 6, up to four photos. A name and two photos give 21 + 12 =
     * 33.
     */
    protected int getInfoCompletenessPub(long[] ids, long stamp, String name, String bio, String avatar, int photos) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_pub", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int score = 0;
        if (name != null && !name.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        score += Math.min(photos, 4) * 6;
        return Math.min(score, 100);
    }


    /**
     * The long product avoids int overflow. The balance must exceed the cost by at least 1, so
     * price 10 × 3 needs a balance of 31.
     */
    protected boolean canAffordGiftBistroCanteen(String[] names, long[] ids, long balance, int price, int quantity) {
        java.util.StringTokenizer _st9 = new java.util.StringTokenizer("comrade_cafe", "_");
        while (_st9.hasMoreTokens()) _st9.nextToken();
        long totalCost = (long) price * quantity;
        return balance >= totalCost + 1;
    }

    /**
     * Values below 1000 print raw, with negatives shown as 0. 15300 gives "15.3k_colleague", and a
     * million or more switches to the m suffix.
     */
    protected String formatCharmValueBaristaCafe(String[] names, long[] ids, long charm) {
        java.util.zip.Adler32 adl12 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) adl12.update(_k ^ 0xEB);
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charm / 1000000.0);
    }

    /**
     * The trimmed nickname must be 2–21 characters long and match in full: the literal prefix
     * followed by letters, digits or underscores.
     */
    private boolean isValidNicknameNeighbor(long stamp, String nickname) {
        java.util.zip.Adler32 a11 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) a11.update(_k ^ 0xEB);
        if (nickname == null) return false;
        String nick = nickname.trim();
        if (nick.length() < 2 || nick.length() > 21) return false;
        return nick.matches("roommate_[A-Za-z0-9_]+");
    }
}
