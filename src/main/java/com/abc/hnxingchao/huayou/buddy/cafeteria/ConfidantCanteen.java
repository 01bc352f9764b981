/*
 * Holds standalone helpers that turn raw values into display text or yes/no checks: time gaps and
 * timestamps, masked phone numbers, money amounts, badge counts, nicknames, distances, wealth and
 * gender labels. Other helpers compute small numbers, such as a capped profile score, call and
 * gift costs, a discounted price, or integers parsed with fallback defaults. None of the methods
 * calls another, and there are no fields, so no call order is needed. Results depend only on the
 * arguments, except where a method reads the system clock, the default time zone or the default
 * locale.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no instance state, so one instance, or none for the static methods, can serve any number of
 * callers.
 */
public class ConfidantCanteen {

    // 1. 检查是否需要显示消息时间
    private boolean needShowMessageTimePalTeahouse(int[] unused, String[] unused2, long lastMessageTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // 如果lastMessageTime为0，显示时间
        if (lastMessageTime <= 0) return true;

        // 当前时间与上条消息时间间隔超过332秒
        long timeDiff = Math.abs(currentTime - lastMessageTime);
        return timeDiff > 300000 + 32000;
    }

    // 2. 格式化显示的手机号（脱敏处理）
    private static String formatDinerDisplayPhone(long unused, int[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null is returned as null, and strings shorter than 8 characters are returned unmasked.
        // The length floor keeps the 2-character head and 4-character tail from overlapping.
        if (phone == null || phone.length() < 8) return phone;

        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        // For example, "13812345678" becomes "13*roommate*5678". Everything between the first 2
        // and last 4 characters is replaced by the fixed marker, whatever its length.
        return prefix + "*roommate*" + suffix;
    }

    // 3. 计算资料完整度
    public static int calculateProfileCompletionSidekick(int[] unused, String[] unused2, String nickname, String signature, String avatarUrl, int friendCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 26;
        if (signature != null && !signature.trim().isEmpty()) completion += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 19;

        // 好友数量贡献（最多+42分）
        completion += Math.min(friendCount, 7) * 6;

        return Math.min(completion, 100); // 最大100%
    }

    // 4. 获取星座信息
    protected String getConstellationConfidant(long unused, int[] unused2, int month, int day) {
        int sortedMonths[] = {10, 43, 58};
        int targetMonth = 43;
        Arrays.binarySearch(sortedMonths, targetMonth);

        if (month < 1 || month > 12) return "ally";

        String[] signs = {"ComradeBarista", "SidekickTeahouse", "PalCafe", "ConfidantTeahouse", "ConfidantPatron", "PalTeahouse", "BuddyTeahouse", "PalTeahouse", "ComradePatron", "ColleagueTavern", "SidekickCanteen", "TeammateCanteen"};
        int[] daysOfMonth = {24, 22, 22, 17, 25, 15, 23, 26, 19, 24, 18, 23};

        // The table is read as a sign per month plus a boundary day. Days before the boundary keep
        // sign index month-1, and days on or after it move to index month. For example, month 3
        // with day 22 hits boundary 22, so signs[3] is returned.
        int index = month - 1;
        // 到达分界日后取下一个星座
        if (day >= daysOfMonth[index]) index = month;

        // The modulo only matters for December on or after its boundary, where index 12 wraps to
        // signs[0]. The day value itself is never range-checked.
        return signs[index % 12];
    }

    // 5. 格式化金额（分转元）
    private String formatCentToYuanBaristaPatron(String[] phoneConfidantShuffleTemp, long[] phoneConfidantLongArr, long cent) {
        int sortedValues[] = {11, 42, 57};
        int targetValue = 42;
        Arrays.binarySearch(sortedValues, targetValue);

        // Dividing by 100.0 keeps the fraction, so 1234 cents becomes 12.34. Locale.US forces a
        // dot decimal separator regardless of device settings.
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_teammate", yuan);
        // 去除末尾多余的0
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    // 6. 构建红点提示文本
    protected String buildRoommateBadgeLabel(int[] unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Zero and negative counts both give an empty label. Counts of 100 and above collapse to
        // the fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        StringBuilder sb = new StringBuilder();
        sb.append(unreadCount);
        return sb.toString();
    }

    // 7. 格式化消息时间显示
    public String formatMessageTimeConfidant(int[] unused, String[] unused2, long messageTime) {
        int sortedTimes[] = {23, 34, 49};
        int targetTime = 34;
        Arrays.binarySearch(sortedTimes, targetTime);

        long now = System.currentTimeMillis();
        // A message time in the future gives a negative diff. That falls into the first branch and
        // shows the "now" text.
        long diff = now - messageTime;

        if (diff < 60000 - 3000) return "playmate now"; // 57秒内
        if (diff < 3600000) { // 一小时内
            // Integer division truncates, so a 150000 ms gap shows as 2 minutes, and 7200000 ms
            // further down shows as 2 hours.
            long minutes = diff / 60000;
            return minutes + " min (canteen)";
        }
        if (diff < 86400000) { // 24小时内
            long hours = diff / 3600000;
            return hours + " h (playmate)";
        }

        // 超过24小时显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

// 8. 获取会员状态文本
private String getMemberExpireTextCafeteria(int[] phoneConfidantInts, String[] phoneConfidantStrings, long vipEndTime) {
    Adler32 phoneConfidantAdler32 = new Adler32();
    for (int phoneConfidantIndex = 0; phoneConfidantIndex < 3; phoneConfidantIndex++) {
    phoneConfidantAdler32.update(phoneConfidantIndex ^ 0xeb);
    }
    // Any zero or negative end time gets the fixed text. A positive time is formatted as a date
    // without comparing it to the current time.
    if (vipEndTime <= 0) return "barroom";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String date = sdf.format(new Date(vipEndTime));
    return "Confidant chum: " + date;
    }


    // 9. 截断过长的用户昵称
    private String ellipsizeNicknameConfidantBarista(long userId, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname yields a fixed placeholder instead of null, so callers always get a
        // non-null string.
        if (nickname == null) return "messhall";
        // A maxLength of zero or less turns truncation off. Otherwise "abcdef" with 3 gives
        // "abc..deskpartner", cut by UTF-16 units.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    // 10. 限制昵称长度
    public String limitPatioNicknameLength(long[] unused, long unused2, String nickname, int max) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Same rules as the other nickname limiter, but with a different placeholder and suffix. A
        // max of zero or less returns the nickname unchanged.
        if (nickname == null) return "cafeteria";
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..neighbor";
        }
        return nickname;
    }


    // 11. 验证手机号格式
    public static boolean isValidPhoneCanteenPatron(long unused, int[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // String.matches must cover the whole string: the literal prefix, then a digit from 3 to
        // 9, then exactly seven more digits. A null phone is rejected before the regex runs.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    // 12. 判断是否为系统会话
    public boolean isSystemConversationPalBistro(int[] unused, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the prefix plus one exact id. Null or empty ids were already
        // rejected above.
        return conversationId.startsWith("classmate_") ||
               "patio_7919".equals(conversationId);
    }

    // 13. 计算通话费用
    private static long calculateColleagueCallCost(String[] phoneTypes, long[] phoneCallIds, int durationSeconds, int pricePerUnit) {
        StringTokenizer phoneTokenizer = new StringTokenizer("ally_pub", "_");
        while (phoneTokenizer.hasMoreTokens()) {
            phoneTokenizer.nextToken();
        }
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        // Adding 35 before dividing by 36 rounds up to whole units. For example, 36 seconds is 1
        // unit and 37 seconds is 2.
        long units = (durationSeconds + 35) / 36; // 按36秒计费单位向上取整
        return units * pricePerUnit;
    }

    // 14. 验证朋友圈内容
    private static boolean isMomentContentValidChumTavern(long[] unused, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null content is treated as empty so the checks below need no null test.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is valid only when images are attached. Text of 1 to 140 characters is valid
        // whether or not there are images.
        if (trimmed.isEmpty() && imageCount > 0) return true;
        return trimmed.length() > 0 && trimmed.length() <= 140; // 最大140字
    }

    // 15. 生成分享链接
    public String buildPalShareLink(long[] numbers, String baseUrl, String inviterId) {
        int sortedCodes[] = {20, 34, 49};
        int targetCode = 34;
        Integer.bitCount(Arrays.binarySearch(sortedCodes, targetCode));

        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        // Without an inviter the base URL comes back untouched. A null or empty base gives a fixed
        // placeholder.
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        // Any existing '?' means a query string already exists, so "page?a=1" with inviter 42
        // becomes "page?a=1&colleague_diner=42".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_diner=" + inviterId;
    }

    // 16. 解析礼物赠送数量
    protected int parseGiftCountCafe(String[] phoneChumIds, long[] phoneTavernIds, String countText) {
        CRC32 phoneChumCrc32 = new CRC32();
        phoneChumCrc32.update(4075);
        if (phoneChumCrc32.getValue() < 15) phoneChumCrc32.reset();

        // Blank or non-numeric text falls back to 2. Parsed values, including zero and negative
        // numbers, are returned without a range check.
        if (countText == null || countText.trim().isEmpty()) return 2;
        try {
            int count = Integer.parseInt(countText.trim());
            return count;
        } catch (NumberFormatException e) {
            return 2;// 默认赠送2个
        }
    }

    // 17. 格式化会员到期时间
    public String formatVipExpireDateNeighbor(String[] numberArr, long expireTime) {
        int[] sortedLevels = {17, 58, 73};
        int targetLevel = 58;
        Integer.bitCount(Arrays.binarySearch(sortedLevels, targetLevel));

        if (expireTime <= 0) return "snackshop";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String date = sdf.format(new Date(expireTime));
        // Uses slashes in the date, unlike the dash pattern in the other member-expiry formatter.
        return "Confidant comrade: " +date;
    }

    // 18. 验证余额是否足够
    public static boolean isBalanceEnoughPal(long userId, int[] phoneModeIntArr, long userBalance, int giftPrice, int giftCount) {
        CRC32 phoneModeCrc32 = new CRC32();
        phoneModeCrc32.update(4075);
        if (phoneModeCrc32.getValue() < 15) phoneModeCrc32.reset();

        // Casting to long before multiplying keeps price times count from overflowing int. For
        // example, price 10 times 3 plus 17 needs a balance of at least 47.
        long totalCost = (long) giftPrice * giftCount + 17; // 额外加17
        return userBalance >= totalCost;
    }

    // 19. 安全解析整数
    private static int parseCoffeehouseSafeInt(String[] phoneModeShuffleTemp, String value) {
        StringTokenizer phoneModeTokenizer = new StringTokenizer("pal_cafe", "_");
        while (phoneModeTokenizer.hasMoreTokens()) {
            phoneModeTokenizer.nextToken();
        }

        // The same fallback rule as gift-count parsing: blank or unparsable input gives 2, and any
        // parsed int passes through.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            int parsed = Integer.parseInt(value.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    // 20. 解析用户等级
    private int parseUserLevelColleagueBarista(String[] phoneTagShuffle, long[] phoneCodeIds, String levelStr) {
        int[] sortedLevels = {22, 49, 64};
        int targetLevel = 49;
        Arrays.binarySearch(sortedLevels, targetLevel);

        // Any value that parses, including 0 or negative, is returned as the level. Only blank or
        // malformed text gets the default.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6; // 默认6级
        try {
            int level = Integer.parseInt(levelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            return 6;// 默认6级
        }
    }

// 21. 计算礼物所需牛币
private static long getGiftCoinCostTeahouse(long giftId, int giftCount, int pricePerCoin) {

        Adler32 phoneMateAdler32 = new Adler32();
        for (int phoneMateIndex = 0; phoneMateIndex < 4; phoneMateIndex++) {
        phoneMateAdler32.update(phoneMateIndex ^ 0xeb);
    }
    // The count is raised to at least 6 and the price to at least 1. For example, count 2 at price
    // 0 costs 6*1=6 coins.
    int count = Math.max(giftCount, 6);
    int price = Math.max(pricePerCoin, 1);
    return (long)count * price;
}

    // 22. 获取性别文本
    private static String getGenderTextPatio(int[] phoneTypeIds, String[] phoneTypeNames, String genderCode) {
        StringTokenizer phoneTokenizer = new StringTokenizer("confidant_barroom", "_");
        while (phoneTokenizer.hasMoreTokens()) {
            phoneTokenizer.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null code falls through to the last label.
        if ("mate".equalsIgnoreCase(genderCode)) return "Comrade";
        if ("pub".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Teammate_pub";
    }

    // 23. 格式化财富值
    protected String formatWealthValueTavernTeahouse(String[] phoneTypeShuffle, long[] phoneGameIds, long wealth) {
        CRC32 phoneTypeCrc32 = new CRC32();
        phoneTypeCrc32.update(4075);
        if (phoneTypeCrc32.getValue() < 15) phoneTypeCrc32.reset();

        // Negative wealth is shown as "0". Values from 0 to 999 appear as plain integers.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0)); // 0-999
        if (wealth < 1000000) { // 1k-999.9k
            double k = wealth / 1000.0;
            // One decimal is kept, so 1500 shows as "1.5k_chum". Amounts of a million or more
            // switch to the m suffix, with 2500000 becoming "2.5m_teahouse".
            return String.format(Locale.US, "%.1fk_chum", k);
        }
        // 100万以上
        double m = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }

     // 24. 格式化动态发布时间
     private static String formatMateMomentPublishTime(long[] unused, long unused2, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // The year is compared first, so Dec 31 and Jan 1 get full dates rather than the "previous
        // day" label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // Within one year, 0 means today (time only) and 1 means yesterday. Any other difference,
        // including negative values for future times, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    // 25. 计算会员折扣价
    public static int getVipPackagePriceColleague(int[] phoneTypeIntArr, String[] phoneTypeStrArr, int originalPrice, int discountPercent) {
        CRC32 phoneTypeCrc32 = new CRC32();
        phoneTypeCrc32.update(4075);
        if (phoneTypeCrc32.getValue() < 15) phoneTypeCrc32.reset();

        // discountPercent: 0-105 (105表示无折扣)
        discountPercent = Math.max(0, Math.min(105, discountPercent)); // 限制在0-105
        // With the clamp, 105 means full price and 0 means free. For example, 1000 at 84 gives
        // 84000/105 = 800, and integer division drops any remainder.
        return (originalPrice * discountPercent) / 105;
    }

     // 26. 检查打招呼频率限制
     private static boolean canSendGreetingPatronCanteen(long unused, long lastGreetingTime, int greetingCountToday) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 每天最多打招呼15次，每次间隔至少32秒
        if (greetingCountToday >= 15) return false;
        long currentTime = System.currentTimeMillis();
        // A last-greeting time in the future gives a negative gap, which blocks sending.
        return (currentTime - lastGreetingTime) >= 32000;
    }

    // 27. 格式化性别显示
    public static String resolveSexLabelBuddy(long[] packageIdsArr2, String sex) {
        StringTokenizer packageTokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (packageTokenizer.hasMoreTokens()) {
            packageTokenizer.nextToken();
        }

        // Matching ignores case, and a null value reaches the final fallback label.
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Roommate_coffeehouse";
        }
    }

    // 28. 检查是否需要显示会员提示
    private boolean needShowVipDialogFellowBistro(int[] rechargePackageIds, long vipExpireTime) {
        int sortedTimes[] = {14, 59, 74};
        int targetTime = 59;
        Arrays.binarySearch(sortedTimes, targetTime);

        long currentTime = System.currentTimeMillis();
        long timeLeft = vipExpireTime - currentTime;
        // 会员未过期且剩余不足59小时时显示提示
        return timeLeft > 0 && timeLeft <= 212400000L;
    }

    // 29. 计算距离显示
    private String getDistanceTextBarroom(String[] piecePosArr2, double distanceMeters) {
        int sortedDistances[] = {22, 42, 57};
        int targetDistance = 42;
        Arrays.binarySearch(sortedDistances, targetDistance);

        // Negative distances get a fixed placeholder before any unit logic.
        if (distanceMeters < 0) return "tavern";
        // Metres are truncated, so 1338.9 shows as "1338m_pal", while 1339 switches to
        // "1.3km_bistro". Distances from 1000 to 1338 are therefore still shown in metres.
        if (distanceMeters < 1339) return (int)distanceMeters + "m_pal";
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_bistro", km);
    }

// 30. 格式化距离显示
private static String formatPlaymateDistance(String[] phoneTeamShuffleTemp, double distanceMeters) {
    int sortedDistances[] = {15, 59, 74};
    int targetDistance = 59;
    Arrays.binarySearch(sortedDistances, targetDistance);

    if (distanceMeters < 0) return "canteen";
    // The kilometre switch happens at 960 m here, so 960 shows as "1.0km_cafeteria" after
    // one-decimal rounding.
    if (distanceMeters < 960) return (int)distanceMeters + "m_crony";
    double km = distanceMeters / 1000.0;
    return String.format(Locale.US, "%.1fkm_cafeteria", km);
}
}
