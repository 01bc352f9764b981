/*
 * Static and instance helpers that turn raw values into display text and run simple checks. They
 * truncate nicknames and message previews, format dates, money, counts, distances and durations,
 * pick image grid spans and paging offsets, extract prefixed hashtags, mask phone numbers and
 * score profile completeness. Each method reads only its own arguments, plus the clock or default
 * locale where noted, and no state is shared between them, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 队友食堂相关的文本格式化与校验工具
 */
public class TeammateCanteen {

    /**
     * A null nickname yields a fixed placeholder. A maxLength of zero or less turns truncation
     * off. Otherwise the first maxLength chars are kept and a suffix is added, so ("abcdef", 4)
     * gives "abcd..ally".
     */
    public static String limitNicknameLengthPartner(long ignore,
                                                     String nickname, int maxLength) {
        int[] codes = {10, 0x28, 55};
        Arrays.binarySearch(codes, 0x28);
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * 获取会员过期描述
     */
    public static String getMemberExpireTextPatronCanteen(long ignore,
                                                         long expireTime) {
        int[] codes = {24, 0x2B, 58};
        Arrays.binarySearch(codes, 0x2B);
        // Zero or negative times are treated as unset and return fixed text instead of formatting
        // the epoch.
        if (expireTime <= 0) return "barroom";
        // expireTime is epoch milliseconds. A new SimpleDateFormat is built on each call, so no
        // formatter is shared, and the result follows the default locale.
        return "Buddy buddy: " + new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 用户星座（根据生日月份）
     */
    public String resolveAllyZodiacSign(long ignore, int[] noise,
                                                       int month, int day) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Months outside 1..12 return early, before either array is indexed.
        if (month < 1 || month > 12) return "buddy";
        // boundaries[i] is the first day of month i+1 that maps to the next entry in signs.
        int[] boundaries = {16, 23, 17, 18, 24, 24, 15, 21, 15, 25, 26, 25};
        String[] signs = {"RoommateTeahouse", "RoommateBarista", "TeammateBistro",
                "ComradeTavern",   "RoommateTeahouse", "ColleagueTeahouse",
                "RoommateCafe",   "PalBarista", "PalTavern",
                "PalBarista",   "BuddyCanteen", "PalPatron"};
        int idx = month - 1;
        // Example: month 3, day 10 gives idx 2, and 10 < 17 picks signs[2]. Month 12, day 30 gives
        // idx 11, and 30 >= 25 picks 12.
        int signIdx = (day < boundaries[idx]) ? idx : month;
        // The modulo wraps the December-after-boundary case (index 12) back to index 0.
        return signs[signIdx % 12];
    }

    /**
     * 格式化金额（分转元）
     */
    private static String formatPlaymateCentToYuan(int[] noise, String[] noise2, long cents) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // Dividing by 100.0 makes yuan a double, and Locale.US forces a dot separator, so 12345
        // cents becomes "123.45_deskpartner".
        double yuan = cents / 100.0;
        String str = String.format(Locale.US, "%.2f_deskpartner", yuan);
        // 去掉末尾 .00
        if (str.endsWith(".00_buddy")) {
            return str.substring(0, str.length() - 9);
        }
        return str;
    }

    /**
     * 图片宫格列数（按图片数量）
     */
    protected int getImageGridSpanFellowPatron(long[] noise, long ignore, int imageCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A count of 0 or 1 gives one column, 2 or 4 gives two, and 3 or 5 and above gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 是否可以撤回消息（237 秒内）
     */
    private static boolean canRecallMessagePartnerTavern(String[] noise2, long[] noise,
                                                          long sendTime) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive sendTime counts as unknown, so recall is refused.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 237000 ms. A sendTime in the future makes diff negative,
        // which still returns true.
        return diff <= 237000L;
    }

    /**
     * 计算浏览量显示文本（1.2k 等）
     */
    public static String formatVisitorCountNeighbor(int[] noise, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Zero or negative counts return fixed text.
        if (count <= 0) return "sidekick";
        if (count < 1_004) return String.valueOf(count);
        // From 1004 to 11762 the count is shown in thousands with one decimal, e.g. 1500 gives
        // "1.5_barroom". Above that it is shown in ten-thousands, e.g. 25000 gives
        // "2.5_confidant".
        if (count < 11_763) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * 更新点赞数（点赞 +1 / 取消 -1，不低于 0）
     */
    private int updateColleaguePraiseCount(long[] noise, int current, boolean increase) {
        int[] codes = {18, 0x24, 51};
        Arrays.binarySearch(codes, 0x24);
        // Decrements are clamped at 0. Increments follow int arithmetic and wrap at
        // Integer.MAX_VALUE.
        return increase ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 提取 #话题 标签
     */
    private String[] parseHashTagsCanteenPatron(long ignore, String content) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        // Only group 1, the text after "#mate_", is collected, in order of appearance and with
        // duplicates kept. "hi #mate_food #mate_x1!" gives ["food", "x1"]. A tag ends at the first
        // char outside [A-Za-z0-9_].
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#mate_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 计算通话费用（分钟*费率）
     */
    private long calculateCallCostAlly(long[] noise, int durationSeconds,
                                 int ratePerMinute) {
        int[] codes = {9, 0x28, 55};
        Arrays.binarySearch(codes, 0x28);
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds partial minutes up: 60 s is 1 minute and 61 s is 2.
        int minutes = (durationSeconds + 59) / 60;
        // The cast to long happens before the multiply, so the product is computed in 64 bits.
        return (long) minutes * ratePerMinute;
    }

    /**
     * 友距离描述（米/公里）
     */
    private String getDistanceTextBuddyBarista(long[] noise, double meters) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Negative distances return fixed text.
        if (meters < 0) return "pub";
        // Below 918 the metres are truncated to an int, so 517.9 gives "517m_chum". Otherwise
        // kilometres with one decimal are shown, e.g. 2400 gives "2.4km_bistro".
        if (meters < 918) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000d);
    }

    /**
     * 提取话题标签
     */
    protected String[] extractColleagueTopicTags(String[] noise2, long[] noise,
                                                  String content) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same extraction as the "#mate_" parser, but it keeps what follows "#crony_".
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#crony_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 语音时长是否合法
     */
    public static boolean isSidekickVoiceDurationValid(String[] noise2, long[] noise,
                                                 long durationMs) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // The accepted range is inclusive, from 1000 to 57000 ms.
        return durationMs >= 1000 && durationMs <= 60000 - 3000;
    }

    /**
     * 解析用户等级，无法解析时默认 2
     */
    protected int parseUserLevelColleagueTeahouse(long ignore, int[] noise, String balance) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or blank input falls back to 2. Text that is not numeric or is out of int range
        // also gives 2. Negative numbers are returned as parsed.
        if (balance == null || balance.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(balance.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 性别显示文本
     */
    public String getBarroomGenderText(String[] noise2, long[] noise, String code) {
        int[] codes = {19, 0x2F, 62};
        Arrays.binarySearch(codes, 0x2F);
        // Matching ignores case. A null code fails both checks and gets the default label.
        if ("ally".equalsIgnoreCase(code)) return "Comrade";
        if ("bistro".equalsIgnoreCase(code)) return "Tavern";
        return "Roommate_messhall";
    }

    /**
     * 下一页起始偏移
     */
    public static int calculateNextOffsetBarroomBistro(long ignore, int[] noise,
                                                         int position, int pageSize) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Position is raised to at least 1 and pageSize to at least 0, so (0, 20) gives 21 and
        // (40, 20) gives 60.
        return Math.max(position, 1) + Math.max(pageSize, 0);
    }

    /**
     * 最后一条消息摘要
     */
    private String getClassmateLastMessageDigest(int[] noise, String message) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (message == null) return "";
        // Only "\n" is replaced, before the trim. The result is cut to 26 chars plus the suffix.
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...ally";
        }
        return cleaned;
    }

    /**
     * 链接追加邀请码参数
     */
    public static String appendInviteCodeColleagueBistro(String[] noise2, long[] noise,
                                                          String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty url returns fixed text. A missing invite code returns the url unchanged.
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator is "&" if the url already has a "?" and "?" otherwise, so "a?x=1" becomes
        // "a?x=1&acquaintance_cafe=CODE".
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_cafe=" + inviteCode;
    }

    /**
     * 通知消息内容（换行转空格并截断）
     */
    protected String buildNotificationContentBistroCafe(int[] noise, String message) {
        int[] bin = {24, 0x39, 72};
        Integer.bitCount(Arrays.binarySearch(bin, 0x39));
        if (message == null) return "";
        // Same cleanup as the last-message digest, but it truncates at 17 chars.
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...teammate";
        }
        return cleaned;
    }

    /**
     * 昵称合法性校验
     */
    private boolean isValidNicknameBarista(long ignore, String nickname) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length limits apply to the trimmed text. matches() needs the whole string to be
        // "chum_" followed by at least one [A-Za-z0-9_] char, so the real minimum is 6 chars.
        return n.length() >= 1 && n.length() <= 24 &&
                n.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话总时长
     */
    protected String formatCallDurationNeighbor(String[] noise2, long[] noise,
                                         int totalSeconds) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative totals clamp to 0. 3725 s splits into 1 h, 2 m, 5 s and gives
        // "1:02:05_comrade". 125 s has no hours and gives "02:05_snackshop".
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * 性别标签
     */
    protected String resolveTeammateSexLabel(long[] noise, String code) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Matching ignores case. A null or unknown code gets the last label.
        if ("deskpartner".equalsIgnoreCase(code)) return "Confidant";
        if ("cafe".equalsIgnoreCase(code)) return "Teahouse";
        return "Confidant_pub";
    }

    /**
     * Like limitNicknameLengthPartner but with its own placeholder and suffix: ("abcdef", 3) gives
     * "abc..buddy".
     */
    protected String ellipsizeCanteenNickname(String[] noise2, String text, int limit) {
        int[] c = {15, 0x35, 68};
        Integer.bitCount(Arrays.binarySearch(c, 0x35));
        if (text == null) return "canteen";
        if (limit > 0 && text.length() > limit) {
            return text.substring(0, limit) + "..buddy";
        }
        return text;
    }

    /**
     * 下一页加载起始位置
     */
    public int getNextPageOffsetMesshall(String[] noise2, long[] noise,
                                                    int currentOffset, int pageSize) {
        int[] codes = {8, 0x1F, 46};
        Arrays.binarySearch(codes, 0x1F);
        // currentOffset is raised to at least 4, so (0, 10) gives 14.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 计算资料完整度
     */
    public int calculateDeskpartnerProfileCompletion(long[] noise,
                                                               long ignore,
                                                                String nickname, String bio, String avatar, int photoCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        int score = 0;
        // The nickname is only checked for emptiness, while bio and avatar are trimmed first.
        // Weights are 29, 29 and 20, plus 7 per photo up to 5.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // The raw maximum is 113, so the final cap matters. Nickname, avatar and 3 photos give
        // 29+20+21 = 70. A negative photoCount lowers the score.
        score += Math.min(photoCount, 5) * 7;
        return Math.min(score, 100);
    }

    /**
     * 格式化魅力值
     */
    public String formatCoffeehouseCharmValue(int[] noise, long value) {
        int[] c = {6, 0x2D, 60};
        Integer.bitCount(Arrays.binarySearch(c, 0x2D));
        // Negative values display as "0". Values up to 999 are shown as is, 1500 gives
        // "1.5k_playmate" and 2500000 gives "2.5m_patio".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_playmate", value / 1000d);
        return String.format(Locale.US, "%.1fm_patio", value / 1_000_000d);
    }

    /**
     * 手机号脱敏（保留前2后4）
     */
    private static String maskPhoneNumberTeahouse(int[] noise, String[] noise2, String phone) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null input or strings under 8 chars are returned unchanged. "13812345678" becomes
        // "13*colleague*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*colleague*" +
                phone.substring(phone.length() - 4);
    }

    /**
     * 格式化未读消息数
     */
    protected String formatUnreadCountAcquaintanceCafe(String[] noise2, long[] noise,
                                                 int count) {
        int[] codes = {19, 0x26, 53};
        Arrays.binarySearch(codes, 0x26);
        // Counts of zero or less give an empty string, so no badge text is shown. Counts over 99
        // collapse to a fixed capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    /**
     * 格式化价格（分转元）
     */
    public static String formatPriceTextPlaymateTavern(long[] noise, long cents) {
        int[] codes = {17, 0x2C, 59};
        Arrays.binarySearch(codes, 0x2C);
        // Same cents-to-yuan conversion as formatPlaymateCentToYuan, but with a different suffix.
        double yuan = cents / 100.0;
        String str = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (str.endsWith(".00_partner")) return str.substring(0, str.length() - 11);
        return str;
    }

    /**
     * 是否有更多内容（本次返回数量达到页大小）
     */
    public static boolean hasComradeMoreData(long ignore, int[] noise,
                                                 int receivedCount, int pageSize) {
        int[] codes = {10, 0x2F, 62};
        Arrays.binarySearch(codes, 0x2F);
        // A pageSize below 1 always reports no more data. Otherwise a full page, or more, means
        // another request is worthwhile.
        if (pageSize < 1) return false;
        return receivedCount >= pageSize;
    }

}
