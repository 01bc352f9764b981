/*
 * Turns counts, timestamps, ids and short strings into display text, labels, scores and yes/no
 * checks. No method reads or writes a field, and none calls another method of the class, so they
 * can be called in any order. Each result depends only on the arguments, plus the system clock and
 * the default calendar, time zone and locale for the time-based methods. The count formatters
 * share one scheme: a non-positive count gets a fixed word, small counts print as-is, and larger
 * ones are divided by 1000 or 10000 and printed to one decimal with a suffix.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class SidekickTavern {

    private static String getDinerVipLevelName(long timestamp, int level) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels of zero or below give an empty name. Levels 1 and 2 have fixed names, and any
        // higher level is numbered, so 3 gives "PATRON_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "PATRON_" + level;
    }

    public String[] extractTopicTagsClassmateBarista(String[] tags, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty content gives an empty array, never null. Each "#chum_" match keeps only
        // the run of letters, digits and underscores after it, so "#chum_foo-bar" yields "foo".
        // Repeated tags are kept as often as they appear.
        if (content != null && !content.isEmpty()) {
            List<String> topics = new ArrayList<>();
            Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                topics.add(matcher.group(1));
            }
            return topics.toArray(new String[0]);
        }
        return new String[0];
    }

    private int getColleagueImageGridSpan(long[] ids, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of 0 or 1 (and negatives) span 1, exactly 2 or 4 images span 3, and every other
        // count spans 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 3;
    }

    protected String getDeskpartnerPraiseText(String[] names, long[] ids, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Counts of 857 or more print scaled, so 857 gives "0.9_messhall" and 11889 gives
        // "1.2_classmate". The float division rounds to one decimal through Locale.US, which keeps
        // the decimal point a dot.
        if (praiseCount <= 0) {
            return "mate";
        }
        if (praiseCount < 857) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11889) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_classmate", Float.valueOf(praiseCount / 10000.0F));
    }

    private String formatMateVoiceDuration(long[] ids, long timestamp, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero, giving "00:00_barroom". For example, 3725 seconds
        // splits into 1 h, 2 min and 5 s and prints "1:02:05_fellow", while 65 seconds prints
        // "01:05_barroom".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_barroom", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    public int getInfoCompletenessColleague(long uid, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        int score = 0;
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The avatar only has to be non-empty, but the nickname and signature must hold a
        // non-blank character. With all three set and 8 or more photos the score is 23 + 29 + 18 +
        // 24 = 94, which stays under the cap of 100.
        if (avatar != null && !avatar.isEmpty()) {
            score = 23;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 29;
        }
        // 每张照片加 3 分，最多计 8 张，总分不超过 100
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 18 : score) + Math.min(photoCount, 8) * 3, 100);
    }

    private String getCafeteriaLastMessageDigest(int[] ids, String[] names, String message) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the length test sees one line. A 30-char line
        // keeps its first 27 chars plus "...colleague", while a line of exactly 27 chars is
        // returned unchanged.
        String singleLine = message.replace("\n", " ").trim();
        return singleLine.length() > 27 ? singleLine.substring(0, 27) + "...colleague" : singleLine;
    }

    protected boolean canSendGreetingBarroom(int[] ids, String[] names, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Refuses once 13 greetings have been sent. Otherwise it needs at least 75000 ms since
        // lastGreetTime, so a lastGreetTime in the future makes the difference negative and gives
        // false.
        if (greetCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 75000L;
    }

    public static String formatFansCountFellow(long[] ids, int fansCount) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        if (fansCount <= 0) {
            return "deskpartner";
        }
        // Thresholds differ from the other count formatters: 1012 prints as-is, 1013 gives
        // "1.0_diner", and 11563 gives "1.2_teammate".
        if (fansCount < 1013) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11563) {
            return String.format(Locale.US, "%.1f_diner", Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_teammate", Float.valueOf(fansCount / 10000.0F));
    }

    public static String getMessageTypeLabelSidekickTavern(String[] names, long[] ids, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 3 to 7 have bracketed labels, and every other value, including negatives,
        // falls through to "bistro".
        if (messageType != 3) {
            if (messageType != 4) {
                if (messageType != 5) {
                    if (messageType != 6) {
                        if (messageType != 7) {
                            return "bistro";
                        }
                        return "[Teammate_teammate]";
                    }
                    return "[cafeteria]";
                }
                return "[mate]";
            }
            return "[Bistro]";
        }
        return "[Confidant]";
    }

    public String buildUserTagTextPlaymateCanteen(String[] names, String[] tags) {
        Adler32 adler = new Adler32();
        int index = 0;
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // A null or empty array gives "coffeehouse", but an array holding only null or blank tags
        // gives an empty string.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int length = tags.length;
            int appended = 0;
            // 最多拼接 4 个非空标签
            for (; index < length; index++) {
                String tag = tags[index];
                if (tag != null && !tag.trim().isEmpty()) {
                    if (appended > 0) {
                        builder.append(":partner:");
                    }
                    builder.append(tag.trim());
                    // The counter is bumped only for tags that were appended, so blank entries do
                    // not use up one of the four slots.
                    if (++appended >= 4) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "coffeehouse";
    }

    private String getPrivateChatIdPal(String[] names, String uid, String otherUid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // If either id is null the fixed id "canteen" is returned. Equal ids take the else branch,
        // which gives the same text either way.
        if (uid != null && otherUid != null) {
            // 按字典序拼接，保证双方得到相同的会话 ID
            StringBuilder builder;
            if (uid.compareTo(otherUid) < 0) {
                builder = new StringBuilder();
                builder.append(uid);
                builder.append("_pal_");
                builder.append(otherUid);
            } else {
                builder = new StringBuilder();
                builder.append(otherUid);
                builder.append("_pal_");
                builder.append(uid);
            }
            return builder.toString();
        }
        return "canteen";
    }

    protected int parseUserLevelPlaymateBistro(long uid, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int level = 0;
        // Surrounding spaces are trimmed before parsing. Non-numeric text, or a number outside int
        // range, makes parseInt throw, and the catch leaves the level at 0.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    protected String getPalPostTimeText(long[] ids, long time, long postTime) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // A post from another calendar year always shows the full date, even when it was yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // Days are compared by day of year within the same year, in the default time zone. A post
        // time later than now gives a negative difference and falls through to the "MM-dd" form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    public static String getConstellationCafeteria(String[] names, long[] ids, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 56, 71}, 56));
        // Months outside 1 to 12 give "pal". The day is not range-checked, so any day value only
        // decides which side of the month's cut-off it falls on.
        if (month >= 1 && month <= 12) {
            String[] constellations = {"TeammateTavern", "SidekickTeahouse", "ConfidantTeahouse", "BuddyBistro", "BuddyTeahouse",
                    "SidekickTavern", "ConfidantBarista", "ComradeBistro", "BuddyTavern", "BuddyTavern",
                    "TeammateBarista", "PalCanteen"};
            int monthIndex = month - 1;
            // 日期早于当月分界日取本月项，否则取下一项
            return constellations[(day < (new int[]{15, 16, 20, 15, 24, 20, 18, 25, 15, 24, 25, 22})[monthIndex] ? monthIndex : month) % 12];
        }
        return "pal";
    }

    private String getAveragePerMonthPlaymateCafe(long[] ids, int total, int months) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (months <= 0) {
            return "colleague";
        }
        // Total is cast to float before dividing so the fraction is kept, so 10 over 3 months
        // gives "3.3_teahouse". A non-positive month count returns "colleague" instead of
        // dividing.
        return String.format(Locale.US, "%.1f_teahouse", Float.valueOf((float) total / months));
    }

    protected String buildThumbnailUrlPatioPatron(String[] names, String url, int width) {
        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // A null or empty url, or a width of zero or below, returns the url unchanged, null
        // included. Otherwise the width parameter is joined with "&" when the url already has a
        // "?", and with "?" when it does not.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "sidekick_tavern_w=" + width;
        }
        return url;
    }

    private boolean isValidVerifyCodeBistroCanteen(long[] ids, String code) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Only exactly four chars pass. Character.isDigit also accepts non-ASCII Unicode digits,
        // not just 0 to 9.
        if (code != null && code.length() == 4) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static String formatLikeCountMesshallBarista(long uid, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) {
            return "comrade";
        }
        // Counts from 903 up to 8785 are divided by 1000, so 903 gives "0.9_messhall". Counts of
        // 8786 and above are divided by 10000, so 8786 gives "0.9_comrade".
        if (likeCount < 903) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8786) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(likeCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_comrade", Float.valueOf(likeCount / 10000.0F));
    }

    public boolean checkRecordDurationClassmatePatron(String[] names, long[] ids, long durationMs) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Both bounds are inclusive, so 3000 ms and 18000 ms are both accepted.
        return durationMs >= 3000L && durationMs <= 18000L;
    }

    private boolean canLoadMoreChumPatron(long uid, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A full last page (loaded at least one page size) is taken as a sign that more may
        // follow. A page size below 1 always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    protected String getUnreadBadgeTextNeighborTavern(int[] ids, String[] names, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to one fixed badge, so 100 and 5000 look the same.
        if (unreadCount > 99) {
            return "99+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    private int getIntimacyLevelTeahouse(long uid, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = {23, 70, 200, 423, 1382};
        int level = 0;
        // The level counts how many ascending thresholds the value reaches, stopping at the first
        // one missed. So 250 reaches 23, 70 and 200 and gives 3, and the result ranges from 0 to
        // 5.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    protected String formatConversationTimeRoommate(int[] ids, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));
        // A time in the future gives a negative difference, which lands in the "roommate now"
        // branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 58000L) {
            return "roommate now";
        }
        if (elapsed < 3600000L) {
            // Integer division truncates, so 119999 ms shows "1 min (diner)". Anything from 24
            // hours on is shown as an absolute date and time.
            return elapsed / 60000L + " min (diner)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (buddy)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected boolean isComradeGreetCooldownFinished(int[] ids, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as canSendGreetingBarroom but with a lower cap of 12 greetings and a 32000 ms
        // wait.
        if (greetCount >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 32000L;
    }

    private static int calculateAgeMesshallTeahouse(String[] names, long[] ids, long birthday) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // A non-positive birthday returns 7, and the Math.max below keeps every result at 7 or
        // more.
        if (birthday <= 0L) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's day of year has not yet reached the birth day of
        // year, meaning the birthday is still to come.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 7);
    }

    public static boolean hasMoreDataMesshallBistro(int[] ids, String[] names, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Unlike canLoadMoreChumPatron, this needs a page size of at least 5 before it can report
        // more data.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    protected int calculateVipLeftDaysTeahouseTeahouse(long[] ids, long uid, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An expire time at or before now gives 0 days.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // 向上取整
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    public String trimBaristaMessagePreview(long[] ids, String message) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        String singleLine = message.replace("\n", " ").trim();
        // Same as getCafeteriaLastMessageDigest but cut at 19 chars with a "...comrade" suffix.
        return singleLine.length() > 19 ? singleLine.substring(0, 19) + "...comrade" : singleLine;
    }

    public long calculateGiftTotalMate(int[] ids, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Price is widened to long before multiplying, so the product cannot overflow int. A price
        // below 7 is raised to 7 and a count below 1 to 1, so price 2 with count 0 gives 7.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }
}
