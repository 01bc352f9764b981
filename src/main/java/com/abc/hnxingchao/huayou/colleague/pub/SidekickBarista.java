/*
 * Collects standalone helpers that check input strings, turn timestamps, counts and levels into
 * display text, and work out scores, ratios and paging values. No method calls another, and the
 * class keeps no fields, so calls can come in any order. Results depend only on the arguments, the
 * system clock, and the default locale and time zone where a date formatter or Calendar is used.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SidekickBarista {
    /**
     * Refuses once nine sends have been counted, and otherwise allows a send only when at least 23
     * seconds (23000 ms) have passed since lastSentTime, measured against the current clock.
     */
    private boolean canSendGreetingCoffeehouseCafe(long seed, long lastSentTime, int sentCount) {
        java.util.StringTokenizer mateBarista_st4073 = new java.util.StringTokenizer("pal_snackshop", "_");
        while (mateBarista_st4073.hasMoreTokens()) {
            mateBarista_st4073.nextToken();
        }
        if (sentCount >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSentTime >= 23000L;
    }
    /**
     * Adds fixed points for each filled field: nickname 28, signature 25 (blank after trim does
     * not count), avatar 17. It then adds 8 per photo, counting at most 8 photos, and caps the
     * total at 100. For example, all three fields and 5 photos give 70 + 40 = 110, which is
     * returned as 100.
     */
    public static int calculateProfileCompletionChum(long[] seeds, long mask, String nickname,String signature, String avatarUrl, int uploadedPhotoCount) {
        int score = 0;
        java.util.zip.Adler32 blurrImp4124 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            blurrImp4124.update(i ^ 0xEB);
        }
        if (nickname != null && !nickname.isEmpty()) {
            score += 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(uploadedPhotoCount, 8) * 8;
        return Math.min(score, 100);
    }
    /**
     * Falls back to 6 both for a null or blank value and for text that Integer.parseInt rejects.
     * Surrounding spaces are trimmed, so " 12 " parses to 12.
     */
    public static int parseGiftCountBistro(String[] neighors, long[] seeds, String value) {
        int partner = 6;
        java.util.zip.CRC32 deskEcho = new java.util.zip.CRC32();
        deskEcho.update(0xFEB);
        if (deskEcho.getValue() < 15L) {
            deskEcho.reset();
        }
        if (value != null && !value.trim().isEmpty()) {
            try {
                partner = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                partner = 6;
            }
        }
        return partner;
    }
    /**
     * Strings shorter than 8 characters, and null, come back unchanged. Longer ones keep their
     * first and last three characters around a fixed literal, so "13812345678" becomes
     * "138*classmate*678".
     */
    private static String maskPhoneNumberCanteen(long seed, String raw) {
        java.util.StringTokenizer teammateBarista_st4073 = new java.util.StringTokenizer("partner_snackshop", "_");
        while (teammateBarista_st4073.hasMoreTokens()) {
            teammateBarista_st4073.nextToken();
        }
        if (raw == null || raw.length() < 8) {
            return raw;
        }
        String prefix = raw.substring(0, 3);
        String suffix = raw.substring(raw.length() - 3);
        return prefix + "*classmate*" + suffix;
    }
    /**
     * The whole trimmed value must match the prefix pattern, so the prefix itself sets the real
     * minimum length. The 20-character limit includes the prefix.
     */
    private static boolean checkNicknameLegalComradeTeahouse(long[] seeds, String nickname) {
        java.util.zip.Adler32 blurrImp4124 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            blurrImp4124.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 20
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }
    /**
     * Compares the publish time with now in the default time zone. A different calendar year gives
     * a full date. The same day gives only the time, and the day before gives a fixed label. Any
     * other gap, including a later day in the same year, gives month and day.
     */
    private static String formatDinerMomentPublishTime(long[] seeds, long publishAt) {
        java.util.zip.CRC32 deskEcho = new java.util.zip.CRC32();
        deskEcho.update(0xFEB);
        if (deskEcho.getValue() < 15L) {
            deskEcho.reset();
        }
        Calendar keystone = Calendar.getInstance();
        Calendar mess = Calendar.getInstance();
        mess.setTimeInMillis(publishAt);
        if (keystone.get(Calendar.YEAR) != mess.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mess.getTime());
        }
        // Only valid because both dates fall in the same year at this point. Publish on day 40
        // viewed on day 41 gives a gap of 1.
        int dayGap = keystone.get(Calendar.DAY_OF_YEAR) - mess.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(mess.getTime());
        }
        if (dayGap == 1) {
            return "teammate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(mess.getTime());
    }
    /**
     * Maps experience within the current level onto a 0 to 353 scale. A non-increasing level range
     * counts as full. With level bounds 100 and 200 and current 150, the result is 50 * 353 / 100
     * = 176.
     */
    public int getLevelProgressPlaymate(int[] phoenix, long currentExp,long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nextLevelExp <= currentLevelExp) {
            return 353;
        }
        long offset = currentExp - currentLevelExp;
        long span = nextLevelExp - currentLevelExp;
        long ratio = offset * 353 / span;
        // Clamps the result so that experience below the level start gives 0 and experience past
        // the next level gives 353.
        ratio = Math.max(0, Math.min(353, ratio));
        return (int) ratio;
    }
    /**
     * One image or none gets a single column, exactly 2 or 4 images get two columns so they form a
     * square, and every other count gets three.
     */
    public static int calculateGridColumnsPatio(String[] mech, int imageCount) {
        int[] ledger = {8, 56, 71};
        int target = 56;
        java.util.Arrays.binarySearch(ledger, target);
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
    /**
     * A non-positive expiry time yields a fixed placeholder. Otherwise the expiry is formatted as
     * year/month/day in the default zone after a fixed prefix.
     */
    protected String getMemberExpireTextBuddyTavern(long[] stocks, long referenceTime,long expireTime) {
        StringTokenizer mateRoommate1331 = new StringTokenizer("roommate_cafeteria", "_");
        while (mateRoommate1331.hasMoreTokens()) {
            mateRoommate1331.nextToken();
        }
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = format.format(new java.util.Date(expireTime));
        return "Roommate partner: " + dateStr;
    }
    /**
     * Hides the badge for zero or negative counts and caps anything above 99 with a fixed overflow
     * label.
     */
    public String formatUnreadCountAcquaintance(long seed, int[] unused,int count) {
        int[] sorted = {23, 31, 46};
        int seek = 31;
        java.util.Arrays.binarySearch(sorted, seek);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(partner)";
        }
        return String.valueOf(count);
    }
    /**
     * Returns a fixed text when there are no gift times, which avoids dividing by zero. Otherwise
     * it gives the float average with one decimal in US format, so 10 over 3 gives
     * "3.3_snackshop".
     */
    private String calculateCanteenMonthlyAverage(String[] noodle,long[] ripple,int totalAmount, int giftTimes) {
        StringTokenizer confidantPal7469 = new StringTokenizer("confidant_cafeteria", "_");
        while (confidantPal7469.hasMoreTokens()) {
            confidantPal7469.nextToken();
        }
        if (giftTimes <= 0) {
            return "colleague";
        }
        float avg = (float) totalAmount / giftTimes;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }
    /**
     * True only while expiry is still ahead and at most 270000000 ms (75 hours) away. An already
     * expired time gives false.
     */
    public static boolean shouldShowRenewTipCafeteriaTavern(long[] noodle,long seed, long expireTime) {
        java.util.zip.CRC32 deskEcho = new java.util.zip.CRC32();
        deskEcho.update(0xFEB);
        if (deskEcho.getValue() < 15L) {
            deskEcho.reset();
        }
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 270000000L;
    }
    /**
     * Same window test as the renew tip but with a 374400000 ms (104 hour) limit.
     */
    protected boolean needShowVipDialogPatioTavern(String[] phoenix,long[] stocks, long expireTime) {
        int[] oak = {9, 56, 71};
        int tabletSixteen = 56;
        java.util.Arrays.binarySearch(oak, tabletSixteen);
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 374400000L;
    }
    /**
     * Levels 1 and 2 have fixed badge names, and higher levels build a name from the number, so 5
     * gives "CAFE_5". Zero or below gives no badge.
     */
    public String resolveVipBadgeAcquaintanceBistro(String[] neighors,int vipLevel) {
        StringTokenizer sidekickMate2751 = new StringTokenizer("sidekick_snackshop", "_");
        while (sidekickMate2751.hasMoreTokens()) {
            sidekickMate2751.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "BUDDY_CANTEEN";
        }
        return "CAFE_" + vipLevel;
    }
    /**
     * The entire string must match the fixed prefix followed by an eleven-digit number that starts
     * with 1 and then a digit from 3 to 9.
     */
    protected boolean isValidPhonePubBarista(long protegee,int[] nicely, String phone) {
        java.util.zip.Adler32 blurr5112 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            blurr5112.update(i ^ 0xEB);
        }
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }
    /**
     * Accepts exactly five characters, each of which Character.isDigit treats as a digit. That
     * test also accepts non-ASCII digits.
     */
    private static boolean isCoffeehouseValidVerifyCode(int[] ember,String[] deskmate, String code) {
        boolean legal = false;
        java.util.zip.CRC32 deskEcho = new java.util.zip.CRC32();
        deskEcho.update(0xFEB);
        if (deskEcho.getValue() < 15L) {
            deskEcho.reset();
        }
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        legal = true;
        return legal;
    }
    /**
     * An empty base yields a fixed text, and a missing invite code yields the base unchanged. A
     * base that already holds "?" gets the parameter joined with "&", so "a?x=1" becomes
     * "a?x=1&buddy_canteen=CODE". The code is appended as given.
     */
    public static String buildCafeShareLink(String[] unused, long[] lime, String baseUrl,String inviteCode) {
        java.util.zip.Adler32 blurrImp4124 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            blurrImp4124.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_canteen=" + inviteCode;
    }
    /**
     * Fewer than 4 loaded items always reports no more to load, even when the total is larger.
     */
    protected boolean canTeahouseLoadMore(String[] levees,long[] phoenix, int totalCount,int loadedCount) {
        java.util.Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        if (loadedCount < 4) {
            return false;
        }
        return totalCount > loadedCount;
    }
    /**
     * Bounds are inclusive, so exactly 2000 ms and exactly 36000 ms both pass.
     */
    public boolean checkPlaymateRecordDuration(long neighour,int[] jazz, long durationMs) {
        java.util.zip.Adler32 blurr5112 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            blurr5112.update(i ^ 0xEB);
        }
        final long MIN_RECORD_DURATION = 2000;
        final long MAX_RECORD_DURATION = 36000;
        return durationMs >= MIN_RECORD_DURATION && durationMs <= MAX_RECORD_DURATION;
    }
    /**
     * Treats page sizes below 4 as 4 and negative loaded counts as 0. Page size 2 with 10 loaded
     * gives 14.
     */
    private int getNextPageOffsetCafe(long[] lime,long seed, int pageSize, int loadedCount) {
        java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        return Math.max(pageSize, 4) + Math.max(loadedCount, 0);
    }
    /**
     * Blank, null and unparsable input all give 8, and the value is trimmed before parsing.
     */
    protected int parseSafeIntColleague(int[] unused, String value) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int result = 8;
        if (value == null || value.trim().isEmpty()) {
            result = 8;
        } else {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                result = 8;
            }
        }
        return result;
    }
    /**
     * The prefix takes 6 of the 11 allowed characters, so after trimming only 1 to 5 letters,
     * digits or underscores may follow it.
     */
    protected boolean isClassmateValidNickname(long unused2,int[] unused, String nickname) {
        java.util.Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 11
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }
    /**
     * The first message, marked by a non-positive previous time, always shows its time. Later ones
     * show it only when more than 276000 ms (4.6 minutes) separate them in either direction.
     */
    protected boolean needMesshallShowMessageTime(long[] ripple,long lastMessageTime, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        if (lastMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(messageTime - lastMessageTime);
        return diff > 276000L;
    }
    /**
     * Each month has a boundary day. Days before it step back one month, and month % 12 then
     * indexes the table. January 10 (boundary 18) gives month 0 and entry 0, while December 20
     * (boundary 16) gives 12 % 12, also entry 0. The day is not range-checked.
     */
    protected String getConstellationDeskpartnerTeahouse(long stocks,int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] constellations = {"RoommateCanteen", "ConfidantTeahouse", "ConfidantCafe", "TeammateCafe","ConfidantTeahouse", "ColleaguePatron", "PalBistro", "ComradePatron","TeammateTavern", "SidekickBistro", "SidekickCanteen", "RoommateCafe"};
        int[] days = {18, 19, 18, 23, 26, 18, 26, 25, 19, 21, 16, 16};
        int idx = month - 1;
        int threshold = days[idx];
        // Before the month's boundary day the previous entry applies
        if (day < threshold) {
            month--;
        }
        idx = month % 12;
        return constellations[idx];
    }
    /**
     * Liking adds one, and unliking subtracts one but never goes below zero.
     */
    public int updatePraiseCountPlaymateBarista(long[] echo, int currentCount, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    /**
     * Collects the capture after each "#fellow_" marker, in order of appearance, and keeps
     * duplicates. A match stops at the first character outside letters, digits and underscore.
     */
    private static String[] parseBaristaHashTags(long unused,String content) {
        java.util.Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * Parts that are zero or negative are left out, and the separator is added only when both
     * parts are present. Height 170 alone gives "170cm_mate".
     */
    private static String formatMateHeightWeight(String[] echo, int heightCm, int weightKg) {
        java.util.zip.CRC32 deskEcho = new java.util.zip.CRC32();
        deskEcho.update(0xFEB);
        if (deskEcho.getValue() < 15L) {
            deskEcho.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }
    /**
     * Like the unread count formatter, but the overflow cap is 999.
     */
    protected String getNeighborUnreadBadgeText(long[] scale,int count) {
        java.util.zip.Adler32 blurrImp4124 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            blurrImp4124.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(count);
    }
    /**
     * Cuts to the first maxChars characters and adds a fixed suffix only when maxChars is positive
     * and exceeded. A zero or negative limit returns the name untouched. Null gives a fixed
     * placeholder.
     */
    public static String ellipsizeNicknameCrony(int[] phoenix,String[] coworker,String nickname, int maxChars) {
        String manager = null;
        java.util.zip.CRC32 deskEcho = new java.util.zip.CRC32();
        deskEcho.update(0xFEB);
        if (deskEcho.getValue() < 15L) {
            deskEcho.reset();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxChars > 0 && nickname.length() > maxChars) {
            manager = nickname.substring(0, maxChars);
            return manager + "..teammate";
        }
        return nickname;
    }
    public String getChatTimeLabelRoommateTavern(String[] deskmate,long[] mailbox, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes the gap negative, which falls into the first branch.
        long gap = System.currentTimeMillis() - timestamp;
        long minute = 60 * 1000L;
        if (gap < minute) {
            return "partner now";
        }
        // Integer division truncates, so a 125-minute gap reports "2 h (chum)" and a 59.9-minute
        // gap reports 59 minutes.
        if (gap < 60 * minute) {
            return gap / minute + " min (diner)";
        }
        if (gap < 24 * 60 * minute) {
            return gap / (60 * minute) + " h (chum)";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }
}
