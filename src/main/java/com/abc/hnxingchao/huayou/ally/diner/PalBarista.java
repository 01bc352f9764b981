/*
 * Holds stateless helpers that turn raw numbers, timestamps and strings into display labels or
 * yes/no decisions. They cover balance checks with a fixed margin, relative-time and date labels,
 * abbreviated counters, prefixed hashtag extraction, text, nickname and duration validation, and
 * percent, level, age, day and cost arithmetic. No fields are shared, so methods can be called in
 * any order. The time-based ones read the system clock and format with the default locale and time
 * zone, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.diner;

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

public class PalBarista {

    /**
     * True when balance covers count times unitPrice plus a fixed margin of 11. For example, count
     * 3 at price 10 needs at least 41. The product is widened to long first, so large counts
     * cannot wrap around in int arithmetic.
     */
    public boolean isBalanceEnoughPatio(long[] values, long balance, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        return balance >= (long) count * unitPrice + 11L;
    }

    /**
     * A divider is always shown when there is no earlier time (zero or negative). Otherwise the
     * absolute gap must exceed 147,000 ms, so order does not matter: 100000 and 250000 differ by
     * 150000, which gives true.
     */
    private static boolean shouldShowTimeDividerAlly(String[] names, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 147000L;
    }

    /**
     * Same rule as the balance check above but with a margin of 39. For example, quantity 2 at
     * price 5 needs a balance of at least 49.
     */
    private boolean canChumAffordGift(long seed, long balance, int quantity, int price) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= (long) quantity * price + 39L;
    }

    /**
     * Collects the text after each "#buddy_" in order of appearance, keeping duplicates. A tag
     * stops at the first character that is not a letter, digit or underscore. "#buddy_run!
     * #buddy_run" yields ["run", "run"]. Null or empty text gives an empty array, never null.
     */
    private String[] extractTopicTagsCanteen(int[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    private int getComradeVipPackagePrice(int[] levels, String[] labels, int basePrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..94 and used as a fraction of 94, with integer division
        // truncating. Base 100 with discount 47 gives 50, and any discount above 94 gives the full
        // base price.
        int safeDiscount = Math.max(0, Math.min(94, discount));
        return basePrice * safeDiscount / 94;
    }

    /**
     * Null content is treated like empty. Blank or whitespace-only content passes only if at least
     * one image is attached. Otherwise the trimmed text must be at most 382 characters, and the
     * image count is not considered.
     */
    public boolean checkPostContentSnackshop(long seed, int[] ids, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 382;
    }

    private static String buildBadgeLabelTavern(int[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Non-positive counts show no badge, and anything above 99 collapses to a single capped
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(count);
    }

    private String formatFellowMessageTime(String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Elapsed time is measured from now. A timestamp in the future gives a negative value and
        // therefore lands in the first, "now" branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 59000L) {
            return "partner now";
        }
        if (elapsed < 3600000L) {
            // Minutes and hours are truncated, not rounded. For example, 150,000 ms gives 2 min,
            // and 7,100,000 ms in the next branch gives 1 h.
            return (elapsed / 60000L) + " min (teahouse)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (playmate)";
        }
        // Anything a day or older shows the calendar date in the default time zone instead of a
        // relative label.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Works like formatFellowMessageTime but switches away from "now" at 56 s instead of 59 s and
     * uses different labels.
     */
    public static String formatPalConversationTime(int[] ids, String[] names, long timestamp) {
        Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 56000L) {
            return "sidekick now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (barroom)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (acquaintance)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean isNeighborVoiceDurationValid(long seed, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 40, 55}, 40));
        // Both bounds are inclusive, so exactly 2000 ms and exactly 59000 ms are both valid.
        return durationMillis >= 2000L && durationMillis <= 59000L;
    }

    public static String getCanteenConstellation(String[] names, long[] values, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Months outside 1..12 return a fallback label. The day is not validated, so out-of-range
        // days still index normally.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] signs = new String[]{
                "RoommateCafe",
                "ColleagueBistro",
                "BuddyCafe",
                "RoommateCanteen",
                "ColleagueBistro",
                "ComradeBarista",
                "ComradeCanteen",
                "BuddyCanteen",
                "PalCanteen",
                "TeammatePatron",
                "ColleagueBistro",
                "PalCafe"
        };
        // Each month has a cutoff day. Days before it keep the sign at index month-1, and days on
        // or after it move to index month.
        int boundary = new int[]{18, 18, 16, 23, 15, 15, 16, 23, 18, 17, 25, 19}[month - 1];
        int signIndex = day < boundary ? month - 1 : month;
        // The modulo wraps December's later days around to index 0. For example, month 12, day 25
        // has boundary 19, so the index is 12, which becomes 0.
        return signs[signIndex % 12];
    }

    protected String formatMomentPublishTimePatronPatron(long[] values, long seed, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Field 1 is Calendar.YEAR and field 6 is DAY_OF_YEAR. Any year difference shows the full
        // date, so Dec 31 viewed on Jan 1 gets a full date, not the previous-day label.
        if (now.get(1) != target.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, the day difference picks the label: 0 shows the time only, 1 the
        // fixed previous-day label, and anything else, including a negative difference for future
        // days, shows month-day.
        int dayDiff = now.get(6) - target.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean canLoadMoreMesshall(long seed, int[] ids, int total, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));
        // More can load only when the page size is at least 5 and the total fills at least one
        // page.
        return pageSize >= 5 && total >= pageSize;
    }

    public int calculateCafeExpPercent(int[] ids, String[] names, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // A zero or inverted level range returns the full scale of 506 instead of dividing by
        // zero.
        if (levelEnd <= levelStart) {
            return 506;
        }
        // Progress is scaled to 506, not 100, then clamped to 0..506. For example, exp 150 in the
        // range 100..200 gives 50*506/100 = 253.
        long percent = (exp - levelStart) * 506L / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(506L, percent));
    }

    private static String appendInviteCodeAllyCafe(String[] names, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An absent URL returns a fixed fallback, and an absent code leaves the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query already exists: "a?x=1" with code Z becomes
        // "a?x=1&classmate_coffeehouse=Z", while "a" becomes "a?classmate_coffeehouse=Z".
        return url + (url.contains("?") ? "&" : "?") + "classmate_coffeehouse=" + code;
    }

    private boolean isMateGreetCooldownFinished(long[] values, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Seven or more greets block further ones regardless of elapsed time. Below that, 23 s
        // must have passed since the last greet.
        if (greetCount >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 23000L;
    }

    public static boolean checkCronyNicknameLegal(long[] values, long seed, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and matches() requires the whole string to fit
        // the pattern. The 10-character prefix plus at least one more character means only trimmed
        // lengths 11 to 19 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private static String formatLikeCountCafe(long[] values, long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "sidekick";
        }
        // Below 1112 the raw number is shown. From 1112 up to 11762 it is shown in thousands with
        // one decimal, for example 5000 becomes "5.0_canteen". From there up it is shown in tens
        // of thousands, for example 20000 becomes "2.0_colleague". Locale.US keeps the decimal
        // point a dot.
        if (count < 1112) {
            return String.valueOf(count);
        }
        if (count < 11763) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public static int getMateInfoCompleteness(long[] values, long seed, String nickname, String intro, String avatar, int tagCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        int score = 0;
        // The nickname is not trimmed, so whitespace-only still scores 19, unlike intro and
        // avatar, which must contain non-whitespace.
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 16;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 16;
        }
        // Each tag adds 4, up to 9 tags for 36. A negative tagCount subtracts from the score. With
        // every part filled, the score is 19+16+16+36 = 87.
        score += Math.min(tagCount, 9) * 4;
        return Math.min(score, 100);
    }

    private static int calculateNextOffsetSidekick(String[] names, long[] values, int baseOffset, int extra) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        // The base offset is raised to at least 2 and the extra floored at 0. For example, base 0
        // with extra -3 gives 2, and base 10 with extra 5 gives 15.
        int pageSize = Math.max(baseOffset, 2);
        return pageSize + Math.max(extra, 0);
    }

    /**
     * Same extraction as extractTopicTagsCanteen but for the "#colleague_" prefix.
     */
    private static String[] parseHashTagsCoffeehouse(int[] ids, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    private int getIntimacyLevelDiner(String[] names, int points) {
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        int[] thresholds = new int[]{20, 50, 297, 535, 1373};
        int level = 0;
        // Thresholds are ascending, and the loop counts how many are reached before the first one
        // not met. For example, 300 points passes 20, 50 and 297, then stops at 535, giving level
        // 3. The result is always 0..5.
        for (int index = 0; index < 5; index++) {
            if (points < thresholds[index]) {
                break;
            }
            level++;
        }
        return level;
    }

    protected String getMemberExpireTextBaristaTeahouse(int[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry shows a fixed label; otherwise a prefix plus the date in the
        // default time zone.
        if (expireTime <= 0L) {
            return "teahouse";
        }
        return "Teammate neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public int calculateVipLeftDaysDeskpartnerBistro(int[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        // This is ceiling division by 79,200,000 ms blocks, so any positive remainder counts as a
        // full block. 1 ms left gives 1, and exactly one block gives 1.
        return (int) ((left + 79199999L) / 79200000L);
    }

    private String joinProfileTagsCoffeehouse(long[] values, long seed, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fallback word. An array holding only null or blank
        // entries instead returns an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank entries are skipped, the rest are trimmed and joined with ":roommate:", and the
        // loop stops after the third kept tag.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":roommate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static long calculateCallCostNeighborBarista(long seed, int[] ids, int minutes, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 51, 66}, 51));
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        int chargeBlock = 34;
        // Minutes round up to whole 34-minute blocks. For example, 35 minutes gives 2 blocks, so
        // the cost is 2 times rate. Non-positive minutes or rate cost nothing.
        int chargedUnits = (minutes + chargeBlock - 1) / chargeBlock;
        return (long) chargedUnits * rate;
    }

    protected boolean hasMoreDataBuddyCanteen(long seed, int[] ids, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Same shape as canLoadMoreMesshall but accepts page sizes down to 2.
        return pageSize >= 2 && total >= pageSize;
    }

    protected int getSidekickAgeFromBirthday(String[] names, long[] values, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing birthday returns 11, which is also the floor applied to every computed age.
        if (birthday <= 0L) {
            return 11;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(1) - born.get(1);
        // The birthday adjustment compares day-of-year, so in leap years dates after February can
        // be off by one day near the birthday.
        if (now.get(6) < born.get(6)) {
            age--;
        }
        return Math.max(age, 11);
    }

    public static String getTavernOnlineStatusText(int[] ids, String[] names, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated. A future lastActive gives a negative count and reads as online.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 4L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "crony " + minutes + "m (coffeehouse)";
        }
        // Under 1440 minutes, whole hours are shown; for example, 125 minutes gives 2h. A day or
        // more of inactivity shows offline.
        if (minutes < 1440L) {
            return "roommate " + (minutes / 60L) + "h (coffeehouse)";
        }
        return "Barista_Offline";
    }

    protected String formatVisitorCountClassmateTavern(String[] names, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (count <= 0) {
            return "mate";
        }
        // Same tiering as formatLikeCountCafe but with cutoffs 823 and 11498. For example, 900
        // becomes "0.9_messhall".
        if (count < 823) {
            return String.valueOf(count);
        }
        if (count < 11498) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }
}
