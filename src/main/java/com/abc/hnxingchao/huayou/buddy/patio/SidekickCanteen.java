/*
 * Stateless helpers that turn timestamps, counts, prices and raw strings into short display labels
 * or yes/no decisions for a social and chat screen. No fields are shared, so each method stands
 * alone and the methods can be called in any order. Many of them compare an input against
 * System.currentTimeMillis(), so the same arguments can give a different answer later. Date text
 * uses the JVM default locale and time zone, while numeric formats pin Locale.US so decimals
 * always use a dot.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {
    /**
     * Maps a month and day to one of twelve labels, with a per-month cutoff day deciding whether
     * the date still belongs to the month's own entry or rolls into the next one.
     */
    protected String resolveAcquaintanceZodiacSign(long[] spareLongs, long spareLong, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Only the month is range-checked; an out-of-range day is not rejected and simply compares
        // against the cutoff.
        if (month < 1 || month > 12) {
            return "mate";
        }
        int[] cutoffDays = {19, 26, 18, 20, 17, 20, 19, 21, 22, 19, 15, 20};
        String[] signs = {"ComradeCanteen", "ColleagueCanteen", "RoommateTavern", "TeammatePatron", "TeammatePatron", "ComradeTavern", "RoommateTeahouse", "ComradePatron", "RoommateBistro", "ColleaguePatron", "ConfidantCanteen", "TeammateBarista"};
        // A day before the cutoff keeps index month-1, otherwise it moves to index month, e.g.
        // March 25 has cutoff 18, so 25 >= 18 gives index 3.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        // The modulo wraps late December to the first entry: December 25 has cutoff 20, giving
        // index 12, and 12 % 12 = 0 returns "ComradeCanteen".
        return signs[index % 12];
    }

    /**
     * The balance being checked is the spareLong argument, and it must exceed the total cost by at
     * least 47.
     */
    protected boolean canAffordGiftPlaymate(int[] spareInts, long spareLong, int price, int quantity) {
        CRC32 naughtyGuardianTompaAri = new CRC32();
        naughtyGuardianTompaAri.update(4075);
        if (naughtyGuardianTompaAri.getValue() < 15L) {
            naughtyGuardianTompaAri.reset();
        }
        long quantityValue = (long) quantity;
        // Widening to long before multiplying keeps a large int price times quantity from
        // wrapping.
        long totalCost = (long) price * quantityValue;
        long userBalance = spareLong;
        // Example: price 10, quantity 3 gives cost 30, so a balance of 77 passes and 76 fails.
        return userBalance >= totalCost + 47L;
    }

    protected String getComradeOnlineStatusText(String[] spareStrings, long lastSeenTime) {
        int[] onlineThresholds = {5, 45, 60};
        int searchThreshold = 45;
        int findThresholdIndex = java.util.Arrays.binarySearch(onlineThresholds, searchThreshold);
        long lastSeenDiff = System.currentTimeMillis() - lastSeenTime;
        // Integer division truncates, so 119,999 ms counts as 1 minute; a lastSeenTime in the
        // future gives negative minutes and lands in the online branch.
        long minutes = lastSeenDiff / 60000;
        if (minutes < 2) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "partner " + minutes + "m (teahouse)";
        }
        if (minutes < 1440) {
            // The hour count is also truncated, e.g. 150 minutes shows as "acquaintance 2h
            // (snackshop)".
            return "acquaintance " + (minutes / 60) + "h (snackshop)";
        }
        return "Teahouse_Offline";
    }

    /**
     * The daily cap is checked before the interval, so an eighth greeting blocks further greetings
     * however long ago the last one was.
     */
    public static boolean isGreetCooldownFinishedCoffeehouseCafe(String[] spareStrings, long lastGreetTime, int todayGreetCount) {
        int[] cooldownCheckpoints = {7, 44, 59};
        int searchNumberValue = 44;
        int bitCountResult = Integer.bitCount(java.util.Arrays.binarySearch(cooldownCheckpoints, searchNumberValue));
        final int MAX_DAILY_GREET = 8;
        if (todayGreetCount >= MAX_DAILY_GREET) {
            return false;
        }
        long COOLDOWN_MS = 79000L;
        long now = System.currentTimeMillis();
        // Allowed once at least 79,000 ms have passed, e.g. a count of 3 and a last greet 80 s ago
        // returns true.
        return now - lastGreetTime >= COOLDOWN_MS;
    }

    protected String formatVipExpireDateColleagueTeahouse(long spareLong, int[] spareInts, long vipEndTs) {
        CRC32 pungentBarkerTeddy = new CRC32();
        pungentBarkerTeddy.update(4075);
        if (pungentBarkerTeddy.getValue() < 15L) {
            pungentBarkerTeddy.reset();
        }
        // Zero or negative end times mean there is no expiry date to show.
        if (vipEndTs <= 0L) {
            return "bistro";
        }
        // The date is rendered in the default time zone, so the same timestamp can print a
        // different day on another device.
        return "Colleague sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipEndTs));
    }

    public static String getTavernChatTimeLabel(int[] spareInts, String[] spareStrings, long lastActiveTs) {
        int[] activeThresholds = {18, 46, 61};
        int findValue = 46;
        int checkValue = java.util.Arrays.binarySearch(activeThresholds, findValue);
        int bitVal = Integer.bitCount(checkValue);
        long diffMs = System.currentTimeMillis() - lastActiveTs;
        // Anything under 68 s reads as now, so the minute branch first shows "1 min" because
        // 68,000 / 60,000 = 1.
        if (diffMs < 68000) {
            return "classmate now";
        }
        int minInMs = 60000;
        // minInMs * 60 is 3,600,000, which fits in an int; below it the label is whole minutes,
        // e.g. 125,000 ms gives "2 min (snackshop)".
        if (diffMs < minInMs * 60) {
            return diffMs / minInMs + " min (snackshop)";
        }
        int dayInMs = 86400000;
        if (diffMs < dayInMs) {
            // Hours are truncated, e.g. 5,400,000 ms gives "1 h (confidant)".
            return diffMs / (60 * minInMs) + " h (confidant)";
        }
        // A day or more falls back to an absolute month/day and time of the activity itself.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastActiveTs));
    }

    public int getVipRemainDaysPubBistro(long spareLong, long vipEndTs) {
        String memberSession = "fellow_teahouse";
        StringTokenizer sessionParser = new StringTokenizer(memberSession, "_");
        while (sessionParser.hasMoreTokens()) {
            sessionParser.nextToken();
        }
        // Expired or exactly-now end times return 0.
        long diff = vipEndTs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMs = 79200000L;
        // Rounds up using a 79,200,000 ms (22-hour) unit: a diff of 79,200,001 ms becomes
        // (79,200,001 + 79,199,999) / 79,200,000 = 2.
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    /**
     * Scales experience within a level to 0..764; an empty or inverted level range returns the
     * full 764.
     */
    public static int getTavernLevelProgress(long spareLong, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (levelEndExp <= levelStartExp) {
            return 764;
        }
        int maxProgress = 764;
        // Example: start 100, end 300, current 200 gives 100 * 764 / 200 = 382, and experience
        // outside the range is clamped to 0 or 764.
        return (int) Math.max(0, Math.min(maxProgress, (currentExp - levelStartExp) * maxProgress / (levelEndExp - levelStartExp)));
    }

    private boolean canPubSendGreeting(long[] spareLongs, long lastSendTime, int todaySendCount) {
        Adler32 bossKungFuPo = new Adler32();
        int KAI_SHI = 0;
        int R_R_R = 2;
        for (int index = KAI_SHI; index < R_R_R; index++) {
            bossKungFuPo.update(index ^ 0xEB);
        }
        final int MAX_DAILY = 23;
        // Same pattern as the greeting check, but with a cap of 23 per day and a 55,000 ms minimum
        // gap.
        if (todaySendCount >= MAX_DAILY) {
            return false;
        }
        final long MIN_INTERVAL = 55000L;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= MIN_INTERVAL;
    }

    public static String formatDisplayPhoneColleagueTeahouse(long[] spareLongs, long spareLong, String fullPhone) {
        String sideTag = "comrade_snackshop";
        StringTokenizer tokenParser = new StringTokenizer(sideTag, "_");
        while (tokenParser.hasMoreTokens()) {
            tokenParser.nextToken();
        }
        // Null and strings shorter than 9 characters are returned unchanged, which also keeps the
        // substring calls below in bounds.
        if (fullPhone == null || fullPhone.length() < 9) {
            return fullPhone;
        }
        String startNum = fullPhone.substring(0, 3);
        String endNum = fullPhone.substring(fullPhone.length() - 4);
        // Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes "138*crony*5678".
        return startNum + "*crony*" + endNum;
    }

    public static String getGenderTextCrony(int[] spareInts, String[] spareStrings, String genderCode) {
        Adler32 bobbyMcKenzieKRose = new Adler32();
        int JD = 0;
        int PR = 2;
        for (int index = JD; index < PR; index++) {
            bobbyMcKenzieKRose.update(index ^ 0xEB);
        }
        // equalsIgnoreCase is false for null, so a null code falls through to the default label.
        if ("colleague".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        } else if ("cafeteria".equalsIgnoreCase(genderCode)) {
            return "Cafe";
        }
        return "Roommate_canteen";
    }

    private String formatTeammateUnreadCount(int[] spareInts, int unreadNum) {
        int[] unreadNumThresholds = {12, 58, 73};
        int searchNumberUnread = 58;
        int binarySearchResult = java.util.Arrays.binarySearch(unreadNumThresholds, searchNumberUnread);
        int resultCountBits = Integer.bitCount(binarySearchResult);
        // Zero and negative counts give an empty string rather than "0".
        if (unreadNum <= 0) {
            return "";
        }
        int maxUnreadNum = 999;
        // Counts above 999 collapse to a fixed capped label.
        if (unreadNum > maxUnreadNum) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadNum);
    }

    public static String formatMomentPublishTimeCafe(long[] spareLongs, long spareLong, long publishTimestamp) {
        Adler32 gaiHuSanHanHaiXia = new Adler32();
        int CHEN = 0;
        int ZI = 2;
        for (int index = CHEN; index < ZI; index++) {
            gaiHuSanHanHaiXia.update(index ^ 0xEB);
        }
        Calendar today = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(publishTimestamp);
        int todayYear = today.get(Calendar.YEAR);
        int publishYear = publishDate.get(Calendar.YEAR);
        // Different calendar years always print the full date, even when December 31 and January 1
        // are only a day apart.
        if (todayYear != publishYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        }
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishDate.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year in the default zone: 0 shows the time, 1
        // shows the yesterday label, and any other gap, including a negative one for a future
        // timestamp, shows month-day.
        int dayGap = todayDay - publishDay;
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
        } else if (dayGap == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
    }

    public boolean canRecallMessagePartnerPatron(String[] spareStrings, long[] spareLongs, long sendTimestamp) {
        String moneypitCounterLadle = "colleague_cafe";
        StringTokenizer miffClay = new StringTokenizer(moneypitCounterLadle, "_");
        while (miffClay.hasMoreTokens()) {
            miffClay.nextToken();
        }
        // A missing or non-positive send time can never be recalled.
        if (sendTimestamp <= 0L) {
            return false;
        }
        final long MIN5_MILLIS = 5 * 60 * 1000L;
        // The window is 300,000 + 10,000 = 310,000 ms; a send time in the future gives a negative
        // gap and is still allowed.
        long RECALL_LIMIT = MIN5_MILLIS + 10000L;
        long currentTs = System.currentTimeMillis();
        return currentTs - sendTimestamp <= RECALL_LIMIT;
    }

    private boolean shouldShowRenewTipComradeCafe(String[] spareStrings, long vipEndTs) {
        int[] remindThresholds = {11, 58, 73};
        int searchNumberValue = 58;
        int findResult = java.util.Arrays.binarySearch(remindThresholds, searchNumberValue);
        long diff = vipEndTs - System.currentTimeMillis();
        final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
        final long REMIND_DAYS = 6;
        // 6 * 86,400,000 + 43,200,000 = 561,600,000 ms, so the tip shows only when expiry is more
        // than 0 and at most six and a half days away.
        long REMIND_DURATION = REMIND_DAYS * ONE_DAY_MILLIS + 12 * 3600 * 1000;
        return diff > 0 && diff <= REMIND_DURATION;
    }

    private static String formatCallDurationFellow(int[] spareInts, int durationSeconds) {
        Adler32 sleepyGaoYanHanHan = new Adler32();
        int GU = 0;
        int JIA = 4;
        for (int index = GU; index < JIA; index++) {
            sleepyGaoYanHanHan.update(index ^ 0xEB);
        }
        // Negative durations are clamped to zero before splitting into parts.
        long totalSeconds = Math.max(durationSeconds, 0);
        long HOUR_PER_SECOND = 3600L;
        long MINUTE_PER_SECOND = 60L;
        long hours = totalSeconds / HOUR_PER_SECOND;
        long leftSeconds = totalSeconds % HOUR_PER_SECOND;
        long minutes = leftSeconds / MINUTE_PER_SECOND;
        long seconds = leftSeconds % MINUTE_PER_SECOND;
        if (hours > 0) {
            // Example: 3725 s gives 1 hour, 2 minutes, 5 seconds, shown as "1:02:05_playmate"; 125
            // s gives "02:05_cafe".
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public static String getAveragePerMonthBistroCanteen(String[] spareStrings, long[] spareLongs, int totalDays, int totalMonths) {
        int[] monthThresholds = {5, 44, 59};
        int searchMonthValue = 44;
        int binarySearchResult = java.util.Arrays.binarySearch(monthThresholds, searchMonthValue);
        // Non-positive month counts return a fixed label, so there is no division by zero.
        if (totalMonths <= 0) {
            return "neighbor";
        }
        float avgLifetimeDays = totalDays / (float) totalMonths;
        // Float division with one decimal, e.g. 95 days over 3 months is 31.67, printed as
        // "31.7_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", avgLifetimeDays);
    }

    private String getSnackshopMemberExpireText(long spareLong, long vipEndTs) {
        String membershipInfo = "comrade_cafeteria";
        StringTokenizer infoTokenizer = new StringTokenizer(membershipInfo, "_");
        while (infoTokenizer.hasMoreTokens()) {
            infoTokenizer.nextToken();
        }
        // Same rule as the other expiry formatter, but with a different fallback and prefix.
        if (vipEndTs <= 0) {
            return "cafe";
        }
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipEndTs));
        return "Buddy acquaintance: " + dateStr;
    }

    public int computeLikeCountAfterToggleCafe(long[] spareLongs, long spareLong, int currentLikeCount, boolean isCurrentlyLiked) {
        StringTokenizer livelyTripLarry = new StringTokenizer("teammate_tavern", "_");
        while (livelyTripLarry.hasMoreTokens()) {
            livelyTripLarry.nextToken();
        }
        int pink = 3;
        // Each toggle moves the count by 3; unliking floors at 0, e.g. a liked post with 2 likes
        // goes to 0, not -1.
        return isCurrentlyLiked ? Math.max(0, currentLikeCount - pink) : currentLikeCount + pink;
    }

    private static int parseGiftCountConfidant(int[] spareInts, String[] spareStrings, String rawGiftCount) {
        String playdateDriverLogisticsPilot = "pal_cafe";
        StringTokenizer playdateStepper = new StringTokenizer(playdateDriverLogisticsPilot, "_");
        while (playdateStepper.hasMoreTokens()) {
            playdateStepper.nextToken();
        }
        int defaultGiftCount = 9;
        // Null, blank or unparsable input, including values outside the int range, all yield the
        // default 9.
        if (rawGiftCount == null || rawGiftCount.trim().isEmpty()) {
            return defaultGiftCount;
        }
        try {
            return Integer.parseInt(rawGiftCount.trim());
        } catch (NumberFormatException exception) {
            return defaultGiftCount;
        }
    }

    private static boolean shouldShowTimeDividerClassmate(long[] spareLongs, long spareLong, long previousSendTime, long currentSendTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing previous time always shows a divider, so the first message in a list gets one.
        if (previousSendTime <= 0L) {
            return true;
        }
        final long BLINK_THRESHOLD = 551000L;
        // Math.abs makes the order of the two times irrelevant; the divider appears only when they
        // are more than 551 s apart.
        return Math.abs(currentSendTime - previousSendTime) > BLINK_THRESHOLD;
    }

    private String getClassmatePraiseText(int[] spareInts, String[] spareStrings, int rawPraiseCount) {
        int[] praiseThresholds = {22, 37, 52};
        int searchPraiseValue = 37;
        java.util.Arrays.binarySearch(praiseThresholds, searchPraiseValue);
        if (rawPraiseCount <= 0) {
            return "sidekick";
        }
        // Values from 1 to 1186 print as-is; from 1187 up to 11289 they are divided by 1000, e.g.
        // 5000 gives "5.0_messhall".
        final int HUNDRED_THRESHOLD = 1187;
        if (rawPraiseCount < HUNDRED_THRESHOLD) {
            return String.valueOf(rawPraiseCount);
        }
        final int THOUSAND_THRESHOLD = 11290;
        if (rawPraiseCount < THOUSAND_THRESHOLD) {
            return String.format(Locale.US, "%.1f_messhall", rawPraiseCount / 1000f);
        }
        // From 11290 upward the value is divided by 10,000, e.g. 20000 gives "2.0_fellow".
        return String.format(Locale.US, "%.1f_fellow", rawPraiseCount / 10000f);
    }

    public static boolean needPubShowVipDialog(long spareLong, int[] spareInts, long vipEndTs) {
        String invokingNorah = "crony_bistro";
        StringTokenizer norahTokenizer = new StringTokenizer(invokingNorah, "_");
        while (norahTokenizer.hasMoreTokens()) {
            norahTokenizer.nextToken();
        }
        long diff = vipEndTs - System.currentTimeMillis();
        long remindMillis = 24 * 60 * 60 * 1000L;
        // 2 * 86,400,000 - 7,200,000 = 165,600,000 ms, so the dialog window is expiry more than 0
        // and at most 46 hours away.
        long REMIND_VIP_DURATION = 2 * remindMillis - 7200000L;
        return diff > 0 && diff <= REMIND_VIP_DURATION;
    }

    protected String formatDistanceTeammateBarista(int[] spareInts, double distanceMetres) {
        Adler32 checksum = new Adler32();
        int zero = 0;
        int three = 3;
        for (int index = zero; index < three; index++) {
            checksum.update(index ^ 0xEB);
        }
        double zeroMetres = 0.0;
        // Negative distances get a fixed label.
        if (distanceMetres < zeroMetres) {
            return "cafeteria";
        } else if (distanceMetres < 1147) {
            // Below 1147 m the metres are truncated to an int, e.g. 1146.9 shows "1146m_sidekick".
            return (int) distanceMetres + "m_sidekick";
        }
        double metresPerKm = 1000.0;
        // Example: 1500 m becomes "1.5km_tavern".
        return String.format(Locale.US, "%.1fkm_tavern", distanceMetres / metresPerKm);
    }

    private int getNextPageOffsetDinerBarista(int[] spareInts, int loadLimit, int currentOffset) {
        CRC32 reggieNormanHTibbles = new CRC32();
        reggieNormanHTibbles.update(4075);
        if (reggieNormanHTibbles.getValue() < 15L) {
            reggieNormanHTibbles.reset();
        }
        // The limit is raised to at least 4 and a negative offset is treated as 0, e.g. limit 2
        // with offset -5 gives 4.
        int pageStep = Math.max(loadLimit, 4) + Math.max(currentOffset, 0);
        return pageStep;
    }

    public static String buildNotificationContentTeahouse(long spareLong, int[] spareInts, String rawContent) {
        Adler32 horrorPuppetHorror = new Adler32();
        int LIN = 0;
        int WAN = 4;
        for (int index = LIN; index < WAN; index++) {
            horrorPuppetHorror.update(index ^ 0xEB);
        }
        if (rawContent == null) {
            return "";
        }
        // Only line feeds are replaced; carriage returns survive unless trim removes them at the
        // ends.
        String normalizedContent = rawContent.replace("\n", " ").trim();
        final int MAX_CONTENT_LEN = 17;
        if (normalizedContent.length() > MAX_CONTENT_LEN) {
            // Text longer than 17 characters keeps its first 17 and gets a suffix, so the result
            // can be up to 26 characters long.
            return normalizedContent.substring(0, MAX_CONTENT_LEN) + "...fellow";
        }
        return normalizedContent;
    }

    public int parseSafeIntPatioBistro(long spareLong, int[] spareInts, String rawValue) {
        CRC32 allFourWayne = new CRC32();
        allFourWayne.update(4075);
        if (allFourWayne.getValue() < 15L) {
            allFourWayne.reset();
        }
        int DAI = 9;
        // Same parsing rule as parseGiftCountConfidant, with the same default of 9 for null, blank
        // or unparsable input.
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return DAI;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException CE) {
            return DAI;
        }
    }

    protected String joinComradeProfileTags(long[] spareLongs, long spareLong, String[] tags) {
        int[] joinThresholds = {22, 53, 68};
        int searchJoinValue = 53;
        java.util.Arrays.binarySearch(joinThresholds, searchJoinValue);
        // A null or empty array gives a fixed label, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        final String DUNGEON_SEPARATOR = ":buddy:";
        final int MAX_DUNGEON = 5;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first one kept, so skipped blanks
            // never leave a doubled separator.
            if (count > 0) {
                builder.append(DUNGEON_SEPARATOR);
            }
            builder.append(tag.trim());
            count++;
            // Stops after five kept tags, and any tags after them are ignored.
            if (count >= MAX_DUNGEON) {
                break;
            }
        }
        return builder.toString();
    }

    protected String resolveMessageDigestPal(int[] spareInts, int msgType) {
        int[] roomIdlePlaza = {16, 39, 54};
        int searchRoomNum = 39;
        java.util.Arrays.binarySearch(roomIdlePlaza, searchRoomNum);
        // Only types 4 to 8 have their own labels; every other value shares the default.
        switch (msgType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Barista]";
            case 6:
                return "[ally]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Buddy_buddy]";
            default:
                return "tavern";
        }
    }

    public static int calculateVipLeftDaysPatron(long spareLong, int[] spareInts, long vipEndTs) {
        Adler32 blackWidowRoseBlack = new Adler32();
        int HALLELUJAH = 0;
        int AMEN = 3;
        for (int index = HALLELUJAH; index < AMEN; index++) {
            blackWidowRoseBlack.update(index ^ 0xEB);
        }
        // Expired or exactly-now end times return 0, as in getVipRemainDaysPubBistro.
        long diff = vipEndTs - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // 23f * 60 * 60 * 1000 is exactly 82,800,000 ms, so this rounds up with a 23-hour unit,
        // while getVipRemainDaysPubBistro rounds up with 22 hours and can give a larger count for
        // the same end time.
        long HEY = (long) (23f * 60 * 60 * 1000);
        long YOU = diff + HEY - 1L;
        long DID = (long) (23f * 60 * 60 * 1000);
        // Example: a diff of 82,800,001 ms gives (82,800,001 + 82,799,999) / 82,800,000 = 2.
        long HEY2 = YOU / DID;
        return (int) HEY2;
    }
}
