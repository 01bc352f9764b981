/*
 * Helper methods that turn raw counts, amounts, timestamps, ids and strings into display labels,
 * yes/no decisions and small computed numbers. Each method builds its result only from its own
 * arguments and fixed thresholds, and the time-based ones also read System.currentTimeMillis() or
 * the current Calendar. No fields are held, so the methods share no state and can be called in any
 * order. Results from the time-based methods can change between two calls with equal arguments.
 */
package com.abc.hnxingchao.huayou.crony.diner;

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

public class PalCafe {

    /**
     * Four tiers by count: non-positive gives a fixed word, 1 to 823 the plain number, 824 to 8202
     * thousands with one decimal (2500 gives "2.5_teahouse"), and 8203 or more ten-thousands
     * (12345 gives "1.2_crony", 8203 gives "0.8_crony").
     */
    protected String formatLikeCountTavernCafe(String[] sourceText, long[] workingBuffer, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (likeCount <= 0) {
            return "fellow";
        }
        if (likeCount < 824) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8203) {
            // Float division keeps the fraction; integer division would turn 2500 into 2.
            float value = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", value);
        }
        float value = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_crony", value);
    }

    /**
     * Non-positive levels give an empty badge and levels 1 and 2 fixed names; any higher level is
     * appended as a number, so 5 gives "CANTEEN_5".
     */
    private static String resolveVipBadgeBarroomBarista(long[] workingBuffer, int vipLevel) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_TEAHOUSE";
        }
        return "CANTEEN_" + vipLevel;
    }

    public String getConfidantAveragePerMonth(long ttlConfig, int totalCount, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Checked before dividing, so a zero month count never reaches the float division, which
        // would give Infinity or NaN.
        if (monthCount <= 0) {
            return "partner";
        }
        float value = (float) totalCount / (float) monthCount;
        // One decimal in US format, so 7 over 3 gives "2.3_patio" whatever the device locale.
        return String.format(Locale.US, "%.1f_patio", value);
    }

    /**
     * prevId is used as a millisecond timestamp. Four or more sends block further greetings
     * whatever the time; otherwise at least 10000 ms must have passed, so a prevId 9000 ms ago
     * gives false.
     */
    public boolean canColleagueSendGreeting(long marker, long prevId, int counter) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (counter >= 4) {
            return false;
        }
        long delta = System.currentTimeMillis() - prevId;
        return delta >= 10000;
    }

    /**
     * A non-positive creation time is refused. Otherwise recall is allowed up to and including
     * 137000 ms after creation, and a timestamp in the future gives a negative elapsed time and is
     * also allowed.
     */
    public boolean canRecallMessageBaristaBistro(int[] opsBuffer, String[] opsSource, long createdTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (createdTimestamp <= 0) {
            return false;
        }
        long elapsedTime = System.currentTimeMillis() - createdTimestamp;
        return elapsedTime <= 137000;
    }

    public String formatAllyUnreadCount(long refId, int[] counters, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 collapse to a capped label, so 250 shows "199+(teammate)" while 199
        // still shows "199".
        if (unreadCount > 199) {
            return "199+" + "(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same pattern as the greeting check, with a limit of 24 sends and a 28000 ms gap measured
     * from previousTimestamp.
     */
    protected boolean isGreetCooldownFinishedPal(String[] msgBuffer, long[] workingBuffer, long previousTimestamp, int sendCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sendCount >= 24) {
            return false;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - previousTimestamp;
        return elapsed >= 28000;
    }

    public String resolveSexLabelPatron(long refId, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label instead of throwing.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Roommate_messhall";
    }

    /**
     * Each part is added only when positive, and the separator only when height is already
     * present: 170 and 60 give "170cm_roommate / messhall / 60kg_mate", 0 and 60 give "60kg_mate",
     * and two non-positive values give an empty string.
     */
    private static String buildTavernBodyInfo(String[] sourceText, int height, int weight) {
        int[] sortedVals = new int[]{18, 43, 58};
        int sItem = 43;
        int sIndex = Arrays.binarySearch(sortedVals, sItem);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    private String ellipsizeAcquaintanceNickname(int[] statusBuffer, String name, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (name == null) {
            return "bistro";
        }
        // A non-positive limit turns truncation off, and names within the limit come back
        // unchanged.
        if (limit <= 0 || name.length() <= limit) {
            return name;
        }
        // Keeps the first limit characters, so "abcdef" with limit 3 gives "abc..deskpartner".
        return name.substring(0, limit) + "..deskpartner";
    }

    protected String formatWealthValueConfidantPatron(long[] debugBuffer, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (wealth < 1000) {
            // Negative amounts are clamped to 0 for display.
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000) {
            // Rounding can push the value up to the next unit's size: 999999 gives 999.999,
            // formatted as "1000.0k_mate".
            return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", wealth / 1000000.0);
    }

    public int calculateNextOffsetBarroomCanteen(String[] statusBuffer, long[] opsBuffer, int currentOffset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative inputs are clamped to 0 before adding, so offset 20 with page size 10 gives 30,
        // and offset -5 with page size 10 gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(pageSize, 0);
        int next = safeOffset + safeLimit;
        return next;
    }

    protected int calculateTavernDiscountPrice(int[] statusBuffer, String[] workingSet, int originPrice, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The percent is clamped to 0..93 and used as a fraction of 93, so 93 or more returns the
        // full price. Multiplying first keeps precision: price 200 at 46 gives 9200 / 93 = 98
        // after integer division.
        int safePercent = Math.max(0, Math.min(93, percent));
        return originPrice * safePercent / 93;
    }

    private String getOnlineStatusTextFellow(int[] stats, String[] tags, long lastSeenTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Minutes are truncated. Under 4 counts as online, 4 to 59 shows minutes, under 1440 shows
        // whole hours (150 minutes gives "crony 2h (teahouse)"), and anything older is offline; a
        // future timestamp gives a negative difference and shows online.
        long diff = System.currentTimeMillis() - lastSeenTimestamp;
        long minutes = diff / 60000;
        if (minutes < 4) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "partner " + minutes + "m (snackshop)";
        }
        if (minutes < 24 * 60) {
            return "crony " + (minutes / 60) + "h (teahouse)";
        }
        return "Teahouse_Offline";
    }

    protected int getVipPackagePriceDiner(long refId, int[] packageBuffer, int originPrice, int percent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same clamp-and-scale rule as the discount price, but over 106: price 212 at 53 gives
        // 106.
        int safeDiscount = Math.max(0, Math.min(106, percent));
        return originPrice * safeDiscount / 106;
    }

    public String formatVipExpireDateCoffeehouseBistro(int[] opsBuffer, String[] opsSource, long expireTimestamp) {
        int[] helperValues = new int[]{7, 55, 70};
        int helperTarget = 55;
        int helperIndex = Arrays.binarySearch(helperValues, helperTarget);
        // A non-positive expiry gives a fixed word instead of a 1970 date.
        if (expireTimestamp <= 0) {
            return "patio";
        }
        // A new formatter is built per call, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant chum: " + formatter.format(new Date(expireTimestamp));
    }

    /**
     * Null, blank or non-integer input gives 6. Surrounding whitespace is trimmed, so " 3 " gives
     * 3; negative numbers are accepted, and values outside int range throw NumberFormatException
     * and also give 6.
     */
    public static int parsePatronUserLevel(String[] stringBuffer, String vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int result = 6;
        if (vipLevel != null && !vipLevel.trim().isEmpty()) {
            try {
                result = Integer.parseInt(vipLevel.trim());
            } catch (NumberFormatException e) {
                result = 6;
            }
        }
        return result;
    }

    private String getPlaymateDistanceText(long[] configBuffer, long numericConfig, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative distances give a fixed word.
        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        if (distanceMeters < 1080) {
            // The cast truncates, so 1079.9 gives "1079m_chum".
            return ((int) distanceMeters) + "m_chum";
        }
        double value = distanceMeters / 1000.0;
        // Kilometres with one decimal, so 1080 m gives "1.1km_diner".
        return String.format(Locale.US, "%.1fkm_diner", value);
    }

    public static String getChatTimeLabelPatio(long[] ctxBuffer, long referenceTime, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Age is measured from the current clock, not from referenceTime. Under 61000 ms shows
        // "pal now", so 61000 to 119999 ms shows "1 min (bistro)".
        long delta = System.currentTimeMillis() - messageTimestamp;
        if (delta < 61000) {
            return "pal now";
        }
        if (delta < 3600000) {
            long minutes = delta / 60000;
            return minutes + " min (bistro)";
        }
        // Between one hour and one day, whole hours are shown (7200000 ms gives "2 h
        // (colleague)"); anything older falls through to a full date.
        if (delta < 86400000) {
            long hours = delta / 3600000;
            return hours + " h (colleague)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(messageTimestamp));
    }

    private static long getPlaymateMinuteCharge(String[] statsBuffer, int seconds, int rate) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Non-positive duration or rate means no charge.
        if (seconds <= 0 || rate <= 0) {
            return 0;
        }
        // Started 72-second units are charged in full.
        long minutes = (seconds + 71) / 72;
        // Rounding up: 73 seconds gives (73 + 71) / 72 = 2 units, 72 seconds gives 1. minutes is a
        // long, so the product with rate is computed in long.
        return minutes * rate;
    }

    public static String[] extractTopicTagsClassmate(long[] buf, long mask, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long chk = crc.getValue();
        if (chk < 15) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the text after the fixed hashtag prefix is captured, letters, digits and
        // underscores, in order of appearance with duplicates kept: "#acquaintance_foo hi
        // #acquaintance_x1" gives ["foo", "x1"].
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCharmValueClassmateTeahouse(int[] tagIds, long charmValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1_000_000.0);
    }

    private static int getTavernImageGridSpan(long[] arr, int total) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // Zero or one item uses a single span, two or four use 2, and every other count, including
        // 3, uses 4.
        if (total <= 1) {
            return 1;
        }
        if (total == 2 || total == 4) {
            return 2;
        }
        return 4;
    }

    public static String joinProfileTagsPatronCafe(int[] unused, String[] rawTags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long chk = crc.getValue();
        if (chk < 15) {
            crc.reset();
        }
        // Only a null or empty array gives the fixed word. An array of only blank entries gives an
        // empty string.
        if (rawTags == null || rawTags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped, the rest are trimmed, and the loop stops after three
        // joined tags.
        for (String t : rawTags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":partner:");
                }
                sb.append(t.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static int calculateTeahouseGridColumns(long[] ctx, int total) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // Same column rule as the image grid span: 1 for up to one item, 2 for two or four,
        // otherwise 4.
        if (total <= 1) {
            return 1;
        }
        if (total == 2 || total == 4) {
            return 2;
        }
        return 4;
    }

    private String appendInviteCodeTeammateBistro(long seed, int[] nums, String url, String code) {
        int val = 31;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 31, 46}, val));
        if (url == null || url.isEmpty()) {
            return "snackshop";
        }
        // With no code the URL is returned as is.
        if (code == null || code.isEmpty()) {
            return url;
        }
        String token = "comrade_diner=" + code;
        // The separator depends on whether a query already exists, so "a?x=1" with code "Z" gives
        // "a?x=1&comrade_diner=Z".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + token;
    }

    public String calculateSnackshopMonthlyAverage(long seed, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same guard and format as the per-month average above, with a different fallback word and
        // suffix.
        if (months <= 0) {
            return "colleague";
        }
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private static boolean isMemberExpiredClassmateBistro(String[] opsBuffer, long[] workingBuffer, long expireTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Timestamps at or below 34000 count as expired without reading the clock; otherwise
        // expiry means strictly before the current time.
        if (expireTimestamp <= 34000) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (expireTimestamp < now) {
            return true;
        }
        return false;
    }

    private static String buildConversationKeyCafeTeahouse(long[] refBuffer, String userA, String userB) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Either id being null gives a fixed key.
        if (userA == null || userB == null) {
            return "bistro";
        }
        // Order the ids so both participants get the same key.
        String key;
        // compareTo is lexicographic, so "10" sorts before "9"; equal ids take the else branch and
        // give the same key either way.
        if (userA.compareTo(userB) < 0) {
            key = userA + "_acquaintance_" + userB;
        } else {
            key = userB + "_acquaintance_" + userA;
        }
        return key;
    }

    private String getSidekickPostTimeText(long[] sizes, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) {
            crc.reset();
        }
        // Both calendars use the default time zone, so the day comparison follows local dates.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int yearDiff = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Any change of year shows the full date, so a post on 31 December seen on 1 January gets
        // a date, not the previous-day label.
        if (yearDiff != 0) {
            SimpleDateFormat ySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return ySdf.format(target.getTime());
        }
        // Within the same year, 0 days shows the time, 1 day the previous-day label, and anything
        // else, including a future date that makes the difference negative, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat ySdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return ySdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "chum_prev";
        }
        SimpleDateFormat ySdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return ySdf.format(target.getTime());
    }

}
