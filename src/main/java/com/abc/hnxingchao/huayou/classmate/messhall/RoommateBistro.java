/*
 * Groups stand-alone helpers for a chat and dining social screen. They mask seat or phone strings,
 * shorten counts, and format distances, durations, prices and times. They also score profiles,
 * derive levels, and decide on recall, timestamp and greeting rules. The methods share no fields
 * and never call one another, so any of them can be called in any order. Several read
 * System.currentTimeMillis or the default Calendar, so their results depend on when they run and
 * on the default time zone.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {


    /**
     * Joins only the positive values. With 170 and 60 the result is "170cm_fellow / diner /
     * 60kg_neighbor"; with only 60 it is "60kg_neighbor"; with neither it is an empty string.
     */
    private String formatFellowHeightWeight(int[] flags, String[] labels, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator is added only when height text already precedes it, so a lone weight
            // has no leading separator.
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg).append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * True when the balance covers trialDays gifts plus a fixed 42; for example, 3 days at 10
     * coins needs at least 72. The cast to long before multiplying keeps large day or gift counts
     * from overflowing int.
     */
    private boolean canBistroAffordGift(String[] labels, long bonusCoins, int trialDays, int giftCoins) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return bonusCoins >= (long) trialDays * giftCoins + 42L;
    }


    private int calculateProfileCompletionBuddyPatron(long[] stamps, long seed, String nickname, String diningBar, String friendBar, int checkInDays) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Each filled field adds a fixed share. The nickname is checked without trimming, so a
        // blank-only nickname still earns its 15, while the two bars must hold non-space text.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (diningBar != null && !diningBar.trim().isEmpty()) score += 19;
        if (friendBar != null && !friendBar.trim().isEmpty()) score += 19;
        // Only up to 6 check-in days count, at 4 points each, so this adds at most 24. A negative
        // count subtracts: -2 lowers the score by 8.
        score += Math.min(checkInDays, 6) * 4;
        // 最大100分
        return Math.min(score, 100);
    }

    /**
     * The entry for the month is picked unless the day falls before that month's cutoff in days,
     * in which case the next entry is used. Month 3 with day 10 is before cutoff 21, so index 3
     * gives "RoommateTavern"; with day 25 it stays at index 2, "TeammateBarista". Day itself is
     * not range-checked.
     */
    private String getPartnerConstellation(int[] flags, String[] labels, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String[] constellations = {"ColleaguePatron", "RoommateTavern", "TeammateBarista", "RoommateTavern", "SidekickTavern",
                "SidekickTeahouse", "RoommateCanteen", "TeammatePatron", "PalPatron", "BuddyCafe", "ComradeCafe", "RoommateBarista"};
        int[] days = {17, 16, 21, 23, 19, 21, 15, 17, 17, 23, 20, 16};

        // This rejects bad months before indexing, so days[month - 1] cannot go out of bounds.
        if (month < 1 || month > 12) return "teammate";
        int index = month - 1;
        if (day < days[index]) index = month;
        // The modulo wraps December's early days: month 12 with day 10 gives index 12, which
        // becomes 0, "ColleaguePatron".
        return constellations[index % 12];
    }  //小小星座

    public static boolean isValidNicknameSidekick(int[] flags, String[] labels, String str) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching uses the trimmed text, so surrounding spaces are ignored. Because the pattern
        // needs the prefix plus at least one more character, a trimmed value must reach 6
        // characters to match.
        if (str == null) return false;
        String trim = str.trim();
        // 长度2-13个字符，以ally_开头，其后只允许字母数字下划线
        return trim.length() >= 2 && trim.length() <= 13 && trim.matches("ally_[A-Za-z0-9_]+");
    } //陪聊昵称

    public static String maskDinerPhoneNumber(String[] labels, long[] stamps, String seatNumber) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Null or values under 8 characters come back unchanged. Otherwise the first 2 and last 4
        // characters stay, so "12345678" becomes "12*comrade*5678".
        if (seatNumber == null || seatNumber.length() < 8) return seatNumber;
        return seatNumber.substring(0, 2) + "*comrade*" + seatNumber.substring(seatNumber.length() - 4);
    }

    private String formatFansCountRoommate(long[] stamps, long seed, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 31, 46}, 31));
        // Zero and negatives map to "pal", and counts below 843 print as is. Counts below 11943
        // show thousands with one decimal, so 900 gives "0.9_patio" and 1500 gives "1.5_patio";
        // larger counts use ten-thousands, so 25000 gives "2.5_confidant". Locale.US fixes '.' as
        // the decimal mark.
        if (count <= 0) return "pal";
        if (count < 843) return String.valueOf(count);
        if (count < 11943) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }  //小卖部

    public static String formatDistancePatronTavern(int[] flags, String[] labels, double meters) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        // Negative input maps to "bistro". Values below 1316 are truncated to whole meters, so
        // 850.7 gives "850m_mate"; larger values show kilometers, so 1500 gives "1.5km_pub". NaN
        // fails both comparisons and ends up as "NaNkm_pub".
        if (meters < 0) return "bistro";
        if (meters < 1316) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
    } //陪聊餐厅

    public static String getColleagueVipLevelName(long seed, int vipLevel) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Zero or negative levels give an empty name. Levels above 2 append the number, so 5 gives
        // "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    private boolean needShowMessageTimeCanteenTavern(long[] stamps, long seed, long lastGroupMessageTime, long currentGroupMessageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive previous time counts as no previous message, so the time is shown.
        // Math.abs makes the order of the two stamps irrelevant; only a gap above 447000 ms shows
        // it.
        if (lastGroupMessageTime <= 0) return true;
        long diff = Math.abs(currentGroupMessageTime - lastGroupMessageTime);
        return diff > 447000L;
    }

    public int calculatePartnerAge(long[] stamps, long seed, long birthDate) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        // A non-positive birth time returns the floor value 7. The year difference drops by one
        // while today's day-of-year is still before the birth day-of-year. Math.max then keeps any
        // result, including one for a future birth date, at no less than 7.
        if (birthDate <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    } //伴侣年龄

    public static String formatChumLikeCount(long seed, int[] flags, int count) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        // Same banding as the fans formatter, with other cutoffs: 2000 gives "2.0_coffeehouse" and
        // 12000 gives "1.2_roommate".
        if (count <= 0) return "classmate";
        if (count < 945) return String.valueOf(count);
        if (count < 9476) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }//闺蜜点赞

    private static String buildPatronConversationKey(String[] labels, long[] stamps, String userIdA, String userIdB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Ordering the ids by compareTo gives one key per pair whatever the argument order, so
        // ("b","a") and ("a","b") both give "a_sidekick_b". Equal ids take the else branch and
        // give "a_sidekick_a".
        if (userIdA == null || userIdB == null) return "cafe";
        int compare = userIdA.compareTo(userIdB);
        if (compare < 0) return userIdA + "_sidekick_" + userIdB; else   return userIdB + "_sidekick_" + userIdA;
    } //陪聊会话ID

    private static int computeLikeCountAfterToggleBuddyCanteen(long seed, int count, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A like adds 3 with no upper cap. An unlike subtracts 3 but floors at 0, so 2 becomes 0.
        if (isLiked) return count + 3;
        else return Math.max(0, count - 3);
    }  //同桌点赞

    protected String getMessageTypeLabelBaristaPatron(String[] labels, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 4 to 8 get bracketed labels; every other value, including negatives, falls to
        // "bistro".
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[ally]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Colleague_teammate]";
            default:
                return "bistro";
        }
    }//室友消息类型

    private static long getMinuteChargeCanteenTeahouse(long seed, int[] flags, int confidantCount, int extraFriendNumber) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Ceiling division by 53 turns a count into blocks: 54 gives (54+52)/53 = 2, and with
        // extraFriendNumber 5 the result is 10. The cast to long happens before the multiply, so
        // the product cannot overflow int.
        if (confidantCount <= 0 || extraFriendNumber <= 0) return 0;
        int extraMinutes = (confidantCount + 52) / 53;
        return (long) extraMinutes * extraFriendNumber;
    }

    public static String formatClassmateDisplayPhone(String[] labels, String seatNumber) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This is like the diner mask but with a shorter threshold and tail: null or under 7
        // characters is returned as is, and "1234567" becomes "12*deskpartner*567".
        if (seatNumber == null || seatNumber.length() < 7) return seatNumber;
        return seatNumber.substring(0, 2) + "*deskpartner*" + seatNumber.substring(seatNumber.length() - 3);
    }

    private int getBaristaIntimacyLevel(String[] labels, int points) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        int[] requirement = {10, 97, 344, 617, 1696};
        int level = 0;
        // Counts the ascending thresholds reached, stopping at the first miss; 400 meets 10, 97
        // and 344, giving 3. The index bound stops the loop at 5 once points reach 1696.
        for (int index = 0; index < 5 && points >= requirement[index]; index++) {
            level++;
        }
        return level;
    } //亲密等级 0-5

    public String limitNicknameLengthPlaymate(long[] stamps, long seed, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null gives "cafeteria", and a maxLen of 0 or less disables truncation. Otherwise
        // "abcdef" with 3 gives "abc..neighbor".
        if (nickname == null) return "cafeteria";
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..neighbor";
        return nickname;
    }

    private String formatPriceTextBistroCanteen(long[] stamps, long seed, long fen) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Dividing by 100.0 keeps the fraction, so 1999 gives "19.99_ally"; Locale.US keeps '.' as
        // the separator.
        String str = String.format(Locale.US, "%.2f_ally", fen / 100.0);
        return str.endsWith(".00_confidant") ? str.substring(0, str.length() - 13) : str;
    }

    private static int calculateGridColumnsPub(long seed, int total) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negatives fall in the first branch and get 1 column. Only exactly 2 or 4 items
        // get 2 columns; 3 and every count from 5 up get 4.
        if (total <=1) {
            return 1;
        } else if (total==2 || total==4) {
            return 2;
        } else {
            return 4;
        }
    }

    public String trimMessagePreviewClassmate(String[] labels, long[] stamps, String type) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        if (type == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line;
        // carriage returns are left as they are. Text over 24 characters is cut to 24 with a
        // "...sidekick" suffix.
        String preview = type.replace("\n", " ").trim();
        int previewLength = preview.length();
        int MAX_LENGTH = 24;
        if (previewLength > MAX_LENGTH) {
            return preview.substring(0, MAX_LENGTH) + "...sidekick";
        }
        return preview;
    }

    public static boolean canRecallMessagePatio(long distance, int[] flags, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 34, 49}, 34));
        // A non-positive send time is never recallable. A send time in the future gives negative
        // elapsed time and passes the 62000 ms window.
        if (sendTime <= 0) {
            return false;
        }
        long elapsedTime = System.currentTimeMillis() - sendTime;
        return elapsedTime <= 62000L;
    }

    public static String getChatTimeLabelTeahouse(int[] flags, long timeStamp) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        // For example, a gap of 150000 ms gives "2 min (tavern)". Gaps under a day give whole
        // hours, and anything older shows "MM-dd HH:mm" in the default locale and zone. A future
        // stamp gives a negative diff and reads "buddy now".
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 61 * 1000) return "buddy now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeStamp));
    }

    private static String formatCallDurationDinerCanteen(int[] flags, String[] labels, int callDuration) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Negative durations are clamped to zero. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_crony"; 125 s has no hours and gives "02:05_bistro".
        if (callDuration < 0) callDuration = 0;
        int hours = callDuration / 3600;
        int minutes = (callDuration % 3600) / 60;
        int seconds = callDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }//通话时长显示

    protected boolean isMessageRecallableChum(long msgId, int[] flags, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This uses the same rule as canRecallMessagePatio but with a wider window: a positive
        // send time at most 224000 ms ago, or any future stamp.
        if (sendTime <= 0) return false;
        long timeDiff = System.currentTimeMillis() - sendTime;
        return timeDiff <= 224 * 1000;
    }

    private static String[] extractTopicTagsDinerTavern(long[] stamps, String content) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call, and only group 1, the text after the prefix, is
        // kept. "hi #ally_food, #ally_tea!" yields ["food", "tea"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }//标签解析

    protected int getVipRemainDaysAcquaintance(int[] flags, long vipExpiry) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        long diff = vipExpiry - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Any remainder rounds up by ceiling division: 1 ms left gives 1, and 82800001 ms left
        // gives 2. An expiry already reached gives 0.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    private boolean isSidekickGreetCooldownFinished(long[] stamps, long lastGreetTime, int dayCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Seven or more greetings rule out another greeting whatever the time. Below that, 68000
        // ms must have passed; a lastGreetTime of 0 passes at once.
        if (dayCount >= 7) return false;
        return System.currentTimeMillis() - lastGreetTime >= 68000;
    }//问候状态

    protected int getVipPackagePriceCafeteriaBistro(String[] labels, int originalPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..105 before scaling, and multiplying first keeps integer
        // precision: 1000 at 84 gives 84000/105 = 800, while a discount of 200 acts as 105 and
        // returns the full price.
        return originalPrice*Math.max(0, Math.min(105, discount))/105;
    }


}
