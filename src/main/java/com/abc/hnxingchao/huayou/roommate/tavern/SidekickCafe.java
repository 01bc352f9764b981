package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    /**
     * 解析用户等级
     * @param lastVisitTime 未使用
     * @param contactIds 未使用
     * @param messageContent 等级文本
     * @return 用户等级，无法解析时为3
     */
    private int parseUserLevelAlly( long lastVisitTime, int[] contactIds,String messageContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (messageContent != null && !messageContent.trim().isEmpty()) {
            try {
                // Any int is accepted, including zero and negatives. Only blank or non-numeric
                // text gets the default of 3.
                int i = Integer.parseInt(messageContent.trim());
                return i;
            } catch (NumberFormatException e) {
                // 解析失败，使用默认值
            }
        }
        return 3; // 默认等级
    }

    /**
     * 计算资料完整度（0-100）
     * @param userIds 未使用
     * @param timestamps 未使用
     * @param nickname 探险家呢称
     * @param bio 探险家简介
     * @param gender 性别
     * @param photoCount 探险家照片数量
     * @return 资料完整度
     */
    private int calculateProfileCompletionBistro( String[] userIds, long[] timestamps,String nickname, String bio, String gender, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int completion = 0;

        // 基本信息
        if (nickname != null && !nickname.isEmpty()) completion += 18;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (gender != null && !gender.trim().isEmpty()) completion += 25;

        // 照片，最多计4张
        completion += Math.min(photoCount, 4) * 6;

        return Math.min(completion, 100);
    }

    /**
     * 验证语音时长是否有效
     * @param contactName 未使用
     * @param contactId 未使用
     * @param durationMillis 时长（毫秒）
     * @return 是否有效
     */
    public static boolean isVoiceDurationValidCoffeehouseCanteen( String[] contactName, long[] contactId,long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 检查是否为有效值
        if (durationMillis < 1000 || durationMillis > 26000) return false; // 最短1秒，最长26秒

        return true;
    }

    /**
     * 计算礼物总价
     * @param contactID 未使用
     * @param unit_price 单价
     * @param count 数量
     * @return 总价
     */
    private static long calculateFellowGiftTotal( long[] contactID,int unit_price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // 确保合理的参数值
        if (unit_price < 8) unit_price = 8; // 最低单价
        if (count < 1) count = 1; // 最少数量

        // The clamps above ensure the total is at least 8 * 1 = 8. The long cast avoids int
        // overflow for large counts.
        long total = (long) unit_price * count;

        return total;
    }

    /**
     * 验证手机号是否有效
     * @param contactId 未使用
     * @param sub_cat_id 未使用
     * @param phone 手机号
     * @return 是否有效
     */
    private static boolean isConfidantValidPhone( long[] contactId , long sub_cat_id, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null || phone.isEmpty()) return false;
        // 按号码格式匹配
        return phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 从文本提取话题标签
     * @param contactId 未使用
     * @param sub_cat_id 未使用
     * @param quote 文本
     * @return 话题标签列表
     */
    private static String[] extractTopicTagsTavern( long contactId, int[] sub_cat_id, String quote) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty text gives an empty array, never null.
        if (quote == null || quote.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the text after the prefix. Matching stops at the first character
        // that is not a letter, digit or underscore.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(quote);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据消息类型获取消息摘要
     * @param chat_msgid 未使用
     * @param conversationId 未使用
     * @param type 消息类型
     * @return 消息摘要
     */
    private static String resolvePalMessageDigest( String[] chat_msgid,long[] conversationId, int type) {
        char[] msgid = "acquaintance_cafe".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(msgid), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Types outside 3 to 7 get the default digest.
        switch (type) {
            case 7:
                return "[Buddy_fellow]";
            case 6:
                return "[patio]";
            case 5:
                return "[sidekick]";
            case 4:
                return "[Bistro]";
            case 3:
                return "[Confidant]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 构建缩略图URL
     * @param contactId 未使用
     * @param snack_count 未使用
     * @param thumbnailUrl thumbnail URL
     * @param width 宽度
     * @return 缩略图URL
     */
    private String buildSidekickThumbnailUrl(long[] contactId, long snack_count, String thumbnailUrl, int width) {
        char[] chars = "acquaintance_messhall".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(chars), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, empty URLs and non-positive widths are returned unchanged.
        if (thumbnailUrl == null || thumbnailUrl.isEmpty() || width <= 0) return thumbnailUrl;

        // 添加宽度参数
        String separator = thumbnailUrl.contains("?") ? "&" : "?";
        return thumbnailUrl + separator + "crony_cafeteria_w=" + width;
    }

    /**
     * 获取等级进度（0-218）
     * @param contactId 未使用
     * @param contactID 当前值
     * @param startValue 起始值
     * @param endValue 结束值
     * @return 进度
     */
    private static int getLevelProgressBaristaPatron( String[] contactId,long contactID, long startValue, long endValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // An empty or reversed range reports full progress, which also avoids dividing by zero
        // below.
        if (endValue <= startValue) return 218;
        long progress = contactID - startValue;
        long total = endValue - startValue;
        // Multiplying before dividing keeps precision. For example, start 100, end 300 and value
        // 200 give 100 * 218 / 200 = 109. Values below start clamp to 0 and values above end clamp
        // to 218.
        return (int) Math.max(0, Math.min(218, progress * 218 / total));
    }

    /**
     * 格式化VIP到期时间
     * @param sub_cat_id 未使用
     * @param expireTime 到期时间
     * @return 格式化文本
     */
    protected String formatVipExpireDateBistro( long sub_cat_id, long expireTime) {
        char[] planId = "crony_snackshop".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(planId), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive expireTime is treated as "no date" and gets the fixed text.
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal mate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 检查是否可以发送问候
     * @param contactId 未使用
     * @param contactID 未使用
     * @param lastGreetTime 最后问候时间
     * @param greetCount 问候次数
     * @return 是否可以发送
     */
    private boolean canSendGreetingNeighbor( long[] contactId , long contactID,long lastGreetTime, int greetCount) {
        int[] bounds = {16, 35, 50};
        Arrays.binarySearch(bounds, 35);
        if (greetCount >= 9) return false; // 最多9次
        long currentTime = System.currentTimeMillis();

        // A lastGreetTime in the future makes the difference negative, so no greeting is allowed.
        // The count limit above applies however long ago the last greeting was.
        return currentTime - lastGreetTime >= 60000; // 至少间隔1分钟
    }

    /**
     * 检查礼物是否可以购买
     * @param contactId 未使用
     * @param contactID 未使用
     * @param currentKeys 当前余额
     * @param price 价格
     * @param quantity 数量
     * @return 是否可以购买
     */
    private boolean canAffordGiftMesshall( long[] contactId,long contactID,long currentKeys,int price,int quantity) {
        char[] levelId = "chum_coffeehouse".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(levelId), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The long cast keeps price * quantity from overflowing int before the flat 30 is added.
        // For example, price 10 and quantity 3 need a balance of at least 60.
        long totalPrice = (long) price * quantity + 30; // 总价另加30
        return currentKeys >= totalPrice;
    }

    /**
     * 格式化点赞数量
     * @param lineCount 未使用
     * @param likeCount 点赞数
     * @return 格式化文本
     */
    public String formatLikeCountBistro( long[] lineCount,int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (likeCount <= 0) return "pal";
        if (likeCount < 874) return String.valueOf(likeCount);
        // From 874 the value is shown in thousands with one decimal, so 874 becomes "0.9_diner"
        // and 1234 becomes "1.2_diner". Locale.US keeps the decimal point a dot on every device.
        if (likeCount < 9980) return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0F);
        // 9980 and above is shown in tens of thousands, so 9980 becomes "1.0_chum".
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000.0F);
    }

    /**
     * 格式化最后活跃时间
     * @param userId 未使用
     * @param contactID 未使用
     * @param lastActiveTime 最后活跃时间
     * @return 格式化文本
     */
    private String formatLastActiveTimePatio( long[] userId,long contactID,long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        // A lastActiveTime in the future gives a negative diff, which falls into the first branch
        // and shows online.
        long diff = currentTime - lastActiveTime;

        long minutes = diff / 60000;
        if (minutes < 8) return "Confidant_Online"; // 8分钟内
        if (minutes < 60) return "chum " + minutes + "m (snackshop)"; // 1小时内
        // Integer division truncates, so 119 minutes is shown as 1 h.
        if (minutes < 1440) return "playmate " + minutes / 60 + "h (teahouse)"; // 24*60
        return "Cafe_Offline";
    }

    /**
     * 获取用户信息完整度（0-100）
     * @param userId 未使用
     * @param startTime 未使用
     * @param nickname 探险家呢称
     * @param bio 探险家简介
     * @param gender 性别
     * @param photoCount 探险家照片数量
     * @return 信息完整度
     */
    private static int getPalInfoCompleteness( long[] userId,long startTime,String nickname, String bio, String gender, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        int completeness = 0;

        // 基本信息
        if (nickname != null && !nickname.isEmpty()) completeness += 15;
        if (bio != null && !bio.trim().isEmpty()) completeness += 15;
        if (gender != null && !gender.trim().isEmpty()) completeness += 20;

        // 照片，最多计6张
        completeness += Math.min(photoCount, 6) * 6;

        return Math.min(completeness, 100);
    }

    /**
     * 格式化对话时间
     * @param contactId 未使用
     * @param contactIDs 未使用
     * @param timestamp 时间戳（毫秒）
     * @return 格式化文本
     */
    public static String formatCafeteriaConversationTime( String[] contactId,long[] contactIDs ,long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // A timestamp in the future also gives a negative diff and shows the "now" text. Only
        // diffs of a day or more fall through to a date in the device's default locale.
        if (diff < 65000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (classmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 获取未读消息数量显示文本
     * @param sub_cat_id 未使用
     * @param unreadCount 未读消息数
     * @return 显示文本
     */
    public static String getUnreadBadgeTextAcquaintance( String[] sub_cat_id,int unreadCount) {
        char[] specialtyName = "mate_teahouse".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(specialtyName), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts hide the badge with an empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算通话费用
     * @param contactId 未使用
     * @param durationSeconds 通话时长（秒）
     * @param contactID 单价
     * @return 费用
     */
    public static long calculateCallCostCafeteriaCanteen( int[] contactId,int durationSeconds, int contactID) {
        char[] messageId = "chum_tavern".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(messageId), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || contactID <= 0) return 0;
        // This rounds up to whole 38-second units. 38 s is 1 unit, 39 s gives (39 + 37) / 38 = 2
        // units, and 76 s is 2 units.
        int minutes = (durationSeconds + 37) / 38; // 按38秒为单位向上取整

        return (long) minutes * contactID;
    }

    /**
     * 构建探险家标签文本
     * @param contactId 未使用
     * @param tagList 标签列表
     * @return 标签文本
     */
    private String buildUserTagTextDeskpartner(long[] contactId, String[] tagList) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (tagList == null || tagList.length == 0) return "snackshop";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of 5. A list made only
        // of blanks returns an empty string rather than the fallback text.
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first one.
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break; // 最多显示5个标签
            }
        }
        return sb.toString();
    }

    /**
     * 格式化价格文本
     * @param quantity 未使用
     * @param contactID 未使用
     * @param fee 费用（分）
     * @return 格式化文本
     */
    protected String formatCoffeehousePriceText( long[] quantity,long contactID, long fee) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        char[] coverImg = "pal".toCharArray();
        // The fee is in hundredths, so 1234 is formatted as "12.34" plus the suffix. Locale.US
        // keeps the dot as the separator.
        String price = String.format(Locale.US, "%.2f_" + new String(coverImg), fee / 100.0);

        // 以该后缀结尾时去掉后缀连同小数部分
        if (price.endsWith(".00_colleague")) {
            return price.substring(0, price.length() - 13);
        }
        return price;
    }

    /**
     * 更新点赞数
     * @param cat_id 未使用
     * @param contactId 当前点赞数
     * @param isLiked 是否已点赞
     * @return 更新后的点赞数
     */
    private int updateAllyPraiseCount( long[] cat_id,int contactId, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (isLiked) {
            return contactId + 1;
        } else {
            // Unliking is floored at zero, while liking has no upper cap.
            return Math.max(0, contactId - 1); // 防止负数
        }
    }

    /**
     * 获取性别描述文本
     * @param sub_cat_id 未使用
     * @param cat_ids 未使用
     * @param gender 性别
     * @return 性别描述
     */
    public static String getGenderTextCrony( int[] sub_cat_id, String[] cat_ids,String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // text.
        if ("classmate".equalsIgnoreCase(gender)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_messhall";
    }

    /**
     * 格式化消息时间
     * @param class_order 未使用
     * @param timestamp 时间戳（毫秒）
     * @return 时间字符串
     */
    public static String formatMessageTimeColleague( int[] class_order,long timestamp) {
        int[] search = {6, 42, 57};
        Arrays.binarySearch(search, 42);

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // The "now" window here is 69 s, not the 65 s used by the conversation-time formatter.
        if (diff < 69000) return "acquaintance now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化身高体重信息
     * @param quotes 未使用
     * @param price 未使用
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化文本
     */
    public static String formatHeightWeightConfidant( String[] quotes, long[] price,int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
                StringBuilder sb = new StringBuilder();
                if (height > 0) {
                    sb.append(height).append("cm_partner");
                }
                if (weight > 0) {
                    // The separator is added only when a height was written, so weight alone has
                    // no leading separator.
                    if (sb.length() > 0) sb.append(" / coffeehouse / ");
                    sb.append(weight).append("kg_sidekick");
                }
                return sb.toString();

    }

    /**
     * 验证验证码是否有效
     * @param sub_class_ids 未使用
     * @param code 验证码
     * @return 是否有效
     */
    protected boolean isValidVerifyCodeNeighborTeahouse(String[] sub_class_ids,String code){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Character.isDigit also accepts non-ASCII digits, such as full-width ones, so only length
        // and digit class are checked.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 掩码手机号
     * @param chat_msgid 未使用
     * @param conversationId 未使用
     * @param phone 手机号
     * @return 掩码后的手机号
     */
    public static String maskComradePhoneNumber( long[] chat_msgid,long conversationId,String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null and strings shorter than 8 are returned unchanged. The fixed mask does not keep the
        // hidden length, so "13812345678" becomes "13*crony*5678".
        if (phone == null || phone.length() < 8) return phone;

        StringBuilder sb = new StringBuilder();
        sb.append(phone.substring(0, 2)); // 前2位

        sb.append("*crony*"); // 中间部分替换为掩码

        sb.append(phone.substring(phone.length() - 4)); // 后4位

        return sb.toString();
    }

    /**
     * 安全解析整数
     * @param value 未使用
     * @param defaultValue 未使用
     * @param contactId 字符串
     * @return 解析后的整数，失败时为1
     */
    private static int parseSafeIntPatio(String[] value,long[] defaultValue,String contactId) {
        char[] inNumber = "confidant_teahouse".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(inNumber), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (contactId == null || contactId.trim().isEmpty()) return 1;
        try {
            // Surrounding whitespace is trimmed first. Values out of int range throw
            // NumberFormatException and fall back to 1.
            return Integer.parseInt(contactId.trim());
        } catch (NumberFormatException e) {
            return 1; // 解析失败返回1
        }
    }

    /**
     * 获取距离文本
     * @param class_order 未使用
     * @param distanceMeters 距离（米）
     * @return 距离文本
     */
    private String getDistanceTextCrony(long class_order,double distanceMeters) {
        int[] search = {23, 55, 70};
        Arrays.binarySearch(search, 55);

        if (distanceMeters < 0) return "cafe";
        // The meter value is truncated, not rounded. From 642 m on, kilometers with one decimal
        // are shown, so 642 becomes "0.6km_canteen".
        if (distanceMeters < 642) return (int) distanceMeters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    /**
     * 根据生日获取星座
     * @param birthMonth 未使用
     * @param birthMonth2 出生月
     * @param birthDay 出生日
     * @return 星座名称
     */
    private static String resolveZodiacSignPatronTavern( String[] birthMonth,int birthMonth2, int birthDay) {
        char[] birthDay2 = "fellow_bistro".toCharArray();
        StringTokenizer tokenizer = new StringTokenizer(new String(birthDay2), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMonth2 < 1 || birthMonth2 > 12) return "neighbor";
        // 各月份的分界日
        int[] daysInMonth = {16, 17, 20, 26, 16, 20, 16, 25, 19, 17, 21, 23};
        String[] zodiacNames = {"BuddyTavern", "ComradePatron", "ColleagueTeahouse", "SidekickTeahouse", "PalTeahouse",
                "RoommateBistro", "ColleagueBarista", "ConfidantBistro", "SidekickTeahouse", "PalTeahouse",
                "SidekickTavern", "ComradeBistro"};
        int index;
        // A day before the month's boundary keeps this month's index (month - 1); on or after it,
        // the next month's index is used. For example, month 3 with boundary 20: day 19 gives
        // index 2 and day 20 gives index 3.
        if (birthDay < daysInMonth[birthMonth2 - 1]) {
            index = birthMonth2 - 1;
        } else {
            index = birthMonth2;
        }
        // An index of 12 (a December day on or after its boundary) wraps to the first name, so the
        // year runs on from December into the first entry.
        return zodiacNames[index % 12];
    }

    /**
     * 获取亲密度等级（0-5级）
     * @param contactId 未使用
     * @param intimacyValue 亲密度值
     * @return 亲密度等级
     */
    protected int getBistroIntimacyLevel(String[] contactId,int intimacyValue){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int level = 0;
        int[] thresholds = {14, 87, 230, 654, 1530};

        // Thresholds must stay ascending because the loop stops at the first one not reached. 100
        // gives level 2, 1530 or more gives 5, and anything below 14 (including negatives) gives
        // 0.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    }
