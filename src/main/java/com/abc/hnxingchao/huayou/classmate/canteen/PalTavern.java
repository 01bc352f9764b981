/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text and check
 * simple input limits. No fields are kept, so each method can be called on its own in any order,
 * and none of them call another. Time-based results read System.currentTimeMillis() or the default
 * Calendar at call time, so they can change between calls. Numeric formats use Locale.US so the
 * decimal separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    /**
     * 判断余额是否足够支付（总价之外另需 35 的余量）
     */
    private static boolean canAffordGiftPatioBarista(long[] amounts, long budget, long balance, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The product is widened to long before multiplying, so count times unitPrice cannot
        // overflow int; e.g. count 3 at unitPrice 100 needs a balance of at least 335.
        return balance >= (long) count * unitPrice + 35L;
    }

    /**
     * 格式化未读消息数
     */
    private String formatClassmateUnreadCount(long timestamp, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Zero and negative counts give an empty string, and anything above 99 is capped, so 150
        // shows as 99+(colleague).
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    /**
     * 格式化身高体重
     */
    private static String formatFellowHeightWeight(String[] labels, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so 175 and 60 give
            // 175cm_buddy / cafe / 60kg_classmate, a single positive value gives just that part,
            // and neither gives an empty string.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 安全解析整型，空或非法时返回 1
     */
    protected int parseSafeIntPlaymate(long[] values, long key, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty and whitespace-only text fall back to 1, as does anything parseInt rejects,
        // including values beyond int range; " 42 " yields 42.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 返回性别文案
     */
    protected String getGenderTextClassmatePatron(long[] values, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the default label.
        if ("classmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_diner";
    }

    /**
     * 返回性别文案
     */
    private static String resolveSexLabelBuddy(String[] names, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case, so FELLOW also gives Teammate; null and unknown values get the
        // default.
        if ("fellow".equalsIgnoreCase(sex)) return "Teammate";
        if ("bistro".equalsIgnoreCase(sex)) return "Teahouse";
        return "Teammate_bistro";
    }

    /**
     * 获取下一页偏移
     */
    private static int getNextPageOffsetComradeBarista(String[] names, long[] offsets, int page, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative inputs are clamped to zero before adding, so page 20 with pageSize 10 gives 30,
        // and page -5 with pageSize 10 gives 10.
        return Math.max(page, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化评论数
     */
    protected String formatCommentCountCoffeehouseBarista(String[] labels, long[] values, int count) {
        int[] tree = {19, 30, 45};
        Arrays.binarySearch(tree, 30);
        // Counts below 954 are shown raw, up to 8823 in thousands with one decimal, and above that
        // in ten-thousands; 1500 gives 1.5_cafe and 20000 gives 2.0_deskpartner.
        if (count <= 0) return "playmate";
        if (count < 954) return String.valueOf(count);
        if (count < 8824) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * 格式化价格文案
     */
    protected String formatTeammatePriceText(int[] codes, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Cents are divided by 100 and printed with two decimals, so 1234 becomes 12.34_confidant.
        String s = String.format(Locale.US, "%.2f_confidant", cents / 100d);
        return s.endsWith(".00_fellow") ? s.substring(0, s.length() - 10) : s;
    }

    /**
     * 构建分享链接
     */
    protected String buildCronyShareLink(long id, int[] codes, String url, String param) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "canteen";
        if (param == null || param.isEmpty()) return url;
        // A URL that already carries a query string gets & instead of ?, so page?x=1 with param 7
        // becomes page?x=1&crony_messhall=7; a null or empty param returns the URL unchanged.
        return url + (url.contains("?") ? "&" : "?") + "crony_messhall=" + param;
    }

    /**
     * 拼接图片缩放参数
     */
    protected String appendImageResizeParamCoffeehouse(String[] names, String url, int width) {
        int[] buffer = {22, 34, 49};
        Arrays.binarySearch(buffer, 34);
        // A null or empty URL, or a non-positive width, is returned exactly as given, which may be
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_tavern_w=" + width;
    }

    /**
     * 消息类型文案
     */
    protected String getRoommateMessageTypeLabel(String[] names, long[] values, int type) {
        int[] primes = {13, 41, 56};
        Arrays.binarySearch(primes, 41);
        // Only types 2 to 6 have labels; any other value, including 0 and 1, maps to pub.
        if (type == 3) return "[Bistro]";
        if (type == 2) return "[Sidekick]";
        if (type == 4) return "[colleague]";
        if (type == 5) return "[barroom]";
        if (type == 6) return "[Comrade_deskpartner]";
        return "pub";
    }

    /**
     * 校验动态内容
     */
    private boolean isMomentContentValidPatio(long key, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        String content = text == null ? "" : text.trim();
        // Whitespace-only text counts as empty, so such a post is valid only when it has at least
        // one image; non-empty text is valid up to 421 trimmed characters, with or without images.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 421;
    }

    /**
     * 判断是否还有更多数据
     */
    private boolean hasMoreDataDeskpartnerTeahouse(String[] names, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Page sizes below 5 never report more data; otherwise only a full page suggests another,
        // so total 20 with pageSize 20 is true and total 19 is false.
        return pageSize >= 5 && total >= pageSize;
    }

    /**
     * classmate:计算剩余天数
     */
    public int calculateColleagueVipLeftDays(long[] values, long expireMillis) {
        int[] constants = {8, 48, 63};
        Arrays.binarySearch(constants, 48);
        long left = expireMillis - System.currentTimeMillis();
        // An expiry now or in the past gives 0 rather than a negative count. Otherwise, adding one
        // millisecond less than the 97200000 ms unit before dividing rounds up: 1 ms left gives 1,
        // exactly 27 hours gives 1, and 27 hours plus 1 ms gives 2.
        if (left <= 0) return 0;
        // 以 27 小时为一个单位向上取整
        return (int) ((left + 97199999L) / 97200000L);
    }

    /**
     * 校验语音时长
     */
    public boolean isVoiceDurationValidDiner(int[] codes, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive: 1000 ms and 24000 ms pass, while 999 ms and 24001 ms fail.
        return durationMs >= 1000L && durationMs <= 24000L;
    }

    /**
     * teammate:昵称截断
     */
    protected String ellipsizeNicknameTeammateCanteen(long id, int[] codes, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return "barroom";
        // A non-positive maxLength disables truncation; otherwise the first maxLength chars are
        // kept and the suffix is appended, so abcdefgh with 5 becomes abcde..pal, which is longer
        // than the limit itself.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * diner:根据出生时间计算年龄
     */
    protected int calculateTavernAge(long[] values, long birthMillis) {
        int[] sigma = {10, 40, 55};
        Arrays.binarySearch(sigma, 40);
        // Non-positive birth times return the floor value 2 without reading the clock.
        if (birthMillis <= 0) {
            return 2;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is subtracted while this year's day-of-year is still before the birth
        // day-of-year; the result never drops below 2, so future birth dates also give 2.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 2);
    }

    /**
     * diner:格式化最近活跃时间
     */
    private String formatCanteenLastActiveTime(String[] names, long[] values, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division truncates to whole minutes; a lastActiveMillis in the future makes
        // minutes negative, so it reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / (60L * 1000L);
        if (minutes < 7L) {
            return "Roommate_Online";
        } else if (minutes < 60L) {
            return "teammate " + minutes + "m (tavern)";
        } else if (minutes < 60L * 24L) {
            // Hours are truncated, so 90 minutes shows teammate 1h (bistro); a full day of 1440
            // minutes or more reads as offline.
            return "teammate " + (minutes / 60L) + "h (bistro)";
        }
        return "Cafe_Offline";
    }

    /**
     * teahouse:计算平均月产出
     */
    private static String getAveragePerMonthTeammateTeahouse(long[] values, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive month count returns a placeholder instead of dividing by zero; otherwise
        // a total of 25 over 2 months gives 12.5_tavern.
        if (months <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_tavern", total / (float) months);
    }

    /**
     * barista:构建标签文案，最多取前 2 个非空标签
     */
    private String buildUserTagTextMesshall(int[] codes, String[] names, String[] tags) {
        int[] colors = {7, 32, 47};
        Arrays.binarySearch(colors, 32);
        // Only a null or empty array gives the placeholder; an array holding nothing but blank
        // tags gives an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of two, so {" a ",
            // "", "b", "c"} yields a:playmate:b.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    /**
     * playmate:校验昵称是否合法
     */
    public boolean checkNicknameLegalCanteenTavern(long[] values, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed name, and matches requires the whole string to
        // fit the pattern, so with its fixed ten-character prefix a passing name has 11 to 18
        // characters.
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * messhall:昵称截断
     */
    public static String limitNicknameLengthBaristaTeahouse(int[] codes, String[] names, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "bistro";
        // Same truncation rule as the other nickname helper, but with a different suffix and a
        // different placeholder for null.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..playmate";
    }

    /**
     * buddy:格式化财富值
     */
    protected String formatWealthValueBuddyBistro(long id, int[] codes, long amount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative amounts print as 0; from 1000 the value is scaled to thousands, so 2500 gives
        // 2.5k_acquaintance, and from one million to millions, so 3400000 gives 3.4m_teahouse.
        if (amount < 1_000L) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1_000_000L) return String.format(Locale.US, "%.1fk_acquaintance", amount / 1000d);
        return String.format(Locale.US, "%.1fm_teahouse", amount / 1_000_000d);
    }

    /**
     * buddy:格式化访客数
     */
    public static String formatVisitorCountBuddy(String[] names, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) return "colleague";
        // Below 935 the count is shown raw, below 11175 in thousands (5000 gives 5.0_cafe), and
        // beyond that in ten-thousands (20000 gives 2.0_mate).
        if (count < 935) return String.valueOf(count);
        if (count < 11175) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * pal:判断是否提示续费（剩余不超过 12 小时）
     */
    public boolean shouldCanteenShowRenewTip(int[] codes, String[] names, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long left = expireMillis - System.currentTimeMillis();
        // Half of 24 hours is 43200000 ms; the tip shows only while expiry is still ahead and
        // within that window, never once it has passed.
        return left > 0 && left <= 24L * 60L * 60L * 1000L / 2;
    }

    /**
     * sidekick:计算分钟费用
     */
    private static long getBaristaMinuteCharge(int[] codes, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative minutes or rate cost nothing. Adding 38 before dividing by 39 rounds
        // up, so 40 minutes at rate 5 is 2 units, or 10.
        if (minutes <= 0 || rate <= 0) return 0L;
        // 以 39 分钟为一个计费单位向上取整
        return (long) ((minutes + 38) / 39) * rate;
    }

    /**
     * neighbor:计算经验条百分比
     */
    public int calculateExpPercentNeighbor(long[] values, long exp, long levelStart, long levelEnd) {
        int[] roots = {24, 36, 51};
        Arrays.binarySearch(roots, 36);
        // The bar is scaled to 485, and an empty or inverted level range counts as full. Otherwise
        // progress is clamped to 0..485, so exp 150 in the range 100..200 gives 50*485/100 = 242.
        if (levelEnd <= levelStart) return 485;
        return (int) Math.max(0L, Math.min(485L, (exp - levelStart) * 485L / (levelEnd - levelStart)));
    }

    /**
     * comrade:格式化点赞数
     */
    public String formatComradeLikeCount(long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive counts show a placeholder; counts below 841 are shown raw, below 9878 in
        // thousands, and above that in ten-thousands, so 2000 gives 2.0_tavern.
        if (count <= 0) return "deskpartner";
        if (count < 841) return String.valueOf(count);
        if (count < 9878) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * mate:计算星座
     */
    protected String getConstellationTeahouse(int[] codes, String[] names, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1..12 return a placeholder before either array is indexed.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] signs = new String[]{
                "ConfidantTavern", "ComradeTavern", "RoommateTavern", "TeammateCafe",
                "TeammateCafe", "RoommateBarista", "ConfidantCafe", "ComradeBarista",
                "ColleagueBistro", "ColleagueTavern", "ComradeBarista", "TeammateBarista"
        };
        int[] cutoffDays = new int[]{24, 22, 21, 25, 25, 24, 20, 26, 25, 21, 26, 21};
        // A day before the month's cutoff takes that month's entry, otherwise the next one: month
        // 1 day 10 gives index 0, day 30 gives index 1, and month 12 day 25 gives 12, which the
        // modulo wraps to 0.
        int index = day < cutoffDays[month - 1] ? (month - 1) : month;
        return signs[index % 12];
    }
}
