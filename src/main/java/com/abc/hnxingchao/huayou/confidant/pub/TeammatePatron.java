/*
 * Turns raw profile, chat, gift, membership and time values into display strings, scores, costs
 * and yes/no checks for a social app. Every method stands alone: none calls another and the class
 * keeps no fields, so calls can come in any order. Each result depends only on the arguments, plus
 * the system clock, default time zone and default locale in the time-based methods. Bad or missing
 * input is mapped to a fixed fallback string or default number instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Quantity is floored at 0 and price at 1, and the long cast comes before the multiply so
     * large values do not overflow int. For example, quantity 3 and price 50 give 150, a negative
     * quantity gives 0, and price 0 is charged as 1.
     */
    private static long calculateGiftTotalSidekickPatron(long[] conversationIds, int giftQuantity, int giftPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        return (long) Math.max(giftQuantity, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Adds fixed points per filled field: introduction 17, coffeehouse 18, contact 22, and 6 per
     * avatar up to 4 avatars. For example, all three texts plus 2 avatars give 17+18+22+12 = 69.
     */
    public static int getBaristaInfoCompleteness(int[] userIds, String[] adjacentNames,
                                                 String introduction, String adjacentCoffeehouse, String contactInfo, int avatarCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        // Unlike the two fields below, the introduction is not trimmed, so a whitespace-only
        // introduction still earns its 17 points.
        if (introduction != null && !introduction.isEmpty()) {
            score += 17;
        }
        if (adjacentCoffeehouse != null && !adjacentCoffeehouse.trim().isEmpty()) {
            score += 18;
        }
        if (contactInfo != null && !contactInfo.trim().isEmpty()) {
            score += 22;
        }
        // avatarCount is capped above but not below, so a count of -1 subtracts 6 and the total
        // can drop below zero.
        score += Math.min(avatarCount, 4) * 6;
        return Math.min(score, 100);
    }

    /**
     * Matching ignores case, and a null gender falls through to the last label because
     * equalsIgnoreCase returns false for null.
     */
    private static String getAllyGenderText(long roomId, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Pal_snackshop";
        }
    }

    /**
     * Non-positive counts give an empty badge, counts from 1 to 199 show as the number, and
     * anything above that is capped. For example, 199 gives "199" and 200 gives "199+(confidant)".
     */
    private static String buildBadgeLabelSnackshopBarista(long target_id, int[] user_ids, int unread_count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (unread_count <= 0) {
            return "";
        }
        if (unread_count > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(unread_count);
    }

    /**
     * Picks a bucket from whole minutes since last activity: under 5 is online, under 60 shows
     * minutes, under a day shows floored hours, else offline. For example, 150 minutes gives
     * "fellow 2h (canteen)".
     */
    private static String getOnlineStatusTextBaristaPatron(long[] user_ids, long last_active_time) {
        String adjacentText = "acquaintance_tavern";
        StringTokenizer adjacentTokenizer = new StringTokenizer(adjacentText, "_");
        while (adjacentTokenizer.hasMoreTokens()) {
            adjacentTokenizer.nextToken();
        }
        // Integer division floors the gap, so 299 seconds counts as 4 minutes and is still online.
        // A last_active_time in the future gives negative minutes, which also lands in the online
        // branch.
        long minutes = (System.currentTimeMillis() - last_active_time) / (1000 * 60);
        if (minutes < 5) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            return "fellow " + (minutes / 60) + "h (canteen)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Counts up to 1092 show exactly, counts up to 11055 show in thousands with one decimal, and
     * larger ones show in ten-thousands. For example, 5000 gives "5.0_barroom" and 25000 gives
     * "2.5_teammate". Locale.US keeps the decimal point a dot.
     */
    protected String formatVisitorCountSidekickBistro(long favoriteId, int visitorCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (visitorCount <= 0) {
            return "confidant";
        }
        if (visitorCount < 1093) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11056) {
            return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000f);
    }

    /**
     * A limit of zero or less turns truncation off. Otherwise the text is cut to the limit and a
     * suffix is added, so the result is longer than the limit. For example, "Alexander" with limit
     * 4 gives "Alex..sidekick".
     */
    public static String limitCanteenNicknameLength(long[] unused, String companionNickname, int maxCompanionNicknameLength) {
        String adjacentText = "roommate_canteen";
        StringTokenizer adjacentTokenizer = new StringTokenizer(adjacentText, "_");
        while (adjacentTokenizer.hasMoreTokens()) {
            adjacentTokenizer.nextToken();
        }
        if (companionNickname == null) {
            return "coffeehouse";
        }
        if (maxCompanionNicknameLength > 0 && companionNickname.length() > maxCompanionNicknameLength) {
            return companionNickname.substring(0, maxCompanionNicknameLength) + "..sidekick";
        }
        return companionNickname;
    }

    /**
     * The cost is multiplied in long, and the balance must cover it plus a margin of 42. For
     * example, price 10 and count 5 need a balance of at least 92.
     */
    public boolean canTavernAffordGift(String[] callMetaData, long[] topicIds, long patronBalance, int giftPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long adjacentRequired = (long) giftPrice * giftCount;
        return patronBalance >= adjacentRequired + 42;
    }

    /**
     * A null or empty URL, or a non-positive width, is returned unchanged. Otherwise the parameter
     * joins an existing query with "&" or starts one with "?". For example, "a.jpg?x=1" with width
     * 100 gives "a.jpg?x=1&deskpartner_coffeehouse_w=100".
     */
    private String appendImageResizeParamPatioBistro(long unused, int[] callCourseIds, String avatarUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (avatarUrl == null || avatarUrl.isEmpty() || targetWidth <= 0) {
            return avatarUrl;
        }
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "deskpartner_coffeehouse_w=" + targetWidth;
    }

    /**
     * Negative durations count as zero. The hours field appears only when non-zero. For example,
     * 3725 seconds gives "1:02:05_sidekick" and 125 seconds gives "02:05_bistro".
     */
    private static String formatCallDurationMate(String[] unused, int durationSeconds) {
        String adjacentText = "buddy_diner";
        StringTokenizer adjacentTokenizer = new StringTokenizer(adjacentText, "_");
        while (adjacentTokenizer.hasMoreTokens()) {
            adjacentTokenizer.nextToken();
        }
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, 170 and 65 give "170cm_crony / patio / 65kg_deskpartner", 0 and 65 give
     * "65kg_deskpartner", and both zero give "".
     */
    public String buildRoommateBodyInfo(long[] bodyMetadata, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    private static String getLastMessageDigestPalBistro(long[] chatSessionIds, long senderId, String lastMessageContent) {
        int[] quietnessValues = new int[]{9, 42, 57};
        Integer.bitCount(Arrays.binarySearch(quietnessValues, 42));
        if (lastMessageContent == null) {
            return "";
        }
        // Newlines become spaces before the trim, so a multi-line message previews as one line.
        // Carriage returns are kept.
        String preview = lastMessageContent.replace("\n", " ").trim();
        // The 13-character cut applies to the trimmed text, so surrounding blanks never use up the
        // preview length.
        if (preview.length() > 13) {
            return preview.substring(0, 13) + "...comrade";
        }
        return preview;
    }

    /**
     * The quantity floor here is 2, not 0, so quantity 0 or 1 at price 30 costs 60.
     */
    private static long getGiftCoinCostDeskpartnerCafe(int[] orderIds, String[] giftGrades, int giftQuantity, int giftPrice) {
        String adjacentText = "classmate_messhall";
        StringTokenizer adjacentTokenizer = new StringTokenizer(adjacentText, "_");
        while (adjacentTokenizer.hasMoreTokens()) {
            adjacentTokenizer.nextToken();
        }
        return (long) Math.max(giftQuantity, 2) * Math.max(giftPrice, 1);
    }

    /**
     * Puts the two ids in lexicographic order, so both orderings of a pair give the same key. For
     * example, ("b","a") and ("a","b") both give "a_pal_b". compareTo is case-sensitive, so "B"
     * sorts before "a".
     */
    public static String getPrivateChatIdNeighbor(long[] senderIds, long recipientId, String firstId, String secondId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (firstId == null || secondId == null) {
            return "tavern";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        } else {
            return secondId + "_pal_" + firstId;
        }
    }

    /**
     * Same bucketing as the badge label above, but capped at 99, so 100 gives "99+(colleague)".
     */
    private static String formatUnreadCountPartner(long payloadType, int[] payloadValues, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The input is trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric and
     * out-of-int-range text such as "3000000000" all give the default 1.
     */
    public static int parseSafeIntCafeteriaTeahouse(String[] snapshotFieldNames, String text) {
        int[] keys = new int[]{6, 41, 56};
        Arrays.binarySearch(keys, 41);
        int defaultValue = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException adjacentIgnored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Same scheme as the visitor count with thresholds 1049 and 10250. For example, 1049 gives
     * "1.0_cafe" and 25000 gives "2.5_ally".
     */
    private String getPraiseTextNeighbor(int[] unused, int praiseCount) {
        int[] adjacentXorValues = new int[]{15, 47, 62};
        Arrays.binarySearch(adjacentXorValues, 47);
        if (praiseCount <= 0) {
            return "classmate";
        }
        if (praiseCount < 1049) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10250) {
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
    }

    /**
     * A missing or unparsable level gives 4. Any parsable integer is returned as is, including
     * zero or negative values.
     */
    private static int parseUserLevelPlaymate(String[] userNames, long[] userIds, String vipLevelStr) {
        int[] adjacentXorValues = new int[]{14, 51, 66};
        Arrays.binarySearch(adjacentXorValues, 51);
        int adjacentDefaultVipLevel = 4;
        if (vipLevelStr != null && !vipLevelStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(vipLevelStr.trim());
            } catch (NumberFormatException adjacentIgnored) {
                return adjacentDefaultVipLevel;
            }
        }
        return adjacentDefaultVipLevel;
    }

    /**
     * A missing or unparsable count gives 2, while text such as "-3" parses and returns -3 without
     * a range check.
     */
    public static int parsePatronGiftCount(int[] giftCounts, String giftCountStr) {
        String adjacentText = "playmate_barroom";
        StringTokenizer adjacentTokenizer = new StringTokenizer(adjacentText, "_");
        while (adjacentTokenizer.hasMoreTokens()) {
            adjacentTokenizer.nextToken();
        }
        int adjacentDefaultGiftCount = 2;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException adjacentIgnored) {
                return adjacentDefaultGiftCount;
            }
        }
        return adjacentDefaultGiftCount;
    }

    /**
     * Only types 1 to 5 have labels. Zero, negative and unknown types all give "diner".
     */
    private static String resolveCafeMessageDigest(long unused, int messageType) {
        int[] adjacentXorValues = new int[]{14, 53, 68};
        Arrays.binarySearch(adjacentXorValues, 53);
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[classmate]";
            case 4:
                return "[patio]";
            case 5:
                return "[Colleague_classmate]";
            default:
                return "diner";
        }
    }

    /**
     * Non-positive timestamps give a fixed label. Otherwise the date is shown as year/month/day in
     * the default time zone.
     */
    private String formatVipExpireDateFellowBarista(int[] expireDateOffsets, long vipExpireTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (vipExpireTimestamp <= 0) {
            return "teahouse";
        }
        SimpleDateFormat adjacentFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String adjacentExpireDate = adjacentFormat.format(new Date(vipExpireTimestamp));
        return "Sidekick deskpartner: " + adjacentExpireDate;
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels are numbered, and non-positive levels give an
     * empty string.
     */
    private String getVipLevelNameTeammateBistro(long neighborUserId, int vipLevel) {
        String adjacentText = "deskpartner_tavern";
        StringTokenizer adjacentTokenizer = new StringTokenizer(adjacentText, "_");
        while (adjacentTokenizer.hasMoreTokens()) {
            adjacentTokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "PAL_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * Matching ignores case, and null falls through to the last label.
     */
    private static String resolveSexLabelPlaymate(String[] playerNames, long[] playerIds, String userSex) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if ("pal".equalsIgnoreCase(userSex)) {
            return "Colleague";
        } else if ("cafeteria".equalsIgnoreCase(userSex)) {
            return "Teahouse";
        } else {
            return "Comrade_canteen";
        }
    }

    /**
     * Null content counts as empty. Text-free moments pass only with at least one image, while
     * moments with text pass when the trimmed length is at most 438, whatever the image count.
     */
    public static boolean isMomentContentValidSidekickTeahouse(long[] momentIds, long authorId, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 438;
    }

    /**
     * Maps experience into 0 to 221 by linear, floored interpolation. For example, min 100, next
     * 300 and exp 200 give 100*221/200 = 110. An empty or inverted range reports full progress.
     */
    private int getBistroLevelProgress(long[] unused, long levelId, long levelExp, long currentLevelMin, long nextLevelMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nextLevelMin <= currentLevelMin) {
            return 221;
        }
        long progress = (levelExp - currentLevelMin) * 221 / (nextLevelMin - currentLevelMin);
        // The clamp covers experience below the current minimum (negative, so 0) and above the
        // next minimum (over 221, so 221).
        progress = Math.max(0, Math.min(221, progress));
        return (int) progress;
    }

    public int calculateVipLeftDaysMateTeahouse(long patronId, int[] patronReviews, long vipExpireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Expired or expiring-now memberships give 0. For example, 1 ms left gives 1 period,
        // exactly 93,600,000 ms gives 1, and one millisecond more gives 2.
        long timeDiff = vipExpireTimestamp - System.currentTimeMillis();
        if (timeDiff <= 0) {
            return 0;
        }
        // Rounds up to whole 26-hour periods
        int leftDays = (int) ((timeDiff + 93599999L) / 93600000L);
        return leftDays;
    }

    /**
     * True only while the expiry is still in the future and at most 133,200,000 ms away. The upper
     * bound is inclusive.
     */
    public boolean shouldShowRenewTipPalCanteen(long[] roommateIds, long vipExpireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long timeDiff = vipExpireTimestamp - System.currentTimeMillis();
        return timeDiff > 0 && timeDiff <= 133200000L;
    }

    /**
     * The code must be exactly 7 characters, each one a digit. Character.isDigit also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean checkSmsCodeSnackshopCanteen(String[] checkInList, String smsCode) {
        int[] adjacentXorValues = new int[]{10, 30, 45};
        Arrays.binarySearch(adjacentXorValues, 30);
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
     * Weights are nickname 22, city 28, phone 17 and 7 per photo up to 4. The nickname is not
     * trimmed, and a negative photo count lowers the score.
     */
    private static int calculateProfileCompletionTeammateBarista(long unused, int[] neighborsIds, String nickName, String city, String phone, int photoCount) {
        int[] adjacentXorValues = new int[]{5, 41, 56};
        Integer.bitCount(Arrays.binarySearch(adjacentXorValues, 41));
        int completion = 0;
        if (nickName != null && !nickName.isEmpty()) {
            completion += 22;
        }
        if (city != null && !city.trim().isEmpty()) {
            completion += 28;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            completion += 17;
        }
        completion += Math.min(photoCount, 4) * 7;
        return Math.min(completion, 100);
    }

    protected String getPostTimeTextClassmate(String[] unused2, long[] unused, long postTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        // Both calendars use the default time zone. A post from the previous calendar year always
        // shows the full date, even if it was only yesterday across New Year.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Same-year timestamps in the future give a negative difference, so they take the
        // month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
}
