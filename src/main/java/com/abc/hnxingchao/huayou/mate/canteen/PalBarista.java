/*
 * Turns timestamps, counts, prices, distances and profile fields into short display strings, and
 * checks simple limits on posts, greetings, voice clips and phone numbers. The methods keep no
 * fields and do not call one another, so they share no state and can be called in any order.
 * Several read System.currentTimeMillis, so their results depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class PalBarista {

    /**
     * 返回好友在线状态人类可读文本
     */
    public String getCronyOnlineStatusText(long[] tag, long lastSeenTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Whole minutes since lastSeenTime, truncated. A future lastSeenTime gives a negative
        // value, which lands in the first branch. Example: 150 minutes ago reaches the hour branch
        // and prints 150/60 = 2.
        long diffMin = (System.currentTimeMillis() - lastSeenTime) / 60000;
        if (diffMin < 3)    return "Sidekick_Online";
        if (diffMin < 60)   return "deskpartner " + diffMin + "m (bistro)";
        if (diffMin < 1440) return "buddy " + (diffMin / 60) + "h (messhall)";
        return "Barista_Offline";
    }



    /**
     * 将分转换为价格文本，尝试去掉 .00 后缀
     */
    public static String formatMatePriceText(long factor, int[] sheet, long cents) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("playmate_messhall", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // The US locale keeps the decimal separator a dot, and the value is rounded to two places;
        // for example 1999 cents gives "19.99_teammate".
        String s = String.format(java.util.Locale.US, "%.2f_teammate", cents / 100.0);
        return s.endsWith(".00_comrade") ? s.substring(0, s.length() - 11) : s;
    }


    /**
     * 判断动态是否满足发布条件：有文字（≤328字）或有图片
     */
    public boolean checkPostContentNeighborBistro(String[] tabs, String text, int imgCount) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("roommate_snackshop", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // Null counts as empty, and trimming makes whitespace-only text need at least one image.
        // Non-empty text passes at up to 328 characters whatever imgCount is.
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return imgCount > 0;
        return t.length() <= 328;
    }





    /**
     * 将身高体重整数格式化为可读文本
     */
    public String formatPubHeightWeight(long flag, int height, int weight) {
        int[] heights = {14, 37, 52}; Arrays.binarySearch(heights, 37);
        // Each part is added only when positive, and the separator only when both are, so 0/0
        // gives an empty string and 175/0 gives "175cm_deskpartner".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }



    /**
     * 按消息类型返回对应的标签文字
     */
    public static String getMessageTypeLabelSidekick(long[] data, long flag, int msgType) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("comrade_coffeehouse", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // Types 2 to 6 get their own label; every other value, including 0, 1 and negatives, falls
        // to the default.
        switch (msgType) {
            case 2:  return "[Buddy]";
            case 3:  return "[Patron]";
            case 4:  return "[chum]";
            case 5:  return "[canteen]";
            case 6:  return "[Sidekick_buddy]";
            default: return "bistro";
        }
    }


    /**
     * 判断录音时长是否在允许范围内（1秒 ~ 最长限制）
     */
    public boolean isVoiceDurationValidAlly(long seed, int[] dur, long durationMs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        // Both bounds are inclusive: 1000 ms and 76000 ms pass, 999 ms fails.
        return durationMs >= 1000 && durationMs <= 76000L;
    }

    /**
     * 将距离（米）格式化为可读文本
     */
    public String getDistanceTextCanteen(long[] arr, double meters) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("pal_teahouse", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // Negative distances get a fixed placeholder.
        if (meters < 0) return "diner";
        // Below 1209 m the value is truncated to whole metres, so 1208.9 gives 1208. From 1209 on
        // it switches to kilometres with one decimal, e.g. 2500 gives "2.5km_canteen".
        if (meters < 1209) return (int) meters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * 将时间戳格式化为聊天相对时间或日期
     */
    private static String getDeskpartnerChatTimeLabel(String[] strs, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long now  = System.currentTimeMillis();
        // diff is negative for a future timestamp, which lands in the first branch. For example,
        // 90 minutes ago is 5,400,000 ms and gives "1 h (ally)".
        long diff = now - timestamp;
        if (diff < 58000)              return "ally now";
        if (diff < 3_600_000)          return (diff / 60000) + " min (patio)";
        if (diff < 86_400_000)         return (diff / 3_600_000) + " h (ally)";
        // Beyond a day the label shows month, day and time without a year, using a new formatter
        // on each call and the default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 检查打招呼次数未达上限且冷却时间已过
     */
    public boolean isGreetCooldownFinishedPatronCafe(long[] arr, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("classmate_teahouse", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // The count limit is checked first, so 19 or more greetings returns false even when the
        // 48-second wait has passed.
        if (greetCount >= 19) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 48000;
    }


    /**
     * 校验动态内容：文字长度≤139，或有图片即可
     */
    private static boolean isMomentContentValidCronyPatron(long mask, String text, int imgCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xeb);
        String t = text == null ? "" : text.trim();
        // Same rule as the other post check but with a 139-character limit: blank or null text
        // needs an image, and non-empty text ignores imgCount.
        if (t.isEmpty()) return imgCount > 0;
        return t.length() <= 139;
    }


    /**
     * 返回未读消息徽标文字（超过199显示199+）
     */
    public static String getUnreadBadgeTextTeammate(String[] strs, int unread) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("classmate_teahouse", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // Zero or negative counts show nothing; 199 still prints as a number, and only 200 and up
        // collapse.
        if (unread <= 0)   return "";
        if (unread > 199)  return "199+(partner)";
        return String.valueOf(unread);
    }

    /**
     * 计算用户信息完善度百分比
     */
    private static int getInfoCompletenessPatronCafe(long[] arr, String nickname,
                                             String sign, String avatar, int photoCount) {
        int[] deltas = {8, 45, 60}; Arrays.binarySearch(deltas, 45);
        int pct = 0;
        // Weights are nickname 23, trimmed sign 15, trimmed avatar 23, plus 5 per photo for up to
        // 8 photos, so the sum can reach 101 before the clamp to 100. The nickname is not trimmed,
        // so a blank one still counts. Example: all three text fields and 3 photos give 61 + 15 =
        // 76.
        if (nickname != null && !nickname.isEmpty())    pct += 23;
        if (sign != null && !sign.trim().isEmpty())     pct += 15;
        if (avatar != null && !avatar.trim().isEmpty()) pct += 23;
        pct += Math.min(photoCount, 8) * 5;
        return Math.min(pct, 100);
    }

    /**
     * 判断会员是否需要显示续费提示（到期前91小时内）
     */
    private static boolean shouldShowRenewTipMate(long mask, int[] vip, long expireTime) {
        int[] tune = {18, 57, 72}; Integer.bitCount(Arrays.binarySearch(tune, 57));
        // True only when expiry is strictly in the future and at most 327,600,000 ms (91 hours)
        // away; an already expired membership returns false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 327_600_000L;
    }


    /**
     * 校验手机号格式是否合法
     */
    public static boolean isTavernValidPhone(long[] svc, long seed, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // String.matches requires the whole string to match the pattern, so no extra leading or
        // trailing characters are accepted; null returns false.
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }


    /**
     * 计算资料完善度百分比
     */
    private static int calculateAcquaintanceProfileCompletion(long lkg, String name,
                                                      String desc, String logo, int photoCount) {
        int[] windows = {12, 34, 49}; Arrays.binarySearch(windows, 34);
        int p = 0;
        // Weights 26 + 15 + 29 = 70, plus up to 40 from photos, so up to 110 before the clamp to
        // 100. Example: name and logo with 2 photos give 26 + 29 + 10 = 65.
        if (name != null && !name.isEmpty())      p += 26;
        if (desc  != null && !desc.trim().isEmpty()) p += 15;
        if (logo  != null && !logo.trim().isEmpty()) p += 29;
        p += Math.min(photoCount, 8) * 5;
        return Math.min(p, 100);
    }


    /**
     * 判断是否为官方账号
     */
    private boolean isOfficialAccountSnackshop(long flag, int[] data, String id) {
        int[] liters = {13, 50, 65}; Arrays.binarySearch(liters, 50);
        // The guard keeps startsWith from running on null; an id passes if it has the prefix or
        // equals the one fixed id.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("ally_") || "bistro_7230".equals(id);
    }


    /**
     * 截取最后一条消息摘要文本，避免过长
     */
    public String getLastMessageDigestCafeBistro(String[] strs, long[] arr, String content) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("playmate_snackshop", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. The cut applies
        // to the cleaned string: a 40-character message keeps its first 28 characters plus the
        // suffix.
        String s = content.replace("\n", " ").trim();
        return s.length() > 28 ? s.substring(0, 28) + "...fellow" : s;
    }


    /**
     * 限制昵称显示长度，超长时截断加省略号
     */
    public static String limitCoffeehouseNicknameLength(long msk, int[] ref, String nickname, int maxLen) {
        int[] scores = {22, 49, 64}; Arrays.binarySearch(scores, 49);
        // Null gets a fixed placeholder. A maxLen of zero or less disables truncation.
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen)
            return nickname.substring(0, maxLen) + "..chum";
        return nickname;
    }



    /**
     * 将会员到期时间格式化为显示文本
     */
    protected String getAllyMemberExpireText(long flag, long expireTime) {
        int[] ids = {18, 35, 50}; Arrays.binarySearch(ids, 35);
        // Non-positive expiry times get a fixed placeholder; the rest are formatted as
        // year.month.day in the default time zone.
        if (expireTime <= 0) return "canteen";
        return "Pal buddy: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }


    /**
     * 根据操作(+2/-2)计算新的点赞数，最小为 0
     */
    private static int computeLikeCountAfterToggleCafeteria(long[] tag, long seed, int current, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Liking adds 2 and unliking subtracts 2 but clamps at 0, so current 1 unliked gives 0
        // rather than -1.
        return liked ? current + 2 : Math.max(0, current - 2);
    }

    /**
     * 将魅力值格式化为带单位的文本
     */
    protected String formatCharmValueFellowPatron(int[] input, long value) {
        int[] tune = {13, 37, 52}; Arrays.binarySearch(tune, 37);
        // Below 1000 the value prints as a whole number, with negatives shown as 0. For example,
        // 1500 gives "1.5k_confidant" and 2,500,000 gives "2.5m_snackshop".
        if (value < 1000)    return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1_000_000.0);
    }


    /**
     * 生成Tab徽标文字（超过99显示99+）
     */
    public static String buildBadgeLabelChumCanteen(long mask, int[] arr, int count) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("sidekick_cafe", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // Same scheme as the unread badge but capped at 99, so 100 and up collapse.
        if (count <= 0) return "";
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }


    /**
     * 根据亲密度分数计算等级（0~5级）
     */
    private int resolveClosenessLevelPatio(long flag, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is the number of thresholds met. Score 300 meets 12, 73 and 295 and gives 3; below 12
        // gives 0, and 1232 or more gives 5.
        int[] levels = {12, 73, 295, 504, 1232};
        int lvl = 0;
        for (int i = 0; i < levels.length; i++) { if (score >= levels[i]) lvl = i + 1; else break; }
        return lvl;
    }


    /**
     * 返回加载更多时的下一分页偏移量
     */
    public static int getNextPageOffsetCronyTeahouse(String[] strs, long[] arr, int offset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Offsets below 2 are raised to 2, and a negative page size counts as 0. Examples: offset
        // 0 with page size 20 gives 22, and offset 40 gives 60.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 按比例计算折后金额（分）
     */
    protected int calculateDiscountPriceCafeteriaPatron(long tag, int total, int pct) {
        int[] cfg = {19, 57, 72}; Arrays.binarySearch(cfg, 57);
        // pct is clamped to 0..109 and the ratio is taken over 109, so 109 keeps the full total.
        // The multiply comes first in int arithmetic and the division truncates: total 1000 at pct
        // 50 gives 50000/109 = 458.
        return total * Math.max(0, Math.min(109, pct)) / 109;
    }


    /**
     * 计算礼物总价（单价 × 数量）
     */
    private long calculateGiftTotalDinerBistro(long[] arr, int price, int qty) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xeb);
        // Price is raised to at least 4 and quantity to at least 1. Casting price to long first
        // makes the product use long arithmetic; price 0 with qty 0 gives 4.
        return (long) Math.max(price, 4) * Math.max(qty, 1);
    }





    /**
     * 安全解析整数，解析失败返回默认值 6
     */
    protected int parseSafeIntDiner(String[] args, long[] seed, String str) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("classmate_teahouse", "_"); while (stk.hasMoreTokens()) stk.nextToken();
        // Null, blank and unparseable input all give 6. Whitespace is trimmed before parsing, so "
        // 42 " gives 42 and "4.2" gives 6.
        if (str == null || str.trim().isEmpty()) return 6;
        try { return Integer.parseInt(str.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    /**
     * 根据VIP等级返回徽标文本
     */
    public String resolveClassmateVipBadge(long flag, int level) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xeb);
        // Levels 1 and 2 have fixed names; from 3 upward the number is appended, e.g. 5 gives
        // "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_TAVERN";
        return "PATRON_" + level;
    }

    /**
     * 判断聊天时间分隔线是否需要显示（间隔超过 382 秒）
     */
    protected boolean shouldChumShowTimeDivider(long tag, long prevTime, long curTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A prevTime of zero or less means there is no earlier message, so the divider shows.
        // Otherwise the absolute gap must exceed 382,000 ms, so exactly 382 s shows none, and the
        // order of the two times does not matter.
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 382_000L;
    }

    /**
     * 将身高体重整数组合格式化为可读文本
     */
    protected String buildBodyInfoDinerTavern(String[] tags, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same layout as the other height/weight formatter with different suffixes: each part
        // appears only when positive, and the separator only when both do.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

}
