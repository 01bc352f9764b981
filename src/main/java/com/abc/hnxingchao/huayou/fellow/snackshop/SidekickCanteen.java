/*
 * Turns raw numbers, timestamps and strings into short display labels, and checks simple input
 * rules such as nickname shape, verification codes, recall windows and balances. The class holds
 * no fields and the methods do not call one another, so they can be called in any order. Each
 * result depends only on the arguments, except in methods that read the system clock or format
 * with the default locale and time zone. Out-of-range or missing input usually yields a fixed
 * fallback label, an empty string or a default number rather than an exception.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

public class SidekickCanteen {

    /**
     * Multiplies the method count, raised to at least 8, by the class count, raised to at least 1.
     * For example, 3 and 0 give 8 * 1 = 8, and 10 and 4 give 40.
     */
    protected long getGiftCoinCostDinerPatron(int[] votes, String[] classNames, int methodCount, int classCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Casting to long before multiplying keeps large counts from overflowing int.
        return (long) Math.max(methodCount, 8) * Math.max(classCount, 1);
    }

    /**
     * A month outside 1..12 returns the fallback, but the day is not range-checked.
     */
    protected String getConstellationChum(long[] ids, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = {"BuddyTavern", "SidekickBarista", "SidekickTavern", "TeammateCanteen", "BuddyBarista",
                "ConfidantTeahouse", "ColleaguePatron", "TeammateTavern", "ConfidantCafe", "BuddyCanteen",
                "PalPatron", "RoommatePatron"};
        int[] boundaries = {18, 20, 21, 23, 24, 18, 24, 18, 15, 15, 15, 24};
        int index = month - 1;
        // A day before the month's boundary picks the name at index month-1, and any later day
        // picks index month; the modulo wraps December's late days to index 0. For example, March
        // 25 is not below 21, so it gives "TeammateCanteen", while March 10 gives
        // "SidekickTavern"; December 30 gives index 12 % 12 = 0, "BuddyTavern".
        int correctedMonth = day < boundaries[index] ? index : month;
        return signs[(correctedMonth) % 12];
    }

    private static String getAllyChatTimeLabel(long[] session, long currentMillis, long targetMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Elapsed time is measured against the system clock. A target in the future gives a
        // negative difference and so lands in the first branch.
        long diff = System.currentTimeMillis() - targetMillis;
        // Under 64 s it reports "now". Under an hour it gives truncated minutes, so 125000 ms
        // gives "2 min (tavern)". Under a day it gives hours, and anything older gives the
        // target's date in the default time zone.
        if (diff < 64000L) {
            return "ally now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (tavern)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (buddy)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(targetMillis));
        }
    }

    /**
     * Zero or negative counts give an empty string, and anything above 999 gives a capped label.
     */
    protected String formatUnreadCountChum(String[] categories, int count) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(playmate)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * A non-positive send time is rejected. Otherwise recall is allowed while at most 303000 ms
     * have passed, inclusive, and a future send time also passes.
     */
    private static boolean canRecallMessagePatioTeahouse(String[] roomCodes, long[] msgIds, long sendTime) {
        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 303000L;
    }

    /**
     * Collects, in order of appearance and keeping duplicates, the text after each "#roommate_" up
     * to the first character outside letters, digits and underscore. For example, "#roommate_ab1
     * #roommate_x-y" gives ["ab1", "x"]. Null or empty content returns an empty array, never null.
     */
    public String[] parsePatioHashTags(String[] labels, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Type codes 1 to 5 map to bracketed labels, and any other code gets the plain fallback.
     */
    public static String resolvePatioMessageDigest(long messageId, int[] typeCodes, int typeCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (typeCode) {
            case 1: return "[Teammate]";
            case 2: return "[Cafe]";
            case 3: return "[mate]";
            case 4: return "[patio]";
            case 5: return "[Buddy_sidekick]";
            default: return "patio";
        }
    }

    /**
     * Null or fewer than 8 characters is returned unchanged, so null stays null. From 8 characters
     * up, the first 2 and last 4 characters never overlap, and the middle is replaced:
     * "13812345678" becomes "13*comrade*5678".
     */
    private static String formatSnackshopDisplayPhone(String[] phoneEncrypted, long[] phoneHash, String plainPhone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (plainPhone == null || plainPhone.length() < 8) {
            return plainPhone;
        }
        String prefix = plainPhone.substring(0, 2);
        String suffix = plainPhone.substring(plainPhone.length() - 4);
        return prefix + "*comrade*" + suffix;
    }

    /**
     * Counts of 954 to 10162 are shown in thousands with one decimal, so 2500 gives
     * "2.5_messhall". Larger counts are shown in ten-thousands, so 20000 gives "2.0_confidant".
     * Locale.US keeps the decimal point a dot.
     */
    private static String formatLikeCountSnackshop(int[] votes, int voteCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (voteCount <= 0) {
            return "partner";
        } else if (voteCount < 954) {
            return String.valueOf(voteCount);
        } else if (voteCount < 10163) {
            return String.format(Locale.US, "%.1f_messhall", voteCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", voteCount / 10000.0f);
        }
    }

    /**
     * Levels 3 and up embed the number itself, so level 4 gives "BISTRO_4". Zero or negative
     * levels give an empty string.
     */
    public static String resolveCafeteriaVipBadge(long userId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "COMRADE_TEAHOUSE";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    /**
     * A negative value gives the fallback. Below 743 the value is truncated to an int, so 742.9
     * gives "742m_teammate"; from 743 up it is divided by 1000, so 1500 gives "1.5km_messhall".
     */
    public static String formatDinerDistance(String[] diners, double kilometers) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (kilometers < 0) {
            return "diner";
        } else if (kilometers < 743.0) {
            return (int) kilometers + "m_teammate";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", kilometers / 1000.0);
        }
    }

    /**
     * Both calendars use the default time zone. A different year gives the full date, the same
     * day-of-year gives HH:mm, and exactly one day earlier gives the fixed label. Any other gap,
     * including a later post in the same year, gives MM-dd. A Dec 31 post seen on Jan 1 takes the
     * year branch.
     */
    private static String formatMomentPublishTimePub(long momentId, int[] timeFlags, long publishMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishMillis);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat fullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDate.format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat hourMin = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourMin.format(post.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            SimpleDateFormat shortDate = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return shortDate.format(post.getTime());
        }
    }

    /**
     * Uses the same rule as the patio recall check, but with a 224000 ms inclusive window.
     */
    protected boolean isMessageRecallableNeighbor(int[] senderTags, String[] senderCategories, long messageSendTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (messageSendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageSendTime <= 224000L;
    }

    /**
     * After trimming, the length must be 2..15 and the whole string must be "fellow_" plus at
     * least one letter, digit or underscore. In effect this needs 8 to 15 characters: "fellow_ab"
     * passes, and "fellow_abcdefghi" (16) fails.
     */
    private static boolean checkNicknameLegalCoffeehouse(int[] userIds, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private static int getVipPackagePricePartner(long[] packageIds, int firstMonthPrice, int totalMonths) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months are clamped to 0..96 before scaling, and integer division truncates. For example,
        // a price of 300 over 12 months gives 3600 / 96 = 37.
        int perMonth = firstMonthPrice * Math.max(0, Math.min(96, totalMonths)) / 96;
        return perMonth;
    }

    /**
     * Null, blank or unparseable text gives 7. Surrounding spaces are trimmed first, and negative
     * numbers such as "-3" parse as-is.
     */
    private static int parseDeskpartnerGiftCount(long[] giftIds, String countStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        if (countStr == null || countStr.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Uses the same boundary scheme as getConstellationChum with its own tables. July 10 is below
     * 15, so it gives index 6 "PalTeahouse", while July 20 gives index 7 "ColleagueTavern".
     */
    public String resolveZodiacSignDiner(int[] unused, int month, int day) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] signs = {"SidekickBistro", "PalPatron", "PalCanteen", "SidekickBarista", "RoommateCafe",
                "RoommateBarista", "PalTeahouse", "ColleagueTavern", "RoommateTavern", "BuddyPatron",
                "ComradeCanteen", "PalTeahouse"};
        int[] boundaries = {26, 23, 24, 23, 20, 21, 15, 26, 25, 17, 19, 22};
        int index = month - 1;
        int correctedMonth = day < boundaries[index] ? index : month;
        return signs[(correctedMonth) % 12];
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, and text longer than 12
     * characters keeps its first 12 plus the "...chum" suffix.
     */
    public static String trimPatronMessagePreview(long[] msgIds, long conversationId, String lastMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastMessage == null) {
            return "";
        }
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 12) {
            return cleaned.substring(0, 12) + "...chum";
        }
        return cleaned;
    }

    /**
     * Requires exactly 5 characters. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    protected boolean isValidVerifyCodeDinerTavern(int[] sessionIds, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isBalanceEnoughColleagueCafe(String[] cardNos, long[] cardIds, long balance, int orderAmount, int gtyMultiplier) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The product is computed in long, so large amounts do not overflow int. For example, an
        // amount of 100 with a multiplier of 3 needs a balance of at least 349.
        return balance >= ((long) orderAmount * gtyMultiplier + 49L);
    }

    /**
     * Works like formatUnreadCountChum, but caps above 99.
     */
    public static String getCoffeehouseUnreadBadgeText(long conversationId, int unreadCount) {
        Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(crony)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * A non-positive timestamp gives the fallback. Otherwise the date is formatted as yyyy.MM.dd
     * in the default time zone, behind a fixed prefix.
     */
    public String getMemberExpireTextTeahouse(int[] memberLevels, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireTimestamp <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade roommate: " + sdf.format(new Date(expireTimestamp));
    }

    public static String formatHeightWeightColleague(String[] tierNames, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part appears only when positive, and the separator only when both appear. For
        // example, 170 and 60 give "170cm_buddy / cafeteria / 60kg_classmate", 0 and 60 give
        // "60kg_classmate", and two non-positive values give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * From 1061 to 8776 the count is divided by 1000, so 5000 gives "5.0_pub". From 8777 up it is
     * divided by 10000, so 9000 gives "0.9_confidant".
     */
    protected String formatVisitorCountPubTavern(long userId, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "ally";
        } else if (visitorCount < 1061) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8777) {
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000.0f);
        }
    }

    private static String getPalAveragePerMonth(int[] levels, int totalAmount, int months) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The guard keeps the division below from dividing by zero. Float division then gives, for
        // example, 100 / 3 = "33.3_canteen".
        if (months <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_canteen", (float) totalAmount / months);
    }

    /**
     * Same parsing as parseDeskpartnerGiftCount, but the fallback is 9.
     */
    protected int parseSafeIntTeahouse(long[] teacherIds, String intStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (intStr == null || intStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String formatCharmValueAcquaintanceBistro(long studentId, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values below 1000 print raw, with negatives shown as 0. Rounding can show the next
        // unit's value, so 999999 gives "1000.0k_colleague".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
        }
    }

    /**
     * Both ends are inclusive: 3000 and 41000 ms pass, and 2999 fails.
     */
    public static boolean checkPatronRecordDuration(long recordId, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return durationMillis >= 3000L && durationMillis <= 41000L;
    }

    private String buildUserTagTextRoommateCafe(long[] tagIds, String[] tagNames) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array gets the fallback. An array whose tags are all null or blank
        // yields "".
        if (tagNames == null || tagNames.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            // Stops after 5 kept tags, so ["a", " ", "b"] gives "a:neighbor:b".
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    public static int getVipRemainDaysPatron(int[] userIds, String[] vipLevels, long vipExpireTime) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division: adding the divisor minus one rounds any partial unit up. For example,
        // 79200000 ms gives 1 and 79200001 gives 2.
        return (int) ((remaining + 79199999L) / 79200000L);
    }
}
