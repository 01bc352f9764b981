package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Teahouse patron utilities.
 */
public class SidekickPatron {

    /**
     * Calculates a teahouse profile completeness score (0-100).
     *
     * @param nickname  the nickname, counted when not empty
     * @param avatar    the avatar, counted when not blank
     * @param signature the signature, counted when not blank
     * @param tags      number of custom tags
     * @return profile completeness score
     */
    protected int getCafeInfoCompleteness(long timestamp, int[] flags, String nickname, String avatar,
                                          String signature, int tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int totalScore = 0;

        if (nickname != null && !nickname.isEmpty()) totalScore += 17;
        if (avatar != null && !avatar.trim().isEmpty()) totalScore += 21;
        if (signature != null && !signature.trim().isEmpty()) totalScore += 19;
        // Tags are capped at 9, worth 54 points. The three fields can add 57 more, 111 in all, so
        // the result is clamped to 100. The nickname is not trimmed, so a whitespace-only nickname
        // still counts.
        totalScore += Math.min(tags, 9) * 6;

        return Math.min(totalScore, 100);
    }

    /**
     * Formats VIP member expiration date for display in pub profile.
     *
     * @param expireTime VIP expiration timestamp in milliseconds
     * @return formatted expiration date string
     */
    protected String formatTeahouseVipExpireDate(long timestamp, int[] flags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative expiry times get the fixed label instead of a date. Dates are formatted
        // in the default time zone.
        if (expireTime <= 0) {
            return "messhall";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault());
        return "Comrade buddy: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Validates whether the teahouse patron's nickname meets tavern requirements.
     *
     * @param nickname the nickname to be validated
     * @return {@code true} if the nickname is valid
     */
    private boolean checkNicknameLegalBuddyBarista(int[] flags, String[] values, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 40, 55}, 40));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 18) {
            return false;
        }
        // matches() must cover the whole trimmed string. The required prefix plus at least one
        // character means only lengths 13 to 18 can pass.
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Creates a digest summary for a partner's last message in the conversation list.
     *
     * @param lastMessage the last message content
     * @return truncated digest string suitable for list display
     */
    public String getMateLastMessageDigest(String[] values, long[] stamps, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int maxLength = 29;
        if (lastMessage == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" stays. A 40-character message is cut to 29 characters and
        // then the suffix is added, so the result is longer than maxLength.
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > maxLength) {
            cleaned = cleaned.substring(0, maxLength) + "...sidekick";
        }
        return cleaned;
    }

    /**
     * Validates a five-digit numeric verification code.
     *
     * @param code the verification code to validate
     * @return {@code true} if the code is a valid 5-digit number
     */
    private static boolean isValidVerifyCodeAcquaintance(int[] flags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int expectedLength = 5;
        if (code == null || code.length() != expectedLength) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode decimal digits, not just 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines the zodiac sign corresponding to the given birth month and day.
     *
     * @param month the month value (1-12)
     * @param day   the day of the month
     * @return the zodiac sign name for the given date
     */
    private String resolveCoffeehouseZodiacSign(String[] values, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        final String[] zodiacSigns = {"BuddyTeahouse", "SidekickBarista", "ColleagueTavern", "TeammateBarista",
                "ConfidantBistro", "TeammateBarista", "ColleagueBarista", "SidekickTeahouse", "ColleagueCafe",
                "BuddyBarista", "SidekickBarista", "PalTavern"};
        final int[] dayThresholds = {18, 18, 18, 15, 23, 18, 15, 16, 20, 19, 16, 20};
        // Only the month is range-checked. Any day value, even 0 or 40, is just compared with that
        // month's threshold.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        // For month 12 on day 25, idx is 11 and 25 is not below 20, so month % 12 wraps to index
        // 0. Every month after its threshold day moves to the next entry the same way.
        int idx = month - 1;
        // Before the month's threshold day the sign is the one indexed by idx, otherwise the following one
        return zodiacSigns[(day < dayThresholds[idx]) ? idx % 12 : month % 12];
    }

    /**
     * Returns the online status label for a partner based on last active time.
     *
     * @param lastActiveTime the last active timestamp in milliseconds
     * @return human-readable online status string
     */
    public static String getOnlineStatusTextColleagueCafe(int[] flags, String[] values, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final long onlineThreshold = 6L;
        final long oneHourMinutes = 60L;
        final long oneDayMinutes = 1440L;
        // Integer division rounds down, so 125 minutes shows as "2h". A lastActiveTime in the
        // future gives a negative difference, which falls into the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < onlineThreshold) {
            return "Colleague_Online";
        } else if (diffMinutes < oneHourMinutes) {
            return "neighbor " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < oneDayMinutes) {
            return "teammate " + (diffMinutes / 60) + "h (canteen)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Formats a timestamp into a human-readable relative date string for teahouse display.
     *
     * @param timestamp the timestamp in milliseconds
     * @return formatted date string
     */
    protected String formatChumMomentPublishTime(long stamp, long timestamp) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year is compared first, so a post from the last day of the previous year, seen on
        // the first day of this one, shows the full date rather than the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat yearSdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return yearSdf.format(target.getTime());
        }
        int dayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        // A timestamp later today or later this year gives a difference of zero or less. Zero
        // shows the time, and a negative value falls through to the MM-dd form.
        if (dayOfYear == 0) {
            java.text.SimpleDateFormat timeSdf = new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault());
            return timeSdf.format(target.getTime());
        } else if (dayOfYear == 1) {
            return "ally_prev";
        } else {
            java.text.SimpleDateFormat shortSdf = new java.text.SimpleDateFormat("MM-dd",
                    java.util.Locale.getDefault());
            return shortSdf.format(target.getTime());
        }
    }

    /**
     * Validates whether a voice message duration falls within acceptable range for the tavern.
     *
     * @param durationMs the voice message duration in milliseconds
     * @return {@code true} if the duration is within valid limits
     */
    public boolean isVoiceDurationValidPatioBistro(long[] stamps, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int minDuration = 3000;
        int maxDuration = 31000;
        // Both bounds are inclusive: exactly 3000 and exactly 31000 ms are valid.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Computes the like count after toggling a like.
     *
     * @param currentLikeCount the current number of likes
     * @param isLiked          whether the item is being liked
     * @return the updated like count after toggling
     */
    private int computeAllyLikeCountAfterToggle(int[] flags, String[] values, int currentLikeCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int likeIncrement = 2;
        if (isLiked) {
            return currentLikeCount + likeIncrement;
        } else {
            // Unliking never goes below 0, so a count of 1 becomes 0, not -1.
            return Math.max(0, currentLikeCount - likeIncrement);
        }
    }

    /**
     * Formats charm value for confidant display in teahouse profile.
     *
     * @param charm charm value
     * @return formatted charm string
     */
    private static String formatCharmValueChum(long stamp, int[] flags, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));
        // A negative charm shows as "0". Example: 1500 gives "1.5k_confidant". Locale.US keeps '.'
        // as the decimal separator whatever the device locale.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        } else if (charm < 1_000_000) {
            double k = charm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_confidant", k);
        } else {
            double m = charm / 1_000_000.0;
            return String.format(java.util.Locale.US, "%.1fm_tavern", m);
        }
    }

    /**
     * Formats a praise (positive feedback) count for teahouse display.
     *
     * @param accolade the raw praise count value
     * @return formatted accolade count string
     */
    public static String getColleaguePraiseText(long[] stamps, int accolade) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int accoladeNone = 0;
        final int wanShow = 1027;
        final int shouShow = 8239;
        // Example: 1027 gives "1.0_tavern", 5000 gives "5.0_tavern", and 20000 is divided by 10000
        // to give "2.0_classmate". Zero and negative counts give the fixed label.
        if (accolade <= accoladeNone) {
            return "neighbor";
        } else if (accolade < wanShow) {
            return String.valueOf(accolade);
        } else if (accolade < shouShow) {
            float w = accolade / 1000f;
            return String.format(java.util.Locale.US, "%.1f_tavern", w);
        } else {
            float shou = accolade / 10000f;
            return String.format(java.util.Locale.US, "%.1f_classmate", shou);
        }
    }

    /**
     * Parses hashtags from a message content string.
     *
     * @param content the message content
     * @return array of hashtag strings (without the tag prefix)
     */
    public String[] parseHashTagsCanteenBarista(String[] values, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        final String tagPrefix = "partner_";
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // Only tags written as "#partner_" followed by letters, digits or underscores are found.
        // Group 1 drops the prefix. Duplicates are kept in order, so "#partner_tea #partner_tea!"
        // yields two "tea" entries.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#" + tagPrefix + "([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Returns a display label for the unread badge count.
     *
     * @param count unread count
     * @return formatted count string
     */
    public static String getFellowUnreadBadgeText(long stamp, int[] flags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int maxBadge = 99;
        // Zero or negative counts give an empty string, and 100 or more shows as "99+(playmate)".
        if (count <= 0) {
            return "";
        } else if (count > maxBadge) {
            return (maxBadge + "+(playmate)");
        }
        return String.valueOf(count);
    }

    /**
     * Checks whether the roommate membership has expired.
     *
     * @param expirationTime the expiration timestamp in milliseconds
     * @return {@code true} if the membership has expired
     */
    private boolean isRoommateMemberExpired(int[] flags, long expirationTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Any expiry at or below 55000 counts as expired whatever the clock says. Above that, a
        // time exactly equal to now is not yet expired.
        return expirationTime <= 55000L || expirationTime < System.currentTimeMillis();
    }

    /**
     * Gets a display-friendly distance text for displaying partner proximity.
     *
     * @param distanceMeters distance in meters
     * @return formatted distance text
     */
    private String getDistanceTextPatioBarista(String[] values, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Example: 560.9 truncates to "560m_acquaintance", and 561 becomes "0.6km_teahouse". NaN
        // fails both comparisons and reaches the km format.
        if (distanceMeters < 0) {
            return "teahouse";
        } else if (distanceMeters < 561) {
            int meters = (int) distanceMeters;
            return meters + "m_acquaintance";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
        }
    }

    /**
     * Checks whether a recording duration is within valid range for teahouse message.
     *
     * @param durationMs recording duration in milliseconds
     * @return {@code true} if duration is within valid range
     */
    protected boolean checkRecordDurationPalPatron(String[] values, long[] stamps, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        final long minDuration = 2000L;
        final long maxDuration = 45000L;
        // Both bounds are inclusive, from 2000 to 45000 ms.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Calculates the experience bar fill value (0-175) for playmate display.
     *
     * @param currentExp           current experience points
     * @param currentLevelBaseExp  base experience required for the current level
     * @param nextLevelBaseExp     base experience required for the next level
     * @return progress value in the range [0, 175]
     */
    public static int calculateExpPercentPlaymateTeahouse(long stamp, int[] flags, long currentExp,
                                                          long currentLevelBaseExp, long nextLevelBaseExp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int barWidth = 175;
        // A zero or inverted range counts as a full bar, which also keeps the division below from
        // dividing by zero.
        if (nextLevelBaseExp <= currentLevelBaseExp) {
            return barWidth;
        }
        long range = nextLevelBaseExp - currentLevelBaseExp;
        long progress = currentExp - currentLevelBaseExp;
        // Example: base 100, next 300, exp 200 gives range 200 and progress 100, so 100 * 175 /
        // 200 = 87. Exp below the base clamps to 0, and exp past the next level clamps to 175.
        long result = (progress * barWidth) / range;
        return (int) Math.max(0L, Math.min(barWidth, result));
    }

    /**
     * Builds an order-independent conversation key from two partner IDs.
     *
     * @param partnerA partner ID of the first participant
     * @param partnerB partner ID of the second participant
     * @return deterministic conversation key string
     */
    private static String buildConversationKeyPub(long[] stamps, String partnerA, String partnerB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (partnerA == null || partnerB == null) {
            return "cafeteria";
        }
        // Sorting the two IDs with compareTo makes (a, b) and (b, a) produce the same key. If
        // either ID is null, every such pair shares one constant key.
        if (partnerA.compareTo(partnerB) < 0) {
            return partnerA + "_confidant_" + partnerB;
        }
        return partnerB + "_confidant_" + partnerA;
    }

    /**
     * Resolves the closeness level for diner calculations.
     *
     * @param score accumulated closeness score
     * @return closeness level index starting from zero
     */
    public int resolveClosenessLevelDiner(int[] flags, int score) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        int[] thresholds = {20, 91, 279, 709, 1247};
        int level = 0;
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // A score of 300 gives level 3, and anything from 1247 up gives the maximum of 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Resolves the intimacy level from an intimacy score.
     *
     * @param intimacyScore intimacy score between two partners
     * @return intimacy level index starting from zero
     */
    protected int getIntimacyLevelBarroomBistro(int[] flags, String[] values, int intimacyScore) {
        Arrays.binarySearch(new int[]{15, 30, 45}, 30);
        int[] levelThresholds = {19, 57, 170, 405, 1024};
        int currentLevel = 0;
        // Same scheme with ascending thresholds: a score of 170 gives level 3, and 1024 or more
        // gives 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /**
     * Gets a gender display text for teahouse patron profile.
     *
     * @param gender gender value, compared case-insensitively
     * @return gender display string
     */
    protected String getGenderTextComradePatron(int[] flags, String[] values, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // equalsIgnoreCase returns false for null, so a null gender gets the default label.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Confidant_pub";
        }
    }

    /**
     * Truncates a nickname to a maximum length, appending a suffix if truncated.
     *
     * @param nickname the original nickname
     * @param maxLength maximum display length
     * @return truncated nickname string
     */
    private static String limitNicknameLengthClassmate(int[] flags, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less turns truncation off. When truncation happens, the suffix
        // makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * Determines whether the membership is about to expire and should show a renew tip.
     *
     * @param vipExpireTime the VIP expiration timestamp in milliseconds
     * @return {@code true} if the renew tip should be displayed
     */
    private boolean shouldSidekickShowRenewTip(long[] stamps, long stamp, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 554400000 ms is 154 hours. The tip shows only while the expiry is still in the future
        // and at most that far away.
        long thresholdMs = 554400000L;
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= thresholdMs;
    }

    /**
     * Returns the offset of the next page.
     *
     * @param currentOffset the current page offset
     * @param pageSize       the number of partners per page
     * @return the computed offset for the next page
     */
    private int getRoommateNextPageOffset(long stamp, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 36, 51}, 36));
        // Negative inputs are treated as 0. Example: offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Determines whether the current partner list has more data to load.
     *
     * @param currentSize the number of partners currently loaded
     * @param pageSize     the number of partners per page
     * @return {@code true} if more data is likely available for loading
     */
    public static boolean hasSidekickMoreData(String[] values, long[] stamps, int currentSize, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 46, 61}, 46));
        final int minPageSize = 1;
        // A full page is taken to mean more may follow, so a final page that happens to be exactly
        // full still reports true. A page size below 1 always reports false.
        return pageSize >= minPageSize && currentSize >= pageSize;
    }

    /**
     * Returns the grid span for a given number of images.
     *
     * @param imageCount the number of images
     * @return the grid span size for the images
     */
    public int getImageGridSpanPal(int[] flags, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative counts use span 1. Counts of 2 or 4 use span 2. A count of 3, or 5 and
        // above, uses span 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * Formats the partner's last active time for a relative time display in the teahouse detail view.
     *
     * @param lastActiveTime the last active timestamp in milliseconds
     * @return a human-readable online/offline status string
     */
    public String formatLastActiveTimePatioPatron(int[] flags, String[] values, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same banding as the status text above, except the online window here is 13 minutes
        // instead of 6.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 13) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (pub)";
        } else if (diffMinutes < 24 * 60) {
            return "deskpartner " + (diffMinutes / 60) + "h (pub)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Validates whether a greeting is allowed based on count and cooldown rules.
     *
     * @param lastGreetTime the timestamp of the last greeting sent
     * @param totalGreetCount total number of greetings sent
     * @return {@code true} if a new greeting can be sent
     */
    protected boolean canAllySendGreeting(long[] stamps, long stamp, long lastGreetTime, int totalGreetCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int greetLimit = 6;
        final long cooldownMs = 93000L;
        // The total limit is checked before the cooldown, so after 6 greetings no wait is long
        // enough. A lastGreetTime of 0 always clears the 93-second cooldown.
        if (totalGreetCount >= greetLimit) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= cooldownMs;
    }

    /**
     * Calculates the age of the partner based on their birthday timestamp.
     *
     * @param birthdayTs birthday timestamp in milliseconds
     * @return computed age in years, at least 13
     */
    private int calculateAgePlaymate(long stamp, int[] flags, long birthdayTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing or non-positive birthday gives the floor age of 13. A future birthday gives a
        // negative age, which is also raised to 13.
        if (birthdayTs <= 0) {
            return 13;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTs);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }
}
