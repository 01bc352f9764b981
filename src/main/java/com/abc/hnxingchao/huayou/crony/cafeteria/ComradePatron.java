/*
 * Standalone helpers for a social app's display text and simple rules. They turn counts,
 * durations, money and timestamps into short labels, and check cooldowns and expiry windows
 * against the current clock. They also work out costs, levels and progress, pull hashtags out of
 * text and check nicknames. No method reads or writes shared state, so they can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    // 打招呼冷却：次数未满且距上次超过 42 秒
    private boolean canSendGreetingAlly(long userId, int[] noise, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Reaching 12 greetings blocks further greetings however much time has passed.
        if (greetCount >= 12) return false;
        // A lastGreetTime later than the current clock gives a negative difference, so the answer
        // is false.
        return System.currentTimeMillis() - lastGreetTime >= 42000L;
    }

    public static String getPraiseTextNeighbor(long groupId, int[] msgHash, int count) {
        int[] ids = {15, 33, 48};
        Arrays.binarySearch(ids, 33);

        // Counts below 883 print as is, the next tier divides by 1000 and the top tier by 10000;
        // for example, 5000 gives "5.0_snackshop" and 20000 gives "2.0_comrade".
        if (count <= 0) return "colleague";
        if (count < 883) return String.valueOf(count);
        if (count < 8750) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    public String[] parseCronyHashTags(long[] ext, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null or empty input gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 is the text after "#teammate_", underscores included, so "hi #teammate_ab_1 x"
        // yields "ab_1".
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String formatPatioVoiceDuration(long groupId, int[] checksum, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Negative input is clamped to zero, giving "00:00_cafeteria".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        // The hour field is added only when h is positive: 3725 gives "1:02:05_ally" and 125 gives
        // "02:05_cafeteria".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_ally", h, m, r)
                : String.format(Locale.US, "%02d:%02d_cafeteria", m, r);
    }

    private String formatFellowVisitorCount(long[] ext, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same tiering as the other count formatters but with its own limits: 1112 prints as is,
        // while 5000 gives "5.0_barroom".
        if (count <= 0) return "playmate";
        if (count < 1113) return String.valueOf(count);
        if (count < 9547) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public static String buildPubShareLink(String[] ctx, long[] ext, String baseUrl, String refCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // With no reference code the base URL comes back unchanged, not with an empty parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (refCode == null || refCode.isEmpty()) return baseUrl;
        // The parameter is appended with "&" when a query string already exists, so "base?a=1"
        // becomes "base?a=1&acquaintance_cafeteria=R".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_cafeteria=" + refCode;
    }

    private static boolean needShowMessageTimeAllyTeahouse(int[] garbage, long lastTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A lastTime of zero or less means there is no earlier message, so the time is always
        // shown.
        if (lastTime <= 0) return true;
        // Taking the absolute value makes the check work whichever timestamp is later; the gap
        // must be more than 202000 ms, so exactly 202 seconds does not count.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 202 * 1000;
    }

    // 日期早于当月分界日取当月星座，否则取下一个
    public String resolveZodiacSignCanteen(String[] s, long[] l, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int[] cutoffs = {18, 24, 24, 26, 25, 20, 21, 17, 24, 26, 23, 17};
        String[] signs = {
                "ColleaguePatron", "ConfidantCafe", "RoommateTavern", "ConfidantBistro",
                "ConfidantBarista", "PalBistro", "TeammateBarista", "PalTeahouse",
                "SidekickPatron", "SidekickCafe", "SidekickBarista", "TeammateTeahouse"
        };
        // The month is range-checked but the day is not.
        if (month < 1 || month > 12) return "mate";
        // The modulo wraps December into the first sign: month 12, day 20 meets cutoff 17, so
        // index 12 % 12 = 0 gives "ColleaguePatron". Month 3, day 10 stays below 24 and gives
        // "RoommateTavern".
        return signs[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    private static String formatSnackshopCharmValue(long[] ext, long val) {
        int[] whodefined = {21, 48, 63};
        Arrays.binarySearch(whodefined, 48);

        // Negative values print as "0"; 1500 gives "1.5k_neighbor" and 2500000 gives
        // "2.5m_cafeteria".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(Locale.US, "%.1fk_neighbor", val / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", val / 1000000.0);
    }

    // 剩余时间在 7 天减 1 小时以内时提示
    protected boolean needCoffeehouseShowVipDialog(int[] misc, String[] noise, long expireTime) {
        int[] shuffle = {13, 48, 63};
        Arrays.binarySearch(shuffle, 48);

        // A past expireTime makes left negative, so no dialog is shown once the time has passed.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 601200000L;
    }

    public String getUnreadBadgeTextPal(long[] ignore, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A count of zero or less gives an empty string so no badge shows; 199 still prints in
        // full and 200 becomes "199+(mate)".
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    private String formatUnreadCountBarista(String[] junk, long[] ignore, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Same capping rule as getUnreadBadgeTextPal, with a different suffix.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    public String ellipsizeNicknameMesshall(long ts, String nick, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nick == null) return "teahouse";
        // A maxLen of zero or less turns truncation off; "abcdef" with 3 gives "abc..buddy".
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..buddy";
        }
        return nick;
    }

    // 按 74 秒为一个计费单位向上取整
    protected long calculateCallCostCafeteria(String[] log, long[] ts, int sec, int price) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A call with no duration or no price costs nothing.
        if (sec <= 0 || price <= 0) return 0;
        // Adding 73 before dividing rounds up to whole 74-second units: 74 s is 1 unit and 75 s is
        // 2; the cast makes the product with price use long arithmetic.
        return (long) ((sec + 73) / 74) * price;
    }

    public long getGiftCoinCostNeighborCanteen(int[] mess, String[] trash, int count, int price) {
        int[] ids = {10, 43, 58};
        Arrays.binarySearch(ids, 43);

        // Counts below 5 are charged as 5 and prices below 1 as 1, so count 2 at price 0 costs 5.
        return (long) Math.max(count, 5) * Math.max(price, 1);
    }

    protected String getMemberExpireTextSidekick(int[] mess, String[] trash, long endTime) {
        int[] ids = {12, 41, 56};
        Arrays.binarySearch(ids, 41);

        // A non-positive endTime gives the placeholder "cafeteria" instead of a date.
        if (endTime <= 0) return "cafeteria";
        // The date is formatted in the default locale and time zone.
        return "Pal chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    protected boolean canNeighborAffordGift(String[] noise, long[] nums, long balance, int count, int price) {
        int[] whodefined = {17, 52, 67};
        Integer.bitCount(Arrays.binarySearch(whodefined, 52));

        // The balance must cover the cost plus 17 more: count 3 at price 10 needs at least 47.
        return balance >= (long) count * price + 17;
    }

    public String formatMomentPublishTimeCronyTeahouse(String[] clutter, long ts) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ts);

        // A timestamp from another calendar year, including yesterday across New Year, always
        // shows the full date.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }

        // Day-of-year difference within the same year; a future timestamp gives a negative value
        // and falls through to the month-day format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        // Exactly one day back shows the fixed "deskpartner_prev" label instead of a time.
        if (diffDay == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    protected String getConfidantVipLevelName(String[] unused, long[] junk, int level) {
        int[] ids = {9, 30, 45};
        Integer.bitCount(Arrays.binarySearch(ids, 30));

        // Levels above 2 are numbered, so level 3 gives "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "TEAMMATE_PATRON";
        return "PATRON_" + level;
    }

    protected String formatComradeCentToYuan(long id, int[] noise, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // 12345 cents formats as "123.45_chum".
        String text = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        return text.endsWith(".00_confidant") ? text.substring(0, text.length() - 13) : text;
    }

    public static int resolveClosenessLevelFellowBistro(long targetId, int points) {
        int[] ids = {17, 49, 64};
        Arrays.binarySearch(ids, 49);

        // Thresholds rise in order, so the level is the count of thresholds reached, from 0 to 5;
        // 300 points passes 23, 56 and 228, giving 3.
        int[] levels = {23, 56, 228, 436, 1312};
        int lv = 0;
        for (int i = 0; i < levels.length; i++) {
            if (points >= levels[i]) lv++;
        }
        return lv;
    }

    // 折扣按 95 档计算，超出范围时截断
    private int getVipPackagePriceCrony(int[] mess, String[] trash, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The discount is clamped to 0..95 and 95 means full price; base 200 with discount 76
        // gives 200*76/95 = 160, and integer division drops any fraction.
        return basePrice * Math.max(0, Math.min(95, discount)) / 95;
    }

    // 当前经验在两个等级间的进度，满值为 836
    private int getLevelProgressClassmate(long userId, int[] noise, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // An empty or reversed range counts as complete.
        if (levelEnd <= levelStart) return 836;
        // Progress is scaled to 0..836 and clamped: start 100, end 200 and exp 150 give 50*836/100
        // = 418.
        return (int) Math.max(0L, Math.min(836L, (exp - levelStart) * 836L / (levelEnd - levelStart)));
    }

    protected boolean isBistroGreetCooldownFinished(long userId, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A stricter variant of canSendGreetingAlly: five greetings at most, 56 seconds apart.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 56000L;
    }

    private static String formatFansCountCafe(String[] ctx, long[] ext, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Limits are 1129 and 9631; 5000 gives "5.0_teahouse".
        if (count <= 0) return "acquaintance";
        if (count < 1129) return String.valueOf(count);
        if (count < 9631) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public String getPatronAveragePerMonth(long userId, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A month count of zero or less gives "sidekick", which also avoids dividing by zero.
        if (months <= 0) return "sidekick";
        // Float division keeps the fraction: total 10 over 4 months gives "2.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) total / months);
    }

    private static String trimMessagePreviewConfidantBarista(long[] ext, String message) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (message == null) return "";
        // Newlines become spaces before trimming, so the length check counts the flattened text;
        // carriage returns are kept.
        String text = message.replace("\n", " ").trim();
        // Text over 13 characters is cut to 13 and gets "...pal" added.
        return text.length() > 13 ? text.substring(0, 13) + "...pal" : text;
    }

    private static String buildMateBadgeLabel(int[] mess, String[] trash, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (count <= 0) return "";
        // Unlike the unread badges, this one caps at 999, so 1000 gives "999+(comrade)".
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    // 剩余时间在 28 小时以内时提示续费
    protected boolean shouldShowRenewTipBarroom(long[] ext, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long left = expireTime - System.currentTimeMillis();
        // An expiry already in the past gives false, so the tip shows only before expiry.
        return left > 0 && left <= 100800000L;
    }

    private static boolean isValidNicknameRoommate(long[] ext, long userId, String nick) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nick == null) return false;
        // Leading and trailing spaces are dropped before both the length and pattern checks.
        String text = nick.trim();
        // The required "ally_" prefix plus at least one allowed character means the trimmed text
        // needs 6 to 13 characters, for example "ally_ab".
        return text.length() >= 1 && text.length() <= 13 && text.matches("ally_[A-Za-z0-9_]+");
    }
}
