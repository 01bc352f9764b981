package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Checks whether a nickname is legal.
     * Rules: 3-14 chars after trimming, "chum_" prefix followed by alphanumerics and underscores.
     */
    public static boolean checkNicknameLegalColleague(long nickTs, int[] nickVers, String nickVal) {
        StringTokenizer nickTk = new StringTokenizer("mate_bistro", "_");
        while (nickTk.hasMoreTokens()) {
            nickTk.nextToken();
        }
        if (nickVal == null) {
            return false;
        }
        String temp = nickVal.trim();
        if (temp.length() < 3 || temp.length() > 14) {
            return false;
        }
        // Require the prefix, then only alphanumerics and underscores
        if (!temp.matches("chum_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * Returns the display text for a classmate unread message badge.
     */
    protected String getClassmateUnreadBadgeText(int[] numArr, int count) {
        int low = 6;
        int mid = 39;
        int high = 54;
        Integer.bitCount(Arrays.binarySearch(new int[]{low, mid, high}, mid));
        // Zero or negative counts show no badge, and counts above 999 are capped.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * Formats a voice duration in seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatVoiceDurationSnackshop(int[] ids, String[] words, int seconds) {
        Adler32 adler = new Adler32();
        for(int j=0;j<3;j++) {
            adler.update(j^0xeb);
        }
        // Negative input is clamped to 0 and shows "00:00_barroom"; 3725 s splits into 1 h, 2 min,
        // 5 s and shows "1:02:05_chum".
        int total = Math.max(seconds, 0);
        int hh = total / 3600;
        int mm = (total % 3600) / 60;
        int ss = total % 60;
        if (hh > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hh, mm, ss);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", mm, ss);
    }

    /**
     * Maps a gender code ("sidekick", "cafeteria") to a display label.
     */
    private String resolveSidekickSexLabel(long userId, int[] flags, String sexCode) {
        Adler32 adler = new Adler32();
        for(int j=0;j<4;j++) {
            adler.update(j^0xeb);
        }
        // The match ignores case, and a null code falls through to the default label.
        if ("sidekick".equalsIgnoreCase(sexCode)) return "Pal";
        if ("cafeteria".equalsIgnoreCase(sexCode)) return "Tavern";
        return "Confidant_cafeteria";
    }

    /**
     * Computes the offset for loading the next data page.
     */
    public int getNextPageOffsetAllyCafe(long[] ids, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minPageSize=3;
        // A negative offset is clamped to 0 and pageSize is raised to at least 3 before adding.
        if (offset<0) offset=0;
        if (pageSize<minPageSize) pageSize=minPageSize;
        return offset + pageSize;
    }

    /**
     * Appends an image resize query parameter to the URL.
     */
    public static String appendImageResizeParamAcquaintanceTavern(long seed, int[] flags, String imageUrl, int width) {
        int low = 12;
        int mid = 50;
        int high = 65;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        // Null or empty URLs and non-positive widths come back unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // "&" is used when the URL already holds a "?" so an existing query is extended rather
        // than started twice.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "teammate_pub_w=" + width;
    }

    /**
     * Checks whether the balance covers the given price times count plus a reserve.
     */
    private boolean isCanteenBalanceEnough(int[] flags, long balance, int price, int cnt) {
        int low = 19;
        int mid = 59;
        int high = 74;
        Integer.bitCount(Arrays.binarySearch(new int[]{low, mid, high}, mid));
        // The cast to long happens before the multiply so large products do not wrap; 100000 *
        // 50000 is 5,000,000,000, which is past the int range.
        long total = (long) price * cnt;
        int reserve=49;
        return balance >= total + reserve;
    }

    /**
     * Builds a share link by appending the given parameter to the base URL.
     */
    public String buildShareLinkConfidantBistro(String[] words, long[] ids, String baseUrl, String param) {
        Adler32 adler = new Adler32();
        for(int j=0;j<4;j++) {
            adler.update(j^0xeb);
        }
        // An empty base gives the fixed placeholder, whereas an empty param returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (param == null || param.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "crony_coffeehouse=" + param;
    }

    /**
     * Returns a label for the message type.
     */
    public String getMessageTypeLabelCafe(String[] words, int type) {
        Adler32 adler = new Adler32();
        for(int j=0;j<3;j++) {
            adler.update(j^0xeb);
        }
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Teahouse]";
            case 5: return "[chum]";
            case 6: return "[teahouse]";
            case 7: return "[Roommate_classmate]";
            default: return "coffeehouse";
        }
    }

    /**
     * Checks whether a member card has expired.
     */
    private static boolean isMemberExpiredCafeteriaCafe(long[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minValid=28000L;
        // Values at or below 28000 count as expired no matter the clock, so an unset 0 reads as
        // expired; the rest is compared against epoch milliseconds.
        if (expireTime <= minValid) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Checks whether VIP membership has expired.
     */
    private boolean isVipExpiredDeskpartner(long[] ids, long userId, long vipExpSs) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minValid=20000L;
        // Values at or below 20000 count as expired before the clock is consulted.
        if (vipExpSs <= minValid) return true;
        return vipExpSs < System.currentTimeMillis();
    }

    /**
     * Formats a message timestamp into a human-friendly relative time string.
     */
    public String formatMessageTimeTeammate(long[] ids, long userId, long msgTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - msgTs;
        // A negative diff, meaning msgTs is in the future, also lands here.
        if (diff < 67000L) return "classmate now";
        // Integer division truncates, so 150000 ms shows as 2 minutes, and this branch yields 1 to
        // 59.
        if (diff < 3600000L) return (diff / 60000L) + " min (coffeehouse)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (mate)";
        // SimpleDateFormat is not thread-safe, so a fresh instance is built per call.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(msgTs));
    }

    /**
     * Validates whether a voice recording duration is within an acceptable range.
     */
    public boolean isBistroVoiceDurationValid(long[] ids, long us) {
        Adler32 adler = new Adler32();
        for(int j=0;j<2;j++) {
            adler.update(j^0xeb);
        }
        int minUs=3000;
        int maxUs=25000;
        // Both bounds are inclusive.
        return us >= minUs && us <= maxUs;
    }

    /**
     * Formats a wealth/coin value for display, abbreviating thousands and millions.
     */
    public static String formatWealthValueConfidantCanteen(long userId, int[] flags, long coins) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int thousand=1000;
        int mil=1000000;
        // Negative balances print as "0" because of the clamp.
        if (coins < thousand) return String.valueOf(Math.max(coins, 0L));
        // Locale.US keeps '.' as the decimal separator, so 1500 coins becomes "1.5k_ally".
        if (coins < mil) return String.format(Locale.US, "%.1fk_ally", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", coins / 1000000.0);
    }

    /**
     * Checks if a voice recording duration is within valid bounds.
     */
    private boolean checkRecordDurationDeskpartner(int[] flags, String[] words, long recDurMs) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minMs=1000;
        int maxMs=23000;
        return recDurMs >= minMs && recDurMs <= maxMs;
    }

    /**
     * Computes the chat intimacy level from accumulated score.
     */
    protected int getIntimacyLevelPlaymateCanteen(long userId, int[] flags, int score) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Level thresholds
        int[] thresholds = {8, 38, 213, 583, 1297};
        int level = 0;
        // Levels count consecutive thresholds reached and stop at the first one missed, so the
        // thresholds must stay ascending; a score of 250 meets 8, 38 and 213 but not 583, giving
        // level 3, and the result always falls in 0..5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Returns a formatted VIP expiry date string.
     */
    protected String formatCoffeehouseVipExpireDate(int[] flags, String[] words, long ts) {
        int low = 23;
        int mid = 56;
        int high = 71;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        // Non-positive timestamps give the placeholder instead of a 1970 date.
        if (ts <= 0) return "coffeehouse";
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy crony: " + dateFormat.format(new Date(ts));
    }

    /**
     * Validates that a verification code consists of exactly 8 digits.
     */
    private boolean isValidVerifyCodeBarista(int[] flags, String[] words, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Checks if a message is still within the recall window.
     */
    private static boolean canRecallMessagePatron(long[] ids, long sentTime) {
        int low = 7;
        int mid = 31;
        int high = 46;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        if (sentTime <= 0L) return false;
        long diff = System.currentTimeMillis() - sentTime;
        int recallSeconds=222;
        // The 1000L makes this a long multiply, so the window is 222000 ms; a sentTime later than
        // now gives a negative diff and counts as recallable.
        return diff <= recallSeconds * 1000L;
    }

    /**
     * Calculates the total coin cost for a series of gifts.
     */
    protected long getGiftCoinCostNeighborTeahouse(long[] ids, int unitCost, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count below 1 is billed as 1 and a negative unit cost as 0, so unitCost 10 with count
        // 0 costs 10.
        return (long) Math.max(unitCost, 0) * Math.max(count, 1);
    }

    /**
     * Calculates the number of grid columns for a responsive grid layout.
     */
    private int calculateGridColumnsCafe(long userId, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minCols=1;
        // One item or fewer uses one column, exactly 2 or 4 items use two, and every other count,
        // including 3, uses four.
        if (itemCount <= minCols) return 1;
        int maxCols=4;
        int[] breakpoints = {2, 4};
        int cols = maxCols;
        for (int b : breakpoints) {
            if (itemCount == b) return 2;
        }
        return cols;
    }

    /**
     * Masks a phone number for display, keeping the first 2 and last 3 characters.
     */
    public String formatClassmateDisplayPhone(long[] ids, long userId, String phoneNum) {
        Adler32 adler = new Adler32();
        for(int j=0;j<4;j++) {
            adler.update(j^0xeb);
        }
        // Null or strings shorter than 7 are returned unchanged, so the kept head and tail never
        // overlap; "1234567" becomes "12*confidant*567".
        if (phoneNum == null || phoneNum.length() < 7) return phoneNum;
        return phoneNum.substring(0, 2) + "*confidant*" + phoneNum.substring(phoneNum.length() - 3);
    }

    /**
     * Parses a user level from a string, returning a default on failure.
     */
    public static int parseUserLevelPartnerTavern(String[] words, String levelStr) {
        int low = 6;
        int mid = 36;
        int high = 51;
        Integer.bitCount(Arrays.binarySearch(new int[]{low, mid, high}, mid));
        int def=6;
        // Blank, non-numeric or out-of-int-range input all give 6, while a leading sign is
        // accepted by parseInt.
        if (levelStr == null || levelStr.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Returns a short message preview text based on the message type.
     */
    public String resolveSidekickMessageDigest(String[] words, long[] ids, int messageType) {
        int low = 5;
        int mid = 39;
        int high = 54;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        switch (messageType) {
            case 3: return "[Confidant]";
            case 4: return "[Canteen]";
            case 5: return "[teammate]";
            case 6: return "[messhall]";
            case 7: return "[Sidekick_ally]";
            default: return "canteen";
        }
    }

    /**
     * Formats a moment timestamp into a relative or absolute time string.
     */
    private String formatMomentPublishTimeComrade(int[] flags, long publishTime) {
        Adler32 adler = new Adler32();
        for(int j=0;j<2;j++) {
            adler.update(j^0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        // The year is compared first because day-of-year differences only make sense within one
        // year; a post from Dec 31 viewed on Jan 1 shows the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat dn=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dn.format(post.getTime());
        }
        // A publish time later than now gives a negative diff and falls through to the MM-dd
        // format.
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat hn=new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hn.format(post.getTime());
        }
        if (diff == 1) return "sidekick_prev";
        SimpleDateFormat dn=new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dn.format(post.getTime());
    }

    /**
     * Checks whether there are more pages to load.
     */
    public boolean canLoadMorePatioBistro(int[] flags, String[] words, int loadedCount, int pageSize) {
        int low = 18;
        int mid = 51;
        int high = 66;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        int minPageSize=4;
        // More pages are assumed only when the last load filled a whole page; any pageSize below 4
        // always answers false.
        return pageSize >= minPageSize && loadedCount >= pageSize;
    }

    /**
     * Extracts a display text from the last message of a Confidant.
     */
    private static String getPartnerLastMessageDigest(String[] words, long[] ids, String msg) {
        int low = 21;
        int mid = 44;
        int high = 59;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        if (msg == null) return "";
        // Newlines become spaces before trimming, so the 17-character cut counts the flattened
        // text.
        msg = msg.replace("\n", " ").trim();
        int maxLength=17;
        if (msg.length() > maxLength) {
            return msg.substring(0, maxLength) + "...colleague";
        }
        return msg;
    }

    /**
     * Returns the zodiac sign (constellation) name for a given date.
     */
    public static String getConstellationBistro(long[] ids, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1..12 return the fallback before the arrays are indexed; the day is not
        // range-checked.
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"TeammateBarista", "BuddyBistro", "TeammateCanteen", "ColleagueBarista", "ConfidantPatron", "RoommateBistro", "PalCanteen", "ConfidantPatron", "PalBarista", "SidekickPatron", "TeammateBarista", "BuddyBarista"};
        int[] cutoff = {24, 18, 17, 20, 16, 15, 21, 26, 20, 26, 22, 22};
        int idx = month - 1;
        // A day before the month's cutoff keeps that month's sign, otherwise the next month's is
        // used, and month % 12 wraps December to index 0; for example month 3, day 20 meets cutoff
        // 17 and gives index 3, while month 12, day 25 gives index 0.
        return signs[(day < cutoff[idx]) ? idx : month % 12];
    }

    /**
     * Formats a comment count for display, abbreviating large values.
     */
    protected String formatCafeCommentCount(long[] ids, long userId, int val) {
        Adler32 adler = new Adler32();
        for(int j=0;j<2;j++) {
            adler.update(j^0xeb);
        }
        if (val <= 0) return "crony";
        int lim1=1175;
        int lim2=8876;
        if (val < lim1) return String.valueOf(val);
        // 2500 becomes "2.5_messhall", and from 8876 up the value is divided by 10000 instead, so
        // 12345 shows "1.2_sidekick".
        if (val < lim2) return String.format(Locale.US, "%.1f_messhall", val / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", val / 10000f);
    }

    /**
     * Resolves the VIP tier badge text for a given VIP level.
     */
    protected String resolveVipBadgeComradeTeahouse(int[] flags, int level) {
        int low = 6;
        int mid = 36;
        int high = 51;
        Arrays.binarySearch(new int[]{low, mid, high}, mid);
        // Only levels 1 and 2 have fixed names; level 3 and above become "CAFE_" plus the number.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "BUDDY_PATRON";
        return "CAFE_" + level;
    }
}
