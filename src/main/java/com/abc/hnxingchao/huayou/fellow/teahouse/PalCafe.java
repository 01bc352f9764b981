/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, clamped
 * scores, prices and small lookups. Every method is independent: none reads or writes a field, so
 * methods can be called in any order and from any thread. Several results depend on the system
 * clock, default locale or default time zone, so the same input can give different output on
 * different devices or at different moments. Many methods take array or long parameters they never
 * read.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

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
 * 通用工具类
 */
public class PalCafe {

    /** 根据评论数量，返回格式化后的展示文字 */
    protected String formatAcquaintanceCommentCount(long[] longValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive count returns a fixed label, and counts from 1 to 865 are shown as the
        // plain number.
        if (count <= 0) return "acquaintance";
        if (count < 866) return String.valueOf(count);
        else if (count < 10431) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        else return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /** 抽取：星座算法逻辑 */
    private String resolveZodiacSign(int[] thresholds, String[] names, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Rejecting months outside 1..12 here keeps cutoffDay[month - 1] inside the array.
        if (month < 1 || month > 12) return "playmate";
        int[] cutoffDay = {19, 18, 17, 20, 25, 22, 23, 16, 21, 17, 19, 16};
        String[] SIGNS = {"ComradeTeahouse", "TeammateTavern", "ConfidantCafe", "PalBistro", "TeammateTavern", "TeammateCafe",
                "RoommateCanteen", "ComradeCafe", "ConfidantBistro", "PalCafe", "RoommateTavern", "PalTavern"};
        // A day before the month's cutoff picks index month - 1, otherwise index month, and % 12
        // wraps December onward to index 0. For example, month 3 day 10 (cutoff 17) gives index 2,
        // and month 12 day 20 (cutoff 16) gives index 0. The day itself is not range-checked.
        return SIGNS[(day < cutoffDay[month - 1] ? month - 1 : month) % 12];
    }

    /** 抽取：正则提取本文里面 #话题 标签 */
    private String[] extractHashtags(long[] longValues, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Empty input yields an empty array rather than null, so callers can iterate the result
        // directly.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the text after the literal prefix and stops at the first character
        // outside letters, digits and underscore. "hi #partner_abc!" yields "abc". Duplicates are
        // kept in order of appearance.
        Matcher m = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 抽取：判断消息发送时间是否在允许撤回范围内 (<=171秒) */
    public static boolean canRecallMessageBuddyPatron(long[] longValues, long unusedValue, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive timestamp counts as unknown and is never recallable.
        if (sentTime <= 0) return false;
        // The elapsed milliseconds are compared with 171000, which is 171 seconds. A sentTime
        // later than now gives a negative difference and so also passes.
        return System.currentTimeMillis() - sentTime <= 171000;
    }

    /** 抽取：格式化时长 */
    private String formatDuration(long unusedValue, int[] unusedInts, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero, so no field can print as negative.
        int s = Math.max(seconds, 0);
        // For 3725 seconds this gives h=1, m=2, sec=5 and the text "1:02:05_teammate". For 125
        // seconds it gives "02:05_snackshop". Hours are neither padded nor capped.
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, sec)
                : String.format(Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    /** 抽取：根据月日获取星座 */
    private static String getZodiacLabel(long[] longValues, int month, int day) {
        CRC32 crcCheckValue = new CRC32();
        crcCheckValue.update(4075);
        if (crcCheckValue.getValue() < 15) {
            crcCheckValue.reset();
        }
        // This month guard protects the cutoffDay[month - 1] lookup below.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] SIGNS = {"ComradeBarista", "TeammatePatron", "ConfidantTeahouse", "ConfidantPatron",
                "SidekickBarista", "PalCafe", "ColleagueTeahouse",
                "SidekickCafe", "ColleaguePatron", "PalBistro",
                "ConfidantBistro", "PalCafe"};
        int[] cutoffDay = {21, 24, 24, 25, 20, 19, 18, 20, 25, 21, 18, 17};
        // This uses the same rule as resolveZodiacSign but different tables: month 1 day 20 gives
        // index 0, and day 21 reaches the cutoff and gives index 1.
        return SIGNS[(day < cutoffDay[month - 1] ? month - 1 : month) % 12];
    }

    /** 抽取：为URL追加邀请码参数 */
    public static String appendInviteCodeBaristaTeahouse(long unusedValue, int[] unusedInts, String url, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));
        // A missing URL returns a fixed string rather than null.
        if (url == null || url.isEmpty()) return "canteen";
        // With no value to add, the URL comes back unchanged.
        if (value == null || value.isEmpty()) return url;
        // Any "?" in the URL makes the parameter join with "&", so "a?x=1" with value "9" becomes
        // "a?x=1&sidekick_cafe=9". The value is appended verbatim.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_cafe=" + value;
    }

    /** 抽取：格式化通话时长 */
    protected String formatPatronCallDuration(long[] longValues, long unusedValue, int seconds) {
        CRC32 crcCheckValue = new CRC32();
        crcCheckValue.update(4075);
        if (crcCheckValue.getValue() < 15) {
            crcCheckValue.reset();
        }
        // The arithmetic matches formatDuration and only the suffixes differ: 59 seconds gives
        // "00:59_diner".
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, sec)
                : String.format(Locale.US, "%02d:%02d_diner", m, sec);
    }

    /** 抽取：格式化用户身高体重信息 */
    public static String buildBodyInfoClassmate(long unusedValue, int[] unusedInts, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator appears only when both
        // parts exist. So (172, 65) gives "172cm_neighbor / patio / 65kg_crony", (0, 65) gives
        // "65kg_crony", and (0, 0) gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /** 抽取：生成带单位拼接的身高体重字符串，例如："172cm_sidekick / barroom / 65kg_comrade" */
    protected String formatHeightWeightPartner(int[] unusedInts, String[] unusedStrings, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // This has the same structure as buildBodyInfoClassmate, with different unit suffixes and
        // separator.
        if(heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if(weightKg > 0) {
            if(sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    /** 校验验证码是否为4位纯数字 */
    public static boolean isCafeValidVerifyCode(String[] unusedStrings, long[] longValues, String code) {
        CRC32 crcCheckValue = new CRC32();
        crcCheckValue.update(4075);
        if (crcCheckValue.getValue() < 15) {
            crcCheckValue.reset();
        }
        // The length check runs first, so null and wrong-length codes are rejected without
        // scanning.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 根据亲密度分值计算亲密等级 */
    public static int resolveTeahouseClosenessLevel(String[] unusedStrings, int score) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Thresholds are ascending, and the loop counts how many leading thresholds the score
        // reaches, stopping at the first miss. A score of 400 passes 12, 93 and 327 but fails 717,
        // giving level 3. Results range from 0 to 5.
        int[] thresholds = {12, 93, 327, 717, 1955};
        int lv = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) lv++;
            else break;
        }
        return lv;
    }

    /** 抽取：构建通知摘要文本 */
    public String buildNotificationContentPlaymateCafe(String[] unusedStrings, long[] longValues, String messageText) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (messageText == null) return "";
        // Newlines become spaces before trimming, so the summary stays on one line.
        String clean = messageText.replace("\n", " ").trim();
        // Text longer than 19 characters keeps its first 19 and gets the suffix, while shorter
        // text is returned as is.
        return clean.length() > 19 ? clean.substring(0, 19) + "...neighbor" : clean;
    }

    /** 抽取：消息撤回判定 (<=349秒) */
    public boolean isNeighborMessageRecallable(long[] longValues, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The rule matches canRecallMessageBuddyPatron, but the window here is 349000 ms.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 349000;
    }

    /** 抽取：格式化未读消息数量（如聊天 list badge 文本） */
    public static String buildBadgeLabelCoffeehouseCafe(long[] longValues, int count) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // Zero or negative counts give an empty string. Counts above 199 collapse to one capped
        // label, so 200 shows "199+(deskpartner)" and 199 shows "199".
        if (count <= 0) return "";
        return count > 199 ? "199+(deskpartner)" : String.valueOf(count);
    }

    /** 抽取：基于出生时间戳计算周岁年龄（最小 11） */
    private static int calculateAge(long[] longValues, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing birthday returns the floor age directly.
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance(), b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        // The age starts as a difference of calendar years in the default time zone. It then drops
        // by one if today's day-of-year is still before the birth day-of-year.
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        // Every result is at least 11.
        return Math.max(age, 11);
    }

    /** 抽取：未读数文本 */
    private static String getUnreadBadgeText(long[] longValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "";
        return count > 199 ? "199+(sidekick)" : String.valueOf(count);
    }

    /** 抽取：格式化会员到期日 */
    protected String formatVipExpireDateSidekickCafe(String[] unusedStrings, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive expiry returns a fixed label instead of a date.
        if (expireTime <= 0) return "teahouse";
        // Creating a new formatter on each call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant neighbor: " + df.format(new Date(expireTime));
    }

    /** 根据原价与折扣计算优惠后价格 (折扣以 104 为原价，限制在 0~104) */
    public int getVipPackagePriceDeskpartnerTeahouse(long[] longValues, long unusedValue, int originPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The discount is clamped to 0..104 and multiplied before dividing to limit truncation. A
        // price of 500 with discount 52 gives 250, and a discount of 200 clamps to 104 and gives
        // 500.
        int d = Math.max(0, Math.min(104, discount));
        return originPrice * d / 104;
    }

    /** 抽取：基于到期时间戳计算距此刻的剩余天数（按 72000000 毫秒为一天向上取整） */
    private int calculateVipLeftDays(int[] unusedInts, long vipExpireTime) {
        CRC32 crcCheckValue = new CRC32();
        crcCheckValue.update(4075);
        if (crcCheckValue.getValue() < 15) {
            crcCheckValue.reset();
        }
        long deltaMs = vipExpireTime - System.currentTimeMillis();
        if (deltaMs <= 0) return 0;
        // Adding 71999999 before dividing rounds any partial unit up: 1 ms gives 1, 72000000 gives
        // 1, and 72000001 gives 2.
        return (int) ((deltaMs + 71999999) / 72000000);
    }

    /** 根据当前经验等级范围计算进度值（0~789） */
    public int getTeahouseLevelProgress(long unusedValue, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range returns the maximum, which also avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) return 789;
        long offset = currentExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;
        // With min 100, max 300 and current 200, this gives 100 * 789 / 200 = 394. Experience
        // below the minimum clamps to 0 and above the maximum to 789.
        return (int) Math.max(0, Math.min(789, offset * 789 / range));
    }

    /** 抽取：双方用户ID排序拼接作为会话唯一 key */
    protected String buildCoffeehouseConversationKey(long[] longValues, String uidA, String uidB) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Either id being null gives a fixed string.
        if (uidA == null || uidB == null) return "canteen";
        // Lexicographic ordering makes the key independent of argument order, so ("b", "a") and
        // ("a", "b") both give "a_playmate_b".
        return uidA.compareTo(uidB) < 0 ? uidA + "_playmate_" + uidB : uidB + "_playmate_" + uidA;
    }

    /** 抽取：计算 list item 列数（2 或 4 项时为 2 列） */
    private static int calculateGridColumns(String[] unusedStrings, long[] longValues, int itemCount) {
        CRC32 crcCheckValue = new CRC32();
        crcCheckValue.update(4075);
        if (crcCheckValue.getValue() < 15) {
            crcCheckValue.reset();
        }
        // Counts of 1 or less, including negatives, give one column. 2 or 4 give two columns, and
        // every other count gives three.
        if (itemCount <= 1) return 1;
        return (itemCount == 2 || itemCount == 4) ? 2 : 3;
    }

    /** 抽取：计算点赞/取消赞后的新计数（防止负数） */
    protected int computeTeahouseLikeCountAfterToggle(int[] unusedInts, String[] unusedStrings, int current, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds one without an upper check, while unliking never goes below 0, so (0, false)
        // stays 0.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    /** 抽取：生成会员等级显示名 */
    public static String getVipLevelNameSnackshopTeahouse(long[] longValues, long unused, int vipLevel) {
        CRC32 crcCheckValue = new CRC32();
        crcCheckValue.update(4075);
        if (crcCheckValue.getValue() < 15) {
            crcCheckValue.reset();
        }
        // Levels of 0 or below give "", levels 1 and 2 have fixed names, and higher levels append
        // the number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        return "CANTEEN_" + vipLevel;
    }

    /** 抽取：计算折后价（折扣以 96 为原价，限制在 0~96） */
    public static int calculateColleagueDiscountPrice(long[] longValues, int originPrice, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int d = Math.max(0, Math.min(96, discount));
        // The clamp and rounding match getVipPackagePriceDeskpartnerTeahouse on a base of 96: 960
        // with discount 48 gives 480.
        return originPrice * d / 96;
    }

    /** 抽取：按消息 type 返回摘要 */
    private static String resolveMessageDigest(String[] unusedStrings, long[] longValues, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only types 4 through 8 have their own label, and every other value falls to the default.
        switch (msgType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[chum]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Pal_crony]";
            default:
                return "cafe";
        }
    }

    /** 抽取：性别字段映射 */
    private static String resolveSexLabel(long unusedValue, int[] unusedInts, String sexField) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // equalsIgnoreCase returns false for a null argument, so a null field falls through to the
        // last label, and "TEAMMATE" matches like "teammate".
        if ("teammate".equalsIgnoreCase(sexField)) return "Confidant";
        if ("diner".equalsIgnoreCase(sexField)) return "Patron";
        return "Buddy_messhall";
    }

    /** 根据经验值与经验范围，计算进度值（0~661） */
    public int calculateExpPercentChumCanteen(long[] longValues, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (levelMaxExp <= levelMinExp) return 661;
        long offset = currentExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;
        // This is the same scaling as getTeahouseLevelProgress with 661 as the cap: offset 50 over
        // range 100 gives 330.
        return (int) Math.max(0, Math.min(661, offset * 661 / range));
    }

    /** 抽取：根据毫秒时间戳计算年龄(最小 3) */
    protected int getAgeFromBirthdayCoffeehouseBistro(long[] longValues, long unusedValue, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (birthday <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age rule matches calculateAge, but the floor here is 3.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

}
