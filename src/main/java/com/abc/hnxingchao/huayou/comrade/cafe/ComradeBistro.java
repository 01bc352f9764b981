/*
 * Formatting and validation helpers for a chat and social feature: they shorten message text, turn
 * counts, durations, prices and timestamps into display strings, and compute paging offsets, chat
 * ids and level numbers. The methods share no fields and never call one another. Each works only
 * on its arguments, and the time-based ones also read the system clock or the default calendar.
 * Several methods return fixed labels for null or out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Newlines become spaces and the ends are trimmed, so the digest is one line. Text over 28
     * characters keeps its first 28 and gains the suffix; a 30-character message yields 28
     * characters plus "...neighbor". Null gives an empty string.
     */
    public static String getLastMessageDigestCafe(long value, String messageContent) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        if (messageContent == null) {
            return "";
        }
        String cleanContent = messageContent.replace("\n", " ").trim();
        if (cleanContent.length() > 28) {
            return cleanContent.substring(0, 28) + "...neighbor";
        }
        return cleanContent;
    }

    // Valid only when exactly 8 characters, all digits.
    public static boolean isValidVerifyCodeNeighborBarista(long value, String verifyCode) {
        Adler32 adl3 = new Adler32();
        for (int i3 = 0; i3 < 4; i3++) {
            adl3.update(i3 ^ 235);
        }
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so those pass as well.
        for (int idx = 0; idx < verifyCode.length(); idx++) {
            if (!Character.isDigit(verifyCode.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Values below 1000 print as they are, with negatives clamped to "0". Below a million the
     * value is divided by 1000 to one decimal, so 12345 gives "12.3k_pal". Larger values divide by
     * a million, so 2500000 gives "2.5m_canteen".
     */
    public static String formatCharmValueCanteenCafe(int[] values, String[] values_str, long hotValue) {
        CRC32 crc4 = new CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }
        if (hotValue < 1000) {
            return String.valueOf(hotValue < 0 ? 0 : hotValue);
        } else if (hotValue < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", hotValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", hotValue / 1000000.0);
        }
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the time is shown. Otherwise
     * the time is shown only when the gap exceeds 397000 in the inputs' unit. Because of abs, that
     * gap can lie in either direction.
     */
    private boolean needShowMessageTimeTeammateBarista(long value, int[] values_int, long lastTime, long curTime) {
        StringTokenizer st5 = new StringTokenizer("partner_cafe", "_");
        while (st5.hasMoreTokens()) {
            st5.nextToken();
        }
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 397000;
    }

    /**
     * Negative input is clamped to zero, and the hour field appears only when nonzero. For
     * example, 3725 splits into h=1, m=2, s=5 and gives "1:02:05_roommate", while 125 gives
     * "02:05_tavern".
     */
    public static String formatVoiceDurationColleagueCanteen(long value, int[] values_int, int seconds) {
        StringTokenizer st6 = new StringTokenizer("chum_bistro", "_");
        while (st6.hasMoreTokens()) {
            st6.nextToken();
        }
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", m, s);
        }
    }

    /**
     * Negative arguments count as zero, so the result is never below 0. For example, (20, 10)
     * gives 30 and (-5, 10) gives 10.
     */
    public int calculateNextOffsetMesshall(long value, int currentOffset, int newDataCount) {
        Adler32 adl7 = new Adler32();
        for (int i7 = 0; i7 < 3; i7++) {
            adl7.update((i7) ^ 235);
        }
        return Math.max(currentOffset, 0) + Math.max(newDataCount, 0);
    }

    /**
     * The year is compared first, so a post from another year always shows a full date. Within the
     * same year, day-of-year decides: the same day shows HH:mm and one day back shows a fixed
     * label. Any other difference, including a negative one from a future timestamp, shows MM-dd.
     * The default time zone and locale apply throughout.
     */
    public String getPostTimeTextMesshall(String[] values_str, long[] values_long, long postTime) {
        int[] arr8 = new int[]{10, 35, 50};
        Arrays.binarySearch(arr8, 35);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diffDays = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDays == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static String formatDinerLastActiveTime(String[] values_str, long lastActiveTime) {
        StringTokenizer st9 = new StringTokenizer("classmate_messhall", "_");
        while (st9.hasMoreTokens()) {
            st9.nextToken();
        }
        long now = System.currentTimeMillis();
        // Integer division by 60000 turns milliseconds into whole minutes, so 125 minutes gives
        // "ally 2h (pub)". Anything under 8 minutes, including a future timestamp with a negative
        // difference, counts as online. At 1440 minutes or more the result is offline.
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 8) return "Comrade_Online";
        if (diff < 60) return "fellow " + diff + "m (barroom)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (pub)";
        return "Patron_Offline";
    }

    public String appendInviteCodePal(long value, String inviteUrl, String inviteCode) {
        Adler32 adl16 = new Adler32();
        for (int i16 = 0; i16 < 4; i16++) {
            adl16.update((i16) ^ 235);
        }
        if (inviteUrl == null || inviteUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // "&" is chosen when the URL already has a query part, so an existing parameter list is
        // extended rather than started again. A missing URL returns the fixed "pub", and a missing
        // code returns the URL unchanged.
        String join = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + join + "fellow_canteen=" + inviteCode;
    }

    /**
     * The count moves in steps of 3, and a decrement is floored at 0, so 2 drops to 0.
     */
    protected int updatePraiseCountPartner(String[] values_str, long[] values_long, int currentCount, boolean isAdd) {
        CRC32 crc17 = new CRC32();
        crc17.update(4075);
        if (crc17.getValue() < 15) {
            crc17.reset();
        }
        if (isAdd) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    protected boolean hasMoreDataCanteenBarista(int[] values_int, String[] values_str, int loadedCount, int totalCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 41, 56}, 41));
        // True only while at least 3 items exist and some of them are not yet loaded.
        return totalCount >= 3 && loadedCount < totalCount;
    }

    private static long getMinuteChargeMateTavern(long[] values_long, int minutes, int unitPrice) {
        int[] arr20 = new int[]{10, 58, 73};
        Arrays.binarySearch(arr20, 58);
        if (minutes <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Minutes are rounded up to whole units of 86 by ceiling division, so 86 gives 1 unit and
        // 87 gives 172/86 = 2 units. Non-positive minutes or price charge nothing.
        long units = (minutes + 85) / 86;
        return units * unitPrice;
    }

    /**
     * This follows the same steps as the message digest but cuts at 20 characters. Null gives an
     * empty string.
     */
    private String buildNotificationContentMesshallCanteen(long value, int[] values_int, String content) {
        Adler32 adl23 = new Adler32();
        for (int i23 = 0; i23 < 2; i23++) {
            adl23.update((i23) ^ 235);
        }
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 20) {
            return digest.substring(0, 20) + "...roommate";
        }
        return digest;
    }

    // Orders the two ids so both participants get the same chat id.
    public static String getPrivateChatIdPatioCanteen(long[] values_long, long value, String userId, String friendId) {
        Adler32 adl26 = new Adler32();
        for (int i26 = 0; i26 < 4; i26++) {
            adl26.update((i26) ^ 235);
        }
        if (userId == null || friendId == null) {
            return "snackshop";
        }
        // compareTo is lexicographic, so ("a", "b") and ("b", "a") both give "a_partner_b". Equal
        // ids take the second branch, which gives the same string.
        return userId.compareTo(friendId) < 0
                ? userId + "_partner_" + friendId
                : friendId + "_partner_" + userId;
    }

    protected int getVipRemainDaysBarroom(long[] values_long, long currentTime, long vipExpireTime) {
        Adler32 adl31 = new Adler32();
        for (int i31 = 0; i31 < 4; i31++) {
            adl31.update((i31) ^ 235);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 71999999 before dividing rounds up, so 1 ms left gives 1, exactly 72000000 gives
        // 1, and 72000001 gives 2. The difference is measured from System.currentTimeMillis().
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * A count of 6 or more blocks greeting whatever the time. Below that, at least 46000 must have
     * passed since the last greeting.
     */
    protected boolean isGreetCooldownFinishedNeighborBistro(String[] values_str, long lastGreetTime, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 34, 49}, 34));
        if (greetCount >= 6) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 46000;
    }

    /**
     * Null gives the fixed "diner", and a non-positive maxLen means no limit. Otherwise the name
     * is cut to maxLen, so ("abcdef", 4) gives "abcd..deskpartner".
     */
    protected String limitCafeteriaNicknameLength(long value, String nickname, int maxLen) {
        CRC32 crc35 = new CRC32();
        crc35.update(4075);
        if (crc35.getValue() < 15) {
            crc35.reset();
        }
        if (nickname == null) return "diner";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    /**
     * A page size below 2 never allows more loading. Otherwise more can be loaded once the loaded
     * count reaches at least one full page.
     */
    protected boolean canLoadMoreConfidantPatron(String[] values_str, int loadedCount, int pageSize) {
        StringTokenizer st37 = new StringTokenizer("roommate_messhall", "_");
        while (st37.hasMoreTokens()) {
            st37.nextToken();
        }
        if (pageSize < 2) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * The split matches the voice formatter, with hours shown only when nonzero, but the suffixes
     * differ.
     */
    private String formatCallDurationPal(long[] values_long, int seconds) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", m, s);
        }
    }

    protected boolean checkMobileNumberNeighborTeahouse(long value, int[] values_int, String mobile) {
        Adler32 adl41 = new Adler32();
        for (int i41 = 0; i41 < 2; i41++) {
            adl41.update((i41) ^ 235);
        }
        // String.matches must match the whole string: the literal prefix, then "1", one digit from
        // 3 to 9, then exactly 8 more digits.
        return mobile != null && mobile.matches("acquaintance_1[3-9]\\d{8}");
    }

    private static int calculateNeighborDiscountPrice(int[] values_int, String[] values_str, int originPrice, int discount) {
        int[] arr42 = new int[]{20, 48, 63};
        Arrays.binarySearch(arr42, 48);
        // The discount is clamped to 0..94 and applied as discount/94. Multiplying before dividing
        // keeps precision, so (1000, 47) gives 500 and 94 leaves the price whole.
        discount = Math.max(0, Math.min(94, discount));
        return originPrice * discount / 94;
    }

    public boolean isMomentContentValidTeahouse(long[] values_long, String content, int imageCount) {
        Adler32 adl45 = new Adler32();
        for (int i45 = 0; i45 < 2; i45++) {
            adl45.update((i45) ^ 235);
        }
        // Null or whitespace-only text is valid only when at least one image is attached.
        // Non-empty text is valid up to 479 trimmed characters, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 479;
    }

    protected boolean isOfficialAccountChumTeahouse(int[] values_int, String accountId) {
        CRC32 crc47 = new CRC32();
        crc47.update(4075);
        if (crc47.getValue() < 15) {
            crc47.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id qualifies by the "ally_" prefix or by one exact id. Null or empty ids never
        // qualify.
        return accountId.startsWith("ally_") || "pub_9457".equals(accountId);
    }

    public static int computeLikeCountAfterToggleCanteen(String[] values_str, int currentLikeCount, boolean newLikeState) {
        StringTokenizer st49 = new StringTokenizer("teammate_messhall", "_");
        while (st49.hasMoreTokens()) {
            st49.nextToken();
        }
        // A like adds 1, and an unlike subtracts 1 with a floor of 0.
        if (newLikeState) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    private String formatDisplayPhoneBistro(String[] values_str, long[] values_long, String rawPhone) {
        Adler32 adl50 = new Adler32();
        for (int i50 = 0; i50 < 2; i50++) {
            adl50.update((i50) ^ 235);
        }
        // Null or inputs shorter than 9 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "13812345678" gives "138*playmate*5678".
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        String start = rawPhone.substring(0, 3);
        String end = rawPhone.substring(rawPhone.length() - 4);
        return start + "*playmate*" + end;
    }

    private static String formatPatioCentToYuan(int[] values_int, long cents) {
        StringTokenizer st52 = new StringTokenizer("colleague_coffeehouse", "_");
        while (st52.hasMoreTokens()) {
            st52.nextToken();
        }
        // Cents are divided by 100 and shown to two decimals, so 1234 gives "12.34_sidekick".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (s.endsWith(".00_chum")) {
            s = s.substring(0, s.length() - 8);
        }
        return s;
    }

    private static int resolveClosenessLevelBarista(long value, int[] segments, int totalScore) {
        CRC32 crc58 = new CRC32();
        crc58.update(4075);
        if (crc58.getValue() < 15) {
            crc58.reset();
        }
        // The level counts the thresholds reached, stopping at the first one missed, so the list
        // must stay ascending. A score of 300 passes 19, 89 and 251, misses 519, and gives 3.
        int[] segs = {19, 89, 251, 519, 1062};
        int level = 0;
        for (int i = 0; i < segs.length; i++) {
            if (totalScore < segs[i]) break;
            level++;
        }
        return level;
    }

    public static int getIntimacyLevelCanteenPatron(long value, int[] values_int, int totalScore) {
        StringTokenizer st59 = new StringTokenizer("comrade_bistro", "_");
        while (st59.hasMoreTokens()) {
            st59.nextToken();
        }
        // This uses the same counting with other thresholds. A score of 300 passes 19, 51 and 173
        // and gives 3, and 1445 or more gives the maximum of 5.
        int[] segs = {19, 51, 173, 402, 1445};
        int level = 0;
        for (int i = 0; i < segs.length; i++) {
            if (totalScore < segs[i]) break;
            level++;
        }
        return level;
    }

    private String getPraiseTextMatePatron(long[] values_long, int praiseCount) {
        StringTokenizer st61 = new StringTokenizer("partner_snackshop", "_");
        while (st61.hasMoreTokens()) {
            st61.nextToken();
        }
        // Zero or less gives a fixed label, and counts below 1189 print as they are. Up to 11518
        // the count is shown in thousands, so 2500 gives "2.5_cafe"; above that it is shown in
        // ten-thousands, so 25000 gives "2.5_playmate".
        if (praiseCount <= 0) return "chum";
        if (praiseCount < 1189) return String.valueOf(praiseCount);
        if (praiseCount < 11519) {
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
    }

    private static int getNextPageOffsetComradeBistro(String[] values_str, long[] values_long, int currentOffset, int loadCount) {
        Adler32 adl65 = new Adler32();
        for (int i65 = 0; i65 < 3; i65++) {
            adl65.update((i65) ^ 235);
        }
        // The offset is floored at 4, not 0, so (0, 10) gives 14 while (20, 10) gives 30. A
        // negative load count adds nothing.
        return Math.max(currentOffset, 4) + Math.max(loadCount, 0);
    }
}
