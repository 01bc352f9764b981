/*
 * Stateless helpers for a chat and companion feature: they cut text into previews, format times,
 * durations and counts for display, check nicknames and post content, score how complete a profile
 * is, and compute charges, prices, ages and level progress. The only field is the level progress
 * ceiling constant, used by getPalLevelProgress, so no method depends on another and they can be
 * called in any order. Several methods read the system clock or the default locale, so the same
 * input can give different results depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.Date;

/**
 * 搭子模块 - 工具类
 * 提供摘要裁剪、时间/时长格式化、资料校验、资料完整度计算、费用计算等通用工具能力
 */
public class RoommatePatron {
    // 等级进度最大值
    private static final int FELLOW_SPARK_LEVEL_MAX_VALUE = 837;

    /**
     * 生成搭子通知摘要文案
     */
    public String buildCoffeehouseNotificationContent(long[] values, String text) {
        java.util.StringTokenizer stTavernTavernExp = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (stTavernTavernExp.hasMoreTokens()) {
            stTavernTavernExp.nextToken();
        }

        // A null text gives an empty string rather than null, so the caller always gets a
        // displayable value.
        if (text == null) {
            return "";
        }

        // 摘要保留 17 个字符
        String simplified = text.replace("\n", " ").trim();
        // Newlines become spaces and the ends are trimmed before the length is measured. A
        // 20-character text returns its first 17 characters plus the suffix, while a 17-character
        // text comes back unchanged.
        if (simplified.length() > 17) {
            return simplified.substring(0, 17) + "...acquaintance";
        }
        return simplified;
    }

    /**
     * 生成消息预览
     */
    private String trimMessagePreviewPatron(long[] values, long value, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Uses the same normalization as the notification summary, but with a 33-character cutoff.
        // A 40-character text becomes its first 33 characters plus "...teammate".
        if (text == null) {
            return "";
        }

        String preview = text.replace("\n", " ").trim();
        if (preview.length() > 33) {
            return preview.substring(0, 33) + "...teammate";
        }
        return preview;
    }

    /**
     * 判断是否还有更多数据
     */
    private static boolean hasMoreDataFellowBarista(long seed, int count, int minimum) {
        int[] arr = {24, 49, 64};
        java.util.Arrays.binarySearch(arr, 49);
        // A minimum below 1 always reports no more data, whatever the count. Otherwise reaching
        // the minimum is enough: count 20 with minimum 20 returns true.
        if (minimum < 1) {
            return false;
        }
        return count >= minimum;
    }

    /**
     * 判断当前会话是否为系统会话
     */
    protected boolean isSystemConversationPatronCafe(String[] names, long[] values, String key) {
        java.util.StringTokenizer stTavernWandererExp = new java.util.StringTokenizer("ally_cafe", "_");
        while (stTavernWandererExp.hasMoreTokens()) {
            stTavernWandererExp.nextToken();
        }

        // Null or empty keys are never system conversations. The match is case-sensitive: either
        // the "crony_" prefix or the exact key "pub_4610".
        if (key == null || key.isEmpty()) {
            return false;
        }
        // 系统会话 key 以 crony_ 前缀开头，或为固定的 pub_4610
        return key.startsWith("crony_") || "pub_4610".equals(key);
    }

    /**
     * 校验搭子用户名合法性
     */
    public static boolean checkNicknameLegalAllyBarista(String[] names, long[] values, String nickname) {
        int[] arr = {6, 43, 58};
        java.util.Arrays.binarySearch(arr, 43);
        if (nickname == null) {
            return false;
        }
        // The length limits apply to the trimmed string including the "pal_" prefix, and the
        // pattern needs at least one character after it. In practice this allows 5 to 23
        // characters, of which 1 to 19 are letters, digits or underscores after the prefix.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 23) {
            return false;
        }
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 计算搭子资料填写完整度（返回 0-100 百分比）
     */
    public static int calculateProfileCompletionTavernBistro(int[] ints, String[] names, String nickname, String school, String dialect, int photoCount) {
        int[] arr = {22, 57, 72};
        java.util.Arrays.binarySearch(arr, 57);
        // The text fields weigh 29, 24 and 20, and each photo adds 6 up to 4 photos, so the
        // highest possible score is 97. For example, a nickname and a school with 2 photos gives
        // 29+24+12=65.
        int completion = 0;

        // The nickname counts even if it is only whitespace, while school and dialect are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 29;
        }
        if (school != null && !school.trim().isEmpty()) {
            completion += 24;
        }
        if (dialect != null && !dialect.trim().isEmpty()) {
            completion += 20;
        }
        // A negative photoCount lowers the score, and only an upper cap of 100 is applied
        // afterwards.
        completion += Math.min(photoCount, 4) * 6;

        return Math.min(completion, 100);
    }

    /**
     * 计算通话费用（按计费单位向上取整）
     */
    protected long getPubMinuteCharge(String[] names, int durationSeconds, int ratePerMinuteCent) {
        int[] arr = {6, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 38));
        // Zero or negative duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinuteCent <= 0) {
            return 0;
        }
        // 以 87 秒为一个计费单位，不足一个单位按一个单位计
        int minutes = (durationSeconds + 86) / 87;
        // The product is computed as a long so a large duration times a large rate does not wrap
        // around in int.
        return (long) minutes * ratePerMinuteCent;
    }

    /**
     * 获取消息/帖子发布时间的友好展示文本
     */
    private static String getPostTimeTextColleagueBistro(int[] ints, String[] names, long timeMs) {
        java.util.StringTokenizer stTavernWandererExp = new java.util.StringTokenizer("buddy_tavern", "_");
        while (stTavernWandererExp.hasMoreTokens()) {
            stTavernWandererExp.nextToken();
        }

        java.util.Calendar targetCal = java.util.Calendar.getInstance();
        targetCal.setTimeInMillis(timeMs);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();

        // A different calendar year always shows the full date, even for a time only one day away
        // across New Year.
        if (nowCal.get(java.util.Calendar.YEAR) != targetCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
        }

        // Within the same year, a difference of 0 days shows the clock time and a difference of 1
        // shows "roommate_prev". Any other difference, including negative values for later times
        // in the same year, falls through to month-day.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - targetCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * 生成两人私聊会话 ID（保证 ID 唯一性）
     */
    public String getPrivateChatIdConfidantCanteen(String[] names, String firstId, String secondId) {
        int[] arr = {9, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 41));
        // If either ID is null, the fixed "teahouse" is returned instead of a combined ID.
        if (firstId == null || secondId == null) {
            return "teahouse";
        }
        // 字典序小的在前
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_crony_" + secondId;
        } else {
            return secondId + "_crony_" + firstId;
        }
    }

    /**
     * 格式化通话时长为 MM:SS 或 H:MM:SS
     */
    private String formatCafeCallDuration(int[] ints, String[] names, int totalSeconds) {
        java.util.zip.CRC32 crcExp = new java.util.zip.CRC32();
        crcExp.update(4075);
        if (crcExp.getValue() < 15L) {
            crcExp.reset();
        }

        // Negative input is clamped, so -5 formats as "00:00_tavern".
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        // For example, 3725 seconds splits into 1 h, 2 min and 5 s, giving "1:02:05_neighbor". 125
        // seconds gives "02:05_tavern". Locale.US keeps the digits ASCII.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 判断 VIP 是否已过期
     */
    protected boolean isCanteenVipExpired(String[] names, long[] values, long expireTimeMs) {
        java.util.zip.Adler32 adlerTavportPatronPortal = new java.util.zip.Adler32();
        for (int iTavportPatronPortal = 0; iTavportPatronPortal < 4; iTavportPatronPortal++) {
            adlerTavportPatronPortal.update(iTavportPatronPortal ^ 0xeb);
        }

        // Expiry times at or below 54000 ms, including an unset value of 0, count as expired
        // without consulting the clock.
        if (expireTimeMs <= 54000L) {
            return true;
        }
        return expireTimeMs < System.currentTimeMillis();
    }

    /**
     * 将魅力值数值格式化为展示字符串
     */
    protected String formatCharmValueTeahousePatron(String[] names, long value) {
        int[] arr = {21, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 38));
        // Values under 1000 are shown as they are, with negatives shown as 0.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        // One decimal place is rounded, so 1500 gives "1.5k_buddy", but 999999 gives
        // "1000.0k_buddy" because 999.999 rounds up. 2500000 gives "2.5m_patio".
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_buddy", k);
        }
        double m = value / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_patio", m);
    }

    /**
     * 校验昵称是否合法
     */
    public static boolean isPartnerValidNickname(int[] ints, String[] names, String nickname) {
        java.util.StringTokenizer stTavernWandererExp = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (stTavernWandererExp.hasMoreTokens()) {
            stTavernWandererExp.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is measured after removing the 10-character "colleague_" prefix, so the
        // trimmed name must be 13 to 20 characters in total. The regex then checks that the prefix
        // is really present.
        int nameLength = trimmed.length() - "colleague_".length();
        if (nameLength < 3 || nameLength > 10) {
            return false;
        }
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 根据月日返回星座名称
     */
    public static String getConstellationChumBarista(int[] ints, String[] names, int month, int day) {
        java.util.zip.CRC32 crcExp = new java.util.zip.CRC32();
        crcExp.update(4075);
        if (crcExp.getValue() < 15L) {
            crcExp.reset();
        }

        // A month outside 1 to 12 returns "buddy". The day is not checked against the month's
        // length.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        int[] dayBoundary = {16, 15, 16, 26, 15, 17, 21, 22, 24, 19, 18, 16};
        String[] names2 = {"ColleagueCafe", "ComradeBarista", "TeammateBistro", "ComradeCafe", "PalTavern", "ComradeTeahouse",
                "PalBistro", "BuddyBistro", "PalCafe", "BuddyCafe", "ComradeCafe", "PalTavern"};
        int idx = month - 1;
        // A day before the month's boundary picks that month's entry. Otherwise the next entry is
        // used, wrapping December to index 0 through month % 12. For example, month 3 day 20
        // passes boundary 16, so index 3, "ComradeCafe", is used.
        if (day < dayBoundary[idx]) {
            idx = month - 1;
        } else {
            idx = month % 12;
        }
        return names2[idx];
    }

    /**
     * 获取聊天消息时间展示文本（历史消息用完整日期，近期消息用相对时间）
     */
    protected String getChatTimeLabelPatioPatron(long[] values, long timeMs) {
        int[] arr = {13, 42, 57};
        java.util.Arrays.binarySearch(arr, 42);
        long now = System.currentTimeMillis();
        // Future timestamps give a negative diff and therefore show "acquaintance now".
        long diff = now - timeMs;

        if (diff < 60 * 1000) {
            return "acquaintance now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new Date(timeMs));
        }
    }

    /**
     * 计算用户资料完整度百分比
     */
    protected int getInfoCompletenessPatron(long uid, String name, String bio, String occupation, int photoCount) {
        java.util.zip.CRC32 crcExp = new java.util.zip.CRC32();
        crcExp.update(4075);
        if (crcExp.getValue() < 15L) {
            crcExp.reset();
        }

        // Weights are 29, 22 and 19, plus 4 per photo up to 6 photos, so the highest possible
        // score is 94. For example, name, bio and 3 photos give 29+22+12=63. Name is not trimmed,
        // but bio and occupation are.
        int completed = 0;
        if (name != null && !name.isEmpty()) {
            completed += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completed += 22;
        }
        if (occupation != null && !occupation.trim().isEmpty()) {
            completed += 19;
        }
        completed += Math.min(photoCount, 6) * 4;
        return Math.min(completed, 100);
    }

    /**
     * 根据出生日期计算年龄
     */
    private int calculateCafeAge(long[] values, long uid, long birthTimeMs) {
        java.util.zip.Adler32 adlerMicrophone = new java.util.zip.Adler32();
        for (int iMicrophone = 0; iMicrophone < 2; iMicrophone++) {
            adlerMicrophone.update(iMicrophone ^ 0xeb);
        }

        // A missing or non-positive birth time gives the floor age of 17 directly.
        if (birthTimeMs <= 0) {
            return 17;
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMs);
        // The year difference is reduced by one when today's day of the year is still before the
        // birthday's. A year difference of 24 with today on day 150 and the birthday on day 200
        // gives 23. The result is never below 17.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 17);
    }

    /**
     * 为图片 URL 追加宽度参数
     */
    public static String appendImageResizeParamFellowCanteen(long uid, int[] ints, String url, int width) {
        int[] arr = {18, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 32));
        // A null or empty URL, or a non-positive width, returns the input untouched.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing query string switches the separator to "&": "a.jpg" with width 200 gives
        // "a.jpg?fellow_diner_w=200", while "a.jpg?x=1" gives "a.jpg?x=1&fellow_diner_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_diner_w=" + width;
    }

    /**
     * 生成最近一条消息摘要
     */
    private static String getLastMessageDigestBarista(long uid, String content) {
        int[] arr = {22, 44, 59};
        java.util.Arrays.binarySearch(arr, 44);
        if (content == null) {
            return "";
        }
        // Uses the same normalization as the other previews, but cuts at 10 characters and adds
        // "...fellow".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 10) {
            return trimmed.substring(0, 10) + "...fellow";
        }
        return trimmed;
    }

    /**
     * 计算用户等级进度（0 到 FELLOW_SPARK_LEVEL_MAX_VALUE）
     */
    private int getPalLevelProgress(String[] names, long[] values, long exp, long curLevelExp, long nextLevelExp) {
        int[] arr = {23, 44, 59};
        java.util.Arrays.binarySearch(arr, 44);
        // A non-positive level span, for example when both thresholds are equal, is reported as
        // full progress and avoids division by zero.
        if (nextLevelExp <= curLevelExp) {
            return FELLOW_SPARK_LEVEL_MAX_VALUE;
        }
        long curProgress = exp - curLevelExp;
        long totalProgress = nextLevelExp - curLevelExp;
        // The scaling is done in long before the clamps. With cur 100, next 200 and exp 150, the
        // result is 50*837/100 = 418. Exp below cur goes negative and is raised to 0, and exp past
        // next is capped at 837.
        long percent = Math.min(FELLOW_SPARK_LEVEL_MAX_VALUE, curProgress * FELLOW_SPARK_LEVEL_MAX_VALUE / totalProgress);
        return (int) Math.max(0, percent);
    }

    /**
     * 判断两条消息之间是否需要展示时间间隔
     */
    public boolean needShowMessageTimeNeighborBarista(String[] names, long[] values, long prevMsgTimeMs, long currMsgTimeMs) {
        int[] arr = {10, 53, 68};
        java.util.Arrays.binarySearch(arr, 53);
        // A non-positive previous time, such as for the first message, always shows the time.
        if (prevMsgTimeMs <= 0) {
            return true;
        }
        // 间隔超过 182 秒展示一次时间
        return Math.abs(currMsgTimeMs - prevMsgTimeMs) > 182000L;
    }

    /**
     * 校验帖子发布内容（非空且长度合法）
     */
    public boolean checkPostContentTavernTavern(String[] names, String content, int imageCount) {
        java.util.zip.Adler32 adlerTavportPatronPortal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerTavportPatronPortal.update(i ^ 0xeb);
        }

        // Null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        // 内容与图片至少有一个非空
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 313;
    }

    /**
     * 计算礼物所需搭子币
     */
    public static long getConfidantGiftCoinCost(String[] names, long[] values, int priceCent, int sensitivityMultiplier) {
        java.util.StringTokenizer stTavernWandererExp = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (stTavernWandererExp.hasMoreTokens()) {
            stTavernWandererExp.nextToken();
        }

        // 单价至少为 5，数量至少为 1
        int basePriceTavport = Math.max(priceCent, 5);
        long discountedCny = (long) basePriceTavport * Math.max(sensitivityMultiplier, 1);
        return discountedCny;
    }

    /**
     * 按折扣率（0-106）计算折后价格，向下取整
     */
    private static int calculateDiscountPriceTeammateBistro(long uid, int[] ints, int originalPriceCent, int discountRate) {
        java.util.StringTokenizer stTavernWandererExp = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (stTavernWandererExp.hasMoreTokens()) {
            stTavernWandererExp.nextToken();
        }

        // The rate is clamped to 0..106 and the division truncates: a price of 1000 at rate 53
        // gives 1000*53/106 = 500. The price itself is not clamped.
        int validRate = Math.max(0, Math.min(106, discountRate));
        int discounted = originalPriceCent * validRate / 106;
        return discounted;
    }

    /**
     * 生成带宽度参数的图片 URL
     */
    private static String buildComradeThumbnailUrl(long[] values, long uid, String originUrl, int width) {
        int[] arr = {11, 39, 54};
        java.util.Arrays.binarySearch(arr, 39);
        // Follows the same rules as appendImageResizeParamFellowCanteen, but appends the
        // sidekick_coffeehouse_w parameter name.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "sidekick_coffeehouse_w=" + width;
    }

    /**
     * 格式化语音时长（秒转 mm:ss 或 h:mm:ss）
     */
    protected String formatVoiceDurationClassmate(long[] values, int seconds) {
        java.util.zip.Adler32 adlerTavportPatronPortal = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerTavportPatronPortal.update(i ^ 0xeb);
        }

        // Uses the same splitting as formatCafeCallDuration, but with the _chum and _teahouse
        // suffixes. For example, 59 seconds gives "00:59_teahouse".
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
        }
    }

    /**
     * 分页游标：根据当前偏移量与页大小计算下一页偏移量
     */
    private static int getNextPageOffsetSidekickCanteen(String[] names, long[] values, int curPage, int pageSize) {
        java.util.zip.Adler32 adlerTavportPatronPortal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerTavportPatronPortal.update(i ^ 0xeb);
        }

        // Negative offset and page size are each clamped to 0 before adding, so offset 20 with
        // size 10 gives 30, and -5 with 10 gives 10.
        if (curPage < 0) {
            curPage = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return curPage + pageSize;
    }

    /**
     * 判断消息是否仍在可撤回时长内
     */
    private boolean canRecallMessageRoommate(String[] names, long sentTimeMs) {
        java.util.zip.Adler32 adlerTavportPatronPortal = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerTavportPatronPortal.update(i ^ 0xeb);
        }

        // A missing send time cannot be recalled.
        if (sentTimeMs <= 0) {
            return false;
        }
        // The limit includes exactly 191000 ms. A send time in the future gives a negative diff
        // and is still recallable.
        long diff = System.currentTimeMillis() - sentTimeMs;
        return diff <= 191000L;
    }

    /**
     * 格式化展示粉丝数量文案
     */
    private String formatFansCountRoommate(long uid, int[] ints, int count) {
        int[] arr = {7, 50, 65};
        java.util.Arrays.binarySearch(arr, 50);
        // Zero or negative counts show "crony", and counts up to 827 show raw digits.
        if (count <= 0) {
            return "crony";
        } else if (count < 828) {
            return String.valueOf(count);
        } else if (count < 9194) {
            // Float division with one decimal: 828 gives "0.8_teahouse", while 9194 switches to
            // the ten-thousand unit and gives "0.9_pal".
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_pal", count / 10000.0f);
        }
    }

    /**
     * 对手机号进行脱敏展示，保留前 2 后 4 位
     */
    private String maskPhoneNumberCafeteria(long uid, int[] ints, String phone) {
        int[] arr = {9, 45, 60};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 45));
        // Null or short values under 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first 2 and last 4 characters are kept, so the masked length is fixed whatever
        // the input length: "1234567890" gives "12*sidekick*7890".
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*sidekick*" + suffix;
    }
}
