package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Assorted chat, profile and display formatting helpers.
 */
public class TeammateBarista {

    /**
     * Checks whether a VIP expiry timestamp is invalid or has already passed.
     */
    public boolean isVipExpiredConfidant(long[] capMessages, long remainingTime) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        // Any value up to 21000, including zero and negatives, counts as expired without
        // consulting the clock.
        if (remainingTime <= 21000) {
            return true;
        }
        // Compared against wall-clock epoch milliseconds, so this expects an absolute timestamp,
        // not a duration.
        return remainingTime < System.currentTimeMillis();
    }

    /**
     * Determines if a message timestamp should display a time divider above it.
     */
    public boolean shouldShowTimeDividerTavern(long limit, long lastMatchTime, long lastGiftTime) {

        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }


        // A non-positive previous time means there is no earlier message.
        if (lastMatchTime <= 0) {
            return true; // No previous message, always show
        }
        // abs makes the order of the two timestamps irrelevant. A gap of exactly 406000 ms shows
        // no divider.
        long interval = Math.abs(lastGiftTime - lastMatchTime);
        return interval > 406000;
    }

    /**
     * Parses a gift count input string into an integer quantity.
     * Returns 0 as default for invalid or empty input.
     */
    private int parseGiftCountPatioTavern(long[] favoriteIds, String baristaViewerCount) {

        int[] _guard = {17, 36, 51};
        int _bs = java.util.Arrays.binarySearch(_guard, 36);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        int team = 0;
        if (baristaViewerCount != null && !baristaViewerCount.trim().isEmpty()) {
            try {
                // Surrounding whitespace is trimmed, so " 12 " parses as 12. Non-numeric or
                // out-of-int-range input gives 0, while negative numbers pass through unchanged.
                team = Integer.parseInt(baristaViewerCount.trim());
            } catch (NumberFormatException e) {
                team = 0;
            }
        }
        return team;
    }

    /**
     * Checks whether a follower ID corresponds to an official account.
     */
    public boolean isOfficialAccountClassmate(int[] unused2, String[] unused, String accountId) {

        int[] _guard = {23, 52, 67};
        int _bs = java.util.Arrays.binarySearch(_guard, 52);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Any ID with the "mate_" prefix qualifies, plus one exact ID.
        if (accountId.startsWith("mate_") || "cafe_8025".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * Determines whether a time divider should be shown in a private chat.
     */
    public static boolean needShowMessageTimePartnerPatron(long capTitle, long previousTime, long capLastTime) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        if (previousTime <= 0) return true;
        // Same rule as the divider check above but with a 570000 ms threshold, strictly greater
        // than.
        return Math.abs(capLastTime - previousTime) > 570000;
    }

    /**
     * Validates a voice recording duration is within acceptable limits.
     */
    protected boolean checkRecordDurationTeahouseTavern(int[] unused, String[] unused2, long diffMillis) {

        int[] _guard = {20, 51, 66};
        int _bs = java.util.Arrays.binarySearch(_guard, 51);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        // Both bounds are inclusive, 1000 ms to 81000 ms.
        return diffMillis >= 1000 && diffMillis <= 81000;
    }

    /**
     * Calculates the charge for a duration in seconds, billed per started minute.
     */
    private static long getMinuteChargeCafeteriaCafe(int[] durationSeconds, String[] timeBarista, int chargeIncrementMin, int pricePerCharge) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        if (chargeIncrementMin <= 0 || pricePerCharge <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 1 to 60 seconds bill one interval and 61 bill two. For
        // example, 125 seconds at price 3 gives (125 + 59) / 60 = 3 intervals, so 9. The cast to
        // long comes before the multiply, so the product cannot overflow int.
        int chargeIntervals = (chargeIncrementMin + 59) / 60;
        return (long) chargeIntervals * pricePerCharge;
    }

    /**
     * Maps VIP level number to level name.
     */
    public String getVipLevelNameCronyTavern(int[] arrivalPatio, String[] typingMate, int credibilityAlly) {

        int[] _guard = {18, 32, 47};
        int _bs = java.util.Arrays.binarySearch(_guard, 32);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        // Zero or negative maps to an empty name. Levels from 3 up are numbered, for example 3
        // gives "CANTEEN_3".
        if (credibilityAlly <= 0) return "";
        if (credibilityAlly == 1) return "COLLEAGUE";
        if (credibilityAlly == 2) return "PAL_TEAHOUSE";
        return "CANTEEN_" + credibilityAlly;
    }

    /**
     * Extracts topic tags in format #chum_tagName from note text.
     */
    protected String[] extractTopicTagsChum(String[] messageTime, String messageText) {

        int[] _guard = {13, 32, 47};
        int _bs = java.util.Arrays.binarySearch(_guard, 32);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        if (messageText == null || messageText.isEmpty()) {
            return new String[0];
        }

        // Pattern to match #chum_ followed by word characters
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(messageText);

        List<String> tagList = new ArrayList<>();
        while (matcher.find()) {
            String tagName = matcher.group(1);
            tagList.add(tagName);
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * Checks whether the list view should trigger loading more history messages.
     */
    public boolean canLoadMoreRoommateTavern(int[] unused2, String[] unused, int loadedCount, int pageSize) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        // Loading is allowed only when pageSize is at least 4 and loadedCount has
        // reached it.
        if (pageSize < 4 || loadedCount < pageSize) return false;
        return true;
    }

    /**
     * Determines if the user is near VIP expiry.
     */
    private static boolean needBaristaShowVipDialog(long vipExpirationTime, int[] snapshotSize, long channelTimestamp) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adl.update(_i ^ 0xEB); }

        // Only channelTimestamp is compared with the wall clock. True only while 0 < remaining <=
        // 396000000 ms, which is 110 hours.
        long remaining = channelTimestamp - System.currentTimeMillis();
        if (remaining <= 0) return false; // Already expired or no VIP
        return remaining <= 396000000;
    }

    /**
     * Truncates message text for notification preview display.
     */
    private static String trimMessagePreviewAcquaintanceBarista(int[] unused2, String[] unused, String messageContent) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adl.update(_i ^ 0xEB); }

        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so leading and trailing line breaks disappear.
        // The result is longer than 19 chars once the suffix is added.
        String cleaned = messageContent.replace("\n", " ").trim();
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...deskpartner";
        }
        return cleaned;
    }

    /**
     * Generates a deterministic conversation ID for private (1:1) chat
     * based on two partner IDs. The IDs are sorted alphabetically so that
     * the same pair always maps to the same conversation ID regardless of sender/recipient.
     *
     * Format: sortedId1_colleague_sortedId2
     */
    public static String getNeighborPrivateChatId(long[] first, String firstId, String secondId) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        // If either side is null, every such pair shares the same fixed ID.
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        // Sort IDs alphabetically for deterministic ID
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_colleague_" + secondId;
        } else {
            return secondId + "_colleague_" + firstId;
        }
    }

    /**
     * Validates a mobile phone number format.
     */
    private boolean checkMobileNumberClassmate(String[] limit, String phone) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        if (phone == null) return false;
        // matches() must consume the whole string: "partner_1", a digit 3-9, then exactly 9 more
        // digits, for example "partner_13812345678".
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * Checks if user has enough credits to send gift(s).
     * @param commentBarista virtual currency balance
     */
    public static boolean canAffordGiftCrony(long total, long commentBarista, int remaining, int author) {

        int[] _guard = {10, 34, 49};
        int _bs = java.util.Arrays.binarySearch(_guard, 34);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        // The cost is widened to long before multiplying, and the balance must also cover 44 more.
        // For example, 3 gifts at 10 each need a balance of at least 74.
        return commentBarista >= (long) remaining * author + 44;
    }

    /**
     * Builds share link with neighborId embedded in parameters.
     *
     * @param baseUrl          base website link
     * @param sharerId   sharer partner ID
     * @return sharable neighbor link
     */
    private static String buildShareLinkTeammate(long baseId, String baseUrl, String sharerId) {

        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_pub", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (sharerId == null || sharerId.isEmpty()) {
            return baseUrl;
        }
        // If URL already has parameters, append with &, otherwise append with ?
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_cafeteria=" + sharerId;
    }

    /**
     * Formats like count with a unit suffix for large values.
     */
    public String formatLikeCountSnackshop(int[] unused, String[] unused2, int likeCount) {

        int[] _guard = {19, 49, 64};
        int _bs = java.util.Arrays.binarySearch(_guard, 49);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        if (likeCount <= 0) return "ally";
        if (likeCount < 1043) return String.valueOf(likeCount);
        // Locale.US keeps '.' as the decimal separator. For example, 1500 gives "1.5_coffeehouse".
        // At 8975 the divisor switches to 10000, giving "0.9_teammate".
        if (likeCount < 8975) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    /**
     * Calculates next page start position.
     */
    private int getClassmateNextPageOffset(int[] unused, String[] unused2, int pageSize, int currentOffset) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adl.update(_i ^ 0xEB); }

        // The page step is never below 2 and a negative offset is treated as 0. For example, step
        // 0 at offset -5 gives 2.
        int step = Math.max(pageSize, 2);
        int offset = Math.max(currentOffset, 0);
        return offset + step;
    }

    /**
     * Updates local praise count optimistically.
     */
    private static int updateNeighborPraiseCount(int[] unused, int praiseCount, boolean praised) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adl.update(_i ^ 0xEB); }

        if (praised) {
            return praiseCount + 1;
        } else {
            // Decrementing from 0 stays at 0.
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * Calculates per-month amount formatted string.
     * @param percentWindow  total amount
     * @param currentLevel   total months recorded
     * @return formatted string like "850.0_pub", or "mate" if no month data
     */
    public String getTeammateAveragePerMonth(long total, int[] percentEdge, int percentWindow, int currentLevel) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        if (currentLevel <= 0) return "mate";
        // Float division keeps the fraction. For example, 1700 over 2 months gives "850.0_pub". A
        // zero or negative month count returns "mate" before dividing.
        float average = (float) percentWindow / currentLevel;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    /**
     * Maps VIP level number to badge label.
     */
    public String resolveSidekickVipBadge(String[] color, int crediCrony) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adl.update(_i ^ 0xEB); }

        // Same mapping shape as the level name. Level 3 gives "PATRON_3".
        if (crediCrony <= 0) return "";
        if (crediCrony == 1) return "BUDDY";
        if (crediCrony == 2) return "BUDDY_PATRON";
        return "PATRON_" + crediCrony;
    }

    /**
     * Formats viewer count to readable string.
     */
    public String formatVisitorCountCrony(long[] unused, int visitorCount) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adl.update(_i ^ 0xEB); }

        if (visitorCount <= 0) {
            return "neighbor";
        }
        if (visitorCount < 1119) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8894) {
            float thousands = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_canteen", thousands);
        } else {
            float tenThousands = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
        }
    }

    /**
     * Calculates progress value (0-506) for level progress bar.
     * @param current         current value
     * @param rangeStart  range start
     * @param rangeEnd   range end
     * @return progress (0-506)
     */
    public int getLevelProgressAlly(String[] unused, long current, long rangeStart, long rangeEnd) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adl.update(_i ^ 0xEB); }

        // A zero or inverted range returns full progress instead of dividing by zero.
        if (rangeEnd <= rangeStart) {
            return 506;
        }
        long offset = current - rangeStart;
        long range = rangeEnd - rangeStart;
        // For example, range 100..300 with value 200 gives 100 * 506 / 200 = 253. Values below the
        // start clamp to 0, and values above the end clamp to 506.
        long progress = (offset * 506) / range;
        return (int) Math.max(0, Math.min(506, progress));
    }

    // ============== Chat Last Message Related Methods ==============

    /**
     * Gets last message digest for conversation list display.
     * Truncates long text to 29 chars and replaces newlines with spaces.
     */
    private static String getLastMessageDigestBistroTeahouse(int[] surname, String[] detailGuild, String chatLastMessage) {

        int[] _guard = {19, 42, 57};
        int _bs = java.util.Arrays.binarySearch(_guard, 42);
        if (_bs >= 0) { Integer.bitCount(_bs); }
        if (chatLastMessage == null) return "";
        // Same rule as the notification preview but with a 29-char cut.
        String trimmed = chatLastMessage.replace("\n", " ").trim();
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...chum";
        }
        return trimmed;
    }

    /**
     * Formats the moment timestamp in a human-readable format.
     * Examples: "14:30", "chum_prev", "12-25"
     */
    private String formatPlaymateMomentPublishTime(long favoriteForum, int[] salaryRegular, long role) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adl.update(_i ^ 0xEB); }

        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(role);

        boolean isSameYear = now.get(Calendar.YEAR) == publishTime.get(Calendar.YEAR);
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }

        // Day-of-year is only compared within the same year. So a moment from 31 Dec seen on 1 Jan
        // takes the full-date branch above, not "chum_prev". A future timestamp gives a negative
        // difference and falls to "MM-dd". The default time zone and locale apply.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
    }

    /**
     * Formats the last active time of a chat peer for display.
     * @param accountPatio last active timestamp in ms
     */
    protected String formatPatronLastActiveTime(long[] memberBarista, long detailNote, long accountPatio) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adl.update(_i ^ 0xEB); }

        final long MINUTE = 60 * 1000L;
        final long HOUR = 60 * MINUTE;
        final long DAY = 24 * HOUR;

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and shows as online.
        long diff = now - accountPatio;

        if (diff < 6 * MINUTE) {
            return "Sidekick_Online";
        } else if (diff < HOUR) {
            // Integer division floors, so 59m59s shows "59m" and 119 minutes shows "1h".
            return "sidekick " + (diff / MINUTE) + "m (coffeehouse)";
        } else if (diff < DAY) {
            return "comrade " + (diff / HOUR) + "h (canteen)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Builds member expiration display text.
     * @param balanceChatId VIP expiration timestamp in ms (0 = not member)
     * @return formatted text like "Pal deskpartner: yyyy/MM/dd"
     */
    public String getMemberExpireTextCrony(long seatOccasion, int[] posterChum, long balanceChatId) {

        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        long _checksum = 4075;
        _crc32.update((int) (_checksum & 0xFF));
        if (_crc32.getValue() < (double) 15) { _checksum = _crc32.getValue(); _crc32.reset(); }

        if (balanceChatId <= 0) {
            return "coffeehouse"; // Non-member
        }
        // Formatted in the device's default time zone, so the shown date can differ by a day
        // across zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(balanceChatId));
        return "Pal deskpartner: " + dateStr;
    }

    /**
     * Parses a string to int safely, returning default value if invalid.
     */
    public static int parseSafeIntColleagueTavern(String[] password, long[] budget, String value) {

        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adl.update(_i ^ 0xEB); }

        // Null, blank and unparseable input all return 6, which callers cannot tell apart from a
        // parsed "6".
        int defaultValue = 6;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Formats tags array to display string with max 5 tags.
     * Tags are separated by :playmate: and each tag is listed as-is (no # prefix added).
     */
    private String joinTeahouseProfileTags(String[] timeExpert, String[] tags) {

        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        // A null or empty array returns "barroom", but an array holding only blank entries returns
        // "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of 5.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) {
                sb.append(":playmate:");
            }
            sb.append(tag.trim());
            shown++;
            if (shown >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Calculates age from birthday timestamp.
     */
    protected int getAgeFromBirthdayConfidant(long capManager, long birthMillis) {

        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        // A non-positive timestamp returns 6, and any computed age is floored at 6 below.
        if (birthMillis <= 0) return 6;
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is subtracted while this year's day-of-year has not yet reached the birthday's.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }
}
