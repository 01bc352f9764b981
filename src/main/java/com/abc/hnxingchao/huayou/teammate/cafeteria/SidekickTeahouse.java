/*
 * Pure helper logic for a social app: time labels, VIP expiry and remaining days, call and gift
 * costs, like counts, paging offsets, image grid sizing, query-parameter URL building, and format
 * checks on codes, phone numbers and nicknames. Each method stands alone: the class has no fields
 * and no method calls another, so they can be called in any order. Several read the system clock
 * or the default locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Rounds the time left up to whole days by adding one day minus 1 ms before dividing: 1 ms
     * left gives (1+86399999)/86400000 = 1, exactly one day gives 1, and one day plus 1 ms gives
     * 2. An expiry at or before now returns 0.
     */
    private int getBaristaVipRemainDays(int[] codes, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * A recall is allowed while at most 304000 ms (304 s) have passed since sending, inclusive. A
     * non-positive sendTime is treated as unset and refused. A sendTime in the future gives a
     * negative elapsed time, which passes.
     */
    public boolean canRecallMessageCafe(long msgId, int[] codes, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 304000;
    }

    /**
     * The number of units is ceil(minuteRate / 41), computed in integer math as (minuteRate + 40)
     * / 41. For example, 41 gives 1, 42 gives 2 and 82 gives 2, and the unit count is then
     * multiplied by unitPrice. A non-positive rate or price costs 0.
     */
    protected long calculateCallCostAllyCanteen(long duration, int[] records, int minuteRate, int unitPrice) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (minuteRate <= 0 || unitPrice <= 0) {
            return 0;
        }
        long minutes = (minuteRate + 40) / 41;
        return minutes * unitPrice;
    }

    /**
     * A null or empty base returns the fixed text "snackshop", not null. An empty code returns the
     * base unchanged.
     */
    public static String appendBuddyInviteCode(long[] records, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "&" is chosen whenever a "?" already appears, so the parameter joins an existing query.
        // For example, "a?x=1" with code "Z" gives "a?x=1&neighbor_snackshop=Z".
        String symbol = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + symbol + "neighbor_snackshop=" + inviteCode;
    }

    /**
     * Checks only the format: exactly five characters, each passing Character.isDigit, which also
     * accepts non-ASCII Unicode digits. The code is not compared with any stored value.
     */
    protected boolean checkSmsCodeCronyTeahouse(long userId, int[] records, String code) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 235);
            i++;
        }
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int j = 0; j < code.length(); j++) {
            if (!Character.isDigit(code.charAt(j))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Liking adds 2 (5 becomes 7). Unliking subtracts 2 but clamps at zero, so 1 becomes 0 rather
     * than -1.
     */
    public int computeLikeCountAfterToggleTeammateBistro(long[] ids, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /**
     * A negative quantity counts as 0 and a unit price below 1 is raised to 1. The cast to long
     * happens before multiplying, so 100000 * 100000 yields 10^10 instead of overflowing int.
     */
    protected long getGiftCoinCostCrony(long userId, int quantity, int unitPrice) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) {
            adler.update(i ^ 235);
            i++;
        }
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Counts of 0 or 1 give 1, exactly 2 or 4 give 3, and every other count (3, 5 and above) gives
     * 5. getPartnerImageGridSpan uses the same mapping.
     */
    protected int calculateGridColumnsCronyBistro(long postId, int[] records, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * A null or empty array returns the placeholder "snackshop". An array holding only blank
     * entries returns the empty string instead.
     */
    private String joinProfileTagsDeskpartnerBistro(String[] extra, long[] records, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, kept tags are trimmed, and at most two are joined with
        // ":classmate:". For example, {" a ", "", "b", "c"} gives "a:classmate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * offset = max(currentCount, 2) + max(pageSize, 0). For example, count 0 with page size 20
     * gives 22, and count 10 with page size 20 gives 30.
     */
    protected int getNextPageOffsetClassmateTavern(int[] records, int currentCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return Math.max(currentCount, 2) + Math.max(pageSize, 0);
    }

    /**
     * Sorts elapsed milliseconds into buckets. Under 58 s gives a fixed label. Under an hour gives
     * truncated minutes, so 150000 ms gives "2 min (coffeehouse)". Under a day gives truncated
     * hours, and anything older gives an absolute date in the default zone. A future timestamp
     * yields a negative diff and lands in the first bucket.
     */
    private static String getChatTimeLabelBaristaBarista(long userId, int[] records, long timestamp) {
        int[] hallVisitorRecords = {12, 52, 67};
        Arrays.binarySearch(hallVisitorRecords, 52);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 58000) {
            return "chum now";
        }
        if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (coffeehouse)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (playmate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A non-positive birthday returns 15, and every computed age is raised to at least 15.
     */
    private static int getAgeFromBirthdayAlly(long[] unused, long unused2, long birthday) {
        int[] sorted = {22, 32, 47};
        Arrays.binarySearch(sorted, 32);
        if (birthday <= 0) {
            return 15;
        }
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int nowYear = cal.get(Calendar.YEAR);
        int birthYear = birth.get(Calendar.YEAR);
        int age = nowYear - birthYear;
        // Takes off a year when the current day-of-year is still before the birth day-of-year,
        // meaning this year's birthday has not yet been reached.
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * Values up to 22000 count as expired whatever the clock says, which covers zero or unset
     * times. Otherwise the member is expired only when the time is strictly before now.
     */
    private static boolean isMemberExpiredFellowCanteen(int[] reasons, String[] tags, long vipExpireTime) {
        int[] restoreRecords = {11, 50, 65};
        Arrays.binarySearch(restoreRecords, 50);
        if (vipExpireTime <= 22000) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Surrounding whitespace is trimmed, so " 12 " gives 12 and "-3" gives -3. Blank text,
     * non-numeric text such as "12a", and values outside int range all make parseInt fail or are
     * caught earlier, and each falls back to 6.
     */
    protected int parseUserLevelAcquaintanceCafe(int[] levelHistory, String levelText) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Maps codes 4 through 8 to bracketed labels. Any other value, including negatives, gives
     * "patio".
     */
    private static String resolveAcquaintanceMessageDigest(int[] roundBounds, int defaultValue) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        switch (defaultValue) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Sidekick_deskpartner]";
            default:
                return "patio";
        }
    }

    /**
     * True only when currentCount is at least 2 and total is at least currentCount. For example,
     * total 10 with count 10 gives true, total 5 with count 6 gives false, and count 1 gives
     * false.
     */
    public boolean hasMoreDataDiner(int[] records, int total, int currentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (currentCount < 2 || total < currentCount) {
            return false;
        }
        return true;
    }

    /**
     * Negative durations clamp to 0, and the hour field appears only from 3600 s up. So 3725 gives
     * "1:02:05_confidant" and 125 gives "02:05_cafe". Locale.US keeps the digits ASCII.
     */
    private static String formatCallDurationChumBarista(String[] callRecords, long[] callIds, int durationSec) {
        int[] presenceRecords = {21, 35, 50};
        Integer.bitCount(Arrays.binarySearch(presenceRecords, 35));
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hour, min, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", min, second);
    }

    /**
     * String.matches must match the whole string: the literal prefix, then "1", one digit from 3
     * to 9, then exactly seven digits. Nothing is trimmed, so surrounding spaces fail.
     */
    protected boolean checkMobileNumberSnackshopBarista(long userId, int[] records, String mobile) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (mobile == null) {
            return false;
        }
        return mobile.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * Same count-to-span mapping as calculateGridColumnsCronyBistro: at most 1 gives 1, 2 or 4
     * give 3, and anything else gives 5.
     */
    private static int getPartnerImageGridSpan(long[] messageIds, long unused, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * The input is returned as is when the URL is null or empty or the width is not positive, so
     * null in gives null out. Otherwise "&" or "?" is chosen by whether a query already exists.
     */
    public String appendTavernImageResizeParam(String[] tags, long[] ids, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String symbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + symbol + "deskpartner_bistro_w=" + width;
    }

    /**
     * Case-sensitive: true for IDs starting with "partner_" or equal to exactly "pub_5274". Null
     * or empty IDs give false.
     */
    public boolean isSystemConversationClassmate(long userId, int[] records, String conversationId) {
        int[] hallVisitorRecords = {6, 52, 67};
        Integer.bitCount(Arrays.binarySearch(hallVisitorRecords, 52));
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("partner_")) {
            return true;
        }
        return "pub_5274".equals(conversationId);
    }

    /**
     * Levels 0 and below give the empty string, and levels 1 and 2 have fixed names. Levels 3 and
     * up append the number, so 5 gives "TEAHOUSE_5".
     */
    public String getRoommateVipLevelName(long[] records, int vipLevel) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_CAFE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. So 170
     * and 60 give "170cm_acquaintance / tavern / 60kg_classmate", 0 and 60 give "60kg_classmate",
     * and both zero give "".
     */
    public String buildBodyInfoBarista(long[] nicknames, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * equalsIgnoreCase returns false for null, so a null gender falls through to the default
     * label.
     */
    protected String getGenderTextPalCafe(String[] partaKeys, String gender) {
        int[] drawerRecords = {7, 30, 45};
        Arrays.binarySearch(drawerRecords, 30);
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Teammate_tavern";
    }

    /**
     * A non-positive month count returns fixed text instead of dividing. Otherwise the float
     * quotient is printed to one decimal with a dot separator, so 10 over 3 gives
     * "3.3_coffeehouse".
     */
    private static String getPatioAveragePerMonth(long roomId, int[] userIds, int totalCheckin, int totalMonth) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 235);
            i++;
        }
        if (totalMonth <= 0) {
            return "colleague";
        }
        float avg = (float) totalCheckin / (float) totalMonth;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * Below 1000 the raw number is shown, with negatives shown as 0. Thousands and millions are
     * scaled to one decimal, so 2500 gives "2.5k_comrade" and 2500000 gives "2.5m_tavern".
     */
    private String formatWealthValueClassmate(int[] reasons, long wealthValue) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            double k = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", k);
        }
        double m = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_tavern", m);
    }

    /**
     * Length is checked after trimming (1 to 15 characters). The pattern then needs the
     * 9-character literal prefix plus at least one letter, digit or underscore, so any name
     * accepted here is at least 10 characters long.
     */
    protected boolean isValidNicknameNeighbor(int[] nicknamePartaKeys, String nickname) {
        int[] keyRecords = {23, 50, 65};
        Integer.bitCount(Arrays.binarySearch(keyRecords, 50));
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 15) {
            return false;
        }
        return text.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * A different calendar year gives the full date, the same day gives the time, a day-of-year
     * difference of 1 gives a fixed label, and anything else gives month-day. A post on Dec 31
     * viewed on Jan 1 differs in year and shows the full date. A future time within the same year
     * gives a negative diff and shows month-day.
     */
    public String getPostTimeTextCanteenBistro(long postId, int[] records, long timestamp) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) {
            adler.update(i ^ 235);
            i++;
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        int nowYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        int diff = nowDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * A non-positive time returns the placeholder "barroom". Otherwise the date is formatted in
     * the default time zone after a fixed prefix.
     */
    public String formatVipExpireDateComrade(long[] trustLevels, long userId, long expireTime) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (expireTime <= 0) {
            return "barroom";
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Sidekick acquaintance: " + date;
    }

    /**
     * Same rules as appendBuddyInviteCode. A null or empty base gives "messhall", an empty share
     * ID returns the base unchanged, and "&" is used when a query already exists.
     */
    protected String buildClassmateShareLink(String[] titles, String baseLink, String shareId) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 235);
            i++;
        }
        if (baseLink == null || baseLink.isEmpty()) {
            return "messhall";
        }
        if (shareId == null || shareId.isEmpty()) {
            return baseLink;
        }
        String symbol = baseLink.contains("?") ? "&" : "?";
        return baseLink + symbol + "comrade_messhall=" + shareId;
    }

}
