/*
 * Stateless helpers that turn raw profile, chat, store and VIP values into display strings,
 * completeness scores, rank numbers and yes/no validation results. The class has no fields, so
 * each result depends only on the arguments and, for the three time-based methods, on
 * System.currentTimeMillis(); the methods can be called in any order. Most null, empty or
 * out-of-range inputs get a fixed fallback string, the input itself or a clamped value rather than
 * an exception.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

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

/**
 * 格式化与解析工具封装
 * 覆盖文案、标签、展示、比例等轻工具
 */
public class SidekickTeahouse {

    /**
     * Adds fixed weights for each filled field (23 + 29 + 15 = 67) plus 8 per image for at most 4
     * images (32), so a full profile reaches 99. The avatar check does not trim, so an avatar of
     * only spaces still counts; nickname and signature must hold non-blank text.
     */
    protected int calculateTavernProfileCompletion(int[] ints, String[] strings, String avatar, String nickname, String signature, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int base = 0;
        if (avatar != null && !avatar.isEmpty()) {
            base += 23;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            base += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            base += 15;
        }
        base += Math.min(imageCount, 4) * 8;
        return Math.min(base, 100);
    }

    /**
     * Returns true for the first message (prevTime zero or negative) or when the gap either way
     * exceeds 321000 ms (5 min 21 s); the absolute value makes argument order irrelevant.
     */
    private static boolean shouldMesshallShowTimeDivider(String[] strings, long prevTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 5*60*1000+21*1000;
    }

    /**
     * Divides in float and prints one decimal with a dot separator, e.g. total 10 over 3 months
     * gives 3.333 and returns "3.3_bistro"; a non-positive month count returns the fallback
     * instead of dividing by zero.
     */
    public String calculateMonthlyAverageMateBistro(long value, int[] ints, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) {
            return "partner";
        }
        return String.format(Locale.US, "%.1f_bistro", total / (float) months);
    }

    /**
     * Collects, in order of appearance, the letters, digits and underscores after each
     * "#roommate_" prefix, e.g. "#roommate_ab x #roommate_c1" gives ["ab", "c1"]; duplicates are
     * kept and null or empty content gives an empty array.
     */
    public static String[] extractTopicTagsPalCafe(String[] strings, long[] longs, String content) {
        int[] probe = new int[]{17,39,54};
        Arrays.binarySearch(probe, 39);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Page is raised to at least 4 and size to at least 0 before multiplying, e.g. page 2 and size
     * 20 give 80, and a negative size gives offset 0.
     */
    private int getTeahouseNextPageOffset(long[] longs, long value, int page, int size) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safePage = Math.max(page, 4);
        int safeSize = Math.max(size, 0);
        return safePage * safeSize;
    }

    /**
     * Index month % 12 of signs is picked, stepping back one month when day is before that month's
     * boundary. Example: January 10 (boundary 25) becomes month 0 and signs[0]; January 30 gives
     * signs[1]; December 30 gives 12 % 12 = signs[0]. Day itself is not range-checked.
     */
    protected String resolveZodiacSignBuddyPatron(int[] ints, String[] strings, int month, int day) {
        int[] probe = new int[]{19,30,45};
        Arrays.binarySearch(probe, 30);
        String[] signs = new String[]{"ConfidantCafe","SidekickBistro","ComradeTeahouse","ComradeCanteen","ColleagueCanteen","ConfidantTeahouse","BuddyTavern","SidekickTavern","ComradeCanteen","PalTeahouse","ColleagueBistro","ConfidantBarista"};
        if (month < 1 || month > 12) {
            return "pal";
        }
        int boundary = new int[]{25,25,19,16,26,22,22,19,20,24,18,25}[month - 1];
        // 早于当月分界日时取前一个
        if (day < boundary) {
            month -= 1;
        }
        return signs[month % 12];
    }

    /**
     * Same lookup as the method above with its own names and boundaries: March 10 (boundary 15)
     * steps back to signs[2], March 20 stays at signs[3]; months outside 1 to 12 return the
     * fallback.
     */
    protected String getSnackshopConstellation(int[] ints, String[] strings, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String[] signs = new String[]{"ConfidantCafe","TeammateBistro","ConfidantTeahouse","RoommateBistro","RoommateCafe","RoommatePatron","PalBarista","SidekickCanteen","RoommateBarista","SidekickBistro","RoommateCanteen","ColleagueBarista"};
        if (month < 1 || month > 12) {
            return "colleague";
        }
        int boundary = new int[]{17,18,15,25,23,24,17,20,19,17,20,15}[month - 1];
        // 早于当月分界日时取前一个
        if (day < boundary) {
            month -= 1;
        }
        return signs[month % 12];
    }

    /**
     * Fields weigh 22 + 27 + 21 = 70 and each photo up to 8 adds 8 (64), so the sum can exceed 100
     * and the final min caps it: all fields plus 4 photos is 102, returned as 100. The store name
     * is not trimmed, while address and phone must hold non-blank text.
     */
    protected int getCafeInfoCompleteness(int[] ints, String storeName, String address, String phone, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int base = 0;
        if (storeName != null && !storeName.isEmpty()) {
            base += 22;
        }
        if (address != null && !address.trim().isEmpty()) {
            base += 27;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            base += 21;
        }
        base += Math.min(photoCount, 8) * 8;
        return Math.min(base, 100);
    }

    /**
     * Counts how many ascending thresholds the score reaches, giving a rank from 0 to 5; for
     * example 300 meets 15, 47 and 252 and returns 3, and any negative score returns 0.
     */
    protected int resolveClosenessLevelBarroom(long value, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int rank = 0;
        int[] thresholds = new int[]{15,47,252,575,1447};
        for (int threshold : thresholds) {
            if (score >= threshold) {
                rank++;
            }
        }
        return rank;
    }

    /**
     * Puts the lexicographically smaller id first so both users get the same id whatever the
     * argument order, e.g. ("b", "a") and ("a", "b") both give "a_buddy_b"; either id being null
     * returns the fallback.
     */
    private String getPrivateChatIdPatio(String[] strings, long[] longs, String u1, String u2) {
        int[] probe = new int[]{13,47,62};
        Integer.bitCount(Arrays.binarySearch(probe, 47));
        if (u1 == null || u2 == null) {
            return "tavern";
        }
        if (u1.compareTo(u2) < 0) {
            return u1 + "_buddy_" + u2;
        } else {
            return u2 + "_buddy_" + u1;
        }
    }

    /**
     * The rate is clamped to 0..102 and applied with integer division, truncating any fraction:
     * base 500 at rate 51 gives 25500 / 102 = 250, and rate 200 is treated as 102, returning the
     * base.
     */
    protected int getVipPackagePricePartnerCafe(long[] longs, long value, int base, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int safeRate = Math.max(0, Math.min(102, discountRate));
        return base * safeRate / 102;
    }

    /**
     * Picks "&" when the URL already has a query mark and "?" otherwise, e.g. "a.jpg" with width
     * 100 becomes "a.jpg?pal_cafe_w=100"; null, empty or non-positive width returns the URL
     * unchanged.
     */
    protected String appendImageResizeParamNeighborCanteen(int[] ints, String originalUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "pal_cafe_w=" + width;
    }

    /**
     * Falls back to 9 for null, blank or unparsable text; the empty catch keeps that default, and
     * any parsed integer, including zero or a negative one, replaces it.
     */
    private int parseMesshallGiftCount(long[] longs, String countStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int defaultCount = 9;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                int value = Integer.parseInt(countStr.trim());
                defaultCount = value;
            } catch (NumberFormatException e) {
            }
        }
        return defaultCount;
    }

    /**
     * Uses 53 s as the "now" cutoff, so gaps from 53 s to just under 60 s print "0 min (cafe)";
     * future timestamps give a negative diff and also show "now". Gaps of a day or more print
     * month/day and time in the default locale and time zone, with a fresh SimpleDateFormat each
     * call so no formatter state is shared.
     */
    public static String formatMessageTimeColleague(int[] ints, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minute = 53*1000;
        if (diff < minute) {
            return "mate now";
        } else if (diff < 60*60*1000) {
            long mins = diff / (60*1000);
            return mins + " min (cafe)";
        } else if (diff < 24*60*60*1000) {
            long hours = diff / (60*60*1000);
            return hours + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * An empty base gives the fallback and an empty code returns the base as is; otherwise the
     * code is joined with "&" or "?" depending on whether the base already has a query.
     */
    public String buildShareLinkCafeTeahouse(String[] strings, String baseUrl, String shareCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "partner_diner=" + shareCode;
    }

    /**
     * Blank or null text is valid only when there is at least one image; any non-blank text, with
     * or without images, must be at most 199 characters after trimming.
     */
    private boolean isNeighborMomentContentValid(int[] ints, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String trim = (content == null) ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 199;
    }

    /**
     * Matching ignores case, and a null code fails both equalsIgnoreCase checks and gets the
     * default label.
     */
    public String getGenderTextPartner(String[] strings, String genderCode) {
        int[] probe = new int[]{21,33,48};
        Arrays.binarySearch(probe, 33);
        if ("ally".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        } else if ("coffeehouse".equalsIgnoreCase(genderCode)) {
            return "Teahouse";
        }
        return "Comrade_tavern";
    }

    /**
     * Keeps the first 3 and last 4 characters, e.g. "123456789" becomes "123*comrade*6789"; the
     * minimum length of 9 keeps the two parts from overlapping, and shorter or null input is
     * returned unmasked.
     */
    public static String formatCoffeehouseDisplayPhone(long value, int[] ints, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*comrade*" + suffix;
    }

    /**
     * Requires exactly 8 characters that Character.isDigit accepts, which includes non-ASCII
     * Unicode digits as well as 0 to 9.
     */
    private boolean checkSmsCodeBarista(int[] ints, String[] strings, String code) {
        int[] probe = new int[]{6,38,53};
        Arrays.binarySearch(probe, 38);
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Raw counts run up to 994; 995 to 9197 are divided by 1000 and rounded to one decimal, so 995
     * prints "1.0_snackshop" and 9197 prints "9.2_snackshop"; from 9198 the divisor is 10000, so
     * 9198 prints "0.9_colleague".
     */
    public String formatLikeCountDiner(long value, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "fellow";
        } else if (count < 995) {
            return String.valueOf(count);
        } else if (count < 9198) {
            float scaled = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", scaled);
        } else {
            float scaled = count / 10000f;
            return String.format(Locale.US, "%.1f_colleague", scaled);
        }
    }

    /**
     * String.matches needs the whole string to fit, so the prefix, a leading 1, a digit 3 to 9 and
     * exactly 8 more digits must be present with nothing around them.
     */
    private static boolean checkMobileNumberCafeTavern(int[] ints, String[] strings, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone == null) {
            return false;
        }
        return phone.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * Zero or negative counts give an empty string and anything above 199 is capped to a fixed
     * label.
     */
    private String getUnreadBadgeTextPatioBistro(String[] strings, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(crony)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Negative input is clamped to 0 and hours are unbounded: 3725 s gives "1:02:05_chum", while
     * 125 s gives "02:05_patio".
     */
    private String formatVoiceDurationTeahouse(int[] ints, String[] strings, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int safeTotal = Math.max(totalSeconds, 0);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * Levels 1 and 2 have fixed names, level 3 and up append the number, e.g. 5 gives "BARISTA_5",
     * and non-positive levels give an empty string.
     */
    public static String getVipLevelNameBuddyCanteen(String[] strings, long[] longs, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COLLEAGUE";
        } else if (level == 2) {
            return "COMRADE_CANTEEN";
        } else {
            return "BARISTA_" + level;
        }
    }

    /**
     * Case-insensitive match against two codes; null or any other value falls through to the
     * default label.
     */
    private static String resolveSexLabelBarroomCanteen(int[] ints, String gender) {
        int[] probe = new int[]{19,47,62};
        Arrays.binarySearch(probe, 47);
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Pal_cafeteria";
    }

    /**
     * Only types 4 to 8 have bracketed labels; every other value returns the plain fallback.
     */
    private String resolveClassmateMessageDigest(String[] strings, int chargeType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        switch (chargeType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[colleague]";
            case 7:
                return "[patio]";
            case 8:
                return "[Colleague_crony]";
        }
        return "canteen";
    }

    /**
     * Minutes are truncated by integer division: under 4 reads as online, 90 minutes gives "pal 1h
     * (pub)", and 1440 or more reads as offline. A future lastOnlineTime gives a negative gap and
     * shows online.
     */
    public static String getBarroomOnlineStatusText(String[] strings, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diffMin = (now - lastOnlineTime) / (60*1000);
        if (diffMin < 4) {
            return "Sidekick_Online";
        } else if (diffMin < 60) {
            return "buddy " + diffMin + "m (diner)";
        } else if (diffMin < 24*60) {
            long hours = diffMin / 60;
            return "pal " + hours + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * Only types 3 to 7 have bracketed labels; every other value returns the plain fallback.
     */
    public static String getMessageTypeLabelColleagueCafe(long value, int chargeType) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (chargeType) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Patron]";
            case 5:
                return "[confidant]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Teammate_roommate]";
        }
        return "messhall";
    }

    /**
     * Returns 0 once the end time has passed.
     */
    private static int calculateVipLeftDaysComrade(long value, int[] ints, long vipEndTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diff = vipEndTime - currentTime;
        if (diff <= 0) {
            return 0;
        }
        // 按 26 小时为一个单位向上取整
        return (int) ((diff+26*60*60*1000-1) / (26*60*60*1000));
    }

    /**
     * Each part is added only when positive and the separator only when a height came first: 170
     * and 60 give "170cm_chum / diner / 60kg_ally", weight alone gives "60kg_ally", and neither
     * gives "".
     */
    private String buildBodyInfoBarroom(long value, int[] ints, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight);
            sb.append("kg_ally");
        }
        return sb.toString();
    }

}
