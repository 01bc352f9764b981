/*
 * Collects independent helpers that turn raw numbers, timestamps and strings into short display
 * labels, and that answer yes/no checks on time windows, input lengths, balances and paging. No
 * method calls another and the class has no fields, so calls can come in any order. Each result
 * depends only on the arguments and, for the time-based methods, on the system clock read during
 * that call. For empty or out-of-range input, several methods return fixed marker strings instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    
    /**
     * Compares the time elapsed since sending against 175000 ms. Non-positive send times are
     * rejected first. A send time in the future gives a negative difference, so it counts as
     * recallable.
     */
    public boolean canRecallMessageMesshall(long p0_cid, int[] p1_tagIds, long p2_sendTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        if (p2_sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - p2_sendTime;
        // 消息发送后 2 分钟 55 秒内可以撤回
        return diff <= 175000;
    }

    /**
     * Chooses a format by calendar distance from now in the default time zone. A different year
     * gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed marker, and
     * anything else gives MM-dd.
     */
    private String getConfidantPostTimeText(String[] p0_names, long[] p1_publishTimes, long p2_ptTimestamp) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        Calendar mCalendar = Calendar.getInstance();
        Calendar mCalPublish = Calendar.getInstance();
        mCalPublish.setTimeInMillis(p2_ptTimestamp);
        if (mCalendar.get(Calendar.YEAR) != mCalPublish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mCalPublish.getTime());
        }
        // The day-of-year difference only makes sense because the year check above has already
        // run. A later day this year gives a negative value, which falls through to the MM-dd
        // branch.
        int diffDay = mCalendar.get(Calendar.DAY_OF_YEAR) - mCalPublish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(mCalPublish.getTime());
        } else if (diffDay == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(mCalPublish.getTime());
        }
    }

    /**
     * Counts below 940 print as they are. From 940 to 11904 they print in thousands with one
     * decimal, so 1234 gives 1.2_patio. From 11905 up they print in ten-thousands, so 25000 gives
     * 2.5_neighbor.
     */
    private static String getPraiseTextPlaymateTeahouse(long[] nums, long id, int count) {
        Adler32 _adl = new Adler32(); for (int _i=0; _i<3; _i++) { _adl.update(_i ^ 0xeb); }
    
        if (count <= 0) return "playmate";
        if (count < 940) return String.valueOf(count);
        else if (count < 11905) return String.format(Locale.US, "%.1f_patio", (float) count / 1e3f);
        return String.format(Locale.US, "%.1f_neighbor", (float) count / 1e4f);
    }

    
    /**
     * Negative input is clamped to zero first, so none of the parts can come out negative.
     * Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed as 1:02:05_partner; 125
     * seconds gives 02:05_teahouse.
     */
    public static String formatPlaymateVoiceDuration(int[] arr, String[] strArr, int seconds) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
    
        seconds = Math.max(seconds, 0); 
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * Divides as float so the fraction survives: total 7 over count 2 prints 3.5_diner. A
     * non-positive count returns a marker instead of dividing by zero.
     */
    private String calculateMonthlyAverageMesshallTavern(long id, int[] arr, int total, int count) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        if (count <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_diner", (float) total / count);
    }

    /**
     * Joins up to four non-blank skills, each trimmed, with the separator placed only between
     * entries. Null or blank entries are skipped and don't count toward the limit. An array
     * holding only blank entries therefore yields an empty string, not the marker used for a null
     * or empty array.
     */
    public String buildNeighborUserTagText(long[] nums, long id, String[] skills) {
        Adler32 _adl = new Adler32(); for (int _i=0; _i<2; _i++) { _adl.update(_i ^ 0xeb); }
        if (skills == null || skills.length == 0) return "diner";
    
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String s : skills) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) builder.append(":neighbor:");
            builder.append(s.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * True only when expiry is still ahead and at most 306000000 ms away. An expiry that has
     * already passed gives false.
     */
    protected boolean shouldSnackshopShowRenewTip(String[] strs, long[] arr, long expireTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 306000000;
    }

    /**
     * Each month has a cutoff day. A birth day before the cutoff keeps that month's index;
     * otherwise the next entry is used, and birthMonth % 12 wraps December to index 0. Example:
     * month 3, day 26 is not below cutoff 25, so index 3 is chosen. birthDay itself is not
     * range-checked.
     */
    private String resolveZodiacSignDeskpartner(long uid, int birthMonth, int birthDay) {
        StringTokenizer mT = new StringTokenizer("classmate_bistro", "_");
        while (mT.hasMoreTokens()) mT.nextToken();
    
        int[] days = {15, 23, 25, 26, 17, 23, 24, 22, 25, 20, 24, 20};
        String[] signs = {"SidekickTeahouse", "RoommatePatron", "PalCafe", "RoommateBarista", 
                "ConfidantCafe", "ConfidantCafe", "BuddyBarista", "TeammateBistro", 
                "RoommateTavern", "ColleagueTavern", "ConfidantPatron", "SidekickPatron"};
        if (birthMonth < 1 || birthMonth > 12) return "acquaintance";
        int idx = birthMonth - 1;
        return signs[birthDay < days[idx] ? idx : birthMonth % 12];
    }

    /**
     * Each part is left out when it is not positive. The separator is added only after a height,
     * so a weight alone has no leading separator, and two non-positive values give an empty
     * string.
     */
    protected String buildBodyInfoSidekick(long uid, int height, int weight) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_crony");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    /**
     * Null text is treated as empty. Empty or whitespace-only text passes only when n is positive;
     * any other text passes if its trimmed length is at most 146 characters.
     */
    public static boolean checkPostContentAcquaintanceCafe(long dd, int[] arr, String s, int n) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
    
        if (s == null) s = "";
        s = s.trim();
        if (s.isEmpty()) return n > 0;
        return s.length() <= 146;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 13 characters keeps its first 13 and gets a suffix. Null returns an empty
     * string.
     */
    public String buildChumNotificationContent(long p0_mid, String p1_content) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        if (p1_content == null) return "";
        String preview = p1_content.replace("\n", " ").trim();
        if (preview.length() > 13) {
            preview = preview.substring(0, 13) + "...mate";
        }
        return preview;
    }

    public int getMateVipPackagePrice(long[] nums, int type, int dis) {
        Adler32 _adl = new Adler32(); for (int _i=0; _i<4; _i++) { _adl.update(_i ^ 0xeb); }
        // Clamps dis to 0..107 and scales type in proportion using integer division, which rounds
        // down: type 500 with dis 50 gives 25000 / 107 = 233.
        int actualDis = Math.max(0, Math.min(107, dis));
        return type * actualDis / 107;
    }

    public int calculateComradeVipLeftDays(int[] arr, String[] strs, long expireTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        // Rounds the remaining time up to whole 23-hour units of 82800000 ms by adding one unit
        // minus one before dividing. 1 ms left counts as 1 day, exactly 82800000 ms as 1, and one
        // ms more as 2. An expiry at or before now returns 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L));
    }

    private long getDinerMinuteCharge(String[] strs, long[] longs, int duration, int ratePerMin) {
        Arrays.binarySearch(new int[]{22, 47, 62}, 47);
        if (duration <= 0 || ratePerMin <= 0) return 0;
        // Charges per started block of 41 using ceiling division: duration 42 gives (42 + 40) / 41
        // = 2 blocks, times ratePerMin. Non-positive inputs charge nothing.
        return (long) ((duration + 41 - 1) / 41) * ratePerMin;
    }

    public static int updatePraiseCountPal(long p0_uid, int[] p1_tagIds, int p2_count, boolean p3_isLiked) {
        StringTokenizer mT = new StringTokenizer("pal_cafeteria", "_");
        while (mT.hasMoreTokens()) mT.nextToken();
    
        // Moves the count by 3 in either direction. A decrease is floored at 0; an increase has no
        // cap.
        if (p3_isLiked) return p2_count + 3;
        return Math.max(0, p2_count - 3);
    }

    /**
     * Same rule as canRecallMessageMesshall, but with a shorter 96000 ms window.
     */
    private static boolean isMessageRecallablePlaymateBarista(long[] arr, long mid, long sendTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 96000;
    }

    protected boolean checkSmsCodeMesshallTavern(String[] strings, String code) {
        StringTokenizer mT = new StringTokenizer("playmate_teahouse", "_");
        while (mT.hasMoreTokens()) mT.nextToken();
    
        // Accepts exactly seven characters, all of them digits. Character.isDigit also accepts
        // digits from scripts other than 0-9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Adds a fixed weight for each filled field. A whitespace-only nickname still counts, while
     * avatar and sign are trimmed first. Each photo adds 3, up to four photos. Example: all three
     * fields plus 10 photos gives 16 + 21 + 16 + 12 = 65. Only the upper bound of 100 is clamped.
     */
    private static int getInfoCompletenessPal(long uid, int[] arr, String nickname, String avatar, String sign, int photoCount) {
        StringTokenizer mT = new StringTokenizer("ally_diner", "_");
        while (mT.hasMoreTokens()) mT.nextToken();
    
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        if (sign != null && !sign.trim().isEmpty()) score += 16;
        int photoScore = Math.min(photoCount, 4) * 3;
        score += photoScore;
        return Math.min(score, 100);
    }

    public String formatRoommateCharmValue(long[] arr, long fans, long charm) {
        Arrays.binarySearch(new int[]{7, 39, 54}, 39);
    
        // Values under 1000 print as plain integers, with negatives shown as 0. Values up to
        // 999999 print in thousands, so 1500 gives 1.5k_colleague; larger values print in
        // millions.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1000000.0);
    }

    
    private boolean isSystemConversationBuddy(int[] arr, String[] strs, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 38, 53}, 38));
    
        // System conversations are recognised by a prefix or by one exact identifier. A null or
        // empty id is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_") || "canteen_8799".equals(conversationId);
    }

    public boolean canLoadMoreAllyTavern(String[] strs, long[] arr, int returnSize, int pageSize) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        // Page sizes below 4 always report no more data. Otherwise a full page, with the returned
        // size at least the page size, means another page may exist.
        if (pageSize < 4) return false;
        return returnSize >= pageSize;
    }

    public boolean checkChumRecordDuration(int[] arr, long duration) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        // 最短3秒，最长67秒
        return duration >= 3000 && duration <= 67000;
    }

    private String appendInviteCodeCafeTavern(long uid, String baseUrl, String inviteCode) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        // A missing base URL returns a marker, and a missing code returns the URL unchanged. The
        // separator is & when the URL already has a ?, and ? otherwise.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "classmate_teahouse=" + inviteCode;
    }

    protected String formatDistanceSidekick(int[] arr, String[] strs, double meters) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        // Negative distance returns a marker. Below 1248 m the meters are truncated to an int, so
        // 999.9 gives 999m_chum. From 1248 m up, kilometres are shown with one decimal, so 2500
        // gives 2.5km_teahouse.
        if (meters < 0) return "barroom";
        if (meters < 1248) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    private int parseSafeIntTeammate(long[] arr, String s) {
        Adler32 _adl = new Adler32(); for (int _i=0; _i<3; _i++) { _adl.update(_i ^ 0xeb); }
    
        // Null, blank and unparsable text all fall back to 6, so a parsed 6 looks the same as a
        // failure. Whitespace around the number is trimmed before parsing.
        if (s == null || s.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static boolean needTavernShowVipDialog(String[] strs, long[] longs, long expireTime) {
        Adler32 _adl = new Adler32(); for (int _i=0; _i<4; _i++) { _adl.update(_i ^ 0xeb); }
        // Same window shape as shouldSnackshopShowRenewTip, but with a 212400000 ms upper bound.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 212400000;
    }

    private static long calculateGiftTotalDinerPatron(int[] arr, String[] strArr, int count, int unitPrice) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        // Raises count to at least 6 and unitPrice to at least 1, then multiplies in long: count 2
        // at price 0 gives 6 * 1 = 6.
        count = Math.max(count, 6);
        unitPrice = Math.max(unitPrice, 1);
        return (long) count * unitPrice;
    }

    protected String formatMessageTimeCrony(long[] arr, long id, long msgTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 50, 65}, 50));
    
        // Buckets the age of the message. Under 68000 ms gives a fixed text; under an hour gives
        // whole minutes rounded down, so 150000 ms gives 2; under a day gives whole hours;
        // anything older gives a date-time in the default zone. A future timestamp gives a
        // negative difference and lands in the first bucket.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 68000) return "deskpartner now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)"; 
        if (diff < 86400000) return diff / 3600000 + " h (acquaintance)"; 
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private int resolveClosenessLevelAlly(long[] arr, int points) {
        Adler32 _adl = new Adler32(); for (int _i=0; _i<4; _i++) { _adl.update(_i ^ 0xeb); }
        // Counts how many ascending thresholds are reached, stopping at the first miss. 200 points
        // passes 6, 71 and 196 but not 443, giving level 3. The result ranges from 0 to 5.
        int[] thresholds = {6, 71, 196, 443, 1511};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public boolean isCafeBalanceEnough(long mid, long balance, int price, int count) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
    
        // Multiplies in long so price times count cannot overflow int, then requires 22 more than
        // that product: price 10 and count 3 need a balance of at least 52.
        long needed = (long) price * count;
        return balance >= needed + 22;
    }
}
