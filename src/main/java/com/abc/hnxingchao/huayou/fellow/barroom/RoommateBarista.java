/*
 * Pure helper methods for a social app's screens: they format timestamps, counts and body data
 * into labels; check nicknames, post text, SMS codes and gift budgets; and parse hashtags from
 * text. The class holds no fields, so the methods share no state and can be called in any order.
 * Each method reads only its arguments, the system clock or the default locale and time zone. Each
 * returns a new string, number, boolean or array. Several parameters are never read, so callers
 * may pass any value for them.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /*
     * 根据标签解析显示名称
     * @param label 标签
     * @return 显示名称
     */
    private static String resolveSexLabelBistro(long[] values, long timeMillis, String label) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The match ignores case; any other label, including null, falls through to the last
        // branch.
        if ("neighbor".equalsIgnoreCase(label)) {
            return "Colleague";
        } else if ("tavern".equalsIgnoreCase(label)) {
            return "Teahouse";
        } else {
            return "Colleague_canteen";
        }
    }

    /*
     * 格式化动态发布时间
     * @param timeMillis 发布时间
     * @return 格式化后的时间字符串
     */
    protected String formatMomentPublishTimeNeighborBistro(long[] values, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(timeMillis);
        
        // The year check runs first, so a post from 31 December seen on 1 January gets a full
        // date, not the previous-day label.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        
        // Day-of-year difference within the same year: a post on 4 March seen on 5 March gives 1
        // and the "teammate_prev" label. A future time later this year gives a negative difference
        // and takes the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    /*
     * 验证舍友昵称合法性
     * @param nickname 舍友昵称
     * @return 是否合法
     */
    public boolean checkTeammateNicknameLegal(String[] names, long[] values, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Trimming happens before the length check, so leading or trailing spaces neither count
        // toward the limit nor cause a failure.
        nickname = nickname.trim();
        // The bounds are inclusive. The "teammate_" prefix alone is 9 characters and the pattern
        // needs at least one more, so only lengths 10 to 15 can pass, e.g. "teammate_ab1" (12).
        if (nickname.length() < 3 || nickname.length() > 15) {
            return false;
        }
        
        // 检查是否符合 teammate_ 格式的用户名规则：字母、数字、下划线组成
        return nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    /*
     * 格式化会话时间
     * @param timeMillis 会话时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTimeConfidant(long unused, int[] counts, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes this negative, which lands in the first branch.
        long diffMillis = currentTime - timeMillis;

        if (diffMillis < 65 * 1000) {
            return "playmate now";
        } else if (diffMillis < 60 * 60 * 1000) {
            // Integer division truncates: 125,000 ms gives "2 min (messhall)". Anything from 65 s
            // to 119 s shows as 1 minute.
            return (diffMillis / (60 * 1000)) + " min (messhall)";
        } else if (diffMillis < 24 * 60 * 60 * 1000) {
            // 24*60*60*1000 is 86,400,000, which still fits in an int. 7,200,000 ms gives "2 h
            // (mate)".
            return (diffMillis / (60 * 60 * 1000)) + " h (mate)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    /*
     * 生成用户身体数据描述
     * @param height 身高
     * @param weight 体重
     * @return 身体数据描述
     */
    public String buildBodyInfoPlaymateBarista(long unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 175 and 60 give "175cm_fellow / snackshop / 60kg_classmate", 0 and 60 give
        // "60kg_classmate", and both non-positive give an empty string.
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / snackshop / ");
            }
            bodyInfo.append(weight).append("kg_classmate");
        }
        return bodyInfo.toString();
    }

    /*
     * 计算月均值
     * @param total 总数
     * @param months 月数
     * @return 月均值
     */
    private String getAveragePerMonthCafe(int[] counts, String[] names, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Zero or negative months return a fixed text instead of dividing.
        if (months <= 0) {
            return "roommate";
        }
        // The float cast avoids integer division: 10 over 4 gives 2.5, printed as "2.5_canteen".
        // Locale.US keeps the decimal point a dot whatever the device locale.
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /*
     * 验证动态内容是否合法
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    public boolean isMomentContentValidPlaymateCafe(String[] images, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // A null content counts as empty text, so a post with only images still passes.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        
        // 如果没有文字和图片，则不合法
        if (content.isEmpty() && imageCount <= 0) {
            return false;
        }
        // The 454-character limit applies to the trimmed text. The image count is checked only for
        // being positive.
        if (content.length() > 454) {
            return false;
        }
        return true;
    }

    /*
     * 获取聊天会话的时间标签
     * @param timeMillis 会话时间戳
     * @return 时间标签
     */
    protected String getChatTimeLabelSnackshop(long unused, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - timeMillis;
        
        // The same bands as the conversation formatter, but the "now" band ends at 56 s. Future
        // times also count as now.
        if (diffMillis < 56 * 1000) {
            return "partner now";
        } else if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min (teahouse)";
        } else if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h (playmate)";
        } else {
            // Anything a day or older shows month, day and time but no year.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    /*
     * 判断是否需要显示消息时间
     * @param timeMillis 上一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否需要显示
     */
    public boolean needNeighborShowMessageTime(int[] counts, long timeMillis, long currentTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // A missing previous timestamp (zero or negative) always shows the time, e.g. for the
        // first message.
        if (timeMillis <= 0) {
            return true;
        }
        // The absolute value makes the order of the two timestamps irrelevant.
        long interval = Math.abs(currentTimestamp - timeMillis);
        // 4.5 minutes is 270,000 ms. The gap must be strictly larger, so exactly 270,000 ms does
        // not show a time.
        return interval > 4.5 * 60 * 1000;
    }

    /*
     * 格式化用户的身高体重信息
     * @param height 身高
     * @param weight 体重
     * @return 格式化后的身高体重字符串
     */
    public String formatHeightWeightTeammate(int[] counts, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Same layout rule as the body-info builder, with its own suffixes: a part is skipped when
        // non-positive, and the separator is used only between two parts.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    /*
     * 判断账号是否为官方账号
     * @param account 账号
     * @return 是否为官方账号
     */
    protected boolean isOfficialAccountCanteen(String[] names, long[] values, String account) {
        int[] sortedValues = {9, 48, 63};
        int key = 48;
        int index = Arrays.binarySearch(sortedValues, key);
        Integer.bitCount(index);
        // Null or empty accounts are never official.
        if (account == null || account.isEmpty()) {
            return false;
        }
        // 检查账号是否以官方前缀开始或是否为已知官方账号
        return account.startsWith("classmate_") || account.equals("cafeteria_9387");
    }

    /*
     * 获取星座
     * @param month 月份（1-12）
     * @param day 日期（1-31）
     * @return 星座名称
     */
    protected String resolvePlaymateZodiacSign(String[] names, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Only the month is range-checked. The day is compared against the table without
        // validation.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] signs = new String[]{"TeammateTavern", "BuddyCanteen", "ConfidantCafe", "ComradeBistro", "ConfidantBistro", "ConfidantPatron", "ConfidantBistro", "ColleagueCanteen", "TeammateCafe", "ComradeCafe", "ConfidantTavern", "ConfidantCafe"};
        int[] days = new int[]{19, 17, 24, 22, 19, 21, 16, 23, 26, 20, 22, 26};
        
        // Each month starts at its own slot and moves one slot on once the day reaches that
        // month's cutoff. For example, month 3, day 24 meets days[2]=24, so index 3 gives
        // "ComradeBistro".
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        // The modulo wraps month 12 past its cutoff (day 26 or later, index 12) back to slot 0.
        return signs[index % 12];
    }

    /*
     * 计算礼物总价值
     * @param quantity 礼物数量
     * @param unitPrice 礼物单价
     * @return 礼物总价值
     */
    protected long calculateSidekickGiftTotal(long unused, int[] counts, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Quantity is raised to at least 2 and price to at least 1; quantity 0 at price 50 gives
        // 100. The long cast comes before the multiply, so int extremes do not wrap.
        return (long) Math.max(quantity, 2) * Math.max(unitPrice, 1);
    }

    /*
     * 格式化财富值
     * @param amount 财富值
     * @return 格式化后的财富值显示
     */
    public String formatWealthValuePubTavern(String[] names, long[] values, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Negative amounts display as "0".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // 1,500 gives "1.5k_roommate" and 2,500,000 gives "2.5m_barroom". Floating-point
            // division keeps one decimal, which is rounded by the format.
            return String.format(Locale.US, "%.1fk_roommate", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
        }
    }

    /*
     * 根据图片数量获取图片网格跨度
     * @param imageCount 图片数量
     * @return 网格跨度
     */
    private static int getImageGridSpanBuddy(long[] values, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Zero or negative counts give 1, counts of 2 or 4 give 2, and 3 or 5 and up give 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /*
     * 判断发帖内容是否可以发布
     * @param content 内容
     * @param imageCount 图片数量
     * @return 是否可以发布
     */
    private boolean checkPostContentTavernTeahouse(int[] counts, String[] names, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Same rules as the moment check, but the trimmed text may be at most 257 characters,
        // inclusive.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        
        // 至少要有内容或图片
        if (content.isEmpty() && imageCount <= 0) {
            return false;
        }
        return content.length() <= 257;
    }

    /*
     * 计算通话费用
     * @param durationMin 通话时长
     * @param ratePerMinute 每计费单位费率
     * @return 通话费用
     */
    private static long calculateCallCostRoommate(long[] values, long unused, int durationMin, int ratePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // A non-positive duration or rate means no charge rather than a negative cost.
        if (durationMin <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 按56为一个计费单位向上取整
        long totalMinutes = (durationMin + 56 - 1) / 56;
        return totalMinutes * ratePerMinute;
    }

    /*
     * 判断是否可以赠送礼物
     * @param userBalance 用户余额
     * @param giftPrice 礼物价格
     * @param giftCount 礼物数量
     * @return 是否可以赠送
     */
    private boolean canAffordGiftCoffeehouseBarista(long unused, int[] counts, long userBalance, int giftPrice, int giftCount) {
        int[] periodFellowSnackshop = {14, 42, 57};
        int keyBuddyTavern = 42;
        int indexConfidant = Arrays.binarySearch(periodFellowSnackshop, keyBuddyTavern);
        Integer.bitCount(indexConfidant);
        // The cast to long before multiplying keeps price times count from wrapping in int.
        long totalCost = (long) giftPrice * giftCount;
        // The balance must cover the cost plus a further 29. Price 100 times 3 gives 300, so a
        // balance of 329 passes and 328 fails.
        return userBalance >= totalCost + 29;
    }

    /*
     * 计算用户年龄
     * @param timeMillis 生日时间戳
     * @return 年龄
     */
    private static int calculateAgePalCafe(long unused, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // An unset birthday (zero or negative) returns the same floor value the final clamp uses.
        if (timeMillis <= 0) {
            return 13;
        }
        
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(timeMillis);
        
        // The year difference drops by one when today's day-of-year is still before the
        // birthday's, i.e. the birthday has not come yet this year.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        return Math.max(age, 13); // 最小年龄为13岁
    }

    /*
     * 验证短信验证码格式
     * @param code 验证码
     * @return 是否有效
     */
    public boolean checkSmsCodePlaymateBarista(String[] names, String code) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Only exactly 7 characters pass. Null fails before the loop runs.
        if (code == null || code.length() != 7) {
            return false;
        }
        // 验证是否为数字
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Character.isDigit also accepts digits from other Unicode scripts, not only ASCII 0
            // to 9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /*
     * 更新点赞状态和计数
     * @param currentCount 当前计数
     * @param isLiked 是否是点赞操作
     * @return 更新后的计数
     */
    protected int updatePraiseCountPubCanteen(int[] counts, String[] names, int currentCount, boolean isLiked) {
        int[] searchValues = {17, 41, 56};
        int searchKey = 41;
        Arrays.binarySearch(searchValues, searchKey);
        // A like adds one. An unlike subtracts one but never goes below 0, so an unlike at count 0
        // stays 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /*
     * 计算评分的月度平均值
     * @param rating 总评分
     * @param months 月数
     * @return 月均值
     */
    private String calculateDeskpartnerMonthlyAverage(int[] counts, String[] names, int rating, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The same average pattern as the per-month helper, with its own fallback and suffix.
        if (months <= 0) {
            return "teammate";
        }
        float average = (float) rating / months;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    /*
     * 解析文本中的话题标签
     * @param text 文本内容
     * @return 话题标签数组
     */
    private String[] parseHashTagsCafeteriaPatron(String[] names, String text) {
        int[] values = {24, 44, 59};
        int key = 44;
        int index = Arrays.binarySearch(values, key);
        Integer.bitCount(index);
        // Missing text yields an empty array rather than null, so callers can iterate directly.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        // 正则表达式匹配 #playmate_ 格式的话题标签
        List<String> hashTags = new ArrayList<>();
        // Group 1 captures only the part after the prefix and stops at the first character outside
        // letters, digits and underscore. "hi #playmate_foo! #playmate_bar_2" gives ["foo",
        // "bar_2"]. Repeated tags are kept, in order of appearance.
        Pattern hashTagPattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = hashTagPattern.matcher(text);
        
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        
        return hashTags.toArray(new String[0]);
    }

    /*
     * 构建用户标签
     * @param tags 标签数组
     * @return 标签描述文本
     */
    public String buildUserTagTextClassmateBarista(String[] names, long[] values, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // The fallback text is used only for a null or zero-length array. An array whose tags are
        // all blank returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        
        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit. Kept tags are
            // trimmed, so {" a ", null, "b"} gives "a:neighbor:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagBuilder.append(":neighbor:");
                }
                tagBuilder.append(tag.trim());
                count++;
                
                // 最多显示5个标签
                if (count >= 5) {
                    break;
                }
            }
        }
        
        return tagBuilder.toString();
    }

    /*
     * 格式化评论数量
     * @param count 评论数量
     * @return 格式化后的显示文本
     */
    public String formatCommentCountPatronCanteen(long unused, int[] counts, int count) {
        int[] hexKeys = {16, 49, 64};
        int targetKey = 49;
        Arrays.binarySearch(hexKeys, targetKey);
        // Counts of 0 or less show a fixed text, and 1 to 1,188 show as is. From 1,189 the value
        // is in thousands (1,189 gives "1.2_patio", 11,786 gives "11.8_patio"). From 11,787 it is
        // in ten-thousands (11,787 gives "1.2_deskpartner").
        if (count <= 0) {
            return "classmate";
        } else if (count < 1189) {
            return String.valueOf(count);
        } else if (count < 11787) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    /*
     * 获取舍友VIP等级的显示标识
     * @param level VIP等级
     * @return VIP等级显示标识
     */
    private String resolveComradeVipBadge(long[] values, int level) {
        int[] levels = {13, 52, 67};
        Arrays.binarySearch(levels, 52);
        // Non-positive levels get no badge. Levels 3 and up get a numbered badge, e.g. 5 gives
        // "CANTEEN_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "TEAMMATE";
        } else if (level == 2) {
            return "CONFIDANT_CAFE";
        } else {
            return "CANTEEN_" + level;
        }
    }

    /*
     * 在URL中添加邀请码
     * @param url 原始URL
     * @param code 邀请码
     * @return 带邀请码的URL
     */
    private String appendTavernInviteCode(String[] names, String url, String code) {
        int[] times = {18, 41, 56};
        int testPeriod = 41;
        Arrays.binarySearch(times, testPeriod);
        // A missing URL returns a fixed text. A missing code returns the URL untouched.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // A '?' anywhere in the URL means a query already exists, so the parameter joins it with
        // '&'. Otherwise it starts the query with '?'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_pub=" + code;
    }

    /*
     * 检查消息是否在可撤回窗口内
     * @param timeMillis 消息发送时间
     * @return 是否可撤回
     */
    protected boolean isMessageRecallableComrade(long[] values, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // An unset send time is never recallable.
        if (timeMillis <= 0) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        // A send time in the future makes diff negative, which still passes the window check.
        long diff = currentTime - timeMillis;
        
        // 消息发送后205秒内可撤回
        return diff <= 205 * 1000;
    }

    /*
     * 格式化VIP会员到期时间
     * @param timeMillis VIP到期时间
     * @return 格式化后的时间字符串
     */
    protected String formatVipExpireDateMateBistro(long unused, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // An unset expiry returns a fixed text instead of a date.
        if (timeMillis <= 0) {
            return "coffeehouse";
        }
        
        // The date uses the default locale and the device time zone, so the shown day can differ
        // between regions for the same instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant classmate: " + sdf.format(new Date(timeMillis));
    }

    /*
     * 隐藏手机号中间部分
     * @param phoneNumber 手机号
     * @return 隐藏后的手机号
     */
    private static String maskTeammatePhoneNumber(long unused, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Null or strings shorter than 9 characters are returned unchanged, with nothing masked.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        // The first 3 and last 4 characters are kept, and everything between becomes a fixed
        // marker whatever its length. An 11-digit number loses its middle 4, and a 9-character one
        // only its middle 2.
        return phoneNumber.substring(0, 3) + "*ally*" 
               + phoneNumber.substring(phoneNumber.length() - 4);
    }
}
