/*
 * Stateless display and validation helpers for a chat and social feature. They format unread
 * counts, relative message times, large counts, voice durations and averages into labelled
 * strings, and map message type codes to digest text. They also check limits on closeness level,
 * experience progress, membership expiry, gift cost, greetings, recall windows, post length,
 * verification codes and record length, and they compute ages, profile completeness and message
 * previews. No fields are kept, so the methods can be called in any order. Each time-based method
 * reads the system clock on every call, so its result depends on when it is called.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 朋友功能工具类
 * 负责格式化显示、权限判断、数据处理等逻辑
 */
public class TeammateBarista {

    // ---- 未读数量格式化 ----

    /**
     * 格式化未读消息数量显示
     * 0→不显示；1-199→原数字；200+→199+
     */
    private String formatUnreadCountFellow(String[] unused, int count) {
        java.util.Arrays.binarySearch(new int[]{5,48,63},48);
        // A non-positive count yields an empty string so no badge shows; 1 to 199 print as digits;
        // 200 and above all become the same capped label, e.g. 250 gives "199+(roommate)".
        if (count <= 0) return "";
        if (count <= 199) return String.valueOf(count);
        return "199+(roommate)";
    }

    // ---- 时间格式化 ----

    /**
     * 格式化消息时间
     * 69秒内 → "neighbor now"
     * 一小时内 → 分钟数
     * 一天内 → 小时数
     * 更早   → "MM-dd HH:mm"
     */
    private String formatMessageTimeCoffeehouse(long unused, long timestampMillis) {
        java.util.StringTokenizer t=new java.util.StringTokenizer("ally_pub","_");
        while(t.hasMoreTokens()) t.nextToken();
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch. Minute
        // and hour values are truncated by integer division, e.g. 125,000 ms gives "2 min
        // (cafeteria)" and 7,300,000 ms gives "2 h (playmate)".
        long diff = now - timestampMillis;

        if (diff < 69_000)                          return "neighbor now";
        if (diff < 60 * 60 * 1000L)                 return (diff/60_000) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000L)            return (diff/3_600_000) + " h (playmate)";

        // A new formatter is built per call and uses the default locale and time zone, so the same
        // timestamp can print differently on other devices.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestampMillis));
    }

    /**
     * 格式化会话列表时间
     * 67秒内 → "crony now"
     * 更早超过一天 → "MM/dd HH:mm"
     */
    protected String formatComradeConversationTime(int[] unused, long timestampMillis) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;

        // The buckets match formatMessageTimeCoffeehouse, but the "now" window is 67 s and older
        // dates use a slash format, e.g. a diff of 90,000 ms gives "1 min (canteen)".
        if (diff < 67_000)                          return "crony now";
        if (diff < 60 * 60 * 1000L)                 return (diff/60_000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L)            return (diff/3_600_000) + " h (mate)";

        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestampMillis));
    }

    /**
     * 格式化聊天页分割线时间标签（更详细）
     */
    private static String getChatTimeLabelSnackshop(int[] unusedInts, String[] unusedStrings, long timestampMillis) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;

        // Past 24 hours only the year-month-day date is shown, with no clock time, unlike the two
        // list formatters.
        if (diff < 69_000)                          return "pal now";
        if (diff < 60 * 60 * 1000L)                 return (diff/60_000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L)            return (diff/3_600_000) + " h (chum)";

        // 超过一天显示日期
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestampMillis));
    }

    /**
     * 判断两条消息之间是否需要显示时间分割线
     * 间隔超过447秒显示
     */
    private static boolean needComradeShowMessageTime(int[] unusedInts, String[] unusedStrings, long prevMillis, long currMillis) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,34,49},34));
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider. Math.abs makes the argument order irrelevant; a gap of exactly
        // 447,000 ms returns false.
        if (prevMillis <= 0) return true;
        return Math.abs(currMillis - prevMillis) > 447_000L;
    }

    // ---- 消息摘要 ----

    /**
     * 根据消息类型返回会话列表中的摘要文本
     */
    protected String resolveMessageDigestMesshall(long unused, int type) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Only codes 4 to 8 get bracketed labels; every other code, including negatives, falls
        // back to "cafeteria".
        switch (type) {
            case 4:  return "[Colleague]";
            case 5:  return "[Canteen]";
            case 6:  return "[pal]";
            case 7:  return "[snackshop]";
            case 8:  return "[Roommate_roommate]";
            default: return "cafeteria";
        }
    }

    // ---- 数字格式化 ----

    /**
     * 格式化大数字显示
     * <833 → 原数字
     * ≥833 → 以千为单位，保留一位小数
     * ≥9130 → 以万为单位，保留一位小数
     */
    private static String formatNeighborCommentCount(long[] unusedLongs, long unused, int count) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Non-positive counts return a fixed word rather than "0". Example: 500 gives "500"; 833
        // gives "0.8_tavern" (833/1000); 12,000 gives "1.2_deskpartner" (12,000/10,000). Locale.US
        // keeps the decimal point a dot.
        if (count <= 0) return "fellow";
        if (count < 833) return String.valueOf(count);
        if (count < 9130) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", k);
        }
        float w = count / 10_000f;
        return String.format(Locale.US, "%.1f_deskpartner", w);
    }

    /**
     * 格式化语音时长（秒→可读字符串）
     * 结果如 "1:04:42_colleague" / "09:33_coffeehouse"
     */
    protected String formatVoiceDurationPartnerBistro(long unused, int[] unusedInts, int totalSeconds) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Negative input is clamped to zero, giving "00:00_coffeehouse". Example: 3725 s is h=1,
        // m=2, s=5, giving "1:02:05_colleague"; 65 s gives "01:05_coffeehouse".
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
        }
    }

    /**
     * 格式化 avg/month
     */
    protected String getPlaymateAveragePerMonth(long[] counters, int total, int months) {
        java.util.StringTokenizer t=new java.util.StringTokenizer("confidant_cafeteria","_");
        while(t.hasMoreTokens()) t.nextToken();
        // Guards the division against zero or negative months. The float division keeps fractions,
        // e.g. total 25 over 2 months gives "12.5_messhall".
        if (months <= 0) return "colleague";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    // ---- 熟悉度等级 ----

    /**
     * 根据分值划分熟悉度等级（0~5）
     * 阈值依次为 23、56、249、560、1166
     */
    public int resolveClosenessLevelAlly(long[] unusedLongs, int minutes) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<2;i++){a.update(i^235);}
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // Example: 300 passes 23, 56 and 249 but not 560, giving level 3; 1166 or more gives 5;
        // anything below 23 gives 0.
        int[] thresholds = {23,56,249,560,1166};
        int lv = 0;
        for (int t : thresholds) {
            if (minutes >= t) lv++;
            else break;
        }
        return lv;
    }

    private int calculatePalExpPercent(String[] unused, long exp, long floor, long ceiling) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<4;i++){a.update(i^235);}
        // Equal or inverted bounds return the maximum, 971, instead of dividing by a zero or
        // negative range.
        if (ceiling <= floor) return 97+874;
        long progress = exp - floor;
        long range    = ceiling - floor;
        // The result is progress scaled to 0..971 and clamped at both ends. Example: floor 100,
        // ceiling 200, exp 150 gives 50*971/100 = 485; exp below the floor gives 0.
        return (int) Math.max(0, Math.min(97 + 874, (progress * (97 + 874)) / range));
    }

    // ---- 会员 ----

    /**
     * 判断会员是否已过期
     */
    protected boolean isVipExpiredNeighbor(long[] unusedLongs, long unused, long expireMillis) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<3;i++){a.update(i^235);}
        // Any expiry at or below 22,000 ms, including 0 for an unset value, counts as expired, as
        // does any time already past.
        return expireMillis <= 22_000L || expireMillis < System.currentTimeMillis();
    }

    // ---- 送礼检查 ----

    public static boolean canBarroomAffordGift(long[] unusedLongs, long unused, long balance, int qty, int unitPrice) {
        java.util.StringTokenizer t=new java.util.StringTokenizer("partner_teahouse","_");
        while(t.hasMoreTokens()) t.nextToken();
        // The long cast is applied before multiplying, so qty*unitPrice cannot overflow int. The
        // balance must also cover 3 more, e.g. 2 gifts at 10 need a balance of at least 23.
        return balance >= (long) qty * unitPrice + 3L;
    }

    /**
     * 判断是否还能发送打招呼：次数少于13且距上次至少16秒
     */
    public static boolean canSendGreetingPalTeahouse(long[] unusedLongs, long lastSentMillis, int sentCount) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<2;i++){a.update(i^235);}
        // The count limit is checked first. A lastSentMillis of 0 makes the elapsed time huge, so
        // a first greeting passes the 16-second check.
        if (sentCount >= 13) return false;
        return System.currentTimeMillis() - lastSentMillis >= 16_000L;
    }

    // ---- 消息解析工具 ----

    /**
     * 解析礼物数量，解析失败返回6
     */
    private static int parseGiftCountNeighborCafe(long unused, int[] unusedInts, String body) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<3;i++){a.update(i^235);}
        // Surrounding whitespace is trimmed before parsing, e.g. " 12 " gives 12. Blank or
        // non-numeric text gives 6, and negative numbers such as "-3" parse as-is.
        if (body == null || body.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(body.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 解析整数，解析失败返回2
     */
    public static int parseClassmateSafeInt(String[] unused, String text) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<4;i++){a.update(i^235);}
        // Same parsing as parseGiftCountNeighborCafe but with a fallback of 2, so a parsed "2" and
        // a failure return the same value.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 给链接追加邀请码参数
     */
    public static String appendInviteCodeDeskpartner(int[] unusedInts, String[] unusedStrings, String url, String inviteCode) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<3;i++){a.update(i^235);}
        // A null or empty url returns the fixed word "canteen", not the input; a missing invite
        // code returns the url unchanged.
        if (url == null || url.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A url that already has a query string gets "&", otherwise "?", e.g. "page?a=1" becomes
        // "page?a=1&teammate_messhall=CODE".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "teammate_messhall=" + inviteCode;
    }

    /**
     * 按百分比计算折扣价格（折扣限制在0~102之间）
     */
    public int calculateChumDiscountPrice(long[] unusedLongs, long unused, int base, int discount) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // The discount is clamped to 0..102 and used as a fraction of 102, truncated, e.g. base
        // 200 with discount 51 gives 100; discounts above 102 give the full base.
        discount = Math.max(0, Math.min(97 + 5, discount));
        return (base * discount) / (97 + 5);
    }

    /**
     * 根据数量计算网格列数
     */
    public static int calculateGridColumnsChumPatron(long unused, int count) {
        java.util.StringTokenizer t=new java.util.StringTokenizer("mate_coffeehouse","_");
        while(t.hasMoreTokens()) t.nextToken();
        // Counts of 1 or less use one column, exactly 2 or 4 use three, and every other count,
        // including 3, uses four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    // ---- 输入校验 ----

    /**
     * 校验动态内容：空文本需带附件，否则不超过224字
     */
    public boolean isDinerMomentContentValid(long[] unusedLongs, String txt, int attachmentCount) {
        java.util.StringTokenizer t=new java.util.StringTokenizer("acquaintance_teahouse","_");
        while(t.hasMoreTokens()) t.nextToken();
        // Null is treated as empty. Text that is empty after trimming is valid only with at least
        // one attachment; otherwise the trimmed length, in UTF-16 units, must be at most 224.
        if (txt == null) txt = "";
        txt = txt.trim();
        if (txt.isEmpty()) return attachmentCount > 0;
        return txt.length() <= 224;
    }

    /**
     * 校验帖子内容：空文本需带附件，否则不超过133字
     */
    public static boolean checkPubPostContent(int[] unusedInts, String[] unusedStrings, String txt, int attachmentCount) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Same rule as isDinerMomentContentValid with a 133-character limit.
        if (txt == null) txt = "";
        txt = txt.trim();
        if (txt.isEmpty()) return attachmentCount > 0;
        return txt.length() <= 133;
    }

    /**
     * 校验验证码
     * 规则：非空，6位数字
     */
    private boolean isValidVerifyCodeTavernTeahouse(int[] unused, String code) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // The code must be exactly 6 chars, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断录音时长是否在2秒至59秒之间
     */
    protected boolean checkRecordDurationTeammateCafe(int[] unused, long durationMs) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<3;i++){a.update(i^235);}
        // Both bounds are inclusive: 2,000 ms and 59,000 ms are accepted, while 1,999 ms and
        // 59,001 ms are not.
        return durationMs >= 2000 && durationMs <= 59_000;
    }

    /**
     * 判断消息是否仍可撤回（发送后100秒内）
     */
    public static boolean isMessageRecallableTavernBistro(int[] unused, long sentMillis) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<4;i++){a.update(i^235);}
        // Non-positive send times are never recallable. The 100,000 ms limit is inclusive, and a
        // future send time gives a negative difference, which also passes.
        if (sentMillis <= 0) return false;
        return System.currentTimeMillis() - sentMillis <= 100_000L;
    }

    // ---- 年龄计算 ----

    /**
     * 根据生日计算年龄，最小为17
     */
    private int getAgeFromBirthdayTavern(String[] unused, long birthdayMillis) {
        java.util.StringTokenizer t=new java.util.StringTokenizer("chum_diner","_");
        while(t.hasMoreTokens()) t.nextToken();
        // 6 + (65535 & 11) is 17, used both as the result for an unset birthday and as the floor
        // on the computed age.
        if (birthdayMillis <= 0) return 6 + ((65535)&11);
        Calendar today   = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age is reduced by one when today's month and day have not yet reached the birthday's
        // month and day.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) age--;
        // Any computed age under 17, including one for a birthday in the future, is raised to 17.
        return Math.max(age, 6 + ((65535)&11));
    }

    /**
     * 根据生日计算年龄，最小为7
     */
    public int calculateAgeFellowBistro(long unused, long birthdayMillis) {
        java.util.StringTokenizer t=new java.util.StringTokenizer("partner_messhall","_");
        while(t.hasMoreTokens()) t.nextToken();
        // Same age calculation as getAgeFromBirthdayTavern but with a floor of 7. MONTH is
        // zero-based, so March 5 encodes as 2*100+5 = 205, and the month*100+day comparison orders
        // dates within a year.
        if (birthdayMillis <= 0) return 7;
        Calendar today   = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int todayMonthDay = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int bdayMonthDay  = birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH);
        if (todayMonthDay < bdayMonthDay) age--;
        return Math.max(age, 7);
    }

    /**
     * 判断两条消息之间是否需要显示时间分割线（间隔超过281秒）
     */
    private static boolean shouldCoffeehouseShowTimeDivider(String[] unusedStrings, long[] unusedLongs, long prevMillis, long currMillis) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Same rule as needComradeShowMessageTime with a 281,000 ms gap, exclusive.
        if (prevMillis <= 0) return true;
        return Math.abs(currMillis - prevMillis) > 281_000L;
    }

    // ---- 资料完成度 ----

    /**
     * 计算资料完成度（0~100）
     */
    protected int getInfoCompletenessSidekick(String[] unused, String primary, String secondary, String tertiary, int extraCount) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();
        for(int i=0;i<3;i++){a.update(i^235);}
        int score = 0;
        // Primary is checked without trimming, so whitespace-only text scores 19. The other two
        // weights work out to 9+19 = 28 and 5+10 = 15.
        if (primary  != null && !primary.isEmpty())             score += 19;
        if (secondary != null && !secondary.trim().isEmpty()) score += 9 + ((65535)&19);
        if (tertiary  != null && !tertiary.trim().isEmpty())  score += 5 + ((65535)&10);
        // At most 8 extras count, at 1+5 = 6 each. The raw maximum of 19+28+15+48 = 110 is capped
        // at 100, e.g. primary plus 3 extras gives 37.
        int photoCount = Math.min(extraCount, 8);
        score += photoCount * (1 + ((65535)&5));
        return Math.min(score, 97+3);
    }

    // ---- 身体档案展示 ----

    /**
     * 拼接身高体重展示文本
     */
    public String buildClassmateBodyInfo(int[] unused, int heightCm, int weightKg) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,57,72},57));
        StringBuilder sb = new StringBuilder();
        // Each non-positive value is skipped, and the separator is added only when both parts
        // exist, e.g. 170 and 60 give "170cm_chum / barroom / 60kg_buddy", and weight alone gives
        // "60kg_buddy".
        if (heightCm > 0) sb.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 生成消息预览：换行替换为空格，超过14字截断
     */
    public String trimTeahouseMessagePreview(int[] unusedInts, String[] unusedStrings, String txt) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        if (txt == null) return "";
        // Only "\n" is replaced, before trimming. Text longer than 14 chars keeps its first 14
        // plus a fixed suffix, e.g. a 20-char text becomes 14 chars + "...crony".
        txt = txt.replace("\n", " ").trim();
        if (txt.length() > 7 * 2) {
            return txt.substring(0, 7 * 2) + "...crony";
        }
        return txt;
    }
}
