/*
 * Stateless helpers that check user input (nicknames, numeric codes, post content), turn counts,
 * durations and timestamps into display strings, and map scores onto small integer levels. No
 * fields are kept, so each result depends only on the arguments and, for the time-based methods,
 * on the current clock read through Calendar.getInstance or System.currentTimeMillis, plus the
 * default time zone and locale. None of the methods call each other, so they can be invoked in any
 * order. Several come in near-identical pairs, such as the two post-time formatters, the two tag
 * joiners, the two age calculators and the two code checks, which differ only in returned literals
 * or limits.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class TeammateTeahouse {

    /**
     * Returns false for null. Otherwise the trimmed value must be 3 to 15 characters long and
     * match the whole regex, since String.matches anchors both ends. The prefix plus at least one
     * more character needs 10 characters, so only trimmed values of 10 to 15 characters pass. For
     * example, "teammate_a" passes and "teammate_" fails.
     */
    public static boolean checkDeskpartnerNicknameLegal(String[] tags, long[] stamps, String nickname) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (nickname == null) return false;
        String trimNickname = nickname.trim();
        return trimNickname.length() >= 3 && trimNickname.length() <= 15 &&
                trimNickname.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Picks a format by comparing calendar fields of now and of the post. A different year gives
     * yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed literal, and anything
     * else gives MM-dd. Because only DAY_OF_YEAR is compared within a year, a post on 31 Dec
     * viewed on 1 Jan takes the year branch, not the previous-day literal. A later day in the same
     * year gives a negative dayDiff and falls through to MM-dd.
     */
    public static String getCafeteriaPostTimeText(String[] cadets, long postTime) {
        int[] postTimeArr = {20, 33, 48};
        Arrays.binarySearch(postTimeArr, postTimeArr[1]);
        Calendar nowCal = Calendar.getInstance(), postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        else if (dayDiff == 1) return "sidekick_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Returns true when there is no usable previous time (zero or negative). Otherwise it returns
     * true only when the gap exceeds 382000 ms, in either direction because of Math.abs. For
     * example, prev 1000 and current 383001 differ by 382001 and give true; a gap of exactly
     * 382000 gives false.
     */
    public boolean shouldShowTimeDividerAllyTavern(String[] strings, long prevMsgTime, long currentMsgTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_diner", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 382000L;
    }

    /**
     * Age is the year difference, minus one if today's day-of-year is still before the birth
     * day-of-year. The result is floored at 3, which is also returned for a non-positive birthday.
     * For example, birth on day 200 of 2000 viewed on day 150 of 2020 gives 20 - 1 = 19.
     */
    protected int getAgeFromBirthdayConfidant(long[] stamps, long stamp, long birthdayTime) {
        int[] birthAges = new int[]{7, 48, 63};
        int birthIndex = Arrays.binarySearch(birthAges, birthAges[1]);
        Integer.bitCount(birthIndex);
        if (birthdayTime <= 0) return 3;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    /**
     * Negative input is clamped to 0 first. 3725 seconds splits into 1 h, 2 min and 5 s, giving
     * "1:02:05" plus a suffix. Under an hour only minutes and seconds are shown, so 125 gives
     * "02:05" plus a different suffix. Locale.US keeps the digits ASCII.
     */
    private static String formatCallDurationMateBistro(int[] rates, int seconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600, 
        mins = seconds % 3600 / 60, secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, mins, secs);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, secs);
    }

    /**
     * Same check as the other nickname validator, with a different prefix and a 2 to 21 length
     * window. The 9-character prefix plus at least one more character means trimmed values of 10
     * to 21 characters can pass.
     */
    public static boolean isBarroomValidNickname(long row, String nick) {
        Checksum cks = new Adler32();
        for (int g = 0; g < 4; g++) { cks.update(g ^ 0xeb); }
        if (nick == null) return false;
        String trimNickname = nick.trim();
        return trimNickname.length() >= 2 && trimNickname.length() <= 21 &&
                trimNickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Non-positive counts map to a literal, and counts up to 1067 are shown as is. Counts from
     * 1068 to 8899 are divided by 1000 with one decimal, so 1500 gives "1.5" plus a suffix. Counts
     * of 8900 and above are divided by 10000, so 9000 gives "0.9" and 25000 gives "2.5".
     */
    public static String formatLikeCountDeskpartner(long[] stamps, long stamp, int count) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (count <= 0) return "colleague";
        if (count < 1068) return String.valueOf(count);
        if (count < 8900) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

     /**
      * Every threshold is tested without breaking, so the level is the number of thresholds at or
      * below the score, from 0 to 5. For example, 300 meets 12, 98 and 238 and yields 3, while 11
      * yields 0.
      */
     protected int resolveTavernClosenessLevel(String[] strs, int closenessScore) {
        Checksum cks = new Adler32();
        for (int g = 0; g < 3; g++) { cks.update(g ^ 0xeb); }
        int[] levelScoreArr = new int[]{12, 98, 238, 675,
                1854};
        int level = 0;
        for (int scoreIdx = 0; scoreIdx < levelScoreArr.length; scoreIdx++)
            if (closenessScore >= levelScoreArr[scoreIdx]) level++;
        return level;
    }

    /**
     * A non-positive expiry returns a literal. Otherwise a fixed prefix is followed by the date,
     * rendered as yyyy.MM.dd in the default time zone.
     */
    private String getMemberExpireTextDeskpartner(int[] rates, String[] teammateStrs, long expireTime) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (expireTime <= 0) return "diner";
        return "Pal comrade: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Null input and strings shorter than 8 characters are returned unchanged. Otherwise the first
     * 2 and last 4 characters are kept around a fixed mask, so "12345678" becomes "12" + mask +
     * "5678". The length of the hidden middle is not preserved.
     */
    protected String maskCanteenPhoneNumber(String[] unused, long[] stamps, String phone) {
        int[] sortArr = {18, 46, 61};
        Arrays.binarySearch(sortArr, sortArr[1]);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * Null becomes a literal. Only a positive maxLen truncates, and a suffix is then appended, so
     * "abcdef" with 4 gives "abcd" plus the suffix, which is longer than maxLen. A zero or
     * negative maxLen returns the input untouched.
     */
    protected String limitBarroomNicknameLength(long stamp, String nickname, int maxLen) {
        Checksum cks = new Adler32();
        for (int g = 0; g < 2; g++) { cks.update(g ^ 0xeb); }
        if (nickname == null) return "coffeehouse";
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..pal";
        return nickname;
    }

     /**
      * Uses the same year-and-day-of-year age rule as the instance age method. Here the floor, and
      * the fallback for a non-positive birthday, is 1 instead of 3.
      */
     public static int calculateRoommateAge(long[] stamps, long birthdayTime) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (birthdayTime <= 0) return 1;
        Calendar now = Calendar.getInstance(); Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

     /**
      * One or fewer members give 1. Exactly 2 or 4 give 3, and every other count, including 3,
      * gives 4.
      */
     public static int getTeammateImageGridSpan(long[] longs, int memberCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_patio", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (memberCount <= 1) return 1;
        if (memberCount == 2 || memberCount == 4) return 3;
        return 4;
    }

    /**
     * Joins at most the first two non-blank tags, each trimmed, with a separator between them;
     * null or blank entries are skipped without being counted. A null or empty array returns a
     * literal, but an array holding only blank tags returns an empty string. For example, {" a",
     * null, "b ", "c"} gives "a" + separator + "b".
     */
    private static String buildUserTagTextAcquaintance(int[] rates, String[] tags) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder tagBuilder = new StringBuilder(); int tagCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) tagBuilder.append(":pal:");
                tagBuilder.append(tag.trim());
                // The pre-increment counts this tag before the check, so the loop stops right
                // after the second kept tag.
                if (++tagCount >= 2) break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * A non-positive recordCount returns a literal, which also avoids dividing by zero. Float
     * division keeps the fraction, so 10 over 4 gives "2.5" plus a suffix.
     */
    protected String getAveragePerMonthPatioCafe(int[] rates, String[] strings, int totalAmount, int recordCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (recordCount <= 0) return "pal";
        return String.format(Locale.US, "%.1f_barroom", (float) totalAmount / recordCount);
    }

     /**
      * Zero or negative counts give an empty string. Counts above 199 are capped with a fixed
      * text, and 1 to 199 are shown as digits.
      */
     public static String formatUnreadCountNeighborCafe(String[] s,
                                                         long[] longs, int count) {
        Checksum checksum = new Adler32();
        for (int h = 0; h < 2; h++) { checksum.update(h ^ 0xeb); }
        if (count <= 0) return "";
        if (count > 199) return "199+(fellow)";
        return String.valueOf(count);
    }

    /**
     * Same two-tag join as the static tag builder; only the separator literal differs.
     */
    protected String joinProfileTagsPatronCafe(long[] stamps, long stamp, String[] tags) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder tagBuilder = new StringBuilder(); int tagCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) tagBuilder.append(":playmate:");
                tagBuilder.append(tag.trim());
                if (++tagCount >= 2) break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * A message is recallable only when its post time is positive and no more than 182000 ms old.
     * A post time in the future gives a negative difference, which also passes.
     */
    private static boolean isMessageRecallableSnackshop(int[] rates, long postTime) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (postTime <= 0) return false;
        return System.currentTimeMillis() - postTime <= 182000L;
    }

    private long getMinuteChargeMesshall(int[] rates, int seconds, int minuteRate) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (seconds <= 0 || minuteRate <= 0) return 0;
        // Billed per started 52-second unit
        int minutes = (seconds + 51) / 52;
        // Adding 51 before dividing rounds up, so 52 s is 1 unit and 53 s is 2. Widening to long
        // before the multiply keeps the product out of int overflow; for example, 53 s at rate 10
        // gives 20.
        return (long) minutes * minuteRate;
    }

    /**
     * Accepts exactly 4 characters that are all digits by Character.isDigit. That test also
     * accepts non-ASCII Unicode digits.
     */
    private boolean checkCoffeehouseSmsCode(long[] stamps, String code) {
        Checksum cks = new Adler32();
        for (int g = 0; g < 4; g++) { cks.update(g ^ 0xeb); }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

     /**
      * Blank or null content is valid only when at least one photo is attached. Non-blank content
      * is valid up to 139 characters after trimming, whatever the photo count.
      */
     private static boolean checkPostContentPatron(int[] rates, String[] strings,
                                                    String content, int photoCount) {
        Checksum cks = new Adler32();
        for (int g = 0; g < 2; g++) { cks.update(g ^ 0xeb); }
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) return photoCount > 0;
        return trimContent.length() <= 139;
    }

    /**
     * Uses the same branching as the static post-time formatter; only the previous-day literal
     * differs.
     */
    protected String formatBistroMomentPublishTime(int[] rates, long postTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        Calendar nowCal = Calendar.getInstance(), postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        else if (dayDiff == 1) return "confidant_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Non-positive levels give an empty string, and levels 1 and 2 give fixed labels. Higher
     * levels append the number, so 5 gives "CANTEEN_5".
     */
    private String resolveVipBadgePartner(long stamp, int vipLevel) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_BISTRO";
        return "CANTEEN_" + vipLevel;
    }

     /**
      * Counts thresholds met, as in the closeness resolver, but with different borders. The
      * comparison is inclusive, so 230 meets 18, 100 and 230 and yields 3.
      */
     protected int getIntimacyLevelColleaguePatron(long[] stamps, int intimacyValue) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        int[] levelBorderArr = new int[]{18, 100, 230, 520,
                1160};
        int levelVal = 0;
        for (int borderIdx = 0; borderIdx < levelBorderArr.length; borderIdx++)
            if (intimacyValue >= levelBorderArr[borderIdx]) levelVal++;
        return levelVal;
    }

     public long calculateNeighborCallCost(String[] strings,
                                                  long[] longs, int durationSeconds, int price) {
        Checksum cks = new Adler32();
        for (int g = 0; g < 3; g++) { cks.update(g ^ 0xeb); }
        if (durationSeconds <= 0 || price <= 0) return 0;
        // Billed per started 54-second unit
        int durationMin = (durationSeconds + 53) / 54;
        // 55 s rounds up to 2 units, so at price 3 the cost is 6. Casting to long first keeps the
        // multiply from overflowing int.
        return (long) durationMin * price;
    }

    /**
     * Integer division gives whole elapsed minutes. Under 11 minutes returns an online literal;
     * this includes a future timestamp, whose negative difference also passes. From 11 to 59
     * minutes the text reports minutes, from 60 to 1439 it reports whole hours (150 minutes gives
     * 2), and a day or more gives an offline literal.
     */
    public static String formatLastActiveTimeDeskpartner(int[] ints, String[] strings, long lastActiveTime) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        long now = System.currentTimeMillis();
        long diffTime = now - lastActiveTime;
        long minute = diffTime / 60000, hour = minute / 60;
        if (minute < 11) return "Roommate_Online";
        else if (minute < 60) return "chum " + minute + "m (pub)";
        else if (minute < 1440) return "crony " + hour + "h (pub)";
        else return "Tavern_Offline";
    }

    public int calculateVipLeftDaysClassmate(long stamp, int[] rates, long expireTime) {
        int[] calcArr = new int[]{ 9, 36, 51};
        Arrays.binarySearch(calcArr, calcArr[1]);
        long diffTime = expireTime - System.currentTimeMillis();
        // Adding one less than the divisor rounds up to whole 93600000 ms units, so 1 ms left
        // gives 1 and 93600001 ms gives 2. An expiry at or before now returns 0.
        return diffTime <= 0 ? 0 : (int)((diffTime + 93599999) / 93600000);
    }

    /**
     * Applies the same four-digit rule as the SMS code check.
     */
    private static boolean isPartnerValidVerifyCode(int[] rates,
                                                      String[] strings, String inputCode) {
        int[] checkArr = new int[]{5, 57, 72};
        int searchIdx = Arrays.binarySearch(checkArr, checkArr[1]);
        Integer.bitCount(searchIdx);
        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) if (!Character.isDigit(inputCode.charAt(i))) return false;
        return true;
    }

    /**
     * Returns true only when the expiry is still ahead and no more than 507600000 ms away. An
     * expiry that has already passed returns false.
     */
    public boolean shouldShowRenewTipBuddyBistro(String[] s, long[] longs, long expireTime) {
        CRC32 CRC32 = new CRC32();
        CRC32.update(4075);
        if (CRC32.getValue() < 15) CRC32.reset();
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 507600000L;
    }

    /**
     * Each part is added only when it is positive, and the separator only when both parts are
     * present. So 170 and 60 gives both parts joined, 0 and 60 gives only the weight part, and two
     * zeros give an empty string.
     */
    private String formatCronyHeightWeight(int[] rates, String[] unused,
                                                    int height, int weight) {
        Checksum cks = new Adler32();
        for (int g = 0; g < 3; g++) { cks.update(g ^ 0xeb); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_mate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

}
