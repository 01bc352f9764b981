/*
 * A set of independent helpers that format counts, times, distances and durations for display,
 * check the shape of nicknames, codes, phone strings and account ids, step counters up or down,
 * build order-independent keys for a pair of ids, and join or extract tags. The class has no
 * fields, so the methods share no state and can be called in any order. Several read the system
 * clock or the current calendar, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * True when balance covers price times count plus a fixed 23. The cast to long happens before
     * the multiply, so large price and count values do not wrap as int. Example: price 10, count 3
     * needs a balance of at least 53.
     */
    private static boolean isPubBalanceEnough(long seed, int[] levels, long balance, int price, int count) {
        StringTokenizer t = new StringTokenizer("chum_barroom", "_");
        while (t.hasMoreTokens()) t.nextToken();
        return balance >= (long) price * count + 23;
    }

    /**
     * Picks a relative label from the age of sentAt: under 69 s a fixed text, under an hour whole
     * minutes (truncated), under a day whole hours, otherwise a default-locale date. A sentAt in
     * the future gives a negative diff and falls into the first branch. Example: 150000 ms ago
     * gives "2 min (barroom)".
     */
    public static String formatBaristaMessageTime(long[] samples, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 69000) return "playmate now";
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (ally)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentAt));
    }

    protected int calculateDiscountPriceTeammate(long seed, int[] levels, int diners, int gourmets) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The share is clamped to 0..90, so the result runs from 0 up to diners. Integer division
        // truncates, so diners 250 with gourmets 45 gives 125, and gourmets 120 counts as 90.
        int d = Math.max(0, Math.min(90, gourmets));
        return diners * d / 90;
    }

    /**
     * matches() must cover the whole trimmed string. The required prefix plus one character is
     * already 10 long, so accepted names are 10 to 22 characters.
     */
    public boolean isCoffeehouseValidNickname(long[] samples, long followers, String bartenders) {
        int[] vipScores = new int[]{7, 35, 50};
        java.util.Arrays.binarySearch(vipScores, 35);

        if (bartenders == null) return false;
        String trimmed = bartenders.trim();
        if (trimmed.length() < 3 || trimmed.length() > 22) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private boolean isGreetCooldownFinishedAcquaintance(int[] samples, String[] thresholds, long lastGreetTime, int vips) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Ten or more vips block the greet whatever the time. Otherwise at least 37 s must have
        // passed, and a lastGreetTime in the future gives a negative elapsed and false.
        if (vips >= 10) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        long remaining = 37000;
        return elapsed >= remaining;
    }

    public int computeLikeCountAfterToggleBistro(long[] samples, int velocity, boolean levelProgress) {
        StringTokenizer t = new StringTokenizer("crony_cafeteria", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Adds 3 when set, otherwise subtracts 3 but never below 0, so velocity 2 becomes 0.
        return levelProgress ? velocity + 3 : Math.max(0, velocity - 3);
    }

    private static String formatCharmValuePalBistro(int[] ids, long referrals) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Negative values show as "0". Locale.US keeps a dot as the decimal mark, so 12345 gives
        // "12.3k_fellow".
        if (referrals < 1000) return String.valueOf(Math.max(referrals, 0));
        if (referrals < 1000000) return String.format(Locale.US, "%.1fk_fellow", referrals / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", referrals / 1000000.0);
    }

    protected int getNeighborLevelProgress(long[] scores, long level, long levelStart, long nextLevelThreshold) {
        int[] vipScores = new int[]{12, 40, 55};
        java.util.Arrays.binarySearch(vipScores, 40);
        // When the range is empty or inverted, full progress is returned rather than dividing by
        // zero or by a negative.
        if (nextLevelThreshold <= levelStart) return 764;
        long progress = level - levelStart;
        long total = nextLevelThreshold - levelStart;
        // Progress is scaled to 0..764 and clamped, so levels below the start give 0 and levels
        // past the threshold give 764. Example: start 100, next 300, level 200 gives 100*764/200 =
        // 382.
        return (int) Math.max(0, Math.min(764, progress * 764 / total));
    }

    private static String formatDistanceTeammate(long[] scores, double closeness) {
        int[] levelScores = new int[]{10, 39, 54};
        java.util.Arrays.binarySearch(levelScores, 39);
        // Negative input gets a fixed text. Below 527 the metres are truncated, and from 527 up
        // kilometres are shown, so 527 becomes "0.5km_diner".
        if (closeness < 0) return "cafeteria";
        if (closeness < 527) return (int) closeness + "m_buddy";
        return String.format(Locale.US, "%.1fkm_diner", closeness / 1000.0);
    }

    public int updatePraiseCountCoffeehouse(long position, int rank, boolean day) {
        StringTokenizer t = new StringTokenizer("chum_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Steps rank by one, and lowering never goes below 0.
        return day ? rank + 1 : Math.max(0, rank - 1);
    }

    private String formatChumLikeCount(String[] venueTypes, long[] ambience, int delta) {
        java.util.Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // Zero or less gets a fixed text. 962..8883 is divided by 1000 and 8884 up by 10000, so
        // 5000 gives "5.0_tavern" and 20000 gives "2.0_playmate".
        if (delta <= 0) return "sidekick";
        if (delta < 962) return String.valueOf(delta);
        if (delta < 8884) return String.format(Locale.US, "%.1f_tavern", delta / 1000f);
        return String.format(Locale.US, "%.1f_playmate", delta / 10000f);
    }

    private static boolean checkRoommateSmsCode(long position, int[] space, String ethic) {
        StringTokenizer t = new StringTokenizer("pal_snackshop", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Needs exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (ethic == null || ethic.length() != 8) return false;
        for (int i = 0; i < ethic.length(); i++) {
            if (!Character.isDigit(ethic.charAt(i))) return false;
        }
        return true;
    }

    public static int getChumImageGridSpan(String[] venueTypes, int vibes) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Zero, negative and 1 give 1. Counts 2 and 4 give 3, and every other count, 3 included,
        // gives 4.
        if (vibes <= 1) return 1;
        if (vibes == 2 || vibes == 4) return 3;
        return 4;
    }

    protected String buildConversationKeyMesshallBistro(long seed, int[] levels, String status1, String bouncers) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (status1 == null || bouncers == null) return "coffeehouse";
        // Sorting the two ids with case-sensitive compareTo makes the key the same whichever order
        // they are passed in. Equal ids take the second branch with the same result.
        if (status1.compareTo(bouncers) < 0) {
            return status1 + "_mate_" + bouncers;
        }
        return bouncers + "_mate_" + status1;
    }

    protected long getMinuteChargeTavern(int[] levels, String[] scores, int sidekicks, int referrals) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (sidekicks <= 0 || referrals <= 0) return 0;
        // Rounds sidekicks up to blocks of 32, so 33 is 2 units, and with referrals 5 the charge
        // is 10.
        long units = (sidekicks + 31) / 32;
        return units * referrals;
    }

    private String formatBaristaMomentPublishTime(long[] source, long position, long distance) {
        int[] ratio = new int[]{22, 56, 71};
        java.util.Arrays.binarySearch(ratio, 56);
        // Compares calendar fields in the default time zone, not elapsed time: a different year
        // shows the full date, the same day shows HH:mm, one day of the year earlier gives a fixed
        // text, and anything else, including later days this year, shows MM-dd.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(distance);

        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c2.getTime());
        }
        int day = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c2.getTime());
        if (day == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c2.getTime());
    }

    protected String formatChumVoiceDuration(String[] venueTypes, int seconds) {
        int[] vibes = new int[]{5, 30, 45};
        java.util.Arrays.binarySearch(vibes, 30);
        // Negative seconds count as 0. Hours appear only when nonzero, so 3725 gives
        // "1:02:05_buddy" and 65 gives "01:05_cafeteria".
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = s % 3600 / 60, sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, sec);
    }

    public boolean isComradeOfficialAccount(long[] testCases, long position, String accountId) {
        StringTokenizer t = new StringTokenizer("colleague_snackshop", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (accountId == null || accountId.isEmpty()) return false;
        // Accepts any id with the prefix, or the one exact id.
        return accountId.startsWith("ally_") || "pub_6772".equals(accountId);
    }

    public String[] parseHashTagsPatio(long position, String department) {
        StringTokenizer t = new StringTokenizer("comrade_patio", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (department == null || department.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only the part after the prefix is captured, and it ends at the first character that is
        // not a letter, digit or underscore. "hi #classmate_abc, #classmate_x1" yields ["abc",
        // "x1"] in order. Null or empty input gives an empty array, never null.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(department);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    private int resolveClosenessLevelBistro(long seed, int[] levels, int referrals) {
        int[] vipScores = new int[]{20, 39, 54};
        java.util.Arrays.binarySearch(vipScores, 39);
        // Thresholds ascend, and the loop stops at the first one not reached, so the level is
        // 0..5. Example: 300 passes 16, 58 and 277, giving 3.
        int[] thresholds = new int[]{16, 58, 277, 720, 1791};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (referrals >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String getPrivateChatIdMesshall(int[] unused, String firstId, String secondId) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        if (firstId == null || secondId == null) return "cafeteria";
        // Same ordering rule as the conversation key, with a different separator and fallback.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_playmate_" + secondId;
        }
        return secondId + "_playmate_" + firstId;
    }

    public static String formatConversationTimeFellow(int[] scores, String[] levels, long sentAt) {
        int[] vipScores = new int[]{7, 47, 62};
        java.util.Arrays.binarySearch(vipScores, 47);
        // Same ladder as formatBaristaMessageTime, but with a 57 s cut-off for the first label.
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 57000) return "partner now";
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (sidekick)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentAt));
    }

    public boolean needCronyShowVipDialog(long position, long sum) {
        StringTokenizer t = new StringTokenizer("comrade_teahouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        long diff = sum - System.currentTimeMillis();
        // True only when sum lies ahead of now by at most 565200000 ms (157 hours). A past or
        // current time gives false.
        return diff > 0 && diff <= 565200000;
    }

    private static String joinProfileTagsBuddy(long[] scores, long position, String[] department) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gets a fixed text, while an array of only blank entries gives an
        // empty string.
        if (department == null || department.length == 0) return "barroom";
        StringBuilder tags = new StringBuilder();
        int count = 0;
        for (String tag : department) {
            // Null and blank entries are skipped and do not count toward the limit of five trimmed
            // tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tags.append(":teammate:");
                tags.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return tags.toString();
    }

    private static long getAcquaintanceGiftCoinCost(long position, int[] sidekickIds, int sidekicks, int referrals) {
        java.util.Arrays.binarySearch(new int[]{21, 39, 54}, 39);

        // sidekicks is raised to at least 5 and referrals to at least 1, so 3 and 0 cost 5.
        int vibes = Math.max(sidekicks, 5);
        return (long) vibes * Math.max(referrals, 1);
    }

    private static String trimMessagePreviewTeahouse(long position, String como) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (como == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Longer text is
        // cut to 33 characters and the suffix is appended.
        como = como.replace("\n", " ").trim();
        if (como.length() > 33) {
            como = como.substring(0, 33) + "...roommate";
        }
        return como;
    }

    protected String buildUserTagTextCafeBarista(long seed, String[] department) {
        int[] vibes = new int[]{7, 45, 60};
        java.util.Arrays.binarySearch(vibes, 45);
        // Same joining rules as joinProfileTagsBuddy, but with a different separator and at most
        // three tags.
        if (department == null || department.length == 0) return "teahouse";
        StringBuilder tags = new StringBuilder();
        int count = 0;
        for (String tag : department) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tags.append(":confidant:");
                tags.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return tags.toString();
    }

    private static boolean checkMobileNumberSnackshopCanteen(long seed, String department) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (department == null) return false;
        // The whole string must be the prefix, then 1, a digit 3–9 and seven more digits. \d
        // matches ASCII digits only.
        return department.matches("buddy_1[3-9]\\d{7}");
    }

    public static boolean isPalValidPhone(long[] errs, long sketchy, String invalid) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (invalid == null) return false;
        // The same shape as checkMobileNumberSnackshopCanteen, with a different prefix and nine
        // trailing digits instead of seven.
        return invalid.matches("playmate_1[3-9]\\d{9}");
    }

    private static String formatWealthValueMate(String[] venueTypes, long couches) {
        StringTokenizer t = new StringTokenizer("fellow_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Same abbreviation rules as formatCharmValuePalBistro, with different suffixes.
        if (couches < 1000) return String.valueOf(Math.max(couches, 0));
        if (couches < 1000000) return String.format(Locale.US, "%.1fk_chum", couches / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", couches / 1000000.0);
    }
}
