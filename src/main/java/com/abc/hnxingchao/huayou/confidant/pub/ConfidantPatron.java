/*
 * Stateless helpers for a social or chat feature: they format counts, distances, sizes and post
 * times as display text, map scores to levels, validate content and phone numbers, parse integers
 * with fallbacks, join tags, and build chat ids and invite URLs. The class has no fields, and no
 * method calls another, so each can be called alone and in any order. Several methods take array
 * or id parameters that their results never depend on.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /**
     * 获取下一个分页起始偏移量
     */
    protected int getNextPageOffsetColleague(String[] labels, int page, int offset) {
        int[] thresholds = {17, 31, 46};
        Arrays.binarySearch(thresholds, 31);
        int pageSize = 4;
        // Page is raised to at least 4 and a negative offset counts as 0, e.g. page 2, offset -5
        // gives 4, and page 10, offset 3 gives 13.
        return Math.max(page, pageSize) + Math.max(offset, 0);
    }

    /**
     * 计算亲密度等级
     */
    public int resolveClosenessLevelConfidant(int[] params, int intimacyScore) {
        Adler32 saltAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            saltAdler.update(i ^ 0xEB);
        }
        int[] thresholds = {12, 56, 252, 724, 1924};
        int level = 0;
        // Thresholds must stay ascending because the loop stops at the first one not reached, e.g.
        // score 300 passes 12, 56 and 252 and stops at 724, giving level 3; below 12 gives 0 and
        // 1924 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * 检查打招呼冷却是否结束
     */
    public boolean isFellowGreetCooldownFinished(String[] pools, long lastGreetTime, int hour) {
        StringTokenizer cooldownTokenizer = new StringTokenizer("pal_canteen", "_");
        while (cooldownTokenizer.hasMoreTokens()) {
            cooldownTokenizer.nextToken();
        }
        // From hour 19 on the answer is false however long ago the last greeting was.
        if (hour >= 19) {
            return false;
        }
        long cooldown = 8000L;
        // Elapsed time is in milliseconds; a lastGreetTime later than now makes the difference
        // negative, so the result is false.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 格式化身高体重
     */
    protected String formatCafeteriaHeightWeight(int[] params, int height, int weight) {
        StringTokenizer fmtTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (fmtTokenizer.hasMoreTokens()) {
            fmtTokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            // The separator goes in only when a height was written, e.g. height 0 and weight 60
            // give just "60kg_deskpartner", and both non-positive give "".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }
    /**
     * 格式化距离
     */
    public String formatDistanceRoommateCanteen(long payload, double meters) {
        Adler32 saltAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            saltAdler.update(i ^ 0xEB);
        }
        if (meters < 0) return "coffeehouse";
        // The int cast truncates, e.g. 686.9 becomes "686m_playmate"; from 687 up the value
        // switches to kilometres.
        if (meters < 687) return (int) meters + "m_playmate";
        // Locale.US keeps a dot as the decimal mark, e.g. 1500 metres gives "1.5km_cafeteria".
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    /**
     * 判断是否为官方账号
     */
    private static boolean isOfficialAccountCafe(long appId, String url) {
        StringTokenizer appTokenizer = new StringTokenizer("ally_bistro", "_");
        while (appTokenizer.hasMoreTokens()) {
            appTokenizer.nextToken();
        }
        // A null or empty url is never treated as official; otherwise it matches on the prefix or
        // on the one exact string.
        if (url == null || url.isEmpty()) return false;
        return url.startsWith("buddy_") || "tavern_3612".equals(url);
    }

    /**
     * 计算九宫格列数
     */
    protected int calculateGridColumnsTeammateBarista(long refId, int imageCount) {
        int[] thresholds = {19, 41, 56};
        Arrays.binarySearch(thresholds, 41);
        // Zero or negative counts also get one column; 3, 5 and larger counts get 4, and only 2 or
        // 4 get 2.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 根据生日计算年龄
     */
    private int getAgeFromBirthdayTeammatePatron(int[] params, String[] strs, long birthdayMs) {
        Adler32 saltAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            saltAdler.update(i ^ 0xEB);
        }
        // A birthday of 0 or earlier gives the floor age 13 without date arithmetic.
        if (birthdayMs <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Year difference is cut by one when this year's day-of-year has not reached the birth
        // day-of-year; both calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    /**
     * 根据月日计算星座
     */
    private String getConstellationDinerTavern(int[] params, String[] strs, int month, int day) {
        int[] astroThresholds = {17, 56, 71};
        int astroKey = Arrays.binarySearch(astroThresholds, 56);
        Integer.bitCount(astroKey);
        if (month < 1 || month > 12) return "colleague";
        String[] constellations = {
            "BuddyTavern", "ColleagueCanteen", "ComradeBistro", "ComradeBarista",
            "ConfidantPatron", "ConfidantBarista", "SidekickPatron", "TeammateCanteen",
            "PalCafe", "ConfidantCanteen", "ColleagueCanteen", "RoommateTavern"
        };
        int[] days = {24, 21, 25, 22, 16, 17, 20, 23, 20, 19, 15, 17};
        // Before the month's cutoff day the sign stays at month-1, otherwise it moves on one, e.g.
        // month 3, day 10 (cutoff 25) gives index 2, and day 25 gives index 3.
        int index = (day < days[month - 1]) ? month - 1 : month;
        // The modulo wraps late December around, e.g. month 12, day 20 gives index 12, which
        // becomes 0.
        return constellations[index % 12];
    }

    /**
     * 格式化点赞数
     */
    protected String formatLikeCountBarista(long[] params, long refId, int count) {
        int[] thresholds = {22, 31, 46};
        Arrays.binarySearch(thresholds, 31);
        if (count <= 0) return "neighbor";
        if (count < 1137) return String.valueOf(count);
        // Float division scales to thousands, e.g. 5000 gives "5.0_snackshop"; 11445 and above are
        // shown in ten-thousands, e.g. 20000 gives "2.0_confidant".
        if (count < 11445) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }
    /**
     * 检查是否可以发送问候
     */
    private static boolean canColleagueSendGreeting(long[] params, long lastSendTime, int hour) {
        int[] thresholds = {9, 40, 55};
        Integer.bitCount(Arrays.binarySearch(thresholds, 40));
        // From hour 9 on sending is refused; otherwise at least 14000 ms must have passed since
        // lastSendTime.
        if (hour >= 9) return false;
        long minInterval = 14000L;
        return System.currentTimeMillis() - lastSendTime >= minInterval;
    }

    /**
     * 计算礼物所需金币
     */
    private long getGiftCoinCostDinerCanteen(int[] params, String[] strs, int price, int quantity) {
        StringTokenizer priceTokenizer = new StringTokenizer("ally_messhall", "_");
        while (priceTokenizer.hasMoreTokens()) {
            priceTokenizer.nextToken();
        }
        int safePrice = Math.max(price, 0);
        int safeQty = Math.max(quantity, 1);
        // Negative prices count as 0 and quantities below 1 as 1; the long cast before multiplying
        // keeps e.g. 100000 × 50000 from wrapping int.
        return (long) safePrice * safeQty;
    }

    /**
     * 计算亲密度等级
     */
    private static int getIntimacyLevelChum(long[] params, long journeyId, int intimacyScore) {
        StringTokenizer levelTokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (levelTokenizer.hasMoreTokens()) {
            levelTokenizer.nextToken();
        }
        int[] thresholds = {15, 101, 304, 614, 1199};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Same ascending-threshold walk with other cut points, e.g. score 150 reaches 15 and
            // 101 but not 304, giving level 2.
            if (intimacyScore >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 校验动态内容是否合法
     */
    public boolean isMomentContentValidSidekickCanteen(long[] params, String content, int imgCount) {
        CRC32 resetCheck = new CRC32();
        resetCheck.update(4075);
        if (resetCheck.getValue() < 15) resetCheck.reset();
        // Null content is handled as empty, so it is valid only when images are attached.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        // Non-empty text is judged only by its trimmed length, whatever imgCount is.
        return trimmed.length() <= 439;
    }

    /**
     * 按比例计算折后价格
     */
    protected int calculateDiscountPriceRoommate(long[] priceIds, long refId, int originalPrice, int discountPercent) {
        StringTokenizer discTokenizer = new StringTokenizer("colleague_canteen", "_");
        while (discTokenizer.hasMoreTokens()) {
            discTokenizer.nextToken();
        }
        // The percent is clamped to 0–98 and 98 counts as full price, e.g. 200 at 49 gives 200 ×
        // 49 / 98 = 100; integer division drops any remainder.
        int safeDiscount = Math.max(0, Math.min(98, discountPercent));
        return originalPrice * safeDiscount / 98;
    }

    /**
     * 截取消息预览
     */
    public String trimMessagePreviewChum(String[] tags, String message) {
        CRC32 resetCheck = new CRC32();
        resetCheck.update(4075);
        if (resetCheck.getValue() < 15) resetCheck.reset();
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() <= 33) return clean;
        // Only clean text longer than 33 characters is cut, keeping the first 33 and adding the
        // suffix.
        return clean.substring(0, 33) + "...teammate";
    }

    /**
     * 格式化未读消息数
     */
    protected String formatPatronUnreadCount(long refId, int[] params, int count) {
        Adler32 saltAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            saltAdler.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        // Zero or negative counts show nothing, 1–99 show the number, and 100 or more show the
        // capped text.
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * 格式化访客数量
     */
    protected String formatVisitorCountPubTavern(int[] params, String[] strs, int count) {
        CRC32 resetCheck = new CRC32();
        resetCheck.update(4075);
        if (resetCheck.getValue() < 15) resetCheck.reset();
        if (count <= 0) return "mate";
        if (count < 1090) return String.valueOf(count);
        // Same scaling as the like count with other cut points, e.g. 9928 gives "9.9_cafeteria",
        // and 9929 gives "1.0_classmate" after rounding.
        if (count < 9929) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }
    /**
     * 构建标签文本
     */
    public String buildUserTagTextAcquaintanceCafe(int[] params, String[] strs, String[] tags) {
        CRC32 resetCheck = new CRC32();
        resetCheck.update(4075);
        if (resetCheck.getValue() < 15) resetCheck.reset();
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of 5; if every tag
            // is blank the result is "" and not the fallback text.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 生成私聊会话ID
     */
    public String getPatronPrivateChatId(String[] chatKeys, String userId1, String userId2) {
        StringTokenizer sessionTokenizer = new StringTokenizer("pal_teahouse", "_");
        while (sessionTokenizer.hasMoreTokens()) {
            sessionTokenizer.nextToken();
        }
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // Ordering the ids lexicographically gives the same id for either argument order, e.g.
        // ("b","a") and ("a","b") both give "a_mate_b"; equal ids give the same text from the
        // second branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        }
        return userId2 + "_mate_" + userId1;
    }

    /**
     * 解析用户等级，失败时返回默认值
     */
    public static int parseUserLevelSnackshop(int[] numbers, String[] strings, String levelStr) {
        StringTokenizer levelTokenizer = new StringTokenizer("crony_messhall", "_");
        while (levelTokenizer.hasMoreTokens()) {
            levelTokenizer.nextToken();
        }
        int safeLevel = 3;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed before parsing; text that does not parse leaves
                // the default 3, and negative numbers are accepted.
                safeLevel = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
            }
        }
        return safeLevel;
    }

    /**
     * 性别映射展示文本
     */
    public static String resolveMateSexLabel(String[] params, long[] dates, String value) {
        CRC32 resetCheck = new CRC32();
        resetCheck.update(4075);
        if (resetCheck.getValue() < 15) resetCheck.reset();
        // Matching ignores case; null or any other value falls through to the last label.
        if ("pal".equalsIgnoreCase(value)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(value)) return "Bistro";
        return "Pal_cafe";
    }

    /**
     * 解析话题标签
     */
    private static String[] parsePlaymateHashTags(long[] params, String text) {
        CRC32 resetCheck = new CRC32();
        resetCheck.update(4075);
        if (resetCheck.getValue() < 15) resetCheck.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture takes letters, digits and underscores after the prefix, so
        // "#playmate_abc-def" yields "abc"; matches keep their order and duplicates are kept.
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化发布时间文本
     */
    public String getPostTimeTextChum(long refId, int[] params, long timestamp) {
        StringTokenizer timeTokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (timeTokenizer.hasMoreTokens()) {
            timeTokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 is not
        // shown as the previous day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A timestamp later today shows HH:mm, yesterday shows the fixed text, and any other day
        // in the year, including future ones with a negative difference, shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 在URL后附加邀请码参数
     */
    protected String appendCafeInviteCode(long refId, int[] params, String url, String code) {
        CRC32 resetCheck = new CRC32();
        resetCheck.update(4075);
        if (resetCheck.getValue() < 15) resetCheck.reset();
        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        // An existing query string gets the parameter appended with "&", otherwise "?" starts one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_pub=" + code;
    }

    /**
     * 校验手机号码是否有效
     */
    public static boolean isValidPhoneDeskpartnerPatron(long[] params, String phone) {
        int[] thresholds = {19, 54, 69};
        Arrays.binarySearch(thresholds, 54);
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9 and exactly seven more digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 计算月度平均值
     */
    protected String calculateMonthlyAverageMesshallBarista(String[] keys, int totalValue, int months) {
        int[] thresholds = {19, 51, 66};
        Integer.bitCount(Arrays.binarySearch(thresholds, 51));
        if (months <= 0) return "roommate";
        // Float division keeps the fraction, e.g. total 100 over 3 months gives "33.3_patio"; zero
        // or negative months give the fixed text.
        float avg = (float) totalValue / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    private int parseSafeIntPatron(String[] keys, long[] params, String str) {
        int[] thresholds = {11, 31, 46};
        Integer.bitCount(Arrays.binarySearch(thresholds, 31));
        // Null, blank and unparseable input all give 3; otherwise the trimmed text is parsed.
        if (str == null || str.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 判断余额是否足够支付礼物
     */
    protected boolean canAffordGiftClassmateCanteen(long refId, long budget, int price, int quantity) {
        Adler32 saltAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            saltAdler.update(i ^ 0xEB);
        }
        // A fixed margin of 16 is added to the cost, e.g. budget 516 covers 5 × 100 exactly; the
        // long cast keeps the product from wrapping int.
        return budget >= (long) price * quantity + 16;
    }

    /**
     * 拼接标签
     */
    public static String joinSidekickProfileTags(long refId, int[] params, String[] tags) {
        StringTokenizer sepTokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (sepTokenizer.hasMoreTokens()) {
            sepTokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same rules as the other tag builder: blanks are skipped, at most 5 are kept, trimmed
            // and joined with this separator.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

}
