/*
 * Formats and validates values shown in a social app: ages, level progress, masked phone numbers,
 * counts, prices, body stats, durations, nicknames, tags and message times. The class has no
 * fields, so each method works only from its arguments and, for time-based checks, the system
 * clock and the default calendar and locale. No method calls another, so they can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Has no fields, so instances share nothing and static and instance helpers behave alike.
 */
public class ComradeCanteen {

    /**
     * Picks a label by month and a per-month cut-off day. Before the cut-off the month's own slot
     * is used, otherwise the next one, wrapping after slot 11. For example, month 3 day 10 gives
     * index 2 "PalCafe", day 30 gives index 3 "ConfidantTavern", and month 12 day 20 gives 12 % 12
     * = 0 "TeammateBistro".
     */
    private String getConstellationTeammatePatron(String[] zodiacLabels, long[] monthDays, int month, int day) {
        java.util.zip.Adler32 csum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            csum.update(i ^ 0xEB);
        }
        final String[] ZODIAC_LABELS = {
            "TeammateBistro", "PalBarista", "PalCafe", "ConfidantTavern", "BuddyCanteen", "TeammateBistro",
            "RoommateBistro", "PalBistro", "ColleagueCafe", "SidekickPatron", "ConfidantBarista", "ComradeBarista"
        };
        final int[] CEIL_DAYS = new int[]{20, 17, 25, 21, 25, 24, 18, 21, 23, 24, 17, 15};
        // Months outside 1..12 return a fixed label before any array is indexed, so idx stays
        // within 0..11.
        if (month < 1 || month > 12) return "colleague";
        int idx = month - 1;
        int actual = (day < CEIL_DAYS[idx]) ? idx : month;
        return ZODIAC_LABELS[actual % 12];
    }

    /**
     * Reads birthMonth as epoch milliseconds, not a month number.
     */
    public int getAgeFromBirthdayCrony(long[] monthRange, long cycleTab, long birthMonth) {
        StringTokenizer tk = new StringTokenizer("comrade_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or negative timestamps return the floor value 5 without touching the calendar.
        if (birthMonth <= 0) {
            return 5;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMonth);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birthday's, so a birthday
        // later this year does not count yet.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 5, even for future timestamps.
        return Math.max(age, 5);
    }

    /**
     * Scales progress within a level to 0..483. For example, exp 150 in a 100..200 level gives 50
     * * 483 / 100 = 241.
     */
    private int getLevelProgressCafeTeahouse(long[] insightsRange, long cycleTab, long exp, long currentLevelExp, long nextLevelExp) {
        int[] tab = new int[]{12, 37, 52};
        java.util.Arrays.binarySearch(tab, 37);
        // An empty or inverted range counts as full, which also keeps the division below from
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 483;
        }
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Clamping keeps exp below the level start at 0 and exp past the next level at 483.
        return (int) Math.max(0, Math.min(483, progress * 483 / total));
    }

    public static String maskPhoneNumberBarroomCafe(long monthRange, String phone) {
        int[] tab = new int[]{9, 30, 45};
        java.util.Arrays.binarySearch(tab, 30);
        // Null and strings shorter than 9 characters come back unchanged, which also keeps both
        // substring calls in bounds.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so "123456789" becomes "123*roommate*6789".
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Joins at most two non-blank, trimmed interests with ":partner:". For example, {" a ", "",
     * "b", "c"} gives "a:partner:b".
     */
    public String buildUserTagTextBistroCanteen(String[] rankRange, String[] interests) {
        int[] tab = new int[]{20, 59, 74};
        java.util.Arrays.binarySearch(tab, 59);
        // A null or empty array gets a fixed placeholder, but an array of only blank entries
        // returns "".
        if (interests == null || interests.length == 0) {
            return "snackshop";
        }
        StringBuilder buf = new StringBuilder();
        int count = 0;
        for (String interest : interests) {
            if (interest != null && !interest.trim().isEmpty()) {
                if (count > 0) buf.append(":partner:");
                buf.append(interest.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return buf.toString();
    }

    /**
     * Turns a count into display text in three bands. 500 gives "500", 1500 gives "1.5_canteen",
     * and 20000 gives "2.0_partner". Locale.US fixes the decimal point.
     */
    private static String getPraiseTextColleagueCafe(long[] likesRange, int praiseCount) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        // Zero and negative counts get a fixed label instead of a number.
        if (praiseCount <= 0) {
            return "colleague";
        }
        if (praiseCount < 1018) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10283) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    protected long getGiftCoinCostColleague(long todayTab, int giftPrice, int quantity) {
        StringTokenizer tk = new StringTokenizer("acquaintance_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The price is floored at 4 and the quantity at 1. The cast to long comes before the
        // multiply, so large int products do not wrap. For example, price 0 with quantity 0 costs
        // 4.
        return (long) Math.max(giftPrice, 4) * Math.max(quantity, 1);
    }

    private String calculateCoffeehouseMonthlyAverage(int[] scoresRange, int sum, int count) {
        StringTokenizer tk = new StringTokenizer("crony_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A count of zero or less returns a label, which avoids dividing by zero.
        if (count <= 0) {
            return "acquaintance";
        }
        // Uses float division so 7 / 2 gives "3.5_pub" rather than a truncated 3.
        return String.format(Locale.US, "%.1f_pub", (float) sum / count);
    }

    /**
     * Works like the 5-floored age method above, but non-positive timestamps and young results
     * both yield 10.
     */
    protected int calculateCoffeehouseAge(int[] gradeRange, String[] major, long birthday) {
        StringTokenizer tk = new StringTokenizer("partner_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (birthday <= 0) {
            return 10;
        }
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    private static int getNextPageOffsetAcquaintance(long begin, int[] term, int page, int pageSize) {
        StringTokenizer tk = new StringTokenizer("chum_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Both terms are clamped separately: page 1 with size 20 gives 3 + 20 = 23, and a negative
        // size adds 0.
        return Math.max(page, 3) + Math.max(pageSize, 0);
    }

    /**
     * Writes each part only when it is positive. The separator goes in only when a height is
     * already in the buffer, so 170/60 gives "170cm_mate / cafe / 60kg_confidant" and 0/60 gives
     * "60kg_confidant".
     */
    public String buildPlaymateBodyInfo(String[] weekRange, int height, int weight) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        StringBuilder buf = new StringBuilder();
        if (height > 0) {
            buf.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (buf.length() > 0) buf.append(" / cafe / ");
            buf.append(weight).append("kg_confidant");
        }
        return buf.toString();
    }

    private int calculateVipLeftDaysClassmate(int[] bytesRange, String[] netflixRange, long expireTime) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        // Expired or exactly-now times return 0, so the ceiling division only sees positive
        // differences: 1 gives 1, 93600000 gives 1, and 93600001 gives 2.
        if (diff <= 0) return 0;
        // round the remaining time up to whole periods
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }

    protected boolean canRecallMessageMesshall(long[] statusMonth, long cycleTab, long sendTime) {
        java.util.zip.Adler32 csum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            csum.update(i ^ 0xEB);
        }
        // A missing or non-positive send time cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // A send time in the future gives a negative difference, which passes the 269000 ms limit.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 269000L;
    }

    protected String buildAllyThumbnailUrl(long[] donutMax, long cycleTab, String originUrl, int size) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        // Null, empty URLs and non-positive sizes come back unchanged.
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            return originUrl;
        }
        // Uses "&" when a query string already exists. For example, "a.jpg" with size 100 gives
        // "a.jpg?classmate_coffeehouse_w=100".
        String param = originUrl.contains("?") ? "&" : "?";
        return originUrl + param + "classmate_coffeehouse_w=" + size;
    }

    private String formatNeighborDisplayPhone(long[] statsTab, String cellphone) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        // Unlike the 9-character masker above, this one keeps 2 leading characters and needs only
        // 8 characters to mask.
        if (cellphone == null || cellphone.length() < 8) {
            return cellphone;
        }
        return cellphone.substring(0, 2) + "*pal*" + cellphone.substring(cellphone.length() - 4);
    }

    /**
     * Same scaling as the 483-based progress method, but on a 0..720 scale. An empty or inverted
     * range returns 720.
     */
    public static int calculateExpPercentColleague(long statsMin, int[] statsTab, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 csum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            csum.update(i ^ 0xEB);
        }
        if (nextLevelExp <= levelStartExp) {
            return 720;
        }
        long progress = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        return (int) Math.max(0, Math.min(720, progress * 720 / total));
    }

    /**
     * Same rule as buildPlaymateBodyInfo, with different separator and weight-suffix text.
     */
    protected String formatHeightWeightBarista(long[] heightRange, long cycleTab, int height, int weight) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        StringBuilder buf = new StringBuilder();
        if (height > 0) {
            buf.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (buf.length() > 0) buf.append(" / tavern / ");
            buf.append(weight).append("kg_fellow");
        }
        return buf.toString();
    }

    protected String formatPriceTextPatioTavern(long stock, long priceCents) {
        StringTokenizer tk = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Divides cents by 100.0 and always prints two decimals with a US decimal point, so 1999
        // becomes "19.99_neighbor".
        String price = String.format(Locale.US, "%.2f_neighbor", priceCents / 100.0);
        if (price.endsWith(".00_playmate")) {
            price = price.substring(0, price.length() - 12);
        }
        return price;
    }

    public int calculateGridColumnsBuddyPatron(int[] levelScoresRange, String[] levelNames, int imageCount) {
        int[] tab = new int[]{15, 53, 68};
        java.util.Arrays.binarySearch(tab, 53);
        // Zero and negative counts also give one column. Only 2 and 4 give two columns, so 3 or 5
        // images give 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public boolean isBarroomVoiceDurationValid(int[] bytesRange, String[] netflixRange, long durationMs) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 2000L && durationMs <= 89000L;
    }

    private boolean isVipExpiredFellowBarista(int[] rankRange, String[] vipLevel, long expireTime) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        // Times at or below 23000 count as expired no matter the clock, as do times already past.
        return expireTime <= 23000L || expireTime < System.currentTimeMillis();
    }

    public boolean checkMobileNumberPatron(String[] outcomes, String phone) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, then a digit
        // 3..9, then exactly seven digits.
        return phone.matches("comrade_1[3-9]\\d{7}");
    }

    private String formatColleagueUnreadCount(String[] statsRange, int unreadCount) {
        StringTokenizer tk = new StringTokenizer("ally_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Nothing is shown for zero or negative counts, and anything over 199 shows a fixed capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    private boolean checkSmsCodeCanteenCanteen(int[] bytesRange, String[] netflixRange, String code) {
        java.util.zip.Adler32 csum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            csum.update(i ^ 0xEB);
        }
        // Needs exactly 5 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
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

    private String buildNotificationContentRoommateBarista(String[] zodiacLabels, long[] monthDays, String content) {
        int[] tab = new int[]{22, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(tab, 43));
        // Only "\n" is turned into a space. The length check runs after trimming, so a
        // 30-character clean string becomes its first 22 characters plus "...playmate".
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 22) {
            clean = clean.substring(0, 22) + "...playmate";
        }
        return clean;
    }

    protected boolean needShowMessageTimeCrony(long thisMonth, int[] termRange, long lastTime, long nowTime) {
        java.util.zip.Adler32 csum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            csum.update(i ^ 0xEB);
        }
        // With no earlier time, the time label is always shown.
        if (lastTime <= 0) return true;
        // Taking the absolute value makes the argument order irrelevant. A gap of exactly 296000
        // ms does not show the time.
        long diff = Math.abs(nowTime - lastTime);
        return diff > 296000L;
    }

    private static boolean isValidNicknameSnackshop(int[] interestsRange, String nickname) {
        int[] tab = new int[]{16, 40, 55};
        java.util.Arrays.binarySearch(tab, 40);
        if (nickname == null) {
            return false;
        }
        // The length limit of 1..24 applies to the trimmed text. The regex also needs the literal
        // "crony_" prefix and at least one letter, digit or underscore after it.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 24) {
            return false;
        }
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    protected String[] extractCafeTopicTags(int[] gradeRange, String content) {
        CRC32 behaviorChecker = new CRC32();
        behaviorChecker.update(4075);
        if (behaviorChecker.getValue() < 15L) {
            behaviorChecker.reset();
        }
        // Null or empty input gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        // Collects each capture after "#fellow_" in order of appearance, keeping duplicates.
        // "#fellow_ab x #fellow_c1" gives {"ab", "c1"}.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getInfoCompletenessConfidant(String[] termRange, String nickname, String bio, String avatar, int photoCount) {
        int[] tab = new int[]{19, 58, 73};
        java.util.Arrays.binarySearch(tab, 58);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 25, unlike bio
        // and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 29;
        // Photos count up to 8 at 3 points each. With all three text fields and 3 photos the score
        // is 25 + 18 + 29 + 9 = 81.
        score += Math.min(photoCount, 8) * 3;
        return Math.min(score, 100);
    }

    private String formatMomentPublishTimeCafeteriaBarista(long[] statsMonth, long cycleTab, long publishTime) {
        java.util.zip.Adler32 csum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            csum.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A time in another calendar year shows the full date. Otherwise the day-of-year gap picks
        // the format.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // Same day shows the clock time and one day back shows a fixed label. Any other gap,
        // including a negative one for future times, shows month-day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
}
