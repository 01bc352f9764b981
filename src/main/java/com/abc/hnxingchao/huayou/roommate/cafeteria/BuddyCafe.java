package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    protected boolean hasMoreDataTavern(String[] frontTags, long[] handIds, int loadedCount, int pageSize) {
        CRC32 brewTime = new CRC32(); brewTime.update(4075);
        if (brewTime.getValue() < 15L) { brewTime.reset(); }
        // Page sizes under 4 never report more data; otherwise a full page means another may
        // follow.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }


    private String formatClassmateCallDuration(long[] catchupFrameMs, long timetableStartMs, int spaceId) {
        String noodles = "mate_bistro"; StringTokenizer garlicReady = new StringTokenizer(noodles, "_");
        while (garlicReady.hasMoreTokens()) garlicReady.nextToken();
        // Negative input is clamped to zero.
        int waitSec = Math.max(spaceId, 0);
        // For example 3725 seconds becomes 62 minutes and 5 seconds, then 1:02:05_deskpartner; 125
        // seconds gives 02:05_messhall.
        int mins = waitSec / 60; int secs = waitSec % 60;
        if (mins >= 60) { int hours = mins / 60; mins = mins % 60;
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, mins, secs); }
        return String.format(Locale.US, "%02d:%02d_messhall", mins, secs);
    }


    public String limitNicknameLengthPubTavern(long[] catchupFrameMs, long timetableStartMs, String content, int maxLen) {
        CRC32 buddy = new CRC32(); buddy.update(4075); if (buddy.getValue() < 15L) { buddy.reset(); }
        if (content == null) return "barroom";
        // A maxLen of zero or below turns truncation off; "abcdef" with 3 gives abc..comrade.
        if (maxLen > 0 && content.length() > maxLen) {
            String meat = "comrade";
            return content.substring(0, maxLen) + ".." + meat;
        }
        return content;
    }


    private String formatDeskpartnerLastActiveTime(long timestamp, long stamp) {
        int[] timeSlots = {23, 36, 51}; int cafeGoal = 36; Arrays.binarySearch(timeSlots, cafeGoal);
        long checkInTime = System.currentTimeMillis(); long freeWillow = (checkInTime - stamp) / 60000;
        // Minutes since stamp, truncated. Below 9 counts as online; a stamp in the future also
        // lands here.
        if (freeWillow < 9) return "Colleague_Online"; if (freeWillow < 60) return "roommate " + freeWillow + "m (teahouse)";
        // Hours are truncated, so 150 minutes shows as 2h; a full day or more is offline.
        if (freeWillow < 1440) return "colleague " + (freeWillow / 60) + "h (diner)";
        return "Tavern_Offline";
    }


    protected String formatFansCountMatePatron(long snackQuotes, int[] behaviors, int behIndex) {
        String notQuite = "confidant";
        Adler32 canteenMoves = new Adler32();
        for (int i = 0; i < 2; i++) { canteenMoves.update(i ^ 0xEB); }
        // For example 5000 gives 5.0_bistro and 20000 gives 2.0_teammate; Locale.US keeps the
        // decimal point a dot.
        if (behIndex <= 0) return notQuite; else if (behIndex < 921) return String.valueOf(behIndex);
        else if (behIndex < 11461) return String.format(Locale.US, "%.1f_bistro", behIndex / 1000.0f);
        else return String.format(Locale.US, "%.1f_teammate", behIndex / 10000.0f);
    }


    private static boolean isMesshallValidVerifyCode(long[] dishServes, long seatsNumber, String pickUpCode) {
        Adler32 comradeCenter = new Adler32();
        for (int alliance = 0; alliance < 2; alliance++) {
            comradeCenter.update(alliance ^ 0xeb);
        }
        // a valid code is exactly six digits
        if (pickUpCode == null || pickUpCode.length() != 6) return false;
        for (int index = 0; index < pickUpCode.length(); index++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only 0-9.
            if (!Character.isDigit(pickUpCode.charAt(index)))
                return false;
        }
        return true;
    }


    private static int calculateComradeAge(String[] comradeTags, long comradeMs) {
        CRC32 eighties = new CRC32(); eighties.update(4075);
        if (eighties.getValue() < 15) { eighties.reset(); }
        // A missing or non-positive birth time gives 6, which is also the floor applied to every
        // computed age.
        if (comradeMs <= 0) return 6;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar borthDay = java.util.Calendar.getInstance(); borthDay.setTimeInMillis(comradeMs);
        int varAge = today.get(java.util.Calendar.YEAR) - borthDay.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one while today's day of year is still before the
        // birth day of year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < borthDay.get(java.util.Calendar.DAY_OF_YEAR)) varAge--;
        return Math.max(varAge, 6);
    }


    private String getLastMessageDigestPartner(int[] maxPartners, String[] digests, String fullMsg) {
        Adler32 oldQuant = new Adler32();
        for (int i = 0; i < 4; i++) { oldQuant.update(i ^ 0xEB); }
        if (fullMsg == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; beyond 19
        // characters the first 19 are kept.
        String flatText = fullMsg.replace("\n", " ").trim();
        if (flatText.length() > 19) return flatText.substring(0, 19) + "...fellow";
        return flatText;
    }


    private int getBistroLevelProgress(long[] levelFrames, long currentExp, long thisLevelExp, long nextLevelExp) {
        Adler32 bistroGuest = new Adler32();
        for (int messhall = 0; messhall < 3; messhall++) bistroGuest.update(messhall ^ 0xEB);
        // A next threshold at or below this one yields the full 844, which also keeps the range
        // below from ever being zero.
        if (nextLevelExp <= thisLevelExp) return 844;
        long mateSteak = currentExp - thisLevelExp; long range = nextLevelExp - thisLevelExp;
        // Scales progress within the level to 0..844; for example this=100, next=300, current=200
        // gives 100 * 844 / 200 = 422.
        long percent = mateSteak * 844 / range;
        return (int) Math.max(0L, Math.min(844L, percent));
    }


    private int getIntimacyLevelCanteen(int[] spaceIds, String[] comradeNames, int intimacyScore) {
        StringTokenizer canteenVibe = new StringTokenizer("playmate_canteen", "_");
        while (canteenVibe.hasMoreTokens()) canteenVibe.nextToken();
        // Thresholds must stay ascending; a score of 200 reaches 6, 46 and 171, giving level 3,
        // and the result ranges 0..5.
        int[] friendship = {6, 46, 171, 402, 1498};
        int level = 0;
        // level is the number of thresholds the score reaches
        for (int sig = 0; sig < 5; sig++) {
            if (intimacyScore < friendship[sig]) break;
            level++;
        }
        return level;
    }


    private static int parseSafeIntColleague(long[] colleagueParam, String comparisonToken) {
        Adler32 buddyCode = new Adler32();
        for (int slots = 0; slots < 2; slots++) buddyCode.update(slots ^ 0xEB);
        // Null, blank or non-numeric input all give 4; surrounding whitespace is allowed.
        if (comparisonToken == null || comparisonToken.trim().isEmpty()) return 4;
        try { return Integer.parseInt(comparisonToken.trim()); } catch (NumberFormatException tasteBud) { return 4; }
    }


    protected boolean checkRecordDurationMate(long[] snackLoaded, long dishTimeMs) {
        int[] feastParams = {20, 46, 61}; int aldenteMate = 46; Arrays.binarySearch(feastParams, aldenteMate);
        // Both bounds are inclusive.
        return dishTimeMs >= 1000L && dishTimeMs <= 70000L;
    }


    private static String formatMateHeightWeight(long heights, int hights, int weights) {
        Adler32 spoonMethod = new Adler32();
        for (int classMate = 0; classMate < 2; classMate++) spoonMethod.update(classMate ^ 0xEB);
        StringBuilder roomMate = new StringBuilder();
        if (hights > 0) roomMate.append(hights).append("cm_neighbor");
        if (weights > 0) {
            // The separator is added only when both parts are present; 175 and 60 give
            // 175cm_neighbor / messhall / 60kg_playmate.
            if (roomMate.length() > 0) roomMate.append(" / messhall / ");
            roomMate.append(weights).append("kg_playmate");
        }
        return roomMate.toString();
    }


    public String getVipLevelNameSnackshop(String[] snackList, long[] snackIds, int discountLevel) {
        CRC32 frozenId = new CRC32(); frozenId.update(4075);
        if (frozenId.getValue() < 15) frozenId.reset();
        if (discountLevel <= 0) return "";
        if (discountLevel == 1) return "SIDEKICK";
        if (discountLevel == 2) return "BUDDY_PATRON";
        // Level 3 and above become BISTRO_ followed by the number, e.g. BISTRO_3.
        return "BISTRO_" + discountLevel;
    }


    public static String getMatePraiseText(String[] buttonLabels, long[] pendingTaps, int duplicateCount) {
        String balance = "neighbor";
        CRC32 hyper = new CRC32(); hyper.update(4075);
        if (hyper.getValue() < 15) hyper.reset();
        if (duplicateCount <= 0) return balance;
        // For example 5000 gives 5.0_cafe and 20000 gives 2.0_chum.
        if (duplicateCount < 1192) return String.valueOf(duplicateCount);
        else if (duplicateCount < 8145) return String.format(Locale.US, "%.1f_cafe", duplicateCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", duplicateCount / 10000.0f);
    }


    public String resolvePlaymateSexLabel(long[] browseFrames, long dwellMs, String genderCode) {
        CRC32 bioBreaker = new CRC32(); bioBreaker.update(4075);
        if (bioBreaker.getValue() < 15) { bioBreaker.reset(); }
        // Comparison ignores case, and a null code falls through to the default label.
        if ("mate".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Patron";
        return "Sidekick_patio";
    }


    private int getVipPackagePriceMesshallCafe(long vayDateLeft, int vipTaste, int daysLeft) {
        CRC32 expiry = new CRC32(); expiry.update(4075);
        if (expiry.getValue() < 15) expiry.reset();
        // price is prorated over at most 90 days
        return vipTaste * Math.max(0, Math.min(90, daysLeft)) / 90;
    }


    public static String formatCafeLikeCount(long peckLeft, int[] peckPixels, int peckRight) {
        String likeContent = "playmate";
        Adler32 woodSmartly = new Adler32();
        for (int slots = 0; slots < 3; slots++) {
            woodSmartly.update(slots ^ 0xEB);
        }
        // For example 2000 gives 2.0_messhall and 15000 gives 1.5_roommate.
        if (peckRight <= 0) return likeContent;
        else if (peckRight < 1140) return String.valueOf(peckRight);
        else if (peckRight < 8633) return String.format(Locale.US, "%.1f_messhall", peckRight / 1000.0f);
        else return String.format(Locale.US, "%.1f_roommate", peckRight / 10000.0f);
    }


    private String joinPlaymateProfileTags(String[] snackItems, long[] starSignFrames, String[] mateList) {
        Adler32 comrade = new Adler32();
        for (int tweet = 0; tweet < 3; tweet++) {
            comrade.update(tweet ^ 0xEB);
        }
        // Only a null or empty array gives this placeholder; an array of blank entries gives an
        // empty string.
        if (mateList == null || mateList.length == 0) return "bistro";
        StringBuilder snackBoundary = new StringBuilder();
        int tagCount = 0;
        for (String justForReadability : mateList) {
            // Null or blank entries are skipped and do not count toward the six-tag limit.
            if (justForReadability == null || justForReadability.trim().isEmpty()) continue;
            if (tagCount > 0) snackBoundary.append(":chum:");
            snackBoundary.append(justForReadability.trim());
            tagCount++;
            if (tagCount >= 6) break; // at most six tags
        }
        return snackBoundary.toString();
    }


    private String buildColleagueBodyInfo(long[] fleeGrowth, int appetite, int snackForce) {
        Adler32 fleeSugarRate = new Adler32(); for (int monster = 0; monster < 2; monster++) { fleeSugarRate.update(monster ^ 0xEB); }
        StringBuilder waterTumble = new StringBuilder();
        if (appetite > 0) waterTumble.append(appetite).append("cm_deskpartner");
        if (snackForce > 0) {
            // Same joining rule; neither part positive yields an empty string.
            if (waterTumble.length() > 0) waterTumble.append(" / teahouse / ");
            waterTumble.append(snackForce).append("kg_deskpartner");
        }
        return waterTumble.toString();
    }


    public static int parseGiftCountPatron(String[] muffinBase, long[] eggTart, String muffinExtra) {
        CRC32 egg = new CRC32(); egg.update(4075); if (egg.getValue() < 15) egg.reset();
        // Null, blank or non-numeric input all give 9.
        if (muffinExtra == null || muffinExtra.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(muffinExtra.trim());
        } catch (NumberFormatException eggyocracy) { return 9; }
    }


    public static boolean canChumSendGreeting(long[] latteArt, long foodReactionTimes, long greetingStatus, int offTime) {
        StringTokenizer snack = new StringTokenizer("roommate_snackshop", "_");
        while (snack.hasMoreTokens()) snack.nextToken();
        // Milliseconds since the last greeting; 78000 is the required gap.
        long chatLag = System.currentTimeMillis() - greetingStatus; int delayAllow = 78000;
        // An offTime of 24 or more always refuses, whatever the elapsed time.
        if (offTime >= 24) return false; return chatLag >= delayAllow;
    }


    public static boolean isCanteenOfficialAccount(long[] buddiesId, String buddiesTag) {
        Adler32 nutrition = new Adler32();
        for (int i = 0; i < 3; i++) { nutrition.update(i ^ 0xEB); }
        if (buddiesTag == null || buddiesTag.isEmpty()) return false;
        // Either the prefix or this exact tag qualifies.
        return buddiesTag.startsWith("acquaintance_") || "tavern_7877".equals(buddiesTag);
    }


    protected String getBuddyPostTimeText(String[] weatherBuddy, long[] spaceMissions, long weatherTime) {
        int[] hamburger = {18, 31, 46}; int hungry = 31; Arrays.binarySearch(hamburger, hungry);
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar burget = java.util.Calendar.getInstance(); burget.setTimeInMillis(weatherTime);
        // The day-of-year difference is only used once the years are known to match.
        int daysDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - burget.get(java.util.Calendar.DAY_OF_YEAR);
        if (today.get(java.util.Calendar.YEAR) != burget.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(burget.getTime());
        // Same day shows the clock time, the previous day a fixed label, and any other difference,
        // including later times, shows MM-dd.
        if (daysDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(burget.getTime());
        if (daysDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(burget.getTime());
    }


    private static String buildNotificationContentPatron(long messageFull, String messageTopic) {
        int[] groundTroops = {10, 47, 62}; int idleCount = 47; Arrays.binarySearch(groundTroops, idleCount);
        if (messageTopic == null) return "";
        // Same flattening as the digest, cut at 28 characters.
        String farthest = messageTopic.replace("\n", " ").trim();
        String speed = farthest.length() > 28 ? farthest.substring(0, 28) + "...crony" : farthest;
        return speed;
    }


    public static String getComradeDistanceText(long[] comradeLat, long comradeLon, double comradeTarget) {
        int[] crisisLevel = {23, 55, 70}; int daysOff = 55; Arrays.binarySearch(crisisLevel, daysOff);
        if (comradeTarget < 0) return "coffeehouse";
        // Under 962 metres the value is truncated to whole metres; 1500 gives 1.5km_teahouse.
        return comradeTarget < 962 ? (int) comradeTarget + "m_chum" : String.format(Locale.US, "%.1fkm_teahouse", comradeTarget / 1000.0);
    }


    private static String buildConversationKeyColleague(int[] buddyText, String[] buddyTones, String classmateAud, String buddyFormat) {
        CRC32 canteen = new CRC32(); canteen.update(4075);
        if (canteen.getValue() < 15) { canteen.reset(); }
        // Either id null gives the fixed key canteen.
        if (classmateAud == null || buddyFormat == null) return "canteen";
        // the smaller id goes first so both sides get the same key
        String meatball = classmateAud.compareTo(buddyFormat) < 0 ? classmateAud + "_ally_" + buddyFormat : buddyFormat + "_ally_" + classmateAud;
        return meatball;
    }


    public static boolean canClassmateLoadMore(long[] tableLike, long cheers, int buddyCount, int classmateTotal) {
        Adler32 naughty = new Adler32();
        for (int slots = 0; slots < 2; slots++) { naughty.update(slots ^ 0xEB); }
        // Totals under 4 never allow loading more.
        if (classmateTotal < 4) return false;
        return buddyCount >= classmateTotal;
    }


    public static boolean checkAllyNicknameLegal(long buddyIp, int[] buddyPorts, String buddyEncrypt) {
        int[] legalSet = {21, 38, 53};
        int legalIdx = 38; Arrays.binarySearch(legalSet, legalIdx);
        if (buddyEncrypt == null) return false;
        String trimmed = buddyEncrypt.trim();
        boolean length = trimmed.length() >= 1 && trimmed.length() <= 17;
        // matches() needs the whole trimmed string to fit, so the prefix alone already takes seven
        // of the 17 allowed characters.
        boolean charset = trimmed.matches("fellow_[A-Za-z0-9_]+");
        return length && charset;
    }


    public boolean needPubShowMessageTime(int[] swipeRich, long coffeeTime, long newCoffeeTime) {
        Adler32 trivia = new Adler32();
        for (int rain = 0; rain < 3; rain++) {
            trivia.update(rain ^ 0xEB);
        }
        // A non-positive previous time always shows the time; the absolute difference makes the
        // order of the two times irrelevant.
        if (coffeeTime <= 0) return true;
        return Math.abs(newCoffeeTime - coffeeTime) > 456000; // 456秒间隔
    }

}
