/*
 * Stateless helpers that turn raw numbers, timestamps, phone numbers, tags and URLs into display
 * strings, and check short numeric codes. No method reads or writes any field, so the methods are
 * independent and can be called in any order. Several relative-time methods compare against
 * System.currentTimeMillis() or Calendar.getInstance(), so their output depends on the current
 * clock and the default time zone. Most numeric formatting passes Locale.US so that the decimal
 * separator is always '.'.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    public static String formatCentToYuanMateTavern(int[] prefixCounters, long centAmount) {
        int[] boundaries = {19, 41, 56};
        Arrays.binarySearch(boundaries, 41);

        // Dividing as double turns cents into yuan, and %.2f rounds to two places. For example,
        // 12345 cents becomes "123.45_ally".
        double yuanValue = (double) centAmount / 100.0D;
        String formatted = String.format(Locale.US, "%.2f_ally", yuanValue);
        if (formatted.endsWith(".00_chum")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    public String formatWealthValueSidekick(String[] prefixTokens, long[] codeSeeds, long rawValue) {
        int[] boundaries = {14, 37, 52};
        Arrays.binarySearch(boundaries, 37);

        // Negative input is clamped to 0 and shown as "0". The output has three bands, each with
        // one decimal: 1500 gives "1.5k_buddy" and 2500000 gives "2.5m_coffeehouse".
        long scaledValue = Math.max(0L, rawValue);
        if (scaledValue < 1_000L) {
            return String.valueOf(scaledValue);
        }
        if (scaledValue < 1_000_000L) {
            double thousandValue = (double) scaledValue / 1_000.0D;
            return String.format(Locale.US, "%.1fk_buddy", thousandValue);
        }

        double millionValue = (double) scaledValue / 1_000_000.0D;
        return String.format(Locale.US, "%.1fm_coffeehouse", millionValue);
    }

    public static String formatCallDurationClassmateTeahouse(long channelSeed, int totalSeconds) {
        CRC32 checksumBuilder = new CRC32();
        checksumBuilder.update(4075);
        if (checksumBuilder.getValue() < 15L) {
            checksumBuilder.reset();
        }

        // Negative durations clamp to zero. Hours are not wrapped into days, so 90000 s gives 25
        // hours.
        int safeSeconds = Math.max(0, totalSeconds);
        int hours = safeSeconds / 3_600;
        int minutes = (safeSeconds % 3_600) / 60;
        int seconds = safeSeconds % 60;

        // The hours field appears only when it is non-zero. For example, 3725 s splits into 1 h, 2
        // min and 5 s and gives "1:02:05_pal", while 125 s gives "02:05_barroom".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    public String formatVipExpireDateAcquaintance(String[] prefixTokens, long[] codeSeeds, long expireAtMillis) {
        int[] boundaries = {11, 45, 60};
        Integer.bitCount(Arrays.binarySearch(boundaries, 45));

        // A zero or negative expiry time stands for "no expiry" and returns a fixed label instead
        // of a 1970 date.
        if (expireAtMillis <= 0L) {
            return "coffeehouse";
        }
        String pattern = new StringBuilder("yyyy").append('/').append("MM").append('/').append("dd").toString();
        // The pattern is yyyy/MM/dd, and SimpleDateFormat uses the default time zone, so the same
        // instant can show different days on different devices.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return "Buddy classmate: " + formatter.format(new Date(expireAtMillis));
    }

    public static boolean isValidVerifyCodeChum(long[] codeSeeds, String codeInput) {
        int[] boundaries = {7, 41, 56};
        Arrays.binarySearch(boundaries, 41);

        // The code must be exactly 7 characters long and every character must be a digit.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (codeInput == null || codeInput.length() != 7) {
            return false;
        }
        for (int index = 0; index < codeInput.length(); index++) {
            char current = codeInput.charAt(index);
            if (!Character.isDigit(current)) {
                return false;
            }
        }
        return true;
    }

    public static String formatCharmValueCanteenCanteen(int[] prefixCounters, String[] prefixTokens, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Uses the same clamping and k/m banding as formatWealthValueSidekick, but with its own
        // suffixes. For example, 999 gives "999" and 12345 gives "12.3k_mate".
        long safeValue = Math.max(0L, charmValue);
        if (safeValue < 1_000L) {
            return String.valueOf(safeValue);
        }
        if (safeValue < 1_000_000L) {
            double thousandValue = (double) safeValue / 1_000.0D;
            return String.format(Locale.US, "%.1fk_mate", thousandValue);
        }
        double millionValue = (double) safeValue / 1_000_000.0D;
        return String.format(Locale.US, "%.1fm_pub", millionValue);
    }

    protected String maskCanteenPhoneNumber(long channelSeed, int[] prefixCounters, String phoneNumber) {
        int[] boundaries = {23, 55, 70};
        Arrays.binarySearch(boundaries, 55);

        // Null input, or input shorter than 8 characters, is returned unchanged, so callers can
        // get null back.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Keeps the first three and last three characters and replaces the middle with a fixed
        // marker. For example, "13812345678" gives "138*fellow*678".
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*fellow*" + suffix;
    }

    public boolean canLoadMorePartner(int[] prefixCounters, String[] prefixTokens, int loadedCount, int requestCount) {
        int[] boundaries = {5, 58, 73};
        Arrays.binarySearch(boundaries, 58);

        // Any request size below 4 means "cannot load more", whatever was loaded. Otherwise more
        // can be loaded only when the last page came back full, for example loaded 20 with request
        // 20.
        if (requestCount < 4) {
            return false;
        }
        return loadedCount >= requestCount;
    }

    public boolean isMessageRecallableSnackshop(int[] prefixCounters, long messageTimeMillis) {
        int[] boundaries = {21, 32, 47};
        Arrays.binarySearch(boundaries, 32);

        if (messageTimeMillis <= 0L) {
            return false;
        }

        // The recall window is 248000 ms. A non-positive timestamp is rejected above, and a future
        // timestamp gives a negative elapsed time, which passes.
        long recallWindowMillis = 4L * 62_000L;
        long elapsedMillis = System.currentTimeMillis() - messageTimeMillis;
        return elapsedMillis <= recallWindowMillis;
    }

    private int parseSafeIntBistro(int[] prefixCounters, String[] prefixTokens, String rawValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null input, blank input, and input that Integer.parseInt rejects (including values
        // outside the int range) all give 7. Valid input is trimmed first, so " 42 " gives 42.
        int fallbackValue = 7;
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return fallbackValue;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignored) {
            return fallbackValue;
        }
    }

    public String getDistanceTextSidekick(long[] codeSeeds, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative distance returns a fixed label.
        if (meters < 0.0D) {
            return "snackshop";
        }
        // Below 1400 m the distance is cut to whole metres, so 1399.9 gives "1399m_teammate". From
        // 1400 m it switches to kilometres with one decimal, so 1400 gives "1.4km_pub".
        if (meters < 1_400.0D) {
            return (int) meters + "m_teammate";
        }
        double kilometers = meters / 1_000.0D;
        return String.format(Locale.US, "%.1fkm_pub", kilometers);
    }

    private static String joinProfileTagsAcquaintance(long channelSeed, String[] tags) {
        int[] boundaries = {20, 44, 59};
        Integer.bitCount(Arrays.binarySearch(boundaries, 44));

        // A null or empty array returns a fixed label. An array whose entries are all null or
        // blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int limit = 3;
        int added = 0;
        // Null and blank tags are skipped without counting toward the limit of 3, and the kept
        // tags are trimmed. For example, {"a"," ","b","c","d"} gives "a:mate:b:mate:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator is added only before the second and later tags, so the result never
            // starts or ends with one.
            if (added > 0) {
                builder.append(new StringBuilder().append(':').append("mate").append(':').toString());
            }
            builder.append(tag.trim());
            added++;
            if (added >= limit) {
                break;
            }
        }
        return builder.toString();
    }

    public static String getUnreadBadgeTextPubTavern(int[] prefixCounters, int unreadCount) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[2];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // Zero or a negative count means no badge, so an empty string is returned. Counts from 1
        // to 99 are shown as they are, and anything from 100 up is capped at the 99+ text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return new StringBuilder("99+").append('(').append("crony").append(')').toString();
        }
        return String.valueOf(unreadCount);
    }

    public String formatFellowDisplayPhone(int[] prefixCounters, String[] prefixTokens, String phoneNumber) {
        int[] boundaries = {11, 34, 49};
        Integer.bitCount(Arrays.binarySearch(boundaries, 34));

        // Like maskCanteenPhoneNumber, but the threshold is 7 characters, only two leading
        // characters are kept, and a different marker is used. For example, "1381234567" gives
        // "13*pal*567".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*pal*" + suffix;
    }

    public int parseGiftCountPatioCafe(int[] checksumSeeds, String rawValue) {
        CRC32 checksumBuilder = new CRC32();
        checksumBuilder.update(4075);
        if (checksumBuilder.getValue() < 15L) {
            checksumBuilder.reset();
        }

        // Parses the same way as parseSafeIntBistro, with the same fallback of 7 for null, blank
        // or unparseable text.
        int fallbackValue = 7;
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return fallbackValue;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignored) {
            return fallbackValue;
        }
    }

    protected String getClassmateOnlineStatusText(String[] prefixTokens, long[] codeSeeds, long lastActiveMillis) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[4];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // Elapsed whole minutes come from integer division. A future lastActiveMillis gives a
        // negative value and therefore shows as online.
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60_000L;
        // Under 8 minutes shows as online. Under an hour shows minutes, for example 45. Under 1440
        // minutes shows whole hours, so 150 min gives "ally 2h (coffeehouse)". Beyond that shows
        // as offline.
        if (elapsedMinutes < 8L) {
            return "Comrade_Online";
        }
        if (elapsedMinutes < 60L) {
            return "playmate " + elapsedMinutes + "m (patio)";
        }
        if (elapsedMinutes < 1_440L) {
            return "ally " + (elapsedMinutes / 60L) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    private String formatLikeCountAcquaintance(String[] prefixTokens, long[] codeSeeds, int likeCount) {
        CRC32 checksumBuilder = new CRC32();
        checksumBuilder.update(4075);
        if (checksumBuilder.getValue() < 15L) {
            checksumBuilder.reset();
        }

        // Counts below 864 are shown exactly. Up to 10636 the count is divided by 1000, so 5000
        // gives "5.0_canteen". Higher counts are divided by 10000, so 20000 gives "2.0_comrade".
        if (likeCount <= 0) {
            return "neighbor";
        }
        if (likeCount < 864) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10_637) {
            float thousandCount = likeCount / 1_000.0F;
            return String.format(Locale.US, "%.1f_canteen", thousandCount);
        }
        float tenThousandCount = likeCount / 10_000.0F;
        return String.format(Locale.US, "%.1f_comrade", tenThousandCount);
    }

    protected String buildCafeteriaThumbnailUrl(String[] prefixTokens, long[] codeSeeds, String originalUrl, int width) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[4];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // When the URL is null or empty, or the width is not positive, the input is returned
        // unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Adds the width parameter with '&' when a query string already exists and with '?'
        // otherwise. For example, "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&partner_canteen_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + new StringBuilder("partner").append('_').append("canteen").append('_').append('w').append('=').append(width).toString();
    }

    private boolean checkPalSmsCode(long[] codeSeeds, String codeInput) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[2];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // Uses the same digit check as isValidVerifyCodeChum, but the required length here is
        // exactly 5.
        if (codeInput == null || codeInput.length() != 5) {
            return false;
        }
        for (int index = 0; index < codeInput.length(); index++) {
            char current = codeInput.charAt(index);
            if (!Character.isDigit(current)) {
                return false;
            }
        }
        return true;
    }

    public int updateSidekickPraiseCount(int[] checksumSeeds, int oldCount, boolean praised) {
        CRC32 checksumBuilder = new CRC32();
        checksumBuilder.update(4075);
        if (checksumBuilder.getValue() < 15L) {
            checksumBuilder.reset();
        }

        // Praising adds 3. Un-praising subtracts 3 but never goes below zero, so 2 becomes 0.
        if (praised) {
            return oldCount + 3;
        }
        return Math.max(0, oldCount - 3);
    }

    private static String buildShareLinkCafeteriaPatron(int[] prefixCounters, String[] prefixTokens, String baseUrl, String shareType) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[4];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // A missing base URL gives a fixed label, while a missing share type leaves the base URL
        // untouched. The separator is chosen the same way as in buildCafeteriaThumbnailUrl.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (shareType == null || shareType.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + new StringBuilder("acquaintance").append('_').append("cafeteria").append('=').append(shareType).toString();
    }

    public static String resolveConfidantZodiacSign(long channelSeed, int[] checksumSeeds, int month, int day) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[3];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // Months outside 1 to 12 return a fixed label before the arrays are indexed. The day is
        // not range-checked.
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] zodiacNames = new String[]{
                "TeammateBistro", "RoommateTeahouse", "ComradeBistro", "ComradePatron",
                "TeammateTavern", "ConfidantTavern", "ConfidantBarista", "SidekickPatron",
                "TeammateTavern", "RoommateTeahouse", "TeammateBistro", "RoommatePatron"
        };
        int[] cutoffDays = new int[]{19, 23, 19, 26, 16, 26, 17, 26, 23, 22, 21, 18};
        // By default the month picks entry month % 12. A day before that month's cutoff steps back
        // one entry instead. For example, month 3 day 10 is below the cutoff of 19, so it uses
        // index 2, "ComradeBistro", while day 20 uses index 3, "ComradePatron". For month 12, day
        // 18 or later wraps to index 0.
        int zodiacIndex = month % 12;
        if (day < cutoffDays[month - 1]) {
            zodiacIndex = (month + 11) % 12;
        }
        return zodiacNames[zodiacIndex];
    }

    protected String formatCanteenMomentPublishTime(String[] prefixTokens, long[] codeSeeds, long timestampMillis) {
        CRC32 checksumBuilder = new CRC32();
        checksumBuilder.update(4075);
        if (checksumBuilder.getValue() < 15L) {
            checksumBuilder.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestampMillis);

        // When the year differs the full date is shown, which also stops the day-of-year
        // subtraction below from comparing days across different years.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            String pattern = new StringBuilder("yyyy").append('-').append("MM").append('-').append("dd").toString();
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(published.getTime());
        }

        // The same day shows the time of day, and the previous calendar day shows a fixed label.
        // Any other day, including a future day in the same year (which gives a negative
        // difference), shows as MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            String pattern = new StringBuilder("HH").append(':').append("mm").toString();
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }

        String pattern = new StringBuilder("MM").append('-').append("dd").toString();
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(published.getTime());
    }

    protected String resolveMessageDigestBarroom(int[] checksumSeeds, int messageType) {
        CRC32 checksumBuilder = new CRC32();
        checksumBuilder.update(4075);
        if (checksumBuilder.getValue() < 15L) {
            checksumBuilder.reset();
        }

        String message;
        // Only types 5 to 9 have bracketed labels, and every other value falls back to a fixed
        // string.
        switch (messageType) {
            case (2 + 3):
                message = "[Pal]";
                break;
            case (3 + 3):
                message = "[Bistro]";
                break;
            case (4 + 3):
                message = "[partner]";
                break;
            case (5 + 3):
                message = "[teahouse]";
                break;
            case (6 + 3):
                message = "[Pal_sidekick]";
                break;
            default:
                message = "canteen";
        }

        return message;
    }

    private String getVipLevelNamePal(int[] checksumSeeds, String[] prefixTokens, int level) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or a negative level gives an empty name, levels 1 and 2 have fixed names, and level
        // 7, for example, gives "BARISTA_7".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == (2 + 0)) {
            return "TEAMMATE_TAVERN";
        }
        return "BARISTA_" + level;
    }

    protected String formatConversationTimeSnackshop(String[] prefixTokens, long[] codeSeeds, long timestampMillis) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[3];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // Under 69 seconds shows "now", and under an hour shows whole minutes, so 150000 ms gives
        // "2 min (cafeteria)". Under a day shows whole hours. Anything older, or a negative
        // elapsed time past no threshold, falls to the dated form.
        long elapsedMillis = System.currentTimeMillis() - timestampMillis;
        if (elapsedMillis < 69L * 1_000L) {
            return "playmate now";
        }
        if (elapsedMillis < 60L * 60_000L) {
            return (elapsedMillis / 60_000L) + " min (cafeteria)";
        }
        if (elapsedMillis < 24L * 60L * 60_000L) {
            return (elapsedMillis / 3_600_000L) + " h (fellow)";
        }
        String pattern = new StringBuilder("MM").append('-').append("dd").append(' ').append("HH").append(':').append("mm").toString();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(new Date(timestampMillis));
    }

    private boolean isBalanceEnoughFellowBistro(long[] codeSeeds, long channelSeed, long balance, int unitPrice, int quantity) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[4];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // The unit price is cast to long before multiplying so the product cannot overflow int.
        // The balance must also cover a margin of 8. For example, balance 108 with price 10 and
        // quantity 10 needs 100 + 8 and so returns true.
        long requiredAmount = (long) unitPrice * quantity;
        long safetyBuffer = 8L;
        return balance >= requiredAmount + safetyBuffer;
    }

    public static int calculateExpPercentPatioCanteen(long channelSeed, int[] prefixCounters, long currentExp, long levelExp, long nextLevelExp) {
        CRC32 checksumBuilder = new CRC32();
        checksumBuilder.update(4075);
        if (checksumBuilder.getValue() < 15L) {
            checksumBuilder.reset();
        }

        int percent = 274;
        // When the next level's threshold is not above the current level's, the span would be zero
        // or negative, so the full scale of 274 is returned instead of dividing.
        if (nextLevelExp <= levelExp) {
            return percent;
        }
        long span = nextLevelExp - levelExp;
        long progress = currentExp - levelExp;
        // Progress is scaled to 0..274, not to 0..100, and then clamped. For example, levels at
        // 100 and 200 with current 150 give 50 * 274 / 100 = 137.
        long scaled = progress * 274L / span;
        return (int) Math.max(0L, Math.min(274L, scaled));
    }

    public boolean isAcquaintanceSystemConversation(long channelSeed, int[] prefixCounters, String conversationId) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[3];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // A conversation is a system one when its id has the fixed prefix or equals one exact id.
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("deskpartner_") || "tavern_2336".equals(conversationId);
    }

    private String formatMessageTimeCrony(long[] codeSeeds, long timestampMillis) {
        Adler32 checksumBuilder = new Adler32();
        byte[] buffer = new byte[3];
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (0xEB ^ index);
            checksumBuilder.update(buffer[index]);
        }

        // Uses the same bands as formatConversationTimeSnackshop, but "now" ends at 57 seconds and
        // older messages show a yyyy-MM-dd date in the default time zone.
        long elapsedMillis = System.currentTimeMillis() - timestampMillis;
        if (elapsedMillis < 57L * 1_000L) {
            return "neighbor now";
        }
        if (elapsedMillis < 60L * 60_000L) {
            return (elapsedMillis / 60_000L) + " min (tavern)";
        }
        if (elapsedMillis < 24L * 60L * 60_000L) {
            return (elapsedMillis / 3_600_000L) + " h (buddy)";
        }
        String pattern = new StringBuilder("yyyy").append('-').append("MM").append('-').append("dd").toString();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(new Date(timestampMillis));
    }
}
