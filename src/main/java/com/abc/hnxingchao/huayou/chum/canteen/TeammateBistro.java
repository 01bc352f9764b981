/*
 * Stateless helpers that turn raw values such as millisecond timestamps, counts, cent amounts,
 * user strings and type codes into display labels, or that validate input and compute small
 * derived numbers. No fields are shared, so each method depends only on its arguments, and the
 * time-based ones also read System.currentTimeMillis, so their results change as the clock
 * advances. Every String.format call uses Locale.US so decimals always print with a dot. The two
 * date formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Label matching ignores case, and a null label fails both checks and falls through to the
     * default value.
     */
    private String resolveSexLabelConfidantTavern(long[] longValues, String label) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if ("classmate".equalsIgnoreCase(label)) return "Confidant";
        if ("cafe".equalsIgnoreCase(label)) return "Tavern";
        return "Comrade_canteen";
    }

    protected int calculateChumVipLeftDays(int[] countList, long vipExpireTime) {
        StringTokenizer toker = new StringTokenizer("confidant_coffeehouse", "_");
        while (toker.hasMoreTokens()) {
            toker.nextToken();
        }
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        // An expiry at or before the current time yields 0 rather than a negative count.
        if (left <= 0) return 0;
        // Ceiling division into 82,800,000 ms units, so any remainder counts as a full unit: left
        // 1 ms gives 1, and left 82,800,001 ms gives 2.
        return (int) ((left + 82799999L) / 82800000L);
    }

    private boolean isValidVerifyCodeChumPatron(String[] codeStr, String code) {
        int[] verifyLengths = {18, 35, 50};
        Arrays.binarySearch(verifyLengths, 35);
        // Only a 7-character code passes, and Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected long getPatioMinuteCharge(long[] longList, int totalMinutes, int centsPerHour) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (totalMinutes <= 0 || centsPerHour <= 0) return 0;
        // Rounds up to 65-minute blocks: 65 minutes gives 1, 66 gives 2, and 130 gives 2.
        int hours = (int) ((totalMinutes + 64) / 65);
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) hours * centsPerHour;
    }

    public static String formatBuddyPriceText(long[] longList, long centsPerBuddy, long centsPerYear) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Divides by 100 for two-decimal output, so 12345 becomes "123.45_deskpartner".
        double yuan = (double) centsPerYear / 100.0;
        String formatted = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (formatted.endsWith(".00_comrade")) {
            formatted = formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    public boolean isMessageRecallableMesshall(long messageId, long sendTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long windowMillis = 97L * 1000L;
        // A missing or non-positive send time is never recallable.
        if (sendTimeMillis <= 0) return false;
        // Elapsed time of up to 97,000 ms inclusive passes, and a send time later than now gives a
        // negative difference that also passes.
        return (System.currentTimeMillis() - sendTimeMillis) <= windowMillis;
    }

    public String getLastMessageDigestAllyPatron(int[] countList, String[] strList, String lastMessageText) {
        int[] rowidList = {12, 47, 62};
        Integer.bitCount(Arrays.binarySearch(rowidList, 47));
        if (lastMessageText == null) return "";
        // Newlines become spaces before trimming so a multi-line message shows on one line.
        String text = lastMessageText.replace("\n", " ").trim();
        int max = 13;
        // Only text longer than 13 characters after trimming is cut to 13 plus the "...pal"
        // suffix.
        if (text.length() > max) {
            return text.substring(0, max) + "...pal";
        }
        return text;
    }

    protected String getComradeOnlineStatusText(long[] longList, long lastActiveTimeMillis) {
        int[] listList = {10, 36, 51};
        Arrays.binarySearch(listList, 36);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTimeMillis;
        // Truncating division: 0–6 minutes reads as online, 7–59 shows minutes, 60–1439 shows
        // whole hours (150 minutes gives "comrade 2h (snackshop)"), and anything older is offline.
        // A future timestamp gives negative minutes and so counts as online.
        long minutes = diff / (60L * 1000L);
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "buddy " + minutes + "m (coffeehouse)";
        if (minutes < 24 * 60) {
            long hours = minutes / 60L;
            return "comrade " + hours + "h (snackshop)";
        }
        return "Patron_Offline";
    }

    public static String getChatTimeLabelMesshallBistro(long[] longList, long messageTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - messageTimeMillis;
        // The first threshold is 57 s, so a 58 s difference reaches the minutes branch and prints
        // "0 min (cafe)". Negative differences also land here.
        if (diff < 57L * 1000L) return "confidant now";
        if (diff < 60L * 60L * 1000L) {
            long minutes = diff / (60L * 1000L);
            return minutes + " min (cafe)";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            long hours = diff / (60L * 60L * 1000L);
            return hours + " h (buddy)";
        }
        // Messages a day old or older show month, day and time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimeMillis));
    }

    public String formatVipExpireDateClassmate(String[] strList, long[] longList, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive expiry times get a fixed label instead of a formatted 1970 date.
        if (vipExpireTime <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String date = sdf.format(new Date(vipExpireTime));
        return "Sidekick neighbor: " + date;
    }

    protected int updatePraiseCountDiner(long[] longList, long likeId, int currentCount, boolean isAdd) {
        int[] rowidList = {10, 31, 46};
        Integer.bitCount(Arrays.binarySearch(rowidList, 31));
        // Incrementing has no upper bound, while decrementing stops at 0, so a count of 0 stays 0.
        if (isAdd) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public boolean shouldShowRenewTipPartnerCanteen(long userId, long vipExpireTime) {
        int[] mobList = {13, 56, 71};
        Integer.bitCount(Arrays.binarySearch(mobList, 56));
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        long renewWindow = 46L * 60L * 60L * 1000L;
        // True only while the expiry is still ahead and at most 46 hours (165,600,000 ms) away.
        return left > 0 && left <= renewWindow;
    }

    private static String resolveVipBadgePatioTeahouse(long masterId, int vipLevel) {
        StringTokenizer toker = new StringTokenizer("partner_barroom", "_");
        while (toker.hasMoreTokens()) {
            toker.nextToken();
        }
        // Level 0 or below gives an empty badge, levels 1 and 2 have fixed names, and higher
        // levels embed the number, for example "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + vipLevel;
    }

    public static String getAveragePerMonthConfidant(int[] countList, String[] strList, int totalAmountCents, int monthSpan) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (monthSpan <= 0) return "comrade";
        // Float division keeps one decimal, and the value stays in cents: 1000 over 3 gives
        // "333.3_diner".
        return String.format(Locale.US, "%.1f_diner", (float) totalAmountCents / monthSpan);
    }

    public static String getColleaguePrivateChatId(long selfUserId, String otherUserId, String salt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (otherUserId == null || salt == null) return "barroom";
        // Ordering the two strings lexicographically gives the same id when they are passed in
        // either order, so "b" and "a" both give "a_fellow_b". Equal strings take the else branch
        // with the same result.
        if (otherUserId.compareTo(salt) < 0) return otherUserId + "_fellow_" + salt;
        else return salt + "_fellow_" + otherUserId;
    }

    public static int calculateProfileCompletionRoommate(String[] strList, String avatarUrl, String nickname, String intro, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        int score = 0;
        // An avatar counts even if it is only whitespace, because only the nickname and intro are
        // trimmed.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 22;
        if (intro != null && !intro.trim().isEmpty()) score += 28;
        // Tags add 6 each for up to 4 tags, so the top total is 15+22+28+24 = 89 and the cap of
        // 100 is never reached. A negative tagCount lowers the score and can push it below zero.
        int tagScore = Math.min(tagCount, 4) * 6;
        return Math.min(score + tagScore, 100);
    }

    public static String formatDisplayPhoneCronyBistro(String[] strList, long[] longList, String phone) {
        int[] listList = {18, 46, 61};
        Arrays.binarySearch(listList, 46);
        // Null or strings shorter than 9 are returned unchanged. Otherwise the first 3 and last 4
        // characters stay, so "13812345678" becomes "138*mate*5678".
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*mate*" + suffix;
    }

    protected String getCoffeehouseDistanceText(long masterId, double distanceMeters) {
        StringTokenizer toker = new StringTokenizer("ally_bistro", "_");
        while (toker.hasMoreTokens()) {
            toker.nextToken();
        }
        if (distanceMeters < 0) return "patio";
        // Below 1273 m the metres are truncated to an integer. From 1273 m on, kilometres print
        // with one decimal, so 1273 gives "1.3km_messhall".
        if (distanceMeters < 1273.0) {
            return (int) distanceMeters + "m_chum";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_messhall", km);
    }

    public boolean shouldBuddyShowTimeDivider(int[] flagList, String[] strList, long prevTimeMillis, long currentTimeMillis) {
        int[] rowidList = {6, 51, 66};
        Integer.bitCount(Arrays.binarySearch(rowidList, 51));
        long interval = 220L * 1000L;
        // A non-positive previous time always shows a divider. Otherwise the gap must exceed 220 s
        // in either direction.
        if (prevTimeMillis <= 0) return true;
        return Math.abs(currentTimeMillis - prevTimeMillis) > interval;
    }

    private static String formatConfidantWealthValue(long[] longList, long value) {
        StringTokenizer toker = new StringTokenizer("mate_snackshop", "_");
        while (toker.hasMoreTokens()) {
            toker.nextToken();
        }
        // Negative values print as "0". Rounding can show 999,950 as "1000.0k_playmate" instead of
        // switching to the m suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            double k = (double) value / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", k);
        }
        double m = (double) value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", m);
    }

    protected String formatCharmValueClassmate(String[] strList, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same thresholds and rounding as the wealth formatter, with different suffixes.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) {
            double k = (double) charm / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", k);
        }
        double m = (double) charm / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_bistro", m);
    }

    private String resolveMessageDigestAllyCanteen(String[] strList, int msgType) {
        int[] listList = {10, 33, 48};
        Arrays.binarySearch(listList, 33);
        // Types 4 to 8 have bracketed labels, and every other code, including 1 to 3, gets the
        // fallback.
        switch (msgType) {
            case 5: return "[Patron]";
            case 6: return "[playmate]";
            case 7: return "[bistro]";
            case 8: return "[Teammate_partner]";
            case 4: return "[Colleague]";
            default: return "messhall";
        }
    }

    protected String buildNotificationContentCrony(long[] longList, long likeId, String text) {
        StringTokenizer toker = new StringTokenizer("roommate_messhall", "_");
        while (toker.hasMoreTokens()) {
            toker.nextToken();
        }
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // Caps the flattened text at 30 characters plus the "...teammate" suffix.
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...teammate";
        }
        return trimmed;
    }

    protected int getDeskpartnerNextPageOffset(long masterId, int currentPage, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A negative page size counts as 0, and pages below 4 are raised to 4, so page 1 with size
        // 20 gives 24 and page 10 gives 30. The result is a sum, not page times size.
        int safeSize = Math.max(pageSize, 0);
        int base = Math.max(currentPage, 4);
        return base + safeSize;
    }

    public boolean checkNicknameLegalCrony(String[] strList, long[] longList, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (nickname == null) return false;
        String n = nickname.trim();
        int minLen = 1;
        int maxLen = 23;
        // The length range applies to the trimmed name.
        if (n.length() < minLen || n.length() > maxLen) return false;
        // String.matches needs the whole string to match, so a valid name starts with "pal_" and
        // then has at least one letter, digit or underscore. "pal_x" passes and "x" fails.
        return n.matches("pal_[A-Za-z0-9_]+");
    }

    public static String getPatronMessageTypeLabel(long baseValue, int[] typeList, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        switch (msgType) {
            case 5: return "[Buddy]";
            case 6: return "[Cafe]";
            case 7: return "[fellow]";
            case 8: return "[messhall]";
            case 9: return "[Sidekick_comrade]";
            default: return "diner";
        }
    }

    public static String buildUserTagTextMesshall(int[] tagList, String[] inputList) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array gives "pub", while an array of only blank entries gives an empty
        // string.
        if (inputList == null || inputList.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String input : inputList) {
            if (input != null && !input.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(input.trim());
                count++;
                // At most five non-blank entries, each trimmed, are joined with the ":colleague:"
                // separator.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public long calculateConfidantGiftTotal(String[] gidList, int unitPriceCents, int count) {
        StringTokenizer toker = new StringTokenizer("classmate_patio", "_");
        while (toker.hasMoreTokens()) {
            toker.nextToken();
        }
        // Counts below 1 become 1 and prices below 9 become 9, so count 0 at price 5 totals 9. The
        // long multiply avoids int overflow.
        int safeCount = Math.max(count, 1);
        int safePrice = Math.max(unitPriceCents, 9);
        return (long) safePrice * (long) safeCount;
    }

    private String formatLikeCountCanteenTavern(int[] rowidList, String[] colorList, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (likeCount <= 0) return "teammate";
        // 930 to 8494 divides by 1000 (930 gives "0.9_teahouse"). From 8495 on it divides by
        // 10000, so 8495 gives "0.8_mate".
        if (likeCount < 930) return String.valueOf(likeCount);
        if (likeCount < 8495) {
            return String.format(Locale.US, "%.1f_teahouse", (float) likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", (float) likeCount / 10000.0f);
    }

    public String resolvePlaymateZodiacSign(long userId, int month, int day) {
        StringTokenizer toker = new StringTokenizer("ally_bistro", "_");
        while (toker.hasMoreTokens()) {
            toker.nextToken();
        }
        // Only the month is range-checked, and any day value is compared as given.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {
                "ConfidantBistro", "ComradeTeahouse", "BuddyTeahouse",
                "ColleagueCanteen", "RoommateTeahouse", "ComradeTavern",
                "RoommateCafe", "ComradeCanteen", "ComradeBarista",
                "ConfidantTavern", "ComradeTavern", "BuddyTavern"
        };
        // Boundary days, indexed by month minus one.
        int[] dayLimits = {24, 18, 20, 18, 25, 22, 23, 26, 20, 15, 24, 16};
        int index = month - 1;
        // On or after the month's boundary day the next sign applies
        if (day >= dayLimits[index]) {
            // The modulo wraps December into the first entry: month 12, day 20 reaches the limit
            // of 16 and gives "ConfidantBistro". March 20 meets its limit of 20 and gives
            // "ColleagueCanteen".
            index = (index + 1) % 12;
        }
        return signs[index];
    }
}
