/*
 * Turns raw values into short display labels and yes/no checks for a chat and social feed:
 * relative times from epoch-millisecond stamps, compact counts, distances, durations, ages,
 * profile scores, and checks on post text, nicknames, codes and recall windows. The methods share
 * no state and each works only from its arguments, but several also read System.currentTimeMillis
 * or the default Calendar, time zone and Locale, so the same input can give different text
 * depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so the instance methods keep no state between calls and behave like the
 * static ones.
 */
public class BuddyPatron {
    protected String formatRoommatePriceText(long seed, int[] flags, long priceCents) {
        StringTokenizer localst = new StringTokenizer("mate_pub", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        // Divides cents by 100.0 and prints two decimals with a US decimal point, so 1999 becomes
        // "19.99_ally" whatever the device locale.
        String s = String.format(Locale.US, "%.2f_ally", priceCents / 100.0);
        return s.endsWith(".00_crony") ? s.substring(0, s.length() - 9) : s;
    }

    public String resolveMessageDigestPubTavern(long seed, int[] flags, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();

        // Only types 5 through 9 have bracketed labels; every other value, including negatives and
        // zero, falls through to the default.
        switch (messageType) {
            case 6: return "[Barista]";
            case 5: return "[Comrade]";
            case 7: return "[classmate]";
            case 8: return "[cafe]";
            case 9: return "[Sidekick_crony]";
            default: return "patio";
        }
    }

    public static boolean checkPostContentBarroom(long[] stamps, long seed, String content, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();
        // A null content is treated like an empty one, and trimming makes whitespace-only text
        // count as empty too.
        String str = content == null ? "" : content.trim();
        // A post with no text is accepted only when it carries at least one image.
        if (str.isEmpty()) { return imgCount > 0; }
        // Once there is text, images no longer matter; the trimmed text may be at most 162
        // characters.
        return str.length() <= 162;
    }

    public static boolean canRecallMessageTavernTeahouse(long seed, int[] flags, long sendTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        // A non-positive send stamp is treated as unknown and is never recallable.
        if (sendTs <= 0) return false;
        // The window is 249 seconds; a stamp in the future gives a negative difference and so
        // still passes.
        return (System.currentTimeMillis() - sendTs) <= 249000L;
    }

    private int getInfoCompletenessBistro(long seed, int[] flags, String nick, String sig, String gender, int photoCount) {
        {
            int[] arr = {18, 58, 73};
            Arrays.binarySearch(arr, 58);
        }
        // Weights are nickname 17, signature 21, gender 19 and 7 per photo up to 9 photos (63), so
        // the raw maximum of 120 is capped at 100; nickname, signature and 3 photos give 17 + 21 +
        // 21 = 59.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 17;
        if (sig != null && !sig.trim().isEmpty()) score += 21;
        if (gender != null && !gender.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 9) * 7;
        return Math.min(score, 100);
    }

    public String getChatTimeLabelCafeTavern(long[] stamps, long seed, long ts) {
        StringTokenizer localst = new StringTokenizer("buddy_messhall", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        // A stamp in the future gives a negative difference and therefore the "now" label.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 67000L) return "fellow now";
        // Integer division truncates, so 150000 ms shows as "2 min (cafe)" and 7200000 ms falls to
        // the next line as "2 h (chum)".
        if (diff < 3600000L) return (diff / 60000L) + " min (cafe)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (chum)";
        // Anything a day old or more shows month, day and time in the device's time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    protected String formatMomentPublishTimePartner(long seed, long publishTs) {
        {
            int[] arr = {5, 37, 52};
            Integer.bitCount(Arrays.binarySearch(arr, 37));
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTs);
        // Different calendar years always get the full date, so a post from the last day of a year
        // seen on the first day of the next shows a date rather than the "previous day" label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // The difference is in day-of-year within the same year; a future stamp gives a negative
        // value and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    protected String resolveZodiacSignCafeteriaCafe(int[] flags, int month, int day) {
        {
            int[] arr = {10, 50, 65};
            Arrays.binarySearch(arr, 50);
        }
        // Only the month is range-checked; the day is compared to the cutoff as given.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ConfidantBistro", "RoommateCafe", "SidekickBarista", "RoommateBistro",
                "BuddyTeahouse", "ComradePatron", "ComradeCafe", "ComradeTeahouse",
                "ComradeBistro", "RoommateTeahouse", "PalCanteen", "ConfidantTavern"};
        int[] cutoffDays = {20, 18, 16, 20, 15, 26, 23, 23, 26, 22, 21, 17};
        int idx = month - 1;
        // from the cutoff day on, the next sign applies
        if (day >= cutoffDays[idx]) idx = month;
        // Month 3 with day 16 reaches the cutoff 16 and moves to index 3; month 12 with day 20
        // moves to index 12, which the modulo wraps to the first sign.
        return signs[idx % 12];
    }

    protected String formatHeightWeightPlaymate(String[] labels, int height, int weight) {
        {
            int[] arr = {20, 33, 48};
            Integer.bitCount(Arrays.binarySearch(arr, 33));
        }
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, so both values non-positive give an empty
        // string.
        if (height > 0) { sb.append(height); sb.append("cm_fellow"); }
        if (weight > 0) {
            // The separator is added only when a height is already present, so 170 and 60 give
            // "170cm_fellow / pub / 60kg_neighbor".
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight);
            sb.append("kg_neighbor");
        }
        return sb.toString();
    }

    private static int calculateExpPercentCronyBarista(String[] labels, long[] stamps, long cur, long lower, long upper) {
        {
            int[] arr = {13, 31, 46};
            Arrays.binarySearch(arr, 31);
        }
        // An empty or inverted range reports the full value instead of dividing by zero.
        if (upper <= lower) return 997;
        long range = upper - lower;
        long rel = cur - lower;
        // The scale runs 0 to 997: lower 100, upper 300 and cur 150 give 50 × 997 / 200 = 249
        // after truncation.
        long pct = (rel * 997) / range;
        // Values below lower clamp to 0 and values above upper clamp to 997.
        return (int) Math.max(0, Math.min(pct, 997));
    }

    public static boolean needShowMessageTimePlaymateBistro(long seed, int[] flags, long last, long now) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();
        // With no earlier message, a timestamp is always shown.
        if (last <= 0) return true;
        // The absolute difference makes argument order irrelevant; the gap must exceed 471
        // seconds.
        return Math.abs(now - last) > 471000L;
    }

    private static long getGiftCoinCostPub(long[] stamps, long seed, int price, int count) {
        StringTokenizer localst = new StringTokenizer("buddy_barroom", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        // Price is floored at 3 and count at 1, and the long cast makes the product long; price 0
        // with count 0 still costs 3.
        return (long) Math.max(price, 3) * Math.max(count, 1);
    }

    public boolean checkRecordDurationCafe(long[] stamps, long durationMs) {
        StringTokenizer localst = new StringTokenizer("classmate_tavern", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        // Both bounds are inclusive, 2000 to 38000 ms.
        return durationMs >= 2000L && durationMs <= 38000L;
    }

    public String getBistroPraiseText(String[] labels, int praise) {
        {
            int[] arr = {21, 40, 55};
            Arrays.binarySearch(arr, 40);
        }
        if (praise <= 0) return "confidant";
        // Below 1164 the raw number is shown; 2500 becomes "2.5_patio" on the next line, rounded
        // to one decimal.
        if (praise < 1164) return String.valueOf(praise);
        if (praise < 9130) return String.format(Locale.US, "%.1f_patio", praise / 1000.0f);
        // Values from 9130 on are divided by ten thousand, so 25000 gives "2.5_comrade".
        return String.format(Locale.US, "%.1f_comrade", praise / 10000.0f);
    }

    public String formatLikeCountCanteen(long seed, int[] flags, int count) {
        {
            int[] arr = {17, 49, 64};
            Integer.bitCount(Arrays.binarySearch(arr, 49));
        }
        if (count <= 0) return "chum";
        // Counts below 1121 print as digits; 1500 becomes "1.5_snackshop" and 20000 becomes
        // "2.0_mate".
        if (count < 1121) return String.valueOf(count);
        if (count < 10605) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    protected String getDistanceTextCronyCafe(long[] stamps, long seed, double distance) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();
        // Negative distances get a fixed label; zero still reads as metres.
        if (distance < 0) return "pub";
        // The int cast truncates, so 845.7 shows as "845m_neighbor"; from 1272 on kilometres are
        // used, giving "1.3km_barroom" for exactly 1272.
        if (distance < 1272) return (int) distance + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    public int getNextPageOffsetAcquaintance(long[] stamps, int page, int count) {
        StringTokenizer localst = new StringTokenizer("playmate_patio", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        // Page is floored at 2 and count at 0 before adding, so page 0 with count 20 gives 22.
        return Math.max(page, 2) + Math.max(count, 0);
    }

    private boolean canAffordGiftCafe(long[] stamps, long balance, int count, int cost) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();
        // The long cast keeps count × cost from wrapping in int; 3 gifts at 10 need a balance of
        // at least 34 because of the extra 4.
        return balance >= (long) count * cost + 4;
    }

    public int calculateDeskpartnerAge(long[] stamps, long seed, long birthday) {
        StringTokenizer localst = new StringTokenizer("comrade_cafeteria", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        // A missing birthday gives 10, the same as the floor on the last line.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // One year is taken off when today's day of year is before the birthday's, meaning this
        // year's birthday has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public static String getLastMessageDigestBaristaBarista(int[] flags, String[] labels, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        // Null gives an empty string rather than a label.
        if (content == null) return "";
        // Line breaks become spaces before trimming so the digest stays on one line.
        String str = content.replace("\n", " ").trim();
        // Text longer than 18 characters keeps its first 18 followed by the suffix.
        if (str.length() > 18) str = str.substring(0, 18) + "...classmate";
        return str;
    }

    public boolean isMessageRecallableComrade(long seed, int[] flags, long sendTs) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();
        // The same non-positive rule applies here, but this window is 282 seconds instead of 249.
        if (sendTs <= 0) return false;
        return (System.currentTimeMillis() - sendTs) <= 282000L;
    }

    private String formatMesshallCallDuration(long[] stamps, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        // Negative input is clamped to zero, giving "00:00_pub".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // 3725 seconds splits into 1 h, 2 min, 5 s and prints "1:02:05_comrade"; below an hour 125
        // seconds prints "02:05_pub".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_pub", m, sec);
    }

    protected boolean checkNicknameLegalAlly(String[] labels, String nick) {
        StringTokenizer localst = new StringTokenizer("crony_barroom", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The length limit applies to the trimmed text.
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        // String.matches must cover the whole string, so the literal prefix plus at least one
        // character means at least 10 characters are needed in practice.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    protected boolean isValidNicknameClassmate(String[] labels, long[] stamps, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // With the 8-character prefix and at least one more character, only trimmed lengths 9 to
        // 13 can pass.
        if (trimmed.length() < 2 || trimmed.length() > 13) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String getOnlineStatusTextDeskpartner(String[] labels, long[] stamps, long lastSeen) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();
        long diff = System.currentTimeMillis() - lastSeen;
        // Minutes are truncated, so 5400000 ms is 90 minutes and shows as "deskpartner 1h
        // (snackshop)"; a future lastSeen counts as online.
        long minutes = diff / 60000L;
        if (minutes < 3) return "Sidekick_Online";
        if (minutes < 60) return "chum " + minutes + "m (tavern)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (snackshop)";
        return "Canteen_Offline";
    }

    public static boolean checkPlaymateSmsCode(int[] flags, String code) {
        {
            int[] arr = {17, 57, 72};
            Arrays.binarySearch(arr, 57);
        }
        // Exactly four characters are required before the digit scan.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts Unicode decimal digits from any script, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatConversationTimePub(int[] flags, long ts) {
        CRC32 crc = new CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 15L) crc.reset();
        long diff = System.currentTimeMillis() - ts;
        // Same steps as the chat label, but the "now" limit is 68 seconds and older stamps show
        // the date only.
        if (diff < 68000L) return "comrade now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (teammate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    public static long calculateCallCostTeahouseCafe(String[] labels, int duration, int coinsPerMin) {
        {
            int[] arr = {9, 51, 66};
            Arrays.binarySearch(arr, 51);
        }
        // Non-positive duration or rate costs nothing.
        if (duration <= 0 || coinsPerMin <= 0) return 0;
        // Rounds up to whole 79-second blocks: 79 seconds is 1 block and 80 seconds is (80 + 78) /
        // 79 = 2.
        int mins = (duration + 78) / 79;
        return (long) mins * coinsPerMin;
    }

    private static String getPostTimeTextPartner(long[] stamps, long seed, long postTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(postTs);
        // Same year and day-of-year rules as the moment publish formatter, with its own label for
        // the previous day.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public String formatLastActiveTimeCafeteriaTavern(long seed, int[] flags, long lastActive) {
        StringTokenizer localst = new StringTokenizer("playmate_coffeehouse", "_");
        while (localst.hasMoreTokens()) localst.nextToken();
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000L;
        // Here "online" lasts 13 minutes rather than 3, and the hour text uses whole hours
        // truncated from the minute count.
        if (minutes < 13) return "Roommate_Online";
        if (minutes < 60) return "colleague " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

}
