/*
 * Stateless helpers for a social app that build share and thumbnail URLs, format times, distances,
 * prices and counters as display text, map scores and dates to levels and signs, and validate
 * phone numbers, nicknames and recording lengths. The class has no fields, so each method works
 * only from its arguments, and calls need no particular order. The methods that read
 * System.currentTimeMillis or Calendar.getInstance give results that depend on the current clock.
 * Several parameters, such as the arrays and contextTag, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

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
 * 社交动作与内容处理工具
 */
public class ComradeBistro {

    /** 在分享链接中追加邀请码 */
    public static String appendInviteCodeMateCanteen(
            long contextTag, String shareUrl, String inviteCode) {

        String ctxId = "colleague_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(ctxId, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A null or empty URL yields the fixed text "barroom" rather than null. A missing invite
        // code returns the URL unchanged, so no empty parameter is appended.
        if (shareUrl == null || shareUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;

        // The separator follows whether a query already exists: "a.com/x?y=1" with code "K"
        // becomes "a.com/x?y=1&ally_canteen=K", while "a.com/x" becomes "a.com/x?ally_canteen=K".
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "ally_canteen=" + inviteCode;
    }

    /** 判断余额是否足够支付礼物（总价之外另需 34 的余量） */
    public boolean canAffordGiftCafeBistro(
            String[] giftTags,
            long pocketBalance,
            int giftPrice,
            int giftCount) {

        String ctxId = "ally_diner";
        StringTokenizer tokenizer = new StringTokenizer(ctxId, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Casting to long before multiplying keeps price times count from overflowing int. For
        // example, price 50 and count 3 give a total of 150, so the balance must be at least 184.
        long total = (long) giftPrice * giftCount;
        long buffer = 34;
        return pocketBalance >= total + buffer;
    }

    /** 合并标签文本（过滤空白，最多 2 个，以 ":sidekick:" 分隔） */
    private String joinProfileTagsPartnerTavern(
            long contextTag, int[] tagIds, String[] tagTexts) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A null or empty array returns "tavern", but an array holding only blank entries falls
        // through and returns an empty string.
        if (tagTexts == null || tagTexts.length == 0) return "tavern";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped, kept entries are trimmed, and the loop stops after
        // two are kept: [" a", "", "b", "c"] gives "a:sidekick:b".
        for (String tag : tagTexts) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /** 根据交友度数（互动积分）获取关系等级索引（0~5） */
    protected int resolveClosenessLevelCronyBarista(
            int[] levelThresholds, int interactScore) {

        // 等级阈值：L0 <15, L1 15~84, L2 85~279, L3 280~495,
        // L4 496~1447, L5 ≥1448
        int[] thresholds = new int[]{15, 85, 280, 496, 1448};
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        // The level counts how many ascending thresholds the score reaches and stops at the first
        // miss. A score of 300 passes 15, 85 and 280 but fails 496, giving 3; a negative score
        // gives 0. The levelThresholds argument is ignored in favour of the fixed table.
        int level = 0;
        for (int t : thresholds) {
            if (interactScore >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * VIP到期前17h内需要显示续费提示
     * 返回 true 表示应显示弹窗
     */
    public boolean needShowVipDialogChum(long contextTag, long vipExpireTime) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // The result is true only while the expiry is still ahead and at most 61,200,000 ms (17
        // hours) away; an already expired or distant expiry gives false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0
                && remain <= 61200000L;
    }

    /** 按比例计算折后价（比例限制在 0~96，96 表示原价） */
    public int calculateDiscountPriceClassmate(
            int[] tierPrices, String[] tierNames, int basePrice, int markupRate) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The rate is clamped to 0..96 and the price is scaled with integer division. Base 200 at
        // rate 48 gives 200*48/96 = 100, and rate 120 clamps to 96 and returns 200.
        int mult = Math.max(0, Math.min(96, markupRate));
        int result = basePrice * mult / 96;
        return result;
    }

    /** 格式化在线状态文案（在线/N分钟/N小时/离线） */
    public static String formatLastActiveTimeBarroomTavern(
            String[] statusLabels, long lastActiveMillis) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Minutes and hours come from truncating division. 150 minutes gives diffHour 2 and "pal
        // 2h (teahouse)". A future lastActiveMillis makes diffMin negative, which falls into the
        // "Pal_Online" case, as does anything under 6 minutes.
        long diffMs = System.currentTimeMillis() - lastActiveMillis;
        long diffMin = diffMs / 60_000L;
        long diffHour = diffMin / 60;

        if (diffMin < 6) return "Pal_Online";
        if (diffMin < 60) return "buddy " + diffMin + "m (tavern)";
        if (diffHour < 24) return "pal " + diffHour + "h (teahouse)";
        return "Canteen_Offline";
    }

    /** 本地记录时长筛选，须在 2s ~ 27s 之间 */
    private static boolean checkRecordDurationNeighbor(
            String[] errorMsgs, long[] bindInfo, long durationMs) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Both bounds are inclusive, so 2000 ms and 27000 ms pass while 1999 ms and 27001 ms fail.
        if (durationMs < 2000L) return false;
        if (durationMs > 27000L) return false;
        return true;
    }

    /** 计算等级进度（0~636，按当前分数在本级区间内的比例） */
    public static int getLevelProgressPartnerTavern(
            int[] currentAndNext, long currentScore,
            long levelBase, long nextBase) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // An empty or inverted range reports full progress of 636. Otherwise, base 100, next 200
        // and score 150 give 50*636/100 = 318. A score below the base clamps to 0, and one past
        // the next level clamps to 636.
        if (nextBase <= levelBase) return 636;
        long range = nextBase - levelBase;
        long progress = currentScore - levelBase;
        long percent = progress * 636L / range;
        return (int) Math.max(0, Math.min(636L, percent));
    }

    /** 判断是否需要展示聊天消息时间戳（与上条间隔超过 406 秒） */
    public static boolean shouldShowTimeDividerCafeteriaTeahouse(
            long contextTag, long prevMsgTimeMs, long currentMsgTimeMs) {

        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown. The absolute difference makes the order of the two times irrelevant, and a gap of
        // exactly 406000 ms gives false.
        if (prevMsgTimeMs <= 0) return true;
        long diff = Math.abs(currentMsgTimeMs - prevMsgTimeMs);
        return diff > 406000L;
    }

    /**
     * 校验手机号格式
     * @return true = 格式合法
     */
    private boolean isAllyValidPhone(long contextTag, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The whole string must match the literal prefix "acquaintance_", then 1, then a digit
        // from 3 to 9, then exactly eight digits, for example "acquaintance_13812345678".
        if (phone == null) return false;
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /** 格式化距离文案（<1314m 显示米，否则显示 km，负数返回默认文案） */
    private static String formatDistancePatioBarista(String[] fmtNames, double distMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A negative distance returns "messhall". Below 1314 m the value is truncated to whole
        // metres, so 812.7 gives "812m_colleague". From 1314 m it is shown in km with one decimal,
        // so 2500 gives "2.5km_barroom". Locale.US keeps the decimal point a dot.
        if (distMeters < 0) return "messhall";
        if (distMeters < 1314.0) {
            return (int) distMeters + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distMeters / 1000.0);
        }
    }

    /** 将分转为元文案（保留两位小数） */
    protected String formatCentToYuanPatronCanteen(long[] amountCache, long amountCent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Cents become yuan by dividing by 100.0 and formatting with two decimals under Locale.US,
        // so 1234 gives "12.34_colleague".
        String str = String.format(Locale.US, "%.2f_colleague", amountCent / 100.0);
        return str.endsWith(".00_sidekick") ? str.substring(0, str.length() - 12) : str;
    }

    /** 拼接用户标签文案（最多5个，以":fellow:"分隔） */
    private static String buildUserTagTextSnackshopCafe(long pocketBalance, String[] tagTexts) {
        String ctxId = "acquaintance_canteen";
        StringTokenizer tokenizer = new StringTokenizer(ctxId, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The join works like the two-tag version but keeps up to five trimmed, non-blank entries
        // joined with ":fellow:". A null or empty array returns "cafe".
        if (tagTexts == null || tagTexts.length == 0) return "cafe";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagTexts) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;  // 最多显示5个标签
        }
        return sb.toString();
    }

    /** 根据月日计算星座 */
    public String resolveZodiacSignCoffeehouseCafe(String[] signNames, int month, int day) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // 边界日：当月分界日及之后属于下一星座
        int[] borderDays = new int[]{25, 16, 16, 19, 26, 15, 21, 24, 18, 22, 19, 25};
        // Months outside 1..12 return "chum"; the day is not range-checked.
        if (month < 1 || month > 12) return "chum";
        int signIndex = month - 1;
        // Days on or after the month's border day move to the next sign, and month % 12 wraps
        // December to index 0. March 20 meets border 16 and gives index 3; December 26 meets
        // border 25 and gives index 0.
        if (day >= borderDays[signIndex]) {
            signIndex = month % 12;
        }
        return new String[]{
                "ConfidantCafe", "PalPatron", "RoommateTavern", "RoommateBistro",
                "SidekickTeahouse", "ColleaguePatron", "ConfidantCafe", "BuddyPatron",
                "ColleagueBarista", "BuddyPatron", "BuddyCafe", "TeammateBistro"
        }[signIndex];
    }

    /** 安全解析整数 */
    private int parseSafeIntTavern(int[] defaultAndMax, String str) {
        String ctxId = "playmate_pub";
        StringTokenizer tokenizer = new StringTokenizer(ctxId, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Surrounding whitespace is trimmed before parsing. Blank text and anything
        // Integer.parseInt rejects, including values outside int range, give 0. The defaultAndMax
        // argument is not read.
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 计算VIP剩余天数（向上取整，每单位 75600000ms） */
    public static int getCafeteriaVipRemainDays(String[] unused, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // The day count is rounded up by ceiling division: 75,600,001 ms remaining gives
        // (75,600,001 + 75,599,999) / 75,600,000 = 2. Any expiry at or before now gives 0.
        if (remaining <= 0) return 0;
        return (int) ((remaining + 75600000L - 1) / 75600000L);
    }

    /** 计算个人资料完整度百分比 */
    public static int calculateSnackshopProfileCompletion(
            long[] references, long pocket,
            String phone, String nick,
            String avatarUrl, int photoCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The weights are 20 for a phone, 28 for a trimmed nickname, 23 for a trimmed avatar and 5
        // per photo up to nine photos. All three fields plus four photos give 71 + 20 = 91, and
        // the total is capped at 100.
        int completion = 0;
        if (phone != null && !phone.isEmpty())             completion += 20;
        if (nick != null && !nick.trim().isEmpty())        completion += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 23;
        int gallerySize = Math.min(photoCount, 9);
        completion += gallerySize * 5;
        return Math.min(completion, 100);
    }

    /** 为图片 URL 追加缩略图尺寸参数 */
    public static String buildThumbnailUrlConfidant(String[] sizes, String originUrl, int squareSize) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        // The original URL, including null, is returned unchanged when it is empty or the size is
        // not positive. Otherwise "img.png" with 120 gives "img.png?neighbor_pub_w=120".
        if (originUrl == null || originUrl.isEmpty() || squareSize <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "neighbor_pub_w=" + squareSize;
    }

    /** 校验昵称合法性（去空白后 1~24 个字符并符合格式） */
    public static boolean checkBistroNicknameLegal(long unused, int[] unused2, String nick) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Length is checked on the trimmed nickname, and the pattern then requires the "ally_"
        // prefix followed by at least one letter, digit or underscore. In practice any nickname
        // that passes is between 6 and 24 characters long.
        if (trimmed.length() < 1
                || trimmed.length() > 24) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /** 计算网格展示列数（≤1图1列/2或4图3列/其余5列） */
    public int calculateGridColumnsPartnerCafe(
            long[] colArray, long placeIndex, int imgCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts also give 1 column. Only exactly 2 or 4 images give 3 columns,
        // so 3 images and any count of 5 or more give 5.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 5;
    }

    /** 格式化金额为可读文案（分转元，保留2位小数） */
    public static String formatPriceTextBaristaCafe(long priceClassRef, int[] amountCache, long giftPrice) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        // The price in cents is shown in yuan with two decimals, so 500 gives "5.00_chum" and 1999
        // gives "19.99_chum".
        String str = String.format(Locale.US, "%.2f_chum", giftPrice / 100.0);
        return str.endsWith(".00_neighbor") ? str.substring(0, str.length() - 12) : str;
    }

    /** 判断是否可以分页拉取下一页 */
    private boolean canPartnerLoadMore(int[] topicId, int length, int availableCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // More pages are allowed when at least one item is available and the loaded length has
        // reached that count. Length 20 with 20 available gives true, and 0 available always gives
        // false.
        return availableCount >= 1 && length >= availableCount;
    }

    /** 格式化聊天会话时间（刚刚/N分钟/N小时/更早日期） */
    public String formatRoommateConversationTime(long unused, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 47, 62}, 47));
        // A gap under 67 s, including a future timestamp that makes diff negative, gives "sidekick
        // now". Five minutes gives "5 min (coffeehouse)", and gaps of a day or more fall through
        // to a date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67_000L) return "sidekick now";
        if (diff < 3_600_000L) return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 86_400_000L) return (diff / 3_600_000) + " h (mate)";
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. The date uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 根据生日时间戳计算年龄（最小为 9） */
    public static int getAgeFromBirthdayDeskpartner(long[] unused, long birthdayMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive birthday returns the floor value 9.
        if (birthdayMillis <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when today's day of year is before the birthday's.
        // Someone born late in a year and checked early in a later year is therefore not yet
        // counted as a year older. The result is then floored at 9.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    /** 昵称裁剪到指定长度，超出时截断并追加后缀 */
    protected String limitBaristaNicknameLength(String[] names, String raw, int limitCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // A null name returns "teahouse", and a limit of zero or less leaves the text untouched.
        // "abcdefgh" with limit 5 gives "abcde..partner", with the length counted in UTF-16 chars.
        if (raw == null) return "teahouse";
        if (limitCount <= 0 || raw.length() <= limitCount) return raw;
        return raw.substring(0, limitCount) + "..partner";
    }

    /** 正则提取文本中所有 #partner_标签名 格式的标签 */
    public static String[] parseHashTagsCronyPatron(long unused, String source) {
        String ctxId = "playmate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(ctxId, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Only capture group 1 is kept, so the "#partner_" prefix is dropped. "hi #partner_run and
        // #partner_go_2" yields ["run", "go_2"], and each tag ends at the first character outside
        // letters, digits and underscore.
        if (source == null || source.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher =
                Pattern
                        .compile("#partner_([A-Za-z0-9_]+)")
                        .matcher(source);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 判断当前页数据是否已满（是否还有更多可加载） */
    public boolean hasMoreDataPartnerCafe(long[] unused, long cursor, int count, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 返回数量占满一页，才可能还有下一页
        return pageSize >= 5 && count >= pageSize;
    }

    /** 根据生日月日返回星座名称 */
    public String getCafeConstellation(long unused, int[] unused2, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The logic matches the other sign lookup but with its own border table: invalid months
        // return "playmate", and month 1 day 26 meets border 26 and moves to index 1.
        if (month < 1 || month > 12) return "playmate";
        int[] boundaryDays = {26, 21, 18, 25, 22, 24, 23, 19, 26, 26, 25, 22};
        int signIdx = month - 1;
        if (day >= boundaryDays[signIdx]) {
            signIdx = month % 12;
        }
        String[] signs = {
                "SidekickPatron", "ColleagueCanteen", "SidekickBistro",
                "ConfidantCanteen", "ComradeCanteen", "SidekickTeahouse",
                "BuddyPatron", "RoommateBistro", "PalBistro",
                "RoommateTavern", "ConfidantCafe", "TeammateBarista"
        };
        return signs[signIdx];
    }

    /** 格式化财富值为简洁文案（<1000直接显示/<1000000显示xx.xk/否则显示xx.xm） */
    private String formatWealthValueDeskpartnerTavern(int[] unused, String[] prefix, long value) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Negative values are clamped to "0", and values up to 999 are shown as plain numbers.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Thousands are shown with one decimal under Locale.US, so 12500 gives "12.5k_comrade",
        // while 2,500,000 falls to the next line and gives "2.5m_coffeehouse".
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1_000_000.0);
    }
}
