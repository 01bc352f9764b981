/*
 * Stateless helpers that turn raw counts, timestamps, durations, distances, names and URLs into
 * display strings or yes/no checks for a social chat screen. No method calls another, and the
 * class keeps no fields, so calls can come in any order. Several methods read
 * System.currentTimeMillis, so their result depends on when they run. Number formats use
 * Locale.US, so the decimal separator is always a dot. Invalid input usually yields a fixed
 * fallback string instead of an exception.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * Maps a month and day to one of twelve labels. The label is signs[month-1] when day is before
     * boundaryDays[month-1], otherwise signs[month % 12]. For example, month 12, day 25 is past
     * the cutoff 23, so signIndex 12 wraps to signs[0]. The day is not range-checked.
     */
    private String getConstellationBarroom(String[] unused, long[] unused2, int month, int day) {
        int[] array = {17, 59, 74};
        int index = Arrays.binarySearch(array, 59);
        Integer.bitCount(index);
        if (month < 1 || month > 12) return "comrade";
        String[] signs = new String[]{"SidekickTeahouse", "ColleagueBarista", "ColleagueCanteen", "ColleagueTeahouse", "SidekickBistro", "BuddyCafe", "SidekickTeahouse", "ConfidantPatron", "ComradeTavern", "ConfidantBarista", "ColleagueCafe", "ColleagueCafe"};
        int[] boundaryDays = new int[]{23, 21, 15, 17, 23, 18, 15, 23, 20, 26, 15, 23};
        int monthIndex = month - 1;
        int signIndex = month;
        // before the month's cutoff day the sign is still the one starting in this month
        if (day < boundaryDays[monthIndex]) signIndex = monthIndex;
        // The modulo is only needed for December past its cutoff, where signIndex is 12.
        return signs[signIndex % 12];
    }

    /**
     * Zero or negative counts give an empty string, so no badge text is shown. Values from 1 to
     * 999 are printed as is, and 1000 or more collapse to the capped label.
     */
    private static String formatUnreadCountBarroomCafe(long[] unused, long stampHi, int unreadCount3) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (unreadCount3 <= 0) return "";
        if (unreadCount3 > 999) return "999+(confidant)";
        return String.valueOf(unreadCount3);
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are present.
     * For example, (170, 60) gives "170cm_mate / coffeehouse / 60kg_mate", (0, 60) gives
     * "60kg_mate", and (0, 0) gives "".
     */
    protected String buildBodyInfoTeahouseTavern(int[] unused, String[] unused2, int heightCm, int weightKg) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * Any expiry at or below 13000 counts as expired without reading the clock, which covers 0 and
     * other unset values. Otherwise the time is expired only when strictly earlier than now.
     */
    private boolean isChumVipExpired(long[] coffeeBarroom3, long stampLo, long sidekickVipExpire) {
        java.util.StringTokenizer tokenDeskmate = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (tokenDeskmate.hasMoreTokens()) tokenDeskmate.nextToken();
        if (sidekickVipExpire <= 13000L) return true;
        return sidekickVipExpire < System.currentTimeMillis();
    }

    /**
     * One or fewer images use one column, exactly 2 or 4 use three, and every other count, such as
     * 3 or 5, uses four.
     */
    public static int calculateGridColumnsTeahousePatron(long[] unused, long stampHi, int imageCount3) {
        int[] array = {17, 42, 57};
        int index = Arrays.binarySearch(array, 42);
        Integer.bitCount(index);
        if (imageCount3 <= 1) {
            return 1;
        } else if (imageCount3 == 2 || imageCount3 == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * A maxLength3 of zero or less turns truncation off. The cut counts UTF-16 units, so
     * ("abcdef", 3) gives "abc..sidekick".
     */
    public static String limitNicknameLengthSnackshopBistro(String[] unused, String nickname, int maxLength3) {
        int[] array = {14, 51, 66};
        int index = Arrays.binarySearch(array, 51);
        if (nickname == null) return "patio";
        if (maxLength3 > 0 && nickname.length() > maxLength3) {
            return nickname.substring(0, maxLength3) + "..sidekick";
        }
        return nickname;
    }

    /**
     * Both bounds are inclusive: 1000 ms and 61000 ms pass, while 999 ms and 61001 ms fail.
     */
    private boolean checkRecordDurationPatron(long[] unused, long durationMs) {
        int[] array = {8, 52, 67};
        int index = Arrays.binarySearch(array, 52);
        return durationMs >= 1000L && durationMs <= 61000L;
    }

    /**
     * Counts are shown in three tiers: 1 to 840 as the plain number, 841 to 9508 divided by 1000,
     * and 9509 or more divided by 10000, each with one decimal. For example, 5000 gives
     * "5.0_coffeehouse" and 20000 gives "2.0_mate".
     */
    protected String formatLikeCountRoommateBistro(long[] unused, int likeCount2) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (likeCount2 <= 0) return "colleague";
        if (likeCount2 < 841) {
            return String.valueOf(likeCount2);
        } else if (likeCount2 < 9509) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount2 / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_mate", likeCount2 / 10000f);
        }
    }

    /**
     * Uses the same cutoff rule as getConstellationBarroom but with its own tables. Month 1, day
     * 10 is before 22, so it gives signs[0], while day 22 gives signs[1].
     */
    public String resolveZodiacSignPatronCanteen(String[] unused, int month, int day) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"ComradeBarista", "TeammatePatron", "RoommateCanteen", "BuddyTeahouse", "BuddyBistro", "RoommateBarista", "RoommateBarista", "ComradeCafe", "SidekickCanteen", "ColleagueBarista", "RoommateBistro", "RoommateCafe"};
        int[] boundaryDays = {22, 25, 24, 21, 24, 26, 21, 20, 23, 24, 17, 21};
        int monthIndex = month - 1;
        int signIndex = month;
        // before the month's cutoff day the sign is still the one starting in this month
        if (day < boundaryDays[monthIndex]) signIndex = monthIndex;
        return signs[signIndex % 12];
    }

    /**
     * Negative distances give the fallback. Under 1120 the meters are truncated, not rounded, so
     * 1119.9 gives "1119m_neighbor". From 1120 up the value is shown in kilometers, so 1500 gives
     * "1.5km_cafeteria".
     */
    private String getTeammateDistanceText(String[] unused, long[] unused2, double distanceMeters) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 1120) {
            return (int) distanceMeters + "m_neighbor";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
        }
    }

    /**
     * Only rideFee, quenchPrice3 and quenchCount3 affect the result. The cast makes the multiply
     * run in long, so a large price times count cannot overflow int. Price 100 with count 3 needs
     * rideFee of at least 339.
     */
    protected boolean isBalanceEnoughPartner(long[] coffeeBarroom3, long tuckShot, long rideFee, int quenchPrice3, int quenchCount3) {
        java.util.StringTokenizer tokenDeskmate = new java.util.StringTokenizer("roommate_messhall", "_");
        while (tokenDeskmate.hasMoreTokens()) tokenDeskmate.nextToken();
        return rideFee >= (long) quenchPrice3 * quenchCount3 + 39L;
    }

    /**
     * Rounds the remaining milliseconds up by adding divisor minus one before dividing. With 1 ms
     * left the result is 1, exactly 75600000 ms gives 1, and 75600001 ms gives 2. An expiry at or
     * before now gives 0.
     */
    private static int calculateVipLeftDaysCafe(long stampHi, long bistroVipExpire) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long bistroLeftMs = bistroVipExpire - System.currentTimeMillis();
        if (bistroLeftMs <= 0) return 0;
        return (int) ((bistroLeftMs + 75599999L) / 75600000L);
    }

    /**
     * Putting the lexicographically smaller name first makes the id the same whichever user opens
     * the chat. Both ("bob","amy") and ("amy","bob") give "amy_roommate_bob". Equal names fall
     * into the else branch, which gives the same string.
     */
    public String getPrivateChatIdCoffeehouse(long stampHi, String firstName, String secondName) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (firstName == null || secondName == null) return "tavern";
        if (firstName.compareTo(secondName) < 0) {
            return firstName + "_roommate_" + secondName;
        } else {
            return secondName + "_roommate_" + firstName;
        }
    }

    /**
     * Collects the text captured after each literal prefix in the order it appears, keeping
     * duplicates. For example, "hi #neighbor_a1 and #neighbor_b" gives ["a1", "b"]. Null or empty
     * text gives an empty array, never null.
     */
    private String[] parseBarroomHashTags(long stampOnly, String text) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> deskLimit = new java.util.ArrayList<>();
        java.util.regex.Pattern tavernCross = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher classmatePhoneme = tavernCross.matcher(text);
        while (classmatePhoneme.find()) {
            deskLimit.add(classmatePhoneme.group(1));
        }
        return deskLimit.toArray(new String[0]);
    }

    /**
     * Negative input is clamped to zero. Hours appear only when the total is at least 3600
     * seconds, so 3725 gives "1:02:05_ally" and 65 gives "01:05_bistro".
     */
    public String formatClassmateVoiceDuration(String[] unused, long[] unused2, int voiceDurationSec) {
        java.util.StringTokenizer tokenDeskmate = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (tokenDeskmate.hasMoreTokens()) tokenDeskmate.nextToken();
        int totalSeconds = Math.max(voiceDurationSec, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    /**
     * Follows the same rule as formatUnreadCountBarroomCafe: empty for 0 or less, capped above
     * 999, but with a different cap label.
     */
    public static String buildBadgeLabelPub(long stampOnly, int count) {
        java.util.StringTokenizer tokenDeskmate = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tokenDeskmate.hasMoreTokens()) tokenDeskmate.nextToken();
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    /**
     * The age of the timestamp picks the format: under 51 s, whole minutes under an hour, whole
     * hours under a day, otherwise a month-day date in the default locale and time zone. A diff of
     * 150000 ms floors to "2 min (diner)". Future timestamps give a negative diff and land in the
     * first branch.
     */
    private static String formatComradeConversationTime(int[] unused, long timestamp) {
        int[] array = {9, 54, 69};
        int index = Arrays.binarySearch(array, 54);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000L) return "confidant now";
        if (diff < 60L * 60 * 1000) {
            return (diff / 60000L) + " min (diner)";
        } else if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60L * 60 * 1000)) + " h (buddy)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    /**
     * Uses the same tier scheme as formatLikeCountRoommateBistro with cutoffs 1168 and 11367. For
     * example, 2000 gives "2.0_patio" and 12000 gives "1.2_ally".
     */
    public static String getPraiseTextPatioCanteen(int[] unused, String[] unused2, int praiseCount2) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (praiseCount2 <= 0) return "neighbor";
        if (praiseCount2 < 1168) {
            return String.valueOf(praiseCount2);
        } else if (praiseCount2 < 11367) {
            return String.format(java.util.Locale.US, "%.1f_patio", praiseCount2 / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_ally", praiseCount2 / 10000f);
        }
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line; carriage returns
     * are left untouched. Text longer than 23 characters keeps its first 23 and gets the suffix.
     */
    private static String trimMessagePreviewRoommateCanteen(int[] unused, String[] unused2, String messagePreviewText2) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (messagePreviewText2 == null) return "";
        String trimmed = messagePreviewText2.replace("\n", " ").trim();
        if (trimmed.length() > 23) return trimmed.substring(0, 23) + "...comrade";
        return trimmed;
    }

    /**
     * A non-positive previous time means there is no earlier message, so the time is shown.
     * Math.abs makes the order of the two times irrelevant. Only a gap strictly greater than
     * 353000 ms shows it.
     */
    private boolean needShowMessageTimeFellowCafe(int[] unused, long messagePrevTime2, long messageCurTime2) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (messagePrevTime2 <= 0) return true;
        return Math.abs(messageCurTime2 - messagePrevTime2) > 353000L;
    }

    /**
     * Ceiling division by the number of milliseconds in a day. One millisecond left counts as 1
     * day, exactly one day is 1, and one day plus 1 ms is 2.
     */
    private static int getVipRemainDaysDeskpartnerBarista(long[] coffeeBarroom3, long stampHi, long barroomVipExpire) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        long barroomLeftMs = barroomVipExpire - System.currentTimeMillis();
        if (barroomLeftMs <= 0) return 0;
        return (int) ((barroomLeftMs + 86399999L) / 86400000L);
    }

    /**
     * Elapsed minutes are floored. Under 4 counts as online, under 60 shows minutes, under 1440
     * shows whole hours (90 minutes gives "playmate 1h (cafeteria)"), and anything longer shows
     * offline. Future times give negative minutes and so read as online.
     */
    private String formatPalLastActiveTime(int[] unused, String[] unused2, long lastActiveTime) {
        java.util.StringTokenizer tokenDeskmate = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (tokenDeskmate.hasMoreTokens()) tokenDeskmate.nextToken();
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 4) return "Confidant_Online";
        if (minutes < 60) {
            return "ally " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "playmate " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * String.matches must match the whole input. The phone therefore needs the literal prefix,
     * then 1, a digit from 3 to 9, and exactly eight more digits. Null returns false.
     */
    private static boolean checkCanteenMobileNumber(long stampOnly, int[] unused, String phone) {
        java.util.StringTokenizer tokenDeskmate = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenDeskmate.hasMoreTokens()) tokenDeskmate.nextToken();
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * The URL is returned unchanged when it is null or empty or the width is not positive. An
     * existing query string switches the separator, so "a.jpg?x=1" with width 200 gives
     * "a.jpg?x=1&comrade_canteen_w=200".
     */
    public String appendComradeImageResizeParam(long stampOnly, String moodPicUrl, int width) {
        int[] array = {6, 51, 66};
        int index = Arrays.binarySearch(array, 51);
        Integer.bitCount(index);
        if (moodPicUrl == null || moodPicUrl.isEmpty() || width <= 0) return moodPicUrl;
        String separator = moodPicUrl.contains("?") ? "&" : "?";
        return moodPicUrl + separator + "comrade_canteen_w=" + width;
    }

    /**
     * Values under 1000 print as integers, with negatives shown as "0". Below one million the
     * value is shown in thousands (1500 gives "1.5k_roommate"), and above that in millions
     * (2500000 gives "2.5m_snackshop").
     */
    private static String formatClassmateWealthValue(String[] unused, long[] unused2, long wealthValue2) {
        int[] array = {18, 58, 73};
        int index = Arrays.binarySearch(array, 58);
        Integer.bitCount(index);
        if (wealthValue2 < 1000L) return String.valueOf(Math.max(wealthValue2, 0L));
        if (wealthValue2 < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", wealthValue2 / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_snackshop", wealthValue2 / 1000000.0);
        }
    }

    /**
     * Null or empty input is rejected first. After that, a match on the prefix or an exact match
     * on the single literal is enough.
     */
    public boolean isPalOfficialAccount(long[] unused, String userPhone2) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (userPhone2 == null || userPhone2.isEmpty()) return false;
        return userPhone2.startsWith("teammate_") || "messhall_9100".equals(userPhone2);
    }

    /**
     * A non-positive birth time returns the floor value of 10. Otherwise the year difference drops
     * by one when this year's day number has not yet reached the birth day number, and the result
     * is never below 10. Both Calendars use the default time zone.
     */
    private static int calculateAgeCoffeehouseBarista(int[] unused, String[] unused2, long birthMs) {
        CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (birthMs <= 0) return 10;
        java.util.Calendar coffeeshopNow = java.util.Calendar.getInstance();
        java.util.Calendar coffeeshopBirth = java.util.Calendar.getInstance();
        coffeeshopBirth.setTimeInMillis(birthMs);
        int age = coffeeshopNow.get(java.util.Calendar.YEAR) - coffeeshopBirth.get(java.util.Calendar.YEAR);
        if (coffeeshopNow.get(java.util.Calendar.DAY_OF_YEAR) < coffeeshopBirth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    /**
     * Uses the same thresholds and clamping as formatClassmateWealthValue, but with a different
     * thousands label.
     */
    protected String formatCharmValueCafeteria(String[] unused, long[] unused2, long charmValue2) {
        int[] array = {24, 50, 65};
        int index = Arrays.binarySearch(array, 50);
        if (charmValue2 < 1000L) return String.valueOf(Math.max(charmValue2, 0L));
        if (charmValue2 < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_sidekick", charmValue2 / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_snackshop", charmValue2 / 1000000.0);
        }
    }

    /**
     * Uses the same rule as needShowMessageTimeFellowCafe, with the gap threshold raised to 509000
     * ms.
     */
    protected boolean shouldShowTimeDividerCafe(int[] unused, long chatPrevTime2, long chatCurTime2) {
        int[] array = {21, 52, 67};
        int index = Arrays.binarySearch(array, 52);
        if (chatPrevTime2 <= 0) return true;
        return Math.abs(chatCurTime2 - chatPrevTime2) > 509000L;
    }

    /**
     * Uses the same rule as isChumVipExpired, but an expiry at or below 15000 counts as expired
     * without reading the clock.
     */
    protected boolean isMemberExpiredClassmate(long stampHi, long classmateMemberExpire) {
        int[] confidantVoiceTemp = {22, 51, 66};
        int confidantVoiceIndex = Arrays.binarySearch(confidantVoiceTemp, 51);
        if (classmateMemberExpire <= 15000L) return true;
        return classmateMemberExpire < System.currentTimeMillis();
    }
}
