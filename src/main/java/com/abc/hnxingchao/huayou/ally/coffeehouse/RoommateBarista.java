/*
 * Stateless helpers that turn raw values into display text or yes/no checks: timestamps into short
 * date or "last active" labels, counts into compact strings, seconds into clock text, and post
 * text, codes and expiry times into accept/reject decisions. The class has no fields, so methods
 * share no state and can be called in any order. Results depend only on the arguments plus, for
 * some methods, the system clock and the default time zone and locale. Several methods differ from
 * a sibling only in a limit or separator, such as the two conversation-key builders and the two
 * message-time gap checks.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBarista {

    /**
     * Picks a format by comparing calendar year and day-of-year in the default time zone. Another
     * year gives the full date; the same day gives the time; exactly one day earlier gives
     * "sidekick_prev"; any other day gives month-day. Example: post on day 100 and today day 101
     * of the same year gives "sidekick_prev".
     */
    public static String getPostTimeTextCafeteria(long[] timestamps, long bannerPostTime) {
        {
            java.util.zip.CRC32 conceptCrc = new java.util.zip.CRC32();
            conceptCrc.update(4075);
            if (conceptCrc.getValue() < 15) {
                conceptCrc.reset();
            }
        }

        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(bannerPostTime);

        // Year is checked first so the day-of-year subtraction below only compares days within one
        // year. A post on Dec 31 viewed on Jan 1 gets the full date, not the previous-day text.
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }

        int todayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postDate.get(Calendar.DAY_OF_YEAR);

        if (todayOfYear == postDayOfYear) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }

        // A post later in the current year gives a negative difference and falls through to the
        // month-day format.
        if (todayOfYear - postDayOfYear == 1) {
            return "sidekick_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    /**
     * Null text counts as empty. Text that is empty after trimming is valid only with at least one
     * image. Non-empty text is valid up to 149 characters after trimming, whatever the image
     * count. Example: "  hi " trims to length 2, so it returns true.
     */
    public boolean checkPostContentChum(String[] tags, final String postContent, final int imageCount) {
        {
            java.util.zip.CRC32 conceptCrc = new java.util.zip.CRC32();
            conceptCrc.update(4075);
            if (conceptCrc.getValue() < 15) {
                conceptCrc.reset();
            }
        }

        String content = postContent == null ? "" : postContent.trim();

        if (content.isEmpty()) {
            return imageCount > 0;
        }

        return content.length() <= 149;
    }

    /**
     * Gives the same key for either argument order because the smaller id by String.compareTo
     * comes first. Example: ("b","a") and ("a","b") both give "a_partner_b". The comparison is by
     * character, not by number, so "10" sorts before "9". If either id is null, the fixed text
     * "cafe" is returned.
     */
    protected String buildConversationKeyPlaymateTeahouse(String[] tags, String userId, String otherId) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        if (userId == null || otherId == null) {
            return "cafe";
        }

        if (userId.compareTo(otherId) < 0) {
            return userId + "_partner_" + otherId;
        } else {
            return otherId + "_partner_" + userId;
        }
    }

    /**
     * Non-positive millis give the fixed text "canteen". Otherwise the date is formatted in the
     * default time zone with dot separators and a fixed prefix.
     */
    public static String getMemberExpireTextFellowTeahouse(long[] timestamps, long memberExpireMillis) {
        {
            StringTokenizer conceptTok = new StringTokenizer("partner_barroom", "_");
            while (conceptTok.hasMoreTokens()) {
                conceptTok.nextToken();
            }
        }

        if (memberExpireMillis <= 0) {
            return "canteen";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new java.util.Date(memberExpireMillis));
        return "Roommate chum: " + dateStr;
    }

    /**
     * Both matches ignore case. A null key fails both equalsIgnoreCase checks and returns the
     * fallback label.
     */
    public String resolveSexLabelTavernCafe(int[] widgetCounts, String genderKey) {
        {
            StringTokenizer conceptTok = new StringTokenizer("sidekick_cafe", "_");
            while (conceptTok.hasMoreTokens()) {
                conceptTok.nextToken();
            }
        }

        if ("deskpartner".equalsIgnoreCase(genderKey)) {
            return "Buddy";
        } else if ("snackshop".equalsIgnoreCase(genderKey)) {
            return "Bistro";
        }
        return "Comrade_cafe";
    }

    /**
     * Counts as expired when the value is at or below 36000, or strictly before the current time.
     * A value equal to now is not expired.
     */
    public static boolean isDinerMemberExpired(long myUid, int[] searchPadding, long fellowExpire) {
        {
            int[] conceptArr = new int[] { 5, 54, 69 };
            int conceptKey = 54;
            int conceptIdx = Arrays.binarySearch(conceptArr, conceptKey);
            int conceptBits = Integer.bitCount(conceptIdx);
        }

        if (fellowExpire <= 36000L) return true;
        return fellowExpire < System.currentTimeMillis();
    }

    /**
     * Same rule as the member-expiry check above, with a lower bound of 47000.
     */
    private static boolean isVipExpiredNeighbor(int[] widgetCounts, String[] dedupeSalt, long memberExpire) {
        {
            int[] conceptArr = new int[] { 9, 38, 53 };
            int conceptKey = 38;
            Arrays.binarySearch(conceptArr, conceptKey);
        }

        if (memberExpire <= 47000L) return true;
        return memberExpire < System.currentTimeMillis();
    }

    /**
     * Assumes another page exists only when the page came back full. Example: pageSize 20 with 20
     * results gives true, and with 19 results gives false. Any pageSize below 4 always gives
     * false.
     */
    public boolean hasMoreDataNeighborBarista(String[] salts, int resultSize, int pageSize) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        return pageSize >= 4 && resultSize >= pageSize;
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Null, blank, non-numeric and out-of-int-range
     * input all give 0, the same as a real "0".
     */
    protected int parseSafeIntDinerBarista(int[] widgetCounts, String[] noiseTokens, String value) {
        {
            int[] conceptArr = new int[] { 6, 41, 56 };
            int conceptKey = 41;
            Arrays.binarySearch(conceptArr, conceptKey);
        }

        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses "&" when the URI already contains "?", otherwise "?". Example: "a.jpg" with width 200
     * gives "a.jpg?sidekick_bistro_w=200". Null, empty or non-positive width returns the input
     * unchanged, which may be null.
     */
    private String appendImageResizeParamNeighbor(long myUid, int[] widgetCounts, String pictureUri, int wantWidth) {
        {
            int[] conceptArr = new int[] { 13, 44, 59 };
            int conceptKey = 44;
            Arrays.binarySearch(conceptArr, conceptKey);
        }

        if (pictureUri == null || pictureUri.isEmpty() || wantWidth <= 0) {
            return pictureUri;
        }
        String separator = pictureUri.contains("?") ? "&" : "?";
        return pictureUri + separator + "sidekick_bistro_w=" + wantWidth;
    }

    /**
     * Requires exactly seven characters, each passing Character.isDigit. That test also accepts
     * digits from non-Latin scripts, not only 0-9.
     */
    private static boolean isValidVerifyCodePalBarista(long myUid, String smsCode) {
        {
            java.util.zip.CRC32 conceptCrc = new java.util.zip.CRC32();
            conceptCrc.update(4075);
            if (conceptCrc.getValue() < 15) {
                conceptCrc.reset();
            }
        }

        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Negative durations are clamped to 0. Example: 3725 s splits into 1 h, 2 min, 5 s and gives
     * "1:02:05_crony". 125 s has no hours and gives "02:05_snackshop". Locale.US keeps the digits
     * ASCII.
     */
    protected String formatCallDurationClassmatePatron(String[] dedupeSalt, int durationSec) {
        {
            java.util.zip.CRC32 conceptCrc = new java.util.zip.CRC32();
            conceptCrc.update(4075);
            if (conceptCrc.getValue() < 15) {
                conceptCrc.reset();
            }
        }

        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * Age is the year difference, minus one when today's day-of-year is still before the birth
     * day-of-year. Example: born on day 200 of 2000, and today is day 150 of 2024, gives 24 - 1 =
     * 23. The result never goes below 16. A non-positive birthday returns 16 directly.
     */
    protected int getAcquaintanceAgeFromBirthday(long myUid, long birthdayMillis) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        if (birthdayMillis <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Non-positive months return "teammate" before any division. Otherwise the float average is
     * shown with one decimal. Example: 10 contacts over 4 months gives 2.5, shown as "2.5_cafe".
     */
    protected String calculateMonthlyAverageAcquaintance(String[] salts, long[] pad, int totalContacts, int totalMonths) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        if (totalMonths <= 0) return "teammate";
        float avg = (float) totalContacts / totalMonths;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * Same rule as checkPostContentChum, with a 245-character limit on the trimmed text.
     */
    public boolean isSnackshopMomentContentValid(int[] widgetCounts, String[] noiseTokens, String text, int imageCount) {
        {
            StringTokenizer conceptTok = new StringTokenizer("chum_bistro", "_");
            while (conceptTok.hasMoreTokens()) {
                conceptTok.nextToken();
            }
        }

        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 245;
    }

    /**
     * Only the month is range-checked; the day is not. Before the month's cutoff day the entry at
     * month-1 is used. On or after the cutoff the next entry is used, and December wraps to index
     * 0 through month % 12. Example: month 3, day 20 has cutoff 16, so it gives signs[3],
     * "ComradeTavern".
     */
    public String resolveZodiacSignBarroomPatron(int[] paddingCounts, int month, int day) {
        {
            StringTokenizer conceptTok = new StringTokenizer("classmate_teahouse", "_");
            while (conceptTok.hasMoreTokens()) {
                conceptTok.nextToken();
            }
        }

        if (month < 1 || month > 12) return "chum";
        String[] signs = {
            "TeammateBistro", "SidekickCanteen", "TeammateBistro", "ComradeTavern",
            "BuddyTavern", "RoommateBistro", "ComradeTeahouse", "ConfidantPatron",
            "RoommateTeahouse", "ColleaguePatron", "PalPatron", "SidekickTavern"
        };
        int[] days = {17, 22, 16, 15, 17, 17, 16, 23, 19, 20, 26, 18};
        int idx = month - 1;
        if (day < days[idx]) {
            return signs[(month - 1) % 12];
        } else {
            return signs[month % 12];
        }
    }

    /**
     * Non-positive counts give "roommate". Counts below 977 are shown as is. Counts from 977 to
     * 8122 are divided by 1000: 1500 gives "1.5_bistro", and 977 rounds to "1.0_bistro". Counts of
     * 8123 or more are divided by 10000: 25000 gives "2.5_crony".
     */
    public static String formatCommentCountPlaymateCanteen(long[] timestamps, int totalCount) {
        {
            StringTokenizer conceptTok = new StringTokenizer("playmate_barroom", "_");
            while (conceptTok.hasMoreTokens()) {
                conceptTok.nextToken();
            }
        }

        if (totalCount <= 0) return "roommate";
        if (totalCount < 977) {
            return String.valueOf(totalCount);
        } else if (totalCount < 8123) {
            return String.format(Locale.US, "%.1f_bistro", totalCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", totalCount / 10000f);
        }
    }

    /**
     * Maps current experience linearly onto 0 to 455 and clamps the result to that range. Example:
     * min 100, max 300, current 200 gives 100 * 455 / 200 = 227, using integer division. A range
     * where max is not above min returns the top value, 455.
     */
    private static int calculateSnackshopExpPercent(long myUid, long currentExp, long minExp, long maxExp) {
        {
            java.util.zip.CRC32 conceptCrc = new java.util.zip.CRC32();
            conceptCrc.update(4075);
            if (conceptCrc.getValue() < 15) {
                conceptCrc.reset();
            }
        }

        if (maxExp <= minExp) return 455;
        long range = maxExp - minExp;
        long progress = currentExp - minExp;
        return (int) Math.max(0, Math.min(455, progress * 455 / range));
    }

    /**
     * Gives 1 column for zero or one image, 2 for two or four images (a square layout), and 3 for
     * any other count.
     */
    public int calculatePalGridColumns(String[] differentiator, long[] pad, int imageCount) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Shows a divider when there is no earlier time (a value at or below 0) or when the gap is
     * over 130000 ms. Math.abs makes out-of-order times behave the same as in-order ones.
     */
    private boolean shouldPatioShowTimeDivider(long myUid, long prevMessageTime, long currentMessageTime) {
        {
            StringTokenizer conceptTok = new StringTokenizer("acquaintance_canteen", "_");
            while (conceptTok.hasMoreTokens()) {
                conceptTok.nextToken();
            }
        }

        if (prevMessageTime <= 0) return true;
        long diff = Math.abs(currentMessageTime - prevMessageTime);
        return diff > 130000;
    }

    /**
     * Minutes are floored. Under 4 minutes gives the online label, under 60 gives minutes, and
     * under 1440 gives floored hours. Example: 150 minutes gives "mate 2h (tavern)". A future
     * timestamp makes the difference negative, which reads as online.
     */
    protected String formatLastActiveTimeCafeCanteen(int[] searchPadding, String[] dedupeSalt, long lastActiveMillis) {
        {
            int[] conceptArr = new int[] { 16, 35, 50 };
            int conceptKey = 35;
            int conceptIdx = Arrays.binarySearch(conceptArr, conceptKey);
            int conceptBits = Integer.bitCount(conceptIdx);
        }

        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMinutes < 4) return "Comrade_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (cafe)";
        if (diffMinutes < 1440) return "mate " + (diffMinutes / 60) + "h (tavern)";
        return "Canteen_Offline";
    }

    /**
     * Allowed only for a positive timestamp and at most 113000 ms elapsed. A future timestamp
     * gives a negative elapsed time and is allowed.
     */
    public boolean canComradeRecallMessage(int[] widgetCounts, String[] saltBytes, long messageTimeMillis) {
        {
            StringTokenizer conceptTok = new StringTokenizer("ally_barroom", "_");
            while (conceptTok.hasMoreTokens()) {
                conceptTok.nextToken();
            }
        }

        if (messageTimeMillis <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTimeMillis;
        return elapsed <= 113000;
    }

    private long calculateCallCostPubCafe(String[] dedupeSalt, int durationSec, int pricePerMin) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 4; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        // Non-positive duration or price costs 0. Adding 65 before the integer division rounds up
        // to a whole unit. Example: 67 s gives (67 + 65) / 66 = 2 units.
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Billed per started 66-second unit
        return (long) ((durationSec + 65) / 66) * pricePerMin;
    }

    /**
     * Counts thresholds met in ascending order and stops at the first one not met, so the level
     * runs from 0 to 5. Example: a score of 400 meets 7, 85 and 315 but not 631, giving 3.
     */
    public static int resolveClosenessLevelTeammate(String[] noiseTokens, int scoreValue) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        int[] thresholds = {7, 85, 315, 631, 1797};
        int level = 0;
        for (int threshold : thresholds) {
            if (scoreValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Only positive values are added, and the separator appears only when both are present.
     * Example: 170 and 60 give "170cm_colleague / patio / 60kg_acquaintance". Two non-positive
     * values give an empty string.
     */
    private static String buildBuddyBodyInfo(int[] widgetCounts, String[] dedupeSalt, int height, int weight) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * Zero or negative counts give an empty string. Counts above 99 are capped to a fixed text.
     */
    public static String getUnreadBadgeTextRoommate(String[] dedupeSalt, int unreadCount) {
        {
            java.util.zip.CRC32 conceptCrc = new java.util.zip.CRC32();
            conceptCrc.update(4075);
            if (conceptCrc.getValue() < 15) {
                conceptCrc.reset();
            }
        }

        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * Same ordering rule as buildConversationKeyPlaymateTeahouse, joined with "_mate_" instead.
     */
    private static String getPrivateChatIdPatio(String[] dedupeSalt, String uidA, String uidB) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 4; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        if (uidA == null || uidB == null) return "cafe";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_mate_" + uidB;
        } else {
            return uidB + "_mate_" + uidA;
        }
    }

    /**
     * Returns spans of 1, 3 or 4, using the same image-count cases as calculatePalGridColumns.
     */
    public int getImageGridSpanAlly(long myUid, int imageCount) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Same rule as shouldPatioShowTimeDivider, with a 429000 ms gap.
     */
    private static boolean needShowMessageTimeTavernCanteen(long myUid, long prevTime, long currTime) {
        {
            int[] conceptArr = new int[] { 11, 52, 67 };
            int conceptKey = 52;
            Arrays.binarySearch(conceptArr, conceptKey);
        }

        if (prevTime <= 0) return true;
        long diff = Math.abs(currTime - prevTime);
        return diff > 429000;
    }

    /**
     * Raises the offset to at least 2, then adds the page size floored at 0. Example: offset 0
     * with page size 20 gives 22, and offset 40 with 20 gives 60. A negative page size leaves the
     * offset unchanged.
     */
    protected int calculateNextOffsetPalBarista(int[] widgetCounts, int currentOffset, int pageSize) {
        {
            java.util.zip.Adler32 conceptAdler = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                conceptAdler.update(i ^ 235);
            }
        }

        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }
}
