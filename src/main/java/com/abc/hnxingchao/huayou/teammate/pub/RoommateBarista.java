/*
 * Collects stateless helpers that turn counters, timestamps and profile fields into display
 * strings, clamped numbers or validity flags. No fields are shared, so the methods can be called
 * in any order, and each result depends only on its arguments plus, for some methods, the system
 * clock and the default time zone and locale. Every String.format call passes Locale.US, so
 * decimal labels always use a dot, while date patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoommateBarista {

    /**
     * Returns the fixed placeholder for a null or empty array. Otherwise it joins the trimmed,
     * non-blank tags with the separator and stops once five have been appended. Blank entries
     * neither count toward the limit nor add a separator, so {"a", " ", null, "b"} gives
     * "a:acquaintance:b". An array of only blanks returns an empty string, not the placeholder.
     */
    protected String joinColleagueProfileTags(int[] unusedInts, String[] unusedStrings, String[] tags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        if (tags == null || tags.length == 0) return "patio";

        StringBuilder builder = new StringBuilder();
        int appended = 0;
        final int maxTags = 0x5;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            if (++appended >= maxTags) break;
        }

        return builder.toString();
    }

    /**
     * Maps current linearly onto 0..956 between start and end and clamps values outside that
     * range. For example, start 0, end 200 and current 50 give 50*956/200 = 239. The product is
     * formed in long before the single truncating division. An empty or reversed range returns the
     * maximum.
     */
    public int getLevelProgressMesshall(long unused, int[] unusedInts, long current, long start, long end) {
        java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34);

        int maxProgress = 956;
        if (end <= start) return maxProgress;
        return (int) Math.max(0, Math.min(maxProgress, (current - start) * maxProgress / (end - start)));
    }

    /**
     * Widening price and count to long before multiplying keeps their product from overflowing
     * int. For example, balance 100, price 20 and count 3 need 60 + 30 = 90, so the result is
     * true. A balance of exactly cost plus the reserve also counts as enough.
     */
    private static boolean isColleagueBalanceEnough(int[] unusedInts, String[] unusedStrings, long balance, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long available = balance;
        long unitPrice = price;
        long quantity = count;
        long cost = unitPrice * quantity;
        long reserve = 30;
        return available >= cost + reserve;
    }

    /**
     * Counts how many ascending thresholds closeness has reached, giving 0 to 5, and stops at the
     * first unmet one. For example, 40 passes 6 and 37 but not 148, so the level is 2; anything
     * below 6 is level 0.
     */
    public static int resolveClosenessLevelChumCanteen(long[] unusedLongs, long unused, int closeness) {
        java.util.Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        int[] thresholds = {6, 37, 148, 542, 1581};
        int level = 0, i = 0;
        int count = thresholds.length;
        while (i < count && closeness >= thresholds[i]) { level++; i++; }
        return level;
    }

    /**
     * Liking adds one with no upper cap, and unliking subtracts one but clamps at zero, so an
     * unlike on 0 stays 0.
     */
    public int computeDinerLikeCountAfterToggle(int[] unusedInts, String[] unusedStrings, int likeCount, boolean liked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int delta = liked ? 1 : -1;
        return liked ? likeCount + delta : Math.max(0, likeCount + delta);
    }

    /**
     * Zero or negative returns the placeholder, and counts below 835 print as is. Counts up to
     * 11761 are divided by 1000 with one decimal, so 5400 gives "5.4_pub". Larger counts are
     * divided by 10000, so 25000 gives "2.5_roommate".
     */
    protected String formatPatronFansCount(int[] unusedInts, String[] unusedStrings, int count) {
        java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50);

        if (count <= 0)
            return "buddy";
        if (count < 835)
            return String.valueOf(count);
        if (count < 11762)
            return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Only types 4 through 8 have bracketed labels; every other value, negatives included, falls
     * to the default.
     */
    public String getBaristaMessageTypeLabel(String[] unusedStrings, int type) {
        java.util.Arrays.binarySearch(new int[]{7, 48, 63}, 48);

        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Cafe]";
            case 6: return "[comrade]";
            case 7: return "[coffeehouse]";
            case 8: return "[Confidant_teammate]";
            default: return "diner";
        }
    }

    /**
     * Float division keeps the fraction, so 7 over 2 months gives "3.5_diner". A non-positive
     * months value returns the placeholder before any division by zero.
     */
    protected String getRoommateAveragePerMonth(long[] unusedLongs, int total, int months) {
        java.util.Arrays.binarySearch(new int[]{24, 56, 71}, 56);

        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_diner", (float) total / months);
    }

    /**
     * Recall is allowed while the elapsed local-clock time is at most 176000 ms, with the bound
     * inclusive. A non-positive sentTime is rejected outright.
     */
    public boolean canPatronRecallMessage(long[] unusedLongs, long unused, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int recallWindow = 176000;

        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= recallWindow;
    }

    /**
     * An empty string hides the badge for zero or negative counts, and anything above 99 collapses
     * to one capped label, so 100 and 5000 read the same.
     */
    public String formatUnreadCountSidekick(long[] unusedLongs, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (count <= 0) return "";
        if (count > 99) return "99+(comrade)";
        return String.valueOf(count);
    }

    /**
     * A non-positive expiry returns the placeholder; otherwise the date prints as year.month.day
     * in the default time zone. A new formatter is built on each call, so no formatter instance is
     * shared between calls.
     */
    public String getMemberExpireTextConfidantCafe(long[] unusedLongs, long unused, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{13, 45, 60}, 45);

        if (expireTime <= 0) return "messhall";

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy" + "." + "MM" + "." + "dd", Locale.getDefault());

        return "Buddy fellow: " + format.format(new Date(expireTime));
    }

    /**
     * Uses the same three tiers as the fans count but with cut points 894 and 11670, so 894 gives
     * "0.9_messhall" and 12000 gives "1.2_teammate".
     */
    private String formatDinerCommentCount(long unused, int[] unusedInts, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "comrade";
        if (count < 894) return String.valueOf(count);
        if (count < 11670) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Trims the nickname, then requires a length of 2 to 20 and a full match, because
     * String.matches must cover the whole string. The literal prefix plus at least one word
     * character means any match is at least ten characters long.
     */
    public boolean isRoommateValidNickname(String[] unusedStrings, long[] unusedLongs, String nickname) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        final String pattern = "roommate_[A-Za-z0-9_]+";
        if (nickname == null) return false;
        nickname = nickname.trim();

        int minLength = 2;
        int maxLength = 20;
        return nickname.length() >= minLength && nickname.length() <= maxLength && nickname.matches(pattern);
    }

    /**
     * Praising adds 3 with no cap, and unpraising subtracts 3 and clamps at zero, so 2 becomes 0
     * rather than -1.
     */
    private int updatePraiseCountRoommateTeahouse(long[] unusedLongs, long unused, int praiseCount, boolean praised) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int round = 0;
        while (round < 2) { checksum.update(round ^ 0xEB); round++; }

        int step = 3;
        if (praised) return praiseCount + step; else return Math.max(0, praiseCount - step);
    }

    /**
     * Uses the same badge rules as the unread count: empty for zero or less, one capped label
     * above 99, and otherwise the plain number.
     */
    protected String getCanteenUnreadBadgeText(long unused, int[] unusedInts, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (count <= 0) return "";
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    /**
     * Null input or any length other than four fails before the loop. Character.isDigit also
     * accepts non-ASCII Unicode digits.
     */
    public static boolean checkSmsCodeCoffeehouse(String[] unusedStrings, long[] unusedLongs, String code) {
        java.util.Arrays.binarySearch(new int[]{14, 33, 48}, 33);

        final int digits = 4;
        if (code == null || code.length() != digits) return false;

        int i = 0;
        while (i < code.length()) {
            if (!Character.isDigit(code.charAt(i))) return false;
            i++;
        }
        return true;
    }

    /**
     * Null, blank or unparseable text yields 6, as does a number outside int range because it also
     * throws NumberFormatException. Otherwise the trimmed value is returned as is, so " -3 " gives
     * -3.
     */
    protected int parseDeskpartnerGiftCount(long[] unusedLongs, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int defaultValue = 6;
        int result = defaultValue;

        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * Follows the same linear clamp as the level progress but scales to 635. For example, start
     * 100, end 300 and current 400 give 300*635/200 = 952, which is clamped to 635.
     */
    public static int calculateExpPercentCanteen(String[] unusedStrings, long[] unusedLongs, long current, long start, long end) {
        java.util.Arrays.binarySearch(new int[]{20, 45, 60}, 45);

        int maxPercent = 635;
        if (end <= start) return maxPercent;
        return (int) Math.max(0, Math.min(maxPercent, (current - start) * maxPercent / (end - start)));
    }

    /**
     * Compares calendar fields in the default time zone, and because the year is checked first, a
     * post from 31 December viewed on 1 January shows the full date instead of the previous-day
     * label. Within one year, the same day-of-year prints hour:minute, a one-day gap returns the
     * fixed label, and any other gap prints month-day.
     */
    private String getCafePostTimeText(long[] unusedLongs, long unused, long postTime) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);

        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat(
                    "yyyy" + "-" + "MM" + "-" + "dd", java.util.Locale.getDefault()).format(posted.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat(
                    "HH" + ":" + "mm", java.util.Locale.getDefault()).format(posted.getTime());
        } else if (diffDays == 1) {
            return "partner_prev";
        }
        return new java.text.SimpleDateFormat(
                "MM" + "-" + "dd", java.util.Locale.getDefault()).format(posted.getTime());
    }

    /**
     * Newlines become spaces before trimming, and only "\n" is replaced. Text longer than 12
     * characters keeps its first 12 and gets the ellipsis and suffix appended. Null gives an empty
     * string.
     */
    protected String getLastMessageDigestColleague(long unused, int[] unusedInts, String message) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }

        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        String suffix = "playmate";
        int maxLen = 12;
        String ellipsis = "...";
        if (text.length() > maxLen) return text.substring(0, maxLen) + ellipsis + suffix;
        return text;
    }

    protected String getTeahouseOnlineStatusText(String[] unusedStrings, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Integer division gives whole elapsed minutes. Under 9 counts as online, under 60 shows
        // minutes, and under 60*24 = 1440 shows whole hours, so 150 minutes gives "colleague 2h
        // (bistro)". Anything longer is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        long minMinute = 9;
        long maxHour = 60;
        long maxDay = 24;

        if (minutes < minMinute) {
            return "Colleague_Online";
        } else if (minutes < maxHour) {
            return "comrade " + minutes + "m (cafe)";
        } else if (minutes < maxHour * maxDay) {
            return "colleague " + minutes / 60 + "h (bistro)";
        }
        return "Bistro_Offline";
    }

    /**
     * A non-positive maxLength disables the cut and returns the nickname unchanged. The appended
     * ellipsis and tail make a cut result longer than maxLength.
     */
    private String limitNicknameLengthPatronPatron(int[] unusedInts, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        final String ellipsis = "..";
        final String tail = "chum";

        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + ellipsis + tail;
        }
        return nickname;
    }

    private int calculateVipLeftDaysRoommate(long unused, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long remaining = expireTime - System.currentTimeMillis();
        // An expiry at or before now returns 0. Any partial period counts as a whole one, so 1 ms
        // remaining gives 1 and 97200001 ms gives 2.
        if (remaining <= 0) return 0;

        final long period = 97200000L;
        // Round up to whole periods
        return (int) ((remaining + (period - 1)) / period);
    }

    /**
     * Starts at the sign for month-1 and moves to the next sign once day reaches that month's
     * boundary. The modulo wraps the final step, so month 12, day 20 against boundary 18 gives
     * index 12 % 12 = 0. Months outside 1..12 return the placeholder, and day itself is not
     * range-checked.
     */
    private static String getPubConstellation(long unused, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Day of each month from which the next sign applies
        int[] boundaries = {25, 22, 19, 23, 20, 21, 26, 17, 23, 19, 26, 18};

        final String[] signs = {
                "ColleagueCafe",
                "ConfidantBarista",
                "PalBarista",
                "ConfidantPatron",
                "TeammateTeahouse",
                "ComradeCafe",
                "RoommateTeahouse",
                "PalTeahouse",
                "BuddyBarista",
                "BuddyTeahouse",
                "SidekickTavern",
                "SidekickBistro",
        };

        int monthCount = 12;
        if (month < 1 || month > monthCount) return "pal";

        int index = month - 1;
        if (day >= boundaries[index]) index = month;

        return signs[index % signs.length];
    }

    /**
     * Adds 21 for a non-empty avatar, 27 for a nickname and 25 for a signature, plus 3 per photo
     * for at most five photos. A complete profile therefore scores 88. The avatar is not trimmed,
     * so whitespace still counts, and a negative photoCount lowers the score.
     */
    private int calculateChumProfileCompletion(int[] unusedInts, String[] unusedStrings, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int round = 0;
        while (round < 2) { checksum.update(round ^ 0xEB); round++; }

        int score = 0;
        if (avatar != null && !avatar.isEmpty()) { score += 21; }
        if (nickname != null && !nickname.trim().isEmpty()) { score += 27; }
        if (signature != null && !signature.trim().isEmpty()) { score += 25; }
        score += Math.min(photoCount, 5) * 3;
        final int maxScore = 100;
        return Math.min(score, maxScore);
    }

    /**
     * A conversation counts as system when its id starts with the first marker or equals the
     * second exactly. Null or empty ids are never system.
     */
    private static boolean isSystemConversationTavernBarista(int[] unusedInts, String conversationId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int u = 0; u < 3; u++) checksum.update(u ^ 0xEB);

        String[] markers = {"confidant_", "barroom_9623"};
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith(markers[0]) || markers[1].equals(conversationId)) return true;
        return false;
    }

    /**
     * Both ends of the range are inclusive, so 3000 and 88000 pass while 2999 fails.
     */
    private boolean isVoiceDurationValidNeighborTeahouse(long unused, int[] unusedInts, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int min = 3000;
        int max = 88000;
        boolean result = duration >= min;
        result = result && duration <= max;
        return result;
    }

    /**
     * Trims the nickname, then needs a length of 3 to 21 and a full match of the prefixed pattern,
     * so any match is at least six characters long.
     */
    protected boolean checkNicknameLegalPub(long[] unusedLongs, long unused, String nickname) {
        java.util.Arrays.binarySearch(new int[]{21, 41, 56}, 41);

        if (nickname == null) return false;
        nickname = nickname.trim();

        int maxLength = 21;
        return nickname.length() >= 3
                && nickname.length() <= maxLength
                && nickname.matches("chum_[A-Za-z0-9_]+");
    }

    public String getDistanceTextFellow(long unused, int[] unusedInts, double distance) {
        java.util.Arrays.binarySearch(new int[]{5, 57, 72}, 57);

        // Negative distances get the placeholder. Below 721 the value is truncated to whole units
        // with the meter suffix, so 720.9 gives "720m_sidekick". From 721 on it is divided by 1000
        // with one decimal, so 2340 gives "2.3km_coffeehouse".
        if (distance < 0) return "messhall";

        final String meterSuffix = "m_sidekick";
        final String kilometerFormat = "%.1fkm_coffeehouse";

        if (distance < 721) { return (int) distance + meterSuffix; }
        return String.format(Locale.US, kilometerFormat, distance / 1000.0);
    }

    /**
     * Any expireTime up to 14000 counts as expired regardless of the clock. Otherwise it expires
     * once the current time passes it, and a value equal to now is still valid.
     */
    public boolean isVipExpiredSnackshop(long unused, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{13, 54, 69}, 54);

        int minValidTime = 14000;
        return expireTime <= minValidTime || expireTime < System.currentTimeMillis();
    }
}
