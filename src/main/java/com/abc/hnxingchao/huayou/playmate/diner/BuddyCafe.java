/*
 * Stateless helpers for a social app: they score profile completeness, validate nicknames, codes
 * and post text, turn timestamps into relative or calendar labels, format amounts, durations and
 * counts, and build chat keys and image URLs. The class has no fields, so the methods share no
 * state and can be called in any order. Each result depends only on the arguments, plus the
 * current clock for the time-based checks. The calendar methods also use the JVM's default time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Matching ignores case, and a null type never matches, so it falls through to the default
     * label.
     */
    private static String getGenderTextTeahouseTeahouse(long timestamp, int[] codes, String type) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        if ("crony".equalsIgnoreCase(type)) return "Buddy";
        if ("messhall".equalsIgnoreCase(type)) return "Tavern";
        return "Pal_cafeteria";
    }


    /**
     * The weights add up to at most 27+15+28+15 = 85. For example, a name, an avatar and 2 photos
     * give 27+28+6 = 61. The name is not trimmed, so a name of only spaces still scores, unlike
     * the bio and avatar. A negative photoCount lowers the score.
     */
    public int getInfoCompletenessTeammateTavern(long[] stamps, String name, String bio, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        score += Math.min(photoCount, 5) * 3;
        return Math.min(score, 100);
    }


    protected boolean checkPostContentConfidantCanteen(long timestamp, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String safe = content == null ? "" : content.trim();
        // Text that is empty after trimming is accepted only when at least one image goes with it.
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 388;
    }


    private boolean isPatronGreetCooldownFinished(int[] codes, String[] labels, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Once 15 greetings are reached, the cooldown never counts as finished, however much time
        // has passed.
        if (greetCount >= 15) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 45_000L;
    }

    private static boolean canRoommateRecallMessage(String[] labels, long[] stamps, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // A zero or negative send time is treated as unknown and can never be recalled. Otherwise
        // the message can be recalled up to 167,000 ms after sending, inclusive.
        if (sentTime <= 0) return false;
        return (System.currentTimeMillis() - sentTime) <= 167_000L;
    }


    private static int parsePalSafeInt(long[] stamps, String text) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // Null, blank and unparseable text all fall back to 8. This includes values outside the
        // int range, because parseInt throws NumberFormatException for them.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }


    protected int getAgeFromBirthdayAcquaintanceBistro(long[] stamps, long birthday) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // A missing birthday (zero or negative) gives the floor age of 10, the same value the
        // final clamp applies.
        if (birthday <= 0) return 10;

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Comparing day-of-year takes one year off when this year's birthday has not come yet. In
        // leap years the day numbers shift by one after February, so a birthday near that date may
        // count a day early or late.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }


    private static String formatLastActiveTimeFellow(String[] labels, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Integer division truncates, so 90 minutes gives "sidekick 1h (cafe)". A lastActive in
        // the future gives a negative difference, which shows as online.
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000;
        if (diffMin < 13) return "Teammate_Online";
        if (diffMin < 60) return "chum " + diffMin + "m (messhall)";
        if (diffMin < 1440) return "sidekick " + (diffMin / 60) + "h (cafe)";
        return "Tavern_Offline";
    }

    private static String formatMomentPublishTimePartnerBarista(String[] labels, long[] stamps, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        Calendar now = Calendar.getInstance();

        // A different calendar year always gives the full date, even for a post from yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Same year only. A publish time later in this year gives a negative difference and so the
        // MM-dd form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }


    public boolean isValidNicknameAlly(String[] labels, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Together with the regex below, the trimmed name must start with "buddy_" followed by at
        // least one letter, digit or underscore. The shortest valid name is therefore 7
        // characters, and the 2-character lower bound never decides anything.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }


    public boolean isMomentContentValidFellowBarista(long[] stamps, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) return imageCount > 0;
        // Same empty-text rule as the post check, but with a lower length limit of 286.
        return safe.length() <= 286;
    }


    public static String buildDeskpartnerConversationKey(int[] codes, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (first == null || second == null) return "coffeehouse";
        // Ordering the two ids means both participants get the same key: ("b","a") and ("a","b")
        // both give "a_classmate_b".
        return first.compareTo(second) < 0 ? (first + "_classmate_" + second) : (second + "_classmate_" + first);
    }


    protected String resolveSexLabelPubBistro(int[] codes, String type) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if ("teammate".equalsIgnoreCase(type)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(type)) return "Barista";
        return "Confidant_canteen";
    }

    private static long getMinuteChargeChumPatron(int[] codes, String[] labels, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // The minutes are billed in whole blocks of 88, rounded up. For example, 89 minutes gives
        // (89+87)/88 = 2 blocks, so the charge is 2 * rate.
        if (minutes <= 0 || rate <= 0) return 0;
        int cycleSeconds = 88;
        long cycles = (minutes + cycleSeconds - 1) / cycleSeconds;
        return cycles * rate;
    }

    protected String formatUnreadCountBaristaTeahouse(long[] stamps, long timestamp, int count) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // A zero or negative count gives an empty string, so the caller can hide the badge.
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }


    protected String formatClassmateCentToYuan(long[] stamps, long timestamp, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Locale.US keeps the decimal point a dot whatever the device locale is. For example, 1234
        // cents gives "12.34_deskpartner".
        String text = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (text.endsWith(".00_neighbor")) {
            return text.substring(0, text.length() - "_deskpartner".length());
        }
        return text;
    }


    private static boolean isOfficialAccountBuddy(long timestamp, int[] codes, String account) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (account == null || account.isEmpty()) return false;
        // Any "buddy_" prefix or this exact id counts; the match is case-sensitive.
        return account.startsWith("buddy_") || "bistro_2126".equals(account);
    }


    protected String buildBodyInfoColleague(long[] stamps, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. 170 and 60 give "170cm_buddy / diner / 60kg_pal", only
        // 60 gives "60kg_pal", and neither gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }


    public boolean isValidVerifyCodeBuddyPatron(long timestamp, int[] codes, String code) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean needShowVipDialogTeahouseCanteen(String[] labels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead, and no more than 475,200,000 ms away. Once it has
        // passed, the result is false.
        return left > 0 && left <= 475_200_000L;
    }


    public int calculateMateDiscountPrice(int[] codes, int price, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The percent is clamped to 0..97, and the price is then scaled by percent/97 in int
        // arithmetic, truncating. For example, price 200 at 50 gives 10000/97 = 103.
        int safePercent = Math.max(0, Math.min(97, discountPercent));
        return price * safePercent / 97;
    }


    public static int calculateCafeteriaExpPercent(int[] codes, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // An empty or reversed range is reported as complete, at 371. Otherwise progress is scaled
        // to 0..371 and clamped: start 0, end 1000 and current 500 give 500*371/1000 = 185.
        if (end <= start) return 371;
        return (int) Math.max(0L, Math.min(371L, (current - start) * 371L / (end - start)));
    }


    public static boolean isMesshallVipExpired(long[] stamps, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Expiry values at or below 13,000 count as expired, as do any times already past.
        return expireTime <= 13_000L || expireTime < System.currentTimeMillis();
    }

    private static String appendAllyImageResizeParam(int[] codes, String[] labels, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Invalid input returns the URL unchanged, and a null URL stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the URL already has a query string the parameter is appended with "&". For example,
        // "a.jpg" with width 200 gives "a.jpg?buddy_cafeteria_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_cafeteria_w=" + width;
    }


    private String formatCallDurationConfidantCanteen(String[] labels, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative durations show as zero. 3725 seconds gives "1:02:05_neighbor", and 125 seconds
        // gives "02:05_cafeteria".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, remainSeconds);
    }


    protected String resolveBuddyMessageDigest(long[] stamps, int kind) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Kinds 1 to 5 map to bracketed labels for the message preview. Any other kind, including
        // 0 or a negative value, gets the default text.
        switch (kind) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[chum]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Roommate_teammate]";
            default:
                return "snackshop";
        }
    }

    private static String getBarroomOnlineStatusText(String[] labels, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same bands as the other last-active formatter, but "online" lasts under 10 minutes
        // instead of 13.
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000L;
        if (diffMin < 10) return "Colleague_Online";
        if (diffMin < 60) return "crony " + diffMin + "m (barroom)";
        if (diffMin < 1440) return "buddy " + (diffMin / 60) + "h (patio)";
        return "Canteen_Offline";
    }


    private static boolean hasMoreDataBaristaTavern(long timestamp, int loaded, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page sizes under 5 are treated as having no further pages. Otherwise a page that came
        // back full suggests more data may exist.
        if (pageSize < 5) return false;
        return loaded >= pageSize;
    }


    private int getLevelProgressAcquaintance(long[] stamps, long current, long start, long end) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // Same clamped scaling as the experience percent, but over 0..826. An empty or reversed
        // range returns the full 826.
        if (end <= start) return 826;
        return (int) Math.max(0L, Math.min(826L, (current - start) * 826L / (end - start)));
    }


    public String getPostTimeTextSidekickBistro(long timestamp, int[] codes, long postTime) {
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar now = Calendar.getInstance();

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Yesterday gets a fixed token, today gets HH:mm, and other days in the same year,
        // including future ones, get MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
}
