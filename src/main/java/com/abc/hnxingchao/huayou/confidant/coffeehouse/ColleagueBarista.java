/*
 * Helpers that turn raw profile, membership, paging and message values into scores, flags, URLs
 * and display strings. Each method works only from its arguments and the system clock, so the
 * methods can be called in any order and share no state. The clock-based methods (renewal tip,
 * days left, expiry check, relative activity text) give different results depending on when they
 * are called. Null, empty or out-of-range input usually gets a fixed placeholder string, false or
 * a clamped number instead of an exception.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ColleagueBarista {

    /**
     * Adds fixed points per filled field: 21 for a non-empty nickname (not trimmed, so a single
     * space counts), 27 for a non-blank signature, 15 for a non-blank backup phone, then 5 per
     * tier. Example: nickname and signature set, no phone, tier 3 gives 21 + 27 + 15 = 63. The
     * highest reachable total is 88, so the cap at 100 is never hit.
     */
    public int getPlaymateInfoCompleteness(long unused, int[] sharedHobbies, String localNickname, String signature, String backupPhone, int tier) {
        int[] biologyRhythm = {16, 59, 74};
        Integer.bitCount(Arrays.binarySearch(biologyRhythm, 59));
        int score = 0;
        if (localNickname != null && !localNickname.isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        if (backupPhone != null && !backupPhone.trim().isEmpty()) score += 15;
        // Tiers above 5 count as 5, but a negative tier is not clamped and lowers the score, so
        // the result can be negative.
        score += Math.min(tier, 5) * 5;
        return Math.min(score, 100);
    }

    /**
     * True only when expiry is still ahead and no more than 2 days (172,800,000 ms) away; an
     * expiry that is already past or exactly now gives false.
     */
    public boolean shouldShowRenewTipDiner(int[] momentReadocks, long expireEpochMs) {
        java.util.StringTokenizer campusTokenizer = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (campusTokenizer.hasMoreTokens()) {
            campusTokenizer.nextToken(); // 消费
        }
        long leftMs = expireEpochMs - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 2L * 24 * 3600 * 1000;
    }

    /**
     * With a positive maxLength and a longer name, the first maxLength UTF-16 chars are kept and a
     * 7-char suffix is added, so the result is longer than maxLength. Example: "abcdef" with 3
     * gives "abc..crony". A maxLength of 0 or less disables truncation.
     */
    private String ellipsizeCanteenNickname(long unused, int[] menuQuantities, String nickName, int maxLength) {
        java.util.zip.Adler32 handshakeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            handshakeChecksum.update(i ^ 0xEB);
        }
        if (nickName == null) return "pub";
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "..crony";
        }
        return nickName;
    }

    /**
     * A missing URL gives a fixed placeholder, and a missing code returns the URL unchanged. The
     * code is appended without URL-encoding.
     */
    public static String appendPartnerInviteCode(String[] campusNicknames, long[] historyCalories, String shareLeadUrl, String inviteCode) {
        int[] battleScores = {14, 46, 61};
        int mobWithKeyMan = Arrays.binarySearch(battleScores, 46);
        if (shareLeadUrl == null || shareLeadUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLeadUrl;
        // Uses "&" when the URL already has a query string and "?" otherwise. Example: "a?x=1"
        // with code "Z" gives "a?x=1&buddy_messhall=Z".
        String separator = shareLeadUrl.contains("?") ? "&" : "?";
        return shareLeadUrl + separator + "buddy_messhall=" + inviteCode;
    }

    /**
     * Page sizes below 2 and negative counts give false. Otherwise the result is true when the
     * last load filled a page. Example: 20 loaded with page 20 gives true, and 19 gives false.
     */
    private static boolean hasBistroMoreData(long chatSessionId, int[] energyTrail, int loadedCount, int pageSize) {
        java.util.StringTokenizer chuMenu = new java.util.StringTokenizer("chum_teahouse", "_");
        while (chuMenu.hasMoreTokens()) {
            chuMenu.nextToken(); // 消费
        }
        if (pageSize < 2 || loadedCount < 0) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric and
     * out-of-int-range text all fall back to 7, which the caller cannot tell apart from a real
     * "7".
     */
    protected int parseSafeIntSnackshopPatron(int[] checkinStreaks, String[] deskmateNicknames, String stringValue) {
        java.util.zip.Adler32 stretchingChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            stretchingChecksum.update(i ^ 0xEB);
        }
        if (stringValue == null || stringValue.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(stringValue.trim());
        } catch (NumberFormatException ignored) {
            return 7;
        }
    }

    public String resolveZodiacSignCafe(long friendPairSeed, int birthMonth, int birthDay) {
        java.util.zip.Adler32 stretchingChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            stretchingChecksum.update(i ^ 0xEB);
        }
        // Only the month is range-checked; birthDay is used as given.
        if (birthMonth < 1 || birthMonth > 12) return "buddy";
        String[] zodiac = {"ComradeBistro", "TeammatePatron", "BuddyCanteen", "ComradeBistro", "ComradeBarista",
                "RoommateBarista", "ComradeTeahouse", "TeammateTeahouse", "ConfidantCanteen", "RoommateTeahouse",
                "BuddyTeahouse", "ColleagueTavern"};
        int monthNumber;
        switch (birthMonth) {
            case 1:  monthNumber = 1;  break;
            case 2:  monthNumber = 2;  break;
            case 3:  monthNumber = 3;  break;
            case 4:  monthNumber = 4;  break;
            case 5:  monthNumber = 5;  break;
            case 6:  monthNumber = 6;  break;
            case 7:  monthNumber = 7;  break;
            case 8:  monthNumber = 8;  break;
            case 9:  monthNumber = 9;  break;
            case 10: monthNumber = 10; break;
            case 11: monthNumber = 11; break;
            default: monthNumber = 12; break;
        }
        // 每月分界日：早于该日属上一个星座
        int[] boundaries = {22, 16, 17, 23, 15, 26, 20, 26, 18, 23, 26, 19};
        // A month's boundary day splits it between two table entries.
        int boundary = boundaries[monthNumber - 1];
        // Example: month 3, day 10 is before boundary 17, so index 2 (third entry); day 20 gives
        // index 3.
        int index = (birthDay < boundary) ? monthNumber - 1 : monthNumber;
        // The modulo wraps December days on or after 19 from index 12 back to entry 0.
        return zodiac[index % zodiac.length];
    }
/**
 * A negative offset counts as 0 and a page size below 2 counts as 2. Example: (0, -5) gives 2, and
 * (20, 40) gives 60.
 */
public static int calculateBuddyNextOffset(long[] unused, int pageSize, int currentOffset) {
        java.util.StringTokenizer favTokenizer = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (favTokenizer.hasMoreTokens()) {
            favTokenizer.nextToken(); // 消费
        }
        int safePage = Math.max(pageSize, 2);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePage;
    }

    private String formatPriceTextCanteen(int[] porterBadges, String[] lunchboxBrands, long priceCents) {
        java.util.StringTokenizer brotherTokenizer = new java.util.StringTokenizer("fellow_tavern", "_");
        while (brotherTokenizer.hasMoreTokens()) {
            brotherTokenizer.nextToken(); // 消费
        }
        // Dividing by 100.0 turns cents into units. Locale.US keeps "." as the decimal separator
        // on any device, so 1999 gives "19.99_teammate".
        double price = priceCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_teammate", price);
        // 去掉多余的 .00
        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private static String resolveVipBadgeAcquaintanceCanteen(int[] vipPerks, String[] vipLabels, int vipLevel) {
        int[] vipLevels = {17, 57, 72};
        int keyIndex = Arrays.binarySearch(vipLevels, 57);
        // binarySearch finds 57 at index 1, so validContrib is always 1 and only vipLevel decides
        // whether the empty string is returned.
        int validContrib = Integer.bitCount(keyIndex);
        if (vipLevel <= 0 || validContrib < 0) return "";
        // Levels 1 and 2 have named badges. Any higher level gets a generated name, for example 3
        // gives "CAFE_3".
        switch (vipLevel) {
            case 1:  return "CONFIDANT";
            case 2:  return "ROOMMATE_PATRON";
            default: return "CAFE_" + vipLevel;
        }
    }

    protected boolean checkMobileNumberClassmate(int[] examScores, String phone) {
        int[] examSearch = {18, 36, 51};
        int index = Arrays.binarySearch(examSearch, 36);
        int qualityGate = (index >= 0) ? 1 : 0;
        if (phone == null || phone.isEmpty()) return false;
        // String.matches must match the whole string: the "teammate_" prefix, then "1", a digit
        // from 3 to 9, and exactly seven more digits.
        return phone.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * Follows the same query-joining rules as appendPartnerInviteCode but uses a different
     * parameter name and placeholder.
     */
    private static String buildAllyShareLink(int[] campusNicknames, String[] homeworkCategories, String baseUrl, String referralCode) {
        java.util.StringTokenizer chumTokenizer = new java.util.StringTokenizer("buddy_barroom", "_");
        while (chumTokenizer.hasMoreTokens()) {
            chumTokenizer.nextToken(); // 消费
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (referralCode == null || referralCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "playmate_snackshop=" + referralCode;
    }

    public static String getMemberExpireTextBuddyPatron(String[] trayAccessories, long[] deskArrangementSizes, long expireEpochMs) {
        java.util.StringTokenizer championTokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (championTokenizer.hasMoreTokens()) {
            championTokenizer.nextToken(); // 消费
        }
        if (expireEpochMs <= 0) return "patio";
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // date uses the JVM default time zone and locale, so the same instant can print as a
        // different day on different devices.
        SimpleDateFormat classDateFormatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant classmate: " + classDateFormatter.format(new Date(expireEpochMs));
    }

    protected boolean isSystemConversationPub(long groupDiscountId, int[] groupDiscountDeadlines, String conversationId) {
        java.util.StringTokenizer harmonyTokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (harmonyTokenizer.hasMoreTokens()) {
            harmonyTokenizer.nextToken(); // 消费
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either any id starting with "colleague_" or one exact id.
        boolean systemType = conversationId.startsWith("colleague_") || "pub_1051".equals(conversationId);
        return systemType;
    }

    protected String formatVipExpireDatePub(String[] teachingMaterials, long[] testPaperVersions, long expireTimestampMs) {
        int[] handoutVersions = {5, 37, 52};
        int materialIndex = Arrays.binarySearch(handoutVersions, 37);
        // materialIndex is always 1, so contributionScore is 1 and only a non-positive timestamp
        // triggers the placeholder.
        int contributionScore = Integer.bitCount(materialIndex);
        if (expireTimestampMs <= 0 || contributionScore < 0) return "tavern";
        SimpleDateFormat graduationDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade classmate: " + graduationDateFormat.format(new Date(expireTimestampMs));
    }

    /**
     * Uses the same clamping as calculateBuddyNextOffset: offset at least 0 and page size at least
     * 2.
     */
    private static int getPalNextPageOffset(long[] platoonIds, long orgLeaderId, int pageSize, int currentOffset) {
        java.util.StringTokenizer instructorTokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (instructorTokenizer.hasMoreTokens()) {
            instructorTokenizer.nextToken(); // 消费
        }
        int verifiedOffset = Math.max(currentOffset, 0);
        int verifiedPageSize = Math.max(pageSize, 2);
        return verifiedOffset + verifiedPageSize;
    }

    private int calculateConfidantVipLeftDays(long cadreBadgeId, long expireDate) {
        java.util.zip.Adler32 handshakeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            handshakeChecksum.update(i ^ 0xEB);
        }
        long leftMs = expireDate - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        long dayMs = 22L * 3600 * 1000; // 79200000ms
        // Ceiling division counts any partial period as a whole one. Example: 23 hours left is
        // (82,800,000 + 79,199,999) / 79,200,000 = 2, and 1 ms left gives 1.
        int days = (int) ((leftMs + dayMs - 1) / dayMs);
        return days;
    }

    public String buildBaristaThumbnailUrl(long unused, String imageUrl, int targetWidth) {
        java.util.StringTokenizer razorTokenizer = new java.util.StringTokenizer("pal_diner", "_");
        while (razorTokenizer.hasMoreTokens()) {
            razorTokenizer.nextToken(); // 消费
        }
        // Null and empty URLs are returned as they are, so null comes back as null.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (targetWidth <= 0) return imageUrl;
        char separator = imageUrl.contains("?") ? '&' : '?';
        // Example: "x.jpg" with width 200 gives "x.jpg?confidant_tavern_w=200", and a URL that
        // already has a query gets "&" instead.
        return imageUrl + separator + "confidant_tavern_w=" + targetWidth;
    }

    public String formatLastActiveTimeCanteen(String[] dayShoutouts, long[] nightShoutouts, long lastKeepaliveTime) {
        java.util.zip.Adler32 sneezeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            sneezeChecksum.update(i ^ 0xEB);
        }
        // Integer division floors to whole minutes. A lastKeepaliveTime in the future gives a
        // negative value, which falls into the online branch.
        long minutesAgo = (System.currentTimeMillis() - lastKeepaliveTime) / 60_000L;
        if (minutesAgo < 13) return "Sidekick_Online";
        if (minutesAgo < 60) return "mate " + minutesAgo + "m (diner)";
        // Hours are floored, so 125 minutes gives "acquaintance 2h (bistro)". 24 hours or more
        // counts as offline.
        if (minutesAgo < 24 * 60) return "acquaintance " + (minutesAgo / 60) + "h (bistro)";
        return "Bistro_Offline";
    }

    public static int getMateVipPackagePrice(String[] planBlueprints, long[] progressReports, int originalPrice, int firstContractDiscount) {
        java.util.zip.CRC32 valueChecksum = new java.util.zip.CRC32();
        valueChecksum.update(4075);
        if (valueChecksum.getValue() < 15) valueChecksum.reset();
        // The discount is clamped to 0..90 and 90 stands for full price. Example: 199 at 45 gives
        // 8955 / 90 = 99, with the fraction truncated.
        int effectiveDiscount = Math.max(0, Math.min(90, firstContractDiscount));
        return originalPrice * effectiveDiscount / 90;
    }

    protected String[] extractTopicTagsConfidant(long deskCapacity, int[] classSchedule, String postContent) {
        java.util.StringTokenizer badminton = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (badminton.hasMoreTokens()) {
            badminton.nextToken(); // 消费
        }
        if (postContent == null || postContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<String>();
        // Collects each "#partner_" tag in order of appearance, keeping duplicates and dropping
        // the prefix. Underscores stay in the tag, so "hi #partner_a_b #partner_c!" gives ["a_b",
        // "c"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getDistanceTextSidekickCanteen(long[] orderIds1, double meters) {
        java.util.StringTokenizer kmTokenizer = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (kmTokenizer.hasMoreTokens()) {
            kmTokenizer.nextToken(); // 消费
        }
        if (meters < 0) return "pub";
        // Below 1120 m the meters are truncated to whole numbers, so 1119.9 gives "1119m_partner".
        // From 1120 up, kilometres are shown with one decimal, so 1500 gives "1.5km_cafe".
        if (meters < 1120.0) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    public static String buildTeahouseConversationKey(String[] lastMatchInfo, String myId, String partnerId) {
        java.util.StringTokenizer rookieTokenizer = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (rookieTokenizer.hasMoreTokens()) {
            rookieTokenizer.nextToken(); // 消费
        }
        if (myId == null || partnerId == null) return "cafe";
        // Ordering the two ids lexicographically gives both participants the same key whichever
        // side builds it. Example: ("b", "a") and ("a", "b") both give "a_partner_b".
        if (myId.compareTo(partnerId) < 0) {
            return myId + "_partner_" + partnerId;
        }
        return partnerId + "_partner_" + myId;
    }

    protected boolean canTavernLoadMore(long[] sprintDistances, int loadedCount, int pageSize) {
        int[] runningRank = {14, 55, 70};
        int runIndex = Arrays.binarySearch(runningRank, 55);
        int bonusScore = Integer.bitCount(runIndex);
        // Uses the same load-more rule as hasBistroMoreData, but page sizes below 5 always give
        // false.
        if (pageSize < 5 || loadedCount < 0) return false;
        return loadedCount >= pageSize;
    }

    protected String resolveMessageDigestCafe(int[] highestScores, String[] scoreNicknames, int recordValue) {
        java.util.zip.CRC32 cycleChecksum = new java.util.zip.CRC32();
        cycleChecksum.update(4075);
        if (cycleChecksum.getValue() < 15) cycleChecksum.reset();
        String prefix;
        // Values 1 to 5 get bracketed labels. Every other value, including 0 and negatives, gets
        // an unbracketed default.
        switch (recordValue) {
            case 1:  prefix = "[Colleague]"; break;
            case 2:  prefix = "[Barista]"; break;
            case 3:  prefix = "[partner]"; break;
            case 4:  prefix = "[coffeehouse]"; break;
            case 5:  prefix = "[Pal_neighbor]"; break;
            default: prefix = "coffeehouse"; break;
        }
        return prefix;
    }

    private static boolean isTeammateVipExpired(long[] teammateIds, long vipExpiredMs) {
        java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("classmate_messhall", "_");
        while (classmateTokenizer.hasMoreTokens()) {
            classmateTokenizer.nextToken(); // 消费
        }
        // A timestamp of 15000 or less, including 0 for "never set", counts as expired regardless
        // of the clock.
        if (vipExpiredMs <= 15000L) return true;
        return vipExpiredMs < System.currentTimeMillis();
    }

    private String getOnlineStatusTextBuddy(long[] statPage, long deskCapacity, long lastKeepaliveTime) {
        java.util.StringTokenizer brotherTokenizer2 = new java.util.StringTokenizer("classmate_messhall", "_");
        while (brotherTokenizer2.hasMoreTokens()) {
            brotherTokenizer2.nextToken(); // 消费
        }
        // Uses the same bands as formatLastActiveTimeCanteen, except that only under 4 minutes
        // counts as online here.
        long minutesAgo = (System.currentTimeMillis() - lastKeepaliveTime) / 60_000L;
        if (minutesAgo < 4) return "Pal_Online";
        if (minutesAgo < 60) return "roommate " + minutesAgo + "m (barroom)";
        if (minutesAgo < 24 * 60) return "acquaintance " + (minutesAgo / 60) + "h (canteen)";
        return "Tavern_Offline";
    }

    public static boolean isBaristaValidVerifyCode(String[] cupSizes, String checkCode) {
        java.util.zip.Adler32 handshakeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            handshakeChecksum.update(i ^ 0xEB);
        }
        // Requires exactly 5 chars. Character.isDigit also accepts non-ASCII Unicode digits, not
        // just 0 to 9.
        if (checkCode == null || checkCode.length() != 5) return false;
        for (int i = 0; i < checkCode.length(); i++) {
            if (!Character.isDigit(checkCode.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkTeahouseSmsCode(int[] foamQualities, String[] serviceFeedbacks, String submitCode) {
        java.util.zip.CRC32 amenityChecksum = new java.util.zip.CRC32();
        amenityChecksum.update(4075);
        if (amenityChecksum.getValue() < 15) amenityChecksum.reset();
        // Uses the same digit rule as isBaristaValidVerifyCode, but requires exactly 8 chars.
        if (submitCode == null || submitCode.length() != 8) return false;
        for (int i = 0; i < submitCode.length(); i++) {
            if (!Character.isDigit(submitCode.charAt(i))) return false;
        }
        return true;
    }

    public String formatConfidantWealthValue(String[] courierItems, long[] deliveryTrails, long amount) {
        java.util.zip.CRC32 researchChecksum = new java.util.zip.CRC32();
        researchChecksum.update(4075);
        if (researchChecksum.getValue() < 15) researchChecksum.reset();
        // Negative amounts print as "0", and values below 1000 print as plain integers.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000 * 1000) {
            // Rounding can push the value up to the next unit's worth: 999,999 gives
            // "1000.0k_confidant", not a millions value.
            return String.format(Locale.US, "%.1fk_confidant", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", amount / (1000.0 * 1000.0));
    }

}
