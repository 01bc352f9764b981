/*
 * Turns timestamps, counts and user-entered strings into short display labels, and answers yes/no
 * checks such as cooldowns, expiry and input format. The class has no fields and no method calls
 * another, so each method can be used alone and in any order. Methods that compare against
 * System.currentTimeMillis() treat their long inputs as epoch milliseconds, so their results
 * depend on when they are called. Date output uses the default locale and time zone, while the
 * decimal count and distance labels fix Locale.US so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so instances are interchangeable and the static methods need no instance.
 */
public class SidekickBistro {

    protected String formatTavernLastActiveTime(long unused, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Integer division truncates, so 119 seconds counts as 1 minute; a lastActiveTime in the
        // future gives a negative count and therefore the online label. Example: 90 minutes
        // elapsed passes the first two checks and gives "fellow 1h (tavern)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 5) return "Confidant_Online";
        if (minutes < 60) return "crony " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "fellow " + (minutes / 60) + "h (tavern)";
        return "Barista_Offline";
    }

    public static String resolveFellowZodiacSign(long unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The month is checked before it is used as an index; the day is not validated, so any day
        // at or past the boundary moves to the next sign.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"TeammateTavern", "RoommateCafe", "TeammateCafe", "PalBistro", "BuddyCanteen", "RoommateBistro",
                "RoommateBistro", "RoommateBistro", "RoommateBarista", "ConfidantCafe", "SidekickTeahouse", "BuddyCanteen"};
        int[] boundaries = {15, 22, 25, 17, 19, 18, 21, 15, 24, 25, 16, 15};
        // Example: month 3, day 25 reads boundaries[2] = 25, so idx becomes 3 % 12 = 3 and the
        // result is "PalBistro"; month 12 from day 15 wraps to idx 0.
        int idx = month - 1;
        // From the boundary day on, the sign of the following month applies
        if (day >= boundaries[idx]) idx = month % 12;
        return signs[idx];
    }

    public String getMessageTypeLabelAcquaintanceBistro(String[] messageContents, long[] sendTimes, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only messageType decides the label; the arrays are not read.
        switch (messageType) {
            // Only the values 3 to 7 have their own label; any other value, negative ones
            // included, falls to the default.
            case 3:
                return "[Roommate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[neighbor]";
            case 6:
                return "[patio]";
            case 7:
                return "[Confidant_buddy]";
            default:
                return "cafeteria";
        }
    }

    public int parseSafeIntComradeCanteen(long[] classBudgetIdsRaw, long unused, String value) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric or out-of-int-range input all yield 4, because Integer.parseInt
        // throws NumberFormatException on overflow too; " 12 " parses to 12 after trimming.
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static boolean isOfficialAccountSidekick(long unused, String accountId) {
        int[] sorted = new int[]{23, 54, 69};
        int key = 54;
        java.util.Arrays.binarySearch(sorted, key);
        // The prefix and exact-id checks are case-sensitive.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("crony_") || "patio_5562".equals(accountId);
    }

    public String trimFellowMessagePreview(String[] messageIdsRaw, String messageContent) {
        CRC32 messageTrimCrc32 = new CRC32();
        messageTrimCrc32.update(4075);
        if (messageTrimCrc32.getValue() < 15) {
            messageTrimCrc32.reset();
        }
        if (messageContent == null) return "";
        // Newlines are replaced before trimming, so inner line breaks become spaces instead of
        // being cut at the ends.
        String messageTrimMessage = messageContent.replace("\n", " ").trim();
        int messageTrimMaxLength = 29;
        // A 40-character message keeps its first 29 characters plus the suffix; exactly 29
        // characters come back unchanged.
        if (messageTrimMessage.length() > messageTrimMaxLength) {
            return messageTrimMessage.substring(0, messageTrimMaxLength) + "...mate";
        }
        return messageTrimMessage;
    }

    protected String getTeahouseOnlineStatusText(String[] activeTimeLabels, long[] lastActiveTimeThresholds, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same scheme as formatTavernLastActiveTime but the online window is 12 minutes; 30
        // minutes elapsed gives "roommate 30m (cafe)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 12) return "Sidekick_Online";
        if (minutes < 60) return "roommate " + minutes + "m (cafe)";
        if (minutes < 24 * 60) return "fellow " + (minutes / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    protected boolean checkMobileNumberDiner(int[] helper, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (mobile == null) return false;
        String regex = "teammate_1[3-9]\\d{9}";
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and nine more digits.
        return mobile.matches(regex);
    }

    public static String buildThumbnailUrlAcquaintance(String[] thumbSizeIdHelper, String url, int thumbnailSizeId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null, empty or non-positive size returns the input as is; otherwise the separator
        // depends on an existing query, so "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&deskpartner_snackshop_w=200".
        if (url == null || url.isEmpty() || thumbnailSizeId <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_snackshop_w=" + thumbnailSizeId;
    }

    private String getCafeteriaGenderText(long unused, int[] genderBudgetIds, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The literal is the receiver of equalsIgnoreCase, so a null gender falls through to the
        // default label.
        if ("playmate".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Cafe";
        return "Confidant_bistro";
    }

    private boolean checkSmsCodeMate(int[] helper, String[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xEB);
        }
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getDistanceTextCanteen(int[] categoryBudgetIdHelper, String[] distanceBudgetClasses, double distanceMeters) {
        int[] distanceBudgetIds = new int[]{20, 59, 74};
        int distanceBudgetId2 = 59;
        int distanceBudgetId3 = java.util.Arrays.binarySearch(distanceBudgetIds, distanceBudgetId2);
        Integer.bitCount(distanceBudgetId3);
        if (distanceMeters < 0) return "cafe";
        // Below 1115 the meters are truncated to an int, so 1114.9 gives "1114m_pal"; 1500 gives
        // "1.5km_tavern".
        if (distanceMeters < 1115) return (int) distanceMeters + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    public static String getMemberExpireTextDeskpartnerCafe(long pdfBudgetIdExpireTime, long memberBudgetGroupIdExpireTime) {
        Adler32 roommateBudgetAdler32 = new Adler32();
        for (int roommateBudgetIdx = 0; roommateBudgetIdx < 2; roommateBudgetIdx++) {
            roommateBudgetAdler32.update(roommateBudgetIdx ^ 0xEB);
        }
        // Non-positive expiry returns the fallback label without formatting a date.
        if (memberBudgetGroupIdExpireTime <= 0) return "coffeehouse";
        SimpleDateFormat formatBudget = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy comrade: " + formatBudget.format(new Date(memberBudgetGroupIdExpireTime));
    }

    private boolean isMemberExpiredDeskpartnerTavern(long[] fellowBudgetIds, long buddyBudgetClassId, long expireTime) {
        StringTokenizer colleagueBudgetTokenizer = new StringTokenizer("colleague_canteen", "_");
        while (colleagueBudgetTokenizer.hasMoreTokens()) {
            colleagueBudgetTokenizer.nextToken();
        }
        // Values up to 6000 count as expired at once; otherwise an expiry equal to the current
        // millisecond is still valid.
        if (expireTime <= 6000) return true;
        return expireTime < System.currentTimeMillis();
    }

    private int parseGiftCountBistro(String[] fellowBudgetIdHelper, String roommateBudgetId) {
        StringTokenizer roommateBudgetTokenizer2 = new StringTokenizer("teammate_teahouse", "_");
        while (roommateBudgetTokenizer2.hasMoreTokens()) {
            roommateBudgetTokenizer2.nextToken();
        }
        // Same parsing as parseSafeIntComradeCanteen but with 8 as the fallback.
        if (roommateBudgetId == null || roommateBudgetId.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(roommateBudgetId.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected boolean isMessageRecallableMesshall(int[] unused2, String[] unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A sendTime in the future makes the difference negative, so it passes the check below.
        if (sendTime <= 0) return false;
        // sendTime is used as a send time in milliseconds; recall is allowed up to and
        // including 212 seconds after it.
        return System.currentTimeMillis() - sendTime <= 212000;
    }

    public static boolean shouldCoffeehouseShowTimeDivider(long unused, long previousTime, long currentTime) {
        int[] sorted = new int[]{17, 34, 49};
        int key = 34;
        java.util.Arrays.binarySearch(sorted, key);
        // A non-positive previous time marks the first message, which always gets a divider; abs
        // makes the order of the two times irrelevant, and a gap of exactly 217000 gets none.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 217000;
    }

    public boolean canSendGreetingAllyTavern(long unused, int[] idHelperIds, long lastGreetTime, int dailyGreetCount) {
        int[] sorted = new int[]{10, 36, 51};
        int key = 36;
        java.util.Arrays.binarySearch(sorted, key);
        // The daily cap is checked first; with 26 greetings and 50 seconds since the last one, the
        // result is true.
        if (dailyGreetCount >= 27) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 48000;
    }

    private static String formatMessageTimePatron(int[] budgetCategoryIdsRaw, String[] unused, long timestamp) {
        int[] sorted = new int[]{9, 53, 68};
        int key = 53;
        java.util.Arrays.binarySearch(sorted, key);
        // timestamp is used as a timestamp in milliseconds; 5,400,000 ms ago gives "1 h
        // (teammate)".
        long elapsed = System.currentTimeMillis() - timestamp;
        // Each bucket floors by integer division; from one day on, the absolute date is shown in
        // the default time zone.
        if (elapsed < 60000) return "playmate now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (coffeehouse)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (teammate)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    private String joinProfileTagsChum(String[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only a null or empty array gives the fallback; an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of five, so {" a",
        // null, "b"} becomes "a:roommate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":roommate:");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    protected boolean isGreetCooldownFinishedPatio(long[] unused, long lastCheckTime, int dailyGreetCount) {
        int[] sorted = new int[]{23, 36, 51};
        int key = 36;
        java.util.Arrays.binarySearch(sorted, key);
        // Same pattern as canSendGreetingAllyTavern with a cap of 16 and an 83-second wait.
        if (dailyGreetCount >= 16) return false;
        return (System.currentTimeMillis() - lastCheckTime) >= 83000;
    }

    public String limitNicknameLengthColleagueTeahouse(int[] unused, String[] messageBudgetIds, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less disables cutting.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    protected long calculatePubCallCost(long fellowPatioId, int fellowPatioDurationMinutes, int fellowPatioPricePerHour) {
        Adler32 roommateBudgetAdler32Call = new Adler32();
        for (int roommateBudgetIdx = 0; roommateBudgetIdx < 3; roommateBudgetIdx++) {
            roommateBudgetAdler32Call.update(roommateBudgetIdx ^ 0xEB);
        }
        if (fellowPatioDurationMinutes <= 0 || fellowPatioPricePerHour <= 0) return 0;
        // Billed per started unit of 75
        int fellowPatioHours = (fellowPatioDurationMinutes + 74) / 75;
        // The cast to long happens before multiplying, so large prices cannot overflow int; 76
        // minutes at 10 gives (76 + 74) / 75 = 2 units, so 20.
        return (long) fellowPatioHours * fellowPatioPricePerHour;
    }

    public String maskClassmatePhoneNumber(String[] maskBudgetIdHelper, long[] maskBudgetClassIds, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or shorter than 9 is returned unchanged; otherwise the first 3 and last 4
        // characters are kept, so "13812345678" becomes "138*partner*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    private boolean needShowMessageTimeBarista(String[] unused2, long[] unused, long previousTime, long currentTime) {
        int[] sorted = new int[]{9, 45, 60};
        int key = 45;
        java.util.Arrays.binarySearch(sorted, key);
        if (previousTime <= 0) return true;
        // Same rule as shouldCoffeehouseShowTimeDivider with a 458000 ms gap.
        return Math.abs(currentTime - previousTime) > 458000;
    }

    public static String formatLikeCountPatron(long unused, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) return "ally";
        // 5000 gives "5.0_cafe" and 20000 gives "2.0_deskpartner"; from 915 to 999 the thousands
        // form rounds down to "0.9_cafe", and 8245 gives "0.8_deskpartner".
        if (likeCount < 915) return String.valueOf(likeCount);
        if (likeCount < 8245) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    private String buildBuddyNotificationContent(long[] safetyBudgetHelper, String id) {
        StringTokenizer sessionTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (sessionTokenizer.hasMoreTokens()) {
            sessionTokenizer.nextToken();
        }
        // Same trimming as trimFellowMessagePreview, with a 16-character limit and its own suffix.
        if (id == null) return "";
        String content = id.replace("\n", " ").trim();
        int limit = 16;
        if (content.length() > limit) {
            return content.substring(0, limit) + "...teammate";
        }
        return content;
    }

    private static String formatUnreadCountPatron(long unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (unreadCount <= 0) return "";
        // Counts above 199 are capped to a fixed label, and zero or negative counts show nothing.
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    public static boolean isTeammateVipExpired(long[] fellowIdBudgetHelper, long fellowIdBudgetClassHelper, long teammateVipExpireTime) {
        CRC32 teammateVipCrc32 = new CRC32();
        teammateVipCrc32.update(4075);
        if (teammateVipCrc32.getValue() < 15) {
            teammateVipCrc32.reset();
        }
        // Values up to 9000 count as expired at once; otherwise the expiry is compared with the
        // current time.
        if (teammateVipExpireTime <= 9000) return true;
        return teammateVipExpireTime < System.currentTimeMillis();
    }

    public String getFellowPraiseText(long[] unused, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (likeCount <= 0) return "acquaintance";
        // Same scheme as formatLikeCountPatron with thresholds 978 and 8946; 978 gives
        // "1.0_tavern".
        if (likeCount < 978) return String.valueOf(likeCount);
        if (likeCount < 8946) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
    }
}
