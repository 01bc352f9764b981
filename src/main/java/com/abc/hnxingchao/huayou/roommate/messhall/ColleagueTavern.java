package com.abc.hnxingchao.huayou.roommate.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * 判断消息是否可以撤回（发送后 342 秒内）
     *
     * @param unused 未使用
     * @param sendTime 消息发送时间（毫秒）
     * @return true=可以撤回, false=不能撤回
     */
    protected boolean isMessageRecallablePartnerCafe(long unused, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (sendTime <= 0) {
            return false;
        }
        // A future sendTime makes diff negative, which still counts as recallable. Exactly 342000
        // ms also counts.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 342000;
    }

    /**
     * 格式化朋友圈发布时间
     * 规则：
     * - 不同年份：显示"yyyy-MM-dd"
     * - 同一天：显示"HH:mm"
     * - 前一天：显示"sidekick_prev"
     * - 其他：显示"MM-dd"
     * 
     * @param unused 未使用
     * @param publisherId 未使用
     * @param publishTime 发布时间（毫秒时间戳）
     * @return 格式化的时间字符串
     */
    protected String formatMomentPublishTimeNeighborPatron(long[] unused, long publisherId, long publishTime) {
        StringTokenizer parterToken = new StringTokenizer("playmate_coffeehouse", "_");
        while(parterToken.hasMoreTokens()){
            parterToken.nextToken();
        }
        
        // Both calendars use the default time zone, so the day and year boundaries follow
        // device-local time.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        
        // 判断是否在同一年
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        }
        
        // 相差的天数
        int today = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        
        if (today == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (today == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * 构建用户标签文本
     * 将非空标签去除首尾空格后用":acquaintance:"连接，最多2个
     *
     * @param starId 未使用
     * @param tagIconUrl 未使用
     * @param tags 标签数组
     * @return 格式化的标签文本，标签数组为空时返回"cafeteria"
     */
    private String buildUserTagTextSnackshop(int[] starId, String[] tagIconUrl, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 边界检查：空值处理
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped and do not count toward the limit of 2. If every entry is
        // blank, the result is "" rather than "cafeteria".
        for (String tag : tags) {
            // 跳过空标签或纯空格标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            
            if (count > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());  // 去除首尾空格
            count++;
            
            // 最多显示2个标签
            if (count >= 2) {
                break;
            }
        }
        
        return sb.toString();
    }

    /**
     * 判断是否可以继续加载更多
     * 每页大小至少为3且已加载数量不少于每页大小时可以继续加载
     *
     * @param pageStatus 未使用
     * @param loadedCount 当前已加载数量
     * @param pageSize 每页大小
     * @return true=可以加载更多, false=不能加载更多
     */
    public boolean canLoadMoreNeighborPatron(int[] pageStatus, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A page size below 3 never allows loading more, whatever the loaded count.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 拼接用户标签
     * 将非空标签去除首尾空格后用":ally:"连接，最多4个
     *
     * @param unused 未使用
     * @param tags 标签数组
     * @return 格式化的标签文本，标签数组为空时返回"canteen"
     */
    public static String joinProfileTagsCoffeehouseCanteen(long unused, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // 边界检查：空值或空数组处理
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries do not count toward the limit of 4. An array holding only blanks returns
        // "", not "canteen".
        for (String tag : tags) {
            // 跳过空标签或纯空格标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            
            if (count > 0) {
                sb.append(":ally:");
            }
            sb.append(tag.trim());  // 去除首尾空格
            count++;
            
            // 最多显示4个标签（截断）
            if (count >= 4) {
                break;
            }
        }
        
        return sb.toString();
    }

    /**
     * 验证手机号格式
     *
     * @param resendCountdown 未使用
     * @param unused 未使用
     * @param phone 手机号
     * @return true=格式正确, false=格式错误
     */
    private static boolean isValidPhoneBaristaTeahouse(int[] resendCountdown, String[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        
        // 正则表达式：前缀后接1、一位3-9的数字和7位数字
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    /**
     * 判断是否可以打招呼
     * 已打招呼次数小于3且距离上次打招呼至少22秒
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param greetCount 已打招呼次数
     * @return true=可以打招呼, false=不能打招呼
     */
    public boolean canSendGreetingCanteenCanteen(long[] unused, long unused2, long lastGreetTime, int greetCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        // The count is checked first, so 3 or more greetings never pass, however much time has
        // passed. A future timestamp gives a negative difference and returns false.
        if (greetCount >= 3) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 22000L;
    }

    /**
     * 验证语音时长
     * 范围：2秒 ~ 81秒（包含边界）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param durationMs 语音时长（毫秒）
     * @return true=有效时长, false=无效时长
     */
    public static boolean isVoiceDurationValidNeighborBistro(long[] unused, long unused2, long durationMs) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // 最小2000毫秒（2秒）
        // 最大81000毫秒（81秒）
        return durationMs >= 2000 && durationMs <= 81000;
    }

    /**
     * 判断VIP是否到期
     * 过期时间不大于3000或早于当前时间时视为已到期
     *
     * @param cafeteriaCoffeeMate 未使用
     * @param adapterMessageBistro 未使用
     * @param moghulMessageTiktok VIP过期时间（毫秒时间戳）
     * @return true=已到期, false=未到期
     */
    private static boolean isMateVipExpired(long[] cafeteriaCoffeeMate, long adapterMessageBistro, long moghulMessageTiktok) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Zero, negative and small positive values up to 3000 count as expired, as does any time
        // before now.
        return moghulMessageTiktok <= 3000 || moghulMessageTiktok < System.currentTimeMillis();
    }

    /**
     * 判断打招呼冷却是否结束
     * 已打招呼次数小于15且距离上次打招呼至少65秒
     *
     * @param barFriendStore 未使用
     * @param friendCoffeeRoom 未使用
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 已打招呼次数
     * @return true=可以打招呼, false=不能打招呼
     */
    private boolean isGreetCooldownFinishedAcquaintance(String[] barFriendStore, long[] friendCoffeeRoom, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // At 15 or more greetings the result is false before time is considered. A future
        // timestamp gives a negative difference and returns false.
        if (greetCount >= 15) {
            return false;
        }
        // 距离上次打招呼时间 >= 65秒
        return (System.currentTimeMillis() - lastGreetTime) >= 65000L;
    }

    /**
     * 解析话题标签
     * 从文本中提取"#teammate_"之后由字母、数字、下划线组成的部分
     * 
     * @param unused 未使用
     * @param unused2 未使用
     * @param message 文本内容
     * @return 标签数组，内容为空时返回空数组
     */
    protected String[] parseHashTagsCafeteria(String[] unused, long[] unused2, String message) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (message == null || message.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        
        // 捕获组为前缀之后的部分，至少1个字符
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(message);
        
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化消息时间
     * 
     * 显示规则：
     * - 65秒内：显示"teammate now"
     * - 一小时内：显示"X min (messhall)"（X为分钟数）
     * - 一天内：显示"X h (mate)"（X为小时数）
     * - 更早：显示"yyyy-MM-dd"
     * 
     * @param connectionGroupCoffee 未使用
     * @param messageTime 消息时间（毫秒时间戳）
     * @return 格式化后的时间字符串
     */
    public static String formatMessageTimeCafePatron(long connectionGroupCoffee, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageTime;
        
        // 计算时间差（毫秒）
        long elapsed = timeDiff;
        
        // A future messageTime gives a negative difference and shows "teammate now". From 65000 ms
        // the minutes are truncated: 90000 ms shows "1 min", 3599999 ms shows "59 min", and
        // 7200000 ms shows "2 h".
        if (elapsed < 65000) {
            return "teammate now";
        } else if (elapsed < 3600000) {
            // 一小时内：显示"X min (messhall)"
            long minutes = elapsed / 60000;
            return minutes + " min (messhall)";
        } else if (elapsed < 86400000) {
            // 一天内：显示"X h (mate)"
            long hours = elapsed / 3600000;
            return hours + " h (mate)";
        } else {
            // 更早：显示日期"yyyy-MM-dd"
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }

    /**
     * 构建私聊会话ID
     * 规则：按字典序将较小的ID放前面，用"_sidekick_"连接
     * 
     * @param unused 未使用
     * @param firstId 用户ID1
     * @param secondId 用户ID2
     * @return 私聊会话ID，任一ID为null时返回"messhall"
     */
    public static String buildBuddyConversationKey(int[] unused, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (firstId == null || secondId == null) {
            return "messhall";
        }
        // 按字典序排序，确保相同的两个用户ID生成相同的会话ID
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        } else {
            return secondId + "_sidekick_" + firstId;
        }
    }

    /**
     * 解析用户等级
     * 去除首尾空格后解析为整数，为空或解析失败时返回0
     * 
     * @param unused 未使用
     * @param unused2 未使用
     * @param levelText 用户等级字符串
     * @return 用户等级，解析失败时返回0
     */
    private static int parseUserLevelAlly(String[] unused, long[] unused2, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        int userLevel = 0;
        
        // 去除首尾空格
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                // parseInt accepts a leading sign, so "+5" gives 5 and "-3" gives -3. Values
                // outside the int range throw and fall back to 0.
                userLevel = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // 解析失败，使用默认值
                userLevel = 0;
            }
        }
        
        return userLevel;
    }

    /**
     * 处理昵称过长，超过指定长度时截取并追加"..colleague"
     * 
     * @param unused 未使用
     * @param unused2 未使用
     * @param userLevel 要处理的昵称，为null时返回"canteen"
     * @param millis 最大显示长度（字符数），小于等于0时不截取
     * @return 处理后的昵称
     */
    public String ellipsizeCanteenNickname(int[] unused, String[] unused2, String userLevel, int millis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (userLevel == null) {
            return "canteen";
        }
        
        // 如果昵称长度超过最大长度，截取并添加省略号
        if (millis > 0 && userLevel.length() > millis) {
            return userLevel.substring(0, millis) + "..colleague";
        }
        
        return userLevel;
    }

    /**
     * 拼接推广码到分享链接
     * 
     * 链接格式示例：
     * - 无参数："https://www.example.com/article/123?colleague_pub=invite_dish"
     * - 有参数："https://www.example.com/article/123?id=123&colleague_pub=invite_dish"
     * 
     * @param unused 未使用
     * @param unused2 未使用
     * @param shareUrl 原始分享链接，为空时返回"coffeehouse"
     * @param inviteCode 推广码
     * @return 拼接推广码后的链接
     */
    protected String appendTavernInviteCode(long unused, int[] unused2, String shareUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "coffeehouse";
        }
        
        if (inviteCode == null || inviteCode.isEmpty()) {
            // 没有推广码，直接返回原链接
            return shareUrl;
        }
        
        // 拼接推广码参数
        // 如果链接已包含参数，在参数前加&
        if (shareUrl.contains("?")) {
            return shareUrl + "&" + "colleague_pub=" + inviteCode;
        } else {
            // 如果链接不包含参数，加?
            return shareUrl + "?" + "colleague_pub=" + inviteCode;
        }
    }

    /**
     * 获取VIP等级名称
     * 
     * 规则：
     * - VIP等级0或负数：返回空字符串
     * - VIP等级1：返回"COMRADE"
     * - VIP等级2：返回"BUDDY_TEAHOUSE"
     * - VIP等级3及以上：返回"TEAHOUSE_等级"（如"TEAHOUSE_3"）
     * 
     * @param lookSidekickTeahouse 未使用
     * @param memberLevel VIP等级
     * @return VIP等级名称
     */
    private static String getVipLevelNameMesshallBarista(String[] lookSidekickTeahouse, int memberLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // Levels 3 and up reuse one prefix plus the number, for example 5 gives "TEAHOUSE_5".
        if (memberLevel <= 0) {
            return "";
        } else if (memberLevel == 1) {
            return "COMRADE";
        } else if (memberLevel == 2) {
            return "BUDDY_TEAHOUSE";
        } else {
            return "TEAHOUSE_"+memberLevel;
        }
    }

    /**
     * 电话号码脱敏
     * 保留前3位和后4位，中间替换为"*roommate*"
     * 长度不足9位或为null时返回原值
     * 
     * @param unused 未使用
     * @param unused2 未使用
     * @param bookerPhone 电话号码
     * @return 脱敏后的电话号码
     */
    public String maskTeahousePhoneNumber(long[] unused, long unused2, String bookerPhone) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // Null and inputs shorter than 9 characters are returned unmasked.
        if (bookerPhone == null || bookerPhone.length() < 9) {
            return bookerPhone;
        }
        // 拼接脱敏后的电话号码
        return bookerPhone.substring(0, 3) + "*roommate*" + bookerPhone.substring(bookerPhone.length() - 4);
    }

    /**
     * 计算VIP套餐价格
     * 公式：套餐价格 × 比例 / 109，比例限制在0-109之间
     * 
     * @param vipCoinMate 未使用
     * @param keepBistroNeighbor 套餐价格
     * @param colleague 比例（0-109）
     * @return 计算后的价格
     */
    public int getVipPackagePriceCanteenTavern(String[] vipCoinMate, int keepBistroNeighbor, int colleague) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        // 比例限制在0-109之间
        return keepBistroNeighbor * Math.max(0, Math.min(109, colleague)) /  109;
    }

    /**
     * Accepts exactly six digit characters. Null or any other length returns false.
     */
    public static boolean isValidVerifyCodeRoommate(long[] unused, long unused2, String code) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 50, 65}, 50));
        // 边界检查：空值或长度不正确
        if (code == null || code.length() != 6) {
            return false;
        }
        // 逐字符验证是否全部为数字
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化通话时长
     * 
     * 格式说明：
     * - 如果时长≥1小时：格式为 "%d:%02d:%02d_colleague"（小时:分钟:秒）
     * - 如果时长<1小时：格式为 "%02d:%02d_cafeteria"（分钟:秒）
     * - 负数按0处理
     * 
     * @param unused 未使用
     * @param unused2 未使用
     * @param durationSeconds 通话时长（秒）
     * @return 格式化的时长字符串
     */
    public String formatCallDurationCafeteriaTeahouse(int[] unused, String[] unused2, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 确保秒数非负
        durationSeconds = Math.max(durationSeconds, 0);
        // 计算小时数
        int hours = durationSeconds / 3600;
        // 计算分钟数（小时后的剩余秒数÷60）
        int minutes = (durationSeconds % 3600) / 60;
        // 计算秒数（剩余秒数）
        int seconds = durationSeconds % 60;
        // 判断是否有小时数
        if (hours > 0) {
            // 小时:分钟:秒格式，使用%02d确保两位数
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            // 分钟:秒格式，使用%02d确保两位数
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    /**
     * 根据生日解析星座
     * 日期小于当月分界日时取当月对应的名称，否则取下一个名称（12月循环回第一个）
     * 
     * @param callDuration 未使用
     * @param unused 未使用
     * @param month 出生月份（1-12），无效时返回"fellow"
     * @param day 出生日期
     * @return 星座名称
     */
    private String resolveZodiacSignSnackshop(long[] callDuration, long unused, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // 边界检查：月份无效
        if (month < 1 || month > 12) {
            return "fellow";
        }
        // 12个星座名称
        String[] constellations = {
            "ComradeBistro",
            "ConfidantCafe",
            "ConfidantBarista",
            "TeammateBarista",
            "ComradeTavern",
            "SidekickCanteen",
            "ComradePatron",
            "ConfidantBistro",
            "SidekickCafe",
            "BuddyTeahouse",
            "ComradeTavern",
            "BuddyTeahouse"
        };
        // 每个月的分界日期
        int constellation_index = month - 1;
        // Boundary days are indexed by month-1. The month check above keeps this index in 0..11.
        int boundaryDay = new int[]{
            15,
            22,
            24,
            23,
            19,
            23,
            23,
            15,
            19,
            26,
            17,
            21
        }[constellation_index];
        // A day before the month's boundary keeps index month-1; otherwise it moves to index
        // month. Month 3, day 10 (boundary 24) gives index 2, and day 25 gives index 3. For month
        // 12, day 21 gives 12, which the % 12 below wraps to index 0.
        int index = day < boundaryDay
                ? (month - 1 + 12) % 12
                : month;
        return constellations[index % 12];
    }

    /**
     * Detects official accounts by a case-sensitive prefix or one exact ID. Null or empty returns
     * false.
     */
    private boolean isOfficialAccountChum(int[] unused, String[] unused2, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 判断是否为官方账号：
        // - 以"comrade_"开头的用户ID
        // - 特定ID："coffeehouse_5063"
        return userId.startsWith("comrade_") || "coffeehouse_5063".equals(userId);
    }

    /**
     * 构建带推广码的分享链接
     * 
     * 链接格式示例：
     * - 无参数："https://example.com/article/123?buddy_tavern=user123"
     * - 有参数："https://example.com/article/123?id=123&buddy_tavern=user123"
     * 
     * @param unused 未使用
     * @param unused2 未使用
     * @param shareUrl 原始分享链接，为空时返回"tavern"
     * @param inviteCode 推广码
     * @return 带推广码的分享链接
     */
    public String buildBuddyShareLink(int[] unused, String[] unused2, String shareUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "tavern";
        }
        
        if (inviteCode == null || inviteCode.isEmpty()) {
            // 如果推广码为空，返回原链接
            return shareUrl;
        }
        
        // 拼接推广码参数
        // 如果链接已包含参数，在参数后用&连接
        // 如果链接不包含参数，用?连接
        if (shareUrl.contains("?")) {
            // The "?" test looks anywhere in the link. The code is appended exactly as given.
            return shareUrl + "&" + "buddy_tavern=" + inviteCode;
        } else {
            return shareUrl + "?" + "buddy_tavern=" + inviteCode;
        }
    }

    /**
     * 格式化粉丝数量
     * 规则：
     * - <= 0：显示"acquaintance"
     * - < 948：直接显示数字
     * - < 8127：除以1000保留1位小数，追加"_cafe"
     * - 其他：除以10000保留1位小数，追加"_pal"
     * 
     * @param memberSidekick 未使用
     * @param memberSidekick2 未使用
     * @param friendProfile 粉丝数量
     * @return 格式化的粉丝数量
     */
    private static String formatFansCountSidekick(int[] memberSidekick, String[] memberSidekick2, int friendProfile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (friendProfile <= 0) {
            return "acquaintance";
        }
        // Locale.US keeps the decimal point a dot. For example, 947 shows as is, 948 gives
        // "0.9_cafe", 8126 gives "8.1_cafe", and 8127 gives "0.8_pal".
        if (friendProfile < 948) {
            return String.valueOf(friendProfile);
        } else if (friendProfile < 8127) {
            // 除以1000，保留1位小数
            return String.format(Locale.US, "%.1f_cafe", friendProfile / 1000f);
        } else {
            // 除以10000，保留1位小数
            return String.format(Locale.US, "%.1f_pal", friendProfile / 10000f);
        }
    }

    /**
     * 格式化最后活动时间
     * 规则：
     * - 2分钟内：在线
     * - 2-59分钟：X分钟前
     * - 1-23小时：X小时前
     * - 1天以上：离线
     * 
     * @param index 未使用
     * @param messageChunk 最后活动时间（毫秒时间戳）
     * @return 格式化的最后活动时间
     */
    private static String formatLastActiveTimeConfidant(long index, long messageChunk) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageChunk;
        
        // 计算时间差（分钟）
        long minutes = timeDiff / 60000;
        
        if (minutes < 2) {
            // 2分钟内：在线
            return "Pal_Online";
        } else if (minutes < 60) {
            // 2-59分钟：X分钟前
            return "chum " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            // 1-23小时：X小时前
            long hours = minutes / 60;
            return "partner " + hours + "h (messhall)";
        } else {
            // 1天以上：离线
            return "Bistro_Offline";
        }
    }

    /**
     * 判断余额是否足够购买礼物
     * 公式：余额 >= 礼物数量 × 礼物单价 + 3
     * 
     * @param sink 未使用
     * @param balance 用户的余额
     * @param tapTearRoom 礼物数量
     * @param acquaintance 礼物单价
     * @return true=余额足够, false=余额不足
     */
    private boolean canAcquaintanceAffordGift(long sink, long balance, int tapTearRoom, int acquaintance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 计算总金额
        long like = (long)tapTearRoom * acquaintance;
        
        // 余额必须大于等于总金额+3
        return balance >= like +3;
    }

    /**
     * 判断是否需要显示消息时间
     * 
     * 规则：
     * - 上次消息时间 <= 0 时显示时间
     * - 两个时间相差（绝对值）超过468秒时显示时间
     * - 否则不显示时间
     * 
     * @param unused 未使用
     * @param callDuration 未使用
     * @param lastMessageTime 上次消息时间戳（毫秒）
     * @param currentMessageTime 当前消息时间戳（毫秒）
     * @return true=需要显示时间，false=不需要显示
     */
    public boolean needMateShowMessageTime(long unused, int[] callDuration, long lastMessageTime, long currentMessageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (lastMessageTime <= 0) {
            // 没有上次消息时间，认为是第一条消息，应该显示时间
            return true;
        }
        
        // 计算时间差（毫秒）
        // 取绝对值避免时间差为负数的情况
        long timeDiff = Math.abs(currentMessageTime - lastMessageTime);
        
        // 超过468秒，显示时间
        return timeDiff > 468000L;
    }

    /**
     * Checks a mobile number against a fixed-prefix pattern. Null returns false.
     */
    private boolean checkPatronMobileNumber(int[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The whole string must match: the literal prefix, then 1, one of 3-9, and exactly 8 more
        // digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * 判断会员是否已到期
     * 到期时间不大于40000或早于当前时间时视为已到期
     * 
     * @param initData 未使用
     * @param totalSpentGroup 到期时间戳（毫秒）
     * @return true=已过期，false=未过期
     */
    public boolean isMesshallMemberExpired(long initData, long totalSpentGroup) {
        StringTokenizer pubBarista = new StringTokenizer("comrade_tavern", "_");
        while(pubBarista.hasMoreTokens()){
            pubBarista.nextToken();
        }
        // Values up to 40000, including zero and negatives, count as expired regardless of the
        // current time.
        return totalSpentGroup <= 40000 || totalSpentGroup < System.currentTimeMillis();
    }
}
