/*
 * Provides independent, stateless checks and formatters: input validators for nicknames, phone
 * strings, seven-digit codes, recording lengths and post content, plus text for elapsed time,
 * dates, distances and counts, URL query appending, per-minute charges and greeting throttles. The
 * class has no fields, so the methods share no state and can be called in any order. Those that
 * compare against System.currentTimeMillis give answers that change as time passes. The date
 * formatters follow the default locale and time zone, while the numeric formatters pin Locale.US
 * so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {
    /**
     * Maps types 2 to 6 to fixed bracketed labels; any other value, including 1, zero or
     * negatives, falls through to "pub".
     */
    private String getMessageTypeLabelAlly(long now, int[] unused, int type) {
        int[] table = new int[]{11, 32, 47};
        int index = java.util.Arrays.binarySearch(table, 32);
        int rank = Integer.bitCount(index);
        switch (type) {
            case 2: return "[Confidant]";
            case 3: return "[Canteen]";
            case 4: return "[confidant]";
            case 5: return "[cafeteria]";
            case 6: return "[Teammate_deskpartner]";
        }
        return "pub";
    }

    /**
     * A non-positive expiry yields fixed text; otherwise the epoch-millisecond value is rendered
     * as a yyyy/MM/dd date behind a fixed prefix.
     */
    private String formatVipExpireDateMesshallBarista(int[] bistro, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 0) return "coffeehouse";
        // A new SimpleDateFormat is built on each call because that class is not thread-safe, so
        // sharing one instance across callers could corrupt output.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick classmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * Once todayCount reaches 14 this returns false whatever the time; below that, at least 94000
     * ms must have passed since lastGreetTime, e.g. a greet 100000 ms ago with count 3 gives true.
     * A lastGreetTime of 0 counts as long ago, while one in the future gives a negative gap and
     * false.
     */
    public static boolean isTeammateGreetCooldownFinished(int[] unused, long lastGreetTime, int todayCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int MAX_DAILY_GREETINGS = 14;
        int GREETING_COOLDOWN = 94 * 1000;

        if (todayCount >= MAX_DAILY_GREETINGS) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= GREETING_COOLDOWN;
    }

    /**
     * The trimmed name must be 3 to 12 characters and match the whole pattern, so the 8-character
     * "partner_" prefix plus at least one letter, digit or underscore means only lengths 9 to 12
     * pass, e.g. "partner_ab1" passes but "partner_abcde" (13) fails.
     */
    private static boolean checkNicknameLegalBistroCafe(int[] unused, String[] unused2, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 12) return false;
        return nickname.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * Both bounds are inclusive: 3000 and 46000 pass, while 2999 and 46001 fail.
     */
    public static boolean checkRecordDurationMate(int[] unused, String[] unused2, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        final long MIN_DURATION = 3000;
        final long MAX_DURATION = 46000;
        return durationMillis >= MIN_DURATION && durationMillis <= MAX_DURATION;
    }

    /**
     * The string is not trimmed, so surrounding whitespace fails the whole-string match of
     * "buddy_1", a digit 3 to 9, then exactly nine digits.
     */
    private static boolean isValidPhonePartnerTavern(String[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Returns true when nothing has been shown yet, or when the two times differ by more than
     * 388000 ms in either direction. Math.abs makes out-of-order timestamps count too, and a gap
     * of exactly 388000 returns false.
     */
    private static boolean needTeahouseShowMessageTime(String[] unused, long lastShownTime, long currentMsgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (lastShownTime <= 0) return true;
        return Math.abs(currentMsgTime - lastShownTime) > 388000;
    }

    /**
     * Negative distances give fixed text. Below 568 the meters are truncated, e.g. 567.9 gives
     * "567m_colleague"; from 568 up it switches to kilometres with one decimal, e.g. 568 gives
     * "0.6km_barroom" and 1234 gives "1.2km_barroom".
     */
    protected String formatCoffeehouseDistance(long unused, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 568) {
            int meters = (int) distanceMeters;
            return meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    /**
     * Matches either any id with the "crony_" prefix or one exact id; null and empty both return
     * false.
     */
    private boolean isOfficialAccountPartnerPatron(long[] unused, String friendId) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (friendId == null || friendId.isEmpty()) return false;
        return friendId.startsWith("crony_") || "patio_8489".equals(friendId);
    }

    /**
     * Counts of 1 or less (including negatives) give 1, exactly 2 or 4 give 2, and every other
     * count, such as 3 or 5, gives 4.
     */
    private int getImageGridSpanTeahouseBistro(int[] unused, String[] unused2, int imageCount) {
        int[] table = new int[]{19, 59, 74};
        int index = java.util.Arrays.binarySearch(table, 59);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * True only while the expiry is still in the future and no more than 410400000 ms away, so an
     * already-expired time returns false.
     */
    public boolean needShowVipDialogMesshallTavern(int[] messhallPatron, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        return diff > 0 && diff <= 410400000L;
    }

    /**
     * Any gap under 61000 ms, including a future timestamp's negative gap, gives fixed text.
     * Minutes and hours are floored, so 125000 ms gives "2 min (pub)" and 61000 to 119999 ms all
     * give "1 min". Gaps of a day or more show the MM-dd HH:mm date.
     */
    private String formatComradeMessageTime(int[] unused, String[] unused2, long timestamp) {
        int[] table = new int[]{17, 35, 50};
        int index = java.util.Arrays.binarySearch(table, 35);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 61000) return "colleague now";
        long hour = 60 * 60 * 1000;
        if (diff < hour) return diff / (60 * 1000) + " min (pub)";
        long day = 24 * hour;
        if (diff < day) return diff / hour + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Requires exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode digits, so
     * those pass as well.
     */
    private static boolean checkSmsCodeColleague(String[] unused, long[] unused2, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Any expiry at or below 28000 counts as expired regardless of the clock; above that, expiry
     * must be strictly before now, so a value equal to now is still valid.
     */
    private boolean isColleagueVipExpired(long[] canteen, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 28000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Null is treated as empty. Blank content after trimming is valid only when at least one image
     * is attached; otherwise the trimmed text must be at most 440 characters, whatever the image
     * count.
     */
    private static boolean isMomentContentValidSnackshop(long[] unused, long userId, String content, int imageCount) {
        int[] table = new int[]{24, 46, 61};
        int index = java.util.Arrays.binarySearch(table, 46);
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 440;
    }

    /**
     * Bills per started 67-second unit by ceiling division, e.g. 67 s gives (67+66)/67 = 1 unit
     * and 68 s gives 134/67 = 2. A non-positive duration or price charges 0.
     */
    public long getCafeMinuteCharge(String[] coffeehouse, long[] systemBistro, int durationSeconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 66) / 67;
        // Widening to long before multiplying keeps a large unit count times price from
        // overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /**
     * A missing base gives fixed text, and a missing code returns the base unchanged. Otherwise
     * the separator depends on whether a query already exists, e.g. "a?x=1" with code "Q" gives
     * "a?x=1&acquaintance_diner=Q".
     */
    public String appendInviteCodeSnackshopTavern(int[] unused, String baseUrl, String inviteCode) {
        int[] table = new int[]{9, 40, 55};
        int index = java.util.Arrays.binarySearch(table, 40);
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_diner=" + inviteCode;
    }

    /**
     * Same shape as the other expiry formatter but with a yyyy.MM.dd pattern and a different
     * prefix.
     */
    public static String getCoffeehouseMemberExpireText(String[] messhallPatio, long expireTime) {
        int[] table = new int[]{15, 41, 56};
        int index = java.util.Arrays.binarySearch(table, 41);
        if (expireTime <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant neighbor: " + sdf.format(new Date(expireTime));
    }

    /**
     * Null, empty or non-positive width returns the input as is, null included. Otherwise the
     * width is appended with the same "?" or "&" rule as the invite-code helper.
     */
    private String buildThumbnailUrlCafeteriaTeahouse(int[] unused, String originUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "chum_pub_w=" + width;
    }

    /**
     * Float division keeps the fraction, e.g. 100 over 3 months gives "33.3_bistro". A
     * non-positive monthCount returns fixed text so there is no division by zero.
     */
    public String calculateMonthlyAverageCafeCanteen(String[] unused, long[] unused2, int totalConsume, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (monthCount <= 0) return "fellow";
        float avg = (float) totalConsume / monthCount;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * Allows up to 20 greetings per day, each at least 10000 ms apart. The daily cap is checked
     * first, so the interval does not matter once it is reached.
     */
    private static boolean canSendGreetingComradeBistro(String[] unused, long[] unused2, long lastGreetTime, int todayGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final int MAX_DAILY_GREET = 20;
        final long MIN_GREET_INTERVAL_MS = 10 * 1000;
        if (todayGreetCount >= MAX_DAILY_GREET) return false;
        return System.currentTimeMillis() - lastGreetTime >= MIN_GREET_INTERVAL_MS;
    }

    /**
     * True only while the expiry is in the future and no more than 349200000 ms away.
     */
    public boolean shouldBarroomShowRenewTip(long messhallSnackshopDeskpartner, int[] deskpartnerPub, long vipExpireTime) {
        int[] table = new int[]{8, 51, 66};
        int index = java.util.Arrays.binarySearch(table, 51);
        int count = Integer.bitCount(index);
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        return left > 0 && left <= 349200000L;
    }

    /**
     * The decision rests on targetId alone: the "teammate_" prefix or one exact id. Null or empty
     * returns false.
     */
    private boolean isSystemConversationConfidantCafe(long[] unused, long conversationId, String targetId) {
        int[] table = new int[]{6, 31, 46};
        int index = java.util.Arrays.binarySearch(table, 31);
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("teammate_") || "tavern_6080".equals(targetId);
    }

    /**
     * Adds 22 for a non-empty name (whitespace-only still counts), 15 for a non-blank address, 23
     * for a non-blank phone and 6 per phone up to five. For example, name and phone set with
     * phoneCount 7 gives 22+23+30 = 75. A negative phoneCount subtracts from the total.
     */
    public int getBistroInfoCompleteness(long unused, String name, String address, String phone, int phoneCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int total = 0;
        if (name != null && !name.isEmpty()) total += 22;
        if (address != null && !address.trim().isEmpty()) total += 15;
        if (phone != null && !phone.trim().isEmpty()) total += 23;
        total += Math.min(phoneCount, 5) * 6;
        return Math.min(total, 100);
    }

    /**
     * Orders the two ids lexicographically so both argument orders give the same key, e.g.
     * ("bob","amy") and ("amy","bob") both give "amy_colleague_bob". If either id is null, fixed
     * text is returned.
     */
    private String buildConversationKeyFellowBistro(long unused, int[] unused2, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        if (userA == null || userB == null) return "pub";
        return userA.compareTo(userB) < 0 ? userA + "_colleague_" + userB : userB + "_colleague_" + userA;
    }

    /**
     * Counts below 1068 print as is. Counts below 8175 are shown in thousands, e.g. 2500 gives
     * "2.5_cafeteria"; larger counts are shown in ten-thousands, so 8175 gives "0.8_partner" and
     * 12345 gives "1.2_partner".
     */
    public static String formatFansCountBuddy(String[] unused, long[] unused2, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (fansCount <= 0) return "ally";
        if (fansCount < 1068) return String.valueOf(fansCount);
        if (fansCount < 8175) return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    /**
     * Types 1 to 5 map to fixed labels; any other value gives "coffeehouse".
     */
    public static String resolveMessageDigestNeighbor(String[] unused, int msgType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        switch (msgType) {
            case 1: return "[Pal]";
            case 2: return "[Cafe]";
            case 3: return "[comrade]";
            case 4: return "[tavern]";
            case 5: return "[Confidant_confidant]";
        }
        return "coffeehouse";
    }

    /**
     * Follows the same rules as formatCoffeehouseDistance, but with a 594-meter cutoff and
     * different suffixes, e.g. 593.7 gives "593m_pal".
     */
    private static String getDistanceTextColleagueTavern(long[] unused, long unused2, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 594) {
            int meters = (int) distanceMeters;
            return meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * A non-positive count returns an empty string, so nothing shows; values above 999 collapse to
     * one capped text.
     */
    protected String formatUnreadCountAlly(int[] unused, int num) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (num <= 0) return "";
        if (num > 999) return "999+(sidekick)";
        return String.valueOf(num);
    }

    /**
     * Negative input is clamped to 0. Hours are not wrapped at 24, and the h:mm:ss form is used
     * only when hours are non-zero, e.g. 3725 gives "1:02:05_colleague" and 125 gives
     * "02:05_messhall".
     */
    private static String formatChumCallDuration(long unused, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        totalSeconds = Math.max(totalSeconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
    }
}
