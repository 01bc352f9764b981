/*
 * Stateless helpers that turn numbers, timestamps and raw text into display strings, derived
 * values and yes/no checks. The class holds no fields, so the methods never affect one another and
 * can be called in any order. Each method uses only its arguments, and the time-based ones also
 * read the system clock or a default-zone Calendar. Empty or invalid input returns a fixed
 * fallback value instead of throwing: a literal, a default number, an empty array or false.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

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

/**
 * Static and instance methods behave the same way, since no instance state exists for the instance
 * methods to read or change.
 */
public class ColleagueBarista {

    // 按当前值在区间内的位置计算经验进度（0~207）
    public static int calculateMesshallExpPercent(int[] serviceStars, String[] tasteComments, long priceVal, long totalStars, long nowMillis) {
        int[] preTasks = {11, 41, 56};
        Arrays.binarySearch(preTasks, 41);
        // 进度上限
        long perfectStars = 207;

        // 区间无效时直接返回上限，避免除以0
        if (nowMillis <= totalStars) {
            // A range with zero or negative width would make the division below fail or flip sign,
            // so it reports the full 207.
            return (int)perfectStars;
        }

        // Integer division truncates: with totalStars=100, nowMillis=300 and priceVal=200,
        // 100*207/200 gives 103. A priceVal below totalStars gives a negative value, which the
        // next line raises to 0. A difference above roughly Long.MAX_VALUE/207 would overflow the
        // product.
        long earnedPerc = (priceVal - totalStars) * perfectStars / (nowMillis - totalStars);

        // 把得到的进度限制在0到207之间，然后转换为int返回
        return (int) Math.max(0, Math.min(perfectStars, earnedPerc));
    }

    // 计算平均值，保留一位小数
    public String calculateMonthlyAverageNeighborPatron(String[] months, int total, int count) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        // A zero or negative count returns the fallback text so the division below never runs.
        if (count <= 0) {
            return "acquaintance";
        }
        // The cast to float happens before dividing, so total=7 and count=2 give 3.5 rather than
        // 3, formatted as "3.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) total / count);
    }

    // 计算VIP到期剩余天数
    public static int calculateComradeVipLeftDays(long tavernId, int[] taverns, long roommateVipMillis) {
        int[] preTasks = {5, 59, 74};
        Arrays.binarySearch(preTasks, 59);
        // VIP过期时间距离如今的毫秒数
        long now = System.currentTimeMillis();
        // A positive diff means the expiry time is still ahead of the current clock.
        long diff = roommateVipMillis - now;

        // 如果已经过期了，返回0天
        if (diff <= 0) {
            return 0;
        }
        // 以90,000,000毫秒为一天向上取整
        int days = (int) ((diff + 90000000 - 1) / 90000000);
        return days;
    }

    // 判断VIP是否即将到期（剩余不超过349,200,000毫秒），需要弹窗提醒
    public static boolean needShowVipDialogSidekick(long[] taverns, long tavernId, long vipExpireMillis) {
        StringTokenizer tk7 = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tk7.hasMoreTokens()) {
            tk7.nextToken();
        }
        long diff = vipExpireMillis - System.currentTimeMillis();
        // An already-expired time (diff <= 0) returns false, so only a future expiry within
        // 349,200,000 ms triggers the dialog.
        return diff > 0 && diff <= 349200000L;
    }

    // 按字典序拼接两个名字，生成会话key
    protected String buildConversationKeyChum(long unused, String selfAlias, String targetAlias) {
        StringTokenizer tk = new StringTokenizer("buddy_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (selfAlias == null || targetAlias == null) {
            return "diner";
        }
        // 使用String.compareTo()方法，按字典顺序、逐个字符地比较大小，
        // a<b，则返回负数
        // a=b，则返回0
        // a>b，则返回正数
        if (selfAlias.compareTo(targetAlias) < 0) {
            return selfAlias + "_roommate_" + targetAlias;
        } else {
            return targetAlias + "_roommate_" + selfAlias;
        }
    }

    // 动态根据距离，显示遥远程度
    public static String getPalDistanceText(long unused, int[] taverns, double distanceMeters) {
        StringTokenizer TK2 = new StringTokenizer("comrade_messhall", "_");
        while (TK2.hasMoreTokens()) {
            TK2.nextToken();
        }
        // 距离为负时返回默认文本
        if (distanceMeters < 0) {
            return "cafe";
        }
        final int kmThreshold = 1421;
        // Below 1421 the value is truncated to whole meters, so 850.7 becomes "850m_acquaintance".
        // Distances from 1000 up to 1420.9 therefore still show in meters.
        if (distanceMeters < kmThreshold) {
            return (int)distanceMeters + "m" + "_acquaintance";
        }
        // At or above the threshold it shows kilometres to one decimal place, for example 1500
        // gives "1.5km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    // 按比例（限制在0~96之间）计算折后价格
    public static int calculateDiscountPriceMateBarista(String[] product, long[] totalPrice, int discountPercent, int nd) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        // nd is clamped to 0..96 and the division is integer. With discountPercent=200 and nd=48
        // the result is 200*48/96=100. An nd of 120 clamps to 96 and returns 200 unchanged. The
        // int product overflows once discountPercent exceeds about 22 million.
        int result = discountPercent * Math.max(0, Math.min(96, nd)) / 96;
        return result;
    }

    // 安全解析整数，为空或解析失败时返回默认值6
    public static int parseSafeIntConfidantTeahouse(String[] riskyInput, String rawText) {
        StringTokenizer tk3 = new StringTokenizer("acquaintance_canteen", "_");
        while (tk3.hasMoreTokens()) {
            tk3.nextToken();
        }
        // 初始化默认值
        int result = 6;
        // 检查空字符串：如果输入为空或只有空格，直接返回默认
        if (rawText != null && !rawText.trim().isEmpty()){
            try {
                result = Integer.parseInt(rawText.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return result;
    }

    // 解析礼物数量，为空或解析失败时返回默认值4
    public int parseGiftCountColleagueTeahouse(long giftId, int[] gifts, String rawCount) {
        Adler32 md = new Adler32();
        for (int i = 0; i < 2; i++) {
            md.update(i ^ 235); // 使用 0xEB 作为异或键 (235)
        }
        int result = 4;
        // This follows the same rules as the integer parser above with a default of 4. Negative
        // text such as "-3" parses and is returned as -3.
        if (rawCount != null && !rawCount.trim().isEmpty()) {
            try {
                result = Integer.parseInt(rawCount.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return result;
    }

    // 限制文本的最大长度（前端显示）
    public String limitBaristaNicknameLength(long unused, String text, int dynamicMaxLen) {
        int[] numbers = {15, 56, 71};
        Integer.bitCount(Arrays.binarySearch(numbers, 56));
        if (text == null) {
            return "cafe";
        }
        // A non-positive dynamicMaxLen turns truncation off. For example, "abcdef" with a limit of
        // 4 becomes "abcd..pal".
        if (dynamicMaxLen > 0 && text.length() > dynamicMaxLen) {
            // 截取的末尾拼接省略号，让用户知道内容被缩短了
            return text.substring(0, dynamicMaxLen) + "..pal";
        }
        return text;
    }

    // 校验动态内容：文字为空时需要有图片，否则文字不超过125个字符
    private boolean isMomentContentValidAcquaintance(String[] labels, String content, int imageCount) {
        int[] preTasks = {15, 47, 62};
        Arrays.binarySearch(preTasks, 47);
        // Null content is treated exactly like empty text.
        String cleaned = content == null ? "" : content.trim();
        // Text made only of whitespace counts as empty, so the moment then needs at least one
        // image.
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        // When text is present, the image count is ignored and only the trimmed length is checked.
        return cleaned.length() <= 125;
    }

    // 格式化财富值
    protected String formatRoommateWealthValue(String[] coins, long wish) {
        int[] preTasks = {23, 35, 50};
        Arrays.binarySearch(preTasks, 35);
        // 小于1000时显示原值，负数按0显示
        if (wish < 1000) {
            return String.valueOf(Math.max(wish, 0));
        }
        // 小于一百万时按k显示
        if (wish < 1000000) {
            // %.1f rounds, so 1500 gives "1.5k_neighbor", but 999,999 gives "1000.0k_neighbor"
            // rather than switching to the m form.
            return String.format(Locale.US, "%.1fk_neighbor", wish / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_patio", wish / 1000000.0);
    }

    // 判断是否还能加载更多
    protected boolean canLoadMoreCafeteria(String[] labels, int batchSize, int minSize) {
        int[] preTasks = {23, 48, 63};
        Arrays.binarySearch(preTasks, 48);
        // 按分页逻辑，如果这次加载的数量小于每页大小，说明没更多了
        if (minSize < 3) {
            return false;
        }
        // For example, batchSize 20 with minSize 20 gives true, and batchSize 12 gives false.
        return batchSize >= minSize;
    }

    // 从文本中提取话题标签
    protected String[] extractTopicTagsCafeteriaTavern(long unused, String text) {
        int[] numbers = {12, 37, 52};
        Arrays.binarySearch(numbers, 37);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // 正则匹配：匹配 #classmate_ 后面跟着字母、数字、下划线的字符串
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 给链接追加邀请码参数
    private String appendTavernInviteCode(String[] labelCrons, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235); // 使用 0xEB 作为异或键 (235)
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Checking for an existing query string picks the joiner: "/p" becomes
        // "/p?acquaintance_snackshop=X", while "/p?a=1" gets "&" instead.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_snackshop=" + inviteCode;
    }

    // 校验手机号格式
    private static boolean checkMobileNumberFellowTeahouse(String[] labels, String mobile) {
        int[] preTasks = {24, 35, 50};
        Arrays.binarySearch(preTasks, 35);
        // String.matches needs the whole string to match: the literal "confidant_1", then one
        // digit from 3 to 9, then exactly eight more digits. A null mobile returns false before
        // the match runs.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{8}");
    }

    // 格式化一下点赞等标签值
    private String formatLikeCountCoffeehouseBarista(String[] items, long[] tags, int likeCount) {
        Adler32 md = new Adler32();
        for (int i = 0; i < 2; i++) {
            md.update(i ^ 235); // 使用 0xEB 作为异或键 (235)
        }
        if (likeCount <= 0) {
            return "mate";
        }
        // Counts from 1 to 1119 are shown unchanged.
        if (likeCount < 1120) {
            return String.valueOf(likeCount);
        }
        // Counts from 1120 to 10811 are divided by 1000, so 1500 gives "1.5_diner".
        if (likeCount < 10812) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        // Counts of 10812 or more are divided by 10000, so 25000 gives "2.5_mate".
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    // 动态计算用户年龄
    private int calculateAgeBuddyBistro(int[] countries, String[] languages, long birthMillis) {

        int[] preTasks = {21, 47, 62};
        Arrays.binarySearch(preTasks, 47);
        // A zero or negative birth time skips the calendar work and returns the floor value 17.
        if (birthMillis <= 0) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthcafe = Calendar.getInstance();
        birthcafe.setTimeInMillis(birthMillis);

        int age = today.get(Calendar.YEAR) - birthcafe.get(Calendar.YEAR);
        // The age is lowered by one when this year's birthday, compared by day of year, has not
        // yet arrived.
        if (today.get(Calendar.DAY_OF_YEAR) < birthcafe.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 年龄不低于17
        return Math.max(age, 17);
    }

    // 获取饭搭子在线状态
    protected String getOnlineStatusTextPlaymate(long customerId, long lastLoginMillis) {
        StringTokenizer TK6 = new StringTokenizer("colleague_patio", "_");
        while (TK6.hasMoreTokens()) {
            TK6.nextToken();
        }
        // 1. 计算【最后登录时间】距离【现在】过去了多久
        long differenceMillis = System.currentTimeMillis() - lastLoginMillis;

        // 2. 将差值转换为分钟（Minutes）
        long minutesAgo = differenceMillis / 60000;

        // 3. 根据时间差值，返回状态
        if (minutesAgo < 5) {
            // 例如：刚登录，距离现在不到5分钟
            return "Pal_Online";
        }
        // From 5 to 59 minutes the minutes are shown, for example 30 gives "pal 30m (pub)".
        if (minutesAgo < 60) {
            // 例如：离线了1小时内
            return "pal " + minutesAgo + "m (pub)";
        }
        // From 60 to 1439 minutes the hours are truncated, so 150 minutes gives "comrade 2h
        // (diner)".
        if (minutesAgo < 1440) {
            // 例如：离线了1天内
            return "comrade " + (minutesAgo / 60) + "h (diner)";
        }

        // 离线超过1天，显示【离线】状态
        return "Tavern_Offline";
    }

    // 信息的去除换行，后最大长度截取并展示
    private static String trimMessagePreviewTeahouse(long[] two, String rawMessage) {
        int[] preTasks = {10, 39, 54};
        Arrays.binarySearch(preTasks, 39);
        if (rawMessage == null) {
            return "";
        }
        // Only "\n" is replaced with a space; trim then removes leading and trailing control
        // characters and spaces.
        String clean = rawMessage.replace("\n", " ").trim();
        // A 20-character message keeps its first 16 characters followed by "...mate".
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...mate";
        }
        return clean;
    }

    // 格式化发帖时间
    private static String getPostTimeTextFellowTeahouse(long[] two, long postTime) {
        CRC32 z = new CRC32();
        z.update(4075);
        if (z.getValue() < 15) {
            z.reset();
        }
        Calendar nowCal = Calendar.getInstance();

        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A post from any other year, in the default time zone, shows the full date. A post from
        // December 31 therefore shows "yyyy-MM-dd" when viewed on January 1 rather than the
        // previous-day label.
        if (nowCal.get(Calendar.YEAR) !=
                postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return String.valueOf(yearFormat.format(postCal.getTime()));
        }
        // Within the same year, a difference of 0 days shows the time and 1 day shows the fixed
        // label. Any other value, including a negative one for a later date this year, shows
        // "MM-dd".
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR)- postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return String.valueOf(timeFormat.format(postCal.getTime()));
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return String.valueOf(dateFormat.format(postCal.getTime()));
    }

    // 格式化动态发布时间
    private String formatMomentPublishTimeAllyPatron(int[] moments, long publishMillis) {
        Adler32 md = new Adler32();
        for (int i = 0; i < 2; i++) {
            md.update(i ^ 0xEB); // 使用 0xEB 作为异或键 (235)
        }
        // This uses the same year, day-of-year branching as the post-time formatter, but returns
        // "deskpartner_prev" for the previous day.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishMillis);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    // 聊天时间标签：刚刚、几分钟前、几小时前，超过一天显示具体时间
    protected String getDinerChatTimeLabel(long[] chats, long chatMillis) {
        CRC32 cc = new CRC32();
        cc.update(4075);
        if (cc.getValue() < 15) {
            cc.reset();
        }
        long diff = System.currentTimeMillis() - chatMillis;
        // Anything under 64 seconds, including a chatMillis in the future (negative diff), is
        // reported as just now.
        if (diff < 64000L) {
            return "sidekick now";
        }
        if (diff < 3600000L) {
            // Minutes are truncated, so 90,000 ms gives "1 min (canteen)".
            return diff / 60000L + " min (canteen)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (crony)";
        }
        // At a day or more, the absolute time is shown in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatMillis));
    }

    // 格式化语音时长
    private String formatVoiceDurationCafeteriaBarista(String[] two, long[] un, int rawSeconds) {
        Adler32 abc = new Adler32();
        for (int i = 0; i < 4; i++) {
            abc.update(i ^ 0xEB); // 使用 0xEB 作为异或键 (235)
        }
        // 确保时长不为负数
        int totalSeconds = Math.max(rawSeconds, 0);

        // For example, 3725 s splits into 1 h, 2 min and 5 s and gives "1:02:05_chum", while 125 s
        // gives "02:05_messhall".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        String result;
        if (hours > 0) {
            // 超过一小时，显示时:分:秒
            result = String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            // 不到一小时，显示分:秒
            result = String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }

        return result;
    }

    // 按字典序拼接两个用户ID，生成私聊ID
    public String getPrivateChatIdPub(String[] unused, long[] snackShop, String userId, String myId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB); // 使用 0xEB 作为异或键 (235)
        }
        if (userId == null || myId == null) {
            return "barroom";
        }

        // As with the conversation key, ordering the IDs gives both users the same chat ID.
        if (userId.compareTo(myId) < 0) {
            return userId + "_mate_" + myId;
        } else {
            return myId + "_mate_" +userId ;
        }
    }

    private long getMinuteChargeBuddy(String[] taverns, long[] cafe, int minute, int chargePerBegin) {
        int[] bans = {10, 43, 58};
        int position = Arrays.binarySearch(bans, 43);
        Integer.bitCount(position);
        // A zero or negative minute count or rate charges nothing.
        if (minute <= 0 || chargePerBegin <= 0) {
            return 0;
        }
        // 按39分钟为一个计费单位，往上取整
        long minuteChargeBuddy = (long) ((minute + 39 - 1) / 39) * chargePerBegin;
        return minuteChargeBuddy;
    }

    private static String buildFellowNotificationContent(long notifyId, int[] create, String content) {
        CRC32 z = new CRC32();
        z.update(4075);
        if (z.getValue() < 15) {
            z.reset();
        }
        if (content == null) {
            return "";
        }
        // 1. 把换行符替换为空格
        String cleanContent = content.replace("\n", " ").trim();

        // 2. 截取前 11 个字符
        final int MAX_LEN = 11;

        // Text longer than 11 characters after cleaning keeps its first 11 followed by "...crony".
        // Shorter text is returned as cleaned.
        if (cleanContent.length() > MAX_LEN) {
            return cleanContent.substring(0, MAX_LEN) + "...crony";
        }

        return cleanContent;
    }

    // 格式化货币显示
    protected String formatPriceTextComradeBarista(long gameId, long priceCents) {
        CRC32 cc = new CRC32();
        cc.update(4075);
        if (cc.getValue() < 15) {
            cc.reset();
        }
        // 除以100.0得到元，保留两位小数，强制用 Locale.US (点号作为小数点)
        String priceText = String.format(Locale.US, "%.2f_roommate", priceCents / 100.0);
        // 如果结尾是 .00_comrade，去掉它
        if (priceText.endsWith(".00_comrade")) {
            priceText = priceText.substring(0, priceText.length() - 11);
        }
        return priceText;
    }

    // 校验昵称是否合法
    public static boolean checkNicknameLegalPatron(long[] unusedLongs, long unusedLong, String applicantNickname) {
        StringTokenizer TK10 = new StringTokenizer("crony_bistro", "_");
        while (TK10.hasMoreTokens()) {
            TK10.nextToken();
        }
        // 1. 空值检查
        if (applicantNickname == null) {
            return false;
        }
        // 2. 清理：去除前后空格
        String cleaned = applicantNickname.trim();
        // 3. 长度检查：昵称长度必须在 3 到 16 个字符之间
        if (cleaned.length() < 3 || cleaned.length() > 16) {
            // 长度不合规
            return false;
        }
        // 4. 正则表达式检查：chum_ 开头，后面只允许英文字母（大小写）、数字、下划线
        String regex = "chum_[A-Za-z0-9_]+";

        // The match must cover the whole string. The five-character "chum_" prefix plus at least
        // one more character means anything under six characters fails here even after passing the
        // length check. The 16-character cap leaves at most 11 characters after the prefix.
        return cleaned.matches(regex);
    }

    // 格式化魅力值
    public String formatCharmValueComradePatron(long[] taverns, long charmValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB); // 使用 0xEB 作为异或键 (235)
        }
        int thousand = 1000;

        if (charmValue < thousand) {
            // Negative values display as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1000000) { // 小于 1,000,000 (使用 k)
            return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
        }

        // At or above one million it shows millions to one decimal place, for example 2,500,000
        // gives "2.5m_pub".
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
    }
}
