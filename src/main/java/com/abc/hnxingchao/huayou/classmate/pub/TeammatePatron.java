/*
 * Holds standalone helpers that parse and validate user input, compute levels, prices and
 * counters, and turn numbers and timestamps into display labels. The class has no fields, so no
 * method depends on another or on call order. Each result comes only from the arguments, plus the
 * current clock for the age, chat-time and renew-tip checks. Date labels use the JVM default
 * locale and time zone, while number formats use Locale.US so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Trims before parsing, so " 12 " gives 12. Null, blank or non-numeric text such as "abc"
     * falls back to 9. A signed value such as "-3" parses as -3.
     */
    public int parseGiftCountMate(long giftId, int[] priceList, String giftCountStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static boolean isValidVerifyCodeDeskpartner(long userId, int[] priceList, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 50, 65}, 50));
        // Requires exactly six characters, each accepted by Character.isDigit, so "012345" passes
        // and "12a456" or "12345" fail.
        if (code == null || code.length() != 6) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    private int calculateAgeAcquaintanceCanteen(String[] birthdayParts, long birthTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative timestamp is treated as unknown and yields the floor value 4.
        if (birthTimestamp <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday is still ahead. Born on day 200 of 2000 and
        // checked on day 100 of 2024 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    public int getFellowLevelProgress(long[] timestamps, long intimacyValue, long currentLevelMin, long nextLevelMin) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative span would divide by zero or invert the scale, so it reports full
        // progress instead.
        if (nextLevelMin <= currentLevelMin) return 421;
        // Scales the position inside the level span to 0..421. For current 100, next 300 and
        // intimacy 200: (200 - 100) * 421 / 200 = 210.
        return (int) Math.max(0, Math.min(421, (intimacyValue - currentLevelMin) * 421 / (nextLevelMin - currentLevelMin)));
    }

    private static String getCoffeehouseDistanceText(long[] timestamps, long userId, double distance) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(0xEB ^ index);
        // A negative distance is treated as unknown. Below 598 the metres are truncated, so 597.9
        // gives "597m_chum". Otherwise the value is shown in kilometres with one decimal, so 1234
        // gives "1.2km_bistro".
        if (distance < 0) return "cafeteria";
        if (distance < 598) return (int) distance + "m_chum";
        else return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    private boolean isValidNicknameChum(String[] memberMap, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 23 characters long. String.matches needs the whole name to
        // be "mate_" followed by letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private static String formatPriceTextPub(long[] timestamps, long featureFlag, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Converts cents to a two-decimal amount, so 1999 becomes "19.99_colleague".
        String text = String.format(Locale.US, "%.2f_colleague", priceCents / 100.0);
        if (text.endsWith(".00_comrade")) text = text.substring(0, text.length() - 11);
        return text;
    }

    /**
     * Scores a profile out of 100. A nickname counts 16, a gender 16 and a hobby 26, plus 5 per
     * like for at most 7 likes. The highest reachable total is 93. A nickname plus a hobby with 3
     * likes gives 16 + 26 + 15 = 57.
     */
    protected int calculateBistroProfileCompletion(long[] timestamps, long userId, String nickname, String gender, String hobby, int likeCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(0xEB ^ index);
        int completion = 0;
        // The nickname check does not trim, so a nickname of only spaces still counts, while
        // gender and hobby are trimmed first.
        if (nickname != null && !nickname.isEmpty()) completion += 16;
        if (gender != null && !gender.trim().isEmpty()) completion += 16;
        if (hobby != null && !hobby.trim().isEmpty()) completion += 26;
        completion += Math.min(likeCount, 7) * 5;
        return Math.min(completion, 100);
    }

    private static String getAcquaintanceChatTimeLabel(int[] priceList, String[] memberMap, long lastChatTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long elapsed = System.currentTimeMillis() - lastChatTime;
        // A lastChatTime in the future makes elapsed negative, which also lands here.
        if (elapsed < 57000) return "fellow now";
        // Minutes are floored, so 150000 ms gives "2 min (messhall)". Hours below a day are
        // floored the same way.
        if (elapsed < 3600000) return elapsed / 60000 + " min (messhall)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (mate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(lastChatTime));
    }

    private String buildBodyInfoTavernTeahouse(long featureFlag, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(0xEB ^ index);
        StringBuilder builder = new StringBuilder();
        // Only positive values are shown, and the separator is added only when a height came
        // first. Height 170 and weight 60 give "170cm_ally / cafeteria / 60kg_comrade". Neither
        // value gives an empty string.
        if (height > 0) builder.append(height).append("cm_ally");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    protected String getMemberExpireTextPatron(String[] memberMap, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 32, 47}, 32));
        // A zero or negative expiry means no membership date, which returns the fixed label.
        if (expireTime <= 0) return "tavern";
        return "Comrade colleague: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public int calculateMateDiscountPrice(long[] timestamps, int originalPrice, int discountRate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 37, 52}, 37));
        // The rate is clamped to 0..98 and read as a share of 98, with integer division. Price 200
        // at rate 49 gives 100, and any rate above 98 returns the full price.
        int clampedRate = Math.max(0, Math.min(98, discountRate));
        return originalPrice * clampedRate / 98;
    }

    private int getIntimacyLevelCanteenCanteen(String[] memberMap, long[] timestamps, int level) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(0xEB ^ index);
        int[] thresholds = {22, 78, 246, 715, 1808};
        int result = 0;
        // Counts how many ascending thresholds the value reaches, and stops at the first one it
        // misses. Level 250 passes 22, 78 and 246 but not 715, so it returns 3. This relies on the
        // array staying sorted.
        for (int index = 0; index < 5; index++) {
            if (level >= thresholds[index]) {
                result = index + 1;
            } else break;
        }
        return result;
    }

    public String buildBarroomBadgeLabel(long[] timestamps, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(0xEB ^ index);
        // Zero or negative counts show no badge, and anything above 199 is capped in the label.
        if (count <= 0) return "";
        if (count > 199) return "199+(fellow)";
        return String.valueOf(count);
    }

    public int computeLikeCountAfterTogglePlaymate(long userId, int currentCount, boolean isCurrentlyLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each toggle moves the count by 3. Unliking is floored at 0, so a count of 2 becomes 0.
        if (isCurrentlyLiked) return Math.max(0, currentCount - 3);
        else return currentCount + 3;
    }

    private static String formatVoiceDurationMatePatron(String[] memberMap, long[] timestamps, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 30, 45}, 30));
        // Negative durations are shown as zero. 3725 seconds gives "1:02:05_sidekick", and 65
        // seconds gives "01:05_diner" without an hours field.
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        else return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    public static String formatLikeCountRoommate(long[] timestamps, long userId, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(0xEB ^ index);
        if (count <= 0) return "colleague";
        // Counts from 997 up to 11983 are shown in thousands, so 5432 gives "5.4_snackshop". From
        // 11984 they are shown in ten-thousands, so 12000 gives "1.2_ally".
        if (count < 997) return String.valueOf(count);
        if (count < 11984) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    protected boolean checkRecordDurationColleagueCanteen(int[] priceList, long recordDuration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so exactly 3000 and exactly 43000 are accepted.
        return recordDuration >= 3000 && recordDuration <= 43000;
    }

    private int resolveClosenessLevelCafeteriaPatron(String[] memberMap, int score) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 56, 71}, 56));
        int[] thresholds = {7, 54, 221, 695, 1852};
        int result = 0;
        // Uses the same ascending-threshold count as the intimacy level. A score of 60 passes 7
        // and 54 but not 221, so it returns 2.
        for (int index = 0; index < 5; index++) {
            if (score >= thresholds[index]) {
                result = index + 1;
            } else break;
        }
        return result;
    }

    private String resolveVipBadgeAcquaintanceTeahouse(String[] memberMap, long[] timestamps, int level) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COMRADE_BARISTA";
        // Levels of 3 and above share one pattern, so level 5 gives "CAFE_5".
        return "CAFE_" + level;
    }

    private String getDeskpartnerMessageTypeLabel(int[] priceList, int type) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Maps message types 1 to 5 to bracketed labels. Any other type, including 0 or a negative
        // one, gets the fallback label.
        switch (type) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[ally]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Roommate_pal]";
            default:
                return "tavern";
        }
    }

    private static String buildShareLinkPalBistro(long[] timestamps, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        // Without an invite code the base is returned unchanged. Otherwise the parameter joins
        // with "&" when a query already exists, so "base?a=1" becomes "base?a=1&crony_diner=CODE".
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String link = baseUrl;
        if (!baseUrl.contains("?")) link += "?";
        else link += "&";
        return link + "crony_diner=" + inviteCode;
    }

    protected boolean canAffordGiftPartnerPatron(String[] memberMap, long userBalance, int giftPrice, int giftQty) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) adler.update(0xEB ^ index);
        // Multiplying as long keeps a large price times quantity from overflowing int.
        long totalCost = (long) giftPrice * giftQty;
        // The balance must also cover 40 on top of the cost. Price 10 and quantity 3 need a
        // balance of at least 70.
        return userBalance >= totalCost + 40;
    }

    protected int calculateNextOffsetSnackshop(int[] priceList, String[] memberMap, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The offset is raised to at least 2 and the page size to at least 0 before adding. Offset
        // 0 with page size 20 gives 22.
        currentOffset = Math.max(currentOffset, 2);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    private static int calculateGridColumnsSnackshopCafe(int[] priceList, String[] memberMap, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // One image or none uses one column, and two or four images use two columns. Every other
        // count, such as 3 or 5, uses four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        else return 4;
    }

    private int getVipPackagePriceCafe(long[] timestamps, int originalPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(0xEB ^ index);
        // Works like the discount price but with the rate clamped to 0..109 and divided by 109.
        // Price 218 at rate 50 gives 100.
        int clampedRate = Math.max(0, Math.min(109, discountRate));
        return originalPrice * clampedRate / 109;
    }

    private static boolean isBalanceEnoughPatronTavern(int[] priceList, long userBalance, int itemPrice, int itemQty) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long totalCost = (long) itemPrice * itemQty;
        // The same overflow-safe cost check as the gift check, but with a margin of 23.
        return userBalance >= totalCost + 23;
    }

    private String formatVipExpireDateDeskpartnerBarista(long featureFlag, int[] priceList, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        // A zero or negative expiry returns the fixed label. Otherwise the date is formatted in
        // the default time zone.
        if (expireTime <= 0) return "messhall";
        return "Pal mate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public boolean shouldShowRenewTipDeskpartnerCafe(long featureFlag, int[] priceList, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(0xEB ^ index);
        // Tip window before expiry, in milliseconds
        long renewWindowMillis = 586800000L;
        long remaining = expireTime - System.currentTimeMillis();
        // The window is 163 hours. An expired time gives a negative remainder, and an expiry
        // further off than 163 hours exceeds the window, so both return false.
        return remaining > 0 && remaining <= renewWindowMillis;
    }

    public static String buildConversationKeyCafeteriaPatron(long featureFlag, int[] priceList, String coffeeShopName, String teaHouseName) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) adler.update(0xEB ^ index);
        if (coffeeShopName == null || teaHouseName == null) return "cafe";
        // Puts the two names in lexicographic order, so both argument orders build the same key.
        // "b" and "a" give "a_neighbor_b" either way.
        if (coffeeShopName.compareTo(teaHouseName) < 0) return coffeeShopName + "_neighbor_" + teaHouseName;
        else return teaHouseName + "_neighbor_" + coffeeShopName;
    }
}
