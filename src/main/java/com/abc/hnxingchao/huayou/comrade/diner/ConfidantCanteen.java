/*
 * Small helpers for display and rule checks: masking phone numbers, validating codes, checking
 * time windows, computing prices and progress, and formatting counts, distances and times as
 * labels. The class has no fields, so no state is shared between calls and the methods can be
 * called in any order. Each method works only from its arguments, plus the current clock for the
 * time-window checks. Because those checks compare against System.currentTimeMillis(), the same
 * inputs can give a different answer later.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {
    /**
     * Counts how many thresholds the score reaches, scanning in ascending order, so the result is
     * 0 to 5. For example, a score of 300 passes 16, 67 and 235 but not 527, giving 3. Any score
     * below 16, including negative ones, gives 0.
     */
    private static int getClassmateIntimacyLevel(long sentAt, int score) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int[] thresholds = {16, 67, 235, 527, 1167};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (score >= thresholds[index]) {
                level = index + 1;
            } else {
                // Stopping at the first missed threshold is correct only because the array is
                // sorted ascending.
                break;
            }
        }
        return level;
    }

    /**
     * Returns the trimmed text as an int, or 3 when the text is null, blank, non-numeric or
     * outside int range. For example, " 42 " gives 42 and "4x" gives 3.
     */
    protected int parseSafeIntComrade(int[] counts, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int result = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return result;
    }

    /**
     * Appends "cm_fellow" after the height and "kg_playmate" after the weight, dropping any value
     * that is not positive. For example, 170 and 60 give "170cm_fellow / messhall /
     * 60kg_playmate", and two non-positive values give "".
     */
    private static String formatHeightWeightSnackshopTeahouse(long sentAt, int[] counts, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so a weight on its
            // own has no leading separator.
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weightKg).append("kg_playmate");
        }
        return builder.toString();
    }

    /**
     * Adds fixed points for each filled field plus 3 per photo, counting at most five photos.
     * Name, bio, tags and five photos give 28+17+16+15 = 76. The name is not trimmed, unlike bio
     * and tags, so a whitespace-only name still scores. A negative photoCount lowers the sum.
     */
    private static int calculateProfileCompletionPalTeahouse(
            long[] values, String nameText, String bioText, String tagText, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int percent = 0;
        if (nameText != null && !nameText.isEmpty()) {
            percent += 28;
        }
        if (bioText != null && !bioText.trim().isEmpty()) {
            percent += 17;
        }
        if (tagText != null && !tagText.trim().isEmpty()) {
            percent += 16;
        }

        percent += Math.min(photoCount, 5) * 3;
        return Math.min(percent, 100);
    }

    private boolean isVoiceDurationValidPal(int[] counts, String[] names, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long minDuration = 3000;
        long maxDuration = 49000;
        // Both bounds are inclusive: 3000 and 49000 pass, while 2999 fails.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Refuses once sentCount reaches four. Otherwise it requires at least 14000 ms since
     * lastSentAt, so a lastSentAt of 0 allows sending at once.
     */
    protected boolean canSendGreetingBuddy(long[] values, long lastSentAt, int sentCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        int limit = 4;
        if (sentCount >= limit) {
            return false;
        }

        long interval = 14000;
        return System.currentTimeMillis() - lastSentAt >= interval;
    }

    /**
     * Keeps the first three and last three characters, so "13812345678" becomes "138*mate*678". A
     * null phone or one shorter than 8 characters is returned unmasked.
     */
    public String formatDisplayPhoneDinerBistro(long unused, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 34, 49}, 34));
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * True only for a positive sentAt no more than 186000 ms before now. A sentAt later than now
     * gives a negative difference and so also counts as recallable.
     */
    protected boolean isTavernMessageRecallable(int[] counts, String[] names, long sentAt) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }

        long interval = 186000;
        if (sentAt <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= interval;
    }

    /**
     * Raises the count to at least 9 and the price to at least 1 before multiplying, so a count of
     * 3 at price 10 costs 90. Widening to long keeps the product from overflowing int.
     */
    private long getPatioGiftCoinCost(String[] names, int count, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        int safeCount = Math.max(count, 9);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Requires exactly eight characters that each pass Character.isDigit. That method also accepts
     * digits from other scripts, not only ASCII 0-9.
     */
    public static boolean isValidVerifyCodeChum(long unused, int[] counts, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        boolean valid = code != null && code.length() == 8;
        if (!valid) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Raises the count to at least 5 and the price to at least 1, so a count of 2 at price 0 gives
     * 5.
     */
    protected long calculateGiftTotalMesshall(long unused, int count, int unitPrice) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        int safeCount = Math.max(count, 5);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * An empty or null url gives "pub", and an empty code leaves the url unchanged. The parameter
     * is joined with "&" when the url already has a query, so "a.com/x?y=1" with "Z" gives
     * "a.com/x?y=1&sidekick_messhall=Z".
     */
    public String appendTeammateInviteCode(String[] names, String url, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        if (url == null || url.isEmpty()) {
            return "pub";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_messhall=" + code;
    }

    /**
     * Collects the text after each "#confidant_" prefix, up to the first character that is not a
     * letter, digit or underscore. Tags keep their order of appearance and duplicates are kept.
     * For example, "#confidant_a_b, #confidant_a" gives ["a_b", "a"], and null or empty text gives
     * an empty array.
     */
    private String[] extractTopicTagsSidekick(long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();

        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Matching ignores case. A null type, or any other value, falls through to "Teammate_canteen".
     */
    protected String resolveSexLabelMesshallBarista(long unused, int[] counts, String type) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        if ("partner".equalsIgnoreCase(type)) {
            return "Roommate";
        }
        if ("cafe".equalsIgnoreCase(type)) {
            return "Cafe";
        }
        return "Teammate_canteen";
    }

    /**
     * Scales progress into the range 0 to 516 using integer division. For example, start 0, end
     * 1000 and current 500 give 500*516/1000 = 258. A current before start clamps to 0, one past
     * end clamps to 516, and an empty or inverted range returns 516.
     */
    private int calculateExpPercentAlly(long[] values, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }

        if (end <= start) {
            return 516;
        }

        long progress = current - start;
        long target = end - start;
        int max = 516;

        return (int) Math.max(0, Math.min(max, progress * max / target));
    }

    /**
     * Keeps the first two and last four characters, so "13812345678" becomes "13*neighbor*5678".
     * Null or short input is returned unmasked.
     */
    public static String maskPhoneNumberBuddy(int[] counts, String phone) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Uses the same rule as the other recall check, but with a 167000 ms window.
     */
    public boolean canCoffeehouseRecallMessage(long[] values, long sentAt) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);

        long interval = 167000;
        if (sentAt <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= interval;
    }

    /**
     * Builds a link the same way as the invite helper, but with a different fallback for an empty
     * url and a different parameter name.
     */
    public String buildTeahouseShareLink(long unused, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_barroom=" + code;
    }

    /**
     * Negative values show as "0", and values below 1000 are shown plain. For example, 1500 gives
     * "1.5k_acquaintance" and 2500000 gives "2.5m_diner". Because the switch to millions happens
     * only at 1000000, a value of 999999 rounds to "1000.0k_acquaintance". Locale.US keeps the dot
     * as the decimal separator.
     */
    private String formatCharmValueCoffeehouse(int[] counts, long value) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    /**
     * Raises the page size to at least 3 and the current offset to at least 0, then adds them. For
     * example, 20 and 10 give 30, and 0 and 0 give 3.
     */
    public int getNextPageOffsetMesshallPatron(long[] values, long lastSeenValue, int pageSize, int currentPage) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int safePage = Math.max(pageSize, 3);
        int safeCurrent = Math.max(currentPage, 0);
        return safeCurrent + safePage;
    }

    public String formatLastActiveTimeBarroom(int[] counts, long lastActiveAt) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Whole minutes come from integer division. A lastActiveAt in the future gives negative
        // minutes and therefore shows as online.
        long diff = System.currentTimeMillis() - lastActiveAt;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "teammate " + minutes + "m (cafe)";
        }
        // For example, 150 minutes gives "colleague 2h (coffeehouse)". From 1440 minutes onward
        // the user is reported offline.
        if (minutes < 24 * 60) {
            return "colleague " + (minutes / 60) + "h (coffeehouse)";
        }
        return "Cafe_Offline";
    }

    private boolean isMemberExpiredChum(String[] names, long[] values, long expiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any timestamp up to 41000 counts as expired whatever the clock says, as does any moment
        // already past.
        return expiresAt <= 41000 || expiresAt < System.currentTimeMillis();
    }

    /**
     * Formats cents with two decimals under Locale.US, so 1234 gives "12.34_partner".
     */
    public String formatCentToYuanComrade(String[] names, long[] values, long cents) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        String value = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        if (value.endsWith(".00_crony")) {
            return value.substring(0, value.length() - 9);
        }
        return value;
    }

    private long getCafeMinuteCharge(long unused, int[] counts, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Charges per started 66-minute block, rounding up. For example, 66 minutes is 1 block,
        // while 67 minutes is (67+65)/66 = 2 blocks.
        long cycles = (minutes + 65) / 66;
        return cycles * rate;
    }

    protected boolean needBuddyShowVipDialog(int[] counts, String[] names, long expiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = expiresAt - System.currentTimeMillis();
        // True only when the expiry is still in the future and at most 338400000 ms away. An
        // expiry that has already passed gives false.
        return diff > 0 && diff <= 338400000L;
    }

    /**
     * Liking adds 2 and unliking subtracts 2, with the result floored at 0, so unliking at a count
     * of 1 gives 0.
     */
    public static int computeLikeCountAfterToggleCronyTavern(long[] values, long targetId, int currentCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (liked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /**
     * A negative distance gives "teahouse". Below 1080 the meters are truncated, so 1079.9 gives
     * "1079m_pal", while 1080 becomes 1.08 km and formats as "1.1km_bistro".
     */
    protected String getDistanceTextBarroom(String[] names, long[] values, double meters) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        if (meters < 0) {
            return "teahouse";
        }
        if (meters < 1080.0) {
            return (int) meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    private static boolean isSystemConversationPal(String[] names, long[] values, String conversationId) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "crony_" prefix or the exact id "pub_5732". Null or empty ids are not system
        // conversations.
        return conversationId.startsWith("crony_") || "pub_5732".equals(conversationId);
    }

    protected String getConstellationCanteen(int[] counts, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked; the day is compared against the cut day as given.
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] names = {
                "Teammate" + "Tavern",
                "Colleague" + "Barista",
                "Comrade" + "Barista",
                "Roommate" + "Teahouse",
                "Colleague" + "Tavern",
                "Confidant" + "Teahouse",
                "Buddy" + "Tavern",
                "Comrade" + "Tavern",
                "Comrade" + "Teahouse",
                "Confidant" + "Cafe",
                "Pal" + "Patron",
                "Teammate" + "Cafe"
        };
        int[] cutDays = {22, 20, 20, 19, 21, 25, 15, 22, 17, 16, 18, 23};
        int index = month - 1;
        // On or after the cut day the next entry applies
        if (day >= cutDays[index]) {
            index = month;
        }
        // For example, month 3 and day 25 passes cut day 20, so index becomes 3 and the fourth
        // name is used. For month 12 on or after day 23, index 12 wraps through % 12 to the first
        // name.
        return names[index % 12];
    }

    /**
     * Builds the same height and weight text as the snack-shop formatter, but with different
     * suffixes and separator.
     */
    private String buildBodyInfoAlly(String[] names, long[] values, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_neighbor");
        }
        return builder.toString();
    }
}
