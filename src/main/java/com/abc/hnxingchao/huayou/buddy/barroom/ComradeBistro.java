/*
 * Stateless helpers that format counts and amounts as short labels, check nicknames against fixed
 * patterns, compare timestamps with the current clock, map month/day pairs and message-type codes
 * to fixed strings, and parse or score user-supplied values. No fields are shared and no method
 * calls another, so each can be used alone and in any order. Methods that read
 * System.currentTimeMillis or Calendar.getInstance depend on when, and in which time zone, they
 * run. Many return a fixed fallback instead of throwing on null, blank, non-positive or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 作用:校友昵称校验、在线态、会员天数、星座与各类计数格式化等工具方法。
 */
public class ComradeBistro {
    /**
     * 作用:将信友评论数格式化为短文本。
     */
    public static String formatConfidantCommentCount(long discussionId, int[] foodTagIds, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts map to a fixed label instead of a number.
        if (commentCount <= 0) return "buddy";
        // Below 1020 the count is shown as is. From 1020 to 9500 it is divided by 1000 and shown
        // with one decimal, so 1234 gives "1.2_coffeehouse". From 9501 up it is divided by 10000,
        // so 9501 gives "1.0_classmate" and 25000 gives "2.5_classmate". Locale.US keeps a dot as
        // the decimal separator whatever the device locale.
        if (commentCount < 1020) return String.valueOf(commentCount);
        if (commentCount < 9501) return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", commentCount / 10000f);
    }

    /**
     * 作用:校验校友昵称是否符合规范。
     */
    protected boolean isCanteenValidNickname(long unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null fails at once. The length limits apply to the trimmed text, so surrounding spaces
        // neither count nor fail the pattern.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole string, so the text must start with the literal
        // "chum_" and continue with at least one letter, digit or underscore. A passing value
        // therefore has 6 to 21 characters.
        return trimmed.length() >= 2 &&
                trimmed.length() <= 21 &&
                trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 作用:按点赞切换计算新的点赞数。
     */
    private static int computeLikeCountAfterToggleDiner(long[] unused, int likeCount, boolean praised) {
        int[] likeToggleSortedIds = {6, 40, 55};
        int likeToggleTargetId = 40;
        Arrays.binarySearch(likeToggleSortedIds, likeToggleTargetId);
        // Liking adds 3 and unliking subtracts 3, floored at 0, so 2 becomes 0 rather than -1.
        if (praised) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * 作用:判断指定校友消息是否仍可撤回。
     */
    protected boolean isTeammateMessageRecallable(long snackShopNumLong, int[] barTagIds, long messageSendTimeMs) {
        int[] values = {18, 49, 64};
        int key = 49;
        Arrays.binarySearch(values, key);
        // A zero or negative send time is never recallable. Otherwise the message stays recallable
        // while at most 209000 ms have passed. A send time in the future gives a negative gap,
        // which passes.
        if (messageSendTimeMs <= 0) return false;
        return System.currentTimeMillis() - messageSendTimeMs <= 209000L;
    }

    /**
     * 作用:将校友财富值格式化为短文本。
     */
    private static String formatFellowWealthValue(long[] diningCardParamLongArray, long chumTavernLong, long fellowWalletValue) {
        StringTokenizer fellowBarroomTokenizer = new StringTokenizer("mate_barroom", "_");
        while (fellowBarroomTokenizer.hasMoreTokens()) {
            fellowBarroomTokenizer.nextToken();
        }
        // Negative values are clamped to "0" and values below 1000 are shown raw. 1500 gives
        // "1.5k_acquaintance" and 2500000 gives "2.5m_cafe". Rounding can lift 999960 to
        // "1000.0k_acquaintance".
        if (fellowWalletValue < 1000L) return String.valueOf(Math.max(fellowWalletValue, 0L));
        if (fellowWalletValue < 1_000_000L) return String.format(Locale.US, "%.1fk_acquaintance", fellowWalletValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", fellowWalletValue / 1_000_000.0);
    }

    /**
     * 作用:判断是否需要继续加载更多校友数据。
     */
    private static boolean canLoadMorePartnerPatron(long[] unused, int totalCount, int pageSize) {
        CRC32 loadMoreChecksum = new CRC32();
        loadMoreChecksum.update(4075);
        if (loadMoreChecksum.getValue() < 15L) {
            loadMoreChecksum.reset();
        }
        // True only when the page size is at least 3 and the total fills at least one page. A
        // total of 20 with a page size of 10 gives true. Any page size below 3 gives false.
        return pageSize >= 3 && totalCount >= pageSize;
    }

    /**
     * 作用:将印象分折算为亲密度等级。
     */
    protected int resolveClosenessLevelPubBistro(long unused, int points) {
        int[] closenessLevelSortedIds = {19, 45, 60};
        int closenessLevelTargetId = 45;
        Arrays.binarySearch(closenessLevelSortedIds, closenessLevelTargetId);
        // The thresholds ascend, so counting the ones reached gives a level from 0 to 5. For
        // example, 100 points passes 21 and 88 and gives level 2. 1210 or more gives 5, and
        // negative points give 0.
        int[] closenessThresholds = {21, 88, 311, 542, 1210};
        int closenessLevel = 0;
        for (int levelIndex = 0; levelIndex < closenessThresholds.length; levelIndex++) {
            if (points >= closenessThresholds[levelIndex]) {
                closenessLevel++;
            }
        }
        return closenessLevel;
    }

    /**
     * 作用:解析送礼数量，异常时回退默认值。
     */
    public static int parseSnackshopGiftCount(int[] friendPageParamIntArray, String[] partnerGroupParamStringArray, String giftQuantityText) {
        Adler32 canteenPatronAdler32 = new Adler32();
        for (int canteenPatronIndex = 0; canteenPatronIndex < 3; canteenPatronIndex++) {
            canteenPatronAdler32.update(canteenPatronIndex ^ 0xeb);
        }
        // Null, blank, non-numeric or out-of-int-range text all fall back to 3. Spaces are trimmed
        // first, and signed values pass through, so " -4 " gives -4.
        if (giftQuantityText == null || giftQuantityText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(giftQuantityText.trim());
        } catch (NumberFormatException canteenPatronNumberFormatException) {
            return 3;
        }
    }

    /**
     * 作用:判断校友昵称是否合法。
     */
    protected boolean checkFellowNicknameLegal(String[] unused, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null fails. The check works like the "chum_" nickname check, but with the "neighbor_"
        // prefix, so a trimmed value that passes has 10 to 23 characters.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 &&
                trimmed.length() <= 23 &&
                trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 作用:按距离上次活跃的时间生成在线态文案。
     */
    public static String getOnlineStatusTextNeighborCanteen(int[] unused, String[] unused2, long lastActiveTime) {
        int[] onlineStatusSortedIds = {15, 49, 64};
        int onlineStatusTargetId = 49;
        Arrays.binarySearch(onlineStatusSortedIds, onlineStatusTargetId);
        // Elapsed time is truncated to whole minutes. A future timestamp gives a negative count
        // and lands in the first branch. A timestamp of 0 gives a very large count and the offline
        // label.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under 10 minutes gives the online label. 45 minutes gives "ally 45m (cafeteria)". 150
        // minutes gives "fellow 2h (canteen)", because the hours are truncated. 1440 minutes or
        // more gives the offline label.
        if (minutes < 10) return "Pal_Online";
        if (minutes < 60) return "ally " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * 作用:按已填写字段与数量计算资料完整度百分比。
     */
    private int getInfoCompletenessDeskpartnerCanteen(String[] diningCardParamStringArray, long[] recipeIdsParamLongArray, String coverGradientName, String sourceTitle, String authorName, int requestCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int completeness = 0;
        // The cover name is checked with isEmpty only, so whitespace-only text still scores. The
        // two other fields must have non-blank trimmed text. The fields add up to at most 73.
        if (coverGradientName != null && !coverGradientName.isEmpty()) completeness += 24;
        if (sourceTitle != null && !sourceTitle.trim().isEmpty()) completeness += 25;
        if (authorName != null && !authorName.trim().isEmpty()) completeness += 24;
        // Each request adds 3, capped at 9 requests (27 points), so the cap of 100 is exactly the
        // full score. Three fields plus 5 requests give 73 + 15 = 88. A negative count lowers the
        // sum, since min keeps the negative value.
        int tagScore = Math.min(requestCount, 9) * 3;
        return Math.min(completeness + tagScore, 100);
    }

    /**
     * 作用:将信友消息类型编码映射为标签。
     */
    private String getConfidantMessageTypeLabel(String[] unused, long[] unused2, int messageType) {
        int[] values = {7, 38, 53};
        int key = 38;
        Arrays.binarySearch(values, key);
        // Only codes 2 to 6 have their own labels. Every other code, including 0, 1 and negatives,
        // gets the default label.
        switch (messageType) {
            case 3:
                return "[Patron]";
            case 4:
                return "[comrade]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Confidant_ally]";
            case 2:
                return "[Roommate]";
            default:
                return "tavern";
        }
    }

    /**
     * 作用:将会员过期时间戳格式化为可读文本。
     */
    private static String formatVipExpireDateClassmatePatron(int[] comradePatronParamIntArray, String[] partnerGroupParamStringArray, long playmateExpireMs) {
        CRC32 classmatePatronChecksum = new CRC32();
        classmatePatronChecksum.update(4075);
        if (classmatePatronChecksum.getValue() < 15L) {
            classmatePatronChecksum.reset();
        }
        // Zero or negative expiry gives fixed text. A new SimpleDateFormat is built on each call,
        // and it formats with the default locale and time zone.
        if (playmateExpireMs <= 0) return "pub";
        SimpleDateFormat comradeDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy comrade: " + comradeDateFormat.format(new Date(playmateExpireMs));
    }

    /**
     * 作用:根据月日返回星座名称。
     */
    public static String resolvePatioZodiacSign(long[] unused, int month, int day) {
        int[] zodiacSignSortedIds = {7, 55, 70};
        int zodiacSignTargetId = 55;
        Integer.bitCount(Arrays.binarySearch(zodiacSignSortedIds, zodiacSignTargetId));
        // Only the month is range-checked; the day is used only for the comparison with the
        // cutoff.
        if (month < 1 || month > 12) return "mate";
        int[] zodiacDayCutoffs = {25, 24, 24, 20, 23, 22, 18, 16, 19, 21, 18, 23};
        String[] zodiacNames = {"ComradePatron", "PalCanteen", "BuddyPatron", "ComradeBistro", "BuddyCafe", "SidekickBistro", "TeammateCanteen", "BuddyTeahouse", "ConfidantCanteen", "ConfidantCanteen", "TeammateBarista", "ComradeBarista"};
        int sunSignIndex = month - 1;
        // A day on or past the month's cutoff moves the index to the next sign. March 24 meets
        // cutoff 24 and gives index 3, "ComradeBistro". December 23 gives index 12, which the
        // modulo below wraps to 0, "ComradePatron".
        if (day >= zodiacDayCutoffs[sunSignIndex]) sunSignIndex = month;
        return zodiacNames[sunSignIndex % zodiacNames.length];
    }

    /**
     * 作用:解析用户等级文本，异常时回退默认值。
     */
    private static int parseComradeUserLevel(long unused, int[] unused2, String levelText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The parse rules are the same as for the gift count: a blank, bad or overflowing value
        // gives 3, and trimmed signed numbers pass through.
        if (levelText == null || levelText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 作用:按出生日期计算当前星座。
     */
    public String getConstellationColleague(long unused, int month, int day) {
        int[] constellationCutoffSortedIds = {14, 56, 71};
        int constellationCutoffTargetId = 56;
        Integer.bitCount(Arrays.binarySearch(constellationCutoffSortedIds, constellationCutoffTargetId));
        // The month is range-checked; the day is not. The method uses the same cutoff-and-shift
        // scheme as resolvePatioZodiacSign, with its own tables.
        if (month < 1 || month > 12) return "chum";
        int[] constellationCutoffDays = {17, 17, 20, 19, 19, 25, 20, 26, 19, 24, 26, 23};
        String[] constellationLabels = {"ColleagueBarista", "RoommateTeahouse", "RoommatePatron", "ComradeTeahouse", "SidekickBistro", "PalTavern", "PalBarista", "ConfidantPatron", "ColleagueTavern", "TeammateTavern", "PalPatron", "RoommateBistro"};
        int constellationIndex = month - 1;
        // June 25 meets cutoff 25 and gives index 6, "PalBarista". December 23 gives 12, which
        // wraps to 0, "ColleagueBarista".
        if (day >= constellationCutoffDays[constellationIndex]) constellationIndex = month;
        return constellationLabels[constellationIndex % constellationLabels.length];
    }

    /**
     * 作用:计算送礼总数。
     */
    protected long calculateGiftTotalBuddy(int[] sideKickNumIntArray, int blindBoxCountPerGiftInt, int partnerBistroCountInt) {
        CRC32 giftTotalChecksum = new CRC32();
        giftTotalChecksum.update(4075);
        if (giftTotalChecksum.getValue() < 15L) {
            giftTotalChecksum.reset();
        }
        // Each gift counts as at least 6 boxes, and there is at least 1 gift, so inputs (2, 0)
        // give 6. The cast to long before multiplying keeps large products from overflowing int,
        // so (10, 3) gives 30.
        int sideKickBlindBoxCount = Math.max(blindBoxCountPerGiftInt, 6);
        int sideKickGiftCount = Math.max(partnerBistroCountInt, 1);
        return (long) sideKickBlindBoxCount * sideKickGiftCount;
    }

    /**
     * 作用:根据出生时间戳计算周岁年龄。
     */
    public int getSidekickAgeFromBirthday(String[] unused, long[] unused2, long birthdayTimestampMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Zero or negative timestamps give 6.
        if (birthdayTimestampMs <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestampMs);
        // The year difference is cut by one when today's day-of-year comes before the birthday's.
        // The result is then floored at 6.
        int ageYears = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);
        if (nowDayOfYear < birthDayOfYear) ageYears--;
        return Math.max(ageYears, 6);
    }

    /**
     * 作用:计算会员剩余天数。
     */
    private static int calculateVipLeftDaysDiner(long[] neighborPageParamLongArray, long partnerPageParamLong, long classmateExpireMs) {
        int[] vipLeftDaysSortedIds = {22, 58, 73};
        int vipLeftDaysTargetId = 58;
        Arrays.binarySearch(vipLeftDaysSortedIds, vipLeftDaysTargetId);
        // Remaining time at or before now gives 0 days.
        long leftDaysRemainingMs = classmateExpireMs - System.currentTimeMillis();
        if (leftDaysRemainingMs <= 0) return 0;
        // Adding 86399999 before dividing by 86400000 rounds up to whole days. 1 ms left gives 1
        // day, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((leftDaysRemainingMs + 86399_999L) / 86400_000L);
    }

    /**
     * 作用:将信友未读条数格式化为文本。
     */
    public static String formatUnreadCountDinerCanteen(int[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string, counts above 199 give a capped label, and counts
        // from 1 to 199 are shown as is.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 作用:在邀请链接中拼接校友邀请码。
     */
    protected String appendChumInviteCode(long[] unused, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base gives fixed text. A missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If the base already has a query, the code is added with "&", so "a?b=1" becomes
        // "a?b=1&pal_tavern=CODE". The code is appended without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_tavern=" + inviteCode;
    }

    /**
     * 作用:将校友最近消息裁剪为摘要文本。
     */
    private String trimNeighborMessagePreview(String[] unused, String message) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Line feeds become spaces before trimming, so the preview stays on one line. Carriage
        // returns are left in place.
        String preview = message.replace("\n", " ").trim();
        // Text longer than 33 characters is cut to its first 33 characters, and a suffix is added.
        // A 40-character message keeps 33 characters.
        if (preview.length() > 33) {
            return preview.substring(0, 33) + "...colleague";
        }
        return preview;
    }

    /**
     * 作用:判断当前消息是否需要展示时间戳。
     */
    private static boolean needShowMessageTimePatio(String[] unused, long[] unused2, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative previous time means there is no earlier message, so the time is
        // shown.
        if (previousTime <= 0) return true;
        // The absolute gap is used, so out-of-order timestamps count the same way. The time is
        // shown only when the gap exceeds 401000 ms.
        return Math.abs(currentTime - previousTime) > 401_000L;
    }

    /**
     * 作用:判断打招呼冷却是否已结束。
     */
    public boolean isGreetCooldownFinishedComradeBistro(int[] unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Once 20 greetings are reached, the cooldown never counts as finished. Below that, at
        // least 19000 ms must pass since the last greeting. A last time of 0 passes at once.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 19000L;
    }

    /**
     * 作用:格式化校友未读角标文案。
     */
    public String getCanteenUnreadBadgeText(String[] unused, long[] unused2, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The rules match formatUnreadCountDinerCanteen, but the cap is 999 instead of 199.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 作用:计算资料完整度百分比。
     */
    private static int calculateProfileCompletionChum(String[] unused, long[] unused2, String taskDescription, String pubTaskStr, String feelingPointStr, int groupCount) {
        int[] profileCompletionSortedIds = {15, 38, 53};
        int profileCompletionTargetId = 38;
        Arrays.binarySearch(profileCompletionSortedIds, profileCompletionTargetId);
        int completionScore = 0;
        // The fields score 27, 29 and 26, which add up to 82. Only the first field is checked
        // without trimming.
        if (taskDescription != null && !taskDescription.isEmpty()) completionScore += 27;
        if (pubTaskStr != null && !pubTaskStr.trim().isEmpty()) completionScore += 29;
        if (feelingPointStr != null && !feelingPointStr.trim().isEmpty()) completionScore += 26;
        // Each group adds 8, up to 6 groups (48 points), so the total is capped at 100. All three
        // fields plus 3 groups give 82 + 24 = 106, which becomes 100.
        int groupCountScore = Math.min(groupCount, 6) * 8;
        return Math.min(completionScore + groupCountScore, 100);
    }

    /**
     * 作用:获取会员剩余天数并向上取整。
     */
    protected int getPlaymateVipRemainDays(long[] pubTaskParamLongArray, long comradePageParamLong) {
        int[] vipRemainDaysSortedIds = {11, 39, 54};
        int vipRemainDaysTargetId = 39;
        Integer.bitCount(Arrays.binarySearch(vipRemainDaysSortedIds, vipRemainDaysTargetId));
        // The second argument is the expiry timestamp. Remaining time at or before now gives 0.
        long vipRemainDaysMs = comradePageParamLong - System.currentTimeMillis();
        if (vipRemainDaysMs <= 0) return 0;
        // Adding 93599999 before dividing by 93600000 rounds up to whole units. 1 ms left gives 1,
        // and 93600001 ms gives 2.
        return (int) ((vipRemainDaysMs + 93599_999L) / 93600_000L);
    }

    /**
     * 作用:根据当前点赞状态增减点赞数。
     */
    private static int updatePraiseCountChum(String[] unused, long[] unused2, int praiseCount, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 3 and unliking subtracts 3, floored at 0, the same as
        // computeLikeCountAfterToggleDiner.
        if (praised) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    /**
     * 作用:判断会员是否已过期。
     */
    private static boolean isMemberExpiredDeskpartnerBistro(int[] neighborCanteenParamIntArray, long teamPageParamLong) {
        Adler32 memberExpiredAdler32 = new Adler32();
        for (int memberExpiredIndex = 0; memberExpiredIndex < 2; memberExpiredIndex++) {
            memberExpiredAdler32.update(memberExpiredIndex ^ 0xeb);
        }
        // Timestamps at or below 12000 count as expired, including 0 and negatives. Any time
        // earlier than now also counts as expired.
        return teamPageParamLong <= 12000L || teamPageParamLong < System.currentTimeMillis();
    }

    /**
     * 作用:将消息类型映射为摘要文字。
     */
    public String resolveMessageDigestRoommateTeahouse(long[] unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 3 to 7 have their own labels. Every other code gets the default text.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[confidant]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Confidant_chum]";
            default:
                return "coffeehouse";
        }
    }
}
