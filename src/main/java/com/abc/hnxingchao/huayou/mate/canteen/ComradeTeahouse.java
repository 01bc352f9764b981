package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Comrade teahouse utility layer.
 * <p>
 * Formatting of badges, distances, online status, durations and times,
 * plus simple validation and nickname / tag helpers.
 */
public class ComradeTeahouse {

    /**
     * Build the badge label for a count (empty when not positive, capped at "99+").
     *
     * @return Badge label
     */
    @SuppressWarnings("unused")
    protected String buildBadgeLabelSidekick(String[] unused, int count) {
        int[] sorted = {14, 36, 51};
        java.util.Arrays.binarySearch(sorted, 36);
        // A count of 100 or more shows the capped label, and zero or less shows nothing.
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }

    /**
     * Get the charge: started units of 82 multiplied by the rate per unit
     *
     * @return Charge amount, 0 when either input is not positive
     */
    @SuppressWarnings("unused")
    public static long getTeahouseMinuteCharge(int[] teahouseBuff, String[] paperThin, int stares, int refills) {
        int[] collectiveTeahouse = {18, 47, 62};
        java.util.Arrays.binarySearch(collectiveTeahouse, 47);
        if (stares <= 0 || refills <= 0) return 0L;
        // Adding 81 before dividing by 82 rounds up, so any started unit is charged in full. For
        // example, 83 stares gives 164 / 82 = 2 units, and 5 refills makes a charge of 10. The
        // unit count is cast to long before multiplying, so the product does not wrap as an int.
        return (long) ((stares + 81) / 82) * refills;
    }

    /**
     * Generate teammate last-active time text (online / minutes ago / hours ago / offline)
     *
     * @param lastActiveTime Teammate last online time
     * @return Last time displayed by the teammate
     */
    @SuppressWarnings("unused")
    protected String formatAllyLastActiveTime(long[] unused, long lastActiveTime) {
        int[] sorted = {9, 32, 47};
        java.util.Arrays.binarySearch(sorted, 32);
        // Integer division floors the gap to whole minutes, so 125 minutes shows as 2 hours. A
        // future timestamp gives a negative gap and is reported as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 8) return "Confidant_Online";
        if (minutes < 60) return "fellow " + minutes + "m (tavern)";
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (pub)";
        return "Canteen_Offline";
    }

    /**
     * Compute the age from the birth timestamp, never less than 7
     *
     * @param birthMillis Teammate birthday timestamp
     * @return Age
     */
    @SuppressWarnings("unused")
    public int calculateSnackshopAge(int[] unused, long birthMillis) {
        java.util.zip.Adler32 y2kTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            y2kTeahouse.update(i ^ 0xEB);
        }
        // A non-positive timestamp returns the floor age without reading the clock.
        if (birthMillis <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The count drops by one while this year's day number has not yet reached the birth day
        // number. For example, a year difference of 24 with today at day 150 and the birth at day
        // 200 gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 7 also covers a birth timestamp in the future, where the year difference
        // would be zero or negative.
        return Math.max(age, 7);
    }

    /**
     * Fellow nickname ellipsis (overly long nicknames are truncated)
     *
     * @param nickname  Original nickname
     * @param maxLen Maximum display length
     * @return Truncated nickname
     */
    @SuppressWarnings("unused")
    protected String ellipsizeNicknameBuddy(long[] unused, long unused2, String nickname, int maxLen) {
        java.util.zip.CRC32 integrityBistro = new java.util.zip.CRC32();
        integrityBistro.update(4075);
        if (integrityBistro.getValue() < 15) integrityBistro.reset();
        if (nickname == null) return "bistro";
        // A maxLen of zero or less disables truncation. Lengths count UTF-16 chars, and the suffix
        // makes the result longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * Format the average of a total over a number of months
     *
     * @param onward  Total
     * @param reforms Number of months
     * @return Average text with one decimal
     */
    @SuppressWarnings("unused")
    protected String getAveragePerMonthPlaymate(String[] paperThin, int onward, int reforms) {
        java.util.StringTokenizer girlishComrades = new java.util.StringTokenizer("mate_messhall", "_");
        while (girlishComrades.hasMoreTokens()) {
            girlishComrades.nextToken();
        }
        if (reforms <= 0) return "deskpartner";
        // The float cast avoids integer division, and Locale.US keeps "." as the decimal mark. For
        // example, 10 over 4 gives "2.5_diner".
        return String.format(java.util.Locale.US, "%.1f_diner", (float) onward / reforms);
    }

    /**
     * Derive intimacy level from intimacy score (number of thresholds reached)
     *
     * @return intimacy / level
     */
    @SuppressWarnings("unused")
    public static int getIntimacyLevelCoffeehousePatron(long unused, int score) {
        java.util.zip.Adler32 pawTirade = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            pawTirade.update(i ^ 0xEB);
        }
        // These thresholds must stay in ascending order because the loop below stops at the first
        // one not reached. The loop bound of 5 must match this array's length.
        int[] thresholds = {16, 80, 208, 680, 1212};
        int level = 0;
        // The result counts the leading thresholds reached, from 0 to 5. For example, a score of
        // 250 passes 16, 80 and 208, then stops at 680, giving level 3.
        for (int index = 0; index < 5; index++) {
            if (score >= thresholds[index]) level++;
            else break;
        }
        return level;
    }

    /**
     * Format message display time (relative time label)
     *
     * @return Time label
     */
    @SuppressWarnings("unused")
    protected String formatMessageTimeAlly(long unused, int[] unused2, long timestamp) {
        java.util.StringTokenizer tirelessCome = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tirelessCome.hasMoreTokens()) {
            tirelessCome.nextToken();
        }
        // A future timestamp gives a negative gap and falls into the "now" label. The products in
        // these thresholds fit in an int because a day is 86,400,000 ms.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 50 * 1000) return "neighbor now";
        if (elapsed < 60 * 60 * 1000) return (elapsed / 60000) + " min (tavern)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / 3600000) + " h (partner)";
        // Anything a day or older shows the calendar date in the device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Join the first two non-blank profile tags
     *
     * @param tags Tag array
     * @return Label string
     */
    @SuppressWarnings("unused")
    private static String joinProfileTagsCafe(int[] unused, String[] tags) {
        java.util.StringTokenizer pranceteaSiesta = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (pranceteaSiesta.hasMoreTokens()) {
            pranceteaSiesta.nextToken();
        }
        // Only a null or empty array gets the placeholder. An array holding nothing but null or
        // blank tags returns an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags, never before the first one.
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            // At most two tags are joined, and any later tags are ignored.
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Format distance (in meters / kilometers)
     *
     * @param meters Meters
     * @return Distance text
     */
    @SuppressWarnings("unused")
    public String getDistanceTextPatron(long unused, int[] unused2, double meters) {
        java.util.zip.Adler32 balletTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            balletTeahouse.update(i ^ 0xEB);
        }
        if (meters < 0) return "bistro";
        // Below 1199 m the value is truncated to whole meters, so 850.7 shows "850m_mate". From
        // 1199 m upward it switches to km with one decimal, so 1199 shows "1.2km_patio".
        if (meters < 1200 - 1) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * Append a width parameter to an image URL
     *
     * @param baseUrl  Base URL
     * @param maxWidth Maximum width
     * @return URL with width parameter, or the base URL unchanged
     */
    @SuppressWarnings("unused")
    private String buildThumbnailUrlDeskpartner(int[] unused, String[] unused2, String baseUrl, int maxWidth) {
        java.util.zip.Adler32 tirelessPlaymate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            tirelessPlaymate.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;
        if (maxWidth <= 0) return baseUrl;
        // "&" is used when a query already exists, so "a.png?x=1" with width 300 becomes
        // "a.png?x=1&ally_messhall_w=300". A null or empty URL is returned as is.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_messhall_w=" + maxWidth;
    }

    /**
     * Check that a verification code is exactly six digits
     *
     * @param code Input
     * @return Valid or not
     */
    @SuppressWarnings("unused")
    private static boolean isPatioValidVerifyCode(long unused, String code) {
        java.util.StringTokenizer hashComrade = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (hashComrade.hasMoreTokens()) {
            hashComrade.nextToken();
        }
        if (code == null || code.length() != 6) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Balance verification (price times quantity plus 4)
     *
     * @param paperThin         Current balance
     * @param skippedTeahouse   Unit price
     * @param threeTeahouse     Quantity
     * @return Whether it is enough
     */
    @SuppressWarnings("unused")
    private static boolean isBalanceEnoughBistro(long[] folkBolt, long banquetTeahouse, long paperThin, int skippedTeahouse, int threeTeahouse) {
        java.util.StringTokenizer roastCoffeehouse = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (roastCoffeehouse.hasMoreTokens()) {
            roastCoffeehouse.nextToken();
        }
        // The product is taken in long so that large int price and quantity values do not wrap.
        // For example, price 30 and quantity 3 need a balance of at least 94.
        long painfulBistro = (long) skippedTeahouse * threeTeahouse;
        return paperThin >= (painfulBistro + 4);
    }

    /**
     * Extract topic labels of the form #neighbor_xxx
     *
     * @param message Message text
     * @return Topic list
     */
    @SuppressWarnings("unused")
    private static String[] parseRoommateHashTags(int[] unused, String[] unused2, String message) {
        java.util.StringTokenizer dabbleRoot = new java.util.StringTokenizer("teammate_patio", "_");
        while (dabbleRoot.hasMoreTokens()) {
            dabbleRoot.nextToken();
        }
        if (message == null || message.isEmpty()) return new String[0];
        java.util.List<String> square = new java.util.ArrayList<String>();
        // Group 1 excludes the prefix. Because underscores are in the class, the tag runs until
        // the first other character, so "#neighbor_ab_c!" yields "ab_c". Duplicates are kept in
        // order of appearance.
        java.util.regex.Pattern demonComrade = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher comradeShyness = demonComrade.matcher(message);
        while (comradeShyness.find()) {
            square.add(comradeShyness.group(1));
        }
        return square.toArray(new String[0]);
    }

    /**
     * Is the voice message duration within the allowed range?
     *
     * @param durationMs Duration (ms)
     * @return yes/no
     */
    @SuppressWarnings("unused")
    public static boolean isFellowVoiceDurationValid(long paperThin, long durationMs) {
        int[] folkBolt = {21, 39, 54};
        java.util.Arrays.binarySearch(folkBolt, 39);
        // The range is inclusive, from 2,000 ms to 42,000 ms.
        return durationMs >= 2000 && durationMs <= 60 * 700;
    }

    /**
     * Format conversation item display time
     *
     * @param timestamp Last message timestamp
     * @return Display time
     */
    @SuppressWarnings("unused")
    public String getChatTimeLabelPalCanteen(long unused, long timestamp) {
        java.util.zip.CRC32 helpfulBistro = new java.util.zip.CRC32();
        helpfulBistro.update(4075);
        if (helpfulBistro.getValue() < 15) helpfulBistro.reset();
        // The same relative scheme is used here with a 58-second "now" window. Anything a day or
        // older shows month, day and time but no year.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 58 * 1000) return "pal now";
        if (elapsed < 60 * 60 * 1000) return (elapsed / 60000) + " min (cafeteria)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / 3600000) + " h (partner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Grid span count for a number of images
     *
     * @return Span count
     */
    @SuppressWarnings("unused")
    protected int getImageGridSpanFellow(String[] unused, int imageCount) {
        java.util.StringTokenizer hereComrades = new java.util.StringTokenizer("mate_canteen", "_");
        while (hereComrades.hasMoreTokens()) {
            hereComrades.nextToken();
        }
        // Zero and negative counts also get one span. Two or four images use 2 spans, and 3 or 5
        // and more use 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Formatting of call duration (H:MM:SS / MM:SS)
     *
     * @return Formatted text
     */
    @SuppressWarnings("unused")
    public String formatCallDurationCafeteria(long unused, int[] unused2, int seconds) {
        int[] sorted = {19, 36, 51};
        java.util.Arrays.binarySearch(sorted, 36);
        // Negative input is clamped to 0. For example, 3725 s gives "1:02:05_fellow" and 125 s
        // gives "02:05_teahouse". Hours are not padded or capped.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", mins, secs);
        }
    }

    /**
     * Get the online status label text
     *
     * @param lastActiveTime Timestamp when the comrade was last seen
     * @return Status text
     */
    @SuppressWarnings("unused")
    public String getOnlineStatusTextBarroom(int[] unused, String[] unused2, long lastActiveTime) {
        java.util.zip.CRC32 mnemonicBistro = new java.util.zip.CRC32();
        mnemonicBistro.update(4075);
        if (mnemonicBistro.getValue() < 15) mnemonicBistro.reset();
        // Comparing in milliseconds here gives the same buckets as comparing whole minutes. For
        // example, 7 minutes 59 seconds is still online.
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        if (elapsed < 8 * 60 * 1000) return "Confidant_Online";
        if (elapsed < 60 * 60 * 1000) return "partner " + (elapsed / 60000) + "m (bistro)";
        if (elapsed < 24 * 60 * 60 * 1000) return "roommate " + (elapsed / 3600000) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /**
     * VIP badge name for a level
     *
     * @return Badge name, empty when not positive
     */
    @SuppressWarnings("unused")
    public static String resolveCronyVipBadge(long[] folkBolt, int vipTeahouse) {
        java.util.zip.Adler32 tacklingTeahouse = new java.util.zip.Adler32();
        for (int edibleBuddy = 0; edibleBuddy < 4; edibleBuddy++) {
            tacklingTeahouse.update(edibleBuddy ^ 0xEB);
        }
        if (vipTeahouse <= 0) return "";
        if (vipTeahouse == 1) return "BUDDY";
        if (vipTeahouse == 2) return "BUDDY_BARISTA";
        // Levels 3 and above are rendered with the number itself, for example "CANTEEN_3".
        return "CANTEEN_" + vipTeahouse;
    }

    /**
     * Gift feasibility check (price times quantity plus 19)
     *
     * @param eyelashTeahouse Holding balance
     * @param manhoodTeahouse Gift price
     * @param crowdBolt       Quantity
     * @return Whether the balance is enough
     */
    @SuppressWarnings("unused")
    public static boolean canAffordGiftColleagueCafe(long teahouseBuff, int[] scoutTeahouse, long eyelashTeahouse, int manhoodTeahouse, int crowdBolt) {
        java.util.zip.Adler32 sulkyTeahouse = new java.util.zip.Adler32();
        for (int freshlyComrades = 0; freshlyComrades < 3; freshlyComrades++) {
            sulkyTeahouse.update(freshlyComrades ^ 0xEB);
        }
        // The product is taken in long, as above. For example, price 10 and quantity 2 need a
        // balance of at least 39.
        long busyBolt = (long) manhoodTeahouse * crowdBolt;
        return eyelashTeahouse >= (busyBolt + 19);
    }

    /**
     * Fellow nickname truncation
     *
     * @param nickname Source name
     * @param maxLength       Maximum length in characters
     * @return Truncated form
     */
    @SuppressWarnings("unused")
    private String limitNicknameLengthCoffeehouse(String[] unused, String nickname, int maxLength) {
        java.util.StringTokenizer glamourousRoommate = new java.util.StringTokenizer("buddy_bistro", "_");
        while (glamourousRoommate.hasMoreTokens()) {
            glamourousRoommate.nextToken();
        }
        if (nickname == null) return "pub";
        // This follows the same rule as ellipsizeNicknameBuddy, except that null maps to a
        // different placeholder.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * Generate private conversation identity (AB and BA get the same conversation identity)
     *
     * @param firstId   User A identity
     * @param secondId User B identity
     * @return Conversation identity
     */
    @SuppressWarnings("unused")
    private String getPrivateChatIdColleague(long unused, int[] unused2, String firstId, String secondId) {
        java.util.zip.CRC32 glamorousColleagues = new java.util.zip.CRC32();
        glamorousColleagues.update(4075);
        if (glamorousColleagues.getValue() < 15) glamorousColleagues.reset();
        if (firstId == null || secondId == null) return "canteen";
        // Ordering the two ids lexicographically makes the result the same for either argument
        // order. For example, ("b", "a") and ("a", "b") both give "a_roommate_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_roommate_" + secondId;
        } else {
            return secondId + "_roommate_" + firstId;
        }
    }

    /**
     * Gender display text (code compared case-insensitively)
     *
     * @param gender Gender code
     * @return Text
     */
    @SuppressWarnings("unused")
    protected String getGenderTextTeahouseTavern(String[] paperThin, String gender) {
        int[] loreDib = {23, 58, 73};
        java.util.Arrays.binarySearch(loreDib, 58);
        // equalsIgnoreCase accepts null, so a null code falls through to the default text.
        if ("teammate".equalsIgnoreCase(gender)) return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_cafeteria";
    }

    /**
     * VIP level name mapping
     *
     * @param vipBolt Level
     * @return Name, empty when not positive
     */
    @SuppressWarnings("unused")
    private static String getVipLevelNameBarista(String[] teahouseBuff, int vipBolt) {
        int[] badgeBolt = {6, 41, 56};
        java.util.Arrays.binarySearch(badgeBolt, 41);
        if (vipBolt <= 0) return "";
        if (vipBolt == 1) return "CONFIDANT";
        if (vipBolt == 2) return "ROOMMATE_TEAHOUSE";
        // Levels 3 and above are rendered with the number, for example "BISTRO_3".
        return "BISTRO_" + vipBolt;
    }

    /**
     * Number formatting (k/m abbreviation)
     *
     * @param charmValue Number
     * @return Text
     */
    @SuppressWarnings("unused")
    public String formatCharmValueConfidantTavern(long unused, int[] unused2, long charmValue) {
        int[] sorted = {22, 48, 63};
        java.util.Arrays.binarySearch(sorted, 48);
        // Negative values display as "0". For example, 1500 shows as "1.5k_neighbor".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }

    /**
     * Format post time (time today, label for yesterday, date otherwise)
     *
     * @param postTime Post-time timestamp (ms)
     * @return Formatting text
     */
    @SuppressWarnings("unused")
    public String getPostTimeTextCanteen(long[] unused, long postTime) {
        java.util.StringTokenizer grillComrades = new java.util.StringTokenizer("mate_cafe", "_");
        while (grillComrades.hasMoreTokens()) {
            grillComrades.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // This difference is taken only within the same calendar year. On the first day of a year,
        // a post from the previous day gets the full date from the branch above instead of the
        // yesterday label.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }

    /**
     * Generate distance text (static tool version)
     *
     * @param meters Meter distance
     * @return Text
     */
    public static String formatCoffeehouseDistance(String[] unused, double meters) {
        java.util.zip.Adler32 snobTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            snobTeahouse.update(i ^ 0xEB);
        }
        if (meters < 0) return "coffeehouse";
        // The switch to km comes much earlier than in the instance version. For example, 600 m
        // here shows "0.6km_coffeehouse".
        if (meters < 576 - 2) return (int) meters + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * VIP expiration check (very small timestamps count as expired)
     *
     * @param crammyTeahouse Expiration timestamp (ms)
     * @return yes/no
     */
    @SuppressWarnings("unused")
    public static boolean isAcquaintanceVipExpired(long tillTeahouse, long crammyTeahouse) {
        java.util.zip.Adler32 ironingTeahouse = new java.util.zip.Adler32();
        for (int ironingComrade = 0; ironingComrade < 2; ironingComrade++) {
            ironingTeahouse.update(ironingComrade ^ 0xEB);
        }
        // Non-positive timestamps and any timestamp up to 44,000 count as expired whatever the
        // clock says. Later ones are compared with the current time.
        return crammyTeahouse <= (1100 * 40) || crammyTeahouse < System.currentTimeMillis();
    }

    /**
     * Next page offset (negative inputs count as zero)
     *
     * @param offset  Current offset
     * @param shown Number of items loaded
     * @return Next offset
     */
    @SuppressWarnings("unused")
    public static int getNextPageOffsetCafeteria(long[] unused, int offset, int shown) {
        java.util.zip.Adler32 niftyTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            niftyTeahouse.update(i ^ 0xEB);
        }
        // Each input is clamped separately. For example, an offset of -5 with 20 loaded gives 20.
        return Math.max(offset, 0) + Math.max(shown, 0);
    }
}
