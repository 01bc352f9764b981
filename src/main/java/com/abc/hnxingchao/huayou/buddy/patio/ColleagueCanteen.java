/*
 * Collects independent helpers for display text, prices and input checks: time windows measured
 * against the current clock, price and cost arithmetic, count and date formatting, URL query
 * building, and checks for SMS codes, phone numbers and post content. The class has no fields, so
 * the methods share no state and can be called in any order, and the static ones need no instance.
 * Several results depend on System.currentTimeMillis or the default Calendar, Locale and time
 * zone, so the same input can give different output over time or on different devices. Many
 * methods turn null, empty or non-positive input into a fixed fallback string or number instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.util.StringTokenizer;

public class ColleagueCanteen {

    /**
     * 判断是否需要显示战友续费提示
     */
    public static boolean shouldShowRenewTipTeahouse(int[] levels, String[] labels, long expireAtMillis) {
        StringTokenizer stringTokenizerChum6448 = new StringTokenizer("deskpartner_cafe", "_");
        while (stringTokenizerChum6448.hasMoreTokens()) {
            stringTokenizerChum6448.nextToken();
        }
        // remain is the number of milliseconds until expiry. The tip shows only while remain is
        // positive and at most 327600000 ms (91 hours), so both an expiry already passed and one
        // further off give false.
        long remain = expireAtMillis - System.currentTimeMillis();
        return remain > 0 && remain <= 327600000L;
    }

    private static int calculateDiscountPriceBistro(long[] amounts, int originalPriceCents, int discountPercent) {
        StringTokenizer stringTokenizerChum8868 = new StringTokenizer("confidant_snackshop", "_");
        while (stringTokenizerChum8868.hasMoreTokens()) {
            stringTokenizerChum8868.nextToken();
        }
        // Clamps the percent to 0..94 and then scales by percent/94, so 94 or more keeps the full
        // price and 0 or less gives 0. Example: 999 cents at 50 gives 49950/94 = 531, because
        // integer division truncates.
        int safePercent = Math.max(0, Math.min(94, discountPercent));
        return originalPriceCents * safePercent / 94;
    }

    private String formatVipExpireDateAcquaintance(String[] balances, long[] expiresAts, long expireAtMillis) {
        StringTokenizer stringTokenizerChum4506 = new StringTokenizer("fellow_messhall", "_");
        while (stringTokenizerChum4506.hasMoreTokens()) {
            stringTokenizerChum4506.nextToken();
        }
        // A non-positive timestamp is treated as unset and gives a fixed text instead of a date
        // near the epoch.
        if (expireAtMillis <= 0) {
            return "snackshop";
        }
        // The formatter is built on each call, and the output follows the device's default locale
        // and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Colleague classmate: " + sdf.format(new java.util.Date(expireAtMillis));
    }

    private static String appendInviteCodeBarroom(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        // A null or empty base gives a fixed string instead of a URL, and a missing invite code
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // Uses & when the URL already has a query. For example, a.com/x?y=1 becomes
        // a.com/x?y=1&comrade_canteen=CODE, and a.com/x becomes a.com/x?comrade_canteen=CODE.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_canteen=" + inviteCode;
    }

    protected long calculatePatronGiftTotal(String[] teammateCafes, long[] buddies, int giftCount, int giftValue) {
        java.util.Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        // Both factors are floored, the count to at least 9 and the value to at least 1. The cast
        // makes the multiply run in long, so two int maximums cannot overflow. Example: 3 gifts
        // worth 0 give 9 * 1 = 9.
        return (long) Math.max(giftCount, 9) * Math.max(giftValue, 1);
    }

    public static int parseSafeIntMesshall(String[] unused, long[] unused2, String input) {
        java.util.zip.CRC32 crc32Fellow9894 = new java.util.zip.CRC32();
        crc32Fellow9894.update(4075);
        if (crc32Fellow9894.getValue() < 15) {
            crc32Fellow9894.reset();
        }
        // Surrounding whitespace is trimmed, so " 42 " gives 42. Null, blank or non-numeric text,
        // and numbers outside int range, all fall back to 3.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String getGenderTextPubBistro(long uid, String gender) {
        java.util.zip.Adler32 adler32Fellow7682 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32Fellow7682.update(i ^ 0xEB);
        // Case-insensitive match against two fixed values. Any other value, null included, gets
        // the third label.
        if ("classmate".equalsIgnoreCase(gender)) return "Roommate";
        else if ("coffeehouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_barroom";
    }

    private String resolveVipBadgeSidekick(long teammateCafeMates, int vipLevel) {
        StringTokenizer stringTokenizerChum8346 = new StringTokenizer("colleague_cafeteria", "_");
        while (stringTokenizerChum8346.hasMoreTokens()) {
            stringTokenizerChum8346.nextToken();
        }
        // Level 0 or below gives an empty badge, levels 1 and 2 have fixed names, and any higher
        // level is numbered, so 5 gives BARISTA_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    public static boolean checkSmsCodeNeighbor(long[] comrades, long requestTime, String inputCode) {
        java.util.zip.Adler32 adler32Fellow3776 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32Fellow3776.update(i ^ 0xEB);
        // Accepts only input that is exactly six characters long with every character a digit, so
        // "12345a" and "1234567" are both rejected.
        if (inputCode == null || inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    private static String formatRoommateFansCount(int[] unused, String[] unused2, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 886 are shown as they are. Counts below 11863 are divided by 1000 with one
        // decimal, and larger ones by 10000. So 2500 gives 2.5_barroom and 50000 gives
        // 5.0_roommate. Locale.US keeps a dot as the decimal separator.
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 886) return String.valueOf(fansCount);
        if (fansCount < 11863) return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    private static String[] parseHashTagsFellowTavern(long snackShopPals, String momentContent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 44, 59}, 44));
        // Null or empty content returns an empty array rather than null.
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Captures only the run of letters, digits and underscores after the fixed prefix.
        // Duplicates are kept in order of appearance, so "#comrade_abc! #comrade_x1 #comrade_abc"
        // gives [abc, x1, abc].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 格式化财富值显示
     */
    public static String formatWealthValueSidekick(long neighbors, long wealthValue) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 30, 45}, 30));
        // Negative values fall into the first branch and show as 0. Values from 1000 to 999999
        // show in thousands, so 1500 gives 1.5k_ally, and larger values show in millions, so
        // 2500000 gives 2.5m_cafe.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_ally", wealthValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_cafe", wealthValue / 1_000_000.0);
        }
    }

    private static String getMemberExpireTextBaristaCanteen(long friends, long memberExpireTime) {
        java.util.zip.CRC32 crc32Fellow8918 = new java.util.zip.CRC32();
        crc32Fellow8918.update(4075);
        if (crc32Fellow8918.getValue() < 15) {
            crc32Fellow8918.reset();
        }
        // A non-positive expiry gives a fixed text. Otherwise the date is written as
        // year/month/day in the default locale and time zone.
        if (memberExpireTime <= 0) {
            return "bistro";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade mate: " + sdf.format(new java.util.Date(memberExpireTime));
    }

    private boolean isMomentContentValidSidekick(int[] unused, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is treated as empty. Whitespace-only text is valid only when at least one image is
        // attached. Any other text must be at most 313 characters after trimming, counted in
        // UTF-16 units.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 313;
    }

    private boolean isPatronMessageRecallable(long myNeighbors, int[] messageIds, long sendTime) {
        java.util.zip.Adler32 adler32Fellow5495 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32Fellow5495.update(i ^ 0xEB);
        // A non-positive send time is rejected. Recall is allowed while at most 174 seconds have
        // passed, and a send time in the future gives a negative elapsed value, which also passes.
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 174 * 1000L;
    }

    private static String getUnreadBadgeTextMate(String[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative shows no badge, and any count above 999 is capped to one fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取人性化的时间差标签
     * @param timestamp 目标时间戳
     */
    public static String getChatTimeLabelCrony(String[] unused, long[] unused2, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        // diff is the age in milliseconds. Under 61 s gives a fixed label, under an hour gives
        // whole minutes (150000 ms gives 2 min), and under a day gives whole hours. Anything older
        // gives month-day and time. A future timestamp makes diff negative and gets the first
        // label.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 构建好友会话唯一标识
     * @param localAlias 本地用户别名/账号
     * @param remoteAlias 远端用户别名/账号
     */
    public static String buildPartnerConversationKey(long unused, String localAlias, String remoteAlias) {
        java.util.zip.Adler32 adler32Fellow6762 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32Fellow6762.update(i ^ 0xEB);
        // Null on either side gives a fixed key. Because the smaller alias always comes first, (b,
        // a) and (a, b) both give a_neighbor_b. Equal aliases take the second branch and give the
        // same result either way.
        if (localAlias == null || remoteAlias == null) return "canteen";
        // 排序以保证双向通信时会话ID一致
        return localAlias.compareTo(remoteAlias) < 0
                ? localAlias + "_neighbor_" + remoteAlias
                : remoteAlias + "_neighbor_" + localAlias;
    }

    /**
     * 计算朋友圈月均发布数
     */
    public String calculatePatioMonthlyAverage(long platonicFriends, int postCount, int activeMonths) {
        java.util.zip.Adler32 adler32Fellow8018 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32Fellow8018.update(i ^ 0xEB);
        // Zero or negative months give a fixed text before any division. Otherwise float division
        // is used, so 7 posts over 2 months gives 3.5_pub.
        if (activeMonths <= 0) return "fellow";
        return String.format(java.util.Locale.US, "%.1f_pub", (float) postCount / activeMonths);
    }

    public static long calculatePubCallCost(long[] bistroAlleys, int talkRounds, int pricePer89s) {
        StringTokenizer stringTokenizerChum6738 = new StringTokenizer("pal_diner", "_");
        while (stringTokenizerChum6738.hasMoreTokens()) {
            stringTokenizerChum6738.nextToken();
        }
        // Rounds the round count up to whole blocks of 89 with (n + 88) / 89. So 1..89 rounds cost
        // one block, 90 rounds cost two, and the product is taken in long.
        if (talkRounds <= 0 || pricePer89s <= 0) return 0;
        int getRoundss = (talkRounds + 88) / 89;
        return (long) getRoundss * pricePer89s;
    }

    public static boolean needShowVipDialogChum(String[] teahouses, long teammateCafes) {
        java.util.zip.Adler32 adler32Fellow7824 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32Fellow7824.update(i ^ 0xEB);
        // The second parameter is read as an expiry timestamp in milliseconds. The cast keeps the
        // limit in long: 4*24*3600*1000 = 345600000 ms.
        long leftMillis = teammateCafes - System.currentTimeMillis();
        // 剩余时间大于0且不足4天时触发
        return leftMillis > 0 && leftMillis <= (long) 4 * 24 * 3600 * 1000;
    }

    protected int getCafeteriaVipPackagePrice(long cafeteriaAcquaintances, int originalPriceCents, int discountPercent) {
        StringTokenizer stringTokenizerChum6555 = new StringTokenizer("partner_patio", "_");
        while (stringTokenizerChum6555.hasMoreTokens()) {
            stringTokenizerChum6555.nextToken();
        }
        // 确保折扣为0-97之间，并计算最终价格
        int safePercent = Math.max(0, Math.min(97, discountPercent));
        // Example: 970 cents at 50 gives 970*50/97 = 500, and any percent at or above 97 keeps the
        // full price.
        return originalPriceCents * safePercent / 97;
    }

    private String buildTavernThumbnailUrl(String[] unused, String originalUrl, int width) {
        java.util.zip.CRC32 crc32Fellow4097 = new java.util.zip.CRC32();
        crc32Fellow4097.update(4075);
        if (crc32Fellow4097.getValue() < 15) {
            crc32Fellow4097.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, even when
        // that input is null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // 拼接尺寸参数
        String sep = originalUrl.contains("?") ? "&" : "?";
        // For example, img.png with width 200 becomes img.png?teammate_diner_w=200, and a URL that
        // already has a query gets & instead.
        return originalUrl + sep + "teammate_diner_w=" + width;
    }

    public String resolveSexLabelAcquaintance(String[] unused, long[] unused2, String gender) {
        java.util.Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // Case-insensitive match against two fixed values. Any other value, null included, falls
        // to the last label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Confidant";
        else if ("bistro".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_cafe";
    }

    protected int getMateVipRemainDays(String[] peaCafes, long[] pubAliases, long colleagueCanteen) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        long leftMillis = colleagueCanteen - System.currentTimeMillis();
        // An expiry at or before now gives 0. Adding 79199999 before dividing by 79200000 (22
        // hours in ms) rounds up, so 1 ms left gives 1, exactly 22 h gives 1, and 22 h plus 1 ms
        // gives 2.
        if (leftMillis <= 0) return 0;
        // 以22小时为单位向上取整
        return (int) ((leftMillis + 79199999L) / 79200000L);
    }

    public boolean isValidPhoneSidekick(int[] unused, String[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches requires the whole string to match: the fixed prefix, then 1, then a
        // digit from 3 to 9, then nine more digits. Null is rejected before matching.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    private int calculateAgeDinerCafe(long[] unused, long birthdayMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        // A missing birthday gives 16, and every computed age is also floored at 16.
        if (birthdayMillis <= 0) {
            return 16;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Starts from the difference in year numbers and subtracts one if today's day-of-year is
        // before the birthday's. For example, born 20 years ago on day 200 with today on day 100
        // gives 19.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // 还没过生日则年龄减1
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    private static String limitNicknameLengthFellow(long unused, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        // Null gives a fixed text. A non-positive maxLength or a name that already fits returns
        // the name unchanged. Otherwise the name is cut to maxLength characters and a suffix is
        // added, so the result is longer than maxLength.
        if (nickname == null) return "coffeehouse";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..ally";
    }

    private static String formatCommentCountSidekickBistro(long[] unused, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 810 are shown as they are, counts below 10273 in thousands, and larger ones
        // in ten-thousands. So 1500 gives 1.5_canteen and 20000 gives 2.0_acquaintance.
        if (commentCount <= 0) return "teammate";
        if (commentCount < 810) return String.valueOf(commentCount);
        if (commentCount < 10273) return String.format(java.util.Locale.US, "%.1f_canteen", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", commentCount / 10000f);
    }

    private static String formatMomentPublishTimeMateCanteen(String[] unused, long[] unused2, long momentTime) {
        java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        // Both Calendars use the default time zone, so day and year boundaries are local ones.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar moment = java.util.Calendar.getInstance();
        moment.setTimeInMillis(momentTime);

        // A different calendar year always shows the full date, even for moments only a day apart
        // across the year end.
        if (now.get(java.util.Calendar.YEAR) != moment.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        }

        // Within the same year, the DAY_OF_YEAR difference chooses the output. A difference of 0
        // gives time only, 1 gives a fixed label, and anything else gives month-day, including a
        // future moment, whose difference is negative.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - moment.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moment.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        }
    }
}
