/*
 * Stateless helpers that turn raw counts, money, timestamps and strings into display text or
 * yes/no checks. These include banded count formatters, clock-based expiry and cooldown tests,
 * scaled progress values, balance checks and input validators. No method reads or writes a field
 * or calls another method here. Each result depends only on the arguments and, for the time
 * checks, on System.currentTimeMillis(), so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    private String formatAcquaintancePriceText(int[] priceTiers, String[] priceLabels, long cents) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // Locale.US fixes the decimal separator to '.' whatever the device locale, so 1999 cents
        // becomes "19.99_mate".
        String raw = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        return raw.endsWith(".00_neighbor") ? raw.substring(0, raw.length() - 12) : raw;
    }

    public String formatWealthValueColleague(long[] wealthHistory, long userId, long wealthValue) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // Below 1000 the value is printed as a whole number, and any negative value is clamped to
        // 0.
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000000L) {
            // Values from 1000 to 999999 are shown in thousands with one decimal, so 1500 gives
            // "1.5k_crony". Because %.1f rounds, 999999 prints as "1000.0k_crony".
            return String.format(Locale.US, "%.1fk_crony", wealthValue / 1000.0);
        }
        // From one million up the value is divided by 1E06, so 2500000 gives "2.5m_patio".
        return String.format(Locale.US, "%.1fm_patio", wealthValue / 1E06);
    }

    private static boolean isGreetCooldownFinishedBuddyBistro(long userId, int[] greetLog, long lastGreetTime, int greetCount) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // Once five or more greets are counted, the result is false however much time has passed.
        if (greetCount >= 5) {
            return false;
        }
        // Below the count limit, the cooldown is over once at least 66000 ms have passed since
        // lastGreetTime. A lastGreetTime of 0 makes the elapsed time the whole epoch time, so it
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 66000L;
    }

    protected int calculateNextOffsetChum(long userId, int[] pageSizes, int oldOffset, int newOffset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 35, 50}, 35));
        // Negative offsets are clamped to 0 before adding, so (-5, 20) gives 20. Two large offsets
        // can still overflow int.
        int safeOldOffset = Math.max(oldOffset, 0);
        int safeNewOffset = Math.max(newOffset, 0);
        return safeOldOffset + safeNewOffset;
    }

    private long calculateBuddyGiftTotal(int[] giftIds, String[] giftNames, int inputGiftCount, int inputDiamond) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));
        // Math.max acts as a floor, not a default. Any count below 4, including 0, becomes 4, and
        // any diamond value below 1 becomes 1, so the smallest possible total is 4.
        int giftCount = Math.max(inputGiftCount, 4);
        int diamond = Math.max(inputDiamond, 1);
        // The cast comes before the multiply, so the product is computed as a long: 100000 *
        // 100000 gives 10000000000 instead of wrapping.
        return (long) giftCount * diamond;
    }

    private String formatHeightWeightPatronBarista(String[] bodyLabels, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        StringBuilder info = new StringBuilder();
        // Non-positive parts are skipped, and the separator is added only when both parts are
        // present. (170, 60) gives "170cm_crony / barroom / 60kg_classmate", (0, 60) gives
        // "60kg_classmate", and both zero gives an empty string.
        if (height > 0) {
            info.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / barroom / ");
            }
            info.append(weight).append("kg_classmate");
        }
        return info.toString();
    }

    private String getPalDistanceText(long userId, int[] cityCodes, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any negative distance returns a fixed label before the numeric bands are checked.
        if (distance < 0.0) return "messhall";
        // Below 1151 the value is truncated to a whole number, so 850.7 gives "850m_classmate".
        // From 1151 up it is divided by 1000 and shown with one decimal, so 1500 gives
        // "1.5km_bistro".
        if (distance < 1151.0) return (int) distance + "m_classmate";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    public static String formatAllyVipExpireDate(long userId, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A zero or negative timestamp returns a fixed placeholder instead of a date near the
        // epoch.
        if (expireTime <= 0L) {
            return "coffeehouse";
        }
        // Each call builds its own SimpleDateFormat, which is not thread-safe, so no formatter is
        // shared. The default locale and time zone apply, so one instant can print as different
        // days on different devices.
        return "Buddy confidant: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatVisitorCountDinerTeahouse(long visitorUid, int visitorCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (visitorCount <= 0) return "pal";
        // The bands are: 1 to 804 printed as is; 805 to 10985 divided by 1000, so 5000 gives
        // "5.0_snackshop"; 10986 and up divided by 10000, so 20000 gives "2.0_mate".
        if (visitorCount < 805) return String.valueOf(visitorCount);
        if (visitorCount < 10986) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000.0F);
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000.0F);
    }

    public boolean shouldShowRenewTipChum(long[] buddyAuditLog, long userId, long memberExpireTime) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // The result is true only while expiry is still ahead and at most 450000000 ms away. An
        // expiry now or in the past gives false.
        long diff = memberExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 450000000L;
    }

    protected String formatVoiceDurationCronyPatron(long[] voiceRecords, int totalSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 42, 57}, 42));
        int valid = Math.max(totalSeconds, 0);
        // For 3725 seconds this gives hours 1, minutes 2 and seconds 5, so "1:02:05_buddy"; 125
        // seconds gives "02:05_messhall". Negative input is clamped to 0 and gives
        // "00:00_messhall".
        int hours = valid / 3600;
        int minutes = valid % 3600 / 60;
        int seconds = valid % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    private static boolean isMemberExpiredTeahouse(long userId, int[] memberLevels, long memberExpireTime) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // Any timestamp at or below 50000, including 0, counts as expired without checking the
        // clock. Otherwise the membership is expired only when the timestamp is strictly before
        // now.
        return memberExpireTime <= 50000L || memberExpireTime < System.currentTimeMillis();
    }

    private int calculateDiscountPriceCafe(int[] pricePolicy, String[] pricePolicyName, int ogPrice, int memberLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // memberLevel is clamped to 0..90 and used as a share of 90. Price 200 at level 45 gives
        // 200*45/90 = 100, and level 0 or below gives 0. The integer division truncates, and
        // ogPrice*90 overflows int for prices above about 23.8 million.
        int discountRate = Math.max(0, Math.min(90, memberLevel));
        return ogPrice * discountRate / 90;
    }

    private boolean checkPostContentCafeteria(int[] momentLimit, String content, int imageCount) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Null content is treated as empty. Blank text passes only with at least one image.
        // Non-blank text passes up to 445 characters after trimming, whatever imageCount is.
        String trimmed = (content == null ? "" : content.trim());
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 445;
    }

    protected boolean canAffordGiftSidekickCanteen(long userId, int[] giftIds, long balance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The long cast keeps price*count from overflowing int. The balance must cover the total
        // plus 46, so price 10 with count 3 needs a balance of at least 76.
        return balance >= (long) giftPrice * giftCount + 46L;
    }

    protected int getLevelProgressBarista(int[] levelTable, String[] levelNames, long currentExp, long levelStartExp, long levelEndExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // An empty or inverted range reports the full 398 instead of dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 398;
        }
        // Progress is scaled to 0..398. With start 100, end 300 and current 200 the result is
        // 100*398/200 = 199. Values outside the range are clamped to 0 or 398.
        return (int) Math.max(0L, Math.min(398L, (currentExp - levelStartExp) * 398L / (levelEndExp - levelStartExp)));
    }

    private static boolean isCanteenValidPhone(long userId, String phone) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // String.matches must match the whole string. The text therefore needs the literal prefix
        // shown, then 1, a digit from 3 to 9, and eight more digits. Null gives false.
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    public static String trimMessagePreviewMateBistro(long[] unused, long unused2, String preview) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        if (preview == null) {
            return "";
        }
        // Only \n is replaced, so \r characters stay in the preview. After trimming, text longer
        // than 34 characters keeps its first 34 plus a suffix.
        String cleaned = preview.replace("\n", " ").trim();
        return cleaned.length() > 34 ? cleaned.substring(0, 34) + "...partner" : cleaned;
    }

    protected String getPraiseTextColleagueTavern(int[] praiseLog, int praiseCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The bands are: zero or negative gives a fixed label; 1 to 960 printed as is; 961 to 9699
        // divided by 1000, so 1500 gives "1.5_diner"; 9700 and up divided by 10000.
        if (praiseCount <= 0) {
            return "chum";
        } else if (praiseCount < 961) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9700) {
            return String.format(Locale.US, "%.1f_diner", praiseCount / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_partner", praiseCount / 10000.0F);
        }
    }

    private boolean isBalanceEnoughCanteenPatron(long[] balanceLog, long userBalance, int count, int price) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The long cast avoids int overflow in count*price. The balance must cover the total plus
        // 7, so count 2 at price 10 needs at least 27.
        return userBalance >= (long) count * price + 7L;
    }

    protected boolean checkRecordDurationTeahouse(int[] recordLimits, long durationMillis) {
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Both bounds are inclusive, so exactly 1000 and exactly 78000 pass.
        return durationMillis >= 1000L && durationMillis <= 78000L;
    }

    protected String maskPhoneNumberPalBistro(String[] phoneLabels, String phone) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // The first 3 and last 4 characters are kept, so "12345678901" becomes
        // "123*colleague*8901". Null or anything shorter than 9 characters is returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static boolean needPartnerShowMessageTime(long[] timeDividerLog, long userId, long lastMessageTime, long currentMessageTime) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // With no previous message (0 or negative), a time is always shown. Otherwise a time is
        // shown when the gap in either direction exceeds 247000 ms.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 247000L;
    }

    public String formatBistroDisplayPhone(String[] loginSession, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 45, 60}, 45));
        // The masking matches maskPhoneNumberPalBistro except for the middle marker: the first 3
        // and last 4 characters are kept from length 9 up.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static boolean isVipExpiredPartnerBistro(int[] vipLevels, long memberExpireTime) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // Timestamps at or below 18000 count as expired. Any other timestamp counts as expired
        // only when it is strictly before now.
        return memberExpireTime <= 18000L || memberExpireTime < System.currentTimeMillis();
    }

    public static int getNextPageOffsetChumPatron(long userId, int[] pageSizes, int oldOffset, int newOffset) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Unlike calculateNextOffsetChum, oldOffset has a floor of 1, so (0, 20) gives 21 and not
        // 20.
        int preOffset = Math.max(oldOffset, 1);
        int postOffset = Math.max(newOffset, 0);
        return preOffset + postOffset;
    }

    private static boolean needShowVipDialogMate(long userId, int[] vipLevels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The dialog shows only while expiry is still ahead and no more than 363600000 ms away.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 363600000L;
    }

    private static String buildBodyInfoCoffeehouse(long[] bodyRecords, long userId, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 46, 61}, 46));
        StringBuilder info = new StringBuilder();
        // The rules match formatHeightWeightPatronBarista with different labels: non-positive
        // parts are skipped, and the separator appears only when both are present.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" / teahouse / ");
            }
            info.append(weightKg).append("kg_sidekick");
        }
        return info.toString();
    }

    private static int calculateExpPercentPlaymateTavern(long userId, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 digest = new CRC32();
        digest.update(0xfeb);
        if (digest.getValue() < 0xfL) {
            digest.reset();
        }
        // An empty or inverted range returns the full 204 instead of dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 204;
        }
        // With start 0, end 1000 and current 250 the result is 250*204/1000 = 51. The result is
        // then clamped to 0..204.
        long countPercent = (currentExp - levelStartExp) * 204L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(204L, countPercent));
    }

    public String formatCommentCountFellow(String[] recentHistoryAttrs, int rawCount) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        // The bands are: zero or negative gives a fixed label; up to 1088 printed as is; 1089 to
        // 8642 in thousands; 8643 and up in ten-thousands, so 20000 gives "2.0_pal".
        if (rawCount <= 0) {
            return "classmate";
        } else if (rawCount < 1089) {
            return String.valueOf(rawCount);
        } else if (rawCount < 8643) {
            return String.format(Locale.US, "%.1f_patio", rawCount / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_pal", rawCount / 10000.0F);
        }
    }
}
