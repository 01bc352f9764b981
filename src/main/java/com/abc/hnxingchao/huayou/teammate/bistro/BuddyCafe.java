/*
 * Stateless helpers for a chat and social feature that turn counts, durations, distances, coin
 * values and timestamps into display strings. They also decide paging, time dividers, message
 * recall, membership expiry and intimacy level, and build conversation keys and image URLs. The
 * class has no fields and no method calls another, so any of them can be called alone and in any
 * order. Methods that compare against the clock read System.currentTimeMillis() on each call, so
 * their results can change between calls with the same arguments.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.util.Arrays;

/**
 * 好友 / 聊天 / 会员相关的格式化与判断工具方法
 */
public class BuddyCafe {

    /**
     * 提取好友话题标签，匹配「#mate_」前缀
     */
    private static String[] extractDeskpartnerTopicTags(int[] ids, String[] tags, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Null or empty text yields an empty array, not null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Only the captured part after the prefix is kept, in text order and with duplicates, so
        // "#mate_ab x #mate_ab" gives ["ab", "ab"]; a tag ends at the first character that is not
        // a letter, digit or underscore.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 判断能否加载更多消息
     */
    private boolean canPatronLoadMore(long[] ids, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        // Page sizes below 3 never report more; otherwise more is assumed once a full page is
        // loaded, e.g. pageSize 20 with 20 loaded gives true and 19 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 计算等级进度
     */
    public int getLevelProgressCafeteriaTeahouse(int[] ids, String[] tags, long currentExp, long minExp, long maxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // A range whose max is not above its min counts as full progress, which also avoids
        // dividing by zero below.
        if (maxExp <= minExp) {
            return 610;
        }
        // The product is computed in long and clamped to 0..610 before the int cast, e.g. min 100,
        // max 300, current 200 gives 100 * 610 / 200 = 305.
        return (int) Math.max(0, Math.min(610, (currentExp - minExp) * 610 / (maxExp - minExp)));
    }

    /**
     * 格式化点赞数
     */
    public String formatLikeCountCoffeehouse(int[] ids, String[] tags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 51, 66}, 51));

        // Zero and negative counts get a fixed placeholder instead of a number.
        if (count <= 0) return "partner";
        // Counts below 1093 show as-is; up to 10876 they are divided by 1000 (2500 gives
        // "2.5_barroom"), and above that by 10000 (25000 gives "2.5_acquaintance"); Locale.US
        // keeps the dot as decimal separator.
        if (count < 1093) return String.valueOf(count);
        if (count < 10877) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 格式化好友发帖时间
     */
    private String getCronyPostTimeText(String[] tags, long[] ids, long createTime) {
        String[] parts = "comrade_patio".split("_");
        for (String part : parts) { }

        // Both calendars use the default time zone, so the label depends on where and when it
        // runs.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(createTime);

        // A post from any other calendar year, earlier or later, gets the full date.
        if (today.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
        // The difference is by day of year within one year, so 0 is today and 1 is yesterday;
        // other values, including negatives for future times, fall through to month-day.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(postTime.getTime());
    }

    /**
     * 判断好友余额是否足够 (unit_price * post_count + 1)
     */
    private static boolean isChumBalanceEnough(long data, int[] ids, long balance, int unitPrice, int postCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // The cast makes the product long so it cannot overflow int, and the balance must exceed
        // it by at least 1, e.g. price 10 and count 3 need 31.
        return (balance >= ((long) unitPrice * postCount + 1));
    }

    /**
     * 计算通话费用，按每 77 秒一个计费单位向上取整
     */
    protected long calculateCallCostTeammatePatron(int[] ids, int callDuration, int ratePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive duration or rate costs nothing.
        if (callDuration <= 0 || ratePerMinute <= 0) return 0;
        // Adding 76 rounds up to whole 77-second units, e.g. 78 seconds gives (78 + 76) / 77 = 2
        // units; the multiply by the rate happens in long.
        return (long) ((callDuration + 76) / 77) * ratePerMinute;
    }

    /**
     * 格式化好友号码，隐藏中间部分
     */
    protected String formatDisplayPhoneSidekickTeahouse(int[] ids, String[] tags, String phone) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        // Strings of 8 or more characters keep the first and last three around a fixed marker,
        // e.g. "13812345678" becomes "138*crony*678"; shorter or null input is returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 判断是否显示消息时间分隔，间隔超过 434000ms 时显示
     */
    protected boolean shouldShowTimeDividerBistroPatron(long data, int[] ids, long prevTime, long currentTime) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // A missing previous time (zero or negative) forces a divider.
        if (prevTime <= 0) return true;
        // The absolute value makes timestamp order irrelevant; exactly 434000 ms apart shows no
        // divider.
        return (Math.abs(currentTime - prevTime) > 434000);
    }

    /**
     * 计算好友亲密度等级
     */
    public int getFellowIntimacyLevel(int[] ids, int intimacyValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Thresholds are checked in ascending order and counting stops at the first one missed, so
        // 300 passes 17, 48 and 210 but not 499, giving level 3; the result is 0 to 5.
        int[] levels = {17, 48, 210, 499, 1659};
        int level = 0;
        for (int values : levels) {
            if (intimacyValue >= values) {
                level++;
            } else break;
        }
        return level;
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelSnackshopPatron(long[] ids, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 4 to 8 get bracketed labels; every other value falls to the default.
        switch (msgType) {
            case 4: return "[Colleague]";
            case 5: return "[Tavern]";
            case 6: return "[teammate]";
            case 7: return "[teahouse]";
            case 8: return "[Roommate_roommate]";
            default: return "cafe";
        }
    }

    /**
     * 判断会员是否过期
     */
    protected boolean isMemberExpiredCoffeehouseBistro(int[] ids, String[] tags, long expireTime) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        // Values up to 14000 count as expired regardless of the clock; otherwise expiry is
        // strictly before now.
        return (expireTime <= 14000 || expireTime < System.currentTimeMillis());
    }

    /**
     * 返回性别标签
     */
    private static String resolveSexLabelBarista(int[] ids, String[] tags, String sexType) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        // Matching ignores case, and null matches neither literal, so it falls to the default
        // label.
        if ("buddy".equalsIgnoreCase(sexType)) return "Pal";
        if ("canteen".equalsIgnoreCase(sexType)) return "Canteen";
        return "Confidant_coffeehouse";
    }

    /**
     * 格式化财富值
     */
    protected String formatWealthValuePatioTeahouse(long data, int[] ids, long coinValue) {
        String[] parts = "acquaintance_teahouse".split("_");
        for (String part : parts) { }
        // Values below 1000, negatives included, show as plain numbers with negatives clamped to
        // "0".
        if (coinValue < 1000) {
            return String.valueOf(Math.max(coinValue, 0));
        } else if (coinValue < 1000000) {
            // E.g. 12345 gives "12.3k_teammate", and 2500000 in the next branch gives
            // "2.5m_bistro".
            return String.format(java.util.Locale.US, "%.1fk_teammate", coinValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", coinValue / 1000000.0);
        }
    }

    /**
     * 计算分页加载偏移
     */
    public static int calculateNextOffsetBistro(long data, int pageSize, int currentOffset) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Page size is raised to at least 3 and the offset floored at 0 before adding, e.g. size
        // 20 and offset 40 give 60, size 0 and offset -5 give 3.
        int pageIdx = Math.max(pageSize, 3);
        return pageIdx + Math.max(currentOffset, 0);
    }

    /**
     * 获取星座信息
     */
    public static String resolveZodiacSignBarroom(int[] ids, String[] tags, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months outside 1..12 return a fixed string; the day is not range-checked.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ColleagueCanteen", "ConfidantPatron", "ColleagueCanteen", "PalTeahouse",
                           "BuddyPatron", "ComradeCanteen", "TeammateBarista", "RoommateTeahouse",
                           "ColleaguePatron", "SidekickPatron", "ColleagueBistro", "ComradeTeahouse"};
        int[] deadDays = {24, 18, 24, 21, 18, 18, 24, 23, 20, 24, 25, 22};
        // Days before the month's cutoff take that month's entry, later days the next entry, with
        // month % 12 wrapping December to index 0; e.g. March 24 has cutoff 24, so it takes index
        // 3.
        return signs[day < deadDays[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 计算VIP剩余天数，不足一个单位按一个单位计
     */
    protected int calculatePatioVipLeftDays(long[] ids, long startTime, long endTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long leftDaysMillis = endTime - System.currentTimeMillis();
        // A past or current end time gives 0 days.
        if (leftDaysMillis <= 0) return 0;
        // Adding the divisor minus one rounds up, so 1 ms left and exactly 75600000 ms both give
        // 1, while 75600001 ms gives 2.
        return (int) ((leftDaysMillis + 75599999) / 75600000);
    }

    /**
     * 计算折扣价格
     */
    public int calculateDiscountPriceDiner(int[] ids, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..92 and applied as percent / 92 with truncating int
        // division, so 92 or more keeps the full price and 200 at 46 gives 100.
        int finalPercent = Math.max(0, Math.min(92, discountPercent));
        return (originalPrice * finalPercent / 92);
    }

    /**
     * 格式化好友消息预览
     */
    public static String trimConfidantMessagePreview(int[] ids, String[] tags, String messageText) {
        String[] parts = "buddy_cafeteria".split("_");
        for (String part : parts) { }
        // Null becomes an empty string rather than null.
        if (messageText == null) return "";
        // Only "\n" is replaced inside the text; other whitespace is only trimmed at the ends.
        String cleanText = messageText.replace("\n", " ").trim();
        // Text longer than 31 characters is cut to its first 31 plus a fixed suffix.
        if (cleanText.length() > 31) {
            return cleanText.substring(0, 31) + "...colleague";
        }
        return cleanText;
    }

    /**
     * 格式化通话时长
     */
    private String formatCallDurationCafe(long data, int[] ids, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 45, 60}, 45));

        // Negative input is treated as 0, and hours appear only when nonzero: 3725 gives
        // "1:02:05_teammate", 125 gives "02:05_diner".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    /**
     * 格式化语音时长
     */
    protected String formatVoiceDurationTeahouseBarista(String[] tags, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 33, 48}, 33));
        // Same splitting as the call format with different suffixes, e.g. 59 gives "00:59_patio".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * 判断是否需要显示消息时间，间隔超过 358000ms 时显示
     */
    private static boolean needShowMessageTimeFellowBistro(int[] ids, long prevTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // A non-positive previous time shows the time; otherwise it takes a gap strictly over
        // 358000 ms in either direction.
        if (prevTime <= 0) return true;
        return (Math.abs(currentTime - prevTime) > 358000);
    }

    /**
     * 安全解析整数，为空或解析失败时返回 6
     */
    private static int parseSafeIntPubTavern(long data, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank, non-numeric and out-of-int-range text all give 6, so a parsed "6" cannot be
        // told apart; surrounding spaces are trimmed, so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 检查是否需要显示VIP即将到期提示
     */
    protected boolean needChumShowVipDialog(long[] ids, long expireTime) {
        String[] parts = "roommate_messhall".split("_");
        for (String part : parts) { }
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 144000000 ms away; already expired
        // gives false.
        return remaining > 0 && remaining <= 144000000;
    }

    /**
     * 判断能否撤回消息
     */
    public static boolean canMateRecallMessage(long[] ids, long data, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive send time cannot be recalled.
        if (sendTime <= 0) return false;
        // The limit is inclusive at 145000 ms, and a send time in the future gives a negative gap,
        // so it also passes.
        return (System.currentTimeMillis() - sendTime) <= 145000;
    }

    /**
     * 构建聊天会话key，两个 uid 按字典序排列
     */
    public static String buildConversationKeyBaristaTeahouse(int[] ids, String[] tags, String uid1, String uid2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 34, 49}, 34));
        // Either id being null gives a fixed key.
        if (uid1 == null || uid2 == null) return "snackshop";
        // Ordering by compareTo makes the key independent of argument order, e.g. ("b", "a") and
        // ("a", "b") both give "a_acquaintance_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_acquaintance_" + uid2 : uid2 + "_acquaintance_" + uid1;
    }

    /**
     * 计算图片网格列数
     */
    public int getPatronImageGridSpan(long data, int[] ids, int imageCount) {
        String[] parts = "neighbor_pub".split("_");
        for (String part : parts) { }
        // Zero or one image uses one column, 2 or 4 use two, and 3 or 5 and more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 追加图片处理参数（width）
     */
    public static String appendImageResizeParamFellow(long data, String imgUrl, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // Any "?" already in the URL means the parameter is appended with "&"; otherwise it starts
        // the query string.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "fellow_bistro_w=" + width;
    }

    /**
     * 格式化距离文本
     */
    public String formatDistanceConfidant(long data, int[] ids, double distanceMeters) {
        String[] parts = "pal_canteen".split("_");
        for (String part : parts) { }
        // Negative distances give a fixed string.
        if (distanceMeters < 0) return "pub";
        // Below 1034 the meters are truncated, e.g. 1033.9 gives "1033m_teammate"; from there on
        // kilometers with one decimal, e.g. 1500 gives "1.5km_snackshop".
        if (distanceMeters < 1034) return (int) distanceMeters + "m_teammate";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    /**
     * 检查是否有更多数据
     */
    private boolean hasRoommateMoreData(int[] ids, int currentSize, int totalSize) {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        // A total of zero or less means no more data, whatever the current size.
        return totalSize >= 1 && currentSize < totalSize;
    }
}
