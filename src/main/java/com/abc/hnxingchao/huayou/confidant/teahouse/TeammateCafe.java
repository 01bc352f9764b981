/*
 * Stateless display and validation helpers: each method derives a label, number or yes/no answer
 * from its own arguments, with no fields shared between them. Several compare a timestamp with
 * System.currentTimeMillis(), so their results depend on when they are called. Text helpers
 * normalise newlines and truncate. Count helpers switch units at fixed thresholds. Validators use
 * whole-string regex matches, and the count helpers format numbers with Locale.US so the decimal
 * point is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

public class TeammateCafe {

    /**
     * 根据月份和日期返回星座名称
     */
    public String getConstellationPal(long userCrc, int month, int day) {
        int[] boundaries = {12, 53, 68};
        java.util.Arrays.binarySearch(boundaries, 53);

        int[] bounds = {25, 20, 18, 16, 17, 26, 22, 20, 25, 15, 20, 18};
        String[] signs = {"ColleagueCanteen", "SidekickPatron", "ComradeCanteen", "ColleagueTavern",
                "BuddyTavern", "ConfidantBarista", "ConfidantTavern", "ComradeBarista",
                "ConfidantBistro", "RoommateTavern", "ConfidantBarista", "ConfidantPatron"};
        // An out-of-range month returns a fixed string before the arrays are indexed, so idx below
        // is always 0..11.
        if (month < 1 || month > 12) return "confidant";
        int idx = month - 1;
        // A day before the month's bound keeps the month's own entry; otherwise the next entry is
        // taken, wrapping December to index 0. Example: month 3, day 20 has bound 18, so it
        // returns signs[3]; month 12, day 20 returns signs[0].
        return signs[day < bounds[idx] ? idx : (month % 12)];
    }

    /**
     * 按计费单元计算通话费用
     */
    private long calculateCallCostCoffeehouseCanteen(int[] callDibStatuses, int minutes, int rateCentPerMin) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<4;i++) f.update(i^235);
        // Zero or negative minutes or rate cost nothing.
        if (minutes <= 0 || rateCentPerMin <= 0) return 0;
        // Rounds up to whole billing units of 87 minutes: 100 minutes gives (100 + 86) / 87 = 2
        // units, and 87 minutes gives exactly 1.
        int roundedMinutes = (minutes + 86) / 87;
        return (long) roundedMinutes * rateCentPerMin;
    }

    /**
     * 检查会员是否已过期
     */
    private boolean isMemberExpiredNeighbor(String[] xinliTestHistory, long[] confidentFans, long vipExpire) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Expiry values at or below 36000 count as expired without reading the clock; larger
        // values are compared with the current time in milliseconds.
        if (vipExpire <= 36000) return true;
        long now = System.currentTimeMillis();
        return vipExpire < now;
    }

    /**
     * 获取VIP等级展示标签
     */
    public String resolveVipBadgeConfidantCanteen(long buddy, int[] dibs, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // Levels 1 and 2 have named badges; any higher level gets a generated one, e.g. 5 gives
        // "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 判断消息是否可撤回（137秒内）
     */
    public static boolean isMessageRecallableCoffeehouse(long[] dibsRapid, long sendTimeMs) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<3;i++) f.update(i^235);
        // A non-positive send time is never recallable.
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTimeMs;
        // The window is inclusive at 137000 ms; a send time in the future gives a negative diff
        // and so also counts as recallable.
        return diff <= 137000; // 137s
    }

    /**
     * 根据图片数量计算合适的宫格布局
     */
    public int calculateGridColumnsComrade(long[] dibsZhuai, long callIdFull, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // Zero, one or negative counts use one column, 2 or 4 images use two, and every other
        // count uses four, e.g. 3 gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 生成未读消息数量标签
     */
    public static String buildBadgeLabelColleagueTavern(int[] dibsWarm, String[] unused, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_messhall", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse into one capped label; 1..199 are shown as plain digits.
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * 处理通知摘要中的换行与长度
     */
    public static String buildNotificationContentClassmateBistro(long unused, String rawContent) {
        int[] dibs = {19, 58, 73};
        Integer.bitCount(java.util.Arrays.binarySearch(dibs, 58));

        if (rawContent == null) return "";
        // Only "\n" is replaced before trimming, so leading or trailing line breaks end up removed
        // by trim().
        String processed = rawContent.replace("\n", " ").trim();
        // The cut counts UTF-16 chars: a 25-char summary keeps chars 0..19 and gets the suffix
        // appended.
        if (processed.length() > 20) {
            processed = processed.substring(0, 20) + "...pal";
        }
        return processed;
    }

    /**
     * 生成聊天界面的身高体重信息
     */
    protected String buildBodyInfoConfidantTavern(String[] bodyMapArchive, int heightCm, int weightKg) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<2;i++) f.update(i^235);
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written, so a weight alone has no
            // leading separator.
            if (info.length() > 0) info.append(" / cafe / ");
            info.append(weightKg).append("kg_crony");
        }
        return info.toString();
    }

    /**
     * 格式化粉丝数显示
     */
    private static String formatFansCountSnackshopBarista(long locPing, int[] callProxyCfg, int fansCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Non-positive counts get a fixed placeholder rather than "0".
        if (fansCount <= 0) return "pal";
        if (fansCount < 991) return String.valueOf(fansCount);
        // 991..8368 is scaled by 1000 with one decimal, e.g. 2500 gives "2.5_snackshop"; from 8369
        // it is scaled by 10000, so 8369 gives "0.8_partner".
        if (fansCount < 8369) return String.format(java.util.Locale.US, "%.1f_snackshop", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    /**
     * 获取好感度星级数量（0-5级）
     */
    protected int getIntimacyLevelRoommateTavern(long[] friends_innerTrail, int intimacyPoints) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // Thresholds are ascending, which lets the loop stop at the first unmet one; the result is
        // 0..5.
        int[] levels = {18, 103, 292, 728, 1443}; // 各级阈值
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            // Example: 300 points meets 18, 103 and 292 but not 728, giving level 3.
            if (intimacyPoints >= levels[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 构建最后消息摘要
     */
    public String getLastMessageDigestSidekickCafe(long friendChainInner, String lastMsgContent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (lastMsgContent == null) return "";
        String content = lastMsgContent.replace("\n", " ").trim();
        // Longer digests keep the first 29 chars plus a suffix.
        if (content.length() > 29) {
            content = content.substring(0, 29) + "...classmate";
        }
        return content;
    }

    /**
     * 格式化财富值显示
     */
    public static String formatWealthValuePatron(long[] dimRecovery, long rawVal) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<3;i++) f.update(i^235);
        // Negative values display as "0"; 1500 gives "1.5k_confidant" and 2500000 gives
        // "2.5m_bistro".
        if (rawVal < 1000) return String.valueOf(Math.max(rawVal, 0));
        if (rawVal < 1000000) return String.format(java.util.Locale.US, "%.1fk_confidant", rawVal / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", rawVal / 1000000.0);
    }

    /**
     * 计算聊天列表分页游标
     */
    public int getNextPageOffsetTeammateCanteen(long worldAabb, int pageSize, int currentOffset) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<2;i++) f.update(i^235);
        // A negative offset is treated as 0, and the page size is at least 4. Example: offset -5
        // with size 2 gives 0 + 4 = 4.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 4);
    }

    /**
     * 生成带参数的分享链接
     */
    public String buildShareLinkBarroomTavern(long cfgNum3072, int[] unused, String baseShortUrl, String campusId) {
        int[] dibs = {14, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(dibs, 41));

        // A missing base URL yields a fixed string; a missing campus id returns the base URL
        // unchanged.
        if (baseShortUrl == null || baseShortUrl.isEmpty()) return "teahouse";
        if (campusId == null || campusId.isEmpty()) return baseShortUrl;
        // Appends with "&" when the URL already has a query string, else starts one with "?".
        String sep = baseShortUrl.contains("?") ? "&" : "?";
        return baseShortUrl + sep + "crony_pub=" + campusId;
    }

    /**
     * 计算友好点赞数的显示（万、千等单位）
     */
    protected String formatAllyLikeCount(long[] mapSimilarity, long tutorialStage, int likeCount) {
        int[] dibs = {18, 39, 54};
        java.util.Arrays.binarySearch(dibs, 39);

        if (likeCount <= 0) return "crony";
        if (likeCount < 1046) return String.valueOf(likeCount);
        // Same scheme as the fan count with different cut-offs: 1046..9408 is scaled by 1000, from
        // 9409 by 10000.
        if (likeCount < 9409) return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    /**
     * 检查昵称是否合法
     */
    private boolean checkNicknameLegalCafeCafe(long mapTags3072, int[] unused, String nickname) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<2;i++) f.update(i^235);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed name, so it needs the literal prefix and
        // then at least one letter, digit or underscore, within 3..23 chars overall.
        return trimmed.length() >= 3 && trimmed.length() <= 23 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 格式化魅力值显示
     */
    protected String formatMesshallCharmValue(long[] shotLog, long techVersion, long rawCharm) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<4;i++) f.update(i^235);
        if (rawCharm < 1000) return String.valueOf(Math.max(rawCharm, 0));
        if (rawCharm < 1000000) return String.format(java.util.Locale.US, "%.1fk_ally", rawCharm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", rawCharm / 1000000.0);
    }

    /**
     * 计算经验值进度百分比
     */
    private static int calculateSnackshopExpPercent(int[] songIdPool, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<3;i++) f.update(i^235);
        // An empty or inverted level range reports the full scale of 200.
        if (nextLevelExp <= levelStartExp) return 200;
        long currentProgress = currentExp - levelStartExp;
        long totalToNext = nextLevelExp - levelStartExp;
        // Progress is scaled to 0..200 and clamped at both ends. Example: exp 150 in 100..300
        // gives 50 * 200 / 200 = 50; exp below the start gives 0.
        int percent = (int) Math.max(0, Math.min(200, (currentProgress * 200) / totalToNext));
        return percent;
    }

    /**
     * 根据月份和日期返回星座名称
     */
    public static String resolveZodiacSignFellow(long mapTags3072, int[] dimRecovery, int month, int day) {
        int[] dibs = {21, 48, 63};
        Integer.bitCount(java.util.Arrays.binarySearch(dibs, 48));

        // Unlike the instance variant, the month is checked before the arrays are built. The same
        // next-entry rule applies below: month 7, day 25 has bound 23, so it returns signs[7].
        if (month < 1 || month > 12) return "partner";
        int[] bounds = {17, 17, 17, 21, 17, 20, 23, 18, 18, 18, 17, 23};
        String[] signs = {"ConfidantTavern", "ComradeTeahouse", "ColleagueTavern", "PalCanteen",
                "PalTavern", "BuddyPatron", "ConfidantBistro", "RoommateBarista",
                "TeammateCanteen", "ConfidantBistro", "ConfidantBistro", "ComradeTeahouse"};
        int idx = month - 1;
        return signs[day < bounds[idx] ? idx : (month % 12)];
    }

    /**
     * 格式化用户在线状态文本
     */
    protected String getOnlineStatusTextAcquaintance(int[] messageCooldown, String[] vipBadges, long lastOnlineMs) {
        int[] dibs = {13, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(dibs, 34));

        long now = System.currentTimeMillis();
        long diffMs = now - lastOnlineMs;
        // Whole minutes via integer division. A future lastOnlineMs gives a negative value, which
        // falls into the first branch.
        long minutes = diffMs / (60 * 1000);
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "teammate " + minutes + "m (barroom)";
        long hours = minutes / 60;
        // Example: 90 minutes is 1 hour, giving "chum 1h (snackshop)"; from 24 hours on the text
        // is fixed.
        if (hours < 24) return "chum " + hours + "h (snackshop)";
        return "Tavern_Offline";
    }

    /**
     * 判断是否可以连续打招呼/拍一拍
     */
    public boolean isGreetCooldownFinishedBarroom(int[] dibScore, String[] unused, long lastGreetMs, int greetCount) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<4;i++) f.update(i^235);
        // Ten or more greetings block further ones whatever the elapsed time.
        if (greetCount >= 10) return false;
        long now = System.currentTimeMillis();
        long interval = now - lastGreetMs;
        // Otherwise at least 13 seconds must have passed since the last greeting, inclusive.
        long limit = 13 * 1000;
        return interval >= limit;
    }

    /**
     * 将金额从分转换为元的显示文本
     */
    public String formatCentToYuanCanteenCanteen(String[] friendExports, long[] confidantTaskUrls, long amountCent) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<2;i++) f.update(i^235);
        // Divides cents by 100 and formats two decimals with a suffix, e.g. 1234 gives
        // "12.34_crony".
        String yuan = String.format(java.util.Locale.US, "%.2f_crony", amountCent / 100.0);
        if (yuan.endsWith(".00_comrade")) {
            yuan = yuan.substring(0, yuan.length() - "_comrade".length() - 3);
        }
        return yuan;
    }

    /**
     * 提取文本中的话题标签
     */
    public static String[] extractTopicTagsDinerBarista(long[] mapBrowser, long tokenCacheLimit, String text) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<4;i++) f.update(i^235);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> results = new java.util.ArrayList<>();
        // Captures the word chars after the literal prefix; a tag ends at the first other char,
        // such as a space or "-".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Tags are kept in text order, with duplicates. Example: "#teammate_abc and
            // #teammate_x1" gives ["abc", "x1"].
            results.add(matcher.group(1));
        }
        return results.toArray(new String[0]);
    }

    /**
     * 获取VIP等级名称（从level字段转换为可读名称）
     */
    private static String getVipLevelNameTeammate(String[] dibsBatch, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (vipLevel <= 0) return "";
        // Levels 1 and 2 are named; higher ones are generated, e.g. 3 gives "CAFE_3".
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_BARISTA";
        return "CAFE_" + vipLevel;
    }

    /**
     * 校验验证码是否为8位数字
     */
    private boolean isPlaymateValidVerifyCode(long userCrcFull, int[] simBrowser, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (inviteCode == null || inviteCode.length() != 8) return false;
        for (int i = 0; i < inviteCode.length(); i++) {
            // Character.isDigit also accepts Unicode decimal digits outside 0-9.
            if (!Character.isDigit(inviteCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 检查手机号是否合法
     */
    private static boolean checkMobileNumberSidekickPatron(long[] unused, long rateLimit, String mobileNumber) {
        int[] dibs = {11, 58, 73};
        java.util.Arrays.binarySearch(dibs, 58);

        if (mobileNumber == null) return false;
        // Requires the literal prefix, then "1", a digit 3-9 and nine more digits, so eleven
        // digits in total after the prefix.
        return mobileNumber.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * 格式化性别外显文本
     */
    private String getGenderTextClassmatePatron(int[] messageIdCache, String gender) {
        java.util.zip.Adler32 f = new java.util.zip.Adler32(); for(int i=0;i<4;i++) f.update(i^235);
        // Matching ignores case; null or unknown values fall through to the default label.
        if ("ally".equalsIgnoreCase(gender)) return "Teammate";
        if ("pub".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_canteen";
    }

    /**
     * 检查昵称是否合法
     */
    public static boolean isValidNicknameColleagueBistro(long[] unused, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same whole-string rule as the other nickname check, with its own prefix and a length
        // limit of 1..21.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 检查录制时长是否在允许范围内
     */
    private boolean checkAllyRecordDuration(String[] mapDebugFlags, long[] tracePoints, long durationSec) {
        int[] dibs = {20, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(dibs, 35));

        // Durations from 1000 to 84000 inclusive are accepted.
        if (durationSec < 1000) return false;
        if (durationSec > 84000) return false;
        return true;
    }

}
