/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, prices,
 * validity checks and URL variants. The class has no fields, and no method calls another, so each
 * can be used alone and in any order. Most methods clamp or default their inputs first, then do
 * one small calculation or format step, and return a fixed fallback value when the input is out of
 * range. The age, post-time, divider and remaining-day methods read the system clock or default
 * time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    public static long calculateGiftTotalPal(int[] starCounts,
                                             int beanPrice,
                                             int quantity) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // Price is floored at 7 and quantity at 1, so bad input still yields a positive total;
        // beanPrice 3 with quantity 0 gives 7 * 1 = 7.
        int safeBean = Math.max(beanPrice, 7);
        int safeQty = Math.max(quantity, 1);
        // Widening to long before multiplying keeps the product of two large ints from wrapping.
        return (long) safeBean * safeQty;
    }

    private boolean isColleagueMomentContentValid(long authorId,
                                                  String content,
                                                  int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 53, 68}, 53));
        // A null content is treated like blank text.
        String normalized = content == null ? "" : content.trim();
        // Blank text is valid only when at least one image is attached; otherwise the trimmed text
        // must be at most 381 characters, whatever the image count.
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 381;
    }

    protected String getAveragePerMonthComradeBistro(long[] deskpartnerDiamondLedger,
                                                     long reporterId,
                                                     int amountCent,
                                                     int months) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative month count returns a fixed label instead of dividing by zero.
        if (months <= 0) {
            return "crony";
        }
        // Float division with one decimal in US format, so 1000 cents over 3 months gives
        // "333.3_tavern".
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) amountCent / months);
    }

    protected String trimMessagePreviewCoffeehouseCanteen(int[] bondLevelThresholds,
                                                          String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as one line; a
        // text longer than 32 characters keeps its first 32 plus the suffix.
        String one = content.replace("\n", " ").trim();
        return one.length() > 32 ? one.substring(0, 32) + "...roommate" : one;
    }

    private static String getGenderTextCoffeehouseBarista(long[] carTotalSnapshot,
                                                          String genderCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // equalsIgnoreCase returns false for null, so a null code falls through to the last label.
        if ("pal".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        }
        if ("barroom".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Confidant_bistro";
    }

    private boolean isValidPhoneDeskpartner(int[] couponLevelThresholds,
                                            String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // matches() must cover the whole string: the literal prefix, then 1, a digit 3 to 9, and
        // exactly eight more digits.
        if (phone == null) {
            return false;
        }
        return phone.matches("playmate_1[3-9]\\d{8}");
    }

    public String formatWealthValueDeskpartnerCafe(long[] allyIds,
                                                   long partnerDiamondLedger) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values below 1000 are shown as integers, with negatives shown as "0".
        if (partnerDiamondLedger < 1000) {
            return String.valueOf(Math.max(partnerDiamondLedger, 0));
        }
        if (partnerDiamondLedger < 1000000) {
            // For example 1500 gives "1.5k_fellow" and 2500000 gives "2.5m_cafe".
            return String.format(java.util.Locale.US, "%.1fk_fellow", partnerDiamondLedger / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafe", partnerDiamondLedger / 1000000.0);
    }

    public static int calculateAgeClassmateCafe(long unused,
                                                int[] unused2,
                                                long birthDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing or non-positive birth date returns the floor age of 13 without reading the
        // clock.
        if (birthDate <= 0) {
            return 13;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // The year difference is reduced by one when today's day of year is earlier than the birth
        // day of year, meaning the birthday has not yet come this year; the result is never below
        // 13.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * 判断是否展示好友时间分隔
     */
    public boolean shouldAcquaintanceShowTimeDivider(int[] commonGifts,
                                                     long lastShownTime,
                                                     long thisTime) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // With no earlier divider shown, the first message always gets one.
        if (lastShownTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant; a gap of exactly 153000 ms does not
        // show a divider.
        return Math.abs(thisTime - lastShownTime) > 153 * 1000;
    }

    protected String getPraiseTextBuddyTavern(String[] allergyFoods,
                                              long[] groupIds,
                                              int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Tiers: non-positive gives a fixed label, 1 to 865 the plain count, 866 to 9835 thousands
        // with one decimal (1500 gives "1.5_coffeehouse"), and anything larger ten-thousands
        // (12000 gives "1.2_chum").
        if (likeCount <= 0) {
            return "roommate";
        }
        if (likeCount < 866) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9836) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_chum", likeCount / 10000.0f);
    }

    protected String appendInviteCodeNeighbor(long[] thirdPartyBalances,
                                              long thisTime,
                                              String link,
                                              String imageUrl) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // An absent link yields a fixed value, while an absent image URL leaves the link
        // unchanged.
        if (link == null || link.isEmpty()) {
            return "pub";
        }
        if (imageUrl == null || imageUrl.isEmpty()) {
            return link;
        }
        // Uses & when the link already has a query string, so the new parameter joins it instead
        // of starting a second one.
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "fellow_bistro=" + imageUrl;
    }

    private int parseGiftCountMateBistro(long[] persuasionBuffs,
                                         long accumBean,
                                         String frame) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank, null or non-integer input falls back to 4; a parsed value is returned as is,
        // including zero or negatives.
        if (frame == null || frame.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(frame.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static long getPartnerGiftCoinCost(long[] closenessBonuses,
                                               int contributeMax,
                                               int beanPrice) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Contribution is floored at 0 and price at 1, and the long product cannot wrap; 50 and 20
        // give 1000, while -5 and 0 give 0.
        int safeContribute = Math.max(contributeMax, 0);
        int safePrice = Math.max(beanPrice, 1);
        return (long) safeContribute * safePrice;
    }

    /**
     * 获取消息类型文本搭子
     */
    protected String getMessageTypeLabelComrade(int[] unused,
                                                int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 53, 68}, 53));
        // Only types 4 to 8 have bracketed labels; any other value gets the default label.
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Patron]";
            case 6:
                return "[pal]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Pal_crony]";
            default:
                return "tavern";
        }
    }

    public int getAgeFromBirthdayTavern(long[] unused,
                                        long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same year-and-day-of-year age rule as calculateAgeClassmateCafe, but with a floor of 3
        // instead of 13.
        if (birthTimestamp <= 0) {
            return 3;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * 拼接搭子相关
     */
    public static String appendImageResizeParamDiner(String[] groupVoiceChatroomIds,
                                                     String url,
                                                     int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, empty or non-positive-width input returns the URL untouched, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_snackshop_w=" + width;
    }

    public String getPostTimeTextMate(long[] companionBuffs,
                                      long accumBean,
                                      long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);

        // Posts from another calendar year show the full date; same-year posts are compared by day
        // of year.
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        }
        // A post from yesterday gets a fixed label; any other same-year day, including a later one
        // that makes dayDiff negative, shows month and day.
        if (dayDiff == 1) {
            return "comrade_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(post.getTime());
    }

    public String buildBarroomThumbnailUrl(long[] unused,
                                           String url,
                                           int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same separator logic as appendImageResizeParamDiner, but with a different width
        // parameter name.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "ally_cafeteria_w=" + width;
    }

    public String formatHeightWeightCrony(long[] minMemberTrusts,
                                          int heightCm,
                                          int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_chum / tavern / 60kg_crony", 0 and 60 give "60kg_crony", and neither
        // gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 计算按月搭子
     */
    protected String calculateMonthlyAverageCanteen(String[] teamQuestIds,
                                                    long[] partnerVerifiedAt,
                                                    int amountTotal,
                                                    int dayUsed) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative days return a fixed label; otherwise 500 over 7 days gives
        // "71.4_coffeehouse".
        if (dayUsed <= 0) {
            return "ally";
        }
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) amountTotal / dayUsed);
    }

    /**
     * 获取会员包价格搭子
     */
    private int getVipPackagePriceAllyBarista(int[] boostedPartnerIndices,
                                              String[] guildIds,
                                              int monthlyPrice,
                                              int partnerLocked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The share is clamped to 0..96 and divided by 96 with integer truncation, so a monthly
        // price of 3000 with 48 gives 1500.
        int pct = Math.max(0, Math.min(96, partnerLocked));
        return monthlyPrice * pct / 96;
    }

    /**
     * 计算会员折扣价格搭子
     */
    public int calculateDiscountPricePatron(long[] buffExpireAts,
                                            int priceCents,
                                            int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // vipLevel is clamped to 0..105 and used as a share of 105; a price of 2100 at level 50
        // gives 1000, and integer division drops any remainder.
        int pct = Math.max(0, Math.min(105, vipLevel));
        return priceCents * pct / 105;
    }

    /**
     * 计算搭子资料补全进度
     */
    protected int calculateDeskpartnerProfileCompletion(String[] inviteHistory,
                                                        String guildId,
                                                        String bio,
                                                        String avatarUrl,
                                                        int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int percent = 0;
        // guildId counts when non-empty, but bio and avatarUrl must have non-whitespace text;
        // weights are 28, 19 and 18.
        if (guildId != null && !guildId.isEmpty()) {
            percent += 28;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 19;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 18;
        }
        // Up to 9 tags count at 3 points each; guild, bio and 4 tags give 28 + 19 + 12 = 59.
        percent += Math.min(tagCount, 9) * 3;
        return Math.min(percent, 100);
    }

    /**
     * 格式化会员到期日期
     */
    private static String formatVipExpireDateTavern(long allyId,
                                                    int[] questRequiredBoosts,
                                                    long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (expireTime <= 0) {
            return "cafe";
        }
        // Formats in the device's default locale and time zone, so the shown date depends on the
        // zone the code runs in.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague ally: " + fmt.format(new Date(expireTime));
    }

    protected boolean isVoiceDurationValidCrony(long[] groupVoiceTtlSec,
                                                long durationMs) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // Both bounds are inclusive: 1000 ms and 88000 ms are valid, 999 ms is not.
        return durationMs >= 1000 && durationMs <= 88 * 1000;
    }

    /**
     * count<=0 时返回空字符串
     */
    public String formatUnreadCountRoommateBistro(long[] unused,
                                                  long unused2,
                                                  int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        // Counts above 199 collapse into one capped label so the text stays short.
        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    public static String formatCentToYuanMesshallCafe(long[] buddyMemberIds,
                                                      long cent) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // Two decimals in US format with a suffix, so 1250 cents gives "12.50_partner" and 5 gives
        // "0.05_partner".
        String yuan = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        if (yuan.endsWith(".00_buddy")) {
            return yuan.substring(0, yuan.length() - 9);
        }
        return yuan;
    }

    /**
     * 处理搭子等级
     */
    public static int resolveClosenessLevelCanteen(long[] jackpotBalances,
                                                   int closenessValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached; a
        // value of 300 passes 24, 72 and 270, then stops at 736, giving level 3, within the range
        // 0 to 5.
        int[] thresholds = {24, 72, 270, 736, 1721};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 检查搭子发布内容是否合法
     * 图片 + 文字至少满足一个
     */
    public boolean checkPostContentTeahouseCanteen(long leaderId,
                                                   String joinMessage,
                                                   int memberCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null message counts as blank; blank text is valid only with a positive memberCount,
        // and non-blank text must be at most 136 characters.
        String safeText = joinMessage == null ? "" : joinMessage.trim();
        if (safeText.isEmpty()) {
            return memberCount > 0;
        }
        return safeText.length() <= 136;
    }

    /**
     * 获取会员剩余天数搭子
     */
    public static int getCafeVipRemainDays(long teamAgeMinuteMin,
                                           long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));
        // An expiry at or before the current time gives 0; any positive remainder counts as at
        // least one period, so 1 ms gives 1 and 93600001 ms gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // rounds up to whole periods of 93600000 ms
        return (int) ((diff + 93599999L) / 93600000L);
    }
}
