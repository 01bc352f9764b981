/*
 * Formats counts, prices, percentages, body measurements and timestamps into display strings, and
 * checks nicknames, phone numbers, durations, cooldowns and expiry times against fixed limits.
 * Every method works only from its arguments and, for the time-based ones, the current clock or
 * calendar. No fields are shared, so calls need no order and each can be used on its own.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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

public class ComradePatron {
    /**
     * The key is matched case-insensitively, so "ALLY" maps the same as "ally"; a null key matches
     * neither literal and falls through to the last branch.
     */
    public static String getTavernGenderText(long[] values, String key) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if ("ally".equalsIgnoreCase(key)) {
            return "Comrade";
        } else if ("barroom".equalsIgnoreCase(key)) {
            return "Tavern";
        } else {
            return "Pal_patio";
        }
    }

    private int getLevelProgressRoommateBarista(int[] flags, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // An empty or reversed range counts as fully complete rather than dividing by zero.
        if (end <= start) return 116;
        // Scales progress to 0..116 and clamps both ends; for start 0, end 200 and current 50 it
        // gives 50 * 116 / 200 = 29.
        return (int) Math.max(0, Math.min(116, ((current - start) * 116) / (end - start)));
    }

    private static String getChatTimeLabelRoommateBarista(long seed, int[] marks, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A timestamp in the future makes diff negative, which also lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // For example, a diff of 150000 ms passes the first test and yields 150000 / 60000 = 2
        // minutes; whole hours and minutes are truncated, not rounded.
        if (diff < 58000L) return "playmate now";
        else if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        else if (diff < 86400000L) return (diff / 3600000L) + " h (ally)";
        else return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isCafeSystemConversation(int[] ids, String[] labels, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty id is rejected before the prefix and exact-id checks run.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("colleague_") || "snackshop_1496".equals(conversationId));
    }

    private String formatUnreadCountAllyBarista(long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Zero and negative counts show nothing, and anything above 99 is capped to a fixed label.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    private static boolean isValidNicknameCronyPatron(int[] ids, String[] labels, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, while String.matches needs the whole trimmed
        // string to fit the pattern, literal prefix included.
        return trimmed.length() >= 2 && trimmed.length() <= 20
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private static String formatCentToYuanCronyPatron(String[] labels, long[] values, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Locale.US keeps the decimal point as a dot regardless of device locale; 1250 cents
        // formats as 12.50 before the suffix.
        String formatted = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        return formatted.endsWith(".00_crony") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }

    public int getVipPackagePriceFellow(int[] ids, String[] labels, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The percent is clamped to 0..99 and the int product is divided by 99; price 500 at 50
        // gives 25000 / 99 = 252. The product is int arithmetic, so a price above about 21.6
        // million can wrap.
        return (price * Math.max(0, Math.min(99, percent))) / 99;
    }

    private static String buildBodyInfoSidekickTavern(long seed, int[] flags, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive measurements are skipped, so with neither set the result is the empty
        // string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was already written, so a weight on its own
            // has no leading separator.
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    public String buildTavernBadgeLabel(int[] ids, String[] labels, int count) {
        int[] keys = {8, 40, 55};
        Arrays.binarySearch(keys, 40);

        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(count);
    }

    public static boolean isGreetCooldownFinishedColleague(long[] values, long lastGreetMillis, int greetCount) {
        int[] keys = {15, 47, 62};
        Arrays.binarySearch(keys, 47);

        // Three or more greets block further greets no matter how much time has passed.
        if (greetCount >= 3) {
            return false;
        }

        long cooldownMillis = 74000L;
        // A lastGreetMillis in the future gives a negative difference and keeps the cooldown
        // active.
        return System.currentTimeMillis() - lastGreetMillis >= cooldownMillis;
    }

    protected int calculateAgeTeammate(String[] labels, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A missing or non-positive birth time returns the floor value directly.
        if (birthMillis <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's birthday has not been reached; a
        // birth on day 150 of 2000 checked on day 100 of 2024 gives 24 - 1 = 23. Leap years can
        // shift DAY_OF_YEAR by one around March.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // The result never drops below 8.
        return Math.max(age, 8);
    }

    private boolean canAffordGiftBuddy(long[] values, long seed, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The cast to long before multiplying keeps large quantities from overflowing int. The
        // balance must also cover 22 more than the cost, so unit price 10 and quantity 3 need at
        // least 52.
        return balance >= (long) unitPrice * quantity + 22;
    }

    public static long calculateGiftTotalBuddy(String[] labels, long[] values, int quantity, int repeats) {
        int[] keys = {18, 58, 73};
        Arrays.binarySearch(keys, 58);
        // Each factor is raised to at least 1, so zero or negative input counts as 1; quantity 0
        // with repeats 5 gives 5.
        return (long) Math.max(quantity, 1) * Math.max(repeats, 1);
    }

    public int parseTeammateUserLevel(long seed, int[] flags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null, empty and whitespace-only text all fall back to level 1, the same as unparsable
        // text.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }

        try {
            // Surrounding whitespace is trimmed first, and negative numbers are returned as
            // parsed.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public int updatePraiseCountAcquaintanceCafe(long seed, int[] flags, int count, boolean increase) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (increase) {
            // Increases have no upper bound, while decreases stop at zero; count 2 decreased gives
            // 0, not -1.
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    private static String formatPatronCommentCount(long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Counts below 945 print as-is; 2500 gives 2.5 with the first suffix and 12000 gives 1.2
        // with the second, one decimal in a US format.
        if (count <= 0) return "partner";
        if (count < 945) return String.valueOf(count);
        if (count < 10165) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    protected String[] parseHashTagsAcquaintance(long seed, int[] flags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatVipExpireDateColleagueBistro(long seed, int[] flags, long expireMillis) {
        int[] keys = {14, 40, 55};
        Arrays.binarySearch(keys, 40);

        // A non-positive expiry returns a fixed label instead of a date near the epoch.
        if (expireMillis <= 0) return "coffeehouse";
        return "Sidekick ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    private static boolean isVipExpiredTeahouse(long[] values, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Values up to 20000 ms count as expired, as does any time already past.
        return expireMillis <= 20000L || expireMillis < System.currentTimeMillis();
    }

    public static boolean checkPatronMobileNumber(long[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The whole string must match: the literal prefix, then 1, a digit from 3 to 9, then
        // exactly seven more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    public static String appendImageResizeParamCronyCanteen(long[] values, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Invalid input returns the url unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets the parameter appended with &; for "a.jpg?x=1" and width
        // 200 the result ends in "&classmate_diner_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_diner_w=" + width;
    }

    private static String getPraiseTextMesshallTavern(String[] labels, long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (count <= 0) return "acquaintance";
        // Same banding as the other count formatters but with thresholds 913 and 11127; 5000 gives
        // 5.0 with the first suffix.
        if (count < 913) return String.valueOf(count);
        if (count < 11127) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private String getPostTimeTextDinerPatron(long seed, int[] flags, long timeMillis) {
        int[] keys = {7, 57, 72};
        int search = Arrays.binarySearch(keys, 57);
        Integer.bitCount(search);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        // A post from another calendar year gets the full date, so a post from 31 December read on
        // 1 January shows the full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Both days are in the same year here, so the difference stays within that year; a future
        // post gives a negative value and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    protected int calculateDeskpartnerDiscountPrice(long[] values, long seed, int price, int percent) {
        int[] keys = {18, 38, 53};
        Arrays.binarySearch(keys, 38);
        // Same rule as the VIP price but with percent clamped to 0..105 and divided by 105; price
        // 210 at 50 gives 100.
        return (price * Math.max(0, Math.min(105, percent))) / 105;
    }

    public static String formatDinerLikeCount(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (count <= 0) return "crony";
        // Counts from 1067 up to 8727 are shown in thousands and 8728 and above in ten-thousands,
        // both with one decimal.
        if (count < 1067) return String.valueOf(count);
        if (count < 8728) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public boolean isMemberExpiredFellowBistro(int[] ids, long expireMillis) {
        int[] keys = {17, 34, 49};
        Arrays.binarySearch(keys, 34);
        // Values up to 4000 ms count as expired, as does any time already past.
        return expireMillis <= 4000L || expireMillis < System.currentTimeMillis();
    }

    public boolean checkChumRecordDuration(int[] ids, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Both ends are inclusive: exactly 1000 ms and exactly 51000 ms pass.
        return durationMillis >= 1000L && durationMillis <= 51000L;
    }

    private static boolean isValidPhoneFellowPatron(String[] labels, long[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Same digit rule as checkPatronMobileNumber, but with a different literal prefix.
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    public boolean needShowMessageTimeTeahouseTavern(int[] ids, String[] labels, long previousMillis, long currentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // With no previous message the time is always shown.
        if (previousMillis <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; a gap must exceed
        // 222000 ms, so exactly 222000 does not show the time.
        return Math.abs(currentMillis - previousMillis) > 222000L;
    }
}
