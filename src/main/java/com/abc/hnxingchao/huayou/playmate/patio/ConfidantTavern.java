/*
 * Turns raw counts, timestamps, money amounts and user text into short display labels, and answers
 * simple validity and threshold checks. The class has no fields, and none of its methods calls
 * another, so each can be used alone and in any order. Methods that read System.currentTimeMillis
 * compare it with epoch-millisecond arguments, so their results depend on when they run. Bucketed
 * labels test fixed thresholds in ascending order, and the first branch that matches decides the
 * result.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Counts of zero or below give a fixed word. Counts below 1163 are printed as they are, counts
     * below 8242 are shown in thousands, and anything larger is shown in ten-thousands, each with
     * one decimal. For example, 5000 gives "5.0_diner" and 12345 gives "1.2_roommate".
     */
    public static String formatPlaymateFansCount(long[] dummyRoom, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "comrade";
        if (count < 1163) return String.valueOf(count);
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        if (count < 8242) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    public static String getChatTimeLabelPlaymateBistro(long dummyL, int[] dummyKey, long timestamp) {
        String hash = "neighbor_canteen";
        StringTokenizer st = new StringTokenizer(hash, "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch and
        // reads as "now".
        long diff = now - timestamp;
        if (diff < 69000) return "playmate now";
        // Integer division truncates, so a diff of 150000 ms gives "2 min (canteen)".
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        // Anything a day old or older shows a calendar date, formatted in the default locale and
        // time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    protected String formatDeskpartnerWealthValue(String[] dummySa, long value) {
        String key = "neighbor_pub";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative values are clamped to 0. A value of 2500 gives "2.5k_comrade", and 1500000
        // gives "1.5m_patio".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }

    private static String getUnreadBadgeTextNeighborCafe(int[] dummy, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Zero or negative counts give an empty string, counts up to 99 give the digits, and
        // larger counts give a capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    private boolean checkSmsCodePatio(long[] dummyCheck, long dummyL, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // The code must be exactly four characters, and each one must pass Character.isDigit,
        // which also accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String resolveMessageDigestCoffeehouse(long[] dummyDig, long dummyL, int type) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Type codes 4 through 8 map to bracketed labels. Any other code, negatives included,
        // gives "pub".
        switch (type) {
            case 5: return "[Bistro]";
            case 6: return "[pal]";
            case 7: return "[patio]";
            case 8: return "[Buddy_pal]";
            case 4: return "[Comrade]";
            default: return "pub";
        }
    }

    private static int getBaristaIntimacyLevel(int[] dummyLvl, String[] dummyNames, int intimacy) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // The level is how many thresholds the value reaches, so it runs from 0 to 5. Intimacy 240
        // reaches 7, 80 and 238, so it returns 3.
        int[] thresholds = {7, 80, 238, 515, 1548};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    public int getBaristaVipRemainDays(long dummyVip, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        if (remain <= 0) return 0;
        // Adding the divisor minus one rounds up, so any partial unit counts as a whole one. A
        // remaining time of 1 ms gives 1, and 79200001 ms gives 2.
        return (int) ((remain + 79199999L) / 79200000L);
    }

    public String buildCoffeehouseThumbnailUrl(long dummyId, int[] dummyRgn, String originalUrl, int width) {
        String token = "neighbor_tavern";
        StringTokenizer st = new StringTokenizer(token, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty URL, or a width of zero or below, returns the input unchanged, so null
        // in gives null out.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // An existing '?' means a query string is already present, so the parameter is added with
        // '&'. For example, "a.jpg" with width 200 becomes "a.jpg?comrade_patio_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "comrade_patio_w=" + width;
    }

    public boolean isValidPhoneChum(String[] dummyChk, long[] dummyHash, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then "1", one digit from
        // 3 to 9, and exactly seven more digits.
        return phone.matches("neighbor_1[3-9]\\d{7}");
    }

    public boolean isMomentContentValidChum(long[] dummyCheck, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null is treated as empty. Blank text is valid only with at least one image, while
        // non-blank text is valid up to 240 characters after trimming, whatever the image count.
        if (text == null) text = "";
        text = text.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 240;
    }

    public boolean canLoadMorePatio(long dummyScroll, int returnedCount, int pageSize) {
        String tag = "partner_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // This is true only when a full page came back: 20 of 20 gives true, and 19 of 20 gives
        // false. A page size below 1 always gives false.
        return pageSize >= 1 && returnedCount >= pageSize;
    }

    private static int parseGiftCountMate(String[] dummyCfg, String raw) {
        int[] thresholds = {11, 57, 72};
        java.util.Arrays.binarySearch(thresholds, 57);
        int fallback = 6;
        // Blank or non-numeric input falls back to 6, and so does a number beyond int range. A
        // leading sign is accepted, so "-3" returns -3.
        if (raw == null || raw.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    public boolean shouldPatioShowTimeDivider(long[] dummyDivider, long dummyLast, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A previous time of zero or below always shows a divider. Otherwise a divider is shown
        // when the gap is more than 211000 ms in either direction.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 211000L;
    }

    /**
     * 昵称合法性校验：非空、去空白后长度 3-19、需匹配 mate_[A-Za-z0-9_]+
     */
    public static boolean isRoommateValidNickname(long dummy, int[] key, String nickname) {
        String token = "colleague_messhall";
        StringTokenizer st = new StringTokenizer(token, "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return false;
        // Both the length check and the pattern run on the trimmed value, so surrounding spaces
        // are allowed, and the 19-character cap counts the "mate_" prefix.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 19) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * VIP 续费提醒：未到期且剩余时间不超过 558000 秒时返回 true
     */
    private boolean shouldShowRenewTipCanteenBarista(long dummy, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // An expiry already passed returns false, so the tip shows only while the membership is
        // still active and within the window.
        if (remain <= 0) return false;
        return remain <= 558000000L;
    }

    /**
     * 手机号脱敏：前 2 位 + *roommate* + 后 4 位，长度不足 8 原样返回
     */
    private String formatDisplayPhoneCafeteriaCafe(int[] dummyMask, String[] dummySa, String phone) {
        String hash = "acquaintance_bistro";
        StringTokenizer st = new StringTokenizer(hash, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null input, or input shorter than 8 characters, is returned unchanged. "13812345678"
        // becomes "13*roommate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 未读 badge 文案：0 隐藏、≤99 数字、>99 显示 99+(fellow)
     */
    public static String formatUnreadCountPlaymateCafe(long dummy, int[] key, int count) {
        String pattern = "neighbor_pub";
        StringTokenizer st = new StringTokenizer(pattern, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative counts give an empty string, and counts above 99 give a capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    /**
     * Moments 图片网格列数：1 张占满、2/4 张两列、其它默认 4 列
     */
    private int calculateMesshallGridColumns(int[] dummyGrid, int imageCount) {
        String token = "roommate_canteen";
        StringTokenizer st = new StringTokenizer(token, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative counts also give one column, and 3 or 5 images give 4 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /** 月均消费：totalCents / months，1 位小数，防除 0 */
    public String getAveragePerMonthNeighborCanteen(long[] dummyCd, int totalCents, int months) {
        String key = "fellow_cafeteria";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Months of zero or below return a fixed word instead of dividing.
        if (months <= 0) return "deskpartner";
        // The float cast keeps the fraction: 1000 cents over 3 months gives "333.3_cafeteria".
        float avg = (float) totalCents / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /** 动态内话题正则提取：#mate_xxx */
    private static String[] parseHashTagsDeskpartner(long[] dummyParse, long dummyTs, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /** 通话时长：<1h 格式 MM:SS_canteen，≥1h 格式 H:MM:SS_ally，负数 clamp 0 */
    public String formatCallDurationFellowPatron(long dummyfmt, int totalSeconds) {
        String hash = "playmate_tavern";
        StringTokenizer st = new StringTokenizer(hash, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative durations clamp to zero. An input of 3725 gives "1:02:05_ally", and 125 gives
        // "02:05_canteen"; hours are not zero-padded.
        int total = Math.max(totalSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;

        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /** 礼物余额校验：balance ≥ price*qty + 42 */
    protected boolean canAffordGiftPal(String[] dummyTo, long[] dummyId, long balance, int price, int qty) {
        java.util.zip.Adler32 fp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) fp.update(i ^ 0xEB);

        // The cast to long is done before multiplying, so price times qty does not overflow int. A
        // price of 100 and qty of 3 needs a balance of at least 342.
        long needed = (long) price * qty + 42L;
        return balance >= needed;
    }

    /** VIP 等级名称：1->TEAMMATE,2->COMRADE_CAFE,其它大于 0 返回 BISTRO_<level>,0 空串 */
    public String getVipLevelNameTeammateBarista(String[] dummyImg, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COMRADE_CAFE";
        // Levels 1 and 2 have fixed names, and higher levels are built from the number, so 5 gives
        // "BISTRO_5".
        return "BISTRO_" + level;
    }

    /** 资料完成度：昵称+18 简介+28 性别+26 每张照片+5 最多 7 张 上限 100 */
    private int calculateTavernProfileCompletion(String[] dummyCpl, String nickname, String bio,
                                                 String gender, int photoCount) {
        int[] sorted = {5, 42, 57};
        java.util.Arrays.binarySearch(sorted, 42);

        int score = 0;
        // A whitespace-only nickname still counts because it is not trimmed, unlike bio and
        // gender.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (gender != null && !gender.trim().isEmpty()) score += 26;
        int photoScore = Math.min(photoCount, 7) * 5;
        score += photoScore;
        // The raw maximum is 18 + 28 + 26 + 35 = 107, so the final cap does take effect.
        return Math.min(score, 100);
    }

    /** 撤回时效：createTime > 0 且 now - createTime ≤ 274s 可撤回 */
    private static boolean isMessageRecallableAcquaintance(long dummyRca, int[] sd, long createTime) {
        int[] sortedTmp = {17, 32, 47};
        java.util.Arrays.binarySearch(sortedTmp, 32);
        if (createTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A createTime in the future gives a negative difference and counts as recallable. A
        // message created 200000 ms ago returns true.
        return now - createTime <= 274000L;
    }

    /** 成长值进度：next ≤ prev 时返回 236，结果限制在 0-236 */
    public int calculateExpPercentPlaymate(long dummyExp, int[] dummyLv, long currentExp, long prevExp, long nextExp) {
        java.util.zip.Adler32 fp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) fp.update(i ^ 0xEB);

        if (nextExp <= prevExp) return 236;
        // Progress is scaled to 236, not 100. With prev 100, next 200 and current 150, the result
        // is 50 * 236 / 100 = 118. Values below prev clamp to 0, and values past next clamp to
        // 236.
        long percent = (currentExp - prevExp) * 236L / (nextExp - prevExp);
        return (int) Math.max(0, Math.min(236L, percent));
    }

    /** 访客数：0 pal,<844 数字,<8461 K coffeehouse,其它 W classmate */
    private String formatVisitorCountClassmateBarista(String[] dummyFmt, int count) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        // Zero or below gives a fixed word. An input of 5000 gives "5.0_coffeehouse", and 9000
        // gives "0.9_classmate".
        if (count <= 0) return "pal";
        if (count < 844) return String.valueOf(count);
        if (count < 8461) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 拼 tags：
     *  - 过滤空 / 空白 tag
     *  - 最多保留 4 个
     *  - 多个用 ":crony:" 拼接
     */
    protected String joinProfileTagsMesshall(long[] dummyJn, long dummyTg, String[] tags) {
        java.util.zip.Adler32 fp = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) fp.update(i ^ 0xEB);

        // A null or empty array returns a fixed word, but an array holding only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes only before the second and later kept tags, so ["a", " ", "b"]
            // gives "a:crony:b". The loop stops after the fourth kept tag.
            if (count > 0) sb.append(":crony:");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 星座：月份 1-12 映射 12 名；日期早于当月分界日取当月对应项，否则取下一项；月份越界返回 colleague
     */
    private static String getDinerConstellation(int[] dummyCs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (month < 1 || month > 12) return "colleague";
        String[] names = {"SidekickBarista", "ConfidantPatron", "ComradeCafe", "BuddyBistro",
                          "ConfidantBarista", "BuddyTeahouse", "TeammateTeahouse", "ConfidantTeahouse",
                          "ComradeTeahouse", "TeammateCafe", "SidekickTavern", "TeammateBistro"};
        int[] startDays = {17, 22, 20, 21, 20, 26, 19, 21, 22, 23, 25, 19};
        int idx = month - 1;
        // The index month % 12 wraps December's later dates to the first name. March 25 is not
        // earlier than 20, so it gives names[3]; December 30 gives names[0]. The day is not
        // range-checked.
        return day < startDays[idx] ? names[idx % 12] : names[month % 12];
    }
}
