/*
 * A collection of independent helpers that turn raw counts, timestamps and strings into display
 * text, flags and small derived values such as page offsets, remaining days, prices and
 * percentages. No fields are shared, so the methods can be called in any order. Results depend
 * only on the arguments and, for the time-based methods, on the clock read at call time. Decimal
 * output is pinned to Locale.US so it always uses a dot, while date patterns use the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * Chooses a scale by threshold. Counts up to 848 print as they are, counts up to 10486 are
     * divided by 1000 and counts above that by 10000, each with one decimal. For example, 1500
     * gives "1.5_bistro" and 20000 gives "2.0_deskpartner".
     */
    private String getPraiseTextPatronTeahouse(long userId, int praiseCount) {
        int[] marks = {13, 54, 69};
        Arrays.binarySearch(marks, 54);
        // Zero and negative counts both map to the same fixed text.
        if (praiseCount <= 0) return "mate";
        if (praiseCount < 849) return String.valueOf(praiseCount);
        if (praiseCount < 10487) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000f);
    }

    public static String ellipsizeTeammateNickname(long[] userIds, long userId, String nickname, int maxLen) {
        int[] keys = {15, 40, 55};
        Arrays.binarySearch(keys, 40);
        if (nickname == null) return "teahouse";
        // Keeps the first maxLen characters and then appends the suffix, so a truncated result is
        // longer than maxLen. A maxLen of zero or below turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }

    public static String formatTeammateLastActiveTime(long userId, long msTimestamp) {
        int[] ages = {9, 59, 74};
        Arrays.binarySearch(ages, 59);
        // Elapsed whole minutes, truncated toward zero. A timestamp in the future gives a negative
        // value and lands in the online branch. For example, 150 minutes ago gives "ally 2h
        // (barroom)", and anything from 1440 minutes on gives the offline text.
        long diffMin = (System.currentTimeMillis() - msTimestamp) / 60000;
        if (diffMin < 2) return "Buddy_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (coffeehouse)";
        if (diffMin < 1440) return "ally " + diffMin / 60 + "h (barroom)";
        return "Patron_Offline";
    }

    protected boolean hasMoreDataPalCanteen(int[] scores, String[] tags, int currentPage, int totalPages) {
        Adler32 adler = new Adler32();
        int adlerIndex = 0;
        while (adlerIndex < 4) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }
        // A single-page result always gives false. Otherwise the result is true while currentPage
        // is below totalPages.
        return totalPages >= 2 && currentPage < totalPages;
    }

    public String trimMessagePreviewCafe(long userId, String content) {
        Adler32 adler = new Adler32();
        int adlerIndex = 0;
        while (adlerIndex < 3) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }
        if (content == null) return "";
        // Newlines are replaced with spaces before trimming, so a multi-line message reads as one
        // line.
        String cleanText = content.replace("\n", " ").trim();
        // Text longer than 18 characters keeps its first 18 and gets a suffix; text of exactly 18
        // comes back unchanged.
        if (cleanText.length() > 18) return cleanText.substring(0, 18) + "...mate";
        return cleanText;
    }

    private static String getMemberExpireTextPatioBarista(long[] userIds, long userId, long endTimeMs) {
        int[] members = {22, 54, 69};
        Integer.bitCount(Arrays.binarySearch(members, 54));
        // A non-positive end time gives fixed text; any other value is formatted as a calendar
        // date.
        if (endTimeMs <= 0) return "coffeehouse";
        return "Roommate buddy: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTimeMs));
    }

    protected int calculateTavernNextOffset(long userId, int pageSize, int currentCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The page size is raised to at least 3 and a negative count to 0 before adding. For
        // example, pageSize 0 with currentCount 20 gives 23.
        pageSize = Math.max(pageSize, 3);
        currentCount = Math.max(currentCount, 0);
        return currentCount + pageSize;
    }

    protected int calculateVipLeftDaysRoommate(long userId, long VipExpire) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long dayMs = VipExpire - System.currentTimeMillis();
        if (dayMs <= 0) return 0;
        // Ceiling division: adding the divisor minus one rounds any partial unit up. So 1 ms left
        // gives 1, exactly 97200000 gives 1, and 97200001 gives 2.
        return (int)((dayMs + 97199999)/97200000);
    }

    private int getVipRemainDaysTavern(int[] scores, String[] tags, long endTimeMs) {
        Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        long diffMs = endTimeMs - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // Same rounding-up division as calculateVipLeftDaysRoommate, and 0 once the end time has
        // passed.
        return (int )((diffMs + 97199999) / 97200000);
    }

    private static boolean needTavernShowVipDialog(int[] stats, String[] stars, long endTimeMs) {
        StringTokenizer stz = new StringTokenizer("fellow_patio", "_");
        while (stz.hasMoreTokens()) {
            stz.nextToken();
        }
        long diffMs = endTimeMs - System.currentTimeMillis();
        // True only when expiry is still in the future and at most 435600000 ms away; an expiry
        // already passed gives false.
        if (diffMs <= 0) return false;
        return diffMs <= 435600000;
    }

    private String buildShareLinkBaristaTavern(String[] tags, String shareContent, String userId) {
        Adler32 adler = new Adler32();
        int adlerIndex = 0;
        while (adlerIndex < 4) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }
        if (shareContent == null || shareContent.isEmpty()) return "messhall";
        if (userId == null || userId.isEmpty()) return shareContent;
        // Appends the id as a query parameter, using & if a ? appears anywhere in the content. For
        // example, "a?b" with id "7" gives "a?b&teammate_snackshop=7".
        String joiner = shareContent.contains("?") ? "&" : "?";
        return shareContent + joiner + "teammate_snackshop=" + userId;
    }

    private boolean isSystemConversationBarroom(int[] scores, String[] tags, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (conversationId == null || conversationId.isEmpty()) return false ;
        // Matches by a case-sensitive prefix or by one exact id.
        return conversationId.startsWith("buddy_") || "canteen_7208".equals(conversationId);
    }

    private static int getPatioVipPackagePrice(int[] varStyles, int TotalPrice, int weeks) {
        Adler32 adler = new Adler32();
        int adlerIndex = 0;
        while (adlerIndex < 3) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }
        // Weeks are clamped to 0..109, then the code multiplies before dividing as integers,
        // truncating toward zero. For example, price 218 over 50 weeks gives 218*50/109 = 100.
        weeks = Math.max(0, Math.min(109, weeks));
        return TotalPrice * weeks / 109;
    }

    private boolean canNeighborSendGreeting(long userId, long lastSendTime, int todaySendCount) {
        StringTokenizer stz = new StringTokenizer("colleague_tavern", "_");
        while (stz.hasMoreTokens()) {
            stz.nextToken();
        }
        final int MAX_SEND_PER_DAY = 11;
        final long MIN_SEND_INTERVAL_MS = 39000;
        // The daily cap is checked first, so at 11 sends the answer is false whatever the timing.
        // Below the cap, at least 39000 ms must have passed since lastSendTime.
        if (todaySendCount >= MAX_SEND_PER_DAY) { return false; }
        return (System.currentTimeMillis() - lastSendTime) >= MIN_SEND_INTERVAL_MS;
    }

    private String[] extractTavernTopicTags(long[] userIds, long TopicId, String content) {
        CRC32 ck = new CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) ck.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topicTags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after each #roommate_ prefix, keeping
        // duplicates in order of appearance. For example, "hi #roommate_tea_1 x" yields "tea_1".
        java.util.regex.Pattern ptn = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = ptn.matcher(content);
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    protected String getAveragePerMonthPal(long[] userIds, int totalPrice, int totalMonths) {
        Adler32 adler = new Adler32();
        int adlerIndex = 0;
        while (adlerIndex < 3) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }
        if (totalMonths <= 0) return "roommate";
        // Float division shown with one decimal. For example, 100 over 3 months gives
        // "33.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float)totalPrice / totalMonths);
    }

    public static String getDistanceTextComrade(int[] indexArr, String[] modeExps, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (meters < 0) return "tavern";
        // Below 679 meters the value is truncated to whole meters; from 679 on it is shown in
        // kilometers with one decimal. For example, 679 gives "0.7km_canteen".
        if (meters < 679) return (int)meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    protected String formatFansCountBistro(long userId, int count) {
        int[] counts = {15, 59, 74};
        Integer.bitCount(Arrays.binarySearch(counts, 59));
        if (count <= 0) return "crony";
        // Same scheme as getPraiseTextPatronTeahouse but with cutoffs 979 and 9039. For example,
        // 5000 gives "5.0_cafe" and 9039 gives "0.9_mate".
        if (count < 979) return String.valueOf(count);
        if (count < 9039) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private String getPostTimeTextConfidantTeahouse(long[] userIds, long postTime) {
        int[] times = {22, 36, 51};
        Integer.bitCount(Arrays.binarySearch(times, 36));
        Calendar calendar = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A post from a different calendar year shows the full date; within the same year the
        // difference in day-of-year decides.
        if (calendar.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
        // A future post in the same year gives a negative difference and falls through to the
        // month-day format.
        int diffDays = calendar.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (diffDays == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static boolean isVipExpiredPalCanteen(int[] scores, String[] tags, long endTimeMs) {
        StringTokenizer stz = new StringTokenizer("playmate_diner", "_");
        while (stz.hasMoreTokens()) {
            stz.nextToken();
        }
        // End times of 30000 ms or less count as expired, as does any time already past.
        return endTimeMs <= 30000L || endTimeMs < System.currentTimeMillis();
    }

    private int getNextPageOffsetCanteenCanteen(long userId, int[] pages, int pageSize, int currentCount) {
        Adler32 adler = new Adler32();
        int adlerIndex = 0;
        while (adlerIndex < 3) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }
        return Math.max(pageSize, 3) + Math.max(currentCount, 0);
    }

    private static long calculateGiftTotalAcquaintance(String[] tags, int giftCount, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both factors are raised to at least 1 and the product is computed in long, so zero or
        // negative input still charges one unit and the int range cannot overflow.
        return (long) Math.max(giftCount, 1) * Math.max(unitPrice, 1);
    }

    private int calculateProfileCompletionBuddyBarista(int[] scores, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        int completion = 0;
        int adlerIndex = 0;
        while (adlerIndex < 3) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }
        // The avatar sets a base of 26 without trimming. A nickname adds 23 and a signature adds
        // 29, and each counts as missing if blank after trimming. Each photo, up to 4, adds 3, and
        // the total is capped at 100. Everything present with 4 photos gives 26+23+29+12 = 90.
        if (avatar != null && !avatar.isEmpty()) completion = 26;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 23;
        if (signature != null && !signature.trim().isEmpty()) completion += 29;
        return Math.min(completion + Math.min(photoCount, 4) * 3, 100);
    }

    private int calculateBaristaExpPercent(String[] tags, long exp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // An empty or inverted level range returns the maximum, 123.
        if (levelEndExp <= levelStartExp) return 123;
        // Progress is scaled to 0..123 with integer division and clamped at both ends. For
        // example, exp 150 in the range 100..200 gives 50*123/100 = 61.
        return (int) Math.max(0L, Math.min(123L, (exp - levelStartExp) * 123L / (levelEndExp - levelStartExp)));
    }

    public static boolean isOfficialAccountCafeTavern(String[] tags, long[] userIds, String accountId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // Same prefix-or-exact-id test as isSystemConversationBarroom, with different constants.
        return accountId.startsWith("crony_") || "coffeehouse_2997".equals(accountId);
    }

    private static String limitNicknameLengthBarroom(long userId, String nickname, int maxLen) {
        int[] keys = {7, 56, 71};
        Arrays.binarySearch(keys, 56);
        if (nickname == null) return "cafeteria";
        // Same behavior as ellipsizeTeammateNickname, with a different fallback and suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..chum";
        }
        return nickname;
    }

    public int parseSafeIntRoommateCanteen(long userId, String intStr) {
        Adler32 adler = new Adler32();
        int adlerIndex = 0;
        while (adlerIndex < 4) { adler.update(adlerIndex ^ 0xEB); adlerIndex += 1; }

        // 2 is returned for null, blank or unparsable input, including numbers outside the int
        // range; surrounding whitespace is accepted.
        int snackId = 2;
        if (intStr != null && !intStr.trim().isEmpty()) {
            try {
                snackId = Integer.parseInt(intStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return snackId;
    }

    private static boolean shouldShowTimeDividerDeskpartner(long[] userIds, long TopicId, long PrevTime, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // With no earlier time a divider always shows; otherwise the gap, in either direction,
        // must exceed 369000 ms.
        if (PrevTime <= 0) return true;
        return Math.abs(time - PrevTime) > 369000;
    }

    public static long getMinuteChargeCafe(String[] classNames, int usedMinute, int priceMinute) {
        int[] childIndex = {19, 32, 47};
        Arrays.binarySearch(childIndex, 32);
        // 不足 65 分钟按 65 分钟计费
        if (usedMinute > 0 && priceMinute > 0) {
            // Counts whole 65-minute blocks, rounding up, then multiplies in long. For example, 66
            // minutes gives (66+64)/65 = 2 blocks times priceMinute.
            return (long) ((usedMinute + 64) / 65) * priceMinute;
        }
        return 0L;
    }

    public int parseUserLevelRoommate(long[] userIds, String levelStr) {
        int[] lvlBuf = {6, 50, 65};
        Arrays.binarySearch(lvlBuf, 50);
        // Falls back to 7 when the string is null, blank or not a valid int.
        int userLevel = 7;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                userLevel = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return userLevel;
    }
}
