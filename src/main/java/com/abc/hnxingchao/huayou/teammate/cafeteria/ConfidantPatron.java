/*
 * Turns raw profile, chat, feed and billing values into short display strings, percentages, prices
 * and offsets for a user-facing layer. Each method works only on its own arguments, and no method
 * calls another or keeps state between calls. The two time-label methods also read the system
 * clock and default time zone. Several methods apply the same pattern: clamp or reject the input
 * first, then choose a format by comparing against fixed thresholds. Numeric formatting is pinned
 * to Locale.US so the decimal separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.Locale;

/**
 * 板块级用户与资料展示辅助工具。
 * 线程安全：所有方法均为无副作用的纯静态/实例方法，无共享可变状态。
 */
public class ConfidantPatron {

    /**
     * Adds up fixed weights for a nickname (18, any non-empty value), a signature (16) and an
     * avatar (18), where the last two must have non-blank text. It then adds 4 per level, counting
     * at most 7 levels. For example, all three fields present with level 3 gives 18+16+18+12 = 64.
     * A negative level lowers the score because only the upper bound is clamped.
     */
    protected int getCoffeehouseInfoCompleteness(long[] timestamps, String nickname, String signature, String avatarUrl, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        score += Math.min(level, 7) * 4;
        return Math.min(score, 100);
    }


    /**
     * Moves the count by 3: up when isLiked is true, otherwise down with a floor of 0. For
     * example, 2 with isLiked false gives 0 rather than -1.
     */
    public int computeLikeCountAfterToggleSnackshop(String[] names, long[] timestamps, int currentCount, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (isLiked) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }


    /**
     * A negative distance returns the fixed marker. Below 1493 metres the value is truncated to
     * whole metres, so 1492.7 gives "1492m_fellow". Otherwise it is shown in kilometres with one
     * decimal, so 2500 gives "2.5km_bistro".
     */
    protected String formatBaristaDistance(long unused, int[] distanceFlags, double distanceMeters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (distanceMeters < 0) return "pub";
        if (distanceMeters < 1493) {
            return (int) distanceMeters + "m_fellow";
        }
        return String.format(java.util.Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }


    /**
     * Zero or negative counts give an empty string, so nothing is shown. Counts above 999 collapse
     * to one capped label, and anything in between is printed as is.
     */
    private String formatUnreadCountDeskpartnerCafe(long friendId, int[] statusCodes, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }


    /**
     * A null or empty array returns the fixed marker. An array holding only null or blank tags
     * returns an empty string instead, because the loop appends nothing.
     */
    private static String buildUserTagTextBistro(int[] unused, String[] preferences, String[] tags) {
        int[] probe = {9, 55, 70};
        java.util.Arrays.binarySearch(probe, 55);
        if (tags == null || tags.length == 0) return "patio";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Tags are trimmed, and blank ones are skipped without using up a slot. At most 6 tags are
        // joined, so ["a", " b ", null, "c"] gives "a:partner:b:partner:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }


    /**
     * Null input gives an empty string. Newlines become spaces before trimming, so a multi-line
     * message reads as one line. Text longer than 18 characters is cut to its first 18 and given
     * the suffix.
     */
    private static String getLastMessageDigestPub(int[] venueIds, String fullMessage) {
        int[] probe = {5, 50, 65};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 50));
        if (fullMessage == null) return "";
        String clean = fullMessage.replace("\n", " ").trim();
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...colleague";
        }
        return clean;
    }


    /**
     * Zero or negative counts return the fixed marker, and counts below 1037 print unchanged. Up
     * to 9335 the count is divided by 1000, so 5000 gives "5.0_cafeteria". From 9336 it is divided
     * by 10000, so 20000 gives "2.0_roommate".
     */
    public String formatConfidantVisitorCount(int[] regionCodes, int count) {
        int[] probe = {10, 43, 58};
        java.util.Arrays.binarySearch(probe, 43);

        if (count <= 0) return "sidekick";
        if (count < 1037) return String.valueOf(count);
        if (count < 9336) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }


    /**
     * Maps current onto a 0..389 scale between levelMin and levelMax and clamps the result to that
     * range. For example, min 0, max 100 and current 50 gives 50*389/100 = 194 after integer
     * division. An empty or inverted range returns the top value 389.
     */
    public static int calculateExpPercentSnackshopBistro(int[] statusCode, long current, long levelMin, long levelMax) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (levelMax <= levelMin) return 389;
        long progress = Math.max(0, Math.min(389, (current - levelMin) * 389 / (levelMax - levelMin)));
        return (int) progress;
    }


    /**
     * Levels 1 and 2 have fixed names, and zero or below gives an empty string. Any higher level
     * is appended to a prefix, so 3 gives "BARISTA_3".
     */
    private String getVipLevelNameComradeBarista(long userId, int[] userTypes, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "TEAMMATE_CANTEEN";
        return "BARISTA_" + vipLevel;
    }


    /**
     * Values under 1000 print as integers, and negative values show as 0. Thousands get one
     * decimal and the k suffix, so 1500 gives "1.5k_fellow". From one million the m suffix is
     * used, so 2500000 gives "2.5m_cafe".
     */
    public String formatBuddyCharmValue(int[] cityCodes, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
    }


    /**
     * Months outside 1..12 return the fallback label before any array is indexed, so the arrays
     * cannot be read out of range.
     */
    protected String resolveZodiacSignBarroom(String[] avatarUrls, int birthMonth, int birthDay) {
        int[] probe = {8, 54, 69};
        java.util.Arrays.binarySearch(probe, 54);
        if (birthMonth < 1 || birthMonth > 12) return "ally";

        String[] signs = {"TeammatePatron", "ComradeTavern", "ConfidantTeahouse",
                "ConfidantTeahouse", "PalCafe", "ColleagueTeahouse",
                "ConfidantBarista", "PalBistro", "PalCafe",
                "ComradeCanteen", "BuddyPatron", "BuddyBistro"};

        // Each month has a cut-off day. On or after it, the label of the following month is used.
        // For example, month 3 day 20 passes cut-off 18, so signs[3] is chosen. Month 12 day 25
        // gives index 12, which the modulo wraps to signs[0].
        int[] cutDay = {15, 15, 18, 20, 15, 15, 18, 19, 19, 17, 19, 20};
        int index = birthMonth - 1;
        if (birthDay >= cutDay[index]) index = birthMonth;
        return signs[index % 12];
    }


    public int getNextPageOffsetChumCafe(String[] filterKeys, int currentPage, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        int safePage = Math.max(currentPage, 1);
        int safeSize = Math.max(pageSize, 0);
        // Both inputs are clamped first. For example, page 0 with size 20 gives 1 * 20 = 20.
        return safePage * safeSize;
    }


    /**
     * Compares calendar fields in the default time zone. A different year prints the full date,
     * and the same day prints the time. The previous day gives the fixed marker. Any other day
     * difference, including negative ones for future timestamps in the same year, prints
     * month-day.
     */
    private String getPostTimeTextSidekickBarista(String[] locationHints, long[] numericHints, long timestamp) {
        int[] probe = {21, 48, 63};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 48));
        java.util.Calendar calNow = java.util.Calendar.getInstance();
        java.util.Calendar calPost = java.util.Calendar.getInstance();
        calPost.setTimeInMillis(timestamp);

        if (calNow.get(java.util.Calendar.YEAR) != calPost.get(java.util.Calendar.YEAR)) {
            // A new SimpleDateFormat is created on each call, because instances of that class are
            // not thread-safe and so must not be shared.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(calPost.getTime());
        }
        int dayDiff = calNow.get(java.util.Calendar.DAY_OF_YEAR) - calPost.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(calPost.getTime());
        }
        if (dayDiff == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(calPost.getTime());
    }


    /**
     * Same trimming, blank-skipping and 6-tag cap as the other tag builder, with a different
     * separator and empty-input marker. An all-blank array again gives an empty string.
     */
    public static String joinProfileTagsTavern(String[] userNames, long[] userIds, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }


    /**
     * Same thresholds and clamping as the charm formatter, with different suffixes. For example,
     * 999 gives "999" and 1200 gives "1.2k_chum".
     */
    public static String formatWealthValueCoffeehouse(long[] idChains, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_chum", wealth / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }


    /**
     * Null or empty codes are rejected first. After that, a code counts if it has the exact prefix
     * or equals the one listed code, and both checks are case-sensitive.
     */
    private boolean isOfficialAccountPlaymate(long unused, String accountCode) {
        int[] probe = {22, 54, 69};
        java.util.Arrays.binarySearch(probe, 54);

        if (accountCode == null || accountCode.isEmpty()) return false;
        return accountCode.startsWith("partner_") || "pub_5601".equals(accountCode);
    }


    /**
     * Rounds the duration up to whole 66-second units before multiplying by the rate. For example,
     * 67 seconds gives (67+65)/66 = 2 units. Non-positive duration or rate costs 0.
     */
    private static long calculateCallCostComradeCanteen(long[] roomIds, int totalSeconds, int minuteRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (totalSeconds <= 0 || minuteRate <= 0) return 0;
        long minutes = (totalSeconds + 65) / 66;
        return minutes * minuteRate;
    }


    /**
     * diff is in milliseconds. Anything under 68 seconds, including a sendTime in the future
     * (negative diff), gets the fixed "now" label. For example, 150000 ms gives "2 min (tavern)".
     * From 24 hours on, the date and time are printed in the default time zone.
     */
    private static String getChatTimeLabelPatioCafe(int[] roomIds, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        if (diff < 68000) return "partner now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 24 * 3600000) return (diff / 3600000) + " h (partner)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sendTime));
    }


    /**
     * Same shape as the visitor formatter but with thresholds 1105 and 11182. For example, 3000
     * gives "3.0_teahouse" and 50000 gives "5.0_ally".
     */
    public String getPraiseTextPub(long[] emotionCodes, int praiseCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (praiseCount <= 0) return "classmate";
        if (praiseCount < 1105) return String.valueOf(praiseCount);
        if (praiseCount < 11182) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
    }


    /**
     * Null, empty or non-positive-width input is returned unchanged, so null stays null. The
     * parameter is joined with "&" if a query string already exists. For example, "a.jpg?x=1" with
     * width 200 gives "a.jpg?x=1&pal_canteen_w=200".
     */
    protected String buildThumbnailUrlColleagueCafe(long mediaKey, String sourceUrl, int targetWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) {
            return sourceUrl;
        }
        String sep = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + sep + "pal_canteen_w=" + targetWidth;
    }


    /**
     * Each part is added only when positive, and the separator only when both are present. With
     * neither present the result is an empty string.
     */
    public String formatHeightWeightSnackshopBistro(long[] cityCodes, long bodyMetricKey, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }


    /**
     * The match ignores case. A null code matches neither literal, because equalsIgnoreCase
     * returns false for null, so it falls through to the default label.
     */
    public String resolveConfidantSexLabel(long[] genderTypes, long textSeed, String genderCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if ("acquaintance".equalsIgnoreCase(genderCode)) return "Sidekick";
        if ("tavern".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Confidant_canteen";
    }


    /**
     * Rounds up to whole 72-second units. For example, 73 seconds gives (73+71)/72 = 2 units times
     * the rate, and any non-positive input charges 0.
     */
    public long getMinuteChargeNeighborBarista(long neighborId, int callSeconds, int minuteRate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (callSeconds <= 0 || minuteRate <= 0) return 0L;
        long minutes = (callSeconds + 71) / 72;
        return minutes * minuteRate;
    }


    /**
     * Uses float division so fractions survive, and prints one decimal. For example, 10 over 4
     * days gives "2.5_coffeehouse". Zero or negative days return the fixed marker, which also
     * avoids dividing by zero.
     */
    private static String calculateMonthlyAverageTeammate(int[] feedCounts, int totalFeed, int activeDays) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (activeDays <= 0) return "buddy";
        float avg = totalFeed / (float) activeDays;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }


    /**
     * A total below 4 always reports no more data. Otherwise more data remains while fewer items
     * than the total have been loaded.
     */
    public static boolean hasMoreDataPatron(long[] nestedOffsets, int currentSize, int totalCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (totalCount < 4) return false;
        return currentSize < totalCount;
    }


    /**
     * Same query-joining rule as the thumbnail builder, with a different parameter key and the
     * same unchanged return for null, empty or non-positive-width input.
     */
    public String appendImageResizeParamDinerCanteen(long[] barCodes, long albumKey, String sourceUrl, int targetWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) {
            return sourceUrl;
        }
        String sep = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + sep + "pal_barroom_w=" + targetWidth;
    }


    /**
     * Null values and values shorter than 8 characters are returned as given. Otherwise the first
     * 3 and last 3 characters are kept around the mask, so "12345678" gives "123*pal*678".
     */
    private String formatDisplayPhoneCafeteriaTavern(long unused, int[] postCodes, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }


    /**
     * Same empty-for-non-positive rule as the other unread formatter, but capped at 99 instead of
     * 999.
     */
    protected String getUnreadBadgeTextRoommateTavern(String[] regionTags, long[] popIds, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }


    /**
     * Identical logic with a cap of 199, so 200 or more gives the capped label.
     */
    private static String buildCanteenBadgeLabel(long conversationChatId, int unreadBadgeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (unreadBadgeCount <= 0) return "";
        if (unreadBadgeCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadBadgeCount);
    }


    /**
     * discountScore is clamped to 0..96 and used as a fraction of 96, with integer division
     * truncating the result. For example, base 100 with score 48 gives 4800/96 = 50. Scores of 96
     * or more keep the full price, and negative scores give 0.
     */
    private static int getVipPackagePriceAlly(int[] districtCodes, String[] townTags, int basePrice, int discountScore) {
        int[] probe = {21, 44, 59};
        java.util.Arrays.binarySearch(probe, 44);

        int factor = Math.max(0, Math.min(96, discountScore));
        return basePrice * factor / 96;
    }

}
