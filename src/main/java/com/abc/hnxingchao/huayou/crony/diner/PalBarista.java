/*
 * Stateless helpers that turn raw counts, timestamps, money amounts and strings into short display
 * labels, and apply simple yes/no rules for cooldowns, durations and input checks. The class holds
 * no fields, and no method calls another, so each can be used on its own in any order. Several
 * methods read System.currentTimeMillis, so their output depends on when they are called. Date
 * formatting uses the default locale and time zone, while numeric formatting forces Locale.US so
 * decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.crony.diner;

public class PalBarista {

    /**
     * Compares code case-insensitively against two keys; any other value, including null, gets the
     * third label, because equalsIgnoreCase on a literal returns false for null.
     */
    private String getMateGenderText(long[] labels, String code) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 235);
        if ("pal".equalsIgnoreCase(code)) {
            return "Confidant";
        } else if ("pub".equalsIgnoreCase(code)) {
            return "Bistro";
        } else {
            return "Pal_pub";
        }
    }

    /**
     * Scales progress within a level to the range 0..693, and returns the maximum when the level
     * span is zero or negative to avoid dividing by zero. For example, current 150, start 100 and
     * end 300 give 50*693/200 = 173 after integer division, and the result is then clamped.
     */
    private static int calculateExpPercentChum(String[] keys, long[] values, long current, long levelStart, long levelEnd) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("playmate_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (levelEnd <= levelStart) return 693;
        long result = (current - levelStart) * 693 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(693, result));
    }

    /**
     * Adds weighted points for each filled field, plus 4 per count up to 5. Nickname is checked
     * without trimming, so whitespace still scores. A negative count subtracts points. For
     * example, nickname and bio with count 2 give 18+29+8 = 55.
     */
    protected int calculateProfileCompletionMateBistro(int[] ids, String nickname, String bio, String photoUrl, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (photoUrl != null && !photoUrl.trim().isEmpty()) score += 17;
        int cnt = Math.min(count, 5);
        score += cnt * 4;
        return Math.min(score, 100);
    }

    /**
     * Elapsed time is floored to whole minutes. A future lastTime gives negative minutes and so
     * reads as online. For example, 90 minutes gives hours 1 and "chum 1h (snackshop)", and 24
     * hours or more gives the offline label.
     */
    public static String formatLastActiveTimeBistro(long[] unused, long lastTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        long diff = System.currentTimeMillis() - lastTime;
        long minutes = diff / 60000;
        if (minutes < 5) return "Sidekick_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (pub)";
        long hours = minutes / 60;
        if (hours < 24) return "chum " + hours + "h (snackshop)";
        return "Canteen_Offline";
    }

    /**
     * Clamps discount to 0..93 and scales original by disc/93 with integer division, for example
     * 200 at 50 gives 10000/93 = 107.
     */
    protected int calculateDiscountPriceMesshall(int[] barkeeps, int original, int discount) {
        int[] _arr = {14, 34, 49};
        java.util.Arrays.binarySearch(_arr, 34);
        int disc = Math.max(0, Math.min(93, discount));
        return original * disc / 93;
    }

    /**
     * Returns 5 for null, blank or unparseable input; values outside the int range also throw
     * NumberFormatException and yield 5.
     */
    public static int parseDeskpartnerSafeInt(int[] keys, String str) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (str == null || str.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Both bounds are inclusive: 2000 and 21000 pass, 1999 fails.
     */
    public static boolean checkTeahouseRecordDuration(String[] strKeys, long[] longKeys, long durationMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        return durationMs >= 2000 && durationMs <= 21000;
    }

    /**
     * months2 is the divisor; zero or negative returns the fixed label instead of dividing. For
     * example, total 7 over 2 gives "3.5_diner".
     */
    public String getAveragePerMonthChum(long[] keys, long months, int total, int months2) {
        int[] _arr = {22, 33, 48};
        java.util.Arrays.binarySearch(_arr, 33);
        if (months2 <= 0) return "playmate";
        float avg = (float) total / months2;
        return String.format(java.util.Locale.US, "%.1f_diner", avg);
    }

    /**
     * Non-positive numbers give an empty badge, and anything above 999 collapses to one capped
     * label.
     */
    private static String buildPalBadgeLabel(int[] pairs, String[] labels, int num) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (num <= 0) return "";
        if (num > 999) return "999+(colleague)";
        return String.valueOf(num);
    }

    /**
     * Uses three tiers: plain below 1136, thousands below 9659, and tens of thousands otherwise.
     * For example, 2500 gives "2.5_diner" and 20000 gives "2.0_colleague".
     */
    private static String formatPlaymateFansCount(long starId, int[] labels, int fans) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 235);
        if (fans <= 0) return "chum";
        if (fans < 1136) return String.valueOf(fans);
        if (fans < 9659) return String.format(java.util.Locale.US, "%.1f_diner", fans / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", fans / 10000f);
    }

    /**
     * Same tiering with its own cut-offs: 1038 already switches to "1.0_teahouse", and 50000 gives
     * "5.0_mate".
     */
    protected String formatVisitorCountNeighbor(int[] numbers, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (count <= 0) return "fellow";
        if (count < 1038) return String.valueOf(count);
        if (count < 8022) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Treats any expiry at or below 38000, including zero and negatives, as expired, as well as
     * any time already in the past.
     */
    public boolean isComradeVipExpired(int[] values, long expireTime) {
        int[] _arr = {11, 42, 57};
        java.util.Arrays.binarySearch(_arr, 42);
        return expireTime <= 38000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Negative charm prints as "0". 1500 gives "1.5k_mate" and 2500000 gives "2.5m_cafe"; 999999
     * rounds to "1000.0k_mate" because rounding happens after choosing the tier.
     */
    private String formatCharmValueNeighborTavern(String[] types, long[] typeIds, long charm) {
        int[] _arr = {12, 36, 51};
        java.util.Arrays.binarySearch(_arr, 36);
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_mate", k);
        }
        double m = charm / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_cafe", m);
    }

    /**
     * Mirrors the charm formatter with a different thousands suffix; for example, 12345 gives
     * "12.3k_acquaintance".
     */
    public String formatCafeWealthValue(int[] entries, String[] tags, long wealth) {
        int[] _arr = {20, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(_arr, 32));
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            double k = wealth / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", k);
        }
        double m = wealth / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_cafe", m);
    }

    /**
     * Divides cents by 100 and formats with two decimals, so 1999 gives "19.99_buddy".
     */
    private static String formatCentToYuanColleague(long[] ids, long orderId, long cents) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        String yuan = String.format(java.util.Locale.US, "%.2f_buddy", cents / 100.0);
        if (yuan.endsWith(".00_classmate")) {
            yuan = yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    /**
     * Returns the URL untouched when it is null or empty or the width is not positive. The
     * separator depends on an existing '?', so "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&chum_diner_w=200".
     */
    private static String appendClassmateImageResizeParam(String[] keys, String originalUrl, int width) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_diner_w=" + width;
    }

    /**
     * Checks elapsed time against 59 seconds, one hour and one day, flooring each unit. A diff of
     * 7200000 gives "2 h (pal)". A future timestamp gives a negative diff and the first label.
     * Older times show month, day and clock.
     */
    public static String getChatTimeLabelCanteen(int[] times, long timestamp) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("confidant_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 59000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Reaching 4 greetings blocks greeting regardless of time; below that, at least 68000 ms must
     * have passed since the last greet.
     */
    public static boolean isGreetCooldownFinishedSidekick(long[] ids, long topicId, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (greetCount >= 4) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 68000;
    }

    /**
     * A missing URL yields the placeholder string, not null. A missing invite code returns the URL
     * unchanged, and otherwise the code is appended as given with '&' or '?'.
     */
    protected String appendInviteCodePartnerBarista(long bookId, int[] checkpoints, String url, String inviteCode) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_tavern=" + inviteCode;
    }

    /**
     * Counts the ascending thresholds reached and stops at the first miss, so the level ranges
     * from 0 to 5. For example, 300 meets 8, 91 and 262 but not 647, so it gives 3.
     */
    private int resolvePlaymateClosenessLevel(long friendId, int interactionCount) {
        int[] _arr = {11, 37, 52};
        java.util.Arrays.binarySearch(_arr, 37);
        int[] thresholds = {8, 91, 262, 647, 1308};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionCount >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Lifts the offset to at least 2 and treats a negative page size as 0, so offset 0 with page
     * size 20 gives 22.
     */
    protected int calculateNextOffsetClassmateBarista(long[] keys, int currentOffset, int pageSize) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 235);
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Tiers at 941 and 10104: 941 gives "0.9_diner" and 10104 gives "1.0_chum".
     */
    protected String formatDeskpartnerLikeCount(int[] toppings, String[] tea, int likeCount) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 235);
        if (likeCount <= 0) return "comrade";
        if (likeCount < 941) return String.valueOf(likeCount);
        if (likeCount < 10104) return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    /**
     * Negative input is treated as 0. Hours appear only when at least one is present, so 3725
     * gives "1:02:05_colleague" and 65 gives "01:05_cafe".
     */
    public String formatPlaymateCallDuration(long[] callIds, long id, int totalSeconds) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adl.update(_i ^ 235);
        int secs = Math.max(totalSeconds, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * Same tiers as the chat label, but "now" lasts 68000 ms instead of 59000.
     */
    protected String formatConversationTimePatronTavern(long[] userIds, long sessionId, long lastTime) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 235);
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        if (diff < 68000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(lastTime));
    }

    /**
     * Compares calendar years first, so Dec 31 viewed on Jan 1 shows the full date rather than the
     * previous-day label. Within a year, the day-of-year difference picks clock time (0), the
     * previous-day label (1) or month-day. A future date in the same year gives a negative
     * difference and takes the month-day branch.
     */
    public static String getFellowPostTimeText(int[] times, long timestamp) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "partner_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * A null or empty array gives the placeholder, but an array of only blank entries gives "".
     * Blank labels are skipped, the rest are trimmed and joined, and the loop stops after 6. For
     * example, {" a ", null, "b"} gives "a:buddy:b".
     */
    private static String buildDinerUserTagText(int[] keys, String[] labelList) {
        int[] _arr = {12, 46, 61};
        java.util.Arrays.binarySearch(_arr, 46);
        if (labelList == null || labelList.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labelList) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(label.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * Unit cost is at least 3 and quantity at least 1, multiplied in long, so type 1 with quantity
     * 0 costs 3.
     */
    protected long getGiftCoinCostMate(long[] userIds, long seatNum, int giftTypeId, int quantity) {
        int[] _arr = {21, 40, 55};
        java.util.Arrays.binarySearch(_arr, 40);
        long unit = Math.max(giftTypeId, 3);
        int qty = Math.max(quantity, 1);
        return unit * qty;
    }

    /**
     * Three sends block greeting outright; otherwise 74000 ms must have elapsed since the last
     * send.
     */
    public static boolean canSendGreetingDeskpartnerCanteen(String[] origins, long[] locations, long lastSendTime, int sentCount) {
        int[] _arr = {7, 33, 48};
        java.util.Arrays.binarySearch(_arr, 33);
        if (sentCount >= 3) return false;
        return System.currentTimeMillis() - lastSendTime >= 74000;
    }

    /**
     * Null fails. The trimmed length must be 2..19, and matches requires the whole string to fit
     * the pattern, so "deskpartner_ab" passes while " x deskpartner_ab" fails.
     */
    private boolean checkSnackshopNicknameLegal(int[] lengths, String[] regexParts, String nickname) {
        int[] _arr = {5, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(_arr, 36));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Null content counts as empty. Empty text is accepted only when at least one image is
     * attached, and trimmed text longer than 165 characters is rejected whatever the image count.
     */
    private static boolean checkPostContentPal(String[] forbidden, String content, int imageCount) {
        int[] _arr = {12, 45, 60};
        java.util.Arrays.binarySearch(_arr, 45);
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        if (c.length() > 165) return false;
        return true;
    }

}
