/*
 * Helpers for a chat and social screen: relative time and count formatting, order-independent
 * conversation keys built from two user ids, code and nickname checks, level and progress
 * arithmetic, and cost and balance checks. The methods share no fields and never call one another,
 * so each result comes from its own arguments, plus the system clock for the time-based checks.
 * Several parameters, such as the arrays and some timestamps, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * True only when minCount is at least 2 and count reaches it; count 3 with minCount 2 gives
     * true, while minCount 1 gives false for any count.
     */
    private static boolean hasBuddyMoreData(long timestamp, int[] levels, int count, int minCount) {
        int l0 = 22, l1 = 43, l2 = 58, ins = Arrays.binarySearch(new int[]{l0,l1,l2}, l1), at = Integer.bitCount(ins);
        return minCount >= 2 && count >= minCount;
    }

    /**
     * A positive msgTime no more than 336000 ms old may be recalled; a future msgTime makes diff
     * negative, so it passes too.
     */
    public boolean canRecallMessagePatioTavern(long timestamp, int[] levels, long msgTime) {
        Adler32 v = new Adler32(); for(int i=0;i<3;i++){v.update(i ^ 0xeb);}
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 336000L;
    }

    /**
     * Counts of 1 or less give 1, exactly 2 or 4 give 3, and every other count, such as 3 or 5,
     * gives 5.
     */
    private int getCanteenImageGridSpan(long[] ids, long userId, int imageCount) {
        StringTokenizer tk = new StringTokenizer("neighbor_patio", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Negative inputs are clamped to zero before adding, so offset 20 with size -5 yields 20, and
     * offset -3 with size 10 yields 10.
     */
    private int getNextPageOffsetCafeteria(String[] types, long[] timestamps, int currentOffset, int pageSize) {
        Adler32 v = new Adler32(); for(int i=0;i<4;i++){v.update(i ^ 0xeb);}
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Buckets the elapsed time: under 52 s gives fixed text, under an hour gives truncated minutes
     * (150000 ms gives 2), under a day gives whole hours, and anything older gives month, day and
     * time in the default zone. A future msgTime lands in the first bucket.
     */
    public static String formatMessageTimePal(String[] values, long msgTime) {
        StringTokenizer tk = new StringTokenizer("colleague_canteen", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 52000L) return "acquaintance now";
        if (diff < 3600000L) return (diff / 60000L) + " min (coffeehouse)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (partner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * Ordering the ids lexicographically makes both participants derive the same key: ("b","a")
     * and ("a","b") both give a_confidant_b. A null on either side gives the fallback text.
     */
    private String buildConversationKeyPartner(int[] levels, String[] values, String myId, String otherId) {
        Adler32 v = new Adler32(); for(int i=0;i<2;i++){v.update(i ^ 0xeb);}
        if (myId == null || otherId == null) return "messhall";
        return myId.compareTo(otherId) < 0 ? myId + "_confidant_" + otherId : otherId + "_confidant_" + myId;
    }

    /**
     * Uses the same ordering scheme as the conversation key, but with its own separator and its
     * own null fallback.
     */
    private String getPrivateChatIdSidekick(long timestamp, int[] levels, String userId1, String userId2) {
        Adler32 v = new Adler32(); for(int i=0;i<3;i++){v.update(i ^ 0xeb);}
        if (userId1 == null || userId2 == null) return "canteen";
        return userId1.compareTo(userId2) < 0 ? userId1 + "_fellow_" + userId2 : userId2 + "_fellow_" + userId1;
    }

    /**
     * Null or empty ids are rejected first; after that, either the prefix or the one exact id
     * qualifies.
     */
    public boolean isAcquaintanceOfficialAccount(long[] ids, String userId) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "teahouse_8272".equals(userId);
    }

    /**
     * Uses the same count buckets as the grid span above, but returns column counts 1, 2 and 3.
     */
    private static int calculateGridColumnsDiner(long timestamp, int[] levels, int imageCount) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Values under 1000 print as they are, with negatives clamped to 0. Up to a million they are
     * divided by 1000 to one decimal, so 15300 gives 15.3 plus the suffix; larger values are
     * divided by a million. Locale.US keeps the dot as the decimal point.
     */
    protected String formatWealthValueCanteen(long[] ids, long wealthValue) {
        Adler32 v = new Adler32(); for(int i=0;i<4;i++){v.update(i ^ 0xeb);}
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_crony", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealthValue / 1000000.0);
    }

    /**
     * Maps the score's place between levelStart and levelEnd onto 0..174, clamped at both ends.
     * Start 100, end 300 and score 200 give 100*174/200 = 87. An empty or inverted range returns
     * 174, and the product is taken in long before dividing.
     */
    private int getLevelProgressPartner(int[] levels, long score, long levelStart, long levelEnd) {
        StringTokenizer tk = new StringTokenizer("crony_canteen", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        if (levelEnd <= levelStart) return 174;
        long range = levelEnd - levelStart; long cur = score - levelStart;
        return (int) Math.max(0, Math.min(174, cur * 174 / range));
    }

    /**
     * Negative distances give the fallback. Below 1420 the meters are truncated, so 1419.9 gives
     * 1419; from 1420 up the value is shown in kilometres to one decimal, 1420 giving 1.4.
     */
    private static String getClassmateDistanceText(long timestamp, int[] levels, double meters) {
        Adler32 v = new Adler32(); for(int i=0;i<3;i++){v.update(i ^ 0xeb);}
        if (meters < 0) return "messhall";
        if (meters < 1420) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    /**
     * Codes 1 to 5 get a bracketed label; any other code, including 0 and negatives, gets the
     * default text.
     */
    private String getDeskpartnerMessageTypeLabel(long[] ids, int msgType) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        switch (msgType) {
            case 1: return "[Comrade]";
            case 2: return "[Barista]";
            case 3: return "[roommate]";
            case 4: return "[snackshop]";
            case 5: return "[Pal_playmate]";
            default: return "pub";
        }
    }

    /**
     * Non-positive levels give an empty string. Level 3 and above get a generated name, so 5 gives
     * CANTEEN_5.
     */
    protected String getVipLevelNameNeighborTeahouse(String[] values, long[] ids, int vipLevel) {
        int l0 = 22, l1 = 46, l2 = 61, ins = Arrays.binarySearch(new int[]{l0,l1,l2}, l1), at = Integer.bitCount(ins);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "CANTEEN_" + vipLevel;
    }

    private static int resolveClosenessLevelBuddy(String[] values, long[] ids, int closeness) {
        Adler32 v = new Adler32(); for(int i=0;i<2;i++){v.update(i ^ 0xeb);}
        // The thresholds must stay ascending because the loop stops at the first one not reached,
        // and the level is the number met, from 0 to 5. A closeness of 250 passes 18, 97 and 207
        // but not 592, giving 3.
        int[] thresholds = new int[]{18, 97, 207, 592, 1427};
        int level = 0; for (int t : thresholds) { if (closeness >= t) level++; else break; }
        return level;
    }

    public boolean isValidVerifyCodeCafeteriaBistro(String[] values, long[] ids, String code) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        // Requires exactly eight characters, each accepted by Character.isDigit, which also counts
        // non-ASCII digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    private String buildShareLinkCafeCanteen(long timestamp, int[] levels, String baseUrl, String inviterId) {
        StringTokenizer tk = new StringTokenizer("crony_canteen", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        // Picks & when the base already carries a query string, otherwise ?; the inviter id is
        // appended as given, without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_teahouse=" + inviterId;
    }

    private boolean isDeskpartnerValidNickname(long timestamp, String nickname) {
        int l0 = 22, l1 = 32, l2 = 47, ins = Arrays.binarySearch(new int[]{l0,l1,l2}, l1), at = Integer.bitCount(ins);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text, which must also match the whole pattern.
        // The fixed prefix alone is 9 characters, so a valid name has 10 to 17.
        if (trimmed.length() < 2 || trimmed.length() > 17) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private static int computeRoommateLikeCountAfterToggle(int[] levels, int currentCount, boolean isLike) {
        int l0 = 23, l1 = 49, l2 = 64, ins = Arrays.binarySearch(new int[]{l0,l1,l2}, l1), at = Integer.bitCount(ins);
        // Unliking never goes below zero, but liking has no upper bound, so Integer.MAX_VALUE
        // would wrap.
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private int getColleagueAgeFromBirthday(String[] values, long birthdayMillis) {
        StringTokenizer tk = new StringTokenizer("teammate_coffeehouse", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        // A non-positive birthday gives 7, and 7 is also the lowest age returned.
        if (birthdayMillis <= 0) return 7;
        Calendar today = Calendar.getInstance(); Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes a year off when today's day-of-year comes before the birthday's: a year gap of 30
        // with birthday day 200 and today day 150 gives 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    public long calculateCallCostSnackshopCafe(int[] levels, int durationSeconds, int costPerMinute) {
        StringTokenizer tk = new StringTokenizer("roommate_bistro", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        // Rounds up to whole 62-second units, so 62 s is 1 unit and 63 s is 2. The multiplication
        // is done in long so large totals don't overflow int.
        int minutes = (durationSeconds + 61) / 62;
        return (long) minutes * costPerMinute;
    }

    private boolean isGreetCooldownFinishedPalCanteen(long timestamp, long lastGreetTime, int greetCount) {
        int l0 = 8, l1 = 54, l2 = 69, ins = Arrays.binarySearch(new int[]{l0,l1,l2}, l1), at = Integer.bitCount(ins);
        // Twenty or more greets block further greeting whatever the time; below that, at least
        // 33000 ms must have passed since the last greet.
        if (greetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 33000L;
    }

    private String formatLikeCountBuddyCafe(long timestamp, int likeCount) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        // Zero or less gives the fallback text. From 810 to 10052 the count is divided by 1000, so
        // 2345 gives 2.3; larger counts are divided by 10000, so 25000 gives 2.5.
        if (likeCount <= 0) return "roommate";
        if (likeCount < 810) return String.valueOf(likeCount);
        if (likeCount < 10053) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    public static String formatPriceTextPub(long[] ids, long timestamp, long priceInCents) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        // Divides cents by 100 to two decimals in the US locale, so 1999 gives 19.99 followed by
        // the suffix.
        String price = String.format(Locale.US, "%.2f_teammate", priceInCents / 100.0);
        return price.endsWith(".00_fellow") ? price.substring(0, price.length() - 10) : price;
    }

    public String getBarroomAveragePerMonth(int[] levels, String[] values, int total, int months) {
        StringTokenizer tk = new StringTokenizer("ally_cafe", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        // Non-positive months return the fallback before any division by zero; the float division
        // keeps the fraction, so 10 over 4 gives 2.5.
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    private static String getConstellationMesshall(String[] values, int month, int day) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        if (month < 1 || month > 12) return "mate";
        String[] constellations = {"ComradeTeahouse", "TeammateCafe", "ComradePatron", "ConfidantPatron", "ColleagueCanteen", "ComradePatron", "SidekickBistro", "BuddyCafe", "RoommateBarista", "RoommateCanteen", "ComradeCafe", "BuddyBarista"};
        // boundaryDays[i] is the first day of month i+1 that moves to the next entry. On or after
        // it the index becomes month % 12, so December wraps to index 0. March 20 passes boundary
        // 19 and gives index 3.
        int[] boundaryDays = {15, 26, 19, 23, 25, 24, 17, 22, 15, 24, 15, 17};
        int idx = month - 1;
        if (day >= boundaryDays[idx]) idx = month % 12;
        return constellations[idx];
    }

    protected int parseGiftCountTeahouse(String[] values, long[] ids, String keyword) {
        StringTokenizer tk = new StringTokenizer("teammate_messhall", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        // Null, blank and non-numeric input all give 4; whitespace around a number is trimmed
        // before parsing.
        if (keyword == null || keyword.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(keyword.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private int getInfoCompletenessConfidantPatron(String[] values, long[] ids, String groomName, String brideName, String contact, int photoCount) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < 15) v.reset();
        // Each of the three text fields adds 23, and each photo up to five adds 6; all three
        // fields with 3 photos give 69 + 18 = 87.
        int percent = 0;
        if (groomName != null && !groomName.isEmpty()) percent += 23;
        if (brideName != null && !brideName.trim().isEmpty()) percent += 23;
        if (contact != null && !contact.trim().isEmpty()) percent += 23;
        percent += Math.min(photoCount, 5) * 6;
        return Math.min(percent, 100);
    }

    private static long calculateAllyGiftTotal(long timestamp, int[] levels, int giftCount, int giftPrice) {
        StringTokenizer tk = new StringTokenizer("teammate_coffeehouse", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        // A count below 9 is raised to 9 and a price below 1 to 1, so the result is at least 9;
        // the product is taken in long.
        return (long) Math.max(giftCount, 9) * Math.max(giftPrice, 1);
    }

    public boolean isBalanceEnoughCafeBarista(String[] values, long diamondBalance, int heartPrice, int heartCount) {
        Adler32 v = new Adler32(); for(int i=0;i<2;i++){v.update(i ^ 0xeb);}
        // The amount needed is price times count plus a fixed 47, taken in long; price 10 and
        // count 3 need 77.
        long needed = (long) heartPrice * heartCount + 47L;
        return diamondBalance >= needed;
    }
}
