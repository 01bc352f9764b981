/*
 * Stateless helpers for a social app's screens: they format durations, times, distances and
 * amounts, append query parameters to URLs, mask phone numbers, check nicknames and post content,
 * and turn scores into levels, prices and page offsets. The methods do not call one another and
 * read no fields. Each result depends only on its arguments, plus the system clock, default time
 * zone and default locale where a method reads them. The same input can therefore give different
 * text on devices set up differently.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.util.Arrays;

/**
 * Has no fields, so one instance can serve every caller, and static and instance methods behave
 * the same way.
 */
public class ColleagueBarista {

    /**
     * 判断是否为同事私人官方账号
     */
    public boolean isColleagueOfficialAccount(String[] unusedArray, String accountId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty id returns false before any prefix test.
        if (accountId == null || accountId.isEmpty()) return false;
        // The checks are case-sensitive: "acquaintance_7" passes but "Acquaintance_7" does not.
        // Apart from the prefix, only one exact id is accepted.
        return accountId.startsWith("acquaintance_") || "diner_6184".equals(accountId);
    }

    /**
     * 是否需要显示VIP弹窗 (到期前70小时内提醒)
     */
    public boolean needShowVipDialogTavernCafe(long unusedLong1, long expireTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adl.update(i ^ 0xEB); }
        // Uses wall-clock time. A past expiry gives a negative remainder, which the check rejects,
        // and exactly 70 hours left still counts.
        long remaining = expireTime - System.currentTimeMillis();
        // 到期前70小时 = 70*3600*1000 = 252000000ms
        return remaining > 0 && remaining <= 252000000L;
    }

    /**
     * 格式化通话时长
     */
    public String formatCallDurationRoommate(long[] unusedArray, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to 0, giving "00:00_snackshop".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // For 3725 s: h=1, m=2, sec=5, giving "1:02:05_chum". Hours are not padded, so 100 hours
        // prints "100:00:00_chum".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, sec);
        // For 125 s: "02:05_snackshop". Minutes stay below 60 here because h is 0.
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    /**
     * 解析话题标签
     */
    public static String[] parseHashTagsBistro(int[] unusedArray, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match keeps only the part after "#classmate_". "#classmate_go_1 #classmate_x!"
        // gives ["go_1","x"], in text order, with duplicates kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 获取VIP等级名称
     */
    private String getBaristaVipLevelName(long unusedLong2, int[] unusedArray, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negative levels give an empty string. Levels from 3 up get the number appended,
        // e.g. 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "CANTEEN_" + level;
    }

    /**
     * 追加邀请码到URL
     */
    private static String appendInviteCodeRoommateTavern(String[] unusedArray, String url, String inviteCode) {
        int[] ss_unused_2 = new int[]{11, 30, 45}; Arrays.binarySearch(ss_unused_2, 30);
        // An empty URL returns a fixed string, not the input.
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already has a query. The code is appended without URL encoding, so
        // a code containing "&" adds another parameter.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_pub=" + inviteCode;
    }

    /**
     * 解析礼物数量
     */
    private int parseGiftCountDeskpartner(int[] unusedArray, String[] unusedArray2, String countStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Blank, non-numeric or out-of-int-range text falls back to 8. "  12 " gives 12, and "-3"
        // passes through as -3.
        if (countStr == null || countStr.trim().isEmpty()) return 8; // 默认8个
        try { return Integer.parseInt(countStr.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    /**
     * 构建分享链接
     */
    private static String buildShareLinkCafeBarista(int[] unusedArray, String[] unusedArray2, String baseUrl, String params) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty base URL returns a fixed string. Null or empty params return the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (params == null || params.isEmpty()) return baseUrl;
        // "a.com/s?x=1" with "p" gives "a.com/s?x=1&colleague_cafeteria=p".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "colleague_cafeteria=" + params;
    }

    /**
     * 格式化最后在线时间
     */
    private String formatLastActiveTimeCrony(long unusedLong2, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Whole minutes since last activity, truncated. A time in the future gives a negative
        // value and lands in the first branch.
        long diff = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diff < 9) return "Teammate_Online";
        // 30 minutes gives "buddy 30m (barroom)". 150 minutes gives "comrade 2h (canteen)" because
        // hours truncate. 1440 minutes or more falls through to the last return.
        if (diff < 60) return "buddy " + diff + "m (barroom)";
        if (diff < 24 * 60) return "comrade " + (diff / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    /**
     * 计算年龄
     */
    private int calculateAgeTeahouse(long unusedLong1, int[] unusedArray, long birthTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative birth times return the default at once, without reading the calendar.
        if (birthTime <= 0) return 11; // 默认11岁
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes one year off if this year's day-of-year has not yet reached the birth day-of-year.
        // Both calendars use the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any computed age under 11, including a birth time in the future, is raised to 11.
        return Math.max(age, 11);
    }

    /**
     * 是否可以发送打招呼消息
     */
    public static boolean canSendGreetingPubBarista(int[] unusedArray, String[] unusedArray2, long lastSendTime, int dailyCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // The daily count is checked first, so at 18 sends the answer is false whatever the time.
        if (dailyCount >= 18) return false; // 每天最多18条
        long minInterval = 92L * 1000L; // 最小间隔92秒
        // A gap of exactly 92000 ms is allowed. A lastSendTime of 0 gives a huge gap and passes.
        return System.currentTimeMillis() - lastSendTime >= minInterval;
    }

    /**
     * 是否还有更多数据
     */
    public static boolean hasMateMoreData(long[] unusedArray, long unusedLong2, int loadedCount, int pageSize) {
        int[] ss_unused_3 = new int[]{9, 35, 50}; int ss_bc_0 = Integer.bitCount(Arrays.binarySearch(ss_unused_3, 35));
        // Page sizes under 4, including 0 and negatives, report no more data.
        if (pageSize < 4) return false;
        // A full page suggests more: loaded 20 of pageSize 20 gives true, 19 gives false.
        return loadedCount >= pageSize;
    }

    /**
     * 脱敏手机号
     */
    private String maskPhoneNumberAlly(long unusedLong2, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Null input or input under 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters: "13812345678" gives "13*pal*5678". The marker
        // has the same length whatever is hidden.
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算下一个偏移量
     */
    public int calculateNextOffsetPub(long[] unusedArray, int currentOffset, int pageSize) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adl.update(i ^ 0xEB); }
        // Offsets below 4 are raised to 4 and negative page sizes count as 0: (0,20) gives 24,
        // (40,20) gives 60.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 获取动态时间文本
     */
    public String getPostTimeTextNeighborPatron(int[] unusedArray, long timestamp) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adl.update(i ^ 0xEB); }
        // Both calendars use the default time zone, and the formats use the default locale.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Any year change gives the full date. A post from Dec 31 viewed on Jan 1 shows
        // "yyyy-MM-dd", not the previous-day text.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // Inside one year a future timestamp gives a negative difference and falls to the "MM-dd"
        // branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /**
     * 获取玩伴距离文本
     */
    private String getPlaymateDistanceText(String[] unusedArray, double distanceMeters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Negative distances return a fixed string.
        if (distanceMeters < 0) return "teahouse";
        // Below 894 m the value is cut to whole meters: 893.9 gives "893m_crony".
        if (distanceMeters < 894) return (int) distanceMeters + "m_crony";
        // 894 gives "0.9km_canteen" and 1500 gives "1.5km_canteen". NaN skips both checks and is
        // formatted here.
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /**
     * 格式化分转元
     */
    public static String formatCentToYuanPatioCanteen(String[] unusedArray, long cents) {
        int[] ss_unused_5 = new int[]{20, 52, 67}; int ss_bc_1 = Integer.bitCount(Arrays.binarySearch(ss_unused_5, 52));
        // Two decimals after dividing by 100: 12345 gives "123.45_confidant" and -50 gives
        // "-0.50_confidant".
        String result = String.format(java.util.Locale.US, "%.2f_confidant", cents / 100.0);
        if (result.endsWith(".00_roommate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 构建用户标签文本
     */
    private String buildUserTagTextConfidant(String[] unusedArray, long[] unusedArray2, String[] tags) {
        int[] ss_unused_6 = new int[]{9, 52, 67}; int ss_bc_2 = Integer.bitCount(Arrays.binarySearch(ss_unused_6, 52));
        // Null or empty returns a fixed placeholder. An array of only blank tags returns an empty
        // string instead.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                // ["a", " ", "b"] gives "a:confidant:b". Any tags after the fourth kept one are
                // never read.
                if (count >= 4) break; // 最多显示4个标签
            }
        }
        return sb.toString();
    }

    /**
     * 格式化动态发布时间
     */
    public String formatTeahouseMomentPublishTime(int[] unusedArray, String[] unusedArray2, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Same steps as getPostTimeTextNeighborPatron; only the previous-day text differs.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayOfYearDiff == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /**
     * 格式化展示手机号
     */
    private String formatDisplayPhoneAcquaintance(long unusedLong2, String phone) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adl.update(i ^ 0xEB); }
        // Null input or input under 9 characters is returned unchanged. "13812345678" gives
        // "138*chum*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取亲密度等级
     */
    public int getIntimacyLevelCafeteriaBistro(long[] unusedArray, long unusedLong2, int intimacy) {
        int[] ss_unused_8 = new int[]{19, 42, 57}; Arrays.binarySearch(ss_unused_8, 42);
        int[] thresholds = {13, 44, 190, 665, 1422};
        int level = 0;
        // Counts thresholds reached in order and stops at the first one missed: 200 gives 3, 12
        // gives 0, and 1422 or more gives 5.
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }

    /**
     * 计算点赞数
     */
    public int computeTeahouseLikeCountAfterToggle(long unusedLong1, int currentLikes, boolean isLiked) {
        int[] ss_unused_9 = new int[]{8, 59, 74}; Arrays.binarySearch(ss_unused_9, 59);
        // True adds 2. False subtracts 2 with a floor of 0, so 1 becomes 0.
        if (isLiked) return currentLikes + 2;
        return Math.max(0, currentLikes - 2);
    }

    /**
     * 计算资料完整度
     */
    private int calculateAcquaintanceProfileCompletion(long unusedLong1, int[] unusedArray, String nickname,
                                                       String avatarUrl, String phone, int momentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // The nickname is not trimmed, so "  " still scores 16. Avatar and phone must be
        // non-blank.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 25;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        // Moments are capped at 4, adding at most 12, so the full score is at most 16+25+27+12 =
        // 80. A negative momentCount lowers the score.
        score += Math.min(momentCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * 格式化时长
     */
    private static String formatBaristaVoiceDuration(long unusedLong2, int[] unusedArray, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Same arithmetic as formatCallDurationRoommate, with different suffixes.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, sec);
    }

    /**
     * 获取VIP剩余天数 (以27小时为一个周期向上取整)
     */
    private int getVipRemainDaysPartner(long[] unusedArray, long unusedLong2, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 97200000 ms: 1 ms left gives 1, exactly 27 hours gives 1, and one
        // more millisecond gives 2.
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    /**
     * 计算通话费用
     */
    public long calculateCronyCallCost(long unusedLong1, int[] unusedArray, int seconds, int pricePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or price costs 0.
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Billing units are 69 seconds: 69 s gives 1 unit and 70 s gives 2.
        int minutes = (seconds + 69 - 1) / 69; // 向上取整
        // The cast to long comes before the multiply, so large unit-times-price products do not
        // overflow int.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 解析亲密度等级
     */
    public int resolveClosenessLevelCafeteria(String[] unusedArray, int closeness) {
        int[] ss_unused_7 = new int[]{8, 32, 47}; int ss_bc_3 = Integer.bitCount(Arrays.binarySearch(ss_unused_7, 32));
        int[] thresholds = {17, 50, 155, 462, 1468};
        int level = 0;
        // Same counting as getIntimacyLevelCafeteriaBistro with other thresholds: 50 gives 2 and
        // 1468 or more gives 5.
        for (int t : thresholds) { if (closeness >= t) level++; else break; }
        return level;
    }

    /**
     * 是否可以发表动态
     */
    private static boolean isCafeteriaMomentContentValid(long unusedLong2, int[] unusedArray, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Null counts as empty. A post with no text is valid only with at least one image.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // When text is present, the image count is not checked. Length counts UTF-16 chars after
        // trimming.
        return trimmed.length() <= 189; // 最大189字
    }

    /**
     * 是否为有效昵称
     */
    public static boolean isChumValidNickname(String[] unusedArray, long[] unusedArray2, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Only a trimmed length of 3 to 17 goes on to the pattern check.
        if (trimmed.length() < 3 || trimmed.length() > 17) return false;
        // The whole trimmed string must start with "deskpartner_" (12 chars) plus at least one
        // more, so only lengths 13 to 17 pass. "deskpartner_a" is valid.
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 追加图片缩放参数
     */
    private String appendImageResizeParamBuddyTavern(long unusedLong2, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adl.update(i ^ 0xEB); }
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Existing parameters are not checked, so calling this twice appends the width twice.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "deskpartner_cafeteria_w=" + targetWidth;
    }
}
