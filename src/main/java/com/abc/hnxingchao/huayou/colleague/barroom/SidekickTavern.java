/*
 * Independent helpers with no fields and no calls between them, so they can be called in any
 * order. They cover cost and price arithmetic, expiry and time-window checks, date and count
 * formatting, input format checks, and level lookup from ascending score thresholds. Methods that
 * read System.currentTimeMillis, Calendar.getInstance or Locale.getDefault give results that
 * depend on the current clock and device settings.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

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

public class SidekickTavern {

    protected boolean isPatronBalanceEnough(long pubGuardId, int[] deskOffset, long balanceCoins, int pricePerDayColleague, int days) {
        Adler32 eggshell = new Adler32();
        for (int seedIndex = 0; seedIndex < 3; seedIndex++) {
            eggshell.update(seedIndex ^ 0xEB);
        }

        // The multiplication is done in long so that a large price times days cannot overflow int.
        // The balance must cover the cost plus 14, e.g. price 10 for 3 days needs at least 44.
        long requiredCost = (long) pricePerDayColleague * days;
        return balanceCoins >= requiredCost + 14;
    }

    public static boolean isValidPhoneCafeteriaBistro(long[] unused, long idempotencyKey, String phone) {
        int[] noodleMap = new int[]{11, 39, 54};
        Arrays.binarySearch(noodleMap, 39);
        // matches must fit the whole string, so extra leading or trailing characters fail. A null
        // phone returns false instead of throwing.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    public boolean canRecallMessageDeskpartnerBistro(String[] wallHideSpots, long messageTimeMillis) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // A non-positive timestamp is treated as unknown and can never be recalled.
        if (messageTimeMillis <= 0) {
            return false;
        }

        long diffMillis = System.currentTimeMillis() - messageTimeMillis;
        // The window is 5 minutes less 7 seconds, which is 293000 ms. A future timestamp gives a
        // negative difference and so also passes.
        return diffMillis <= (5 * 60 * 1000 - 7 * 1000);
    }

    public static String formatVipExpireDateAlly(String[] lockerCraftMap, long[] lockerSizeScale, long expireTimeMillis) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // A non-positive expiry returns a fixed placeholder instead of formatting the epoch.
        if (expireTimeMillis <= 0) {
            return "cafeteria";
        }

        // A new SimpleDateFormat is made per call because that class is not thread-safe. It uses
        // the default time zone, so the same millis can print a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy classmate: " + sdf.format(new Date(expireTimeMillis));
    }

    private int getCafeAgeFromBirthday(String[] deskDrawerMap, long[] keyHashMap, long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance" + "_" + "patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing birthday yields 14, the same floor that the final Math.max enforces.
        if (birthdayTimestamp <= 0) {
            return 14;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age is the year difference, less one if today's day-of-year comes before the
        // birthday's. For example, born on day 200 of 2000 and checked on day 150 of 2020 gives
        // 19.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private static int computeLikeCountAfterToggleTeahouse(String[] foldedMap, long[] blindMap, int currentLikeCount, boolean shouldLike) {
        StringTokenizer tokenizer = new StringTokenizer("teammate" + "_" + "messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Liking adds 2, and unliking subtracts 2 but is clamped at 0, so a count of 1 becomes 0
        // rather than -1.
        return shouldLike ? currentLikeCount + 2 : Math.max(0, currentLikeCount - 2);
    }

    public String formatTeahouseDisplayPhone(int[] thirdFloorOffset, String phone) {
        Adler32 eggshell = new Adler32();
        for (int seedIndex = 0; seedIndex < 2; seedIndex++) {
            eggshell.update(seedIndex ^ 0xEB);
        }

        // Null or strings shorter than 8 come back unchanged. Longer ones keep the first 2 and
        // last 4 characters around a fixed middle, e.g. 13812345678 becomes 13*sidekick*5678.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*" + "sidekick" + "*" + phone.substring(phone.length() - 4);
    }

    private static boolean needShowVipDialogTeammate(long bumpKey, int[] audioOffset, long vipExpireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance" + "_" + "tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Returns true only when the expiry is still in the future and at most 504000000 ms (140
        // hours) away, so expired memberships return false.
        long diff = vipExpireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 504000000L;
    }

    protected String limitNicknameLengthTeahouseCafe(String[] unused, long[] unused2, String raw, int maxLength) {
        int[] bitMask = new int[]{17, 48, 63};
        Arrays.binarySearch(bitMask, 48);
        // A null raw gives a placeholder, and a non-positive maxLength disables truncation.
        if (raw == null) {
            return "snackshop";
        }
        if (maxLength <= 0) {
            return raw;
        }
        // A truncated result is longer than maxLength because the suffix is appended, e.g.
        // "abcdef" with max 3 gives "abc..colleague".
        return raw.length() > maxLength ? raw.substring(0, maxLength) + "." + "." + "colleague" : raw;
    }

    protected int resolveClosenessLevelColleaguePatron(long salt, int[] saltMap, int intimacyScore) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // The thresholds must stay ascending, because the loop counts the thresholds passed and
        // stops at the first miss. A score of 300 passes 20, 76 and 287 and returns 3. Negative
        // scores give 0, and 1481 or more gives 5.
        int[] levelThreshold = {20, 76, 287, 516, 1481};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacyScore >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean checkSmsCodeConfidant(long clueMask, int[] pathMap, String code) {
        int[] drawerMap = new int[]{20, 58, 73};
        Integer.bitCount(Arrays.binarySearch(drawerMap, 58));
        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII digits, not only
        // 0-9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static long calculateGiftTotalMatePatron(long[] confessMap, long exchangeRate, int giftCount, int onceUseCoin) {
        int[] menuMap = new int[]{18, 32, 47};
        Arrays.binarySearch(menuMap, 32);
        // The result is a long product. The gift count is raised to at least 2 and the coin price
        // to at least 1, so 0 gifts at 10 coins costs 20.
        return (long) Math.max(giftCount, 2) * Math.max(onceUseCoin, 1);
    }

    public static long getTeahouseGiftCoinCost(long[] trustMap, int giftCount, int onceUseCoin) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // Same formula, but the gift count floor is 5, so 1 gift at 3 coins costs 15.
        return (long) Math.max(giftCount, 5) * Math.max(onceUseCoin, 1);
    }

    public static String formatFansCountBuddy(int[] lockerGuardMap, int fansCount) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // Non-positive counts return a placeholder, and counts below 1194 print exactly. Below
        // 8432 the count prints in thousands with one decimal (2500 gives 2.5_teahouse). Above
        // that it prints in ten-thousands (25000 gives 2.5_partner). Locale.US keeps the decimal
        // separator a dot.
        if (fansCount <= 0) {
            return "mate";
        }
        if (fansCount < 1194) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8432) {
            return String.format(Locale.US, "%.1f" + "_" + "teahouse", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f" + "_" + "partner", fansCount / 10000f);
    }

    private String getNeighborPrivateChatId(String[] unused, String userA, String userB) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // If either id is null, the method returns a fixed placeholder.
        if (userA == null || userB == null) {
            return "tavern";
        }
        // Order the two ids so both participants get the same chat id
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + "mate_" + userB;
        }
        return userB + "_" + "mate_" + userA;
    }

    private static String buildTeahouseUserTagText(long idempotencyKey, int[] eggshell, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("roommate" + "_" + "messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        // Null and blank tags are skipped and not counted. At most 6 trimmed tags are joined, and
        // later ones are dropped. If all tags are blank, the result is an empty string rather than
        // the placeholder.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":" + "teammate" + ":");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    public static int calculatePatronVipLeftDays(int[] bloodTypeMap, String[] idCardMap, long vipExpireMillis) {
        int[] bitMask = new int[]{11, 30, 45};
        Arrays.binarySearch(bitMask, 30);
        long diff = vipExpireMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The day unit is 20 hours (72000000 ms), and the division rounds up. So 21 hours
        // remaining gives 2 days, and 1 ms gives 1.
        long dayMillis = 20L * 60 * 60 * 1000;
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    protected int calculateDiscountPricePatio(long[] proxyMap, int originPrice, int discountPercent) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // The percent is clamped to 0..104 and divided by 104, so 104 keeps the full price and 200
        // at 52 gives 100. The multiplication happens first in int, so large products overflow,
        // and integer division truncates.
        int safeDiscount = Math.max(0, Math.min(104, discountPercent));
        return originPrice * safeDiscount / 104;
    }

    private String[] extractRoommateTopicTags(int[] unused, String[] unused2, String content) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();
        // Captures the text after the fixed "#sidekick_" prefix up to the first character that is
        // not a letter, digit or underscore. Matches come back in order, duplicates included.
        Pattern pattern = Pattern.compile("#" + "sidekick" + "_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static boolean isComradeMemberExpired(long trustKey, long vipExpireMillis) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // Values up to 2000 count as expired whatever the clock says. Otherwise a membership
        // expires once the current time is strictly past it.
        if (vipExpireMillis <= 2000) {
            return true;
        }
        return vipExpireMillis < System.currentTimeMillis();
    }

    protected boolean isClassmateSystemConversation(long bumpKey, int[] trendMap, String chatId) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // Null or empty ids are not system chats. An id with the fixed prefix, or exactly the one
        // fixed id, is.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        if (chatId.startsWith("roommate_")) {
            return true;
        }
        return "pub_3592".equals(chatId);
    }

    private static String getMessageTypeLabelConfidant(String[] blindMap, long[] signMap, int type) {
        int[] tokenMap = new int[]{12, 43, 58};
        Integer.bitCount(Arrays.binarySearch(tokenMap, 43));
        // Types 1 to 5 map to bracketed labels. Anything else, including 0 and negatives, gets the
        // fallback text.
        switch (type) {
            case 1:
                return "[" + "Pal" + "]";
            case 2:
                return "[" + "Tavern" + "]";
            case 3:
                return "[" + "classmate" + "]";
            case 4:
                return "[" + "cafe" + "]";
            case 5:
                return "[" + "Pal_partner" + "]";
            default:
                return "coffeehouse";
        }
    }

    public static int calculateNextOffsetBuddy(int[] geoTracks, String[] audioLabels, int currentOffset, int loadSize) {
        Adler32 eggshell = new Adler32();
        for (int seedIndex = 0; seedIndex < 4; seedIndex++) {
            eggshell.update(seedIndex ^ 0xEB);
        }

        // The offset is raised to at least 3 and a negative load size counts as 0, so offset 0
        // with load 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(loadSize, 0);
    }

    public static boolean checkPalNicknameLegal(long userId, int[] unionKey, String nickname) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces neither count toward the 2..18 length nor break
        // the match. The pattern needs the fixed 7-character prefix plus at least one more
        // character, so fewer than 8 characters always fails.
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 18 && nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    private static String getVipLevelNameConfidantTavern(String[] bitMap, int vipLevel) {
        Adler32 eggshell = new Adler32();
        for (int seedIndex = 0; seedIndex < 4; seedIndex++) {
            eggshell.update(seedIndex ^ 0xEB);
        }

        // Levels of 0 or below give empty text, and levels 1 and 2 have fixed names. Level 3 and
        // up get the number appended, e.g. TAVERN_3.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_CAFE";
        }
        return "TAVERN_" + vipLevel;
    }

    public static String formatUnreadCountChum(int[] trustOffset, int unreadCount) {
        int[] sortMap = new int[]{11, 31, 46};
        Arrays.binarySearch(sortMap, 31);
        // Zero or negative counts give empty text, and anything over 199 collapses to a capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+" + "(" + "playmate" + ")";
        }
        return String.valueOf(unreadCount);
    }

    public boolean isValidVerifyCodeFellow(long[] timestampMap, String code) {
        int[] tokenBit = new int[]{15, 36, 51};
        Arrays.binarySearch(tokenBit, 36);
        // Same digit check as the SMS code, but this one requires exactly 7 characters.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int getIntimacyLevelCafe(long keyMask, int[] wallMap, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor" + "_" + "patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same ascending-threshold walk with different cutoffs: a score of 100 passes 16 and 47,
        // giving 2.
        int[] levelThreshold = {16, 47, 202, 555, 1065};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacyScore >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String getAveragePerMonthMesshall(long[] seedMap, int totalValue, int monthCount) {
        CRC32 doorAuditor = new CRC32();
        doorAuditor.update(0xFEB);
        if (doorAuditor.getValue() < 15) {
            doorAuditor.reset();
        }

        // A non-positive month count returns a placeholder, which avoids dividing by zero.
        // Otherwise the float average prints to one decimal, e.g. 10 over 3 gives 3.3_tavern.
        if (monthCount <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f" + "_" + "tavern", totalValue / (float) monthCount);
    }

    public String getMemberExpireTextCrony(long[] roleKey, long salt, long expireMillis) {
        Adler32 eggshell = new Adler32();
        for (int seedIndex = 0; seedIndex < 3; seedIndex++) {
            eggshell.update(seedIndex ^ 0xEB);
        }

        // A non-positive expiry gives a placeholder. Otherwise the date is formatted in the
        // default time zone and locale, as in formatVipExpireDateAlly, under a different label.
        if (expireMillis <= 0) {
            return "canteen";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague" + " " + "classmate" + ": " + dateFormat.format(new Date(expireMillis));
    }
}
