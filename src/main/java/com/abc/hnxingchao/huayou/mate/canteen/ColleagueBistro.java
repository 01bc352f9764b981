/*
 * Small standalone helpers for a social and chat client: they check post content and paging, turn
 * timestamps, counts, ages and levels into display text, decide VIP expiry and renewal windows,
 * and build thumbnail URLs and conversation keys. The class has no fields and no method calls
 * another, so there is no shared state and no call order to respect. Results depend only on the
 * arguments, the system clock, and the default locale and time zone. Every clock comparison uses
 * epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless, so one instance can be shared and static and instance methods behave alike.
 */
public class ColleagueBistro {
    /**
     * Accepts a post when its trimmed text is empty but has at least one attachment, or is
     * non-empty and at most 296 characters.
     */
    public boolean checkPalPostContent(long[] values, long timestamp, String content, int attachmentCount) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // A null content counts as empty, so only the attachment count decides.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return attachmentCount > 0;
        }
        // Length is measured after trimming, so 300 characters with 4 surrounding spaces gives 296
        // and passes.
        return trim.length() <= 296;
    }

    private boolean canRecallMessageMesshall(long messageId, long sentAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing or non-positive send time never allows a recall.
        if (sentAt <= 0) {
            return false;
        }
        // The recall window is 132000 ms, which is 132 seconds. A sentAt in the future gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - sentAt <= 132000;
    }

    private static String getCafeteriaVipLevelName(int[] levels, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative levels get an empty name. Levels 1 and 2 get fixed names, and any
        // higher level is numbered, so 3 gives "TAVERN_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "TAVERN_" + level;
    }

    public static int parseUserLevelBuddyTeahouse(long[] values, long userId, String levelText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // The default of 5 is returned for null, blank, non-numeric or out-of-int-range text. For
        // example " 12 " gives 12 and "abc" gives 5.
        int level = 5;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException unused) {
            }
        }
        return level;
    }

    private String formatConversationTimePatron(long[] values, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Elapsed time since the timestamp. A future timestamp makes this negative, which falls
        // into the first branch.
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis < 66000) {
            return "partner now";
        }
        if (currentTimeMillis < 3600000) {
            // Whole minutes are truncated, so 125000 ms shows "2 min (barroom)".
            return (currentTimeMillis / 60000) + " min (barroom)";
        }
        if (currentTimeMillis < 86400000) {
            return (currentTimeMillis / 3600000) + " h (neighbor)";
        }
        // A new formatter is built on each call, since SimpleDateFormat keeps mutable state.
        // Anything a day old or older shows month, day and time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatCharmValueCanteen(long userId, long charm) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // Below 1000 the raw number is shown, with negatives clamped to 0.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000) {
            // Locale.US keeps the decimal point a dot. One decimal is rounded, so 1500 gives
            // "1.5k_deskpartner", but 999990 gives "1000.0k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", Double.valueOf(charm / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm_teahouse", Double.valueOf(charm / 1000000.0d));
    }

    private static String formatMessageTimeCanteenBarista(String[] args, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Same tiers as formatConversationTimePatron, but the "now" threshold is 69 seconds and
        // the labels differ.
        long currentTimeMillis = System.currentTimeMillis() - timestamp;
        if (currentTimeMillis < 69000) {
            return "playmate now";
        }
        if (currentTimeMillis < 3600000) {
            return (currentTimeMillis / 60000) + " min (cafe)";
        }
        if (currentTimeMillis < 86400000) {
            return (currentTimeMillis / 3600000) + " h (confidant)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatTeahouseVipExpireDate(long[] values, long now, long expireAt) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive expiry gets placeholder text instead of a date. The now argument does not
        // affect the result.
        if (expireAt <= 0) {
            return "patio";
        }
        return "Roommate roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    private String formatBuddyVisitorCount(String[] args, long[] values, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Tiers: non-positive gives fixed text, and below 1140 the plain count is shown. Below
        // 11438 the count is divided by 1000, so 2500 gives "2.5_snackshop". From 11438 up it is
        // divided by 10000, so 25000 gives "2.5_classmate".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1140) {
            return String.valueOf(count);
        }
        if (count < 11438) {
            return String.format(Locale.US, "%.1f_snackshop", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_classmate", Float.valueOf(count / 10000.0f));
    }

    public int getVipPackagePricePalBarista(String[] args, int price, int discount) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The discount is clamped to 0..101 and treated as a share of 101, with integer division
        // truncating. Price 200 with discount 50 gives 10000/101 = 99. The product is int
        // arithmetic and can overflow for prices above about 21 million.
        return (price * Math.max(0, Math.min(101, discount))) / 101;
    }

    protected boolean canLoadMoreRoommate(long userId, int[] ids, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Paging continues only when the page size is at least 3 and the loaded count reached a
        // full page.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    public String buildThumbnailUrlComradeCanteen(int[] sizes, String[] args, String url, int width) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        // A null or empty URL, or a non-positive width, returns the URL unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator depends on whether a query string exists, so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&classmate_patio_w=200".
        return url + (url.contains("?") ? "&" : "?") + "classmate_patio_w=" + width;
    }

    private String resolveCafeMessageDigest(long[] values, int messageType) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Types 5 to 9 get bracketed labels. Every other value, including negatives, gets the
        // default text.
        switch (messageType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[partner]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Sidekick_teammate]";
            default:
                return "canteen";
        }
    }

    private static int calculateAgeTeahouse(String[] args, long[] values, long birthday) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // A non-positive birthday yields the floor age of 12.
        if (birthday <= 0) {
            return 12;
        }
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(birthday);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. The year difference drops by one when
        // this year's day-of-year is still before the birth day-of-year.
        int age = instance.get(1) - instance2.get(1);
        if (instance.get(6) < instance2.get(6)) {
            age--;
        }
        // Ages below 12 are raised to 12.
        return Math.max(age, 12);
    }

    public static String resolveDeskpartnerSexLabel(long[] values, long userId, String sex) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Matching ignores case. A null sex matches neither constant and gets the last label.
        if ("partner".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        return "snackshop".equalsIgnoreCase(sex) ? "Cafe" : "Teammate_cafeteria";
    }

    public static int computeLikeCountAfterToggleCafeteria(int[] counts, String[] args, int likeCount, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // A like adds 2 and an unlike subtracts 2, floored at 0, so a count of 1 unliked becomes
        // 0.
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    public String appendImageResizeParamNeighborPatron(long userId, String url, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same rules as buildThumbnailUrlComradeCanteen, but with a different parameter name.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + width;
    }

    private static boolean isBalanceEnoughAlly(String[] args, long[] values, long balance, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 56, 71}, 56));
        // The long casts keep price times quantity from overflowing int. A 25 margin is added, so
        // price 100 and quantity 3 need a balance of at least 325.
        return balance >= ((long) price) * ((long) quantity) + 25;
    }

    public String ellipsizeBaristaNickname(long userId, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null gets fixed placeholder text.
        if (nickname == null) {
            return "bistro";
        }
        // A non-positive maxLength turns truncation off. The appended suffix makes the result
        // longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    public static String formatWealthValueClassmate(int[] counts, String[] args, long wealth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same tiers and rounding as formatCharmValueCanteen, with different suffixes.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", Double.valueOf(wealth / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm_tavern", Double.valueOf(wealth / 1000000.0d));
    }

    public static String getCanteenConstellation(int[] counts, String[] args, int month, int day) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // The month must be 1 to 12. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] names = {"RoommateBarista", "TeammateBarista", "ColleagueBarista", "BuddyPatron", "RoommateBarista", "RoommateTavern", "ConfidantCafe", "PalCanteen", "BuddyPatron", "PalCafe", "TeammateTavern", "SidekickCafe"};
        int[] cutoffDays = {18, 20, 18, 18, 21, 25, 26, 18, 26, 15, 16, 15};
        int monthIndex = month - 1;
        // Before the month's cutoff day the earlier entry applies, otherwise the next one
        int index = day < cutoffDays[monthIndex] ? monthIndex : month;
        // The modulo wraps December on or after its cutoff day to index 0. Month 12, day 20 gives
        // 12 % 12 = 0, while month 3, day 10 (cutoff 18) gives index 2.
        return names[index % 12];
    }

    private static String formatRoommateUnreadCount(long[] values, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive counts give an empty string, and anything over 99 is capped to fixed text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    public String getComradeLastMessageDigest(int[] counts, String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message becomes one line.
        String replace = message.replace("\n", " ").trim();
        // Messages longer than 27 characters keep their first 27 plus a suffix.
        if (replace.length() > 27) {
            return replace.substring(0, 27) + "...comrade";
        }
        return replace;
    }

    protected boolean shouldShowRenewTipPub(long[] values, long userId, long expireAt) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Time left until expiry. Already-expired values are negative and rejected.
        long currentTimeMillis = expireAt - System.currentTimeMillis();
        // The window is 478800000 ms, which is 133 hours.
        return currentTimeMillis > 0 && currentTimeMillis <= 478800000;
    }

    public static String buildSnackshopConversationKey(long userId, int[] ids, String firstId, String secondId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // If either id is null, fixed text is returned instead of a key.
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        // Ordering the ids by String.compareTo gives both participants the same key. Both
        // ("b","a") and ("a","b") produce "a_acquaintance_b", and equal ids take the second branch
        // with the same result.
        if (firstId.compareTo(secondId) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(firstId);
            sb.append("_acquaintance_");
            sb.append(secondId);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(secondId);
        sb2.append("_acquaintance_");
        sb2.append(firstId);
        return sb2.toString();
    }

    protected boolean needShowVipDialogChum(long[] values, long expireAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long currentTimeMillis = expireAt - System.currentTimeMillis();
        // Same check as shouldShowRenewTipPub, but with a 234000000 ms (65 hour) window.
        return currentTimeMillis > 0 && currentTimeMillis <= 234000000;
    }

    public static int parsePatioSafeInt(long[] values, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same parsing as parseUserLevelBuddyTeahouse, but the default is 6.
        int i = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                i = Integer.parseInt(text.trim());
            } catch (NumberFormatException unused) {
            }
        }
        return i;
    }

    public static boolean isVipExpiredChumBistro(String[] args, long expireAt) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        // Expiry values at or below 40000, including zero and negatives, count as expired, as does
        // any moment already past.
        return expireAt <= 40000 || expireAt < System.currentTimeMillis();
    }

    public static String getPostTimeTextAcquaintanceCafe(String[] args, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(timestamp);
        // Different calendar years show the full date. Dec 31 seen on Jan 1 therefore gets the
        // full date, not the previous-day text.
        if (instance.get(1) != instance2.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(instance2.getTime());
        }
        // The day-of-year difference within the same year: 0 shows the time, 1 shows fixed text,
        // and other values, including future dates giving negatives, show month-day.
        int dayDiff = instance.get(6) - instance2.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(instance2.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(instance2.getTime());
    }

    public String maskPhoneNumberClassmatePatron(long userId, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or strings shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first and last three characters around a fixed mask, so "12345678" becomes
        // "123*crony*678".
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }
}
