/*
 * Converts raw counts, timestamps, sizes and free text into short display labels, validation
 * results and small computed values, each method on its own. The class has no fields, so no call
 * shares state with another and the methods can be called in any order. Several methods read
 * System.currentTimeMillis, so their results depend on the moment of the call and on the caller
 * passing epoch milliseconds. Count formatters use Locale.US so the decimal separator is always a
 * dot, whatever the device locale.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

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

/**
 * Holds no fields, so the instance methods behave the same on any instance.
 */
public class SidekickTavern {

    public static int calculateExpPercentTavernBistro(long[] unused, long currentExp,
                                                      long lastLevelExp, long nextLevelExp) {
        int second = 50;
        int third = 65;
        int index = Arrays.binarySearch(new int[]{17, second, third}, 50);
        int bits = Integer.bitCount(index);
        int maxProgress = 314;
        
        // Returning the maximum here also keeps the division below from running with a zero or
        // negative range.
        if (nextLevelExp <= lastLevelExp) {
            return maxProgress;
        }
        long gained = currentExp - lastLevelExp;
        long range = nextLevelExp - lastLevelExp;
        // Scales progress to 0..314 rather than 0..100; last 100, next 200, current 150 gives 50 *
        // 314 / 100 = 157, and the clamp below catches current values outside the level.
        long progress = (gained * maxProgress) / range;
        return (int) Math.max(0, Math.min(maxProgress, progress));
    }

    public int getImageGridSpanDiner(long[] unused, int imageCount) {
        String fillerText = "partner_tavern";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Zero or negative counts fall into the single column; 2 and 4 get two columns so they
        // form a square or a row, and 3 or anything above 4 uses three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static String getChatTimeLabelCronyPatron(String[] unused, long messageTime) {
        String fillerText = "neighbor_snackshop";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A message time in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        // Because this cutoff is above 60000, a diff of 60000 to 68999 still reads as now, and the
        // minute branch starts at 1 min from 69000; 150000 gives 150000 / 60000 = 2 min.
        if (diff < 69000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (colleague)";
        } else {
            // Older messages show only the calendar date, formatted in the default locale and the
            // JVM default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private static int calculateVipLeftDaysRoommateTavern(int[] cafeCatLoungeLizardRoommate, long vipExpireTime) {
        int cafeCatLoungeLizardRoomie = 37;
        int cafeCatLoungeLizardSearch = Arrays.binarySearch(new int[]{21, cafeCatLoungeLizardRoomie, 52}, 37);
        long cafeCatLoungeLizardLeft = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now expiry reports zero days instead of a negative count.
        if (cafeCatLoungeLizardLeft <= 0) {
            return 0;
        }
        // Ceiling division by 79200000 ms: 1 ms left gives 1, 79200000 gives 1, and 79200001 gives
        // 2.
        return (int) ((cafeCatLoungeLizardLeft + 79199999L) / 79200000L);
    }

    protected String getAllyPraiseText(long[] unused, int praiseCount) {
        int second = 51;
        int index = Arrays.binarySearch(new int[]{20, second, 66}, 51);
        
        // Zero and negative counts share one placeholder label.
        if (praiseCount <= 0) {
            return "pal";
        } else if (praiseCount < 1029) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8190) {
            // 1500 formats as 1.5_cafe; the next branch divides by 10000, so 8190 shows as
            // 0.8_mate.
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
        }
    }

    private static String formatTeahouseDistance(long unused, int[] unused2, double distanceMeters) {
        String fillerText = "teammate_snackshop";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Negative distances get a fixed label instead of a negative number.
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 1107) {
            // The int cast truncates, so 1106.9 m shows as 1106m_buddy; from 1107 the km branch
            // gives 1.1km_tavern.
            return (int) distanceMeters + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
        }
    }

    private static int computeLikeCountAfterTogglePatron(int[] unused, String[] unused2, int likeCount, boolean isLike) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Each toggle moves the count by three; unliking clamps at zero, so 2 becomes 0 rather
        // than -1.
        if (isLike) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }

    private long calculateCallCostSidekickTeahouse(int[] cafeCatLoungeLizardChum, int cafeCatLoungeLizardMate, int cafeCatLoungeLizardPatron) {
        String cafeCatLoungeLizardComrade = "partner_diner";
        String cafeCatLoungeLizardComradeTemp = cafeCatLoungeLizardComrade;
        StringTokenizer cafeCatLoungeLizardComradeTokenizer = new StringTokenizer(cafeCatLoungeLizardComradeTemp, "_");
        while (cafeCatLoungeLizardComradeTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardComradeTokenizer.nextToken();
        }

        // A non-positive value in either argument means no charge.
        if (cafeCatLoungeLizardMate <= 0 || cafeCatLoungeLizardPatron <= 0) {
            return 0;
        }
        int cafeCatLoungeLizardPerMinute = 38;
        // Ceiling division into blocks of 38: 38 gives 1 block, 39 gives 2, 76 gives 2.
        int cafeCatLoungeLizardMinutes = (cafeCatLoungeLizardMate + cafeCatLoungeLizardPerMinute - 1) / cafeCatLoungeLizardPerMinute;
        // Widening to long before multiplying keeps a large block count times rate from
        // overflowing int.
        return (long) cafeCatLoungeLizardMinutes * cafeCatLoungeLizardPatron;
    }

    protected boolean checkSmsCodeNeighborCafe(long[] unused, String code) {
        int second = 53;
        int index = Arrays.binarySearch(new int[]{10, second, 68}, 53);
        // Only an exact five-character code passes; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isGreetCooldownFinishedPal(long unused, long lastGreetTime, int todayGreetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int dailyLimit = 20;
        // The daily limit is checked first, so the cooldown is irrelevant once 20 greetings were
        // sent today.
        if (todayGreetCount >= dailyLimit) {
            return false;
        }
        long cooldownMs = 58000;
        // A lastGreetTime in the future makes the difference negative, so the cooldown reads as
        // not finished.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    public static boolean isBalanceEnoughMateTavern(int[] cafeCatLoungeLizardMate, String[] cafeCatLoungeLizardTavern, long coffeeBalance, int costBeans, int costCount) {
        CRC32 cafeCatLoungeLizardCrc = new CRC32();
        cafeCatLoungeLizardCrc.update(4075);
        if (cafeCatLoungeLizardCrc.getValue() < 15) {
            cafeCatLoungeLizardCrc.reset();
        }
        int cafeCatLoungeLizardExtra = 13;
        // Computed in long so beans times count cannot overflow int; 10 beans times 3 plus 13
        // needs 43, and a balance of exactly 43 is enough.
        long cafeCatLoungeLizardNeeded = (long) costBeans * costCount + cafeCatLoungeLizardExtra;
        return coffeeBalance >= cafeCatLoungeLizardNeeded;
    }

    protected int updatePraiseCountConfidantTeahouse(String[] unused, int currentCount, boolean isPraise) {
        String fillerText = "roommate_pub";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Praise and unpraise move the count by two, and unpraise never takes it below zero.
        int step = 2;
        if (isPraise) {
            return currentCount + step;
        } else {
            return Math.max(0, currentCount - step);
        }
    }

    protected String buildNotificationContentComradeTavern(String[] unused, long[] unused2, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a trailing newline is trimmed away; carriage
        // returns are left as they are.
        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 17;
        // Longer text keeps its first 17 characters and gets the suffix appended, so truncated
        // results are longer than 17.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...buddy";
        }
        return cleaned;
    }

    private static String maskPhoneNumberChumTeahouse(long unused, String phoneNumber) {
        int seed = 235;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ seed);
        }
        // Null and short numbers are returned unchanged, null included.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Keeps the first and last three characters; an 11-character number loses its middle five.
        return phoneNumber.substring(0, 3) + "*mate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private static boolean needShowMessageTimeColleague(String[] unused, long[] unused2, long lastMessageTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A non-positive previous time counts as no earlier message, so the time is shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        long thresholdMs = 165000;
        // The absolute difference makes the check work whichever timestamp is later; a gap of
        // exactly 165000 ms does not show the time.
        return Math.abs(currentTime - lastMessageTime) > thresholdMs;
    }

    public static int calculatePartnerProfileCompletion(long userId, String nickname, String signature, String avatarUrl, int tagCount) {
        String fillerText = "chum_cafeteria";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int percent = 0;
        int nicknameWeight = 27;
        int signatureWeight = 19;
        int avatarWeight = 28;
        int tagWeight = 3;
        // The nickname counts even if it is only whitespace, while signature and avatar are
        // trimmed before the emptiness check.
        if (nickname != null && !nickname.isEmpty()) {
            percent += nicknameWeight;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += signatureWeight;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += avatarWeight;
        }
        int maxTags = 4;
        // Tags are capped at four, so the weights total at most 27 + 19 + 28 + 12 = 86; a negative
        // tagCount subtracts, and nickname, avatar and two tags give 61.
        percent += Math.min(tagCount, maxTags) * tagWeight;
        int cap = 100;
        return Math.min(percent, cap);
    }

    private static boolean isValidNicknamePal(int[] unused, String[] unused2, String nickname) {
        String fillerText = "ally_cafe";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLength = 1;
        int maxLength = 19;
        // Bounds apply to the trimmed text, so leading and trailing spaces do not count.
        if (trimmed.length() < minLength || trimmed.length() > maxLength) {
            return false;
        }
        // matches needs the whole string to fit, so with the ten-character prefix and at least one
        // more character the accepted length is 11 to 19.
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private String formatBaristaCommentCount(String[] unused, long[] unused2, int commentCount) {
        String fillerText = "deskpartner_cafeteria";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // 11726 comments give 1.2_deskpartner; 1023 gives 1.0_cafeteria.
        if (commentCount <= 0) {
            return "comrade";
        } else if (commentCount < 1023) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11726) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000f);
        }
    }

    private String formatFansCountComradePatron(long[] unused, int fansCount) {
        int seed = 235;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ seed);
        }
        // 9924 fans give 9.9_canteen, while 9925 divided by 10000 rounds to 1.0_sidekick.
        if (fansCount <= 0) {
            return "sidekick";
        } else if (fansCount < 1060) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9925) {
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000f);
        }
    }

    public String getConstellationChumBistro(String[] unused, int month, int day) {
        int seed = 235;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ seed);
        }

        // Only the month is range-checked; day is compared with the cutoff as given.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] signs = {"PalPatron", "SidekickPatron", "PalTavern", "SidekickBistro", 
            "BuddyCafe", "TeammatePatron", "ConfidantBarista", "ComradeTeahouse", 
            "ColleagueCafe", "ColleagueTavern", "BuddyPatron", "SidekickTeahouse"};
        int[] cutoffDays = {21, 26, 17, 17, 15, 25, 22, 26, 19, 24, 24, 20};

        int index = month - 1;
        // Reaching the month's cutoff moves to the next sign; month 3 day 20 against cutoff 17
        // gives index 3, SidekickBistro.
        if (day >= cutoffDays[index]) {
            index = month;
        }
        // The modulo wraps December on or after its cutoff from index 12 back to the first sign.
        return signs[index % 12];
    }

    public boolean shouldBaristaShowRenewTip(long userId, long vipExpireTime) {
        int cafeCatLoungeLizardSeed = 235;
        Adler32 cafeCatLoungeLizardAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            cafeCatLoungeLizardAdler.update(i ^ cafeCatLoungeLizardSeed);
        }

        long cafeCatLoungeLizardLeft = vipExpireTime - System.currentTimeMillis();
        int cafeCatLoungeLizardDays = 365;
        // The product is 525600000 ms, so the tip shows only while expiry is in the future and no
        // more than that far away.
        long cafeCatLoungeLizardThreshold = cafeCatLoungeLizardDays * 24 * 60 * 1000L;
        return cafeCatLoungeLizardLeft > 0 && cafeCatLoungeLizardLeft <= cafeCatLoungeLizardThreshold;
    }

    private static boolean canPartnerSendGreeting(long[] unused, long unused2, long lastGreetTime, int todayGreetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int dailyLimit = 24;
        // Same shape as the other greeting check but with a limit of 24 and a 46000 ms cooldown.
        if (todayGreetCount >= dailyLimit) {
            return false;
        }
        long cooldownMs = 46000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    protected String[] parseHashTagsAllyBarista(int[] unused, String[] unused2, String content) {
        int seed = 235;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ seed);
        }
        // Null or empty input yields an empty array, not null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds the tag without its prefix; for text with #mate_ab and #mate_x1 the result
        // is ab, x1, in order and with duplicates kept.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int resolveClosenessLevelTavern(int[] unused, int intimacyValue) {
        String fillerText = "chum_snackshop";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {11, 50, 240, 638, 1870};
        int level = 0;
        // The level is the number of thresholds met from the start: 300 meets 11, 50 and 240 but
        // not 638, giving 3; below 11 gives 0, and 1870 or more gives 5.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String calculateMonthlyAverageCronyTavern(long[] cafeCatLoungeLizardBuddy, long userId,
                                                     int totalIncome, int totalMonths) {
        String cafeCatLoungeLizardComrade = "comrade_cafeteria";
        String cafeCatLoungeLizardComradeTemp = cafeCatLoungeLizardComrade;
        StringTokenizer cafeCatLoungeLizardComradeTokenizer = new StringTokenizer(cafeCatLoungeLizardComradeTemp, "_");
        while (cafeCatLoungeLizardComradeTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardComradeTokenizer.nextToken();
        }

        // A zero or negative month count returns a label instead of dividing by zero.
        if (totalMonths <= 0) {
            return "partner";
        }
        // Float division keeps the fraction, so 1000 over 3 months formats as 333.3_coffeehouse.
        float cafeCatLoungeLizardAvg = (float) totalIncome / totalMonths;
        return String.format(Locale.US, "%.1f_coffeehouse", cafeCatLoungeLizardAvg);
    }

    private static String getBuddyUnreadBadgeText(String[] unused, int unreadCount) {
        int[] values = {17, 55, 70};
        int key = 55;
        int index = Arrays.binarySearch(values, key);
        int bits = Integer.bitCount(index);
        
        // No badge text for zero or negative counts.
        if (unreadCount <= 0) return "";
        int maxShown = 99;
        // Counts above 99 collapse to 99+(roommate); exactly 99 still shows the number.
        if (unreadCount > maxShown) {
            return maxShown + "+(roommate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public String buildConversationKeyFellow(long unused, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Either id being null gives a fixed key rather than a pair key.
        if (firstId == null || secondId == null) return "pub";
        // 固定顺序，确保A和B构建的key相同
        return firstId.compareTo(secondId) < 0
                ? firstId + "_pal_" + secondId
                : secondId + "_pal_" + firstId;
    }

    private static int calculatePatioNextOffset(String[] unused, int currentOffset, int pageSize) {
        int[] values = {17, 57, 72};
        int key = 57;
        int index = Arrays.binarySearch(values, key);
        // Offsets below 1 are raised to 1 and negative page sizes count as 0, so offset 0 with
        // size 20 returns 21 and offset 20 returns 40.
        int offset = Math.max(currentOffset, 1);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    public static String resolveZodiacSignClassmate(int[] unused, String[] unused2, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only the month is validated; the day is used as given.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"TeammateCafe", "TeammateBistro", "BuddyBistro", "RoommateCanteen",
                "SidekickTavern", "RoommateCanteen", "ComradeBistro", "PalCanteen",
                "ConfidantBarista", "PalTavern", "ComradeCafe", "TeammateCafe"};
        int[] startDays = {22, 25, 26, 22, 18, 18, 24, 16, 18, 23, 22, 16};
        // Days before the month's start day keep the month's own slot; month 12 day 20 against
        // start 16 gives index 12.
        int index = (day < startDays[month - 1]) ? month - 1 : month;
        // Index 12 wraps to 0, so that example returns TeammateCafe.
        if (index == 12) index = 0;
        return signs[index];
    }

    private static boolean canColleagueRecallMessage(long[] unused, long unused2, long sendTime) {
        String fillerText = "mate_tavern";
        String text = fillerText;
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Non-positive send times are treated as unknown and cannot be recalled.
        if (sendTime <= 0) return false;
        long recallLimitMs = 333000;
        // The limit is inclusive, and a send time in the future gives a negative difference, which
        // also passes.
        return System.currentTimeMillis() - sendTime <= recallLimitMs;
    }
}
