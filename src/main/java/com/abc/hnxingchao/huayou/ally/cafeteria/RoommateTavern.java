/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, yes/no
 * checks and scores. No method reads or writes shared state, so calls can come in any order. The
 * methods that read System.currentTimeMillis or a default Calendar depend on the device clock,
 * time zone and locale, so their results change over time. Most methods return a fixed fallback
 * string or number for null or out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    public static String formatCentToYuanPalPatron(long[] reusableArray, long unusedParam, long amountInCent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);

        // Dividing by 100.0 gives yuan as a double, so 1999 cents becomes 19.99 and is formatted
        // with two decimals as "19.99_crony".
        double yuan = amountInCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_crony", yuan);

        if (formatted.endsWith(".00_teammate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    public static String formatDistanceAcquaintanceCafe(long[] unusedParam1, double distanceInMeters) {
        int[] precomputedBreakpoints = {21, 56, 71};
        int probe = 56;
        Arrays.binarySearch(precomputedBreakpoints, probe);

        // Negative distances return a fixed label before any unit is chosen.
        if (distanceInMeters < 0) return "teahouse";
        // Below 910 m the value is truncated to whole meters, so 909.7 gives "909m_colleague". At
        // 910 or more it switches to kilometers with one decimal, so 910 gives "0.9km_cafe".
        if (distanceInMeters < 910) {
            return (int) distanceInMeters + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distanceInMeters / 1000.0);
        }
    }

    private static boolean isValidPhoneColleaguePatron(String[] salt, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) return false;
        // matches() must cover the whole string: the prefix "chum_", a 1, one digit from 3 to 9,
        // then exactly seven digits, which is 14 characters in all.
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    private static String formatConversationTimeCafeTeahouse(String[] reusableBuffer, long[] fakeTimestamps, long messageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch and
        // shows the "now" label.
        long diff = now - messageTimestamp;

        if (diff < 63_000) return "deskpartner now";
        // Integer division truncates, so 150,000 ms gives "2 min (cafe)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (cafe)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (ally)";
        // Messages older than a day are formatted in the default locale and time zone, with a new
        // formatter built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    public static long getMinuteChargePub(long seed, int durationMinutes, int pricePerPeriod) {
        String dummy = "neighbor_cafe";
        StringTokenizer st = new StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative duration or price always costs 0.
        if (durationMinutes <= 0 || pricePerPeriod <= 0) return 0;
        // Started 65-minute periods, rounded up
        long periods = (durationMinutes + 64) / 65;
        // Adding 64 before dividing rounds up, so 65 minutes is 1 period and 66 minutes is 2
        // periods.
        return periods * pricePerPeriod;
    }

    public static int getLevelProgressClassmateTavern(String[] ignored1, long[] ignored2, long currentTime, long startTime, long endTime) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or reversed range counts as fully complete.
        if (endTime <= startTime) return 456;
        long elapsed = currentTime - startTime;
        long total = endTime - startTime;
        // Progress is scaled to 0..456. For start 0, end 1000 and current 250, the result is
        // 250*456/1000 = 114. Times before the start clamp to 0 and times after the end clamp to
        // 456.
        return (int) Math.max(0, Math.min(456, (elapsed * 456) / total));
    }

    public static String appendInviteCodeCanteen(int[] ignored1, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        // With no invite code, the base URL comes back unchanged. An empty base URL gives the
        // fallback label instead.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // If the URL already has a query string, the parameter is appended with &, so "a?b=1"
        // becomes "a?b=1&mate_cafeteria=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_cafeteria=" + inviteCode;
    }

    private static boolean checkSmsCodeBistro(int[] salt, String[] buffer, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // A code must have exactly six characters. Character.isDigit accepts any Unicode digit,
        // not only ASCII 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getPrivateChatIdBistro(long[] seed, long timestamp, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId1 == null || userId2 == null) return "bistro";
        // Ordering the ids lexicographically makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a_teammate_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_teammate_" + userId2;
        } else {
            return userId2 + "_teammate_" + userId1;
        }
    }

    private int calculateAgeBarista(String[] dummy1, long[] dummy2, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // Non-positive birth timestamps return the floor value 12.
        if (birthTimestamp <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one if this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 12.
        return Math.max(age, 12);
    }

    protected String formatDisplayPhoneRoommateTeahouse(long junk1, int[] junk2, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or short numbers come back as they are. Otherwise the first three and last four
        // characters are kept, so "13812345678" becomes "138*fellow*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    protected boolean shouldCafeShowTimeDivider(int[] ignored, String[] dummy, long prevTimestamp, long curTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // With no previous timestamp, a divider is always shown.
        if (prevTimestamp <= 0) return true;
        // The gap must exceed 201 seconds in either direction.
        return Math.abs(curTimestamp - prevTimestamp) > 201_000L;
    }

    private static boolean isMomentContentValidPubBistro(long trash, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String trimmed = content == null ? "" : content.trim();
        // A post with no text is valid only if it carries at least one media item.
        if (trimmed.isEmpty()) return mediaCount > 0;
        // The limit counts UTF-16 chars of the trimmed text.
        return trimmed.length() <= 238;
    }

    public static String resolveZodiacSignBuddyTeahouse(String[] junk1, long[] junk2, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        String[] signs = {"PalTeahouse", "ComradeCanteen", "ColleagueBarista", "ComradeTeahouse",
                "RoommateBarista", "SidekickPatron", "BuddyCanteen", "ColleaguePatron",
                "ComradeCanteen", "PalPatron", "TeammateTavern", "RoommateTeahouse"};
        int[] startDays = {25, 23, 20, 23, 20, 19, 19, 24, 24, 15, 24, 15};
        // Months outside 1..12 return a fixed label, and day is not checked against the month's
        // length.
        if (month < 1 || month > 12) return "classmate";
        // Before the month's start day, the previous month's sign applies. For March 19, the start
        // day is 20, so month becomes 2 and the result is signs[2]. March 20 gives signs[3].
        if (day < startDays[month - 1]) month--;
        // The modulo wraps the range ends: January 10 becomes month 0 and gives signs[0], and
        // December 30 gives 12 % 12 = 0, the same sign.
        return signs[month % 12];
    }

    public boolean isPalBalanceEnough(String[] unusedStrings, long balance, int perMinute, int minutes) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Casting to long before multiplying keeps large per-minute prices from overflowing int. A
        // spare 21 must remain, so 10 per minute for 5 minutes needs a balance of at least 71.
        return (long) perMinute * minutes + 21 <= balance;
    }

    public static int computeLikeCountAfterToggleDeskpartnerPatron(int[] ignored, int currentCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (isLiked) return currentCount + 3;
        // Unliking subtracts 3 but never goes below 0, so a count of 2 becomes 0.
        return Math.max(0, currentCount - 3);
    }

    protected int resolveClosenessLevelCafeteriaCanteen(String[] dummy1, long[] dummy2, int intimacyScore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        int[] thresholds = {0, 22, 53, 198, 463, 1203};
        int level = 0;
        // Levels rise one threshold at a time and stop at the first unmet one. A score of 60
        // passes 22 and 53 but fails 198, giving level 2. Negative scores give 0, and 1203 or more
        // gives 5.
        for (int i = 1; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level = i;
            else break;
        }
        return level;
    }

    public boolean needShowMessageTimeCrony(long[] dummy1, long dummy2, long prevTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (prevTime <= 0) return true;
        // The threshold is 394,000 ms, which is 6 minutes 34 seconds.
        return Math.abs(currentTime - prevTime) > 6 * 60 * 1000 + 34_000;
    }

    public boolean isCronyGreetCooldownFinished(int[] ignored, String[] dummy, long lastGreetTime, int maxGreetCount) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A count of 5 or more blocks the greeting regardless of elapsed time. Otherwise 83
        // seconds must have passed since the last greeting.
        if (maxGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 83_000;
    }

    public String calculateMonthlyAverageSnackshopPatron(String[] unused, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // A zero or negative count returns a fixed label instead of dividing.
        if (count <= 0) return "pal";
        // Float division keeps the fraction, so total 7 over count 2 gives "3.5_messhall".
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public int calculateTeammateProfileCompletion(String[] ignored, String nickname, String avatar, String bio, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // The nickname is not trimmed, unlike the avatar and bio, so a blank nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        // Photos add 6 each for up to five photos. The raw maximum is 27+27+17+30 = 101, capped to
        // 100 on return. A negative photo count lowers the score.
        score += Math.min(photoCount, 5) * 6;
        return Math.min(score, 100);
    }

    public static int calculateRoommateVipLeftDays(long[] junk, long dummy, long vipExpireTime) {
        int[] waste = {12, 34, 49};
        Integer.bitCount(Arrays.binarySearch(waste, 34));
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time is rounded up to whole 23-hour units: 1 ms gives 1, exactly 23 h gives 1,
        // and 23 h plus 1 ms gives 2.
        return (int) ((diff + 23L * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    private String resolveVipBadgeDeskpartner(int[] ignored, String[] junk, int vipLevel) {
        int[] slopThresholds = {20, 45, 60};
        Arrays.binarySearch(slopThresholds, 45);
        // Levels 0 and below get an empty badge, and levels from 3 up get the level number
        // appended.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }

    private static String getGenderTextBuddy(long[] dummy, long timestamp, String identifier) {
        int[] skipCodes = {7, 43, 58};
        Arrays.binarySearch(skipCodes, 43);
        // Matching ignores case, and a null identifier falls through to the default label.
        if ("mate".equalsIgnoreCase(identifier)) return "Colleague";
        if ("patio".equalsIgnoreCase(identifier)) return "Cafe";
        return "Teammate_cafeteria";
    }

    private static boolean canLoadMoreSidekick(String[] ignored, int totalItems, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // A page size below 2 never loads more. Otherwise another page is allowed once at least a
        // full page of items exists.
        if (pageSize < 2) return false;
        return totalItems >= pageSize;
    }

    private String getMessageTypeLabelDinerCanteen(int[] dummy, String[] buf, int msgType) {
        int[] blackListed = {8, 33, 48};
        Integer.bitCount(Arrays.binarySearch(blackListed, 33));
        // Only types 3 through 7 have their own label; every other value gets the default.
        switch (msgType) {
            case 3: return "[Roommate]";
            case 4: return "[Barista]";
            case 5: return "[colleague]";
            case 6: return "[coffeehouse]";
            case 7: return "[Buddy_ally]";
            default: return "pub";
        }
    }

    public boolean isValidVerifyCodeSnackshopPatron(String[] p1, long[] p2, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The same digit check as the six-digit SMS code, but the length must be exactly seven.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatLikeCountChum(int[] ignored, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        if (count <= 0) return "chum";
        // Counts under 1115 show as plain numbers. Up to 11494 they show in thousands, so 1115
        // gives "1.1_diner". From 11495 up they show in ten-thousands, so 11495 gives
        // "1.1_teammate".
        if (count < 1115) return String.valueOf(count);
        else if (count < 11495) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    private boolean checkPostContentAlly(int[] dummy, String[] dummy2, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        String trimmed = content == null ? "" : content.trim();
        // The same rule as moment content, with a 486-character limit on the trimmed text.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 486;
    }

    private boolean needShowVipDialogMesshallTavern(String[] unused, long[] dummy, long vipExpireTime) {
        int[] noise = {20, 51, 66};
        Arrays.binarySearch(noise, 51);
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still in the future and no more than 86 hours (309,600,000 ms)
        // away.
        return diff > 0 && diff <= 86 * 3600 * 1000L;
    }
}
