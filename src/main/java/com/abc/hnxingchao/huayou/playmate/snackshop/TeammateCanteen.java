/*
 * Stateless helpers for a chat and companion feature. They format labels, durations, counts,
 * previews and share links; validate nicknames, SMS codes, phone strings and post content; and
 * make time-window checks against System.currentTimeMillis(). No method reads or writes fields, so
 * they can be called in any order. Each result depends only on the arguments the method reads and,
 * for the time checks, on the current clock. Several outputs carry fixed tag suffixes or fallback
 * strings instead of null, and callers should match on those exact strings.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Maps message type codes 4 through 8 to bracketed labels. Any other code, including
     * negatives, falls through to "snackshop".
     */
    protected String resolveMessageDigestPubBistro(int[] unidentifiedPayload, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        switch (messageType) {

            case 6:
                return "[chum]";

            case 8:
                return "[Comrade_acquaintance]";

            case 4:
                return "[Teammate]";

            case 5:
                return "[Teahouse]";

            case 7:
                return "[bistro]";

            default:
                return "snackshop";
        }
    }

    /**
     * Returns false for null. Otherwise it trims the key and needs both a length of 1 to 11 and a
     * full regex match. The literal "classmate_" is 10 characters and must be followed by at least
     * one more, so only trimmed keys of exactly 11 characters pass, such as "classmate_a".
     */
    private boolean checkNicknameLegalSnackshop(long[] mealSchedule, String cacheKey) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (cacheKey == null) {
            return false;
        }
        String sanitized = cacheKey.trim();
        // String.matches tests the whole string, so "xclassmate_a" is rejected even though it
        // contains a matching part.
        return sanitized.length() >= 1 && sanitized.length() <= 11 && sanitized.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Null gives an empty string. Newlines become spaces before the trim, so a multi-line value
     * becomes one line. A 30-character result is cut to its first 26 characters plus "...chum".
     */
    private static String getLastMessageDigestPalCafe(long footprint, String deviceInfo) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (deviceInfo == null)
            return "";
        String trimmed = deviceInfo.replace("\n", " ").trim();
        if (trimmed.length() > 26) {
            return trimmed.substring(0, 26) + "...chum";
        }
        return trimmed;
    }

    /**
     * Returns max(proof, 3) + max(last, 0). For example, proof 1 and last 20 give 3 + 20 = 23. A
     * negative last adds nothing. The int sum can wrap for values near Integer.MAX_VALUE.
     */
    private static int getNextPageOffsetMesshall(String[] nameTokens, int proof, int last) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int offset = proof;
        int limit = last;
        int currentPage = Math.max(offset, 3);
        int pageSize = Math.max(limit, 0);
        return currentPage + pageSize;
    }

    /**
     * A month count of zero or less returns "sidekick" before the division, which keeps the
     * divisor positive.
     */
    private static String getAveragePerMonthCoffeehouseCanteen(long mellowness, int[] upper, int sts, int losable) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int count = sts;
        int months = losable;
        if (months <= 0)
            return "sidekick";
        // The float cast makes the division fractional, and Locale.US keeps '.' as the decimal
        // mark. For example, 7 over 2 gives "3.5_teahouse".
        float avg = (float) count / months;
        return String.format(
                java.util.Locale.US,
                "%.1f_teahouse",
                avg);
    }

    /**
     * Negative input is clamped to 0. For 3725 s: 1 hour, (3725 % 3600) / 60 = 2 minutes, 5
     * seconds, giving "1:02:05_confidant". For 125 s it gives "02:05_cafe".
     */
    private static String formatMateCallDuration(String[] invitationData, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US,
                    "%d:%02d:%02d_confidant", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US,
                    "%02d:%02d_cafe", minutes, secs);
        }
    }

    /**
     * Casting to long before multiplying keeps the product from overflowing int. A mealTime of 3
     * and dept of 5 become 7 * 5 = 35.
     */
    private long getTavernGiftCoinCost(long[] posBased, long menuVersionServer, int mealTime, int dept) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 23, 52, 67 }, 52));

        int checkTimeout = mealTime;
        int promoLastSyncTime = dept;

        return (long) Math.max(checkTimeout, 7) * Math.max(promoLastSyncTime, 1);
    }

    /**
     * A null or empty link returns "barroom". A missing code returns the link unchanged. Otherwise
     * the code is appended as is, without encoding: "a?x=1" with "9" gives
     * "a?x=1&acquaintance_diner=9".
     */
    private String buildCoffeehouseShareLink(long diagnosisName, int[] exitCode, String link, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        String prefix = link;
        String suffix = code;
        if (prefix == null || prefix.isEmpty()) {
            return "barroom";
        }
        if (suffix == null || suffix.isEmpty()) {
            return prefix;
        }
        String separator = prefix.contains("?") ? "&" : "?";
        return prefix + separator + "acquaintance_diner=" + suffix;
    }

    /**
     * A page size under 3 always answers false. Otherwise it is true once paging reaches the page
     * size: paging 5 with size 5 gives true, paging 4 gives false.
     */
    public static boolean canLoadMoreSidekickTavern(long serverTime, int[] huge, int paging, int noPerPage) {

        java.util.Arrays.binarySearch(new int[] { 15, 47, 62 }, 47);

        int currentPage = paging;
        int pageSize = noPerPage;

        if (pageSize < 3) {
            return false;
        }
        return currentPage >= pageSize;
    }

    /**
     * Null gives "cafe". A limit of zero or less, or a nickname already within the limit, returns
     * it unchanged. "abcdef" with limit 3 becomes "abc..partner".
     */
    private String ellipsizeNicknameCronyTeahouse(int[] storedWords, String uid, int hmt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        String nickname = uid;
        int limit = hmt;
        if (nickname == null)
            return "cafe";
        if (limit <= 0 || nickname.length() <= limit)
            return nickname;
        return nickname.substring(0, limit) + "..partner";
    }

    /**
     * Works like the device-info shortener but cuts at 31 characters and appends "...confidant".
     * Null input gives an empty string.
     */
    protected String trimMessagePreviewCafeteriaTavern(long[] thumbnailSizes, long systemReservation,
            String retryable) {

        java.util.Arrays.binarySearch(new int[] { 7, 41, 56 }, 41);

        String preview = retryable;
        if (preview == null)
            return "";
        String preview2 = preview.replace("\n", " ").trim();
        if (preview2.length() > 31) {
            return preview2.substring(0, 31) + "...confidant";
        }
        return preview2;
    }

    /**
     * Null, empty or non-positive flags return the input itself, so null can come back. Otherwise
     * the width is added with '&' or '?', depending on whether a query string already exists.
     */
    private static String appendDinerImageResizeParam(long[] remies, long licamount, String initialLicence,
            int mappingRule) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int resizeFlags = mappingRule;
        if (initialLicence == null || initialLicence.isEmpty() || resizeFlags <= 0) {
            return initialLicence;
        }

        String separator = initialLicence.contains("?") ? "&" : "?";
        return initialLicence + separator + "sidekick_barroom_w=" + resizeFlags;
    }

    /**
     * Values under 1000 print plainly, and negatives become "0". Values under a million are shown
     * in thousands, so 1500 gives "1.5k_confidant". Larger values are shown in millions, so
     * 2500000 gives "2.5m_diner".
     */
    private static String formatCharmValueClassmate(int[] photo, long photoThumbnail) {
        java.util.Arrays.binarySearch(new int[] { 17, 46, 61 }, 46);

        long photoIndex = photoThumbnail;
        if (photoIndex < 1000) {
            return String.valueOf(Math.max(photoIndex, 0));
        } else if (photoIndex < 1000000) {
            double kValue = photoIndex / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_confidant", kValue);
        } else {
            double mValue = photoIndex / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_diner", mValue);
        }
    }

    /**
     * Needs exactly six characters that Character.isDigit accepts. That method also accepts
     * non-ASCII Unicode digits.
     */
    private boolean checkSmsCodePatio(long[] groundingSources, String code) {
        java.util.Arrays.binarySearch(new int[] { 16, 31, 46 }, 31);

        String query = code;

        if (query == null || query.length() != 6) {
            return false;
        }

        for (int i = 0; i < query.length(); i++) {
            if (!Character.isDigit(query.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zero, negative and one item give 1 column. Exactly 2 or 4 give 3. Every other count, such as
     * 3 or 10, gives 5.
     */
    public static int calculateDeskpartnerGridColumns(long saltBuffer, int itemCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int count = itemCount;

        if (count <= 1)
            return 1;
        if (count == 2 || count == 4)
            return 3;
        return 5;
    }

    /**
     * Scales progress from base to target onto 0..838. Returning 838 when target <= base also
     * avoids dividing by zero or a negative span. With base 100, target 200 and current 150: 50 *
     * 838 / 100 = 419. Results outside the range are clamped.
     */
    public static int getDinerLevelProgress(int[] thumbnailMode, String[] flags, long postale, long municipalityHq,
            long localPosition) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long address = postale;
        long base = municipalityHq;
        long target = localPosition;
        if (target <= base)
            return 838;
        long current = Math.max(0, Math.min(838, ((address - base) * 838) / (target - base)));
        return (int) current;
    }

    /**
     * Treats expectedAmount as birth epoch milliseconds in the default time zone. Zero or negative
     * returns 4. The age is the difference in calendar years, lowered by one if this year's
     * day-of-year has not yet reached the birthday's. The result never drops below 4.
     */
    private static int calculatePatronAge(long[] roleMappings, long taxAmount, long expectedAmount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long taxRate = expectedAmount;

        if (taxRate <= 0)
            return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(taxRate);

        int years = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 4);
    }

    /**
     * Elapsed whole minutes since lastActiveTime decide the text. Under 5 is online, and a future
     * timestamp also lands here. Under 60 shows minutes. Under 1440 shows whole hours, so 150
     * minutes gives "confidant 2h (diner)". Anything longer is offline.
     */
    public static String getOnlineStatusTextConfidantTeahouse(long pos, int[] userSpecificCategories,
            long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long activeTime = lastActiveTime;
        long diff = System.currentTimeMillis() - activeTime;
        long minutesAgo = diff / (60 * 1000);

        if (minutesAgo < 5) {
            return "Sidekick_Online";
        } else if (minutesAgo < 60) {
            return "ally " + minutesAgo + "m (messhall)";
        } else if (minutesAgo < 60 * 24) {
            return "confidant " + (minutesAgo / 60) + "h (diner)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * A status of 14 or more blocks the greeting outright. Otherwise the cooldown is over once at
     * least 76 000 ms have passed since the given timestamp.
     */
    public static boolean isGreetCooldownFinishedFellow(long problemLink, int[] reviewParameters, long timestamp,
            int status) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int valid = status;
        long lastCall = timestamp;
        if (valid >= 14)
            return false;
        long currentTime = System.currentTimeMillis();
        long cooldown = 76 * 1000;
        return currentTime - lastCall >= cooldown;
    }

    /**
     * Same shape as the coin-cost helper, with floors of 9 and 1. The long cast prevents int
     * overflow: 2 and 0 give 9 * 1 = 9.
     */
    protected long calculateGiftTotalMate(String[] toDiff, long[] roleAssignment, int broken, int noOfSets) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int setup = noOfSets;
        return (long) Math.max(broken, 9) * Math.max(setup, 1);
    }

    /**
     * Zero or negative gives an empty string, and 1 and 2 have fixed names. Any higher level is
     * spelled out, so 5 gives "CAFE_5".
     */
    private String getCronyVipLevelName(long[] busySlots, int currentSelectionMask) {

        java.util.Arrays.binarySearch(new int[] { 16, 58, 73 }, 58);

        int targetState = currentSelectionMask;

        if (targetState <= 0)
            return "";
        if (targetState == 1)
            return "SIDEKICK";
        if (targetState == 2)
            return "PAL_BISTRO";
        return "CAFE_" + targetState;
    }

    /**
     * Null text counts as empty. Empty or whitespace-only text passes only when at least one image
     * is attached. Non-empty text passes when its trimmed length is at most 184, whatever the
     * image count.
     */
    public static boolean checkPatioPostContent(long approvedText, int[] rejectedText, String toPost,
            int attachedImages) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 16, 34, 49 }, 34));

        String input = toPost;
        int imageCount = attachedImages;
        String content = input == null ? "" : input.trim();
        if (content.isEmpty())
            return imageCount > 0;
        return content.length() <= 184;
    }

    /**
     * A non-positive previous time means there is nothing to compare with, so a divider is shown.
     * Math.abs makes the order of the two times irrelevant. The gap must exceed 479 000 ms, so
     * exactly that gap shows no divider.
     */
    public static boolean shouldShowTimeDividerDeskpartnerBarista(long[] preparingThreshold, long
    previousTime, long
            currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long notificationType = previousTime;
        long heartbeat = currentTime;

        long previousTimestamp = notificationType;
        long currentTimestamp = heartbeat;

        if (previousTimestamp <= 0)
            return true;
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        return diff > 479 * 1000;
    }

    /**
     * Same clamping and split as the call-duration formatter, but the short form ends in
     * "_snackshop". For example, 59 s gives "00:59_snackshop".
     */
    private String formatVoiceDurationAlly(int[] listenerLinks, String[] dependencies, int orderId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        int parsedOrderId = orderId;
        int seconds = Math.max(parsedOrderId, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US,
                    "%d:%02d:%02d_confidant", hours, minutes, remainingSeconds);
        } else {
            return String.format(java.util.Locale.US,
                    "%02d:%02d_snackshop", minutes, remainingSeconds);
        }
    }

    /**
     * Zero or negative counts give an empty badge. 1 to 99 print as the number, and anything above
     * 99 collapses to the fixed "99+" text.
     */
    protected String formatClassmateUnreadCount(int[] providerList, String[] scheduleList, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int baseCount = count;
        int capped = baseCount;
        int limit = 99;
        if (capped <= 0)
            return "";
        if (capped > limit)
            return "99+(deskpartner)";
        return String.valueOf(capped);
    }

    /**
     * End times of 49000 ms or less count as expired without reading the clock. Otherwise the VIP
     * has expired only when the end time is strictly before now.
     */
    private boolean isVipExpiredCanteenTeahouse(long[] vipIndexes, long currentVipLevel, long vipEndTime) {
        java.util.Arrays.binarySearch(new int[] { 10, 37, 52 }, 37);

        long expiryDate = vipEndTime;

        if (expiryDate <= 49000)
            return true;
        return expiryDate < System.currentTimeMillis();
    }

    /**
     * Either id null gives "tavern". Ordering the two ids with compareTo makes the result the same
     * for both argument orders: ("b", "a") and ("a", "b") both give "a_partner_b".
     */
    private String getPrivateChatIdSidekickTavern(int[] dptKms, String[] dptMiles, String
    firstId, String
            secondId) {
        java.util.Arrays.binarySearch(new int[] { 18, 54, 69 }, 54);

        String first = firstId;
        String copy = secondId;

        if (first == null || copy == null)
            return "tavern";
        if (first.compareTo(copy) < 0) {
            return first + "_partner_" + copy;
        } else {
            return copy + "_partner_" + first;
        }
    }

    /**
     * A non-positive send time cannot be recalled. Otherwise recall is allowed while no more than
     * 276 000 ms have elapsed. A send time in the future gives negative elapsed time and also
     * passes.
     */
    protected boolean canRecallMessageCanteen(long[] storedSettings, long timeBig, long
    emailTimeBefore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long sendTime = emailTimeBefore;
        if (sendTime <= 0)
            return false;
        long currentTime = System.currentTimeMillis();
        long recallWindowMs = 276 * 1000;
        long elapsed = currentTime - sendTime;
        return elapsed <= recallWindowMs;
    }

    /**
     * Builds a profile score from fixed weights: a non-empty rule adds 24, with whitespace
     * counting as content since it is not trimmed. A non-blank list name adds 29, a non-blank tag
     * name adds 18, and tags add up to 56. All filled in gives 71 + 56 = 127, which the cap cuts
     * to 100. A negative tagTypeId lowers the score.
     */
    private static int getPlaymateInfoCompleteness(long[] tagMapping, String rule, String listName, String tagName,
            int tagTypeId) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);

        long baseScore = 0;

        if (rule != null && !rule.isEmpty())
            baseScore += 24;
        if (listName != null && !listName.trim().isEmpty())
            baseScore += 29;
        if (tagName != null && !tagName.trim().isEmpty())
            baseScore += 18;
        // Up to 8 tags count, 7 points each; the total is capped at 100

        int tagScore = Math.min(tagTypeId, 8) * 7;
        return Math.min((int) (baseScore + tagScore), 100);
    }

    /**
     * Null fails. Otherwise the whole string must be the literal prefix "crony_", then '1', a
     * digit from 3 to 9, and nine more digits, such as "crony_13812345678".
     */
    public static boolean isPlaymateValidPhone(int[] callSign, String ref) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String phone = ref;
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

}
