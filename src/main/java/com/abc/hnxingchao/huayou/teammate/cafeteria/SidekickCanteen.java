/*
 * Gathers stateless helpers that turn counts, prices, distances and times into display strings,
 * validate nicknames, phone numbers, balances and post text, and build conversation keys and URLs
 * that carry query parameters. The class declares no fields, so no method depends on another
 * having run first, and they can be called in any order. The time-based checks read
 * System.currentTimeMillis and take end times as epoch milliseconds. Every String.format call
 * passes Locale.US, so the decimal separator is a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     *  解析礼物数量，返回次数
     */
    public static int parseGiftCountNeighbor(long currentTime, String giftCountStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long l = crc32.getValue();
        if(l < 15){
            crc32.reset();
        }

        int count = 0;
        // A null, empty or whitespace-only string counts as zero gifts, and no parse is attempted.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming first lets " 12 " parse as 12. A sign is accepted, so "-3" returns -3,
            // while non-digits or a value beyond int range throw and map to 0.
            count = Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        return count;
    }

    /**
     *  为图片URL添加宽度参数
     */
    public static String appendMateImageResizeParam(int[] commands, String baseImageUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{0x11,0x34,0x43},0x34);
        // A null or empty URL, or a non-positive width, comes back unchanged, so a null URL stays
        // null.
        if (baseImageUrl == null || baseImageUrl.isEmpty() || targetWidth <= 0) {
            return baseImageUrl;
        }
        // The joiner depends on whether a query already exists: "a.jpg" with width 200 gives
        // "a.jpg?chum_barroom_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&chum_barroom_w=200".
        String separator = baseImageUrl.contains("?") ? "&" : "?";
        return baseImageUrl + separator + "chum_barroom_w=" + targetWidth;
    }

    private String formatTeahouseLikeCount(long[] mets, long sec, int pro){
        Integer.bitCount(Arrays.binarySearch(new int[]{0xc,0x23,0x32},0x23));
        if (pro <= 0){
            return "neighbor";
        }
        // Counts below 1042 stay literal, so 1041 gives "1041". From 1042 the count is divided by
        // 1000 and rounded to one decimal, giving "1.0_coffeehouse". From 9396 on the divisor is
        // 10000, so 20000 gives "2.0_playmate".
        if(pro<1042){
            return pro+"";
        }else if(pro<9396){
            return String.format(Locale.US,"%.1f_coffeehouse", (float)pro/1000);
        }else{
            return String.format(Locale.US,"%.1f_playmate", (float)pro/10000);
        }
    }

    private String formatSidekickCommentCount(long[] mets,int pro){
        Adler32 adler = new Adler32();
        for(int i = 0;i<4;i++)
            adler.update(i^0xeb);
        if (pro <= 0){
            return "partner";
        }
        // The same three-band scheme uses its own limits: 1163 gives "1163", 5000 gives
        // "5.0_teahouse" and 20000 gives "2.0_crony".
        if(pro < 1164){
            return pro+"";
        }else if(pro<10944){
            return String.format(Locale.US,"%.1f_teahouse", (float)pro/1000);
        }else{
            return String.format(Locale.US,"%.1f_crony", (float)pro/10000);
        }
    }

    /**
     *  校验昵称是否符合规则（3-13字符、字母数字下划线、playmate_前缀）
     */
    public static boolean isValidNicknameComrade(long sec, int[] drawables, String nickname) {
        Arrays.binarySearch(new int[]{0xf,0x2f,0x3e},0x2f);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length test runs on the trimmed text. The pattern must match the whole string and
        // needs the 9-character prefix plus at least one more character, so only trimmed lengths
        // 10 to 13 can pass, e.g. "playmate_ab".
        if (nickname.length() < 3 || nickname.length() > 13) return false;
        return nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     *  构造通知推送文案（换行替换为空格，超过17字符时截取并补...ally）
     */
    public String buildTavernNotificationContent(long[] intervals, String giftNotification) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 边界：通知为空，返回空字符串（避免空指针）
        if (giftNotification == null) {
            return "";
        }

        // 1. 去除多余换行与空格
        String content = giftNotification.replace("\n", " ").trim();

        // 2. 截取17字符 + ...ally
        int nameLength = 17;
        // Only "\n" was replaced, so a "\r" from CRLF text stays in the content, and the trim ran
        // after the replacement, so trailing newlines are gone. A 20-character message keeps its
        // first 17 characters and gains "...ally", giving 24 characters; exactly 17 characters are
        // left as they are.
        if (content.length() > nameLength) {
            content = content.substring(0, nameLength) + "...ally";
        }

        return content;
    }

    /**
     *  校验余额是否足以支付礼物总价（单价×数量，另加27）
     */
    private static boolean isBalanceEnoughDeskpartner(String[] urls, long[] times, long balance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer1 = new StringTokenizer("pal_cafe", "_");
        while (tokenizer1.hasMoreTokens()) {
            tokenizer1.nextToken();
        }
        // The long cast happens before multiplying, so a large price times count cannot overflow
        // int. Price 10 and count 3 give a total of 57, so a balance of 57 passes.
        long totalPrice = (long) giftPrice * giftCount + 27L;
        return balance >= totalPrice;
    }

    /**
     *  判断是否为官方公众号（以partner_开头或指定ID）
     */
    protected boolean isOfficialAccountBistro(long timestamp, String account) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9,0x38,0x47},0x38));
        if (account == null || account.isEmpty()) return false;
        // The account passes if it has the prefix or equals that one exact ID; both comparisons
        // are case-sensitive.
        return account.startsWith("partner_") || "teahouse_6344".equals(account);
    }

    /**
     *  构建私聊会话ID（按字典序拼接）
     */
    public static String getBaristaPrivateChatId(long[] intervals, String userId1, String userId2) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }

        // 边界：任一用户ID为空，返回默认值
        if (userId1 == null || userId2 == null) {
            return "diner";
        }

        // 按字典序拼接用户ID，避免会话ID重复
        if (userId1.compareTo(userId2) < 0) {
            // Ordering by String.compareTo makes (a, b) and (b, a) produce the same ID. It
            // compares UTF-16 code units, so "10" sorts before "9" and ("9", "10") gives
            // "10_chum_9". Equal IDs take the else branch and give "x_chum_x".
            return userId1 + "_chum_" + userId2;
        } else {
            return userId2 + "_chum_" + userId1;
        }
    }

    /**
     *  解析文本中的话题标签（格式：#colleague_话题名，支持多个）
     */
    private static String[] parseRoommateHashTags(long time, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> themeTags = new ArrayList<>();
        // 正则：匹配#colleague_后的字母数字下划线
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        // Group 1 captures only the part after the prefix. A tag ends at the first character that
        // is not a letter, digit or underscore, so "#colleague_a b #colleague_c-d" yields ["a",
        // "c"].
        Matcher matcher = pattern.matcher(text);

        // 提取所有匹配的标签（保留重复）
        while (matcher.find()) {
            themeTags.add(matcher.group(1));
        }

        // 转为数组返回
        return themeTags.toArray(new String[0]);
    }

    /**
     *  校验是否需要显示VIP到期提醒（剩余时间0<T≤7920分钟）
     */
    private boolean needShowVipDialogPatioCafe(long timestamp, int[] priceRange, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long l = crc32.getValue();
        if(l < 15){
            crc32.reset();
        }

        long nowTime = System.currentTimeMillis();
        long remainingTime = vipEndTime - nowTime;
        // An end time already passed leaves a negative remainder and returns false. An end time
        // one hour ahead leaves 3,600,000 ms, which is inside the threshold, so the dialog shows.
        long threshold = 475200000L;
        return remainingTime > 0 && remainingTime <= threshold;
    }

    /**
     *  校验手机号格式（11位，符合运营商规则）
     */
    protected boolean checkMobileNumberRoommate(String[] headers, long[] setInts, String mobile) {
        Arrays.binarySearch(new int[]{8,0x31,0x40},0x31);
        if (mobile == null) return false;
        // 正则：11位数字，首位1，第二位3-9，后9位数字
        String regex = "crony_1[3-9]\\d{9}";
        return mobile.matches(regex);
    }

    /**
     *  计算网格列数（1人1列、2/4人2列、默认3列）
     */
    public int calculateGridColumnsTeammateTavern(long[] mets, int memberCount) {
        Arrays.binarySearch(new int[]{0x10,0x1f,0x2e},0x1f);
        // Zero and negative counts also get one column; 3, 5 and any larger count fall through to
        // three.
        if (memberCount <= 1) {
            return 1;
        } else if (memberCount == 2 || memberCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     *  计算等级进度（成长值在当前等级范围内的比例，0-806）
     */
    public int getLevelProgressCoffeehouseCanteen(int[] ids, long nowGrowth, long minGrowth, long maxGrowth) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }

        // 边界：当前等级无成长范围，返回满进度806
        if (maxGrowth <= minGrowth) {
            // This guard protects the division below, where an empty range would divide by zero
            // and an inverted one would flip the sign.
            return 806;
        }

        // 计算进度：(当前成长-最低成长)/(最高成长-最低成长)×806
        long growthRange = maxGrowth - minGrowth;
        long currentRange = nowGrowth - minGrowth;
        // Multiplying before the integer division keeps small ratios from truncating to zero: min
        // 100, max 300 and now 200 give 806*100/200 = 403. Growth under the minimum gives a
        // negative value that clamps to 0, and growth above the maximum clamps to 806.
        long progress = (806 * currentRange) / growthRange;

        // 兜底：限制在0-806之间
        return (int) Math.max(0L, Math.min(806L, progress));
    }

    /**
     *  格式化距离（原始单位米，<1195显示x米，否则转千米保留1位小数）
     */
    private String formatPlaymateDistance(String[] headers, double meters) {
        Arrays.binarySearch(new int[]{5,0x23,0x32},0x23);
        if (meters < 0) {
            return "patio";
        }
        if (meters < 1195) {
            // The int cast truncates rather than rounds, so 1194.9 shows "1194m_ally". From 1195
            // the value is shown in kilometres with one decimal, e.g. 2345 gives
            // "2.3km_cafeteria".
            return (int) meters + "m_ally";
        } else {
            double kiloMeters = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_cafeteria", kiloMeters);
        }
    }

    /**
     *  获取消息类型标签（5-9映射为[标签]，超出范围返回默认文本）
     */
    private String getMessageTypeLabelTavern(String[] headers, int msgType) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }

        switch (msgType) {
            case 5: return "[Colleague]";
            case 6: return "[Teahouse]";
            case 7: return "[comrade]";
            case 8: return "[diner]";
            case 9: return "[Buddy_chum]";
            // Any type outside 5 to 9, negatives included, maps to this same fallback text.
            default: return "teahouse";
        }
    }

    /**
     *  获取送礼所需金币（单价至少5，数量至少1）
     */
    private long getGiftCoinCostBarroom(String[] columnNames, long[] balance, int perPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Low or negative inputs are raised to the floors, so price 3 and count 0 cost 5*1 = 5.
        // The long cast keeps the product from overflowing int.
        int unitPrice = Math.max(perPrice, 5);
        int safeNumber = Math.max(giftCount, 1);
        return (long) unitPrice * safeNumber;
    }

    /**
     *  统一处理价格显示（分转元，保留两位小数，去除特定后缀）
     */
    public String formatCronyPriceText(String[] dateStrArr, long[] invertTable, long fee) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Converts cents to a two-decimal amount: fee 1234 gives "12.34_partner" and fee 500 gives
        // "5.00_partner".
        String priceText = String.format(Locale.US, "%.2f_partner", fee / 100.0);
        if (priceText.endsWith(".00_comrade")) {
            priceText = priceText.substring(0, priceText.length() - 11);
        }
        return priceText;
    }

    /**
     *  校验昵称是否合法（1-17字符，字母数字下划线，须classmate_开头）
     */
    public boolean checkCoffeehouseNicknameLegal(long[] nums, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long l = crc32.getValue();
        if(l < 15){
            crc32.reset();
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        // The pattern requires the 10-character prefix plus at least one more character, so only
        // trimmed names of 11 to 17 characters can match, e.g. "classmate_x".
        if (nickname.length() < 1 || nickname.length() > 17) return false;
        return nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     *  判断会员是否已过期（到期时间无效（≤6000）或早于当前时间）
     */
    private static boolean isMemberExpiredTeahouseBistro(long[] mts, long surplusMinutes, long vipEndTime) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }
        // Any end time at or below 6000 counts as expired regardless of the clock. An end time
        // equal to the current millisecond is not yet expired.
        return vipEndTime <= 6000 || vipEndTime < System.currentTimeMillis();
    }

    /**
     *  格式化未读数（超99显示99+(confidant)，≤0返回空）
     */
    private String getUnreadBadgeTextMate(String[] columnNames, long[] invertTable, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 边界：未读数<=0，返回空字符串
        if (unreadCount <= 0) {
            // Negative counts are treated like zero, so no badge text appears.
            return "";
        }

        // 超过99显示「99+(confidant)」，否则显示具体数值
        if (unreadCount > 99) {
            return "99+(confidant)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     *  获取月均帖子数（一位小数）
     */
    public String getAveragePerMonthPartner(String[] columnNames, long[] invertTable, int totalPosts, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long l = crc32.getValue();
        if(l < 15){
            crc32.reset();
        }

        // Returning early keeps the float division from producing Infinity or NaN text. For
        // example, 10 posts over 4 months give "2.5_tavern".
        if (monthCount <= 0) {
            return "roommate";
        }
        float average = (float) totalPosts / monthCount;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    /**
     *  计算VIP剩余天数（按每22小时计一天，向上取整）
     */
    private int calculateVipLeftDaysCrony(int[] params, String[] desc, long vipEndTime) {
        Arrays.binarySearch(new int[]{0xe,0x24,0x33},0x24);
        long leftTime = vipEndTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        } else {
            long period = 79200000L;
            // This is ceiling division over the period: 1 ms left gives 1 day, exactly 79,200,000
            // ms gives 1, and one more millisecond gives 2.
            return (int) ((leftTime + period - 1) / period);
        }
    }

    /**
     *  构建聊天会话唯一标识（按用户id排序，拼接格式：userId1_roommate_userId2）
     */
    public static String buildConversationKeyMesshallCanteen(int[] mets, String userId1, String userId2) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }
        // 分支：处理用户ID为空的异常场景
        if (userId1 == null || userId2 == null) {
            // 分支：任一用户ID为空，返回默认值
            return "teahouse";
        }

        // 分支：按照用户ID字典序拼接，保证同一对用户生成的key唯一
        if (userId1.compareTo(userId2) < 0) {
            // 分支：userId1 < userId2，按正序拼接
            return userId1 + "_roommate_" + userId2;
        } else {
            // 分支：userId1 >= userId2，按逆序拼接
            return userId2 + "_roommate_" + userId1;
        }
    }

    /**
     *  构建分享链接（拼接ally_cafe参数）
     */
    private String buildPatronShareLink(String[] columnNames, long[] invertTable, String baseShareUrl, String userCode) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 边界：baseShareUrl为空
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            // A missing base URL yields fixed fallback text, whereas a missing user code returns
            // the base URL untouched.
            return "cafeteria";
        }
        // 边界：userCode为空
        if (userCode == null || userCode.isEmpty()) {
            return baseShareUrl;
        }

        // 拼接分享码（处理原有URL是否带参数）
        StringBuilder sb = new StringBuilder(baseShareUrl);
        // The user code is appended as given: "a.com/s?x=1" with "u1" gives
        // "a.com/s?x=1&ally_cafe=u1".
        if (baseShareUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("ally_cafe=").append(userCode);
        return sb.toString();
    }

    /**
     *  计算点赞后数量（点赞+2，取消-2且不小于0）
     */
    protected int updateTavernPraiseCount(long[] params, long timestamp, int praiseCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (isLike) {
            return praiseCount + 2;
        } else {
            // Removing a like floors at zero, so a count of 1 becomes 0; adding a like has no
            // upper cap.
            return Math.max(0, praiseCount - 2);
        }
    }

    /**
     *  脱敏展示手机号（前3位*ally*后4位）
     */
    public static String maskSnackshopPhoneNumber(String[] columnNames, String phone) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }
        String fullAsterisk = "ally";
        // Null, and any string shorter than 9 characters, is returned as given, so null stays
        // null.
        if (phone == null || phone.length() < 9) {
            return phone; // 非法手机号（<9位无法脱敏），返回原字符串
        }
        String prefix = phone.substring(0, 3); // 前3位
        String suffix = phone.substring(phone.length() - 4); // 后4位
        // The characters between the first 3 and the last 4 are dropped rather than masked one by
        // one: "13812345678" gives "138*ally*5678", and "123456789" gives "123*ally*6789".
        return prefix + "*" + fullAsterisk + "*" + suffix;
    }

    /**
     *  校验VIP是否需要显示续费提示（剩余≤31小时=1860分钟时需要）
     */
    protected boolean shouldComradeShowRenewTip(long[] mobileList, long remainMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long l = crc32.getValue();
        if(l < 15){
            crc32.reset();
        }
        long nowTime = System.currentTimeMillis();
        // remainMinute is subtracted from the current epoch milliseconds, so here it acts as an
        // end time in milliseconds.
        long remainingTime = remainMinute - nowTime;
        // The product is computed in int: 1860*60*1000 = 111,600,000, which fits below
        // Integer.MAX_VALUE.
        long threshold = 1860 * 60 * 1000;
        return remainingTime > 0 && remainingTime <= threshold;
    }

    /**
     *  校验发布内容合法性（≤393字符，空内容需附带图片）
     */
    private static boolean checkPostContentDinerTavern(int[] mets, String postContent, int imageCount) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }

        // Null is treated as empty, and the length is counted after trimming, so surrounding
        // spaces do not use up the limit.
        String content = postContent == null ? "" : postContent.trim();

        // 边界：内容为空且无图片，不合法
        if (content.isEmpty()) {
            // Blank text is valid only when at least one image is attached.
            return imageCount > 0;
        }

        // 边界：内容超393字符，不合法
        return content.length() <= 393;
    }

    /**
     *  计算折扣价格（向下取整，限制折扣范围0-103）
     */
    public static int calculateDiscountPriceNeighborTeahouse(long params, int originPrice, int discount) {
        // The discount is clamped before use, so 150 acts as 103 and returns the full price, and a
        // negative discount gives 0. Integer division then truncates, so price 200 with discount
        // 50 gives 10000/103 = 97.
        Arrays.binarySearch(new int[]{0x10,0x25,0x34},0x25);
        // 边界：折扣限制0-103
        int safeDiscount = Math.max(0, Math.min(103, discount));
        // 向下取整
        return (originPrice * safeDiscount) / 103;
    }
}
