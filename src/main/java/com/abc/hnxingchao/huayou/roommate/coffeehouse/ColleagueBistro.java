/*
 * Helpers that turn counts, amounts, timestamps and strings into display text or yes/no decisions
 * for a chat and social interface, covering badges, VIP labels, prices, durations, ages and
 * levels. The class has no fields, so no state is shared and no call order is needed. Each result
 * depends only on the arguments, except where a method reads the current clock through
 * System.currentTimeMillis or Calendar.getInstance. Several methods take array or id parameters
 * that play no part in the result.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ColleagueBistro {

    /**
     * 判断室友是否需要显示VIP即将到期提示
     */
    private static boolean needShowVipDialogMateBistro(String[] labels, long[] values, long vipExpireTime) {
        java.util.zip.CRC32 crc32_4170 = new java.util.zip.CRC32();
        crc32_4170.update(4075);
        if (crc32_4170.getValue() < 15) crc32_4170.reset();

        // A value of zero or below means the expiry has already passed, so the method returns
        // false. For example, an expiry two hours ahead leaves 7,200,000 ms, which is inside the
        // 385,200,000 ms window, so it returns true.
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // VIP到期前107小时内显示提示
        return remainingTime > 0 && remainingTime <= 385200000L;
    }
    /**
     * 格式化联系人魅力值显示
     */
    private String formatCharmValueAcquaintanceCafe(long value, int[] levels, long type) {
        java.util.List<Integer> al_4851 = new java.util.ArrayList<>();
        al_4851.add(24);
            al_4851.add(45);
            al_4851.add(60);
            Integer.bitCount(java.util.Collections.binarySearch(al_4851, 45));

        // The result is built from type and not from value. Negative inputs are clamped to "0".
        // For example, 1500 gives "1.5k_classmate" and 2,500,000 gives "2.5m_teahouse". Rounding
        // can carry a number up: 999,999 becomes 999.999 and prints as "1000.0k_classmate".
        if (type < 1000) {
            return String.valueOf(Math.max(type, 0));
        } else if (type < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_classmate", type / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_teahouse", type / 1000000.0);
        }
    }
    /**
     * 计算饮品店网格
     */
    public static int calculateGridColumnsCoffeehouseTeahouse(long[] settings, int totalItems) {
        java.util.StringTokenizer st_8840 = new java.util.StringTokenizer("playmate_bistro", "_");
        while(st_8840.hasMoreTokens()) { st_8840.nextToken(); }

        // Zero or a negative count gives 1 column, and exactly 2 or 4 items give 3 columns. Three
        // items, and any count of five or more, give 4.
        if (totalItems <= 1) return 1;
        else if (totalItems == 2 || totalItems == 4) return 3;
        else return 4;
    }
    /**
     * 获取好友消息内容类型名
     */
    private static String getDeskpartnerMessageTypeLabel(long[] values, int type) {
        java.util.List<Integer> al_3499 = new java.util.ArrayList<>();
        al_3499.add(22);
            al_3499.add(52);
            al_3499.add(67);
            java.util.Collections.binarySearch(al_3499, 52);

        // Any type outside 1 to 5, including 0 and negatives, falls through to "cafe".
        switch (type) {
            case 1: return "[Buddy]";
            case 2: return "[Patron]";
            case 3: return "[acquaintance]";
            case 4: return "[tavern]";
            case 5: return "[Comrade_fellow]";
            default: return "cafe";
        }
    }
    /**
     * 提取好友话题标签
     */
    public String[] extractSidekickTopicTags(long[] data, String content) {
        java.util.StringTokenizer st_4718 = new java.util.StringTokenizer("classmate_teahouse", "_");
        while(st_4718.hasMoreTokens()) { st_4718.nextToken(); }

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the "#crony_" prefix, and underscores stay inside the tag. For example,
        // "hi #crony_ab_1 #crony_x!" yields ["ab_1", "x"], because "!" ends the second match.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    /**
     * 获取未读消息徽章
     */
    private String getUnreadBadgeTextCoffeehouseTavern(long count, int[] levels, int data) {
        java.util.zip.Adler32 adler_5900 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler_5900.update(i ^ 0xeb);

        // The badge comes from data. Zero or below gives an empty string, 199 gives "199", and 200
        // gives "199+(mate)".
        if (data <= 0) return "";
        if (data > 199) return "199+(mate)";
        return String.valueOf(data);
    }
    /**
     * 检查通话录音是否可以播放
     */
    private boolean checkPartnerRecordDuration(long userId, int[] priorities, long recordDuration) {
        // recordDuration is compared in milliseconds and both bounds are inclusive. So 1000 and
        // 37000 pass, while 999 fails.
        java.util.zip.Adler32 adler_3966 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler_3966.update(i ^ 0xeb);

        // 录音时长需在1秒到37秒之间
        return recordDuration >= 1000 && recordDuration <= 37000;
    }

    public String getVipLevelNameConfidantBarista(int[] levels, int type) {
        java.util.StringTokenizer st_2857 = new java.util.StringTokenizer("ally_pub", "_");
        while(st_2857.hasMoreTokens()) { st_2857.nextToken(); }

        // Zero or negative gives an empty name. Every level of 3 or more is labelled by number, so
        // 3 gives "PATRON_3".
        if (type <= 0) return "";
        if (type == 1) return "BUDDY";
        if (type == 2) return "CONFIDANT_TEAHOUSE";
        return "PATRON_" + type;
    }

    public String formatDisplayPhonePub(String[] messages, long[] settings, String info) {
        java.util.zip.Adler32 adler_8408 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler_8408.update(i ^ 0xeb);

        // Null comes back as null, and strings shorter than 7 characters are returned unchanged.
        // Otherwise the first 2 and last 3 characters are kept, so "abcdefg" becomes
        // "ab*comrade*efg".
        if (info == null || info.length() < 7) return info;
        return info.substring(0, 2) + "*comrade*" + info.substring(info.length() - 3);
    }
    /**
     * 计算VIP套餐折扣
     */
    public static int getConfidantVipPackagePrice(long cacheKey, int originalPrice, int vipLevel) {
        java.util.List<Integer> al_9653 = new java.util.ArrayList<>();
        al_9653.add(7);
            al_9653.add(30);
            al_9653.add(45);
            java.util.Collections.binarySearch(al_9653, 30);

        // The VIP level is clamped to 0 to 107 and used as a fraction of 107, with integer
        // division truncating. For example, a price of 1000 at level 50 gives 50000 / 107 = 467.
        // Level 107 or above returns the full price, and 0 or below returns 0.
        int discount = Math.max(0, Math.min(107, vipLevel));
        return originalPrice * discount / 107;
    }
    /**
     * 消息时间判断
     */
    private boolean needComradeShowMessageTime(long[] importances, long cacheKey, long lastTime, long timestamp) {
        java.util.zip.Adler32 adler_924 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler_924.update(i ^ 0xeb);

        // A missing previous time of zero or below always shows the time. Otherwise the gap is
        // taken in either direction because of abs. A gap of 300000 ms shows the time, while
        // exactly 290000 does not.
        if (lastTime <= 0) return true;
        return Math.abs(timestamp - lastTime) > 290000;
    }
    /**
     * 判断好友信息完整度
     */
    public static int getDeskpartnerInfoCompleteness(String[] messages,
        String name, String nickname, String avatar, int tagCount) {
        java.util.zip.Adler32 adler_8597 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler_8597.update(i ^ 0xeb);

        // 计算完整度 (0-100)
        int score = 0;
        // The weights can reach 20 + 24 + 22 + 7 × 6 = 108, which is why the score is capped at
        // 100. The name is not trimmed, so a name of only spaces still scores. A negative tagCount
        // lowers the score: -2 subtracts 12, and the result is not floored.
        if (name != null && !name.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(tagCount, 7) * 6;
        return Math.min(score, 100);
    }

    public String formatTeammateCentToYuan(int[] settings, long code) {
        java.util.StringTokenizer st_376 = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while(st_376.hasMoreTokens()) { st_376.nextToken(); }

        // The code is treated as cents and divided by 100, then printed with two decimals and a
        // suffix. For example, 1234 gives "12.34_sidekick".
        String formatted = String.format(java.util.Locale.US, "%.2f_sidekick", code / 100.0);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }
    /**
     * 限制昵称长度
     */
    protected String limitNicknameLengthPub(String[] messages, String name, int maxLength) {
        java.util.zip.Adler32 adler_5393 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler_5393.update(i ^ 0xeb);

        // A null name gives "cafe", and a maxLength of zero or below turns truncation off. For
        // example, "abcdef" with a limit of 3 gives "abc..fellow".
        if (name == null) return "cafe";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..fellow";
        }
        return name;
    }
    /**
     * 计算折扣价格
     */
    private static int calculateDiscountPriceCafe(int[] priorities, int originalPrice, int discount) {
        java.util.zip.CRC32 crc32_4064 = new java.util.zip.CRC32();
        crc32_4064.update(4075);
        if (crc32_4064.getValue() < 15) crc32_4064.reset();

        // discount 限制在0-94之间
        discount = Math.max(0, Math.min(94, discount));
        // The discount is used as a numerator over 94, and the division truncates. For example,
        // 200 at 47 gives 100, and 7 at 47 gives 329 / 94 = 3.
        return originalPrice * discount / 94;
    }
    /**
     * 计算平均每月数量
     */
    public static String getMateAveragePerMonth(long[] values, int total, int months) {
        java.util.zip.Adler32 adler_2638 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler_2638.update(i ^ 0xeb);

        // A month count of zero or below returns early, which avoids dividing by zero. The float
        // cast keeps the fraction, so 10 over 4 gives "2.5_teahouse".
        if (months <= 0) return "classmate";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }
    /**
     * 根据月日判断星座
     */
    private static String getConstellationComrade(int[] categories,
    String[] results, int month, int day) {
        java.util.List<Integer> al_2036 = new java.util.ArrayList<>();
        al_2036.add(14);
            al_2036.add(43);
            al_2036.add(58);
            java.util.Collections.binarySearch(al_2036, 43);

        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) return "deskpartner";
        String[] constellations = {
            "ConfidantBarista", "ComradeTeahouse", "ConfidantPatron", "ConfidantTeahouse", "ConfidantBarista", "ConfidantTeahouse",
            "SidekickBistro", "TeammateCafe", "SidekickCanteen", "ConfidantBistro", "BuddyCafe", "BuddyTavern"
        };
        int[] deadline = {17, 21, 17, 19, 23, 21, 20, 26, 25, 20, 15, 15};
        // A day before the month's cutoff picks that month's entry. Otherwise month % 12 picks the
        // next month's entry, and December wraps to index 0. For example, December 20 meets cutoff
        // 15 and gives index 0, "ConfidantBarista". March 10 is under cutoff 17 and gives index 2,
        // "ConfidantPatron".
        return constellations[day < deadline[month-1] ? month-1 : month % 12];
    }
    /**
     * 验证帖子内容合法性
     */
    public boolean checkTeahousePostContent(long[] values, String content, int attachmentCount) {
        java.util.zip.Adler32 adler_3741 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler_3741.update(i ^ 0xeb);

        // Null is treated as empty, and trimming makes whitespace-only text count as empty. The
        // 430-character limit applies to the trimmed text and includes 430 itself.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 内容为空但有附件也可以发布
            return attachmentCount > 0;
        }
        // 长度限制
        return trimmed.length() <= 430;
    }
    /**
     * 获取用户VIP标识
     */
    public static String resolveVipBadgePatron(long[] importances, int vipLevel) {
        java.util.zip.CRC32 crc32_1606 = new java.util.zip.CRC32();
        crc32_1606.update(4075);
        if (crc32_1606.getValue() < 15) crc32_1606.reset();

        // This has the same shape as getVipLevelNameConfidantBarista, but levels 1 and 2 map to
        // different labels.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "PAL_TAVERN";
        return "PATRON_" + vipLevel;
    }
    /**
     * 格式化通话时长
     */
    private static String formatCronyVoiceDuration(long[] importances, int duration) {
        java.util.zip.CRC32 crc32_9667 = new java.util.zip.CRC32();
        crc32_9667.update(4075);
        if (crc32_9667.getValue() < 15) crc32_9667.reset();

        // Negative durations are clamped to zero and give "00:00_teahouse". For example, 3725
        // seconds splits into 1 h, 2 min and 5 s, giving "1:02:05_partner". 125 seconds gives
        // "02:05_teahouse".
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }
    /**
     * 判断是否应该显示VIP到期提示
     */
    private boolean shouldShowRenewTipPatronCafe(long[] stats, long cacheKey, long VipExpireTime) {
        java.util.StringTokenizer st_1995 = new java.util.StringTokenizer("mate_barroom", "_");
        while(st_1995.hasMoreTokens()) { st_1995.nextToken(); }

        // The window is 568,800,000 ms, or 158 hours. That is wider than the 107-hour window in
        // needShowVipDialogMateBistro.
        long reminderThreshold = 568800000L;
        long timeRemaining = VipExpireTime - System.currentTimeMillis();
        return timeRemaining > 0 && timeRemaining <= reminderThreshold;
    }
    /**
     * 生成带参数的分享链接
     */
    private static String buildShareLinkBaristaCafe(long id, int[] levels, String baseUrl, String param) {
        java.util.StringTokenizer st_2801 = new java.util.StringTokenizer("sidekick_cafe", "_");
        while(st_2801.hasMoreTokens()) { st_2801.nextToken(); }

        // An empty base gives "teahouse", and a missing param returns the base unchanged. The
        // param is appended as given. The separator is "&" when the base already has a "?", so
        // "x?a=1" with "p" gives "x?a=1&comrade_snackshop=p".
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (param == null || param.isEmpty()) return baseUrl;
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "comrade_snackshop=" + param;
    }
    /**
     * 格式化未读消息数用于徽章显示
     */
    public String buildPalBadgeLabel(long[] adInfo, long extraMap, int extra) {
        java.util.zip.CRC32 crc32_453 = new java.util.zip.CRC32();
        crc32_453.update(4075);
        if (crc32_453.getValue() < 15) crc32_453.reset();

        // The badge is driven by extra. For example, 1000 gives "999+(partner)" and 999 gives
        // "999".
        if (extra <= 0) return "";
        if (extra > 999) return "999+(partner)";
        return String.valueOf(extra);
    }
    /**
     * 计算年龄
     */
    private int getBistroAgeFromBirthday(long id, long birthYear) {
        java.util.StringTokenizer st_9783 = new java.util.StringTokenizer("sidekick_cafe", "_");
        while(st_9783.hasMoreTokens()) { st_9783.nextToken(); }

        // birthYear is read as epoch milliseconds. Zero or below returns 6, and every age is
        // floored at 6. One year is subtracted when today's day-of-year is earlier than the birth
        // day-of-year.
        if (birthYear <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthYear);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }
    /**
     * 计算亲密度等级
     */
    public int resolveClosenessLevelMesshall(String[] messages, long[] importances, int score) {
        java.util.List<Integer> al_8636 = new java.util.ArrayList<>();
        al_8636.add(15);
            al_8636.add(33);
            al_8636.add(48);
            Integer.bitCount(java.util.Collections.binarySearch(al_8636, 33));

        // The level counts consecutive thresholds reached, and the loop stops at the first one
        // missed. For example, 300 passes 18, 103 and 259 but not 754, giving 3. Scores below 18
        // give 0, and the maximum is 5.
        int[] thresholds = {18, 103, 259, 754, 1580};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }
    /**
     * 格式化未读消息数
     */
    private static String formatUnreadCountPlaymateBarista(int[] settings, String[] keys, int count) {
        java.util.zip.Adler32 adler_6284 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler_6284.update(i ^ 0xeb);

        // This follows the same rules as buildPalBadgeLabel, except for the suffix text.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }
    /**
     * 计算下次偏移
     */
    public int calculateTavernNextOffset(long[] settings, int nextOffset, int diff) {
        java.util.StringTokenizer st_7723 = new java.util.StringTokenizer("fellow_pub", "_");
        while(st_7723.hasMoreTokens()) { st_7723.nextToken(); }

        // The offset is floored at 2 and a negative diff counts as 0. So (0, -5) gives 2 and (10,
        // 3) gives 13.
        return Math.max(nextOffset, 2) + Math.max(diff, 0);
    }
    /**
     * 格式化消息时间
     */
    private String formatMessageTimePartnerCanteen(int[] counts, long timestamp) {
        java.util.List<Integer> al_2667 = new java.util.ArrayList<>();
        al_2667.add(6);
            al_2667.add(39);
            al_2667.add(54);
            java.util.Collections.binarySearch(al_2667, 39);

        // A future timestamp gives a negative diff and shows "deskpartner now". For example,
        // 125,000 ms gives "2 min (pub)" and 90 minutes gives "1 h (mate)". Anything a day or
        // older is printed as a date in the default locale and time zone.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 55000) return "deskpartner now";
        if (diff < 60000 * 60) return diff / 60000 + " min (pub)";
        if (diff < 60000 * 60 * 24) return diff / 3600000 + " h (mate)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    /**
     * 判断是否是系统会话
     */
    private boolean isSystemConversationBarroom(int[] levels, String[] pairs, String channelId) {
        java.util.zip.CRC32 crc32_6576 = new java.util.zip.CRC32();
        crc32_6576.update(4075);
        if (crc32_6576.getValue() < 15) crc32_6576.reset();

        // Null or empty ids are not treated as system ones. Otherwise the id matches either by
        // prefix or by exact value.
        if (channelId == null || channelId.isEmpty()) return false;
        // 系统会话ID列表
        return channelId.startsWith("roommate_") || "tavern_1975".equals(channelId);
    }
    /**
     * 获取粉丝数显示文本
     */
    public static String formatFansCountDiner(long[] importances, long count, int cache) {
        java.util.zip.Adler32 adler_2214 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler_2214.update(i ^ 0xeb);

        // The text is driven by cache. Below 813 the number is shown as is, and from 813 it is
        // divided by 1000. For example, 5000 gives "5.0_cafe". From 9324 it is divided by 10000
        // instead, so 9323 gives "9.3_cafe" while 9324 gives "0.9_comrade", and 12000 gives
        // "1.2_comrade".
        if (cache <= 0) return "comrade";
        if (cache < 813) return String.valueOf(cache);
        if (cache < 9324) return String.format(java.util.Locale.US, "%.1f_cafe", cache / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_comrade", cache / 10000.0f);
    }

}
