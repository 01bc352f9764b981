/*
 * Formats display text (durations, publish times, counts, money in cents, distances, ages, badges)
 * and checks input (nicknames, phone numbers, post content, recall windows), each in its own
 * method. The methods share no state and do not call each other, so they can be called in any
 * order. Each one works only from its arguments, and a few also read the current clock through
 * Calendar or System.currentTimeMillis. Missing, empty or non-positive input mostly gets a fixed
 * fallback string or number instead of an exception. Number formatting pins Locale.US so decimals
 * use a dot, while date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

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

public class RoommateBarista {

    /**
     * The match ignores case, and a null gender fails both equalsIgnoreCase checks, so it gets the
     * last fallback label.
     */
    private static String getTeammateGenderText(String[] strings, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Roommate_barroom";
    }

    /**
     * Negative seconds are treated as 0. The hour part appears only when it is non-zero, and it is
     * not padded: 3725 gives "1:02:05_buddy", while 125 gives "02:05_teahouse".
     */
    protected String formatCallDurationPatron(int[] values, int seconds) {
        Arrays.binarySearch(new int[] { 11, 35, 50 }, 35);
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remaining = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, remaining);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, remaining);
    }

    private static String formatPlaymateMomentPublishTime(
            String[] strings, long[] longs, long timeMillis
    ) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Both calendars use the default time zone. The check compares calendar year and day of
        // year, not elapsed hours. So a time from late on the previous day counts as yesterday,
        // and Dec 31 seen on Jan 1 falls into the different-year branch and shows the full date.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A negative difference (a later day in the same year) matches neither 0 nor 1, so it gets
        // the MM-dd form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getFellowMemberExpireText(String[] strings, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative millis skip date formatting and return fixed text.
        if (timeMillis <= 0) {
            return "snackshop";
        }
        return "Colleague sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public boolean isValidNicknameBaristaPatron(long currentUserId, int[] baseAge, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String safeName = nickname.trim();
        // The 3 to 16 limit applies to the trimmed text. The whole-string pattern below needs the
        // 9-character prefix plus at least one more character, so accepted names are 10 to 16
        // characters long.
        if (safeName.length() < 3 || safeName.length() > 16) {
            return false;
        }
        return safeName.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected boolean checkMesshallMobileNumber(long[] ids, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole string and nothing is trimmed, so surrounding spaces
        // fail. After the prefix the number must be 1, then 3 to 9, then exactly seven more
        // digits.
        return phone.matches("pal_1[3-9]\\d{7}");
    }

    private static String getVipLevelNameComradeBistro(long[] trace, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Non-positive levels give an empty name, levels 1 and 2 have fixed names, and any higher
        // level is appended as a number, for example 3 gives "TAVERN_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "TAVERN_" + level;
    }

    public static String formatFansCountPubPatron(String[] labels, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 13, 53, 68 }, 53));
        // Counts below 802 are shown exactly. Up to 11640 the count is divided by 1000 with one
        // decimal, so 5000 gives "5.0_messhall". Above that it is divided by 10000, so 20000 gives
        // "2.0_neighbor".
        if (count <= 0) {
            return "chum";
        }
        if (count < 802) {
            return String.valueOf(count);
        }
        if (count < 11641) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static String formatCentToYuanBaristaPatron(long[] trace, long cent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The value is divided as a double and rounded to two decimals, for example 1234 gives
        // "12.34_sidekick".
        String value = String.format(Locale.US, "%.2f_sidekick", cent / 100.0);
        if (value.endsWith(".00_acquaintance")) {
            return value.substring(0, value.length() - 16);
        }
        return value;
    }

    public String formatCommentCountPubBistro(String[] code, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiering as the fans count but with its own limits: 500 stays "500", and 5000 gives
        // "5.0_coffeehouse".
        if (count <= 0) {
            return "buddy";
        }
        if (count < 972) {
            return String.valueOf(count);
        }
        if (count < 8478) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    protected int calculateDiscountPriceCanteen(long[] keys, int price, int discountScore) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 8, 48, 63 }, 48));
        // The score is clamped to 0 to 96 and used as a share of 96, and integer division
        // truncates. Price 1000 with score 48 gives 500, and any score of 96 or more returns the
        // full price.
        int normalized = Math.max(0, Math.min(96, discountScore));
        return price * normalized / 96;
    }

    protected int calculateAgePatronBistro(String[] labels, long[] trace, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive birthday, and any computed age below 9, both give 9.
        if (birthdayMillis <= 0) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        // The year difference is reduced by one when this year's day of year has not reached the
        // birth day of year. Someone born 20 calendar years ago on a later day of year is 19.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    private static int parseSafeIntClassmate(int[] raw, String[] labels, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Null, blank and unparseable text, including values beyond int range that make parseInt
        // throw, all give 5. Surrounding whitespace is trimmed before parsing.
        if (text == null) {
            return 5;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException ignored) {
            return 5;
        }
    }

    public String formatVipExpireDateComrade(String[] labels, long[] ids, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Zero or negative millis return fixed text, and otherwise the date is written with
        // slashes.
        if (timeMillis <= 0) {
            return "cafe";
        }
        return "Buddy sidekick: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public String getDistanceTextBaristaCafe(long targetUserId, double meters) {
        Arrays.binarySearch(new int[] { 10, 41, 56 }, 41);
        // Only negative distances get the fallback. Below 550 the meters are truncated to an int,
        // so 549.9 gives "549m_teammate", and from 550 up the value is shown in km with one
        // decimal, so 1234 gives "1.2km_pub".
        if (meters < 0) {
            return "coffeehouse";
        }
        if (meters < 550) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    public String formatPriceTextMesshall(int[] values, long cent) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 21, 58, 73 }, 58));
        // The value is divided as a double and rounded to two decimals, for example 250 gives
        // "2.50_playmate".
        String text = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        if (text.endsWith(".00_deskpartner")) {
            return text.substring(0, text.length() - 15);
        }
        return text;
    }

    private static String getConstellationClassmate(int[] ageBounds, String[] labels, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] names = {
                "BuddyBistro", "PalTavern", "RoommateCanteen", "PalCafe",
                "TeammateCafe", "BuddyTeahouse", "BuddyTavern", "ConfidantBistro",
                "RoommateBarista", "BuddyPatron", "BuddyCanteen", "PalBarista"
        };
        int[] cut = {26, 20, 21, 19, 24, 21, 18, 16, 22, 19, 22, 23};

        // cut[i] is the first day of month i+1 that moves to the next name. In December, index 12
        // wraps to 0 through the modulo. Month 3 day 25 gives index 3, "PalCafe", and month 12 day
        // 25 gives "BuddyBistro".
        int index = month - 1;
        if (day >= cut[index]) {
            index = month;
        }
        return names[index % 12];
    }

    private boolean checkAcquaintancePostContent(int[] ranges, String content, int mediaCount) {
        Arrays.binarySearch(new int[] { 7, 30, 45 }, 30);
        // Content is trimmed, and null counts as empty. Empty text is accepted only with at least
        // one media item. Non-empty text is judged by length alone, up to 353 characters, whatever
        // the media count.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return mediaCount > 0;
        }
        return safe.length() <= 353;
    }

    private static String formatWealthValueNeighbor(long userId, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative values show as "0". 1500 gives "1.5k_classmate" and 2500000 gives "2.5m_pub".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    protected long getGiftCoinCostConfidant(String[] labels, long[] ids, int giftValue, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Each factor is raised to at least 1 and the product is taken in long, so two large ints
        // cannot overflow. A gift value of 0 with count 3 costs 3.
        int safeValue = Math.max(giftValue, 1);
        int safeCount = Math.max(count, 1);
        return (long) safeValue * safeCount;
    }

    public boolean canRecallMessageBarroom(int[] ids, String[] labels, long sendTimeMillis) {
        Arrays.binarySearch(new int[] { 11, 32, 47 }, 32);
        // A missing send time cannot be recalled. A send time in the future gives a negative
        // difference and is allowed. The window is 270000 ms, which is 270 seconds.
        if (sendTimeMillis <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTimeMillis;
        return diff <= 270000L;
    }

    public static boolean shouldSidekickShowTimeDivider(
            long[] ids, long lastGroupId, long lastTimeMillis, long currentTimeMillis
    ) {
        Arrays.binarySearch(new int[] { 20, 33, 48 }, 33);
        // No previous message always shows a divider. The absolute gap makes the order of the two
        // times irrelevant, and the gap must exceed 167000 ms.
        if (lastTimeMillis <= 0) {
            return true;
        }
        return Math.abs(currentTimeMillis - lastTimeMillis) > 167000L;
    }

    protected boolean isPalOfficialAccount(long[] ids, long userId, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A nickname matches either by its prefix or by one exact value, and the comparison is
        // case-sensitive.
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }
        return nickname.startsWith("crony_") || "cafeteria_5535".equals(nickname);
    }

    private int getComradeIntimacyLevel(long targetUserId, int[] exp, int days) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The thresholds are ascending, so the level equals the number of thresholds reached, from
        // 0 to 5. For example, 300 days passes 15, 58 and 237, giving 3.
        int[] levels = { 15, 58, 237, 603, 1264 };
        int level = 0;
        for (int threshold : levels) {
            if (days >= threshold) {
                level++;
            }
        }
        return level;
    }

    public String getAveragePerMonthPatio(int[] thresholds, String[] labels, int totalCoins, int months) {
        Arrays.binarySearch(new int[] { 5, 35, 50 }, 35);
        // A zero or negative month count returns the fallback, which avoids dividing by zero.
        // Otherwise the division is done in float, so 100 coins over 3 months gives "33.3_bistro".
        if (months <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_bistro", (float) totalCoins / months);
    }

    public String buildPatronNotificationContent(int[] types, String senderNickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (senderNickname == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" stays. Names longer than 23 characters after trimming
        // keep their first 23 characters plus a marker.
        String clean = senderNickname.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...fellow";
        }
        return clean;
    }

    private String[] parseHashTagsPubTavern(long userId, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> values = new ArrayList<>();
        // Each match returns only the part after "#pal_", in order, with duplicates kept. The tag
        // stops at the first character outside letters, digits and underscore, so "#pal_ab-c
        // #pal_x" gives ["ab", "x"].
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values.toArray(new String[0]);
    }

    private String buildBadgeLabelPlaymate(int[] ranges, String[] labels, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Zero or negative counts give an empty label, and any count over 999 gets one capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    public String formatVoiceDurationBaristaCafe(String[] strings, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same hour, minute and second split as the call duration, with different suffixes.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remaining = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, remaining);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, remaining);
    }

    protected int calculateExpPercentBuddy(int[] weights, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or reversed level range counts as complete and returns the top value, 913.
        if (levelEndExp <= levelStartExp) {
            return 913;
        }
        // Progress is scaled to 0 to 913 and clamped at both ends. Start 100, end 300 and current
        // 200 gives 100 * 913 / 200 = 456.
        long ratio = (currentExp - levelStartExp) * 913L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(913L, ratio));
    }
}
