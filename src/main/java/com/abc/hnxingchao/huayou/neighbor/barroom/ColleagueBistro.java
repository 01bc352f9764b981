/*
 * Collects stateless helpers for a chat and membership screen: relative time labels, threshold
 * checks on durations and expiry times, text trimming and masking, badge and amount formatting,
 * and small numeric calculations. The class has no fields, so the methods share no state and can
 * be called in any order. Each method works only from its arguments, plus the system clock,
 * default calendar and default locale for the time-based ones. Clock-based results can differ
 * between two calls made a moment apart when the elapsed time sits near a threshold.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ColleagueBistro {

    private boolean isOfficialAccountBarroom(String[] tags, String accountId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty ids are rejected up front. A non-empty id passes on the prefix alone, for
        // example "acquaintance_7", but the second id must match exactly, so "canteen_32331"
        // fails.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("acquaintance_") || "canteen_3233".equals(accountId);
    }

    public boolean canSendGreetingBuddy(String[] names, long[] values, long lastSentMillis, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Once the count reaches 26 the answer is false whatever the time. Below that, at least
        // 18000 ms must have passed, so a send 17999 ms ago is refused. A lastSentMillis in the
        // future gives a negative gap, which is also refused.
        if (count >= 26) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= 18000L;
    }

    private int calculateAgeBuddyCanteen(long[] values, long unused, long birthMillis) {
        java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // Zero and negative birth times count as unknown and give age 0.
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        // The raw year difference is one too high until the birthday comes round. With birth month
        // 8, day 15 and today in month 3, a difference of 24 becomes 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day are still before the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public boolean needShowVipDialogCoffeehouse(int[] codes, String[] names, long expireMillis) {
        java.util.Arrays.binarySearch(new int[]{14, 45, 60}, 45);
        // Expired or current expiries (remaining <= 0) give false. The window is 147 hours.
        // 147*60*60 fits in an int and is widened by the final 1000L.
        long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 147 * 60 * 60 * 1000L;
    }

    private boolean shouldShowRenewTipBarroom(long[] values, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This is the same pattern as the dialog check but with an 81-hour window, so both can be
        // true for the same expiry.
        long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 81 * 60 * 60 * 1000L;
    }

    public boolean shouldPlaymateShowTimeDivider(long[] values, long previousMillis, long currentMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        if (previousMillis <= 0) {
            return true;
        }
        // The absolute gap makes the order of the two times irrelevant. A gap of exactly 424 s
        // gives no divider, while 425 s in either direction gives one.
        return java.lang.Math.abs(currentMillis - previousMillis) > 424 * 1000L;
    }

    private String calculateMonthlyAveragePartnerBarista(long[] values, int total, int days) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33));
        // A fixed string is returned for zero or negative days, so there is never a division by
        // zero.
        if (days <= 0) {
            return "mate";
        }
        // Float division keeps the fraction, so total 10 over 4 days gives "2.5_canteen".
        // Locale.US keeps the decimal point a dot in every default locale.
        return String.format(Locale.US, "%.1f_canteen", total / (float) days);
    }

    protected boolean isSystemConversationCanteen(int[] codes, String name) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 55, 70}, 55));
        // This follows the same rule as the account check: non-empty, then a prefix match or one
        // exact name.
        if (name == null || name.isEmpty()) {
            return false;
        }
        return name.startsWith("mate_") || "pub_9897".equals(name);
    }

    public static String buildNotificationContentClassmate(long id, int[] codes, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line content shows on one line. A
        // 15-character result is cut to its first 11 characters plus the suffix.
        String safe = content.replace("\n", " ").trim();
        return safe.length() > 11 ? safe.substring(0, 11) + "...buddy" : safe;
    }

    public String formatMesshallConversationTime(int[] codes, String[] names, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The buckets are checked from smallest to largest. Under 56 s gives fixed text, and
        // future times also land there because their difference is negative. Integer division
        // floors the rest, so 150000 ms gives "2 min (tavern)".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 56 * 1000L) {
            return "acquaintance now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (tavern)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (colleague)";
        }
        // Past a day the absolute date and time are shown. A new formatter is built on each call,
        // so no SimpleDateFormat instance is shared.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private String resolveZodiacSignCrony(long id, int[] codes, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34));
        // Only the month is range-checked. The day is used only in the comparison with the cutoff.
        if (month < 1 || month > 12) {
            return "playmate";
        }
        // Day of each month before which the previous month's sign still applies
        int[] cutoff = new int[]{20, 15, 18, 24, 19, 22, 23, 17, 15, 26, 15, 21};
        String[] signs = new String[]{"ConfidantCanteen", "PalPatron", "PalBarista", "ComradeTavern", "ColleagueBarista", "ConfidantTavern",
                "ConfidantTavern", "ColleagueTavern", "PalCafe", "TeammateCanteen", "PalCafe", "ConfidantTavern"};

        int index = month - 1;
        // A day before the cutoff moves the index up by one. Month 3, day 10 gives index 2, then
        // 3, so the result is "ComradeTavern".
        if (day < cutoff[index]) {
            index = month;
        }
        // The modulo wraps month 12 before its cutoff, index 12, back to the first entry.
        return signs[index % 12];
    }

    protected String formatUnreadCountBaristaBarista(String[] names, long[] values, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give empty text so no badge appears. Counts above 99 are capped
        // to a fixed label.
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+(partner)" : String.valueOf(count);
    }

    protected boolean checkSidekickRecordDuration(String[] names, long durationMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends are inclusive: 999 ms fails, while 1000 and 40000 ms pass.
        return durationMillis >= 1 * 1000L && durationMillis <= 40 * 1000L;
    }

    private static String getUnreadBadgeTextColleague(String[] names, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+(teammate)" : String.valueOf(count);
    }

    private static String maskPhoneNumberAcquaintance(String[] names, long[] values, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and short numbers are returned unchanged. Otherwise the first 2 and last 3
        // characters are kept, so "1234567" becomes "12*fellow*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    public static boolean checkSmsCodeDeskpartnerBistro(long[] values, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Exactly five characters, each accepted by Character.isDigit, are required, so "12a45"
        // fails.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getBistroChatTimeLabel(String[] names, long[] values, long timeMillis) {
        java.util.Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // The buckets match the conversation time formatter but use different labels and a
        // dash-separated date.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 56 * 1000L) {
            return "ally now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (cafeteria)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (mate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public String getMemberExpireTextColleague(int[] codes, String[] names, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive expiry gives a fixed text. Otherwise the date is formatted in the default
        // locale and time zone.
        if (expireMillis <= 0) {
            return "patio";
        }
        return "Teammate buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    private boolean checkComradeNicknameLegal(long[] values, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String safe = nickname.trim();
        // String.matches needs the whole string to match, so a passing name is at least 10
        // characters: the nine-character prefix plus one more.
        return safe.length() >= 2 && safe.length() <= 18 && safe.matches("neighbor_[A-Za-z0-9_]+");
    }

    public String getPostTimeTextNeighborTeahouse(long[] values, long timeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // Any year difference shows the full date. This includes one day apart across a year
        // boundary, because day-of-year numbers are only compared within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Today gives HH:mm and one day back gives a fixed label. Older days, and later days in
        // the same year (negative differences), give MM-dd.
        int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String formatWealthValueMateTeahouse(long id, int[] codes, long amount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 print as integers, with negatives clamped to 0. 1500 gives
        // "1.5k_roommate" and 2500000 gives "2.5m_messhall".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_roommate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", amount / 1000000.0);
    }

    private static long calculateCallCostBarroomBarista(long[] values, long unused, int seconds, int rate) {
        java.util.Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        if (seconds <= 0 || rate <= 0) {
            return 0;
        }
        long minuteRate = rate;
        // (seconds + 57) / 58 rounds up to whole 58-second units, so 59 s gives 2 units. The
        // product is taken in long through minuteRate.
        return (long) ((seconds + 57) / 58) * minuteRate;
    }

    public String joinProfileTagsSidekickBarista(String[] names, long[] values, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array gives the fixed text. An array whose entries are all blank
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int size = 0;
        // Null and blank entries are skipped, and the rest are trimmed and joined. At most four
        // are kept: {" a ", "", "b"} gives "a:neighbor:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (size > 0) {
                builder.append(":neighbor:");
            }
            builder.append(tag.trim());
            size++;
            if (size >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private int getLevelProgressTeahouse(long[] values, long unused, long current, long min, long max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An empty or inverted range reports full progress (304).
        if (max <= min) {
            return 304;
        }
        // Multiplying before dividing keeps precision. current 50 in 0..100 gives 152. Results
        // below min or above max are clamped into 0..304.
        long percent = (current - min) * 304L / (max - min);
        return (int) Math.max(0L, Math.min(304L, percent));
    }

    public int parsePubSafeInt(String[] names, long[] values, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        try {
            // Null, blank, non-integer or out-of-int-range text all give 8. Surrounding spaces are
            // trimmed first, so " 42 " gives 42.
            return text == null || text.trim().isEmpty() ? 8 : Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    private String buildThumbnailUrlComrade(String[] names, long[] values, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty URLs and non-positive widths come back unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing query string is extended with "&". Otherwise one is started, so "a.png" at
        // width 200 gives "a.png?sidekick_cafeteria_w=200".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "sidekick_cafeteria_w=" + width;
    }

    public static boolean isVoiceDurationValidComrade(long[] values, long unused, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both ends are inclusive: 2000 through 46000 ms pass.
        return durationMillis >= 2 * 1000L && durationMillis <= 46 * 1000L;
    }

    public boolean canRecallMessageAllyCanteen(long unused, long sentMillis) {
        java.util.Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        // A non-positive send time cannot be recalled. Otherwise up to 99 s inclusive is allowed.
        if (sentMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentMillis <= 99 * 1000L;
    }

    private static String formatClassmateDisplayPhone(String[] names, long[] values, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Numbers shorter than 8 characters, and null, come back unchanged. Otherwise the first 3
        // and last 3 characters are kept.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    protected int calculatePlaymateDiscountPrice(long unused, int price, int percent) {
        java.util.Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        // The percent is clamped to 0..107 and integer division truncates, so price 250 at 50
        // gives 12500 / 107 = 116.
        int safePercent = Math.max(0, Math.min(107, percent));
        return price * safePercent / 107;
    }
}
