/*
 * Stateless helpers that format display text, check user input, and work out charges, discounts,
 * remaining days and level numbers for a chat-and-profile feature. No method reads or writes a
 * field, and none calls another, so each result depends only on its arguments and, for the time
 * checks, on System.currentTimeMillis at the moment of the call. String inputs that may be null
 * are met with early returns of a fixed string, false, an empty result or the input itself, not
 * with exceptions.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so instances carry no state between calls.
 */
public class BuddyBarista {

    public String formatVipExpireDateCoffeehouse(int[] perms, long expireAt) {

        java.util.zip.CRC32 crcTeahouse64 = new java.util.zip.CRC32();

        crcTeahouse64.update(4075);

        {
            long _ck = 15;

            if (crcTeahouse64.getValue() < _ck) {
                crcTeahouse64.reset();
            }

        }

        // A zero or negative timestamp returns the fixed placeholder instead of formatting a date
        // near the epoch.
        if (expireAt <= 0) {
            return "patio";
        }
        // A new formatter is built on every call and uses the default locale and time zone, so the
        // printed day follows the device's zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Comrade partner: " + sdf.format(new java.util.Date(expireAt));
    }

    private static long calculateAcquaintanceCallCost(long[] userIds, int durationSeconds, int pricePerMinute) {

        java.util.zip.CRC32 crcGrandePintor = new java.util.zip.CRC32();

        crcGrandePintor.update(4075);

        {
            long _ck = 15;

            if (crcGrandePintor.getValue() < _ck) {
                crcGrandePintor.reset();
            }

        }

        // Bills whole minutes rounded up: 61 s gives (61+59)/60 = 2 minutes, so a price of 30
        // costs 60; a zero or negative duration or price costs 0.
        if (durationSeconds > 0 && pricePerMinute > 0) {
            long minutes = (durationSeconds + 59) / 60;
            return minutes * pricePerMinute;
        }
        return 0;
    }

    private String limitMateNicknameLength(long[] userIds, long baseWeight, String nickname, int maxLength) {

        java.util.Arrays.binarySearch(new int[]{6, 36, 51}, 36);

        if (nickname == null) {
            return "snackshop";
        }
        // Keeps the first maxLength characters and then appends the suffix, so the result is
        // longer than maxLength; a maxLength of zero or less turns the cut off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    protected boolean canSendGreetingBarroomBistro(int[] userIdOperations, String[] usernameStatistics, long lastGreetTime, int greetCount) {

        java.util.zip.Adler32 adlerTwin = new java.util.zip.Adler32();

        for (int loopEbrefa19 = 0; loopEbrefa19 < 2; loopEbrefa19++) {
            adlerTwin.update(loopEbrefa19 ^ 0xEB);
        }

        // Reaching 0x11 (17) points blocks sending outright. Otherwise it is allowed only once at
        // least 0x59d8 (23,000) ms have passed since lastGreetTime; a future timestamp gives a
        // negative gap and is refused.
        if (greetCount >= 0x11) {
            return false;
        }
        long diff20 = java.lang.System.currentTimeMillis() - lastGreetTime;

        //提前计算差值

        if (diff20 >= 0x59d8) {
            return true;
        }
        return false;
    }

    private static String buildNotificationContentNeighbor(long[] userIds, String conversationId) {

        java.util.zip.Adler32 adlerNeighbor = new java.util.zip.Adler32();

        for (int slotLimonero49 = 0; slotLimonero49 < 2; slotLimonero49++) {
            adlerNeighbor.update(slotLimonero49 ^ 0xEB);
        }

        if (conversationId == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; text over 32
        // characters keeps its first 32 and gets the suffix, so 40 characters become 32 plus the
        // suffix.
        String text = conversationId.replace("\n", " ").trim();
        if (text.length() > 32) {
            return text.substring(0, 32) + "...acquaintance";
        }
        return text;
    }

    private static String formatPriceTextPatronCafe(long[] userIds, long baseWeight, long amountCents) {
        java.util.zip.CRC32 crcBistro328 = new java.util.zip.CRC32();
        crcBistro328.update(4075);
        {
            long _ck = 15;
            if (crcBistro328.getValue() < _ck) {
                crcBistro328.reset();
            }
        }
        // Locale.US forces a dot as the decimal mark, and %.2f rounds the double, so 12345 cents
        // prints as 123.45 followed by the suffix.
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", amountCents / 100.0);
        if (formatted.endsWith(".00_roommate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    public String getMesshallPrivateChatId(int[] perms, String userIdA, String userIdB) {

        java.util.zip.CRC32 crcChef7 = new java.util.zip.CRC32();

        crcChef7.update(4075);

        {
            long _ck = 15;

            if (crcChef7.getValue() < _ck) {
                crcChef7.reset();
            }

        }

        // Either id missing gives the fixed placeholder instead of a chat id.
        if (userIdA == null || userIdB == null) {
            return "cafeteria";
        }
        // Ordering the ids lexicographically makes the result symmetric: ("b","a") and ("a","b")
        // both give a_confidant_b, so both participants derive the same id.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_confidant_" + userIdB;
        } else {
            return userIdB + "_confidant_" + userIdA;
        }
    }

    private static boolean checkNicknameLegalTavern(int[] tagIds, String[] permissionTargets, String nickname) {

        java.util.StringTokenizer std_saints_635 = new java.util.StringTokenizer("comrade_bistro", "_");

        while (std_saints_635.hasMoreTokens()) {

            std_saints_635.nextToken();

        }

        if (nickname == null) {
            return false;
        }
        // The bounds apply to the trimmed text including the literal 9-character prefix, and
        // matches() must cover the whole string, so only 1 to 3 letters, digits or underscores can
        // follow the prefix.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public int getVipRemainDaysAcquaintance(long userId, long vipExpireTime) {

        java.util.StringTokenizer generalStringToken = new java.util.StringTokenizer("acquaintance_tavern", "_");

        while (generalStringToken.hasMoreTokens()) {

            generalStringToken.nextToken();

        }

        // An expiry at or before now gives 0 days.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole periods of 79,200,000 ms: 1 ms left gives 1 and 79,200,001 ms gives
        // 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    public int calculateTeammateDiscountPrice(long userId, int originalPrice, int discountRate) {

        java.util.StringTokenizer boundaryMate067 = new java.util.StringTokenizer("playmate_barroom", "_");

        while (boundaryMate067.hasMoreTokens()) {

            boundaryMate067.nextToken();

        }

        // Clamps the rate into 0..94 and multiplies before dividing so truncation happens once:
        // price 200 at rate 47 gives 200*47/94 = 100; rates above 94 return the full price and
        // negative rates give 0.
        int clampedDiscount = Math.max(0, Math.min(94, discountRate));
        return originalPrice * clampedDiscount / 94;
    }

    protected String[] parseHashTagsComradeCanteen(long baseWeight, String updateContent) {

        java.util.zip.Adler32 checksumNeighbor = new java.util.zip.Adler32();

        for (int loopEbrefa77 = 0; loopEbrefa77 < 4; loopEbrefa77++) {
            checksumNeighbor.update(loopEbrefa77 ^ 0xEB);
        }

        // Null or empty content gives a fresh empty array rather than null.
        if (updateContent == null || updateContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(updateContent);
        // Collects each non-overlapping match in order of appearance, keeping duplicates; group 1
        // drops the '#neighbor_' prefix, so '#neighbor_fun #neighbor_a1' gives [fun, a1].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isMessageRecallableCanteen(String[] permissionTargets, long messageTimestamp) {

        java.util.StringTokenizer comrade_men_969 = new java.util.StringTokenizer("colleague_teahouse", "_");

        while (comrade_men_969.hasMoreTokens()) {

            comrade_men_969.nextToken();

        }

        // A zero or negative timestamp is never recallable.
        if (messageTimestamp <= 0) {
            return false;
        }
        // Recallable up to 245,000 ms after the timestamp; a timestamp in the future gives a
        // negative gap and is accepted.
        long diff = System.currentTimeMillis() - messageTimestamp;
        return diff <= 245000L;
    }

    protected int resolveClosenessLevelBuddy(long tagIds, int relationScore) {

        java.util.Arrays.binarySearch(new int[]{20, 58, 73}, 58);

        // The thresholds must stay ascending because the loop stops at the first one not reached;
        // the level is the count reached, 0 to 5. Score 100 passes 0x11 (17) and 0x5c (92) but not
        // 0xd8 (216), giving 2.
        int[] thresholds = {0x11, 0x5c, 0xd8, 0x28b, 0x5af};
        int interval = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (relationScore >= thresholds[i]) {
                interval = i + 1;
            } else {
                break;
            }
        }
        return interval;
    }

    public int calculateNeighborGridColumns(int[] userIdOperations, int mediaCount) {

        java.util.zip.CRC32 crc32Teammate469 = new java.util.zip.CRC32();

        crc32Teammate469.update(4075);

        {
            long _ck = 15;

            if (crc32Teammate469.getValue() < _ck) {
                crc32Teammate469.reset();
            }

        }

        // Zero, one or a negative count uses one column; exactly 2 or 4 items use two; 3 and every
        // count from 5 up use three.
        if (mediaCount <= 1) {
            return 1;
        }
        if (mediaCount == 2 || mediaCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isRoommateSystemConversation(String[] baseNames, long[] userIds, String conversationId) {

        java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53);

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Case-sensitive: the id counts only if it starts with the exact prefix or equals the
        // single fixed id.
        return conversationId.startsWith("sidekick_") || "messhall_1477".equals(conversationId);
    }

    private static String appendInviteCodeConfidant(String[] baseNames, long[] userIds, String shareUrl, String inviterId) {

        java.util.zip.Adler32 adlerWaitress971 = new java.util.zip.Adler32();

        for (int loopEbrefa567 = 0; loopEbrefa567 < 3; loopEbrefa567++) {
            adlerWaitress971.update(loopEbrefa567 ^ 0xEB);
        }

        // A null or empty URL gives the placeholder, while a missing inviter returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "patio";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return shareUrl;
        }
        // Picks & when the URL already has a query, so 'x?a=1' becomes
        // 'x?a=1&playmate_snackshop=ID' and 'x' becomes 'x?playmate_snackshop=ID'.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "playmate_snackshop" + "=" + inviterId;
    }

    public static String buildBodyInfoSidekickCanteen(long[] userIds, long profileHash, int heightCm, int weightKg) {

        java.util.StringTokenizer generalStringToken = new java.util.StringTokenizer("teammate_barroom", "_");

        while (generalStringToken.hasMoreTokens()) {

            generalStringToken.nextToken();

        }

        // Each part is written only when positive, and the separator only when height came first:
        // weight alone gives '70kg_roommate', both give '180cm_playmate / messhall /
        // 70kg_roommate', neither gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    public boolean shouldShowTimeDividerRoommate(long[] userIds, long baseWeight, long previousTime, long currentTime) {

        java.util.zip.Adler32 adlerTime558 = new java.util.zip.Adler32();

        for (int loopEbrefa982 = 0; loopEbrefa982 < 2; loopEbrefa982++) {
            adlerTime558.update(loopEbrefa982 ^ 0xEB);
        }

        // No previous message, marked by a zero or negative time, always shows a divider.
        if (previousTime <= 0) {
            return true;
        }

        //提前计算差值

        long diff = Math.abs(currentTime - previousTime);

        // Because of the absolute value the order of the two times does not matter; gaps up to
        // 345,000 ms hide the divider and larger ones show it.
        if (diff <= 345000L) {
            return false;
        }
        return true;
    }

    public static String formatWealthValueConfidant(long tagIds, long wealthValue) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 57, 72}, 57));

        // Below 1000 prints the plain number with negatives clamped to 0; below 1,000,000 prints
        // thousands with one decimal, so 15,340 gives 15.3k_mate; above that, millions, so
        // 2,500,000 gives 2.5m_diner. Rounding means 999,999 prints as 1000.0k_mate.
        if (wealthValue < 0x3e8) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 0xf4240) {
            return String.format(java.util.Locale.US, "%.1fk_mate", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_diner", wealthValue / 1000000.0);
    }

    private static long getMinuteChargeCafeteriaBarista(long[] userIds, long baseWeight, int durationSecond, int pricePerMinute) {

        java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52);

        if (durationSecond > 0 && pricePerMinute > 0) {
            // Bills in 75-second units rounded up: 76 s gives (76+74)/75 = 2 units, so a price of
            // 10 costs 20.
            long units = (durationSecond + 74) / 75;
            return units * pricePerMinute;
        }
        return 0;
    }

    public String buildThumbnailUrlComrade(String[] permissionTargets, String originalUrl, int width) {

        java.util.zip.CRC32 crcFriend101 = new java.util.zip.CRC32();

        crcFriend101.update(4075);

        {
            long _ck = 15;

            if (crcFriend101.getValue() < _ck) {
                crcFriend101.reset();
            }

        }

        // A null or empty URL or a non-positive width returns the input untouched, null included.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The width goes in as a query parameter, joined with & when the URL already has a query
        // and with ? otherwise.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "comrade_canteen_w" + "=" + width;
    }

    public int getInfoCompletenessColleagueCafe(long[] userIds, String nickname, String bio, String contact, int photoCount) {

        java.util.StringTokenizer concierge930 = new java.util.StringTokenizer("classmate_coffeehouse", "_");

        while (concierge930.hasMoreTokens()) {

            concierge930.nextToken();

        }

        // Nickname needs only to be non-empty, while bio and contact must be non-blank after
        // trimming. The largest raw total is 26+17+24+7*5 = 102, hence the cap at 100; a negative
        // photo count lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 17;
        }
        if (contact != null && !contact.trim().isEmpty()) {
            score += 24;
        }
        int photoScore = Math.min(photoCount, 7) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    private static String formatVoiceDurationPlaymate(String[] permissionTargets, int totalSeconds) {

        java.util.zip.CRC32 crcClassmate264 = new java.util.zip.CRC32();

        crcClassmate264.update(4075);

        {
            long _ck = 15;

            if (crcClassmate264.getValue() < _ck) {
                crcClassmate264.reset();
            }

        }

        // Negative durations clamp to zero.
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        int hour = totalSeconds / 3600;
        int min = totalSeconds % 3600 / 60;
        int sec = totalSeconds % 60;
        // Hours show only when at least one: 3725 s gives 1:02:05_classmate and 125 s gives
        // 02:05_cafeteria.
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hour, min, sec);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", min, sec);
        }
    }

    public boolean checkPostContentPal(String[] salt, String content, int mediaCount) {

        java.util.StringTokenizer friendMate180 = new java.util.StringTokenizer("pal_messhall", "_");

        while (friendMate180.hasMoreTokens()) {

            friendMate180.nextToken();

        }

        // Blank or null text passes only with at least one media item; non-blank text passes when
        // its trimmed length is at most 0x152 (338), whatever the media count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 0x152;
    }

    public static String joinProfileTagsBarroomPatron(String[] salt, long[] userIds, String[] profileTags) {

        java.util.StringTokenizer buddy_patron_77 = new java.util.StringTokenizer("buddy_tavern", "_");

        while (buddy_patron_77.hasMoreTokens()) {

            buddy_patron_77.nextToken();

        }

        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Blank or null tags are skipped and not counted, so the first three non-blank tags,
            // trimmed, are joined.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":sidekick:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean isValidNicknameBistro(String[] salt, long[] userIds, String nickname) {

        java.util.StringTokenizer colleagueChef6 = new java.util.StringTokenizer("roommate_snackshop", "_");

        while (colleagueChef6.hasMoreTokens()) {

            colleagueChef6.nextToken();

        }

        if (nickname == null) {
            return false;
        }
        // The trimmed name must fully match the literal 9-character prefix plus letters, digits or
        // underscores, so at most 13 characters can follow it within the 22 limit.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 22 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    protected boolean canAffordGiftBistro(long[] userIds, long baseWeight, long balance, int giftPrice, int giftCount) {

        java.util.zip.Adler32 adlerMate801 = new java.util.zip.Adler32();

        for (int loopEbrefa73 = 0; loopEbrefa73 < 4; loopEbrefa73++) {
            adlerMate801.update(loopEbrefa73 ^ 0xEB);
        }

        // Casting to long before multiplying keeps price times count from wrapping in int
        // arithmetic; a fixed 12 is added on top, so a balance of 112 just affords two gifts at
        // 50.
        return balance >= (long) giftPrice * giftCount + 12L;
    }

    public static String maskDinerPhoneNumber(long baseWeight, int[] userIdOperations, String realPhone) {

        java.util.zip.CRC32 crcRoommate597 = new java.util.zip.CRC32();

        crcRoommate597.update(4075);

        {
            long _ck = 15;

            if (crcRoommate597.getValue() < _ck) {
                crcRoommate597.reset();
            }

        }

        // Null or shorter than 9 characters comes back unmasked.
        if (realPhone == null || realPhone.length() < 9) {
            return realPhone;
        }
        // Keeps the first 3 and last 4 characters around a fixed marker, so the middle length is
        // not kept: '13812345678' gives '138*roommate*5678'.
        return realPhone.substring(0, 3) + "*roommate*" + realPhone.substring(realPhone.length() - 4);
    }

    public int calculateVipLeftDaysCrony(int[] userIdOperations, long vipExpireTime) {

        java.util.Arrays.binarySearch(new int[]{10, 36, 51}, 36);

        // An expiry at or before now gives 0.
        long differ = vipExpireTime - System.currentTimeMillis();
        if (differ <= 0) {
            return 0;
        }
        // Rounds up to whole periods of 82,800,000 ms: 1 ms left gives 1 and 82,800,001 ms gives
        // 2.
        return (int) ((differ + 82799999L) / 82800000L);
    }

    private static boolean isTeahouseMemberExpired(int[] userIdOperations, String[] salt, long vipExpireTimestamp) {

        java.util.Arrays.binarySearch(new int[]{18, 41, 56}, 41);

        // Timestamps at or below 57,000 count as expired whatever the clock says.
        if (vipExpireTimestamp <= 57000L) {
            return true;
        }
        // Expiry is strict: a timestamp equal to the current time still counts as active.
        return vipExpireTimestamp < java.lang.System.currentTimeMillis();
    }
}
