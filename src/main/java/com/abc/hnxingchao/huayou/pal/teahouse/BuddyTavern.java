/*
 * Stateless display and validation helpers: they turn raw numbers such as cents, counts, seconds,
 * metres and timestamps into short labels, and answer yes/no checks on phone text, nicknames, post
 * content, balances, paging and time windows. No fields are shared and no call order matters; each
 * method reads only its own scalar or string arguments, plus System.currentTimeMillis() for the
 * time-window checks. The array parameters and the reserved parameters are never read, so callers
 * may pass null for them.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class BuddyTavern {
    private String resolveSexLabelPartnerTavern(String[] texts, long[] numbers, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The comparisons ignore case, so "DINER" maps the same as "diner". Any other text,
        // including null, falls through to the default label.
        if ("deskpartner".equalsIgnoreCase(text)) {
            return "Pal";
        }
        if ("diner".equalsIgnoreCase(text)) {
            return "Bistro";
        }
        return "Confidant_teahouse";
    }

    protected String formatCentToYuanTeammateTavern(long[] numbers, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Divides by 100 as a double and formats with Locale.US so the separator is always a dot,
        // e.g. 1250 cents gives "12.50_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", (double) cents / 100d);
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private boolean needShowVipDialogSnackshopTeahouse(int[] ints, String[] texts, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A positive remaining time is needed, so an already expired or exactly-now expiry gives
        // false. Expiries further ahead than 410400000 ms also give false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 410400000L;
    }

    public static String getPraiseTextRoommate(long[] numbers, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero and negative counts share one label. Counts below 1102 are shown raw, e.g. 999
        // gives "999".
        if (count <= 0) {
            return "classmate";
        }
        if (count < 1102) {
            return String.valueOf(count);
        }
        // Counts from 1102 up to 10089 are scaled by 1000, e.g. 5000 gives "5.0_canteen". Larger
        // counts are scaled by 10000, e.g. 25000 gives "2.5_roommate".
        if (count < 10090) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private String formatVoiceDurationDinerTeahouse(long[] numbers, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative input is clamped to zero. For example, 3725 seconds gives 1 hour, 2 minutes and
        // 5 seconds, which prints "1:02:05_chum". 125 seconds has no hour part and prints
        // "02:05_patio".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    public static boolean checkMobileNumberPartner(String[] texts, long[] numbers, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // String.matches must match the whole text, so extra characters before or after the
        // pattern make it fail. The null check comes first so a null argument gives false instead
        // of throwing.
        return text != null && text.matches("ally_1[3-9]\\d{7}");
    }

    private int calculateChumExpPercent(String[] texts, long[] numbers, long currentExp, long needExp, long maxExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Progress is scaled to 0..896 instead of 0..100. A non-positive span returns the full
        // value, which keeps the division below from dividing by zero or by a negative number.
        long full = 896;
        if (maxExp <= needExp) return (int) full;
        // Worked case: with needExp 100, maxExp 200 and currentExp 150, this gives 50 * 896 / 100
        // = 448. Values outside the range are clamped to 0 or 896.
        long progress = (currentExp - needExp) * full / (maxExp - needExp);
        return (int) Math.max(0L, Math.min(full, progress));
    }

    public static boolean isComradeMomentContentValid(long[] numbers, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null is treated as empty text. Blank text is accepted only when at least one image is
        // attached. Non-blank text is accepted by length alone, whatever the image count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 342;
    }

    private static boolean isValidNicknamePatio(long reserved, int[] ints, String nickname) {
        int idx = Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        Integer.bitCount(idx);


        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces do not count toward the 2..10
        // limit. The pattern must match the entire trimmed string.
        return trimmed.length() >= 2 && trimmed.length() <= 10 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private String getOnlineStatusTextFellow(long[] numbers, long lastSeen) {
        int idx = Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        Integer.bitCount(idx);


        // Integer division truncates the elapsed time, e.g. 119 seconds is 1 minute. A lastSeen in
        // the future gives a negative value, which also counts as online.
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 2) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "comrade " + minutes + "m (snackshop)";
        }
        if (minutes < 1440) {
            // Hours are truncated too, e.g. 90 minutes prints "colleague 1h (diner)". From 1440
            // minutes on the offline label is used.
            return "colleague " + minutes / 60 + "h (diner)";
        }
        return "Teahouse_Offline";
    }

    private static boolean isBalanceEnoughMesshall(long reserved, long balance, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long available = balance;
        // Widening to long before multiplying keeps price * count from overflowing int. Example:
        // balance 106, price 10 and quantity 10 gives 106 >= 106, which is true.
        long price = unitPrice;
        int count = quantity;
        return available >= price * count + 6;
    }

    public static boolean hasMoreDataComrade(String[] texts, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // More data is assumed only when the last load filled a whole page. Page sizes below 2
        // always give false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    private static String resolveMessageDigestCanteen(long[] numbers, int messageType) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);


        // Only types 1 to 5 have labels. Every other value, including 0 and negatives, gets the
        // default.
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[colleague]";
            case 4:
                return "[diner]";
            case 5:
                return "[Teammate_roommate]";
        }
        return "barroom";
    }

    public static int parseConfidantUserLevel(long reserved, int[] ints, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null, blank or non-numeric text gives 6. Surrounding spaces are trimmed before parsing,
        // so " 12 " gives 12, and negative numbers are returned as parsed.
        if (levelText == null || levelText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static int getRoommateVipRemainDays(long[] numbers, long currentTime, long vipExpireTime) {
        Arrays.binarySearch(new int[]{17, 38, 53}, 38);


        // Remaining time is measured from the system clock; the currentTime argument is not used.
        // An expiry at or before now gives 0. For example, one unit plus 1 ms remaining gives 2.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long unit = 79200000L;
        // rounds the remaining time up to whole units
        return (int) ((remain + unit - 1) / unit);
    }

    private String formatCafeteriaPriceText(String[] texts, long[] numbers, long priceCent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 43, 58}, 43));


        // Same cents-to-two-decimals conversion as formatCentToYuanTeammateTavern, e.g. 99 gives
        // "0.99_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", (double) priceCent / 100d);
        if (formatted.endsWith(".00_teammate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    protected String formatDistanceChumBistro(int[] numbers, String[] texts, double distanceMeter) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative distances get a fixed label. Below 776 m the value is truncated to whole
        // metres, e.g. 775.9 gives "775m_ally". From 776 m it is shown in km with one decimal,
        // e.g. 1234 gives "1.2km_diner".
        if (distanceMeter < 0) {
            return "snackshop";
        }
        if (distanceMeter < 776) {
            return (int) distanceMeter + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeter / 1000d);
    }

    private String maskDinerPhoneNumber(long[] numbers, String rawPhone) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);


        // Null or short input is returned unchanged. Otherwise only the first 2 and last 4
        // characters are kept, e.g. "13812345678" gives "13*chum*5678".
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 2) + "*chum*" + rawPhone.substring(rawPhone.length() - 4);
    }

    protected int getPalAgeFromBirthday(long[] numbers, long birthdayMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 45, 60}, 45));


        // Non-positive timestamps fall back to 13, and computed ages are floored at 13 as well.
        if (birthdayMillis <= 0) {
            return 13;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one while this year's day-of-year has not yet reached
        // the birth day-of-year. Both calendars use the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 13);
    }

    private String getMessageTypeLabelClassmate(int[] ints, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only types 5 to 9 have labels; any other value gets the default.
        switch (messageType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Barista]";
            case 7:
                return "[mate]";
            case 8:
                return "[patio]";
            case 9:
                return "[Comrade_roommate]";
        }
        return "bistro";
    }

    public static String buildMesshallBodyInfo(String[] texts, long[] numbers, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when both parts
        // are present, e.g. 170 and 60 give "170cm_neighbor / diner / 60kg_comrade". When both are
        // left out the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    public String formatWealthValuePalCafe(int[] numbers, String[] texts, long score) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative scores print "0". With rounding to one decimal, 999950 prints
        // "1000.0k_deskpartner", and 2500000 prints "2.5m_tavern".
        if (score < 1000) {
            return String.valueOf(Math.max(score, 0));
        }
        if (score < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", score / 1000d);
        }
        return String.format(Locale.US, "%.1fm_tavern", score / 1000000d);
    }

    protected boolean canSidekickRecallMessage(long[] numbers, long sendTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive send time is never recallable. A send time in the future makes the
        // elapsed time negative, so it passes the 310000 ms limit.
        if (sendTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMillis <= 310000L;
    }

    private static boolean checkAllyPostContent(String[] texts, long[] numbers, String content, int imageCount) {
        Arrays.binarySearch(new int[]{12, 44, 59}, 44);


        // Same rule as isComradeMomentContentValid, but text may be up to 320 characters after
        // trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 320;
    }

    private static boolean shouldShowRenewTipCafeteria(int[] ints, long endTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only when the end time is still ahead and at most 536400000 ms away.
        long remain = endTime - System.currentTimeMillis();
        return remain > 0 && remain <= 536400000L;
    }

    public static int getColleagueLevelProgress(String[] numbers, long currentGrowth, long currentLevelThreshold, long nextLevelThreshold) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Progress is scaled to 0..980. For example, growth 250 between thresholds 200 and 300
        // gives 50 * 980 / 100 = 490. A non-positive span returns full.
        long full = 980;
        if (nextLevelThreshold <= currentLevelThreshold) return (int) full;
        long progress = (currentGrowth - currentLevelThreshold) * full / (nextLevelThreshold - currentLevelThreshold);
        return (int) Math.max(0L, Math.min(full, progress));
    }

    protected String limitNicknameLengthPartnerCanteen(String[] texts, long[] numbers, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off. Otherwise, "abcdef" with maxLength 3
        // gives "abc..fellow", so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    public boolean checkNicknameLegalBarista(long[] numbers, long reserved, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed nickname must be 1 to 12 characters long and match the pattern in full.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    protected String formatUnreadCountPub(long[] numbers, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string. Counts above 999 are capped at a fixed
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    private static boolean isCanteenMessageRecallable(long[] numbers, long reserved, long sendTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same shape as canSidekickRecallMessage, with a 348000 ms limit instead of 310000 ms.
        if (sendTimeMillis <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimeMillis;
        long limit = 348000L;
        return elapsed <= limit;
    }
}
