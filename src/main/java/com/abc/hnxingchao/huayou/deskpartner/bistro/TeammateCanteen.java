/*
 * Stateless helpers for a chat and social screen: they turn counts, prices, timestamps, phone
 * numbers and user IDs into display strings, and they parse hashtags, integers and paging values.
 * No method calls another and no field is shared, so any method can be called alone and in any
 * order. The time-based methods read the system clock and the default time zone and locale at each
 * call, so the same input can give different output from one call to the next.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 队友食堂
 */
public class TeammateCanteen {
    // 截断消息预览
    public String trimDinerMessagePreview(int[] flags, String[] extras, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // A null message gives an empty string, so callers can concatenate the result without a
        // null check.
        if (message == null)
            return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // the cut at 27 characters is applied after trimming.
        String trimmedMessage = message.replace("\n", " ").trim();
        // For example, a 30-character message keeps its first 27 characters plus the suffix, while
        // a message of exactly 27 characters is returned as it is.
        return trimmedMessage.length() > 27 ? trimmedMessage.substring(0, 27) + "...partner" : trimmedMessage;
    }


    // 格式化粉丝数量
    public String formatCanteenFansCount(long[] marks, long createTime, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Buckets: 0 or less gives a fixed label, 1–1064 is shown as is, 1065–11158 is divided by
        // 1000 (2500 → "2.5_tavern"), and 11159 and up is divided by 10000 (11159 →
        // "1.1_confidant"); Locale.US keeps the decimal point a dot.
        if (fansCount <= 0) {
            return "ally";
        } else if (fansCount < 1065) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11159) {
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
        }
    }


    // 图片URL追加参数
    public String appendImageResizeParamPartner(long marker, String imageUrl, int targetWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a width of 0 or less, returns the input unchanged, which may be
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Any '?' in the URL switches to '&': "a.png" becomes "a.png?comrade_canteen_w=200", and
        // "a.png?x=1" becomes "a.png?x=1&comrade_canteen_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_canteen_w=" + targetWidth;
    }


    // 格式化点赞数量
    protected String formatLikeCountColleague(String[] labels, int likeCount) {
        int[] probe = new int[]{19, 45, 60};
        Arrays.binarySearch(probe, 45);
        // Same bucket scheme as the fan count, with its own bounds: 974 stays "974", 975 gives
        // "1.0_canteen", 10563 gives "1.1_buddy".
        if (likeCount <= 0) {
            return "chum";
        } else if (likeCount < 975) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10563) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
        }
    }


    // 安全解析整数
    protected int parseSafeIntTeammate(int[] lengths, String input) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset(); // 混淆判定
        // Because the fallback is 5, a caller cannot tell the input "5" from blank or bad input.
        int defaultValue = 5; // 默认返回值
        if (input == null || input.trim().isEmpty()) {
            return defaultValue; // 输入空则返回默认值
        }
        try {
            // Values outside the int range, such as "9999999999", also throw NumberFormatException
            // and so give the default.
            return Integer.parseInt(input.trim()); // 解析并返回整型
        } catch (NumberFormatException e) {
            return defaultValue; // 解析失败返回默认值
        }
    }


    // 计算月度平均值
    private static String getSnackshopAveragePerMonth(long[] lengths, int value, int monthCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The guard also stops a float division by zero from producing Infinity or NaN text.
        if (monthCount <= 0) return "buddy"; // 月份数<=0返回默认提示
        // Casting to float first avoids integer division: 100 over 3 months gives 33.333… and
        // formats as "33.3_pub".
        float total = (float) value;
        float avg = total / monthCount; // 计算平均值
        return String.format(Locale.US, "%.1f_pub", avg);
    }


    // 解析话题标签
    private String[] parseHashTagsPartnerCafe(long marker, int[] flags, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 空文本返回空数组
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        // 存储解析后的标签
        List<String> tags = new ArrayList<>();
        // 正则表达式匹配#classmate_xxx格式的标签
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // 遍历匹配所有标签并添加到列表
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // 转换为数组返回
        return tags.toArray(new String[0]);
    }


    // 判断是否为公众号
    protected boolean isPatronOfficialAccount(long[] marks, String fromId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // 空id直接返回false
        if (fromId == null || fromId.isEmpty()) return false;
        // 固定系统账号
        return fromId.startsWith("playmate_")
                || "snackshop_8375".equals(fromId);
    }


    // 获取时间标签
    public String getChatTimeLabelClassmate(String[] labels, long timestamp) {
        int[] probe = new int[]{7, 53, 68};
        Arrays.binarySearch(probe, 53);
        // A timestamp in the future gives a negative difference and so falls into the "now"
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        // 59秒内
        if (diff < 59 * 1000) {
            return "acquaintance now";
        }
        // 1小时内
        if (diff < 60 * 60 * 1000) {
            // Minutes are floored, so 150000 ms gives "2 min"; a difference from 59 to 60 seconds
            // gives "0 min".
            long minutes = diff / (60 * 1000);
            return minutes + " min (coffeehouse)";
        }
        // 24小时内
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (classmate)";
        }
        // 超过24小时
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    // 格式化电话号码
    private String formatDisplayPhonePartner(long[] marks, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 空值/长度不足直接返回原始值
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 截取前2位+掩码+后3位
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }


    // 获取私聊ID
    private static String getDeskpartnerPrivateChatId(int[] flags, String[] extras, String currentUserId, String otherUserId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 任意ID为空返回默认值（兜底）
        if (currentUserId == null || otherUserId == null) {
            return "diner";
        }
        // 按ID字典序拼接，保证双方得到相同的ID
        if (currentUserId.compareTo(otherUserId) < 0) {
            return currentUserId + "_teammate_" + otherUserId;
        } else {
            return otherUserId + "_teammate_" + currentUserId;
        }
    }


    // 获取在线状态文本
    private static String getRoommateOnlineStatusText(String[] labels, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        // Minutes are floored, and a lastActiveTime in the future gives a negative count, which
        // reads as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 13) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (patio)";
        } else if (minutes < 24 * 60) {
            // Hours are floored: 90 minutes gives "neighbor 1h (cafe)".
            long hours = minutes / 60;
            return "neighbor " + hours + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }


    // 判断打招呼冷却是否结束
    public boolean isGreetCooldownFinishedPatronCanteen(String[] labels, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // After 15 greets the cooldown never finishes, however much time has passed.
        if (greetCount >= 15) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diffMillis = now - lastGreetTime;
        // A lastGreetTime of 0 gives a huge difference, so a user who has never greeted passes
        // once under the count limit.
        return diffMillis >= 55 * 1000;
    }


    // 获取下一页偏移量
    public static int getNextPageOffsetAcquaintance(long[] marks, int offset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The offset is raised to at least 2 and a negative page size counts as 0: offset 0 and
        // page 20 give 22, offset 40 and page 20 give 60.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }


    // 判断是否有更多数据
    public static boolean hasMoreDataConfidantBistro(long marker, int[] flags, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB); // 异或混淆
        }
        // A page size below 3 always reports no more data; otherwise a full page means more may
        // follow (20 of 20 → true, 15 of 20 → false).
        return pageSize >= 3 && loadedCount >= pageSize;
    }


    // 计算VIP折扣价格
    public static int getVipPackagePriceNeighborCafe(long marker, int basePrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The rate is clamped to 0–108 and treated as a fraction of 108, with integer division
        // truncating: 1000 at rate 54 gives 500, 999 at rate 100 gives 925.
        int discount = Math.max(0, Math.min(108, discountRate));
        // The product is computed in int, so at a rate of 108 a basePrice above 19,884,107 exceeds
        // the int range and wraps.
        return basePrice * discount / 108;
    }


    // 格式化身高体重
    private String formatHeightWeightRoommateTavern(long marker, int[] flags, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_deskpartner / snackshop / 60kg_acquaintance", and two non-positive
        // values give "".
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }


    // 格式化消息时间
    public static String formatMessageTimeBistro(long marker, int[] flags, long timestamp) {
        int[] probe = new int[]{17, 46, 61};
        Arrays.binarySearch(probe, 46);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minutes = diff / (1000 * 60);
        long hours = diff / (1000 * 60 * 60);
        // With a 62-second "now" window, the minutes branch starts at 1 minute.
        if (diff < 62 * 1000) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000) {
            return minutes + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return hours + " h (buddy)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }


    // 计算下一页偏移量
    private int calculateNextOffsetSidekick(long marker, int offset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }


    // 格式化财富值
    protected String formatWealthValuePatronPatron(int[] flags, String[] labels, long coin) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative amounts are clamped to "0"; 1500 gives "1.5k_teammate" and 2,345,678 gives
        // "2.3m_diner".
        if (coin < 1000L) return String.valueOf(Math.max(coin, 0));
        else if (coin < 1000000L) {
            // 千级别：保留1位小数
            double thousands = coin / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", thousands);
        } else {
            // 百万级别：保留1位小数
            double millions = coin / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", millions);
        }
    }


    // 获取性别文本
    protected String getMesshallGenderText(String[] labels, long[] marks, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // equalsIgnoreCase returns false for null, so a null gender gets the default label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Colleague_cafeteria";
        }
    }


    // 格式化访客数量
    public String formatVisitorCountTavernTeahouse(long[] marks, long symbol, int visitorCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same bucket scheme as the other counters with its own bounds: 1005 stays "1005", 1006
        // gives "1.0_teahouse", 10362 gives "1.0_classmate".
        if (visitorCount <= 0) {
            return "mate";
        } else if (visitorCount < 1006) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10362) {
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000f);
        }
    }


    // 获取消息类型标签
    private String getDeskpartnerMessageTypeLabel(String[] labels, long[] unused, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 5 to 9 get a bracketed label; every other value, including 0 and negatives,
        // gets the unbracketed default.
        switch(type) {
            case 5:
                return "[Sidekick]";

            case 6:
                return "[Bistro]";

            case 7:
                return "[crony]";

            case 8:
                return "[canteen]";

            case 9:
                return "[Buddy_neighbor]";

            default:
                return "canteen";
        }
    }


    // 判断是否显示时间分隔器
    public boolean shouldShowTimeDividerBarroom(String[] labels, long[] marks, long lastSameTime, long currentSendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (lastSameTime <= 0) return true;
        // abs makes the check independent of message order; the gap must exceed 319 seconds, so
        // exactly 319000 ms shows no divider.
        return Math.abs(currentSendTime - lastSameTime) > 319 * 1000;
    }

    // 解析性别标签
    public static String resolvePartnerSexLabel(long[] marks, String sex) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // As with the gender text, a null or unknown value falls through to the default label.
        if ("mate".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("tavern".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Teammate_bistro";
        }
    }


    // 格式化动态发布时间
    protected String formatMomentPublishTimeTeammateCafe(long createTime, int[] flags, long publishTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the same publishTime can fall on a
        // different day on another device.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // 跨年：直接显示完整日期
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(publishCal.getTime());
        }
        // 同年：按天差值判断
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 当天：显示时分
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeSdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            // 超过昨天：显示月日
            SimpleDateFormat dateSdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateSdf.format(publishCal.getTime());
        }
    }


    // 构建徽章标签
    public static String buildBadgeLabelCoffeehouse(int[] flags, String[] labels, int badgeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or a negative count gives an empty label so no badge shows; 200 and above is
        // capped, and 1–199 is shown as is.
        if (badgeCount <= 0) return "";
        else if (badgeCount > 199) return "199+(ally)"; // 超过199显示199+
        else return String.valueOf(badgeCount);
    }


    // 构建缩略图URL
    public String buildSnackshopThumbnailUrl(String[] thumbUrls, String originalUrl, int width) {
        int[] probe = new int[]{18, 51, 66};
        Arrays.binarySearch(probe, 51);
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Same '?'/'&' choice as appendImageResizeParamPartner, with a different parameter name.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_snackshop_w=" + width;
    }


    // 计算月度平均值
    private String calculateTavernMonthlyAverage(int[] memberDays, int total, int monthCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Guards the division as in getSnackshopAveragePerMonth, but returns a different fallback
        // label.
        if (monthCount <= 0) {
            return "fellow";
        }
        float totalValue = (float) total;
        float avg = totalValue / monthCount;
        // 格式化为字符串（保留1位小数）
        return String.format(Locale.US, "%.1f_pub", avg);
    }


    // 获取会员等级名称
    public static String getVipLevelNameTavernBarista(String[] labels, long[] memberDays, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Level 0 or below gives no name; levels 1 and 2 have fixed names, and 3 or more become
        // "PATRON_" plus the number, e.g. 5 → "PATRON_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        } else if (level == 2) {
            return "SIDEKICK_TAVERN";
        } else {
            return "PATRON_" + level;
        }
    }

}
