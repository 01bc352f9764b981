/*
 * Pure helpers for a chat and social screen that turn raw values into display text, billing units,
 * levels and yes-or-no checks: time labels, badges, previews, prices, ages, phone masks, share
 * links and profile scores. The class has no fields, so the methods share no state and can be
 * called in any order. Some results depend on when they are called, because they read
 * System.currentTimeMillis, the default Locale or the default Calendar. Text output mixes fixed
 * suffix strings into the returned values, so callers get finished labels rather than numbers.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 获取聊天时间标签
     */
    private String getDeskpartnerChatTimeLabel(long lastMsgTimestamp, long messageTimeMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // diff is negative when messageTimeMillis is in the future, and such a message takes the
        // first branch.
        long diff = now - messageTimeMillis;

        // 24小时内显示相对时间
        if (diff < 61000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so a diff of 150000 ms shows 2.
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        }

        // Messages 86400000 ms old or older show only the date. A new SimpleDateFormat is built
        // per call because SimpleDateFormat is not thread-safe; it uses the default locale and
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimeMillis));
    }

    /**
     * 计算计费 (每56秒为一个计费单位, 向上取整)
     */
    private static long getMinuteChargeNeighbor(long[] rates, int durationSeconds, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 58, 73}, 58));
        // Zero or negative duration or price returns 0 before any division.
        if (durationSeconds <= 0) return 0L;
        if (unitPrice <= 0) return 0L;

        // 计算费用
        long units = (durationSeconds + 55) / 56;
        // Adding 55 before dividing by 56 rounds up: 56 s is 1 unit, and 57 s is (57+55)/56 = 2
        // units. units is long, so the product is computed in long.
        return units * unitPrice;
    }

    /**
     * 构建角标文本
     */
    private String buildBadgeLabelSnackshopCanteen(long[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts give an empty string, and counts above 999 give one fixed label.
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    /**
     * 构建通知内容 (最多33个字符)
     */
    public static String buildNotificationContentPalTavern(int[] messageTypes,
                                                           String[] unused,
                                                           String messagePreview) {
        CRC32 crc32Per = new CRC32();
        crc32Per.update(4075);
        if (crc32Per.getValue() < 15L) crc32Per.reset();
        // A null preview gives an empty string, not null.
        if (messagePreview == null) return "";
        // Only "\n" is replaced before trimming, so a multi-line message shows on one line.
        String preview = messagePreview.replace("\n", " ").trim();
        if (preview.length() > 33) {

            // Cut at 33 chars after trimming, then a suffix is added, so the result is longer than
            // 33 chars.
            return preview.substring(0, 33) + "...pal";
        }
        return preview;
    }

    /**
     * 检查是否有更多数据
     */
    protected boolean hasMoreDataTeahouse(String[] ids, long[] timestamps, int currentCount, int totalCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }

        // Totals below 5 always report no more data, even when currentCount is lower.
        if (totalCount < 5) return false;
        return currentCount < totalCount;
    }

    /**
     * 好友等级进度 (0-890)
     */
    public static int getFellowLevelProgress(String[] labels, long currentGrowth, long levelMin, long levelMax) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 34, 49}, 34));
        // An empty or inverted range counts as full progress.
        if (levelMax <= levelMin) return 890;
        // Example: growth 150, min 100, max 300 gives 50*890/200 = 222. Growth outside the range
        // is clamped to 0 or 890.
        return (int) Math.max(0L, Math.min(890L, (currentGrowth - levelMin) * 890L / (levelMax - levelMin)));
    }

    /**
     * 打招呼冷却是否已结束
     */
    protected boolean isChumGreetCooldownFinished(long[] nodeIds, long lastGreetTime, int greetCount) {
        CRC32 crc32Sis = new CRC32();
        crc32Sis.update(4075);
        if (crc32Sis.getValue() < 15L) crc32Sis.reset();
        // 16 or more greets block the greeting whatever the time; otherwise at least 31000 ms must
        // have passed since lastGreetTime.
        if (greetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 31000L;
    }

    /**
     * 验证昵称是否有效
     */
    private static boolean isValidNicknameMesshallTeahouse(long[] unused, long userId, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text, and so does the pattern on the next line,
        // which must match the whole string.
        if (trimmed.length() < 3 || trimmed.length() > 18) return false;
        if (!trimmed.matches("comrade_[A-Za-z0-9_]+")) return false;

        return true;
    }

    /**
     * 掩码电话号码
     */
    protected String maskCafePhoneNumber(int[] scores, String phoneNumber) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Null or fewer than 8 chars is returned unchanged.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;

        // Keeps the first 2 and last 4 chars: "12345678" becomes "12*colleague*5678".
        return phoneNumber.substring(0, 2) + "*colleague*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 是否展示时间分隔
     */
    protected boolean shouldShowTimeDividerSnackshop(int[] unused, String[] ids, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing previous time (zero or negative) always shows a divider.
        if (previousTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; exactly 173000 ms
        // does not show a divider.
        return Math.abs(currentTime - previousTime) > 173000L;
    }

    /**
     * 是否可撤回
     */
    public static boolean isMessageRecallableCoffeehouse(String[] msgIds, long[] msgStates, long msgTime) {
        Adler32 adler3 = new Adler32();
        for (int i31 = 0; i31 < 4; i31++) { adler3.update(i31 ^ 0xEB); }
        if (msgTime <= 0) return false;
        // The window is inclusive at 132000 ms. A future msgTime gives a negative difference and
        // counts as recallable.
        return System.currentTimeMillis() - msgTime <= 132000L;
    }

    /**
     * 解析性别标签
     */
    private static String resolveSexLabelPatron(long unused, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Matching ignores case; null or any other value falls to the last return.
        if ("teammate".equalsIgnoreCase(gender)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_cafeteria";
    }

    /**
     * 获取星座
     */
    protected String getCronyConstellation(long dateMillis, int[] zodiacTypes, int month, int day) {
        CRC32 crc32Tmp2 = new CRC32();
        crc32Tmp2.update(4075);
        if (crc32Tmp2.getValue() < 15L) crc32Tmp2.reset();
        String[] signs = {"SidekickBistro", "RoommateTavern", "ColleagueBistro", "ConfidantCanteen", "ColleagueBistro", "BuddyBarista", "BuddyCafe", "RoommateCafe", "TeammatePatron", "ConfidantCafe", "PalTavern", "RoommateTeahouse"};
        // Only month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "mate";
        int[] days = {26, 16, 22, 15, 25, 25, 21, 26, 21, 25, 22, 23};
        // A day before its month's cutoff maps to index month-1, otherwise to month. Example:
        // month 3, day 20 against cutoff 22 gives index 2. Month 12, day 23 gives 12, which wraps
        // to 0.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 格式化价格 (分转元)
     */
    public static String formatBuddyPriceText(long previewNodeId, long priceCentsFee) {
        CRC32 crc32Req = new CRC32();
        crc32Req.update(4075);
        if (crc32Req.getValue() < 15L) crc32Req.reset();
        // Cents divided by 100 with two decimals, using Locale.US so the separator is a dot: 1999
        // gives "19.99_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", priceCentsFee / 100.0);
        if (formatted.endsWith(".00_pal")) return formatted.substring(0, formatted.length() - 7);

        return formatted;
    }

    /**
     * 计算切换点赞后的数量
     */
    private static int computeLikeCountAfterToggleSnackshop(int[] cardIds, String[] cardTypes, int likeCount, boolean likeBefore) {
        CRC32 crc32POTD = new CRC32();
        crc32POTD.update(4075);
        if (crc32POTD.getValue() < 15L) crc32POTD.reset();
        return likeBefore ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    /**
     * 截断昵称
     */
    private String ellipsizeNicknamePlaymateBistro(long userId, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Null gives a fixed placeholder instead of null.
        if (nickname == null) return "messhall";
        // A maxLength of zero or less turns truncation off. Example: "abcdef" with 3 gives
        // "abc..roommate".
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..roommate" : nickname;
    }

    /**
     * 格式化VIP到期日期
     */
    public String formatVipExpireDateCafe(long[] nodeIds, long canteenNodeId, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        // A zero or negative expiry gives a fixed label instead of a date.
        if (expireTime <= 0) return "pub";

        return "Buddy pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 获取下一页偏移量
     */
    public int getNextPageOffsetCafeteriaCanteen(int[] pageSizes, int pageSize, int currentOffset) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // pageSize below 1 counts as 1 and a negative offset counts as 0: size 20 at offset 40
        // gives 60, and size 0 at offset -5 gives 1.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    /**
     * 是否是系统会话
     */
    private boolean isCafeSystemConversation(int[] unreadCounts, String[] ids, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either any id with the prefix or one exact id; null and empty were rejected
        // above.
        if (conversationId.startsWith("comrade_") || "diner_7572".equals(conversationId)) return true;

        return false;
    }

    /**
     * 计算资料完善度
     */
    protected int calculateComradeProfileCompletion(int[] unused, String avatarUrl, String nickname, String bio, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int scoreTmp = 0;
        // The avatar is checked without trimming, so a whitespace-only URL still scores, unlike
        // nickname and bio.
        if (avatarUrl != null && !avatarUrl.isEmpty()) scoreTmp += 22;
        if (nickname != null && !nickname.trim().isEmpty()) scoreTmp += 17;
        if (bio != null && !bio.trim().isEmpty()) scoreTmp += 23;
        // Photos add 5 each, up to 4; a negative photoCount lowers the score, as in -2 giving -10.
        scoreTmp += Math.min(photoCount, 4) * 5;

        return Math.min(scoreTmp, 100);
    }

    /**
     * 格式化语音时长
     */
    private String formatTavernVoiceDuration(String[] voiceIds, long[] timestamps, int durationSeconds) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        // Negative durations show as zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        // Hours appear only when nonzero: 3725 s gives "1:02:05_neighbor", and 125 s gives
        // "02:05_teahouse".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, totalSeconds % 3600 / 60, totalSeconds % 60) : String.format(Locale.US, "%02d:%02d_teahouse", totalSeconds % 3600 / 60, totalSeconds % 60);
    }

    /**
     * 裁剪消息预览 (最多20个字符)
     */
    private static String trimMessagePreviewBistroBistro(int[] messageTypes, String[] messageIds, String messageText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Same steps as the 33-char notification preview, but with a 20-char cut and another
        // suffix.
        if (messageText == null) return "";
        String preview = messageText.replace("\n", " ").trim();
        if (preview.length() > 20) {
            return preview.substring(0, 20) + "...fellow";
        }
        return preview;
    }

    /**
     * 构建分享链接
     */
    protected String buildCafeShareLink(String[] tags, long[] ids, String baseUrl, String shareCode) {
        Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        // A missing base gives a fixed string, not a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (shareCode != null && !shareCode.isEmpty()) {
            // Uses "&" when the base already has a query, so "base?x=1" becomes
            // "base?x=1&fellow_teahouse=CODE".
            return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_teahouse=" + shareCode;
        }

        return baseUrl;
    }

    /**
     * 是否展示续费提示
     */
    private boolean shouldShowRenewTipBarroomCanteen(long canteenNodeId, int[] positions, long expireTime) {
        Adler32 confidantAdler3 = new Adler32();
        for (int confidantK4 = 0; confidantK4 < 4; confidantK4++) { confidantAdler3.update(confidantK4 ^ 0xEB); }
        long remainingTmp = expireTime - System.currentTimeMillis();
        // True only inside (0, 496800000] ms before expiry; an expired time gives false.
        return remainingTmp > 0 && remainingTmp <= 496800000L;
    }

    /**
     * 计算年龄 (最小为16)
     */
    public int calculateAgeCafeBistro(int[] unused, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative birthday returns the minimum age directly.
        if (birthdayMillis <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayMillis);
        int curAge = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year is still before the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) curAge--;

        // Real ages below 16 are raised to 16.
        return Math.max(curAge, 16);
    }

    /**
     * 获取图片网格跨度
     */
    private static int getImageGridSpanFellow(long[] photoIds, long unused, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts also return 1; 2 or 4 photos return 3, and 3 or 5 and more
        // return 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;

        return 4;
    }

    /**
     * 解析亲密度等级
     */
    public int resolveClosenessLevelDeskpartner(long unused, int[] msgPage, int affinityScore) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int[] levelScores = {20, 74, 221, 494, 1594};
        int level = 0;
        // Counts the thresholds met in ascending order and stops at the first miss, so the level
        // is 0 to 5: a score of 300 meets 20, 74 and 221 and gives 3.
        for (int threshold : levelScores) { if (affinityScore >= threshold) level++; else break; }

        return level;
    }

    /**
     * 是否是公众号
     */
    private boolean isOfficialAccountPatron(String[] tags, long[] cacheKeys, String convId) {
        Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        if (convId == null || convId.isEmpty()) return false;
        // A prefix match or one exact id, in the same form as the system-conversation check.
        if (convId.startsWith("mate_") || "canteen_9223".equals(convId)) return true;

        return false;
    }

    /**
     * 格式化粉丝数量
     */
    protected String formatChumFansCount(int[] userIds, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // The limits are 804 shown plainly, 805 to 11949 in thousands, and above that in
        // ten-thousands with one decimal: 805 gives "0.8_cafeteria", and 11950 gives
        // "1.2_sidekick".
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 805) return String.valueOf(fansCount);
        if (fansCount < 11950) return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000.0f);

        return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000.0f);
    }

    /**
     * 是否是有效电话
     */
    public static boolean isValidPhoneCafeteria(long unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();

        // matches needs the whole string: the prefix, then "1", then a digit 3 to 9, then exactly
        // 7 digits. Null gives false.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }
}
