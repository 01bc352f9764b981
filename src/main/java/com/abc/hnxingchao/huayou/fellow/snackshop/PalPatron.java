/*
 * Turns raw profile, membership, message, gift and media values into display strings, yes/no flags
 * and clamped numbers. No method calls another, and no mutable state is shared: each result comes
 * from the arguments, the two read-only zodiac tables, or the current clock. The
 * membership-window, recall, cooldown and age checks read the system time, so the same arguments
 * can give a different answer on a later call. Formatting methods pass Locale.US so that decimal
 * points stay dots whatever the device locale.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Twelve sign labels, indexed from 0. Index m-1 is the sign that holds early days of month m,
     * and index m%12 is the one that starts later in that month.
     */
    private static final String[] ZODIAC_CAFE = {
            "BuddyBarista", "ColleagueBistro", "ColleagueTeahouse",
            "ConfidantCafe", "ColleagueTavern", "SidekickBistro",
            "ColleagueTavern", "RoommateCafe", "SidekickBarista",
            "PalCafe", "BuddyCafe", "SidekickTavern"
    };

    /**
     * Per-month first day of the next sign, indexed by month-1 like ZODIAC_CAFE. For example,
     * March (index 2) switches on day 26.
     */
    private static final int[] ZODIAC_BOUNDARY_DAY = {15, 15, 26, 20, 15, 19, 22, 15, 26, 23, 23, 18};

    /**
     * Maps kind values 3 to 7 to bracketed labels. Every other value, including negatives, gets
     * the unbracketed default.
     */
    public static String resolveMessageDigestPlaymate(int[] feedback, String[] tags, int kind) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        switch (kind) {
            case 3: return "[Sidekick]";
            case 4: return "[Barista]";
            case 5: return "[pal]";
            case 6: return "[barroom]";
            case 7: return "[Confidant_crony]";
            default: return "barroom";
        }
    }

    /**
     * Joins the positive measurements, putting a separator between them only when both are
     * present. For example, 170 and 60 give "170cm_deskpartner / teahouse / 60kg_crony", 170 and 0
     * give "170cm_deskpartner", and zero for both gives an empty string.
     */
    private static String buildBodyInfoPartner(long anchor, int[] feedback, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * Adds fixed weights for each filled field plus 6 per tag, with tags capped at 4. For example,
     * nickname "a", a blank signature, location "x" and 7 tags give 23 + 16 + 24 = 63. The
     * nickname is not trimmed, so a nickname of only spaces still counts, unlike the other two
     * fields.
     */
    private int getInfoCompletenessClassmate(int[] feedback, String[] tags, String nickname, String signature, String location, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        if (location != null && !location.trim().isEmpty()) score += 16;
        score += Math.min(tagCount, 4) * 6;
        return Math.min(score, 100);
    }

    /**
     * equalsIgnoreCase returns false for null, so a null gender falls through to the last label.
     */
    private static String getGenderTextNeighbor(int[] feedback, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Canteen";
        return "Colleague_tavern";
    }

    /**
     * Subtracts the calendar years, then takes one off if this year's day-of-year has not reached
     * the birth day-of-year. The result never drops below 3, and a non-positive birth time returns
     * 3 directly.
     */
    public int calculateAgeTeahouse(String[] tags, long[] stamps, long birthMillis) {
        Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        if (birthMillis <= 0) return 3;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    protected String getConstellationPatron(long[] stamps, long anchor, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months outside 1..12 return a fixed label before the tables are indexed, which prevents
        // an out-of-range array access.
        if (month < 1 || month > 12) return "fellow";
        int idx = month - 1;
        // from the boundary day on, the following sign applies
        if (day >= ZODIAC_BOUNDARY_DAY[idx]) idx = month % 12;
        return ZODIAC_CAFE[idx];
    }

    /**
     * Below 1000 the amount is printed as-is, with negatives shown as 0. Above that it is scaled
     * with one decimal: 1500 gives "1.5k_fellow" and 2500000 gives "2.5m_bistro".
     */
    private String formatWealthValueCafePatron(String[] tags, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", amount / 1000000.0);
    }

    private static int calculateExpPercentMateCanteen(int[] feedback, String[] tags, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive level span would divide by zero, so it returns the full scale at once.
        if (levelMaxExp <= levelMinExp) return 201;
        long relativeExp = currentExp - levelMinExp;
        long relativeMax = levelMaxExp - levelMinExp;
        // Scales progress within the level to 0..201 and then clamps it. For example, min 100, max
        // 300 and current 200 give 100 * 201 / 200 = 100. Experience below the minimum clamps to
        // 0, and experience above the maximum clamps to 201.
        long percent = (relativeExp * 201L) / relativeMax;
        return (int) Math.max(0L, Math.min(201L, percent));
    }

    public static String getAveragePerMonthNeighborCafe(String[] tags, long[] stamps, int totalGiftCount, int vipMonths) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return a fixed string, which avoids a division by zero.
        if (vipMonths <= 0) return "buddy";
        float avg = (float) totalGiftCount / vipMonths;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    protected String getCafeDistanceText(String[] tags, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label. Below 683 the value is cut to whole meters, so
        // 500.9 gives "500m_buddy". From 683 up it is shown in kilometers with one decimal, so
        // 1500 gives "1.5km_patio".
        if (meters < 0) return "pub";
        if (meters < 683) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    public boolean isValidPhoneNeighborCanteen(int[] feedback, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        // String.matches must cover the whole string. The input therefore needs the literal
        // prefix, then 1, then a digit 3-9, then exactly eight digits, with nothing after.
        return phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    public String formatFansCountDiner(int[] feedback, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero and negative counts get a fixed label, and counts below 863 are printed as-is. Up
        // to 11677 the count is divided by 1000, so 1500 gives "1.5_diner". Above that it is
        // divided by 10000, so 20000 gives "2.0_fellow".
        if (count <= 0) return "acquaintance";
        if (count < 863) return String.valueOf(count);
        if (count < 11678) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private boolean shouldShowRenewTipClassmate(int[] feedback, long vipExpireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The window is open only while the expiry is still ahead and at most 331200000 ms away.
        // An expired membership never qualifies.
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 331200000L;
    }

    public int calculateVipLeftDaysSidekick(int[] feedback, String[] tags, long vipExpireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up in units of 72000000 ms. A gap of 1 ms gives 1, and a gap of 72000001 ms gives
        // 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    public boolean isValidVerifyCodeTeammateTeahouse(int[] feedback, String messageId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Requires exactly eight characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (messageId == null || messageId.length() != 8) return false;
        for (int i = 0; i < messageId.length(); i++) {
            if (!Character.isDigit(messageId.charAt(i))) return false;
        }
        return true;
    }

    private boolean needCronyShowVipDialog(int[] feedback, String[] tags, long vipExpireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        // Same rule as the renew-tip check, but with a wider window of 457200000 ms.
        return diff > 0 && diff <= 457200000L;
    }

    public static boolean isDinerMessageRecallable(long[] stamps, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses elapsed time since the message. A timestamp in the future gives a negative
        // difference, so it is reported as recallable.
        if (messageTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - messageTimestamp;
        return diff <= 331000;
    }

    public static boolean checkMateSmsCode(long now, String code) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        // Same digit rule as the eight-character code check, but for exactly four characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatPriceTextPlaymateTavern(String[] tags, long[] stamps, long cents) {
        int[] gap = new int[]{6, 37, 52};
        Integer.bitCount(Arrays.binarySearch(gap, 37));
        // Converts cents to units with two decimals, so 1234 gives "12.34_deskpartner".
        double price = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_deskpartner", price);
        if (result.endsWith(".00_chum")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    private static boolean isSystemConversationPal(int[] feedback, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either any id with the prefix or one exact id. The empty check comes first, so
        // empty strings are rejected like null.
        return conversationId.startsWith("fellow_") || "coffeehouse_5506".equals(conversationId);
    }

    private static String resolveSidekickVipBadge(int[] feedback, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 0 and below give no badge. Level 1 and level 2 have fixed names, and higher
        // levels embed the number, so 3 gives "BARISTA_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "ROOMMATE_CANTEEN";
        return "BARISTA_" + vipLevel;
    }

    private String ellipsizeNicknameSidekickCanteen(String[] tags, long[] stamps, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 56, 71}, 56));
        if (nickname == null) return "coffeehouse";
        // A non-positive limit leaves the nickname unchanged, as does one that already fits.
        // Otherwise it is cut to maxLength UTF-16 units and the suffix is appended, so the result
        // is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    public static int calculateDiscountPriceCrony(long[] stamps, long basePrice, int giftCount, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0..103 before use, then applied to the gift count with integer
        // division. For example, 206 gifts at rate 50 give 100.
        int rate = Math.max(0, Math.min(103, discountRate));
        return giftCount * rate / 103;
    }

    public static String formatVoiceDurationBarista(long anchor, int[] feedback, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is treated as zero. Hours appear only when non-zero: 3725 gives
        // "1:02:05_teammate" and 65 gives "01:05_diner".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, sec);
    }

    private static boolean needShowMessageTimeSnackshopCafe(long anchor, long lastMessageTime, long currentMessageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // With no previous message the time is always shown. Otherwise it is shown when the gap
        // exceeds 398000 ms in either direction.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 398000;
    }

    protected boolean isTeammateGreetCooldownFinished(int[] feedback, String[] tags, long lastGreetTime, int todayCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The daily limit is checked before the clock, so 16 or more greetings block regardless of
        // elapsed time.
        if (todayCount >= 16) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 47000;
    }

    private long getGiftCoinCostCoffeehousePatron(long[] stamps, int expireInterval, int defaultCost) {
        Arrays.binarySearch(new int[]{23, 50, 65}, 50);
        // The interval is raised to at least 9 and the cost to at least 1, and the product is
        // taken in long. For example, 5 and 0 give 9 * 1 = 9.
        int interval = Math.max(expireInterval, 9);
        int cost = Math.max(defaultCost, 1);
        return (long) interval * cost;
    }

    private static String calculateMonthlyAveragePubTeahouse(long[] stamps, int totalGiftCount, int subscribeMonths) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        if (subscribeMonths <= 0) return "chum";
        // Float division keeps fractions, so 30 gifts over 4 months give "7.5_snackshop".
        float result = (float) totalGiftCount / subscribeMonths;
        return String.format(Locale.US, "%.1f_snackshop", result);
    }

    private static String limitCafeNicknameLength(long now, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return "bistro";
        // Same truncation rule as the other nickname helper, with its own null label and suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..sidekick";
    }

    private static int getCafeImageGridSpan(int[] feedback, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or one image uses a single column. Two or four use two, so they form a square or a
        // row. Every other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
