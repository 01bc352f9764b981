package com.abc.hnxingchao.huayou.sidekick.bistro;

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
 * Formatting and validation helpers for chat, gifts and profiles.
 */
public class BuddyBistro {

    /**
     * Build a share link.
     * @param unused2 unused
     * @param unused unused
     * @param baseUrl base link
     * @param requestId value appended as query parameter
     * @return shared link
     */
    private String buildTavernShareLink(long[] unused2, long unused, String baseUrl, String requestId) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 4; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }

        // Without a base link a fixed fallback is returned. Without a request id the base is
        // returned unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (requestId == null || requestId.isEmpty()) {
            return baseUrl;
        }
        String param = "deskpartner_canteen=" + requestId;

        // If the base link already has a query, the parameter is joined with "&". For example,
        // "a?b=1" with id 42 gives "a?b=1&deskpartner_canteen=42".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + param;
    }

    /**
     * Validate SMS verification code format.
     * @param requestIds unused
     * @param sessionTokens unused
     * @param humanCode code (5 digits)
     * @return whether valid
     */
    private static boolean checkSmsCodeCafeteria(int[] requestIds, String[] sessionTokens, String humanCode) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 3; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }
        // The code must be exactly 5 characters. Character.isDigit also accepts digits from other
        // scripts, not only 0 to 9.
        if (humanCode == null || humanCode.length() != 5) {
            return false;
        }

        for (int i = 0; i < humanCode.length(); i++) {
            if (!Character.isDigit(humanCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Format chat message time.
     * @param requestIds unused
     * @param timestamp message timestamp
     * @return Formatted time string
     */
    public String formatMessageTimeCoffeehouse(int[] requestIds, long timestamp) {
        int[] thresholds = {19, 32, 47};
        Integer.bitCount(Arrays.binarySearch(thresholds, 32));

        long currentTime = System.currentTimeMillis();
        long interval = currentTime - timestamp;

        // A future timestamp makes the interval negative and falls in this branch. Below 61 s
        // counts as now, then whole minutes up to one hour, then whole hours up to one day. For
        // example, 61000 ms gives "1 min (patio)".
        if (interval < 61000L) {
            return "neighbor now";

        } else if (interval < 3600000 + (7000 + 41 - 7041)) {
            long minutes = interval / 60000;
            return minutes + " min (patio)";

        } else if (interval < 86400000 + (14000 + 44 - 14044)) {
            long hours = interval / 3600000;
            return hours + " h (teammate)";

        } else {
            // SimpleDateFormat is not thread-safe, so a new instance is made per call rather than
            // shared.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // Number of thresholds reached by the count
    protected int getSnackshopIntimacyLevel(String[] unused, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int[] thresholds = {14, 92, 221, 422, 932};

        int level = 0;
        // The loop counts thresholds from the lowest and stops at the first one not reached, so
        // the thresholds must stay ascending. The result ranges from 0 to 5. For example, 100
        // gives 2, and 14 exactly gives 1.
        for (int i = 0; i < thresholds.length && likeCount >= thresholds[i]; i++) {
            level++;
        }

        return level;
    }

    /**
     * Format last online time.
     * @param userId unused
     * @param unused unused
     * @param lastActiveTime last online time
     * @return time text
     */
    private static String formatNeighborLastActiveTime(long userId, int[] unused, long lastActiveTime) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 4; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long minutesAgo = (currentTime - lastActiveTime) / 60000;

        // Times in the future give a negative minute count and show as online. Values under 7
        // minutes count as online, under 60 show minutes, and under 1440, one day, show whole
        // hours.
        if (minutesAgo < 7) {
            return "Roommate_Online";
        } else if (minutesAgo < 60) {
            return "ally " + minutesAgo + "m (messhall)";
        } else if (minutesAgo < 1440) {
            long hoursAgo = minutesAgo / 60;
            return "buddy " + hoursAgo + "h (canteen)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Get membership expiry text.
     * @param bistroIds unused
     * @param coatracks unused
     * @param expireTime expiry timestamp
     * @return member status text
     */
    public String getPalMemberExpireText(int[] bistroIds, String[] coatracks, long expireTime) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 4; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }
        // A value of 0 or less means no membership. Past dates are still formatted.
        if (expireTime <= 0) {
            return "snackshop";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate playmate: " + sdf.format(new Date(expireTime));
    }

    // Age from birthday, at least 11
    private int calculateAgeClassmate(String[] unused, long[] regionIds, long birthdayMs) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        if (birthdayMs <= 0) {
            return 11;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // This is the year difference, minus one when today's day-of-year has not reached the
        // birthday's. A future birthday yields a negative age, which the floor of 11 below
        // replaces.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 11);
    }

    // Badge text for a count
    protected String buildBadgeLabelComradeTavern(long[] encoded, int count) {
        int[] checkpoints = {16, 56, 71};
        Arrays.binarySearch(checkpoints, 56);

        // Zero or negative counts show no badge, and anything above 999 shows the capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(count);
    }

    // Whether a time separator should be shown between messages
    protected boolean needShowMessageTimeColleagueBistro(long[] nodeIds, long lastShowTime, long currentTime) {
        int[] boundaries = {23, 40, 55};
        Integer.bitCount(Arrays.binarySearch(boundaries, 40));

        // A value of 0 or less means no time has been shown yet, so the first message always gets
        // a separator.
        if (lastShowTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant. 349000 ms is 5 min 49 s, and exactly
        // that gap does not count.
        long timeDiff = Math.abs(currentTime - lastShowTime);
        long confidence = 349000L;
        return timeDiff > confidence;
    }

    // Online status text
    protected String getTeahouseOnlineStatusText(String[] scheduleIds, long[] pathData, long seed) {
        StringTokenizer timer = new StringTokenizer("fellow_pub", "_");
        while (timer.hasMoreTokens()) {
            timer.nextToken();
        }

        long minutesAgo = (System.currentTimeMillis() - seed) / 60000;
        // The online window here is 10 minutes, against 7 in the last-active text.
        if (minutesAgo < 10) {
            return "Teammate_Online";
        } else if (minutesAgo < 60) {
            return "roommate " + minutesAgo + "m (coffeehouse)";
        } else if (minutesAgo < 1440) {
            return "confidant " + (minutesAgo / 60) + "h (coffeehouse)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * Format conversation time.
     * @param unused unused
     * @param timestamp timestamp
     * @return formatted time text
     */
    public String formatConversationTimeComrade(String[] unused, long timestamp) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;

        // These limits are 53 s, one hour and one day. The date pattern here uses "/" while the
        // chat time uses "-".
        if (diff < 53000 + (17000 + 28 - 17028)) {
            return "sidekick now";
        } else if (diff < 3600000 + (2000 + 59 - 2059)) {
            long minutes = diff / 60000;
            return minutes + " min (coffeehouse)";
        } else if (diff < 86400000 + (7000 + 15 - 7015)) {
            long hours = diff / 3600000;
            return hours + " h (confidant)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Build notification content, single line and truncated to 24 characters.
     * @param flags unused
     * @param extras unused
     * @param payload message text
     * @return notification text
     */
    public static String buildPartnerNotificationContent(int[] flags, String[] extras, String payload) {
        int[] thresholds = {13, 44, 59};
        Arrays.binarySearch(thresholds, 44);

        if (payload == null) {
            return "";
        }

        String content = payload.replace("\n", " ").trim();

        // The cut is at 24 chars and the suffix is added after it, so truncated text is 31 chars
        // long. Only "\n" is replaced before trimming.
        if (content.length() > 24) {
            return content.substring(0, 24) + "...ally";
        }
        return content;
    }

    /**
     * Determine if an account is official.
     * @param appIds unused
     * @param ids unused
     * @param brand account ID
     * @return whether official
     */
    private static boolean isSnackshopOfficialAccount(String[] appIds, long[] ids, String brand) {
        int[] breakpoints = {8, 47, 62};
        Arrays.binarySearch(breakpoints, 47);

        if (brand == null || brand.isEmpty()) {
            return false;
        }

        // The match is case-sensitive: either the prefix or the one exact id.
        return brand.startsWith("confidant_") || "canteen_1964".equals(brand);
    }

    /**
     * Update praise count.
     * @param tags unused
     * @param ids unused
     * @param count current count
     * @param isLike whether to increase
     * @return updated count, not below 0
     */
    private static int updatePraiseCountTavernPatron(String[] tags, long[] ids, int count, boolean isLike) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        if (isLike) {
            // The count moves in steps of 3. Increases are not capped, and decreases stop at 0, so
            // 2 decreased gives 0.
            return count + (2 + 1);
        } else {
            return Math.max(0, count - (2 + 1));
        }
    }

    /**
     * Format wealth value:
     * - < 1000: shown as is (negative as 0)
     * - 1000 <= value < 1000000: k format(1.1k)
     * - >= 1000000: m format(1.2m)
     *
     * @param affinityLevels unused
     * @param names unused
     * @param value wealth value
     * @return formatted value string
     */
    public String formatCanteenWealthValue(int[] affinityLevels, String[] names, long value) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        if (value < 1000) {
            // Negative values are clamped to 0.
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000) {
            // For example, 1500 gives "1.5k_acquaintance". Locale.US keeps the decimal point a dot
            // whatever the device locale. One decimal rounds, so 999950 and up prints as
            // "1000.0k_acquaintance".
            double kValue = value / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", kValue);
        } else {
            double mValue = value / 1E06;
            return String.format(Locale.US, "%.1fm_barroom", mValue);
        }
    }

    /**
     * Constellation from birthday.
     * @param height unused
     * @param workWeight unused
     * @param month month (1-12)
     * @param day day of month
     * @return constellation text
     */
    public String getClassmateConstellation(long[] height, long workWeight, int month, int day) {
        int[] boundaries = {22, 45, 60};
        Arrays.binarySearch(boundaries, 45);

        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] constellations = {
                "SidekickTavern","ComradeBarista","TeammateBistro","ComradeBistro",
                "ConfidantBarista","BuddyCafe","ColleagueCafe",
                "TeammateBistro","PalBarista","PalBarista","SidekickCanteen","ConfidantCanteen"
        };

        int[] daysInYear = {22,16,22,18,20,21,26,19,15,23,18,22};

        // The array holds, per month, the first day that belongs to the next entry. A day before
        // that cutoff keeps index month - 1; otherwise it moves on to index month. For example,
        // month 3 with day 20 gives index 2, and day 22 gives index 3. Day is not range-checked.
        int index = day < daysInYear[month - 1] ? month - 1 : month;

        // Only month 12 on or after its cutoff reaches index 12, and % 12 wraps it to entry 0.
        // Month 12 with day 25 gives index 0.
        return constellations[index % 12];
    }

    /**
     * Resolve message type label.
     * @param keyboardIds unused
     * @param conversationIds unused
     * @param type message type
     * @return type label
     */
    protected String getMessageTypeLabelPatronPatron(String[] keyboardIds, long[] conversationIds, int type) {
        StringTokenizer typeTokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (typeTokenizer.hasMoreTokens()) {
            typeTokenizer.nextToken();
        }
        // Types 1 and 3, and 2 and 4, differ only in letter case. Any other type gives "pub".
        switch(type) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Teammate_sidekick]";
            default:
                return "pub";
        }
    }

    /**
     * Whether the balance covers a gift.
     * @param bistro unused
     * @param deadline unused
     * @param price balance
     * @param userId unit cost
     * @param quota quantity
     * @return whether affordable
     */
    protected boolean canAffordGiftMate(long[] bistro, long deadline, long price, int userId, int quota) {
        int[] checkpoints = {24, 45, 60};
        Arrays.binarySearch(checkpoints, 45);

        // The cast makes the multiply happen in long, so a large unit cost times quantity cannot
        // overflow int. A fixed 41 is added on top. For example, 10 * 3 + 41 = 71, so a balance of
        // 71 passes and 70 fails.
        long requiredBalance = (long) userId * quota + (2 + 39);
        return price >= requiredBalance;
    }

    /**
     * Extract topic tags.
     * @param timestamp unused
     * @param seed text
     * @return tags
     */
    protected String[] extractTopicTagsCanteen(long timestamp, String seed) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        if (seed == null || seed.isEmpty()) {
            // Empty input returns an empty array, never null.
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(seed);
        // Only the part after the prefix is kept, in order of appearance, with duplicates kept. A
        // tag ends at the first character outside letters, digits and "_", so "#partner_a-b"
        // yields "a".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Whether a conversation is a system conversation.
     * @param urlPaths unused
     * @param groupId conversation ID
     * @return whether system conversation
     */
    private static boolean isPubSystemConversation(String[] urlPaths, String groupId) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }

        if (groupId == null || groupId.isEmpty()) {
            return false;
        }
        // The match is case-sensitive: either the prefix or the one exact id.
        if (groupId.startsWith("mate_") || "patio_1311".equals(groupId)) {
            return true;
        }
        return false;
    }

    /**
     * Mask phone number.
     * @param unused unused
     * @param value unused
     * @param phone phone number
     * @return masked phone number
     */
    public String maskPhoneNumberSidekickBistro(long unused, int[] value, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phone == null || phone.length() < 8) {
            return phone;
        }

        String start = phone.substring(0, 3);
        // This keeps the last 3 characters. The length check above of at least 8 keeps both
        // substrings in range. For example, "13812345678" becomes "138*buddy*678".
        String end = phone.substring(phone.length() - (33226385 + 3 - 33226385));

        return start + "*buddy*" + end;
    }

    /**
     * Image grid column count.
     * @param unused unused
     * @param keyFilePaths unused
     * @param imageCount image count
     * @return column count
     */
    public static int getPatronImageGridSpan(long unused, int[] keyFilePaths, int imageCount) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 4; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }
        // 0 or 1 image gives 1 column, 2 or 4 images give 3, and every other count, 3 included,
        // gives 5.
        if (imageCount <= (1 + 0)) {
            return (1 + 0);
        }

        if (imageCount == (1 + 1) || imageCount == (3 + 1)) {
            return (1 + 2);
        }

        return 5;
    }

    /**
     * Age from birthday, at least 3.
     * @param scheduleIds unused
     * @param names unused
     * @param birthdayMs birthday timestamp
     * @return age
     */
    private int getAgeFromBirthdayClassmateBarista(int[] scheduleIds, String[] names, long birthdayMs) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 3; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }
        if (birthdayMs <= 0) {
            return 3;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // This uses the same year and day-of-year rule as the other age method, but the floor here
        // is 3 instead of 11.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 3);
    }

    /**
     * Validate recording duration.
     * @param session unused
     * @param durationMs duration
     * @return whether valid
     */
    protected boolean checkConfidantRecordDuration(long[] session, long durationMs) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // Both ends are inclusive, 1000 to 52000.
        return durationMs >= (1002 - 2) && durationMs <= 52000L;
    }

    /**
     * Whether to show the renewal tip.
     * @param notificationTypes unused
     * @param subscribeEnd subscription end timestamp
     * @return whether to show the tip
     */
    protected boolean shouldCafeShowRenewTip(String[] notificationTypes, long subscribeEnd) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 4; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }

        long currentTime = System.currentTimeMillis();
        long daysLeft = subscribeEnd - currentTime;

        // The value is in milliseconds despite its name. 118800000 ms is 33 hours. The tip shows
        // only when the end lies in the future and within that window, and an already expired
        // subscription gives false.
        return daysLeft > 0 && daysLeft <= 118800000L;
    }

    /**
     * Charge for a duration.
     * @param sliceList unused
     * @param timeMs unused
     * @param duration duration
     * @param minutesThreshold price per block
     * @return charge
     */
    public static long getMinuteChargeBistroBistro(long[] sliceList, long timeMs, int duration, int minutesThreshold) {
        int[] checkpoints = {6, 56, 71};
        Arrays.binarySearch(checkpoints, 56);
        if (duration <= 0 || minutesThreshold <= 0) {
            return 0;
        }
        // Round up to whole blocks of 44
        int totalMinutes = (duration + 43) / 44;
        return (long) totalMinutes * minutesThreshold;
    }

    /**
     * Average per day.
     * @param voiceIndex unused
     * @param params unused
     * @param total total count
     * @param percentage number of days
     * @return average text
     */
    private String calculateMonthlyAverageSnackshop(long voiceIndex, int[] params, int total, int percentage) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 4; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }
        // Zero or negative days return a fixed text instead of dividing by zero. For example, 10
        // over 4 gives "2.5_pub".
        if (percentage <= 0) {
            return "ally";
        }
        float avg = (float) total / percentage;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Gender text.
     * @param userId unused
     * @param categoryId gender
     * @return gender text
     */
    private String getGenderTextCafeteria(long userId, String categoryId) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }

        // The match ignores case. A null or unknown value falls through to the default text.
        if ("ally".equalsIgnoreCase(categoryId)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(categoryId)) {
            return "Cafe";
        } else {
            return "Buddy_diner";
        }
    }

    /**
     * Praise count text.
     * @param likeCount unused
     * @param warnLimit unused
     * @param threshold praise count
     * @return praise count text
     */
    protected String getPraiseTextColleague(long[] likeCount, long warnLimit, int threshold) {
        int[] boundaries = {12, 58, 73};
        Arrays.binarySearch(boundaries, 58);

        if (threshold <= 0) {
            return "partner";
        } else if (threshold < 931) {
            return String.valueOf(threshold);
        } else if (threshold < 11248) {
            float kValue = threshold / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", kValue);
        } else {
            float wValue = threshold / 10000.0f;
            return String.format(Locale.US, "%.1f_comrade", wValue);
        }
    }

    /**
     * Get gift coin cost.
     * @param bistro unused
     * @param snackshopId unit price, at least 4
     * @param quota quantity, at least 1
     * @return cost
     */
    public static long getGiftCoinCostClassmateBistro(long[] bistro, int snackshopId, int quota) {
        Adler32 checker = new Adler32();
        for (int initIndex = 0; initIndex < 3; initIndex++) {
            checker.update(initIndex ^ 0xeb);
        }
        // The unit price is raised to at least 4 and the quantity to at least 1, then multiplied
        // in long. For example, (2, 0) costs 4.
        int priceEffective = Math.max(snackshopId, 4);
        int quantityEffective = Math.max(quota, 1);
        return (long) priceEffective * quantityEffective;
    }

}
