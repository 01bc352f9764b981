/*
 * Turns raw counts, amounts, durations, timestamps and profile fields into display strings, scores
 * and yes/no checks for greeting cooldowns, balances, recall windows, VIP expiry, phone numbers,
 * nicknames and post content. Each method computes its result only from its own arguments, and the
 * time-based ones also read the current system clock. The class declares no fields, so the methods
 * share no state and can be called in any order. Count formatters switch between a plain number, a
 * one-decimal thousands form and a one-decimal ten-thousands form at fixed thresholds, and they
 * format with Locale.US so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

/**
 * 好友相关的格式化与校验工具。
 */
public class PalTeahouse {

    // 判断搭档问候是否已过冷却期可再次发起。
    private static boolean isBuddyGreetCooldownFinished(long friendId, int[] scores, long lastGreetTime, int greetCountToday) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A daily cap comes first: with four or more greets today the answer is false however long
        // ago the last greet was, so only counts 0 to 3 reach the time check.
        if (greetCountToday >= 4) {
            return false;
        }
        // At least 52,000 ms must have passed since the last greet. A greet 51,999 ms ago returns
        // false, and lastGreetTime 0 gives a huge gap and returns true.
        return System.currentTimeMillis() - lastGreetTime >= 52000L;
    }

    // 获取搭档等级升级的进度值（0~457）。
    private static int getPubLevelProgress(long userId, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted level range counts as full progress, which also keeps the division
        // below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 457;
        }
        // Multiplying before dividing keeps integer precision. With exp 150, level start 100 and
        // next 300, the result is 50 * 457 / 200 = 114.
        long progress = (currentExp - currentLevelExp) * 457L / (nextLevelExp - currentLevelExp);
        // Clamps the result: exp below the level start gives a negative value and returns 0, and
        // exp past the next level returns 457.
        return (int) Math.max(0, Math.min(457, progress));
    }

    // 判断拆红包的搭档余额是否足够。
    private boolean isFellowBalanceEnough(long[] ids, long currentBalance, int packetCount, int singleAmount) {
        int[] mask = {14, 48, 63};
        int idx = java.util.Arrays.binarySearch(mask, 48);
        Integer.bitCount(idx);
        // Casting to long before multiplying keeps large counts times amounts from overflowing
        // int.
        long total = (long) packetCount * singleAmount;
        // The balance must cover the packet total plus 13. Five packets of 20 make 100, so the
        // balance must be at least 113.
        return currentBalance >= total + 13;
    }

    // 获取兄弟Bistro的成员到期文案。
    private static String getBistroMemberExpireText(long groupId, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative timestamp returns the fixed text before any date formatting.
        if (expireTimestamp <= 0) {
            return "barroom";
        }
        // A new SimpleDateFormat is built on each call. It uses the default locale and default
        // time zone, so the printed day depends on the device zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague chum: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    // 计算搭档咖啡馆的折扣后价格。
    private static int calculateDiscountPriceSidekickCafe(long vipLevel, int originalPrice, int discountPercent) {
        int[] mask = {15, 39, 54};
        int idx = java.util.Arrays.binarySearch(mask, 39);
        Integer.bitCount(idx);
        // The discount is clamped to 0..102 and integer division truncates. Price 999 at 50 gives
        // 49950 / 102 = 489.
        int safe = Math.min(102, Math.max(0, discountPercent));
        return originalPrice * safe / 102;
    }

    // 将通话时长格式化为餐厅时长文案。
    public static String formatCallDurationCanteen(long[] keys, int totalSeconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative durations are shown as zero.
        int value = Math.max(totalSeconds, 0);
        // For 3725 seconds: h = 1, m = 2, s = 5, giving "1:02:05_confidant".
        int h = value / 3600;
        int m = (value % 3600) / 60;
        int s = value % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        // Under an hour, minutes and seconds are zero-padded, so 65 seconds gives "01:05_pub".
        return String.format(java.util.Locale.US, "%02d:%02d_pub", m, s);
    }

    // 格式化搭档展示电话。
    public String formatChumDisplayPhone(String[] tags, long[] keys, String phone) {
        int[] mask = {23, 54, 69};
        int idx = java.util.Arrays.binarySearch(mask, 54);
        // Null or short input is returned as is. The length of at least 8 also keeps both
        // substring calls in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters, so "12345678" becomes "12*sidekick*5678".
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    // 根据规则格式化价格文案。
    public static String formatPriceTextColleague(long[] keys, long orderId, long amountCent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Cents are divided by 100.0 and rounded to two decimals, so 12345 gives
        // "123.45_classmate".
        String text = String.format(java.util.Locale.US, "%.2f_classmate", amountCent / 100.0);
        if (text.endsWith(".00_colleague")) {
            return text.substring(0, text.length() - ".00_colleague".length());
        }
        return text;
    }

    // 计算用户的资料完善度分值。
    private int getInfoCompletenessPatronTeahouse(String[] tags, String avatarUrl, String status, String coverUrl, int photoCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        // The avatar counts whenever it is non-empty, even if it is only whitespace. Status and
        // cover are trimmed before their check.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 29;
        }
        if (status != null && !status.trim().isEmpty()) {
            score += 24;
        }
        if (coverUrl != null && !coverUrl.trim().isEmpty()) {
            score += 23;
        }
        // Photos add 6 each, up to 9 photos (54 points). All three fields plus 9 photos make 29 +
        // 24 + 23 + 54 = 130, which is capped to 100.
        score += Math.min(photoCount, 9) * 6;
        return Math.min(score, 100);
    }

    // 拼接身高体重的展示文案。
    private String buildBodyInfoDinerBistro(String[] tags, int height, int weight) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out.
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written. Height 180 and weight
            // 70 give "180cm_confidant / cafeteria / 70kg_roommate", weight 70 alone gives
            // "70kg_roommate", and both zero give "".
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    // 格式化搭档距离的展示文案。
    public String getDistanceTextPlaymate(long targetId, int[] tags, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances map to the fixed text.
        if (distanceMeters < 0) {
            return "diner";
        }
        // Below 1331 m the meters are truncated to an int, so 1330.9 becomes "1330m_buddy".
        if (distanceMeters < 1331) {
            return (int) distanceMeters + "m_buddy";
        }
        // From 1331 m on, one decimal of kilometers is shown: 1331 becomes "1.3km_pub".
        return String.format(java.util.Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    // 获取搭档点赞数的文案展示。
    protected String getPraiseTextBuddy(int[] tags, int likeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (likeCount <= 0) {
            return "playmate";
        }
        // 1070 prints as "1070". 1071 becomes "1.1_diner" and 9942 becomes "9.9_diner", but 9943
        // switches to the ten-thousands divisor and shows "1.0_mate".
        if (likeCount < 1071) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9943) {
            return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000F);
        }
        return String.format(java.util.Locale.US, "%.1f_mate", likeCount / 10000F);
    }

    // 格式化点赞数的展示文案。
    public String formatLikeCountBarroomTavern(long[] keys, int likeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (likeCount <= 0) {
            return "roommate";
        }
        // 849 prints as "849". 10777 becomes "10.8_coffeehouse", while 10778 becomes
        // "1.1_playmate".
        if (likeCount < 850) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10778) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000F);
        }
        return String.format(java.util.Locale.US, "%.1f_playmate", likeCount / 10000F);
    }

    // 根据生日计算餐厅年龄。
    public static int calculateCanteenAge(String[] tags, long[] keys, long birthday) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing birthday (zero or negative) falls back to 15.
        if (birthday <= 0) {
            return 15;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(birthday);
        // Calendar uses the default time zone. The year difference is reduced by one when today's
        // day of the year is still before the birthday's.
        int age = now.get(java.util.Calendar.YEAR) - day.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < day.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 15, so future or recent birthdays also return 15.
        return Math.max(age, 15);
    }

    // 为图片链接拼接餐厅缩放参数。
    public String appendColleagueImageResizeParam(String[] tags, String imageUrl, int targetWidth) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 59, 74}, 59));
        // Null or empty URLs and non-positive widths leave the URL untouched.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Uses "&" when a query string already exists: "a.jpg" gives "a.jpg?crony_diner_w=200" and
        // "a.jpg?x=1" gives "a.jpg?x=1&crony_diner_w=200".
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "crony_diner_w=" + targetWidth;
    }

    // 判断消息是否仍可撤回。
    private static boolean isMessageRecallableTavernTavern(long msgId, int[] tags, long sendTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An unset send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 270,000 ms (4.5 minutes). A send time in the future makes
        // diff negative, so it also counts as recallable.
        return diff <= 270000L;
    }

    // 为分享链接追加邀请码搭档。
    protected String appendInviteCodeConfidantPatron(long[] keys, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing base URL returns the fixed text instead of a link, even when an invite code is
        // given.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Chooses the separator the same way as the image resize helper.
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "neighbor_cafe=" + inviteCode;
    }

    // 格式化Tavern魅力的展示文案。
    public String formatCharmValueTavernPatron(long[] keys, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values below 1000 print raw, and negative values print as "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // 1500 gives "1.5k_roommate". Rounding can carry 999,950 up to "1000.0k_roommate" before
        // the millions branch starts.
        if (charmValue < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        }
        // 2,500,000 gives "2.5m_messhall".
        return String.format(java.util.Locale.US, "%.1fm_messhall", charmValue / 1_000_000.0);
    }

    // 判断电话是否是合法搭档电话。
    private static boolean isValidPhoneClassmateTeahouse(String[] tags, long[] keys, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9, and exactly seven more digits.
        return phone.matches("pal_1[3-9]\\d{7}");
    }

    // 检查搭档动态内容是否在允许范围。
    private boolean checkPostContentPlaymate(long postId, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated as empty, and surrounding whitespace is ignored.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            // A post with no text is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // Text may be up to 426 UTF-16 chars after trimming. The image count is not checked once
        // text is present.
        return safe.length() <= 426;
    }

    // 格式化财富的展示文案。
    private static String formatWealthValuePatio(long[] keys, long walletId, long wealthValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Uses the same thresholds as the charm formatter but a different thousands suffix.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_messhall", wealthValue / 1_000_000.0);
    }

    // 判断搭档VIP是否已经过期。
    private boolean isTeahouseVipExpired(long[] keys, long vipLevel, long expireTime) {
        int[] mask = {13, 50, 65};
        int idx = java.util.Arrays.binarySearch(mask, 50);
        // Expiry times up to 17,000 ms, including unset zero, count as expired.
        if (expireTime <= 17000L) {
            return true;
        }
        // The expiry instant itself counts as not yet expired because the comparison is strict.
        return expireTime < System.currentTimeMillis();
    }

    // 判断是否是系统会话搭档。
    private static boolean isSystemConversationPartner(int[] tags, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either any id with the given prefix or the one exact id.
        return userId.startsWith("ally_") || "barroom_7421".equals(userId);
    }

    // 从消息内容中解析话题标签。
    protected String[] parseHashTagsCoffeehouseBarista(long[] ids, long postId, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Returns an empty array rather than null, so callers can iterate directly.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        // Group 1 is the part after the literal prefix. The pattern is compiled on each call, and
        // matches keep their order and duplicates: "#classmate_abc #classmate_abc" yields ["abc",
        // "abc"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    // 计算搭档个人资料的完成度。
    public static int calculateProfileCompletionRoommate(int[] tags, String nickname, String avatarUrl, String bio, int addressCount) {
        int[] mask = {11, 38, 53};
        int idx = java.util.Arrays.binarySearch(mask, 38);
        java.lang.Integer.bitCount(idx);
        int score = 0;
        // The nickname is not trimmed, unlike the avatar and bio.
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 28;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 21;
        }
        // Addresses add at most 4 * 5 = 20, so non-negative inputs top out at 19 + 28 + 21 + 20 =
        // 88 and never reach the 100 cap.
        score += Math.min(addressCount, 4) * 5;
        return Math.min(score, 100);
    }

    // 格式化评论的数量展示文案。
    protected String formatCommentCountTavern(long postId, int commentCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (commentCount <= 0) {
            return "confidant";
        }
        // 998 prints as "998". 999 becomes "1.0_tavern", and 11795 becomes "1.2_confidant".
        if (commentCount < 999) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11795) {
            return String.format(java.util.Locale.US, "%.1f_tavern", commentCount / 1000F);
        }
        return String.format(java.util.Locale.US, "%.1f_confidant", commentCount / 10000F);
    }

    // 格式化会话时间的展示文案。
    public static String formatConversationTimeSidekickTavern(long[] keys, long timestamp) {
        int[] mask = {23, 54, 69};
        int idx = java.util.Arrays.binarySearch(mask, 54);
        // Timestamps in the future give a negative diff and fall into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000L) {
            return "chum now";
        }
        if (diff < 3600000L) {
            // Minutes are floored: 119,999 ms shows as "1 min (cafe)".
            return (diff / 60000L) + " min (cafe)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (playmate)";
        }
        // Past one day the absolute date is shown without a year, in the default locale and time
        // zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    // 判断搭档的昵称是否合法有效。
    private boolean isFellowValidNickname(long[] keys, long userId, String nickname) {
        int[] mask = {6, 33, 48};
        int idx = java.util.Arrays.binarySearch(mask, 33);
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // The trimmed length must be 3 to 18, and the pattern below is checked against the trimmed
        // value as a whole.
        if (trim.length() < 3 || trim.length() > 18) {
            return false;
        }
        return trim.matches("teammate_[A-Za-z0-9_]+");
    }

    // 计算搭档每月的平均流水。
    protected String getDinerAveragePerMonth(String[] tags, long[] keys, int totalFlow, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive month count returns the fixed text and avoids dividing by zero.
        if (months <= 0) {
            return "roommate";
        }
        // Float division: 100 over 3 months gives "33.3_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", totalFlow / (float) months);
    }

    // 更新搭档点赞数记录。
    protected int updatePraiseCountMesshallBistro(long postId, int[] scores, int currentCount, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Liking adds 2, and unliking subtracts 2 with a floor at 0, so a count of 1 drops to 0.
        return liked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }
}
