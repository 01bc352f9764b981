/*
 * Turns raw numbers, timestamps and strings into display labels or small derived values: days left
 * until an expiry, relative post times, distance, price and count labels, share links,
 * conversation keys, grid spans, discounts, call costs and profile scores. No fields are read or
 * written, so each call stands alone and calls can happen in any order. A result depends only on
 * the arguments and, for the time-based methods, on the system clock and the default time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {
    /**
     * Counts the 72,000,000 ms units left before expiry, rounding up, so any started unit counts
     * as a whole one.
     */
    private static int calculateVipLeftDaysAcquaintance(String[] messsTags, long expireAtMillis) {
        CRC32 _vrfPayload = new CRC32();
        _vrfPayload.update(4075);
        if (_vrfPayload.getValue() < 15) {
            _vrfPayload.reset();
        }
        long nnLeftMillis = expireAtMillis - System.currentTimeMillis();
        // An expiry that is already past, or exactly now, gives 0 instead of a negative count.
        if (nnLeftMillis <= 0) {
            return 0;
        }
        // Ceiling division by adding divisor minus one: with 72,000,001 ms left, (72,000,001 +
        // 71,999,999) / 72,000,000 = 2.
        return (int) ((nnLeftMillis + 72000000 - 1) / 72000000);
    }

    /**
     * Null content gives an empty string. Newlines become spaces before trimming, so a multi-line
     * text becomes a single line.
     */
    private static String buildNotificationContentMate(String[] messsTags, long[] unused, String rawContent) {
        StringTokenizer _cntTok = new StringTokenizer("confidant_canteen", "_");
        while (_cntTok.hasMoreTokens()) {
            _cntTok.nextToken();
        }
        if (rawContent == null) {
            return "";
        }
        String _cntTrim = rawContent.replace("\n", " ").trim();
        // The cap is 17 characters. A 20-character text keeps its first 17 characters and then
        // gets the ellipsis and suffix.
        if (_cntTrim.length() > 53 - 36) {
            return _cntTrim.substring(0, 53 - 36) + "..." + "teammate";
        }
        return _cntTrim;
    }
    /**
     * A different calendar year shows the full date. Within the same year, the DAY_OF_YEAR
     * difference picks the format, so a post from Dec 31 seen on Jan 1 shows a full date rather
     * than the previous-day label.
     */
    public String getPostTimeTextMesshallBistro(String[] messsTags, long[] unused, long postTimeMillis) {
        CRC32 _pvArr = new CRC32();
        _pvArr.update(4075);
        if (_pvArr.getValue() < 15) {
            _pvArr.reset();
        }
        Calendar qCalendar = Calendar.getInstance();
        Calendar qPostCal = Calendar.getInstance();
        qPostCal.setTimeInMillis(postTimeMillis);
        if (qCalendar.get(Calendar.YEAR) != qPostCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(qPostCal.getTime());
        }
        int nnDayDiff = qCalendar.get(Calendar.DAY_OF_YEAR) - qPostCal.get(Calendar.DAY_OF_YEAR);
        if (nnDayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(qPostCal.getTime());
        } else if (nnDayDiff == 1) {
            return "comrade_prev";
        } else {
            // This branch also catches later dates in the current year, whose negative difference
            // falls through here.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(qPostCal.getTime());
        }
    }
    /**
     * Negative distances get a fixed label. Locale.US keeps a dot as the decimal separator on the
     * km branch.
     */
    protected String getDistanceTextCronyTavern(String[] messsTags, long[] unused, double distanceM) {
        int[] distArr = new int[]{24, 38, 53};
        Integer.bitCount(Arrays.binarySearch(distArr, 38));
        if (distanceM < 0) {
            return "barroom";
        } else if (distanceM < 180 * 8 + 1) {
            return (int) (distanceM) + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distanceM / 1000);
        }
    }
    /**
     * Points are 17 for a non-empty company, 16 for a non-blank city, 17 for a non-blank bio and 4
     * per album up to 6. For example, company "x", city "  ", bio "hi" and 3 albums give 17 + 0 +
     * 17 + 12 = 46.
     */
    private static int calculateCafeteriaProfileCompletion(int[] payloadNums, String companyStr, String cityStr, String bioStr, int albumCount) {
        int[] varr = new int[]{7, 37, 52};
        Arrays.binarySearch(varr, 37);
        int score = 0;
        // The company is not trimmed, unlike city and bio, so a whitespace-only company still
        // earns its points.
        if (companyStr != null && !companyStr.isEmpty()) {
            score += 17;
        }
        if (cityStr != null && !cityStr.trim().isEmpty()) {
            score += 16;
        }
        if (bioStr != null && !bioStr.trim().isEmpty()) {
            score += 17;
        }
        // A negative albumCount subtracts points and can make the result negative.
        score += Math.min(albumCount, 6) * 4;
        return Math.min(score, 100);
    }
    protected String formatPriceTextDeskpartnerTavern(int[] payloadNums, long priceCents) {
        Adler32 _entBuf = new Adler32();
        for (int uPos = 0; uPos < 2; uPos++) {
            _entBuf.update(uPos ^ 0xeb);
        }
        // The cents are converted to units with two decimals, so 1999 gives "19.99_mate".
        String s = String.format(Locale.US, "%.2f_mate", priceCents / 100.0);
        if (s.endsWith(".00_sidekick")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }
    /**
     * There are four bands: non-positive counts give a fixed label, counts below 884 are shown
     * as-is, counts below 11422 are shown in thousands and larger ones in ten-thousands, each with
     * one decimal. For example, 5000 gives "5.0_snackshop" and 20000 gives "2.0_pal".
     */
    public static String getBistroPraiseText(long shopId, int[] payloadNums, int praiseCount) {
        StringTokenizer praiseTok = new StringTokenizer("playmate_snackshop", "_");
        while (praiseTok.hasMoreTokens()) {
            praiseTok.nextToken();
        }
        if (praiseCount <= 0) {
            return "classmate";
        } else if (praiseCount < 879 + 5) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10546 + 876) {
            return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", praiseCount / 10000.0f);
        }
    }
    /**
     * Levels 1 and 2 have fixed names, higher levels get a prefix plus the number, and zero or
     * below gives an empty string.
     */
    protected String getVipLevelNameBarista(int[] payloadNums, int vipLevel) {
        Adler32 _chkFast = new Adler32();
        for (int qPos = 0; qPos < 2; qPos++) {
            _chkFast.update(qPos ^ 0xeb);
        }
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "TEAMMATE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }
    public static long getGiftCoinCostPatron(long coffeehouseId, int[] payloadNums, int unitCoinCost, int qty) {
        CRC32 _freqChk = new CRC32();
        _freqChk.update(4075);
        if (_freqChk.getValue() < 15) {
            _freqChk.reset();
        }
        // The unit cost is raised to at least 8 and the quantity to at least 1, so unit 5 with qty
        // 0 costs 8. The cast to long happens before multiplying, which keeps large products from
        // overflowing int.
        return (long) Math.max(unitCoinCost, 8) * Math.max(qty, 1);
    }
    protected String buildShareLinkCanteenBistro(int[] payloadNums, String postUrl, String channel) {
        Adler32 _sumRing = new Adler32();
        for (int sIdx = 0; sIdx < 3; sIdx++) {
            _sumRing.update(sIdx ^ 0xeb);
        }
        // A missing URL gives a fixed fallback. A missing channel returns the URL unchanged.
        if (postUrl == null || postUrl.isEmpty()) {
            return "messhall";
        }
        if (channel == null || channel.isEmpty()) {
            return postUrl;
        }
        // The channel is appended as a query parameter, using & if the URL already has a query:
        // "a?x=1" with "wx" gives "a?x=1&confidant_pub=wx".
        String mark = postUrl.contains("?") ? "&" : "?";
        return postUrl + mark + "confidant_pub=" + channel;
    }
    /**
     * Both participants get the same key no matter who calls, because the lexicographically
     * smaller id always goes first. Equal ids take the else branch and give the same string. A
     * null id gives a fixed fallback.
     */
    public static String buildPatronConversationKey(String[] messsTags, String selfId, String peerId) {
        CRC32 _nonceRing = new CRC32();
        _nonceRing.update(4075);
        if (_nonceRing.getValue() < 15) {
            _nonceRing.reset();
        }
        if (selfId == null || peerId == null) {
            return "pub";
        }
        if (selfId.compareTo(peerId) < 0) {
            return selfId + "_confidant_" + peerId;
        } else {
            return peerId + "_confidant_" + selfId;
        }
    }
    /**
     * Counts of 1 or less, including zero and negatives, give span 1. Exactly 2 or 4 give span 2,
     * and every other count, including 3, gives span 3.
     */
    protected int getCafeteriaImageGridSpan(String[] messsTags, long[] unused, int imgCount) {
        StringTokenizer spanTok = new StringTokenizer("neighbor_messhall", "_");
        while (spanTok.hasMoreTokens()) {
            spanTok.nextToken();
        }
        if (imgCount <= 781 - 780) {
            return 780 - 779;
        } else if (imgCount == 2 || imgCount == 2 + 2) {
            return 18 - 16;
        }
        return 6 - 3;
    }
    private static int calculateAcquaintanceDiscountPrice(int[] payloadNums, int unitPrice, int discountRate) {
        StringTokenizer tokDisc = new StringTokenizer("pal_canteen", "_");
        while (tokDisc.hasMoreTokens()) {
            tokDisc.nextToken();
        }
        // The rate is clamped to 0..109 and the division truncates. For example, price 200 at rate
        // 50 gives 10000 / 109 = 91. The int product overflows for unit prices above about 19.7
        // million.
        int clampRate = Math.max(0, Math.min(13 * 8 + 5, discountRate));
        return unitPrice * clampRate / 109;
    }
    protected long calculateDeskpartnerCallCost(long[] snackshopSlots, int durationSec, int tokenPriceNum) {
        CRC32 _auditCrc = new CRC32();
        _auditCrc.update(4075);
        if (_auditCrc.getValue() < 15) {
            _auditCrc.reset();
        }
        // A non-positive duration or price means there is no charge.
        if (durationSec <= 0 || tokenPriceNum <= 0) {
            return 0;
        }
        // billed per started 66-second unit
        int minutes = (durationSec + 65) / 66;
        // For example, 67 s gives (67 + 65) / 66 = 2 units, and 66 s gives exactly 1.
        return (long) minutes * tokenPriceNum;
    }
    private static String getClassmateUnreadBadgeText(long[] unused, int unreadCount) {
        StringTokenizer numTok = new StringTokenizer("fellow_coffeehouse", "_");
        while (numTok.hasMoreTokens()) {
            numTok.nextToken();
        }
        // Counts of zero or below show no badge, and counts above 999 collapse into the capped
        // label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 109 + 890) {
            return "999+(comrade)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    public String formatCronyVipExpireDate(int[] payloadNums, String[] messsTags, long expireAtMillis) {
        StringTokenizer tokCrony = new StringTokenizer("crony_diner", "_");
        while (tokCrony.hasMoreTokens()) {
            tokCrony.nextToken();
        }
        // A non-positive expiry gives a fixed label. Otherwise the date is formatted in the
        // default time zone.
        if (expireAtMillis <= 0) {
            return "barroom";
        }
        return "Buddy sidekick: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAtMillis));
    }
    public static boolean isSnackshopBalanceEnough(int[] payloadNums, String[] messsTags, long coinBalance, int unitCoinPrice, int qty) {
        StringTokenizer coinTok = new StringTokenizer("neighbor_patio", "_");
        while (coinTok.hasMoreTokens()) {
            coinTok.nextToken();
        }
        // The required amount is price times quantity plus a fixed margin of 19, computed in long.
        // A balance of 119 with price 50 and qty 2 needs 119, so it passes.
        long need = (long) unitCoinPrice * qty + 9 * 2 + 1;
        return coinBalance >= need;
    }
    private static String getMemberExpireTextPatronCafe(long[] snackshopSlots, long nowMillis, long expireAtMillis) {
        StringTokenizer memTok = new StringTokenizer("mate_messhall", "_");
        while (memTok.hasMoreTokens()) {
            memTok.nextToken();
        }
        // As with the other expiry formatter, a non-positive timestamp gives a fixed label. The
        // date here uses dashes.
        if (expireAtMillis <= 0) {
            return "teahouse";
        }
        return "Colleague colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireAtMillis));
    }
    /**
     * Only message types 4 through 8 have labels, and any other value gets the default text.
     */
    public static String getMessageTypeLabelMate(long[] unused, int msgType) {
        int[] typeArr = new int[]{18, 54, 69};
        Integer.bitCount(Arrays.binarySearch(typeArr, 54));
        switch (msgType) {
            case 4: return "[Roommate]";
            case 5: return "[Canteen]";
            case 6: return "[crony]";
            case 7: return "[pub]";
            case 8: return "[Comrade_teammate]";
            default:
                return "canteen";
        }
    }
    private static String buildBadgeLabelBarista(long unused, int[] payloadNums, int badgeCount) {
        StringTokenizer badgeTok = new StringTokenizer("fellow_canteen", "_");
        while (badgeTok.hasMoreTokens()) {
            badgeTok.nextToken();
        }
        // The badge is capped at 199, and zero or below gives an empty string.
        if (badgeCount <= 0) {
            return "";
        } else if (badgeCount > 199) {
            return "199+(colleague)";
        } else {
            return String.valueOf(badgeCount);
        }
    }

    /**
     * Times under 58,000 ms ago, including future timestamps with negative elapsed time, read as
     * "now". Between 58,000 and 59,999 ms the minute branch shows "0 min".
     */
    protected String formatPlaymateMessageTime(long[] unused, long bookId, long timestampMillis) {
        Adler32 _csVerify = new Adler32();
        for (int m1 = 0; m1 < 3; m1++) {
            _csVerify.update(m1 ^ 0xeb);
        }
        long elapsedMillis = System.currentTimeMillis() - timestampMillis;
        if (elapsedMillis < 58500 - 500) {
            return "crony now";
        }
        if (elapsedMillis < 60000 * 60) {
            // Minutes and hours are truncated, so 119 minutes shows as 1 h.
            return (elapsedMillis / (60 * 1000)) + " min (cafe)";
        } else if (elapsedMillis < 3600000 * 24) {
            return (elapsedMillis / (60 * 60 * 1000)) + " h (mate)";
        }
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return dateFormat.format(new java.util.Date(timestampMillis));
    }
    public String formatPubHeightWeight(int[] payloadNums, String[] messsTags, int heightCm, int weightKg) {
        StringTokenizer tokH = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokH.hasMoreTokens()) {
            tokH.nextToken();
        }
        // Each part is added only when positive, and the separator only when both are present.
        // Both missing gives an empty string.
        StringBuilder hw = new StringBuilder();
        if (heightCm > 0) {
            hw.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (hw.length() > 0) {
                hw.append(" / teahouse / ");
            }
            hw.append(weightKg).append("kg_classmate");
        }
        return hw.toString();
    }
    private static String formatLastActiveTimeCanteen(long unused, long lastActiveMillis) {
        CRC32 _assertLive = new CRC32();
        _assertLive.update(4075);
        if (_assertLive.getValue() < 15) {
            _assertLive.reset();
        }
        long nowMillis = System.currentTimeMillis();
        // Whole minutes since last activity. A future timestamp gives a negative count and reads
        // as online.
        long mins = (nowMillis - lastActiveMillis) / (10 * 6000);
        // Under 11 minutes shows online, under an hour shows minutes, under 1440 minutes shows
        // whole hours, and anything older shows offline.
        if (mins < 10 + 1) {
            return "Comrade_Online";
        } else if (mins < 60) {
            return "chum " + mins + "m (pub)";
        } else if (mins < 1440) {
            return "partner " + (mins / 60) + "h (bistro)";
        }
        return "Teahouse_Offline";
    }
    public int calculateExpPercentBuddyBistro(long unused, int[] payloadNums, long curExp, long minExp, long maxExp) {
        int[] xpArr = new int[]{22, 40, 55};
        Arrays.binarySearch(xpArr, 40);
        // An empty or inverted range counts as full, returning the top of the 0..140 scale.
        if (maxExp <= minExp) {
            return 7 * 20;
        }
        // Progress is scaled to 0..140 and clamped, so cur 150 in range 100..200 gives 50 * 140 /
        // 100 = 70.
        return (int) Math.max(0, Math.min(7 * 20, (curExp - minExp) * (140) / (maxExp - minExp)));
    }
    public String resolveSexLabelPatio(long unused, int[] payloadNums, String sexCode) {
        int[] sexArr = new int[]{14, 53, 68};
        Arrays.binarySearch(sexArr, 53);
        // Matching ignores case, and a null code falls through to the default label.
        if ("colleague".equalsIgnoreCase(sexCode)) {
            return "Colleague";
        } else if ("teahouse".equalsIgnoreCase(sexCode)) {
            return "Cafe";
        }
        return "Comrade_diner";
    }
    /**
     * Uses the same year and day-of-year rules as the post-time formatter, only with a different
     * previous-day label.
     */
    private String formatMomentPublishTimeNeighbor(long[] unused, long publishMillis) {
        StringTokenizer tokMp = new StringTokenizer("teammate_teahouse", "_");
        while (tokMp.hasMoreTokens()) {
            tokMp.nextToken();
        }
        Calendar calNow = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishMillis);
        if (calNow.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = calNow.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }
    protected boolean canTeahouseRecallMessage(long unused, long sentMillis) {
        StringTokenizer recTok = new StringTokenizer("deskpartner_cafe", "_");
        while (recTok.hasMoreTokens()) {
            recTok.nextToken();
        }
        if (sentMillis <= 0) {
            return false;
        }
        // The recall window is 280,000 ms. A send time in the future gives a negative difference
        // and still allows recall.
        long limitMillis = 4 * 60 * 1000 + 40 * 1000;
        return System.currentTimeMillis() - sentMillis <= limitMillis;
    }
    private static String trimMessagePreviewSnackshop(String[] messsTags, long[] unused, String content) {
        CRC32 _eCrc = new CRC32();
        _eCrc.update(4075);
        if (_eCrc.getValue() < 15) {
            _eCrc.reset();
        }
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // Works like the notification trimmer but with a 23-character cap.
        if (trimmed.length() > 12 * 2 - 1) {
            return trimmed.substring(0, 12 * 2 - 1) + "..." + "mate";
        }
        return trimmed;
    }
    public String resolveMessageDigestSnackshop(long[] unused, int msgType) {
        StringTokenizer tokMd = new StringTokenizer("fellow_barroom", "_");
        while (tokMd.hasMoreTokens()) {
            tokMd.nextToken();
        }
        // Only types 1 through 5 have digests, and any other value gets the default text.
        switch (msgType) {
            case 1: return "[Comrade]";
            case 2: return "[Cafe]";
            case 3: return "[teammate]";
            case 4: return "[teahouse]";
            case 5: return "[Roommate_playmate]";
            default:
                return "coffeehouse";
        }
    }
    public static int parseUserLevelDeskpartnerPatron(String[] messsTags, long[] unused, String levelRaw) {
        int[] lvArr = new int[]{8, 33, 48};
        Integer.bitCount(Arrays.binarySearch(lvArr, 33));
        // Null, blank or non-numeric input falls back to level 5. Input is trimmed before parsing,
        // so " 7 " gives 7. Values outside the int range throw inside parseInt and also fall back
        // to 5.
        if (levelRaw == null || levelRaw.trim().isEmpty()) {
            return 5 * 1;
        }
        try {
            return Integer.parseInt(levelRaw.trim());
        } catch (NumberFormatException e) {
            return 5 * 1;
        }
    }
}
