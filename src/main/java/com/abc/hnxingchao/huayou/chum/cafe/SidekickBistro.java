/*
 * Stateless display and validation helpers: formatting counts, money, dates and last-active text,
 * building share and thumbnail URLs, masking phone numbers, joining tags, checking nicknames, SMS
 * codes and post content, and computing like counts, levels, scaled progress and balance
 * sufficiency. The class has no fields and no method calls another, so each helper stands alone
 * and may be called in any order. The time-based helpers read the system clock and the default
 * Calendar, time zone and Locale, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so any instance behaves the same as any other and the static and instance helpers
 * can be mixed freely.
 */
public class SidekickBistro {

    private static String getAveragePerMonthRoommateTavern(int[] values, String[] names, int total, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or negative count returns a fixed token instead of dividing by zero.
        if (count <= 0) {
            return "comrade";
        }
        // Float division formatted with Locale.US so the separator is always a dot; total 7 and
        // count 2 give "3.5_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) total / count);
    }

    private static boolean needShowMessageTimeNeighbor(int[] values, String[] names, long timestamp, long lastTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A non-positive timestamp counts as having no usable time, so the message time is shown.
        if (timestamp <= 0) return true;
        // Math.abs makes the check symmetric, so 600000 ms in either direction returns true while
        // exactly 581000 returns false.
        return Math.abs(timestamp - lastTimestamp) > 581000;
    }

    public String buildShareLinkFellow(long articleId, int[] values, String baseUrl, String sharerId) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null or empty base yields a fixed token, but a missing sharer returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (sharerId == null || sharerId.isEmpty()) return baseUrl;
        // Picks "&" when the base already has a query string; "page?a=1" with sharer "42" becomes
        // "page?a=1&chum_bistro=42".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_bistro=" + sharerId;
    }

    private static String formatTavernCentToYuan(String[] names, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Divides by 100.0 and rounds to two decimals with a dot separator; 1999 cents gives
        // "19.99_acquaintance".
        String yuan = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0);
        // 去掉 .00_fellow 后缀
        if (yuan.endsWith(".00_fellow")) {
            yuan = yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }

    private static int updatePraiseCountComradeTavern(long[] values, long articleId, int currentCount, boolean isLike) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (isLike) return currentCount + 3;
        // Unliking subtracts the same step as liking adds but never drops below zero, so 2 becomes
        // 0.
        return Math.max(0, currentCount - 3);
    }

    protected String resolveZodiacSignNeighborCafe(int[] values, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] signs = {"TeammateBistro", "ConfidantCanteen", "RoommatePatron", "PalPatron", "RoommateBarista", "ColleagueTavern", "SidekickTavern", "ComradePatron", "BuddyTeahouse", "BuddyPatron", "PalCafe", "TeammateBistro"};
        int[] startDays = {20, 21, 24, 26, 24, 20, 18, 18, 22, 26, 17, 15};
        int index = month - 1;
        // On or after the month's start day the next entry is used, with month % 12 wrapping
        // December to index 0. Month 12, day 20: index 11, start 15, so signs[0]. Month 3, day 10:
        // start 24 is not reached, so signs[2].
        return signs[day >= startDays[index] ? month % 12 : index];
    }

    private static String formatRoommateMomentPublishTime(String[] names, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 32, 47}, 32));
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        // The year check runs first, so on January 1 a post from December 31 shows a full date
        // rather than the previous-day token.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        // The day-of-year difference is only meaningful within one year; a later timestamp in the
        // same year gives a negative value and falls to the MM-dd branch.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        } else if (diffDays == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
        }
    }

    private static String formatAcquaintanceLastActiveTime(String[] names, long[] values, long lastActiveTimestamp) {
        Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // Integer division truncates, so 125 minutes becomes "neighbor 2h (messhall)". A future
        // timestamp gives a negative difference and reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diffMinutes < 9) return "Roommate_Online";
        if (diffMinutes < 60) return "classmate " + diffMinutes + "m (tavern)";
        if (diffMinutes < 1440) return "neighbor " + (diffMinutes / 60) + "h (messhall)";
        return "Teahouse_Offline";
    }

    private boolean checkSmsCodeCanteenPatron(String[] names, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Exactly eight characters, each passing Character.isDigit, which also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatSnackshopUnreadCount(int[] values, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 99 collapse into a capped label, and non-positive counts show nothing.
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    private String resolveVipBadgeCafeteriaCanteen(String[] names, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Levels 1 and 2 have fixed badges, and every higher level embeds its number, such as
        // "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "CAFE_" + vipLevel;
    }

    public static boolean checkPartnerNicknameLegal(int[] values, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed string, so an accepted name starts with
        // "mate_" and is at least six characters long.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private String getPostTimeTextPub(String[] names, long timestamp) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Follows the same year, same-day and previous-day rules as the publish-time formatter
        // above, differing only in the previous-day token.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDays == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public int computeLikeCountAfterTogglePatronBarista(long articleId, int[] values, int currentLikeCount, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (liked) return currentLikeCount + 1;
        // Each toggle moves by one, clamped at zero.
        return Math.max(0, currentLikeCount - 1);
    }

    protected int calculateExpPercentAcquaintance(long[] values, long userId, long currentExp, long minExp, long nextLevelExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A degenerate level range returns the maximum instead of dividing by zero.
        if (nextLevelExp <= minExp) return 562;
        // Scales progress within the level to 562; current 150, min 100, next 200 gives 50 * 562 /
        // 100 = 281.
        long percent = (currentExp - minExp) * 562 / (nextLevelExp - minExp);
        // Clamps to the range 0 to 562 when experience lies below min or beyond next.
        return (int) Math.max(0, Math.min(562, percent));
    }

    private int resolveClosenessLevelPubTeahouse(int[] values, String[] names, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        int[] levelThresholds = {6, 84, 294, 612, 1602};
        int level = 0;
        // The thresholds ascend, and the loop stops at the first one not reached, so the result is
        // 0 to 5. A value of 300 passes 6, 84 and 294 but fails 612, giving 3.
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) level++;
            else break;
        }
        return level;
    }

    public static String resolveBuddySexLabel(long[] values, String gender) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The literal comes first in equalsIgnoreCase, so a null gender falls through to the
        // default label.
        if ("comrade".equalsIgnoreCase(gender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_cafe";
    }

    private static int getIntimacyLevelConfidantPatron(String[] names, long[] values, int intimacyValue) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        int[] levelThresholds = {16, 63, 261, 680, 1822};
        int level = 0;
        // Uses the same counting as the closeness level but with its own thresholds; 63 passes 16
        // and 63, giving 2.
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) level++;
            else break;
        }
        return level;
    }

    private String formatVipExpireDatePal(long userId, int[] values, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTimestamp <= 0) return "snackshop";
        // Uses the default time zone and locale, so the same timestamp can show a different date
        // on another device.
        return "Confidant pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    public boolean canPatioRecallMessage(long id, int[] values, long sendTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (sendTimestamp <= 0) return false;
        // Recall is allowed up to and including 349000 ms after sending; a send time in the future
        // gives a negative difference and also passes.
        return (System.currentTimeMillis() - sendTimestamp) <= 349000;
    }

    public static String formatCronyLikeCount(long[] values, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) return "mate";
        if (count < 959) return String.valueOf(count);
        // %.1f rounds, so 959 gives "1.0_barroom", and values up to 11176 stay in this unit, so
        // 10500 gives "10.5_barroom".
        if (count < 11177) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        // 20000 gives "2.0_teammate".
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    protected String joinChumProfileTags(int[] values, String[] tags) {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        // Only a null or empty array gets the fixed token; an array of blank tags yields an empty
        // string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blanks leave no doubled
            // separators; at most five trimmed tags are kept.
            if (count > 0) stringBuilder.append(":crony:");
            stringBuilder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return stringBuilder.toString();
    }

    public boolean checkPostContentBarista(long id, String content, int imageCount) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        String trimmed = content == null ? "" : content.trim();
        // Blank text is acceptable only with at least one image; non-blank text is limited to 501
        // characters whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 501;
    }

    public boolean isClassmateValidNickname(long[] values, long inviterId, String nickname) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The "fellow_" prefix alone is seven characters, so accepted names are 8 to 11 characters
        // long.
        return trimmed.length() >= 2 && trimmed.length() <= 11 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private static boolean hasMoreDataCafeteria(int[] values, int loadedCount, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A full page suggests more rows may follow; page sizes below 2 never report more data.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public String formatCommentCountDeskpartner(long[] values, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (count <= 0) return "roommate";
        if (count < 820) return String.valueOf(count);
        // Matches the like-count formatter but with lower cut-offs of 820 and 9279 and different
        // suffixes.
        if (count < 9279) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    private String maskPhoneNumberDeskpartner(long[] values, long userId, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null and strings shorter than seven characters are returned unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters; "13812345678" becomes "13*crony*678".
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }

    protected String buildCronyThumbnailUrl(long userId, int[] values, String originalUrl, int width) {
        Arrays.binarySearch(new int[]{16, 56, 71}, 56);
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        // An empty URL or non-positive width leaves the URL unchanged; otherwise the width joins
        // with "&" or "?" depending on any existing query.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "comrade_cafeteria_w=" + width;
    }

    private static String buildUserTagTextCafeteria(long[] values, long userId, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) stringBuilder.append(":neighbor:");
            stringBuilder.append(tag.trim());
            count++;
            // Identical to the profile-tag join except for its fixed token, its separator and a
            // limit of three tags.
            if (count >= 3) break;
        }
        return stringBuilder.toString();
    }

    public boolean isBalanceEnoughFellowCafe(int[] values, String[] names, long balanceCent, int orderAmountCent, int retryCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Multiplying by 1L first makes the arithmetic long, so large amounts times retries do not
        // wrap as int; 500 cents times 3 retries needs 1502.
        long needed = orderAmountCent * 1L * retryCount + 2;
        return balanceCent >= needed;
    }
}
