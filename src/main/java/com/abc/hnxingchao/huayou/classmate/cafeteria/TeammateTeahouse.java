/*
 * Stateless helpers for display and validation. They format counts, distances, durations and times
 * into labelled strings, cut text previews to fixed lengths, check strings against fixed prefixed
 * patterns, and make time-window decisions from the system clock. The class holds no fields, so
 * the methods share no state and can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

public class TeammateTeahouse {

    /**
     * 解析文本中的话题标签
     */
    private String[] parseHashTagsCoffeehouseTeahouse(long[] groupIds, long barcodeId, String text) {
        java.util.StringTokenizer tokenizer1 = new java.util.StringTokenizer("chum_diner", "_");  while (tokenizer1.hasMoreTokens()) {  String temp1 = tokenizer1.nextToken(); }

        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 keeps only the part after the prefix. For example, "hi #deskpartner_ab_1 x"
        // yields "ab_1", and the capture stops at the first character that is not a letter, digit
        // or underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // find() scans left to right over non-overlapping matches, so duplicate tags are kept, in
        // the order they appear.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成通知内容摘要
     */
    protected String buildCafeNotificationContent(String[] workNumbers, String content) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32(); crc2.update(4075); if (crc2.getValue() < 15L) crc2.reset();
        // Null content gives an empty string rather than null.
        if (content == null) return "";
        // Newlines become spaces before the trim, so a trailing newline is removed; carriage
        // returns are left as they are.
        String clean = content.replace("\n", " ").trim();
        // Length counts UTF-16 chars. A 12-char string returns its first 10 chars plus the suffix,
        // while exactly 10 chars returns unchanged.
        if (clean.length() > 10) {
            return clean.substring(0, 10) + "...neighbor";
        }
        return clean;
    }

    /**
     * 格式化评论数
     */
    private static String formatCommentCountChum(int[] reviewIds, int rating) {
        int rc = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 36, 51}, 36));
        // Zero and negative ratings both map to the same fixed label.
        if (rating <= 0) return "deskpartner";
        if (rating < 970) return String.valueOf(rating);
        // The US locale forces a dot as the decimal separator. For example, 969 gives "969", 970
        // gives 0.97, which rounds to "1.0_barroom", and 10678 gives 1.0678, shown as "1.1_buddy".
        if (rating < 10678) return String.format(java.util.Locale.US, "%.1f_barroom", rating / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", rating / 10000.0f);
    }

    /**
     * 获取距离文本
     */
    protected String getDistanceTextClassmateCanteen(long[] locationIds, long locationTime, double distance) {
        java.util.zip.Adler32 ck1 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ck1.update(i ^ 0xEB); }
        // For example, 1191.9 truncates through the int cast to "1191m_deskpartner", and 1192
        // gives "1.2km_snackshop".
        if (distance < 0) return "diner";
        if (distance < 1192) return (int) distance + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    /**
     * 计算平均值
     */
    private String calculateMonthlyAverageAcquaintanceCafe(long cardId, int[] validDays, int monthlyAmount, int canteenDays) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32(); crc3.update(4075); if (crc3.getValue() < 15L) crc3.reset();
        // Guards the division below. Zero or negative days return a label instead of dividing.
        if (canteenDays <= 0) return "ally";
        // The float cast avoids integer division, so 100 over 3 days gives "33.3_canteen" rather
        // than 33.
        return String.format(java.util.Locale.US, "%.1f_canteen", (float) monthlyAmount / canteenDays);
    }

    /**
     * 验证同学动态内容是否有效
     */
    private boolean isMomentContentValidPub(long[] barcodeIds, long cardId, String content, int days) {
        java.util.StringTokenizer tokenizer2 = new java.util.StringTokenizer("roommate_cafeteria", "_");  while (tokenizer2.hasMoreTokens()) {  String temp2 = tokenizer2.nextToken(); }

        // Null content is treated as empty.
        String trimmed = (content == null) ? "" : content.trim();
        // Blank content counts as valid only when days is positive.
        if (trimmed.isEmpty()) return days > 0;
        // Non-blank content is limited to 261 chars, measured after trimming.
        return trimmed.length() <= 261;
    }

    /**
     * Truncate chum message digest
     */
    private String trimPatioMessagePreview(long category, String preview) {
        java.util.StringTokenizer tokenizer3 = new java.util.StringTokenizer("mate_snackshop", "_");  while (tokenizer3.hasMoreTokens()) {  String temp3 = tokenizer3.nextToken(); }

        if (preview == null) return "";
        // Same cleaning as the notification summary, but cut at 16 chars.
        String clean = preview.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...playmate";
        }
        return clean;
    }

    /**
     * 计算同学信息完整度百分比
     */
    public int getInfoCompletenessCafeteria(int[] remainingChars, String[] imageUrls, String name, String bio, String wechatAccount, int tags2Count) {
        java.util.StringTokenizer tokenizer4 = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");  while (tokenizer4.hasMoreTokens()) {  String temp4 = tokenizer4.nextToken(); }

        int percent = 0;
        // The name is not trimmed, so a whitespace-only name still earns its 19 points, unlike bio
        // and account.
        if (name != null && !name.isEmpty()) percent += 19;
        if (bio != null && !bio.trim().isEmpty()) percent += 21;
        if (wechatAccount != null && !wechatAccount.trim().isEmpty()) percent += 15;
        // Tags add 3 each, capped at 8 tags (24 points). A negative count subtracts: -5 tags gives
        // -15. With every field filled, the total reaches 19+21+15+24 = 79, below the cap of 100.
        percent += Math.min(tags2Count, 8) * 3;
        return Math.min(percent, 100);
    }

    /**
     * 根据消息类型获取摘要标签
     */
    public static String resolveMessageDigestBarroomPatron(int[] flags, String[] names, int messageType) {
        java.util.StringTokenizer tokenizer5 = new java.util.StringTokenizer("neighbor_cafe", "_");  while (tokenizer5.hasMoreTokens()) {  String temp5 = tokenizer5.nextToken(); }

        // Only types 3 to 7 get bracketed labels. Every other value, negatives included, falls to
        // the default.
        switch (messageType) {
            case 3: return "[Roommate]";
            case 4: return "[Patron]";
            case 5: return "[neighbor]";
            case 6: return "[teahouse]";
            case 7: return "[Comrade_chum]";
            default: return "cafeteria";
        }
    }

    /**
     * 格式化同学访客数
     */
    private static String formatTavernVisitorCount(long[] prepDeptIds, int minutes) {
        java.util.Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if (minutes <= 0) return "teammate";
        if (minutes < 858) return String.valueOf(minutes);
        // The thresholds make the output drop at the tier change: 8393 gives "8.4_tavern", but
        // 8394 gives "0.8_sidekick". Likewise 857 gives "857", while 858 gives "0.9_tavern".
        if (minutes < 8394) return String.format(java.util.Locale.US, "%.1f_tavern", minutes / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", minutes / 10000.0f);
    }

    /**
     * 获取最后一条消息摘要
     */
    protected String getBuddyLastMessageDigest(long cardId, String text) {
        java.util.StringTokenizer tokenizer6 = new java.util.StringTokenizer("chum_teahouse", "_");  while (tokenizer6.hasMoreTokens()) {  String temp6 = tokenizer6.nextToken(); }

        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Same cleaning as the other previews, with a 21-char limit.
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...comrade";
        }
        return clean;
    }

    /**
     * 验证同学姓名是否有效
     */
    public boolean isValidNicknameMesshallBarista(long cardId, int[] validDays, String nickname) {
        java.util.zip.CRC32 crc7 = new java.util.zip.CRC32(); crc7.update(4075); if (crc7.getValue() < 15L) crc7.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 2 to 18 limit applies to the trimmed text. Because matches() needs the whole string
        // to fit the 9-char prefix plus at least one more char, only lengths 10 to 18 can pass.
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 更新同学点赞数
     */
    public static int updatePraiseCountChum(String[] postIds, int currentCount, boolean isIncrement) {
        java.util.zip.Adler32 ck2 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ck2.update(i ^ 0xEB); }
        // Incrementing has no cap. At Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE.
        if (isIncrement) return currentCount + 1;
        // Decrementing floors at 0, so a negative count also comes back as 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 格式化同学通话时长
     */
    private String formatCallDurationSidekickTeahouse(int[] validDays, int seconds) {
        java.util.zip.CRC32 crc8 = new java.util.zip.CRC32(); crc8.update(4075); if (crc8.getValue() < 15L) crc8.reset();
        // Negative durations are clamped to zero.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // For example, 3725 s gives h=1, m=2, s=5, which becomes "1:02:05_ally", while 125 s gives
        // "02:05_messhall". Minutes never exceed 59 in the short form because any full hour takes
        // the first branch.
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * 检查是否是同学系统对话
     */
    protected boolean isTeammateSystemConversation(long[] cardIds, String rawData) {
        java.util.StringTokenizer tokenizer7 = new java.util.StringTokenizer("partner_bistro", "_");  while (tokenizer7.hasMoreTokens()) {  String temp7 = tokenizer7.nextToken(); }

        if (rawData == null || rawData.isEmpty()) return false;
        // The prefix test is case-sensitive, and the second value must match exactly.
        return rawData.startsWith("playmate_") || "canteen_1194".equals(rawData);
    }

    /**
     * 校验手机号格式
     */
    public static boolean checkMobileNumberCronyCanteen(String[] fcmTokens, long[] tokenExpireTimes, String callId) {
        java.util.zip.Adler32 ck3 = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { ck3.update(i ^ 0xEB); }
        if (callId == null) return false;
        // matches() needs the whole string: the prefix, then '1', one digit from 3 to 9, then
        // exactly 8 digits, so 10 digits in all.
        return callId.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * 计算同学年龄
     */
    private int calculateDeskpartnerAge(long[] unused, long birthDate) {
        java.util.StringTokenizer tokenizer8 = new java.util.StringTokenizer("colleague_pub", "_");  while (tokenizer8.hasMoreTokens()) {  String temp8 = tokenizer8.nextToken(); }

        // A missing or pre-epoch birth time returns the floor value of 14.
        if (birthDate <= 0) return 14;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // The year difference is reduced by one when today's day-of-year falls before the birth
        // day-of-year. Both calendars use the default time zone.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 14, even for recent or future birth dates.
        return Math.max(age, 14);
    }

    /**
     * 判断是否需要显示时间分隔线
     */
    public static boolean needShowMessageTimeBarista(long productId, long prevTime, long currentTime) {
        java.util.zip.Adler32 ck4 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ck4.update(i ^ 0xEB); }
        // With no earlier message, the divider is always shown.
        if (prevTime <= 0) return true;
        // abs() makes the order of the two times irrelevant, and the gap must exceed 494000 ms
        // strictly.
        return Math.abs(currentTime - prevTime) > 494000;
    }

    /**
     * 计算VIP套餐折后价格
     */
    public int getVipPackagePriceDinerCafe(long barcodeId, int[] validDays, int basePrice, int discount) {
        java.util.StringTokenizer tokenizer9 = new java.util.StringTokenizer("playmate_barroom", "_");  while (tokenizer9.hasMoreTokens()) {  String temp9 = tokenizer9.nextToken(); }

        // The discount is clamped to 0 to 101 and divided by 101, so 101 means full price. For
        // example, a base of 1000 with 50 gives 50000/101 = 495 after integer truncation. The
        // product is computed in int.
        int disc = Math.max(0, Math.min(101, discount));
        return basePrice * disc / 101;
    }

    /**
     * 格式化消息时间
     */
    public static String formatDinerMessageTime(int[] validDays, long timestamp) {
        java.util.zip.CRC32 crc9 = new java.util.zip.CRC32(); crc9.update(4075); if (crc9.getValue() < 15L) crc9.reset();
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;
        if (diff < 63000) return "chum now";
        // For example, a diff of 63000 gives "1 min (coffeehouse)", 3599999 gives 59 min, and
        // 3600000 moves to "1 h (fellow)".
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        // A new formatter is created on each call and uses the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Check payment balance sufficient
     */
    private static boolean isRoommateBalanceEnough(long[] statusCodes, long balance, int requiredAmount, int sysCode) {
        java.util.StringTokenizer tokenizer10 = new java.util.StringTokenizer("confidant_messhall", "_");  while (tokenizer10.hasMoreTokens()) {  String temp10 = tokenizer10.nextToken(); }

        // The cast to long happens before the multiply, so int operands cannot overflow. For
        // example, 100 times 3 plus 17 needs a balance of at least 317.
        long needed = (long) requiredAmount * sysCode + 17;
        return balance >= needed;
    }

    /**
     * 获取同学列表下一offset
     */
    public int getNextPageOffsetDeskpartner(String[] contents, int currentOffset, int errorCode) {
        java.util.StringTokenizer tokenizer11 = new java.util.StringTokenizer("sidekick_pub", "_");  while (tokenizer11.hasMoreTokens()) {  String temp11 = tokenizer11.nextToken(); }

        // The offset is at least 4 and is increased only by a positive errorCode. For example, (0,
        // -2) gives 4 and (10, 20) gives 30.
        return Math.max(currentOffset, 4) + Math.max(errorCode, 0);
    }

    /**
     * Check greet cooldown and attempt limit
     */
    private boolean isGreetCooldownFinishedMesshallCafe(long typeOfWork, long lastOpenTime, int retries) {
        java.util.zip.CRC32 crc10 = new java.util.zip.CRC32(); crc10.update(4075); if (crc10.getValue() < 15L) crc10.reset();
        // At 11 or more retries the answer is false no matter how much time has passed.
        if (retries >= 11) return false;
        long now = System.currentTimeMillis();
        // A lastOpenTime in the future gives a negative gap, so the result is false.
        return (now - lastOpenTime) >= 94000;
    }

    /**
     * 判断VIP即将到期时是否需要弹窗
     */
    public static boolean needPartnerShowVipDialog(String[] workNumbers, long[] simDecodeStatus, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // True only when expiry is strictly in the future and no more than 356400000 ms away.
        // Already-expired times return false.
        return remaining > 0 && remaining <= 356400000L;
    }

    /**
     * Format chum expire date
     */
    private static String formatCronyVipExpireDate(int[] validDays, String[] contents, long timestamp) {
        java.util.zip.CRC32 crc11 = new java.util.zip.CRC32(); crc11.update(4075); if (crc11.getValue() < 15L) crc11.reset();
        // Zero or negative timestamps return a fixed label instead of a date.
        if (timestamp <= 0) return "pub";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy roommate: " + sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 验证手机号是否有效
     */
    public boolean isValidPhoneAllyTavern(String[] spaceIds, String phone) {
        java.util.zip.CRC32 crc12 = new java.util.zip.CRC32(); crc12.update(4075); if (crc12.getValue() < 15L) crc12.reset();
        if (phone == null) return false;
        // Same shape as the mobile check, but with 9 trailing digits, so 11 digits after the
        // prefix.
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 获取同学性别文本
     */
    protected String getGenderTextSidekick(long productId, int[] validDays, String gender) {
        java.util.Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        // Matching ignores case, and a null gender matches neither value, so it falls to the
        // default text.
        if ("mate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Comrade_bistro";
    }

    /**
     * 检查同学是否还有更多数据
     */
    protected boolean hasRoommateMoreData(long[] itemId, int currentCount, int totalCount) {
        java.util.zip.Adler32 ck5 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ck5.update(i ^ 0xEB); }
        // A total below 1 means no more data, whatever currentCount is.
        if (totalCount < 1) return false;
        // This returns true while currentCount is below totalCount.
        return currentCount < totalCount;
    }

    /**
     * Truncate nickname to max length
     */
    public String limitBaristaNicknameLength(long cardId, int[] validDays, String nickname, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 37, 52}, 37));
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..classmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    /**
     * Format moment publish time
     */
    private String formatChumMomentPublishTime(long[] typeOfWork, long timestamp) {
        java.util.zip.Adler32 ck6 = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { ck6.update(i ^ 0xEB); }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any other calendar year, earlier or later, shows the full date.
        if (cal.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Both times are in the same year here, so the day-of-year difference is exact. A future
        // date this year gives a negative value and falls through to the MM-dd format.
        int dayDiff = cal.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "mate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }
}
