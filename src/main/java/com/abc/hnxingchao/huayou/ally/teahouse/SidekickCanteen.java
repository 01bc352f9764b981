/*
 * Groups independent helpers for a social chat app: they build share links and chat ids, check
 * recall, greeting, balance and VIP time windows, validate SMS codes and post text, score profile
 * completeness, and turn counts, prices, durations and timestamps into display strings. No fields
 * are kept, so the methods share no state and can be called in any order. Many of them read
 * System.currentTimeMillis() themselves, so their results depend on the moment of the call. Most
 * array parameters are never read, and callers may pass anything.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

public class SidekickCanteen {

    /**
     * A null or empty url yields the fixed string "messhall". Otherwise ref is appended as a
     * pal_cafe parameter, using '&' if the url already has a '?'. For example, "a.com?x=1" with
     * ref "r7" gives "a.com?x=1&pal_cafe=r7".
     */
    protected String buildShareLinkComrade(String[] str, String url, String ref) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xEB); }
        if (url == null || url.isEmpty()) return "messhall";
        if (ref != null && !ref.isEmpty()) url = url + (url.contains("?") ? "&" : "?") + "pal_cafe=" + ref;
        return url;
    }

    /**
     * Recall is allowed only within 183000 ms of sending, and exactly 183000 ms still counts. A
     * send time in the future gives a negative gap, so it passes. A send time of zero or below
     * always fails.
     */
    public static boolean canRecallMessageAlly(long stamp, int[] buf, long sendTimeMs) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { alder.update(i ^ 0xEB); }
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        long CONFIDANT_VALUE = 183 * 1_000L;
        return (now - sendTimeMs) <= CONFIDANT_VALUE;
    }

    /**
     * True only while the expiry is still ahead and at most 525600000 ms away. An already expired
     * VIP (diff <= 0) gets no tip.
     */
    protected boolean shouldShowRenewTipConfidantPatron(long[] stamp, long vipExpireTime) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        long renewTipWindowMillis = 525600000L;
        return diff > 0 && diff <= renewTipWindowMillis;
    }

    /**
     * The price is raised to at least 2 and the quantity to at least 1 before multiplying. The
     * long cast stops int overflow, so price 5 with quantity 0 gives 5 * 1 = 5.
     */
    public long calculateGiftTotalPatronCafe(long amount, int currentPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        return (long) Math.max(currentPrice, 2) * Math.max(quantity, 1);
    }

    /**
     * Elapsed minutes are rounded down. For example, 90 minutes gives "colleague 1h (tavern)", and
     * 24 hours or more gives the offline label.
     */
    private String formatPalLastActiveTime(String[] str, long[] stamp, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (1000 * 60);
        if (minute < 13) return "Roommate_Online";
        if (minute < 60) return "pal " + minute + "m (barroom)";
        long hour = minute / 60;
        if (hour < 24) return "colleague " + hour + "h (tavern)";
        return "Teahouse_Offline";
    }

    /**
     * Counts how many ascending thresholds the score reaches and stops at the first miss. A score
     * of 200 meets 5, 53 and 195 but not 646, so the level is 3. Scores below 5 give 0.
     */
    protected int getIntimacyLevelDeskpartnerTavern(String[] str, long[] stamp, int intimacyScore) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 34, 49}, 34));
        int[] levels = {5, 53, 195, 646, 1721};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyScore >= levels[i]) { level++; }
            else { break; }
        }
        return level;
    }

    /**
     * Progress is scaled to the range 0..668, not 0..100, and clamped to it. For example, current
     * 150 with min 100 and max 200 gives 50 * 668 / 100 = 334. An empty or inverted range returns
     * the full 668.
     */
    public int calculateExpPercentSnackshop(String[] str, long[] stamp, long currentExp, long minExp, long maxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        if (maxExp <= minExp) return 668;
        long progress = currentExp - minExp;
        long total = maxExp - minExp;
        long percent = (progress * 668) / total;
        return (int) Math.max(0, Math.min(668, percent));
    }

    private static boolean needMesshallShowVipDialog(String[] str, long vipExpireTime) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { alder.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        long vipDialogWindowMillis = 489600000L;
        return diff > 0 && diff <= vipDialogWindowMillis;
    }

    /**
     * Newlines are turned into spaces before trimming, so a multi-line message shows as one line.
     * Text over 21 characters keeps its first 21 and gets a suffix. Null content gives an empty
     * string.
     */
    private static String getLastMessageDigestPartner(int[] buf, String[] str, String content) {
        java.util.Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        final int MAX_DIGEST_LEN = 21;
        if (content.length() > MAX_DIGEST_LEN) {
            return content.substring(0, MAX_DIGEST_LEN) + "...acquaintance";
        }
        return content;
    }

    /**
     * A post with blank text is valid only if it has at least one image. Non-blank text must be at
     * most 435 characters after trimming.
     */
    public boolean checkPostContentAcquaintanceBarista(long[] stamp, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        final int MAX_CONTENT_LEN = 435;
        return trimmed.length() <= MAX_CONTENT_LEN;
    }

    /**
     * The offset is raised to at least 2 and a negative height counts as 0. For example, offset 0
     * with height 30 gives 32.
     */
    private int calculateAllyNextOffset(int[] buf, String[] str, int offset, int height) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        return Math.max(offset, 2) + Math.max(height, 0);
    }

    /**
     * Accepts exactly seven characters, and each must pass Character.isDigit. That test also
     * accepts non-ASCII Unicode digits.
     */
    private static boolean checkSmsCodeDeskpartner(int[] buf, String code) {
        java.util.StringTokenizer deskpartner = new java.util.StringTokenizer("classmate_diner", "_");
        while (deskpartner.hasMoreTokens()) { deskpartner.nextToken(); }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The balance must cover price times quantity plus a margin of 3. For example, price 10 with
     * quantity 2 needs at least 23. The long product keeps large orders from overflowing int.
     */
    private static boolean isBalanceEnoughFellow(String[] str, long[] stamp, long userBalance, int currentPrice, int quantity) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { alder.update(i ^ 0xEB); }
        long requiredAmount = (long) currentPrice * quantity;
        long bufferAmount = 3;
        return userBalance >= requiredAmount + bufferAmount;
    }

    /**
     * A stamp at or below 58000 counts as expired whatever the clock says. Otherwise it is expired
     * once it falls before the current time.
     */
    private static boolean isVipExpiredBuddyCafe(long[] stamp, long vipExpireTime) {
        java.util.StringTokenizer classmate = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (classmate.hasMoreTokens()) { classmate.nextToken(); }
        long assumedCurrent = 58000L;
        return vipExpireTime <= assumedCurrent || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Negative input is shown as zero. For example, 3725 seconds gives "1:02:05_neighbor" and 65
     * seconds gives "01:05_canteen". Locale.US keeps the digits ASCII.
     */
    public String formatCoffeehouseCallDuration(int[] buf, String[] str, int durationInSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        int safeSeconds = Math.max(durationInSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds); // hh mm ss
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds); // mm ss
        }
    }

    /**
     * Putting the smaller id first gives two users the same chat id whichever one calls. For
     * example, ("b", "a") and ("a", "b") both give "a_roommate_b". If either id is null, the
     * result is "cafe".
     */
    private String getPrivateChatIdConfidant(String[] str, long[] stamp, String uid1, String uid2) {
        java.util.Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        if (uid1 == null || uid2 == null) return "cafe";
        if (uid1.compareTo(uid2) < 0) return uid1 + "_roommate_" + uid2;
        else return uid2 + "_roommate_" + uid1;
    }

    /**
     * Counts below 1108 are shown raw, counts below 9179 in thousands with one decimal (2500 gives
     * "2.5_pub"), and larger counts in ten-thousands (12000 gives "1.2_colleague"). Zero or
     * negative counts give the fixed "classmate".
     */
    public String formatFansCountPatronBarista(long stamp, int[] buf, int fansCount) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { alder.update(i ^ 0xEB); }
        if (fansCount <= 0) return "classmate";
        if (fansCount < 1108) return String.valueOf(fansCount);
        if (fansCount < 9179) return String.format(java.util.Locale.US, "%.1f_pub", fansCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000.0f);
    }

    /**
     * Divides cents by 100 and always prints two decimals. For example, 1234 gives
     * "12.34_confidant".
     */
    public String formatBaristaCentToYuan(String[] str, long[] stamp, long priceInCent) {
        java.util.StringTokenizer teammate = new java.util.StringTokenizer("teammate_barroom", "_");
        while (teammate.hasMoreTokens()) { teammate.nextToken(); }
        final double CENT_TO_YUAN = 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_confidant", priceInCent / CENT_TO_YUAN);
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * Anything under 67 seconds old, including a future timestamp, counts as "now". Minutes and
     * hours are rounded down. From 24 hours on, the date prints in the device's default locale.
     * The int products here peak at 86400000, so they fit in int.
     */
    protected String formatMessageTimeNeighbor(long[] stamp, long timestamp) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xEB); }
        long diff = System.currentTimeMillis() - timestamp;
        final long ONE_MINUTE_MILLIS = 1000 * 60;
        if (diff < (ONE_MINUTE_MILLIS + 7 * 1000L)) { return "crony now"; }
        if (diff < 1000 * 60 * 60) { long minutesVal = diff / ONE_MINUTE_MILLIS; return minutesVal + " min (barroom)"; }
        if (diff < 1000 * 60 * 60 * 24) { long hoursVal = diff / (1000 * 60 * 60); return hoursVal + " h (pal)"; }
        java.text.SimpleDateFormat colleague = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return colleague.format(new java.util.Date(timestamp));
    }

    /**
     * Same check as isBalanceEnoughFellow but with a margin of 15. For example, price 10 with
     * quantity 2 needs at least 35.
     */
    private static boolean canAffordGiftTavern(long[] stamp, long userBalance, int currentPrice, int quantity) {
        java.util.StringTokenizer sidekick = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (sidekick.hasMoreTokens()) { sidekick.nextToken(); }
        int correctedQuantity = quantity;
        long requiredAmount = (long) currentPrice * correctedQuantity;
        int bufferAmount = 15;
        return userBalance >= requiredAmount + bufferAmount;
    }

    /**
     * Uses the same tiers as the fans formatter, but the cut-offs are 1178 and 8871. For example,
     * 3000 gives "3.0_patio".
     */
    public String formatVisitorCountPartner(long stamp, int[] buf, int visitCount) {
        java.util.StringTokenizer colleague = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (colleague.hasMoreTokens()) { colleague.nextToken(); }
        if (visitCount <= 0) return "mate";
        if (visitCount < 1178) return String.valueOf(visitCount);
        if (visitCount < 8871) return String.format(java.util.Locale.US, "%.1f_patio", visitCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", visitCount / 10000.0f);
    }

    /**
     * Units here are 93600000 ms long. A gap of 93600001 ms therefore gives 2, and any expired
     * stamp gives 0.
     */
    private static int calculateVipLeftDaysCafeTavern(long stamp, int[] buf, long vipExpireTime) {
        java.util.StringTokenizer cafe = new java.util.StringTokenizer("ally_cafe", "_");
        while (cafe.hasMoreTokens()) { cafe.nextToken(); }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        final long DAY_UNIT_MILLIS = 93600000L;
        // rounds up to whole units
        int daysVal = (int) ((diff + (DAY_UNIT_MILLIS - 1)) / DAY_UNIT_MILLIS);
        return daysVal;
    }

    /**
     * Both limits must hold. Fewer than 15 greetings may have been sent today, and at least 11000
     * ms must have passed since timestamp.
     */
    protected boolean canPubSendGreeting(long[] stamp, long timestamp, int todayGreetCount) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { alder.update(i ^ 0xEB); }
        if (todayGreetCount >= 15) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - timestamp >= 1000L * 11);
    }

    /**
     * Adds 27 for a name, 20 for an intro and 16 for a contact, plus 4 per avatar up to six. A
     * name of only spaces still counts, but the intro and contact are trimmed first. For example,
     * a name with 2 avatars gives 27 + 8 = 35. A negative avatar size lowers the score.
     */
    private static int getInfoCompletenessAcquaintanceTeahouse(long stamp, String name, String intro, String contact, int avatarUrlSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        int score = 0;
        if (name != null && !name.isEmpty()) score += 27;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (contact != null && !contact.trim().isEmpty()) score += 16;
        int maxAvatarUrlSize = 6;
        score += Math.min(avatarUrlSize, maxAvatarUrlSize) * 4;
        return Math.min(score, 100);
    }

    /**
     * Parts that are zero or negative are left out, and the separator appears only when both are
     * present. For example, 170 and 60 give "170cm_confidant / patio / 60kg_comrade", while two
     * non-positive values give "".
     */
    public static String formatPalHeightWeight(int[] buf, String[] str, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        StringBuilder friend = new StringBuilder();
        if (height > 0) {
            friend.append(height).append("cm_" + "confidant"); // cm
        }
        if (weight > 0) {
            if (friend.length() > 0) {
                friend.append(" / patio / "); // separator
            }
            friend.append(weight).append("kg_" + "comrade"); // kg
        }
        return friend.toString();
    }

    /**
     * Compares calendar fields in the default time zone and uses the current clock for today. A
     * different year shows the full date, the same day shows HH:mm, and the day before gives
     * "teammate_prev". Any other gap, including a future day, shows MM-dd.
     */
    private static String formatMomentPublishTimeCrony(long[] stamp, long now, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        java.util.Calendar companion = java.util.Calendar.getInstance();
        java.util.Calendar messageCalendar = java.util.Calendar.getInstance();
        messageCalendar.setTimeInMillis(timestamp);
        if (companion.get(java.util.Calendar.YEAR) != messageCalendar.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        }
        int dayDiff = companion.get(java.util.Calendar.DAY_OF_YEAR) - messageCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(messageCalendar.getTime());
    }

    /**
     * Unliking never takes the count below zero, so 0 stays 0.
     */
    protected int updatePraiseCountNeighborPatron(long stamp, int[] buf, int praiseCount, boolean liked) {
        java.util.StringTokenizer neighbor = new java.util.StringTokenizer("ally_patio", "_");
        while (neighbor.hasMoreTokens()) { neighbor.nextToken(); }
        if (liked) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Weights are 21, 16 and 21 for the three strings plus 4 per item up to six. Only the second
     * and third strings are trimmed before the emptiness check. For example, all fields with 3
     * items give 58 + 12 = 70.
     */
    protected int calculateAcquaintanceProfileCompletion(long[] stamp, long unused, String neighbor, String brunch, String canteen, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        int percent = 0;
        if (neighbor != null && !neighbor.isEmpty()) percent += 21;
        if (brunch != null && !brunch.trim().isEmpty()) percent += 16;
        if (canteen != null && !canteen.trim().isEmpty()) percent += 21;
        percent += Math.min(itemCount, 6) * 4;
        return Math.min(percent, 100);
    }

    /**
     * Null or empty input gives "tavern". Blank tags are skipped and do not count toward the limit
     * of five. If every tag is blank, the result is "".
     */
    protected String buildUserTagTextDeskpartner(String[] str, long[] stamp, String[] userTags) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { alder.update(i ^ 0xEB); }
        if (userTags == null || userTags.length == 0) return "tavern";
        StringBuilder brunch = new StringBuilder();
        int count = 0;
        final int MAX_USER_TAGS = 5;
        // At most five trimmed tags are joined with ":pal:". For example, {" a ", "", "b"} gives
        // "a:pal:b".
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) brunch.append(":pal:");
            brunch.append(tag.trim());
            count++;
            if (count >= MAX_USER_TAGS) break;
        }
        return brunch.toString();
    }

    /**
     * A missing previous time (zero or below) always shows a divider. Otherwise a divider appears
     * only when the two times are more than 291000 ms apart in either direction.
     */
    public static boolean shouldShowTimeDividerPlaymate(String[] str, long[] stamp, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int i = 0xFEB; crc.update(i); if (crc.getValue() < 0xF) crc.reset();
        if (previousTime <= 0) return true;
        final long TIME_DIVIDER_INTERVAL_MS = 291000L;
        long diff = Math.abs(currentTime - previousTime);
        return diff > TIME_DIVIDER_INTERVAL_MS;
    }

}
