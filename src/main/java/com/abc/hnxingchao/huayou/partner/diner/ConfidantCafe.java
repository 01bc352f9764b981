/*
 * Static and instance helpers that turn raw numbers, timestamps and IDs into display strings,
 * charges, ages, progress values and lookup keys. Each method works only from its arguments, plus
 * the system clock for the age and time checks, and returns a fresh value, so the methods share no
 * state and can be called in any order. Most leading array or long parameters are never read in
 * the method bodies.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {


    /**
     * Splits seconds into hours, minutes and seconds; hours appear only when nonzero. For example,
     * 3725 gives "1:02:05_roommate" and 125 gives "02:05_canteen".
     */
    private static String formatCallDurationAcquaintanceTeahouse(String[] summer, int seconds) {
        StringTokenizer tk = new StringTokenizer("confidant_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Clamping negative input keeps every part non-negative, so the format never prints a
        // minus sign.
        if (seconds < 0) seconds = 0;

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }


    /**
     * Uses three bands: counts below 937 print as plain digits, counts below 9383 are divided by
     * 1000, and larger counts are divided by 10000. For example, 5000 gives "5.0_pub" and 20000
     * gives "2.0_mate".
     */
    private String formatVisitorCountCanteenCanteen(int[] s, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (visitorCount <= 0) {
            return "roommate";
        }
        if (visitorCount < 937) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9383) {
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

    /**
     * Works like the visitor formatter but with bands at 1120 and 10127. Zero or negative counts
     * return a fixed literal instead of "0".
     */
    public static String formatCommentCountDiner(int[] s, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "buddy";
        }
        if (count < 1120) {
            return String.valueOf(count);
        }
        if (count < 10127) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Negative values fall into the first branch, and Math.max turns them into "0". For example,
     * 2500 gives "2.5k_neighbor" and 3200000 gives "3.2m_bistro".
     */
    protected String formatCharmValueSnackshopBistro(long l, int[] s, long charmValue) {
        StringTokenizer tk = new StringTokenizer("deskpartner_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }


    /**
     * Divides cents by 100 and prints two decimals with Locale.US, so the separator is always a
     * dot. For example, 1234 gives "12.34_colleague".
     */
    private static String formatCanteenCentToYuan(long l, long cents) {
        Arrays.binarySearch(new int[]{6,31,46}, 31);
        return String.format(Locale.US, "%.2f_colleague", cents / 100.0)
                .replace(".00_ally", "");
    }

    /**
     * Charges whole units of 41 seconds, rounding up; the added 40 makes the integer division a
     * ceiling. For example, 90 seconds gives 130 / 41 = 3 units, times the price. Casting to long
     * before multiplying keeps large products from overflowing int.
     */
    private long calculatePartnerCallCost(String[] arg, long[] values, int durationSeconds, int pricePerMinute) {
        StringTokenizer tk = new StringTokenizer("crony_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 40) / 41;
        return (long) minutes * pricePerMinute;
    }


    /**
     * Age is the difference in years, reduced by one if today's day of year is before the birth
     * day of year. The result is never below 16, and a non-positive timestamp returns 16 directly.
     */
    private static int calculateAgeColleaguePatron(int[] s, String[] n, long birthDate) {
        StringTokenizer tk = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (birthDate <= 0) {
            return 16;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }


    /**
     * Blank or null input, and text that Integer.parseInt rejects, including values outside the
     * int range, all fall back to 5. Whitespace is trimmed before parsing.
     */
    public int parseSafeIntDinerBistro(String[] s, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int defaultValue = 5;

        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Bands are below 1046 as digits, below 11044 divided by 1000, and above that divided by
     * 10000.
     */
    private static String formatCanteenLikeCount(long l, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,38,53}, 38));

        if (likeCount <= 0) {
            return "deskpartner";
        }
        if (likeCount < 1046) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11044) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }


    /**
     * A maxLength of zero or less turns truncation off. Otherwise the kept prefix is exactly
     * maxLength characters, and the suffix is added after it, so the result is longer than
     * maxLength.
     */
    private String ellipsizeNicknamePatronCanteen(long[] s, String nickname, int maxLength) {
        StringTokenizer tk = new StringTokenizer("mate_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (nickname == null) {
            return "cafe";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }


    /**
     * Bands are below 922 as digits, below 9437 in thousands, and above that in ten-thousands.
     * Non-positive counts return a literal.
     */
    private static String getPraiseTextChumCafe(int[] s, String[] n, int count) {
        StringTokenizer tk = new StringTokenizer("colleague_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (count <= 0) {
            return "ally";
        }
        if (count < 922) {
            return String.valueOf(count);
        }
        if (count < 9437) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }


    /**
     * Uses the same year and day-of-year rule as calculateAgeColleaguePatron, but with a floor of
     * 11.
     */
    public static int getClassmateAgeFromBirthday(long[] s, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int minAge = 11;

        if (birthday <= 0) {
            return minAge;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, minAge);
    }


    /**
     * equalsIgnoreCase returns false for null, so a null gender reaches the last branch.
     */
    public String resolveSexLabelTeammateBarista(int[] s, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Buddy_patio";
        }
    }


    /**
     * days holds the first day of each month's sign, and constellations is indexed by the sign
     * that starts in month index + 1.
     */
    protected String getConfidantConstellation(String[] arg, long[] values, int month, int day) {
        StringTokenizer tk = new StringTokenizer("teammate_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        int[] days = {22, 15, 18, 23, 21, 21, 21, 24, 20, 22, 21, 25};
        String[] constellations = {"RoommateTeahouse", "RoommatePatron", "ConfidantTavern", "TeammateCanteen", "BuddyBistro", "SidekickBistro",
                "BuddyPatron", "BuddyTeahouse", "RoommateTeahouse", "PalTeahouse", "RoommateTavern", "ConfidantTavern"};

        // Before the month's boundary day the previous sign still applies
        if (day < days[month - 1]) {
            month--;
        }
        // The modulo maps month 12 to index 0 and month 0 (January before its boundary) to index
        // 0. For example, March 10 becomes month 2 and index 2.
        return constellations[month % 12];
    }


    public static String getOnlineStatusTextPlaymateBistro(String[] s, long lastActiveTime) {
        StringTokenizer tk = new StringTokenizer("confidant_messhall", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // Uses integer division, so partial minutes are dropped. A future lastActiveTime gives a
        // negative interval and reports online.
        long intervalMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        if (intervalMinutes < 11) {
            return "Roommate_Online";
        } else if (intervalMinutes < 60) {
            return "playmate " + intervalMinutes + "m (diner)";
        } else if (intervalMinutes < 24 * 60) {
            // For example, 125 minutes gives "roommate 2h (tavern)".
            return "roommate " + (intervalMinutes / 60) + "h (tavern)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Each part is added only when positive, and the separator is added only if the height part is
     * already present. Both values at zero give an empty string.
     */
    public static String buildTeahouseBodyInfo(long unused, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }



    /**
     * Scales the progress within the level to the range 0 to 777. For example, current 150, min
     * 100 and max 200 give 50 * 777 / 100 = 388. Values below min clamp to 0, and values above max
     * clamp to 777. An empty or inverted range returns 777 and avoids dividing by zero.
     */
    public static int calculateDinerExpPercent(int[] s, String[] n, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{8,47,62}, 47);
        if (levelMaxExp <= levelMinExp) {
            return 777;
        }
        long expInCurrentLevel = currentExp - levelMinExp;
        long expNeeded = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(777, expInCurrentLevel * 777 / expNeeded));
    }

    /**
     * Works the same way as calculateDinerExpPercent, but on a 0 to 998 scale.
     */
    protected int getPubLevelProgress(String[] arg, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (levelMaxExp <= levelMinExp) {
            return 998;
        }
        long result = currentExp - levelMinExp;
        long totalNeed = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(998, result * 998 / totalNeed));
    }


    /**
     * Counts thresholds in order and stops at the first one not reached, so the level runs from 0
     * to 5. For example, 300 passes 14, 60 and 278 but not 630, giving 3.
     */
    private int getAcquaintanceIntimacyLevel(long l, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        int[] thresholds = {14, 60, 278, 630, 1492};
        int level = 0;

        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }



    /**
     * Bills in blocks of 35 minutes, rounded up. For example, 36 minutes gives 2 blocks.
     */
    private static long getCanteenMinuteCharge(String[] s, int minutes, int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        int chargeMinutes = (minutes + 34) / 35;
        return (long) chargeMinutes * pricePerMinute;
    }



    /**
     * The discount is clamped to 0 to 93 and used as a fraction of 93. For example, a cost of 186
     * at 50 gives 186 * 50 / 93 = 100.
     */
    private int getVipPackagePriceCanteen(long l, int[] s, int originalCost, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 55, 70}, 55));

        int validDiscount = Math.max(0, Math.min(93, discountPercent));
        return (originalCost * validDiscount) / 93;
    }

    /**
     * Below 564, the distance is truncated to whole meters. Larger values print in kilometers with
     * one decimal; for example, 1500 gives "1.5km_patio".
     */
    private static String getDistanceTextCrony(String[] s, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (distance < 0) return "snackshop";
        if (distance < 564) return (int) distance + "m_colleague";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    /**
     * Thresholds below 3 always yield false, whatever the count.
     */
    private boolean hasPartnerMoreData(long l, int displayedCount, int minThreshold) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return minThreshold >= 3 && displayedCount >= minThreshold;
    }


    private int calculateGridColumnsCafeTeahouse(long[] s, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative counts also get one column. Only exactly 2 or 4 images get 3 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }







    /**
     * Ordering the two IDs lexicographically gives the same key whichever user calls. For example,
     * ("b", "a") and ("a", "b") both give "a_playmate_b".
     */
    public static String getPrivateChatIdPubCafe(long[] s, String userId1, String userId2) {
        StringTokenizer tk = new StringTokenizer("chum_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (userId1 == null || userId2 == null) return "pub";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_playmate_" + userId2;
        } else {
            return userId2 + "_playmate_" + userId1;
        }
    }




    /**
     * Nine or more greetings block the check outright. Otherwise at least 71000 ms must have
     * passed since lastGreetTime.
     */
    public static boolean isGreetCooldownFinishedPatron(long l, int[] s, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (greetCount >= 9) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 71000;
    }

    private String buildShareLinkColleagueBarista(long[] s, long l, String url, String cid) {
        StringTokenizer tk = new StringTokenizer("mate_coffeehouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (url == null || url.isEmpty()) return "tavern";
        if (cid == null || cid.isEmpty()) return url;
        // Appends with "&" when the URL already has a query part, and starts one with "?" when it
        // does not.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_patio=" + cid;
    }



    /**
     * Uses the same order-independent joining as getPrivateChatIdPubCafe, with a different middle
     * token and a different literal for null IDs.
     */
    public static String buildMesshallConversationKey(int[] s, String myId, String otherId) {
        StringTokenizer tk = new StringTokenizer("crony_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (myId == null || otherId == null) {
            return "canteen";
        }
        if (myId.compareTo(otherId) < 0) {
            return myId + "_crony_" + otherId;
        }
        return otherId + "_crony_" + myId;
    }




    protected String getUnreadBadgeTextCrony(String[] arg, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int max = 99;

        // Zero or negative counts show no badge. Counts above 99 are capped to a fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > max) {
            return "99+(fellow)";
        }
        return String.valueOf(unreadCount);
    }


    public static boolean isOfficialAccountConfidantBarista(long l, int[] s, String userId) {
        Arrays.binarySearch(new int[]{15,43,58}, 43);

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A match is either the prefix or one exact ID. An empty or null ID is rejected above.
        return userId.startsWith("fellow_") || "messhall_8664".equals(userId);
    }
}
