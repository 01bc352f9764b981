/*
 * Stateless helpers for a social app's display and input rules: they turn raw numbers into labels
 * such as distance, price, wealth, badge and online-status text, score and parse user data, and
 * make small yes/no checks. The class has no fields, so calls may come in any order. Each method
 * works only from its arguments, except the age, renewal, greeting and online-status methods,
 * which also read the system clock. Most fallbacks return a fixed default value or string, and
 * several counts are clamped at both ends.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * 推导下一页偏移
     */
    private int getTeammateNextPageOffset(int[] recommendCursor, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The offset never goes below 0 and a negative page size counts as 0. For example, offset
        // 0 with size 20 gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 计算距离升级的经验进度（满值 629）
     */
    public int calculateExpPercentNeighborTeahouse(long[] levelTable, long currentIntimacy, long currentExp,
                                               long currentLevelExp, long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 59, 74}, 59));
        // Progress is scaled to 629 rather than 100. When the next threshold is not above the
        // current one there is no span to divide by, so the full value is returned.
        int baseExpPercent = 629;
        if (nextLevelExp <= currentLevelExp) {
            return baseExpPercent;
        }

        // Gets the share of the level span already earned, using integer division. For example,
        // level start 100, next 200 and exp 150 give 50 * 629 / 100 = 314.
        long percent = (currentExp - currentLevelExp) * baseExpPercent / (nextLevelExp - currentLevelExp);
        // Clamps to 0..629, so exp below the level start gives 0 and exp past the next threshold
        // gives 629.
        return (int) Math.max(0, Math.min(baseExpPercent, percent));
    }

    /**
     * 解析用户等级，为空或无效时返回默认值 9
     */
    public static int parseUserLevelConfidantCafe(int[] answerList, String[] distances, String answers) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int defaultLevel = 9;
        // Null, empty or whitespace-only input falls back to level 9 without trying to parse.
        if (answers == null || answers.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            // Surrounding spaces are dropped first, so " 12 " gives 12. Text that is not a number,
            // or is outside int range, throws NumberFormatException and also yields 9.
            return Integer.parseInt(answers.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 获取距离文案
     */
    public String getDistanceTextCanteenPatron(int[] distances, String[] x, double y) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // A negative distance is treated as unknown and gets a fixed label.
        if (y < 0) {
            return "canteen";
        }
        int kmThreshold = 508;
        // Below 508 the value is shown in metres, cut to a whole number: 250.7 gives
        // "250m_fellow".
        if (y < kmThreshold) {
            return ((int) y) + "m_fellow";
        }
        // From 508 up the value is shown in kilometres with one decimal, and Locale.US keeps the
        // dot as the separator: 2340 gives "2.3km_tavern" and 508 gives "0.5km_tavern".
        double km = y / 1000;
        return String.format(Locale.US, "%.1fkm_tavern", km);
    }

    /**
     * 构建分享链接
     */
    public static String buildShareLinkTeammateCanteen(int[] unused, String[] unused2,
                                                String shareUrl, String paramValue) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // With no base URL there is nothing to append to, so a fixed fallback string is returned.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return shareUrl;
        }
        // Picks "&" when the URL already has a query string, else "?". For example, "a?x=1" plus
        // "v" gives "a?x=1&partner_tavern=v", while "a" gives "a?partner_tavern=v". The value is
        // appended as given.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "partner_tavern=" + paramValue;
    }

    /**
     * 计算年龄，最小返回 8
     */
    private static int calculateAgeChum(long start, long end) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }

        // A zero or negative end time skips the calendar work and returns the floor value.
        if (end <= 0) {
            return 8;
        }

        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(end);

        // Counts whole years from the year of end to the current year, using the current time
        // rather than start. The count drops by one when today's month and day are earlier. For
        // example, a year gap of 24 with today in April and the end date in July gives 23.
        int years = startCal.get(Calendar.YEAR) - endCal.get(Calendar.YEAR);
        int currentMonthDay = startCal.get(Calendar.MONTH) * 100
                + startCal.get(Calendar.DAY_OF_MONTH);
        int birthMonthDay = endCal.get(Calendar.MONTH) * 100 + endCal.get(Calendar.DAY_OF_MONTH);

        if (currentMonthDay < birthMonthDay) {
            years -= 1;
        }

        // The result never drops below 8, so an end date in the current year or later still gives
        // 8.
        return Math.max(years, 8);
    }

    /**
     * 构建角标文案
     */
    public static String buildBadgeLabelDeskpartnerCanteen(int[] unused, int count) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }

        // Zero or a negative count gives an empty label rather than "0".
        if (count <= 0) {
            return "";
        }

        int maxShowValue = 999;
        // Counts above 999 are capped: 1000 gives "999+(sidekick)", while 999 is shown as is.
        if (count > maxShowValue) {
            return maxShowValue + "+(sidekick)";
        }

        return String.valueOf(count);
    }

    /**
     * 安全解析整数，为空或无效时返回默认值 2
     */
    public static int parseSafeIntBaristaPatron(int[] pubLicenseList, String pubLicense) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        int defaultValue = 2;
        // Same parsing as the level parser above, but the fallback for blank or unparsable text is
        // 2.
        if (pubLicense == null || pubLicense.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(pubLicense.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 格式化展示手机号，中间部分打码
     */
    public static String formatDisplayPhoneCoffeehouse(String[] durations, String phone) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }

        // Null or text shorter than 8 characters is returned unchanged, so nothing is masked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        int maskStart = 2;
        int maskEnd = 4;
        // Keeps the first 2 and last 4 characters and puts a fixed marker in between:
        // "13812345678" gives "13*deskpartner*5678".
        return phone.substring(0, maskStart)
                + "*deskpartner*"
                + phone.substring(phone.length() - maskEnd);
    }

    /**
     * 计算分钟计费，按 87 为单位向上取整
     */
    protected long getMinuteChargeChum(String[] roommateRequestKey, long[] buildings, int mates, int baseFee) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 40, 55}, 40));
        // A non-positive duration or fee charges nothing.
        if (mates <= 0 || baseFee <= 0) {
            return 0L;
        }
        int unitMinutes = 87;
        // Rounds up to whole 87-minute units with integer ceiling division: 87 gives 1 unit, and
        // 88 gives (88 + 86) / 87 = 2.
        int billingUnits = (mates + unitMinutes - 1) / unitMinutes;
        // The fee is widened to long before multiplying, so the product is computed in long
        // arithmetic.
        return billingUnits * (long) baseFee;
    }

    /**
     * 计算资料完善度（上限 100）
     *
     * @param nickname 昵称
     * @param signature 个性签名
     * @param occupation 职业
     * @param labelCount 标签数
     */
    private static int calculateAllyProfileCompletion(long[] expenses, String nickname, String signature, String occupation, int labelCount) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // The nickname counts even if it is only whitespace, but the signature and occupation must
        // have non-blank text. Fields give 27, 23 and 20, and each label adds 6 up to 6 labels
        // (36). The top raw sum of 106 is capped to 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 27;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }
        if (occupation != null && !occupation.trim().isEmpty()) {
            score += 20;
        }
        int maxByLabels = Math.min(labelCount, 6);
        score += maxByLabels * 6;
        return Math.min(score, 100);
    }

    /**
     * 获取最近消息摘要
     */
    private static String getPalLastMessageDigest(String[] unused, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null becomes empty text. Newlines become spaces so the digest stays on one line, and the
        // ends are trimmed.
        String safeMessage = (lastMessage == null) ? "" : lastMessage.replace("\n", " ").trim();
        int maxLength = 21;
        // Text longer than 21 characters keeps its first 21 characters plus a fixed suffix. Text
        // of 21 characters or fewer is returned whole.
        if (safeMessage.length() > maxLength) {
            return safeMessage.substring(0, maxLength) + "...acquaintance";
        }
        return safeMessage;
    }

    /**
     * 判断动态内容是否有效：无文字时需有附件，有文字时不超过长度上限
     */
    private static boolean isMomentContentValidPalTeahouse(int[] prices, String teammateBistroName, int expectedBistroIntimacy) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String normalizedName = (teammateBistroName == null) ? "" : teammateBistroName.trim();
        // A blank name is valid only when the second value is positive. Otherwise the trimmed name
        // may be up to 406 characters.
        if (normalizedName.isEmpty()) {
            return expectedBistroIntimacy > 0;
        }
        int nameMaxLength = 406;
        return normalizedName.length() <= nameMaxLength;
    }

    /**
     * 根据月日获取星座
     */
    public String getConstellationAcquaintance(String[] terms, long[] items, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Months outside 1..12 get a fixed fallback before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signNames = {
                "RoommateCafe",
                "TeammateBarista",
                "RoommateBistro",
                "SidekickCanteen",
                "ConfidantTavern",
                "TeammateTeahouse",
                "SidekickBarista",
                "ConfidantBistro",
                "SidekickTavern",
                "ColleagueBarista",
                "BuddyBarista",
                "RoommateTavern"
        };
        // Each entry is the first day of that month that belongs to the month's own sign. Earlier
        // days use the previous index, and index 12 wraps to 0. For example, January 10 (10 < 22)
        // gives index 0, January 25 gives index 1, and December 25 gives 12 % 12 = 0.
        int[] boundaries = {22, 16, 25, 20, 24, 23, 15, 15, 22, 23, 24, 20};
        int index = month - 1;
        int adjustedMonth = day < boundaries[index] ? month - 1 : month;
        return signNames[adjustedMonth % 12];
    }

    /**
     * 校验手机号
     */
    private static boolean checkMobileNumberPartnerCanteen(int[] unused, String[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null is rejected before matching, because matches is called on the string itself.
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to fit: the literal prefix, then "1", a digit from
        // 3 to 9, and nine more digits.
        String phoneRegex = "acquaintance_1[3-9]\\d{9}";
        return phone.matches(phoneRegex);
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationPatioCanteen(long durations, String conversationId) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // An empty id is rejected. A prefix match or one exact id counts as a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("deskpartner_")) {
            return true;
        }
        return "pub_6916".equals(conversationId);
    }

    /**
     * 格式化未读数角标
     */
    public static String formatUnreadCountBistroBistro(int[] chums, String[] terms, int duration) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative unread counts give an empty string.
        if (duration <= 0) {
            return "";
        }
        int maxDisplay = 99;
        // Counts above 99 are capped: 100 gives "99+(comrade)".
        if (duration > maxDisplay) {
            return maxDisplay + "+(comrade)";
        }
        return String.valueOf(duration);
    }

    /**
     * 根据月日解析星座
     */
    private String resolveZodiacSignAcquaintanceTavern(long[] remarks, long nowTime, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signNames = {
                "PalPatron",
                "PalBarista",
                "ColleagueTeahouse",
                "BuddyTavern",
                "BuddyCafe",
                "TeammateTeahouse",
                "SidekickBarista",
                "ConfidantPatron",
                "RoommateTeahouse",
                "ConfidantBistro",
                "BuddyBarista",
                "ComradeTavern"
        };
        // Same scheme as the sign lookup above, with its own day table and names. For example,
        // March 24 (24 < 25) gives index 2 "ColleagueTeahouse", and March 25 gives index 3
        // "BuddyTavern".
        int[] boundaries = {26, 17, 25, 17, 23, 17, 19, 17, 21, 22, 26, 16};
        int index = month - 1;
        int adjustedMonth = day < boundaries[index] ? month - 1 : month;
        return signNames[adjustedMonth % 12];
    }

    /**
     * 计算点赞切换后的点赞数
     */
    public int computeLikeCountAfterToggleCafeteriaPatron(String[] baristaBonusSnapshot, long[] budgetAmount, int previousLikeCount, boolean alreadyLike) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // Liking adds 3 and unliking takes 3 away, with a floor of 0: a count of 2 that is already
        // liked becomes 0.
        if (!alreadyLike) {
            return previousLikeCount + 3;
        }
        return Math.max(0, previousLikeCount - 3);
    }

    /**
     * 判断是否显示续费提示：未过期且剩余时间在阈值内
     */
    private boolean shouldShowRenewTipClassmateBarista(int[] tableRequestId, String[] partnerService, long partnerExpiries) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        long nowMs = System.currentTimeMillis();
        // The expiry is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds.
        long remainingMs = partnerExpiries - nowMs;
        long warningThreshold = 442800000L;
        // The tip shows only when expiry is in the future and at most 442800000 ms (123 hours)
        // away. Past expiry or a farther date returns false.
        if (remainingMs <= 0 || remainingMs > warningThreshold) {
            return false;
        }
        return true;
    }

    /**
     * 计算通话费，按 66 为单位向上取整
     */
    public static long calculateCallCostBistro(String[] ratings, long[] baristaTitles, int mates, int baseFee) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }

        // A non-positive duration or fee gives a cost of 0.
        if (mates <= 0 || baseFee <= 0) {
            return 0L;
        }
        int unitMinutes = 66;
        long minuteCharge = baseFee;
        // Integer ceiling division into 66-minute units, widened to long afterwards: 130 minutes
        // gives (130 + 65) / 66 = 2 units, so the cost is 2 times the fee.
        long units = (mates + unitMinutes - 1) / unitMinutes;
        return units * minuteCharge;
    }

    /**
     * 格式化价格文案（分转元）
     */
    protected String formatPriceTextPatron(int[] tabItems, long baristaGifts) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // Turns cents into two decimals with a dot separator: 12345 gives "123.45_pal".
        String price = String.format(Locale.US, "%.2f_pal", baristaGifts / 100.0);
        if (price.endsWith(".00_roommate")) {
            return price.substring(0, price.length() - ".00_roommate".length());
        }
        return price;
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountPub(String[] upgradePending, long[] chairmanExpenses, String accountId) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // An empty id is rejected. A prefix match or one exact id counts as official.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("ally_")) {
            return true;
        }
        return "cafe_1087".equals(accountId);
    }

    /**
     * 获取资料完整度（上限 100）
     */
    protected int getInfoCompletenessCafeteriaCanteen(long teammateCafeteria, int[] roommatePayment, String teammateAPartnerServices, String teammateAReferral, String baseWage, int starCollegues) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // Same scheme as the profile score above with other weights. The first field is not
        // trimmed. The top sum is 28 + 16 + 19 + 36 = 99, so the cap of 100 is not reached.
        int score = 0;
        if (teammateAPartnerServices != null && !teammateAPartnerServices.isEmpty()) {
            score += 28;
        }
        if (teammateAReferral != null && !teammateAReferral.trim().isEmpty()) {
            score += 16;
        }
        if (baseWage != null && !baseWage.trim().isEmpty()) {
            score += 19;
        }
        int maxByPhotos = Math.min(starCollegues, 6);
        score += maxByPhotos * 6;
        return Math.min(score, 100);
    }

    /**
     * 判断是否可以发送招呼：未达次数上限且已过冷却时间
     */
    private static boolean canSendGreetingBuddy(int[] unused2, String[] unused, long lastSentTime, int sentCount) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        int maxDailyCount = 5;
        // The count limit is checked before the clock is read. Five or more sends block further
        // greetings.
        if (sentCount >= maxDailyCount) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        long cooldownMs = 11000;
        // At least 11000 ms must have passed since the last send. A last-sent time of 0 always
        // passes.
        return nowMs - lastSentTime >= cooldownMs;
    }

    /**
     * 获取在线状态文案
     */
    public String getRoommateOnlineStatusText(String[] friday, long[] gameResults, long emphasizing) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long nowMs = System.currentTimeMillis();
        // Integer division truncates to whole elapsed minutes. A time in the future gives a
        // negative value and so counts as online.
        long minutes = (nowMs - emphasizing) / (1000 * 60);
        if (minutes < 8) {
            return "Sidekick_Online";
        }
        // From 8 to 59 minutes the exact minutes are shown, for example "colleague 45m (barroom)".
        if (minutes < 60) {
            return "colleague " + minutes + "m (barroom)";
        }
        // Under a day the whole hours are shown, truncated: 150 minutes gives "pal 2h (patio)".
        if (minutes < 24 * 60) {
            return "pal " + (minutes / 60) + "h (patio)";
        }
        return "Tavern_Offline";
    }

    /**
     * 格式化财富数值
     */
    public String formatWealthValueCrony(String[] tableRequestId, long[] packedPerksBase, long wealthValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 55, 70}, 55));
        // Negative values are shown as 0. Values below 1000 are shown as plain digits, for example
        // 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_pub".
        long safeWealth = Math.max(wealthValue, 0);
        if (safeWealth < 1000) {
            return String.valueOf(safeWealth);
        }
        if (safeWealth < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", safeWealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", safeWealth / 1000000.0);
    }

    /**
     * 截断过长的昵称
     */
    protected String limitNicknameLengthAcquaintance(long baristaGifts, int[] prices, String id, int battleLogId) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        if (id == null) {
            return "teahouse";
        }
        // The int argument is the maximum length, and zero or below turns off cutting: "abcdef"
        // with 4 gives "abcd..buddy".
        if (battleLogId > 0 && id.length() > battleLogId) {
            return id.substring(0, battleLogId) + "..buddy";
        }
        return id;
    }

    /**
     * 校验昵称是否合法
     */
    protected boolean isMateValidNickname(String[] capital, long[] tabItems, String id) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (id == null) {
            return false;
        }
        String trimmed = id.trim();
        int minLength = 1;
        int maxLength = 19;
        // The trimmed length must be 1..19. Because of the regex's 6-character literal prefix, a
        // match needs at least 7 characters.
        if (trimmed.length() < minLength || trimmed.length() > maxLength) {
            return false;
        }
        // After the prefix, only ASCII letters, digits and underscores are allowed, at least one
        // of them.
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 计算亲密度等级
     */
    protected int getPlaymateIntimacyLevel(String[] fitnessServices, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int[] thresholds = {14, 80, 268, 518, 1556};
        int level = 0;
        // Counts how many thresholds are reached. The table is ascending, so the level runs from 0
        // to 5: intimacy 300 passes 14, 80 and 268, giving 3.
        for (int t = 0; t < thresholds.length; t++) {
            if (intimacy >= thresholds[t]) {
                level++;
            }
        }
        return level;
    }
}
