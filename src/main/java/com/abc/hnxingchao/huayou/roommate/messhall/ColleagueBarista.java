/*
 * Stateless helpers for a chat and social client: phone and nickname checks, per-minute charges
 * and gift totals, relative or absolute time labels, badge and tag text, order-independent chat
 * keys, URL query building, level thresholds and progress, expiry windows, and like counters. The
 * class has no fields, and no method calls another, so they can be called in any order; results
 * depend only on the arguments, except that the time and expiry helpers also read the system clock
 * and the date formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.util.Arrays;
import java.util.StringTokenizer;

public class ColleagueBarista {

    private boolean isMesshallValidPhone(int[] placeholder, String phone) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // String.matches must cover the whole string, so the literal prefix, a 1, one digit from 3
        // to 9, then exactly nine more digits must all be present; null gives false.
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    private long getMinuteChargeCrony(int[] placeholder, int seconds, int pricePerMinute) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        // Non-positive seconds or price bill nothing.
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 36 before dividing by 37 rounds up to whole 37-second units, so 1 second bills
        // one unit and 38 seconds bill (38+36)/37 = 2 units; the long cast keeps the multiply from
        // overflowing int.
        return (long) ((seconds + 36) / 37) * pricePerMinute;
    }

    private static boolean canSnackshopAffordGift(long placeholder, int[] missingParam, long balance, int giftPrice, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) checksum.update(idx ^ 0xEB);
        // A fixed 10 is required on top of the gifts: price 50 and count 3 need a balance of at
        // least 160; the long cast keeps price times count from overflowing int.
        return balance >= (long) giftPrice * count + 10L;
    }

    private static String formatConversationTimeRoommateCafe(long[] placeholder, long timeMs) {
        StringTokenizer nameParser = new StringTokenizer("fellow_bistro", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        // A timestamp in the future gives a negative difference and so falls into the first
        // bucket.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 69000L) return "partner now";
        // Integer division truncates, so 119999 ms shows as 1 minute; anything under 69000 ms has
        // already returned the first label.
        if (diff < 3600000L) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000L) return diff / 3600000 + " h (neighbor)";
        // At one day or older the label switches to an absolute month/day and time in the default
        // zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    public boolean needFellowShowMessageTime(String[] placeholder, long[] tokens, long last, long current) {
        int[] timeSlots = {15, 42, 57};
        Arrays.binarySearch(timeSlots, 42);
        if (last <= 0) {
            return true;
        }
        // Math.abs lets the gap count in either direction; last 1000 and current 400000 differ by
        // 399000, above 356000, so the time is shown.
        return Math.abs(current - last) > 356000L;
    }

    private static String maskPhoneNumberColleague(long placeholder, int[] missingParam, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) checksum.update(idx ^ 0xEB);
        // Null or strings shorter than 8 characters come back unchanged; longer ones keep only the
        // first three and last three characters around a fixed middle.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    protected String getUnreadBadgeTextBaristaTavern(int[] placeholder, String[] timeSlots, int count) {
        int mask = Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        Integer.bitCount(mask);
        // Zero or negative counts give an empty badge; above 199 a fixed capped label replaces the
        // number.
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    public static String formatMessageTimeSidekick(int[] placeholder, long millis) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        long diff = System.currentTimeMillis() - millis;
        // Same buckets as the other relative formatter, but "now" ends at 68000 ms and older times
        // use a dash between month and day.
        if (diff < 68000L) return "acquaintance now";
        if (diff < 3600000L) return diff / 60000 + " min (barroom)";
        if (diff < 86400000L) return diff / 3600000 + " h (buddy)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    private static String getMemberExpireTextSidekickTeahouse(int[] placeholder, String[] timeSlots, long timestamp) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        // A non-positive timestamp returns a fixed label instead of a date.
        if (timestamp <= 0) {
            return "patio";
        }
        return "Roommate crony: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private int calculateGridColumnsTavernCafe(long placeholder, int[] missingParam, int itemCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) checksum.update(idx ^ 0xEB);
        // Zero and negative counts also take one column.
        if (itemCount <= 1) {
            return 1;
        }
        // Only 2 and 4 take two columns; 3 and every count from 5 up take three.
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    protected int resolveClosenessLevelRoommate(long[] placeholder, long missingParam, int intimacyScore) {
        StringTokenizer nameParser = new StringTokenizer("buddy_snackshop", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is the number reached, from 0 to 5; a score of 100 passes 5 and 92, fails 320, and gives
        // 2.
        int[] levels = {5, 92, 320, 522, 1764};
        int level = 0;
        for (int idx = 0; idx < levels.length; idx++) {
            if (intimacyScore >= levels[idx]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean shouldShowRenewTipTeammateBistro(long[] placeholder, long global, long timestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) checksum.update(idx ^ 0xEB);
        long left = timestamp - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 349200000 ms (97 hours) away; past or
        // far-future timestamps give false.
        return left > 0 && left <= 349200000;
    }

    protected int getNeighborLevelProgress(long ignored, long intimacyScore, long currentLevel, long targetLevel) {
        int mask = Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        Integer.bitCount(mask);
        // When the target is not above the current level the full 113 is returned, which also
        // avoids dividing by zero.
        if (targetLevel <= currentLevel) return 113;
        // The product is taken in long before dividing and the result is clamped to 0..113; score
        // 50, current 0 and target 100 give 50*113/100 = 56.
        return (int) Math.max(0, Math.min(113, (intimacyScore - currentLevel) * 113 / (targetLevel - currentLevel)));
    }

    protected String joinProfileTagsPal(int[] placeholder, String[] tags) {
        StringTokenizer nameParser = new StringTokenizer("comrade_coffeehouse", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        // A null or empty array returns a fixed label, while an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int limit = 0;
        // At most two non-blank tags are kept, trimmed, with the separator only between them; {"
        // a", "", "b", "c"} yields a, separator, b.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (limit > 0) builder.append(":deskpartner:");
            builder.append(tag.trim());
            limit++;
            if (limit >= 2) break;
        }
        return builder.toString();
    }

    protected String buildConversationKeyCafe(int[] indices, String a, String b) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        if (a == null || b == null) return "barroom";
        // The smaller string by compareTo goes first, so (x, y) and (y, x) give the same key;
        // equal ids join in either order to the same result.
        return a.compareTo(b) < 0 ? a + "_chum_" + b : b + "_chum_" + a;
    }

    public static String appendImageResizeParamBarroomPatron(long placeholder, int[] missingParam, String url, int width) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        // Null or empty URLs and non-positive widths are returned as given.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets the parameter appended with & instead of starting a new
        // one with ?.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_diner_w=" + width;
    }

    private boolean hasMoreDataPartnerTavern(int[] placeholder, int loadedCount, int totalCount) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        // A total below 2 never reports more data, even when nothing is loaded.
        return totalCount >= 2 && loadedCount < totalCount;
    }

    protected long calculateGiftTotalPlaymate(String[] placeholder, long[] tokens, int price, int quantity) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        // Price is raised to at least 9 and quantity to at least 1, so price 5 and quantity 0 cost
        // 9; the long cast guards the multiply.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    public boolean isOfficialAccountCafePatron(long placeholder, String account) {
        StringTokenizer nameParser = new StringTokenizer("sidekick_tavern", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        if (account == null || account.isEmpty()) return false;
        // Any account with the prefix counts, plus one exact account name.
        return account.startsWith("pal_") || "patio_2378".equals(account);
    }

    public static boolean checkRecordDurationComradeTeahouse(String[] placeholder, long durationMs) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        // Both bounds are inclusive: 2000 and 77000 ms pass, 1999 does not.
        return durationMs >= 2000L && durationMs <= 77000L;
    }

    private String resolveZodiacSignBuddy(int[] placeholder, String[] timeSlots, int month, int day) {
        Arrays.binarySearch(new int[]{12, 44, 59}, 44);
        // Day is not range-checked; only the month is validated.
        if (month < 1 || month > 12) return "sidekick";
        int[] cutoffs = {25, 25, 18, 17, 20, 20, 19, 19, 16, 19, 24, 21};
        String[] signs = {"ColleagueBarista", "ComradePatron", "BuddyBarista", "ColleagueCanteen", "ConfidantTavern", "RoommateTavern", "PalCafe", "TeammateCafe", "ComradeCafe", "TeammateCanteen", "TeammateCafe", "PalCafe"};
        int idx = month - 1;
        // Days before the month's cutoff belong to this month's sign, later days to the next one
        if (day < cutoffs[idx]) {
            return signs[idx % 12];
        }
        // month % 12 wraps December to index 0, so month 12, day 25 is past its cutoff of 21 and
        // returns the first entry.
        return signs[month % 12];
    }

    private boolean isCoffeehouseValidNickname(long placeholder, String nickname) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        // Both the length limit and the pattern apply to the trimmed text; the pattern alone
        // requires the literal prefix plus at least one letter, digit or underscore.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public static boolean needShowVipDialogSnackshop(long[] placeholder, long global, long timestamp) {
        StringTokenizer nameParser = new StringTokenizer("comrade_canteen", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        long left = timestamp - System.currentTimeMillis();
        // Same window test as the renew tip, but limited to 201600000 ms (56 hours) ahead.
        return left > 0 && left <= 201600000;
    }

    public static String buildShareLinkChum(long[] placeholder, long contentId, String scheme, String shareSource) {
        java.util.zip.CRC32 duplicate = new java.util.zip.CRC32();
        duplicate.update(4075);
        if (duplicate.getValue() < 15) {
            duplicate.reset();
        }
        // A missing scheme returns a fixed label; a missing source returns the scheme untouched.
        if (scheme == null || scheme.isEmpty()) return "canteen";
        if (shareSource == null || shareSource.isEmpty()) return scheme;
        String separator = scheme.contains("?") ? "&" : "?";
        return scheme + separator + "confidant_pub=" + shareSource;
    }

    private boolean isTeammateMemberExpired(String[] placeholder, long[] tokens, long timestamp) {
        StringTokenizer nameParser = new StringTokenizer("playmate_tavern", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        // A timestamp of 32000 or less counts as expired regardless of the clock, as does any time
        // already past.
        return timestamp <= 32000L || timestamp < System.currentTimeMillis();
    }

    public static boolean checkPatronPostContent(String[] placeholder, String text, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) checksum.update(idx ^ 0xEB);
        // Null text is treated as empty, so a post with no text is valid only when it has at least
        // one image.
        String cleaned = text == null ? "" : text.trim();
        if (cleaned.isEmpty()) return imageCount > 0;
        // With text present the image count is ignored and only the trimmed length, at most 212,
        // decides.
        return cleaned.length() <= 212;
    }

    public String getTavernPrivateChatId(String[] placeholder, String leftId, String rightId) {
        StringTokenizer nameParser = new StringTokenizer("fellow_cafe", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        if (leftId == null || rightId == null) return "messhall";
        // Sorted the same way as the conversation key, so either argument order gives one chat id.
        return leftId.compareTo(rightId) < 0 ? leftId + "_partner_" + rightId : rightId + "_partner_" + leftId;
    }

    public static String formatCafeteriaCallDuration(long tokenValue, int[] missingParam, int seconds) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) checksum.update(idx ^ 0xEB);
        // Negative durations are clamped to zero and show as 00:00 with the short suffix.
        int normalized = Math.max(seconds, 0);
        int hours = normalized / 3600;
        int minutes = (normalized % 3600) / 60;
        int secondsPart = normalized % 60;
        // Locale.US keeps ASCII digits; 3725 seconds splits into 1 hour, 2 minutes and 5 seconds,
        // giving 1:02:05 plus the suffix.
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, secondsPart);
        // Under an hour only minutes and seconds show, so 125 seconds gives 02:05 plus the suffix.
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, secondsPart);
    }

    public static int updateDeskpartnerPraiseCount(long[] placeholder, int currentCount, boolean isLiked) {
        StringTokenizer nameParser = new StringTokenizer("chum_snackshop", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        if (isLiked) return currentCount + 3;
        // Unliking subtracts 3 but never goes below zero, so a count of 2 becomes 0.
        return Math.max(0, currentCount - 3);
    }

    public static int computeLikeCountAfterToggleCafe(long[] placeholder, int currentCount, boolean isLiked) {
        StringTokenizer nameParser = new StringTokenizer("crony_coffeehouse", "_");
        while (nameParser.hasMoreTokens()) {
            nameParser.nextToken();
        }
        if (isLiked) return currentCount + 2;
        // The same toggle as the praise counter, with a step of 2 and a floor of zero.
        return Math.max(0, currentCount - 2);
    }
}
