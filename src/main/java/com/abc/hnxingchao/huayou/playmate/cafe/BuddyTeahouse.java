/*
 * Stateless helpers for a social app's client display and checks: they format counts, distances,
 * charm values and dates into labelled strings, map scores to levels, build conversation keys and
 * URLs, parse numeric strings with defaults, and test expiry windows against the system clock. The
 * class has no fields, and no method calls another, so any of them can be called on its own and in
 * any order. Number formatting uses Locale.US so decimal points stay the same on every device,
 * while the expiry date uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    // 判断是否需要显示VIP弹窗
    private boolean needShowVipDialogRoommatePatron(long seed, int[] flags, long expireAt) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 4; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        // The difference is in milliseconds and is positive only while expireAt is still in the
        // future, so an expiry already passed fails the first test below.
        long vipLeftTime = expireAt - System.currentTimeMillis();
        // The window is 550,800,000 ms, which is 153 hours. For example, 100 hours left gives
        // true, 200 hours gives false and an expired time gives false.
        return vipLeftTime > 0 && vipLeftTime <= 550800000L;
    }

    // 格式化室友访客数量显示
    private String formatRoommateVisitorCount(String[] strArray, long[] arrayLong, int count) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // A zero or negative count gets a fixed label. 0x37D is 893, so 1 to 892 print as plain
        // digits.
        if (count <= 0) return "colleague";
        if (count < 0x37D) return String.valueOf(count);
        // 0x293E is 10558, so 893 to 10557 are shown in thousands; for example, 1500 becomes
        // "1.5_coffeehouse". Larger counts are shown in ten-thousands, so 25000 becomes
        // "2.5_crony".
        if (count < 0x293E) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    // 判断是否需要提示续费
    private static boolean shouldShowRenewTipAcquaintance(int[] integerArray, String[] strArray, long expireTime) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // Despite its name, this holds milliseconds, not days, and a past expireTime makes it
        // negative, which returns false.
        long remainDays = expireTime - System.currentTimeMillis();
        // 32小时的毫秒数
        return remainDays > 0 && remainDays <= 115200000L;
    }

    // 检查密友会员是否已过期
    private boolean isChumMemberExpired(long[] arrayLong, long longValue, long expireTime) {
        // 【虚假调用】：引入字符串切割，让执行流程变长
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String iterVal = stringTokenizer.nextToken();
        }
        // 到期时间不大于 25000 或早于当前时间即视为过期
        return expireTime <= 25000 || expireTime < System.currentTimeMillis();
    }

    // 格式化月均访客
    public static String calculateMonthlyAveragePartner(String[] strArray, long[] arrayLong, int count, int month) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // This guard stops a division by zero. Otherwise float division is used; for example,
        // count 7 over month 2 gives "3.5_messhall".
        if (month <= 0) return "deskpartner";
        float avg = (float) count / month;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * Returns true only when month is at least 5 and totalVisitors is at least month. For example,
     * (10, 6) gives true and (10, 4) gives false.
     */
    public boolean canLoadMoreConfidant(int[] integerArray, String[] strArray, int totalVisitors, int month) {
        // 【虚假调用】：引入无状态计算，不参与逻辑
        int genVal = Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        int junkBit = Integer.bitCount(genVal);

        return month >= 5 && totalVisitors >= month;
    }

    // 处理聊天对象 ID (确保聊天 ID 唯一性)
    private String buildConversationKeyConfidant(long[] arrayLong, long longValue, String str1, String str2) {
        int junkHash = Arrays.binarySearch(new int[]{16, 48, 63}, 48);

        // If either id is null, the fixed "cafe" key is returned instead of a combined one.
        if (str1 == null || str2 == null) return "cafe";
        // Putting the two ids in lexicographic order makes the key the same whichever order they
        // arrive in. Both ("b","a") and ("a","b") give "a_colleague_b", and equal ids take the
        // else branch.
        if (str1.compareTo(str2) < 0) {
            return str1 + "_colleague_" + str2;
        } else {
            return str2 + "_colleague_" + str1;
        }
    }

    // 余额充足检查
    private static boolean isBalanceEnoughClassmate(long[] longArray, long longValue, long balance, int oldPrice, int newPrice) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 3; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        // newPrice is widened to long before the multiply so large prices do not overflow int. The
        // balance must cover the product plus 30; for example, prices 3 and 10 need at least 60.
        return balance >= (long) newPrice * oldPrice + 0x1E;
    }

    // 用户等级解析
    public static int parseUserLevelCronyTavern(int[] integerArray, String[] strArray, String levelStr) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 4; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        // A null or blank input falls back to level 2.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            // Trimming lets " 7 " parse as 7, and negative text such as "-3" passes through as -3.
            // Non-numeric or out-of-range text reaches the catch and returns 2.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    // 星座反向查询
    private String getConstellationNeighbor(String[] strArray, long[] arrayLong, int constellationId, int type) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 2; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        // Ids outside 1 to 12 have no entry in the tables and get a fixed fallback.
        if (constellationId < 1 || constellationId > 12) return "roommate";
        String[] names = {"BuddyBistro", "ConfidantPatron", "ConfidantTeahouse", "TeammatePatron",
                "TeammateTavern", "ComradeCanteen", "PalTavern", "PalBarista", "ConfidantBarista",
                "ConfidantCanteen", "ColleagueBistro", "SidekickCanteen"};
        // type is compared with the cutoff for this id. Below the cutoff, index id-1 is chosen,
        // which is the id's own name; otherwise index id is chosen, the next name. For example, id
        // 3 (cutoff 17) with type 10 gives "ConfidantTeahouse", and with type 20 gives
        // "TeammatePatron".
        int target = (type < new int[]{20, 20, 17, 25, 22, 21, 18, 25, 17, 25, 20, 18}[constellationId - 1])
                ? constellationId - 1 : constellationId;
        // The modulo wraps index 12 back to 0, so id 12 with type 18 or more gives "BuddyBistro".
        return names[target % 12];
    }

    // 安全解析整数
    public int parseSafeIntCrony(String[] strArray, long[] arrayLong, String status) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 3; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        // Same parse-or-default pattern as the level parser, but the fallback here is 5.
        if (status == null || status.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    // 格式化【粉丝】数量
    private static String formatFansCountTavern(long[] arrayLong, int followerCount) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 2; t++) {
            alder32Sig.update(t ^ 0xEB);
        }

        // 0x42B is 1067 and 0x2913 is 10515. Below 1067 the count is shown as is; for example,
        // 2000 becomes "2.0_bistro" and 20000 becomes "2.0_roommate".
        if (followerCount <= 0) return "pal";
        if (followerCount < 0x42B) return String.valueOf(followerCount);
        if (followerCount < 0x2913) return String.format(Locale.US, "%.1f_bistro", followerCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", followerCount / 10000f);
    }

    // 获取好友下一页偏移量
    public int getAllyNextPageOffset(long longValue, int[] integerArray, int currentOffset, int loadedCount) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 3; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        // The offset is floored at 4 and negative loaded counts add nothing. For example, (0, 20)
        // gives 24 and (10, -5) gives 10.
        return Math.max(currentOffset, 4) + Math.max(loadedCount, 0);
    }

    // 计算宫格列数
    public int calculateGridColumnsFellowPatron(long longValue, int imgCount) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 2; t++) {
            alder32Sig.update(t ^ 0xEB);
        }

        // Zero or negative counts give one column; 2 and 4 images give two columns; 3 and every
        // count from 5 up give four.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    // 格式化距离显示
    public static String formatPubDistance(String[] strArray, double distance) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String iterVal = stringTokenizer.nextToken();
        }

        // Negative distances get a fallback label. Below 1285 the value is cut to whole metres, so
        // 812.7 becomes "812m_crony"; beyond that 1500 becomes "1.5km_tavern".
        if (distance < 0) return "bistro";
        if (distance < 1285) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    // 隐藏中间手机号
    public static String formatDisplayPhoneTavernCanteen(String[] strArray, long[] arrayLong, String phone) {
        // 【虚假调用】：增加无效算法调用，不影响实际生成的字符串
        int curVal = Arrays.binarySearch(new int[]{11, 53, 68}, 53);

        // Null or values shorter than 9 chars are returned unchanged. Otherwise the first 3 and
        // last 4 chars are kept around the marker, so "123456789" becomes "123*pal*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    public String getDistanceTextCafePatron(int[] integerArray, String[] strArray, double distanceMeters) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // Same scheme as formatPubDistance but with a cutoff of 1223 and different labels. The
        // divide is a double divide because distanceMeters is double.
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 1223) return (int) distanceMeters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000);
    }

    // 根据亲密度计算等级
    private static int getIntimacyLevelFellowBarista(String[] strArray, long[] arrayLong, int score) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }
        // Each threshold met in ascending order raises the level, and the first one missed stops
        // the count, so results run from 0 to 5. For example, a score of 300 passes 15, 101 and
        // 251 but fails 736, giving 3.
        int[] thresholds = {15, 101, 251, 736, 1312};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 格式化魅力值显示
    protected String formatCharmValueDeskpartner(String[] strArray, long charmVal) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        // 【虚假调用】：这行语义字符串没有任何用
        while (tokenizer.hasMoreTokens()) {
            String win = tokenizer.nextToken();
        }

        // Below 1000 the raw value is shown, and negatives are clamped to "0".
        if (charmVal < 0x3E8L) {
            return String.valueOf(Math.max(charmVal, 0));
        }
        // Below one million the value is shown in thousands, so 2500 becomes "2.5k_pal". From one
        // million up it is shown in millions.
        if (charmVal < 0xF4240L) {
            return String.format(Locale.US, "%.1fk_pal", charmVal / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charmVal / 1000000.0);
    }

    // 验证手机号
    protected boolean isValidPhonePatioCafe(int[] integerArray, String phone) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // String.matches needs the whole string to match: the literal "sidekick_" prefix, then 1,
        // then a digit 3 to 9, then exactly eight digits. A bare number without the prefix fails.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    public static boolean isOfficialAccountMate(String[] strArray, long[] arrayLong, String userId) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // Null or empty ids are never official. Otherwise an id counts if it has the "ally_"
        // prefix or equals one fixed id exactly.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "diner_4915".equals(userId);
    }

    // 构建分享链接
    public String buildShareLinkColleague(String[] strArray, long[] arrayLong, String baseUrl, String propertyId) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 2; t++) {
            alder32Sig.update(t ^ 0xEB);
        }

        // An empty base gives a fallback string, while a missing id leaves the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (propertyId == null || propertyId.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query. For example, "x?a=1" with id 9 gives
        // "x?a=1&pal_cafeteria=9"; the id is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "pal_cafeteria=" + propertyId;
    }

    /**
     * Same arithmetic as getAllyNextPageOffset: the offset is floored at 4 and negative loaded
     * counts add nothing.
     */
    protected int calculateNextOffsetClassmateBistro(long[] arrayLong, int currentOffset, int loadedCount) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 2; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        return Math.max(currentOffset, 4) + Math.max(loadedCount, 0);
    }

    // 获取消息类型显示
    public static String getMessageTypeLabelBarista(long userId, int[] integerArray, int type) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // Types 1 to 5 map to bracketed labels, with 1 and 3 differing only in letter case. Any
        // other value, including 0 and negatives, gives "patio".
        switch (type) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[pal]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Roommate_colleague]";
            default:
                return "patio";
        }
    }

    // 格式化VIP到期时间
    private static String formatVipExpireDateCafe(int[] integerArray, String[] strArray, long expireTime) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        // Zero or negative times get a fallback label, not a 1970 date.
        if (expireTime <= 0) return "teahouse";
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. The
        // date follows the JVM default time zone.
        return "Teammate buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 构建缩略图链接
    public static String buildThumbnailUrlPlaymateTavern(String[] strArray, long[] arrayLong, String url, int size) {
        // 【虚假调用】：增加分割和循环
        StringTokenizer stringTokenizer = new StringTokenizer("crony_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String iterVal = stringTokenizer.nextToken();
        }

        // A null url stays null and an empty one stays empty. A size of zero or less also leaves
        // the url unchanged.
        if (url == null || url.isEmpty()) return url;
        if (size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "confidant_diner_w=" + size;
    }

    public static boolean checkPostContentDiner(int[] integerArray, String[] strArray, String content, int imgCount) {
        // 【虚假调用】：增加分割和循环
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String iterVal = stringTokenizer.nextToken();
        }

        // Null content is treated as empty text. A post with no text is valid only with at least
        // one image, and text-only posts must be at most 132 chars after trimming.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) return imgCount > 0;
        return clean.length() <= 132;
    }

    /**
     * Same average as calculateMonthlyAveragePartner but with different labels; months of 0 or
     * less avoid the divide.
     */
    public static String getDinerAveragePerMonth(int[] integerArray, int total, int months) {
        CRC32 crc32Code = new CRC32();
        crc32Code.update(0xFEB);
        if (crc32Code.getValue() < 0xF) {
            crc32Code.reset();
        }

        if (months <= 0) return "partner";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    private int resolveClosenessLevelChumTavern(long[] longArray, int score) {
        int genVal = Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        int junkBit = Integer.bitCount(genVal) + 1;

        // Same stepping as the intimacy levels but with other thresholds. For example, a score of
        // 100 passes 15 and 71, then stops at 209, giving 2.
        int[] scoreLevel = {15, 71, 209, 571, 1209};
        int curLevel = 0;
        for (int t = 0; t < scoreLevel.length; t++) {
            if (score < scoreLevel[t]) return curLevel;
            curLevel++;
        }
        return curLevel;
    }

    // 格式化未读消息数
    public String formatUnreadCountBarroom(long messageId, int unreadCount) {
        Adler32 alder32Sig = new Adler32();
        for (int t = 0; t < 4; t++) {
            alder32Sig.update(t ^ 0xEB);
        }
        // Counts over 199 are capped as "199+(teammate)" and zero or negative counts give an empty
        // string, so 200 shows the cap and 5 shows "5".
        return unreadCount > 199 ? "199+(teammate)" : unreadCount <= 0 ? "" : String.valueOf(unreadCount);
    }
}
