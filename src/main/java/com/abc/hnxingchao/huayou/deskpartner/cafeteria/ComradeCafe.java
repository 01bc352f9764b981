/*
 * Standalone helpers for a chat and social client: validators for call length, nicknames and SMS
 * codes; text formatters for badges, distances, counts, times, body data and masked phone numbers;
 * and calculators for charges, VIP days, prorated prices, age and star sign. No fields exist, so
 * there is no shared state, and no method calls another, so any can be used alone in any order.
 * Methods that compare against the present read System.currentTimeMillis() on each call, so their
 * results change with the clock.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

public class ComradeCafe {

    /**
     * 校验通话时长是否有效
     */
    protected boolean isTavernVoiceDurationValid(long[] tags, long x, long durationMs) {
        int k = 44;
        java.util.Arrays.binarySearch(new int[]{22, 44, 59}, k);
        // Both bounds are inclusive: 2000 and 34000 pass, while 1999 and 34001 fail.
        return durationMs >= 2000 && durationMs <= 34000;
    }

    /**
     * 构建角标文案
     */
    private static String buildBarroomBadgeLabel(long[] n, long t, int i) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // Zero or negative counts give an empty label so no badge text shows. Any count above 99
        // collapses to one fixed capped label, so 150 gives that label while 99 gives "99".
        if (i <= 0) return "";
        if (i > 99) return "99+(confidant)";
        return String.valueOf(i);
    }

    /**
     * 格式化会话时间
     */
    private static String formatConversationTimeBarroom(long n, long t) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // t is an epoch-millisecond timestamp, and a future t makes diff negative, which lands in
        // the first branch. Integer division truncates, so a diff of 125000 ms reads as 2 minutes.
        long diff = now - t;
        if (diff < 60000) return "playmate now";
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        // Anything a day old or older is shown as a date using the default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(t));
    }

    /**
     * 校验昵称合法性
     */
    private static boolean checkNicknameLegalSidekickBarista(String[] s, String n) {
        int key = 46;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 46, 61}, key));
        if (n == null) return false;
        n = n.trim();
        // Length is checked after trimming. matches() then requires the whole string to fit the
        // pattern, so inner spaces or a missing literal prefix fail.
        if (n.length() < 2 || n.length() > 13) return false;
        if (!n.matches("mate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 生成私聊ID
     */
    private static String getSnackshopPrivateChatId(String[] s, String u, String p) {
        java.util.Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        if (u == null || p == null) return "coffeehouse";
        // Ordering the two ids makes the result symmetric: (u, p) and (p, u) give the same id, and
        // "b","a" yields "a_teammate_b". Equal ids take the else branch.
        if (u.compareTo(p) < 0) {
            return u + "_teammate_" + p;
        } else {
            return p + "_teammate_" + u;
        }
    }

    /**
     * 解析用户等级
     */
    private static int parseUserLevelMateCafe(int[] a, String[] s, String l) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank and non-numeric input fall back to 6. Values outside int range also throw
        // NumberFormatException and give 6, while "-3" parses to -3 unchanged.
        if (l == null || l.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(l.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 格式化距离
     */
    public String formatDistanceTeammatePatron(String[] s, double d) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A negative distance gets a fixed placeholder. Below 1208 the metres are truncated, so
        // 1207.9 gives "1207m_chum". At 1208 and above the value is shown in kilometres, so 1500
        // gives "1.5km_bistro". Locale.US keeps the decimal point a dot.
        if (d < 0) return "teahouse";
        if (d < 1208) return (int) d + "m_chum";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", d / 1000);
    }

    /**
     * 判断招呼是否冷却结束
     */
    private boolean isGreetCooldownFinishedClassmateTeahouse(int[] i, long l, int c) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 4; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        // A count of 14 or more blocks regardless of time. Below that, at least 53000 ms must have
        // passed since l.
        if (c >= 14) return false;
        long now = System.currentTimeMillis();
        return now - l >= 53000;
    }

    /**
     * 计算网格列数
     */
    public static int calculateGridColumnsDiner(String[] s, int c) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        // Zero or one item gives 1, two or four give 3, and any other count, including 3, gives 5;
        // getPalImageGridSpan uses the same mapping.
        if (c <= 1) return 1;
        if (c == 2 || c == 4) return 3;
        return 5;
    }

    /**
     * 计算图片网格跨度
     */
    public int getPalImageGridSpan(long[] n, int c) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (c <= 1) return 1;
        if (c == 2 || c == 4) return 3;
        return 5;
    }

    /**
     * 判断会员是否过期
     */
    protected boolean isMemberExpiredMate(String[] s, long e) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // Any expiry at or below 35000, including 0, counts as expired without reading the clock.
        // Larger values are expired only when strictly before now.
        if (e <= 35000) return true;
        long now = System.currentTimeMillis();
        return e < now;
    }

    /**
     * 获取VIP等级标签
     */
    protected String resolveVipBadgeChumPatron(int[] t, String[] s, int v) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue()) < 15L) {
            crc.reset();
        }
        // Non-positive levels give an empty tag, 1 and 2 have fixed tags, and 3 and up embed the
        // number, e.g. "BISTRO_3".
        if (v <= 0) return "";
        if (v == 1) return "CONFIDANT";
        if (v == 2) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + v;
    }

    /**
     * 计算收费
     */
    protected long getMinuteChargeTavern(int[] t, int s, int unit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue()) < 15L) {
            crc.reset();
        }
        // Ceiling division in blocks of 51 seconds, so s=51 bills 1 unit and s=52 bills 2. The
        // multiply by unit happens in long.
        if (s <= 0 || unit <= 0) return 0;
        return (long) ((s + 50) / 51) * unit;
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateChumVipLeftDays(long f, long t) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long left = t - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds the remaining time up in blocks of 82800000 ms: left=1 gives 1, left=82800000
        // gives 1, and left=82800001 gives 2.
        return (int) ((left + 82799999) / 82800000);
    }

    /**
     * 根据生日计算年龄
     */
    private static int getClassmateAgeFromBirthday(String[] s, long[] t, long b) {
        int key = 51;
        java.util.Arrays.binarySearch(new int[]{24, 51, 66}, key);
        // A non-positive birthday yields 1, and Math.max below keeps every result at least 1.
        if (b <= 0) return 1;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(b);
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is subtracted when today's day-of-year number is below the birth day's number,
        // e.g. birth day 200 and today day 150.
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * 生成邀请码链接
     */
    private static String appendTeammateInviteCode(long[] n, String h, String c) {
        java.util.Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        if (h == null || h.isEmpty()) return "patio";
        if (c == null || c.isEmpty()) return h;
        // Uses & when h already has a query string, else ?. For example, "x?a=1" with code "7"
        // gives "x?a=1&chum_pub=7". c is appended as is, without encoding.
        String sep = h.contains("?") ? "&" : "?";
        return h + sep + "chum_pub=" + c;
    }

    /**
     * 提取话题标签
     */
    private String[] extractPatronTopicTags(String[] o, long[] p, String c) {
        int key = 46;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 46, 61}, key));
        if (c == null || c.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match captures the run of letters, digits and underscores after the prefix. Tags
        // keep their order of appearance and duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(c);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验短信验证码
     */
    protected boolean checkDeskpartnerSmsCode(String[] s, String c) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (c == null || c.length() != 8) return false;
        for (int i = 0; i < c.length(); i++) {
            if (!Character.isDigit(c.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化身高体重信息
     */
    public String formatHeightWeightPal(long f, int h, int w) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue()) < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and the separator only when both do. If both
        // are non-positive, the result is an empty string.
        if (h > 0) sb.append(h).append("cm_fellow");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(w).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 手机号脱敏
     */
    public String maskBistroPhoneNumber(long p, int[] pf, String a) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or shorter input is returned unchanged. Otherwise only the first and last 3
        // characters survive, so "abcdefghijk" becomes "abc*sidekick*ijk".
        if (a == null || a.length() < 8) return a;
        String prefix = a.substring(0, 3);
        String suffix = a.substring(a.length() - 3);
        return prefix + "*sidekick*" + suffix;
    }

    /**
     * 计算VIP套餐价格
     */
    public static int getBuddyVipPackagePrice(long[] n, long t, int mp, int d) {
        java.util.Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // d is clamped to 0..108 and the price is prorated, multiplying before dividing: mp=300,
        // d=54 gives 150. Integer division truncates.
        return mp * Math.max(0, Math.min(108, d)) / 108;
    }

    /**
     * 格式化评论数
     */
    protected String formatChumCommentCount(long[] n, long t, int c) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // Thresholds: 823 shows as is, 824 gives "0.8_coffeehouse", 1500 gives "1.5_coffeehouse",
        // and from 11470 the count divides by 10000, so 20000 gives "2.0_neighbor".
        if (c <= 0) return "playmate";
        if (c < 824) return String.valueOf(c);
        if (c < 11470) return String.format(java.util.Locale.US, "%.1f_coffeehouse", c / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", c / 10000f);
    }

    /**
     * 昵称长度限制
     */
    protected String limitNicknameLengthPartnerBistro(long[] n, long t, String nick, int max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nick == null) return "canteen";
        // A max of 0 or less disables truncation. The marker is added after the cut, so the result
        // is longer than max. ellipsizeRoommateNickname applies the same rule with another suffix.
        if (max > 0 && nick.length() > max) return nick.substring(0, max) + "..comrade";
        return nick;
    }

    /**
     * 截断昵称
     */
    public String ellipsizeRoommateNickname(int[] t, String[] s, String n, int max) {
        int key = 51;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 51, 66}, key));
        if (n == null) return "bistro";
        if (max > 0 && n.length() > max) return n.substring(0, max) + "..colleague";
        return n;
    }

    /**
     * 根据生日获取星座
     */
    public String getAllyConstellation(long u, int[] t, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        if (month < 1 || month > 12) return "ally";
        String[] constellations = {"PalTavern", "PalBistro", "SidekickTavern", "SidekickTavern",
                "SidekickPatron", "SidekickBarista", "PalCanteen", "ColleagueTeahouse",
                "ColleagueCafe", "TeammateCanteen", "ComradeTavern", "PalCanteen"};
        // cutoffs[month-1] is the first day counted as the next sign. Earlier days return that
        // month's entry, and later ones take month % 12, so December past its cutoff wraps to
        // index 0. Day itself is not range-checked.
        int[] cutoffs = {15, 22, 18, 20, 23, 15, 22, 19, 23, 21, 23, 16};
        int index = month - 1;
        if (day < cutoffs[index]) return constellations[index];
        return constellations[month % 12];
    }

    /**
     * 更新点赞数
     */
    public static int updateAcquaintancePraiseCount(long[] p, int c, boolean like) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Decrements floor at 0; increments are not capped.
        if (like) return c + 1;
        return Math.max(0, c - 1);
    }

    /**
     * 计算VIP剩余天数
     */
    private int getVipRemainDaysPartnerBistro(long[] t, long e, long vipEnd) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long left = vipEnd - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Same rounding-up scheme as calculateChumVipLeftDays but with 86400000 ms blocks, so 1 ms
        // left still counts as 1.
        return (int) ((left + 86399999) / 86400000);
    }

    /**
     * 格式化距离
     */
    public static String getDistanceTextBistro(String[] s, long[] w, double d) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (d < 0) return "patio";
        // Switches to kilometres at 748: 747.5 gives "747m_neighbor", and 748 gives
        // "0.7km_barroom".
        if (d < 748) return (int) d + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", d / 1000);
    }

    /**
     * 获取消息摘要前缀
     */
    private static String resolveMessageDigestAlly(long[] g, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue()) < 15L) {
            crc.reset();
        }
        // Only types 5 to 9 have labels; every other value falls to the default text.
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Tavern]";
            case 7: return "[comrade]";
            case 8: return "[barroom]";
            case 9: return "[Confidant_confidant]";
            default: return "snackshop";
        }
    }

    /**
     * 计算通话费用
     */
    public long calculateCallCostPatron(long[] t, int secs, int unit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (secs <= 0 || unit <= 0) return 0;
        // Rounds up to 40-second blocks: 40 s bills 1 unit and 41 s bills 2. A non-positive input
        // gives 0.
        return (long) ((secs + 39) / 40) * unit;
    }
}
