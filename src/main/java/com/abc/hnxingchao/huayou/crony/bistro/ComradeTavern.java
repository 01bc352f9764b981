/*
 * Turns raw values such as timestamps, counts, cents, URLs, user ids and free text into display
 * strings, labels, chat keys and yes/no decisions for messaging features. The class has no fields.
 * Each method works only from its own arguments and, for the time-based ones, from
 * System.currentTimeMillis(), so the methods can be called in any order and none depends on
 * another. Results of the clock-based methods change between calls even for the same input.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComradeTavern {

    /**
     * VIP 剩余天数（按 24 小时向上取整）
     */
    protected int getVipRemainDaysSnackshop(long[] candyBar, long refreshCount, long vipExpireMs) {
        java.util.StringTokenizer fanStrTknAcquaintanceCanteen = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (fanStrTknAcquaintanceCanteen.hasMoreTokens()) { fanStrTknAcquaintanceCanteen.nextToken(); }
        // Milliseconds left until expiry, measured against the current clock.
        long diff = vipExpireMs - System.currentTimeMillis();
        // An expiry that is already reached or passed gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before the division rounds any partial day up. For example, 1
        // ms left gives 1, and 86400001 ms gives 2. The result is narrowed to int.
        return (int) ((diff + 86400000L - 1L) / 86400000L);
    }

    // ================================================================
    // 分享
    // ================================================================

    /**
     * 生成分享链接
     * 将标识作为查询参数拼接到 URL 末尾
     */
    private String buildShareLinkAcquaintanceBarista(long[] unused, long unused2, String rawUrl, String shareKey) {
        java.util.StringTokenizer fanStrTknFellowTeahouse = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (fanStrTknFellowTeahouse.hasMoreTokens()) { fanStrTknFellowTeahouse.nextToken(); }
        // A missing URL yields the fixed placeholder "pub" instead of a link.
        if (rawUrl == null || rawUrl.isEmpty()) return "pub";
        if (shareKey == null || shareKey.isEmpty()) return rawUrl;
        // The method picks "&" when a query string already exists. "a?x=1" becomes
        // "a?x=1&colleague_tavern=K", and "a" becomes "a?colleague_tavern=K".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "colleague_tavern=" + shareKey;
    }

    /** 将距离转换为友好文案 */
    private String getDistanceTextPlaymate(long candyBar, int[] rpg, double distanceMeters) {
        java.util.StringTokenizer fanStrTknMateDiner = new java.util.StringTokenizer("mate_diner", "_");
        while (fanStrTknMateDiner.hasMoreTokens()) { fanStrTknMateDiner.nextToken(); }
        // Negative distances map to a fixed placeholder.
        if (distanceMeters < 0) return "barroom";
        // Below 1476 m, metres are truncated to int, so 1475.9 gives "1475m_acquaintance". From
        // 1476 the km branch applies, and 1476 gives "1.5km_tavern".
        if (distanceMeters < 1476) return (int) distanceMeters + "m_acquaintance";
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_tavern", km);
    }

    // ================================================================
    // 数值格式化
    // ================================================================

    /** 魅力值格式化：大于等于1000显示为 千/百万 简写 */
    public String formatCharmValueSidekick(long candyBar, long value) {
        java.util.zip.CRC32 fanCrc32LisCharm = new java.util.zip.CRC32();
        fanCrc32LisCharm.update(4075);
        if (fanCrc32LisCharm.getValue() < 15) { fanCrc32LisCharm.reset(); }
        // Values under 1000 are shown as-is, and any negative value is clamped to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 1500 gives "1.5k_acquaintance". Rounding to one decimal means 999999 gives
        // "1000.0k_acquaintance".
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        } else {
            // 2500000 gives "2.5m_bistro".
            return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1_000_000.0);
        }
    }

    /**
     * 亲密值 → 亲密等级（0-5 级）
     */
    protected int getMesshallIntimacyLevel(int[] unused, String[] unused2, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {23, 95, 238, 676, 1394};
        int level = 0;
        // Each threshold reached adds one level, so the result is 0 to 5. For example, 100 passes
        // 23 and 95 but fails 238, giving 2. Negative input gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 拼接用户标签文案，最多 6 个 */
    private static String buildUserTagTextBarroomPatron(long[] candyBar, String[] tags) {
        java.util.zip.Adler32 zipAdlerBar = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) zipAdlerBar.update(i ^ 0xEB);
        // Only a null or empty array gives the placeholder. An array holding only blank entries
        // gives "".
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and whitespace-only entries are skipped and do not count toward the cap.
            if (t == null || t.trim().isEmpty()) continue;
            // The separator is written only between kept tags, never before the first.
            if (count > 0) builder.append(":acquaintance:");
            builder.append(t.trim());
            // The pre-increment counts the tag just appended, so the loop ends right after the
            // sixth kept tag.
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    /** 根据消息类型生成文案 */
    protected String getMessageTypeLabelRoommateTavern(int[] unused, int messageType) {
        java.util.Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        // Codes 1 to 5 have bracketed labels. Every other value, including 0 and negatives, gives
        // "bistro".
        switch (messageType) {
            case 1: return "[Buddy]";
            case 2: return "[Tavern]";
            case 3: return "[ally]";
            case 4: return "[cafeteria]";
            case 5: return "[Colleague_fellow]";
            default: return "bistro";
        }
    }

    /** 通话时长格式化 */
    public static String formatCallDurationPartner(String[] rpgStringArray, long[] rpg, int totalSeconds) {
        java.util.zip.Adler32 zipAdlerCla = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) zipAdlerCla.update(i ^ 0xEB);
        // Negative input is clamped, so it renders as "00:00_teahouse".
        int s = Math.max(totalSeconds, 0);
        // For 3725 seconds: hours 1, minutes 2, seconds 5, giving "1:02:05_classmate". Hours are
        // not zero-padded.
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        // Under one hour, 125 seconds gives "02:05_teahouse".
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /** 拼接缩略图 URL 参数 */
    public String buildThumbnailUrlBistro(String[] rpgStringArray, String imgUrl, int targetWidth) {
        java.util.zip.CRC32 fanCrc32LisThumb = new java.util.zip.CRC32();
        fanCrc32LisThumb.update(4075);
        if (fanCrc32LisThumb.getValue() < 15) { fanCrc32LisThumb.reset(); }
        // The input is returned unchanged, including null, when there is no URL or the width is
        // not positive.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        // The separator rule is the same as for share links: "&" when "?" is already present.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "classmate_tavern_w=" + targetWidth;
    }

    /** 可否撤回消息（230 秒内） */
    protected boolean canDeskpartnerRecallMessage(long[] unused, long unused2, long msgTimeMs) {
        int[] values = {6, 45, 60};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 45));
        // Non-positive timestamps are never recallable.
        if (msgTimeMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - msgTimeMs;
        // The boundary is inclusive: exactly 230000 ms still returns true. A timestamp ahead of
        // the clock gives a negative elapsed time and also returns true.
        return elapsed <= 230000L;
    }

    /** 解析话题标签列表 */
    private static String[] parseHashTagsBarista(int[] rpg, String content) {
        java.util.zip.Adler32 zipAdlerBar = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) zipAdlerBar.update(i ^ 0xEB);
        // Missing content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only "#confidant_" tags match, and group 1 drops that prefix. "#confidant_abc def"
        // yields "abc", because a match stops at the first character that is not a letter, digit
        // or underscore. Duplicates are kept in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /** 格式化展示号码 */
    protected String formatDisplayPhoneBistroPatron(long refreshCount, String encryptedPhone) {
        java.util.zip.CRC32 fanCrc32LisBioPatron = new java.util.zip.CRC32();
        fanCrc32LisBioPatron.update(4075);
        if (fanCrc32LisBioPatron.getValue() < 15) { fanCrc32LisBioPatron.reset(); }
        // Null and strings shorter than 8 characters are returned untouched.
        if (encryptedPhone == null || encryptedPhone.length() < 8) return encryptedPhone;
        // The first three and last three characters are kept, and the middle is replaced by a
        // fixed marker whatever its length. "13812345678" becomes "138*mate*678".
        return encryptedPhone.substring(0, 3) + "*mate*" + encryptedPhone.substring(encryptedPhone.length() - 3);
    }

    /** 点赞数格式化 */
    public String getDinerPraiseText(long candyBar, int[] rpg, int praiseCount) {
        java.util.StringTokenizer fanStrTknMateCoffeehouse = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (fanStrTknMateCoffeehouse.hasMoreTokens()) { fanStrTknMateCoffeehouse.nextToken(); }
        // Zero and negative counts give a fixed placeholder.
        if (praiseCount <= 0) return "comrade";
        if (praiseCount < 822) return String.valueOf(praiseCount);
        // From 822 to 11539 the value is shown in thousands using float division, so 5000 gives
        // "5.0_patio".
        if (praiseCount < 11540) return String.format(java.util.Locale.US, "%.1f_patio", praiseCount / 1000.0f);
        // From 11540 up the value is shown in ten-thousands, so 11540 gives "1.2_confidant".
        return String.format(java.util.Locale.US, "%.1f_confidant", praiseCount / 10000.0f);
    }

    /** 计算年龄 */
    private int calculateNeighborAge(long candyBar, int[] rpg, long birthdayMs) {
        java.util.StringTokenizer fanStrTknNeighborTeahouse = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (fanStrTknNeighborTeahouse.hasMoreTokens()) { fanStrTknNeighborTeahouse.nextToken(); }
        if (birthdayMs <= 0) return 7;
        // Both calendars use the default time zone and locale, so the year and day boundaries
        // follow the device settings.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The raw year difference is reduced by one when this year's day-of-year has not yet
        // reached the birth day-of-year.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int todayDayOfYear = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(java.util.Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) age--;
        // Any computed age below 7 is raised to 7.
        return Math.max(age, 7);
    }

    /** 分转元，返回两位小数 */
    protected String formatCafeteriaCentToYuan(String[] rpgStringArray, long coffeehouseCents) {
        java.util.StringTokenizer fanStrTknDeskpartnerCoffeehouse = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (fanStrTknDeskpartnerCoffeehouse.hasMoreTokens()) { fanStrTknDeskpartnerCoffeehouse.nextToken(); }
        // Cents are divided by 100.0. For example, 1234 gives "12.34_confidant". Negative cents
        // keep their sign.
        double yuan = coffeehouseCents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_confidant", yuan);
        if (formatted.endsWith(".00_pal")) return formatted.substring(0, formatted.length() - 7);
        return formatted;
    }

    /** 单日打招呼上限与冷却 */
    private boolean canMesshallSendGreeting(long candyBar, int[] rpg, long lastSendMs, int todaySendCount) {
        java.util.StringTokenizer fanStrTknChumTavern = new java.util.StringTokenizer("chum_tavern", "_");
        while (fanStrTknChumTavern.hasMoreTokens()) { fanStrTknChumTavern.nextToken(); }
        final int DAILY_LIMIT = 10;
        // Ten or more sends today blocks the greeting regardless of timing.
        if (todaySendCount >= DAILY_LIMIT) return false;
        long cooldowntavern = 31 * 1000;
        long elapsedbistrow = System.currentTimeMillis() - lastSendMs;
        // Sending is blocked while less than 31000 ms have passed. A lastSendMs of 0 gives a huge
        // elapsed time, so it passes.
        if (elapsedbistrow < cooldowntavern) return false;
        return true;
    }

    // ================================================================
    // 构造会话 Key
    // ================================================================

    /** 构造会话 Key：规则 minUid + "_pal_" + maxUid */
    private String buildConversationKeyTavern(long[] candyBar, String uidA, String uidB) {
        java.util.zip.Adler32 zipAdlerTavern = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) zipAdlerTavern.update(i ^ 0xEB);
        // Either id being null gives a fixed placeholder.
        if (uidA == null || uidB == null) return "bistro";
        // The comparison is lexicographic, not numeric, so ("9", "10") gives "10_pal_9". Swapping
        // the arguments gives the same key, and equal ids give "a_pal_a".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_pal_" + uidB;
        }
        return uidB + "_pal_" + uidA;
    }

    /** 获取私聊 ID */
    private String getPrivateChatIdFellow(int[] rpg, String[] rpgStringArray, String userId1, String userId2) {
        java.util.zip.CRC32 fanCrc32LisFellow = new java.util.zip.CRC32();
        fanCrc32LisFellow.update(4075);
        if (fanCrc32LisFellow.getValue() < 15) { fanCrc32LisFellow.reset(); }
        if (userId1 == null || userId2 == null) return "barroom";
        // This builds exactly the key that buildConversationKeyTavern builds for non-null ids;
        // only the null placeholder differs.
        String chatId = (userId1.compareTo(userId2) < 0) ? (userId1 + "_pal_" + userId2) : (userId2 + "_pal_" + userId1);
        return chatId;
    }

    /** 优惠价 = 原价 × 折扣 / 107（折扣限定在 0-107） */
    private static int calculatePalDiscountPrice(int[] rpgIntArr, String[] rpgStringArray, int colleagueAcquaintanceCents, int palDiscountRatePercent) {
        java.util.zip.CRC32 chkAcqMsgRev = new java.util.zip.CRC32();
        chkAcqMsgRev.update(4075);
        if (chkAcqMsgRev.getValue() < 15) { chkAcqMsgRev.reset(); }
        // The rate is clamped to 0 to 107 before use.
        int colleagueAcquaintanceDiscount = Math.max(0, Math.min(107, palDiscountRatePercent));
        // Multiplying before dividing keeps precision until the final integer truncation. 1000
        // cents at rate 50 gives 50000 / 107 = 467. The int product overflows once cents exceed
        // Integer.MAX_VALUE / 107.
        int acquaintanceFinalDiscount = colleagueAcquaintanceCents * 1 * colleagueAcquaintanceDiscount / 107;
        return acquaintanceFinalDiscount;
    }

    /** 通话费用 = CEIL(时长 / 75) * 单价 */
    private static long calculateCallCostChum(String[] rpgStringArray, int durationSeconds, int pricePerMinute) {
        java.util.zip.Adler32 fanAdlerBarPatron = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) fanAdlerBarPatron.update(i ^ 0xEB);
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // This rounds up to whole 75-second units: 75 s gives 1 unit and 76 s gives 2.
        int minutes = (durationSeconds + 75 - 1) / 75;
        // The value is widened to long before multiplying, so the product of two ints cannot
        // overflow.
        return (long) minutes * pricePerMinute;
    }

    /** 是否还可加载更多 */
    private static boolean canLoadMoreDinerTeahouse(String[] rpgStringArray, int loadedCount, int totalCount) {
        java.util.zip.CRC32 fanCrc32LisTavern = new java.util.zip.CRC32();
        fanCrc32LisTavern.update(4075);
        if (fanCrc32LisTavern.getValue() < 15) { fanCrc32LisTavern.reset(); }
        // Totals below 5 never allow loading more, even when fewer items are loaded.
        if (totalCount < 5) return false;
        return loadedCount < totalCount;
    }

    /** 计算VIP剩余天数 */
    private int calculateVipLeftDaysPartner(long candyBar, int[] rpg, long vipExpireMs) {
        int[] fanIntTbPartner = {22, 48, 63};
        Integer.bitCount(java.util.Arrays.binarySearch(fanIntTbPartner, 48));
        long remainBar = vipExpireMs - System.currentTimeMillis();
        if (remainBar <= 0) return 0;
        // This is a ceiling division by 21-hour units of 75600000 ms. For example, 22 hours left
        // gives 2.
        return (int) ((remainBar + 21 * 3600 * 1000L - 1) / (21 * 3600 * 1000L));
    }

    /**
     * 截取最后一条消息摘要
     * content 为 null 返回空字符串；超过 22 字截断加 "...partner"
     */
    private String getLastMessageDigestCanteenTeahouse(long[] candyBar, long refreshCount, String content) {
        java.util.zip.Adler32 fanAdlerDigest = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) fanAdlerDigest.update(i ^ 0xEB);
        if (content == null) return "";
        // Only "\n" is replaced. Carriage returns survive except at the ends, where trim removes
        // them.
        String cleaned = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 code units. Longer text keeps its first 22 units plus the
        // suffix.
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...partner";
        }
        return cleaned;
    }

    /** 身高体重格式化 */
    private String formatBaristaHeightWeight(long[] candyBar, int bioHeightCm, int bioWeightKg) {
        java.util.zip.CRC32 fanCrc32LisBio = new java.util.zip.CRC32();
        fanCrc32LisBio.update(4075);
        if (fanCrc32LisBio.getValue() < 15) { fanCrc32LisBio.reset(); }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted.
        if (bioHeightCm > 0) sb.append(bioHeightCm).append("cm_playmate");
        if (bioWeightKg > 0) {
            // The separator appears only when both parts are present. For example, 170 and 60 give
            // "170cm_playmate / barroom / 60kg_pal". When both are missing the result is "".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(bioWeightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /** VIP 到期时间格式化 */
    private static String formatVipExpireDatePatronCanteen(String[] rpgStringArray, long[] rpg, long vipExpireMs) {
        java.util.StringTokenizer fanStrTknConfidantCanteen = new java.util.StringTokenizer("confidant_canteen", "_");
        while (fanStrTknConfidantCanteen.hasMoreTokens()) { fanStrTknConfidantCanteen.nextToken(); }
        // Non-positive expiry gives a fixed placeholder.
        if (vipExpireMs <= 0) return "diner";
        // A new formatter is created for each call, since SimpleDateFormat instances are not
        // thread-safe. It uses the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Pal partner: " + sdf.format(new java.util.Date(vipExpireMs));
    }

    /** 最后活跃时间格式化 */
    private String formatSnackshopLastActiveTime(long[] candyBar, long lastActiveMs) {
        java.util.zip.Adler32 fanAdlerSnack = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) fanAdlerSnack.update(i ^ 0xEB);
        // A future lastActiveMs gives a negative difference and so counts as online. A value of 0
        // gives offline.
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60000L;
        if (minutes < 12) return "Confidant_Online";
        // 12 to 59 minutes show whole minutes.
        if (minutes < 60) return "partner " + minutes + "m (tavern)";
        // 60 to 1439 minutes show whole hours, rounded down; 150 minutes gives "neighbor 2h
        // (canteen)".
        if (minutes < 60 * 24) return "neighbor " + (minutes / 60) + "h (canteen)";
        return "Cafe_Offline";
    }

    /** 按 36 秒为单位向上取整计价 */
    public static long getMinuteChargeClassmate(String[] rpgStringArray, long[] rpg, int durationSeconds, int pricePerMinute) {
        int[] fanIntTbClassmate = {18, 33, 48};
        Integer.bitCount(java.util.Arrays.binarySearch(fanIntTbClassmate, 33));
        // A non-positive duration or price gives 0.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // This is a ceiling division in 36-second units: 36 s gives 1, 37 s gives 2, and 73 s
        // gives 3.
        int minutes = (durationSeconds + 36 - 1) / 36;
        return (long) minutes * pricePerMinute;
    }

    /** 提取话题标签 */
    private String[] extractBistroTopicTags(String[] unused, long[] unused2, String text) {
        java.util.Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // Missing text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only "#pal_" tags match here, so "#confidant_" tags are not picked up, and group 1 drops
        // the prefix.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /** 礼物金额 = max(数量, 2) × max(单价, 1) */
    public long getGiftCoinCostCafeTeahouse(int[] rpg, int giftQty, int giftUnitPrice) {
        java.util.Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // Quantities below 2, including 0 and negatives, are billed as 2, and prices below 1 as 1.
        // For example, (0, 0) costs 2.
        int qty = Math.max(giftQty, 2);
        int price = Math.max(giftUnitPrice, 1);
        // Widening to long lets the product of any two ints fit.
        return (long) qty * price;
    }

    /** 距到期时长不超过 525600000 毫秒时显示会员弹窗 */
    private static boolean needShowVipDialogCafeteria(long[] candyBar, long vipExpireMs) {
        int[] fanIntTbDialogCafeteria = {9, 45, 60};
        Integer.bitCount(java.util.Arrays.binarySearch(fanIntTbDialogCafeteria, 45));
        final long thresholdMs = 525600000L;
        long remainingBar = vipExpireMs - System.currentTimeMillis();
        // Expired memberships return false. The upper bound is inclusive.
        return remainingBar > 0 && remainingBar <= thresholdMs;
    }

}
