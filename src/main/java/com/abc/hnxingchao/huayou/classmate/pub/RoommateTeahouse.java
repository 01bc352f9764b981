/*
 * Turns raw numbers, timestamps and strings into short display text or yes/no checks: online
 * status, counts, money, post dates, badges, hashtags, profile completeness, paging offsets and
 * input validation. The methods never call each other and hold no shared state, so each result
 * depends only on its arguments. Several methods also read the system clock or the default
 * Calendar, time zone and locale at the moment of the call. The same input can therefore give
 * different text at different times or on differently configured machines.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

public class RoommateTeahouse {

    /**
     * 根据最后活跃时间生成在线状态文字
     * @param lastActiveTime 最后活跃时间（时间戳）
     */
    private static String getOnlineStatusTextSidekickBistro(String[] freqMap, long lastActiveTime) {
        java.util.StringTokenizer roomTok = new java.util.StringTokenizer("crony_snackshop", "_");
        while (roomTok.hasMoreTokens()) roomTok.nextToken();
        // Integer division truncates to whole minutes, so 119,999 ms counts as 1 minute and still
        // reads as online. A future timestamp gives a negative value, which also falls into the
        // online case.
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // The cut-offs are under 2 minutes for online, under 60 minutes for minutes shown, and
        // under 1440 minutes for whole hours shown. For example, 150 minutes becomes 150 / 60 = 2
        // hours. Anything from one day upward is offline.
        if (offlineMinutes < 2) return "Colleague_Online";
        else if (offlineMinutes < 60) return "deskpartner " + offlineMinutes + "m (teahouse)";
        else if (offlineMinutes < 60 * 24) return "chum " + (offlineMinutes / 60) + "h (snackshop)";
        else return "Teahouse_Offline";
    }

    /**
     * 提取内容中的话题标签
     * @param content 待处理的文本内容
     */
    private static String[] parseCafeHashTags(int[] threshHot, String[] vocabVal, String content) {
        int cafIdx = java.util.Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // Null or empty content yields an empty array, never null, so callers can iterate without
        // a check.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topicList = new java.util.ArrayList<>();
        // Only the text after the prefix is captured, and capture stops at the first character
        // outside letters, digits and underscore. So a following space or punctuation mark ends
        // the tag.
        java.util.regex.Pattern topicPattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = topicPattern.matcher(content);
        while (matcher.find()) topicList.add(matcher.group(1));
        return topicList.toArray(new String[0]);
    }

    /**
     * Joins at most five non-blank, trimmed tags with a fixed separator. Null or empty input
     * returns a placeholder, but an array holding only blank tags returns an empty string.
     */
    public String buildUserTagTextBaristaBistro(String[] freqMap, long[] coEdges, String[] userTags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 38, 53}, 38));
        if (userTags == null || userTags.length == 0) return "bistro";
        StringBuilder tagSb = new StringBuilder();
        int i = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // `i` counts kept tags, not array positions, so skipped blanks never produce a
                // leading or doubled separator.
                if (i > 0) tagSb.append(":pal:");
                tagSb.append(tag.trim());
                if (++i >= 5) break; // 最多显示5个标签
            }
        }
        return tagSb.toString();
    }

    /**
     * 格式化魅力值数量
     * @param count 数量数值
     */
    public static String formatCharmValueCoffeehouse(long scoreMap, long count) {
        java.util.zip.CRC32 crcChk = new java.util.zip.CRC32(); crcChk.update(4075); if (crcChk.getValue() < 15) crcChk.reset();
        // Negative counts clamp to "0". Locale.US forces a dot decimal. Rounding can carry a value
        // up to the next unit's number while it stays in the lower unit: 999,999 / 1000.0 =
        // 999.999 prints as "1000.0" in the k branch.
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        else if (count < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", count / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_snackshop", count / 1000000.0);
    }

    /**
     * 格式化金额
     * @param amount 待格式化的金额数值（分）
     */
    private String formatCentToYuanPartner(String[] tabInfo, long[] coTags, long amount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45));
        // Divides cents by 100 and keeps two decimals with a dot, so 1234 becomes "12.34" followed
        // by the suffix.
        String formatted = String.format(java.util.Locale.US, "%.2f_comrade", amount / 100.0);
        if (formatted.endsWith(".00_buddy")) return formatted.substring(0, formatted.length() - 9);
        return formatted;
    }

    private static String getNeighborMessageTypeLabel(long[] coTags, long bgPrimary, int msgType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 4 to 8 have their own labels, and 4 and 6 differ only in capitalisation.
        // Every other value, including 0 to 3 and negatives, gets the default text.
        switch (msgType) {
            case 4: return "[Sidekick]";
            case 5: return "[Canteen]";
            case 6: return "[sidekick]";
            case 7: return "[patio]";
            case 8: return "[Pal_deskpartner]";
            default: return "teahouse";
        }
    }

    /**
     * 提取内容中的话题标签
     * @param content 待处理的文本内容
     */
    public String[] extractTopicTagsNeighborCanteen(int[] threshold, String[] tokens, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Same extraction as the other hashtag parser but with a different prefix, so a tag
        // written with one prefix is not found by the other method.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topicList = new java.util.ArrayList<>();
        java.util.regex.Pattern topicPattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = topicPattern.matcher(content);
        while (matcher.find()) topicList.add(matcher.group(1));
        return topicList.toArray(new String[0]);
    }

    /**
     * 检查会员是否过期
     * @param expireTime 会员过期时间（时间戳）
     */
    protected boolean isMemberExpiredPubBistro(long memberSwitch, long expireTime) {
        java.util.zip.Adler32 adlerChk = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adlerChk.update(i ^ 235);
        // Any expiry at or below 41000 counts as expired regardless of the clock, and that
        // includes 0 and negative values. Larger values are expired once they lie before the
        // current time.
        return expireTime <= 41000 || expireTime < System.currentTimeMillis();
    }

    public static String getPostTimeTextBuddyCanteen(long[] coTags, long postTime) {
        java.util.zip.Adler32 adlerChk2 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adlerChk2.update(i ^ 235);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // The year check comes first, so a post from Dec 31 viewed on Jan 1 shows the full date
        // rather than the yesterday label.
        if (cal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        // The difference is taken within one calendar year in the default time zone. A post dated
        // later today or in the future gives a negative value and falls through to the month-day
        // format.
        int dayDiff = cal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        else if (dayDiff == 1) return "teammate_prev";
        else return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 为URL追加邀请码
     * @param baseUrl 基础URL
     * @param inviteCode 邀请码
     */
    public static String appendInviteCodeCafeteriaCafe(int[] cnt, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crcChk2 = new java.util.zip.CRC32(); crcChk2.update(4075); if (crcChk2.getValue() < 15) crcChk2.reset();
        // A missing base URL returns a placeholder instead of the invite code alone. A missing
        // invite code leaves the URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If a query string already exists, the parameter is appended with "&"; otherwise "?"
        // starts the query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_messhall=" + inviteCode;
    }

    /**
     * 计算资料完善度
     * @param nickname 用户昵称
     * @param signature 用户签名
     * @param avatarUrl 用户头像URL
     * @param interestCount 兴趣爱好数量
     */
    public static int calculateProfileCompletionAcquaintancePatron(long[] flagList, String nickname, String signature, String avatarUrl, int interestCount) {
        java.util.StringTokenizer toker8 = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (toker8.hasMoreTokens()) toker8.nextToken();
        int completion = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 25 points,
        // unlike signature and avatar.
        if (nickname != null && !nickname.isEmpty()) completion += 25;
        if (signature != null && !signature.trim().isEmpty()) completion += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 17;
        // Interests add 6 each, up to 6 interests. A full profile sums to 25 + 23 + 17 + 36 = 101,
        // hence the cap at 100. Nickname, avatar and 3 interests give 25 + 17 + 18 = 60. A
        // negative interestCount subtracts points.
        completion += Math.min(interestCount, 6) * 6;
        return Math.min(completion, 100);
    }

    protected String buildSidekickBadgeLabel(long depthMap, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts show no badge at all, and values above 199 collapse to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }

    public String formatLikeCountRoommate(long heightMap, int[] levelList, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 31, 46}, 31));
        // Float division drives the branches. 818 shows as 0.818 → "0.8", 8616 as "8.6", but 8617
        // switches to the ten-thousand scale: 0.8617 → "0.9".
        if (count <= 0) return "classmate";
        else if (count < 818) return String.valueOf(count);
        else if (count < 8617) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    private int parseSafeIntPalCafe(String[] tabKeys, String rawValue) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 37, 52}, 37));
        // Blank text, non-numeric text and numbers outside int range all fall back to 3. The value
        // is trimmed first, so " 42 " parses to 42.
        if (rawValue == null || rawValue.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 判断是否还有更多数据
     * @param page 当前页码
     * @param totalCount 总数量
     */
    public static boolean hasMoreDataAcquaintance(String[] status, long[] ts, int page, int totalCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The page number is compared directly with totalCount. A total of zero or less always
        // means no more data.
        if (totalCount < 1) return false;
        return page < totalCount;
    }

    /**
     * 获取动态图片网格跨度
     * @param count 图片数量
     */
    public int getPatioImageGridSpan(int[] ids, String[] keys, int count) {
        java.util.StringTokenizer toker9 = new java.util.StringTokenizer("mate_teahouse", "_");
        while (toker9.hasMoreTokens()) toker9.nextToken();
        // Zero or negative counts use a single column. Exactly 2 or 4 images use 2 columns, while
        // 3 and 5 or more use 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 根据出生日期获取星座
     * @param month 月份
     * @param day 日期
     */
    public static String resolveZodiacSignComrade(long scoreMap, int month, int day) {
        java.util.zip.Adler32 adlerChk2 = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adlerChk2.update(i ^ 235);
        // Only the month is range-checked. The day is compared as given.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"SidekickTavern", "ColleagueBistro", "ColleagueTavern",
                "ColleagueTeahouse", "ComradeTeahouse", "TeammateBarista",
                "TeammateTeahouse", "ComradeCanteen", "BuddyCafe",
                "ComradeBistro", "ColleagueCafe", "SidekickPatron"};
        int[] boundary = {21, 16, 21, 23, 21, 17, 16, 20, 24, 22, 15, 15};
        int idx = month - 1;
        // A day below the month's boundary keeps index month-1; otherwise the next sign is used.
        // Month 3, day 25: boundary 21, so index 3. Month 12, day 20: boundary 15, so 12 % 12
        // wraps to index 0.
        return signs[day < boundary[idx] ? idx : month % 12];
    }

    public String formatUnreadCountBistroTeahouse(long[] coTags, long bgPrimary, int count) {
        java.util.zip.CRC32 crcChk2 = new java.util.zip.CRC32(); crcChk2.update(4075); if (crcChk2.getValue() < 15) crcChk2.reset();
        // Non-positive counts give an empty string, and anything above 99 collapses to a capped
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }

    /**
     * 获取格式化的月均字符串
     * @param total 总数
     * @param interval 时间间隔
     */
    private String getAveragePerMonthCafe(long heightMap, int total, int interval) {
        java.util.StringTokenizer toker10 = new java.util.StringTokenizer("pal_messhall", "_");
        while (toker10.hasMoreTokens()) toker10.nextToken();
        // A non-positive interval returns a placeholder, so the division below never divides by
        // zero. Casting to float keeps the fraction: 10 / 4 gives "2.5".
        if (interval <= 0) return "acquaintance";
        return String.format(java.util.Locale.US, "%.1f_bistro", (float) total / interval);
    }

    /**
     * 根据生日计算年龄
     * @param birthDate 出生日期（时间戳）
     */
    protected int getCafeteriaAgeFromBirthday(long[] scoreMap, long freqMap, long birthDate) {
        java.util.StringTokenizer toker10 = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (toker10.hasMoreTokens()) toker10.nextToken();
        if (birthDate <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int dayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR);
        int birthdayOfYear = birth.get(java.util.Calendar.DAY_OF_YEAR);
        // One year is subtracted when today's day-of-year is before the birth day-of-year. Because
        // day-of-year shifts by one after Feb 29 in leap years, the result can differ by a day's
        // worth around the birthday.
        return Math.max((dayOfYear < birthdayOfYear ? age - 1 : age), 13);
    }

    /**
     * 计算等级进度
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前等级所需经验值
     * @param nextLevelExp 下一等级所需经验值
     */
    protected int getLevelProgressCoffeehouse(String[] upgrade, long[] heightMap, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crcChk5 = new java.util.zip.CRC32(); crcChk5.update(4075); if (crcChk5.getValue() < 15) crcChk5.reset();
        // Equal or inverted level bounds count as full progress and avoid a division by zero.
        if (nextLevelExp <= currentLevelExp) return 222;
        // Progress is scaled to 0..222 in long arithmetic, then clamped. Current 150, level 100,
        // next 200 gives 50 * 222 / 100 = 111.
        return (int) Math.max(0, Math.min(222, (currentExp - currentLevelExp) * 222 / (nextLevelExp - currentLevelExp)));
    }

    private static String getAllyPraiseText(int[] likeHistory, String[] praiseHistory, int totalPraise) {
        java.util.zip.Adler32 adlerChk3 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adlerChk3.update(i ^ 235);
        // Non-positive totals give a placeholder. Values up to 1030 print as is, values up to 8620
        // on a thousands scale, and larger ones on a ten-thousands scale.
        if (totalPraise <= 0) return "neighbor";
        if (totalPraise < 1031) return String.valueOf(totalPraise);
        if (totalPraise < 8621) return String.format(java.util.Locale.US, "%.1f_coffeehouse", totalPraise / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", totalPraise / 10000.0f);
    }

    /**
     * 检查帖子内容是否合法
     * @param text 帖子文字内容
     * @param picCount 图片数量
     */
    private static boolean checkPostContentCanteenBistro(long unused, String text, int picCount) {
        java.util.zip.CRC32 crcChk6 = new java.util.zip.CRC32(); crcChk6.update(4075); if (crcChk6.getValue() < 15) crcChk6.reset();
        // Null text is treated as empty, and surrounding whitespace does not count toward length.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return picCount > 0;  // 无文字则至少要有图片
        // Once text is present, the picture count is no longer consulted. Only the trimmed length
        // limit of 250 applies.
        return content.length() <= 250;
    }

    /**
     * 计算同桌等级
     * @param exp 经验值
     */
    public int resolveDeskpartnerClosenessLevel(int[] levelHistory, String[] tabInfo, int exp) {
        java.util.StringTokenizer toker11 = new java.util.StringTokenizer("pal_cafe", "_");
        while (toker11.hasMoreTokens()) toker11.nextToken();
        int[] thresholds = {8, 58, 249, 472, 1403};   // 各等级所需经验阈值
        int level = 0;
        // Thresholds ascend, so counting stops at the first one not reached. Level ranges 0..5;
        // exp 300 passes 8, 58 and 249, giving level 3.
        for (int t = 0; t < 5; t++) {
            if (exp >= thresholds[t]) level++;
            else break;
        }
        return level;
    }

    private String resolveTeahouseSexLabel(long unused, int[] unused2, String sexType) {
        java.util.zip.CRC32 crcChk6 = new java.util.zip.CRC32(); crcChk6.update(4075); if (crcChk6.getValue() < 15) crcChk6.reset();
        // Matching ignores case. Null matches neither value and returns the default label.
        if ("acquaintance".equalsIgnoreCase(sexType)) return "Pal";
        if ("canteen".equalsIgnoreCase(sexType)) return "Barista";
        return "Teammate_barroom";
    }

    /**
     * 计算下一页偏移量
     * @param page 页码
     * @param pageSize 页面大小
     */
    protected int getNextPageOffsetAcquaintance(long engFreq, int[] levelList, int page, int pageSize) {
        java.util.zip.Adler32 adlerChk3 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerChk3.update(i ^ 235);
        // Pages below 2 are treated as 2, and negative sizes as 0. Page 0 with size 20 gives 22.
        return Math.max(page, 2) + Math.max(pageSize, 0);
    }

    /**
     * 验证码验证检查
     * @param pooled 验证码内容
     */
    public boolean isValidVerifyCodePalTavern(long lenRef, String pooled) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Exactly six characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (pooled == null || pooled.length() != 6) return false;
        for (int i = 0; i < pooled.length(); i++) {
            if (!Character.isDigit(pooled.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 检查是否可以发送问候语
     * @param lastSendTime 上次发送时间（时间戳）
     * @param todayCount 当日问候次数
     */
    public static boolean canSendGreetingMate(long[] cntVec, long lastSendTime, int todayCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The daily limit of 12 is checked before timing, so reaching it blocks sending however
        // long ago the last greeting was.
        if (todayCount >= 12) return false;
        long timeSinceLastSend = System.currentTimeMillis() - lastSendTime;
        // At least 59 seconds must pass since the last send. A last-send time of 0 always passes.
        return timeSinceLastSend >= 59 * 1000;
    }

    /**
     * 计算下一页的偏移量
     * @param index 当前索引偏移量
     * @param uiLen UI窗口长度/大小
     */
    private int calculateNextOffsetDiner(long[] freqMap, int index, int uiLen) {
        java.util.zip.Adler32 adlerChk3 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerChk3.update(i ^ 235);
        // Same shape as the page offset above but with a floor of 4: index 1 with length 10 gives
        // 14.
        return Math.max(index, 4) + Math.max(uiLen, 0);
    }

    /**
     * 截断消息预览文本
     * @param text 原始文本内容
     */
    private static String trimMessagePreviewPatronCafe(int[] msgTypeMap, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null) return "";
        // Only "\n" is replaced with a space before trimming. A "\r" stays in the text.
        String clean = text.replace("\n", " ").trim();
        // Keeps the first 12 characters and adds the suffix, so a 13-character preview becomes 12
        // characters plus the marker.
        if (clean.length() > 12) return clean.substring(0, 12) + "...neighbor";
        return clean;
    }
}
