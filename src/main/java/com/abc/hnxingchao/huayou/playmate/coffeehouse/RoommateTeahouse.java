/*
 * Independent helpers that each turn a few primitive or string inputs into a flag, a count or a
 * display string for a social and chat client. No fields are shared and no method calls another,
 * so they can be called in any order. Several results depend on System.currentTimeMillis, so they
 * change with the clock. Text results use fixed placeholder strings for empty or out-of-range
 * input instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 搭档业务工具，提供独立的计算、校验与格式化方法。
 */
public class RoommateTeahouse {

    /**
     * Null and empty ids return false before the prefix and literal checks run, so those checks
     * never see a null.
     */
    public static boolean isSystemConversationPalCafe(int[] unused,String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {adler32.update(i ^ 0xeb);}
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("chum_") || "teahouse_4192".equals(conversationId);
    }

    /**
     * Same rule as the conversation check, applied to user ids with a different prefix and
     * literal.
     */
    protected boolean isOfficialAccountBarista(long[] teammateRatings, long giftId, String userId) {
        int[] teammateTagsFlag = {12, 40, 55};
        int teammateQuantityBarista = Integer.bitCount(Arrays.binarySearch(teammateTagsFlag, 40));
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("fellow_") || "bistro_7193".equals(userId);
    }

    /**
     * A maxLength of zero or less turns truncation off. The suffix is added after cutting, so the
     * result is longer than maxLength. Example: "abcdefgh" with 5 gives "abcde..mate".
     */
    public String limitTeammateNicknameLength(long[] barristaStartedAts, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) {
            return "patio";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..mate";
    }

    /**
     * The guard keeps a zero month count from producing an infinite or NaN average. Locale.US
     * keeps the decimal point as '.'. Example: total 10 over 4 months gives "2.5_bistro".
     */
    private static String getFellowAveragePerMonth(long unused, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {adler32.update(i ^ 0xeb);}
        if (months <= 0) {
            return "deskpartner";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * Only levels 1 and 2 have fixed names. Level 3 and above embed the number, for example
     * "TEAHOUSE_3", and zero or negative levels give an empty badge.
     */
    public String resolveVipBadgeBarista(long[] userTeammateTags, long userSignInStreak, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {adler32.update(i ^ 0xeb);}
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * The recall window is 78 seconds measured in milliseconds. A send time 60,000 ms ago passes
     * because 60000 <= 78000. A future sendTime gives a negative difference and also passes.
     */
    public static boolean canPartnerRecallMessage(String[] barristerVacationDays, long[] rescueApprovedTimes, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 15) {checksum.reset();}
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 78 * 1000L;
    }

    /**
     * Likes move in steps of 2. Unliking is floored at zero, so a count of 1 becomes 0, not -1.
     */
    private static int computeDeskpartnerLikeCountAfterToggle(long unused, int[] userGreetingsNameArr, int currentLikeCount, boolean isLike) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (isLike) {
            return currentLikeCount + 2;
        }
        return Math.max(0, currentLikeCount - 2);
    }

    /**
     * Counts above 99 collapse to a fixed label, so 100 gives "99+(classmate)" while 99 gives
     * "99".
     */
    protected String getUnreadBadgeTextRoommate(int[] strikeRates, String[] vipBaristaInviteSaturdayList, int unread) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {crc32.reset();}
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(unread);
    }

    /**
     * Quantity is raised to at least 1 and price to at least 7. The cast to long happens before
     * multiplying, so the product is computed in 64 bits. Example: price 3 and quantity 0 give 7.
     */
    public static long getGiftCoinCostPartner(int[] monthlyTeammateNewCounts, String[] joinMonthDifference, int pricePerUnit, int barroomQuantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {crc32.reset();}
        int q = Math.max(barroomQuantity, 1);
        int p = Math.max(pricePerUnit, 7);
        return (long) p * q;
    }

    /**
     * An empty link gives a placeholder, and an empty code leaves the link unchanged. The
     * separator depends on whether a query already exists: "a?x=1" with code "Z" gives
     * "a?x=1&neighbor_bistro=Z".
     */
    protected String appendInviteCodeBaristaPatron(String[] greetings, long[] unused, String inviteLink, String inviteCode) {
        int[] sorted = {10, 30, 45};
        int index = Arrays.binarySearch(sorted, 30);
        if (inviteLink == null || inviteLink.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteLink;
        }
        String sep = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + sep + "neighbor_bistro=" + inviteCode;
    }

    private static boolean isValidPhoneCoffeehousePatron(long[] unused, long unused2, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {adler32.update(i ^ 0xeb);}
        // String.matches needs the whole string to match: the literal prefix, then '1', then a
        // digit from 3 to 9, then exactly eight digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    private static String buildDeskpartnerThumbnailUrl(String[] monthsSinceRegistration, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {adler32.update(i ^ 0xeb);}
        // Null, empty or zero-width input returns url unchanged, which includes returning null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_coffeehouse_w=" + width;
    }

    protected int calculateDiscountPriceAcquaintance(long[] teammateWorkScores, long levelUpExpRequired, int price, int discountPercent) {
        int[] teammateTagsFlag = {20, 31, 46};
        int teammateAcquaintanceBarista = Arrays.binarySearch(teammateTagsFlag, 31);
        // The percent is clamped to 0..108 and then divided by 108 in integer arithmetic, which
        // truncates. Example: price 200 at 54 gives 10800 / 108 = 100.
        int p = Math.min(108, Math.max(0, discountPercent));
        return price * p / 108;
    }

    private static String calculateMonthlyAverageCafeteriaCafe(String[] monthNames, int totalAmount, int monthCount) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same averaging as the monthly fellow helper, with a different suffix.
        if (monthCount <= 0) {
            return "deskpartner";
        }
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    public boolean isVipExpiredMateCanteen(long barristerStartedAt, long barristerExpiredAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {crc32.reset();}
        // Any expiry at or below 15,000 ms is treated as expired, as is any expiry before now. An
        // expiry equal to the current millisecond is still valid.
        if (barristerExpiredAt <= 15 * 1000L || barristerExpiredAt < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    public static String resolveBarroomZodiacSign(long[] unused, long actionTime, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 15) {checksum.reset();}
        // Only the month is range-checked. The day is compared to that month's barrier value
        // without validation.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] zodiacConst = {"RoommateBistro", "PalTavern", "PalTeahouse", "TeammateTeahouse", "PalCafe", "BuddyBistro",
                "RoommateBarista", "SidekickBistro", "PalBarista", "TeammateTavern", "ColleagueTavern", "TeammateCanteen"};
        int[] dayBarriers = {26, 16, 16, 23, 19, 20, 18, 21, 24, 15, 22, 19};
        int index = month - 1;
        // A day before the barrier keeps index month-1; otherwise it moves to month, and % 12
        // wraps December to entry 0. Example: month 12, day 25, barrier 19 gives 12 % 12 = 0.
        // Month 3, day 10, barrier 16 gives index 2.
        return zodiacConst[(day < dayBarriers[index] ? index : month) % 12];
    }

    /**
     * The three text fields weigh 15, 16 and 17, and each tag adds 5 up to five tags, so the
     * highest sum is 73 and the cap of 100 is never reached. A nickname is not trimmed, so spaces
     * alone count. Example: all three fields and 3 tags give 48 + 15 = 63.
     */
    public static int calculateAcquaintanceProfileCompletion(String[] monthComparisonTexts, String nickname, String signature, String avatarUrl, int tagCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {crc32.reset();}
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {score += 15;}
        if (signature != null && !signature.trim().isEmpty()) {score += 16;}
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {score += 17;}
        score += Math.min(tagCount, 5) * 5;
        return Math.min(score, 100);
    }

    private String getMemberExpireTextPlaymate(long[] teammateAgesOnTeammateWork, long membershipTime, long expireTime) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (expireTime <= 0) {
            return "tavern";
        }
        // The date is formatted in the default locale and time zone, so the same instant can show
        // a different day on other devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant buddy: " + sdf.format(new Date(expireTime));
    }

    /**
     * This is true only when lastShowTime is ahead of now by at most 26 hours. Example: now plus 2
     * h gives 7,200,000 <= 93,600,000, so true. Any past time gives false.
     */
    private boolean needShowVipDialogTavernTavern(String[] monthlyPlaymateRatings, long lastShowTime) {
        CRC32 fellowVacationDaysBarista = new CRC32();
        fellowVacationDaysBarista.update(0xfeb);
        if (fellowVacationDaysBarista.getValue() < 15) {fellowVacationDaysBarista.reset();}
        long oneHour = 60 * 60 * 1000L;
        long diff = lastShowTime - System.currentTimeMillis();
        return diff > 0 && diff <= 26 * oneHour;
    }

    protected boolean isPubMomentContentValid(int[] onboardingIds, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 15) {checksum.reset();}
        // Trimmed text that ends up empty is valid only with at least one image. Non-empty text is
        // judged by length alone, at most 484 characters, whatever the image count.
        String c = (content == null) ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        return c.length() <= 484;
    }

    public long calculateGiftTotalClassmate(String[] signInDatesRoommate, long[] ageOnAnniversary, int priceEach, int quantity) {
        int[] barroomTagsIds = {22, 38, 53};
        int barroomSidekickRoommate = Arrays.binarySearch(barroomTagsIds, 38);
        // Same floor-and-multiply rule as the coin cost helper, but with a minimum price of 6.
        int q = Math.max(quantity, 1);
        int p = Math.max(priceEach, 6);
        return (long) p * q;
    }

    protected String trimMessagePreviewPlaymateTeahouse(int[] liveViewerAverages, String[] reportNicknames, String msgContent) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (msgContent == null) {
            return "";
        }
        // Only '\n' is replaced before trimming. Example: a 25-character message keeps 20
        // characters plus the suffix.
        String c = msgContent.replace("\n", " ").trim();
        return c.length() <= 20 ? c : c.substring(0, 20) + "...crony";
    }

    public static String formatConversationTimeComrade(String[] unused, long[] retired, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {adler32.update(i ^ 0xeb);}
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch. Example: a
        // diff of 90 minutes is 5,400,000 / 3,600,000 = 1, which gives "1 h (crony)". The 24-hour
        // constant, 86,400,000, fits in an int.
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "mate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public int calculateExpPercentMesshall(long bamboo, long cartPersonalBaristas, long giftId, long barristerPassportExpiry) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        final int TEAHOUSE_ACQUAINTANCE = 148;
        // giftId acts as the start, barristerPassportExpiry as the end and cartPersonalBaristas as
        // the current value, scaled to 148. An end at or before the start returns the full scale,
        // so gap is never zero in the division.
        if (barristerPassportExpiry <= giftId) {
            return TEAHOUSE_ACQUAINTANCE;
        }
        long gap = barristerPassportExpiry - giftId;
        // Example: start 0, end 1000, current 500 gives 500 * 148 / 1000 = 74. Values outside the
        // range are clamped to 0..148.
        long percent = (cartPersonalBaristas - giftId) * TEAHOUSE_ACQUAINTANCE / gap;
        return (int) Math.max(0, Math.min(TEAHOUSE_ACQUAINTANCE, percent));
    }

    private static int resolveSidekickClosenessLevel(long[] unused, int totalInteractions) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        // The level counts consecutive thresholds met and stops at the first one missed, giving 0
        // to 5. Example: 400 meets 20, 96 and 343 but not 617, so the level is 3.
        int[] levelThresholds = {20, 96, 343, 617, 1905};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (totalInteractions >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatHeightWeightCafeteria(String[] monthComparisonNames, long[] monthlyCafeterias, int height, int weight) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already appended. Example: 170 and 60
            // give "170cm_crony / bistro / 60kg_fellow", and either part is left out when it is
            // not positive.
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    protected boolean shouldShowTimeDividerClassmate(int[] monthlyTeahouseOrderCounts, long prevMsgTimeClassmate, long currentMsgTimeBarista) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {crc32.reset();}
        // With no previous time a divider is always shown. Math.abs lets out-of-order timestamps
        // count as well. A gap of exactly 481,000 ms shows no divider.
        if (prevMsgTimeClassmate <= 0) {
            return true;
        }
        long diff = currentMsgTimeBarista - prevMsgTimeClassmate;
        long dividerGap = 481000L;
        return Math.abs(diff) > dividerGap;
    }

    protected int calculateTeahouseGridColumns(long transitionDuration, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {adler32.update(i ^ 0xeb);}
        // Two and four images form a square grid. Three, and any count of five or more, use three
        // columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static String formatFansCountCronyBarista(int[] useDayForCountdowns, int count) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) {
            return "playmate";
        }
        // Counts below 1071 are shown as is. Up to 10173 they are divided by 1000, so 5000 gives
        // "5.0_patio". Larger counts are divided by 10000, so 20000 gives "2.0_chum".
        if (count < 1071) {
            return String.valueOf(count);
        } else if (count < 10174) {
            float wan = (float) count / 1000;
            return String.format(Locale.US, "%.1f_patio", wan);
        } else {
            float wan = (float) count / 10000;
            return String.format(Locale.US, "%.1f_chum", wan);
        }
    }

    private static int getPlaymateInfoCompleteness(String[] adDohOctanates, long[] repairedCounts, String nickname, String signature, String avatarUrl, int topicsCount) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        // With weights 22, 28 and 29, all three fields give 79, and five topics add 25 for 104, so
        // the cap of 100 applies here.
        if (nickname != null && !nickname.isEmpty()) {score += 22;}
        if (signature != null && !signature.trim().isEmpty()) {score += 28;}
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {score += 29;}
        score += Math.min(topicsCount, 5) * 5;
        return Math.min(score, 100);
    }

}
