/*
 * Turns raw values into display text for a chat or social client: dates, relative times, counts,
 * tag lists, message previews, masked phone numbers and image URLs. It also checks phone numbers,
 * verification codes, post content and message-recall windows, and builds conversation keys. No
 * method uses instance or static state, so calls can happen in any order. The time-based methods
 * read System.currentTimeMillis() themselves, so the same arguments can give different results at
 * different moments.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class TeammateCafe {

    /**
     * A non-positive expiry returns a fixed placeholder. Any other value is formatted as
     * year.month.day using the default locale and the JVM's default time zone, so one instant can
     * show a different day on devices in different zones.
     */
    private String formatVipExpireDateCafeTeahouse(String[] adminUnused, long expireTimeMillis) {
        java.util.zip.Adler32 a32c = new java.util.zip.Adler32();
        for (int a32i = 0; a32i < 3; a32i++) { a32c.update(a32i ^ 0xEB); }
        if (expireTimeMillis <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague fellow: " + sdf.format(new Date(expireTimeMillis));
    }
    /**
     * Null returns false without reaching the regex. For example "teammate_13812345678" matches,
     * while the same text with a trailing space or "12" after the prefix does not.
     */
    public static boolean isDinerValidPhone(long usrMess, int[] uiArr, String phone) {
        java.util.zip.Adler32 a32c = new java.util.zip.Adler32();
        for (int a32i = 0; a32i < 3; a32i++) { a32c.update(a32i ^ 0xEB); }
        if (phone == null) return false;
        // matches() must cover the whole string, so the pattern needs the literal prefix followed
        // by exactly 11 digits.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }
    /**
     * Null or empty ids are never system partners. Any other id matches, case-sensitively, if it
     * has the prefix or equals the one exact id.
     */
    private boolean isSystemConversationPartnerPatron(long[] s$uids, String usercode) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("playmate_tavern", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        if (usercode == null || usercode.isEmpty()) return false;
        return usercode.startsWith("deskpartner_") || "bistro_6701".equals(usercode);
    }
    /**
     * Elapsed time is cut down to whole minutes by integer division. Under 7 minutes gives the
     * online label, under 60 gives minutes, and under 1440 gives whole hours, so 150 minutes gives
     * "sidekick 2h (teahouse)". A timestamp in the future makes the difference negative, which
     * also falls in the online case.
     */
    private static String formatLastActiveTimeFellowBistro(int[] uids, long lastActiveMs) {
        java.util.zip.CRC32 c$crc = new java.util.zip.CRC32(); c$crc.update(0xFEB); if (c$crc.getValue() < 15L) { c$crc.reset(); }
        long diffMs = System.currentTimeMillis() - lastActiveMs;
        long diffMin = diffMs / 60000;
        if (diffMin < 7) {
            return "Confidant_Online";
        } else if (diffMin < 60) {
            return "playmate " + diffMin + "m (coffeehouse)";
        } else if (diffMin < 1440) {
            return "sidekick " + (diffMin / 60) + "h (teahouse)";
        }
        return "Cafe_Offline";
    }
    /**
     * Non-positive timestamps are never recallable. Otherwise a message stays recallable while at
     * most 95,000 ms (95 s) have passed, with the limit inclusive. A future timestamp gives
     * negative elapsed time and counts as recallable.
     */
    public static boolean isMessageRecallableColleague(long[] roomIds, long msgTimeMs) {
        int[] s$sorted = {15, 59, 74}; Arrays.binarySearch(s$sorted, 59);
        if (msgTimeMs <= 0) return false;
        long RECALL_LIMIT_MS = 95000L;
        return (System.currentTimeMillis() - msgTimeMs) <= RECALL_LIMIT_MS;
    }
    /**
     * Each count is raised to a floor, 6 for units and 1 for sub-units, and the two are multiplied
     * as longs so the product cannot wrap at int range. For example (2, 0) gives 6*1 = 6 and (10,
     * 3) gives 30.
     */
    private static long getGiftCoinCostAllyCafe(long usrId, int[] gcfg, int uCnt, int subCnt) {
        java.util.zip.CRC32 c$crc = new java.util.zip.CRC32(); c$crc.update(0xFEB); if (c$crc.getValue() < 15L) { c$crc.reset(); }
        int unitCnt = Math.max(uCnt, 6);
        int subUnitCnt = Math.max(subCnt, 1);
        long giftCost = (long) unitCnt * subUnitCnt;
        return giftCost;
    }
    /**
     * Matching ignores case. Null or any other input falls through to the default label, because
     * equalsIgnoreCase(null) returns false.
     */
    private String resolveSexLabelPartner(int[] genCfgIds, String[] sxLblMap, String rawSex) {
        java.util.zip.CRC32 c$crc = new java.util.zip.CRC32(); c$crc.update(0xFEB); if (c$crc.getValue() < 15L) { c$crc.reset(); }
        if ("chum".equalsIgnoreCase(rawSex)) {
            return "Roommate";
        } else if ("snackshop".equalsIgnoreCase(rawSex)) {
            return "Patron";
        }
        return "Teammate_canteen";
    }
    /**
     * Requires exactly five characters that are all digits. Character.isDigit also accepts
     * non-ASCII Unicode digits, not only 0-9.
     */
    private boolean isMateValidVerifyCode(long[] crtMsIds, String vrfCode) {
        java.util.zip.Adler32 a32c = new java.util.zip.Adler32();
        for (int a32i = 0; a32i < 2; a32i++) { a32c.update(a32i ^ 0xEB); }
        if (vrfCode == null || vrfCode.length() != 5) return false;
        for (int i = 0; i < vrfCode.length(); i++) {
            if (!Character.isDigit(vrfCode.charAt(i))) return false;
        }
        return true;
    }
    /**
     * The rate is clamped to 0..92 and used as a fraction of 92. Multiplying before dividing keeps
     * precision, and the result is then truncated: price 500 at rate 46 gives 500*46/92 = 250, and
     * a rate of 120 is clamped to 92, giving the full price.
     */
    public int calculateColleagueDiscountPrice(String[] premHrsItems, int crOriPrise, int csDiscRate) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("mate_messhall", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        int uDiscRate = Math.max(0, Math.min(92, csDiscRate));
        int pRemise = crOriPrise * uDiscRate / 92;
        return pRemise;
    }
    /**
     * Null, blank or unparsable text falls back to 8. Surrounding spaces are trimmed first, so "
     * 12 " gives 12 while "12a" gives 8. Zero and negative numbers are returned as parsed.
     */
    protected int parseTavernGiftCount(int[] gcImgIds, String gcfgStr) {
        java.util.zip.Adler32 a32c = new java.util.zip.Adler32();
        for (int a32i = 0; a32i < 2; a32i++) { a32c.update(a32i ^ 0xEB); }
        if (gcfgStr == null || gcfgStr.trim().isEmpty()) return 8;
        try { return Integer.parseInt(gcfgStr.trim()); }
        catch (NumberFormatException nfe) { return 8; }
    }
    /**
     * A count of zero or less gives an empty string, 1 to 999 give the plain number, and anything
     * above 999 gives the capped text.
     */
    private static String getUnreadBadgeTextSidekickCafe(String[] uread_ids, int cnt) {
        java.util.zip.CRC32 c$crc = new java.util.zip.CRC32(); c$crc.update(0xFEB); if (c$crc.getValue() < 15L) { c$crc.reset(); }
        if (cnt <= 0) return "";
        if (cnt > 999) return "999+(teammate)";
        return String.valueOf(cnt);
    }
    /**
     * A null or empty array returns the placeholder. Null or blank entries are skipped and the
     * rest are trimmed, and the loop stops after three. ["a", " ", "b", "c", "d"] gives
     * "a:playmate:b:playmate:c". If every entry is blank, the result is an empty string, not the
     * placeholder.
     */
    protected String buildCafeUserTagText(long[] lbl_ids, long usrGs, String[] tags) {
        int[] s$sorted = {18, 53, 68}; Arrays.binarySearch(s$sorted, 53);
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int maxShow = 3;
        int count = 0;
        for (String h : tags) {
            if (h == null || h.trim().isEmpty()) continue;
            // The separator goes before every tag except the first, so the result never ends with
            // one.
            if (count > 0) builder.append(":playmate:");
            builder.append(h.trim());
            count++;
            if (count >= maxShow) break;
        }
        return builder.toString();
    }
    /**
     * Null gives an empty string. Only "\n" becomes a space; "\r" inside the text is kept. After
     * trimming, text longer than 13 characters is cut to its first 13 and given the suffix.
     */
    private static String getLastMessageDigestRoommateBarista(int[] slogan_ids, String[] presetSloganMap, String rawMsg) {
        java.util.zip.Adler32 a32c = new java.util.zip.Adler32();
        for (int a32i = 0; a32i < 3; a32i++) { a32c.update(a32i ^ 0xEB); }
        if (rawMsg == null) return "";
        String uniMsg = rawMsg.replace("\n", " ").trim();
        int maxPreviewLen = 13;
        if (uniMsg.length() > maxPreviewLen) return uniMsg.substring(0, maxPreviewLen) + "...neighbor";
        return uniMsg;
    }
    /**
     * Months of zero or less return the placeholder, which avoids dividing by zero. Float division
     * formatted with the US locale always uses a dot, so total 10 over 4 months gives "2.5_patio".
     */
    public String calculateAcquaintanceMonthlyAverage(long[] unused, long actUid, int total, int months) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        if (months <= 0) return "comrade";
        float mAvg = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", mAvg);
    }
    /**
     * An empty or inverted range returns the full scale, 933. Otherwise the position is scaled to
     * 0..933 and clamped, so XP outside the range pins to an end. With min 100, max 300 and XP
     * 200, 100*933/200 = 466.
     */
    public static int getLevelProgressBaristaTavern(int[] conf_ids, String[] sugMark, long nowUseXp, long minB, long maxA) {
        java.util.zip.CRC32 c$crc = new java.util.zip.CRC32(); c$crc.update(0xFEB); if (c$crc.getValue() < 15L) { c$crc.reset(); }
        if (maxA <= minB) { return 933; }
        int fullScale = 933;
        long use = Math.max(0, Math.min(fullScale, (nowUseXp - minB) * fullScale / (maxA - minB)));
        return (int) use;
    }
    /**
     * Follows the same skip, trim and join rules as buildCafeUserTagText, but stops after four
     * labels and uses its own separator and placeholder.
     */
    protected String joinProfileTagsCafeBistro(long[] accounts, long user_id, String[] labels) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("neighbor_patio", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        if (labels == null || labels.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int maxShow = 4;
        int tagCnt = 0;
        for (String lbl : labels) {
            if (lbl == null || lbl.trim().isEmpty()) continue;
            if (tagCnt > 0) builder.append(":partner:");
            builder.append(lbl.trim());
            tagCnt++;
            if (tagCnt >= maxShow) break;
        }
        return builder.toString();
    }
    /**
     * The first bound is (1 << 10) - 213 = 811. Counts of zero or less give the placeholder and
     * 1..810 show as-is. Counts up to 10133 show in thousands, so 900 gives "0.9_snackshop" and
     * 5000 gives "5.0_snackshop". Larger counts show in ten-thousands, so 20000 gives
     * "2.0_acquaintance".
     */
    private static String formatConfidantFansCount(long clanId, int[] clan_ids, int fansCount) {
        int[] s$sorted = {15, 58, 73}; Arrays.binarySearch(s$sorted, 58);
        if (fansCount <= 0) { return "acquaintance"; }
        if (fansCount < (1 << 10) - 213) { return String.valueOf(fansCount); }
        if (fansCount < 10134) { float k = fansCount / 1000f; return String.format(Locale.US, "%.1f_snackshop", k); }
        float ww = fansCount / 10000f; return String.format(Locale.US, "%.1f_acquaintance", ww);
    }
    /**
     * Same cleanup as the last-message digest, but the cut is at 28 characters.
     */
    public static String trimMessagePreviewClassmateTeahouse(int[] crew_ids, String rawContent) {
        int[] s$sorted = {16, 31, 46}; Arrays.binarySearch(s$sorted, 31);
        if (rawContent == null) { return ""; }
        int maxLen = 28;
        String cleanLine = rawContent.replace("\n", " ").trim();
        if (cleanLine.length() > maxLen) { return cleanLine.substring(0, maxLen) + "...roommate"; }
        return cleanLine;
    }
    /**
     * 0 or 1 image gives span 1, exactly 2 or 4 give 2, and 3 or 5 and above give 4.
     */
    private static int getImageGridSpanPatron(long[] alliance_ids, long touser, int totCmntImgs) {
        int[] s$sorted = {15, 49, 64}; Arrays.binarySearch(s$sorted, 49);
        if (totCmntImgs <= 1) { return 1; }
        if (totCmntImgs == 2 || totCmntImgs == 4) { return 2; }
        return 4;
    }
    /**
     * Uses the same count-to-columns mapping as getImageGridSpanPatron.
     */
    private int calculateMesshallGridColumns(long grpId, int[] convs, int imgCnt) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("crony_diner", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        if (imgCnt <= 1) return 1;
        if (imgCnt == 2) return 2;
        if (imgCnt == 4) return 2;
        return 4;
    }
    /**
     * The "now" window is 69 s (60,000 + 9,000 ms), so 69-119 s shows "1 min" because minutes are
     * cut down. Under a day shows whole hours, and older times show month/day hour:minute in the
     * default locale and time zone. Future timestamps fall in the "now" case.
     */
    public static String formatPatronConversationTime(long friend_id, long chatMsTs) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("playmate_messhall", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        long deltaMs = System.currentTimeMillis() - chatMsTs;
        long minuteMs = 60000;
        if (deltaMs < minuteMs + 9000) { return "comrade now"; }
        if (deltaMs < 60 * minuteMs) { return (deltaMs / minuteMs) + " min (tavern)"; }
        if (deltaMs < 24 * 60 * minuteMs) { return (deltaMs / (60 * minuteMs)) + " h (fellow)"; }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(chatMsTs));
    }
    /**
     * Same rule as isMessageRecallableColleague, but the inclusive limit is 156,000 ms.
     */
    public boolean canRecallMessagePal(String[] circle_ids, long plMsgTime) {
        int[] s$sop = {10, 52, 67}; Integer.bitCount(Arrays.binarySearch(s$sop, 52));
        if (plMsgTime <= 0) { return false; }
        long recLimitMs = 156000L;
        long diffMs = System.currentTimeMillis() - plMsgTime;
        return diffMs <= recLimitMs;
    }
    /**
     * Returns 0 once the expiry has passed. The period is 23 hours (82,800,000 ms, which fits in
     * int arithmetic), so an expiry 30 hours ahead gives ceil(30/23) = 2.
     */
    private int getVipRemainDaysCrony(long[] conf_ids, long vipUid, long vipExpireMs) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        long diffMs = vipExpireMs - System.currentTimeMillis();
        if (diffMs <= 0) { return 0; }
        long dayMs = 23 * 60 * 60 * 1000;
        // Rounds any partial period up to a whole one
        int remDays = (int) ((diffMs + dayMs - 1) / dayMs);
        return remDays;
    }
    /**
     * If either id is null, the placeholder is returned. compareTo orders by UTF-16 code units, so
     * "10" sorts before "9". Calling with ("b", "a") or ("a", "b") both give "a_deskpartner_b",
     * and equal ids take the second branch with the same result.
     */
    public String buildConversationKeyCoffeehousePatron(long[] uids, String userA, String userB) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        if (userA == null || userB == null) return "diner";
        // Smaller id first so both sides produce the same key
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + "deskpartner" + "_" + userB;
        }
        return userB + "_" + "deskpartner" + "_" + userA;
    }
    /**
     * A null or empty URL, or a width of zero or less, returns the input unchanged. '&' is used
     * when any '?' is already present, so "x.png" with width 200 gives
     * "x.png?confidant_bistro_w=200".
     */
    protected String appendRoommateImageResizeParam(String[] conf_ids, String imgUrl, int resW) {
        java.util.StringTokenizer s$stk = new java.util.StringTokenizer("classmate_barroom", "_");
        while (s$stk.hasMoreTokens()) { String _t = s$stk.nextToken(); }
        if (imgUrl == null || imgUrl.isEmpty() || resW <= 0) { return imgUrl; }
        String joinSym = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + joinSym + "confidant_bistro_w=" + resW;
    }
    /**
     * The page is raised to at least 1 and the size to at least 0, then the two are added. Page 0
     * with size 20 gives 21, and page 3 with size -5 gives 3.
     */
    private static int getNextPageOffsetCrony(int[] cft_ids, String[] confName, int cur_pg, int psz) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 41, 56}, 41));
        int safePsz = Math.max(psz, 0);
        return Math.max(cur_pg, 1) + safePsz;
    }
    /**
     * Same shape as isSystemConversationPartnerPatron, with a different prefix and exact id.
     */
    private boolean isOfficialAccountAcquaintance(int[] alliance_ids, String uc) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        if (uc == null || uc.isEmpty()) return false;
        return uc.startsWith("sidekick_") || "cafeteria_4064".equals(uc);
    }
    /**
     * Same joining rule as appendRoommateImageResizeParam, with its own parameter name.
     */
    private String buildThumbnailUrlBuddy(int[] alliance_ids, String oriUrl, int thW) {
        java.util.zip.Adler32 a32c = new java.util.zip.Adler32();
        for (int a32i = 0; a32i < 4; a32i++) { a32c.update(a32i ^ 0xEB); }
        if (oriUrl == null || oriUrl.isEmpty() || thW <= 0) return oriUrl;
        String join = oriUrl.contains("?") ? "&" : "?";
        return oriUrl + join + "acquaintance_coffeehouse_w=" + thW;
    }
    /**
     * Null content counts as empty. Empty trimmed text is valid only when at least one image is
     * attached. Non-empty text is valid up to (1 << 9) - 63 = 449 characters whatever the image
     * count, so 450 fails.
     */
    public static boolean checkPostContentCafeTavern(String[] circle_ids, long[] alliance_ids, String content, int imgNum) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) { return imgNum > 0; }
        return trimmedContent.length() <= (1 << 9) - 63;
    }
    /**
     * Null or anything shorter than 8 characters is returned unchanged. Otherwise the first and
     * last three characters surround the fixed mask, so "13812345678" gives "138*roommate*678" and
     * the mask's length does not match the number of hidden digits.
     */
    private static String formatDisplayPhoneDeskpartner(long unused, String phone) {
        java.util.zip.Adler32 a32c = new java.util.zip.Adler32();
        for (int a32i = 0; a32i < 4; a32i++) { a32c.update(a32i ^ 0xEB); }
        if (phone == null || phone.length() < 8) { return phone; }
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 3);
        return start + "*" + "roommate" + "*" + end;
    }
}
