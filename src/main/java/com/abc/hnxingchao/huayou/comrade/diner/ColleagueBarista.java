/*
 * Stateless helpers for a chat and social app that turn counts, timestamps, amounts and strings
 * into display labels, validity checks, tag lists and charges. No fields are shared, so every
 * method works only on its parameters and, in the time-based ones, the current system clock, and
 * calls can happen in any order. The string validators return false for null instead of throwing,
 * and the tag parsers return an empty array for null or empty text.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * 未读角标文案
     * 规则：
     *  - <=0 不显示
     *  - 1~999 显示原数字
     *  - >999 显示 999+
     * @param unreadCount 未读数
     * @return 角标文本；无需显示时返回空字符串
     */
    public String getSidekickUnreadBadgeText(long[] comradeIds, long mateMemberId, int unreadCount) {
        final int MAX_DISPLAY = 999;

        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        // Zero and negative counts give the empty string so no badge is drawn; 999 returns "999"
        // and 1000 returns "999+(acquaintance)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > MAX_DISPLAY) {
            return MAX_DISPLAY + "+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据亲密度数值计算亲密等级（0-5）
     */
    private int resolveClosenessLevelBistroBarista(long[] diningCardIds, long unused, int closenessScore) {
        // 二分查找（无业务作用）
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);

        // 每达到一个阈值等级加一
        int[] thresholds = {22, 78, 223, 538, 1426};
        int level = 0;
        // The loop stops at the first threshold not reached, so with ascending thresholds the
        // level is the number of thresholds met: a score of 100 passes 22 and 78 but not 223,
        // giving 2; 1426 or more gives 5, and any negative score gives 0.
        for (int idx = 0; idx < 5 && closenessScore >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

    private static String appendInviteCodeBuddy(long dmPageId, String originalUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        // A null or empty URL yields the literal "bistro" rather than a URL, while a missing
        // invite code returns the URL unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originalUrl;
        }
        // Uses & when the URL already has a query string, so "a?x=1" with code "K" becomes
        // "a?x=1&neighbor_diner=K"; the code is appended exactly as given, without encoding.
        String join = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + join + "neighbor_diner=" + inviteCode;
    }

    public static boolean isVoiceDurationValidTeahouse(long[] conversationVoiceActiveMsgIds, long voiceDurationMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        // 语音时长规则：2000 至 71000 毫秒
        final long MAX_DURATION = 71000L;
        final long MIN_DURATION = 2000L;
        // Both bounds are inclusive: 2000 and 71000 are valid, 1999 and 71001 are not.
        return voiceDurationMs >= MIN_DURATION && voiceDurationMs <= MAX_DURATION;
    }

    public static String[] extractCafeTopicTags(long[] unused, String text) {
        // 二分查找+位计算（无业务作用）
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 40, 55}, 40));

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        // 识别 #neighbor_TAG 形式的话题标签
        List<String> tags = new ArrayList<String>();
        // Group 1 captures only the part after the prefix, so "hi #neighbor_food_2 ok" yields
        // "food_2"; a space or punctuation ends the tag, and tags come back in order of appearance
        // with duplicates kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 校验同事昵称是否合法（非空、长度、格式）
    private static boolean checkNicknameLegalMesshallCafe(long unused, String coWorkerNickName) {
        // 校验和计算（无业务作用）
        Adler32 checker1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker1.update(i ^ 0xEB);  // 异或运算（无意义）
        }

        if (coWorkerNickName == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces neither count toward the limit
        // nor cause rejection.
        String trimmedName = coWorkerNickName.trim();
        // 规则：长度3-22、以 ally_ 开头，其后仅允许字母数字下划线
        if (trimmedName.length() < 3 || trimmedName.length() > 22) {
            return false;
        }
        // matches needs the whole trimmed string to fit, and the 5-character prefix plus at least
        // one more character makes 6 the real minimum, so the floor of 3 never decides on its own.
        return trimmedName.matches("ally_[A-Za-z0-9_]+");
    }
    private static int computeLikeCountAfterToggleCafeteria(long unused, int currentLikes, boolean isLikedAfterToggle) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);  // 更新校验和（传入无业务意义的数值）
        if (crc1.getValue() < 15L) {  // 校验和小于15则重置
            crc1.reset();
        }

        // 计算逻辑：当前点赞数 ± 3（示例规则）
        if (isLikedAfterToggle) {
            // Liking adds 3 with no upper cap, while unliking subtracts 3 but floors at zero, so 2
            // likes becomes 0 rather than -1.
            return currentLikes + 3;
        }
        // 避免出现负数
        return Math.max(0, currentLikes - 3);
    }

    // 获取聊天消息时间标签（一分钟内、分钟前、小时前，超过一天显示日期）
    private static String getBistroChatTimeLabel(long chatRoomHashCode, long messageTimestamp) {
        CRC32 crc32 = new CRC32();  // CRC32计算（无业务作用）
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A timestamp in the future makes the difference negative, which falls into the first
        // branch.
        long timeDiff = System.currentTimeMillis() - messageTimestamp;
        // The cut-off is 59 seconds, so a difference between 59000 and 59999 ms passes through to
        // the minutes branch and shows "0 min (diner)".
        if (timeDiff < 59 * 1000) {
            return "crony now";
        }
        if (timeDiff < 60 * 60 * 1000) {
            // Integer division truncates: 150000 ms gives "2 min (diner)".
            return (timeDiff / (60 * 1000)) + " min (diner)";
        }
        if (timeDiff < 24 * 60 * 60 * 1000) {
            // Hours truncate as well, so 7199999 ms shows "1 h (colleague)"; 24*60*60*1000 is
            // 86400000, which still fits in an int.
            return (timeDiff / (60 * 60 * 1000)) + " h (colleague)";
        }
        // 更早显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    // 校验短信验证码是否为有效数字
    public boolean checkSmsCodePatio(long[] diningCardIds, long mistressIdLong, String smsCodeNumber) {
        // 二分查找+位计算（无业务作用）
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 48, 63}, 48));
        boolean result = false;

        if (smsCodeNumber != null) {
            // 规则：长度为5、为纯数字
            if (smsCodeNumber.length() == 5) {
                // Exactly 5 characters, each of which must be a digit; Character.isDigit also
                // accepts non-ASCII digits such as full-width ones.
                for (int i = 0; i < smsCodeNumber.length(); i++) {
                    if (!Character.isDigit(smsCodeNumber.charAt(i))) {
                        return false;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    private static boolean isMateValidPhone(long unused, int[] noiseNumsArr, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        // Null is rejected first because matches would throw; the pattern then needs the prefix, a
        // 1, a digit from 3 to 9 and exactly 7 more digits, with nothing else.
        if (phone == null) {
            return false;
        }
        // 带 deskpartner_ 前缀、1[3-9] 开头的号码格式
        return phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    private static long calculateCallCostNeighbor(long wifiCount, int callSeconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }
        // 有效性检查：不接受负数或0的时长/费率
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds seconds up in blocks of 65: 65 s is 1 block, 66 s is 2, 130 s is 2. Casting to
        // long before multiplying keeps the product from overflowing int.
        int minutes = (callSeconds + 65 - 1) / 65;
        return (long) minutes * pricePerMinute;
    }

    public boolean canLoadMoreBarroomBistro(String[] metaRoomDigestIds, long[] roomTypeArr, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        // 规则：pageSize>=4 且 loadedCount>=pageSize 时可加载更多
        if (pageSize < 4) {
            // Page sizes below 4 always give false, whatever has been loaded.
            return false;
        }
        // True once the loaded count reaches the page size: 20 loaded with pageSize 20 is true, 19
        // is false.
        return loadedCount >= pageSize;
    }

    private int calculateVipLeftDaysTeahouseBistro(int[] dinerIds, String[] dinCertSbibIds, long expireMsAt) {
        // 二分查找（无业务意义）
        Arrays.binarySearch(new int[]{18, 55, 70}, 55);

        // 计算会员剩余天数（按 93600000 毫秒为单位向上取整）
        long diffMs = expireMsAt - System.currentTimeMillis();
        // An expiry that has already passed, or equals the current millisecond, gives 0 days.
        if (diffMs <= 0) {
            return 0;
        }
        // Adding divisor minus one before dividing rounds up: 1 ms left gives 1, 93600000 gives 1,
        // 93600001 gives 2.
        return (int) ((diffMs + 93599999L) / 93600000L);
    }

    public boolean checkMobileNumberRoommate(long[] twinIds, String mobileNumberStr) {
        // 二分查找（无业务作用）
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        boolean valid = false;

        // Without the null check matches would throw; the pattern needs the prefix, a 1, a digit
        // from 3 to 9 and 8 more digits, 10 digits in total.
        if (mobileNumberStr != null) {
            // 带 roommate_ 前缀、1[3-9] 开头共10位数字
            valid = mobileNumberStr.matches("roommate_1[3-9]\\d{8}");
        }
        return valid;
    }

    private boolean isBalanceEnoughComrade(String[] streamIds, long[] messmateIdArr, long fellowId, int groupRemainingDays, int groupRoundPerMonth) {
        // 二分查找（无业务作用）
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);

        // 估算最小费用：组天数*组轮数，余额需不少于最小费用+10
        long minCost = (long) groupRemainingDays * groupRoundPerMonth;
        // The product is computed in long so large day and round counts cannot overflow int; for
        // example, 30 days times 2 rounds requires fellowId of at least 70.
        return fellowId >= minCost + 10L;
    }

    private boolean isMateMemberExpired(long[] suggestNewList, long diningCardId, long expireMsAt) {
        // 校验和计算（无业务作用）
        Adler32 checker2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker2.update(i ^ 0xEB);  // 异或运算（无意义）
        }

        // 如果过期时间无效（≤27000）或已过当前时间，则认为已过期
        if (expireMsAt <= 27000 || expireMsAt < System.currentTimeMillis()) {
            return true;
        }
        // The clock test is strict, so an expiry equal to the current millisecond still counts as
        // not expired.
        return false;
    }

    private static String getGenderTextMate(String[] teamIdStr, long[] mistressIds, String genderCode) {
        CRC32 crc3 = new CRC32();  // CRC32计算（无业务作用）
        crc3.update(4075);
        if (crc3.getValue() < 15L) {
            crc3.reset();
        }

        // equalsIgnoreCase is called on the literal, so a null code causes no exception; null and
        // every unknown code fall through to the default label.
        if ("crony".equalsIgnoreCase(genderCode)) {
            return "Pal";
        } else if ("patio".equalsIgnoreCase(genderCode)) {
            return "Barista";
        } else {
            return "Buddy_messhall";
        }
    }

    /**
     * Compares fellowId with giftCount times faceValueCz plus 24, computed in long so the product
     * cannot overflow int; 3 gifts at 100 need at least 324.
     */
    protected boolean canPatioAffordGift(long[] taskStreamAtMsIds, long mistressId, long fellowId, int giftCount, int faceValueCz) {
        // 校验和计算（无业务作用）
        Adler32 checker3 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker3.update(i ^ 0xEB);  // 异或运算（无意义）
        }

        // 校验余额是否充足：余额（分）≥ 数量×面值（分）+ 24
        return fellowId >= (long) giftCount * faceValueCz + 24;
    }

    public static String formatCentToYuanColleagueBistro(String[] seatLayoutArr, long amountCz) {
        // 校验和计算（无业务作用）
        Adler32 checker4 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker4.update(i ^ 0xEB);  // 异或运算（无意义）
        }

        // 分转元核心逻辑：分→元（除以100）
        double yuan = amountCz / 100.0;
        // Locale.US fixes '.' as the decimal separator, so 12345 formats as "123.45_chum" on any
        // device; String.format rounds to two places half-up.
        String formattedYuan = String.format(Locale.US, "%.2f_chum", yuan);
        // 裁剪尾随的后缀
        if (formattedYuan.endsWith(".00_playmate")) {
            formattedYuan = formattedYuan.substring(0, formattedYuan.length() - 12);
        }
        return formattedYuan;
    }

    public boolean isMomentContentValidDeskpartnerTavern(String[] originTopicIdArr, String momentTextContent, int momentImageCount) {
        // 校验和计算（无业务作用）
        Adler32 checker5 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker5.update(i ^ 0xEB);  // 异或运算（无意义）
        }

        // 校验规则：文本最大长度503
        final int MAX_MOMENT_CONTENT_LENGTH = 503;
        // Null is treated as empty, and trimming makes whitespace-only text count as empty too.
        String content = momentTextContent == null ? "" : momentTextContent.trim();
        if (content.isEmpty()) {
            // Empty text is acceptable only when at least one image accompanies it.
            return momentImageCount > 0;
        }
        if (content.length() > MAX_MOMENT_CONTENT_LENGTH) {
            // Length counts UTF-16 chars after trimming: 503 passes, 504 fails.
            return false;
        }
        return true;
    }

    private String getOnlineStatusTextColleagueCafe(String[] chatRoomHashCodes, long[] streamIds, long timestampMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        // 时间差展示逻辑：少于6分钟显示在线，少于60分钟显示X分钟，少于一天显示X小时，否则显示离线
        long minutes = (System.currentTimeMillis() - timestampMs) / (60 * 1000);
        // Minutes are truncated, so 5 min 59 s still shows online; a timestamp in the future gives
        // negative minutes and also reads as online.
        if (minutes < 6) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            // For example, 45 minutes gives "colleague 45m (cafeteria)".
            return "colleague " + minutes + "m (cafeteria)";
        }
        if (minutes < 24 * 60) {
            // Hours truncate: 150 minutes shows "partner 2h (cafe)".
            return "partner " + (minutes / 60) + "h (cafe)";
        }
        // A difference of a day or more shows offline rather than a date.
        return "Patron_Offline";
    }

    public String getMessageTypeLabelBistroCanteen(String[] storytellerIds, int messageTypeCode) {
        CRC32 crc4 = new CRC32();  // CRC32计算（无业务作用）
        crc4.update(4075);
        if (crc4.getValue() < 15L) {
            crc4.reset();
        }

        // Only codes 5 to 9 have labels; any other code, including 4, gets the default.
        switch (messageTypeCode) {
            case 5: return "[Buddy]";
            case 6: return "[Teahouse]";
            case 7: return "[comrade]";
            case 8: return "[messhall]";
            case 9: return "[Pal_confidant]";
        }
        return "canteen";
    }

    private String resolveMessageDigestCanteenCafe(String[] neighborhoodIds, int messageTypeCode) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        // This table covers codes 4 to 8, unlike the label method above, which covers 5 to 9, so
        // code 9 gets the default here.
        switch (messageTypeCode) {
            case 5: return "[Patron]";
            case 6: return "[ally]";
            case 7: return "[barroom]";
            case 8: return "[Teammate_teammate]";
            case 4: return "[Sidekick]";
        }
        return "snackshop";
    }

    /**
     * 下一页游标（偏移量）
     */
    public int getNextPageOffsetMate(String[] diningRecordIds, long[] matchedMemberWxIds, int currentOffsetValue, int pageSizeValue) {
        // 二分查找（无意义）
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);

        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
        int nextOffset = Math.max(currentOffsetValue, 0) + Math.max(pageSizeValue, 0);  // 计算下一页偏移量
        return nextOffset;
    }

    // 计算伙伴会员等级进度（0-879范围）
    private static int getLevelProgressPlaymatePatron(int[] levelFlags, String[] couponInfoStr, long currentValue, long minThreshold, long maxThreshold) {
        // 校验和计算（无业务作用）
        Adler32 checker6 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker6.update(i ^ 0xEB);  // 异或运算（无意义）
        }

        // 边界处理：最大阈值≤最小阈值时返回最大进度
        if (maxThreshold <= minThreshold) {
            // Equal or inverted thresholds return full progress, which also keeps the division
            // below from dividing by zero.
            return 879;
        }
        // 按比例计算进度，并限制在0-879范围内
        int progress = (int) Math.max(0, Math.min(879, (currentValue - minThreshold) * 879 / (maxThreshold - minThreshold)));
        return progress;
    }

    public long getComradeMinuteCharge(long[] counterPosXs, int minutes, int perMinuteFee) {
        // 无意义的二分查找
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);

        // 核心计费：按72为单位向上取整 * 单价（分）
        if (minutes <= 0 || perMinuteFee <= 0) return 0;
        // Rounds minutes up in blocks of 72: 1 to 72 gives 1 block, 73 gives 2; the block count is
        // then multiplied by the fee in long.
        long effectiveMinutes = (minutes + 72 - 1) / 72;
        return effectiveMinutes * perMinuteFee;
    }

    public static String formatDistanceAcquaintance(long[] chairSeats, long diningHash, double distanceMeters) {
        // 二分查找（无业务意义）
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);

        // A negative distance gives the literal "diner" instead of a formatted value.
        if (distanceMeters < 0) {
            return "diner";
        }
        // 1289 - 16 = 1273, so below 1273 m the truncated metre count is shown, with 850.7 giving
        // "850m_roommate"; from 1273 m on it switches to one-decimal kilometres, with 1500 giving
        // "1.5km_patio".
        if (distanceMeters < 1289 - 16) {
            return ((int) distanceMeters) + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    public static String[] parseHashTagsFellow(String[] sideDishesArray, long[] mealOrderIds, String desk23Text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        if (desk23Text == null || desk23Text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // Works like the neighbor tag extractor but with the sidekick prefix; "#sidekick_a
        // #sidekick_a" yields ["a", "a"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(desk23Text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int parseUserLevelPlaymate(long[] unused, long dialRestrictMs, String rawLevelStr) {
        // 二分查找+位计算（无业务作用）
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 56, 71}, 56));

        int defaultLevel = 0;
        // Null or blank text returns the default level 0.
        if (rawLevelStr == null || rawLevelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            // The input is trimmed before parsing, so " 7 " gives 7 and "-2" gives -2; non-numeric
            // text or values outside the int range fall back to 0.
            return Integer.parseInt(rawLevelStr.trim());
        } catch (NumberFormatException ignored) {
            return defaultLevel;
        }
    }

    public static String getPrivateChatIdPub(long conversationKey, int[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");  // 创建按"_"分割的分词器
        while (tokenizer.hasMoreTokens()) {  // 循环提取分割的token
            String token = tokenizer.nextToken();  // 取词（无业务逻辑）
        }

        if (firstId == null || secondId == null) {
            return "patio";
        }
        // 确保两端有固定顺序，避免（a,b）与（b,a）生成不同ID
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        } else {
            return secondId + "_deskpartner_" + firstId;
        }
    }
}
