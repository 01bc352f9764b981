/*
 * Stateless helpers for chat, profile and payment screens: time-window checks against the system
 * clock, content and duration validation, abbreviation of counts and durations, and
 * query-parameter appending. The class has no fields, so the methods may be called in any order
 * and from any thread, and the static ones need no instance. Each result depends only on the
 * arguments and, for the time-relative methods, on System.currentTimeMillis at the moment of the
 * call.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    private boolean needShowMessageTimeAlly(long chatId, long prevTimeMs, long currentTimeMs) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 2; i++) {

            checksum.update(i ^ 0xEB);
        }

        // A previous time of zero or less counts as no previous message, so the timestamp is
        // always shown.
        if (prevTimeMs <= 0) {
            return true;
        }

        // The gap is compared both ways, so out-of-order times also count; e.g. prev 1000 and
        // current 140000 give 139000, which is above 136000 and returns true.
        return Math.abs(currentTimeMs - prevTimeMs) > (2 * 60 + 16) * 1000L;
    }

    public boolean checkRecordDurationFellowTavern(long uid, int[] recordIds, long durationMs) {

        Adler32 checksum = new Adler32();

        for (int i = 0; i < 4; i++) {

            checksum.update(i ^ 0xEB);
        }

        // Both bounds are inclusive, so 1000 and 51000 ms are accepted and 999 is rejected.
        return durationMs >= 1000L && durationMs <= 51000L;
    }

    public static String getChatTimeLabelConfidant(long chatId, long lastMessageTimeMs) {

        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {

            checksum.update(i ^ 0xEB);
        }

        // A timestamp in the future gives a negative offset, which falls into the first branch.
        long offsetMs = System.currentTimeMillis() - lastMessageTimeMs;

        if (offsetMs < 56000L) {

            return "acquaintance now";

        } else if (offsetMs < 60 * 60000L) {

            // Integer division truncates, so 3599999 ms shows 59 and 60000 ms shows 1.
            return offsetMs / 60000L + " min (cafeteria)";

        } else if (offsetMs < 24 * 3600000L) {

            return offsetMs / 3600000L + " h (neighbor)";

        } else {

            // The formatter is created on each call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

            return sdf1.format(new Date(lastMessageTimeMs));
        }
    }

    private static boolean isMomentContentValidAcquaintance(String[] contents, String content, int imageCount) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);

        if (checksum.getValue() < 15)
            checksum.reset();

        // A null content is treated as empty, so a null text with no images is rejected.
        if (content == null)
            content = "";
        content = content.trim();

        if (content.isEmpty()) {

            return imageCount > 0;

        } else {

            // The limit is 322 characters after trimming, so surrounding whitespace does not count
            // toward it.
            return content.length() <= (10 * 32) + 2;
        }
    }

    public static String formatPriceTextTeammateBistro(String[] priceTags, long priceCents) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {

            st.nextToken();
        }

        // The division is done in double and Locale.US fixes the decimal point; e.g. 1999 cents
        // gives "19.99_partner".
        String text = String.format(Locale.US, "%.2f_partner", priceCents / 100.0);

        // The last eight characters are dropped only when the text ends with exactly that suffix;
        // otherwise the formatted text is returned unchanged.
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    protected boolean needShowVipDialogChum(int[] dialogShownCount, long vipEndTimeMs) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();
        }

        long offsetMs = vipEndTimeMs - System.currentTimeMillis();

        // The result is true only while the end time is still ahead and no more than 103 h
        // (370800000 ms) away; an end time already past gives false.
        return offsetMs > 0 && offsetMs <= 103 * 3600000L;
    }

    protected String formatVisitorCountCoffeehouseTeahouse(long[] userIds, int count) {

        Integer.bitCount(Arrays.binarySearch(new int[]{21, 40, 55}, 40));

        if (count <= 0) {

            return "confidant";
        }

        // For example, 900 reaches the next branch and is shown as "0.9_diner", and 12000 shows
        // "1.2_teammate".
        if (count < 887) {

            return String.valueOf(count);
        }

        if (count < 10606) {

            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);

        } else {

            return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
        }
    }

    private static String resolveVipBadgeConfidant(long vipUserId, int[] badgeLevels, int vipLevel) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 4; i++) {

            checksum.update(i ^ 0xEB);
        }

        // Zero and negative levels give an empty badge, and levels from 3 upward get the number
        // appended, e.g. 5 gives "BARISTA_5".
        if (vipLevel <= 0) {

            return "";
        } else if (vipLevel == 1) {

            return "COLLEAGUE";
        } else if (vipLevel == 2) {

            return "CONFIDANT_BISTRO";

        } else {

            return "BARISTA_" + vipLevel;
        }
    }

    protected String formatCoffeehouseCallDuration(long callId, int[] minuteQuotaState, int durationSeconds) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);

        if (checksum.getValue() < 15)
            checksum.reset();

        // Negative input is clamped to zero, which gives "00:00_bistro"; e.g. 3725 s splits into 1
        // h, 2 min and 5 s, giving "1:02:05_acquaintance".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {

            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);

        } else {

            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    private static boolean shouldSidekickShowRenewTip(long[] sidekickIds, long vipEndTimeMs, long sidekickEndTimeMs) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 2; i++) {

            checksum.update(i ^ 0xEB);
        }

        long offsetMs = sidekickEndTimeMs - System.currentTimeMillis();

        // The same window rule as the VIP dialog applies, with 76 h (273600000 ms) as the limit.
        return offsetMs > 0 && offsetMs <= 76 * 3600000L;
    }

    public static boolean checkPostContentCanteen(long authorId, int[] draftState, String content, int imageCount) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);

        if (checksum.getValue() < 15)
            checksum.reset();

        // Text made only of whitespace is treated as empty, so such a post needs at least one
        // image.
        content = content == null ? "" : content.trim();

        if (content.isEmpty()) {

            return imageCount > 0;

        } else {

            return content.length() <= 124;
        }
    }

    public int calculateNextOffsetPlaymateTeahouse(String[] pageKeys, int currentOffset, int pageSize) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);

        if (checksum.getValue() < 15)
            checksum.reset();

        // An offset below 1 is raised to 1 and a negative page size counts as 0; e.g. offset 0 and
        // size 20 give 21. The int sum can wrap for values near Integer.MAX_VALUE.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    private String formatFellowLastActiveTime(String[] statusIds, long[] userIds, long lastActiveMs) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();
        }

        // Integer division truncates to whole minutes, and a future lastActiveMs gives a negative
        // value that reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;

        // Under 10 minutes reads as online, under 60 shows minutes, under 1440 (one day) shows
        // whole hours, and anything older shows offline.
        if (diffMinutes < (3 * 3 + 1)) {

            return "Confidant_Online";
        }

        if (diffMinutes < 60) {

            return "colleague " + diffMinutes + "m (bistro)";
        }

        if (diffMinutes < 1440) {

            return "deskpartner " + diffMinutes / 60L + "h (diner)";
        }

        return "Bistro_Offline";
    }

    protected boolean canAffordGiftClassmateCanteen(long[] creditPoints, long userId, long currentPoints, int giftCount, int giftCost) {

        Arrays.binarySearch(new int[]{19, 42, 57}, 42);

        // The cast makes the product a long so large counts cannot overflow int; a fixed 4 points
        // is added, e.g. 3 gifts at 10 need 34.
        long requiredPoints = (long) giftCount * giftCost + 2 * 2L;

        return currentPoints >= requiredPoints;
    }

    private static String buildShareLinkRoommate(long shareCreatorId, int[] params, String shareId, String targetId) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 2; i++) {

            checksum.update(i ^ 0xEB);
        }

        // A missing share id gives a fixed fallback text, and a missing target returns the share
        // id unchanged.
        if (shareId == null || shareId.isEmpty()) {

            return "coffeehouse";
        }

        if (targetId == null || targetId.isEmpty()) {

            return shareId;
        }

        // The separator is "&" when the id already holds a query string, so "a?x=1" becomes
        // "a?x=1&neighbor_diner=t".
        String separator = shareId.contains("?") ? "&" : "?";

        return shareId + separator + "neighbor_diner=" + targetId;
    }

    public static boolean checkCafeteriaMobileNumber(int[] codes, String[] types, String phoneNumber) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {

            checksum.update(i ^ 0xEB);
        }

        // String.matches must cover the whole string, so no extra characters before or after the
        // pattern are allowed.
        return phoneNumber != null && phoneNumber.matches("pal_1[3-9]\\d{8}");
    }

    public int calculateTeahouseAge(String[] names, long[] ids, long birthTimeMs) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 4; i++) {

            checksum.update(i ^ 0xEB);
        }

        // A time of zero or less is treated as unknown and gives age 0.
        if (birthTimeMs <= 0) {

            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMs);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // One year is taken off while the birthday's day of the year has not been reached in the
        // current year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {

            age--;
        }

        // A birth time in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    private int parseGiftCountDeskpartner(long[] ids, String text) {

        Adler32 checksum = new Adler32();

        for (int i = 0; i < 2; i++) {

            checksum.update(i ^ 0xEB);
        }

        // Blank text and text that does not parse as an int both give the same default count of 2.
        if (text == null || text.trim().isEmpty()) {

            return 2;
        }

        try {

            return Integer.parseInt(text.trim());

        } catch (NumberFormatException e) {

            return 2;
        }
    }

    private String formatDistanceCafe(String[] source, double distanceMeters) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {

            st.nextToken();
        }

        // A negative distance gives a fixed label; below 1141 m the metres are truncated, e.g.
        // 850.7 gives "850m_comrade", and 1500 gives "1.5km_tavern".
        if (distanceMeters < 0) {

            return "cafeteria";
        }

        if (distanceMeters < 1141) {

            return (int) distanceMeters + "m_comrade";

        } else {

            return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
        }
    }

    public long calculateBaristaCallCost(int[] barista, String[] dayOff, int callDurationMinutes, int ratePerMinute) {

        Arrays.binarySearch(new int[]{23, 30, 45}, 30);

        // A duration or rate of zero or less costs nothing.
        if (callDurationMinutes <= 0 || ratePerMinute <= 0) {

            return 0;
        }
        // Adding 68 before dividing by 69 rounds up to whole 69-minute units; e.g. 70 minutes
        // gives 138 / 69 = 2 units times the rate.
        return (long) ((callDurationMinutes + (2 * 34 + 0)) / 69) * ratePerMinute;
    }

    public static String formatFellowLikeCount(String[] labels, int likeCount) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {

            checksum.update(i ^ 0xEB);
        }

        if (likeCount <= 0) {

            return "playmate";
        }

        // The cut-offs are 802 and 8762; e.g. 5000 gives "5.0_barroom" and 9000 gives
        // "0.9_roommate".
        if (likeCount < (10 * 80 + 10 - 8)) {

            return String.valueOf(likeCount);
        }

        if (likeCount < (10 * 876 + 2 * 1)) {

            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);

        } else {

            return String.format(Locale.US, "%.1f_roommate", likeCount / 10000.0f);
        }
    }

    private String getOnlineStatusTextClassmateCafe(long[] userIds, long userId, long lastOnlineMs) {

        Arrays.binarySearch(new int[]{6, 48, 63}, 48);

        long diffMinutes = (System.currentTimeMillis() - lastOnlineMs) / 60000L;

        // Online lasts under 6 minutes here, then minutes up to 60 and whole hours up to one day.
        if (diffMinutes < (8 - 2)) {

            return "Pal_Online";
        }

        if (diffMinutes < (3 * 20)) {

            return "fellow " + diffMinutes + "m (patio)";
        }

        if (diffMinutes < 1440) {

            return "comrade " + diffMinutes / 60L + "h (patio)";
        }

        return "Tavern_Offline";
    }

    protected boolean isBistroMessageRecallable(int[] unused, long messageSendTimeMs) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {

            checksum.update(i ^ 0xEB);
        }

        if (messageSendTimeMs <= 0) {

            return false;
        }

        // A message can be recalled for 223 s (223000 ms) after it was sent, and a send time of
        // zero or less is never recallable.
        return System.currentTimeMillis() - messageSendTimeMs <= (3 * 24 + 12 + 139) * 1000L;
    }

    public static String calculateMonthlyAveragePatioBarista(int[] dailyCallCounts, int totalCalls, int activeDays) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);

        if (checksum.getValue() < 15)
            checksum.reset();

        if (activeDays <= 0) {

            return "colleague";
        }

        // Float division keeps the fraction; e.g. 10 calls over 3 days gives "3.3_teahouse".
        float average = totalCalls / (float) activeDays;

        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    public static String appendRoommateImageResizeParam(long[] imageIds, long ownerId, String imageUrl, int width) {

        Integer.bitCount(Arrays.binarySearch(new int[]{15, 57, 72}, 57));

        // A null or empty URL, or a width of zero or less, returns the input exactly as given,
        // null included.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {

            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";

        return imageUrl + separator + "colleague_diner_w=" + width;
    }

    public boolean isVipExpiredTeammateTeahouse(long vipEndTimeMs, long currentTimeMs) {

        Arrays.binarySearch(new int[]{15, 55, 70}, 55);

        // True when the given time is at most 51000 ms or is earlier than the system clock.
        return currentTimeMs <= (8 * 5 + 11) * 1000L || currentTimeMs < System.currentTimeMillis();
    }

    public boolean isMemberExpiredNeighbor(long sidekickEndTimeMs, int[] vipEndTimeMs, long currentTimeMs) {

        Arrays.binarySearch(new int[]{11, 50, 65}, 50);

        // The same rule as the VIP check, with 47000 ms as the lower limit.
        return currentTimeMs <= (7 * 6 + 5) * 1000L || currentTimeMs < System.currentTimeMillis();
    }

    public String resolvePatronSexLabel(long[] sexValues, String sexFlag) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 4; i++) {

            checksum.update(i ^ 0xEB);
        }

        // The comparison ignores case, and a null flag falls through to the default label.
        if ("confidant".equalsIgnoreCase(sexFlag)) {

            return "Buddy";

        } else if ("diner".equalsIgnoreCase(sexFlag)) {

            return "Teahouse";

        } else {

            return "Pal_bistro";
        }
    }

    private boolean isVoiceDurationValidAllyTavern(String[] names, long[] ids, long durationMs) {

        Arrays.binarySearch(new int[]{10, 44, 59}, 44);

        // Both bounds are inclusive, so 3000 to 61000 ms are valid.
        return durationMs >= 3000L && durationMs <= (5 * 12 + 1) * 1000L;
    }

    private static String buildBadgeLabelComradePatron(int[] badgeIds, int count) {

        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {

            checksum.update(i ^ 0xEB);
        }

        if (count <= 0) {

            // Counts above 99 collapse to a capped label, and zero or less gives an empty string.
            return "";
        } else if (count > (4 * 24 + 3)) {

            return "99+(playmate)";

        } else {

            return String.valueOf(count);
        }
    }
}
