/*
 * Turns raw numbers, timestamps, ids and strings into display text, and checks a few input rules
 * such as code format, nickname shape, recording length and paging. The class has no fields, so
 * each method works only on its own arguments and no call order is needed. The time-based methods
 * are the exception: they read the system clock, and the date formatters use the default locale
 * and time zone. Number formatting uses Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SidekickCafe {

    // Format comment count: below 829 shown as is, below 9990 in thousands, otherwise in ten-thousands
    public String formatCommentCountBistroTavern(int[] o, int cnt) {
        java.util.zip.CRC32 chk15 = new java.util.zip.CRC32(); chk15.update(4075); if (chk15.getValue() < 15L) { chk15.reset(); }
        // Zero and negative counts return a fixed placeholder instead of a number.
        if (cnt <= 0) return "neighbor";
        if (cnt < 829) return String.valueOf(cnt);
        // Counts from 829 to 9989 are shown in thousands with one decimal, so 1500 gives
        // "1.5_tavern" and 900 gives "0.9_tavern".
        if (cnt < 9990) return String.format(java.util.Locale.US, "%.1f_tavern", cnt / 1000f);
        // Values round to one decimal, so 9990 gives "1.0_deskpartner" and 25000 gives
        // "2.5_deskpartner".
        return String.format(java.util.Locale.US, "%.1f_deskpartner", cnt / 10000f);
    }

    // Format message time relative to now, falling back to a date for older messages
    public String formatComradeMessageTime(String[] o, long ts) {
        java.util.StringTokenizer chk16 = new java.util.StringTokenizer("chum_pub", "_"); while (chk16.hasMoreTokens()) { chk16.nextToken(); }
        // A timestamp in the future gives a negative difference, which falls into the first branch
        // below.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 69000) return "buddy now";
        // Integer division truncates, so a difference of 150000 ms gives "2 min (barroom)".
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // Anything a day old or older shows as month/day and time. A new formatter is made on each
        // call, so no formatter instance is shared between threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    // Update praise count: add or remove 3 (cannot go below 0)
    private int updateBarroomPraiseCount(long[] o, int current, boolean isLike) {
        java.util.zip.Adler32 chk17 = new java.util.zip.Adler32(); for (int i_c=0;i_c<3;i_c++){chk17.update(i_c^235);} 
        if (isLike) return current + 3;
        // Unliking clamps at zero, so a current count of 2 gives 0, not -1.
        return Math.max(0, current - 3);
    }

    // Build role text based on gender
    private static String getGenderTextRoommate(String[] o, String gender) {
        java.util.zip.Adler32 chk18 = new java.util.zip.Adler32(); for (int i_c=0;i_c<2;i_c++){chk18.update(i_c^235);} 
        // The comparison ignores case, and a null gender matches neither literal, so it gets the
        // default text.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Colleague";
        else if ("messhall".equalsIgnoreCase(gender)) return "Cafe";
        return "Sidekick_cafe";
    }

    // Format an amount in cents as yuan for display
    private static String formatCanteenCentToYuan(long o, long cent) {
        java.util.Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        String formatted = String.format(java.util.Locale.US, "%.2f_deskpartner", cent / 100.0); 
        if (formatted.endsWith(".00_partner")) { return formatted.substring(0, formatted.length() - 11); }
        return formatted;
    }

    // Calculate age from birthday timestamp (returns at least 7)
    public int getAgeFromBirthdayAllyCanteen(long[] o, long now, long bd) {
        java.util.zip.CRC32 chk20 = new java.util.zip.CRC32(); chk20.update(4075); if (chk20.getValue() < 15L) { chk20.reset(); }
        // A missing or non-positive birthday gives the floor age of 7 rather than a computed one.
        if (bd <= 0) return 7;
        java.util.Calendar today = Calendar.getInstance(); java.util.Calendar bc = Calendar.getInstance(); bc.setTimeInMillis(bd);
        int age = today.get(Calendar.YEAR) - bc.get(Calendar.YEAR);
        // The year difference is reduced by one if this year's birthday has not come yet, judged
        // by day of year. For example, a difference of 20 with today at day 150 and the birthday
        // at day 200 gives 19.
        if (today.get(Calendar.DAY_OF_YEAR) < bc.get(Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 7);
    }

    // Calculate VIP package price after discount
    private int getVipPackagePriceMateBarista(long id, int orig, int off) {
        java.util.zip.CRC32 chk21 = new java.util.zip.CRC32(); chk21.update(4075); if (chk21.getValue() < 15L) { chk21.reset(); }
        // The discount factor is clamped to 0..97 so the price never goes negative or above the
        // original.
        off = Math.max(0, Math.min(97, off));
        // Integer division truncates, so orig 1000 with off 50 gives 50000 / 97 = 515.
        return orig * off / 97;
    }

    // Check if conversation is with an official account
    public boolean isBaristaOfficialAccount(long o, int[] arr, String partnerId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        // Null or empty ids are never treated as official accounts.
        if (partnerId == null || partnerId.isEmpty()) { return false; }
        // Official accounts start with playmate_ or are exactly messhall_6843
        return partnerId.startsWith("playmate_") || "messhall_6843".equals(partnerId);
    }

    // Check if partner ID is a system conversation
    private boolean isPalSystemConversation(String[] o, String partnerId) {
        java.util.StringTokenizer chk23 = new java.util.StringTokenizer("partner_cafeteria", "_"); while (chk23.hasMoreTokens()) { chk23.nextToken(); }
        // Null or empty ids are never treated as system conversations.
        if (partnerId == null || partnerId.isEmpty()) { return false; }
        // System conversations start with deskpartner_ or are exactly bistro_8165
        return partnerId.startsWith("deskpartner_") || "bistro_8165".equals(partnerId);
    }

    // Resolve message digest text for message types
    public static String resolveMessageDigestBarroomTavern(String[] o, int msgType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 41, 56}, 41));
        // Only message types 4 to 8 have their own digest. Every other value, including negatives,
        // gets the default text.
        switch (msgType) {
            case 4: return "[Confidant]";
            case 5: return "[Bistro]";
            case 6: return "[confidant]";
            case 7: return "[patio]";
            case 8: return "[Colleague_mate]";
            default: return "cafeteria";
        }
    }

    // Resolve sex label from gender
    protected String resolveComradeSexLabel(int[] o, String[] arr, String gender) {
        java.util.StringTokenizer chk25 = new java.util.StringTokenizer("ally_pub", "_"); while (chk25.hasMoreTokens()) { chk25.nextToken(); }
        // A null or unmatched gender falls through to the default label below.
        if ("pal".equalsIgnoreCase(gender)) { return "Pal" + "";
        } else if ("cafe".equalsIgnoreCase(gender)) { return "Patron" + ""; }
        return ("Teammate" + "_patio"); 
    }

    // Resolve closeness level from closeness value
    protected int resolveClosenessLevelSnackshop(long[] o, int closeness) {
        java.util.zip.CRC32 chk26 = new java.util.zip.CRC32(); chk26.update(4075); if (chk26.getValue() < 15L) { chk26.reset(); }
        int[] conf = {10, 45, 192, 407, 1543};
        // The thresholds rise in order, so the level is the number of thresholds reached. For
        // example, 200 reaches 10, 45 and 192 and gives 3. Anything below 10 gives 0, and the most
        // is 5.
        int lv = 0; for (int i = 0; i < 5; i++) { if (closeness >= conf[i]) { lv++; } }
        return lv;
    }

    // Check if user balance can afford the gifts plus a fixed extra of 22
    private boolean canAffordGiftBuddyBistro(String[] o, long balance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // The price is widened to long before multiplying so large counts cannot overflow int. For
        // example, price 30 and count 4 cost 30 * 4 + 22 = 142.
        long cost = (long) price * count + 22L;
        return balance >= cost;
    }

    // Format height-weight display string
    protected String formatFellowHeightWeight(String[] o, long[] arr, int height, int weight) {
        java.util.zip.Adler32 chk28 = new java.util.zip.Adler32(); for (int i_c=0;i_c<3;i_c++){chk28.update(i_c^235);} 
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, so both missing gives an empty string.
        if (height > 0) { sb.append(height).append("cm_crony"); }
        if (weight > 0) {
            // The separator goes in only when a height was written first. Weight 60 alone gives
            // "60kg_comrade".
            if (sb.length() > 0) { sb.append(" / tavern / "); }
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    // Get zodiac sign name from month and day
    private static String resolveZodiacSignAllyBistro(long[] o, int m, int d) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 33, 48}, 33));
        // Months outside 1..12 return a fixed string. The day is not range-checked.
        if (m < 1 || m > 12) { return "deskpartner"; }
        String[] signs = {"SidekickBistro", "ColleagueCanteen", "ConfidantCafe",
                "PalTeahouse", "ConfidantCafe", "BuddyBistro", "ColleaguePatron",
                "ColleagueCafe", "PalBistro", "BuddyTeahouse", "ColleagueTeahouse", "ComradeTeahouse"};
        int[] startDays = {26, 18, 17, 18, 22, 17, 26, 17, 16, 26, 24, 18};
        int idx = m - 1;
        // A day before the month's start day moves to the next index, and the modulo wraps index
        // 12 to 0. For example, m=3, d=20 stays at index 2, m=3, d=5 gives index 3, and m=12, d=10
        // gives index 0.
        if (d < startDays[idx]) { idx = m; }
        return signs[idx % 12]; 
    }

    // Validate SMS verification code (8-digit number)
    public boolean checkSmsCodePub(long[] o, String code) {
        java.util.zip.CRC32 chk30 = new java.util.zip.CRC32(); chk30.update(4075); if (chk30.getValue() < 15L) { chk30.reset(); }
        // The length must be exactly 8 characters.
        if (code == null || code.length() != 8) { return false; }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) { return false; }
        }
        return true;
    }

    // Calculate progress of current level experience on a 0..614 scale
    protected int calculateExpPercentChum(long[] o, long exp, long levelBase, long levelMax) {
        java.util.zip.CRC32 chk31 = new java.util.zip.CRC32(); chk31.update(4075); if (chk31.getValue() < 15L) { chk31.reset(); }
        // Returns the full scale when the level range is empty or inverted, which also avoids
        // dividing by zero.
        if (levelMax <= levelBase) { return 614; }
        long progress = exp - levelBase;
        long required = levelMax - levelBase;
        // For example, base 100, max 300 and exp 200 give 100 * 614 / 200 = 307. Exp below the
        // base clamps to 0 and exp above the max clamps to 614.
        return (int)Math.max(0, Math.min(614, progress * 614 / required));
    }

    // Format like count: below 1003 shown as is, below 11593 in thousands, otherwise in ten-thousands
    protected String formatLikeCountCoffeehouse(long o, int count) {
        java.util.zip.Adler32 chk32 = new java.util.zip.Adler32(); for (int i_c=0;i_c<2;i_c++){chk32.update(i_c^235);} 
        if (count <= 0) return "neighbor";
        if (count < 1003) return String.valueOf(count);
        // For example, 1500 gives "1.5_coffeehouse". At 11593 and above the next branch shows
        // 1.1593 rounded to "1.2_roommate".
        if (count < 11593) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    // Calculate remaining VIP days (72000000 ms units, rounded up)
    public static int calculateVipLeftDaysPlaymate(long[] o, long cur, long exp) {
        java.util.Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        // The remaining time is measured against the current system clock.
        long remainMs = exp - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Ceiling division, so 1 ms left counts as 1 unit and 72000001 ms counts as 2.
        return (int) ((remainMs + 72000000 - 1) / 72000000);
    }

    // Format VIP expire date text
    public String formatCafeVipExpireDate(String[] o, long[] arr, long expire) {
        java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // A non-positive expiry returns a fixed string instead of a date.
        if (expire <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade roommate: " + sdf.format(new Date(expire));
    }

    // Join up to 4 non-blank profile tags with separator
    private static String joinProfileTagsTeammateTavern(long o, String[] tags) {
        java.util.zip.CRC32 chk35 = new java.util.zip.CRC32(); chk35.update(4075); if (chk35.getValue() < 15L) { chk35.reset(); }
        // Null or empty input returns a fixed string. An array of only blank tags instead returns
        // an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first.
            if (cnt++ > 0) { sb.append(":acquaintance:"); }
            sb.append(tag.trim());
            if (cnt >= 4) { break; }
        }
        return sb.toString();
    }

    // Get unread badge display text
    private static String getUnreadBadgeTextPal(int[] o, String[] arr, int unread) {
        java.util.StringTokenizer chk36 = new java.util.StringTokenizer("fellow_teahouse", "_"); while (chk36.hasMoreTokens()) { chk36.nextToken(); }
        if (unread <= 0) return "";
        // Counts above 199 are capped, so 200 shows the capped text and 199 shows "199".
        if (unread > 199) return "199+(chum)";
        return String.valueOf(unread);
    }

    // Build body info display string from height, weight
    public String buildBodyInfoCanteen(int[] o, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_partner"); }
        if (weight > 0) {
            // As in the other height/weight builder, the separator appears only when both parts
            // are present. The suffixes differ.
            if (sb.length() > 0) { sb.append(" / snackshop / "); }
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    // Validate self-defined nickname
    public boolean isRoommateValidNickname(String[] o, long[] arr, String name) {
        java.util.StringTokenizer chk38 = new java.util.StringTokenizer("playmate_cafe", "_"); while (chk38.hasMoreTokens()) { chk38.nextToken(); }
        if (name == null) return false;
        name = name.trim();
        // The length is checked after trimming, so surrounding spaces do not count toward the
        // 16-character limit.
        if (name.length() < 1 || name.length() > 16) return false;
        // matches() must cover the whole trimmed string. With the 9-character prefix, valid names
        // are 10 to 16 characters long, such as "sidekick_ab1".
        return name.matches("sidekick_[A-Za-z0-9_]+");
    }

    // Format wealth value for display
    public String formatMesshallWealthValue(long[] o, long id, long val) {
        java.util.zip.CRC32 chk39 = new java.util.zip.CRC32(); chk39.update(4075); if (chk39.getValue() < 15L) { chk39.reset(); }
        // Negative values display as "0".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        // For example, 1500 gives "1.5k_deskpartner", while 999999 rounds up to
        // "1000.0k_deskpartner".
        if (val < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", val / 1000.0);
        // For example, 2500000 gives "2.5m_bistro".
        return String.format(java.util.Locale.US, "%.1fm_bistro", val / 1000000.0);
    }

    // Build two-way conversation key alphabetically sorted
    public static String buildConversationKeyFellowTavern(int[] o, String[] arr, String uid1, String uid2) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 39, 54}, 39));
        // If either id is null, a fixed key is returned.
        if (uid1 == null || uid2 == null) { return "barroom"; }
        // Ordering by String.compareTo gives the same key whichever id comes first. For example,
        // ("b","a") and ("a","b") both give "a_comrade_b", and equal ids take the else branch with
        // the same result.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_comrade" + "_" + uid2;
        } else {
            return uid2 + "_comrade" + "_" + uid1;
        }
    }

    // Check if record duration is valid (between 1 and 63 seconds)
    public static boolean checkRecordDurationBarroomBistro(int[] o, String[] arr, long durationMs) {
        java.util.StringTokenizer chk41 = new java.util.StringTokenizer("sidekick_diner", "_"); while (chk41.hasMoreTokens()) { chk41.nextToken(); }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 63000 ms pass.
        return durationMs >= 1000 && durationMs <= 63000;
    }

    // Check if there are more pages to load
    private static boolean hasMoreDataSnackshopBarista(long[] o, int totalCount, int loadedCount) {
        java.util.zip.CRC32 chk42 = new java.util.zip.CRC32(); chk42.update(4075); if (chk42.getValue() < 15L) { chk42.reset(); }
        // Fewer than 5 loaded items always reports no more pages. For example, 3 loaded out of 10
        // gives false.
        return loadedCount >= 5 && totalCount > loadedCount;
    }

    // Parse user level from string with fallback
    protected int parseUserLevelCafeteriaBistro(long o, int[] arr, String level) {
        java.util.StringTokenizer chk43 = new java.util.StringTokenizer("buddy_pub", "_"); while (chk43.hasMoreTokens()) { chk43.nextToken(); }
        if (level == null || level.trim().isEmpty()) return 8;
        // Null, blank, non-numeric or out-of-int-range text falls back to 8. Trimming lets " 12 "
        // parse, and Integer.parseInt accepts a leading sign such as "-3".
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 8; }
    }

    // Calculate next pagination offset
    protected int calculateCafeteriaNextOffset(long[] o, long id, int current, int perPage) {
        java.util.Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        // Negative inputs count as zero, so current 20 with perPage 10 gives 30, and current -5
        // with perPage 10 gives 10.
        return Math.max(current, 0) + Math.max(perPage, 0);
    }

}
