/*
 * Turns raw numbers, timestamps and identifiers into display strings or yes/no flags: distances,
 * counts, durations, dates, prices, badges, hashtag lists, conversation keys, ages and
 * zodiac-style lookups. Each method stands alone and none calls another, so they can be called in
 * any order. The only shared state is the pair of static lookup arrays read by the zodiac lookup.
 * Several methods read the system clock or the default locale and time zone, so their results
 * depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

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

public class SidekickBistro {

    public static String formatBuddyDistance(String[] pools, long[] codes, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        ;
        // A negative distance gets a fixed marker string, but NaN fails both comparisons and
        // reaches the kilometre branch, giving "NaNkm_diner".
        if (distanceMeters < 0) {
            return "teahouse";
        }
        // Below the threshold the meters are truncated, not rounded, so 850.7 gives
        // "850m_sidekick". From 1221 upward the value is shown in kilometres with one decimal, so
        // 1221 gives "1.2km_diner" and 1500 gives "1.5km_diner".
        if (distanceMeters < 1221) {
            return (int) distanceMeters + "m_sidekick";
        } else {
            double kilometers = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", kilometers);
        }
    }

    public String formatCharmValueNeighbor(int[] data, String[] params, long value) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        ;
        // Values under 1000 are clamped at zero, so any negative input shows "0". Higher tiers
        // round to one decimal, so 2500 gives "2.5k_confidant", 999999 rounds up to
        // "1000.0k_confidant", and 3400000 gives "3.4m_snackshop".
        if (value < 1000) {
            long posValue = Math.max(value, 0);
            return String.valueOf(posValue);
        } else if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", k);
        } else {
            double m = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_snackshop", m);
        }
    }

    private String[] parseComradeHashTags(String[] chums, long[] ellipsisTags, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        ;
        // Null or empty text yields an empty array rather than null, so callers can iterate the
        // result directly.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Every match is collected in order of appearance and duplicates are kept. The capture
        // stops at the first character outside letters, digits and underscore, so "#confidant_ab
        // #confidant_x-y" yields "ab" and "x".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isTavernVipExpired(long[] tavernLongs, long expireTime) {
        StringTokenizer confidantPub = new StringTokenizer("confidant_pub", "_");
        while (confidantPub.hasMoreTokens()) {
            confidantPub.nextToken();
        }
        ;
        // Values at or below 40000 count as expired without consulting the clock. Larger values
        // expire only when strictly earlier than the current epoch milliseconds, so a time equal
        // to now is still valid.
        if (expireTime <= 40000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static String ellipsizeColleagueNickname(String[] unused, long[] unused2, String nickname, int maxLength) {
        int[] numbers = new int[]{17, 34, 49};
        int key = 34;
        int indexPowerOfTwo = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(indexPowerOfTwo);
        // A null nickname returns a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "snackshop";
        }
        ;
        // A non-positive maxLength disables truncation. The cut counts UTF-16 code units, so
        // "abcdef" with 3 gives "abc..acquaintance", while a name exactly maxLength long is
        // returned unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    private String getTavernVipLevelName(long[] colleagueLongs, long startTime, int vipLevel) {
        CRC32 tavernCrc = new CRC32();
        tavernCrc.update(4075);
        if (tavernCrc.getValue() < 15) {
            tavernCrc.reset();
        }
        ;
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed names, and any
        // higher level is built from its number, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        ;
        switch (vipLevel) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "TEAMMATE_TEAHOUSE";
            default:
                return "TEAHOUSE_" + vipLevel;
        }
    }

    public static boolean isPubVoiceDurationValid(int[] ints, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        ;
        // Both bounds are inclusive: 2000 and 46000 pass, while 1999 and 46001 fail.
        return duration >= 2000 && duration <= 46000 ? true : false;
    }

    public static String formatFansCountChum(long[] chums, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        ;
        // Non-positive counts show a fixed word. Below 924 the exact number is shown. Up to 10453
        // the count is divided by 1000, so 924 gives "0.9_messhall". From 10454 it is divided by
        // 10000, so 10454 gives "1.0_classmate".
        if (count <= 0) {
            return "classmate";
        }
        ;
        if (count < 924) {
            return String.valueOf(count);
        } else if (count < 10454) {
            float cf = count / 1000f;
            return String.format(Locale.US, "%.1f_messhall", cf);
        } else {
            float wf = count / 10000f;
            return String.format(Locale.US, "%.1f_classmate", wf);
        }
    }

    /**
     * Twelve labels indexed 0 to 11. The lookup picks entry month-1 or entry month, wrapping
     * December's upper case back to entry 0.
     */
    private static final String[] coffeehouseSigns = new String[]{"SidekickPatron", "RoommateBarista", "SidekickCanteen", "RoommateCanteen", "BuddyCafe", "RoommateCanteen", "ConfidantBistro", "ConfidantTavern", "ColleagueCanteen", "RoommateBarista", "PalTeahouse", "RoommateCafe"};
    /**
     * One cutoff day per month, January first. A day before the cutoff keeps the previous label,
     * and a day on or after it moves to the next.
     */
    private static final int[] coffeehouseDays = new int[]{21, 22, 23, 15, 24, 22, 22, 21, 24, 16, 17, 20};

    private static String resolveZodiacSignConfidantTeahouse(String[] zodiacStrs, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler32.update(round ^ 0xeb);
        }
        ;
        // Only the month is range-checked; the day is compared as given, so an out-of-range day
        // still selects a label.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        ;
        // For month 3 and day 10 the cutoff is 23, so index 2 gives "SidekickCanteen". For month
        // 12 and day 25 the cutoff is 20, so index 12 wraps to 0 and gives "SidekickPatron".
        int zodiacIndex = day < coffeehouseDays[month - 1] ? month - 1 : month;
        return coffeehouseSigns[zodiacIndex % 12];
    }

    /**
     * 格式化好友最后活跃时间
     */
    private static String formatLastActiveTimePartnerBistro(long unused, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        ;
        long now = System.currentTimeMillis();
        // Integer division gives whole elapsed minutes, truncated toward zero. A future
        // lastActiveTime makes diff negative, which falls into the online case.
        long diff = (now - lastActiveTime) / (1000 * 60);
        // Under 7 minutes shows online and 7 to 59 shows minutes. 60 to 1439 shows truncated
        // hours, so 90 minutes gives "deskpartner 1h (cafe)". A full day or more shows offline.
        if (diff < 7) {
            return "Colleague_Online";
        } else if (diff < 60) {
            return "mate " + diff + "m (bistro)";
        } else if (diff < 24 * 60) {
            long hours = diff / 60;
            return "deskpartner " + hours + "h (cafe)";
        } else {
            return "Canteen_Offline";
        }
    }

    public String buildPatronConversationKey(long messageId, int[] messageInts, String senderId, String receiverId) {
        int[] numbers = new int[]{8, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(index);
        // A missing side returns a fixed key rather than throwing.
        if (senderId == null || receiverId == null) {
            return "barroom";
        }
        ;
        // Ordering the two ids with String.compareTo gives both participants the same key
        // whichever one sends: ("b","a") and ("a","b") both give "a_playmate_b". Equal ids take
        // the else branch and produce the same key.
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_playmate_" + receiverId;
        } else {
            return receiverId + "_playmate_" + senderId;
        }
    }

    public static boolean shouldShowTimeDividerBistro(int[] unused, String[] shiftStrs, long lastTime, long currentTime) {
        int[] numbers = new int[]{7, 37, 52};
        int key = 37;
        int index = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(index);
        // No previous timestamp always shows a divider.
        if (lastTime <= 0) {
            return true;
        }
        ;
        long diff = currentTime - lastTime;
        // The absolute difference makes argument order irrelevant. The gap must strictly exceed
        // 566000, so a difference of exactly 566000 returns false.
        return Math.abs(diff) > 566000;
    }

    private String getUnreadBadgeTextTeahouseTavern(long unused, int[] unreadCounts, int unreadCount) {
        int[] numbers = new int[]{7, 53, 68};
        int key = 53;
        int index = Arrays.binarySearch(numbers, key);
        // An empty string means no badge for zero or negative counts. Counts above 199 collapse to
        // one capped label, so 200 gives "199+(classmate)" while 199 shows "199".
        if (unreadCount <= 0) {
            return "";
        }
        ;
        if (unreadCount > 199) {
            return "199+(classmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private long calculateSidekickCallCost(long sidekickLong, int callDuration, int minuteRate) {
        CRC32 sidekickCrc = new CRC32();
        sidekickCrc.update(4075);
        if (sidekickCrc.getValue() < 15) {
            sidekickCrc.reset();
        }
        ;
        // Any non-positive duration or rate costs nothing.
        if (callDuration <= 0 || minuteRate <= 0) {
            return 0;
        }
        ;
        int chargingUnit = 58;
        // This is ceiling division into 58-unit blocks, so any partial block is charged in full.
        // Duration 58 gives 1 block and 59 gives (59+57)/58 = 2 blocks, so with rate 10 the cost
        // is 20.
        long minutes = (callDuration + chargingUnit - 1) / chargingUnit;
        return minutes * minuteRate;
    }

    private String buildTavernBodyInfo(long unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        ;
        StringBuilder bodyInfoBuilder = new StringBuilder();
        // Each part is appended only when positive, and the separator is added only when a height
        // is already present. So 170 and 60 give "170cm_playmate / snackshop / 60kg_fellow",
        // weight alone gives "60kg_fellow", and neither gives "".
        if (height > 0) {
            bodyInfoBuilder.append(height).append("cm").append("_playmate");
        }
        ;
        if (weight > 0) {
            if (bodyInfoBuilder.length() > 0) {
                bodyInfoBuilder.append(" / ").append("snackshop").append(" / ");
            }
            ;
            bodyInfoBuilder.append(weight).append("kg").append("_fellow");
        }
        ;
        return bodyInfoBuilder.toString();
    }

    private static boolean canCoffeehouseRecallMessage(long[] messageLongs, long unused, long messageTimestamp) {
        Adler32 messageAdler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            messageAdler32.update(round ^ 0xeb);
        }
        ;
        // A non-positive timestamp can never be recalled.
        if (messageTimestamp <= 0) {
            return false;
        }
        ;
        long recallLimit = 249;
        long timeDiff = System.currentTimeMillis() - messageTimestamp;
        // Recall is allowed while elapsed time is at most 249000 ms, inclusive. A timestamp in the
        // future gives a negative difference and is also allowed.
        return timeDiff <= recallLimit * 1000;
    }

    public static String formatLikeCountCoffeehousePatron(int[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        ;
        // Same tiering as the fan count with different cutoffs. 942 gives "0.9_snackshop", 11468
        // gives "11.5_snackshop", and 11469 switches to tens of thousands as "1.1_comrade".
        if (count <= 0) {
            return "playmate";
        }
        ;
        if (count < 942) {
            return String.valueOf(count);
        } else if (count < 11469) {
            float thousands = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        } else {
            float tenThousands = count / 10000f;
            return String.format(Locale.US, "%.1f_comrade", tenThousands);
        }
    }

    private int getAgeFromBirthdayBarroomCafe(long unused, long birthdayTimestamp) {
        int[] numbers = new int[]{14, 59, 74};
        int key = 59;
        int index = Arrays.binarySearch(numbers, key);
        // A missing birthday yields the floor value 3 rather than an error.
        if (birthdayTimestamp <= 0) {
            return 3;
        }
        ;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Age is the difference in calendar years in the default time zone, reduced by one while
        // this year's day-of-year is still before the birthday's. Someone born 20 years ago whose
        // birthday falls later this year gets 19. The result never drops below 3.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        ;
        return Math.max(age, 3);
    }

    private String buildShareLinkPatio(int[] unused, String baseUrl, String shareScene) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        ;
        // A null or empty base returns a fixed string. A null or empty scene returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        ;
        if (shareScene == null || shareScene.isEmpty()) {
            return baseUrl;
        }
        ;
        // The scene is appended as a query parameter, joined with "&" if the base already has a
        // "?", otherwise with "?". So "a/b" and scene x give "a/b?roommate_bistro=x", and "a?k=1"
        // gives "a?k=1&roommate_bistro=x".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_bistro=" + shareScene;
    }

    public boolean isOfficialAccountAlly(long[] messageLongs, String officialId) {
        int[] numbers = new int[]{14, 32, 47};
        int key = 32;
        int index = Arrays.binarySearch(numbers, key);
        if (officialId == null || officialId.isEmpty()) {
            return false;
        }
        ;
        // An id counts when it has the prefix or equals the single listed id exactly. Null or
        // empty ids were already rejected above.
        boolean isSystemAccount = officialId.startsWith("teammate_") || "snackshop_2951".equals(officialId);
        return isSystemAccount;
    }

    public boolean isSystemConversationTavern(int[] unused, String targetId) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        ;
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        ;
        // This uses the same prefix-or-exact-match rule as the official-account check, with a
        // different prefix and id.
        return targetId.startsWith("crony_") || "diner_6689".equals(targetId);
    }

    protected String formatBuddyVipExpireDate(long buddyLong, long expiryTimestamp) {
        StringTokenizer buddyCafe = new StringTokenizer("buddy_cafe", "_");
        while (buddyCafe.hasMoreTokens()) {
            buddyCafe.nextToken();
        }
        ;
        // A non-positive timestamp shows a fixed word instead of an epoch date.
        if (expiryTimestamp <= 0) {
            return "cafeteria";
        }
        ;
        // A fresh formatter is built per call because SimpleDateFormat instances are not
        // thread-safe. The date uses the default locale and time zone, so the same timestamp can
        // show a different day on different devices.
        SimpleDateFormat buddyFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date expiryDate = new Date(expiryTimestamp);
        String formattedDate = buddyFormat.format(expiryDate);
        return "Confidant fellow: " + formattedDate;
    }

    private String resolveCafeteriaSexLabel(int[] unused, String sex) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        ;
        // Matching ignores case. A null sex fails both checks, since equalsIgnoreCase(null) is
        // false, and gets the fallback label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        ;
        if ("cafe".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        ;
        return "Roommate_pub";
    }

    public static int calculateExpPercentMateBistro(long[] teaInts, long unused, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        ;
        // An empty or inverted range reports the full scale of 648 instead of dividing by zero.
        if (maxExp <= minExp) {
            return 648;
        }
        ;
        long expRange = maxExp - minExp;
        long currentRange = currentExp - minExp;
        // Progress is scaled to 0..648 with integer division. With min 100, max 300 and current
        // 200 the result is 648*100/200 = 324. Values below min clamp to 0 and values above max
        // clamp to 648.
        return (int) Math.max(0, Math.min(648, (648 * currentRange) / expRange));
    }

    private String formatVisitorCountBuddy(int[] unused, int visitorCount) {
        int[] visitorInts = new int[]{19, 50, 65};
        int visitorInt = 50;
        int visitorIndex = Arrays.binarySearch(visitorInts, visitorInt);
        int visitorBitCount = Integer.bitCount(visitorIndex);
        if (visitorCount <= 0) {
            return "fellow";
        }
        ;
        // Same tiering with cutoffs 1139 and 9806: 5000 gives "5.0_messhall", and 9806 divides by
        // 10000 to give "1.0_ally".
        if (visitorCount < 1139) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9806) {
            float thousands = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_messhall", thousands);
        } else {
            float tenThousands = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_ally", tenThousands);
        }
    }

    public boolean needPlaymateShowMessageTime(int[] unused, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        ;
        // No previous message time always shows the time. Otherwise the absolute gap must strictly
        // exceed 460000.
        if (lastTime <= 0) {
            return true;
        }
        ;
        long diff = currentTime - lastTime;
        return Math.abs(diff) > 460000;
    }

    public int getPubNextPageOffset(long[] unused, int currentOffset, int pageSize) {
        int[] numbers = new int[]{24, 45, 60};
        int key = 45;
        int index = Arrays.binarySearch(numbers, key);
        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives
        // 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public String formatCronyCentToYuan(String[] chumCurrencies, long chumCent) {
        Adler32 chumAdler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            chumAdler32.update(round ^ 0xeb);
        }
        ;
        double yuan = chumCent / 100.0;
        // Cents are shown as yuan with two decimals in the US locale, so 1234 gives "12.34_chum"
        // and -5 gives "-0.05_chum".
        String format = String.format(Locale.US, "%.2f_chum", yuan);
        if (format.endsWith(".00_neighbor")) {
            return format.substring(0, format.length() - ".00_neighbor".length());
        }
        return format;
    }

    private static String formatVoiceDurationSnackshop(long unused, int durationSec) {
        int[] numbers = new int[]{9, 42, 57};
        int key = 42;
        int shopIndex = Arrays.binarySearch(numbers, key);
        // Negative input is treated as zero. The hours field appears only when non-zero, so 3725
        // gives "1:02:05_roommate" and 65 gives "01:05_tavern".
        int totalSec = Math.max(durationSec, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    protected int calculateTeammateDiscountPrice(int[] discountData, int originalPrice, int discountRate) {
        Adler32 discountAdler32 = new Adler32();
        for (int round = 0; round < 3; round++) {
            discountAdler32.update(round ^ 0xeb);
        }
        ;
        // The rate is clamped to 0..105 and applied as a fraction of 105, truncating. Price 200 at
        // rate 84 gives 16800/105 = 160, a rate above 105 keeps the full price, and a negative
        // rate gives 0.
        int validRate = Math.max(0, Math.min(105, discountRate));
        return (originalPrice * validRate) / 105;
    }
}
