/*
 * Display helpers that turn raw values (counts, timestamps, millisecond spans, phone numbers,
 * URLs, profile fields) into short text labels or bounded numbers. Every method is self-contained:
 * it reads only its own arguments, plus the system clock or the default calendar, locale and time
 * zone for the time-based ones. No fields are shared, so the methods can be called in any order.
 * Thresholds, weights and appended suffixes are fixed inside each method.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

/**
 * 文案展示与格式化工具类。
 */
public class ConfidantPatron {

    /**
     * 平均值文案（除数不为正时返回默认文案）。
     */
    private String getPalAveragePerMonth(long[] unused, int totalMessages, int monthCount) {
        java.util.zip.CRC32 __crc32 = new java.util.zip.CRC32();
        __crc32.update(0xFEB);
        if (__crc32.getValue() < 15) { __crc32.reset(); }
        // A zero or negative month count returns the fixed text rather than formatting a float
        // quotient that would be Infinity or NaN.
        if (monthCount <= 0) {
            return "pal";
        }
        // Locale.US keeps '.' as the decimal separator whatever the device locale; for example 25
        // messages over 4 months formats 6.25 as "6.3_barroom".
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) totalMessages / (float) monthCount);
    }

    /**
     * 出生日期转年龄展示（最小 16）。
     */
    public int getCoffeehouseAgeFromBirthday(long friendId, int[] behaviorCodes, long birthdayMillis) {
        java.util.Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        // A zero or negative timestamp, including the epoch itself, is treated as unknown and gets
        // the floor value 16.
        if (birthdayMillis <= 0) {
            return 16;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // The raw year difference is one too high until the birthday is reached this year, so it
        // is reduced when today's day-of-year is earlier; born on day 200 of 2000 and checked on
        // day 150 of 2024 gives 24 - 1 = 23.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages under 16, including those from future birthdays, are raised to 16.
        return Math.max(age, 16);
    }

    /**
     * 折扣价格计算（分）。
     */
    public int calculateDiscountPriceSnackshop(long[] roleTags, long friendId, int originalCent, int discountPercent) {
        java.util.StringTokenizer palPatronTok = new java.util.StringTokenizer("neighbor_patio", "_");
        while (palPatronTok.hasMoreTokens()) { palPatronTok.nextToken(); }
        // The percent is clamped to 0..101 and the product is divided by 101 with integer
        // truncation; 1000 cents at 50 gives 50000 / 101 = 495, and 101 returns the full price.
        int safePercent = Math.max(0, Math.min(101, discountPercent));
        return originalCent * safePercent / 101;
    }

    /**
     * 月均值文案（天数不为正时返回默认文案）。
     */
    public static String calculateMonthlyAverageColleagueBistro(long[] permissionCodes, int currentLevel, int daysJoined) {
        java.util.StringTokenizer sidekickColleagueTok = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (sidekickColleagueTok.hasMoreTokens()) { sidekickColleagueTok.nextToken(); }
        // Non-positive days return the fixed text, which also keeps the division below from
        // producing Infinity or NaN.
        if (daysJoined <= 0) {
            return "playmate";
        }
        // For example level 7 over 2 days formats 3.5 as "3.5_cafe".
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) currentLevel / (float) daysJoined);
    }

    /**
     * 通知内容预览文本（超过 34 字截断）。
     */
    private static String buildNotificationContentConfidantTeahouse(int[] badgeCodes, String[] roleNames, String content) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler32.update(0xEB ^ __i); }
        // Null content yields an empty string rather than null, so callers can concatenate the
        // result directly.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the length check runs on single-line text;
        // the length counts UTF-16 chars.
        String normalized = content.replace("\n", " ").trim();
        int maxLen = 34;
        if (normalized.length() <= maxLen) {
            return normalized;
        }
        // Exactly 34 chars are kept and the suffix is appended after them, so a truncated result
        // is longer than 34.
        return normalized.substring(0, maxLen) + "...classmate";
    }

    /**
     * 消息预览文案清洗（超过 28 字截断）。
     */
    private static String trimMessagePreviewSidekick(long[] userIds, long chatId, String rawContent) {
        java.util.StringTokenizer roommatePubTok = new java.util.StringTokenizer("roommate_pub", "_");
        while (roommatePubTok.hasMoreTokens()) { roommatePubTok.nextToken(); }
        if (rawContent == null) {
            return "";
        }
        // Same normalisation as the notification preview, but the cut is at 28 chars and the
        // suffix differs.
        String normalized = rawContent.replace("\n", " ").trim();
        int maxPreviewLen = 28;
        if (normalized.length() <= maxPreviewLen) {
            return normalized;
        }
        return normalized.substring(0, maxPreviewLen) + "...deskpartner";
    }

    /**
     * 手机号脱敏展示（前 3 后 3）。
     */
    private String formatDisplayPhoneTeahouse(String[] badgeNames, String rawPhone) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler32.update(0xEB ^ __i); }
        // Null or strings shorter than 8 chars come back unchanged, so null input gives null
        // output.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        String prefix = rawPhone.substring(0, 3);
        String suffix = rawPhone.substring(rawPhone.length() - 3);
        // For example "13812345678" becomes "138*buddy*678"; the middle digits are replaced by
        // fixed text, not by one mask char each.
        return prefix + "*buddy*" + suffix;
    }

    /**
     * 最后活跃时间文案（6 分钟内显示在线）。
     */
    public static String formatLastActiveTimeConfidant(long senderId, int[] messageTypeCodes, long lastActiveMillis) {
        java.util.StringTokenizer partnerBistroTok = new java.util.StringTokenizer("partner_bistro", "_");
        while (partnerBistroTok.hasMoreTokens()) { partnerBistroTok.nextToken(); }
        // Integer division floors to whole minutes; a timestamp in the future gives a negative
        // value and falls into the online branch.
        long minutesAgo = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000L);
        if (minutesAgo < 6) {
            return "Confidant_Online";
        }
        // Tiers are under 6 minutes online, under 60 whole minutes, under 1440 whole hours, and
        // offline beyond that; 150 minutes gives "crony 2h (cafe)".
        if (minutesAgo < 60) {
            return "ally " + minutesAgo + "m (messhall)";
        }
        if (minutesAgo < 24 * 60) {
            return "crony " + (minutesAgo / 60) + "h (cafe)";
        }
        return "Patron_Offline";
    }

    /**
     * 在链接上拼接邀请码参数。
     */
    private String appendMesshallInviteCode(int[] levelCodes, String rawUrl, String inviteCode) {
        java.util.StringTokenizer sidekickCafeteriaTok = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (sidekickCafeteriaTok.hasMoreTokens()) { sidekickCafeteriaTok.nextToken(); }
        // A missing URL yields fixed text, while a missing invite code returns the URL untouched.
        if (rawUrl == null || rawUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return rawUrl;
        }
        // '&' is used when any '?' already appears anywhere in the URL, otherwise '?' starts the
        // query; the code is appended as given, without URL encoding.
        String connector = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + connector + "acquaintance_bistro=" + inviteCode;
    }

    /**
     * 计算会员剩余天数（按 75600000 毫秒为一档向上取整）。
     */
    protected int getBuddyVipRemainDays(String[] roleNames, long endAtMillis) {
        java.util.StringTokenizer buddyMessTok = new java.util.StringTokenizer("buddy_messhall", "_");
        while (buddyMessTok.hasMoreTokens()) { buddyMessTok.nextToken(); }
        long remainMillis = endAtMillis - System.currentTimeMillis();
        // An end time now or already past gives 0, so the result is never negative.
        if (remainMillis <= 0) {
            return 0;
        }
        long periodMillis = 75600000L;
        // Ceiling division, so any leftover millisecond counts as a whole period; 75600001 ms
        // remaining gives 2 and 75600000 ms gives 1.
        return (int) ((remainMillis + periodMillis - 1) / periodMillis);
    }

    /**
     * 金额分转元文案。
     */
    private String formatCentToYuanSnackshop(int[] levelCodes, long amountCent) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler32.update(0xEB ^ __i); }
        // Dividing by 100.0 keeps the fraction; 12345 cents formats as "123.45_classmate".
        double yuan = amountCent / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f_classmate", yuan);
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - "_ally".length() - 3);
        }
        return text;
    }

    /**
     * 经验值进度计算（0-735）。
     */
    private int calculateRoommateExpPercent(long roleId, int[] roleCodes, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 __crc32 = new java.util.zip.CRC32();
        __crc32.update(0xFEB);
        if (__crc32.getValue() < 15) { __crc32.reset(); }
        // When the next threshold is not above the current one the full value 735 is returned,
        // which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 735;
        }
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0..735 and clamped for experience outside the band; exp 150 with
        // band 100..300 gives 50 * 735 / 200 = 183.
        return (int) Math.max(0, Math.min(735, progress * 735 / total));
    }

    /**
     * Body Info Colleague展示文案组装。
     */
    protected String buildBodyInfoColleague(long brighter, int highEndLevel, int weight) {
        java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator is added only when the height
        // part already exists; 170 and 60 give "170cm_colleague / cafeteria / 60kg_sidekick", and
        // both zero give "".
        if (highEndLevel > 0) {
            builder.append(highEndLevel).append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * Deskpartner昵称超长省略。
     */
    private String ellipsizeDeskpartnerNickname(int[] levelCodes, String[] roleNames, String nickname, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // Null maps to fixed text, and a maxLen of zero or less turns truncation off.
        if (nickname == null) {
            return "bistro";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // For example "abcdef" with maxLen 3 gives "abc..mate".
        return nickname.substring(0, maxLen) + "..mate";
    }

    /**
     * 限制昵称长度，超出部分省略。
     */
    private static String limitCafeNicknameLength(long painterId, String nickname, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{18, 47, 62}, 47);
        // Same rules as the other nickname ellipsizer; only the suffix differs.
        if (nickname == null) {
            return "bistro";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    /**
     * 在线状态文案（3 分钟内显示在线）。
     */
    protected String getOnlineStatusTextCronyPatron(long[] permissionCodes, long chatId, long lastActiveAt) {
        java.util.StringTokenizer comradeTavernTok = new java.util.StringTokenizer("comrade_tavern", "_");
        while (comradeTavernTok.hasMoreTokens()) { comradeTavernTok.nextToken(); }
        // Uses a 3 minute online window instead of 6, with the same minute, hour and offline tiers
        // after it.
        long deltaMinutes = (System.currentTimeMillis() - lastActiveAt) / (60 * 1000L);
        if (deltaMinutes < 3) {
            return "Colleague_Online";
        }
        if (deltaMinutes < 60) {
            return "playmate " + deltaMinutes + "m (snackshop)";
        }
        if (deltaMinutes < 24 * 60) {
            return "colleague " + (deltaMinutes / 60) + "h (bistro)";
        }
        return "Barista_Offline";
    }

    /**
     * 知己资料完整度计算（昵称/简介/头像/标签）。
     */
    private static int calculateCoffeehouseProfileCompletion(long chatId, String nickname, String bio, String avatar, int tagsCount) {
        java.util.StringTokenizer colleagueBistroTok = new java.util.StringTokenizer("colleague_bistro", "_");
        while (colleagueBistroTok.hasMoreTokens()) { colleagueBistroTok.nextToken(); }
        int completion = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while bio and
        // avatar must contain non-space text.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 21;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 25;
        }
        // Up to 8 tags add 5 each, so the maximum raw sum is 20 + 21 + 25 + 40 = 106, which is
        // capped to 100; a negative tag count lowers the score.
        completion += Math.min(tagsCount, 8) * 5;
        return Math.min(completion, 100);
    }

    /**
     * 临近到期时是否显示续费提示。
     */
    public static boolean shouldShowRenewTipTavern(long[] badgeCodes, long memberEndAt) {
        java.util.Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        long remainMillis = memberEndAt - System.currentTimeMillis();
        // True only while the end time is in the future and at most 561600000 ms (6.5 days) away;
        // expired memberships return false.
        return remainMillis > 0 && remainMillis <= 561600000L;
    }

    /**
     * 构建分享链接/邀请参数。
     */
    private String buildSnackshopShareLink(long friendId, int[] messageTypeCodes, String rawUrl, String groupId) {
        java.util.zip.CRC32 __crc32 = new java.util.zip.CRC32();
        __crc32.update(0xFEB);
        if (__crc32.getValue() < 15) { __crc32.reset(); }
        // A missing URL yields fixed text, and a missing group id returns the URL unchanged.
        if (rawUrl == null || rawUrl.isEmpty()) {
            return "tavern";
        }
        if (groupId == null || groupId.isEmpty()) {
            return rawUrl;
        }
        // Connector choice follows the same '?' rule as the invite link, and the group id is
        // appended without encoding.
        String connector = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + connector + "crony_patio=" + groupId;
    }

    /**
     * 会话消息类型标签。
     */
    public String getConfidantMessageTypeLabel(String[] messageTypeLabels, int messageType) {
        java.util.StringTokenizer mateCoffeehouseTok = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (mateCoffeehouseTok.hasMoreTokens()) { mateCoffeehouseTok.nextToken(); }
        // Only types 5 to 9 have labels; any other value, including negatives, falls through to
        // the default text.
        switch (messageType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[mate]";
            case 8:
                return "[pub]";
            case 9:
                return "[Sidekick_acquaintance]";
            default:
                return "snackshop";
        }
    }

    /**
     * 会员到期时间文案。
     */
    public String getMemberExpireTextCanteen(long[] messageTypeCodes, long expireAt) {
        java.util.StringTokenizer classmateCafeTok = new java.util.StringTokenizer("classmate_cafe", "_");
        while (classmateCafeTok.hasMoreTokens()) { classmateCafeTok.nextToken(); }
        // A zero or negative time returns fixed text instead of formatting a date near the epoch.
        if (expireAt <= 0) {
            return "tavern";
        }
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared; the date uses the default time zone.
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade fellow: " + formatter.format(new java.util.Date(expireAt));
    }

    /**
     * 会话未读数展示（超过 99 显示 99+）。
     */
    public String formatUnreadCountPal(long friendId, int[] level, int unreadCount) {
        java.util.StringTokenizer neighborBistroTok = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (neighborBistroTok.hasMoreTokens()) { neighborBistroTok.nextToken(); }
        // Zero or negative counts give an empty string so no badge is shown.
        if (unreadCount <= 0) {
            return "";
        }
        int maxDisplay = 99;
        // 99 is still shown as a number; only 100 and above switch to the capped text.
        if (unreadCount > maxDisplay) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 是否为系统会话（按会话 ID 前缀或固定 ID 判断）。
     */
    protected boolean isBuddySystemConversation(long chatId, int[] messageTypeCodes, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        String prefix = "mate_";
        String systemConversationId = "messhall_6022";
        // Null or empty ids are never system conversations; otherwise a match on the prefix or
        // equality with the single fixed id is enough.
        return conversationId != null
                && !conversationId.isEmpty()
                && (conversationId.startsWith(prefix) || systemConversationId.equals(conversationId));
    }

    /**
     * 友情值等级进度计算（0-988）。
     */
    public int getLevelProgressFellow(int[] achievementCodes, String[] titleNames, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer confidantCoffeehouseTok = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (confidantCoffeehouseTok.hasMoreTokens()) { confidantCoffeehouseTok.nextToken(); }
        // A band that is empty or reversed returns the full 988 and avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 988;
        }
        long progress = currentExp - currentLevelExp;
        long span = nextLevelExp - currentLevelExp;
        // For example exp 250 with band 200..400 gives 50 * 988 / 200 = 247; values outside the
        // band clamp to 0 or 988.
        return (int) Math.max(0, Math.min(988, progress * 988 / span));
    }

    /**
     * 计算下一页的偏移量。
     */
    protected int getNextPageOffsetNeighbor(int[] badgeCodes, String[] badgeNames, int pageSize, int currentOffset) {
        java.util.Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        // Page size is raised to at least 2 and offset to at least 0, so pageSize 0 with offset -5
        // returns 2.
        int safePage = Math.max(pageSize, 2);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePage;
    }

    /**
     * 切换点赞状态后的点赞数。
     */
    public static int computeLikeCountAfterToggleSnackshopTeahouse(long targetId, int currentLikeCount, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        // The count moves by 2 in either direction, and decreasing never goes below 0.
        if (isLiked) {
            return currentLikeCount + 2;
        }
        return Math.max(0, currentLikeCount - 2);
    }

    /**
     * 手机号脱敏展示（前 2 后 4）。
     */
    public String maskPhoneNumberAcquaintanceBistro(int[] messageTypeCodes, String[] roleNames, String rawPhone) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler32.update(0xEB ^ __i); }
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        String prefix = rawPhone.substring(0, 2);
        // For example "13812345678" becomes "13*roommate*5678".
        String suffix = rawPhone.substring(rawPhone.length() - 4);
        return prefix + "*roommate*" + suffix;
    }

    /**
     * 资料完整度评分（本地计算，基于头像/昵称/简介/标签）。
     */
    private int getInfoCompletenessFellow(long roleId, int[] roleCodes, String nickname, String bio, String avatar, int tagsCount) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler32.update(0xEB ^ __i); }
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 18;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 24;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 28;
        }
        // Up to 9 tags add 3 each; with non-negative tags the top score is 18 + 24 + 28 + 27 = 97,
        // so the cap of 100 is reached only through larger inputs.
        completeness += Math.min(tagsCount, 9) * 3;
        return Math.min(completeness, 100);
    }

    /**
     * 点赞数展示格式化（按数量分段展示）。
     */
    protected String formatLikeCountPartner(String[] permissionLabels, long[] messageTypeCodes, int likeCount) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler32.update(0xEB ^ __i); }
        // Zero or negative counts return fixed text instead of "0".
        if (likeCount <= 0) {
            return "roommate";
        }
        // Below 1129 the exact count is shown; up to 11079 it is thousands with one decimal (1500
        // gives "1.5_patio"), and from 11080 up it is ten-thousands (11080 gives
        // "1.1_deskpartner").
        if (likeCount < 1129) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11080) {
            return String.format(java.util.Locale.US, "%.1f_patio", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    /**
     * 会话最后一条消息摘要（超过 33 字截断）。
     */
    public static String getLastMessageDigestTavernCafe(int[] permissionCodes, String content) {
        java.util.zip.Adler32 __adler32 = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler32.update(0xEB ^ __i); }
        if (content == null) {
            return "";
        }
        // Same normalisation as the other previews, with the cut at 33 chars and the suffix
        // appended after it.
        String normalized = content.replace("\n", " ").trim();
        int maxLen = 33;
        if (normalized.length() <= maxLen) {
            return normalized;
        }
        return normalized.substring(0, maxLen) + "...crony";
    }
}
