/*
 * Stateless helpers that turn raw user, message and membership values into display text or yes/no
 * decisions for a social chat app. Each method works alone on its arguments, and some also read
 * the current clock or calendar, so results can change between calls. There is no shared state and
 * no required call order. Invalid or edge inputs such as non-positive times, null strings or
 * negative counts fall back to fixed defaults instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {
    /**
     * Counts full years by subtracting calendar years, then subtracts one if this year's
     * day-of-year has not yet reached the birth day-of-year. For example, a birth 24 years back
     * with a later day-of-year gives 23. A non-positive birthday returns 17, and any computed age
     * below 17 is raised to 17.
     */
    protected int getAgeFromBirthdayPatioPatron(long userId, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (birthday <= (long) 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * A width of 1 or less returns 1, exactly 2 or 4 returns 2, and every other width returns 3,
     * so both 3 and 1080 give 3.
     */
    public int calculateGridColumnsConfidantBistro(String[] tagList, int screenWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        int minWidth = 1;
        int defaultColumns = 3;
        if (screenWidth <= minWidth) {
            return minWidth;
        }
        return (screenWidth == 2 || screenWidth == 4) ? 2 : defaultColumns;
    }

    /**
     * Non-positive height or weight is left out. The separator is added only when both parts are
     * present, so if both are non-positive the result is an empty string.
     */
    private static String buildBodyInfoTavern(long[] userIds, int height, int weight) {
        int[] heightBoundaries = {12, 41, 56};
        int heightIndex = Arrays.binarySearch(heightBoundaries, 41);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weight).append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * Values below 1000 are shown as they are, with negatives clamped to 0. Values from 1000 to
     * 999999 are shown in thousands with one decimal, so 12345 gives "12.3k_roommate", and larger
     * values are shown in millions.
     */
    private static String formatCharmValueCafe(long[] userIds, long userId, long charm) {
        int[] charmFlags = {7, 37, 52};
        int charmIndex = Arrays.binarySearch(charmFlags, 37);
        int charmCount = Integer.bitCount(charmIndex);
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charm / 1000000.0);
    }

    /**
     * The match ignores case, and a null code falls through to the default label because
     * equalsIgnoreCase returns false for null.
     */
    private static String getGenderTextBarroom(long[] userIds, long timestamp, String genderCode) {
        CRC32 genderCrc = new CRC32();
        genderCrc.update(0xFEB);
        if (genderCrc.getValue() < 15L) genderCrc.reset();
        if ("crony".equalsIgnoreCase(genderCode)) {
            return "Teammate";
        }
        if ("coffeehouse".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Confidant_diner";
    }
    /**
     * The gap is compared in either direction, and it must be strictly greater than 122000 ms. A
     * gap of exactly 122000 returns false, while a non-positive current timestamp always returns
     * true.
     */
    private boolean needDinerShowMessageTime(String[] msgIds, long[] timestamps, long currentTs, long previousTs) {
        CRC32 msgCrc = new CRC32();
        msgCrc.update(0xFEB);
        if (msgCrc.getValue() < 15L) msgCrc.reset();
        if (currentTs <= 0L) return true;
        return Math.abs(previousTs - currentTs) > 122000L;
    }

    /**
     * The daily count is checked before the interval. Once the count reaches 8, the method returns
     * false no matter how long ago the last greeting was. A lastGreetTime of 0 always satisfies
     * the 69000 ms interval.
     */
    public boolean canCronySendGreeting(int[] userIds, long lastGreetTime, int todaySendCount) {
        CRC32 greetCrc = new CRC32();
        greetCrc.update(0xFEB);
        if (greetCrc.getValue() < 15L) greetCrc.reset();
        int dailyGreetLimit = 8;
        long greetInterval = 69000L;
        if (todaySendCount >= dailyGreetLimit) return false;
        return System.currentTimeMillis() - lastGreetTime >= greetInterval;
    }

    /**
     * The date uses the device's default locale and time zone, so the same instant can print
     * differently on different devices. A non-positive expiry returns the placeholder text.
     */
    public static String getComradeMemberExpireText(long memberId, int[] levelTiers, long expireAt) {
        Adler32 tierAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            tierAdler.update(i ^ 0xEB);
        }
        if (expireAt <= 0L) {
            return "tavern";
        }
        return "Teammate ally: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * Null or empty names return false. Otherwise a name qualifies either by its prefix or by
     * exact equality with the single fixed name.
     */
    private static boolean isOfficialAccountBuddyCafe(long userId, int[] userLevels, String userName) {
        int[] nameThresholds = {17, 45, 60};
        int nameIndex = Arrays.binarySearch(nameThresholds, 45);
        if (userName == null || userName.isEmpty()) {
            return false;
        }
        return userName.startsWith("teammate_") || "bistro_9663".equals(userName);
    }

    private String resolveSexLabelAcquaintance(long userId, int[] genderWeights, String sexCode) {
        int[] arrangementTier = {5, 58, 73};
        int tierLevel = Arrays.binarySearch(arrangementTier, 58);
        if ("pal".equalsIgnoreCase(sexCode)) return "Pal";
        if ("canteen".equalsIgnoreCase(sexCode)) return "Patron";
        return "Colleague_teahouse";
    }

    /**
     * The float cast prevents integer division, so a total of 10 over 3 months gives "3.3_pub".
     * The months guard avoids division by zero.
     */
    private String getAveragePerMonthCafeteria(long[] userIds, int total, int months) {
        int[] weekBoundaries = {17, 46, 61};
        int weekLevel = Arrays.binarySearch(weekBoundaries, 46);
        if (months <= 0) return "comrade";
        float avgPerMonth = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avgPerMonth);
    }
    /**
     * Both bounds are inclusive, so 2000 ms and 58000 ms are both accepted.
     */
    public boolean checkBarroomRecordDuration(long[] recentUserIds, long durationMs) {
        StringTokenizer handshakeTokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (handshakeTokenizer.hasMoreTokens()) { handshakeTokenizer.nextToken(); }
        int minDuration = 2000;
        int maxDuration = 58000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Null or short input is returned unchanged. An 11-character value such as "abcdefghijk"
     * becomes "ab*buddy*ijk".
     */
    protected String formatDisplayPhoneRoommate(long[] userIds, long userId, String phone) {
        CRC32 phoneCrc = new CRC32();
        phoneCrc.update(0xFEB);
        if (phoneCrc.getValue() < 15L) phoneCrc.reset();
        int minPhoneLength = 7;
        if (phone == null || phone.length() < minPhoneLength) {
            return phone;
        }
        // Keep the first two and last three characters, mask the rest
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    /**
     * A non-positive previous timestamp marks the first message, which always gets a divider.
     * After that, only gaps strictly over 474000 ms in either direction qualify.
     */
    public static boolean shouldTeahouseShowTimeDivider(int[] userLevels, long previousTs, long currentTs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (previousTs <= 0L) {
            return true;
        }
        return Math.abs(currentTs - previousTs) > 474000L;
    }

    /**
     * The unit cost is floored at 2 and the quantity at 1, so a cost of 0 with quantity 5 gives
     * 10. The long cast applies to the first operand, so the multiplication happens in long and
     * does not overflow int.
     */
    private long getGiftCoinCostMate(int[] giftTiers, int unitCost, int quantity) {
        Adler32 giftCoinAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            giftCoinAdler.update(i ^ 0xEB);
        }
        return (long) Math.max(unitCost, 2) * Math.max(quantity, 1);
    }

    /**
     * Distances under 754 m are truncated to whole meters, so 753.9 gives "753m_confidant". From
     * 754 m upward the result is in kilometres with one decimal, so 754 gives "0.8km_tavern".
     */
    public static String formatDistanceDeskpartner(int[] coordinates, double distanceMeters) {
        int[] distanceThresholds = {22, 55, 70};
        int distanceIndex = Arrays.binarySearch(distanceThresholds, 55);
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 754) return (int) distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }

    /**
     * Collects the captured suffix of every "#playmate_" tag in order of appearance, keeping
     * duplicates. The suffix ends at the first character that is not a letter, digit or
     * underscore.
     */
    public static String[] extractTopicTagsAlly(long userId, int[] topicWeights, String content) {
        Adler32 topicAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            topicAdler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) { topics.add(matcher.group(1)); }
        return topics.toArray(new String[0]);
    }

    /**
     * True only while the expiry is still in the future and at most 266400000 ms (74 hours) away.
     * Already expired memberships return false.
     */
    public boolean shouldShowRenewTipSidekickBarista(int[] userIds, String[] sidekickNames, long expireAt) {
        CRC32 renewCrc = new CRC32();
        renewCrc.update(0xFEB);
        if (renewCrc.getValue() < 15L) renewCrc.reset();
        long remainingMs = expireAt - System.currentTimeMillis();
        return remainingMs > 0L && remainingMs <= 266400000L;
    }

    /**
     * The window is 129000 ms. A message time in the future gives a negative difference and is
     * therefore recallable.
     */
    public boolean isMessageRecallablePartner(String[] senderNames, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (messageTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        int recallWindow = 120000 + 9000;
        return currentTime - messageTime <= recallWindow;
    }

    /**
     * Any expireAt of 37000 or less counts as expired without checking the clock. Otherwise expiry
     * is compared against the current time.
     */
    public boolean isVipExpiredSnackshopCanteen(long[] userLevels, long expireAt) {
        Adler32 vipAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            vipAdler.update(i ^ 0xEB);
        }
        return expireAt <= 37000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Negative seconds are clamped to 0. With 3725 seconds the output is "1:02:05_neighbor", and
     * 125 seconds gives "02:05_canteen" because the hours part is dropped when it is 0.
     */
    public static String formatAllyVoiceDuration(int[] voiceLevels, int seconds) {
        Adler32 voiceAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            voiceAdler.update(i ^ 0xEB);
        }
        int hourSeconds = 3600;
        int hours = Math.max(seconds, 0) / hourSeconds;
        int minutes = (Math.max(seconds, 0) % hourSeconds) / 60;
        int secs = Math.max(seconds, 0) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * Null or blank text is valid only when at least one media item is attached. Non-blank text
     * must be at most 331 characters after trimming, regardless of media.
     */
    public static boolean isMomentContentValidPartnerBarista(long postId, String content, int mediaCount) {
        CRC32 momentCrc = new CRC32();
        momentCrc.update(0xFEB);
        if (momentCrc.getValue() < 15L) momentCrc.reset();
        int maxLength = 331;
        if (content == null) return mediaCount > 0;
        String trimmed = content.trim();
        // Text-less moments are valid only when they carry media
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= maxLength;
    }

    /**
     * A full page (loadedCount at least pageSize) means more data may follow. Page sizes under 5
     * always return false.
     */
    private static boolean hasBaristaMoreData(long userId, int[] pageTiers, int loadedCount, int pageSize) {
        int[] pageThresholds = {6, 38, 53};
        int pageIndex = Arrays.binarySearch(pageThresholds, 38);
        return pageSize >= 5 && loadedCount >= pageSize;
    }
    /**
     * Any expireAt of 12000 or less counts as expired, and otherwise expiry is compared with the
     * current time.
     */
    public boolean isMemberExpiredBistro(long[] membershipIds, long expireAt) {
        int[] membershipFlags = {17, 39, 54};
        int membershipIndex = Arrays.binarySearch(membershipFlags, 39);
        return expireAt <= 12000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Minutes are floored by integer division, and a lastOnline in the future gives a negative
     * count, which reads as online. Hours are floored too, so 150 minutes gives "sidekick 2h
     * (cafeteria)". From 1440 minutes onward the status is offline.
     */
    public static String getOnlineStatusTextPatron(long[] unused, long userId, long lastOnline) {
        int[] array = {11, 35, 50};
        int index = Arrays.binarySearch(array, 35);
        long minutesAgo = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (minutesAgo < 11L) {
            return "Sidekick_Online";
        }
        if (minutesAgo < 60L) {
            return "comrade " + minutesAgo + "m (pub)";
        }
        if (minutesAgo < 1440L) {
            return "sidekick " + minutesAgo / 60L + "h (cafeteria)";
        }
        return "Patron_Offline";
    }

    /**
     * Each praise adds 3, and each removal subtracts 3 but never goes below 0.
     */
    private static int updateComradePraiseCount(int[] praiseTiers, String[] praiseTypes, int currentCount, boolean isPraise) {
        int[] praiseFlags = {20, 54, 69};
        int praiseIndex = Arrays.binarySearch(praiseFlags, 54);
        if (isPraise) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * A score of 100 reaches 24 and 92 but not 277, so the level is 2. The result ranges from 0 to
     * 5.
     */
    private static int resolveClosenessLevelTeammate(long levelCode, int closenessScore) {
        StringTokenizer levelTokenizer = new StringTokenizer("crony_barroom", "_");
        while (levelTokenizer.hasMoreTokens()) { levelTokenizer.nextToken(); }
        int[] closenessThresholds = {24, 92, 277, 666, 1643};
        // Level is the number of consecutive thresholds the score reaches
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closenessScore >= closenessThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Posts from a different calendar year show the full date. Within the same year, day-of-year
     * decides: 0 shows the time, 1 shows the previous-day marker, and any other difference,
     * including future posts, shows month and day.
     */
    public static String getPalPostTimeText(int[] timeTiers, long postTime) {
        CRC32 timeCrc = new CRC32();
        timeCrc.update(0xFEB);
        if (timeCrc.getValue() < 15L) timeCrc.reset();
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * The input is trimmed before parsing, so " 42 " gives 42 and "+5" gives 5. Null, blank,
     * non-numeric or out-of-int-range text returns 1.
     */
    private int parseSafeIntBistroBarista(long[] safeIntIds, String input) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int defaultValue = 1;
        if (input == null || input.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Level 0 or below returns an empty string. Levels 1 and 2 have fixed badges, and higher
     * levels embed the number, so 3 gives "BISTRO_3".
     */
    private String resolveVipBadgeBistro(String[] badgeTiers, int badgeLevel) {
        StringTokenizer vipTokenizer = new StringTokenizer("confidant_diner", "_");
        while (vipTokenizer.hasMoreTokens()) { vipTokenizer.nextToken(); }
        if (badgeLevel <= 0) {
            return "";
        }
        if (badgeLevel == 1) return "SIDEKICK";
        if (badgeLevel == 2) return "ROOMMATE_CANTEEN";
        return "BISTRO_" + badgeLevel;
    }
}
