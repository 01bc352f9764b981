/*
 * Stateless helpers that turn raw values into display strings or yes/no checks for a social app:
 * distances, expiry and post dates, relative chat times, counts, prices, call lengths, nicknames,
 * tags, chat ids and greeting cooldowns. The class declares no fields, and no method calls
 * another, so each can be used alone and in any order. Results that depend on time read
 * System.currentTimeMillis() or Calendar.getInstance() when called, and date text uses the default
 * locale and time zone. Number text is formatted with Locale.US so the decimal separator is always
 * a dot.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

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

public class SidekickCafe {


    public static String getDistanceTextAcquaintanceTeahouse(String[] invisibleTags, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative distances get a fixed placeholder. Below 1170 m the value is cut to whole
        // metres, so 1169.9 gives "1169m_confidant". From 1170 m on it is shown in kilometres with
        // one decimal, so 1500 gives "1.5km_diner".
        if (distanceMeters < 0) {
            return "barroom";
        } else if (distanceMeters < 1170) {
            return ((int) distanceMeters) + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
        }
    }


    private static String formatVipExpireDateTeahouse(long tavernBaseTimestamp, long vipExpireTimestamp) {
        StringTokenizer friendlyTokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (friendlyTokenizer.hasMoreTokens()) {
            friendlyTokenizer.nextToken();
        }
        // A zero or negative timestamp means no expiry is set, and a placeholder is returned
        // instead of a date near the epoch. The first parameter is not read.
        if (vipExpireTimestamp <= 0) {
            return "bistro";
        }
        SimpleDateFormat normalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate comrade: " + normalFormat.format(new Date(vipExpireTimestamp));
    }

    public static String getMemberExpireTextTeahouse(long joinDate, int[] vipLevels, long vipExpireDate) {
        StringTokenizer friendlyTokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (friendlyTokenizer.hasMoreTokens()) {
            friendlyTokenizer.nextToken();
        }
        // Works the same way as formatVipExpireDateTeahouse, with a different prefix and
        // placeholder. Only vipExpireDate affects the result.
        if (vipExpireDate <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick ally: " + sdf.format(new Date(vipExpireDate));
    }

    public static String maskFellowPhoneNumber(int[] encodedLevels, String fellowshipPhone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null input, or input shorter than 7 characters, is returned as it is. Otherwise the
        // first 2 and last 3 characters are kept around a fixed mask, so "13812345678" becomes
        // "13*teammate*678".
        if (fellowshipPhone == null || fellowshipPhone.length() < 7) return fellowshipPhone;
        return fellowshipPhone.substring(0, 2) + "*teammate*" + fellowshipPhone.substring(fellowshipPhone.length() - 3);
    }


    private static boolean isSnackshopMemberExpired(long barTalkValue, long coffeeTalkValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only the second timestamp is checked. It counts as expired when it is 7000 or less, or
        // when it is earlier than the current time.
        return coffeeTalkValue <= 7000 || coffeeTalkValue < System.currentTimeMillis();
    }

    private int resolveClosenessLevelCafeBistro(String[] tags, long[] encoded, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The level is the number of thresholds met in ascending order, stopping at the first one
        // missed, so the result runs from 0 to 5. A score of 300 meets 7, 92 and 229 and fails
        // 697, giving 3.
        int level = 0;
        int[] thresholds = {7, 92, 229, 697, 1415};  // closeness level thresholds
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }


    protected boolean isMesshallValidNickname(long unused, int[] unused2, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // Whitespace at either end is ignored before checking. String.matches must match the whole
        // trimmed string, so the name needs the literal prefix, then only ASCII letters, digits or
        // underscores, and a total length of at most 14.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 14) {
            return false;
        }
        if (!trimmed.matches("fellow_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    private static String getMesshallChatTimeLabel(String[] talks, long words) {
        CRC32 tone = new CRC32();
        tone.update(4075);
        if (tone.getValue() < 15) {
            tone.reset();
        }
        long dinnerTime = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, so it falls into the first branch.
        long diff = dinnerTime - words;

        // Under 69 seconds shows the fixed text. Later values are whole units rounded down, so a
        // diff of 150,000 ms gives "2 min (bistro)" and 7,500,000 ms gives "2 h (acquaintance)".
        // From 24 hours on, the absolute month, day and time are shown.
        if (diff < 69 * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        } else {
            SimpleDateFormat chef = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return chef.format(new Date(words));
        }
    }

    protected String formatDistanceMateBarista(long unused, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Same scheme as getDistanceTextAcquaintanceTeahouse, but the switch to kilometres comes
        // at 668 m, so 667.9 gives "667m_partner" and 668 gives "0.7km_barroom".
        if (meters < 0) {
            return "pub";
        } else if (meters < 668) {
            return ((int) meters) + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", meters / 1000);
        }
    }

    public int calculateTavernAge(int[] unused, String[] unused2, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // The result is never below 3. Non-positive birth times return 3 directly, and any smaller
        // computed age is raised to 3.
        if (birthMillis <= 0) return 3;

        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int years = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day-of-year tells whether this year's birthday has come yet. If today's day
        // number is lower, a year is taken off. In leap years the day numbers after February shift
        // by one, so the comparison can be a day off around a birthday.
        int daysDiff = current.get(Calendar.DAY_OF_YEAR) - birth.get(Calendar.DAY_OF_YEAR);

        if (daysDiff < 0) {
            years--;
        }
        return Math.max(years, 3);
    }

    public boolean canSendGreetingComrade(String[] userName, long greetTime, int greetCount) {
        int[] sorted = new int[]{15, 4 * 14 + 2, 9 * 8 + 1};
        int key = 58;
        Arrays.binarySearch(sorted, key);

        // Sending is allowed only while fewer than 4 greetings have been counted and at least 15
        // seconds have passed since greetTime.
        if (greetCount >= 4) return false;
        return System.currentTimeMillis() - greetTime >= 15 * 1000;
    }


    protected String formatCallDurationBarista(long[] callDuration, int seconds) {
        StringTokenizer relatedsTokens = new StringTokenizer("partner_bistro", "_");
        while (relatedsTokens.hasMoreTokens()) {
            relatedsTokens.nextToken();
        }


        // Negative input is treated as zero. For example, 3725 s splits into 1 h, 2 min and 5 s
        // and prints "1:02:05_crony". 125 s has no hour part and prints "02:05_tavern".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

    protected String getDinerPostTimeText(String[] postIds, long postTime) {
        int[] invisibleData = {24, 34, 49};
        int newposts = 34;
        Arrays.binarySearch(invisibleData, newposts);

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Posts from another calendar year always get the full date, even across a single midnight
        // from 31 December to 1 January.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Within the same year, a difference of 0 days shows the time and 1 day shows a fixed
        // label. Any other value, including negative values for future posts, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected String resolveClassmateMessageDigest(String[] digest, long[] numbers, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only types 4 to 8 have their own label, and every other value falls back to the default
        // text.
        switch (messageType) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Patron]";
            case 6:
                return "[acquaintance]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Buddy_pal]";
            default:
                return "barroom";
        }
    }

    protected String formatMatePriceText(long barroomPrice, int[] prices, long displayPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The amount is taken as hundredths of a unit, so 12345 becomes 123.45 and is formatted as
        // "123.45_teammate".
        double priceMate = displayPrice / 100.0;

        String formatted = String.format(Locale.US, "%.2f_teammate", priceMate);

        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private static boolean checkRecordDurationMesshallTavern(String[] options, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long MIN_DURATION = 3000;
        long MAX_DURATION = 33000;

        // Both bounds are inclusive, so exactly 3000 ms and exactly 33000 ms both pass.
        return durationMillis >= MIN_DURATION && durationMillis <= MAX_DURATION;
    }

    private String appendImageResizeParamDinerBarista(String[] url, long[] width, String source, int height) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty sources and non-positive sizes are returned unchanged. Otherwise the
        // parameter is joined with "&" if the URL already has a query string, or with "?" if it
        // does not.
        if (source == null || source.isEmpty() || height <= 0) return source;
        String separator = source.contains("?") ? "&" : "?";
        return source + separator + "playmate_barroom_w=" + height;
    }

    public String formatLikeCountPatio(String[] likeCount, int likesTotal) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative counts show a placeholder, counts below 1160 are shown exactly, counts
        // below 10607 are shown in thousands, and larger counts in ten-thousands. For example,
        // 5000 gives "5.0_diner" and 20000 gives "2.0_partner".
        if (likesTotal <= 0) {
            return "fellow";
        } else if (likesTotal < 1160) {
            return String.valueOf(likesTotal);
        } else if (likesTotal < 10607) {
            return String.format(Locale.US, "%.1f_diner", likesTotal / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", likesTotal / 10000f);
        }
    }

    private static String getPartnerPrivateChatId(String[] buddies, String recipient, String initiator) {
        CRC32 tea = new CRC32();
        tea.update(4075);
        if (tea.getValue() < 15) {
            tea.reset();
        }
        if (recipient == null || initiator == null) {
            return "cafe";
        }
        // The two ids are put in lexicographic order, so both sides of a conversation get the same
        // id whoever starts it. ("b", "a") and ("a", "b") both give "a_ally_b".
        return recipient.compareTo(initiator) < 0 ? recipient + "_ally_" + initiator : initiator + "_ally_" + recipient;
    }

    private static boolean checkNicknameLegalBaristaCanteen(String[] regexps, long[] digits, String names) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (names == null) return false;
        String shortname = names.trim();
        // Works like isMesshallValidNickname, but with a different required prefix and an upper
        // length limit of 18 trimmed characters.
        if (shortname.length() < 3 || shortname.length() > 18) return false;
        if (!shortname.matches("partner_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private String joinBuddyProfileTags(long buddies, int[] picks, String[] topics) {
        StringTokenizer sports = new StringTokenizer("confidant_tavern", "_");
        while (sports.hasMoreTokens()) {
            sports.nextToken();
        }
        // Only a null or empty array gives the placeholder. An array holding nothing but blank
        // entries gives an empty string.
        if (topics == null || topics.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Blank and null entries are skipped and do not count. At most the first two usable
        // entries are trimmed and joined, so {" ", "run ", "go", "swim"} gives "run:neighbor:go".
        for (String item : topics) {
            if (item == null || item.trim().isEmpty()) continue;
            if (added > 0) builder.append(":neighbor:");
            builder.append(item.trim());
            added++;
            if (added >= 2) break;
        }
        return builder.toString();
    }

    private static String[] extractTopicTagsChum(int[] tea, String description) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (description == null || description.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(description);

        // Each match yields the text after the "#mate_" prefix, in order of appearance, and
        // duplicates are kept. "hi #mate_run and #mate_go!" gives {"run", "go"}.
        while (tagMatcher.find()) {
            String tag = tagMatcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    private String buildChumThumbnailUrl(String[] scores, String originUrl, int imageWidth) {
        int[] data = {23, 53, 68};
        int target = 53;
        int result = Arrays.binarySearch(data, target);
        Integer.bitCount(result);
        // Same rule as appendImageResizeParamDinerBarista, with a different parameter name. A URL
        // ending in "?a=1" gets "&sidekick_tavern_w=" plus the width.
        if (originUrl == null || originUrl.isEmpty() || imageWidth <= 0) return originUrl;
        String delimiter = originUrl.contains("?") ? "&" : "?";
        return originUrl + delimiter + "sidekick_tavern_w=" + imageWidth;
    }

    protected boolean needShowVipDialogPubCafe(long[] tabs, long brewExpireDate) {
        int[] numbers = {8, 35, 50};
        int target = 35;
        int index = Arrays.binarySearch(numbers, target);
        Integer.bitCount(index);

        // The result is true only when expiry is still in the future and no more than 316,800,000
        // ms (88 hours) away. Already expired dates give false.
        long nearlyExpireTime = brewExpireDate - System.currentTimeMillis();
        long reminderWindowMillis = 316800000L;

        return nearlyExpireTime > 0 && nearlyExpireTime <= reminderWindowMillis;
    }

    private static String formatVisitorCountChum(String[] queue, long[] captions, int working) {
        Adler32 data = new Adler32();
        for (int i = 0; i < 3; i++) {
            data.update(i ^ 0xEB);
        }
        // Same tiered scheme as formatLikeCountPatio, with the exact-count tier ending at 900 and
        // the thousands tier ending at 8963.
        if (working <= 0) return "ally";
        if (working < 900) return String.valueOf(working);
        if (working < 8963) return String.format(Locale.US, "%.1f_teahouse", working / 1000f);
        return String.format(Locale.US, "%.1f_fellow", working / 10000f);
    }

    private static String calculateMonthlyAverageClassmateCafe(String[] title, int content, int channel) {
        int[] digit = {23, 53, 68};
        int modulus = 53;
        int position = Arrays.binarySearch(digit, modulus);
        Integer.bitCount(position);
        // A zero or negative divisor returns a placeholder rather than dividing. Otherwise float
        // division is used, so 10 and 4 give "2.5_messhall".
        if (channel <= 0) return "pal";
        float monthlyAverage = (float) content / channel;
        return String.format(Locale.US, "%.1f_messhall", monthlyAverage);
    }

    public int calculateExpPercentCanteen(long[] arr, long level, long current, long curr, long next) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Progress is scaled to 0 to 655. A range that is empty or reversed counts as full.
        if (next <= curr) return 655;
        // The 1L factor makes the product long arithmetic, so large gaps don't overflow int. The
        // result is clamped at both ends. With curr 100, next 200 and current 150, 655*50/100
        // gives 327.
        return (int) Math.max(0, Math.min(655, 1L * 655 * (current - curr) / (next - curr)));
    }

    private static String getVipLevelNameCafeBistro(int[] id, String[] category, int rating) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Non-positive ratings map to an empty string, ratings 1 and 2 have fixed names, and
        // higher ratings put the number itself after a fixed prefix.
        if (rating <= 0) {
            return "";
        } else if (rating == 1) {
            return "PAL";
        } else if (rating == 2) {
            return "SIDEKICK_TAVERN";
        } else {
            return "BISTRO_" + rating;
        }
    }

    public static boolean checkPostContentColleague(String[] tags, long[] encoded, String body, int maxWords) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xEB);
        }
        // A null or whitespace-only body counts as empty. It is accepted only when maxWords is
        // positive, and maxWords has no effect otherwise. A non-empty body passes if its trimmed
        // length is at most 182 characters.
        String safe = body == null ? "" : body.trim();
        if (safe.isEmpty()) {
            return maxWords > 0;
        }
        if (safe.length() > 182) {
            return false;
        }
        return true;
    }

    public boolean isNeighborGreetCooldownFinished(long droppedPhotoNumber, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        final int greeters = 21;
        final long napTime = 19 * 1000;

        // Same rule as canSendGreetingComrade, with a limit of 21 greetings and a wait of 19
        // seconds since lastGreetTime.
        if (greetCount >= greeters) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= napTime;
    }
}
