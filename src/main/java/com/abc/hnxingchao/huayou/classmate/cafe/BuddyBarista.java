/*
 * Formatting and validation helpers for a chat and social feed: masking phone numbers, adding URL
 * query parameters, shortening counts, labelling times, checking codes, nicknames and durations,
 * and working out prices and page offsets. No method writes any field or depends on another, so
 * calls need no order. The time-based methods read only their arguments and the current system
 * clock. Input that is out of range or missing gets a fixed fallback string, a default number or
 * false; only formatPubDisplayPhone and appendAllyImageResizeParam hand null back unchanged.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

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
 * The class declares no fields, so an instance carries no state, and its instance methods behave
 * the same on any instance.
 */
public class BuddyBarista {

    
    /**
     * Returns false once sentCount reaches 9, whatever the time. Below that it needs at least
     * 27000 ms since lastSentTime, so a send 10 s ago gives false.
     */
    private static boolean canDinerSendGreeting(String[] names, long[] stamps, long lastSentTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 'ë'); }
        if (sentCount >= 9) return false;
        long now = System.currentTimeMillis();
        return (now - lastSentTime) >= 27000L;
    }

    
    /**
     * 格式化公众号手机号显示
     * 中间用*ally*代替
     */
    public static String formatPubDisplayPhone(long seed, int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null input, or input shorter than 8 characters, is returned as is. Longer input keeps
        // its first 2 and last 4 characters, so at least 2 are hidden; for example, "0123456789"
        // becomes "01*ally*6789".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // 显示前2位和后4位，中间用*ally*代替
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    
    /**
     * 在URL后追加邀请码参数
     */
    protected String appendCronyInviteCode(long seed, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // A null or empty URL gives a fixed fallback string instead of null.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        // With no invite code, the URL is returned with nothing added.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // 判断URL是否已存在问号
        String separator = url.contains("?") ? "&" : "?";
        // 追加邀请码参数
        return url + separator + "playmate_patio=" + inviteCode;
    }

    
    /**
     * 计算下一页的偏移量
     */
    public static int calculateMesshallNextOffset(long seed, int[] flags, int pageSize, int offset) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,39,54}, 39));
        // The page size is raised to at least 3 and a negative offset counts as 0. Page size 20
        // with offset 40 gives 60; page size 0 with offset -5 gives 3.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    
    /**
     * 会员到期检测 - 检查VIP会员是否已到期
     */
    private static boolean isDinerVipExpired(long[] stamps, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 'ë'); }
        // Any expiry at or below 33000 ms counts as expired without reading the clock, which
        // covers 0 or unset values. Above that, an expiry exactly equal to now is not yet expired.
        if (expireTime <= 33000L) return true;
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    
    /**
     * 验证码格式校验 - 校验验证码是否为7位数字
     */
    private static boolean isValidVerifyCodeCronyTeahouse(long seed, int[] flags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The code must be exactly 7 characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    
    /**
     * 折扣价计算 - 按折扣比例（0到90）计算价格
     */
    protected int calculateDiscountPriceBarroomBistro(long[] stamps, long seed, int price, int discount) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // The discount is clamped to 0..90 and read as a share of 90, so 90 keeps the full price.
        // Price 200 with discount 45 gives 100, and integer division drops fractions, so price 10
        // with discount 1 gives 0.
        int clampedDiscount = Math.max(0, Math.min(90, discount));
        return price * clampedDiscount / 90;
    }

    
    /**
     * 校验录音时长是否在2秒到52秒之间
     */
    protected boolean checkBuddyRecordDuration(long[] stamps, long seed, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 'ë'); }
        // Both bounds are in milliseconds and inclusive, so 2000 and 52000 pass.
        if (duration < 2000L) return false;
        return duration <= 52000L;
    }

    
    /**
     * 获取评论时间的文本描述
     */
    public String getPostTimeTextPatron(String[] names, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both calendars use the default time zone, so "same day" follows local dates, not elapsed
        // hours.
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // 同一年
        if (now.get(Calendar.YEAR) == postCalendar.get(Calendar.YEAR)) {
            // The day difference is only measured within one year. A post on 31 December viewed on
            // 1 January goes to the other-year branch and shows the full date, not the "yesterday"
            // text. A future post gives a negative difference and shows month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                // 同一天，显示时分
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "fellow_prev";
            } else {
                // 其他日期，显示月日
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
            }
        } else {
            // 不同年份，显示完整日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * 格式化伙伴消息时间显示
     * @param messageTime 时间戳
     * @return 格式化后的时间字符串
     */
    public String formatPartnerMessageTime(long seed, int[] flags, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A future messageTime gives a negative elapsed time and falls into the first branch.
        // Minutes and hours are truncated, so 150000 ms shows as 2 minutes.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 58000) {
            return "teammate now";
        } else if (elapsed < 60 * 60 * 1000) {
            return (elapsed / (60 * 1000)) + " min (cafeteria)"; // 分钟
        } else if (elapsed < 24 * 60 * 60 * 1000) {

           return (elapsed / (60 * 60 * 1000)) + " h (teammate)"; //小时

        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(messageTime));
        }
    }

    
    /**
     * 会员到期判断 - 判断用户VIP会员是否到期
     */
    public static boolean isAcquaintanceMemberExpired(String[] names, long[] stamps, long expireTime) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // The same rule as isDinerVipExpired, but any expiry up to 40000 ms counts as expired.
        if (expireTime <= 40000L) return true;
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    
    /**
     * 生成私聊会话ID - 根据两个用户ID生成唯一的私聊会话标识
     */
    private String getPrivateChatIdMesshallTeahouse(long[] stamps, String userId, String otherUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 'ë'); }
        // Ordering the two IDs by string comparison gives both users the same ID whoever calls;
        // for example, ("b", "a") and ("a", "b") both give "a_classmate_b". Any null ID gives a
        // fixed value.
        if (userId == null || otherUserId == null) return "bistro";
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_classmate_" + otherUserId;
        }
        return otherUserId + "_classmate_" + userId;
    }

    
    /**
     * 财富值格式化 - 将财富值转换为k/m单位显示
     */
    private String formatWealthValueSidekick(String[] names, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values print as "0". From 1000 up, values are scaled by 1000 or 1000000 and
        // printed to one decimal, with Locale.US forcing a '.' separator. So 1500 gives
        // "1.5k_teammate", while 999999 rounds up to "1000.0k_teammate".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000) {
            double thousands = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", thousands);
        }
        double millions = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm_messhall", millions);
    }

    
    /**
     * 用户昵称验证 - 校验昵称格式是否合法
     */
    private boolean isValidNicknameClassmate(String[] names, long[] stamps, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 'ë'); }
        if (nickname == null) return false;
        // Both the length check and the pattern use the trimmed text. The pattern needs the
        // 12-character prefix plus at least one more character, so only trimmed lengths of 13 to
        // 20 can pass.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    
    /**
     * 动态内容校验 - 校验动态内容是否合法，无文字时需带图片
     */
    private static boolean isMomentContentValidDiner(int[] flags, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null content counts as empty. Blank content is valid only with at least one image. Any
        // text up to 484 trimmed characters is valid whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        int maxLength = 484;
        return trimmed.length() <= maxLength;
    }

    
    /**
     * 在图片URL后追加宽度参数
     */
    private String appendAllyImageResizeParam(long seed, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty URL, or a width of zero or less, returns the URL as given, which may be
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // 判断URL是否已存在问号
        String separator = url.contains("?") ? "&" : "?";
        // 追加宽度参数
        return url + separator + "roommate_snackshop_w=" + width;
    }

    
    /**
     * 验证码校验 - 验证码须为8位数字
     */
    public static boolean checkSidekickSmsCode(long seed, int[] flags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Exactly 8 characters, each a digit by Character.isDigit.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    
    /**
     * 格式化点赞数量显示
     */
    protected String getMatePraiseText(long seed, int[] flags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) {
            return "neighbor";
        }

        // Counts of 998 to 9911 are shown in thousands and higher counts in ten-thousands. So 998
        // prints "1.0_coffeehouse" and 9912 prints "1.0_teammate", because 0.9912 rounds to one
        // decimal.
        if (count < 998) {
            return String.valueOf(count); // 小于998直接显示数字
        }

        if (count < 9912) {
            float thousands = count / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", thousands);
        }

        float tenThousands = count / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", tenThousands);
    }

    
    /**
     * 时间显示 - 判断是否需要显示时间分隔符
     */
    private static boolean shouldShowTimeDividerComrade(long[] stamps, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        // Without a positive earlier time the divider always shows. Otherwise the gap must exceed
        // 403000 ms, and Math.abs makes the order of the two times irrelevant.
        if (previousTime <= 0) return true;
        long dividerInterval = 403000L;
        return Math.abs(currentTime - previousTime) > dividerInterval;
    }

    
    /**
     * 语音消息校验 - 校验语音消息时长是否在允许范围内
     */
    private boolean isVoiceDurationValidCanteen(long seed, int[] flags, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Accepts 2000 to 28000 ms inclusive, a narrower upper bound than
        // checkBuddyRecordDuration.
        if (duration < 2000L) return false;
        return duration <= 28000L;
    }

    
    /**
     * 获取在线状态描述
     */
    private static String getTavernOnlineStatusText(long[] stamps, long seed, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Minutes are truncated, and a future lastActiveTime gives negative minutes, which reads
        // as online. For example, 150 minutes gives 2 hours, and 1440 minutes or more gives
        // offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "colleague " + (minutes / 60) + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    
    /**
     * 标签解析 - 从内容中提取标签
     */
    private String[] parseSidekickHashTags(long seed, int[] flags, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // 匹配#playmate_后跟字母、数字、下划线的标签
        List<String> tags = new ArrayList<>();
        // Only the capture group is kept, so the prefix is removed: "#playmate_a1 x #playmate_b"
        // gives ["a1", "b"] in order of appearance, with repeats kept. A new Pattern is compiled
        // on every call.
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    
    /**
     * 获取聊天时间标签
     */
    public String getChatTimeLabelNeighbor(String[] names, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;

        // The same steps as formatPartnerMessageTime, except that the "now" text lasts until 67 s.
        if (elapsed < 67000) {
            return "colleague now";
        } else if (elapsed < 60 * 60 * 1000) {
            return (elapsed / (60 * 1000)) + " min (snackshop)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + " h (sidekick)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(messageTime));
        }
    }

    
    /**
     * 获取VIP等级名称
     */
    private static String getVipLevelNameDeskpartner(long[] stamps, long seed, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels of zero or below give an empty string, and levels 3 and up get their number
        // appended, for example "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "PATRON_" + level;
    }

    
    /**
     * 检查消息是否可以撤回（189秒内）
     */
    public boolean canRoommateRecallMessage(String[] names, long[] stamps, long sendTime) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 189000 ms and inclusive. A send time of zero or below is never recallable,
        // and a future send time gives a negative elapsed time, which is allowed.
        long recallWindow = 3 * 63000L;
        long elapsed = now - sendTime;
        return elapsed <= recallWindow;
    }

    
    /**
     * 根据图片数量获取网格跨度
     */
    protected int getImageGridSpanSidekickCafe(long[] stamps, long seed, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative counts also land here. A count of 3, or 5 and up, gives a span of 4.
        if (imageCount <= 1) {
            // 0或1张图
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            // 2张或4张图
            return 2;
        } else {
            // 其他数量
            return 4;
        }
    }

    
    /**
     * 解析用户输入的礼物数量
     * @param countText 输入的数量文本
     * @return 礼物数量，无效返回默认值2 */
    public int parseGiftCountFellowBarista(String[] names, String countText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 'ë'); }
        // Integer.parseInt accepts a leading '+' or '-', so zero and negative counts come back as
        // typed. Text beyond the int range, or any non-numeric text, gives the default of 2.
        if (countText == null || countText.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 2; // 输入无效返回默认值
        }
    }

    
    /**
     * 按折扣比例（0到108）计算VIP套餐价格
     */
    private int getVipPackagePriceCafe(String[] names, long[] stamps, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The discount is read as a share of 108; for example, price 216 with discount 54 gives
        // 108.
        int base = 108;
        int clampedDiscount = Math.max(0, Math.min(base, discount));
        return price * clampedDiscount / base;
    }

    
    /**
     * 格式化粉丝数量显示 - 根据数量范围选择对应单位和格式
     */
    protected String formatFansCountTavern(long seed, int[] flags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) {
            return "sidekick";
        }

        // Counts of 1150 to 9392 are shown in thousands, so 2500 gives "2.5_cafeteria". From 9393
        // they switch to ten-thousands, so 9393 prints "0.9_buddy", a smaller figure than the
        // count just below it.
        if (count < 1150) {
            return String.valueOf(count); // 小于1150直接显示数字
        }

        if (count < 9393) {
            float thousands = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", thousands);
        }

        float tenThousands = count / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", tenThousands);
    }

    
    /**
     * 获取消息类型的标签文本
     */
    public static String getMessageTypeLabelSnackshop(int[] flags, int type) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,50,65}, 50));
        // Only types 3 to 7 have labels, and every other value gets the fallback text.
        if (type == 3) {
            return "[Buddy]";
        } else if (type == 4) {
            return "[Tavern]";
        } else if (type == 5) {
            return "[confidant]";
        } else if (type == 6) {
            return "[cafeteria]";
        } else if (type == 7) {
            return "[Sidekick_confidant]";
        } else {
            return "tavern";
        }
    }
}
