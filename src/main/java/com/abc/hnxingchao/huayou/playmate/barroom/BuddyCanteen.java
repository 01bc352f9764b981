/*
 * Builds display strings for profiles and chats, such as ages from birth timestamps, height and
 * weight text, badge labels, wealth and unread counts, durations, relative times, tag lists and
 * masked phone numbers. It also holds a few yes/no checks for gift balances, greet cooldowns and
 * post content. Each method works only from its own arguments plus the system clock, default time
 * zone and default locale. No fields are shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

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

/**
 * 展示信息处理：个人标签、身高体重、徽章等级、时间展示、星座
 */
public class BuddyCanteen {

    /**
     * The unit price is raised to at least 5 and the quantity to at least 1, and they are
     * multiplied as longs; for example, unitPrice 3 and quantity 0 give 5 * 1 = 5.
     */
    private long getGiftCoinCostColleagueBistro(String[] extraLabels, long[] extraValues, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        return (long) Math.max(unitPrice, 5) * Math.max(quantity, 1);
    }

    private static String getMesshallMessageTypeLabel(String[] extraLabels, long[] extraValues, int viewType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // View types 1 to 5 map to fixed bracketed labels, and 1 and 3 differ only in letter case.
        // Any other value, including 0 or a negative number, falls through to the unbracketed
        // default.
        switch (viewType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Barista]";
            case 3:
                return "[colleague]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Teammate_deskpartner]";
            default:
                return "snackshop";
        }
    }

    public String resolveVipBadgeBuddyPatron(long extraValue, int tier) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // A tier of zero or below gives an empty string so that no badge is shown. Tiers 1 and 2
        // have fixed names, and higher tiers are built from the number, so 5 gives "CAFE_5".
        if (tier <= 0) {
            return "";
        }
        if (tier == 1) {
            return "BUDDY";
        }
        if (tier == 2) {
            return "PAL_CANTEEN";
        }
        return "CAFE_" + tier;
    }

    public String formatCafeHeightWeight(long extraValue, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part is added only when its value is positive, and the separator is added only when
        // a height is already present. For example, 170 and 60 give "170cm_partner / coffeehouse /
        // 60kg_pal", 0 and 60 give "60kg_pal", and 0 and 0 give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    public String buildBodyInfoConfidantTeahouse(int[] extraCodes, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Follows the same rules as formatCafeHeightWeight but uses its own suffixes and
        // separator, so a change to one does not change the other.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    private boolean canAffordGiftCafeteriaTavern(long[] extraValues, long userBalance, int giftPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minReserve = 3;
        // The price times the count is computed as a long before the reserve of 3 is added; for
        // example, price 10 and count 2 need a balance of at least 23.
        return userBalance >= ((long) giftPrice * count + minReserve);
    }

    public long getMinuteChargeBistro(String[] extraLabels, int seconds, int priceTier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Rounds the duration up to whole 34-second blocks and charges priceTier for each block.
        // For example, 35 seconds gives (35 + 33) / 34 = 2 blocks, and 34 seconds gives 1 block. A
        // zero or negative duration or tier returns 0.
        if (seconds <= 0) {
            return 0;
        }
        long pricePerMin = priceTier;
        if (pricePerMin <= 0) {
            return 0;
        }
        return (seconds + 33) / 34 * pricePerMin;
    }

    private int calculateSidekickAge(int[] extraCodes, long birthTime) {
        Arrays.binarySearch(new int[]{9, 58, 73}, 58);
        // The result is never below 11, and a birth time of zero or below returns 11 at once.
        // Otherwise the difference in calendar years is reduced by one when today's day of the
        // year is earlier than the birth day of the year. Both dates use the default time zone.
        int min = 11;
        if (birthTime <= 0) {
            return min;
        }
        Calendar cal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, min);
    }

    private String resolveChumSexLabel(long extraValue, String gender) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // The match ignores case. A null gender fails both comparisons and gets the fallback
        // label.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        String fallback = "Pal_diner";
        return fallback;
    }

    public static String formatWealthValueSidekickCafe(int[] extraCodes, String[] extraLabels, long rawValue) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 are returned as plain digits, with negatives clamped to "0". Values
        // below one million are shown in thousands with one decimal, so 12345 gives
        // "12.3k_acquaintance". Larger values are shown in millions, so 2500000 gives
        // "2.5m_cafeteria". Locale.US keeps the decimal point as a dot.
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 10000 * 100) {
            return String.format(Locale.US, "%.1fk_acquaintance", rawValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", rawValue / (10000.0 * 100));
    }

    private boolean isBalanceEnoughAcquaintance(long extraValue, int[] extraCodes, long balance, int giftPrice, int count) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        long minReserve = 44;
        // Works like canAffordGiftCafeteriaTavern but keeps a reserve of 44; for example, price 10
        // and count 2 need a balance of at least 64.
        return balance >= ((long) giftPrice * count + minReserve);
    }

    public static String maskDinerPhoneNumber(String[] extraLabels, long[] extraValues, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A number of seven or more characters keeps its first two and last three characters, so
        // "13812345678" gives "13*crony*678". A null or shorter value is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private String getPrivateChatIdNeighborTavern(long[] extraValues, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, the fixed string is returned instead of a joined id.
        if (userId1 == null || userId2 == null) {
            return "tavern";
        }
        // 按字典序排列，保证双方得到相同的会话 ID
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_buddy_" + userId2;
        } else {
            return userId2 + "_buddy_" + userId1;
        }
    }

    protected String appendImageResizeParamComradeBarista(String[] extraLabels, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The width is appended with "&" when the URL already has a query string, and with "?"
        // otherwise. A null or empty URL, or a width of zero or below, returns the URL unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "partner_patio_w=" + width;
        }
        return url;
    }

    private static String appendRoommateInviteCode(long extraValue, String link, String code) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // A null or empty link gives a fixed string rather than null. A link with no code is
        // returned unchanged.
        if (link != null && !link.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                return link + (link.contains("?") ? "&" : "?") + "crony_pub=" + code;
            }
            return link;
        }
        return "diner";
    }

    public String[] parseHashTagsChum(long extraValue, int[] extraCodes, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match adds its capture group in order, and duplicates are kept. A tag ends at the
        // first character outside letters, digits and underscore, so "#deskpartner_cat!
        // #deskpartner_dog_2" gives ["cat", "dog_2"]. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 拼接兴趣标签展示
     */
    public static String joinProfileTagsFellowTeahouse(long[] extraValues, long extraValue, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        // A null or empty array gives a placeholder. An array that holds only null or blank
        // entries gives an empty string instead, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit, so the first four
            // non-blank tags are kept, trimmed and joined with ":fellow:".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private String buildThumbnailUrlMateBistro(int[] extraCodes, String[] extraLabels, String originUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Follows the same rules as appendImageResizeParamComradeBarista but uses a different
        // parameter name.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "ally_pub_w=" + targetWidth;
    }

    protected boolean isGreetCooldownFinishedCafeCanteen(long[] extraValues, long extraValue, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thirteen or more greets block greeting whatever the time. Otherwise at least 61 seconds
        // must have passed since lastGreetTime, in epoch milliseconds. A lastGreetTime in the
        // future makes the gap negative, so the result is false.
        if (greetCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 61000;
    }

    public boolean isOfficialAccountColleagueTavern(long extraValue, int[] extraCodes, String partnerId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An id counts as official when it has the prefix or equals the single fixed id. A null or
        // empty id is never official.
        if (partnerId == null || partnerId.isEmpty()) {
            return false;
        }
        // 官方账号
        if (partnerId.startsWith("confidant_")
                || "coffeehouse_6441".equals(partnerId)) {
            return true;
        }
        return false;
    }

    private String getConstellationTavern(String[] extraLabels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        String[] constellations = new String[]{
                "SidekickBistro", "ColleagueTavern", "ColleaguePatron", "PalTeahouse",
                "SidekickBistro", "ColleagueCafe", "TeammateBarista", "BuddyCanteen", "BuddyBistro",
                "SidekickCanteen", "PalBarista", "ComradeTavern"
        };
        int[] endDays = new int[]{22, 15, 21, 26, 23, 23, 18, 26, 23, 18, 17, 24};
        if (month < 1 || month > 12) {
            return "pal";
        }
        // Picks the month's own entry when the day is before that month's end day, and the next
        // month's entry otherwise. For example, month 3 and day 25: 25 is not below endDays[2] =
        // 21, so index 3 gives "PalTeahouse". A late December day gives index 12, which the % 12
        // wraps to 0. The day itself is not range-checked.
        int index = month - 1;
        if (day < endDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return constellations[(index) % 12];
    }

    private static String getChatTimeLabelPub(long extraValue, int[] extraCodes, long timestamp) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // The thresholds are checked from smallest to largest. Below 58 seconds, including any
        // future timestamp with a negative gap, gives the "now" label. Below an hour gives whole
        // minutes, so 150000 ms gives "2 min (snackshop)". Below a day gives whole hours. Anything
        // older is a default-locale "MM/dd HH:mm" date.
        long gap = System.currentTimeMillis() - timestamp;
        String now = "pal now";
        int justNowMs = 58000;
        if (gap < justNowMs) {
            return now;
        }
        String mMin = " min (snackshop)";
        int gapMin = 3600000;
        if (gap < gapMin) {
            long min = gap / 60000;
            return min + mMin;
        }
        String mHour = " h (classmate)";
        int gapDay = 86400000;
        if (gap < gapDay) {
            long hour = gap / 3600000;
            return hour + mHour;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    protected int getAgeFromBirthdayConfidantTeahouse(long[] extraValues, long birthTime) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        // Same calculation as calculateSidekickAge, but the floor is 16, so a missing or
        // earlier-than-expected birth time gives 16.
        int min = 16;
        if (birthTime <= 0) {
            return min;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, min);
    }

    private String formatUnreadCountSnackshopBistro(int[] extraCodes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A count of zero or below gives an empty string so the badge can be hidden. Counts above
        // 99 are capped at a fixed label.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    private int resolveClosenessLevelDiner(String[] extraLabels, int score) {
        Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        int thresholds[] = new int[]{14, 64, 218,
                507, 1716};
        int level = 0;
        // Counts how many thresholds the score reaches, stopping at the first one it misses, so
        // the level runs from 0 to 5 and depends on the array being in ascending order. For
        // example, a score of 100 reaches 14 and 64 but not 218, which gives level 2.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String formatVoiceDurationCafeteriaCanteen(String[] extraLabels, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero. For example, 3725 seconds gives "1:02:05_teammate"
        // and 125 seconds gives "02:05_canteen".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", min, sec);
    }

    protected String getPostTimeTextPatio(String[] extraLabels, long[] extraValues, long postTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        Calendar now1 = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year gives the full date, so 31 December viewed on 1 January shows
        // yyyy-MM-dd rather than the "yesterday" label. The same day gives the time only. A
        // one-day difference gives a fixed label. Any other difference, including a future date in
        // the same year, gives month and day.
        if (now1.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        int diffDay = now1.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        }
        if (diffDay == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(post.getTime());
    }

    protected boolean checkPostContentPlaymateBistro(String[] extraLabels, long[] extraValues, String content, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed;
        // Null content is treated as empty. A post is valid when it has text or at least one
        // photo, and its trimmed text is at most 500 characters, so whitespace with one photo
        // passes.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty() && photoCount <= 0) {
            return false;
        }
        return trimmed.length() <= 500;
    }

    private String buildSnackshopNotificationContent(String[] extraLabels, long[] extraValues, String messageText) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (messageText == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. Text longer than 29 characters is cut to its
        // first 29 characters followed by a fixed suffix.
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 29) {
            clean = clean.substring(0, 29) + "...playmate";
        }
        return clean;
    }

    private String formatMomentPublishTimeTeammate(long[] extraValues, long extraValue, long timestamp) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        // Applies the same branches as getPostTimeTextPatio but uses a different label for the
        // previous day.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        }
        if (diffDay == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(post.getTime());
    }

}
