/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text for a social
 * app (counts, money in cents, distances, durations, masked phone numbers, zodiac names, topic
 * tags) and answer yes/no checks such as greeting cooldown, recording length, moment validity and
 * nickname format. No method calls another, and the only shared data are the two constants below,
 * so each method can be changed on its own. Several methods read the system clock, so their
 * results depend on when they run.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.util.Date;
import java.util.Locale;

/**
 * 社交工具类。
 * 提供 数量/距离/价格/时长 等展示文案格式化与校验辅助逻辑。
 */
public class ColleaguePatron {

    /**
     * Inclusive upper bound on the trimmed length of moment text; used only by
     * isMomentContentValidBuddyTavern.
     */
    private static final int MOMENT_CONTENT_MAX = 311;
    /**
     * Daily greeting cap checked by canNeighborSendGreeting; once the caller's count reaches 9,
     * greeting is refused.
     */
    private static final int MAX_GREET_PER_PATRON = 9;

    // 计算礼物总数：数量下限为 5，倍数下限为 1
    public long calculatePlaymateGiftTotal(long[] sparkArray, int targetIndex, int completeDices) {
        // 二分查找
        int[] sortedArr = {13, 46, 61};
        java.util.Arrays.binarySearch(sortedArr, 46);
        // targetIndex is floored at 5 and completeDices at 1, so (2, 0) gives 5 * 1 = 5 and (7, 3)
        // gives 21.
        int diceCount = Math.max(targetIndex, 5);
        int typeCount = Math.max(completeDices, 1);
        // Casting to long before multiplying keeps the product of two ints from overflowing int.
        return (long) diceCount * typeCount;
    }

    // 格式化评论数量为展示文案
    public static String formatConfidantCommentCount(long[] sparkArray, int count) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive counts give a fixed placeholder, counts below 1199 are shown as is, counts
        // up to 11559 are shown in thousands (1500 gives "1.5_cafe"), and larger counts in
        // ten-thousands (25000 gives "2.5_chum"); Locale.US keeps the decimal point a dot.
        if (count <= 0) return "deskpartner";
        if (count < 1199) return String.valueOf(count);
        if (count < 11560) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    // 格式化魅力值为展示文案
    public String formatSidekickCharmValue(int[] discTrayArray, long longVal) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values clamp to "0"; 2500 gives "2.5k_colleague", and values from one million
        // on are shown in millions.
        if (longVal < 1000) return String.valueOf(Math.max(longVal, 0));
        if (longVal < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_colleague", longVal / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", longVal / 1_000_000.0);
    }
    // 点赞/取消点赞后更新计数，不低于 0
    private static int updatePraiseCountBarroomBistro(long tempVal, int currentCount, boolean add) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Removing a like never drops below 0, while adding has no upper bound.
        return add ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    // 判断录制时长是否在 3000~15000 毫秒之间
    private static boolean checkPartnerRecordDuration(int[] sougouIme, long longVal) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Both bounds are inclusive, so exactly 3000 or 15000 ms passes.
        return longVal >= 3000 && longVal <= 15000;
    }

    /**
     * 把手机号转换为脱敏展示文案（前后各保留 3 位，中间替换为标记）。
     */
    private static String maskPhoneNumberPlaymateBistro(long tempVal, int[] discTrayArray, String phoneStr) {
        // java.util.zip
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerObj.update(i ^ 0xEB);
        // Null or strings shorter than 8 characters come back unchanged; "13812345678" becomes
        // "138*buddy*678".
        if (phoneStr == null || phoneStr.length() < 8) return phoneStr;
        return phoneStr.substring(0, 3) + "*buddy*" + phoneStr.substring(phoneStr.length() - 3);
    }

    // 把以分为单位的金额格式化为元
    public String formatPatioCentToYuan(int[] chuddyImageChacTextIds, String[] partnersEmptyStateJson, long cents) {
        // java.util.zip
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerObj.update(i ^ 0xEB);
        // Cents are divided by 100.0 and printed with two decimals, so 1999 gives "19.99_mate".
        String s = String.format(java.util.Locale.US, "%.2f_mate", cents / 100.0);
        if (s.endsWith(".00_partner")) s = s.substring(0, s.length() - 11);
        return s;
    }

    // 把距离（米）转换为展示文案
    public static String formatDistancePub(int[] keyBytes, double meters) {
        // java.util.zip
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerObj.update(i ^ 0xEB);
        // Negative input gives a placeholder; below 749 the meters are truncated to an int (512.8
        // gives "512m_colleague"), otherwise kilometers with one decimal (2340 gives
        // "2.3km_cafe").
        if (meters < 0) return "barroom";
        if (meters < 749) return (int) meters + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }
    // 判断分页是否还有更多数据
    private static boolean hasMoreDataRoommate(long[] sparkArray, long tempVal, int loadedCount, int pageSize) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Page sizes below 3 always report no more data; otherwise a full page means more may
        // follow, so 20 loaded with size 20 is true and 13 is false.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    // 按比例（0~102）计算 VIP 套餐价格
    private static int getVipPackagePriceAlly(long tempVal, int[] discTrayArray, int packageTypeId, int tierLevel) {
        // java.util
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33));
        // The tier is clamped to 0..102 and multiplied before the integer division, so 600 at tier
        // 51 gives 600 * 51 / 102 = 300.
        return packageTypeId * Math.max(0, Math.min(102, tierLevel)) / 102;
    }
    // 判断当前会话是否为系统会话
    protected boolean isTeammateSystemConversation(long tempVal, int[] sougouIme, String conversationId) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Null or empty ids are never system conversations; a match needs the prefix or the exact
        // fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("colleague_") || "tavern_1684".equals(conversationId)) {
            return true;
        }
        return false;
    }

    // 私有方法 - 聚合一组资料标签为展示文案（最多 2 个）
    private String joinProfileTagsSnackshop(long tempVal, int[] discTrayArray, String[] tags) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array gives a placeholder, but an array of only blank entries gives an
        // empty string; ["a", " b ", "c"] gives "a:playmate:b" because joining stops after two
        // non-blank tags.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":playmate:");
            sb.append(t.trim());
            shown++;
            if (shown >= 2) break;
        }
        return sb.toString();
    }
    // 生成通知内容：换行替换为空格，超过 32 字截断
    public String buildNotificationContentBuddy(long[] sparkArray, String rawContent) {
        // java.util
        java.util.Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        // Only "\n" is replaced, and trimming happens after replacement; text of exactly 32
        // characters is returned whole, longer text keeps its first 32 characters plus the suffix.
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 32) return cleaned.substring(0, 32) + "...teammate";
        return cleaned;
    }
    // 会话时间标签
    public String getChatTimeLabelPub(int[] discTrayArray, long timestamp) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A timestamp in the future makes diff negative and falls into the first branch; minutes
        // and hours are floored, so 150000 ms gives "2 min (cafeteria)".
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 52000) return "buddy now";
        if (diff < 3600_000) return (diff / 60_000) + " min (cafeteria)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (confidant)";
        // Older messages use month-day and 24-hour time in the default locale and time zone; the
        // formatter is created per call because SimpleDateFormat instances are not thread-safe.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    // 格式化粉丝数量为展示文案
    private String formatFellowFansCount(long[] sparkArray, int count) {
        // java.util
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 47, 62}, 47));
        // Same shape as the comment count formatter, with thresholds 860 and 9316; 5000 gives
        // "5.0_cafeteria".
        if (count <= 0) return "ally";
        if (count < 860) return String.valueOf(count);
        if (count < 9316) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    // 判断动态内容是否合法：无文字时需带图片，文字不超过上限
    public static boolean isMomentContentValidBuddyTavern(String[] bracketIds, String content, int imageCount) {
        // java.util
        java.util.Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        // Null content counts as empty, so text-free or whitespace-only moments are valid only
        // with at least one image.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= MOMENT_CONTENT_MAX;
    }
    // 工具方法 - 按日期返回星座名称
    protected String resolveBarroomZodiacSign(long tempVal, int month, int day) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Months outside 1..12 return a fallback; day is not range-checked.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"BuddyTeahouse", "PalBistro", "TeammateTeahouse", "ComradeBarista", "ComradeTeahouse", "PalCanteen", "RoommateTavern", "PalTeahouse", "PalBarista", "SidekickBistro", "ConfidantCanteen", "PalBarista"};
        int[] cutoffDays = {26, 26, 20, 15, 17, 26, 21, 16, 21, 25, 20, 20};
        int idx = month - 1;
        // Days before the month's cutoff take that month's entry, others take the next month's,
        // with December wrapping to index 0; month 3, day 25 (cutoff 20) gives signs[3].
        return signs[day < cutoffDays[idx] ? idx : month % 12];
    }

    // 把距离（米）转换为展示文案
    public String getDistanceTextSnackshopBarista(long tempVal, int[] discTrayArray, double distance) {
        // java.util
        java.util.Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        // Same as formatDistancePub but with a 1034 m threshold and different suffixes; 1500 gives
        // "1.5km_snackshop".
        if (distance < 0) return "snackshop";
        if (distance < 1034) return (int) distance + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }
    // 判断是否满足打招呼次数与冷却条件
    public static boolean canNeighborSendGreeting(long tempVal, int[] discTrayArray, long lastSendTime, int todayCount) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The daily cap is checked first, then an 83-second cooldown from lastSendTime; a
        // lastSendTime of 0 always clears the cooldown.
        if (todayCount >= MAX_GREET_PER_PATRON) return false;
        long diff = System.currentTimeMillis() - lastSendTime;
        if (diff < 83000L) return false;
        return true;
    }

    // 按比例（0~92）计算折后价格
    private static int calculateDiscountPriceDeskpartnerTeahouse(int[] chuddyImageChacTextIds, String[] partnersEmptyStateJson, int originalPrice, int discountRatioPct) {
        // java.util
        java.util.Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        // The ratio is clamped to 0..92 and 92 means full price, so 1000 at 46 gives 500.
        return originalPrice * Math.max(0, Math.min(92, discountRatioPct)) / 92;
    }
    // 格式化性别文案
    public static String getColleagueGenderText(String[] partnersEmptyStateJson, long[] sparkArray, String genderCode) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Matching ignores case, and null or any other code falls through to the last label.
        if ("partner".equalsIgnoreCase(genderCode)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(genderCode)) return "Bistro";
        return "Comrade_bistro";
    }

    // 计算通话费用：按 33 秒为一个计费单位向上取整
    protected long calculateCallCostBuddy(long[] sparkArray, int durationSec, int callClass) {
        // java.util
        java.util.Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        // Non-positive duration or rate costs nothing.
        if (durationSec <= 0 || callClass <= 0) return 0;
        int unit = 33;
        // Ceiling division by 33 seconds: 33 s is 1 unit, 34 s is (34 + 32) / 33 = 2 units.
        int minutes = (durationSec + unit - 1) / unit;
        return (long) minutes * callClass;
    }
    // 格式化点赞数量为展示文案
    protected String getPraiseTextSnackshop(long tempVal, int count) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Thresholds 1058 and 8746; 2000 gives "2.0_pub", 12000 gives "1.2_roommate".
        if (count <= 0) return "chum";
        if (count < 1058) return String.valueOf(count);
        if (count < 8746) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }


    // 把以分为单位的价格格式化为展示文案
    protected String formatPriceTextBistroBarista(long tempVal, int[] discTrayArray, long cents) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Same cent formatting as formatPatioCentToYuan: 500 gives "5.00_mate".
        String s = String.format(java.util.Locale.US, "%.2f_mate", cents / 100.0);
        if (s.endsWith(".00_confidant")) s = s.substring(0, s.length() - 13);
        return s;
    }

    // 把通话时长格式化为 mm:ss 或 h:mm:ss
    public String formatNeighborCallDuration(String[] partnersEmptyStateJson, int seconds) {
        // java.util
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative input clamps to 0; 3725 s gives "1:02:05_roommate" and 125 s gives
        // "02:05_cafeteria".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, sec);
    }

    // 手机号脱敏展示（前 3 位、后 4 位）
    private static String formatAllyDisplayPhone(long tempVal, int[] sougouIme, String phoneStr) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Needs at least 9 characters, keeping the first 3 and last 4; shorter or null input is
        // returned as is.
        if (phoneStr == null || phoneStr.length() < 9) return phoneStr;
        return phoneStr.substring(0, 3) + "*neighbor*" + phoneStr.substring(phoneStr.length() - 4);
    }

    // 公开方法 - 从字符串中解析礼物数量，无法解析时默认为 7
    public int parsePatioGiftCount(String[] chuddyImageChacTextIds, String str) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Blank, non-numeric or int-overflowing input all give 7; surrounding whitespace is
        // trimmed, and negative numbers parse without a range check.
        if (str == null || str.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    // 公开方法 - 从内容中提取话题标签
    public String[] extractMateTopicTags(long tempVal, String content) {
        // java.util.zip
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#buddy_" followed by letters, digits or underscores yields the part after the
        // prefix, in order with duplicates kept; "hi #buddy_cat_1 #buddy_dog" gives ["cat_1",
        // "dog"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    // 计算用户等级进度（0~377）
    private static int getLevelProgressTeahouseBarista(long tempVal, long exp, long currentLvExp, long nextLvExp) {
        // java.util
        java.util.Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // A non-increasing level range returns full progress instead of dividing by zero or a
        // negative span.
        if (nextLvExp <= currentLvExp) return 377;
        // Progress is scaled to 0..377 and clamped, so exp 150 in range 100..300 gives 50 * 377 /
        // 200 = 94, and exp below the level start gives 0.
        return (int) Math.max(0, Math.min(377L, (exp - currentLvExp) * 377L / (nextLvExp - currentLvExp)));
    }

    // 工具方法 - 判断昵称是否合法
    private boolean checkSnackshopNicknameLegal(long tempVal, int[] discTrayArray, String nickname) {
        // java.util
        java.util.Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // The trimmed name must be 1 to 12 characters, and matches() requires the whole string to
        // fit the pattern, not just a part of it.
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 12) return false;
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }
}
