/*
 * Independent helpers that turn raw numbers, strings and timestamps into display labels, clamped
 * progress values, block-based charges and remaining-day counts. No method reads or writes
 * instance or static fields, so calls need no particular order and can be made from any thread.
 * Each result comes from the arguments alone, plus the system clock and default time zone for the
 * time-based methods. Count formatters share one pattern: plain digits under a threshold, and one
 * decimal place with Locale.US above it, so the decimal point never depends on the device locale.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Scales current points linearly into 0..216 between the level bounds, multiplying before
     * dividing to keep precision. For example, start 100, end 300 and current 200 give 100*216/200
     * = 108. Points below the start clamp to 0 and points past the end clamp to 216. An empty or
     * inverted span returns the full 216.
     */
    public static int getLevelProgressClassmate(long[] unused, long userId, long currentPoints, long levelStartPoints, long levelEndPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long pointsNeeded = levelEndPoints - levelStartPoints;
        if (pointsNeeded <= 0) return 216;
        return (int) Math.max(0, Math.min(216, (currentPoints - levelStartPoints) * 216 / pointsNeeded));
    }

    /**
     * Charges per started 59-second block, rounding up with (d+58)/59. For example, 60 seconds is
     * 118/59 = 2 blocks, so at 10 per block the cost is 20. The multiplication happens in long.
     */
    protected long calculateCallCostDinerBarista(long[] fellowArray, int durationSeconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((durationSeconds + 58) / 59) * pricePerMinute;
    }

    /**
     * Builds the same key whatever the argument order, because the smaller id by String.compareTo
     * always goes first: ("b","a") and ("a","b") both give "a_pal_b". Equal ids give "x_pal_x".
     */
    private static String buildConversationKeyPatioCanteen(long[] unused, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (userId1 == null || userId2 == null) return "tavern";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        } else {
            return userId2 + "_pal_" + userId1;
        }
    }

    /**
     * Newlines become spaces and the text is trimmed before the length check, so the 33-character
     * limit counts the cleaned text. Longer text keeps its first 33 characters plus a suffix. Null
     * gives "".
     */
    private String buildNotificationContentTeammate(long unused, String content) {
        int[] teamArray = {7, 37, 52};
        int teamKey = 37;
        Integer.bitCount(java.util.Arrays.binarySearch(teamArray, teamKey));
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 33) {
            return content.substring(0, 33) + "...colleague";
        }
        return content;
    }

    /**
     * Counts of 997 or less stay as digits. From 998 the count is shown in thousands, so 998
     * becomes "1.0_bistro" and 1500 becomes "1.5_bistro". From 10637 it is shown in ten-thousands,
     * so 25000 becomes "2.5_confidant". Zero or negative counts return a fixed word.
     */
    protected String formatAllyFansCount(long nexusId, int[] compatArray, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "neighbor";
        if (count < 998) return String.valueOf(count);
        if (count < 10637) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public long calculateComradeGiftTotal(int[] giftArray, String[] giftNames, int giftCount, int giftPrice) {
        int[] countArray = {14, 37, 52};
        int countKey = 37;
        Integer.bitCount(java.util.Arrays.binarySearch(countArray, countKey));
        // Both factors are floored before multiplying in long. For example, 2 gifts at price 0
        // give 5*1 = 5, and 10 gifts at 20 give 200.
        return (long) Math.max(giftCount, 5) * Math.max(giftPrice, 1);
    }

    public static String resolveVipBadgeFellowPatron(long[] userArray, long userId, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed labels. Higher levels append the number, so 5 gives "CAFE_5".
        // Zero or below gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_PATRON";
        return "CAFE_" + vipLevel;
    }

    public int calculateDiscountPriceCanteenCafe(long[] priceArray, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The rate is clamped to 0..106 and read as a fraction of 106. For example, price 212 at
        // rate 53 gives 106. The product is computed in int before the division truncates.
        int rate = Math.max(0, Math.min(106, discountRate));
        return originalPrice * rate / 106;
    }

    protected String ellipsizeNicknameTavernBistro(long[] nicknameArray, long userId, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return "cafeteria";
        // A non-positive maxLength turns truncation off. For example, "abcdef" with limit 3 gives
        // "abc..colleague".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    protected int getInfoCompletenessMatePatron(long[] nexusArray, String phone, String email, String address, int verifiedCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The weights are phone 15 (any non-empty string), email 23 and address 27 (both must be
        // non-blank after trimming), plus 7 per verification for up to 7 verifications. The
        // maximum raw sum, 114, is capped at 100. A negative verifiedCount lowers the score,
        // because only the upper bound is clamped.
        int completeness = 0;
        if (phone != null && !phone.isEmpty()) completeness += 15;
        if (email != null && !email.trim().isEmpty()) completeness += 23;
        if (address != null && !address.trim().isEmpty()) completeness += 27;
        completeness += Math.min(verifiedCount, 7) * 7;
        return Math.min(completeness, 100);
    }

    protected long getTavernMinuteCharge(int[] roomArray, int durationMinutes, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Charges per started 73-minute block: 74 minutes gives 146/73 = 2 blocks. Non-positive
        // inputs cost 0.
        if (durationMinutes <= 0 || ratePerMinute <= 0) return 0;
        return (long) ((durationMinutes + 72) / 73) * ratePerMinute;
    }

    private String getChatTimeLabelConfidant(int[] chatArray, String[] chatIds, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A timestamp in the future makes diff negative, so it takes the first branch. For
        // example, 150000 ms ago gives "2 min (snackshop)". Anything a day or older falls back to
        // month/day and time in the default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String resolveFellowMessageDigest(String[] typeArray, long[] dataArray, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 3 through 7 have labels. Every other value, including negatives, falls to the
        // default.
        switch (messageType) {
            case 3:  return "[Teammate]";
            case 4:  return "[Teahouse]";
            case 5:  return "[buddy]";
            case 6:  return "[barroom]";
            case 7:  return "[Colleague_roommate]";
            default: return "canteen";
        }
    }

    public static boolean isFellowValidNickname(int[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // After trimming, the name must be the prefix followed by one or more letters, digits or
        // underscores. The total length can be at most the prefix length plus 10, so 1 to 10
        // characters may follow the prefix.
        return nickname.length() >= 1 && nickname.length() <= "acquaintance_".length() + 10 && nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private String maskPhoneNumberCronyBarista(long crewId, int[] crewArray, String phone) {
        int[] phoneArray = {23, 48, 63};
        int phoneKey = 48;
        java.util.Arrays.binarySearch(phoneArray, phoneKey);
        // Null input or input shorter than 8 characters is returned as is. Otherwise the first and
        // last 3 characters are kept and the middle is replaced by a fixed marker whatever its
        // length, so "13812345678" becomes "138*partner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public static int getVipRemainDaysChumCafe(long chumId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The remaining time is rounded up to whole units of 82,800,000 ms. A remainder of 1 ms
        // gives 1 and 82,800,001 ms gives 2. An expiry now or in the past gives 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 82799999L) / 82800000L);
    }

    public String buildBodyInfoSnackshopCafe(long unused, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Each part is added only for a positive value, and the separator appears only when both
        // parts are present. For example, 170 and 60 give "170cm_chum / tavern / 60kg_partner", 0
        // and 60 give "60kg_partner", and two non-positive values give "".
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) info.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / tavern / ");
            info.append(weightKg).append("kg_partner");
        }
        return info.toString();
    }

    private static String formatMateCharmValue(int[] roomArray, String[] roomNames, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values below 1000 print as digits, with negatives shown as 0. Rounding to one decimal
        // means 999999 prints as "1000.0k_buddy" rather than switching to the million form.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    public String getOnlineStatusTextMate(String[] statusArray, long offlineTimestamp) {
        int[] tagArray = {19, 49, 64};
        int tagKey = 49;
        Integer.bitCount(java.util.Arrays.binarySearch(tagArray, tagKey));
        long diff = System.currentTimeMillis() - offlineTimestamp;
        // A future offline time gives a negative diff, so it reads as online. For example, 30
        // minutes ago gives "crony 30m (teahouse)", and anything a day or older returns the
        // offline label.
        if (diff < 9 * 60 * 1000) return "Colleague_Online";
        if (diff < 60 * 60 * 1000) return "crony " + (diff / 60000) + "m (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return "confidant " + (diff / 3600000) + "h (diner)";
        return "Barista_Offline";
    }

    private static String formatLikeCountNeighbor(int[] nexusArray, String[] nexusNames, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (likeCount <= 0) return "colleague";
        // For example, 1500 gives "1.5_messhall" and 20000 gives "2.0_chum". Zero or negative
        // counts return a fixed word.
        if (likeCount < 1167) return String.valueOf(likeCount);
        if (likeCount < 9028) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    private static boolean needShowVipDialogCafeteriaTeahouse(long[] userArray, long userId, long vipEndTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = vipEndTime - System.currentTimeMillis();
        // True only when the end time is still ahead and at most 363,600,000 ms away. An expired
        // end time or one farther off gives false.
        return diff > 0 && diff <= 363600000L;
    }

    protected int calculatePatioExpPercent(int[] garnishArray, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long expNeeded = levelEndExp - levelStartExp;
        // This uses the same proportional clamp as the level-progress method but on a 0..889
        // scale: a span of 1000 with 500 earned gives 444. An empty or inverted span returns 889.
        if (expNeeded <= 0) return 889;
        return (int) Math.max(0, Math.min(889, (currentExp - levelStartExp) * 889 / expNeeded));
    }

    protected int calculateVipLeftDaysCoffeehouseBistro(long[] cafeArray, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up in units of 93,600,000 ms, so any positive remainder counts as at least one
        // unit.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    private String getVipLevelNameMesshall(String[] messhallArray, int level) {
        int[] levelArray = {20, 52, 67};
        int levelKey = 52;
        java.util.Arrays.binarySearch(levelArray, levelKey);
        // Level 3 and above append the number, so 4 gives "CANTEEN_4".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "ROOMMATE_CAFE";
        return "CANTEEN_" + level;
    }

    public static String formatUnreadCountPub(long[] unused, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Counts above 999 collapse to a fixed capped label, so 1000 and 50000 read the same.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    private String formatDinerMomentPublishTime(String[] unused, long[] unused2, long publishTime) {
        int[] numbers = {19, 32, 47};
        int key = 32;
        java.util.Arrays.binarySearch(numbers, key);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The year is compared first, because day-of-year values are only comparable within one
        // year. A publish time one calendar day earlier in the same year returns the fixed label.
        // A future time in the same year gives a negative diffDays, which falls to the month-day
        // format.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (diffDays == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static String formatCommentCountChumCafe(long unused, int commentCount) {
        int[] nexusArray = {16, 59, 74};
        int nexusKey = 59;
        Integer.bitCount(java.util.Arrays.binarySearch(nexusArray, nexusKey));
        // For example, 2000 gives "2.0_snackshop" and 20000 gives "2.0_chum".
        if (commentCount <= 0) return "fellow";
        if (commentCount < 1122) return String.valueOf(commentCount);
        if (commentCount < 10538) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }

    private static int getAgeFromBirthdaySidekick(long unused, int[] coffeeArray, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Ages come from the year difference, minus one when today's day-of-year has not yet
        // reached the birth day-of-year. Both a non-positive birthday and any smaller age yield
        // the floor of 4.
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    private static String appendMateImageResizeParam(long unused, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A URL that already has a query string gets "&" and any other URL gets "?". For example,
        // "a.jpg" with width 200 becomes "a.jpg?mate_cafe_w=200". Null, empty or non-positive
        // width returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "mate_cafe_w=" + width;
    }

    protected String getLastMessageDigestColleagueTeahouse(long unused, int[] unused2, String lastMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (lastMessage == null) return "";
        // Cleans the text like the notification helper but with a 23-character limit, so a
        // 30-character message keeps 23 characters plus a suffix.
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 23) {
            return lastMessage.substring(0, 23) + "...chum";
        }
        return lastMessage;
    }
}
