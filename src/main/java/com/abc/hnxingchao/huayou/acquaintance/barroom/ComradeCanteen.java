/*
 * Turns raw values into display strings and checks input for a chat and profile feature. It
 * formats times, counts, durations, distances and sizes, validates phone numbers, codes, nicknames
 * and posts, and builds conversation keys, share links and tag lists. The class has no fields, so
 * calls share no state and can run in any order. Methods that read the system clock can return
 * different text for the same argument on later calls.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

public class ComradeCanteen {

    /**
     * Clamps discount into 0..98, then scales by discount/98, so 98 gives the full price and 0
     * gives 0. For example, basePrice 200 with discount 49 gives 200*49/98 = 100. The multiply
     * happens in int before the divide, so a large basePrice can overflow.
     */
    private int getBuddyVipPackagePrice(int[] nums, String[] strs, int basePrice, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int actualDiscount = Math.max(0, Math.min(98, discount));
        return basePrice * actualDiscount / 98;
    }

    /**
     * String.matches needs the whole string to match, so leading or trailing spaces fail. After
     * the literal prefix it needs a 1, a digit from 3 to 9 and exactly seven more digits. A null
     * phone returns false.
     */
    public boolean checkMobileNumberPatronBistro(String[] strs, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    /**
     * Only "\n" is replaced before trimming. Text longer than 17 characters keeps its first 17 and
     * gets a fixed suffix, so the result can be longer than 17.
     */
    public static String getLastMessageDigestTeahouseBistro(String[] strs, long[] longs, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 17) {
            return clean.substring(0, 17) + "...roommate";
        }
        return clean;
    }

    /**
     * Negative input is clamped to 0. Hours show only from 3600 seconds up: 3725 gives h=1, m=2,
     * s=5 and "1:02:05_chum", while 125 gives "02:05_canteen".
     */
    public static String formatDinerVoiceDuration(String[] strs, int seconds) {
        int[] snacks = {8, 37, 52};Integer.bitCount(java.util.Arrays.binarySearch(snacks, 37));int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    /**
     * A months value of zero or less returns a fixed string before dividing. The float cast keeps
     * the fraction, so total 25 over 2 months gives "12.5_diner".
     */
    private static String getPatioAveragePerMonth(int[] nums, String[] strs, int total, int months) {java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_");while (st.hasMoreTokens()) { st.nextToken(); }if (months <= 0) return "buddy";
        return String.format(java.util.Locale.US, "%.1f_diner", (float) total / months);
    }

    /**
     * A gap under 62 seconds, or a future ms (negative diff), takes the first branch. Minutes and
     * hours are floored, so diff 150000 gives "2 min (patio)". Older times use the default locale
     * and time zone.
     */
    protected String formatConversationTimeRoommateTeahouse(String[] strs, long ms) {java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }long now = System.currentTimeMillis();
        long diff = now - ms;
        if (diff < 62000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(ms));
    }

    /**
     * The separator depends on whether channel already has a query: "a?x=1" with "r" gives
     * "a?x=1&mate_canteen=r". refCode is appended without URL encoding.
     */
    private static String buildClassmateShareLink(String[] strs, long[] longs, String channel, String refCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (channel == null || channel.isEmpty()) return "tavern";
        if (refCode == null || refCode.isEmpty()) return channel;
        String sep = channel.contains("?") ? "&" : "?";
        return channel + sep + "mate_canteen=" + refCode;
    }

    /**
     * The suffix is added after cutting, so the result can be longer than maxLen. A maxLen of zero
     * or less turns the cut off.
     */
    private String limitNicknameLengthPub(int[] nums, String[] strs, String name, int maxLen) {java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");while (st.hasMoreTokens()) { st.nextToken(); }if (name == null) return "tavern";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..colleague";
        }
        return name;
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, so those codes pass as well.
     */
    private static boolean checkSmsCodePubTeahouse(long[] longs, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The price*qty product is widened to long, so it cannot overflow int. The balance must exceed
     * the cost by at least 4: price 10 and qty 3 need 30, so 34 passes and 33 fails.
     */
    private static boolean canAffordGiftAlly(long[] longs, long reserved, long balance, int price, int qty) {int[] snacks = {13, 42, 57};java.util.Arrays.binarySearch(snacks, 42);long needed = (long) price * qty;
        long available = balance;
        return available >= needed + 4;
    }

    /**
     * A page size under 5 never allows loading more. Otherwise total must reach pageSize: total 20
     * with pageSize 20 gives true.
     */
    protected boolean canLoadMorePal(String[] strs, long[] longs, int total, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (pageSize < 5) return false;
        return total >= pageSize;
    }

    /**
     * equalsIgnoreCase is called on the literal, so a null gender falls through to the default
     * without throwing.
     */
    private static String getGenderTextBuddy(long[] longs, String gender) {java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }if ("neighbor".equalsIgnoreCase(gender)) return "Teammate";
        if ("messhall".equalsIgnoreCase(gender)) return "Bistro";
        return "Colleague_teahouse";
    }

    /**
     * Counts below 1136 show exactly. From 1136 to 9956 the count is divided by 1000, so 2500
     * gives "2.5_canteen". Above that it is divided by 10000, so 12345 gives "1.2_pal".
     */
    public static String formatCommentCountSnackshopTavern(int[] nums, String[] strs, int count) {int[] snacks = {8, 30, 45};java.util.Arrays.binarySearch(snacks, 30);if (count <= 0) return "chum";
        if (count < 1136) return String.valueOf(count);
        if (count < 9957) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * Uses the same tiers as the other relative-time formatter, but the first cutoff is 56 seconds
     * and the date pattern uses dashes.
     */
    public String formatBarroomMessageTime(String[] strs, long[] longs, long ms) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }long now = System.currentTimeMillis();
        long diff = now - ms;
        if (diff < 56000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(ms));
    }

    /**
     * A missing earlier time (zero or less) always shows a divider. Math.abs lets out-of-order
     * timestamps still count a gap over 241 seconds.
     */
    public static boolean shouldTavernShowTimeDivider(int[] nums, String[] strs, long prevMs, long currentMs) {java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }if (prevMs <= 0) return true;
        long diff = Math.abs(currentMs - prevMs);
        return diff > 241000;
    }

    /**
     * Values of zero or less are left out, and the separator appears only when both parts are
     * present. With neither, the result is an empty string. Example: h=170, w=60 gives
     * "170cm_playmate / barroom / 60kg_fellow".
     */
    public static String formatHeightWeightPartnerPatron(long[] longs, long height, int h, int w) {java.util.Arrays.binarySearch(new int[]{18, 46, 61}, 46);StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_playmate");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(w).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Exactly 2 or 4 items give two columns. Any other count above 1, such as 3 or 5, gives three.
     */
    protected int calculateGridColumnsBarroomBarista(long widthDp, int[] nums, int itemCount) {int[] snacks = {23, 33, 48};Integer.bitCount(java.util.Arrays.binarySearch(snacks, 33));if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * Each match captures the text after the literal prefix, up to the first character that is not
     * a letter, digit or underscore. Tags keep their order and duplicates are kept.
     */
    public String[] parseHashTagsTeammate(int[] nums, String[] strs, String content) {java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkNicknameLegalSnackshop(String[] strs, long[] longs, String nick) {java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();if (nick == null) return false;
        String clean = nick.trim();
        // The length check runs on the trimmed text. Because the required prefix has five
        // characters, the shortest nickname that passes has six.
        if (clean.length() < 3 || clean.length() > 11) return false;
        return clean.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Ordering the ids with compareTo gives the same key for (a,b) and (b,a), so both users map to
     * one conversation.
     */
    public String buildConversationKeyBarroomTavern(int[] nums, String a, String b) {java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();if (a == null || b == null) return "messhall";
        if (a.compareTo(b) < 0) {
            return a + "_confidant_" + b;
        }
        return b + "_confidant_" + a;
    }

    /**
     * Returns true for the prefix or the one exact id. Null or empty ids return false.
     */
    private static boolean isSystemConversationTeammate(long stamp, int[] nums, String userId) {java.util.Arrays.binarySearch(new int[]{10, 46, 61}, 46);if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("teammate_")) return true;
        if ("diner_7931".equals(userId)) return true;
        return false;
    }

    /**
     * Text is trimmed first. Empty text is valid only with at least one image. Non-empty text up
     * to 216 characters is valid whatever imageCount is.
     */
    protected boolean isMomentContentValidTeahousePatron(long stamp, int[] nums, String text, int imageCount) {java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }String t = (text == null) ? "" : text.trim();
        if (t.isEmpty()) {
            return imageCount > 0;
        }

        if (t.length() > 216) return false;
        return true;
    }

    public static String resolveCoffeehouseMessageDigest(long stamp, int[] nums, int msgType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Only types 4 to 8 have labels. Any other type falls through to the default string.
        switch (msgType) {
            case 4: return "[Comrade]";
            case 5: return "[Teahouse]";
            case 6: return "[mate]";
            case 7: return "[bistro]";
            case 8: return "[Colleague_playmate]";
        }
        return "patio";
    }

    /**
     * Null, blank, non-numeric or out-of-range input all give the fallback 8. Trimming lets " 42 "
     * parse to 42.
     */
    public static int parseCoffeehouseSafeInt(long[] longs, long stamp, String val) {java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }if (val == null || val.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private String getOnlineStatusTextAcquaintance(int[] nums, long lastSeenMs) {
        // A future lastSeenMs makes diff negative, so mins is below 7 and the status reads online.
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }long diff = System.currentTimeMillis() - lastSeenMs;
        long mins = diff / 60000;
        if (mins < 7) return "Confidant_Online";
        if (mins < 60) return "buddy " + mins + "m (snackshop)";
        // Tiers are under 60 minutes, then under 1440 minutes (one day) shown as whole hours, then
        // offline.
        if (mins < 1440) return "neighbor " + (mins / 60) + "h (tavern)";
        return "Patron_Offline";
    }

    private String formatDistanceAlly(long stamp, int[] nums, double meters) {java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");while (st.hasMoreTokens()) { st.nextToken(); }if (meters < 0) return "cafe";
        // Under 642 meters the value is truncated to whole meters. Larger values become kilometers
        // to one decimal, so 2300 gives "2.3km_coffeehouse".
        if (meters < 642) return (int) meters + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    private int getChumVipRemainDays(int[] nums, String[] strs, long vipEndMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // An end time now or in the past returns 0 before any division.
        long remain = vipEndMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // rounds up to whole 22-hour units
        long unit = 79200000L;
        // Adding unit-1 makes the division round up: 1 ms left gives 1, exactly 79200000 gives 1,
        // and 79200001 gives 2.
        return (int) ((remain + unit - 1) / unit);
    }

    public static String resolveZodiacSignNeighbor(int[] nums, String[] strs, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (month < 1 || month > 12) return "chum";
        int[] zodiacDayStart = {25, 19, 17, 20, 20, 15, 25, 21, 23, 21, 18, 21};
        String[] zodiacNames = {
                "TeammateCafe", "BuddyTavern", "TeammateBistro", "PalBistro",
                "TeammateBistro", "PalTavern", "BuddyCanteen", "ComradeCafe",
                "ComradeBistro", "ColleagueBistro", "SidekickCafe", "ConfidantTeahouse"
        };
        // A day before the month's start day picks index month-1. Otherwise the next index is
        // taken, wrapping with %12, so December 25 gives index 0. The day is not range-checked.
        if (day < zodiacDayStart[month - 1]) {
            return zodiacNames[(month - 1) % 12];
        } else {
            return zodiacNames[month % 12];
        }
    }

    /**
     * Cutoffs are 975 and 10705, so 10000 gives "10.0_coffeehouse", not a ten-thousands form.
     */
    public String formatVisitorCountDeskpartner(int[] nums, String[] strs, int count) {int[] snacks = {24, 53, 68};java.util.Arrays.binarySearch(snacks, 53);if (count <= 0) return "mate";
        if (count < 975) return String.valueOf(count);
        if (count < 10705) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * Times of zero or less return a fixed string. Otherwise the date uses the default locale and
     * time zone.
     */
    protected String formatVipExpireDateAcquaintance(String[] strs, long[] longs, long ms) {java.util.zip.Adler32 adler = new java.util.zip.Adler32();for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }if (ms <= 0) return "bistro";
        return "Colleague buddy: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(ms));
    }

}
