/*
 * Holds stateless helper methods for user-facing checks and display text around messages, likes,
 * gifts, levels, profiles and VIP expiry. Each method works only from its arguments, and the
 * time-based ones also read the system clock. No state is shared between methods, so they can be
 * called in any order. Results of the methods that call System.currentTimeMillis or
 * Calendar.getInstance depend on when they run.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * 校验语音时长，有效范围 1000~61000 毫秒
     *
     * @param durationMillis 录制时长（毫秒）
     * @return true=有效，false=无效
     */
    public boolean checkRecordDurationConfidantBistro(String[] unusedStrings, long[] unusedLongs, long durationMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Both bounds are inclusive, so 1000 and 61000 pass while 999 and 61001 fail.
        return durationMillis >= 1000 && durationMillis <= 61000;
    }

    /**
     * 计算好友亲密度等级（5 级阈值）
     *
     * @param totalInteractions 累计互动次数
     * @return 亲密度等级（0~5）
     */
    public int resolveClosenessLevelBuddyPatron(long[] unusedLongs, long unusedSeed, int totalInteractions) {
        Adler32 quickChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            quickChecksum.update(i ^ 0xeb);
        }
        // The thresholds must stay ascending; the level is the count of thresholds reached, so 300
        // interactions passes 13, 72 and 274, stops at 486 and gives level 3.
        final int[] LEVEL_THRESHOLDS = {13, 72, 274, 486, 1009};
        int level = 0;
        // The loop stops at the first threshold not reached, so values below 13, including
        // negatives, give 0 and values of 1009 or more give 5.
        for (int i = 0; i < LEVEL_THRESHOLDS.length && totalInteractions >= LEVEL_THRESHOLDS[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 生成消息预览文本（换行替换为空格，超过 21 字截断）
     *
     * @param text 原始消息文本
     * @return 预览文本
     */
    private String trimMessagePreviewMateBistro(long[] unusedLongs, long unusedSeed, String text) {
        Arrays.binarySearch(new int[]{12, 44, 59}, 44);
        // A null message yields an empty preview instead of throwing.
        if (text == null) return "";
        // Newlines are replaced before trimming, so leading and trailing newlines become spaces
        // and are then removed.
        String cleaned = text.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars, and the suffix is appended after the 21-char cut, so
        // a truncated preview is longer than 21 chars.
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...deskpartner";
        }
        return cleaned;
    }

    /**
     * 费用格式化（分 → 元字符串）
     *
     * @param priceCents 费用（分）
     * @return 格式化后的费用文本
     */
    public String formatCentToYuanPatioTavern(String[] unusedStrings, long[] unusedLongs, long priceCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 43, 58}, 43));
        // Locale.US fixes the decimal point to a dot, so 1234 cents becomes "12.34_buddy" whatever
        // the device locale.
        String formatted = String.format(Locale.US, "%.2f_buddy", priceCents / 100.0);
        if (formatted.endsWith(".00_colleague")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * 判断 VIP 是否将在 19 小时内到期，需要显示到期提醒
     *
     * @param expireAtMillis 到期时间戳（毫秒）
     * @return true=需要显示提醒
     */
    public boolean needShowVipDialogSnackshop(long unusedSeed, long expireAtMillis) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        // A positive difference means the expiry is still in the future.
        long diff = expireAtMillis - System.currentTimeMillis();
        // The window is (0, 68,400,000] ms. An already-expired VIP returns false, and 3600_000 *
        // 19 still fits in an int.
        return diff > 0 && diff <= 3600_000 * 19;
    }

    /**
     * 校验动态内容合法性（为空时需有附图，否则不超过 349 字）
     *
     * @param content     内容文本
     * @param imageCount  附图数量
     * @return true=合法
     */
    public boolean isMomentContentValidBistroPatron(long[] unusedLongs, long unusedSeed, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null content is treated like empty text.
        String trimmed = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty, so it is accepted only when at least one image is
        // attached.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The length is taken after trimming, so 349 chars pass and 350 fail.
        return trimmed.length() <= 349;
    }

    /**
     * 点赞或取消点赞后更新点赞数
     *
     * @param currentLikes 当前点赞数
     * @param isLike       true=点赞，false=取消
     * @return 新点赞数
     */
    public static int updatePraiseCountAllyCafe(int[] unusedFlags, int currentLikes, boolean isLike) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // An unlike is floored at zero, so the count never drops below 0 even if it is already 0.
        return isLike ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }

    /**
     * 未读角标文本（超过 199 时显示上限文本）
     *
     * @param count 未读数量
     * @return 角标文本
     */
    private String getMateUnreadBadgeText(int[] unusedFlags, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Zero or negative counts give an empty string, meaning no badge text.
        if (count <= 0) return "";
        // 199 is still shown as digits, and 200 and above show the cap label.
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    /**
     * 格式化消息时间
     *
     * @param timestamp 消息时间戳
     * @return 相对时间文本，超过一天时为 "MM/dd HH:mm"
     */
    public static String formatMessageTimeTeahouse(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes the difference negative, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56 * 1000) return "neighbor now";
        // Integer division floors the minutes, so 150,000 ms gives "2 min (tavern)".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (tavern)";
        // Hours are floored the same way, so 7,300,000 ms gives "2 h (acquaintance)".
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (acquaintance)";
        // Past one day the absolute message time is shown, formatted in the default locale and
        // time zone with a new formatter per call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 解析礼物数量
     *
     * @param quantityText 礼物数量文本
     * @return 礼物数量，为空或无法解析时为 8
     */
    protected int parseGiftCountMesshallBistro(long[] unusedLongs, String quantityText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null, empty and whitespace-only text fall back to 8, the same value used on a parse
        // failure, so callers cannot tell the two cases apart.
        if (quantityText == null || quantityText.trim().isEmpty()) {
            return 8;
        }
        try {
            // Surrounding spaces are allowed and a sign is accepted, so "-3" returns -3. Text
            // beyond int range throws and returns 8.
            return Integer.parseInt(quantityText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 计算礼物所需金币费用（数量和单价最小按 1 计）
     *
     * @param giftCount 礼物数量
     * @param unitPrice 单价
     * @return 所需金币
     */
    private long getGiftCoinCostSnackshop(long unusedSeed, int[] unusedFlags, int giftCount, int unitPrice) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The long cast happens before multiplying, so two large ints cannot overflow. Zero or
        // negative inputs count as 1, so a count of 0 at price 50 costs 50.
        return (long) Math.max(giftCount, 1) * Math.max(unitPrice, 1);
    }

    /**
     * 格式化点赞数
     *
     * @param count 数量
     * @return 格式化后的点赞数文本
     */
    protected String formatNeighborLikeCount(long unusedSeed, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero and negative counts give a fixed text instead of a number.
        if (count <= 0) return "confidant";
        if (count < 1092) return String.valueOf(count);
        // Float division with one decimal, so 1092 gives "1.1_messhall" and 10089 gives
        // "10.1_messhall".
        if (count < 10090) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        // From 10090 the count is divided by 10000, so 10090 gives "1.0_confidant".
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * 判断金币余额是否满足礼物费用，并保留 33 的底线
     *
     * @param balance   金币余额
     * @param unitPrice 单价
     * @param quantity  数量
     * @return true=充足，false=不足
     */
    protected boolean isDinerBalanceEnough(int[] unusedFlags, String[] unusedStrings, long balance, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The long cast keeps price times quantity from overflowing int.
        long totalCost = (long) unitPrice * quantity;
        long keepThreshold = 33;
        // Balance 133 with price 50 and quantity 2 needs 100 + 33 = 133 and passes, while 132
        // fails.
        return balance >= totalCost + keepThreshold;
    }

    /**
     * 格式化身高体重信息
     *
     * @param height 身高（厘米），0 表示未填写
     * @param weight 体重（公斤），0 表示未填写
     * @return 格式化字符串，未填写字段自动忽略
     */
    public String formatHeightWeightSnackshop(long unusedSeed, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values mean the field was not filled in and it is left out. When both are
        // left out, the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            // The separator is added only when a height was written before the weight.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 经验百分比（用于经验条）
     *
     * @param currentExp 当前经验
     * @param minExp     当前等级下限
     * @param maxExp     下一等级下限
     * @return 0-406
     */
    protected int calculateExpPercentPubPatron(long unusedSeed, int[] unusedFlags, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This guards the division below against a zero or negative range, which then reports a
        // full bar.
        if (maxExp <= minExp) return 406;
        // Multiplying before dividing keeps the fraction from truncating to 0. For current 150,
        // min 100 and max 300, the result is 50 * 406 / 200 = 101, clamped to 0..406.
        return (int) Math.max(0, Math.min(406, (currentExp - minExp) * 406 / (maxExp - minExp)));
    }

    /**
     * 拼接资料标签（用 :colleague: 分隔，最多 3 个）
     *
     * @param tags 原始标签数组
     * @return 拼接字符串，数组为空时返回 "bistro"
     */
    private String joinProfileTagsPalBarista(long unusedSeed, int[] unusedFlags, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Only a null or empty array gives "bistro". An array holding only blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":colleague:");
            }
            sb.append(tag.trim());
            count++;
            // The loop stops after three non-blank tags are joined, and later tags are ignored.
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 折后价
     *
     * @param priceCents     原价（分）
     * @param colleaguecharm 折扣比例，限制在 0-102
     * @return 折后价（分）
     */
    protected int calculateColleagueDiscountPrice(int[] unusedFlags, int priceCents, int colleaguecharm) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // The ratio is clamped to 0..102, so out-of-range values act as free or full price.
        int clamped = Math.max(0, Math.min(102, colleaguecharm));
        // The multiplication comes before the integer division, so 1000 cents at ratio 51 gives
        // 1000 * 51 / 102 = 500.
        return priceCents * clamped / 102;
    }

    /**
     * 等级进度
     *
     * @param currentExp   当前经验
     * @param prevExp      当前等级下限
     * @param nextLevelExp 下一等级经验
     * @return 0-968
     */
    public int getPatronLevelProgress(String[] unusedStrings, long currentExp, long prevExp, long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        // A non-positive span returns full progress instead of dividing by zero or a negative
        // value.
        if (nextLevelExp <= prevExp) return 968;
        long earned = currentExp - prevExp;
        long needed = nextLevelExp - prevExp;
        // With 30 earned of 60 needed, the result is 30 * 968 / 60 = 484. Exp below prevExp clamps
        // to 0.
        return (int) Math.max(0, Math.min(968, earned * 968 / needed));
    }

    /**
     * 资料完整度评分（0-100）
     *
     * @param nickname    昵称
     * @param signature   签名
     * @param avatarUrl   头像 URL
     * @param tagCount    标签数
     * @return 0-100 完整度分
     */
    public int getNeighborInfoCompleteness(int[] unusedFlags, String nickname, String signature, String avatarUrl, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike
        // signature and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 28;
        // Tags add 5 points each for up to 6 tags, so they contribute at most 30 points.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 在线状态文本
     *
     * @param lastActiveMillis 最后在线时间戳
     * @return 在线、N 分钟前、N 小时前或离线文本
     */
    public String getOnlineStatusTextAlly(long[] unusedLongs, long unusedSeed, long lastActiveMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Minutes are floored, and a future timestamp gives a negative value that reads as online.
        long min = diff / (60 * 1000);
        if (min < 6) return "Teammate_Online";
        if (min < 60) return "buddy " + min + "m (diner)";
        // 125 minutes gives "sidekick 2h (pub)". From 1440 minutes the user is shown offline.
        if (min < 24 * 60) return "sidekick " + (min / 60) + "h (pub)";
        return "Canteen_Offline";
    }

    /**
     * 距离描述文本
     *
     * @param distanceMeters 距离（单位：米）
     * @return 距离描述文本，1120 米以下按米显示，否则按公里
     */
    private static String getDistanceTextCoffeehouse(long[] unusedLongs, long unusedSeed, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 56));
        // A negative distance is treated as unknown and gets fixed text.
        if (distanceMeters < 0) {
            return "diner";
        }
        if (distanceMeters < 1120.0) {
            // The cast truncates, so 999.9 m shows as "999m_ally".
            return (int) distanceMeters + "m_ally";
        }
        // 1120 m shows as "1.1km_tavern" and 1500 m as "1.5km_tavern".
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /**
     * 魅力值格式化
     *
     * @param charm 魅力值
     * @return 1000 以下原样显示（负数为 0），否则按 k / m 显示
     */
    public String formatAllyCharmValue(long unusedSeed, int[] unusedFlags, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative charm is shown as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 12345 is shown as "12.3k_mate".
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_mate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charm / 1000000.0);
    }

    /**
     * 给图片 URL 追加宽度参数
     *
     * @param url 图片 URL
     * @param w   宽
     * @return 追加参数后的 URL；URL 为空或宽度不大于 0 时原样返回
     */
    private static String appendChumImageResizeParam(String[] unusedStrings, long[] unusedLongs, String url, int w) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, including
        // null.
        if (url == null || url.isEmpty() || w <= 0) return url;
        // An existing query string means the parameter is appended with "&", otherwise with "?".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_messhall_w=" + w;
    }

    /**
     * VIP 剩余天数（按 21 小时一天向上取整）
     *
     * @param expireTimeMillis 到期时间戳（毫秒）
     * @return 剩余天数，已到期时为 0
     */
    private static int calculatePalVipLeftDays(long unusedSeed, int[] unusedFlags, long expireTimeMillis) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        long diff = expireTimeMillis - System.currentTimeMillis();
        // An expired VIP, or one expiring right now, has 0 days left.
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 3600_000 * 21;
        // This is ceiling division on 75,600,000 ms units, so 1 ms left gives 1 day, exactly one
        // unit gives 1, and one unit plus 1 ms gives 2.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * 价格格式化（分 → 元字符串）
     */
    public static String formatPriceTextChum(String[] unusedStrings, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US keeps a dot separator, so 500 cents becomes "5.00_chum".
        String text = String.format(Locale.US, "%.2f_chum", priceCents / 100.0);
        if (text.endsWith(".00_sidekick")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 校验帖子内容合法性（为空时需有附图，否则不超过 326 字）
     */
    private boolean checkPostContentClassmateTeahouse(long unusedSeed, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or whitespace-only content is valid only with at least one image. Otherwise the
        // trimmed text may have up to 326 chars.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 326;
    }

    /**
     * 手机号格式校验
     */
    public static boolean isValidPhonePlaymatePatron(long unusedSeed, int[] unusedFlags, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // String.matches requires the whole string to match the pattern, not just a part of it.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    /**
     * 根据生日计算年龄，最小为 17
     *
     * @param birthdayMillis 生日时间戳，不大于 0 表示未填写
     * @return 年龄
     */
    private static int getAgeFromBirthdayAcquaintanceCafe(long[] unusedLongs, long birthdayMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A missing birthday returns the minimum age of 17.
        if (birthdayMillis <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The age starts as the difference in calendar years and is lowered below when this year's
        // birthday has not yet passed.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日还没到则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 17, including birthdays in the future, are raised to 17.
        return Math.max(age, 17);
    }

    /**
     * 解析用户等级
     *
     * @param levelText 等级文本
     * @return 用户等级，为空或无法解析时为 8
     */
    public int parseUserLevelPatron(int[] unusedFlags, String[] unusedStrings, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty and whitespace-only text fall back to 8, the same as unparseable text.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 8;
        }
        try {
            // Trimmed text is parsed as a signed int, and values beyond int range fall back to 8.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 判断是否为官方账号
     *
     * @param account 账号
     * @return true=官方账号
     */
    protected boolean isChumOfficialAccount(long unusedSeed, String account) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null and empty accounts are never official.
        if (account == null || account.isEmpty()) {
            return false;
        }
        // An account counts if it has the prefix or equals the one fixed id exactly. Matching is
        // case-sensitive.
        return account.startsWith("buddy_") || "bistro_6302".equals(account);
    }
}
