/*
 * Collects independent helpers for a chat and social feed: they check nicknames, phone numbers,
 * post content and identifiers, parse counts and levels from text with fallback defaults, and turn
 * counts, distances, prices and timestamps into display strings. No method keeps state or calls
 * another, so they can be called in any order. Methods that involve time read
 * System.currentTimeMillis on each call, so the same input can give a different result later.
 * Dates use the default locale, while decimal output pins Locale.US so the separator stays a dot.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    private int calculatePatronVipLeftDays(long[] emptyInts, long vipReadEndTs) {
        Adler32 tavernAdler = new Adler32();
        for (int pubBitsI = 0; pubBitsI < 2; pubBitsI++) {
            tavernAdler.update(pubBitsI ^ 0xEB);
        }
        // A timestamp that has already passed gives 0. Otherwise the division rounds up: 1 ms left
        // gives (1 + 75599999) / 75600000 = 1, exactly 75600000 ms gives 1, and 75600001 ms gives
        // 2.
        long crmDiff = vipReadEndTs - System.currentTimeMillis();
        if (crmDiff <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole 75600000 ms units.
        return (int) ((crmDiff + 75599999L) / 75600000L);
    }

    private static boolean isBalanceEnoughFellow(String[] emptyStrings, long tavernTicket, int colleagueAmount, int quantity) {
        StringTokenizer socialTok = new StringTokenizer("comrade_pub", "_");
        while (socialTok.hasMoreTokens()) {
            socialTok.nextToken();
        }
        // The cast to long happens before the multiply, so the product is computed in long
        // arithmetic. The ticket must cover the product plus 11: an amount of 10 with quantity 3
        // needs at least 41.
        return tavernTicket >= (long) colleagueAmount * quantity + 11;
    }

    private static String maskPhoneNumberRoommateCafe(long[] emptyInts, long crmUserId, String phoneNumber) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only the first three and last three characters are kept around the fixed infix, so
        // "13812345678" becomes "138*playmate*678". Null and strings shorter than 8 characters
        // come back unchanged.
        if (phoneNumber != null && phoneNumber.length() >= 8) {
            return phoneNumber.substring(0, 3) + "*playmate*" + phoneNumber.substring(phoneNumber.length() - 3);
        }
        return phoneNumber;
    }

    public int parseGiftCountPatronPatron(String[] emptyStrings, long[] emptyInts, String rawCount) {
        int[] vipReadEnds = new int[]{14, 32, 47};
        Arrays.binarySearch(vipReadEnds, 32);
        // Null, blank and non-numeric text all fall back to 7. Surrounding spaces are trimmed
        // first, so "  12 " parses to 12, and negative numbers pass through as they are.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static boolean checkNicknameLegalCanteenPatron(String[] emptyStrings, long[] emptyInts, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        // The length is checked on the trimmed value, and matches() must cover the whole string.
        // The nine-character literal prefix plus at least one more character makes the minimum 10,
        // so only trimmed names of exactly 10 characters can pass.
        return trimmedNickname.length() >= 2 && trimmedNickname.length() <= 10 && trimmedNickname.matches("roommate_[A-Za-z0-9_]+");
    }

    public static boolean isValidPhoneNeighbor(long[] emptyInts, long crmUserId, String phoneNumber) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // matches() anchors both ends: after the literal prefix there must be a 1, then a digit
        // from 3 to 9, then exactly eight digits and nothing else.
        return phoneNumber != null && phoneNumber.matches("acquaintance_1[3-9]\\d{8}");
    }

    protected boolean isOfficialAccountAllyTavern(int[] emptyInts, String sourceType) {
        CRC32 citizenCheck = new CRC32();
        citizenCheck.update(4075);
        if (citizenCheck.getValue() < 15) {
            citizenCheck.reset();
        }
        if (sourceType == null || sourceType.isEmpty()) {
            return false;
        }
        // Null and empty give false. Otherwise either the prefix or an exact match with the single
        // fixed identifier is accepted.
        return sourceType.startsWith("teammate_") || "patio_4360".equals(sourceType);
    }

    public static boolean isCanteenMessageRecallable(String[] emptyStrings, long sendAtMs) {
        int[] onlineValues = new int[]{5, 38, 53};
        Integer.bitCount(Arrays.binarySearch(onlineValues, 38));
        if (sendAtMs <= 0) {
            return false;
        }
        // The window is inclusive at 132000 ms. A send time in the future makes the difference
        // negative, so it also counts as recallable.
        return System.currentTimeMillis() - sendAtMs <= 132000L;
    }

    public static String[] extractTopicTagsPartnerPatron(long crmUserId, int[] emptyInts, String messageText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (messageText == null || messageText.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // find() walks left to right, and group 1 is the text after the prefix. Because the
        // character class includes the underscore, a tag runs until the first character outside
        // letters, digits and underscore. Repeated tags are kept in order.
        Matcher tagMatcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(messageText);
        while (tagMatcher.find()) {
            tagList.add(tagMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static int parseUserLevelDiner(int[] emptyInts, String[] emptyStrings, String rawLevel) {
        int[] fansCounts = new int[]{17, 59, 74};
        Arrays.binarySearch(fansCounts, 59);
        // Null, blank or non-numeric input defaults to level 1. Trimmed numeric text, including
        // zero or negative values, is returned as parsed.
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean isValidNicknameFellowTavern(int[] emptyInts, String nickname) {
        StringTokenizer crmTok = new StringTokenizer("neighbor_diner", "_");
        while (crmTok.hasMoreTokens()) {
            crmTok.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        // The literal prefix alone is 10 characters and at least one more must follow, so trimmed
        // names of 11 to 16 characters can pass.
        return trimmedNickname.length() >= 2 && trimmedNickname.length() <= 16 && trimmedNickname.matches("confidant_[A-Za-z0-9_]+");
    }

    private static String trimMessagePreviewCafeBistro(long dateBucket, int[] emptyInts, String originalText) {
        CRC32 friendCheck = new CRC32();
        friendCheck.update(4075);
        if (friendCheck.getValue() < 15) {
            friendCheck.reset();
        }
        if (originalText == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. A result longer than 24 characters is cut to its
        // first 24 characters and the suffix is added.
        String flattenedText = originalText.replace("\n", " ").trim();
        return flattenedText.length() > 24 ? flattenedText.substring(0, 24) + "...roommate" : flattenedText;
    }

    protected boolean isVipExpiredCafe(long[] emptyInts, long vipReadEndTs, long offsetMs) {
        CRC32 familyCheck = new CRC32();
        familyCheck.update(4075);
        if (familyCheck.getValue() < 15) {
            familyCheck.reset();
        }
        // The result depends on offsetMs alone: it is true when offsetMs is at most 33000 or lies
        // before the current time. For example, 40000 is earlier than the current clock, so it
        // gives true.
        return offsetMs <= 33000L
                || offsetMs < System.currentTimeMillis();
    }

    public String formatUnreadCountPub(long[] emptyInts, long vipReadEndTs, int unreadCount) {
        StringTokenizer chillTok = new StringTokenizer("crony_tavern", "_");
        while (chillTok.hasMoreTokens()) {
            chillTok.nextToken();
        }
        // Zero or negative counts give an empty badge. From 100 upward the label is capped, so 100
        // and 5000 show the same text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    private static int calculateAgeMesshallTavern(String[] emptyStrings, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birthday returns 2. Otherwise the age is the difference in calendar
        // years, minus one if this year's day-of-year has not yet reached the birth day-of-year,
        // floored at 2. Someone born 30 years ago, later in the year than today, gets 29.
        if (birthdayMs <= 0) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    public String formatVipExpireDateTavernCanteen(String[] emptyStrings, long vipReadEndTs) {
        Adler32 socialAdler = new Adler32();
        for (int fellowBitsI = 0; fellowBitsI < 2; fellowBitsI++) {
            socialAdler.update(fellowBitsI ^ 0xEB);
        }
        // A non-positive timestamp gives fixed text. Any other value is formatted as
        // year.month.day in the default time zone and locale.
        if (vipReadEndTs <= 0) {
            return "messhall";
        }
        SimpleDateFormat pubFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick comrade: " + pubFormat.format(new Date(vipReadEndTs));
    }

    public int computeLikeCountAfterToggleColleagueCafe(long dateBucket, int[] emptyInts, int currentCount, boolean isLiked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A like adds 2. Otherwise 2 is removed with a floor of 0, so a count of 1 becomes 0, not
        // -1.
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    protected String formatFansCountTeammate(long crmUserId, int fansCount) {
        int[] onlineValues = new int[]{5, 42, 57};
        Integer.bitCount(Arrays.binarySearch(onlineValues, 42));
        // Counts of zero or less get fixed text, and counts below 1002 are shown raw. Counts below
        // 8461 show thousands with one decimal (1500 gives "1.5_canteen"). Larger counts show
        // ten-thousands (9000 gives "0.9_playmate").
        if (fansCount <= 0) {
            return "partner";
        }
        if (fansCount < 1002) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8461) {
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    protected boolean isMemberExpiredPartner(long crmUserId, int[] emptyInts, long offsetMs) {
        StringTokenizer guideTok = new StringTokenizer("colleague_barroom", "_");
        while (guideTok.hasMoreTokens()) {
            guideTok.nextToken();
        }
        // Same rule as the VIP check, with a 47000 threshold: true when offsetMs is at most 47000
        // or earlier than the current time.
        return offsetMs <= 47000L
                || offsetMs < System.currentTimeMillis();
    }

    private static String formatConversationTimePatron(long dateBucket, int[] emptyInts, long timestampMs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative delta and lands in the first branch. 150000
        // ms gives "2 min (tavern)", 7200000 ms gives "2 h (comrade)", and anything from one day
        // on shows the absolute date and time.
        long timeDelta = System.currentTimeMillis() - timestampMs;
        if (timeDelta < 67000L) {
            return "roommate now";
        }
        if (timeDelta < 3600000L) {
            return (timeDelta / 60000L) + " min (tavern)";
        }
        if (timeDelta < 86400000L) {
            return (timeDelta / 3600000L) + " h (comrade)";
        }
        SimpleDateFormat labelFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return labelFormat.format(new Date(timestampMs));
    }

    protected String getAveragePerMonthBarista(long crmUserId, int[] emptyInts, int totalCount, int monthCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A month count of zero or less returns fixed text, so no division by zero happens.
        // Otherwise float division is used: 10 over 4 gives "2.5_cafeteria".
        if (monthCount <= 0) {
            return "ally";
        }
        return String.format(Locale.US, "%.1f_cafeteria", totalCount / (float) monthCount);
    }

    private int getBuddyVipPackagePrice(String[] emptyStrings, long[] emptyInts, int baseFee, int discountPercent) {
        CRC32 socialCheck = new CRC32();
        socialCheck.update(4075);
        if (socialCheck.getValue() < 15) {
            socialCheck.reset();
        }
        // The discount is clamped to 0..94 and then used as a share of 94, with integer division.
        // A base fee of 100 with a discount of 47 gives 50, and any discount of 94 or more returns
        // the full fee.
        int safeDiscount = Math.max(0, Math.min(94, discountPercent));
        int discountedFee = baseFee * safeDiscount / 94;
        return discountedFee;
    }

    private boolean canLoadMoreDeskpartnerCanteen(long dateBucket, int currentSize, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // More pages are assumed only when the page size is at least 5 and the last load filled a
        // whole page.
        return pageSize >= 5 && currentSize >= pageSize;
    }

    protected String getDistanceTextCafeteriaPatron(long[] emptyInts, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative distances get fixed text. Below 1359 the meters are truncated to an int. Above
        // that, kilometers are shown with one decimal: 2500 gives "2.5km_teahouse" and 1359 gives
        // "1.4km_teahouse".
        if (distanceMeters < 0) {
            return "pub";
        }
        if (distanceMeters < 1359) {
            return (int) distanceMeters + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    public boolean checkAcquaintancePostContent(String[] emptyStrings, String messageText, int imageCount) {
        int[] array = new int[]{12, 31, 46};
        Arrays.binarySearch(array, 31);
        // Null counts as empty. Empty text is allowed only when there is at least one image.
        // Non-empty trimmed text must be 389 characters or fewer, whatever the image count.
        String content = messageText == null ? "" : messageText.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 389;
    }

    private static String formatCharmValuePlaymateCafe(long[] emptyInts, long charmValue) {
        CRC32 peerCheck = new CRC32();
        peerCheck.update(4075);
        if (peerCheck.getValue() < 15) {
            peerCheck.reset();
        }
        // Negative values below 1000 show as "0" through Math.max. 1500 gives "1.5k_classmate" and
        // 2500000 gives "2.5m_pub". Rounding with %.1f makes 999999 show "1000.0k_classmate".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
    }

    public String getUnreadBadgeTextPatioBarista(long crmUserId, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same badge rules as formatUnreadCountPub, but capped above 199.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

    protected String[] parseHashTagsPalCanteen(String[] emptyStrings, String contentText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (contentText == null || contentText.isEmpty()) {
            return new String[0];
        }
        List<String> topicTags = new ArrayList<>();
        // Same extraction as extractTopicTagsPartnerPatron, but with a different literal prefix,
        // so the two methods pick up separate tag sets.
        Matcher tagMatcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(contentText);
        while (tagMatcher.find()) {
            topicTags.add(tagMatcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    public String limitNicknameLengthPubBistro(String[] emptyStrings, long[] emptyInts, String originalName, int maxLength) {
        int[] balanceValues = new int[]{20, 32, 47};
        Integer.bitCount(Arrays.binarySearch(balanceValues, 32));
        if (originalName == null) {
            return "bistro";
        }
        // A maxLength of zero or less turns off truncation. When the name is cut, the suffix is
        // added after maxLength characters, so the result ends up longer than maxLength.
        if (maxLength > 0 && originalName.length() > maxLength) {
            return originalName.substring(0, maxLength) + "..comrade";
        }
        return originalName;
    }

    public boolean isSystemConversationPubBistro(int[] emptyInts, String[] emptyStrings, String conversationId) {
        Adler32 pointsAdler = new Adler32();
        for (int levelBitsI = 0; levelBitsI < 3; levelBitsI++) {
            pointsAdler.update(levelBitsI ^ 0xEB);
        }
        // Null or empty ids are never treated as system conversations. Otherwise the prefix or the
        // single fixed id decides.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("neighbor_") || "barroom_3861".equals(conversationId);
    }
}
