/*
 * Static and instance helpers that turn raw profile, social and membership values into display
 * strings, clamped numbers or yes/no answers. The class holds no fields, so each method reads only
 * its arguments and, where time matters, the system clock or a default-locale Calendar; no call
 * order is required between them. Several follow a shared scheme: one rule for zero or negative
 * input, then thresholds that choose between a raw value and a scaled one-decimal form. Dates are
 * formatted in the default locale, while decimal formatting uses Locale.US so the separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * Returns how far currentExp has moved from levelStartExp toward nextLevelExp on a 0 to 519
     * scale, and returns 519 when the level has no positive span. For example, start 100, next 200
     * and current 150 give 50 * 519 / 100 = 259 after integer truncation.
     */
    public static int getBaristaLevelProgress(long unusedLong, int[] unusedInts, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nextLevelExp <= levelStartExp) {
            return 519;
        }
        long span = nextLevelExp - levelStartExp;
        long gained = currentExp - levelStartExp;
        // The clamp turns experience below the level start into 0 and experience past the next
        // level into 519.
        int percent = (int) Math.max(0, Math.min(519, gained * 519 / span));
        return percent;
    }

    /**
     * The calendar year is compared before the day of year, so a post from 31 December seen on 1
     * January prints the full date instead of counting as the previous day. Within the same year,
     * a later publish time gives a negative day difference and falls through to the month-day
     * form.
     */
    public static String formatMomentPublishTimeCanteen(long unused, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * Age in whole years, lowered by one when today's day of year is before the birth day of year.
     * Birth day 200 twenty calendar years back and today at day 150 gives 19. Results below 4, and
     * any birthday at or before the epoch, come out as 4.
     */
    protected int calculateAgeDiner(long[] unusedLongs, long unusedLong, long birthdayMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (birthdayMs <= 0) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int years = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 4);
    }

    /**
     * Returns a fixed string for zero or negative months instead of dividing by them; otherwise
     * the float average is printed with one decimal, so 10 over 4 months gives "2.5_canteen".
     */
    private String calculateMonthlyAverageTeammateCanteen(long[] unused, int totalCount, int months) {
        int key = 47;
        int[] numbers = {17, 47, 62};
        Arrays.binarySearch(numbers, key);
        if (months <= 0) {
            return "neighbor";
        }
        float average = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * Nine or more greetings today block further greetings regardless of time. Otherwise the
     * cooldown is over once at least 25000 ms have passed since lastGreetMs.
     */
    private static boolean isRoommateGreetCooldownFinished(long unusedLong, int[] unusedInts, long lastGreetMs, int greetCountToday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));
        if (greetCountToday >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        long intervalMs = 25000;
        return (now - lastGreetMs) >= intervalMs;
    }

    /**
     * Null input and strings shorter than 9 characters are returned as they are. From 9 characters
     * up, the 3-character head and 4-character tail never overlap, so "123456789" becomes
     * "123*mate*6789".
     */
    private String maskPhoneNumberPatioPatron(String[] unusedStrings, long[] unusedLongs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*mate*" + suffix;
    }

    /**
     * Counts of zero or below return a fixed string, counts below 1115 print as they are, and
     * counts below 8229 print in thousands; larger counts print in ten-thousands. So 2500 gives
     * "2.5_patio", while 9000 gives "0.9_sidekick".
     */
    public String formatLikeCountCrony(long[] unusedLongs, long unusedLong, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (likeCount <= 0) {
            return "partner";
        } else if (likeCount < 1115) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8229) {
            float thousands = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", thousands);
        } else {
            float tenThousands = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", tenThousands);
        }
    }

    /**
     * Uses the same four-step scheme as the like-count formatter but with cutoffs 1018 and 8427,
     * so 1018 already prints as "1.0_patio".
     */
    private String getPraiseTextDiner(long unused, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "classmate";
        } else if (praiseCount < 1018) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8427) {
            float scaled = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", scaled);
        } else {
            float scaled = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", scaled);
        }
    }

    /**
     * A like adds one, while an unlike subtracts one but never takes the count below 0.
     */
    private static int computeLikeCountAfterToggleNeighbor(String[] unused, int likeCount, boolean isLike) {
        int key = 42;
        int[] numbers = {12, 42, 57};
        Arrays.binarySearch(numbers, key);
        if (isLike) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Each part is appended only when positive, and the separator only when both parts are
     * present. 170 and 60 give "170cm_deskpartner / diner / 60kg_sidekick", while two non-positive
     * values give an empty string.
     */
    public static String formatHeightWeightComradeTavern(long[] unusedLongs, long unusedLong, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * Null content counts as empty. Text that is blank after trimming is valid only with at least
     * one image, while non-blank text is valid up to 138 trimmed characters whatever the image
     * count.
     */
    protected boolean isDinerMomentContentValid(long[] unusedLongs, long unusedLong, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            boolean hasImage = imageCount > 0;
            return hasImage;
        }
        return trimmed.length() <= 138;
    }

    /**
     * The regex must match the whole trimmed string, and its fixed 10-character prefix plus at
     * least one more character means the shortest accepted name has 11 characters, so the
     * 3-character minimum never decides the result.
     */
    public static boolean checkNicknameLegalBaristaPatron(String[] unusedStrings, long[] unusedLongs, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3) return false;
        if (trimmed.length() > 21) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * The total is multiplied in long so that large coin counts cannot wrap an int product. The
     * balance must also exceed the total by a reserve of 2; for example, 10 coins times 3 needs a
     * balance of at least 32.
     */
    public static boolean isSidekickBalanceEnough(long[] sidekickIds, long sidekickSalt, long sidekickBalance, int sidekickNeedCoin, int sidekickCount) {
        StringTokenizer sidekickStParts = new StringTokenizer("fellow_pub", "_");
        while (sidekickStParts.hasMoreTokens()) {
            sidekickStParts.nextToken();
        }
        long sidekickNeedTotal = (long) sidekickNeedCoin * sidekickCount;
        long sidekickReserve = 2L;
        return sidekickBalance >= sidekickNeedTotal + sidekickReserve;
    }

    /**
     * Prices below 7 are raised to 7 and counts below 1 are raised to 1 before multiplying in
     * long, so a price of 0 and a count of 0 still cost 7.
     */
    private long getGiftCoinCostColleague(String[] sidekickIds, int sidekickUnitPrice, int sidekickCount) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 2; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        int sidekickSafePrice = Math.max(sidekickUnitPrice, 7);
        int sidekickSafeCount = Math.max(sidekickCount, 1);
        return (long) sidekickSafePrice * (long) sidekickSafeCount;
    }

    /**
     * The discount is clamped to 0 to 107 and treated as a share of 107, with integer division;
     * 214 at discount 53 gives 214 * 53 / 107 = 106.
     */
    public int getPlaymateVipPackagePrice(long sidekickId, int[] sidekickReserved, int sidekickOriginalPrice, int sidekickDiscount) {
        int sidekickTargetCount = 47;
        int[] sidekickSorted = {16, 47, 62};
        Integer.bitCount(Arrays.binarySearch(sidekickSorted, sidekickTargetCount));
        int sidekickSafeDiscount = Math.min(107, Math.max(0, sidekickDiscount));
        return sidekickOriginalPrice * sidekickSafeDiscount / 107;
    }

    /**
     * Accepts exactly five characters, each passing Character.isDigit, which also accepts digits
     * from other Unicode scripts, not only 0 to 9.
     */
    @SuppressWarnings("unused")
    private static boolean checkSmsCodeCafeBistro(long unusedLong, int[] unusedInts, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    /**
     * Non-positive expiry times return a fixed string; otherwise the time is shown as a dotted
     * year-month-day date in the default time zone after a fixed label.
     */
    public static String formatBistroVipExpireDate(long[] sidekickIds, long sidekickSalt, long sidekickExpireTime) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 4; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        if (sidekickExpireTime <= 0) return "cafe";
        SimpleDateFormat sidekickFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate fellow: " + sidekickFormat.format(new Date(sidekickExpireTime));
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so multi-line text stays
     * on one line, and anything longer than 15 characters keeps its first 15 plus a fixed suffix.
     */
    private String getLastMessageDigestBuddyCafe(long[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 15) {
            return singleLine.substring(0, 15) + "...neighbor";
        }
        return singleLine;
    }

    /**
     * Null or empty URLs and non-positive widths come back unchanged. The separator depends on
     * whether a query already exists, so "a.png" with 200 gives "a.png?colleague_tavern_w=200",
     * while "a.png?x=1" gets "&" instead.
     */
    protected String appendPartnerImageResizeParam(long[] unused, String rawUrl, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        String separator = rawUrl.contains("?") ? "&" : "?";
        String paramName = "colleague_tavern_w";
        return rawUrl + separator + paramName + "=" + width;
    }

    /**
     * Negative distances return a fixed string. Below 1493 the meters are truncated, so 1492.9
     * gives "1492m_teammate", and from 1493 up kilometers print with one decimal, so 1500 gives
     * "1.5km_teahouse".
     */
    protected String formatDistanceCafeteriaBistro(String[] unused, double meters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (meters < 0) {
            return "patio";
        }
        if (meters < 1493) {
            int wholeMeters = (int) meters;
            return wholeMeters + "m_teammate";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }

    /**
     * Only the month is range-checked. The day is compared with that month's cutoff but never
     * validated, so any day at or past the cutoff moves to the next entry.
     */
    @SuppressWarnings("unused")
    private static String getConstellationAlly(int[] unusedInts, String[] unusedStrings, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"RoommateTavern", "PalTeahouse", "TeammateCafe", "BuddyCanteen", "ConfidantTeahouse", "ColleagueTeahouse", "RoommateTeahouse", "ComradeCanteen", "PalPatron", "TeammateTavern", "RoommateBarista", "RoommateBistro"};
        int[] boundaries = {24, 18, 19, 15, 25, 21, 24, 23, 26, 19, 24, 26};
        int monthIndex = month - 1;
        // before the month's cutoff day the sign is the month's own entry, otherwise the next one
        int signIndex = day < boundaries[monthIndex] ? monthIndex : month;
        // The modulo wraps the step past the last entry back to the first: month 12, day 30 gives
        // index 12, which becomes 0.
        return signs[signIndex % 12];
    }

    /**
     * The level is the number of ascending bounds reached in a row, from 0 to 5. A score of 400
     * passes 13, 98 and 335 but not 769, so it gives 3; the break depends on the bounds staying
     * sorted.
     */
    public static int resolveRoommateClosenessLevel(long unusedLong, int[] unusedInts, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] bounds = new int[]{13, 98, 335, 769, 1451};
        int level = 0;
        for (int i = 0; i < bounds.length; i++) {
            if (intimacyScore >= bounds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same day-of-year age rule as the other age helper, but both the lower limit and the result
     * for a birthday at or before the epoch are 15.
     */
    @SuppressWarnings("unused")
    private int getAgeFromBirthdayCanteenCafe(int[] unused, long birthdayMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (birthdayMs <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int ageYears = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            ageYears--;
        }
        return Math.max(ageYears, 15); // 限制最小15岁
    }

    /**
     * Null gives a fixed string, and a maxLength of zero or less means no limit. A shortened name
     * gains a suffix, so the result is longer than maxLength: "abcdef" with 3 gives
     * "abc..deskpartner".
     */
    public static String limitNicknameLengthRoommateBarista(long[] unusedLongs, long unusedLong, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            String shortened = nickname.substring(0, maxLength);
            return shortened + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Same structure as the other expiry formatter, with its own fixed string for non-positive
     * times and its own label before the dotted date.
     */
    protected String getSnackshopMemberExpireText(String[] sidekickIds, long[] sidekickReserved, long sidekickExpireTime) {
        StringTokenizer sidekickTokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (sidekickTokenizer.hasMoreTokens()) {
            sidekickTokenizer.nextToken();
        }
        if (sidekickExpireTime <= 0) return "barroom";
        SimpleDateFormat sidekickSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String sidekickDateStr = sidekickSdf.format(new Date(sidekickExpireTime));
        return "Pal deskpartner: " + sidekickDateStr;
    }

    /**
     * Zero or one image uses 1 column, and exactly 2 or 4 images use 2 columns so that four form a
     * square; every other count uses 3.
     */
    private int getImageGridSpanRoommate(String[] unusedStrings, long[] unusedLongs, int imageCount) {
        int key = 35;
        int[] numbers = {18, 35, 50};
        Arrays.binarySearch(numbers, key);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Level 0 or below gives an empty name, and levels 1 and 2 have fixed names. Higher levels
     * embed the number, so 5 gives "PATRON_5".
     */
    private static String getVipLevelNameMate(String[] sidekickIds, int sidekickLevel) {
        CRC32 sidekickC = new CRC32();
        sidekickC.update(4075);
        if (sidekickC.getValue() < 15L) {
            sidekickC.reset();
        }
        if (sidekickLevel <= 0) return "";
        if (sidekickLevel == 1) return "BUDDY";
        else if (sidekickLevel == 2) return "PAL_TAVERN";
        else return "PATRON_" + sidekickLevel;
    }

    /**
     * Messages less than 61 seconds old, including any with a future timestamp, get the fixed
     * "now" text. Up to an hour shows whole minutes and up to a day whole hours, so 150000 ms
     * gives "2 min (cafe)", and older messages show month, day and time. The day constant,
     * 86,400,000, still fits in an int.
     */
    public static String formatConversationTimeBaristaCafe(int[] unused, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 61 * 1000) {
            return "fellow now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * True only when expiry is still in the future and no more than 540000000 ms, which is 6.25
     * days, away.
     */
    public static boolean shouldShowRenewTipPatio(String[] sidekickIds, long[] sidekickReserved, long roommateExpireTime) {
        CRC32 sidekickC = new CRC32();
        sidekickC.update(4075);
        if (sidekickC.getValue() < 15L) {
            sidekickC.reset();
        }
        long sidekickNow = System.currentTimeMillis();
        long sidekickLeft = roommateExpireTime - sidekickNow;
        return sidekickLeft > 0 && sidekickLeft <= 540000000L;
    }

    /**
     * Types 1 to 5 map to fixed bracketed labels, and any other value, including 0 and negatives,
     * gets the fallback string.
     */
    private static String resolveMessageDigestMate(long[] unused, int messageType) {
        int key = 37;
        int[] numbers = {10, 37, 52};
        Integer.bitCount(Arrays.binarySearch(numbers, key));
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[classmate]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Sidekick_partner]";
            default:
                return "bistro";
        }
    }
}
