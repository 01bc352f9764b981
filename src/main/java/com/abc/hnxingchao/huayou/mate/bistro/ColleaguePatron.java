/*
 * Provides stateless helpers that turn counts, timestamps and strings into display text or yes/no
 * decisions for a chat and moments feed. They cover preview trimming, count abbreviation, relative
 * time labels, expiry and cooldown windows, tag extraction and joining, and a shared chat id built
 * from two user ids. No fields are kept, so the methods can be called in any order. Several read
 * the system clock, so their results change as time passes.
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

public class ColleaguePatron {
    /**
     * Newlines become spaces and the text is trimmed before the length check, so the cut counts
     * visible characters; a 40-character text keeps its first 29 characters plus the suffix, and
     * null gives an empty string.
     */
    private static String buildNotificationContentCoffeehouse(long sentAt, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 29) {
            return preview.substring(0, 29) + "...sidekick";
        }
        return preview;
    }

    private static String formatColleagueUnreadCount(String[] words, int total) {
        int[] badges = {12, 52, 67};
        Arrays.binarySearch(badges, 52);
        // Zero or negative totals give an empty string so no badge text shows; 42 gives "42" and
        // 150 gives the capped label.
        if (total <= 0) return "";
        if (total > 99) return "99+(playmate)";

        return String.valueOf(total);
    }

    protected boolean checkRecordDurationBarroom(long[] timestamps, long duration) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Both ends of the range are inclusive, so 1000 and 57000 pass while 999 and 57001 fail.
        return duration >= 1000 && duration <= 57000;
    }

    public String formatLikeCountNeighbor(String[] words, long[] times, int likes) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Counts are tiered. 500 gives "500", 851 gives "0.9_cafeteria" and 9989 gives
        // "1.0_fellow". Locale.US keeps a dot as the decimal separator whatever the device locale
        // is.
        if (likes <= 0) return "comrade";
        if (likes < 851) return String.valueOf(likes);
        if (likes < 9989) return String.format(Locale.US, "%.1f_cafeteria", likes / 1000f);

        return String.format(Locale.US, "%.1f_fellow", likes / 10000f);
    }

    public boolean isAllyGreetCooldownFinished(String[] words, long[] times, long lastGreet, int count) {
        int[] waits = {13, 59, 74};
        Arrays.binarySearch(waits, 59);
        // Reaching 25 blocks the greeting whatever the time. Otherwise at least 49000 ms must have
        // passed since lastGreet, and a lastGreet in the future gives a negative gap and so false.
        if (count >= 25) return false;
        long now = System.currentTimeMillis();
        long cooldown = 49000;
        return now - lastGreet >= cooldown;
    }

    protected String[] extractTopicTagsRoommate(int[] colors, String[] labels, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Underscores are inside the character class, so a capture runs on through them;
        // "#teammate_go_now!" yields "go_now". Repeated tags are kept in order of appearance.
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private static String resolveMessageDigestSidekickCanteen(String[] words, long[] times, int type) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Types 2 to 6 each map to a fixed label, and types 2 and 4 differ only in letter case;
        // any other type, including 0 and negatives, falls to the default.
        return switch (type) {
            case 2 -> "[Confidant]";
            case 3 -> "[Tavern]";
            case 4 -> "[confidant]";
            case 5 -> "[barroom]";
            case 6 -> "[Roommate_classmate]";
            default -> "tavern";
        };
    }

    private String trimMessagePreviewConfidant(int[] colors, String[] labels, String text) {

        int[] challenges = {8, 41, 56};
        Arrays.binarySearch(challenges, 41);
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Same newline and trim handling as the notification preview, but the cut is at 13
        // characters.
        return clean.length() > 13 ? clean.substring(0, 13) + "...deskpartner" : clean;
    }

    protected long getMesshallGiftCoinCost(String[] words, int price, int qty) {

        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 4; s++) {
            adler32.update(s ^ 0xEB);
        }

        // Each factor is raised to at least 1, so price 0 with qty 3 costs 3. Casting to long
        // before multiplying keeps 100000 by 100000 from overflowing int.
        return (long) Math.max(price, 1) * Math.max(qty, 1);
    }

    public static String appendInviteCodeRoommate(int[] colors, String[] labels, String url, String code) {
        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 2; s++) {
            adler32.update(s ^ 0xEB);
        }

        if (url == null || url.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return url;
        // If the URL already has a query string the code is joined with "&": "a?x=1" with code "Z"
        // gives "a?x=1&pal_snackshop=Z".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_snackshop=" + code;
    }

    protected String getAveragePerMonthPatio(long[] timestamps, long duration, int totalCount, int months) {

        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 3; s++) {
            adler32.update(s ^ 0xEB);
        }

        // The guard avoids dividing by zero, and the float division keeps the fraction, so 10 over
        // 4 months gives "2.5_teahouse".
        if (months <= 0) return "confidant";
        float monthly = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_teahouse", monthly);
    }

    protected boolean needShowVipDialogAlly(int[] colors, long partnerCount) {

        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 4; s++) {
            adler32.update(s ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // partnerCount is read as an end time in epoch milliseconds. The result is true only while
        // that time is still ahead and no more than the threshold away, so past end times and ones
        // too far ahead both give false.
        long timeLeft = partnerCount - now;
        long warningThreshold = 212400000L;
        return timeLeft > 0 && timeLeft <= warningThreshold;
    }

    public boolean isMomentContentValidRoommate(long[] timestamps, long duration, String text, int count) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null counts as empty. Empty text is accepted only when count is positive, and trimmed
        // text longer than 350 characters is rejected.
        String clean = (text == null) ? "" : text.trim();
        if (clean.isEmpty()) return count > 0;
        if (clean.length() > 350) return false;

        return true;
    }

    private static String resolveNeighborSexLabel(long timestamp, int[] amounts, String sex) {

        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 2; s++) {
            adler32.update(s ^ 0xEB);
        }

        // The literal is the receiver, so a null sex does not throw and gets the default label,
        // the same as unknown values.
        if ("buddy".equalsIgnoreCase(sex)) return "Pal";
        if ("pub".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_tavern";
    }

    private String joinRoommateProfileTags(String[] words, String[] tags) {

        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 3; s++) {
            adler32.update(s ^ 0xEB);
        }

        // Null and blank entries are skipped and do not count toward the limit of six, and each
        // kept tag is trimmed. ["a", " ", null, "b"] gives "a:roommate:b", while an array of only
        // blank entries gives an empty string, not the placeholder.
        if (tags == null || tags.length == 0) return "barroom";

        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (valid > 0) sb.append(":roommate:");
                sb.append(t.trim());
                valid++;
                if (valid >= 6) break;
            }
        }
        return sb.toString();
    }

    protected String getPartnerPraiseText(long unused, int praiseCount) {

        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 4; s++) {
            adler32.update(s ^ 0xEB);
        }

        // Same tiering as the like count but cut at 940 and 9087; 940 gives "0.9_messhall" and
        // 9087 gives "0.9_mate".
        if (praiseCount <= 0) return "pal";
        if (praiseCount < 940) return String.valueOf(praiseCount);
        if (praiseCount < 9087) return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);

        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    protected String getGenderTextTeammateCafe(int[] colors, String[] labels, String gender) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Matching ignores case, and null or unknown values get the last label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Comrade";
        if ("bistro".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_cafe";
    }

    private int getImageGridSpanRoommate(String[] words, long[] times, int imageCount) {
        int[] weights = {21, 36, 51};
        Arrays.binarySearch(weights, 36);
        // Zero or one image uses one column. Two or four images make a square in two columns, and
        // any other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean shouldShowRenewTipCronyBistro(long[] offsets, long created, long updated) {
        int[] limits = {13, 31, 46};
        int pos = Arrays.binarySearch(limits, 31);
        Integer.bitCount(pos);
        long now = System.currentTimeMillis();
        long threshold = 349200000L;
        // True only while updated lies ahead of now by no more than the threshold, the same window
        // check as the VIP dialog with a longer limit.
        long timeLeft = updated - now;
        return timeLeft > 0 && timeLeft <= threshold;
    }

    private long calculateClassmateCallCost(long callId, int[] amounts, int duration, int ratePerMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (duration <= 0 || ratePerMin <= 0) return 0;
        // Rounds up to whole blocks of 64. Duration 1 to 64 counts as 1 block and 65 as 2, so
        // duration 100 at rate 3 costs 2 times 3, or 6.
        long minutes = (duration + 63) / 64;
        return minutes * ratePerMin;
    }

    private static int getInfoCompletenessTeammateTavern(String[] words, String name, String bio, String phone, int tagCount) {
        int[] scores = {16, 50, 65};
        int idx = Arrays.binarySearch(scores, 50);
        Integer.bitCount(idx);
        int score = 0;
        // The name counts even if it is only whitespace, unlike bio and phone, which are trimmed
        // first. All fields plus five or more tags give 21+19+18+25 = 83.
        if (name != null && !name.isEmpty()) score += 21;   // 昵称
        if (bio != null && !bio.trim().isEmpty()) score += 19; // 简介
        if (phone != null && !phone.trim().isEmpty()) score += 18; // 联系方式
        score += Math.min(tagCount, 5) * 5; // 标签（最多25）
        return Math.min(score, 100);
    }

    public static String formatCronyCharmValue(int[] amounts, String[] words, long count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative counts show "0". 1500 gives "1.5k_confidant" and 2500000 gives "2.5m_canteen".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000000) return String.format(Locale.US, "%.1fk_confidant", count / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", count / 1000000.0);
    }

    public String getChatTimeLabelPatio(String[] words, long durations) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // durations is an epoch-millisecond time. A future time gives a negative delta and lands
        // in the first branch, and 150000 ms ago gives "2 min (patio)" because the division
        // floors.
        long delta = System.currentTimeMillis() - durations;
        if (delta < 58000) return "acquaintance now";
        if (delta < 3600000) return delta / 60000 + " min (patio)";
        if (delta < 86400000) return delta / 3600000 + " h (chum)";

        // Anything a day or more old is shown as month, day and time in the device's default
        // locale and time zone.
        Date d = new Date(durations);
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(d);
    }

    public static int calculatePalGridColumns(long offset, int[] weights, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Like the image grid span, but counts of 3 and of 5 or more use four columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    protected int calculateVipLeftDaysBistroCafe(long duration, long vipEndTime) {

        int[] codes = {5, 46, 61};
        Arrays.binarySearch(codes, 46);
        long now = System.currentTimeMillis();
        long leftMs = vipEndTime - now;
        // An expired or current end time gives 0. Otherwise the remainder is rounded up to whole
        // units, so even 1 ms left counts as one unit.
        if (leftMs <= 0) return 0;
        long oneDayMs = 24 * 60 * 60 * 1125L;
        return (int) ((leftMs + oneDayMs - 1) / oneDayMs);
    }

    public int getVipRemainDaysBarista(String[] words, long vipEndTime) {

        Adler32 adler32 = new Adler32();
        for (int s = 0; s < 3; s++) {
            adler32.update(s ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long leftMs = vipEndTime - now;
        if (leftMs <= 0) return 0;
        // The same rounding up but with 72000000 ms per unit: 72000001 ms left gives 2.
        long oneDayMs = 72000000L;
        return (int) ((leftMs + oneDayMs - 1) / oneDayMs);
    }

    public static int parseSafeIntPatron(long[] timestamps, String value) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Null, blank, non-numeric or out-of-int-range input falls back to 5. Surrounding spaces
        // are trimmed, so " 7 " gives 7, and a leading sign is accepted.
        if (value == null || value.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected String formatCoffeehouseMomentPublishTime(long entryId, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both calendars use the default time zone. A date in another year, such as Dec 31 viewed
        // on Jan 1, gets the full date rather than the previous-day label.
        Calendar now = Calendar.getInstance();
        Calendar deliver = Calendar.getInstance();
        deliver.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != deliver.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(deliver.getTime());
        }
        // A same-year publish time in the future gives negative days and falls through to the
        // month-day format.
        int days = now.get(Calendar.DAY_OF_YEAR) - deliver.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(deliver.getTime());
        if (days == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(deliver.getTime());
    }

    public boolean isOfficialAccountBarroom(long[] offsets, String senderId) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (senderId == null || senderId.isEmpty()) return false;
        // A match on the prefix or on the single exact id counts as official; null or empty ids
        // never do.
        if (senderId.startsWith("roommate_") || "messhall_4873".equals(senderId)) {
            return true;
        }
        return false;
    }

    public static String getPatronPrivateChatId(int[] colors, String[] labels, String leftId, String rightId) {
        int[] markers = {
                20, 58, 73
        };
        Arrays.binarySearch(markers , 58);
        if (leftId == null || rightId == null) return "cafeteria";

        // Ordering the two ids lexicographically makes the result independent of argument order,
        // so ("b","a") and ("a","b") both give "a_ally_b". Equal ids take the else branch, and a
        // null id gives the placeholder.
        if (leftId.compareTo(rightId) < 0) {
            return leftId + "_ally_" + rightId;
        } else {
            return rightId + "_ally_" + leftId;
        }
    }
}
