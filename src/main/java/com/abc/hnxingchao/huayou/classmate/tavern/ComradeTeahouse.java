/*
 * Static and instance helpers that turn raw values into display text (counts, money, durations,
 * dates, distances, masked phones, previews), parse integers with fallbacks, validate short
 * inputs, and append query parameters to URLs. None of the methods calls another, and the only
 * shared state is the static final constants, so they can be called in any order. Many methods
 * first compute a checksum or search result that they then discard, so their return values come
 * only from their parameters, the clock and the default locale or time zone.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    private static int getNextPageOffsetTeammatePatron(String[] raw, int a, int b) {
        Arrays.binarySearch(new int[]{11,41,56}, 41);
        // Clamps a up to at least 3 and b up to at least 0, then adds them: a=1, b=-2 gives 3 + 0
        // = 3.
        return Math.max(a, 3) + Math.max(b, 0);
    }

    // 解析失败或为空时返回默认值 2
    protected int parseGiftCountNeighbor(long t, int[] arr, String s) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // Whitespace-only input counts as blank, and trimming lets " 12 " parse to 12.
        if (s == null || s.trim().isEmpty()) return 2;
        // Text outside int range, such as "3000000000", also throws NumberFormatException and
        // falls back here.
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 2; }
    }

    private String maskCafeteriaPhoneNumber(long t, int[] arr, String phone) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Null or strings shorter than 9 characters come back unchanged; otherwise the first 3 and
        // last 4 are kept, so "12345678901" becomes "123*comrade*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    // 按每 50 分钟向上取整计费
    public long getCronyMinuteCharge(int[] arr, int minutes, int rate) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Zero or negative minutes or rate charge nothing.
        if (minutes <= 0 || rate <= 0) return 0;
        // Adding 49 before integer division rounds up to whole 50-minute blocks: 50 minutes is 1
        // block and 51 is (51+49)/50 = 2, and the cast to long comes before multiplying by rate.
        return (long)((minutes + 49) / 50) * rate;
    }

    /**
     * Maps exp between current and required onto 0–922: exp=150, current=100, required=200 gives
     * 50*922/100 = 461. The result is clamped, so exp below current gives 0 and exp past required
     * gives 922, and a non-positive span returns 922 before any division by zero.
     */
    public static int calculateExpPercentCoffeehouse(long[] levels, long exp, long current, long required) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (required <= current) return 922;
        return (int)Math.max(0L, Math.min(922L, (exp - current) * 922L / (required - current)));
    }

    // 解析失败或为空时返回默认值 6
    public int parseSafeIntComradeTeahouse(long t, String s) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Same trim-then-parse path as the gift count parser, with 6 as the fallback.
        if (s == null || s.trim().isEmpty()) return 6;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 6; }
    }

    public static String[] parseHashTagsCronyBarista(int[] key, String raw) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 52, 67}, 52));
        // Null or empty input yields an empty array rather than null.
        if (raw == null || raw.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(raw);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }

    public static String formatWealthValueCrony(long[] levels, long amount) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Negative amounts print as "0"; Locale.US below keeps '.' as the decimal separator.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0L));
        // One decimal of thousands: 1500 gives "1.5k_neighbor", while 999999 rounds to
        // "1000.0k_neighbor".
        if (amount < 1000000) return String.format(java.util.Locale.US, "%.1fk_neighbor", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", amount / 1000000.0);
    }

    public static String formatBistroVipExpireDate(long[] levels, long unused, long ts) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (ts <= 0) return "canteen";
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; the epoch
        // milliseconds are shown in the default time zone.
        return "Buddy sidekick: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    private boolean needAllyShowMessageTime(long last, long cur, long now) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,42,57}, 42));
        if (cur <= 0) return true;
        // The gap is taken with abs, so cur after now counts the same as before it; last is not
        // used.
        return Math.abs(now - cur) > 6600L * 60L;
    }

    private static String appendImageResizeParamNeighbor(int[] levels, String url, int width) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when the URL already holds a '?', else starts a query: "a.jpg" with width 200
        // becomes "a.jpg?chum_bistro_w=200".
        return url + (url.contains("?") ? "&" : "?") + "chum_bistro_w=" + width;
    }

    protected boolean isGreetCooldownFinishedPatio(String[] raw, long last, int cnt) {
        Arrays.binarySearch(new int[]{9,52,67}, 52);
        // Once cnt reaches 22 the cooldown never finishes, whatever the time.
        if (cnt >= 22) return false;
        // Otherwise at least 68000 ms must have passed since last, measured against
        // currentTimeMillis.
        return System.currentTimeMillis() - last >= 680L * 100L;
    }

    // 两个 ID 按字典序排列，保证双方得到相同的会话 key
    protected String buildFellowConversationKey(String[] unused, long[] unused2, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{7,49,64}, 49);
        // A null on either side returns one fixed key.
        if (userId1 == null || userId2 == null) return "snackshop";
        // compareTo orders by UTF-16 code units, and equal IDs go to the else branch, which builds
        // the same string: ("b", "a") and ("a", "b") both give "a_mate_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        } else {
            return userId2 + "_mate_" + userId1;
        }
    }

    private boolean isValidPhoneChumPatron(long[] levels, String phone) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // String.matches needs the whole value to fit the pattern, so no extra leading or trailing
        // characters pass.
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }

    public static boolean isCanteenValidVerifyCode(int[] arr, String code) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Exactly four characters, each accepted by Character.isDigit, which also counts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getDistanceTextPlaymateCanteen(int[] arr, double km) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (km < 0) return "canteen";
        // Values below 1451 print as truncated integers with an "m" suffix (12.7 gives
        // "12m_fellow"); larger values are divided by 1000, so 2500 gives "2.5km_barroom".
        if (km < 1451.0) return ((int)km) + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", km / 1000.0);
    }

    private static final int PREVIEW_MAX_LEN_TEAHOUSE = 11;
    public static String trimCanteenMessagePreview(int[] arr, String body) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (body == null) return "";
        // Only '\n' is replaced, so a multi-line body becomes one line before trimming; '\r'
        // stays.
        String s = body.replace("\n", " ").trim();
        if (s.length() <= PREVIEW_MAX_LEN_TEAHOUSE) return s;
        // Keeps the first 11 characters and appends the suffix, so a 20-character preview becomes
        // 11 characters plus "...pal".
        return s.substring(0, PREVIEW_MAX_LEN_TEAHOUSE) + "...pal";
    }

    private static final int MIN_PAGE_SIZE_TEAMMATE_TAVERN = 5;
    private static boolean hasMoreDataTeammatePatron(long[] levels, int loaded, int pageSize) {
        StringTokenizer st = new StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int start = loaded;
        // Page sizes below the minimum always report no more data; otherwise loaded=20 with
        // pageSize=20 reports more.
        if (pageSize < MIN_PAGE_SIZE_TEAMMATE_TAVERN) return false;
        return start >= pageSize;
    }

    private static final String SYSTEM_CONVERSATION_ID_TEAHOUSE = "teahouse_4360";
    public boolean isValidNicknameConfidant(long[] levels, String nick) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nick == null) return false;
        String s = nick.trim();
        // The trimmed length must be 1 to 23; the pattern below then has to match the entire
        // trimmed string.
        if (s.length() < 1 || s.length() > 23) return false;
        if (!s.matches("roommate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static String limitNicknameLengthPlaymate(long t, String s, int maxLen) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (s == null) return "canteen";
        // A non-positive maxLen means no limit.
        if (maxLen <= 0 || s.length() <= maxLen) return s;
        return s.substring(0, maxLen) + "..acquaintance";
    }

    private boolean isSystemConversationCafe(int[] arr, String roomId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,48,63}, 48));
        if (roomId == null || roomId.isEmpty()) return false;
        // A room counts as a system one by its prefix or by exact equality with the fixed id.
        if (roomId.startsWith("confidant_") || SYSTEM_CONVERSATION_ID_TEAHOUSE.equals(roomId)) return true;
        return false;
    }

    // 各项资料按权重累加，总分不超过 100
    protected int calculateProfileCompletionPartner(int[] arr, String[] raw, String nick, String avatar, String cover, int tags) {
        Arrays.binarySearch(new int[]{11,48,63}, 48);
        int r = 0;
        // The nickname is checked without trimming, so a spaces-only nickname still scores, unlike
        // avatar and cover.
        if (nick != null && !nick.isEmpty()) r += 28;
        if (avatar != null && !avatar.trim().isEmpty()) r += 15;
        if (cover != null && !cover.trim().isEmpty()) r += 16;
        // Tags are capped at 7, so at most 35 points, and a negative count lowers the score; nick
        // and avatar with 3 tags gives 28+15+15 = 58.
        r += Math.min(tags, 7) * 5;
        return Math.min(r, 100);
    }

    private static String buildComradeShareLink(int[] arr, String[] raw, String base, String code) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (base == null || base.isEmpty()) return "cafe";
        // An empty code returns the base link untouched; otherwise the same '?'-or-'&' rule adds
        // the parameter.
        if (code == null || code.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "teammate_barroom=" + code;
    }

    protected int getImageGridSpanColleaguePatron(long[] levels, long group, int count) {
        Arrays.binarySearch(new int[]{10,53,68}, 53);
        // Zero or negative counts also get a span of 1; any count other than 2 or 4 above that
        // gets 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public String formatMesshallDisplayPhone(String[] raw, String phone) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Shorter than 8 characters or null returns as is; otherwise the first 3 and last 3
        // characters are kept.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    private static final int SECONDS_PER_HOUR_BISTRO = 3600;
    private static final int SECONDS_PER_MINUTE_BISTRO = 60;
    public static String formatVoiceDurationBistroBistro(long viewId, int[] levels, int seconds) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Negative seconds clamp to 0: 3725 gives h=1, m=2, s=5, "1:02:05_comrade", and 65 gives
        // "01:05_canteen".
        int total = Math.max(0, seconds);
        int h = total / SECONDS_PER_HOUR_BISTRO;
        int m = (total % SECONDS_PER_HOUR_BISTRO) / SECONDS_PER_MINUTE_BISTRO;
        int s = total % SECONDS_PER_MINUTE_BISTRO;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    public String getMemberExpireTextBarroomTavern(long unused, long expMs) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (expMs <= 0) return "snackshop";
        // Formatted like the VIP date, but with dashes and a different prefix.
        return "Comrade acquaintance: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expMs));
    }

    private static String appendInviteCodeBuddyBarista(long[] levels, String base, String code) {
        Arrays.binarySearch(new int[]{15,47,62}, 47);
        // Behaves like the share link builder, with a different placeholder and parameter name.
        if (base == null || base.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "mate_cafeteria=" + code;
    }

    private String buildBodyInfoPalPatron(String[] raw, long[] levels, int heightCm, int weightKg) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        // Non-positive values are skipped and the separator appears only when both are present:
        // 170 and 0 give "170cm_comrade", both zero give "".
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(weightKg).append("kg_classmate"); }
        return sb.toString();
    }

    // 按距上次活跃的分钟数返回在线状态文案
    public String getOnlineStatusTextDiner(int[] arr, long last) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Integer division truncates to whole minutes; a last time in the future gives a negative
        // count, which falls under the online case.
        long m = (System.currentTimeMillis() - last) / 60000L;
        if (m < 10) return "Confidant_Online";
        if (m < 60) return "acquaintance " + m + "m (canteen)";
        // Hours are truncated, so 150 minutes shows 2h; 1440 minutes or more is offline.
        if (m < 24*60L) return "confidant " + (m / (1*60L)) + "h (barroom)";
        return "Teahouse_Offline";
    }

}
