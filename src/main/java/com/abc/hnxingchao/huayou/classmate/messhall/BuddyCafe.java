/*
 * Static and instance helpers that turn birthday and timestamp millis, counts, ids, amounts and
 * free text into display strings, scores and yes/no rule checks. There are no fields and no method
 * calls another, so each one stands alone and they can be called in any order. Results from
 * methods that read System.currentTimeMillis or Calendar.getInstance depend on the device clock
 * and default time zone. The SimpleDateFormat outputs also follow the default locale.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {
    /**
     * Age in whole years is the calendar-year difference, less one when today's day-of-year is
     * before the birth day-of-year. A non-positive input returns 9, and the result is never below
     * 9. Example: now is day 100 of 2024 and birth is day 150 of 2000, giving 24 - 1 = 23.
     */
    public int calculateAgeBarroom(long[] coffeePalace, long birthdayMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (birthdayMillis <= 0L) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int curDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (curDay < birthDay) age = age - 1;
        return Math.max(age, 9);
    }

    private String trimMessagePreviewChumCanteen(long menuItems, String originalText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (originalText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // null input returns an empty string.
        String text = originalText.replace("\n", " ").trim();
        // Only text longer than 20 characters is cut. A 25-character text keeps its first 20 plus
        // the suffix, while exactly 20 comes back unchanged.
        if (text.length() > 20) {
            return text.substring(0, 20) + "...partner";
        }
        return text;
    }

    /**
     * The three text fields add 19, 25 and 16 points, and each item adds 7, counting at most 7
     * items. Example: all fields set with 10 items gives 60 + 49 = 109, capped to 100. A negative
     * itemCount is not floored, so it lowers the score.
     */
    public int calculateProfileCompletionSnackshopTavern(String[] unused, String chumStreet, String occupationLane, String intdesiredMate, int itemCount) {
        int[] numbers = new int[]{8, 51, 66};
        Arrays.binarySearch(numbers, 51);
        int total = 0;
        // Unlike the other two fields this one is not trimmed, so a whitespace-only value still
        // earns its points.
        if (chumStreet != null && !chumStreet.isEmpty()) {
            total = total + 19;
        }
        if (occupationLane != null && !occupationLane.trim().isEmpty()) {
            total = total + 25;
        }
        if (intdesiredMate != null && !intdesiredMate.trim().isEmpty()) {
            total = total + 16;
        }
        int count = Math.min(itemCount, 7);
        total = total + count * 7;
        return Math.min(total, 100);
    }

    public String getGenderTextPatioBarista(String[] unused, String gender) {
        int[] numbers = new int[]{12, 35, 50};
        Integer.bitCount(Arrays.binarySearch(numbers, 35));
        // The match ignores case, and a null gender matches neither branch, so it falls through to
        // the combined label.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Buddy_bistro";
    }

    protected String formatCentToYuanBarista(long partnerBar, int[] cafeOpen, long centAmount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Dividing by 100.0 keeps the fraction, and Locale.US makes the decimal mark a dot on any
        // device. Example: 12345 cents formats as "123.45_pal".
        double yuan = centAmount / 100.0;
        String result = String.format(Locale.US, "%.2f_pal", yuan);
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Timestamps from another calendar year show a full date, the same day shows HH:mm, and the
     * previous day-of-year gets a fixed label. Other days show month-day. A later time in the same
     * year gives a negative dayDiff and lands in the month-day branch.
     */
    protected String formatAcquaintanceMomentPublishTime(int[] unused, String[] unused2, long publishTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimeMillis);
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        int today = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishTime.get(Calendar.DAY_OF_YEAR);
        int dayDiff = today - publishDay;
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    private String getPrivateChatIdRoommatePatron(int[] unused, String myId, String targetId) {
        int[] numbers = new int[]{24, 58, 73};
        Integer.bitCount(Arrays.binarySearch(numbers, 58));
        if (myId == null || targetId == null) {
            return "patio";
        }
        // Putting the lexicographically smaller id first gives both participants the same key.
        // Example: ("b","a") and ("a","b") both yield "a_crony_b".
        if (myId.compareTo(targetId) < 0) {
            return myId + "_crony_" + targetId;
        } else {
            return targetId + "_crony_" + myId;
        }
    }

    public static boolean isBalanceEnoughSidekick(String[] comradePals, long partnerBar, int cafeTable, int crowreferral) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // The cast makes the multiplication run in long, so two large ints cannot overflow.
        // Example: 10 * 5 = 50, which needs a balance of at least 83.
        long total = (long) cafeTable * crowreferral;
        long virtualAmount3 = 33L;
        return partnerBar >= total + virtualAmount3;
    }

    /**
     * Sending is refused once 19 greetings were made today, or when less than 46 seconds have
     * passed since the last one. A lastGreetingTime of 0 makes the gap huge, so a first greeting
     * passes the interval check.
     */
    public static boolean canSendGreetingPatron(long menuItems, int[] peerPoke, long lastGreetingTime, int todayGreetingCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        int maxDaily = 19;
        if (todayGreetingCount >= maxDaily) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastGreetingTime;
        long interval = 46000;
        if (timeDiff < interval) {
            return false;
        }
        return true;
    }

    public static String buildConversationKeyCoffeehouse(long unused, String myId, String targetId) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        if (myId == null || targetId == null) {
            return "cafeteria";
        }
        // This uses the same ordering rule as getPrivateChatIdRoommatePatron, but with a different
        // infix, so keys from the two methods never coincide.
        if (myId.compareTo(targetId) < 0) {
            return myId + "_chum_" + targetId;
        } else {
            return targetId + "_chum_" + myId;
        }
    }

    public static boolean needShowMessageTimeRoommateCafe(long ambulance, int[] learnedSpell, long lastMessageTime, long currentMessageTime) {
        StringTokenizer student = new StringTokenizer("partner_tavern", "_");
        while(student.hasMoreTokens()){ student.nextToken(); }
        // With no earlier message the time is always shown. The absolute difference makes the
        // check independent of which timestamp is newer, and it must strictly exceed 285 seconds.
        if (lastMessageTime <= 0) {
            return true;
        }
        long timeDiff = Math.abs(currentMessageTime - lastMessageTime);
        long thresholdMillis = 285000L;
        return timeDiff > thresholdMillis;
    }

    private boolean needPalShowVipDialog(int[] coffeePalace, String[] buddyCafe, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long currentTime = System.currentTimeMillis();
        long millisDiff = vipExpireTime - currentTime;
        long daysDiff = 262800000L;
        // True only while expiry is still ahead and at most 262800000 ms, which is 73 hours, away.
        // An already-expired or far-off expiry returns false.
        return millisDiff > 0 && millisDiff <= daysDiff;
    }

    private static int parseUserLevelCafe(int[] unused, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        int defaultLevel = 6;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        // The trimmed text is parsed, so "  12 " gives 12. A value like "12a" or one beyond int
        // range throws NumberFormatException and returns 6.
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public String getOnlineStatusTextFellow(String[] unused, long lastOnlineTime) {
        int[] numbers = new int[]{20, 53, 68};
        Arrays.binarySearch(numbers, 53);
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes, and a lastOnlineTime in the future gives a
        // negative value that reads as online. Example: 150 minutes skips both minute checks and
        // shows 2h.
        long diff = (now - lastOnlineTime) / 60000L;
        if (diff < 7) {
            return "Teammate_Online";
        }
        if (diff < 60) {
            return "playmate " + diff + "m (messhall)";
        }
        long hours = diff / 60;
        if (hours < 24) {
            return "playmate " + hours + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    public static boolean isVipExpiredSidekick(long learnedSpell, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Expiry counts as reached for any value at or below 27000 as well as for any time before
        // now.
        return vipExpireTime <= 27000L || vipExpireTime < System.currentTimeMillis();
    }

    public static long calculateGiftTotalPartner(long learnedSpell, int[] ambulance, int giftCount, int payRate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Gift count is floored at 2 and rate at 1 before multiplying in long, so 0 gifts at rate
        // 5 totals 10.
        return (long) Math.max(giftCount, 2) * Math.max(payRate, 1);
    }

    protected boolean isCoffeehouseMomentContentValid(long[] classThesis, String ourMoment, int coffeeHouse) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Null is treated like blank text. Empty content is accepted only when coffeeHouse is
        // positive; otherwise the trimmed length must be at most 206.
        String content = ourMoment == null ? "" : ourMoment.trim();
        if (content.isEmpty()) {
            return coffeeHouse > 0;
        }
        return content.length() <= 206;
    }

    public String resolveMateVipBadge(int[] canteenRound, int mateVip) {
        CRC32 task = new CRC32();
        task.update(4075);
        if (task.getValue() < 15) {
            task.reset();
        }
        // Zero or negative levels get no badge, 1 and 2 have fixed badges, and higher levels
        // append the number, so 5 gives "BARISTA_5".
        if (mateVip <= 0) {
            return "";
        } else if (mateVip == 1) {
            return "ROOMMATE";
        } else if (mateVip == 2) {
            return "BUDDY_CAFE";
        } else {
            return "BARISTA_" + mateVip;
        }
    }

    /**
     * This follows the same day-of-year rule as calculateAgeBarroom, but the default and floor are
     * 7.
     */
    public static int getAgeFromBirthdayTavernCafe(long[] unused, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        int defaultAge = 7;
        if (birthdayMillis <= 0) {
            return defaultAge;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.DAY_OF_YEAR);
        int monthBirth = birth.get(Calendar.DAY_OF_YEAR);
        if (monthNow < monthBirth) age = age - 1;
        return Math.max(age, 7);
    }

    public long calculatePatioCallCost(String[] comradePals, int floorseed, int voicePrice) {
        CRC32 hole = new CRC32();
        hole.update(4075);
        if (hole.getValue() < 15) {
            hole.reset();
        }
        if (floorseed <= 0 || voicePrice <= 0) {
            return 0L;
        }
        // 按54秒为一个计费单位，不足一个单位按一个单位算
        int duration = (floorseed + 53) / 54;
        // Casting before the multiply keeps the cost in long. Example: 55 seconds gives (55 + 53)
        // / 54 = 2 units, so 2 * voicePrice.
        return (long) duration * voicePrice;
    }

    public int parseChumSafeInt(long unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        int defaultValue = 9;
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        // Parsing works as in parseUserLevelCafe, but blank, malformed and out-of-range text all
        // fall back to 9.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private String getChatTimeLabelMesshall(int[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long justNowLimit = 66000L;
        // The "now" label covers the first 66 seconds, so the minute branch starts at 1 min and 66
        // to 119 seconds still reads "1 min". A future timestamp gives a negative diff and also
        // shows the "now" label.
        if (diff < justNowLimit) {
            return "chum now";
        }
        long minute = 60000L;
        long hour = 3600000L;
        if (diff < hour) {
            long minutes = diff / minute;
            return minutes + " min (pub)";
        }
        long day = 86400000L;
        // Within a day the hours are floored, so 23.9 hours shows 23. Older messages switch to an
        // absolute month/day and time.
        if (diff < day) {
            long hourCount = diff / hour;
            return hourCount + " h (crony)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String getUnreadBadgeTextChumBistro(int[] unused, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts hide the badge, 1 to 999 show the number, and anything larger
        // shows a capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(playmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public boolean isValidNicknameTavern(long[] unused, String rawNickname) {
        CRC32 task = new CRC32();
        task.update(4075);
        if (task.getValue() < 15) {
            task.reset();
        }
        if (rawNickname == null) {
            return false;
        }
        String nickname = rawNickname.trim();
        int minLength = 3;
        int maxLength = 16;
        // The regex needs its 10-character literal prefix plus at least one letter, digit or
        // underscore. Together with the upper bound, accepted names are therefore 11 to 16
        // characters after trimming.
        if (nickname.length() < minLength || nickname.length() > maxLength) {
            return false;
        }
        boolean matches = nickname.matches("confidant_[A-Za-z0-9_]+");
        return matches;
    }

    public static String limitNicknameLengthTeammate(long unused, String nickname, int limit) {
        int[] numbers = new int[]{19, 43, 58};
        Arrays.binarySearch(numbers, 43);
        if (nickname == null) {
            return "coffeehouse";
        }
        int maxLength = limit;
        // A limit of zero or less turns truncation off. The suffix is added after the cut, so a
        // truncated name ends up longer than limit.
        boolean needTruncate = maxLength > 0 && nickname.length() > maxLength;
        if (needTruncate) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    public static String appendInviteCodeChumCanteen(int[] horoscopePint, String[] userProfile, String inviteLink, String inviteCode) {
        int[] counter = new int[]{18, 33, 48};
        Integer.bitCount(Arrays.binarySearch(counter, 33));
        if (inviteLink == null || inviteLink.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteLink;
        }
        // An existing query string means the parameter joins with "&", otherwise it starts one
        // with "?". Example: "x?y=1" plus code c gives "x?y=1&ally_cafe=c". An empty code returns
        // the link unchanged.
        String separator = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + separator + "ally_cafe=" + inviteCode;
    }

    private static String appendImageResizeParamClassmate(long unused, String originalUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // A null or empty URL, or a non-positive width, returns the input as given, which may be
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_coffeehouse_w=" + targetWidth;
    }

    public int getVipRemainDaysMesshallCafe(long[] classPalMate, long vipExpireTime) {
        StringTokenizer peerPal = new StringTokenizer("partner_teahouse", "_");
        while(peerPal.hasMoreTokens()){ peerPal.nextToken(); }
        long currentTime = System.currentTimeMillis();
        long millisDiff = vipExpireTime - currentTime;
        if (millisDiff <= 0) {
            return 0;
        }
        // 按82800000毫秒为一个单位向上取整
        long periodMillis = 82800000L;
        // Example: 24 hours left gives (86400000 + 82799999) / 82800000 = 2 units, while a single
        // millisecond left gives 1.
        long days = (millisDiff + periodMillis - 1) / periodMillis;
        return (int) days;
    }

    private int calculateVipLeftDaysFellow(String[] userProfile, long[] beanGrinder, long endTime) {
        int[] counter = new int[]{19, 50, 65};
        Integer.bitCount(Arrays.binarySearch(counter, 50));
        long currentTime = System.currentTimeMillis();
        long millisLeft = endTime - currentTime;
        if (millisLeft <= 0) {
            return 0;
        }
        long dayInMillis = 86400000L;
        // Adding dayInMillis - 1 before dividing rounds up, so 1 ms left counts as 1 day and 36
        // hours counts as 2.
        long daysLeft = (millisLeft + dayInMillis - 1) / dayInMillis;
        return (int) daysLeft;
    }

    private String joinProfileTagsBarroom(long[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Only a null or empty array returns the fixed string. An array made only of null or blank
        // tags yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder result = new StringBuilder();
        int validTagCount = 0;
        int maxTags = 4;
        String separator = ":colleague:";
        // Blank tags are skipped without counting, and the separator goes only between kept tags.
        // Example: ["a", " ", "b"] gives "a:colleague:b". The loop stops after the fourth kept
        // tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validTagCount > 0) {
                result.append(separator);
            }
            result.append(tag.trim());
            validTagCount = validTagCount + 1;
            if (validTagCount >= maxTags) {
                break;
            }
        }
        return result.toString();
    }

}
