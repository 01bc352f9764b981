/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and small
 * yes/no checks for a social app: prices, counts, durations, distances, share links, masked
 * phones, message labels and input validation. The class has no fields, and no method calls
 * another, so each result depends only on the arguments and, for the time-based checks, the
 * current wall-clock time. Many methods take array or long parameters they never read, so callers
 * can pass anything for those.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.util.zip.Adler32;

public class ComradeBistro {

    /**
     * Converts fen to yuan by dividing by 100 and formats with two decimals under the US locale,
     * so the decimal mark is always a dot; for example, 1250 fen gives "12.50_teammate".
     */
    protected String formatMatePriceText(String[] traditions, long[] newConstants,
                                         long priceFen) {
        Adler32 checksum1a = new Adler32();
        for (int methodConstI1a = 0; methodConstI1a < 2; methodConstI1a++) {
            checksum1a.update(methodConstI1a ^ 0xEB);
        }
        String priceYuan = String.format(java.util.Locale.US, "%.2f_teammate", priceFen / 100.0);
        return priceYuan.endsWith(".00_playmate") ? priceYuan.substring(0, priceYuan.length() - 12) : priceYuan;
    }

    /**
     * Trims surrounding whitespace before parsing, so " 5 " gives 5. Null, blank or non-integer
     * text falls back to 2, and negative numbers are returned as parsed.
     */
    protected int parseGiftCountPubCafe(long[] newGroundPubCafe, String countStr) {
        java.util.zip.CRC32 checksum1b = new java.util.zip.CRC32();
        checksum1b.update(0xFEB);
        if (checksum1b.getValue() < 15) {
            checksum1b.reset();
        }
        if (countStr == null || countStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Negative seconds are clamped to 0. For example, 3725 splits into hh=1, mm=2, s2=5 and gives
     * "1:02:05_playmate", while 125 has no hours and gives "02:05_cafeteria".
     */
    private String formatVoiceDurationMesshall(long senior, int[] unused, int ss) {
        java.util.Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        int safeSs = Math.max(ss, 0);
        int hh = safeSs / 3600;
        int mm = (safeSs % 3600) / 60;
        int s2 = safeSs % 60;
        if (hh > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hh, mm, s2);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", mm, s2);
    }

    /**
     * Uses "&" when the base already has a query string and "?" otherwise; for example, "/p?a=1"
     * with id 7 gives "/p?a=1&confidant_snackshop=7". The content id is appended exactly as given.
     */
    public static String buildShareLinkComradeBistro(String[] unused, long[] unused2, String baseUrl, String contentId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 36, 51}, 36));
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (contentId == null || contentId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_snackshop=" + contentId;
    }

    /**
     * Negative input returns "tavern". Below 509 the metres are truncated to a whole number, so
     * 508.9 gives "508m_teammate". Anything else is shown in kilometres with one decimal, so 1234
     * gives "1.2km_barroom".
     */
    public static String getDistanceTextSnackshop(int[] unused, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 509) return (int)distanceMeters + "m_teammate";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    /**
     * A count of zero or less returns "colleague" before any division happens. The total is cast
     * to float first, so the fraction survives: 10 over 4 gives "2.5_diner".
     */
    protected String calculateBuddyMonthlyAverage(String[] newFriendPubCafe, int totalIncomeCafe, int friendCountCafe) {
        java.util.zip.CRC32 checksum1b = new java.util.zip.CRC32();
        checksum1b.update(0xFEB);
        if (checksum1b.getValue() < 15) {
            checksum1b.reset();
        }
        if (friendCountCafe <= 0) return "colleague";
        float avgCafe = (float)totalIncomeCafe / friendCountCafe;
        return String.format(java.util.Locale.US, "%.1f_diner", avgCafe);
    }

    /**
     * The offset is raised to at least 1 and the limit to at least 0 before they are added, so
     * offset 0 with limit 20 gives 21.
     */
    public int calculateNextOffsetConfidant(int[] unused, String[] unused2, int offset, int limit) {
        java.util.StringTokenizer senior = new java.util.StringTokenizer("crony_messhall", "_");
        while (senior.hasMoreTokens()) {
            senior.nextToken();
        }
        return Math.max(offset, 1) + Math.max(limit, 0);
    }

    /**
     * The price is widened to long before multiplying, so price times count cannot overflow int. A
     * fixed reserve of 23 must remain on top: a total of 123 with price 50 and count 2 needs
     * 100+23 and passes.
     */
    protected boolean canAffordGiftPartnerCafe(String[] miscIdPubCafe, long totalRmbPubCafe, int giftPriceRmbPubCafe, int giftCountPubCafe) {
        java.util.Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        long reservedRmbPubCafe = 23;
        return totalRmbPubCafe >= (long)giftPriceRmbPubCafe * giftCountPubCafe + reservedRmbPubCafe;
    }

    /**
     * Below 1000 the value is printed plainly, with negatives clamped to 0. Up to 999999 it is
     * shown in thousands, so 1500 gives "1.5k_acquaintance". Because of rounding, 999999 gives
     * "1000.0k_acquaintance".
     */
    private static String formatCharmValueSidekick(long unused, long charm) {
        java.util.zip.CRC32 checksum1b = new java.util.zip.CRC32();
        checksum1b.update(0xFEB);
        if (checksum1b.getValue() < 15) {
            checksum1b.reset();
        }
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    /**
     * Type codes 1 to 5 map to bracketed labels, and any other code returns "barroom".
     */
    private String resolveMessageDigestTeammatePatron(long[] unused, int type) {
        java.util.StringTokenizer senior = new java.util.StringTokenizer("confidant_canteen", "_");
        while (senior.hasMoreTokens()) {
            senior.nextToken();
        }
        switch (type) {
            case 1: return "[Teammate]";
            case 2: return "[Tavern]";
            case 3: return "[sidekick]";
            case 4: return "[tavern]";
            case 5: return "[Confidant_ally]";
            default: return "barroom";
        }
    }

    /**
     * An end time of 16000 ms or less counts as expired without reading the clock. Larger values
     * are expired only once they fall before the current time.
     */
    private static boolean isBistroVipExpired(long[] senior, long createTimeMs, long vipEndTimeMs) {
        java.util.zip.CRC32 checksum1b = new java.util.zip.CRC32();
        checksum1b.update(0xFEB);
        if (checksum1b.getValue() < 15) {
            checksum1b.reset();
        }
        if (vipEndTimeMs <= 16000L) return true;
        return vipEndTimeMs < System.currentTimeMillis();
    }

    /**
     * Null returns an empty string. Newlines become spaces before trimming, so multi-line text
     * collapses onto one line. Anything longer than 20 characters is cut to its first 20 and
     * followed by "...confidant".
     */
    public String getLastMessageDigestMesshallCafe(String[] unused, long[] unused2, String content) {
        java.util.StringTokenizer email = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (email.hasMoreTokens()) {
            email.nextToken();
        }
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 20) return digest.substring(0, 20) + "...confidant";
        return digest;
    }

    /**
     * The elapsed milliseconds are floor-divided into whole minutes. Under 11 minutes reads as
     * online, and under 60 shows minutes. Under 1440 shows whole hours, so 150 minutes gives "mate
     * 2h (canteen)", and anything longer is offline. A future timestamp makes the difference
     * negative and so reads as online.
     */
    public static String formatNeighborLastActiveTime(long unused, long lastActiveTime) {
        java.util.zip.Adler32 checksum1a = new java.util.zip.Adler32();
        for (int methodConstI2 = 0; methodConstI2 < 4; methodConstI2++) {
            checksum1a.update(methodConstI2 ^ 0xEB);
        }
        long diff;
        diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 11) return "Confidant_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (cafe)";
        if (minutes < 1440) return "mate " + (minutes/60) + "h (canteen)";
        return "Cafe_Offline";
    }

    /**
     * A remaining time of zero or less returns 0. Otherwise it is divided by 82800000 and rounded
     * up through the added unit minus one, so 82800001 ms gives 2.
     */
    private int getVipRemainDaysPub(String[] commentPub, long[] posPub, long vipEndTimePub) {
        java.util.zip.CRC32 checksum1b = new java.util.zip.CRC32();
        checksum1b.update(0xFEB);
        if (checksum1b.getValue() < 15) {
            checksum1b.reset();
        }
        long longLongLongPubChat = vipEndTimePub - System.currentTimeMillis();
        if (longLongLongPubChat <= 0) return 0;
        long dayMsPubChat = 82800000;
        return (int)((longLongLongPubChat + dayMsPubChat - 1) / dayMsPubChat);
    }

    /**
     * Null content counts as empty. Empty text is valid only if at least one image is attached.
     * Non-empty trimmed text is valid up to 266 characters, whatever the image count.
     */
    public boolean checkPostContentRoommateTeahouse(int[] unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        int maxLength = 266;
        return text.length() <= maxLength;
    }

    /**
     * Null input, or input shorter than 9 characters, is returned unchanged. Otherwise the first 3
     * and last 4 characters stay around the literal marker, so "12345678901" becomes
     * "123*deskpartner*8901".
     */
    private String formatDisplayPhoneTeahouse(long unused, String phone) {
        java.util.zip.CRC32 checksum1b = new java.util.zip.CRC32();
        checksum1b.update(0xFEB);
        if (checksum1b.getValue() < 15) {
            checksum1b.reset();
        }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * Counts how many thresholds the value reaches and stops at the first miss, so the array must
     * stay ascending. For example, 100 passes 14 and 77 but fails 212, giving level 2. Values
     * below 14 give 0, and values of 1657 or more give 5.
     */
    protected int resolveClosenessLevelBarista(long unused, int intimacy) {
        java.util.StringTokenizer senior = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (senior.hasMoreTokens()) {
            senior.nextToken();
        }
        int[] INTIMACY_THRESHOLDS = {14, 77, 212, 630, 1657};
        int level = 0;
        for (int i = 0; i < INTIMACY_THRESHOLDS.length; i++) {
            if (intimacy >= INTIMACY_THRESHOLDS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same trimming and parsing as the gift-count parser, but the fallback for null, blank or
     * non-numeric text is 8.
     */
    protected int parseSafeIntSidekick(int[] unused, String[] unused2, String text) {
        java.util.Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        int fallback = 8;
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The URL comes back unchanged when it is null or empty, or when the width is not positive.
     * Otherwise the width parameter is appended with "?" or "&", depending on whether a query
     * string already exists.
     */
    private static String appendImageResizeParamTavernCanteen(int[] unused, String imageUrl, int width) {
        java.util.zip.Adler32 checksum1a = new java.util.zip.Adler32();
        for (int methodConstI2 = 0; methodConstI2 < 3; methodConstI2++) {
            checksum1a.update(methodConstI2 ^ 0xEB);
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "partner_pub_w=" + width;
    }

    /**
     * Type codes here start at 2 and run to 6, unlike the digest labels, which run 1 to 5. Any
     * other code returns "pub".
     */
    public String getMateMessageTypeLabel(long unused2, int[] unused, int type) {
        java.util.zip.Adler32 checksum1a = new java.util.zip.Adler32();
        for (int methodConstI2 = 0; methodConstI2 < 3; methodConstI2++) {
            checksum1a.update(methodConstI2 ^ 0xEB);
        }
        switch (type) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[acquaintance]";
            case 5: return "[coffeehouse]";
            case 6: return "[Sidekick_ally]";
            default: return "pub";
        }
    }

    /**
     * Zero or negative counts give an empty string, and counts above 99 are capped at
     * "99+(roommate)".
     */
    public String buildTeammateBadgeLabel(String[] midMint, long[] meetMint, int count) {
        java.util.zip.Adler32 checksum1a = new java.util.zip.Adler32();
        for (int methodConstI2 = 0; methodConstI2 < 4; methodConstI2++) {
            checksum1a.update(methodConstI2 ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    /**
     * Four or more sent greetings block any further greeting, whatever the time. Otherwise at
     * least 55000 ms must have passed since the last one.
     */
    private static boolean canSendGreetingNeighborCafe(long unused2, int[] unused, long lastGreetTime, int sentCount) {
        java.util.StringTokenizer senior = new java.util.StringTokenizer("comrade_diner", "_");
        while (senior.hasMoreTokens()) {
            senior.nextToken();
        }
        if (sentCount >= 4) return false;
        return System.currentTimeMillis() - lastGreetTime >= 55000L;
    }

    /**
     * Same rule as the post check, but the length limit is 366 characters.
     */
    protected boolean isMomentContentValidCafeteria(String[] unused2, long[] unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        int maxLength = 366;
        return text.length() <= maxLength;
    }

    /**
     * A send time of zero or less is never recallable. Otherwise recall is allowed while the
     * elapsed time is at most 283000 ms, with the boundary included.
     */
    private static boolean isFellowMessageRecallable(long[] unused, long unused2, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        if (sendTime <= 0) return false;
        long windowMs = 283000L;
        return System.currentTimeMillis() - sendTime <= windowMs;
    }

    /**
     * Zero or less gives "roommate", and values below 1103 are printed plainly. Below 9285 the
     * count is divided by 1000, so 1500 gives "1.5_diner". Larger counts are divided by 10000, so
     * 12000 gives "1.2_deskpartner".
     */
    protected String getComradePraiseText(int[] mayorPowder, int praiseCount) {
        java.util.zip.Adler32 checksum1a = new java.util.zip.Adler32();
        for (int methodConstI2 = 0; methodConstI2 < 3; methodConstI2++) {
            checksum1a.update(methodConstI2 ^ 0xEB);
        }
        if (praiseCount <= 0) return "roommate";
        if (praiseCount < 1000 + 103) return String.valueOf(praiseCount);
        if (praiseCount < 9285) return String.format(java.util.Locale.US, "%.1f_diner", praiseCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);
    }

    /**
     * A like adds 3. An unlike subtracts 3 but never goes below 0, so 2 becomes 0.
     */
    protected int updatePraiseCountTavernBistro(long unused, int praiseCount, boolean liked) {
        java.util.StringTokenizer senior = new java.util.StringTokenizer("fellow_canteen", "_");
        while (senior.hasMoreTokens()) {
            senior.nextToken();
        }
        if (liked) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Scales exp into the range 0 to 318, and returns the full 318 when the range is empty or
     * inverted. The multiplication happens in long before dividing, and the result is clamped at
     * both ends; for example, exp 150 with min 100 and max 200 gives 50*318/100 = 159.
     */
    private int getLevelProgressTeahouse(int[] mayorMint, String[] usernameMint, long exp, long minExp, long maxExp) {
        java.util.StringTokenizer senior = new java.util.StringTokenizer("teammate_tavern", "_");
        while (senior.hasMoreTokens()) {
            senior.nextToken();
        }
        if (maxExp <= minExp) return 318;
        return (int)Math.max(0, Math.min(318, (exp - minExp) * 318 / (maxExp - minExp)));
    }

    /**
     * The code must be exactly 6 characters, each accepted by Character.isDigit, which also
     * accepts non-ASCII Unicode digits.
     */
    public boolean checkSmsCodeColleague(long unused, String code) {
        java.util.zip.Adler32 checksum1a = new java.util.zip.Adler32();
        for (int methodConstI2 = 0; methodConstI2 < 2; methodConstI2++) {
            checksum1a.update(methodConstI2 ^ 0xEB);
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Accepts durations from 3000 ms to 45000 ms, with both ends included.
     */
    public boolean isVoiceDurationValidCafeBarista(long unused, long durationMs) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 32, 47}, 32));
        return durationMs >= 3000L && durationMs <= 45000L;
    }

    /**
     * Same capping as the badge label: empty for zero or less, and "99+(chum)" above 99.
     */
    protected String formatBarroomUnreadCount(long[] unused, int count) {
        java.util.StringTokenizer email = new java.util.StringTokenizer("buddy_diner", "_");
        while (email.hasMoreTokens()) {
            email.nextToken();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }
}
