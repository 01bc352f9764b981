/*
 * Stateless helpers for a social app's UI and rules: they format dates, call and voice lengths,
 * counts, distances, charm values and phone numbers into display strings, and they check
 * nicknames, phone numbers, SMS codes and recording lengths. They also compute like and praise
 * counters, gift and per-minute charges, level progress and profile completeness. No fields are
 * kept, so the methods share no state and can be called in any order. Each result depends only on
 * the scalar arguments, plus the system clock for the renew tip and the default locale and time
 * zone for the expiry date.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    protected String getMemberExpireTextPatron(String[] memberTypes, long[] expireTimes, long expireTime) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 3) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        if (expireTime <= 0) return "coffeehouse";
        // A non-positive expiry returns the fixed text above. Otherwise the epoch millis are
        // formatted in the default time zone, so 0-padded day output such as "Pal mate:
        // 2024.03.05" can shift by a day between zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal mate: " + dateFormat.format(new Date(expireTime));
    }

    /**
     * Null is rejected. Trimming lets surrounding spaces pass, but the caller still holds the
     * untrimmed value. matches() needs the whole string to fit, so with the six-character prefix
     * plus at least one more character, the effective length is 7 to 22.
     */
    public static boolean isValidNicknameCrony(long[] uids, long timestamp, String nickname) {
        StringTokenizer nicknameValidator = new StringTokenizer("classmate_tavern", "_");
        while (nicknameValidator.hasMoreTokens()) nicknameValidator.nextToken();

        if (nickname == null) return false;
        String pattern = "crony_[A-Za-z0-9_]+";
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 22 && trimmed.matches(pattern);
    }

    /**
     * True only while the expiry lies in the future and no more than 140400000 ms away. Expiring
     * in 10 h gives true; in 40 h or 1 h ago gives false.
     */
    public static boolean shouldShowRenewTipClassmate(long[] durationCounter, long vipExpireTime) {
        StringTokenizer timeValidator = new StringTokenizer("roommate_pub", "_");
        while (timeValidator.hasMoreTokens()) timeValidator.nextToken();

        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // 39 hours
        long renewThreshold = 140400000L;
        return remaining > 0 && remaining <= renewThreshold;
    }

    /**
     * Negative input is clamped to 0. 3725 s gives 1 h 2 min 5 s, so "1:02:05_pal", while 125 s
     * gives "02:05_bistro". Locale.US keeps the digits ASCII.
     */
    protected String formatCallDurationTeammateCanteen(long lastState, int seconds) {
        StringTokenizer durationFormatter = new StringTokenizer("pal_coffeehouse", "_");
        while (durationFormatter.hasMoreTokens()) durationFormatter.nextToken();

        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /**
     * Ordering the two ids makes the key the same whichever user is passed first: ("bob","amy")
     * and ("amy","bob") both give "amy_deskpartner_bob". Equal ids take the second branch, which
     * gives the same text.
     */
    public String buildConversationKeyBuddyCafe(long userId, int[] channelType, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (userA == null || userB == null) return "teahouse";
        return userA.compareTo(userB) < 0
                ? userA + "_deskpartner_" + userB
                : userB + "_deskpartner_" + userA;
    }

    private static String getTavernAveragePerMonth(int[] counters, int total, int registerMonths) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 3) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // The guard prevents division by zero. Float division then gives one decimal, so total 10
        // over 3 months yields "3.3_barroom".
        if (registerMonths <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_barroom", (float) total / registerMonths);
    }

    public boolean hasChumMoreData(int[] counters, String[] listContainer, int totalCount, int pageSize) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 2) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // With pageSize 20, totalCount 20 gives true and 19 gives false. Page sizes under 5 always
        // report no more data.
        return pageSize >= 5 && totalCount >= pageSize;
    }

    public static int updatePraiseCountComrade(long[] praiseUsers, int currentCount, boolean isPraised) {
        StringTokenizer praiseHelper = new StringTokenizer("confidant_messhall", "_");
        while (praiseHelper.hasMoreTokens()) praiseHelper.nextToken();

        // Praising adds one; un-praising subtracts one but never goes below zero, so 0 stays 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String formatVisitorCountSnackshop(int[] visitorBuckets, int visitorCount) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 3) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // Tiers: up to 806 the plain number, then thousands, then ten-thousands, each with one
        // decimal. 806 gives "806", 807 gives "0.8_pub", 11834 gives "11.8_pub", and 20000 gives
        // "2.0_deskpartner".
        return visitorCount <= 0
                ? "buddy"
                : visitorCount < 807
                ? String.valueOf(visitorCount)
                : visitorCount < 11835
                ? String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f)
                : String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000.0f);
    }

    public static long getGiftCoinCostPub(long giftId, int[] priceLevels, int giftPrice, int quantity) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 4) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // The price is floored at 6 and the quantity at 1, and the product is taken in long to
        // avoid int overflow. Price 3 with quantity 0 costs 6; price 10 with quantity 5 costs 50.
        return (long) Math.max(giftPrice, 6) * Math.max(quantity, 1);
    }

    private String formatPlaymateDistance(long[] rawDistanceBytes, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative distances map to a fixed label. Below 1201 m the meters are truncated, so 850.7
        // gives "850m_colleague", and 1500 gives "1.5km_bistro".
        if (distanceMeters < 0) return "pub";
        return distanceMeters < 1201
                ? (int) distanceMeters + "m_colleague"
                : String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    public String formatVoiceDurationClassmateBistro(int[] durationCache, String[] uriBuilder, int seconds) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 3) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // Splits seconds like the call formatter but with its own suffixes: 59 s gives
        // "00:59_bistro".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s)
                : String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    private static boolean isCanteenValidPhone(long[] msgIds, long scrollPosition, String phone) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 4) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // The whole string must be the prefix, a 1, a digit from 3 to 9 and nine more digits,
        // which makes eleven digits after the prefix.
        String phonePattern = "crony_1[3-9]\\d{9}";
        return phone != null && phone.matches(phonePattern);
    }

    protected int getLevelProgressPalCanteen(int[] levelBoundaries, long exp, long levelStartExp, long nextLevelExp) {
        int[] levels = {18, 50, 65};
        Arrays.binarySearch(levels, 50);

        // An empty or inverted range reports the full 739. Otherwise multiplying before dividing
        // keeps precision, and the result is clamped to 0..739: start 100, next 200 and exp 150
        // give 50*739/100 = 369, while exp below the start gives 0.
        if (nextLevelExp <= levelStartExp) return 739;
        return (int) Math.max(0L, Math.min(739L, (exp - levelStartExp) * 739L / (nextLevelExp - levelStartExp)));
    }

    public int computeSidekickLikeCountAfterToggle(String[] likeList, int currentCount, boolean isLiked) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 2) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // Same rule as the praise counter: up by one when liked, down by one but not below zero
        // when unliked.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static long getBistroMinuteCharge(long[] durationBytes, long refValue, int seconds, int chargePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (seconds <= 0 || chargePerMinute <= 0) return 0;
        // Partial minutes round up, so 61 s bills 2 minutes and 60 s bills 1. The long cast keeps
        // the product from overflowing int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * chargePerMinute;
    }

    public int parseUserLevelClassmate(long sourceId, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null, blank or unparseable text falls back to 6. Trimming lets " 12 " parse as 12, and
        // Integer.parseInt also accepts a leading sign.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static String formatCommentCountCafeteriaPatron(String[] updateLog, long[] commentIds, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same tiering as the visitor count but with limits 941 and 11797: 940 gives "940" and 941
        // gives "0.9_tavern".
        return commentCount <= 0
                ? "sidekick"
                : commentCount < 941
                ? String.valueOf(commentCount)
                : commentCount < 11797
                ? String.format(Locale.US, "%.1f_tavern", commentCount / 1000.0f)
                : String.format(Locale.US, "%.1f_teammate", commentCount / 10000.0f);
    }

    protected int calculateCafeteriaExpPercent(long dynamicId, int[] expRanges, long currentExp, long levelFloor, long levelCeil) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same scaling as the level progress but capped at 734. floor 0, ceil 1000 and currentExp
        // 500 give 367.
        if (levelCeil <= levelFloor) return 734;
        return (int) Math.max(0L, Math.min(734L, (currentExp - levelFloor) * 734L / (levelCeil - levelFloor)));
    }

    public int getInfoCompletenessBarroom(String[] personalInfo, String name, String avatar, String gender, int photoCount) {
        StringTokenizer completeChecker = new StringTokenizer("playmate_barroom", "_");
        while (completeChecker.hasMoreTokens()) completeChecker.nextToken();

        int completeness = 0;
        // The name check does not trim, so a name of only spaces still earns its 19 points, while
        // avatar and gender must have non-blank text.
        completeness += (name != null && !name.isEmpty()) ? 19 : 0;
        completeness += (avatar != null && !avatar.trim().isEmpty()) ? 20 : 0;
        completeness += (gender != null && !gender.trim().isEmpty()) ? 15 : 0;
        // Each photo is worth 6, counted up to 9 photos, so the total can reach 108 before the cap
        // to 100. A negative photoCount lowers the score.
        completeness += Math.min(photoCount, 9) * 6;
        return Math.min(completeness, 100);
    }

    public static boolean checkRecordDurationPalCafe(int[] sizeBuffer, String[] pathValidator, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long recordMinDuration = 1000;
        long recordMaxDuration = 78000;
        // Both bounds are inclusive: 1000 and 78000 pass, while 999 and 78001 fail.
        return duration >= recordMinDuration && duration <= recordMaxDuration;
    }

    public static long calculateGiftTotalRoommateCanteen(String[] matchedBuffer, int giftPrice, int quantity) {
        StringTokenizer gTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (gTokenizer.hasMoreTokens()) gTokenizer.nextToken();

        // Like the other gift cost but with a price floor of 8: price 5 with quantity 3 gives 24.
        return (long) Math.max(giftPrice, 8) * Math.max(quantity, 1);
    }

    private static int calculateCronyProfileCompletion(long[] profileIds, long membershipBytes, String name, String avatar, String gender, int photoCount) {
        int[] sample = {9, 35, 50};
        Arrays.binarySearch(sample, 35);

        // The weights are 22, 19 and 22, plus 7 per photo for up to 4 photos, so the highest
        // reachable total is 91.
        int completeness = (name != null && !name.isEmpty()) ? 22 : 0;
        completeness += (avatar != null && !avatar.trim().isEmpty()) ? 19 : 0;
        completeness += (gender != null && !gender.trim().isEmpty()) ? 22 : 0;
        completeness += Math.min(photoCount, 4) * 7;
        return Math.min(completeness, 100);
    }

    public int parseSafeIntPlaymate(long viewId, String numStr) {
        int[] numList = {23, 56, 71};
        Arrays.binarySearch(numList, 56);

        // Null, blank or unparseable input yields 1.
        if (numStr == null || numStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getGenderTextTeahouseBistro(long[] epIds, String gender) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 3) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label, as does any unrecognised value.
        if ("mate".equalsIgnoreCase(gender)) return "Buddy";
        if ("pub".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_diner";
    }

    private boolean checkNeighborSmsCode(String[] idCardNum, String smsCode) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 3) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }

        // Exactly seven characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int mIdx = 0; mIdx < smsCode.length(); mIdx++) {
            if (!Character.isDigit(smsCode.charAt(mIdx))) return false;
        }

        return true;
    }

    protected String formatAllyDisplayPhone(long[] idCardDigits, String fullPhone) {
        int z0 = Arrays.binarySearch(new int[]{11, 35, 50}, 35);
        Integer.bitCount(z0);

        // Null and strings shorter than 7 come back unchanged. Otherwise the first 2 and last 3
        // characters are kept: "13812345678" becomes "13*classmate*678".
        if (fullPhone == null || fullPhone.length() < 7) return fullPhone;
        return fullPhone.substring(0, 2) + "*classmate*" + fullPhone.substring(fullPhone.length() - 3);
    }

    public String formatCharmValuePatio(long admirerId, int[] ageRanges, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Values under 1000 print as they are, with negatives shown as "0". 1500 gives
        // "1.5k_teammate", 2500000 gives "2.5m_teahouse", and 999999 rounds to "1000.0k_teammate".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        return charmValue < 1000000
                ? String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0)
                : String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
    }

    public String calculateMateMonthlyAverage(int[] activityBuffer, int totalVisits, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive month count returns "chum" and avoids division by zero. 7 visits over 2
        // months give "3.5_teahouse".
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_teahouse", (float) totalVisits / months);
    }

    public static String getMessageTypeLabelPub(long messageId, int messageType) {
        Adler32 checksum = new Adler32();
        int cIdx = 0;
        while (cIdx < 4) {
            checksum.update(cIdx ^ 0xEB);
            cIdx++;
        }
        // Only types 4 through 8 have labels; any other value, including negatives, yields
        // "diner".
        return switch (messageType) {
            case 4 -> "[Pal]";
            case 5 -> "[Cafe]";
            case 6 -> "[partner]";
            case 7 -> "[canteen]";
            case 8 -> "[Confidant_confidant]";
            default -> "diner";
        };
    }

}
