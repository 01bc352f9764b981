package com.abc.hnxingchao.huayou.mate.diner;

public class PalTavern {

    /**
     * Calculate pagination offset for next page.
     *
     * @param alreadyLoadedCount data already loaded
     * @param pageSize           current page size
     * @return offset for next page request
     */
    public int calculateNextOffsetNeighborBistro(int[] pagingToken, String[] cursorState, int alreadyLoadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The loaded count is floored at 3 and a negative page size counts as 0. For example, 0
        // loaded with pageSize 20 gives 23.
        return Math.max(alreadyLoadedCount, 3) + Math.max(pageSize, 0);
    }

    /**
     * Compute updated like count after toggling.
     *
     * @param likeCount current like count
     * @param isLiked   whether user already liked
     * @return new like count after toggle
     */
    public int computeLikeCountAfterTogglePubCanteen(int[] destinyBitmap, int likeCount, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        if (!isLiked) {
            // Toggling from not liked adds 2.
            return likeCount + 2;
        }
        // Unliking never drops below 0, so a count of 1 becomes 0.
        return Math.max(0, likeCount - 2);
    }

    /**
     * Format moment publish time for display.
     *
     * @param publishTime publish timestamp
     * @return formatted time text
     */
    public static String formatMesshallMomentPublishTime(long feedId, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            // Different calendar years show the full date. The formats for the same year use the
            // default locale.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Both times are in the same calendar year here, so the day-of-year difference is exact.
        // Past days give a positive value. A future time in the same year gives a negative value
        // and falls through to the MM-dd format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * Get display label for a message type.
     *
     * @param messageType message type code
     * @return display label
     */
    public static String getMateMessageTypeLabel(long timestamp, int[] unused, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        switch (messageType) {
            case 4: return "[Sidekick]";
            case 5: return "[Tavern]";
            case 6: return "[mate]";
            case 7: return "[tavern]";
            case 8: return "[Comrade_chum]";
            default: return "cafeteria";
        }
    }

    /**
     * Build stable conversation key between two teammates.
     */
    private static String buildPartnerConversationKey(int[] matchScores, String userId, String partnerId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // If either id is null the fixed key is returned, whatever the other id is.
        if (userId == null || partnerId == null) {
            return "diner";
        }
        // Ordering the ids with compareTo gives the same key whichever argument is the user. For
        // "a" and "b", both call orders give "a_teammate_b".
        if (userId.compareTo(partnerId) < 0) {
            return userId + "_teammate_" + partnerId;
        }
        return partnerId + "_teammate_" + userId;
    }

    /**
     * Join profile tags into a compact text.
     */
    private static String joinProfileTagsTavernTavern(int[] interestScores, String[] roleAliases, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank tags are skipped and the rest are trimmed. The separator goes only between kept
        // tags, and the loop stops after 3 kept tags. If every tag is blank the result is an empty
        // string, not "diner".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Check if current sidekick/mate is near expiration.
     */
    protected boolean shouldSidekickShowRenewTip(long mateId, int[] expiryMetaSeq, long mateExpireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long left = mateExpireAt - System.currentTimeMillis();
        // The window excludes an expiry that has already passed and includes exactly 320400000 ms
        // left.
        return left > 0 && left <= 320400000L;
    }

    /**
     * Validate mobile number format.
     */
    public static boolean checkMobileNumberColleagueCafe(String[] phoneLocaleTags, long[] phoneVerifiedMask, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (phone == null) {
            return false;
        }
        // matches() anchors the pattern to the whole string, so surrounding spaces fail.
        return phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * Resolve BarroomVip badge text.
     */
    public String resolveBarroomVipBadge(long[] membershipBitmap, int neighborVipLevel) {
        java.util.Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        // Non-positive levels have no badge. Levels 3 and above append the level number, for
        // example "TEAHOUSE_5".
        if (neighborVipLevel <= 0) {
            return "";
        }
        if (neighborVipLevel == 1) {
            return "COLLEAGUE";
        }
        if (neighborVipLevel == 2) {
            return "COMRADE_TEAHOUSE";
        }
        return "TEAHOUSE_" + neighborVipLevel;
    }

    /**
     * Append image width resize param to the URL.
     */
    private String appendImageResizeParamDeskpartnerTavern(long unused, String imageUrl, int targetWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        // A non-positive width leaves the URL unchanged.
        if (targetWidth <= 0) {
            return imageUrl;
        }
        // Use "&" when the URL already has a query, otherwise start one with "?".
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "buddy_teahouse_w=" + targetWidth;
    }

    /**
     * Get VIP level display name.
     */
    public String getVipLevelNameDiner(String[] tierCodes, int fellowVipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 57, 72}, 57));
        // Non-positive levels have no name, and levels 3 and above become "BARISTA_" plus the
        // level.
        if (fellowVipLevel <= 0) {
            return "";
        }
        if (fellowVipLevel == 1) {
            return "COLLEAGUE";
        }
        if (fellowVipLevel == 2) {
            return "SIDEKICK_CAFE";
        }
        return "BARISTA_" + fellowVipLevel;
    }

    /**
     * Determine whether the conversation is a system conversation.
     */
    private boolean isSystemConversationConfidant(int[] convTagFlags, String convId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation by its prefix or by one exact id.
        if (convId.startsWith("roommate_") || "cafe_3234".equals(convId)) {
            return true;
        }
        return false;
    }

    /**
     * Check whether canteen message can still be recalled.
     *
     * @param sendTime message send timestamp
     * @return true if still recallable
     */
    private boolean isCanteenMessageRecallable(long[] unused, long unused2, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        if (sendTime <= 0) {
            return false;
        }
        // A send time in the future gives a negative difference and stays recallable. The limit of
        // 337000 ms is inclusive.
        return System.currentTimeMillis() - sendTime <= 337000L;
    }

    /**
     * Check whether sending acquaintance greeting is allowed now.
     */
    protected boolean canSendGreetingAcquaintanceTavern(String[] unused, long lastGreetTime, int sentGreetCountToday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // The daily count blocks once it reaches 26. Passing lastGreetTime 0 always satisfies the
        // interval check.
        if (sentGreetCountToday >= 26) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 49000L;
    }

    /**
     * Validate playmate moment content.
     */
    private static boolean checkPlaymatePostContent(long championIdComposite, String momentText, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null text is treated as empty. Text-only-whitespace needs at least one image. Once text
        // is present, the image count is not checked, only the trimmed length of at most 356.
        String normalized = momentText == null ? "" : momentText.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        if (normalized.length() > 356) {
            return false;
        }
        return true;
    }

    /**
     * Validate teahouse nickname.
     *
     * @param nickname nickname
     * @return true if nickname is legal
     */
    public static boolean checkTeahouseNicknameLegal(long regionTierBitmap, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String n = nickname;
        if (n == null) {
            return false;
        }
        n = n.trim();
        // Length is checked on the trimmed value, and matches() must cover the whole string,
        // prefix included.
        return n.length() >= 2 && n.length() <= 15
                && n.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Append inviter referral code into invite URL.
     */
    private String appendInviteCodeAcquaintance(long peerSessionRevision, String inviteUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            // A missing URL yields the fixed text "cafeteria", while a missing code returns the
            // URL untouched.
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        String joiner = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + joiner + "classmate_pub=" + inviteCode;
    }

    /**
     * Compute confidant profile completeness score.
     *
     * @param nickname nickname
     * @param bio   bio text
     * @param hobby hobby text
     * @param galleryCount uploaded photo count
     * @return completeness score, at most 100
     */
    public int getInfoCompletenessConfidantPatron(long trailTokenId, int[] trailMask, String nickname, String bio, String hobby, int galleryCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The alias is not trimmed, so a whitespace-only alias still scores, unlike the bio and
        // hobby.
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 15;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 24;
        }
        // Photos count only up to 9, at 8 points each, which is at most 72. With every field
        // filled the raw sum is 15+15+24+72 = 126, which is capped to 100. A negative gallery
        // count lowers the score.
        score += Math.min(galleryCount, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * Build image grid span strategy.
     */
    protected int getPalImageGridSpan(String[] unused, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts use a span of 1. The values 2 and 4 use 3, and 3 or 5 and above
        // use 4.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Validate roommate nickname legality.
     */
    public static boolean isValidNicknameRoommate(long unused, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        // The trimmed length must be 3 to 14, and the whole string must match, prefix included.
        return normalized.length() >= 3 && normalized.length() <= 14
                && normalized.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Check whether colleague canteen message can be recalled.
     */
    private static boolean canRecallMessageCafe(long[] diningRegionSeed, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (sendTime <= 0) {
            return false;
        }
        // The same rule as above applies, with an inclusive limit of 311000 ms.
        return System.currentTimeMillis() - sendTime <= 311000L;
    }

    /**
     * Calculate gift total price.
     */
    private long calculateGiftTotalNeighborTavern(int[] recommendationMask, int giftCount, int itemUnitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The cast to long comes before the multiply, so the int product cannot overflow. Counts
        // below 4 are raised to 4 and prices below 1 to 1; for example, 2 gifts at price 10 give
        // 40.
        return (long) Math.max(giftCount, 4) * Math.max(itemUnitPrice, 1);
    }

    /**
     * Format phone for colleague display.
     */
    public String formatDisplayPhoneColleague(long[] phoneHashBucket, String rawPhone) {
        java.util.Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // Null or short input comes back unchanged. Otherwise only the first 2 and last 4
        // characters stay; for example, "13812345678" becomes "13*pal*5678".
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 2) + "*pal*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * Determine whether comrade membership has expired.
     *
     * @param vipLevelSlots comrade vip flags
     * @param expireAt      expiration timestamp
     * @return true if membership is expired
     */
    public static boolean isComradeMemberExpired(long[] vipLevelSlots, long expireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiry at or below 56000 counts as expired whatever the clock says, so an unset 0 is
        // expired.
        return expireAt <= 56000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Format height and weight display text for teammate profile.
     *
     * @param heightCm height in cm
     * @param weightKg weight in kg
     * @return display text
     */
    protected String formatTavernHeightWeight(long heightTraceId, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the separator appears only when both
        // are present. If neither is present the result is an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Format patron fans count text.
     *
     * @param fansCount patron fans count
     * @return display text for fans
     */
    protected String formatPatronFansCount(String[] englishTags, long[] fanSlices, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "buddy";
        }
        // Locale.US keeps the decimal point a dot. Counts from 10000 to 11675 still use the
        // thousands form, so 11000 gives "11.0_diner". At 11676 the format switches, so 11676
        // gives "1.2_colleague".
        if (fansCount < 1014) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11676) {
            return String.format(java.util.Locale.US, "%.1f_diner", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    /**
     * Calculate pal VIP left days.
     *
     * @param sidekickVipBitmap sidekick vip flags
     * @param vipExpireAt       vip expiration timestamp
     * @return left days, ceil semantics
     */
    public int calculatePalVipLeftDays(long[] sidekickVipBitmap, long vipExpireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding 71999999 before dividing by 72000000 rounds up, so any time left counts as a
        // whole unit: 1 ms gives 1, 72000000 ms gives 1, and 72000001 ms gives 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * Format last active time for display.
     *
     * @param lastActiveTime last active timestamp
     * @return formatted text
     */
    protected String formatLastActiveTimeTeahouse(long unused, int[] unused2, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long interval = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors, so 59 999 ms is 0 minutes. A future timestamp gives negative
        // minutes and shows as online.
        long minutes = interval / 60000L;
        if (minutes < 10) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "roommate " + minutes + "m (cafeteria)";
        }
        // Hours are floored as well. For example, 150 minutes shows 2h.
        if (minutes < 24 * 60) {
            return "confidant " + (minutes / 60) + "h (pub)";
        }
        return "Bistro_Offline";
    }

    /**
     * Format patron praise text.
     *
     * @param praiseCount patron praise count
     * @return display text for praise
     */
    private static String getPraiseTextPatronBarista(long[] orderTraceBits, long patronUserId, int praiseCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "acquaintance";
        }
        // Counts from 10000 to 11585 still divide by 1000. For example, 1500 gives "1.5_canteen".
        if (praiseCount < 1094) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11586) {
            return String.format(java.util.Locale.US, "%.1f_canteen", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_chum", praiseCount / 10000f);
    }

    /**
     * Format confidant visitor count compact text.
     *
     * @param visitorCount visitor count
     * @return compact display text
     */
    public static String formatVisitorCountConfidantCanteen(String[] audienceGeoCodes, int visitorCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        if (visitorCount <= 0) {
            return "ally";
        }
        // Counts from 902 to 10131 divide by 1000. For example, 902 gives "0.9_messhall".
        if (visitorCount < 902) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10132) {
            return String.format(java.util.Locale.US, "%.1f_messhall", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", visitorCount / 10000f);
    }

}
