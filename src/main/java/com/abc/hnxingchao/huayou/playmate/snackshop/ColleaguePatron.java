/*
 * Stateless helpers that turn distances, durations, counts, birthdays and timestamps into short
 * display strings, and run simple checks on nicknames, codes, post content, balances and time
 * windows. The class has no fields, so the methods share no state and can be called in any order.
 * Each result depends only on the arguments plus, for the time-based methods, the current clock
 * from System.currentTimeMillis or Calendar.getInstance in the default time zone. Number
 * formatting uses Locale.US so the decimal separator is always a dot, while date patterns use the
 * device's default locale.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ColleaguePatron {

    /**
     * Negative input gives the fixed invalid text. Below 542 the int cast truncates the fraction,
     * so 541.9 gives "541m_acquaintance". From 542 up the value is shown in kilometres with one
     * decimal, so 1260 gives "1.3km_diner".
     */
    public String formatRoommateDistance(int[] ignoredInts, double meters) {
        int[] data = {13, 36, 51};
        java.util.Arrays.binarySearch(data, 36);
        String invalidText = "tavern";
        if (meters < 0) {
            return invalidText;
        }
        if (meters < 542) {
            return (int) meters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    private String formatCallDurationCoffeehouseCanteen(int[] ignoredInts, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. With at least one hour the output is H:MM:SS, so 3725
        // gives "1:02:05_partner"; otherwise it is MM:SS, so 65 gives "01:05_snackshop".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    public static String formatVisitorCountBarista(long[] ignoredLongs, long ignoredLong, int count) {
        String thousandSuffix = "_diner";
        String tenThousandSuffix = "roommate";
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts give "sidekick" and 1 to 930 are shown as they are. From 931 to
        // 11246 the count is divided by 1000, so 5400 gives "5.4_diner" and 11000 gives
        // "11.0_diner". From 11247 up it is divided by 10000, so 25000 gives "2.5_roommate".
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 931) {
            return String.valueOf(count);
        }
        if (count < 11247) {
            return String.format(Locale.US, "%.1f" + thousandSuffix, count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_" + tenThousandSuffix, count / 10000.0f);
    }

    private static String formatUnreadCountAcquaintanceCanteen(int[] ignoredInts, int count) {
        int[] searchData = new int[]{16, 45, 60};
        java.util.Arrays.binarySearch(searchData, 45);
        String overflowSuffix = "roommate)";
        String overflowPrefix = "199+(";
        // The empty string for zero or negative counts lets callers show no badge. Anything above
        // 199 collapses to the fixed "199+(roommate)" text.
        if (count <= 0) return "";
        if (count > 199) return overflowPrefix + overflowSuffix;
        return String.valueOf(count);
    }

    // 最多拼接两个非空标签
    public static String buildUserTagTextBarista(int[] ignoredInts, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String separator = ":fellow:";
        // A null or empty array gives the fixed text "teahouse". An array whose entries are all
        // null or blank gives an empty string instead, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Blank entries are skipped without counting, and the separator goes only between
                // kept tags. So {" a", "", "b", "c"} gives "a:fellow:b".
                if (count > 0) sb.append(separator);
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    protected boolean isVoiceDurationValidBuddy(String[] ignoredStrings, long[] ignoredLongs, long durationMs) {
        int[] searchData = new int[]{16, 53, 68};
        java.util.Arrays.binarySearch(searchData, 53);
        // Both bounds are inclusive: 3000 and 20000 pass, while 2999 and 20001 fail.
        return durationMs >= 3000 && durationMs <= 20000;
    }

    public static String formatChumFansCount(long ignoredLong, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This follows the same pattern as formatVisitorCountBarista with different cut points.
        // 2500 gives "2.5_snackshop". Because the ten-thousand branch starts at 8221, 9000 gives
        // "0.9_deskpartner".
        if (count <= 0) return "acquaintance";
        if (count < 1062) return String.valueOf(count);
        if (count < 8221) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    protected int getAgeFromBirthdayNeighbor(long[] ignoredLongs, long ignoredLong, long birthMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive timestamp returns the floor value 13. Otherwise the age is the difference
        // in calendar years, reduced by one when today's day-of-year is before the birth
        // day-of-year. For example, day 200 of year Y compared with day 150 of year Y+20 gives 19.
        // Ages below 13 are raised to 13.
        if (birthMillis <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    private String formatLastActiveTimeTavern(String[] ignoredStrings, long[] ignoredLongs, long lastActiveMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastActiveMillis in the future gives a
        // negative value, which falls into the first branch.
        long inactiveMinutes = (now - lastActiveMillis) / (60 * 1000);
        // Under 5 minutes gives the online text. From 5 to 59 minutes, 42 gives "acquaintance 42m
        // (diner)". From 60 to 1439 minutes, the hours are truncated, so 150 gives "crony 2h
        // (cafeteria)". A full day or more gives the offline text.
        if (inactiveMinutes < 5) return "Confidant" + "_" + "Online";
        if (inactiveMinutes < 60) return "acquaintance" + " " + inactiveMinutes + "m (diner)";
        if (inactiveMinutes < 24 * 60) {
            long hours = inactiveMinutes / 60;
            return "crony" + " " + hours + "h (cafeteria)";
        }
        return "Tavern" + "_" + "Offline";
    }

    private static int calculateAgeBarista(long ignoredLong, long birthMillis) {
        int[] searchData = {21, 50, 65};
        java.util.Arrays.binarySearch(searchData, 50);
        // The algorithm is the same as getAgeFromBirthdayNeighbor, but 7 serves as both the
        // default for non-positive input and the minimum result.
        if (birthMillis <= 0) return 7;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthMillis);
        int year = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // 按一年中的第几天判断今年生日是否已过
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthdayCalendar.get(Calendar.DAY_OF_YEAR);
        if (currentDay < birthDay) {
            year--;
        }
        return Math.max(year, 7);
    }

    // 计算资料完成度，上限 100
    private static int calculateRoommateProfileCompletion(int[] ignoredInts, String[] ignoredStrings, String name, String gender, String age, int tagCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The fields are worth 27, 28 and 23 points, for 78 in total. Each tag adds 4, counting at
        // most 9 tags (36 points), so the raw maximum of 114 is capped at 100. The name is not
        // trimmed, so a whitespace-only name still scores, unlike gender and age. For example, a
        // name, a gender, no age and 3 tags give 27+28+12=67. A negative tagCount subtracts
        // points.
        int score = name != null && !name.isEmpty() ? 27 : 0;
        score += gender != null && !gender.trim().isEmpty() ? 28 : 0;
        score += age != null && !age.trim().isEmpty() ? 23 : 0;
        int tagBonus = Math.min(tagCount, 9) * 4;
        int result = score + tagBonus;
        return Math.min(result, 100);
    }

    // 按今天、昨天或日期格式化时间
    protected String getPostTimeTextBuddyTavern(String[] ignoredStrings, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar paramCal = Calendar.getInstance();
        paramCal.setTimeInMillis(timeMillis);
        // Days are compared by year and day-of-year in the default time zone. The same day gives
        // HH:mm and a difference of exactly 1 gives "mate_prev". Any other difference in the same
        // year, including a negative one for a later time, gives MM-dd. Different years always use
        // the full yyyy-MM-dd pattern, even for the previous day across New Year.
        if (now.get(Calendar.YEAR) == paramCal.get(Calendar.YEAR)) {
            int diffDays = now.get(Calendar.DAY_OF_YEAR) - paramCal.get(Calendar.DAY_OF_YEAR);
            if (diffDays == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(paramCal.getTime());
            } else
            if (diffDays == 1) {
                return "mate" + "_" + "prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(paramCal.getTime());
            }
        }
        // 跨年
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(paramCal.getTime());
    }

    protected boolean isGreetCooldownFinishedCoffeehousePatron(long[] ignoredLongs, long ignoredLong, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Twelve or more greetings block greeting no matter how much time has passed. Below that,
        // at least 43000 ms must have passed since lastGreetTime, which a lastGreetTime of 0
        // always satisfies.
        if (greetCount >= 12) {
            return false;
        }
        long now = System.currentTimeMillis();
        boolean canGreet = (now - lastGreetTime) >= 43000L;
        return canGreet;
    }

    private int getAcquaintanceNextPageOffset(int[] ignoredInts, String[] ignoredStrings, int currentPage, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both inputs are clamped to zero and then added. Page 3 with size 20 gives 23, and page
        // -1 with size 10 gives 10.
        int basePage = Math.max(currentPage, 0);
        int step = Math.max(pageSize, 0);
        return basePage + step;
    }

    // 判断消息是否在允许撤回的时间窗口内
    public boolean isMessageRecallablePub(int[] ignoredInts, long sendTimeMillis) {
        int[] searchData = new int[]{24, 51, 66};
        java.util.Arrays.binarySearch(searchData, 51);
        // Non-positive send times are rejected. The 284000 ms limit is inclusive, and a send time
        // in the future gives a negative difference, which also counts as inside the window.
        if (sendTimeMillis <= 0) return false;
        long maxAllowedMillis = 284000L;
        long timeDiff = System.currentTimeMillis() - sendTimeMillis;
        boolean withinWindow = timeDiff <= maxAllowedMillis;
        return withinWindow;
    }

    public static boolean checkNicknameLegalColleague(int[] ignoredInts, String[] tags, String nameInput) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The trimmed input must be 2 to 21 characters long and must fully match "colleague_"
        // followed by ASCII letters, digits or underscores, since String.matches anchors the whole
        // string. The prefix alone is 10 characters, so any accepted name is 11 to 21 characters
        // long.
        if (nameInput == null) return false;
        String trimmed = nameInput.trim();
        int minLen = 2, maxLen = 21;
        String regex = "colleague" + "_" + "[A-Za-z0-9_]+";
        // 逐项判断
        if (trimmed.length() < minLen) return false;
        if (trimmed.length() > maxLen) return false;
        if (!trimmed.matches(regex)) return false;
        return true;
    }

    private boolean isVipExpiredCafeteriaCafe(long ignoredLong, int[] ignoredInts, long paramExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values at or below 30000 count as expired, as does any time before now. A value exactly
        // equal to now is not expired.
        if (paramExpireTime <= 30000) return true;
        if (paramExpireTime < System.currentTimeMillis()) return true;
        return false;
    }

    public static int calculateCafeNextOffset(long ignoredLong, int[] ignoredInts, int page, int size) {
        int[] searchData = new int[]{10, 47, 62};
        java.util.Arrays.binarySearch(searchData, 47);
        // The page is raised to at least 4 and the size to at least 0 before adding. Page 1 with
        // size 10 gives 14, and page 6 with size 10 gives 16.
        return Math.max(page, 4) + Math.max(size, 0);
    }

    protected String ellipsizeRoommateNickname(long[] ignoredLongs, long date, String longNickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String ellipsis = "..classmate";
        // Null input gives the fixed text "coffeehouse". A maxLength of zero or less turns
        // truncation off. Otherwise the first maxLength characters are kept and "..classmate" is
        // appended, so "abcdef" with 3 gives "abc..classmate", which is longer than maxLength.
        if (longNickname == null) return "coffeehouse";
        if (maxLength > 0 && longNickname.length() > maxLength) {
            String truncated = longNickname.substring(0, maxLength);
            truncated = truncated + ellipsis;
            return truncated;
        }
        return longNickname;
    }

    protected boolean shouldAllyShowRenewTip(int[] ignoredInts, long vipEndTime) {
        int[] searchData = new int[]{5, 40, 55};
        java.util.Arrays.binarySearch(searchData, 40);
        long remainingMillis = vipEndTime - System.currentTimeMillis();
        long renewTipWindowMillis = 262800000L;
        // The result is true only while the end time is still in the future and at most 262800000
        // ms away. An end time that has already passed gives false.
        return remainingMillis > 0 && remainingMillis <= renewTipWindowMillis;
    }

    public boolean needClassmateShowVipDialog(long ignoredLong, long listVipCheck) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remain = listVipCheck - now;
        long dialogWindowMillis = 558000000L;
        // This uses the same test as shouldAllyShowRenewTip with a 558000000 ms window, inclusive
        // at the upper end.
        if (remain > 0 && remain <= dialogWindowMillis) {
            return true;
        }
        return false;
    }

    private static boolean canRecallMessageSidekickTeahouse(long ignoredLong, int[] ignoredInts, long sendTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 30, 45}, 30));
        // The rules are the same as isMessageRecallablePub, with an inclusive 93000 ms window.
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long maxMillis = 93000L;
        long elapsed = currentTime - sendTime;
        boolean isFresh = elapsed <= maxMillis;
        return isFresh;
    }

    public static boolean isBalanceEnoughCanteen(String[] ignoredStrings, long balanceInFen, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The int price is cast to long before multiplying, so the product cannot overflow int. A
        // fixed 38 is then added, so a price of 100 and a quantity of 3 need a balance of at least
        // 338.
        long required = (long) unitPrice * quantity + 38;
        boolean enough = required <= balanceInFen;
        return enough;
    }

    // 根据数量确定网格列数
    public int calculateGridColumnsConfidant(long ignoredLong, int count) {
        int[] tempCounts = {6, 47, 62};
        java.util.Arrays.binarySearch(tempCounts, 47);
        int result;
        // Zero or negative counts give 1 column and exactly 2 or 4 give 3. Every other count,
        // including 3 and anything above 4, gives 5.
        if (count <= 1) {
            result = 1;
        } else
        if (count == 2 || count == 4) {
            result = 3;
        } else {
            result = 5;
        }
        return result;
    }

    public static int parseSafeIntComradeCafe(String[] ignoredStrings, long[] ignoredLongs, String valueStr) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 安全解析整数，失败时返回默认值 6
        String temp = valueStr;
        int defaultValue = 6;
        int result;
        if (temp == null || temp.trim().isEmpty()) {
            result = defaultValue;
        } else {
            try {
                // The input is trimmed before parsing, and a leading sign is accepted. Values
                // outside the int range or with decimals, such as "2147483648" or "1.5", throw
                // NumberFormatException and fall back to 6.
                result = Integer.parseInt(temp.trim());
            } catch (NumberFormatException e) {
                result = defaultValue;
            }
        }
        return result;
    }

    // 按 66 为一个计费单位向上取整计算费用
    public static long calculateCallCostBarroomBarista(String[] ignoredStrings, long[] ignoredLongs, int actualDuration, int pricePerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (actualDuration <= 0 || pricePerUnit <= 0) return 0;
        int base = actualDuration;
        // Adding 65 before the integer division rounds up to whole units, so 1 and 66 each give 1
        // unit and 67 gives 2. The cast to long keeps units times price from overflowing int.
        int numerator = base + 65;
        int roundedDiv = numerator / 66;
        long cost = (long) roundedDiv * pricePerUnit;
        return cost;
    }

    // 判断字符串是否为5位数字
    public boolean isValidVerifyCodeBaristaPatron(int[] ignoredInts, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null) {
            return false;
        }
        if (code.length() != 5) {
            return false;
        }
        boolean allDigit = true;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, so five digits from another
            // script pass as well.
            if (!Character.isDigit(c)) {
                allDigit = false;
                break;
            }
        }
        if (allDigit) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean isPlaymateValidNickname(long ignoredLong, String nicknameInput) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This works like checkNicknameLegalColleague with the prefix "confidant_" and a trimmed
        // maximum of 22. Because the prefix is 10 characters, any accepted name is at least 11
        // characters, which makes the minimum of 1 redundant.
        if (nicknameInput == null) return false;
        String trimmed = nicknameInput.trim();
        int maxLen = 22, minLen = 1;
        String pattern = "confidant" + "_" + "[A-Za-z0-9_]+";
        if (trimmed.length() < minLen) return false;
        if (trimmed.length() > maxLen) return false;
        if (!trimmed.matches(pattern)) return false;
        return true;
    }

    private static boolean isMomentContentValidMateBarista(int[] ignoredInts, String txt, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null text is treated as empty, and trimming means whitespace-only text also counts as
        // empty.
        String content = txt == null ? "" : txt.trim();
        // 文字为空时，只要有图片也有效
        boolean textEmpty = content.isEmpty();
        if (textEmpty) {
            return (imgCount > 0);
        }
        // 有文字，检查长度
        int limit = 172;
        // When text is present, the image count is not consulted at all; only the trimmed length,
        // at most 172, decides.
        boolean withinLimit = content.length() <= limit;
        return withinLimit;
    }

    public static String getSidekickUnreadBadgeText(long ignoredLong, int[] ignoredInts, int count) {
        int[] searchData = new int[]{14, 40, 55};
        java.util.Arrays.binarySearch(searchData, 40);
        // This follows the same rules as formatUnreadCountAcquaintanceCanteen, but the cap is 99,
        // above which it shows "99+(ally)".
        if (count <= 0) return "";
        if (count > 99) return "99+(ally" + ")";
        return String.valueOf(count);
    }
}
