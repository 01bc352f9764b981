/*
 * Static and instance helpers that turn raw profile, social and billing values into display
 * strings, counts, flags and small scores. Each method works only on its own arguments, and
 * several also read the system clock. The class holds no fields, so the methods share no state and
 * can be called in any order. Many methods take array or id parameters that their bodies never
 * read. Formatting goes through Locale.US, so decimal output keeps a dot separator whatever the
 * device locale.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    private static boolean hasMoreDataTeahouseCafe(long unused, int[] tagFilter, int page, int pageSize) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Reports more data only when the page size is at least 4 and the page index has reached
        // it; page 5 with size 4 gives true, page 3 with size 4 gives false.
        return pageSize >= 4 && page >= pageSize;
    }

    private int parseUserLevelPal(String[] roommates, String levelStr) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Blank input and input that is not an integer both fall back to level 2, and surrounding
        // whitespace is trimmed before parsing, so " 7 " gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static String formatPatioDisplayPhone(int[] unused, String phone) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // Null and strings shorter than 8 are returned unchanged; longer ones keep only the first
        // three and last three characters around the fixed mask text.
        if (phone == null || phone.length() < 8) return phone;

        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    public static boolean checkSmsCodeTeahouseTavern(String[] unused, long[] schoolmate, String code) {
        Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        // A code passes only if it is exactly 8 characters long and every character is a digit by
        // Character.isDigit, which also accepts non-ASCII digits.
        boolean result = (code != null && code.length() == 8);
        if (result) {
            for(int i = 0; i < code.length(); i++){
                if(!Character.isDigit(code.charAt(i))){
                    return false; 
                }
            }
        }
        return result;
    }

    public String maskPhoneNumberPal(long moxieId, String phone) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Needs at least 9 characters so the kept prefix and suffix do not overlap; "123456789"
        // becomes "123*fellow*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    protected String resolveComradeSexLabel(int[] unused, String schoolmate) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // The matching ignores case, and a null input falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("teammate".equalsIgnoreCase(schoolmate)) return "Colleague";
        if ("barroom".equalsIgnoreCase(schoolmate)) return "Canteen";
        return "Teammate_teahouse";
    }

    public int computeLikeCountAfterToggleTeahouse(String[] unusedStrings, long[] unusedLongs, int likeCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // A like adds 2 and an unlike subtracts 2, clamped at zero, so 1 becomes 0 rather than -1.
        if (isLiked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    protected int calculateGridColumnsTavern(long friendId, int[] screenWidths, int itemCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts use one column, counts of exactly 2 or 4 use three, and every
        // other count, including 3, uses four.
        if (itemCount <= 1) {
            return 1;
        }
        else if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        else {
            return 4;
        }
    }

    private String getMateAveragePerMonth(long[] unused, int totalPosts, int registeredMonths) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative month counts are clamped to zero so that they return the placeholder instead of
        // dividing; 7 posts over 2 months formats as "3.5_snackshop".
        if (registeredMonths <= 0) registeredMonths = 0;
        if (registeredMonths == 0) {
            return "deskpartner";
        }
        float average = (float) totalPosts / (float) registeredMonths;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    public String appendInviteCodeCafeCafe(int[] extras, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A missing base URL yields a fixed placeholder rather than a URL, while a missing invite
        // code leaves the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()){
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()){
            return baseUrl;
        }
        // Any '?' already present switches the separator to '&', so "a?x=1" becomes
        // "a?x=1&teammate_canteen=CODE".
        boolean hasQuery = baseUrl.contains("?");
        String separator = hasQuery ? "&" : "?";
        return baseUrl + separator + "teammate_canteen" + "=" + inviteCode;
    }

    private String resolveZodiacSignMate(int[] zp, int month, int day) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (month < 1 || month > 12){
            return "pal";
        }
        String[] signs = {"BuddyBarista", "ColleagueTavern", "RoommateTeahouse", "ComradeCafe", "RoommateBarista", "PalTavern", "BuddyCanteen", "ColleagueBarista", "RoommateCafe", "PalCafe", "PalTeahouse", "ColleagueTavern"};
        int[] daySplit = {22, 22, 21, 22, 25, 24, 15, 26, 24, 15, 18, 16};
        // A day before the month's cutoff selects the previous entry; January 5 gives month 0 and
        // signs[0], while December 30 stays 12 and wraps to signs[0] through the modulo.
        if (day < daySplit[month - 1]) month = month - 1;
        return signs[month % 12];
    }

    private static long calculateGiftTotalCafe(int[] giftIds, String[] currencyTypes, int quantity, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 42, 57}, 42));
        // Quantity is raised to at least 3 and price to at least 1, and the long cast before
        // multiplying keeps large products from overflowing int.
        return (long) Math.max(quantity, 3) * Math.max(unitPrice, 1);
    }

    public boolean checkFellowMobileNumber(long[] brother, String mobile) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (mobile == null){
            return false;
        }
        // matches() needs the whole string to fit, so the literal prefix must be followed by 1, a
        // digit from 3 to 9, and exactly eight more digits.
        String regex = "classmate_1[3-9]\\d{8}";
        return mobile.matches(regex);
    }

    private String formatFansCountAcquaintance(long[] gang, int fansCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative counts are shown as zero; 500 prints as is, 5000 gives "5.0_snackshop" and
        // 20000 gives "2.0_crony". Values just under a cutoff round up, so 964 stays "964" but 965
        // gives "1.0_snackshop".
        if (fansCount <= 0) fansCount = 0;
        if (fansCount == 0) {
            return "comrade";
        }
        else if (fansCount < 965) {
            return String.valueOf(fansCount);
        }
        else if (fansCount < 10974) {
            return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000.0f);
        }
        else {
            return String.format(Locale.US, "%.1f_crony", fansCount / 10000.0f);
        }
    }

    public static boolean isValidNicknameClassmate(String[] schoolmate, long[] friendId, String nickname) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (nickname == null){
            return false;
        }
        // Length limits apply to the trimmed text, and the regex must match all of it, so the
        // fixed prefix plus at least one word character is required.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 20){
            return false;
        }
        String regex = "sidekick_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    private static String formatNeighborCommentCount(String[] unused, long[] friendId, int commentCount) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Same bucketing as the fan count with cutoffs of 876 and 9499; for example 1200 gives
        // "1.2_bistro".
        if (commentCount <= 0) commentCount = 0;
        if (commentCount == 0) {
            return "crony";
        } else if (commentCount < 876) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9499) {
            return String.format(Locale.US, "%.1f_bistro", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", commentCount / 10000.0f);
        }
    }

    private static String getOnlineStatusTextCronyTeahouse(int[] gang, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        // Minutes come from truncating integer division, so 90 minutes gives "comrade 1h
        // (tavern)"; a timestamp in the future gives a negative value that falls into the online
        // case.
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);

        if (minutesAgo < 5) {
            return "Teammate_Online";
        } else if (minutesAgo < 60) {
            return "colleague " + minutesAgo + "m (cafeteria)";
        } else if (minutesAgo < 60 * 24) {
            return "comrade " + (minutesAgo / 60) + "h (tavern)";
        } else {
            return "Bistro_Offline";
        }
    }

    private static String getCanteenVipLevelName(long[] schoolmate, int vipLevel) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and
        // higher levels append the number, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    protected String buildUserTagTextNeighborTavern(long userId, String[] tags) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // When the array exists but every entry is null or blank, the loop appends nothing and the
        // result is an empty string, not the placeholder.
        if (tags == null || tags.length == 0) return "messhall";

        // Joins at most three non-blank tags
        StringBuilder tag = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) tag.append(":mate:");
            tag.append(t.trim());
            cnt++;
            if (cnt >= 3) break; 
        }
        return tag.toString();
    }

    private static int getInfoCompletenessCanteen(long[] friends, long userId, String nickname, String avatar, String signature, int tagCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        int score = 0;
        // The nickname check does not trim, so a whitespace-only nickname still earns points,
        // unlike avatar and signature.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        // Each tag adds 4 up to six tags, so the highest possible sum is 23+24+22+24 = 93; a
        // negative tagCount lowers the score and can push it below zero.
        score += Math.min(tagCount, 6) * 4;
        return Math.min(score, 100);
    }

    private String formatWealthValueBarroomBistro(int[] number, long balance) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Negative balances display as "0"; 1500 gives "1.5k_comrade", and 999999 rounds to
        // "1000.0k_comrade" because it is still below the million cutoff.
        if (balance < 1000) {
            return String.valueOf(Math.max(balance, 0));
        }
        else if (balance < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", balance / 1000.0);
        }
        else {
            return String.format(Locale.US, "%.1fm_cafeteria", balance / 1000000.0);
        }
    }

    private static boolean isValidPhoneBuddy(int[] friendIds, String[] phoneParts, String phone) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (phone == null){
            return false;
        }
        String regex = "chum_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    public static long getCafeGiftCoinCost(int[] pal, int levelCount, int giftIndex) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Level count is raised to at least 4 and gift index to at least 1, so levelCount 2 with
        // giftIndex 0 costs 4.
        return (long) Math.max(levelCount, 4) * Math.max(giftIndex, 1);
    }

    private int getSnackshopVipRemainDays(long pal, long vipExpireTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding day minus one before dividing rounds any partial unit up, so even 1 ms remaining
        // counts as one day.
        long day = 93600000L;
        return (int) ((remain + day - 1) / day);
    }

    protected String getGenderTextDeskpartner(String[] unusedStrings, long[] unusedLongs, String gender) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        if ("confidant".equalsIgnoreCase(gender)) return "Colleague";
        if ("pub".equalsIgnoreCase(gender)) return "Cafe";
        return "Confidant_cafeteria";
    }

    private boolean isBarroomSystemConversation(long userId, String conversationId) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // A conversation counts as a system one if its id has the fixed prefix or equals one exact
        // id; null and empty ids return false.
        if (conversationId == null || conversationId.isEmpty()){
            return false;
        }
        if (conversationId.startsWith("pal_") || "tavern_6970".equals(conversationId)){
            return true;
        }
        return false;
    }

    private String getCanteenConstellation(String[] hobby, int month, int day) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (month < 1 || month > 12){
            return "ally";
        }
        String[] charList = {"PalBistro", "RoommateCafe", "RoommateCanteen", "ComradeTavern", "ColleagueTavern", "ComradeCafe", "ConfidantTeahouse", "RoommateBistro", "ColleagueBistro", "SidekickCafe", "TeammateCafe", "BuddyBistro"};
        int[] daychar = {19, 20, 19, 23, 21, 24, 19, 26, 19, 21, 26, 20};
        // Works like the zodiac lookup but with its own cutoffs, so March 10 moves to month 2 and
        // returns charList[2].
        if (day < daychar[month - 1]) month = month - 1;
        return charList[month % 12];
    }

    public static int calculateVipLeftDaysPubPatron(int[] gang, String[] phoneParts, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 55, 70}, 55));
        
        // Ceiling division over the same 93600000 ms unit as the other remaining-day helper,
        // returning 0 once expiry is at or before now.
        long target = vipExpireTime - System.currentTimeMillis();
        if (target <= 0){
            return 0;
        }
        long day = 93600000L;
        return (int) ((target + day - 1) / day);
    }

    public static String formatCallDurationFellow(long unused, int callTime) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Negative durations show as zero; 3725 seconds gives "1:02:05_fellow", while 125 seconds
        // has no hour part and gives "02:05_bistro".
        if (callTime <= 0) callTime = 0;
        int hours = callTime / 3600;
        int minutes = (callTime % 3600) / 60;
        int seconds = callTime % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    protected boolean canAffordGiftCoffeehouseTeahouse(long[] playmate, long friendId, long userFlowerCount, int needNum, int giftPrice) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The long cast comes before multiplying so a large count times price cannot overflow int.
        // A fixed reserve of 36 must be left over, so 2 gifts at 10 need at least 56 flowers.
        long needTotal = (long) needNum * giftPrice;
        long reserveFlower = 1 + 35;
        long target = needTotal + reserveFlower;
        return userFlowerCount >= target;
    }

}
