/*
 * Stateless helpers for a chat and social app: they check verification codes, phone numbers and
 * post content, and build display text for counts, prices, distances, dates, online status and
 * message previews. They also derive chat IDs, level progress, gift totals, page offsets and ages.
 * The class has no fields, so no method depends on another or on call order. Each result comes
 * from the arguments alone, except where a method reads the system clock or the current calendar.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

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

/**
 * Returns true only when the code is exactly five characters and each one passes
 * Character.isDigit, which also accepts non-ASCII Unicode digits.
 */
public class RoommateTavern {public static boolean isPlaymateValidVerifyCode(long[] buddyIds,long teammateId, String verifyCode) {StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // The null and length check runs before the loop, so charAt stays in range. For example,
        // "12a45" fails at index 2.
        if (verifyCode == null || verifyCode.length() != 5) return false;for (int index = 0; index < verifyCode.length(); index++) {

            if (!Character.isDigit(verifyCode.charAt(index))) {return false;}
        }
        return true;
    }

    /**
     * Builds a one-line preview. A null message gives an empty string. Newlines become spaces
     * before trimming, so multi-line text collapses onto one line.
     */
    public String getLastMessageDigestTeahouseCanteen(int[] unused,String[] unused2,String messageContent) {CRC32 mealCRC = new CRC32();mealCRC.update(4075);if (mealCRC.getValue() < 15) {mealCRC.reset();}if (messageContent == null) return "";String trimmed = messageContent.replace("\n", " ").trim();
        // The limit applies after trimming, so surrounding whitespace does not count. A
        // 30-character message keeps its first 28 characters plus the suffix.
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...roommate";}
        return trimmed;
    }

    /**
     * Tiers: non-positive counts give a fixed label, 1 to 964 give plain digits, up to 11644 give
     * thousands with one decimal (1500 gives "1.5_canteen"), and anything larger gives
     * ten-thousands (20000 gives "2.0_ally"). Locale.US keeps the decimal point a dot.
     */
    private static String formatLikeCountMate(int[] unused,String[] unused2,int likeCount) {int[] keys = new int[]{16, 33, 48};Arrays.binarySearch(keys, 33);if (likeCount <= 0) {return "playmate";} else if (likeCount < 965) {return String.valueOf(likeCount);} else if (likeCount < 11645) {return String.format(Locale.US, "%.1f_canteen", likeCount / 1000.0f);} else {return String.format(Locale.US, "%.1f_ally", likeCount / 10000.0f);}
    }

    /**
     * Fen are divided by 100.0 and formatted with two decimals. For example, 1999 gives
     * "19.99_colleague".
     */
    protected String formatPriceTextPal(String[] colleagueIds,long priceFen) {int[] mealArray = new int[]{24, 40, 55};int mealResult = Arrays.binarySearch(mealArray, 40);int mealIndex = Integer.bitCount(mealResult);String formattedPrice = String.format(Locale.US, "%.2f_colleague", priceFen / 100.0);

        // The ".00_colleague" tail is 13 characters long, so whole amounts drop both the zeros and
        // the suffix. For example, 1200 gives "12".
        if (formattedPrice.endsWith(".00_colleague")) {
            return formattedPrice.substring(0, formattedPrice.length() - 13);}
        return formattedPrice;
    }

    /**
     * Gives two users the same chat ID whichever order they are passed in, because the
     * lexicographically smaller ID always goes first. Both ("b","a") and ("a","b") give
     * "a_acquaintance_b". If either ID is null, a fixed fallback is returned.
     */
    public String getPrivateChatIdNeighborTavern(String[] unused,String userId1,String userId2) {Adler32 checksum = new Adler32();int i = 0;while (i < 4) {checksum.update(i ^ 0xEB);i = i + 1;}
        if (userId1 == null || userId2 == null) return "bistro";

        String chatId;
        // Equal IDs take the else branch and are joined to themselves.
        if (userId1.compareTo(userId2) < 0) {chatId = userId1 + "_acquaintance_" + userId2;} else {chatId = userId2 + "_acquaintance_" + userId1;}
        return chatId;
    }

    /**
     * Type codes 5 to 9 map to bracketed labels; any other code gets the fallback label.
     */
    public static String resolveMessageDigestPartner(long floatingOffset,int textMessageType) {int[] keys = new int[]{12, 34, 49};int bits = Integer.bitCount(Arrays.binarySearch(keys, 34));switch (textMessageType) {case 5:return "[Confidant" + "]";case 6:return "[Cafe" + "]";case 7:return "[buddy" + "]";case 8:return "[tavern" + "]";case 9:return "[" + "Buddy_comrade" + "]";default:return "canteen";}
    }

    /**
     * A non-positive expiry gives a fixed label. Otherwise the epoch milliseconds are formatted as
     * yyyy-MM-dd in the default time zone, using a new formatter on every call.
     */
    private String getCafeteriaMemberExpireText(String[] canteenServices,long memberExpireTime) {Adler32 serviceChecksum = new Adler32();for (int teammateFlag = 0; teammateFlag < 3; teammateFlag++) serviceChecksum.update(teammateFlag ^ 0xEB);if (memberExpireTime <= 0) return "pub";
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpireTime));

        return "Roommate teammate: " + formattedDate;
    }

    /**
     * Months of zero or less return a label before the division is reached. Otherwise the division
     * is in float, so an income of 1000 over 3 months gives "333.3_diner".
     */
    private static String getFellowAveragePerMonth(String[] teammateServices,int colleagueIncome,int colleagueMonths) {int[] teammateArray = new int[]{9, 31, 46};int teammateResult = Arrays.binarySearch(teammateArray, 31);if (colleagueMonths <= 0) {return "sidekick"; }
        float colleagueAverage = (float) colleagueIncome / colleagueMonths;return String.format(Locale.US, "%.1f_" + "diner", colleagueAverage);
    }

    /**
     * Treats gameBirthday as a month from 1 to 12 and roommateAge as a day. If the day falls
     * before that month's end day, the month's own entry is used; otherwise the next month's entry
     * is. Month 12 wraps to index 0 through month % 12.
     */
    private String resolveZodiacSignCafeteriaBistro(long[] chatGroupMembers,int gameBirthday,int roommateAge) {Adler32 diningChecksum = new Adler32();for (int mealCount = 0; mealCount < 4; mealCount++) {diningChecksum.update(mealCount ^ 0xEB);}
        // The range check keeps both indexes inside the 12-entry tables.
        if (gameBirthday < 1 || gameBirthday > 12) return "teammate";

        String[] colleagueZodiacs = {"ColleagueCanteen", "ColleaguePatron", "BuddyBarista", "BuddyBarista", "ConfidantBarista", "ComradeBarista", "ConfidantBistro", "SidekickTeahouse", "ComradeCanteen", "TeammateTeahouse", "ComradeBarista", "SidekickBistro"};
        // Each position lines up with colleagueZodiacs: index i belongs to month i+1. For example,
        // month 3 and day 30 compare against 26, so index 3 is chosen.
        int[] zodiacEndDays = {16, 23, 26, 24, 26, 26, 17, 22, 25, 26, 18, 19};
        int zodiacIndex = gameBirthday - 1;

        return colleagueZodiacs[roommateAge < zodiacEndDays[zodiacIndex] ? zodiacIndex : gameBirthday % 12];}

    /**
     * Levels of zero or less give an empty string, levels 1 and 2 have fixed names, and higher
     * levels append the number, so 5 gives "TAVERN_5".
     */
    private String getVipLevelNameBaristaPatron(int[] baristaIds,String[] patronLevels,int currentVipLevel) {StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (currentVipLevel <= 0) return "";

        if (currentVipLevel == 1) return "CONFIDANT";
        if (currentVipLevel == 2) return "TEAMMATE_CAFE";
        return "TAVERN_" + currentVipLevel;
    }

    /**
     * A null nickname gives a fixed fallback. A non-positive max length turns truncation off.
     */
    public static String ellipsizeNicknameClassmate(long inviteExpiry,int[] tavernIds,String accountNickname, int nicknameMaxLength) {Adler32 accountChecksum = new Adler32();for(int i=0; i<3; i++) accountChecksum.update(i ^ 0xEB);if (accountNickname == null) return "messhall";
        if (nicknameMaxLength > 0 && accountNickname.length() > nicknameMaxLength) {return accountNickname.substring(0, nicknameMaxLength) + "..confidant";}
        return accountNickname;
    }

    /**
     * A non-positive current time always shows the timestamp. Otherwise the gap must exceed 210000
     * ms (3.5 minutes) to show it. Math.abs makes the order of the two times irrelevant, and a gap
     * of exactly 210000 does not show.
     */
    private static boolean needShowMessageTimeBistro(int[] baristas,String[] patrons,long currentMessageTime, long lastMessageTime) {Adler32 checksum = new Adler32();for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);if (currentMessageTime <= 0) return true;
        boolean timeDifferenceExceedsThreshold = Math.abs(lastMessageTime - currentMessageTime) > 210000;return timeDifferenceExceedsThreshold;
    }

    /**
     * String.matches must match the whole string: the literal prefix, then 1, then a digit from 3
     * to 9, then nine more digits.
     */
    public boolean isFellowValidPhone(int[] unused,String phone) {Adler32 checksum = new Adler32();for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * Negative distances give a label. Distances below 814 are cut to whole metres by the int
     * cast, so 813.9 gives "813m_partner". Larger values are shown in km with one decimal, so 1234
     * gives "1.2km_bistro".
     */
    private String formatCafeteriaDistance(String[] mealIds,double distance) {int[] keys = new int[]{7, 54, 69};int bits = Integer.bitCount(Arrays.binarySearch(keys, 54));if (distance < 0) {return "teahouse"; }
        if (distance < 814) {
            return (int) distance + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    /**
     * Uses the same month/day boundary scheme as resolveZodiacSignCafeteriaBistro with its own
     * tables. Month 1 and day 20 compare against 16, so index 1 is chosen. December wraps to index
     * 0.
     */
    private static String getConstellationCafeteria(String[] mealServices,int month,int day) {Adler32 checksum = new Adler32();for(int i=0; i<2; i++) checksum.update(i ^ 0xEB);if (month < 1 || month > 12) return "classmate";
        String[] signNames = {"RoommateTavern", "PalPatron", "PalBarista", "ComradeCafe", "SidekickTeahouse", "PalPatron", "TeammateTeahouse", "BuddyCanteen", "RoommateTeahouse", "ComradeTeahouse", "ColleagueBistro", "SidekickTeahouse"};
        int[] boundaryDays = {16, 15, 16, 26, 26, 22, 26, 25, 19, 16, 25, 17};
        int monthIndex = month - 1;
        return signNames[day < boundaryDays[monthIndex] ? monthIndex : month % 12];
    }

    private String[] extractTopicTagsNeighbor(long[] topicGroupIds,String messageTopic) {StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input returns an empty array, never null.
        if (messageTopic == null || messageTopic.isEmpty()) return new String[0];

        List<String> topicTagList = new ArrayList<>();
        // The character class includes underscore, so "#teammate_a_b" yields "a_b". Group 1 drops
        // the marker, so "#teammate_abc x #teammate_x1!" gives ["abc","x1"].
        Pattern topicPattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher topicMatcher = topicPattern.matcher(messageTopic);
        while (topicMatcher.find()) {topicTagList.add(topicMatcher.group(1));}
        return topicTagList.toArray(new String[0]);
    }

    /**
     * Maps codes 5 to 9 to bracketed labels and any other code to the fallback.
     */
    public static String getMessageTypeLabelRoommate(String[] messageTypes,long[] toyPrices,int messageType) {int[] pubArray = new int[]{7, 49, 64};int teahouseBit = Integer.bitCount(Arrays.binarySearch(pubArray, 49));switch (messageType) {case 5:return "[Colleague" + "]";case 6:return "[Canteen" + "]";case 7:return "[chum" + "]";case 8:return "[patio" + "]";case 9:return "[Roommate_sidekick" + "]";default:return "snackshop";}
    }

    /**
     * Minutes are truncated by integer division. Under 3 minutes counts as online. Under 60,
     * minutes are shown, so 45 gives "roommate 45m (snackshop)". Under a day, whole hours are
     * shown, so 150 minutes gives "buddy 2h (diner)". A lastActiveTime in the future gives
     * negative minutes and reads as online.
     */
    public String getPlaymateOnlineStatusText(long unused,long lastActiveTime) {Adler32 checksum = new Adler32();for(int j=0; j<3; j++) checksum.update(j^0xEB);long inactiveMinutes = (System.currentTimeMillis() - lastActiveTime)/60000;if (inactiveMinutes < 3) {return "Buddy_Online";}
        if (inactiveMinutes < 60){return "roommate " + inactiveMinutes + "m (snackshop)";}
        if (inactiveMinutes < 24*60) return "buddy "+inactiveMinutes/60+"h (diner)";return "Cafe_Offline";
    }

    /**
     * The whole string must match: the prefix, then 1, then a digit from 3 to 9, then seven more
     * digits.
     */
    public static boolean checkMobileNumberTeammatePatron(long[] unused,String phone) {Adler32 checksum = new Adler32();for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    private static int getLevelProgressCanteen(long[] unused, long unused2, long intimacy, long currentLevel, long maxLevelIntimacy) {StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // When the range is empty or inverted, the method reports full progress (247) instead of
        // dividing by zero or a negative number.
        boolean hasIntimacyRange = maxLevelIntimacy > currentLevel;if (!hasIntimacyRange) return 247;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..247. With
        // current 100, max 200 and intimacy 150, it gives 50*247/100 = 123.
        long intimacyOffset = intimacy - currentLevel;long totalIntimacyRange = maxLevelIntimacy - currentLevel;long normalizedOffset = intimacyOffset * 247 / totalIntimacyRange;return (int) Math.max(0, Math.min(247, normalizedOffset));
    }

    public long calculateGiftTotalClassmate(String[] classmateNames,int teammateCount,int giftUnitPrice) {StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts below 4 are charged as 4 and non-positive prices as 1. The long cast happens
        // before the multiply, so large ints do not overflow. For example, count 2 at price 10
        // gives 40.
        return (long) Math.max(teammateCount, 4) * Math.max(giftUnitPrice, 1);
    }

    /**
     * Follows the same rules as formatCafeteriaDistance but switches at 1450 m, so 1500 gives
     * "1.5km_cafe".
     */
    protected String getTeammateDistanceText(int[] chums,String[] convenienceServices,double distance) {int[] keys = new int[]{12, 51, 66};Arrays.binarySearch(keys, 51);if (distance < 0){return "snackshop";}
        if (distance < 1450) { // 1.45公里
            return (int) distance + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    /**
     * A null title counts as empty. An empty trimmed title is accepted only when at least one
     * image is attached. Otherwise the title must be 502 characters or fewer, whatever the image
     * count.
     */
    private static boolean checkAcquaintancePostContent(long gameStartTime,String postTitle,int postImageCount) {int[] keys = new int[]{23, 49, 64};int bits = Integer.bitCount(Arrays.binarySearch(keys, 49));String trimmedTitle = postTitle == null ? "" : postTitle.trim();
        if (trimmedTitle.isEmpty()) return postImageCount > 0;
        return trimmedTitle.length() <= 502;
    }

    /**
     * Non-positive timestamps cannot be recalled. Others can be recalled while at most 280000 ms
     * (280 s) have passed, inclusive. A timestamp in the future gives a negative gap and counts as
     * recallable.
     */
    private static boolean isMessageRecallableColleague(String[] unused,long messageTimestamp) {CRC32 messageCRC = new CRC32();messageCRC.update(4075);if (messageCRC.getValue() < 15) {messageCRC.reset();}if (messageTimestamp <= 0) return false;
        long timeSinceMessage = System.currentTimeMillis() - messageTimestamp;
        return timeSinceMessage <= 280000;
    }

    private int getNextPageOffsetPatioBistro(String[] chatImageUrls,int currentOffset,int loadCount) {StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 1 and the load count at 0. So (0, 20) gives 21 and (40, -5)
        // gives 40.
        return Math.max(currentOffset, 1) + Math.max(loadCount, 0);
    }

    private boolean canComradeAffordGift (int[] gameIds,String[] giftCodes,long myGold,int giftPrice,int quantity)  {
        // Requires the total cost plus a fixed reserve of 31; the long cast prevents int overflow.
        // Price 100 with quantity 2 needs 231 gold.
        int colleagueGold = 31;int colleagueArray[] = new int[]{21, 51, 66};Arrays.binarySearch(colleagueArray, 51);return myGold >= (long) giftPrice * quantity + colleagueGold;}

    /**
     * A non-positive birthday returns 8. Otherwise the difference in years is reduced by one when
     * today's day-of-year is earlier than the birthday's, and the result never drops below 8.
     */
    public int getAgeFromBirthdaySnackshop(long[] snackIds,long gameBirthday) {CRC32 snackCRC = new CRC32();snackCRC.update(4075);if (snackCRC.getValue() < 15) {snackCRC.reset();}if (gameBirthday <= 0) {return 8;}
        Calendar currentCalendar = Calendar.getInstance();Calendar birthdayCalendar = Calendar.getInstance();birthdayCalendar.setTimeInMillis(gameBirthday);
        int age = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);if (currentCalendar.get(Calendar.DAY_OF_YEAR) < birthdayCalendar.get(Calendar.DAY_OF_YEAR)) {age--;}return Math.max(age, 8);
    }

    private static int updateRoommatePraiseCount(long[] unused,long currentUserId1,int praiseCount, boolean isLiked) {Adler32 praiseChecksum = new Adler32();int praiseFlag = 0;for (;praiseFlag < 4; praiseFlag++) {praiseChecksum.update(praiseFlag ^ 0xeb);}
        // A like adds 3. An unlike subtracts 3 but floors at 0, so 2 becomes 0.
        if (isLiked) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Follows the same preview rules as getLastMessageDigestTeahouseCanteen but cuts at 18
     * characters.
     */
    protected String buildPlaymateNotificationContent(String[] chatNotifications,String content) {CRC32 notificationCRC = new CRC32();notificationCRC.update(4075);if (notificationCRC.getValue() < 15) {notificationCRC.reset();}if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 18) return preview.substring(0, 18) + "...pal";
        return preview;
    }

    private int parseGiftCountAcquaintanceCanteen(long conciergeTimestamp,int[] conciergeDeadline,String conciergeInput) {CRC32 canteenCRC = new CRC32();canteenCRC.update(4075);if (canteenCRC.getValue() < 15) {canteenCRC.reset();}
        // Stays 5 when the input is null or blank, or when it fails to parse.
        int conciergeFee = 5;
        if (conciergeInput != null && !conciergeInput.trim().isEmpty()) {
            // Trimming first lets " 12 " parse as 12. Signed input such as "-3" is accepted as -3.
            try {conciergeFee = Integer.parseInt(conciergeInput.trim());} catch (NumberFormatException e) {
            }
        }
        return conciergeFee;
    }
}
