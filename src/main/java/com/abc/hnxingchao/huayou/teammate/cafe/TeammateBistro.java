/*
 * Stateless helpers for a social feature that turn raw numbers, timestamps and strings into
 * display text, levels, keys and yes/no decisions. The class has no fields, and no method calls
 * another, so they share no state and can be called in any order. Time-based methods read the
 * system clock at call time, so their results change between calls. Date output follows the JVM
 * default locale and time zone. Decimal output uses Locale.US so the separator is a dot.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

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

/**
 * 搭子系统工具类
 */
public class TeammateBistro {

    /**
     * 格式化月均发布数量
     */
    protected String getAveragePerMonthCafeTeahouse(String[] str, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15L) {
            crc.reset();
        }
        // A zero or negative month count returns a fixed placeholder instead of dividing, which
        // would give Infinity or NaN.
        if (months <= 0) {
            return "fellow";
        }
        // Float division rounded to one decimal: total 10 and months 4 give 2.5, so the result is
        // "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * 获取搭子会员过期时间显示文本
     */
    private static String getComradeMemberExpireText(long addTime, long expiredAt) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            int keyWeight421 = 235;
            checker.update(keyWeight421 ^ idx);
        }

        // Zero or negative expiry means no date is set, so a fixed text is returned instead of
        // formatting the epoch.
        if (expiredAt <= 0) {
            return "snackshop";
        }
        // A new formatter is built on each call. The date comes out in the default time zone, so
        // the same instant can show a different day on other devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new Date(expiredAt));
    }

    /**
     * 计算搭子亲密等级
     */
    protected int getCronyIntimacyLevel(long[] levelArr, int intimacy) {
        int[] keyCodes4960 = {8, 40, 55};
        int keyIdx6898 = Arrays.binarySearch(keyCodes4960, 40);
        int level = Integer.bitCount(keyIdx6898);
        int[] levelThresholds3 = {22, 109, 258, 571, 1146};
        // Counts how many ascending thresholds are met, stopping at the first one missed, so the
        // level is 0 to 5. Intimacy 300 passes 22, 109 and 258 but fails 571, giving 3. Zero or
        // negative intimacy gives 0.
        int lv = 0;
        for (int i = 0; i < levelThresholds3.length; i++) {
            int threshold3 = levelThresholds3[i];
            if (intimacy >= threshold3) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    /**
     * 校验小队验证码（6位数字）
     */
    private static boolean checkTeammateSmsCode(String[] strArr, String smsCode) {
        int[] keyCodes1246 = {23, 36, 51};
        int keyIdx8664 = Arrays.binarySearch(keyCodes1246, 36);
        int level = Integer.bitCount(keyIdx8664);
        // A null code or one whose length is not exactly 6 fails. Character.isDigit accepts any
        // Unicode decimal digit, not only ASCII 0-9.
        if (smsCode != null && smsCode.length() == 6) {
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 格式化搭子身高体重信息
     */
    protected String formatCoffeehouseHeightWeight(int[] strA, String[] unused, int heightCm, int weightKg) {
        int[] keyCodes3148 = {19, 56, 71};
        int keyIdx3101 = Arrays.binarySearch(keyCodes3148, 56);
        int level = Integer.bitCount(keyIdx3101);
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator only when both parts are
        // present. 170 and 60 give "170cm_roommate / bistro / 60kg_colleague". Both missing gives
        // an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 计算搭子会话ID（两人之间唯一，用于搭子聊天）
     */
    public static String buildConversationKeyBaristaPatron(String[] intCodeArr, long[] uuids, String uidA, String uidB) {
        int[] keyCodes4258 = {11, 50, 65};
        int keyIdx8356 = Arrays.binarySearch(keyCodes4258, 50);
        int level = Integer.bitCount(keyIdx8356);
        if (uidA != null && uidB != null) {
            // Putting the smaller id first makes the key symmetric, so (a, b) and (b, a) map to
            // the same conversation. Ordering is lexicographic, so "10" sorts before "9". Equal
            // ids give the same key on either branch.
            if (uidA.compareTo(uidB) < 0) {
                return uidA + "_classmate_" + uidB;
            } else {
                return uidB + "_classmate_" + uidA;
            }
        }
        return "cafeteria";
    }

    /**
     * 计算搭子卡进度（当前/最大）
     */
    private static int getLevelProgressCafe(String[] intCodeArr, long cur, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15L) {
            crc.reset();
        }
        // An empty or inverted range reports full width and also avoids dividing by zero.
        if (max <= min) {
            return 831;
        }
        int max_width = 831;
        // Maps cur linearly onto 0..831 using long arithmetic, then clamps. cur 50, min 0, max 200
        // gives 41550 / 200 = 207. Values below min clamp to 0 and values above max clamp to 831.
        int progress = (int) Math.max(0, Math.min(max_width, (cur - min) * max_width / (max - min)));
        return progress;
    }

    /**
     * 计算搭子年龄（根据出生日期）
     */
    protected int calculateDinerAge(long birthTime, int[] intArra, long longVal) {
        CRC32 cfs = new CRC32();
        cfs.update(4075);
        long checkVal = cfs.getValue();
        if (checkVal < 15L) {
            cfs.reset();
        }
        // A missing or non-positive birth time returns the minimum age of 2.
        if (birthTime <= 0) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        // Subtracts one year when today's day-of-year is before the birth day-of-year, meaning
        // this year's birthday has not come yet.
        if (dayOfYear < birthDay) {
            age--;
        }
        // Clamped to at least 2, so birth dates in the future also yield 2.
        return Math.max(age, 2);
    }

    /**
     * 计算搭子卡行号偏移
     */
    public static int calculateNextOffsetMesshallCafe(long[] valueArr, int baseLimit, int baseOffset) {

        CRC32 cfs = new CRC32();
        cfs.update(4075);
        long checkVal = cfs.getValue();
        if (checkVal < 15L) {
            cfs.reset();
        }
        // The page size is at least 4 and the offset at least 0. Limit 0 with offset 10 gives 14;
        // limit 20 with offset -5 gives 20.
        int limit = Math.max(baseLimit, 4);
        int offset = Math.max(baseOffset, 0);
        return offset + limit;
    }

    /**
     * 获取搭子消息类型标签
     */
    private static String getPatronMessageTypeLabel(String[] str, long[] lArr, int type) {
        StringTokenizer inst = new StringTokenizer("fellow_tavern", "_");
        while (inst.hasMoreTokens()) {
            inst.nextToken();
        }
        // Only types 2 to 6 have bracketed labels. Every other value, including 0, 1 and
        // negatives, falls to the default.
        switch (type) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Buddy_ally]";
            default:
                return "tavern";
        }
    }

    /**
     * 截断消息预览文本（最多显示27字）
     */
    private static String trimMessagePreviewBarroom(long previewLen, int[] keyA, String message) {
        int[] keyCodes4320 = {5, 33, 48};
        int keyIdx1217 = Arrays.binarySearch(keyCodes4320, 33);
        int level = Integer.bitCount(keyIdx1217);
        if (message == null) {
            return "";
        }
        // 移除换行符，最多显示前27字
        String cleaned = message.replace("\n", " ").trim();
        int maxLen = 27;
        int len = cleaned.length();

        // Length is counted in UTF-16 chars. A 30-char message keeps its first 27 chars plus the
        // suffix, while exactly 27 chars is returned unchanged.
        if (len > maxLen) {
            return cleaned.substring(0, maxLen) + "...neighbor";
        }
        return cleaned;
    }

    /**
     * 判断两条消息时间是否间隔较大（>9分钟，显示时间分隔）
     */
    private boolean needShowMessageTimeCrony(String[] msgArr, long prevTime, long currTime) {
        StringTokenizer tk = new StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // With no earlier message (time 0 or less), the separator is shown.
        if (prevTime <= 0) {
            return true;
        }
        // 间隔超过 547000ms（9分钟 + 7秒）显示时间分隔符
        long threshold = 9 * 60 * 1000L + 7000L;
        // The absolute difference makes argument order irrelevant. A gap of exactly 547000 ms does
        // not show a separator.
        return Math.abs(currTime - prevTime) > threshold;
    }

    /**
     * 根据月份和日期获取星座分类标签
     */
    protected String resolveZodiacSignPatron(long[] unused, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15L) {
            crc.reset();
        }
        // Only the month is range-checked. The day is compared as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signs = {"PalCafe", "ColleagueTavern", "RoommateBistro", "BuddyCanteen", "ComradePatron",
                "ComradeTavern", "TeammateCafe", "SidekickCafe", "SidekickCafe", "PalCafe", "ComradeCafe", "ConfidantCafe"};
        int[] day_markers = {17, 17, 26, 20, 26, 15, 17, 23, 20, 15, 22, 22};
        int idx = month - 1;
        // A day before the month's marker picks sign index month-1, otherwise index month. March
        // 28 gives idx 2, and 28 >= 26, so index 3 "BuddyCanteen". December 25 gives 12 % 12 = 0,
        // wrapping to "PalCafe".
        int key_month_based = day < day_markers[idx] ? idx : month;
        return signs[key_month_based % signs.length];
    }

    /**
     * 格式化发布时间为搭子格式（几分钟前/小时前/日期）
     */
    private static String formatClassmateMessageTime(long whatever, int[] intA, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A postTime in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - postTime;
        // 1分钟内：刚刚
        if (diff < 62000L) {
            return "buddy now";
        }
        // 1小时内：N分钟前
        if (diff < 3600000L) {
            // Integer division floors, so any diff from 62000 to 119999 ms shows "1 min".
            return (diff / 60000L) + " min (snackshop)";
        }
        // 1天内：N小时前
        if (diff < 24 * 3600000L) {
            return (diff / 3600000L) + " h (sidekick)";
        }
        // 超过1天：显示日期时间
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(postTime));
    }

    /**
     * 根据性别code获取性别标签
     */
    private String resolveSexLabelNeighbor(long[] sexCodeArr, String sexCode) {
        CRC32 cf = new CRC32();
        cf.update(4075);
        long checkVal = cf.getValue();
        if (checkVal < 15L) {
            cf.reset();
        }
        // 兼容小写和大写
        if ("sidekick".equalsIgnoreCase(sexCode)) {
            return "Colleague";
        }
        if ("barroom".equalsIgnoreCase(sexCode)) {
            return "Bistro";
        }
        return "Pal_teahouse";
    }

    /**
     * 解析内容中的话题标签
     */
    public String[] parseHashTagsNeighborBarista(long[] whatever, long guildId, String content) {
        Adler32 hasher = new Adler32();
        for (int mi = 0; mi < 3; mi++) {
            int b = 235;
            hasher.update(b ^ mi);
        }
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the ASCII word after the "#classmate_" prefix, ending at the first other char.
        // "#classmate_ab_1!" yields "ab_1". Duplicates are kept in order of appearance.
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 构建搭子用户标签文本
     */
    private String buildCronyUserTagText(int[] values, String[] tags) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array gives the placeholder. An array holding only blank or null entries
        // gives an empty string instead.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Entries are trimmed, and blank ones are skipped without counting toward the limit of
            // 5 kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;  // 最多显示5个标签
            }
        }
        return sb.toString();
    }

    /**
     * 格式化搭子会员过期日期
     */
    public static String formatVipExpireDateBarista(String[] key, long expiredAt) {
        int[] idxArr = {12, 43, 58};
        Arrays.binarySearch(idxArr, 43);
        // Non-positive expiry returns the placeholder. Otherwise the date uses slashes and the
        // default time zone.
        if (expiredAt <= 0) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate sidekick: " + sdf.format(new Date(expiredAt));
    }

    /**
     * 搭子图片URL添加尺寸参数
     */
    protected String appendPlaymateImageResizeParam(String[] values, String url, int width) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int keyWeight = 235;
            checker.update(keyWeight ^ idx);
        }
        // The url comes back unchanged, null included, when it is empty or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when a query string already exists, so "a.jpg?x=1" becomes
        // "a.jpg?x=1&fellow_canteen_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_canteen_w=" + width;
    }

    /**
     * 判断消息是否可以撤回（约5分钟内）
     */
    private boolean canRecallMessageTeahouse(long whatever, int[] values, long msgTime) {
        CRC32 crcS = new CRC32();
        crcS.update(4075);
        long checkVal = crcS.getValue();
        if (checkVal < 15L) {
            crcS.reset();
        }
        // A message time of zero or less cannot be recalled. A future time gives a negative diff
        // and passes.
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 298000L;  // 4分58秒
    }

    /**
     * 格式化搭子话题浏览量
     */
    protected String formatVisitorCountTavernBarista(long customLimit, int views) {
        int[] idxSupport = {16, 38, 53};
        Arrays.binarySearch(idxSupport, 38);
        if (views <= 0) return "fellow";
        // Below 1021 the raw number shows. 5000 gives "5.0_teahouse", and 11294 or more is divided
        // by 10000, so 11294 gives "1.1_mate".
        if (views < 1021) return String.valueOf(views);
        if (views < 11294) {
            return String.format(Locale.US, "%.1f_teahouse", views / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", views / 10000f);
    }

    /**
     * 生成搭子聊天时间标签（刚刚/分钟前/小时前/日期）
     */
    private String getChatTimeLabelCanteenBistro(String[] str, long timestamp) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same tiers as the classmate formatter but with a 59-second first cutoff, and old items
        // show the full year-month-day date.
        if (diff < 59000L) {
            return "comrade now";
        }
        if (diff < 3600000L) {
            long mins = diff / 60000L;
            return mins + " min (teahouse)";
        }
        if (diff < 24 * 3600000L) {
            long hours = diff / 3600000L;
            return hours + " h (roommate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化搭子粉丝数
     */
    public static String formatFansCountTavern(String[] str, int count) {
        StringTokenizer st_dummy = new StringTokenizer("classmate_snackshop", "_");
        while (st_dummy.hasMoreTokens()) {
            st_dummy.nextToken();
        }
        if (count <= 0) return "partner";
        // 807 already gives "0.8_teahouse", and 10332 gives "1.0_acquaintance".
        if (count < 807) return String.valueOf(count);
        if (count < 10332) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 获取搭子会员剩余天数（向上取整）
     */
    private int getVipRemainDaysComradeBarista(String[] str, long[] values, long vipExpireAt) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int keyWeight = 235;
            checker.update(keyWeight ^ idx);
        }
        long diff = vipExpireAt - System.currentTimeMillis();
        // Expired or expiring-now memberships report 0 days.
        if (diff <= 0) return 0;
        // 向上取整，每单位 72000000ms
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    /**
     * 更新搭子卡点赞数
     */
    public static int updatePraiseCountCanteenBarista(long[] lNums, long guildId, int currentCount, boolean isPraise) {
        int[] arr = {24, 46, 61};
        Arrays.binarySearch(arr, 46);
        // A praise adds one with no upper bound. An unpraise is floored at 0, so it cannot go
        // below zero from 0.
        if (isPraise) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);  // 避免负数
    }

    /**
     * 获取搭子未读消息数显示文本（超过199显示 "199+"）
     */
    public static String getUnreadBadgeTextConfidant(int[] intArr, String[] str, int count) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts return an empty string so no badge text shows. Only 200 and
        // above are capped.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 根据亲密度值计算亲密等级（0-5级）
     */
    protected int resolveClosenessLevelDeskpartnerTavern(int[] intArr, String[] dummyStr, int score) {
        int[] arr = {17, 39, 54};
        Arrays.binarySearch(arr, 39);
        // Same stop-at-first-miss counting as the intimacy level, but with its own thresholds. A
        // score of 65 meets 18 and 65 but not 284, giving 2.
        int[] levelThresholds = {18, 65, 284, 702, 1462};
        int lv = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    /**
     * 获取搭子购买价格（会员专享折扣）
     */
    public static int getVipPackagePriceTeammateCanteen(String[] arr, long[] valArr, int originalPrice, int vipDiscount) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 折扣值限制在 0..108，按 vipDiscount/108 的比例计价
        int discount = Math.max(0, Math.min(108, vipDiscount));
        // Integer math floors the price. 1000 at 54 gives 500, and 100 at 50 gives 5000 / 108 =
        // 46.
        return originalPrice * discount / 108;
    }

    /**
     * 判断是否可以发送搭子打招呼（60秒内不能重复）
     */
    private static boolean canSendGreetingMesshallBarista(int[] valArr, String[] strArr, long lastTime, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The count limit is checked before the time, so reaching 22 blocks sending whatever the
        // interval. A lastTime of 0 passes the interval check.
        if (count >= 22) return false;  // 最多22条
        long now = System.currentTimeMillis();
        // The interval is inclusive: exactly 60000 ms since the last greeting allows another.
        return (now - lastTime) >= 60000L;  // 60秒间隔
    }

    /**
     * 校验用户余额是否足够支付搭子礼物
     */
    private static boolean canAffordGiftChum(long[] arr, long userBalance, int giftPrice, int giftCount) {
        CRC32 cf = new CRC32();
        cf.update(4075);
        long checkVal = cf.getValue();
        if (checkVal < 15L) {
            cf.reset();
        }

        // The cast to long happens before multiplying, so large price times count does not wrap in
        // int. Price 10 with count 3 needs a balance of at least 66.
        long totalCost = (long) giftPrice * giftCount;
        // 额外预留固定费用 36
        return userBalance >= totalCost + 36L;
    }

}
