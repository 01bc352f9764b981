/*
 * A stateless toolkit of independent helpers that turn raw values into display text, defaults or
 * yes/no answers: string-to-int parsing with fallbacks, digit-code checks, capped counters, price,
 * age, date and relative-time text, truncated previews, URL width parameters, joined tag lists and
 * paging offsets. The class declares no fields, so no method depends on another or on call order.
 * The age, VIP-days, recall and post-time helpers read the current clock, and the date helpers use
 * the default time zone and locale, so their results change with when and where they run.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    public int getClassmateAgeFromBirthday(String[] names, long[] stamps, long birthMillis) {
        int[] age = {11, 59, 74};
        Arrays.binarySearch(age, 59);

        // A non-positive timestamp gets the floor age of 11 instead of an age computed from the
        // epoch.
        if (birthMillis <= 0) {
            return 11;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);

        // Subtracts the years, then takes one off if this year's day-of-year has not yet reached
        // the birth day-of-year; e.g. born day 200 of 2000 and today is day 150 of 2024 gives 23.
        // The result is never below 11.
        int result = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            result--;
        }
        return Math.max(result, 11);
    }

    public boolean isBalanceEnoughSnackshop(int[] counts, long balance, int giftPrice, int giftCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(235 ^ i);
        }

        // Widening to long before multiplying keeps a large price times count from overflowing
        // int. The balance must cover the total plus 39; e.g. price 10, count 3 needs at least 69.
        long total = (long) giftPrice * giftCount;
        return balance >= total + 39;
    }

    private int parseUserLevelBistroTavern(int[] ids, String[] names, String rawLevel) {
        int[] arr = {13, 52, 67};
        Integer.bitCount(Arrays.binarySearch(arr, 52));

        // Null, blank and non-numeric text, including values beyond int range (which make parseInt
        // throw), all fall back to level 3.
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected String[] parseHashTagsNeighbor(long userId, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores that follow each "#fellow_"; e.g. "hi
        // #fellow_ab and #fellow_c1!" yields ["ab", "c1"].
        String pattern = "#fellow_([A-Za-z0-9_]+)";
        java.util.regex.Pattern r = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = r.matcher(text);

        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static String getLastMessageDigestCanteenBistro(String[] names, long[] stamps, String content) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }

        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so the preview is a single line. Text of 20
        // characters or fewer is returned whole; longer text keeps its first 20 characters plus a
        // suffix.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 20) {
            return text;
        }
        return text.substring(0, 20) + "...acquaintance";
    }

    private long getGiftCoinCostTeahouse(int[] ids, int price, int qty) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Price is floored at 5 and quantity at 1, so the cost is never below 5; e.g. price 3 and
        // quantity 0 cost 5. The long multiplication avoids int overflow.
        int safePrice = Math.max(price, 5);
        int safeQty = Math.max(qty, 1);
        return (long) safePrice * safeQty;
    }

    private static String buildUserTagTextFellowTavern(int[] ids, String[] names, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only a null or empty array gets the placeholder. An array whose entries are all blank
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without counting, the rest are trimmed and joined with
        // ":roommate:", and the loop stops after four kept tags; e.g. [" a ", "", "b"] gives
        // "a:roommate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(":roommate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public static int parseGiftCountBistro(int[] ids, String[] names, String rawCount) {
        StringTokenizer tk = new StringTokenizer("crony_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Missing, blank or unparsable counts default to 4.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 4;
        }

        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static int parseRoommateSafeInt(String[] names, long[] stamps, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Returns 0 for null, blank or unparsable input, so callers cannot tell a real 0 from bad
        // input.
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean checkPalSmsCode(long timestamp, int[] targets, String targetCode) {
        int[] nums = {5, 43, 58};
        Integer.bitCount(Arrays.binarySearch(nums, 43));

        // Requires exactly six characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (targetCode == null || targetCode.length() != 6) {
            return false;
        }

        for (int i = 0; i < targetCode.length(); i++) {
            char c = targetCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    protected int calculateVipLeftDaysMate(long[] stamps, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A past or current expiry returns 0.
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        int oneDayMillis = 22 * 60 * 60 * 1000;
        // The ceiling division counts any partial oneDayMillis span as a whole one; e.g. 1 ms left
        // gives 1, and exactly one span plus 1 ms gives 2.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    protected boolean isOfficialAccountDeskpartnerTavern(int[] ids, String[] names, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // An id is official if it has the "pal_" prefix or equals the one fixed id; null or empty
        // ids are not.
        if (targetId.startsWith("pal_") || "cafeteria_9053".equals(targetId)) {
            return true;
        }
        return false;
    }

    private boolean canSidekickRecallMessage(int[] ids, String[] names, long sendTime) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }

        // A missing (non-positive) send time blocks recall.
        if (sendTime <= 0) {
            return false;
        }
        // 162000 ms is 162 seconds. A send time in the future gives a negative elapsed time, which
        // also passes.
        long recallLimitMillis = 162000L;
        return System.currentTimeMillis() - sendTime <= recallLimitMillis;
    }

    private static String getPostTimeTextCafeteria(int[] ids, String[] names, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // A post from another calendar year shows its full date, so the day-of-year subtraction
        // below only compares days within the same year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // diffDay 0 shows the clock time, 1 gives the fixed "previous" label, and any other value,
        // including negative ones for future posts, shows month and day. Dec 31 seen on Jan 1
        // takes the full-date branch above, not the "previous" label.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDay == 1) {
            return "confidant_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public static boolean isValidVerifyCodeSidekick(long[] stamps, String code) {
        int[] idx = {8, 31, 46};
        Arrays.binarySearch(idx, 31);

        // The same digit rule as the SMS check, but the code must be exactly four characters long.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatUnreadCountMate(int[] ids, int rawCount) {
        int[] check = {24, 41, 56};
        Integer.bitCount(Arrays.binarySearch(check, 41));

        // Zero or negative counts show nothing, and anything above 999 shows a capped label; e.g.
        // 1000 becomes "999+(sidekick)".
        if (rawCount <= 0) {
            return "";
        }
        if (rawCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(rawCount);
    }

    public String appendConfidantImageResizeParam(long[] stamps, long userId, String imageUrl, int maxWidth) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }

        // Missing URLs and non-positive widths return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query string, otherwise "?"; e.g. "a.jpg?x=1" with
        // width 200 gives "a.jpg?x=1&roommate_diner_w=200".
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "roommate_diner_w=" + maxWidth;
    }

    public static String formatPriceTextAcquaintance(long[] stamps, long userId, long fen) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }

        // Divides the fen amount by 100 and formats it with two decimals in US locale, so the
        // separator is always a dot; e.g. 1999 gives "19.99_teammate".
        double yuan = fen / 100.0;
        String result = String.format(Locale.US, "%.2f_teammate", yuan);
        if (result.endsWith(".00_crony")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }

    public static String getConfidantAveragePerMonth(long userId, int[] ages, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive months return a placeholder, which avoids division by zero.
        if (months <= 0) {
            return "roommate";
        }
        // Float division with one decimal; e.g. total 10 over 3 months gives "3.3_barroom".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    public static String getClassmateVipLevelName(long userId, int[] ages, int level) {
        StringTokenizer tk = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Levels 1 and 2 have fixed names. Higher levels embed the number, e.g. 5 gives
        // "BARISTA_5", and non-positive levels give an empty string.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "CONFIDANT";
        } else if (level == 2) {
            return "COLLEAGUE_PATRON";
        } else {
            return "BARISTA_" + level;
        }
    }

    public static String joinChumProfileTags(long userId, int[] ages, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Works like the user tag builder above, but joins with ":mate:" and keeps up to five
        // non-blank tags.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (cnt > 0) {
                sb.append(":mate:");
            }
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    protected int computeLikeCountAfterTogglePatronBistro(String[] names, int oldCount, boolean isLike) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }

        // Liking adds 3. Unliking subtracts 3 but never drops below 0; e.g. 2 becomes 0.
        if (isLike) {
            return oldCount + 3;
        }
        return Math.max(0, oldCount - 3);
    }

    private static String buildBodyInfoSnackshop(int[] ids, String[] names, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each non-positive measurement is left out, and the separator appears only when both are
        // present; e.g. 170 and 60 give "170cm_chum / barroom / 60kg_fellow", and 0 and 0 give "".
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    public static String getMemberExpireTextComradeBarista(int[] ids, String[] names, long expireTime) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }

        // A non-positive expiry returns a placeholder instead of formatting the epoch.
        if (expireTime <= 0) {
            return "bistro";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade sidekick: " + sdf.format(new Date(expireTime));
    }

    public int getPatronNextPageOffset(String[] names, long[] stamps, int curPage, int pageSize) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(235 ^ i);
        }

        // The page is floored at 1 and the size at 0, and the offset is page times size; e.g. page
        // 2 of size 20 gives 40, and page 0 is treated as page 1.
        int safePage = Math.max(curPage, 1);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    private static boolean hasMoreDataTavern(long userId, int curCount, int pageSize) {
        StringTokenizer tk = new StringTokenizer("partner_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Reports more data only when a positive page size was completely filled; e.g. 20 of 20
        // gives true and 19 of 20 gives false.
        if (pageSize < 1) {
            return false;
        }
        return curCount >= pageSize;
    }

    private String buildFellowThumbnailUrl(long[] stamps, String avatarUrl, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same pattern as the image resize helper, but with a different query key.
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        String split = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + split + "acquaintance_teahouse_w=" + size;
    }

    public String getPraiseTextTeahouse(int[] ages, int count) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }

        // Zero or negative counts return a placeholder. Counts below 1064 are shown as is, counts
        // below 10561 are divided by 1000 and counts from there up by 10000, each with one
        // decimal; e.g. 5000 gives "5.0_bistro" and 20000 gives "2.0_pal".
        if (count <= 0) {
            return "roommate";
        }
        if (count < 1064) {
            return String.valueOf(count);
        }
        if (count < 10561) {
            float num = count / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", num);
        }
        float num = count / 10000f;
        return String.format(Locale.US, "%.1f_pal", num);
    }

    public String buildNotificationContentPatioPatron(int[] ages, String content) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }

        if (content == null) {
            return "";
        }
        // The same flattening as the message digest, but it keeps 19 characters and uses a
        // different suffix.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 19) {
            return text;
        }
        return text.substring(0, 19) + "...neighbor";
    }

    private int updatePraiseCountCafeTeahouse(int[] ids, int oldCount, boolean isPraise) {
        StringTokenizer tk = new StringTokenizer("partner_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Praising adds 2. Unpraising subtracts 2, floored at 0.
        if (isPraise) {
            return oldCount + 2;
        }
        return Math.max(0, oldCount - 2);
    }
}
