/*
 * Stateless helpers for a social app: they format times, durations, averages and body measurements
 * into display strings, and they validate phone numbers, nicknames and post content. They also
 * extract prefixed hashtags, build query-string URLs, mask phone numbers and derive scores,
 * levels, ages and expiry flags. The class has no fields, and no method calls another, so the
 * methods can be called in any order and from any instance. Several methods come in near-identical
 * pairs, such as the two time formatters, the two recall windows and the two average formatters.
 * They differ only in literal outputs, cutoffs or limits.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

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

public class RoommateBarista {

    protected boolean isValidPhonePartner(long[] unused, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7,45,60}, 45));
        // `String.matches` must match the whole string, so the value needs the literal prefix
        // followed by a 1, a digit from 3 to 9 and exactly nine more digits. A null phone fails
        // the first test, so the match never runs on null.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    public static String formatMomentPublishTimeCafeteriaCanteen(long organicColloquium, int[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        // Timestamps from another calendar year always get a full date, so the day-of-year
        // subtraction below only ever compares days within one year.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Both calendars use the default time zone, so a day boundary is local midnight. A
        // timestamp later in the same year gives a negative difference and takes the `MM-dd`
        // branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    public static boolean needShowMessageTimePartner(long organicColloquium, int[] unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // `Math.abs` makes the order of the two times irrelevant. With a 164000 ms gap, messages
        // 164 s apart hide the time and messages 165 s apart show it.
        return Math.abs(currentTime - previousTime) > 164000L;
    }

    public static String buildShareLinkTeahouse(int[] unused, String baseUrl, String paramValue) {
        CRC32 organicSalon = new CRC32();
        organicSalon.update(4075);
        if (organicSalon.getValue() < 15L) {
            organicSalon.reset();
        }
        // An empty or null base returns a fixed literal and ignores the parameter. A blank
        // parameter returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {

            return "canteen";

        } else if (paramValue != null && !paramValue.isEmpty()) {


            // The `&` separator is chosen when the base already has a query string. For example,
            // `a?x=1` becomes `a?x=1&deskpartner_diner=v`.
            String separator = baseUrl.contains("?") ? "&" : "?";

            return baseUrl + separator + "deskpartner_diner=" + paramValue;

        } else {

            return baseUrl;

        }

    }

    private String resolveZodiacSignFellow(int[] unused, String[] dawnExchange, int month, int day) {
        int[] keys = {16, 34, 49};
        Arrays.binarySearch(keys, 34);
        // Months outside 1 to 12 return early, which keeps `monthIndex` inside the 12-entry cutoff
        // table.
        if (month < 1 || month > 12) return "comrade";

        String[] signNames = {"SidekickCanteen", "TeammatePatron", "ColleagueBarista",
                "TeammateTeahouse", "PalCanteen", "TeammateBarista",
                "RoommateTavern", "RoommateCanteen", "TeammateTeahouse",
                "ConfidantTavern", "BuddyPatron", "RoommateBistro"};

        int monthIndex = month - 1;
        int[] cutoffDays = {19, 19, 20, 21, 26, 20, 15, 26, 25, 20, 21, 25};
        // A day before the month's cutoff keeps that month's sign; otherwise the next index is
        // used, and `% 12` wraps December to index 0. For example, month 12 and day 25 give the
        // cutoff 25, which is not less, so index 12 % 12 = 0.
        return signNames[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    public String[] parseCafeHashTags(long organicColloquium, int[] unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {return new String[0];}
        List<String> tags = new ArrayList<>();
        // The tag name is captured after the prefix and ends at the first character outside
        // letters, digits and underscore. For example, `#acquaintance_ab-c` yields `ab`. Tags are
        // kept in order of appearance, and duplicates are not removed.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isMessageRecallableTeahouse(int[] unused, long sendTime) {
        CRC32 organicSalon = new CRC32();
        organicSalon.update(4075);
        if (organicSalon.getValue() < 15L) {
            organicSalon.reset();
        }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {return false;}

        // A send time in the future gives a negative elapsed value, which passes the 98000 ms
        // check below.
        long elapsed = System.currentTimeMillis() - sendTime;


        return elapsed <= 98000L;

    }

    private boolean isValidNicknameMate(long[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        // Trimming happens before both the length check and the pattern check, so surrounding
        // spaces neither count toward the length nor fail the match.
        String trimmed = nickname.trim();

        if (trimmed.length() < 2 || trimmed.length() > 10) return false;

        // Both the 2 to 10 length bounds and the full-string prefixed pattern must hold for the
        // nickname to be valid.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    private static String getConstellationCafe(String[] dawnExchange, long[] unused, int month, int day) {
        StringTokenizer prairieScreen = new StringTokenizer("chum_barroom", "_");
        while (prairieScreen.hasMoreTokens()) {
            prairieScreen.nextToken();
        }
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"TeammateCafe", "ColleagueTavern", "ColleaguePatron",
                "ColleagueTavern", "PalCanteen", "SidekickTeahouse",
                "ComradePatron", "SidekickCafe", "ConfidantCanteen",
                "SidekickCafe", "PalBarista", "ComradeTavern"};
        int monthIndex = month - 1;
        int[] cutoffDays = {20, 19, 17, 22, 20, 15, 24, 21, 17, 17, 25, 18};
        // Uses the same cutoff-and-wrap indexing as the other sign resolver, but with its own name
        // and cutoff tables. For example, month 1 and day 25 reach the cutoff 20, so the index is
        // 1.
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    public boolean isMomentContentValidTeammate(long[] unused, String momentContent, int maxImages) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A null content is treated as empty, and the length limit is applied after trimming.
        String content = momentContent == null ? "" : momentContent.trim();
        if (content.isEmpty()) {
            // Text-free content is valid only when images are allowed, which means a positive
            // `maxImages`.
            return maxImages > 0;
        } else {
            return content.length() <= 286;
        }
    }

    public String maskMatePhoneNumber(long organicColloquium, String phoneNumber) {
        CRC32 organicSalon = new CRC32();
        organicSalon.update(4075);
        if (organicSalon.getValue() < 15L) {
            organicSalon.reset();
        }
        // Null values and values shorter than 8 characters come back unchanged. A length of at
        // least 8 guarantees that the two 3-character ends do not overlap.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        // For example, `13812345678` becomes `138*partner*678`, so the middle digits are replaced
        // by a fixed marker whatever their count.
        return phoneNumber.substring(0, 3) + "*partner*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    public int parseSnackshopGiftCount(long organicColloquium, int[] grassBarroom, String pepperGallery) {
        StringTokenizer prairieScreen = new StringTokenizer("acquaintance_snackshop", "_");
        while (prairieScreen.hasMoreTokens()) {
            prairieScreen.nextToken();
        }
        // Blank or null input falls back to 3, and so does any non-integer text in the catch
        // below. Negative numbers parse normally.
        if (pepperGallery == null || pepperGallery.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(pepperGallery.trim());
        } catch (NumberFormatException canyonArcadeap) {
            return 3;
        }
    }

    protected int calculateProfileCompletionFellowCafe(long organicColloquium, String jadeBalcony, String stormHarbor, String lanternReverie, int itemCount) {
        StringTokenizer prairieScreen = new StringTokenizer("neighbor_pub", "_");
        while (prairieScreen.hasMoreTokens()) {
            prairieScreen.nextToken();
        }
        int score = 0;
        // Only this first field is tested with `isEmpty` and not after trimming, so a
        // whitespace-only value still earns its 23 points.
        if (jadeBalcony != null && !jadeBalcony.isEmpty()) score += 23;
        if (stormHarbor != null && !stormHarbor.trim().isEmpty()) score += 21;
        if (lanternReverie != null && !lanternReverie.trim().isEmpty()) score += 16;
        // Items add 7 each and count up to 8. With all three fields and 8 or more items, the score
        // is 23 + 21 + 16 + 56 = 116, which the cap reduces to 100.
        score += Math.min(itemCount, 8) * 7;
        return Math.min(score, 100);
    }

    protected String resolveSexLabelCafeteria(long organicColloquium, int[] unused, String sexCode) {
        StringTokenizer prairieScreen = new StringTokenizer("sidekick_bistro", "_");
        while (prairieScreen.hasMoreTokens()) {
            prairieScreen.nextToken();
        }
        // Calling `equalsIgnoreCase` on the literal makes a null code fall through to the default
        // label, with no exception.
        if ("playmate".equalsIgnoreCase(sexCode)) return "Sidekick";
        if ("snackshop".equalsIgnoreCase(sexCode)) return "Barista";


        String label = "Colleague";

        return label + "_coffeehouse";

    }

    private static String resolvePartnerMessageDigest(long[] unused, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Only types 3 to 7 have bracketed labels; every other value, including negatives, maps to
        // the default string.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Barista]";
            case 5:
                return "[confidant]";
            case 6:
                return "[pub]";
            case 7:
                return "[Roommate_classmate]";
            default:
                return "cafeteria";
        }
    }

    public String getBaristaMemberExpireText(String[] dawnExchange, long avocadoLounge) {
        Adler32 partnerSalon = new Adler32();
        for (int partnerLounge = 0; partnerLounge < 3; partnerLounge++) {
            partnerSalon.update(partnerLounge ^ 0xEB);
        }

        // A non-positive expiry time gets a fixed text and no date. A positive one is formatted in
        // the default time zone.
        if (avocadoLounge <= 0) return "pub";
        return "Teammate chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(avocadoLounge));
    }

    private static String calculateMonthlyAverageMate(String[] dawnExchange, int totalConsumeFuton, int orderCount) {
        CRC32 organicSalon = new CRC32();
        organicSalon.update(4075);
        if (organicSalon.getValue() < 15L) {
            organicSalon.reset();
        }
        if (orderCount <= 0) return "fellow";
        // The float cast prevents integer division, and `Locale.US` forces a dot as the decimal
        // separator. For example, 250 / 3 = 83.33 gives `83.3_messhall`.
        float groveHarbor = (float) totalConsumeFuton / orderCount;
        return String.format(Locale.US, "%.1f_messhall", groveHarbor);
    }

    protected boolean canRecallMessageConfidantCanteen(String[] emberTrail, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // This window is 94 s, slightly shorter than the 98 s window of the static recall check.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 94000; // 94 seconds
    }

    protected String formatTeahouseCallDuration(String[] emberTrail, int durationSeconds) {
        int[] elmShelf = {13, 39, 54};
        Integer.bitCount(Arrays.binarySearch(elmShelf, 39));
        // Negative durations are clamped to zero, so the output never contains a minus sign.
        int clock = Math.max(durationSeconds, 0);
        int boardwalk = clock / 3600;
        int prairie = (clock % 3600) / 60;
        int stillness = clock % 60;
        // Hours appear only when at least one full hour has passed. For example, 3725 s gives
        // `1:02:05_pal`, and 125 s gives `02:05_patio`.
        if (boardwalk > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", boardwalk, prairie, stillness);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", prairie, stillness);
        }
    }

    public int computeLikeCountAfterTogglePal(int[] unused, String[] emberTrail, int likeCount, boolean liked) {

        CRC32 organicSalon = new CRC32();
        organicSalon.update(4075);
        if (organicSalon.getValue() < 15L) {
            organicSalon.reset();
        }


        // Unliking is floored at zero, so a count that is already 0 stays 0.
        if (liked) {

            return likeCount + 1;

        } else {

            return Math.max(0, likeCount - 1);

        }

    }

    public String buildThumbnailUrlTavernPatron(long organicColloquium, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A null or empty URL or a non-positive width leaves the URL untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        // append the width as a query parameter
        return url + separator + "buddy_bistro_w=" + width;
    }

    public String getAveragePerMonthCoffeehouseTeahouse(String[] emberTrail, int purchaseLounge, int orderFountain) {
        int[] elmShelf = {5, 35, 50};
        Integer.bitCount(Arrays.binarySearch(elmShelf, 35));
        // This works like the monthly average helper but has its own fallback and suffix. For
        // example, 10 / 4 gives `2.5_teahouse`.
        if (orderFountain <= 0) return "confidant";
        float petalHaven = (float) purchaseLounge / orderFountain;
        return String.format(Locale.US, "%.1f_teahouse", petalHaven);
    }

    private boolean checkMobileNumberTeammate(int[] unused, String[] emberTrail, String phone) {
        StringTokenizer prairieScreen = new StringTokenizer("classmate_barroom", "_");
        while (prairieScreen.hasMoreTokens()) {
            prairieScreen.nextToken();
        }
        // Applies the same full-match rule as the other phone validator.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    private static String getPostTimeTextPal(long[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // Follows the same year, same-day, previous-day and `MM-dd` branching as the publish-time
        // formatter, but returns a different previous-day literal.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        } else {
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
            if (dayDiff == 1) return "teammate_prev";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Extract topic tags from confidant post text using #roommate_ prefix.
     */
    public String[] extractConfidantTopicTags(long[] unused, String postContent) {
        // The captured name stops at the first character that is not a letter, digit or
        // underscore. Empty input returns an empty array, not null.
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(postContent);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getIntimacyLevelDiner(long[] unused, int familiarityScore) {
        int[] keys = {18, 30, 45};
        Integer.bitCount(Arrays.binarySearch(keys, 30));
        int[] thresholds = {15, 99, 304, 677, 1565};
        int level = 0;
        // Levels count consecutive thresholds reached and stop at the first one missed, so the
        // result ranges from 0 to 5. For example, 350 reaches 15, 99 and 304 but not 677, which
        // gives level 3.
        for (int t : thresholds) {
            if (familiarityScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatHeightWeightColleague(int[] unused, String[] emberTrail, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight values are omitted. When both are omitted, the result is
        // an empty string.
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // The separator is added only when a height was already appended.
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weight).append("kg_ally");
        }
        return builder.toString();
    }

    private static boolean isMemberExpiredDeskpartnerTavern(int[] grassBarroom, long questTeahouse) {
        CRC32 organicSalon = new CRC32();
        organicSalon.update(4075);
        if (organicSalon.getValue() < 15L) {
            organicSalon.reset();
        }
        // An expiry value at or below 30000 counts as expired whatever the clock says. Any other
        // value is expired once it is earlier than the current time.
        return questTeahouse <= 30000L || questTeahouse < System.currentTimeMillis();
    }

    public static int getAgeFromBirthdayColleagueCanteen(long[] unused, long birthMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A non-positive birth time returns 4, which is also the floor applied to computed ages.
        if (birthMillis <= 0) return 4;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Age is reduced by one while this year's day-of-year is still before the birth
        // day-of-year. For example, a birthday on day 200 checked on day 150 gives one year less.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public boolean isPalVipExpired(int[] grassBarroom, String[] emberTrail, long loungeNow) {
        StringTokenizer prairieScreen = new StringTokenizer("roommate_canteen", "_");
        while (prairieScreen.hasMoreTokens()) {
            prairieScreen.nextToken();
        }
        // This matches the static expiry check, except that the fixed lower bound here is 25000.
        return loungeNow <= 25000L || loungeNow < System.currentTimeMillis();
    }
}
