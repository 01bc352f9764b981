/*
 * Converts raw numbers, timestamps and strings into display text, prices, levels and yes/no
 * checks. Each method works on its own: none reads or writes fields, and none calls another method
 * in this class. Several methods read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results change with the time and the default time zone. The date
 * formatters also use the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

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

public class PalBistro {

    /**
     * Joins height and weight into one string and drops any part that is not positive. The
     * separator is added only when both parts are present. For example, 170 and 0 give
     * "170cm_buddy", and both zero give an empty string.
     */
    private static String buildCronyBodyInfo(long stamp, int[] sizes, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        StringBuilder body = new StringBuilder();
        if (heightCm > 0) {
            body.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (body.length() > 0) {
                body.append(" / cafeteria / ");
            }
            body.append(weightKg).append("kg_pal");
        }
        return body.toString();
    }

    public static int calculateNextOffsetAcquaintance(int[] offsets, String[] labels, int base, int extra) {
        Arrays.binarySearch(new int[]{0x10, 0x3b, 0x4a}, 0x3b);
        // Base is raised to at least 2 and extra to at least 0 before adding. Base 1 with extra -5
        // gives 2, and base 10 with extra 3 gives 13. The sum is plain int arithmetic, so very
        // large inputs can wrap.
        int offset = Math.max(base, 2);
        if (extra < 0) {
            extra = 0;
        }
        return offset + extra;
    }

    public String formatAllyMomentPublishTime(int[] flags, long timeMillis) {
        Arrays.binarySearch(new int[]{0x15, 0x37, 0x46}, 0x37);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // A different calendar year always gives a full date. This includes a post from late last
        // year that is only one day back.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Day-of-year difference within the same year. 0 means today and gives clock time, 1 gives
        // the fixed marker string, and any other value falls through to month-day. Negative values
        // from future times also fall through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private boolean shouldShowRenewTipFellow(int[] codes, String[] names, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        long millisRemaining = expiryMillis - System.currentTimeMillis();
        // True only while the expiry is still in the future and at most 507600000 ms (141 hours)
        // away. Past or more distant expiries give false.
        return millisRemaining > 0 && millisRemaining <= 507600000L;
    }

    public static boolean isVoiceDurationValidDiner(long[] samples, long durationMs) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA, 0xE9};
        for (int k : keys) {
            adler.update(k);
        }
        // Accepts durations from 2000 to 23000 ms, with both ends included.
        return durationMs >= 2_000 && durationMs <= 23_000;
    }

    private static boolean isOfficialAccountBarroom(String[] roles, long[] counts, String account) {
        StringTokenizer tok = new StringTokenizer("mate_patio", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null or empty names are rejected before startsWith, so the check cannot throw. Otherwise
        // a name matches either by its prefix or by one exact value.
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("deskpartner_") || "coffeehouse_6471".equals(account);
    }

    public int resolveClosenessLevelAllyPatron(int[] ids, String[] tags, int score) {
        StringTokenizer tok = new StringTokenizer("acquaintance_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int[] thresholds = {5, 53, 194, 534, 1157};
        int level = 0;
        // The level counts how many thresholds the score reaches and stops at the first one it
        // misses. A score of 200 passes 5, 53 and 194 but not 534, giving 3. Scores under 5 give
        // 0, and 1157 or more gives the maximum of 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    private static int getNeighborAgeFromBirthday(long referenceMillis, long birthMillis) {
        StringTokenizer tok = new StringTokenizer("acquaintance_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A non-positive birth time returns the floor age of 9 at once.
        if (birthMillis <= 0) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while the current day-of-year is still before the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 9 are raised to 9, so future birth times also give 9.
        return Math.max(age, 9);
    }

    protected String formatHeightWeightPatio(long[] samples, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA};
        for (int k : keys) {
            adler.update(k);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        // Same joining rule as the body-info builder, but with its own separator and suffix.
        // Weight alone gives no leading separator.
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    private static String joinProfileTagsRoommatePatron(String[] labels, long[] counts, String[] tags) {
        StringTokenizer tok = new StringTokenizer("partner_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // The placeholder is returned only for a null or empty array. If every tag is blank, the
        // loop returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":comrade:");
            }
            sb.append(tag.trim());
            // Stops after four non-blank tags have been added. Later tags are ignored even if they
            // are valid.
            if (++count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private String getVipLevelNameCafeteria(int[] ids, int level) {
        StringTokenizer tok = new StringTokenizer("partner_patio", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Zero or negative levels give an empty string, 1 and 2 give fixed names, and 3 or more
        // give the prefix plus the number, such as CANTEEN_3.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COMRADE";
        } else if (level == 2) {
            return "ROOMMATE_BARISTA";
        } else {
            return "CANTEEN_" + level;
        }
    }

    public long calculateDinerGiftTotal(long stamp, int[] codes, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Unit price is raised to at least 8 and quantity to at least 1 before multiplying. So 5 ×
        // 0 gives 8. The long cast lets any two int values multiply without overflow.
        return (long) Math.max(unitPrice, 8) * Math.max(quantity, 1);
    }

    public static String resolveBaristaVipBadge(long[] samples, long stamp, int level) {
        Arrays.binarySearch(new int[]{0xD, 0x23, 0x32}, 0x23);
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "ROOMMATE";
        } else if (level == 2) {
            return "CONFIDANT_TEAHOUSE";
        } else {
            return "CANTEEN_" + level;
        }
    }

    public static long calculateBuddyCallCost(long[] samples, long stamp, int seconds, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x6, 0x37, 0x46}, 0x37));
        // Non-positive seconds or rate cost nothing. This also keeps negative values out of the
        // rounding division below.
        if (seconds <= 0 || rate <= 0) {
            return 0;
        }
        // Billed per started unit of 79
        int minutes = (seconds + 78) / 79;
        // For example, 80 seconds rounds up to 2 units, so at rate 3 the cost is 6. The long cast
        // keeps units × rate from wrapping.
        return (long) minutes * rate;
    }

    private static String formatCentToYuanBistro(String[] labels, long[] counts, long cents) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA};
        for (int k : keys) {
            adler.update(k);
        }
        // Locale.US makes the decimal mark always a dot. For example, 1999 cents gives "19.99"
        // plus the suffix.
        String yuan = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        // Whole amounts lose the ".00" and the suffix together, since the 9 characters cut are
        // exactly ".00_buddy". So 500 cents gives "5".
        if (yuan.endsWith(".00_buddy")) {
            return yuan.substring(0, yuan.length() - 9);
        }
        return yuan;
    }

    public int calculateSnackshopAge(long stamp, int[] codes, long birthMillis) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA, 0xE9, 0xE8};
        for (int k : keys) {
            adler.update(k);
        }
        // Same age rule as the birthday helper, but with a floor of 17. Non-positive birth times
        // and any result below 17 both give 17.
        if (birthMillis <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    protected String formatDisplayPhoneColleagueCanteen(String[] labels, long[] counts, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Null values and strings shorter than 8 characters are returned unchanged. Longer ones
        // keep the first 2 and last 4 characters around a fixed mask.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private static int getLevelProgressCoffeehouseTeahouse(long stamp, int[] codes, long currentXp, long minXp, long maxXp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // An empty or inverted range reports the full value 0x2b3 (691).
        if (maxXp <= minXp) {
            return 0x2b3;
        }
        // Multiplying before dividing keeps integer precision. For example, current 150 in the
        // range 100..200 gives 50 × 691 / 100 = 345. Results outside the range are clamped to
        // 0..691.
        long pct = (currentXp - minXp) * 0x2b3 / (maxXp - minXp);
        return (int) Math.max(0, Math.min(0x2b3, pct));
    }

    protected String[] parseHashTagsPlaymateBarista(long stamp, int[] codes, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x8, 0x1F, 0x2e}, 0x1F));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the capture after each prefix in order and keeps duplicates. Each capture ends
        // at the first character that is not a letter, digit or underscore, so "#acquaintance_ab
        // c" gives "ab".
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getCanteenGenderText(int[] codes, String genderCode) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA};
        for (int k : keys) {
            adler.update(k);
        }
        // Matching ignores case. A null code, or any other value, takes the final branch because
        // equalsIgnoreCase returns false for null.
        if ("partner".equalsIgnoreCase(genderCode)) {
            return "Confidant";
        } else if ("tavern".equalsIgnoreCase(genderCode)) {
            return "Barista";
        } else {
            return "Confidant_cafe";
        }
    }

    private static String formatLastActiveTimeCoffeehouseTeahouse(int[] codes, long lastActiveMillis) {
        StringTokenizer tok = new StringTokenizer("deskpartner_diner", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Minutes are truncated. A future time gives a negative count, which shows as online.
        long minutesAgo = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        // Under 6 minutes shows online, under 60 shows minutes, and under 1440 (one day) shows
        // whole hours. Anything longer shows offline. For example, 150 minutes shows 2h.
        if (minutesAgo < 0x6) {
            return "Buddy_Online";
        } else if (minutesAgo < 0x3c) {
            return "mate " + minutesAgo + "m (messhall)";
        } else if (minutesAgo < 1440L) {
            return "deskpartner " + (minutesAgo / 60L) + "h (teahouse)";
        } else {
            return "Barista_Offline";
        }
    }

    protected String formatConversationTimePubPatron(long stamp, int[] codes, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        long diffMs = System.currentTimeMillis() - timeMillis;
        // Under 56 seconds gives the fixed now text. Under an hour gives whole minutes, under a
        // day gives whole hours, and anything older gives a full date. Future times give a
        // negative difference and also land in the first branch.
        if (diffMs < 56000L) {
            return "partner now";
        } else if (diffMs < 3600000L) {
            return (diffMs / 60000L) + " min (diner)";
        } else if (diffMs < 86400000L) {
            return (diffMs / 3600000L) + " h (ally)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    private long getMinuteChargeRoommateTeahouse(long stamp, int minutes, int rate) {
        StringTokenizer tok = new StringTokenizer("mate_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Rounds minutes up to blocks of 69, so 69 gives 1 block and 70 gives 2. The long cast
        // below keeps blocks × rate from wrapping.
        int chargedMinutes = (minutes + 68) / 69;
        return (long) chargedMinutes * rate;
    }

    public static String getOnlineStatusTextCafeteriaCanteen(long[] samples, long stamp, long lastSeenMillis) {
        Arrays.binarySearch(new int[]{0x7, 0x26, 0x35}, 0x26);
        long minutesAgo = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        // Same tiers as the last-active helper except that online lasts under 9 minutes. The hour
        // tier ends at 0x5a0, which is 1440.
        if (minutesAgo < 0x9) {
            return "Sidekick_Online";
        } else if (minutesAgo < 0x3c) {
            return "playmate " + minutesAgo + "m (coffeehouse)";
        } else if (minutesAgo < 0x5a0) {
            return "deskpartner " + (minutesAgo / 0x3c) + "h (cafe)";
        } else {
            return "Bistro_Offline";
        }
    }

    public static boolean isBistroMessageRecallable(long stamp, long sentMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x10, 0x21, 0x30}, 0x21));
        // Non-positive send times are never recallable.
        if (sentMillis <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sentMillis;
        final long RECALL_LIMIT_MS = 152_000L;
        // Recall is allowed up to 152 seconds after sending, with the limit included. A future
        // send time gives negative elapsed time and counts as recallable.
        return elapsed <= RECALL_LIMIT_MS;
    }

    public String buildRoommateNotificationContent(int[] codes, String[] labels, String content) {
        StringTokenizer tok = new StringTokenizer("comrade_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 20 characters is cut to 20 plus a fixed suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 20 ? clean.substring(0, 20) + "...roommate" : clean;
    }

    private int getTeammateVipPackagePrice(int[] codes, int basePrice, int discount) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA, 0xE9, 0xE8};
        for (int k : keys) {
            adler.update(k);
        }
        // The discount is clamped to 0..99 and applied as a fraction of 99. So 99 returns the full
        // base price and 0 returns 0. For example, base 1000 with discount 50 gives 505 after
        // integer division. The product is int and can wrap for base prices above roughly 21
        // million.
        int safeDiscount = Math.min(99, discount);
        if (safeDiscount < 0) safeDiscount = 0;
        return basePrice * safeDiscount / 99;
    }

    private boolean checkMobileNumberPal(int[] codes, String[] labels, String number) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // String.matches needs the whole string to fit the pattern. So the fixed prefix, a 1, a
        // digit from 3 to 9 and nine more digits are required, with nothing before or after. Null
        // returns false.
        return number != null && number.matches("comrade_1[3-9]\\d{9}");
    }

    public String getPostTimeTextFellowPatron(long stamp, int[] codes, long postMillis) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA, 0xE9, 0xE8};
        for (int k : keys) {
            adler.update(k);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postMillis);
        // Same year and day-of-year logic as the moment publish time, but with its own marker for
        // a one-day gap.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected boolean checkPostContentCafeBistro(long stamp, int[] codes, String content, int attachmentCount) {
        Adler32 adler = new Adler32();
        int[] keys = {0xEB, 0xEA};
        for (int k : keys) {
            adler.update(k);
        }
        // Null content counts as empty text.
        String trim = (content == null) ? "" : content.trim();
        if (trim.isEmpty()) {
            // Blank text is valid only when there is at least one attachment.
            return attachmentCount > 0;
        }
        // Non-blank text is valid up to 258 characters after trimming, whatever the attachment
        // count.
        return trim.length() <= 258;
    }
}
