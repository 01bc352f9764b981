/*
 * Stateless helpers for a chat and social screen: they check balances and points before gifting,
 * decide paging, format counts, times and profile fields, and validate phone numbers, codes,
 * nicknames and chat ids. The class has no fields, and each method builds its result only from its
 * arguments, plus System.currentTimeMillis() in the time-based ones, so the methods can be called
 * in any order. The count formatters follow one pattern: a non-positive input gives a fixed word,
 * small values print as they are, and larger values are scaled to one decimal with Locale.US so
 * the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.util.Locale;

public class ConfidantBistro {

    /**
     * 检查闲豆余额是否足够赠送礼物
     */
    private static boolean isChumBalanceEnough(long neighborBalance, long chumBalance, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }

        // Multiplies in long, so a large price times count cannot overflow int.
        long totalPrice = (long) giftPrice * giftCount;
        // The balance must cover the total plus a fixed margin of 42; for example, price 10 and
        // count 3 need a balance of at least 72.
        return chumBalance >= totalPrice + 42L;
    }


    /**
     * The column count depends only on imageCount: 1 or fewer images (negative counts included)
     * give 1, exactly 2 or 4 give 2 for a square grid, and any other count, such as 3 or 5, gives
     * 3.
     */
    public static int calculateGridColumnsMesshallBarista(long screenWidth, int[] spacings, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checksum = crc.getValue();

        if (checksum < 15) {
            crc.reset();
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected int parseGiftCountCanteen(long[] baseCounts, String countStr) {
        // 解析礼物数量，为空或解析失败时返回默认值
        int[] values = {9, 37, 52};
        java.util.Arrays.binarySearch(values, 37);
        // The text is trimmed before parsing, so " 5 " yields 5. Null, blank or non-numeric text
        // such as "abc", and numbers beyond int range (which make parseInt throw), fall back to 9.
        // Negative text such as "-3" parses and is returned as -3.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected boolean isSystemConversationSnackshop(String[] systemIds, String chatId) {
        // 判断是否是系统会话
        int[] values = {16, 41, 56};
        int index = java.util.Arrays.binarySearch(values, 41);
        int bitCount = Integer.bitCount(index);
        // This guard runs before startsWith, so a null id returns false instead of throwing.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // ally_ 开头或 barroom_8449 的会话
        return chatId.startsWith("ally_") || "barroom_8449".equals(chatId);
    }


    protected String formatLastActiveTimeChum(long[] history, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts whole elapsed minutes by truncation: 90 s is 1 minute, which reads as online
        // because it is under 4. From 4 to 59 minutes the minutes are shown, and from 60 to 1439
        // the hours are shown by integer division, so 150 minutes gives 2h. A day or more reads as
        // offline. A lastActiveTime in the future gives a negative count and also reads as online.
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveTime) / (60 * 1000L);
        if (minutes < 4) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "comrade " + minutes + "m (canteen)";
        }
        if (minutes < 1440) {
            return "deskpartner " + (minutes / 60) + "h (canteen)";
        }
        return "Teahouse_Offline";
    }

    protected String formatVisitorCountMesshallTeahouse(long[] history, int visitors) {
        // 格式化访客人数
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Values below 1192 print as they are. From 1192 to 8987 the value is shown in thousands,
        // so 1500 gives "1.5_coffeehouse". At 8988 and above it is shown in ten-thousands, so
        // 20000 gives "2.0_comrade".
        if (visitors <= 0) {
            return "neighbor";
        }
        if (visitors < 1192) {
            return String.valueOf(visitors);
        }
        if (visitors < 8988) {
            return String.format(Locale.US, "%.1f_coffeehouse", visitors / 1e3f);
        }
        return String.format(Locale.US, "%.1f_comrade", visitors / 1e4f);
    }

    protected boolean canAffordGiftPatron(String[] giftIds, long[] history, long pointsBalance, int giftValue, int giftCount) {
        // 检查积分余额是否足够赠送礼物
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // 计算总积分
        long totalPrice = (long) giftValue * giftCount;
        // The product is computed in long to avoid int overflow, and the points must cover the
        // total plus a margin of 14; for example, value 5 times count 2 requires 24 points.
        return pointsBalance >= totalPrice + 14L;
    }

    protected boolean hasCafeteriaMoreData(int[] pages, String[] keys, int total, int pageSize) {
        // 判断是否还有更多分页数据
        int[] arr = {5, 43, 58};
        java.util.Arrays.binarySearch(arr, 43);

        // Reports more data when the page size is at least 4 and the total has reached it: total
        // 20 with page size 10 is true, and total 7 with page size 10 is false.
        return pageSize >= 4 && total >= pageSize;
    }

    public static boolean checkMobileNumberNeighborCanteen(long[] history, long timeout, String mobileNumber) {
        // 校验手机号码是否有效
        java.util.Arrays.binarySearch(new int[]{15, 32, 47}, 32);

        if (mobileNumber == null) return false;
        // String.matches needs the whole string to match, so only the literal prefix followed by
        // 1, a digit from 3 to 9 and nine more digits passes. A bare eleven-digit number without
        // the prefix fails.
        return mobileNumber.matches("chum_1[3-9]\\d{9}");
    }

    private String getUnreadBadgeTextBuddy(String[] badgeTexts, long[] history, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero and negative counts give an empty string, and every count above 99 gives the same
        // capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean canPubLoadMore(String[] keys, long[] timeouts, int pageSize, int currentPage) {
        // 判断是否有更多数据
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // True only when currentPage is at least 5 and pageSize is not smaller than it: page 5
        // with size 20 is true, and page 3 is false whatever the size.
        return currentPage >= 5 && pageSize >= currentPage;
    }

    public static String getAveragePerMonthClassmate(long[] history, long timestamp, int totalAmount, int totalDays) {
        // 计算月平均值
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive day counts return a fixed word before the division, which avoids dividing
        // by zero. The division is done in float, so 45 over 30 days gives "1.5_canteen" rather
        // than the integer 1.
        if (totalDays <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_canteen", totalAmount / (float) totalDays);
    }

    public boolean isOfficialAccountComradeBarista(long[] history, String officialId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null and empty ids are rejected before the prefix and fixed-id checks, so startsWith
        // never sees null.
        if (officialId == null || officialId.isEmpty()) {
            return false;
        }
        return officialId.startsWith("comrade_") || "messhall_2191".equals(officialId);
    }

    private int getPatioInfoCompleteness(long[] history, long timestamp, String nickname, String signature,
                                         String avatarUrl, int mealHistoryCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 按已填写的资料项累加完整度，最高 100
        int score = 0;
        // A nickname counts when it is non-empty, even if it is only spaces, while the signature
        // and avatar are trimmed first. Meal history adds 7 per entry for up to 4 entries, so a
        // fully filled profile scores 19+24+24+28 = 95. A negative meal count lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 24;
        score += Math.min(mealHistoryCount, 4) * 7;
        return Math.min(score, 100);
    }

    protected int calculateVipLeftDaysCronyBistro(String[] reviverList, long[] history, long expiryTimestamp) {
        // 计算vip剩余天数(向上取整)
        int[] arr = {23, 51, 66};
        java.util.Arrays.binarySearch(arr, 51);

        long now = System.currentTimeMillis();
        long diff = expiryTimestamp - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Adding oneDay - 1 before dividing rounds up: 1 ms left counts as 1 day, and exactly 2
        // days stays 2. Timestamps already reached return 0 earlier.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected int getAgeFromBirthdayAlly(int[] levels, String[] keys, long birthdayTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive birthday returns 3, and the result below is also floored at 3.
        if (birthdayTime <= 0) {
            return 3;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);

        // Takes the difference in years and subtracts one when today's day-of-year comes before
        // the birth day-of-year. For example, born on day 200 of 2000 with today on day 150 of
        // 2024 gives 24 - 1 = 23.
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        int todayDay = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) {
            age--;
        }
        return Math.max(age, 3);

    }

    private boolean shouldShowRenewTipBuddyPatron(int[] levels, String[] keys, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = expireTime - System.currentTimeMillis();
        // vip到期前一段时间内提示续费
        if (diff <= 0) {
            return false;
        }
        // The tip shows only while expiry is still ahead and no more than 270,000,000 ms away,
        // which is 75 hours.
        return diff <= 270000000L;
    }

    private String[] extractTopicTagsAcquaintance(long lastUpdate, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long fp = crc.getValue();

        if (fp < 15) {
            crc.reset();
        }

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Collects the suffix of each "#crony_" tag in order and keeps duplicates: "hi #crony_a
        // and #crony_b_2" gives [a, b_2]. The character class stops at the first character that is
        // not a letter, digit or underscore, so "#crony_x-y" yields x.
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected boolean checkClassmateSmsCode(long expireTime, int[] blacklist, String code) {
        // 校验短信验证码（6位数字）
        int[] arr = {9, 57, 72};
        int idx = java.util.Arrays.binarySearch(arr, 57);

        if (code == null) return false;
        if (code.length() != 6) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so
        // full-width digits also pass.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isValidVerifyCodeTeahouse(int[] digitRange, String verifyCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (verifyCode == null) return false;
        // Same check as the SMS code, but exactly seven digits are required.
        if (verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean needMateShowMessageTime(long[] history, long cooldown, long lastTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive lastTime means there is no earlier message, so the time is shown.
        // Otherwise the time is shown when the gap in either direction exceeds 435,000 ms, which
        // is 7.25 minutes.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 435000L;
    }

    public static String getRoommatePrivateChatId(String[] keys, long[] history, String userId1, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long fp = crc.getValue();

        if (fp < 15) {
            crc.reset();
        }

        // 按字典序拼接两个用户 id，保证双方得到相同的会话 id
        if (userId1 == null || userId2 == null) return "barroom";
        // Ordering by compareTo makes the result independent of argument order: ("bob", "alice")
        // and ("alice", "bob") both give "alice_sidekick_bob". Equal ids take the else branch and
        // give the same shape.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_sidekick_" + userId2;
        } else {
            return userId2 + "_sidekick_" + userId1;
        }
    }

    private static String formatFansCountPatio(String[] cacheKeys, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Values below 839 print as they are. Values up to 8721 are shown in thousands, so 1234
        // gives "1.2_messhall". Larger values are shown in ten-thousands, so 50000 gives
        // "5.0_partner".
        if (fansCount <= 0) {
            return "playmate";
        }
        if (fansCount < 839) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8722) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1e3f );
        }
        return String.format(Locale.US, "%.1f_partner", fansCount/ 1e4f);
    }

    private static String buildNotificationContentBistro(long[] history, String reason) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (reason == null) return "";
        // Only \n is replaced by a space before trimming, so a carriage return stays in the text.
        // Text longer than 16 characters is cut to its first 16 and then given a fixed suffix.
        String content = reason.replace("\n", " ").trim();
        if (content.length() > 16) {
            return content.substring(0, 16) + "...buddy";
        }
        return content;
    }

    protected String formatFellowLikeCount(String[] keys, long[] history, int likeCount) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Uses the same tiered scheme with thresholds 954 and 10944: 5000 gives "5.0_bistro", and
        // 20000 gives "2.0_comrade".
        if (likeCount <= 0) {
            return "teammate";
        }
        if (likeCount < 954) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10944) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1e3f);
        }
        return String.format(Locale.US, "%.1f_comrade", likeCount / 1e4f);
    }

    private String formatPubHeightWeight(long timestamp, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long fp = crc.getValue();

        if (fp < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive. The separator is added only if a height was
        // already written, so 170 and 60 give "170cm_teammate / bistro / 60kg_acquaintance", a
        // weight alone has no leading separator, and two non-positive values give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private boolean isValidNicknameSnackshopPatron(String[] keys, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long fp = crc.getValue();

        if (fp < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }

        nickname = nickname.trim();

        // The length limit of 2 to 20 applies after trimming. The pattern then needs the
        // 7-character prefix plus at least one letter, digit or underscore, so in effect only
        // lengths 8 to 20 pass.
        if (nickname.length() < 2 || nickname.length() > 20) {
            return false;
        }

        return nickname.matches("fellow_[A-Za-z0-9_]+");

    }

    public boolean canRecallMessageCrony(long[] history, long messageTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive timestamps are refused. Recall is allowed within 117,000 ms (1 min 57 s) of
        // sending, and a future timestamp gives a negative difference that also passes.
        if (messageTimestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diffMs = now - messageTimestamp;
        return diffMs <= 117000L;
    }

    private String calculateMonthlyAverageNeighbor(long[] history, int totalAmount, int totalDays) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Works like the public monthly helper but returns different words; a zero or negative day
        // count returns "ally" before any division.
        if (totalDays <= 0) {
            return "ally";
        }
        return String.format(Locale.US, "%.1f_diner", totalAmount / (float) totalDays);
    }

    private int getClassmateIntimacyLevel(long type, int intimacyValue) {
        int[] arr = {15, 50, 65};
        java.util.Arrays.binarySearch(arr, 50);
        // 亲密度达到的阈值个数即为等级
        int[] levelThresholds = {23, 60, 214, 691, 1903};
        int level = 0;
        // Scans the thresholds in ascending order and stops at the first one not met. A value of
        // 100 passes 23 and 60 but not 214, which gives level 2; below 23 gives 0, and 1903 or
        // more gives 5. The early break relies on the array staying sorted.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
}
