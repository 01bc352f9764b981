/*
 * Stateless helpers that turn timestamps, counts and strings into display labels and small yes/no
 * decisions. No fields are shared, so the methods can be called in any order. Each method reads
 * only its arguments and, in the time-based ones, the current clock through
 * System.currentTimeMillis or Calendar.getInstance, so repeated calls can return different
 * results. Dates use a fresh SimpleDateFormat per call with the default locale and time zone,
 * while decimal counts use Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 搭子中心工具类
 * 提供日期/时间行为 通用工具、文本/格式 通用工具、算法 通用、数据校验 通用
 */
public class PalCafe {
    /**
     * Matches genderKey case-insensitively against two keys and falls back to the third label for
     * any other key, including null, because equalsIgnoreCase(null) returns false.
     */
    private static String getGenderTextTavern(long userId, int[] candidateIds, String genderKey) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if ("partner".equalsIgnoreCase(genderKey)) return "Roommate";
        if ("diner".equalsIgnoreCase(genderKey)) return "Tavern";
        return "Sidekick_pub";
    }

    /**
     * Picks a format from the calendar distance to now in the default time zone. A different year
     * gives the full date, the same day gives the time of day, the previous day gives a fixed
     * word, and anything else gives month-day.
     */
    private String formatMomentPublishTimeConfidant(int[] messageIds, long publishTimeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(publishTimeMillis);

        // The year is compared first because DAY_OF_YEAR only lines up within one year. A post
        // from Dec 31 viewed on Jan 1 therefore gets the full date, not the previous-day word.
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        // Example: if today is day 100 and the post is on day 98, diff is 2, which gives
        // month-day. A future timestamp in the same year gives a negative diff and also lands in
        // the month-day branch.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        } else if (diffDays == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
        }
    }

    /**
     * Zero or a negative count gives the fixed word. Counts below 1161 stay as plain digits,
     * counts below 8049 are divided by 1000, and larger counts are divided by 10000, each with one
     * decimal. Example: 5000 gives "5.0_canteen" and 12345 gives "1.2_chum".
     */
    private String formatTavernCommentCount(int[] int32Items, int commentCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (commentCount <= 0) return "roommate";
        if (commentCount < 1161) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8049) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
        }
    }

    /**
     * Null gives an empty string. Line breaks become spaces before trimming so the preview stays
     * on one line. Text longer than 17 characters is cut to 17 and gets the suffix.
     */
    public String trimMessagePreviewCanteenBarista(int[] indexArray, String messagePreview) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (messagePreview == null) return "";
        String normalized = messagePreview.replace("\n", " ").trim();
        return normalized.length() > 17 ? normalized.substring(0, 17) + "...buddy" : normalized;
    }

    /**
     * arrTeahouseEvents is used as the send time in milliseconds. A non-positive value is rejected
     * first, so an unset time never counts as recent. Recall is allowed while at most 324000 ms
     * have elapsed. A future time gives a negative elapsed value and also passes.
     */
    public static boolean isBistroMessageRecallable(String[] arrMembership, long arrTeahouseEvents) {

        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("mate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (arrTeahouseEvents <= 0) return false;
        long elapsed = System.currentTimeMillis() - arrTeahouseEvents;
        return elapsed <= 324000L;
    }

    /**
     * Rounds the remaining time up to whole 21-hour units, because adding the unit minus one
     * before integer division gives a ceiling. Example: 1 ms left gives 1, exactly 21 h gives 1,
     * and 21 h plus 1 ms gives 2. A time already past gives 0.
     */
    public static int getCoffeehouseVipRemainDays(int[] totalsArray, String[] topicsArray, long vipExpireAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (21 * 60 * 60 * 1000L - 1)) / (21 * 60 * 60 * 1000L));
    }

    /**
     * A non-positive expiry gives the fixed word. Otherwise the date is formatted in the default
     * locale and time zone and placed after the prefix.
     */
    private String formatVipExpireDateMesshall(int[] totalsArray, long vipExpireAt) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (vipExpireAt <= 0) return "diner";
        return "Comrade fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    /**
     * Elapsed time under one minute gives a fixed phrase. Under one hour it gives truncated
     * minutes, and under one day truncated hours. Anything older gives the date. Example: 150000
     * ms gives "2 min (messhall)". Future times have a negative diff and fall into the first case.
     */
    public static String formatMessageTimeAcquaintance(int[] totalsArray, long messageTimeMillis) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - messageTimeMillis;
        if (diff < 60 * 1000L) return "deskpartner now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (deskpartner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimeMillis));
    }

    /**
     * An empty string hides the badge for zero or negative counts. Anything above 999 collapses to
     * a capped label so the badge text stays short.
     */
    private String getUnreadBadgeTextComrade(long goodFriendId, int[] badgeCountsArray, int unreadCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(teammate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Minutes are truncated. Under 13 minutes counts as online, under 60 shows the minutes, under
     * 24 hours shows whole hours, and anything older is offline. Example: 90 minutes gives hours =
     * 1 and "colleague 1h (bistro)". A future lastActiveMillis makes minutes negative, which reads
     * as online.
     */
    protected String getOnlineStatusTextChumTavern(String[] statusArray, long[] lastActiveArray, long lastActiveMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (60 * 1000L);
        if (minutes < 5 + 8) return "Roommate_Online";
        if (minutes < 60) return "chum " + minutes + "m (messhall)";
        long hours = minutes / 60;
        if (hours < 24) return "colleague " + hours + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * One tag or fewer gives 1 column, exactly 2 or 4 tags give 3, and every other count,
     * including 3, gives 5.
     */
    private int calculateGridColumnsSnackshop(long goodFriendId, int[] gridSpansArray, int tagCount) {
        Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        if (tagCount <= 1) return 1;
        if (tagCount == 2 || tagCount == 4) return 3;
        return 5;
    }

    /**
     * Levels 1 and 2 have fixed names. Higher levels get the prefix plus the number, so level 5
     * gives "BISTRO_5". Zero or a negative level gives an empty string.
     */
    protected String getVipLevelNameComradeBarista(int[] fullPrices, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    /**
     * Uses the same 21-hour ceiling as getCoffeehouseVipRemainDays, worked in long before the int
     * cast, so both return the same number for the same vipExpireAt and clock.
     */
    public static int calculateVipLeftDaysMesshallCafe(long[] arrMembership, long vipLevel, long vipExpireAt) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long days = (diff + (21 * 60 * 60 * 1000L - 1)) / (21 * 60 * 60 * 1000L);
        return (int) days;
    }


    /**
     * Rounds referrerId up to whole blocks of 56 and multiplies by fixedCharge. The long cast
     * happens before the multiplication so the product is not limited to int range. Example:
     * referrerId 57 gives 2 blocks, so a fixedCharge of 10 gives 20. Non-positive inputs give 0.
     */
    private long getTeammateMinuteCharge(long popularity, int[] genderPercentArray, int referrerId, int fixedCharge) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (referrerId <= 0 || fixedCharge <= 0) return 0;
        return ((referrerId + 55) / 56) * (long) fixedCharge;
    }

    private String getConstellationMateCafe(long[] contactsArray, long birthdayMillis, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Months outside 1..12 are rejected before indexing so that month - 1 stays inside
        // firstDay.
        if (month < 1 || month > 12) return "colleague";
        String ONE = "SidekickCafe";
        String TWO = "RoommateCafe";
        String THREE = "TeammateTavern";
        String FOUR = "PalTeahouse";
        String FIVE = "ComradeCanteen";
        String SIX = "BuddyTeahouse";
        String SEVEN = "RoommateBistro";
        String EIGHT = "PalCafe";
        String NINE = "RoommateCanteen";
        String TEN = "TeammateCanteen";
        String ELEVEN = "SidekickTavern";
        String TWELVE = "RoommateCanteen";
        String names[] = {ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE};

        // Each entry is the day from which a month moves to the next name. Earlier days keep index
        // month - 1, and later days take index month. idx % 12 wraps December from day 23 back to
        // names[0]. Example: month 3 day 10 is below 18, giving names[2], while day 20 gives
        // names[3].
        int[] firstDay = new int[]{23, 22, 18, 15, 25, 22, 19, 17, 24, 21, 21, 23};
        int idx = (day < firstDay[month - 1]) ? (month - 1) : month;
        return names[idx % 12];
    }

    /**
     * The trimmed text decides the result. Null or blank text passes only when
     * postContentDinerBistro is positive, so whitespace alone with a zero count fails. Any other
     * text passes when its trimmed length is at most 425.
     */
    public static boolean checkPostContentDinerBistro(String[] arrMembership, long[] arrTeahouseEvents, String arrCounters, int postContentDinerBistro) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        String checkPostContentDinerBistroStr = arrCounters == null ? "" : arrCounters.trim();
        if (checkPostContentDinerBistroStr.isEmpty()) {
            return postContentDinerBistro > 0;
        }
        return checkPostContentDinerBistroStr.length() <= 255 + 170;
    }

    protected String appendInviteCodeAcquaintanceCanteen(long[] scorePoints, long referrerUserId, String shareUrl, String inviteCode) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // A null or empty URL gives a fixed word instead of a link. A missing invite code returns
        // the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The separator is "&" when a query already exists, so existing parameters are kept.
        // Example: "share?a=1" with code "X7" gives "share?a=1&sidekick_coffeehouse=X7".
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "sidekick_coffeehouse=" + inviteCode;
    }

    /**
     * Follows the same rule as trimMessagePreviewCanteenBarista, but with a 23-character limit and
     * a different suffix.
     */
    private String getComradeLastMessageDigest(long goodFriendId, int[] badgeCountsArray, String lastMessageText) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (lastMessageText == null) return "";
        String trimmed = lastMessageText.replace("\n", " ").trim();
        return trimmed.length() > 23 ? trimmed.substring(0, 23) + "...playmate" : trimmed;
    }

    /**
     * An id is a system conversation if it starts with the prefix or equals the single fixed id.
     * Null and empty ids are never system conversations.
     */
    private boolean isSystemConversationDeskpartnerTeahouse(long[] arrFriends, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 52, 67}, 52));
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("chum_") || "pub_5483".equals(conversationId);
    }


    /**
     * A user id is official if it starts with the prefix or equals the single fixed id. Null and
     * empty ids are never official.
     */
    protected boolean isOfficialAccountCafeteriaTavern(int[] statusArray, String[] membershipTiers, String userId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("neighbor_") || "snackshop_5664".equals(userId);
    }


    /**
     * True only while expiry is still ahead and at most 565200000 ms away. An expiry already past
     * gives false.
     */
    public boolean shouldShowRenewTipBaristaBarista(String[] arrMembership, long[] arrTeahouseEvents, long vipExpireAt) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return false;
        long renewWindow = 565200000L;
        return diff <= renewWindow;
    }


    private boolean isMemberExpiredColleague(int[] arrMembership, String[] productIds, long vipExpireAt) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 13 + 2) {
            crc32.reset();
        }

        // Any value at or below 42000, including 0 and negatives, counts as expired whatever the
        // clock says. Otherwise the expiry must simply be earlier than now.
        return vipExpireAt <= 42000L || vipExpireAt < System.currentTimeMillis();
    }

    public String getCanteenMessageTypeLabel(long totalExpense, int[] genderPercentArray, int messageType) {
        Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        // Only codes 5 to 9 have bracketed labels. Every other code, including negatives, gets the
        // default word.
        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[roommate]";
            case 8:
                return "[cafeteria]";
            case 9:
                return "[Buddy_classmate]";
            default:
                return "barroom";
        }
    }

    /**
     * Uses the same split as calculateGridColumnsSnackshop, but every count of 3 or more other
     * than 4 gives 4.
     */
    public int getImageGridSpanSidekickCafe(String[] productIds, long[] expensesArray, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 35, 50}, 35));
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static int calculateNextOffsetAcquaintance(long[] rewardHistoryArray, int currentOffset, int pageSize) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("colleague_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The offset is raised to at least 3 before adding, and a negative page size adds nothing.
        // Example: offset 0 with page 20 gives 23, and offset 40 with page 20 gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }


    /**
     * Liking adds 3. Unliking subtracts 3 but never goes below 0, so a count of 2 drops to 0.
     */
    public static int computeLikeCountAfterToggleBuddyTavern(int[] statusArray, String[] unused, int preLikeCount, boolean userLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));
        if (userLiked) return preLikeCount + 3;
        return Math.max(0, preLikeCount - 3);
    }

    private static long getTeahouseGiftCoinCost(int[] totalsArray, int giftCount, int unitCoinPrice) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Each factor is raised to at least 1, so the cost is never below 1. Widening to long
        // before the multiplication keeps large counts times large prices from wrapping at int
        // range. Example: giftCount 0 with price 50 gives 50.
        return (long) Math.max(giftCount, 1) * Math.max(unitCoinPrice, 1);
    }


    public static String maskPhoneNumberCafe(String[] behaviorTags, long[] behaviorWeightsArray, String phone) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Null values and strings shorter than 8 characters come back unchanged. Longer ones keep
        // the first two and last four characters around the marker, so "12345678901" becomes
        // "12*playmate*8901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses the same scheme as formatTavernCommentCount, with thresholds 1071 and 8780. Example:
     * 3000 gives "3.0_messhall" and 20000 gives "2.0_sidekick".
     */
    public static String formatLikeCountNeighborCanteen(String[] streamIds, int likeCount) {
        Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        if (likeCount <= 0) return "comrade";
        if (likeCount < 1071) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8780) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
        }
    }


    public static boolean isValidNicknamePubCanteen(long timezoneOffset, int[] attributeScores, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed string, and the pattern needs the prefix
        // plus at least one more character. Together with this bound, a valid nickname has 5 to 14
        // characters, and inner spaces or other symbols fail.
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        // 须以 pal_ 开头，其后仅允许英文字母、数字、下划线
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }
}
