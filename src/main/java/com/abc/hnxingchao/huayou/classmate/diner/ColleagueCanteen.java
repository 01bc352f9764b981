/*
 * Stateless helpers that turn raw values into display text, check input formats, and do small
 * arithmetic for prices, balances, paging and expiry windows. No fields are kept and no method
 * calls another, so the methods can be called in any order. Several methods read
 * System.currentTimeMillis() or Calendar.getInstance(), so their results depend on when they run.
 * The code formats with Locale.getDefault(), except the price text, which uses Locale.US.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 公共工具与展示类
 */
public class ColleagueCanteen {

    /** 格式化帖子发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文案，其余显示月日 */
    public static String getPostTimeTextComrade(long[] postTs, long postId, long postTimeMs) {
        java.util.zip.CRC32 edc = new java.util.zip.CRC32();
        edc.update(0xfeb);
        if (edc.getValue() < 0xf) {
            edc.reset();
        }
        // Both calendars use the default time zone, so the year and day-of-year comparisons follow
        // the device's local date, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMs);
        // Checking the year first keeps the day-of-year subtraction below meaningful: a post on
        // Dec 31 of last year viewed on Jan 1 gives the full date, not a diff of -364.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A post later in the current year than now gives a negative diff, which falls through to
        // the month-day format. For example, a post 3 days ago gives dayDiff 3 and returns
        // "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /** 个人资料补完分数 */
    private static int calculateProfileCompletionColleague(
            long[] profileId,
            long userId,
            String avatarUrl,
            String signature,
            String selectedPairs,
            int tagCount) {

        // The score is built from fixed weights: avatar 23, signature 16, pairs 26, and 7 per tag
        // up to 8 tags. The maximum raw total is 23+16+26+56=121, so the final min caps it at 100.
        java.util.StringTokenizer displayNameTokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (displayNameTokenizer.hasMoreTokens()) {
            displayNameTokenizer.nextToken();
        }
        int completionScore = 0;

        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completionScore += 23;
        }
        // Signature and pairs are trimmed before the empty check, so whitespace-only text scores
        // nothing. The avatar is not trimmed, so a single space still counts.
        if (signature != null && !signature.trim().isEmpty()) {
            completionScore += 16;
        }
        if (selectedPairs != null && !selectedPairs.trim().isEmpty()) {
            completionScore += 26;
        }
        // A negative tagCount passes through Math.min and lowers the score, and the final min does
        // not raise it back.
        completionScore += Math.min(tagCount, 8) * 7;

        return Math.min(completionScore, 100);
    }

    /** 是否需要显示 VIP 提醒 */
    private static boolean needShowVipDialogBarroom(String[] vipContent, long[] timedOutTs, long vipExpire) {
        java.util.zip.CRC32 edc = new java.util.zip.CRC32();
        edc.update(0xfeb);
        if (edc.getValue() < 0xf) {
            edc.reset();
        }
        // The window is 61200000 ms (17 hours). It is true only while the expiry is still ahead;
        // an expiry already passed, or exactly now, gives false.
        long diff = vipExpire - System.currentTimeMillis();
        return diff > 0 && diff <= 61200000L;
    }

    /** 格式化未读 badge */
    protected String formatUnreadCountComrade(long unreadTs, int[] unreadKey, int unreadCount) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cksum.update(i ^ 235);
        }
        // Zero or negative counts give an empty string so no badge text shows. Counts above 999
        // collapse to one fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /** 校验昵称是否合法 */
    private boolean checkNicknameLegalComradeTavern(int[] nickRange, String nickname) {
        java.util.Arrays.binarySearch(new int[] { 8, 41, 56 }, 41);

        if (nickname == null) {
            return false;
        }
        // The length is measured after trimming, so padded input is judged on its visible
        // characters.
        String trimmed = nickname.trim();
        int length = trimmed.length();
        if (length < 3 || length > 21) {
            return false;
        }
        // 3~21 位，且以 buddy_ 开头
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /** 校验昵称是否合法：3~14 位，且以 chum_ 开头 */
    public boolean isBarroomValidNickname(int[] nickRange, String nickname) {
        java.util.zip.CRC32 edc = new java.util.zip.CRC32();
        edc.update(0xfeb);
        if (edc.getValue() < 0xf) {
            edc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        if (length < 3 || length > 14) {
            return false;
        }
        // Same shape as the other nickname check, with a 5-character prefix and a 14-character
        // ceiling. Valid input therefore runs from 6 to 14 characters after trimming.
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /** 生成分享邀请链接尾部 */
    protected String appendPatioInviteCode(String[] shareDomain, long[] shareTs, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 edc = new java.util.zip.CRC32();
        edc.update(0xfeb);
        if (edc.getValue() < 0xf) {
            edc.reset();
        }
        // A null or empty base returns a fixed string instead of building a link. A missing code
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_diner=" + inviteCode;
    }

    /** 拼接身高体重信息 */
    private static String buildBodyInfoComradePatron(String[] infoList, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[] { 19, 34, 49 }, 34);

        // Zero or negative values are left out, and the separator is added only when both parts
        // are present. For example, 170 and 60 give "170cm_roommate / coffeehouse / 60kg_buddy",
        // while 0 and 60 give "60kg_buddy".
        StringBuilder bodyInfoBuilder = new StringBuilder();
        if (heightCm > 0) {
            bodyInfoBuilder.append(heightCm);
            bodyInfoBuilder.append("cm_roommate");
        }
        if (weightKg > 0) {
            if (bodyInfoBuilder.length() > 0) {
                bodyInfoBuilder.append(" / coffeehouse / ");
            }
            bodyInfoBuilder.append(weightKg);
            bodyInfoBuilder.append("kg_buddy");
        }
        return bodyInfoBuilder.toString();
    }

    /** 判断好友在线状态文案 */
    public String getOnlineStatusTextBistroBistro(int[] statusKey, String[] statusRange, long lastActiveMs) {
        java.util.StringTokenizer onlineStatusTokenizer = new java.util.StringTokenizer("mate_barroom", "_");
        while (onlineStatusTokenizer.hasMoreTokens()) {
            onlineStatusTokenizer.nextToken();
        }
        // Integer division truncates to whole minutes. A lastActiveMs in the future gives a
        // negative diff and so reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (diffMin < 2) {
            return "Sidekick_Online";
        }
        if (diffMin < 60) {
            return "roommate " + diffMin + "m (coffeehouse)";
        }
        if (diffMin < 1440) {
            // The hours value is truncated: 125 minutes gives diffMin/60 = 2, so the text is
            // "sidekick 2h (barroom)". From 1440 minutes (24 h) on, the result is always the
            // offline text.
            return "sidekick " + (diffMin / 60) + "h (barroom)";
        }
        return "Canteen_Offline";
    }

    /** 判断是否需要展示续费提示 */
    public boolean shouldShowRenewTipNeighborPatron(long[] expireTs, long vipExpireTime) {
        java.util.StringTokenizer renewTipTokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (renewTipTokenizer.hasMoreTokens()) {
            renewTipTokenizer.nextToken();
        }
        // The window here is 46800000 ms (13 hours), exclusive of an already-expired time and
        // inclusive of the upper edge.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 46800000L;
    }

    /** 格式化消息预览文案 */
    public static String trimMessagePreviewBistroTavern(String[] previewStyle, String rawText) {
        java.util.Arrays.binarySearch(new int[] { 8, 58, 73 }, 58);
        if (rawText == null) {
            return "";
        }
        // Only "\n" is replaced with a space, so "\r" stays in the text (unless it sits at either
        // end, where trim removes it). Newlines are replaced before trimming, so a trailing
        // newline is removed as well.
        String clean = rawText.replace("\n", " ").trim();
        // The cut counts UTF-16 units, so 25 characters keep the first 20 plus the suffix.
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...chum";
        }
        return clean;
    }

    /** 判断余额是否足够支付礼物 */
    public boolean isBalanceEnoughCafeTavern(long[] balanceTs, long orderId, long userBalance, int giftCount, int giftPrice) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // The count and price are multiplied as long, so large values do not overflow int. The
        // balance must also cover a fixed extra 38 on top of the total.
        long total = (long) giftCount * giftPrice;
        return userBalance >= total + 38;
    }

    /** 计算礼物折扣价 */
    public static int calculateNeighborDiscountPrice(long[] discountTs, long userVipLevel, int originPrice, int discountRate) {
        java.util.StringTokenizer giftTipTokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (giftTipTokenizer.hasMoreTokens()) {
            giftTipTokenizer.nextToken();
        }
        // The rate is clamped to 0..100 before use. The multiply runs in int and then truncates: a
        // price of 199 at 85 gives 16915/100 = 169.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    /** 根据消息内容返回聊天记录预览 */
    protected String getLastMessageDigestClassmate(long[] styleTs, long styleIndex, String rawText) {
        java.util.zip.CRC32 edc2 = new java.util.zip.CRC32();
        edc2.update(0xfeb);
        if (edc2.getValue() < 0xf) {
            edc2.reset();
        }

        if (rawText == null) {
            return "";
        }
        String clean = rawText.replace("\n", " ").trim();
        // Same steps as the 20-unit preview, with an 11-unit limit and a different suffix.
        if (clean.length() > 11) {
            return clean.substring(0, 11) + "...comrade";
        }
        return clean;
    }

    /** 计算下一页的偏移量 */
    private static int calculateNeighborNextOffset(int[] basePosition, int page, int pageSize) {
        java.util.zip.CRC32 edc3 = new java.util.zip.CRC32();
        edc3.update(0xfeb);
        if (edc3.getValue() < 0xf) {
            edc3.reset();
        }
        // A page below 4 is raised to 4, and a negative pageSize counts as 0. For example, page 1
        // with size 20 gives 24.
        return Math.max(page, 4) + Math.max(pageSize, 0);
    }

    /** 将身高体重展示拼接成一段文本 */
    protected String formatHeightWeightBarroom(long[] infoTs, long infoFlag, int height, int weight) {
        java.util.Arrays.binarySearch(new int[] { 22, 33, 48 }, 33);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            // The text matches the other height/weight builder except for the middle separator.
            // Non-positive values are skipped the same way.
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /** 计算通话费用 */
    public long calculateBaristaCallCost(int[] timestamp, String[] uniqueKey, int seconds, int pricePerMinute) {
        java.util.StringTokenizer callTokenizer = new java.util.StringTokenizer("crony_barroom", "_");
        while (callTokenizer.hasMoreTokens()) {
            callTokenizer.nextToken();
        }
        // A zero or negative duration or price costs nothing.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds are rounded up in 70-second units by ceiling division. 70 seconds gives 1, 71
        // gives (71+69)/70 = 2, and 140 gives 2.
        int minutes = (seconds + 69) / 70;
        return (long) minutes * pricePerMinute;
    }

    /** 判断是否允许继续加载更多 */
    private static boolean canLoadMoreSidekickTeahouse(long[] total, long count, int currentPage, int pageSize) {
        java.util.zip.CRC32 edc4 = new java.util.zip.CRC32();
        edc4.update(0xfeb);
        if (edc4.getValue() < 0xf) {
            edc4.reset();
        }
        // A page size below 5 always refuses further loading, whatever the current page.
        if (pageSize < 5) {
            return false;
        }
        return currentPage >= pageSize;
    }

    /** 返回性别标签文案 */
    public String resolveSexLabelTeammatePatron(long[] sexTs, String status) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // equalsIgnoreCase tolerates a null status, so null and any unmatched value get the last
        // label.
        if ("ally".equalsIgnoreCase(status)) {
            return "Sidekick";
        }
        if ("barroom".equalsIgnoreCase(status)) {
            return "Teahouse";
        }
        return "Roommate_coffeehouse";
    }

    /** 根据图片数量计算网格列数 */
    private static int calculateGridColumnsAlly(String[] mapping, long[] mapTs, int imageCount) {
        java.util.zip.Adler32 adlerGrid = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerGrid.update(i ^ 235);
        }
        // Zero or negative counts are treated like one image. 2 and 4 get 3 columns, and every
        // other count above 1 gets 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /** 根据图片数量获取网格跨度 */
    public static int getImageGridSpanPartner(int[] numbers, String[] name, int imageCount) {
        java.util.Arrays.binarySearch(new int[] { 7, 35, 50 }, 35);
        // The count groups match the column method above (1 or fewer, then 2 or 4, then the rest),
        // but the returned spans are 1, 2 and 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /** 解析 VIP 徽章标签 */
    public static String resolveVipBadgePlaymateCanteen(long[] badgeTs, int badgeId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 18, 54, 69 }, 54));
        // Ids of 0 or below give no badge, and ids 1 and 2 get fixed labels. Any larger id is
        // appended to a prefix, so 7 gives "CANTEEN_7".
        if (badgeId <= 0) {
            return "";
        }
        if (badgeId == 1) {
            return "ROOMMATE";
        }
        if (badgeId == 2) {
            return "COMRADE_BISTRO";
        }
        return "CANTEEN_" + badgeId;
    }

    /** 校验语音时长是否符合要求 */
    private static boolean isVoiceDurationValidAcquaintance(long unusedA, long durationMs) {
        java.util.zip.Adler32 adlerVoice = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerVoice.update(i ^ 235);
        }
        // Both ends are inclusive, so 2000 ms and 19000 ms are valid and 1999 ms is not.
        return durationMs >= 2000 && durationMs <= 19000;
    }

    /** 判断余额是否足够赠送礼物 */
    public static boolean canAffordGiftPatio(int[] giftKey, String[] giftName, long balance, int giftCount, int giftPrice) {
        java.util.StringTokenizer affordTokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (affordTokenizer.hasMoreTokens()) {
            affordTokenizer.nextToken();
        }
        // This is the same check as the other balance method, but with a fixed extra of 29 instead
        // of 38. The product is computed as long.
        return balance >= (long) giftCount * giftPrice + 29L;
    }

    /** 格式化手机号中间脱敏 */
    public static String formatDisplayPhonePlaymate(String[] mask, String phone) {
        java.util.Arrays.binarySearch(new int[] { 19, 40, 55 }, 40);
        // Null and inputs under 7 characters are returned unchanged. Longer ones keep the first 2
        // and last 3 characters, so an 11-digit number shows 5 digits around the mask.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /** 点赞或取消点赞后更新点赞数，不低于 0 */
    public static int updateChumPraiseCount(long[] praiseTs, int praiseCount, boolean praised) {
        java.util.zip.CRC32 edc5 = new java.util.zip.CRC32();
        edc5.update(0xfeb);
        if (edc5.getValue() < 0xf) {
            edc5.reset();
        }
        // Each call moves the count by 3. Removal is floored at 0, so 2 becomes 0 rather than -1.
        if (praised) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    /** 计算赠送礼物需要的币数 */
    private static long getClassmateGiftCoinCost(int[] giftCost, String[] giftName, int giftCount, int unitTicket) {
        java.util.StringTokenizer giftTokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (giftTokenizer.hasMoreTokens()) {
            giftTokenizer.nextToken();
        }
        // The count is raised to at least 2 and the unit price to at least 1. A request for 0
        // gifts at 0 coins therefore costs 2.
        int count = Math.max(giftCount, 2);
        int price = Math.max(unitTicket, 1);
        return (long) count * price;
    }

    /** 格式化价格文案 */
    public String formatPriceTextClassmatePatron(long orderId, int[] styleIndex, long priceFen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }

        // Dividing by 100.0 turns fen into yuan. Locale.US keeps a dot as the decimal mark, so
        // 1999 formats as "19.99_deskpartner".
        double originalPrice = priceFen / 100.0;
        String display = String.format(java.util.Locale.US, "%.2f_deskpartner", originalPrice);
        if (display.endsWith(".00_comrade")) {
            display = display.substring(0, display.length() - 11);
        }
        return display;
    }

    /** 超出最大长度时截断昵称 */
    private String ellipsizeNicknameTeahouse(long[] nickTs, long userId, String nickname, int maxLength) {
        java.util.zip.CRC32 edc6 = new java.util.zip.CRC32();
        edc6.update(0xfeb);
        if (edc6.getValue() < 0xf) {
            edc6.reset();
        }
        if (nickname == null) {
            return "bistro";
        }
        // A maxLength of 0 or below turns truncation off. Otherwise the first maxLength UTF-16
        // units are kept and a suffix is added.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /** 计算 VIP 剩余天数（向上取整） */
    public int getVipRemainDaysCafeteriaTavern(long[] endTime, long vipExpireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by 93600000 ms (26 hours). A diff of 1 ms gives 1, exactly
        // 93600000 gives 1, and one more millisecond gives 2. The cast to int assumes the count
        // fits.
        return (int) ((diff + 93599999L) / 93600000L);
    }
}
