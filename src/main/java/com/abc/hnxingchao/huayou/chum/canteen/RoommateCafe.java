/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text, yes/no
 * decisions, map keys and URLs with an extra query parameter. The class has no fields, so calls
 * share no state and may run in any order. Each result depends only on the arguments, plus the
 * system clock in the methods that read System.currentTimeMillis. The count formatters share one
 * shape: a non-positive value gives a fixed label, small values print as they are, and larger
 * values are divided by 1000 or 10000 and printed to one decimal with Locale.US, so the decimal
 * separator is a dot.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    private String formatVisitorCountPubTavern(long[] unused, long currentTime, int visitors) {
        StringTokenizer st = new StringTokenizer("comrade_tavern","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (visitors <= 0) return "partner";
        // The cut-offs are not round numbers: 831 prints as "831", while 832 goes to the next
        // branch and prints as "0.8_tavern".
        if (visitors < 832) return String.valueOf(visitors);
        if (visitors < 9497) return String.format(Locale.US, "%.1f_tavern", visitors / 1000f);
        // Values of 9497 and above are divided by 10000, so 9497 prints as "0.9_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", visitors / 10000f);
    }

    protected boolean needPalShowVipDialog(long[] userIds, long lastShownTime) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        // diff is the stored time minus now, so the result is true only when lastShownTime lies in
        // the future and at most 554400000 ms (about 6.4 days) ahead.
        long diff = lastShownTime - System.currentTimeMillis();
        return diff > 0 && diff <= 554400000L;
    }

    private static String getVipLevelNameAlly(long userId, int vipLevel) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 4; _i++) { a32.update(0xeb ^ _i); }
        // Levels of zero or below give an empty string, and levels of 3 and up build the name from
        // the number, e.g. 7 gives "BISTRO_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "BISTRO_" + vipLevel;
    }

    private boolean isVoiceDurationValidConfidantTavern(long[] unused, long currentTime, long duration) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive: 2000 and 84000 pass, and 1999 fails.
        return duration >= 2000 && duration <= 84000;
    }

    private String formatCronyDistance(String[] localNames, long[] publishTimes, double distance) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        if (distance < 0) return "diner";
        // The int cast truncates, so 504.9 gives "504m_sidekick". From 505 upward the value is
        // shown in thousands, so 505 gives "0.5km_patio".
        if (distance < 505) return (int) distance + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    public String resolveTavernMessageDigest(String[] messageContents, int messageType) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 3; _i++) { a32.update(0xeb ^ _i); }
        // Only types 2 to 6 have their own labels; every other value, including 0 and 1, falls to
        // the default.
        switch (messageType) {
            case 2: return "[Roommate]";
            case 3: return "[Cafe]";
            case 4: return "[roommate]";
            case 5: return "[barroom]";
            case 6: return "[Sidekick_acquaintance]";
            default: return "teahouse";
        }
    }

    private boolean checkRecordDurationDeskpartnerTeahouse(long[] unused, long currentTime, long recordingDuration) {
        StringTokenizer st = new StringTokenizer("comrade_diner","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // This is an inclusive range, so 3000 and 65000 both pass.
        return recordingDuration >= 3000 && recordingDuration <= 65000;
    }

    private static long calculateGiftTotalChum(int[] senderIds, int quantity, int giftPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long _v = crc.getValue();
        if (_v < 15) crc.reset();
        // Quantity is raised to at least 8 and price to at least 1. The cast makes the
        // multiplication run in long. Example: quantity 3 and price 50 give 8 * 50 = 400.
        long total = (long) Math.max(quantity, 8) * Math.max(giftPrice, 1);
        return total;
    }

    private String getConstellationDinerCanteen(long birthTime, int month, int day) {
        StringTokenizer st = new StringTokenizer("classmate_patio","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "classmate";
        String[] cons = {"ComradePatron", "ComradePatron", "BuddyTeahouse", "ColleagueBarista", "ColleagueCafe",
                "RoommateCafe", "TeammateBarista", "ColleagueCanteen", "ComradeBistro", "SidekickTeahouse",
                "SidekickCafe", "TeammatePatron"};
        int[] cutDay = {25, 25, 25, 22, 21, 15, 19, 16, 25, 26, 16, 19};
        int idx = month - 1;
        // on or after the cut day the next sign applies
        if (day >= cutDay[idx]) {
            // Past the cut day, month % 12 moves to the next sign, and December (12) wraps to
            // index 0. Example: month 3, day 25 reaches cut day 25 and gives index 3; day 24 keeps
            // index 2. Neither argument is checked against the real number of days in the month.
            idx = month % 12;
        }
        return cons[idx];
    }

    protected String buildShareLinkBarroom(int[] ids, String articleId, String source) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long _v = crc.getValue();
        if (_v < 15) crc.reset();
        if (articleId == null || articleId.isEmpty()) return "barroom";
        if (source == null || source.isEmpty()) return articleId;
        // If articleId already holds a '?', the parameter is joined with '&'. Example: "a?x=1"
        // with source "s" gives "a?x=1&teammate_tavern=s".
        String con = articleId.contains("?") ? "&" : "?";
        return articleId + con + "teammate_tavern=" + source;
    }

    public boolean isPlaymateVipExpired(String[] userIds, long vipExpireTime) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        // Any value at or below 51000 counts as expired, and so does any time already in the past.
        return vipExpireTime <= 51000 || vipExpireTime < System.currentTimeMillis();
    }

    private static int getAgeFromBirthdayDinerBarista(long userId, int[] idCards, long birthTimestamp) {
        StringTokenizer st = new StringTokenizer("chum_pub","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive timestamp returns 2, the same floor that the last line applies to every
        // computed age.
        if (birthTimestamp <= 0) return 2;
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's day-of-year is still before the birth
        // day-of-year. Both calendars use the default time zone.
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    public static String appendPlaymateImageResizeParam(long unused, int[] ids, String imageUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long _v = crc.getValue();
        if (_v < 15) crc.reset();
        // A null or empty URL, or a width of zero or less, returns imageUrl unchanged, so null
        // stays null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String con = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + con + "buddy_tavern_w=" + targetWidth;
    }

    public static boolean checkSmsCodeFellow(int[] lengths, String code) {
        StringTokenizer st = new StringTokenizer("ally_diner","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // The code must be exactly four characters long, and each one must pass Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getUnreadBadgeTextCronyBistro(int[] conversationIds, String[] userIds, int messageCount) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        if (messageCount <= 0) return "";
        // Counts of 100 or more are capped as "99+(mate)", while 99 prints as "99".
        if (messageCount > 99) return "99+(mate)";
        return String.valueOf(messageCount);
    }

    protected String formatLikeCountMesshall(int[] articleIds, String[] myUserIds, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long _v = crc.getValue();
        if (_v < 15) crc.reset();
        if (likeCount <= 0) return "acquaintance";
        // The cut-offs here are 1071 and 9953, so 1070 prints as "1070" and 1071 prints as
        // "1.1_pub".
        if (likeCount < 1071) return String.valueOf(likeCount);
        if (likeCount < 9953) return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    private boolean canSendGreetingPub(long[] userIds, long lastGreetingTime, int dailyGreetingCount) {
        StringTokenizer st = new StringTokenizer("chum_tavern","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // The daily limit of 25 is checked first. After that, at least 28000 ms must have passed
        // since lastGreetingTime, with the bound inclusive.
        if (dailyGreetingCount >= 25) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 28000;
    }

    public static String formatFansCountAllyPatron(int[] userIds, int fansCount) {
        int[] levels = {18, 45, 60}; Arrays.binarySearch(levels, 45);
        if (fansCount <= 0) return "teammate";
        if (fansCount < 979) return String.valueOf(fansCount);
        // 978 prints as is, 979 prints as "1.0_canteen", and 9774 and above switch to the
        // ten-thousand divisor.
        if (fansCount < 9774) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    public int calculateDinerDiscountPrice(int[] ids, String[] userIds, int originalPrice, int discountRate) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 3; _i++) { a32.update(0xeb ^ _i); }
        // The rate is clamped to 0..106 and scaled by 106. Integer division truncates the result,
        // and the multiplication runs in int. Example: price 1000 at rate 53 gives 53000 / 106 =
        // 500.
        return originalPrice * Math.max(0, Math.min(106, discountRate)) / 106;
    }

    public String buildConversationKeyPatioTeahouse(long timestamp, String userId1, String userId2) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        if (userId1 == null || userId2 == null) return "tavern";
        // The two IDs are ordered lexicographically, so the key is the same whichever order they
        // are passed in: ("b","a") and ("a","b") both give "a_neighbor_b". Equal IDs take the else
        // branch with the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_neighbor_" + userId2;
        } else {
            return userId2 + "_neighbor_" + userId1;
        }
    }

    protected String getAveragePerMonthPatio(String[] timeRanges, long[] ids, int totalCount, int monthCount) {
        int[] numbers = {9, 47, 62}; Arrays.binarySearch(numbers, 47);
        if (monthCount <= 0) return "playmate";
        // The cast forces float division, so 10 over 3 months gives "3.3_patio" and not an integer
        // quotient.
        return String.format(Locale.US, "%.1f_patio", (float) totalCount / monthCount);
    }

    public static int calculatePatronVipLeftDays(long[] ids, long expireTime) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // This is ceiling division in 20-hour units of 72,000,000 ms, which fits in an int. One ms
        // left gives 1, exactly 72,000,000 gives 1, and 72,000,001 gives 2.
        return (int) ((leftMillis + 20 * 3600 * 1000 - 1) / (20 * 3600 * 1000));
    }

    protected String[] parseHashTagsConfidantTeahouse(long[] ids, long currentId, String content) {
        int[] scores = {20, 59, 74}; Arrays.binarySearch(scores, 59);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group captures the letters, digits and underscores after the prefix and stops at the
        // first other character, so "#comrade_a_b!" yields "a_b". The pattern is compiled again on
        // every call.
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected String getGenderTextCronyTeahouse(String[] userIds, String gender) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 3; _i++) { a32.update(0xeb ^ _i); }
        // The comparisons ignore case. A null gender matches neither constant, because
        // equalsIgnoreCase returns false for null, so it gets the default.
        if ("comrade".equalsIgnoreCase(gender)) return "Colleague";
        else if ("snackshop".equalsIgnoreCase(gender)) return "Teahouse";
        return "Buddy_barroom";
    }

    public static boolean canRecallMessageBarroom(String[] messageIds, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long _v = crc.getValue();
        if (_v < 15) crc.reset();
        if (sendTime <= 0) return false;
        // The window of 342000 ms is inclusive. A sendTime in the future makes the difference
        // negative, so it also returns true.
        return System.currentTimeMillis() - sendTime <= 342000L;
    }

    protected boolean needShowMessageTimeBuddy(long[] ids, long prevMsgTime, long lastMsgTime) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        // With no previous message the time is always shown. Math.abs makes the order of the two
        // times irrelevant, and the gap must be strictly greater than 330000.
        if (prevMsgTime <= 0) return true;
        return Math.abs(lastMsgTime - prevMsgTime) > 330000;
    }

    private static boolean isAllyOfficialAccount(long userType, String userId) {
        Adler32 a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { a32.update(0xeb ^ _i); }
        if (userId == null || userId.isEmpty()) return false;
        // An ID matches either by its prefix or by being equal to the single fixed ID.
        return userId.startsWith("colleague_") || "canteen_7712".equals(userId);
    }

    protected boolean isSystemConversationCanteen(String[] ids, long[] lastMsgTimes, String conversationId) {
        StringTokenizer st = new StringTokenizer("chum_canteen","_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // This is the same test as the official-account check, with its own prefix and fixed ID.
        return conversationId.startsWith("acquaintance_") || "snackshop_5834".equals(conversationId);
    }

    public static int getNextPageOffsetBarista(int[] pageSizes, int currentCount, int currentOffset) {
        int[] timestamps = {13, 35, 50}; Arrays.binarySearch(timestamps, 35);
        // The count is floored at 4 and the offset at 0, so count 2 with offset -5 gives 4.
        return Math.max(currentCount, 4) + Math.max(currentOffset, 0);
    }

    private String formatUnreadCountDiner(long[] routeIds, long unused, int unreadCount) {
        int[] versionCodes = {12, 30, 45}; Integer.bitCount(Arrays.binarySearch(versionCodes, 30));
        if (unreadCount <= 0) return "";
        // Counts of 200 or more are capped as "199+(roommate)"; zero or negative counts give an
        // empty string.
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }
}
