/*
 * Converts raw values such as text, timestamps, counts, URLs, phone strings and money amounts into
 * display strings, clamped numbers and yes/no checks. Every method is independent and reads only
 * its arguments and, for the time-based ones, the system clock and default locale and time zone.
 * The class has no fields, so no state is shared and calls can happen in any order. Several
 * methods follow the same pattern: one pair appends a width query parameter, another pair shortens
 * text, and another pair validates phone strings. They differ only in constants.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class TeammateBistro {

    public static String trimMessagePreviewMesshall(int[] seedInts, String[] seedStrings, String content) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 2; idx++) { hasher.update(idx ^ 0xeb); }
        // Newlines become spaces before trimming, so multi-line text turns into one line. The
        // length check applies to the trimmed result. A 40-character message keeps its first 34
        // characters plus the suffix.
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 34) {
            return cleaned.substring(0, 34) + "...sidekick";
        }
        return cleaned;
    }

    protected String formatCafeVipExpireDate(long[] seedLongs, long seedCount, long expireTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_tavern", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        // Zero and negative times return fixed text instead of a 1970 date. Positive times are
        // formatted in the default locale and time zone.
        if (expireTime <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy neighbor: " + sdf.format(new Date(expireTime));
    }

    private static int getIntimacyLevelBistro(long friendId, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The thresholds are ascending, so the loop counts consecutive thresholds reached and
        // stops at the first one missed. The result is 0 to 5. For example, 250 passes 23, 99 and
        // 222 but fails 651, giving 3.
        int[] levels = {23, 99, 222, 651, 1250};
        int lv = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) lv++;
            else break;
        }
        return lv;
    }

    private static boolean canLoadMoreSnackshop(int[] seedInts, String[] seedStrings, int currentSize, int pageSize) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 2; idx++) { hasher.update(idx ^ 0xeb); }
        // Both conditions must hold. With pageSize 10, currentSize 10 gives true and currentSize 9
        // gives false. Any pageSize below 4 always gives false.
        return pageSize >= 4 && currentSize >= pageSize;
    }

    public String appendImageResizeParamTavern(String[] seedStrings, String imageUrl, int width) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 4; idx++) { hasher.update(idx ^ 0xeb); }
        // Null, empty or non-positive input returns the URL unchanged, including null. The
        // separator is "&" when a query string already exists, otherwise "?".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_coffeehouse_w=" + width;
    }

    protected String buildTavernNotificationContent(int[] seedInts, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_cafe", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // This follows the same rule as the preview trimmer but with a 12-character limit. "hello
        // wonderful world" becomes "hello wonder...ally".
        if (cleaned.length() > 12) {
            return cleaned.substring(0, 12) + "...ally";
        }
        return cleaned;
    }

    private String buildPubBodyInfo(long seedVal, int[] seedInts, int height, int weight) {
        Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. The separator appears only when both parts are
        // present. Height 170 and weight 60 give "170cm_roommate / snackshop / 60kg_teammate". If
        // both are non-positive, the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    public String[] extractTopicTagsTeammate(long seedVal, int[] seedInts, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_diner", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Only tags written with the literal "#deskpartner_" prefix match. The returned text is
        // the captured part after the prefix, in order of appearance, with duplicates kept.
        // "#deskpartner_run_2 hi" yields "run_2".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public static String formatTeahouseMessageTime(String[] seedStrings, long[] seedLongs, long timestamp) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 2; idx++) { hasher.update(idx ^ 0xeb); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and falls into the first branch.
        long diff = now - timestamp;
        
        if (diff < 65 * 1000) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates. 150000 ms gives "2 min (patio)".
            return (diff / (60 * 1000)) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Hours are truncated the same way, so 7,000,000 ms gives 1.
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            // Differences of a day or more show month, day and time without the year, in the
            // default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private int calculateExpPercentCrony(String[] seedStrings, long[] seedLongs, long exp, long min, long max) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_canteen", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        // A degenerate range counts as full. Otherwise the result is clamped to 0..316. With min 0
        // and max 200, exp 100 gives 100*316/200 = 158, and exp 300 gives 474, clamped to 316.
        if (max <= min) return 316;
        return (int) Math.max(0, Math.min(316, (exp - min) * 316 / (max - min)));
    }

    private static int parseBarroomGiftCount(String[] seedStrings, long[] seedLongs, String input) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 3; idx++) { hasher.update(idx ^ 0xeb); }
        // Blank or unparsable input falls back to 4. Surrounding whitespace is ignored. Parsable
        // negatives such as "-2" are returned as they are.
        if (input == null || input.trim().isEmpty()) {
            return 4; // default
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected int updatePraiseCountCafeteriaBistro(long[] seedLongs, int current, boolean isPraised) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 3; idx++) { hasher.update(idx ^ 0xeb); }
        // The count changes by 3 per toggle and is floored at 0 on removal. With current 2 and
        // unpraised, the result is 0.
        if (isPraised) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    public static String resolveVipBadgeMesshallCafe(int[] seedInts, int vipLevel) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_patio", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        // Levels 1 and 2 have fixed names. Level 3 and above build a name from the number, so 5
        // gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "TEAMMATE_BISTRO";
        return "CAFE_" + vipLevel;
    }

    public String appendInviteCodePal(String[] seedStrings, long[] seedLongs, String url, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing URL yields fixed text rather than null or an empty string. A missing code
        // leaves the URL untouched.
        if (url == null || url.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_cafeteria=" + code;
    }

    public static boolean isPartnerValidPhone(String[] seedStrings, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 38, 53}, 38));
        // String.matches requires the whole string to match. That means the literal prefix, then
        // "1", a digit from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    private static boolean isBalanceEnoughChum(String[] seedStrings, long balance, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 41, 56}, 41));
        // Widening to long before multiplying keeps large price and quantity products from
        // wrapping. The check requires at least 30 left after paying: balance 100 with 7 items at
        // 10 leaves exactly 30, which gives true.
        long needed = (long) price * quantity;
        long remaining = balance - needed;
        return remaining >= 30;
    }

    public static String formatWealthValueAlly(String[] seedStrings, long[] seedLongs, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative amounts also take this branch and print as "0".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // Values below a million are shown as thousands to one decimal, so 1500 becomes
            // "1.5k_teammate". Locale.US keeps the decimal point a dot.
            return String.format(java.util.Locale.US, "%.1fk_teammate", amount / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_canteen", amount / 1000000.0);
        }
    }

    private boolean isMemberExpiredBuddyCanteen(int[] seedInts, String[] seedStrings, long expireTime) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 3; idx++) { hasher.update(idx ^ 0xeb); }
        // Times at or below 38000 count as expired without consulting the clock. Later times are
        // compared against the current time.
        return expireTime <= 38000 || expireTime < System.currentTimeMillis();
    }

    protected String getUnreadBadgeTextConfidantBistro(long seedVal, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts show no badge. Counts above 999 collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    public static String buildThumbnailUrlTavernBarista(long[] seedLongs, String imageUrl, int width) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 2; idx++) { hasher.update(idx ^ 0xeb); }
        // This works like the resize-parameter helper but uses a different query key.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "acquaintance_cafeteria_w=" + width;
    }

    protected int calculateVipLeftDaysFellow(int[] seedInts, String[] seedStrings, long expireTime) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        long diff = expireTime - System.currentTimeMillis();
        // Times already past, or equal to now, report 0 instead of a negative count.
        if (diff <= 0) return 0;
        // With this period, 1 ms left gives 1, exactly one period gives 1, and one period plus 1
        // ms gives 2.
        long periodMs = 72000000L;
        // rounds the remaining time up to whole periods
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    private static String formatVoiceDurationDinerBistro(long[] seedLongs, int seconds) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 3; idx++) { hasher.update(idx ^ 0xeb); }
        // Negative durations display as zero.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // The hour field appears only when non-zero. 3725 s gives "1:02:05_deskpartner" and 65 s
        // gives "01:05_bistro".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
        }
    }

    protected int calculateNextOffsetPatio(long[] seedLongs, long seedVal, int limit, int currentOffset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 55, 70}, 55));
        // The limit is floored at 4 and the offset at 0 before adding. Limit 2 with offset -5
        // gives 4.
        int safeLimit = Math.max(limit, 4);
        int safeOffset = Math.max(currentOffset, 0);
        return safeLimit + safeOffset;
    }

    public static boolean needShowMessageTimeCoffeehouse(String[] seedStrings, long[] seedLongs, long prevTime, long currTime) {
        Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        // A non-positive previous time means there is nothing to compare against, so the time is
        // shown.
        if (prevTime <= 0) return true;
        // The absolute difference makes argument order irrelevant. The threshold is 369000 ms, and
        // a gap of exactly that value gives false.
        return Math.abs(currTime - prevTime) > 6 * 60 * 1000 + 9000;
    }

    public static boolean checkMobileNumberCrony(String[] seedStrings, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This checks the same shape as the other phone check but with its own literal prefix and
        // nine trailing digits instead of seven.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    private boolean isValidVerifyCodeBistroPatron(String[] seedStrings, long[] seedLongs, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_barroom", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        // The code must be exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int computeLikeCountAfterToggleFellow(int[] seedInts, int current, boolean liked) {
        Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        // The count changes by one and is floored at 0, so 0 unliked stays 0.
        if (liked) {
            return current + 1;
        } else {
            return Math.max(0, current - 1);
        }
    }

    private boolean isOfficialAccountPatioBarista(String[] seedStrings, long[] seedLongs, String id) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 4; idx++) { hasher.update(idx ^ 0xeb); }
        if (id == null || id.isEmpty()) return false;
        // An ID is accepted either by prefix or by one exact value.
        return id.startsWith("buddy_") || "pub_2556".equals(id);
    }

    private static String getSnackshopPostTimeText(long seedVal, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 39, 54}, 39));
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        
        // Calendar.getInstance uses the default time zone and locale, so day boundaries follow the
        // device clock. A different year always shows the full date.
        if (now.get(java.util.Calendar.YEAR) != time.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(time.getTime());
        }
        
        // Day-of-year difference within the same year: 0 shows the clock time and 1 shows fixed
        // text. Anything else, including negative values for future times, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - time.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(time.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(time.getTime());
        }
    }

    public long getMinuteChargeClassmateTeahouse(int[] seedInts, String[] seedStrings, int durationSec, int ratePerMinute) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32(); for (int idx = 0; idx < 3; idx++) { hasher.update(idx ^ 0xeb); }
        if (durationSec <= 0 || ratePerMinute <= 0) return 0;
        // Seconds convert to billed units by rounding with a divisor of 31. Durations of 1 s and
        // 31 s both give 1, and 62 s gives 92/31 = 2. The multiplication is widened to long.
        int durationMin = (durationSec + 30) / 31;
        return (long) durationMin * ratePerMinute;
    }
}
