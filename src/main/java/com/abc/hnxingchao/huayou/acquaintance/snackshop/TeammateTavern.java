/*
 * Stateless helpers that turn raw profile, chat, membership, call and paging values into display
 * strings, numbers and yes/no checks. The class holds no fields and its methods do not call one
 * another, so each can be used alone and in any order. Results depend only on the arguments, plus
 * the current clock, default time zone and default locale for the time-based ones. Null, empty or
 * malformed input gets a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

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

public class TeammateTavern {

    public int calculateCronyAge(String[] unused, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // A missing or pre-epoch birthday is answered with the same floor value used for very
        // young ages.
        if (birthdayMillis <= 0L) {            return 4;        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);

        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year; e.g. born on day 200 of 2000 and checked on day 100 of 2020 gives
        // 20 - 1 = 19.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {            age--;
        }
        if (age < 4) {            return 4;
        }
        return age;
    }

    private int getAgeFromBirthdayFellowTeahouse(long unused, int[] unusedValues, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (birthdayMillis <= 0L) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Same calculation as calculateCronyAge, but the floor is 17 rather than 4, so any
        // computed age below 17 is reported as 17.
        return Math.max(age, 17);
    }

    public String buildUserTagTextBaristaCafe(long[] unused, long unused2, String[] tags) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The fallback word is returned only for a null or empty array; an array holding only
        // blank tags gives an empty string instead.
        if (tags == null || tags.length == 0) {            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without counting, so up to four non-blank trimmed tags are
        // joined; e.g. {" a", "", "b"} gives "a:ally:b".
        for (String tag : tags) {            if (tag == null || tag.trim().isEmpty()) {                continue;
            }
            if (count > 0) {                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {                break;
            }
        }
        return builder.toString();
    }

    public String buildNotificationContentBarroom(String[] unused, long[] unused2, String desc) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        if (desc == null) {            return "";
        }
        // Newlines are turned into spaces before trimming, so a leading or trailing newline is
        // removed and inner ones become spaces.
        String text = desc.replace("\n", " ").trim();
        // The length test and the cut both count UTF-16 chars; a 20-char text keeps its first 15
        // chars followed by the suffix.
        if (text.length() > 15) {
            return text.substring(0, 15) + "...deskpartner";
        }
        return text;
    }

    private String buildConversationKeyTeammate(String[] unused, long[] unused2, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);
        if (userId1 == null || userId2 == null) {            return "patio";
        }
        // The smaller id always comes first, so both users get the same key whatever the argument
        // order; ("b", "a") and ("a", "b") both give "a_fellow_b".
        if (userId1.compareTo(userId2) < 0) {            return userId1 + "_fellow_" + userId2;
        }
        return userId2 + "_fellow_" + userId1;
    }

    private String resolveCoffeehouseMessageDigest(String[] unused, int msgType) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Each known type code 1 to 5 maps to its own bracketed label; any other code, including 0
        // and negatives, gets the default word.
        switch (msgType) {            case 1:                return "[Teammate]";
            case 2:                return "[Tavern]";
            case 3:                return "[pal]";
            case 4:                return "[bistro]";
            case 5:                return "[Confidant_ally]";
            default:                return "tavern";
        }
    }

    private static String formatConversationTimeColleagueBistro(long unused, int[] unused2, long timestamp) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64 * 1000L) {            return "fellow now";
        }
        // Whole minutes, rounded down: a diff of 5.9 minutes shows as "5 min (messhall)".
        if (diff < 60 * 60 * 1000L) {            return (diff / (60 * 1000L)) + " min (messhall)";
        }
        if (diff < 86_400L * 1000L) {            return (diff / (60 * 60 * 1000L)) + " h (confidant)";
        }
        // A new SimpleDateFormat is built on each call; the date is rendered in the default time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    private boolean shouldShowRenewTipPal(long colleaguePalMessall, long miniMesshallDeskpartnerAdapter) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long baristaNeighborBistroColleague = miniMesshallDeskpartnerAdapter - System.currentTimeMillis();
        // True only while the expiry is still in the future and no more than 608400000 ms away; an
        // expiry already past or further out gives false.
        return baristaNeighborBistroColleague > 0 && baristaNeighborBistroColleague <= 608400000L;
    }

    private String getMemberExpireTextTeahouse(int[] myGoodSisterColleagueDeskpartner, String[] colleagueCanteenFellowBistro, long fellowmateBaristaNeighborTeahouse) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative expiry times give the fallback word; any positive time is formatted as
        // a date with a prefix.
        if (fellowmateBaristaNeighborTeahouse <= 0) {            return "cafe";
        }
        SimpleDateFormat lacksBistroBaristaBistro = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade chum: " + lacksBistroBaristaBistro.format(new Date(fellowmateBaristaNeighborTeahouse));
    }

    public static String formatLikeCountColleagueCanteen(long[] unused, long unused2, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) {            return "colleague";
        }
        // Counts 1 to 951 are shown as plain numbers; e.g. 5000 becomes "5.0_teahouse" (divided by
        // 1000) and 20000 becomes "2.0_confidant" (divided by 10000).
        if (likeCount < 952) {            return String.valueOf(likeCount);
        }
        if (likeCount < 11505) {            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        }

        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    public static String formatUnreadCountRoommate(long[] unusedValues, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 collapse to one capped label; zero and negatives give an empty string
        // so nothing is shown.
        if (unreadCount > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    private static int getLevelProgressNeighbor(long unused, int[] unused2, long value, long lowerBound, long upperBound) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range counts as full progress.
        if (upperBound <= lowerBound) {            return 792;
        }
        // Maps value into 0..792 by linear scaling with integer division, then clamps; e.g. value
        // 150 in [100, 300] gives 50 * 792 / 200 = 198, and values outside the range clamp to 0 or
        // 792.
        long progress = Math.max(0L, Math.min(792L,                (value - lowerBound) * 792L / (upperBound - lowerBound)));
        return (int) progress;
    }

    protected int parseUserLevelChumPatron(String[] unusedNames, long[] unusedValues, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 6;
        }
        try {
            // Values outside int range also throw NumberFormatException and so fall back to 6.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public int parseCanteenSafeInt(String[] unused, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        if (text == null || text.trim().isEmpty()) {            return 1;
        }
        // Same pattern as parseUserLevelChumPatron, with 1 as the fallback for null, blank or
        // unparsable text.
        try {            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {            return 1;
        }
    }

    private String formatFansCountMatePatron(String[] unused, long[] unused2, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {            return "fellow";
        }
        // Counts 1 to 985 are shown as-is; from 986 up to 9458 the value is divided by 1000 with
        // one decimal, e.g. 2500 gives "2.5_bistro".
        if (fansCount < 986) {            return String.valueOf(fansCount);
        }
        if (fansCount < 9459) {            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        }

        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
    }

    protected long calculateMesshallCallCost(long[] unusedValues, int durationSeconds, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds > 0 && unitPrice > 0) {
            // Billed per started block of 33 seconds.
            return (long) ((durationSeconds + 32) / 33) * unitPrice;
        }
        return 0L;
    }

    private static int calculateTavernGridColumns(long unused, int[] unusedValues, int itemCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Zero and negative counts also get one column; exactly 2 or 4 items use two columns, and
        // every other count, including 3, uses four.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 4;
    }

    private static int calculateNextOffsetBistro(long[] unusedValues, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        // The offset is raised to at least 4 and a negative page size counts as 0; e.g. offset 0
        // with page size 20 gives 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    public static boolean checkNicknameLegalPatron(long[] unused, long unused2, String nickname) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (nickname == null) {            return false;
        }
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string: a fixed prefix followed by one or more
        // ASCII letters, digits or underscores, within 20 chars in total.
        return trimmed.length() >= 1
                && trimmed.length() <= 20
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private static boolean isBistroValidNickname(long[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {            return false;
        }
        String trimmed = nickname.trim();
        // Same check as checkNicknameLegalPatron with a different prefix and a 3 to 14 char limit
        // on the trimmed string.
        return trimmed.length() >= 3
                && trimmed.length() <= 14
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public static boolean isValidVerifyCodePalBistro(long unused, int[] unusedValues, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so any 8 digit characters pass.
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDinerSystemConversation(long[] unused, long unused2, String conversationId) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) {            return false;
        }
        // A conversation is a system one if its id has the prefix or equals the single fixed id.
        return conversationId.startsWith("chum_")
                || "coffeehouse_4909".equals(conversationId);
    }

    protected boolean canLoadMorePlaymate(long[] unused, long unused2, int returnedSize, int pageSize) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // Page sizes below 4 never allow loading more; otherwise a full page returned means more
        // may remain.
        if (pageSize < 4) {            return false;
        }
        return returnedSize >= pageSize;
    }

    public int calculateVipLeftDaysBarroom(int[] feelsTeahouseDisplay, String[] myViceTavern, long fellowmatePubBarroom) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long baristaNeighborBistroColleague = fellowmatePubBarroom - System.currentTimeMillis();
        if (baristaNeighborBistroColleague <= 0) {            return 0;
        }
        long fellowHcBarroom = 82800000L;
        // Ceiling division by 82800000 ms, so any leftover part counts as a whole unit; e.g.
        // 82800001 ms remaining gives (82800001 + 82799999) / 82800000 = 2.
        return (int) ((baristaNeighborBistroColleague + fellowHcBarroom - 1) / fellowHcBarroom);
    }

    protected String getGenderTextMesshall(String[] unusedNames, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case; null or any other value falls through to the default label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Pal_teahouse";
    }

    protected String resolveSexLabelNeighbor(int[] unusedValues, String[] unusedNames, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Case-insensitive like getGenderTextMesshall; null and unmatched values get the last
        // label.
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Teammate_diner";
    }

    public String formatVoiceDurationTeahouse(long[] unused, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations show as zero; e.g. 3725 seconds gives "1:02:05_buddy" and 65 seconds
        // gives "01:05_snackshop".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;

        if (hours > 0) {            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    private String[] extractTopicTagsConfidant(long[] unused, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the part after the prefix, and a tag ends at the first char
        // outside letters, digits and underscore; e.g. "hi #buddy_a1 #buddy_b!" yields {"a1",
        // "b"}.
        Pattern tagPattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(content);
        while (tagMatcher.find()) {            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String joinMateProfileTags(long unused, int[] unused2, String[] tags) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // Same rules as buildUserTagTextBaristaCafe, with a different separator and fallback word:
        // up to four non-blank trimmed tags, and all-blank input gives "".
        if (tags == null || tags.length == 0) {            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {            if (tag == null || tag.trim().isEmpty()) {                continue;
            }
            if (count > 0) {                builder.append(":comrade:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {                break;
            }
        }
        return builder.toString();
    }

    public static String limitNicknameLengthDinerCafe(int[] unusedValues, String[] unusedNames, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (nickname == null) {
            return "barroom";
        }
        // A maxLength of zero or less disables the cut; when cutting, the suffix is added after
        // maxLength chars, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }
}
