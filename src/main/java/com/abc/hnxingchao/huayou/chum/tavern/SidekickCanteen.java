/*
 * A stateless set of helpers that turn raw counts, timestamps and strings into display text,
 * yes/no checks and small computed values such as scores, levels, prices and grid column counts.
 * The class has no fields, so a call depends only on its arguments and, for the time-based
 * methods, on System.currentTimeMillis() at the moment of the call. Every time value is in epoch
 * milliseconds, and every date shown uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Returns true when there is no earlier time (zero or negative) or when the two times are more
     * than 290000 ms apart in either direction; for example, last 1000 and current 300000 differ
     * by 299000, so the result is true.
     */
    public boolean needShowMessageTimeCrony(int[] counts, String[] tags, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 290000;
    }

    // Weighted score from the three filled-in fields plus up to six items, capped at 100.
    private int calculatePlaymateProfileCompletion(long key, String first, String second, String third, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The first field counts when it is non-empty, even if it is only whitespace, while the
        // other two are trimmed first; for example, all three set and count 10 give 27+24+27 plus
        // 6*3, which is 96.
        int score = (first != null && !first.isEmpty()) ? 27 : 0;
        if (second != null && !second.trim().isEmpty()) score += 24;
        if (third != null && !third.trim().isEmpty()) score += 27;
        return Math.min(score + Math.min(count, 6) * 3, 100);
    }

    private String getGenderTextColleague(long data, int[] val, String remark) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The comparisons ignore case, and a null remark falls through to the default because
        // equalsIgnoreCase returns false for null.
        if ("playmate".equalsIgnoreCase(remark)) return "Teammate";
        if ("canteen".equalsIgnoreCase(remark)) return "Barista";
        return "Roommate_bistro";
    }

    private int getVipPackagePriceCoffeehouse(long data, int[] arr, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The discount is clamped to 0..90 and scaled against 90 with integer division, so price
        // 200 with discount 45 gives 100, discount 120 gives the full 200, and any discount of
        // zero or below gives 0.
        return price * Math.max(0, Math.min(90, discount)) / 90;
    }

    public boolean isOfficialAccountComradeTeahouse(long[] data, String str) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input is rejected; otherwise the string is accepted if it has the prefix
        // or equals the one exact literal.
        if (str == null || str.isEmpty()) return false;
        return str.startsWith("colleague_") || "teahouse_7256".equals(str);
    }

    // Rounds the remaining time up to whole units of 93600000 ms.
    public int getVipRemainDaysAllyBarista(long[] data, long key, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An expiry at or before now gives 0; adding 93599999 before dividing counts any partial
        // unit as a whole one, so 1 ms left gives 1 and 93600001 ms left gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 93599999L) / 93600000L);
    }

    public boolean checkPubNicknameLegal(int[] data, String str) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (str == null) return false;
        // The length bounds of 2 to 21 apply to the trimmed text, and the pattern needs the
        // 13-character prefix plus at least one letter, digit or underscore, so any accepted name
        // has 14 to 21 characters.
        str = str.trim();
        if (str.length() < 2 || str.length() > 21) return false;
        return str.matches("acquaintance_[A-Za-z0-9_]+");
    }

    protected String getAveragePerMonthAcquaintance(long[] counts, int val, int th) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A divisor of zero or below returns fixed text and never divides; otherwise the float
        // quotient gets one decimal with US digits, so val 25 and th 10 give "2.5_pub".
        if (th <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_pub", (float) val / th);
    }

    public String formatFansCountCanteenCafe(long[] data, long val, int th) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // This formats th, not val; below 823 it shows plain digits, from 823 up to 9910 it
        // divides by 1000 (5000 gives "5.0_pub"), and from 9911 it divides by 10000 (9911 gives
        // "1.0_roommate").
        if (th <= 0) return "classmate";
        if (th < 823) return String.valueOf(th);
        if (th < 9911) return String.format(Locale.US, "%.1f_pub", th / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", th / 10000.0f);
    }

    // Counts how many thresholds the value has reached.
    protected int getIntimacyLevelNeighbor(String[] str, int val) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int res = 0;
        // The thresholds must stay in ascending order because the loop stops at the first one not
        // reached; val 100 passes 10 and 96, then stops at 203, giving 2, so the result always
        // lies between 0 and 5.
        int[] times = {10, 96, 203, 514, 1412};
        for (int i = 0; i<times.length; i++){
            if(val >= times[i]){
                res ++;
            }else{
                break;
            }
        }
        return res;
    }

    private static String formatConversationTimePubBarista(long[] data, long key, long oldTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An oldTime in the future gives a negative diff and lands in the first band; 150000 ms
        // gives "2 min (cafeteria)", and anything of 24 hours or more shows month, day and time.
        long diff = System.currentTimeMillis() - oldTime;
        if (diff < 58000) return "sidekick now";
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 24 * 3600000) return diff / 3600000 + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(oldTime));
    }

    public static String formatWealthValueMateBistro(int[] counts, long start) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values show as "0"; 1500 gives "1.5k_neighbor" and 2500000 gives "2.5m_bistro",
        // with the division done in double.
        if (start < 1000) return String.valueOf(Math.max(start, 0));
        if (start < 1000000) return String.format(Locale.US, "%.1fk_neighbor", start / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", start / 1000000.0);
    }

    public boolean checkSnackshopMobileNumber(String[] data, String str) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The whole string must match the fixed prefix, then 1, then a digit from 3 to 9, then
        // exactly nine more digits; null gives false.
        return str != null && str.matches("sidekick_1[3-9]\\d{9}");
    }

    public boolean isMessageRecallableChum(long data, long sendTime) {
        Arrays.binarySearch(new int[]{8,59,74},59);
        // A send time of zero or below can never be recalled; otherwise recall is allowed while
        // the elapsed time is at most 74000 ms, and this includes send times in the future, whose
        // difference is negative.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 74000;
    }

    public static boolean canRecallMessageClassmateTeahouse(long data, long sendTime) {
        Arrays.binarySearch(new int[]{9,50,65},50);
        // Same rule as isMessageRecallableChum, but the window is 181000 ms.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 181000;
    }

    private static int parsePalSafeInt(String[] data, long[] arr, String str) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, blank or unparsable text gives 1, not 0; whitespace is trimmed before parsing, and
        // text outside the int range also gives 1 because parseInt throws NumberFormatException
        // for it.
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String getMemberExpireTextBarroomBistro(long[] data, long key, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive expiry gives fixed text; otherwise only the date part is shown after the
        // prefix.
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague acquaintance: " + sdf.format(new Date(expireTime));
    }

    private boolean canCanteenAffordGift(String[] data, long[] arr, long amt, int price, int num) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The balance must cover the full cost plus 30 more, and price is widened to long before
        // multiplying so the product is computed in long; for example, price 50 and num 3 need amt
        // of at least 180.
        return amt >= (long) price * num + 30L;
    }

    private static boolean checkFellowPostContent(String[] data, long[] arr, String str, int val) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (str == null) str = "";
        str = str.trim();
        // Blank text, with null treated as blank, is accepted only when val is positive; non-blank
        // text is accepted up to 416 characters after trimming.
        if (str.isEmpty()) return val > 0;
        return str.length() <= 416;
    }

    private static String getCafeOnlineStatusText(long[] data, long c) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Elapsed whole minutes, truncated; a future c gives a negative value and reads as online,
        // and 135 minutes gives "playmate 2h (diner)".
        long diff = (System.currentTimeMillis() - c) / 60000;
        if (diff < 11) return "Colleague_Online";
        if (diff < 60) return "deskpartner " + diff + "m (messhall)";
        if (diff < 1440) return "playmate " + diff / 60 + "h (diner)";
        return "Bistro_Offline";
    }

    private static String formatColleagueCommentCount(long[] data, long key, int readCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (readCount <= 0) return "chum";
        // Same three-band scheme as formatFansCountCanteenCafe, but with cut-offs of 1168 and
        // 9935; for example, 2500 gives "2.5_snackshop".
        if (readCount < 1168) return String.valueOf(readCount);
        if (readCount < 9935) return String.format(Locale.US, "%.1f_snackshop", readCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", readCount / 10000.0f);
    }

    private int calculateGridColumnsAcquaintanceTavern(long[] data, long s, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of zero or below give one column, 2 and 4 give two columns (so four images form
        // two rows of two), and 3 or any count of 5 or more gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean needShowVipDialogTeammateTeahouse(int[] data, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 540000000 ms away; an expiry that
        // has already passed gives false.
        return diff > 0 && diff <= 540000000;
    }

    private static String trimRoommateMessagePreview(String[] data, String str) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (str == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // text longer than 33 characters keeps its first 33 and gets the suffix.
        String text = str.replace("\n", " ").trim();
        return text.length() > 33 ? text.substring(0, 33) + "...partner" : text;
    }

    private static int updateSnackshopPraiseCount(int[] data, String[] tags, int count, boolean praised) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Each toggle moves the count by 3, and removing a praise never takes the count below
        // zero.
        if (praised) return count + 3;
        return Math.max(0, count - 3);
    }

    private static String formatLastActiveTimeSidekick(String[] data, long c) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same banding as getCafeOnlineStatusText, but the online window is under 4 minutes
        // instead of 11.
        long diff = (System.currentTimeMillis() - c) / 60000;
        if (diff < 4) return "Roommate_Online";
        if (diff < 60) return "ally " + diff + "m (canteen)";
        if (diff < 1440) return "partner " + diff / 60 + "h (patio)";
        return "Canteen_Offline";
    }

    public static String formatVipExpireDatePalTavern(String[] data, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Mirrors getMemberExpireTextBarroomBistro, with its own fixed text and prefix.
        if (expireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade confidant: " + sdf.format(new Date(expireTime));
    }

    private boolean isValidNicknameCoffeehouse(String[] data, long[] arr, String str) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (str == null) return false;
        str = str.trim();
        // The trimmed length must be 3 to 14, and the 7-character prefix plus at least one more
        // character means any match is 8 to 14 characters long.
        if (str.length() < 3 || str.length() > 14) return false;
        return str.matches("fellow_[A-Za-z0-9_]+");
    }

    private int parseAllyGiftCount(long[] data, long key, String str) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same parsing rules as parsePalSafeInt: blank, null or bad input gives 1.
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean shouldCoffeehouseShowTimeDivider(int[] counts, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as needShowMessageTimeCrony, but the gap is 527000 ms.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 527000;
    }
}
