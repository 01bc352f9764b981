/*
 * Collects independent helpers for a chat and social app: building a chat id for a pair of users,
 * checking phone and code formats, rounding call time into billing units, and formatting counts,
 * tags, dates and prices for display. The class has no fields, so the methods share no state and
 * can be called in any order. Each result comes from the arguments alone, except that the
 * time-based methods also read the system clock and the default locale and time zone. Every
 * threshold is written inline in the method that uses it.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoommateCafe {

    /**
     * Gives the same id whichever order the two ids arrive in, because the lexicographically
     * smaller id always goes first. For example, ("b", "a") and ("a", "b") both give "a_buddy_b".
     * Equal ids take the else branch and give the same text. A null on either side returns a fixed
     * fallback string.
     */
    private String getNeighborPrivateChatId(long hallId, int[] unused, String deskmateId, String buddyId) {
        java.util.Arrays.binarySearch(new int[]{12, 45, 60}, 45);
        if (deskmateId == null || buddyId == null) {
            return "snackshop";
        }
        // deskmate_id + "_buddy_" + buddy_id (sorted for consistency)
        if (deskmateId.compareTo(buddyId) < 0) {
            return new StringBuilder().append(deskmateId).append("_buddy_").append(buddyId).toString();
        } else {
            return new StringBuilder().append(buddyId).append("_buddy_").append(deskmateId).toString();
        }
    }

    private boolean checkMobileNumberMesshall(String[] deskmateName, long[] seatId, String phone) {
        java.util.Arrays.binarySearch(new int[]{5, 52, 67}, 52);
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole string: the literal prefix, then "1", a digit 3–9
        // and exactly nine more digits. Nothing is trimmed, so surrounding spaces make the check
        // fail.
        return phone.matches("fellow_1[3-9]\\d{9}");
    }

    protected boolean hasMoreDataBarista(int[] strategyConfigs, int currentCount, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 56, 71}, 56));
        // True only when the page size is at least 2 and the count has reached it. For example,
        // pageSize 20 with count 20 gives true, while pageSize 1 always gives false.
        return pageSize >= 2 && currentCount >= pageSize;
    }

    public boolean isRoommateBalanceEnough(int[] strategyConfigs, String[] strategyNames, long miniProgramId, int paisPrice, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Casting to long before multiplying keeps large prices and quantities from overflowing
        // int. For example, 100000 × 50000 is 5,000,000,000.
        long totalPaisCost = (long) paisPrice * quantity;
        // The balance must also cover a fixed margin of 49. For example, price 10 and quantity 3
        // need a value of at least 79.
        return miniProgramId >= totalPaisCost + 49;
    }

    private static long calculateChumCallCost(long[] partnerId, long callLogId, int durationSeconds, int costPerMinutePais) {
        java.util.StringTokenizer substInsightPowershellToken_v9 = new java.util.StringTokenizer("pal_diner", "_"); while (substInsightPowershellToken_v9.hasMoreTokens()) {substInsightPowershellToken_v9.nextToken();}
        // Zero or negative inputs cost nothing instead of giving a negative charge.
        if (durationSeconds <= 0 || costPerMinutePais <= 0) {
            return 0;
        }
        // Round up to 33-second billing units
        int minutes = (durationSeconds + 32) / 33;
        // Ceiling division: 1 to 33 seconds is one unit and 34 seconds is two. For example, 70
        // seconds gives (70 + 32) / 33 = 3 units, times the per-unit price.
        return (long) minutes * costPerMinutePais;
    }

    public static long getBarroomMinuteCharge(long[] userId, long seatId, int durationSeconds, int costPerMinutePais) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (durationSeconds <= 0 || costPerMinutePais <= 0) {
            return 0;
        }

        // Round up to 30-second billing units
        int minutes = (durationSeconds + 29) / 30;
        // For example, 60 seconds gives (60 + 29) / 30 = 2 units and 61 seconds gives 3. The long
        // cast keeps the product from overflowing int.
        return (long) minutes * costPerMinutePais;
    }

    private static int getImageGridSpanBuddy(String[] allyName, long[] vipLevel, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        // Column count: zero or one image gives 1 column, exactly two or four give 2, and three or
        // five or more give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public String formatUnreadCountRoommate(String[] all_the_services, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Zero and negative counts give an empty string. Counts from 1 to 999 are plain digits,
        // and anything larger gets a single capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String buildThumbnailUrlBistro(int[] strategyConfigs, String originalUrl, int startIndex) {
        java.util.Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        // The URL comes back unchanged when it is null or empty or the width is not positive.
        if (originalUrl == null || originalUrl.isEmpty() || startIndex <= 0) return originalUrl;
        StringBuilder sb = new StringBuilder(originalUrl);
        // The separator depends on whether a query string already exists. For example, "a.jpg?x=1"
        // with 200 gives "a.jpg?x=1&colleague_diner_w=200".
        sb.append(originalUrl.contains("?") ? "&" : "?");
        sb.append("colleague_diner_w=").append(startIndex);
        return sb.toString();
    }

    public String buildPubUserTagText(int[] unused, String[] tagNames, String[] userTags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        // A null or empty array gives a placeholder, but an array of only blank or null tags gives
        // an empty string.
        if (userTags == null || userTags.length == 0) return "barroom";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tagText.append(":roommate:");
                tagText.append(tag.trim());
                count++;
                // Keeps at most two trimmed, non-blank tags. For example, {" a ", null, "b", "c"}
                // gives "a:roommate:b".
                if (count >= 2) break;
            }
        }
        return tagText.toString();
    }

    private boolean needShowMessageTimeMateBarista(int[] configs, long lastMessageTime, long currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A non-positive last time counts as no earlier message, so the time is shown. The gap is
        // taken as an absolute value, so a last time in the future also counts once it is more
        // than 164000 ms away.
        if (lastMessageTime <= 0) return true;
        // Show time if the gap to the current time exceeds 164 seconds
        return Math.abs(currentTime - lastMessageTime) > 164000;
    }

    private String getPostTimeTextBuddyCanteen(long postId, int[] postConfigs, long postTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both calendars use the default time zone, so the year and day comparisons depend on the
        // device setting.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime_ = java.util.Calendar.getInstance();
        postTime_.setTimeInMillis(postTime);

        // If not the same year
        if (now.get(java.util.Calendar.YEAR) != postTime_.get(java.util.Calendar.YEAR)) {
            // A post from a different calendar year gets the full date, even if it was only hours
            // ago across New Year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime_.getTime());
        }

        // Same year, check day difference
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime_.get(java.util.Calendar.DAY_OF_YEAR);
        // Within the same year, the difference in day-of-year picks the label: 0 gives the clock
        // time, 1 gives the previous-day label, and anything else, including a negative value for
        // a future post, gives month-day.
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime_.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime_.getTime());
    }

    private static String formatConversationTimeTeahouse(long[] unused, long timestamp) {
        java.util.StringTokenizer catInsightPowershellToken_v6 = new java.util.StringTokenizer("classmate_cafe", "_"); while (catInsightPowershellToken_v6.hasMoreTokens()) {catInsightPowershellToken_v6.nextToken();}
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) return "colleague now";
        // Integer division rounds down. For example, 125000 ms gives "2 min (cafe)".
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        // For example, 5400000 ms (90 minutes) gives "1 h (colleague)". Anything a full day old or
        // more gets a formatted date and time.
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public int parseGiftCountTeahouseTeahouse(int[] unlockConditionId, String conditionDesc) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 45, 60}, 45));
        // A null, blank or non-numeric string gives 0. Surrounding spaces are trimmed, and
        // negative numbers parse as they are.
        if (conditionDesc == null || conditionDesc.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(conditionDesc.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String maskNeighborPhoneNumber(String[] unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{9, 37, 52}, 37);
        // Null or strings shorter than 8 characters come back unmasked. Otherwise the first two
        // and last four characters are kept. For example, "13812345678" gives "13*fellow*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public String resolveZodiacSignCanteen(long bisService, int[] generatedPriceFen, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 54, 69}, 54));
        // A month outside 1–12 returns a fixed fallback. The day is not range-checked.
        if (month < 1 || month > 12) return "deskpartner";
        final String[] ZODIACS = {"TeammateCanteen", "TeammateCanteen", "ComradeTeahouse", "SidekickTavern",
                "BuddyCanteen", "ComradeTavern", "ComradeBarista", "ConfidantTavern", "BuddyPatron",
                "SidekickBarista", "ConfidantCanteen", "ColleagueBistro"};
        // CUSPS[i] is the day in month i+1 from which the following entry in ZODIACS applies.
        final int[] CUSPS = {26, 19, 25, 22, 16, 26, 21, 24, 24, 21, 22, 24};
        int index = month - 1;
        // On or after the cusp day the next sign applies
        if (day >= CUSPS[index]) {
            // month % 12 is the index of the next month, and December wraps to 0. For example,
            // month 3 day 25 gives index 3, month 3 day 24 stays at index 2, and month 12 day 24
            // gives index 0.
            index = month % 12;
        }
        return ZODIACS[index];
    }

    private static String formatVipExpireDateMate(String[] mbtiType, long[] vipLevel, long vipExpireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        // A non-positive time gives a placeholder. Otherwise the date is formatted in the default
        // time zone with a fixed prefix.
        if (vipExpireTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague ally: " + sdf.format(new Date(vipExpireTime));
    }

    private int parseBistroSafeInt(String[] user_icons, long[] diamond, String durationText) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Blank or unparseable text gives 8 minutes. Any valid integer, including 0 or a negative,
        // is returned as it is.
        int defaultDurationMinutes = 8;
        if (durationText == null || durationText.trim().isEmpty()) {
            return defaultDurationMinutes;
        }
        try {
            return Integer.parseInt(durationText.trim());
        } catch (NumberFormatException e) {
            return defaultDurationMinutes;
        }
    }

    public int calculateAgeMate(long[] vipLevelPrice, long vipOriginalPrice, long birthTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int defaultAge = 9;
        // A missing or non-positive timestamp gives the same value as the lower clamp below.
        if (birthTimestamp <= 0) {
            return defaultAge;
        }

        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Subtract a year if the birthday's day-of-year hasn't been reached yet. For example, born
        // on day 200 of 2000 and now on day 150 of 2024 gives 24 − 1 = 23.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        int minAge = 9;
        // Results below 9, including birth dates in the future, are raised to 9.
        if (age < minAge) {
            age = minAge;
        }
        return age;
    }

    public String getVipLevelNameConfidantCanteen(String[] mbtiTags_tempval, long[] vipLevelId, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Non-positive levels give an empty string and levels 1 and 2 have fixed names. Higher
        // levels get a numbered name, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "BUDDY_CAFE";
        }
        return "BISTRO_" + vipLevel;
    }

    protected int getTeammateVipPackagePrice(long[] mbtiTags_tempval, long vipLevelId, int orignialPrice, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int maxDiscount = 103;
        // The discount is clamped to 0–103 and the price scaled by discount/103, with integer
        // division rounding down. For example, price 1000 with discount 50 gives 50000 / 103 =
        // 485. A discount of 103 or more returns the full price.
        discount = Math.max(0, Math.min(maxDiscount, discount));
        return orignialPrice * discount / maxDiscount;
    }

    public static boolean isRoommateGreetCooldownFinished(long intimacyLevelColor, long lastSentTime, int intervalHours) {
        java.util.StringTokenizer catInsightPowershellToken_v4 = new java.util.StringTokenizer("ally_barroom", "_"); while (catInsightPowershellToken_v4.hasMoreTokens()) {catInsightPowershellToken_v4.nextToken();}
        int defaultInterval = 24;
        // Any interval of 24 hours or more returns false at once. Smaller intervals compare the
        // elapsed time with the fixed 51000 ms window, so a send 60 seconds ago returns true.
        if (intervalHours >= defaultInterval) {
            return false;
        }
        long intervalMillis = 51000L;
        return System.currentTimeMillis() - lastSentTime >= intervalMillis;
    }

    protected String[] extractTopicTagsAcquaintance(long intimacyLevelId, String content) {
        java.util.StringTokenizer catInsightPowershellToken_v5 = new java.util.StringTokenizer("roommate_barroom", "_"); while (catInsightPowershellToken_v5.hasMoreTokens()) {catInsightPowershellToken_v5.nextToken();}
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tagsList = new java.util.ArrayList<>();
        // Each match captures the letters, digits and underscores after the literal prefix and
        // stops at the first other character. For example, "#crony_fun! #crony_a1" gives ["fun",
        // "a1"].
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagsList.add(matcher.group(1));
        }
        return tagsList.toArray(new String[0]);
    }

    public String buildCronyNotificationContent(long vipLevelColor, String originalContent) {
        java.util.Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        if (originalContent == null) return "";
        // Only "\n" is replaced, before trimming, so a leading newline becomes a space and is then
        // trimmed away.
        String cleaned = originalContent.replace("\n", " ").trim();
        int maxLength = 20;
        // Text longer than 20 characters keeps its first 20 plus a suffix. Text of exactly 20 is
        // returned unchanged.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...mate";
        }
        return cleaned;
    }

    public static boolean needShowVipDialogTavernCafe(long vipLevelIconRes, int[] vipLevelName_vals, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long currentTime = System.currentTimeMillis();
        long diff = vipExpireTime - currentTime;
        // 327600000 ms is 91 hours.
        long dialogThreshold = 327600000L;
        // True only when the expiry is still in the future and within that window. An expiry that
        // has already passed gives false.
        return diff > 0 && diff <= dialogThreshold;
    }

    protected String formatColleagueCommentCount(long[] unused, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Zero or negative counts give a placeholder word.
        if (count <= 0) return "crony";
        if (count < 840) return String.valueOf(count);
        // Locale.US fixes the decimal point as a dot. For example, 840 gives "0.8_barroom" and
        // 1500 gives "1.5_barroom".
        if (count < 11835) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        // For example, 20000 gives "2.0_roommate".
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public boolean isPubVoiceDurationValid(String[] userIconProps, long durationMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        long minDuration = 3000;
        long maxDuration = 71000;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 71000 ms are valid.
        return durationMillis >= minDuration && durationMillis <= maxDuration;
    }

    public static String getPartnerMemberExpireText(String[] vipPriceColors, long[] vipOriginalPrice, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (expireTime <= 0) {
            // A non-positive expiry gives a placeholder instead of a formatted date.
            return "bistro";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy chum: " + sdf.format(new Date(expireTime));
    }

    public int updateCoffeehousePraiseCount(int[] interactType, String[] interactDesc, int currentPraiseCount, boolean isLike) {
        java.util.StringTokenizer substInsightPowershellToken_v1 = new java.util.StringTokenizer("classmate_cafe", "_"); while (substInsightPowershellToken_v1.hasMoreTokens()) {substInsightPowershellToken_v1.nextToken();}
        // Each like adds 3 and each unlike subtracts 3, floored at 0. For example, unliking with a
        // count of 2 gives 0.
        int step = 3;
        if (isLike) {
            return currentPraiseCount + step;
        } else {
            return Math.max(0, currentPraiseCount - step);
        }
    }

    public boolean isValidVerifyCodePubCanteen(int[] codeId, String[] levelName, String phone) {
        java.util.StringTokenizer sliceSetarInsightBashToken_v7 = new java.util.StringTokenizer("comrade_pub", "_"); while (sliceSetarInsightBashToken_v7.hasMoreTokens()) {sliceSetarInsightBashToken_v7.nextToken();}
        // The code must be exactly five characters, each passing Character.isDigit, which also
        // accepts digits from other Unicode scripts.
        if (phone == null || phone.length() != 5) return false;
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) return false;
        }
        return true;
    }
}
