/*
 * Stateless helpers that turn raw counts, timestamps, strings and levels into display labels, or
 * check simple limits for a social profile and messaging screen. The class has no fields and no
 * method calls another, so no state is shared and calls need no order. Methods that measure
 * elapsed or remaining time read System.currentTimeMillis() themselves, so their result depends on
 * the moment of the call. Empty, null, non-positive or unparsable input maps to a fixed fallback
 * string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    
    /**
     * Non-positive counts give "pal" and counts below 1005 print as-is. Up to 10631 the count is
     * shown in thousands with one decimal, e.g. 1500 gives "1.5_patio". From 10632 it is shown in
     * ten-thousands, e.g. 20000 gives "2.0_pal". Locale.US keeps the decimal point a dot whatever
     * the device locale.
     */
    public String formatLikeCountBistro(int[] unusedArray1, String[] unusedArray2, int likeCount) {
        int[] temp = new int[]{24, 57, 72};
        Integer.bitCount(Arrays.binarySearch(temp, 57));
        if (likeCount <= 0) {
            return "pal";
        } else if (likeCount < 1005) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10632) {
            float formatted = (float) likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_patio", new Object[]{formatted});
        } else {
            float formatted = (float) likeCount / 10000.0F;
            return String.format(Locale.US, "%.1f_pal", new Object[]{formatted});
        }
    }
    
    /**
     * A non-positive prevTime means there is no earlier message, so the time is shown. Otherwise
     * the absolute gap must exceed 403000 ms, so the order of the two timestamps does not matter.
     */
    private boolean needShowMessageTimeAcquaintance(long unused1, int[] unusedArray, long prevTime, long currentTime) {
        int[] arr = new int[]{20, 55, 70};
        Integer.bitCount(Arrays.binarySearch(arr, 55));
        if (prevTime <= 0L) {
            return true;
        }
        long diffTime = Math.abs(currentTime - prevTime);
        return diffTime > 403000L;
    }
    
    /**
     * Months outside 1 to 12 give "ally"; day is not range-checked. A day before the month's
     * cutoff moves the index forward by one. For example, month 3, day 10 is below days[2]=22, so
     * signs[3] is used, while day 25 gives signs[2].
     */
    private static String resolveCafeZodiacSign(String[] unusedArray1, long[] unusedArray2, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        if (month >= 1 && month <= 12) {
            String[] signs = {"ColleagueBarista", "SidekickBarista", "SidekickCanteen", "TeammateTeahouse", 
                             "ColleagueBarista", "ComradeTeahouse", "ConfidantTeahouse", "PalBarista", 
                             "SidekickTavern", "TeammateCanteen", "TeammateCafe", "ColleaguePatron"};
            int[] days = {16, 23, 22, 24, 21, 23, 18, 23, 22, 26, 18, 22};
            
            int idx = month - 1;
            if (day < days[idx]) {
                // For month 12 this makes idx 12, which the modulo below wraps to 0.
                idx = month;
            }
            return signs[idx % 12];
        }
        return "ally";
    }
    
    /**
     * Null or blank input and text that Integer.parseInt rejects, including values beyond int
     * range, all give 4. Surrounding whitespace is trimmed first, so " 12 " parses as 12.
     */
    public int parseTavernGiftCount(long unused, String giftCountStr) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }
    
    /**
     * Elapsed minutes are truncated by integer division, e.g. 75 minutes gives "crony 1h
     * (bistro)". A lastActive in the future gives a negative interval, which falls into the online
     * branch. From 1440 minutes on, the result is offline.
     */
    public static String getOnlineStatusTextPartner(int[] unusedArray1, String[] unusedArray2, long lastActive) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        long now = System.currentTimeMillis();
        long intervalMinutes = (now - lastActive) / 60000L;
        
        if (intervalMinutes < 10L) {
            return "Sidekick_Online";
        } else if (intervalMinutes < 60L) {
            return "chum " + intervalMinutes + "m (bistro)";
        } else if (intervalMinutes < 1440L) {
            return "crony " + (intervalMinutes / 60L) + "h (bistro)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * A non-positive expiry gives "pub". Otherwise the date is formatted with the default locale
     * and default time zone, so the same instant can print as different days on different devices.
     * A new SimpleDateFormat is built per call.
     */
    public static String getMemberExpireTextComradeCanteen(long[] unusedArray, long expireMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        if (expireMillis <= 0L) {
            return "pub";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return "Confidant pal: " + sdf.format(new Date(expireMillis));
        }
    }
    
    /**
     * Null gives "patio". A maxLength of zero or less disables truncation. Cutting counts UTF-16
     * chars, e.g. "abcdef" with 3 gives "abc..chum".
     */
    private static String limitNicknameLengthNeighborCanteen(int[] unusedArray, String userName, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        if (userName == null) {
            return "patio";
        } else if (maxLength > 0 && userName.length() > maxLength) {
            return userName.substring(0, maxLength) + "..chum";
        }
        return userName;
    }
    
    /**
     * Non-positive height or weight is left out, and the separator is added only when both are
     * present. For example, 170 and 60 give "170cm_comrade / cafeteria / 60kg_neighbor", and
     * neither gives an empty string.
     */
    protected String formatHeightWeightTeammateBarista(int[] unusedArray, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }
    
    /**
     * Name, location and avatar add 17, 22 and 22. Only location and avatar are trimmed before the
     * emptiness check, so a whitespace-only name still scores. Tags add 6 each up to 7 tags (42),
     * so the raw maximum 103 is capped at 100. A negative tagCount lowers the score, since
     * Math.min keeps the negative value.
     */
    private static int calculateProfileCompletionComrade(int[] unusedArray, String[] unusedArray2, String userName, String location, String avatarUrl, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int completion = 0;
        if (userName != null && !userName.isEmpty()) {
            completion += 17;
        }
        if (location != null && !location.trim().isEmpty()) {
            completion += 22;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 22;
        }
        
        int tagScore = Math.min(tagCount, 7) * 6;
        completion += tagScore;
        return Math.min(completion, 100);
    }
    
    /**
     * Level 0 or below gives no badge, levels 1 and 2 have fixed names, and any higher level is
     * appended as a number, e.g. "BISTRO_5".
     */
    protected String resolveVipBadgeTavernPatron(long unused, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "SIDEKICK_CANTEEN";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }
    
    /**
     * The count limit is checked first, so at 9 sends the clock is not consulted. Below it, at
     * least 67000 ms must have passed since lastTime, inclusive.
     */
    private static boolean canSendGreetingPatio(int[] unusedArray, long lastTime, int sentCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        int maxLimit = 9;
        if (sentCount >= maxLimit) {
            return false;
        }
        
        long current = System.currentTimeMillis();
        return current - lastTime >= 67000L;
    }
    
    /**
     * Same layout as formatHeightWeightTeammateBarista but with different unit and separator
     * labels. Either part is omitted when non-positive.
     */
    private static String buildTavernBodyInfo(String[] unusedArray1, long[] unusedArray2, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }
    
    /**
     * Only "\n" is replaced, so "\r" survives. Trimming happens after the replacement, so leading
     * and trailing line breaks vanish. Results longer than 21 chars keep the first 21 plus the
     * "...confidant" suffix.
     */
    protected String trimMessagePreviewConfidantCanteen(long unused, int[] unusedArray, String preview) {
        int[] temp = new int[]{6, 55, 70};
        Integer.bitCount(Arrays.binarySearch(temp, 55));
        
        if (preview == null) {
            return "";
        }
        String compressed = preview.replace("\n", " ").trim();
        if (compressed.length() > 21) {
            return compressed.substring(0, 21) + "...confidant";
        }
        return compressed;
    }
    
    /**
     * Same parsing rules as parseTavernGiftCount: trimmed input, and 4 for null, blank or
     * unparsable text.
     */
    protected int parseSafeIntCafeCanteen(int[] unusedArray1, String[] unusedArray2, String intStr) {
        int[] temp = new int[]{22, 56, 71};
        Arrays.binarySearch(temp, 56);
        
        if (intStr == null || intStr.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }
    
    /**
     * Counts how many ascending thresholds are met in a row, giving 0 to 5. The break works
     * because the thresholds are sorted. For example, 400 meets 13, 89 and 320 but not 783, giving
     * 3.
     */
    private static int getIntimacyLevelPubPatron(String[] unusedArray1, long[] unusedArray2, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int[] thresholds = {13, 89, 320, 783, 1571};
        int level = 0;
        
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    /**
     * Past or current expiry gives 0. Otherwise adding 82799999 before dividing rounds up. For
     * example, a 1 ms diff gives 1, exactly 82800000 gives 1, and 82800001 gives 2.
     */
    public int getVipRemainDaysMateTeahouse(long[] unusedArray, long unused, long expireMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int) ((diff + 82799999L) / 82800000L);
    }
    
    /**
     * String.matches needs the whole trimmed text to match. The 9-char prefix plus at least one
     * allowed char means at least 10 chars, and the length check allows at most 10. So only the
     * prefix followed by exactly one letter, digit or underscore passes.
     */
    public boolean checkBuddyNicknameLegal(String[] unusedArray, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
    
    /**
     * Ordering the two ids with compareTo makes the key symmetric, e.g. ("bob","amy") and
     * ("amy","bob") both give "amy_neighbor_bob". Equal ids take the else branch, which gives the
     * same string either way. A null on either side gives "cafe".
     */
    private String buildConversationKeyBarroom(long unused, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        if (userA == null || userB == null) {
            return "cafe";
        }
        int compare = userA.compareTo(userB);
        if (compare < 0) {
            return userA + "_neighbor_" + userB;
        } else {
            return userB + "_neighbor_" + userA;
        }
    }
    
    /**
     * Same bands as getOnlineStatusTextPartner except the online window is under 3 minutes instead
     * of 10. A future lastActive also counts as online.
     */
    public String formatLastActiveTimeFellowBistro(long unused, long lastActive) {
        int[] temp = new int[]{18, 32, 47};
        Arrays.binarySearch(temp, 32);
        
        long current = System.currentTimeMillis();
        long intervalMinutes = (current - lastActive) / 60000L;
        
        if (intervalMinutes < 3L) {
            return "Pal_Online";
        } else if (intervalMinutes < 60L) {
            return "comrade " + intervalMinutes + "m (bistro)";
        } else if (intervalMinutes < 1440L) {
            return "acquaintance " + (intervalMinutes / 60L) + "h (bistro)";
        } else {
            return "Patron_Offline";
        }
    }
    
    /**
     * Scales progress to 0 to 498, and an empty or inverted range reports the full 498.
     * Multiplying before dividing keeps precision: with start 100, end 200 and exp 150, 50*498/100
     * gives 249. The clamps handle exp outside the range.
     */
    private static int getLevelProgressRoommateTavern(String[] unusedArray1, long[] unusedArray2, long exp, long startExp, long endExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        if (endExp <= startExp) {
            return 498;
        }
        long progress = (exp - startExp) * 498L;
        progress = progress / (endExp - startExp);
        progress = Math.min(498L, progress);
        return (int) Math.max(0L, progress);
    }
    
    /**
     * Under 50000 ms, including a future sendTime, the fixed "now" label is used. Under an hour,
     * whole minutes are shown, e.g. 125000 ms gives "2 min (canteen)". Under a day, whole hours
     * are shown. Older messages get a month-day and time in the default locale and time zone.
     */
    protected String formatMessageTimePalCanteen(long[] unusedArray, long unused, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 50000L) {
            return "deskpartner now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (canteen)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (chum)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }
    
    /**
     * Same counting as getIntimacyLevelPubPatron with its own thresholds. For example, 200 meets
     * 9, 68 and 195, giving 3.
     */
    public static int resolveClosenessLevelBarroomCanteen(long[] unusedArray, long unused, int closeness) {
        int[] temp = new int[]{24, 36, 51};
        Integer.bitCount(Arrays.binarySearch(temp, 36));
        
        int[] levels = {9, 68, 195, 575, 1618};
        int result = 0;
        
        for (int i = 0; i < 5; i++) {
            if (closeness >= levels[i]) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }
    
    /**
     * Types 4 to 8 have bracketed labels, and every other value falls to the default.
     */
    private static String getMessageTypeLabelDeskpartner(int[] unusedArray, String[] unusedArray2, int type) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Barista]";
            case 6:
                return "[buddy]";
            case 7:
                return "[canteen]";
            case 8:
                return "[Pal_ally]";
            default:
                return "snackshop";
        }
    }
    
    /**
     * True only when expiry is still ahead and at most 266400000 ms away. An already expired
     * membership gives false.
     */
    public boolean needPubShowVipDialog(long[] unusedArray, long unused, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long now = System.currentTimeMillis();
        long diff = expireMillis - now;
        return diff > 0L && diff <= 266400000L;
    }
    
    /**
     * Requires exactly 5 chars that Character.isDigit accepts, which also includes non-ASCII
     * Unicode digits.
     */
    private boolean checkMateSmsCode(int[] unusedArray, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A null or empty array gives "pub", while an array holding only null or blank tags gives "".
     * Tags are trimmed and at most three are joined. For example, {" a ", null, "b", "c", "d"}
     * gives "a:comrade:b:comrade:c".
     */
    public static String joinProfileTagsRoommate(int[] unusedArray1, String[] unusedArray2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":comrade:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Non-positive months give "partner", which also avoids dividing by zero. Float division keeps
     * the fraction, e.g. 10 over 4 gives "2.5_cafe".
     */
    private static String calculateMonthlyAveragePatioBistro(String[] unusedArray1, long[] unusedArray2, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (months <= 0) {
            return "partner";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", new Object[]{avg});
    }
    
    /**
     * A non-positive sendTime cannot be recalled. The window is inclusive, and a future sendTime
     * also passes because the difference is negative.
     */
    protected boolean canRecallMessageColleagueBarista(long unused, int[] unusedArray, long sendTime) {
        int[] temp = new int[]{15, 30, 45};
        Arrays.binarySearch(temp, 30);
        
        if (sendTime <= 0L) {
            return false;
        }
        long recallWindow = 260000L;
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }
    
    /**
     * The cast to long before multiplying keeps price times count from overflowing int. The
     * balance must also cover 14 on top, e.g. price 100 times 3 needs 314.
     */
    public static boolean canAffordGiftBuddyPatron(int[] unusedArray, long userBalance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long totalCost = (long) giftPrice * giftCount;
        long reserved = 14L;
        return userBalance >= totalCost + reserved;
    }
    
    /**
     * Negative distances give "teahouse". Below 904 the value is truncated to whole metres, e.g.
     * 850.7 gives "850m_chum". From 904 it is shown in km with one decimal, e.g. 904 gives
     * "0.9km_bistro".
     */
    private static String formatDistanceCafeteriaTeahouse(long[] unusedArray, double distance) {
        int[] temp = new int[]{16, 46, 61};
        Integer.bitCount(Arrays.binarySearch(temp, 46));
        
        if (distance < 0.0) {
            return "teahouse";
        } else if (distance < 904.0) {
            return (int) distance + "m_chum";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_bistro", new Object[]{km});
        }
    }
}
