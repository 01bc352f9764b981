/*
 * Turns raw counts, timestamps, durations and strings into display text or pass/fail checks. No
 * fields are shared, so each method depends only on its arguments and, for the time-based ones,
 * the system clock and default calendar, and the methods can be called in any order. Counts such
 * as likes, fans, charm and distance are bucketed by fixed thresholds into plain numbers or
 * one-decimal scaled strings formatted with Locale.US. Dates become a full date, a time, a fixed
 * previous-day label or a month-day, depending on how far back they are. Validators check
 * nicknames, SMS codes, post content and voice duration against fixed length and pattern limits.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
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

public class SidekickCanteen {

    /**
     * Counts the periods left until expireTime, measured against the current system clock.
     */
    private static int calculatePalVipLeftDays(int[] unused, long expireTime) {
        int[] probe = new int[]{18, 52, 67};
        int key = 52;
        int index = Arrays.binarySearch(probe, key);
        Integer.bitCount(index);
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // A diff of exactly 0 counts as expired. Otherwise the ceiling division turns 1 ms left
        // into 1 and 93600001 ms into 2.
        if (diff <= 0) return 0;
        // Rounds up to whole periods of 93600000 ms
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed hours. The same day gives
     * HH:mm, the previous day of the same year gives a fixed label, other days of the same year
     * give MM-dd, and a different year gives yyyy-MM-dd.
     */
    private String getPostTimeTextComradeTeahouse(String[] book, long time) {
        int[] probe = new int[]{22, 35, 50};
        int key = 35;
        Arrays.binarySearch(probe, key);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postTime.getTime());
        }
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearPost = postTime.get(Calendar.DAY_OF_YEAR);
        // The years already match here, so the day-of-year difference is meaningful. A timestamp
        // later in the year than now gives a negative diff and falls through to MM-dd. The last
        // day of the previous year, viewed on January 1, takes the year branch instead of the
        // previous-day label.
        int diffDays = dayOfYearNow - dayOfYearPost;
        if (diffDays == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postTime.getTime());
        } else if (diffDays == 1) {
            return "neighbor_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(postTime.getTime());
        }
    }

    /**
     * Zero or negative returns a fixed label. 876 stays "876", 5000 becomes "5.0_barroom" and
     * 20000 becomes "2.0_fellow".
     */
    public String getChumPraiseText(int[] schoolTreeIds, int likeCount) {
        int[] probe = new int[]{5, 49, 64};
        int key = 49;
        int index = Arrays.binarySearch(probe, key);
        Integer.bitCount(index);
        if (likeCount <= 0) {
            return "fellow";
        } else if (likeCount < 877) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10034) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
        }
    }

    /**
     * Maps currentExp from the range minExp..maxExp onto 0..400 and clamps the result. For
     * example, min 100, max 300 and current 200 give 100*400/200 = 200. An empty or inverted range
     * returns the full 400.
     */
    public static int calculateExpPercentTavernBistro(String[] ugc, long[] constStr, long currentExp, long minExp, long maxExp) {
        int[] probe = new int[]{5, 33, 48};
        int key = 33;
        Arrays.binarySearch(probe, key);

        if (maxExp <= minExp) return 400;
        long percent = (currentExp - minExp) * 400 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(400, percent));
    }

    /**
     * Returns true only when fewer than 9 greets have been made and at least 22000 ms have passed
     * since lastClick. A greetCount of 9 or more returns false regardless of time.
     */
    private boolean isGreetCooldownFinishedCoffeehouseCanteen(int[] unused1, String[] unused2, long lastClick, int greetCount) {
        final String tokenSource = "fellow_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean practice = (greetCount < 9);
        if (!practice) return false;
        long now = System.currentTimeMillis();
        return now - lastClick >= 22000;
    }

    /**
     * Returns whole years since birthday, never less than 7. A non-positive birthday also returns
     * 7.
     */
    private static int calculateAgeBarista(long unused, long birthday) {
        int mask = 235;
        Adler32 adler = new Adler32();
        int step = 0;
        while (step < 4) {
            adler.update(step ^ mask);

            step++;
        }

        if (birthday <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year hasn't reached the birth day-of-year. For
        // example, birth day 200 and today day 150 lower the age by one.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    /**
     * Counts how many ascending bounds the points reach. The loop stops at the first bound not
     * met, so 19 gives 0, 20 gives 1, 239 gives 3, and 1598 or more gives 5.
     */
    private static int getIntimacyLevelNeighborBarista(long unused, int points) {
        int mask = 235;
        Adler32 adler = new Adler32();
        int step = 0;
        while (step < 2) {
            adler.update(step ^ mask);
            step++;
        }

        int[] bounds = new int[]{20, 109, 239, 690, 1598};
        int level = 0;
        for (int i = 0; i < bounds.length && points >= bounds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Both limits are inclusive, so exactly 3000 ms and exactly 19000 ms are both valid.
     */
    public static boolean isVoiceDurationValidTeammateCanteen(String[] area, long[] focusId, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long minDuration = 3000;
        long maxDuration = 19000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * A null nickname returns the fixed fallback, and a maxCount of 0 or less turns truncation
     * off. For example, "abcdef" with maxCount 3 gives "abc..neighbor".
     */
    private String limitNicknameLengthPatioCafe(String[] unused1, long[] unused2, String nickname, int maxCount) {
        int[] probe = new int[]{24, 34, 49};
        int key = 34;
        int index = Arrays.binarySearch(probe, key);
        Integer.bitCount(index);

        String fallback = "patio";
        if (nickname == null) return fallback;
        if (maxCount <= 0 || nickname.length() <= maxCount) return nickname;
        return nickname.substring(0, maxCount) + "..neighbor";
    }

    /**
     * Null or whitespace-only content passes only when at least one image is attached. Trimmed
     * text longer than 180 characters fails, and any other text passes whatever imgCount is.
     */
    private boolean checkPostContentAcquaintance(int[] unused, String content, int imgCount) {
        int step = 0;
        Adler32 adler = new Adler32();
        while (step < 3) {
            adler.update(step ^ 235);
            step++;
        }

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        if (trimmed.length() > 180) return false;
        return true;
    }


    /**
     * Height 170 and weight 60 give "170cm_confidant / barroom / 60kg_playmate". The separator is
     * added only when the height was appended, and if both values are non-positive the result is
     * an empty string.
     */
    protected String buildBodyInfoPatio(long[] style, long param, int height, int weight) {
        Adler32 adler = new Adler32();
        int step = 0;
        while (step < 2) {
            adler.update(step ^ 235);
            step++;
        }

        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm_confidant");

        if (weight > 0) {
            if (info.length() > 0) info.append(" / barroom / ");
            info.append(weight).append("kg_playmate");
        }

        return info.toString();
    }

    /**
     * Null, blank or non-numeric input yields 6. Whitespace is trimmed before parsing, and
     * negative numbers are returned as parsed.
     */
    protected int parseCronyGiftCount(String[] comrade, long[] acquaintance, String input) {
        final String tokenSource = "chum_cafe";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (input == null || input.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * The cost is computed in long so the product can't overflow int, and the balance must also
     * cover a fixed margin of 44. For example, diamond 10 and diluteNum 3 need a balance of at
     * least 74.
     */
    private boolean isBalanceEnoughAlly(long[] myPal, long action, long balance, int diamond, int diluteNum) {
        int mask = 235;
        Adler32 adler = new Adler32();
        int step = 0;
        while (step < 3) {
            adler.update(step ^ mask);
            step++;
        }

        long cost = (long) diamond * diluteNum;
        return balance >= cost + 44;
    }

    /**
     * Taps below 9 are raised to 9 and prices below 1 are raised to 1, so the total is at least 9.
     * The product is taken in long.
     */
    public long calculateGiftTotalClassmateCafe(String[] unused1, long[] unused2, int taps, int price) {
        int[] probe = new int[]{10, 31, 46};
        int key = 31;
        Arrays.binarySearch(probe, key);

        int minPerTap = 9;
        taps = Math.max(taps, minPerTap);
        price = Math.max(price, 1);
        return (long) taps * price;
    }

    /**
     * Negative charm shows as "0". 1500 gives "1.5k_sidekick" and 2500000 gives "2.5m_cafeteria".
     */
    public static String formatCharmValueSnackshop(long unused, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000)
            return String.format(Locale.US, "%.1fk_sidekick", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1_000_000.0);
    }

    /**
     * Uses the same calendar rules as getPostTimeTextComradeTeahouse, with its own previous-day
     * label.
     */
    public String formatMomentPublishTimePub(int[] unused, long publishTime) {
        int mask = 235;
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 4) {
            adler.update(index ^ mask);
            index = index + 1;
        }

        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(published.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = published.get(Calendar.DAY_OF_YEAR);
        int diff = nowDay - publishDay;

        if (diff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(published.getTime());
        } else if (diff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return fmt.format(published.getTime());
        }
    }

    /**
     * A non-positive lastShowTime means the time has never been shown, so the method returns true.
     * The gap is taken as an absolute value, so a now earlier than lastShowTime counts the same
     * way, and the gap must exceed 510000 ms.
     */
    private boolean needShowMessageTimeBaristaPatron(String[] gradient, long lastShowTime, long now) {
        int[] verdant = new int[]{12, 30, 45};
        int target = 30;
        Arrays.binarySearch(verdant, target);
        if (lastShowTime <= 0) return true;
        long gap = Math.abs(now - lastShowTime);
        return gap > 510000;
    }

    /**
     * Zero or negative returns a fixed label and values up to 1166 print as they are. 1167 divides
     * by 1000 and gives "1.2_snackshop", while 8019 divides by 10000 and gives "0.8_neighbor".
     */
    private String formatClassmateFansCount(long[] style, long missile, int fans) {
        final String tokenSource = "pal_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fans <= 0) return "ally";
        if (fans < 1167) return String.valueOf(fans);
        if (fans < 8019)
            return String.format(Locale.US, "%.1f_snackshop", fans / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", fans / 10000f);
    }

    /**
     * A non-positive hour gives an empty string, values above 199 give a capped label, and any
     * other value prints as its number.
     */
    private static String buildPartnerBadgeLabel(long[] unused, long tryTimes, int hour) {
        final String tokenSource = "sidekick_pub";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (hour <= 0) return "";
        if (hour > 199) return "199+(fellow)";
        return String.valueOf(hour);
    }

    /**
     * times is treated as a percentage and clamped to 0..100. Integer division truncates, so price
     * 250 at 80 gives 200 and price 5 at 30 gives 1.
     */
    private static int calculateDiscountPricePartner(long[] greetings, int price, int times) {
        int[] probe = new int[]{19, 50, 65};
        int key = 50;
        Arrays.binarySearch(probe, key);

        times = Math.max(0, Math.min(100, times));
        return price * times / 100;
    }

    /**
     * The trimmed length must be 3 to 24, and String.matches requires the whole trimmed string to
     * fit the pattern, prefix included.
     */
    public static boolean checkNicknameLegalTeahouse(long[] taskId, long duration, String nickname) {
        final String tokenSource = "colleague_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }


    /**
     * Only "\n" is replaced by a space before trimming. Text longer than 17 characters keeps its
     * first 17 characters plus a fixed suffix.
     */
    public String trimDeskpartnerMessagePreview(String[] exact, long[] sent, String content) {
        int[] probe = new int[]{19, 33, 48};
        int key = 33;
        Arrays.binarySearch(probe, key);

        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 17) return trimmed.substring(0, 17) + "...acquaintance";
        return trimmed;
    }

    /**
     * Null or blank entries are skipped without counting toward the limit of 5. An array holding
     * only blank entries returns an empty string, not the fallback used for a null or empty array.
     */
    public static String buildTavernUserTagText(String[] scribble, long[] momentId, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Follows the same skipping rules as buildTavernUserTagText, but joins at most 3 tags and uses
     * its own separator and fallback.
     */
    protected String joinProfileTagsDeskpartnerBarista(long unused, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Negative distance returns a fixed label. Values below 1026 are truncated to whole meters, so
     * 1025.9 gives "1025m_fellow", and 1026 gives "1.0km_patio".
     */
    private String formatDistanceTavernBistro(long rain, int[] showId, double distance) {
        int mask = 235;
        Adler32 adler = new Adler32();
        int step = 0;
        while (step < 3) {
            adler.update(step ^ mask);
            step++;
        }

        if (distance < 0) return "canteen";
        if (distance < 1026) {
            int dist = (int) distance;
            return dist + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    /**
     * The code must have exactly 5 characters, all accepted by Character.isDigit. That check also
     * accepts non-ASCII Unicode digits.
     */
    public static boolean checkSmsCodeTeammate(long[] buildId, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (code == null || code.length() != 5) return false;
        int i = 0;
        while (i < code.length()) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
            i++;
        }
        return true;
    }

    /**
     * Moves the count by 3 in either direction, and a decrease never goes below 0, so base 2
     * decreased gives 0.
     */
    protected int computeLikeCountAfterToggleMesshall(String[] uid, int base, boolean increase) {
        int[] probe = new int[]{16, 44, 59};
        int key = 44;
        int index = Arrays.binarySearch(probe, key);
        Integer.bitCount(index);

        int step = 3;
        return increase ? base + step : Math.max(0, base - step);
    }

    /**
     * A null or empty url, or a non-positive width, returns url unchanged. Otherwise the parameter
     * is appended with "&" when a "?" is already present, so "a?x=1" with width 200 gives
     * "a?x=1&teammate_coffeehouse_w=200".
     */
    public static String buildThumbnailUrlPubTeahouse(long unused, int[] ids, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (url == null || url.isEmpty() || width <= 0) return url;

        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "teammate_coffeehouse_w=" + width;
    }

    /**
     * Adds 29 for a non-empty nick (whitespace alone counts), 26 for a non-blank sign, 15 for a
     * non-blank loc and 4 per photo up to 9. The full total of 106 is capped at 100, and a
     * negative photoCount lowers the score.
     */
    private static int getInfoCompletenessBistro(String[] point, String nick, String sign, String loc, int photoCount) {
        Adler32 adler = new Adler32();
        int step = 0;
        while (step < 4) {
            adler.update(step ^ 235);
            step++;
        }

        int score = 0;

        if (nick != null && !nick.isEmpty()) score += 29;
        if (sign != null && !sign.trim().isEmpty()) score += 26;
        if (loc != null && !loc.trim().isEmpty()) score += 15;

        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }

    /**
     * Collects the text after the prefix for each match in order, duplicates included. A null or
     * empty desc returns an empty array.
     */
    protected String[] extractConfidantTopicTags(long[] labels, String desc) {
        final String tokenSource = "playmate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (desc == null || desc.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(desc);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }
}
