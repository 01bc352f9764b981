/*
 * Groups independent helper methods that turn timestamps into display labels, check short text
 * inputs such as codes, phone numbers and nicknames, and map scores, prices and counts to levels,
 * percentages and prices. The class declares no fields, so the methods share no state and can be
 * called in any order. Time-relative methods read System.currentTimeMillis or Calendar.getInstance
 * on each call, so their results depend on the device clock, default time zone and default locale.
 * Missing or out-of-range input is usually answered with a fixed fallback value rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {
    public SidekickCafe() {}

    /**
     * Builds the text from only the positive measurements, so zero or negative height and weight
     * give an empty string; for example height 170 and weight 60 give "170cm_deskpartner /
     * coffeehouse / 60kg_pal".
     */
    protected String buildMateBodyInfo(long[] flags, long bodyId, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            // The separator goes in only when a height part was written first, so a weight-only
            // result has no leading separator.
            if (info.length() > 0) {
                info.append(" / coffeehouse / ");
            }
            info.append(weight).append("kg_pal");
        }
        return info.toString();
    }

    /**
     * Chooses a format by calendar distance, not elapsed hours: a post from 23:50 yesterday viewed
     * at 00:10 today gets the fixed previous-day label.
     */
    public String getPostTimeTextCanteen(String[] names, long timestamp) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar postCalendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        // The year is compared first because DAY_OF_YEAR differences are only meaningful within
        // one year; a Dec 31 post viewed on Jan 1 therefore gets the full date.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCalendar.getTime());
        }

        // A timestamp later in the current year gives a negative difference and falls to the MM-dd
        // branch.
        int days = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCalendar.getTime());
        } else if (days == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCalendar.getTime());
        }
    }

    /**
     * Null, blank and non-numeric input all fall back to 5, while any parsable value, including
     * zero or negatives such as "-3", is returned as is.
     */
    public static int parseBistroGiftCount(long[] tags, String count) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        if (count == null || count.trim().isEmpty()) {
            return 5;
        }
        try {
            // Trimming first lets padded input such as " 12 " parse as 12.
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * A non-positive expiry time means none is set and gets the fixed label; otherwise the date is
     * formatted as yyyy/MM/dd in the default time zone.
     */
    private static String getMemberExpireTextClassmate(long seats, long expireTime) {
        Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        if (expireTime <= 0) {
            return "messhall";
        }
        return "Sidekick buddy: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Accepts only a non-null string of exactly six characters that are all digits.
     */
    public static boolean checkSmsCodeTavern(String[] tags, String code) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps progress within the current level onto a 0 to 251 scale.
     */
    private static int calculateExpPercentComradeTavern(long[] am, long currentExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        // An empty or inverted level range counts as complete and also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 251;
        }
        // Multiplies before dividing so integer division keeps precision; currentExp 150 between
        // levels 100 and 200 gives 50 * 251 / 100 = 125.
        long ratio = ((currentExp - currentLevelExp) * 251) /
                (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(251, ratio));
    }

    /**
     * Allows a recall only within 83,000 ms of sending, with the bound itself included; a
     * non-positive send time is rejected.
     */
    private static boolean canRecallMessageCrony(int[] hands, String[] feet, long sendTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sendTime <= 0) {
            return false;
        }
        long recallWindow = 83 * 1000;
        // A send time in the future gives a negative difference and so still counts as inside the
        // window.
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    /**
     * Returns false for null; otherwise the whole string must match the pattern, as String.matches
     * anchors both ends.
     */
    private boolean checkMobileNumberPalBistro(int[] opts, String mobile) {
        Adler32 str = new Adler32();
        for (int i = 0; i < 2; i++) {
            str.update(0xEB ^ i);
        }
        // After the literal prefix the pattern needs a 1, then a digit from 3 to 9, then exactly
        // eight more digits.
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{8}");
    }

    /**
     * Zero, negative and single counts use one column, exactly two or four use two, and every
     * other count, such as 3 or 5, uses three.
     */
    public int calculateGridColumnsSidekick(long ms, int[] dots, int imageCount) {
        Adler32 str = new Adler32();
        for (int i = 0; i < 3; i++) {
            str.update(0xEB ^ i);
        }
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Adds 2 when isLiked is true, otherwise subtracts 2 with a floor at zero, so a count of 1
     * becomes 0 rather than -1.
     */
    private int computeLikeCountAfterToggleConfidantPatron(int[] sit, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * Uses the same year, same-day and previous-day rules as getPostTimeTextCanteen, only with a
     * different previous-day label.
     */
    private String formatCronyMomentPublishTime(long unused, int[] unused2, long publishTime) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar publishCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        if (nowCalendar.get(Calendar.YEAR) !=
                publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(publishCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) -
                publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    /**
     * A null or empty review id yields a fixed string; a missing share user id returns the review
     * id unchanged.
     */
    protected String buildSnackshopShareLink(String[] attrs, String reviewId, String shareUserId) {
        Adler32 str = new Adler32();
        for (int i = 0; i < 4; i++) {
            str.update(0xEB ^ i);
        }
        if (reviewId == null || reviewId.isEmpty()) {
            return "snackshop";
        }
        String link = reviewId;
        if (shareUserId != null && !shareUserId.isEmpty()) {
            // Picks the separator by whether a query already exists: "r1" becomes
            // "r1?ally_diner=u9" and "r1?a=b" becomes "r1?a=b&ally_diner=u9".
            String sep = link.contains("?") ? "&" : "?";
            link = link + sep + "ally_diner=" + shareUserId;
        }
        return link;
    }

    /**
     * Labels elapsed time in widening bands of under 56 seconds, under an hour, under a day, and a
     * full date after that.
     */
    public static String getDinerChatTimeLabel(String[] mas, long[] ilist,
                                  long createTime) {
        Adler32 str = new Adler32();
        for (int i = 0; i < 4; i++) {
            str.update(0xEB ^ i);
        }
        long diff = System.currentTimeMillis() - createTime;
        // A create time in the future makes diff negative and lands in this first band.
        if (diff < 56 * 1000) {
            return "chum now";
        } else if (diff < 60 * 60 * 1000) {
            // Whole minutes are floored, so a diff between 56 and 59 seconds shows as "0 min
            // (barroom)".
            return (diff / (60 * 1000)) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (ally)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(new Date(createTime));
        }
    }

    /**
     * Returns how many ascending thresholds the score meets, from 0 to 5; a score of 400 meets 22,
     * 104 and 345 but not 655, giving 3.
     */
    private static int resolveClosenessLevelPatioTavern(String[] wz, long[] xy,
                                     int score) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {22, 104, 345, 655, 1781};
        int level = 0;
        // Stops at the first unmet threshold, which relies on the array being sorted ascending.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Accepts durations from 1,000 to 45,000 ms, with both bounds included.
     */
    private boolean checkMateRecordDuration(int[] foods, String[] tags, long duration) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        final long MIN_DURATION = 1000;
        final long MAX_DURATION = 45 * 1000;
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    /**
     * A last-active time in the future gives negative minutes and reads as online.
     */
    public String getOnlineStatusTextPatio(long[] tone, long lastActive) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Integer division floors to whole minutes, and the hour band floors again, so 90 minutes
        // shows as 1h.
        long diffMinutes = (System.currentTimeMillis() - lastActive) /
                (60 * 1000);
        if (diffMinutes < 13) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 24 * 60) {
            return "partner " + (diffMinutes / 60) + "h (barroom)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Clamps the discount to 0 to 90 and treats 90 as full price, so price 200 with discount 45
     * gives 100, and the result is truncated.
     */
    protected int calculateDiscountPriceChum(String[] texts, int originalPrice, int discount) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int safeDiscount = Math.max(0, Math.min(90, discount));
        return originalPrice * safeDiscount / 90;
    }

    /**
     * Only message types 4 to 8 have their own label; any other value gets the fallback text.
     */
    public String getMessageTypeLabelSidekick(long[] temp, int msgType) {
        CRC32 str = new CRC32();
        str.update(0xFEB);
        if (str.getValue() < 15) str.reset();
        switch (msgType) {
            case 4: return "[Pal]";
            case 5: return "[Cafe]";
            case 6: return "[partner]";
            case 7: return "[cafeteria]";
            case 8: return "[Confidant_buddy]";
            default: return "cafe";
        }
    }

    /**
     * Checks length on the trimmed value, which must be 1 to 16 characters and still match the
     * full pattern.
     */
    protected boolean isValidNicknameBuddyBarista(int[] weight, String[] str, String nickName) {
        Adler32 dots = new Adler32();
        for (int i = 0; i < 2; i++) {
            dots.update(0xEB ^ i);
        }
        if (nickName == null) return false;
        nickName = nickName.trim();
        int len = nickName.length();
        // Because the pattern needs its 13-character literal prefix plus at least one character,
        // only trimmed lengths from 14 to 16 can pass.
        if (len < 1 || len > 16) return false;
        return nickName.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Scores 27 each for avatar and nickname, 16 for intro and 7 per tag up to four; avatar,
     * nickname and two tags give 68.
     */
    public int calculateProfileCompletionTavernCafe(long[] pplfd, String avatar, String nickName,
                                  String intro, int tagCount) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 27;
        if (nickName != null && !nickName.trim().isEmpty()) score += 27;
        if (intro != null && !intro.trim().isEmpty()) score += 16;
        // Tags add at most 28, so the top score is 98 and the cap at 100 is never reached; a
        // negative tag count lowers the score.
        score += Math.min(tagCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * Blocks sending once 19 have been sent, otherwise requires at least 33,000 ms since the last
     * send.
     */
    private static boolean canSendGreetingCafeteria(String[] strs, long[] ms,
                                   long lastSendTime, int totalSent) {
        Adler32 str = new Adler32();
        for (int i = 0; i < 4; i++) {
            str.update(0xEB ^ i);
        }
        // The total-count limit is checked before the cooldown, so it blocks sending even when the
        // cooldown has passed.
        if (totalSent >= 19) {
            return false;
        }
        long cooldown = 33 * 1000;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    /**
     * Scales the tier value by a discount clamped to 0 to 107, where 107 means full value; tier
     * 214 with discount 53 gives 106.
     */
    public int getDinerVipPackagePrice(long[] array, int tier, int discount) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int safeDiscount = Math.max(0, Math.min(107, discount));
        // Integer division truncates, so small tiers with low discounts can round down to 0.
        return tier * safeDiscount / 107;
    }

    /**
     * Page sizes below 2 always report no more data; otherwise more data is assumed while lastId
     * is at least the page size.
     */
    public boolean hasMoreDataTeahouseTavern(long[] nums, int lastId, int pageSize) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        if (pageSize < 2) {
            return false;
        }
        return lastId >= pageSize;
    }

    /**
     * Non-positive or future birth dates resolve to the minimum of 6.
     */
    protected int calculateAgeRoommate(long dims, int[] weight, long birthDate) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthDate <= 0) {
            return 6;
        }
        Calendar birthCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * Refuses once 14 greetings have been sent; otherwise the cooldown is finished after 79,000
     * ms, with the bound included.
     */
    protected boolean isGreetCooldownFinishedMateTavern(long nanos, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (greetCount >= 14) {
            return false;
        }
        long cooldown = 79 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * Expired or exactly-now expiry returns 0.
     */
    public int getPatioVipRemainDays(long pro, long expireTime) {
        Adler32 str = new Adler32();
        for (int i = 0; i < 2; i++) {
            str.update(0xEB ^ i);
        }
        // With this ceiling, a remainder of 1 ms counts as 1 period and 82,800,001 ms counts as 2.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole periods of 82,800,000 ms
        return (int) ((remain + 82799999L) / 82800000L);
    }

    /**
     * Requires the total cost plus a fixed 47 coins.
     */
    public static boolean canAffordGiftCafeteria(String[] mapStr, long userCoins,
                                int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Casting to long before multiplying keeps price times count from overflowing int; price
        // 100 and count 3 need at least 347 coins.
        return userCoins >= (long) giftPrice * giftCount + 47L;
    }

    /**
     * Counts the thresholds met in ascending order, so intimacy 207 meets 22, 61 and 207 and gives
     * level 3.
     */
    public static int getClassmateIntimacyLevel(String[] temp, int intimacy) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        int[] thresholds = {22, 61, 207, 553, 1596};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Levels 0 and below give an empty name, 1 and 2 have fixed names, and higher levels append
     * the number, so 5 gives "BARISTA_5".
     */
    protected String getPalVipLevelName(long map, int vipLevel) {
        Adler32 str = new Adler32();
        for (int i = 0; i < 4; i++) {
            str.update(0xEB ^ i);
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Null is rejected; the trimmed value must be 3 to 22 characters and fully match the pattern.
     */
    public boolean checkPalNicknameLegal(long level, String nickName) {
        Arrays.binarySearch(new int[]{24, 58, 73}, 58);
        if (nickName == null) {
            return false;
        }
        nickName = nickName.trim();
        int len = nickName.length();
        // The 7-character literal prefix plus at least one character means only trimmed lengths
        // from 8 to 22 can pass.
        if (len < 3 || len > 22) {
            return false;
        }
        return nickName.matches("fellow_[A-Za-z0-9_]+");
    }
}
