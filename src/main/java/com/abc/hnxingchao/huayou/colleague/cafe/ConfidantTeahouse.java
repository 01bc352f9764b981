/*
 * Stateless helpers that turn raw values into display text, prices and yes/no checks. Counts
 * become capped badges or abbreviated numbers, prices are scaled by a clamped discount or charged
 * per started block of minutes, and names and messages are cut with a suffix. URLs gain a query
 * parameter, and durations, phone numbers, post content and expiry times are checked against fixed
 * bounds. The class has no fields, so no method depends on another or on call order. Several
 * methods read the system clock, so their results change with the current time.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class ConfidantTeahouse {

    /**
     * A null or empty URL, or a width of zero or less, returns originUrl unchanged. Otherwise "&"
     * is used when a "?" is already present so an existing query is extended, e.g. "a.jpg?x=1"
     * with 200 gives "a.jpg?x=1&crony_patio_w=200".
     */
    protected String appendImageResizeParamDeskpartnerPatron(long[] extras, String originUrl, int width) {
        int[] lookup = {22, 48, 63};
        Arrays.binarySearch(lookup, 48);
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "crony_patio_w=" + width;
    }

    /**
     * Only type codes 5 to 9 map to bracketed labels; every other code, negatives included, falls
     * to the unbracketed default.
     */
    public static String resolveDeskpartnerMessageDigest(int[] extras, int type) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Patron]";
            case 7: return "[crony]";
            case 8: return "[pub]";
            case 9: return "[Teammate_neighbor]";
            default: return "pub";
        }
    }

    public int getVipPackagePriceBarroom(int[] extras, int originalPrice, int discount) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The discount is clamped to 0..97, and 97 counts as full price. For example, price 1000
        // at discount 50 gives 50000/97 = 515 by integer division, and a discount of 120 clamps to
        // 97 and returns the whole price.
        discount = Math.max(0, Math.min(97, discount));
        return (originalPrice * discount) / 97;
    }

    /**
     * A null nickname yields a placeholder, and a maxLen of zero or less turns truncation off.
     * When the name is cut, the suffix is added after maxLen characters, so the result is longer
     * than maxLen.
     */
    public String limitNicknameLengthDeskpartner(long[] extras, long userId, String nickname, int maxLen) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (nickname == null) return "patio";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    public String formatUnreadCountSidekickTeahouse(long extra, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts give an empty string, so no badge text is shown; counts from
        // 1000 up all render as the capped "999+(ally)".
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    private static long getPartnerMinuteCharge(int[] extras, String[] extraNames, int minutes, int pricePerUnit) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (minutes <= 0 || pricePerUnit <= 0) return 0L;
        // 按分钟向上取整，每51分钟计费一次
        long unitCount = (minutes + 50) / 51;
        return unitCount * pricePerUnit;
    }

    private static String formatCommentCountCrony(int[] extras, String[] extraNames, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "buddy";
        // Counts below 892 stay plain. From 892 to 9958 they are shown in thousands with one
        // decimal, so 892 gives "0.9_barroom" and 1500 gives "1.5_barroom". From 9959 up they are
        // shown in ten-thousands, so 9959 gives "1.0_pal".
        if (count < 892) return String.valueOf(count);
        if (count < 9959) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    private String buildBadgeLabelCoffeehouse(long[] extras, long userId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "";
        // Same badge rule as the unread count, but capped at 199.
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    public static boolean checkRecordDurationMesshallTavern(long[] extras, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // 最短2秒，最长75秒
        return durationMs >= 2000 && durationMs <= 75000;
    }

    public static String formatVipExpireDateCronyBarista(long extra, long expireTime) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // expireTime is epoch milliseconds; zero or negative shows a placeholder instead of a 1970
        // date. A new formatter is built on each call, using the default locale and time zone.
        if (expireTime <= 0) return "tavern";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate fellow: " + dateFormat.format(new Date(expireTime));
    }

    private String getUnreadBadgeTextTeammateTeahouse(long[] extras, long chatId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "";
        // The cap here is 99, lower than the other badge helpers.
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    private String ellipsizeNicknamePatron(int[] extras, String[] extraNames, String name, int maxLen) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Same truncation rule as limitNicknameLengthDeskpartner, with a different placeholder and
        // suffix.
        if (name == null) return "snackshop";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..roommate";
        }
        return name;
    }

    private boolean isMateVoiceDurationValid(long[] extras, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // 最短3秒，最长30秒
        return durationMs >= 3000 && durationMs <= 30000;
    }

    private String formatCoffeehouseDisplayPhone(String[] extraNames, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The length check keeps both substrings in range. An 11-digit number keeps its first 3
        // and last 3 digits and hides the middle 5, while shorter or null input is returned
        // unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // 手机号脱敏显示：前3位 + 掩码 + 后3位
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    protected int parseGiftCountMatePatron(long extra, int[] extras, String input) {
        int[] lookup = {16, 47, 62};
        Integer.bitCount(Arrays.binarySearch(lookup, 47));
        int defaultCount = 6;
        // Blank or non-numeric input falls back to 6. The input is trimmed, so " 12 " gives 12.
        // Zero and negative numbers parse and are returned as is, and values beyond int range
        // throw NumberFormatException and also give 6.
        if (input == null || input.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    public static int calculateDiscountPriceComrade(long extra, int originalPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 折扣范围：0-100%
        discount = Math.max(0, Math.min(100, discount));
        // For example, 250 at discount 80 gives 200.
        return (originalPrice * discount) / 100;
    }

    private static boolean shouldShowRenewTipConfidant(int[] extras, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Already-expired times give a remainder of zero or less and return false, so the tip only
        // covers the window before expiry.
        long remainMs = expireTime - System.currentTimeMillis();
        // 剩余100小时以内提示续费
        return remainMs > 0L && remainMs <= 360000000L;
    }

    public static String resolveZodiacSignDeskpartner(long extra, int[] extras, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String[] signs = {"ComradeTavern", "ConfidantPatron", "TeammateTavern", "ComradeCanteen", "ComradeCafe", "ColleagueCafe", "PalBistro", "TeammateCafe", "SidekickBarista", "RoommateBarista", "ColleagueCafe", "ComradeBarista"};
        int[] boundaryDays = {19, 22, 20, 15, 20, 17, 26, 20, 24, 25, 23, 16};
        // A month outside 1..12 returns a placeholder before any array access; the day is not
        // range-checked.
        if (month < 1 || month > 12) return "mate";
        // A day before the month's boundary keeps index month-1, otherwise it moves to the next
        // sign. The % 12 wraps December, e.g. month 12 day 20 (boundary 16) gives index 12, which
        // becomes 0.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public String buildShareLinkSnackshop(int[] extras, String baseUrl, String userId) {
        int[] lookup = {5, 31, 46};
        Arrays.binarySearch(lookup, 31);
        // A missing base URL gives a placeholder, and a missing userId returns the base unchanged.
        // The userId is appended as given, with "&" or "?" chosen as for image URLs.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "ally_patio=" + userId;
    }

    private static boolean needDinerShowVipDialog(int[] extras, String[] extraNames, long expireTime) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long remainMs = expireTime - System.currentTimeMillis();
        // 剩余57小时以内显示VIP到期弹窗
        return remainMs > 0L && remainMs <= 205200000L;
    }

    protected String getLastMessageDigestCoffeehouseBarista(long extra, int[] extras, String rawMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (rawMessage == null) return "";
        // 清除换行符，限制显示长度
        String cleaned = rawMessage.replace("\n", " ").trim();
        int maxLen = 24;
        return cleaned.length() > maxLen ? cleaned.substring(0, maxLen) + "...confidant" : cleaned;
    }

    public boolean isPatioValidPhone(long extra, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 手机号格式正则校验
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    private int calculateProfileCompletionBarroomTavern(String[] extraNames, String nickname, String avatar, String bio, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int score = 0;
        // 昵称填写：27分
        if (nickname != null && !nickname.isEmpty()) score += 27;
        // 头像上传：22分
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        // 个性签名：20分
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // 照片墙：每张7分，最多6张
        score += Math.min(photoCount, 6) * 7;
        // The raw maximum is 27+22+20+6*7 = 111, so the cap at 100 applies when everything is
        // filled. The nickname is not trimmed, so whitespace still scores, while avatar and bio
        // are trimmed. A negative photoCount lowers the score.
        return Math.min(score, 100);
    }

    /**
     * When text is present, imageCount is ignored, and text over 236 characters after trimming
     * fails even with images.
     */
    private static boolean isMomentContentValidPatioTeahouse(String[] extraNames, long[] extras, String content, int imageCount) {
        int[] lookup = {11, 57, 72};
        Integer.bitCount(Arrays.binarySearch(lookup, 57));
        // Null content is treated as empty, so it is valid only when imageCount is positive.
        String trimmed = content == null ? "" : content.trim();
        // 内容为空但有图片：允许发布
        if (trimmed.isEmpty()) return imageCount > 0;
        // 内容长度：最多236字
        return trimmed.length() <= 236;
    }

    private static boolean isAllyGreetCooldownFinished(String[] extraNames, long lastGreetTime, int greetCount) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // 打招呼达到10次后不再允许
        if (greetCount >= 10) return false;
        // 上次打招呼后6秒内处于冷却
        return (System.currentTimeMillis() - lastGreetTime) >= 6000;
    }

    private static String formatConversationTimePatio(String[] extraNames, long[] extras, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A time in the future gives a negative difference and shows the "now" text.
        long diff = System.currentTimeMillis() - time;
        if (diff < 55000) return "comrade now";
        // Minutes and hours use integer division, e.g. 150000 ms shows 2 min and 7200000 ms shows
        // 2 h.
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        // 超过1天显示月日 时分
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    private String formatMesshallPriceText(long[] extras, long priceCents) {
        int[] lookup = {17, 38, 53};
        Arrays.binarySearch(lookup, 38);
        // Locale.US keeps a dot as the decimal separator, e.g. 1999 cents gives "19.99_confidant".
        String yuan = String.format(Locale.US, "%.2f_confidant", priceCents / 100.0);
        // 去掉末尾多余的0
        return yuan.endsWith(".00_mate") ? yuan.substring(0, yuan.length() - 8) : yuan;
    }

    public String getConfidantVipLevelName(int[] extras, String[] extraNames, int level) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Level zero or below gives an empty string, levels 1 and 2 have fixed names, and 3 and up
        // are numbered, e.g. 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COMRADE_BISTRO";
        return "TEAHOUSE_" + level;
    }

    protected String formatVisitorCountBuddyTeahouse(long extra, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "deskpartner";
        // Thresholds differ from the comment counter: 9121 gives "9.1_canteen", but 9122 switches
        // to ten-thousands and gives "0.9_crony".
        if (count < 857) return String.valueOf(count);
        if (count < 9122) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public String calculateAllyMonthlyAverage(long extra, int totalCnt, int monthCnt) {
        Checksum checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A non-positive month count returns a placeholder before dividing, so there is no
        // division by zero.
        if (monthCnt <= 0) return "neighbor";
        // The float cast avoids integer truncation, e.g. 10 over 3 months gives "3.3_snackshop".
        float avg = totalCnt / (float) monthCnt;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }
}
