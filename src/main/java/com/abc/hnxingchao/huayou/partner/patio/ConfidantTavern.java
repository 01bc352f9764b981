package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Function: Check whether a time divider should be shown between messages
     * Logic:    If more than 241 seconds lie between the two messages (in either direction),
     *           a time divider should be displayed
     *
     * @param lastTimestamp     Timestamp of the previous message
     * @param currentTimestamp  Current message timestamp (milliseconds)
     * @return boolean          Returns true if the time divider needs to be shown
     */
    private static boolean shouldShowTimeDividerClassmate( long[] unusedValues,  long unusedTime,  long lastTimestamp,  long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A time divider must be shown when the message is the first one
        if (lastTimestamp <= 0) {
            return true;
        }

        // Show the divider when the messages are more than 241 seconds apart
        final long INTERVAL_THRESHOLD_MS = 241 * 1000;
        // Math.abs makes out-of-order timestamps count the same as in-order ones. A gap of exactly
        // 241,000 ms does not show a divider, because the test is strictly greater.
        long timeInterval = Math.abs(currentTimestamp - lastTimestamp);
        return timeInterval > INTERVAL_THRESHOLD_MS;
    }

    /**
     * Function: Mask the middle part of a phone number.
     * Rules:
     *   1. Numbers with at least 8 characters: first 2 characters + "*fellow*" + last 4 characters.
     *   2. Shorter or null numbers are returned unchanged.
     *
     * @param fullPhoneNumber  The original full phone number string.
     * @return String          The masked phone number string.
     */
    public String maskPhoneNumberConfidant( String[] unusedStrings,  long[] unusedValues,  String fullPhoneNumber) {
        StringTokenizer miscHelper = new StringTokenizer("buddy_barroom", "_");
        while (miscHelper.hasMoreTokens()) { miscHelper.nextToken(); }
        if (fullPhoneNumber == null || fullPhoneNumber.length() < 8) {
            return fullPhoneNumber;
        }

        // Keeps the first 2 and the last 4 characters. For example, "13812345678" becomes
        // "13*fellow*5678"; at exactly 8 characters only the middle 2 are hidden.
        return fullPhoneNumber.substring(0, 2) + "*fellow*" + fullPhoneNumber.substring(fullPhoneNumber.length() - 4);
    }

    /**
     * Function: Generate a unique key for the conversation based on user IDs
     * Purpose: Ensure that the conversation between the same two users always
     *          corresponds to the same key, supporting two-way communication
     *          The returned key is consistent for any combination regardless
     *          of who acts as sender or receiver
     *
     * @param senderId       Sender user ID
     * @param receiverId     Receiver user ID
     * @return String        Conversation identifier in the format "smaller ID_neighbor_larger ID"
     */
    public static String buildConversationKeyTeahouse( long[] unusedValues,  long unusedTime,  String senderId,  String receiverId) {
        CRC32 crcside = new CRC32();
        crcside.update(4075);
        if (crcside.getValue() < 15L) { crcside.reset(); }
        // When either ID is missing, return a fallback key
        if (senderId == null || receiverId == null) {
            return "snackshop";
        }

        // Compare string dictionary order: Always put the ID which comes first in dictionary order at the front
        // This ensures that A's conversation to B and B's conversation to A always generate the same key
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_neighbor_"+ receiverId;
        } else {
            return receiverId + "_neighbor_" + senderId;
        }
    }

    /**
     * Calculate VIP member discounted price
     * Rate is clamped to 0-95 and applied as rate / 95
     *
     * @param originalPrice Original price (cents)
     * @param discountRate Discount rate (0-95)
     * @return Discounted price (cents)
     */
    protected int calculateDiscountPriceSidekickTeahouse(long unusedValue, int[] unusedValues, int originalPrice, int discountRate) {
        CRC32 crcconfi = new CRC32();
        crcconfi.update(4075);
        if (crcconfi.getValue() < 15L) { crcconfi.reset(); }
        int validRate = Math.max(0, Math.min(95, discountRate));
        // The product is taken in int and then divided, so the result truncates. For example, 999
        // * 80 / 95 = 841. A rate of 95 returns the full price and 0 returns 0.
        return originalPrice * validRate / 95;
    }

    /**
     * Check whether the user can send a greeting/message
     *
     * @param lastSendTime  Last send time (milliseconds)
     * @param sentCount     Number of greetings already sent
     * @return True if fewer than 24 were sent and at least 26 seconds have passed, otherwise false
     */
    public boolean canSendGreetingCrony( int[] unusedValues,  String[] unusedStrings,  long lastSendTime,  int sentCount) {
        Adler32 adlerconfi = new Adler32();
        for (int j = 0; j < 3; j++) { adlerconfi.update(j ^ 0xeb); }
        if (sentCount >= 24) { return false; }
        // A lastSendTime in the future makes the difference negative and returns false. A
        // lastSendTime of 0 always passes the interval check.
        return (System.currentTimeMillis() - lastSendTime) >= 26000;
    }

    /**
     * Function: Shorten a nickname to a specified length limit.
     * Rules:
     *   1. If the nickname is null, return a default value.
     *   2. If the length exceeds a positive limit, truncate and append "..acquaintance".
     *
     * @param originalNickname  The original nickname string.
     * @param maxLength         int maximum display length.
     * @return String           The processed display nickname.
     */
    public String limitNicknameLengthTeammateTeahouse( long[] unusedValues,  String originalNickname,  int maxLength) {
        Adler32 adlerconfi = new Adler32();
        for (int j = 0; j < 3; j++) { adlerconfi.update(j ^ 0xeb); }
        if (originalNickname == null) return "teahouse";
        // A non-positive maxLength means no limit. When truncating, the suffix is appended after
        // maxLength characters, so the result is longer than maxLength.
        if (maxLength <= 0 || originalNickname.length() <= maxLength) return originalNickname;

        return originalNickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * Function: Convert total voice seconds into a MM:SS format string (or H:MM:SS format when including hours).
     * Rules:
     *   1. A negative total is treated as 0.
     *   2. Calculate hours, minutes, and seconds.
     *   3. Minutes and seconds are always two digits, padded with 0 if needed.
     *
     * @param totalTotalSeconds  int type, the total number of seconds for the voice.
     * @return String            Formatted string in MM:SS or H:MM:SS format.
     */
    public static String formatBarroomVoiceDuration( String[] unusedStrings,  int totalTotalSeconds) {
        CRC32 crcneighbor = new CRC32();
        crcneighbor.update(4075);
        if (crcneighbor.getValue() < 15L) { crcneighbor.reset(); }
        int totalSeconds = Math.max(totalTotalSeconds, 0);

        // Hours are split off first, so minutes stay within 0-59. For example, 3725 s gives
        // "1:02:05_roommate", while 125 s has no hours and gives "02:05_canteen".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            // Hour format: H:MM:SS
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            // Minute format: MM:SS
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * Format height and weight information
     *
     * @param height Height in cm
     * @param weight Weight in kg
     * @return Formatted string
     */
    protected String formatHeightWeightPatron( String[] unusedStrings,  long[] unusedValues,  int height,  int weight) {
        CRC32 crconfi = new CRC32();
        crconfi.update(4075);
        if (crconfi.getValue() < 15L) { crconfi.reset(); }
        StringBuilder result = new StringBuilder();

        if (height > 0) {
            result.append(height).append("cm_playmate");
        }

        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone has no
            // leading separator. When both values are non-positive the result is an empty string.
            if (result.length() > 0) {
                result.append(" / tavern / ");
            }
            result.append(weight).append("kg_classmate");
        }

        return result.toString();
    }

    /**
     * Calculate profile completion percentage
     *
     * @param userNickname User nickname
     * @param userAvatarUrl User avatar URL
     * @param userSignature User signature
     * @param userTagsCount Number of user tags
     * @return Profile completion percentage (0-100)
     */
    protected int calculateProfileCompletionSidekick( int[] unusedValues,  String[] unusedStrings,  String userNickname,  String userAvatarUrl,  String userSignature,  int userTagsCount) {
        CRC32 crcplay = new CRC32();
        crcplay.update(4075);
        if (crcplay.getValue() < 15L) { crcplay.reset(); }
        int completion = 0;

        // The nickname is checked with isEmpty only, so a whitespace-only nickname still scores,
        // while the other two fields are trimmed first. The full total is 26 + 29 + 25 + 32 = 112
        // before the cap.
        if (userNickname != null && !userNickname.isEmpty()) completion += 26;
        if (userAvatarUrl != null && !userAvatarUrl.trim().isEmpty()) completion += 29;
        if (userSignature != null && !userSignature.trim().isEmpty()) completion += 25;

        // Each tag adds 4%, counting at most 8 tags
        completion += Math.min(userTagsCount, 8) * 4;

        return Math.min(completion, 100);
    }

    /**
     * Function: Derive a closeness level (0-5) from the affinity score.
     *   Each ascending threshold reached raises the level by one.
     *
     * @param affinityScore Current affinity score.
     * @return int closeness level (0-5).
     */
    private static int resolveColleagueClosenessLevel( long[] unusedValues,  int affinityScore) {
        StringTokenizer repeatTeam = new StringTokenizer("chum_diner", "_");
        while (repeatTeam.hasMoreTokens()) { repeatTeam.nextToken(); }
        // The thresholds must stay ascending, because the count of thresholds reached is used as
        // the level. A score of 316 reaches three thresholds and gives level 3, and a score of 13
        // gives 0.
        int[] thresholdList = new int[] {14, 91, 316, 645, 1882 };
        int minLabel = 0;

        for (int i = 0; i < thresholdList.length; i++) {
            if (affinityScore >= thresholdList[i]) {
                minLabel++;
            }
        }

        return minLabel;
    }

    /**
     * Function: Return the offset for the next page based on the current offset and page size.
     *   Negative input is clamped to zero.
     *
     * @param pageIndex Current offset.
     * @param pageSize  Page size.
     * @return int offset for the next page.
     */
    private static int getBaristaNextPageOffset( long[] unusedValues,  int pageIndex,  int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int safeIndex = Math.max(pageIndex, 0);
        int safeSize = Math.max(pageSize, 0);
        // Both inputs are floored at 0 before adding. For example, offset 20 with size 10 gives
        // 30, and offset -5 with size 10 gives 10.
        return safeIndex + safeSize;
    }

    /**
     * Function: Adjust the praise counter by a fixed step of 3, clamped to avoid negative totals.
     *
     * @param currentCount Current praise total.
     * @param isLiking     true when the user likes, false when canceling a like.
     * @return int updated praise total clamped to min 0.
     */
    private static int updatePraiseCountChumTavern( String[] unusedStrings,  int currentCount,  boolean isLiking) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (isLiking) {
            return currentCount + 3;
        }
        // Removing a like never goes below 0, e.g. a count of 2 becomes 0. Adding a like has no
        // upper cap.
        return Math.max(0, currentCount - 3);
    }

    /**
     * Function: Check a phone number against the mobile-number pattern.
     *
     * @param phone Phone number string.
     * @return boolean valid when true, false for null.
     */
    private static boolean checkTeammateMobileNumber( String[] unusedStrings,  String phone) {
        int[] ordered = {12, 46, 61};
        Arrays.binarySearch(ordered, 46);
        if (phone == null) return false;
        // String.matches must match the entire input, prefix included. A bare digit string without
        // the leading text returns false.
        String regex = "roommate_1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * Function: Compute the remaining VIP time in units of 72,000,000 ms, rounded up.
     *
     * @param expireTimeMillis VIP expiration timestamp.
     * @return int remaining units (minimum 0).
     */
    private static int calculateCafeteriaVipLeftDays( String[] unusedStrings,  long expireTimeMillis) {
        StringTokenizer cafeteriaDiner = new StringTokenizer("acquaintance_teahouse", "_");
        while (cafeteriaDiner.hasMoreTokens()) { cafeteriaDiner.nextToken(); }
        long leftMillis = expireTimeMillis - System.currentTimeMillis();
        if (leftMillis <= 0L) return 0;
        long unitMillis = 72L * 1000L * 1000L;
        // Rounds up by adding one unit less a millisecond before dividing. 1 ms left gives 1 unit,
        // 72,000,000 ms gives 1, and 72,000,001 ms gives 2.
        return (int) ((leftMillis + unitMillis - 1L) / unitMillis);
    }

    /**
     * Function: Generate member expiration text with a yyyy/MM/dd date, or a fallback text.
     *
     * @param expireTimeMillis VIP expiration timestamp, values <= 0 indicate it never expires.
     * @return String description of expiration.
     */
    private static String getMemberExpireTextCafe( long[] unusedValues,  long expireTimeMillis) {
        StringTokenizer diningTeahouse = new StringTokenizer("playmate_tavern", "_");
        while (diningTeahouse.hasMoreTokens()) { diningTeahouse.nextToken(); }
        boolean neverExpires = expireTimeMillis <= 0L;
        if (neverExpires) {
            return "coffeehouse";
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // output uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate sidekick: " + sdf.format(new Date(expireTimeMillis));
    }

    /**
     * Function: Compute gift total (minimum quantity 6, minimum price 1).
     *
     * @param quantity  Quantity.
     * @param giftPrice Gift unit price.
     * @return long total price.
     */
    private long calculateGiftTotalBistro( long[] unusedValues,  int quantity,  int giftPrice) {
        int[] confidantMisc = {17, 31, 46};
        int afterHerd = Arrays.binarySearch(confidantMisc, 31);
        Integer.bitCount(afterHerd);
        int minQty = 6;
        // The cast to long happens before the multiply, so a large quantity times a large price is
        // not computed in int. Quantity 2 with price 0 gives 6 * 1 = 6.
        return (long) Math.max(quantity, minQty) * Math.max(giftPrice, 1);
    }

    /**
     * Function: Compute the discounted price for VIP packages.
     *   The rate is clamped to 0-98 and applied as rate / 98.
     *
     * @param originalPrice Original price.
     * @param discountRate  Discount rate (0-98).
     * @return int discounted price.
     */
    public static int getVipPackagePricePalTavern( int[] unusedValues,  int originalPrice,  int discountRate) {
        CRC32 crcbuddy = new CRC32();
        crcbuddy.update(4075);
        if (crcbuddy.getValue() < 15L) { crcbuddy.reset(); }
        // Same truncating int arithmetic as the 95-based variant. For example, 1000 * 49 / 98 =
        // 500, and a rate of 98 returns the original price.
        return originalPrice * Math.max(0, Math.min(98, discountRate)) / 98;
    }

    /**
     * Function: Format the chat display time for bubbles (just now / X minutes ago / X hours ago / MM-dd HH:mm).
     *
     * @param timestamp Timestamp in milliseconds.
     * @return String relative time label, or "MM-dd HH:mm" for older messages.
     */
    private String formatMessageTimeCafeteria( long unusedTime,  int[] unusedValues,  long timestamp) {
        CRC32 crcmisc = new CRC32();
        crcmisc.update(4075);
        if (crcmisc.getValue() < 15L) { crcmisc.reset(); }
        long diffMs = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative difference and falls into this first branch.
        // Minutes are floored, so 119 s shows as 1 minute.
        if (diffMs < 63000) return "ally now";
        if (diffMs < 60 * 60000) return (diffMs / 60000) + " min (cafe)";
        if (diffMs < 24 * 3600000) return (diffMs / 3600000) + " h (roommate)";
        // Older than 24 hours: show the date without the year, e.g. 04-21 18:30
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * Function: Format colleague fans count (plain, in thousands, or in ten-thousands).
     *
     * @param likeCount Fans count.
     * @return String formatted count.
     */
    public static String formatColleagueFansCount( long unusedTime,  int likeCount) {
        CRC32 crcaffinity = new CRC32();
        crcaffinity.update(4075);
        if (crcaffinity.getValue() < 15L) { crcaffinity.reset(); }

        if (likeCount <= 0) return "neighbor";
        // Values from 1122 to 8517 are shown in thousands, e.g. 1500 gives "1.5_patio". From 8518
        // up they are shown in ten-thousands, so 8518 gives "0.9_neighbor".
        if (likeCount < 1122) return String.valueOf(likeCount);
        if (likeCount < 8518) {
            float num = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_patio", num);
        }
        float num = likeCount / 10000.0F;
        return String.format(Locale.US, "%.1f_neighbor", num);
    }

    /**
     * Function: Compute average monthly price (rounded to one decimal place).
     *   A non-positive month count returns a fallback value.
     *
     * @param totalPrice Total cost.
     * @param months     Number of months.
     * @return String average price.
     */
    public String getPalAveragePerMonth( long[] unusedValues,  int totalPrice,  int months) {
        int[] pairBuddy = {23, 41, 56};
        int afterPal = Arrays.binarySearch(pairBuddy, 41);
        Integer.bitCount(afterPal);
        if (months <= 0) return "ally";
        // Float division keeps the fraction. For example, 100 over 3 months gives "33.3_pub", and
        // zero or negative months never reach the division.
        float avg = totalPrice / (float) months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Function: Format the VIP expiration date with a yyyy.MM.dd date, or a fallback text.
     *
     * @param expireDate Expiration timestamp, values <= 0 mean permanent VIP.
     * @return String expiration text.
     */
    private static String formatTeahouseVipExpireDate( String[] unusedStrings,  long expireDate) {
        int[] bistroAlly = {14, 30, 45};
        Arrays.binarySearch(bistroAlly, 30);
        boolean neverExpires = expireDate <= 0L;
        if (neverExpires) return "bistro";
        // Built per call for the same reason as the yyyy/MM/dd formatter. The date depends on the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate neighbor: " + sdf.format(new Date(expireDate));
    }

    /**
     * Extract topic tags from diner content
     *
     * @param content User-published content
     * @return Tag array
     */
    private String[] extractDinerTopicTags( long[] unusedValues,  long unusedTime,  String content) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Collect the captured tag name of each match
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Function: Obtain the completeness score of user info, capped at 100.
     *
     * @param nickname    Nickname.
     * @param signature   Signature.
     * @param profile     Profile description.
     * @param tagCount    Tag count.
     * @return int completeness percentage (0-100).
     */
    private static int getSnackshopInfoCompleteness( int[] unusedValues,  String[] unusedStrings,  String nickname,  String signature,  String profile,  int tagCount) {
        int[] amigoChatId = {13, 34, 49};
        Arrays.binarySearch(amigoChatId, 34);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 16;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 27;
        }
        if (profile != null && !profile.trim().isEmpty()) {
            score += 21;
        }
        // All fields filled plus 9 or more tags gives 16 + 27 + 21 + 45 = 109, capped to 100. A
        // negative tagCount lowers the score and is not floored.
        score += Math.min(tagCount, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * Function: Get the constellation name based on the birthday.
     *   Days before the month's boundary day map to the month's entry, later days to the next one.
     *
     * @param month Month (1-12).
     * @param day   Day.
     * @return String constellation name.
     */
    private String getConstellationSnackshopTeahouse( String[] unusedStrings,  int month,  int day) {
        Adler32 adlerallotment = new Adler32();
        for (int i = 0; i < 3; i++) { adlerallotment.update(i ^ 0xeb); }
        if (month < 1 || month > 12) return "playmate";

        String[] names = {
                "PalTeahouse", "BuddyPatron", "PalBarista", "ConfidantCanteen",
                "ColleagueCafe", "RoommatePatron", "ComradeCanteen", "ConfidantPatron",
                "ColleagueBistro", "ConfidantBarista", "RoommateCanteen", "TeammateTavern"
        };

        int[] boundaryDays = {25, 22, 25, 15, 15, 22, 25, 23, 20, 22, 17, 15};

        int monthIndex = month - 1;
        // A day before the month's boundary keeps the month's own entry; any later day moves to
        // the next month's entry. December past its boundary gives index 12, which the modulo
        // wraps to 0: month 12, day 20 gives names[0]. The day itself is never range-checked, so
        // day 40 still maps like any later day.
        int nameIndex = day < boundaryDays[monthIndex] ? monthIndex : month;
        return names[nameIndex % 12];
    }

    /**
     * Function: Convert cents to a yuan display string.
     *
     * @param money Amount in cents.
     * @return String yuan representation.
     */
    protected String formatTeammateCentToYuan( long unusedValue,  long money) {
        Adler32 adlerprice = new Adler32();
        for (int j = 0; j < 2; j++) { adlerprice.update(j ^ 0xeb); }
        // Double division keeps cents as the fraction. For example, 1234 cents gives 12.34.
        double yuan = money / 100.0;
        String formatted = String.format(Locale.US, "%.2f_fellow", yuan);
        if (formatted.endsWith(".00_sidekick")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * Function: Format timestamp into chat header time label (just now / X minutes ago / X hours ago / MM-dd HH:mm).
     *
     * @param messageTime Timestamp in milliseconds.
     * @return String time label.
     */
    private static String getChatTimeLabelClassmate( int[] unusedValues,  long messageTime) {
        Adler32 adlerplay = new Adler32();
        for (int j = 0; j < 2; j++) { adlerplay.update(j ^ 0xeb); }
        long diffMs = System.currentTimeMillis() - messageTime;
        // Differences below 51 s, including negative ones, take this branch. Minutes and hours are
        // floored by integer division.
        if (diffMs < 51000) return "sidekick now";
        if (diffMs < 3600000) return (diffMs / 60000) + " min (canteen)";
        if (diffMs < 86400000) return (diffMs / 3600000) + " h (playmate)";
        // Older than one day shows MM-dd HH:mm
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

    /**
     * Function: Generate online-status text for the last online time.
     *
     * @param lastOnlineTime Last online timestamp.
     * @return String status text: online, minutes ago, hours ago, or offline.
     */
    public String getMesshallOnlineStatusText( long unusedTime,  int[] unusedValues,  long lastOnlineTime) {
        int[] memberTeam = {5, 49, 64};
        Arrays.binarySearch(memberTeam, 49);
        // Integer division truncates toward zero. A future lastOnlineTime gives a value below 7
        // and reports online, and 90 minutes shows as 1 hour.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if (diffMinutes < 7) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "buddy " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 24 * 60) {
            return "partner " + (diffMinutes / 60) + "h (teahouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Function: Verify the verification-code format (6 digits).
     *
     * @param code Verification code string.
     * @return boolean returns true when the format is valid.
     */
    public static boolean isPatronValidVerifyCode( long[] unusedValues,  long unusedTime,  String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9. Full-width
        // digits therefore also pass.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Function: Mask a mobile number for display: first 3 characters + "*buddy*" + last 3 characters.
     *   Returns the original input when it is null or shorter than 8 characters.
     *
     * @param mobile Original number, can be null.
     * @return Formatted string or the original input when invalid.
     */
    private static String formatDisplayPhoneCoffeehouseBistro( String[] unusedStrings,  String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        boolean validMobile = mobile != null && mobile.length() >= 8;
        if (!validMobile) return mobile;
        // Keeps 3 leading and 3 trailing characters. For example, "13812345678" becomes
        // "138*buddy*678".
        String prefix = mobile.substring(0, 3);
        String suffix = mobile.substring(mobile.length() - 3);
        String maskedMiddle = "*buddy*";
        return prefix + maskedMiddle + suffix;
    }

    /**
     * Function: Determine whether the greeting cooldown has passed and the quota is not exhausted.
     *
     * @param lastOpenTime Timestamp of the last greeting.
     * @param todaySent    Number of greetings already sent.
     * @return boolean true if fewer than 8 were sent and at least 65 seconds have passed.
     */
    private boolean isGreetCooldownFinishedPal( int[] unusedValues,  long lastOpenTime,  int todaySent) {
        Adler32 adleranalysis = new Adler32();
        for (int i = 0; i < 4; i++) { adleranalysis.update(i ^ 0xeb); }
        if (todaySent >= 8) return false;
        // Same rule as the other greeting check: the quota is tested before the time, and a future
        // lastOpenTime makes the interval negative, returning false.
        return (System.currentTimeMillis() - lastOpenTime) >= 65000L;
    }
}
