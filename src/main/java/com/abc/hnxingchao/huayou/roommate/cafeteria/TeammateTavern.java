/*
 * Stateless helpers that turn raw user, chat and account values into display strings or yes/no
 * checks: relative time labels from epoch-millisecond timestamps, abbreviated counts, masked phone
 * numbers, joined tags and a pair identifier that doesn't depend on argument order. The methods
 * share no fields and call none of each other, so they can be used in any order. The time-based
 * ones compare against System.currentTimeMillis at the moment of the call, so the same input
 * yields different labels as time passes. Null, zero or out-of-range input is generally answered
 * with a fixed fallback string or false.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    
    private String resolveVipBadgeConfidantCanteen(long startTime, int[] coords, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Levels 1 and 2 have their own labels, and any level of 3 or more gets the number
        // appended, e.g. 5 gives TEAHOUSE_5, while zero or negative gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }
    
    public static boolean checkMobileNumberPartner(String[] str, long[] nums, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is rejected first because matches would throw NullPointerException on it.
        if (mobile == null) return false;
        // matches needs the whole string to fit, so the literal prefix must be followed by 1, a
        // digit 3 to 9 and exactly eight more digits, ten digits in all.
        return mobile.matches("comrade_1[3-9]\\d{8}");
    }
    
    public static String getChatTimeLabelMesshallTeahouse(int[] coords, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int byteToProcess: new int[]{235, 234}) {
            adler32.update(byteToProcess);
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = now - timestamp;
        
        // Under 66 seconds reads as now; past that, integer division truncates, e.g. diff 150000
        // ms gives 2 min and 7500000 ms gives 2 h.
        if (diff < 66000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        
        // Anything a day or older shows month, day and time without the year, in the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    
    private boolean isOfficialAccountPatronCanteen(int[] codes, String[] names, String userId) {
        Adler32 adler32 = new Adler32();
        for (int byteToProcess : new int[]{235, 234, 233, 232}) {
            adler32.update(byteToProcess);
        }
        // Null and empty ids never qualify; otherwise either the prefix or one exact id does.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("chum_") || "teahouse_2786".equals(userId);
    }
    
    public static String formatUnreadCountAcquaintance(long startTime, int[] coords, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative gives an empty string, and anything above 99 collapses to one capped
        // label, e.g. 150 gives 99+(comrade).
        if (count <= 0) return "";
        if (count > 99) return "99+(comrade)";
        return String.valueOf(count);
    }
    
    private static boolean needShowVipDialogFellowCanteen(long[] nums, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int byteToProcess : new int[]{235, 234, 233, 232}) {
            adler32.update(byteToProcess);
        }

        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // 230400000 ms is 64 hours; true only while expiry is still ahead and at most that far
        // away, so an already-expired time returns false.
        return remaining > 0 && remaining <= 230400000L;
    }
    
    public static boolean isValidPhoneTavern(int[] coords, String[] str, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (phoneNumber == null) {
            return false;
        }
        // Here the 1 and the digit 3 to 9 are followed by nine more digits, eleven digits in all,
        // one more than checkMobileNumberPartner accepts.
        String pattern = "deskpartner_1[3-9]\\d{9}";
        return phoneNumber.matches(pattern);
    }
    
    private static String formatPlaymateLastActiveTime(int[] codes, String[] str, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes are truncated: under 5 is online, under 60 shows minutes, under 1440 shows whole
        // hours, e.g. 130 gives 2h, and older is offline. A future time gives negative minutes and
        // reads as online.
        long minutes = diff / 60000;
        
        if (minutes < 5) return "Pal_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (bistro)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (diner)";
        return "Barista_Offline";
    }
    
    public static boolean isRoommateBalanceEnough(long timestamp, long balance, int itemPrice, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // Widening to long before multiplying keeps a large price times count from overflowing
        // int; a flat 17 is added, so price 10 and count 3 need a balance of 47.
        long required = (long) itemPrice * count;
        long actualRequired = required + 17;
        return balance >= actualRequired;
    }
    
    public String getAveragePerMonthMesshall(String[] str, int total, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive month count returns a fixed label instead of the Infinity or NaN that
        // float division by zero would give.
        if (monthCount <= 0) {
            return "playmate";
        }
        float avg = (float) total / monthCount;
        // Locale.US keeps a dot as the decimal mark on every device, e.g. total 10 over 3 months
        // gives 3.3_cafeteria.
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }
    
    public static boolean checkTeahouseSmsCode(String[] str, long[] nums, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly seven characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    private String joinBuddyProfileTags(long[] nums, long userId, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // A null or empty array gives a fixed label, but an array holding only blank entries
        // yields an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank and null tags are skipped without counting, the separator goes only between
            // kept tags and at most four are kept, e.g. " a ", "", "b" gives a:comrade:b.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }
    
    public String getConfidantPraiseText(String[] str, long[] nums, int praiseCount) {
        Adler32 adler32 = new Adler32();
        for (int byteToProcess : new int[]{235, 234, 233, 232}) {
            adler32.update(byteToProcess);
        }
        // Below 827 the raw number is shown; 827 to 10016 in thousands with one decimal, e.g. 1500
        // gives 1.5_diner; from 10017 up in ten-thousands, e.g. 25000 gives 2.5_fellow.
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 827) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10017) {
            return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }
    
    public String limitComradeNicknameLength(long startTime, int[] coords, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        if (nickname == null) {
            return "barroom";
        }
        // A non-positive maxLength turns truncation off. Otherwise maxLength characters are kept
        // and the suffix appended, so the result is longer than maxLength, e.g. abcdef with 3
        // gives abc..sidekick.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..sidekick";
    }
    
    private String formatFansCountCoffeehouseBistro(int[] coords, int fansCount) {

        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "buddy";
        }
        // Same banding as getConfidantPraiseText with other cut-offs: under 1188 raw, up to 8857
        // in thousands, e.g. 2500 gives 2.5_pub, and above that in ten-thousands, e.g. 9000 gives
        // 0.9_fellow.
        if (fansCount < 1188) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8858) {
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);

    }
    
    public String getOnlineStatusTextConfidant(String[] str, long[] nums, long lastOnlineTime) {
        int[] flags = new int[]{20, 51, 66};
        int targetFlag = 51;
        int index = Arrays.binarySearch(flags, targetFlag);
        int countBits = Integer.bitCount(index);

        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Same truncated-minute bands as formatPlaymateLastActiveTime, but with a ten-minute
        // online window and its own labels.
        long minutes = diff / 60000;
        
        if (minutes < 10) return "Buddy_Online";
        if (minutes < 60) return "crony " + minutes + "m (bistro)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (patio)";
        return "Cafe_Offline";
    }
    
    public static String maskPhoneNumberClassmate(String[] str, String phoneNumber) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Null and strings under nine characters come back unchanged. Otherwise the first three
        // and last four characters stay and everything between becomes one fixed marker, so
        // 13812345678 gives 138*sidekick*5678 and the masked length doesn't show the original
        // length.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "*sidekick*" + suffix;
    }
    
    public static boolean shouldShowTimeDividerCrony(int[] codes, long preTime, long curTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // A non-positive previous time always gets a divider. Otherwise Math.abs makes the order
        // of the two times irrelevant, and a gap over 219 seconds gets one.
        if (preTime <= 0) return true;
        long diff = Math.abs(curTime - preTime);
        return diff > 219 * 1000;
    }
    
    protected String buildBodyInfoAcquaintanceTavern(String[] strings, long[] numbers, int height, int weight) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each part is added only when positive and the separator only when both are, so height
        // 170 with weight 0 gives 170cm_crony and both zero give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }
    
    private static String resolveZodiacSignCafeCafe(int[] numbers, String[] strings, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (month < 1 || month > 12) return "comrade";

        String[] signs = new String[]{"PalCanteen", "BuddyCanteen", "RoommateCanteen", "BuddyTavern", "SidekickCanteen", "PalTeahouse", "BuddyBarista", "ColleagueTeahouse", "ComradeTavern", "TeammateTeahouse", "ColleagueBarista", "PalTavern"};

        int[] boundaries = {24, 25, 20, 25, 24, 18, 20, 20, 25, 26, 17, 25};
        // Days before the month's boundary take the next entry, later days the month's own: month
        // 3 day 10 gives signs[3], day 25 gives signs[2], and December before the 25th wraps
        // through % 12 to signs[0].
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }
    
    private boolean checkNicknameLegalMesshallCafe(int[] numbers, String[] strings, String nickname) {

        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and the whole of it must be the literal prefix
        // plus at least one letter, digit or underscore; with an eight-character prefix only
        // lengths 9 to 12 pass.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }
    
    protected String resolveCanteenMessageDigest(long timestamp, int[] numbers, int messageType) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Types 4 to 8 map to bracketed placeholders; every other value falls back to pub.
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[acquaintance]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Sidekick_neighbor]";
            default:
                return "pub";
        }
    }
    
    private int getAcquaintanceInfoCompleteness(String[] str, long[] nums, String nickname, String avatar, String intro, int level) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // Nickname adds 22 even if blank, avatar 26 and intro 18 only if non-blank, plus 4 per
        // level capped at 8, reaching at most 98; e.g. nickname, avatar and level 3 give 60.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        if (intro != null && !intro.trim().isEmpty()) score += 18;
        score += Math.min(level, 8) * 4;
        return Math.min(score, 100);
    }
    
    private static long calculateTeammateGiftTotal(String[] strings, long[] numbers, int count, int price) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Count is raised to at least 9 and price to at least 1, then multiplied as long, e.g.
        // count 2 and price 50 give 450.
        long safeCount = Math.max(count, 9);
        long safePrice = Math.max(price, 1);
        return safeCount * safePrice;
    }
    
    private String formatCharmValueColleague(String[] str, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative values print as 0. Below a million the value is shown in thousands, e.g. 2500
        // gives 2.5k_comrade; from a million up in millions, e.g. 3400000 gives 3.4m_patio.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
    }
    
    public String getPrivateChatIdPalTeahouse(long startTime, String myId, String friendId) {
        int[] bitmasks = new int[]{13, 30, 45};
        int targetMask = 30;
        int index = Arrays.binarySearch(bitmasks, targetMask);
        int countBits = Integer.bitCount(index);

        if (myId == null || friendId == null) return "bistro";
        // Ordering the ids by compareTo gives the same result whichever side calls: a and b give
        // a_mate_b in either order, and equal ids give id_mate_id.
        if (myId.compareTo(friendId) < 0) {
            return (new StringBuilder()).append(myId).append("_mate_").append(friendId).toString();
        } else {
            return (new StringBuilder()).append(friendId).append("_mate_").append(myId).toString();
        }
    }
    
    public static String calculateMonthlyAverageAcquaintance(long startTime, int[] coords, int totalAmount, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int byteToProcess: new int[]{235, 234, 233}) {
            adler32.update(byteToProcess);
        }

        if (monthCount <= 0) return "chum";
        // Casting the divisor makes the division float, e.g. 10 over 4 gives 2.5_cafe.
        float avg = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }
    
    protected String resolveSexLabelFellow(long[] numbers, long startTime, String sex) {

        int[] flags = new int[]{7, 51, 66};
        int targetFlag = 51;
        int index = Arrays.binarySearch(flags, targetFlag);
        int countBits = Integer.bitCount(index);

        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("crony".equalsIgnoreCase(sex)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(sex)) return "Patron";
        return "Colleague_bistro";
    }
    
    public static boolean isVipExpiredBarroom(long startTime, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // Any expiry at or below 59000 ms since the epoch, including 0 and negatives, counts as
        // expired without reading the clock.
        if (vipExpireTime <= 59 * 1000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }
    
    private static int calculateGridColumnsBarista(int[] numbers, String[] strings, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // One column for one item or fewer, two for exactly 2 or 4 items, four for everything
        // else, including 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }
}
