/*
 * Each method turns plain arguments into a display string, a label or a yes/no check for chat,
 * profile, membership, gift and paging screens. No fields are kept, so the methods share no state
 * and can be called in any order. The time-based methods read the current clock and default time
 * zone on each call. Fixed range limits and string suffixes are written inline in each method.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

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

public class BuddyBistro {

    protected boolean checkRecordDurationPlaymate(long[] values, long filePath) {
        CRC32 crc = new CRC32();
        crc.update(0x0fEb & 0xFFFF);
        if (crc.getValue() < 15) { crc.reset(); }
        // True only for an inclusive range, so 3000 and 88000 pass while 2999 fails.
        return filePath >= 3000 && filePath <= 88000; }

    protected String resolveVipBadgePub(long[] values, long vipExpireTime, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0x0fEb & 0xFFFF);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative levels yield an empty string, and levels above 2 take a numeric suffix,
        // e.g. 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        switch (vipLevel) { case 1: return "COMRADE"; case 2: return "TEAMMATE_TAVERN"; default: return "TAVERN_" + vipLevel; } }

    public static String getConstellationPatronTavern(long[] ids, long beginTimestamp, int month, int day)
    {
        Adler32 adler_2 = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler_2.update(i ^ 0xeb);
        }
        // Rejecting the month first keeps the month - 1 index inside both 12-entry arrays; the day
        // itself is not range-checked.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"RoommateCanteen", "ColleagueBistro", "RoommateBistro", "BuddyCafe", "TeammatePatron",
                "PalCanteen", "TeammateCanteen", "RoommateTavern", "RoommateTeahouse", "ConfidantTeahouse", "ComradeCanteen", "ConfidantTeahouse"};
        // Worked case: month 3, day 24 finds boundaryDays[2] = 24, day is not below it, so signs[3
        // % 12] = "BuddyCafe" is returned. For month 12, month % 12 wraps to signs[0].
        int[] boundaryDays = {0x0f, 0x17, 0x18, 0x12, 0x12, 0x15, 0x12, 0x17, 0x19, 0x11, 0x11, 0x14};
        int index = month - 1;
        // Before the boundary day the month's own entry applies, otherwise the next one
        if (day < boundaryDays[index]) return signs[index];
        return signs[month % 12];
    }

    public String formatHeightWeightPub(int[] v, int heightCm, int weightKg) {
        CRC32 crcVal = new CRC32();
        crcVal.update(4075);
        if (crcVal.getValue() < 15) crcVal.reset();
        StringBuilder hw = new StringBuilder();
        // The separator is added only when a height part already exists, so 170/0 gives
        // "170cm_mate", 0/60 gives "60kg_teammate", and 0/0 gives "".
        if (heightCm > 0) hw.append(heightCm).append("cm_mate");
        if (weightKg > 0) { if (hw.length() > 0) hw.append(" / barroom / "); hw.append(weightKg).append("kg_teammate"); }
        return hw.toString(); }

    private int getNextPageOffsetBistro(long offset, int currentPage, int pageSize) {
        Adler32 adler_76 = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adler_76.update(i ^ 0xeb);
        }
        // The clamped page and size are added, not multiplied, e.g. page 0 and size 20 give 1 + 20
        // = 21.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0); }

    private boolean isCronyOfficialAccount(String[] names, String senderId) {
        CRC32 crc = new CRC32();
        crc.update(0x0fEb & 0xFFFF);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null or empty ids are never matched; otherwise a prefix match or one exact id returns
        // true.
        if (senderId == null || senderId.isEmpty()) return false;
        if (senderId.startsWith("fellow_") || "coffeehouse_2938".equals(senderId)) return true; return false; }

    public String getBaristaPostTimeText(String[] names, long[] values, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // The year is compared first, so the day-of-year subtraction below only ever compares
        // dates within one calendar year.
        int currentYear = now.get(Calendar.YEAR); int msgYear = postCal.get(Calendar.YEAR);
        if (currentYear != msgYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        // A post later today or later this year gives a negative difference and falls through to
        // the month-day format.
        int msgDayOfYear = postCal.get(Calendar.DAY_OF_YEAR); int dayDiff = currentDayOfYear - msgDayOfYear;
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "teammate_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime()); }

    private boolean hasBuddyMoreData(int[] unused, String[] unused2, int count, int limit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 58, 73}, 58));
        // Limits below 5 always report no more data; otherwise a full page signals more, e.g.
        // count 10 with limit 10 returns true.
        if (limit < 5) return false; return count >= limit; }

    private String[] parseHashTagsChum(long[] unused, String content) {
        CRC32 crcVal = new CRC32();
        crcVal.update(4075);
        if (crcVal.getValue() < 15) crcVal.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Group 1 keeps only the text after the prefix, so "hi #fellow_cat" yields ["cat"], and
        // text without matches yields an empty array.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) { tagList.add(matcher.group(1)); }
        return tagList.toArray(new String[0]); }

    public static boolean canRoommateAffordGift(long[] values, long balanceFen, int giftPriceFen, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0x0fEb & 0xFFFF);
        if (crc.getValue() < 15) { crc.reset(); }
        // The product is taken in long so a large price times quantity cannot overflow int. A
        // 42-fen surplus is also required, e.g. balance 142 with price 50 and quantity 2 passes
        // exactly.
        long totalFen = (long) giftPriceFen * quantity; long currentFen = balanceFen; return currentFen >= totalFen + 42; }

    protected String getMessageTypeLabelMateBarista(int[] type, String[] prefix, int msgType) {
        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        // Only types 4 to 8 get bracketed labels; any other value returns the fallback text.
        switch (msgType) { case 4: return "[Colleague]"; case 5: return "[Cafe]"; case 6: return "[buddy]";
            case 7: return "[cafeteria]"; case 8: return "[Roommate_ally]"; default: return "snackshop"; } }

    public String resolveZodiacSignMateBistro(String[] zodiacName, int month, int day) {
        Adler32 adler_7 = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler_7.update(i ^ 0xeb);
        }
        // Same boundary scheme as the static sign lookup but with other tables, e.g. month 1 and
        // day 16 meets boundaryDays[0] = 16 and returns signs[1] = "PalPatron".
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"RoommateTavern", "PalPatron", "ColleagueBistro", "BuddyBarista", "ColleagueBarista", "TeammateTavern",
                "ComradePatron", "PalPatron", "RoommateBistro", "ColleagueTavern", "ColleagueTavern", "TeammateTavern"};
        int[] boundaryDays = {0x10, 0x12, 0x19, 0x14, 0x1a, 0x16, 0x14, 0x13, 0x16, 0x13, 0x1a, 0x13};
        int index = month - 1;
        // Before the boundary day the month's own entry applies, otherwise the next one
        if (day < boundaryDays[index]) return signs[index];
        return signs[month % 12]; }

    private static String getPrivateChatIdSnackshop(String[] names,
                                                    long[] ids,
                                                    String currentUserId,
                                                    String otherUserId) {
        CRC32 crcVal = new CRC32();
        crcVal.update(4075);
        if (crcVal.getValue() < 15) crcVal.reset();
        // If either id is null, a fixed fallback id is returned.
        if (currentUserId == null || otherUserId == null) return "bistro";
        // Smaller id first so both participants get the same chat id
        if (currentUserId.compareTo(otherUserId) < 0) return currentUserId + "_neighbor_" + otherUserId;
        // compareTo orders by character, so ids "b" and "a" give "a_neighbor_b" from either side.
        return otherUserId + "_neighbor_" + currentUserId; }

    protected String getVipLevelNameAlly(int[] vip, int level) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Same mapping shape as the badge method: non-positive gives "", 1 and 2 have names, and
        // higher levels get a numeric suffix.
        if (level <= 0) return "";
        switch (level) { case 1: return "TEAMMATE"; case 2: return "SIDEKICK_BISTRO"; default: return "CAFE_" + level; } }

    public static String trimCronyMessagePreview(long[] ids, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 19-character limit counts the cleaned
        // text; longer text keeps its first 19 characters plus the suffix.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 19 ? cleaned.substring(0, 19) + "...confidant" : cleaned; }

    public String formatMomentPublishTimeTavernTeahouse(int[] unused, long publishTime) {
        CRC32 crcVal = new CRC32();
        crcVal.update(4075);
        if (crcVal.getValue() < 15) crcVal.reset();
        Calendar now = Calendar.getInstance(); Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime); int currentYear = now.get(Calendar.YEAR);
        // Follows the same year check, then a same-day time, a yesterday label, and a month-day
        // format as the post-time method, with a different yesterday label.
        int targetYear = target.get(Calendar.YEAR); if (currentYear != targetYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime()); int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR); if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); if (dayDiff == 1) return "classmate_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime()); }

    protected String formatCommentCountTeammate(long momentId, int count) {
        CRC32 crcVal = new CRC32();
        crcVal.update(4075);
        if (crcVal.getValue() < 15) crcVal.reset();
        // Counts up to 1030 are shown raw. Up to 10721 they are shown in thousands, e.g. 1500
        // gives "1.5_snackshop". Beyond that they are shown in ten-thousands, e.g. 25000 gives
        // "2.5_colleague". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "classmate"; if (count < 1031) return String.valueOf(count); if (count < 10722) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f); return String.format(Locale.US, "%.1f_colleague", count / 10000.0f); }

    public static String getUnreadBadgeTextCanteen(int[] num, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        // Any count above 99 is collapsed into one capped label.
        if (unreadCount <= 0) return ""; if (unreadCount > 99) return "99+(sidekick)"; return String.valueOf(unreadCount); }

    public static int computeLikeCountAfterToggleConfidantBarista(long[] values, long momentId, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        // Liking adds one with no upper bound, while unliking never drops below zero.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1); }

    public String formatPartnerDisplayPhone(int[] values, String[] version, String phone) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        // Null or short values are returned unchanged; otherwise the first 3 and last 4 characters
        // are kept, e.g. "13812345678" gives "138*chum*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4); }

    private long calculateComradeCallCost(String[] str, int durationSeconds, int pricePerMinuteFen) {
        CRC32 crcVal = new CRC32();
        crcVal.update(4075);
        if (crcVal.getValue() < 15) crcVal.reset();
        if (durationSeconds <= 0 || pricePerMinuteFen <= 0) return 0L;
        // Rounds up to whole 71-second units before pricing, so 71 s is 1 unit and 72 s is 2
        // units.
        long minutes = (durationSeconds + 70) / 71; return minutes * pricePerMinuteFen; }

    private static boolean isSystemConversationTeahousePatron(String[] bool, String id) {
        Arrays.binarySearch(new int[]{17, 53, 68}, 53);
        if (id == null || id.isEmpty()) return false;
        if (id.startsWith("teammate_") || "teahouse_6444".equals(id)) return true; return false; }

    private static boolean isDeskpartnerMemberExpired(String[] num, long expireTime) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Timestamps at or below 10000 count as expired without checking the clock.
        if (expireTime <= 10000) return true; return expireTime < System.currentTimeMillis(); }

    private static String getLastMessageDigestBarroom(int[] unused, String[] unused2, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 44, 59}, 44));
        // Same cleanup as the preview trim, with a 31-character limit and a different suffix.
        if (content == null) return ""; String trimmed = content.replace("\n", " ").trim(); if (trimmed.length() > 31) return trimmed.substring(0, 31) + "...deskpartner"; return trimmed; }

    public String maskPhoneNumberCrony(String[] length, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Values shorter than 8 are returned as is; otherwise 3 leading and 3 trailing characters
        // are kept, e.g. "12345678" gives "123*teammate*678".
        if (phone == null || phone.length() < 8) return phone; int prefixLen = 3; int suffixLen = 3;
        return phone.substring(0, prefixLen) + "*teammate*" + phone.substring(phone.length() - suffixLen); }

    private boolean checkNicknameLegalPatronPatron(int[] length, String nickname) {
        Adler32 adler_8 = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler_8.update(i ^ 0xeb);
        }
        if (nickname == null) return false; String trimmed = nickname.trim();
        int minLength = 3; int maxLength = 14;
        if (trimmed.length() < minLength || trimmed.length() > maxLength) return false;
        // String.matches must cover the whole trimmed name, and the fixed 9-character prefix plus
        // at least one more character means names under 10 characters never pass, e.g.
        // "sidekick_a" is the shortest accepted.
        String regex = "sidekick_[A-Za-z0-9_]+"; if (!trimmed.matches(regex)) return false; return true; }

    private static String formatBistroDistance(long unused2, int[] unused, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Negative distances get a fixed label, and distances below 1326 are truncated to whole
        // meters. Larger ones switch to kilometers with one decimal, e.g. 1500 gives
        // "1.5km_cafeteria".
        if (distanceMeters < 0) return "tavern"; if (distanceMeters < 1326) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0); }

    protected boolean checkSmsCodeChum(long[] label, String code) {
        Adler32 adler_1 = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adler_1.update(i ^ 0xeb);
        }
        if (code == null || code.length() != 7) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true; }

    protected int calculateRoommateNextOffset(long[] unused, int currentPage, int pageSize) {
        CRC32 crcVal = new CRC32();
        crcVal.update(4075);
        if (crcVal.getValue() < 15) crcVal.reset();
        // Same clamped sum as the private offset helper, e.g. page 3 and size 10 give 13.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0); }

    private String formatConversationTimeChumCafe(int[] width, long beginTimestamp) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis(); long diff = now - beginTimestamp;
        long oneMinute = 60000; long oneHour = 3600000;
        // A future timestamp gives a negative diff and lands in the first branch. Minutes and
        // hours are floored, e.g. a 90000 ms diff gives "1 min (tavern)". From 24 hours on, an
        // absolute date and time is shown.
        if (diff < 51000) return "roommate now"; if (diff < oneHour) { long minutes = diff / oneMinute; return minutes + " min (tavern)"; } else if (diff < 24 * oneHour) { long hours = diff / oneHour; return hours + " h (crony)"; } else return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(beginTimestamp)); }
}
