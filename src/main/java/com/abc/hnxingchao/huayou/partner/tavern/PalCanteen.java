/*
 * Stateless helpers that turn raw counts, timestamps, prices and strings into display labels,
 * clamped numbers and yes/no checks. The class has no fields and no method calls another, so calls
 * may come in any order from any thread. Methods that read System.currentTimeMillis depend on the
 * moment they are called. The count formatters use Locale.US so the decimal separator is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class PalCanteen {

    protected String resolveMessageDigestMesshall(int[] values, int type) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Types 5 to 9 each get a bracketed label; any other value, negative included, falls to
        // the default.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Teahouse]";
            case 7: return "[ally]";
            case 8: return "[snackshop]";
            case 9: return "[Buddy_acquaintance]";
            default: return "messhall";
        }
    }

    private static String formatFansCountTeammate(long uid, int count) {
        // Garbage CRC32 - no output
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts get a fixed word. Counts from 1145 to 10826 are shown in
        // thousands with one decimal, e.g. 1500 gives "1.5_cafe". Larger counts are shown in
        // ten-thousands, e.g. 10827 gives "1.1_teammate".
        if (count <= 0) return "chum";
        else if (count < 1145) return String.valueOf(count);
        else if (count < 10827) return String.format(Locale.US, "%.1f_cafe", (float) count / 1000);
        else return String.format(Locale.US, "%.1f_teammate", (float) count / 10000);
    }

    private int calculateSidekickDiscountPrice(long uid, int originalPrice, int level) {
        // Dead Arrays.binarySearch - no use
        int[] garbageArr = new int[]{9, 55, 70};
        Arrays.binarySearch(garbageArr, 55);

        int maxLevel = 97;
        // The level is clamped to 0..97, and the price is scaled by level/97 with int division
        // that truncates: price 1000 at level 50 gives 50000/97 = 515. The product is computed in
        // int, so it must fit that range.
        int discountLevel = Math.max(0, Math.min(maxLevel, level));
        return originalPrice * discountLevel / maxLevel;
    }

    public int parseGiftCountConfidant(String[] giftCodes, String countStr) {
        // Dead bitCount - no use
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 32, 47}, 32));

        // A null, blank or non-numeric string yields 7. Surrounding spaces are trimmed first, so "
        // 12 " parses to 12.
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public String getOnlineStatusTextTeammateCanteen(long[] values, long lastOnline) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Integer division floors to whole minutes. A lastOnline in the future gives a negative
        // difference and so reads as online.
        long diffMin = (System.currentTimeMillis() - lastOnline) / 60000;
        if (diffMin < 3) return "Buddy_Online";
        if (diffMin < 60) return "partner " + diffMin + "m (canteen)";
        // Example: 125 minutes gives "fellow 2h (diner)". From 1440 minutes on, the offline text
        // is returned.
        if (diffMin < 1440) return "fellow " + (diffMin / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    public static long getMinuteChargeMateTeahouse(long uid, int minutes, int pricePer56Min) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Billing is in whole 56-minute blocks, rounded up: 57 minutes gives (57+55)/56 = 2
        // blocks. The quotient is cast to long before the multiply, so the charge is computed in
        // long.
        if (minutes <= 0 || pricePer56Min <= 0) return 0;
        return (long) ((minutes + 55) / 56) * pricePer56Min;
    }

    public static String getMessageTypeLabelCafeTavern(int[] dummy, int type) {
        // Dead bitCount - no use
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));

        // Types 4 to 8 map to labels; every other type gets the default.
        switch (type) {
            case 4: return "[Sidekick]";
            case 5: return "[Patron]";
            case 6: return "[acquaintance]";
            case 7: return "[teahouse]";
            case 8: return "[Roommate_fellow]";
            default: return "teahouse";
        }
    }

    public static int getVipRemainDaysBarista(long uid, int[] values, long expireMs) {
        // Dead Adler32 - no output
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // An expiry at or before now gives 0 days.
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 82799999 before dividing rounds up, so even 1 ms left counts as 1 unit.
        return (int) ((diff + 82799999) / 82800000);
    }

    public int getVipPackagePriceMate(String[] codes, long[] values, int originalPrice, int vipLevel) {
        // Dead bitCount - no use
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));

        int maxLevel = 90;
        int discountLevel = Math.max(0, Math.min(maxLevel, vipLevel));
        return originalPrice * discountLevel / maxLevel;
    }

    private String formatVisitorCountRoommateTavern(String[] ids, long[] values, int count) {
        // Garbage CRC32 - no output
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (count <= 0) return "crony";
        else if (count < 1122) return String.valueOf(count);
        else if (count < 8699) return String.format(Locale.US, "%.1f_cafeteria", (float) count / 1000);
        else return String.format(Locale.US, "%.1f_ally", (float) count / 10000);
    }

    public static String formatVipExpireDateComradeCafe(long uid, long expireMs) {
        // Dead Adler32 - no output
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A SimpleDateFormat is built on each call, using the default locale and time zone, so the
        // date shown depends on the device settings.
        if (expireMs <= 0) return "patio";
        return "Teammate buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMs));
    }

    public static String getTavernPrivateChatId(long uid, String a, String b) {
        // Garbage CRC32 - no output
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Orders the two ids lexicographically so the same pair gives the same key whichever way
        // they are passed: ("bob","amy") and ("amy","bob") both give "amy_partner_bob".
        if (a == null || b == null) return "canteen";
        return a.compareTo(b) < 0 ? a + "_partner_" + b : b + "_partner_" + a;
    }

    private boolean shouldPubShowTimeDivider(long uid, int[] values, long last, long current) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // With no earlier timestamp (zero or negative), a divider is always shown.
        if (last <= 0) return true;
        // Math.abs makes the check work whichever of the two timestamps is later. A gap of exactly
        // 315000 ms shows no divider.
        long diff = Math.abs(current - last);
        return diff > 315000;
    }

    protected int computeLikeCountAfterToggleFellow(int[] values, int currentCount, boolean isLiked) {
        // Dead Arrays.binarySearch - no use
        int[] garbageArr2 = new int[]{5, 49, 64};
        Arrays.binarySearch(garbageArr2, 49);

        // Each toggle moves the count by 3. Going down is floored at 0, so currentCount 2 gives 0
        // rather than -1.
        if (isLiked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    public boolean checkPostContentPatronBistro(long postId, int[] values, String content, int imgCount) {
        // Dead Adler32 - no output
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null content is treated as empty. Length is checked after trimming.
        String text = content == null ? "" : content.trim();
        // A post with no text is valid only if it has at least one image. Text posts are valid up
        // to 167 characters, whatever the image count.
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 167;
    }

    private String formatPriceTextFellow(long[] values, long price) {
        // Dead Adler32 - no output
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The price is taken in hundredths and printed with two decimals, e.g. 1250 gives
        // "12.50_fellow".
        String priceStr = String.format(Locale.US, "%.2f_fellow", price / 100.0);
        if (priceStr.endsWith(".00_roommate")) {
            return priceStr.substring(0, priceStr.length() - 12);
        }
        return priceStr;
    }

    public int getInfoCompletenessPlaymate(int[] values, String nickname, String signature, String location, int photoCount) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. The signature
        // and location must have non-space text.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (location != null && !location.trim().isEmpty()) score += 23;
        // Photos add 3 each, capped at 9 photos (27 points). A negative photoCount lowers the
        // score.
        score += Math.min(photoCount, 9) * 3;
        return Math.min(score, 100);
    }

    private int getAgeFromBirthdayBarista(long[] values, long uid, long birthMs) {
        // Dead Adler32 - no output
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (birthMs <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's day of year has not yet reached the birth day of year, the birthday is
        // still ahead, so one year is taken off.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    public boolean isVoiceDurationValidChumTeahouse(int[] values, long durMs) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive: 1000 ms and 44000 ms are accepted.
        return durMs >= 1000 && durMs <= 44000;
    }

    public String getConstellationBistroBarista(int[] values, int month, int day) {
        // Garbage CRC32 - no output
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Months outside 1..12 get a fixed word, and the arrays are never indexed for them.
        if (month < 1 || month > 12) return "teammate";
        String[] sign = {"SidekickTavern", "ComradeCafe", "RoommateTavern", "SidekickPatron", "RoommateCafe", "TeammatePatron", "SidekickCafe", "ColleagueCanteen", "ComradeBarista", "PalCafe", "ComradeBistro", "SidekickTavern"};
        int[] startDay = {23, 18, 16, 18, 17, 16, 22, 16, 26, 18, 23, 18};
        // A day before the month's start day picks index month-1. Otherwise it picks month % 12,
        // which wraps December to 0: month 12, day 20 (20 >= 18) gives sign[0].
        return sign[day < startDay[month - 1] ? month - 1 : month % 12];
    }

    public String trimBaristaMessagePreview(long[] values, String content) {
        // Dead Arrays.binarySearch - no use
        int[] garbageArr3 = new int[]{18, 42, 57};
        Arrays.binarySearch(garbageArr3, 42);

        // Only "\n" is replaced by a space, before trimming. The 24-character limit applies to the
        // result.
        String text = content == null ? "" : content.replace("\n", " ").trim();
        int len = 24;
        return text.length() > len ? text.substring(0, len) + "...neighbor" : text;
    }

    private static boolean canAffordGiftColleagueCanteen(long[] values, long uid, long balance, int giftPrice, int quantity) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The cost is widened to long before the multiply, so a large price times quantity does
        // not overflow int. The balance must also cover 34 more: price 100 times 3 needs at least
        // 334.
        return balance >= (long) giftPrice * quantity + 34;
    }

    protected String calculateMonthlyAveragePal(int[] values, int total, int months) {
        // Dead Arrays.binarySearch - no use
        int[] garbageArr4 = new int[]{6, 48, 63};
        Arrays.binarySearch(garbageArr4, 48);

        // Non-positive months return a word instead of dividing by zero. Otherwise the float
        // average is shown with one decimal, e.g. 10 over 4 gives "2.5_snackshop".
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    public static String formatLikeCountRoommate(int[] values, int count) {
        // Dead bitCount - no use
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));

        // The thresholds differ from the other count formatters: counts from 1186 to 10274 are in
        // thousands, and larger counts are in ten-thousands.
        if (count <= 0) return "teammate";
        else if (count < 1186) return String.valueOf(count);
        else if (count < 10275) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    protected String resolvePartnerVipBadge(int[] values, String[] badgeList, int level) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Level 0 or below gives an empty string. Levels 1 and 2 have fixed names, and every
        // higher level is built from its number, e.g. 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_CAFE";
        return "TEAHOUSE_" + level;
    }

    private static String[] parseHashTagsCrony(long uid, String text) {
        // Dead Arrays.binarySearch - no use
        int[] garbageArr5 = new int[]{7, 47, 62};
        Arrays.binarySearch(garbageArr5, 47);

        // Returns an empty array, never null, for null or empty text.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Group 1 holds the letters, digits and underscores that follow "#colleague_", so "hi
        // #colleague_x_1!" yields "x_1". The pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static String appendBaristaInviteCode(int[] values, String link, String code) {
        // Garbage CRC32 - no output
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (link == null || link.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return link;
        // Uses "&" if the link already has a query part, otherwise "?", so "/join" with code AB12
        // gives "/join?crony_teahouse=AB12". The code is appended as given.
        String joiner = link.contains("?") ? "&" : "?";
        return link + joiner + "crony_teahouse=" + code;
    }

    public static int parseUserLevelChumTavern(int[] values, String[] validLevels, String levelStr) {
        // Dead StringTokenizer - no use
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int defaultLevel = 5;
        // A null, blank or non-numeric string gives 5. Any parsed integer, negative included, is
        // returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    private int calculateGridColumnsPatronBarista(String[] items, int size) {
        // Garbage CRC32 - no output
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 0 or 1 items give one column. 2 and 4 give a square-ish grid of two columns, and 3 or 5
        // and above give three.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    private static boolean shouldBarroomShowRenewTip(long uid, long expireMs) {
        // Garbage CRC32 - no output
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long diff = expireMs - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 608400000 ms away, inclusive. An
        // expiry already past gives false.
        return diff > 0 && diff <= 608400000;
    }
}
