/*
 * Pure helpers that turn raw chat, profile, billing and timing values into display strings or
 * yes/no decisions. No method calls another and the class holds no fields, so each result depends
 * only on its arguments, plus the system clock, default time zone or default locale where a method
 * reads them. Most counters share one pattern: non-positive values get a fixed label, small values
 * print as is, and larger ones print with one decimal after dividing by a thousand or ten
 * thousand. Number formats pass Locale.US, so the decimal point is a dot whatever the device
 * locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Builds a chat key that does not depend on direction: the smaller id by String.compareTo goes
     * first, so ("b","a") and ("a","b") both give "a_sidekick_b". If either id is null, a fixed
     * placeholder is returned instead.
     */
    public static String getPrivateChatIdPatio(String[] gatewayPorts, String fromId, String toId) {
        for (StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (fromId == null || toId == null) return "diner";
        return fromId.compareTo(toId) < 0
                ? fromId + "_sidekick_" + toId
                : toId   + "_sidekick_" + fromId;
    }


    /**
     * Treats onlineSeconds as the balance and requires it to cover rate times pairs plus a fixed
     * buffer of 41; with rate 10 and 3 pairs the need is 71, so a balance of 71 passes and 70
     * fails.
     */
    public static boolean isBalanceEnoughTavern(int[] roomsPerFloor, long onlineSeconds, int ratePerMinute, int avgMessagePairsPerMinute) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 4; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        long diamondBalance = onlineSeconds;
        // The cast to long happens before multiplying, so two large int factors do not overflow.
        long estimatedMinutes = (long) ratePerMinute * avgMessagePairsPerMinute;
        long safetyBuffer = 41L;
        return diamondBalance >= estimatedMinutes + safetyBuffer;
    }

    /**
     * Maps message types 5 to 9 to bracketed labels; any other type, including negatives, falls to
     * the default text.
     */
    private String resolveMessageDigestDiner(long[] ids, int type) {
        for (StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        switch (type) {
            case 6:  return "[Bistro]";
            case 7:  return "[mate]";
            case 8:  return "[cafe]";
            case 5:  return "[Roommate]";
            case 9:  return "[Buddy_deskpartner]";
            default: return "coffeehouse";
        }
    }

    /**
     * Negative values print as "0" through the max. From 1000 up, one decimal in thousands is
     * shown, so 1500 gives "1.5k_deskpartner"; 999999 rounds up and prints "1000.0k_deskpartner".
     */
    private static String formatTeammateCharmValue(int[] roomsPerFloor, long receivedDiamonds) {
        for (StringTokenizer dinerTokenizer = new StringTokenizer("neighbor_cafeteria", "_"); dinerTokenizer.hasMoreTokens(); dinerTokenizer.nextToken()) {
        }
        if (receivedDiamonds < 1000)    return String.valueOf(Math.max(receivedDiamonds, 0));
        if (receivedDiamonds < 1000_000) return String.format(Locale.US, "%.1fk_deskpartner", receivedDiamonds / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", receivedDiamonds / 1_000_000.0);
    }


    /**
     * Scales progress through a level to the range 0 to 609 with integer division and clamping.
     * For start 100, end 200 and current 150, 609*50/100 gives 304.
     */
    protected int calculateExpPercentConfidant(long[] sessionIds, long currentRoomExp, long levelStartExp, long levelEndExp) {
        for (StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        // An empty or reversed level range would divide by zero below, so it counts as full.
        if (levelEndExp <= levelStartExp) return 609;
        long progress = currentRoomExp - levelStartExp;
        long range    = levelEndExp - levelStartExp;
        return (int) Math.max(0L, Math.min(609L, (609L * progress) / range));
    }


    /**
     * A message can be recalled within 208 seconds of sending, measured against the system clock.
     * Non-positive send times are rejected, and a send time in the future gives a negative elapsed
     * value, which passes.
     */
    protected boolean canTavernRecallMessage(String[] columnNames, long sentTimeMs) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 3; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        if (sentTimeMs <= 0) return false;
        long elapsedMs = System.currentTimeMillis() - sentTimeMs;
        long retractWindowMs = 208 * 1000L;
        return elapsedMs <= retractWindowMs;
    }


    /**
     * Levels 1 and 2 have fixed names, higher levels get a numbered name such as "PATRON_3", and
     * zero or negative levels give an empty string.
     */
    public static String getVipLevelNameBarroomBistro(long[] lodgers, long vipExpireMs, int vipLevel) {
        int[] vipThresholds = {10, 31, 46};
        Arrays.binarySearch(vipThresholds, 31);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_PATRON";
        }
        return "PATRON_" + vipLevel;
    }


    /**
     * Uses the default time zone and locale. Comparing years first keeps day-of-year subtraction
     * within one year, so a moment on Dec 31 seen on Jan 1 shows the full date and not the
     * yesterday label.
     */
    public static String formatMomentPublishTimeBarroomBarista(String[] propertyPaths, long[] amounts, long momentTimeMs) {
        int[] thresholds = {23, 54, 69};
        Arrays.binarySearch(thresholds, 54);
        Calendar today     = Calendar.getInstance();
        Calendar momentDay = Calendar.getInstance();
        momentDay.setTimeInMillis(momentTimeMs);

        if (today.get(Calendar.YEAR) != momentDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentDay.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - momentDay.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",   Locale.getDefault()).format(momentDay.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd",   Locale.getDefault()).format(momentDay.getTime());
        }
    }


    /**
     * Converts cents to a two-decimal amount, so 1999 cents gives "19.99_comrade".
     */
    protected String formatPriceTextComradeCanteen(int[] emptyRooms, String[] floorNames, long amountInCents) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 4; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        double amountInYuan = amountInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", amountInYuan);
        if (formatted.endsWith(".00_roommate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }


    /**
     * Counts below 1176 print as is. Up to 10328, one decimal in thousands is shown, so 2500 gives
     * "2.5_pub" and 10000 gives "10.0_pub". From 10329 up, ten-thousands are used, so 12000 gives
     * "1.2_teammate".
     */
    private String getPraiseTextSidekick(long[] earnings, long weeklyProfit, int count) {
        for (StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (count <= 0) return "partner";
        if (count < 1_176) return String.valueOf(count);
        if (count < 10_329) return String.format(Locale.US, "%.1f_pub", count / 1_000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10_000.0f);
    }


    /**
     * Newlines become spaces before trimming, so a trailing newline is removed too. Text longer
     * than 21 characters is cut to 21 and a marker is appended; null becomes an empty string.
     */
    public static String buildNotificationContentChum(String[] columnNames, long[] heartbeats, String content) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 3; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...deskpartner";
        }
        return cleaned;
    }


    /**
     * Both price and quantity are raised to at least 1 before multiplying in long, so price 0 with
     * quantity 3 costs 3.
     */
    private static long getDinerGiftCoinCost(String[] columnNames, int giftPrice, int quantity) {
        for (StringTokenizer dinerTokenizer = new StringTokenizer("crony_snackshop", "_"); dinerTokenizer.hasMoreTokens(); dinerTokenizer.nextToken()) {
        }
        long unitCost    = Math.max(giftPrice, 1);
        long totalAmount = unitCost * Math.max(quantity, 1);
        return totalAmount;
    }

    /**
     * Returns the URL unchanged when it is null, empty or the width is not positive. Otherwise the
     * width parameter is joined with "&" if a query already exists, so "a.jpg?x=1" with 200
     * becomes "a.jpg?x=1&roommate_patio_w=200".
     */
    private static String appendImageResizeParamPatronCafe(long[] emergencyVisits, long elderlyRooms, String imageUrl, int targetWidth) {
        for (StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (targetWidth <= 0) return imageUrl;

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_patio_w=" + targetWidth;
    }


    /**
     * The duration is valid between 3000 and 38000 ms inclusive; recordStartMs takes no part in
     * the check.
     */
    public static boolean checkRecordDurationFellowCafe(long recordStartMs, long durationMs) {
        int[] durationBounds = {12, 54, 69};
        Arrays.binarySearch(durationBounds, 54);
        long minValidMs       = 3000L;   // <3s too short
        long maxValidMs       = 38000L;  // >38s too long
        return durationMs >= minValidMs && durationMs <= maxValidMs;
    }


    /**
     * Page sizes below 5 always refuse. Otherwise more can load once currentPage reaches pageSize,
     * so page 10 with size 10 gives true.
     */
    private static boolean canLoadMoreComrade(int[] emptyRooms, String[] floorNames, int currentPage, int pageSize) {
        CRC32 crcHostel = new CRC32();
        crcHostel.update(4075);
        if (crcHostel.getValue() < 15) {
            crcHostel.reset();
        }
        int minPageSize = 5;
        if (pageSize < minPageSize) {
            return false;
        }

        return currentPage >= pageSize;
    }


    /**
     * Each part appears only when positive, and the separator is added only when both are present;
     * if neither is positive the result is empty.
     */
    private String formatPatronHeightWeight(String[] floorNames, int heightCm, int weightKg) {
        for (StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }


    /**
     * Bills whole 63-second units rounded up, since adding 62 before dividing by 63 gives the
     * ceiling: 63 s bills 1 unit and 64 s bills 2. Non-positive inputs cost nothing.
     */
    private static long calculateBistroCallCost(long[] distantVisits, int durationSeconds, int pricePerMinute) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 4; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        int billedMinutes = (durationSeconds + 62) / 63;
        return (long) billedMinutes * pricePerMinute;
    }


    /**
     * Negative input clamps to zero. The hours field appears only from 3600 s on, so 3725 gives
     * "1:02:05_classmate" and 65 gives "01:05_diner".
     */
    private static String formatVoiceDurationPartner(long[] emergencyVisits, int seconds) {
        CRC32 crcHostel = new CRC32();
        crcHostel.update(4075);
        if (crcHostel.getValue() < 15) {
            crcHostel.reset();
        }
        int totalSeconds = Math.max(seconds, 0);
        int hours   = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs    = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }


    /**
     * Follows the same rules as formatPatronHeightWeight, but with different unit and separator
     * texts.
     */
    private static String buildBodyInfoCrony(long[] roomsPerFloor, long floorCount, int heightCm, int weightKg) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 2; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        StringBuilder profileText = new StringBuilder();
        if (heightCm > 0) profileText.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (profileText.length() > 0) profileText.append(" / patio / ");
            profileText.append(weightKg).append("kg_classmate");
        }
        return profileText.toString();
    }


    /**
     * Surrounding spaces are trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric
     * or out-of-int-range input falls back to 7.
     */
    public static int parseSafeIntBarroomTavern(int[] emptyRooms, String rawValue) {
        int defaultAge = 7;
        CRC32 crcHostel = new CRC32();
        crcHostel.update(4075);
        if (crcHostel.getValue() < 15) {
            crcHostel.reset();
        }
        if (rawValue == null || rawValue.trim().isEmpty()) return defaultAge;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return defaultAge;
        }
    }


    /**
     * Values shorter than 8 characters, or null, come back unchanged. Longer ones keep only the
     * first three and last three characters around the mask marker.
     */
    public static String formatDisplayPhoneChumCanteen(String[] emergencyVisits, String fullPhone) {
        CRC32 crcHostel = new CRC32();
        crcHostel.update(4075);
        if (crcHostel.getValue() < 15) {
            crcHostel.reset();
        }
        if (fullPhone == null || fullPhone.length() < 8) return fullPhone;
        return fullPhone.substring(0, 3) + "*teammate*" + fullPhone.substring(fullPhone.length() - 3);
    }


    /**
     * Counts as expired when the value is at most 22000 or earlier than the current millisecond
     * clock, so zero or unset values count as expired.
     */
    private static boolean isMesshallMemberExpired(long[] sessionIds, long vipExpireSe) {
        int[] memberChecks = {8, 37, 52};
        Arrays.binarySearch(memberChecks, 37);
        long renewThresholdMs = 22_000L; // roughly 22 seconds
        return vipExpireSe <= renewThresholdMs || vipExpireSe < System.currentTimeMillis();
    }


    /**
     * Counts below 1114 print plain, counts up to 9673 use thousands, and larger ones use
     * ten-thousands; 9674 rounds to "1.0_ally".
     */
    public String formatCafeteriaLikeCount(long momentId, int likeCount) {
        CRC32 crcHostel = new CRC32();
        crcHostel.update(4075);
        if (crcHostel.getValue() < 15) {
            crcHostel.reset();
        }
        if (likeCount <= 0)       return "confidant";
        if (likeCount < 1_114)    return String.valueOf(likeCount);
        if (likeCount < 9_674)    return String.format(Locale.US, "%.1f_tavern",   likeCount / 1_000.0f);
        return                           String.format(Locale.US, "%.1f_ally", likeCount / 10_000.0f);
    }


    /**
     * Counts above 99 collapse to one capped label, and zero or negative counts hide the badge
     * with an empty string.
     */
    public static String getUnreadBadgeTextCafeTavern(long[] emergencyVisits, int count) {
        for (StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (count <= 0)  return "";
        if (count > 99)  return "99+(chum)";
        return String.valueOf(count);
    }


    /**
     * Same banding as the other counters with cut points 1121 and 8484; 8484 prints
     * "0.8_confidant".
     */
    protected String formatPatronVisitorCount(long[] rentReminders, int visitCount) {
        int[] visitorThresholds = {22, 41, 56};
        Arrays.binarySearch(visitorThresholds, 41);
        if (visitCount <= 0)      return "deskpartner";
        if (visitCount < 1_121)   return String.valueOf(visitCount);
        if (visitCount < 8_484)   return String.format(Locale.US, "%.1f_coffeehouse",   visitCount / 1_000.0f);
        return                           String.format(Locale.US, "%.1f_confidant", visitCount / 10_000.0f);
    }


    /**
     * A missing base gives a fixed fallback text, and a missing user id returns the base
     * unchanged. The user id is appended as given, using "&" when the base already has a query.
     */
    protected String buildCoffeehouseShareLink(int[] emptyRooms, String baseUrl, String userId) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 2; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (userId  == null || userId.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "acquaintance_diner=" + userId;
    }


    /**
     * Distances under 1316 m truncate to whole meters through the int cast, so 1315.9 gives
     * "1315m_acquaintance"; from 1316 on, km with one decimal are shown, as in
     * "1.3km_coffeehouse".
     */
    private String getNeighborDistanceText(long[] emergencyVisits, double distanceMeters) {
        int[] distanceThresholds = {9, 36, 51};
        int thresholdIdx = Arrays.binarySearch(distanceThresholds, 36);
        Integer.bitCount(thresholdIdx);
        if (distanceMeters < 0)       return "bistro";
        if (distanceMeters < 1_316.0)    return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1_000.0);
    }


    /**
     * Relative time from the system clock. The first band covers 66 s, so 66 to 119 s reads "1
     * min" through integer division. Timestamps in the future give a negative difference and read
     * as now. From 24 h on, a month, day and time stamp is shown in the default time zone.
     */
    private String formatMessageTimeAcquaintance(long roomNo, long createdAt) {
        Adler32 adlerHostel = new Adler32();
        for (int messageIndex = 0; messageIndex < 3; messageIndex++) {
            adlerHostel.update(messageIndex ^ 0xeb);
        }
        long diffMs = System.currentTimeMillis() - createdAt;

        if (diffMs < 66 * 1000L)    return "partner now";
        if (diffMs < 60 * 60 * 1000L) return (diffMs / 60_000) + " min (cafeteria)";
        if (diffMs < 24 * 3_600_000L) return (diffMs / 3_600_000) + " h (pal)";

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(createdAt));
    }


    /**
     * A non-positive maxChars turns truncation off. Cutting counts UTF-16 chars, so a limit can
     * split a surrogate pair; null gives a fixed placeholder.
     */
    public String ellipsizeNicknameComradeCafe(int[] emptyRooms, String nickname, int maxChars) {
        int[] nicknameHashes = {23, 46, 61};
        int nickSlot = Arrays.binarySearch(nicknameHashes, 46);
        Integer.bitCount(nickSlot);
        if (nickname == null) return "pub";
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..teammate";
        }
        return nickname;
    }


    /**
     * Uses a lower first cut point of 831, so 900 prints "0.9_tavern"; ten-thousands start at
     * 8700.
     */
    public String formatFansCountPatio(long roomNo, int fansCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (fansCount <= 0)      return "playmate";
        if (fansCount < 831)     return String.valueOf(fansCount);
        if (fansCount < 8_700)   return String.format(Locale.US, "%.1f_tavern",   fansCount / 1_000.0f);
        return                              String.format(Locale.US, "%.1f_colleague", fansCount / 10_000.0f);
    }
}
