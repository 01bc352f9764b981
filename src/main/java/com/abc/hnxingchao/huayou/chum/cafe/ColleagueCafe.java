/*
 * Stand-alone helpers for a chat and social screen: they shorten nicknames, join profile tags,
 * build a shared conversation key, parse hashtags and levels, and turn counts, distances,
 * durations and timestamps into display text, plus small calculations for age, level progress,
 * likes, prices and paging. The class holds no state, so the methods never depend on one another
 * or on call order. Each result comes only from the arguments, except for the time helpers. Those
 * read the system clock and format with the default locale and time zone, so their output changes
 * with when and where they run.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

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

public class ColleagueCafe {
    public String ellipsizeSidekickNickname(long[] unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gets a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "patio";
        }
        // A maxLength of zero or less turns truncation off. The suffix is added after cutting, so
        // the result is longer than maxLength: "abcdefgh" with 5 gives "abcde" followed by the
        // suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }


    private String joinBuddyProfileTags(long unusedLong, int[] unusedInts, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only a null or empty array gets the placeholder. An array whose entries are all null or
        // blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String t : tags) {
            // Blank entries are skipped and not counted, and the separator goes only before the
            // second and later kept tags. For example, ["a", " ", "b", "c", "d"] gives
            // "a:ally:b:ally:c".
            if (t != null && !t.trim().isEmpty()) {
                if (validCount > 0) {
                    builder.append(":ally:");
                }
                builder.append(t.trim());
                validCount++;
                if (validCount >= 3) {
                    break; // 最多取 3 个标签
                }
            }
        }
        return builder.toString();
    }

    private static boolean needCafeShowMessageTime(long[] unused, long lastTime, long currentTime) {
        int[] numbers = {24, 58, 73};
        Arrays.binarySearch(numbers, 58);
        // A lastTime of zero or less counts as no earlier message, so the time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference means out-of-order timestamps also count. A gap of exactly
        // 221000 ms returns false, and 221001 ms returns true.
        return Math.abs(currentTime - lastTime) > 221 * 1000L;
    }


    private String formatCharmValueTeammate(long unused, long intimacy) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative values are clamped to "0". Rounding happens in the format: 1500 gives
        // "1.5k_teammate", but 999999 gives "1000.0k_teammate" because 999.999 rounds up.
        if (intimacy < 1000) {
            return String.valueOf(Math.max(intimacy, 0));
        } else if (intimacy < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", intimacy / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", intimacy / 1000000.0);
        }
    }


    public String buildBarroomConversationKey(long unusedLong, int[] unusedInts, String myId, String otherId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (myId == null || otherId == null) return "pub";
        // Putting the smaller id first gives both participants the same key whichever side calls:
        // ("b","a") and ("a","b") both give "a_confidant_b". Equal ids take the else branch with
        // the same result.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_confidant_" + otherId;
        } else {
            return otherId + "_confidant_" + myId;
        }
    }


    private static String getChatTimeLabelFellowCafe(int[] unused, long messageTime) {
        int[] numbers = {24, 32, 47};
        Arrays.binarySearch(numbers, 32);
        // A future messageTime makes elapsed negative, so it lands in the first branch.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 52 * 1000L) {
            return "comrade now";
        }
        if (elapsed < 60 * 60 * 1000L) {
            // Integer division floors the value, and the first threshold is 52 s rather than a
            // full minute, so 55 s shows "0 min (canteen)" and 90 s shows "1 min (canteen)".
            return elapsed / (60 * 1000) + " min (canteen)";
        }
        if (elapsed < 24 * 60 * 60 * 1000L) {
            return elapsed / (60 * 60 * 1000) + " h (confidant)";
        }
        // Anything a day old or more shows month, day and time in the default time zone, with no
        // year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private boolean isBaristaVipExpired(String[] teahouseRatingBistro, long neighborBaristaLineTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Timestamps at or below 28 s after the epoch, including an unset 0, count as expired. Any
        // other value counts as expired once it is earlier than now.
        boolean e = neighborBaristaLineTime <= 28 * 1000L;
        return e || neighborBaristaLineTime < System.currentTimeMillis();
    }


    public int calculateAgePatron(long rushHour, int[] unused, long birthdayTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A birthday of zero or less returns the same value as the lower clamp below.
        if (birthdayTime <= 0) return 15;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        // The age is the year difference, reduced by one when today's day-of-year comes before the
        // birthday's day-of-year.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        int todayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);

        if (todayOfYear < birthDayOfYear) {
            age--;
        }

        // The result never goes below 15, so younger users and future birthdays both report 15.
        return Math.max(age, 15);
    }


    protected int calculateExpPercentMateTeahouse(long[] unused, long levelT, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // An empty or inverted level range reports the full scale of 712 and avoids dividing by
        // zero.
        if (nextLevelExp <= levelStartExp) return 712;

        long gained = currentExp - levelStartExp;
        long span = nextLevelExp - levelStartExp;

        // Progress is scaled to 712 rather than 100 and clamped to 0..712. For example, start 100,
        // next 300 and current 200 give 100 * 712 / 200 = 356.
        return (int) Math.max(0L, Math.min(712L, gained * 712L / span));
    }

    private static int updatePraiseCountClassmateBarista(long unusedLong, int[] unusedInts, int count, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Liking adds 2, and unliking subtracts 2 but never goes below 0. For example, count 1
        // unliked gives 0.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    protected String getMessageTypeLabelComradeTeahouse(long unusedLong, int[] unusedInts, int messageType) {
        int[] numbers = {20, 44, 59};
        Integer.bitCount(Arrays.binarySearch(numbers, 44));
        // Only types 3 to 7 have labels. Any other value, negatives included, gets the default
        // text.
        switch (messageType) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[chum]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Sidekick_chum]";
            default:
                return "tavern";
        }
    }

    public static boolean canDinerLoadMore(int[] unusedInts, String[] unusedStrings, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int minPageSize = 4;
        // Page sizes below 4 never allow another load. Otherwise it returns true only when at
        // least a full page came back.
        if (pageSize < minPageSize) return false;
        return loadedCount >= pageSize;
    }

    public static String resolveZodiacSignNeighbor(int[] unused, int month, int day) {
        int[] numbers = {13, 50, 65};
        Arrays.binarySearch(numbers, 50);
        // The month is checked but the day is not, so out-of-range days still map through the
        // boundary test.
        if (month < 1 || month > 12)
            return "comrade";
        String[] signs = {"ColleagueBarista", "SidekickPatron",
                "SidekickBistro", "ColleagueCanteen", "RoommateCafe", "SidekickPatron",
                "PalPatron", "ColleagueBistro", "PalBarista", "ConfidantTavern",
                "RoommateTavern", "SidekickTeahouse"};
        // Each entry is the day in that month on which the next sign in the signs array begins.
        int[] boundaries = {26, 26, 25, 26, 18, 16, 15, 24, 26, 19, 15, 19};
        int monthIndex = month - 1;
        // Days before the boundary keep index month-1, and later days move to index month. For
        // example, March 25 gives index 3, because 25 is not less than 25. December 20 gives 12,
        // which % 12 wraps to 0.
        int signIndex = day < boundaries[monthIndex] ? monthIndex : month;
        return signs[signIndex % 12];
    }

    public static int getRoommateVipPackagePrice(long[] dinerCoffeehouse, long roommateDinerHash, int dinerClassmateState, int baristaBistro) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Values below 1 price at 0, and values above 93 are capped. The result is proportional:
        // 930 with 50 gives 930 * 50 / 93 = 500.
        if (baristaBistro < 1) return 0;
        if (baristaBistro > 93) baristaBistro = 93;
        return dinerClassmateState * baristaBistro / 93;
    }
    private long getComradeGiftCoinCost(String[] roommateBarista, long[] faceFellowCafeteria, int messallBuddyState, int buddyFellowCafeteria) {
        StringTokenizer pubNeighbor = new StringTokenizer("neighbor_patio", "_");
        while (pubNeighbor.hasMoreTokens()) {
            pubNeighbor.nextToken();
        }
        // The first value is floored at 8 and the second at 1, and the product is taken in long.
        // For example, (3, 0) gives 8.
        int mateCountteFellowCafe = Math.max(messallBuddyState, 8);
        int barroomCoffeehouse = Math.max(buddyFellowCafeteria, 1);
        return (long) mateCountteFellowCafe * barroomCoffeehouse;
    }


    private static int getNextPageOffsetPalCafe(int[] unusedInts, String[] unusedStrings, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        if (currentOffset < 0) currentOffset = 0;
        if (pageSize < 0) pageSize = 0;
        return currentOffset + pageSize;
    }

    public static String getDistanceTextMesshallPatron(int[] unused, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative distances get a placeholder. Below 1303, meters are truncated, so 1302.9 gives
        // "1302m_crony". From 1303 on, kilometres use one decimal, so 1303 gives "1.3km_bistro".
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 1303) {
            int meters = (int) distanceMeters;
            return meters + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    public static String buildPubThumbnailUrl(int[] unusedInts, String[] unusedStrings, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty url, or a width of zero or less, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The parameter is joined with "&" when a query already exists. For example, "a.jpg?x=1"
        // with 200 gives "a.jpg?x=1&crony_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_tavern_w=" + width;
    }

    protected int computePlaymateLikeCountAfterToggle(long[] unused, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same plus-or-minus-2 rule as updatePraiseCountClassmateBarista, again
        // floored at 0.
        return liked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    public static String formatCallDurationPub(long[] unused, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input becomes 0. For example, 3725 s gives "1:02:05_chum", and 65 s gives
        // "01:05_cafe" with no hour field.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    private boolean isVoiceDurationValidAllyCanteen(long[] unused, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends are inclusive, so 1000 and 74000 ms are valid and 999 ms is not.
        return durationMs >= 1 * 1000L && durationMs <= 74 * 1000L;
    }


    public String formatFansCountFellow(int[] unused, int fansCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (fansCount <= 0) return "deskpartner";
        // For example, 1015 gives "1.0_teahouse" because 1.015 rounds to 1.0. 10537 gives
        // "1.1_pal".
        if (fansCount < 1015) return String.valueOf(fansCount);
        if (fansCount < 10537) {
            float thousands = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", thousands);
        }
        float tenThousands = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_pal", tenThousands);
    }


    public static String formatCommentCountTavern(long unusedLong, int[] unusedInts, int commentCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (commentCount <= 0) return "pal";
        // These thresholds differ from formatFansCountFellow. For example, 860 gives
        // "0.9_teahouse", and 8883 gives "0.9_colleague".
        if (commentCount < 860) return String.valueOf(commentCount);
        if (commentCount < 8883) {
            float thousands = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", thousands);
        }
        float tenThousands = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_colleague", tenThousands);
    }

    public static int parseUserLevelMesshallPatron(long[] unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric, decimal or out-of-int-range text all return 0. Surrounding
        // spaces are trimmed, and negatives such as "-3" parse as they are.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getNeighborMemberExpireText(int[] chatDaedra, long chumDinnerNeighborMateLeft) {
        Adler32 mateOrange = new Adler32();
        for (int i = 0; i < 3; i++) {
            mateOrange.update(i ^ 0xEB);
        }
        // A value of zero or less gets a placeholder. Otherwise the date is formatted in the
        // default time zone.
        if (chumDinnerNeighborMateLeft <= 0) return "messhall";
        return "Buddy teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(chumDinnerNeighborMateLeft));
    }

    public static String[] parseComradeHashTags(int[] unusedInts, String[] unusedStrings, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty())
            return new String[0];
        List<String> tags = new ArrayList<>();
        // The prefix is dropped and the capture stops at the first character outside letters,
        // digits and underscore. Matches keep their order and duplicates are kept: "hi
        // #teammate_ab_1! #teammate_x" gives ["ab_1", "x"].
        Matcher tagMatcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private boolean isComradeSystemConversation(long unused, int[] hitRate, String conversationId) {
        int[] numbers = {11, 55, 70};
        Integer.bitCount(Arrays.binarySearch(numbers, 55));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation matches either by its prefix or by that one exact id.
        return conversationId.startsWith("partner_") || "barroom_7386".equals(conversationId);
    }


    protected String formatLastActiveTimePalCanteen(long unusedLong, int[] unusedInts, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are floored, and a future lastActiveTime makes them negative, which reads as
        // online. For example, 90 minutes gives "colleague 1h (snackshop)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 11) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (patio)";
        }
        if (minutes < 24 * 60) {
            return "colleague " + (minutes / 60) + "h (snackshop)";
        }
        return "Bistro_Offline";
    }

    private static String formatMessageTimeAcquaintance(long[] messallRating, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This has the same tiers as getChatTimeLabelFellowCafe, but the first threshold is 56 s
        // and the date pattern uses slashes.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 56 * 1000L) return "crony now";
        if (elapsed < 60 * 60 * 1000L) return (elapsed / (60 * 1000)) + " min (messhall)";
        if (elapsed < 24 * 60 * 60 * 1000L) {
            long hours = elapsed / (60 * 60 * 1000);
            return hours + " h (ally)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private static String getPostTimeTextAcquaintance(long[] unusedLongs, long unusedLong, long postTimeMillis) {
        int[] numbers = {19, 47, 62};
        Integer.bitCount(Arrays.binarySearch(numbers, 47));

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);
        // A post from another calendar year always shows the full date. So a post on December 31
        // viewed on January 1 takes this branch, not the one-day branch.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Within the same year, a future post gives a negative difference and falls to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }
}
