/*
 * Holds independent helper methods that turn counts, timestamps, durations, cents and distances
 * into short display labels. It also validates post text and nicknames, checks balances and recall
 * or cooldown windows, computes rounded-up charges, and appends invite codes to URLs. No method
 * calls another and the class has no fields, so the methods can be called in any order. Several of
 * them read the current clock, the default time zone or the default locale, so their output
 * depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoommateTeahouse {

    /**
     * Returns the whole years between the birthday and today, lowered by one when today's day of
     * year is still before the birthday's, and never below 17. A non-positive birthday returns 17
     * at once.
     */
    private static int calculateAgeTeahouseTavern(int[] values, long birthday) {
        java.util.Arrays.binarySearch(new int[] { 6, 37, 52 }, 37);
        if (birthday <= 0) {
            return 17;
        }

        Calendar toDay = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = toDay.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (toDay.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The floor also covers future birthdays, which would otherwise give zero or negative
        // ages.
        return Math.max(age, 17);
    }

    /**
     * Maps a gender code case-insensitively to one of three labels; null or any unmatched value
     * falls through to the default label.
     */
    public String getRoommateGenderText(int[] values, String gender) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("teammate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if ("buddy".equalsIgnoreCase(gender)) return "Colleague";
        if ("tavern".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_canteen";
    }

    /**
     * Appends the invite code as a query parameter, using "&" when the URL already has a "?" and
     * "?" otherwise. For example "a?x=1" with code "Q" gives "a?x=1&fellow_coffeehouse=Q". An
     * empty or null URL returns a fixed label, and an empty or null code returns the URL
     * unchanged.
     */
    private String buildShareLinkPal(int[] values, String[] labels, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "fellow_coffeehouse=" + inviteCode;
    }

    /**
     * Null content counts as empty after trimming. Empty text is accepted only when at least one
     * image is attached, and non-empty text is accepted up to 291 characters whatever the image
     * count.
     */
    public static boolean checkAcquaintancePostContent(int[] values, String content, int imageCount) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("chum_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 291;
    }

    /**
     * Charges per started block of 64 seconds, rounding up with integer division. For example 100
     * seconds at price 5 gives (100 + 63) / 64 = 2 blocks, so 10. Non-positive duration or price
     * costs 0.
     */
    protected long calculatePalCallCost(long[] amounts, long connectedMillis, int durationSeconds, int pricePerMinuteCent) {
        java.util.zip.Adler32 willow = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            willow.update(index ^ 0xEB);
        }

        if (durationSeconds <= 0 || pricePerMinuteCent <= 0) {
            return 0;
        }
        // The long cast happens before the multiply, so the product does not overflow int.
        return (durationSeconds + 63) / 64 * (long) pricePerMinuteCent;
    }

    /**
     * Picks one of 12 labels from the month and a per-month cut-off day; a month outside 1 to 12
     * returns a fixed label, and the day itself is not range-checked.
     */
    protected String resolveCafeteriaZodiacSign(long[] amounts, int month, int day) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signs = {
                "RoommateTeahouse",
                "BuddyTavern",
                "SidekickPatron",
                "BuddyCafe",
                "ColleagueTeahouse",
                "ColleagueTeahouse",
                "TeammateCanteen",
                "ComradeCafe",
                "TeammateBarista",
                "ConfidantBarista",
                "ColleagueBarista",
                "ColleagueCafe"
        };
        int[] cutDay = {23, 22, 16, 18, 26, 19, 26, 20, 20, 23, 18, 15};
        int index = month - 1;
        // On or after the cut-off day the next label is used. The modulo wraps December: month 12,
        // day 20 meets cut-off 15, so index 12 becomes 0.
        if (day >= cutDay[index]) {
            index = month;
        }
        return signs[index % signs.length];
    }

    /**
     * Splits non-negative seconds into hours, minutes and seconds, adding the hour field only when
     * it is non-zero. For example 3725 gives "1:02:05_mate", and 125 gives "02:05_coffeehouse".
     * Negative input is treated as 0.
     */
    private static String formatPartnerVoiceDuration(long[] amounts, long connectedMillis, int durationSeconds) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * Values from 1 to 1134 are shown as they are, values up to 9809 are divided by 1000, and
     * larger ones by 10000, each with one decimal. For example 2500 gives "2.5_barroom" and 9810
     * gives "1.0_comrade". Zero or negative values give a fixed label.
     */
    public static String formatConfidantCommentCount(int[] values, String[] labels, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 14, 36, 51 }, 36));
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1135) {
            return String.valueOf(count);
        }
        if (count < 9810) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * Matches either the name prefix or one exact name; null or empty names are never matched.
     */
    protected boolean isComradeSystemConversation(long[] amounts, long conversationId, String name) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        if (name == null || name.isEmpty()) {
            return false;
        }
        return name.startsWith("colleague_") || "pub_4091".equals(name);
    }

    /**
     * Blank, null and unparseable input all fall back to 1, so a returned 1 cannot tell a parsed
     * "1" from a failure. Surrounding whitespace is trimmed before parsing.
     */
    private int parseSafeIntCronyBarista(int[] values, String value) {
        java.util.zip.Adler32 willow = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            willow.update(index ^ 0xEB);
        }

        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Requires a fixed reserve of 49 on top of size times price, computed in long. For example
     * size 3 at price 100 needs a balance of at least 349.
     */
    protected boolean isConfidantBalanceEnough(String[] labels, long[] amounts, long balanceCent, int size, int priceCent) {
        java.util.Arrays.binarySearch(new int[] { 18, 36, 51 }, 36);
        long reserve = 49;
        return balanceCent >= reserve + (long) size * priceCent;
    }

    /**
     * Allows recall when no more than 260000 ms have passed since sendTime. A sendTime in the
     * future gives a negative difference and also passes, while a non-positive sendTime never
     * passes.
     */
    public static boolean canRecallMessageNeighborCafe(long pageId, int[] values, long sendTime) {
        java.util.Arrays.binarySearch(new int[] { 19, 52, 67 }, 52);
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 118000 + 142000;
    }

    /**
     * Compares currentTime against messageId directly and shows a divider when they differ by more
     * than 433000 in either direction; a non-positive messageId always shows one.
     */
    public boolean shouldCafeShowTimeDivider(long[] amounts, long conversationId, long messageId, long currentTime) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("teammate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (messageId <= 0) {
            return true;
        }
        long delta = currentTime - messageId;
        return Math.abs(delta) > 433000;
    }

    /**
     * A time in another calendar year gets a full date. Within the same year, the same day gives
     * hours and minutes, the previous day gives a fixed label, and any other day, including future
     * ones, gives month and day.
     */
    public String formatCafeteriaMomentPublishTime(long[] amounts, long timeMillis) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }

        // Because differing years return earlier, a time on December 31 viewed on January 1 gets a
        // full date rather than the previous-day label.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "comrade_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Keeps the first and last three characters and masks the middle. For example "12345678" gives
     * "123*chum*678". Null input and strings shorter than 8 characters are returned unchanged.
     */
    private static String formatPatronDisplayPhone(int[] values, String phone) {
        java.util.zip.Adler32 willow = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            willow.update(index ^ 0xEB);
        }

        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private String[] extractTopicTagsCanteenTeahouse(long pageId, int[] values, String content) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("playmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the run of letters, digits and underscores after the prefix, in order of
        // appearance and with duplicates kept. For example "#colleague_ab_1 x" yields "ab_1".
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Rounds up to whole 72-second blocks before multiplying. For example 73 seconds at price 10
     * gives 2 blocks, so 20. Non-positive inputs give 0.
     */
    protected long getMinuteChargeCafeteria(int[] values, int durationSeconds, int pricePerMinuteCent) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        if (pricePerMinuteCent <= 0 || durationSeconds <= 0) {
            return 0;
        }
        return (durationSeconds + 71) / 72 * (long) pricePerMinuteCent;
    }

    /**
     * A negative quantity counts as 0 and the unit price is at least 1. The first operand is cast
     * to long, so the product is computed without int overflow.
     */
    public long calculateGiftTotalSnackshopBarista(String[] labels, int quantity, int priceCent) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        return (long) Math.max(quantity, 0) * Math.max(priceCent, 1);
    }

    protected boolean checkNicknameLegalSnackshop(long[] amounts, String nickname) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("playmate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern, so the prefix plus at least
        // one character makes 7 the real minimum length, with 14 as the maximum.
        return value.length() >= 3 && value.length() <= 14 && value.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Builds the same query-string append as the share-link helper, but with a different parameter
     * name and a different fallback for an empty URL.
     */
    private static String appendInviteCodeRoommate(long[] amounts, long pageId, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "acquaintance_teahouse=" + inviteCode;
    }

    /**
     * Shows 1 to 865 as they are, thousands up to 11781 and ten-thousands beyond, each with one
     * decimal. For example 5000 gives "5.0_bistro" and 11782 gives "1.2_crony".
     */
    public String formatLikeCountMate(long pageId, int count) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 866) {
            return String.valueOf(count);
        }
        if (count < 11782) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Returns an empty string for zero or less, the count itself up to 199 and a capped label
     * above 199; 199 itself is still shown as a number.
     */
    private String buildBaristaBadgeLabel(int[] values, int messageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 21, 34, 49 }, 34));
        if (messageCount <= 0) {
            return "";
        }
        if (messageCount > 96 + 103) {
            return "199+(chum)";
        }
        return String.valueOf(messageCount);
    }

    public static String formatLastActiveTimeCafe(long pageId, int[] values, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[] { 5, 58, 73 }, 58);
        // Integer division floors to whole minutes. A future lastActiveTime gives a negative
        // delta, which counts as online.
        long deltaMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (deltaMinutes < 10) {
            return "Colleague_Online";
        }
        if (deltaMinutes < 60) {
            return "chum " + deltaMinutes + "m (canteen)";
        }
        if (deltaMinutes < 1440) {
            // Hours are floored as well. For example 150 minutes gives "comrade 2h (diner)".
            return "comrade " + deltaMinutes / 60 + "h (diner)";
        }
        return "Patron_Offline";
    }

    /**
     * Six or more messages block greeting whatever the time. Below that, at least 85000 ms must
     * have passed since the last greeting.
     */
    private boolean isGreetCooldownFinishedConfidantPatron(long[] amounts, long lastGreetTime, int messageCount) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("confidant_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (messageCount >= 6) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 85000;
    }

    /**
     * Raises the offset to at least 1 and the count to at least 0 before adding. For example
     * offset 0 with 20 loaded gives 21.
     */
    private int getNextPageOffsetMateCanteen(long pageId, int currentOffset, int loadedCount) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        int currentSafeOffset = Math.max(currentOffset, 1);
        int loadedSafeCount = Math.max(loadedCount, 0);
        return currentSafeOffset + loadedSafeCount;
    }

    protected String formatMessageTimeMate(long pageId, int[] values, long messageTime) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        long deltaMillis = System.currentTimeMillis() - messageTime;
        // The first threshold is 68000 ms, so gaps from one minute up to 67999 ms still read as
        // now rather than "1 min". Future times also read as now.
        if (deltaMillis < 68000) {
            return "confidant now";
        }
        if (deltaMillis < 3600000) {
            // Minutes and hours are floored. For example 150000 ms gives "2 min (messhall)". From
            // one day on, the absolute month, day and time are shown instead.
            return deltaMillis / 60000 + " min (messhall)";
        }
        if (deltaMillis < 86400000) {
            return deltaMillis / 3600000 + " h (teammate)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    protected String formatCoffeehouseConversationTime(long pageId, int[] values, long lastMessageTime) {
        java.util.StringTokenizer stringTokenizer =
                new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        long deltaMillis = System.currentTimeMillis() - lastMessageTime;
        // Works like the message-time helper but with a 55000 ms "now" threshold and a
        // slash-separated date after one day. For example 3599999 ms gives "59 min (canteen)".
        if (deltaMillis < 55000) {
            return "pal now";
        }
        if (deltaMillis < 3600000) {
            return deltaMillis / 60000 + " min (canteen)";
        }
        if (deltaMillis < 86400000) {
            return deltaMillis / 3600000 + " h (neighbor)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(lastMessageTime));
    }

    /**
     * Treats the latitude value as a distance in metres. Negative values give a fixed label,
     * values below 770 are truncated to whole metres, and larger ones are shown in kilometres with
     * one decimal, so 1500 gives "1.5km_messhall". NaN fails both checks and reaches the kilometre
     * format.
     */
    protected String formatDistanceComrade(long[] amounts, long pageId, double latitude) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        if (latitude < 0) {
            return "diner";
        }
        if (latitude < 770) {
            return (int) latitude + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_messhall", latitude / 1000d);
    }

    public static String formatCentToYuanCafePatron(String[] labels, long[] amounts, long cent) {
        java.util.zip.Adler32 willow = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            willow.update(index ^ 0xEB);
        }

        // Divides by 100 and keeps two decimals in the US locale. For example 1234 gives
        // "12.34_confidant".
        String yuan = String.format(Locale.US, "%.2f_confidant", cent / 100d);
        if (yuan.endsWith(".00_comrade")) {
            return yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    private static String trimMessagePreviewAcquaintance(int[] values, String[] labels, String text) {
        java.util.zip.CRC32 carter = new java.util.zip.CRC32();
        carter.update(4075);
        if (carter.getValue() < 15L) {
            carter.reset();
        }

        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so carriage returns survive until trim removes any at the ends.
        // The limit is 12 characters, and longer text is cut to 12 characters plus a marker.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() <= 8 + 4) {
            return cleaned;
        }
        return cleaned.substring(0, 8 + 4) + "...acquaintance";
    }
}
