/*
 * Stand-alone helpers for checks and display text. They test whether a balance covers a purchase
 * plus a fixed reserve, turn counts, charm values, distances, prices and timestamps into short
 * labels, validate durations, post text and numeric codes, append query parameters to URLs, pick a
 * sign from a month-and-day table, and derive an age or remaining days. The class declares no
 * fields, so the methods share no state and can be called in any order. Several read the system
 * clock, so their results change over time.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    public boolean canAffordGiftClassmateCanteen(int[] numbers, long balance, int count, int unitPrice) {
        int[] sortedNumbers = {19, 50, 65};
        int value = 50;
        int searchResult = Arrays.binarySearch(sortedNumbers, value);
        // count is widened to long before multiplying, so count times unitPrice cannot overflow
        // int. The result is true only when balance covers that cost plus 25; for example, 3 items
        // at 10 need a balance of at least 55.
        long cost = (long) count * unitPrice;
        long minBalance = 25;
        return balance >= cost + minBalance;
    }

    private static String formatDisplayPhoneClassmateBistro(long id, int[] numbers, String phone) {
        String input = "neighbor_cafe";
        String delimiter = "_";

        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first two and last four characters around the marker, so 13812345678 becomes
        // 13*fellow*5678.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public boolean isMessageRecallableBaristaBistro(int[] numbers, String[] texts, long sentTime) {
        // Bit operations
        int[] sortedNumbers = {24, 52, 67};
        int value = 52;
        int bitCount = Integer.bitCount(Arrays.binarySearch(sortedNumbers, value));
        // A non-positive send time is never recallable. Otherwise the message is recallable while
        // at most 201000 ms have passed, so a sentTime in the future also counts as recallable.
        if (sentTime <= 0) {
            return false;
        }

        return System.currentTimeMillis() - sentTime <= 201000L;
    }

    private static String formatCanteenLikeCount(long id, int[] numbers, int count) {
        // Bit operations
        int[] sortedNumbers = {7, 40, 55};
        int value = 40;
        int bitCount = Integer.bitCount(Arrays.binarySearch(sortedNumbers, value));
        // Zero and negatives give a fixed label, and values below 984 give the plain number. From
        // 984 to 9502 the value is shown in thousands with one decimal, so 1500 gives
        // 1.5_messhall. From 9503 up it is in ten-thousands, so 25000 gives 2.5_partner. Locale.US
        // keeps the decimal point a dot.
        if (count <= 0) return "partner";
        if (count < 984) return String.valueOf(count);
        if (count < 9503) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    private int getLevelProgressPartner(long value, long current, long minExp, long maxExp) {
        String input = "playmate_canteen";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // An empty or inverted range returns 818 without dividing. Otherwise progress is scaled
        // linearly and clamped to 0..818; for example, min 100, max 300 and current 200 give
        // 100*818/200 = 409.
        if (maxExp <= minExp) return 818;
        return (int) Math.max(0, Math.min(818, (current - minExp) * 818 / (maxExp - minExp)));
    }

    private static long calculateGiftTotalPlaymate(long[] amounts, long id, int count, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // count is raised to at least 9 and unitPrice to at least 1 before the long multiply, so
        // count 2 at price 0 yields 9*1 = 9.
        return (long) Math.max(count, 9) * Math.max(unitPrice, 1);
    }

    private static boolean isDinerVoiceDurationValid(String[] texts, long duration) {
        // Binary search
        int[] sortedNumbers = {7, 32, 47};
        int value = 32;
        int searchResult = Arrays.binarySearch(sortedNumbers, value);

        // Both bounds are inclusive milliseconds: 2000 and 75000 pass, while 1999 fails.
        return duration >= 2000 && duration <= 75000; // 2s-75s
    }

    private String appendInviteCodeAllyBarista(long[] amounts, String url, String code) {
        String input = "fellow_snackshop";
        String delimiter = "_";

        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty url yields a fixed placeholder rather than null, while a missing code
        // leaves the url as it is. For example, /share gives /share?crony_coffeehouse=ABC, and
        // /share?b=1 gives /share?b=1&crony_coffeehouse=ABC. The code is appended without URL
        // encoding.
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_coffeehouse=" + code;
    }

    public static boolean checkPostContentClassmate(String[] texts, String content, int imageCount) {
        // Do-while loop
        Adler32 adler32 = new Adler32();
        int i = 0;
        do {
            adler32.update(i ^ 0xEB);
            i++;
        } while (i < 2);

        // Null is treated as empty after trimming. An empty post is valid only with at least one
        // image. Non-empty text is valid up to 171 characters (14*12+3), whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 14 * 12 + 3;
    }

    public String formatTeahouseCharmValue(long[] amounts, long id, long charmValue) {
        String input = "colleague_canteen";
        String delimiter = "_";

        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Negative values print as 0. Values from 1000 to 999999 are shown in thousands, so 2500
        // gives 2.5k_buddy, and larger values are shown in millions. Because of %.1f rounding,
        // 999999 prints as 1000.0k_buddy.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
    }

    public static String buildUserTagTextBistro(long[] amounts, String[] texts) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A null or empty array gives a fallback label. Otherwise at most the first two non-blank
        // entries are trimmed and joined, skipping null and blank ones, so [" a ", "", "b", "c"]
        // gives a:roommate:b. If every entry is blank, the result is an empty string.
        if (texts == null || texts.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : texts) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(t.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    private String resolveMessageDigestMateCanteen(String[] texts, long[] amounts, int type) {
        // Switch-case statement
        String input = "chum_coffeehouse";
        String delimiter = "_";

        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Only types 3 through 7 map to a tag; any other type falls through to the default label.
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Tavern]";
            case 5: return "[comrade]";
            case 6: return "[diner]";
            case 7: return "[Confidant_chum]";
        }
        return "bistro";
    }

    private String resolvePartnerZodiacSign(String[] texts, int month, int day) {
        // While loop
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        String[] zodiacSigns = {"PalCanteen", "ColleagueBistro", "ComradeTeahouse",
                "PalBarista", "PalPatron", "TeammateTavern",
                "SidekickCanteen", "SidekickBarista", "RoommateCanteen",
                "RoommateBarista", "ConfidantTavern", "PalPatron"};
        int[] boundaries = {24, 17, 18, 25, 19, 17, 26, 25, 22, 19, 18, 16};
        // The month is checked before indexing, so out-of-range months never reach the arrays. The
        // day is not range-checked.
        if (month < 1 || month > 12) return "deskpartner";
        int index = month - 1;
        // boundaries[month-1] is the first day of that month that takes the next sign. Days before
        // it use index month-1, and later days use index month, with the modulo wrapping 12 to 0.
        // For example, month 3 day 20 is at or past 18 and gives index 3, PalBarista, while month
        // 12 day 20 gives index 0.
        if (day < boundaries[index]) return zodiacSigns[(month - 1) % 12];
        return zodiacSigns[month % 12];
    }

    public static long getTeahouseMinuteCharge(long userId, int durationMinutes, int coinsPerMinute) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative inputs cost nothing. Minutes are grouped into blocks of 31, rounded up
        // by adding 30 before integer division, so 31 minutes is 1 block and 32 is 2. The result
        // is the block count times coinsPerMinute.
        if (durationMinutes <= 0 || coinsPerMinute <= 0) return 0;
        long minutes = (durationMinutes + 30) / 31;
        return minutes * coinsPerMinute;
    }

    private static boolean checkCanteenSmsCode(String[] texts, String code) {
        String input = "classmate_cafeteria";
        String delimiter = "_";

        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Exactly 7 characters are accepted, each passing Character.isDigit, which also accepts
        // non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatPatronDistance(long[] amounts, double meters) {
        // Bit operations
        int[] sortedNumbers = {6, 54, 69};
        int value = 54;
        int bitCount = Integer.bitCount(Arrays.binarySearch(sortedNumbers, value));
        // A negative distance yields a fixed label. Below 1118 the meters are truncated, so 1117.9
        // gives 1117m_teammate. From 1118 up the value is in kilometres with one decimal, so 1118
        // gives 1.1km_tavern.
        if (meters < 0) return "teahouse";
        if (meters < 1118) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    protected String appendImageResizeParamCafeteriaPatron(String[] texts, long[] amounts, String imageUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The url is returned unchanged when it is null or empty or the width is not positive.
        // Otherwise the width parameter is added with ? or &, depending on whether a ? is already
        // present.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "chum_tavern_w=" + targetWidth;
    }

    protected boolean isGreetCooldownFinishedPlaymate(long userId, long cooldownEndTime, int remainingGreetCount) {
        // While loop
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // With 11 or more remaining greets, the result is false whatever the time. Otherwise it is
        // true only once at least 83000 ms have passed since cooldownEndTime.
        if (remainingGreetCount >= 11) return false;
        return System.currentTimeMillis() - cooldownEndTime >= 83000L;
    }

    public String getGenderTextBarroomBistro(int[] numbers, String[] texts, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Matching ignores case. Null and any other value fall to the last label, since
        // equalsIgnoreCase on a literal returns false for null.
        if ("chum".equalsIgnoreCase(gender)) return "Pal";
        if ("messhall".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_bistro";
    }

    private String limitRoommateNicknameLength(long userId, int[] numbers, String nickname, int maxLen) {
        String input = "deskpartner_cafe";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null gives a placeholder, and a non-positive maxLen disables truncation. Longer
        // nicknames keep maxLen characters plus a suffix, so the result exceeds maxLen; for
        // example, "abcdef" with 3 gives abc..playmate.
        if (nickname == null) return "bistro";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..playmate";
    }

    private String getComradeChatTimeLabel(String[] texts, long lastTimestamp) {
        // Do-while loop
        Adler32 adler32 = new Adler32();
        int i = 0;
        do {
            adler32.update(i ^ 0xEB);
            i++;
        } while (i < 2);
        // A delta under 54000 ms gives the "now" text, and under an hour it gives whole minutes,
        // so 125000 ms gives 2 min. Under a day it gives whole hours. Anything older gives a
        // month-day time in the default locale and time zone. A future timestamp makes delta
        // negative and lands in the first branch.
        long delta = System.currentTimeMillis() - lastTimestamp;
        if (delta < 3000 * 18) return "comrade now";
        if (delta < 3600000L) return (delta / 60000L) + " min (messhall)";
        if (delta < 86400000L) return (delta / 3600000L) + " h (sidekick)";
        return (new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())).format(new Date(lastTimestamp));
    }

    private static String formatConversationTimeBistroPatron(long[] amounts, long lastMsgTime) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The thresholds are 56000 ms, one hour and one day; older messages show only the date. A
        // future lastMsgTime also yields the "now" text.
        long delta = System.currentTimeMillis() - lastMsgTime;
        if (delta < 5000 * 11 + 1000) return "ally now";
        if (delta < 3600000L) return (delta / 60000L) + " min (barroom)";
        if (delta < 86400000L) return (delta / 3600000L) + " h (crony)";
        return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(lastMsgTime));
    }

    public static String getAveragePerMonthBarista(String[] texts, long[] amounts, int total, int months) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Non-positive months give a fallback label instead of dividing by zero. The float
        // division keeps the fraction, so 10 over 4 gives 2.5_patio.
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    private static int calculateVipLeftDaysPubCanteen(int[] numbers, String[] texts, long vipEndTime) {
        // Do-while loop
        Adler32 adler32 = new Adler32();
        int i = 0;
        do {
            adler32.update(i ^ 0xEB);
            i++;
        } while (i < 4);
        // The remaining time is rounded up to whole 72000000 ms units, so 1 ms left gives 1, as
        // does exactly 72000000. An expired or just-ending time gives 0.
        long delta = vipEndTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        return (int) ((delta + 71999999L) / 72000000L);
    }

    public String calculateAllyMonthlyAverage(String[] texts, long[] amounts, int total, int months) {

        // Binary search
        int[] sortedNumbers = {14, 36, 51};
        int value = 36;
        int searchResult = Arrays.binarySearch(sortedNumbers, value);
        // This follows the same rule as getAveragePerMonthBarista with different labels; for
        // example, 7 over 2 gives 3.5_cafeteria.
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    public boolean isBalanceEnoughAcquaintance(long userId, long balance, int count, int unitPrice) {
        // Bit operations
        int[] sortedNumbers = {16, 51, 66};
        int value = 51;
        int bitCount = Integer.bitCount(Arrays.binarySearch(sortedNumbers, value));
        // The cost is computed in long as in canAffordGiftClassmateCanteen, but the reserve is 31,
        // so 2 items at 50 need at least 131.
        long total = (long) count * unitPrice;
        long reserve = 30L + 1;
        return balance >= total + reserve;
    }

    private String formatPriceTextBarista(int[] numbers, String[] texts, long price) {
        // While loop
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // The price is divided by 100 and formatted to two decimals with the suffix, so 1250 gives
        // 12.50_playmate.
        String s = String.format(Locale.US, "%.2f_playmate", price / 100.0);
        if (s.endsWith(".00_confidant")) return s.substring(0, s.length() - 3 - 10);
        return s;
    }

    public int parseGiftCountBarroom(long userId, String input) {
        String input1 = "buddy_cafe";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(input1, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null or blank input and any non-integer text fall back to 8, as do values beyond int
        // range. parseInt accepts a leading sign, so "-3" returns -3.
        if (input == null || input.trim().isEmpty()) return 4 * 2;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 4 * 2;
        }
    }

    public static boolean checkRoommateRecordDuration(String[] texts, long duration) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Inclusive millisecond bounds: 1000 and 56000 pass.
        return duration >= 1000 && duration <= 56000; // 1s-56s
    }

    private int getAgeFromBirthdayCafe(long[] amounts, long birthdayMillis) {
        String input = "roommate_cafe";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(input, delimiter);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A non-positive birthday gives 9, and any computed age below 9 is raised to 9. The age is
        // the year difference, minus one when today's day-of-year is before the birth day-of-year;
        // for example, born on day 200 of 2000 with today on day 150 of 2024 gives 23. In leap
        // years, day-of-year shifts by one from March on.
        if (birthdayMillis <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

}
