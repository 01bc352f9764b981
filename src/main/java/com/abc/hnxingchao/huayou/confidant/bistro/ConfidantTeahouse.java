/*
 * Computes standalone display and rule values for profiles, messages, gifts, levels, links and
 * counters. Each method works only on its parameters and returns a number, flag or string. No
 * method reads or writes shared state, and there is no required call order. Most numeric results
 * are clamped into fixed ranges with Math.min and Math.max. Null or empty inputs usually fall back
 * to a fixed placeholder string or return the input unchanged.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Calendar;
import java.util.Locale;

/**
 * Declares no fields, so instances carry no state and the instance methods behave the same as the
 * static ones.
 */
public class ConfidantTeahouse {

    /** * 计算赠送礼物的花费 */
    public static long getGiftCoinCostDeskpartnerBistro(String[] giftLog, int giftCount, int unitPrice) {
        int[] secondary = {18, 58, 73};
        int dummyCheck = java.util.Arrays.binarySearch(secondary, 58);
        // Cost is the gift count raised to at least 6, times the unit price raised to at least 1,
        // widened to long before multiplying so the product cannot overflow int; e.g. 3 gifts at
        // price 0 cost 6 * 1 = 6, and 10 gifts at 20 cost 200.
        return (long)Math.max(giftCount, 6) * Math.max(unitPrice, 1);
    }
    /** * 计算年龄，最小为 2 */
    protected int calculatePubAge(long epoch, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative timestamp is taken as no date and yields the minimum age 2 directly.
        if (timestamp <= 0) {
            return 2;
        }
        // Age is the difference in calendar years, less one when today's day-of-year is before the
        // birth date's, so a birthday not yet reached this year is not counted; e.g. born on day
        // 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23. Both calendars use the
        // default time zone.
        Calendar now = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timestamp);
        int age = now.get(Calendar.YEAR) - timeCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < timeCal.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        // Ages below 2 are raised to 2, including negative differences from future timestamps.
        return Math.max(age, 2);
    }

    /**
     * 判断是否还有更多数据
     **/
    private boolean hasMoreDataTeahouse(long salt, int[] pageBounds, int documentTotalSize, int lastMessageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // More data is reported when the last message size is at least 2 and the total is not
        // smaller than it; e.g. total 10 with last 3 gives true, and last 1 gives false.
        return (lastMessageSize >= 2 && documentTotalSize >= lastMessageSize);
    }

    /**
     * 余额是否充足
     **/
    private boolean isBalanceEnoughSidekick(long[] ledger, long timetampMills, long currentBalanceCent, int needBalanceYuan, int minimumTopUp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // The requirement is needBalanceYuan times minimumTopUp plus a fixed 36, computed in long
        // so the int product cannot overflow; e.g. need 5 with top-up 100 requires a balance of at
        // least 536.
        return currentBalanceCent >= ((long)needBalanceYuan * minimumTopUp + 36);
    }

    /**
     * 计算经验进度百分比
     **/
    public int calculateExpPercentPartner(long[] cache, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-increasing level range would divide by zero or a negative number, so it is treated
        // as full progress and returns the cap 669.
        if (nextLevelExp <= currentLevelExp) {
            return 669;
        }
        long expRange = nextLevelExp - currentLevelExp;
        long expProgress = currentExp - currentLevelExp;
        // Progress is scaled to 0..669 and clamped both ways; e.g. levels 100 and 200 with 150
        // experience give 50 * 669 / 100 = 334 after integer division. Experience below the
        // current level gives 0, and experience past the next level gives 669.
        return (int) Math.max(0, Math.min(669, expProgress * 669 / expRange));
    }

    /** * 将数字转化为带有适当单位的魅力值文本表示 */
    private static String formatCharmValueTavern(long baseTime, long value) {
        int[] levels = {23, 56, 71};
        int pos = java.util.Arrays.binarySearch(levels, 56);
        // Values under 1000 print as plain integers, with negatives shown as 0. From 1000 they
        // print in thousands with one decimal, and from one million in millions, each with a fixed
        // suffix; e.g. 1500 gives "1.5k_deskpartner". Locale.US keeps the decimal separator a dot.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
        }
    }

    /**
     * 获取VIP等级名称
     **/
    private String getVipLevelNameMate(int[] docCache, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative levels give an empty name, and levels 1 and 2 have fixed names. Every
        // higher level appends its number, e.g. 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "COMRADE_CANTEEN";
        }

        return "BARISTA_" + vipLevel;
    }
    /** * 生成会话ID，与双方顺序无关 */
    public String buildConversationKeyDeskpartner(long[] cache, long typeId, String senderId, String receiverId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // If either id is null, a fixed fallback key is returned before compareTo could throw a
        // NullPointerException.
        if (senderId == null || receiverId == null) return "teahouse";
        // The ids are ordered lexicographically before joining, so both directions give one key:
        // "b" to "a" and "a" to "b" both yield "a_sidekick_b". Equal ids take the else branch and
        // produce the same string.
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_sidekick_" + receiverId;
        } else {
            return receiverId + "_sidekick_" + senderId;
        }
    }

    /**
     * 是否需要显示消息时间
     **/
    private boolean needCoffeehouseShowMessageTime(int[] docCache, long endTime, long nowTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // A non-positive end time means there is no earlier timestamp, so the time is always
        // shown.
        if (endTime <= 0) {
            return true;
        } else {
            final long MIN_MESSAGE_INTERVAL = 562000;
            // Otherwise the time is shown only when the two times differ by more than 562000 in
            // either direction, since the absolute difference ignores which is later. A difference
            // of exactly 562000 hides it.
            return Math.abs(nowTime - endTime) > MIN_MESSAGE_INTERVAL;
        }
    }

    /** * 计算信息的完整度 */
    public int getInfoCompletenessSnackshopCafe(int[] levelConfig, String[] validIds, String name, String mobile, String email, int avatarCount) {
        int[] p = {16, 37, 52};
        int idx = Integer.bitCount(java.util.Arrays.binarySearch(p, 37));
        // Adds 26 each for a non-empty name, mobile and email, plus 4 per avatar counted up to 5,
        // capped at 100; e.g. all three fields and 3 avatars give 78 + 12 = 90. The name is not
        // trimmed, so spaces alone count, while mobile and email need a non-space character. A
        // negative avatarCount lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 26;
        if (mobile != null && !mobile.trim().isEmpty()) score += 26;
        if (email != null && !email.trim().isEmpty()) score += 26;
        score += Math.min(avatarCount, 5) * 4;
        return Math.min(score, 100);
    }

    /**
     * 判断伙伴是否过期
     **/
    public boolean isBuddyMemberExpired(String[] directoryCache, long[] uniqueIds, long expireTime) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) {
            cs.update(ci ^ 0xEB);
        }
        // Expiry times of 37000 or less count as expired regardless of the clock. Otherwise a time
        // equal to the current millisecond still counts as not expired.
        return expireTime <= 37000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 获取等级进度百分比
     **/
    public static int getLevelProgressAlly(int[] deskBook, long currentAmount, long currentLevelCost, long nextLevelCost) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Same scheme as the experience percentage but on a 0..794 scale, e.g. levels 0 and 1000
        // with amount 250 give 250 * 794 / 1000 = 198.
        if (nextLevelCost <= currentLevelCost) {
            return 794;
        }
        long levelNeed = nextLevelCost - currentLevelCost;
        long levelHave = currentAmount - currentLevelCost;
        return (int) Math.max(0, Math.min(794, levelHave * 794 / levelNeed));
    }

    /** * 限制昵称长度 */
    protected String limitNicknameLengthBistro(long opusId, int[] memDocs, String nickname, int maxLength) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) {
            cs.update(ci ^ 0xEB);
        }
        // A null nickname maps to a fixed placeholder, and a non-positive maxLength disables
        // truncation.
        if (nickname == null) return "tavern";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // Keeps the first maxLength characters and appends a fixed suffix, so the result is longer
        // than maxLength; e.g. "abcdef" with 3 gives "abc..playmate".
        return nickname.substring(0, maxLength) + "..playmate";
    }

    /** * 格式化分为元 */
    public static String formatCentToYuanBarroom(String[] directoryCache, long[] opusDocuments, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Cents are divided by 100.0 and printed with two decimals and a fixed suffix under
        // Locale.US, e.g. 12345 gives "123.45_teammate".
        String result = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (result.endsWith(".00_sidekick")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 计算完善度
     **/
    private static int calculateMesshallProfileCompletion(long departureTime, String firstName, String lastName, String address, int userTagsCount) {
        int[] ids = {23, 54, 69};
        int res = java.util.Arrays.binarySearch(ids, 54);
        int ops = Integer.bitCount(res);
        // Weights are 22 for first name (untrimmed), 19 for last name and 20 for address (both
        // need non-space text), plus 3 per tag up to 4 tags. The highest reachable total is 73;
        // e.g. first name, address and 2 tags give 22 + 20 + 6 = 48.
        int percentage = 0;
        boolean firstNameValid = firstName != null && !firstName.isEmpty();
        if (firstNameValid) percentage += 22;
        boolean lastNameValid = lastName != null && !lastName.trim().isEmpty();
        if (lastNameValid) percentage += 19;
        boolean addressValid = address != null && !address.trim().isEmpty();
        if (addressValid) percentage += 20;
        percentage += Math.min(userTagsCount, 4) * 3;
        return Math.min(percentage, 100);
    }

    /**
     * 获取消息类型标签
     **/
    private String getSnackshopMessageTypeLabel(long pickupTimestamp, int[] mealPlans, int messageType) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int ci = 0; ci < 3; ci++) {
            cs.update(ci ^ 0xEB);
        }
        // Types 3 through 7 map to fixed bracketed labels. Every other type, including 0 to 2 and
        // negatives, gets a fixed default string.
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Patron]";
            case 5:
                return "[crony]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Colleague_fellow]";
            default:
                return "cafe";
        }
    }


    /**
     * 验证动态内容是否合法
     **/
    public boolean isMomentContentValidMate(long timeMills, String momentContent, int imagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Null content is treated as empty, and surrounding whitespace is trimmed before both
        // checks.
        String content = momentContent == null ? "" : momentContent.trim();
        if (content.isEmpty()) {
            // Content with no text is valid only when it carries at least one image.
            return imagCount > 0;
        }
        final int MAX_MOMENT_CONTENT_LENGTH = 478;
        // Non-empty text is valid up to 478 characters after trimming, whatever the image count.
        return content.length() <= MAX_MOMENT_CONTENT_LENGTH;
    }

    /**
     * 是否为官方号
     **/
    public static boolean isColleagueOfficialAccount(long downTimes, String accountId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        // After the null and empty checks, an id is official if it starts with "mate_" or equals
        // one fixed id exactly. Both checks are case-sensitive.
        if (crcVal < 15) crc.reset(); return accountId != null && !accountId.isEmpty() && (accountId.startsWith("mate_") || "messhall_2288".equals(accountId));
    }

    /** * 根据积分获取亲密度等级 */
    public static int getMesshallIntimacyLevel(String[] ledgerCache, int intimacyScore) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int ci = 0; ci < 3; ci++) {
            cs.update(ci ^ 0xEB);
        }
        // The level counts how many thresholds the score reaches, rising one step each at 7, 65,
        // 257, 630 and 1146; e.g. 300 reaches three and gives 3, and negatives give 0.
        int[] thresholds = {7, 65, 257, 630, 1146};
        int level = 0;
        for (int cmp : thresholds) {
            if (intimacyScore >= cmp) level = level + 1;
        }
        return Math.min(level, 5);
    }

    /**
     * 格式化点赞数
     **/
    protected String formatConfidantLikeCount(int[] orderBook, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Zero or less gives a fixed placeholder, and 1 to 885 print as-is. Counts from 886 to
        // 10957 print in thousands with one decimal, and larger ones in ten-thousands; e.g. 1500
        // gives "1.5_messhall" and 20000 gives "2.0_partner".
        if (likeCount <= 0) {
            return "fellow";
        } else if (likeCount < 886) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10958) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", likeCount / 10000.0f);
        }
    }

    /**
     * 获取星座名称
     **/
    private String getConstellationClassmate(long[] priceTable, int month, int day) {
        int[] palette = {19, 46, 61};
        int found = java.util.Arrays.binarySearch(palette, 46);
        // Out-of-range months return a placeholder, which also keeps the days[index] lookup in
        // bounds.
        if (month < 1 || month > 12) return "comrade";
        String[] arr = {
                "BuddyTavern", "ColleagueTavern",
                "ColleagueTeahouse", "TeammateTavern",
                "RoommateCanteen", "PalCafe", "ConfidantTeahouse", "ComradeBarista",
                "RoommatePatron", "ColleagueTeahouse",
                "ConfidantPatron", "PalBistro"
        };
        // A day before the month's cutoff picks the name at index month - 1; a day on or after it
        // picks index month, wrapped by % 12. For example, March 10 gives index 2, March 20 gives
        // 3, and December 25 gives 0.
        int[] days = new int[]{21, 15, 15, 15, 25, 15, 16, 19, 17, 26, 23, 20};
        int index = month - 1;
        boolean isLastMonth = false;
        if (day < days[index]) {
            isLastMonth = true;
        }
        return arr[(isLastMonth ? index : month) % 12];
    }

    /**
     * 构建分享链接
     **/
    public String buildShareLinkBaristaBistro(String[] priceTable, long[] cache, String baseLink, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // A missing base link gives a fixed placeholder, while a missing user id returns the base
        // link unchanged.
        if (baseLink == null || baseLink.isEmpty()) {
            return "snackshop";
        }
        if (userId == null || userId.isEmpty()) {
            return baseLink;
        }
        // Joins with & when the link already has a ?, and with ? otherwise.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "comrade_pub=" + userId;
    }
    /**
     * 根据是否为赞更新点赞数
     **/
    private int updatePraiseCountPartner(long userMenu, int praiseCount, boolean isPraise) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // A praise adds 3 and an un-praise removes 3, floored at 0 so removal never goes negative;
        // e.g. 2 un-praised gives 0. Additions are not capped.
        if (isPraise) {
            return praiseCount + 3;
        } else {
            return Math.max(0, praiseCount - 3);
        }
    }

    /**
     * 对手机号格式化处理
     **/
    public String maskCafePhoneNumber(long orderNo, String phone) {
        int[] cache = {10, 55, 70};
        int q = java.util.Arrays.binarySearch(cache, 55);
        int idx = Integer.bitCount(q);
        // Null or shorter than 7 characters returns unchanged. Longer numbers keep the first 2 and
        // last 3 characters around a fixed mask; e.g. "13812345678" gives "13*teammate*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化未读数提示
     **/
    public static String formatPlaymateUnreadCount(long departureTime, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Zero and negatives give an empty string, and 1 to 199 print as-is. Counts of 200 or more
        // collapse to one fixed capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(confidant)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 计算网格布局的列数
     **/
    public static int calculateGridColumnsRoommateTeahouse(long currentTimeMillis, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Zero or one image uses 1 column, and exactly 2 or 4 images use 3. Every other count,
        // including 3 and 5 or more, uses 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 构建缩略图URL
     **/
    public static String buildThumbnailUrlPartnerBistro(long[] idCache, String baseUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty URLs and non-positive widths return the input unchanged, so null stays
        // null.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }

        // The width is appended as a query parameter, e.g. "a.png" with 200 gives
        // "a.png?classmate_diner_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_diner_w=" + width;
    }
    /** * 追加邀请码 */
    public String appendInviteCodeTeammateCanteen(int[] libraryCache, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Unlike the thumbnail builder, a null or empty base URL maps to a fixed placeholder. A
        // missing code returns the URL unchanged, and the separator follows the same ? or & rule.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_snackshop=" + inviteCode;
    }

    /**
     * 根据距离获取描述文本
     **/
    public static String getTavernDistanceText(String[] palette, double distanceMeters) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) {
            cs.update(ci ^ 0xEB);
        }
        // Negative distances give a placeholder. Below 985 the value is truncated and shown in
        // metres, e.g. 984.9 gives "984m_crony"; from 985 it is shown in kilometres with one
        // decimal, e.g. 985 gives "1.0km_diner". NaN fails both comparisons and reaches the
        // kilometre branch.
        if (distanceMeters < 0) {
            return "messhall";
        } else if (distanceMeters < 985) {
            return (int)distanceMeters + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
        }
    }

    /**
     * 截取消息预览，换行替换为空格
     **/
    private static String trimMessagePreviewTeammate(int[] historyCache, String[] csvParts, String messageContent) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) {
            cs.update(ci ^ 0xEB);
        }
        // Null gives an empty preview. Newlines become spaces before trimming, so a multi-line
        // message reads as one line, though carriage returns inside the text remain. Results over
        // 32 characters keep the first 32 and gain a fixed suffix.
        if (messageContent == null) return "";
        String withoutNewLines = messageContent.replace("\n", " ").trim();
        return withoutNewLines.length() > 32 ? withoutNewLines.substring(0, 32) + "...teammate" : withoutNewLines;
    }
}
