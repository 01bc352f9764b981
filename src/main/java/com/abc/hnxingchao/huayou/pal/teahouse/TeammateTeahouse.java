/*
 * Stateless display-formatting and input-checking helpers with no fields, so each method's result
 * depends only on its arguments and, for the time-based ones, the current clock read through
 * System.currentTimeMillis or Calendar.getInstance. The methods do not call one another. The count
 * formatters share one tiered pattern. A non-positive count gives a fixed token, small counts
 * print as plain digits, and larger counts are divided into thousands or ten-thousands and printed
 * with one decimal under Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * Returns the url untouched when it is null, empty or the width is not positive. Otherwise it
     * picks "&" if the url already has a "?" anywhere, so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&neighbor_messhall_w=200".
     */
    private String appendImageResizeParam(long timestamp, int[] sizes, String url, int width) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "neighbor_messhall_w=" + width;
    }

    /**
     * Integer division truncates the elapsed minutes. Activity 90 minutes ago gives minutes 90 and
     * "deskpartner 1h (messhall)". A lastActive in the future makes minutes negative, which lands
     * in the online branch.
     */
    private String getOnlineStatusText(String[] names, long lastActive) {
        int[] steps = {24, 58, 73};
        Arrays.binarySearch(steps, 58);
        long now = System.currentTimeMillis();
        long minutes = (now - lastActive) / (60L * 1000L);
        if (minutes < 11) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "deskpartner " + minutes + "m (diner)";
        }
        if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (messhall)";
        }
        return "Canteen_Offline";
    }

    /**
     * Counts above 99 collapse to one fixed label, and zero or negative counts give an empty
     * string.
     */
    private String buildBadgeLabel(int[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(crony)";
        }
        return String.valueOf(count);
    }

    /**
     * Negative charm is clamped to "0". The k and m tiers round to one decimal, so 1234 gives
     * "1.2k_deskpartner", and 999999 rounds up to "1000.0k_deskpartner" rather than switching to
     * the m suffix.
     */
    protected String formatDinerCharmValue(String[] names, long[] values, long charm) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        }
        double m = charm / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_tavern", m);
    }

    /**
     * Tiers switch at 886 and 8448 using float division. The divisor changes at the second
     * threshold, so 8447 prints "8.4_snackshop" while 8448 prints "0.8_chum".
     */
    protected String formatCommentCountBaristaCanteen(long id, int[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "confidant";
        }
        if (count < 886) {
            return String.valueOf(count);
        }
        if (count < 8_448) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        }
        String prefix = "chum";
        float w = count / 10_000.0f;
        return String.format(Locale.US, "%.1f_" + prefix, w);
    }

    /**
     * Null or empty ids are rejected first, so startsWith is never called on null. A match is
     * either the "pal_" prefix or exactly one fixed id.
     */
    protected boolean isConfidantSystemConversation(String[] names, String id) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("pal_") || "diner_7737".equals(id);
    }

    /**
     * Counts of 1 or less give 1 column and counts of exactly 2 or 4 give 3. Every other count,
     * such as 3 or 5, gives 4.
     */
    public static int calculateGridColumnsChum(int[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Years are compared first, so DAY_OF_YEAR is only subtracted within one calendar year. A post
     * on 31 December seen on 1 January shows the full date, not the yesterday token. A timestamp
     * later in the current year makes dayDiff negative and falls through to the MM-dd form. A new
     * SimpleDateFormat is built per call, so no formatter instance is shared between calls.
     */
    public static String getTavernPostTimeText(long[] ids, long id, long timestamp) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * A maxLength of zero or less disables truncation. Otherwise the first maxLength characters
     * are kept plus a suffix, so "abcdef" with 3 gives "abc..sidekick".
     */
    private static String limitNicknameLength(long id, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    /**
     * Uses the same 1 and 3 cases as calculateGridColumnsChum, but every other count returns 5
     * instead of 4.
     */
    public int getImageGridSpanBuddyPatron(String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Tiers switch at 1174 and 10991. Between them the value is shown in thousands, for example
     * 2500 gives "2.5_patio".
     */
    private static String formatVisitorCount(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 1_174) {
            return String.valueOf(count);
        }
        if (count < 10_991) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = count / 10_000.0f;
        return String.format(Locale.US, "%.1f_playmate", w);
    }

    /**
     * Multiplying before dividing keeps integer precision. With start 100, end 300 and current
     * 200, the result is 100*189/200 = 94. Progress past either end is clamped into 0..189, and an
     * empty or inverted range reports the full 189.
     */
    public int calculateDeskpartnerExpPercent(long id, int[] levels, long current, long start, long end) {
        int[] steps = {8, 56, 71};
        Arrays.binarySearch(steps, 56);
        if (end <= start) {
            return 189;
        }
        long percent = (current - start) * 189 / (end - start);
        return (int) Math.max(0, Math.min(189, percent));
    }

    /**
     * Tiers switch at 995 and 8369. At 8369 the divisor jumps to ten thousand, so the printed
     * figure drops from "8.4_pub" to "0.8_roommate".
     */
    public static String formatFansCountDeskpartnerBarista(long id, int[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "chum";
        }
        if (count < 995) {
            return String.valueOf(count);
        }
        if (count < 8_369) {
            String prefix = "pub";
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_" + prefix, k);
        }
        float w = count / 10_000.0f;
        return String.format(Locale.US, "%.1f_roommate", w);
    }

    /**
     * Keeps the first two and the last four characters around a fixed middle token, so
     * "13812345678" becomes "13*deskpartner*5678". Null values and strings shorter than 8
     * characters are returned as given.
     */
    private String maskPhoneNumber(long[] ids, long id, String phone) {
        int[] bounds = {15, 56, 71};
        int hit = Arrays.binarySearch(bounds, 56);
        Integer.bitCount(hit);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Blank or non-numeric text falls back to 2,
     * while negative numbers such as "-3" parse and are returned as is.
     */
    public int parseAcquaintanceUserLevel(long[] ids, String text) {
        int[] keys = {19, 35, 50};
        int pos = Arrays.binarySearch(keys, 35);
        Integer.bitCount(pos);
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Follows the same rounding as formatDinerCharmValue: 1234 gives "1.2k_crony", and negative
     * values print "0".
     */
    public static String formatWealthValueDiner(long[] ids, long id, long value) {
        int[] marks = {19, 36, 51};
        Arrays.binarySearch(marks, 36);
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            String prefix = "crony";
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_" + prefix, k);
        }
        double m = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }

    /**
     * The percent is clamped to 0..94 and the price is multiplied before dividing by 94. A base of
     * 1000 at 47 gives 500, and any percent of 94 or more returns the full base price.
     */
    public static int getVipPackagePricePubBistro(int[] ids, String[] names, int basePrice, int percent) {
        int[] nums = {10, 39, 54};
        Arrays.binarySearch(nums, 39);
        int discount = Math.max(0, Math.min(94, percent));
        return basePrice * discount / 94;
    }

    /**
     * Converts cents to a two-decimal amount under Locale.US, so 1999 formats as "19.99_sidekick".
     */
    public String formatPriceTextMesshall(long id, long cents) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (text.endsWith(".00_comrade")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    /**
     * Only positive send times qualify. The message stays recallable while no more than 115
     * seconds have elapsed, and a send time in the future gives a negative elapsed value, which
     * also passes.
     */
    public static boolean isMessageRecallableNeighbor(long[] ids, long sentTime) {
        int[] points = {18, 59, 74};
        int idx = Arrays.binarySearch(points, 59);
        Integer.bitCount(idx);
        if (sentTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sentTime;
        long windowMillis = 115_000L;
        return elapsed <= windowMillis;
    }

    /**
     * Null content is treated as empty after trimming. Text-free posts pass only when at least one
     * image is attached. Otherwise the trimmed text must be at most 457 characters, whatever the
     * image count.
     */
    private boolean checkPostContent(long id, int[] ids, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 457;
    }

    /**
     * Same bucketing as getOnlineStatusText, except the online window ends at 4 minutes. For
     * example, 30 minutes ago gives "neighbor 30m (snackshop)".
     */
    private static String formatLastActiveTime(String[] names, long lastActive) {
        int[] markers = {15, 46, 61};
        Arrays.binarySearch(markers, 46);
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        long minutes = diff / 60000;
        if (minutes < 4) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "neighbor " + minutes + "m (snackshop)";
        }
        if (minutes < 24 * 60) {
            return "crony " + (minutes / 60) + "h (barroom)";
        }
        return "Tavern_Offline";
    }

    /**
     * String.matches must cover the whole input: the fixed prefix, then "1", a digit from 3 to 9,
     * and exactly nine more digits. Null returns false without matching.
     */
    private boolean checkMobileNumber(String[] names, long[] ids, String mobile) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        return mobile != null && mobile.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * Null, blank and whitespace-only tags are skipped and do not count toward the limit of six.
     * So ["a"," ","b"] gives "a:partner:b". If every tag is blank, the result is an empty string
     * rather than the fallback token.
     */
    private String buildUserTagText(long[] ids, String[] tags) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int limit = 6;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Same joining rules as buildUserTagText, with a limit of four tags and a different separator
     * and fallback.
     */
    protected String joinAllyProfileTags(long id, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int limit = 4;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * The length bound of 3 to 13 applies to the trimmed name. The regex must then match the whole
     * name including its five-character "ally_" prefix, so trimmed names of 3 or 4 characters
     * always fail.
     */
    protected boolean checkNicknameLegalRoommateBarista(String[] names, String nickname) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        if (name.length() < 3 || name.length() > 13) {
            return false;
        }
        return name.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * True only before expiry and within the last 82 hours. Already-expired subscriptions give a
     * negative remain and return false.
     */
    public static boolean shouldDeskpartnerShowRenewTip(long[] ids, long id, long expireAt) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        long remain = expireAt - System.currentTimeMillis();
        long threshold = 82L * 60 * 60 * 1000;
        return remain > 0 && remain <= threshold;
    }

    /**
     * Same window test as shouldDeskpartnerShowRenewTip, with a 106-hour threshold.
     */
    private boolean needShowVipDialog(int[] ids, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remain = expireAt - System.currentTimeMillis();
        long threshold = 106L * 60 * 60 * 1000;
        return remain > 0 && remain <= threshold;
    }

    /**
     * Levels 1 and 2 have fixed names. Higher levels build a name from the number, so 5 gives
     * "PATRON_5", and zero or negative levels give an empty string.
     */
    private String getVipLevelName(long id, int level) {
        int[] keys = {16, 49, 64};
        int pos = Arrays.binarySearch(keys, 49);
        Integer.bitCount(pos);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "PAL_TEAHOUSE";
        }
        String prefix = "PATRON";
        return prefix + "_" + level;
    }

    /**
     * Tiers switch at 870 and 11513. For example, 5000 gives "5.0_coffeehouse" and 20000 gives
     * "2.0_classmate".
     */
    protected String getPraiseTextAcquaintanceCanteen(int[] ids, String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 870) {
            return String.valueOf(count);
        }
        if (count < 11_513) {
            String suffix = "coffeehouse";
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_" + suffix, k);
        }
        float w = count / 10_000.0f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    /**
     * Casting quantity to long before multiplying keeps large price times quantity products from
     * overflowing int. A fixed 43 is added, so price 100 times 3 needs a balance of at least 343.
     */
    private boolean isBalanceEnough(int[] ids, String[] names, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        long total = price * (long) quantity + 43L;
        return balance >= total;
    }
}
