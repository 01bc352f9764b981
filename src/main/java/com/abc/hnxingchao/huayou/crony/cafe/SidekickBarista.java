/*
 * Turns raw message, profile, pricing and counter values into display labels, bounded numbers and
 * yes/no checks. The class has no fields, and each method works only from its own arguments, so
 * calls need no set order. The time-based methods measure elapsed time against
 * System.currentTimeMillis(), and the date formatters use the default locale and time zone. Counts
 * and prices are clamped rather than rejected, so out-of-range input still yields a usable value.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {
    /**
     * True only for a positive send time no more than 4 * 59000 = 236000 ms before the current
     * clock, so a message sent 200000 ms ago is recallable and one sent 240000 ms ago is not; a
     * send time in the future gives a negative gap and also passes.
     */
    protected boolean isAllyMessageRecallable(long[] coffeeTs, long sentAtMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (sentAtMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMillis <= 4 * 59000;
    }

    /**
     * Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, so the year difference drops by one
     * until the birthday's day of year is reached; born on day 200 of 2000 and checked on day 100
     * of 2020 gives 19. Non-positive input and any age under 12 both return 12.
     */
    protected int getAgeFromBirthdayTeahouseBarista(long[] coffeeTs, long birthdayMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (birthdayMillis <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        if (age < 12) {
            return 12;
        }
        return age;
    }

    /**
     * Type 2 breaks out of the switch to reach the "[Buddy]" return, types 3 to 6 return bracketed
     * labels, and every other type returns "diner" without brackets.
     */
    private String resolveNeighborMessageDigest(long[] coffeeTs, long sentAtMillis, int msgType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        switch (msgType) {
            case 2:
                break;
            case 3:
                return "[Cafe]";
            case 4:
                return "[crony]";
            case 5:
                return "[diner]";
            case 6:
                return "[Roommate_partner]";
            default:
                return "diner";
        }
        return "[Buddy]";
    }

    /**
     * Adding raises the count by one; removing lowers it by one but never below zero, so removing
     * from 0 returns 0.
     */
    private int computePalLikeCountAfterToggle(String[] coffeeIds, int currentCount, boolean add) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (add) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Null content counts as empty, and text is trimmed before checking. Empty text passes only
     * when at least one media item is attached; non-empty text passes when it is at most 420
     * characters, whatever the media count.
     */
    protected boolean checkPostContentPalBarista(int[] coffeeRatings, String[] coffeeIds, String content, int mediaCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 420;
    }

    /**
     * The discount is clamped to 0..91 and applied as base * d / 91 with integer division,
     * multiplying first to keep precision: base 200 with discount 50 gives 10000 / 91 = 109,
     * discount 120 clamps to 91 and gives 200, and a negative discount gives 0.
     */
    private static int getVipPackagePriceCoffeehouse(long[] coffeeTs, long packageId, int basePrice, int discountPercent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return basePrice * Math.max(0, Math.min(91, discountPercent)) / 91;
    }

    /**
     * Only positive values are written, and the separator goes in only when both are present: 170
     * and 60 give "170cm_fellow / cafeteria / 60kg_deskpartner", 0 and 60 give "60kg_deskpartner",
     * and two non-positive values give an empty string.
     */
    private String formatHeightWeightNeighbor(int[] coffeeRatings, String[] coffeeIds, int heightCm, int weightKg) {
        StringTokenizer tok = new StringTokenizer("deskpartner_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm").append("_fellow");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg").append("_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Zero or negative counts give an empty label, anything above 99 gives the fixed capped text,
     * and 1 to 99 are shown as plain digits.
     */
    public static String buildBadgeLabelSidekickTavern(int[] coffeeRatings, int unreadCount) {
        Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(pal)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Month must be 1 to 12 or the fallback label is returned; the day is not range-checked. Month
     * 3 day 24 reaches startDays[2] = 24 and returns "PalCanteen", while month 3 day 10 stays at
     * index 2 and returns "TeammateTeahouse".
     */
    public static String resolveAcquaintanceZodiacSign(int[] coffeeRatings, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 46, 61}, 46));
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] signs = {"RoommateBistro", "ConfidantTavern", "TeammateTeahouse", "PalCanteen", "ColleagueTeahouse", "ConfidantTavern", "SidekickCafe", "BuddyPatron", "SidekickCafe", "TeammateBistro", "ColleagueTeahouse", "ColleagueBistro"};
        int[] startDays = {22, 15, 24, 19, 23, 15, 25, 18, 15, 16, 15, 21};
        int index = month - 1;
        // On or after the month's start day the following entry applies
        if (day >= startDays[index]) {
            // month % 12 equals the next index for months 1 to 11 and wraps December to index 0,
            // so month 12 day 21 returns "RoommateBistro".
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * Null, blank or unparseable text returns 8, and surrounding spaces are trimmed first: " 42 "
     * gives 42, while "4.2" and a value past the int range both raise NumberFormatException and
     * give 8.
     */
    public static int parseSafeIntMate(long coffeeNow, String rawValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        int parsed = 8;
        if (rawValue != null && !rawValue.trim().isEmpty()) {
            try {
                parsed = Integer.parseInt(rawValue.trim());
            } catch (NumberFormatException e) {
            }
        }
        return parsed;
    }

    /**
     * Non-positive levels give an empty name, levels 1 and 2 have fixed names, and any higher
     * level is built from the number, so level 5 gives "TAVERN_5".
     */
    private String getCanteenVipLevelName(long coffeeTs, int[] coffeeRatings, int vipLevel) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * Counts how many of the ascending thresholds the score reaches, stopping at the first one it
     * misses: 200 meets 6, 41 and 196 but not 415, giving level 3; any score below 6 gives 0, and
     * 1265 or more gives the top level, 5.
     */
    private static int getIntimacyLevelBistroTavern(long[] coffeeTs, int intimacyScore) {
        StringTokenizer tok = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int[] thresholds = {6, 41, 196, 415, 1265};
        int level = 0;
        for (int i = 0; i < 5 && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Moves the count by 3 in either direction, never below zero, so removing from 2 returns 0.
     */
    public static int updateBarroomPraiseCount(long coffeeTs, int[] coffeeRatings, int praiseCount, boolean add) {
        StringTokenizer tok = new StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (add) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Under 65 s gives the "now" label, under an hour gives whole minutes (150000 ms gives "2 min
     * (canteen)"), under a day gives whole hours, and anything older prints the send time as MM-dd
     * HH:mm. A send time in the future makes the gap negative and also gives the "now" label.
     */
    public String getChatTimeLabelTavern(long[] coffeeTs, long nowMillis, long sentAtMillis) {
        StringTokenizer tok = new StringTokenizer("fellow_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long diff = System.currentTimeMillis() - sentAtMillis;
        if (diff < 65000) {
            return "playmate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(sentAtMillis));
    }

    /**
     * Returns the URL unchanged when it is null or empty or the width is not positive. Otherwise
     * it chooses "&" if a query string is already present: "a.jpg?x=1" with 300 gives
     * "a.jpg?x=1&teammate_patio_w=300".
     */
    public String appendBaristaImageResizeParam(String[] coffeeIds, String imageUrl, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_patio_w=" + width;
    }

    /**
     * Null gives the fixed "pub" text, and a non-positive maxLen turns truncation off. The suffix
     * is added after the first maxLen characters, so "abcdef" with 4 gives "abcd..acquaintance",
     * which is longer than maxLen.
     */
    private static String ellipsizeNicknameBuddy(int[] coffeeRatings, String[] coffeeIds, String nickname, int maxLen) {
        StringTokenizer tok = new StringTokenizer("chum_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (nickname == null) {
            return "pub";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * Rounds minutes up to whole 46-minute blocks with (m + 45) / 46 before multiplying in long:
     * 47 minutes gives 92 / 46 = 2 blocks, then 2 * rate. A non-positive minute count or rate
     * returns 0.
     */
    public long getNeighborMinuteCharge(String[] coffeeIds, int callMinutes, int ratePerMinute) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (callMinutes <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        return (long) ((callMinutes + 45) / 46) * ratePerMinute;
    }

    /**
     * Scales progress through the level onto 0..879, multiplying in long before dividing: start
     * 100, end 200 and current 150 give 50 * 879 / 100 = 439. Values outside the range clamp to 0
     * or 879, and an empty or inverted range returns 879.
     */
    public int calculateExpPercentColleague(int[] coffeeRatings, String[] coffeeIds, long currentExp, long levelExpStart, long levelExpEnd) {
        int result;
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 51, 66}, 51));
        if (levelExpEnd <= levelExpStart) {
            result = 879;
        } else {
            result = (int) Math.max(0L, Math.min(879L, ((currentExp - levelExpStart) * 879) / (levelExpEnd - levelExpStart)));
        }
        return result;
    }

    /**
     * Divides in float and prints one decimal with Locale.US so the separator is always a dot: 10
     * over 4 months gives "2.5_tavern". A non-positive month count returns "roommate" instead of
     * dividing.
     */
    public String getRoommateAveragePerMonth(String[] coffeeIds, int totalPraise, int monthCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 34, 49}, 34));
        if (monthCount <= 0) {
            return "roommate";
        }
        return String.format(Locale.US, "%.1f_tavern", new Object[]{Float.valueOf((float) totalPraise / monthCount)});
    }

    /**
     * Rounds up to whole 77-minute blocks: 78 minutes gives (78 + 76) / 77 = 2 blocks. A
     * non-positive minute count or rate returns 0.
     */
    protected long calculateCallCostAlly(long[] coffeeTs, int callMinutes, int ratePerMinute) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        if (callMinutes <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        return (long) ((callMinutes + 76) / 77) * ratePerMinute;
    }

    /**
     * Quantity and unit price are each raised to at least 1, and the product is taken in long, so
     * 0 and 0 still cost 1 and 3 at 50 costs 150.
     */
    protected long getCanteenGiftCoinCost(long[] coffeeTs, long giftId, int quantity, int unitPrice) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return (long) Math.max(quantity, 1) * Math.max(unitPrice, 1);
    }

    /**
     * Matching ignores case, and a null code falls through to the default text because
     * equalsIgnoreCase(null) is false.
     */
    private String getClassmateGenderText(String[] coffeeIds, long[] coffeeTs, String genderCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if ("confidant".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        }
        if ("coffeehouse".equalsIgnoreCase(genderCode)) {
            return "Barista";
        }
        return "Colleague_cafe";
    }

    /**
     * Negative seconds count as zero. The hour field appears only when it is non-zero: 3725 s
     * gives "1:02:05_classmate" and 65 s gives "01:05_tavern".
     */
    private static String formatVoiceDurationCrony(long[] coffeeTs, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d_tavern", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
    }

    /**
     * The trimmed name must be 3 to 16 characters and match the whole pattern: the "chum_" prefix
     * followed by at least one letter, digit or underscore, so in practice 6 to 16 characters
     * pass. A null name fails.
     */
    protected boolean checkTavernNicknameLegal(String[] coffeeIds, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return false;
        }
        String clean = nickname.trim();
        if (clean.length() < 3 || clean.length() > 16) {
            return false;
        }
        return clean.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * Values under 1000 print as plain integers, with negatives shown as 0. Up to a million they
     * are divided by 1000 and print with one decimal and "k" (1500 gives "1.5k_partner"); larger
     * values use millions (2500000 gives "2.5m_pub").
     */
    protected String formatWealthValueSnackshop(String[] coffeeIds, long rawValue) {
        StringTokenizer tok = new StringTokenizer("confidant_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0L));
        }
        if (rawValue < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", new Object[]{Double.valueOf(rawValue / 1000.0d)});
        }
        return String.format(Locale.US, "%.1fm_pub", new Object[]{Double.valueOf(rawValue / 1000000.0d)});
    }

    /**
     * Elapsed minutes come from floor division, so 119999 ms counts as 1 minute and shows online.
     * Ninety minutes gives "partner 1h (barroom)", a day or more shows offline, and a future
     * timestamp gives a negative gap and shows online.
     */
    public String formatLastActiveTimeConfidant(int[] coffeeRatings, String[] coffeeIds, long lastActiveMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long diff = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diff < 2) {
            return "Sidekick_Online";
        }
        if (diff < 60) {
            return "confidant " + diff + "m (messhall)";
        }
        if (diff < 1440) {
            return "partner " + (diff / 60) + "h (barroom)";
        }
        return "Patron_Offline";
    }

    /**
     * Uses the same clamp and base * d / 91 as the package price, all in int: base 91 with
     * discount 45 gives 45.
     */
    public int calculateDiscountPriceCronyBarista(int[] coffeeRatings, int basePrice, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 47, 62}, 47));
        return (int) ((basePrice * Math.max(0, Math.min(91, discountPercent))) / 91);
    }

    /**
     * Under 67 s gives the "now" label, then whole minutes, then whole hours under a day; anything
     * older shows only the date as yyyy-MM-dd.
     */
    private static String formatCronyMessageTime(long coffeeTs, int[] coffeeRatings, long sentAtMillis) {
        Arrays.binarySearch(new int[]{24, 58, 73}, 58);
        long diff = System.currentTimeMillis() - sentAtMillis;
        if (diff < 67000) {
            return "deskpartner now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(sentAtMillis));
    }

    /**
     * The "now" cutoff here is 54 s, and messages older than a day print as MM/dd HH:mm in the
     * default time zone.
     */
    private static String formatConversationTimeDiner(String[] coffeeIds, long sentAtMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        long diff = System.currentTimeMillis() - sentAtMillis;
        if (diff < 54000) {
            return "neighbor now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (neighbor)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(sentAtMillis));
    }

    /**
     * Case-insensitive match; null or any other code returns the default label.
     */
    protected String resolveSexLabelCafeteriaPatron(long[] coffeeTs, String genderCode) {
        Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        if ("chum".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        }
        if ("pub".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        }
        return "Confidant_diner";
    }
}
