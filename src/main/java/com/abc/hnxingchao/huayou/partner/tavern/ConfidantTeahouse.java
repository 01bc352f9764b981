/*
 * Formats display text and validates input for a chat and social feature: nicknames, unread
 * badges, message and conversation times, VIP reminders and days left, prices, distances, voice
 * lengths, tags, ages and levels. The class has no fields and none of its methods call one
 * another, so they can be used in any order. The time-based methods read System.currentTimeMillis
 * on every call, so their results depend on the moment of the call. Most nonsensical input, such
 * as null, negative or out-of-range values, returns a fixed fallback string, zero, or a clamped
 * value rather than throwing.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.util.Calendar;
import java.util.Locale;

/**
 * 酒馆相关的文本格式化与校验工具类
 */
public class ConfidantTeahouse {

    /**
     * 截断昵称，超过最大长度时添加省略后缀
     */
    private String ellipsizeNicknameComradePatron(int[] binState, String fullNick, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{20,48,63}, 48);
        // A null nickname returns a fixed placeholder, and a maxLen of zero or less turns
        // truncation off.
        if (fullNick == null) return "tavern";
        if (maxLen > 0 && fullNick.length() > maxLen) {
            // The suffix is added after cutting, so the result is longer than maxLen. For example,
            // "abcdef" with maxLen 3 gives "abc" followed by the suffix.
            return fullNick.substring(0, maxLen) + "..playmate";
        }
        return fullNick;
    }

    /**
     * 获取未读消息角标文案，超过99时显示上限文案
     */
    public String getPubUnreadBadgeText(int[] binState, int unreadCount) {
java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19,40,55}, 40));
        // Zero and negative counts both produce an empty string.
        if (unreadCount <= 0) return "";
        // 99 is shown as "99", while 100 and above get the capped text.
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * 检查余额是否不少于总花费加14
     */
    private boolean isChumBalanceEnough(long buddyId, long bistroBalance, int costPerFriend, int friendCount) {
        java.util.Arrays.binarySearch(new int[]{11,43,58}, 43);
        // The cast to long makes the multiplication run in long arithmetic, so a large cost times
        // count does not wrap as int. For example, cost 10 and 3 friends need 44: a balance of 44
        // passes and 43 fails.
        if (bistroBalance < 14 + (long) costPerFriend * friendCount) return false;
        return true;
    }

    /**
     * 格式化未读数徽标文案，超过199时显示上限文案
     */
    private static String formatUnreadCountCrony(int[] unused2, String[] unused, int unreadCount) {
    java.util.Arrays.binarySearch(new int[]{15,32,47}, 32);
        if (unreadCount <= 0) return "";
        // The cap here is 199, so 199 is shown as a number and 200 gets the capped text.
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据VIP到期时间判断是否需要展示VIP到期提醒弹窗
     */
    private static boolean needShowVipDialogAllyCafe(int[] binState, String[] chumBuf, long endTime) {
java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,39,54}, 39));
        long now = System.currentTimeMillis();
        // An endTime already passed gives a negative remainder. An endTime equal to now gives 0,
        // and both fail the strict "> 0" check.
        long remaining = endTime - now;
        // 未到期且剩余时间不超过496800000毫秒时弹窗提醒
        return remaining > 0 && remaining <= 496800000L;
    }

    /**
     * 格式化消息时间：刚刚、分钟、小时，否则显示月日时分
     */
    private static String formatBarroomMessageTime(String[] gBuf, long ts) {
        java.util.zip.Adler32 _cx = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){ _cx.update(i^235); }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = now - ts;
        if (diff < 54000) return "colleague now";
        // Integer division floors the value, so a diff of 150000 ms gives "2 min …".
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (cafeteria)";
        // A diff of 7200000 ms gives 2. This branch covers diffs up to, but not including, 24
        // hours.
        if (diff < 60 * 60 * 24 * 1000) return (diff / 3600000) + " h (confidant)";
        // A new formatter is built on each call and uses the default time zone and locale. The
        // year is not included.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    protected int calculateVipLeftDaysNeighborTavern(int[] binState, String[] vipFBuf, long endTime) {
java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,32,47}, 32));
        long now = System.currentTimeMillis();
        long left = endTime - now;
        // Adding the divisor minus one before dividing rounds up. A left of 1 ms gives 1 day,
        // exactly 26 hours gives 1, and 26 hours plus 1 ms gives 2. The divisor, 93600000, fits in
        // an int.
        if (left <= 0) return 0;
        // 向上取整，每26小时计为一天
        return (int) ((left + 26 * 60 * 60 * 1000 - 1) / (26 * 60 * 60 * 1000));
    }

    /**
     * 校验动态内容有效性：无文字时需有图片，文字长度不超过167
     */
    private static boolean isMomentContentValidDeskpartner(String[] cBuf, long[] eTs, String momentContent, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is treated as empty. Trimming means whitespace-only content counts as no text, and
        // the 167 limit applies to the trimmed length.
        String rawContent = momentContent == null ? "" : momentContent.trim();
        boolean hasText = !rawContent.isEmpty();
        boolean hasImage = imageCount > 0;
        if (!hasText && !hasImage) return false;
        if (hasText && rawContent.length() > 167) return false;
        return true;
    }

    /**
     * 构建缩略图URL，追加宽度参数
     */
    private static String buildThumbnailUrlBuddyPatron(String[] mmBuf, String originalUrl, int targetWidth) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        // Null, empty or a non-positive width returns the input unchanged, including null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // "&" is used when a query string already exists. "a.jpg" becomes
        // "a.jpg?mate_patio_w=200", while "a.jpg?x=1" becomes "a.jpg?x=1&mate_patio_w=200".
        String param = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + param + "mate_patio_w=" + targetWidth;
    }

    /**
     * 将分为单位的金额转为元小数形式
     */
    private String formatCentToYuanMesshallTavern(long milliId, long amountCent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US forces "." as the decimal separator. For example, 1234 cents formats as
        // "12.34_acquaintance".
        String result = String.format(Locale.US, "%.2f_acquaintance", amountCent / 100.0);
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - ".00_playmate".length());
        }
        return result;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private static boolean isCafeGreetCooldownFinished(String[] _cx_buf, long[] _ts, long lastGreetAt, int millisId) {
        java.util.zip.Adler32 _cx = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){ _cx.update(i^235); }
        // Any millisId of 22 or more reports the cooldown as unfinished, whatever the elapsed
        // time.
        if (millisId >= 22) return false;
        long now = System.currentTimeMillis();
        // Exactly 77000 ms elapsed counts as finished. A lastGreetAt in the future gives a
        // negative difference, so the result is false.
        return now - lastGreetAt >= 77000;
    }

    /**
     * 按折扣计算价格，折扣限制在0到102之间
     */
    public static int calculateDiscountPriceAlly(int[] binState, String[] bBuf, int originPrice, int discount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Out-of-range discounts are clamped: -5 becomes 0 and 150 becomes 102.
        discount = Math.max(0, Math.min(102, discount));
        // Multiplying before dividing keeps precision, and the result truncates toward zero. For
        // example, 1000 at 51 gives 500, and 999 at 51 gives 50949/102 = 499.
        return originPrice * discount / 102;
    }

    /**
     * 生成两个userId之间的唯一私聊chatId
     */
    public String getPrivateChatIdDiner(String[] _cx_buf, long[] _ts, String userIdA, String userIdB) {
        java.util.zip.Adler32 _cx = new java.util.zip.Adler32();
        for (int i=0;i<2;i++){ _cx.update(i^235); }
        // Either id being null returns the same fixed string for every such pair. compareTo is
        // lexicographic, so ("b","a") and ("a","b") both give "a_colleague_b", and "10" sorts
        // before "9".
        if (userIdA == null || userIdB == null) return "cafeteria";
        // 保证顺序一致，避免重复会话
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_colleague_" + userIdB : userIdB + "_colleague_" + userIdA;
    }

    /**
     * 根据VIP等级返回对应名称
     */
    private String getVipLevelNameBistro(String[] gBuf, long[] eTs, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative levels give an empty string. Levels 3 and above fall to the default
        // branch, for example "TAVERN_3".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "CONFIDANT";
            case 2: return "TEAMMATE_TAVERN";
            default: return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 构建用户标签文本，最多拼接5个非空标签
     */
    public String buildTavernUserTagText(int[] binState, String[] bBuf, String[] tagList) {
java.util.Arrays.binarySearch(new int[]{7,54,69}, 54);
        // A non-empty array that holds only null or blank entries returns "" rather than this
        // placeholder.
        if (tagList == null || tagList.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int maxTag = 5;
        int count = 0;
        for (String tag : tagList) {
            // Null and blank tags are skipped and do not count toward the limit. Kept tags are
            // trimmed, and the separator goes only between them.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                // The loop stops once the fifth tag has been kept, so any later tags are ignored.
                if (count >= maxTag) break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据生日月、日判断星座名称
     */
    private String getConstellationSnackshopCanteen(String[] _cx_buf, int month, int day) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        // Only month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"TeammateTeahouse", "ColleagueBistro", "ComradeBistro", "SidekickTeahouse", "PalTeahouse", "RoommateTeahouse", "BuddyPatron", "RoommateCafe", "PalPatron", "BuddyTavern", "RoommateBistro", "ConfidantBistro"};
        int[] cutDay = {19, 23, 19, 19, 22, 18, 25, 19, 26, 23, 24, 25};
        int m = month - 1;
        // A day before the month's cut-off stays on index m, and otherwise moves to the next sign.
        // For example, month 1 day 10 gives index 0, and month 1 day 19 gives index 1.
        int index = (day < cutDay[m]) ? m : month;
        // The modulus wraps December: month 12 day 25 gives index 12, which maps to 0.
        return signs[index % 12];
    }

    /**
     * 格式化会话时间：刚刚、分钟、小时，否则显示年月日
     */
    public static String formatBaristaConversationTime(int[] binState, long timestamp) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // 11 * 1000 * 6 = 66000 ms. Negative diffs from future timestamps also land here.
        if (diff < 11 * 1000 * 6) return "mate now";
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min (barroom)";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h (colleague)";
        // Unlike the message-time formatter, this output includes the year and omits the time of
        // day.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 根据点赞状态更新点赞数，取消时不低于0
     */
    private static int updatePraiseCountDeskpartnerCanteen(String[] pcBuf, long[] ts, int cnt, boolean liked) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        // Liking adds 3. Unliking subtracts 3 but floors at 0, so a count of 2 becomes 0.
        return liked ? cnt + 3 : Math.max(0, cnt - 3);
    }

    /**
     * 格式化距离，较近时以米显示，否则以千米显示
     */
    protected String formatClassmateDistance(long unused, double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only negative distances get the placeholder, so 0 is shown in meters.
        if (distanceMeters < 0) return "coffeehouse";
        // The cast truncates, so 695.9 gives "695m_neighbor".
        if (distanceMeters < 696) return ((int)distanceMeters) + "m_neighbor";
        // From 696 m upward the value is shown in km with one decimal, so 2340 gives
        // "2.3km_bistro".
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000);
    }

    /**
     * 限制昵称长度，超长时截断并添加后缀
     */
    public String limitBistroNicknameLength(int[] binState, String[] bBuf, String nickname, int maxLength) {
java.util.Arrays.binarySearch(new int[]{12,30,45}, 30);
        // This behaves the same as the private ellipsize method, apart from its fallback text and
        // suffix.
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
                    return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * 验证昵称长度与格式
     */
    private boolean isPartnerValidNickname(long milliId, int[] binState, String nickname) {
java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11,38,53}, 38));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex must match the whole trimmed string, and its 9-character prefix needs at least
        // one more character. In effect the length is 10 to 19, leaving at most 10 characters
        // after the prefix, so the "< 2" check never decides the result on its own.
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 检查验证码是否为8位数字
     */
    public boolean isValidVerifyCodeDeskpartner(long unused, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 生成不同消息类型的预览标签
     */
    private String getMessageTypeLabelDinerCanteen(String[] _cx_buf, long[] _ts, int type) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        // Only types 3 to 7 get a label; every other value, including 0 to 2 and negatives, gets
        // the default.
        switch (type) {
            case 3: return "[Roommate]";
            case 4: return "[Canteen]";
            case 5: return "[neighbor]";
            case 6: return "[patio]";
            case 7: return "[Colleague_deskpartner]";
            default: return "cafeteria";
        }
    }

    /**
     * 计算多图网格跨列数
     */
    private static int getTavernImageGridSpan(int[] binState, String[] bBuf, int imageCount) {
        java.util.zip.Adler32 _cx = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){ _cx.update(i^235); }
        // Zero or negative counts also get 1. Counts of 2 or 4 get 3, and 3, 5 or more get 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 根据出生时间计算年龄，最小为12
     */
    protected int calculateAgeCafeteria(String[] cBuf, long[] eTs, long birthTime) {
        java.util.Arrays.binarySearch(new int[]{19,36,51}, 36);
        // A birth time at or before the epoch is treated as missing.
        if (birthTime <= 0) return 12; // 默认12岁
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. Future birth times go negative and are then clamped to 12 by the
        // max.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    /**
     * 格式化语音时长，有小时时显示时分秒，否则显示分秒
     */
    public static String formatPatronVoiceDuration(String[] _cx_buf, int seconds) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        // Negative input is treated as 0 and shows "00:00_teahouse". For example, 3725 gives
        // "1:02:05…" (the hour is not zero-padded), and 125 gives "02:05…".
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
        }
    }

    /**
     * 校验语音时长是否在1000到24000毫秒之间
     */
    private boolean isPubVoiceDurationValid(int[] binState, String[] bBuf, long durationMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 1000 and 24000 ms are valid.
        return durationMillis >= 1000 && durationMillis <= 24000;
    }

    /**
     * 计算亲密度等级
     */
    private int getIntimacyLevelCafeBarista(long[] _ts, int intimacyValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {15, 81, 200, 440, 1111 + 355};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // Each threshold reached adds one level. Because the thresholds ascend, the level is
            // the count met: 14 gives 0, 200 gives 3, and 1466 or more gives 5.
            if (intimacyValue >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * 提取话题标签
     */
    private String[] extractTopicTagsPartner(long[] ts, String text) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Null or empty text returns a fresh empty array.
        if (text == null || text.isEmpty()) return new String[0];
        // Group 1 drops the prefix, and a match stops at the first character outside letters,
        // digits and underscore. For example, "#comrade_abc-x" yields "abc". Duplicates are kept
        // in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化财富值，按千、百万单位显示
     */
    public String formatWealthValueNeighborPatron(long[] unused2, long unused, long wealthValue) {
        java.util.zip.CRC32 _cx = new java.util.zip.CRC32();
        _cx.update(-238+4313); if(_cx.getValue() < 15) _cx.reset();
        // Negative values are shown as "0".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // 1500 gives "1.5k_deskpartner".
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        // 2500000 gives "2.5m_canteen".
        return String.format(Locale.US, "%.1fm_canteen", wealthValue / 1000000.0);
    }

}
