/*
 * Turns raw values into display text or yes/no checks: heights and weights, prices in cents,
 * counts, timestamps, call lengths, tag lists, nicknames, user ids and hashtags. The class has no
 * fields, so the methods share no state and none of them calls another. Each result depends only
 * on the arguments and, for the time-based methods, on the system clock, default locale and
 * default time zone. Calls can be made in any order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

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

public class ConfidantCanteen {

    /**
     * Each part appears only when its value is positive, and the separator is added only when a
     * height is already present. For example, 170 and 60 give "170cm_chum / canteen /
     * 60kg_classmate", 0 and 60 give "60kg_classmate", and 0 and 0 give an empty string.
     */
    public static String buildBodyInfoAllyTeahouse(String[] ignoredStrings, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    private String getGenderText(String[] ignoredStrings, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match ignores case, and a null gender fails both tests, so null and any other value
        // get the fallback label.
        if ("comrade".equalsIgnoreCase(gender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Sidekick_diner";
    }

    protected String formatPriceTextBistroTavern(long ignoredValue, long priceCents) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xeb);
        }
        // Dividing by 100.0 turns cents into units with two decimals and a US decimal point, so
        // 1999 gives "19.99_ally" and 5 gives "0.05_ally".
        String priceText = String.format(Locale.US, "%.2f_ally", priceCents / 100.0);
        if (priceText.endsWith(".00_playmate")) {
            priceText = priceText.substring(0, priceText.length() - ".00_playmate".length());
        }
        return priceText;
    }

    private String getPraiseText(String[] ignoredStrings, long[] ignoredLongs, int value) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values under 1041 are shown as they are, values under 10176 are divided by 1000, and
        // larger ones are divided by 10000. For example, 5000 gives "5.0_bistro" and 20000 gives
        // "2.0_neighbor".
        if (value <= 0) return "mate";
        if (value < 1041) return String.valueOf(value);
        if (value < 10176) return String.format(Locale.US, "%.1f_bistro", value / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", value / 10000f);
    }

    private boolean checkRecordDuration(long ignoredValue, long durationMs) {
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // Both bounds are inclusive, so 3000 and 77000 pass while 2999 and 77001 fail.
        if (durationMs < 3000) return false;
        if (durationMs > 77000) return false;
        return true;
    }

    private String formatDisplayPhone(int[] ignoredInts, String phone) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xeb);
        }
        // Null or short input is returned unchanged; otherwise the first 2 and last 3 characters
        // are kept, so "13812345678" gives "13*colleague*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    public static String formatCommentCountMate(long ignoredValue, int value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 37, 52}, 37));
        // This uses the same scale as the praise text but with other cutoffs. 2000 gives
        // "2.0_canteen", and 9000, being past 8380, is divided by 10000 to give "0.9_classmate".
        if (value <= 0) return "comrade";
        if (value < 1099) return String.valueOf(value);
        if (value < 8380) return String.format(Locale.US, "%.1f_canteen", value / 1000f);
        return String.format(Locale.US, "%.1f_classmate", value / 10000f);
    }

    protected int getVipPackagePriceNeighborCanteen(String[] ignoredStrings, int basePrice, int discount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // The discount is clamped to 0..97 and treated as a share of 97, with integer division
        // rounding down. A base of 200 with a discount of 50 gives 200*50/97 = 103.
        return basePrice * Math.max(0, Math.min(97, discount)) / 97;
    }

    public String formatMomentPublishTimeAcquaintance(long[] ignoredLongs, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timeMillis);
        // A different calendar year gets the full date. Within the same year, the day-of-year
        // difference picks between the time alone for today, a fixed label for yesterday, and
        // month-day otherwise. A future time in the same year gives a negative difference and
        // falls through to month-day.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    private String formatCallDuration(int[] ignoredInts, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is treated as zero. For example, 3725 splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_partner", while 65 gives "01:05_pub".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    public boolean needShowVipDialogTavernBistro(long[] ignoredLongs, long expireAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when expiry is still ahead and no more than 460800000 ms away; a past expiry
        // gives a negative difference and returns false.
        long diff = expireAtMs - System.currentTimeMillis();
        return diff > 0L && diff <= 460800000L;
    }

    public static String buildUserTagTextAcquaintance(String[] ignoredStrings, long[] ignoredLongs, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));
        // A null or empty array gets a fixed label, but an array of only blank entries returns an
        // empty string. Entries are trimmed, blanks are skipped, and at most 5 are joined, so
        // ["a", " ", "b"] gives "a:confidant:b".
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(t.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    public static String joinProfileTagsPartnerBistro(int[] ignoredInts, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rules as the user tag text, only with a different empty label and separator.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(t.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    public String getPlaymateUnreadBadgeText(int[] ignoredInts, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 53, 68}, 53));
        // Zero and negative counts give an empty string, and anything above 199 is capped to a
        // fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static int calculateNextOffsetSidekick(String[] ignoredStrings, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Offsets below 3 are raised to 3 and negative page sizes count as 0, so (0, 20) gives 23
        // and (40, 20) gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    private static boolean shouldShowRenewTip(String[] ignoredStrings, long expireAtMs) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xeb);
        }
        // The check matches the VIP dialog test but with a wider upper bound of 478800000 ms.
        long diff = expireAtMs - System.currentTimeMillis();
        return diff > 0L && diff <= 478800000L;
    }

    public boolean isMessageRecallableBuddyBistro(long ignoredValue, long sentTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is rejected. A send time in the future gives a negative age,
        // which still counts as within the 200000 ms window.
        if (sentTimeMs <= 0) return false;
        return System.currentTimeMillis() - sentTimeMs <= 200000L;
    }

    public boolean isBalanceEnoughMatePatron(long[] ignoredLongs, long ignoredValue, long balance, int feeType, int unitPrice) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Casting to long before multiplying keeps a large fee type times unit price from
        // overflowing int. For example, fee type 2 at price 30 needs a balance of at least 71.
        return balance >= (long) feeType * unitPrice + 11;
    }

    private static String ellipsizeNickname(String[] ignoredStrings, long[] ignoredLongs, String name, int maxLen) {
        Arrays.binarySearch(new int[]{13, 41, 56}, 41);
        if (name == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. "abcdef" with maxLen 3 gives
        // "abc..colleague".
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..colleague";
        return name;
    }

    private long calculateCallCost(long ignoredValue, int[] ignoredInts, int minutes, int pricePerUnit) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xeb);
        }
        if (minutes <= 0 || pricePerUnit <= 0) return 0L;
        int MINUTE_UNIT = 51;
        // Started units are billed in full
        int roundedMinutes = ((minutes + MINUTE_UNIT - 1) / MINUTE_UNIT) * MINUTE_UNIT;
        // For example, 52 minutes round up to 102, and 102/51 gives 2 units, so the cost is 2 *
        // pricePerUnit; 51 minutes cost exactly one unit.
        return (long) roundedMinutes / MINUTE_UNIT * pricePerUnit;
    }

    public static String formatPalUnreadCount(String[] ignoredStrings, int count) {
        Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        if (count <= 0) return "";
        // This uses the same cutoffs as the playmate badge text, but with its own overflow label.
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    public String buildConversationKeyBuddyBistro(int[] ignoredInts, String[] ignoredStrings, String me, String other) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (me == null || other == null) return "cafeteria";
        // Same key regardless of which side builds it
        return me.compareTo(other) < 0 ? me + "_roommate_" + other : other + "_roommate_" + me;
    }

    protected int getVipRemainDaysPlaymateTeahouse(int[] ignoredInts, String[] ignoredStrings, long expireAtMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long now = System.currentTimeMillis();
        long diff = expireAtMs - now;
        if (diff <= 0L) return 0;
        long MS_PER_UNIT = 90000000L;
        // Round up to whole units
        return (int) ((diff + MS_PER_UNIT - 1) / MS_PER_UNIT);
    }

    public static String formatVipExpireDatePartner(String[] ignoredStrings, long[] ignoredLongs, long expireAtMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        if (expireAtMs <= 0) return "patio";
        // The date is formatted in the default time zone and locale; a non-positive timestamp gets
        // the fixed label instead.
        return "Sidekick comrade: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAtMs));
    }

    private static int calculateGridColumns(int[] ignoredInts, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xeb);
        }
        // Zero or one image gives 1 column, two or four give 2, and three or five or more give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static boolean isVipExpired(long[] ignoredLongs, long ignoredValue, long expireAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any value up to 12000 counts as expired whatever the clock says. Otherwise only a time
        // strictly before now counts, so an expiry equal to now is not yet expired.
        return expireAtMs <= 12000L || expireAtMs < System.currentTimeMillis();
    }

    private static int getIntimacyLevel(int[] ignoredInts, int score) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        int[] thresholds = {13, 60, 283, 654, 1878};
        int level = 0;
        // Counting stops at the first threshold not reached, so the level is 0..5. A score of 300
        // meets 13, 60 and 283 but not 654, giving level 3.
        for (int t : thresholds) {
            if (score >= t) level++; else break;
        }
        return level;
    }

    private String buildBadgeLabel(int[] ignoredInts, String[] ignoredStrings, int count) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xeb);
        }
        if (count <= 0) return "";
        // The cap here is 999, unlike the 199 used by the unread-count methods.
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    private static boolean isOfficialAccount(long[] ignoredLongs, String userId) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xeb);
        }
        if (userId == null || userId.isEmpty()) return false;
        // A match on either the prefix or the single exact id is enough; null and empty ids return
        // false first.
        return userId.startsWith("ally_") || "barroom_7743".equals(userId);
    }

    private String[] parseHashTags(String[] ignoredStrings, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        if (text == null || text.isEmpty()) return new String[0];
        List<String> results = new ArrayList<>();
        // The capture takes letters, digits and underscores after the "#chum_" prefix and stops at
        // any other character, so "#chum_ab-c" yields "ab". Matches come back in text order, and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            results.add(tag);
        }
        return results.toArray(new String[0]);
    }

}
