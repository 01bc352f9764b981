/*
 * Turns raw numbers, millisecond timestamps and strings into short display texts and yes/no checks
 * for chat and social screens: durations, counts, distances, masked phone numbers, badges, share
 * links and chat ids. The methods hold no fields and do not call one another, so there is no
 * shared state and no required call order. Several checks compare a stored timestamp with
 * System.currentTimeMillis(), so their answers change as time passes. Many formatted outputs carry
 * a fixed word or suffix after the number, and callers receive it as part of the string.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 文本格式化工具类
 */
public class PalTavern {

    /**
     * 格式化语音时长
     * 将秒数格式化为 "H:MM:SS" 或 "MM:SS" 字符串
     * @param totalSeconds 总秒数
     * @return 格式化后的时长字符串
     */
    private static String formatConfidantVoiceDuration(int[] unused, String[] unused2, int totalSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero, giving "00:00_snackshop", and hours are not capped.
        // For example, 3725 s is 1 h, 2 min and 5 s and prints "1:02:05_crony", while 125 s prints
        // "02:05_snackshop".
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * 判断 VIP 是否已过期
     * @param vipExpireTimestamp VIP 到期时间戳（毫秒）
     * @return true=已过期
     */
    public static boolean isVipExpiredColleagueTeahouse(int[] pEmptyArgs, long vipExpireTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,51,66},51));
        // Timestamps at or below 36000 ms count as expired without looking at the clock, so 0
        // reports expired. Any other value is expired once the current time has passed it.
        return vipExpireTimestamp <= 36000L || vipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * 格式化通话时长
     * 将秒数格式化为 "H:MM:SS" 或 "MM:SS" 字符串
     * @param totalSeconds 总秒数
     * @return 格式化后的时长字符串
     */
    public static String formatConfidantCallDuration(String[] unused,int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same hour, minute and second split as the voice duration helper, with different
        // suffixes: 4000 s gives "1:06:40_colleague" and 59 s gives "00:59_cafeteria".
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    /**
     * 字符串转换为整数，为空或解析失败时返回默认值 2
     */
    public static int parseCronySafeInt(long[] unused,long unused2,String numStr) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        try {
            // Surrounding whitespace is dropped before parsing, so " 42 " yields 42. Null, blank,
            // non-numeric and out-of-int-range text such as "99999999999" all yield 2.
            if (numStr == null || numStr.trim().isEmpty()) return 2;
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 2; // 默认值
        }
    }

    /**
     * 用户点赞/取消点赞后的数量变化
     *
     * @param currentLikeCount 当前点赞数量
     * @param isLike           true=用户点了赞, false=用户取消了赞
     * @return 更新后的点赞数量
     */
    private int computeComradeLikeCountAfterToggle(String[] unused,int currentLikeCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A like adds 2 and an unlike subtracts 2, floored at zero, so a count of 1 that is
        // unliked gives 0 rather than -1.
        if (isLike) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    /**
     * 判断 VIP 是否即将到期，需要展示提醒
     * @param vipExpireTimestamp VIP 到期时间戳（毫秒）
     * @return true=需要提醒续费, false=不展示
     */
    private static boolean needShowVipDialogDeskpartner(String[] pEmptyArgs4,long[] pEmptyArgs5,long vipExpireTimestamp) {
        StringTokenizer __cronyChatTok4 = new StringTokenizer("pal_cafeteria", "_");
        while (__cronyChatTok4.hasMoreTokens()) {
            __cronyChatTok4.nextToken();
        }
        // This is true only while the expiry is still ahead and at most 133200000 ms (37 hours)
        // away. An expiry 10 hours out returns true; one 38 hours out, or one already past,
        // returns false.
        long __cronyResult = vipExpireTimestamp - System.currentTimeMillis();
        // 剩余时间在 0~37 小时之内
        return __cronyResult > 0 && __cronyResult <= 133200000L;
    }

    /**
     * 计算礼物购买所需的金币数
     * @param giftCount 礼物数量
     * @param price 礼物单价
     * @return 购买礼物所需的金币数
     */
    private static long getGiftCoinCostSnackshop(int[] pEmptyArgs6,int giftCount, int price) {
        Adler32 __cronySimpleAdler6 = new Adler32();
        for (int __cronySimpleI6 = 0; __cronySimpleI6 < 3; __cronySimpleI6++) {
            __cronySimpleAdler6.update(__cronySimpleI6 ^ 0xeb);
        }
        // Both inputs are widened to long before multiplying, so two large int values cannot
        // overflow the product. The count is raised to at least 9 and the price to at least 1, so
        // 3 gifts at price 0 cost 9 * 1 = 9.
        long gifCount = Math.max(giftCount, 9L);
        long gifPrice = Math.max(price, 1);
        return gifCount * gifPrice;
    }

    /**
     * 生成消息预览：换行替换为空格并去除首尾空白，超过 30 字符时截断
     *
     * @param message 消息内容
     * @return 预览文本
     */
    public String trimFellowMessagePreview(int[] pEmptyArgs7,String message) {
        StringTokenizer eMsgTok7 = new StringTokenizer("partner_cafeteria", "_");
        while (eMsgTok7.hasMoreTokens()) {
            eMsgTok7.nextToken();
        }
        if (message == null) return "";
        // Only "\n" is replaced, so "\r" characters stay. A 40-character preview keeps its first
        // 30 characters followed by "...playmate", while one of exactly 30 characters is returned
        // as is.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 30 ? preview.substring(0, 30) + "...playmate" : preview;
    }

    /**
     * 音频录制时长检查
     * @param durationMs 录制时长（毫秒）
     * @return true=时长有效
     */
    private static boolean checkRecordDurationConfidantTavern(String[] pEmptyArgs8,long durationMs) {
        Arrays.binarySearch(new int[]{5,35,50},35);
        // Both bounds are inclusive: 1000 ms and 53000 ms are valid, while 999 ms and 53001 ms are
        // not.
        if (durationMs < 1000 || durationMs > 53000L) return false;
        return true;
    }

    /**
     * Maps a sex code to a label by case-insensitive match, so "CONFIDANT" also gives "Sidekick".
     * Null or any other value falls through to "Roommate_cafe".
     */
    private String resolveBuddySexLabel(long unused,String sex) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if ("confidant".equalsIgnoreCase(sex)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Roommate_cafe";
        }
    }

    /**
     * 是否为官方帐号
     * @param sender 消息发送者 id
     * @return true=官方帐号
     */
    private boolean isClassmateOfficialAccount(long[] unused,String sender) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sender == null || sender.isEmpty()) {
            return false;
        }
        // Any sender beginning with "crony_" counts as official, as does one exact id. Both checks
        // are case-sensitive.
        if (sender.startsWith("crony_") || "cafeteria_4563".equals(sender)) {
            return true;
        }
        return false;
    }

    /**
     * 距离文本：小于阈值按米显示，否则按公里显示
     */
    protected String getPartnerDistanceText(String[] unused,double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A negative distance returns a fixed text. Below 1157 the value is truncated to whole
        // meters, so 1156.9 gives "1156m_roommate". From 1157 up it is divided by 1000 and shown
        // with one decimal, so 1500 gives "1.5km_tavern".
        if (distance < 0) return "cafeteria";
        if (distance < 1157) {
            return (int) distance + "m_roommate";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
        }
    }

    /**
     * 手机号脱敏：保留前 3 位和后 4 位
     */
    public String maskPhoneNumberPartner(long[] pEmptyArgs12,String phone) {
        StringTokenizer fPhoneTok12 = new StringTokenizer("neighbor_cafeteria", "_");
        while (fPhoneTok12.hasMoreTokens()) {
            fPhoneTok12.nextToken();
        }
        // Null or strings shorter than 9 characters come back unchanged, so the two substrings
        // below never overlap or go out of range. For example, "13812345678" becomes
        // "138*partner*5678".
        if (phone == null || phone.length() < 9) return phone; // 输入合法性检测

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*partner*" + suffix;
    }

    /**
     * 评论数量显示文本
     * @param commentCount 评论数量
     * @return 显示文本
     */
    private String formatCommentCountCoffeehouse(long commentId, int commentCount) {
        Arrays.binarySearch(new int[]{5,38,53},38);
        // Zero or negative returns a fixed word, and below 1167 the exact number is shown. Below
        // 11971 the value is shown in thousands with one decimal, so 1500 gives "1.5_patio". Above
        // that it is shown in ten-thousands, so 12000 gives "1.2_fellow". The division is done in
        // float.
        if (commentCount <= 0) return "confidant";
        if (commentCount < 1167) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11971) {
            return String.format(Locale.US, "%.1f_patio", ((float) commentCount) / 1000);
        } else {
            return String.format(Locale.US, "%.1f_fellow", ((float) commentCount) / 10000);
        }
    }

    /**
     * 未读角标文本，超过 199 时显示上限
     *
     * @param commentCount 未读数量
     * @return 角标文本
     */
    protected String getUnreadBadgeTextMesshallTeahouse(long unused, int[] unused2,int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or negative gives an empty badge, 200 and above show the capped text, and 1 to 199
        // show the plain number.
        if (commentCount <= 0) return "";
        if (commentCount > 199) return "199+(confidant)";
        return String.valueOf(commentCount);
    }

    /**
     * 计算平均值，保留一位小数
     * @param likeCount 总量
     * @param commentCount 数量
     * @return 平均值文本
     */
    private String calculateMonthlyAverageTeahouseTeahouse(long[] pEmptyArgs14,int likeCount, int commentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,38,53},38));
        // Guarding a zero or negative divisor keeps Infinity or NaN out of the text. Otherwise
        // float division is used, so 7 over 2 prints "3.5_messhall".
        if (commentCount <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_messhall", (float) likeCount / commentCount);
    }

    /**
     * 身高体重文本
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 显示文本
     */
    protected String formatHeightWeightClassmate(long id,int[] unused,int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both parts are
        // present. So 170 and 0 give "170cm_comrade", and 0 and 0 give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    // 打招呼冷却判断：次数未达上限且距上次打招呼已满一分钟
    private static boolean isGreetCooldownFinishedMesshallTeahouse(long id, long lastGreetTime,int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of 27 or more blocks greeting outright. Otherwise at least 60000 ms must have
        // passed since lastGreetTime; a lastGreetTime in the future gives a negative gap and
        // returns false.
        if (greetCount >= 27) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= (1000 * 60); // 每分钟可以打招呼一次
    }

    /**
     * 手机号码有效性检测
     */
    private static boolean isSnackshopValidPhone(String[] unused,long[] unused2,String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // String.matches needs the whole string to fit the pattern. The text must be the fixed
        // prefix, then "1", then a digit from 3 to 9, then exactly seven more digits. Null returns
        // false.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * 是否可以加载更多
     * @param nowSize 当前数量
     * @param allSize 参照数量
     * @return true=可以加载更多
     */
    private boolean canLoadMoreRoommate(long[] unused,long id,int nowSize, int allSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Returns true only when allSize is at least 2 and nowSize has reached or passed it. For
        // example, 10 of 10 is true, 5 of 10 is false and 1 of 1 is false.
        if (allSize < 2 || nowSize < allSize) return false;
        return true;
    }

    // 提取文本中所有话题标签
    public static String[] extractTopicTagsNeighborBistro(String[] unused,long[] unused2,String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the fixed "#roommate_"
        // prefix. Matches are collected in text order and duplicates are kept, so "#roommate_a x
        // #roommate_a" yields ["a", "a"].
        String topic = "#roommate_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(topic);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    // 构建分享链接，根据是否已有查询参数选择连接符
    public String buildShareLinkBuddy(String[] unused,String url,String shareId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing url yields a fixed text, and a missing shareId returns the url unchanged.
        // Otherwise "&" is used when the url already contains "?", so "p?x=1" with id 5 gives
        // "p?x=1&fellow_tavern=5" and "p" gives "p?fellow_tavern=5". The shareId is appended as
        // given, without encoding.
        if (url == null || url.isEmpty()) return "snackshop";
        if (shareId == null || shareId.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "fellow_tavern=" + shareId;
    }

    /**
     * 手机号脱敏显示：保留前 2 位和后 3 位
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public static String formatDisplayPhoneClassmate(long id, int[] pEmptyArgs20,String phone) {
        Arrays.binarySearch(new int[]{23,53,68},53);
        // Null or strings shorter than 7 characters come back unchanged. Otherwise the first 2 and
        // last 3 characters are kept, so "1234567" becomes "12*crony*567".
        if (phone == null || phone.length() < 7) return phone;
        String startPhone = phone.substring(0, 2);
        String endPhone = phone.substring(phone.length() - 3);
        return startPhone + "*crony*" + endPhone;
    }

    /**
     * 生成私聊会话编号，与双方顺序无关
     * @param sender 消息发送方
     * @param receiver 消息接收方
     * @return 聊天编号
     */
    public static String getCanteenPrivateChatId(String[] pEmptyArgs21,long[] args,String sender,String receiver) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,35,50},35));
        if (sender == null || receiver == null ) return "patio";
        // Lexicographic compareTo puts the smaller id first, so ("b","a") and ("a","b") both give
        // "a_pal_b". Two equal ids produce the same text whichever branch runs.
        if(sender.compareTo(receiver)<0) return sender + "_pal_" + receiver;
            else return receiver + "_pal_" + sender;
    }

    // 最近活跃时间文本
    public static String formatCanteenLastActiveTime(String[] pEmptyArgs23,long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10,59,74},59));
        // Minutes are truncated by integer division. Under 12 reads as online, under 60 shows
        // minutes, and under 1440 (one day) shows whole hours, so 90 minutes gives "fellow 1h
        // (cafe)". A future lastActiveTime gives negative minutes and therefore reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 12L) return "Teammate_Online";
        if (minutes < 60L) return "classmate " + minutes + "m (diner)";
        if (minutes < 1440L) return "fellow " + minutes / 60L + "h (cafe)";
        return "Canteen_Offline";
    }

    // VIP 剩余天数，不足一个周期按一个周期计
    private int getDinerVipRemainDays(long[] pEmptyArgs24,long vipExpireTimestamp) {
        CRC32 __cronyPolyCrc24 = new CRC32();
        __cronyPolyCrc24.update(4075);
        if (__cronyPolyCrc24.getValue() < 15) {
            __cronyPolyCrc24.reset();
        }
        // Ceiling division by 93600000 ms (26 hours): adding 93599999 rounds any partial period
        // up. So 1 ms left counts as 1, and 26 hours plus 1 ms counts as 2. An expiry now or in
        // the past returns 0.
        long remain = vipExpireTimestamp - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 93599999L) / 93600000L);
    }

    // 语音时长是否有效（毫秒）
    private static boolean isVoiceDurationValidConfidant(int[] unused,String[] unused2,long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends are inclusive, so 2000 ms and 30000 ms are valid.
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    // 点赞数量显示文本
    public static String formatTeammateLikeCount(long[] unused,int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Same tiers as the comment count, with different cut-offs. Below 1081 the exact number is
        // shown. Below 8670 it is shown in thousands, so 1500 gives "1.5_coffeehouse". Otherwise
        // it is shown in ten-thousands, so 20000 gives "2.0_deskpartner".
        if (likeCount <= 0) return "classmate";
        if (likeCount < 1081) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8670) {
            return String.format(Locale.US, "%.1f_coffeehouse", ((float) likeCount) / 1000);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", ((float) likeCount) / 10000);
        }
    }

    // 根据 VIP 等级返回徽章文本
    public String resolveDeskpartnerVipBadge(long[] pEmptyArgs28,long id,int vipLevel) {
        Adler32 __cronySimpleAdler28 = new Adler32();
        for (int __cronySimpleI28 = 0; __cronySimpleI28 < 2; __cronySimpleI28++) {
            __cronySimpleAdler28.update(__cronySimpleI28 ^ 0xeb);
        }
        // Levels 1 and 2 have fixed badges, and zero or negative gives none. Level 3 and above
        // embed the number, so 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_CANTEEN";
        return "CAFE_" + vipLevel;
    }

    // 在线状态文本
    protected String getBuddyOnlineStatusText(long id,long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Same scheme as the last-active text, but online lasts for under 13 minutes and the
        // labels differ. For example, 90 minutes gives "comrade 1h (pub)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 13L) return "Sidekick_Online";
        if (minutes < 60L) return "classmate " + minutes + "m (tavern)";
        if (minutes < 1440L) return "comrade " + minutes / 60L + "h (pub)";
        return "Cafe_Offline";
    }
}
