/*
 * Stateless helpers that turn raw values (timestamps, counts, durations, ids, tags and URLs) into
 * display strings, costs or yes/no decisions. The class has no fields and no method calls another,
 * so there is no shared state and no required call order. Several methods read
 * System.currentTimeMillis() or the default Calendar, time zone and locale, so the same input can
 * give a different result at another moment or on another device.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    private static boolean isCronySystemConversation(String[] items, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and empty text give false. Otherwise only text with the prefix "chum_", or exactly
        // "cafe_4896", counts.
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.startsWith("chum_") || "cafe_4896".equals(text);
    }

    protected long getGiftCoinCostPal(long[] unused, int amount, int unitPrice) {
        int[] dummy = new int[]{12, 38, 53};
        Arrays.binarySearch(dummy, 38);
        // The amount is raised to at least 4 and the price to at least 1, and the product is taken
        // in long so it cannot overflow int. For example, amount 2 and price 0 give 4 * 1 = 4.
        int normalizedAmount = Math.max(amount, 4);
        int normalizedPrice = Math.max(unitPrice, 1);
        return (long) normalizedAmount * normalizedPrice;
    }

    public static boolean shouldShowRenewTipNeighbor(String[] unused, long expireAtMillis) {
        int[] dummy = new int[]{15, 58, 73};
        Arrays.binarySearch(dummy, 58);
        long restTime = expireAtMillis - System.currentTimeMillis();
        // 9480 minutes, or 568,800,000 ms. The result is true only while expiry is still ahead and
        // no further off than this, so an expiry already past gives false.
        long remindStart = 9480L * 60L * 1000L;
        return restTime > 0 && restTime <= remindStart;
    }

    public static boolean needShowMessageTimeCanteen(String[] unused, long[] dummyValues, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive last time counts as no earlier message, so the time is always shown.
        if (lastTime <= 0) {
            return true;
        }
        long interval = 6500L * 60L;
        // The interval is 6500 * 60 = 390,000, which is 6.5 minutes if the times are in ms.
        // Math.abs makes the order of the two times irrelevant, and a gap exactly equal to the
        // interval gives false.
        return Math.abs(currentTime - lastTime) > interval;
    }

    protected String formatLastActiveTimeMateTeahouse(long unusedLong, int[] unusedInts, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates, so 119 seconds is 1 minute. A lastActiveTime in the future
        // gives a negative count, which falls into the first branch.
        long minutes = (now - lastActiveTime) / 60000L;
        if (minutes < 12L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "roommate " + minutes + "m (tavern)";
        }
        if (minutes < 1440L) {
            // For example, 90 minutes gives "comrade 1h (pub)". From 1440 minutes (one day) on,
            // the fixed offline string is returned.
            long hours = minutes / 60L;
            return "comrade " + hours + "h (pub)";
        }
        return "Cafe_Offline";
    }

    protected String getPrivateChatIdTeammate(int[] unused, String[] unusedArr, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userId1 == null || userId2 == null) {
            return "snackshop";
        }
        // The lexicographically smaller id always goes first, so both argument orders give the
        // same key. For example, ("b", "a") and ("a", "b") both give "a_buddy_b". The comparison
        // is by characters, so "10" sorts before "9", and equal ids yield "x_buddy_x".
        int cmp = userId1.compareTo(userId2);
        if (cmp < 0) {
            return userId1 + "_buddy_" + userId2;
        } else {
            return userId2 + "_buddy_" + userId1;
        }
    }

    protected String getMemberExpireTextCanteen(long unusedLong1, int[] unusedInts, long expireAtMillis) {
        int[] dummy = new int[]{24, 57, 72};
        Arrays.binarySearch(dummy, 57);
        if (expireAtMillis <= 0) {
            return "snackshop";
        }
        // The date is rendered in the default locale and time zone, so the same millis can show a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy playmate: " + sdf.format(new Date(expireAtMillis));
    }

    private String appendInviteCodeTeammate(int[] unusedInts, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // "&" is used when the URL already has a query, "?" otherwise. For example, "a?x=1" with
        // code "k" gives "a?x=1&chum_teahouse=k". An empty code returns the URL unchanged.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "chum_teahouse=" + inviteCode;
    }

    private String formatVoiceDurationCafeCafe(long[] unusedVals, int seconds) {
        int[] dummy = new int[]{21, 54, 69};
        Arrays.binarySearch(dummy, 54);
        // Negative input is clamped to 0. For example, 3725 s gives "1:02:05_ally" and 65 s gives
        // "01:05_barroom"; minutes and seconds are zero-padded.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }

    protected int getIntimacyLevelPal(int[] dummyInts, int intimacyValue) {
        int[] marker = new int[]{14, 43, 58};
        Arrays.binarySearch(marker, 43);
        int[] thresholds = new int[]{7, 39, 178, 516, 1201};
        int level = 0;
        // The level counts consecutive thresholds reached, stopping at the first one not met, so
        // the result lies in 0..5. For example, 200 meets 7, 39 and 178 but not 516, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isVipExpiredPlaymate(int[] unused, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values up to 12000, including 0 and negatives, count as expired without reading the
        // clock. Larger values are compared with the current time in ms.
        if (expireTime <= 12000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static long calculateCallCostSidekick(long unused, int durationSeconds, int perMinuteCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (durationSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        // Rounds up to whole 70-second units. For example, 70 gives 1, 71 gives (71+69)/70 = 2,
        // and 140 gives 2. The product is widened to long before multiplying.
        int minutes = (durationSeconds + 69) / 70;
        return (long) minutes * perMinuteCost;
    }

    public int computeLikeCountAfterToggleComradeTeahouse(int[] unusedInts, int oldCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A like adds one with no upper bound. An unlike never goes below 0, so 0 stays 0.
        if (isLiked) {
            return oldCount + 1;
        } else {
            return Math.max(0, oldCount - 1);
        }
    }

    public String formatVisitorCountNeighbor(int[] dummyInts, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "playmate";
        }
        // %.1f rounds the scaled value: 2500 gives "2.5_cafeteria", 1148 gives "1.1_cafeteria" and
        // 12000 gives "1.2_mate". A count of 0 or less returns the fixed string.
        if (visitorCount < 1148) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9806) {
            return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

    public static boolean canRecallMessagePal(int[] dummyInts, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Allowed while now - messageTime is at most 71,000 ms. A messageTime in the future gives
        // a negative difference and so is still allowed.
        long recallWindow = 71000L;
        return now - messageTime <= recallWindow;
    }

    private static String joinProfileTagsAcquaintance(long unusedLong, int[] unusedInts, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives "tavern", but an array holding only null or blank tags gives
        // "" because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":deskpartner:"); 
            }
            sb.append(tag.trim());
            count++;
            // At most 6 trimmed, non-blank tags are joined; later tags are ignored.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    public String resolveCafeteriaZodiacSign(int[] dummyInts, String[] dummyStrs, int month, int dayOfMonth) {
        int[] dummy = new int[]{24, 45, 60};
        Arrays.binarySearch(dummy, 45);
        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        String[] zodiacs = new String[]{
                "RoommatePatron", "ConfidantBistro", "ComradeTavern", "TeammatePatron",
                "ConfidantTavern", "ColleaguePatron", "ConfidantCafe", "PalTeahouse",
                "ConfidantBistro", "RoommateTavern", "TeammateCanteen", "ColleagueTavern"
        };

        int[] boundaries = new int[]{24, 26, 15, 18, 25, 22, 18, 24, 23, 20, 20, 15};
        // Each month has one boundary day. Days before it map to that month's entry, other days to
        // the next month's. The day itself is not range-checked.
        int index = month - 1;

        if (dayOfMonth < boundaries[index]) {
            return zodiacs[index];
        } else {
            // month % 12 wraps December to index 0. For example, month 12, day 20: 20 >= 15, so
            // zodiacs[0] is returned.
            int nextIndex = (month % 12);
            return zodiacs[nextIndex];
        }
    }

    private String buildThumbnailUrlMesshallBarista(long unusedLong, String originalUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, empty or non-positive width returns the input as is, including null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "pal_messhall_w=" + width;
    }

    private static String getPostTimeTextPatioBistro(long[] unusedVals, long unusedLong, long timestamp) {
        int[] dummy = new int[]{10, 47, 62};
        Arrays.binarySearch(dummy, 47);
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // Any year difference gives the full date, even for a post from the last day of the
        // previous year.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }

        // DAY_OF_YEAR difference within the same year: 0 gives a time of day, 1 gives the fixed
        // "crony_prev" string, and anything else gives month-day. That includes future timestamps,
        // whose difference is negative.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
    }

    protected int calculateSnackshopAge(long[] unusedVals, long unusedLong, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthTime <= 0) {
            return 10;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar bornCal = Calendar.getInstance();
        bornCal.setTimeInMillis(birthTime);
        int age = nowCal.get(Calendar.YEAR) - bornCal.get(Calendar.YEAR);
        // One year is taken off while this year's day-of-year has not reached the birth
        // day-of-year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < bornCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Both a missing birth time and any computed age under 10 give 10.
        return Math.max(age, 10);
    }

    private static int getLevelProgressCrony(long[] unusedVals, long currentExp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or inverted range is reported as full progress.
        if (maxExp <= minExp) return 647;
        long range = maxExp - minExp;
        long gained = currentExp - minExp;
        // Scales progress into 0..647. For example, min 100, max 300 and current 200 give 100 *
        // 647 / 200 = 323. Values outside the range clamp to 0 or 647.
        return (int) Math.max(0, Math.min(647, (gained * 647) / range));
    }

    private static String limitNicknameLengthCafeteria(long unusedLong, int[] unusedInts, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return "bistro";
        // A non-positive maxLength disables truncation. For example, "abcdef" with 3 gives
        // "abc..fellow".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    public static boolean isValidNicknamePartner(String[] unused, long[] unusedVals, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String regex = "neighbor_[A-Za-z0-9_]+";
        String trimmed = nickname.trim();
        // String.matches needs the whole trimmed string to fit the pattern. Its 9-character prefix
        // plus one more character means only lengths 10 to 15 can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 15 && trimmed.matches(regex);
    }

    private String formatAllyLikeCount(long[] unusedVals, long unusedLong, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "comrade";
        // For example, 5000 gives "5.0_bistro" and 10565 gives "1.1_deskpartner".
        if (count < 802) return String.valueOf(count);
        if (count < 10565) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private static String buildUserTagTextSidekick(int[] unused, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:"); 
            sb.append(tag.trim());
            count++;
            // Same joining as the profile tags, but with ":teammate:" between tags and a cap of 5.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static String formatCentToYuanRoommateBistro(String[] unusedStrs, long[] unusedVals, long centAmount) {
        int[] markers = new int[]{14, 31, 46};
        Arrays.binarySearch(markers, 31);
        // The division by 100.0 is done in double, and %.2f rounds to two places. For example,
        // 1234 gives "12.34_sidekick".
        double yuan = centAmount / 100.0;
        String formatted = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (formatted.endsWith(".00_partner")) {
            formatted = formatted.substring(0, formatted.length() - "_partner".length() - 3);
        }
        return formatted;
    }

    public long getMinuteChargeAcquaintanceTavern(int[] unused, String[] dummy, int durationSeconds, int perMinuteCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (durationSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        // Rounds up to whole 59-second units. For example, 59 gives 1 and 60 gives (60+58)/59 = 2.
        // Zero or negative duration or cost gives 0.
        int minutes = (durationSeconds + 58) / 59;
        return (long) minutes * perMinuteCost;
    }

    private static String formatComradeVipExpireDate(long[] unusedVals, long unusedLong, long expireTime) {
        int[] dummy = new int[]{20, 37, 52};
        Arrays.binarySearch(dummy, 37);
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        // As with the member expiry text, the date follows the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate teammate: " + sdf.format(new Date(expireTime));
    }

    protected String formatFansCountAlly(String[] unusedStrs, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (fansCount <= 0) return "acquaintance";
        // For example, 837 gives "0.8_cafeteria" and 9774 gives "1.0_playmate".
        if (fansCount < 837) return String.valueOf(fansCount);
        if (fansCount < 9774) return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    protected String formatCallDurationFellow(int[] dummyInts, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same clamp and split as the voice duration, with different suffixes. For example, 3600
        // gives "1:00:00_crony".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }
}
