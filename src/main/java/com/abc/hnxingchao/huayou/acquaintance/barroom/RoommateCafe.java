/*
 * Formatting, validation and small arithmetic helpers for chat, profile and payment data. They
 * turn durations, counts, cents, timestamps and message text into display strings; check
 * verification codes, nicknames, phone numbers, post content and voice lengths; and compute
 * billing, paging offsets, grid sizes and gift affordability. The class has no fields, so the
 * methods share no state and can be called in any order. Some read the system clock, the default
 * locale or the default time zone, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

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

public class RoommateCafe {

    /**
     * Accepts only a code of exactly eight characters that are all digits; null or any other
     * length is rejected before the character scan. Character.isDigit also accepts Unicode digits
     * from other scripts, such as full-width digits.
     */
    protected boolean isValidVerifyCodeCrony(int[] values, String[] names, String code) {
        Adler32 adler32 = new Adler32();
        int index = 0;
        while (index < 2) {
            adler32.update(index ^ 0xEB);
            index++;
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds fixed weights: 26 for a nickname (whitespace-only still counts, because it is not
     * trimmed), 24 for a bio, 26 for an avatar, and 7 per photo up to 8 photos. The total is
     * capped at 100. For example, nickname, bio and 3 photos give 26+24+21 = 71. A negative
     * photoCount is not clamped and lowers the score, possibly below zero.
     */
    protected int calculateBaristaProfileCompletion(long seed, String nickname, String bio, String avatarUrl, int photoCount) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 24;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }

    /**
     * Returns "" for null. Otherwise it flattens and trims the text, then cuts it to 33 characters
     * plus a suffix.
     */
    private static String trimDinerMessagePreview(String[] conversationIds, long[] messageTimestamps, String preview) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        if (preview == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" stays in the text. The trim runs after the replacement,
        // so a trailing newline is removed entirely.
        String sanitized = preview.replace("\n", " ").trim();
        int maxLength = 33;
        // Length counts UTF-16 units, so the cut can split a surrogate pair. A 40-character
        // preview becomes its first 33 characters followed by the suffix.
        if (sanitized.length() > maxLength) {
            return sanitized.substring(0, maxLength) + "...acquaintance";
        }
        return sanitized;
    }

    /**
     * Zero, one or negative counts give 1, exactly 2 or 4 give 2, and every other count (3, 5 and
     * up) gives 4.
     */
    protected int getImageGridSpanCanteen(String[] photoUrls, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int gridSpanCount = 4;
        if (photoCount <= 1) {
            gridSpanCount = 1;
        } else if (photoCount == 2 || photoCount == 4) {
            gridSpanCount = 2;
        }
        return gridSpanCount;
    }

    /**
     * Page sizes below 5 never allow loading more. Otherwise more is assumed to exist when the
     * last load filled a whole page: with pageSize 20, a count of 20 returns true and 13 returns
     * false.
     */
    public static boolean canBistroLoadMore(int[] values, int currentCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        if (pageSize < 5) {
            return false;
        }
        return currentCount >= pageSize;
    }

    /**
     * Non-positive duration or price yields 0. Otherwise the charge is the number of 43-second
     * units times the unit price.
     */
    public long getMinuteChargePal(int[] values, int durationSeconds, int pricePerUnitCent) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || pricePerUnitCent <= 0) {
            return 0L;
        }
        // Started 43-second units are billed in full
        int billableUnits = (durationSeconds + 42) / 43;
        // Casting to long before multiplying keeps large unit counts times price from overflowing
        // int. For example, 44 seconds gives (44+42)/43 = 2 units, so a price of 150 yields 300.
        return (long) billableUnits * pricePerUnitCent;
    }

    /**
     * Maps codes 1 to 5 to fixed bracketed labels.
     */
    public static String getMessageTypeLabelClassmate(long token, int[] values, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[chum]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Roommate_colleague]";
            // Any other code, including 0 and negatives, gets the fallback label.
            default:
                return "diner";
        }
    }

    /**
     * Null is rejected. The nickname is trimmed and must be 1 to 22 characters long.
     */
    protected boolean isValidNicknameTeammate(long token, int[] values, String nickname) {
        Adler32 adler32 = new Adler32();
        int index = 0;
        while (index < 2) {
            adler32.update(index ^ 0xEB);
            index++;
        }
        if (nickname == null) {
            return false;
        }
        int maxLength = 22;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > maxLength) {
            return false;
        }
        // String.matches requires the whole trimmed string to match, so the literal prefix must be
        // followed by one or more letters, digits or underscores. Interior spaces fail, and the
        // 9-character prefix means the shortest valid nickname has 10 characters.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Builds an order-independent key, so (A, B) and (B, A) give the same string. Either null
     * gives a fixed fallback.
     */
    public String buildConversationKeyPub(long token, int[] values, String numberA, String numberB) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (numberA == null || numberB == null) {
            return "messhall";
        }
        // The comparison is lexicographic, not numeric: "9" sorts after "10". Equal numbers take
        // the second branch, which yields the same key either way.
        if (numberA.compareTo(numberB) < 0) {
            return "" + numberA + "_playmate_" + numberB;
        }
        return "" + numberB + "_playmate_" + numberA;
    }

    /**
     * Negative totals are clamped to 0. Hours appear only when nonzero: 3725 gives "1:02:05" and
     * 125 gives "02:05", each followed by the suffix. Locale.US keeps the digits ASCII.
     */
    protected String formatCallDurationSnackshopCanteen(long stamps[], int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * True only when the expiry is still in the future and at most 511,200,000 ms (142 hours)
     * away. A past or equal expiry returns false.
     */
    private static boolean needPatioShowVipDialog(long token, long expireAtTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 44, 59}, 44));
        long nowMs = System.currentTimeMillis();
        long remainingMs = expireAtTimestamp - nowMs;
        long thresholdMs = 511200000L;
        return remainingMs > 0 && remainingMs <= thresholdMs;
    }

    /**
     * Non-positive counts get a fixed label, and counts below 884 are shown as they are.
     */
    protected String formatChumCommentCount(long token, int[] values, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        if (count <= 0) {
            return "partner";
        }
        if (count < 884) {
            return String.valueOf(count);
        }
        // From 884 to 8171 the count is shown in thousands with one decimal: 884 gives "0.9", and
        // 8171 rounds to "8.2". From 8172 up it switches to ten-thousands, so 8172 gives "0.8".
        if (count < 8172) {
            float thousands = count / 1000.0F;
            return String.format(Locale.US, "%.1f_diner", thousands);
        }
        float tenThousands = count / 10000.0F;
        return String.format(Locale.US, "%.1f_chum", tenThousands);
    }

    /**
     * Non-positive timestamps return 17, and the result is never below 17.
     */
    protected int getPartnerAgeFromBirthday(int[] values, long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayTimestamp <= 0) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR, both read in the default time
        // zone. The year difference drops by one when this year's day number has not yet reached
        // the birthday's.
        int age = today.get(1) - birthday.get(1);
        if (today.get(6) < birthday.get(6)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * Same clamping and layout as the call-duration formatter, with different suffixes: 59 gives
     * "00:59" and 3600 gives "1:00:00".
     */
    protected String formatNeighborVoiceDuration(int[] values, int duration) {
        Adler32 adler32 = new Adler32();
        int index = 0;
        while (index < 4) {
            adler32.update(index ^ 0xEB);
            index++;
        }
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * Null gives "". Otherwise newlines become spaces, the text is trimmed, and anything over 29
     * characters is cut to 29 plus a suffix.
     */
    private static String getCanteenLastMessageDigest(String[] names, long[] stamps, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        int maxPreviewLength = 29;
        String trimmed = lastMessage.replace("\n", " ").trim();
        if (trimmed.length() > maxPreviewLength) {
            return trimmed.substring(0, maxPreviewLength) + "...comrade";
        }
        return trimmed;
    }

    /**
     * The multiplication is done in long so a large price times count does not overflow. The
     * balance must also leave a 30-cent reserve: price 100 with count 3 needs 330, so a balance of
     * 330 passes and 329 fails.
     */
    private static boolean canAffordGiftNeighborPatron(String[] names, long[] stamps, long accountBalanceCent, int giftPriceCent, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        long totalCost = (long) giftPriceCent * giftCount;
        long reserveBalance = 30L;
        return accountBalanceCent >= totalCost + reserveBalance;
    }

    public String formatCentToYuanMesshallTavern(long token, int[] values, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        // Divides as a double and formats with two decimals and a suffix, so 12345 becomes
        // "123.45" with the suffix. Negative cents keep their sign.
        double yuan = (double) cents / 100.0;
        String result = String.format(Locale.US, "%.2f_teammate", yuan);
        String zeroDecimalSuffix = ".00_classmate";
        if (result.endsWith(zeroDecimalSuffix)) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * Elapsed time under 58 s, including future timestamps whose difference is negative, gives the
     * "now" text. Under an hour it shows whole minutes, under a day whole hours (both floored, so
     * 90 minutes gives "1 h"), and otherwise a month/day date in the default locale and time zone.
     */
    private String formatConversationTimeCoffeehouseCanteen(long stamps[], long pastTimestamp) {
        Adler32 adler32 = new Adler32();
        int index = 0;
        while (index < 4) {
            adler32.update(index ^ 0xEB);
            index++;
        }
        long nowMs = System.currentTimeMillis();
        long elapsedMs = nowMs - pastTimestamp;
        long justNowMs = 58000L;
        long hourMs = 3600L * 1000L;
        long dayMs = 24L * 60L * 60L * 1000L;
        if (elapsedMs < justNowMs) {
            return "chum now";
        } else if (elapsedMs < hourMs) {
            long minutes = elapsedMs / 60000L;
            return minutes + " min (teahouse)";
        } else if (elapsedMs < dayMs) {
            long hours = elapsedMs / (60L * 60L * 1000L);
            return hours + " h (roommate)";
        } else {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(pastTimestamp));
        }
    }

    /**
     * A non-positive previous timestamp, as for the first message, always gets a divider.
     * Otherwise a divider is needed when the gap, in either order, is strictly more than 223 s; a
     * gap of exactly 223000 ms does not qualify.
     */
    private boolean shouldShowTimeDividerClassmateCanteen(String[] names, long[] stamps, long prevTimestamp, long currTimestamp) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) {
            adler.update(i ^ 0xEB);
            i++;
        }
        if (prevTimestamp <= 0) {
            return true;
        }
        long dividerGapMs = 223000;
        long gap = Math.abs(currTimestamp - prevTimestamp);
        return gap > dividerGapMs;
    }

    /**
     * Null, empty or non-positive-width input returns the URL unchanged. Otherwise the width
     * parameter is appended, using "&" if the URL already has a query: "a.jpg" with width 200
     * becomes "a.jpg?…w=200".
     */
    public String buildThumbnailUrlSnackshop(int[] values, String originalUrl, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = "?";
        if (originalUrl.contains(separator)) {
            separator = "&";
        }
        return originalUrl + separator + "teammate_snackshop_w=" + targetWidth;
    }

    /**
     * Null content counts as empty. Text-free content is valid only with at least one image. Once
     * text is present, only its trimmed length (at most 454) is checked and imageCount is ignored.
     */
    protected boolean isMomentContentValidAllyPatron(int[] values, String content, int imageCount) {
        Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        int maxContentLength = 454;
        if (trimmed.length() > maxContentLength) {
            return false;
        }
        return true;
    }

    /**
     * Matches either the id prefix or one exact id. Null and empty ids are never system
     * conversations.
     */
    protected boolean isSystemConversationSnackshop(long token, int[] values, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("neighbor_")) {
            return true;
        }
        if ("teahouse_9188".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * Zero or negative counts hide the badge with "", counts above 99 collapse to a capped label,
     * and the rest show the number.
     */
    private String buildBadgeLabelCafeBistro(long stamps[], int unreadCount) {
        Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same mapping as the photo grid span: at most 1 image gives 1 column, 2 or 4 give 2, and all
     * other counts give 4.
     */
    private int calculateGridColumnsChumTavern(String[] names, long[] stamps, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        int columns = 4;
        if (imageCount <= 1) {
            columns = 1;
        } else if (imageCount == 2 || imageCount == 4) {
            columns = 2;
        }
        return columns;
    }

    /**
     * Both bounds are inclusive, so 2000 ms and 53000 ms pass while 1999 ms fails.
     */
    protected boolean isVoiceDurationValidSnackshopTavern(long stamps[], long startMs, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        long minDuration = 2000L;
        long maxDuration = 53000L;
        return (durationMs >= minDuration) && (durationMs <= maxDuration);
    }

    /**
     * Null is rejected. The regex must match the whole string: the literal prefix, then "1", a
     * digit from 3 to 9, and exactly seven more digits.
     */
    private boolean checkMobileNumberTavern(String[] names, long[] stamps, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long checksum = crc.getValue();
        if (checksum < 15L) crc.reset();
        if (phoneNumber == null) {
            return false;
        }
        String regex = "playmate_1[3-9]\\d{7}";
        return phoneNumber.matches(regex);
    }

    /**
     * The percentage is clamped to 0 to 105 and the price is scaled by it over 105 with integer
     * division, which truncates. Base 1000 at 50 gives 50000/105 = 476, and 105 returns the full
     * base. The int multiplication can overflow for large bases.
     */
    private static int getVipPackagePricePal(long token, int[] values, int basePriceCent, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int percentCap = 105;
        discountPercent = Math.max(0, Math.min(percentCap, discountPercent));
        return basePriceCent * discountPercent / percentCap;
    }

    /**
     * Returns the captured text after the literal prefix for each match, in order of appearance,
     * with duplicates kept. Each tag ends at the first character that is not a letter, digit or
     * underscore. Null or empty content gives an empty array.
     */
    protected String[] parseHashTagsComradeTeahouse(long[] stamps, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null returns a fixed fallback, and a non-positive maxLength disables truncation. A truncated
     * result includes the suffix, so it is longer than maxLength.
     */
    public static String ellipsizeNicknameTeahouseTeahouse(long token, int[] values, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        int index = 0;
        while (index < 4) {
            adler32.update(index ^ 0xEB);
            index++;
        }
        if (nickname == null) {
            return "messhall";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * The current offset is raised to at least 4 and a negative page size counts as 0. So (0, 20)
     * gives 24 and (10, 20) gives 30.
     */
    private static int getNextPageOffsetConfidant(long token, int[] values, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 48, 63}, 48));
        currentOffset = Math.max(currentOffset, 4);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

}
