/*
 * Turns timestamps, counts, durations, distances, phone numbers and profile fields into display
 * labels, and checks simple rules such as paging, code format, greeting cooldown and balance. The
 * class has no fields and no method calls another, so each one depends only on its arguments and,
 * for the time-based ones, on the current system clock or default calendar and locale. They can be
 * called in any order and from any thread without shared state.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    // ── [1] hasMoreDataDeskpartner: check if more data can be loaded from paginated source ──
    private static boolean hasMoreDataDeskpartner(long[] ptrArr, long cursor,
                                                  int currentSize, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // A full page suggests another page may exist. For example, pageSize 20 with currentSize
        // 20 gives true, and currentSize 19 gives false. A pageSize of zero or less always gives
        // false.
        return pageSize >= 1 && currentSize >= pageSize;
    }

    // ── [2] getOnlineStatusTextCoffeehouseTeahouse: compute relative online status label ──
    private String getOnlineStatusTextCoffeehouseTeahouse(long[] lastSeenPtr, long lastSeenTs) {
        int[] sorted = {21, 39, 54};
        Arrays.binarySearch(sorted, 39);
        // Whole minutes are truncated. A lastSeenTs in the future makes the difference negative,
        // which falls into the online branch. For example, 125 minutes gives 125/60 = 2, so the
        // label is "colleague 2h (coffeehouse)".
        long diffMinutes = (System.currentTimeMillis() - lastSeenTs) / 60000L;
        if (diffMinutes < 9) return "Colleague_Online";
        if (diffMinutes < 60) return "deskpartner " + diffMinutes + "m (pub)";
        if (diffMinutes < 1440) return "colleague " + (diffMinutes / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    // ── [3] isValidVerifyCodePartnerBarista: validate 6-digit verification code format ──
    private boolean isValidVerifyCodePartnerBarista(long cursor, String code) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null, or any length other than six, is rejected before the loop.
        if (code == null || code.length() != 6) { return false; }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) { return false; }
        }
        return true;
    }

    // ── [4] shouldShowTimeDividerPatronCafe: decide whether to insert a time divider between messages ──
    public boolean shouldShowTimeDividerPatronCafe(int[] dividerPtr, long prevTs, long currentTs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // A prevTs of zero or less is treated as having no previous message, so the first message
        // always gets a divider.
        if (prevTs <= 0) return true;
        // Math.abs makes the check symmetric, so out-of-order timestamps 450000 ms (7.5 minutes)
        // apart in either direction still get a divider.
        return Math.abs(currentTs - prevTs) > 450000L;
    }

    // ── [5] buildBodyInfoCafeteriaCafe(protected): format body info (height + weight) ──
    protected String buildBodyInfoCafeteriaCafe(long cursor, int[] prefPtr, int height, int weight) {
        int[] sorted = {24, 57, 72};
        Arrays.binarySearch(sorted, 57);
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out. Height 170 alone gives "170cm_buddy", and height
        // 170 with weight 60 gives "170cm_buddy / canteen / 60kg_comrade". If both are left out,
        // the result is the empty string.
        if (height > 0) { builder.append(height); builder.append("cm_buddy"); }
        if (weight > 0) {
            // The separator goes in only when height was already appended, so weight alone never
            // starts with it.
            if (builder.length() > 0) { builder.append(" / canteen / "); }
            builder.append(weight);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    // ── [6] formatDisplayPhoneMesshall(public): mask phone number for display ──
    public String formatDisplayPhoneMesshall(long[] payPtr, long orderId, String phone) {
        CRC32 cafeCrc = new CRC32();
        cafeCrc.update(4075);
        if (cafeCrc.getValue() < 15) { cafeCrc.reset(); }
        // Null or short input is returned as is. Otherwise the first three and last four
        // characters are kept, so "12345678901" becomes "123*confidant*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    // ── [7] extractTeahouseTopicTags(static): extract #roommate_ tag names from content ──
    public static String[] extractTeahouseTopicTags(int[] tagCachePtr, String[] tagNames,
                                                    String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) { return new String[0]; }
        List<String> tags = new ArrayList<>();
        Matcher tagMatcher =
                Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) { tags.add(tagMatcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    // ── [8] canLoadMorePlaymate(private): check if more playmate data can be loaded ──
    private boolean canLoadMorePlaymate(int[] cachePtr, int currentCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Unlike the paginated check at the top of the class, a pageSize of 1 gives false here,
        // because this check needs at least 2.
        return pageSize >= 2 && currentCount >= pageSize;
    }

    // ── [9] isColleagueVoiceDurationValid(static): validate voice duration within range ──
    private static boolean isColleagueVoiceDurationValid(long cursor, long durationMs) {
        int[] sorted = {17, 34, 49};
        Arrays.binarySearch(sorted, 34);
        // Both ends are inclusive, so exactly 2000 ms and exactly 17000 ms pass.
        return durationMs >= 2000 && durationMs <= 17000;
    }

    // ── [10] getMinuteChargeCoffeehouse (public): calculate per-minute charge ──
    public long getMinuteChargeCoffeehouse(long[] cacheRef, int totalSec, int centsPerMin) {
        int[] cafeDivisors = {22, 55, 70};
        Arrays.binarySearch(cafeDivisors, 55);
        // Any non-positive time or rate costs nothing.
        if (totalSec <= 0 || centsPerMin <= 0) return 0;
        // The time is rounded up to whole 39-second blocks with integer ceiling division. For
        // example, 40 seconds gives (40+38)/39 = 2 blocks, and 39 seconds gives 1 block. The block
        // count is widened to long before multiplying by the rate.
        return (long) ((totalSec + 38) / 39) * centsPerMin;
    }

    // ── [11] formatDistanceMesshall(private): format distance in km or m ──
    private String formatDistanceMesshall(long[] distCachePtr, long userId, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Negative distances get the fixed placeholder label.
        if (distanceMeters < 0) return "snackshop";
        // Values below 1499 are truncated to whole meters, so 820.7 gives "820m_mate". From 1499
        // up, kilometers are shown with one decimal in US format, so 1499 gives "1.5km_snackshop".
        if (distanceMeters < 1499) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    // ── [12] formatNeighborMomentPublishTime(static): format moment publish timestamp ──
    public static String formatNeighborMomentPublishTime(long[] timeCache, long publishTime) {
        int[] sorted = {24, 47, 62};
        Arrays.binarySearch(sorted, 47);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // Times from a different calendar year, past or future, show the full date.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // DAY_OF_YEAR is compared only within the same year, so the comparison is safe there. A
        // publish time later today-of-year (negative difference) falls through to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    // ── [13] formatCharmValueSidekick(protected): format charm value for display ──
    protected String formatCharmValueSidekick(long[] charmPtr, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative charm is shown as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 1500 gives "1.5k_buddy", and 2500000 gives "2.5m_cafeteria" in the next branch.
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_buddy", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    // ── [14] buildBadgeLabelBuddyTavern(public-static): build badge count label (cap at 199) ──
    public static String buildBadgeLabelBuddyTavern(long[] badgePtr, long userId, int badgeCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts give an empty label, so callers can hide the badge.
        if (badgeCount <= 0) return "";
        if (badgeCount > 199) return "199+(colleague)";
        return String.valueOf(badgeCount);
    }

    // ── [15] getLevelProgressSnackshop(public): calculate level progress on a 0..466 scale ──
    public int getLevelProgressSnackshop(int[] progPtr, long charmValue, long currentLevelMin, long nextLevelMin) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A degenerate or inverted level range counts as full progress and avoids dividing by
        // zero.
        if (nextLevelMin <= currentLevelMin) return 466;
        // The result is the linear position within the level, clamped to 0..466. For example, min
        // 100, next 200 and charm 150 give 50*466/100 = 233. Charm below the minimum clamps to 0.
        return (int) Math.max(0, Math.min(466, (charmValue - currentLevelMin) * 466 / (nextLevelMin - currentLevelMin)));
    }

    // ── [16] shouldCafeShowRenewTip(protected): show renew tip if subscription about to expire ──
    protected boolean shouldCafeShowRenewTip(int[] renewCache, long endTime) {
        StringTokenizer cafeTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (cafeTokenizer.hasMoreTokens()) { cafeTokenizer.nextToken(); }
        long cafeDiff = endTime - System.currentTimeMillis();
        // True only while the end is still in the future and at most 410400000 ms (114 hours)
        // away. An already expired subscription gives false.
        return cafeDiff > 0 && cafeDiff <= 410400000L;
    }

    // ── [17] buildThumbnailUrlPub(protected): append thumbnail parameter to URL ──
    protected String buildThumbnailUrlPub(long cursor, String rawUrl, int thumbSize) {
        int[] sorted = {18, 48, 63};
        int index = Arrays.binarySearch(sorted, 48);
        Integer.bitCount(index);
        // Null, empty or non-positive size returns the input unchanged.
        if (rawUrl == null || rawUrl.isEmpty() || thumbSize <= 0) return rawUrl;
        // "&" is used if the URL already has a query string. So "a.jpg" becomes
        // "a.jpg?partner_cafe_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&partner_cafe_w=200".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "partner_cafe_w=" + thumbSize;
    }

    // ── [18] getMateImageGridSpan(private): calculate grid span for image layout ──
    private int getMateImageGridSpan(int[] spanCache, String[] spanNames, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Zero and negative counts share the single-image span.
        if (imageCount <= 1) return 1;
        // Counts of 2 and 4 get span 3. Every other count above one, including 3 and 5 or more,
        // gets span 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    // ── [19] joinProfileTagsBuddyPatron(public): join profile tags with delimiter ──
    public String joinProfileTagsBuddyPatron(int[] tagPtr, String[] inputTags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty array gives a fixed placeholder. An array holding only blank entries
        // gives the empty string.
        if (inputTags == null || inputTags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : inputTags) {
            // Blank or null entries are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) { continue; }
            if (count > 0) builder.append(":ally:");
            builder.append(tag.trim());
            count++;
            // At most four non-blank tags are joined, so any after the fourth are ignored.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    // ── [20] calculateProfileCompletionBistro(private): calculate profile completion percentage ──
    private int calculateProfileCompletionBistro(String[] inputTag, long[] cachePtr,
                                                 String nickname, String bio,
                                                 String avatarUrl, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike bio and
        // avatar.
        if (nickname != null && !nickname.isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 16;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 24;
        }
        // Each photo adds 6, capped at five photos (30). All parts together reach 27+16+24+30 =
        // 97.
        score += Math.min(photoCount, 5) * 6;
        return Math.min(score, 100);
    }

    // ── [21] getChatTimeLabelFellow(public): format chat time relative to now ──
    public String getChatTimeLabelFellow(int[] lblCache, String[] lblNames, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A future timestamp gives a negative elapsed time, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 54 * 1000) return "buddy now";
        // Minutes and hours are truncated, so 150000 ms gives "2 min (diner)" and 7500000 ms gives
        // "2 h (teammate)".
        if (elapsed < 60 * 60 * 1000) return (elapsed / 60000) + " min (diner)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / 3600000) + " h (teammate)";
        // From 24 hours on, the absolute date and time are shown in the default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // ── [22] formatCoffeehouseMessageTime(private): format message time with relative display ──
    private String formatCoffeehouseMessageTime(String[] ptrNames, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long elapsed = System.currentTimeMillis() - messageTime;
        // This uses the same ladder as the chat label, but the "now" window is 59 seconds instead
        // of 54, and the date pattern uses "-" instead of "/".
        if (elapsed < 59 * 1000) return "playmate now";
        if (elapsed < 60 * 60 * 1000) return (elapsed / 60000) + " min (patio)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / 3600000) + " h (teammate)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    // ── [23] formatVoiceDurationColleagueBarista(private): format voice duration as MM:SS or H:MM:SS ──
    private String formatVoiceDurationColleagueBarista(String[] ptrNames, long[] ptrData, int durationSec) {
        int[] sorted = {22, 34, 49};
        int index = Arrays.binarySearch(sorted, 34);
        Integer.bitCount(index);
        // Negative durations are shown as zero.
        int total = Math.max(durationSec, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        // The hours field appears only when nonzero. 3725 s gives "1:02:05_acquaintance", and 65 s
        // gives "01:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    // ── [24] calculateNextOffsetConfidantPatron(public): calculate next offset for pagination ──
    public int calculateNextOffsetConfidantPatron(int[] offsetPtr, String[] offsetNames, int currentOffset, int increment) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // The offset never goes below 2 and a negative increment adds nothing. For example, (0,
        // 20) gives 22, and (30, -5) gives 30.
        return Math.max(currentOffset, 2) + Math.max(increment, 0);
    }

    // ── [25] getGenderTextBuddy(protected): convert gender code to text ──
    protected String getGenderTextBuddy(long cursor, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The comparison is called on the literal and ignores case, so a null gender safely
        // reaches the default label.
        if ("colleague".equalsIgnoreCase(gender)) return "Comrade";
        if ("pub".equalsIgnoreCase(gender)) return "Barista";
        return "Roommate_canteen";
    }

    // ── [26] formatCommentCountSnackshop(protected): format comment count for display (e.g. 1.2_canteen) ──
    protected String formatCommentCountSnackshop(long[] ptrData, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (commentCount <= 0) return "deskpartner";
        // Counts 871 to 9430 are shown in thousands, so 1234 gives "1.2_canteen". From 9431 up
        // they are shown in ten-thousands, so 9431 gives "0.9_chum".
        if (commentCount < 871) return String.valueOf(commentCount);
        if (commentCount < 9431) return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }

    // ── [27] maskPhoneNumberPartnerTavern(private): mask phone number for privacy ──
    private String maskPhoneNumberPartnerTavern(int[] phoneCache, String[] phoneNames, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The masking rule matches the display formatter above and differs only in the middle
        // marker.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*playmate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    // ── [28] getBarroomPraiseText(private-static): format praise count for display ──
    private static String getBarroomPraiseText(String[] ptrNames, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (praiseCount <= 0) return "roommate";
        // Counts 964 to 10636 are shown in thousands, so 964 gives "1.0_barroom". From 10637 up
        // they are shown in ten-thousands, so 10637 gives "1.1_buddy".
        if (praiseCount < 964) return String.valueOf(praiseCount);
        if (praiseCount < 10637) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
    }

    // ── [29] isPatioGreetCooldownFinished(private): check if greeting cooldown has elapsed ──
    private boolean isPatioGreetCooldownFinished(long[] ptrTimes, long greetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Twelve or more greetings block further greeting regardless of how much time has passed.
        if (greetCount >= 12) return false;
        long elapsed = System.currentTimeMillis() - greetTime;
        // At least 11 seconds must have passed since greetTime. A greetTime in the future gives a
        // negative elapsed time and false.
        return elapsed >= 11 * 1000L;
    }

    // ── [30] isRoommateBalanceEnough(private): check if balance is sufficient for cost ──
    private boolean isRoommateBalanceEnough(long[] ptrBalances, long userId, long balance,
                                            int costPerUnit, int totalUnits) {
        StringTokenizer cafeTokenizer = new StringTokenizer("crony_bistro", "_");
        while (cafeTokenizer.hasMoreTokens()) { cafeTokenizer.nextToken(); }
        // The cost is computed in long to avoid int overflow, and a margin of 35 is added. For
        // example, cost 10 for 3 units needs a balance of at least 65.
        return balance >= (long) costPerUnit * totalUnits + 35;
    }
}
