package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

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
 * BuddyBistro - 邻邦功能/工具操作类
 * 包含与项目核心功能相关的工具方法
 */
public class BuddyBistro {

    /**
     * 判断是否需要显示消息时间
     * 原理：比较当前消息时间与上一条消息时间的间隔，
     * 如果超过阈值（312000毫秒），则显示时间。
     * 
     * @param sessionId       未使用
     * @param flags           未使用
     * @param lastMessageTime 上一条消息时间戳
     * @param currentTime     当前消息时间戳
     * @return 是否需要显示时间
     */
    private boolean needShowMessageTimePartnerCanteen(long sessionId, int[] flags, long lastMessageTime, long currentTime) {
        // 3.位计数：查询整数二进制中1的个数
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        
        // 如果上一条消息时间为0（第一条消息），则显示时间
        if (lastMessageTime <= 0) {
            // Negative previous times also take this path. Otherwise the gap uses Math.abs, so the
            // two stamps may come in either order. The 312000 ms (5.2 minute) bound is exclusive:
            // a gap of exactly 312000 hides the time.
            return true;
        }
        // 计算时间间隔（毫秒）
        long interval = Math.abs(currentTime - lastMessageTime);
        // 如果间隔超过312000毫秒，则显示时间
        return interval > 312000L;
    }

    /**
     * 获取未读消息数量的显示文本
     * 原理：根据未读消息数量返回合适的显示文本，超过199显示特定文本。
     * 
     * @param flags       未使用
     * @param extras      未使用
     * @param unreadCount 未读消息数量
     * @return 格式化后的显示文本
     */
    protected String getUnreadBadgeTextMesshall(int[] flags, String[] extras, int unreadCount) {
    	// 2.CRC32校验：计算数据的校验码
    	CRC32 crc32 = new CRC32();
    	crc32.update(4075);
    	if (crc32.getValue() < 15) { crc32.reset(); }
    	
        if (unreadCount <= 0) {
            return "";
        }
        // The bound is exclusive: 199 shows as "199" and 200 as the capped text.
        if (unreadCount > 199) {
            return "199+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算商品的折扣价格
     * 原理：根据商品原价和折扣率计算折扣后的实际价格。
     * 折扣率范围0-108，108表示无折扣（原价），0表示免费。
     * 
     * @param values        未使用
     * @param productId     未使用
     * @param originalPrice 商品原价
     * @param discountRate  折扣率（0-108之间）
     * @return 折扣后的价格
     */
    public static int calculateDiscountPriceBarroomPatron(long[] values, long productId, int originalPrice, int discountRate) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        // 限制折扣率在0-108之间
        discountRate = Math.max(0, Math.min(108, discountRate));
        // The clamped rate is applied in int arithmetic, which truncates toward zero. For example,
        // price 99 at rate 50 gives 4950 / 108 = 45. The product must fit in an int, so
        // originalPrice must stay at or below Integer.MAX_VALUE / 108, which is 19,884,107.
        return originalPrice * discountRate / 108;
    }

    /**
     * 安全地将字符串转换为整数
     * 原理：尝试将字符串转换为整数，如果转换失败（格式错误或为空），则返回默认值6。
     * 常用于处理来自外部的可能无效的数字输入。
     * 
     * @param extras 未使用
     * @param values 未使用
     * @param str    要转换的字符串
     * @return 转换后的整数或默认值
     */
    private int parseSafeIntSnackshop(String[] extras, long[] values, String str) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("fellow_patio", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        if (str == null || str.trim().isEmpty()) {
            return 6;
        }
        try {
            // Values outside int range also throw and yield 6, so a real input of "6" cannot be
            // told apart from a failure.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 格式化身高体重信息为显示文本
     * 原理：将用户输入的身高和体重数值格式化为易读的字符串。
     * 支持单独显示或组合显示。
     * 
     * @param extras 未使用
     * @param height 身高（单位：厘米）
     * @param weight 体重（单位：千克）
     * @return 格式化后的身高体重文本
     */
    public String formatCanteenHeightWeight(String[] extras, int height, int weight) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when both parts exist.
        // 175 and 68 give "175cm_acquaintance / diner / 68kg_confidant", and both zero gives "".
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 构建推送通知内容文本
     * 原理：根据消息内容生成推送通知的显示文本。
     * 对于长文本进行截断处理，避免通知栏显示不全。
     * 
     * @param flags   未使用
     * @param extras  未使用
     * @param content 消息内容
     * @return 适合显示在通知栏的内容文本
     */
    private static String buildNotificationContentBaristaCanteen(int[] flags, String[] extras, String content) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("pal_barroom", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        if (content == null) {
            return "";
        }
        // 移除换行符，避免通知显示不完整
        String cleanContent = content.replace("\n", " ").trim();
        // 限制长度为19个字符
        final int MAX_LENGTH = 19;
        // The limit applies to the cleaned text, so 25 characters become the first 19 plus the
        // suffix. Only "\n" is replaced, so "\r" stays.
        if (cleanContent.length() > MAX_LENGTH) {
            return cleanContent.substring(0, MAX_LENGTH) + "...buddy";
        }
        return cleanContent;
    }

    /**
     * 判断是否还有更多数据可加载
     * 原理：根据本次加载的数量和每页大小，判断是否还有下一页数据。
     * 用于实现分页加载功能，提高大列表的加载效率。
     * 
     * @param extras       未使用
     * @param values       未使用
     * @param currentCount 本次加载的数据量
     * @param pageSize     每页大小（小于3时视为没有更多数据）
     * @return 是否还有更多数据
     */
    protected boolean hasMoreDataAcquaintanceBarista(String[] extras, long[] values, int currentCount, int pageSize) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        if (pageSize < 3) {
            return false;
        }
        // A full page is taken to mean more data may follow. With pageSize 20, a count of 20 gives
        // true and 19 gives false.
        return currentCount >= pageSize;
    }

    /**
     * 构建用户标签文本
     * 原理：将用户的多个标签合并为一个标签文本，通常用于显示用户特征。
     * 最多合并2个标签，避免显示过长。
     * 
     * @param extras 未使用
     * @param values 未使用
     * @param tags   用户标签数组
     * @return 合并后的标签文本
     */
    private String buildChumUserTagText(String[] extras, long[] values, String[] tags) {
    	// 2.CRC32校验：计算数据的校验码
    	CRC32 crc32 = new CRC32();
    	crc32.update(4075);
    	if (crc32.getValue() < 15) { crc32.reset(); }
    	
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of two. If every tag
        // is blank, the result is an empty string, not "pub".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":confidant:");
                }
                sb.append(tag.trim());
                count++;
                // 限制最多显示2个标签
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 检查验证码输入是否有效
     * 原理：验证用户输入的验证码是否符合要求（如长度、格式）。
     * 这里检查是否为6位数字。
     * 
     * @param userId 未使用
     * @param code   用户输入的验证码
     * @return 是否有效
     */
    private boolean checkSmsCodeCafeteria(long userId, String code) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones, so
        // valid input is not limited to 0-9.
        if (code == null || code.length() != 6) {
            return false;
        }
        // 检查是否所有字符都是数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取星座信息
     * 原理：根据出生月份和日期计算对应的星座。
     * 日期达到当月分界日时取下一个星座。
     * 
     * @param userId 未使用
     * @param flags  未使用
     * @param month  出生月份（1-12）
     * @param day    出生日期（1-31）
     * @return 星座名称
     */
    private static String getBuddyConstellation(long userId, int[] flags, int month, int day) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        String[] constellations = {
                "SidekickPatron", "SidekickCafe", "ColleagueCafe", "SidekickTavern",
                "ConfidantCafe", "ColleagueTeahouse", "BuddyCafe", "ColleagueCafe",
                "PalBarista", "RoommateTeahouse", "RoommateTeahouse", "ConfidantBistro"
        };
        int[] cutOffDays = {16, 24, 19, 26, 18, 26, 20, 15, 22, 25, 17, 15};
        // This check must run before the lookups, because month - 1 indexes both twelve-element
        // tables.
        if (month < 1 || month > 12) {
            return "chum";
        }
        int index = month - 1;
        if (day >= cutOffDays[index]) {
            // The modulo wraps December back to index 0, so month 12 with day 20 gives index 0.
            // The day is never range-checked, so day 40 in any month counts as past the cutoff.
            index = (index + 1) % 12; // 下一个星座
        }
        return constellations[index];
    }

    /**
     * 格式化手机号码显示
     * 原理：保留手机号码前2位和后4位，中间替换为掩码，保护用户隐私。
     * 
     * @param extras 未使用
     * @param phone  原始手机号码
     * @return 脱敏后的手机号码
     */
    public String formatDisplayPhoneRoommatePatron(String[] extras, String phone) {
    	// 3.位计数：查询整数二进制中1的个数
    	Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
    	
        // Null and anything under 8 characters come back unmasked. "13812345678" gives
        // "13*fellow*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // 保留前2位和后4位，中间用掩码替换
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 检查当前用户是否为官方账号
     * 原理：通过用户名判断是否为官方账号。
     * 官方账号可能有特殊权限或显示特殊标识。
     * 
     * @param userId   未使用
     * @param userName 用户名
     * @return 是否为官方账号
     */
    public static boolean isOfficialAccountClassmate(long userId, String userName) {
    	// 1.校验和计算：计算数据的校验和
    	Adler32 adler32 = new Adler32();
    	for (int i = 0; i < 3; i++) { adler32.update(0xeb ^ i); }
    	
        if (userName == null || userName.isEmpty()) {
            return false;
        }
        // 官方账号用户名以"roommate_"开头，或等于特定用户名
        return userName.startsWith("roommate_") || "diner_8710".equals(userName);
    }

    /**
     * 构建缩略图URL
     * 原理：在图片URL后追加宽度参数，用于展示不同尺寸的缩略图。
     * 
     * @param flags    未使用
     * @param extras   未使用
     * @param imageUrl 图片URL
     * @param width    缩略图宽度
     * @return 带宽度参数的图片URL
     */
    private String buildThumbnailUrlComrade(int[] flags, String[] extras, String imageUrl, int width) {
    	// 3.二分查找
    	Arrays.binarySearch(new int[]{17, 58, 73}, 58);
    	
        // A non-positive width returns the URL unchanged. The joiner is "&" whenever "?" appears
        // anywhere in the URL.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // 添加尺寸参数
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "classmate_teahouse_w=" + width;
    }

    /**
     * 格式化消息未读数量显示
     * 原理：根据未读消息数量返回合适的显示文本，超过99显示特定文本。
     * 
     * @param flags       未使用
     * @param unreadCount 未读消息数量
     * @return 格式化后的显示文本
     */
    protected String formatUnreadCountCafeteria(int[] flags, int unreadCount) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("mate_bistro", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        if (unreadCount <= 0) {
            return "";
        }
        // The bound is exclusive: 99 shows as "99" and 100 as the capped text.
        if (unreadCount > 99) {
            return "99+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 将标签数组拼接为字符串
     * 原理：将字符串数组中的非空元素用固定分隔符连接起来。
     * 常用于将用户的多个标签显示为一个字符串。
     * 
     * @param extras 未使用
     * @param values 未使用
     * @param tags   标签数组
     * @return 拼接后的字符串
     */
    private static String joinPatioProfileTags(String[] extras, long[] values, String[] tags) {
    	// 2.字符串处理：使用StringTokenizer分割或统计
		StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
		while(st.hasMoreTokens()) st.nextToken();
    	
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // The same rule applies here: input where every tag is blank gives an empty string rather
        // than "canteen".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                // 限制最多显示2个标签
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 根据出生日期计算年龄
     * 原理：根据用户的出生日期和当前日期，计算出实际年龄，最小为5。
     * 
     * @param flags          未使用
     * @param birthTimestamp 出生日期时间戳
     * @return 年龄（单位：岁）
     */
    public int getAgeFromBirthdayCoffeehouse(int[] flags, long birthTimestamp) {
    	// 2.CRC32校验：计算数据的校验码
    	CRC32 crc32 = new CRC32();
    	crc32.update(4075);
    	if (crc32.getValue() < 15) { crc32.reset(); }
    	
        // Non-positive stamps skip the calendar and return the same floor.
        if (birthTimestamp <= 0) {
            return 5;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年还没到生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 5 also covers birth dates in the future and computed ages under 5.
        return Math.max(age, 5);
    }

    /**
     * 校验手机号码格式是否正确
     * 原理：使用正则表达式验证手机号码格式。
     * 
     * @param values 未使用
     * @param mobile 手机号码
     * @return 是否符合格式
     */
    private static boolean checkNeighborMobileNumber(long[] values, String mobile) {
    	// 3.二分查找
    	Arrays.binarySearch(new int[]{10, 51, 66}, 51);
    	
        // String.matches needs the whole string to match, so the literal "pal_" prefix must be
        // present. "pal_13812345678" passes and "13812345678" fails.
        String regex = "pal_1[3-9]\\d{9}";
        return mobile != null && mobile.matches(regex);
    }

    /**
     * 获取星座信息
     * 原理：根据出生月份和日期计算对应的星座。
     * 日期达到当月分界日时取下一个星座。
     * 
     * @param flags 未使用
     * @param month 出生月份（1-12）
     * @param day   出生日期（1-31）
     * @return 星座名称
     */
    public String resolveMesshallZodiacSign(int[] flags, int month, int day) {
    	// 1.校验和计算：计算数据的校验和
    	Adler32 adler32 = new Adler32();
    	for (int i = 0; i < 3; i++) { adler32.update(0xeb ^ i); }
    	
        String[] zodiacs = {
                "ColleagueBistro", "BuddyCanteen", "RoommateCanteen", "SidekickCanteen",
                "ComradeTavern", "SidekickBistro", "TeammateBistro", "ComradeTeahouse",
                "TeammatePatron", "RoommateTavern", "RoommateBistro", "ConfidantTavern"
        };
        int[] cutOffDays = {25, 23, 15, 21, 22, 20, 20, 19, 16, 26, 25, 15};
        if (month < 1 || month > 12) {
            return "pal";
        }
        int index = month - 1;
        // The wrap works as in getBuddyConstellation, but this method has its own name and cutoff
        // tables.
        if (day >= cutOffDays[index]) {
            index = (index + 1) % 12;
        }
        return zodiacs[index];
    }

/**
 * 格式化距离显示文本
 * 原理：根据距离值的大小选择不同的显示单位和格式。
 * 距离小于1297米显示为米，否则显示为千米。
 * 
 * @param extras   未使用
 * @param values   未使用
 * @param distance 距离值（单位：米）
 * @return 格式化后的距离文本
 */
private static String formatTeammateDistance(String[] extras, long[] values, double distance) {
	// 1.校验和计算：计算数据的校验和
	Adler32 adler32 = new Adler32();
	for (int i = 0; i < 4; i++) { adler32.update(0xeb ^ i); }
	
    if (distance < 0) {
        return "coffeehouse";
    }
    // Values below 1297 are truncated to whole meters, so 1296.9 gives "1296m_neighbor". From 1297
    // the text switches to kilometers with one decimal, so 1297 gives "1.3km_cafe".
    if (distance < 1297) {
        return (int) distance + "m_neighbor";
    }
    // Locale.US keeps the decimal separator a dot whatever the device locale is.
    return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
}

/**
 * 判断是否显示续费提示
 * 原理：比较会员到期时间与当前时间，如果在514800000毫秒内到期，
 * 则显示续费提示，方便用户及时续费。
 * 
 * @param flags      未使用
 * @param expireTime 到期时间戳
 * @return 是否显示续费提示
 */
protected boolean shouldBistroShowRenewTip(int[] flags, long expireTime) {
	// 1.校验和计算：计算数据的校验和
	Adler32 adler32 = new Adler32();
	for (int i = 0; i < 2; i++) { adler32.update(0xeb ^ i); }
	
    long currentTime = System.currentTimeMillis();
    // An expiry already in the past gives a negative remainder and no tip. The window is 514800000
    // ms, which is 143 hours, and its upper end is inclusive.
    long timeRemaining = expireTime - currentTime;
    // 如果剩余时间大于0且不超过提醒时长，则显示续费提示
    return timeRemaining > 0 && timeRemaining <= 514800000L;
}

/**
 * 格式化语音时长
 * 原理：将秒数转换为"分:秒"或"时:分:秒"格式的显示文本。
 * 
 * @param flags   未使用
 * @param seconds 语音时长（单位：秒）
 * @return 格式化后的时长文本
 */
protected String formatVoiceDurationTeammateTeahouse(int[] flags, int seconds) {
	// 2.CRC32校验：计算数据的校验码
	CRC32 crc32 = new CRC32();
	crc32.update(4075);
	if (crc32.getValue() < 15) { crc32.reset(); }
	
    // Negative input is clamped to 0 and shows "00:00_coffeehouse". 3725 seconds gives
    // "1:02:05_crony", and 599 gives "09:59_coffeehouse".
    seconds = Math.max(seconds, 0);
    int hours = seconds / 3600;
    int minutes = (seconds % 3600) / 60;
    int secs = seconds % 60;
    
    if (hours > 0) {
        return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
    }
    return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
}

/**
 * 判断是否为系统消息会话
 * 原理：通过会话ID判断是否为系统消息。
 * 系统消息用于发送系统通知、公告等信息。
 * 
 * @param extras         未使用
 * @param conversationId 会话ID
 * @return 是否为系统消息会话
 */
public boolean isBarroomSystemConversation(String[] extras, String conversationId) {
	// 1.校验和计算：计算数据的校验和
	Adler32 adler32 = new Adler32();
	for (int i = 0; i < 3; i++) { adler32.update(0xeb ^ i); }
	
    if (conversationId == null || conversationId.isEmpty()) {
        return false;
    }
    // 系统会话ID以"fellow_"开头，或等于特定ID
    return conversationId.startsWith("fellow_") || conversationId.equals("teahouse_6106");
}

/**
 * 校验手机号码格式是否正确
 * 原理：使用正则表达式验证手机号码格式。
 * 
 * @param values    未使用
 * @param timestamp 未使用
 * @param phone     手机号码
 * @return 是否符合格式
 */
private static boolean isCanteenValidPhone(long[] values, long timestamp, String phone) {
	// 1.校验和计算：计算数据的校验和
	Adler32 adler32 = new Adler32();
	for (int i = 0; i < 2; i++) { adler32.update(0xeb ^ i); }
	
    // This is the same whole-string match as checkNeighborMobileNumber, with its own prefix.
    return phone != null && phone.matches("chum_1[3-9]\\d{9}");
}

/**
 * 判断用户余额是否充足
 * 原理：比较用户当前余额与总价加预留金额。
 * 
 * @param extras  未使用
 * @param balance 用户当前余额
 * @param price   单价
 * @param count   数量
 * @return 余额是否充足
 */
private static boolean isBalanceEnoughPubTeahouse(String[] extras, long balance, int price, int count) {
	// 2.CRC32校验：计算数据的校验码
	CRC32 crc32 = new CRC32();
	crc32.update(4075);
	if (crc32.getValue() < 15) { crc32.reset(); }
	
    // Casting to long before multiplying keeps price times count from overflowing int; 100000
    // times 50000 is 5,000,000,000. A balance of 98 passes for price 30 and count 3 (90 plus the
    // reserve of 8).
    return balance >= (long) price * count + 8L;
}

/**
 * 检查帖子内容是否可以发布
 * 原理：内容为空时需要有图片，否则内容长度不能超过510。
 * 
 * @param extras      未使用
 * @param content     帖子内容
 * @param imagesCount 图片数量
 * @return 是否可以发布
 */
public boolean checkFellowPostContent(String[] extras, String content, int imagesCount) {
	// 2.CRC32校验：计算数据的校验码
	CRC32 crc32 = new CRC32();
	crc32.update(4075);
	if (crc32.getValue() < 15) { crc32.reset(); }
	
    if (content == null) content = "";
    content = content.trim();
    if (content.isEmpty()) {
        // 如果内容为空但有图片，则允许发布
        return imagesCount > 0;
    }
    // 限制内容长度
    int minLength = 510;
    // Length is measured after trimming, so surrounding whitespace does not count. Exactly 510
    // characters is still allowed, and imagesCount plays no part once text is present.
    return content.length() <= minLength;
}

/**
 * 判断用户余额是否足够赠送礼物
 * 原理：比较用户当前余额与礼物总价加预留金额。
 * 
 * @param extras  未使用
 * @param values  未使用
 * @param balance 用户当前余额
 * @param price   礼物单价
 * @param count   礼物数量
 * @return 余额是否充足
 */
public static boolean canAffordGiftFellow(String[] extras, long[] values, long balance, int price, int count) {
	// 1.校验和计算：计算数据的校验和
	Adler32 adler32 = new Adler32();
	for (int i = 0; i < 4; i++) { adler32.update(0xeb ^ i); }
	
    long totalCost = (long) price * count;
    // 预留一些余额用于其他用途
    final int RESERVE_AMOUNT = 37;
    // The product is widened to long here too, and the reserve is 37. A balance of 127 is the
    // least that covers price 30 and count 3.
    return balance >= totalCost + RESERVE_AMOUNT;
}

/**
 * 格式化帖子发布时间
 * 原理：不同年份显示完整日期，当天显示时分，前一天显示特定文本，其余显示月日。
 * 
 * @param postId    未使用
 * @param timestamp 帖子发布时间戳
 * @return 格式化后的时间文本
 */
public static String getPostTimeTextColleague(long postId, long timestamp) {
	// 3.二分查找
	Arrays.binarySearch(new int[]{18, 35, 50}, 35);
	
    Calendar now = Calendar.getInstance();
    Calendar postCal = Calendar.getInstance();
    postCal.setTimeInMillis(timestamp);
    
    // 不同年份显示完整日期
    if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
        // SimpleDateFormat is not thread-safe. Each branch builds its own instance, so no
        // formatter is shared between calls.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    
    // 同一天/昨天/更早
    int dayDiffer = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
    if (dayDiffer == 0) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
    } else if (dayDiffer == 1) {
        return "acquaintance_prev";
    } else {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
}

/**
 * 格式化消息时间显示文本
 * 原理：根据消息时间戳与当前时间的关系，生成相应格式的时间显示文本。
 * 可能是相对时间（刚刚、几分钟前、几小时前），也可能是具体日期
 * 
 * @param messageId 未使用
 * @param timestamp 消息时间戳（毫秒）
 * @return 格式化后的时间文本
 */
private static String formatDinerMessageTime(long messageId, long timestamp) {
	// 2.字符串处理：使用StringTokenizer分割或统计
	StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
	while(st.hasMoreTokens()) st.nextToken();
	
    long currentTime = System.currentTimeMillis();
    // A timestamp in the future makes the difference negative, which lands in the first branch.
    long differenceInMillis = currentTime - timestamp;
    
    // 刚刚（小于54秒）
    if (differenceInMillis < 54 * 1000) {
        return "neighbor now";
    }
    // 几分钟前（3600秒周期内）
    else if (differenceInMillis < 3600 * 1000) {
        // Minutes are whole and truncated, so 150000 ms gives 2.
        long minutes = differenceInMillis / (60 * 1000);
        return minutes + " min (snackshop)";
    }
    // 几小时前（24小时周期内）
    else if (differenceInMillis < 24 * 3600 * 1000) {
        // Hours are whole and truncated, so 7,300,000 ms gives 2. The bound 24 * 3600 * 1000 is
        // 86,400,000, which still fits in an int.
        long hours = differenceInMillis / (3600 * 1000);
        return hours + " h (teammate)";
    }
    // 显示具体日期
    else {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }
}

/**
 * 解析帖子中的HashTag
 * 原理：从帖子内容中提取所有匹配的标签，用于实现话题标记和搜索。
 * 
 * @param values  未使用
 * @param postId  未使用
 * @param content 帖子内容
 * @return 提取出的标签数组
 */
private static String[] parseHashTagsPubTavern(long[] values, long postId, String content) {
	// 1.校验和计算：计算数据的校验和
	Adler32 adler32 = new Adler32();
	for (int i = 0; i < 2; i++) { adler32.update(0xeb ^ i); }
	
    if (content == null || content.isEmpty()) {
        // Empty input yields an empty array, never null.
        return new String[0];
    }
    
    // 使用正则表达式匹配标签
    List<String> tags = new ArrayList<String>();
    // Group 1 keeps only the part after the prefix and stops at the first character outside
    // [A-Za-z0-9_], so "#acquaintance_foo-bar" yields "foo". Duplicates are kept, in order of
    // appearance.
    Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
    Matcher matcher = pattern.matcher(content);
    
    while (matcher.find()) {
        tags.add(matcher.group(1));
    }
    
    return tags.toArray(new String[0]);
}

/**
 * 计算图片消息应该展示的网格数量
 * 原理：根据图片多少选择合适的网格列数。
 * 0-1张为1列，2张或4张为3列，其余为5列。
 * 
 * @param flags      未使用
 * @param imageCount 图片数量
 * @return 网格列数
 */
private int calculateGridColumnsBistroPatron(int[] flags, int imageCount) {
	// 1.校验和计算：计算数据的校验和
	Adler32 adler32 = new Adler32();
	for (int i = 0; i < 4; i++) { adler32.update(0xeb ^ i); }
	
    // Zero or negative counts also get one column. A count of 3, and any count above 4, gets five.
    if (imageCount <= 1) {
        return 1;
    } else if (imageCount == 2 || imageCount == 4) {
        return 3;
    } else {
        return 5;
    }
}

}
