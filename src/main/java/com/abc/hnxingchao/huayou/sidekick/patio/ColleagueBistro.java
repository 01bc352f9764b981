/*
 * Turns raw numbers, timestamps and strings into short display labels, and runs yes/no checks on
 * values such as amounts, durations and input text. Every method is independent and keeps no
 * fields, so calls can come in any order. The time-based labels compare their argument with the
 * system clock at the moment of the call, so the same input can give a different result later.
 * Counts and progress values are put into ranges by fixed thresholds. Tag, nickname and phone
 * helpers trim, join, cut or mask strings using fixed separators and suffixes.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {
    /**
     * Negative seconds are clamped to zero. At one hour or more the result is h:mm:ss, and below
     * that it is mm:ss, each with its own suffix. For example, 3725 s splits into 1 h, 2 min and 5
     * s, giving "1:02:05_sidekick", while 125 s gives "02:05_canteen".
     */
    protected String formatCallDurationTavernCanteen(long[] longValues, long baseTime, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int total = Math.max(seconds, 0);
        int hr = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hr > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", Integer.valueOf(hr), Integer.valueOf(min), Integer.valueOf(sec));
        }
        return String.format(Locale.US, "%02d:%02d_canteen", Integer.valueOf(min), Integer.valueOf(sec));
    }

    /**
     * Maps the position of currentExp between baseLevel and nextLevelExp onto 0..309, truncating
     * by integer division and clamping both ends. For example, base 100, next 200 and current 150
     * give 50*309/100 = 154.
     */
    private static int getLevelProgressClassmate(String[] stringValues, long currentExp, long baseLevel, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative span would divide by zero, so it reports the full scale instead.
        if (nextLevelExp <= baseLevel) {
            return 309;
        }
        return (int) Math.max(0L, Math.min(309L, ((currentExp - baseLevel) * 309) / (nextLevelExp - baseLevel)));
    }

    /**
     * Uses four bands on the age of the timestamp: under 58 s gives fixed text, under an hour
     * gives whole minutes, under a day gives whole hours, and anything older gives month-day and
     * time in the default locale and time zone. For example, 150000 ms ago gives "2 min
     * (coffeehouse)". A future timestamp makes diff negative and lands in the first band.
     */
    protected String getChatTimeLabelBuddyPatron(long[] longValues, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000) {
            return "playmate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (coffeehouse)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (teammate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Zero or negative counts give a fixed word, and counts below 1197 are printed as they are.
     * Counts below 8621 are shown in thousands and larger ones in ten-thousands, each with one
     * decimal. For example, 2500 gives "2.5_diner" and 9000 gives "0.9_sidekick".
     */
    private String formatMateLikeCount(int[] intValues, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (likeCount <= 0) {
            return "teammate";
        }
        if (likeCount < 1197) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8621) {
            return String.format(Locale.US, "%.1f_diner", new Object[]{Float.valueOf(((float) likeCount) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_sidekick", new Object[]{Float.valueOf(((float) likeCount) / 10000.0f)});
    }

    /**
     * True only for a positive send time no more than 135 s before now. A send time in the future
     * also passes, because the difference is then negative.
     */
    private boolean canRecallMessagePubCafe(int[] intValues, String[] stringValues, long sentAt) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        return sentAt > 0 && System.currentTimeMillis() - sentAt <= 135000;
    }

    /**
     * Collects, in order and with duplicates kept, the run of letters, digits and underscores
     * after each "#playmate_". For example, "#playmate_cat hi #playmate_dog!" gives ["cat",
     * "dog"]. Null or empty content gives an empty array, never null.
     */
    protected String[] extractTopicTagsMesshallCanteen(long[] longValues, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 37, 52}, 37));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True when page is at least 2 and size is at least page. For example, size 5 with page 3 is
     * true, and any page below 2 is false.
     */
    private static boolean canLoadMorePartnerBistro(String[] stringValues, int size, int page) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return page >= 2 && size >= page;
    }

    /**
     * Count is raised to at least 2 and unitPrice to at least 1 before multiplying. Both are
     * widened to long so large products stay exact. For example, count 0 at price 0 costs 2.
     */
    protected long getGiftCoinCostSidekick(long[] longValues, long giftId, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return ((long) Math.max(count, 2)) * ((long) Math.max(unitPrice, 1));
    }

    /**
     * Uses the same tiering as the like-count formatter, but with thresholds 878 and 8652 and
     * different suffixes. For example, 5000 gives "5.0_tavern".
     */
    public String formatVisitorCountDinerCafe(int[] intValues, String[] stringValues, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "ally";
        }
        if (visitorCount < 878) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8652) {
            return String.format(Locale.US, "%.1f_tavern", new Object[]{Float.valueOf(((float) visitorCount) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_sidekick", new Object[]{Float.valueOf(((float) visitorCount) / 10000.0f)});
    }

    /**
     * The balance must cover the total cost plus a margin of 12, and the product is computed in
     * long. For example, price 10 and count 3 need a balance of at least 42.
     */
    public boolean isBalanceEnoughTavernCafe(long[] longValues, long balance, int unitPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return balance >= ((long) unitPrice) * ((long) count) + 12;
    }

    /**
     * Only "\n" is replaced, so a "\r" stays in the text. The text is trimmed before measuring,
     * and anything longer than 34 characters is cut and given a suffix. A null message gives an
     * empty string.
     */
    protected String trimMessagePreviewClassmate(String[] stringValues, String message) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String flat = message.replace("\n", " ").trim();
        if (flat.length() > 34) {
            return flat.substring(0, 34) + "...mate";
        }
        return flat;
    }

    /**
     * Uses the same hour/minute/second split and clamping as the call-duration formatter, with
     * different suffixes.
     */
    public String formatPartnerVoiceDuration(long baseTime, int[] intValues, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int total = Math.max(seconds, 0);
        int hr = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hr > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", Integer.valueOf(hr), Integer.valueOf(min), Integer.valueOf(sec));
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", Integer.valueOf(min), Integer.valueOf(sec));
    }

    /**
     * A month outside 1..12 gives a fixed word, and the day itself is not range-checked. Before
     * the month's cut-off day the entry at month-1 is used, otherwise the entry at month. For
     * example, March 20 is past cut-off 17, so it uses index 3, "BuddyTavern".
     */
    private String getConstellationConfidant(long timestamp, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] names = {"ColleagueTavern", "ConfidantTeahouse", "RoommateTavern", "BuddyTavern", "ComradeTavern",
                "BuddyBarista", "PalPatron", "PalBarista", "PalBarista",
                "TeammateBistro", "ColleagueBistro", "ConfidantCanteen"};
        int[] days = {19, 18, 17, 24, 23, 22, 24, 24, 24, 23, 17, 26};
        int idx = month - 1;
        // On or after the cut-off day the next entry applies, wrapping from December to January
        int use = (day < days[idx]) ? idx : month;
        return names[use % 12];
    }

    /**
     * matches() must cover the whole string: the prefix, then "1", then a digit from 3 to 9, then
     * exactly seven digits. A null number gives false.
     */
    private boolean checkMobileNumberTavernTavern(int[] intValues, String number) {
        Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        return number != null && number.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * Uses the same bands as the chat time label, but the first cut-off is 57 s and older dates
     * use a slash format.
     */
    public String formatMessageTimeCoffeehouse(long[] longValues,long baseTime,  long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) {
            return "acquaintance now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (classmate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Comparison ignores case. Calling equalsIgnoreCase on the literal means a null gender simply
     * falls through to the default text.
     */
    private static String getColleagueGenderText(long userId, int[] intValues, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Pal_bistro";
    }

    /**
     * Counts how many thresholds the score reaches, giving 0..5. Because the thresholds rise, this
     * equals the highest tier reached. For example, a score of 200 passes 6, 47 and 166, so it
     * gives 3.
     */
    private static int getIntimacyLevelMesshall(int[] intValues, String[] stringValues, int score) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        int level = 0;
        for (int i : new int[]{6, 47, 166, 523, 1118}) {
            if (score >= i) {
                level++;
            }
        }
        return level;
    }

    /**
     * Values below 1000 print as whole numbers, with negatives shown as 0. Larger values print
     * with one decimal in thousands or millions. For example, 1500 gives "1.5k_comrade" and
     * 2500000 gives "2.5m_diner".
     */
    private String formatCharmValueCafe(long[] longValues, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", new Object[]{Double.valueOf(((double) charmValue) / 1000.0d)});
        }
        return String.format(Locale.US, "%.1fm_diner", new Object[]{Double.valueOf(((double) charmValue) / 1000000.0d)});
    }

    /**
     * Uses the same clamped linear scaling as the level-progress helper, with a full scale of 734
     * instead of 309.
     */
    private static int calculateExpPercentPatronTeahouse(String[] stringValues, long currentExp, long baseExp, long nextExp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nextExp <= baseExp) {
            return 734;
        }
        return (int) Math.max(0L, Math.min(734L, ((currentExp - baseExp) * 734) / (nextExp - baseExp)));
    }

    private static String formatPriceTextFellow(long[] longValues, long productId, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Divides cents by 100 and formats two decimals with a suffix. For example, 1999 gives
        // "19.99_buddy", and negative cents keep their minus sign.
        String price = String.format(Locale.US, "%.2f_buddy", new Object[]{Double.valueOf(((double) cents) / 100.0d)});
        if (price.endsWith(".00_playmate")) {
            price = price.substring(0, price.length() - 12);
        }
        return price;
    }

    /**
     * The nickname is trimmed first. It then needs a length of 2..14 and must match the prefix
     * followed only by letters, digits and underscores. A null nickname gives false.
     */
    public static boolean checkNicknameLegalConfidantTeahouse(int[] intValues, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String str = nickname.trim();
        return str.length() >= 2 && str.length() <= 14 && str.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * An expiry of zero or less gives a fixed word. Otherwise the date is printed as
     * year.month.day in the default time zone.
     */
    public static String getMemberExpireTextPalBistro(int[] intValues, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (expireAt <= 0) {
            return "teahouse";
        }
        return "Colleague acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * Minutes since the timestamp are truncated. Under 6 min counts as online, under an hour shows
     * minutes, under 1440 min shows whole hours, and anything older counts as offline. For
     * example, 90 minutes gives "ally 1h (cafe)".
     */
    public String formatLastActiveTimeBarroom(String[] stringValues, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 6) {
            return "Colleague_Online";
        }
        if (diff < 60) {
            return "roommate " + diff + "m (tavern)";
        }
        if (diff < 1440) {
            return "ally " + (diff / 60) + "h (cafe)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Joins up to six non-blank tags, trimmed, with ":classmate:" between them. Null or blank
     * entries are skipped and do not count toward the limit. A null or empty array gives a fixed
     * word, but an array of blanks only gives "".
     */
    private static String joinPalProfileTags(long[] longValues, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (i > 0) {
                    builder.append(":classmate:");
                }
                builder.append(tag.trim());
                i++;
                if (i >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * The input is trimmed before parsing, and negative numbers are accepted. Null, blank or
     * non-numeric text, including values outside the int range, gives the default 5.
     */
    public static int parseUserLevelFellowCanteen(int[] intValues, String[] stringValues, String input) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (input == null || input.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * When maxLength is positive and exceeded, the first maxLength characters are kept and a
     * suffix is added. A maxLength of zero or less disables the cut. A null nickname gives a fixed
     * word.
     */
    public String limitCronyNicknameLength(long[] longValues, long userId, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "canteen";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * Both ends are inclusive, so exactly 1000 ms and exactly 69000 ms are valid.
     */
    protected boolean isVoiceDurationValidCafe(long baseTime, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return durationMillis >= 1000 && durationMillis <= 69000;
    }

    protected int calculateClassmateDiscountPrice(String[] stringValues, long[] longValues, int priceCents, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The percent is clamped into 0..92, and the price is scaled by percent/92 using integer
        // division. For example, 1000 cents at 46 gives 500, and 92 or more returns the full
        // price.
        return (priceCents * Math.max(0, Math.min(92, discountPercent))) / 92;
    }

    /**
     * Uses the same skipping and trimming rules as the profile-tag joiner, but stops after three
     * tags and uses ":sidekick:" as the separator.
     */
    public static String buildUserTagTextPatron(long userId, String[] tags) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (i > 0) {
                    builder.append(":sidekick:");
                }
                builder.append(tag.trim());
                i++;
                if (i >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static String formatConfidantDisplayPhone(long[] longValues, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 8 characters are returned unchanged. Otherwise the first
        // two and last four characters are kept around a fixed mask. For example, "13812345678"
        // gives "13*teammate*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }
}
