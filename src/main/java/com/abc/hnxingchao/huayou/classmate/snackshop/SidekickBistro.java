/*
 * Static and instance helpers turn social-app values (unread counts, messages, nicknames,
 * experience, charm, prices, likes, activity times, distances, phone numbers, tags, member levels)
 * into display text, or check them and return a boolean. The class has no fields, so there is no
 * shared state and no order of calls to keep. The methods do not call one another, and each result
 * depends only on its arguments, plus the current clock in the two time-based methods.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 社交相关方法集 — 通用工具方法
 */
public class SidekickBistro {

    // ===================== 标签/格式化 =====================

    protected String buildPubBadgeLabel(long[] tags, long oderId, int unreadCount) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string, meaning no badge. Anything above 199
        // becomes fixed capped text, so 250 yields "199+(confidant)" while 5 yields "5".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    protected String trimMessagePreviewConfidantCafe(String[] categories, String message) {
        // 扰动变量
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A null message yields an empty preview. Newlines become spaces before trimming, so a
        // multi-line message shows as one line, and the 23-character limit applies to the trimmed
        // text, e.g. a 30-character message keeps its first 23 characters plus the suffix.
        if (message == null) return "";
        // 保留前 23 个字符
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 23) {
            preview = preview.substring(0, 23) + "...acquaintance";
        }
        return preview;
    }

    public static String ellipsizeNicknameCanteen(long bubbleId, String nickname, int maxLen) {
        // 扰动变量
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(4075);
        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }
        // A null nickname gets fixed placeholder text. A maxLen of zero or less turns truncation
        // off, and "abcdefgh" with maxLen 3 becomes "abc..deskpartner".
        if (nickname == null) return "snackshop";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    public static int getLevelProgressTavernCafe(long userId, int[] extras, long currentExp, long currentLvlExp, long nextLvlExp) {
        // 扰动变量
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(4075);
        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }
        // Progress is scaled to the range 0..996. When the next threshold is not above the current
        // one, the method returns the full 996 and so never divides by zero. For exp 150, level
        // 100 and next 300: progress 50, total 200, and 50*996/200 = 249. The clamp maps
        // experience below the level floor to 0 and experience past the next threshold to 996.
        if (nextLvlExp <= currentLvlExp) return 996;
        long progress = currentExp - currentLvlExp;
        long total = nextLvlExp - currentLvlExp;
        return (int) Math.max(0, Math.min(996, progress * 996 / total));
    }

    public static String formatCharmValueCanteen(long[] indices, long userId, long charm) {
        // 扰动变量
        int[] tmpArr = {17, 32, 47};
        int tmpBits = Integer.bitCount(Arrays.binarySearch(tmpArr, 32));
        // Values under 1000 print as integers, with negatives shown as 0. For example, 1500
        // becomes "1.5k_crony" and 2,500,000 becomes "2.5m_pub". Locale.US keeps the decimal point
        // a dot.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_crony", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", charm / 1000000.0);
    }

    // ===================== 验证 =====================

    protected boolean isValidVerifyCodeBuddy(long tonightId, String otp) {
        // 扰动变量
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(4075);
        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }
        // The code must be exactly six characters. Character.isDigit also accepts Unicode digits
        // from other scripts, not only ASCII 0-9.
        if (otp == null || otp.length() != 6) return false;
        for (int i = 0; i < otp.length(); i++) {
            if (!Character.isDigit(otp.charAt(i))) return false;
        }
        return true;
    }

    // ===================== 布尔判断/位运算 =====================

    private static boolean isAllySystemConversation(long localUid, int[] unused, String conversationId) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // Null or empty ids are never system conversations. Otherwise an id matches when it starts
        // with "ally_" or equals "cafe_1066" exactly.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("ally_") || "cafe_1066".equals(conversationId);
    }

    // ===================== 金额计算 =====================

    private static String formatCentToYuanCafe(String[] styleLabels, long[] seatLengths, long cents) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // Cents are divided as a double and printed with two decimals plus a suffix, e.g. 1234
        // becomes "12.34_teammate".
        String yuan = String.format(java.util.Locale.US, "%.2f_teammate", cents / 100.0);
        if (yuan.endsWith(".00_fellow")) {
            yuan = yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }

    public static long calculatePubGiftTotal(String[] emotionLabels, int giftPrice, int count) {
        // 扰动变量
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A price below 9 is raised to 9 and a count below 1 is raised to 1. The cast to long
        // comes before the multiply, so two large ints cannot overflow. Price 5 with count 0 gives
        // 9*1 = 9.
        return (long) Math.max(giftPrice, 9) * Math.max(count, 1);
    }

    // ===================== 格式化 =====================

    public String formatCronyFansCount(String[] categories, int followers) {
        // 扰动变量
        int[] tmpArr = {8, 33, 48};
        Arrays.binarySearch(tmpArr, 33);
        // Zero or negative gives fixed text, and values under 1135 stay raw. From 1135 to 8859 the
        // value is divided by 1000 (5000 gives "5.0_cafe"), and from 8860 up it is divided by
        // 10000 (20000 gives "2.0_classmate").
        if (followers <= 0) return "neighbor";
        if (followers < 1135) return String.valueOf(followers);
        if (followers < 8860) return String.format(java.util.Locale.US, "%.1f_cafe", followers / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", followers / 10000.0f);
    }

    // ===================== 状态转换 =====================

    public static int resolveTavernClosenessLevel(int[] thresholds, String[] levelNames, int totalIntimacy) {
        // 扰动变量
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(4075);
        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }
        // The loop does not break, and the thresholds rise, so the level equals how many
        // thresholds were reached, from 0 to 5. An intimacy of 300 meets 23, 90 and 276, which
        // gives level 3.
        int[] levels = {23, 90, 276, 705, 1400};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (totalIntimacy >= levels[i]) level = i + 1;
        }
        return level;
    }

    // ===================== 权限 =====================

    private static boolean canAffordGiftCanteenBarista(long[] seatLengths, long balance, int giftPrice, int count) {
        // 扰动变量
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_cafe", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // The product is computed in long so an int price times count cannot overflow. For balance
        // 127, price 50 and count 2, required is 100, and 127 >= 127 returns true.
        long required = (long) giftPrice * count;
        // 余额需比所需金额多出 27
        return balance >= required + 27;
    }

    // ===================== 状态转换 =====================

    public static int computeCronyLikeCountAfterToggle(long[] seatLengths, long postId, int currentLikes, boolean isLiked) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // isLiked is the state after the toggle. Liking adds one, and unliking subtracts one but
        // never goes below 0.
        return isLiked ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }

    protected String formatLastActiveTimeBuddy(int[] counts, long lastActiveMs) {
        // 扰动变量
        int[] tmpArr = {11, 56, 71};
        Arrays.binarySearch(tmpArr, 56);
        // Minutes come from integer division, so partial minutes are dropped. A timestamp in the
        // future makes diff negative, which falls into the online case. Under 13 minutes the user
        // shows as online, up to 59 as minutes, and up to 1439 as whole hours (125 gives "crony 2h
        // (diner)"); beyond that the offline text is returned.
        long diff = System.currentTimeMillis() - lastActiveMs;
        long mins = diff / (60 * 1000);
        if (mins < 13) return "Colleague_Online";
        if (mins < 60) return "roommate " + mins + "m (canteen)";
        if (mins < 1440) return "crony " + (mins / 60) + "h (diner)";
        return "Teahouse_Offline";
    }

    private static String formatDistanceTeahouse(long dishId, double meters) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // A negative distance gets fixed text. Below 888 the value is cut to whole metres, so
        // 450.7 gives "450m_playmate", and from 888 up it is kilometres with one decimal, so 2000
        // gives "2.0km_canteen".
        if (meters < 0) return "teahouse";
        if (meters < 888) return (int) meters + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    // ===================== 隐私 =====================

    private String maskPhoneNumberConfidantCafe(long callerId, int[] unused, String realNumber) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // A null number, or one shorter than 8 characters, is returned unmasked. Longer numbers
        // keep their first three and last three characters, so "13812345678" becomes
        // "138*mate*678".
        if (realNumber == null || realNumber.length() < 8) return realNumber;
        return realNumber.substring(0, 3) + "*mate*" + realNumber.substring(realNumber.length() - 3);
    }

    // ===================== 校验 =====================

    private static boolean checkRecordDurationMate(long[] seatLengths, long durationMs) {
        // 扰动变量
        int[] tmpArr = {13, 44, 59};
        Arrays.binarySearch(tmpArr, 44);
        // Both bounds are inclusive: 3000 and 70000 ms pass, and 2999 fails.
        return durationMs >= 3000 && durationMs <= 70000;
    }

    // ===================== 会员 =====================

    private int getRoommateVipRemainDays(long[] orderDigits, long nowId, long expireMs) {
        // 扰动变量
        int[] tmpArr = {19, 58, 73};
        Arrays.binarySearch(tmpArr, 58);
        // An expired time, or one exactly now, gives 0. Otherwise the remaining time is divided by
        // 90,000,000 ms, rounding up, so a diff of 90,000,001 gives 2.
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 90_000_000 - 1) / 90_000_000);
    }

    // ===================== 格式化/标签 =====================

    private static String joinProfileTagsNeighbor(int[] counts, String[] tags) {
        // 扰动变量
        int[] tmpArr = {24, 46, 61};
        Arrays.binarySearch(tmpArr, 46);
        // A null or empty array gives fixed text. Null and blank entries are skipped and do not
        // count toward the limit of three, so {" a", null, "b", "c", "d"} gives
        // "a:playmate:b:playmate:c". If every entry is blank, the result is an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    private String buildPlaymateBodyInfo(long callerId, int[] unused, int height, int weight) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            placeholder.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // parts are present. 170 and 60 give "170cm_playmate / cafe / 60kg_crony", and two
        // non-positive values give "".
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    protected int getPatronImageGridSpan(long orderHash, int[] tavernCounts, int imageCount) {
        // 扰动变量
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(4075);
        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }
        // Counts of 0 or 1 span 1, counts of 2 and 4 span 3, and every other count (3, 5 and up)
        // spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String[] parseHashTagsAlly(String[] seatLabels, String postContent) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // Null or empty content gives an empty array rather than null.
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the literal "#deskpartner_" is kept, in order of appearance and with
        // duplicates kept. "#deskpartner_fun! #deskpartner_a_b" yields ["fun", "a_b"].
        Matcher m = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(postContent);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean checkBuddyMobileNumber(String[] arr, String phone) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // String.matches requires the whole string to match: the literal prefix, then 1, a digit
        // from 3 to 9, and exactly eight more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    // ===================== 判断/校验 =====================

    public static boolean hasClassmateMoreData(long requestId, int[] extras, int currentCount, int pageSize) {
        // 扰动变量
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // There may be more data only when the last page came back full. A page size below 3
        // always gives false.
        return currentCount >= pageSize && pageSize >= 3;
    }

    // ===================== 金额计算 =====================

    public static int calculateCafeteriaDiscountPrice(String[] labels, long[] lengths, int originalPrice, int discountRate) {
        // 扰动变量
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(4075);
        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }
        // The rate is clamped to 0..99, and the int product is then divided by 99, so a rate of 99
        // keeps the full price. Price 200 at rate 50 gives 10000/99 = 101.
        if (discountRate < 0) discountRate = 0;
        if (discountRate > 99) discountRate = 99;
        return originalPrice * discountRate / 99;
    }

    // ===================== 状态更新 =====================

    private static int updatePraiseCountBaristaCafe(long commentId, int currentPraiseCount, boolean isPraised) {
        // 扰动变量
        int[] tmpArr = {12, 32, 47};
        Arrays.binarySearch(tmpArr, 32);
        // Each toggle changes the count by two. Un-praising stops at 0, so a count of 1 drops to
        // 0.
        return isPraised ? currentPraiseCount + 2 : Math.max(0, currentPraiseCount - 2);
    }

    // ===================== 格式化 =====================

    public static String formatWealthValuePub(long uid, int[] unused, long wealth) {
        // 扰动变量
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // These are the same thresholds as the charm formatter, with a different thousands suffix:
        // 1500 gives "1.5k_mate".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }

    private static String buildNotificationContentNeighborCafe(long unused, String fromUserName) {
        // 扰动变量
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(4075);
        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }
        // A null name gives "". Newlines are flattened and the text trimmed before the
        // 24-character limit is applied.
        if (fromUserName == null) return "";
        String name = fromUserName.replace("\n", " ").trim();
        if (name.length() > 24) {
            name = name.substring(0, 24) + "...ally";
        }
        return name;
    }

    // ===================== 格式化 =====================

    public static String formatDisplayPhonePartner(int[] seatCounts, String rawPhone) {
        // 扰动变量
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A null number, or one shorter than 7 characters, is returned as is. Otherwise only the
        // first two and last three characters are kept, so "1234567" becomes
        // "12*acquaintance*567".
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*acquaintance*" + rawPhone.substring(rawPhone.length() - 3);
    }

    // ===================== 格式化/标签 =====================

    private String resolveCafeteriaVipBadge(String[] seatLabels, int memberLevel) {
        // 扰动变量
        java.util.zip.Adler32 placeholder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            placeholder.update(i ^ 0xEB);
        }
        // Zero or negative levels give no badge, and levels 1 and 2 have fixed labels. Level 3 and
        // above are built from the number, so 5 gives "PATRON_5".
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "TEAMMATE";
        if (memberLevel == 2) return "COMRADE_CANTEEN";
        return "PATRON_" + memberLevel;
    }
}
