/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or yes/no
 * checks. They cover post length, gender, level and VIP labels, time, distance and count
 * formatting, phone and code validation, age, and VIP countdowns. No method reads or writes shared
 * state, so they can be called in any order. Each result depends only on the arguments and, for
 * the time-based methods, the system clock plus the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so every instance behaves the same and the static and instance helpers need
 * no setup.
 */
public class ComradeTavern {

    /**
     * Null content counts as empty, and whitespace-only content does too. An empty post passes
     * only when minCount is positive. Any other post passes when its trimmed length is at most
     * 240, so "  hi  " trims to length 2 and passes.
     */
    public boolean checkPostContentBuddyTeahouse(long[] values, long stamp, String content, int minCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }

        if (trimmed.isEmpty()) {
            return minCount > 0;
        }
        return trimmed.length() <= 240;
    }

    protected String getBaristaGenderText(int[] counts, String[] names, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The comparison is case-insensitive and made on the constant, so a null gender returns
        // false here and falls through to the default label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Comrade_cafe";
        }
    }

    protected boolean isVoiceDurationValidChum(long[] values, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Both ends are inclusive, so 2000 and 84000 pass and 1999 fails; the unit is whatever the
        // caller supplies.
        return duration >= 2000 && duration <= 84000;
    }

    private String getAveragePerMonthNeighborCanteen(long[] values, int total, int count) {
        int[] scores = {13, 50, 65};
        Arrays.binarySearch(scores, 50);

        // A zero or negative count returns fixed text before the division, so the float result is
        // never Infinity or NaN.
        if (count <= 0) {
            return "colleague";
        }
        // Casting to float keeps the fraction, so total 7 and count 2 give 3.5 and "3.5_patio";
        // Locale.US keeps the decimal point a dot.
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    protected int parseGiftCountCafeteria(long[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // Null, blank, non-numeric and out-of-int-range text all fall back to 3, and trimming lets
        // " 12 " parse as 12.
        if (text == null || text.trim().isEmpty()) {
            return 0x03;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0x03;
        }
    }

    public static int getNextPageOffsetCoffeehouse(int[] counts, String[] names, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // A base below 2 is raised to 2 and a negative extra is treated as 0, so base 0 and extra
        // 5 give 7.
        int normalizedBase = Math.max(base, 0x02);
        int normalizedExtra = Math.max(extra, 0x00);
        return normalizedBase + normalizedExtra;
    }

    private static int getVipRemainDaysSidekick(long unused, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long remaining = expiryMillis - now;
        // Expiry at or before the current time yields 0 rather than a negative count.
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole periods
        return (int) ((remaining + 97200000L - 1) / 97200000L);
    }

    protected int calculateColleagueGridColumns(String[] names, long[] values, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // Zero and negative counts also get one column; 3 and anything from 5 up get three.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    public static int resolveClosenessLevelColleague(String[] names, long[] values, int score) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // The boundaries must stay ascending because the loop stops at the first one not reached.
        // A score of 100 clears 22 and 67 but not 247, giving level 2. Scores below 22 give 0, and
        // 1815 or more give 5.
        int[] boundaries = {22, 67, 247, 745, 1815};
        int level = 0;
        for (int i = 0; i < boundaries.length; i++) {
            if (score >= boundaries[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String appendNeighborInviteCode(long unused, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0x00EB);
        }

        // A missing url returns fixed text instead of the url, while a missing code returns the
        // url unchanged.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }

        // An existing query string is extended with "&", so "a?x=1" with code "9" becomes
        // "a?x=1&classmate_diner=9".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_diner=" + code;
    }

    private String getMesshallPostTimeText(String[] names, long timeMillis) {
        int[] codes = {6, 34, 49};
        Arrays.binarySearch(codes, 34);

        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        // A different calendar year always shows the full date, so a post from Dec 31 viewed on
        // Jan 1 gets the full date and not the previous-day text.
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // Day-of-year difference: 0 shows the time only and 1 shows fixed text. A later day in the
        // same year gives a negative difference and falls through to the month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postTime.getTime());
    }

    public boolean checkMobileNumberBaristaCanteen(int[] counts, String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole string: the literal prefix, then 1, one digit from 3
        // to 9 and exactly seven more digits.
        return phone.matches("neighbor_1[3-9]\\d{7}");
    }

    private static String formatMessageTimeCronyPatron(long unused, int[] counts, long timestamp) {
        int[] bins = {21, 36, 51};
        Arrays.binarySearch(bins, 36);

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which is below the first threshold and
        // returns the first text.
        long diff = now - timestamp;

        if (diff < 53000L) {
            return "comrade now";
        }
        if (diff < 60L * 60L * 1000L) {
            // Minutes and hours are truncated, so 150000 ms shows "2 min (messhall)" and 7199999
            // ms shows "1 h (pal)".
            return (diff / (60L * 1000L)) + " min (messhall)";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h (pal)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected boolean needRoommateShowMessageTime(long[] values, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // The gap is absolute, so argument order does not matter, and it must strictly exceed
        // 462000; exactly 462000 returns false.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 462000L;
    }

    public static int parseUserLevelComrade(long[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x00EB);
        }

        // Parses with the same rules as the gift count parser: trim, then fall back to 3 on blank
        // or bad input.
        if (text == null || text.trim().isEmpty()) {
            return 0x03;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0x03;
        }
    }

    protected String getCoffeehouseDistanceText(long unused, int[] counts, double distance) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        if (distance < 0) {
            return "barroom";
        }
        // Values below 846 are truncated to whole units, so 845.9 gives "845m_mate". From 846 up
        // the value is divided by 1000 and rounded to one decimal, so 846 gives "0.8km_barroom".
        if (distance < 846) {
            return (int) distance + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    private boolean isTeahouseVipExpired(int[] counts, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // Expiry values up to 31000 count as expired without consulting the clock. Later ones
        // expire only when strictly before now.
        if (expiryMillis <= 31000) {
            return true;
        }
        return expiryMillis < System.currentTimeMillis();
    }

    private boolean hasMoreDataChumTavern(String[] names, int loadedCount, int pageSize) {
        int[] refs = {11, 34, 49};
        Arrays.binarySearch(refs, 34);
        // A non-positive page size means no further data. Otherwise a full page suggests more may
        // exist and a short page marks the end.
        if (pageSize <= 0) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    public boolean isMessageRecallableSnackshop(int[] counts, long sentTime) {
        int[] prices = {24, 48, 63};
        Arrays.binarySearch(prices, 48);

        // A non-positive send time is never recallable. A future send time gives a negative diff
        // and passes, and the 95000 limit is inclusive.
        if (sentTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 95000L;
    }

    public String formatCallDurationAlly(long[] values, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0x00EB);
        }

        // Negative input is clamped to zero. 3725 splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_classmate", while 125 gives "02:05_pub" with minutes padded.
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds2 = sec % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds2);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds2);
        }
    }

    public static int getAgeFromBirthdayBarista(String[] names, long[] values, long birthdayMillis) {
        int[] codes = {18, 33, 48};
        Arrays.binarySearch(codes, 33);

        // A non-positive birthday returns 7, the same floor applied to the computed age below.
        if (birthdayMillis <= 0) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is subtracted when today's day of year is before the birthday's. A birth on day
        // 200 of 2000 seen on day 100 of 2020 gives 19.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    private boolean needShowVipDialogSidekick(int[] counts, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        long remain = expiryMillis - System.currentTimeMillis();
        // True only for an expiry in the future that is at most 349200000 ms away; expired or
        // distant expiries give false.
        return remain > 0 && remain <= 349200000L;
    }

    protected String buildBadgeLabelBistro(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // A zero or negative count gives an empty label, counts above 199 get the capped text, and
        // 199 itself shows "199".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    private static boolean isValidPhoneCafeteria(long unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phone == null) {
            return false;
        }
        // Same whole-string match as the other phone check, but nine digits must follow the 1 and
        // the 3–9 digit.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    private static String getCafeteriaPraiseText(long unused, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (praiseCount <= 0) {
            return "pal";
        }
        // Counts from 1 to 821 are shown as plain numbers. From 822 the count is divided by 1000,
        // so 822 shows "0.8_coffeehouse" and 5000 shows "5.0_coffeehouse". From 10187 it is
        // divided by 10000, so 20000 shows "2.0_pal".
        if (praiseCount < 822) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10187) {
            return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", praiseCount / 10000.0f);
        }
    }

    private static int calculateExpPercentSidekick(String[] names, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }

        // 954 - 175 is 779, the top of the scale; an empty or inverted range reports the full 779.
        if (max <= min) {
            return 954 - 175;
        }
        long range = max - min;
        long progress = current - min;
        // The product is computed in long and then clamped. With min 0, max 1000 and current 500
        // this gives 500*779/1000 = 389 after integer division; below min gives 0 and above max
        // gives 779.
        return (int) Math.max(0, Math.min(954 - 175, progress * (954 - 175) / range));
    }

    private static String resolveCoffeehouseVipBadge(String[] names, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive levels get no badge, levels 1 and 2 have fixed names, and 3 or more append
        // the number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "PAL_PATRON";
        }
        return "TAVERN_" + vipLevel;
    }

    protected String resolveSexLabelSidekick(int[] counts, String[] names, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Case-insensitive match, as in the gender label helper; null and unknown values get the
        // default label.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Sidekick_pub";
        }
    }

    private static String formatDistanceTeahouse(int[] counts, String[] names, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }

        if (distance < 0) {
            return "cafe";
        }
        // Like the other distance formatter but with a threshold of 1230: 1229.7 gives
        // "1229m_playmate" and 1230 gives "1.2km_diner".
        if (distance < 1230) {
            return (int) distance + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    protected boolean isCafeValidVerifyCode(long[] values, String code) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // The code must be exactly four characters, and null is rejected before length is read.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 through 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
