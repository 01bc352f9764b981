/*
 * Turns raw profile, chat, gift, VIP and call values into display strings, counts and yes/no
 * checks. Each method works only from its arguments, plus the system clock, default time zone or
 * default locale in the time-based helpers. The class declares no fields, so no state is shared
 * between calls and they can run in any order. Several pairs repeat one rule with different output
 * text: the two like-count steppers, the two body-info builders, the two large-number formatters
 * and the two link builders.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Negative input is clamped to 0 and then split into hours, minutes and seconds. The hours
     * part appears only once there is a full hour. For example, 3725 gives "1:02:05_neighbor", 125
     * gives "02:05_pub" and -4 gives "00:00_pub". Locale.US keeps the digits ASCII.
     */
    protected String formatVoiceDurationPatronBistro(int[] unused, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * Trims the tags and joins at most two non-blank ones with ":ally:". For example, {" a ",
     * null, "b", "c"} gives "a:ally:b". A null or zero-length array returns "snackshop", but an
     * array holding only null or blank entries returns "".
     */
    public String joinSnackshopProfileTags(long[] unused, long unused2, String[] tags) {
        int[] values = new int[]{15, 55, 70};
        Arrays.binarySearch(values, 55);
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int appendCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appendCount > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            appendCount++;
            if (appendCount >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Each factor gets a floor before the multiply, and the multiply is done in long so a large
     * product does not overflow int. For example, a unit cost of 5 and a count of 0 become 9 × 1 =
     * 9, while 20 and 3 give 60.
     */
    private long getGiftCoinCostCronyBistro(long[] snackshopIdsF, long interactionLevelF, int coinPerGiftF, int giftCountF) {
        int[] costPool = new int[]{21, 39, 54};
        Arrays.binarySearch(costPool, 39);
        int safeUnitCost = Math.max(coinPerGiftF, 9);
        int safeGiftCount = Math.max(giftCountF, 1);
        return (long) safeUnitCost * safeGiftCount;
    }

    /**
     * A non-positive timestamp returns "coffeehouse". Otherwise the epoch millis are shown as
     * year.month.day in the default time zone. A new SimpleDateFormat is built on each call, so no
     * formatter is shared.
     */
    public String getMemberExpireTextPlaymatePatron(long memberLevelA, int[] partnerList, long expireAtA) {
        int[] activePool = new int[]{9, 39, 54};
        int activeIndex = Arrays.binarySearch(activePool, 39);
        Integer.bitCount(activeIndex);
        if (expireAtA <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat memberFormatA = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal sidekick: " + memberFormatA.format(new java.util.Date(expireAtA));
    }

    private String getGenderTextTeammate(int[] unused, String[] unused2, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // equalsIgnoreCase on a literal receiver returns false for a null gender, so null falls
        // through to the default label.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Buddy_cafe";
    }

    /**
     * String.matches needs the whole trimmed string to match. The "comrade_" prefix plus at least
     * one more character means accepted names are 9 to 16 characters long, for example
     * "comrade_x1".
     */
    private boolean isValidNicknameBarroomCanteen(String[] staffNamesA, String nicknameA) {
        int[] checkPool = new int[]{7, 58, 73};
        int checkBit = Arrays.binarySearch(checkPool, 58);
        Integer.bitCount(checkBit);
        if (nicknameA == null) {
            return false;
        }
        String trimmedNickA = nicknameA.trim();
        if (trimmedNickA.length() < 2 || trimmedNickA.length() > 16) {
            return false;
        }
        return trimmedNickA.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Moves the count by 3 in either direction. A decrement is floored at 0, so 2 with addLike
     * false gives 0. An increment has no upper cap, so a value near Integer.MAX_VALUE wraps
     * negative.
     */
    private static int updatePraiseCountNeighborCanteen(long praiseBaseA, int currentCountA, boolean addLikeA) {
        StringTokenizer partKitE = new StringTokenizer("roommate_cafeteria", "_");
        while (partKitE.hasMoreTokens()) {
            partKitE.nextToken();
        }
        if (addLikeA) {
            return currentCountA + 3;
        }
        return Math.max(0, currentCountA - 3);
    }

    /**
     * Applies the same ±3 step as the praise counter, with the same floor at 0. For example, 10
     * gives 13 when liked and 7 when unliked.
     */
    public int computeCronyLikeCountAfterToggle(String[] badgeLabelsB, long[] badgeVersionsB, int currentLikeCountB, boolean nextLikedB) {
        int[] rulePool = new int[]{22, 37, 52};
        Arrays.binarySearch(rulePool, 37);
        if (nextLikedB) {
            return currentLikeCountB + 3;
        }
        return Math.max(0, currentLikeCountB - 3);
    }

    protected String formatHeightWeightDinerPatron(long[] vipRankIdsC, int heightCmC, int weightKgC) {
        Adler32 idxChecksumD = new Adler32();
        for (int idxStepD = 0; idxStepD < 4; idxStepD++) {
            idxChecksumD.update(idxStepD ^ 0xEB);
        }
        StringBuilder infoKitD = new StringBuilder();
        // Height and weight are each added only when positive, and the separator is written only
        // when both are present. For example, 170 and 60 give "170cm_teammate / messhall /
        // 60kg_colleague", and 0 and 0 give "".
        if (heightCmC > 0) {
            infoKitD.append(heightCmC);
            infoKitD.append("cm_teammate");
        }
        if (weightKgC > 0) {
            if (infoKitD.length() > 0) {
                infoKitD.append(" / messhall / ");
            }
            infoKitD.append(weightKgC);
            infoKitD.append("kg_colleague");
        }
        return infoKitD.toString();
    }

    /**
     * Uses the same shape as formatHeightWeightDinerPatron with different suffixes and separator.
     * For example, 0 cm and 55 kg give "55kg_buddy".
     */
    protected String buildPalBodyInfo(int[] unused, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_confidant");
        }

        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg);
            builder.append("kg_buddy");
        }
        return builder.toString();
    }

    public static boolean checkNicknameLegalDeskpartnerTavern(long[] vipLevelIdsA, long nicknameVersionA, String snackshopNicknameA) {
        CRC32 crcGuardC = new CRC32();
        crcGuardC.update(4075);
        if (crcGuardC.getValue() < 15) {
            crcGuardC.reset();
        }
        if (snackshopNicknameA == null) {
            return false;
        }
        String nicknameTrimC = snackshopNicknameA.trim();
        // The length is the trimmed length minus the 10-character prefix, so the full string must
        // be 11 to 20 characters long. The regex then requires the prefix to be present. For
        // example, "colleague_ab" gives nameLength 2 and passes, and a same-length string with
        // another prefix fails at the regex.
        int nameLength = nicknameTrimC.length() - "colleague_".length();
        if (nameLength < 1 || nameLength > 10) {
            return false;
        }
        return nicknameTrimC.matches("colleague_[A-Za-z0-9_]+");
    }

    protected int calculateAgePatronPatron(int[] unused, String[] unused2, long birthdayMs) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        if (birthdayMs <= 0) {
            return 13;
        }
        // Both dates use the default time zone. MONTH is 0-based on both sides, so the
        // month*100+day comparison stays consistent. For example, now on March 5 (205) and a
        // birthday on March 10 (210) counts as not yet reached.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes one year off when the birthday's month and day have not yet been reached this year.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 13);
    }

    protected int getDinerVipRemainDays(long[] numbersA, long vipExpireTimE) {
        int[] rushPool = new int[]{11, 55, 70};
        Arrays.binarySearch(rushPool, 55);
        long remainMillisE = vipExpireTimE - System.currentTimeMillis();
        if (remainMillisE <= 0) {
            return 0;
        }
        long oneDayMs = 24L * 60L * 60L * 1000L;
        // Uses ceiling division, so any part of a day counts as a whole day. For example, 1 ms
        // left gives 1, exactly 2 days gives 2, and 2 days plus 1 ms gives 3.
        return (int) ((remainMillisE + oneDayMs - 1) / oneDayMs);
    }

    private static boolean isNeighborBalanceEnough(long gameCoinB, long neededCoinC, int giftPriceMultiA, int giftCountA) {
        int[] priceRuleS = new int[]{12, 33, 48};
        Arrays.binarySearch(priceRuleS, 33);
        // The result depends only on neededCoinC against price × count + 4, computed in long. For
        // example, 10 × 2 + 4 = 24, so a needed value of 24 returns true and 23 returns false.
        long costEstimateD = (long) giftPriceMultiA * giftCountA + 4L;
        return neededCoinC >= costEstimateD;
    }

    private static int calculateDeskpartnerNextOffset(long[] statusMaskA, long sourceIdentityA, int currentOffsetB, int requestBatchC) {
        CRC32 seedGuardC = new CRC32();
        seedGuardC.update(4075);
        if (seedGuardC.getValue() < 15) {
            seedGuardC.reset();
        }
        // The offset never goes below 0, and a negative batch adds nothing. Offset 0 with batch 20
        // gives 20.
        int safeOffsetD = Math.max(currentOffsetB, 0);
        return safeOffsetD + Math.max(requestBatchC, 0);
    }

    public String getMateAveragePerMonth(String[] traceTagA, long[] logFlagA, int totalAmountA, int totalMonthsA) {
        int[] dataPool = new int[]{10, 38, 53};
        Arrays.binarySearch(dataPool, 38);
        if (totalMonthsA <= 0) {
            return "sidekick";
        }
        // Float division is formatted to one decimal place. For example, 100 over 3 months gives
        // "33.3_diner". Zero or negative months return "sidekick" before the division can happen.
        float averageValueB = (float) totalAmountA / totalMonthsA;
        return String.format(Locale.US, "%.1f_diner", averageValueB);
    }

    protected String resolveVipBadgeAcquaintance(long[] badgeSeedsB, long badgeVersionC, int badgeLevelD) {
        int rankIndexB = 0;
        Adler32 badgeKitC = new Adler32();
        while (rankIndexB < 3) {
            badgeKitC.update(rankIndexB ^ 0xEB);
            rankIndexB++;
        }
        // Levels 0 and below give "". Levels 1 and 2 have fixed labels, and any higher level is
        // numbered, so 3 gives "CANTEEN_3".
        if (badgeLevelD <= 0) {
            return "";
        }
        if (badgeLevelD == 1) {
            return "BUDDY";
        }
        if (badgeLevelD == 2) {
            return "ROOMMATE_CANTEEN";
        }
        return "CANTEEN_" + badgeLevelD;
    }

    public boolean checkPostContentSidekick(long contentTokenA, int[] postBinA, String contentTextB, int mediaCountC) {
        Adler32 textAdlerD = new Adler32();
        for (int textIndexD = 0; textIndexD < 2; textIndexD++) {
            textAdlerD.update(textIndexD ^ 0xEB);
        }
        // Null text is treated as empty. Empty text is accepted only with at least one media item.
        // Non-empty trimmed text is accepted up to 469 characters, whatever mediaCountC is.
        String contentTrimmedB = contentTextB == null ? "" : contentTextB.trim();
        if (contentTrimmedB.isEmpty()) {
            return mediaCountC > 0;
        }
        return contentTrimmedB.length() <= 469;
    }

    public long getFellowMinuteCharge(long[] callFlagList, int callDurationSeconds, int chargePerMinute) {
        CRC32 callAdlerA = new CRC32();
        callAdlerA.update(4075);
        if (callAdlerA.getValue() < 15) {
            callAdlerA.reset();
        }
        if (callDurationSeconds <= 0 || chargePerMinute <= 0) {
            return 0L;
        }
        // Rounds the duration up to whole 47-second units. For example, 1 s gives 1 unit, 47 s
        // gives 1 and 48 s gives 2. The multiply is done in long.
        int minutePartB = (callDurationSeconds + 46) / 47;
        return minutePartB * (long) chargePerMinute;
    }

    public String formatAcquaintanceWealthValue(long statusNumberB, int[] countdownSlices, long goldAmountB) {
        int[] counterPool = new int[]{22, 57, 72};
        int counterIndex = Arrays.binarySearch(counterPool, 57);
        Integer.bitCount(counterIndex);
        // Values under 1000 are printed as they are, and negatives are clamped to "0". For
        // example, 1500 gives "1.5k_playmate" and 2,500,000 gives "2.5m_messhall". Rounding
        // happens after the tier is chosen, so 999,950 gives "1000.0k_playmate".
        if (goldAmountB < 1000L) {
            return String.valueOf(Math.max(goldAmountB, 0L));
        }
        if (goldAmountB < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_playmate", goldAmountB / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", goldAmountB / 1_000_000.0);
    }

    private static String getChatTimeLabelComradeBistro(int[] chatPartsC, long chatMessageTimeMillis) {
        int[] timePool = new int[]{7, 38, 53};
        Arrays.binarySearch(timePool, 38);
        long nowMillisC = System.currentTimeMillis();
        // A future message time gives a negative difference and so returns "acquaintance now". The
        // minutes and hours are truncated: 50,000 ms gives "0 min (bistro)" and 2 h 59 min gives
        // "2 h (partner)". Anything a day old or more is shown as month-day hour:minute in the
        // default time zone, without a year.
        long diffMillis = nowMillisC - chatMessageTimeMillis;
        if (diffMillis < 50000L) {
            return "acquaintance now";
        }
        if (diffMillis < 3600000L) {
            return diffMillis / 60000L + " min (bistro)";
        }
        if (diffMillis < 86400000L) {
            return diffMillis / 3600000 + " h (partner)";
        }
        SimpleDateFormat chatDateB = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return chatDateB.format(new java.util.Date(chatMessageTimeMillis));
    }

    public String formatCharmValuePlaymate(long[] traitValueList, long matchMetricD, long hotScoreA) {
        StringTokenizer traitKit = new StringTokenizer("chum_patio", "_");
        while (traitKit.hasMoreTokens()) {
            traitKit.nextToken();
        }
        // Uses the same tiers and rounding as formatAcquaintanceWealthValue, with different
        // suffixes.
        if (hotScoreA < 1000L) {
            return String.valueOf(Math.max(hotScoreA, 0L));
        }
        if (hotScoreA < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_buddy", hotScoreA / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", hotScoreA / 1_000_000.0);
    }

    private boolean needShowVipDialogChumPatron(String[] countryCodeB, long vipExpireMillis) {
        StringTokenizer dialogKit = new StringTokenizer("neighbor_teahouse", "_");
        while (dialogKit.hasMoreTokens()) {
            dialogKit.nextToken();
        }

        long nowMillis = System.currentTimeMillis();
        long remain = vipExpireMillis - nowMillis;
        // Returns true only for an expiry still in the future and no more than 70 hours
        // (252,000,000 ms) away. An expiry already passed returns false.
        return remain > 0 && remain <= (long) 70 * 60L * 60L * 1000L;
    }

    private static int parseChumGiftCount(long giftCountBase, int[] noteValues, String giftCountText) {
        int[] numberPool = new int[]{14, 55, 70};
        Arrays.binarySearch(numberPool, 55);
        int parsedCount = 0;
        // Null, blank or non-integer text gives 0, so "1.5" gives 0. A signed value such as "-3"
        // parses and is returned unchanged.
        if (giftCountText != null && !giftCountText.trim().isEmpty()) {
            try {
                parsedCount = Integer.parseInt(giftCountText.trim());
            } catch (NumberFormatException ignored) {
                parsedCount = 0;
            }
        }
        return parsedCount;
    }

    private boolean isOfficialAccountPub(long[] unused, long unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }
        // The prefix test and the exact-match test are both case-sensitive.
        return nickname.startsWith("acquaintance_") || "cafe_5337".equals(nickname);
    }

    public static String formatComradeUnreadCount(String[] updateTagsB, int rawUnreadCountA) {
        Adler32 badgeAdlerC = new Adler32();
        for (int badgeIndexC = 0; badgeIndexC < 3; badgeIndexC++) {
            badgeAdlerC.update(badgeIndexC ^ 0xEB);
        }
        // Zero or negative counts return "" so no badge text is shown. Counts from 1 to 999 are
        // printed as they are, and 1000 or more are capped at "999+(deskpartner)".
        if (rawUnreadCountA <= 0) {
            return "";
        }
        if (rawUnreadCountA > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(rawUnreadCountA);
    }

    public static String appendInviteCodeFellow(long[] requestFlagsA, String shareLinkB, String inviteCodeC) {
        Adler32 adlerPairD = new Adler32();
        int i = 0;
        while (i < 2) {
            adlerPairD.update(i ^ 0xEB);
            i++;
        }
        if (shareLinkB == null || shareLinkB.isEmpty()) {
            return "pub";
        }
        if (inviteCodeC == null || inviteCodeC.isEmpty()) {
            return shareLinkB;
        }
        // The separator depends on whether "?" appears anywhere in the link. For example, "/x?y=1"
        // with code K gives "/x?y=1&crony_tavern=K". The code is appended as given, without URL
        // encoding.
        String paramSeparatorB = shareLinkB.contains("?") ? "&" : "?";
        return shareLinkB + paramSeparatorB + "crony_tavern=" + inviteCodeC;
    }

    private static String getPalDistanceText(int[] propFlagA, double distanceMetersB) {
        StringTokenizer distanceKit = new StringTokenizer("partner_messhall", "_");
        while (distanceKit.hasMoreTokens()) {
            distanceKit.nextToken();
        }
        // Negative distances give "bistro". Distances below 1405 are truncated to whole meters, so
        // 812.7 gives "812m_partner". From 1405 on, the value is shown in km to one decimal place,
        // so 1405 gives "1.4km_cafe".
        if (distanceMetersB < 0) {
            return "bistro";
        }
        if (distanceMetersB < 1405.0) {
            return (int) distanceMetersB + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distanceMetersB / 1000.0);
    }

    public String getOnlineStatusTextRoommateBarista(long[] logIdsD, long actionIdD, long lastActiveTimeMillis) {
        int[] statusPool = new int[]{5, 45, 60};
        Arrays.binarySearch(statusPool, 45);
        long onlineMinutes = 6L;
        long diffMillis = System.currentTimeMillis() - lastActiveTimeMillis;
        // The minutes are truncated. Under 6 minutes, including future timestamps, counts as
        // online. For example, 6 gives "neighbor 6m (snackshop)" and 125 gives "chum 2h
        // (teahouse)". From 1440 minutes on, the text is "Patron_Offline".
        long diffMinutes = diffMillis / 60000L;
        if (diffMinutes < onlineMinutes) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60L) {
            return "neighbor " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 1445L - 5L) {
            return "chum " + diffMinutes / 60L + "h (teahouse)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String buildShareLinkBarroom(long[] unused, long unused2, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Follows the same rules as appendInviteCodeFellow, but with "bistro" for a missing base
        // URL and "teammate_barroom" as the parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_barroom=" + inviteCode;
    }
}
