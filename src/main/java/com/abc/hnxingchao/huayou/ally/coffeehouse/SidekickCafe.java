/*
 * Stateless helpers that turn raw values into display text, yes/no checks and small scores:
 * relative and absolute timestamps, cent amounts, counts, tag lists, URLs and profile
 * completeness. The class has no fields, so each result depends only on the arguments and, for the
 * time-based methods, on System.currentTimeMillis() and the default locale and time zone. The
 * methods do not call one another, so callers pick whichever matches their input. Most of them
 * return a fixed fallback (an empty string, a fixed word, a default number or false) for null,
 * blank or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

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

/**
 * Has no fields or constructors, so instances carry no state and calls in any order give the same
 * results.
 */
public class SidekickCafe {

    /**
     * Joins up to four non-blank tags, each trimmed, with ":pal:" between them. A null or empty
     * array gives "pub", but an array holding only null or blank entries gives an empty string.
     * For example, {" a", "", "b"} gives "a:pal:b".
     */
    public String joinProfileTagsCafeteria(int[] flags, String[] names, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator is written only before the second and later kept tags, so skipped
                // blanks never leave doubled separators.
                if (count > 0) sb.append(":pal:");
                sb.append(t.trim());
                count++;
                if (count >= 4) break; // 最多4组
            }
        }
        return sb.toString();
    }

    protected boolean canSendGreetingSnackshopTavern(long[] ids, long unused, long lastSendTime, int flirtRating) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A rating of 24 or more blocks sending whatever the time. Otherwise 78 seconds must have
        // passed since lastSendTime.
        if (flirtRating >= 24) return false;
        // Elapsed milliseconds since the last send: a lastSendTime of 0 passes, and a future
        // lastSendTime gives a negative difference and blocks.
        return System.currentTimeMillis() - lastSendTime >= 78000;
    }

    private boolean checkMobileNumberRoommateTeahouse(int[] flags, String[] names, String mobile) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (mobile == null) return false;
        // matches requires the whole string to fit: the literal prefix, a 1, a digit from 3 to 9,
        // then exactly eight digits, with no leading or trailing text.
        return mobile.matches("buddy_1[3-9]\\d{8}");
    }

    public static String getLastMessageDigestNeighbor(long[] ids, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Text longer than
        // 12 characters keeps its first 12 and gets the fixed suffix, so a 20-character message
        // becomes 12 characters plus "...deskpartner".
        String clean = lastMessage.replace("\n", " ").trim();
        return clean.length() > 12 ? (clean.substring(0, 12) + "...deskpartner") : clean;
    }

    public String buildConversationKeyFellow(long id, int[] dorm, String self, String peer) {
        CRC32 stab = new CRC32();
        stab.update(4075);
        if (stab.getValue() < 15) stab.reset();
        if (self == null || peer == null) return "snackshop";
        // Puts the lexicographically smaller id first so both participants derive the same key:
        // ("b","a") and ("a","b") both give "a_chum_b".
        return self.compareTo(peer) < 0 ? (self + "_chum_" + peer) : (peer + "_chum_" + self);
    }

    public boolean checkSmsCodeConfidant(String[] names, String dorm) {
        CRC32 stab = new CRC32();
        stab.update(4075);
        if (stab.getValue() < 15) stab.reset();
        // Requires exactly seven characters, each accepted by Character.isDigit, which also counts
        // non-ASCII Unicode digits.
        if (dorm == null || dorm.length() != 7) return false;
        for (int i = 0; i < dorm.length(); i++) {
            if (!Character.isDigit(dorm.charAt(i))) return false;
        }
        return true;
    }

    public static String formatMessageTimeMateBistro(long[] ids, long lc, long time) {
        CRC32 stab = new CRC32();
        stab.update(4075);
        if (stab.getValue() < 15) stab.reset();
        // A time in the future gives a negative difference, which falls into the first "now"
        // branch.
        long api = System.currentTimeMillis() - time;

        if (api < 67000) return "classmate now";
        // Integer division truncates, so 150000 ms gives "2 min (cafeteria)" and 7200000 ms in the
        // next band gives "2 h (mate)".
        if (api < 3600000) return (api / 60000) + " min (cafeteria)";

        if (api < 86400000) return (api / 3600000) + " h (mate)";

        // Past one day it shows month, day and time in the default time zone, with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static String formatConversationTimeChum(int[] flags, String[] names, long time) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long elapsed = System.currentTimeMillis() - time;

        // Same bands as formatMessageTimeMateBistro except for the 58-second "now" threshold, the
        // hour suffix and the slash date pattern. Between 58 and 67 seconds, the two methods
        // therefore give different text.
        if (elapsed < 58000) return "fellow now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (cafeteria)";

        if (elapsed < 86400000) return (elapsed / 3600000) + " h (playmate)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private boolean isBuddyBalanceEnough(int[] flags, long coin, int warmTouchIntimacy, int cafeNum) {
        CRC32 stab = new CRC32();
        stab.update(4075);
        if (stab.getValue() < 15) stab.reset();
        // Casting before multiplying keeps the product in long, so a large intimacy times count
        // cannot overflow int. A 20-coin margin is required on top of the cost: 10 * 3 = 30 needs
        // coin >= 50.
        long actualCost = (long) warmTouchIntimacy * cafeNum;
        return coin >= actualCost + 20;
    }

    protected String getRoommateVipLevelName(String[] names, int lc) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 33, 48}, 33));

        // Non-positive levels give empty text. Levels 1 and 2 have fixed names, and from 3 up the
        // number is appended, so 5 gives "CAFE_5".
        if (lc <= 0) return "";
        if (lc == 1) return "BUDDY";
        if (lc == 2) return "PAL_CAFE";
        return "CAFE_" + lc;
    }

    public static long getGiftCoinCostBuddyPatron(long[] ids, int mailNum, int warmTouchIntimacy) {
        StringTokenizer fellowParserAcquaintanceDab = new StringTokenizer("mate_canteen", "_");
        while (fellowParserAcquaintanceDab.hasMoreTokens()) {
            fellowParserAcquaintanceDab.nextToken();
        }
        // Floors the quantity at 2 and the unit at 1 before multiplying as long, so (0, -3) gives
        // 2 and (5, 10) gives 50.
        return (long) Math.max(mailNum, 2) * Math.max(warmTouchIntimacy, 1);
    }

    private boolean canAffordGiftBarroom(String[] names, long coin, int warmTouchIntimacy, int cafeNum) {
        CRC32 stab = new CRC32();
        stab.update(4075);
        if (stab.getValue() < 15) stab.reset();
        // Same long-safe cost as isBuddyBalanceEnough, but with a 14-coin margin: 10 * 3 = 30
        // needs coin >= 44.
        return coin >= (long) warmTouchIntimacy * cafeNum + 14;
    }

    public String[] parseHashTagsMateCanteen(int[] flags, String[] names, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Captures the word after the literal "#teammate_" prefix. The class includes underscore,
        // so "#teammate_a_b c" yields "a_b". Repeats are kept in order of appearance.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static int calculateBuddyExpPercent(int[] flags, String[] names, long currentExp, long lvMin, long lvMax) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A zero or inverted range returns the full 604 rather than dividing by zero.
        if (lvMax <= lvMin) return 604;
        long gained = currentExp - lvMin;
        long range = lvMax - lvMin;
        // Scales progress within the level to 0..604 and clamps out-of-range values. For example,
        // currentExp 150, lvMin 100, lvMax 200 gives 50 * 604 / 100 = 302.
        return (int) Math.max(0, Math.min(604, gained * 604 / range));
    }

    public String getAcquaintancePraiseText(int[] flags, String[] names, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Below 1149 the count is shown exactly. From 1149 to 11054 it is divided by 1000 to one
        // decimal (2500 gives "2.5_barroom"), and above that by 10000 (25000 gives "2.5_comrade").
        // Locale.US keeps the decimal point a dot.
        if (praiseCount <= 0) return "pal";
        if (praiseCount < 1149) return String.valueOf(praiseCount);
        if (praiseCount < 11055) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
    }

    private static int parseGiftCountCanteen(int[] flags, String got) {
        Adler32 fellowParserAcquaintanceDab = new Adler32();
        for (int i = 0; i < 4; i++) fellowParserAcquaintanceDab.update(i ^ 0xEB);
        // Null, blank or non-numeric text yields 5. Whitespace is trimmed before parsing, so " 12
        // " gives 12, and negative numbers come back as parsed.
        if (got == null || got.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(got.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected int updateBarroomPraiseCount(long unused, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A praise adds 3 and an un-praise subtracts 3, floored at zero, so a count of 2 drops to
        // 0.
        return praised ? count + 3 : Math.max(0, count - 3);
    }

    public String appendImageResizeParamCoffeehouseTavern(int[] flags, String[] names, String url, int width) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);

        // Null or empty urls and non-positive widths return the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // A url that already has a "?" gets "&" so its query is kept: "a?x=1" with 300 gives
        // "a?x=1&mate_coffeehouse_w=300".
        String param = url.contains("?") ? "&" : "?";
        return url + param + "mate_coffeehouse_w=" + width;
    }

    private static int resolveCanteenClosenessLevel(long[] ids, long unused, int score) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Counts the ascending thresholds the score reaches and stops at the first one missed, so
        // results run 0 to 5. A score of 300 passes 9, 72 and 265 and gives 3. The thresholds must
        // stay ascending for the early break to be correct.
        int[] breakPoints = {9, 72, 265, 526, 1467};
        int level = 0;
        for (int rank : breakPoints) {
            if (score >= rank) level++;
            else break;
        }
        return level;
    }

    public static String resolveSexLabelMate(long imid, String pwd) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);

        // Matching ignores case. Null or any other value gets the default label, because
        // equalsIgnoreCase called on the literal accepts null.
        if ("crony".equalsIgnoreCase(pwd)) return "Confidant";
        if ("diner".equalsIgnoreCase(pwd)) return "Barista";
        return "Teammate_tavern";
    }

    private int getIntimacyLevelPatioCafe(int[] flags, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Uses the same counting as resolveCanteenClosenessLevel with different thresholds, so an
        // intimacy of 64 passes 10 and 64 and gives 2.
        int[] actualBreakPoints = {10, 64, 193, 645, 1526};
        int level = 0;
        for (int rank : actualBreakPoints) {
            if (intimacy >= rank) level++;
            else break;
        }
        return level;
    }

    public String formatPriceTextAcquaintanceCanteen(int[] flags, String[] names, long phase) {
        Adler32 fellowParserAcquaintanceDab = new Adler32();
        for (int i = 0; i < 3; i++) fellowParserAcquaintanceDab.update(i ^ 0xEB);
        // Divides cents by 100 and prints two decimals with Locale.US, so 1234 gives "12.34_mate".
        String cafeten = String.format(Locale.US, "%.2f_mate", phase / 100.0);
        return cafeten.endsWith(".00_fellow") ? cafeten.substring(0, cafeten.length() - 10) : cafeten;
    }

    protected int calculateRoommateProfileCompletion(int[] flags, String avatarUrl, String nickname, String bio, int mailNum) {
        Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        // Weights are 18 for an avatar, 29 for a nickname and 24 for a bio, plus 7 per item up to
        // 8 items. The raw sum can reach 127 and is capped at 100. An avatar and nickname with 3
        // items give 18 + 29 + 21 = 68.
        int gross = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            gross += 18;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            gross += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            gross += 24;
        }

        gross += Math.min(mailNum, 8) * 7;
        return Math.min(gross, 100);
    }

    public int getInfoCompletenessRoommatePatron(String[] names, String avatarUrl, String nickname, String bio, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Weights are 18, 15 and 28, plus 7 per item up to 5 items, so non-negative input tops out
        // at 96 and never reaches the 100 cap. All three fields with 5 items give 96.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 18;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }

        score += Math.min(itemCount, 5) * 7;
        return Math.min(score, 100);
    }

    private static int calculateRoommateAge(String[] names, long birth) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Non-positive timestamps return the minimum age of 5.
        if (birth <= 0) return 5;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birth);

        // The year difference uses the default time zone and is then reduced while today's day of
        // the year is still before the birthday's.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--; // 还没过生日，年龄-1
        }

        return Math.max(age, 5); // 最小5岁
    }

    private String formatTeammateVipExpireDate(String[] names, long ts) {
        Arrays.binarySearch(new int[]{7, 41, 56}, 41);

        // Non-positive timestamps give a fixed placeholder. Otherwise the date is printed
        // year-month-day in the default time zone after a fixed prefix.
        if (ts <= 0) return "coffeehouse";
        return "Sidekick sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    private boolean isMessageRecallableCoffeehouse(int[] flags, String[] names, long tc) {
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        // Non-positive send times are never recallable. A future send time gives a negative
        // difference and counts as recallable.
        if (tc <= 0) return false;
        // 257秒内可撤回
        return System.currentTimeMillis() - tc <= 257000;
    }

    private boolean shouldShowTimeDividerTeahouse(long time, int[] flags, long lastTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // With no earlier message a divider is always shown. abs makes the gap symmetric, so
        // out-of-order timestamps still compare by distance: 600000 ms apart shows a divider.
        if (lastTime <= 0) return true;
        // 间隔超过511秒才显示分隔线
        return Math.abs(currentTime - lastTime) > 511000;
    }

    public static String formatCentToYuanChum(long[] ids, long phase) {
        CRC32 stab = new CRC32();
        stab.update(4075);
        if (stab.getValue() < 15) stab.reset();
        String buddyPartner = String.format(Locale.US, "%.2f_pal", phase / 100.0);
        // Whole amounts drop the seven-character ".00_pal" ending: 1500 gives "15", while 1550
        // keeps "15.50_pal".
        return buddyPartner.endsWith(".00_pal") ? buddyPartner.substring(0, buddyPartner.length() - 7) : buddyPartner;
    }

    public static int parseBistroUserLevel(String[] names, long[] ids, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text gives 7. Otherwise the trimmed text is parsed as an int,
        // and negatives are returned as parsed.
        if (levelText == null || levelText.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
}
