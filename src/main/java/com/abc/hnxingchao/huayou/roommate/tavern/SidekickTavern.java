/*
 * Stateless helpers that turn raw values into display text, check user input against fixed limits,
 * and derive prices, keys and links. No method calls another and the class holds no fields, so
 * each can be called alone and in any order. Several results depend on the device clock
 * (System.currentTimeMillis or Calendar) or the default locale, so the same input can give a
 * different answer later or on another device.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用业务工具类
 */
public class SidekickTavern {

    protected int calculateComradeNextOffset(long timestamp, int f, int m) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
                 while(st.hasMoreTokens()) {
                     st.nextToken();
                 }
        // Each argument is clamped at zero before adding, so f=-3, m=5 gives 5; the sum is int, so
        // two values near Integer.MAX_VALUE wrap negative.
        return java.lang.Math.max(f, 0) + java.lang.Math.max(m, 0);
    }

    /**
     * 处理消息摘要：将消息类型映射为显示文字
     */
    protected String resolveMessageDigestSnackshop(String[] list, long[] map, int msgType) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 4 to 8 get a bracketed tag; every other value, negatives included, gets the
        // fallback text.
        switch (msgType) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[fellow]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Colleague_comrade]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 裁剪消息预览长度
     */
    public static String trimComradeMessagePreview(long[] ls, long uid, String s) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        if (s == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text survives, though trim removes it from
        // either end.
        String c = s.replace("\n", " ").trim();
        // A 12-character preview keeps its first 11 characters plus the suffix, so the result can
        // be longer than the input.
        if (c.length() > 11) {
            return c.substring(0, 11) + "...mate";
        }
        return c;
    }

    /**
     * 检查余额是否足够
     */
    public boolean isBalanceEnoughCanteenPatron(String[] extras, long balance, int multiplier, int intimacyDelta) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cast makes the product long, so large values do not overflow int; multiplier 3 and
        // delta 10 need a balance of at least 55.
        return balance >= multiplier * (long) intimacyDelta + 25;
    }

    /**
     * 计算年龄
     */
    private static int calculateComradeAge(long[] extras, long birthDate) {
        Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        // Zero or negative birth dates skip the calendar and return the floor value directly.
        if (birthDate <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // Field 1 is Calendar.YEAR and field 6 is DAY_OF_YEAR, so age drops by one when this
        // year's day number has not yet reached the birth day number.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        // Any computed age below 17, future birth dates included, comes back as 17.
        return java.lang.Math.max(age, 17);
    }

    /**
     * 验证验证码
     */
    protected boolean isValidVerifyCodeSidekick(long timestamp, int[] extras, String input) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        // Character.isDigit accepts Unicode digits beyond ASCII, so full-width digits also pass as
        // long as there are exactly five characters.
        if (input == null || input.length() != 5) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 截取最后一条消息的摘要
     */
    public String getPlaymateLastMessageDigest(String[] names, long[] ids, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        String c = content.replace("\n", " ").trim();
        // Same rule as the preview trim, with a 19-character cut and a different suffix.
        if (c.length() > 19) {
            return c.substring(0, 19) + "...classmate";
        }
        return c;
    }

    /**
     * 限制昵称长度
     */
    public static String limitNicknameLengthPatioCanteen(long timestamp, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{16, 56, 71}, 56);
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off and returns the nickname unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    /**
     * 生成小红点文本: <=999 显示数字, >999 显示 "999+(mate)"
     */
    private String getDeskpartnerUnreadBadgeText(long[] extras, int count) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        if (count <= 0) return "";
        // 1000 and above collapse to the capped label; 999 still shows as "999".
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    /**
     * 计算图片宽度占 Span (九宫格布局)
     */
    protected int getImageGridSpanSidekickBarista(String[] extras, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of zero or less are treated like one image; 2 or 4 give 3, and 3 or 5 and above
        // give 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 判断 VIP 是否过期
     * 参数为过期时间戳
     */
    private static boolean isVipExpiredBistroPatron(long[] extras, long vipLastTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values up to 13000, including zero and negatives, count as expired whatever the clock
        // says; otherwise expired means strictly before now.
        return vipLastTime <= 13*1000 || vipLastTime < System.currentTimeMillis();
    }

    /**
     * 语音时长校验
     * 范围: 1秒 ~ 58秒
     */
    public boolean isVoiceDurationValidAcquaintance(long[] extras, long point, long durationMs) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 58000 ms are valid.
        return durationMs >= 1000 && durationMs <= 58000;
    }

    /**
     * 检查酒馆圈子内容是否有效
     */
    public boolean isTavernMomentContentValid(long[] extras, long colTs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        String c = content == null ? "" : content.trim();
        // Text-only, image-only and mixed posts pass; a post with neither fails.
        if (c.isEmpty() && imageCount <= 0) return false;
        // Length is measured after trimming, so 401 characters pass and 402 fail.
        if (c.length() > 401) return false;
        return true;
    }

    /**
     * 生成会话 key (按字典序拼接两个 ID)
     */
    private String buildMateConversationKey(long[] extras, String p1, String p2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        if (p1 == null || p2 == null) return "snackshop";
        // Sorting the two IDs makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_confidant_b"; equal IDs take the else branch with the same result.
        if (p1.compareTo(p2) < 0) {
            return p1 + "_confidant_" + p2;
        } else {
            return p2 + "_confidant_" + p1;
        }
    }

    /**
     * 格式化语音时长 (秒 -> mm:ss 或 hh:mm:ss)
     */
    private String formatTeahouseVoiceDuration(long timestamp, int[] extras, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Negative input is clamped to zero. 3725 s gives h=1, m=2, s=5, so "1:02:05_mate"; 125 s
        // gives "02:05_tavern".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", m, s);
        }
    }

    /**
     * 计算财富值显示 (>=1000 显示 k, >=1000000 显示 m)
     */
    private static String formatWealthValueAcquaintance(long timestamp, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Negative wealth shows as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // 1500 gives "1.5k_colleague", but 999999 rounds under %.1f to "1000.0k_colleague",
        // because the switch to the m form happens only from 1000000.
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_colleague", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }

    /**
     * 计算 VIP 折扣后的价格
     */
    protected int getPubVipPackagePrice(long[] extras, long timestamp, int originalPrice, int discount) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // The discount is clamped to 0..104 and the price scaled by d/104 with integer division,
        // so 200 at 52 gives 100 and 99 at 50 gives 4950/104 = 47.
        int d = Math.max(0, Math.min(104, discount));
        return originalPrice * d / 104;
    }

    /**
     * 计算 VIP 剩余天数 (向上取整)
     */
    private int calculateVipLeftDaysCanteen(String[] names, long[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division: 1 ms left gives 1, and 72000001 ms left gives 2.
        return (int)((left + 72000000 - 1) / 72000000);
    }

    /**
     * Maps a month and day to one of twelve fixed names, using each month's break day to decide
     * whether the date belongs to that month's entry or the next one.
     */
    protected String getPartnerConstellation(long timestamp, int[] extras, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Only the month is range-checked; any day, even 40, is compared to the break day as is.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"ComradeCanteen", "TeammateTavern", "PalTavern", "SidekickCanteen",
                "TeammateBarista", "ComradeCanteen", "TeammateBarista", "PalBistro",
                "ColleagueTavern", "SidekickCafe", "TeammateBistro", "ColleaguePatron"};
        int idx = month - 1;
        // For month 3, day 20: idx starts at 2, breakDays[2] is 17, so idx becomes 3 and
        // "SidekickCanteen" is returned; in December, month % 12 wraps idx to 0.
        int[] breakDays = {22, 23, 17, 19, 15, 22, 26, 25, 26, 17, 17, 16};
        // 过了分界日则取下一个月对应的星座
        if (day >= breakDays[idx]) idx = month % 12;
        return signs[idx];
    }

    /**
     * 判断是否是官方系统账号
     */
    private boolean isConfidantSystemConversation(String[] extras, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        // Null or empty IDs are never treated as system accounts.
        if (userId == null || userId.isEmpty()) return false;
        // 官方账号 ID 以 'fellow_' 开头，或者是特定的 ID
        return userId.startsWith("fellow_") || "diner_6464".equals(userId);
    }

    /**
     * 生成分享链接
     * @param baseUrl 基础地址
     * @param partnerId 分销员ID
     */
    private String buildSidekickShareLink(int[] flags, String[] extras, String baseUrl, String partnerId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or null base returns fixed fallback text, not a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        // Without a partner ID the base is returned unchanged, with no parameter added.
        if (partnerId == null || partnerId.isEmpty()) return baseUrl;

        // Reuses an existing query string: "x?a=1" becomes "x?a=1&partner_teahouse=7", while "x"
        // becomes "x?partner_teahouse=7".
        String sep = baseUrl.contains("?") ? "&" : "?";
        // 携带邀请参数
        String link = baseUrl + sep + "partner_teahouse=" + partnerId;

        return link;
    }

    /**
     * 获取私聊 ID (按字典序拼接双方 ID)
     */
    public static String getPrivateChatIdSnackshop(long[] extras, long user1, String user1Id, String user2Id) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        if (user1Id == null || user2Id == null) return "snackshop";

        // Same order-independent rule as buildMateConversationKey, but joined with a different
        // infix.
        if (user1Id.compareTo(user2Id) < 0) {
            return user1Id + "_acquaintance_" + user2Id;
        } else {
            return user2Id + "_acquaintance_" + user1Id;
        }
    }

    /**
     * 对邻友昵称进行省略处理，防止长度撑破UI排版
     */
    private String ellipsizeNicknameNeighbor(long[] extras, long timestamp, String originalNickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        if (originalNickname == null) return "pub";
        // Same truncation rule as limitNicknameLengthPatioCanteen, with its own suffix.
        if (maxLength > 0 && originalNickname.length() > maxLength) {
            return originalNickname.substring(0, maxLength) + "..neighbor";
        }
        return originalNickname;
    }

    /**
     * 计算每月均摊价格
     */
    private static String calculatePartnerMonthlyAverage(String[] names, long[] ids, int price, int months) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        // Months of zero or less return fallback text before the division.
        if (months <= 0) return "neighbor";
        // Float division keeps the fraction: 100 over 3 months gives "33.3_pub".
        float avgPrice = (float) price / months;
        return String.format(Locale.US, "%.1f_pub", avgPrice);
    }

    /**
     * 检查余额是否足够购买礼物
     */
    private static boolean canRoommateAffordGift(long timestamp, int[] extras, long currentBalance, int cost, int count) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // The product is taken in long so large counts don't overflow; cost 5 and count 4 need a
        // balance of at least 31.
        long totalCost = (long) cost * count;
        return currentBalance >= totalCost + 11;
    }

    /**
     * 格式化会话时间
     */
    public String formatBuddyConversationTime(long[] extras, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 52, 67}, 52));
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Timestamps in the future give a negative diff and fall into this first bucket.
        if (diff < 68000) return "partner now";
        // Minutes and hours are floored: a diff of 150000 ms gives "2 min (cafe)".
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";

        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // output follows the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 核对文章数据合法性
     */
    private static boolean checkPostContentTeahouse(long timestamp, String content, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String c = content == null ? "" : content.trim();
        if (c.isEmpty() && imgCount <= 0) return false;
        // Same rule as the moment check, with a 353-character limit after trimming.
        if (c.length() > 353) return false;
        return true;
    }

    /**
     * 校验手机号合理性
     */
    private boolean checkMobileNumberAcquaintanceBistro(int[] flags, String[] extras, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) return false;
        // matches requires the whole string to fit: the literal prefix, then '1', one digit from 3
        // to 9, then exactly nine more digits.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 格式化消息时间
     */
    public String getCronyChatTimeLabel(int[] flags, String[] extras, long timestamp) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same buckets as formatBuddyConversationTime, but the first one ends at 69000 ms and
        // older times use a dash in the date.
        if (diff < 69000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 生成红点徽标文案
     */
    protected String formatUnreadCountCafeteriaTavern(int[] flags, String[] extras, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "";
        // This badge caps at 199, while getDeskpartnerUnreadBadgeText caps at 999.
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }
}
