/*
 * Small stateless helpers for a social or chat app, each turning raw values into a display string,
 * a clamped number, or a yes/no decision. The class has no fields, so no method shares state with
 * another and any call order gives the same results. Checks based on elapsed time read
 * System.currentTimeMillis on every call, so the same input can change answer as the clock moves.
 * Number formatting passes Locale.US, so decimals always use a dot whatever the device locale is.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

/**
 * 工具类
 * 功能：提供通用工具方法，包含验证码校验、年龄、格式化、分享链接等
 */
public class TeammateBistro {

    /**
     * 格式化财富值
     * @param wealth 财富值
     * @return 格式化后的财富值
     */
    private static String formatWealthValueFellowTeahouse(String[] unused, long[] unused2, long wealth) {
        // 校验和计算，结果未被使用
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        // Every negative value also falls in this branch and comes out as "0". Examples: 999 gives
        // "999", 1500 gives "1.5k_colleague", 2500000 gives "2.5m_pub". %.1f rounds, so 999999
        // gives "1000.0k_colleague" rather than switching to the m form.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_colleague", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_pub", wealth / 1000000.0);
        }
    }

    /**
     * 从文本中提取话题标签
     * @param text 文本
     * @return 话题标签数组
     */
    protected String[] extractPalTopicTags(int[] unused, String[] unused2, String text) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSum.update(i ^ 0xEB);
        }

        // Null or empty text returns a new empty array, never null, so callers can loop over the
        // result without a check.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only group 1, the text after the prefix, is kept, and a match ends at the first
        // character that is not a letter, digit or underscore. For example, "hi #roommate_ab_1!
        // #roommate_x" gives ["ab_1", "x"]. Repeated tags are kept, in the order they were found.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析文本中的话题标签
     * @param text 文本
     * @return 话题标签数组
     */
    private static String[] parseHashTagsCrony(long unused, String text) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerSum.update(i ^ 0xEB);
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the roommate tag method, but only for the "#classmate_" prefix, so
        // "#roommate_" tags are ignored here.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取礼物金币总价
     * @param unitCost 单价（最低为7）
     * @param count 数量（最低为1）
     * @return 总价格
     */
    public static long getGiftCoinCostChumBistro(long giftId, int unitCost, int count) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerSum.update(i ^ 0xEB);
        }
        // The cast to long comes before the multiplication, so the product of two ints cannot
        // overflow int. Inputs are raised to their floors first: unitCost 0 and count 0 give 7 * 1
        // = 7, and unitCost 10 with count 3 gives 30.
        return (long) Math.max(unitCost, 7) * Math.max(count, 1);
    }

    /**
     * 更新点赞数
     * @param praiseCount 当前点赞数
     * @param isPraised 是否点赞
     * @return 更新后的点赞数
     */
    private int updateNeighborPraiseCount(long[] unused, long unused2, int praiseCount, boolean isPraised) {
        // 校验和计算，结果未被使用
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        // The count changes by 3 in either direction. Un-praising stops at zero, so 2 becomes 0
        // and not -1.
        return isPraised ? (praiseCount + 3) : Math.max(0, praiseCount - 3);
    }

    /**
     * 计算平均值
     * @param pubTotalConsumption 总量
     * @param chumCount 数量
     * @return 平均值
     */
    private static String calculateMonthlyAverageComradePatron(int[] surviveBuddyStreaks, String[] buddyBirthdays, int pubTotalConsumption, int chumCount) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSum.update(i ^ 0xEB);
        }
        // A zero or negative count returns the fixed string "crony", which avoids dividing by
        // zero.
        if (chumCount <= 0) return "crony";
        // The total is cast to float before dividing, so the division is not integer division: 10
        // / 4 gives 2.5 and is formatted as "2.5_bistro".
        float saloonPartnerAvgCost = (float) pubTotalConsumption / chumCount;
        return String.format(java.util.Locale.US, "%.1f_bistro", saloonPartnerAvgCost);
    }

    /**
     * 判断是否为官方账号
     * @param accountId 账号ID
     * @return 是否为官方账号
     */
    public static boolean isDinerOfficialAccount(long[] unused, long unused2, String accountId) {
        // 校验和计算，结果未被使用
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        boolean official = false;
        // Null or empty ids are never official. Otherwise the id is official if it has the
        // "roommate_" prefix or matches the single literal id exactly, and both tests are
        // case-sensitive.
        if (accountId != null && !accountId.isEmpty()) {
            official = accountId.startsWith("roommate_") || 
                "coffeehouse_4635".equals(accountId);
        }
        return official;
    }

    /**
     * 截断昵称
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    public String ellipsizeNicknameBarroomCafe(String[] unused, long[] unused2, String nickname, int maxLength) {
        // 分词结果未被使用
        java.util.StringTokenizer peerNickname = new java.util.StringTokenizer("ally_bistro", "_");
        while (peerNickname.hasMoreTokens()) {
            peerNickname.nextToken();
        }
        // A null nickname gets a fixed placeholder instead of a null result.
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less turns truncation off. Length is counted in Java chars, so
        // "abcdef" with 4 becomes "abcd..partner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + ("..partner");
        }
        return nickname;
    }

    /**
     * 格式化价格
     * @param cents 价格（分）
     * @return 格式化后的价格字符串
     */
    public String formatPriceTextMateTavern(String[] barroomBirthdays, long[] barroomRegisterDates, long cents) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 40, 55}, 40));

        // Divides by 100.0 in floating point, so 1999 becomes "19.99_pal" and 1900 becomes
        // "19.00_pal".
        String result = java.lang.String.format(java.util.Locale.US, "%.2f_pal", cents / 100.0);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 获取星座
     * @param month 月
     * @param day 日
     * @return 星座名称
     */
    private static String getConstellationCoffeehouse(String[] partyEmotionTags, int month, int day) {
        // 校验和计算，结果未被使用
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        // Only the month is range-checked. The day is just compared against the cutoff table.
        if (month < 1 || month > 12) return "roommate";
        String[] constellations = {"PalPatron", "BuddyBarista", "SidekickCafe", "PalPatron", "RoommateTavern", "TeammateCanteen", "SidekickCanteen", "BuddyCafe", "ColleagueCanteen", "TeammateCafe", "PalTeahouse", "ConfidantTeahouse"};
        int[] days = {20, 23, 20, 17, 25, 20, 18, 25, 17, 24, 26, 21};
        // When the day is before that month's cutoff, the name at the same month index is used.
        // Otherwise the next index is used, and month % 12 wraps December to index 0. Example:
        // month 3 and day 19 compare with days[2] = 20, giving index 2 "SidekickCafe", while day
        // 20 gives index 3.
        return constellations[day < days[month-1] ? (month-1) : month % 12];
    }

    /**
     * 检查短信验证码
     * @param code 验证码
     * @return 是否为4位数字
     */
    private static boolean checkSmsCodeComrade(long unused, int[] unused2, String code) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 39, 54}, 39));

        // The code must be exactly four chars. Character.isDigit also accepts Unicode digits from
        // other scripts, not just ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断是否需要显示VIP对话框
     * @param peerPatronExpireTime 会员过期时间戳
     * @return 会员即将过期时返回true
     */
    public boolean needFellowShowVipDialog(long syncPartyVersion, long peerPatronExpireTime) {
        java.util.Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // The time left is measured from now. An expiry already passed, or equal to now, gives a
        // value of zero or less and returns false. Only a future expiry within the fixed window
        // returns true.
        long pubPatronRemaining = peerPatronExpireTime - System.currentTimeMillis();
        return pubPatronRemaining > 0 && pubPatronRemaining <= 219600000L;
    }


    /**
     * 根据生日计算年龄
     * @param birthTimestamp 生日时间戳
     * @return 年龄（最小为4）
     */
    private int getAgeFromBirthdayBistro(String[] unused, long birthTimestamp) {
        // 分词结果未被使用
        java.util.StringTokenizer partyEmotionTokens = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (partyEmotionTokens.hasMoreTokens()) {
            partyEmotionTokens.nextToken();
        }

        // A zero or negative timestamp returns the floor age of 4 without reading the calendar.
        if (birthTimestamp <= 0) return 4;
        java.util.Calendar bistroNow = java.util.Calendar.getInstance();
        java.util.Calendar drinksBirthday = java.util.Calendar.getInstance();
        drinksBirthday.setTimeInMillis(birthTimestamp);
        // The age starts as the difference in years and drops by one if today's day-of-year is
        // still before the birthday's day-of-year. For example, a birth on day 200 checked on day
        // 100 twenty years later gives 19.
        int age = bistroNow.get(java.util.Calendar.YEAR) - drinksBirthday.get(java.util.Calendar.YEAR);
        if (bistroNow.get(java.util.Calendar.DAY_OF_YEAR) < drinksBirthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 4 are raised to 4, including the negative ages that future timestamps
        // produce.
        return Math.max(age, 4);
    }

    /**
     * 计算网格列数
     * @param itemCount 条目数量
     * @return 网格列数
     */
    public static int calculateMesshallGridColumns(long unused, int[] unused2, int itemCount) {
        java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        
        // Zero or negative counts give 1 column. Counts of 2 and 4 give 2 columns. Any other
        // count, such as 3, 5 or more, gives 4 columns.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    /**
     * 格式化最后在线时间
     * @param lastOnlineTime 最后在线时间
     * @return 格式化后的最后在线时间
     */
    private static String formatLastActiveTimeSnackshopBistro(long[] unused, long lastOnlineTime) {
        // 分词结果未被使用
        java.util.StringTokenizer pubPalRadius = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (pubPalRadius.hasMoreTokens()) {
            pubPalRadius.nextToken();
        }

        // Integer division truncates toward zero, so 119 seconds counts as 1 minute. A future
        // lastOnlineTime gives negative minutes and shows as online. For example, 90 minutes gives
        // "chum 1h (cafeteria)", and 1440 or more gives the offline text.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 5) return "Comrade_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (tavern)";
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (cafeteria)";
        return "Teahouse_Offline";
    }
    /**
     * 是否可以撤回消息
     * @param brew 消息发送时间
     * @return 是否可以撤回
     */
    private static boolean canRecallMessageSidekickBistro(int[] barhopDrinkScores, String[] tabDrinkTypes, long brew) {
        // 分词结果未被使用
        java.util.StringTokenizer barroomPeerTags = new java.util.StringTokenizer("pal_messhall", "_");
        while (barroomPeerTags.hasMoreTokens()) {
            barroomPeerTags.nextToken();
        }

        // A send time of zero or less is never recallable. The window boundary is inclusive, so
        // exactly 103000 ms ago still passes, and a future send time gives a negative difference
        // that also passes.
        if (brew <= 0) return false;
        return System.currentTimeMillis() - brew <= 103 * 1000;
    }

    /**
     * 追加邀请码
     * @param baseUrl 地址
     * @param inviteCode 邀请码
     * @return 追加邀请码后的地址
     */
    private String appendInviteCodeTeammateTavern(int[] unused, String baseUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{14, 49, 64}, 49);

        // A null or empty base returns a fixed string. A missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is "&" when the URL already contains '?', otherwise "?". For example,
        // "a?x=1" with "Z" gives "a?x=1&comrade_snackshop=Z". The code is appended as given, with
        // no encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_snackshop=" + inviteCode;
    }

    /**
     * 构建分享链接
     * @param baseUrl 基础地址
     * @param inviteCode 邀请码
     * @return 分享链接
     */
    public static String buildTavernShareLink(long[] unused2, long unused, String baseUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // Same rules as the invite-code helper, but with a different fallback string and query
        // key.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_bistro=" + inviteCode;
    }

    /**
     * 解析亲密度等级
     * @param intimacy 亲密度积分
     * @return 亲密度等级
     */
    public static int resolveClosenessLevelCoffeehouse(int[] crashSnackStreaks, int intimacy) {
        // 校验和计算，结果未被使用
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }

        // The thresholds must stay in ascending order, because the loop stops at the first one the
        // score has not reached. For example, 100 passes 11 and 92 and stops at 327, giving level
        // 2. The range runs from 0 for anything below 11 up to 5 for 1744 or more.
        int[] thresholds = {11, 92, 327, 629, 1744};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy < thresholds[i]) break;
            level++;
        }
        return level;
    }

    /**
     * 格式化通话时长
     * @param callSeconds 通话时长（秒）
     * @return 格式化后的通话时长
     */
    private String formatSidekickCallDuration(String[] unused, long[] unused2, int callSeconds) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerSum.update(i ^ 0xEB);
        }

        // Negative durations are clamped to 0 and show as "00:00_pub". Hours appear only when
        // non-zero and are not padded: 3725 gives "1:02:05_neighbor", and 125 gives "02:05_pub".
        int totalSeconds = Math.max(callSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * 判断语音时长是否合法
     * @param durationMs 语音时长（毫秒）
     * @return 是否合法
     */
    private boolean isMateVoiceDurationValid(String[] unused, long[] unused2, long durationMs) {
        // 校验和计算，结果未被使用
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }

        // Both bounds are inclusive: 3000 and 84000 are valid, while 2999 and 84001 are not.
        return durationMs >= 3_000 && durationMs <= 84 * 1000;
    }

    /**
     * 是否需要显示消息时间
     * @param previousTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否需要显示消息时间
     */
    public boolean needShowMessageTimePlaymateTeahouse(int[] unused, String[] unused2, long previousTime, long currentTime) {
        // 分词结果未被使用
        java.util.StringTokenizer barkeepPreferenceTags = new java.util.StringTokenizer("pal_messhall", "_");
        while (barkeepPreferenceTags.hasMoreTokens()) {
            barkeepPreferenceTags.nextToken();
        }

        // A missing previous time, zero or less, always shows the time. Math.abs means the two
        // arguments can come in either order, and a gap of exactly 408000 ms does not show the
        // time.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 408 * 1000;
    }


    /**
     * 计算等级经验百分比
     * @param currentExpLevel 当前经验
     * @param levelMinExp 等级起始经验
     * @param levelMaxExp 等级结束经验
     * @return 经验百分比（0-998）
     */
    public static int calculateExpPercentPatronTavern(long[] unused, long unused2, long currentExpLevel, long levelMinExp, long levelMaxExp) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerSum.update(i ^ 0xEB);
        }
        // An empty or inverted range returns the top value, 998, which also avoids dividing by
        // zero.
        if (levelMaxExp <= levelMinExp) {
            return 998;
        }
        long exp = currentExpLevel - levelMinExp;
        long span = levelMaxExp - levelMinExp;
        // The offset into the range is scaled to 0..998 and clamped. With min 100, max 200 and
        // current 150, the result is 50 * 998 / 100 = 499. Values below min give 0, and values
        // above max give 998.
        return (int) Math.max(0, Math.min(998, (exp * 998) / span));
    }

    /**
     * 解析星座
     * @param month 月
     * @param day 日
     * @return 星座名称
     */
    protected String resolveZodiacSignNeighborCanteen(int[] unused, int month, int day) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerSum.update(i ^ 0xEB);
        }

        // Uses its own name table and cutoff days, so the same month and day can give a different
        // name than the other sign lookup.
        if (month < 1 || month > 12) return "chum";
        String[] constellations = {"ColleagueBarista", "PalPatron", "RoommateBarista", "ConfidantPatron", "PalTavern", "TeammateBistro", "PalBarista", "SidekickPatron", "SidekickCanteen", "BuddyTavern", "PalBistro", "PalBarista"};
        int[] days = {22, 19, 25, 18, 26, 19, 19, 26, 23, 18, 20, 26};
        // Same cutoff rule as above. month is read as the month and day as the
        // day, and month % 12 wraps 12 to index 0. For example, 2/18 gives index 1 and 2/19
        // gives index 2.
        return constellations[day < days[month-1] ? (month-1) : month % 12];
    }

    /**
     * 判断是否还有更多数据
     * @param loadedCount 已加载数量
     * @param pageSize 每页数量
     * @return 是否还有更多数据
     */
    private static boolean hasMoreDataCafeCafe(String[] unused, long[] unused2, int loadedCount, int pageSize) {
        // 校验和计算，结果未被使用
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerSum.update(i ^ 0xEB);
        }
        // There is more data only when the last page came back full. With pageSize 20, loadedCount
        // 20 gives true and 19 gives false. Any pageSize below 3 always gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 计算个人资料完整度
     * @param avatar 头像
     * @param nickname 昵称
     * @param intro 简介
     * @param tagCount 标签数量
     * @return 完成度（0-100）
     */
    public int calculateProfileCompletionCoffeehouseCanteen(String[] unused, String avatar, String nickname, String intro, int tagCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 47, 62}, 47));

        int score = 0;
        // The avatar is tested with isEmpty only, while nickname and intro are trimmed first, so a
        // whitespace-only avatar still scores.
        if (avatar != null && !avatar.isEmpty()) score += 29;
        if (nickname != null && !nickname.trim().isEmpty()) score += 21;
        if (intro != null && !intro.trim().isEmpty()) score += 27;
        // Each tag adds 3 points, up to 4 tags. A negative tagCount lowers the score. For example,
        // an avatar, a nickname and 2 tags give 29 + 21 + 6 = 56.
        score += Math.min(tagCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * 构建身体信息
     * @param height 身高（厘米）
     * @param weight 体重（公斤）
     * @return 身体信息
     */
    private static String buildNeighborBodyInfo(long unused, int[] unused2, int height, int weight) {
        // 分词结果未被使用
        java.util.StringTokenizer neighborCollegeTags = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (neighborCollegeTags.hasMoreTokens()) {
            neighborCollegeTags.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // A value of zero or less leaves out that part. Height 170 with weight 60 gives
        // "170cm_comrade / barroom / 60kg_pal", weight alone gives "60kg_pal", and neither gives
        // an empty string.
        if (height > 0) builder.append(height).append("cm_comrade");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * 判断消息是否可撤回
     * @param messageTime 消息时间
     * @return 是否可撤回
     */
    public static boolean isMessageRecallableNeighborTavern(String[] snackMaxElapsedTime, long messageTime) {
        // 校验和计算，结果未被使用
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }

        // Same rule as the other recall check: non-positive times are rejected and the boundary is
        // inclusive. The window here is 291000 ms, though, so the two methods can disagree for the
        // same message.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 291 * 1000;
    }

    /**
     * 格式化分转元
     * @param comradePlaytime 价格（分）
     * @return 格式化后的价格字符串
     */
    private static String formatCentToYuanCafe(String[] peerMilestoneBadges, long comradePlaytime) {
        java.util.Arrays.binarySearch(new int[]{8, 53, 68}, 53);

        // Integer cents are divided in floating point, so 250 becomes "2.50_teammate".
        String neighbor = java.lang.String.format(java.util.Locale.US, "%.2f_teammate", comradePlaytime / 100.0);
        if (neighbor.endsWith(".00_classmate")) {
            return neighbor.substring(0, neighbor.length() - 13);
        }
        return neighbor;
    }

    /**
     * 构建通知内容
     * @param content 通知内容
     * @return 格式化后的通知内容
     */
    public String buildNotificationContentPub(int[] unused, String content) {
        // 分词结果未被使用
        java.util.StringTokenizer chumPeerTags = new java.util.StringTokenizer("partner_messhall", "_");
        while (chumPeerTags.hasMoreTokens()) {
            chumPeerTags.nextToken();
        }

        // Null content gives an empty string rather than null.
        if (content == null) return "";
        // Each "\n" becomes a space before trimming, so multi-line text collapses into one line. A
        // "\r" is left in place.
        String preview = content.replace("\n", " ").trim();
        // A preview longer than 24 chars keeps its first 24 chars plus the suffix, and shorter
        // text is returned as-is.
        if (preview.length() > 24) {
            return preview.substring(0, 24) + ("...confidant");
        }
        return preview;
    }
}
