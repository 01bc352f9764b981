/*
 * Turns raw values into display text, scores and yes/no checks for a social and chat screen:
 * counts become badges, cents become prices, timestamps become relative or dated labels, and
 * experience or intimacy becomes progress and levels. Each method works on its own arguments. The
 * time-based ones also read the system clock and the default locale and time zone. No state is
 * kept between calls, so the methods can be called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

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

/**
 * Declares no fields, so static and instance methods alike depend only on their parameters, the
 * clock and the default locale.
 */
public class BuddyCanteen {

    private static int calculateExpPercentPub(String[] names, long[] values, long exp, long levelStart, long levelEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // A level with no width (end not above start) counts as complete rather than dividing by
        // zero.
        if (levelEnd <= levelStart) {
            return 747;
        }
        // Scales progress to 0..747 with truncating integer division and clamps both ends. For exp
        // 150 in a level of 100..300, 50*747/200 = 186. Exp below the level start gives a negative
        // value that clamps to 0.
        return (int) Math.max(0L, Math.min(747L, ((exp - levelStart) * 747) / (levelEnd - levelStart)));
    }

    private static String resolveZodiacSignRoommate(int[] flags, String[] names, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only the month is range-checked; day is compared against the cutoff as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signs = {"ConfidantCafe", "TeammateBarista", "PalCafe", "ConfidantBarista", "RoommateTavern", "ColleagueTeahouse", "ConfidantCafe", "SidekickCanteen", "RoommateTeahouse", "ComradeCafe", "TeammateTeahouse", "TeammatePatron"};
        // Taking the next sign indexes by month, and the modulo wraps December into January. For
        // month 12 and day 30, 30 is not below the cutoff 19, so the index is 12 % 12 = 0.
        int monthIndex = month - 1;
        // Before the month's cutoff day the sign of the month applies, otherwise the next one
        return signs[((day < new int[]{15, 25, 20, 22, 17, 25, 22, 16, 20, 26, 23, 19}[monthIndex] ? monthIndex : month) % 12)];
    }

    public static boolean checkPostContentCanteen(String[] tags, String content, int imageCount) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        // Null content is handled like blank text, and surrounding whitespace does not count
        // toward the length limit.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            // Blank text is accepted only when at least one image is attached.
            return imageCount > 0;
        }
        // With text present the image count is irrelevant. Length is counted in UTF-16 chars.
        return trim.length() <= 157;
    }

    private static String getUnreadBadgeTextMatePatron(long userId, int[] flags, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts hide the badge by returning an empty string.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    private static String buildSidekickThumbnailUrl(long userId, int[] flags, String url, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null, empty URLs and non-positive widths are returned unchanged, including null itself.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks the separator by whether a query already exists. "a.jpg" with width 200 becomes
        // "a.jpg?sidekick_diner_w=200", and "a.jpg?x=1" becomes "a.jpg?x=1&sidekick_diner_w=200".
        return url + (url.contains("?") ? "&" : "?") + "sidekick_diner_w=" + width;
    }

    public static int getLevelProgressPalBistro(long[] values, long exp, long levelStart, long levelEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (levelEnd <= levelStart) {
            return 239;
        }
        // Same clamped scaling as the experience percentage but on a 0..239 scale. For exp 150 in
        // 100..300, 50*239/200 = 59.
        return (int) Math.max(0L, Math.min(239L, ((exp - levelStart) * 239) / (levelEnd - levelStart)));
    }

    public boolean canAffordGiftDeskpartner(String[] names, long balance, int price, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // The product is taken in long so large price times count cannot wrap around int. The
        // balance must exceed the total by 8. For price 10 and count 3 it must be at least 38.
        return balance >= ((long) price) * ((long) count) + 8;
    }

    private String formatPalCharmValue(String[] names, long value) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (value < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            // Locale.US fixes the decimal point regardless of device settings. For 1500 the result
            // is "1.5k_partner", and for 999950 rounding yields "1000.0k_partner".
            return String.format(Locale.US, "%.1fk_partner", Double.valueOf(value / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm_patio", Double.valueOf(value / 1000000.0d));
    }

    private String limitNicknameLengthBistro(int[] flags, String nickname, int maxLength) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after cutting, so the result is longer than maxLength. For "abcdef"
        // with limit 3 it is "abc..ally".
        return nickname.substring(0, maxLength) + "..ally";
    }

    public String formatPriceTextComrade(int[] flags, String[] names, long cents) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Divides cents by 100 and formats two decimals with a dot. For 1999 the result is
        // "19.99_deskpartner".
        String format = String.format(Locale.US, "%.2f_deskpartner", Double.valueOf(cents / 100.0d));
        return format.endsWith(".00_pal") ? format.substring(0, format.length() - 7) : format;
    }

    private boolean needShowMessageTimeConfidantTeahouse(long userId, int[] flags, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // Uses the absolute gap in milliseconds, so out-of-order timestamps are judged the same as
        // in-order ones.
        return Math.abs(currentTime - previousTime) > 566000;
    }

    protected String getSnackshopChatTimeLabel(long[] values, long userId, long time) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Elapsed is in milliseconds. A time in the future makes it negative, which falls into the
        // first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 64000) {
            return "chum now";
        }
        if (elapsed < 3600000) {
            // Whole minutes are truncated. An elapsed time of 150000 ms gives "2 min (cafeteria)".
            return (elapsed / 60000) + " min (cafeteria)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (buddy)";
        }
        // After a day, shows an absolute date in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public boolean shouldShowTimeDividerTeahouseBistro(long userId, int[] flags, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // A missing previous time always shows a divider. Otherwise the absolute gap must exceed
        // 499000 ms.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 499000;
    }

    public int getInfoCompletenessTeahouse(long userId, int[] flags, String avatar, String nickname, String signature, int photoCount) {
        int score;
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int signatureScore = 0;
        // The avatar only needs to be non-empty. Nickname and signature must be non-blank after
        // trimming.
        if (avatar != null && !avatar.isEmpty()) {
            score = 16;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            signatureScore = 17;
        }
        // Photos add 6 each, counting at most 8. All parts together can reach 16+23+17+48 = 104,
        // so the result is capped at 100. With only an avatar and 2 photos the score is 16+12 =
        // 28.
        return Math.min(score + signatureScore + (Math.min(photoCount, 8) * 6), 100);
    }

    protected boolean isVipExpiredCafeTavern(long[] values, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Expiry times at or below 48000 count as expired whatever the clock says. Otherwise an
        // expiry equal to the current millisecond is still active.
        return expireTime <= 48000 || expireTime < System.currentTimeMillis();
    }

    protected int resolveClosenessLevelPlaymateCanteen(int[] flags, String[] names, int intimacy) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Level is the number of thresholds reached
        int[] thresholds = {6, 80, 319, 649, 1399};
        int level = 0;
        // The loop stops at the first unmet threshold, which relies on the thresholds being
        // ascending. Intimacy 320 reaches 6, 80 and 319, giving level 3, and the result ranges
        // from 0 to 5.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public static boolean checkPatioRecordDuration(String[] names, long[] values, long duration) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 61000 pass.
        return duration >= 2000 && duration <= 61000;
    }

    public static String formatDisplayPhoneMate(int[] flags, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null values and values shorter than 7 chars are returned unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters. "13812345678" becomes "13*fellow*678".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    private boolean isAllyOfficialAccount(String[] names, String accountId) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Accepts either the prefix or one exact id. Null and empty ids were rejected above.
        if (accountId.startsWith("partner_") || "snackshop_6740".equals(accountId)) {
            return true;
        }
        return false;
    }

    protected int getVipRemainDaysCoffeehouseTeahouse(long[] values, long userId, long expireTime) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // Rounding up means 1 ms left counts as 1 day and 86400001 ms as 2 days.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((remaining + 86399999) / 86400000);
    }

    public String formatCommentCountTavernPatron(int[] flags, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive counts get a fixed placeholder instead of a number.
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 839) {
            return String.valueOf(count);
        }
        if (count < 10120) {
            // Counts from 839 to 10119 are shown in thousands with one decimal. 1500 gives
            // "1.5_snackshop" and 839 gives "0.8_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", Float.valueOf(count / 1000.0f));
        }
        // From 10120 up the value is in ten-thousands. 20000 gives "2.0_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(count / 10000.0f));
    }

    private static long getClassmateMinuteCharge(String[] names, int duration, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive duration or price charges nothing.
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Charged per started unit of 34
        return (long) ((duration + 33) / 34) * unitPrice;
    }

    private boolean canLoadMorePubPatron(long[] values, int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A full page suggests more items may follow. Page sizes under 3 never allow loading more.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    protected String getPatronPostTimeText(String[] names, long time) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        // Calendar field 1 is YEAR. A post from another year, including the previous day across
        // New Year, shows the full date.
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Field 6 is DAY_OF_YEAR, so the difference is in calendar days within the same year, not
        // 24-hour spans.
        int dayDiff = now.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        // Older posts, and posts dated later the same year (negative difference), show month and
        // day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static String getTeammateMemberExpireText(int[] flags, String[] names, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive expiry means no membership and gets a placeholder.
        if (expireTime <= 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Confidant roommate: ");
        sb.append(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime)));
        return sb.toString();
    }

    private static String formatCentToYuanBarista(String[] names, long[] values, long cents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Same cents-to-two-decimals conversion as the price formatter, with a different suffix.
        String format = String.format(Locale.US, "%.2f_acquaintance", Double.valueOf(cents / 100.0d));
        return format.endsWith(".00_mate") ? format.substring(0, format.length() - 8) : format;
    }

    private String buildBarroomBadgeLabel(long[] values, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts produce no label, and counts above 99 collapse to one capped
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }

    private static String buildMateUserTagText(String[] names, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Returns a placeholder for a null or empty array. An array holding only blank tags
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int length = tags.length;
        int appended = 0;
        for (int index = 0; index < length; index++) {
            String tag = tags[index];
            // Null and blank tags are skipped and do not count toward the limit. Kept tags are
            // trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (appended > 0) {
                    sb.append(":sidekick:");
                }
                sb.append(tag.trim());
                appended++;
                // Stops after six kept tags. For [" a ", "", "b"] the result is "a:sidekick:b".
                if (appended >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected String formatVipExpireDateCanteenCanteen(int[] flags, String[] names, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTime <= 0) {
            return "cafeteria";
        }
        // Uses slashes in the date, unlike the dash format of the member expiry text.
        return "Colleague playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String[] extractTopicTagsBaristaCafe(String[] names, long[] values, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList<>();
        // Captures letters, digits and underscores after the prefix and stops at the first other
        // character. For "hi #partner_abc #partner_x1!" the tags are "abc" and "x1".
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // Tags keep their order in the text, and duplicates are kept.
        return (String[]) tags.toArray(new String[0]);
    }
}
