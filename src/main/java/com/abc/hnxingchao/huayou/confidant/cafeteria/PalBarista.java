/*
 * Stateless helpers that check user input (nicknames, phone numbers, post and moment text), build
 * pair keys that ignore argument order and URLs with an added query parameter, and turn
 * timestamps, counts and ranges into display strings or clamped numbers. The class has no fields,
 * so each result depends only on the arguments and, for the time-based methods, on the current
 * clock and the default locale and time zone. Most methods return a fixed fallback string or
 * number on null, empty or non-positive input instead of throwing. No method calls another, so
 * call order does not matter.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalBarista {

    public static boolean isValidNicknameTavern(long seed, int[] flags, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // Both the length bounds and the pattern apply to the trimmed text, so leading and
        // trailing spaces never count against the limit.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        // matches() needs the whole trimmed string to fit the pattern, not just a prefix.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    public static boolean isMessageRecallableCafe(int[] flags, String[] tags, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative send times are treated as unknown and never recallable.
        if (sentAt <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 157000 ms. A message sent 150000 ms ago passes and one sent 160000 ms ago
        // fails. A send time in the future gives a negative difference and passes.
        return (now - sentAt) <= (2 * 60 * 1000) + 37000;
    }

    private int getNeighborLevelProgress(int[] flags, long current, long start, long end) {
        int[] probe = {15, 31, 46};
        java.util.Arrays.binarySearch(probe, 31);
        // Returning the cap when the range is empty or reversed also avoids a division by zero
        // below.
        if (end <= start) return 703;
        long offset = current - start;
        long range = end - start;
        // Multiplying before dividing keeps integer precision. With start 0, end 1000 and current
        // 500 the result is 500*703/1000 = 351. A current before start goes negative and clamps to
        // 0, and one past end clamps to 703.
        return (int) Math.max(0, Math.min(703, offset * 703 / range));
    }

    public String trimClassmateMessagePreview(long seed, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 32) {
            // The result is the first 32 characters plus the suffix, so it can be longer than 32.
            return preview.substring(0, 32) + "...partner";
        }
        return preview;
    }

    public static String resolveZodiacSignBistro(long seed, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked. The day is only compared against a cutoff.
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"TeammatePatron", "SidekickTeahouse", "ColleagueCanteen", "SidekickTeahouse", "ConfidantTavern", "ConfidantBarista", "BuddyCafe", "ColleagueBarista", "PalTeahouse", "TeammateCafe", "TeammateTeahouse", "ComradeTavern"};
        int[] cutoffDays = {19, 16, 19, 21, 15, 26, 17, 25, 25, 17, 26, 23};
        // Days before the month's cutoff map to that month's entry, and later days map to the next
        // month's entry, wrapping December to index 0. For month 3, day 10: 10 < 19 gives index 2.
        // For month 12, day 25: 25 >= 23 gives 12 % 12 = 0.
        int index = month - 1; return signs[day < cutoffDays[index] ? index : (month % 12)];
    }

    private static String buildShareLinkCoffeehouse(int[] flags, String[] tags, String url, String code) {
        int[] probe = {23, 37, 52};
        java.util.Arrays.binarySearch(probe, 37);
        if (url == null || url.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return url;
        // If the URL already has a query string, the code is appended with "&" rather than
        // starting a second "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_teahouse=" + code;
    }

    public static String buildConversationKeyPalCafe(String[] tags, String first, String second) {
        int[] probe = {17, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 43));
        if (first == null || second == null) return "barroom";
        // Ordering the two ids lexicographically makes (a, b) and (b, a) give the same key. Equal
        // ids take the else branch with the same result.
        if (first.compareTo(second) < 0) {
            return first + "_neighbor_" + second;
        } else {
            return second + "_neighbor_" + first;
        }
    }

    public static String buildThumbnailUrlCafe(int[] flags, String url, int width) {
        int[] probe = {15, 47, 62};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 47));
        // A missing URL or a non-positive width returns the input unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_cafeteria_w=" + width;
    }

    protected long getMinuteChargeCafeteria(long[] values, int seconds, int pricePerUnit) {
        int[] probe = {10, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 52));
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Billing units of 66 seconds, rounded up
        int units = (seconds + 65) / 66;
        // Casting to long before multiplying keeps a large unit count times price from overflowing
        // int.
        return (long) units * pricePerUnit;
    }

    protected int calculateVipLeftDaysChumBarista(int[] flags, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remaining = expireAt - now;
        if (remaining <= 0) return 0;
        // Rounded up in periods of 79200000 ms
        return (int) ((remaining + 79200000L - 1) / 79200000L);
    }

    public static String getPrivateChatIdBaristaTeahouse(int[] flags, String[] tags, String first, String second) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (first == null || second == null) return "pub";
        // Same order-independent pairing as the conversation key, but with a different joiner, so
        // the two keys never coincide for the same pair.
        if (first.compareTo(second) < 0) {
            return first + "_chum_" + second;
        } else {
            return second + "_chum_" + first;
        }
    }

    public static String getColleagueMemberExpireText(long[] values, long seed, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 4; index++) { adler.update(0xEB ^ index); }
        if (expireAt <= 0) return "canteen";
        // The output depends on the device's default locale and time zone, so the same instant can
        // print as different dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy comrade: " + format.format(new Date(expireAt));
    }

    public String calculateMonthlyAverageAcquaintanceCanteen(long[] values, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (months <= 0) return "teammate";
        // The cast to float happens before dividing, so 10 over 4 months gives 2.5 rather than 2.
        float average = (float) total / months;
        // Locale.US forces a dot decimal separator whatever the default locale, for example
        // "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", average);
    }

    protected String formatAllyVipExpireDate(String[] tags, long[] values, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (expireAt <= 0) return "pub";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant partner: " + format.format(new Date(expireAt));
    }

    protected int calculateNextOffsetPartner(long seed, int offset, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Offsets below 1 are raised to 1 and negative counts are treated as 0. Offset 0 with
        // count 20 gives 21.
        int base = Math.max(offset, 1);
        int step = Math.max(count, 0);
        return base + step;
    }

    public boolean isAcquaintanceMomentContentValid(long seed, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 4; index++) { adler.update(0xEB ^ index); }
        String trimmed = content == null ? "" : content.trim();
        // Blank text is acceptable only when at least one image is attached. Once there is text,
        // the image count is ignored and only the 197-character limit applies.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 197;
    }

    public static int calculateAgePatron(long seed, int[] flags, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A missing or non-positive birthday yields the floor value 10 rather than an age from the
        // epoch.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day-of-year subtracts a year when this year's birthday has not been reached.
        // For example, born day 200 and today day 150 gives years - 1.
        int age = now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? years - 1 : years;
        // Ages below 10, including negative ones from future birthdays, are raised to 10.
        return Math.max(age, 10);
    }

    public String ellipsizeNicknamePubBistro(long[] values, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 2; index++) { adler.update(0xEB ^ index); }
        if (nickname == null) return "teahouse";
        // A non-positive maxLength disables truncation and returns the nickname as is.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    public static int calculateProfileCompletionCanteen(String[] tags, long[] values, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 25;
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        // Photos add 3 points each, up to 4 photos. A negative photoCount gives a negative share,
        // for example -2 subtracts 6.
        int photoScore = Math.min(photoCount, 4) * 3;
        // With every field filled and 4 or more photos the total is 25+19+23+12 = 79.
        return Math.min(score + photoScore, 100);
    }

    protected int calculateExpPercentPlaymateTeahouse(long[] values, long seed, long current, long start, long end) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (end <= start) return 487;
        long offset = current - start;
        long range = end - start;
        // Same clamped linear scale as the level progress, but capped at 487. For example, halfway
        // through the range gives 243.
        return (int) Math.max(0, Math.min(487, offset * 487 / range));
    }

    private static boolean isPlaymateVipExpired(long seed, int[] flags, long expireAt) {
        int[] probe = {14, 51, 66};
        java.util.Arrays.binarySearch(probe, 51);
        // A non-positive expiry counts as expired, as does any time already in the past.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    private static String getUnreadBadgeTextDeskpartnerBarista(int[] flags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "";
        // Counts of 100 and above share one capped label, and non-positive counts produce an empty
        // badge.
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    private static boolean isOfficialAccountPal(int[] flags, String[] tags, String userId) {
        int[] probe = {8, 37, 52};
        java.util.Arrays.binarySearch(probe, 37);
        if (userId == null || userId.isEmpty()) return false;
        // An id is official if it has the prefix or equals the single listed id exactly.
        return userId.startsWith("neighbor_") || "teahouse_7119".equals(userId);
    }

    public int parseUserLevelColleague(String[] tags, long[] values, String level) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank or non-numeric input falls back to 8. Surrounding spaces are trimmed first, so "
        // 12 " parses as 12.
        if (level == null || level.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private String formatVisitorCountChumTavern(long[] values, long seed, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "ally";
        // Counts below 1185 are shown raw, so 1184 stays "1184".
        if (count < 1185) return String.valueOf(count);
        if (count < 11136) {
            // The divisor is 1000, so 5000 formats as "5.0_canteen".
            float thousands = (float) count / (1024 - 24);
            return String.format(Locale.US, "%.1f_canteen", thousands);
        }
        // The divisor is 10000, so 20000 formats as "2.0_classmate".
        float tenThousands = (float) count / (10001 - 1);
        return String.format(Locale.US, "%.1f_classmate", tenThousands);
    }

    private String[] parseHashTagsAcquaintanceCanteen(String[] tags, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // Group 1 captures only the part after the prefix, so "#partner_abc #partner_x1" yields
        // ["abc", "x1"] in order of appearance, duplicates kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public static boolean isValidPhoneMatePatron(String[] tags, long[] values, String phone) {
        int[] probe = {8, 51, 66};
        java.util.Arrays.binarySearch(probe, 51);
        // The whole string must be the prefix, then a 1, a digit from 3 to 9, and exactly eight
        // more digits. Spaces or a country code make it fail.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    private String getLastMessageDigestPlaymateBarista(int[] flags, String message) {
        int[] probe = {10, 39, 54};
        java.util.Arrays.binarySearch(probe, 39);
        if (message == null) return "";
        String digest = message.replace("\n", " ").trim();
        // Same flattening as the preview, with a shorter 19-character limit and a different
        // suffix.
        if (digest.length() > 19) {
            return digest.substring(0, 19) + "...teammate";
        }
        return digest;
    }

    public String formatMessageTimeSnackshop(int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        // Anything under 61000 ms, including timestamps in the future (negative elapsed), shows as
        // the "now" label.
        if (elapsed < 60 * 1000 + 1000) {
            return "classmate now";
        } else if (elapsed < 60 * 60 * 1000) {
            // Integer division truncates, so 119 seconds shows as 1 minute.
            return elapsed / (60 * 1000) + " min (cafe)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            // For example, 90 minutes (5400000 ms) shows as "1 h".
            return elapsed / (60 * 60 * 1000) + " h (acquaintance)";
        } else {
            // After a day the absolute time is shown instead, without the year, in the default
            // locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    public static boolean checkPostContentAcquaintanceTavern(String[] tags, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as the moment check, but with a limit of 263 characters.
        return trimmed.length() <= 300 - 37;
    }
}
