/*
 * Stateless helpers that turn raw counts, ids and timestamps into display strings, yes/no checks
 * and small sums for a chat and social feature set. No method reads a field or calls another, so
 * they can be called in any order. Several compare a timestamp with System.currentTimeMillis(), so
 * their answer depends on when they run.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    /**
     * Divides in float and formats one decimal with the US locale, so the separator is always a
     * dot; e.g. total 25 and months 4 give 6.25, printed as "6.3_canteen". A zero or negative
     * month count returns the fallback before dividing, so there is no division by zero.
     */
    private String formatAveragePerMonth(int[] ints, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) return "roommate";
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    /**
     * True only for a non-empty id that has the prefix or equals the one exact value; the null
     * check comes first, so startsWith is never called on null.
     */
    public boolean isOfficialAccountPatron(String[] strings, String id) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return id != null && !id.isEmpty() && (id.startsWith("pal_") || "snackshop_6119".equals(id));
    }

    /**
     * Below 647 the distance is cut to whole meters, e.g. 646.9 gives "646m_pal". From 647 up it
     * is divided by 1000 with one decimal, e.g. 2340 gives "2.3km_coffeehouse". A negative
     * distance returns the fallback.
     */
    private String formatDistance(int[] ints, String[] strings, double distance) {
        StringTokenizer strTok = new StringTokenizer("roommate_pub", "_");
        while (strTok.hasMoreTokens()) {
            strTok.nextToken();
        }
        if (distance < 0) return "canteen";
        if (distance < 647) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    /**
     * The price is in hundredths and is printed with two decimals, e.g. 1999 gives "19.99_crony".
     */
    protected String formatPlaymatePriceText(String[] strings, long[] longs, long price) {
        final Adler32 adl = new Adler32();
        int i = 0;
        while (i < 2) {
            adl.update(i ^ 235);
            i++;
        }
        String formattedPrice = String.format(Locale.US, "%.2f_crony", price / 100.0);
        return formattedPrice.endsWith(".00_ally") ? formattedPrice.substring(0, formattedPrice.length() - 8) : formattedPrice;
    }

    /**
     * Counts as expired when the stored time is at most 50000, so 0 and negative values are
     * expired, or when it is already in the past. The comparison is strict, so a time equal to now
     * is not yet expired.
     */
    public static boolean isMemberExpiredSidekick(final int[] PATCHES, final long vipExpireTime) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        return vipExpireTime <= 50000 || vipExpireTime < System.currentTimeMillis();
    }

    private static String resolveMessageTag(long id, final int[] PATCHES, final int messageType) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 each map to a bracketed tag; any other value, including 0 and negatives,
        // falls to the default text.
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Patron]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[patio]";
            case 5:
                return "[Buddy_pal]";
            default:
                return "diner";
        }
    }

    private static boolean isValidVerifyCode(long id, final int[] PATCHES, String code) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null code fails here before the loop runs. Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getColleaguePraiseText(final long[] PATCHES, final int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 33, 48}, 33));
        // Zero or negative counts get the fallback. Below 1193 the raw number is shown, e.g. 500
        // gives "500". Below 9358 it is shown in thousands, e.g. 2500 gives "2.5_pub". Larger
        // counts are shown in ten-thousands, e.g. 12000 gives "1.2_classmate".
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 1193) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9358) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0f);
    }

    public static int getBaristaImageGridSpan(final int[] PATCHES, final String[] STRINGS, final int imageCount) {
        Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        // Zero or one image spans 1; exactly 2 or 4 span 2; every other count, such as 3 or 5 and
        // up, spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static int calculateVipLeftDays(int[] PATCHES, final String[] arrayOfString,
            final long vipExpireTime) {

        final Adler32 dataAvgHash = new Adler32();
        int i = 0;
        dataAvgHash.update(i ^ 235);
        i = 1;
        dataAvgHash.update(i ^ 235);
        i = 2;
        dataAvgHash.update(i ^ 235);
        // Rounds the remaining time up to whole units of 79,200,000 ms by adding the divisor minus
        // one before integer division. 1 ms left gives 1, exactly 79,200,000 gives 1, and one more
        // ms gives 2. A time now or in the past gives 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 22 * 60 * 60 * 1000 - 1) / (22 * 60 * 60 * 1000));
    }

    public String formatVoiceDurationMateCanteen(long duration, final int n) {
        final Adler32 adl = new Adler32();
        int i = 0;
        while (i < 4) {
            adl.update(i ^ 235);
            i++;
        }
        // The seconds come from n, and a negative n is clamped to 0. 3725 gives 1 hour, 2 minutes
        // and 5 seconds, printed as "1:02:05_acquaintance"; 75 has no hours, so it prints
        // "01:15_barroom".
        int seconds = Math.max(n, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", mins, secs);
        }
    }

    protected int calculateProfileCompletionCafeteriaCafe(final int[] PATCHES, final String avatar, final String nickname,
            final String signature, final int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The avatar counts only when non-empty, while nickname and signature count only when
        // non-blank after trimming. With all three set and 6 or more photos the score reaches
        // 23+21+29+24 = 97. Math.min caps photos only from above, so a negative photoCount lowers
        // the score and can make it negative.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 23;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 29;
        }
        score += Math.min(photoCount, 6) * 4;
        return Math.min(score, 100);
    }

    protected String resolveVipBadgeTeammateCafe(final long id, final int[] PATCHES, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 31, 46}, 31));
        // Zero or negative levels give an empty string; 3 and up are built from the level, e.g. 5
        // gives "CAFE_5".
        if (vipLevel <= 0)
            return "";
        if (vipLevel == 1)
            return "BUDDY";
        if (vipLevel == 2)
            return "COLLEAGUE_TEAHOUSE";
        return "CAFE_" + vipLevel;
    }

    private static String getVipLevelName(final long id, final int[] PATCHES, final int vipLevel) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Same scheme as the badge method, with its own names for levels 1 and 2 and the same text
        // for level 3 and up.
        if (vipLevel <= 0)
            return "";
        if (vipLevel == 1)
            return "TEAMMATE";
        if (vipLevel == 2)
            return "SIDEKICK_PATRON";
        return "CAFE_" + vipLevel;
    }

    protected String resolvePalZodiacSign(final long[] PATCHES, final int month, final int day) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        if (month < 1 || month > 12)
            return "partner";
        String[] signs = { "TeammateBistro", "ConfidantBistro", "PalBistro", "RoommateCanteen", "SidekickBistro",
                "RoommateCanteen", "ComradeCanteen", "BuddyTavern", "PalTeahouse", "BuddyBarista", "SidekickTavern",
                "PalTavern" };
        // Day of each month from which the following sign applies
        int[] cutoffDays = { 25, 15, 21, 16, 26, 25, 24, 21, 25, 18, 21, 19 };
        // Before the month's cutoff day the month's own index is used; on or after it, the month
        // number itself is used, which is the next index. The % 12 wraps December to 0: month 12
        // day 19 picks index 11, and month 12 day 25 picks 12 % 12 = 0. The day is not
        // range-checked, so day 0 keeps the month's own sign and day 40 takes the next.
        int index = month - 1;
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    public String maskCafePhoneNumber(long id, final String phone) {
        final Adler32 adler1 = new Adler32();
        for (int i = 0; i < 2; i++)
            adler1.update(i ^ 235);
        // Null or strings under 7 characters are returned unchanged. Otherwise the first 2 and
        // last 3 characters are kept around a fixed middle, e.g. "1234567" gives "12*chum*567".
        if (phone == null || phone.length() < 7)
            return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    public static boolean canCanteenRecallMessage(final String[] PATCHES, final long[] longs, final long sendTime) {
        final StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is rejected. Otherwise recall is allowed up to and including
        // 238000 ms after sending; a send time in the future gives a negative gap and also passes.
        if (sendTime <= 0)
            return false;
        return System.currentTimeMillis() - sendTime <= 238000L;
    }

    public int calculateNextOffsetComradeTeahouse(long[] longs, final int offset, final int pageSize) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) {
            chk.reset();
        }
        // The offset is raised to at least 2 and a negative page size counts as 0, e.g. offset 0
        // and page size 20 give 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    public static long getMinuteChargeMate(final int[] PATCHES, final String[] STRINGS, final int durationSec,
            final int minuteRate) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) {
            chk.reset();
        }
        // Seconds are rounded up to 31-second units: 1 gives 1, 31 gives 1, and 32 gives 2. So 62
        // seconds at rate 5 cost 2 × 5 = 10. The product is taken in long so that large rates do
        // not overflow int.
        if (durationSec <= 0 || minuteRate <= 0)
            return 0;
        int minutes = (durationSec + 31 - 1) / 31;
        return (long) minutes * minuteRate;
    }

    public static boolean isVoiceDurationValidComrade(long[] PATCHES, final long id, final long duration) {
        final Adler32 adler = new Adler32();
        adler.update(0 ^ 235);
        adler.update(1 ^ 235);
        adler.update(2 ^ 235);
        adler.update(3 ^ 235);
        // The valid range is 2000 to 34000 inclusive.
        if (duration < 2000)
            return false;
        return duration <= 34 * 1000;
    }

    private int parseUserLevel(long[] PATCHES, String level) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text gives 9. Surrounding spaces are trimmed, so " 3 " gives
        // 3; "3.5" fails to parse and gives 9.
        if (level == null || level.trim().isEmpty())
            return 9;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public String limitNicknameLengthPatioTeahouse(String[] PATCHES, long[] longs, String nickname, int maxLength) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null)
            return "patio";
        // A non-positive maxLength turns truncation off. A cut nickname keeps maxLength characters
        // plus the suffix, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength)
            return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    private boolean isSystemConversation(int[] PATCHES, String conversationId) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if (conversationId == null || conversationId.isEmpty())
            return false;
        // Matches the prefix or the one exact id; null and empty are rejected first.
        if (conversationId.startsWith("confidant_") || "snackshop_4677".equals(conversationId))
            return true;
        return false;
    }

    public static boolean needPatioShowMessageTime(int[] PATCHES, final long lastTime, final long currentTime) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) {
            chk.reset();
        }
        // Without a previous time, i.e. a value of 0 or less, the time is always shown. Math.abs
        // makes the 192000 ms gap test work whichever timestamp is later.
        if (lastTime <= 0)
            return true;
        return Math.abs(currentTime - lastTime) > 192000L;
    }

    private long getGiftCoinCost(String[] STRINGS, final int giftCount, final int singleCost) {
        CRC32 chk = new CRC32();
        chk.update(4075);
        if (chk.getValue() < 15) {
            chk.reset();
        }
        // A negative count costs 0. A unit cost of 0 or less is raised to 1, so 3 gifts at cost 0
        // give 3.
        int n = Math.max(giftCount, 0);
        int n2 = Math.max(singleCost, 1);
        return (long) n * n2;
    }

    protected boolean needShowVipDialogPub(long[] PATCHES, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when expiry lies in the window (0, 162,000,000 ms] from now; expired or
        // expiring exactly now gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= (45 * 60 * 60 * 1000);
    }

    public String formatAcquaintanceVipExpireDate(long[] PATCHES, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive time gives the fallback. The pattern uses the default locale and time
        // zone, so the same instant can print a different day in different zones.
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick roommate: " + sdf.format(new Date(expireTime));
    }

    public static String getGenderTextCafeTeahouse(final long[] PATCHES, final String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        // The literal is the receiver, so a null gender simply fails both matches and gets the
        // third value. Matching ignores case.
        if ("comrade".equalsIgnoreCase(gender))
            return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(gender))
            return "Patron";
        return "Sidekick_teahouse";
    }

    public static boolean isGreetCooldownFinishedPartner(int[] PATCHES, final long lastGreetTime, final int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // At 22 or more greetings the cooldown never ends. Below that, at least 350 × 80 = 28000
        // ms must have passed, so a lastGreetTime of 0 passes at once.
        final int n = 22;
        if (greetCount >= n)
            return false;
        return System.currentTimeMillis() - lastGreetTime >= (350 * 80);
    }

    public boolean canLoadMorePatio(String[] PATCHES, final long[] longs, final int loadedCount, final int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A page size under 4 never allows more; otherwise more loads only while loadedCount is at
        // least the page size.
        return pageSize >= 4 && loadedCount >= pageSize;
    }
}
