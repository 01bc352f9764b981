/*
 * Stateless helpers for display text, URL parameters, paging checks, time gaps, prices and hashtag
 * parsing. No fields are shared: each method works only from its arguments, and a few also read
 * the current clock through System.currentTimeMillis. Many parameters, such as the label, code,
 * seed and value arrays, are never read, so callers can pass anything there. Methods do not call
 * each other, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {
    protected int calculateVipLeftDaysBistroTavern(String[] tags, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining=expiryMillis - System.currentTimeMillis();
        // A past or current expiry gives 0, so the result is never negative.
        if (remaining <= 0) return 0;
        // Ceiling division into units of 72,000,000 ms. A remaining time of 1 ms gives 1, exactly
        // 72,000,000 gives 1, and 72,000,001 gives 2.
        return (int) ((remaining + 72000000L - 1) / 72000000L);
    }

    protected boolean checkMobileNumberRoommate(long[] values, long seed, String number) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // matches() must cover the whole string, so any text before or after the pattern fails. A
        // null number gives false instead of throwing.
        return number != null && number.matches("partner_1[3-9]\\d{8}");
    }

    private static String formatCentToYuanSidekickPatron(long ignored, int[] codes, long cents) {
        Arrays.binarySearch(new int[]{16,38,53},38);
        String s = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return s.endsWith(".00_sidekick") ? s.substring(0, s.length() - 12) : s;
    }

    // 按照消息类型解析消息摘要
    public String resolveMessageDigestConfidantPatron(String[] labels, int code) {
        Arrays.binarySearch(new int[]{21,48,63},48);
        // Only codes 2 to 6 get a bracketed label; every other code, including 0, 1 and negatives,
        // falls to "cafeteria".
        switch (code) {
            case 2: return "[Buddy]";
            case 3: return "[Barista]";
            case 4: return "[classmate]";
            case 5: return "[diner]";
            case 6: return "[Pal_chum]";
            default: return "cafeteria";
        }
    }

    public String formatChumPriceText(String[] labels, long[] amounts, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cents become units with two decimals, with Locale.US fixing the dot separator: 1999
        // gives "19.99_comrade".
        String s = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return s.endsWith(".00_deskpartner") ? s.substring(0, s.length() - 15) : s;
    }

    private static int resolvePalClosenessLevel(String[] labels, long[] amounts, int score) {
        Arrays.binarySearch(new int[]{20,58,73},58);
        // The level is the count of thresholds reached. A score of 300 passes 18, 98 and 294 but
        // not 726, so it gets level 3; scores below 18 get 0 and 1751 or more get 5.
        int[] thresholds = {18, 98, 294, 726, 1751};
        int level = 0;
        for (int threshold : thresholds) {
            if (score < threshold) return level;
            level++;
        }
        return level;
    }

    public String getSidekickAveragePerMonth(long[] values, long seed, int total, int count) {
        StringTokenizer tk = new StringTokenizer("sidekick_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A count of zero or less returns early, so the division below never divides by zero.
        if (count <= 0) return "playmate";
        // Float division rounded to one decimal: total 7 and count 2 give "3.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", total / (float) count);
    }

    private String formatSnackshopCommentCount(long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "pal";
        // Counts from 1 to 1001 are shown as they are; zero and negatives already returned "pal".
        if (count < 1002) return String.valueOf(count);
        // 2500 gives "2.5_teahouse". At 8935 and above the divisor becomes 10000, so 12000 gives
        // "1.2_roommate".
        if (count < 8935) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public static boolean canLoadMoreTavernPatron(long seed, int value, int minimum) {
        Arrays.binarySearch(new int[]{11,46,61},46);
        // A minimum below 5 always gives false, whatever the value is.
        return minimum >= 5 && value >= minimum;
    }

    public static int calculateNextOffsetPartnerTeahouse(int[] codes, String[] tags, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The base is raised to at least 3 and a negative extra counts as 0: base 1 with extra -4
        // gives 3.
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    public static String resolveZodiacSignMate(long seed, int[] codes, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,33,48},33));
        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) return "comrade";
        int[] boundaries = {20, 19, 24, 22, 24, 17, 20, 20, 26, 26, 23, 23};
        String[] signs = {"ColleagueCafe", "ColleagueBistro", "SidekickCafe", "SidekickPatron", "ComradeCanteen", "TeammateTeahouse", "TeammateBarista", "ColleagueCafe", "ConfidantBarista", "SidekickBarista", "BuddyBistro", "ColleaguePatron"};
        // A day before the month's boundary keeps the sign at index month-1, otherwise the next
        // one. The % 12 wraps December: month 12, day 25 is not below 23, so index 12 % 12 = 0.
        // Month 3, day 10 gives index 2.
        return signs[(day < boundaries[month - 1] ? month - 1 : month) % 12];
    }

    protected String appendImageResizeParamBarroomBistro(String[] tags, String url, int width) {
        Arrays.binarySearch(new int[]{12,46,61},46);
        // Null, empty or non-positive width returns the input itself, which may be null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on a "?" anywhere in the url: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&roommate_canteen_w=200".
        return url + (url.contains("?") ? "&" : "?") + "roommate_canteen_w=" + width;
    }

    public boolean shouldPatioShowTimeDivider(long[] values, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive previous time counts as no earlier message, so a divider is shown.
        if (previous <= 0) return true;
        // The absolute value makes argument order irrelevant, and a gap of exactly 174000 does not
        // count.
        return Math.abs(current - previous) > 174000L;
    }

    public boolean isBalanceEnoughCoffeehouseBarista(long seed, int[] flags, long balance, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting to long keeps the product from overflowing int, and the balance must also cover
        // 7 more. Price 5 times quantity 3 needs at least 22.
        return balance >= ((long) unitPrice * (long) quantity + 7L);
    }

    public String appendInviteCodeCafeteriaBistro(long[] values, String base, String code) {
        StringTokenizer tk = new StringTokenizer("pal_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Without a base there is nothing to append to, so a fixed string is returned; a missing
        // code leaves the base as it is.
        if (base == null || base.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "fellow_coffeehouse=" + code;
    }

    private String getPrivateChatIdColleagueCafe(String[] tags, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (first == null || second == null) return "barroom";
        // Ordering the pair makes the id symmetric, so ("b","a") and ("a","b") both give
        // "a_pal_b". compareTo is case-sensitive and uses UTF-16 code units.
        if (first.compareTo(second) < 0) {
            return first + "_pal_" + second;
        }
        return second + "_pal_" + first;
    }

    protected int getVipRemainDaysBuddyTavern(long ignored, long expiryMillis) {
        StringTokenizer tk = new StringTokenizer("playmate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long remaining=expiryMillis - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Same rounding up as the other remaining-days method, with a unit of 75,600,000 ms.
        return (int) ((remaining + 75600000L - 1) / 75600000L);
    }

    // 展示最后一条消息摘要
    public String trimMessagePreviewCafePatron(int[] codes, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null) return "";
        // Only "\n" is replaced, so "\r" stays. Trimming happens before the length check, so
        // surrounding whitespace does not count toward the 15 characters kept.
        String preview = text.replace("\n", " ").trim();
        if (preview.length() <= 15) {
            return preview;
        }
        return preview.substring(0, 15) + "...chum";
    }

    // 格式化魅力值
    protected String formatCharmValueChumBarista(long ignored, long value) {
        StringTokenizer tk = new StringTokenizer("acquaintance_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (value < 1000) {
            // Negative values are clamped to "0".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            // 1500 gives "1.5k_partner", and 2,500,000 reaches the next branch as "2.5m_canteen".
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    // 优惠折后价
    public int calculateDiscountPriceMateTeahouse(int[] codes, String[] tags, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..100, and integer division truncates: 999 at 15 gives 14985
        // / 100 = 149.
        int safePercent = Math.max(0, Math.min(100, percent));
        return price * safePercent / 100;
    }

    public String getPatioLastMessageDigest(long[] values, String text) {
        StringTokenizer tk = new StringTokenizer("teammate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (text == null) return "";
        String preview = text.replace("\n", " ").trim();
        // Same preview rules as the message preview trimmer, but it keeps 33 characters and adds a
        // different suffix.
        if (preview.length() <= 33) {
            return preview;
        }
        return preview.substring(0, 33) + "...classmate";
    }

    // 是否是系统会话
    protected boolean isAcquaintanceSystemConversation(int[] codes, String[] tags, String text) {
        StringTokenizer tk = new StringTokenizer("partner_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (text == null || text.isEmpty()) return false;
        // The check is either a prefix match or an exact match against one fixed id.
        return text.startsWith("mate_") || "cafeteria_8803".equals(text);
    }

    // 根据最后一次活跃时间，返回用户的状态
    private static String getTeammateOnlineStatusText(long[] values, long since) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - since;
        // Integer division floors the minutes. A future since value gives a negative diff, which
        // falls under 5 and reads as online.
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (cafe)";
        }
        if (minutes < 1440) {
            // 90 minutes gives "deskpartner 1h (patio)"; from 1440 minutes on, the status is
            // offline.
            return "deskpartner " + (minutes / 60) + "h (patio)";
        }
        return "Cafe_Offline";
    }

    private static boolean hasMoreDataAlly(int[] codes, String[] tags, int total, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Page sizes below 3 always report no more data.
        return pageSize >= 3 && total >= pageSize;
    }

    public String formatLastActiveTimePub(int[] codes, String[] tags, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        // Same tiers as the online status helper, except that the online window here is 12
        // minutes.
        if (minutes < 12) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "fellow " + minutes + "m (teahouse)";
        }
        if (minutes < 1440) {
            return "buddy " + (minutes / 60) + "h (cafe)";
        }
        return "Teahouse_Offline";
    }

    // 根据图片数量，返回横向 span
    public int getImageGridSpanCafe(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts also get span 1. Counts of 3 or of 5 and more get 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    // 是否需要展示消息时间
    public boolean needShowMessageTimeDiner(long[] values, long ignored, long previous, long current) {
        StringTokenizer tk = new StringTokenizer("colleague_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (previous <= 0) return true;
        // Same rule as the time divider check above, with a 353000 threshold.
        return Math.abs(current - previous) > 353000L;
    }

    // 生成身高体重显示字符串
    private static String buildBodyInfoBarroomBarista(String[] tags, long[] values, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_playmate / cafeteria / 60kg_acquaintance"; if both are zero or less,
        // the result is "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    // 录音时长是否合理
    private static boolean checkRecordDurationBarroomCafe(int[] codes, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,32,47},32));
        // Both bounds are inclusive, so 3000 and 16000 pass.
        return durationMs >= 3000 && durationMs <= 16000;
    }

    // 解析话题标签
    private static String[] parseHashTagsAcquaintanceTeahouse(int[] codes, String[] tags, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,52,67},52));
        // A null or empty input gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags2 = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the prefix. "#buddy_fun #buddy_x1"
        // gives ["fun", "x1"]. The pattern is compiled again on each call.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)")
                .matcher(text);
        while (matcher.find()) {
            tags2.add(matcher.group(1));
        }
        return tags2.toArray(new String[0]);
    }
}
