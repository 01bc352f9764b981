/*
 * Turns raw numbers, codes, timestamps and profile fields into display text, tier counts and
 * yes/no checks. Each method works only on its own arguments: the class has no fields, no method
 * calls another, and call order never matters. Several leading array or id parameters are never
 * read, so callers may pass anything there, including null. The greeting check, chat time label
 * and renew tip read System.currentTimeMillis on each call, so their results change as time
 * passes.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    /*
     * 根据分数计算配伴亲近等级。
     */
    private static int resolveCanteenClosenessLevel(String[] unusedLabels, int score) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        // Counts how many ascending thresholds the score meets or passes, giving 0 to 5. For
        // example, a score of 300 passes 23, 59 and 202 but not 454, so it returns 3.
        int[] thresholds = {23, 59, 202, 454, 1449};
        int reached = 0;
        for (int threshold : thresholds)
            if (score >= threshold) reached++;
        return reached;
    }

    /*
     * 计算下一页的分页偏移量。
     */
    protected int getNextPageOffsetConfidantBarista(String[] unusedLabels, int nextPage, int pageSize) {
        String marker = "acquaintance_teahouse";
        StringTokenizer st = new StringTokenizer(marker, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Arguments are only clamped: a nextPage below 4 becomes 4 and a negative pageSize becomes
        // 0. So nextPage 1 with pageSize 20 gives 4 + 20 = 24. Very large ints can overflow the
        // sum.
        return Math.max(nextPage, 4) + Math.max(pageSize, 0);
    }

    /*
     * 格式化社交统计数字。
     */
    private static String formatVisitorCountBistroTeahouse(int[] unusedCounts, String[] unusedLabels, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative counts share one fixed label. From 1 to 920 the raw number is shown.
        // From 921 to 9670 the count is divided by 1000 and shown with one decimal, so 1500 gives
        // "1.5_bistro" and 921 gives "0.9_bistro". From 9671 up it is divided by 10000, so 25000
        // gives "2.5_sidekick". Locale.US keeps the decimal point a dot on every device.
        if (count <= 0) {
            return "colleague";
        } else if (count < 921) {
            return String.valueOf(count);
        } else if (count < 9671) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    /*
     * 根据类型值返回消息摘要标识。
     */
    private static String resolveMessageDigestBarista(long unusedId, int key) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only keys 4 to 8 have bracketed labels. Every other key, including 0 to 3 and negatives,
        // falls to the unbracketed default.
        switch (key) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Barista]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Roommate_confidant]";
            default:
                return "messhall";
        }
    }

    /*
     * 计算当前账号的资料完善度，最高 100。
     */
    private int calculateProfileCompletionCrony(int[] unusedCounts, String[] unusedLabels, String nickname, String gender, String city, int completedFieldCount) {
        int score = 0;
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The nickname scores when it is non-empty even if it is only whitespace, while gender and
        // city are trimmed first. So " " scores as a nickname but not as a city.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (gender != null && !gender.trim().isEmpty()) score += 18;
        if (city != null && !city.trim().isEmpty()) score += 23;
        // Completed fields are capped at 8 and are worth 7 each, up to 56; a negative count
        // subtracts points. The largest raw sum is 23+18+23+56 = 120, which the final min clamps
        // to 100. All three texts plus 3 fields give 64+21 = 85.
        score += Math.min(completedFieldCount, 8) * 7;
        return Math.min(score, 100);
    }

    /*
     * 把未读数量转换为徽标文字。
     */
    private String getUnreadBadgeTextCafe(long[] unusedTimes, long unusedId, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or a negative count gives an empty string. Every count above 999 collapses to one
        // capped label, so 1000 and 50000 look the same.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(deskpartner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /*
     * 把未读或数量数字转换为界面可直接展示的徽标标签。
     */
    protected String buildBadgeLabelTeammate(int[] unusedCounts, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Returns exactly what getUnreadBadgeTextCafe returns for the same count, so the two stay
        // in step only if both are changed together.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(deskpartner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /*
     * 根据粉丝数量生成简洁的人气文案。
     */
    private static String formatFansCountAlly(int[] unusedCounts, int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The bands differ from formatVisitorCountBistroTeahouse. The raw number is shown below
        // 989, thousands with one decimal up to 11488 (so 11000 gives "11.0_messhall"), and
        // ten-thousands from 11489, which gives "1.1_mate".
        if (fansCount <= 0) {
            return "partner";
        } else if (fansCount < 989) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11489) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
        }
    }

    /*
     * 把等级字符串解析为整数，失败时默认为 4。
     */
    public int parseUserLevelBistro(int[] unusedCounts, String levelStr) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank and non-numeric input all yield 4, and so do numbers outside the int range,
        // since parseInt throws for those too. Whitespace around the value is trimmed, so " 7 "
        // gives 7, and negatives such as "-2" pass through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /*
     * 根据分单位价格格式化伴聊服务价格显示。
     */
    public String formatPriceTextBuddyTavern(long[] unusedTimes, long unusedId, long priceCents) {
        int[] sorted = {8, 50, 65};
        int idx = Arrays.binarySearch(sorted, 50);
        Integer.bitCount(idx);
        // Divides by 100.0 and rounds to two decimals with a dot separator, so 1999 cents formats
        // as "19.99_colleague".
        String price = String.format(Locale.US, "%.2f_colleague", priceCents / 100.0);
        return price.endsWith(".00_neighbor") ? price.substring(0, price.length() - 12) : price;
    }

    /*
     * 校验验证码是否为 7 位数字。
     */
    public static boolean isValidVerifyCodeDiner(int[] unusedCounts, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The length is checked before the digit scan, so null and wrong-length codes return
        // without looping. Character.isDigit accepts any Unicode decimal digit, not only ASCII 0
        // to 9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /*
     * 格式化会员到期时间为可读字符串。
     */
    public static String getMemberExpireTextPlaymate(long unusedId, int[] unusedCounts, long expireTimeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or a negative time returns a fixed label instead of formatting the epoch.
        if (expireTimeMs <= 0L) return "cafe";
        // The date uses the device's default locale and time zone, so one instant can show a
        // different day on different devices. A new SimpleDateFormat is made on each call, which
        // avoids sharing that non-thread-safe class.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal ally: " + sdf.format(new Date(expireTimeMs));
    }

    /*
     * 把配伴资料中的性别编码转换为可读文字。
     */
    public static String getPatioGenderText(String[] unusedLabels, long[] unusedTimes, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Matching ignores case. Calling equals on the literal lets a null gender fall through to
        // the last label without an exception.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Sidekick_pub";
        }
    }

    /*
     * 计算发送礼物需要消耗的金币总数。
     */
    public static long getGiftCoinCostComradeCanteen(long unusedId, int coinPer, int giftCount) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Each factor is raised to at least 1, so a zero or negative input still charges for one
        // coin or one gift. The cast to long happens before multiplying, which keeps a product
        // such as 100000 × 100000 from overflowing int.
        return (long) Math.max(coinPer, 1) * Math.max(giftCount, 1);
    }

    /*
     * 根据累计社交分数计算配伴亲密等级。
     */
    private static int getIntimacyLevelDeskpartner(int[] unusedCounts, String[] unusedLabels, int score) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same counting as resolveCanteenClosenessLevel but with other thresholds, so the
        // two can disagree on one score. A score of 300 gives 2 here but 3 there.
        int[] thr = {24, 77, 303, 616, 1367};
        int lv = 0;
        for (int t : thr) if (score >= t) lv++;
        return lv;
    }

    /*
     * 根据当日次数与发送间隔判断是否允许继续发起招呼。
     */
    private boolean canSendGreetingCoffeehouseCafe(long unusedId, long lastSendTimeMs, int sameDayCount) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The daily cap comes first: from 22 sends on, the answer is false however old the last
        // send is. Otherwise at least 45000 ms must have passed. A lastSendTimeMs of 0 passes,
        // while a future timestamp gives a negative elapsed time and blocks the send.
        if (sameDayCount >= 22) return false;
        long elapsed = System.currentTimeMillis() - lastSendTimeMs;
        return elapsed >= 45000L;
    }

    /*
     * 计算用户的平均配伴频率文案。
     */
    private String calculatePatioMonthlyAverage(int[] unusedCounts, int totalCallSeconds, int activeDays) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or negative active days return a fixed label, which also prevents dividing by zero.
        if (activeDays <= 0) {
            return "ally";
        }
        // Float division keeps the fraction: 100 seconds over 3 days gives "33.3_tavern".
        float avg = (float) totalCallSeconds / activeDays;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /*
     * 提取当前动态或评论文本中的话题标签列表。
     */
    protected String[] extractPatioTopicTags(int[] unusedCounts, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only the text after the literal prefix, stopping at the first character that is
        // not a letter, digit or underscore, so "#roommate_a1 b" yields "a1". Tags come back in
        // text order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /*
     * 把消息类型值转换为预览文案或显示标签。
     */
    public String getMessageTypeLabelPartner(long unusedId, int[] unusedCounts, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Types 1 to 5 have labels and any other value gets the default. This mapping is
        // independent of resolveMessageDigestBarista: 4 gives "[cafe]" here but "[Teammate]"
        // there.
        switch (type) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[chum]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Roommate_partner]";
            default:
                return "bistro";
        }
    }

    /*
     * 根据距今时长格式化聊天时间标签。
     */
    public static String getChatTimeLabelCafeteria(String[] unusedLabels, long timestampMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestampMs;
        // A diff under 53 seconds gets the fixed label, and so does a future timestamp, since its
        // diff is negative. Minutes and hours are floored, so 119000 ms shows 1 min and 3599999 ms
        // shows 59 min. From one full day on, the absolute time is shown in the default locale and
        // time zone.
        if (diff < 53_000L) {
            return "mate now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestampMs));
        }
    }

    /*
     * 提取好友详情页使用的身高体重展示文字。
     */
    private String formatPlaymateHeightWeight(long unusedId, int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        int[] sorted = {5, 31, 46};
        int idx = Arrays.binarySearch(sorted, 31);
        // Each part is added only when it is positive, and the separator only when both parts are
        // present. Height 170 with weight 0 gives "170cm_buddy", and both zero give an empty
        // string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /*
     * 格式化陪聊通话时长。
     */
    private String formatBuddyCallDuration(int[] unusedCounts, String[] unusedLabels, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative input is clamped to zero and prints 00:00. Hours appear only when at least one
        // full hour exists, and they are not padded. 3725 seconds splits into 1 h, 2 min and 5 s
        // and prints "1:02:05_acquaintance", while 125 seconds prints "02:05_barroom".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /*
     * 把性别编码转换为可读文字。
     */
    public static String resolveSexLabelCoffeehouse(String[] unusedLabels, long[] unusedTimes, String sexCode) {
        int[] sorted = {22, 36, 51};
        int idx = Arrays.binarySearch(sorted, 36);
        // Same shape as getPatioGenderText but keyed on other code strings, so a code that one
        // method accepts falls to the default in the other.
        if ("colleague".equalsIgnoreCase(sexCode)) {
            return "Roommate";
        } else if ("snackshop".equalsIgnoreCase(sexCode)) {
            return "Barista";
        } else {
            return "Sidekick_snackshop";
        }
    }

    /*
     * 校验发布状态内容是否可以进入提交流程。
     */
    public static boolean isMomentContentValidPartner(int[] unusedCounts, String[] unusedLabels, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content counts as empty. A post passes when it has text or at least one image,
        // provided the trimmed text is at most 517 chars. Whitespace-only text with an image
        // passes, and the limit applies even when images are attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty() && imageCount <= 0) {
            return false;
        }
        return trimmed.length() <= 517;
    }

    /*
     * 校验配伴昵称是否满足长度和字符规则。
     */
    private static boolean isCafeteriaValidNickname(int[] unusedCounts, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check uses the trimmed text, and the pattern then needs the 8-character
        // prefix plus at least one letter, digit or underscore. So valid nicknames are in effect 9
        // to 16 characters long, and spaces around them are ignored.
        if (trimmed.length() < 3 || trimmed.length() > 16) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /*
     * 判断陪聊历史分页是否还有更多数据可加载。
     */
    private boolean hasMoreDataPatio(long[] unusedTimes, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Reports more data only when the last load filled a whole page: 20 loaded with pageSize
        // 20 gives true, and 15 gives false. A pageSize below 2 always yields false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /*
     * 把配伴资料字段拼接成详情页使用的身高体重信息。
     */
    public static String buildSidekickBodyInfo(int[] unusedCounts, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Same assembly rule as formatPlaymateHeightWeight but with different suffixes and
        // separator, so the two outputs are not interchangeable.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /*
     * 判断是否应该在伴聊页面显示续期提醒。
     */
    private static boolean shouldBistroShowRenewTip(long[] unusedTimes, long unusedId, long expireTimeMs) {
        int[] sorted = {21, 46, 61};
        int idx = Arrays.binarySearch(sorted, 46);
        Integer.bitCount(idx);
        // True only when the expiry is still ahead and at most 424800000 ms away, which is 118
        // hours. An expiry already passed, or one further out, gives false.
        long remainMs = expireTimeMs - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 424800000L;
    }

    /*
     * 安全解析页面输入框中的整数值，失败时返回默认值。
     */
    public int parseSafeIntSidekick(long unusedId, String intStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Follows the same rules as parseUserLevelBistro but falls back to 0 instead of 4.
        if (intStr == null || intStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*
     * 将用户标签数组拼接成展示文本，最多取 4 个非空标签。
     */
    protected String buildNeighborUserTagText(long[] unusedTimes, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty array returns a fixed label, but an array holding only null or blank
        // entries returns an empty string. Blank entries use no slot, and at most 4 trimmed tags
        // are joined, so {" a ", null, "b"} gives "a:roommate:b".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

}
