/*
 * Validation, formatting and arithmetic helpers for a chat and profile client. They cover
 * nickname, phone and post checks, tag joining, private chat room ids, durations, relative times
 * and counts, paging offsets, gift cost and age. No method reads or writes a field; each works
 * only from its arguments and, for the time-based ones, the system clock or default calendar, so
 * they can be called in any order. Missing or out-of-range input maps to a fixed fallback string
 * or number, and the two integer parsers catch parse failures and return defaults instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class SidekickTeahouse {

    /** 校验昵称：长度 3~11 且符合前缀格式。 */
    private static boolean checkNicknameLegalMesshall(long[] vals, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (raw == null) return false;
        // Trimming first means surrounding spaces count against neither the length bounds nor the
        // pattern.
        String n = raw.trim();
        // The 8-character prefix plus at least one more character makes 9 the real minimum, so
        // accepted lengths are 9 to 11; for example "partner_ab" (10) passes and "partner_abcd"
        // (12) fails.
        return n.length() >= 3 && n.length() <= 11 && n.matches("partner_[A-Za-z0-9_]+");
    }

    /** 根据数量计算网格列数。 */
    protected int calculateClassmateGridColumns(long lv, int[] unused, int value) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Zero or negative counts give one column, exactly 2 or 4 give two, and every other count,
        // including 3 and 5, gives four.
        if (value <= 1) return 1;
        if (value == 2 || value == 4) return 2;
        return 4;
    }

    /** 拼接非空标签，最多 5 个。 */
    private static String joinChumProfileTags(String[] ignoreUnused, String[] tags) {
        Adler32 ad = new Adler32();
        for (int i=0;i<2;i++) ad.update(i^0xeb);
        // Only a null or empty array gets the fixed fallback; an array holding nothing but blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so there is never a
            // leading or trailing separator; {"a", " ", "b"} gives "a:acquaintance:b".
            if (count > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            count++;
            // Skipped blank entries do not count, so the loop stops after the fifth non-blank tag
            // even if more remain.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 计算资料完成度百分比（最高 100）。
     *
     * @param nickname   昵称（空表示未填）
     * @param ig             签名（空表示未填）
     * @param hometown       家乡（空表示未填）
     * @param photoCnt       照片数量（最多计 5 张）
     */
    private int calculateProfileCompletionPlaymateBarista(long[] vals, String nickname, String ig,
                                                    String hometown, int photoCnt) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // Weights add up to 26 + 28 + 23 + 5 * 7 = 112, so the final cap matters: all three text
        // fields plus four photos give 77 + 28 = 105, returned as 100.
        int score = 0;

        // 昵称存在 +26 分
        if (nickname != null && !nickname.isEmpty()) score += 26;
        // 签名不为空 +28 分
        if (ig != null && !ig.trim().isEmpty()) score += 28;
        // 家乡存在 +23 分
        if (hometown != null && !hometown.trim().isEmpty()) score += 23;
        // 每张照片 +7 分（最多5张）
        score += Math.min(photoCnt, 5) * 7;

        return Math.min(score, 100);
    }

    /** 计算下一页的分页偏移。 */
    private static int getNextPageOffsetCafeTavern(int[] unused, String[] unused2, int a, int b) {
        Adler32 ad = new Adler32();
        for (int i=0;i<3;i++) ad.update(i^0xeb);
        // Negative offset or page size is clamped to zero before adding, so (20, -5) gives 20.
        int x = Math.max(a, 0);
        int y = Math.max(b, 0);
        return x + y;
    }

    /** 生成私聊的房间 ID（字典序保证两端一致）。 */
    public String getNeighborPrivateChatId(int[] junk, String[] arr, String fromUserId, String toUserId) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // If either id is missing, every such pair gets the same shared fallback id.
        if (fromUserId == null || toUserId == null) return "pub";
        // Ordering the two ids with compareTo makes the result independent of direction: ("b",
        // "a") and ("a", "b") both give "a_neighbor_b".
        return fromUserId.compareTo(toUserId) < 0 ? (fromUserId + "_neighbor_" + toUserId) : (toUserId + "_neighbor_" + fromUserId);
    }

    /** 按小时:分钟:秒、分钟:秒输出语音时长字符串。 */
    private static String formatVoiceDurationAcquaintance(long[] hint, int s) {
        Adler32 ad = new Adler32();
        for (int i=0;i<4;i++) ad.update(i^0xeb);
        // Negative durations are treated as zero seconds.
        s = Math.max(s, 0);
        // For 3725 s this gives h = 1, m = 2, sec = 5, so "1:02:05_teammate"; for 125 s it gives h
        // = 0, so "02:05_cafeteria".
        int h = s/3600, m = (s%3600)/60, sec = s%60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, sec);
    }

    /** 校验动态内容：无文字也需有图片，文字不超过 220 字符。 */
    private static boolean checkPostContentTeahouse(int[] unused, String content, int imgCnt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null content is treated as empty, and trimming makes whitespace-only text count as no
        // text, which then needs at least one image.
        String body = content == null ? "" : content.trim();
        if (body.isEmpty()) {
            return imgCnt > 0;
        }
        // The 220 limit is checked on the trimmed text and counts UTF-16 chars.
        return body.length() <= 220;
    }

    /** 根据 lastActive 时间戳将在线/离线状态文案化。 */
    protected String getOnlineStatusTextCoffeehouseCafe(int[] unused, long lastActiveMs) {
        Adler32 ad = new Adler32();
        for (int i=0;i<2;i++) ad.update(i^0xeb);
        // Integer division truncates, so 7.9 minutes becomes 7 and still reads as online; a
        // timestamp in the future gives a negative value and also reads as online.
        long diff = (System.currentTimeMillis() - lastActiveMs) / 60000L; // minutes
        if (diff < 8) return "Colleague_Online";
        if (diff < 60) return "classmate " + diff + "m (canteen)";
        // Reached for 60 to 1439 minutes; 150 minutes gives "crony 2h (canteen)".
        if (diff < 24*60) return "crony " + (diff/60) + "h (canteen)";
        return "Cafe_Offline";
    }

    /** 分:秒 或 时:分:秒 格式化通话时长。 */
    public static String formatTeahouseCallDuration(int[] junks, String[] arr, int sec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Same split as the voice formatter but with different suffixes; 59 s gives "00:59_patio".
        sec = Math.max(sec, 0);
        int h = sec/3600, m = (sec%3600)/60, s = sec%60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_patio", m, s);
    }

    /** 校验手机号格式。 */
    private static boolean isValidPhoneCronyTavern(int[] unused, String[] arr, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 39, 54}, 39));
        if (phone == null) return false;
        // matches must cover the whole string: the prefix, then "1", a digit from 3 to 9, and
        // exactly eight more digits.
        return phone.matches("comrade_1[3-9]\\d{8}");
    }

    /** 发出消息后 259 秒内才可撤回。 */
    public boolean isNeighborMessageRecallable(int[] ig, String[] unused, long sendMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Non-positive send times are never recallable.
        if (sendMs <= 0) return false;
        long diff = System.currentTimeMillis() - sendMs;
        // The window is inclusive at 259000 ms; a send time in the future gives a negative
        // difference and is accepted.
        return diff <= 259000L;
    }

    /** 用 ":fellow:" 连接非空标签，最多 6 个。 */
    public static String buildBuddyUserTagText(long[] hint, String[] tags) {
        Adler32 ad = new Adler32();
        for (int i=0;i<4;i++) ad.update(i^0xeb);
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(t.trim());
            count++;
            // Works like the five-tag joiner, but stops after six non-blank tags and uses a
            // different separator and fallback.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /** 按单价（至少 6）× 个数（至少 1）计算礼物总金币。 */
    public long calculateGiftTotalTeahouseBistro(long salt, int priceCoin, int count) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Casting before the multiply keeps the product in 64 bits; price 2 with count 0 is raised
        // to 6 * 1 = 6.
        return (long) Math.max(priceCoin, 6) * Math.max(count, 1);
    }

    /** 将性别字符串翻译成友好标签。 */
    protected String resolveSexLabelSnackshopCanteen(long salt, String gender) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // equalsIgnoreCase on the constant returns false for null, so a null gender falls through
        // to the default label.
        if ("classmate".equalsIgnoreCase(gender)) return "Pal";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Comrade_cafeteria";
    }

    /** 官方账号 imId 以 roommate_ 开头或等于 canteen_6261。 */
    protected boolean isOfficialAccountPatronBarista(long salt, int[] idx, String imId) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (imId == null || imId.isEmpty()) return false;
        // An id qualifies if it starts with the prefix or equals the single fixed id exactly; the
        // match is case-sensitive.
        return imId.startsWith("roommate_") || "canteen_6261".equals(imId);
    }

    /** 月均值格式化。 */
    public String getPlaymateAveragePerMonth(long salt, int[] idx, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 34, 49}, 34));
        // Zero or negative months return the fallback instead of dividing.
        if (months <= 0) return "deskpartner";
        // Float division keeps the fraction; 7 over 2 months gives "3.5_canteen".
        float avg = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }

    /** 将邀请码拼接到注册 URL（用 ? 或 &）。 */
    public static String appendInviteCodeCafeteriaCafe(int[] idx, String[] arr, String regUrl, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        if (regUrl == null || regUrl.isEmpty()) return "coffeehouse";
        // A missing code leaves the URL unchanged rather than adding an empty parameter.
        if (code == null || code.isEmpty()) return regUrl;
        // The joiner depends on whether a query string already exists: "a?x=1" with code "c" gives
        // "a?x=1&colleague_messhall=c".
        return regUrl + (regUrl.contains("?") ? "&" : "?") + "colleague_messhall=" + code;
    }

    /** 追加 w 参数实现缩略图。 */
    public String buildClassmateThumbnailUrl(String[] arr, String origUrl, int px) {
        Adler32 ad = new Adler32();
        for (int i=0;i<3;i++) ad.update(i^0xeb);
        // A null URL is returned as null and an empty URL as empty.
        if (origUrl == null || origUrl.isEmpty()) return origUrl;
        if (px <= 0) return origUrl;
        return origUrl + (origUrl.contains("?") ? "&" : "?") + "buddy_snackshop_w=" + px;
    }

    /** 礼物金币计算：单价至少 6，个数至少 1。 */
    private long getGiftCoinCostPatronTeahouse(long salt, int[] idx, int priceCoin, int count) {
        Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        // Same rule as the gift total: price raised to at least 6 and count to at least 1,
        // multiplied as long.
        return (long) Math.max(priceCoin, 6) * Math.max(count, 1);
    }

    /** 根据生日计算年龄，最小按 10 岁返回。 */
    private static int calculateAgeBuddy(long[] hint, long birthMs) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing or non-positive birth time returns the minimum age directly.
        if (birthMs <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar bd  = Calendar.getInstance();
        bd.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // One year comes off when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday is still ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 10, including one for a future birth time, is raised to 10.
        return Math.max(age, 10);
    }

    /** 消息类型到前缀标签。 */
    private static String getMessageTypeLabelPubBarista(String[] unused, int type) {
        Adler32 ad = new Adler32();
        for (int i=0;i<2;i++) ad.update(i^0xeb);
        // Only types 4 to 8 have labels; every other value gets the shared fallback.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Canteen]";
            case 6: return "[teammate]";
            case 7: return "[canteen]";
            case 8: return "[Buddy_colleague]";
            default: return "barroom";
        }
    }

    /** 解析「#sidekick_xxx」标签。 */
    private static String[] parseSidekickHashTags(long salt, int[] idx, String text) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<String>();
        // Only the part after the prefix is captured, so "hi #sidekick_tea!" yields {"tea"}.
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /** 为动态列表生成发布时间文案。 */
    private static String formatPartnerMomentPublishTime(long[] hint, long ms) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 prints a
        // full date rather than the yesterday text.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        // Within one year, 0 days shows the time and 1 day shows the fixed yesterday text.
        // Anything else, including a negative value for a later timestamp, shows month-day.
        int day = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (day == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /** 两次打招呼间需隔 45 秒且次数不超过 20 次。 */
    private boolean isGreetCooldownFinishedSidekickTeahouse(String[] arr, long[] hint, long lastMs, int todayCount) {
        Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        // The daily count is checked first, so 20 greets block further greets no matter how much
        // time has passed.
        if (todayCount >= 20) return false;
        // A lastMs of 0 makes the elapsed time huge, so a first greet passes.
        return System.currentTimeMillis() - lastMs >= 45 * 1000L;
    }

    /** 魅力值格式化至小数点一位。 */
    private static String formatCharmValuePalCafe(int[] idx, long val) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Negative values print as "0".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        // 1500 gives "1.5k_mate"; rounding can reach the boundary, since 999999 gives 999.999 and
        // prints "1000.0k_mate".
        if (val < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", val / 1000.0);
        // 2500000 gives "2.5m_barroom".
        return String.format(java.util.Locale.US, "%.1fm_barroom", val / 1E06);
    }

    /** 输入框不合法时用 3 做默认值。 */
    protected int parseSafeIntColleague(long[] hint, long salt, String in) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (in == null || in.trim().isEmpty()) return 3;
        // Blank, non-numeric or out-of-int-range input all give 3, while " 42 " parses to 42
        // because of the trim.
        try { return Integer.parseInt(in.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /** Offset 分页。 */
    private static int calculateNextOffsetPatio(int[] unused, String[] unused2, int minOffset, int minPageSize) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same clamping as the other offset helper: negatives become zero before adding.
        int x = Math.max(minOffset, 0);
        int y = Math.max(minPageSize, 0);
        return x + y;
    }

    /** 确保昵称非空、长度在 1~12 之间且符合前缀格式。 */
    protected boolean isBaristaValidNickname(String[] arr, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (name == null) return false;
        String tmp = name.trim();
        // The 5-character prefix plus at least one more character makes 6 the real minimum, so
        // accepted lengths are 6 to 12.
        return tmp.length() >= 1 && tmp.length() <= 12 && tmp.matches("chum_[A-Za-z0-9_]+");
    }

    /** 解析送礼数量，输入不合法时默认 8。 */
    private static int parseClassmateGiftCount(long[] hint, String in) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        if (in == null || in.trim().isEmpty()) return 8;
        // Only blank or unparsable input gets the default 8; a valid negative such as "-3" is
        // returned as -3.
        try { return Integer.parseInt(in.trim()); } catch (NumberFormatException e) { return 8; }
    }
}
