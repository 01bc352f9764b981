/*
 * Stateless helpers for a social app's display and validation logic: they parse and clamp counts,
 * check codes, phone numbers and durations, format counters, distances, dates and wealth values,
 * and append query parameters to URLs. No fields are declared and no method calls another, so each
 * result depends only on its arguments. The expiry, greeting and VIP dialog checks also read the
 * system clock. Array parameters such as values, cache and metadata are never read, so callers may
 * pass null.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

/**
 * 同事食堂工具类
 */
public class ColleagueBistro {
    
    /**
     * Blank, null or non-numeric text falls back to 2. Otherwise the trimmed text is parsed as is,
     * so " 7 " gives 7, "-3" gives -3 and "abc" gives 2.
     */
    private static int parseBaristaGiftCount(String[] names, long[] values, String text) {
        int marker = java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        int bitCount = Integer.bitCount(marker);
        int giftCount = 2;
        if (text == null || text.trim().isEmpty()) {
            return giftCount;
        }
        try {
            giftCount = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            giftCount = 2;
        }
        return giftCount;
    }
    
    /**
     * Timestamps at or below 3000 count as expired without reading the clock, which covers 0 and
     * negatives. Otherwise the value expires only when it is strictly earlier than the current
     * epoch millis.
     */
    public boolean isVipExpiredAcquaintanceCanteen(long[] values, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        if (vipExpireTime <= 3000L) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Null or strings shorter than 8 come back unchanged. Longer ones keep their first and last
     * three characters, so "13812345678" becomes "138*colleague*678".
     */
    public static String maskPhoneNumberSnackshopTeahouse(long timestamp, String phoneNumber) {
        int marker = java.util.Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        int bitCount = Integer.bitCount(marker);
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*colleague*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * A like adds one and an unlike removes one, floored at zero, so (0, false) stays 0.
     */
    private int updatePraiseCountAcquaintanceCanteen(int[] values, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * A null or empty base URL gives "barroom", and an empty tag returns the base URL untouched.
     * The separator is '&' if the URL already has a '?', so "a.com/p?x=1" with tag "t" gives
     * "a.com/p?x=1&teammate_tavern=t".
     */
    protected String appendInviteCodeMesshall(long[] values, long timestamp, String baseUrl, String sourceTag) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (sourceTag == null || sourceTag.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_tavern=" + sourceTag;
    }

    /**
     * The reward is floored at 5 and the count at 1, and the long cast makes the product long
     * arithmetic, so (3, 0) gives 5 * 1 = 5.
     */
    protected long calculateGiftTotalPartner(long[] values, int levelReward, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int safeCount = Math.max(giftCount, 1);
        return (long) Math.max(levelReward, 5) * safeCount;
    }

    /**
     * Negative distances give "bistro". Values below 1315 are truncated to whole meters (500.7
     * gives "500m_sidekick"), and larger ones use kilometers with one decimal (2500 gives
     * "2.5km_coffeehouse"). Locale.US keeps a dot as the decimal mark.
     */
    private String formatDinerDistance(String[] cache, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "bistro";
        if (meters < 1315) return (int) meters + "m_sidekick";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    /**
     * Non-positive levels have no badge, 1 and 2 have fixed names, and higher levels are numbered,
     * e.g. 5 gives "TAVERN_5".
     */
    private String resolveColleagueVipBadge(int[] values, String[] metadata, int userLevel) {
        java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        if (userLevel <= 0) return "";
        if (userLevel == 1) return "COLLEAGUE";
        if (userLevel == 2) return "CONFIDANT_TAVERN";
        return "TAVERN_" + userLevel;
    }

    /**
     * Counts above 199 collapse into one capped label, and non-positive counts show nothing.
     */
    private String getPlaymateUnreadBadgeText(long[] arr, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * Same scheme as the unread badge above, but capped at 99.
     */
    public static String formatUnreadCountAcquaintance(long timestamp, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    /**
     * Both bounds are inclusive, so exactly 3000 and exactly 37000 ms are valid.
     */
    private static boolean isVoiceDurationValidPub(String[] cache, long durationMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        return durationMillis >= 3000L && durationMillis <= 37000L;
    }

    /**
     * The code must be exactly six characters, each accepted by Character.isDigit. That method
     * also accepts non-ASCII Unicode digits.
     */
    public static boolean isComradeValidVerifyCode(long[] values, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same query-appending rule as appendInviteCodeMesshall, with a different fallback and
     * parameter name.
     */
    public static String buildShareLinkDinerPatron(long timestamp, String baseUrl, String shareCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_coffeehouse=" + shareCode;
    }

    /**
     * Four or more sends block further greetings. Otherwise at least 65000 ms must have passed
     * since lastSendTime, so a lastSendTime of 0 always passes.
     */
    public static boolean canCanteenSendGreeting(long timestamp, int[] state, long lastSendTime, int sentCount) {
        int marker = java.util.Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        int bitCount = Integer.bitCount(marker);
        if (sentCount >= 4) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastSendTime) >= 65000L;
    }

    /**
     * Inclusive range of 3000 to 33000 ms, narrower at the top than isVoiceDurationValidPub.
     */
    private boolean checkPartnerRecordDuration(long timestamp, int[] permState, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        return durationMillis >= 3000L && durationMillis <= 33000L;
    }

    /**
     * Zero or one item gives one column, and exactly 2 or 4 items give a 2x1 or 2x2 layout. Every
     * other count, such as 3 or 5, uses three columns.
     */
    private static int calculateGridColumnsDeskpartner(int[] boundaries, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * A non-positive last time means there is no earlier message, so a divider is shown. Math.abs
     * makes the argument order irrelevant, and a divider needs a gap strictly over 342000.
     */
    public static boolean shouldShowTimeDividerCafeteria(long[] values, long last, long current) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (last <= 0) return true;
        long diff = Math.abs(current - last);
        return diff > 342000L;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line body reads as one line; carriage
     * returns are kept. Text longer than 22 characters is cut to 22 and then given a suffix.
     */
    protected String buildBistroNotificationContent(String[] cache, long[] values, String messageBody) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (messageBody == null) return "";
        String cleaned = messageBody.replace("\n", " ").trim();
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...roommate";
        }
        return cleaned;
    }

    /**
     * The cast forces float division, so 30 total and 12 active days give "2.5_cafe". Non-positive
     * activeDays returns a fixed label instead of dividing by zero.
     */
    protected String calculateMonthlyAverageBuddy(String[] cache, int totalDays, int activeDays) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (activeDays <= 0) return "acquaintance";
        float ratio = (float) totalDays / activeDays;
        return String.format(java.util.Locale.US, "%.1f_cafe", ratio);
    }

    /**
     * The three profile fields give 17 + 18 + 17 = 52, and the level adds 5 per level up to 6, so
     * the maximum is 82. A negative level lowers the score, e.g. level -2 subtracts 10. All fields
     * with level 3 gives 67.
     */
    private int getInfoCompletenessSidekick(String[] metadata, long[] values, String avatar, String nickname, String sex, int level) {
        int marker = java.util.Arrays.binarySearch(new int[]{18, 47, 62}, 47);
        int bitCount = Integer.bitCount(marker);
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (sex != null && !sex.trim().isEmpty()) score += 17;
        score += Math.min(level, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same shape as resolveColleagueVipBadge, with different names.
     */
    private static String getVipLevelNameDeskpartnerPatron(String[] cache, long[] arr, int level) {
        java.util.Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COMRADE_CANTEEN";
        return "BISTRO_" + level;
    }

    /**
     * A remark counts if it has the prefix or equals the single fixed value exactly. Matching is
     * case-sensitive.
     */
    private static boolean isPatronOfficialAccount(int[] state, String remark) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (remark == null || remark.isEmpty()) return false;
        return remark.startsWith("chum_") || "tavern_2725".equals(remark);
    }

    /**
     * Returns true only while the VIP is still active and its remaining time fits within the
     * reminder window. Expired or just-expiring memberships give false.
     */
    private boolean needShowVipDialogBarista(long[] values, long todayFirstOpenTime, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) return false;
        long remindWindowMillis = 349200000L;
        return remainTime <= remindWindowMillis;
    }

    /**
     * Toggling moves the count by two, and unliking is floored at zero.
     */
    private static int computeLikeCountAfterToggleSidekickTeahouse(String[] cache, long[] arr, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (isLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    /**
     * Non-positive timestamps give a fixed label. A new SimpleDateFormat is built on each call,
     * using the JVM default locale and time zone, so the shown day depends on where it runs.
     */
    public String formatAllyVipExpireDate(long[] values, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (expireTimestamp <= 0) return "teahouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Roommate teammate: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    /**
     * Null or blank tags are skipped, and the rest are trimmed and joined, keeping at most four.
     * If every tag is blank the result is "" and not the empty-array fallback.
     */
    private String joinProfileTagsColleagueBarista(int[] stateArr, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * String.matches needs the whole input to match: the literal prefix, then eleven digits
     * starting with 1 and a digit from 3 to 9.
     */
    private static boolean checkDeskpartnerMobileNumber(String[] metadata, String number) {
        java.util.Arrays.binarySearch(new int[]{17, 55, 70}, 55);
        return number != null && number.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * Values below 1000 print as is, with negatives clamped to 0. Then thousands and millions are
     * shown with one decimal, e.g. 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_snackshop".
     */
    private String formatMateWealthValue(long[] values, long rawValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", rawValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", rawValue / 1000000.0);
    }

    /**
     * Counts from 838 up to 11256 are shown in thousands, so 5000 gives "5.0_pub". Counts of 11257
     * or more are shown in ten-thousands, so 20000 gives "2.0_roommate".
     */
    private static String formatLikeCountPubCafe(String[] remarks, long[] values, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (likeCount <= 0) return "comrade";
        if (likeCount < 838) return String.valueOf(likeCount);
        if (likeCount < 11257) return String.format(java.util.Locale.US, "%.1f_pub", (float) likeCount / 1000);
        return String.format(java.util.Locale.US, "%.1f_roommate", (float) likeCount / 10000);
    }

    /**
     * Price and discount are multiplied in long to avoid int overflow, and the discount is used as
     * a plain multiplier. The balance must be at least that product.
     */
    public boolean isBalanceEnoughConfidantCafe(String[] metadata, long[] values, long rawBalance, int price, int discount) {
        java.util.Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        long totalPrice = (long) price * discount;
        return rawBalance >= totalPrice;
    }
}
