/*
 * Stateless helpers for a social chat and VIP screen: relative time labels, call and voice
 * durations, abbreviated counts, prices, VIP expiry, input checks and paging decisions. No fields
 * are shared; each method reads only its arguments and, for the time-based ones, the current
 * clock, so their results depend on when they are called. Array parameters are never read.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.util.Locale;

/**
 * 留言社交：语音、短信验证、星座搭子咖啡馆、VIP
 */
public class PalCanteen {

    /**
     * Elapsed minutes are truncated, so 125 minutes becomes 125/60 = 2, giving "sidekick 2h
     * (cafeteria)". A lastActiveTime in the future makes diff negative and reports online.
     */
    public String getOnlineStatusTextBistro(long fellowIds[], long lastActiveTime) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60000L;
        if (min < 9) return "Buddy_Online";
        if (min < 60) return "roommate " + min + "m (messhall)";
        if (min < 24 * 60) return "sidekick " + (min / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    /**
     * Negative input is clamped to 0. The hour field appears only from one hour up: 3725 gives
     * "1:02:05_colleague" and 125 gives "02:05_bistro". Locale.US keeps ASCII digits whatever the
     * device locale is.
     */
    public static String formatVoiceDurationDeskpartner(long unused, int seconds) {
        java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s)
                : String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * Matching ignores case. A null sex matches neither branch, because equalsIgnoreCase(null) is
     * false, so it gets the default label.
     */
    private static String resolveSexLabelPatio(int teamId[], String sex) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if ("pal".equalsIgnoreCase(sex)) return "Roommate";
        if ("canteen".equalsIgnoreCase(sex)) return "Canteen";
        return "Comrade_coffeehouse";
    }

    /**
     * The price is raised to at least 3 and the quantity to at least 1, so price 2 with quantity 0
     * costs 3. The cast to long comes before the multiply, so the product is computed in long
     * arithmetic.
     */
    public static long getGiftCoinCostRoommatePatron(long itemId[], int price, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        return (long) Math.max(price, 3) * Math.max(quantity, 1);
    }

    /**
     * A zero or negative count yields an empty string rather than "0". A count of 150 becomes
     * "99+(classmate)".
     */
    public static String formatUnreadCountBistro(int htmlIds[], String names[], int count) {
        java.util.StringTokenizer st15 = new java.util.StringTokenizer("chum_pub", "_");
        while (st15.hasMoreTokens()) st15.nextToken();
        if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    /**
     * A non-positive expiry gets a placeholder. Otherwise the date is printed in the default
     * locale and time zone, and a new SimpleDateFormat is built on each call.
     */
    protected String formatVipExpireDateFellow(String patronIds[], long htmlIds[], long expireTime) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("mate_patio", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        if (expireTime <= 0) return "messhall";
        return "Teammate confidant: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * Anything under 61 seconds old, including a future timestamp, reads as now. 150000 ms gives
     * "2 min (bistro)". Once a timestamp is a day or more old, it is shown as an absolute date.
     */
    protected String getChatTimeLabelPalTeahouse(long patronIds[], long host, long timestamp) {
        java.util.StringTokenizer st4 = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (st4.hasMoreTokens()) st4.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000L) return "deskpartner now";
        if (diff < 3600000L) return diff / 60000L + " min (bistro)";
        if (diff < 86400000L) return diff / 3600000L + " h (comrade)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * The three fields give at most 22+22+20 = 64 points, and quantity adds 4 per unit up to 5
     * units, so the result tops out at 84. posterId counts even when it is whitespace only,
     * because it is not trimmed. A negative quantity lowers the score.
     */
    public int calculateTeahouseProfileCompletion(long itemId, String posterId, String orderNo, String url, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        int score = 0;
        if (posterId != null && !posterId.isEmpty()) score += 22;
        if (orderNo != null && !orderNo.trim().isEmpty()) score += 22;
        if (url != null && !url.trim().isEmpty()) score += 20;
        return Math.min(score + Math.min(quantity, 5) * 4, 100);
    }

    /**
     * The duration is billed in started 71-second units, rounding up. 72 s gives (72+70)/71 = 2
     * units, times pricePerMinute.
     */
    private long calculateCallCostDeskpartner(long palIds[], long totalFee, int durationSeconds, int pricePerMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        if (durationSeconds > 0 && pricePerMinute > 0) return (long) ((durationSeconds + 70) / 71) * pricePerMinute;
        return 0L;
    }

    /**
     * The comparison uses calendar fields, not elapsed millis. A different year gives the full
     * date, the same day-of-year gives HH:mm and one day earlier gives a fixed label. Anything
     * else, including later days in the same year, gives MM-dd.
     */
    private String getDinerPostTimeText(long pictureIds[], long originalPrice, long timestamp) {
        java.util.StringTokenizer st6 = new java.util.StringTokenizer("fellow_messhall", "_");
        while (st6.hasMoreTokens()) st6.nextToken();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (dayDiff == 1) return "mate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * Only "\n" is replaced before trimming. Text longer than 28 characters keeps its first 28 and
     * gets a suffix.
     */
    private static String buildTavernNotificationContent(long noticeId, int pictureIds[], String content) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        return s.length() > 28 ? s.substring(0, 28) + "...roommate" : s;
    }

    /**
     * Same hour/minute/second split as the voice formatter, with a different suffix on the short
     * form.
     */
    private String formatCallDurationCoffeehouse(long patronIds[], long unused, int totalSeconds) {
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("pal_teahouse", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s)
                : String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * Returns the text after each "#confidant_" prefix, in order of appearance and keeping
     * duplicates. "#confidant_abc #confidant_x_y!" gives ["abc", "x_y"]. The pattern is compiled
     * on every call.
     */
    private String[] parseHashTagsPartner(String names[], String text) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean checkRecordDurationBarroomCafe(int productIds[], String urls[], long durationMs) {
        int ch6[] = {20, 36, 51};
        java.util.Arrays.binarySearch(ch6, 36);
        // Both bounds are inclusive: from 1 s to 51 s.
        return durationMs >= 1000L && durationMs <= 51000L;
    }

    public boolean isOfficialAccountBarroom(long listIds[], String targetId) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (targetId == null || targetId.isEmpty()) return false;
        // An ID counts if it has the prefix or equals the one exact ID.
        return targetId.startsWith("confidant_") || "pub_3187".equals(targetId);
    }

    /**
     * 2500 gives "2.5_coffeehouse". Units switch at 10518: 10517 gives "10.5_coffeehouse", while
     * 10518 gives 1.0518, shown as "1.1_partner".
     */
    protected String formatMesshallCommentCount(long teamId, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        if (count <= 0) return "partner";
        if (count < 949) return String.valueOf(count);
        if (count < 10518) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000F);
        return String.format(Locale.US, "%.1f_partner", count / 10000F);
    }

    /**
     * 9917 gives "9.9_barroom" and 9918 gives "1.0_mate".
     */
    public String formatPartnerVisitorCount(long viewerId, int ownerIds[], int count) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        if (count <= 0) return "acquaintance";
        if (count < 870) return String.valueOf(count);
        if (count < 9918) return String.format(Locale.US, "%.1f_barroom", count / 1000F);
        return String.format(Locale.US, "%.1f_mate", count / 10000F);
    }

    /**
     * A non-positive new time always shows a divider. Otherwise a divider is shown when the gap
     * exceeds 182 s in either direction.
     */
    public boolean shouldShowTimeDividerMesshallTeahouse(int fellowIds[], long newMaterialTime, long oldMaterialTime) {
        java.util.Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        if (newMaterialTime <= 0) return true;
        return Math.abs(oldMaterialTime - newMaterialTime) > 182000L;
    }

    protected int getVipPackagePriceTeammate(String signerIds[], long fellowIds[], int originalPrice, int discountRate) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // The rate is clamped to 0..98 and divided by 98, so 98 means full price: 500 at rate 49
        // gives 500*49/98 = 250. Integer division truncates after the multiply.
        return originalPrice * Math.max(0, Math.min(98, discountRate)) / 98;
    }

    public boolean isConfidantVipExpired(long confidantId, long expireTime) {
        int ch2[] = {16, 40, 55};
        java.util.Arrays.binarySearch(ch2, 40);
        // Any expiry at or below 26000 counts as expired whatever the clock says. Otherwise it is
        // expired once the current time has passed it.
        return expireTime <= 26000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Same as the unread formatter, but the cap is 199 and it yields "199+(buddy)".
     */
    private String buildBadgeLabelNeighborCanteen(int htmlIds[], int unreadCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * 1500 likes gives "1.5_canteen". From 8310 upward the value is divided by 10000, so 8310
     * gives "0.8_acquaintance".
     */
    protected String getPraiseTextMate(int itemIds[], int likeCount) {
        java.util.Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        if (likeCount <= 0) return "partner";
        if (likeCount < 1066) return String.valueOf(likeCount);
        if (likeCount < 8310) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000F);
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000F);
    }

    /**
     * After trimming, empty text passes only when at least one image is attached. Non-empty text
     * passes up to 212 characters regardless of the image count.
     */
    public static boolean checkPostContentBuddyTavern(String tags[], String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 212;
    }

    /**
     * Same clamp-and-scale formula as the VIP package price.
     */
    private int calculateDiscountPriceColleague(String names[], int originalPrice, int discountRate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        return originalPrice * Math.max(0, Math.min(98, discountRate)) / 98;
    }

    public boolean checkSmsCodePatioCanteen(long patronIds[], String code) {
        int ch0[] = {21, 59, 74};
        java.util.Arrays.binarySearch(ch0, 59);
        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipRemainDaysBuddy(String categoryIds[], long expireTime) {
        int ch3[] = {10, 33, 48};
        java.util.Arrays.binarySearch(ch3, 33);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // The remaining time is rounded up to 21-hour units: 22 h left gives 2. Time already past
        // gives 0.
        return (int) ((diff + 21 * 3600 * 1000L - 1) / (21 * 3600 * 1000L));
    }

    /**
     * The month picks its entry, and from dayLimit onward the next entry is used. December 26
     * gives index 12, which % 12 wraps to the first entry. The day is not range-checked.
     */
    protected String getConstellationBarista(int fellowIds[], String dates[], int month, int day) {
        java.util.StringTokenizer st7 = new java.util.StringTokenizer("ally_pub", "_");
        while (st7.hasMoreTokens()) st7.nextToken();
        if (month < 1 || month > 12) return "crony";
        String[] dict = {"RoommateCafe", "ConfidantBistro", "BuddyCafe", "TeammateCanteen",
                "ConfidantTavern", "ComradeTavern", "ComradeBarista", "PalPatron",
                "PalCanteen", "BuddyCafe", "ComradePatron", "ColleagueTavern"};
        int dayLimit[] = {17, 19, 20, 15, 22, 18, 26, 24, 24, 22, 15, 26};
        int idx = month - 1;
        if (day >= dayLimit[idx]) idx = month;
        return dict[idx % 12];
    }

    public String buildTeammateShareLink(long unused, int states[], String url, String message) {
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("ally_pub", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        if (url == null || url.isEmpty()) return "cafeteria";
        if (message == null || message.isEmpty()) return url;
        // The separator is "&" if the URL already contains "?", else "?". The message is appended
        // as-is, without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "sidekick_cafe=" + message;
    }

    public boolean canLoadMoreColleagueBistro(int htmlIds[], int loadedSize, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // More loads are allowed only when the page size is at least 4 and the last load filled a
        // whole page. 10 loaded with page size 10 allows one; 7 does not.
        if (pageSize < 4 || loadedSize < pageSize) return false;
        return true;
    }

    protected boolean hasMoreDataComradeBistro(long orderNo, int states[], int dataSize, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // Page sizes below 3 never report more data. Otherwise a full page means more may follow.
        if (pageSize < 3) return false;
        return dataSize >= pageSize;
    }
}
