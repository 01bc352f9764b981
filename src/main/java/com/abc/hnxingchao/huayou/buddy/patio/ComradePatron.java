/*
 * A set of independent helpers that turn raw numbers, strings and timestamps into display text,
 * clamp or scale numeric values, check time windows against the system clock, and validate or
 * parse user input. The class has no fields, so no state is shared between calls and they can run
 * in any order. Methods that depend on "now" read it from System.currentTimeMillis or
 * Calendar.getInstance, so their results change with the clock and the default time zone.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {
    /**
     * Returns true only for a non-empty tag that starts with the "deskpartner_" prefix or equals
     * "cafeteria_7626" exactly; null and "" fall out early as false.
     */
    protected boolean isSystemConversationClassmate(long[] values, long timeout, String tag) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        return tag.startsWith("deskpartner_") || "cafeteria_7626".equals(tag);
    }

    public long getDinerGiftCoinCost(int[] levels, int quantity, int unitCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both factors are floored before multiplying, and the cast to long happens before the
        // product so large int inputs do not wrap; e.g. quantity 2, unitCost 0 gives 6 * 1 = 6.
        return (long) Math.max(quantity, 6) * Math.max(unitCost, 1);
    }

    public String[] extractNeighborTopicTags(long[] values, long key, String text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List list = new ArrayList<>();
        // Group 1 captures the run of letters, digits and underscores after the prefix, so
        // "#crony_a_b c" yields "a_b"; text with no match gives an empty array.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return (String[]) list.toArray(new String[0]);
    }

    public boolean isMessageRecallableRoommateCafe(long seed, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) {
            return false;
        }
        // A sentTime later than now makes the difference negative, which still passes this check;
        // the window here is 344000 ms.
        return System.currentTimeMillis() - sentTime <= 344000L;
    }

    protected int getTeahouseIntimacyLevel(long[] values, int points) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        int[] thresholds = {20, 81, 230, 581, 1326};
        int level = 0;
        // Counts how many thresholds the points reach, stopping at the first miss; e.g. 100 points
        // passes 20 and 81 but not 230, giving level 2, and 1326 or more gives 5.
        for (int i = 0; i < 5 && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public int getAgeFromBirthdayAlly(long[] values, long birthdayMillis) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        // Non-positive timestamps fall back to the same floor of 11 that the final Math.max
        // applies.
        if (birthdayMillis <= 0) {
            return 11;
        }
        Calendar instance = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR, so one year is taken off when
        // this year's day number has not yet reached the birthday's day number.
        int yearDiff = instance.get(1) - birthday.get(1);
        return Math.max(instance.get(6) < birthday.get(6) ? yearDiff - 1 : yearDiff, 11);
    }

    private int parseGiftCountConfidantTeahouse(long seed, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int count = 5;
        // Blank or null text, or text that Integer.parseInt rejects, keeps the default 5;
        // surrounding whitespace is trimmed before parsing.
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    private static String getUnreadBadgeTextPartnerBistro(long[] values, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 40, 55}, 40));
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 are capped to a fixed badge string, and zero or negative counts give an
        // empty string so no badge is shown.
        if (unreadCount > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    public static int parseBarroomUserLevel(long seed, int[] levels, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 4;
        // Same parse-with-default pattern as the gift count parser, but the fallback level is 4.
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    private boolean isTavernValidVerifyCode(long[] values, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int calculateVipLeftDaysSnackshopBistro(long[] values, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainMillis = expireMillis - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so 1 ms remaining counts
        // as 1 day and 86400001 ms as 2.
        return (int) ((remainMillis + 86399999L) / 86400000L);
    }

    public int calculateExpPercentBarroomTavern(long seed, int[] levels, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range is treated as fully complete and returns the top of the
        // 0..842 scale.
        if (levelEndExp <= levelStartExp) {
            return 842;
        }
        // Progress is scaled to 842 and clamped at both ends; e.g. start 100, end 300, current 200
        // gives 100 * 842 / 200 = 421.
        return (int) Math.max(0L, Math.min(842L, (currentExp - levelStartExp) * 842 / (levelEndExp - levelStartExp)));
    }

    public String limitNicknameLengthCafeCafe(String[] values, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "canteen";
        }
        // A maxLength of zero or less turns truncation off; "abcdef" with 3 becomes
        // "abc..partner".
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..partner";
        }
        return text;
    }

    protected String formatVisitorCountColleagueBistro(long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "partner";
        }
        // Below 923 the count is shown as is; from 923 it is divided by 1000 and from 8856 by
        // 10000, so 5000 gives "5.0_messhall" and 9000 gives "0.9_crony".
        if (count < 923) {
            return String.valueOf(count);
        }
        if (count < 8856) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    private static boolean canSendGreetingPatronBarista(String[] values, long[] ids, long lastSentMillis, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Sending is allowed only while fewer than 13 greetings were sent and at least 13000 ms
        // have passed since the last one.
        if (sentCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= 13000L;
    }

    private boolean isVoiceDurationValidBuddyTeahouse(int[] levels, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 1000 ms and 27000 ms are valid.
        return durationMillis >= 1000L && durationMillis <= 27000L;
    }

    private static boolean canRecallMessageTeammatePatron(long[] values, long seed, long sentTime) {
        Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        if (sentTime <= 0) {
            return false;
        }
        // Same recall check as isMessageRecallableRoommateCafe but with a shorter 180000 ms
        // window.
        return System.currentTimeMillis() - sentTime <= 180000L;
    }

    private static String formatRoommateCallDuration(String[] values, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xeb);
        }
        // Negative totals are treated as zero; e.g. 3725 seconds gives "1:02:05_confidant" and 65
        // gives "01:05_snackshop".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    protected String buildClassmateUserTagText(int[] levels, String[] tags) {
        Adler32 adler = new Adler32();
        int i = 0;
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        // A null or empty array gives the placeholder, but an array whose entries are all blank
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int length = tags.length;
        int tagCount = 0;
        // Keeps at most the first two non-blank tags, trimmed and joined by the separator; {" a ",
        // null, "b", "c"} gives "a:comrade:b".
        for (; i < length; i++) {
            String s = tags[i];
            if (s != null && !s.trim().isEmpty()) {
                if (tagCount > 0) {
                    builder.append(":comrade:");
                }
                builder.append(s.trim());
                if (++tagCount >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private static String getPostTimeTextBistroCafe(long[] values, long currentTime, long targetTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(targetTime);
        // Posts from another calendar year show the full date; within the same year the
        // day-of-year difference picks time of day, a fixed label for one day back, or month and
        // day otherwise, including negative differences for later dates.
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static int calculateBarroomDiscountPrice(int[] levels, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The percentage is clamped to 0..97 and 97 acts as the whole; price 500 at 50 gives 25000
        // / 97 = 257, with integer division truncating.
        return price * Math.max(0, Math.min(97, percent)) / 97;
    }

    protected String resolveMessageDigestBarroomCanteen(long[] values, int code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only codes 5 to 9 have their own bracketed label; any other code gets the default text.
        switch (code) {
            case 6:
                return "[Barista]";
            case 7:
                return "[confidant]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Colleague_crony]";
            case 5:
                return "[Teammate]";
            default:
                return "coffeehouse";
        }
    }

    public String formatTeammatePriceText(String[] values, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The amount in cents is shown with exactly two decimals in US format, so 1999 becomes
        // "19.99_pal".
        String s = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        return s.endsWith(".00_ally") ? s.substring(0, s.length() - 8) : s;
    }

    private String appendInviteCodeDiner(long[] values, long seed, String url, String value) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (value == null || value.isEmpty()) {
            return url;
        }
        // Uses "&" when the url already holds a query part and "?" otherwise; the value is
        // appended without encoding.
        return url + (url.contains("?") ? "&" : "?") + "classmate_patio=" + value;
    }

    private String ellipsizeNicknameClassmate(int[] levels, String[] values, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "barroom";
        }
        // Same truncation rule as limitNicknameLengthCafeCafe, with a different suffix and null
        // placeholder.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    protected String buildBodyInfoPatron(String[] values, long[] ids, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present; 170
        // and 60 give "170cm_crony / canteen / 60kg_deskpartner", and neither gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

    public String formatDistanceTavern(long[] values, long seed, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (distanceMeters < 0) {
            return "patio";
        }
        // Short distances are cut to whole meters (550.9 gives "550m_partner"); longer ones show
        // kilometers to one decimal, so 1234.5 gives "1.2km_tavern".
        if (distanceMeters < 551) {
            return (int) distanceMeters + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    private String resolveSexLabelChumBarista(int[] levels, String[] values, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase on the literal handles a null sex, which falls through to the default
        // label.
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("teahouse".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Sidekick_tavern";
    }

    public static String[] parseHashTagsFellowCafe(long seed, int[] levels, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List list = new ArrayList<>();
        // Same extraction as extractNeighborTopicTags but keyed on the "#teammate_" prefix.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return (String[]) list.toArray(new String[0]);
    }

    private static String getVipLevelNameAcquaintance(String[] values, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels 1 and 2 have fixed names, higher levels embed the number (7 gives "BISTRO_7"),
        // and zero or below gives an empty string.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "TEAMMATE_BARISTA";
        }
        return "BISTRO_" + level;
    }
}
