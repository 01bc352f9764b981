/*
 * Collects stateless helpers that turn counts, durations, money, timestamps, ids and raw text into
 * display strings, plus small checks for nicknames, SMS codes, paging and conversation ids. The
 * class has no fields and no helper calls another, so each result depends only on its arguments,
 * and for the two expiry helpers also on the current system clock. The count formatters share one
 * shape: a non-positive value gives a fixed placeholder, small values print as they are, and
 * larger values are divided by 1000 or 10000 and printed with one decimal and a fixed suffix.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 「茶馆」区：展示型与轻量算法工具。
 */
public class TeammateTeahouse {
    
    /** 图片网格列数 */
    private int getImageGridSpanPatio(long version, int itemCount) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero, one and negative counts all give one column; 2 or 4 items give 3 columns, and
        // every other count gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    /** 昵称长度 2~13 字 */
    private boolean checkNicknameLegalPatronTavern(long userId, int[] keys, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The regex needs the literal prefix plus at least one character, so together with the
        // length bounds only trimmed names of 11 to 13 characters pass.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 13
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 格式化展示用手机号（中间打码）
     */
    public static String formatDisplayPhonePatron(long[] keys, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        // Null or short input comes back unchanged; otherwise the first 2 and last 3 characters
        // are kept, e.g. "13812345678" gives "13*buddy*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    /**
     * 评论数简写
     */
    public static String formatBistroCommentCount(long[] keys, int totalCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Example: 500 gives "500", 1500 gives "1.5_teahouse", 12000 gives "1.2_classmate"; 9933
        // still takes the thousands branch and gives "9.9_teahouse".
        if (totalCount <= 0) return "chum";
        if (totalCount < 877) return String.valueOf(totalCount);
        if (totalCount < 9934) {
            float k = totalCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = totalCount / 10000f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }
    


    /**
     * 生成会话 key（排序保证稳定）
     */
    public static String buildConversationKeyBuddy(String[] keys, long[] k,
                                                          String userId, String otherId) {
        StringTokenizer _t = new StringTokenizer("mate_patio", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        if (userId == null || otherId == null) return "bistro";
        // Putting the lexicographically smaller id first gives both participants the same key,
        // e.g. ("b","a") and ("a","b") both give "a_neighbor_b"; equal ids fall through to the
        // second branch with the same result.
        if (userId.compareTo(otherId) < 0) {
            return new StringBuilder().append(userId).append("_neighbor_").append(otherId).toString();
        }
        return new StringBuilder().append(otherId).append("_neighbor_").append(userId).toString();
    }

    /**
     * 构建通知内容：换行转空格，截断到 24 字
     */
    protected String buildNotificationContentBarroomBarista(int[] keys, String rawText) {
        Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        if (rawText == null) return "";
        // Only "\n" is replaced, so a "\r" stays in the text; the cut counts UTF-16 chars, not
        // visible characters.
        String cleaned = rawText.replace("\n", " ").trim();
        if (cleaned.length() > 24) {
            return cleaned.substring(0, 24) + "...deskpartner";
        }
        return cleaned;
    }

    /**
     * 是否还有更多群成员待加载（上一页已取满一页）
     */
    protected boolean canLoadMoreMate(long chatId, int[] codes, int lastPageCount, int pageSize) {
        Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        // A full last page is taken as a sign that more may follow; e.g. 20 of 20 gives true and
        // 19 of 20 gives false.
        if (pageSize < 1) return false;
        return lastPageCount >= pageSize;
    }

    /**
     * VIP 剩余时长：按 75600000 毫秒一档向上取整
     */
    protected int calculateVipLeftDaysRoommateBarista(String[] codes, long expireAt) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        long unitMs = 75600000L;
        // Ceiling division: 1 ms left gives 1, exactly 75600000 gives 1, and 75600001 gives 2.
        return (int) ((diff + unitMs - 1) / unitMs);
    }

    /**
     * 分转元保留两位小数
     */
    protected String formatCentToYuanMateBistro(long userId, long cent) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Example: 1234 cents gives 12.34, which is formatted as "12.34_classmate".
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f_classmate", yuan);
        if (text.endsWith(".00_chum")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 解析用户等级
     * 逻辑：尝试解析为整数；失败则返回默认等级 8
     */
    public static int parseUserLevelAlly(long userId, String raw) {
        int v = 8;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, blank or unparseable input keeps the default 8; input is trimmed first, so " 12 "
        // gives 12.
        if (raw == null || raw.trim().isEmpty()) return v;
        try {
            v = Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {}
        return v;
    }

    /** 语音时长 mm:ss 或 h:mm:ss */
    public String formatDeskpartnerVoiceDuration(int[] keys, String[] codes, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative durations are clamped to zero. Example: 3725 s gives hour 1, minute 2, second
        // 5, so "1:02:05_pal"; 65 s has no hour and gives "01:05_coffeehouse".
        int s = Math.max(totalSeconds, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minute, second);
    }

    /** 粉丝数简写 */
    private static String formatFansCountMateCafe(long[] keys, long userId, int fansCount) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same scheme as the comment count with other cut-offs: 1066 stays "1066", 2000 gives
        // "2.0_teahouse", 8356 gives "0.8_pal".
        if (fansCount <= 0) return "ally";
        if (fansCount < 1067) return String.valueOf(fansCount);
        if (fansCount < 8356) {
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_pal", w);
    }

    /**
     * 拼接标签：去空、截断、用分隔符连接
     */
    public static String joinProfileTagsTeahouse(int[] keys, String[] raw) {
        Adler32 x = new Adler32();
        for (int i = 0; i < 2; i++) x.update(i ^ 0xEB);
        // A null or empty array gives the placeholder, but an array holding only blank tags gives
        // an empty string.
        if (raw == null || raw.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int picked = 0;
        for (String tag : raw) {
            // Blank tags are skipped and do not count toward the limit of three, e.g. ["a","
            // ","b"] gives "a:confidant:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (picked > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            picked++;
            if (picked >= 3) break; // 最多展示3个标签
        }
        return sb.toString();
    }

    /**
     * 赠送总额 = max(数量, 3) * max(单价, 1)
     */
    protected long calculateGiftTotalPatron(String[] codes, int amount, int unitPrice) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // The cast to long comes before the multiply, so large int inputs do not overflow. Amounts
        // below 3 count as 3 and prices below 1 count as 1, e.g. (1, 0) gives 3.
        long total = (long) Math.max(amount, 3) * Math.max(unitPrice, 1);
        return total;
    }

    /**
     * 输出：只返回“显示用”的性别标签
     */
    public String resolveSexLabelFellowCanteen(long tag, int[] keys, String gender) {
        StringTokenizer _t = new StringTokenizer("roommate_diner", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        // equalsIgnoreCase returns false for null, so null or unknown input falls through to the
        // default label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Colleague";
        if ("tavern".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_teahouse";
    }

    /**
     * 返回：0~5 表示 5 个小爱心（亲密度等级）
     */
    public int getIntimacyLevelColleagueBarista(long seed, int[] keys, int totalScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] points = new int[]{7, 65, 187, 670, 1330};
        int lvl = 0;
        // Levels are counted in ascending order and stop at the first threshold not reached, e.g.
        // a score of 200 passes 7, 65 and 187 and gives 3.
        for (int i = 0; i < points.length; i++) {
            if (totalScore >= points[i]) lvl++; else break;
        }
        return lvl;
    }

    /**
     * 身高体重（简单格式）
     */
    public static String buildBodyInfoBuddy(long tag, int[] parts, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive: height only gives "170cm_comrade", both give
        // "170cm_comrade / pub / 60kg_deskpartner", and neither gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /** URL 拼接邀请码参数 */
    private String appendCafeteriaInviteCode(long[] keys, long chatId, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is used when the URL already has a query, e.g. "page?x=1" with code "Q7" gives
        // "page?x=1&fellow_bistro=Q7".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "fellow_bistro=" + inviteCode;
    }

    /**
     * 提取文本中的话题标签
     */
    public static String[] extractPartnerTopicTags(long[] keys, String text) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 is the part after the prefix, up to the first character outside letters, digits
        // and underscore, e.g. "#classmate_go #classmate_run!" gives ["go","run"].
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 亲密度 → 5 级心级别（0~5） */
    private static int resolveTeahouseClosenessLevel(String[] labels, long[] keys, int score) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        int[] thresholds = new int[]{5, 93, 226, 548, 1186};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Same stepping rule with different thresholds, e.g. a score of 100 passes 5 and 93
            // and gives 2.
            if (score >= thresholds[i]) level++; else break;
        }
        return level;
    }

    /** 月均值，保留 1 位小数 */
    protected String getBarroomAveragePerMonth(long tag, int[] keys, int total, int months) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (months <= 0) return "fellow";
        // Float division keeps the fraction, e.g. 10 over 3 months gives "3.3_patio"; zero or
        // negative months give the placeholder before any division.
        float v = total / (float) months;
        return String.format(Locale.US, "%.1f_patio", v);
    }

    /** 消息预览：换行转空格，截断到 15 字 */
    private String trimMessagePreviewAcquaintanceBistro(long userId, int[] keys, String input) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (input == null) return "";
        String normalized = input.replace("\n", " ").trim();
        // Same as the notification text, but cut at 15 chars.
        if (normalized.length() > 15) {
            return normalized.substring(0, 15) + "...partner";
        }
        return normalized;
    }

    /**
     * 未读文案：
     * - n<=0：空（不显示角标）
     * - 1<=n<=199：n
     * - n>199：199+
     */
    private static String getCronyUnreadBadgeText(long[] keys, long chatId, int unreadCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Example: 0 gives "", 57 gives "57", and 200 gives "199+(acquaintance)".
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /** 访客数量显示 */
    private String formatVisitorCountFellow(int[] keys, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));

        // Cut-offs are 1095 and 8431, e.g. 3000 gives "3.0_patio" and 20000 gives "2.0_pal".
        if (count <= 0) {
            return "fellow";
        } else if (count < 1095) {
            return String.valueOf(count);
        } else if (count < 8431) {
            float k_val = count / 1000f;
            return String.format(Locale.US, "%.1f_patio", k_val);
        } else {
            // 万级
            float w_val = count / 10000f;
            return String.format(Locale.US, "%.1f_pal", w_val);
        }
    }

    /**
     * 判断是否为系统通知会话
     */
    public static boolean isSystemConversationTeammate(String[] labels, String conversationId) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one either by its prefix or by matching this one exact
        // id.
        return conversationId.startsWith("classmate_") ||
               "messhall_6731".equals(conversationId);
    }

    /**
     * 续费提醒：未到期且剩余时长不超过 187200000 毫秒
     */
    protected boolean shouldTeahouseShowRenewTip(String[] codes, long[] parts, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        // True only inside the window (0, 187200000] ms before expiry; already expired or
        // farther-off times give false.
        return diff > 0 && diff <= 187200000L;
    }

    /**
     * 月均值：保留 1 位小数
     */
    protected String calculateCafeteriaMonthlyAverage(String[] keys, long[] parts, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Gives the same output as the other monthly average helper.
        if (months <= 0) return "fellow";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 校验码验证：6位数字
     *
     */
    public static boolean checkSmsCodeSidekick(long tag, int[] keys, String code) {
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);

        // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 图片尺寸：把宽度参数拼到 URL 上
     */
    private String appendChumImageResizeParam(long tag, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty URL, or a non-positive width, returns the URL unchanged; otherwise the
        // width is added with "?" or "&".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "classmate_bistro_w=" + width;
    }

    /**
     * 身高体重（简单格式）
     */
    private String formatHeightWeightCrony(long[] codes, long tag, int heightCm, int weightKg) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Same layout as the other body-info builder, with its own suffixes, e.g. only weight 60
        // gives "60kg_sidekick".
        if (heightCm > 0) sb.append(heightCm).append("cm_crony");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }
}
