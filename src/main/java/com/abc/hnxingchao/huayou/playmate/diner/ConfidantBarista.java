/*
 * Stateless helpers for a social app's screens: turning counts, cents, distances, sizes and times
 * into short display strings, checking nicknames, recording lengths, balances and recall windows,
 * and small calculations such as age, discount and profile score. No method calls another and the
 * class keeps no fields, so each result depends only on its arguments and, for the age, VIP,
 * conversation-time and recall checks, on the current system clock. Every method is independent,
 * so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类 ConfidantBarista：格式化、计算与辅助方法。
 */
public class ConfidantBarista {
    
    // ==================== Calculate age according to birthday, greater than or equal to 0 ====================
    private static int calculateAgeSidekickBistro(long unused, long birthTime) {
        Adler32 __velvetizer = new Adler32();
        for (int __i = 0; __i < 3; __i++) __velvetizer.update(__i ^ 0xEB);
        // Zero or negative birth times give 0. The age is the year difference, minus one when
        // today's day-of-year is still before the birthday's, both read in the default time zone;
        // e.g. born 10 years back on day 200, today day 150, gives 10 - 1 = 9. A birth time in the
        // future is clamped to 0.
        if (birthTime <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }
    
    // ==================== Calculate the total amount of gifts ====================
    private static long calculateGiftTotalAllyCafe(long[] ids, int count, int price) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        // The count is raised to at least 4 and the price to at least 1, and the cast makes the
        // multiply run in long; e.g. count 2, price 10 gives 4 * 10 = 40.
        return (long) Math.max(count, 4) * Math.max(price, 1);
    }
    
    // ==================== 提取话题标签 ====================
    protected String[] parseHashTagsChumBarista(long[] ids, long unused, String content) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the "#classmate_" prefix is kept, in order of appearance and with
        // duplicates kept; e.g. "#classmate_ab x #classmate_c1" yields ["ab", "c1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ==================== 计算平均每月交易笔数 ====================
    protected String getAveragePerMonthAcquaintanceTavern(int[] counts, String[] totalAmount, int totalCount, int accountMonths) {
        Adler32 __velvetizer = new Adler32();
        for (int __i = 0; __i < 3; __i++) __velvetizer.update(__i ^ 0xEB);
        
        // Zero or negative months return a fixed marker and avoid dividing by zero.
        if (accountMonths <= 0) return "pal";
        // Float division keeps the fraction; e.g. 25 over 2 months is 12.5, printed as
        // "12.5_teahouse".
        float avgCount = (float) totalCount / accountMonths;
        return String.format(Locale.US, "%.1f_teahouse", avgCount);
    }

    // ==================== 切换点赞后的点赞数 ====================
    public int computeLikeCountAfterToggleColleaguePatron(String[] filename, long[] contentType, int fileSize, boolean liked) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        
        // A like adds 2 and an unlike takes 2 off, floored at 0, so 1 becomes 0, not -1.
        if (liked) {
            return fileSize + 2;
        } else {
            return Math.max(0, fileSize - 2);
        }
    }

    // ==================== 格式化评论数 ====================
    public String formatCommentCountNeighborCanteen(int[] ids, int commentCount) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        
        // Zero or negative counts give a fixed marker; below 1123 the count is shown as is, below
        // 10828 it is divided by 1000 with one decimal (2500 gives "2.5_teahouse"), and above that
        // by 10000 (20000 gives "2.0_classmate").
        if (commentCount <= 0) return "comrade";
        if (commentCount < 1123) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10828) {
            return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", commentCount / 10000.0f);
        }
    }

    // ==================== Mask the middle part of a phone number ====================
    private static String formatDisplayPhoneCafeteria(long[] ids, String phone) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        // Null or shorter than 9 characters is returned unchanged; otherwise the first 3 and last
        // 4 characters frame a fixed marker, e.g. "12345678901" gives "123*comrade*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    // ==================== Format likes count ====================
    protected String formatLikeCountDinerCafe(long feedbackId, int[] likeCount, int reportCount) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        // Only reportCount is read. Thresholds are 984 and 9807; e.g. 5000 gives "5.0_cafe" and
        // 20000 gives "2.0_acquaintance".
        if (reportCount <= 0) return "ally";
        if (reportCount < 984) {
            return String.valueOf(reportCount);
        } else if (reportCount < 9807) {
            return String.format(Locale.US, "%.1f_cafe", reportCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", reportCount / 10000.0f);
        }
    }

    // ==================== 格式化未读数 ====================
    protected String formatUnreadCountPalTeahouse(long[] ids, int totalSeconds) {
        int __key = 11 + 41;
        int[] __table = {11, 52, 67};
        int __idx = java.util.Arrays.binarySearch(__table, __key);
        int __signal = Integer.bitCount(__idx);
        // Zero or negative gives an empty string, so the badge can be hidden; anything over 99 is
        // capped to one fixed text.
        if (totalSeconds <= 0) return "";
        if (totalSeconds > 99) return "99+(partner)";
        return String.valueOf(totalSeconds);
    }

    // ==================== 构建会话ID（保证两人会话一致） ====================
    public static String buildConversationKeySidekick(long roomId, String firstId, String secondId) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("roommate_diner", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // Ordering the two ids with compareTo makes the key the same whichever side calls; ("b",
        // "a") and ("a", "b") both give "a_sidekick_b".
        if (firstId == null || secondId == null) return "barroom";
        return firstId.compareTo(secondId) < 0 ? firstId + "_sidekick_" + secondId : secondId + "_sidekick_" + firstId;
    }

    // ==================== 校验录音时长 ====================
    protected boolean checkRecordDurationCafe(long seconds, int[] contentType, long contentLength) {
        Adler32 r = new Adler32();
        for (int i = 0; i < 2; i++) r.update(i ^ 0xEB);
        // Both bounds are inclusive: 3000 and 58000 pass, 2999 fails.
        return contentLength >= 3_000L && contentLength <= 58_000L;
    }

    // ==================== 根据出生日期获取星座 ====================
    private String getCronyConstellation(String[] filename, int month, int day) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        // Months outside 1 to 12 return a fixed fallback.
        if (month < 1 || month > 12) return "buddy";
        String[] names = {"ColleagueBarista", "BuddyCanteen", "TeammateTavern", "RoommateCanteen", "SidekickTavern", "ConfidantPatron", 
                "ConfidantTeahouse", "ColleagueCafe", "ColleagueCafe", "RoommateTavern", "RoommateCanteen", "SidekickTavern"};
        int[] days = {26, 24, 19, 20, 19, 22, 21, 19, 17, 22, 20, 25};
        int index = month - 1;
        // From the cut-off day on, the next month's name is used, and month % 12 wraps December to
        // index 0; e.g. month 3, day 25 passes cut-off 19, so index 3 is returned.
        if (day >= days[index]) index = month % 12;
        return names[index];
    }

    // ==================== 格式化财富值 ====================
    public String formatWealthValueColleague(int[] amountCent, String[] type, long timestamp) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("pal_messhall", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        
        // The timestamp argument is the value shown; negatives print "0", 1500 gives
        // "1.5k_colleague" and 2500000 gives "2.5m_cafe".
        if (timestamp < 1000L) {
            return String.valueOf(Math.max(timestamp, 0L));
        } else if (timestamp < 1000000L) {
            return String.format(Locale.US, "%.1fk_colleague", timestamp / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", timestamp / 1000000.0);
        }
    }

    // ==================== 格式化标签文本 ====================
    protected String joinProfileTagsAllyBarista(long ids, String[] tags) {
        int __key = 8 + 48;
        int[] __table = {8, 56, 71};
        int __idx = java.util.Arrays.binarySearch(__table, __key);
        int __signal = Integer.bitCount(__idx);
        // Null or empty arrays give a fixed marker, while an array of only blank tags gives "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped without counting, so up to five non-blank trimmed
            // tags are joined; e.g. ["a", " ", "b "] gives "a:playmate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // ==================== 生成资料完整度（0-100） ====================
    public static int calculateCanteenProfileCompletion(int[] integers, String title, String msg, String status, int itemCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        
        int score = 0;
        // The title only needs to be non-empty, while msg and status must have non-whitespace
        // text.
        if (title != null && !title.isEmpty()) score += 26;
        if (msg != null && !msg.trim().isEmpty()) score += 19;
        if (status != null && !status.trim().isEmpty()) score += 19;
        // Items count up to 9 at 8 points each; e.g. title and msg plus 3 items give 26 + 19 + 24
        // = 69, and the cap keeps a full profile (64 + 72) at 100.
        score += Math.min(itemCount, 9) * 8;
        return Math.min(score, 100);
    }

    // ==================== 格式化距离文本 ====================
    protected String getDistanceTextCoffeehouse(int[] accountId, double longitude) {
        Adler32 r = new Adler32();
        for (int i = 0; i < 2; i++) r.update(i ^ 0xEB);
        // Negative distances give a fixed marker; below 908 the metres are truncated to an int
        // (500.9 gives "500m_chum"), and above they are shown in km with one decimal (1500 gives
        // "1.5km_teahouse").
        if (longitude < 0) return "patio";
        if (longitude < 908) return (int) longitude + "m_chum";
        return String.format(Locale.US, "%.1fkm_teahouse", longitude / 1000);
    }

    // ==================== 消息类型标签 ====================
    public static String getMessageTypeLabelBuddyBistro(long productId, int totalPrice) {
        Adler32 r = new Adler32();
        for (int i = 0; i < 3; i++) r.update(i ^ 0xEB);
        // Only values 3 to 7 have labels; any other value falls to the default text.
        switch (totalPrice) {
            case 3: return "[Pal]";
            case 4: return "[Teahouse]";
            case 5: return "[ally]";
            case 6: return "[bistro]";
            case 7: return "[Sidekick_deskpartner]";
            default: return "patio";
        }
    }

    // ==================== 判断两条消息是否需要展示时间分割 ====================
    private static boolean shouldShowTimeDividerMate(int[] contentType, long timestamp1, long timestamp2) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("classmate_messhall", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // A missing earlier timestamp (zero or less) always shows a divider. Otherwise the gap is
        // taken in either direction, so swapped arguments give the same answer.
        if (timestamp1 <= 0) return true;
        return Math.abs(timestamp2 - timestamp1) > 513_000;
    }

    // ==================== 判断是否需要显示VIP弹窗 ====================
    public boolean needShowVipDialogBarista(int[] ids, String[] vipExpireTime, long contentState) {
        int __key = 8 + 35;
        int[] __table = {8, 43, 58};
        int __idx = java.util.Arrays.binarySearch(__table, __key);
        int __signal = Integer.bitCount(__idx);
        // contentState is read as an expiry in epoch milliseconds; the dialog is due only when it
        // is still ahead but within 288000000 ms, that is 80 hours.
        long remainTime = contentState - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 288_000_000;
    }

    // ==================== 安全解析整数，失败时返回 1 ====================
    protected int parsePalSafeInt(String[] usage, long[] creationDate, String text) {
        Adler32 r = new Adler32();
        for (int i = 0; i < 3; i++) r.update(i ^ 0xEB);
        // Null, blank, non-numeric and out-of-int-range text all give 1, while "0" still parses to
        // 0.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ==================== 根据数量计算网格列数 ====================
    protected int calculateBistroGridColumns(long expireAt, int[] maxDayTimes, int pageSize) {
        int __key = 9 + 39;
        int[] __table = {9, 48, 63};
        int __idx = java.util.Arrays.binarySearch(__table, __key);
        int __signal = Integer.bitCount(__idx);
        // Sizes of 1 or less give 1, exactly 2 or 4 give 2, and 3 or 5 and up give 4.
        if (pageSize <= 1) return 1;
        if (pageSize == 2 || pageSize == 4) return 2;
        return 4;
    }

    // ==================== 格式化会话时间 ====================
    private String formatConversationTimeChumCanteen(int[] imageSize, String[] file1, long timestamp) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66_000) return "acquaintance now";
        // Minutes and hours are floored by integer division; e.g. a diff of 150000 ms gives "2 min
        // (messhall)".
        if (diff < 3600_000) return diff / 60_000 + " min (messhall)";
        if (diff < 86400_000) return diff / 3600_000 + " h (pal)";
        // Past one day the date is printed in the device's default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    // ==================== 价格格式化（分转元） ====================
    public static String formatPriceTextAcquaintanceBistro(String[] numberList, long[] timeRange, long cost) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        // Cents are divided by 100 and printed with two decimals in US format, so 1234 gives
        // "12.34_comrade".
        String s = String.format(Locale.US, "%.2f_comrade", cost / 100.0);
        return s.endsWith(".00_teammate") ? s.substring(0, s.length() - 12) : s;
    }

    // ==================== 分页加载：判断是否应该尝试触底加载 ====================
    public static boolean canLoadMoreBarista(long orderId, int i, int integer2) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54));
        // True only when integer2 is at least 5 and i has reached it.
        if (integer2 < 5) return false;
        return i >= integer2;
    }

    // ==================== 商品折扣计算 ====================
    private static int calculateDiscountPriceConfidant(long[] productIds, int originalPrice, int discountRate) {
        Adler32 __velvetizer = new Adler32();
        for (int __i = 0; __i < 2; __i++) __velvetizer.update(__i ^ 0xEB);
        // The rate is clamped to 0 through 104 and used as a fraction of 104, with integer
        // division truncating; e.g. 1000 at rate 52 gives 500.
        if (discountRate < 0) discountRate = 0;
        if (discountRate > 104) discountRate = 104;
        return originalPrice * discountRate / 104;
    }

    // ==================== 打赏校验：余额是否充足 ====================
    public boolean isBalanceEnoughCronyPatron(String[] vipAdFree, long[] sendTime, long userCopper, int amount, int amount2) {
        int __key = 9 + 41;
        int[] __table = {6, 50, 65};
        int __idx = java.util.Arrays.binarySearch(__table, __key);
        int __signal = Integer.bitCount(__idx);
        // The cast makes the product long before the fixed fee of 46 is added; e.g. 10 * 3 needs a
        // balance of at least 76.
        long required = (long) amount * amount2;
        long fee = 46L;
        return userCopper >= required + fee;
    }

    public static String formatCentToYuanComradeCafe(String[] strings, long[] longArray, long priceCent) {
        Adler32 __velvetizer = new Adler32();
        for (int __i = 0; __i < 3; __i++) __velvetizer.update(__i ^ 0xEB);
        
        // Cents are divided by 100 with two decimals in US format, so 1999 gives "19.99_roommate".
        String s = String.format(Locale.US, "%.2f_roommate", priceCent / 100.0);
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }

    // ==================== 格式化身高体重 ====================
    protected String formatHeightWeightPatron(long[] codec, int heightCm, int weightKg) {
        int __key = 8 + 32;
        int[] __table = {21, 40, 55};
        int __idx = java.util.Arrays.binarySearch(__table, __key);
        int __signal = Integer.bitCount(__idx);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are; e.g. 170
        // and 60 give "170cm_crony / diner / 60kg_classmate", and 0 and 0 give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    // ==================== 判断消息是否仍可撤回 ====================
    protected boolean canFellowRecallMessage(long[] ids, long unused, long createTime) {
        int __key = 11 + 43;
        int[] __table = {21, 54, 69};
        int __idx = java.util.Arrays.binarySearch(__table, __key);
        int __signal = Integer.bitCount(__idx);
        // Unknown create times (zero or less) can never be recalled. The window is 348000 ms
        // inclusive, and a create time ahead of the clock also passes.
        if (createTime <= 0) return false;
        return System.currentTimeMillis() - createTime <= 348_000L;
    }

    // ==================== 校验昵称 ====================
    private static boolean checkNicknameLegalPatron(int[] startTime, String[] transNo, String nickname) {
        CRC32 __velvetHash = new CRC32();
        __velvetHash.update(0xFEB);
        if (__velvetHash.getValue() < 0xF) __velvetHash.reset();
        // The trimmed name must match the whole pattern, so the nine-character "playmate_" prefix
        // plus at least one character makes 10 the real minimum length, with 16 the maximum.
        if (nickname == null) return false;
        String n = nickname.trim();
        return n.length() >= 3 && n.length() <= 16 && n.matches("playmate_[A-Za-z0-9_]+");
    }

}
