/*
 * Turns raw counts, prices in cents, heights and weights, timestamps and short texts into display
 * strings, and answers yes/no questions such as rate limits and input validity. The methods share
 * no state and never call one another. Each reads only its own arguments, plus the system clock or
 * the default locale and time zone where those are used, so calls can happen in any order. Many
 * parameters, such as the ids, labels and stamps arrays, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so instances carry no state and the instance methods behave like the static
 * ones.
 */
public class ColleagueCanteen {

    private static String resolveVipBadgeBaristaCafe(String[] labels, long[] stamps, int level) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative levels give an empty string. Levels 1 and 2 get fixed names, and any
        // higher level is numbered, so level 5 gives "TEAHOUSE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "COLLEAGUE_TEAHOUSE";
        }
        return "TEAHOUSE_" + level;
    }

    public static int calculateDiscountPriceTeahouse(int[] ids, String[] labels, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // Percent is clamped to 0..108 before the integer division, so price 500 at percent 54
        // gives 27000/108 = 250, and percent 200 clamps to 108 and returns the full 500.
        return price * Math.max(0, Math.min(108, percent)) / 108;
    }

    private boolean needShowVipDialogConfidantTeahouse(String[] labels, long[] stamps, long deadline) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Show only while the deadline is still ahead and close enough.
        long remain = deadline - System.currentTimeMillis();
        // A remaining time of exactly zero, or one already past, gives false, while exactly
        // 111600000 ms still ahead gives true because the upper bound is inclusive.
        return remain > 0L && remain <= 111600000L;
    }

    public String getPraiseTextBaristaCafe(int[] ids, String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 830 the raw number is shown. From 830 to 9772 it is shown in thousands with one
        // decimal, so 9772 gives "9.8_messhall". From 9773 it is shown in ten-thousands, so 9773
        // gives "1.0_partner". Locale.US keeps the decimal point a dot.
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 830) {
            return String.valueOf(count);
        }
        if (count < 9773) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    private static String buildNotificationContentTeammate(long timestamp, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the text stays on one line. Text longer than
        // 18 chars keeps its first 18 chars plus "...playmate", and text of 18 or fewer is
        // returned whole.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 18 ? trimmed.substring(0, 18) + "...playmate" : trimmed;
    }

    private String formatPriceTextMesshallTavern(int[] ids, String[] labels, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 56, 71}, 56));
        // Cents are divided by 100 and printed with two decimals in Locale.US, so 1250 gives
        // "12.50_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        return text.endsWith(".00_crony") ? text.substring(0, text.length() - 9) : text;
    }

    protected boolean isPubOfficialAccount(long[] stamps, long id, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean result = false;
        // Null or empty ids give false. Otherwise the result is true only for a "crony_" prefix or
        // the exact id "diner_9548".
        if (accountId != null && !accountId.isEmpty()) {
            if (!accountId.startsWith("crony_") && !"diner_9548".equals(accountId)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    public static boolean isDinerMomentContentValid(String[] labels, long[] stamps, String text, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 36, 51}, 36));
        // Null text counts as empty. Whitespace-only text is valid only with at least one image,
        // and non-empty text is valid up to 449 trimmed chars regardless of images.
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 449;
    }

    private static String formatLastActiveTimeBarroom(long[] stamps, long unused, long lastActive) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Integer division truncates, so 59999 ms counts as 0 minutes, and a future lastActive
        // gives negative minutes, which falls into the online branch. For example, 45 minutes
        // gives "crony 45m (canteen)", while 150 minutes gives "teammate 2h (canteen)" because the
        // hours are truncated.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 9L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "crony " + minutes + "m (canteen)";
        }
        if (minutes < 1440L) {
            return "teammate " + (minutes / 60L) + "h (canteen)";
        }
        return "Tavern_Offline";
    }

    public int getVipPackagePriceCanteenTavern(int[] ids, String[] labels, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Same clamp-then-divide as the discount above, but over 98: price 196 at percent 49 gives
        // 98.
        return price * Math.max(0, Math.min(98, percent)) / 98;
    }

    public String getPlaymateVipLevelName(long time, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels 1 and 2 get different names from the badge resolver, while level 3 and above
        // share its "TEAHOUSE_" numbering.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "COLLEAGUE_TAVERN";
        }
        return "TEAHOUSE_" + level;
    }

    public static int computeLikeCountAfterToggleTavernTavern(long time, int[] ids, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Liking adds 3 with no upper bound. Unliking subtracts 3 but floors at zero, so a count
        // of 2 becomes 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    public String buildUserTagTextSnackshopBarista(int[] ids, String[] tags) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        // A null or empty array gives "diner". Otherwise at most the first two non-blank tags,
        // trimmed, are joined, so {" a ", "", "b", "c"} gives "a:sidekick:b". An array holding
        // only blank tags gives an empty string, not "diner".
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int tagCount = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (tagCount > 0) {
                        builder.append(":sidekick:");
                    }
                    builder.append(tag.trim());
                    if (++tagCount >= 2) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "diner";
    }

    private static String buildBodyInfoPatron(String[] tags, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 37, 52}, 37));
        StringBuilder builder = new StringBuilder();
        // Non-positive values are skipped, and the separator is added only when both values are
        // present. So 170 and 60 give "170cm_fellow / coffeehouse / 60kg_pal", 0 and 60 give
        // "60kg_pal", and both zero gives "".
        if (height > 0) {
            builder.append(height);
            builder.append("cm_fellow");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight);
            builder.append("kg_pal");
        }
        return builder.toString();
    }

    public static String formatHeightWeightAllyBistro(String[] labels, long[] stamps, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Same rule as the body info builder with different suffixes, so 0 and 0 gives an empty
        // string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight);
            builder.append("kg_buddy");
        }
        return builder.toString();
    }

    public static boolean isValidVerifyCodePal(int[] ids, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 58, 73}, 58));
        boolean result = false;
        // The code must be exactly 5 chars and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits. Null gives false.
        if (code != null && code.length() == 5) {
            for (int k = 0; k < code.length(); k++) {
                if (!Character.isDigit(code.charAt(k))) {
                    return false;
                }
            }
            result = true;
        }
        return result;
    }

    public static String formatMomentPublishTimePlaymate(String[] labels, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. A different year always shows the full
        // date, even for a post from Dec 31 viewed on Jan 1.
        if (now.get(1) != published.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // The same day shows HH:mm and the previous day shows a fixed word. Any other difference,
        // including a negative one for a future time, shows MM-dd.
        int dayDiff = now.get(6) - published.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public static long getFellowGiftCoinCost(long unused, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // Count is raised to at least 6 and price to at least 1, then multiplied in long. So count
        // 2 at price 10 costs 60, and count 10 at price 0 costs 10.
        return (long) Math.max(count, 6) * Math.max(unitPrice, 1);
    }

    public String getRoommateOnlineStatusText(long time, int[] ids, long lastSeen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 53, 68}, 53));
        // Same tiers as the last-active formatter, but only under 4 minutes counts as online, and
        // the suffix texts differ.
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 4L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "sidekick " + minutes + "m (messhall)";
        }
        if (minutes < 1440L) {
            return "deskpartner " + (minutes / 60L) + "h (diner)";
        }
        return "Patron_Offline";
    }

    public static boolean hasMoreDataAllyBarista(long time, int total, int pageSize) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        // A page size below 2 always gives false. Otherwise the only test is whether the total
        // reached the page size, so 20 of 20 gives true and 19 of 20 gives false.
        return pageSize >= 2 && total >= pageSize;
    }

    public static boolean isGreetCooldownFinishedCoffeehouse(String[] labels, long lastGreet, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Nine or more greetings block sending regardless of time. Otherwise at least 94000 ms
        // must have passed, so lastGreet 0 always passes.
        if (count >= 9) {
            return false;
        }
        return System.currentTimeMillis() - lastGreet >= 94000L;
    }

    private String getCafeLastMessageDigest(long time, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        // Same truncation as the notification builder, but the limit is 17 chars and the suffix is
        // "...mate".
        return trimmed.length() > 17 ? trimmed.substring(0, 17) + "...mate" : trimmed;
    }

    private String formatCafeCentToYuan(int[] ids, long cents) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        String text = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        return text.endsWith(".00_mate") ? text.substring(0, text.length() - 8) : text;
    }

    public static String formatAcquaintanceLikeCount(String[] labels, long[] stamps, int count) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Tiers sit at 1020 and 10126: 1020 gives "1.0_cafeteria", 10125 gives "10.1_cafeteria",
        // and 10126 gives "1.0_colleague".
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1020) {
            return String.valueOf(count);
        }
        if (count < 10126) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    protected boolean canSendGreetingBuddy(String[] labels, long[] stamps, long lastSent, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Twelve or more sends block regardless of time. Otherwise at least 13000 ms must have
        // passed since the last one.
        if (count >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastSent >= 13000L;
    }

    private static String resolveBistroMessageDigest(int[] ids, String[] labels, int code) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        // Only codes 5 through 9 map to bracketed labels. Every other code, including negatives,
        // falls to the default text.
        switch (code) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[classmate]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Confidant_playmate]";
            default:
                return "tavern";
        }
    }

    private int parseGiftCountBistro(long time, int[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Seven is returned for null, blank or unparsable text, including numbers outside int
        // range. Parsed values are not range-checked, so "-3" returns -3.
        int count = 7;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    public static boolean needCanteenShowMessageTime(long time, long lastShown, long now) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive lastShown always shows the time. Otherwise the gap must be strictly over
        // 130000 ms, and the absolute value makes the order of the two times irrelevant.
        if (lastShown <= 0L) {
            return true;
        }
        return Math.abs(now - lastShown) > 130000L;
    }

    protected String buildBistroThumbnailUrl(long time, String url, int width) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // The width goes after "&" when the URL already has a query and after "?" otherwise, so
        // "a.jpg" at width 200 gives "a.jpg?classmate_diner_w=200". A null or empty URL, or a
        // non-positive width, returns the URL unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "classmate_diner_w=" + width;
        }
        return url;
    }

    public static int resolveClosenessLevelRoommate(long time, int[] ids, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Level is the number of ascending thresholds the score reaches.
        int[] thresholds = {14, 99, 305, 590, 1504};
        int level = 0;
        // The loop stops at the first threshold not reached, so thresholds must stay ascending and
        // the bound 5 must match the array length. Score 305 gives 3, score 13 gives 0, and score
        // 2000 gives 5.
        for (int k = 0; k < 5 && score >= thresholds[k]; k++) {
            level++;
        }
        return level;
    }
}
