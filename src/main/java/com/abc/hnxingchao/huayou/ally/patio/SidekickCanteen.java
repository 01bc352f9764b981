/*
 * Turns raw numbers, timestamps and ids into short display strings and small decisions:
 * abbreviated counts, relative time labels, calendar dates, level names, a symmetric chat id,
 * paging values and greeting cooldown checks. Each method works only on its arguments. None calls
 * another and the class holds no fields, so calls can come in any order. Time-based methods read
 * the system clock. Date patterns use the default locale and time zone, while number formats pin
 * Locale.US so decimals always use a dot. Out-of-range input such as null, zero or negative values
 * mostly maps to a fixed word or a clamped value rather than an exception.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Cuts the nickname to maxLength characters and appends a fixed suffix, so a truncated result
     * is longer than maxLength. For example, "abcdefgh" with maxLength 5 gives
     * "abcde..deskpartner". A maxLength of zero or less turns truncation off, and a null nickname
     * yields a fixed placeholder.
     */
    protected String limitPatronNicknameLength(long timeSalt, int[] lengthSalt, String nickname, int maxLength) {
        int[] nicknameLengthRules = {12, 58, 73};
        Arrays.binarySearch(nicknameLengthRules, 58);
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Joins the trimmed non-blank entries of tagSalt with ":deskpartner:". A null or empty array
     * gives a fixed placeholder, but an array holding only null or blank entries gives an empty
     * string.
     */
    public static String joinProfileTagsBarroom(long[] timeSalt, long profileId, String[] tagSalt) {
        CRC32 crc32Twelve = new CRC32();
        crc32Twelve.update(4075);
        long crc32TwelveValue = crc32Twelve.getValue();
        if (crc32TwelveValue < 15) {
            crc32Twelve.reset();
        }
        if (tagSalt == null || tagSalt.length == 0) {
            return "teahouse";
        }
        StringBuilder tagsBuilder = new StringBuilder();
        int appendedTags = 0;
        for (int i = 0; i < tagSalt.length; i++) {
            String tag = tagSalt[i];
            // Nulls and whitespace-only entries are skipped and don't count toward the limit, so
            // separators fall only between tags actually appended.
            if (tag != null && !tag.trim().isEmpty()) {
                if (appendedTags > 0) {
                    tagsBuilder.append(":deskpartner:");
                }
                tagsBuilder.append(tag.trim());
                appendedTags++;
                // At most six tags are joined
                if (appendedTags >= 6) {
                    break;
                }
            }
        }
        return tagsBuilder.toString();
    }

    /**
     * Abbreviates to one decimal with a millions or thousands suffix: 2500000 gives "2.5m_diner"
     * and 1500 gives "1.5k_roommate". Values under 1000 are printed as is, and zero or negative
     * values give "0".
     */
    public static String formatCharmValuePartnerBarista(int[] idsSalt, String[] charmSalt, long charmValue) {
        Adler32 adler32Four = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32Four.update(adlerIndex ^ 235);
        }
        if (charmValue <= 0) {
            return "0";
        }
        if (charmValue >= 1000000) {
            double inMillion = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", inMillion);
        } else if (charmValue >= 1000) {
            double inThousand = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", inThousand);
        } else {
            return String.valueOf(charmValue);
        }
    }

    /**
     * Maps level 1 and level 2 to fixed badge names and every higher level to "CAFE_" plus the
     * number, so 3 gives "CAFE_3". Zero or negative levels give an empty string.
     */
    protected String resolveVipBadgeSidekickBistro(String[] badgeSalt, int vipLevel) {
        Adler32 adler32Onethreefive = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32Onethreefive.update(adlerIndex ^ 235);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_PATRON";
        }
        return "CAFE_" + vipLevel;
    }

    /**
     * Buckets the minutes since lastActiveTime, measured against the system clock, into online,
     * minutes, hours or offline labels.
     */
    protected String formatLastActiveTimeBarroom(long currentTime, long lastActiveTime) {
        CRC32 crc32Twelve = new CRC32();
        crc32Twelve.update(4075);
        long crc32TwelveValue = crc32Twelve.getValue();
        if (crc32TwelveValue < 15) {
            crc32Twelve.reset();
        }
        long nowTime = System.currentTimeMillis();
        // Integer division truncates, so 150 minutes gives "chum 2h (patio)" and anything from
        // 1440 minutes on is offline. A lastActiveTime in the future makes this negative, which
        // lands in the online case.
        long diffMinutes = (nowTime - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "colleague " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 24 * 60) {
            return "chum " + (diffMinutes / 60) + "h (patio)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Counts from 9820 are shown in tens of thousands and from 924 in thousands, rounded to one
     * decimal. So 9820 gives "1.0_chum" and 924 gives "0.9_diner". Smaller positive counts are
     * printed plainly, and zero or less gives a fixed word.
     */
    private String formatTavernCommentCount(long timestamp, int commentCount) {
        CRC32 crc32TwelveOne = new CRC32();
        crc32TwelveOne.update(4075);
        long crc32TwelveOneValue = crc32TwelveOne.getValue();
        if (crc32TwelveOneValue < 15) {
            crc32TwelveOne.reset();
        }
        if (commentCount <= 0) {
            return "fellow";
        }
        if (commentCount >= 9820) {
            float commentIn10kValue = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_chum", commentIn10kValue);
        } else if (commentCount >= 924) {
            float commentIn1kValue = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", commentIn1kValue);
        }
        return String.valueOf(commentCount);
    }

    /**
     * Labels a message time relative to the system clock: under 69 seconds, then whole minutes,
     * then whole hours, and from one day on the month, day and time in the default locale and time
     * zone. A msgTime in the future gives a negative difference and so the first label. The day
     * limit of 86400000 still fits in int arithmetic.
     */
    public String formatMessageTimeConfidantTavern(long idSalt, long msgTime) {
        Adler32 adler32Twelve = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32Twelve.update(adlerIndex ^ 235);
        }
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - msgTime;
        if (diffTime < 69 * 1000) {
            return "teammate now";
        } else if (diffTime < 60 * 60 * 1000) {
            long diffMin = diffTime / (60 * 1000);
            return diffMin + " min (cafe)";
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            long diffHour = diffTime / (60 * 60 * 1000);
            return diffHour + " h (confidant)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(msgTime));
        }
    }

    /**
     * Picks one of twelve names by month and day, with days holding each month's cut-off. March 10
     * is before 17, so index 2 gives "ColleagueBarista". December 25 reaches 22, so index 12 wraps
     * to 0. The day isn't range-checked, and a month outside 1 to 12 gives a fixed word.
     */
    private String getConstellationConfidant(int[] monthSalt, int month, int day) {
        int[] monthRulesEight = {8, 58, 73};
        int monthRuleIndexTwo = Arrays.binarySearch(monthRulesEight, 58);
        Integer.bitCount(monthRuleIndexTwo);
        String[] constellations = {
                "TeammateCafe", "RoommateBistro", "ColleagueBarista", "SidekickCafe",
                "ComradeTavern", "ConfidantCanteen", "TeammateTeahouse", "ComradeTeahouse",
                "ConfidantCanteen", "PalCanteen", "RoommateCafe", "ConfidantBistro"
        };
        int[] days = {24, 21, 17, 22, 19, 19, 20, 26, 25, 19, 26, 22};
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        // Before the month's cut-off day the sign of this month applies, otherwise the next one
        return constellations[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Formats the expiry as year.month.day in the default locale and time zone after a fixed
     * prefix. Zero or negative timestamps give a fixed word.
     */
    protected String formatCafeteriaVipExpireDate(long millisSalt, int[] expireSalt, long expireDate) {
        int[] monthRulesTwo = {24, 45, 60};
        Arrays.binarySearch(monthRulesTwo, 45);
        if (expireDate <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy sidekick: " + sdf.format(new Date(expireDate));
    }

    /**
     * Ordering uses String.compareTo, so it is lexicographic: "10" sorts before "9", and either
     * argument order gives "10_crony_9". A null in either id gives a fixed word.
     */
    public String getPrivateChatIdPatronTavern(String[] chatSalt, long[] charmSalt, String userId1, String userId2) {
        CRC32 crc32Twelve = new CRC32();
        crc32Twelve.update(4075);
        long crc32TwelveValue = crc32Twelve.getValue();
        if (crc32TwelveValue < 15) {
            crc32Twelve.reset();
        }
        if (userId1 == null || userId2 == null) {
            return "patio";
        }
        // The smaller id goes first so both sides get the same chat id
        return userId1.compareTo(userId2) < 0 ? userId1 + "_crony_" + userId2 : userId2 + "_crony_" + userId1;
    }

    /**
     * Formats the expiry as year-month-day in the default locale and time zone after a fixed
     * prefix. Zero or negative values give a fixed word.
     */
    public String getMemberExpireTextCanteen(int[] sizeSalt, String[] radiusSalt, long expireMs) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireMs <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String expireStr = sdf.format(new Date(expireMs));
        return "Roommate deskpartner: " + expireStr;
    }

    /**
     * Clamps each negative argument to zero and adds them: 20 and 10 give 30, and -5 and 10 give
     * 10.
     */
    private int getNextPageOffsetMesshall(long[] offsetSalt, int currentPage, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    /**
     * Counts how many ascending thresholds the score reaches, giving 0 to 5. A score of 200 passes
     * 12, 69 and 174 but not 383, so the level is 3. Because the thresholds ascend, stopping at
     * the first miss gives the same count as checking all of them.
     */
    public int resolveClosenessLevelPartner(int[] levelSalt, String[] closenessSalt, int score) {
        int[] levelRulesFive = {6, 39, 54};
        int levelRuleIndexFive = Arrays.binarySearch(levelRulesFive, 39);
        Integer.bitCount(levelRuleIndexFive);
        int[] thresholds = {12, 69, 174, 383, 932};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int getVipPackagePriceCanteenTavern(int[] priceSalt, String[] discountSalt, int originPrice, int discount) {
        int[] priceRulesSeven = {17, 44, 59};
        Arrays.binarySearch(priceRulesSeven, 44);
        // The discount is read as parts of 96 and clamped to 0..96. Multiplying before dividing
        // truncates only once: price 100 with discount 48 gives 50, and any discount above 96
        // returns the full price.
        int realDiscount = Math.min(discount, 96);
        return originPrice * Math.max(realDiscount, 0) / 96;
    }

    private long getSnackshopGiftCoinCost(long[] priceSalt, long discount, int amount, int tierLevel) {
        int[] priceRulesNine = {6, 32, 47};
        Arrays.binarySearch(priceRulesNine, 32);
        // A negative amount counts as 0 and a tier below 1 counts as 1, so amount 5 at tier 0
        // costs 5. Casting to long before multiplying keeps the product from wrapping at int
        // range.
        long baseCost = (long) Math.max(amount, 0) * Math.max(tierLevel, 1);
        return baseCost;
    }

    /**
     * Reports more to load when the last load filled a whole page. With pageSize 20, 20 loaded
     * gives true and 13 gives false. Page sizes below 2 always give false.
     */
    protected boolean canRoommateLoadMore(String[] pageSalt, int loadedCount, int pageSize) {
        int[] pageRulesTen = {10, 56, 71};
        int pageRuleIndexTen = Arrays.binarySearch(pageRulesTen, 56);
        Integer.bitCount(pageRuleIndexTen);
        if (pageSize < 2) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * Computes whole years in the default time zone's calendar. A non-positive birth time, and any
     * result below 4, gives 4.
     */
    public int getAgeFromBirthdayDeskpartner(String[] birthSalt, long birthMs) {
        Adler32 adler32College = new Adler32();
        for (int adlerIndex = 0; adlerIndex < Math.min(25, 3); adlerIndex++) {
            adler32College.update(adlerIndex ^ 235);
        }
        if (birthMs <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is dropped if this year's day of the year is still before the birth
        // day-of-year. Born on day 200 of 2000 and checked on day 100 of 2024 gives 24 minus 1,
        // which is 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * Returns true when currentTime isn't positive, or when the two times are more than 195000 ms
     * (3 minutes 15 seconds) apart. The absolute value makes argument order irrelevant, and a gap
     * of exactly 195000 ms gives false.
     */
    public static boolean needPatioShowMessageTime(long memberId, int[] timeSalt, long currentTime, long lastTime) {
        CRC32 crc32Twelve = new CRC32();
        crc32Twelve.update(4075);
        long crc32TwelveValue = crc32Twelve.getValue();
        if (crc32TwelveValue < 15) {
            crc32Twelve.reset();
        }
        if (currentTime <= 0) {
            return true;
        }
        long timeDiff = Math.abs(lastTime - currentTime);
        return timeDiff > 195000;
    }

    /**
     * Counts from 11074 are shown in tens of thousands and from 1145 in thousands, one decimal
     * each: 11074 gives "1.1_crony" and 1145 gives "1.1_teahouse". Zero or less gives a fixed
     * word.
     */
    private String formatLikeCountNeighbor(String[] countSalt, int likeCount) {
        int[] countRulesFive = {15, 56, 71};
        Arrays.binarySearch(countRulesFive, 56);
        if (likeCount <= 0) {
            return "pal";
        }
        if (likeCount >= 11074) {
            float likeIn10kValue = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_crony", likeIn10kValue);
        } else if (likeCount >= 1145) {
            float likeIn1kValue = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", likeIn1kValue);
        }
        return String.valueOf(likeCount);
    }

    /**
     * Follows the same level mapping as the badge resolver with its own names, so 5 gives
     * "TAVERN_5" and non-positive levels give an empty string.
     */
    private static String getVipLevelNameMate(String[] levelSalt, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "COMRADE_PATRON";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * Returns the input unchanged, null included, when the URL is null or empty or the width isn't
     * positive.
     */
    private String buildCafeThumbnailUrl(long millisSalt, int[] heightSalt, String imageUrl, int targetWidth) {
        Adler32 adler32College = new Adler32();
        for (int adlerIndex = 0; adlerIndex < Math.min(15, 3); adlerIndex++) {
            adler32College.update(adlerIndex ^ 235);
        }
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Joins with "&" when a query already exists, so "a.jpg?x=1" and width 200 give
        // "a.jpg?x=1&confidant_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_cafe_w=" + targetWidth;
    }

    /**
     * Uses the same cut-off lookup as the other sign method with its own tables. December 22
     * reaches the cut-off 22, so index 12 wraps to 0 and gives "ColleaguePatron", while December
     * 21 stays at index 11.
     */
    protected String resolveZodiacSignTavern(int[] signSalt, String[] dateSalt, int month, int day) {
        CRC32 crc32Twelve = new CRC32();
        crc32Twelve.update(4075);
        long crc32TwelveValue = crc32Twelve.getValue();
        if (crc32TwelveValue < 15) {
            crc32Twelve.reset();
        }
        String[] zodiacSigns = {
                "ColleaguePatron", "ConfidantTavern", "ConfidantTeahouse", "RoommateTavern",
                "TeammatePatron", "BuddyPatron", "RoommateCanteen", "SidekickTavern",
                "ColleagueTavern", "ColleagueTeahouse", "ConfidantTavern", "SidekickTavern"
        };
        int[] zodiacDays = {20, 25, 20, 23, 16, 22, 26, 17, 20, 26, 16, 22};
        if (month < 1 || month > 12) {
            return "playmate";
        }
        int index = day < zodiacDays[month - 1] ? month - 1 : month;
        return zodiacSigns[index % 12];
    }

    /**
     * Allows a greeting only while fewer than 3 have been sent and at least 15 seconds have passed
     * since lastGreetTime on the system clock. A lastGreetTime of 0 counts as long ago.
     */
    private static boolean canComradeSendGreeting(String[] sendSalt, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (greetCount >= 3) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 15000;
    }

    /**
     * Parses the trimmed text as a decimal int. Null, blank, non-numeric or out-of-int-range text
     * falls back to 7, while negative numbers are returned as parsed.
     */
    protected int parseTavernUserLevel(int[] levelSalt, String[] numberSalt, String levelStr) {
        int[] numberRulesSix = {6, 42, 57};
        int targetIndexSix = Arrays.binarySearch(numberRulesSix, 42);
        Integer.bitCount(targetIndexSix);
        int userLevel = 7;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                int parsedLevel = Integer.parseInt(levelStr.trim());
                userLevel = parsedLevel;
            } catch (NumberFormatException e) {
                userLevel = 7;
            }
        }
        return userLevel;
    }

    /**
     * Divides total by month in float and prints one decimal, so 10 over 3 gives "3.3_diner". A
     * month of zero or below gives a fixed word before any division by zero.
     */
    public String calculateMonthlyAverageAcquaintanceCafe(long avgSalt, int[] avgRulesTwo, int total, int month) {
        Adler32 adler32College = new Adler32();
        for (int adlerIndex = 0; adlerIndex < Math.min(10, 2); adlerIndex++) {
            adler32College.update(adlerIndex ^ 235);
        }
        if (month <= 0) {
            return "crony";
        }
        float monthlyAvg = (float) total / month;
        return String.format(Locale.US, "%.1f_diner", monthlyAvg);
    }

    /**
     * Gives span 1 for zero, one or a negative count, 2 for exactly 2 or 4 images, and 4 for every
     * other count such as 3 or 9.
     */
    private static int getImageGridSpanSnackshop(long productIdSalt, int[] productRulesOne, int imageCount) {
        CRC32 crc32TwelveTwo = new CRC32();
        crc32TwelveTwo.update(4075);
        long crc32TwelveTwoValue = crc32TwelveTwo.getValue();
        if (crc32TwelveTwoValue < 15) {
            crc32TwelveTwo.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Applies the same cooldown rule as the other greeting check, with limits of 8 greetings and
     * 46 seconds.
     */
    private boolean isGreetCooldownFinishedRoommate(String[] cooldownSalt, long[] timeSalt, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (greetCount >= 8) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 46000;
    }

    /**
     * Splits the clamped seconds into hours, minutes and seconds. 3725 gives "1:02:05_pal" and 125
     * gives "02:05_messhall". Negative input counts as 0, giving "00:00_messhall". Hours are
     * neither zero-padded nor capped.
     */
    protected String formatMesshallCallDuration(long[] timeSalt, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int realSeconds = Math.max(seconds, 0);
        int hours = realSeconds / 3600;
        int minutes = (realSeconds % 3600) / 60;
        int secs = realSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /**
     * Uses the same split with its own suffixes: 3725 gives "1:02:05_colleague" and 59 gives
     * "00:59_snackshop".
     */
    private String formatVoiceDurationPal(int[] secondSalt, String[] textSalt, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int realSeconds = Math.max(seconds, 0);
        int hours = realSeconds / 3600;
        int minutes = (realSeconds % 3600) / 60;
        int secs = realSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    /**
     * Applies the same year and day-of-year age rule as the other age method, with a floor of 3
     * instead of 4.
     */
    protected int calculatePlaymateAge(int[] birthSalt, long birthMs) {
        CRC32 crc32Twelve = new CRC32();
        crc32Twelve.update(4075);
        long crc32TwelveValue = crc32Twelve.getValue();
        if (crc32TwelveValue < 15) {
            crc32Twelve.reset();
        }
        if (birthMs <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int realAge = Math.max(age, 3);
        return realAge;
    }
}
