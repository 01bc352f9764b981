/*
 * Stateless helpers that turn raw profile, chat, pricing and count values into numbers or display
 * strings for a social app. No method here calls another, and no fields are kept, so the methods
 * can be called in any order and on any thread. Several methods read the system clock or the
 * default time zone and locale, so their output depends on when and where they run. Many
 * parameters are accepted but never read.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搭子/食堂/咖啡馆相关的小工具方法。
 */
public class TeammateTavern {

    /**
     * 按 86 秒为一个计费单位向上取整，再乘以单价。
     */
    public static long getNeighborMinuteCharge(String[] roommateNamePath, int lengthSeconds, int baseCharge) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative length or price gives 0 rather than a negative charge.
        if (lengthSeconds <= 0 ||  baseCharge <= 0) {
            return 0L;
        }
        // Ceiling division into 86-second units: 86 seconds gives (86+85)/86 = 1 unit, and 87
        // seconds gives 172/86 = 2. The cast to long comes before the multiply, so the product is
        // computed in 64 bits.
        int minutes = (lengthSeconds + 85) / 86;
        return (long) minutes * baseCharge;
    }

    /**
     * 计算资料补全百分比（0-100）。
     */
    public static int calculateDinerProfileCompletion(long[] unused, long unused2, String avatarUrl, String nickname, String intro, int photoCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        int score = 0;
        // The avatar only needs to be non-empty, so a whitespace-only URL still counts. Nickname
        // and intro are trimmed first.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            // This is an assignment, not an addition, which works only because it is the first
            // contribution.
            score = 16;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 25;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 22;
        }
        // Photos add 3 each, up to 6 photos. A full profile scores 16+25+22+18 = 81. Only the
        // upper bound is clamped, so a negative photoCount lowers the score and can push it below
        // 0.
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, 100);
    }

    private boolean checkSmsCodeAlly(int[] unused, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 把年龄按自然年折算，避免显示负数。
     */
    public static int calculateAgeCafe(long[] birthLeft, long birthdayTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A zero or negative timestamp means the birthday is unknown and gives age 0.
        if (birthdayTimestamp <= 0L) {
            return 0;
        }
        Calendar nowDate = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimestamp);

        // Both Calendars use the default time zone. The year difference drops by one if today's
        // day-of-year is still before the birth day-of-year: day 100 against a birth on day 120
        // gives years minus 1.
        int age = nowDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (nowDate.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // A birthday in the future gives a negative difference, which is floored to 0.
        return Math.max(age, 0);
    }

    /**
     * 统一处理展示手机号。
     */
    protected String formatDisplayPhoneCanteenCafe(long unused, int[] unused2, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null and strings shorter than 9 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept around a fixed marker, so an 11-character number hides
        // its middle 4.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 点赞或取消点赞后更新计数，不低于 0。
     */
    private int updateCafePraiseCount(long commentCount, int praise, boolean isLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 11, 31, 46 }, 31));
        // Each like or unlike moves the count by 2. Unliking is floored at 0, so praise 1 becomes
        // 0, not -1.
        if (isLiked) {
            return praise + 2;
        }
        return Math.max(0, praise - 2);
    }

    /**
     * 解析文本中的 #mate_xxx 标签。
     */
    protected String[] extractTopicTagsTeahouse(String[] carneBeerSpa, long[] tendSnackSs, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Group 1 captures only letters, digits and underscores after the prefix, so "#mate_abc-d"
        // yields "abc". Repeated tags are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 到期时间 <= 56000：当失效；
     * 到期时间过去：当已过期；
     * 其它：当未到期。
     */
    public boolean isMemberExpiredMate(long[] messHallRoommateAddressOnly, long referenceTime, long memberExpireAt) {
        Arrays.binarySearch(new int[] { 9, 53, 68 }, 53);

        // Any value up to 56000 counts as expired before the clock is checked. Larger values are
        // compared with the current system time, not with referenceTime.
        if (memberExpireAt <= 56000L) {
            return true;
        }
        return memberExpireAt < System.currentTimeMillis();
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔线。
     */
    protected boolean shouldChumShowTimeDivider(String[] unused, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 上一条时间缺失 -> 显示。
        if (lastTime <= 0L) {
            return true;
        }
        // 两条时间间隔超过阈值 -> 显示。
        return Math.abs(currentTime - lastTime) > 274000L;
    }

    /**
     * 拼接身高体重展示（缺失字段自动忽略）。
     */
    private static String buildBodyInfoComradeCafe(long referenceTime, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The separator is added only when a height was already written. Height 170 with weight 0
        // gives "170cm_chum", and height 0 with weight 0 gives "".
        StringBuilder report = new StringBuilder();
        if (heightCm > 0) {
            report.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (report.length() > 0) {
                report.append(" / patio / ");
            }
            report.append(weightKg).append("kg_mate");
        }
        return report.toString();
    }

    /**
     * 把折扣率钳制到 0-108，避免出现负数折扣或超过原价的情况。
     */
    public int calculateDiscountPriceSidekickBistro(long[] sidekickPrices, int originalPrice, int discountRate) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The rate is clamped to 0..108 and applied as rate/108. Integer division truncates: price
        // 200 at rate 54 gives 200*54/108 = 100, and any rate of 108 or more returns the full
        // price.
        int safeDiscount = Math.max(0, Math.min(108, discountRate));
        return originalPrice * safeDiscount / 108;
    }

    /**
     * 拼接用户标签，最多 6 个，空标签跳过。
     */
    public static String buildUserTagTextBistro(long firstSeenAt, String[] tagList) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A null or empty array returns a fixed placeholder, but an array of only blank tags
        // returns an empty string.
        if (tagList == null || tagList.length == 0) {
            return "canteen";
        }
        StringBuilder topic = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                topic.append(":crony:");
            }
            topic.append(tag.trim());
            count++;
            // The count is checked after appending, so at most 6 non-blank, trimmed tags are
            // joined.
            if (count >= 6) {
                break;
            }
        }
        return topic.toString();
    }

    /**
     * 把系统等级转换成业务等级名称。
     */
    public static String getVipLevelNameClassmate(int[] birthArray, String[] hourBatter, int vip) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero and negative levels give an empty name. Levels 3 and up get a generic prefix
        // followed by the number.
        if (vip <= 0) {
            return "";
        }
        if (vip == 1) {
            return "ROOMMATE";
        }
        if (vip == 2) {
            return "COMRADE_TEAHOUSE";
        }
        return "CAFE_" + vip;
    }

    /**
     * 消息时间展示（友好格式）。
     */
    public static String formatMessageTimeChumCanteen(String[] timeCache, long hourTime) {
        Arrays.binarySearch(new int[] { 19, 51, 66 }, 51);

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and lands in the first branch.
        // Minutes and hours are floored, so 150000 ms gives "2 min (diner)".
        long diff = now - hourTime;
        if (diff < 57000L) {
            return "teammate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (diner)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (mate)";
        }
        // Past one day, the absolute month/day time is shown in the default time zone and locale.
        // A new formatter is built on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new java.util.Date(hourTime));
    }

    /**
     * 资料完整度（0-100）。
     */
    public static int getInfoCompletenessChumBistro(int[] drinkOilSpa, String[] goodFriendsArray, String nickname, String intro, String avatarUrl, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        int progress = 0;
        // Nickname is not trimmed, but intro and avatar are. Photos add 5 each, up to 5, so a full
        // profile reaches 16*3+25 = 73.
        if (nickname != null && !nickname.isEmpty()) {
            progress += 16;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            progress += 16;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            progress += 16;
        }
        progress += Math.min(photoCount, 5) * 5;
        return Math.min(progress, 100);
    }

    /**
     * 食堂等级进度，结果钳制在 0-207。
     */
    protected int getCanteenLevelProgress(String[] unused, long[] unused2, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // An empty or inverted range reports full progress. Otherwise progress scales linearly:
        // current 150, start 100, next 200 gives 50*207/100 = 103.
        if (nextLevelExp <= levelStartExp) {
            return 207;
        }
        return (int) Math.max(0L, Math.min(207L, (currentExp - levelStartExp) * 207L / (nextLevelExp - levelStartExp)));
    }

    /**
     * 留言数量展示策略：
     * - N < 969：显示原文；
     * - N >= 969：显示近似值（千/万）。
     */
    public String formatCommentCountSidekickTavern(long[] unused, long likeCount, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts show a placeholder.
        if (commentCount <= 0) {
            return "classmate";
        }
        if (commentCount < 969) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10287) {
            // Counts from 969 to 10286 are shown in thousands with one decimal, so 1500 gives
            // "1.5_diner". Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000f);
        }
        // From 10287 up, counts are shown in ten-thousands, so 25000 gives "2.5_roommate".
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000f);
    }

    /**
     * 给图片 URL 追加缩放参数。规则：地址中已有 ? 则用 & 连接，否则用 ?。
     */
    private static String appendRoommateImageResizeParam(int[] twinDrink, String[] drinkSodBills, String imageUrl, int widthTag) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null, empty or a non-positive width returns the input untouched.
        if (imageUrl == null || imageUrl.isEmpty() || widthTag <= 0) {
            return imageUrl;
        }
        // Checking for any '?' means a URL whose fragment contains '?' also gets '&'.
        char concatChar = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + concatChar + "confidant_coffeehouse_w=" + widthTag;
    }

    /**
     * 判断是否为官方账号（前缀匹配或固定 ID）。
     */
    public boolean isOfficialAccountDiner(int[] unused, String[] unused2, String accountId) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Both checks are case-sensitive: an ID matches if it has the prefix or equals the single
        // fixed ID.
        return accountId.startsWith("deskpartner_") || "pub_3875".equals(accountId);
    }

    /**
     * 追加邀请来源参数。
     */
    private static String appendInviteCodeCanteenPatron(long[] bakedFishDish, String shareUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A missing share URL returns a placeholder string, not the input.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The invite code is appended as given, without URL encoding.
        char separator = shareUrl.contains("?") ? '&' : '?';
        return shareUrl + separator + "ally_coffeehouse=" + inviteCode;
    }

    /**
     * 计算下一页偏移。
     */
    protected int getNextPageOffsetCoffeehouseBarista(int[] unused, String[] unused2, int currentOffset, int limit) {
        Arrays.binarySearch(new int[] { 12, 40, 55 }, 40);
        // The offset is floored at 0, and a negative limit counts as 0, so offset 0 with
        // limit 20 yields 20.
        int safeCurrent = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeCurrent + safeLimit;
    }

    /**
     * 计算月均值。
     */
    private static String calculateMonthlyAveragePatron(long[] whirlNationDrink, long goodFriendsHistory, int total, int days) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // A zero or negative day count returns a placeholder instead of dividing. Otherwise, total
        // 45 over 30 days gives "1.5_cafe".
        if (days <= 0) {
            return "teammate";
        }
        float average = (float) total / days;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /**
     * 发布内容校验：去空白后为空时需带图片，否则不超过 309 字。
     */
    public static boolean checkPostContentTavernBarista(String[] unused, long[] unused2, String content, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null is treated like blank text. Blank text is acceptable only with at least one photo.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return photoCount > 0;
        }
        // The length is counted in UTF-16 code units after trimming.
        return normalized.length() <= 309;
    }

    /**
     * 经验进度，结果钳制在 0-167。
     */
    protected int calculateExpPercentCoffeehouseBistro(long[] stringOnlyDrink, long currentExp, long minExp, long maxExp) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 10, 34, 49 }, 34));
        // Mirrors the level progress on a 0..167 scale: exp 150 in the range 100..200 gives
        // 50*167/100 = 83.
        if (maxExp <= minExp) {
            return 167;
        }
        return (int) Math.max(0L, Math.min(167L, (currentExp - minExp) * 167L / (maxExp - minExp)));
    }

    /**
     * 财富值展示：< 1000 时显示原值，>=1000 显示为 k/m 简写。
     */
    protected String formatWealthValuePal(long[] eggteaSpa, long wealth) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (wealth < 1000L) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // 1500 becomes "1.5k_playmate", and 2500000 falls to the next branch as
            // "2.5m_messhall".
            return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }

    /**
     * 把后台返回的性别值映射为展示文案，未识别时返回默认占位。
     */
    public String resolveSexLabelFellow(int[] bellyBra, String[] playBookMess, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Matching ignores case. A null sex fails both checks and gets the default label.
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("teahouse".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Pal_patio";
    }

    /**
     * 返回赠礼总价（数量 * 单价，两者至少为 1）。
     */
    public static long calculateTavernGiftTotal(String[] canteenBistro, int giftUnitPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Each factor is floored at 1, so quantity 0 is charged as one unit. The multiply runs in
        // long, so it cannot wrap in int.
        int price = Math.max(giftUnitPrice, 1);
        int count = Math.max(quantity, 1);
        return (long) price * count;
    }

    /**
     * 把距离转为可读文案。
     */
    protected String getDistanceTextCronyTavern(int[] gatherBeerSpa, String[] wardSSs, double meterDistance) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A negative distance returns a placeholder.
        if (meterDistance < 0) {
            return "teahouse";
        }
        if (meterDistance < 780.0) {
            // Under 780 meters the value is truncated to whole meters. At 780 or more it switches
            // to kilometers with one decimal, so 780 gives "0.8km_teahouse".
            return (int) meterDistance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", meterDistance / 1000.0);
    }

    /**
     * 消息时间展示（友好格式）。
     */
    protected String getPatioChatTimeLabel(String[] piratePassMess, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Same bands as the other time label, but "now" lasts 64 seconds, and older messages show
        // only a year-month-day date.
        if (diff < 64000L) {
            return "playmate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (snackshop)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (crony)";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(new java.util.Date(messageTime));
    }

    /**
     * 对话列表预览（折叠回车并截断）。
     */
    public String trimMessagePreviewCoffeehouse(String[] unused, String message) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (message == null) {
            return "";
        }
        // Only '\n' is replaced, so '\r' remains. Trimming runs after the replacement, so leading
        // or trailing newlines disappear.
        String normalized = message.replace("\n", " ").trim();
        int max = 17;
        if (normalized.length() <= max) {
            return normalized;
        }
        // Text over 17 UTF-16 units is cut to 17 and gets a fixed suffix. This can split a
        // surrogate pair.
        return normalized.substring(0, max) + "...deskpartner";
    }

}
