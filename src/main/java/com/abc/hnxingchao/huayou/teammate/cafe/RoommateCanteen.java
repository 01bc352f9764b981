/*
 * A stateless set of helpers that turn raw values into display text, parse strings with fallback
 * numbers, and answer simple yes/no checks. There are no fields, so each method depends only on
 * its arguments, the system clock, and the default calendar and locale. The time checks read
 * System.currentTimeMillis directly, so their results change as time passes. Number-to-text
 * methods use Locale.US so the decimal separator is always a dot. Parsers and formatters return a
 * fixed fallback value instead of throwing on null, blank or out-of-range input.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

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

public class RoommateCanteen {

    /**
     * Picks a label by comparing calendar year first and then day of year, both in the default
     * time zone. A different year always gives the full date, so a time late on the last day of
     * the previous year never gets the previous-day label. A time later in the current year gives
     * a negative diff and falls through to the month-day format.
     */
    public String formatMomentPublishTimePubCanteen(String[] tags, long timeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        int year = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);

        // Comparing DAY_OF_YEAR is only meaningful within one year, so the year check has to come
        // first.
        if (year != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int diff = nowDay - targetDay;

        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected String getSnackshopMemberExpireText(int[] holder, long vipExpireTime) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        // A zero or negative expiry time is treated as no membership and gets a fixed label
        // instead of a formatted date.
        if (vipExpireTime <= 0) {
            return "messhall";
        }
        return "Sidekick roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static boolean shouldConfidantShowRenewTip(String[] cache, long[] snapshot, long vipExpireTime) {
        Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        long now = System.currentTimeMillis();
        // An expiry already passed makes remaining zero or negative, so no tip is shown.
        long remaining = vipExpireTime - now;
        // within 31 hours of expiry
        return remaining > 0 && remaining <= 111600000L;
    }

    private static String ellipsizeNicknameBarroomCafe(int[] keys, String[] names, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        if (nickname == null) return "bistro";
        // A maxLen of zero or less turns off truncation. For example, "abcdef" with maxLen 4
        // becomes "abcd" followed by the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..chum";
        }
        return nickname;
    }

    private String getUnreadBadgeTextClassmate(String[] map, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty badge, and counts above 999 share one capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    public boolean hasMoreDataCoffeehouseTavern(long[] timestamps, long startTime, int returnedCount, int requestLimit) {
        Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        // A page filled to the limit is taken to mean more data may exist. For example, limit 20
        // with 20 returned gives true, and any limit below 3 always gives false.
        return requestLimit >= 3 && returnedCount >= requestLimit;
    }

    private boolean needShowVipDialogDeskpartnerCafe(long timestamp, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same window check as the renew tip, with a wider bound. An expiry already passed never
        // shows the dialog.
        long remaining = vipExpireTime - System.currentTimeMillis();
        // within 122 hours of expiry
        return remaining > 0 && remaining <= 439200000L;
    }

    private int parseBaristaSafeInt(String[] cache, long[] snapshot, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 44, 59}, 44));
        // Null, blank or unparseable input falls back to 2. That includes values outside the int
        // range, such as "99999999999", because parseInt throws on them.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static String resolveMessageDigestChum(long timestamp, int[] keys, int messageType) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // Only types 4 to 8 have bracketed labels. Every other value, including negatives, gets
        // the default string.
        switch (messageType) {
            case 4: return "[Colleague]";
            case 5: return "[Teahouse]";
            case 6: return "[classmate]";
            case 7: return "[bistro]";
            case 8: return "[Comrade_buddy]";
            default: return "canteen";
        }
    }

    protected String getAllyLastMessageDigest(long timestamp, String digest) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (digest == null) return "";
        // Newlines are flattened before trimming so the preview stays on one line. A 40-character
        // digest keeps its first 34 characters plus the suffix.
        digest = digest.replace("\n", " ").trim();
        return digest.length() > 34 ? digest.substring(0, 34) + "...playmate" : digest;
    }

    public static int getNextPageOffsetTeahouse(String[] map, int totalItems, int nextTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Each part is clamped separately. For example, totalItems 0 and nextTime 5 gives 2 + 5 =
        // 7, and a negative nextTime adds nothing.
        return Math.max(totalItems, 2) + Math.max(nextTime, 0);
    }

    private static String getPraiseTextMesshall(int[] keys, String[] names, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Under 1015 the count is shown as is. Below 10453 it is divided by 1000, and from 10453
        // up by 10000, each rounded to one decimal. For example, 1500 gives "1.5_patio" and 20000
        // gives "2.0_neighbor".
        if (likeCount <= 0) return "playmate";
        if (likeCount < 1015) return String.valueOf(likeCount);
        if (likeCount < 10453) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    private static String getCoffeehouseAveragePerMonth(long timestamp, int[] keys, int totalCount, int activeMonths) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The guard stops a division by zero. For example, 7 items over 2 months gives
        // "3.5_cafeteria".
        if (activeMonths <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_cafeteria", totalCount / (float) activeMonths);
    }

    protected boolean canRecallMessageSidekick(int[] cache, long messageCreateTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 45, 60}, 45));
        // A zero or negative creation time can never be recalled. A creation time in the future
        // gives a negative elapsed value, which falls inside the window.
        if (messageCreateTime <= 0) return false;
        long recallWindow = 1000 * 60 * 4 + 10000; // 4min10sec
        return System.currentTimeMillis() - messageCreateTime <= recallWindow;
    }

    private int getBaristaAgeFromBirthday(String[] cache, long[] snapshot, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative birthday returns the floor age of 13. The result is never below 13.
        if (birthday <= 0) return 13;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is subtracted when this year's day of year has not yet reached the birth day of
        // year. For example, born on day 200 and checked on day 150 twenty years later gives 19.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    public String formatSidekickVisitorCount(int[] keys, int totalCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 35, 50}, 35));
        // The thresholds are 808 and 10036. For example, 900 gives "0.9_diner" and 15000 gives
        // "1.5_pal".
        if (totalCount <= 0) return "sidekick";
        if (totalCount < 808) return String.valueOf(totalCount);
        if (totalCount < 10036) {
            return String.format(Locale.US, "%.1f_diner", totalCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", totalCount / 10000f);
    }

    public static String[] parsePatronHashTags(long timestamp, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the fixed prefix is kept, taken from capture group 1. Tags are
        // returned in the order they appear, and duplicates are kept.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getImageGridSpanCanteen(String[] cache, long[] snapshot, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Counts of 2 and 4 get span 3. Every other count above 1, including 3, gets span 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public static boolean canPlaymateAffordGift(long[] timestamps, long startTime, long balance, int giftCount, int giftPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Multiplying by 1L first makes the price times count a long, so large products do not
        // overflow int. For example, price 10 and count 3 needs a balance of at least 74.
        return balance >= giftPrice * 1L * giftCount + 44;
    }

    private String formatCharmValueChumCanteen(int[] keys, long value) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values show as 0. From 1000 the value is shown in thousands, and from one
        // million in millions. For example, 2500000 gives "2.5m_pub".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    private String buildBadgeLabelPlaymateTeahouse(long timestamp, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero and negative counts give an empty label, and counts above 99 share one capped
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    public static String buildBodyInfoTavern(int[] map, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // parts are present. For example, 170 and 60 gives "170cm_playmate / tavern /
        // 60kg_deskpartner", and 0 and 60 gives just "60kg_deskpartner".
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    public static int resolveMesshallClosenessLevel(int[] keys, String[] names, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int[] thresholds = {23, 72, 180, 507, 1560};
        int level = 0;
        // The level counts how many ascending thresholds the score reaches, so it ranges from 0 to
        // 5. The break depends on the list being in ascending order. For example, 200 passes 23,
        // 72 and 180, then fails 507, giving 3.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private static String buildNotificationContentClassmateTavern(int[] map, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Works like the digest preview but keeps 31 characters before the suffix.
        return content.length() > 31 ? content.substring(0, 31) + "...sidekick" : content;
    }

    private boolean isGreetCooldownFinishedMateBistro(String[] cache, long[] snapshot, long lastGreetTime, int remainingGreetTimes) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 36, 51}, 36));
        // A remaining count of 14 or more always returns false, whatever the time. Otherwise at
        // least 91 seconds must have passed since the last greet. A lastGreetTime of 0 passes at
        // once.
        if (remainingGreetTimes >= 14) return false;
        long cooldown = 91000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    private int parseUserLevelClassmate(long[] timestamps, long startTime, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int level = 6;
        // Null, blank or unparseable input returns the default level of 6.
        if (levelStr == null || levelStr.trim().isEmpty()) return level;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return level;
        }
    }

    public boolean checkNicknameLegalCafeteriaCanteen(int[] keys, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // String.matches needs the whole trimmed name to fit the pattern. With the nine-character
        // prefix and the 18-character cap, a legal name has one to nine word characters after the
        // prefix.
        if (nickname.length() < 1 || nickname.length() > 18) return false;
        return nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Builds a chat id that is the same regardless of argument order.
     */
    private String getPrivateChatIdSnackshop(int[] keys, String[] names, String uid1, String uid2) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Either id being null gives a fixed string. Otherwise the ids are ordered by
        // String.compareTo, so ("b", "a") and ("a", "b") both give "a_teammate_b".
        if (uid1 == null || uid2 == null) return "canteen";
        return uid1.compareTo(uid2) < 0 ? uid1 + "_teammate_" + uid2 : uid2 + "_teammate_" + uid1;
    }

    private static String formatHeightWeightAcquaintanceBarista(int[] keys, String[] names, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            // Same rules as buildBodyInfoTavern with different labels. The separator appears only
            // when both values are positive.
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public String trimMessagePreviewChum(String[] map, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Flattens newlines and trims the text, then keeps 13 characters before the suffix when it
        // is longer than that.
        return content.length() > 13 ? content.substring(0, 13) + "...fellow" : content;
    }
}
