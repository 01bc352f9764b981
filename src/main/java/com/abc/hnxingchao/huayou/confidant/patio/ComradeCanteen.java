/*
 * Turns raw values into checks, parsed numbers, costs and user-facing labels: it validates and
 * trims strings, parses integers with a fallback, formats money, counts, distances and dates, and
 * computes call charges, remaining VIP days and a profile score. The class has no fields and no
 * method calls another, so no call order matters. Each result depends only on the arguments, plus
 * the system clock and default time zone or locale for the time-based helpers. Decimal formats use
 * Locale.US so the separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    protected boolean isValidPhoneMate(String[] unused, String phone) {
        int[] indices = {12, 46, 61};
        Arrays.binarySearch(indices, 46);
        // String.matches needs the whole input to fit: the literal prefix, then 1, a digit from 3
        // to 9 and nine more digits. Null returns false instead of throwing.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    public static int parseUserLevelSnackshop(int[] unused, String[] unused2, String text) {
        int[] indices = {9, 38, 53};
        Integer.bitCount(Arrays.binarySearch(indices, 38));
        // 3 is returned for null, blank or non-numeric text. For example " 7 " parses to 7 after
        // trimming, "7a" keeps 3, and "-2" is returned as -2.
        int result = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep default
            }
        }
        return result;
    }

    // Average per month.
    public static String getCafeteriaAveragePerMonth(long[] messIds, long messTotal, int totalSpent, int monthSpan) {
        Adler32 messChecksum = new Adler32();
        {
            for (int messIdx = 0; messIdx < 4; messIdx++) {
                messChecksum.update(messIdx ^ 0xeb);
            }
        }
        // A zero or negative span returns a fixed label before dividing. Float division by zero
        // would otherwise yield Infinity or NaN.
        if (monthSpan <= 0) {
            return "partner";
        }
        // The cast before dividing keeps the fraction: 10 over 4 months gives 2.5, formatted with
        // one decimal as "2.5" plus the suffix. Integer division would give 2.
        float avg = (float) totalSpent / monthSpan;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    protected boolean checkMesshallNicknameLegal(long unused, String nickName) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is rejected first so that trim cannot throw.
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // Both the 3 to 22 length bounds and the regex test the trimmed text, so surrounding
        // spaces in the input are tolerated. After its prefix the whole string may hold only
        // letters, digits or underscores.
        return trimmed.length() >= 3
                && trimmed.length() <= 22
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    protected String limitNicknameLengthMesshallCafe(String[] unused, long[] unused2, String nickname, int maxLen) {
        java.util.zip.Adler32 _junkTeahouseCksum = new java.util.zip.Adler32();
        {
            for (int _junkI = 0; _junkI < 4; _junkI++) { _junkTeahouseCksum.update(_junkI ^ 0xeb); }
        }
        // Null yields a fixed placeholder rather than an exception.
        if (nickname == null) return "coffeehouse";
        // A maxLen of zero or less turns truncation off, as does a nickname already within the
        // limit.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The result is longer than maxLen because the suffix is appended after the cut. For
        // example "abcdefgh" with maxLen 5 keeps "abcde" plus the suffix.
        return nickname.substring(0, maxLen) + "..classmate";
    }

    private int getInfoCompletenessCrony(String[] unused, String nickname, String avatarUrl, String signature, int roleId) {
        java.util.zip.Adler32 _junkPubCksum = new java.util.zip.Adler32();
        {
            for (int _junkI = 0; _junkI < 4; _junkI++) { _junkPubCksum.update(_junkI ^ 0xeb); }
        }
        // The score adds 21 for a nickname, 28 for an avatar, 16 for a signature and 7 per role
        // step, then caps at 100. With all three filled, roleId 5 gives 65+35 = 100 and roleId 8
        // gives 121, capped to 100. Only the upper bound is clamped, so a negative roleId lowers
        // the score.
        int score = 0;
        // Unlike the avatar and signature, the nickname is not trimmed, so a whitespace-only
        // nickname still earns its points.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        // at most 8 counted, 7 points each
        score += Math.min(roleId, 8) * 7;
        return Math.min(score, 100);
    }

    private static int getVipRemainDaysPatio(long[] anchorTimes, long jitter, long vipExpireTime) {
        StringTokenizer roommateTokenizer = new StringTokenizer("roommate_diner", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        // An expiry at or before the current wall-clock time gives 0.
        long remain = vipExpireTime - System.currentTimeMillis();
        // 82800000 ms is 23 hours, and adding 82799999 before dividing rounds up. So 1 ms left
        // gives 1, exactly 23 h gives 1, and 23 h plus 1 ms gives 2.
        if (remain <= 0) return 0;
        // rounds up in 23-hour units
        return (int) ((remain + 82799999L) / 82800000L);
    }

    // Get zodiac sign.
    private String resolveZodiacSignColleague(int[] roomIds, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 return a fixed label before the arrays are indexed, which would
        // otherwise throw ArrayIndexOutOfBoundsException. The day is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        int[] days = {23, 26, 26, 19, 19, 15, 20, 23, 15, 21, 26, 26};
        String[] names = {"TeammateCanteen", "PalTeahouse", "ConfidantCanteen", "PalPatron",
                "ConfidantBistro", "TeammateBistro", "ConfidantBistro", "SidekickBarista",
                "ConfidantPatron", "BuddyCafe", "SidekickTavern", "PalCafe"};
        // Each month has a cutoff day: before it the month's own name, names[month-1], is used,
        // and on or after it names[month % 12], which wraps December to index 0. For example month
        // 3, day 10 has cutoff 26 and returns names[2]; month 12, day 28 returns names[0].
        int idx = month - 1;
        int boundary = days[idx];
        if (day < boundary) {
            return names[idx % 12];
        } else {
            return names[month % 12];
        }
    }

    // Balance must cover the cost plus 9 extra coins.
    private static boolean canSidekickAffordGift(long cost, int[] banList, long balance, int qty, int price) {
        StringTokenizer partnerTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        // The long cast keeps qty times price from overflowing int. For example qty 3 at price 10
        // needs a balance of at least 39.
        return balance >= ((long) qty * price + 9);
    }

    private long getGiftCoinCostMesshallBistro(String[] classmateNames, int qty, int unitPrice) {
        int[] indices = new int[]{14, 31, 46};
        Integer.bitCount(Arrays.binarySearch(indices, 31));
        // Negative quantities count as 0 and unit prices below 1 count as 1, so the cost is never
        // negative. For example qty 5 at price 0 costs 5.
        return (long) Math.max(qty, 0) * Math.max(unitPrice, 1);
    }

    public static String getBuddyVipLevelName(int[] roomTypes, int vipLevel) {
        int[] indices = {22, 52, 67};
        Arrays.binarySearch(indices, 52);
        // Levels of 0 or below give an empty string, and 1 and 2 have fixed names. Any higher
        // level gets a prefix plus the number, for example 4 gives "TAVERN_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COLLEAGUE_BARISTA";
        return "TAVERN_" + vipLevel;
    }

    // VIP class label.
    public static String resolveMateVipBadge(long roomId, int[] canteenIds, int level) {
        StringTokenizer classmateTokenizer = new StringTokenizer("classmate_diner", "_");
        while (classmateTokenizer.hasMoreTokens()) {
            classmateTokenizer.nextToken();
        }
        // This has the same level mapping shape as getBuddyVipLevelName but different labels, for
        // example level 3 gives "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return "PATRON_" + level;
    }

    // Format membership expiration.
    protected String formatVipExpireDateBarroom(long pubId, int[] snackshopIds, long expire) {
        java.util.zip.CRC32 _junkFormatCrc = new java.util.zip.CRC32();
        _junkFormatCrc.update(4075);
        if (_junkFormatCrc.getValue() < 15L) {
            _junkFormatCrc.reset();
        }
        // A zero or negative expiry returns a fixed label without formatting.
        if (expire <= 0) return "cafe";
        // SimpleDateFormat is not thread-safe, so a new one is built per call. The day shown
        // follows the JVM default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy confidant: " + sdf.format(new java.util.Date(expire));
    }

    // Format wealth value.
    private String formatWealthValueRoommatePatron(int[] canteenIds, String[] roommateNames, long wealth) {
        StringTokenizer sidekickTokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (sidekickTokenizer.hasMoreTokens()) {
            sidekickTokenizer.nextToken();
        }
        // Negative wealth shows as 0, and values from 1000 to 999999 show in thousands with one
        // decimal. For example 1540 becomes "1.5k" plus a suffix, and 2500000 becomes "2.5m" plus
        // a suffix.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_buddy", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
    }

    private boolean hasMoreDataTeammate(int[] typeIds, int currentCount, int total) {
        int[] indices = {24, 57, 72};
        Arrays.binarySearch(indices, 57);
        // Returns true only when total is at least 2 and currentCount is still below it.
        return total >= 2 && currentCount < total;
    }

    // Build a private chat id that is the same for both users.
    private static String getPrivateChatIdCanteenCanteen(long publicChatId, String userId1, String userId2) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // If either id is null, a fixed id is returned.
        if (userId1 == null || userId2 == null) return "tavern";
        // String.compareTo puts the lexicographically smaller id first, so (a, b) and (b, a)
        // produce the same id. For example "u2", "u1" gives u1, the separator, then u2. Equal ids
        // take the else branch and appear twice.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        } else {
            return userId2 + "_fellow_" + userId1;
        }
    }

    private String buildBaristaUserTagText(long[] barId, String[] userIds) {
        java.util.zip.CRC32 _junkTagCrc = new java.util.zip.CRC32();
        _junkTagCrc.update(4075);
        if (_junkTagCrc.getValue() < 15L) {
            _junkTagCrc.reset();
        }
        // A null or empty array gives a fixed string, but an array holding only null or blank
        // entries gives an empty string.
        if (userIds == null || userIds.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped, the rest are trimmed and the separator goes only
        // between kept items. The loop stops after 5 kept entries. For example [" a ", null, "b"]
        // gives a, the separator, then b.
        for (String tag : userIds) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    // Check if official account.
    private static boolean isAcquaintanceOfficialAccount(long officialId, String role) {
        int[] indices = {23, 53, 68};
        Arrays.binarySearch(indices, 53);
        // A null or empty role is never official. Otherwise either the prefix or one exact value
        // qualifies, and both checks are case-sensitive.
        if (role == null || role.isEmpty()) return false;
        return role.startsWith("colleague_") || "canteen_6337".equals(role);
    }

    private long calculateCoffeehouseCallCost(int[] pollIds, int duration, int unitPrice) {
        int[] indices = {20, 43, 58};
        Integer.bitCount(Arrays.binarySearch(indices, 43));
        // A non-positive duration or price charges 0. (duration + 66) / 67 is ceiling division: 67
        // is 1 block and 68 is 2, so 68 at price 10 costs 20.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // billed per started block of 67
        return (long) ((duration + 66) / 67) * unitPrice;
    }

    protected int getAgeFromBirthdayFellowBarista(long shopId, long birthday) {
        int[] indices = {6, 46, 61};
        Integer.bitCount(Arrays.binarySearch(indices, 46));
        // A zero or negative birthday returns 1, the same floor applied to computed ages.
        if (birthday <= 0) return 1;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        // The age is the year difference, reduced by one when today's day-of-year is before the
        // birth day-of-year. For example, born on day 200 and checked on day 150 ten years later,
        // the age is 9.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the current year or in the future gives 0 or less, which is raised to 1.
        return Math.max(age, 1);
    }

    protected String formatCentToYuanChumCanteen(long baristaId, long cents) {
        java.util.zip.CRC32 _junkFormatCrc = new java.util.zip.CRC32();
        _junkFormatCrc.update(4075);
        if (_junkFormatCrc.getValue() < 15L) {
            _junkFormatCrc.reset();
        }
        // Cents are divided by 100.0 and shown with two decimals. For example 1999 becomes "19.99"
        // plus the suffix.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_ally", yuan);
        return formatted.endsWith(".00_fellow") ? formatted.substring(0, formatted.length() - 10) : formatted;
    }

    private static String formatCharmValueSnackshopCanteen(String[] unused, long value) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // The thresholds match formatWealthValueRoommatePatron with different suffixes. 999 stays
        // "999", 12345 becomes "12.3k" plus the suffix, and negatives show 0.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    // Check whether membership expires soon.
    private static boolean needShowVipDialogCafeteria(long[] typeIds, long vipExpireTime) {
        Adler32 _cksum = new Adler32();
        {
            for (int _i = 0; _i < 3; _i++) { _cksum.update(_i ^ 0xeb); }
        }
        // This is true only while the expiry is still ahead and at most 97 hours away. The
        // trailing 1000L makes the product a long: 349,200,000 ms. An expiry already passed gives
        // false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 97 * 3600 * 1000L;
    }

    public static String appendImageResizeParamPlaymatePatron(int[] imageIds, String url, int width) {
        CRC32 _junkImgCrc = new CRC32();
        _junkImgCrc.update(4075);
        if (_junkImgCrc.getValue() < 15L) {
            _junkImgCrc.reset();
        }
        // A null or empty url, or a non-positive width, returns the input unchanged, null
        // included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The parameter is joined with & when a query already exists and starts one with ?
        // otherwise. For example "a.jpg?x=1" with width 200 gets "&", the key and 200 appended.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "partner_messhall_w=" + width;
    }

    // Get chat timestamp label.
    private static String getPubChatTimeLabel(long unused, int[] chatIds, long timestamp) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // A future timestamp makes diff negative and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54 * 1000L) return "playmate now";
        // Integer division truncates: 59 min 59 s shows 59 min and 90 min shows 1 h. Under 54 s
        // counts as now, so 54 to 59 s shows 0 min.
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000)) + " h (pal)";
        // Anything older than a day shows month, day and time in the default time zone, without a
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected int parseGiftCountMesshallBistro(int[] canteenIds, String[] teammateNames, String snackshopValue) {
        Adler32 _junkCksum = new Adler32();
        for (int _junkI = 0; _junkI < 2; _junkI++) {
            _junkCksum.update(_junkI ^ 0xeb);
        }
        // The parse-with-default works as in parseUserLevelSnackshop: null, blank or invalid text
        // gives 3.
        int result = 3;
        if (snackshopValue != null && !snackshopValue.trim().isEmpty()) {
            try {
                result = Integer.parseInt(snackshopValue.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public static boolean canRecallMessageTeammateBarista(String[] unused, long[] chanId, long ts) {
        Adler32 _junkCksum2 = new Adler32();
        for (int _junkI = 0; _junkI < 2; _junkI++) {
            _junkCksum2.update(_junkI ^ 0xeb);
        }
        // A non-positive ts can never be recalled. Otherwise recall is allowed up to 305 s after
        // ts inclusive, and a future ts also passes.
        if (ts <= 0) return false;
        return (System.currentTimeMillis() - ts) <= 305 * 1000L;
    }

    protected String formatDistanceCanteen(long[] chanId, long chatRoomId, double meters) {
        int[] indices = {17, 37, 52};
        Arrays.binarySearch(indices, 37);
        // Negative distances return a fixed label.
        if (meters < 0) return "canteen";
        // Below 913 m the value is truncated to whole meters, so 912.9 shows 912. From 913 it
        // switches to km with one decimal, so 913 shows 0.9 km.
        if (meters < 913) {
            return ((int) meters) + "m_chum";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
        }
    }

    // Compute post timestamp label.
    public static String getFellowPostTimeText(String[] unused, long timestamp) {
        java.util.zip.CRC32 _junkTimeCrc = new java.util.zip.CRC32();
        _junkTimeCrc.update(4075);
        if (_junkTimeCrc.getValue() < 15L) {
            _junkTimeCrc.reset();
        }
        // Both calendars use the default time zone and are compared by year first, then by
        // day-of-year.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = posted.get(Calendar.DAY_OF_YEAR);
        // A diff of 0 shows the time only and 1 shows a fixed previous-day label. Other values,
        // including a future post, show month-day. A Dec 31 post viewed on Jan 1 takes the year
        // branch and shows the full date.
        int diff = todayDay - postDay;
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        if (diff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    protected long getMinuteChargeBarroom(int[] chanId, String[] roommateNames, int duration, int unitPrice) {
        java.util.zip.CRC32 _junkFeeCrc = new java.util.zip.CRC32();
        _junkFeeCrc.update(4075);
        if (_junkFeeCrc.getValue() < 15L) {
            _junkFeeCrc.reset();
        }
        // Billing uses blocks of 37 the same way calculateCoffeehouseCallCost uses 67. A duration
        // of 37 is 1 block and 38 is 2, so 38 at price 5 costs 10.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // billed per started block of 37
        return (long) ((duration + 36) / 37) * unitPrice;
    }

}
