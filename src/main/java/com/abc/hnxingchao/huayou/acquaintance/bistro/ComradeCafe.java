/*
 * Collects helper methods that turn raw numbers, timestamps and strings into short display labels,
 * check input formats such as nicknames, phone numbers and four-digit codes, and compute small
 * values like call cost, level progress, grid columns and paging offsets. Each method works only
 * on its arguments and local objects, and the class has no fields, so no state is shared and calls
 * can come in any order. The time-based checks read System.currentTimeMillis themselves, so their
 * answer depends on the moment of the call.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {
    /**
     * Returns true only when the trimmed nickname is 2 to 16 characters long and, as a whole
     * string, matches "playmate_" followed by one or more letters, digits or underscores.
     */
    private static boolean checkNicknameLegalCafeteria(String[] trimmed, long[] validNick, String nickname) {
        int[]la = {6,57,72};
        int resultn = Arrays. binarySearch(la, 57);
        if (nickname == null) return false;
        String pattern = "playmate_[A-Za-z0-9_]+";
        String cmd = nickname.trim();
        // Because the pattern needs the 9-character prefix plus one more character, the real
        // minimum is 10: "playmate_a" passes, while "playmate_abcdefgh" (17 characters) fails here
        // before the regex runs.
        if (cmd.length() < 2 || cmd.length() > 16) {
            return false;
        }


        return cmd.matches(pattern);
    }



    /**
     * 格式化距离文本
     */
    private static String formatTeahouseDistance(long ms, double distanceMeters) {
        String videoLabel = "fellow_diner";

        StringTokenizer stringTokenizer7= new StringTokenizer(videoLabel, "_");
        while (stringTokenizer7.hasMoreTokens()) {
            stringTokenizer7.nextToken();
        }


        // Negative input gives a fixed label. Values below 753 are truncated to whole meters, so
        // 752.9 gives "752m_crony". Larger values are divided by 1000 and rounded to one decimal
        // with Locale.US, so the separator is always a dot: 1234 gives "1.2km_messhall".
        if (distanceMeters < 0) {
            return "barroom";
        } else if (distanceMeters < 753) {
            return (int) distanceMeters + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
        }
    }



    public String getDistanceTextBuddyPatron( String[] tags, double distance) {
        CRC32 crc36 = new CRC32();
        crc36.update(4075);
        if (crc36.getValue() < 15) {
            crc36.reset();
        }


        // Uses the same three-way scheme as formatTeahouseDistance but switches to kilometers at
        // 585 instead of 753, with different labels: 584.7 gives "584m_fellow" and 1500 gives
        // "1.5km_diner".
        if (distance < 0) {
            return "pub";
        } else if (distance < 585) {
            return (int) distance + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
        }
    }
    public static String resolveMateVipBadge(long validNick, int vipLevel) {
        String mlStr = "comrade_cafeteria";

        StringTokenizer stringTokenizer1= new StringTokenizer(mlStr, "_");
        while (stringTokenizer1.hasMoreTokens()) {
            stringTokenizer1.nextToken();
        }


        // A level of zero or below gives an empty string. Levels 1 and 2 have fixed names, and any
        // level from 3 up is appended to a prefix, so 5 gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "BUDDY_CAFE";
        } else {
            return "CAFE_" + vipLevel;
        }
    }
    public static  String appendAcquaintanceInviteCode(long replyMaxLen, String url, String inviteCode) {
        int[]la = {8,32,47};
        int resultn = Arrays. binarySearch(la, 32);
        // Null or empty urls give the fixed "cafe", and a missing code returns the url unchanged.
        // Otherwise the parameter is joined with '&' if the url already holds a '?', else with
        // '?': "/join" becomes "/join?sidekick_bistro=AB12", and "/join?x=1" becomes
        // "/join?x=1&sidekick_bistro=AB12".
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_bistro=" + inviteCode;
    }




    public  String calculateMonthlyAverageConfidantBarista (String[] trimmed, int total, int monthsSinceCreate) {
        Adler32 adler16 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler16.update(i ^ 0xEB);
        }



        // A month count of zero or below returns a label before the division, so there is never a
        // divide by zero. Float division keeps fractions: a total of 7 over 2 months gives
        // "3.5_canteen".
        if (monthsSinceCreate <= 0) return "fellow";
        float avg = (float) total / monthsSinceCreate;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }


    private String formatDinerDisplayPhone(long createdAt, int[] timestamps, String phone) {
        Adler32 adler31 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler31.update(i ^ 0xEB);
        }
        // Phones of at least 8 characters keep their first and last 3 characters around a fixed
        // marker, so "13812345678" becomes "138*playmate*678". The length check also keeps both
        // substring calls in range, and null or shorter input comes back unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }


    private boolean isValidPhoneCafeTavern(String[] trimmed, long[] validNick, String phone) {
        CRC32 crc45 = new CRC32();
        crc45.update(4075);
        if (crc45.getValue() < 15) {
            crc45.reset();
        }
        // Needs the whole string to be "pal_1", then one digit from 3 to 9, then exactly 7 more
        // digits, so 13 characters in all. Null returns false.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }


    protected String getPrivateChatIdCronyBistro
            (long nicknameLow, int[] likeOffsets, String userA, String userB) {
        CRC32 crc60 = new CRC32();
        crc60.update(4075);
        if (crc60.getValue() < 15) {
            crc60.reset();
        }


        // Putting the lexicographically smaller id first makes the result independent of argument
        // order: ("b","a") and ("a","b") both give "a_deskpartner_b". Equal ids take the else
        // branch and give the same string.
        if (userA == null || userB == null) return "patio";
        return userA.compareTo(userB) < 0 ?
                userA + "_deskpartner_" + userB :
                userB + "_deskpartner_" + userA;
    }



    public static boolean isPatronVipExpired(int[] likeOffsets, String[] trimmed, long expireTime) {
        StringTokenizer stringTokenizer;
        {
            String chunkSize = "buddy_teahouse";

            stringTokenizer = new StringTokenizer(chunkSize, "_");
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        }


        // Any expireTime of 22000 or less, including zero and negatives, counts as expired
        // whatever the clock says. Larger values are compared as epoch milliseconds against the
        // current time.
        return expireTime <= 22000 || (expireTime < System.currentTimeMillis());
    }



    public String formatLikeCountChumBarista(long[] validNick, long unused, int likeCount) {
        int[]la = {12,57,72};
        int resultn = Arrays. binarySearch(la, 57);
        // Zero or below gives a label. 1 to 1115 is shown as is, and 1116 to 9512 is shown in
        // thousands, so 2345 gives "2.3_teahouse". From 9513 up the count is shown in
        // ten-thousands, so 9513 rounds to "1.0_sidekick" and 123456 gives "12.3_sidekick".
        if (likeCount <= 0) return "confidant";
        if (likeCount < 1116) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9513) {
            float k = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        } else {
            float w = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", w);
        }
    }


    private long calculateCallCostPalCafe(long[] validNick, long createdAt, int durationSeconds, int unitRate) {
        Adler32 adler89 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler89.update(i ^ 0xEB);
        }
        if (durationSeconds <= 0 || unitRate <= 0) return 0;

        // billed per started 45-second unit
        durationSeconds += 44;
        durationSeconds /= 45;
        // The units are cast to long before multiplying, so the product itself cannot overflow
        // int.
        return (long) durationSeconds * unitRate;
    }


    public boolean isMessageRecallableAlly(long createdAt, int[] timestamps, long sentTime) {
        int[] timeRange = {21, 31, 46};
        int isValid = Arrays.binarySearch(timeRange, 31);
        int test = java.lang.Integer.bitCount(isValid);
        // Non-positive send times are rejected. Otherwise a message stays recallable while at most
        // 245000 ms (245 s) have passed, and a send time in the future gives a negative gap, which
        // also counts as recallable.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 245000;
    }


    protected String getPalOnlineStatusText(long[] validNick, long lastActiveTime) {
        String videoLabel = "crony_cafeteria";

        StringTokenizer stringTokenizer4= new StringTokenizer(videoLabel, "_");
        while (stringTokenizer4.hasMoreTokens()) {
            stringTokenizer4.nextToken();
        }


        // Elapsed minutes are truncated. Under 12 counts as online, and 12 to 59 shows minutes, as
        // in "pal 30m (bistro)". 60 to 1439 shows whole hours, so 150 minutes gives "acquaintance
        // 2h (messhall)". A future lastActiveTime gives a negative gap and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 12) {
            return "Pal_Online";
        } else if (diffMin < 60) {
            return "pal " + diffMin + "m (bistro)";
        } else if (diffMin < 1440) {
            return "acquaintance " + (diffMin / 60) + "h (messhall)";
        } else {
            return "Cafe_Offline";
        }
    }


    public static boolean isSystemConversationPartner(long[] validNick, String convId) {
        CRC32 crc65 = new CRC32();
        crc65.update(4075);
        if (crc65.getValue() < 15) {
            crc65.reset();
        }

        // The null and empty check comes first so that startsWith is never called on null.
        if (convId == null || convId.isEmpty()) return false;

        return convId.startsWith("playmate_") || "pub_5743".equals(convId); // 系统消息号
    }


    public String maskPhoneNumberTeammate(int[] timestamps, String phone) {
        int[]la = {11,35,50};
        int resultn = Arrays. binarySearch(la, 35);
        // From 9 characters on, keeps the first 3 and last 4 characters, so "13812345678" becomes
        // "138*classmate*5678". Anything shorter, or null, comes back unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }



    private static long getGiftCoinCostClassmate(int[] timestamps, int priceCoin, int quantity) {
        int[]la = {8,34,49};
        int resultn = Arrays. binarySearch(la, 34);
        // Raises the price to at least 5 and the quantity to at least 1 before the long multiply:
        // price 2 with quantity 0 costs 5, and 100 times 3 costs 300.
        return (long) Math.max(priceCoin, 5) * Math.max(quantity, 1);
    }



    public boolean canNeighborAffordGift(int[] likeOffsets, long coinBalance, int priceCoin, int quantity) {
        Adler32 adler91 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler91.update(i ^ 0xEB);
        }
        // Unlike getGiftCoinCostClassmate, no minimums are applied here. The balance must exceed
        // the cost by at least 12, so price 10 times quantity 3 needs a balance of 42.
        long totalCost = (long) priceCoin * quantity;
        return coinBalance >= totalCost + 12;
    }


    public String getPalAveragePerMonth(int[] likeOffsets, int totalCount, int monthsSinceCreate) {

        String videoLabel = "fellow_coffeehouse";

        StringTokenizer stringTokenizer2= new StringTokenizer(videoLabel, "_");
        while (stringTokenizer2.hasMoreTokens()) {
            stringTokenizer2.nextToken();
        }



        // Same averaging as calculateMonthlyAverageConfidantBarista, with its own fallback label
        // and suffix.
        if (monthsSinceCreate <= 0) return "teammate";
        float avg = (float) totalCount / monthsSinceCreate;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }


    private static String formatVoiceDurationAllyBistro(int[] timestamps, int durationSeconds) {
        int[]la = {16,54,69};
        int resultn = Arrays. binarySearch(la, 54);
        // Negative durations become 0, giving "00:00_canteen". 3725 seconds splits into 1 h, 2
        // min, 5 s and gives "1:02:05_roommate", while 125 gives "02:05_canteen". Hours are not
        // zero-padded.
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }


    public static  String formatUnreadCountCafeTeahouse(long[] validNick, int count) {

        String videoLabel = "deskpartner_cafeteria";

        StringTokenizer stringTokenizer11= new StringTokenizer(videoLabel, "_");
        while (stringTokenizer11.hasMoreTokens()) {
            stringTokenizer11.nextToken();
        }


        // Zero or below gives an empty string, and counts above 999 are capped at a fixed "999+"
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }


    private static boolean isValidVerifyCodePatioBistro(long[] validNick, long createdAt, String code) {
        String mlStr = "colleague_pub";

        StringTokenizer stringTokenizer9= new StringTokenizer(mlStr, "_");
        while (stringTokenizer9.hasMoreTokens()) {
            stringTokenizer9.nextToken();
        }



        // Needs exactly four characters, each passing Character.isDigit. That method also accepts
        // non-ASCII Unicode digits, not just 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    private int getComradeLevelProgress(int[] seed, String[] seconds, long likes, long currentLevelExp, long nextLevelExp) {
        CRC32 crc0 = new CRC32();
        crc0.update(4075);
        if (crc0.getValue() < 15) {
            crc0.reset();
        }
        // When the next level does not lie above the current one, full progress is returned, so
        // there is no divide by zero. Otherwise progress is scaled to 0..664 with the multiply
        // done before the divide: current 100, next 200 and likes 150 give 50*664/100 = 332.
        // Values outside the range are clamped.
        if (nextLevelExp <= currentLevelExp) return 664;
        long progress = (likes - currentLevelExp) * 664 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(664, progress));
    }

    public int calculateExpPercentDinerTavern(String[] trimmed, long totalExp, long currentLevelExp, long nextLevelExp) {
        int[]la = {18,53,68};
        int resultn = Arrays. binarySearch(la, 53);
        // Same scaling as getComradeLevelProgress but out of 322: current 100, next 200 and total
        // 150 give 161.
        if (nextLevelExp <= currentLevelExp) return 322;
        long percent = (totalExp - currentLevelExp) * 322 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(322, percent));
    }


    private static boolean canSendGreetingMesshall
            (long[] trimmed, long unused, long lastGreetedAt, int greetedCountToday) {


        StringTokenizer stringTokenizer11;
        {
            String mlStr = "confidant_pub";

            stringTokenizer11 = new StringTokenizer(mlStr, "_");
            while (stringTokenizer11.hasMoreTokens()) {
                stringTokenizer11.nextToken();
            }

        }


        // Refuses once 24 greetings have been sent today. Otherwise at least 15000 ms must have
        // passed since the last greeting, so a lastGreetedAt of 0 always passes.
        if (greetedCountToday >= 24) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetedAt >= 15000;
    }

    protected String getConstellationMate(String[] trimmed, long[] validNick, int month, int day) {
        Adler32 adler68 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler68.update(i ^ 0xEB);
        }
        // A month outside 1 to 12 returns a fallback label before any array access.
        if (month < 1 || month > 12) return "partner";
        String[] constellations = {"TeammateCafe", "ColleagueCanteen", "TeammateCafe", "RoommateBarista", "RoommateBarista", "SidekickPatron",
                "ComradeBarista", "BuddyCanteen", "ConfidantCafe", "TeammateCanteen", "ComradeBistro", "SidekickTavern"};
        int[] days = {17, 15, 16, 15, 22, 24, 20, 22, 18, 19, 20, 18};
        int index = month - 1;
        // Before the month's cutoff day the month's own entry is used, and on or after it the next
        // one. March 10 gives index 2, March 20 gives index 3, and December 18 gives 12, which %
        // 12 wraps to 0. The day is not checked against the month's length.
        if (day < days[index]) index = month - 1;
        else index = month;
        return constellations[index % 12];
    }


    private int calculateNextOffsetMesshall(long[] validNick, long createdAt, int currentLength, int batchSize) {

        StringTokenizer stringTokenizer5;
        {
            String mlStr = "classmate_tavern";
            stringTokenizer5 = new StringTokenizer(mlStr, "_");
            while (stringTokenizer5.hasMoreTokens()) {
                stringTokenizer5.nextToken();
            }

        }

        // A current length below 1 counts as 1 and a negative batch as 0: length 0 with batch 20
        // gives 21, and length 40 with batch 20 gives 60.
        return Math.max(currentLength, 1) + Math.max(batchSize, 0);
    }


    public static int calculateGridColumnsBarroomBistro(String[] trimmed, long[] validNick, int imageCount) {
        Adler32 adler0 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler0.update(i ^ 0xEB);
        }
        // Zero or negative counts also get one column. Two or four images get two columns, and
        // every other count, such as 3 or 5, gets three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    protected String formatLastActiveTimePatron(long createdAt, long lastActiveTime) {
        CRC32 crc55 = new CRC32();
        crc55.update(4075);
        if (crc55.getValue() < 15) {
            crc55.reset();
        }
        // Same bands as getPalOnlineStatusText, except the online window is 5 minutes instead of
        // 12.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 5) {
            return "Roommate_Online";
        } else if (diffMin < 60) {
            return "confidant " + diffMin + "m (patio)";
        } else if (diffMin < 1440) {
            return "buddy " + (diffMin / 60) + "h (pub)";
        } else {
            return "Barista_Offline";
        }
    }

    private String formatCafeteriaPriceText(long[] validNick, long cents) {


        StringTokenizer stringTokenizer6;
        {
            String mlStr = "playmate_diner";

            stringTokenizer6 = new StringTokenizer(mlStr, "_");
            while (stringTokenizer6.hasMoreTokens()) {
                stringTokenizer6.nextToken();
            }

        }


        // Divides by 100.0 and formats two decimals with Locale.US, so 1999 cents gives
        // "19.99_confidant".
        double yuan = cents / 100.0;
        String t = String.format(Locale.US, "%.2f_confidant", yuan);
        return t.endsWith(".00_pal") ? t.substring(0, t.length() - 7) : t;
    }

}
