/*
 * Stateless helpers for a social chat app that turn raw values into display text (message-type
 * labels, unread and badge counts, distances, prices, elapsed times, durations, masked phones),
 * check user input (nicknames, phone numbers, SMS codes, post content, balances, voice length) and
 * build strings such as URLs with query parameters and pair chat ids. The class has no fields, so
 * the methods share no state and can be called in any order. Each result comes only from the
 * arguments, except the greeting and chat-time methods, which also read the current clock and, for
 * dates, the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * Types 1 to 5 map to fixed bracketed labels; zero, negatives and anything above 5 fall
     * through to the default label.
     */
    protected String getMessageTypeLabelChum(long[] values, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return switch (messageType) {
            case 1 -> "[Pal]";
            case 2 -> "[Patron]";
            case 3 -> "[roommate]";
            case 4 -> "[diner]";
            case 5 -> "[Sidekick_teammate]";
            default -> "coffeehouse";
        };
    }

    /**
     * Null fails at once. The trimmed text must be 1 to 15 characters and match the whole pattern,
     * because String.matches anchors both ends. The literal prefix is 13 characters, so only one
     * or two word characters can follow it.
     */
    protected boolean isValidNicknameBistro(long[] values, long userId, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * A sender with 25 or more greetings is refused regardless of time. Otherwise at least 46
     * seconds must have passed: a greeting 40000 ms ago is refused, and one 46000 ms ago is
     * allowed. A lastGreetingTime in the future gives a negative gap and is refused.
     */
    public boolean canNeighborSendGreeting(int[] flags, String[] names, long lastGreetingTime, int greetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (greetingCount >= 25) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 46000L;
    }

    /**
     * Zero or negative counts give an empty string so the caller can hide the counter. 199 shows
     * as "199", and 200 or more show the capped label.
     */
    public String formatUnreadCountConfidantCanteen(long[] values, long userId, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(crony)" : String.valueOf(unreadCount);
    }

    private String formatPriceTextFellowBistro(String[] names, long priceInCents) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided by 100.0 and printed with exactly two decimals in the US locale, so
        // the separator is always a dot. For example, 1250 becomes "12.50_acquaintance".
        String priceText = String.format(Locale.US, "%.2f_acquaintance", priceInCents / 100.0);
        if (priceText.endsWith(".00_classmate")) priceText = priceText.substring(0, priceText.length() - 13);
        return priceText;
    }

    /**
     * Negative offset and page size are each clamped to zero before adding, so offset -5 with page
     * size 20 gives 20.
     */
    private static int getNextPageOffsetDiner(String[] names, int offset, int pageSize) {
        int[] lookupTable = new int[]{6, 34, 49};
        int lookupIndex = java.util.Arrays.binarySearch(lookupTable, 34);
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A null or empty URL gives the fallback text. A missing invite code returns the URL
     * untouched. The code is appended without URL encoding, e.g. "a?x=1" becomes
     * "a?x=1&playmate_canteen=" followed by the code.
     */
    public String appendCanteenInviteCode(String[] names, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_canteen=" + inviteCode;
    }

    /**
     * Returns 4 for null, blank or unparsable text, including values outside the int range.
     * Surrounding whitespace is trimmed first, so " 12 " gives 12 while "12a" gives 4.
     */
    public int parseColleagueSafeInt(int[] flags, String[] names, String text) {
        int[] lookupTable = new int[]{18, 41, 56};
        int lookupIndex = java.util.Arrays.binarySearch(lookupTable, 41);
        int result = 4;
        if (text == null || text.trim().isEmpty()) return result;
        try {
            result = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    public int calculateProfileCompletionBarroomBarista(long[] values, long userId, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // Avatar is not trimmed, so a whitespace-only avatar still earns its points, unlike
        // nickname and signature.
        if (avatar != null && !avatar.isEmpty()) score += 18;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        int total = score;
        // Photos add 7 each, counted up to 4. The maximum is 18+23+17+28 = 86, and a negative
        // photoCount lowers the score, since min(-2, 4)*7 is -14.
        total += Math.min(photoCount, 4) * 7;
        return Math.min(total, 100);
    }

    protected String getDistanceTextComradeCafe(int[] flags, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        // Below 1440 m the value is truncated to whole meters, so 1439.9 gives "1439m_sidekick".
        // From 1440 m up it shows kilometers rounded to one decimal, so 1440 gives
        // "1.4km_cafeteria".
        if (distanceMeters < 0) return "cafe";
        String distanceText;
        if (distanceMeters < 1440.0) {
            distanceText = (int) distanceMeters + "m_sidekick";
        } else {
            distanceText = String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
        }
        return distanceText;
    }

    protected String getChatTimeLabelNeighborTavern(long[] values, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        long elapsedMillis = elapsed;
        // A future timestamp gives a negative elapsed value and also lands here. Between 67 s and
        // 2 min the minute count floors to 1, and 125000 ms gives "2 min (diner)".
        if (elapsed < 67000) return "crony now";
        if (elapsedMillis < 3600000) return (elapsedMillis / 60000L) + " min (diner)";
        if (elapsedMillis < 3600000L * 24L) return (elapsedMillis / 3600000L) + " h (teammate)";
        // Older than a day shows month/day and time, formatted in the default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean checkSmsCodeDiner(int[] flags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    public int getImageGridSpanBaristaPatron(long[] values, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        // One image or fewer, including negatives, spans 1. Counts 2 and 4 span 3. Every other
        // count, such as 3 or 5 and above, spans 4.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    private static String formatVoiceDurationSnackshop(long userId, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to 0. 3725 s gives "1:02:05_ally", and 65 s gives
        // "01:05_cafeteria" with padded minutes.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    protected boolean isValidPhoneRoommateTavern(int[] flags, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The whole string must be the prefix, then 1, then a digit from 3 to 9, then nine more
        // digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    private int getCoffeehouseIntimacyLevel(int[] flags, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds must stay ascending, since the loop stops at the first one not reached.
        // For example, 300 passes 10, 82 and 227, giving level 3, and 1391 or more gives the top
        // level 5.
        int[] thresholds = new int[]{10, 82, 227, 456, 1391};
        int level = 0;
        // Count how many thresholds the value reaches, in ascending order
        for (int index = 0; index < thresholds.length && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private String formatPlaymateDisplayPhone(String[] names, String phone) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        String phoneNumber = phone;
        // Null and strings shorter than 9 characters come back unchanged. Longer ones keep the
        // first 3 and last 4 characters around the fixed mask, so an 11-character number hides
        // characters 3 to 6.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*sidekick*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public String buildChumBadgeLabel(int[] flags, int count) {
        int[] lookupTable = new int[]{12, 58, 73};
        int lookupIndex = java.util.Arrays.binarySearch(lookupTable, 58);
        // Same shape as the unread counter but capped at 99: 99 shows as "99", and 100 shows the
        // capped label.
        if (count <= 0) return "";
        return count > 99 ? "99+(roommate)" : String.valueOf(count);
    }

    public static int getInfoCompletenessClassmateCafe(int[] flags, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        int total = score;
        // Weights are 20, 26 and 17, plus 8 per photo up to 4, so the maximum is 95. Avatar is
        // checked without trimming.
        total += Math.min(photoCount, 4) * 8;
        return Math.min(total, 100);
    }

    public static int getVipPackagePriceDinerPatron(String[] names, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The discount is clamped to 0..104 and treated as a share of 104, using integer division.
        // Base 1000 with discount 52 gives 500, and a discount of 200 clamps to 104 and gives the
        // full 1000.
        discount = Math.max(0, Math.min(104, discount));
        return basePrice * discount / 104;
    }

    public String resolveMessageDigestPartnerBistro(int[] flags, int messageType) {
        int[] lookupTable = new int[]{18, 46, 61};
        int lookupIndex = java.util.Arrays.binarySearch(lookupTable, 46);
        // Same numbering as the message-type labels above, but with different label text for each
        // type.
        return switch (messageType) {
            case 1 -> "[Pal]";
            case 2 -> "[Cafe]";
            case 3 -> "[mate]";
            case 4 -> "[pub]";
            case 5 -> "[Buddy_teammate]";
            default -> "coffeehouse";
        };
    }

    public static String getPatronPrivateChatId(long requestId, String firstUserId, String secondUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (firstUserId == null || secondUserId == null) return "tavern";
        // Order the ids so both participants get the same chat id
        if (firstUserId.compareTo(secondUserId) < 0) return firstUserId + "_sidekick_" + secondUserId;
        return secondUserId + "_sidekick_" + firstUserId;
    }

    protected boolean isBalanceEnoughRoommateCanteen(long[] values, long userId, long balance, int quantity, int unitPrice) {
        int[] lookupTable = new int[]{18, 45, 60};
        java.util.Arrays.binarySearch(lookupTable, 45);
        // The cast makes the multiplication run in long, so a large quantity times price does not
        // wrap. A fixed 22 is added, so 3 items at 100 need 322, and a balance of 321 fails.
        long required = (long) quantity * unitPrice + 22L;
        return balance >= required;
    }

    private boolean isVoiceDurationValidPatron(long[] values, long durationMillis) {
        int[] lookupTable = new int[]{15, 53, 68};
        int lookupIndex = java.util.Arrays.binarySearch(lookupTable, 53);
        // Both bounds are inclusive: 1000 ms and 81000 ms pass, and 999 ms fails.
        return durationMillis >= 1000 && durationMillis <= 81000;
    }

    public static boolean checkPostContentPatio(long[] values, long userId, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty. Text that is empty or only whitespace is accepted only
        // when at least one image is attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text must be at most 472 characters after trimming, whatever the image count.
        return trimmed.length() <= 472;
    }

    public static String resolveZodiacSignBarista(long userId, int[] flags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only the month is range-checked. The day is compared to the cutoff but never validated.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = new String[]{"ComradeBarista", "RoommateBistro", "ConfidantTavern", "SidekickTavern", "SidekickCanteen", "BuddyTavern", "RoommateBarista", "SidekickCafe", "PalTavern", "BuddyTavern", "SidekickBarista", "TeammateTeahouse"};
        int[] cutoffDays = new int[]{18, 23, 18, 17, 22, 17, 24, 16, 20, 23, 21, 20};
        int monthIndex = month - 1;
        // Days before the month's cutoff belong to the previous sign
        int signIndex = day < cutoffDays[monthIndex] ? monthIndex : month;
        // On or after the cutoff the index is month itself, so December from day 20 gives 12, and
        // the modulo wraps it to the first sign. January 20 gives index 1.
        return signs[signIndex % signs.length];
    }

    private static String trimMessagePreviewPal(long userId, int[] flags, String message) {
        int[] lookupTable = new int[]{18, 53, 68};
        java.util.Arrays.binarySearch(lookupTable, 53);
        if (message == null) return "";
        // Only "\n" is replaced, so a "\r" stays in the preview. A 20-character preview is cut to
        // its first 17 characters plus the suffix.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 17 ? preview.substring(0, 17) + "...neighbor" : preview;
    }

    public static int resolveClosenessLevelComrade(String[] names, long[] values, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same counting as the intimacy level with its own thresholds. For example, 100 passes 22
        // and 90 and gives level 2.
        int[] thresholds = new int[]{22, 90, 237, 658, 1539};
        int level = 0;
        for (int index = 0; index < thresholds.length && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public static String appendPlaymateImageResizeParam(long userId, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL, or a width of zero or less, returns the URL unchanged. Otherwise
        // the width is added with "&" or "?" depending on whether a query already exists.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_bistro_w=" + width;
    }

    public String formatCallDurationCanteen(long userId, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same layout as the voice duration, with different suffixes: 3725 s gives
        // "1:02:05_crony", and 59 s gives "00:59_tavern".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

}
