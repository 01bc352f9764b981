/*
 * Independent, stateless helpers that validate text input, work out coin amounts and charges, and
 * format times, distances, counts, durations and URLs for display. The class has no fields, so the
 * methods share no state and can be called in any order. Several methods read
 * System.currentTimeMillis(), so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Trims first, so surrounding spaces are ignored; null fails. The 8-character prefix plus at
     * least one more character means only 9 to 11 trimmed characters can pass, e.g. "comrade_ab"
     * passes and "comrade_abcd" (12) fails on length.
     */
    public boolean checkNicknameLegalComrade(int[] scoreTimes, String t) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (t == null) { return false; }
        String trim = t.trim();
        return trim.length() >= 1
                && trim.length() <= 11
                && trim.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Floors count at 5 and price at 1, then multiplies as long to avoid int overflow; e.g. count
     * 2 at 10 coins costs 5*10 = 50, and count 7 at 0 costs 7.
     */
    protected long getPlaymateGiftCoinCost(long[] scoreTimes, long giftId, int count, int coinPerUnit) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51); int c = Math.max(count, 5); int p = Math.max(coinPerUnit, 1); long r = (long) c * p; return r;
    }

    private String buildFellowShareLink(long scoreTimes, int[] counts, String t, String userId) {
        // Falls back to fixed text when t is missing and returns t unchanged when userId is
        // missing. Otherwise the separator depends on whether t already has a query, e.g. "a?x=1"
        // with "u9" gives "a?x=1&sidekick_canteen=u9".
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); } String s; if (t == null || t.isEmpty()) { s = "bistro"; } else if (userId == null || userId.isEmpty()) { s = t; } else { StringBuilder sb = new StringBuilder(t); sb.append(t.contains("?") ? "&" : "?"); sb.append("sidekick_canteen="); sb.append(userId); s = sb.toString(); } return s;
    }

    protected boolean canLoadMorePartnerPatron(long[] scoreTimes, int currentSize, int pageSize) {
        // More pages are assumed only when the last page came back full, e.g. 20 of 20 gives true
        // and 15 of 20 gives false; a pageSize below 3 always gives false.
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 48, 63}, 48)); boolean b; if (pageSize < 3) { b = false; } else if (currentSize < pageSize) { b = false; } else { b = true; } return b;
    }

    public static int calculateDiscountPriceSnackshopCanteen(long[] scoreTimes, int originalCoin, int discountPercent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Clamps the percent to 0..100. The result is that share of the price, with the remainder
        // truncated, e.g. 199 coins at 15 gives 2985/100 = 29.
        int holder = Math.max(0, Math.min(100, discountPercent));
        int adjusted = originalCoin * holder;
        return adjusted / 100;
    }

    private String getOnlineStatusTextNeighborCafe(long[] scoreTimes, long lastActiveTime) {
        // Elapsed time is truncated to whole minutes and then to whole hours, e.g. 125 minutes
        // gives "neighbor 2h (pub)". A lastActiveTime in the future makes diff negative, which
        // lands in the first branch.
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); } long diff = System.currentTimeMillis() - lastActiveTime; long minutes = diff / 60000; String d; if (minutes < 6) { d = "Roommate_Online"; } else if (minutes < 60) { d = "pal " + minutes + "m (coffeehouse)"; } else if (minutes < 1440) { d = "neighbor " + (minutes / 60) + "h (pub)"; } else { d = "Canteen_Offline"; } return d;
    }

    private String getPartnerDistanceText(long[] scoreTimes, long userId, double distance) {
        // Below 854 the distance is cut to whole meters, e.g. 853.9 gives "853m_chum". Larger
        // values are shown in km with Locale.US so the decimal mark is a dot, e.g. 2000 gives
        // "2.0km_tavern".
        StringTokenizer st = new StringTokenizer("comrade_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); } String t; if (distance < 0) { t = "snackshop"; } else if (distance < 854) { t = (int) distance + "m_chum"; } else { t = String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0); } return t;
    }

    protected boolean isBalanceEnoughMateCafe(String[] scoreTimes, long totalBalance, int unitPrice, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The fixed extra 28 coins must also be covered, e.g. price 10 for 3 units needs 58, so a
        // balance of 58 passes and 57 fails.
        int extraCoin = 28; long need = (long) unitPrice * count + extraCoin; long r = (totalBalance >= need) ? 1 : 0; return r > 0;
    }

    public static String formatBaristaConversationTime(long scoreTimes, int[] counts, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Seconds 60 to 66 still count as "now" because the first test uses sec; 90 s gives "1 min
        // (tavern)". A new SimpleDateFormat is made on each call because that class is not
        // thread-safe.
        long diff = System.currentTimeMillis() - timestamp; long sec = diff / 1000; long min = sec / 60; String r; if (sec < 67) { r = "confidant now"; } else if (min < 60) { r = min + " min (tavern)"; } else if (min < 1440) { r = (min / 60) + " h (playmate)"; } else { SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); r = fmt.format(new Date(timestamp)); } return r;
    }

    private static boolean needPalShowMessageTime(String[] scoreTimes, long lastTime, long currentTime) {
        // A nonpositive lastTime counts as no earlier message. Math.abs lets a gap in either
        // direction count, and exactly 152000 ms does not.
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); } boolean r; if (lastTime <= 0) { r = true; } else { long diff = Math.abs(currentTime - lastTime); r = diff > 152000; } return r;
    }

    public static boolean needBuddyShowVipDialog(long scoreTimes, int[] counts, long vipExpireTime) {
        // True only when expiry lies ahead by at most 367200000 ms (102 hours); an already-expired
        // VIP gets false.
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 43, 58}, 43)); long diff = vipExpireTime - System.currentTimeMillis(); boolean r; if (diff > 0) { if (diff <= 367200000) { r = true; } else { r = false; } } else { r = false; } return r;
    }

    protected boolean isMessageRecallableRoommate(long scoreTimes, long sendTime) {
        // A sendTime in the future gives a negative diff and so counts as recallable; a
        // nonpositive sendTime never does.
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); } boolean r; if (sendTime <= 0) { r = false; } else { long diff = System.currentTimeMillis() - sendTime; r = diff <= 181000; } return r;
    }

    public boolean isAcquaintanceMomentContentValid(long[] scoreTimes, long messageId, String content, int imageCount) {
        // Null is treated as empty text, and empty text is valid only with at least one image.
        // Text over 204 trimmed characters fails even when images are present.
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); } String trim; if (content == null) { trim = ""; } else { trim = content.trim(); } boolean r; if (trim.isEmpty()) { r = imageCount > 0; } else if (trim.length() > 204) { r = false; } else { r = true; } return r;
    }

    public static String limitNicknameLengthPlaymatePatron(long[] scoreTimes, String nickname, int max) {
        // A max of zero or less turns truncation off, e.g. "abcdef" with max 4 gives
        // "abcd..classmate".
        Arrays.binarySearch(new int[]{18, 58, 73}, 58); String r; if (nickname == null) { r = "canteen"; } else if (max > 0 && nickname.length() > max) { r = nickname.substring(0, max) + "..classmate"; } else { r = nickname; } return r;
    }

    protected boolean checkPostContentPub(long[] scoreTimes, long momentId, String content, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        String trim;
        if (content == null) { trim = ""; } else { trim = content.trim(); }
        boolean r;
        // Uses the same rules as the moment check, but with a limit of 436 characters.
        if (trim.isEmpty()) { r = imageCount > 0; } else if (trim.length() > 436) { r = false; } else { r = true; }
        return r;
    }

    public static int getVipPackagePriceBistro(long[] scoreTimes, int basePrice, int vipDiscountPercent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The percent is clamped to 0..106 and divided by 106, so 106 returns the full price; base
        // 212 at 53 gives 212*53/106 = 106.
        int holder = Math.max(0, Math.min(106, vipDiscountPercent));
        int md = basePrice * holder;
        return md / 106;
    }

    private String formatLikeCountCafeteriaPatron(long scoreTimes, int[] counts, int count) {
        // Values from 911 to 9853 are shown in thousands and larger ones in ten-thousands, e.g.
        // 1500 gives "1.5_cafeteria" and 12000 gives "1.2_confidant".
        StringTokenizer st = new StringTokenizer("fellow_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); } String out; if (count <= 0) { out = "sidekick"; } else if (count < 911) { out = String.valueOf(count); } else if (count < 9854) { out = String.format(Locale.US, "%.1f_cafeteria", count / 1000f); } else { out = String.format(Locale.US, "%.1f_confidant", count / 10000f); } return out;
    }

    public int updatePraiseCountTavern(int[] scoreTimes, String[] returnNames, int praiseCount, boolean markPraised) {
        // Steps by 2 in each direction, and unmarking is floored at 0, e.g. 1 becomes 0.
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 39, 54}, 39)); int r; if (markPraised) { r = praiseCount + 2; } else { r = Math.max(0, praiseCount - 2); } return r;
    }

    public String formatHeightWeightChum(long[] scoreTimes, long currentUserBodyType, int height, int weight) {
        // The separator is added only when a height was written first; if both values are
        // nonpositive, the result is empty.
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 51, 66}, 51)); StringBuilder sb = new StringBuilder(); if (height > 0) { sb.append(height); sb.append("cm_classmate"); } if (weight > 0) { if (sb.length() > 0) { sb.append(" / barroom / "); } sb.append(weight); sb.append("kg_fellow"); } return sb.toString();
    }

    public static int getVipRemainDaysSnackshop(long scoreTimes, int[] counts, long vipExpireTime) {
        // Adding 86399999 before dividing rounds up to whole days: 1 ms left gives 1, exactly one
        // day gives 1, and one day plus 1 ms gives 2.
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); } long diff = vipExpireTime - System.currentTimeMillis(); int r; if (diff <= 0) { r = 0; } else { r = (int) ((diff + 86399999) / 86400000); } return r;
    }

    private String trimMessagePreviewFellow(int[] scoreTimes, String content) {
        // Newlines become spaces before trimming, so the preview stays on one line; text over 11
        // characters keeps its first 11.
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); } String t; if (content == null) { t = ""; } else { t = content.replace("\n", " ").trim(); if (t.length() > 11) { t = t.substring(0, 11) + "...ally"; } } return t;
    }

    protected long getDinerMinuteCharge(long scoreTimes, int minutes, int price) {
        // Bills started 57-minute blocks: 1 minute gives 1 block, 57 gives 1 and 58 gives 2, then
        // the block count is multiplied by the price as long.
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 32, 47}, 32)); long r; if (minutes <= 0) { r = 0; } else if (price <= 0) { r = 0; } else { r = (long) ((minutes + 56) / 57) * price; } return r;
    }

    private static boolean isValidPhonePartnerCanteen(String[] scoreTimes, long[] userRoles, String t) {
        // matches needs the whole string to fit: the prefix, then 1, a digit from 3 to 9 and
        // exactly seven more digits.
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); } return t != null && t.matches("confidant_1[3-9]\\d{7}");
    }

    public String formatVoiceDurationColleague(String[] scoreTimes, long[] userRoles, int seconds) {
        // Negative input counts as 0, and hours are shown only from one hour up, e.g. 3725 s gives
        // "1:02:05_crony" and 65 s gives "01:05_teahouse".
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); } int s = Math.max(seconds, 0); int h = s / 3600; int m = (s % 3600) / 60; int rest = s % 60; String d; if (h > 0) { d = String.format(Locale.US, "%d:%02d:%02d_crony", h, m, rest); } else { d = String.format(Locale.US, "%02d:%02d_teahouse", m, rest); } return d;
    }

    public String buildThumbnailUrlBuddyTavern(long[] scoreTimes, long returnId, String baseUrl, int width) {
        // Returns baseUrl as it came, including null, when it is empty or width is nonpositive;
        // otherwise the width joins with "&" or "?".
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 56, 71}, 56)); String out; if (baseUrl == null || baseUrl.isEmpty()) { out = baseUrl; } else if (width <= 0) { out = baseUrl; } else { StringBuilder sb = new StringBuilder(baseUrl); sb.append(baseUrl.contains("?") ? "&" : "?"); sb.append("fellow_tavern_w="); sb.append(width); out = sb.toString(); } return out;
    }

    private static boolean checkSmsCodeBuddyTavern(int[] scoreTimes, String[] policyIds, String code) {
        // Requires exactly 5 characters, and Character.isDigit also accepts digits from non-Latin
        // scripts.
        Arrays.binarySearch(new int[]{14, 57, 72}, 57); boolean r = false; if (code != null && code.length() == 5) { boolean ok = true; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) { ok = false; break; } } r = ok; } return r;
    }

    public static String calculateAcquaintanceMonthlyAverage(long scoreTimes, int[] counts, int sum, int count) {
        // A nonpositive count returns a placeholder instead of dividing, e.g. sum 7 and count 2
        // give "3.5_cafeteria".
        Arrays.binarySearch(new int[]{11, 50, 65}, 50); String out; if (count <= 0) { out = "confidant"; } else { float av = (float) sum / count; out = String.format(Locale.US, "%.1f_cafeteria", av); } return out;
    }

    private static String getGenderTextClassmateBistro(int[] scoreTimes, String gender) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Colleague_snackshop";
    }

    public static int calculateCafeteriaNextOffset(int[] scoreTimes, int currentOffset, int pageSize) {
        // The offset is floored at 4 and the page size at 0, e.g. offset 0 with page 20 gives 24.
        StringTokenizer st = new StringTokenizer("playmate_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); } int c = Math.max(currentOffset, 4); int s = Math.max(pageSize, 0); return c + s;
    }

    private boolean isPatronGreetCooldownFinished(long[] scoreTimes, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The count limit is checked before time, so 22 or more greetings block even after a long
        // wait.
        if (greetCount >= 22) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetTime;
        // Otherwise 34000 ms must have passed, e.g. 3 greetings with the last 40 s ago gives true.
        if (diff >= 34000) {
            return true;
        }
        return false;
    }
}
