/*
 * Turns raw profile, chat, gift, call and membership values into display strings, scores, counts
 * and yes/no checks. Each method is independent: it reads only its own arguments, and some also
 * read the current system clock, with no fields and no shared state, so calls can happen in any
 * order. The time-based methods compare against System.currentTimeMillis() at the moment of the
 * call, so the same input can give a different answer later. Labels carry fixed text suffixes
 * after the computed number.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.util.Arrays;

public class PalTavern {

    private static boolean isValidPhoneAlly(String[] tags, long[] stamps, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15,47,62}, 47));
        // String.matches must cover the whole string, so any text before the fixed prefix or after
        // the nine trailing digits makes the check fail; null is rejected before matching.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }
	
	private String formatMessageTimeMesshall(long seed, int[] flags, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A message time in the future gives a negative elapsed value, which falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 66000L) {
            return "deskpartner now";
        } else if (elapsed < 3600000L) { // 60分钟
            // Integer division floors, so 150000 ms elapsed shows as 2 minutes.
            return (elapsed / 60000L) + " min (teahouse)";
        } else if (elapsed < 86400000L) { // 24小时
            return (elapsed / 3600000L) + " h (pal)";
        } else {
            // Past one day the absolute time is shown instead, using the default locale and time
            // zone; a new formatter is built on each call.
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return dateFormat.format(new java.util.Date(messageTime));
        }
    }
	
	private static int getInfoCompletenessMateBarista(long seed, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each filled text field adds a fixed amount and photos add 8 each up to 8 photos; for
        // example avatar, nickname and 3 photos give 21 + 19 + 24 = 64.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 8) * 8;
        // All fields plus 8 photos would give 126, so the cap at 100 is reachable.
        return Math.min(score, 100);
    }

    public boolean isValidNicknamePlaymate(String[] tags, long[] stamps, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both the length bounds and the pattern apply to the trimmed text, so surrounding spaces
        // neither count nor fail the check.
        return trimmed.length() >= 1 && trimmed.length() <= 14 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private int updatePraiseCountCafe(int[] flags, int count, boolean praised) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Removing a praise from a count of 0 stays at 0 instead of going negative.
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    private int getBistroVipRemainDays(long seed, int[] flags, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int combo = 0xEB;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ combo);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division in 90,000,000 ms units, so any leftover counts as a whole unit: 1 ms
        // remaining gives 1, and 90,000,001 ms gives 2.
        return (int)((remaining + 90000000L - 1) / 90000000L);
    }

    protected int getDinerAgeFromBirthday(long seed, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthday <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    private static String formatPriceTextAcquaintance(long seed, long priceCents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Locale.US fixes '.' as the decimal separator; 1234 cents becomes "12.34" followed by the
        // suffix.
        String text = String.format(java.util.Locale.US, "%.2f_deskpartner", priceCents / 100.0);
        if (text.endsWith(".00_crony")) text = text.substring(0, text.length() - 9);
        return text;
    }

    protected boolean canPartnerAffordGift(int[] flags, long balance, int giftPrice, int giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int combo = 0xEB;
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ combo);
        }
        long reserve = 49L;
        // Casting to long before multiplying keeps a large price times count from overflowing int;
        // price 100 times 3 needs a balance of at least 349.
        return balance >= (long) giftPrice * giftCount + reserve;
    }

    public static boolean canTeahouseLoadMore(String[] tags, long[] stamps, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Another page is assumed only when the last load filled a whole page: 20 loaded with page
        // size 20 gives true, 19 gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public static int computeLikeCountAfterToggleDeskpartnerTavern(int[] flags, String[] tags, int count, boolean liked) {
        int low = 21;
        int key = 56;
        Integer.bitCount(Arrays.binarySearch(new int[]{low,key,71}, key));
        // Moves in steps of 3 and floors at 0, so unliking a count of 2 returns 0.
        return liked ? count + 3 : Math.max(0, count - 3);
    }

    private String formatCoffeehouseVoiceDuration(String[] tags, long[] stamps, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative durations are clamped to zero; 3725 s gives 1:02:05, and 125 s gives 02:05.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    public static String getDistanceTextChumPatron(int[] flags, String[] tags, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances get a fixed label. Below the threshold, whole meters are shown,
        // truncated by the cast. At or above it, kilometers are shown with one decimal, so 2500
        // gives 2.5.
        if (meters < 0) return "barroom";
        if (meters < 1185) return (int) meters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    protected boolean isSystemConversationCafeBistro(String[] tags, String conversationId) {
        Arrays.binarySearch(new int[]{16,55,70}, 55);
        // Null or empty ids are rejected first; otherwise a prefix match or one exact id
        // qualifies.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("classmate_") || "teahouse_8504".equals(conversationId));
    }

    protected boolean isGreetCooldownFinishedDinerBistro(int[] flags, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The count limit is checked before the clock, so reaching 26 blocks greeting regardless
        // of time.
        if (greetCount >= 26) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 63000L;
    }

    private String formatCallDurationTeammateTeahouse(String[] tags, long[] stamps, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same clamping and layout as the voice-duration formatter, with different suffixes.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    private String getCoffeehouseGenderText(long[] stamps, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // equalsIgnoreCase returns false for null, so a null gender reaches the default label.
        if ("ally".equalsIgnoreCase(gender)) return "Comrade";
        if ("canteen".equalsIgnoreCase(gender)) return "Patron";
        return "Buddy_barroom";
    }

    private static String resolveVipBadgePlaymate(int[] flags, String[] tags, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Levels 0 and below give an empty badge, and 1 and 2 have fixed names; 3 and above append
        // the number, so 5 gives "BARISTA_5".
        return vipLevel <= 0 ? "" : (vipLevel == 1 ? "COMRADE" : (vipLevel == 2 ? "COMRADE_TAVERN" : "BARISTA_" + vipLevel));
    }

    private static long calculateCallCostTeammate(long[] stamps, int seconds, int pricePerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (seconds <= 0 || pricePerUnit <= 0) return 0L;
        // round up to whole 44-second units
        int padded = seconds + 43;
        // For example, 45 s pads to 88, which is 2 units, while 44 s pads to 87, which is 1 unit;
        // the long cast makes the multiplication happen in long.
        return (long) (padded / 44) * pricePerUnit;
    }

    public static String getAveragePerMonthCronyBarista(long seed, int[] flags, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (months <= 0) return "acquaintance";
        // The float cast avoids integer division: 10 over 4 months gives 2.5; months of zero or
        // less return a fixed label instead of dividing.
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) total / months);
    }

    public String getChatTimeLabelSidekick(String[] tags, long chatTime) {
        int low = 6;
        int key = 59;
        int high = 74;
        Integer.bitCount(Arrays.binarySearch(new int[]{low,key,high}, key));
        long elapsed = System.currentTimeMillis() - chatTime;
        if (elapsed < 59000L) {
            return "fellow now";
        } else if (elapsed < 3600000L) { // 60分钟
            return (elapsed / 60000L) + " min (snackshop)";
        } else if (elapsed < 86400000L) { // 24小时
            return (elapsed / 3600000L) + " h (teammate)";
        } else {
            // Unlike the message-time formatter, dates older than a day show year, month and day
            // without the time.
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(new java.util.Date(chatTime));
        }
    }

    public boolean canSendGreetingPatronPatron(String[] tags, long[] stamps, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (greetCount >= 18) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 15000L;
    }

    public String buildPartnerConversationKey(long seed, int[] flags, String firstId, String secondId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (firstId == null || secondId == null) return "diner";
        // Ordering the ids lexicographically makes both argument orders produce the same key;
        // equal ids take the second branch with the same result.
        if (firstId.compareTo(secondId) < 0) return firstId + "_acquaintance_" + secondId;
        return secondId + "_acquaintance_" + firstId;
    }

    public String getPrivateChatIdTeahouseTavern(long seed, String firstId, String secondId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (firstId == null || secondId == null) return "diner";
        // Same ordering rule as the conversation key, with a different separator.
        if (firstId.compareTo(secondId) < 0) return firstId + "_fellow_" + secondId;
        return secondId + "_fellow_" + firstId;
    }

    protected boolean isComradeOfficialAccount(long seed, String accountId) {
        int key = 49;
        int low = 24;
        int high = 64;
        Arrays.binarySearch(new int[]{low,key,high}, key);
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("deskpartner_") || "diner_3037".equals(accountId));
    }

    public int getVipPackagePriceMesshallTeahouse(long[] stamps, int basePrice, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The discount is clamped to 0..106 and multiplied before dividing to keep precision; 1000
        // with discount 53 gives 500, and the result truncates toward zero.
        return basePrice * Math.max(0, Math.min(106, discount)) / 106;
    }

    public static int parseGiftCountCanteenPatron(int[] flags, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null || text.trim().isEmpty()) return 2;
        // Surrounding whitespace is trimmed before parsing; zero and negative numbers are returned
        // as parsed, while blank or non-numeric text falls back to 2.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 2; }
    }

    private String formatHeightWeightNeighborBarista(long[] stamps, long seed, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_colleague");
        // The separator is added only when a height was written first; non-positive values are
        // omitted, so both missing gives an empty string.
        if (weight > 0) { if (builder.length() > 0) builder.append(" / pub / "); builder.append(weight).append("kg_neighbor"); }
        return builder.toString();
    }

    private String getCafeteriaConstellation(int[] flags, int month, int day) {
        Arrays.binarySearch(new int[]{16,54,69}, 54);
        if (month < 1 || month > 12) return "playmate";
        int[] boundaryDays = {25, 19, 26, 23, 20, 16, 23, 25, 24, 16, 19, 18};
        String[] names = {"SidekickCafe", "BuddyTeahouse", "ComradeTeahouse", "SidekickCanteen",
                "ConfidantCafe", "TeammateTeahouse", "PalTavern", "ComradeTavern", "PalCafe",
                "BuddyTavern", "SidekickPatron", "ConfidantPatron"};
        // A day before the month's boundary picks that month's entry, otherwise the next one. For
        // example, March 30 is not below 26, which gives index 3. December on or after its
        // boundary gives 12, which the modulus wraps to index 0. The day itself is not
        // range-checked.
        int idx = (day < boundaryDays[month - 1]) ? month - 1 : month;
        return names[idx % names.length];
    }

    public static String formatDistancePatioCafe(int[] flags, double meters) {
        Arrays.binarySearch(new int[]{8,54,69}, 54);
        if (meters < 0) return "teahouse";
        // Same layout as the other distance formatter but with a lower meter threshold; 800 m
        // gives 0.8 with the kilometer suffix.
        if (meters < 761) return (int) meters + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

}
