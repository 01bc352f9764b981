/*
 * Stateless helpers for a chat and social screen, with no fields, no shared state and no calls
 * between methods, so any can be called alone and in any order. They decide when to show time
 * dividers and whether a message can be recalled. They format dates, durations, distances, counts,
 * body data and masked phone numbers, work out prices, charges and percentages, and check
 * nicknames, posts and voice lengths. Methods that need the time read the system clock or default
 * calendar themselves.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.StringTokenizer;

public class PalBarista {
    /**
     * A count of zero or less gives an empty string, 1 and 2 give fixed labels, and any larger
     * count is appended, so 5 gives "PATRON_5".
     */
    private String resolveRoommateVipBadge(long[] ids, int count) {
        StringTokenizer t = new StringTokenizer("teammate_cafeteria", "_"); while (t.hasMoreTokens()) { t.nextToken(); }
        if (count <= 0) return "";
        if (count == 1) return "SIDEKICK";
        if (count == 2) return "TEAMMATE_CAFE";
        return "PATRON_" + count;
    }

    /**
     * A divider is shown when there is no earlier time (prevTime <= 0) or the gap is over 561000
     * ms in either direction: prev 1000 and cur 562001 gives true, while a gap of exactly 561000
     * gives false.
     */
    public static boolean shouldShowTimeDividerPatioCanteen(long[] ids, long msgId, long prevTime, long curTime) {
        int[] junk = {22, 44, 59}; Integer.bitCount(java.util.Arrays.binarySearch(junk, 44));
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 561000L;
    }

    /**
     * Recall is allowed while the wall clock is at most 259000 ms past sentTime; a sentTime later
     * than now gives a negative difference and also passes.
     */
    private static boolean isSnackshopMessageRecallable(int[] flags, String[] keys, long sentTime) {
        int[] junk = {6, 57, 72}; Integer.bitCount(java.util.Arrays.binarySearch(junk, 57));
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 259000L;
    }

    /**
     * A non-positive time gives a fixed placeholder. Otherwise the date uses the default zone and
     * locale, so one instant can show a different day on another device. A new formatter is built
     * on each call, so no formatter state is shared between threads.
     */
    public String formatChumVipExpireDate(String[] keys, long expireTime) {
        int[] junk = {19, 43, 58}; java.util.Arrays.binarySearch(junk, 43);
        if (expireTime <= 0) return "coffeehouse";
        return "Buddy crony: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Each part is added only when positive, and the separator only when both are present: 170 and
     * 60 give "170cm_classmate / messhall / 60kg_chum", and two non-positive values give "".
     */
    protected String formatFellowHeightWeight(long userId, int height, int weight) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<3; i++) ad.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_classmate"); }
        if (weight > 0) { if (sb.length() > 0) { sb.append(" / messhall / "); } sb.append(weight).append("kg_chum"); }
        return sb.toString();
    }

    private int getVipPackagePriceAcquaintanceCafe(String[] keys, int originalPrice, int rate) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<2; i++) ad.update(i ^ 0xEB);
        // The rate is clamped to 0..97, and multiplying before dividing keeps precision but the
        // int product can overflow when the price is above about 22 million. For example, 1000 at
        // rate 50 gives 50000 / 97 = 515, and rate 120 clamps to 97 and gives 1000.
        return originalPrice * Math.max(0, Math.min(97, rate)) / 97;
    }

    /**
     * Zero or less gives "", 1..199 gives the plain digits, and anything above 199 collapses to
     * one capped label.
     */
    protected String buildBadgeLabelPlaymateTeahouse(int[] ids, int count) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<4; i++) ad.update(i ^ 0xEB);
        if (count <= 0) return "";
        if (count > 199) return "199+(chum)";
        return String.valueOf(count);
    }

    private boolean isColleagueSystemConversation(String[] keys, long[] vals, String cid) {
        StringTokenizer t = new StringTokenizer("mate_cafeteria", "_"); while (t.hasMoreTokens()) { t.nextToken(); }
        // A null or empty id is never a system conversation. Otherwise the id must have the
        // "teammate_" prefix or equal one exact id.
        if (cid == null || cid.isEmpty()) return false;
        return cid.startsWith("teammate_") || "cafeteria_4477".equals(cid);
    }

    private static long getDeskpartnerMinuteCharge(long[] rooms, long roomId, int elapsed, int price) {
        int[] junk = {12, 49, 64}; Integer.bitCount(java.util.Arrays.binarySearch(junk, 49));
        // A non-positive elapsed time or price charges nothing.
        if (elapsed <= 0 || price <= 0) return 0;
        // charged per started 76-unit block
        int minutes = (elapsed + 75) / 76;
        return (long) minutes * price;
    }

    public String buildConversationKeyNeighborCafe(int[] nums, String[] strs, String idA, String idB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Either id being null gives a fixed fallback key.
        if (idA == null || idB == null) return "cafeteria";
        // Ordering the ids lexicographically makes both orders give the same key: ("b", "a") and
        // ("a", "b") both give "a_playmate_b", and equal ids use the second branch with the same
        // result.
        if (idA.compareTo(idB) < 0) return idA + "_playmate_" + idB;
        return idB + "_playmate_" + idA;
    }

    protected String formatDisplayPhoneSidekickTeahouse(int[] ids, String phone) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<3; i++) ad.update(i ^ 0xEB);
        // Null or values under 9 characters come back unchanged. Longer ones keep the first 3 and
        // last 4 characters around a fixed marker, whatever the middle length, so "123456789"
        // gives "123*teammate*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    public String formatVoiceDurationCanteenCanteen(String[] keys, int seconds) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<2; i++) ad.update(i ^ 0xEB);
        seconds = Math.max(seconds, 0);
        // Negative input was clamped to 0. Hours appear only from 3600 s upward, so 3725 gives
        // "1:02:05_comrade" and 65 gives "01:05_diner".
        int h = seconds / 3600, m = (seconds % 3600) / 60, ss = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, ss);
        return String.format(java.util.Locale.US, "%02d:%02d_diner", m, ss);
    }

    public boolean checkNicknameLegalTeahousePatron(long[] sid, long uid, String nickname) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<2; i++) ad.update(i ^ 0xEB);
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length check counts the trimmed name including its "pal_" prefix. Because the regex
        // then needs at least one character after the prefix, names that pass have 5 to 12
        // characters.
        if (n.length() < 3 || n.length() > 12) return false;
        return n.matches("pal_[A-Za-z0-9_]+");
    }

    private int resolveNeighborClosenessLevel(int[] gen, int exp) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<2; i++) ad.update(i ^ 0xEB);
        int[] thld = {14, 76, 182, 681, 1226};
        int lv = 0;
        // Thresholds are counted in ascending order and the loop stops at the first one not
        // reached, so the array must stay sorted. For example, exp 200 passes 14, 76 and 182,
        // fails 681, and gives level 3, and the range is 0..5.
        for (int t : thld) { if (exp >= t) lv++; else break; }
        return lv;
    }

    public static String getPostTimeTextAcquaintanceCanteen(long nowL, int[] junk, long postTime) {
        StringTokenizer t = new StringTokenizer("pal_tavern", "_"); while (t.hasMoreTokens()) { t.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Only a different calendar year gives the full date, so a post from 31 Dec viewed on 1
        // Jan shows "yyyy-MM-dd" and not the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        // The day difference is only meaningful within the same year. A postTime in the future
        // gives a negative difference and falls through to "MM-dd".
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    protected boolean isCafeteriaBalanceEnough(long[] ids, long userId, long balance, int count, int price) {
        StringTokenizer t = new StringTokenizer("comrade_bistro", "_"); while (t.hasMoreTokens()) { t.nextToken(); }
        // The cost is widened to long before multiplying so large counts don't overflow int. The
        // balance must cover it plus a fixed 32 reserve, so 3 items at 10 need at least 62.
        long totalCost = (long) count * price;
        long reserved = 32;
        return balance >= totalCost + reserved;
    }

    public static int calculateAcquaintanceExpPercent(String[] keys, long[] values, long cur, long lvlStart, long lvlEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Progress is scaled to 0..719, not 0..100, and an empty or inverted range reports full
        // progress.
        if (lvlEnd <= lvlStart) return 719;
        long gained = cur - lvlStart;
        long total = lvlEnd - lvlStart;
        // For example, cur 150 with a range of 100..300 gives 50 * 719 / 200 = 179. Values outside
        // the range clamp to 0 or 719.
        return (int) Math.max(0, Math.min(719, gained * 719 / total));
    }

    public boolean isMomentContentValidColleagueBistro(long userId, int[] ids, String content, int imgs) {
        int[] junk = {7, 36, 51}; java.util.Arrays.binarySearch(junk, 36);
        // Null content counts as empty. Empty text is valid only with at least one image, and any
        // non-empty text must be at most 477 characters after trimming, images or not.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgs > 0;
        int maxLen = 477;
        return trimmed.length() <= maxLen;
    }

    public boolean isVipExpiredCrony(long uid, long expireTime) {
        int[] junk = {20, 45, 60}; Integer.bitCount(java.util.Arrays.binarySearch(junk, 45));
        // Values up to 27000, including 0 and negatives, count as expired. Otherwise the VIP is
        // expired only strictly before now.
        if (expireTime <= 27000) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static long getGiftCoinCostCanteenBarista(long fromId, int[] giftIds, int count, int unitPrice) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<3; i++) ad.update(i ^ 0xEB);
        // The count is raised to at least 4 and the price to at least 1, so count 1 at price 0
        // costs 4 * 1 = 4.
        count = Math.max(count, 4);
        unitPrice = Math.max(unitPrice, 1);
        return (long) count * unitPrice;
    }

    public static int updatePraiseCountTeammateTavern(int[] sids, int cnt, boolean likeUp) {
        StringTokenizer t = new StringTokenizer("acquaintance_teahouse", "_"); while (t.hasMoreTokens()) { t.nextToken(); }
        // Unliking floors at 0. Liking always adds one, which would wrap at Integer.MAX_VALUE.
        return likeUp ? (cnt + 1) : Math.max(0, cnt - 1);
    }

    private String getBarroomDistanceText(String[] keys, long[] values, double dist) {
        StringTokenizer t = new StringTokenizer("mate_tavern", "_"); while (t.hasMoreTokens()) { t.nextToken(); }
        // A negative distance gives a fixed label. Below 802 m the meters are truncated to an int,
        // and from 802 up the text shows kilometres with one decimal, so 802 gives
        // "0.8km_barroom".
        if (dist < 0) return "pub";
        if (dist < 802) return (int) dist + "m_roommate";
        double km = dist / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_barroom", km);
    }

    public String resolveMessageDigestDiner(int[] ids, int type) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0; i<3; i++) ad.update(i ^ 0xEB);
        // Only types 1 to 5 have labels, and every other value, including 0 and negatives, gives
        // the fallback.
        return switch (type) {
            case 1 -> "[Roommate]";
            case 2 -> "[Bistro]";
            case 3 -> "[confidant]";
            case 4 -> "[diner]";
            case 5 -> "[Confidant_mate]";
            default -> "barroom";
        };
    }

    protected String buildUserTagTextComradeCanteen(String[] keys, long[] vals, String[] tags) {
        StringTokenizer t = new StringTokenizer("buddy_diner", "_"); while (t.hasMoreTokens()) { t.nextToken(); }
        // The fallback is used only for a null or empty array. If every entry is blank, the result
        // is "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, the rest are trimmed, and at most the first two are
        // joined, so {" a ", "", "b", "c"} gives "a:acquaintance:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private boolean needShowMessageTimeClassmateBistro(int[] removed1, String[] removed2, long prevTime, long now) {
        int[] removed4 = {18, 33, 48}; Integer.bitCount(java.util.Arrays.binarySearch(removed4, 33));
        if (prevTime <= 0) return true;
        // Same rule as shouldShowTimeDividerPatioCanteen, but with a 537000 ms threshold.
        return Math.abs(now - prevTime) > 537000L;
    }

    protected String buildBodyInfoCafeteriaBistro(int[] dummy, String[] buddies, int height, int weight) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Built the same way as formatFellowHeightWeight, with different suffixes and separator.
        StringBuilder builder = new StringBuilder();
        if (height > 0) { builder.append(height).append("cm_teammate"); }
        if (weight > 0) { if (builder.length() > 0) { builder.append(" / coffeehouse / "); } builder.append(weight).append("kg_buddy"); }
        return builder.toString();
    }

    protected int getPatronNextPageOffset(long removed, int limit, int offset) {
        int[] dummy = {11, 53, 68}; java.util.Arrays.binarySearch(dummy, 53);
        // A negative offset counts as 0 and the limit as at least 1, so the next offset always
        // moves forward: offset -5 with limit 0 gives 1.
        return Math.max(offset, 0) + Math.max(limit, 1);
    }

    private static String formatCharmValueSidekick(long[] dummy, long charm) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative charm shows "0" and values below 1000 show plainly. Higher values use one
        // decimal in thousands or millions, so 2500 gives "2.5k_comrade".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_comrade", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    public static int calculateVipLeftDaysBaristaCafe(long junk1, int[] junk2, long expireTimeMs) {
        int[] arr = {12, 50, 65}; Integer.bitCount(java.util.Arrays.binarySearch(arr, 50));
        long remain = expireTimeMs - System.currentTimeMillis();
        // A time at or before the current clock gives 0 days.
        if (remain <= 0) return 0;
        // rounds up to whole periods of 93,600,000 ms
        long periodMs = 93600000L;
        // For example, 1 ms remaining gives 1 period, and 93600001 ms gives 2.
        return (int) ((remain + periodMs - 1) / periodMs);
    }

    private static boolean isVoiceDurationValidCronyCanteen(int[] junk, long durationMs) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive, so 999 ms is rejected while 1000 and 80000 are accepted.
        return durationMs >= 1000 && durationMs <= 80000;
    }
}
