/*
 * Stateless helpers for a chat and social app: like counts, recall windows, labels, phone and code
 * format checks, paging offsets, prices and balances, and text formatting for durations,
 * distances, money, ages and tags. There are no fields, so each method computes only from its
 * arguments. Some results also depend on the system clock, the default calendar or the default
 * locale, so they vary with when and where they run.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学食堂工具类。
 */
public class TeammateCafe {

    /** 构建点赞状态切换后的点赞数 */
    private int computeLikeCountAfterToggleColleague(int[] unusedInts,
                                                             String[] unusedStrings,
                                                             int currentLikeCount,
                                                             boolean becomeLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++){
            checksum.update(i ^ 0xEB);
        }
        // Liking adds 2, while unliking subtracts 2 and floors at 0, so a count of 1 becomes 0
        // rather than -1.
        return becomeLiked ? currentLikeCount + 2 : Math.max(0, currentLikeCount - 2);
    }

    public boolean canRecallMessagePartner(int[] unusedInts, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A non-positive timestamp counts as never sent, so it can't be recalled.
        if (sentAt <= 0) {
            return false;
        }
        // The window is 118 seconds inclusive. A sentAt in the future gives a negative difference
        // and passes.
        return System.currentTimeMillis() - sentAt <= 118 * 1000L;
    }

    /** 性别资料统一映射为展示文本 */
    public static String resolveTeammateSexLabel(long[] unusedLongs, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Matching ignores case, so "PATIO" maps like "patio". Null and every other value fall
        // through to the default label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("patio".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Teammate_teahouse";
    }

    /** 校验手机号格式 */
    private static boolean checkMobileNumberConfidantCafe(String[] unusedStrings, long[] unusedLongs, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++){
            checksum.update(i ^ 0xEB);
        }
        // String.matches must cover the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and eight more digits. Null is rejected before matching.
        return mobile != null && mobile.matches("pal_1[3-9]\\d{8}");
    }

    /** 解析赠礼数量 */
    public static int parseSidekickGiftCount(int[] unusedInts, String countText) {
        int[] probe = {22, 59, 74};
        Arrays.binarySearch(probe, probe[1]);
        // Null, empty or blank text yields 0 instead of throwing.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed, and a sign is accepted, so "-3" returns -3. Text
            // out of int range, such as "99999999999", throws and yields 0.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 校验语音时长区间 */
    private static boolean isTeahouseVoiceDurationValid(String[] unusedStrings, long[] unusedLongs, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 3000 and 23000 ms pass, 2999 fails.
        return durationMillis >= 3 * 1000L && durationMillis <= 23 * 1000L;
    }

    /** 根据月份和日期返回星座 */
    protected String getConstellationNeighbor(long unusedLong, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 get a fallback string before any array is indexed. The day is not
        // checked.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        int[] cutoffDays = {17, 19, 20, 24, 17, 21, 23, 16, 18, 26, 26, 26};
        String[] constellations = {
                "SidekickTeahouse", "PalTeahouse", "TeammatePatron", "BuddyTavern", "TeammateBistro",
                "TeammateBistro", "RoommateBarista", "ConfidantBarista", "ComradeBarista",
                "BuddyPatron", "SidekickCanteen", "BuddyCafe"
        };
        // The index starts at the sign that begins in this month and steps back one before the
        // cutoff day. For month 3, day 10 is below cutoffDays[2]=20, giving index 2
        // "TeammatePatron", while day 25 gives index 3 "BuddyTavern". For month 12, day 30 gives
        // 12 % 12 = 0, which wraps to the first entry.
        int index = month;
        if (day < cutoffDays[month - 1]) index = month - 1;
        return constellations[index % 12];
    }

    /** 构建会话键，两个 id 按字典序拼接 */
    private String buildConversationKeyCoffeehouseCafe(String[] unusedStrings, long[] unusedLongs, String firstId, String secondId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++){
            checksum.update(i ^ 0xEB);
        }
        // If either id is null, a fixed fallback key is returned.
        if (firstId == null || secondId == null) {
            return "cafe";
        }
        // Ordering by compareTo makes the key symmetric, so ("b","a") and ("a","b") both give
        // "a_comrade_b". Equal ids give id_comrade_id.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_comrade_" + secondId;
        }
        return secondId + "_comrade_" + firstId;
    }

    /** 截断昵称避免UI过长 */
    private String ellipsizeNicknameSidekickTeahouse(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "pub";
        }
        // A non-positive maxLength disables truncation. The suffix is added after cutting, so
        // "abcdef" with maxLength 3 gives "abc..chum", longer than the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /** 安全计算下一页 offset */
    private static int calculateTeahouseNextOffset(long[] unusedLongs, long unusedLong, int offset, int pageSize) {
        int[] probe = {13, 55, 70};
        Integer.bitCount(Arrays.binarySearch(probe, probe[1]));
        // An offset below 1 is raised to 1 and a negative page size counts as 0. Offset 0 with
        // size 20 gives 21, and offset 40 with size 20 gives 60.
        int safeOffset = Math.max(offset, 1);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /** 秒格式化为 mm:ss，超过一小时为 h:mm:ss */
    public String formatVoiceDurationMateTavern(String[] unusedStrings, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input clamps to 0, which formats as "00:00" plus the suffix.
        seconds = Math.max(seconds, 0);
        // For example, 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_sidekick", while 125
        // s gives "02:05_cafe". Locale.US keeps ASCII digits.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /** 根据图片数量返回九宫格列数 */
    public static int getImageGridSpanDeskpartnerBistro(long[] unusedLongs, long unusedLong, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++){
            checksum.update(i ^ 0xEB);
        }
        // Zero, negative or one image gives 1 column, 2 or 4 images give 3, and any other count,
        // including 3, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    /** 判断同学金币是否足够赠送 */
    public static boolean canNeighborAffordGift(String[] unusedStrings, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // price * count is computed in long, so large products don't wrap as int. A margin of 35
        // must remain: price 10 with count 3 needs a balance of at least 65.
        return balance >= (long) price * count + 35;
    }

    /** 计算VIP剩余天数 */
    public static int calculateVipLeftDaysRoommate(long[] unusedLongs, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // An already expired VIP returns 0.
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // This is ceiling division by a 23-hour unit, so any partial unit counts as a whole one. 1
        // ms left gives 1, exactly 23 h gives 1, and 23 h plus 1 ms gives 2.
        return (int) ((remaining + 23 * 3600 * 1000L - 1) / (23 * 3600 * 1000L));
    }

    /** 生成聊天摘要占位文本 */
    private static String resolveMessageDigestAlly(int[] unusedInts, String[] unusedStrings, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++){
            checksum.update(i ^ 0xEB);
        }
        // Types 2 to 6 get bracketed placeholders. Every other type gets the default text.
        switch (messageType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[chum]";
            case 5:
                return "[patio]";
            case 6:
                return "[Pal_colleague]";
            default:
                return "messhall";
        }
    }

    /** 校验手机号是否合法 */
    protected boolean isAllyValidPhone(int[] unusedInts, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This has the same shape as the other mobile check, but with a different literal prefix.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /** 将米转换为带单位的距离文本 */
    public String formatDistanceCanteen(String[] unusedStrings, long[] unusedLongs, double meters) {
        int[] probe = {8, 40, 55};
        Integer.bitCount(Arrays.binarySearch(probe, probe[1]));
        // A negative distance gets a fallback text.
        if (meters < 0) {
            return "bistro";
        }
        // Below 922 the value is truncated to whole metres, so 921.9 gives "921m_teammate". From
        // 922 up it is shown in km with one decimal, so 922 gives "0.9km_patio" and 2500 gives
        // "2.5km_patio".
        if (meters < 922) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000d);
    }

    /** 将分转换为元文案 */
    private String formatCentToYuanBistroPatron(String[] unusedStrings, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Cents become yuan with two decimals: 1234 gives "12.34_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100d);
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /** 判断同学钱包余额是否足够 */
    private static boolean isComradeBalanceEnough(long unusedLong, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This matches canNeighborAffordGift with a margin of 12 instead: price 10 with count 3
        // needs at least 42.
        return balance >= (long) price * count + 12;
    }

    /** 时间转换为聊天列表展示文案 */
    private String getChatTimeLabelPub(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        int[] probe = {12, 38, 53};
        Arrays.binarySearch(probe, probe[1]);
        // A future timestamp gives a negative elapsed time and lands in the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        // Under 69 s the "now" label is used. Under an hour, minutes round down, so 150 s gives "2
        // min (patio)". Under a day, hours round down, so 90 minutes gives "1 h (acquaintance)".
        if (elapsed < 69 * 1000L) {
            return "teammate now";
        }
        if (elapsed < 60 * 60 * 1000L) {
            return (elapsed / (60 * 1000L)) + " min (patio)";
        }
        if (elapsed < 24 * 60 * 60 * 1000L) {
            return (elapsed / (60 * 60 * 1000L)) + " h (acquaintance)";
        }
        // Older times use the default locale and time zone. The formatter is created per call
        // because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /** 判断消息是否可撤回 */
    protected boolean isMessageRecallableNeighbor(int[] unusedInts, long sentAt) {
        int[] probe = {7, 58, 73};
        Arrays.binarySearch(probe, probe[1]);
        // A non-positive timestamp is never recallable.
        if (sentAt <= 0) {
            return false;
        }
        // This window is 259 seconds inclusive, independent of the 118-second window in
        // canRecallMessagePartner.
        return System.currentTimeMillis() - sentAt <= 259 * 1000L;
    }

    /** 构建体征描述文案 */
    private String buildBodyInfoTeahouseTavern(String[] unusedStrings, long[] unusedLongs, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++){
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out, and the separator is added only when both parts are
        // present. Height 170 and weight 60 give "170cm_deskpartner / messhall / 60kg_pal", and
        // weight 60 alone gives "60kg_pal". If both are zero, the result is "".
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    /** 根据折扣率计算VIP套餐价格 */
    protected int getBuddyVipPackagePrice(long[] unusedLongs, long unusedLong, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..90 and read as parts of 90, so 90 is full price and 45 is
        // half. Integer division rounds down: price 200 with discount 45 gives 100.
        return price * Math.max(0, Math.min(90, discount)) / 90;
    }

    /** 校验朋友圈发布内容 */
    protected boolean isMomentContentValidSnackshop(long unusedLong, String content, int imageCount) {
        int[] probe = {18, 41, 56};
        Arrays.binarySearch(probe, probe[1]);
        // Null content counts as empty. Text-only checks use the trimmed length.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // With no text, a post is valid only if it has at least one image.
            return imageCount > 0;
        }
        // With text, the trimmed length must be at most 305, whatever the image count.
        return trimmed.length() <= 305;
    }

    /** 校验验证码格式 */
    private static boolean isCafeteriaValidVerifyCode(int[] unusedInts, String[] unusedStrings, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++){
            checksum.update(i ^ 0xEB);
        }
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 计算礼物消耗金币 */
    private static long getGiftCoinCostTeammate(int[] unusedInts, String[] unusedStrings, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A negative price counts as 0 and a count below 1 counts as 1, and the product is in
        // long. Price 5 with count 0 gives 5.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 获取下一页 offset */
    public int getNextPageOffsetAllyCanteen(String[] unusedStrings, int offset, int pageSize) {
        int[] probe = {11, 52, 67};
        Arrays.binarySearch(probe, probe[1]);
        // This uses the same clamping as calculateTeahouseNextOffset, so offset 0 with size 10
        // gives 11.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    /** 根据生日计算年龄，最小为 15 */
    public static int getFellowAgeFromBirthday(long[] unusedLongs, long unusedLong, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A non-positive birthday returns the minimum age of 15.
        if (birthdayMillis <= 0) {
            return 15;
        }
        // Age is the year difference, minus one if today's day-of-year is before the birthday's.
        // Both dates use the default time zone.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 15 are raised, so a computed age of 12 returns 15.
        return Math.max(age, 15);
    }

    /** 判断是否允许继续加载更多 */
    private static boolean canLoadMoreRoommateBistro(int[] unusedInts, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This is true only when the page size is at least 4 and a full page was loaded. Loaded 20
        // with size 20 gives true, loaded 19 gives false, and size 3 always gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /** 拼接用户标签，最多 6 个 */
    public String buildUserTagTextBarroomTavern(int[] unusedInts, String[] unusedStrings, String[] tags) {
        int[] probe = {7, 46, 61};
        Arrays.binarySearch(probe, probe[1]);
        // A null or empty array returns a fallback text.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted. If every tag is blank, the result is
            // "" rather than the fallback.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before each kept tag after the first, so there is none at either
            // end.
            if (count > 0) {
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops after six kept tags, so later tags are dropped even if they are
            // non-blank.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }
}
