/*
 * Stateless helpers that check input (voice and record durations, six-digit codes, nicknames,
 * account ids), turn numbers and timestamps into display strings (distances, counts, relative and
 * absolute times, averages, labels), and compute small values such as VIP days left, a progress
 * value, a closeness level, a paging offset and a discounted price. The class has no fields, so
 * its methods share no state and can be called in any order. Methods that compare against "now"
 * read System.currentTimeMillis or Calendar on each call, so the same input can give a different
 * result later.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    public boolean isVoiceDurationValidCafeteriaTavern(long token, int[] flags, long voiceDuration) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Both bounds are inclusive: 3000 and 17000 pass, while 2999 and 17001 fail.
        return voiceDuration >= 3000L && voiceDuration <= 17000L;
    }

    private int calculateVipLeftDaysPatron(String[] tags, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long left = vipExpireTime - System.currentTimeMillis();
        // A non-positive remainder means the expiry has passed and gives 0, not a negative count.
        // Otherwise, adding 71999999 before dividing rounds up: 1 ms left gives 1, and 72000001 ms
        // gives 2.
        if (left <= 0L) {
            return 0;
        }
        // Rounds up to whole 20-hour periods.
        return (int) ((left + 71999999L) / 72000000L);
    }

    private String formatDinerDistance(int[] flags, String[] tags, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gives a fixed label. Below 500 the value is cut to whole units, so
        // 499.9 gives 499. From 500 up it is divided by 1000 and shown to one decimal with a dot
        // separator, so 1234 gives 1.2.
        if (distance < 0.0) {
            return "cafeteria";
        } else if (distance < 500.0) {
            return (int) distance + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
        }
    }

    private static String maskPhoneNumberMesshallBistro(int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, or a string shorter than 7 chars, comes back unchanged. Otherwise the first two
        // and last three characters surround a fixed marker, so an 11-char number keeps 5
        // characters visible.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    private String getGenderTextDinerPatron(int[] flags, String[] tags, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case. Null or any other value falls through to the default label.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Pal_bistro";
    }

    protected String getMemberExpireTextPatioPatron(int[] flags, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A zero or negative expiry is treated as having no date and gets a fixed string.
        if (vipExpireTime <= 0L) {
            return "messhall";
        }
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. It uses
        // the default locale and the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate crony: " + sdf.format(new Date(vipExpireTime));
    }

    protected String formatTeammateCommentCount(int[] flags, String[] tags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 34, 49}, 34));

        // Up to 1176 is shown as a plain number. From 1177 to 10100 it is divided by 1000, so 2500
        // gives 2.5. From 10101 it is divided by 10000 with another suffix, so 25000 gives 2.5.
        if (count <= 0) return "teammate";
        if (count < 1177) return String.valueOf(count);
        if (count < 10101) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    private static int calculateFellowExpPercent(long[] extras, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The scale runs from 0 to 339. A level span of zero or less returns the top value, which
        // also keeps the division below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 339;
        // Progress within the level is scaled and then clamped into 0..339. With current 150,
        // start 100 and next 200, the result is 50*339/100 = 169. Values below the start clamp to
        // 0.
        return (int) Math.max(0L, Math.min(339L, ((currentExp - currentLevelExp) * 339L) / (nextLevelExp - currentLevelExp)));
    }

    public static int calculateNextOffsetAcquaintanceCanteen(long token, int[] flags, int page, int size) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // page is raised to at least 2 and size to at least 0 before they are added. For example,
        // page 0 with size 20 gives 22, and page 5 with size -1 gives 5.
        return Math.max(page, 2) + Math.max(size, 0);
    }

    public static String getAveragePerMonthRoommateTavern(long[] extras, int total, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A non-positive month count returns a fixed string before the division runs.
        if (monthCount <= 0) return "pal";
        // The float cast keeps the fraction, so a total of 7 over 2 months gives 3.5.
        float average = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    public String calculateMonthlyAverageComrade(int[] flags, int total, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same math as getAveragePerMonthRoommateTavern, but with a different fallback string.
        if (monthCount <= 0) return "classmate";
        float average = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    private boolean canCronySendGreeting(int[] flags, String[] tags, long lastSendTime, int messageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 57, 72}, 57));

        // Four or more messages block sending, whatever the time.
        if (messageCount >= 4) return false;
        long limit = 23000L; // 23 seconds

        // Sending is allowed once at least 23000 ms have passed since lastSendTime. A lastSendTime
        // in the future makes the difference negative and blocks sending.
        return System.currentTimeMillis() - lastSendTime >= limit;
    }

    protected String buildCronyConversationKey(long token, int[] flags, String id1, String id2) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either id is null, a fixed key is returned.
        if (id1 == null || id2 == null) return "diner";
        // Order the ids so both sides get the same key.
        if (id1.compareTo(id2) < 0) {
            // compareTo is lexicographic by UTF-16 code units, so "10" sorts before "9". Ids b and
            // a give a_partner_b either way round, and equal ids take the else branch with the
            // same result.
            return id1 + "_partner_" + id2;
        } else {
            return id2 + "_partner_" + id1;
        }
    }

    public static boolean checkNicknameLegalColleagueTavern(long[] extras, long token, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) return false;

        // The length limits apply to the trimmed text, so surrounding spaces don't count.
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 16) return false;

        // matches needs the whole string to fit: the literal prefix, then at least one letter,
        // digit or underscore. With the 16-char cap, that leaves 1 to 10 characters after the
        // prefix.
        return name.matches("buddy_[A-Za-z0-9_]+");
    }

    public String formatAcquaintanceMomentPublishTime(int[] flags, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 57, 72}, 57));
        // Both calendars use the default time zone, so day boundaries are local.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any different calendar year, past or future, gets a full date. For example, Dec 31
        // viewed on Jan 1 shows a full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // The day-of-year difference is compared only within one year. A difference of 0 shows the
        // time and 1 gives a fixed label. Anything else shows month-day, including negative values
        // from future timestamps.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public boolean isBaristaOfficialAccount(long token, int[] flags, String diningUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null and empty ids are rejected before the prefix test. After that, an id matches either
        // by its prefix or by one exact value.
        if (diningUserId == null || diningUserId.isEmpty()) return false;
        return diningUserId.startsWith("pal_") || "tavern_2405".equals(diningUserId);
    }

    public static boolean isPatioValidVerifyCode(long[] extras, long token, String code) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);

        // The code needs exactly six characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }

        return true;
    }

    public String formatSnackshopLastActiveTime(String[] tags, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A future lastActiveTime gives a negative diff, so it reads as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 8 min 59 s counts as 8 minutes and stays under the online
        // threshold of 9.
        long minutes = diff / (60 * 1000);
        if (minutes < 9) return "Buddy_Online";
        if (minutes < 60) return "partner " + minutes + "m (snackshop)";
        // From 60 to 1439 minutes, whole hours are shown, so 150 minutes gives 2. A day or more
        // gets the offline label.
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (patio)";

        return "Cafe_Offline";
    }

    protected boolean canSnackshopLoadMore(int[] flags, int currentCount, int total) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True when total is at least 5 and currentCount has reached it. So 5 of 5 is true, while
        // 4 of 5 and 3 of 3 are false.
        return total >= 5 && currentCount >= total;
    }

    public static int resolveDinerClosenessLevel(long[] extras, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Counts how many of the ascending thresholds intimacy reaches, stopping at the first
        // miss, for a result from 0 to 5. For example, 300 passes 15, 81 and 289 and gives 3.
        final int[] thresholds = {15, 81, 289, 513, 1630};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean hasMoreDataComrade(long[] extras, int currentCount, int total) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 58, 73}, 58));

        // Same shape as canSnackshopLoadMore, but with a minimum total of 3.
        return total >= 3 && currentCount >= total;
    }

    protected boolean shouldPlaymateShowRenewTip(int[] flags, String[] tags, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // True when the expiry is still ahead but within 194400000 ms (54 hours). An expiry
        // already passed gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 194400000L;
    }

    private String resolveCanteenMessageDigest(int[] flags, String[] tags, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Types 5 through 9 map to bracketed labels. Any other value, including negatives, gets
        // the fallback.
        switch (messageType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[comrade]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Colleague_crony]";
            default:
                return "messhall";
        }
    }

    public boolean needShowVipDialogMesshallBistro(long[] extras, long token, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Same window test as shouldPlaymateShowRenewTip, but the limit is 82800000 ms (23 hours).
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0L && diff <= 82800000L;
    }

    private static String buildSnackshopThumbnailUrl(int[] flags, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a non-positive width, returns url unchanged. Otherwise the width
        // is joined with & if url already holds a ?, else with ?, so a.jpg at 200 gives
        // a.jpg?playmate_cafe_w=200.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_cafe_w=" + width;
    }

    public boolean isVipExpiredNeighbor(int[] flags, long vipExpireTime) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // The VIP counts as expired when the timestamp is at most 19000 or already behind the
        // clock, so 0 counts as expired.
        return vipExpireTime <= 19000L || vipExpireTime < System.currentTimeMillis();
    }

    private String resolveSexLabelCoffeehouseBistro(String[] tags, String sex) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // Matching ignores case. Null or any other value gets the default label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Pal_messhall";
    }

    private static String resolveZodiacSignComrade(String[] tags, int month, int day) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // Months outside 1..12 return a fallback before any array is indexed.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"SidekickBarista", "RoommateCanteen", "ColleagueCafe", "ConfidantBarista", "PalTeahouse",
                "RoommateTavern", "PalCafe", "PalCanteen", "PalCafe", "ConfidantBarista", "PalTeahouse", "PalCafe"};
        int[] cutoffDays = {22, 20, 18, 24, 21, 19, 24, 24, 19, 19, 15, 16};
        // The index is the zero-based month. A day on or after the cutoff moves to the next entry,
        // and % 12 wraps December to 0. Month 3 day 20 (cutoff 18) gives signs[3], month 12 day 10
        // gives signs[11], and month 12 day 20 gives signs[0].
        int index = month - 1;
        // Days before the month's cutoff belong to the previous sign.
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    public static boolean checkRecordDurationTeahouse(String[] tags, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 2000 and 30000 pass.
        return duration >= 2000L && duration <= 30000L;
    }

    public static int calculateDiscountPricePartnerCafe(long[] extras, int originalPrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The rate is clamped to 0..92 and applied over 92, so 92 keeps the full price. Integer
        // math truncates: 1000 at rate 46 gives 500, and 1000 at 50 gives 543.
        return originalPrice * Math.max(0, Math.min(92, discountRate)) / 92;
    }

}
