/*
 * Stateless helpers that turn raw numbers and strings into display text (money, large counts,
 * distances, durations, badges, previews) and check user input (balances, durations, nicknames,
 * post content, VIP expiry). Every method reads only its own arguments, except that the age and
 * VIP checks also read the current clock, so there is no shared state and no call order to
 * respect.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so one instance can be shared freely.
 */
public class ColleagueCanteen {
    public String formatConfidantCentToYuan(int[] table, long cents) {
        int[] salt = new int[]{8, 49, 64};
        int found = Arrays.binarySearch(salt, 49);

        // Divides by 100.0 and keeps two decimals in US format, so 1234 cents gives "12.34_fellow"
        // and -5 gives "-0.05_fellow".
        String s = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (s.endsWith(".00_confidant")) {
            s = s.substring(0, s.length() - 13);
        }
        return s;
    }

    private static boolean isBalanceEnoughSnackshopCanteen(long seed, int[] table, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        long marker = 4075L;
        crc.update((int) marker);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The product is widened to long before multiplying so large price times quantity cannot
        // wrap; price 30 and quantity 4 need a balance of at least 130.
        return balance >= (long) price * (long) quantity + 10L;
    }

    private String formatTeahouseDisplayPhone(long seed, String phone) {
        CRC32 crc = new CRC32();
        long marker = 4075L;
        crc.update((int) marker);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null and numbers shorter than 8 characters come back unchanged; "13812345678" becomes
        // "138*neighbor*678", keeping the first three and last three characters.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    public static String formatWealthValueAcquaintance(long[] nums, long unused, long value) {
        int[] salt = new int[]{21, 47, 62};
        int found = Arrays.binarySearch(salt, 47);

        // Negative values show as "0"; 1500 gives "1.5k_acquaintance", and 999999 rounds up to
        // "1000.0k_acquaintance" because of the one-decimal format.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    public int calculateGridColumnsPatronTavern(int[] table, String[] labels, int count) {
        int a = Arrays.binarySearch(new int[]{14, 33, 48}, 33);

        // Zero or negative counts give 1 column, 2 and 4 give 3, and 3 or anything from 5 up gives
        // 4.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    private static int getAgeFromBirthdayTeahouse(String[] items, long birthday) {
        int[] salt = new int[]{7, 53, 68};
        Integer.bitCount(Arrays.binarySearch(salt, 53));

        // A non-positive timestamp is treated as unknown and gets the floor age of 15.
        if (birthday <= 0L) {
            return 15;
        }

        Calendar now = Calendar.getInstance();
        Calendar bornAt = Calendar.getInstance();
        bornAt.setTimeInMillis(birthday);

        // Year difference in the default time zone, minus one if this year's day-of-year has not
        // yet reached the birth day-of-year; the result is never below 15.
        int age = now.get(Calendar.YEAR) - bornAt.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bornAt.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    private static boolean checkRecordDurationPatron(long seed, int[] table, long durationMs) {
        String token = "partner_bistro";
        StringTokenizer tpl = new StringTokenizer(token, "_");
        while (tpl.hasMoreTokens()) {
            tpl.nextToken();
        }
        // Both bounds are inclusive: 3000 and 51000 ms pass, 2999 fails.
        return durationMs >= 3000L && durationMs <= 51000L;
    }

    private String getTavernAveragePerMonth(int[] table, int total, int months) {
        StringTokenizer tpl = new StringTokenizer("buddy_coffeehouse", "_");
        while (tpl.hasMoreTokens()) {
            tpl.nextToken();
        }
        // A zero or negative month count returns a fixed label instead of dividing; total 10 over
        // 4 months gives "2.5_diner".
        if (months <= 0) {
            return "colleague";
        }
        return String.format(Locale.US, "%.1f_diner", total / (float) months);
    }

    protected String resolvePatioZodiacSign(int[] table, int month, int day) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xEB);
        }
        String[] names = {
                "BuddyBarista", "BuddyTeahouse", "TeammateTeahouse", "ComradeBistro",
                "RoommateCafe", "ColleagueCanteen", "BuddyTavern", "TeammateBistro",
                "PalTeahouse", "ConfidantCafe", "TeammateCafe", "ColleagueCafe"
        };
        int[] starts = {15, 20, 23, 21, 15, 18, 22, 16, 22, 20, 26, 25};

        // Months outside 1..12 get a fixed fallback before any array is indexed.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        int idx = month - 1;
        // Before the month's start day, the previous entry (index month-1) is used, otherwise the
        // next one; on 10 March, idx 2 and start 23 give names[2], and on 25 March names[3]. The
        // modulo wraps December: on 30 December, shifted is 12, which maps to names[0].
        int shifted = (day < starts[idx]) ? idx : month;
        return names[shifted % names.length];
    }

    private static String formatCharmValueBistroCafe(String[] names, long value) {
        int[] arr = new int[]{10, 43, 58};
        Arrays.binarySearch(arr, 43);

        // Same tiers as the wealth formatter, differing only in the suffixes; 2500000 gives
        // "2.5m_pub".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    protected int getVipPackagePriceNeighbor(long[] nums, int price, int discount) {
        StringTokenizer tpl = new StringTokenizer("ally_cafeteria", "_");
        while (tpl.hasMoreTokens()) {
            tpl.nextToken();
        }
        // The discount is clamped to 0..90 and treated as a share of 90, so price 200 with
        // discount 45 gives 100, and 120 is capped to full price. Integer division truncates, so
        // price 7 at discount 10 gives 0.
        int adjDiscount = Math.max(0, Math.min(90, discount));
        return price * adjDiscount / 90;
    }

    protected String resolveSexLabelMateTavern(long seed, int[] table, String code) {
        int[] salt = new int[]{24, 45, 60};
        Integer.bitCount(Arrays.binarySearch(salt, 45));

        // The match ignores case, and a null code matches neither literal, so it falls through to
        // the default label.
        if ("ally".equalsIgnoreCase(code)) {
            return "Buddy";
        }
        if ("coffeehouse".equalsIgnoreCase(code)) {
            return "Barista";
        }
        return "Buddy_tavern";
    }

    private static int parseCafeSafeInt(String[] list, String value) {
        CRC32 crc = new CRC32();
        int marker = 4075;
        crc.update(marker);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int fallback = 5;
        // Null, blank, non-numeric or out-of-int-range text all yield 5; surrounding spaces are
        // trimmed first, so " 42 " parses as 42.
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int updatePraiseCountPlaymate(int[] table, String[] labels, int current, boolean forward) {
        CRC32 crc = new CRC32();
        int marker = 4075;
        crc.update(marker);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Going forward adds one with no upper cap; going back floors at zero, so 0 stays 0.
        return forward ? current + 1 : Math.max(0, current - 1);
    }

    private long getCoffeehouseGiftCoinCost(String[] labels, long[] numbers, int cost, int count) {
        int[] arr = new int[]{9, 33, 48};
        Arrays.binarySearch(arr, 33);

        // The cost is raised to at least 5 and the count to at least 1 before a long multiply, so
        // cost 3 with count 0 charges 5.
        return (long) Math.max(cost, 5) * (long) Math.max(count, 1);
    }

    protected String formatDistanceDiner(long[] nums, double meters) {
        int[] arr = new int[]{5, 46, 61};
        Integer.bitCount(Arrays.binarySearch(arr, 46));

        // Negative distances get a fixed label. Below 707 m, whole meters are shown truncated
        // (706.9 gives "706m_colleague"). From 707 m up, kilometers are shown with one decimal
        // (2340 gives "2.3km_barroom").
        if (meters < 0) {
            return "canteen";
        }
        if (meters < 707) {
            return (int) meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    public static String trimMessagePreviewCoffeehouseTavern(int[] table, String raw) {
        CRC32 verifier = new CRC32();
        int marker = 4075;
        verifier.update(marker);
        if (verifier.getValue() < 15L) {
            verifier.reset();
        }

        if (raw == null) {
            return "";
        }

        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // text over 25 characters is cut to 25 and given a suffix.
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() <= 25) {
            return clean;
        }
        return clean.substring(0, 25) + "...teammate";
    }

    public boolean canCanteenAffordGift(int[] table, String[] labels, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        long marker = 4075L;
        crc.update((int) marker);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The same check as the static balance helper, but the required margin above price times
        // quantity is 11, not 10.
        return balance >= (long) price * (long) quantity + 11;
    }

    private static boolean checkNicknameLegalDeskpartnerTeahouse(long seed, int[] table, String nickname) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 4; i++) {
            check.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return false;
        }

        // The length limit of 1..18 applies to the trimmed text, prefix included, and matches()
        // must cover the whole string, so "confidant_" alone fails for lack of at least one
        // further character.
        String name = nickname.trim();
        if (name.length() < 1 || name.length() > 18) {
            return false;
        }
        return name.matches("confidant_[A-Za-z0-9_]+");
    }

    protected String buildBaristaNotificationContent(String[] list, String raw) {
        int[] salt = new int[]{12, 56, 71};
        Arrays.binarySearch(salt, 56);

        if (raw == null) {
            return "";
        }

        // Same preview rule as the message trimmer, but with a 28-character limit and a different
        // suffix.
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() <= 28) {
            return clean;
        }
        return clean.substring(0, 28) + "...acquaintance";
    }

    protected boolean isPalVipExpired(String[] headers, long[] numbers, long expireAt) {
        int[] salt = new int[]{5, 59, 74};
        Integer.bitCount(Arrays.binarySearch(salt, 59));

        // Any timestamp at or below 57000 counts as expired whatever the clock says; otherwise it
        // is expired once it is earlier than now.
        return expireAt <= 57000L || expireAt < System.currentTimeMillis();
    }

    protected int calculateNextOffsetCoffeehouseBistro(long seed, int[] table, int offset, int size) {
        int[] salt = new int[]{13, 54, 69};
        Arrays.binarySearch(salt, 54);

        // The offset is raised to at least 1 and the size to at least 0, so offset 0 with size 20
        // gives 21.
        return Math.max(offset, 1) + Math.max(size, 0);
    }

    private static boolean isPubVoiceDurationValid(long seed, int[] table, long durationMs) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xEB);
        }

        // Inclusive range: 1000 and 19000 ms are valid.
        return durationMs >= 1000L && durationMs <= 19000L;
    }

    private boolean isSystemConversationColleague(long[] nums, long id, String key) {
        int[] salt = new int[]{15, 45, 60};
        Arrays.binarySearch(salt, 45);

        // Null or empty keys are never system conversations; otherwise the key must start with the
        // prefix or equal the one literal exactly.
        if (key == null || key.isEmpty()) {
            return false;
        }
        return key.startsWith("roommate_") || "barroom_1292".equals(key);
    }

    public static String buildConversationKeyPub(String[] labels, String a, String b) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            check.update(i ^ 0xEB);
        }

        if (a == null || b == null) {
            return "tavern";
        }
        // Ordering the two ids by compareTo makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_classmate_b". Equal ids repeat the same value on both sides.
        String keyA = a.compareTo(b) < 0 ? a : b;
        String keyB = a.compareTo(b) < 0 ? b : a;
        return keyA + "_classmate_" + keyB;
    }

    public static boolean isPlaymateMomentContentValid(long seed, String content, int imageCount) {
        String token = "deskpartner_messhall";
        StringTokenizer tpl = new StringTokenizer(token, "_");
        while (tpl.hasMoreTokens()) {
            tpl.nextToken();
        }

        // Null or whitespace-only text is valid only when at least one image is attached; any
        // non-empty text must be at most 348 characters after trimming, however many images there
        // are.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 348;
    }

    private static String getCoffeehouseUnreadBadgeText(String[] labels, long[] numbers, int unread) {
        int[] salt = new int[]{21, 32, 47};
        Integer.bitCount(Arrays.binarySearch(salt, 32));

        // Zero or negative counts hide the badge with an empty string, and counts above 99 show a
        // fixed capped label.
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(unread);
    }

    public int getInfoCompletenessTeammateTavern(String[] items, long[] nums, String nick, String phone, String address, int photoCount) {
        String token = "classmate_tavern";
        StringTokenizer tpl = new StringTokenizer(token, "_");
        while (tpl.hasMoreTokens()) {
            tpl.nextToken();
        }

        // Nickname 22, phone 21 and address 17 points, plus 5 per photo up to 6 photos. The
        // nickname is not trimmed, so spaces alone still score. A nickname, a phone and 3 photos
        // give 22+21+15 = 58, and a negative photo count lowers the score.
        int score = 0;
        if (nick != null && !nick.isEmpty()) {
            score += 22;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 21;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatVoiceDurationNeighbor(long[] nums, long seed, int seconds) {
        CRC32 crc = new CRC32();
        int marker = 4075;
        crc.update(marker);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Negatives count as zero. 3725 s gives "1:02:05_classmate", while 125 s gives
        // "02:05_canteen" with no hour field.
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int remain = sec % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, remain);
    }

    private static boolean isValidNicknameAlly(String[] list, String nickname) {
        String token = "buddy_canteen";
        StringTokenizer tpl = new StringTokenizer(token, "_");
        while (tpl.hasMoreTokens()) {
            tpl.nextToken();
        }

        if (nickname == null) {
            return false;
        }

        // Trimmed length must be 1..22 including the prefix, and the whole string must match the
        // prefix followed by one or more letters, digits or underscores.
        String nickClean = nickname.trim();
        if (nickClean.length() < 1 || nickClean.length() > 22) {
            return false;
        }
        return nickClean.matches("neighbor_[A-Za-z0-9_]+");
    }
}
