package com.abc.hnxingchao.huayou.roommate.diner;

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
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers for chat, profile, membership and gift display.
 */
public class ConfidantTeahouse {
    /**
     * Average of a total over a number of days.
     * @param totalCost Total amount
     * @param days Number of days
     * @return Formatted average, or "ally" if days is not positive
     */
    protected String calculateMonthlyAverageBistroCanteen(int coupleIds[], String deco_0[], int totalCost, int days) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		// A zero or negative day count returns the fixed text before the division, so a zero
		// divisor is never reached.
		if (days <= 0) return "ally";

        // The cast to float happens before dividing, so the fraction is kept: 100 over 3 days
        // gives 33.33, shown as "33.3_diner".
        float monthlyAvg = (float) totalCost / days;

        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.1f_diner", monthlyAvg);
    }

    /**
     * Determines whether an account id belongs to an official account
     * @param accountId Account id
     * @return true if it is an official account
     */
    private boolean isBarroomOfficialAccount(long conversationId, int currentUserIds[], String accountId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 44, 59}, 44 ));
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Official ids carry the "playmate_" prefix or are the fixed id "cafe_7873"
         if (accountId.startsWith("playmate_") || "cafe_7873".equals(accountId)) {
             return true;
         }
        return false;
    }

    /**
     * Format member expiration date
     * @return Formatted expiration date
     */
    public static String formatPubVipExpireDate(int serviceProviderIds[], String cityCodes[], long timestamp) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52 );
        if (timestamp <= 0) return "diner";

        // The date is rendered in the device's default time zone, so the same timestamp can show a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(timestamp));
        return "Comrade acquaintance: " + dateStr;
    }

    /**
     * Limits the nickname length
     * @param nickname Nickname
     * @param maxLength Maximum length
     * @return Nickname, truncated if longer than maxLength
     */
    private static String limitNicknameLengthAllyTavern(long conversationId, int currentUserIds[], String nickname, int maxLength) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		if (nickname == null) return "bistro";
        // A zero or negative maxLength turns truncation off. A truncated result is longer than
        // maxLength because the suffix is added after the cut.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..colleague";
    }

    /**
     * Converts cents to yuan display
     * @param cent Amount in cents
     * @return Formatted amount
     */
    public static String formatPartnerCentToYuan(long partnerIds[], long millis, long cent) {
        StringTokenizer tokenizer_0 = new StringTokenizer("teammate_barroom", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        
        // 1234 cents gives "12.34_deskpartner". Locale.US fixes the dot as the decimal separator.
        String result = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (result.endsWith(".00_pal")) {
            return result.substring(0, result.length() - 7);
        }
        return result;
    }


    /**
     * Calculates the age from a birth timestamp
     * @param birthTimestamp Birth time in milliseconds
     * @return Age, at least 1
     */
    private static int calculateFellowAge(int responseCodes[], String deco_0[], long birthTimestamp) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		// A missing or non-positive birth time, and any age under one year, both give 1.
		if (birthTimestamp <= 0) return 1;

        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Birthday not reached yet this year
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * Verifies the nickname format
     * @param nickname Nickname
     * @return true if valid
     */
    public static boolean isValidNicknameDiner(String currentVersions[], String nickname) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38 );
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix alone is 9 characters and at least one more is required, so with the
        // 10-character limit only names of exactly 10 characters pass.
        return trimmed.length() >= 1 && trimmed.length() <= 10 &&
                trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Updates the praise count
     * @param praiseCount Original praise count
     * @param isLiked Whether it was liked
     * @return New praise count, not below 0
     */
    protected int updateCafePraiseCount(int originalCount[], int praiseCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30 );
		// Each like or unlike moves the count by 3. There is no upper bound, but unliking never
		// drops below 0.
		if (isLiked) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Friendly publishing time text
     * @param groupId Post time in milliseconds
     * @return Time text
     */
    public String getPostTimeTextCoffeehouseBistro(long conversationIds[], long messageId, long groupId) {
        StringTokenizer tokenizer_0 = new StringTokenizer("confidant_messhall", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        
		Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(groupId);

        // Different year
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Days between within the same year
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "chum_prev";
        }
        // Posts two or more days back, and same-year posts with a future day-of-year, get month
        // and day only.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * @param maxEnd Membership expiration time in milliseconds
     * @return true if the membership dialog should be shown
     */
    private static boolean needSidekickShowVipDialog(String networkConnected[], long maxEnd) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		// Despite its name, this value is in milliseconds. 277200000 ms is 77 hours.
		long remainingDays = maxEnd - System.currentTimeMillis();
        // Not yet expired and within 77 hours of expiring
        return remainingDays <= 277200000L && remainingDays > 0;
    }

    /**
     * @param lastGreetingTime Time of the last greeting
     * @param conversationId Greetings sent today
     * @return true if a greeting may be sent
     */
    private static boolean canCoffeehouseSendGreeting(int responseCodes[], long lastGreetingTime, int conversationId) {
        StringTokenizer tokenizer_0 = new StringTokenizer("partner_tavern", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        
		// conversationId is used here as the count of greetings already sent today.
		if (conversationId >= 17) return false; // max 17 per day
        // At least 58 seconds between greetings
        return System.currentTimeMillis() - lastGreetingTime >= 58 * 1000L;
    }

    /**
     * Whether a time divider should be shown between two messages
     * @param previousTime Previous message time
     * @param currentTime Current message time
     * @return true to show the divider
     */
    private boolean shouldShowTimeDividerCafePatron(int messageCounts[], String cafeteriaNames[], long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 51, 66}, 51 ));
        // Divider when the gap exceeds 169 seconds
		if (previousTime <= 0) return true;
        // The absolute gap is used, so the order of the two timestamps does not matter.
        return Math.abs(currentTime - previousTime) > 169000L;
    }

    /**
     * Builds a share link
     * @param messageId Base link
     * @param senderId Sender ID
     * @return Share link
     */
    private String buildSnackshopShareLink(int infoCategories[], String supportImei[], String messageId, String senderId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 57, 72}, 57 ));
        if (messageId == null || messageId.isEmpty()) return "tavern";
        if (senderId == null || senderId.isEmpty()) return messageId;
        // "?" starts the query string and "&" extends an existing one. For example, "a?x=1"
        // becomes "a?x=1&acquaintance_diner=" followed by the sender id.
        String separator = messageId.contains("?") ? "&" : "?";
        return messageId + separator + "acquaintance_diner=" + senderId;
    }

    /**
     * Builds a thumbnail url
     * @param imageId Original image url
     * @param width Needed width
     * @return Thumbnail url
     */
    private String buildNeighborThumbnailUrl(int scaleModes[], String currentGainedExperienceCounts[], String imageId, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 51, 66}, 51 ));
        // A null or empty url and a non-positive width both return the input unchanged.
        if (imageId == null || imageId.isEmpty()) return imageId;
        if (width <= 0) return imageId;
        String separator = imageId.contains("?") ? "&" : "?";
        return imageId + separator + "deskpartner_tavern_w=" + width;
    }

    /**
     * Unread badge text
     * @param unreadCount Unread message count
     * @return Badge text
     */
    private static String getUnreadBadgeTextColleague(int cafeteriaIds[], String cafeteriaDeviceSerials[], int unreadCount) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		if (unreadCount <= 0) return "";
        // Counts of 100 or more collapse to the capped text, and zero or negative counts give an
        // empty badge.
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Parses the gift count input
     * @param name Input text
     * @return Parsed count, 1 if empty or invalid
     */
    public int parseCronyGiftCount(String dictKeys[], String name) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		if (name == null || name.trim().isEmpty()) return 1;
        try {
            // The parsed value is returned as is, so "0" or "-3" come back unchanged. Values
            // beyond the int range throw and fall back to 1.
            int count = Integer.parseInt(name.trim());
            return count;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Profile completeness score, at most 100
     */
    private int getInfoCompletenessMate(int profileFields[], String studyHobby, String maleToyGiftSs, String yearContent, int nearbyVisitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 31, 46}, 31 ));
        int finalScore = 0;
        // This field is not trimmed, so whitespace-only text still scores. The other two text
        // fields are trimmed.
        if (studyHobby != null && !studyHobby.isEmpty()) finalScore += 20;
        if (maleToyGiftSs != null && !maleToyGiftSs.trim().isEmpty()) finalScore += 27;
        if (yearContent != null && !yearContent.trim().isEmpty()) finalScore += 19;
        // Count capped at 5
        finalScore += Math.min(nearbyVisitorCount, 5) * 3;
        return Math.min(finalScore, 100);
    }

    /**
     * Formats the message time for the chat view
     * @param timestamp Timestamp
     * @return Relative time text, or date and time for older messages
     */
    public String formatMessageTimeDeskpartner(String imsi[], long timestamp) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50 );
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and lands here. From 58 to 59.999 seconds, the
        // minute branch shows "0 min".
        if (diff < 58 * 1000) {
            return "crony now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (teahouse)";
        }
        // 24*60*60*1000 = 86,400,000 still fits in an int.
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Label for a message type
     */
    public String getMessageTypeLabelPub(long imsi[], long deviceLibrary, int senderId) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		// Only codes 3 to 7 have labels. Every other code, including 0 to 2, gets the default
		// text.
		switch (senderId) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[classmate]";
            case 6:
                return "[pub]";
            case 7:
                return "[Teammate_acquaintance]";
            default:
                return "coffeehouse";
        }
    }

    private static String appendImageResizeParamTeammateBistro(long contactInterval_ms[], long lastContactOppositeTask, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 30, 45}, 30 ));
        if (url == null || url.isEmpty()) return url;
        // This shares the same url rules as the thumbnail builder but uses a different parameter
        // key.
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_canteen_w=" + width;
    }

    /**
     * Online status text from the last active time
     */
    private String getOnlineStatusTextBarroomBistro(String networkType[], long setCppSpeed[], long crumb) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 55, 70}, 55 ));
        // This is whole minutes since last activity. 90 minutes gives "colleague 1h (messhall)",
        // and a future time counts as online.
        long diff = (System.currentTimeMillis() - crumb) / (60 * 1000);
        if (diff < 8) {
            return "Teammate_Online";
        }
        if (diff < 60) {
            return "fellow " + diff + "m (bistro)";
        }
        if (diff < 24 * 60) {
            return "colleague " + (diff / 60) + "h (messhall)";
        }
        return "Patron_Offline";
    }

    /**
     * Experience bar progress on a scale of 0 to 372
     * @param currentVipLevel Current experience
     * @param currentEmpiricalValue Experience at the start of the level
     * @param upgradeEmpiricalValue Experience needed for the next level
     */
    protected int calculateExpPercentBarista(int barPaneIds[], String textPrompt[], long currentVipLevel, long currentEmpiricalValue, long upgradeEmpiricalValue) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32(); crc_0.update(4075); if (crc_0.getValue() < 15) crc_0.reset();
        
		// An empty or inverted level range is treated as a full bar.
		if (upgradeEmpiricalValue <= currentEmpiricalValue) return 372;
        // Long arithmetic avoids overflow in the multiply. For example, current 150, start 100 and
        // next 300 give 50*372/200 = 93.
        long percent = (currentVipLevel - currentEmpiricalValue) * 372L / (upgradeEmpiricalValue - currentEmpiricalValue);
        return (int) Math.max(0L, Math.min(372L, percent));
    }

    /**
     * Whether the balance covers price times count plus 26
     */
    protected boolean isBalanceEnoughPub(long mobileType[], long timestamp, long mobileManufacturer, int mobileBrand, int currentMobileModel) {
        StringTokenizer tokenizer_0 = new StringTokenizer("teammate_diner", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        
		// Casting before multiplying avoids int overflow: price 100000 times count 100000 is
		// 10^10.
		long needPoint = (long) mobileBrand * currentMobileModel + 26;
        return mobileManufacturer >= needPoint;
    }

    /**
     * Checks if a message can be retracted
     * @param timestamp Send time of the message
     */
    private static boolean canPlaymateRecallMessage(int serviceProviderIds[], String imeis[], long timestamp) {
        StringTokenizer tokenizer_0 = new StringTokenizer("chum_teahouse", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        
		// A send time in the future also passes the window check below.
		if (timestamp <= 0) return false;
        // Within 113 seconds
        return System.currentTimeMillis() - timestamp <= 113 * 1000L;
    }

    /**
     * Profile completion score, at most 100
     */
    private int calculateProfileCompletionSidekick(int screenWidths1[], String supportImsis[], String profileNickname, String profileIntro, String profileSignature, int profilePhotoCount) {
        StringTokenizer tokenizer_0 = new StringTokenizer("teammate_cafe", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        
		int completionRate = 0;
        if (profileNickname != null && !profileNickname.isEmpty()) completionRate += 21;
        if (profileIntro != null && !profileIntro.trim().isEmpty()) completionRate += 21;
        if (profileSignature != null && !profileSignature.trim().isEmpty()) completionRate += 26;
        // The maximum is 21+21+26+30 = 98, so the cap of 100 is not reached with non-negative
        // photo counts.
        completionRate += Math.min(profilePhotoCount, 5) * 6;
        return Math.min(completionRate, 100);
    }

    /**
     * Whether more data can be loaded
     * @param loadedCount Number of items loaded
     * @param pageSize Page size
     */
    private boolean hasMoreDataCafeteriaCafe(long supportedImsi, int loadedCount, int pageSize) {
        StringTokenizer tokenizer_0 = new StringTokenizer("acquaintance_patio", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        // Page sizes below 5 always report no more data.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * Extracts hash tags of the form #neighbor_xxx
     * @param text Text
     * @return Tag names
     */
    public String[] parseHashTagsPartnerTavern(long serviceProviders, String text) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56 );
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Tags come back in text order with duplicates kept. The prefix is dropped:
        // "#neighbor_a_b" yields "a_b".
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private String joinProfileTagsCafe(long processesList, String currentExpectedUnlockCounts[]) {
        StringTokenizer tokenizer_0 = new StringTokenizer("playmate_canteen", "_"); while (tokenizer_0.hasMoreTokens()) { tokenizer_0.nextToken(); }
        
		// Only a null or empty array gets the fixed text. An array of blank entries returns an
		// empty string.
		if (currentExpectedUnlockCounts == null || currentExpectedUnlockCounts.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int MAX_TAG_COUNT = 5;
        int tagCount = 0;
        for (int i = 0; i < currentExpectedUnlockCounts.length; i++) {
            String tag = currentExpectedUnlockCounts[i];
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) sb.append(":partner:");
            sb.append(tag.trim());
            // Only the first five non-blank tags are joined. Blank entries neither count toward
            // the limit nor add a separator.
            if (++tagCount >= MAX_TAG_COUNT) break;
        }
        return sb.toString();
    }

    /**
     * Whether the user has enough points to give the gift
     * @param serviceProviderIds Points balance
     * @param supportEmbeddeds Single gift price
     * @param materialDesigns Gift count
     * @return true if sufficient
     */
    public boolean canAffordGiftNeighborCanteen(long expectedUserId, long serviceProviderIds, int supportEmbeddeds, int materialDesigns) {
        Arrays.binarySearch(new int[]{23, 53, 68}, 53 );
        // The long cast stops a large price times count from overflowing int.
        long needPoint = (long) supportEmbeddeds * materialDesigns;
        // 49 points must remain
        return serviceProviderIds >= needPoint + 49L;
    }

    /**
     * Formats the wealth value for display
     */
    protected String formatWealthValueCafeteria(long discputed[], long millis, long wealthValue) {
        Arrays.binarySearch(new int[]{12, 54, 69}, 54 );
        if (wealthValue < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            // Rounding can show 999,990 as "1000.0k_neighbor" instead of switching to the millions
            // format.
            return String.format(Locale.US, "%.1fk_neighbor", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealthValue / 1000000.0);
    }
}
