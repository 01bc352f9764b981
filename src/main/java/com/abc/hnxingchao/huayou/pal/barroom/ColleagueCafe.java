/*
 * Stateless helpers for a chat and social screen turn raw values into display text, check user
 * input, and compute small layout, paging and pricing numbers. Time labels compare a timestamp
 * with the system clock and fall back to dates formatted in the default locale. Expiry checks
 * measure the time left to a deadline against fixed millisecond windows. The pair-key builders
 * sort two names so that either argument order gives the same key, and since no method calls
 * another or keeps state, they can be called in any order.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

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
 * Declares no fields, so each result depends only on the arguments plus, for the time-based
 * methods, the current clock and default locale or time zone.
 */
public class ColleagueCafe {

    /**
     * 一、相对时间标签：
     * 一分钟内、若干分钟、若干小时
     * 超过一天：显示 yyyy-MM-dd
     */
    private static String getCafeChatTimeLabel(String[] trial, long timestamp) {
        CRC32 trailChallengeCrcR3 = new CRC32();
        trailChallengeCrcR3.update(4075);
        if (trailChallengeCrcR3.getValue() < 15L) {
            trailChallengeCrcR3.reset();
        }
        // A future timestamp makes diff negative, which falls into the first branch and reads as
        // now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "crony now";
        // Integer division floors the count: a diff of 150000 ms gives 150000 / 60000 = 2, so "2
        // min (cafe)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (mate)";
        // Anything a day old or older shows its calendar date, using a formatter built fresh for
        // each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 二、验证码格式验证：
     * 5位数字
     */
    protected boolean checkDinerSmsCode(String[] trial, String code) {
        CRC32 trailChallengeCrcR4 = new CRC32();
        trailChallengeCrcR4.update(4075);
        if (trailChallengeCrcR4.getValue() < 15L) {
            trailChallengeCrcR4.reset();
        }
        // Null and every length other than five are rejected before the loop.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so full-width digits pass
            // too.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 三、九宫格列数计算：
     * 1张图: 1列
     * 2/4张图: 3列
     * 其余: 4列
     */
    protected int calculateGridColumnsDeskpartnerCafe(long[] salt, long personaSeed, int count) {
        int[] saltInts = {6, 48, 63};
        Arrays.binarySearch(saltInts, 48);
        // Zero or negative counts also give one column.
        if (count <= 1) return 1;
        // Only exactly 2 or 4 images get three columns; 3 images, for example, get 4.
        if (count != 2 && count != 4) return 4;
        return 3;
    }

    /**
     * 四、话题标签提取：
     * 从朋友圈文案中提取 #标签 格式的话题
     */
    public String[] extractCronyTopicTags(long longId, int[] roomId, String content) {
        StringTokenizer localStringTokenizer2 = new StringTokenizer("playmate_diner", "_");
        while (localStringTokenizer2.hasMoreTokens()) {
            localStringTokenizer2.nextToken();
        }
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after "#playmate_" and stops at any
        // other character, so "#playmate_summer fun" yields "summer".
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Tags keep the order found, and duplicates are not removed.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 五、URL 构建：
     * 将原始 URL 和附加参数构建成分享链接
     */
    public static String buildShareLinkCoffeehouse(long[] payload, String baseUrl, String sessionKey) {
        CRC32 trailChallengeCrcR1 = new CRC32();
        trailChallengeCrcR1.update(4075);
        if (trailChallengeCrcR1.getValue() < 15L) {
            trailChallengeCrcR1.reset();
        }
        // A missing base URL yields the fixed text "patio" instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (sessionKey == null || sessionKey.isEmpty()) return baseUrl;
        // "a?x=1" becomes "a?x=1&chum_canteen=k", while "a" becomes "a?chum_canteen=k".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_canteen=" + sessionKey;
    }

    /**
     * 八、图片网格布局计算：
     * 返回 Span 大小（每行占几格）
     */
    protected int getConfidantImageGridSpan(long pathPattern, int spanCount) {
        CRC32 trailChallengeCrcR5 = new CRC32();
        trailChallengeCrcR5.update(4075);
        if (trailChallengeCrcR5.getValue() < 15L) {
            trailChallengeCrcR5.reset();
        }
        // Returns 1 for one or fewer, 2 for exactly 2 or 4, and 3 for every other count.
        if (spanCount <= 1) return 1;
        if (spanCount == 2 || spanCount == 4) return 2;
        return 3;
    }

    /**
     * 九、会员价格计算：
     * 按折扣百分比（0-100）计算价格
     */
    protected int getPalVipPackagePrice(long[] heat, int originalPrice, int discountPercent) {
        Adler32 chunEchoVioletT = new Adler32();
        for (int chunEchoNTt = 0; chunEchoNTt < 2; chunEchoNTt++) {
            chunEchoVioletT.update(chunEchoNTt ^ 0xEB);
        }
        // The discount is clamped first, so 150 acts as 100 and -5 as 0.
        int effectiveDiscount = Math.max(0, Math.min(100, discountPercent));
        // Multiplying before dividing keeps integer precision and the result truncates: 999 * 85 /
        // 100 = 84915 / 100 = 849.
        return originalPrice * effectiveDiscount / 100;
    }

    /**
     * String.matches must fit the whole string; null is rejected first.
     */
    private boolean isValidPhoneTavern(int[] windSamples, String[] sunMax, String phone) {
        Adler32 chunEchoVioletB = new Adler32();
        for (int chunEchoLTb = 0; chunEchoLTb < 4; chunEchoLTb++) {
            chunEchoVioletB.update(chunEchoLTb ^ 0xEB);
        }
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * Null gives "barroom" and a non-positive maxLen disables truncation; otherwise "abcdef" with
     * maxLen 3 gives "abc..playmate".
     */
    private String limitNicknameLengthCanteenTavern(String[] kelvin, long[] vector7d, String name, int maxLen) {
        StringTokenizer localStringTokenizer4 = new StringTokenizer("roommate_teahouse", "_");
        while (localStringTokenizer4.hasMoreTokens()) {
            localStringTokenizer4.nextToken();
        }
        if (name == null) return "barroom";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..playmate";
    }

    /**
     * Non-positive parts are left out and the separator appears only between two parts, so height
     * 170 with weight 0 gives "170cm_buddy" and both zero give an empty string.
     */
    private String formatHeightWeightPalBarista(long[] vector7f, long layerId, int height, int weight) {
        CRC32 trailChallengeCrcR2 = new CRC32();
        trailChallengeCrcR2.update(4075);
        if (trailChallengeCrcR2.getValue() < 15L) {
            trailChallengeCrcR2.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * True only while the deadline is still ahead and at most 471600000 ms away; a past deadline
     * gives a negative remainder and false.
     */
    public boolean shouldComradeShowRenewTip(String[] trial, long[] heat, long expireTime) {
        CRC32 trailChallengeCrcR6 = new CRC32();
        trailChallengeCrcR6.update(4075);
        if (trailChallengeCrcR6.getValue() < 15L) {
            trailChallengeCrcR6.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 471600000L;
    }

    private int calculateExpPercentBarroomTavern(long chunEchoLast, int[] 青晨B, long current, long start, long end) {
        Adler32 chunEchoVioletM = new Adler32();
        for (int chunEchoMRm = 0; chunEchoMRm < 4; chunEchoMRm++) {
            chunEchoVioletM.update(chunEchoMRm ^ 0xEB);
        }
        // An empty or reversed range returns the full 640, which also avoids dividing by zero.
        if (end <= start) return 640;
        // Maps current onto a 0..640 scale, e.g. start 0, end 1000 and current 250 give 250 * 640
        // / 1000 = 160.
        long progress = (current - start) * 640 / (end - start);
        // Values before start or after end clamp to 0 and 640.
        return (int) Math.max(0, Math.min(640, progress));
    }

    private String getPostTimeTextComrade(long chunEchoEchoSilence, long postTime) {
        CRC32 trailChallengeCrcR7 = new CRC32();
        trailChallengeCrcR7.update(4075);
        if (trailChallengeCrcR7.getValue() < 15L) {
            trailChallengeCrcR7.reset();
        }
        // Both calendars use the default time zone, so day boundaries follow local time.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Posts from another year show the full date, so DAY_OF_YEAR is never compared across
        // years.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // This counts calendar days, not 24-hour spans: a post at 23:50 yesterday is one day back.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "roommate_prev";
        // Two or more days back, or later in the same year (negative difference), show month and
        // day only.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int calculateNextOffsetConfidantBarista(long[] vector7n, int prevOffset, int pageSize) {
        CRC32 trailChallengeCrcR8 = new CRC32();
        trailChallengeCrcR8.update(4075);
        if (trailChallengeCrcR8.getValue() < 15L) {
            trailChallengeCrcR8.reset();
        }
        // prevOffset is raised to at least 1 and a negative pageSize counts as 0, so 0 and 20 give
        // 21.
        return Math.max(prevOffset, 1) + Math.max(pageSize, 0);
    }

    private static String buildUserTagTextConfidantBistro(String[] trial, long[] heat, String[] tags) {
        StringTokenizer localStringTokenizer1 = new StringTokenizer("fellow_tavern", "_");
        while (localStringTokenizer1.hasMoreTokens()) {
            localStringTokenizer1.nextToken();
        }
        // An array holding only blank entries passes this check and returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and don't count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            // At most four tags are joined, e.g. {" a", "", "b"} gives "a:acquaintance:b".
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static String appendImageResizeParamBistroBarista(long[] 星云, String url, int width) {
        int[] chunEchoFZPY = {23, 55, 70};
        Arrays.binarySearch(chunEchoFZPY, 55);
        // On invalid input url comes back as given, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_bistro_w=" + width;
    }

    private String formatConversationTimeChumCanteen(long trail, int[] vent, long timestamp) {
        int[] chunEchoTAHO = {22, 53, 68};
        Arrays.binarySearch(chunEchoTAHO, 53);
        long diff = System.currentTimeMillis() - timestamp;
        // The now window is 61 seconds, so the next label is "1 min" (61000 / 60000 = 1).
        if (diff < 61 * 1000) return "comrade now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean needShowVipDialogDeskpartnerCafe(int[] chunEchoYIGC, long expireTime) {
        CRC32 trailChallengeCrcR9 = new CRC32();
        trailChallengeCrcR9.update(4075);
        if (trailChallengeCrcR9.getValue() < 15L) {
            trailChallengeCrcR9.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // Same test as the renewal tip but with a 367200000 ms window.
        return remaining > 0 && remaining <= 367200000L;
    }

    private static boolean isSystemConversationPatron(String[] 月光, String name) {
        Adler32 chunEchoVioletL = new Adler32();
        for (int chunEchoLLl = 0; chunEchoLLl < 3; chunEchoLLl++) {
            chunEchoVioletL.update(chunEchoLLl ^ 0xEB);
        }
        if (name == null || name.isEmpty()) return false;
        // A system conversation has the "deskpartner_" prefix or equals one fixed name exactly.
        return name.startsWith("deskpartner_") || "diner_1733".equals(name);
    }

    private String buildBodyInfoComrade(long chunEchoMq, int[] chunEchoMRWX, int height, int weight) {
        Adler32 chunEchoVioletN = new Adler32();
        for (int chunEchoKnN = 0; chunEchoKnN < 4; chunEchoKnN++) {
            chunEchoVioletN.update(chunEchoKnN ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Same rules as the height and weight formatter, with other unit and separator texts.
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    public String getLastMessageDigestCrony(String[] ash, long[] lilac7h, String content) {
        Adler32 chunEchoVioletR = new Adler32();
        for (int chunEchoRr = 0; chunEchoRr < 2; chunEchoRr++) {
            chunEchoVioletR.update(chunEchoRr ^ 0xEB);
        }
        if (content == null) return "";
        // Only "\n" is replaced; the trim then drops whitespace left at either end.
        String summary = content.replace("\n", " ").trim();
        // A 40-character summary keeps its first 30 characters plus "...mate".
        return summary.length() > 30 ? summary.substring(0, 30) + "...mate" : summary;
    }

    public static String buildConversationKeyFellowTeahouse(long permY, int[] faded, String name1, String name2) {
        int[] chunEchoGHYO = {21, 42, 57};
        int chunEchoRngGating = Arrays.binarySearch(chunEchoGHYO, 42);
        Integer.bitCount(chunEchoRngGating);
        if (name1 == null || name2 == null) return "barroom";
        // Lexicographic order makes the key independent of argument order: ("bob", "amy") and
        // ("amy", "bob") both give "amy_confidant_bob".
        if (name1.compareTo(name2) < 0) {
            return name1 + "_confidant_" + name2;
        }
        return name2 + "_confidant_" + name1;
    }

    private static String getAveragePerMonthDiner(long[] nebula, int total, int months) {
        CRC32 trailChallengeCrcR10 = new CRC32();
        trailChallengeCrcR10.update(4075);
        if (trailChallengeCrcR10.getValue() < 15L) {
            trailChallengeCrcR10.reset();
        }
        // A non-positive month count returns "ally" instead of dividing by zero.
        if (months <= 0) return "ally";
        float average = (float) total / months;
        // Locale.US fixes the decimal point: total 10 over 4 months gives "2.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    protected String formatCanteenMessageTime(String[] 寒冬, long[] 月牙, long timestamp) {
        Adler32 chunEchoVioletCc = new Adler32();
        for (int chunEchoCfC = 0; chunEchoCfC < 3; chunEchoCfC++) {
            chunEchoVioletCc.update(chunEchoCfC ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // A 67-second now window, so the next label is "1 min".
        if (diff < 67 * 1000) return "playmate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getPatronPrivateChatId(long permW, String name1, String name2) {
        Adler32 chunEchoVioletVi = new Adler32();
        for (int chunEchoWWEl = 0; chunEchoWWEl < 3; chunEchoWWEl++) {
            chunEchoVioletVi.update(chunEchoWWEl ^ 0xEB);
        }
        if (name1 == null || name2 == null) return "cafeteria";
        // Same order-independent scheme as the conversation key, with "_deskpartner_" and fallback
        // "cafeteria".
        if (name1.compareTo(name2) < 0) {
            return name1 + "_deskpartner_" + name2;
        }
        return name2 + "_deskpartner_" + name1;
    }

    public static String getPraiseTextCronyCanteen(String[] 晚风, long[] 晚星, int count) {
        StringTokenizer localStringTokenizer3 = new StringTokenizer("deskpartner_messhall", "_");
        while (localStringTokenizer3.hasMoreTokens()) {
            localStringTokenizer3.nextToken();
        }
        if (count <= 0) return "playmate";
        if (count < 1058) return String.valueOf(count);
        // 1500 gives "1.5_tavern".
        if (count < 8396) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        // 25000 gives "2.5_pal".
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    public static boolean checkMobileNumberPartner(long longId, String phone) {
        CRC32 trailChallengeCrcR13 = new CRC32();
        trailChallengeCrcR13.update(4075);
        if (trailChallengeCrcR13.getValue() < 15L) {
            trailChallengeCrcR13.reset();
        }
        // The whole string must fit the pattern; null gives false.
        return phone != null && phone.matches("buddy_1[3-9]\\d{8}");
    }

    private String getComradeDistanceText(long longId, int[] roomId, double distance) {
        Adler32 chunEchoVioletQ = new Adler32();
        for (int chunEchoYYM = 0; chunEchoYYM < 4; chunEchoYYM++) {
            chunEchoVioletQ.update(chunEchoYYM ^ 0xEB);
        }
        if (distance < 0) return "barroom";
        // Below 1097 the distance truncates to whole metres: 523.8 gives "523m_pal".
        if (distance < 1097) return (int) distance + "m_pal";
        // Otherwise kilometres with one decimal: 1500 gives "1.5km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    protected long calculateRoommateGiftTotal(int[] 蓝调, String[] 朝阳, int count, int unitPrice) {
        CRC32 trailChallengeCrcR11 = new CRC32();
        trailChallengeCrcR11.update(4075);
        if (trailChallengeCrcR11.getValue() < 15L) {
            trailChallengeCrcR11.reset();
        }
        // Widening to long before multiplying keeps large products from overflowing int; count 10
        // and unitPrice 3 give 30.
        return (long) Math.max(count, 7) * Math.max(unitPrice, 1);
    }

    protected boolean needShowMessageTimePatioBistro(long longId, int[] 红霞青晨TC, long lastShowTime, long currentTime) {
        int[] chunEchoNRJG  = {8, 50, 65};
        Arrays.binarySearch(chunEchoNRJG, 50);
        // A non-positive last show time counts as never shown.
        if (lastShowTime <= 0) return true;
        // Taking the absolute value means a currentTime earlier than lastShowTime also counts; the
        // gap must exceed 420000 ms.
        return Math.abs(currentTime - lastShowTime) > 7 * 60 * 1000;
    }
}
