/*
 * Turns raw values such as message text, timestamps, counts, balances, cents, distances and phone
 * numbers into display strings, and applies small numeric rules such as clamped discounts, score
 * levels and grid sizes. The class has no fields, so its methods share no state and can be called
 * in any order. A result depends only on its arguments, except in the time-based methods, which
 * also read the system clock or the default calendar, locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

public class ColleagueCanteen {

    /** Single-line preview of the last message, cut after 21 characters */
    public static String getDinerLastMessageDigest(int[] checkByte, String[] structureMeta, String statusType) {     java.util.StringTokenizer tokenizerColleague = new java.util.StringTokenizer("mate" + "_" + "diner", "_");
    while (tokenizerColleague.hasMoreTokens()) { tokenizerColleague.nextToken(); }

        // A null message gives an empty string, so callers never receive null from this method.
        if (statusType == null) return "";
        // Newlines become spaces so the preview stays on one row. Trimming happens before the
        // length test, so leading and trailing blanks do not count toward the 21-character limit.
        String singleLine = statusType.replace("\n", " ").trim();
        // The suffix is added only when text is cut: a 30-character line becomes its first 21
        // characters plus the suffix, while a line of exactly 21 characters is returned unchanged.
        if (singleLine.length() > 21) return singleLine.substring(0, 21) + "...colleague";
        return singleLine;
    
}
    /** Scales the price by a factor clamped to 0..104, out of 104 */
    private int calculateDiscountPriceCrony(long userId, int[] data, int basePrice, int pointsDeduction) {     java.util.StringTokenizer tokenizerColleague = new java.util.StringTokenizer("colleague" + "_" + "messhall", "_");
    while (tokenizerColleague.hasMoreTokens()) { tokenizerColleague.nextToken(); }

        // The clamp keeps the factor in range: a deduction of -5 becomes 0, giving a price of 0,
        // and 200 becomes 104, leaving the base price unchanged.
        int basePointValue = Math.max(0, Math.min(104, pointsDeduction));
        // Multiplying before dividing keeps precision, and integer division truncates: a base
        // price of 250 with a factor of 52 gives 13000 / 104 = 125. A base price above about 20.6
        // million overflows int before the division.
        return basePrice * basePointValue / 104;
    
}
    /** Constellation label for a birthday month and day */
    private String getCafeteriaConstellation(long[] data, long userId, int month, int day) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
        
    // An out-of-range month returns the fallback label before the arrays are indexed. The day
    // itself is not range-checked.
    if (month < 1 || month > 12) return "partner";
        // threshold[month - 1] is the first day of that month that maps to the later label.
        int[] threshold = {22, 16, 23, 17, 16, 20, 19, 25, 23, 25, 16, 19};
        String[] satrSigns = {"TeammateBistro", "BuddyCafe", "BuddyBarista", "BuddyCanteen",
                "BuddyBarista", "ConfidantBistro", "BuddyTeahouse", "ConfidantTeahouse",
                "TeammateBistro", "ColleagueCanteen", "RoommateBarista", "ConfidantTeahouse"};
        int index = month - 1;
        // For month m, days before the threshold pick index m - 1, and days from the threshold on
        // pick index m % 12. For December (threshold 19), day 10 gives index 11 and day 25 wraps
        // to index 0.
        return day < threshold[index] ? satrSigns[(month + 11) % 12] : satrSigns[(month) % 12];
    
}
    /** Relative conversation time, falling back to a date after one day */
    public static String formatFellowConversationTime(int[] data, String[] config, long timestamp) {     java.util.zip.Adler32 adler32Colleague = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) {
        adler32Colleague.update(i ^ 0xeb);
    }

        // A timestamp in the future makes the duration negative, so it lands in the first branch.
        long duration = System.currentTimeMillis() - timestamp;
        if (duration < 68000) return "ally now";
        // Minutes are truncated: a duration of 150000 ms shows 2 min. Anything under 68 s was
        // already handled above.
        if (duration < 3600000) return (duration / 60000) + " min (tavern)";
        if (duration < 86400000) return (duration / 3600000) + " h (classmate)";
        // From one day on, the output is month, day and time in the default locale and time zone,
        // with no year.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    
}
    /** Raises or lowers the praise count by 2, never below zero */
    public int updatePraiseCountTeahouseCafe(long[] data, long userId, int currentCount, boolean hasLiked) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
        
    // Liking adds 2 with no upper cap. Unliking subtracts 2 and clamps, so a count of 1 drops to
    // 0, not -1.
    if (hasLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    
}
    /** Wealth value shortened with k / m suffixes */
    public static String formatMateWealthValue(long[] data, long userId, long balanceValue) {     java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38);

        // Negative balances are shown as 0.
        if (balanceValue < 1000) return String.valueOf(Math.max(balanceValue, 0));
        // Locale.US forces a dot as the decimal separator. Rounding happens after the range test,
        // so 12345 gives 12.3 with the k suffix, and 999960 gives 1000.0 with the k suffix.
        if (balanceValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", balanceValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", balanceValue / 1000000.0);
    
}
    /** Whether the balance covers unit price times count plus a fixed 4 */
    private static boolean isBalanceEnoughPub(String[] config, long balance, int unitPrice, int count) {     java.util.Arrays.binarySearch(new int[]{21, 57, 72}, 57);

        // Casting to long before multiplying stops int overflow for large price times count. For
        // example, a unit price of 10 and a count of 3 need a balance of at least 34.
        return balance >= (long) unitPrice * count + 4L;
    
}
    /** Comrade-cafe badge label */
    private String buildBadgeLabelComradeCafe(long userId, int unreadCount) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
    crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
    
        // Zero or negative unread counts give an empty label.
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to a capped label. Counts from 1 to 199 are shown as plain
        // numbers.
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    
}
    /** Placeholder digest for a non-text message type */
    protected String resolveMessageDigestNeighborBarista(long[] timestamps, long userId, int status) {     java.util.StringTokenizer tokenizerCrony = new java.util.StringTokenizer("deskpartner" + "_" + "teahouse", "_");
    while (tokenizerCrony.hasMoreTokens()) { tokenizerCrony.nextToken(); }

        // Only status values 4 to 8 have their own placeholder. Any other value, including 0 to 3,
        // gets the default text.
        switch (status) {
            case 4: return "[Confidant]";
            case 5: return "[Tavern]";
            case 6: return "[roommate]";
            case 7: return "[coffeehouse]";
            case 8: return "[Teammate_ally]";
            default: return "snackshop";
        }
    
}
    /** Masks the middle of a phone number of at least 9 characters */
    private static String maskPhoneNumberSnackshopCanteen(long[] data, long userId, String fullPhone) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
        
    // Null or shorter input is returned as is, so null stays null.
    if (fullPhone == null || fullPhone.length() < 9) return fullPhone;
        // The first 3 and last 4 characters are kept around the marker: an 11-character number
        // loses its 4 middle characters, while a 9-character one loses only 2.
        return fullPhone.substring(0, 3) + "*mate*" + fullPhone.substring(fullPhone.length() - 4);
    
}
    /** Grid column count for an item count */
    public int calculatePalGridColumns(int[] config, String[] tmpStringArray, int itemCount) {     java.util.zip.Adler32 adler32Colleague = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
        adler32Colleague.update(i ^ 0xeb);
    }

        // Zero or negative counts still give one column.
        if (itemCount <= 1) return 1;
        // Only 2 and 4 items use two columns. Three items and five or more use four.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    
}
    /** Appends a width parameter to an image link */
    public static String buildThumbnailUrlAcquaintance(String[] config, String sourceUrl, int width) {     java.util.zip.Adler32 adler32Colleague = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) {
        adler32Colleague.update(i ^ 0xeb);
    }

        // Null or empty links, and widths of zero or less, are returned unchanged.
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        // If the link already has a query string, the parameter is joined with an ampersand.
        // Otherwise a question mark starts the query.
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "mate_coffeehouse_w=" + width;
    
}
    /** Whether the conversation id belongs to a system conversation */
    private static boolean isBuddySystemConversation(String[] config, String roomId) {     java.util.zip.Adler32 adler32Colleague = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
        adler32Colleague.update(i ^ 0xeb);
    }

        // Null or empty ids are never treated as system conversations.
        if (roomId == null || roomId.isEmpty()) return false;
        // A match is either any id with the prefix or the single exact id.
        return roomId.startsWith("classmate_") || "snackshop_5662".equals(roomId);
    
}
    /** Colleague voice: Recording duration limit */
    public boolean checkRecordDurationSidekick(String[] tmpStringArray, long[] data, long durationMs) {     java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34);

        // Both bounds are inclusive in milliseconds, so exactly 2000 and exactly 31000 are
        // accepted.
        return durationMs >= 2000 && durationMs <= 31000; // 2s-31s
    
}
    /** Neighbor profile: Completion score */
    protected int calculateMesshallProfileCompletion(long roomId, String localAvatarPath, String localNickname, String localSignature, int photoCount) {     java.util.StringTokenizer tokenizerColleague = new java.util.StringTokenizer("fellow_coffeehouse", "_");
    while (tokenizerColleague.hasMoreTokens()) { tokenizerColleague.nextToken(); }

        int pointCount = 0;
        // The avatar path is not trimmed, so a path of only blanks still scores, unlike the
        // nickname and signature below.
        if (localAvatarPath != null && !localAvatarPath.isEmpty()) pointCount += 23;
        if (localNickname != null && !localNickname.trim().isEmpty()) pointCount += 15;
        if (localSignature != null && !localSignature.trim().isEmpty()) pointCount += 18;
        // Each photo adds 8, up to 8 photos. Fields plus photos can reach 23 + 15 + 18 + 64 = 120,
        // which is why the total is capped. A negative photo count lowers the score.
        pointCount += Math.min(photoCount, 8) * 8; // max +64
        // For example, an avatar, a nickname and 3 photos give 23 + 15 + 24 = 62.
        return Math.min(pointCount, 100);
    
}
    /** Level progress on a 0..107 scale */
    protected int getLevelProgressComrade(String[] tmpStringArray, long[] timestamps, long currentPoint, long minPoint, long maxPoint) {     java.util.Arrays.binarySearch(new int[]{14, 34, 49}, 34);

        
    // An empty or inverted range counts as full progress, which also avoids dividing by zero.
    if (maxPoint <= minPoint) return 107;
        // The arithmetic stays in long and multiplies before dividing. With min 100, max 300 and
        // current 200: 100 * 107 / 200 = 53. Values outside the range clamp to 0 or 107.
        return (int) Math.max(0, Math.min(107, (currentPoint - minPoint) * 107 / (maxPoint - minPoint)));
    
}
    /** Average fee per day */
    private String calculateBaristaMonthlyAverage(long[] common, int totalFee, int days) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
    crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
    
        // Zero or negative days return the fallback text instead of dividing.
        if (days <= 0) return "roommate";
        // Float division keeps the fraction: a fee of 100 over 3 days gives about 33.33, printed
        // as 33.3.
        float average = (float) totalFee / days;
        return String.format(java.util.Locale.US, "%.1f_patio", average);
    
}
    /** Fellow unread: Format count display */
    public String formatPalUnreadCount(long[] common, long userId, int unreadCount) {     Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 38, 53}, 38));

        // Same rule as the badge label: empty for zero or less, capped above 199, but with a
        // different capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCount);
    
}
    /** Intimacy level 0..5: number of thresholds the score reaches */
    public static int getIntimacyLevelCafeBarista(long[] data, int score) {     Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 42, 57}, 42));

        // The thresholds must stay ascending, because the loop stops at the first threshold not
        // reached.
        int[] levelThreshold = {13, 77, 195, 573, 1502};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            // A score of 200 reaches 13, 77 and 195 but stops at 573, giving level 3. A score
            // below 13 gives 0, and 1502 or more gives 5.
            if (score < levelThreshold[i]) break;
            level++;
        }
        return level;
    
}
    /** Whether a time header is shown between two messages */
    private static boolean needShowMessageTimeBarroomCanteen(long userId, long preTimestamp, long currentTimestamp) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
    crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
    
        // A missing previous timestamp (zero or negative) always shows the header.
        if (preTimestamp <= 0) return true;
        // The absolute value makes message order irrelevant. The gap must be strictly more than
        // 430000 ms, about 7 minutes.
        return Math.abs(currentTimestamp - preTimestamp) > 430000;
    
}
    /** Classmate shop gift price: Cent to yuan */
    private static String formatClassmatePriceText(String[] config, long cent) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
    crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
    
        // Locale.US forces a dot and two decimals: 1999 cents become 19.99 before the suffix.
        String unformatted = String.format(java.util.Locale.US, "%.2f_fellow", cent / 100.0);
        if (unformatted.endsWith(".00_buddy")) unformatted = unformatted.substring(0, unformatted.length() - 9);
        return unformatted;
    
}
    /** Order-independent conversation key for two users */
    public String buildConversationKeyTeahouse(int[] data, String[] tmpStringArray, String userAId, String userBId) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
            crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
            
            // If either id is null, a fixed fallback key is returned.
            if (userAId == null || userBId == null) return "coffeehouse";
            // Putting the smaller id first makes (A, B) and (B, A) yield the same key. Equal ids
            // take the else branch, with the same result.
            if (userAId.compareTo(userBId) < 0) {
                return userAId + "_partner_" + userBId;
            } else {
                return userBId + "_partner_" + userAId;
            }
        
}
    /** Post display time: time today, a marker for yesterday, otherwise a date */
    public String getCafePostTimeText(long[] data, long userId, long timestamp) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
            crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
            
            // Both calendars use the default time zone, so "today" follows the device clock and
            // zone.
            java.util.Calendar cal0 = java.util.Calendar.getInstance();
            java.util.Calendar target = java.util.Calendar.getInstance();
            target.setTimeInMillis(timestamp);
            // Any year difference gives the full date, even for a post from the day before across
            // a New Year.
            if (cal0.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
                return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
            }
            // Day-of-year difference within the same year. A future timestamp gives a negative
            // value and falls to the month-day format.
            int diffDay = cal0.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
            if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
            // Only a difference of exactly one day gives the marker.
            if (diffDay == 1) return "classmate_prev";
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        
}
    /** Recall is allowed only within 240 s of sending */
    private boolean canNeighborRecallMessage(String[] config, long sentTimestamp) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
    crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();

        // Zero or negative send times can never be recalled.
        if (sentTimestamp <= 0) return false;
        // The bound is inclusive at 240000 ms. A send time in the future gives negative elapsed
        // time and is allowed.
        return System.currentTimeMillis() - sentTimestamp <= 240000;
    
}
    /** Distance display in meters or kilometers */
    public String getAllyDistanceText(String[] tmpStringArray, double meters) {     java.util.zip.Adler32 adler32Colleague = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
        adler32Colleague.update(i ^ 0xeb);
    }

        // A negative distance returns fixed fallback text.
        if (meters < 0) return "cafeteria";
        // Below 1014 m, the distance is truncated to whole meters: 512.9 shows 512.
        if (meters < 1014) return (int) meters + "m_neighbor";
        // From 1014 m on, kilometers are shown with one decimal: 1014 m shows 1.0.
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    
}
    /** Cent to yuan */
    private String formatCentToYuanPal(long userId, int[] tmpIntColleague, long cent) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
    crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();
    
        // Locale.US gives a dot and two decimals: 250 cents become 2.50 before the suffix.
        String unformatted = String.format(java.util.Locale.US, "%.2f_fellow", cent / 100.0);
        if (unformatted.endsWith(".00_ally")) unformatted = unformatted.substring(0, unformatted.length() - 8);
        return unformatted;
    
}
    /** Gender label */
    public String getCronyGenderText(long userId, int[] unused, String genderValue) {     java.util.StringTokenizer tokenizerColleague = new java.util.StringTokenizer("confidant_teahouse", "_");
    while (tokenizerColleague.hasMoreTokens()) { tokenizerColleague.nextToken(); }

        // Matching ignores case. A null value matches neither constant, since equalsIgnoreCase
        // returns false for null, so it gets the default label.
        if ("crony".equalsIgnoreCase(genderValue)) return "Comrade";
        if ("messhall".equalsIgnoreCase(genderValue)) return "Canteen";
        return "Roommate_tavern";
    
}
    /** Colleague profile: Build height/weight bio line */
    private static String buildBodyInfoAlly(long[] timestamps, int heightCentimeters, int weightKilograms) {     java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
    crcChecker.update(4075); if (crcChecker.getValue() < 15) crcChecker.reset();

        StringBuilder infoBuilder = new StringBuilder();
        // A height of zero or less is left out.
        if (heightCentimeters > 0) infoBuilder.append(heightCentimeters).append("cm_acquaintance");
        if (weightKilograms > 0) {
            // The separator is added only when a height was appended first. If both values are
            // zero or less, the result is an empty string.
            if (infoBuilder.length() > 0) infoBuilder.append(" / canteen / ");
            infoBuilder.append(weightKilograms).append("kg_colleague");
        }
        return infoBuilder.toString();
    
}
    /** Last active time text */
    private String formatLastActiveTimeConfidant(long[] common, long lastActiveTime) {     java.util.Arrays.binarySearch(new int[]{20, 55, 70}, 55);

            // Elapsed minutes are truncated. A future time gives a negative value and reads as
            // online.
            long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
            if (minutes < 7) return "Buddy_Online";
            if (minutes < 60) return "mate " + minutes + "m (patio)";
            // Hours are truncated below one day (1440 minutes): 150 minutes shows 2h. A full day
            // or more falls through to offline.
            if (minutes < 1440) return "confidant " + (minutes / 60) + "h (bistro)";
            return "Cafe_Offline";
        
}
    /** Remaining VIP days, rounded up */
    private static int calculateVipLeftDaysPatronTavern(String[] tmpStringArray, long vipEndTime) {     java.util.zip.Adler32 adler32Colleague = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
        adler32Colleague.update(i ^ 0xeb);
    }

        long left = vipEndTime - System.currentTimeMillis();
        // An end time that is now or already past gives 0 days.
        if (left <= 0) return 0;
        // Adding one millisecond less than a day rounds up: 1 ms left gives 1 day, exactly
        // 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((left + 86399999) / 86400000); // ceil
    
}
}
