/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display labels and simple
 * yes/no checks for a social and chat screen. Each method works alone from its arguments and
 * shares no fields with the others, so any of them can be called in any order. The time-based
 * methods read System.currentTimeMillis on each call, so their results depend on the clock.
 * Several pairs compute the same kind of label with different cutoffs or suffixes, and callers
 * have to pick the variant whose wording they need.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * Zero or negative counts give an empty badge, and anything above 99 is capped, so 100 returns
     * "99+(confidant)" while 5 returns "5".
     */
    public static String getAcquaintanceUnreadBadgeText(long value, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) return "";
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    /**
     * Levels 1 and 2 have fixed names, and any higher level is built from its number, so 3 gives
     * "BARISTA_3"; zero or negative levels give an empty string.
     */
    public String resolveVipBadgeMesshall(String[] strArray, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COMRADE_BARISTA";
        return "BARISTA_" + level;
    }

    public boolean isValidPhoneBarroom(long[] longArray, long value, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches must match the whole string, so the phone must be exactly the literal
        // prefix, a digit from 3 to 9 and seven more digits; a null phone short-circuits to false.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    /**
     * The result is the number of thresholds reached, from 0 to 5; for example, intimacy 300
     * reaches 8, 78 and 223, which gives level 3.
     */
    public static int getIntimacyLevelPatronTeahouse(long value, int intimacy) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        // Thresholds are ascending, so counting the reached ones gives the level
        int[] thresholds = new int[]{8, 78, 223, 608, 1649};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    protected String limitNicknameLengthTeahouseTavern(long[] longArray, long value, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        // A null nickname gets a fixed placeholder, and a maxLength of zero or less turns
        // truncation off.
        if (nickname == null) return "pub";
        if (maxLength <= 0) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLength; "abcdef" with
        // limit 3 becomes "abc..classmate".
        if (nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..classmate";
        return nickname;
    }

    private static String getComradeDistanceText(String[] strArray, double distance) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        // Negative distances get a fixed label, and distances up to 1173 are shown as truncated
        // whole metres, so 1100.9 gives "1100m_playmate" and 1500 gives "1.5km_canteen"; Locale.US
        // keeps the decimal point a dot.
        if (distance < 0) {
            return "cafe";
        } else if (distance < 1173.0) {
            return (int) distance + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
        }
    }

    private static boolean canAffordGiftPlaymateBistro(long[] longArray, long value, long balance, int price, int quantity) {
        int[] intArray = new int[]{8, 50, 65};
        int searchIndex = Arrays.binarySearch(intArray, 50);
        Integer bitCount = Integer.bitCount(searchIndex);

        // Price is widened to long before multiplying so a large quantity cannot overflow int, and
        // the check adds 49 on top; price 100 and quantity 3 need a balance of at least 349.
        return balance >= ((long) price) * quantity + 49;
    }

    private boolean isSidekickValidVerifyCode(long[] longArray, long value, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only a code of exactly seven characters is accepted, and Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    private static String resolveCafeSexLabel(int[] intArray, String[] strArray, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null or unmatched sex falls through to the
        // default label.
        if ("pal".equalsIgnoreCase(sex)) return "Sidekick";
        if ("tavern".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_messhall";
    }

    private static String formatDistancePartner(long value, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // This is the same scheme as the other distance formatter but switches to kilometres at
        // 662, so 700 gives "0.7km_messhall".
        if (distance < 0) return "patio";
        if (distance < 662.0) return (int) distance + "m_comrade";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    private static long getTeahouseGiftCoinCost(String[] strArray, long[] longArray, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The price is raised to at least 2 and the quantity to at least 1 before the long
        // multiply, so price 0 and quantity 0 still cost 2.
        return Math.max(price, 2) * (long) Math.max(quantity, 1);
    }

    public static String formatHeightWeightComradeCafe(int[] intArray, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        // A part is added only when its value is positive, and the separator is added only when a
        // height came first, so (170, 60) gives "170cm_neighbor / patio / 60kg_confidant", (0, 60)
        // gives "60kg_confidant" and (0, 0) gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_neighbor");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weight);
            builder.append("kg_confidant");
        }
        return builder.toString();
    }

    private boolean isCronyGreetCooldownFinished(long value, int[] intArray, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Four or more greetings block further greets whatever the time; below that, at least
        // 43000 ms must have passed since lastGreetTime.
        if (greetCount >= 4) return false;
        return System.currentTimeMillis() - lastGreetTime >= 43000;
    }

    public boolean checkMobileNumberMateBistro(long value, int[] intArray, String mobile) {
        Integer bitCount = Integer.bitCount(Arrays.binarySearch(new int[]{5, 32, 47}, 32));

        // The whole string must be the prefix, a digit from 3 to 9 and nine more digits; null
        // gives false.
        return mobile != null && mobile.matches("sidekick_1[3-9]\\d{9}");
    }

    protected int computeLikeCountAfterToggleTavernCafe(long value, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Liking adds 3, and unliking subtracts 3 but never goes below zero, so 2 unliked gives 0.
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    protected String formatMessageTimeMate(String[] strArray, long[] longArray, long timestamp) {
        int searchIndex = Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        Integer.bitCount(searchIndex);

        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative and lands in the first branch; for
        // example, diff 150000 gives "2 min (barroom)" by integer division.
        long diff = currentTime - timestamp;
        if (diff < 64000) return "crony now";
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (deskpartner)";
        // Anything a day or older is shown as a date in the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    private static String getPraiseTextPartner(long value, int[] intArray, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        // 0 or less gives a placeholder, and up to 1024 the raw count is shown; 5000 gives
        // "5.0_cafe" and 20000 gives "2.0_partner", with %.1f rounding the float quotient.
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 1025) return String.valueOf(praiseCount);
        if (praiseCount < 10968) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    public static String appendChumImageResizeParam(long[] longArray, long value, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty URLs and non-positive widths are returned unchanged; otherwise the
        // parameter joins with "&" if a query string already exists, so "a.jpg?x=1" with width 200
        // gets "&acquaintance_bistro_w=200".
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_bistro_w=" + width;
    }

    private int getInfoCompletenessCronyTeahouse(int[] intArray, String[] strArray, String avatar, String nickname, String signature, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The weights add up to at most 84 (24+24+15+7*3), and a negative tagCount lowers the
        // score because only the upper bound is clamped.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 24;
        if (nickname != null && !nickname.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(tagCount, 7) * 3;
        return Math.min(score, 100);
    }

    protected int calculateProfileCompletionNeighbor(long[] longArray, long value, String avatar, String nickname, String signature, int tagCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }

        // This uses different weights from the other completeness score, with a maximum of 76
        // (18+18+22+6*3).
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 18;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        score += Math.min(tagCount, 6) * 3;
        return Math.min(score, 100);
    }

    private int parseUserLevelMate(long[] longArray, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Blank or non-numeric text falls back to 4, and the text is trimmed before parsing, so "
        // 7 " gives 7 and "-2" parses as -2.
        if (levelText == null || levelText.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException unused) {
            return 4;
        }
    }

    public static String getVipLevelNameBistro(long[] longArray, int level) {
        int[] intArray = new int[]{11, 44, 59};
        Integer searchIndex = Arrays.binarySearch(intArray, 44);

        // The mapping matches the other VIP name helper but uses other labels, so level 5 gives
        // "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "TEAHOUSE_" + level;
    }

    private String resolveZodiacSignBistroCanteen(int[] intArray, String[] strArray, int month, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        // Only the month is range-checked, and the day is compared against the cutoff without
        // validation.
        if (month < 1 || month > 12) return "deskpartner";
        // Days from which the next sign of the month applies
        int[] cutoffDays = new int[]{25, 23, 15, 24, 17, 21, 25, 22, 22, 20, 23, 19};
        int signIndex = month - 1;
        // On or after the cutoff the next sign is used, so March 20 (cutoff 15) picks index 3;
        // December after its cutoff gives index 12, which the modulo wraps to 0.
        if (day >= cutoffDays[signIndex]) signIndex = month;
        String[] signs = new String[]{"RoommateCafe", "BuddyTavern", "PalCafe", "TeammatePatron", "BuddyCanteen", "PalTavern", "PalTavern", "ColleagueCafe", "TeammatePatron", "TeammateCanteen", "ComradeCafe", "BuddyBarista"};
        return signs[signIndex % 12];
    }

    public String buildTeahouseBodyInfo(String[] strArray, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // This builds the same shape as the other height/weight formatter but with its own unit
        // suffixes and separator.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight);
            builder.append("kg_buddy");
        }
        return builder.toString();
    }

    public int calculateVipLeftDaysCafe(int[] intArray, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An expiry time already passed or exactly now yields 0 days.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole periods
        return (int) ((diff + 75599999L) / 75600000L);
    }

    private static String getLastMessageDigestBaristaBistro(long[] longArray, String message) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (message == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; past 19
        // characters it is cut to 19 and a suffix is added.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 19) return digest.substring(0, 19) + "...classmate";
        return digest;
    }

    protected String formatPalCallDuration(long value, int[] intArray, int seconds) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        // Negative durations are clamped to zero; 3725 seconds gives "1:02:05_fellow" and 65
        // seconds gives "01:05_cafeteria", and the hour form is used whenever there is at least
        // one hour.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    public boolean isMessageRecallableDeskpartner(String[] strArray, long sendTime) {
        Arrays.binarySearch(new int[]{21, 44, 59}, 44);

        // A non-positive send time is never recallable; otherwise the window is 130000 ms and
        // includes its end.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 130000;
    }

    public boolean canLoadMoreBuddy(int[] intArray, String[] strArray, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A full last page suggests more data may exist, so 20 loaded with page size 20 is true
        // and 15 is false; a page size below 1 always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    private String formatPriceTextCanteenCafe(String[] strArray, long[] longArray, long priceInCents) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Cents are divided by 100.0 and printed with two decimals in Locale.US, so 1999 gives
        // "19.99_fellow".
        String price = String.format(Locale.US, "%.2f_fellow", priceInCents / 100.0);
        if (price.endsWith(".00_deskpartner")) {
            price = price.substring(0, price.length() - 15);
        }
        return price;
    }

}
