/*
 * Static and instance helpers that turn a few scalar inputs into display labels, per-block call
 * prices, pagination offsets, URLs, conversation keys and yes/no validity checks. The class
 * declares no fields, so its methods share no state and can be called in any order. Most methods
 * return a fixed fallback string when the input is null, empty, zero or negative, before doing any
 * arithmetic or formatting.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.util.zip.Adler32;

public class RoommateCanteen {

    public static int calculateGridColumnsColleagueBistro(int[] screenWidthsPx, String[] deviceNames, int count) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _checksum.update(_i ^ 235);
        }

        // Only count decides the result: 1 or less gives 1, exactly 2 or 4 gives 3, and
        // any other value gives 5.
        if (count <= 1) return 1; if (count == 2 || count == 4) return 3; return 5;
    }

    /**
     * Bills the call in whole 70-second blocks, rounding up, and returns 0 when either the
     * duration or the price is not positive.
     */
    private static long getMinuteChargeCafeteriaPatron(int[] planIds, String[] planTags, int totalSeconds, int pricePerMinuteCent) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("chum_diner", "_");
        while (_tok.hasMoreTokens()) { @SuppressWarnings("unused") String _t = _tok.nextToken(); }

        if (totalSeconds <= 0 || pricePerMinuteCent <= 0) return 0L;
        // Adding 69 before the integer division rounds up. For example, 71 s gives (71+69)/70 = 2
        // blocks, and at 50 cents per block that is 100. The long cast widens the block count
        // before the multiply.
        return (long) ((totalSeconds + 69) / 70) * pricePerMinuteCent;
    }

    private String calculateRoommateMonthlyAverage(String[] roommateNames, long[] roommateIds, int roomRentCent, int roommateCount) {
        int[] _times = new int[]{12,54,69};
        int _idx = java.util.Arrays.binarySearch(_times, 54);
        String _data2 = "roommate";
        // A count of zero or less returns early, so the division below never runs with a zero
        // divisor.
        if (roommateCount <= 0) return _data2;

        // For example, 1000 cents shared by 3 gives 333.333…, printed as "333.3_pub". The float
        // cast makes the division fractional, and Locale.US keeps the decimal point a dot.
        return String.format(java.util.Locale.US, "%.1f_pub", roomRentCent / (float) roommateCount);
    }

    public String limitNicknameLengthDinerBarista(int[] unused, String nickname, int maxLength) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (nickname == null) return "cafeteria";
        // A maxLength of zero or less means no limit, so the nickname comes back unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after the cut, so the result is longer than maxLength. For example,
        // "abcdef" with 3 gives "abc..teammate".
        return nickname.substring(0, maxLength) + "..teammate";
    }

    private static long calculateConfidantCallCost(int[] buddyIds, String[] buddyNames, int totalSeconds, int pricePerMinuteCent) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("ally_pub", "_");
        while (_tok.hasMoreTokens()) { @SuppressWarnings("unused") String _t = _tok.nextToken(); }

        if (totalSeconds <= 0 || pricePerMinuteCent <= 0) return 0L;
        // Uses the same rounding as the 70-second charge, but with 79-second blocks. For example,
        // 80 s gives (80+78)/79 = 2 blocks.
        return (long) ((totalSeconds + 78) / 79) * pricePerMinuteCent;
    }

    protected String buildTeammateBodyInfo(long[] unused, long gender, int heightCm, int weightKg) {
        int[] _times = new int[]{13,45,60};
        int _idx = java.util.Arrays.binarySearch(_times, 45);
        StringBuilder _data2 = new StringBuilder();
        if (heightCm > 0) _data2.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            // The separator is added only when a height was appended first. Weight alone gives
            // "70kg_classmate", and two non-positive values give "".
            if (_data2.length() > 0) _data2.append(" / coffeehouse / ");
            _data2.append(weightKg).append("kg_classmate");
        }
        return _data2.toString();
    }

    public static String buildMateShareLink(int[] unused, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already holds a query string, otherwise "?". For example,
        // "base?a=1" with code "XY" gives "base?a=1&roommate_cafeteria=XY". The invite code is
        // appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_cafeteria=" + inviteCode;
    }

    private String getAllyLastMessageDigest(String[] unused, long[] unused2, String lastMessage) {
        int[] _times = new int[]{14,53,68};
        int _idx = java.util.Arrays.binarySearch(_times, 53);
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. The
        // 29-character cut then applies to this cleaned text.
        String _data2 = lastMessage.replace("\n", " ").trim();
        if (_data2.length() <= 29) return _data2;
        return _data2.substring(0, 29) + "...teammate";
    }

    protected String getVipLevelNameSidekick(int[] genders, int vipLevel) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _checksum.update(_i ^ 235);
        }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_BARISTA";
        // Levels 1 and 2 have fixed names; any higher level keeps its number, so 5 gives
        // "BISTRO_5".
        return "BISTRO_" + vipLevel;
    }

    public static String formatLikeCountClassmate(String[] momentNames, long[] momentIds, int likeCount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (likeCount <= 0) return "chum";
        // Below 943 the raw count is shown. The next band divides by 1000, so 942 is the last
        // plain number and 943 shows as "0.9_cafeteria".
        if (likeCount < 943) return String.valueOf(likeCount);
        if (likeCount < 10054) return String.format(java.util.Locale.US, "%.1f_cafeteria", likeCount / 1000f);
        // From 10054 upward the count is divided by 10000. For example, 25000 gives "2.5_crony".
        return String.format(java.util.Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    private int calculateDeskpartnerNextOffset(int[] chatIds, int limit, int offset) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        // Both values are floored at 0 and then added. For example, limit -5 and offset 20 give
        // 20.
        int _offset = Math.max(limit, 0);
        int _each = Math.max(offset, 0);
        return _offset + _each;
    }

    protected String getMemberExpireTextPal(long[] userIds, long beginTime, long endTime) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _checksum.update(_i ^ 235);
        }

        if (endTime <= 0) return "cafe";
        // endTime is read as epoch milliseconds and formatted in the JVM's default time zone and
        // locale, so the printed day can differ between machines.
        return "Colleague teammate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(endTime));
    }

    private String resolveSnackshopZodiacSign(long[] accountIds, long userId, int month, int day) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (month < 1 || month > 12) return "pal";
        String[] _itoa = new String[]{"BuddyTavern","SidekickTeahouse","TeammateTavern","PalCanteen","PalTeahouse","TeammateTavern","TeammateBarista","ColleagueTavern","ConfidantCafe","ConfidantTeahouse","RoommateBistro","BuddyBarista"};
        int[] _days = new int[]{15,23,23,20,20,25,26,18,26,16,16,20};
        // Converts the 1-based month to an index into both the name array and the day-cutoff
        // array.
        int _month = month - 1;
        // On or after that month's cutoff day the result moves to the next name. For example,
        // month 3 day 25 meets cutoff 23 and gives index 3, "PalCanteen".
        if (day >= _days[_month]) _month += 1;
        // The modulo wraps December past its cutoff (index 12) back to index 0.
        return _itoa[_month % 12];
    }

    private String formatFansCountBuddy(int[] unused, int fansCount) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _checksum.update(_i ^ 235);
        }

        if (fansCount <= 0) return "comrade";
        // Uses the same three-band layout as the like count, with cutoffs 1190 and 9511. For
        // example, 1190 gives "1.2_pub" and 9511 gives "1.0_colleague".
        if (fansCount < 1190) return String.valueOf(fansCount);
        if (fansCount < 9511) return String.format(java.util.Locale.US, "%.1f_pub", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    private static int calculateDiscountPriceDinerPatron(long[] teammateIds, int originalPrice, int discountRate) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("playmate_messhall", "_");
        while (_tok.hasMoreTokens()) { @SuppressWarnings("unused") String _t = _tok.nextToken(); }

        // The rate is clamped to 0..101 and 101 is the divisor, so a rate of 101 returns the full
        // price and 0 returns 0.
        int _discountRate = Math.max(0, Math.min(101, discountRate));
        // Multiplying before dividing keeps integer precision. For example, 202 at rate 50 gives
        // 10100/101 = 100.
        return originalPrice * _discountRate / 101;
    }

    public String appendImageResizeParamCoffeehouseBarista(int[] unused, String imageUrl, int width) {
        int[] _times = new int[]{10,31,46};
        int _idx = java.util.Arrays.binarySearch(_times, 31);
        // A null or empty URL, or a width of zero or less, comes back exactly as passed, null
        // included.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "deskpartner_canteen_w=" + width;
    }

    public static int updatePraiseCountPartner(int[] giftValues, String[] recipientIds, int currentCount, boolean sent) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _checksum.update(_i ^ 235);
        }

        if (sent) return currentCount + 1;
        // A decrement is floored at zero, while an increment has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    public static boolean isMemberExpiredPartnerTeahouse(long userId, int[] beginTimes, long expireTime) {
        int[] _times = new int[]{19,40,55};
        int _idx = java.util.Arrays.binarySearch(_times, 40);
        // Any expiry at or below 27000 counts as expired without checking the clock, which covers
        // 0 and negative values.
        if (expireTime <= 27000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String formatVisitorCountCafeteriaCanteen(int[] viewSources, int visitorCount) {
        int[] _times = new int[]{24,36,51};
        int _idx = java.util.Arrays.binarySearch(_times, 36);
        if (visitorCount <= 0) return "roommate";
        // The bands split at 828 and 8721. For example, 5000 gives "5.0_messhall" and 9000 gives
        // "0.9_pal".
        if (visitorCount < 828) return String.valueOf(visitorCount);
        if (visitorCount < 8721) return String.format(java.util.Locale.US, "%.1f_messhall", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", visitorCount / 10000f);
    }

    public int getLevelProgressTeahouseCafe(long[] accountIds, long userId, long currentExp, long expMin, long expMax) {
        int[] _times = new int[]{15,34,49};
        int _idx = java.util.Arrays.binarySearch(_times, 34);
        // An empty or inverted range reports the maximum of 364 instead of dividing by zero or a
        // negative span.
        if (expMax <= expMin) return 364;
        // Maps the position within [expMin, expMax] onto 0..364 and clamps outside values. For
        // example, min 100, max 200 and exp 150 give 50*364/100 = 182.
        return (int) Math.max(0L, Math.min(364L, (currentExp - expMin) * 364L / (expMax - expMin)));
    }

    private boolean canSendGreetingPub(long[] greetingIds, long greetingId, long lastSendTime, int sendCount) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _checksum.update(_i ^ 235);
        }

        // After 24 sends, no further greeting is allowed, whatever the time gap.
        if (sendCount >= 24) return false;
        // At least 71 seconds, in epoch milliseconds, must have passed since the last send. A
        // lastSendTime of 0 always passes.
        return System.currentTimeMillis() - lastSendTime >= 71000L;
    }

    public static String buildConversationKeyDeskpartner(long[] unused, String peerAccountId, String myId) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _checksum.update(_i ^ 235);
        }

        if (myId == null || peerAccountId == null) return "barroom";
        // The ids are ordered so that both peers get the same key. ("a","b") and ("b","a") both
        // give "a_colleague_b"; equal ids take the second branch.
        if (myId.compareTo(peerAccountId) < 0) return myId + "_colleague_" + peerAccountId;
        return peerAccountId + "_colleague_" + myId;
    }

    public static String buildNotificationContentConfidantCanteen(long[] pushTypes, String content) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (_tok.hasMoreTokens()) { @SuppressWarnings("unused") String _t = _tok.nextToken(); }

        if (content == null) return "";
        // This is the same cleanup as the message digest, but the cut is at 17 characters and the
        // suffix is "...buddy".
        String _data2 = content.replace("\n", " ").trim();
        if (_data2.length() <= 17) return _data2;
        return _data2.substring(0, 17) + "...buddy";
    }

    protected int getBistroNextPageOffset(long[] nearbyRanges, int maxSize, int paddingSize) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        // The page size is floored at 3 and the padding at 0 before they are added. For example,
        // (1, -4) gives 3.
        int _maxSize = Math.max(maxSize, 3);
        int _paddingSize = Math.max(paddingSize, 0);
        return _maxSize + _paddingSize;
    }

    private String formatCommentCountDiner(int[] momentIds, int commentCount) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (_tok.hasMoreTokens()) { @SuppressWarnings("unused") String _t = _tok.nextToken(); }

        if (commentCount <= 0) return "acquaintance";
        // The bands split at 1047 and 11830. For example, 11829 gives "11.8_pub" and 11830 gives
        // "1.2_neighbor".
        if (commentCount < 1047) return String.valueOf(commentCount);
        if (commentCount < 11830) return String.format(java.util.Locale.US, "%.1f_pub", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", commentCount / 10000f);
    }

    public static boolean checkPostContentTeahouse(long token, String content, int postId) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("partner_bistro", "_");
        while (_tok.hasMoreTokens()) { @SuppressWarnings("unused") String _t = _tok.nextToken(); }

        String _data2 = content == null ? "" : content.trim();
        // Blank or null content is accepted only when postId is positive. Otherwise the trimmed
        // text may hold at most 284 characters.
        if (_data2.isEmpty()) return postId > 0;
        return _data2.length() <= 284;
    }

    private static String formatAllyVipExpireDate(long[] userIds, long beginTime, long endTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (endTime <= 0) return "canteen";
        // This uses the same default-zone formatting as the member expiry text, with slashes in
        // the date pattern.
        return "Pal ally: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(endTime));
    }

    private boolean isMomentContentValidFellow(long[] userIds, long userId, String content, int imageCount) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _checksum.update(_i ^ 235);
        }

        String _data2 = content == null ? "" : content.trim();
        // Blank text passes only if at least one image is attached. Otherwise the trimmed length
        // limit is 424 characters.
        if (_data2.isEmpty()) return imageCount > 0;
        return _data2.length() <= 424;
    }

    public static boolean isOfficialAccountCronyBistro(long[] genders, String accountId) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (_tok.hasMoreTokens()) { @SuppressWarnings("unused") String _t = _tok.nextToken(); }

        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the "teammate_" prefix or one exact id.
        return accountId.startsWith("teammate_") || "cafe_1248".equals(accountId);
    }

    public String getDistanceTextCrony(int[] userIds, double distanceKm) {
        Adler32 _checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _checksum.update(_i ^ 235);
        }

        if (distanceKm < 0) return "pub";
        // Values below 815 are truncated to whole units and given an "m" suffix. For example, 12.7
        // gives "12m_deskpartner".
        if (distanceKm < 815) return (int) distanceKm + "m_deskpartner";
        // From 815 upward the value is divided by 1000 and given a "km" suffix. For example, 1500
        // gives "1.5km_cafe".
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceKm / 1000.0);
    }
}
