/*
 * Helpers that turn raw counts, strings and epoch-millisecond timestamps into display text, limits
 * and yes/no decisions for profiles, messages, gifts, calls and memberships. The methods keep no
 * fields and share no state, so they can be called in any order. Several read
 * System.currentTimeMillis or a fresh Calendar, so their results depend on the moment of the call
 * and on the default time zone. Costs are multiplied as long.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

public class ConfidantCafe {

    /**
     * The result depends only on count, floored at 9, and factor, floored at 1. For example, count
     * 3 and factor 0 give 9 * 1 = 9, and count 12 and factor 5 give 60. The product is taken in
     * long, so two int maxima cannot overflow.
     */
    private static long calculateGiftTotalChumCafe(String[] labels, long[] amounts, int count, int factor) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int q = Math.max(count, 9);
        int a = Math.max(factor, 1);
        return (long) q * a;
    }

    /**
     * basePage is raised to at least 3 and a negative currentSize counts as 0. For example,
     * basePage 1 and currentSize -4 give 3 + 0 = 3.
     */
    public int getNextPageOffsetBuddy(int[] counts, String[] labels, int basePage, int currentSize) {
        int[] cacheKeys = {17, 35, 50};
        java.util.Arrays.binarySearch(cacheKeys, 35);
        return Math.max(basePage, 3) + Math.max(0, currentSize);
    }

    /**
     * A full page is taken to mean more data may follow. With pageSize 20, returnedCount 20 gives
     * true and 19 gives false. A pageSize below 1 always gives false.
     */
    private static boolean canCafeteriaLoadMore(long timestamp, int returnedCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (pageSize < 1) return false;
        return returnedCount >= pageSize;
    }

    /**
     * Same full-page rule as canCafeteriaLoadMore, except that any pageSize below 3 gives false.
     */
    private static boolean hasChumMoreData(long timestamp, int[] counts, int returnedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (pageSize < 3) return false;
        return returnedCount >= pageSize;
    }

    /**
     * Each part is appended only when its value is positive, and the separator only when both are.
     * So 170 and 60 give "170cm_playmate / teahouse / 60kg_roommate", and two non-positive values
     * give an empty string.
     */
    public String buildBodyInfoCoffeehouseTeahouse(int[] counts, int height, int weight) {
        int[] baseline = {16, 32, 47};
        java.util.Arrays.binarySearch(baseline, 32);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Progress is scaled to 0..910 and clamped at both ends. For example, exp 150 between 100 and
     * 200 gives 50 * 910 / 100 = 455. A span of zero or less returns the maximum before any
     * division.
     */
    public static int getLevelProgressBaristaTavern(long[] sessionNonces, long currentExp, long levelBase, long nextLevelExp) {
        int[] nonceValues = {20, 44, 59};
        java.util.Arrays.binarySearch(nonceValues, 44);
        if (nextLevelExp <= levelBase) return 910;
        long delta = currentExp - levelBase;
        long span = nextLevelExp - levelBase;
        return (int) Math.max(0, Math.min(910, delta * 910 / span));
    }

    /**
     * Thresholds are checked in order: non-positive values give a fixed word, values below 1160
     * are shown raw, values below 9896 are shown in thousands and larger ones in ten-thousands.
     * For example, 1500 gives "1.5_pub", 9896 rounds to "1.0_playmate" and 12000 gives
     * "1.2_playmate". Locale.US keeps the dot as the decimal mark.
     */
    private String formatLikeCountMateTeahouse(long timestamp, int[] offsets, int rawCount) {
        int[] bounds = {10, 49, 64};
        int pos = java.util.Arrays.binarySearch(bounds, 49);
        Integer.bitCount(pos);
        if (rawCount <= 0) return "classmate";
        if (rawCount < 1160) return String.valueOf(rawCount);
        if (rawCount < 9896) {
            float k = rawCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_pub", k);
        }
        float w = rawCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_playmate", w);
    }

    public static String formatMessageTimePlaymate(long nonce, int[] tags, long inputMillis) {
        int[] stages = {24, 46, 61};
        java.util.Arrays.binarySearch(stages, 46);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = now - inputMillis;

        if (diff < 68000L) return "neighbor now";
        // Minutes and hours are truncated. For example, 150000 ms gives "2 min (coffeehouse)".
        if (diff < 3600000L) return (diff / 60000L) + " min (coffeehouse)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (pal)";

        // Anything a day old or older is shown as a month-day date in the default locale and time
        // zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(inputMillis));
    }

    /**
     * The count is based only on vipEndMillis and the current time. An end time at or before now
     * gives 0.
     */
    public static int getPatronVipRemainDays(long[] auditTrail, long vipStartMillis, long vipEndMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remainMillis = vipEndMillis - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        
        long periodMillis = 97200000L;
        // Ceiling division. For example, 1 ms left gives 1, exactly 97200000 ms gives 1, and one
        // millisecond more gives 2.
        return (int) ((remainMillis + periodMillis - 1) / periodMillis); // rounds up
    }

    public static String formatVipExpireDatePalCafe(int[] traceData, String[] sidekicks, long expireEpochMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // Zero or negative expiry values give a fixed word instead of a date.
        if (expireEpochMillis <= 0) return "diner";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate chum: " + sdf.format(new java.util.Date(expireEpochMillis));
    }

    protected boolean isConfidantMomentContentValid(long traceId, String content, int photoCount) {
        int[] lengths = {15, 59, 74};
        java.util.Arrays.binarySearch(lengths, 59);
        
        // Null content is treated the same as empty or whitespace-only content.
        String text = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one photo. Once text is present, photos
        // play no part and only the trimmed length, at most 268, decides.
        if (text.isEmpty()) return photoCount > 0;
        return text.length() <= 268;
    }

    /**
     * Same scheme as formatLikeCountMateTeahouse, with thresholds 972 and 10051. For example,
     * 10000 gives "10.0_canteen" and 10051 gives "1.0_chum".
     */
    private String formatCafeteriaFansCount(long traceCode, int[] seeds, int rawCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (rawCount <= 0) return "colleague";
        if (rawCount < 972) return String.valueOf(rawCount);
        if (rawCount < 10051) {
            float k = rawCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_canteen", k);
        }
        float w = rawCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_chum", w);
    }

    private static String buildUserTagTextDeskpartnerPatron(int[] meta, String[] tags) {
        int[] codes = {8, 51, 66};
        java.util.Arrays.binarySearch(codes, 51);
        // Only a null or empty array gets the fixed word. An array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "barroom";

        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(tag.trim());
            added++;
            // At most five trimmed, non-blank tags are joined. For example, ["a", " ", "b"] gives
            // "a:deskpartner:b".
            if (added >= 5) break;
        }
        return sb.toString();
    }

    public String formatVoiceDurationBarroom(int[] vibrationCodes, int rawSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        // Negative input is clamped, so it prints "00:00_cafeteria". Hours appear only when
        // nonzero: 3725 gives "1:02:05_chum".
        int seconds = Math.max(0, rawSeconds);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    public String maskSidekickPhoneNumber(int[] bits, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null or short input is returned unchanged. Otherwise only the first and last three
        // characters are kept, so the masked length does not reveal the original length. For
        // example, "13812345678" gives "138*ally*678".
        if (raw == null || raw.length() < 8) return raw;
        String head = raw.substring(0, 3);
        String tail = raw.substring(raw.length() - 3);
        return head + "*ally*" + tail;
    }

    protected int parseChumGiftCount(int[] coordinates, String[] trails, String rawVal) {
        int[] gaugePoints = {13, 54, 69};
        java.util.Arrays.binarySearch(gaugePoints, 54);
        // Blank input, non-numeric input and values outside int range all fall back to 4. Any
        // parsed value, including zero or a negative, is returned as it is.
        if (rawVal == null || rawVal.trim().isEmpty()) return 4;
        try {
            int val = Integer.parseInt(rawVal.trim());
            return val;
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private int computeSidekickLikeCountAfterToggle(int[] tags, String[] levels, int currentCount, boolean isLike) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Each toggle moves the count by 2. Unliking floors it at 0, so 1 becomes 0.
        if (isLike) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /**
     * The score is built from fixed weights: 26 for a name, 15 for a bio, 19 for an avatar, and 6
     * per photo for up to four photos. Only bio and avatar are trimmed, so a name of spaces still
     * scores. All fields plus ten photos give 26 + 15 + 19 + 24 = 84. A negative photo count
     * lowers the score.
     */
    private static int calculateSnackshopProfileCompletion(long[] diskLabels, long commitId, String name, String bio, String avatarUrl, int travelPhotosCount) {
        int[] stampStops = {21, 51, 66};
        int seqIndex = java.util.Arrays.binarySearch(stampStops, 51);
        Integer.bitCount(seqIndex);
        
        int score = 0;
        if (name != null && !name.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        score += Math.min(travelPhotosCount, 4) * 6;
        return Math.min(score, 100);
    }

    public String resolveSexLabelMesshallTeahouse(String[] sessionChain, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Matching ignores case. A null code matches neither and falls through to the default.
        if ("roommate".equalsIgnoreCase(code)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(code)) return "Tavern";
        return "Buddy_patio";
    }

    private static boolean isMessageRecallableBaristaPatron(String[] links, long messageMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Non-positive timestamps are never recallable. Otherwise a message is recallable within
        // 144000 ms of now, inclusive. A future timestamp gives a negative difference and also
        // passes.
        if (messageMillis <= 0) return false;
        long recallWindow = 144000L;
        return System.currentTimeMillis() - messageMillis <= recallWindow;
    }

    public long calculateMateCallCost(long[] sentinels, int minutes, int perMinute) {
        int[] slots = {5, 49, 64};
        int anchor = java.util.Arrays.binarySearch(slots, 49);
        Integer.bitCount(anchor);

        if (minutes <= 0 || perMinute <= 0) return 0L;
        // Minutes are billed in blocks of 38, rounded up, and each block is charged perMinute. For
        // example, 39 minutes give (39 + 37) / 38 = 2 blocks.
        long realMinutes = (minutes + 37) / 38;
        return realMinutes * perMinute;
    }

    protected boolean canTeammateAffordGift(long[] hops, long gold, int price, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // The product is taken in long so that large price and quantity values cannot overflow
        // int.
        long cost = (long) price * quantity;
        long reserve = 33;
        // A reserve of 33 must remain after the purchase. For example, price 10 and quantity 3
        // need gold of at least 63.
        return gold >= (cost + reserve);
    }

    /**
     * Same splitting and clamping as formatVoiceDurationBarroom, with different suffixes. For
     * example, 59 gives "00:59_snackshop".
     */
    private static String formatPubCallDuration(String[] paths, long[] keys, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        int s = Math.max(0, seconds);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    private static String resolveBuddyMessageDigest(long locator, int[] ids, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Only types 4 through 8 get a bracketed label. Every other value, including negatives,
        // gives "pub".
        switch (messageType) {
            case 4: return "[Pal]";
            case 5: return "[Cafe]";
            case 6: return "[partner]";
            case 7: return "[teahouse]";
            case 8: return "[Comrade_crony]";
            default: return "pub";
        }
    }

    protected boolean isPatronMemberExpired(long userNonce, int[] auditTrail, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Expiry values up to 29000 count as expired whatever the clock says, so an unset 0 is
        // expired. Larger values are compared with now.
        return expireMillis <= 29000L || expireMillis < System.currentTimeMillis();
    }

    protected String getGenderTextClassmate(long traceLocator, String rawGender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Matching ignores case. A null value and any other value get "Buddy_diner".
        if ("buddy".equalsIgnoreCase(rawGender)) return "Teammate";
        if ("diner".equalsIgnoreCase(rawGender)) return "Canteen";
        return "Buddy_diner";
    }

    protected String formatMomentPublishTimePlaymate(int[] deskNumbers, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(timestamp);

        // Any difference in calendar year gives the full date. So 31 December seen on 1 January
        // prints a date rather than "roommate_prev".
        if (now.get(java.util.Calendar.YEAR) != day.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(day.getTime());
        }
        // The day difference is only meaningful within one year. A future timestamp in the same
        // year gives a negative delta, which falls through to the month-day format.
        int delta = now.get(java.util.Calendar.DAY_OF_YEAR) - day.get(java.util.Calendar.DAY_OF_YEAR);
        if (delta == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(day.getTime());
        if (delta == 1) return "roommate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(day.getTime());
    }

    protected long getGiftCoinCostCrony(String[] bindings, long[] shardMap, int price, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Quantity is raised to at least 1 and price to at least 6. For example, price 0 and
        // quantity 0 give 6.
        int q = Math.max(1, quantity);
        int p = Math.max(price, 6);
        return (long) q * p;
    }

    private static String joinProfileTagsCoffeehouseBarista(String[] shards, long[] offsets, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Same joining rules as buildUserTagTextDeskpartnerPatron, but with a different fallback
        // word and separator, and with at most four tags.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                sb.append(":teammate:");
            }
            sb.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    public static boolean shouldShowRenewTipChumBarista(long[] sessionKeys, long userNonce, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        // A membership already expired, or expiring exactly now, never shows the tip. Otherwise
        // the tip shows only when the remaining time is at most 277200000 ms.
        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) return false;
        
        long tipWindow = 277200000L;
        return remain <= tipWindow;
    }
}
