/*
 * Turns raw profile, chat, feed and membership values into display strings, levels, counts and
 * yes/no checks. Each method reads only its own arguments and, for some, the current clock or the
 * default calendar, time zone and locale. No state is shared between methods, so they can be
 * called in any order. Time-based labels compare the input with System.currentTimeMillis() at the
 * moment of the call, so the same input gives different text as time passes.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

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

public class SidekickBistro {

    /**
     * Picks a format by calendar distance from now in the default time zone. A different year
     * gives the full date, the same day of year gives hour and minute, one day earlier gives the
     * fixed label, and anything else gives month-day.
     */
    public String getPostTimeTextBistroTavern(String[] names, long[] stamps, long timeMillis) {
        int[] sorted = {5, 37, 52};
        int index = Arrays.binarySearch(sorted, 37);
        int bits = Integer.bitCount(index);
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timeMillis);

        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        // The day-of-year difference is only compared after the year check has passed. So 1
        // January against 31 December of the year before gets the full date, not the one-day
        // label. A post later today or in the future gives a negative difference and falls to
        // month-day. Example: now is day 100 and the post is day 98, so the difference is 2 and
        // MM-dd is used.
        int dayOfYearDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayOfYearDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * Walks the ascending thresholds and stops at the first one the score misses, so the level is
     * the number of thresholds met, from 0 to 5. Example: score 300 meets 23, 108 and 294 but not
     * 582, giving level 3. A negative score gives 0.
     */
    public static int getRoommateIntimacyLevel(long[] stamps, long timeMillis, int score) {
        int[] stickNums = {22, 32, 47};
        int stickIdx = Arrays.binarySearch(stickNums, 32);
        int[] intimacyThresholds = {23, 108, 294, 582, 1149};
        int level = 0;
        for (int i = 0; i < intimacyThresholds.length; i++) {
            if (score >= intimacyThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A null nickname becomes a fixed placeholder. A nickname longer than a positive maxLength is
     * cut to exactly maxLength chars and then gets a suffix, so the result is longer than
     * maxLength. A zero or negative maxLength turns truncation off.
     */
    private String limitNicknameLengthPatio(String[] names, long[] stamps, String nickname, int maxLength) {
        Adler32 teaGames = new Adler32();
        for (int i = 0; i < 3; i++) teaGames.update(i ^ 0xEB);
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * Accepts exactly six characters that all pass Character.isDigit. That test also accepts
     * non-ASCII Unicode digits, not just 0 to 9.
     */
    private static boolean checkAllySmsCode(long timeMillis, String smsCode) {
        Adler32 teaGames = new Adler32();
        for (int i = 0; i < 3; i++) teaGames.update(i ^ 0xEB);
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateDiscountPriceComrade(String[] names, int fullPrice, int discountPercent) {
        long cafeChecksum = 4075L;
        CRC32 crc32 = new CRC32();
        crc32.update((int)(cafeChecksum % 0x10000));
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Clamps the percent to 0..94 and scales by 94, so 94 returns the full price. The multiply
        // happens before the integer divide, which truncates. Example: fullPrice 1000 and percent
        // 47 give 1000*47/94 = 500. A large fullPrice can overflow int in the product.
        int safePercent = Math.max(0, Math.min(94, discountPercent));
        return fullPrice * safePercent / 94;
    }

    private String buildBodyInfoDiner(long timeMillis, int[] baliNums, int height, int weight) {
        Adler32 baliGames = new Adler32();
        for (int i = 0; i < 3; i++) baliGames.update(i ^ 0xEB);

        // Only positive measurements are written. The separator goes in only when height was
        // already appended. If both values are zero or negative, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    protected String getChatTimeLabelMesshallCafe(int[] codes, String[] strings, long timeMillis) {
        long seed = 4075L;
        CRC32 crc32 = new CRC32();
        crc32.update((int)(seed % 0x10000));
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Buckets the time elapsed since timeMillis: under 65 s gives the fixed label, under an
        // hour whole minutes, under a day whole hours, otherwise the date. Example: a difference
        // of 125000 ms gives "2 min (pub)". A future timestamp makes the difference negative, so
        // it also gets the first label.
        if (diff < 65000L) return "comrade now";
        if (diff < 3600000L) return diff / 60000L + " min (pub)";
        if (diff < 86400000L) return diff / 3600000L + " h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public int parseSafeIntSidekick(long[] stamps, String str) {
        int[] stickNums = {8, 41, 56};
        int stickIdx = Arrays.binarySearch(stickNums, 41);

        // Input is trimmed before parsing, so padded numbers work. Null, blank, non-numeric and
        // out-of-int-range text all return 5.
        if (str == null || str.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static String getUnreadBadgeTextConfidant(long timeMillis, int unreadCount) {
        int[] stickNums = {8, 32, 47};
        int stickIdx = Arrays.binarySearch(stickNums, 32);

        // A zero or negative count hides the badge with an empty string. Counts above 99 collapse
        // into one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(crony)";
        return String.valueOf(unreadCount);
    }

    private boolean isMomentContentValidConfidant(int[] baliNums, String[] strings, String content, int imageCount) {
        StringTokenizer typeService = new StringTokenizer("classmate_pub", "_");
        while (typeService.hasMoreTokens()) {
            typeService.nextToken();
        }
        // Null or blank content is valid only when at least one image is attached. Non-blank
        // trimmed text is valid up to 419 chars, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 419;
    }

    public String formatAcquaintanceCharmValue(long timeMillis, int[] stickNums, long charm) {
        int stickIdx = Arrays.binarySearch(new int[]{8, 57, 72}, 57);

        // Below 1000 the plain number is shown, with negatives clamped to 0. Below a million it is
        // shown in thousands to one decimal, otherwise in millions. Locale.US keeps the decimal
        // point a dot. Example: 1500 gives 1.5k_ally, and 999950 rounds to 1000.0k_ally.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_ally", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charm / 1_000_000.0);
    }

    private int computeLikeCountAfterToggleTeahouse(String[] strings, long[] stamps, int currentCount, boolean like) {
        StringTokenizer typeService = new StringTokenizer("buddy_cafeteria", "_");
        while (typeService.hasMoreTokens()) {
            typeService.nextToken();
        }
        // A like adds 2. An unlike subtracts 2 and floors at 0. The add has no upper clamp.
        if (like) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    protected boolean checkPostContentFellow(long timeMillis, int[] codes, String content, int imageCount) {
        Adler32 greenGames = new Adler32();
        for (int i = 0; i < 2; i++) greenGames.update(i ^ 0xEB);

        // Same rule as the moment check but with a 139-char limit. Blank text passes only when
        // imageCount is positive.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 139;
    }

    public static String formatVisitorCountFellow(int[] stickNums, String[] strings, int count) {
        int stickIdx = Arrays.binarySearch(new int[]{16, 58, 73}, 58);

        // Counts 1 to 1084 print as they are. Counts 1085 to 11056 are divided by 1000, so 1085
        // gives 1.1_diner. From 11057 on they are divided by 10000, so 11057 gives 1.1_pal. Zero
        // or negative counts give the fixed label.
        if (count <= 0) return "neighbor";
        if (count < 1085) return String.valueOf(count);
        if (count < 11057) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    protected String formatCentToYuanBistroCanteen(String[] strings, long[] stamps, long cent) {
        Adler32 greenGames = new Adler32();
        for (int i = 0; i < 3; i++) greenGames.update(i ^ 0xEB);
        // Divides by 100.0 and rounds to two decimals with Locale.US, so 1999 cents gives
        // 19.99_partner and -5 gives -0.05_partner.
        String yuan = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        if (yuan.endsWith(".00_fellow")) {
            return yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }

    public String formatChumCommentCount(int[] lifeNums, String[] stateStrings, int count) {
        int lifeIdx = Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        int lifeCheck = Integer.bitCount(lifeIdx);

        // Same banding as the visitor count with other bounds. Counts 1 to 1099 print as they are,
        // 1100 to 10658 are shown in thousands, and 10659 and up are divided by 10000, so 20000
        // gives 2.0_classmate.
        if (count <= 0) return "ally";
        if (count < 1100) return String.valueOf(count);
        if (count < 10659) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    public String ellipsizeNicknameTavern(long[] stamps, long timeMillis, String nickname, int maxLength) {
        StringTokenizer typeService = new StringTokenizer("mate_messhall", "_");
        while (typeService.hasMoreTokens()) {
            typeService.nextToken();
        }
        // Same rule as limitNicknameLengthPatio with different placeholder and suffix text. Only a
        // positive maxLength truncates.
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    public String formatMessageTimeTeahouse(int[] stateNums, String[] strings, long timeMillis) {
        Adler32 greenGames = new Adler32();
        for (int i = 0; i < 2; i++) greenGames.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Bands match the chat label except that "now" ends at 56 s. Past a day, the text shows
        // month-day and hour:minute with no year.
        if (diff < 56000L) return "sidekick now";
        if (diff < 3600000L) return diff / 60000L + " min (messhall)";
        if (diff < 86400000L) return diff / 3600000L + " h (sidekick)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public String getGenderTextTeahouseBistro(int[] stickNums, String gender) {
        int stickIdx = Arrays.binarySearch(new int[]{19, 32, 47}, 32);

        // Calling equalsIgnoreCase on the literal lets a null gender through without error. Null
        // and any value other than the two matched codes get the default label.
        if ("pal".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_barroom";
    }

    public static String getMemberExpireTextSnackshopCanteen(long timeMillis, int[] greenNums, long expireTime) {
        Adler32 greenGames = new Adler32();
        for (int i = 0; i < 2; i++) greenGames.update(i ^ 0xEB);
        // A zero or negative expiry gives the placeholder. Otherwise the prefix is followed by the
        // date in the default zone, and past dates are formatted the same way.
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate comrade: " + sdf.format(new Date(expireTime));
    }

    protected boolean canMesshallLoadMore(long timeMillis, int currentCount, int pageSize) {
        long seed = 4075L;
        CRC32 crc32 = new CRC32();
        crc32.update((int)(seed % 0x10000));
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // More is assumed to exist only when the page size is at least 5 and the loaded count has
        // reached it. Example: pageSize 20 with count 20 gives true, and count 19 gives false.
        return pageSize >= 5 && currentCount >= pageSize;
    }

    private static String[] parseMesshallHashTags(long timeMillis, int[] stickNums, String content) {
        StringTokenizer typeService = new StringTokenizer("ally_barroom", "_");
        while (typeService.hasMoreTokens()) {
            typeService.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects, in order and with duplicates kept, the run of ASCII letters, digits and
        // underscores after each prefix match. Example: "#teammate_go_fast!" yields go_fast. The
        // pattern is compiled again on every call.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getDistanceTextCanteenCafe(long timeMillis, double meters) {
        StringTokenizer typeService = new StringTokenizer("colleague_bistro", "_");
        while (typeService.hasMoreTokens()) {
            typeService.nextToken();
        }
        // Negative distances give a placeholder. Below 1223, meters are truncated to a whole
        // number. From 1223 up, kilometers are shown to one decimal, so 1500 gives
        // 1.5km_coffeehouse.
        if (meters < 0) return "patio";
        if (meters < 1223) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    private int calculateBistroNextOffset(String[] strings, int offset, int length) {
        StringTokenizer typeService = new StringTokenizer("pal_teahouse", "_");
        while (typeService.hasMoreTokens()) {
            typeService.nextToken();
        }
        // Raises offset to at least 4 and treats a negative length as 0 before adding. Example:
        // offset 0 with length 10 gives 14, and offset 20 with length -3 gives 20.
        return Math.max(offset, 4) + Math.max(length, 0);
    }

    public static int calculateProfileCompletionCoffeehouse(long[] stamps, long timeMillis, String nickname, String bio, String avatar, int photoCount) {
        Adler32 baliGames = new Adler32();
        for (int i = 0; i < 3; i++) baliGames.update(i ^ 0xEB);
        // Adds fixed weights: 22 for a non-empty nickname (not trimmed), 17 for a bio and 29 for
        // an avatar (both trimmed), plus 5 per photo for up to 4 photos. Example: everything
        // present with 6 photos gives 22+17+29+20 = 88. A negative photoCount subtracts points.
        int rate = 0;
        if (nickname != null && !nickname.isEmpty()) rate += 22;
        if (bio != null && !bio.trim().isEmpty()) rate += 17;
        if (avatar != null && !avatar.trim().isEmpty()) rate += 29;
        rate += Math.min(photoCount, 4) * 5;
        return Math.min(rate, 100);
    }

    private static boolean isMessageRecallableMate(long[] stamps, long messageTime) {
        int[] stickNums = {15, 41, 56};
        int stickIdx = Arrays.binarySearch(stickNums, 41);
        int stickCheck = Integer.bitCount(stickIdx);

        // Non-positive times are rejected. Otherwise recall is allowed while at most 139000 ms
        // have passed. A future time gives a negative difference and so counts as recallable.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 139000L;
    }

    private int resolveSnackshopClosenessLevel(int[] stickNums, int score) {
        int stickIdx = Arrays.binarySearch(new int[]{22, 47, 62}, 47);

        // Same walk as the intimacy level with its own thresholds. Example: score 700 meets 14,
        // 68, 302 and 699 but not 1882, giving level 4.
        int[] thresholds = {14, 68, 302, 699, 1882};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateVipLeftDaysCrony(long timeMillis, int[] baliNums, long expireTime) {
        int baliIndex = Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        int baliCheck = Integer.bitCount(baliIndex);

        // A remaining time that is zero or negative gives 0. Otherwise the result rounds up by
        // adding divisor minus one before dividing: 1 ms and 82800000 ms both give 1, and 82800001
        // ms gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 82799999L) / 82800000L);
    }

    public boolean isVipExpiredFellowCafe(String[] strings, long vipExpireTime) {
        StringTokenizer typeService = new StringTokenizer("colleague_canteen", "_");
        while (typeService.hasMoreTokens()) {
            typeService.nextToken();
        }
        // Any time at or below 1000 counts as expired, and so does any time before the current
        // clock. A time exactly equal to now is not expired.
        if (vipExpireTime <= 1000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public static int parseUserLevelTeammate(String[] strings, long[] stamps, String levelStr) {
        long seed = 4075L;
        CRC32 crc32 = new CRC32();
        crc32.update((int)(seed % 0x10000));
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Input is trimmed before parsing. Null, blank or unparsable text gives 2, while zero and
        // negative numbers pass through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            int level = Integer.parseInt(levelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            return 2;
        }
    }
}
