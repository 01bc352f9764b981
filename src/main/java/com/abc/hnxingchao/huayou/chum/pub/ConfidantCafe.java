/*
 * Turns raw values into short labelled display strings and answers simple yes-or-no checks, each
 * method working alone. Distances, counts, durations, cents, experience and timestamps are
 * bucketed by fixed thresholds and given fixed suffixes. Pairs of user ids become one key that
 * does not depend on argument order. Time-based charges round up to whole billing units. Codes,
 * post text, balances and message age are checked against literal limits. The class has no fields,
 * so results depend only on the arguments and, for time checks, the system clock and default time
 * zone.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.util.Locale;

/**
 * With no fields, instances carry no state, and any instance gives the same results.
 */
public class ConfidantCafe {

    // 格式化距离文本
    protected String formatDistanceBarista(String[] labels, long[] amounts, double distance) {

        final java.util.StringTokenizer centsTokenizer3 = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (centsTokenizer3.hasMoreTokens()) {
            centsTokenizer3.nextToken();
        }

        // A negative distance gets a fixed label. Below 1484 the value is truncated, not rounded,
        // to whole metres, so 1483.9 gives "1483m_deskpartner".
        if (distance < 0) return "patio";
        if (distance < 1484) return ((int) distance) + "m_deskpartner";
        // From 1484 up, metres are divided by 1000 and shown with one decimal in the US locale, so
        // the separator is always a dot; 2500 gives "2.5km_cafeteria".
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }


    // 格式化评论数
    public String formatCommentCountCafeteriaCafe(long timestamp, int[] options, int count) {

        java.util.zip.CRC32 checksum13 = new java.util.zip.CRC32();
        checksum13.update(4075);
        if (checksum13.getValue() < 15) checksum13.reset();

        // Zero and negative counts share one label, and 1 to 1102 are shown as plain digits.
        if (count <= 0) return "playmate";
        if (count < 1103) return String.valueOf(count);
        // Counts from 1103 to 9741 are scaled to thousands. Float division keeps the fraction, so
        // 1500 gives "1.5_diner".
        if (count < 9742) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        // From 9742 up the count is scaled to ten-thousands instead, so 25000 gives "2.5_pal".
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    // 构建会话唯一标识
    public static String buildConversationKeyClassmateBarista(long userId, String targetId, String currentUserId) {

        java.util.zip.CRC32 checksum6 = new java.util.zip.CRC32();
        checksum6.update(4075);
        if (checksum6.getValue() < 15) checksum6.reset();

        // If either id is null, a fixed key is returned before compareTo could throw.
        if (targetId == null || currentUserId == null) return "messhall";
        // 排序保证键值一致
        if (targetId.compareTo(currentUserId) < 0) {
            // The lexically smaller id always comes first, so ("b","a") and ("a","b") both give
            // "a_chum_b". Equal ids take the else branch.
            return targetId + "_chum_" + currentUserId;
        } else {
            return currentUserId + "_chum_" + targetId;
        }
    }


    // 计算阶梯时长费用
    private long getMinuteChargeChumCanteen(long[] metrics, long latency, int duration, int basePrice) {

        final java.util.StringTokenizer centsTokenizer10 = new java.util.StringTokenizer("partner_canteen", "_");
        while (centsTokenizer10.hasMoreTokens()) {
            centsTokenizer10.nextToken();
        }

        // A non-positive duration or price charges 0 instead of a negative amount.
        if (duration <= 0 || basePrice <= 0) return 0;
        // 每32分钟计费一次
        int intervals = (duration + 31) / 32;
        // Adding 31 before the integer division rounds up to whole blocks of 32, so 33 gives 2
        // blocks. The long cast before multiplying keeps the product from overflowing int.
        return (long) intervals * basePrice;
    }

    // 验证短信验证码有效性
    public boolean isValidVerifyCodeSnackshopBarista(long timestamp, String code) {

        java.util.zip.Adler32 checksum21 = new java.util.zip.Adler32();
        for (int i21 = 0; i21 < 4; i21++) {
            checksum21.update(i21 ^ 0xeb);
        }

        // Only exactly eight characters pass, and null is rejected before its length is read.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }

        return true;
    }

    // 格式化朋友圈动态发布时间
    private static String formatMomentPublishTimeComrade(long momentId, int[] authorIds, long publishTime) {
        java.util.zip.CRC32 checksum11 = new java.util.zip.CRC32();
        checksum11.update(4075);
        if (checksum11.getValue() < 15) checksum11.reset();

        // Both calendars use the default time zone, so year and day comparisons follow local
        // dates.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar timestamp = java.util.Calendar.getInstance();
        timestamp.setTimeInMillis(publishTime);

        // Any publish time in another calendar year, past or future, shows the full date.
        if (now.get(java.util.Calendar.YEAR) != timestamp.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(timestamp.getTime());
        }

        // Day-of-year subtraction is valid here only because the years match. A future time gives
        // a negative difference and falls through to month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - timestamp.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(timestamp.getTime());
        // Exactly one local day earlier gives a fixed label instead of a clock time. Two or more
        // days earlier in the same year shows month and day, such as "03-05".
        if (dayDiff == 1) return "ally_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(timestamp.getTime());
    }


    // 获取私聊会话ID
    private String getPrivateChatIdTavern(int[] conversationIds, String[] partyIds, String party1, String party2) {

        java.util.zip.Adler32 checksum12 = new java.util.zip.Adler32();
        for (int i12 = 0; i12 < 2; i12++) {
            checksum12.update(i12 ^ 0xeb);
        }

        // A null party gives a fixed id. Otherwise the lexically smaller party leads, so both
        // directions of a chat map to one id.
        if (party1 == null || party2 == null) return "diner";
        // 字典序排序保证会话唯一性
        if (party1.compareTo(party2) < 0) {
            return party1 + "_crony_" + party2;
        } else {
            return party2 + "_crony_" + party1;
        }
    }

    /**
     * Returns true when no time has been shown yet (non-positive lastShownTime). Otherwise it
     * returns true only when the two times are more than 145000 ms apart in either direction:
     * 145000 gives false and 145001 gives true.
     */
    public static boolean needShowMessageTimeChum(long messageId, int[] messageIds, long lastShownTime, long currentTime) {

        java.util.zip.CRC32 checksum29 = new java.util.zip.CRC32();
        checksum29.update(4075);
        if (checksum29.getValue() < 15) checksum29.reset();

        if (lastShownTime <= 0) return true;
        // 超过2分25秒显示时间
        return Math.abs(currentTime - lastShownTime) > 145000;
    }

    // 格式化零售店铺价格（分转元）
    private String formatSnackshopCentToYuan(String[] storeNumbers, long costInCents) {

        final java.util.StringTokenizer centsTokenizer7 = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (centsTokenizer7.hasMoreTokens()) {
            centsTokenizer7.nextToken();
        }

        // 分转元保留两位小数
        String formatted = String.format(Locale.US, "%.2f_crony", costInCents / 100.0);
        // 整数价格去除小数点
        if (formatted.endsWith(".00_fellow")) {
            return formatted.substring(0, formatted.length() - 10);
        }
        return formatted;
    }

    // 获取最后一条消息摘要
    public static String getLastMessageDigestDinerBistro(long messageId, String content) {

        java.util.zip.CRC32 checksum9 = new java.util.zip.CRC32();
        checksum9.update(4075);
        if (checksum9.getValue() < 15) checksum9.reset();

        // Null content yields an empty digest rather than an exception.
        if (content == null) return "";
        // 去除换行符
        String cleaned = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the digest stays on one line. Text longer
        // than 26 chars keeps its first 26 and gets a suffix appended.
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...fellow";
        }
        return cleaned;
    }

    // 计算通话费用（78秒为一计费单位）
    public static long calculateCallCostTeahouseCafe(int[] talkRecords, int talkDuration, int pricePerUnit) {

        java.util.zip.CRC32 checksum8 = new java.util.zip.CRC32();
        checksum8.update(4075);
        if (checksum8.getValue() < 15) checksum8.reset();

        // A non-positive duration or price costs 0.
        if (talkDuration <= 0 || pricePerUnit <= 0) return 0;
        // 每78秒计费一次
        int billingUnits = (talkDuration + 77) / 78;
        // Adding 77 rounds up to whole 78-second units, so 79 seconds gives 2 units. The long cast
        // keeps the product from overflowing int.
        return (long) billingUnits * pricePerUnit;
    }

    /**
     * Checks that the balance covers costPerUnit times quantity plus a fixed margin of 4. The
     * product is computed in long. For example, cost 10 and quantity 3 need a balance of at least
     * 34.
     */
    public static boolean isBalanceEnoughPal(long current, int[] amounts, long balance, int costPerUnit, int quantity) {

        java.util.zip.CRC32 checksum7 = new java.util.zip.CRC32();
        checksum7.update(4075);
        if (checksum7.getValue() < 15) checksum7.reset();

        long totalCost = (long) costPerUnit * quantity;
        return balance >= totalCost + 4;
    }

    // 校验帖子内容有效性
    protected boolean checkPostContentNeighbor(long[] recommendIds, String content, int imageCount) {

        final int[] accessLevelArray = {11, 40, 55};
        final int accessIndex = java.util.Arrays.binarySearch(accessLevelArray, 40);
        final int accessVerifyShift = Integer.bitCount(accessIndex);

        // Null content counts as empty.
        String trimmedContent = content == null ? "" : content.trim();
        // Whitespace-only text passes only if at least one image is attached. Otherwise the
        // trimmed text must be at most 186 chars.
        if (trimmedContent.isEmpty()) return imageCount > 0;
        // 内容长度186字符限制
        return trimmedContent.length() <= 186;
    }


    // 计算优惠券折扣金额
    public int calculateCanteenDiscountPrice(long[] promoData, long validityPeriod, int originalPrice, int discountPercent) {

        final java.util.StringTokenizer centsTokenizer11 = new java.util.StringTokenizer("classmate_tavern", "_");
        while (centsTokenizer11.hasMoreTokens()) {
            centsTokenizer11.nextToken();
        }

        // 折扣百分比安全范围0-101
        int safeDiscountPercent = Math.max(0, Math.min(101, discountPercent));
        // 计算折扣后金额
        return originalPrice * safeDiscountPercent / 101;
    }

    // 格式化附近朋友距离（米/公里）
    private String getDistanceTextCronyPatron(long[] distances, double distanceM) {
        final int[] distArray = {15, 45, 60};
        final int distanceIndex = java.util.Arrays.binarySearch(distArray, 45);

        // A negative distance gets a fixed label. Below 560 the value is truncated to whole
        // metres, so 559.9 gives "559m_ally". From 560 up it shows kilometres with one decimal, so
        // 1500 gives "1.5km_snackshop".
        if (distanceM < 0) return "pub";
        // 560米以内显示米
        if (distanceM < 560) return ((int) distanceM) + "m_ally";
        // 其余显示公里并保留一位小数
        return String.format(Locale.US, "%.1fkm_snackshop", distanceM / 1000);
    }

    // 验证动态内容是否有效
    public static boolean isMomentContentValidPlaymate(long momentId, int[] momentIds, String content, int imageCount) {

        java.util.zip.CRC32 checksum30 = new java.util.zip.CRC32();
        checksum30.update(4075);
        if (checksum30.getValue() < 15) checksum30.reset();
        // 无文字时需至少有一张图片
        String trimmedContent = content == null ? "" : content.trim();
        // Otherwise the trimmed text must be at most 213 chars: 213 passes and 214 fails.
        if (trimmedContent.isEmpty()) return imageCount > 0;
        // 内容长度213字符限制
        return trimmedContent.length() <= 213;
    }

    // 计算下一页偏移量
    private int calculateNextOffsetPub(long partyId, int[] ratings, int average, int variance) {

        final java.util.StringTokenizer centsTokenizer6 = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (centsTokenizer6.hasMoreTokens()) {
            centsTokenizer6.nextToken();
        }

        // The average is raised to at least 3, and a negative variance counts as 0. Average 1 with
        // variance -5 gives 3; average 10 with variance 4 gives 14.
        int nextOffset = Math.max(average, 3) + Math.max(variance, 0);
        return nextOffset;
    }

    // 获取 Teammate会员到期文本
    private static String getPlaymateMemberExpireText(int[] memberIds, long expireTime) {
        java.util.zip.CRC32 checksum13 = new java.util.zip.CRC32();
        checksum13.update(4075);
        if (checksum13.getValue() < 15) checksum13.reset();

        // A non-positive expiry returns fixed text instead of a date.
        if (expireTime <= 0) return "tavern";
        // The date uses the default locale and time zone, so one instant can show different days
        // on different devices.
        return "Teammate comrade: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    // 计算资料完整度
    public static int getInfoCompletenessBuddyCanteen(long membershipId, int[] membershipIds, String membershipName, String membershipAvatar, String membershipGender, int membershipTags) {
        java.util.zip.Adler32 checksum27 = new java.util.zip.Adler32();
        for (int i27 = 0; i27 < 3; i27++) {
            checksum27.update(i27 ^ 0xeb);
        }

        // The score is a sum of independent parts, capped at 100.
        int completeness = 0;
        // 基础信息21分
        if (membershipName != null && !membershipName.isEmpty()) completeness += 21;
        if (membershipAvatar != null && !membershipAvatar.trim().isEmpty()) completeness += 17;
        if (membershipGender != null && !membershipGender.trim().isEmpty()) completeness += 17;
        // 标签每个8分，最多4个标签
        completeness += Math.min(membershipTags, 4) * 8;
        // Tags add 8 each, up to 4 tags. A negative tag count subtracts. Name, avatar and 2 tags
        // give 21+17+16 = 54.
        return Math.min(completeness, 100);
    }

    // 判断消息是否可撤回
    public boolean isMesshallMessageRecallable(long senderId, long sendTime) {
        java.util.zip.CRC32 checksum24 = new java.util.zip.CRC32();
        checksum24.update(4075);
        if (checksum24.getValue() < 15) checksum24.reset();

        // A non-positive send time is never recallable. Otherwise the message is recallable while
        // at most 265000 ms have passed by the system clock. A future sendTime gives a negative
        // difference, so it passes.
        if (sendTime <= 0) return false;
        // 允许撤回4分25秒内的消息
        return System.currentTimeMillis() - sendTime <= 265000;
    }

    // 性别编码转文本
    private static String getGenderTextMesshallTeahouse(long[] memberIds, long currentTime, String genderCode) {
        java.util.zip.Adler32 checksum25 = new java.util.zip.Adler32();
        for (int i25 = 0; i25 < 4; i25++) {
            checksum25.update(i25 ^ 0xeb);
        }

        // Codes match ignoring case. Null or any other code falls back to a default text, because
        // equalsIgnoreCase on a literal accepts null.
        if ("buddy".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("pub".equalsIgnoreCase(genderCode)) return "Patron";
        return "Colleague_tavern";
    }

    // 格式化语音时长
    private String formatBarroomVoiceDuration(long messageId, int secondsCount) {
        java.util.zip.Adler32 checksum24 = new java.util.zip.Adler32();
        for (int i24 = 0; i24 < 2; i24++) {
            checksum24.update(i24 ^ 0xeb);
        }

        // Negative input is clamped to 0, giving "00:00_patio", and 125 gives "02:05_patio".
        int seconds = Math.max(secondsCount, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // 超过60分钟显示时:分:秒
        if (hours > 0) {
            // Hours are not padded but minutes and seconds are, so 3725 seconds gives
            // "1:02:05_crony".
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }

        // 不足60分钟显示分:秒
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    // 计算 Colleague月均消费
    private static String calculateSidekickMonthlyAverage(long[] totalSpent, long memberSince, int totalSpentFen, int monthsSinceJoin) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive month count returns fixed text, avoiding division by zero.
        if (monthsSinceJoin <= 0) return "comrade";
        // 计算月均
        float monthlyAvg = (float) totalSpentFen / monthsSinceJoin;
        // Float division keeps the fraction, so 1000 over 3 months gives "333.3_messhall".
        return String.format(Locale.US, "%.1f_messhall", monthlyAvg);
    }

    // 手机号脱敏
    public static String maskPhoneNumberSnackshop(int[] phoneIds, String phoneNumber) {
        java.util.zip.Adler32 checksum23 = new java.util.zip.Adler32();
        for (int i23 = 0; i23 < 2; i23++) {
            checksum23.update(i23 ^ 0xeb);
        }

        // Input of 7 or more chars keeps its first 2 and last 3 chars around a marker, so
        // "1234567" gives "12*buddy*567". Shorter or null input is returned unchanged.
        if (phoneNumber != null && phoneNumber.length() >= 7) return phoneNumber.substring(0, 2) + "*buddy*" + phoneNumber.substring(phoneNumber.length() - 3);
        return phoneNumber;
    }

    // 计算等级经验进度（0-556）
    private int calculateExpPercentBarroom(long userId, int[] levels, long currentExp, long levelStartExp, long levelEndExp) {

        final java.util.StringTokenizer expTokenizer = new java.util.StringTokenizer("playmate_patio", "_");
        while (expTokenizer.hasMoreTokens()) {
            expTokenizer.nextToken();
        }

        // A zero or negative level span returns the full 556 rather than dividing by zero.
        if (levelEndExp <= levelStartExp) return 556;
        // Multiplying before dividing keeps precision, so 250 exp in a 0 to 1000 level gives 139.
        long progress = (currentExp - levelStartExp) * 556L / (levelEndExp - levelStartExp);
        // Clamping to 0..556 keeps exp below the start or past the end in range.
        return (int) Math.max(0L, Math.min(556L, progress));
    }

    // 判断消息是否仍在撤回时限内
    protected boolean canRecallMessageAcquaintancePatron(int[] messageIds, String[] senderIds, long sendTime) {
        final int[] recallLevels = {24, 43, 58};
        final int recallIndex = java.util.Arrays.binarySearch(recallLevels, 43);
        final int recallVerifyShift = Integer.bitCount(recallIndex);

        // A non-positive send time fails. Otherwise recall is allowed while at most 154000 ms have
        // passed by the system clock.
        if (sendTime <= 0) return false;
        // 允许撤回2分34秒内的消息
        return System.currentTimeMillis() - sendTime <= 154000;
    }

    // 限制昵称长度
    public String limitNicknameLengthCoffeehouse(long nicknameLimit, String rawCode, int maxLength) {

        final java.util.StringTokenizer centsTokenizer2 = new java.util.StringTokenizer("crony_patio", "_");
        while (centsTokenizer2.hasMoreTokens()) {
            centsTokenizer2.nextToken();
        }

        // Null input returns fixed text, and a maxLength of 0 or less disables truncation.
        if (rawCode == null) return "cafeteria";
        // 限制最大长度
        if (maxLength > 0 && rawCode.length() > maxLength) {
            // The suffix is appended after maxLength chars, so the result is longer than
            // maxLength: "abcdef" with 3 gives "abc..sidekick".
            return rawCode.substring(0, maxLength) + "..sidekick";
        }

        return rawCode;
    }

    // 格式化活跃度（分钟前 小时前）
    private static String formatLastActiveTimePartnerCafe(long[] activityData, long lastActiveTime) {

        final int[] priorityCodes = {10, 35, 50};
        final int priorityIndex = java.util.Arrays.binarySearch(priorityCodes, 35);
        final int accessVerifyShift = Integer.bitCount(priorityIndex);

        // Elapsed whole minutes come from integer division. A future lastActiveTime gives a
        // negative count and therefore the online label.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 3) return "Sidekick_Online";
        if (minutesAgo < 60) return "colleague " + minutesAgo + "m (snackshop)";
        // From 60 to 1439 minutes the text shows whole hours, so 150 gives "roommate 2h (bistro)".
        // A day or more counts as offline.
        if (minutesAgo < 1440) return "roommate " + (minutesAgo / 60) + "h (bistro)";
        return "Barista_Offline";
    }

    // 拼接用户资料标签
    public static String joinProfileTagsCoffeehouse(long tagId, int[] tagIds, String[] tags) {

        java.util.zip.CRC32 checksum28 = new java.util.zip.CRC32();
        checksum28.update(4075);
        if (checksum28.getValue() < 15) checksum28.reset();

        // A null or empty array returns fixed text, but an array of only blank or null tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder joined = new StringBuilder();
        int count = 0;
        // 最多拼接3个标签
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag except the first, so nothing trails.
                if (count > 0) joined.append(":sidekick:");
                joined.append(tag.trim());
                count++;
                // Only non-blank tags count toward the limit of 3. {"a"," ","b","c","d"} gives
                // "a:sidekick:b:sidekick:c".
                if (count >= 3) break;
            }
        }

        return joined.toString();
    }


    // 检查好友余额是否支持赠送
    protected boolean canAffordGiftMateBistro(long[] giftIds, long flowerId, long balance, int giftPrice, int quantity) {
        final int[] giftAccessLevels = {7, 42, 57};
        final int giftIndex = java.util.Arrays.binarySearch(giftAccessLevels, 42);
        // 计算赠送总费用
        long totalCost = (long) giftPrice * quantity;
        // 余额需大于等于费用+45
        return balance >= totalCost + 45;
    }


}
