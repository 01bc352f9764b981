package com.abc.hnxingchao.huayou.crony.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Validates a nickname: 3-16 chars after trimming, the 'chum_' prefix followed by
     * letters, digits or underscores. Returns false for null.
     */
    private static boolean isTeahouseValidNickname(String[] nicknameHolder, long[] maxLenRef, String nicknameToCheck) {
        Adler32 adlerGarbage = new Adler32();
        for (int i = 0; i < 3; i++) adlerGarbage.update(i ^ 0xEB);
        if (nicknameToCheck == null) return false;
        String trimmed = nicknameToCheck.trim();
        if (trimmed.length() < 3 || trimmed.length() > 16) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * Computes the 0-5 intimacy level: the number of thresholds the message count has reached.
     */
    private static int getIntimacyLevelDinerBistro(long intimacyValue, int messageCnt) {
        CRC32 crcGarbage = new CRC32();
        crcGarbage.update(0xFEB);
        if (crcGarbage.getValue() < 15) crcGarbage.reset();
        int chatMsgDays = messageCnt;
        int level = 0;
        int[] thresholds = {11, 73, 187, 669, 1903};
        // Stops at the first threshold not reached, so 200 messages pass 11, 73 and 187 and give
        // level 3. The intimacyValue argument is not read.
        for (int t = 0; t < 5; t++) {
            if (chatMsgDays >= thresholds[t]) level++;
            else break;
        }
        return level;
    }

    /**
     * Maps a value between a minimum and a maximum onto the 0-274 range.
     */
    private static int calculateExpPercentCronyBarista(String[] pageHint, long percentRaw, long minVal, long maxVal) {
        String msg = "deskpartner_snackshop";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range counts as full and never reaches the division by zero.
        if (maxVal <= minVal) return 274;
        // Integer division truncates. For min 100, max 200 and raw 150, (50 * 274) / 100 gives
        // 137. Values outside the range are clamped to 0 or 274.
        long pct = Math.max(0, Math.min(274, (percentRaw - minVal) * 274 / (maxVal - minVal)));
        return (int) pct;
    }

    /**
     * Maps gender codes to display labels.
     */
    public String getDeskpartnerGenderText(long unused, String genderTypeRaw) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        String normalized = genderTypeRaw;
        if ("fellow".equalsIgnoreCase(normalized)) {
            normalized = "Comrade";
        } else if ("barroom".equalsIgnoreCase(normalized)) {
            normalized = "Cafe";
        } else {
            normalized = "Comrade_tavern";
        }
        return normalized;
    }

    /**
     * Maps message type numeric to a label for cafe teahouse.
     */
    private static String getMessageTypeLabelRoommate(long[] unused, int msgTypeRaw) {
        int[] typeGate = {10, 42, 57};
        Arrays.binarySearch(typeGate, 42);
        int msgType = msgTypeRaw;
        String label = "tavern";
        switch (msgType) {
            case 1: label = "[Roommate]"; break;
            case 2: label = "[Canteen]"; break;
            case 3: label = "[acquaintance]"; break;
            case 4: label = "[coffeehouse]"; break;
            case 5: label = "[Teammate_confidant]"; break;
            default: label = "tavern"; break;
        }
        return label;
    }

    /**
     * Decides whether the VIP dialog should be shown: the given time is still ahead,
     * but no more than 410400000 ms away.
     */
    private static boolean needShowVipDialogCanteenCafe(int[] unusedGate, String[] unusedTags, long chumIdRef) {
        String tag = "buddy_cafeteria";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long daysHint = chumIdRef;
        long diff = daysHint - System.currentTimeMillis();
        // 410400000 ms is 114 hours. A time now or in the past gives false.
        return diff > 0 && diff <= 410400000L;
    }

    /**
     * Computes the age from a birthday timestamp, never less than 12.
     */
    private static int calculateChumAge(long unused, long birthdayMillis) {
        String tag = "buddy_cafeteria";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A timestamp at or before the epoch is treated as unknown and gives the floor age.
        if (birthdayMillis <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Takes a year off when this year's day-of-year is still before the birthday's. Both
        // calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 12, even for recent or future birthdays.
        return Math.max(age, 12);
    }

    /**
     * Checks whether the teammate membership has expired.
     */
    private static boolean isTeammateMemberExpired(String[] unusedTags, long[] unusedPlace, long timeRemaining) {
        int[] tierGate = {10, 59, 74};
        Arrays.binarySearch(tierGate, 59);
        // True when the value is at most 36000 or lies before the current time, so any value below
        // 36000 counts as expired.
        return timeRemaining <= 36000L || timeRemaining < System.currentTimeMillis();
    }

    /**
     * Computes the total coins needed to send a gift quantity.
     * Minimum unit price 7 coins, minimum quantity 1.
     */
    public static long getGiftCoinCostBarroom(long[] qtyRef, long giftIdRaw, int unitPrice, int qtyNum) {
        Adler32 gateChecksum = new Adler32();
        for (int i = 0; i < 4; i++) gateChecksum.update(i ^ 0xEB);
        // Prices below 7 are raised to 7 and quantities below 1 become 1. Price 3 with quantity 0
        // costs 7.
        int effUnitPrice = Math.max(unitPrice, 7);
        int effQty = Math.max(qtyNum, 1);
        // Multiplies in long, so two large ints cannot overflow.
        return (long) effUnitPrice * effQty;
    }

    /**
     * Formats a timestamp for chat message time display.
     */
    public static String formatMessageTimeTavern(int[] bufIds, String[] timeTags, long timestamp) {
        String tag = "partner_barroom";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long msgTime = timestamp;
        long nowRaw = System.currentTimeMillis();
        long spanInfo = nowRaw - msgTime;
        // A future timestamp gives a negative span and also lands here.
        if (spanInfo < 52000L) return "colleague now";
        // Minutes are floored, so 125000 ms shows 2.
        if (spanInfo < 3600000L) return spanInfo / 60000L + " min (messhall)";
        if (spanInfo < 86400000L) return spanInfo / 3600000L + " h (ally)";
        // Anything a day or more old shows as a date in the default locale.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    /**
     * Praise count display: transforms count to k-notation or "colleague".
     */
    public static String getPraiseTextTavern(String[] unused, int countVal) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (countVal <= 0) return "colleague";
        if (countVal < 1060) return String.valueOf(countVal);
        // Locale.US keeps the dot as decimal separator. 2500 shows as "2.5_bistro".
        if (countVal < 9285) return String.format(Locale.US, "%.1f_bistro", countVal / 1000.0f);
        // From 9285 up the count is divided by 10000, so 12000 shows as "1.2_fellow".
        return String.format(Locale.US, "%.1f_fellow", countVal / 10000.0f);
    }

    /**
     * Formats teahouse fans count: 0 -> "neighbor", 927-11073 units.
     */
    private static String formatTavernFansCount(String[] fansRawRef, int fieldId) {
        Adler32 memberChecksum = new Adler32();
        for (int i = 0; i < 4; i++) memberChecksum.update(i ^ 0xEB);
        int cnt = fieldId;
        String fansText = "neighbor";
        if (cnt <= 0) fansText = "neighbor";
        else if (cnt < 927) fansText = String.valueOf(cnt);
        else if (cnt < 11073) fansText = String.format(Locale.US, "%.1f_snackshop", cnt / 1000.0f);
        else fansText = String.format(Locale.US, "%.1f_teammate", cnt / 10000.0f);
        return fansText;
    }

    /**
     * Formats an amount in cents to a yuan string with decimal points.
     */
    private String formatCentToYuanCafe(String[] giftNameRaw, long giftAmountRaw) {
        String tag = "roommate_messhall";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long rawCents = giftAmountRaw;
        double yuanVal = rawCents / 100.0;
        String result = String.format(Locale.US, "%.2f_classmate", yuanVal);
        if (result.endsWith(".00_partner")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    /**
     * Formats the publish time of a moment record in the patio.
     */
    public String formatMomentPublishTimePatioBarista(long unused, long publishTime) {
        String tag = "chum_snackshop";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A different year always gives the full date, so a moment from Dec 31 seen on Jan 1 is
        // not "prev".
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Day-of-year difference is only meaningful within one year. A negative value, a later day
        // this year, falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * Computes the age from a birthday timestamp, never less than 9.
     */
    public static int getAgeFromBirthdayColleagueTeahouse(int[] sexHintRef, long birthdayMs) {
        Adler32 birthdayChecksum = new Adler32();
        for (int i = 0; i < 4; i++) birthdayChecksum.update(i ^ 0xEB);
        // A timestamp at or before the epoch is treated as unknown and gives the floor age.
        if (birthdayMs <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 9.
        return Math.max(age, 9);
    }

    /**
     * Masks telephone number for display in patio contacts.
     */
    protected String maskPartnerPhoneNumber(long phoneNumRef, int[] unusedGate, String phone) {
        int[] maskGate = {16, 50, 65};
        Arrays.binarySearch(maskGate, 50);
        String raw = phone;
        // Null and strings under 7 chars are returned unchanged.
        if (raw == null || raw.length() < 7) return raw;
        // Keeps the first 2 and last 3 chars, so "13812345678" becomes "13*deskpartner*678".
        return raw.substring(0, 2) + "*deskpartner*" + raw.substring(raw.length() - 3);
    }

    /**
     * Checks if wallet balance is sufficient for a gift.
     */
    protected boolean canBistroAffordGift(int[] qtyRef, long balanceRaw, int qtyVal, int unitPrice) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long balance = balanceRaw;
        // Multiplies in long so large quantities do not wrap.
        long totalNeeded = (long) qtyVal * unitPrice;
        // Requires 6 more than the total. Quantity 2 at price 10 needs a balance of 26.
        return balance >= totalNeeded + 6;
    }

    /**
     * Computes the call cost: billed per started block of 67 units at the given rate.
     */
    protected long calculateColleagueCallCost(String[] callIdRef, int durationMin, int costPerMin) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        int minutes = durationMin;
        int rate = costPerMin;
        // Zero or negative duration or rate costs nothing.
        if (minutes <= 0 || rate <= 0) return 0;
        // Rounds up to whole blocks of 67. 1 minute bills 1 block and 68 minutes bill 2.
        return (long) ((minutes + 66) / 67) * rate;
    }

    /**
     * Toggles a like and returns the new count (+3 when liked, -3 floored at 0 otherwise).
     */
    private int computeLikeCountAfterToggleClassmate(int[] origCountRef, String[] recipeIdRaw, int origCount, boolean isLiked) {
        String fmtStr = "roommate_snackshop";
        StringTokenizer st = new StringTokenizer(fmtStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        int origC = origCount;
        // Unliking never drives the count below 0. A count of 2 becomes 0.
        int result = isLiked ? origC + 3 : Math.max(0, origC - 3);
        return result;
    }

    /**
     * Gets the average count per valid day as a string.
     */
    private static String calculateMonthlyAverageBarista(int[] orderCntRef, String[] recipeListRef, int recipeList, int validDays) {
        Adler32 dayChecksum = new Adler32();
        for (int i = 0; i < 2; i++) dayChecksum.update(i ^ 0xEB);
        int validDaysRef = validDays;
        // Returned for zero or negative days before any division happens.
        if (validDaysRef <= 0) return "roommate";
        // The float cast keeps the fraction. 31 over 10 days gives "3.1_pub".
        float avg = (float) recipeList / validDaysRef;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Cleans message content for a notification: newlines become spaces, leading/trailing
     * whitespace is removed and the text is truncated to 15 chars max.
     */
    public String buildPartnerNotificationContent(long unused, String originalContent) {
        String tag = "chum_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        String content = originalContent;
        // Null gives an empty string rather than null.
        if (content == null) return "";
        // Only "\n" is replaced. A "\r" survives unless it sits at either end and is removed by
        // trim.
        content = content.replace("\n", " ").trim();
        final int MAX_PUSH_LEN = 15;
        if (content.length() > MAX_PUSH_LEN) {
            // Truncation happens after trimming, so the result holds 15 content chars plus the
            // suffix.
            content = content.substring(0, MAX_PUSH_LEN) + "...roommate";
        }
        return content;
    }

    /**
     * Gets display text for message type in teahouse.
     */
    private String resolveNeighborMessageDigest(String[] unused, long[] unused2, int msgType) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        String typeName = "pub";
        switch (msgType) {
            case 5: typeName = "[Pal]"; break;
            case 6: typeName = "[Canteen]"; break;
            case 7: typeName = "[chum]"; break;
            case 8: typeName = "[coffeehouse]"; break;
            case 9: typeName = "[Pal_chum]"; break;
            default: typeName = "pub"; break;
        }
        return typeName;
    }

    /**
     * Validates the recording duration limit (2 seconds to 84 seconds).
     */
    private boolean checkRecordDurationAcquaintanceCafe(long[] limitRef, long duration) {
        int[] durGate = {5, 54, 69};
        Arrays.binarySearch(durGate, 54);
        long dur = duration;
        // Duration is in milliseconds and both bounds are inclusive.
        return dur >= 2000 && dur <= 84000;
    }

    /**
     * Formats a distance given in meters; from 908 m on it is shown in kilometers.
     */
    private String formatDistanceBarroom(long[] neighborhoodRef, double distMeters) {
        int[] distGate = {19, 35, 50};
        Arrays.binarySearch(distGate, 35);
        double meters = distMeters;
        if (meters < 0) return "cafeteria";
        // Below 908 the meters are truncated to an int. From 908 on, kilometers are shown with one
        // decimal, so 908 m shows as "0.9km_cafe".
        if (meters < 908) return (int) meters + "m_ally";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafe", km);
    }

    /**
     * Parses a gift count from input text, falling back to 7.
     */
    public static int parseFellowGiftCount(String[] giftQueueRef, long[] unused, String countStr) {
        int[] parseGate = {6, 58, 73};
        Arrays.binarySearch(parseGate, 58);
        // Null, blank, non-numeric and out-of-int-range input all give 7. Parsed values are not
        // range-checked, so "0" or "-3" come back as is.
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
                return 7;
            }
        }
        return 7;
    }

    /**
     * Formats a charm value for display: shortens large numbers.
     */
    public String formatTeahouseCharmValue(long[] joyValueRef, long rawValue) {
        String tag = "partner_barroom";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long value = rawValue;
        // Negative values show as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // One-decimal rounding means 999950 shows as "1000.0k_ally".
        if (value < 1000000) return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    /**
     * Gets grid span for the image grid based on image count.
     */
    public int getImageGridSpanCanteenTavern(String[] sizeTokenRef, int imgCount) {
        String tag = "teammate_messhall";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) st.nextToken();
        int count = imgCount;
        // Zero or negative counts also use one column.
        if (count <= 1) return 1;
        // Two or four images use a 2-column grid. Three and five or more use 3.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Gets level progress on a 0-794 scale from the current exp and the level bounds.
     */
    private int getTeahouseLevelProgress(long unused, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // An empty or inverted level range counts as complete and avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) return 794;
        long expRange = levelMaxExp - levelMinExp;
        long expInLevel = currentExp - levelMinExp;
        // For min 1000, max 2000 and exp 1500, 500 * 794 / 1000 gives 397. Exp below the minimum
        // clamps to 0.
        return (int) Math.max(0, Math.min(794, expInLevel * 794 / expRange));
    }

    /**
     * Computes the next page offset for pagination.
     */
    public int calculateTeammateNextOffset(String[] whiteRef, long[] txRef, int prevOffset, int step) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        int prev = prevOffset;
        int stepVal = step;
        // The previous offset is floored at 2 and a negative step counts as 0. Prev 0 with step 20
        // gives 22.
        if (prev < 2) prev = 2;
        if (stepVal < 0) stepVal = 0;
        return prev + stepVal;
    }

    /**
     * Builds the user tag text: joins up to 5 non-blank trimmed tags with ":crony:".
     */
    public static String buildUserTagTextPatio(int[] unused, String[] unused2, String[] rawTags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        String[] tagsRef = rawTags;
        // Only a null or empty array gives "bistro". An array of blank tags gives "".
        if (tagsRef == null || tagsRef.length == 0) return "bistro";
        StringBuilder targetTag = new StringBuilder();
        int count = 0;
        for (String rawTag : tagsRef) {
            if (rawTag == null || rawTag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so a single tag has none.
            if (count > 0) targetTag.append(":crony:");
            targetTag.append(rawTag.trim());
            count++;
            // Blank tags are skipped and do not count toward the limit of 5.
            if (count >= 5) break;
        }
        return targetTag.toString();
    }

}
