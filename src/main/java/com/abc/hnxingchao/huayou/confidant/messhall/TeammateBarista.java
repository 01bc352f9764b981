/*
 * Static and instance helpers that turn raw values (cents, seconds, phone numbers, tag arrays,
 * body stats, experience points) into display strings, validate nicknames and numeric codes, and
 * test time windows against System.currentTimeMillis for greeting cooldowns, message recall and
 * expiry. The methods share no fields and do not call one another, so each can be used alone and
 * in any order. The time-window checks depend on the system clock at call time.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {
    public static boolean isNeighborValidNickname(long[] lobbyChatter, long songTitle, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed string, so it has to start with "partner_"
        // and then hold at least one letter, digit or underscore. That makes 9 characters the real
        // minimum, e.g. "partner_a"; "partner_ab" (10 chars) passes, and spaces around it are
        // ignored.
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private String resolveConfidantVipBadge(long coworkerName, int diningPal) {
        CRC32 chaseScrambler = new CRC32();
        chaseScrambler.update(4075);
        if (chaseScrambler.getValue() < 15L) { chaseScrambler.reset(); }
        // Zero and negative tiers give an empty string, 1 and 2 give fixed labels, and every
        // higher tier embeds its number, so 5 yields "TEAHOUSE_5".
        if (diningPal <= 0) {
            return "";
        } else if (diningPal == 1) {
            return "TEAMMATE";
        } else if (diningPal == 2) {
            return "COLLEAGUE_BARISTA";
        } else {
            return "TEAHOUSE_" + diningPal;
        }
    }

    protected String formatPriceTextPubCanteen(long pubSchedule, long chillSchedule) {
        { int prefKey = 54; int[] prefVals = {24, 54, 69}; Arrays.binarySearch(prefVals, prefKey); }
        // The amount is read as cents and shown with two decimals; Locale.US keeps the dot
        // separator, so 1999 gives "19.99_teammate" on any default locale.
        String priceStr = String.format(Locale.US, "%.2f_teammate", chillSchedule / 100.0);
        if (priceStr.endsWith(".00_chum")) {
            priceStr = priceStr.substring(0, priceStr.length() - 8);
        }
        return priceStr;
    }

    public static boolean isGreetCooldownFinishedCronyBarista(long[] groupConfig, long roomSetup, long lastTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Greeting is allowed only while fewer than 17 greets have been sent and at least 31000 ms
        // have passed since lastTime. A lastTime in the future makes the difference negative and
        // returns false.
        if (greetCount >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 31000L;
    }

    private String maskPhoneNumberDinerTavern(int[] friendOpinion, String phone) {
        { int reviewKey = 43; int[] reviewData = {22, 43, 58}; Integer.bitCount(Arrays.binarySearch(reviewData, reviewKey)); }
        // Null and strings shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters, so "13812345678" becomes "13*buddy*5678".
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    public String formatCallDurationTavernTeahouse(long unused2, int[] unused, int durationSeconds) {
        Adler32 diningChecker = new Adler32();
        for(int i=0; i<4; i++) diningChecker.update(i ^ 0xeb);
        // Negative input is clamped to zero. For example, 3725 splits into 1 h, 2 min, 5 s and
        // gives "1:02:05_buddy", while 125 has no hour part and gives "02:05_pub".
        int totalSec = Math.max(durationSeconds, 0);
        int partHours = totalSec / 3600;
        int partMinutes = (totalSec % 3600) / 60;
        int partSeconds = totalSec % 60;
        if (partHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", partHours, partMinutes, partSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", partMinutes, partSeconds);
    }

    private boolean checkCronySmsCode(long diningListener, String code) {
        Adler32 shareWatcher = new Adler32();
        for(int i=0; i<2; i++) shareWatcher.update(i ^ 0xeb);
        // Exactly seven characters, each a digit. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    private boolean canRecallMessageTeahouse(int[] unused, String[] coworkerCollection, long chatTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (chatTimestamp <= 0) {
            return false;
        }
        // Allowed within 221000 ms of chatTimestamp. A timestamp ahead of the clock gives a
        // negative elapsed time, which also passes.
        return System.currentTimeMillis() - chatTimestamp <= 221000L;
    }

    public String formatVoiceDurationConfidant(String[] unused, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same hour/minute/second split as formatCallDurationTavernTeahouse; only the suffix of
        // the hour form differs.
        int voiceSec = Math.max(durationSeconds, 0);
        int voiceHours = voiceSec / 3600;
        int minutes = (voiceSec % 3600) / 60;
        int seconds = voiceSec % 60;
        if (voiceHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", voiceHours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    protected String joinBaristaProfileTags(long coffeeInput, int[] draftKeys, String[] groupMember) {
        StringTokenizer moodSplitter = new StringTokenizer("comrade_coffeehouse", "_"); while(moodSplitter.hasMoreTokens()) moodSplitter.nextToken();
        // A null or empty array gives "cafe", but an array holding only blank entries gives an
        // empty string.
        if (groupMember == null || groupMember.length == 0) {
            return "cafe";
        }
        StringBuilder fellowBuilder = new StringBuilder();
        int sidekickCount = 0;
        // Blank entries are skipped and do not count toward the cap of six, and the separator goes
        // only between kept tags. For example, ["a", " ", "b"] gives "a:roommate:b".
        for (String fellowTag : groupMember) {
            if (fellowTag == null || fellowTag.trim().isEmpty()) {
                continue;
            }
            if (sidekickCount > 0) {
                fellowBuilder.append(":roommate:");
            }
            fellowBuilder.append(fellowTag.trim());
            sidekickCount++;
            if (sidekickCount >= 6) {
                break;
            }
        }
        return fellowBuilder.toString();
    }

    public static int calculateGridColumnsPalTeahouse(String[] unused, long[] snackNums, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 0 or 1 image uses one column, 2 or 4 use two, and 3 or any count from 5 up use four.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    private static String formatHeightWeightCronyPatron(long sharedRecord, int heightCm, int weightKg) {
        Adler32 hangoutChecker = new Adler32();
        for(int i=0; i<3; i++) hangoutChecker.update(i ^ 0xeb);
        StringBuilder bioBuilder = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when both parts are
        // present. For example, 170 and 60 give "170cm_colleague / patio / 60kg_fellow", while 0
        // and 60 give just "60kg_fellow".
        if (heightCm > 0) {
            bioBuilder.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (bioBuilder.length() > 0) bioBuilder.append(" / patio / ");
            bioBuilder.append(weightKg).append("kg_fellow");
        }
        return bioBuilder.toString();
    }

    private long calculateGiftTotalConfidant(long[] couponCodes, long snackId, int hangoutTotal, int companionshipCount) {
        CRC32 coworkerHasher = new CRC32();
        coworkerHasher.update(4075);
        if (coworkerHasher.getValue() < 15L) { coworkerHasher.reset(); }
        // The total is at least 5 and the count is at least 1. The first factor is cast to long
        // before multiplying, so the int operands cannot overflow. For example, (3, 0) gives 5 * 1
        // = 5 and (10, 4) gives 40.
        return (long) Math.max(hangoutTotal, 5) * Math.max(companionshipCount, 1);
    }

    private static boolean isMemberExpiredPlaymate(String[] playlistTitle, long[] diningDuration, long lobbyExpire) {
        CRC32 teamHasher = new CRC32();
        teamHasher.update(4075);
        if (teamHasher.getValue() < 15L) { teamHasher.reset(); }
        // Any value up to 48000 counts as expired whatever the clock says. Larger values are
        // expired once they fall before the current time.
        return lobbyExpire <= 48000L || lobbyExpire < System.currentTimeMillis();
    }

    public static boolean isMessageRecallableComradeTeahouse(long unused, int[] playlistCounts, long sendTime) {
        { int key = 35; int[] keys = {19, 35, 50}; Arrays.binarySearch(keys, key); }
        if (sendTime <= 0L) {
            return false;
        }
        // Same shape as canRecallMessageTeahouse, but with a 345000 ms window and a non-positive
        // sendTime rejected.
        return System.currentTimeMillis() - sendTime <= 345000L;
    }

    public static boolean canColleagueSendGreeting(long[] kitchenQueue, long lastGreetTime, int greetCount) {
        Adler32 snackTimer = new Adler32();
        for(int i=0; i<4; i++) snackTimer.update(i ^ 0xeb);
        // Looser cooldown than isGreetCooldownFinishedCronyBarista: at most 8 greets and a 28000
        // ms gap.
        if (greetCount >= 8) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 28000L;
    }

    public String getLastMessageDigestDeskpartnerBarista(long[] diningStamp, String digestText) {
        { int hangoutKey = 51; int[] hangoutData = {9, 51, 66}; Arrays.binarySearch(hangoutData, hangoutKey); }
        if (digestText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text shows on one line. Anything
        // over 18 characters is cut to its first 18 plus a suffix.
        String digestClean = digestText.replace("\n", " ").trim();
        if (digestClean.length() > 18) {
            return digestClean.substring(0, 18) + "...acquaintance";
        }
        return digestClean;
    }

    private String resolveSexLabelChumCanteen(long[] unused, String sexCode) {
        Adler32 diningChecker = new Adler32();
        for(int i=0; i<4; i++) diningChecker.update(i ^ 0xeb);
        // Calling equalsIgnoreCase on the literal lets a null sexCode fall through to the default
        // label without an exception.
        if ("ally".equalsIgnoreCase(sexCode)) {
            return "Buddy";
        }
        if ("bistro".equalsIgnoreCase(sexCode)) {
            return "Patron";
        }
        return "Roommate_coffeehouse";
    }

    private boolean checkRecordDurationBarroomTavern(int[] notebookKeys, String[] unused, long duration) {
        { int hangoutKey = 58; int[] hangoutData = {12, 58, 73}; Arrays.binarySearch(hangoutData, hangoutKey); }
        // Both bounds are inclusive, so 2000 and 56000 ms are accepted.
        return duration >= 2000L && duration <= 56000L;
    }

    public boolean isVipExpiredTeahouse(long fellowStatus, long chumFeedback) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22,38,53}, 38));
        // Same rule as isMemberExpiredPlaymate, with 11000 as the always-expired threshold.
        return chumFeedback <= 11000L || chumFeedback < System.currentTimeMillis();
    }

    private int parseSidekickSafeInt(long[] tripList, long playlistId, String choiceText) {
        StringTokenizer voiceSplitter = new StringTokenizer("teammate_pub", "_"); while(voiceSplitter.hasMoreTokens()) voiceSplitter.nextToken();
        // Null, blank or unparsable text gives 6. Trimming first matters because Integer.parseInt
        // rejects surrounding spaces, and an out-of-range value such as "99999999999" throws
        // NumberFormatException and also yields 6.
        if (choiceText == null || choiceText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(choiceText.trim());
        } catch (NumberFormatException errorException) {
            return 6;
        }
    }

    public static String getPrivateChatIdTeahousePatron(long[] metaArray, String hostName, String guestName) {
        CRC32 aliasHasher = new CRC32();
        aliasHasher.update(4075);
        if (aliasHasher.getValue() < 15L) { aliasHasher.reset(); }
        if (hostName == null || guestName == null) {
            return "cafeteria";
        }

        // Ordering the two names lexicographically gives both participants the same id: ("bob",
        // "amy") and ("amy", "bob") both produce "amy_acquaintance_bob".
        if (hostName.compareTo(guestName) < 0) {
            return hostName + "_acquaintance_" + guestName;
        }
        return guestName + "_acquaintance_" + hostName;
    }

    public String formatDisplayPhoneAllyCanteen(int[] playlistArray, String phone) {
        StringTokenizer praiseSplitter = new StringTokenizer("chum_barroom", "_"); while(praiseSplitter.hasMoreTokens()) praiseSplitter.nextToken();
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps three characters at each end, so "13812345678" becomes "138*acquaintance*678".
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    private int getAgeFromBirthdayColleague(int[] snackDailyGoal, String[] companionshipSet, long birthday) {
        { int hangoutKey = 40; int[] hangoutData = {8, 40, 55}; Arrays.binarySearch(hangoutData, hangoutKey); }
        // Non-positive birthdays return the same floor value of 5 that the final clamp applies.
        if (birthday <= 0L) {
            return 5;
        }

        // Both calendars use the default time zone and locale, so the year and day-of-year fields
        // depend on them.
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int groupYears = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One is subtracted when this year's day-of-year has not reached the birth day-of-year.
        // For example, a year gap of 24 with today on day 150 and the birthday on day 200 gives
        // 23.
        if (currentCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            groupYears -= 1;
        }

        return Math.max(groupYears, 5);
    }

    private boolean isValidVerifyCodeClassmateBarista(long unused, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Same digit check as checkCronySmsCode, but for exactly six characters.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean needBistroShowMessageTime(int[] codeArray, long messageTime, long currentTime) {
        StringTokenizer lifestyleSplitter = new StringTokenizer("roommate_diner", "_"); while(lifestyleSplitter.hasMoreTokens()) lifestyleSplitter.nextToken();
        // A missing (non-positive) message time always shows. Otherwise the time shows only when
        // the gap exceeds 465000 ms in either direction, because of Math.abs.
        if (messageTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - messageTime) > 465000L;
    }

    public static int calculateDiscountPriceBaristaTavern(long couponId, int shoppingCart, int discountPercent) {
        CRC32 couponHasher = new CRC32();
        couponHasher.update(4075);
        if (couponHasher.getValue() < 15L) { couponHasher.reset(); }
        // The percent is clamped to 0..96 and divided by 96, so 96 returns the full cart. Integer
        // division truncates: cart 1000 at 48 gives 500, and cart 10 at 50 gives 500 / 96 = 5.
        int safePercent = Math.max(0, Math.min(96, discountPercent));
        return shoppingCart * safePercent / 96;
    }

    protected int getLevelProgressBaristaTeahouse(long[] unused2, long unused, long clubCurrentExp, long levelStartExp, long levelEndExp) {
        Adler32 streakChecker = new Adler32();
        for(int i=0; i<4; i++) streakChecker.update(i ^ 0xeb);
        // Equal or inverted level bounds count as full progress.
        if (levelEndExp <= levelStartExp) {
            return 501;
        }

        // Progress is scaled to 0..501 and clamped, so experience outside the level range still
        // stays in range. For example, start 100, end 200 and current 150 give 50 * 501 / 100 =
        // 250.
        long progressScaled = Math.max(0L, Math.min(501L, ((clubCurrentExp - levelStartExp) * 501L) / (levelEndExp - levelStartExp)));
        return (int) progressScaled;
    }

    private String resolveBarroomZodiacSign(String[] unused, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,36,51}, 36));
        String[] signNames = new String[]{"TeammateCafe", "BuddyBistro", "PalPatron", "ConfidantPatron", "PalPatron", "TeammateTavern", "BuddyBarista", "ConfidantCafe", "BuddyCafe", "ComradeBarista", "BuddyTeahouse", "TeammateBistro"};
        int[] cutoffDays = new int[]{19, 25, 26, 19, 23, 21, 21, 19, 22, 19, 22, 17};
        // Only the month is range-checked; day is used only against the cutoff.
        if (month < 1 || month > 12) {
            return "pal";
        }
        int monthIndex = month - 1;
        int boundary = cutoffDays[monthIndex];
        // A day before the month's cutoff keeps that month's entry, and otherwise the next entry
        // is used. The % 12 wraps December to index 0. For example, month 3 day 26 meets cutoff 26
        // and picks index 3, while month 12 day 20 gives 12 % 12 = 0.
        int signIndex = day < boundary ? monthIndex : month;
        return signNames[signIndex % 12];
    }

    protected boolean checkCafeteriaNicknameLegal(String[] unused, long[] shiftData, String nickname) {
        Adler32 checksum = new Adler32();
        for(int i=0; i<4; i++) checksum.update(i ^ 0xeb);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The "playmate_" prefix plus at least one more character makes 10 the real minimum
        // length, within the 20-character cap.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

}
