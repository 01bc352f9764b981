/*
 * A set of independent helpers that turn raw values into display text or yes/no checks:
 * relative-time labels, abbreviated counts, distances, per-unit charges, URL query suffixes, badge
 * and type labels, and input validation. The class has no fields, so no state is shared between
 * calls, and the methods can be called in any order. Each result depends only on the arguments,
 * except the time-based methods, which also read the system clock. Several methods take array or
 * long parameters that their result does not use.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {
    /**
     * Only types 3 to 7 get a bracketed label. Any other value, including 1, 2 and negatives, gets
     * the unbracketed default. resolveMessageDigest maps the same numbers differently, so type 3
     * gives different text in the two methods.
     */
    public static String getMessageTypeLabelCafeteria(long[] longValues, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 46, 61}, 46));
        switch (type) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[deskpartner]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Buddy_teammate]";
            default:
                return "bistro";
        }
    }

    /**
     * A null text gives a fixed placeholder, and a maxLength of zero or less turns truncation off.
     * The suffix is added after the cut, so a truncated result is longer than maxLength: "abcdef"
     * with 3 becomes "abc" plus the suffix.
     */
    private static String ellipsizeNickname(long[] longValues, long value, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null) {
            return "cafeteria";
        }

        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..deskpartner";
        }

        return text;
    }

    public String getOnlineStatusTextDeskpartnerBistro(long[] longValues, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Integer division floors the elapsed time to whole minutes. A lastActiveTime in the
        // future gives negative minutes, which falls into the first branch and reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 2) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "fellow " + minutes + "m (coffeehouse)";
        }
        // Minutes from 60 up to 1439 are shown as whole hours, so 90 minutes gives 1h. From 1440
        // minutes on, the result is the offline label.
        if (minutes < 24 * 60) {
            return "chum " + (minutes / 60) + "h (coffeehouse)";
        }
        return "Teahouse_Offline";
    }

    private String buildThumbnailUrl(long value, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The url comes back unchanged when it is null or empty or the width is not positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // If the url already has a query string, the parameter is joined with '&'. Otherwise it
        // starts one with '?'. For example, "a.jpg" with width 200 becomes
        // "a.jpg?partner_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_coffeehouse_w=" + width;
    }

    private String formatConversationTime(String[] strings, long[] longValues, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The cut-offs are 62 seconds, one hour and one day. A diff of 125000 ms gives "2 min".
        // Negative diffs, from timestamps in the future, take the first branch. Older times use a
        // date pattern in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62 * 1000L) {
            return "deskpartner now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (tavern)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (ally)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private long getMinuteCharge(String[] strings, long[] longValues, int duration, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (duration <= 0 || rate <= 0) {
            return 0L;
        }

        // Ceiling division into 74-unit blocks: a duration of 74 bills 1 block and 75 bills 2. The
        // cast to long before multiplying keeps large rates from overflowing int.
        int billingMinutes = (duration + 73) / 74;
        return (long) billingMinutes * rate;
    }

    private int parseGiftCount(long[] longValues, String text) {
        int[] keys = {15, 33, 48};
        int index = java.util.Arrays.binarySearch(keys, 33);
        Integer.bitCount(index);

        // Null, blank or non-numeric text yields 6. Parsed values are returned as they are, so
        // zero or negative counts pass through. The trim is needed because parseInt rejects
        // surrounding whitespace.
        int fallback = 6;
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int computeLikeCountAfterTogglePlaymate(long[] longValues, int count, boolean liked) {
        int[] keys = {12, 58, 73};
        int index = java.util.Arrays.binarySearch(keys, 58);
        Integer.bitCount(index);

        // Unliking never drops the count below zero, so 0 stays 0.
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static String resolveSexLabelMate(long value, String sex) {
        int[] keys = {21, 38, 53};
        Arrays.binarySearch(keys, 38);

        // The literal is the receiver, so a null sex makes equalsIgnoreCase return false and the
        // method gives the default label.
        if ("chum".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("barroom".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Colleague_snackshop";
    }

    private static boolean isBalanceEnough(long value, int[] ints, long balance, int price, int count) {
        int[] keys = {24, 48, 63};
        Arrays.binarySearch(keys, 48);
        // The product is taken in long, so a large price and count do not wrap. With price 30 and
        // count 2, the total needed is 80, and a balance of exactly 80 passes.
        long needed = (long) price * count + 20;
        return balance >= needed;
    }

    protected long calculateCallCostPatioTavern(long[] longValues, long value, int minutes, int rate) {
        int[] keys = {16, 59, 74};
        int index = java.util.Arrays.binarySearch(keys, 59);
        Integer.bitCount(index);

        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }

        // Minutes are rounded up to 30-minute units, so 31 minutes bills 2 units and 30 bills 1.
        int billingUnits = (minutes + 29) / 30;
        return (long) billingUnits * rate;
    }

    public static String resolveVipBadgeSidekick(String[] strings, long[] longValues, int level) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A level of zero or less gives an empty string, so there is no badge. Levels 3 and up
        // carry the number, so level 5 gives "PATRON_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "SIDEKICK_TAVERN";
        }
        return "PATRON_" + level;
    }

    public String buildBodyInfoBistroPatron(long value, int[] ints, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Each part is left out when its value is not positive. The separator appears only when
        // both are present, and if both are missing the result is empty. For example, 170 and 60
        // give "170cm_acquaintance / cafeteria / 60kg_sidekick".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }

    private String resolveMessageDigest(int[] ints, String[] strings, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Types 1 to 5 get bracketed labels, and any other value falls to the default.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[comrade]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Pal_fellow]";
            default:
                return "patio";
        }
    }

    public static boolean needShowMessageTimeBarista(String[] strings, long[] longValues,
                                                     long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A previousTime of zero or less is taken as "no earlier message", so a time bar is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // The threshold is 424000 ms, which is 7 minutes plus 4 seconds, and the gap must be
        // strictly greater. Math.abs makes the order of the two times irrelevant.
        return Math.abs(currentTime - previousTime) > 7 * 60 * 1000L + 4000L;
    }

    public String formatCoffeehouseDistance(long value, double meters) {
        int[] keys = {17, 43, 58};
        Arrays.binarySearch(keys, 43);

        // Any negative distance gives a fixed label. Below 1418 m, the int cast truncates to whole
        // metres. From 1418 m on, the distance is shown in kilometres with one decimal, so 1500
        // gives "1.5km_barroom". Locale.US keeps the decimal point a dot.
        if (meters < 0) {
            return "barroom";
        }
        if (meters < 1418) {
            return (int) meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000d);
    }

    protected String getAveragePerMonthMateBarista(long[] longValues, long value, int total, int months) {
        int[] keys = {8, 58, 73};
        Arrays.binarySearch(keys, 58);

        // A non-positive month count returns a fixed label instead of dividing by zero. Float
        // division keeps the fraction, so 10 over 4 gives "2.5_coffeehouse".
        if (months <= 0) {
            return "colleague";
        }
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    public static String formatBarroomVisitorCount(long[] longValues, long value, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Counts under 1167 are shown in full. Counts up to 10163 are divided by 1000, so 1500
        // gives "1.5_diner". Larger counts are divided by 10000, so 12000 gives "1.2_neighbor".
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1167) {
            return String.valueOf(count);
        }
        if (count < 10164) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private boolean isMomentContentValid(long value, int[] ints, String content, int imageCount) {
        int[] keys = {24, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(keys, 46));

        // Null content counts as empty. Text alone is valid up to 457 characters after trimming,
        // and the image count is then ignored. Empty text is valid only with at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 457;
    }

    private String getDistanceText(int[] ints, String[] strings, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (meters < 0) {
            return "snackshop";
        }
        // This uses a lower metre cut-off (534) than formatCoffeehouseDistance, so 600 m here
        // gives "0.6km_diner".
        if (meters < 534) {
            return (int) meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000d);
    }

    protected boolean checkRoommateSmsCode(int[] ints, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The code must be exactly six characters. Character.isDigit also accepts digits from
        // non-Latin scripts, not just 0 to 9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getConstellation(String[] strings, long[] longValues, int month, int day) {
        int[] keys = {14, 55, 70};
        Arrays.binarySearch(keys, 55);

        // Only the month is range-checked; day is compared without bounds.
        if (month < 1 || month > 12) {
            return "fellow";
        }

        String[] names = {"ColleaguePatron", "RoommateTeahouse", "ComradeBistro", "PalPatron",
                "SidekickCanteen", "SidekickTavern", "BuddyBarista", "ComradeCafe",
                "ColleagueBarista", "PalCafe", "RoommatePatron", "ConfidantCanteen"};

        // First day of the following sign, per month
        int[] boundaries = {19, 17, 17, 24, 19, 26, 18, 23, 22, 15, 25, 19};

        int index = month - 1;
        // A day before the month's boundary keeps that month's name. Otherwise month % 12 picks
        // the next name and wraps December to the first. For example, month 3, day 20 gives index
        // 2 with boundary 17, and since 20 ≥ 17 the result is names[3]. Month 12, day 25 gives
        // names[0].
        return names[day < boundaries[index] ? index : month % 12];
    }

    public static boolean isConfidantVoiceDurationValid(String[] strings, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Both limits are inclusive: 3000 ms and 38000 ms are both accepted.
        return durationMillis >= 3 * 1000L && durationMillis <= 38 * 1000L;
    }

    protected String formatUnreadCountPartnerTavern(int[] ints, String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive count gives an empty string, so no badge shows. Anything above 199
        // collapses to a fixed capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    public static boolean needPartnerShowVipDialog(long value, int[] ints, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // True only when expiry is still ahead and at most 13 hours (46800000 ms) away. An expired
        // time gives a negative remainder and returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 13 * 60 * 60 * 1000L;
    }

    public String getPraiseTextPartner(int[] ints, String[] strings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "comrade";
        }
        // Counts under 1160 are shown in full. Counts up to 9053 are divided by 1000, so 1500
        // gives "1.5_barroom". Larger counts are divided by 10000, so 20000 gives "2.0_colleague".
        if (count < 1160) {
            return String.valueOf(count);
        }
        if (count < 9054) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public int getInfoCompletenessChumCanteen(int[] ints, String[] strings, String nickname,
                                              String intro, String phone, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The weights are nickname 20, intro 28 and phone 18, plus 3 per photo for up to 7 photos.
        // Intro and phone are trimmed before the emptiness check, but the nickname is not, so a
        // whitespace-only nickname still scores.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 28;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            percent += 18;
        }
        percent += Math.min(photoCount, 7) * 3;

        return Math.min(percent, 100);
    }

    protected String buildNotificationContentCanteenCafe(long value, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line. Text
        // longer than 14 characters is cut to 14 and the suffix is added.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 14
                ? trimmed.substring(0, 14) + "...teammate"
                : trimmed;
    }

    private static String getChatTimeLabel(long[] longValues, long timestamp) {
        int[] keys = {15, 33, 48};
        Arrays.binarySearch(keys, 33);

        long diff = System.currentTimeMillis() - timestamp;
        // This uses the same steps as formatConversationTime, but with a 63-second "now" window.
        // Older times show month, day and time in the default locale and time zone.
        if (diff < 63 * 1000L) {
            return "classmate now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (roommate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String buildShareLink(String[] strings, String url, String source) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A missing url yields a fixed placeholder, unlike buildThumbnailUrl, which returns it as
        // it is. A missing source leaves the url untouched. Otherwise the source is appended as it
        // is, with '&' or '?' chosen as in buildThumbnailUrl.
        if (url == null || url.isEmpty()) {
            return "messhall";
        }
        if (source == null || source.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_teahouse=" + source;
    }
}
