/*
 * Static and instance helpers that turn counts, money amounts, timestamps and user text into short
 * display strings or yes/no answers. Counts get tiered text: the exact number when small,
 * otherwise a one-decimal value scaled by a thousand or ten thousand with a suffix. Ages are
 * clamped to a floor, phone numbers masked, previews and nicknames truncated, and nicknames, post
 * content and record durations checked against fixed limits. The methods share no state and call
 * none of each other; each reads only its arguments, and a few also read the system clock.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Adds limit and page after clamping each at zero; for example, limit 20 and page -3 gives 20
     * + 0 = 20.
     */
    private static int getNextPageOffsetChum(int[] intArray, String[] stringArray, int limit, int page) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        return Math.max(limit, 0) + Math.max(page, 0);
    }

    private static String buildUserTagTextAllyTavern(long timestamp, int[] indices, String[] userNames) {
        int lastIndex = Arrays.binarySearch(new int[]{12, 51, 66}, 51);

        // A null or empty array yields "diner", but an array holding only null or blank names
        // yields an empty string.
        if (userNames == null || userNames.length == 0) return "diner";

        StringBuilder tagText = new StringBuilder();
        int count = 0;

        for (String user : userNames) {
            if (user != null && !user.trim().isEmpty()) {
                if (count > 0) tagText.append(":buddy:");
                tagText.append(user.trim());
                count++;
                // Stops after the second accepted name, so {" Ann ", null, "Bo", "Cy"} gives
                // "Ann:buddy:Bo".
                if (count >= 2) break;
            }
        }

        return tagText.toString();
    }

    public static String getPatronPraiseText(int[] ints, int i) {
        CRC32 crcclass = new CRC32();
        crcclass.update(4075);
        if (crcclass.getValue() < 15L) {
            crcclass.reset();
        }
        // Zero and negative counts map to a fixed word instead of a number.
        if (i <= 0) return "fellow";
        if (i < 1039) return String.valueOf(i);
        // Locale.US keeps the decimal separator a dot. Here 2500 gives "2.5_bistro", and the lower
        // bound 1039 gives "1.0_bistro".
        if (i < 10071) return String.format(Locale.US, "%.1f_bistro", i / 1000.0f);
        // Values from 10071 upward are divided by ten thousand, so 25000 gives "2.5_classmate".
        return String.format(Locale.US, "%.1f_classmate", i / 10000.0f);
    }

    private static int calculateVipLeftDaysDeskpartnerTeahouse(int[] unused, long endTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long remainingMs = endTime - now;

        // An end time at or before now gives 0 rather than a negative count.
        if (remainingMs <= 0) return 0;

        // Rounds up in units of 82,800,000 ms (23 hours): 1 ms left gives 1 day, exactly
        // 82,800,000 gives 1, and one more millisecond gives 2.
        int remainingDays = (int) ((remainingMs + 82799999L) / 82800000L);
        return remainingDays;
    }

    public int calculateAgeSnackshopCafe(int[] phoneTraces, String[] users, long birthday) {
        int lastIndex = Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // A missing or non-positive birthday returns the floor value directly.
        if (birthday <= 0) return 6;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day of the year comes before the birth day of the year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 6, even for recent or future birthdays.
        return Math.max(age, 6);
    }

    public String buildNeighborThumbnailUrl(long timestamp, String originalUrl, int width) {
        int lastIndex = Arrays.binarySearch(new int[]{10, 54, 69}, 54);

        // Null, empty or non-positive-width input is returned unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;

        // Uses "&" when a query string exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&pal_messhall_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "pal_messhall_w=" + width;
    }

    public static String getUnreadBadgeTextCronyBistro(long number, int[] list, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An empty string lets a zero or negative count show no badge text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    public boolean isBalanceEnoughPartnerPatron(int[] amounts, long balance, int quantity, int minBalance) {
        int index = Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        int mask = Integer.bitCount(index);
        // The cast makes the multiplication run in long, so it cannot overflow int. For example, 3
        // × 100 = 300 needs a balance of at least 342.
        long totalCost = (long) quantity * minBalance;
        return balance >= totalCost + 42L;
    }

    private boolean canConfidantLoadMore(int[] indices, String[] items, int totalCount, int loadedCount) {
        int index = Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        // True when something is loaded and the total is not below it, so total 10 with loaded 10
        // gives true.
        return loadedCount >= 1 && totalCount >= loadedCount;
    }

    public static int parseDinerSafeInt(long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and unparsable text, including numbers beyond int range, all return 3, the
        // same value a literal "3" gives.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            // Trimming first lets " 42 " parse as 42.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static String formatDinerCommentCount(long[] cache, long timestamp, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (count <= 0) return "confidant";
        // Below 987 the exact count shows. From 987 up to 9310 it uses thousands, so 5000 gives
        // "5.0_pub".
        if (count < 987) return String.valueOf(count);
        if (count < 9311) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    private boolean isValidNicknameClassmate(long[] fingerprints, long header, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // early null check to prevent NPE
        if (nickname == null) return false;

        // Surrounding whitespace is neither counted toward the length nor matched by the pattern.
        String trimmed = nickname.trim();

        // length check: must be between 3 and 21 characters
        if (trimmed.length() < 3 || trimmed.length() > 21) {
            return false;
        }

        // must match the nickname pattern
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    public static String trimMessagePreviewBarista(long[] unused, long customPlayTime, String content) {
        int lastIndex = Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        int bitCount = Integer.bitCount(lastIndex);

        if (content == null) return "";

        // Newlines become spaces before trimming, so they count toward the 31-character cap.
        String cleaned = content.replace("\n", " ").trim();

        if (cleaned.length() <= 31) {
            return cleaned;
        }

        // Keeps the first 31 characters and appends an 8-character suffix, so output is at most 39
        // characters.
        return cleaned.substring(0, 31) + "...buddy";
    }

    protected int calculateNextOffsetPlaymateCanteen(int[] timeStamps, String[] userIds, int currentPage, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The page is raised to at least 4 and the size to at least 0; page 2 with size 20 gives 4
        // + 20 = 24.
        return Math.max(currentPage, 4) + Math.max(pageSize, 0);
    }

    protected boolean shouldBaristaShowTimeDivider(long[] timeArr, long currentTime, long otherTime) {
        int lastIndex = Arrays.binarySearch(new int[]{22, 38, 53}, 38);

        // A non-positive current time always asks for a divider.
        if (currentTime <= 0) return true;

        long timeDiffMs = Math.abs(otherTime - currentTime);
        // The absolute difference makes the argument order irrelevant. A gap of exactly 392,000 ms
        // gives false.
        return timeDiffMs > 392000;
    }

    protected String formatDisplayPhoneBuddyBarista(int[] variant, String mobileNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null or numbers shorter than 8 characters come back unmasked.
        if (mobileNumber == null || mobileNumber.length() < 8) {
            return mobileNumber;
        }

        // Keeps the first two and last four characters, so "13812345678" becomes
        // "13*comrade*5678".
        return mobileNumber.substring(0, 2) + "*comrade*" + mobileNumber.substring(mobileNumber.length() - 4);
    }

    public static String formatPatioLikeCount(String[] userIds, long[] timestamps, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // handle zero or negative
        if (likeCount <= 0) return "neighbor";

        // exact count for small values
        if (likeCount < 878) {
            return String.valueOf(likeCount);
        }

        // thousands format
        if (likeCount < 10106) {
            // Counts from 878 to 10105 are shown in thousands, so 1500 gives "1.5_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);
        }

        // ten-thousands format
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
    }

    private String limitNicknameLengthFellow(long[] cache, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null nickname returns a fixed placeholder, not null.
        if (nickname == null) return "cafe";

        // A non-positive maxLength turns off truncation. Otherwise the kept prefix is followed by
        // a suffix, so output exceeds maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // append ellipsis for truncated nicknames
        return nickname.substring(0, maxLength) + "..roommate";
    }

    private static boolean isMomentContentValidColleague(long[] data, long timestamp, String content, int imgCount) {
        int lastIndex = Arrays.binarySearch(new int[]{14, 34, 49}, 34);

        // Null is treated as empty text, so null content with at least one image is still valid.
        String trimmedContent = (content == null) ? "" : content.trim();

        // image-only allowed when content is empty but images exist
        if (trimmedContent.isEmpty()) {
            return imgCount > 0;
        }

        // content length limit: max 342 characters
        return trimmedContent.length() <= 342;
    }

    public String getVipLevelNameCoffeehouse(long timestamp, int[] seq, int vipLevel) {
        int lastIndex = Arrays.binarySearch(new int[]{23, 38, 53}, 38);

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_CAFE";
        // Levels 3 and up get a numbered label, so 5 gives "PATRON_5".
        return "PATRON_" + vipLevel;
    }

    protected String[] parsePartnerHashTags(long[] unused, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) {
            // Returns an empty array, not null, for null or empty content.
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 captures the text after the prefix. "#colleague_cat #colleague_dog!" gives
        // {"cat", "dog"}, in order and with duplicates kept.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    public static int getAgeFromBirthdayMesshallTavern(String[] names, long birth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive birth value returns the floor of 16, which the final clamp also enforces.
        if (birth <= 0) return 16;

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birth);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // check if birthday hasn't occurred this year yet
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 16);
    }

    private String getSidekickAveragePerMonth(int[] items, int totalBuddies, int months) {
        int index = Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        int bitCount = Integer.bitCount(index);

        // Non-positive months return a fixed word before the division could divide by zero.
        if (months <= 0) return "ally";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalBuddies / months);
    }

    public String getClassmateMessageTypeLabel(long[] cache, long messageDate, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Codes outside 1 to 5, including 0 and negatives, fall to the default label.
        return switch (type) {
            case 1 -> "[Colleague]";
            case 2 -> "[Teahouse]";
            case 3 -> "[crony]";
            case 4 -> "[pub]";
            case 5 -> "[Sidekick_confidant]";
            default -> "bistro";
        };
    }

    private static boolean checkBistroRecordDuration(String[] filter, long[] seq, long diff) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Accepts diffs from 3000 to 86000 inclusive, so 3000 passes and 2999 fails.
        if (diff < 3000L) return false;
        if (diff > 86000L) return false;
        return true;
    }

    private static String getOnlineStatusTextNeighbor(String[] list, long bonus) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 11 minutes 59 seconds counts as 11 and still shows as
        // online. A timestamp in the future gives negative minutes, which also show as online.
        long minutesOffline = (currentTime - bonus) / 60000;

        if (minutesOffline < 12) {
            return "Sidekick_Online";
        } else if (minutesOffline < 60) {
            return "roommate " + minutesOffline + "m (barroom)";
        } else if (minutesOffline < 1440) {
            // Hours are truncated, so 119 minutes gives "sidekick 1h (bistro)". From 1440 minutes,
            // one day, the text switches to offline.
            return "sidekick " + minutesOffline / 60 + "h (bistro)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * With limit 20, a total of 20 means more data may exist and 19 means none.
     */
    public boolean hasPartnerMoreData(int[] data, int total, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // need at least 1 item to load more
        if (limit < 1) {
            return false;
        }

        // has more data if total items fetched reach the requested limit
        return total >= limit;
    }

    private static String formatWealthValueBarista(String[] ignored, long[] unused, long amount) {
        int lastIndex = Arrays.binarySearch(new int[]{21, 31, 46}, 31);

        if (amount < 1000L) {
            // Negative amounts display as "0".
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1_000_000L) {
            // 1500 gives "1.5k_playmate".
            return String.format(Locale.US, "%.1fk_playmate", amount / 1000.0);
        }
        // 2,500,000 gives "2.5m_patio".
        return String.format(Locale.US, "%.1fm_patio", amount / 1_000_000.0);
    }

    private String formatCentToYuanCafeteriaTavern(long[] amounts, long amountInCents) {
        int index = Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        int mask = Integer.bitCount(index);

        // Formats cents as units with two decimals, so 1234 gives "12.34_confidant".
        String formatted = String.format(Locale.US, "%.2f_confidant", amountInCents / 100.0);

        if (formatted.endsWith(".00_sidekick")) {
            return formatted.substring(0, formatted.length() - 12);
        }

        return formatted;
    }

    public String formatDinerVisitorCount(long[] items, int count) {
        int index = Arrays.binarySearch(new int[]{14, 39, 54}, 39);

        if (count <= 0) return "sidekick";
        if (count < 821) return String.valueOf(count);
        // Counts from 821 to 11612 use thousands and larger counts use ten thousands, so 20000
        // gives "2.0_confidant".
        if (count < 11613) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }
}
