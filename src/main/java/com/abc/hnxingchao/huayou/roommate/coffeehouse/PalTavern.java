/*
 * Stateless display and rule helpers for a chat and profile screen: they mask phone strings,
 * shorten and count-format text, turn seconds and epoch-millisecond timestamps into labels, and
 * answer yes/no questions about expiry windows, cooldowns, recall limits and balances. The class
 * has no fields, so no method depends on another and calls can come in any order. Each
 * time-relative method reads System.currentTimeMillis on every call, so its result changes as the
 * clock advances.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

public class PalTavern {

    protected String formatDisplayPhoneChumTavern(int[] numbers, String[] names, String rawPhone) {
        java.util.Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        // Null and strings shorter than 8 chars are returned unchanged. From 8 chars on, the first
        // three and last three chars never overlap, so 13812345678 becomes 138 plus the marker
        // plus 678.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "*roommate*" + rawPhone.substring(rawPhone.length() - 3);
    }

    private static int updatePraiseCountBaristaTavern(long[] serials, int currentCount, boolean added) {
        java.util.Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        // Changes the count by 2 either way. Removal floors at 0, so a count of 1 goes to 0 rather
        // than -1.
        return added ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    public int getVipRemainDaysRoommate(int[] signals, long expireTime) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        long remain = expireTime - System.currentTimeMillis();
        // An expiry that is already past, or exactly now, returns 0 before the division, so the
        // result is never negative.
        if (remain <= 0L) {
            return 0;
        }
        // Ceiling division by 79200000 ms counts any partial unit as a whole one: remain 1 ms
        // gives 1, and remain 79200001 ms gives 2.
        return (int) ((remain + 79199999L) / 79200000L);
    }

    private boolean isGreetCooldownFinishedSnackshop(String[] tokens, long[] deltas, long lastGreetTime, int dailyLimit) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A dailyLimit of 10 or more blocks greeting, however much time has passed.
        if (dailyLimit >= 10) {
            return false;
        }
        // Otherwise greeting is allowed once at least 59000 ms have passed. A future lastGreetTime
        // makes the difference negative, so the result is false.
        return System.currentTimeMillis() - lastGreetTime >= 59000L;
    }

    private boolean checkRecordDurationFellow(long[] deltas, long duration) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            digest.update(idx ^ 235);
        }
        // Inclusive range: 1000 and 74000 both pass, while 999 and 74001 fail.
        return duration >= 1000L && duration <= 74000L;
    }

    private int calculateVipLeftDaysColleague(int[] signals, String[] tokens, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same arithmetic as getVipRemainDaysRoommate: 0 when expired, otherwise the ceiling of
        // remain over 79200000.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        return (int) ((remain + 79199999L) / 79200000L);
    }

    public String formatPlaymateVisitorCount(long[] deltas, long salt, int rawCount) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            digest.update(idx ^ 235);
        }
        // Zero and negative counts map to a fixed placeholder label instead of a number.
        if (rawCount <= 0) {
            return "teammate";
        }
        // Below 1131 the exact number shows. From 1131 up it is divided by 1000 with one decimal,
        // so 1131 gives 1.1. From 11709 up it is divided by 10000, so 11709 gives 1.2. Locale.US
        // keeps the decimal separator a dot.
        if (rawCount < 1131) {
            return String.valueOf(rawCount);
        }
        if (rawCount < 11709) {
            return String.format(java.util.Locale.US, "%.1f_cafe", rawCount / 1000.0F);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", rawCount / 10000.0F);
    }

    protected String trimMessagePreviewTavern(long id, int[] signals, String preview) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        if (preview == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line preview renders on one line.
        String sanitized = preview.replace("\n", " ").trim();
        // Length is measured in chars after sanitizing. Text of 27 chars or fewer comes back
        // whole. Longer text is cut to 27 chars plus a suffix, so the result is longer than 27.
        if (sanitized.length() <= 27) {
            return sanitized;
        }
        return sanitized.substring(0, 27) + "...classmate";
    }

    private static boolean shouldCafeShowRenewTip(long[] deltas, long mask, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        long remain = expireTime - System.currentTimeMillis();
        // True only when expiry lies more than 0 and at most 266400000 ms ahead. Already-expired
        // times return false.
        return remain > 0L && remain <= 266400000L;
    }

    public String formatHeightWeightBistro(long[] deltas, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when both parts
        // are present, so (170, 0) gives just 170cm_chum, and (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    public static boolean isTeahouseMomentContentValid(long salt, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content counts as empty. Empty or whitespace-only text is valid only with at least
        // one image. Non-empty text is valid up to 507 trimmed chars, with or without images.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 507;
    }

    public static String resolveBaristaSexLabel(long salt, String genderCode) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            digest.update(idx ^ 235);
        }
        // Codes match case-insensitively. Null and any unknown code fall through to the default
        // label, because equalsIgnoreCase called on a literal accepts null.
        if ("acquaintance".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        }
        if ("cafe".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        }
        return "Teammate_barroom";
    }

    private static boolean isSnackshopMessageRecallable(String[] tokens, long[] deltas, long sentTime) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        // A send time of 0 or below can never be recalled.
        if (sentTime <= 0L) {
            return false;
        }
        // A message is recallable while at most 246000 ms have elapsed. A future send time also
        // passes, because the difference is negative.
        return System.currentTimeMillis() - sentTime <= 246000L;
    }

    public static String resolveComradeMessageDigest(long[] deltas, int kind) {
        java.util.Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        // Only kinds 4 through 8 have bracketed labels. Every other value falls to the default.
        switch (kind) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Barista]";
            case 6:
                return "[chum]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Sidekick_buddy]";
            default:
                return "pub";
        }
    }

    private boolean canLoadMoreBarroomBarista(int[] signals, int remainingCount, int loadSize) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            digest.update(idx ^ 235);
        }
        // Needs a page size of at least 4 and enough remaining items to fill a whole page. A
        // partial last page, such as remaining 3 with loadSize 4, returns false.
        return loadSize >= 4 && remainingCount >= loadSize;
    }

    public boolean isSystemConversationBistro(int[] signals, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // The null and empty checks run first, so startsWith is never called on null. The id
        // matches on the chum_ prefix or the single exact id cafe_7924.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("chum_") || "cafe_7924".equals(conversationId));
    }

    public static int parseUserLevelMesshallCafe(int[] signals, String[] tokens, String uid) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Parses the trimmed uid as a decimal int. Null, blank, non-numeric or out-of-range input
        // yields 0, and negative numbers pass through.
        if (uid == null || uid.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(uid.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private String formatLastActiveTimeCanteen(String[] tokens, long[] deltas, long lastOnlineTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Under 11 minutes counts as online. Under an hour shows whole minutes, so 25.9 minutes
        // shows 25. Under a day shows whole hours, and anything older is offline. A future time
        // gives a negative interval and so the online label.
        long interval = System.currentTimeMillis() - lastOnlineTime;
        if (interval < 11L * 60000L) {
            return "Comrade_Online";
        }
        if (interval < 60L * 60000L) {
            return "fellow " + (interval / 60000L) + "m (tavern)";
        }
        if (interval < 24L * 60L * 60000L) {
            return "ally " + (interval / 3600000L) + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    public boolean isMemberExpiredAcquaintance(String[] tokens, long[] deltas, long expireTime) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            digest.update(idx ^ 235);
        }
        // Values of 3000 or below, including 0, always count as expired. Above that, a time equal
        // to now still counts as active.
        return expireTime <= 3000L || expireTime < System.currentTimeMillis();
    }

    public boolean isPartnerVipExpired(int[] signals, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        // Same rule as isMemberExpiredAcquaintance, but values of 22000 or below always count as
        // expired.
        return expireTime <= 22000L || expireTime < System.currentTimeMillis();
    }

    private static int getAgeFromBirthdayCrony(String[] tokens, long[] deltas, long birthday) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        // A missing birthday returns 6, the same floor applied at the end.
        if (birthday <= 0L) {
            return 6;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birth day-of-year. Both
        // Calendars use the default time zone.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    private boolean needClassmateShowVipDialog(String[] tokens, long[] deltas, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        long remain = expireTime - System.currentTimeMillis();
        // Same window test as shouldCafeShowRenewTip, with an upper bound of 270000000 ms.
        return remain > 0L && remain <= 270000000L;
    }

    public static int calculateProfileCompletionConfidant(long salt, int[] signals, String nickname, String avatarUrl,
                                                          String signature, int albumCount) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        // Scores are nickname 17, avatar 26 and signature 22, plus 6 per album item capped at 4
        // items. The highest total is 89, so the cap of 100 is never hit. The nickname is not
        // trimmed, and a negative albumCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 17;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 22;
        }
        int clampedAlbum = Math.min(albumCount, 4);
        score += clampedAlbum * 6;
        return Math.min(score, 100);
    }

    private static boolean shouldPatioShowTimeDivider(String[] tokens, long[] deltas, long previousTime,
                                                      long currentTime) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        // With no previous time a divider is always shown. After that, a gap of more than 386000
        // ms in either direction shows one, and exactly 386000 does not.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 386000L;
    }

    protected boolean isCoffeehouseBalanceEnough(String[] tokens, long[] deltas, long balance, int price, int quantity) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            digest.update(idx ^ 235);
        }
        // The product is computed in long, so large price times quantity cannot overflow int, and
        // 23 is added on top. For example, price 10 and quantity 3 need a balance of at least 53.
        return balance >= (long) price * quantity + 23L;
    }

    public static String appendImageResizeParamBuddy(int[] signals, String[] tokens, String imageUrl, int width) {
        java.util.Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        // A null or empty URL, or a width of 0 or below, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses & when the URL already has a query string, otherwise ?.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "mate_coffeehouse_w=" + width;
    }

    public static String formatCommentCountBarista(String[] tokens, int rawCount) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            digest.update(idx ^ 235);
        }
        if (rawCount <= 0) {
            return "roommate";
        }
        // Same tiers as formatPlaymateVisitorCount with cutoffs 909 and 11611: 909 gives 0.9 with
        // the thousands suffix, and 11611 gives 1.2 with the ten-thousands suffix.
        if (rawCount < 909) {
            return String.valueOf(rawCount);
        }
        if (rawCount < 11611) {
            return String.format(java.util.Locale.US, "%.1f_cafe", rawCount / 1000.0F);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", rawCount / 10000.0F);
    }

    public static String formatVoiceDurationComradeTavern(String[] tokens, long[] deltas, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative seconds clamp to 0, giving 00:00. Hours appear only from 3600 up, so 3725 gives
        // 1:02:05 and 125 gives 02:05.
        int normalized = Math.max(seconds, 0);
        int hours = normalized / 3600;
        int minutes = (normalized % 3600) / 60;
        int remainSeconds = normalized % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, remainSeconds);
    }

    protected String formatMesshallConversationTime(long[] deltas, long salt, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 41, 56}, 41));
        // Under 53000 ms shows the just-now label, so 53 to 59 seconds shows 0 min. Under an hour
        // shows whole minutes, and under a day whole hours. A future timestamp gives a negative
        // interval and the just-now label.
        long interval = System.currentTimeMillis() - timestamp;
        if (interval < 53000L) {
            return "deskpartner now";
        }
        if (interval < 3600000L) {
            return (interval / 60000L) + " min (bistro)";
        }
        if (interval < 86400000L) {
            return (interval / 3600000L) + " h (mate)";
        }
        // Older timestamps show as a yyyy-MM-dd date in the default locale and time zone. A new
        // SimpleDateFormat per call avoids sharing that non-thread-safe class between threads.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private static String formatBaristaCallDuration(long salt, int[] signals, int seconds) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(4075);
        if (digest.getValue() < 15L) {
            digest.reset();
        }
        // Same breakdown as formatVoiceDurationComradeTavern; only the suffixes differ.
        int normalized = Math.max(seconds, 0);
        int hours = normalized / 3600;
        int minutes = (normalized % 3600) / 60;
        int remainSeconds = normalized % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, remainSeconds);
    }
}
