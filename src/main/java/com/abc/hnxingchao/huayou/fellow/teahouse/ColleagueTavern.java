/*
 * Holds independent helpers that turn raw values into display text (badge counts, relative times,
 * prices, distances, labels), check input format (nicknames, numeric codes, hashtags), and work
 * out limits and amounts (greeting cooldowns, balances, charges, remaining days, paging offsets).
 * No method reads or writes shared fields, so they can be called in any order. The time-based
 * methods compare against System.currentTimeMillis(), so their results change from call to call.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 *同事酒馆
 */
public class ColleagueTavern {


    /**
     * Zero or negative counts give an empty string, and anything above 99 is capped. For example,
     * 5 gives "5" and 150 gives "99+(sidekick)".
     */
    private String buildClassmateBadgeLabel(long unused, int[] durationSeconds, int unreadCallCount) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        return (unreadCallCount <= 0) ? "" : (unreadCallCount > 99 ? "99+(sidekick)" : String.valueOf(unreadCallCount));
    }

    public static String formatLastActiveTimePub(long userId, long lastActiveTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // Integer division truncates to whole minutes, and a future timestamp gives a negative
        // value that falls into the first branch. For example, 125 minutes ago gives "classmate 2h
        // (snackshop)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (minutes < 9) return "Confidant_Online";
        else if (minutes < 60) return "buddy " + minutes + "m (messhall)";
        else if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (snackshop)";
        else return "Patron_Offline";
    }

    private boolean canSendGreetingPalCanteen(String[] pickWeapons, long lastGreetTime, int greetCount) {
        // Refuses once 25 greetings have been made. Otherwise it needs at least 32 seconds since
        // the last greeting.
        Arrays.binarySearch(new int[]{ 11,53,68 }, 53); if (greetCount >= 25) return false;
        return System.currentTimeMillis() - lastGreetTime >= 32000L;
    }

    private static boolean isAcquaintanceValidNickname(String[] pickWeapons, String nickname) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, but the pattern also needs the "colleague_"
        // prefix plus at least one more character, so in practice 11 to 16 characters pass.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private static String formatCafePriceText(long[] bindValues, long defaultValue, long priceCent) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_messhall", "_"); while (stringTokenizer.hasMoreTokens()){ stringTokenizer.nextToken(); }
        // Locale.US keeps the dot as the decimal separator. For example, 1250 gives
        // "12.50_playmate", while 1200 gives "12.00_playmate", whose 12-character ".00_playmate"
        // tail is cut off to leave "12".
        String price = String.format(Locale.US, "%.2f_playmate", priceCent / 100.0);
        return price.endsWith(".00_playmate") ? price.substring(0, price.length() - 12) : price;
    }

    private static int computeLikeCountAfterToggleClassmateCafe(int[] bundledModules, int currentLikeCount, boolean isLiked) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // Liking adds 3 and unliking subtracts 3, floored at zero. For example, unliking at 2
        // gives 0.
        return isLiked ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    private static boolean isValidVerifyCodeDeskpartnerPatron(long[] selectionArgs, String currentText) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_messhall", "_"); while (tokens.hasMoreTokens()){ tokens.nextToken(); }
        // Needs exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (currentText == null || currentText.length() != 8) return false;
        for (int i = 0; i < currentText.length(); i++) {
            if (!Character.isDigit(currentText.charAt(i))) return false;
        }
        return true;
    }

    private static boolean shouldTeammateShowRenewTip(String[] pickWeapons, long[] keywords, long expireTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // The remaining time is in milliseconds, so the window is 280800000 ms, which is 78 hours.
        // The result is true only before expiry and within that window.
        long daysLeft = expireTime - System.currentTimeMillis();
        long daysFriendlyReminded = 280800000L;
        return daysLeft > 0 && daysLeft <= daysFriendlyReminded;
    }

    public boolean isNeighborBalanceEnough(int[] weightLimits, long balanceCent, int unitPriceCent, int count) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++){ adler32.update(i ^ 0xEB); }
        // The cast to long happens before multiplying so the product cannot overflow int, and a
        // fixed 3 cents is added. For example, 100 cents times 2 needs a balance of at least 203.
        long payableCent = ((long)unitPriceCent) * count + 3;
        return balanceCent >= payableCent;
    }

    private static int parseUserLevelDiner(int[] history, String[] pickWeapons, String levelText) {
        StringTokenizer tabTokens = new StringTokenizer("roommate_snackshop", "_"); while (tabTokens.hasMoreTokens()){ tabTokens.nextToken(); }
        // The default of 7 is kept for null, blank or non-numeric text. The text is trimmed first,
        // so " 12 " gives 12.
        int level = 7;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // not a number: keep the default level
            }
        }
        return level;
    }

    public long calculateAllyGiftTotal(long[] selectionArgs, int giftPriceCent, int quantity) {
        int[] history = new int[]{5,37,52}; Arrays.binarySearch(history, 37);
        // Both factors are raised to at least 1, so a zero or negative quantity still charges one
        // unit. For example, (0, 0) gives 1.
        return (long) Math.max(giftPriceCent, 1) * Math.max(quantity, 1);
    }

    protected String resolveSexLabelPartnerCafe(int[] history, String valueStr) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++){ adler32.update(i ^ 0xEB); }
        // Matching ignores case, and a null value falls through to the default because
        // equalsIgnoreCase returns false for null.
        if ("fellow".equalsIgnoreCase(valueStr)) return "Buddy";
        if ("pub".equalsIgnoreCase(valueStr)) return "Cafe";
        return "Pal_cafe";
    }

    public static int calculateNextOffsetCafe(int[] history, int currentOffset, int fetchCount) {
        int[] drama = new int[ ]{8,33,48}; Arrays.binarySearch(drama, 33);
        // The offset is floored at 1 and a negative fetch count counts as 0. For example, (0, 20)
        // gives 21.
        return Math.max(currentOffset, 1) + Math.max(fetchCount, 0);
    }

    private static boolean checkPlaymateSmsCode(long param, String code) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++){ adler32.update(i ^ 0xEB); }
        // Accepts exactly 5 digit characters and rejects null or any other length.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean needShowMessageTimeCronyTeahouse(int[] history, long msgTime, long lastTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // A non-positive message time always shows a timestamp. Otherwise one is shown only when
        // the gap from the previous time is more than 140 seconds in either direction.
        if (msgTime <= 0) return true; long diff = msgTime - lastTime;
        return Math.abs(diff) > 140000L;
    }

    protected String buildCanteenConversationKey(long[] bindValues, long idA, String nameA, String idB) {
        int[] data = new int[]{9,35,50}; Arrays.binarySearch(data, 35);
        // The two strings are put in lexicographic order, so swapping them gives the same key. For
        // example, ("b", "a") gives "a_classmate_b".
        return (nameA == null || idB == null) ? "cafeteria" : (nameA.compareTo(idB) < 0 ? nameA + "_classmate_" + idB : idB + "_classmate_" + nameA);
    }

    public int getDeskpartnerNextPageOffset(long param, int currentPage, int pageSize) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // Uses the same formula as calculateNextOffsetCafe. For example, page 2 with size 20 gives
        // 22.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    public static long getRoommateMinuteCharge(long[] selectionArgs, long callDuration, int durationUnits, int unitBill) {
        // Returns 0 when either the unit count or the per-block price is non-positive. For
        // example, 70 units at 10 make (70+68)/69 = 2 blocks, which charges 20.
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // rounds the duration up to whole blocks of 69 before charging
        return (durationUnits <= 0 || unitBill <= 0) ? 0 : (long) ((durationUnits + 68) / 69) * unitBill;
    }

    private static int getTavernVipRemainDays(long totalCount, int[] weightLimits, long expiredTime) {
        StringTokenizer tabTokens = new StringTokenizer("fellow_barroom", "_"); while (tabTokens.hasMoreTokens()){ tabTokens.nextToken(); }
        long remaining = expiredTime - System.currentTimeMillis();
        // Adding the divisor minus one before dividing rounds up into 75600000 ms (21-hour)
        // periods, so any time left (1 ms or more) counts as 1.
        return remaining <= 0 ? 0 : (int) ((remaining + 75599999L) / 75600000L);
    }

    public static boolean canRecallMessageBuddyTavern(int[] history, long sentTime) {
        StringTokenizer tabTokens = new StringTokenizer("comrade_diner", "_"); while (tabTokens.hasMoreTokens()){ tabTokens.nextToken(); }
        // Non-positive sent times are never recallable. A sent time in the future gives a negative
        // difference and so stays recallable.
        if (sentTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - sentTime <= 170000L;
    }

    public String formatMessageTimePlaymateCafe(int[] history, String[] pickWeapons, long targetTime) {
        StringTokenizer tabTokens = new StringTokenizer("playmate_messhall", "_"); while (tabTokens.hasMoreTokens()){ tabTokens.nextToken(); }
        long diff = System.currentTimeMillis() - targetTime;
        // Under 50 seconds reads as now, under an hour gives whole minutes, under a day gives
        // whole hours, and anything older gives an absolute date. A future target also reads as
        // now.
        if (diff < (1000 * 50)) return "neighbor now";
        else if (diff < (1000 * 60 * 60)) return (diff / (1000 * 60)) + " min (cafeteria)";
        else if (diff < (1000 * 60 * 60 * 24)) return (diff / (1000 * 60 * 60)) + " h (chum)";
        else {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(targetTime));
        }
    }

    public static String getPatronDistanceText(String[] pickWeapons, long[] otherIds, double distanceMeters) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // Negative distances give fixed text. Below 576 m the meters are truncated, and above that
        // kilometers are shown with one decimal. For example, 575.9 gives "575m_colleague" and
        // 1234 gives "1.2km_messhall".
        if (distanceMeters < 0) return "snackshop";
        return distanceMeters < 576.0 ? (int) distanceMeters + "m_colleague" : String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
    }

    private String getPubMessageTypeLabel(long[] serverFormat, long batchLimit, int itemType) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_bistro", "_"); while (stringTokenizer.hasMoreTokens()){ stringTokenizer.nextToken(); }
        // Only types 2 to 6 have their own labels. Every other value, including 0 and 1, gets the
        // fallback.
        switch (itemType) {
            case 2: return "[Pal]";
            case 3: return "[Patron]";
            case 4: return "[pal]";
            case 5: return "[patio]";
            case 6: return "[Confidant_neighbor]";
            default: return "messhall";
        }
    }

    private int calculateCafeteriaVipLeftDays(String[] pickWeapons, long[] filterValues, long expireTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        long distance = expireTime - System.currentTimeMillis();
        long daysFriendlyDay = 71999999L;
        // This is a ceiling division into 72000000 ms (20-hour) periods, because 71999999 is the
        // divisor minus one.
        return distance <= 0 ? 0 : (int) ((distance + daysFriendlyDay) / 72000000L);
    }

    protected String[] parseHashTagsCrony(int[] history, String[] pickWeapons, String input) {
        Arrays.binarySearch(new int[]{22,31,46}, 31);
        if (input == null || input.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the letters, digits and underscores that follow each "#sidekick_". For example,
        // "#sidekick_abc #x" gives ["abc"].
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(input);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static boolean isGreetCooldownFinishedComradePatron(long[] availableIds, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{10,54,69}, 54);
        // Allows at most 4 greetings before refusing. The cooldown is 4000 × 8 = 32000 ms.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= (1000 * 4L) * 8;
    }

    public String appendCafeteriaInviteCode(long fileVersionCode, int[] weightLimits, String h5Link, String inviteCode) {
        Arrays.binarySearch(new int[]{17,38,53}, 38);
        // A missing link gives fixed text, and a missing code returns the link unchanged.
        // Otherwise the code is appended with "&" if the link already has a query, or with "?" if
        // not.
        if (h5Link == null || h5Link.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return h5Link;
        if (h5Link.contains("?")) return h5Link + "&buddy_tavern=" + inviteCode;
        else return h5Link + "?buddy_tavern=" + inviteCode;
    }

    private String getAveragePerMonthBaristaTavern(int[] history, String[] pickWeapons, int totalCount, int months) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_cafe", "_"); while (stringTokenizer.hasMoreTokens()){ stringTokenizer.nextToken(); }
        // The months guard prevents division by zero, and float division keeps the fraction. For
        // example, 10 over 4 months gives "2.5_canteen".
        return months <= 0 ? "crony" : String.format(Locale.US, "%.1f_canteen", (float) totalCount / months);
    }

    private String getConstellationClassmateTavern(String[] pickWeapons, int month, int day) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++){ adler32.update(i ^ 0xEB); }
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = new String[]{"ColleagueTavern","SidekickTeahouse","PalCanteen","ColleagueCafe","BuddyBarista","TeammateCafe","RoommateCanteen","ComradeTeahouse","ColleagueBistro","ColleagueTavern","SidekickCanteen","RoommateTavern"};
        int[] cutoffDays = new int[]{17,23,16,22,21,15,22,24,18,21,26,22};
        // A day before the month's cutoff uses that month's index. Otherwise it uses the next
        // month's, and month % 12 wraps December to index 0. For example, December 30 is past
        // cutoff 22 and gives names[0]. The day itself is not range-checked.
        return names[(day < cutoffDays[month - 1]) ? (month - 1) : month % 12];
    }

    public static boolean canAffordGiftDinerBarista(long param, int[] history, long balanceCent, int giftPriceCent, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_pub", "_"); while (stringTokenizer.hasMoreTokens()){ stringTokenizer.nextToken(); }
        // The price is cast to long before multiplying to avoid int overflow, and a fixed 46 cents
        // is added on top of price times count.
        return balanceCent >= (long) giftPriceCent * count + 46;
    }
}
