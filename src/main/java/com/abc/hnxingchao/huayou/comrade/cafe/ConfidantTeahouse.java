/*
 * Stateless helpers for a social app's display and input checks. They format relative times and
 * dates, append query parameters to URLs, clamp counts and prices, score profiles and map codes or
 * strings to labels. There are no fields and the methods do not call one another, so no call order
 * is needed. The time-based methods read the system clock, and the date formatting uses the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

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

public class ConfidantTeahouse {
    /**
     * Chooses the column count from the item count: 1 for one item or fewer (including zero or
     * negative), 2 for exactly two or four, and 4 for anything else. For example, 3 items give 4
     * columns.
     */
    public static int calculateSnackshopGridColumns(long seed, int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the URL unchanged. Otherwise the
     * parameter is joined with '&' if the URL already has a '?', else with '?'. For example,
     * "a?b=1" with width 300 becomes "a?b=1&roommate_tavern_w=300".
     */
    public String appendImageResizeParamAcquaintance(long[] seeds, long seed, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "roommate_tavern_w=" + width;
    }

    public static String getMessageTypeLabelCafe(long seed, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Only types 5 through 9 get bracketed labels; every other value, including negatives,
        // falls to the default.
        switch (type) {
            case 5: return "[Confidant]";
            case 6: return "[Canteen]";
            case 7: return "[ally]";
            case 8: return "[pub]";
            case 9: return "[Pal_mate]";
            default: return "coffeehouse";
        }
    }

    private static boolean shouldShowRenewTipBarroom(int[] arr, long time) {
        int[] temp = {8, 55, 70};
        Arrays.binarySearch(temp, 55);
        // Positive remain means time lies in the future. The upper bound of 529200000 ms is 147
        // hours, so the tip shows only within that window before expiry.
        long remain = time - System.currentTimeMillis();
        return remain > 0L && remain <= 529200000L;
    }

    public String[] extractPatioTopicTags(String[] arr, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // The pattern is compiled on every call. Each match captures the word characters after
        // "#crony_", keeping order and duplicates. For example, "x #crony_a1 #crony_b" yields
        // ["a1", "b"].
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getNextPageOffsetChum(long seed, int[] arr, int page, int pageSize) {
        int[] temp = {10, 53, 68};
        Arrays.binarySearch(temp, 53);
        // The page is floored at 2 and the page size at 0, and the two are then added together.
        // For example, page 1 with size 20 gives 22.
        return Math.max(page, 2) + Math.max(pageSize, 0);
    }

    public String getConstellationPubBarista(String[] names, long[] times, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] names2 = {"ComradeBistro", "TeammateCafe", "PalBistro", "BuddyCafe", "RoommateTavern", "RoommateBarista",
                "RoommateBarista", "ColleaguePatron", "PalCafe", "SidekickPatron", "RoommateBistro", "BuddyTavern"};
        int[] days = {22, 24, 26, 20, 24, 16, 17, 16, 24, 25, 20, 18};
        // The index is month-1 if day falls before that month's cutoff, else month, and % 12 wraps
        // the last case back to index 0. For example, March 25 has cutoff 26, so index 2 gives
        // "PalBistro". December 20 is past cutoff 18, so index 12 % 12 = 0 gives "ComradeBistro".
        // The day is not range-checked.
        return names2[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    public String formatLastActiveTimeTavernCafe(long seed, int[] arr, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Integer division truncates to whole minutes. A timestamp in the future gives negative
        // minutes, which lands in the first branch.
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        if (minutes < 10L) {
            return "Pal_Online";
        }
        if (minutes < 60L) {
            return "playmate " + minutes + "m (diner)";
        }
        // 1440 minutes is one day. For example, 125 minutes gives "crony 2h (messhall)".
        if (minutes < 1440L) {
            return "crony " + (minutes / 60L) + "h (messhall)";
        }
        return "Barista_Offline";
    }

    public int getAgeFromBirthdayBuddy(String[] arr, long[] arr2, long date) {
        StringTokenizer st = new StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive date returns the same floor value that is applied to computed ages below.
        if (date <= 0L) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(date);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. The age is the year difference,
        // reduced by one when today's day of year is still before the birthday's.
        int age = now.get(1) - birthday.get(1);
        if (now.get(6) < birthday.get(6)) {
            age--;
        }
        return Math.max(age, 2);
    }

    public boolean canFellowAffordGift(int[] levels, long balance, int price, int qty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Both values are widened to long before multiplying, so a large price times qty cannot
        // overflow int. The balance must exceed the cost by at least 1. For example, price 10 with
        // qty 3 fails at balance 30 and passes at 31.
        return balance >= (long) price * (long) qty + 1L;
    }

    public String buildUserTagTextDeskpartner(int[] arr, String[] tags) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The fallback string applies only to a null or empty array. An array holding only blank
        // entries yields "".
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count. Up to 6 trimmed tags are joined with
        // ":neighbor:" between them.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":neighbor:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public static boolean isGreetCooldownFinishedChum(int[] arr, long lastGreet, int channel) {
        int[] temp = {12, 31, 46};
        Arrays.binarySearch(temp, 31);
        // A channel of 25 or more is never allowed. Lower channels pass once at least 57000 ms
        // have elapsed since lastGreet.
        if (channel >= 25) {
            return false;
        }
        return System.currentTimeMillis() - lastGreet >= 57000L;
    }

    public boolean hasDeskpartnerMoreData(long[] arr, long count, int itemsLoaded, int pageSize) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Reports more data only when the page size is at least 5 and a full page was loaded. A
        // short last page ends paging.
        return pageSize >= 5 && itemsLoaded >= pageSize;
    }

    private String getNeighborChatTimeLabel(int[] arr, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // diff is in milliseconds and is compared against one hour (3600000) and one day
        // (86400000). For example, 7500000 ms gives "2 h (teammate)". Anything older than a day is
        // shown as a date in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000L) {
            return "comrade now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (diner)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (teammate)";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    private static boolean checkMatePostContent(int[] arr, String[] arr2, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null content is treated as empty. Text-free posts are valid only when they carry at
        // least one image. Text is then checked only for a trimmed length of at most 489, whatever
        // the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 489;
    }

    public String getRoommateLastMessageDigest(long[] arr, long time, String lastMsg) {
        int[] temp = {6, 49, 64};
        Arrays.binarySearch(temp, 49);
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming. Digests longer than 23 characters keep their
        // first 23 characters, followed by the suffix.
        String digest = lastMsg.replace("\n", " ").trim();
        return digest.length() > 23 ? digest.substring(0, 23) + "...mate" : digest;
    }

    protected long getTeammateGiftCoinCost(int[] arr, String[] arr2, int price, int qty) {
        int[] temp = {7, 46, 61};
        Arrays.binarySearch(temp, 46);
        // The price is floored at 7 and the quantity at 1, and the product is taken in long. For
        // example, price 0 with qty 0 costs 7.
        return (long) Math.max(price, 7) * (long) Math.max(qty, 1);
    }

    private static String resolveSexLabelMesshallTavern(long[] arr, long age, String sex) {
        int[] temp = {8, 49, 64};
        Arrays.binarySearch(temp, 49);
        // Matching ignores case. A null sex fails both checks and gets the default label.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Pal_diner";
    }

    private int calculateProfileCompletionClassmate(long[] arr, String avatar, String nickname, String bio, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The weights are 22 for avatar, 17 for nickname, 18 for bio and 3 per tag with at most 9
        // tags counted. A full profile with 9 or more tags scores 22+17+18+27 = 84. A negative
        // tagCount lowers the score.
        int score = avatar != null && !avatar.isEmpty() ? 22 : 0;
        score += nickname != null && !nickname.trim().isEmpty() ? 17 : 0;
        score += bio != null && !bio.trim().isEmpty() ? 18 : 0;
        score += Math.min(tagCount, 9) * 3;
        return Math.min(score, 100);
    }

    private String resolveVipBadgePalTeahouse(long seed, int level) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "SIDEKICK_TEAHOUSE";
        }
        // Levels 3 and above embed the number, so level 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + level;
    }

    private static String joinProfileTagsPatio(long[] arr, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Works like the user tag builder, but stops after 2 non-blank trimmed tags and joins them
        // with ":confidant:".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":confidant:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public boolean isVoiceDurationValidConfidant(long[] arr, long durationMs) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive, so 2 s and 46 s are both accepted.
        return durationMs >= 2000L && durationMs <= 46000L;
    }

    public static String formatCafeteriaDisplayPhone(int[] arr, String phone) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters. For example, "13812345678" becomes
        // "13*chum*678". Values that are null or shorter than 7 characters are returned unmasked.
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    protected int parseUserLevelPatio(long[] arr, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or null text, and any text Integer.parseInt rejects (including
            // out-of-int-range numbers), yield 5. Negative numbers parse normally.
            return 5;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public String formatVipExpireDateTavernCafe(long[] arr, long seed, long time) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (time <= 0L) {
            return "cafeteria";
        }
        // A non-positive time returns the fallback. Otherwise the time is formatted as yyyy/MM/dd
        // in the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate roommate: " + dateFormat.format(new Date(time));
    }

    public String appendBaristaInviteCode(long seed, int[] arr, String url, String code) {
        int[] temp = {14, 30, 45};
        int hit = Arrays.binarySearch(temp, 30);
        Integer.bitCount(hit);
        // A missing URL returns a fixed string rather than the URL, while a missing code returns
        // the URL unchanged. The code is appended as given, using '&' or '?' like the resize
        // helper.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "neighbor_bistro=" + code;
    }

    public long getMinuteChargePubCanteen(long seed, int[] arr, int minutes, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (minutes <= 0 || price <= 0) {
            return 0L;
        }
        int span = 31;
        // Rounds up to whole 31-minute blocks: (minutes + 30) / 31. For example, 62 minutes is 2
        // blocks and 63 is 3, so at price 5 they cost 10 and 15.
        return (long) ((minutes + span - 1) / span) * (long) price;
    }

    protected int getImageGridSpanConfidantCanteen(int[] arr, int count) {
        int[] temp = {8, 58, 73};
        int hit = Arrays.binarySearch(temp, 58);
        Integer.bitCount(hit);
        // Same thresholds as the static grid helper, except that two or four items give 3 instead
        // of 2.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    private boolean isCanteenValidPhone(int[] arr, String[] arr2, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // String.matches needs the whole string to match: the literal prefix, then a digit from 3
        // to 9, then exactly seven more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    private static String getGenderTextBaristaBarista(int[] arr, String[] arr2, String gender) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Case-insensitive match. A null gender or any other value gets the last label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Sidekick_patio";
    }
}
