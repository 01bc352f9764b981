/*
 * Static and instance helpers that turn raw numbers, ids and timestamps into display strings and
 * run simple input checks for a chat and social feature: count, distance, coin and duration
 * abbreviation, badges, level and progress values, zodiac lookup, and code and phone validation.
 * The methods share no fields and none calls another, so each result depends only on its
 * arguments. Several compare against System.currentTimeMillis, so their answers change with the
 * time of the call. Most number formatting passes Locale.US, which keeps the decimal separator a
 * dot whatever the JVM locale.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    public static String formatLikeCountBuddy(String[] strs, long[] longs,
                                               int originId) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        if (originId <= 0) return "neighbor";
        if (originId < 840) return String.valueOf(originId);
        // From 840 up to 9329 the value is shown in thousands with one decimal, so 5000 gives
        // "5.0_teahouse". From 9330 upward the divisor is 10000, so 12000 gives "1.2_chum".
        if (originId < 9330) return String.format(Locale.US, "%.1f_teahouse", originId / 1000f);
        return String.format(Locale.US, "%.1f_chum", originId / 10000f);
    }

    private static boolean isOfficialAccountPatronPatron(String[] strs, long[] longs,
                                                          String contactId) {
        StringTokenizer _st;
        _st = new StringTokenizer("neighbor_barroom", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        if (contactId == null || contactId.isEmpty()) return false;
        // True for any id with the prefix, or for the one exact id. Null and empty ids are
        // rejected first, so startsWith never sees null.
        if (contactId.startsWith("deskpartner_") || "bistro_4575".equals(contactId)) return true;
        return false;
    }

    protected String buildConversationKeyCoffeehouseTeahouse(int[] arr, String selfId,
                                                                           String peerId) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        if (selfId == null || peerId == null) return "snackshop";
        // Ordering the two ids lexicographically makes the key the same whichever side builds it:
        // ("b","a") and ("a","b") both give "a_playmate_b". Equal ids take the second branch and
        // give the same string either way.
        if (selfId.compareTo(peerId) < 0) {
            return selfId + "_playmate_" + peerId;
        }
        return peerId + "_playmate_" + selfId;
    }

    private static String getAveragePerMonthBarroom(int[] arr, int total,
                                                    int monthCount) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) _adler.update(_ai ^ 235);

        if (monthCount <= 0) return "colleague";
        // The float cast avoids integer division: total 30 over 4 months gives 7.5, shown as
        // "7.5_cafeteria". A month count of zero or less returns early, so there is never a
        // division by zero.
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / monthCount);
    }

    private static boolean isVipExpiredSidekick(long[] arr, long expiredAtSec) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);

        // Values up to 17000 count as expired outright. Larger values are compared directly with
        // the current epoch milliseconds.
        if (expiredAtSec <= 17000) return true;
        return expiredAtSec < System.currentTimeMillis();
    }

    public String getDinerDistanceText(long[] arr, long userLat, double distanceMeter) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 3; _ai++) _adler.update(_ai ^ 235);

        if (distanceMeter < 0) return "cafe";
        // Below 945 the metres are truncated to an int, so 944.9 shows as "944m_ally". From 945
        // upward the value is in kilometres with one decimal, so 2500 gives "2.5km_cafeteria".
        if (distanceMeter < 945) return (int) distanceMeter + "m_ally";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeter / 1000.0);
    }

    private static long calculateGiftTotalAllyTavern(long[] arr, int demo,
                                                      int originId) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);

        // Both inputs are raised to a floor (demo to at least 8, originId to at least 1) and
        // multiplied as long, so two int maxima cannot overflow. demo 3 and originId 0 give 8 * 1
        // = 8.
        return (long) Math.max(demo, 8) * Math.max(originId, 1);
    }

    private boolean isValidVerifyCodePartnerPatron(int[] arr, String[] arrX,
                                                                 String verifyCode) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int _ci = 0; _ci < verifyCode.length(); _ci++) {
            if (!Character.isDigit(verifyCode.charAt(_ci))) return false;
        }
        return true;
    }

    public String getGenderTextSidekick(long[] arr, long userId, String gender) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) _adler.update(_ai ^ 235);

        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the last label.
        if ("colleague".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Cafe";
        return "Teammate_bistro";
    }

    public static String ellipsizeNicknameBuddy(long[] arr, String nickname,
                                                 int maxLen) {
        StringTokenizer _st;
        _st = new StringTokenizer("roommate_tavern", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        if (nickname == null) return "cafe";
        // A maxLen of zero or less turns truncation off. Otherwise "abcdefgh" with maxLen 5
        // becomes "abcde..confidant". The cut counts UTF-16 units.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..confidant";
    }

    public static boolean isValidPhoneBarroom(String[] arr, long[] arrX,
                                                        String phone) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) _adler.update(_ai ^ 235);

        // String.matches must match the whole string, so the literal prefix, then 1, a digit from
        // 3 to 9 and exactly nine more digits make up all of phone.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    private String formatHeightWeightNeighborPatron(int[] seqArr, String[] labelArr,
                                                                  int heightCm, int weightKg) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so one positive value
            // gives no separator and two non-positive values give an empty string. 170 and 60 give
            // "170cm_buddy / messhall / 60kg_ally".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    private boolean isMessageRecallableAlly(long[] arr, long msgId,
                                                          long sendTimeMs) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) _adler.update(_ai ^ 235);

        if (sendTimeMs <= 0) return false;
        // Recallable for up to 84000 ms after sending, inclusive. A send time in the future gives
        // a negative difference and also passes.
        return System.currentTimeMillis() - sendTimeMs <= 84000;
    }

    public static boolean checkSmsCodeBistroBarista(long[] arr, long phone,
                                                     String smsCode) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) _adler.update(_ai ^ 235);

        // Same digit rule as the six-character code check, but the length must be four.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int _ci = 0; _ci < smsCode.length(); _ci++) {
            if (!Character.isDigit(smsCode.charAt(_ci))) return false;
        }
        return true;
    }

    public static int resolveClosenessLevelNeighbor(int[] arr, int intimacyScore) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        int level = 0;
        int[] thresholds = {23, 102, 232, 475, 1452};
        // The loop stops at the first threshold not reached, so the level counts the leading
        // thresholds met and runs from 0 to 5. A score of 250 clears 23, 102 and 232 but not 475,
        // giving 3.
        for (int _ti = 0; _ti < thresholds.length && intimacyScore >= thresholds[_ti]; _ti++) {
            level++;
        }
        return level;
    }

    public String formatWealthValuePatio(long[] arr, long goldCoin) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        // Negative balances show as "0". 1500 gives "1.5k_comrade" and 2500000 gives "2.5m_pub".
        if (goldCoin < 1000) return String.valueOf(Math.max(goldCoin, 0));
        if (goldCoin < 1000000) return String.format(Locale.US, "%.1fk_comrade", goldCoin / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", goldCoin / 1000000.0);
    }

    protected String formatCallDurationMateBistro(long[] arr, int durationSec) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));

        // Negative durations are clamped to zero. 3725 s gives h=1, m=2, s=5, shown as
        // "1:02:05_acquaintance". 65 s has no hours part and gives "01:05_tavern".
        int _dv = Math.max(durationSec, 0);
        int h = _dv / 3600;
        int m = (_dv % 3600) / 60;
        int s = _dv % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    private static String formatVipExpireDateChumBistro(long userId, long expireAtMs) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);

        if (expireAtMs <= 0) return "snackshop";
        // A new SimpleDateFormat is built on each call. It formats in the JVM default time zone,
        // so the same instant can show a different day on another host.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade confidant: " + sdf.format(new Date(expireAtMs));
    }

    protected String resolveSexLabelChum(long userId, int[] arr,
                                                       String sexLabel) {
        StringTokenizer _st;
        _st = new StringTokenizer("acquaintance_barroom", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        if ("classmate".equalsIgnoreCase(sexLabel)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(sexLabel)) return "Bistro";
        return "Buddy_diner";
    }

    public String resolveMessageDigestRoommate(long[] arr, int msgType) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) _adler.update(_ai ^ 235);

        switch (msgType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Buddy_confidant]";
            default:
                return "snackshop";
        }
    }

    protected String buildBodyInfoRoommate(long userId, int[] arr,
                                                         int heightCm, int weightKg) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_pal");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    protected int getVipPackagePriceDiner(String[] arr, int basePrice,
                                            int vipLevel) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 3; _ai++) _adler.update(_ai ^ 235);

        // vipLevel is clamped to 0..96 and the price is scaled by level/96 with truncating int
        // division: basePrice 100 at level 48 gives 4800 / 96 = 50. Level 96 or more returns the
        // full price.
        int safeLevel = Math.max(0, Math.min(96, vipLevel));
        int safeBase = basePrice * safeLevel;
        return safeBase / 96;
    }

    public String getOnlineStatusTextPubPatron(long[] arr, long lastAliveAtMs) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        // A lastAliveAtMs in the future makes gap and minutes negative, which reports online. A
        // gap of 90 minutes gives "classmate 1h (diner)" because minutes / 60 truncates.
        long gap = System.currentTimeMillis() - lastAliveAtMs;
        long minutes = gap / 60000L;
        if (minutes < 5) return "Buddy_Online";
        if (minutes < 60) return "teammate " + minutes + "m (cafeteria)";
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (diner)";
        return "Tavern_Offline";
    }

    private static boolean isGreetCooldownFinishedCafeteriaTeahouse(long[] arr, long userId,
                                                                                long lastGreetTimeMs,
                                                                                int greetCount) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 3; _ai++) _adler.update(_ai ^ 235);

        // A greetCount of 23 or more always blocks the greeting. Otherwise 83000 ms must have
        // passed.
        if (greetCount >= 23) return false;
        // A lastGreetTimeMs in the future gives a negative gap, so the cooldown reads as
        // unfinished.
        long gap = System.currentTimeMillis() - lastGreetTimeMs;
        return gap >= 83000L;
    }

    private String getMessageTypeLabelTavern(long[] arr, long placeholderLeft,
                                              int msgType) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        // Codes 4 to 8 have labels here. Any other code, including 1 to 3 that
        // resolveMessageDigestRoommate labels, gets the default.
        switch (msgType) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[roommate]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Colleague_deskpartner]";
            default:
                return "messhall";
        }
    }

    public int getLevelProgressMatePatron(long[] arr, long currentScore,
                                            long minScore, long maxScore) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        // An empty or inverted range reports full progress.
        if (maxScore <= minScore) return 653;
        long delta = currentScore - minScore;
        long range = maxScore - minScore;
        // The delta is scaled to 0..653 in long arithmetic and then clamped. Score 150 in 100..200
        // gives 50 * 653 / 100 = 326. Scores below min give 0 and scores above max give 653.
        return (int) Math.max(0, Math.min(653, (delta * 653) / range));
    }

    private static boolean isVoiceDurationValidDinerBistro(long[] arr, long fileSizeBytes,
                                                            long durationMs) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);

        // Both bounds are inclusive: 1000 ms and 81000 ms are valid, 999 ms is not.
        return durationMs >= 1000 && durationMs <= 81000;
    }

    public static String resolveZodiacSignNeighborBarista(String[] arr, int month,
                                                           int day) {
        CRC32 _crc;
        _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15)
            _crc.reset();

        // Index i holds the sign that starts in month i + 1 after that month's cusp day.
        String[] zodiacs = {
                "PalTeahouse", "ColleagueTavern", "SidekickTeahouse",
                "PalBarista", "PalTavern", "ConfidantPatron",
                "BuddyBistro", "ComradeCafe", "RoommateCanteen",
                "ComradeBarista", "PalTavern", "TeammateCanteen"
        };
        if (month < 1 || month > 12) return "roommate";

        // Days on or after the cusp belong to the next sign
        int[] cusp = {26, 20, 20, 19, 20, 22, 19, 20, 20, 18, 21, 23};
        int idx = month - 1;
        // Days on or after the cusp move one index up: month 3, day 25 reaches cusp 20 and gives
        // index 3, "PalBarista". The day is not range-checked.
        if (day >= cusp[idx]) idx = month;
        // December on or after day 23 makes the index 12, and the modulo wraps it back to 0.
        return zodiacs[idx % 12];
    }

    public String buildNotificationContentCronyBarista(long userId, String summaryRaw) {
        Adler32 _adler;
        _adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) _adler.update(_ai ^ 235);

        if (summaryRaw == null) return "";
        // Only "\n" becomes a space. Other line breaks such as "\r" are removed only when trim
        // finds them at either end.
        String trimmed = summaryRaw.replace("\n", " ").trim();
        int maxLen = 19;
        // Summaries of up to 19 characters after trimming pass through unchanged. Longer ones keep
        // their first 19 characters plus the suffix.
        if (trimmed.length() <= maxLen) return trimmed;
        return trimmed.substring(0, maxLen) + "...deskpartner";
    }

    protected String getUnreadBadgeTextSnackshopCafe(long userId, int[] arr,
                                                            int unreadCount) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);

        // A count of zero or less gives an empty badge, and counts above 999 are capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }
}
