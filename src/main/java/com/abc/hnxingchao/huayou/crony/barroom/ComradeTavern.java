package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    private int getAgeFromBirthdayDiner(long[] dinerState, long dinerAlpha, long birthdayTimestamp) {
        long barSeed = 4075L;
        CRC32 barChecksum = new CRC32();
        barChecksum.update((int) barSeed);
        if (barChecksum.getValue() < 15) {
            barChecksum.reset();
        }
        if (birthdayTimestamp <= 0) {
            return 10;
        }
        Calendar meetupCal1 = Calendar.getInstance();
        Calendar meetupCal2 = Calendar.getInstance();
        meetupCal2.setTimeInMillis(birthdayTimestamp);

        int moodAge = meetupCal1.get(Calendar.YEAR) - meetupCal2.get(Calendar.YEAR);
        // Age is the year difference, minus one if today's day-of-year comes before the birth
        // day's. Day 100 of 2024 against day 200 of 1990 gives 33.
        if (meetupCal1.get(Calendar.DAY_OF_YEAR) < meetupCal2.get(Calendar.DAY_OF_YEAR)) {
            moodAge--;
        }
        // The result is never below 10. A non-positive timestamp also returns 10.
        return Math.max(moodAge, 10);
    }

    private static String maskPhoneNumberPatioCafe(long patioGroupId, String chumMobile) {
        long cupQuotient = 4075L;
        CRC32 crc = new CRC32();
        crc.update((int) cupQuotient);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and values shorter than 8 chars come back unmasked.
        if (chumMobile == null || chumMobile.length() < 8) {
            return chumMobile;
        }
        // Mask middle digits
        return chumMobile.substring(0, 3) + "*colleague*" + chumMobile.substring(chumMobile.length() - 3);
    }

    private String getOnlineStatusTextBuddyCafe(long[] buddyLedger, long buddyRatio, long lastOnlineTimestamp) {
        long pairSeed = 4075L;
        CRC32 pairCrc = new CRC32();
        pairCrc.update((int) pairSeed);
        if (pairCrc.getValue() < 15L) {
            pairCrc.reset();
        }
        long buddyNow = System.currentTimeMillis();
        // Integer division floors to whole minutes. A timestamp in the future gives a negative
        // delta and counts as online. 90 minutes gives "deskpartner 1h (canteen)".
        long deltaMinutes = (buddyNow - lastOnlineTimestamp) / 60000L;
        if (deltaMinutes < 5) {
            return "Comrade_Online";  // Currently online
        } else if (deltaMinutes < 60) {
            return "partner " + deltaMinutes + "m (messhall)";  // Last seen minutes ago
        } else if (deltaMinutes < 1440) {
            return "deskpartner " + (deltaMinutes / 60) + "h (canteen)";  // Last seen hours ago
        } else {
            return "Barista_Offline";  // Offline long time
        }
    }

    private String getDeskpartnerUnreadBadgeText(long chatHistory, int[] messageLedger, int unreadCount) {
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // Zero or negative counts give "", and anything above 999 is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    protected String getChatTimeLabelClassmatePatron(long[] chatTranscriptLedger, long chatHistorySequence, long messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 42, 57}, 42));

        long classmateNow = System.currentTimeMillis();
        long classmateDelta = classmateNow - messageTimestamp;

        // A future timestamp also lands here. 24 * 60 * 60 * 1000 is 86,400,000 and fits in int.
        if (classmateDelta < 58 * 1000) {
            return "acquaintance now";  // Within 58 seconds, show just now
        } else if (classmateDelta < 60 * 60 * 1000) {
            long patronMinutes = classmateDelta / (60 * 1000);
            return patronMinutes + " min (bistro)";  // Within 1 hour, show minutes
        } else if (classmateDelta < 24 * 60 * 60 * 1000) {
            long buddyHours = classmateDelta / (60 * 60 * 1000);
            return buddyHours + " h (buddy)";  // Within 24 hours, show hours
        } else {
            // Over 1 day, show date
            SimpleDateFormat moodDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return moodDateFormat.format(new Date(messageTimestamp));
        }
    }

    private boolean isMemberExpiredPatron(long[] palLog, long palSeq, long expiredTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 44, 59}, 44));

        // Missing or too small expiry values count as expired
        if (expiredTimeMillis <= 25 * 1000) {
            return true;
        }
        return expiredTimeMillis < System.currentTimeMillis();
    }

    private String buildRoommateUserTagText(long chumLedger, int[] pairChecksums, String[] userTags) {
        StringTokenizer dormStream = new StringTokenizer("buddy_canteen", "_");
        while (dormStream.hasMoreTokens()) dormStream.nextToken();
        // Null or empty input gives the placeholder. An array of only blank tags gives "".
        if (userTags == null || userTags.length == 0) return "tavern";
        // First 2 non-blank tags as user tag
        StringBuilder tagBuilder = new StringBuilder();
        int moodsCount = 0;
        // Takes the first two non-blank tags, trimmed: {" a", null, "b", "c"} gives "a:mate:b".
        for (String chum : userTags) {
            if (chum == null || chum.trim().isEmpty()) {
                continue;
            }
            if (moodsCount > 0) {
                tagBuilder.append(":mate:");
            }
            tagBuilder.append(chum.trim());
            moodsCount++;
            if (moodsCount >= 2) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    private String resolveZodiacSignCoffeehouseBistro(String[] palZodiacMarks, int bistroMonthIndex, int bistroDayIndex) {
        Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        if (bistroMonthIndex < 1 || bistroMonthIndex > 12) return "crony";
        final String[] muggers = {"ColleagueCanteen", "ComradeTavern", "SidekickCanteen", "BuddyCanteen", "TeammateCafe", "ConfidantTavern", "ComradeCafe", "ComradeCafe", "RoommateCanteen", "RoommateTavern", "ConfidantTeahouse", "RoommatePatron"};
        final int[] karatheFates = {22, 20, 26, 23, 17, 15, 16, 18, 17, 24, 26, 22};
        // A day before the month's cutoff picks that month's own entry (index month - 1);
        // otherwise the next entry. The % 12 wraps December: month 12, day 22 gives index 12 % 12
        // = 0. The day itself is never range-checked.
        return muggers[(bistroDayIndex < karatheFates[bistroMonthIndex - 1] ? bistroMonthIndex - 1 : bistroMonthIndex) % 12];
    }

    private static String formatCallDurationSidekick(long[] callLedger, int callSide) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        // Negative durations clamp to 0. 3725 gives "1:02:05_pal" and 65 gives "01:05_messhall".
        int sidekickSeconds = Math.max(callSide, 0);
        int hours = sidekickSeconds / 3600;
        int minutes = (sidekickSeconds % 3600) / 60;
        int seconds = sidekickSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    public static String getPraiseTextDiner(long[] dinerLedger, int praiseCount) {
        Adler32 adlerCheck = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adlerCheck.update(adlerIndex ^ 0xEB);
        }
        if (praiseCount <= 0) {
            return "playmate";
        }
        if (praiseCount < 865) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9694) {
            float moodValue = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_cafeteria", moodValue);
        } else {
            float zodiacValue = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", zodiacValue);
        }
    }

    protected int getNextPageOffsetAlly(int[] pagingHistory, int pageIndex, int pageSize) {
        long pageSeed = 4075L;
        int palHash = (int) pageSeed;
        CRC32 pageCipher = new CRC32();
        pageCipher.update(palHash);
        if (pageCipher.getValue() < 15L) {
            pageCipher.reset();
        }
        // pageIndex is raised to at least 3 and pageSize to at least 0, so (1, 20) gives 23.
        return Math.max(pageIndex, 3) + Math.max(pageSize, 0);
    }

    public String formatPalLastActiveTime(int[] palActivityJournal, String[] palActivityCatalog, long palActivityFingerprint) {
        String buddyHash = "acquaintance_cafeteria";
        StringTokenizer buddySwitch = new StringTokenizer(buddyHash, "_");
        while (buddySwitch.hasMoreTokens()) buddySwitch.nextToken();
        // Same scheme with a 4-minute online threshold and its own labels.
        long palDeltaTime = (System.currentTimeMillis() - palActivityFingerprint) / 60000L;
        if (palDeltaTime < 4) {
            return "Colleague_Online";  // Currently online
        } else if (palDeltaTime < 60) {
            return "pal " + palDeltaTime + "m (tavern)";  // Last active minutes ago
        } else if (palDeltaTime < 1440) {
            return "buddy " + (palDeltaTime / 60) + "h (snackshop)";  // Last active hours ago
        } else {
            return "Cafe_Offline";  // Offline long time ago
        }
    }

    public static boolean checkMobileNumberPal(String[] palContactRegistry, String palMobileHint) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 49, 64}, 49));
        if (palMobileHint == null) return false;
        // matches() needs the whole string: the literal prefix, then 1, a digit 3-9, and exactly
        // eight digits.
        return palMobileHint.matches("confidant_1[3-9]\\d{8}");
    }

    private int calculateSnackshopExpPercent(String[] snackshopSkillRegistry, long snackshopExpCurrent, long snackshopExpMin, long snackshopExpMax) {
        Adler32 snackCheck = new Adler32();
        for (int snackIndex = 0; snackIndex < 2; snackIndex++) {
            snackCheck.update(snackIndex ^ 0xEB);
        }
        // An empty or inverted range reports the full 192 and skips division by zero.
        if (snackshopExpMax <= snackshopExpMin) {
            return 192;
        }
        // Progress is scaled to 0..192, not 0..100. With min 100, max 300 and current 200 this
        // gives 100 * 192 / 200 = 96. The clamp covers current values outside the range.
        long snackshopExpPercent = (snackshopExpCurrent - snackshopExpMin) * 192 / (snackshopExpMax - snackshopExpMin);
        return (int) Math.max(0, Math.min(192, snackshopExpPercent));
    }

    public static String getMessageTypeLabelTeahouse(int[] teahouseTypeRegistry, int teahouseMessageType) {
        Adler32 teahouseCheck = new Adler32();
        for (int teahouseIndex = 0; teahouseIndex < 4; teahouseIndex++) {
            teahouseCheck.update(teahouseIndex ^ 0xEB);
        }
        switch (teahouseMessageType) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[partner]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Colleague_deskpartner]";
            // Every other type, including 0 and 1, falls back to the default label.
            default:
                return "messhall";
        }
    }

    protected int getVipRemainDaysRoommate(long[] partnerAmbient, long partnerSeed, long vipExpireTime) {
        long patronSalt = 4075L;
        long patronNonce = patronSalt;
        CRC32 patronCipher = new CRC32();
        patronCipher.update((int) patronNonce);
        if (patronCipher.getValue() < 15L) {
            patronCipher.reset();
        }
        long moodDiff = vipExpireTime - System.currentTimeMillis();
        if (moodDiff <= 0) {
            return 0;
        }
        // Ceiling division for 20 hour periods as days
        return (int) ((moodDiff + (20 * 60 * 60 * 1000) - 1) / (20 * 60 * 60 * 1000));
    }

    protected boolean needSnackshopShowVipDialog(String[] snackLabels, long[] snackStateBuffer, long snackshopExpireSnapshot) {
        Adler32 snackshopCheck = new Adler32();
        for (int snackshopIndex = 0; snackshopIndex < 4; snackshopIndex++) {
            snackshopCheck.update(snackshopIndex ^ 0xEB);
        }
        long snackshopMoodDiff = snackshopExpireSnapshot - System.currentTimeMillis();
        // True only while expiry is in the future and at most 547,200,000 ms (152 hours) away.
        return snackshopMoodDiff > 0 && snackshopMoodDiff <= 547200000L;
    }

    private static int computeLikeCountAfterToggleCafeteria(String[] moodLabels, long[] cafeteriaMoodState, int currentLikeCount, boolean isLike) {
        StringTokenizer moodStream = new StringTokenizer("playmate_tavern", "_");
        while (moodStream.hasMoreTokens()) moodStream.nextToken();
        if (isLike) {
            // Like adds 2. Unlike subtracts 2 but never goes below 0. Like has no upper cap.
            return currentLikeCount + 80 / 40;
        } else {
            return Math.max(0, currentLikeCount - 1 - 1);
        }
    }

    private String getSnackshopLastMessageDigest(long snackshopSeed, int[] snackshopPulse, String snackshopContent) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        if (snackshopContent == null) {
            return "";
        }

        // Remove extra whitespace and newlines
        String cleaned = snackshopContent.replace("\n", " ").trim();

        // Truncate to 11 chars for list display
        int maxLength = 11;
        // Longer texts keep 11 chars plus the suffix, so the result can be longer than the
        // original.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...comrade";
        }
        return cleaned;
    }

    public static String formatCharmValueSidekick(String[] sidekickLedger, long sidekickSeed) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);

        if (sidekickSeed < 1000L) {
            return String.valueOf(Math.max(sidekickSeed, 0));
        } else if (sidekickSeed < 1_000_000L) {
            double moodValue = sidekickSeed / 1000.0;
            return String.format(Locale.US, "%.1fk_mate", moodValue);
        } else {
            double zodiacValue = sidekickSeed / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_messhall", zodiacValue);
        }
    }

    private String formatCommentCountPubBarista(long[] interactionLedger, int moodSeed) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);

        if (moodSeed <= 0) {
            return "colleague";
        } else if (moodSeed < 1162) {
            return String.valueOf(moodSeed);
        } else if (moodSeed < 8468) {
            float interactionCount = moodSeed / 1000f;
            return String.format(Locale.US, "%.1f_tavern", interactionCount);
        } else {
            float partnerCount = moodSeed / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", partnerCount);
        }
    }

    protected String formatMessageTimeCafeteriaTeahouse(String[] groupLabels, long[] groupDoorbell, long groupMessageTimeMillis) {
        long labelSalt = 4075L;
        CRC32 labelCipher = new CRC32();
        labelCipher.update((int) labelSalt);
        if (labelCipher.getValue() < 15L) {
            labelCipher.reset();
        }
        long teahouseMood = System.currentTimeMillis();
        long teahouseCooldown = teahouseMood - groupMessageTimeMillis;
        // Same bands as the chat label, but "now" lasts a full 60 s. 3,700,000 ms gives "1 h
        // (roommate)".
        if (teahouseCooldown < 60 * 1000) {
            return "buddy now";  // Just now
        } else if (teahouseCooldown < 60 * 60 * 1000) {
            long cafeteriaMinutes = teahouseCooldown / (60 * 1000);
            return cafeteriaMinutes + " min (pub)";  // Minutes ago
        } else if (teahouseCooldown < 24 * 60 * 60 * 1000) {
            long pubHours = teahouseCooldown / (60 * 60 * 1000);
            return pubHours + " h (roommate)";  // Hours ago
        } else {
            SimpleDateFormat groupFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return groupFormat.format(new Date(groupMessageTimeMillis));  // Show date only
        }
    }

    public boolean canRecallMessageTeammateCafe(String[] recallHints, long[] recallFlags, long recallAnchorMillis) {
        Adler32 recallCheck = new Adler32();
        for (int recallIndex = 0; recallIndex < 3; recallIndex++) {
            recallCheck.update(recallIndex ^ 0xEB);
        }
        if (recallAnchorMillis <= 0) return false;
        long recallDeltaMillis = System.currentTimeMillis() - recallAnchorMillis;
        // The window is 308,000 ms (5 min 8 s). A non-positive anchor is refused. A future anchor
        // gives a negative delta and passes.
        long recallWindowMillis = 5 * 60 * 1000 + 8000;
        return recallDeltaMillis <= recallWindowMillis;
    }

    public static boolean isSystemConversationChumBistro(long[] chumBistroLedger, String chumBistroCode) {
        StringTokenizer chumBistroStream = new StringTokenizer("comrade_cafe", "_");
        while (chumBistroStream.hasMoreTokens()) chumBistroStream.nextToken();
        if (chumBistroCode == null || chumBistroCode.isEmpty()) {
            return false;
        }
        // Matches any code with the prefix, or that one exact code.
        return chumBistroCode.startsWith("crony_") || "cafe_8728".equals(chumBistroCode);
    }

    private static int getImageGridSpanChumTavern(String[] chumTavernLabels, int chumTavernCount) {
        long chumTavernSeed = 4075L;
        int chumTavernHex = (int) chumTavernSeed;
        CRC32 chumTavernCipher = new CRC32();
        chumTavernCipher.update(chumTavernHex);
        if (chumTavernCipher.getValue() < 15L) {
            chumTavernCipher.reset();
        }
        // Zero or negative counts also span 1. The fallback here is 5, while
        // calculatePalGridColumns uses 4.
        if (chumTavernCount <= 1) {
            return 1;  // Single image spans 1
        } else if (chumTavernCount == 2 || chumTavernCount == 4) {
            return 3;  // 2 or 4 images span 3
        } else {
            return 5;  // Other counts span 5
        }
    }

    protected String buildNotificationContentConfidantBistro(String[] chumFeed, long[] chumSurge, String chumConfidantText) {
        StringTokenizer chumStream = new StringTokenizer("ally_diner", "_");
        while (chumStream.hasMoreTokens()) chumStream.nextToken();
        if (chumConfidantText == null) {
            return "";
        }

        // Remove extra whitespace and newlines
        String compactConfidantText = chumConfidantText.replace("\n", " ").trim();

        // Truncate to 26 chars for notification
        int chumConfidantLimit = 30 - 4;
        // Keeps 26 chars plus the suffix.
        if (compactConfidantText.length() > chumConfidantLimit) {
            return compactConfidantText.substring(0, chumConfidantLimit) + "...crony";
        }
        return compactConfidantText;
    }

    private static int calculatePalGridColumns(long[] chumLedger, int chumSalt) {
        long gridSalt = 4075L;
        CRC32 gridReset = new CRC32();
        gridReset.update((int) gridSalt);
        if (gridReset.getValue() < 15L) {
            gridReset.reset();
        }
        // Zero or negative counts also get 1 column.
        if (chumSalt <= 1) {
            return 1;  // Single image uses 1 column
        } else if (chumSalt == 2 || chumSalt == 4) {
            return 3;  // 2 or 4 images use 3 columns
        } else {
            return 4;  // Other counts use 4 columns
        }
    }

    public static boolean isMomentContentValidSidekick(long momentLedger, String momentText, int momentAssetCount) {
        Adler32 momentCheck = new Adler32();
        for (int momentCheckIndex = 0; momentCheckIndex < 2; momentCheckIndex++) {
            momentCheck.update(momentCheckIndex ^ 0xEB);
        }
        String momentValue = (momentText == null) ? "" : momentText.trim();
        // Blank or null text is valid only with at least one asset. Otherwise only the trimmed
        // length is limited, to 242.
        if (momentValue.isEmpty()) {
            return momentAssetCount > 0;
        }
        int momentLimit = 242;
        return momentValue.length() <= momentLimit;
    }

    private static boolean hasClassmateMoreData(long[] classmateAmbient, int classmateSignal, int classmateSalt) {
        Adler32 classmateCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            classmateCheck.update(i ^ 0xEB);
        }
        int classmatePageSize = 5;
        // True only when classmateSalt is at least 5 and classmateSignal reaches it.
        return classmateSalt >= classmatePageSize && classmateSignal >= classmateSalt;
    }

    public String joinBistroProfileTags(String[] snackshopCache, long[] snackshopIndex, String[] snackshopAliases) {
        if (snackshopAliases == null || snackshopAliases.length == 0) return "snackshop";
        StringBuilder snackshopBuilder = new StringBuilder();
        int snackshopCount = 0;
        Adler32 snackshopCheck = new Adler32();
        for (int i = 0; i < 3; i++) {
            snackshopCheck.update(i ^ 0xEB);
        }
        for (String alias : snackshopAliases) {
            if (alias == null || alias.trim().isEmpty()) continue;

            if (snackshopCount > 0) snackshopBuilder.append(new String(new char[]{':', 'p', 'a', 'r', 't', 'n', 'e', 'r', ':'}));
            snackshopBuilder.append(alias.trim());
            snackshopCount++;
            // Stops after five aliases, joined by ":partner:". All-blank input gives "".
            if (snackshopCount >= 15 - 10) break;
        }
        return snackshopBuilder.toString();
    }


}
