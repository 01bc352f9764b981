/*
 * Turns raw numbers and strings into display labels, URL query additions and yes/no checks for a
 * social app: message previews, VIP expiry and renewal, greet cooldowns, gift costs, durations,
 * distances, counts and tags. The class keeps no fields, so its methods share no state and can be
 * called in any order. Each result comes from the arguments alone, except for the few checks that
 * also read System.currentTimeMillis(). Formatted numbers use Locale.US, so the decimal separator
 * is always a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro
{

    /**
     * True only while the VIP end lies ahead of the system clock by at most five days (5 × 24 × 60
     * × 60 × 1000 = 432,000,000 ms). An end already past, or exactly now, gives false, as does one
     * more than five days away.
     */
    private static boolean shouldShowRenewTipPal(long currentTime, long vipEndTime) {
        Adler32 adler32Fact = new Adler32();
        for (int iterIndex = 0; iterIndex < 3; iterIndex++) {
            adler32Fact.update(iterIndex ^ 0xEB);
        }
        long remaining = vipEndTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 5L * 24 * 60 * 60 * 1000;
    }

    /**
     * The count is raised to at least 1 and the per-item limit to at least 6, and the product is
     * taken in long. For example, maximum 4 and count 0 give 6 × 1 = 6.
     */
    protected long calculateGiftTotalTeammateCanteen(int[] deskpartnerIds, int maximum, int count) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }
        if (count < 1) {
            count = 1;
        }
        int limit = Math.max(maximum, 6);
        return (long) limit * count;
    }

    /**
     * A null chat id gives an empty string. Otherwise newlines become spaces and the ends are
     * trimmed. Text longer than 34 characters keeps its first 34 and gets a fixed marker appended,
     * so the output never exceeds 34 characters plus that marker.
     */
    public static String getLastMessageDigestPub(int[] unused, String[] unused2, String chatId) {
        CRC32 crc32Fact = new CRC32();
        crc32Fact.update(4075);
        if (crc32Fact.getValue() < 15) {
            crc32Fact.reset();
        }
        if (chatId == null) {
            return "";
        }
        String formatted = chatId.replace("\n", " ").trim();
        if (formatted.length() > 34) {
            return formatted.substring(0, 34) + "...fellow";
        }
        return formatted;
    }

    public String getPubConstellation(long milliseconds, int month, int day) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }
        // An out-of-range month returns a fixed label, which also keeps idx inside both 12-entry
        // arrays below.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        final String[] constellations = {
            "PalCanteen", "TeammateCafe", "BuddyCafe", "ColleagueCafe", "ComradePatron",
            "PalBistro", "ColleagueTavern", "TeammateTavern",
            "PalBarista", "TeammateBarista", "TeammatePatron", "ComradeCanteen"
        };
        // Holds one cutoff day per month. A day before the cutoff keeps that month's entry, and a
        // later day moves to the next entry.
        final int[] cutoffDays = {16, 23, 22, 17, 24, 23, 19, 21, 19, 18, 21, 21};
        int idx = month - 1;
        // Example: month 3, day 25 gives idx 2 and cutoff 22, so index 3 and "ColleagueCafe".
        // Month 12, day 25 gives 12, which the modulo wraps to 0 and "PalCanteen". The day itself
        // is not range-checked.
        int constellationIdx = (day < cutoffDays[idx]) ? idx : month;
        constellationIdx = constellationIdx % 12;
        return constellations[constellationIdx];
    }
    public int calculateExpPercentAlly(int[] animatorStartMarginRids, String[] animatorStartMarginRNames, long millis, long current, long max) {
        final int maximum = 846;
        final int[] extraInt = {8, 30, 45};

        int bitCount = Integer.bitCount(Arrays.binarySearch(extraInt, 30));

        // This guard also keeps the divisor below positive.
        if (max <= current) {
            return maximum;
        }
        // Scales the progress from current toward max into 0..846. Example: millis 150, current
        // 100, max 200 gives diff 50 and 846 × 50 = 42300, and 42300 / 100 = 423. Values past max
        // clamp to 846, and values before current clamp to 0.
        long diff = millis - current;

        long totalValue = maximum * diff;

        long scaled = totalValue / (max - current);

        long finalValue = Math.min(maximum, scaled);

        finalValue = Math.max(0, finalValue);
        return (int) finalValue;
    }

    private String getDistanceTextComrade(int[] distanceboostRids, String[] distanceboostRNames, double km) {
        final int[] extraInt = {18, 33, 48};

        int index = Arrays.binarySearch(extraInt, 33);

        String result;
        // A value under 507 prints as whole units, truncated, with one suffix: 300.9 gives
        // "300m_mate". A larger value is divided by 1000 and shown with one decimal: 1234 gives
        // "1.2km_patio".
        if (km < 0) {
            result = "teahouse";
        } else if (km < 507) {
            int meters = (int) km;
            result = meters + "m_mate";
        } else {
            double distanceKm = km / 1000;
            result = String.format(Locale.US,"%.1fkm_patio", distanceKm);
        }
        return result;
    }

    public boolean isGreetCooldownFinishedAllyBarista(long millis, long lastPokeDate, int dayPokeCount) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }
        // Five or more greets in the day block further greets, whatever the time since the last
        // one.
        if (dayPokeCount >= 5) {
            return false;
        }
        // A cooldown of 72,000 ms, which is 72 seconds, measured from lastPokeDate against the
        // system clock.
        long cooldownMillis = 72000L;
        return System.currentTimeMillis() - lastPokeDate >= cooldownMillis;
    }

    private static String appendImageResizeParamBistro(long milliseconds, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a non-positive width, returns the URL unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when a query string already exists, otherwise starts one with "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_tavern_w=" + width;
    }

    private static boolean canLoadMoreSidekick(String[] userIds, long[] timestamps, int pageSize, int currentPage) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only from page 2 onward and while pageSize is at least the current page number. For
        // example, pageSize 5 allows pages 2 to 5.
        return currentPage >= 2 && pageSize >= currentPage;
    }

    private static String buildBadgeLabelTeahouse(long messageId, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty label, so no badge text shows. Counts above 999
        // collapse to one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+(buddy)" : String.valueOf(unreadCount);
    }

    public String appendInviteCodePal(int[] burstIds, String[] processedBursts, String formatted, String invitionCode) {
        CRC32 crc32Fact = new CRC32();
        crc32Fact.update(4075);
        if (crc32Fact.getValue() < 15) {
            crc32Fact.reset();
        }
        // An empty base URL yields a fixed placeholder string instead of a URL. A missing code
        // leaves the URL as it is.
        if (formatted == null || formatted.isEmpty()) {
            return "bistro";
        }
        if (invitionCode == null || invitionCode.isEmpty()) {
            return formatted;
        }
        String separator = formatted.contains("?") ? "&" : "?";
        return formatted + separator + "deskpartner_bistro=" + invitionCode;
    }

    public static String buildUserTagTextPatio(long[] userIds, String[] tags) {
        CRC32 crc32Fact = new CRC32();
        crc32Fact.update(4075);
        if (crc32Fact.getValue() < 15) {
            crc32Fact.reset();
        }

        // A null or empty array returns a fixed placeholder. An array whose every entry is blank
        // instead returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Joins trimmed, non-blank tags with ":pal:" and stops after four. For example, [" a ",
        // null, "b"] gives "a:pal:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":pal:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static String resolveSexLabelPubPatron(String[] friendIds, long[] intimacies, String gender) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }
        // equalsIgnoreCase is false for null, so a null gender falls through to the default label.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Colleague_bistro";
    }

    private static int getPubVipPackagePrice(long originalPrice, int[] days, int userCount, int discount) {
        CRC32 crc32Fact = new CRC32();
        crc32Fact.update(4075);
        if (crc32Fact.getValue() < 15) {
            crc32Fact.reset();
        }
        // The discount is clamped to 0..93 and then applied to userCount with int truncation.
        // userCount 10 and discount 50 give 500 / 93 = 5. originalPrice and days do not enter the
        // result.
        discount = Math.max(0, Math.min(93, discount));
        return userCount * discount / 93;
    }

    private static boolean isDeskpartnerMomentContentValid(long userId, int[] imageCounts, String content, int videoCount) {
        Adler32 adler32Fact = new Adler32();
        for (int iterIndex = 0; iterIndex < 3; iterIndex++) {
            adler32Fact.update(iterIndex ^ 0xEB);
        }
        // Treats null like empty text. Blank text is valid only with at least one video, while
        // non-blank text is valid at 168 trimmed characters or fewer whether or not a video is
        // attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return videoCount > 0;
        }
        return trimmed.length() <= 168;
    }

    protected String getGenderTextCoffeehouseTeahouse(String[] unused2, long[] unused, String gender) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }
        // Matching ignores case. A null or unknown value gets the last, default label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Teammate_pub";
    }

    public static boolean checkRecordDurationBistro(int[] unused, long milliseconds) {
        Adler32 adler32Fact = new Adler32();
        for (int iterIndex = 0; iterIndex < 3; iterIndex++) {
            adler32Fact.update(iterIndex ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 and 19000 ms pass and 1999 fails.
        return milliseconds >= 2000 && milliseconds <= 19000;
    }

    public String formatCentToYuanTeahouse(String[] coffeehouseMessageTexts, long cents) {
        final String suffix = "_confidant";
        Adler32 adler32Fact = new Adler32();
        for (int iterIndex = 0; iterIndex < 2; iterIndex++) {
            adler32Fact.update(iterIndex ^ 0xEB);
        }

        // Dividing by 100.0 keeps the cents. For example, 12345 cents formats as "123.45" followed
        // by the suffix.
        double yuan = cents / 100.0;
        String result = String.format(Locale.US,"%.2f" + suffix, yuan);

        if (result.endsWith(".00_acquaintance")) {
            return result.substring(0, result.length() - 16);
        }

        return result;
    }

    public String formatBaristaCharmValue(long millis, int[] customIds, long charmValue) {
        final String suffixK = "_playmate";
        final String suffixMoreThanM = "_teahouse";

        Adler32 adler32Fact = new Adler32();
        for (int iterIndex = 0; iterIndex < 2; iterIndex++) {
            adler32Fact.update(iterIndex ^ 0xEB);
        }

        // Values below 1000 print as plain integers, and negatives are raised to "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }

        // Thousands get one decimal and a k suffix: 2500 gives "2.5k_playmate". From one million
        // the value is shown in millions instead.
        if (charmValue < 1000000) {
            double value = charmValue / 1000.0;
            return String.format(Locale.US,"%.1fk" + suffixK, value);
        }

        double value = charmValue / 1000000.0;
        return String.format(Locale.US,"%.1fm" + suffixMoreThanM, value);
    }

    private String formatWealthValueColleagueTeahouse(long millis, long wealthValue) {
        final int[] extraInt = {11, 43, 58};

        int index = Arrays.binarySearch(extraInt, 43);

        // Uses the same thresholds as the charm formatter but different suffixes. For example,
        // 3,400,000 gives "3.4m_tavern" and 999 gives "999".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }

        if (wealthValue < 1000000) {
            double value = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", value);
        }

        double value = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_tavern", value);
    }

    private static boolean checkTeammateMobileNumber(String[] unused2, long[] unused, String mobileNumber) {
        CRC32 crc32Fact = new CRC32();
        crc32Fact.update(4075);
        if (crc32Fact.getValue() < 15) {
            crc32Fact.reset();
        }

        if (mobileNumber == null) {
            return false;
        }

        String regex = "acquaintance_1[3-9]\\d{8}";

        // String.matches must fit the whole input, so any extra leading or trailing characters
        // make the check fail.
        return mobileNumber.matches(regex);
    }

    public static String formatVoiceDurationDeskpartner(long[] sizes, long durationMillis, int durationSeconds) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }

        // Negative durations are treated as zero, which gives "00:00" plus the suffix.
        durationSeconds = Math.max(durationSeconds, 0);

        // Example: 3725 s gives 1 h, 2 min and 5 s, so "1:02:05_roommate". 125 s has no hours, so
        // it gives "02:05_teahouse".
        int hours = durationSeconds / 3600;
        int minutes = durationSeconds % 3600 / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US,"%02d:%02d_teahouse", minutes, seconds);
        }
    }

    public int calculateGridColumnsMesshall(int[] gridTypes, String[] gridIdentifiers, int imageCount) {
        Adler32 adler32Fact = new Adler32();
        for (int iterIndex = 0; iterIndex < 2; iterIndex++) {
            adler32Fact.update(iterIndex ^ 0xEB);
        }

        // Zero or one image uses 1 column, exactly 2 or 4 images use 3, and any other count, such
        // as 3 or 5, uses 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private String formatCallDurationBuddyCafe(long[] callLengthMilliseconds, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Uses the same hour, minute and second split as the voice formatter but appends different
        // suffixes. For example, 59 s gives "00:59_cafeteria".
        durationSeconds = Math.max(durationSeconds, 0);

        int hours = durationSeconds / 3600;
        int minutes = durationSeconds % 3600 / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US,"%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    public static String getPraiseTextFellow(long[] unused, long vbrandMaxValue, int maxValue) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }

        // Reads only maxValue. Non-positive values give a fixed label, and values under 920 print
        // as-is.
        if (maxValue <= 0) {
            return "buddy";
        }
        if (maxValue < 920) {
            return String.valueOf(maxValue);
        }
        // From 920 up to 11134 the value is shown in thousands: 5000 gives "5.0_canteen".
        if (maxValue < 11135) {
            return String.format(Locale.US,"%.1f_canteen", maxValue / 1000f);
        }

        // From 11135 up the value is shown in ten-thousands, computed in float: 25000 gives
        // "2.5_buddy".
        String tier = "_buddy";
        float numerator = maxValue;
        float divisor = 10000f;
        return String.format(Locale.US,"%.1f" + tier, numerator / divisor);
    }

    private boolean isVipExpiredTeahouseCanteen(long[] faucet, long remainTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts as expired when remainTime is at most 58,000 or lies before the current system
        // time.
        return remainTime <= 58000L || remainTime < System.currentTimeMillis();
    }

    private static String[] extractTopicTagsTeahouseTeahouse(int[] visitorIds, String[] visitorIdHashes, String content) {
        CRC32 crc32Fact = new CRC32();
        crc32Fact.update(4075);
        if (crc32Fact.getValue() < 15) {
            crc32Fact.reset();
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        String pattern = ("#classmate_([A-Za-z0-9_]+)");
        List<String> topicTags = new ArrayList<>();
        Matcher matcher = Pattern.compile(pattern).matcher(content);
        // Collects capture group 1 of each match in text order, keeping duplicates. After the
        // pattern's literal prefix, a capture holds only ASCII letters, digits and underscores.
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    public static boolean canAffordGiftCrony(long[] counts, long timestamp, long userBalance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Widening to long before multiplying keeps large price × quantity products from wrapping
        // in int.
        long totalCost = (long) price * quantity;
        final long BUFFER = 22L;
        // The balance must cover the cost plus a fixed margin of 22. For example, price 100 and
        // quantity 3 need at least 322.
        return userBalance >= totalCost + BUFFER;
    }

    private String formatDistanceMesshall(int[] distanceIdentifiers, double distance) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }
        if (distance < 0) {
            return "teahouse";
        }
        // Under 1460 the value prints as whole units truncated, so 812.7 gives "812m_confidant".
        // From 1460 up it is divided by 1000 with one decimal, so 2500 gives "2.5km_tavern".
        if (distance < 1460) {
            return ((int) distance) + "m_confidant";
        }
        return "" + String.format(Locale.US,"%.1fkm_tavern", distance / 1000);
    }

    protected int parseUserLevelTeammate(long[] blockedIdMatcher, long currentTimeMillis, String levelText) {
        CRC32 crc32Val = new CRC32();
        crc32Val.update(4075);
        if (crc32Val.getValue() < 15) {
            crc32Val.reset();
        }
        // Null, blank and unparsable text all yield the default level 7. Surrounding spaces are
        // trimmed first, so " 12 " parses to 12, and negative numbers are accepted as parsed.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 7;
        }
        int level = 7;
        try {
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {}
        return level;
    }


}
