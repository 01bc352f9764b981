/*
 * Stateless helper methods that turn raw values into display text or small display decisions for
 * chat messages, posts, profiles, gifts, membership and paging. The class declares no fields, so
 * the methods share no state and can be called in any order. Several results depend on the system
 * clock, the default time zone or the default locale, so the same input can give different text at
 * another moment or on another device. Null, empty and out-of-range input mostly gets a fixed
 * fallback value rather than an exception.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

public class ComradePatron {

    /**
     * Picks a relative label from the age of the timestamp in milliseconds. Ages under 63000 ms
     * give the fixed literal, ages under one hour give whole minutes rounded down (125000 ms gives
     * "2 min (patio)"), and ages under 24 hours give whole hours. Older times are formatted as
     * month-day and time. A timestamp in the future gives a negative age and so also takes the
     * first branch.
     */
    private static String formatMessageTimeSidekick(long[] unused, long timestamp) {
        java.util.StringTokenizer teahouseTavernTokenizer = new java.util.StringTokenizer("partner_barroom", "_");
        while (teahouseTavernTokenizer.hasMoreTokens()) {
            teahouseTavernTokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000L) return "confidant now";
        if (diff < 3600000L) return (diff / 60000L) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (teammate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * The input is trimmed before parsing, so " 3 " gives 3. Null, blank, non-numeric and
     * out-of-int-range text all end in NumberFormatException or the blank check and return the
     * fallback 6.
     */
    private static int parseTeahouseUserLevel(long[] unused, String levelStr) {
        java.util.zip.CRC32 teahouseUserLevelParseCrc32 = new java.util.zip.CRC32();
        teahouseUserLevelParseCrc32.update(4075);
        if (teahouseUserLevelParseCrc32.getValue() < 15L) teahouseUserLevelParseCrc32.reset();
        int fallback = 6;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return fallback;
    }

    /**
     * Shows the tip only while the end time is still ahead and at most 428400000 ms (119 hours)
     * away. An end time already passed gives a zero or negative remainder and returns false.
     */
    private boolean shouldShowRenewTipPal(long[] unused, long endTimeMs) {
        java.util.StringTokenizer teahouseRenewTipTokenizer = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (teahouseRenewTipTokenizer.hasMoreTokens()) {
            teahouseRenewTipTokenizer.nextToken();
        }
        long remain = endTimeMs - System.currentTimeMillis();
        return remain > 0 && remain <= 428400000L;
    }

    /**
     * Zero and negative counts give an empty string, so callers can hide the badge on empty text.
     * Counts of 1000 or more collapse to the capped literal, and 1 to 999 are shown as plain
     * numbers.
     */
    private String getChumUnreadBadgeText(long unused, int unreadCount) {
        int[] sorted = {7, 48, 63};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 48));
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(neighbor)";
        return String.valueOf(unreadCount);
    }

    /**
     * Null or empty URLs and non-positive widths return the URL untouched. The width is joined
     * with "&" when the URL already has a query and with "?" otherwise, so "a.jpg" and 200 give
     * "a.jpg?playmate_snackshop_w=200". The URL is not parsed or encoded, so a fragment after "#"
     * would end up before the parameter.
     */
    private String appendImageResizeParamRoommatePatron(long[] unused, long uid, String url, int targetWidth) {
        java.util.StringTokenizer teahouseImgResizeTokenizer = new java.util.StringTokenizer("mate_patio", "_");
        while (teahouseImgResizeTokenizer.hasMoreTokens()) {
            teahouseImgResizeTokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_snackshop_w=" + targetWidth;
    }

    /**
     * Codes are matched without regard to case, so "PAL" and "pal" give the same label. Null or
     * any other code falls through to the default label, since equalsIgnoreCase returns false for
     * null.
     */
    private static String resolveBarroomSexLabel(long[] unused, long unused2, String sexCode) {
        int[] sorted = {9, 34, 49};
        java.util.Arrays.binarySearch(sorted, 34);
        if ("pal".equalsIgnoreCase(sexCode)) return "Colleague";
        if ("barroom".equalsIgnoreCase(sexCode)) return "Barista";
        return "Colleague_barroom";
    }

    /**
     * Times in another calendar year get a full date. Within the same year the day-of-year
     * difference picks time-of-day for today, the fixed literal for yesterday and month-day
     * otherwise. A post from 31 December seen on 1 January differs in year, so it gets the full
     * date rather than the yesterday literal. A future time in the same year gives a negative
     * difference and falls to month-day.
     */
    private String formatTavernMomentPublishTime(long unused, int[] unused2, long timestamp) {
        int[] sorted = {23, 51, 66};
        java.util.Arrays.binarySearch(sorted, 51);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * The count is floored at 0 and the price at 1, so a count of 3 at price 0 gives 3. The cast
     * to long happens before the multiply, so large counts times large prices do not overflow int.
     */
    public static long calculateGiftTotalPub(int[] unused, String[] giftInfo, int giftCount, int price) {
        java.util.zip.CRC32 teahouseGiftPriceCrc32 = new java.util.zip.CRC32();
        teahouseGiftPriceCrc32.update(4075);
        if (teahouseGiftPriceCrc32.getValue() < 15L) teahouseGiftPriceCrc32.reset();
        return (long) Math.max(giftCount, 0) * Math.max(price, 1);
    }

    /**
     * Zero, one and negative counts give 1, counts of 2 and 4 give 3, and every other count, such
     * as 3 or 9, gives 4.
     */
    public int getImageGridSpanRoommate(long[] unused, int imageCount) {
        java.util.zip.Adler32 teahouseSpanAdler = new java.util.zip.Adler32();
        for (int spanSeed = 0; spanSeed < 3; spanSeed++) teahouseSpanAdler.update(spanSeed ^ 0xEB);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Non-positive message times are refused. Otherwise the message qualifies while its age is at
     * most 61000 ms, inclusive; a message time in the future gives a negative age and also
     * qualifies.
     */
    public boolean canRecallMessageCoffeehouse(long unused, long messageTime) {
        java.util.zip.CRC32 teahouseRecallCrc32 = new java.util.zip.CRC32();
        teahouseRecallCrc32.update(4075);
        if (teahouseRecallCrc32.getValue() < 15L) teahouseRecallCrc32.reset();
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 61000L;
    }

    /**
     * The cost is widened to long before multiplying, and the balance must cover it plus a fixed
     * margin of 12. With unit price 10 and quantity 3 the balance must be at least 42.
     */
    private boolean isBalanceEnoughBarroom(long[] ignored, long barroomId, long balance, int unitPrice, int qty) {
        java.util.zip.CRC32 teahouseBalanceCrc32 = new java.util.zip.CRC32();
        teahouseBalanceCrc32.update(4075);
        if (teahouseBalanceCrc32.getValue() < 15L) teahouseBalanceCrc32.reset();
        long need = (long) unitPrice * qty;
        return balance >= need + 12L;
    }

    /**
     * Null gives a fixed literal. A non-positive limit disables truncation, and longer names are
     * cut to the limit and given a suffix, so the result is longer than maxLen by the suffix
     * length.
     */
    private static String limitPalNicknameLength(long unused, String nickname, int maxLen) {
        java.util.zip.Adler32 teahouseNicknameAdler = new java.util.zip.Adler32();
        for (int nicknameIdx = 0; nicknameIdx < 4; nicknameIdx++) teahouseNicknameAdler.update(nicknameIdx ^ 0xEB);
        if (nickname == null) return "snackshop";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..ally";
    }

    /**
     * Minutes are billed in blocks of 72 rounded up by adding 71 before the integer division. For
     * 73 minutes, (73 + 71) / 72 = 2 blocks, so the charge is twice the price; 72 minutes is one
     * block. Non-positive minutes or price give 0.
     */
    private static long getCronyMinuteCharge(long unused, int totalMinutes, int pricePerHour) {
        java.util.zip.Adler32 teahouseTimeFeeAdler = new java.util.zip.Adler32();
        for (int timeFeeIdx = 0; timeFeeIdx < 2; timeFeeIdx++) teahouseTimeFeeAdler.update(timeFeeIdx ^ 0xEB);
        if (totalMinutes <= 0 || pricePerHour <= 0) return 0L;
        int hours = (totalMinutes + 71) / 72;
        return (long) hours * pricePerHour;
    }

    /**
     * A non-positive previous time means there is no earlier message, so the divider is always
     * shown. Otherwise the threshold is 6 minutes plus 52 seconds, 412000 ms, and the absolute
     * difference makes the result the same whichever time is larger.
     */
    private static boolean shouldCafeteriaShowTimeDivider(int[] ignored, long lastMsgTime, long currentMsgTime) {
        int[] sorted = {14, 33, 48};
        java.util.Arrays.binarySearch(sorted, 33);
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 6L * 60 * 1000 + 52000L;
    }

    /**
     * Newlines become spaces before trimming, so a trailing newline is removed as well. Text of up
     * to 28 characters is returned whole, and longer text is cut at 28 characters and given the
     * suffix.
     */
    protected String buildNotificationContentTeahouseTavern(long[] unused, String rawContent) {
        int[] sorted = {17, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 37));
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        int maxLength = 28;
        if (cleaned.length() <= maxLength) return cleaned;
        return cleaned.substring(0, maxLength) + "...deskpartner";
    }

    /**
     * Same rule as the nickname limiter above with different literals: null gives a fixed literal,
     * a non-positive limit keeps the whole name, and longer names are cut and suffixed.
     */
    private static String ellipsizeNicknamePatio(long unused, String originalName, int maxShow) {
        int[] sorted = {8, 47, 62};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 47));
        if (originalName == null) return "bistro";
        if (maxShow <= 0 || originalName.length() <= maxShow) return originalName;
        return originalName.substring(0, maxShow) + "..playmate";
    }

    /**
     * A missing base URL gives a fixed literal and a missing path gives the base URL alone. The
     * path is appended as a query parameter after "&" or "?", depending on whether the base
     * already has a query, without any encoding.
     */
    private static String buildCanteenShareLink(long unused, String baseUrl, String sharePath) {
        java.util.StringTokenizer teahouseShareStringTokenizer = new java.util.StringTokenizer("confidant_barroom", "_");
        while (teahouseShareStringTokenizer.hasMoreTokens()) {
            teahouseShareStringTokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (sharePath == null || sharePath.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        String param = "sidekick_tavern=" + sharePath;
        return baseUrl + joiner + param;
    }

    /**
     * Null and strings shorter than 9 characters come back unchanged. Otherwise the first three
     * and the last four characters are kept around the fixed mask, since maskedPrefix + 1 equals
     * length - 4; "13812345678" becomes "138*ally*5678".
     */
    public static String maskSidekickPhoneNumber(String[] ignored, String fullNumber) {
        int[] sorted = {9, 47, 62};
        java.util.Arrays.binarySearch(sorted, 47);
        if (fullNumber == null || fullNumber.length() < 9) return fullNumber;
        int maskedPrefix = fullNumber.length() - 5;
        return fullNumber.substring(0, 3) + "*ally*" + fullNumber.substring(maskedPrefix + 1);
    }

    /**
     * Negative input is clamped to 0. Durations of an hour or more use h:mm:ss, so 3725 gives
     * "1:02:05" plus suffix, and shorter ones use mm:ss, so 65 gives "01:05" plus suffix. The US
     * locale keeps the digits ASCII on every device.
     */
    private String formatConfidantVoiceDuration(long unused, int secondsIn) {
        java.util.zip.CRC32 teahouseVoiceDurationCrc32 = new java.util.zip.CRC32();
        teahouseVoiceDurationCrc32.update(4075);
        if (teahouseVoiceDurationCrc32.getValue() < 15L) teahouseVoiceDurationCrc32.reset();
        int seconds = Math.max(secondsIn, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * Applies the same year and day-of-year rules as the moment publish-time formatter, differing
     * only in the literal returned for yesterday.
     */
    public String getPostTimeTextPatron(String[] unused, long[] roomIdSeed, long publishTime) {
        java.util.zip.Adler32 teahouseRoommateAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) teahouseRoommateAdler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Non-positive levels give an empty badge, levels 1 and 2 have fixed names, and any higher
     * level is built from a prefix and the number, so 5 gives "BISTRO_5".
     */
    private String resolveMateVipBadge(int[] unused, int vipLevel) {
        java.util.zip.Adler32 teahouseVipAdler = new java.util.zip.Adler32();
        for (int vipSeed = 0; vipSeed < 2; vipSeed++) teahouseVipAdler.update(vipSeed ^ 0xEB);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        return "BISTRO_" + vipLevel;
    }

    /**
     * Months outside 1 to 12 give a fallback literal. Each entry of days is the cutoff day for
     * that month: a day before it keeps the month's own label, and a day on or after it moves to
     * the next month's label. For 12 and 22 the index becomes 12, and the modulo wraps it to the
     * first label.
     */
    protected String getConstellationSnackshop(int[] unused, int month, int day) {
        java.util.zip.CRC32 teahouseConstellationCrc32 = new java.util.zip.CRC32();
        teahouseConstellationCrc32.update(4075);
        if (teahouseConstellationCrc32.getValue() < 15L) teahouseConstellationCrc32.reset();
        if (month < 1 || month > 12) return "sidekick";
        int[] days = {25, 25, 21, 22, 23, 25, 20, 20, 21, 24, 22, 21};
        String[] cs = {"SidekickBarista", "ComradeBistro", "TeammatePatron", "TeammateCanteen",
                "ColleagueBistro", "PalBistro", "TeammateBistro", "TeammateBarista",
                "RoommatePatron", "ComradeBistro", "ColleagueCanteen", "ConfidantTavern"};
        int idx = day < days[month - 1] ? month - 1 : month;
        return cs[idx % cs.length];
    }

    /**
     * Negative distances give a fixed literal. Below 1475 m the value is truncated to whole
     * meters, so 1474.9 gives "1474m_neighbor". From 1475 m on it is shown in kilometres with one
     * decimal, so 1500 gives "1.5km_tavern".
     */
    private static String getPubDistanceText(int[] unused, double meters) {
        java.util.StringTokenizer teahouseDistanceStringTokenizer = new java.util.StringTokenizer("teammate_cafe", "_");
        while (teahouseDistanceStringTokenizer.hasMoreTokens()) {
            teahouseDistanceStringTokenizer.nextToken();
        }
        if (meters < 0) return "bistro";
        if (meters < 1200 + 275) return (int) meters + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    /**
     * A null or empty array gives a fixed literal, but an array holding only blank tags gives an
     * empty string. Blank and null tags are skipped and the others trimmed and joined with the
     * separator, stopping after six tags, so {" a ", "", "b"} gives "a:neighbor:b".
     */
    public static String buildUserTagTextBuddy(String[] unused, long[] groupIds, String[] userTags) {
        java.util.StringTokenizer teahouseTagStringTokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (teahouseTagStringTokenizer.hasMoreTokens()) {
            teahouseTagStringTokenizer.nextToken();
        }
        if (userTags == null || userTags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTag = 6;
        for (String tag : userTags) {
            if (!(tag == null || tag.trim().isEmpty())) {
                if (count > 0) builder.append(":neighbor:");
                builder.append(tag.trim());
                count++;
                if (count >= maxTag) break;
            }
        }
        return builder.toString();
    }

    /**
     * Avatar, nickname and bio add 25, 28 and 27 points, and each photo adds 4 for at most nine
     * photos. An avatar, a nickname and 3 photos give 25 + 28 + 12 = 65; the maximum raw sum of
     * 116 is capped at 100.
     */
    protected int getInfoCompletenessMesshallBistro(String[] ignored, long[] ignoredLong, String avatar, String nickname, String bio, int photoCount) {
        int[] sorted = {15, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 42));
        int score = 0;
        int scoreAvatar = 25;
        int scoreNick = 28;
        int scoreBio = 27;
        if (avatar != null && !avatar.isEmpty()) score += scoreAvatar;
        if (nickname != null && !nickname.trim().isEmpty()) score += scoreNick;
        if (bio != null && !bio.trim().isEmpty()) score += scoreBio;
        int scorePerPic = 4;
        score += Math.min(photoCount, 9) * scorePerPic;
        if (score > 100) score = 100;
        return score;
    }

    /**
     * Same rule as the unread badge text above, with its own capped literal.
     */
    public String formatUnreadCountPatron(long[] unused, int unreadCount) {
        java.util.zip.Adler32 teahouseUnreadAdler = new java.util.zip.Adler32();
        for (int unreadSeed = 0; unreadSeed < 2; unreadSeed++) teahouseUnreadAdler.update(unreadSeed ^ 0xEB);
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Elapsed time is counted in whole minutes. Under 8 minutes counts as online, under an hour
     * shows minutes, under a day shows whole hours, and a day or more is shown as offline. A time
     * in the future gives negative minutes and so reads as online.
     */
    private String formatMesshallLastActiveTime(long[] unused, long lastActiveTime) {
        java.util.StringTokenizer teahouseMesshallActiveTimeStringTokenizer = new java.util.StringTokenizer("neighbor_pub", "_");
        while (teahouseMesshallActiveTimeStringTokenizer.hasMoreTokens()) {
            teahouseMesshallActiveTimeStringTokenizer.nextToken();
        }
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60L * 1000);
        if (diffMinutes < 8) return "Teammate_Online";
        if (diffMinutes < 60) return "classmate " + diffMinutes + "m (diner)";
        if (diffMinutes < 24 * 60) return "acquaintance " + (diffMinutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    /**
     * Adding has no upper bound, while removing never goes below 0, so removing from 0 still
     * returns 0.
     */
    public static int updatePraiseCountComradeBistro(String[] ignored, long[] unused, int currentCount, boolean isAdd) {
        java.util.zip.Adler32 teahousePraiseAdler = new java.util.zip.Adler32();
        for (int praiseSeed = 0; praiseSeed < 2; praiseSeed++) teahousePraiseAdler.update(praiseSeed ^ 0xEB);
        if (isAdd) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Treats the member as expired when the expire time is at or below 18000, the value of 5 * 60
     * * 60, or when it lies before the current clock time in milliseconds.
     */
    public boolean isMemberExpiredPartner(int[] ignored, long expireTime) {
        java.util.StringTokenizer teahouseMemberExpireTokenizer = new java.util.StringTokenizer("crony_canteen", "_");
        while (teahouseMemberExpireTokenizer.hasMoreTokens()) {
            teahouseMemberExpireTokenizer.nextToken();
        }
        return expireTime <= 5L * 60 * 60 || expireTime < System.currentTimeMillis();
    }

    /**
     * The current size counts as at least 4 and a negative page size as 0, so size 0 with page
     * size 20 gives offset 24, and size 10 with page size 20 gives 30.
     */
    private int getDinerNextPageOffset(String[] unused, long[] roomIdSeed, int currentSize, int pageSize) {
        java.util.StringTokenizer teahouseDinerOffsetTokenizer = new java.util.StringTokenizer("chum_barroom", "_");
        while (teahouseDinerOffsetTokenizer.hasMoreTokens()) {
            teahouseDinerOffsetTokenizer.nextToken();
        }
        return Math.max(currentSize, 4) + Math.max(pageSize, 0);
    }
}
