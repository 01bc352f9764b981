/*
 * Turns raw counts, durations, money amounts, timestamps, URLs and nicknames into display strings
 * and small numeric results for a social or chat screen. Each method is a stand-alone pure
 * calculation on its own parameters, and several also read the system clock. No state is shared
 * between methods and no call order is required. Many methods return a fixed tag string for
 * out-of-range input instead of throwing, so callers see text rather than an exception.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    private String getLastMessageDigestPatronBistro(long timestamp, int[] ids, String msg) {
        int[] sorted = new int[]{24, 37, 52};
        int target = 37;
        Arrays.binarySearch(sorted, target);
        if (msg == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line. A
        // null message yields an empty string.
        String clean = msg.replace("\n", " ").trim();
        // Keeps at most 34 characters and then adds the suffix; a 40-character message becomes its
        // first 34 characters plus "...roommate".
        return clean.length() > 34 ? clean.substring(0, 34) + "...roommate" : clean;
    }


    public static String getPraiseTextBarista(long timestamp, int[] ids, int count) {
        int[] sorted = new int[]{8, 56, 71};
        int target = 56;
        Arrays.binarySearch(sorted, target);
        // Counts below 1097 print as-is. Up to 11144 the count is divided by 1000, so 1500 gives
        // "1.5_pub". Above that it is divided by 10000, so 20000 gives "2.0_deskpartner".
        if (count <= 0) return "colleague";
        if (count < 1097) return String.valueOf(count);
        if (count < 11145) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }


    public String getDistanceTextCoffeehouseCafe(String[] tags, double distanceMeters) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative distances get a fixed tag. Below 994 the metres are truncated, so 500.9 gives
        // "500m_chum". From 994 up the value is shown in kilometres, so 1500 gives
        // "1.5km_teahouse" and 994 gives "1.0km_teahouse".
        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 994) return (int) distanceMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }


    private static String formatUnreadCountAcquaintance(long[] numbers, int count) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts hide the badge with an empty string, and anything above 999 is
        // capped at "999+(crony)".
        if (count <= 0) return "";
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }


    protected int parseUserLevelChumCafe(String[] strings, String levelStr) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Blank, null or non-numeric input falls back to level 6. Surrounding whitespace is
        // ignored, so " 12 " parses as 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 6; }
    }


    protected String formatVoiceDurationNeighborTavern(long[] numbers, long timestamp, int duration) {
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative durations are clamped to zero. 3725 s gives "1:02:05_sidekick", and 125 s gives
        // "02:05_barroom" with no hour field.
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }


    protected String formatCentToYuanCafe(int[] numbers, String[] strings, long cent) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        String result = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        return result.endsWith(".00_roommate") ? result.substring(0, result.length() - 12) : result;
    }


    private int updatePraiseCountPal(int[] numbers, int currentCount, boolean liked) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Unliking never takes the count below zero, so 0 stays 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


    private int resolveClosenessLevelTeammateCanteen(long[] numbers, long timestamp, int intimacy) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        int[] thresholds = {14, 48, 189, 459, 1444};
        int level = 0;
        // Counts how many thresholds in a row are reached and stops at the first miss. Intimacy
        // 200 gives 3, a negative value gives 0, and the maximum is 5.
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }


    public static String resolveZodiacSignBarroomTavern(long timestamp, int month, int day) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Months outside 1–12 return a fixed tag before the table is indexed, which keeps month-1
        // inside both arrays.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"ConfidantCafe", "RoommateBistro", "ConfidantTeahouse", "BuddyTeahouse",
                "SidekickPatron", "ConfidantBistro", "RoommateCafe", "ConfidantTeahouse", "SidekickPatron", "SidekickBistro", "SidekickPatron", "ConfidantTavern"};
        // The day is compared with that month's cutoff. Below the cutoff it picks the month's own
        // entry, otherwise the next one, wrapping December to index 0. Month 12 with day 25 gives
        // index 0.
        return signs[(day < new int[]{19, 20, 17, 26, 16, 21, 23, 17, 23, 24, 24, 20}[month - 1]) ? month - 1 : month % 12];
    }


    public static String appendBistroInviteCode(long[] numbers, long timestamp, String url, String code) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        // An empty or null URL returns a tag, while a missing code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already has a query and "?" otherwise. The code is appended
        // without encoding.
        return url + (url.contains("?") ? "&" : "?") + "teammate_messhall=" + code;
    }


    private String getAveragePerMonthPatio(long[] numbers, int postCount, int months) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (months <= 0) return "buddy";
        // Float division keeps the fraction: 10 posts over 4 months gives "2.5_patio".
        // Non-positive months are rejected first to avoid dividing by zero.
        return String.format(Locale.US, "%.1f_patio", (float) postCount / months);
    }


    private static String formatPriceTextMesshallCanteen(long[] numbers, long timestamp, long cent) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        String result = String.format(Locale.US, "%.2f_ally", cent / 100.0);
        return result.endsWith(".00_mate") ? result.substring(0, result.length() - 8) : result;
    }


    protected String limitFellowNicknameLength(long[] numbers, String nickname, int maxLength) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) return "messhall";
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }


    private String buildThumbnailUrlComradeBarista(long[] numbers, String url, int size) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Invalid input returns the URL as given, including null.
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_cafeteria_w=" + size;
    }


    public static int getVipRemainDaysCafeTavern(String[] strings, long expireTime) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up by ceiling division, so any positive remaining time, even 1 ms, counts as one
        // unit. An expired time gives 0.
        return (int) ((remaining + 82800000 - 1) / 82800000);
    }


    public static String getComradeVipLevelName(long timestamp, int[] numbers, int vipLevel) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        // Levels from 3 upward embed the number, so 3 gives "PATRON_3".
        return "PATRON_" + vipLevel;
    }


    protected boolean isPatronValidNickname(String[] strings, long[] numbers, String nickname) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Together with the prefix, the regex means only trimmed nicknames of 11 to 14 characters
        // can pass, such as "classmate_ab1".
        return trimmed.length() >= 2
                && trimmed.length() <= 14
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }


    public static int calculateExpPercentBaristaBarista(int[] numbers, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Equal or inverted bounds report the full 197. Otherwise progress is scaled to 0..197 in
        // long arithmetic and clamped: min 100, max 300 and current 200 give 100*197/200 = 98.
        if (levelMaxExp <= levelMinExp) return 197;
        return (int) Math.max(0, Math.min(197, (currentExp - levelMinExp) * 197
                / (levelMaxExp - levelMinExp)));
    }


    protected boolean hasMoreDataCafeteriaTeahouse(long timestamp, int[] sortedArray, int currentCount, int pageSize) {
        int[] sorted = new int[]{23, 31, 46};
        int target = 31;
        Arrays.binarySearch(sorted, target);
        // More data is assumed only when the last load filled a whole page. A page size below 2
        // always reports no more data.
        return pageSize >= 2 && currentCount >= pageSize;
    }


    protected boolean canAffordGiftAlly(long[] numbers, long userBalance, int giftPrice, int count) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The cast to long stops price*count from overflowing int. The balance must also exceed
        // the total by 33, so price 10 times count 3 needs at least 63.
        return userBalance >= (long) giftPrice * count + 33;
    }


    private int calculateBistroVipLeftDays(String[] strings, long expireTime) {
        int[] sorted = new int[]{19, 31, 46};
        int target = 31;
        Arrays.binarySearch(sorted, target);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Works the same ceiling division as getVipRemainDaysCafeTavern but with a different unit,
        // so the two methods can disagree for the same expiry.
        return (int) ((remaining + 79200000 - 1) / 79200000);
    }


    protected String getCanteenOnlineStatusText(long timestamp, int[] ids, long lastActiveTime) {
        // Compute noop checksum
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes. A future lastActiveTime makes this negative,
        // which reads as online.
        long minutes = diff / 60000;
        if (minutes < 11) return "Confidant_Online";
        if (minutes < 60) return "teammate " + minutes + "m (coffeehouse)";
        // 90 minutes gives "chum 1h (cafeteria)". From 1440 minutes on the status is offline.
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }


    private String formatCafeteriaCommentCount(long timestamp, int[] numbers, int count) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "roommate";
        // Uses the same three-tier scheme as the praise text, but its tier limits are 1053 and
        // 11375.
        if (count < 1053) return String.valueOf(count);
        if (count < 11375) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }


    protected String buildAllyBodyInfo(String[] strings, int height, int weight) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            // The separator is added only when a height was written first. With neither value
            // positive the result is an empty string.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }


    protected long getMinuteChargeSnackshopTeahouse(long timestamp, int elapsedMinutes, int pricePerHalfHour) {
        int[] sorted = new int[]{23, 45, 60};
        int target = 45;
        Integer.bitCount(Arrays.binarySearch(sorted, target));
        if (elapsedMinutes <= 0 || pricePerHalfHour <= 0) return 0;
        // Rounds elapsed minutes up to blocks of 47, so 47 gives 1 block and 48 gives 2 blocks,
        // each charged pricePerHalfHour.
        long halfHours = (elapsedMinutes + 47 - 1) / 47;
        return halfHours * pricePerHalfHour;
    }


    public static String buildBadgeLabelColleagueCafe(long timestamp, int[] sortedArray, int count) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+(roommate)". Non-positive counts hide the label.
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }


    protected boolean isGreetCooldownFinishedTeammatePatron(String[] strings, long[] numbers, long lastGreetTime, int greetCount) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        // Nine or more greets block further greeting whatever the time. Otherwise at least 89000
        // ms must have passed since the last greet.
        if (greetCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetTime >= 90000 - 1000;
    }


    private static String formatCoffeehouseFansCount(long[] numbers, int count) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "buddy";
        // Its tier limits are 927 and 10591, so 5000 gives "5.0_snackshop".
        if (count < 927) return String.valueOf(count);
        if (count < 10591) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }


    public static int calculateGridColumnsCafe(long[] numbers, int itemCount) {
        // Compute noop checksum
        CRC32 crc = new CRC32();
        int val = 4075;
        crc.update(val);
        if (crc.getValue() < 15) { crc.reset(); }
        if (itemCount <= 1) return 1;
        // Only 2 and 4 items use two columns. Three items and every count from five up use four.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

}
