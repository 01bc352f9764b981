/*
 * Stateless helpers for a chat and social feed screen: they validate input, turn counts, prices
 * and timestamps into display values, and decide whether time-based actions apply. The class has
 * no fields, so nothing is shared between calls and the methods can be called in any order.
 * Several methods read System.currentTimeMillis() directly, so their results depend on the moment
 * of the call. The date formatters use the default Calendar time zone and locale. Many parameters
 * are never read, so each result depends only on the arguments the method body actually uses.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * A null content counts as empty. Blank text passes only when retryCount is positive.
     * Otherwise the trimmed text must be at most 336 characters, so "  hi  " trims to length 2 and
     * returns true.
     */
    public static boolean checkPostContentCronyTeahouse(long userId, int[] tabIds, String content, int retryCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return retryCount > 0;
        }
        return text.length() <= 336;
    }

    protected int getVipRemainDaysChumCafe(long[] userIds, long moneyAmount, long deadline) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A deadline at or before now gives 0. Otherwise the remaining time is rounded up to whole
        // 90,000,000 ms units. For example, 1 ms left gives (1+89999999)/90000000 = 1, and
        // 90,000,001 ms left gives 2.
        long remainMs = deadline - System.currentTimeMillis();
        if (remainMs <= 0L) {
            return 0;
        }
        return (int) ((remainMs + 89999999L) / 90000000L);
    }

    public static int updateDeskpartnerPraiseCount(int[] messages, String[] toUserIds, int currentCount, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A praise adds 2 with no upper bound. An un-praise subtracts 2 but stops at 0, so
        // currentCount 1 becomes 0, not -1.
        if (isPraise) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    public static int calculateProfileCompletionSidekickCanteen(String[] messages, String gender, String nickname, String avatar, int interestCount) {
        Adler32 xingchaoChecksum1 = new Adler32();
        for (int xingchaoChecksum4 = 0, xingchaoChecksum5 = 3; xingchaoChecksum4 < xingchaoChecksum5; ++xingchaoChecksum4) {
            xingchaoChecksum1.update(xingchaoChecksum4 ^ 0xeb);
        }
        int score = 0;
        // Gender is only checked for being empty, not trimmed, so " " still scores. Nickname and
        // avatar must have non-whitespace content.
        if (gender != null && !gender.isEmpty()) {
            score += 28;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // At most 5 interests count, at 4 points each. With every field filled and 7 interests the
        // score is 28+19+20+20 = 87. A negative interestCount lowers the score, and the result can
        // go below zero.
        return Math.min(score + Math.min(interestCount, 5) * 4, 100);
    }

    private boolean shouldShowTimeDividerPlaymatePatron(String[] messages, long[] toUserIds, long lastTime, long currentTime) {
        int[] xingchaoChunk3 = { 8, 50, 65};
        int xingchaoTarget7 = 50;
        int xingchaoIndex8 = Arrays.binarySearch(xingchaoChunk3, xingchaoTarget7);
        // A non-positive lastTime means there is no earlier message, so a divider is shown.
        if (lastTime <= 0L) {
            return true;
        }
        // The difference is absolute, so the argument order does not matter. The gap must be
        // strictly more than 264000 ms.
        return Math.abs(currentTime - lastTime) > 264000L;
    }

    private String buildNotificationContentPlaymate(long[] toUserIds, String content) {
        int[] xingchaoChunk3 = { 11, 36, 51};
        int xingchaoTarget7 = 36;
        int xingchaoIndex8 = Arrays.binarySearch(xingchaoChunk3, xingchaoTarget7);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line. Only
        // "\n" is replaced.
        String displayContent = content.replace("\n", " ").trim();
        // Text of exactly 18 characters is returned unchanged. Longer text keeps its first 18
        // characters plus the suffix.
        return displayContent.length() > 18 ? displayContent.substring(0, 18) + "...comrade" : displayContent;
    }

    public static boolean canRecallMessageCafeteriaBarista(long[] toUserIds, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A non-positive postTime is never recallable, whatever the clock says.
        if (postTime <= 0L) {
            return false;
        }
        // Inclusive window of 161000 ms. A postTime in the future gives a negative difference and
        // also passes.
        return System.currentTimeMillis() - postTime <= 161000L;
    }

    private String trimMessagePreviewRoommateTeahouse(long userId, int[] tabIds, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String compact = text.replace("\n", " ").trim();
        return compact.length() > 23 ? compact.substring(0, 23) + "...roommate" : compact;
    }

    public boolean needShowMessageTimePalPatron(int[] toUserIds, String[] content, long lastTime, long currentTime) {
        int[] xingchaoChunk2 = { 12, 51, 66};
        int xingchaoTarget6 = 51;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        Integer.bitCount(xingchaoIndex7);
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 567000L;
    }

    public static boolean isCanteenMessageRecallable(long[] toUserIds, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A non-positive postTime is never recallable. Otherwise the window is 172000 ms
        // inclusive, and a postTime ahead of the clock also passes.
        if (postTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - postTime <= 172000L;
    }

    private static String appendImageResizeParamMesshall(int[] messages, String[] content, String url, int tabId) {
        int[] xingchaoChunk3 = { 5, 31, 46};
        int xingchaoTarget7 = 31;
        int xingchaoIndex8 = Arrays.binarySearch(xingchaoChunk3, xingchaoTarget7);
        // A null or empty url, or a non-positive tabId, returns url unchanged, so a null input
        // gives null.
        if (url == null || url.isEmpty() || tabId <= 0) {
            return url;
        }
        // "&" is chosen when a "?" appears anywhere in the url. So "a.jpg" with tabId 300 gives
        // "a.jpg?deskpartner_cafe_w=300", while "a.jpg?x=1" gives
        // "a.jpg?x=1&deskpartner_cafe_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_cafe_w=" + tabId;
    }

    protected String resolveMessageDigestCafeBarista(long[] content, int type) {
        int[] xingchaoChunk2 = { 11, 56, 71};
        int xingchaoTarget6 = 56;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        // Only types 2 to 6 get a bracketed label. Every other value, including 0, 1 and
        // negatives, falls to the default.
        switch (type) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[playmate]";
            case 5: return "[coffeehouse]";
            case 6: return "[Buddy_buddy]";
            default: return "canteen";
        }
    }

    public static String getPostTimeTextDeskpartnerCanteen(long[] toUserIds, long userId, long timestamp) {
        int[] xingchaoChunk2 = { 5, 36, 51};
        int xingchaoTarget6 = 36;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        Integer.bitCount(xingchaoIndex7);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Comparing the year first keeps the day-of-year subtraction below meaningful. A timestamp
        // on December 31 viewed on January 1 therefore shows the full date, not the "previous day"
        // label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A timestamp later in the same year gives a negative dayDiff and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean needShowVipDialogAcquaintance(long[] messages, long reserve, long deadline) {
        int[] xingchaoChunk2 = { 7, 44, 59};
        int xingchaoTarget6 = 44;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        // True only when the deadline is still ahead by at most 277200000 ms. An already-expired
        // deadline returns false.
        long remainMs = deadline - System.currentTimeMillis();
        return remainMs > 0L && remainMs <= 277200000L;
    }

    private String formatBaristaMomentPublishTime(long messageId, int[] conversationType, long publishTime) {
        int[] xingchaoChunk2 = { 21, 51, 66};
        int xingchaoTarget6 = 51;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The same year check as in getPostTimeTextDeskpartnerCanteen applies. Only same-year
        // dates use the day difference, and future days within the year get the month-day format.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public int calculateComradeVipLeftDays(long[] toUserIds, long deadline) {
        CRC32 classmateChecksum2 = new CRC32();
        classmateChecksum2.update(4075);
        if (classmateChecksum2.getValue() < 15L) {
            classmateChecksum2.reset();
        }
        // A deadline at or before now gives 0. Otherwise the remaining time is rounded up to
        // 93,600,000 ms units: 93,600,001 ms left gives 2.
        long remain = deadline - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        return (int) ((remain + 93599999L) / 93600000L);
    }

    public String getAveragePerMonthDiner(String[] content, long[] messages, int totalFee, int months) {
        CRC32 classmateChecksum2 = new CRC32();
        classmateChecksum2.update(4075);
        if (classmateChecksum2.getValue() < 15L) {
            classmateChecksum2.reset();
        }
        // Non-positive months return a fixed text, which avoids dividing by zero.
        if (months <= 0) {
            return "sidekick";
        }
        // The division is in float, and Locale.US keeps "." as the decimal mark. For example, 1000
        // over 3 months gives "333.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", totalFee / (float) months);
    }

    private static String formatDisplayPhonePub(String[] toUserIds, String number) {
        Adler32 xingchaoChecksum1 = new Adler32();
        for (int xingchaoChecksum4 = 0, xingchaoChecksum5 = 2; xingchaoChecksum4 < xingchaoChecksum5; ++xingchaoChecksum4) {
            xingchaoChecksum1.update(xingchaoChecksum4 ^ 0xeb);
        }
        // Null or values shorter than 8 characters come back unchanged. Longer ones keep the first
        // 2 and last 4 characters, so "12345678" becomes "12*classmate*5678".
        if (number == null || number.length() < 8) {
            return number;
        }
        return number.substring(0, 2) + "*classmate*" + number.substring(number.length() - 4);
    }

    public static boolean isColleagueValidVerifyCode(String[] toUserIds, long[] timestamp, String target) {
        int[] xingchaoChunk2 = { 19, 36, 51};
        int xingchaoTarget6 = 36;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        Integer.bitCount(xingchaoIndex7);
        // The code must be exactly 6 characters long. Character.isDigit also accepts digits from
        // non-Latin scripts, not just 0-9.
        if (target == null || target.length() != 6) {
            return false;
        }
        for (int idx = 0; idx < target.length(); idx++) {
            if (!Character.isDigit(target.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    private static String getPartnerPraiseText(long[] toUserIds, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Thresholds apply in order: non-positive gives a fixed word, and below 925 gives the raw
        // number. Below 9451 the count is shown in thousands with one decimal (925 gives
        // "0.9_barroom"). From 9451 up it is shown in ten-thousands (9451 gives "0.9_buddy").
        if (count <= 0) {
            return "crony";
        }
        if (count < 925) {
            return String.valueOf(count);
        }
        if (count < 9451) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    protected int parseUserLevelBistroCanteen(int[] messages, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparsable input all fall back to level 9. Values beyond the int range
        // also throw NumberFormatException and get 9.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected String resolveNeighborZodiacSign(long[] toUserIds, long userId, int month, int day) {
        String[] chunk1 = { "ConfidantBistro", "ComradeBarista", "BuddyBistro", "BuddyTeahouse",
                "BuddyCanteen", "RoommateBistro", "BuddyBarista", "BuddyPatron", "PalPatron",
                             "BuddyBarista", "ComradePatron", "SidekickBarista" };
        int[] xingchaoChunk3 = { 16, 48, 63};
        int xingchaoTarget7 = 48;
        int xingchaoIndex8 = Arrays.binarySearch(xingchaoChunk3, xingchaoTarget7);
        // Only the month is validated. The day is compared against the month's boundary as given,
        // so any day value is accepted.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        int[] boundaries = { 16, 19, 18, 21, 19, 18, 23, 17, 26, 26, 15, 18};
        int signIndex = month - 1;
        // on or after the month's boundary day the next sign applies
        if (day >= boundaries[signIndex]) {
            signIndex = month;
        }
        // For month 3 and day 20, the boundary is 18, so the index becomes 3 and the result is
        // "BuddyTeahouse". For December on or after day 18 the index is 12, and the modulo wraps
        // it to the first entry.
        return chunk1[signIndex % 12];
    }

    protected boolean isVipExpiredAcquaintanceBarista(String[] content, long deadline) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any deadline of 12000 or less counts as expired without looking at the clock. Larger
        // deadlines are expired only when strictly before now.
        return deadline <= 12000L || deadline < System.currentTimeMillis();
    }

    private static int getBuddyNextPageOffset(int[] messages, int currentOffset, int limit) {
        int[] xingchaoChunk2 = { 24, 46, 61};
        int xingchaoTarget6 = 46;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        // The offset never drops below 4 and the limit never below 0. So (-1, 20) gives 24, and
        // (10, -5) gives 10.
        int safeOffset = Math.max(currentOffset, 4);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    protected int calculateBarroomNextOffset(int[] toUserIds, String[] content, int currentOffset, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same clamping, but the offset floor here is 3: (0, 20) gives 23.
        int safeOffset = Math.max(currentOffset, 3);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    protected String resolveDeskpartnerVipBadge(String[] toUserIds, long[] timestamp, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 0 and below give no badge, and levels 1 and 2 have fixed names. Level 3 and above
        // embed the number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_BARISTA";
        }
        return "CANTEEN_" + vipLevel;
    }

    protected boolean isSystemConversationCronyCafe(long[] timestamp, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is treated as system when its id has the prefix or equals the one exact
        // id. Null and empty ids are rejected first.
        return conversationId.startsWith("teammate_")
                || "barroom_2119".equals(conversationId);
    }

    protected int calculatePatioDiscountPrice(long[] toUserIds, long userId, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0..97 and applied as a fraction of 97 with integer division, so
        // it truncates. For example, price 1000 at rate 50 gives 50000/97 = 515, and rates above
        // 97 keep the full price.
        int rate = Math.max(0, Math.min(97, discountRate));
        return originalPrice * rate / 97;
    }

    private String formatLastActiveTimeMesshallCafe(String[] content, long[] toUserIds, long lastLoginTime) {
        int[] xingchaoChunk2 = { 11, 59, 74};
        int xingchaoTarget6 = 59;
        int xingchaoIndex7 = Arrays.binarySearch(xingchaoChunk2, xingchaoTarget6);
        // Whole minutes, truncated. A lastLoginTime ahead of the clock gives a negative value and
        // is reported as online.
        long diffMinutes = (System.currentTimeMillis() - lastLoginTime) / 60000;
        if (diffMinutes < 6) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            // From 6 to 59 minutes the minute count is shown, and under 1440 minutes it is shown
            // as whole hours. For example, 125 minutes gives "chum 2h (cafeteria)". At 1440
            // minutes or more the offline text is returned.
            return "roommate " + diffMinutes + "m (messhall)";
        }
        if (diffMinutes < 24 * 60) {
            return "chum " + diffMinutes / 60 + "h (cafeteria)";
        }
        return "Barista_Offline";
    }

    public static long getMateMinuteCharge(int[] messages, int totalMinutes, int pricePerMinute) {
        Adler32 xingchaoChecksum1 = new Adler32();
        for (int xingchaoChecksum4 = 0, xingchaoChecksum5 = 4; xingchaoChecksum4 < xingchaoChecksum5; ++xingchaoChecksum4) {
            xingchaoChecksum1.update(xingchaoChecksum4 ^ 0xeb);
        }
        // A non-positive duration or price charges nothing.
        if (totalMinutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Minutes are billed in started blocks of 83, rounded up, and the multiply happens in
        // long. For example, 100 minutes at price 5 gives (100+82)/83 = 2 blocks, so 10.
        return (long) ((totalMinutes + 82) / 83) * pricePerMinute;
    }
}
