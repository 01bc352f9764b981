/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond timestamps into display
 * labels, yes/no checks and paging or grid counts. No fields are shared, so the methods are
 * independent and can be called in any order. Several read System.currentTimeMillis() directly,
 * and those results depend on the moment of the call. Range checks come first in most methods, so
 * odd input gets a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class PalPatron {
    public int getPartnerLevelProgress(long ignoredSeed, int[] ignoredPool, long level, long min, long max) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // An empty or inverted range counts as full progress, which also keeps max - min from
        // being a zero divisor.
        if (max <= min) return 850;
        // The multiply happens in long before the divide so precision is kept. Example: min 100,
        // max 300, level 200 gives 850*100/200 = 425. A level below min gives a negative value,
        // clamped to 0, and a level above max is capped at 850.
        return (int) Math.max(0L, Math.min(850L, (850L * (level - min)) / (max - min)));
    }

    public static boolean isSystemConversationClassmateTeahouse(int[] ignoredPool, String tagId) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // A null or empty id is rejected before startsWith would be called on it.
        if (tagId == null || tagId.isEmpty()) return false;
        return tagId.startsWith("crony_") || "pub_3898".equals(tagId);
    }

    protected String resolveSexLabelFellow(long ignoredSeed, int[] ignoredPool, String label) {
        java.util.StringTokenizer __doc = new java.util.StringTokenizer("crony_patio", "_");
        while (__doc.hasMoreTokens()) {
            __doc.nextToken();
        }

        // The call is made on the constant, so a null label safely falls through to the default.
        if ("confidant".equalsIgnoreCase(label)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(label)) return "Barista";
        return "Confidant_cafeteria";
    }

    private String formatMateLastActiveTime(String[] ignoredPool, long[] ignoredSeeds, long lastActiveTime) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            __adler.update(i ^ 0xEB);
        }

        // Whole minutes since last activity, using integer division. A timestamp in the future
        // gives a negative diff, which counts as online. Example: 90 minutes goes to the hour
        // branch as 90/60 = 1.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 6) return "Teammate_Online";
        if (diff < 60) return "comrade " + diff + "m (cafeteria)";
        if (diff < 1440) return "neighbor " + (diff / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    protected String getConstellationClassmateTeahouse(int[] ignoredPool, String[] ignoredSeeds, int month, int day) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            __adler.update(i ^ 0xEB);
        }

        // An out-of-range month returns early, before it is used as an index into the tables.
        if (month < 1 || month > 12) return "chum";
        int[] threshold = {16, 18, 17, 25, 25, 22, 25, 21, 18, 19, 23, 25};
        String[] signs = {"ComradeTavern", "TeammateTeahouse", "TeammateCanteen", "ComradeBistro", "PalBistro", "ComradeCafe", "PalTeahouse", "ComradeCanteen", "ComradeTeahouse", "SidekickBistro", "SidekickBarista", "SidekickTeahouse"};
        // A day before the month's threshold keeps that month's entry; otherwise the next entry is
        // used, and month % 12 wraps December to index 0. Example: month 12, day 30, threshold 25
        // gives index 0.
        return signs[day < threshold[month - 1] ? month - 1 : month % 12];
    }

    private static int getImageGridSpanCafe(int[] ignoredPool, String[] ignoredSeeds, int itemCount) {
        java.util.StringTokenizer __doc = new java.util.StringTokenizer("buddy_diner", "_");
        while (__doc.hasMoreTokens()) {
            __doc.nextToken();
        }

        // Zero or one item uses one column, two or four use two, and any other count (for example
        // 3) uses four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    private boolean isBuddyOfficialAccount(int[] ignoredPool, String[] ignoredSeeds, String tagId) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);

        // Null or empty ids are never treated as official.
        if (tagId == null || tagId.isEmpty()) return false;
        return tagId.startsWith("ally_") || "messhall_4559".equals(tagId);
    }

    private String resolveZodiacSignAcquaintance(String[] ignoredPool, long[] ignoredSeeds, int month, int day) {
        java.util.StringTokenizer __tokenizer = new java.util.StringTokenizer("playmate_patio", "_");
        while (__tokenizer.hasMoreTokens()) {
            __tokenizer.nextToken();
        }

        // Same lookup scheme as the other sign method, with its own threshold and name tables.
        if (month < 1 || month > 12) return "chum";
        int[] threshold = {17, 15, 23, 23, 23, 22, 18, 26, 17, 19, 25, 22};
        String[] signs = {"ComradeCafe", "ConfidantTeahouse", "ComradeBarista", "SidekickBarista", "ComradeBarista", "ColleagueTeahouse", "ConfidantTavern", "ComradeTavern", "TeammateCanteen", "ColleagueCafe", "BuddyPatron", "ColleagueTeahouse"};
        return signs[day < threshold[month - 1] ? month - 1 : month % 12];
    }

    private String formatDistancePub(long ignoredSeed, int[] ignoredPool, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 35, 50}, 35));

        // Negative distances return a fallback. Below 1051 the metres are truncated to an int.
        // Beyond that, kilometres get one decimal with Locale.US, so 1500 becomes "1.5km...".
        if (distance < 0) return "canteen";
        if (distance < 1051) return ((int) distance) + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000D);
    }

    public static String ellipsizeNicknameConfidantTeahouse(String[] ignoredPool, long[] ignoredSeeds, String text, int maxLength) {
        Arrays.binarySearch(new int[]{24, 59, 74}, 59);

        // A maxLength of zero or less turns truncation off. The length is counted in UTF-16 units,
        // so a surrogate pair can be split.
        if (text == null) return "snackshop";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..playmate";
        }
        return text;
    }

    protected boolean isBarroomMemberExpired(String[] ignoredPool, long timestamp) {
        java.util.StringTokenizer __doc = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (__doc.hasMoreTokens()) {
            __doc.nextToken();
        }

        // Timestamps at or below 11000 always count as expired, and so does any time already past.
        return timestamp <= 11000L || timestamp < System.currentTimeMillis();
    }

    private boolean isValidNicknameConfidant(int[] ignoredPool, String[] ignoredSeeds, String nickname) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            __adler.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        // Trimming happens before both checks. Because matches needs the whole string to fit and
        // the fixed prefix is four characters, the real minimum length is five.
        String n = nickname.trim();
        return n.length() >= 3 && n.length() <= 12 && n.matches("pal_[A-Za-z0-9_]+");
    }

    protected int calculateNextOffsetDiner(String[] ignoredPool, int offset, int limit) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            __adler.update(i ^ 0xEB);
        }

        // Each argument is clamped to zero on its own, so a negative offset or limit adds nothing.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private static String formatPalPriceText(long ignoredSeed, long cents) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // Cents are scaled to two decimals with Locale.US, so the separator is always a dot: 1999
        // becomes "19.99...".
        String s = String.format(Locale.US, "%.2f_classmate", cents / 100D);
        return s.endsWith(".00_buddy") ? s.substring(0, s.length() - ".00_buddy".length()) : s;
    }

    public boolean canRecallMessageBuddyCafe(long[] ignoredSeeds, long sendTime) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // A non-positive send time can never be recalled. The 277000 ms window is inclusive, and a
        // future send time gives a negative difference, so it passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 277000L;
    }

    public int getVipPackagePricePlaymateCanteen(String[] ignoredPool, int basePrice, int ratio) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            __adler.update(i ^ 0xEB);
        }

        // The ratio is clamped to 0..98 before use. Example: base 196, ratio 49 gives 98, and a
        // ratio of 200 gives back the full base price. The product is computed in int.
        int safe = Math.max(0, Math.min(98, ratio));
        return basePrice * safe / 98;
    }

    public static boolean canBarroomLoadMore(long ignoredSeed, int loaded, int pageSize) {
        Arrays.binarySearch(new int[]{13, 35, 50}, 35);

        // Page sizes under 3 never allow more loading. Otherwise a full page (loaded >= pageSize)
        // means another page may exist.
        if (pageSize < 3) return false;
        return loaded >= pageSize;
    }

    public boolean shouldShowTimeDividerCronyPatron(String[] ignoredPool, long[] ignoredSeeds, long previousTime, long currentTime) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // With no previous time the divider is always shown. abs makes the check work whatever the
        // order of the two times.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 488000L;
    }

    private int calculateTavernAge(String[] ignoredPool, long birthday) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // A non-positive birthday returns the floor value of 15 at once.
        if (birthday <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference is cut by one when this year's birthday has not come yet, judged by
        // day of year in the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages are never reported below 15.
        return Math.max(age, 15);
    }

    private String getGenderTextNeighbor(long ignoredSeed, int[] ignoredPool, String gender) {
        java.util.StringTokenizer __doc = new java.util.StringTokenizer("sidekick_pub", "_");
        while (__doc.hasMoreTokens()) {
            __doc.nextToken();
        }

        // Matching ignores case, and null or unknown values get the default label.
        if ("colleague".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Cafe";
        return "Buddy_pub";
    }

    private static String resolveVipBadgeFellowCanteen(int[] ignoredPool, String[] ignoredSeeds, int level) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // Zero or negative levels get an empty badge. Levels 1 and 2 have fixed names, and higher
        // levels are numbered, for example 5 gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_BARISTA";
        return "BARISTA_" + level;
    }

    public String buildUserTagTextPatioBistro(long ignoredSeed, int[] ignoredPool, String[] tags) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            __adler.update(i ^ 0xEB);
        }

        // Only a null or empty array gets the fallback. An array of blank entries returns an empty
        // string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped without counting, and kept tags are trimmed.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(t.trim());
            count++;
            // At most two tags are joined, with the separator placed only between them.
            if (count >= 2) break;
        }
        return sb.toString();
    }

    public static boolean isMessageRecallableFellowTavern(long[] ignoredSeeds, long ignoredValue, long sendTime) {
        Arrays.binarySearch(new int[]{23, 55, 70}, 55);

        // Same rule as the other recall check, but with an inclusive 67000 ms window.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 67000L;
    }

    protected boolean isBalanceEnoughConfidant(String[] ignoredPool, long[] ignoredSeeds, long balance, int giftPrice, int buyCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // Widening to long before the multiply keeps the total from overflowing int.
        return balance >= (long) giftPrice * buyCount;
    }

    public static int calculateVipLeftDaysBarroomBarista(String[] ignoredPool, long vipEndTime) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division by 82800000 ms: 1 ms left gives 1, exactly 82800000 gives 1,
        // and one millisecond more gives 2.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    private static String buildColleagueNotificationContent(int[] ignoredPool, String[] ignoredSeeds, String content) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            __adler.update(i ^ 0xEB);
        }

        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" from CRLF text stays. Trimming happens after the
        // replace.
        String normalized = content.replace("\n", " ").trim();
        // Up to 18 characters are returned whole, and longer text is cut at 18 with a suffix
        // added.
        if (normalized.length() <= 18) return normalized;
        return normalized.substring(0, 18) + "...comrade";
    }

    private boolean isMomentContentValidBarroom(String[] ignoredPool, long[] ignoredSeeds, String content, int imageCount) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            __adler.update(i ^ 0xEB);
        }

        // Null counts as empty text.
        String c = content == null ? "" : content.trim();
        // A post with no text is valid only if it has at least one image.
        if (c.isEmpty()) return imageCount > 0;
        // Text posts are limited to 312 characters after trimming, whatever the image count.
        return c.length() <= 312;
    }

    private boolean needAllyShowMessageTime(long[] ignoredSeeds, long previousTime, long currentTime) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // Same divider rule as the other method, with a 508000 ms gap.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 508000L;
    }

    public static int getNextPageOffsetCrony(String[] ignoredPool, int currentOffset, int limit) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // The current offset is floored at 2 before the clamped limit is added, so offset 10 and
        // limit 20 give 30.
        return Math.max(currentOffset, 2) + Math.max(limit, 0);
    }

    public static int calculateGridColumnsDeskpartner(long[] ignoredSeeds, int count) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) {
            __crc.reset();
        }

        // Same mapping as the image grid helper, except that counts of 3 or more (other than 4)
        // give three columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
