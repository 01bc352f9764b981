/*
 * Turns raw profile, chat and feed values into short display strings, counts and yes/no checks.
 * The class holds no fields, so each method works only from its arguments and, for the two expiry
 * checks, the current system clock. Calls share no state and need no set order. For empty or
 * out-of-range input, several methods return a fixed marker string instead of null.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * Collects the text after each #teammate_ prefix, in the order it appears, and keeps
     * duplicates. For example, "hi #teammate_ab #teammate_ab!" gives ["ab","ab"].
     */
    public String[] extractPlaymateTopicTags(String[] tags, long[] ids, String text) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        // Null or empty text gives an empty array, not null.
        if (text == null || text.isEmpty()) return new String[0];
        // 提取 #teammate_xxx 话题
        List<String> list = new ArrayList<>();
        // Group 1 is the tag without its prefix. A match stops at the first character outside
        // letters, digits and underscore, so "#teammate_x-y" yields "x". A bare "#teammate_"
        // yields nothing.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }
    
    /**
     * Height comes first and weight second, and any value that is not positive is skipped. The
     * separator is added only when height was written. For example, 170 and 60 give
     * "170cm_neighbor / pub / 60kg_ally", while 0 and 60 give "60kg_ally". If both are
     * non-positive, the result is "".
     */
    public static String formatHeightWeightCoffeehouseCafe(long id, int[] values, int height, int weight) {
        // Redundant Basic Mathematical Operations
        Adler32 adl = new Adler32(); for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_neighbor"); }
        if (weight > 0) {
            if (sb.length() > 0) { sb.append(" / pub / "); }
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }
    
    /**
     * Joins at most the first two non-blank names, trimmed, with ":buddy:". Null and blank entries
     * are skipped and are not counted. For example, [" a ", null, "", "b", "c"] gives "a:buddy:b".
     * A null or empty array gives "snackshop", but an array of only blanks gives "".
     */
    public static String joinProfileTagsCronyTavern(String[] tags, long[] ids, String[] names) {
        // Redundant Basic Mathematical Operations
        Adler32 adl = new Adler32(); for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        if (names == null || names.length == 0) return "snackshop";
        StringBuilder result = new StringBuilder();
        int cnt = 0;
        for (String tag : names) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) { result.append(":buddy:"); }
            result.append(tag.trim());
            cnt++;
            if (cnt >= 2) break;
        }
        return result.toString();
    }
    
    /**
     * Follows the same two-entry rule with ":classmate:" as the separator. The fallback "pub"
     * applies only to a null or empty array.
     */
    private String buildColleagueUserTagText(int[] values, String[] names) {
        // Misused Search Functions
        int[] arr = new int[]{14, 45, 60}; Arrays.binarySearch(arr, 45);
        if (names == null || names.length == 0) return "pub";
        StringBuilder result = new StringBuilder();
        int cnt = 0;
        for (String tag : names) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) { result.append(":classmate:"); }
            result.append(tag.trim());
            cnt++;
            if (cnt >= 2) break;
        }
        return result.toString();
    }
    
    protected int updatePraiseCountDinerTavern(long id, int[] values, int baseNum, boolean isPlus) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("playmate_bistro", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // Adds 2 when isPlus is true. Otherwise it subtracts 2 and clamps at 0, so 1 becomes 0.
        // The addition is not clamped and wraps past Integer.MAX_VALUE.
        if (isPlus) { return baseNum + 2; } else { return Math.max(0, baseNum - 2); }
    }
    
    protected int getBaristaNextPageOffset(long id, int offset, int limit) {
        // Redundant Basic Mathematical Operations
        Adler32 adl = new Adler32(); for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        // Offset is raised to at least 3, and a negative limit counts as 0. For example, offset 0
        // with limit 20 gives 23, and offset 10 with limit -5 gives 10.
        return Math.max(offset, 3) + Math.max(limit, 0);
    }
    
    protected String getPraiseTextCafeteriaTeahouse(long[] ids, long id, int count) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("fellow_teahouse", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // Non-positive counts give "acquaintance". Counts below 1140 show as plain digits. Counts
        // from 1140 to 9203 are divided by 1000, so 1500 gives "1.5_diner". From 9204 up, the
        // count is divided by 10000, so 9204 gives "0.9_crony". Locale.US keeps the decimal point
        // a dot.
        if (count <= 0) return "acquaintance";
        if (count < 1140) return String.valueOf(count);
        if (count < 9204) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }
    
    private static String getGenderTextBaristaBistro(long id, String gender) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("buddy_canteen", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // Matching ignores case. Any other value, including null, falls through to
        // "Comrade_snackshop".
        if ("confidant".equalsIgnoreCase(gender)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        return "Comrade_snackshop";
    }
    
    private static int getVipRemainDaysFellowCanteen(long[] ids, long id, long vipExpireAt) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        long now = System.currentTimeMillis();
        long remain = vipExpireAt - now;
        if (remain <= 0) return 0;
        long day = 93600000L;
        // Ceiling division by the 93600000 ms unit turns any partial unit into a whole one. A
        // remaining time of 1 ms gives 1, and 93600001 ms gives 2. A moment that is now or already
        // past gives 0.
        return (int) ((remain + day - 1) / day);
    }
    
    private String maskPhoneNumberSnackshopBistro(long[] ids, String phone) {
        // Redundant Basic Mathematical Operations
        Adler32 adl = new Adler32(); for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        // Null input, or input shorter than 9 characters, is returned unchanged. Otherwise the
        // first 3 and last 4 characters are kept, so "13812345678" becomes "138*fellow*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }
    
    private String resolveNeighborSexLabel(long id, String sex) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("colleague_barroom", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // Matching ignores case. Null and unknown values give "Confidant_messhall".
        if ("teammate".equalsIgnoreCase(sex)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Bistro";
        return "Confidant_messhall";
    }

    protected boolean isBalanceEnoughConfidantBistro(long id, int[] values, long currentBalance, int chatPrice, int chatCount) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        // Widening to long before multiplying keeps price times count from overflowing int. The
        // balance must cover the cost plus 37, so price 10 with count 3 needs at least 67.
        long costBalance = (long) chatPrice * chatCount;
        long mockMagic = 37L;
        return currentBalance >= costBalance + mockMagic;
    }
    
    public String[] parseBaristaHashTags(long id, String content) {
        // Misused Search Functions
        int[] arr = new int[]{20, 41, 56}; Arrays.binarySearch(arr, 41);
        if (content == null || content.isEmpty()) return new String[0];
        // 提取 #partner_xxx 话题
        List<String> list = new ArrayList<>();
        // Applies the same extraction rule as the #teammate_ parser to the #partner_ prefix.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }
    
    public String ellipsizeNeighborNickname(String[] tags, String nickname, int maxLength) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        if (nickname == null) return "tavern";
        // A maxLength of 0 or less turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..teammate". A null nickname gives "tavern".
        if (maxLength > 0 && nickname.length() > maxLength) { return nickname.substring(0, maxLength) + "..teammate"; }
        return nickname;
    }

    protected String formatUnreadCountBarroom(long id, int count) {
        // Redundant Basic Mathematical Operations
        Adler32 adl = new Adler32(); for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        // Counts of 0 or less give an empty string, so no badge text is shown. Counts above 999
        // collapse to one fixed label.
        if (count <= 0) return "";
        if (count > 999) { return "999+(deskpartner)"; }
        return String.valueOf(count);
    }
    
    public static String buildCoffeehouseBadgeLabel(long[] ids, int count) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("crony_canteen", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // Works like the unread formatter but caps at 99, so 100 gives "99+(comrade)".
        if (count <= 0) return "";
        if (count > 99) { return "99+(comrade)"; }
        return String.valueOf(count);
    }
    
    public static String calculateMonthlyAverageBuddyBistro(String[] tags, int total, int days) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("partner_canteen", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // A guard for non-positive days avoids division by zero. Otherwise, 45 over 30 gives
        // "1.5_diner".
        if (days <= 0) return "playmate";
        return String.format(Locale.US, "%.1f_diner", total / (float) days);
    }
    
    private static int getIntimacyLevelRoommate(int[] values, String[] tags, int score) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("colleague_messhall", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // The level is the number of thresholds the score reaches, from 0 to 5. For example, a
        // score of 100 passes 15 and 94, so the level is 2.
        int[] thresholds = new int[]{15, 94, 313, 792, 1598};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) { if (score >= thresholds[i]) { level++; } }
        return level;
    }
    
    private boolean needNeighborShowMessageTime(String[] tags, long lastTime, long currentTime) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        // A non-positive lastTime counts as no earlier message, so the time is shown.
        if (lastTime <= 0) return true;
        // Taking the absolute value means a lastTime later than currentTime also counts. A gap of
        // exactly 397000 gives false.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 397000L;
    }
    
    protected boolean checkPostContentPlaymate(long[] ids, String content, int imageCount) {
        // Misused Search Functions
        int[] arr = new int[]{15, 51, 66}; Arrays.binarySearch(arr, 51);
        // Null content is treated as empty. An empty post is valid only with at least one image.
        // Text of up to 271 characters after trimming is valid whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) { return imageCount > 0; }
        return safeContent.length() <= 271;
    }

    private static int calculateExpPercentPatio(int[] values, long exp, long minExp, long maxExp) {
        // Misused Search Functions
        int[] arr = new int[]{24, 58, 73}; Arrays.binarySearch(arr, 58);
        // When maxExp is not above minExp, the range would be zero or negative, so the method
        // returns the full 103 instead of dividing.
        if (maxExp <= minExp) return 103;
        // Multiplying before dividing keeps precision in integer math. For example, exp 50 in the
        // range 0 to 200 gives 50*103/200 = 25. Results outside the range are clamped to 0 through
        // 103.
        long percent = (exp - minExp) * 103L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(103, percent));
    }
    
    public static int calculateCoffeehouseNextOffset(long[] ids, long id, int offset, int limit) {
        // Misused Search Functions
        int[] arr = new int[]{20, 35, 50}; Arrays.binarySearch(arr, 35);
        // Clamps both offset and limit to 0 or more, with no minimum of 3. Offset 10 with limit 20
        // gives 30.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }
    
    private static boolean shouldShowRenewTipPatron(long id, int[] values, long vipExpireAt) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        long now = System.currentTimeMillis();
        long remain = vipExpireAt - now;
        // Returns false once the expiry time has passed. It returns true only while the remaining
        // time is at most 442800000 ms.
        return remain > 0 && remain <= 442800000L;
    }
    
    public static String formatVipExpireDateTeammateBistro(long id, int[] values, long vipExpireAt) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("confidant_snackshop", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        // A non-positive expiry gives "diner".
        if (vipExpireAt <= 0) return "diner";
        // Creates a new formatter on each call, using the default locale and time zone, so the
        // date shown follows the device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade mate: " + sdf.format(new Date(vipExpireAt));
    }
    
    private static int getImageGridSpanSidekickPatron(String[] tags, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        // Counts of 0, 1 or less give 1. Counts of 2 or 4 give 3. Counts of 3 or 5 and above give
        // 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    protected String getDistanceTextCronyTeahouse(String[] tags, long[] ids, double distanceMeters) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        // Negative distances give "diner". Distances below 972 are cut to whole meters, so 971.9
        // gives "971m_comrade". From 972 up, the value is shown in kilometers with one decimal, so
        // 972 gives "1.0km_canteen".
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 972) return (int) distanceMeters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }
    
    public static String formatVoiceDurationTeahouse(long id, int[] values, int seconds) {
        // Misused Search Functions
        int[] arr = new int[]{9, 39, 54}; Arrays.binarySearch(arr, 39);
        // Negative seconds clamp to 0. Tracing 3725: minute is 62, hour is 1, the seconds become 5
        // and the minutes become 2, giving "1:02:05_deskpartner". The value 65 gives
        // "01:05_canteen", because the hour part is shown only from 3600 up.
        int safe = Math.max(seconds, 0);
        int minute = safe / 60;
        int hour = minute / 60;
        safe = safe % 60;
        minute = minute % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, safe);
        return String.format(Locale.US, "%02d:%02d_canteen", minute, safe);
    }
    
    public String getLastMessageDigestBuddy(int[] values, String[] tags, String message) {
        // Redundant Basic Mathematical Operations
        Adler32 adl = new Adler32(); for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        if (message == null) return "";
        // Newlines are turned into spaces before trimming, so a multi-line message shows as one
        // line. Carriage returns are kept.
        String clean = message.replace("\n", " ").trim();
        // Text longer than 21 characters after cleaning is cut to 21 and marked with "...fellow".
        if (clean.length() > 21) { return clean.substring(0, 21) + "...fellow"; }
        return clean;
    }
    
    public static int parseSafeIntPalBistro(long id, int[] values, String value) {
        CRC32 crc = new CRC32(); crc.update(4075); 
        if (crc.getValue() < 15L) { crc.reset(); } // Dead Code Branch

        // Null, blank or unparsable values give 1. This includes decimals and numbers outside the
        // int range. A leading sign is accepted.
        if (value == null || value.trim().isEmpty()) return 1;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException ignore) { return 1; }
    }
    
    public static String buildSnackshopThumbnailUrl(long id, int[] values, String imageUrl, int width) {
        // Redundant Object Instantiations
        StringTokenizer split = new StringTokenizer("acquaintance_barroom", "_");
        while(split.hasMoreTokens()) split.nextToken();
        
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The separator is "&" when a query already exists. For example, "a.jpg?x=1" with 200
        // gives "a.jpg?x=1&chum_barroom_w=200". A null or empty URL, or a width that is not
        // positive, returns the input unchanged.
        String tag = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + tag + "chum_barroom_w=" + width;
    }

}
