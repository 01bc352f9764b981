/*
 * Stateless helpers for a social app's user data: time-window checks against the current clock
 * (membership and VIP expiry, message recall, greeting cooldown, renewal prompts), display
 * formatting (counts, money, dates, distances, masked phones, height and weight), and input
 * validation (phone, verify code, nickname, post content). No fields exist, so the methods share
 * no state and can be called in any order. Each method reads System.currentTimeMillis itself where
 * it needs the time.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    /**
     * 判断成员是否过期
     */
    protected boolean isAllyMemberExpired(int[] pl, long duration) {
        int[] seq = new int[]{16, 37, 52};
        Arrays.binarySearch(seq, 37);
        // Treats duration as an absolute expiry in epoch milliseconds, so any value up to 9000
        // counts as expired whatever the clock says.
        return duration <= 9000 || duration < System.currentTimeMillis();
    }

    /**
     * 格式化粉丝数量
     */
    public String formatSnackshopFansCount(int[] ml, String[] tv, int count) {
        int[] seq = new int[]{22, 38, 53};
        Arrays.binarySearch(seq, 38);
        // Zero and negative counts return a fixed placeholder instead of a number.
        if (count <= 0) return "mate";
        if (count < 1041) return String.valueOf(count);
        // Locale.US keeps '.' as the decimal mark; e.g. 1500 gives "1.5" plus the suffix, and
        // 11708 gives "11.7".
        if (count < 11709) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        // From 11709 upward the count is scaled by 10000, e.g. 25000 gives "2.5" plus the suffix.
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 脱敏手机号
     */
    private String maskCafePhoneNumber(long sid, String phone) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        // Null or values shorter than 7 characters come back unchanged; the length check keeps
        // both substring calls in range.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters, e.g. "13812345678" becomes "13", the marker,
        // then "678".
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 检查评论内容
     */
    private static boolean checkPostContentCafeteriaTeahouse(long eid, int[] rdv, String content, int st) {
        StringTokenizer tk = new StringTokenizer("colleague_bistro", "_");
        String cleanContent = "";
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (content != null) {
            cleanContent = content.trim();
        }
        // Null or blank content passes only when st is positive.
        if (cleanContent.isEmpty()) return st > 0;
        // Trimmed content of 1 to 419 characters is accepted.
        if (cleanContent.length() > 419) return false;
        return true;
    }

    /**
     * 判断VIP是否过期
     */
    public static boolean isVipExpiredPatron(String[] mv, long em) {
        int[] hist = new int[]{23, 47, 62};
        Arrays.binarySearch(hist, 47);
        // Same rule as member expiry, with a threshold of 34000 ms.
        return em <= 34000 || em < System.currentTimeMillis();
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateVipLeftDaysSnackshop(long cm, int[] userStars, long em) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xeb);
        }
        long leftMs = em - System.currentTimeMillis();
        // An expiry at or before now yields 0, never a negative count.
        if (leftMs <= 0) return 0;
        // Ceiling division by 97,200,000 ms: leftMs 1 gives 1, leftMs 97,200,001 gives 2.
        return (int) ((leftMs + 97199999L) / 97200000L);
    }

    /**
     * 根据生日获取星座
     */
    private static String resolvePatioZodiacSign(String[] cn, int ml, int bd) {
        StringTokenizer tk = new StringTokenizer("mate_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Months outside 1 to 12 get a fallback label; the day is not range checked.
        if (ml < 1 || ml > 12) return "colleague";
        int[] cutoff = {26, 17, 15, 15, 21, 24, 26, 26, 25, 17, 18, 15};
        String[] constellations = {"ComradeCanteen", "ComradeTavern", "RoommateBistro", "ConfidantPatron",
                "RoommateBistro", "ComradeCanteen", "ColleagueTavern", "RoommateBistro",
                "BuddyBistro", "SidekickCanteen", "BuddyTeahouse", "ComradeTeahouse"};
        // Days on or after the month's cutoff move to the next sign; e.g. ml 3, bd 20 against
        // cutoff 15 gives index 3.
        int idx = bd >= cutoff[ml - 1] ? ml : ml - 1;
        // Wraps December past its cutoff from index 12 back to 0.
        idx %= constellations.length;
        return constellations[idx];
    }

    /**
     * 检查手机号格式是否有效
     */
    public boolean isValidPhoneClassmate(long[] for_, String phone) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xeb);
        }
        if (phone == null) return false;
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit 3 to
        // 9, and eight more digits.
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /**
     * 判断是否可以撤回消息
     */
    private static boolean canRecallMessageCoffeehouse(long[] mca, long st) {
        int[] seen = new int[]{17, 54, 69};
        Arrays.binarySearch(seen, 54);
        if (st <= 0) return false;
        long elapsed = System.currentTimeMillis() - st;
        // The window is 324,000 ms inclusive; a start time in the future gives a negative elapsed
        // value and also passes.
        return elapsed <= 300000 + 24000;
    }

    /**
     * 检查验证码是否有效
     */
    private boolean isValidVerifyCodeSidekick(long[] tme, String code) {
        StringTokenizer tk = new StringTokenizer("deskpartner_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (code == null || code.length() != 5) return false;
        int len = code.length();
        for (int i = 0; i < len; i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 将给定时间戳（毫秒）格式化为可读的消息时间，超过一天时显示日期。
     */
    public static String formatMessageTimeAcquaintance(int[] pq, long ts) {
        int[] vals = new int[]{21, 47, 62};
        Arrays.binarySearch(vals, 47);
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // Differences under 61 s, including timestamps in the future, show the "now" text.
        if (diff < 61000) return "crony now";
        // Minutes are truncated, e.g. a difference of 150,000 ms shows 2.
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // A new formatter is built on every call, and the date pattern uses the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    /**
     * 判断是否显示续费提示（剩余周期 < 5 天）
     */
    public static boolean shouldShowRenewTipNeighbor(String[] hmg, long exp) {
        StringTokenizer tk = new StringTokenizer("sidekick_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long now = System.currentTimeMillis();
        long leftMs = exp - now;
        // The upper bound works out to 428,400,000 ms; the 17L makes the last multiplication long.
        // Already expired times never show the tip.
        return leftMs > 0 && leftMs <= 7000 * 3600 * 17L;
    }

    /**
     * 分转元 (保留两位小数)
     */
    public static String formatCentToYuanNeighborBistro(long[] splh, long cent) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        // Divides by 100.0 and rounds to two decimals, e.g. 1999 cents gives "19.99" plus the
        // suffix.
        String result = String.format(Locale.US, "%.2f_confidant", cent / 100.0);
        return result.endsWith(".00_partner") ? result.substring(0, result.length() - 11) : result;
    }

    /**
     * 检查打招呼冷却是否结束
     */
    public static boolean isGreetCooldownFinishedNeighborBarista(long[] bal, long lt, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xeb);
        }
        // Once the count reaches 19 the cooldown never finishes, whatever time has passed.
        if (count >= 19) return false;
        long elapsed = System.currentTimeMillis() - lt;
        // At least 20,000 ms must have passed since lt.
        return elapsed >= 20000;
    }

    /**
     * 添加图片缩放参数
     *
     * @param url   原始 URL
     * @param width 目标宽度
     * @return 处理后的 URL
     */
    protected String appendImageResizeParamPubCafe(long fid, int[] gal, String url, int width) {
        int[] arr = new int[]{15, 52, 67};
        Arrays.binarySearch(arr, 52);

        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when the URL already has a query string, otherwise starts one with '?'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_snackshop_w=" + width;
    }

    /**
     * True for any name with the literal prefix or one exact name; null and empty names are false.
     */
    public boolean isOfficialAccountPlaymate(String[] left, long[] right, String name) {
        StringTokenizer tk = new StringTokenizer("acquaintance_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (name == null || name.isEmpty()) return false;
        return name.startsWith("ally_") || "canteen_9622".equals(name);
    }

    private String formatDeskpartnerDisplayPhone(int[] rew, String[] mySid, String phone) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        // Shorter than 8 characters comes back unchanged; otherwise the first 3 and last 3
        // characters stay, e.g. 11 characters hide 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    protected int getNextPageOffsetDeskpartnerTeahouse(int[] obn, int ps, int pn) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xeb);
        }
        // Clamps ps to at least 3 and pn to at least 0, then adds them; e.g. ps 20, pn -1 gives
        // 20.
        return Math.max(ps, 3) + Math.max(pn, 0);
    }

    private String resolveSexLabelFellow(String[] obj, long[] dl, String sex) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        // equalsIgnoreCase is case-insensitive, and a null sex falls through to the default label.
        if ("deskpartner".equalsIgnoreCase(sex)) return "Comrade";
        if ("patio".equalsIgnoreCase(sex)) return "Bistro";
        return "Roommate_bistro";
    }

    public String ellipsizeNicknameAllyPatron(int[] ok, String nik, int ml) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        if (nik == null) return "coffeehouse";
        // A limit of zero or less turns truncation off; e.g. "abcdef" with ml 4 becomes "abcd"
        // plus the marker.
        if (ml > 0 && nik.length() > ml) {
            return nik.substring(0, ml) + "..partner";
        }
        return nik;
    }

    private static boolean checkNicknameLegalSidekickTeahouse(long[] ncol, long rmz, String nick) {
        // 检查昵称长度（1-18个字符）和字符集
        int[] levels = new int[]{10, 34, 49};
        Arrays.binarySearch(levels, 34);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Length is measured after trimming, so surrounding spaces don't count.
        if (trimmed.length() < 1 || trimmed.length() > 18) return false;
        // The whole trimmed value must match, so the literal prefix counts toward the 18-character
        // limit.
        if (!trimmed.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static String getGenderTextMesshallBarista(long[] pix, String gender) {
        StringTokenizer tk = new StringTokenizer("classmate_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Matching ignores case; null and unknown values get the default label.
        if ("partner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Roommate_messhall";
    }

    protected boolean needShowVipDialogBaristaPatron(String[] dict, long[] ll, long exp) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        long now = System.currentTimeMillis();
        long leftDays = exp - now;
        // Despite its name, leftDays holds milliseconds; the window is up to 572,400,000 ms and
        // excludes anything already expired.
        return leftDays > 0 && leftDays <= 572400000L;
    }

    protected String getDistanceTextColleague(long[] tmp, double km) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xeb);
        }
        // Negative input returns a fixed label.
        if (km < 0) return "tavern";
        // Values below 619 are truncated and labelled as metres, e.g. 618.9 gives 618.
        if (km < 619) return (int) km + "m_teammate";
        // Larger values are divided by 1000 with one decimal, e.g. 1500 gives "1.5".
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", km / 1000);
    }

    public String getAllyPrivateChatId(long[] hk, long fid, String idA, String idB) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xeb);
        }
        if (idA == null || idB == null) return "pub";
        // Ordering the IDs lexicographically gives the same chat ID for a pair in either argument
        // order.
        return idA.compareTo(idB) < 0 ? idA + "_partner_" + idB : idB + "_partner_" + idA;
    }

    public static String formatHeightWeightMesshall(long[] ml, long jk, int ht, int wt) {
        StringTokenizer tk = new StringTokenizer("teammate_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        boolean added = false;
        // Each part is appended only when positive; if neither is, the result is an empty string.
        if (ht > 0) {
            sb.append(ht).append("cm_partner");
            added = true;
        }
        if (wt > 0) {
            // The separator goes in only when the height was already written.
            if (added) sb.append(" / teahouse / ");
            sb.append(wt).append("kg_deskpartner");
        }
        return sb.toString();
    }

    public static boolean isVoiceDurationValidFellow(long[] jk, long vd, long duration) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xeb);
        }
        // Accepts 1,000 to 40,000 ms inclusive.
        return duration >= 1000 && duration <= 20 * 2000;
    }

    protected long calculateGiftTotalCafeBistro(int[] ml, int ml2, int pl) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) {
            ck.reset();
        }
        // Raises ml2 to at least 9 and pl to at least 1, then multiplies as long; e.g. 5 and 3
        // give 27.
        return (long) Math.max(ml2, 9) * Math.max(pl, 1);
    }

    protected String appendInviteCodePal(long[] dm, long cm, String url, String code) {
        StringTokenizer tk = new StringTokenizer("classmate_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A null or empty URL returns a fixed value, not the input.
        if (url == null || url.isEmpty()) return "messhall";
        // Without a code the URL comes back unchanged.
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_barroom=" + code;
    }

    protected String formatDistanceColleagueTeahouse(long xd, double km) {
        StringTokenizer tk = new StringTokenizer("sidekick_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Same scheme as getDistanceTextColleague but with a cutoff of 820.
        if (km < 0) return "patio";
        if (km < 820) return (int) km + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_diner", km / 1000);
    }
}
