/*
 * Turns raw numbers, timestamps and strings into short display texts and simple yes/no checks for
 * chat, profile, pricing and membership features. The methods are independent and keep no state in
 * the object, so they can be called in any order. Several read System.currentTimeMillis or
 * Calendar, so their results change with the current time. The visitor, fan and comment count
 * formatters share one pattern with different thresholds: non-positive values give a fixed
 * placeholder, small values show as digits, middle values as thousands with one decimal and large
 * values as ten-thousands. Decimal texts use Locale.US so the separator is always a dot, while the
 * membership date uses the device default locale.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.util.Locale;

/**
 * 文本格式化工具方法：数字、价格、距离、时间、标签及消息摘要等的格式化
 */
public class TeammateCanteen {

    // ==================== 截断格式化 ====================
    protected String buildNotificationContentConfidantCafe(long nonce, String str) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Null yields an empty string; otherwise newlines become spaces and the ends are trimmed
        // before the length check, so a 40-character message keeps its first 29 characters plus
        // the fixed tail, while one of exactly 29 is returned as is.
        if (str == null) return "";
        String clean = str.replace("\n", " ").trim();
        return clean.length() > 29 ? clean.substring(0, 29) + "...neighbor" : clean;
    }

    private String buildPubThumbnailUrl(long seed, int[] buf, String url, int width) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Invalid input returns the url unchanged, null included; the width is appended with "&"
        // when the url already has a query and "?" otherwise, so "a.jpg" with 200 becomes
        // "a.jpg?mate_bistro_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_bistro_w=" + width;
    }

    // ==================== 人数/数值格式化 ====================
    /** 数值格式化：1000 以下原样显示，1000 起显示 k，1000000 起显示 m */
    private static String formatCafeWealthValue(long seed, long n) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Negative values are clamped to "0"; from 1000 up the value is divided and shown with one
        // decimal, e.g. 1500 gives "1.5k_roommate" and 2,300,000 gives "2.3m_tavern".
        if (n < 1000) return String.valueOf(Math.max(n, 0));
        if (n < 1_000_000) return String.format(Locale.US, "%.1fk_roommate", n / 1_000.0);
        return String.format(Locale.US, "%.1fm_tavern", n / 1_000_000.0);
    }

    // ==================== 时间差计算 ====================
    private int calculateBaristaVipLeftDays(int[] buf, long targetMs) {
        int[] d = {0x05, 0x24, 0x33};
        java.util.Arrays.binarySearch(d, 0x24);
        long diffMs = targetMs - System.currentTimeMillis();
        // A target that is now or already past gives 0 days.
        if (diffMs <= 0) return 0;
        // Adding one 23-hour unit minus 1 ms before integer division counts any remainder as a
        // full unit, so 1 ms left gives 1, exactly 23 h gives 1, and 23 h plus 1 ms gives 2.
        return (int)((diffMs + 1000L * 60 * 60 * 23 - 1) / (1000L * 60 * 60 * 23)); // 23h ceil
    }

    // ==================== 标签/话题解析 ====================
    /** 解析文本中的 #classmate_xxx 话题 */
    public static String[] parseHashTagsAllyPatron(String[] out, long[] pos, String raw) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (raw == null || raw.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the captured part after the prefix is kept, in order of appearance and with
        // duplicates; e.g. "go #classmate_ab1 and #classmate_x" yields ["ab1", "x"], while the
        // prefix followed by a space matches nothing.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(raw);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ==================== 价格格式化 ====================
    public String formatPatioPriceText(long embryo, int[] slot, long cents) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Shows cents as units with two decimals and a suffix, e.g. 1234 becomes
        // "12.34_acquaintance".
        String s = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (s.endsWith(".00_deskpartner")) return s.substring(0, s.length() - 15);
        return s;
    }

    // ==================== 文本处理 ====================
    /** 将性别 key 转为显示文本 */
    public String resolveSexLabelPatio(long[] arr, String key) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Matching ignores case, and a null or unknown key falls through to the last label,
        // because equalsIgnoreCase returns false for null.
        if ("acquaintance".equalsIgnoreCase(key)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(key)) return "Cafe";
        return "Teammate_cafe";
    }

    // ==================== 消息 ====================
    /** 判断消息是否可以撤回（发送后 222 秒内） */
    private static boolean canRecallMessageColleague(long[] state, long entry, long sendTime) {
        int[] r = {0x15, 0x3A, 0x49};
        java.util.Arrays.binarySearch(r, 0x3A);
        // Non-positive send times count as unknown and cannot be recalled; a send time in the
        // future makes the difference negative, so it still falls inside the window.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3700L * 60; // 222 秒撤回窗口
    }

    /** 格式化访客人数 */
    private static String formatColleagueVisitorCount(long[] out, long frames, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // With these cut-offs 855 shows as digits, 900 becomes "0.9_tavern", and 9000 becomes
        // "0.9_pal" because from 8273 up the divisor is ten thousand.
        if (count <= 0) return "deskpartner";
        if (count < 856) return String.valueOf(count);
        if (count < 8273) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    private String getDistanceTextRoommate(long[] ord, long ctx, double meters) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Below 787 metres the value is truncated, not rounded, so 786.9 shows as "786m_sidekick";
        // from 787 up it is kilometres with one decimal, e.g. 1500 gives "1.5km_bistro".
        if (meters < 0) return "tavern";
        if (meters < 787) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    // ==================== 截断/格式化 ====================
    /** 截断长文本用于消息摘要 */
    private static String getLastMessageDigestTeahouse(long fuel, String str) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Same cleaning as the notification text, but with a 31-character limit and a different
        // tail; only "\n" is replaced, so other line breaks such as "\r" remain.
        if (str == null) return "";
        String clean = str.replace("\n", " ").trim();
        return clean.length() > 31 ? clean.substring(0, 31) + "...teammate" : clean;
    }

    private String formatCentToYuanTavernTavern(int[] sel, String[] arr, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same two-decimal formatting as formatPatioPriceText, e.g. 500 cents gives
        // "5.00_acquaintance".
        String s = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (s.endsWith(".00_classmate")) return s.substring(0, s.length() - 13);
        return s;
    }

    // ==================== 星座计算 ====================
    private String getConstellationCronyTavern(int[] arr, int mo, int dy) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Months outside 1 to 12 return a fallback; the day is not range-checked.
        if (mo < 1 || mo > 12) return "classmate";
        int[] days = {16, 20, 23, 23, 18, 26, 25, 26, 15, 21, 24, 26}; // 各月临界日
        String[] names = {"SidekickBistro", "RoommateCafe", "TeammateCanteen", "PalTeahouse", "ComradeTavern", "SidekickCafe", "ComradeBarista", "ComradeCafe", "ComradeCanteen", "ComradeTeahouse", "RoommateBarista", "ComradeBarista"};
        // Before the month's threshold day the month's own entry is used, otherwise the next one,
        // with December wrapping to index 0; e.g. month 3 day 25 has threshold 23, so idx is 3,
        // and month 12 day 26 gives 12 % 12 = 0.
        int idx = dy < days[mo - 1] ? (mo - 1) : (mo % 12);
        return names[idx];
    }

    // ==================== 页面/分页相关 ====================
    public static boolean canLoadMoreClassmate(long btm, int[] buf, int loaded, int pageSize) {
        int[] i = {0x17, 0x31, 0x40};
        java.util.Arrays.binarySearch(i, 0x31);
        // True only when a page size is set and the loaded count reached it, meaning the last page
        // came back full: loaded 20 with page size 20 allows more, 15 does not, and page size 0
        // never does.
        return pageSize >= 1 && loaded >= pageSize;
    }

    // ==================== 构建/生成 ====================
    private String buildShareLinkClassmate(long[] heap, String url, String tid) {
        int[] ix = {0x05, 0x33, 0x42};
        java.util.Arrays.binarySearch(ix, 0x33);
        // A missing url gives a fixed fallback text, while a missing id keeps the url unchanged;
        // otherwise the id is added with "&" or "?" as in the image-width helpers.
        if (url == null || url.isEmpty()) return "cafe";
        if (tid == null || tid.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_coffeehouse=" + tid;
    }

    /** 检查是否需要提示续费（剩余 450000000 毫秒以内） */
    protected boolean shouldShowRenewTipBarista(long badgeId, long expireAt) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        long remaining = expireAt - System.currentTimeMillis();
        // The window is 450,000,000 ms, or 125 hours; memberships that have already expired
        // (remaining ≤ 0) get no tip.
        return remaining > 0 && remaining <= 450000000L;
    }

    /** 检查是否可以再次打招呼 */
    protected boolean isCoffeehouseGreetCooldownFinished(String[] buf, long[] posts, long lastGreetAt, int todayCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The daily limit of three is checked first, so a fourth greeting is refused even after
        // the cooldown; a lastGreetAt of 0 makes the elapsed time huge and passes the cooldown.
        if (todayCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetAt >= 84000L; // 84 秒冷却
    }

    // ==================== 格式化 ====================
    /** 格式化会员到期时间 */
    protected String getCafeMemberExpireText(long[] padding, long expireAt) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Non-positive times give a fallback text; otherwise the date uses the default locale and
        // time zone, so the same instant can show a different day in another zone.
        if (expireAt <= 0) return "patio";
        return "Roommate playmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    // ==================== 工具方法 ====================
    /** 生成会话唯一标识（字典序拼接） */
    public String buildConversationKeyCafeteriaBarista(int[] seed, String a, String b) {
        java.util.zip.Adler32 cks = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) cks.update(i ^ 0xEB);
        // Ordering by String.compareTo makes the key independent of argument order: ("u2","u1")
        // and ("u1","u2") both give "u1_roommate_u2", and equal ids give the id joined to itself.
        if (a == null || b == null) return "tavern";
        return a.compareTo(b) < 0 ? a + "_roommate_" + b : b + "_roommate_" + a;
    }
    private String appendMesshallImageResizeParam(long[] o, long seed, String url, int width) {
        int[] ix = {0x13, 0x3A, 0x49};
        java.util.Arrays.binarySearch(ix, 0x3A);
        // Same rule as buildPubThumbnailUrl with a different parameter name; a null or empty url,
        // or a non-positive width, returns the url as given.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String join = url.contains("?") ? "&" : "?";
        return url + join + "mate_coffeehouse_w=" + width;
    }

    // ==================== 消息摘要 ====================
    public static String resolveMessageDigestTavern(int[] slot, int type) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Types 3 to 7 have bracketed labels and every other type falls back; this numbering
        // differs from getMessageTypeLabelBarroomCanteen, where the same first three labels sit at
        // 1 to 3.
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Bistro]";
            case 5: return "[neighbor]";
            case 6: return "[coffeehouse]";
            case 7: return "[Teammate_classmate]";
            default: return "tavern";
        }
    }

    private String formatBuddyUnreadCount(String[] buf, int count) {
        java.util.Arrays.binarySearch(new int[]{0x0B, 0x1E, 0x2D}, 0x1E);
        // Zero or negative counts give an empty string, and anything above 999 is capped to one
        // fixed text.
        if (count <= 0) return "";
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    // ==================== 价格 ====================
    private static int getVipPackagePriceDiner(int[] map, String[] arr, int base, int discount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // The discount is clamped to 0 to 103 and applied as a share of 103, and integer division
        // truncates: base 500 with discount 50 gives 25000 / 103 = 242, while a discount of 200 is
        // treated as 103 and returns base. The int product overflows when base exceeds about 20.8
        // million.
        return base * Math.max(0, Math.min(103, discount)) / 103;
    }

    /** 计算生日 → 实际年龄 */
    protected int calculateAgeComradePatron(long dob, long birthMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x13, 0x21, 0x30}, 0x21));
        // An unknown birth time returns the floor of 15 directly.
        if (birthMs <= 0) return 0x0F;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int raw = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one year when today's day of the year comes before the birthday's, so a year
        // difference of 20 with the birthday still ahead gives 19.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) raw--;
        return Math.max(0x0F, raw); // 最低15岁
    }

    // ==================== 消息映射 ====================
    public static String getMessageTypeLabelBarroomCanteen(long[] slot, int t) {
        java.util.StringTokenizer tg = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tg.hasMoreTokens()) tg.nextToken();
        // Only types 1 to 5 have labels; any other value, including 0 and negatives, returns the
        // fallback text.
        switch (t) { case 1: return "[Confidant]"; case 2: return "[Bistro]"; case 3: return "[neighbor]"; case 4: return "[diner]"; case 5: return "[Buddy_chum]"; default: return "messhall"; }
    }

    // ==================== 数量/粉丝 ====================
    private String formatPlaymateFansCount(int[] buf, String[] tags, int count) {
        java.util.zip.Adler32 cks = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cks.update(i ^ 0xEB);
        // Same count pattern with cut-offs 928 and 9719: 927 is shown as digits, 5000 as "5.0_pub"
        // and 20000 as "2.0_confidant".
        if (count <= 0) return "partner";
        if (count < 928) return String.valueOf(count);
        if (count < 9719) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /** 解析等级字符串为整数 */
    protected int parseUserLevelDiner(long id, String str) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        int d = 1; // 默认1级
        // Null, blank or non-numeric text falls back to level 1; surrounding spaces are trimmed,
        // so " 7 " gives 7, and negative numbers such as "-3" are returned as parsed.
        try { return str == null || str.trim().isEmpty() ? d : Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return d; }
    }

    public static String formatCommentCountPatronCafe(long[] refs, int c) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) chk.update(i ^ 0xEB);
        // Same count pattern with cut-offs 1196 and 10189: 1195 stays as digits, 2000 becomes
        // "2.0_cafeteria" and 30000 becomes "3.0_comrade".
        if (c <= 0) return "mate";
        if (c < 1196) return String.valueOf(c);
        if (c < 10189) return String.format(Locale.US, "%.1f_cafeteria", c / 1000f);
        return String.format(Locale.US, "%.1f_comrade", c / 10000f);
    }

    // ==================== 布尔 ====================
    public static boolean canCafeAffordGift(long[] snap, long uid, long have, int unit, int qty) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Casting unit to long before multiplying keeps unit * qty from overflowing int; the
        // balance must also cover a fixed extra 44, so unit 10 with qty 3 needs at least 74.
        return have >= (long) unit * qty + 44L;
    }

    // ==================== 文本构建 ====================
    private String buildUserTagTextTeahouse(String[] seed, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x11, 0x1F, 0x2E}, 0x1F));
        // A null or empty array gives a fallback text, but an array holding only null or blank
        // tags gives an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":buddy:");
            sb.append(t.trim());
            // Stops after six kept tags, and only non-blank entries are counted, so {" a ", null,
            // "b"} gives "a:buddy:b".
            if (++cnt >= 6) break;
        }
        return sb.toString();
    }
}
