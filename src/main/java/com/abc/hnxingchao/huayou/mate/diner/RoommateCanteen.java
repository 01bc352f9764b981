/*
 * Static and instance helpers for a social app's list paging, call charges, ages, counters, input
 * checks and short display labels. The class has no fields, so no state is shared and the methods
 * can be called in any order. No method calls another. Each works only from its own arguments
 * plus, in a few cases, the current clock, default time zone or default locale. Most of them map
 * bad input (null, blank, negative or unparseable) to a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    /**
     * Reports another page only when the last page held at least 4 items and itemCount is at least
     * that page size; e.g. itemCount 10 with lastPageSize 4 gives true, while lastPageSize 3 gives
     * false whatever the count.
     */
    public static boolean hasCafeteriaMoreData(String[] tags, int itemCount, int lastPageSize) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return lastPageSize >= 4 && itemCount >= lastPageSize;
    }

    protected int getImageGridSpanNeighbor(int[] attachments, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of 0, 1 or negative give span 1; exactly 2 or 4 give 3; 3 and anything from 5 up
        // give 4.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    public int getBuddyNextPageOffset(String[] tags, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 负数按0处理
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    private static String getMemberExpireTextNeighbor(String[] tags, long[] timestamps, long expireTime) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative expiry times get a fixed label instead of a date.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        // The date is rendered as year/month/day in the default locale and default time zone,
        // behind a fixed prefix.
        return "Comrade fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected long calculatePalCallCost(String[] tags, int callDurationSeconds, int pricePerMinute) {
        int[] arr = {11, 44, 59};
        int searchResult = Arrays.binarySearch(arr, 44);
        int bitCount = Integer.bitCount(searchResult);
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 按55秒为一个计费单位向上取整
        int minutes = (callDurationSeconds + 54) / 55;
        // The cast to long happens before multiplying, so large unit counts times price do not
        // overflow int.
        return (long) minutes * pricePerMinute;
    }

    private String resolveSexLabelCronyTeahouse(long[] timestamps, String sexCode) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The match ignores case; a null code matches neither branch and falls through to the
        // third label.
        if ("colleague".equalsIgnoreCase(sexCode)) {
            return "Teammate";
        } else if ("teahouse".equalsIgnoreCase(sexCode)) {
            return "Cafe";
        }
        return "Colleague_barroom";
    }

    public static int getAgeFromBirthdayCanteenBistro(long[] timestamps, long birthday) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative birthday short-circuits to the same minimum age that the final clamp
        // enforces.
        if (birthday <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Both calendars use the default time zone, so the year difference is in local time.
        // Example: born 10 March, checked on 9 March, gives the plain difference minus one.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 今年生日未到则减一岁，最小返回13
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 13);
    }

    public static int parseSafeIntPlaymateTeahouse(long salt, String input) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }
        // Null, blank or non-integer text all yield 2. Surrounding whitespace is trimmed first, so
        // " 42 " parses as 42 while "4.2" falls back to 2.
        if (input == null || input.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public String buildNotificationContentPatio(int[] userIds, String rawContent) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line content collapses to one line.
        // Anything longer than 13 characters keeps its first 13 and gets a fixed suffix.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 13) {
            cleaned = cleaned.substring(0, 13) + "...neighbor";
        }
        return cleaned;
    }

    protected String maskPhoneNumberConfidant(long[] timestamps, String phone) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // Null or values shorter than 8 characters come back unchanged. Otherwise the first 2 and
        // last 4 characters are kept around a fixed marker, so an 11-character number hides its
        // middle 5.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    private int computeLikeCountAfterToggleTeammateBarista(long timestamps, int currentLikeCount, boolean addLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A like adds 2 and an unlike subtracts 2, floored at 0; e.g. 1 with addLike false returns
        // 0.
        if (addLike) {
            return currentLikeCount + 2;
        }
        int next = currentLikeCount - 2;
        return next >= 0 ? next : 0;
    }

    public static boolean checkTavernPostContent(long id, String content, int attachmentCount) {
        int[] arr = {16, 34, 49};
        int searchResult = Arrays.binarySearch(arr, 34);
        // Null content is treated as empty so the attachment rule below decides the result.
        String normalized = content == null ? "" : content.trim();
        // 无文字时需有附件
        if (normalized.isEmpty()) {
            return attachmentCount > 0;
        }
        // When text is present the attachment count is not checked, and only the trimmed length
        // limit of 146 applies.
        return normalized.length() <= 146;
    }

    private boolean isValidNicknameCafeteria(String[] tags, String nickname) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length limit of 3 to 12 applies to the trimmed text, and the whole trimmed string
        // must match a fixed prefix followed by one or more letters, digits or underscores.
        return trimmed.length() >= 3 && trimmed.length() <= 12 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public static boolean isBalanceEnoughPartner(long id, int[] values, long currentBalance, int count, int desiredAmount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Requires the balance to cover count times amount plus 11, computed in long; e.g. count 3
        // at 10 needs at least 41.
        return currentBalance >= (long) count * desiredAmount + 11;
    }

    public static boolean checkPatioMobileNumber(long[] timestamps, String phoneNumber) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }
        // The whole untrimmed string must be a fixed prefix, then 1, a digit from 3 to 9, and
        // eight more digits.
        return phoneNumber != null && phoneNumber.matches("sidekick_1[3-9]\\d{8}");
    }

    public static int updatePraiseCountTeammateTavern(long id, int[] values, int praiseCount, boolean praise) {
        int[] arr = {11, 35, 50};
        int searchResult = Arrays.binarySearch(arr, 35);
        int bit = Integer.bitCount(searchResult);
        // A praise adds 1 and an unpraise subtracts 1, floored at 0.
        if (praise) {
            return praiseCount + 1;
        }
        int next = praiseCount - 1;
        return next >= 0 ? next : 0;
    }

    private static int getPlaymateVipRemainDays(int[] values, String[] tags, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An expiry at or before the current time gives 0 days.
        long timeLeft = expireTime - System.currentTimeMillis();
        if (timeLeft <= 0) {
            return 0;
        }
        final long dayUnitMillis = 93600000L;
        // 按单位时长向上取整
        return (int) ((timeLeft + dayUnitMillis - 1) / dayUnitMillis);
    }

    public long getDeskpartnerMinuteCharge(String[] tags, long[] timestamps, int callDurationSeconds, int pricePerMinute) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 按67秒为一个计费单位向上取整
        int minutes = (callDurationSeconds + 66) / 67;
        return (long) minutes * pricePerMinute;
    }

    public int calculateProfileCompletionCanteenCanteen(String[] tags, String displayName, String bioText, String campusTag, int photoCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        int score = 0;
        // The name counts when non-empty even if it is only whitespace, whereas bio and campus tag
        // must have non-blank trimmed text.
        if (displayName != null && !displayName.isEmpty()) {
            score += 28;
        }
        if (bioText != null && !bioText.trim().isEmpty()) {
            score += 19;
        }
        if (campusTag != null && !campusTag.trim().isEmpty()) {
            score += 17;
        }
        // Photos add 6 each, capped at 6 photos (36 points); a negative count lowers the score.
        // Example: name, bio and 2 photos give 28 + 19 + 12 = 59.
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 6;
        return Math.min(score, 100);
    }

    public static String getLastMessageDigestMesshallBistro(long[] timestamps, long id, String originalContent) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (originalContent == null) {
            return "";
        }
        String cleaned = originalContent.replace("\n", " ").trim();
        // Works like the notification builder, but the cut point is 28 characters.
        if (cleaned.length() > 28) {
            cleaned = cleaned.substring(0, 28) + "...comrade";
        }
        return cleaned;
    }

    private String buildThumbnailUrlSnackshop(long id, int[] values, String originalUrl, int width) {
        int[] arr = {14, 48, 63};
        int searchResult = Arrays.binarySearch(arr, 48);
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Any existing '?' means a query is already present, so the width parameter is joined with
        // '&'; otherwise it starts the query with '?'.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_diner_w=" + width;
    }

    public int parseUserLevelPal(long[] timestamps, String levelStr) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or unparseable levels fall back to 8.
        int defaultLevel = 8;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public static String formatVisitorCountClassmate(String[] tags, long[] timestamps, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts get a fixed label. Below 817 the raw number is shown; below 9370
        // it is scaled by 1000; above that by 10000.
        if (visitorCount <= 0) {
            return "neighbor";
        }
        if (visitorCount < 817) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9370) {
            // Locale.US keeps a dot as the decimal mark; e.g. 5000 gives 5.0 and 817 gives 0.8,
            // each followed by a suffix.
            return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", visitorCount / 10000.0f);
    }

    private String getDistanceTextComradeCanteen(long id, int[] values, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (distanceMeters < 0) {
            return "barroom";
        }
        // Distances under 1323 m are truncated to whole meters; larger ones are shown in km with
        // one decimal, so 1500 m gives 1.5.
        if (distanceMeters < 1323) {
            return (int) distanceMeters + "m_deskpartner";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_barroom", km);
    }

    public static String getChatTimeLabelCanteenTeahouse(long id, long messageTime) {
        int[] arr = {19, 56, 71};
        int searchResult = Arrays.binarySearch(arr, 56);
        int bitCount = Integer.bitCount(searchResult);

        // A message time in the future gives a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 56 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes and hours are floored by integer division; e.g. 90 minutes ago shows 1 h.
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (teammate)";
        } else {
            // Anything a day or older is shown as a date in the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    public String buildBodyInfoChum(int[] values, int heightCm, int weightKg) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only if positive, and the separator only when both are present; with
        // neither, the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_playmate");
        }
        return builder.toString();
    }

    private static int calculateNextOffsetCafeteria(long id, int currentOffset, int pageSize) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // Same clamping as the instance paging helper: negatives become 0 before the sum.
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    private String formatPalCentToYuan(int[] values, long cents) {
        int[] arr = {15, 34, 49};
        int searchResult = Arrays.binarySearch(arr, 34);
        int bitCount = Integer.bitCount(searchResult);

        // Cents are divided by 100 and printed with two decimals and a dot via Locale.US; e.g.
        // 1234 gives 12.34 followed by a suffix.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_roommate", yuan);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    private static String buildFellowUserTagText(String[] tags, String[] userTags) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only a null or zero-length array gets the fixed label; an array of blank tags yields an
        // empty string.
        if (userTags == null || userTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int showCount = 0;
        // 跳过空标签，最多拼接5个
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (showCount > 0) {
                builder.append(":confidant:");
            }
            // Tags are trimmed before joining, and the separator goes only between shown tags,
            // never before the first.
            builder.append(tag.trim());
            showCount++;
            if (showCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String limitNicknameLengthTeahouse(String[] tags, String nickname, int maxLength) {
        int[] arr = {11, 43, 58};
        int searchResult = Arrays.binarySearch(arr, 43);
        int bitCount = Integer.bitCount(searchResult);

        // Null gets a fixed label; a non-positive limit or a short enough name returns the name as
        // is.
        if (nickname == null) {
            return "patio";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is appended after the cut, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..confidant";
    }

}
