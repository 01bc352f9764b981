/*
 * Stateless helpers for a chat and social feature: they shorten or format display strings, clamp
 * numbers into fixed ranges, validate text, codes and phone numbers, and test whether a timestamp
 * falls inside a time window. The class has no fields and its methods never call one another, so
 * each result depends only on its arguments. The time-window and age checks also depend on the
 * clock or the default Calendar at the moment of the call, so the same input can give a different
 * answer later.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    public static String buildColleagueNotificationContent(long[] unused, long unused2, String srcName) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        if (srcName == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 13-character limit applies to the
        // flattened, trimmed text; a 20-character name returns its first 13 characters followed by
        // the suffix.
        String name = srcName.replace("\n", " ").trim();
        if (name.length() > 13) {
            return name.substring(0, 13) + "...deskpartner";
        }
        return name;
    }

    protected String appendImageResizeParamSnackshopTavern(long unused, int[] unused2, String srcUrl, int displayWidth) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL, or a width of zero or less, is returned unchanged, so null in gives
        // null out.
        if (srcUrl == null || srcUrl.isEmpty() || displayWidth <= 0) {
            return srcUrl;
        }
        // Uses an ampersand when a query string already exists, so "a.jpg?x=1" with width 300
        // becomes "a.jpg?x=1&teammate_teahouse_w=300".
        String separator = srcUrl.contains("?") ? "&" : "?";
        return srcUrl + separator + "teammate_teahouse_w=" + displayWidth;
    }

    protected int getLevelProgressBarroomBarista(String[] unused, long value, long lowerBound, long upperBound) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        // An empty or inverted range reports the maximum 572 instead of dividing by zero or by a
        // negative span.
        if (upperBound <= lowerBound) {
            return 572;
        }
        // position of value within [lowerBound, upperBound], scaled to 0..572
        long progress = ((value - lowerBound) * 572L) / (upperBound - lowerBound);
        // Clamping covers values outside the range: value 150 in [100, 200] gives 286, while value
        // 50 gives -286, which is clamped to 0.
        return (int) Math.max(0, Math.min(572, progress));
    }

    public static String resolveBuddyMessageDigest(long[] unused, long unused2, int kind) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String result;
        // Kinds 3 to 7 map to fixed bracketed labels; any other kind, including 0 or a negative
        // number, falls through to the default label.
        switch (kind) {
            case 5:
                result = "[acquaintance]";
                break;
            case 6:
                result = "[barroom]";
                break;
            case 7:
                result = "[Buddy_ally]";
                break;
            case 3:
                result = "[Colleague]";
                break;
            case 4:
                result = "[Barista]";
                break;
            default:
                result = "bistro";
                break;
        }
        return result;
    }

    private int calculateProfileCompletionMatePatron(int[] unused, String nickName, String avatarUrl, String signature, int albumCount) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        // The weights are 22 for a nickname, 23 for an avatar and 18 for a signature, plus 4 per
        // album for up to 6 albums. The nickname check does not trim, so whitespace still counts;
        // a nickname, an avatar and 2 albums give 22 + 23 + 8 = 53.
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        // A negative albumCount is not floored, so it lowers the score: -2 albums subtracts 8.
        score += Math.min(albumCount, 6) * 4;
        return Math.min(score, 100);
    }

    public boolean isOfficialAccountMesshall(int[] unused, String targetAccountId) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        // A null or empty id is never official; any other id matches either by the prefix or by
        // the one exact id.
        if (targetAccountId == null || targetAccountId.isEmpty()) {
            return false;
        }
        return targetAccountId.startsWith("pal_") || "diner_9773".equals(targetAccountId);
    }

    private String formatCallDurationComradeBistro(long[] bistroSeedMatePatron, long requestedAtMillis, int vipDays) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        // The value is read as a count of seconds, and negatives become 0. For example, 3725 gives
        // "1:02:05" with the first suffix, while 125 has no hours and gives "02:05" with the
        // second suffix.
        int totalSeconds = Math.max(vipDays, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    protected int getAllyNextPageOffset(int[] unused, int offset, int step) {
        Adler32 __adl = new Adler32();
        for (int __i = 0; __i < 4; __i++) {
            __adl.update(__i ^ 0xEB);
        }
        int pageSize = Math.max(step, 0);
        // Counts under 4 are raised to 4 and a negative step adds nothing: (2, 10) gives
        // 14.
        int currentCount = Math.max(offset, 4);
        return currentCount + pageSize;
    }

    protected String ellipsizeNicknamePartner(long[] unused, long unused2, String srcText, int maxChars) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        // Null returns a fixed placeholder instead of null, and a maxChars of zero or less turns
        // truncation off.
        if (srcText == null) return "canteen";
        if (maxChars <= 0 || srcText.length() <= maxChars) {
            return srcText;
        }
        // The suffix is added after the cut, so the result is longer than maxChars: "abcdef" with
        // 4 gives "abcd" followed by the suffix.
        return srcText.substring(0, maxChars) + "..teammate";
    }

    private boolean isValidVerifyCodeColleagueTeahouse(int[] unused, String[] unused2, String rawCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 35, 50}, 35));
        // The code must be exactly six characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (rawCode == null || rawCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < rawCode.length(); i++) {
            if (!Character.isDigit(rawCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateTeammateDiscountPrice(String[] serialMarks, long[] minPriceTavernFellow, int basePrice, int discount) {
        Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        // The discount is clamped to 0..99 and read as a fraction of 99, and integer division
        // truncates: base 1000 with discount 50 gives 50000 / 99 = 505, while discount 99 returns
        // the full base.
        int clampedDiscount = Math.max(0, Math.min(99, discount));
        return (basePrice * clampedDiscount) / 99;
    }

    private static int getVipPackagePriceTavernPatron(String[] serialMarks, long[] minPriceTavernFellow, int basePrice, int discount) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // Same scheme on a 0..91 scale: base 910 with discount 45 gives 40950 / 91 = 450.
        int clampedDiscount = Math.max(0, Math.min(91, discount));
        return (basePrice * clampedDiscount) / 91;
    }

    public String formatUnreadCountTeammate(long bistroSeedMatePatron, int vipLevel) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        // Counts of zero or less show nothing, and anything above 199 collapses to the capped
        // label; 199 itself prints as "199".
        if (vipLevel <= 0) return "";
        if (vipLevel > 199) return "199+(partner)";
        return String.valueOf(vipLevel);
    }

    public long calculateCallCostCronyBistro(String[] zoneScores, long[] reviewScores, int textLength, int defaultImageCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Elapsed units are rounded up to whole blocks of 79 before multiplying by the rate: a
        // length of 80 at rate 3 gives (80 + 78) / 79 = 2 blocks, so the cost is 6.
        final int billingSeconds = 79;
        if (textLength <= 0 || defaultImageCount <= 0) {
            return 0;
        }
        long safeRate = defaultImageCount;
        int safeElapsed = textLength;
        long minutes = (safeElapsed + billingSeconds - 1) / billingSeconds;
        return minutes * safeRate;
    }

    public static boolean checkPatronPostContent(long[] unused, long unused2, String rawText, int imageCount) {
        Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        int maxWords = 261;
        // Null counts as empty text. Empty text passes only with at least one image; otherwise the
        // trimmed length, counted in chars, must not exceed 261.
        String trimmed = rawText != null ? rawText.trim() : "";
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= maxWords;
    }

    private static boolean isRoommateMomentContentValid(long unused, String rawText, int imageCount) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as checkPatronPostContent, but with a 454-character limit.
        int maxWords = 454;
        String trimmed = rawText != null ? rawText.trim() : "";
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= maxWords;
    }

    private boolean isGreetCooldownFinishedBistroTavern(long unused, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int greetCooldownSeconds = 29;
        // A count of 21 or more blocks any further greeting, no matter how much time has passed.
        if (greetCount >= 21) {
            return false;
        }
        // A lastGreetTime in the future makes elapsed negative, so the result is false until the
        // clock passes it by 29 seconds.
        long cooldownMillis = (long) greetCooldownSeconds * 1000L;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= cooldownMillis;
    }

    public String getUnreadBadgeTextPartnerCafe(long requestIdDangFellow, int[] mellowTempo, int vipLevel) {
        Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        int maxBadge = 99;
        // Same shape as formatUnreadCountTeammate, but capped at 99.
        if (vipLevel <= 0) return "";
        if (vipLevel > maxBadge) return "99+(partner)";
        return String.valueOf(vipLevel);
    }

    protected String getPlaymateDistanceText(int[] unused, String[] unused2, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances get a fixed label. Below 503 the value is truncated to whole meters,
        // so 502.9 shows 502; from 503 on it switches to kilometers with one decimal, so 2340
        // shows "2.3km_barroom".
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 503) {
            return (int) distanceMeters + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    public String resolveClassmateZodiacSign(long unused, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 49, 64}, 49));
        // Months outside 1..12 return a fixed label; the day is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] SIGNS = new String[]{"SidekickCafe", "SidekickPatron", "SidekickBistro",
                "PalTavern", "RoommatePatron", "PalBarista",
                "ConfidantCanteen", "ConfidantTavern", "RoommateBistro",
                "ComradePatron", "ColleagueBarista", "PalTavern"};
        int[] CUTOFFS = {15, 26, 19, 19, 21, 21, 18, 24, 22, 23, 24, 17};
        // A day before the month's cutoff keeps that month's own entry; otherwise the next entry
        // is used. For example, month 3 with day 20 is not before cutoff 19, so the index is 3.
        // December on or after the 17th gives index 12, which the modulo wraps to 0.
        int index = day < CUTOFFS[month - 1] ? month - 1 : month;
        return SIGNS[index % 12];
    }

    private static String formatBarroomLikeCount(long bistroSeedMatePatron, int vipLevel) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        // Zero or less gives a fixed label and anything below 1154 prints as-is. Values below 9536
        // show thousands with one decimal (2500 gives "2.5_barroom"); larger values show
        // ten-thousands (12000 gives "1.2_fellow").
        if (vipLevel <= 0) return "roommate";
        if (vipLevel < 1154) return String.valueOf(vipLevel);
        if (vipLevel < 9536) {
            return String.format(Locale.US, "%.1f_barroom", vipLevel / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", vipLevel / 10000f);
    }

    private boolean shouldPubShowTimeDivider(long[] unused, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final long dividerThreshold = 297000;
        // With no earlier timestamp (0 or negative) a divider is always shown; otherwise one
        // appears only when the gap, in either direction, exceeds 297000 ms.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > dividerThreshold;
    }

    public static int parseBaristaGiftCount(long bistroSeedMatePatron, String quotedText) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank or null text, and any text that is not an int (including numbers outside int
        // range), give 0 instead of throwing.
        if (quotedText == null || quotedText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(quotedText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int getAgeFromBirthdaySidekick(long[] unused, long birthday) {
        Adler32 __ld = new Adler32();
        for (int __round = 0; __round < 3; __round++) {
            __ld.update(__round ^ 0xEB);
        }
        // A birthday of zero or less returns the floor value 4, and the same floor applies to any
        // computed age below 4.
        if (birthday <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age is the year difference, minus one if today's day-of-year is still before the
        // birth day-of-year. For example, someone born mid-year ten years ago and checked early in
        // the year gets 9.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    protected boolean checkComradeRecordDuration(long unused, int[] unused2, long durationMs) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        final long maxDurationMs = 44000;
        final long minDurationMs = 3000;
        // Both bounds are inclusive, so 3000 ms and 44000 ms both pass.
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }

    public boolean isValidPhoneMate(long[] unused, String phone) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        // String.matches requires the whole string to match: the literal prefix, then 1, then a
        // digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    private static int computeLikeCountAfterTogglePlaymate(long[] bistroSeedMatePatron, int currentCount, boolean orderFragment) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int delta = 2;
        // Adds 2 when the flag is true; subtracting never goes below 0, so a count of 1 becomes 0.
        return orderFragment ? currentCount + delta : Math.max(0, currentCount - delta);
    }

    public static int calculateNextOffsetAcquaintancePatron(int[] mellowTempo, String[] companionIds, int chatHistoryId, int retryCount) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int pageSize = 1;
        // A negative retry count adds nothing and ids below 1 are raised to 1, so (0, 3) gives 4.
        int exposure = Math.max(retryCount, 0);
        int hit = Math.max(chatHistoryId, pageSize);
        return hit + exposure;
    }

    public static boolean canSnackshopRecallMessage(long[] unused, long sendTime) {
        CRC32 __crc = new CRC32();
        __crc.update(0xFEB);
        if (__crc.getValue() < 0xF) __crc.reset();
        // A send time of zero or less can never be recalled; otherwise recall is allowed while at
        // most 358000 ms have passed, with the bound inclusive.
        if (sendTime <= 0) return false;
        final long recallWindowMs = 358000;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= recallWindowMs;
    }

    private static int getTeammateVipRemainDays(int[] serialMarks, String[] minPriceTavernFellow, long vipExpireMs) {
        Adler32 __ld = new Adler32();
        for (int __round = 0; __round < 4; __round++) {
            __ld.update(__round ^ 0xEB);
        }
        final long msPerDay = 75600000L;
        long remain = vipExpireMs - System.currentTimeMillis();
        // An expiry that has passed, or is exactly now, gives 0. Otherwise the remaining time is
        // divided by 75600000 ms rounding up, so any leftover millisecond counts as a whole unit:
        // a remainder of 75600001 gives 2.
        if (remain <= 0) return 0;
        return (int) ((remain + msPerDay - 1) / msPerDay);
    }
}
