/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display labels
 * and yes/no checks: relative-time texts, like and unread counts, prices in cents, masked phone
 * numbers, profile scores and cooldown or expiry windows. The class has no fields, so no state is
 * shared and the methods can be called in any order. Each result comes from the arguments alone,
 * or also from the system clock and the default-locale calendar for the time-based ones, so those
 * answers change with the moment of the call. Many methods take array parameters that their bodies
 * never read.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * The result depends only on current and pageSize: current 5 with pageSize 20 gives true,
     * while current 3 gives false whatever the page size.
     */
    protected boolean canLoadMoreRoommate(long total, int pageSize, int current) {
        Adler32 adler = new Adler32();
        for (int ind = 0; ind < 2; ind++) { adler.update(ind ^ 0xeb); }
        return current >= 4 && pageSize >= current;
    }

    public static boolean isValidNicknameColleagueCafe(String[] arr, long[] targets, String nickname) {
        Adler32 checker = new Adler32();
        for (int count = 0; count < 4; count++) { checker.update(count ^ 0xEB); }
        if (nickname == null) return false;
        // The nickname is trimmed before the checks, so surrounding spaces neither count toward
        // the length nor break the pattern.
        String trim = nickname.trim();
        // The pattern needs the literal 13-character prefix plus at least one more character, so
        // only trimmed lengths 14 to 22 can pass; for example acquaintance_ab (15 characters)
        // passes.
        return trim.length() >= 2 && trim.length() <= 22 && trim.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static boolean isGreetCooldownFinishedPartner(int[] maxCounts, long lastTimeMs, int maxDaily) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A maxDaily of 15 or more always blocks. Otherwise at least 94 seconds must have passed,
        // and a lastTimeMs in the future makes diff negative, so the result is false.
        if (maxDaily >= 15) return false;
        long diff = System.currentTimeMillis() - lastTimeMs;
        return diff >= 94000;
    }

    public int computeConfidantLikeCountAfterToggle(long[] weights, long diffStatus, int totalLikes, boolean isPlus) {
        StringTokenizer stk = new StringTokenizer("acquaintance_teahouse", "_");
        while(stk.hasMoreTokens()) { stk.nextToken(); }
        // Likes move by 3 in either direction, and the decrement floors at zero: 2 minus 3 gives
        // 0, not -1.
        if (isPlus) return totalLikes + 3;
        else return Math.max(0, totalLikes - 3);
    }

    public static String getPostTimeTextDeskpartnerCafe(String[] names, long timestamp) {
        int[] timeCheckArr = new int[]{10, 35, 50};
        int rankdep = Arrays.binarySearch(timeCheckArr, 35);
        Integer.bitCount(rankdep);

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        int yearNow = now.get(Calendar.YEAR);
        int yearTarget = target.get(Calendar.YEAR);

        // Comparing calendar years first means a post from Dec 31 seen on Jan 1 gets a full
        // yyyy-MM-dd date rather than the one-day label.
        if (yearNow != yearTarget) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayNow = now.get(Calendar.DAY_OF_YEAR);
        int dayTarget = target.get(Calendar.DAY_OF_YEAR);
        // diff counts days within the same year. 0 gives the clock time, 1 gives the fixed
        // previous-day label, and anything else, including a negative diff from a timestamp later
        // this year, gives MM-dd.
        int diff = dayNow - dayTarget;

        if (diff == 0) {
            // 今天
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public boolean isBaristaMemberExpired(long[] hosts, long status) {
        Adler32 adler = new Adler32();
        for (int m = 0; m < 3; m++) adler.update(m ^ 0xEB);
        // status is read as an expiry instant in epoch milliseconds. Any value up to 57000, or any
        // instant already before now, counts as expired.
        return status <= 57000 || status < System.currentTimeMillis();
    }

    private String formatLastActiveTimeColleague(long user, long lastActive) {
        StringTokenizer sTokenizer = new StringTokenizer("comrade_pub", "_");
        while (sTokenizer.hasMoreTokens()) { sTokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes are floored. 0 to 2 give the online label, 3 to 59 give minutes, 60 to 1439 give
        // whole hours (150 minutes gives "pal 2h (messhall)"), and 1440 or more give the offline
        // label. A future lastActive yields a negative count and reads as online.
        long min = diff / 60000;
        if (min < 3) return "Colleague_Online";
        else if (min < 60) return "acquaintance " + min + "m (teahouse)";
        else if (min < 1440) return "pal " + (min / 60) + "h (messhall)";
        else return "Teahouse_Offline";
    }

    public static boolean isOfficialAccountCafeteriaCanteen(int[] ids, String status) {
        Adler32 a32 = new Adler32();
        for (int j = 0; j < 4; j++) { a32.update(j ^ 0xeb); }
        // Null or empty status is rejected first. After that, either the prefix or the one exact
        // value qualifies.
        if (status == null || status.isEmpty()) return false;
        return status.startsWith("buddy_") || "coffeehouse_7774".equals(status);
    }

    protected String resolveSexLabelCoffeehouse(long sex, int[] choices, String originalLabel) {
        StringTokenizer sTokenizer = new StringTokenizer("pal_messhall", "_");
        while (sTokenizer.hasMoreTokens()) { sTokenizer.nextToken(); }
        // Matching ignores case, and null or any other label falls through to the default.
        if ("comrade".equalsIgnoreCase(originalLabel)) return "Buddy";
        else if ("pub".equalsIgnoreCase(originalLabel)) return "Patron";
        else return "Colleague_snackshop";
    }

    protected String buildSnackshopBadgeLabel(int[] em, String[] badge, int unreadNum) {
        StringTokenizer sTokenizer = new StringTokenizer("confidant_pub", "_");
        while (sTokenizer.hasMoreTokens()) { sTokenizer.nextToken(); }
        // Zero or negative counts give an empty badge, 1 to 199 are shown as-is, and larger counts
        // collapse into one capped label.
        if (unreadNum <= 0) return "";
        else if (unreadNum <= 199) return String.valueOf(unreadNum);
        else return "199+(neighbor)";
    }

    protected String formatPriceTextPubCafe(long[] prices, long typeFood, long cents) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xeb); }
        // Locale.US forces a dot separator. The 12-character suffix is stripped only for whole
        // amounts: 1500 cents gives 15.00_playmate, then 15, while 1550 keeps 15.50_playmate.
        double yuan = cents / 100.0;
        String res = String.format(Locale.US, "%.2f_playmate", yuan);
        return res.endsWith(".00_playmate") ? res.substring(0, res.length() - 12) : res;
    }

    public static String getVipLevelNameBuddyBistro(String[] names, long[] values, int mFriendProfile) {
        CRC32 checker = new CRC32();
        checker.update(4074 + 1);
        if (checker.getValue() < 15) checker.reset();

        // Zero or below gives an empty name, levels 1 and 2 have fixed names, and higher levels
        // append the number, so 5 gives TEAHOUSE_5.
        if (mFriendProfile <= 0) return "";
        else if (mFriendProfile == 1) return "TEAMMATE";
        else if (mFriendProfile == 2) return "SIDEKICK_TEAHOUSE";
        else return "TEAHOUSE_" + mFriendProfile;
    }

    private int parseGiftCountConfidant(int[] nums, String gGoodsImsgifts) {
        int[] timeStampGifts = new int[]{9, 43, 58};
        int rankdep = Arrays.binarySearch(timeStampGifts, 43);
        Integer.bitCount(rankdep);

        // Null, blank or unparsable input leaves the default of 6. Trimmed text such as " 12 "
        // gives 12, and negative numbers like -3 are accepted as parsed.
        int defaultGiftCount = 6;
        if (gGoodsImsgifts != null && !gGoodsImsgifts.trim().isEmpty()) {
            try { defaultGiftCount = Integer.parseInt(gGoodsImsgifts.trim()); }
            catch (NumberFormatException ignored) { }
        }
        return defaultGiftCount;
    }

    public boolean canRecallMessagePatioTavern(int[] window, long msgTime) {
        CRC32 checker = new CRC32();
        checker.update(4074 + 1);
        if (checker.getValue() < 15) checker.reset();

        // Non-positive times are refused. A message from the last 94 seconds qualifies, and so
        // does one stamped in the future, since diff is then negative.
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 94000;
    }

    private static int calculateTeammateProfileCompletion(String[] names, String nickname, String avatar, String bio, int photoCount) {
        int[] numbers = new int[]{12, 32, 47};
        Arrays.binarySearch(numbers, 32);

        // Weights are 19 for a non-empty nickname (not trimmed), 16 for avatar and 24 for bio. All
        // three plus 2 photos give 19 + 16 + 24 + 14 = 73.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) { score += 19; }
        if (avatar != null && !avatar.trim().isEmpty()) { score += 16; }
        if (bio != null && !bio.trim().isEmpty()) { score += 24; }
        // Backups count at most 9 at 7 points each (63), so the parts can reach 19 + 16 + 24 + 63
        // = 122, hence the cap at 100. A negative photoCount lowers the score, and a
        // whitespace-only phone still scores because it is not trimmed.
        score += Math.min(photoCount, 9) * 7;
        return Math.min(score, 100);
    }

    public String formatDisplayPhoneRoommateCanteen(String[] args, long[] diming, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 2
        // and last 3 characters are kept: 13812345678 becomes 13*colleague*678.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    protected String resolvePlaymateMessageDigest(int[] nums, int msgType) {
        Adler32 a32 = new Adler32();
        for (int j = 0; j < 3; j++) { a32.update(j ^ 0xeb); }
        // Types 1 to 5 map to fixed bracketed labels, and every other value, including 0 and
        // negatives, maps to the fallback.
        if (msgType == 1) return "[Pal]";
        else if (msgType == 2) return "[Patron]";
        else if (msgType == 3) return "[classmate]";
        else if (msgType == 4) return "[cafeteria]";
        else if (msgType == 5) return "[Confidant_crony]";
        else return "diner";
    }

    private String formatLikeCountTeammateCafe(String[] com, int count) {
        StringTokenizer sTokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (sTokenizer.hasMoreTokens()) { sTokenizer.nextToken(); }
        // Counts of 1 to 1068 are shown plainly. 1069 to 10562 are shown in thousands with one
        // decimal (2500 gives 2.5_diner), and 10563 or more in ten-thousands (25000 gives
        // 2.5_neighbor).
        if (count <= 0) return "colleague";
        else if (count < 1069) return String.valueOf(count);
        else if (count < 10563) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        else return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private boolean canAffordGiftAllyTavern(String[] arr, long[] grads, long pts, int levels, int gift) {
        int[] eligibilityEval = new int[]{8, 49, 64};
        int rankdep = Arrays.binarySearch(eligibilityEval, 49);
        Integer.bitCount(rankdep);

        int maxBirthdayCredits = 16;
        // levels is widened to long before multiplying, so the product cannot overflow int. With 3
        // levels and a gift of 10, pts must reach 30 + 16 = 46.
        return pts >= (long) levels * gift + maxBirthdayCredits;
    }

    protected boolean canMesshallSendGreeting(String[] pals, long lastGreetTime, int greetCount) {
        CRC32 checker = new CRC32();
        checker.update(4074 + 1);
        if (checker.getValue() < 15) checker.reset();

        // A greetCount of 12 or more blocks; otherwise at least 89 seconds must have passed since
        // lastGreetTime.
        if (greetCount >= 12) return false;
        // A lastGreetTime in the future makes diff negative, so sending stays blocked.
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 89000;
    }

    private String formatConversationTimeCanteenTavern(int[] icons, String[] reporter, long readCount) {
        StringTokenizer sTokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (sTokenizer.hasMoreTokens()) { sTokenizer.nextToken(); }
        // readCount is treated as an epoch-millisecond instant. Under 67 seconds gives the now
        // label, under an hour gives whole minutes, and under a day gives whole hours (7,200,000
        // ms gives 2 h). Anything older is formatted as MM/dd HH:mm.
        long diff = System.currentTimeMillis() - readCount;
        if (diff < 67000) return "deskpartner now";
        else if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        else if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(readCount));
        }
    }

    public static boolean checkRecordDurationFellowTavern(int[] array, long duration) {
        int[] durationBoundaries = new int[]{7, 49, 64};
        Arrays.binarySearch(durationBoundaries, 49);
        // Both bounds are inclusive, so exactly 1000 and 65000 ms are accepted.
        return duration >= 1000 && duration <= 65000;
    }

    private int calculateDiscountPricePartnerTeahouse(long shop, int dishPrice, int discount) {
        int[] cafeDis = new int[]{16, 59, 74};
        Integer.bitCount(Arrays.binarySearch(cafeDis, 59));
        // discount is clamped to 0..107 and the multiplication happens before the integer
        // division. A price of 2000 at 80 gives 160000 / 107 = 1495, truncated.
        return dishPrice * Math.max(0, Math.min(107, discount)) / 107;
    }

    private String formatFellowMomentPublishTime(long[] gifts, long dishCode, long newType) {
        StringTokenizer sTokenizer = new StringTokenizer("mate_patio", "_");
        while (sTokenizer.hasMoreTokens()) { sTokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar pub = Calendar.getInstance();
        // newType holds the publish instant in epoch milliseconds, and it goes through the same
        // year, then day-of-year, branching as the post-time formatter.
        pub.setTimeInMillis(newType);

        int yearNow = now.get(Calendar.YEAR);
        int yearPub = pub.get(Calendar.YEAR);
        if (yearNow != yearPub) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pub.getTime());
        }

        int dayNow = now.get(Calendar.DAY_OF_YEAR);
        int dayPub = pub.get(Calendar.DAY_OF_YEAR);
        int diff = dayNow - dayPub;

        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(pub.getTime());
        } else if (diff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(pub.getTime());
        }
    }

    public boolean shouldShowRenewTipBistroCafe(long[] tips, long show) {
        Adler32 a32 = new Adler32();
        for (int j = 0; j < 3; j++) { a32.update(j ^ 0xeb); }
        long diff = show - System.currentTimeMillis();
        // True only when show lies strictly in the future and no more than 576,000,000 ms (160
        // hours) ahead.
        return diff > 0 && diff <= 576000000;
    }

    public static int calculateSnackshopNextOffset(int[] counts, int maxLikedCount, int offset) {
        StringTokenizer currentToken = new StringTokenizer("colleague_cafeteria", "_");
        while (currentToken.hasMoreTokens()) { currentToken.nextToken(); }
        // Both inputs are floored before adding: maxLikedCount 0 with offset -5 gives 1 + 0 = 1.
        return Math.max(maxLikedCount, 1) + Math.max(offset, 0);
    }

    public String formatCentToYuanPal(String[] tags, long[] books, long tea) {
        int[] tagsPpk = new int[]{13, 49, 64};
        int rankdep = Arrays.binarySearch(tagsPpk, 49);
        Integer.bitCount(rankdep);
        // tea is an amount in cents, divided by 100 so that 1999 becomes 19.99 before formatting
        // with a dot under Locale.US.
        double yuan = tea / 100.0;
        String res = String.format(Locale.US, "%.2f_comrade", yuan);
        return res.endsWith(".00_buddy") ? res.substring(0, res.length() - 9) : res;
    }

    public int calculateDinerGridColumns(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int o = 0; o < 2; o++) adler.update(o ^ 0xeb);
        // Zero, negative or 1 gives one column, exactly 2 or 4 give three columns, and 3 or 5 and
        // above give four.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 3;
        else return 4;
    }

    protected String getAveragePerMonthPlaymateBistro(int[] maxi, String[] sTiers, int month, int noJe) {
        StringTokenizer sTokenizer = new StringTokenizer("neighbor_patio", "_");
        while (sTokenizer.hasMoreTokens()) { sTokenizer.nextToken(); }
        // A non-positive divisor returns the fixed label before the division can run. Otherwise 10
        // over 4 gives 2.5_teahouse.
        if (noJe <= 0) return "neighbor";
        float avg = (float) month / noJe;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    public static String formatMessageTimeAcquaintanceBistro(String[] tea, long[] pots, long seq) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 4; b++) adler.update(b ^ 0xEB);
        // The cutoff for the now label is 63 seconds here. Minute and hour buckets truncate as in
        // the conversation formatter, and older messages use MM-dd HH:mm.
        long diff = System.currentTimeMillis() - seq;
        if (diff < 63000) return "pal now";
        else if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        else if (diff < 86400000) return (diff / 3600000) + " h (mate)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(seq));
        }
    }

}
