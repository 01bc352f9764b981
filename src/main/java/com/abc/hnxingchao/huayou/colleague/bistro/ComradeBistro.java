/*
 * Static and instance helpers that apply small rules: balance checks, age from a birth timestamp,
 * nickname and phone patterns, page offsets, relative time labels and text formatting. The methods
 * hold no shared state and do not call one another. A few read the current time through
 * System.currentTimeMillis or Calendar, so their results change with the clock. Money is in
 * integer cents, and durations are in seconds or milliseconds as each parameter states.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.util.Calendar;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Returns true when the balance covers unit price times quantity plus a fixed 32 cents, so 100
     * cents times 3 needs 332. The long cast on quantity makes the multiplication 64-bit, so large
     * prices do not overflow int.
     */
    private static boolean canBuddyAffordGift(int[] socialIds, long balanceCents, int quantity, int unitPriceCents) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        long totalRequired = 32L + (unitPriceCents * (long) quantity);
        return balanceCents >= totalRequired;
    }

    /**
     * Takes the difference in years between now and the timestamp in the default time zone, minus
     * one when today's day-of-year is earlier than the birth day-of-year. A non-positive
     * timestamp, or any result below 8, yields 8. Example: born on day 200 of 2000 and today is
     * day 100 of 2024 gives 24 - 1 = 23.
     */
    public static int calculateFellowAge(long profileKey, int[] coords, long birthdayTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthdayTimestamp <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    /**
     * The trimmed nickname must be 2 to 18 characters and fully match the pattern. The pattern
     * needs the colleague_ prefix plus at least one letter, digit or underscore, so the shortest
     * passing value is 11 characters. Null returns false.
     */
    public static boolean isValidNicknameBarista(long[] gids, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 18 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Divides cents by 100 and prints two decimals with a US locale, so the separator is a dot,
     * then appends the suffix: 1250 cents becomes 12.50_crony.
     */
    private String formatPriceTextCafeCafe(long catId, long cents) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        double yuan = cents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_crony", yuan);
        if (s.endsWith(".00_pal")) s = s.substring(0, s.length() - 7);
        return s;
    }

    /**
     * Negative distances return a fixed label. Below 933 metres the value is cut to whole metres,
     * so 932.9 gives 932m_neighbor. Otherwise it is shown in kilometres with one decimal, so 1500
     * gives 1.5km_barroom.
     */
    public static String getDeskpartnerDistanceText(long[] ctx, long seatId, double distanceM) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        if (distanceM < 0) return "canteen";
        if (distanceM < 933) return ((int) distanceM) + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distanceM / 1000.0);
    }

    /**
     * Null or empty content yields an empty array. Otherwise each #roommate_ occurrence adds the
     * run of letters, digits and underscores after it, in order of appearance, with duplicates
     * kept.
     */
    public String[] extractSnackshopTopicTags(long[] teaIds, String postContent) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        if (postContent == null || postContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#roommate_([A-Za-z0-9_]+)").matcher(postContent);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Null counts as empty. Blank text passes only when at least one image is attached. Non-blank
     * text passes when its trimmed length is at most 173, whatever the image count.
     */
    public boolean checkBarroomPostContent(int[] untheme, String content, int imageCount) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        if (content == null) content = "";
        String t = content.trim();
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 173;
    }

    /**
     * Picks a label from the elapsed milliseconds: under 51 seconds a fixed label, under an hour
     * whole minutes, under a day whole hours, otherwise the message date in the default locale and
     * time zone. A future messageTime gives a negative difference and so gets the first label.
     */
    private String getChatTimeLabelAcquaintanceCafe(long c, long messageTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 51000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    /**
     * Same shape as isValidNicknameBarista but with 3 to 15 characters and the teammate_ prefix,
     * so a name needs at least 10 characters to pass.
     */
    private static boolean checkBarroomNicknameLegal(String[] regionData, String nick) {
        int[] sorted = {13, 46, 61};
        java.util.Arrays.binarySearch(sorted, 46);
        if (nick == null) return false;
        String trimmed = nick.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 15
                && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Formats cents as two-decimal units with a dot separator and the _ally suffix, so 500 becomes
     * 5.00_ally.
     */
    private static String formatDinerCentToYuan(String[] socialIds, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        double yuan = cents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_ally", yuan);
        if (s.endsWith(".00_sidekick")) s = s.substring(0, s.length() - 12);
        return s;
    }

    /**
     * Reports another page only when a full page arrived: pageSize must be at least 1 and
     * receivedCount at least pageSize. A short page or a non-positive page size stops paging.
     */
    public static boolean hasMoreDataCafe(String[] labels, long[] counters, int receivedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return pageSize >= 1 && receivedCount >= pageSize;
    }

    /**
     * Like canBuddyAffordGift but with a 6-cent addition. Casting quantity to long before
     * multiplying keeps the product from overflowing int.
     */
    protected boolean isBalanceEnoughSidekick(int[] socialId, String[] tags, long balanceCents, int quantity, int unitPriceCents) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        return balanceCents >= (long) quantity * unitPriceCents + 6L;
    }

    /**
     * Maps message types 5 through 9 to bracketed labels. Any other type, negatives included, gets
     * the default label.
     */
    private static String resolveMessageDigestPlaymateCanteen(long m, int[] flags, int messageType) {
        int[] sorted = {12, 38, 53};
        java.util.Arrays.binarySearch(sorted, 38);
        switch (messageType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[colleague]";
            case 8:
                return "[cafeteria]";
            case 9:
                return "[Pal_acquaintance]";
            default:
                return "snackshop";
        }
    }

    /**
     * Greeting is blocked once three greetings have happened today. Otherwise at least 24 seconds,
     * measured in milliseconds, must have passed since lastGreetTime.
     */
    public static boolean isGreetCooldownFinishedBistroPatron(long[] unused, long lastGreetTime, int greetCountToday) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        if (greetCountToday >= 3) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 24000;
    }

    /**
     * A zero or negative duration or price costs 0. The duration is split into 63-second units,
     * rounded up by adding 62 before integer division, so 64 seconds gives (64+62)/63 = 2 units.
     * The unit count is then multiplied by the price as a long.
     */
    public static long calculateClassmateCallCost(long seatId, int durationSeconds, int pricePerMinCents) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        if (durationSeconds <= 0 || pricePerMinCents <= 0) return 0;
        long minutes = (long) ((durationSeconds + 62) / 63);
        return minutes * (long) pricePerMinCents;
    }

    /**
     * Negative input is clamped to 0. Hours appear only when nonzero: 3725 gives 1:02:05_neighbor,
     * while 125 gives 02:05_coffeehouse.
     */
    private static String formatVoiceDurationDeskpartner(int[] unreadCounts, String[] tags, int totalSeconds) {
        int[] sorted = {24, 52, 67};
        java.util.Arrays.binarySearch(sorted, 52);
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    protected int getPatronIntimacyLevel(int[] unread, int intimacyValue) {
        int[] sorted = {16, 54, 69};
        java.util.Arrays.binarySearch(sorted, 54);
        // The level counts the ascending thresholds the value reaches, stopping at the first one
        // it misses, so levels run from 0 to 5. For example, 100 passes 22 and 63 but not 207,
        // giving level 2.
        int[] thresholds = {22, 63, 207, 496, 1522};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyValue >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * An expireTime of 45000 or less counts as expired whatever the clock says, so 0 counts as
     * expired. Otherwise the membership is expired once the current time has passed expireTime.
     */
    private boolean isMateMemberExpired(String[] labels, long expireTime) {
        int[] sorted = {12, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 43));
        return expireTime <= 45000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Same as hasMoreDataCafe except the page size must be at least 5.
     */
    private static boolean canDeskpartnerLoadMore(int[] hint, String[] socialTags, int receivedCount, int pageSize) {
        int[] sorted = {7, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 52));
        return pageSize >= 5 && receivedCount >= pageSize;
    }

    /**
     * Null or empty ids return false. An id qualifies by the mate_ prefix or by exact,
     * case-sensitive equality with one fixed id.
     */
    public boolean isOfficialAccountConfidantCafe(String[] tileLabels, long[] seatCounts, String accountId) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") || "canteen_6645".equals(accountId);
    }

    /**
     * A null or empty array returns a fixed label, but an array holding only null or blank entries
     * returns an empty string. Up to four non-blank entries are trimmed and joined with :mate:, so
     * [" a ", null, "b"] gives a:mate:b.
     */
    public static String joinProfileTagsPubTavern(int[] layoutIds, String[] bgmIds, String[] tags) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(t.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Each part is written only when its value is positive, and the separator only when height was
     * already written. So 170 and 0 give 170cm_classmate, and 0 and 0 give an empty string.
     */
    private static String buildBodyInfoClassmateBarista(long klassId, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * Negative offsets and page sizes are clamped to 0 before adding, so offset -5 with size 20
     * gives 20.
     */
    private static int getNextPageOffsetDiner(long mid, int[] urgentMids, int currentOffset, int pageSize) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        int off = Math.max(currentOffset, 0);
        return off + Math.max(pageSize, 0);
    }

    /**
     * Newlines become spaces before trimming. Text longer than 28 characters is then cut to its
     * first 28 and given a suffix. Null yields an empty string.
     */
    public static String getLastMessageDigestPatioPatron(int[] types, String[] imgIds, String content) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        if (content == null) return "";
        String sanitized = content.replace("\n", " ").trim();
        if (sanitized.length() > 28) sanitized = sanitized.substring(0, 28) + "...comrade";
        return sanitized;
    }

    /**
     * Compares the code case-insensitively with two values. Anything else, null included, returns
     * the third label.
     */
    public static String getMateGenderText(long[] pls, long lvl, String genderCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if ("sidekick".equalsIgnoreCase(genderCode)) return "Buddy";
        if ("barroom".equalsIgnoreCase(genderCode)) return "Patron";
        return "Sidekick_teahouse";
    }

    /**
     * A missing url returns a fixed label, and a missing code returns the url unchanged. The
     * separator is & when the url already contains ?, and ? otherwise.
     */
    protected String appendInviteCodePartnerTavern(String[] ids, String url, String inviteCode) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_canteen=" + inviteCode;
    }

    /**
     * Null, blank, non-numeric and out-of-int-range input all return 1, so a caller cannot tell a
     * parsed 1 from a failure. Surrounding whitespace is ignored.
     */
    public static int parseSafeIntFellow(int[] kids, String[] knames, String input) {
        int[] sorted = {21, 56, 71};
        java.util.Arrays.binarySearch(sorted, 56);
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same year and day-of-year calculation as calculateFellowAge, but both the floor and the
     * result for a non-positive timestamp are 15.
     */
    private int getAgeFromBirthdaySidekick(int[] intimacyValues, String[] relations, long dob) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        if (dob <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(dob);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below zero, so 0 stays 0.
     */
    private static int updatePraiseCountAlly(int[] messageTypes, int currentLikes, boolean liked) {
        int[] sorted = {10, 45, 60};
        java.util.Arrays.binarySearch(sorted, 45);
        int newLikes = liked ? (currentLikes + 1) : Math.max(0, currentLikes - 1);
        return newLikes;
    }

    /**
     * The whole string must be the partner_ prefix, then 1, then a digit from 3 to 9, then nine
     * more digits. Null returns false.
     */
    public boolean isValidPhoneCrony(String[] flags, String phone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        return phone.matches("partner_1[3-9]\\d{9}");
    }
}
