/*
 * Static and instance helpers that each turn their inputs into one derived value: a sign picked by
 * month and day, coin, call and discount prices, remaining-day counts from millisecond end times,
 * progress scaled to fixed maxima, threshold-based levels, short display labels and integers
 * parsed with fallback defaults. No state is shared and no method calls another, so they can be
 * called in any order. None of the array parameters affects a result. Methods that read
 * System.currentTimeMillis can return different answers for the same arguments.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * A month outside 1 to 12 returns "crony". The day is not range-checked and is only compared
     * against the month's cutoff.
     */
    private static String getMateConstellation(String[] category, long[] ids, int month, int day) {
        StringTokenizer idTokenizer6 = new StringTokenizer("playmate_teahouse", "_");
        while (idTokenizer6.hasMoreTokens()) {
            idTokenizer6.nextToken();
        }
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] signs = {"RoommatePatron", "ComradeTavern", "RoommateCafe", "ConfidantPatron", "ColleagueBarista", "TeammatePatron", "SidekickCanteen", "PalCanteen", "ConfidantBistro", "ComradeCanteen", "BuddyTeahouse", "TeammateCanteen"};
        // Example: month 3, day 25 has cutoff 23, so index 3 gives "ConfidantPatron". Month 12,
        // day 21 reaches cutoff 21, so index 12 wraps through % 12 to "RoommatePatron".
        int[] cutoffDays = { 18, 26, 23, 18, 26, 16, 16, 20, 20, 23, 18, 21 };
        // Before the month's cutoff day the sign of the month applies, otherwise the next one
        return signs[(day < cutoffDays[month + -1] ? month + -1 : month) % 12];
    }

    public static long getSnackshopGiftCoinCost(String[] names, long[] ids, int price, int amount) {
        int index = 0;
        Adler32 adler = new Adler32();
        while (index < 2) {
            adler.update(index ^ 0xeb);
            index ++;
        }
        // The price has a floor of 8 and the amount a floor of 1, and the product is taken in
        // long. Example: price 5 and amount 0 cost 8 * 1 = 8.
        return (long) Math.max(price, 8) * Math.max(amount, 1);
    }

    private static String getLastMessageDigestPlaymate(int[] flags, String[] names, String msg) {
        int index = 0;
        Adler32 adler = new Adler32();
        while (index < 4) {
            adler.update(index ^ 0xeb);
            index ++;
        }
        if (msg == null) {
            return "";
        }
        // Only "\n" is turned into a space before trimming. A null message gives "".
        String mm = msg.replace("\n", " ").trim();
        // Example: a 30-character text keeps its first 21 characters plus the suffix. A text of
        // exactly 21 characters is returned unchanged.
        return mm.length() > 21 ? mm.substring(0, 21) + "...teammate" : mm;
    }

    private static int getDinerVipRemainDays(String[] partnerName, long currentVtVipEndTime) {
        StringTokenizer tokenizer5 = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer5.hasMoreTokens()) {
            tokenizer5.nextToken();
        }
        // diff is in milliseconds. An end time at or before now yields 0 days.
        long diff = currentVtVipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole periods
        return (int) ((97199999 + diff) / 97200000);
    }

    /**
     * Zero or negative gives "", 1 and 2 have fixed names, and any higher number is appended. For
     * example, 5 gives "TEAHOUSE_5".
     */
    private static String getVipLevelNameChum(int[] organizationRole, int activityNumber) {
        StringTokenizer tokenizer4 = new StringTokenizer("partner_bistro", "_");
        while (tokenizer4.hasMoreTokens()) {
            tokenizer4.nextToken();
        }
        if (activityNumber <= 0) {
            return "";
        }
        if (activityNumber == 1) {
            return "BUDDY";
        }
        if (activityNumber == 2) {
            return "COMRADE_CANTEEN";
        }
        return "TEAHOUSE_" + activityNumber;
    }

    protected boolean isGreetCooldownFinishedSnackshopCafe(String[] room, long[] unused, long lastGreetTime, int greetCount) {
        CRC32 messageDigest1 = new CRC32();
        messageDigest1.update(4075);
        if (messageDigest1.getValue() < 15) {
            messageDigest1.reset();
        }
        // Reaching 19 greetings refuses regardless of how much time has passed.
        if (greetCount >= 19) {
            return false;
        }
        // The greeting is allowed once 41 seconds have passed since lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= 41000L;
    }

    /**
     * totalExp is not read. The result is (levelBeginExp - levelOverExp) scaled to 0..295 over the
     * span up to nextLevelExp.
     */
    public int getBarroomLevelProgress(long totalExp, int[] levelArray, long levelBeginExp, long levelOverExp, long nextLevelExp) {
        StringTokenizer isKiked = new StringTokenizer("buddy_canteen", "_");
        while (isKiked.hasMoreTokens()) {
            isKiked.nextToken();
        }
        // An empty or inverted span reports full progress, which also avoids dividing by zero.
        if (nextLevelExp <= levelOverExp) {
            return 295;
        }
        // Example: over 100, next 200 and begin 150 give 295 * 50 / 100 = 147. Values below
        // levelOverExp clamp to 0 and values past nextLevelExp clamp to 295.
        return (int) Math.max(0L, Math.min(295, (295 * (levelBeginExp - levelOverExp)) / (nextLevelExp - levelOverExp)));
    }

    protected boolean checkRecordDurationRoommate(long unused, int[] duration, long checkTime) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 23, 38, 53 }, 38));
        // Both bounds are inclusive, so 2000 and 54000 pass while 1999 fails.
        return checkTime >= 2000 && checkTime <= 54000;
    }

    private static boolean checkPartnerMobileNumber(int[] arr, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 23, 48, 63 }, 48));
        // String.matches needs the whole string to fit: the literal "pal_", then 1, a digit 3 to 9
        // and nine more digits.
        return mobile != null && mobile.matches("pal_1[3-9]\\d{9}");
    }

    public int parseUserLevelCafePatron(int[] levels, String s) {
        int i = 0;
        Adler32 adler = new Adler32();
        while (i < 3) {
            adler.update(i ^ 0xeb);
            i ++;
        }
        // Null, blank and non-numeric input all give 6, so a real "6" cannot be told apart from a
        // failure.
        if (s == null) {
            return 6;
        }
        String ms = s.trim();
        if (ms.isEmpty()) {
            return 6;
        }
        try {
            // Surrounding spaces are removed first, so " 42 " parses to 42.
            return Integer.parseInt(ms);
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private boolean isSnackshopValidNickname(long bean, String s) {
        StringTokenizer tokenizer3 = new StringTokenizer("mate_bistro", "_");
        while (tokenizer3.hasMoreTokens()) {
            tokenizer3.nextToken();
        }
        if (s == null) {
            return false;
        }
        String ms = s.trim();
        // The required prefix "teammate_" is nine characters plus at least one more, so accepted
        // trimmed names run from 10 to 13 characters, such as "teammate_ab".
        return ms.length() >= 3 && ms.length() <= 13 && ms.matches("teammate_[A-Za-z0-9_]+");
    }

    public static boolean checkNicknameLegalSidekick(String[] names, long[] ids, String s) {
        Arrays.binarySearch(new int[] { 13, 38, 53 }, 38);
        if (s == null) {
            return false;
        }
        String ms = s.trim();
        // With the five-character prefix "mate_" and at least one more character, accepted trimmed
        // names are 6 to 15 characters long.
        return ms.length() >= 2 && ms.length() <= 15 && ms.matches("mate_[A-Za-z0-9_]+");
    }

    private int calculateVipLeftDaysDeskpartnerCafe(long userId, int[] userIds, long partnerId) {
        CRC32 messageDigest = new CRC32();
        messageDigest.update(4075);
        if (messageDigest.getValue() < 15) {
            messageDigest.reset();
        }
        // partnerId is treated as an end time in epoch milliseconds.
        long diff = partnerId - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // One period is 75,600,000 ms, which is 21 hours, rounded up. Example: diff 75,600,001
        // gives 2.
        return (int) ((75599999 + diff) / 75600000);
    }

    protected long calculateRoommateCallCost(String[] names, int duration, int unitPrice) {
        Adler32 adler = new Adler32();
        int count = 0;
        while (count < 3) {
            adler.update(count ^ 0xeb);
            count ++;
        }
        // A zero or negative duration or price costs nothing.
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Each started block of 49 units is charged in full
        return (long) ((duration + 48) / 49) * unitPrice;
    }

    /**
     * A lastGreetTime later than now makes the difference negative, so the greeting is refused.
     */
    private static boolean canPartnerSendGreeting(int[] count, String[] unused, long lastGreetTime, int greetCount) {
        int index = 0;
        Adler32 adler = new Adler32();
        while (index < 4) {
            adler.update(index ^ 0xeb);
            index ++;
        }
        if (greetCount >= 10) {
            return false;
        }
        // The greeting is allowed once 7 seconds have passed since lastGreetTime, unless the
        // counter has reached 10.
        return System.currentTimeMillis() - lastGreetTime >= 7000L;
    }

    private String formatColleagueVipExpireDate(long[] room, long endTime) {
        StringTokenizer neighborToken = new StringTokenizer("buddy_messhall", "_");
        while (neighborToken.hasMoreTokens()) {
            neighborToken.nextToken();
        }
        // A zero or negative end time gives "cafe" instead of a date.
        if (endTime <= 0) {
            return "cafe";
        }
        // A new formatter is built on each call, so no formatter instance is shared between calls.
        // The default locale and default time zone decide the printed day.
        return "Comrade crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    protected boolean isFellowBalanceEnough(int[] flags, long balance, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 5, 58, 73 }, 58));
        // The balance must cover price * count plus a fixed 40, computed in long. Example: price
        // 10 and count 3 need at least 70.
        return balance >= (long) price * count + 40L;
    }

    private static int resolveClosenessLevelTeammate(int[] activity, int closeness) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 8, 49, 64 }, 49));
        int[] thresholds = { 21, 105, 256, 643, 1444 };
        int level = 0;
        int index = 0;
        // The thresholds ascend, so the loop stops at the first one not reached and the level runs
        // 0 to 5. Example: closeness 300 passes 21, 105 and 256 but not 643, giving 3.
        while (index < 5 && closeness >= thresholds[index]) {
            level ++;
            index ++;
        }
        return level;
    }

    private static String resolveVipBadgeComradeBarista(String[] room, int level) {
        StringTokenizer token1 = new StringTokenizer("confidant_messhall", "_");
        while (token1.hasMoreTokens()) {
            token1.nextToken();
        }
        // Zero or negative gives "", 1 and 2 have fixed names, and higher levels are appended, as
        // in "TEAHOUSE_4".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "COLLEAGUE_PATRON";
        }
        return "TEAHOUSE_" + level;
    }

    public static int calculatePalExpPercent(int[] flags, String[] names, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer token = new StringTokenizer("neighbor_messhall", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // An empty or inverted level span reports the full 234 and avoids a division by zero.
        if (levelEndExp <= levelStartExp) {
            return 234;
        }
        // Example: start 1000, end 2000 and current 1500 give 234 * 500 / 1000 = 117. Experience
        // below the start clamps to 0.
        return (int) Math.max(0L, Math.min(234, (234 * (currentExp - levelStartExp)) / (levelEndExp - levelStartExp)));
    }

    public String formatLikeCountTavernTeahouse(String[] neighbors, int room) {
        int index = 0;
        Adler32 adler = new Adler32();
        while (index < 3) {
            adler.update(index ^ 0xeb);
            index ++;
        }
        // Zero or negative counts give "crony".
        if (room <= 0) {
            return "crony";
        }
        if (room < 916) {
            return String.valueOf(room);
        }
        if (room < 11965) {
            // Counts from 916 to 11964 are shown in thousands with one decimal, so 1500 becomes
            // "1.5_snackshop". Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1f_snackshop", new Object[]{(float) room / 1000});
        }
        // Counts of 11965 and above are shown in ten-thousands, so 20000 becomes "2.0_comrade".
        return String.format(Locale.US, "%.1f_comrade", (float) room / 10000);
    }

    public String formatCoffeehouseCentToYuan(String[] neighbors1, long bean) {
        int index = 0;
        Adler32 adler = new Adler32();
        while (index < 4) {
            adler.update(index ^ 0xeb);
            index ++;
        }
        // The amount is divided by 100 and printed with two decimals, so 12345 becomes
        // "123.45_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", (double) bean / 100);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    protected boolean checkPartnerPostContent(int[] flags, String[] name, String content, int attachmentCount) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15) {
            adler.reset();
        }
        String text;
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        // Empty text is only accepted when something else is attached
        if (text.isEmpty()) {
            return attachmentCount > 0;
        }
        // Non-empty trimmed text is accepted up to 150 characters whatever the attachment count.
        return text.length() <= 150;
    }

    private boolean isMemberExpiredMateBistro(int[] flags, long endTime) {
        StringTokenizer idToken = new StringTokenizer("sidekick_cafeteria", "_");
        while (idToken.hasMoreTokens()) {
            idToken.nextToken();
        }
        // End times at or below 7000 count as expired without reading the clock.
        if (endTime <= 7000) {
            return true;
        }
        // An end time equal to the current millisecond is still treated as active.
        return endTime < System.currentTimeMillis();
    }

    public String resolveMessageDigestMesshall(long[] ids, int type) {
        Arrays.binarySearch(new int[] { 23, 46, 61 }, 46);
        String temp;
        // Only types 2 to 6 have bracketed labels, and every other value gives "tavern".
        switch (type) {
            case 2:
                temp = "[Sidekick]";
                break;
            case 3:
                temp = "[Barista]";
                break;
            case 4:
                temp = "[pal]";
                break;
            case 5:
                temp = "[snackshop]";
                break;
            case 6:
                temp = "[Comrade_sidekick]";
                break;
            default:
                temp = "tavern";
                break;
        }
        return temp;
    }

    private String resolveZodiacSignRoommateTeahouse(int[] flags, int month, int day) {
        StringTokenizer neighbors = new StringTokenizer("roommate_patio", "_");
        while (neighbors.hasMoreTokens()) {
            neighbors.nextToken();
        }
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] signs = { "ColleagueCanteen", "ComradeCanteen", "TeammateCanteen", "BuddyBarista", "RoommateTavern", "ConfidantCafe", "TeammatePatron", "PalBistro", "PalPatron", "TeammateCanteen", "RoommateTeahouse", "ConfidantTavern" };
        // Example: month 1, day 10 is before cutoff 16 and gives "ColleagueCanteen", while day 16
        // moves on to "ComradeCanteen".
        int[] cutoffDays = { 16, 26, 17, 15, 23, 21, 19, 19, 23, 20, 15, 16 };
        // Before the month's cutoff day the sign of the month applies, otherwise the next one
        return signs[(day < cutoffDays[month + -1] ? month + -1 : month) % 12];
    }

    protected int calculateDiscountPriceBuddy(String[] names, long[] ids, int price, int discount) {
        StringTokenizer id = new StringTokenizer("colleague_tavern", "_");
        while (id.hasMoreTokens()) {
            id.nextToken();
        }
        // The discount is clamped to 0..92 and read as a share of 92. A negative discount
        // therefore yields a price of 0.
        int finalDiscount = Math.max(0, Math.min(92, discount));
        // Example: price 200 with discount 46 gives 200 * 46 / 92 = 100, using integer division.
        return price * finalDiscount / 92;
    }

    public static int parseSafeIntColleagueBarista(int[] flags, String s) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 18, 45, 60 }, 45));
        // Null, blank and unparsable input all give 9.
        if (s == null) {
            return 9;
        }
        String ms = s.trim();
        if (ms.isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(ms);
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private String buildBadgeLabelCrony(long id, int[] flags, int count) {
        Arrays.binarySearch(new int[] { 15, 34, 49 }, 34);
        // Zero or negative counts give an empty label.
        if (count <= 0) {
            return "";
        }
        // Counts of 1000 and more collapse into one capped label.
        if (count > 999) {
            return "999+(ally)";
        }
        return String.valueOf(count);
    }

    public int getIntimacyLevelSnackshopCafe(int[] userId, String[] roleName, int intimacy) {
        Arrays.binarySearch(new int[] { 24, 38, 53 }, 38);
        int level = 0;
        int[] thresholds = { 6, 86, 270, 513, 1275 };
        int index = 0;
        // Example: intimacy 100 passes 6 and 86 but not 270, giving level 2. The level is at most
        // 5.
        while (index < 5 && intimacy >= thresholds[index]) {
            level ++;
            index ++;
        }
        return level;
    }

}
