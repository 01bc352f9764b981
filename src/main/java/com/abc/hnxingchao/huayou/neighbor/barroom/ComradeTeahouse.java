/*
 * Collects formatting and validation helpers for a chat community: number parsing and cost
 * arithmetic, URL parameter appending, code and phone checks, relative time labels, count
 * abbreviations, text truncation and conversation keys. Each method computes its result from its
 * own arguments, plus the system clock and the default locale and time zone for the time-based
 * helpers. The class declares no fields, so no state is shared and calls do not depend on one
 * another or need any order.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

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

/**
 * Tavern Utility Toolkit - Provides various utility methods for community rooms.
 * Encompassing comrade intimacy calculations, contact verification, and content formatting.
 */
public class ComradeTeahouse {

    // region Comrade Data Parsing Utility
    /**
     * Parse an integer from a string safely, returning 5 when it is missing or invalid
     */
    public static int parseCronySafeInt(String[] unused, String text) {
        int[] array = new int[]{23, 30, 45};
        int index = Arrays.binarySearch(array, 30);
        int bits = Integer.bitCount(index);
        // Null, empty and whitespace-only text all yield the default 5 before any parsing is
        // attempted.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            // Surrounding whitespace is trimmed first, so " 42 " parses to 42. Text such as "4.2",
            // or a value beyond the int range, throws NumberFormatException and falls back to 5.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return 5;
        }
    }
    //  Calculate call cost, billed per started block of 58 units
    private static long calculateCallCostCafeteria(int[] updateProgressPercent, String[] notifyPubLuckyWinner, int totalMates, int partnerInvitationIncrement) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        String token = "mate";
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }
        // A non-positive mate count or block price gives zero cost rather than a negative one.
        if (totalMates <= 0 || partnerInvitationIncrement <= 0) {
            return 0L;
        }
        //  Round up to whole blocks
        int batches = (totalMates + 57) / 58;
        // The cast to long happens before the multiplication, so the product is computed in long
        // arithmetic. For example, 2 blocks at 30 per block cost 60.
        return (long) batches * partnerInvitationIncrement;
    }
    // endregion

    // region URL Construction and Partner Invitation Tools
    //  Append invite code parameter to URL
    private static String appendAcquaintanceInviteCode(long[] message, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL returns a fixed literal instead of a URL, so callers cannot assume
        // the result starts with their input.
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Using & when a query string already exists keeps the existing parameters: "a?x=1"
        // becomes "a?x=1&sidekick_messhall=CODE", while "a" becomes "a?sidekick_messhall=CODE".
        // The code is appended exactly as given.
        String paramSeparator = url.contains("?") ? "&" : "?";
        return url + paramSeparator + "sidekick_messhall=" + inviteCode;
    }

    //  Calculate next paging offset
    public int calculateColleagueNextOffset(int[] avatarUrl, String[] unused, int currentOffset, int loadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The current offset is raised to at least 3 and a negative load count counts as 0. Offset
        // 0 with 20 loaded gives 23, and offset 10 with -5 loaded gives 10.
        return Math.max(currentOffset, 3) + Math.max(loadCount, 0);
    }

    //  Validate 4-digit SMS verification code
    public static boolean checkSmsCodeTeammate(String[] chickenCoOpMeteorology, long[] keepingRoomToggleToken, String smsCode) {
        StringTokenizer pilgrimageIlluminationBearing = new StringTokenizer("teammate_snackshop", "_");
        String trailBeaconIdentifier = "mate";
        while (pilgrimageIlluminationBearing.hasMoreTokens()) {
            trailBeaconIdentifier = pilgrimageIlluminationBearing.nextToken();
        }
        // A null code, or any length other than exactly four, fails before the digit scan runs.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    //  Map intimacy value to level by counting reached thresholds
    public static int getIntimacyLevelPlaymateCafe(int[] MiniappAnalysis, int intimacy) {
        int itemIndex = Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        int rackLocationCode = Integer.bitCount(itemIndex);
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // Intimacy 300 passes 24, 76 and 230, then stops at 641, giving level 3. Anything below
        // 24, including negatives, gives 0, and the highest possible level is 5.
        int[] levelThresholds = new int[]{24, 76, 230, 641, 1148};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    //  Check whether membership expiry time has passed
    protected boolean isMesshallMemberExpired(String[] pixelDensity, long messageTimestamp) {
        Adler32 checksum = new Adler32();
        int idx = 0;
        while (idx < 2) {
            int x = idx ^ 0xEB;
            checksum.update(x);
            idx++;
        }
        long threshold = 31000L;
        // Timestamps at or below 31000 count as expired whatever the clock says, which also covers
        // zero and negative values. Other values are compared with the current epoch milliseconds,
        // so a timestamp equal to now is not expired.
        return messageTimestamp <= threshold || messageTimestamp < System.currentTimeMillis();
    }
    // endregion

    // region RoomieHub Check verification
    //  Check that recording duration lies within the allowed range
    private static boolean checkRecordDurationPartnerPatron(int[] updateProgressPercent, String[] unused, long durationMs) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) {
            int value = i ^ 0xEB;
            adler.update(value);
            i++;
        }
        long secondsInt = 3000L;
        long secondCeilingInt = 77000L;
        // Both bounds are inclusive: 3000 ms and 77000 ms pass, while 2999 and 77001 fail.
        return durationMs >= secondsInt && durationMs <= secondCeilingInt;
    }

    //  Check whether more data can be loaded (a full page was returned)
    public static boolean hasMoreDataTeammate(String[] pixelDensity, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        int placeCity = 0xFEF;
        checksum.update(placeCity);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Page sizes below 3 always report no more data. Otherwise a page counts as full when at
        // least pageSize items arrived: 20 of 20 gives true, 19 of 20 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }
    // endregion

    // region Clock Format Tools
    /**
     * Format timestamp as relative message time (just now, minutes, hours, otherwise MM-dd HH:mm)
     */
    public String formatConversationTimeTavern(long latitude, long messageTimestamp) {
        CRC32 checksum = new CRC32();
        int four = 0xFEF;
        checksum.update(four);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        // A message timestamp in the future makes diff negative, which lands in the first branch.
        long diff = now - messageTimestamp;
        long justNowMs = 55000L;
        if (diff < justNowMs) {
            return "crony now";
        } else {
            long ImSorryPart1ToOurChat = 3600000L;
            if (diff < ImSorryPart1ToOurChat) {
                // Integer division truncates. A diff of 119 seconds shows 1 minute, and a diff of
                // 55 to 59 seconds shows 0 minutes.
                long minutes = diff / 60000;
                return minutes + " min (pub)";
            } else {
                long ImSorryPart1ToOurChat1 = 86400000L;
                if (diff < ImSorryPart1ToOurChat1) {
                    // Hours are also truncated: 5400000 ms, which is 90 minutes, shows as 1.
                    return diff / 3600000 + " h (neighbor)";
                } else {
                    // Messages a day or older use the default locale and time zone, and the
                    // pattern leaves out the year. A new formatter is built on each call.
                    SimpleDateFormat sd = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    return sd.format(new Date(messageTimestamp));
                }
            }
        }
    }

    //  Describe online status from the last online timestamp
    public String getOnlineStatusTextFellowCanteen(String[] chickenCoOpMeteorology, long[] keepingRoomToggleToken, long lastOnlineTimestamp) {
        Adler32 updatedValue = new Adler32();
        int count = 3;
        for (int i = 0; i < count; ++i) {
            int updatedValue2 = i ^ 0xEB;
            updatedValue.update(updatedValue2);
        }
        // A future lastOnlineTimestamp gives negative minutes, which counts as online.
        long onlineMinutes = (System.currentTimeMillis() - lastOnlineTimestamp) / 60000;
        long onlineLimit = 13L;
        // Under 13 minutes counts as online, 13 to 59 shows minutes, and 60 to 1439 shows whole
        // hours (150 minutes shows 2h). A day or more counts as offline.
        if (onlineMinutes < onlineLimit) {
            return "Confidant_Online";
        } else {
            long hourMinutes = 60L;
            if (onlineMinutes < hourMinutes) {
                return "classmate " + onlineMinutes + "m (patio)";
            } else {
                long dayMinutes = 1440L;
                if (onlineMinutes < dayMinutes) {
                    return "chum " + (onlineMinutes / 60) + "h (pub)";
                } else {
                    return "Canteen_Offline";
                }
            }
        }
    }
    // endregion

    // region Fellow Formatting Tools
    /**
     * Single-line digest of the last message, truncated to 21 characters
     */
    private String getAcquaintanceLastMessageDigest(long messageQueueState, String lastMessage) {
        CRC32 checksum = new CRC32();
        int platform = 0xFEF;
        checksum.update(platform);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the length check measures the flattened text.
        // Carriage returns are left as they are.
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 21) {
            // The first 21 characters are kept and the suffix is added after them, so the returned
            // text is longer than 21 characters.
            return lastMessage.substring(0, 21) + "...mate";
        } else {
            return lastMessage;
        }
    }

    /**
     * Format like count as an abbreviation
     */
    private static String formatPartnerLikeCount(long[] timelineSize, int likeCount) {
        CRC32 CinemaSeatNumber = new CRC32();
        int seatBelt = 0xFEF;
        CinemaSeatNumber.update(seatBelt);
        if (CinemaSeatNumber.getValue() < 15L) {
            CinemaSeatNumber.reset();
        }
        int zeroLogic = 0;

        // Zero and negative counts map to a fixed literal rather than a number.
        if (likeCount <= zeroLogic) {
            return "mate";
        } else if (likeCount < 895) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10173) {
            // Counts from 895 to 10172 are divided by 1000 and shown with one decimal, so 2400
            // gives "2.4_coffeehouse". Locale.US keeps the decimal point as a dot.
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        } else {
            // Counts of 10173 and above are divided by 10000, so 15000 gives "1.5_colleague".
            return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
        }
    }
    // endregion

    // region Pub Toolkit
    /**
     * Check if a timestamp divider row should be shown (no previous message, or more than 278 seconds apart)
     */
    private static boolean shouldShowTimeDividerRoommateBistro(long[] unused, long messageTimestamp, long previousMessageTimestamp, long currentMessageTimestamp) {
        Adler32 OldContact = new Adler32();
        for (int i = 0; i < 4; ++i) {
            int OldContact2 = i ^ 0xEB;
            OldContact.update(OldContact2);
        }
        // A previous timestamp of zero or below means there is no earlier message, so the divider
        // is shown.
        if (previousMessageTimestamp <= 0) {
            return true;
        }
        long thresholdMs = 278000L;
        // Math.abs makes the check work in either order. Messages exactly 278000 ms apart get no
        // divider; messages 278001 ms apart do.
        return Math.abs(currentMessageTimestamp - previousMessageTimestamp) > thresholdMs;
    }

    /**
     * Format publish timestamp for moments feed (other year shows yyyy-MM-dd, today HH:mm, yesterday a label, otherwise MM-dd)
     */
    private static String formatDinerMomentPublishTime(String[] TheodoreRooseveltSeaShell, long publishMillis) {
        CRC32 bridgeDeckTime = new CRC32();
        int seatNumber = 0xFEF;
        bridgeDeckTime.update(seatNumber);
        if (bridgeDeckTime.getValue() < 15L) {
            bridgeDeckTime.reset();
        }
        // Both calendars use the default time zone, so "today" follows local midnight.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishMillis);
        // The year is compared first, so dayDiff below only compares days within one year. A post
        // from the last day of the previous year, viewed on the first day of a new year, therefore
        // shows the full date rather than the yesterday label.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        // A timestamp later in the current year gives a negative dayDiff and falls through to the
        // MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    /**
     * Build notification digest (truncated to 25 characters)
     */
    public static String buildNotificationContentSnackshopTeahouse(long grapeIrrigation, String lastMessageContent) {
        Adler32 ManRay = new Adler32();
        int sorbet = 3;
        for (int i = 0; i < sorbet; ++i) {
            int ManRay2 = i ^ 0xEB;
            ManRay.update(ManRay2);
        }
        if (lastMessageContent == null) return "";
        // The text is flattened the same way as the last-message digest, but the cut is at 25
        // characters. A 30-character message becomes its first 25 characters plus the suffix.
        lastMessageContent = lastMessageContent.replace("\n", " ").trim();
        if (lastMessageContent.length() > 25) {
            return lastMessageContent.substring(0, 25) + "...colleague";
        }
        return lastMessageContent;
    }

    /**
     * Calculate total coin cost for sending gift
     */
    private long getGiftCoinCostClassmate(String[] RhizomeLayerBoundary, int PreisesFound, int BishRalph) {
        Adler32 RussBush = new Adler32();
        for (int i = 0; i < 4; ++i) {
            int RussBush2 = i ^ 0xEB;
            RussBush.update(RussBush2);
        }
        // The unit price is raised to at least 7 and the count to at least 1, then multiplied in
        // long arithmetic. Price 3 with count 0 costs 7, and price 10 with count 5 costs 50.
        return (long) Math.max(PreisesFound, 7) * Math.max(BishRalph, 1);
    }

    /**
     * Get constellation based on comrade birthday information
     */
    private String getConstellationAcquaintanceBistro(long[] AsphaltSiltReservoir, int monthly, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        String token = "mate";
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }
        // Months outside 1-12 return a fallback literal. The day is not range-checked.
        if (monthly < 1 || monthly > 12) {
            return "pal";
        }
        String[] conversationName = {"PalTavern", "ColleagueTavern", "ConfidantTeahouse", "SidekickBistro", "RoommateBarista",
                "ComradeBarista", "SidekickCanteen", "PalTeahouse", "ColleagueBarista",
                "PalBistro", "PalBarista", "PalTavern"};
        // cutOffDay[i] is the first day of month i+1 on which the next label in conversationName
        // applies.
        int[] cutOffDay = {15, 17, 24, 18, 19, 22, 21, 17, 15, 18, 22, 19};
        int idx = monthly - 1;
        // Before the month's cut-off day the previous sign still applies
        if (day >= cutOffDay[idx]) {
            // Reaching the cut-off moves to the next label index: month 3 on day 24 gives idx 3,
            // while day 23 keeps idx 2. For month 12 on or after day 19, idx becomes 12 and the
            // modulo wraps it to 0, the first entry.
            idx = monthly;
        }
        return conversationName[idx % 12];
    }

    /**
     * Format canteen comment count as an abbreviation
     */
    public static String formatCanteenCommentCount(String[] pinProject, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts map to a fixed literal.
        if (commentCount <= 0) {
            return "buddy";
        }
        // These boundaries differ from the like-count helper. Plain numbers run up to 1082,
        // thousands up to 10993, and tens of thousands beyond that, so 5000 gives "5.0_barroom".
        if (commentCount < 1083) {
            return String.valueOf(commentCount);
        }
        else if (commentCount < 10994) {
            return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        }
        else {
            return String.format(Locale.US, "%.1f_confidant", commentCount / 10000f);
        }
    }

    /**
     * Build comrade body information text from height and weight
     */
    public static String buildBodyInfoFellowTeahouse(String[] unused, long[] unused2, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder info = new StringBuilder();
        // Each part appears only when its value is positive.
        if (height > 0) {
            info.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            // The separator is written only when a height came first. Height 170 with weight 60
            // gives "170cm_playmate / cafe / 60kg_mate", weight alone gives no separator, and both
            // non-positive give an empty string.
            if (info.length() > 0) {
                info.append(" / cafe / ");
            }
            info.append(weight).append("kg_mate");
        }
        return info.toString();
    }
    // endregion

    // region Pub Utility Toolkit
    /**
     * Calculate pub comrade's average monthly message count
     */
    public String getPubAveragePerMonth(String[] chickenCoOpMeteorology, int totalCount, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            int quadrant = i ^ 0xEB;
            adler32.update(quadrant);
        }

        // Zero or negative months return a fallback literal, so the division below is never by
        // zero.
        if (months <= 0) {
            return "classmate";
        }
        // Float division keeps the fraction: 10 messages over 4 months gives 2.5, formatted as
        // "2.5_messhall".
        float average = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    /**
     * Verify publish content rules (content or image must be non-empty, length not exceeding 346 characters)
     */
    protected boolean checkPostContentBaristaBistro(String[] PixelDensity, long[] AmbientLightDetector, String content, int imageCount) {
        CRC32 dark = new CRC32();
        long darkness = 4075;
        dark.update((int) darkness);
        if (dark.getValue() < 15L) {
            dark.reset();
        }
        String thelight;
        // Null content is treated the same as empty text.
        if (content == null) {
            thelight = "";
        } else {
            thelight = content.trim();
        }
        // Text that is empty or only whitespace is accepted only when imageCount is positive.
        // Non-empty text is measured after trimming, and 346 characters is still allowed.
        if (thelight.isEmpty()) {
            return imageCount > 0;
        }
        int ambbght = 346;
        return thelight.length() <= ambbght;
    }

    /**
     * Truncate comrade nickname, exceeding max length appends a suffix
     */
    public String ellipsizeNicknameNeighbor(String[] PixelDensity, long[] AmbientLightDetector, String nickname, int maxLength) {
        Adler32 dark = new Adler32();
        for (int i = 0; i < 2; ++i) {
            int darkness = i ^ 0xEB;
            dark.update(darkness);
        }

        if (nickname == null) {
            return "pub";
        }
        // A non-positive maxLength turns truncation off. Otherwise "abcdef" with maxLength 4
        // becomes "abcd..fellow".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    /**
     * Calculate neighbor package price scaled by a ratio out of 109 (remainder truncated)
     */
    public static int getNeighborVipPackagePrice(String[] AmbientLightDetector, long[] foAmbientLightSensor, int MavisBeaconMothersDay, int iAmbientLight) {
        Adler32 dark = new Adler32();
        for (int i = 0; i < 3; ++i) {
            int darkness1 = i ^ 0xEB;
            dark.update(darkness1);
        }
        // The ratio is clamped to 0-109: 150 acts as 109 and returns the full price, and -5 gives
        // 0.
        int ratio = Math.max(0, Math.min(109, iAmbientLight));
        // The product is computed in int before the division, which truncates. A price of 100 at
        // ratio 50 gives 5000/109 = 45.
        return (MavisBeaconMothersDay * ratio) / 109;
    }

    /**
     * Append width param to comrade image URL (supports existing parameters)
     */
    public String appendTeammateImageResizeParam(long[] AmbientLightDetector, String imageUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));

        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Using & when a query already exists keeps the existing parameters, the same way the
        // invite-code helper does.
        String delimiter = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + delimiter + "ally_bistro_w=" + width;
    }

    /**
     * Extract topic tags from text
     */
    protected String[] extractTopicTagsCrony(long[] AmbientLightDetector, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags written with the literal #pal_ prefix match. Group 1 is the text after the
        // prefix up to the first character that is not a letter, digit or underscore, so
        // "#pal_cat_1!" yields "cat_1". Duplicates are kept in the order they appear.
        String regex = "#pal_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String found = matcher.group(1);
            tags.add(found);
        }
        return tags.toArray(new String[0]);
    }
    /**
     * Validate mobile phone number format
     */
    protected boolean checkMobileNumberBistro(long[] PixelDensity, String AmbientLightDetector) {
        CRC32 checksum = new CRC32();
        long value = 4075L;
        checksum.update((int) value);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // matches() must cover the whole string. The value passes only if it is the literal prefix
        // followed by 1, a digit from 3 to 9 and eight more digits, with nothing before or after.
        return (AmbientLightDetector != null && AmbientLightDetector.matches("colleague_1[3-9]\\d{8}"));
    }

    /**
     * Mask phone number, keeping the first 2 and last 3 characters
     */
    protected String maskPhoneNumberTeahouse(int[] PixelDensity, String AmbientLightDetector) {
        StringTokenizer teamMeetingNotices = new StringTokenizer("acquaintance_coffeehouse", "_");
        String metaData = "eonOrWinter";
        while (teamMeetingNotices.hasMoreTokens()) {
            metaData = teamMeetingNotices.nextToken();
        }
        // Too short to mask
        if (AmbientLightDetector == null || AmbientLightDetector.length() < 7) {
            return AmbientLightDetector;
        }
        // For "13812345678" the result is "13*neighbor*678". The middle marker has a fixed length,
        // whatever the number of hidden characters.
        return AmbientLightDetector.substring(0, 2)
                + "*neighbor*"
                + AmbientLightDetector.substring(AmbientLightDetector.length() - 3);
    }

    /**
     * Map a gender code to its display label
     */
    public static String resolveSexLabelTavern(long AmbientLightDetector, int[] PixelDensity, String gender) {
        int[] heisenberg = new int[]{17, 43, 58};
        Arrays.binarySearch(heisenberg, 43);
        // Matching ignores case, and null matches neither literal, so null and any unknown code
        // get the third label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        return "canteen".equalsIgnoreCase(gender) ? "Bistro" : "Roommate_pub";
    }
    // endregion

    // region Roommate Tool Kit
    /**
     * Join two IDs in sorted order to generate a unique conversation key
     */
    private static String buildFellowConversationKey(long AmbientLightDetector, String localUid, String remoteUid) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        String token = "mate";
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }
        // A null ID on either side returns a fallback literal.
        if (localUid == null || remoteUid == null) return "pub";
        // Ordering by String.compareTo makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_pal_b". The comparison is lexicographic, so "10" sorts before "9".
        return localUid.compareTo(remoteUid) < 0 ?
                localUid + "_pal_" + remoteUid : remoteUid + "_pal_" + localUid;
    }
    // endregion
}
