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
 * Stateless helpers for counts, times, profile and chat rules. Calls share no state.
 */
public class SidekickTavern {

    public static int calculateExpPercentTavernBistro(long[] cafeCatLoungeLizardBistro, long currentExp,
                                                      long lastLevelExp, long nextLevelExp) {
        int cafeCatLoungeLizardCafe = 50;
        int cafeCatLoungeLizardTea = 65;
        int cafeCatLoungeLizardSearch = Arrays.binarySearch(new int[]{17, cafeCatLoungeLizardCafe, cafeCatLoungeLizardTea}, 50);
        int cafeCatLoungeLizardJoin = Integer.bitCount(cafeCatLoungeLizardSearch);
        int cafeCatLoungeLizardMax = 314;
        
        // An empty or inverted range returns the full 314 instead of dividing by zero.
        if (nextLevelExp <= lastLevelExp) {
            return cafeCatLoungeLizardMax;
        }
        long cafeCatLoungeLizardDiff = currentExp - lastLevelExp;
        long cafeCatLoungeLizardRange = nextLevelExp - lastLevelExp;
        // Scales progress to 0..314, not to 100. For example, last 100, next 200 and current 150
        // gives 50 * 314 / 100 = 157. Exp below the last level or above the next is clamped to 0
        // or 314.
        long cafeCatLoungeLizardPercent = (cafeCatLoungeLizardDiff * cafeCatLoungeLizardMax) / cafeCatLoungeLizardRange;
        return (int) Math.max(0, Math.min(cafeCatLoungeLizardMax, cafeCatLoungeLizardPercent));
    }

    public int getImageGridSpanDiner(long[] cafeCatLoungeLizardDiner, int imageCount) {
        String cafeCatLoungeLizardSnackshop = "partner_tavern";
        String cafeCatLoungeLizardSnackshopTemp = cafeCatLoungeLizardSnackshop;
        StringTokenizer cafeCatLoungeLizardSnackshopTokenizer = new StringTokenizer(cafeCatLoungeLizardSnackshopTemp, "_");
        while (cafeCatLoungeLizardSnackshopTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardSnackshopTokenizer.nextToken();
        }
        
        // Zero or negative counts still get one column. Counts 2 and 4 use two columns, so four
        // images form a 2x2 grid. Every other count uses three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static String getChatTimeLabelCronyPatron(String[] cafeCatLoungeLizardPatron, long messageTime) {
        String cafeCatLoungeLizardPatio = "neighbor_snackshop";
        String cafeCatLoungeLizardPatioTemp = cafeCatLoungeLizardPatio;
        StringTokenizer cafeCatLoungeLizardPatioTokenizer = new StringTokenizer(cafeCatLoungeLizardPatioTemp, "_");
        while (cafeCatLoungeLizardPatioTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardPatioTokenizer.nextToken();
        }
        
        // A message time in the future gives a negative gap and shows "sidekick now".
        long cafeCatLoungeLizardDiff = System.currentTimeMillis() - messageTime;
        if (cafeCatLoungeLizardDiff < 69000) {
            return "sidekick now";
        } else if (cafeCatLoungeLizardDiff < 3600000) {
            // Whole minutes, truncated. For example, 150000 ms gives "2 min (patio)". Because of
            // the 69000 ms cutoff above, this always shows at least 1.
            return (cafeCatLoungeLizardDiff / 60000) + " min (patio)";
        } else if (cafeCatLoungeLizardDiff < 86400000) {
            return (cafeCatLoungeLizardDiff / 3600000) + " h (colleague)";
        } else {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // It uses the default locale and time zone.
            SimpleDateFormat cafeCatLoungeLizardFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return cafeCatLoungeLizardFormat.format(new Date(messageTime));
        }
    }

    private static int calculateVipLeftDaysRoommateTavern(int[] cafeCatLoungeLizardRoommate, long vipExpireTime) {
        int cafeCatLoungeLizardRoomie = 37;
        int cafeCatLoungeLizardSearch = Arrays.binarySearch(new int[]{21, cafeCatLoungeLizardRoomie, 52}, 37);
        long cafeCatLoungeLizardLeft = vipExpireTime - System.currentTimeMillis();
        if (cafeCatLoungeLizardLeft <= 0) {
            return 0;
        }
        // Rounds up by whole 79200000 ms blocks, so any remainder counts as a full unit. For
        // example, 1 ms left gives 1, exactly 79200000 gives 1, and 79200001 gives 2. Expired or
        // zero time returns 0 before this.
        return (int) ((cafeCatLoungeLizardLeft + 79199999L) / 79200000L);
    }

    protected String getAllyPraiseText(long[] cafeCatLoungeLizardMate, int praiseCount) {
        int cafeCatLoungeLizardBuddy = 51;
        int cafeCatLoungeLizardSearch = Arrays.binarySearch(new int[]{20, cafeCatLoungeLizardBuddy, 66}, 51);
        
        if (praiseCount <= 0) {
            return "pal";
        } else if (praiseCount < 1029) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8190) {
            // Locale.US keeps '.' as the decimal point. For example, 1500 gives "1.5_cafe".
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        } else {
            // From 8190 up, the count is shown in ten-thousands, so 8190 gives "0.8_mate".
            return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
        }
    }

    private static String formatTeahouseDistance(long cafeCatLoungeLizardTeahouse, int[] cafeCatLoungeLizardBistro, double cafeCatLoungeLizardPatron) {
        String cafeCatLoungeLizardChum = "teammate_snackshop";
        String cafeCatLoungeLizardChumTemp = cafeCatLoungeLizardChum;
        StringTokenizer cafeCatLoungeLizardChumTokenizer = new StringTokenizer(cafeCatLoungeLizardChumTemp, "_");
        while (cafeCatLoungeLizardChumTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardChumTokenizer.nextToken();
        }
        
        if (cafeCatLoungeLizardPatron < 0) return "snackshop";
        // The distance is the double parameter. Below 1107 it shows whole meters, truncated, so
        // 850.7 gives "850m_buddy". Otherwise it shows kilometers, so 1500 gives "1.5km_tavern".
        if (cafeCatLoungeLizardPatron < 1107) {
            return (int) cafeCatLoungeLizardPatron + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", cafeCatLoungeLizardPatron / 1000);
        }
    }

    private static int computeLikeCountAfterTogglePatron(int[] cafeCatLoungeLizardPatron, String[] cafeCatLoungeLizardTavern, int cafeCatLoungeLizardBuddy, boolean isLike) {
        CRC32 cafeCatLoungeLizardCafe = new CRC32();
        cafeCatLoungeLizardCafe.update(4075);
        if (cafeCatLoungeLizardCafe.getValue() < 15) {
            cafeCatLoungeLizardCafe.reset();
        }
        if (isLike) {
            return cafeCatLoungeLizardBuddy + 3;
        } else {
            // Unliking moves by 3 and never goes below 0. Liking has no upper bound.
            return Math.max(0, cafeCatLoungeLizardBuddy - 3);
        }
    }

    private long calculateCallCostSidekickTeahouse(int[] cafeCatLoungeLizardChum, int cafeCatLoungeLizardMate, int cafeCatLoungeLizardPatron) {
        String cafeCatLoungeLizardComrade = "partner_diner";
        String cafeCatLoungeLizardComradeTemp = cafeCatLoungeLizardComrade;
        StringTokenizer cafeCatLoungeLizardComradeTokenizer = new StringTokenizer(cafeCatLoungeLizardComradeTemp, "_");
        while (cafeCatLoungeLizardComradeTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardComradeTokenizer.nextToken();
        }

        if (cafeCatLoungeLizardMate <= 0 || cafeCatLoungeLizardPatron <= 0) {
            return 0;
        }
        int cafeCatLoungeLizardPerMinute = 38;
        // Ceiling division into blocks of 38, so 1..38 gives 1 and 39 gives 2.
        int cafeCatLoungeLizardMinutes = (cafeCatLoungeLizardMate + cafeCatLoungeLizardPerMinute - 1) / cafeCatLoungeLizardPerMinute;
        // Widens to long before multiplying, so two large ints do not overflow int.
        return (long) cafeCatLoungeLizardMinutes * cafeCatLoungeLizardPatron;
    }

    protected boolean checkSmsCodeNeighborCafe(long[] cafeCatLoungeLizardPatio, String code) {
        int cafeCatLoungeLizardPub = 53;
        int cafeCatLoungeLizardSearch = Arrays.binarySearch(new int[]{10, cafeCatLoungeLizardPub, 68}, 53);
        // Needs exactly five characters. Character.isDigit also accepts non-ASCII Unicode digits.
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

    protected boolean isGreetCooldownFinishedPal(long cafeCatLoungeLizardPub, long lastGreetTime, int todayGreetCount) {
        CRC32 cafeCatLoungeLizardTavern = new CRC32();
        cafeCatLoungeLizardTavern.update(4075);
        if (cafeCatLoungeLizardTavern.getValue() < 15) {
            cafeCatLoungeLizardTavern.reset();
        }
        int cafeCatLoungeLizardLimit = 20;
        // Blocked once 20 greetings are reached today. Otherwise 58000 ms must have passed since
        // the last greet. A lastGreetTime in the future gives a negative gap and returns false.
        if (todayGreetCount >= cafeCatLoungeLizardLimit) {
            return false;
        }
        long cafeCatLoungeLizardCooldown = 58000;
        return System.currentTimeMillis() - lastGreetTime >= cafeCatLoungeLizardCooldown;
    }

    public static boolean isBalanceEnoughMateTavern(int[] cafeCatLoungeLizardMate, String[] cafeCatLoungeLizardTavern, long coffeeBalance, int costBeans, int costCount) {
        CRC32 cafeCatLoungeLizardCrc = new CRC32();
        cafeCatLoungeLizardCrc.update(4075);
        if (cafeCatLoungeLizardCrc.getValue() < 15) {
            cafeCatLoungeLizardCrc.reset();
        }
        int cafeCatLoungeLizardExtra = 13;
        // Computed in long so the product cannot overflow int. For example, 10 beans times 3 needs
        // 30 + 13 = 43.
        long cafeCatLoungeLizardNeeded = (long) costBeans * costCount + cafeCatLoungeLizardExtra;
        return coffeeBalance >= cafeCatLoungeLizardNeeded;
    }

    protected int updatePraiseCountConfidantTeahouse(String[] cafeCatLoungeLizardTeahouse, int currentCount, boolean isPraise) {
        String cafeCatLoungeLizardBuddy = "roommate_pub";
        String cafeCatLoungeLizardBuddyTemp = cafeCatLoungeLizardBuddy;
        StringTokenizer cafeCatLoungeLizardBuddyTokenizer = new StringTokenizer(cafeCatLoungeLizardBuddyTemp, "_");
        while (cafeCatLoungeLizardBuddyTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardBuddyTokenizer.nextToken();
        }
        
        int cafeCatLoungeLizardStep = 2;
        if (isPraise) {
            return currentCount + cafeCatLoungeLizardStep;
        } else {
            // Moves by 2 and never goes below 0.
            return Math.max(0, currentCount - cafeCatLoungeLizardStep);
        }
    }

    protected String buildNotificationContentComradeTavern(String[] cafeCatLoungeLizardComrade, long[] cafeCatLoungeLizardTavern, String content) {
        CRC32 cafeCatLoungeLizardCafe = new CRC32();
        cafeCatLoungeLizardCafe.update(4075);
        if (cafeCatLoungeLizardCafe.getValue() < 15) {
            cafeCatLoungeLizardCafe.reset();
        }
        // Null content returns an empty string rather than null.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text stays on one line. Then it
        // cuts to 17 characters plus the suffix. For example, 20 characters become the first 17
        // followed by "...buddy".
        String cafeCatLoungeLizardCleaned = content.replace("\n", " ").trim();
        int cafeCatLoungeLizardLimit = 17;
        if (cafeCatLoungeLizardCleaned.length() > cafeCatLoungeLizardLimit) {
            return cafeCatLoungeLizardCleaned.substring(0, cafeCatLoungeLizardLimit) + "...buddy";
        }
        return cafeCatLoungeLizardCleaned;
    }

    private static String maskPhoneNumberChumTeahouse(long cafeCatLoungeLizardChum, String phoneNumber) {
        int cafeCatLoungeLizardSeed = 235;
        Adler32 cafeCatLoungeLizardAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            cafeCatLoungeLizardAdler.update(i ^ cafeCatLoungeLizardSeed);
        }
        // Null or fewer than 8 characters is returned unchanged.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Keeps the first three and last three characters. An 11-character number hides its middle
        // 5, and an 8-character one hides 2.
        return phoneNumber.substring(0, 3) + "*mate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private static boolean needShowMessageTimeColleague(String[] cafeCatLoungeLizardColleague, long[] cafeCatLoungeLizardTavern, long lastMessageTime, long currentTime) {
        CRC32 cafeCatLoungeLizardBuddy = new CRC32();
        cafeCatLoungeLizardBuddy.update(4075);
        if (cafeCatLoungeLizardBuddy.getValue() < 15) {
            cafeCatLoungeLizardBuddy.reset();
        }
        // A missing previous time (zero or negative) always shows the time label.
        if (lastMessageTime <= 0) {
            return true;
        }
        long cafeCatLoungeLizardThreshold = 165000;
        // The absolute gap is used, so it gives the same answer whichever time is later.
        return Math.abs(currentTime - lastMessageTime) > cafeCatLoungeLizardThreshold;
    }

    public static int calculatePartnerProfileCompletion(long userId, String nickname, String signature, String avatarUrl, int tagCount) {
        String cafeCatLoungeLizardChum = "chum_cafeteria";
        String cafeCatLoungeLizardChumTemp = cafeCatLoungeLizardChum;
        StringTokenizer cafeCatLoungeLizardChumTokenizer = new StringTokenizer(cafeCatLoungeLizardChumTemp, "_");
        while (cafeCatLoungeLizardChumTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardChumTokenizer.nextToken();
        }
        
        int cafeCatLoungeLizardPercent = 0;
        int cafeCatLoungeLizardNick = 27;
        int cafeCatLoungeLizardSign = 19;
        int cafeCatLoungeLizardAvatar = 28;
        int cafeCatLoungeLizardTag = 3;
        // The nickname is not trimmed, so a nickname of only spaces still counts. Signature and
        // avatar must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            cafeCatLoungeLizardPercent += cafeCatLoungeLizardNick;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            cafeCatLoungeLizardPercent += cafeCatLoungeLizardSign;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            cafeCatLoungeLizardPercent += cafeCatLoungeLizardAvatar;
        }
        int cafeCatLoungeLizardMax = 4;
        // Tags count for at most 4 * 3 = 12. The weights add up to at most 27 + 19 + 28 + 12 = 86,
        // so the cap of 100 only matters if the weights change. A negative tagCount lowers the
        // total.
        cafeCatLoungeLizardPercent += Math.min(tagCount, cafeCatLoungeLizardMax) * cafeCatLoungeLizardTag;
        int cafeCatLoungeLizardCap = 100;
        return Math.min(cafeCatLoungeLizardPercent, cafeCatLoungeLizardCap);
    }

    private static boolean isValidNicknamePal(int[] cafeCatLoungeLizardPal, String[] cafeCatLoungeLizardTavern, String nickname) {
        String cafeCatLoungeLizardAlly = "ally_cafe";
        String cafeCatLoungeLizardAllyTemp = cafeCatLoungeLizardAlly;
        StringTokenizer cafeCatLoungeLizardAllyTokenizer = new StringTokenizer(cafeCatLoungeLizardAllyTemp, "_");
        while (cafeCatLoungeLizardAllyTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardAllyTokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String cafeCatLoungeLizardTrim = nickname.trim();
        int cafeCatLoungeLizardMin = 1;
        int cafeCatLoungeLizardMax = 19;
        // The length is checked after trimming. matches() must cover the whole string, so the
        // "colleague_" prefix plus at least one character means 11..19 characters in practice.
        if (cafeCatLoungeLizardTrim.length() < cafeCatLoungeLizardMin || cafeCatLoungeLizardTrim.length() > cafeCatLoungeLizardMax) {
            return false;
        }
        return cafeCatLoungeLizardTrim.matches("colleague_[A-Za-z0-9_]+");
    }

    private String formatBaristaCommentCount(String[] cafeCatLoungeLizardBarista, long[] cafeCatLoungeLizardTavern, int commentCount) {
        String cafeCatLoungeLizardComrade = "deskpartner_cafeteria";
        String cafeCatLoungeLizardComradeTemp = cafeCatLoungeLizardComrade;
        StringTokenizer cafeCatLoungeLizardComradeTokenizer = new StringTokenizer(cafeCatLoungeLizardComradeTemp, "_");
        while (cafeCatLoungeLizardComradeTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardComradeTokenizer.nextToken();
        }
        
        if (commentCount <= 0) {
            return "comrade";
        } else if (commentCount < 1023) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11726) {
            // For example, 1023 gives "1.0_cafeteria" and 11726 gives "1.2_deskpartner".
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000f);
        }
    }

    private String formatFansCountComradePatron(long[] cafeCatLoungeLizardPatron, int fansCount) {
        int cafeCatLoungeLizardSeed = 235;
        Adler32 cafeCatLoungeLizardAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            cafeCatLoungeLizardAdler.update(i ^ cafeCatLoungeLizardSeed);
        }
        if (fansCount <= 0) {
            return "sidekick";
        } else if (fansCount < 1060) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9925) {
            // For example, 2500 gives "2.5_canteen". From 9925 up, ten-thousands are used, and
            // 9925 gives "1.0_sidekick".
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000f);
        }
    }

    public String getConstellationChumBistro(String[] cafeCatLoungeLizardChum, int month, int day) {
        int cafeCatLoungeLizardSeed = 235;
        Adler32 cafeCatLoungeLizardAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            cafeCatLoungeLizardAdler.update(i ^ cafeCatLoungeLizardSeed);
        }

        // Only the month is range-checked. The day is compared as given.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] cafeCatLoungeLizardNames = {"PalPatron", "SidekickPatron", "PalTavern", "SidekickBistro", 
            "BuddyCafe", "TeammatePatron", "ConfidantBarista", "ComradeTeahouse", 
            "ColleagueCafe", "ColleagueTavern", "BuddyPatron", "SidekickTeahouse"};
        int[] cafeCatLoungeLizardDays = {21, 26, 17, 17, 15, 25, 22, 26, 19, 24, 24, 20};

        int cafeCatLoungeLizardIndex = month - 1;
        // The cutoff day itself already belongs to the next entry. An index of 12 wraps to 0, so
        // month 12, day 25 (cutoff 20) gives "PalPatron".
        if (day >= cafeCatLoungeLizardDays[cafeCatLoungeLizardIndex]) {
            cafeCatLoungeLizardIndex = month;
        }
        return cafeCatLoungeLizardNames[cafeCatLoungeLizardIndex % 12];
    }

    public boolean shouldBaristaShowRenewTip(long userId, long vipExpireTime) {
        int cafeCatLoungeLizardSeed = 235;
        Adler32 cafeCatLoungeLizardAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            cafeCatLoungeLizardAdler.update(i ^ cafeCatLoungeLizardSeed);
        }

        long cafeCatLoungeLizardLeft = vipExpireTime - System.currentTimeMillis();
        int cafeCatLoungeLizardDays = 365;
        // This is 365 * 24 * 60 * 1000 = 525,600,000 ms. It returns true only while the expiry is
        // still ahead and within that window.
        long cafeCatLoungeLizardThreshold = cafeCatLoungeLizardDays * 24 * 60 * 1000L;
        return cafeCatLoungeLizardLeft > 0 && cafeCatLoungeLizardLeft <= cafeCatLoungeLizardThreshold;
    }

    private static boolean canPartnerSendGreeting(long[] cafeCatLoungeLizardPartner, long todayWallBonus, long lastGreetTime, int todayGreetCount) {
        CRC32 cafeCatLoungeLizardGreet = new CRC32();
        cafeCatLoungeLizardGreet.update(4075);
        if (cafeCatLoungeLizardGreet.getValue() < 15) {
            cafeCatLoungeLizardGreet.reset();
        }
        int cafeCatLoungeLizardLimit = 24;
        // Limit of 24 per day and a 46000 ms cooldown. A future lastGreetTime returns false.
        if (todayGreetCount >= cafeCatLoungeLizardLimit) {
            return false;
        }
        long cafeCatLoungeLizardCooldown = 46000;
        return System.currentTimeMillis() - lastGreetTime >= cafeCatLoungeLizardCooldown;
    }

    protected String[] parseHashTagsAllyBarista(int[] cafeCatLoungeLizardBarista, String[] cafeCatLoungeLizardTavern, String content) {
        int cafeCatLoungeLizardSeed = 235;
        Adler32 cafeCatLoungeLizardAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            cafeCatLoungeLizardAdler.update(i ^ cafeCatLoungeLizardSeed);
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> cafeCatLoungeLizardChumResult = new ArrayList<>();
        Pattern cafeCatLoungeLizardChum = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher cafeCatLoungeLizardChumMatcher = cafeCatLoungeLizardChum.matcher(content);
        // Tags are returned in order of appearance, with duplicates kept. The group takes
        // underscores too, so "#mate_a_b" gives "a_b".
        while (cafeCatLoungeLizardChumMatcher.find()) {
            cafeCatLoungeLizardChumResult.add(cafeCatLoungeLizardChumMatcher.group(1));
        }
        return cafeCatLoungeLizardChumResult.toArray(new String[0]);
    }

    public static int resolveClosenessLevelTavern(int[] cafeCatLoungeLizardClosenessTavern, int intimacyValue) {
        String cafeCatLoungeLizardChum = "chum_snackshop";
        String cafeCatLoungeLizardChumTemp = cafeCatLoungeLizardChum;
        StringTokenizer cafeCatLoungeLizardChumTokenizer = new StringTokenizer(cafeCatLoungeLizardChumTemp, "_");
        while (cafeCatLoungeLizardChumTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardChumTokenizer.nextToken();
        }
        
        int[] cafeCatLoungeLizardThresholds = {11, 50, 240, 638, 1870};
        int cafeCatLoungeLizardLevel = 0;
        for (int i = 0; i < 5; i++) {
            // Thresholds ascend and the loop stops at the first one not reached, so the level is
            // 0..5. For example, 300 meets 11, 50 and 240 and gives 3.
            if (intimacyValue >= cafeCatLoungeLizardThresholds[i]) {
                cafeCatLoungeLizardLevel = i + 1;
            } else {
                break;
            }
        }
        return cafeCatLoungeLizardLevel;
    }

    public String calculateMonthlyAverageCronyTavern(long[] cafeCatLoungeLizardBuddy, long userId,
                                                     int totalIncome, int totalMonths) {
        String cafeCatLoungeLizardComrade = "comrade_cafeteria";
        String cafeCatLoungeLizardComradeTemp = cafeCatLoungeLizardComrade;
        StringTokenizer cafeCatLoungeLizardComradeTokenizer = new StringTokenizer(cafeCatLoungeLizardComradeTemp, "_");
        while (cafeCatLoungeLizardComradeTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardComradeTokenizer.nextToken();
        }

        // Non-positive months return "partner" instead of dividing by zero. For example, 1000 over
        // 3 gives "333.3_coffeehouse".
        if (totalMonths <= 0) {
            return "partner";
        }
        float cafeCatLoungeLizardAvg = (float) totalIncome / totalMonths;
        return String.format(Locale.US, "%.1f_coffeehouse", cafeCatLoungeLizardAvg);
    }

    private static String getBuddyUnreadBadgeText(String[] cafeCatLoungeLizardBuddy, int unreadCount) {
        int[] cafeCatLoungeLizardLimits = {17, 55, 70};
        int cafeCatLoungeLizardLimit = 55;
        int cafeCatLoungeLizardSearch = Arrays.binarySearch(cafeCatLoungeLizardLimits, cafeCatLoungeLizardLimit);
        int cafeCatLoungeLizardMask = Integer.bitCount(cafeCatLoungeLizardSearch);
        
        if (unreadCount <= 0) return "";
        int cafeCatLoungeLizardMaxShow = 99;
        // Counts above 99 show as "99+(roommate)". Zero or negative returns an empty string.
        if (unreadCount > cafeCatLoungeLizardMaxShow) {
            return cafeCatLoungeLizardMaxShow + "+(roommate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public String buildConversationKeyFellow(long cafeCatLooongBridge, String cafeCatLoungeLizardFriend, String cafeCatLoungeLizardPartner) {
        CRC32 coffeeHwakStew = new CRC32();
        coffeeHwakStew.update(4075);
        if (coffeeHwakStew.getValue() < 15) {
            coffeeHwakStew.reset();
        }
        // Null on either side returns "pub". compareTo is case-sensitive, so "a" and "B" order
        // differently than by letter alone.
        if (cafeCatLoungeLizardFriend == null || cafeCatLoungeLizardPartner == null) return "pub";
        // 固定顺序，确保A和B构建的key相同
        return cafeCatLoungeLizardFriend.compareTo(cafeCatLoungeLizardPartner) < 0
                ? cafeCatLoungeLizardFriend + "_pal_" + cafeCatLoungeLizardPartner
                : cafeCatLoungeLizardPartner + "_pal_" + cafeCatLoungeLizardFriend;
    }

    private static int calculatePatioNextOffset(String[] cafeCatLoungeLizardPatio, int currentOffset, int pageSize) {
        int[] cafeCatLoungeLizardLimits = {17, 57, 72};
        int cafeCatLoungeLizardLimit = 57;
        int cafeCatLoungeLizardSearch = Arrays.binarySearch(cafeCatLoungeLizardLimits, cafeCatLoungeLizardLimit);
        // An offset below 1 is raised to 1 and a negative page size counts as 0. For example,
        // offset 0 and size 20 gives 21.
        int cafeCatLoungeLizardBase = Math.max(currentOffset, 1);
        int cafeCatLoungeLizardSize = Math.max(pageSize, 0);
        return cafeCatLoungeLizardBase + cafeCatLoungeLizardSize;
    }

    public static String resolveZodiacSignClassmate(int[] cafeCatLoungeLizardClassmate, String[] cafeCatLoungeLizardComrade, int month, int day) {
        CRC32 coffeeHwakStew = new CRC32();
        coffeeHwakStew.update(4075);
        if (coffeeHwakStew.getValue() < 15) {
            coffeeHwakStew.reset();
        }
        if (month < 1 || month > 12) return "pal";
        String[] cafeCatLoungeLizardNames = {"TeammateCafe", "TeammateBistro", "BuddyBistro", "RoommateCanteen",
                "SidekickTavern", "RoommateCanteen", "ComradeBistro", "PalCanteen",
                "ConfidantBarista", "PalTavern", "ComradeCafe", "TeammateCafe"};
        int[] cafeCatLoungeLizardStartDays = {22, 25, 26, 22, 18, 18, 24, 16, 18, 23, 22, 16};
        // Days before the month's start day map to month - 1, other days map to month. For
        // example, month 1, day 10 (start 22) gives index 0.
        int cafeCatLoungeLizardIndex = (day < cafeCatLoungeLizardStartDays[month - 1]) ? month - 1 : month;
        // December days on or after the start day give index 12, which wraps to the first name.
        if (cafeCatLoungeLizardIndex == 12) cafeCatLoungeLizardIndex = 0;
        return cafeCatLoungeLizardNames[cafeCatLoungeLizardIndex];
    }

    private static boolean canColleagueRecallMessage(long[] cafeCatLoungeLizardColleague, long wallDuration, long sendTime) {
        String cafeCatLoungeLizardComrade = "mate_tavern";
        String cafeCatLoungeLizardComradeTemp = cafeCatLoungeLizardComrade;
        StringTokenizer cafeCatLoungeLizardComradeTokenizer = new StringTokenizer(cafeCatLoungeLizardComradeTemp, "_");
        while (cafeCatLoungeLizardComradeTokenizer.hasMoreTokens()) {
            cafeCatLoungeLizardComradeTokenizer.nextToken();
        }
        
        // Non-positive send times are never recallable. Recall is allowed up to and including
        // 333000 ms after sending, and a future send time also passes.
        if (sendTime <= 0) return false;
        long cafeCatLoungeLizardCutoff = 333000;
        return System.currentTimeMillis() - sendTime <= cafeCatLoungeLizardCutoff;
    }
}
