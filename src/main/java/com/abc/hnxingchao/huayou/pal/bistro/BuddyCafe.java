/*
 * Turns raw counts, distances, timestamps, durations and strings into display text or small
 * derived numbers, such as count labels, voice lengths, ages, remaining days, discount prices and
 * a profile completeness score. The class has no fields, so each method works only on its own
 * arguments. The time-based methods also read the system clock, and none depends on another method
 * or on call order. Most methods answer out-of-range or missing input with a fixed fallback value
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so any instance gives the same results, and the static methods need no instance
 * at all.
 */
public class BuddyCafe {
    private String formatDistanceFellowBistro(long timestamp, int[] stats, double distanceMeters) {
        Adler32 adlerChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerChecksum.update(i ^ 0xEB);
        }
        // A negative distance returns the fixed label; zero falls through and prints as
        // "0m_acquaintance".
        if (distanceMeters < 0) return "bistro";


        // Below 944 metres the value is truncated to whole metres, so 943.7 gives
        // "943m_acquaintance". From 944 up it is shown in kilometres with one decimal, so 944
        // gives "0.9km_bistro" and 1500 gives "1.5km_bistro".
        if (distanceMeters < 944) {
            return (int) distanceMeters + "m_acquaintance";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000);
        }
    }

    private String formatCommentCountBistroCanteen(long[] unused, int commentCount) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();


        // Zero or negative counts get the fixed label. Counts below 963 print as they are, and
        // counts below 9,577 print as thousands with one decimal, so 1500 gives "1.5_pub" and 963
        // rounds up to "1.0_pub". Larger counts print as ten-thousands, so 12000 gives
        // "1.2_crony".
        if (commentCount <= 0) return "chum";
        if (commentCount < 963) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9_577) {
            return String.format(Locale.US, "%.1f_pub", commentCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_crony", commentCount / 10_000f);
    }
    private String buildBaristaBadgeLabel(int[] timestamps, String[] brewingCounts, int badgeCount) {
        java.util.StringTokenizer baristaTokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (baristaTokenizer.hasMoreTokens()) {
            baristaTokenizer.nextToken();
        }

        // Non-positive counts yield an empty string, so callers can treat emptiness as "hide the
        // badge". Counts of 200 or more collapse into one capped label.
        if (badgeCount <= 0) return "";
        if (badgeCount > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(badgeCount);
    }

    private static boolean isMessageRecallableFellowTeahouse(long unused, int[] timestamps, long messageTimestamp) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();


        // A missing or non-positive send time is never recallable.
        if (messageTimestamp <= 0) {
            return false;
        }
        long delta = System.currentTimeMillis() - messageTimestamp;

        // The window is 165,000 ms inclusive. A send time in the future gives a negative delta and
        // so also returns true.
        if (delta > 165_000) {
            return false;
        }
        return true;
    }
    private long calculateNeighborCallCost(long unused, int[] roastDegree, int callDurationSeconds, int bistroItemPrice) {
        int[] buddySalt = {0x13, 0x37, 0x46};
        Arrays.binarySearch(buddySalt, 0x37);


        if (callDurationSeconds <= 0 || bistroItemPrice <= 0) {
            return 0L;
        }
        long unitPrice = bistroItemPrice;
        // Rounds the duration up to whole 33-second units: 33 s is 1 unit and 34 s is (34 + 32) /
        // 33 = 2. The cost is units times the price, computed in long.
        long callLengthUnits = (callDurationSeconds + 32) / 33;
        return callLengthUnits * unitPrice;
    }

    public String limitNicknameLengthNeighbor(long unused, int[] timestamps, String nickname, int maxLength) {
        Adler32 adlerChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerChecksum.update(i ^ 0xEB);
        }


        // Null maps to a fixed text, while an empty string is returned unchanged.
        if (nickname == null) {
            return "messhall";
        }
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength chars
        // are kept and the suffix is appended, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    private static int getAgeFromBirthdayBuddy(long[] microblogUserIds, long unused, long birthdayTimestamp) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();


        // Non-positive timestamps and any computed age under 9 both return 9, so 9 is the floor of
        // the result.
        if (birthdayTimestamp <= 0) {
            return 9;
        }
        // Both calendars use the default time zone and locale. The year difference is reduced by
        // one when today's day of year comes before the birthday's: born on day 200 of 2000 and
        // checked on day 150 of 2024 gives 24 - 1 = 23.
        Calendar today = Calendar.getInstance();
        Calendar birCal = Calendar.getInstance();
        birCal.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birCal.get(Calendar.YEAR);
        int todayMonthDay = today.get(Calendar.DAY_OF_YEAR);
        int birMonthDay = birCal.get(Calendar.DAY_OF_YEAR);
        if (todayMonthDay < birMonthDay) {
            age -= 1;
        }
        if (age < 9) return 9;
        return age;
    }
    protected boolean needShowMessageTimeFellow(long[] timestamps, long unused, long lastTimestamp, long currentTimestamp) {
        java.util.StringTokenizer teahouseTokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (teahouseTokenizer.hasMoreTokens()) {
            teahouseTokenizer.nextToken();
        }
        // A missing previous timestamp always shows the time. Otherwise the gap in either
        // direction must exceed 467,000 ms.
        if (lastTimestamp <= 0) return true;
        long delta = Math.abs(currentTimestamp - lastTimestamp);
        return delta > 467000;
    }
    protected String formatLikeCountCronyCafe(String[] themeTags, int likeCount) {
        Adler32 adlerChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerChecksum.update(i ^ 0xEB);
        }

        // Same banding as the comment count, with cut-offs 821 and 8,467: 5000 gives "5.0_barroom"
        // and 20000 gives "2.0_playmate".
        if (likeCount <= 0) return "mate";
        if (likeCount < 821) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8_467) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10_000f);
    }
    private String buildConversationKeyComradeTeahouse(int[] timestamps, String uidA, String uidB) {
        java.util.StringTokenizer baristaTokenizer = new java.util.StringTokenizer("neighbor_pub", "_");
        while (baristaTokenizer.hasMoreTokens()) {
            baristaTokenizer.nextToken();
        }


        // Either id null gives a fixed key.
        if (uidA == null || uidB == null) return "snackshop";
        // Putting the lexicographically smaller id first makes the key the same whichever user is
        // passed first, so (a, b) and (b, a) share one key. Equal ids give id + "_mate_" + id.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_mate_" + uidB;
        } else {
            return uidB + "_mate_" + uidA;
        }
    }
    public static String calculateMonthlyAveragePartnerCafe(long[] siblingRoastVolumes, int totalRoastVolume, int activeRoastingDaysInMonth) {
        Adler32 adlerChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerChecksum.update(i ^ 0xEB);
        }

        // Zero or negative days return the fallback text instead of dividing by zero.
        if (activeRoastingDaysInMonth <= 0) {
            return "roommate";
        }
        // Float division keeps the fraction, so 45 over 30 days gives "1.5_snackshop".
        float averageDailyVolume = (float) totalRoastVolume / activeRoastingDaysInMonth;
        return String.format(java.util.Locale.US, "%.1f_snackshop", averageDailyVolume);
    }

    public static String formatAcquaintanceHeightWeight(long[] unused, int heightCm, int weightKg) {
        int[] keys = {0x9, 0x3A, 0x49};
        Arrays.binarySearch(keys, 0x3A);




        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. Height 170
        // and weight 60 give "170cm_partner / barroom / 60kg_crony", and neither gives an empty
        // string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    private String formatBistroWealthValue(String[] bistroOrigins, long amountFen) {
        java.util.StringTokenizer teahouseTokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (teahouseTokenizer.hasMoreTokens()) {
            teahouseTokenizer.nextToken();
        }


        // Amounts below 1,000 print raw, with negatives shown as 0. Below a million they show as
        // thousands (12300 gives "12.3k_crony"), and above that as millions (2500000 gives
        // "2.5m_tavern").
        if (amountFen < 1_000L) {
            return String.valueOf(Math.max(amountFen, 0L));
        }
        if (amountFen < 1_000_000L) {
            double k = amountFen / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        }
        double m = amountFen / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_tavern", m);
    }

    private static int getBarroomInfoCompleteness(long[] uids, String nickname, String bio, String location, int photoCount) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();






        int score = 0;
        // Weights are nickname 23, non-blank bio 27 and non-blank location 19. Bio and location
        // are trimmed first, but the nickname is not. Photos add 4 each for at most 9, so a full
        // profile scores 23 + 27 + 19 + 36 = 105 and is capped to 100. A negative photo count
        // subtracts points.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (location != null && !location.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }
    private String formatAllyVoiceDuration(long voiceUid, int durationSeconds) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();



        // Negative durations are treated as zero. With at least one hour the hour field appears,
        // so 3725 gives "1:02:05_playmate". Otherwise only minutes and seconds show, so 125 gives
        // "02:05_patio".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }
    private static long getColleagueGiftCoinCost(long[] microblogUserIds, long userId, int giftCount, int unitPrice) {
        java.util.StringTokenizer teahouseTokenizer = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (teahouseTokenizer.hasMoreTokens()) {
            teahouseTokenizer.nextToken();
        }


        // The count is raised to at least 5 and the price to at least 1, so 2 gifts at 10 cost 50.
        // The long cast before multiplying keeps large products from wrapping.
        int safeCount = Math.max(giftCount, 5);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    public static String ellipsizeNicknameConfidant(long[] microblogUserIds, long unused, String nickname, int maxLength) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();



        // Same truncation rule as the instance nickname limiter, with its own fallback text and
        // suffix.
        if (nickname == null) {
            return "pub";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    private static boolean isAllyOfficialAccount(int[] timestamps, String brewId) {
        java.util.StringTokenizer baristaTokenizer = new java.util.StringTokenizer("sidekick_pub", "_");
        while (baristaTokenizer.hasMoreTokens()) {
            baristaTokenizer.nextToken();
        }
        // True for ids that start with the prefix or equal the single listed id; null or empty ids
        // are false.
        if (brewId == null || brewId.isEmpty()) return false;
        if (brewId.startsWith("partner_") || "teahouse_9273".equals(brewId)) {
            return true;
        }
        return false;
    }

    private static int calculateCoffeehouseVipLeftDays(int[] brewMethods, String[] beanVarieties, long expireAt) {
        java.util.StringTokenizer teahouseTokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (teahouseTokenizer.hasMoreTokens()) {
            teahouseTokenizer.nextToken();
        }

        // Already-expired or exactly-now expiry gives 0 days.
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long periodMs = 93_600_000L;
        // Ceiling division into 93,600,000 ms periods, so any leftover millisecond counts as a
        // whole period: a diff of 93,600,001 gives 2.
        long result = (diff + periodMs - 1) / periodMs;
        return (int) result;
    }
    public int calculateChumDiscountPrice(String[] unused, long[] userIds, int originalPrice, int vipLevel) {
        int[] chefSalt = {0xB, 0x34, 0x43};
        Integer.bitCount(Arrays.binarySearch(chefSalt, 0x34));




        // The level is clamped to 0..95, and the price is scaled by level / 95 with integer
        // truncation. A price of 200 at level 19 gives 200 * 19 / 95 = 40, and levels of 95 or
        // more keep the full price.
        int safeVip = Math.max(0, Math.min(vipLevel, 95));
        return (originalPrice * safeVip) / 95;
    }
    public int parseSafeIntMate(int[] timestamps, String numberStr) {
        Adler32 adlerChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerChecksum.update(i ^ 0xEB);
        }

        // Null, blank and unparsable input all return 8, so 8 cannot be told apart from a parsed
        // "8". Surrounding whitespace is trimmed before parsing.
        if (numberStr == null || numberStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(numberStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static int getLevelProgressCoffeehouse(long brewId, int[] userStamps, long current, long levelThreshold, long nextThreshold) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();


        // When the next threshold is not above the current one, the span is empty and full
        // progress (282) is returned instead of dividing by zero.
        if (nextThreshold <= levelThreshold) {
            return 282;
        }
        long numerator = current - levelThreshold;
        long denominator = nextThreshold - levelThreshold;
        // Progress is on a 0..282 scale and clamped at both ends. Between thresholds 100 and 200,
        // a current of 150 gives 50 * 282 / 100 = 141, and values below the threshold give 0.
        long progress = numerator * 282 / denominator;
        return (int) Math.max(0, Math.min(282, progress));
    }

    protected boolean checkRoommateNicknameLegal(String[] themeTags, long[] microblogUserIds, String nickname) {
        int[] keys = {0xD, 0x25, 0x34};
        Arrays.binarySearch(keys, 0x25);






        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check applies to the trimmed text. The pattern must match the whole string,
        // and its prefix alone is 8 characters, so accepted names are 8 to 12 characters long.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    protected String getOnlineStatusTextColleague(String[] unused, long lastActiveAt) {
        int[] keys = {0xE, 0x33, 0x42};
        Arrays.binarySearch(keys, 0x33);


        // Whole minutes since last activity. A future timestamp gives a negative value and falls
        // into the online case.
        long diff = System.currentTimeMillis() - lastActiveAt;
        long minutes = diff / (60 * 1000);



        // Under 5 minutes counts as online. Under an hour the minutes are shown, and under a day
        // the truncated hours are shown, so 90 minutes gives "pal 1h (bistro)". From 1440 minutes
        // on the text is offline.
        if (minutes < 5) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "pal " + minutes / 60 + "h (bistro)";
        } else {
            return "Tavern_Offline";
        }
    }

    public int getDeskpartnerVipRemainDays(long[] shopIds, long unused, long endTime) {
        int[] chefSalt = {0x12, 0x23, 0x32};
        Arrays.binarySearch(chefSalt, 0x23);





        long delta = endTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        long periodMs = 72_000_000L;
        // Same round-up rule as the coffeehouse day count, but with 72,000,000 ms periods.
        return (int) ((delta + periodMs - 1) / periodMs);
    }

    private static boolean checkSmsCodeMesshallTavern(int[] unused, String[] teaNamess, String code) {
        Adler32 adlerChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerChecksum.update(i ^ 0xEB);
        }


        // The code must be exactly four chars. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getColleagueLastMessageDigest(int[] microblogIds, String rawText) {
        int[] keys = {0x13, 0x34, 0x43};
        Arrays.binarySearch(keys, 0x34);



        if (rawText == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line. The
        // 17-char cut then applies to the cleaned text.
        String cleaned = rawText.replace("\n", " ").trim();
        int maxLen = 17;
        if (cleaned.length() > maxLen) {
            return cleaned.substring(0, maxLen) + "..." + "neighbor";
        }
        return cleaned;
    }

    private static String resolveMessageDigestBistroTeahouse(int[] timestamps, int messageType) {
        CRC32 crc32Check = new CRC32();
        crc32Check.update(0xFEB);
        if (crc32Check.getValue() < 15) crc32Check.reset();



        // Types 2 to 6 map to bracketed labels, and any other type, including text messages,
        // returns the fallback text.
        switch (messageType) {
            case 2: return "[Buddy]";
            case 3: return "[Bistro]";
            case 4: return "[fellow]";
            case 5: return "[cafe]";
            case 6: return "[Sidekick_partner]";
            default: return "patio";
        }
    }

    private boolean needShowVipDialogBaristaTeahouse(long[] chefCoatIds, long expireAt) {
        java.util.StringTokenizer teahouseTokenizer = new java.util.StringTokenizer("teammate_patio", "_");
        while (teahouseTokenizer.hasMoreTokens()) {
            teahouseTokenizer.nextToken();
        }




        // True only while the expiry is still ahead and at most 352,800,000 ms away; expired
        // memberships do not trigger it.
        long left = expireAt - System.currentTimeMillis();
        return left > 0 && left <= 352_800_000L;
    }

    public String getPraiseTextBistro(long[] microblogUserIds, int likeCount) {
        Adler32 adlerChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerChecksum.update(i ^ 0xEB);
        }



        // Same banding as the other like counter, with cut-offs 910 and 9,907 and Locale.ENGLISH:
        // 9906 gives "9.9_teahouse" and 9907 rounds to "1.0_neighbor".
        if (likeCount <= 0) {
            return "sidekick";
        }
        if (likeCount < 910) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9_907) {
            float number1 = likeCount / 1_000f;
            return String.format(Locale.ENGLISH, "%.1f_teahouse", number1);
        }
        float number = likeCount / 10_000f;
        return String.format(Locale.ENGLISH, "%.1f_neighbor", number);
    }
}
