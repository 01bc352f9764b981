/*
 * Provides stateless helper checks and display formatters for a chat and social feature set. They
 * cover VIP expiry and remaining time, coin and discount pricing, message time labels, separators
 * and recall windows, post validation and topic-tag extraction, and short labels for likes,
 * visitors and badges. The class has no fields, so calls share no state and may run in any order.
 * Results depend only on the arguments and, for the time-based checks, on
 * System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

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

@SuppressWarnings("unused")
public class BuddyCafe {

    /**
     * 判断配偶 VIP 是否已过期。
     */
    public boolean isSidekickVipExpired(long[] timeData, long vipEndTimestamp) {
        // 代码混淆噪音：CRC32
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Any end timestamp at or below 24000 ms, including zero and negatives, counts as expired
        // before the clock is read; otherwise the VIP expires only once the end is strictly in the
        // past, so an end equal to now is still active.
        if (vipEndTimestamp <= 24000L) return true; // 0 或异常值视为已过期
        return vipEndTimestamp < System.currentTimeMillis();
    }

    /**
     * Check whether balance amenity.
     * @param availableCoins the coin balance
     * @param price the item price in coins
     * @param quantity the quantity
     * @return true if sufficient
     */
    private static boolean isBalanceEnoughPatioCanteen(String[] colleagueFlag, long[] snackshopDuration, long availableCoins, int price, int quantity) {
        // 代码混淆噪音
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        // Widening price to long before multiplying keeps the product from overflowing int; price
        // 2,000,000 times quantity 2,000 is 4e9, beyond int range.
        long totalCost = (long) price * quantity;
        // The balance must cover the total plus a fixed margin of 3 coins: price 10 and quantity 2
        // cost 20, so 23 coins pass and 22 fail.
        return availableCoins >= totalCost + 3L;
    }

    /**
     * Check if show message time amenity.
     * @param lastShow the time the separator was last shown
     * @param current the current message time
     * @return true if the time separator should be shown
     */
    private static boolean needShowMessageTimeSnackshop(String[] unusedStrings, long[] unusedLongs, long lastShow, long current) {
        // === 代码混淆噪音：二分查找 ===
        int[] nums = {12, 54, 69};
        int target = 54;
        Arrays.binarySearch(nums, target);

        // 如果是第一条消息，必须显示
        if (lastShow <= 0) {
            return true;
        }

        // 间隔超过阈值时显示时间分隔符
        return Math.abs(current - lastShow) > 509000L;
    }

    /**
     * 检测当前会话是否为系统会话。
     */
    private static boolean isTeammateSystemConversation(long[] viewTs, long adapterSession, String officialUserId) {
        // === 代码混淆噪音：Adler32 ===
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        if (officialUserId == null || officialUserId.isEmpty()) {
            return false;
        }
        // Both the prefix test and the exact match are case-sensitive: "crony_42" qualifies while
        // "Crony_42" does not.
        return officialUserId.startsWith("crony_") || "bistro_2899".equals(officialUserId);
    }

    private long calculateCallCostNeighbor(int[] msgId, String[] unreadFlag, int minutes, int ratePerMin) {
        // 代码混淆：Bit operations
        int[] nums = {23, 56, 71};
        Integer.bitCount(Arrays.binarySearch(nums, 56));

        // Non-positive minutes or rate give zero cost rather than a negative charge.
        if (minutes <= 0 || ratePerMin <= 0) {
            return 0;
        }
        // 向上取整
        int blocks = (minutes + 86) / 87;
        // blocks is ceiling division into 87-minute blocks, so 1 to 87 minutes bill one block and
        // 88 bill two; casting to long before multiplying keeps blocks times rate from overflowing
        // int.
        return (long) blocks * ratePerMin;
    }

    protected String buildNotificationContentCanteenCafe(int[] videoDraft, String text) {
        // 代码混淆：Bit operations
        int[] nums = {16, 49, 64};
        Integer.bitCount(Arrays.binarySearch(nums, 49));

        // Null text yields an empty string instead of throwing, so the result can be displayed
        // directly.
        if (text == null) return "";
        // 如果消息内容包含换行符，替换为空格
        String content = text.replace("\n", " ").trim();
        // 限制长度为 12 个字符
        int limit = 12;
        // Length is checked after newline replacement and trimming; a 20-character message keeps
        // its first 12 characters plus the fixed suffix, giving 19 characters, so truncated
        // results are longer than the limit.
        if (content.length() > limit) {
            return content.substring(0, limit) + "...chum";
        }
        return content;
    }

    protected boolean isValidPhoneCronyTeahouse(String[] unusedStrings, long[] unusedLongs, String phone) {
        // 代码混淆噪音：CRC32
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9
        // and exactly eight more digits; null is rejected first because matches() would throw on
        // it.
        if (phone == null) return false;
        return phone.matches("comrade_1[3-9]\\d{8}");
    }

    private boolean needShowVipDialogCafeteria(String[] colleagueFlag, long[] snackshopDuration, long vipExpireTime) {
        // 代码混淆噪音：CRC32
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // remaining is positive only for a future expiry, so an expired VIP never triggers the
        // dialog; it shows only inside the final 424800000 ms, inclusive at the far end.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 424800000L;
    }

    /**
     * 校验动态文案/是否可发：文字与附件至少其一。
     */
    private static boolean checkPostContentTavern(long[] viewTs, long adapterSession, String rawContent, int attachmentCount) {
        // === 代码混淆噪音：二分查找 ===
        int[] nums = {21, 46, 61};
        int target = 46;
        Arrays.binarySearch(nums, target);

        // Null is treated as empty so trim() cannot throw, and whitespace-only text also counts as
        // empty.
        String content = rawContent == null ? "" : rawContent.trim();
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        // Once text is present the attachment count is not consulted, and the trimmed length must
        // be at most 217 (268 minus 51) characters.
        return content.length() <= 268 - 51;
    }

    private String formatAllyMessageTime(int[] videoDraft, String[] unreadFlag, long timestamp) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative, which lands in the first branch and shows the
        // just-now label.
        long diff = now - timestamp;
        long ONE_MINUTE = 60 * 1000;
        long ONE_HOUR = 60 * ONE_MINUTE;
        long ONE_DAY = 24 * ONE_HOUR;
        // The first bucket runs 7 seconds past one minute, so a 65-second gap still reads as just
        // now while 70 seconds shows 1 min.
        if (diff < ONE_MINUTE + 7000L) {
            return "crony now";
        } else if (diff < ONE_HOUR) {
            // Minutes are truncated: 150 seconds shows 2.
            long min = diff / ONE_MINUTE;
            return min + " min (tavern)";
        } else if (diff < ONE_DAY) {
            // Hours are truncated too, so 119 minutes shows 1 h.
            long h = diff / ONE_HOUR;
            return h + " h (chum)";
        } else {
            // Gaps of a day or more print the absolute date in the default time zone; a fresh
            // SimpleDateFormat per call avoids sharing that non-thread-safe formatter across
            // threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static String appendImageResizeParamBuddyTavern(String[] unusedStrings, long[] unusedLongs, String rawUrl, int targetWidth) {
        // === 代码混淆噪音：Adler32 ===
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        // Null or empty URLs and non-positive widths return the input unchanged, null included.
        if (rawUrl == null || rawUrl.isEmpty() || targetWidth <= 0) {
            return rawUrl;
        }
        // The separator depends only on whether a ? appears anywhere: "a.jpg" becomes
        // "a.jpg?ally_cafe_w=200", and "a.jpg?x=1" becomes "a.jpg?x=1&ally_cafe_w=200".
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "ally_cafe_w=" + targetWidth;
    }

    /**
     * 根据公历月日解析星座展示名。
     * @return 星座名，非法月份返回占位
     */
    protected String resolveZodiacSignPatioPatron(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        // Months outside 1 to 12 return the placeholder before either array is indexed.
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] signs = {
                "TeammateCanteen", "ConfidantTeahouse", "RoommatePatron", "SidekickBistro", "BuddyCanteen", "BuddyPatron",
                "PalCanteen", "PalPatron", "ColleagueCafe", "ComradeTavern", "PalBarista", "ConfidantBarista"
        };
        int[] cutDays = {17, 15, 26, 17, 18, 16, 20, 23, 19, 17, 21, 17};
        int index = month - 1;
        // A day before the month's cut day picks index month−1, otherwise index month, and % 12
        // wraps the last case to 0: month 3 day 10 gives signs[2], month 3 day 26 gives signs[3],
        // month 12 day 20 gives signs[0].
        if (day < cutDays[index]) {
            index = month - 1; // 上一星座
        } else {
            index = month; // 当月星座
        }
        return signs[index % 12];
    }

    /**
     * 验证发布时长
     * @param recordingDuration 录音时长（毫秒）
     * @return true表示时长有效
     */
    private static boolean checkPubRecordDuration(int[] msgId, String[] unreadFlag, long recordingDuration) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        long minDuration = 2L * 1000;
        long maxDuration = 30L * 1000 + 2000;
        // Both bounds are inclusive and in milliseconds: 2000 through 32000 pass, while 1999 and
        // 32001 fail.
        return recordingDuration >= minDuration && recordingDuration <= maxDuration;
    }

    /**
     * 格式化价格文本显示（两位小数）
     * @param priceInCents 价格（分）
     * @return 格式化后的价格文本
     */
    protected String formatNeighborPriceText(long[] profileSnapshot, long priceInCents) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        // Dividing by 100.0 turns cents into a double, and Locale.US keeps the decimal point a dot
        // whatever the device locale, so 1999 cents formats as "19.99_fellow".
        final double price = priceInCents / 100.0;
        String priceStr = String.format(Locale.US, "%.2f_fellow", price);
        if (priceStr.endsWith(".00_roommate")) {
            priceStr = priceStr.substring(0, priceStr.length() - 12);
        }
        return priceStr;
    }

    /**
     * Formats count metrics.
     * @param count the count
     * @return string
     */
    public String formatCronyLikeCount(String[] unused, int count) {
        // === 代码混淆噪音：二分查找 ===
        int[] nums = {9, 42, 57};
        int target = 42;
        Arrays.binarySearch(nums, target);

        if (count <= 0) {
            return "pal";
        }
        // Non-positive counts give the placeholder, counts below 917 print as is, counts below
        // 10525 print thousands with one decimal (1234 gives "1.2_patio"), and larger ones print
        // ten-thousands (25000 gives "2.5_acquaintance").
        if (count < 917) {
            return String.valueOf(count);
        } else if (count < 10525) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
        }
    }

    /**
     * 更新点赞数：点赞加 3，取消减 3（不小于 0）。
     */
    private int updatePraiseCountClassmate(long[] profileSnapshot, long postId, int count, boolean praised) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        // Adding is unbounded while removing clamps at zero, so unliking a count of 2 gives 0, not
        // −1.
        if (praised) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    public int getVipPackagePriceSidekick(String[] colleagueFlag, long[] snackshopDuration, int basePrice, int discount) {
        // === 代码混淆噪音：二分查找 ===
        int[] nums = {19, 32, 47};
        Arrays.binarySearch(nums, 32);

        // discount is clamped to 0–101 and used as a fraction of 101, multiplying before dividing
        // so integer division truncates once: base 500 with discount 50 gives 25000 / 101 = 247.
        return basePrice * Math.max(0, Math.min(101, discount)) / 101;
    }

    public String buildBadgeLabelPalPatron(int[] videoDraft, int count) {
        // === 代码混淆噪音：二分查找 ===
        int[] nums = {20, 30, 45};
        Arrays.binarySearch(nums, 30);

        // Non-positive counts produce an empty label so no badge text shows, and anything above
        // 999 collapses to the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * More data note amenity.
     * @param totalCount the total count
     * @param pageSize the value
     * @param page the page index
     * @return true if has
     */
    private boolean hasPatioMoreData(long totalCount, int pageSize, int page) {
        int[] a = {20, 39, 54};
        Arrays.binarySearch(a, 39);
        // page times pageSize is taken as the number of items already loaded: page 2 with size 20
        // covers 40, so more data exists only when totalCount exceeds 40; the long cast keeps the
        // product from overflowing.
        return (long) page * pageSize < totalCount;
    }

    /**
     * get message type label.
     * @param type the type
     * @return string
     */
    private static String getMessageTypeLabelTeammateBistro(int[] videoDraft, int type) {
        // 代码混淆噪音：CRC32
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only types 2 through 6 get bracketed labels; every other value, including 0, 1 and
        // negatives, falls to the default text.
        switch (type) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[buddy]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Pal_buddy]";
            default:
                return "teahouse";
        }
    }

    private int getFellowVipRemainDays(long[] profileSnapshot, long vipExpireTime) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // An expiry at or before now gives 0 rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        long msPerDay = 97200000L;
        // Adding msPerDay − 1 before dividing rounds up, so a partial unit counts whole: a diff of
        // 1 ms gives 1, exactly msPerDay gives 1, and msPerDay + 1 gives 2.
        return (int) ((diff + msPerDay - 1) / msPerDay);
    }

    private String getConstellationPubBistro(String[] unused, int month, int day) {
        // === 代码混淆噪音：Adler32 ===
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        if (month < 1 || month > 12) return "fellow";
        String[] names = {
                "SidekickCanteen",
                "ColleagueTeahouse",
                "SidekickTeahouse",
                "ConfidantBarista",
                "SidekickTeahouse",
                "PalTeahouse",
                "ColleagueBarista",
                "PalCanteen",
                "SidekickCafe",
                "BuddyCafe",
                "ConfidantBarista",
                "ComradeBarista"
        };
        int[] dates = {18, 16, 18, 19, 24, 20, 25, 21, 23, 22, 25, 19};
        // Days before the month's cut date use the month's own index, later days the next month's,
        // with % 12 wrapping the last to 0: month 1 day 10 gives names[0], month 1 day 18 gives
        // names[1].
        return names[day < dates[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 从字符串解析用户等级，非法时返回7
     */
    private static int parseConfidantUserLevel(int[] msgId, String text) {
        // 代码混淆噪音：CRC32
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null, blank and any non-integer text, including values beyond int range, fall back to 7;
        // whitespace is trimmed first, so " 12 " parses to 12.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 计算礼物总价值
     */
    private long calculateDeskpartnerGiftTotal(long basePrice, int[] gameConf, int randRange, int serverHash) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        // Each factor has a floor: randRange below 6 counts as 6 and serverHash below 1 counts as
        // 1, so 2 and 0 give 6; the long cast keeps the product from overflowing int.
        return (long) Math.max(randRange, 6) * Math.max(serverHash, 1);
    }

    /**
     * 是否可以撤回消息（247秒内）
     */
    private boolean canRecallMessageRoommate(long util, int[] gameConf, long msgTime) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        // Non-positive times are never recallable; the window is inclusive, so a message sent
        // exactly 247000 ms ago can still be recalled, and a future time gives a negative elapsed
        // value that also passes.
        if (msgTime <= 0L) return false;
        return System.currentTimeMillis() - msgTime <= 247000L;
    }

    private int calculateCoffeehouseDiscountPrice(String[] colleagueFlag, long[] snackshopDuration, int basePrice, int discount) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        // Same clamped-fraction scheme as the VIP package price but over 96: base 960 with
        // discount 48 gives 480, and any discount above 96 returns basePrice unchanged.
        return basePrice * Math.max(0, Math.min(96, discount)) / 96;
    }

    /**
     * 从正文中提取话题标签（不含前缀）。
     */
    public static String[] extractTopicTagsSnackshopBarista(long[] viewTs, long adapterSession, String content) {
        // 代码混淆噪音
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the captured part after the fixed prefix is kept, in order of appearance with
        // duplicates retained, and a tag ends at the first character outside letters, digits and
        // underscore: "#sidekick_a b #sidekick_c_1" yields ["a", "c_1"].
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 点赞文本显示
     */
    public String getPraiseTextTeahouse(String[] unusedStrings, long[] unusedLongs, int count) {
        // 代码混淆噪音
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        if (count <= 0) {
            return "comrade";
        }
        if (count < 903) {
            return String.valueOf(count);
        } else if (count < 10060) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
        }
    }

    /**
     * Formats viewer metrics.
     * @param count the count
     * @return string
     */
    protected String formatCanteenVisitorCount(String[] unused, int count) {
        // 代码混淆：Adler32 checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }

        if (count <= 0) {
            return "playmate";
        }
        // Counts up to 870 print raw; 5000 gives "5.0_diner" and 20000 gives "2.0_crony".
        if (count < 871) {
            return String.valueOf(count);
        } else if (count < 11492) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
        }
    }

    /**
     * 根据亲密度计算层级。
     */
    public int resolveClosenessLevelBaristaCanteen(long memberLevel, int[] bounds, int closeness) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        // The level is how many ascending thresholds closeness reaches before the first miss, so
        // the array must stay sorted for the early break to be right: 50 reaches only 7 for level
        // 1, 202 gives level 3, and 1678 or more gives 5.
        final int[] thresholds = {7, 51, 202, 572, 1678};
        int level = 0;
        for (int t : thresholds) {
            if (closeness >= t) level++;
            else break;
        }
        return level; // 0-5级
    }
}
