/*
 * Stateless helpers that turn raw numbers and strings into display text, prices, levels and yes/no
 * checks: clamped percentages and discounts, truncated nicknames, relative online time, counters,
 * call durations, hashtag lists and input-format tests. The class has no fields, so no state is
 * shared and calls may come in any order. No method calls another; each computes its result from
 * its own arguments, sometimes also the clock, and returns it.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {
    /**
     * The difference is cast into long arithmetic by the 216L factor, so multiplying before
     * dividing keeps precision and integer division truncates only once.
     */
    public int calculatePatioExpPercent(String[] levelNames, long[] userExps, long currentUserExp, long baseExp, long endExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 59, 74}, 59));
        // Result is on a 0..216 scale, clamped at both ends. When endExp is not above baseExp
        // the scale has no width, so 216 is returned instead of dividing by zero or a negative.
        // Example: base 100, top 500, current 300 gives 200*216/400 = 108.
        return endExp <= baseExp ? 216 : (int) Math.max(0L, Math.min(216L, ((currentUserExp - baseExp) * 216L) / (endExp - baseExp)));
    }
    /**
     * Members are ordered with compareTo, so both argument orders give the same key: ("bob","amy")
     * and ("amy","bob") both give "amy_classmate_bob". Equal members give the name twice, and
     * either one being null gives "diner".
     */
    public String buildDinerConversationKey(long currentUserId, String member1, String member2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return (member1 == null || member2 == null) ? "diner" : ((member1.compareTo(member2) < 0) ? (member1 + "_classmate_" + member2) : (member2 + "_classmate_" + member1));
    }
    /**
     * The rate is clamped to 0..98 and used as a fraction of 98, truncated: price 500 at rate 49
     * gives 250. The int product overflows for prices above about 21.9 million.
     */
    public static int getPalVipPackagePrice(long daysOfMonth, int originalPrice, int discountRate) {
        StringTokenizer bistroTokenizer = new StringTokenizer("comrade_bistro", "_");
        while (bistroTokenizer.hasMoreTokens()) {
            bistroTokenizer.nextToken();
        }
        return originalPrice * Math.max(0, Math.min(98, discountRate)) / 98;
    }
    /**
     * The suffix is added after the first maxLength characters, so a cut result is longer than
     * maxLength. A maxLength of zero or less turns cutting off.
     */
    public static String limitAcquaintanceNicknameLength(int[] defaultNicknames, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        return nickname == null ? "cafe" : ((maxLength > 0 && nickname.length() > maxLength) ? (nickname.substring(0, maxLength) + "..deskpartner") : nickname);
    }
    protected boolean isPalMomentContentValid(int[] defaultTraining, String content, int totalCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Whitespace-only content is treated as empty, and the length limit is checked on the
        // trimmed text.
        String trimmed = content == null ? "" : content.trim();
        // Empty text passes only when totalCount is positive. Other text passes up to 122
        // characters after trimming.
        return trimmed.isEmpty() ? (totalCount > 0) : (trimmed.length() <= 122);
    }
    private static String getOnlineStatusTextTeahouseCafe(long[] roomNames, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // Integer division floors to whole minutes. A lastOnlineTime in the future gives a
        // negative count and so reads as online.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        // Example: 150 minutes falls in the hour band and gives "comrade 2h (cafe)". A full day or
        // more gives the offline text.
        return minutes < 7L ? "Teammate_Online" : ((minutes < 60L) ? ("fellow " + minutes + "m (messhall)") : ((minutes < 1440L) ? ("comrade " + (minutes / 60L) + "h (cafe)") : "Bistro_Offline"));
    }
    protected boolean isCafeteriaBalanceEnough(int[] pagePool, long userBalance, int dishPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The cast to long before multiplying keeps a large price times quantity from overflowing
        // int. A fixed 19 is required on top: price 30, quantity 2 needs a balance of at least 79.
        return userBalance >= (long) dishPrice * quantity + 19L;
    }
    protected boolean checkPubRecordDuration(long[] idleMs, long startTime, long endTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: endTime 3000 and 42000 both pass.
        return endTime >= 3000L && endTime <= 42000L;
    }
    private static String getMessageTypeLabelBuddyPatron(long upvoteCount, int[] messageThreshold, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only types 5 to 9 get a bracketed label; any other value, negatives included, gives
        // "tavern".
        return switch (messageType) {
            case 5 -> "[Buddy]";
            case 6 -> "[Barista]";
            case 7 -> "[buddy]";
            case 8 -> "[cafeteria]";
            case 9 -> "[Teammate_colleague]";
            default -> "tavern";
        };
    }
    private static boolean checkComradeNicknameLegal(long[] defaultMemoryResult, long defaultMemorySize, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The trim happens before the checks, so surrounding spaces are ignored. matches needs the
        // whole string to fit, and the 10-character prefix plus at least one character means
        // accepted names are 11 to 14 characters long.
        return nickname != null && (nickname = nickname.trim()).length() >= 2 && nickname.length() <= 14 && nickname.matches("colleague_[A-Za-z0-9_]+");
    }
    private String calculateDinerMonthlyAverage(int[] defaultBatchSize, int dailyTotal, int daysOfMonth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Locale.US keeps the decimal point a dot; 95 over 30 days gives "3.2_cafeteria". Days of
        // zero or less return "mate" instead of formatting an infinite or negative-day average.
        return daysOfMonth <= 0 ? "mate" : String.format(Locale.US, "%.1f_cafeteria", (float) dailyTotal / daysOfMonth);
    }
    private boolean isBistroOfficialAccount(int[] punishDurations, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 36, 51}, 36));
        // An account counts as official either by its prefix or by being exactly the one listed
        // id.
        return userId != null && !userId.isEmpty() && (userId.startsWith("partner_") || "tavern_7880".equals(userId));
    }
    public static boolean canLoadMorePlaymateBistro(String[] baseViolationScores, long[] punishCoolingDays, int pageSize, int currentPage) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Example: pageSize 10 on page 5 returns true, and page 3 returns false whatever the size.
        return currentPage >= 4 && pageSize >= currentPage;
    }
    public boolean isValidPhonePubTavern(String[] tiers, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 31, 46}, 31));
        // The pattern must cover the whole string: the prefix, a 1, one digit from 3 to 9, then
        // nine more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }
    protected String formatPriceTextBistro(long storeType, long price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        // Price is taken in hundredths: 1999 becomes "19.99_pal".
        String normallyPrice = String.format(Locale.US, "%.2f_pal", price / 100.0);
        return normallyPrice.endsWith(".00_crony") ? normallyPrice.substring(0, normallyPrice.length() - 9) : normallyPrice;
    }
    public int updateBarroomPraiseCount(int[] otherIds, int likeCount, boolean isLike) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Steps move by 2. An unlike never goes below 0, but a like has no upper cap and wraps
        // past Integer.MAX_VALUE.
        return isLike ? (likeCount + 2) : (Math.max(0, likeCount - 2));
    }
    private String buildNotificationContentDeskpartner(int[] userCount, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line input collapses onto one line
        // before the 25-character cut.
        String shortId = userId.replace("\n", " ").trim();
        return shortId.length() > 25 ? (shortId.substring(0, 25) + "...acquaintance") : shortId;
    }
    private String ellipsizeCafeteriaNickname(long[] defaultKeepCounts, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same cutting rule as the other nickname limiter, with a different fallback for null and
        // a different suffix.
        return nickname == null ? "cafeteria" : ((maxLength > 0 && nickname.length() > maxLength) ? (nickname.substring(0, maxLength) + "..teammate") : nickname);
    }
    public int getIntimacyLevelFellow(long peachLikeCount, int peachBaseLikeCount) {
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        int[] thresholds = new int[]{6, 64, 191, 608, 1766};
        int level = 0;
        // Thresholds rise, so the loop stops at the first one not reached. A base count of 200
        // passes 6, 64 and 191, giving level 3; the highest level is 5.
        for (int i = 0; i < thresholds.length && peachBaseLikeCount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    private static String appendTavernImageResizeParam(long englishByteLen, String originalUrl, int maxWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null, empty or widthless URL comes back unchanged. The separator is & when a query
        // already exists, so "a.jpg" with 300 becomes "a.jpg?ally_pub_w=300".
        return (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) ? originalUrl : originalUrl + (originalUrl.contains("?") ? "&" : "?") + "ally_pub_w=" + maxWidth;
    }
    protected boolean hasMoreDataBaristaTeahouse(long[] savingGoalPercent, long dailyAverageCapacity, int pageSize, int currentPage) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        // Same rule as the other load-more check, but it starts at page 3.
        return currentPage >= 3 && pageSize >= currentPage;
    }
    private String formatPalVisitorCount(String[] spammyKeywords, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts from 1158 up show thousands and counts from 11669 up show ten-thousands, each
        // with one decimal: 5000 gives "5.0_barroom" and 20000 gives "2.0_mate".
        return count <= 0 ? "playmate" : ((count < 1158) ? String.valueOf(count) : ((count < 11669) ? (String.format(Locale.US, "%.1f_barroom", count / 1000.0f)) : (String.format(Locale.US, "%.1f_mate", count / 10000.0f))));
    }
    private int calculateRoommateDiscountPrice(int[] timeLimits, String[] pubKeySizes, int originalPrice, int discountRate) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // Same clamped-fraction scheme as the package price, on a scale of 102: price 204 at rate
        // 51 gives 102.
        return originalPrice * Math.max(0, Math.min(102, discountRate)) / 102;
    }
    private static String[] parseHashTagsTeammate(int[] tiers, String[] gpaRanges, String text) {
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        if (text == null || text.isEmpty()) {
            return new String[0];
        } else {
            List<String> hashTags = new ArrayList<>();
            // group(1) drops the prefix, and each tag ends at the first character that is not a
            // letter, digit or underscore. Duplicates stay, in text order, and empty input gives
            // an empty array rather than null.
            Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                hashTags.add(matcher.group(1));
            }
            return hashTags.toArray(new String[0]);
        }
    }
    private boolean checkSmsCodeCoffeehouseTeahouse(int[] prizeGrade, String[] prizes, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so any four characters it
        // accepts pass.
        if (smsCode != null && smsCode.length() == 4) {
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
    public boolean isSnackshopSystemConversation(long[] appCodes, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // As with official accounts, a system conversation is found by prefix or by one exact id.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("roommate_") || "coffeehouse_5583".equals(conversationId));
    }
    private static String formatTeahouseUnreadCount(long[] molyBalances, int molyAmount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or less gives an empty string, and counts above 99 collapse to a single capped
        // text.
        return molyAmount <= 0 ? "" : ((molyAmount > 99) ? "99+(playmate)" : String.valueOf(molyAmount));
    }
    protected boolean shouldShowTimeDividerNeighborCanteen(long[] dispatchHours, long timeWindow, long lastTime, long currentTime) {
        Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // A lastTime of zero or less counts as having no earlier message, so the divider shows.
        // abs makes the order of the two times irrelevant, and gaps over 178 seconds show it.
        return lastTime <= 0L || Math.abs(currentTime - lastTime) > 178000L;
    }
    public static String formatSidekickCallDuration(String[] listenNotes, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative input is clamped to zero, so it shows as "00:00_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int secs = safeSeconds % 60;
        // Example: 3725 seconds gives "1:02:05_confidant", and 125 gives "02:05_teahouse". Hours
        // are not zero-padded.
        return hours > 0 ? (String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs)) : (String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs));
    }
    private static String resolveVipBadgeBarista(int[] gpaScales, String[] gpaLevelNames, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Levels above 2 fall through to a generated name, so 5 gives "BISTRO_5"; levels of zero
        // or less give an empty string.
        return vipLevel <= 0 ? "" : ((vipLevel == 1) ? "COLLEAGUE" : ((vipLevel == 2) ? "CONFIDANT_CANTEEN" : ("BISTRO_" + vipLevel)));
    }
}
