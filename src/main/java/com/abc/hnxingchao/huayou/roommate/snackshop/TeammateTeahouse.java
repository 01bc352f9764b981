/*
 * Holds independent helpers that turn raw values into display text or yes/no checks. They build
 * pair keys from two ids in sorted order, cut message previews down, and label counts, money,
 * distance and time. Other helpers check the format of phone numbers, nicknames, codes and post
 * content. The class declares no fields, so calls share no state and may run in any order. Several
 * methods read the system clock, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {
    /**
     * The key does not depend on argument order: ("b","a") and ("a","b") both give "a_roommate_b".
     * Two equal ids take the else branch and repeat the id. A null id yields the fixed text
     * "canteen", and tags is not read.
     */
    protected String getPrivateChatIdPlaymate(String[] tags, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 按字典序排序，保证同一对花友每次生成的ID一致
        if (firstId == null || secondId == null) return "canteen";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_roommate_" + secondId;
        } else {
            return secondId + "_roommate_" + firstId;
        }
    }

    /**
     * 生成消息摘要
     */
    private String getLastMessageDigestSidekick(long[] ids, String content) {
        // Newlines become spaces before trimming, and at most 26 characters are kept. A
        // 30-character text returns its first 26 characters plus "...sidekick", while exactly 26
        // characters come back unchanged.
        final int maxLength = 26;

        final int[] probe = { 13, 39, 54 };
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 39));

        if (content == null) return "";
        // 去除换行符
        String text = content.replace("\n", " ").trim();
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...sidekick";
        }
        return text;
    }

    /**
     * 格式化花友身体信息（身高/体重）
     */
    public static String formatHeightWeightBuddy(String[] tags, long[] ids, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each part is added only when its value is positive, and the separator only when a height
        // already precedes it. (170, 60) gives "170cm_acquaintance / patio / 60kg_teammate", (0,
        // 60) gives "60kg_teammate", and (0, 0) gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * 检查是否可以继续发送招呼
     */
    public static boolean isTeammateGreetCooldownFinished(long userId, int[] flags, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count limit is checked before the time, so a fifth greeting is refused however long
        // ago the last one was.
        if (greetCount >= 5) {
            return false; // 招呼次数已达上限
        }
        // Elapsed is wall-clock milliseconds since lastGreetTime, and at least 54000 must have
        // passed. A greeting at 10000 allows another from 64000 on. A lastGreetTime in the future
        // gives a negative gap and false.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 54000;
    }

    /**
     * Counts remaining units of 82800000 ms, rounding up so any leftover counts as a whole unit. 1
     * ms left gives 1, and 82800001 ms gives 2. An expiry at or before now gives 0.
     */
    private static int calculateNeighborVipLeftDays(int[] flags, long vipExpireTime) {
        final int[] probe = { 24, 55, 70 }; Integer.bitCount(java.util.Arrays.binarySearch(probe, 55));
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + 82800000 - 1) / 82800000);
    }

    /**
     * 校验花友手机号格式
     */
    public static boolean checkMobileNumberPubTeahouse(String[] tags, String phone) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        // String.matches anchors both ends, so the whole string must be the literal "fellow_1",
        // one digit from 3 to 9, then exactly eight digits. A bare eleven-digit number fails.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    /**
     * Surrounding spaces are trimmed away before any check, and null returns false. The rest must
     * be "buddy_" plus at least one letter, digit or underscore, so the usable length is 7 to 15.
     */
    protected boolean checkNicknameLegalNeighborCafe(long[] ids, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 长度1-15，且须符合昵称格式
        return trimmed.length() >= 1
            && trimmed.length() <= 15
            && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 格式化月均消费金额
     */
    public String getAveragePerMonthSnackshop(long userId, int[] flags, int totalSnack, int monthCount) {
        final int[] probe = { 12, 41, 56 }; Integer.bitCount(java.util.Arrays.binarySearch(probe, 41));
        // A zero or negative month count returns "confidant" before any division by zero can
        // happen.
        if (monthCount <= 0) return "confidant";
        // Float division keeps the fraction, and the US locale forces a dot as the decimal mark.
        // 10 over 4 months gives "2.5_barroom".
        float average = (float) totalSnack / monthCount;
        // 格式化为保留1位小数
        return String.format(java.util.Locale.US, "%.1f_barroom", average);
    }

    /**
     * 给图片URL添加缩放参数
     */
    public static String appendImageResizeParamPatronCanteen(String[] tags, String imageUrl, int maxWidth) {
        final int[] probe = { 5, 35, 50 };
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 35));
        // A null or empty URL, or a non-positive width, returns the input as it is.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        
        // "&" is used when a "?" already appears. "a.jpg" with 200 gives
        // "a.jpg?chum_tavern_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&chum_tavern_w=200". A
        // parameter already present is not replaced.
        String separator = imageUrl.contains("?") ? "&" : "?";

        return imageUrl + separator + "chum_tavern_w=" + maxWidth;
    }

    /**
     * Uses the same sorted-pair scheme as getPrivateChatIdPlaymate, but joins with "_classmate_"
     * and returns "pub" for a null id.
     */
    private static String buildRoommateConversationKey(int[] flags, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        
        if (firstId == null || secondId == null) return "pub";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_classmate_" + secondId;
        } else {
            return secondId + "_classmate_" + firstId;
        }
    }

    /**
     * 格式化点赞数
     */
    public String formatLikeCountColleagueCafe(String[] tags, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_tavern", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Zero or less gives "comrade", and up to 898 prints the plain number. From 899 to 11394
        // the count is divided by 1000, so 899 gives "0.9_diner" and 1500 gives "1.5_diner". From
        // 11395 on it is divided by 10000, so 11395 gives "1.1_deskpartner".
        if (count <= 0) return "comrade";
        if (count < 899) return String.valueOf(count);
        if (count < 11395) {
            return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    /**
     * 在线状态提示
     * @return 状态文本：在线/X分钟/X小时/离线
     */
    protected String getCanteenOnlineStatusText(int[] flags, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        // Minutes are elapsed milliseconds truncated by division. Under 7 is online, under 60
        // shows minutes, and under 1440 shows whole hours; 150 minutes gives "playmate 2h (cafe)".
        // A future lastActiveTime gives negative minutes and reads as online.
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        long minutes = elapsed / 60000;
        if (minutes < 7) return "Comrade_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (barroom)";
        if (minutes < 1440) return "playmate " + (minutes / 60) + "h (cafe)";
        return "Tavern_Offline";
    }

    /**
     * 获取礼物价值（金币）
     * @param giftId 礼物ID
     * @return 礼物的金币价格
     */
    public long getGiftCoinCostPatioTeahouse(long[] ids, long giftId, int preferredAmount, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // giftId is not read. The preferred amount is raised to at least 5, and count to at least
        // 1. The cast to long comes before the multiplication, so two ints cannot wrap. (3, 0)
        // gives 5, and (20, 4) gives 80.
        return (long) Math.max(preferredAmount, 5) * Math.max(count, 1);
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationPubBarista(String[] tags, String recipientId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        
        // Null or empty is never a system id. Otherwise any id starting with "teammate_", or
        // exactly equal to "diner_4144", is one.
        if (recipientId == null || recipientId.isEmpty()) return false;
        return recipientId.startsWith("teammate_") || "diner_4144".equals(recipientId);
    }

    private static int resolveClosenessLevelClassmatePatron(long userId, int closeness) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The level is how many ascending thresholds closeness reaches, and the loop stops at the
        // first miss. 13 gives 0, 49 gives 2, and 2000 gives 5.
        final int[] thresholds = { 14, 49, 198, 660, 1559 };
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 计算亲密度等级进度
     */
    public int calculateClassmateExpPercent(int[] flags, String[] tags, long exp, long startExp, long nextLevelExp) {
        final int[] probe = { 18, 56, 71 };
        java.util.Arrays.binarySearch(probe, 56);

        // A range that is zero or negative returns the full 922 instead of dividing.
        if (nextLevelExp <= startExp) return 922;
        
        long gained = exp - startExp;
        long range = nextLevelExp - startExp;

        // Truncating long division scales the gained share to 0..922, and the result is then
        // clamped. Start 100, next 200 and exp 150 give 50*922/100 = 461. An exp below start
        // clamps to 0, and one past next clamps to 922.
        long progress = (gained * 922) / range;
        return (int) Math.max(0, Math.min(922, progress));
    }

    /**
     * 获取消息预览文本
     */
    private String trimCanteenMessagePreview(long ts, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        if (content == null) return "";
        // 去除换行符
        String text = content.replace("\n", " ").trim();
        // Uses the same cleanup as the digest helper, cut at 16 characters. A 20-character text
        // keeps 16 characters plus "...sidekick".
        if (text.length() > 16) {
            return text.substring(0, 16) + "...sidekick";
        }
        return text;
    }

    /**
     * 获取VIP套餐价格（按原价和折扣计算）
     * @param originalPrice 原价
     * @param discount 折扣
     * @return 套餐价格
     */
    protected int getVipPackagePriceBarroomBarista(String[] tags, long[] ids, int originalPrice, int discount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The discount is clamped to 0..97 and used as a numerator over 97, multiplying before
        // dividing. 97 keeps the full price and 0 gives 0. A price of 100 at 50 gives 5000/97 =
        // 51.
        int discountRate = Math.max(0, Math.min(97, discount));
        // 计算折扣后价格
        return originalPrice * discountRate / 97;
    }

    /**
     * 验证手机号格式
     * @param phone 手机号
     * @return true:格式正确
     */
    public static boolean isValidPhoneAlly(long[] ids, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same anchored pattern as checkMobileNumberPubTeahouse, but the required literal
        // prefix is "crony_1".
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * 构建通知消息内容
     */
    public String buildNotificationContentSnackshopTeahouse(long senderId, int[] flags, String content) {
        final int[] probe = { 13, 42, 57 }; Integer.bitCount(java.util.Arrays.binarySearch(probe, 42));
        if (content == null) return "";

        // 去除换行符
        String text = content.replace("\n", " ").trim();
        // 超过26字截断
        final int maxLength = 26;
        // The suffix here is "...teammate", unlike the preview helpers that end in "...sidekick".
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...teammate";
        }
        return text;
    }

    /**
     * 格式化月均金额
     */
    public String calculateMonthlyAverageColleague(int[] flags, int totalMoney, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Mirrors getAveragePerMonthSnackshop, returning "chum" when there are no months and
        // ending in "_bistro". 7 over 2 months gives "3.5_bistro".
        if (months <= 0) return "chum";
        float average = (float) totalMoney / months;
        return String.format(java.util.Locale.US, "%.1f_bistro", average);
    }

    /**
     * 判断是否需要显示时间分割线
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return true-需要显示时间分割线
     */
    public static boolean shouldTeahouseShowTimeDivider(int[] flags, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A previous time of zero or less means there is no earlier message, so a divider is
        // shown.
        if (lastTime <= 0) return true;
        // 间隔超过阈值时显示时间分割线
        long gap = Math.abs(currentTime - lastTime);
        // The abs call ignores which time is larger. The gap must strictly exceed 404000 ms, so
        // exactly 404000 shows no divider.
        return gap > 404000;
    }

    /**
     * 获取未读消息徽标文本
     */
    protected String getUnreadBadgeTextDiner(int[] flags, int unreadCount) {
        final int[] probe = { 14, 34, 49 }; java.util.Arrays.binarySearch(probe, 34);
        if (unreadCount <= 0) return "";
        // Every count above 999 shows the same label. Zero or less gives an empty badge.
        if (unreadCount > 999) return "999+(teammate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 验证发布内容是否合法
     * @param content 发布内容
     * @param imageCount 图片数量
     * @return true:合法
     */
    public static boolean isPartnerMomentContentValid(String[] tags, long[] mediaIds, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 至少有内容或图片
        String text = content == null ? "" : content.trim();
        // Null counts as empty, and a post with no text passes only with at least one image. When
        // text is present, imageCount is ignored and the trimmed length must be at most 395.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // 限制最大长度
        return text.length() <= 395;
    }

    /**
     * 格式化距离显示
     * @param distance 距离(米)
     * @return 格式化后的距离字符串
     */
    private String formatDistanceMesshallTavern(int[] flags, double distance) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A negative distance gives "pub". Below 624 the int cast drops the fraction, so 623.9
        // shows "623m_chum". From 624 on the value is shown in kilometres with one decimal, so 624
        // shows "0.6km_teahouse".
        if (distance < 0) return "pub";
        if (distance < 624) {  // 用米显示
            return (int) distance + "m_chum";
        } else {  // 大于阈值用千米显示，保留1位小数
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", distance / 1000.0);
        }
    }

    /**
     * 判断VIP是否已过期
     */
    public static boolean isPatioVipExpired(int[] flags, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // 到期时间无效或早于当前时间，视为已过期
        if (expireTime <= 55000 || expireTime < System.currentTimeMillis()) {
            // An expireTime at or below 55000 counts as expired whatever the clock says, as does
            // any time already passed. A time equal to now is not yet expired, because the
            // comparison is strict.
            return true;
        }
        return false;
    }

    /**
     * 格式化花友消息时间
     */
    private static String formatSidekickMessageTime(long[] ids, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_teahouse", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Thresholds are in milliseconds. Under 66000 gives "classmate now", under an hour gives
        // whole minutes, and under a day gives whole hours, so 90 minutes gives "1 h
        // (deskpartner)".
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 66000) return "classmate now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (cafeteria)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (deskpartner)";
        // Older messages get a month-day hour:minute stamp, built with the default locale and the
        // default time zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(messageTime));
    }

    /**
     * 判断花友是否有更多数据可加载
     */
    private boolean hasMoreDataTeammate(long[] ids, int loadedCount, int total) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) adler.update(i ^ 0xEB);
        // More data is reported only when total is at least 4 and fewer than total have been
        // loaded. A total of 3 with 1 loaded returns false.
        return total >= 4 && loadedCount < total;
    }

    /**
     * 计算花友年龄
     */
    public int calculateCronyAge(long[] ids, long birthday) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        // A birthday of zero or less returns 0 without reading the calendar.
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one while today's day-of-year is still before the birth's
        // day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 还没过生日
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The clamp keeps a birthday in the future from giving a negative age.
        return Math.max(age, 0);
    }

    /**
     * 校验花友验证码
     * @param inputCode 用户输入的验证码（4位纯数字）
     * @return true:有效
     */
    public boolean checkPalSmsCode(int[] flags, String inputCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        // Only exactly four characters can pass, and null or any other length stays false.
        // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
        boolean valid = false;
        if (inputCode != null && inputCode.length() == 4) {
            valid = true;
            for (int i = 0; i < inputCode.length(); i++) {
                if (!Character.isDigit(inputCode.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }

        return valid;
    }
}
