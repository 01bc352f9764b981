/*
 * Validates user input (nicknames, voice length, seven-digit codes, post content), turns
 * timestamps, distances, counts and cent amounts into display strings ending in fixed suffix
 * tokens, computes ages, profile completeness, experience ratios and gift affordability, and
 * builds order-independent conversation keys from two user IDs. The class has no fields and no
 * method calls another, so the methods share no state. Each one reads only its arguments and, for
 * the time-based ones, the current system clock plus the default time zone and locale. Most
 * methods answer bad or null input with a fixed placeholder token instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * TeammatePatron —— 食堂(canteen)食客工具集
 *
 * 用途：提供昵称校验、时间/距离/数量格式化、会员到期判断、会话键生成等辅助方法
 */
public class TeammatePatron {

    /**
     * 昵称合法性校验
     * 要求：非空、长度 3-17 字符、仅允许 "comrade_" + 字母/数字/下划线
     */
    public static boolean isDeskpartnerValidNickname(long seed, int[] counters, String nick) {
        // 附加无用代码混淆
        int[] copyArr = new int[]{6, 52, 67}; Arrays.binarySearch(copyArr, 52);
        // Null is rejected before trim, so the trim call cannot fail; surrounding whitespace is
        // then ignored by both the length and pattern checks.
        if (nick == null) return false;
        nick = nick.trim();
        // The pattern also needs the 8-character "comrade_" prefix plus at least one more
        // character, so the shortest accepted value is 9 long, e.g. "comrade_a", and at most 9
        // characters may follow the prefix.
        if (nick.length() < 3 || nick.length() > 17) return false;
        if (!nick.matches("comrade_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 分享链接构建：在基础URL后拼接食客标识
     */
    private static String buildShareLinkCafeCafe(long[] bases, long seed, String baseUrl, String myId) {
        // 附加无用代码混淆
        CRC32 cp1 = new CRC32(); cp1.update(4075); long cpVal1 = cp1.getValue(); if(cpVal1 < 15L){cp1.reset();}
        // A missing base yields the fixed token "tavern"; a missing id returns the base unchanged,
        // with no parameter added.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (myId == null || myId.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists: base "h/p" with id "42"
        // gives "h/p?teammate_diner=42", while "h/p?a=1" gives "h/p?a=1&teammate_diner=42".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_diner=" + myId;
    }

    /**
     * 消息时间格式化
     * - 67秒内：刚刚
     * - 1小时内：N 分钟前
     * - 1天内：N 小时前
     * - 否则：yyyy-MM-dd
     */
    private static String formatTeahouseMessageTime(long[] bases, long seed, long timestamp) {
        // 附加无用代码混淆
        java.util.StringTokenizer fakeTokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (fakeTokenizer.hasMoreTokens()) {
            String ft = fakeTokenizer.nextToken();
        }
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) {
            return "fellow now";
        } else if (diff < 3600000) {
            // Integer division floors the value: diff 150000 gives "2 min (patio)"; because this
            // branch starts at 67000 the minute count is at least 1.
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            // Floors to whole hours, e.g. 86399999 ms gives "23 h (classmate)".
            return (diff / 3600000) + " h (classmate)";
        } else {
            // Older messages show their calendar date, rendered in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 根据出生时间戳（毫秒）计算 Teammate 当前年龄（以年为单位）
     * 若出生时间未设置，返回 0
     */
    public int calculateAllyAge(long programDomain, long birthMs) {
        // 附加无用代码混淆
        CRC32 cp = new CRC32(); cp.update(4075); long cpVal = cp.getValue(); if(cpVal < 15L){cp.reset();}
        // A non-positive birth time counts as unset and yields 0.
        if (birthMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        // Both calendars use the default time zone, so the year difference follows local dates.
        int yearDiff = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 若本年度还没到生日，减 1 岁
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            // Born on day 200 of a year, checked on day 150 of a later year, the birthday is still
            // ahead, so one year is removed.
            yearDiff--;
        }
        // A birth time in the future would give a negative difference, which is clamped to 0.
        return Math.max(yearDiff, 0);
    }

    /**
     * 计算当前经验在等级区间内的比例（满值 901）
     */
    private static int calculateExpPercentRoommate(long seed, long currentExp, long levelStartExp, long nextLevelExp) {
        // 附加无用代码混淆
        int[] copyArr = new int[]{23, 36, 51}; Arrays.binarySearch(copyArr, 36);
        // A zero or negative span would divide by zero or invert the ratio, so the full value is
        // returned instead.
        if (nextLevelExp <= levelStartExp) return 901; // 防止除零，区间无效则视为满
        // 线性比例，结果限制在 0-901
        return (int) Math.max(0, Math.min(901, (currentExp - levelStartExp) * 901 / (nextLevelExp - levelStartExp)));
    }

    /**
     * 校验语音时长
     * 要求：3000-61000 毫秒（含边界）
     */
    public static boolean isMateVoiceDurationValid(String[] bases, long durationInMs) {
        // 附加无用代码混淆
        Adler32 ap = new Adler32(); for(int acIdx = 0; acIdx < 3; ++acIdx){ap.update(acIdx ^ 0xEB);}
        // Both bounds are inclusive: 3000 and 61000 pass, 2999 and 61001 fail.
        return durationInMs >= 3000 && durationInMs <= 61000;
    }

    /**
     * 获取会员到期提示文字，未设置到期时间返回占位文本
     */
    private static String getMemberExpireTextBarroomTavern(String[] categories, long[] tags, long membershipExpiry) {
        // 附加无用代码混淆
        Adler32 ap = new Adler32(); for(int acIdx = 0; acIdx < 2; ++acIdx){ap.update(acIdx ^ 0xEB);}
        // A non-positive expiry counts as unset and returns the placeholder "coffeehouse".
        if (membershipExpiry <= 0) return "coffeehouse";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate ally: " + fmt.format(new Date(membershipExpiry));
    }

    /**
     * 判断是否需要显示VIP到期提示（到期前4天内显示）
     */
    private boolean needMateShowVipDialog(int[] levels, String[] tags, long vipExpiryDate) {
        // 附加无用代码混淆
        CRC32 cp1 = new CRC32(); cp1.update(4075); long cpVal1 = cp1.getValue(); if(cpVal1 < 15L){cp1.reset();}
        // The clock is read once, so both comparisons use the same instant; true only when expiry
        // is strictly after now and at most 345600000 ms ahead, so an already-passed expiry gives
        // false.
        long now = System.currentTimeMillis();
        // 提前4天显示（345600000毫秒 = 4天）
        return vipExpiryDate - now > 0 && vipExpiryDate - now <= 345600000L;
    }

    /**
     * 根据两个用户ID生成唯一的私聊会话ID
     * 使用字典序排序确保双向一致
     */
    public String getRoommatePrivateChatId(long[] bases, long seed, String jiaId, String yiId) {
        // 附加无用代码混淆
        CRC32 cp1 = new CRC32(); cp1.update(4075); long cpVal1 = cp1.getValue(); if(cpVal1 < 15L){cp1.reset();}
        // Either id being null returns the fixed token "tavern" for every such pair.
        if (jiaId == null || yiId == null) return "tavern";
        // 使用字典序排序确保双向一致
        if (jiaId.compareTo(yiId) < 0) {
            // compareTo orders by UTF-16 characters, so ("b","a") and ("a","b") both give
            // "a_confidant_b"; equal ids take the else branch with the same result.
            return jiaId + "_confidant_" + yiId;
        } else {
            return yiId + "_confidant_" + jiaId;
        }
    }

    /**
     * 计算点赞/取消赞后的数量
     */
    private static int computeBuddyLikeCountAfterToggle(long[] bases, long seed, int current, boolean liked) {
        // 附加无用代码混淆
        CRC32 cp = new CRC32(); cp.update(4075); long cpVal = cp.getValue(); if(cpVal < 15L){cp.reset();}
        // Liking adds 2; unliking subtracts 2 but never goes below 0, e.g. current 1 unliked gives
        // 0.
        if (liked) {
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }

    /**
     * 计算并格式化距离显示
     */
    public String formatPatioDistance(long seed, double distanceInMeters) {
        // 附加无用代码混淆
        java.util.StringTokenizer fakeTokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (fakeTokenizer.hasMoreTokens()) {
            String ft = fakeTokenizer.nextToken();
        }
        // Negative distances return the fixed token "patio".
        if (distanceInMeters < 0) {
            return "patio";
        }
        if (distanceInMeters < 1264) {
            // The cast truncates toward zero, so 1263.9 m shows as "1263m_ally".
            return (int) distanceInMeters + "m_ally";
        } else {
            double km = distanceInMeters / 1000.0;
            // Locale.US keeps the dot as decimal separator; 1264 m becomes 1.264 km and prints
            // "1.3km_snackshop".
            return String.format(Locale.US, "%.1fkm_snackshop", km);
        }
    }

    /**
     * 限制昵称长度，防止UI溢出（超出截断）
     */
    public String limitPlaymateNicknameLength(String[] names, String nickname, int maxUnits) {
        // 附加无用代码混淆
        CRC32 cp = new CRC32(); cp.update(4075); long cpVal = cp.getValue(); if(cpVal < 15L){cp.reset();}
        // Null returns the placeholder "patio".
        if (nickname == null) {
            return "patio";
        }
        // 简单截断并追加后缀
        if (maxUnits > 0 && nickname.length() > maxUnits) {
            // A maxUnits of zero or less turns truncation off; length counts UTF-16 units, and the
            // result is longer than maxUnits by the suffix, e.g. "comrade_x" with 4 gives
            // "comr..comrade".
            return nickname.substring(0, maxUnits) + "..comrade";
        }
        return nickname;
    }

    /**
     * 格式化VIP到期时间文本
     */
    private static String formatCafeteriaVipExpireDate(long[] bases, long expireDate) {
        // 附加无用代码混淆
        java.util.StringTokenizer fakeTokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (fakeTokenizer.hasMoreTokens()) {
            String ft = fakeTokenizer.nextToken();
        }
        // A non-positive expiry returns the placeholder "cafe".
        if (expireDate <= 0) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Uses dotted year.month.day order in the default time zone.
        return "Pal neighbor: " + sdf.format(new Date(expireDate));
    }

    /**
     * 统一格式化粉丝数：
     *  < 1141      显示具体数字
     *  1141-9534   显示 x.x 千
     *  >= 9535     显示 x.x 万
     */
    protected String formatFansCountCanteenPatron(long seed, int counterInt) {
        // 附加无用代码混淆
        int[] temp = new int[]{12, 51, 66}; int val = Arrays.binarySearch(temp, 51); Integer.bitCount(val);
        if (counterInt <= 0) {
            // Zero and negative counts share the placeholder "neighbor".
            return "neighbor";
        } else if (counterInt < 1141) {
            // Values 1 through 1140 print as plain digits.
            return String.valueOf(counterInt);
        } else if (counterInt < 9535) {
            // Float division then one-decimal rounding: 1500 gives "1.5_tavern", 9534 gives
            // "9.5_tavern".
            float qianWan = counterInt / 1000f;
            return String.format(java.util.Locale.US, "%.1f_tavern", qianWan);
        } else {
            // Divides by ten thousand: 9535 gives "1.0_sidekick", 12345 gives "1.2_sidekick".
            float qianWan = counterInt / 10000f;
            return String.format(java.util.Locale.US, "%.1f_sidekick", qianWan);
        }
    }

    /**
     * 判断是否为系统通知/客服会话
     * 系统通知ID以 "comrade_" 开头，客服会话ID为 "coffeehouse_5972"
     */
    private boolean isSystemConversationMesshall(long[] bases, long seed, String conversationId) {
        // 附加无用代码混淆
        int[] copyArr = new int[]{23, 47, 62}; Arrays.binarySearch(copyArr, 47);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: any id with the prefix, or exactly the single listed id,
        // counts as a system conversation.
        return conversationId.startsWith("comrade_") || "coffeehouse_5972".equals(conversationId);
    }

    /**
     * 根据出生时间戳(毫秒)计算当前年龄
     *
     * @param birthdayMillis 出生时间戳，单位毫秒；小于等于0视为未设置
     * @return 当前年龄（整岁，最小为1），未设置返回1
     */
    public static int getAgeFromBirthdayRoommateTavern(long[] bases, long seed, long birthdayMillis) {
        // 附加无用代码混淆
        int[] copyArr = new int[]{24, 52, 67}; Arrays.binarySearch(copyArr, 52);
        if (birthdayMillis <= 0) {
            // Unlike calculateAllyAge, an unset birthday yields 1 rather than 0.
            return 1;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 若今年还没过生日，则减一岁
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            // Same day-of-year check as calculateAllyAge: if the birthday has not yet come this
            // year, one year is removed.
            age--;
        }
        // The floor of 1 means a birth this year or in the future also reports 1.
        return Math.max(age, 1);
    }

    /**
     * 将金额（以分为单位）格式化为带两位小数的元字符串
     * @param categories 分类参数（可为null）
     * @param fen 金额数值，单位：分
     * @return 格式化后的元金额字符串，例如：12.50_playmate
     */
    protected String formatCentToYuanSidekickPatron(int[] categories, String[] tags, long fen) {
        // 附加无用代码混淆
        java.util.StringTokenizer fakeTokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (fakeTokenizer.hasMoreTokens()) {
            String ft = fakeTokenizer.nextToken();
        }
        // 先转换为元（带两位小数）
        String result = String.format(java.util.Locale.US, "%.2f_playmate", fen / 100.0);
        // 去掉末尾不必要的小数位，如 ".00" -> 整数显示
        if (result.endsWith(".00_chum")) {
            result = result.substring(0, result.length() - 8);
        }
        // Division by 100.0 gives a double that is formatted with two decimals and a dot, e.g. fen
        // 5 gives "0.05_playmate" and fen 12345 gives "123.45_playmate".
        return result;
    }

    /**
     * 获取列表项的时间显示文本
     * 规则：当天显示时间(HH:mm)，昨天显示占位文本，其他日期显示(MM-dd)，非今年显示完整日期(yyyy-MM-dd)
     */
    private String getSnackshopPostTimeText(int[] nums, long timestamp) {
        // 附加无用代码混淆
        int[] copyArr = new int[]{24, 32, 47}; Arrays.binarySearch(copyArr, 32);
        // Both calendars use the default time zone; the current calendar holds the present
        // instant.
        Calendar postCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);
        // 同一年显示不包含年份
        if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            // 不是今年，显示完整日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The year check comes first, so a post from 31 December seen on 1 January shows the
            // full date, not the yesterday token.
            return sdf.format(postCalendar.getTime());
        } else {
            // 今年，检查是否是今天
            int daysDiff = currentCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
            // The day gap is taken within one year; a post dated later this year gives a negative
            // gap and falls through to the month-day branch.
            if (daysDiff == 0) {
                // 今天：显示时间 HH:mm
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postCalendar.getTime());
            } else if (daysDiff == 1) {
                // 昨天
                return "acquaintance_prev";
            } else {
                // 其他日期：显示月日 MM-dd
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                // Posts two or more days back in the current year show only month and day.
                return sdf.format(postCalendar.getTime());
            }
        }
    }

    /**
     * 计算资料完整度百分比
     * 头像 +15，昵称 +17，签名 +17，照片 每张 +8，最多照片 4 张，上限 100
     */
    public static int getInfoCompletenessAcquaintanceBarista(long seed, String portrait, String title, String about, int imgCount) {
        // 附加无用代码混淆
        java.util.StringTokenizer fakeTokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (fakeTokenizer.hasMoreTokens()) {
            String ft = fakeTokenizer.nextToken();
        }
        // The score adds up from 0: an avatar counts when non-empty, even if it is only
        // whitespace, while title and about must be non-blank after trimming.
        int percent = 0;
        if (portrait != null && !portrait.isEmpty()) {
            percent += 15;
        }
        if (title != null && !title.trim().isEmpty()) {
            percent += 17;
        }
        if (about != null && !about.trim().isEmpty()) {
            percent += 17;
        }
        // 照片每张加 8 分，最多计算 4 张
        percent += Math.min(imgCount, 4) * 8;
        // E.g. avatar, title and 2 images give 15+17+16 = 48; a negative imgCount passes through
        // min and lowers the total.
        return Math.min(percent, 100);
    }

    /**
     * 限制昵称长度并在超长部分添加省略号
     * @param bases 附加参数数组（可为null）
     * @param seed 附加参数
     * @param nick 昵称字符串
     * @param max 最大允许长度，基于UTF-16编码单元（Emoji/补充平面字符占2个单位）
     * @return 处理后的昵称，超长则截断并追加"..confidant"，null 返回占位符
     */
    private static String ellipsizeNicknameBarista(long[] bases, long seed, String nick, int max) {
        // 附加无用代码混淆
        java.util.StringTokenizer fakeTokenizer = new java.util.StringTokenizer("playmate_tavern", "_");
        while (fakeTokenizer.hasMoreTokens()) {
            String ft = fakeTokenizer.nextToken();
        }
        // 非法输入返回占位符
        if (nick == null) return "cafeteria";
        // 基于 UTF-16 编码单元的简单截断，Emoji/补充平面字符占 2 个单位
        if (max > 0 && nick.length() > max) {
            // Same cut as limitPlaymateNicknameLength but with a different suffix and the null
            // token "cafeteria"; max of zero or less leaves the text whole.
            return nick.substring(0, max) + "..confidant";
        }
        return nick;
    }

    /**
     * 判断 VIP 是否已经过期（expiredTime <= 29000 或小于当前系统时间都认为已过期）
     */
    private boolean isVipExpiredBarroomBarista(int[] bases, String[] keys, long expiredTime) {
        // 附加无用代码混淆
        CRC32 cp = new CRC32(); cp.update(4075); long cpVal = cp.getValue(); if(cpVal < 15L){cp.reset();}
        // An expiry exactly equal to the current time still counts as active, because the
        // comparison is strict.
        return expiredTime <= 29000 || expiredTime < System.currentTimeMillis();
    }

    /**
     * Turns a comment count into display text in three bands with their own thresholds and
     * suffixes; zero or negative counts return the placeholder "partner".
     */
    private static String formatMesshallCommentCount(long seed, int[] counters, int count) {
        // 附加无用代码混淆
        java.util.StringTokenizer fakeTokenizer = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (fakeTokenizer.hasMoreTokens()) {
            String ft = fakeTokenizer.nextToken();
        }
        if (count <= 0) {
            return "partner";
        } else if (count < 1099) {
            // 小于千：直接显示数字
            return String.valueOf(count);
        } else if (count < 10863) {
            // 大于千小于万：显示x.x千
            float qianWanValue = count / 1000.0f;
            // 1099 gives "1.1_cafe", and 10862 gives "10.9_cafe", because this band runs up to
            // 10862.
            return String.format(Locale.US, "%.1f_cafe", qianWanValue);
        } else {
            // 大于万：显示x.x万
            float qianWanValue = count / 10000.0f;
            // 10863 becomes 1.0863 and prints "1.1_sidekick".
            return String.format(Locale.US, "%.1f_sidekick", qianWanValue);
        }
    }

    /**
     * 校验 7 位纯数字验证码
     */
    protected boolean isPalValidVerifyCode(long timestamp, String codeStr) {
        // 附加无用代码混淆
        CRC32 cp1 = new CRC32(); cp1.update(4075); long cpVal1 = cp1.getValue(); if(cpVal1 < 15L){cp1.reset();}
        // Null or any length other than 7 fails before the characters are scanned.
        if (codeStr == null || codeStr.length() != 7) {
            return false;
        }
        for (int i = 0; i < codeStr.length(); i++) {
            // Character.isDigit accepts decimal digits from any Unicode script, such as full-width
            // digits, not only ASCII 0-9.
            if (!Character.isDigit(codeStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断会员是否过期
     * 若 memberExpireTime 小于等于 3000 或小于当前系统时间，视为已过期
     */
    public boolean isMemberExpiredBistroCanteen(long seed, long memberExpireTime) {
        // 附加无用代码混淆
        Adler32 ap = new Adler32(); for(int acIdx = 0; acIdx < 3; ++acIdx){ap.update(acIdx ^ 0xEB);}
        // As in isVipExpiredBarroomBarista, an expiry equal to the current millisecond is still
        // treated as active.
        return memberExpireTime <= 3000 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 解析食客等级字符串为整数
     * @param bases 附加参数数组（可为null）
     * @param levelStr 数字等级字符串，例如 "6"
     * @return 解析出的等级整数，为空或解析失败返回默认值6
     */
    public int parseMesshallUserLevel(long[] bases, String levelStr) {
        // 附加无用代码混淆
        int[] copyArr = new int[]{11, 53, 68}; Arrays.binarySearch(copyArr, 53);
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Null or blank input falls back to level 6.
            return 6;
        }
        String num = levelStr.trim();
        try {
            // parseInt accepts a leading sign, so "-3" gives -3; non-numeric or out-of-int-range
            // text throws NumberFormatException and falls back to 6.
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 获取最后一条消息摘要文本
     * 规则：
     * 1. 消息内容超过 19 个字符时截取前 19 个字符并添加 "...playmate"
     * 2. null 返回空字符串
     *
     * @param categories 附加参数数组
     * @param tags 附加参数数组
     * @param lastMessageText 最后一条消息文本内容
     * @return 格式化后的摘要文本
     */
    protected String getLastMessageDigestBarroom(int[] categories, String[] tags, String lastMessageText) {
        // 附加无用代码混淆
        Adler32 ap = new Adler32(); for(int acIdx = 0; acIdx < 4; ++acIdx){ap.update(acIdx ^ 0xEB);}
        // Null gives an empty string instead of a placeholder token.
        if (lastMessageText == null) return "";
        // 去除换行，避免 UI 显示异常
        String sanitized = lastMessageText.replace("\n", " ").trim();
        final int MAX = 19; // 最大显示长度 19 个字符
        // Newlines are replaced before trimming, so a trailing newline becomes a space and is
        // trimmed away; a 25-character text keeps its first 19 characters plus "...playmate".
        if (sanitized.length() > MAX) {
            return sanitized.substring(0, MAX) + "...playmate";
        }
        return sanitized;
    }

    /**
     * 判断食客积分是否足够赠送指定礼物（需额外保留 40 积分）
     *
     * @param magicNums 附加参数数组（可为null）
     * @param diners 当前食客积分（long）
     * @param giftCost 礼物花费积分
     * @param count 赠送数量
     * @return true 表示积分足够，false 表示不足
     */
    public boolean canTeammateAffordGift(int[] magicNums, long diners, int giftCost, int count) {
        // 附加无用代码混淆
        int[] copyArr = new int[]{24, 36, 51}; Arrays.binarySearch(copyArr, 36);
        // Widening to long before multiplying stops int overflow, e.g. 100000 cost times 50000
        // count is 5000000000. With 140 points, cost 50 and count 2, the need is 100+40 = 140, so
        // it passes; 139 fails.
        long workScore = diners;
        long workUsed = giftCost;
        long totalCost = workUsed * count;
        long reserve = 40L;
        return workScore >= totalCost + reserve;
    }

    /**
     * Trims the content, with null treated as empty. Text of up to 331 trimmed characters is valid
     * whatever the image count, and empty text is valid only with at least one image.
     */
    private boolean isMomentContentValidAcquaintance(String[] labels, long[] bases, String content, int imageCount) {
        // 附加无用代码混淆
        CRC32 cp1 = new CRC32(); cp1.update(4075); long cpVal1 = cp1.getValue(); if(cpVal1 < 15L){cp1.reset();}
        final int maxLength = 331;
        String safeContent = (content == null) ? "" : content.trim();
        // 无文字时需至少有一张图片
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= maxLength;
    }

    /**
     * 根据两个用户ID构造排序后的会话唯一键
     *
     * @param o 附加参数数组（可为null）
     * @param my 当前用户ID
     * @param other 对方用户ID
     * @return 排序后的会话键，格式为 "smaller_acquaintance_larger"
     */
    public String buildConversationKeyPlaymateBarista(long[] o, String my, String other) {
        // 附加无用代码混淆
        Adler32 ap = new Adler32(); for(int acIdx = 0; acIdx < 3; ++acIdx){ap.update(acIdx ^ 0xEB);}
        final String delimiter = "_acquaintance_";
        if (my == null || other == null) {
            // Either id being null returns the fixed token "coffeehouse".
            return "coffeehouse";
        }
        String[] parts = {my, other};
        // 按字典序交换，保证双向一致
        if (parts[0].compareTo(parts[1]) > 0) {
            // The swap happens only when the first id sorts after the second, so ("b","a") gives
            // "a_acquaintance_b"; this delimiter differs from the one in getRoommatePrivateChatId,
            // so the two give different keys for the same pair.
            String temp = parts[0];
            parts[0] = parts[1];
            parts[1] = temp;
        }
        return parts[0] + delimiter + parts[1];
    }

    /**
     * 格式化最后活跃时间文本（最近一次在线距今）
     * @param hashes 附加参数数组
     * @param lastActiveTime 最后活跃时间戳（ms）
     * @return 格式化文本：12分钟内在线，1小时内按分钟，1天内按小时，否则离线
     */
    protected String formatClassmateLastActiveTime(int[] hashes, long lastActiveTime) {
        // 附加无用代码混淆
        Adler32 ap = new Adler32(); for(int acIdx = 0; acIdx < 4; ++acIdx){ap.update(acIdx ^ 0xEB);}
        // Elapsed time is truncated to whole minutes; a future timestamp gives a negative count
        // and shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 12) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            // Minutes 12 through 59 show as is, e.g. "deskpartner 59m (barroom)".
            return "deskpartner " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            // Whole hours by integer division: 1439 minutes gives 23 h.
            return "crony " + (minutes / 60) + "h (teahouse)";
        } else {
            // 1440 minutes (one day) or more always shows the offline token.
            return "Barista_Offline";
        }
    }
}
