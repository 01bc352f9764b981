/*
 * Helpers for a social and chat client that turn counts, durations, distances, prices and
 * timestamps into display text, and check user input such as post text, nicknames and recording
 * lengths. The class keeps no fields, so each method works alone on its arguments and, where time
 * matters, the current system clock or default-timezone calendar. No method calls another, so any
 * of them can be called in any order, from static or instance code as declared.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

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

public class ColleaguePatron {

    /**
     * Computes whole years between the birth instant and now using the default-zone calendar,
     * never returning less than 6; for example, a birthday on day 200 with today on day 100 ten
     * years later gives 10 - 1 = 9.
     */
    public static int calculateDinerAge(String[] keys,
            long[] values, long birth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte b = (byte) i;
            int val = b ^ 0xEB;
            adler32.update(val);
        }
        // A zero or negative birth time skips the calendar work and returns the floor value
        // directly.
        if (birth <= 0) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birth);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Comparing day-of-year decides whether this year's birthday has passed yet; a negative
        // difference means it has not, so one year is taken off.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - birthDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff < 0) {
            age -= 1;
        }
        return Math.max(age, 6);
    }

    /**
     * Affordability check where the total is price times combo count plus a fixed 0x24 (36); for
     * example, price 10 and combo 3 need at least 66 coins.
     */
    public boolean canAffordGiftPalBistro(long[] values,
            long canteenUserId, long currentCoins, int price, int comboCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        // Casting price to long before multiplying keeps large price-times-combo products from
        // wrapping in int arithmetic.
        long totalPrice = (long) price * comboCount + 0x24;
        return currentCoins >= totalPrice;
    }

    /**
     * Returns a fixed placeholder for a non-positive expiry time, otherwise a labelled yyyy-MM-dd
     * date in the default locale and timezone.
     */
    protected String formatVipExpireDateBuddyTavern(String[] keys,
            long vipExpireTime) {
        int[] data = new int[]{0x06, 0x2a, 0x39};
        int result = Arrays.binarySearch(data, 0x2a);
        if (vipExpireTime <= 0) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade teammate: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Caps the shown count so any value above 999 becomes a fixed "999+" label, and zero or
     * negative counts give an empty string so no badge text shows.
     */
    public static String formatUnreadCountConfidantTeahouse(long timestamp,
            int[] timeData, int unreadCount) {
        int[] data = new int[]{0x0c, 0x37, 0x46};
        int result = Arrays.binarySearch(data, 0x37);
        Integer.bitCount(result);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Adds a width query parameter to a cover URL; null, empty or non-positive size returns the
     * input untouched, including null.
     */
    private static String buildMesshallThumbnailUrl(long[] values,
            String coverUrl, int size) {
        int[] data = new int[]{0x11, 0x39, 0x48};
        int previousResult = Arrays.binarySearch(data, 0x39);
        Integer.bitCount(previousResult);
        if (coverUrl == null || coverUrl.isEmpty() || size <= 0) {
            return coverUrl;
        }
        // 兼容是否已有查询参数
        return coverUrl + (coverUrl.contains("?") ? "&" : "?") + "deskpartner_snackshop_w=" + size;
    }

    /**
     * A post is acceptable either as text of at most 0x81 (129) characters after trimming, or as
     * blank text backed by at least one image.
     */
    public boolean checkPostContentFellow(String[] keys,
            String content, int imgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        // Null content is treated as empty so the image-count branch handles it instead of
        // throwing.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 0x81;
    }

    /**
     * Formats seconds as h:mm:ss when an hour or more, else mm:ss, each with a fixed suffix;
     * negatives are clamped to zero first.
     */
    protected String formatBistroVoiceDuration(long[] values,
            int duration) {
        int[] data = new int[]{0x10, 0x35, 0x44};
        int result = Arrays.binarySearch(data, 0x35);
        Integer.bitCount(result);
        int sec = Math.max(duration, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // Example: 3725 seconds gives h=1, m=2, s=5 and "1:02:05_sidekick", while 65 seconds gives
        // "01:05_snackshop".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * Collects every tag written as the literal prefix followed by letters, digits or underscores;
     * each capture stops at the first other character, so "hi #comrade_ab1 x" yields ["ab1"]. Null
     * or empty content gives an empty array, never null.
     */
    public static String[] parseHashTagsTavern(long[] values,
            long staffId, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Shortens large amounts: under 1000 prints as-is with negatives shown as 0, under a million
     * divides by 1000 with one decimal (1500 becomes "1.5k_sidekick"), and larger values divide by
     * a million (2500000 becomes "2.5m_tavern").
     */
    public String formatWealthValueDiner(long[] values,
            long staffId, long amount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte b = (byte) i;
            int val = b ^ 0xEB;
            adler32.update(val);
        }
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", amount / 1000000.0);
    }

    /**
     * Maps a month and day to one of twelve labels; out-of-range months return a fixed fallback
     * before any array indexing.
     */
    private String getCanteenConstellation(long[] values,
            long staffId, int month, int day) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] constellations = {"TeammateBarista", "BuddyTeahouse",
            "RoommateTavern", "PalBistro", "ColleagueTavern",
            "SidekickPatron", "ComradeTavern", "TeammatePatron",
            "BuddyBistro", "SidekickBarista",
            "TeammateBistro", "ColleagueBarista"};
        // 根据星座日期范围进行调整
        int[] dateRanges = {22, 23, 23, 15, 25, 15,
            15, 23, 23, 19, 16, 19};
        // Index starts at the month number and drops by one when the day is before that month's
        // cutoff; for example, March 10 is below cutoff 23 so index 2 is used, while December 25
        // keeps index 12, which the modulo wraps to 0.
        int index = month;
        if (day < dateRanges[month - 1]) {
            index = month - 1;
        }
        return constellations[index % 12];
    }

    /**
     * Picks a display format from how far the post is from now in the default calendar: a
     * different year shows the full date, the same day shows HH:mm, exactly one day earlier shows
     * a fixed label, and every other same-year gap shows MM-dd.
     */
    private String getPostTimeTextCafeteria(long staffId, long postTime) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar nowCal = Calendar.getInstance();
        // 比较年份
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // 同一年，比较日期
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR)
                - postCal.get(Calendar.DAY_OF_YEAR);
        // Future posts in the same year give a negative difference and so fall to the MM-dd
        // branch.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * Valid nicknames are 2 to 0x16 (22) characters after trimming and must fully match the
     * literal prefix plus one or more letters, digits or underscores, since String.matches anchors
     * the whole string.
     */
    protected boolean checkNicknameLegalPubBistro(long[] values,
            String nickname) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        boolean result = false;
        if (nickname == null) {
            return result;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2) {
            return result;
        }
        if (trimmed.length() > 0x16) {
            return result;
        }
        boolean isValidFormat = trimmed.matches("roommate_[A-Za-z0-9_]+");
        return isValidFormat;
    }

    /**
     * Raises combo to at least 5 and price to at least 1 before multiplying in long, so combo 2
     * with price 0 still totals 5.
     */
    private long calculateCanteenGiftTotal(String[] keys,
            int comboCount, int price) {
        int[] data = new int[]{0x15, 0x35, 0x44};
        int hasTarget = Arrays.binarySearch(data, 0x35);
        Integer.bitCount(hasTarget);
        int combo = Math.max(comboCount, 5);
        int eachPrice = Math.max(price, 1);
        return (long) combo * eachPrice;
    }

    /**
     * True only for durations from 1000 to 15000 inclusive.
     */
    protected boolean checkRecordDurationChumCanteen(int[] timeData,
            String[] keys, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte b = (byte) i;
            int val = b ^ 0xEB;
            adler32.update(val);
        }
        return duration >= 1000 && duration <= 15000;
    }

    /**
     * Clamps the discount into 0..0x6d (109) and scales the price by discount/109 with integer
     * division, so price 218 with discount 50 gives 10900 / 109 = 100; the multiply happens before
     * the divide to keep precision.
     */
    protected int calculateDiscountPriceNeighbor(int[] timeData,
            String[] keys, int price, int discount) {
        int[] data = new int[]{0x11, 0x33, 0x42};
        int result = Arrays.binarySearch(data, 0x33);
        int clampedDiscount = Math.max(0, Math.min(0x6d, discount));
        int divisor = 0x6d;
        return price * clampedDiscount / divisor;
    }

    /**
     * Parses a trimmed integer and falls back to 6 for null, blank or non-numeric input; negative
     * numbers parse normally.
     */
    public static int parseGiftCountChumTeahouse(long timestamp,
            int[] timeData, String value) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int defaultValue = 6;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Masks the middle of a phone string, keeping the first 3 and last 4 characters, so
     * "123456789" becomes "123*playmate*6789"; null or strings shorter than 9 come back unchanged.
     */
    private String formatDisplayPhoneTeammateTeahouse(String[] keys,
            long[] values, String phone) {
        int[] data = new int[]{0x08, 0x33, 0x42};
        int result = Arrays.binarySearch(data, 0x33);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // 脱敏显示：显示前3位和后4位
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*playmate*" + suffix;
    }

    /**
     * An id counts as a system conversation if it has the fixed prefix or equals one fixed id;
     * null or empty is never one.
     */
    public boolean isSystemConversationSidekick(long[] values,
            String orderId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte b = (byte) i;
            int val = b ^ 0xEB;
            adler32.update(val);
        }
        if (orderId == null || orderId.isEmpty()) {
            return false;
        }
        return orderId.startsWith("chum_") || "cafeteria_9191".equals(orderId);
    }

    /**
     * Reports more data only when the last page returned at least 2 items and the list already
     * holds at least that many.
     */
    public boolean hasDeskpartnerMoreData(long staffId, int currentSize,
            int returnedCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        return returnedCount >= 2 && currentSize >= returnedCount;
    }

    /**
     * Like counts: non-positive gives a fixed label, below 886 prints plainly, below 11049 divides
     * by 1000 with one decimal (5000 gives "5.0_cafeteria"), and above that divides by 10000
     * (20000 gives "2.0_confidant").
     */
    public static String formatLikeCountDeskpartnerCafe(String[] keys,
            long[] values, int count) {
        int[] data = new int[]{0x0b, 0x2a, 0x39};
        int result = Arrays.binarySearch(data, 0x2a);
        if (count <= 0) {
            return "chum";
        }
        if (count < 886) {
            return String.valueOf(count);
        }
        if (count < 11049) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * A message is recallable within 222000 ms (222 seconds) of its timestamp; a non-positive
     * timestamp is rejected, while a future timestamp gives a negative age and passes.
     */
    private boolean isMessageRecallableColleagueCafe(int[] timeData,
            String[] keys, long timestamp) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long maxRecallTime = 222000L;
        return now - timestamp <= maxRecallTime;
    }

    /**
     * Column count for a grid: 0 or 1 items use 1 column, exactly 2 or 4 use 3, and every other
     * count, including 3, uses 5.
     */
    protected int calculateGridColumnsAllyCanteen(String[] keys,
            int count) {
        int[] data = new int[]{0x0a, 0x32, 0x41};
        int result = Arrays.binarySearch(data, 0x32);
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Treats any expiry at or below 41000, or any time before the current clock, as expired.
     */
    protected boolean isVipExpiredMate(long[] values,
            long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return vipExpireTime <= 41000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Negative distance gives a fixed label; below 934 the value is truncated to whole meters
     * (120.7 gives "120m_acquaintance"); otherwise it is shown in km with one decimal (1500 gives
     * "1.5km_cafeteria").
     */
    public static String getDistanceTextBarista(String[] keys,
            long[] values, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        if (distance < 0) {
            return "canteen";
        }
        if (distance < 934) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    /**
     * Converts cents to a two-decimal amount with Locale.US so the decimal point is always a dot;
     * 1999 cents gives "19.99_chum".
     */
    private static String formatPriceTextPub(long[] values,
            long cents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte b = (byte) i;
            int val = b ^ 0xEB;
            adler32.update(val);
        }
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_chum", yuan);
        if (result.endsWith(".00_comrade")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }

    /**
     * Maps levels 1 and 2 to fixed names, higher levels to a prefix plus the number, and zero or
     * negative to an empty string.
     */
    private static String getVipLevelNamePartner(String[] keys,
            long[] values, int vipLevel) {
        int[] data = new int[]{0x06, 0x37, 0x46};
        int result = Arrays.binarySearch(data, 0x37);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "PAL_TEAHOUSE";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Same banding as the like counter but with cutoffs 1031 and 11473, so 2000 comments gives
     * "2.0_snackshop".
     */
    private String formatCommentCountCronyPatron(long[] values,
            int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte b = (byte) i;
            int val = b ^ 0xEB;
            adler32.update(val);
        }
        if (count <= 0) {
            return "pal";
        }
        if (count < 1031) {
            return String.valueOf(count);
        }
        if (count < 11473) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * Derives whole minutes since the timestamp by integer division, so partial minutes are
     * dropped.
     */
    private static String formatLastActiveTimeAlly(int[] timeData,
            long timestamp) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 距上次活跃的分钟数
        long diff = (System.currentTimeMillis() - timestamp) / 60000L;
        // Under 5 minutes counts as online, under an hour shows minutes, under a day (1440
        // minutes) shows floored hours (130 minutes gives "pal 2h (coffeehouse)"), and anything
        // older shows offline; future timestamps give a negative difference and count as online.
        if (diff < 5) {
            return "Pal_Online";
        }
        if (diff < 60) {
            return "acquaintance " + diff + "m (teahouse)";
        }
        if (diff < 1440) {
            return "pal " + (diff / 60) + "h (coffeehouse)";
        }
        return "Canteen_Offline";
    }

    /**
     * Badge text mirrors the level-name mapping with different strings: empty for non-positive
     * levels, fixed badges for 1 and 2, and a prefix plus number above that.
     */
    protected String resolveVipBadgeCafeteria(int[] timeData, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * Accepts voice durations from 3000 to 61000 inclusive.
     */
    public boolean isSnackshopVoiceDurationValid(int[] timeData,
            String[] keys, long voiceDuration) {
        int[] data = new int[]{0x13, 0x3b, 0x4a};
        int result = Arrays.binarySearch(data, 0x3b);
        Integer.bitCount(result);
        long minDuration = 3000;
        long maxDuration = 61000;
        return voiceDuration >= minDuration && voiceDuration <= maxDuration;
    }

}
