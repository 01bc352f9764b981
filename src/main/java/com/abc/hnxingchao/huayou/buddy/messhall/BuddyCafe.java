package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    // ============================================================
    // 1. 格式化伙伴在线状态（多久前活跃）
    // ============================================================
    public static String formatPatioLastActiveTime(String[] states, long[] times, long lastActiveTs) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTs;
        // The division truncates. A lastActiveTs in the future gives negative minutes, which
        // reports online.
        long minutes = diff / (60 * 1000L);
        if (minutes < 2L) return "Confidant_Online";
        if (minutes < 60L) return "fellow " + minutes + "m (canteen)";
        // Hours are truncated, so 90 minutes shows as 1h.
        if (minutes < 24L * 60L) return "roommate " + (minutes / 60L) + "h (cafeteria)";
        return "Cafe_Offline";
    }

    // ============================================================
    // 2. 构造伙伴身体信息展示字符串（身高/体重）
    // ============================================================
    public static String buildBodyInfoRoommate(int[] params, int heightCm, int weightKg) {
        int[] dummy = new int[]{6, 58, 73};
        int idx = Arrays.binarySearch(dummy, 58);
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. The separator appears only when both parts are
        // present, and the result is empty when neither is.
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    // ============================================================
    // 3. 限制伙伴昵称显示长度
    // ============================================================
    private String limitNicknameLengthTeahouse(long[] ids, String nickname, int maxLen) {
        int[] nums = new int[]{24, 41, 56};
        int idx = Arrays.binarySearch(nums, 41);
        // Null maps to a fixed placeholder, so the result is never null.
        if (nickname == null) return "patio";
        if (maxLen > 0 && nickname.length() > maxLen) {
            // A maxLen of 0 or less disables truncation.
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }
    // ============================================================
    // 4. 计算伙伴通话费用（每 38 个单位计一次费）
    // ============================================================
    private long getMinuteChargeComrade(int[] durations, String[] levels, int minutes, int priceEach) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (minutes <= 0 || priceEach <= 0) return 0L;
        // This is ceiling division into blocks of 38: 38 minutes is 1 unit and 39 minutes is 2.
        // The cast makes the multiplication by priceEach run in long.
        return (long) ((minutes + 37) / 38) * priceEach;
    }

    // ============================================================
    // 5. 解析伙伴等级（无法解析时默认为 6）
    // ============================================================
    private int parsePatioUserLevel(long[] uids, String levelStr) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank or unparsable input falls back to 6. parseInt accepts a leading sign, so negative
        // levels pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // ============================================================
    // 6. 获取伙伴性别显示文本
    // ============================================================
    public String resolvePatioSexLabel(String[] codes, String genderCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // equalsIgnoreCase returns false for null, so a null code gets the default label.
        if ("partner".equalsIgnoreCase(genderCode)) return "Teammate";
        if ("cafe".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Pal_barroom";
    }

    // ============================================================
    // 7. 格式化消息发送时间（一天内显示相对时间，更早显示月日时分）
    // ============================================================
    private static String formatPlaymateMessageTime(String[] codes, long[] times, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and lands here.
        if (diff < 58000) return "partner now";
        // Minutes are truncated, so 119999 ms shows as 1 min.
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    // ============================================================
    // 8. 获取酒馆会员等级名称
    // ============================================================
    protected String getVipLevelNamePubCanteen(long uid, int[] converted, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Levels of 0 or less give an empty name. Levels from 3 up embed the number.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "CONFIDANT_BARISTA";
        return "CANTEEN_" + level;
    }

    // ============================================================
    // 9. 判断是否为官方酒馆账号
    // ============================================================
    public boolean isOfficialAccountMesshallBarista(int[] extra, String friendId) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        if (friendId == null || friendId.isEmpty()) return false;
        // Matches any id with the prefix, or the one exact id.
        return friendId.startsWith("colleague_") || "coffeehouse_7761".equals(friendId);
    }

    // ============================================================
    // 10. 判断会员是否已过期
    // ============================================================
    private static boolean isVipExpiredPal(long[] uids, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any timestamp at or below 57000, including 0, counts as expired whatever the clock says.
        return expireTimestamp <= 57000L || expireTimestamp < System.currentTimeMillis();
    }

    // ============================================================
    // 11. 计算下一次的偏移量
    // ============================================================
    public static int calculateCanteenNextOffset(String[] codes, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The offset is floored at 2 and pageSize at 0. For example, offset 0 with page size 20
        // gives 22.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    // ============================================================
    // 12. 判断私聊消息是否可撤回（230 秒内）
    // ============================================================
    public static boolean isDeskpartnerMessageRecallable(long messageId, long sentTimestamp) {
        int[] arr = new int[]{11, 36, 51};
        int idx = Arrays.binarySearch(arr, 36);
        if (sentTimestamp <= 0) return false;
        // The limit is 230 seconds, inclusive. A sent time in the future gives a negative
        // difference and still counts as recallable.
        return (System.currentTimeMillis() - sentTimestamp) <= 230000L;
    }

    // ============================================================
    // 13. 计算酒馆消费折扣后价格
    // ============================================================
    private static int calculateDiscountPriceCanteen(long[] ids, long uid, int original, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The percent is clamped to 0..100 and the result is truncated toward zero. For example,
        // 999 at 85 gives 84915 / 100 = 849.
        return original * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // ============================================================
    // 14. 计算赠送礼物所需金币
    // ============================================================
    private long getGiftCoinCostClassmateCafe(int[] specs, int basePrice, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The cast comes before the multiplication, so the product is computed in long. A
        // basePrice below 9 is raised to 9, and a multiplier below 1 is raised to 1. For example,
        // 5 and 0 give 9.
        return (long) Math.max(basePrice, 9) * Math.max(multiplier, 1);
    }

    // ============================================================
    // 15. 截取消息预览文本
    // ============================================================
    public String trimComradeMessagePreview(int[] codes, String[] types, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 26-character limit counts the flattened
        // text. Only "\n" is replaced.
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 26 ? preview.substring(0, 26) + "...pal" : preview;
    }

    // ============================================================
    // 16. 格式化酒馆通话时长为 HH:MM:SS
    // ============================================================
    private static String formatCallDurationCronyTavern(long[] converted, int seconds) {
        int bitTest = Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        int ignore = Integer.bitCount(bitTest);
        // Negative input is treated as zero, which gives 00:00.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Locale.US keeps the digits ASCII whatever the device locale is. For example, 3725
        // seconds gives 1:02:05 and 125 seconds gives 02:05.
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", m, s);
    }

    // ============================================================
    // 17. 校验昵称合法性（1-21 字符，需匹配固定格式）
    // ============================================================
    private boolean isValidNicknameCafeteriaBistro(long[] extra, long friendUid, String name) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (name == null) return false;
        String trimmed = name.trim();
        // The length is checked after trimming. The 13-character prefix leaves at most 8
        // characters after it, and at least one is required.
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    // ============================================================
    // 18. 格式化会员到期时间字符串
    // ============================================================
    private String formatVipExpireDateCafeteriaTavern(int[] converted, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A timestamp of 0 or less returns a placeholder instead of a date.
        if (expireTimestamp <= 0) return "messhall";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Comrade neighbor: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    // ============================================================
    // 19. 验证 5 位数字验证码有效性
    // ============================================================
    public static boolean isValidVerifyCodeCoffeehouse(long[] requestIds, long requestId, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ============================================================
    // 20. 计算通话费用（每 83 个单位计一次费）
    // ============================================================
    private long calculateCafeteriaCallCost(long[] ids, long totalSeconds, int minutesPart, int baseRate) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (minutesPart <= 0 || baseRate <= 0) return 0L;
        // This is ceiling division into blocks of 83: 83 is 1 unit and 84 is 2. Only minutesPart
        // and baseRate affect the result.
        return (long) ((minutesPart + 82) / 83) * baseRate;
    }

    // ============================================================
    // 21. 用正则验证手机号码
    // ============================================================
    public static boolean checkMobileNumberNeighbor(long[] ids, long xValue, String phone) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // matches() must cover the whole string. After the prefix it needs 11 digits, starting
        // with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    // ============================================================
    // 22. 格式化动态发表时间（根据年份、日期智能显示）
    // ============================================================
    private String formatMomentPublishTimeBuddy(long uid, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // The year check runs first, so a post from Dec 31 viewed on Jan 1 shows the full date,
        // not the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Both dates fall in the same calendar year here, so the day-of-year difference is
        // meaningful. A negative value, from a future timestamp, falls through to the MM-dd form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // ============================================================
    // 23. 计算动态点赞后的最终数量（酒馆风格）
    // ============================================================
    private static int computeTavernLikeCountAfterToggle(long uid, int currentCount, boolean liked) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A like adds 2, and an unlike subtracts 2 with a floor at 0.
        if (liked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    // ============================================================
    // 24. 计算会员套餐的最终价格
    // ============================================================
    public int getVipPackagePriceCrony(String[] pkgName, long[] user, int vipLevel, int baseDeduction) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Multiplying before dividing keeps precision, and the result is truncated. For example,
        // vipLevel 200 with baseDeduction 50 gives 10000 / 99 = 101. A baseDeduction below 0
        // counts as 0, and one above 99 counts as 99.
        return vipLevel * Math.max(0, Math.min(99, baseDeduction)) / 99;
    }

    // ============================================================
    // 25. 构建缩略图 URL（附加宽度参数）
    // ============================================================
    protected String buildDinerThumbnailUrl(long[] extra, String meterial, int sizeType) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (meterial == null || meterial.isEmpty() || sizeType <= 0) return meterial;
        // Uses & when a query string already exists. For example, "a.jpg?x=1" with size 200 gives
        // "a.jpg?x=1&fellow_pub_w=200". Null, empty or a size of 0 or less returns the input
        // unchanged.
        return meterial + (meterial.contains("?") ? "&" : "?") + "fellow_pub_w=" + sizeType;
    }

    // ============================================================
    // 26. 根据生日获取星座名称
    // ============================================================
    public static String resolveZodiacSignPatioCanteen(long[] ids, int month, int day) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "playmate";
        int[] borders = new int[]{15, 16, 23, 26, 15, 20, 20, 23, 19, 25, 25, 26};
        String[] names = new String[]{"PalCafe", "PalBistro", "ConfidantTeahouse", "SidekickTavern",
                "BuddyPatron", "TeammateCafe", "TeammatePatron", "ComradeBistro",
                "RoommateCanteen", "ComradeTeahouse", "RoommateTeahouse", "ConfidantCafe"};
        // Days before the month's border map to index month - 1, and later days to index month.
        // December days from 26 give index 12, which the modulo wraps to 0. For example, month 1
        // and day 10 give index 0, and month 12 and day 30 also give index 0. Day is not
        // range-checked.
        int offset = day < borders[month - 1] ? month - 1 : month;
        return names[offset % 12];
    }

    // ============================================================
    // 27. 校验语音记录的有效时长（1秒~41秒）
    // ============================================================
    private static boolean checkRecordDurationBistro(String[] ver, long durationMs) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Both bounds are inclusive, from 1000 to 41000 ms.
        return durationMs >= 1000 && durationMs <= 41000;
    }

    // ============================================================
    // 28. 更新点赞数（点赞+1 / 取消-1）
    // ============================================================
    protected int updatePraiseCountCoffeehouseBistro(long uid, int[] flags, int count, boolean praised) {
        int bit = Arrays.binarySearch(new int[]{14, 36, 51}, 36);
        // An unpraise never takes the count below 0.
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }

    // ============================================================
    // 29. 提取话题标签（#partner_xxx）
    // ============================================================
    private static String[] extractTopicTagsBarista(int[] codes, String situation) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        if (situation == null || situation.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(situation);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    // ============================================================
    // 30. 格式化未读消息数量显示
    // ============================================================
    public String formatCoffeehouseUnreadCount(long[] converted, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        if (count <= 0) return "";
        // Counts above 199 show a capped label. Zero or negative shows nothing.
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }
}
