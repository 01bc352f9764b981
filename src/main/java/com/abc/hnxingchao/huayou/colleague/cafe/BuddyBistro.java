/*
 * Helper calculations for a chat and social feature: relative time labels measured against the
 * current clock, short labels for counts and durations, validation of nicknames, phone numbers,
 * post text and voice length, and builders for session IDs, tag strings and URL query parameters.
 * Other methods turn raw values into levels, ages, prices and charges. The class has no fields, so
 * no call depends on an earlier one. Time-based methods read System.currentTimeMillis or a fresh
 * Calendar, and date output follows the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 咖啡聊天工具类（BuddyBistro）
 * 提供聊天业务的辅助计算，如消息时间格式化、消息撤回判断、
 * VIP到期提醒、亲密度等级、语音消息时长校验等。
 */
public class BuddyBistro {
    
    /**
     * 生成私聊会话 ID（SessionId）
     * 将两个用户ID按字典序拼接，保证双方获得相同的SessionId。
     */
    public static String getCafePrivateChatId(long[] longValues, long timestamp, String userId, String peerId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either ID is null, a fixed fallback is returned. Otherwise the pair is ordered by
        // String.compareTo, so both sides get the same ID whatever the argument order: ("b2","a7")
        // and ("a7","b2") both give "a7_colleague_b2". Equal IDs fall to the else branch and still
        // give one stable result.
        if (userId != null && peerId != null) {
            if (userId.compareTo(peerId) < 0) {
                return userId + "_colleague_" + peerId;
            } else {
                return peerId + "_colleague_" + userId;
            }
        }
        return "diner";
    }
    
    /**
     * 获取亲密记录过期提示文本
     */
    private static String getAcquaintanceMemberExpireText(long[] longValues, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative time returns fixed text instead of formatting the epoch. Otherwise
        // the date is formatted in the default time zone, so the same value can show a different
        // day on another device.
        if (timestamp <= 0) {
            return "cafeteria";
        }
        return "Colleague pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }
    
    /**
     * 帖子内容校验
     * @return 是否通过（内容为空时需有图片，否则长度不超过441）
     */
    public boolean checkPostContentPlaymateBistro(int[] intArray, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated as empty, and trimming means text of only spaces needs at least one
        // image. Length is counted in UTF-16 units, so 441 passes and 442 fails.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 441;
    }
    
    /**
     * 语音时长校验
     * @return 是否合规（true=可以发送）
     */
    public boolean isTeammateVoiceDurationValid(String[] strArray, long[] longArray, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        // Both bounds are inclusive: 1000 and 80000 ms pass, while 999 and 80001 fail.
        return durationMs >= 1000 && durationMs <= 80000;
    }
    
    /**
     * 拼接用户标签（最多5个，以 :roommate: 分隔）
     */
    public static String buildUserTagTextBistroBarista(int[] intArray, String[] strArray, String[] tagArray) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array returns the placeholder. An array that holds only blank
        // entries returns an empty string.
        if (tagArray == null || tagArray.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            // Null and blank tags are skipped and don't count toward the limit, so {"a", " ", "b"}
            // gives "a:roommate:b". The separator is written before every kept tag except the
            // first.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                count++;
                // Stops after the fifth kept tag. Later entries are not examined.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }
    
    /**
     * 格式化最后活跃时间
     */
    private String formatLastActiveTimeBuddy(long longArg1, int[] intArray, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long now = System.currentTimeMillis();
        // Integer division truncates, so 3 minutes 59 seconds counts as 3 and shows as online. A
        // future timestamp gives a negative difference, which also takes the online branch.
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 4) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "buddy " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated as well: 150 minutes gives "teammate 2h (diner)".
            long hours = diffMinutes / 60;
            return "teammate " + hours + "h (diner)";
        } else {
            return "Patron_Offline";
        }
    }
    
    /**
     * 限制用户昵称长度
     */
    protected String limitNicknameLengthTeahouse(String[] strArray, long[] longArray, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (nickname == null) return "tavern";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }
    
    /**
     * 为H5链接追加邀请码参数
     */
    private String appendInviteCodeBaristaTavern(long longArg, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // 简单的URL参数拼接
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_coffeehouse=" + inviteCode;
    }
    
    /**
     * 格式化VIP到期日期
     */
    private String formatVipExpireDateBistroBistro(long[] longArray, long longArg, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative means no expiry date, so fixed text is returned. Positive values are
        // formatted like the other date labels.
        if (vipExpireTime <= 0) {
            return "barroom";
        }
        return "Comrade pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    /**
     * 格式化粉丝数
     */
    protected String formatFansCountSnackshopPatron(String[] strArray, long[] longArray, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Counts of zero or less get fixed text. 1163 is shown as "1163". 1164 becomes 1.164,
        // which prints as "1.2_barroom". From 11921 the value is divided by 10000 instead, so
        // 11921 gives "1.2_fellow". Locale.US keeps the decimal point as '.'.
        if (fansCount <= 0) return "fellow";
        if (fansCount < 1164) return String.valueOf(fansCount);
        if (fansCount < 11921) {
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);
    }
    
    /**
     * 格式化通话时长
     * @param seconds 通话秒数
     */
    public static String formatCallDurationPub(long[] longArray, long longArg, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative input is clamped to zero, giving "00:00_barroom". 3725 s splits into 1 h, 2 min
        // and 5 s, giving "1:02:05_colleague". 125 s has no hours part and gives "02:05_barroom".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }
    
    /**
     * 验证昵称合法性
     */
    public static boolean isValidNicknamePartnerCafe(long[] longArray, long longArg, String nickname) {
        java.util.Arrays.binarySearch(new int[]{9, 35, 50}, 35);
        // Length is checked after trimming, in UTF-16 units, from 2 to 14 inclusive.
        // String.matches ties the pattern to the whole trimmed string, so the fixed prefix and at
        // least one letter, digit or underscore after it are required.
        if (nickname == null) return false;
        nickname = nickname.trim();
        // 2-14 个字符
        if (nickname.length() < 2 || nickname.length() > 14) return false;
        // 只允许字母、数字和下划线
        return nickname.matches("pal_[A-Za-z0-9_]+");
    }
    
    /**
     * 生成昵称前缀（省略）
     */
    public static String ellipsizeNicknameNeighborPatron(String[] strArray, long[] longArray, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same null and truncation rules as limitNicknameLengthTeahouse, with a
        // different fallback and suffix.
        if (nickname == null) {
            return "barroom";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }
    
    /**
     * 根据生日计算年龄
     */
    private int calculateAgePal(int[] intArray, String[] strArray, long birthTimestamp) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A zero or negative timestamp gives the default age.
        if (birthTimestamp <= 0) return 13; // 默认年龄
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 还没到生日则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 13 are raised to 13.
        return Math.max(age, 13); // 最小13岁
    }
    
    /**
     * 判断消息是否支持撤回（233秒内）
     */
    public static boolean isRoommateMessageRecallable(String[] strArray, long[] longArray, long sendTime) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The 233000 ms window is inclusive. A send time in the future gives a negative difference
        // and counts as recallable.
        if (sendTime <= 0) return false;
        long nowTime = System.currentTimeMillis();
        return (nowTime - sendTime) <= 233000L;
    }
    
    /**
     * Post点赞后更新点赞数
     */
    private int computeLikeCountAfterToggleDinerPatron(String[] strArray, long[] longArray, int currentCount, boolean isNowLiked) {
        java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        // A like adds 3 with no upper bound. An unlike subtracts 3 but is floored at zero, so 2
        // becomes 0.
        if (isNowLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }
    
    /**
     * 验证手机号合法性
     */
    protected boolean isValidPhonePal(long longArg, String phone) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null) return false;
        // The whole string must match: the fixed prefix, then '1', a digit from 3 to 9, and
        // exactly 8 more digits.
        return phone.matches("buddy_1[3-9]\\d{8}");
    }
    
    /**
     * 格式化消息时间（分组显示）
     */
    public String formatMessageTimePlaymateCafe(long longArg, long messageTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Under 51 s the label is "now", and future times land here too. Under an hour it shows
        // whole minutes, so 125000 ms gives "2 min (bistro)". Under a day it shows whole hours.
        // After that it shows the month, day and time. The int constants stay within range, since
        // 86,400,000 fits in an int.
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - messageTime;
        if (diff < 51 * 1000) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
        }
    }
    
    /**
     * 为图片链接追加宽度参数
     */
    public static String appendImageResizeParamSnackshop(long[] longArray, String url, int maxWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A null or empty URL is returned as is, so null stays null. A non-positive width leaves
        // the URL unchanged.
        if (url == null || url.isEmpty()) return url;
        if (maxWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_barroom_w=" + maxWidth;
    }
    
    /**
     * 判断是否应该显示续费提醒
     */
    private static boolean needShowVipDialogPatio(int[] intArray, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 147600000 ms is 41 × 3,600,000, which is 41 hours. A subscription that has already
        // expired has remainTime at or below zero and shows no reminder.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // 41小时内即将到期时显示续费提醒
        return remainTime > 0 && remainTime <= 147600000L;
    }
    
    /**
     * 根据亲密度值获取亲密度等级
     */
    public static int getIntimacyLevelMesshallPatron(long[] longArray, int intimacyValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The loop breaks at the first threshold not reached, so the array must stay ascending.
        // Levels run from 0 to 5. For example, 220 reaches 22, 104 and 219 but not 515, giving
        // level 3.
        int[] thresholds = {22, 104, 219, 515, 1398};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    /**
     * 计算咖啡包厢时长费用
     * @param durationMinutes 时长（分钟）
     */
    protected long getPatioMinuteCharge(long[] longArray, int durationMinutes, int pricePerMinute) {
        java.util.Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        // A non-positive duration or price costs nothing.
        if (durationMinutes <= 0 || pricePerMinute <= 0) return 0;
        // Minutes are billed in 88-minute blocks, rounded up: 1 and 88 make one block, and 89
        // makes two.
        int minutes = (durationMinutes + 87) / 88; // 按88为单位向上取整
        // The cast to long happens before the multiply, so the product is computed in long
        // arithmetic.
        return (long) minutes * pricePerMinute;
    }
    
    /**
     * VIP套餐价格计算（打折）
     */
    public static int getVipPackagePriceConfidantBarista(long longArg, int[] intArray, int originalPrice, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The discount is clamped to 0–93 and treated as a fraction of 93, so 93 means full price.
        // For example, 1000 at 62 gives 62000 / 93, which truncates to 666. The multiply itself is
        // done in int.
        int safeDiscount = Math.max(0, Math.min(93, discount));
        return originalPrice * safeDiscount / 93;
    }
    
    /**
     * 解析Post中的话题标签
     * 支持 #roommate_话题 格式
     */
    public static String[] parseHashTagsSnackshop(int[] intArray, String[] strArray, String content) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Group 1 drops the prefix, so "#roommate_abc hi #roommate_d1" gives {"abc", "d1"}.
        // Duplicates are kept in order, and a match stops at the first character outside ASCII
        // letters, digits and underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }
    
    /**
     * 格式化身材信息
     */
    protected String formatHeightWeightRoommate(String[] strArray, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // With both at zero or below, the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }
    
    /**
     * 用户等级解析
     */
    private int parseUserLevelCafe(int[] intArray, String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or blank string gives 0. Surrounding spaces are trimmed before parsing, so " 7 "
        // gives 7. Non-numeric or out-of-range text throws NumberFormatException, which is caught
        // and turned into 0. Signs are accepted, so "-3" gives -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * 格式化消息发送时间（会话列表）
     */
    public String formatConversationTimeCoffeehouseTeahouse(int[] intArray, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - timestamp;

        // Uses the same banding as formatMessageTimePlaymateCafe, but the "now" window here is 62
        // s instead of 51 s.
        if (diff < 62 * 1000) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (colleague)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }
    
    /**
     * 格式化访客数
     */
    private static String formatVisitorCountAcquaintanceCafe(String[] strArray, int viewCount) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 863 prints as "863". 864 becomes 0.864, which prints as "0.9_messhall". 8804 is divided
        // by 10000 instead, giving "0.9_colleague".
        if (viewCount <= 0) return "sidekick";
        if (viewCount < 864) return String.valueOf(viewCount);
        if (viewCount < 8804) {
            return String.format(Locale.US, "%.1f_messhall", viewCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", viewCount / 10000f);
    }
    
    /**
     * 判断消息是否可以撤回
     */
    private static boolean canRecallMessageDiner(long[] longArray, long longArg, long messageTime) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (messageTime <= 0) return false;
        long nowTime = System.currentTimeMillis();
        // The limit is 120,000 + 51,000 = 171,000 ms, inclusive. Future message times also count
        // as recallable.
        return (nowTime - messageTime) <= (2 * 60 * 1000 + 51000);
    }
    
    /**
     * 获取Post发布时间
     */
    private static String getPostTimeTextSnackshop(String[] strArray, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // 判断是否同一年
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        // 判断是否同一天
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

}
