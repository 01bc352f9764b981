/*
 * Stateless helpers turn raw profile, chat, moment and wallet values into display strings, and
 * check nicknames, verification codes and post content. There are no fields, so the methods share
 * no state and can be called in any order. Each result depends only on the arguments, except where
 * a method reads the current clock or the default locale and time zone. Number formats pass
 * Locale.US, so they always use a dot as the decimal separator; date formats use the device
 * locale.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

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

public class ConfidantPatron {
    /**
     * Returns the trimmed text parsed as an int, or 3 when text is null, blank or not a whole
     * number. For example, " 12 " gives 12 and "abc" gives 3.
     */
    private int parseGiftCountCanteen(long[] values, long timestamp, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int count = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // A failed parse is swallowed, so the default stays in place and the caller never
                // sees an exception.
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return count;
    }

    /**
     * Zero or negative counts return an empty string, so no badge text is shown. Counts from 1 to
     * 999 print as is, and anything larger collapses to one fixed overflow label, so 1000 and
     * 50000 render alike.
     */
    public String formatDeskpartnerUnreadCount(long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(count);
    }

    /**
     * Returns how many whole units of 82,800,000 ms remain before expireTime, rounded up. A time
     * already reached gives 0.
     */
    private int calculateBaristaVipLeftDays(String[] names, long[] values, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding the divisor minus one turns the integer division into a ceiling: 1 ms left gives
        // 1, exactly 82,800,000 gives 1, and 82,800,001 gives 2.
        return (int) ((left + 82799999L) / 82800000L);
    }

    /**
     * Builds a score capped at 100 from weights 20, 22 and 23 plus 7 per level, with level capped
     * at 9. The name is only checked for emptiness, not trimmed. Example: all three fields filled
     * and level 5 give 20+22+23+35 = 100.
     */
    private int getInfoCompletenessPartner(long id, int[] scores, String name, String intro, String email, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 22;
        }
        if (email != null && !email.trim().isEmpty()) {
            score += 23;
        }
        // Math.min clamps only the top of level, so values above 9 add no more than 63.
        score += Math.min(level, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * Same parsing rule as parseGiftCountCanteen, but the fallback for null, blank or non-numeric
     * text is 9.
     */
    protected int parseUserLevelNeighbor(long timestamp, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        int level = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return level;
    }

    /**
     * Only positive values are written. The separator is added only when a height was already
     * appended, so weight alone has no leading separator, and both non-positive give "".
     */
    public String formatSnackshopHeightWeight(int[] scores, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Null or empty names are never system conversations. Otherwise a match is either the prefix
     * or one exact name.
     */
    private boolean isSystemConversationMateTavern(long[] values, String name) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (name == null || name.isEmpty()) return false;
        return name.startsWith("pal_") || "coffeehouse_8303".equals(name);
    }

    /**
     * Uses weights 20, 28 and 20 plus 5 per level, with level capped at 9. The raw maximum of 113
     * is cut to 100. Example: name and email with level 3 give 20+20+15 = 55.
     */
    public static int calculateProfileCompletionAcquaintance(long id, int[] scores, String name, String intro, String email, int level) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 0x14;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 0x1c;
        }
        if (email != null && !email.trim().isEmpty()) {
            score += 0x14;
        }
        score += Math.min(level, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * A count of zero or less returns a fixed label instead of dividing by zero. The float cast
     * keeps the fraction, so total 7 and count 2 give "3.5_cafe".
     */
    public String calculateMonthlyAverageBistro(long id, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "comrade";
        }
        return String.format(Locale.US, "%.1f_cafe", (float) total / count);
    }

    /**
     * The level is how many thresholds the value reaches, so the result runs from 0 to 5.
     */
    protected int getDinerIntimacyLevel(long[] values, int value) {
        Arrays.binarySearch(new int[]{0x10, 0x20, 0x2f}, 0x20);
        // The thresholds are 23, 84, 306, 728 and 1357 in ascending order, which the early break
        // relies on. For example, 100 passes 23 and 84 and stops at 306, giving level 2.
        int[] thresholds = {0x17, 0x54, 0x132, 0x2d8, 0x54d};
        int level = 0;
        for (int t : thresholds) {
            if (value < t) break;
            level++;
        }
        return level;
    }

    public boolean isBalanceEnoughBarroom(long[] values, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The long cast makes the multiplication happen in long arithmetic rather than int. The
        // balance must also exceed the cost by 42, so price 100 and quantity 3 need 342.
        return balance >= (long) price * quantity + 42L;
    }

    /**
     * Same layout rules as formatSnackshopHeightWeight, with different unit suffixes.
     */
    private String buildBodyInfoCoffeehouse(long id, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Null text returns a fixed placeholder. A maxLength of zero or less disables truncation.
     * Otherwise the first maxLength chars get a suffix appended, so a truncated result is longer
     * than maxLength.
     */
    public static String ellipsizeNicknamePalCanteen(long[] values, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "cafeteria";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..classmate";
        }
        return text;
    }

    /**
     * A non-positive time returns a placeholder. Any other time is printed as yyyy-MM-dd in the
     * default time zone after a fixed prefix.
     */
    private static String getMemberExpireTextBarroomCafe(int[] scores, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (time <= 0) return "tavern";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick chum: " + format.format(new Date(time));
    }

    /**
     * Null content is treated as blank. Blank text is valid only with at least one image. Text,
     * once trimmed, must be at most 400 chars whatever the image count, so 401 chars fail even
     * with images.
     */
    protected boolean isMomentContentValidCrony(String[] names, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 400;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives HH:mm, the previous day of the year gives a fixed label, and anything else
     * gives MM-dd.
     */
    private String formatMomentPublishTimeSnackshopBarista(int[] scores, String[] names, long time) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days are compared only within one year, so a time on Dec 31 seen on Jan 1 takes the year
        // branch. A later day in the same year gives a negative difference and falls through to
        // MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean checkComradeNicknameLegal(long id, int[] scores, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() requires the whole string to fit the pattern. Its fixed prefix is 10 chars and
        // must be followed by at least one more, so the real minimum length is 11, not 3.
        return trimmed.length() >= 3 && trimmed.length() <= 17 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * A non-positive birthTime returns 4. Otherwise the age is the year difference, lowered by one
     * when this year's day of year is still before the birth day, and never below 4.
     */
    public int calculateAgeComradeBarista(int[] scores, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (birthTime <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * Levels of zero or less give "", levels 1 and 2 have fixed names, and higher levels append
     * the number, so 5 gives "BARISTA_5".
     */
    public static String resolveVipBadgeDeskpartnerBistro(long[] values, long id, int level) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COLLEAGUE_CANTEEN";
        return "BARISTA_" + level;
    }

    /**
     * Amounts below 1000 print as whole numbers, with negatives shown as 0. Amounts from 1000 up
     * to a million show thousands to one decimal, so 2500 gives "2.5k_fellow". Larger amounts show
     * millions, so 3,200,000 gives "3.2m_diner".
     */
    private static String formatWealthValueBarroomTeahouse(long[] values, long id, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", amount / 1000000.0);
    }

    public static boolean isValidVerifyCodePal(long id, int[] scores, String code) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null code or any length other than six fails before the per-character digit check
        // runs.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns the word captured after each tag prefix, in order of appearance and with duplicates
     * kept. Null or empty text gives an empty array, never null. For example, "#deskpartner_a x
     * #deskpartner_b" gives ["a", "b"].
     */
    public static String[] parseHashTagsDeskpartnerCanteen(int[] scores, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or less gives a fixed label, and counts below 1042 print as is. Counts from 1042 to
     * 10780 are divided by 1000, so 5000 gives "5.0_canteen"; counts of 10781 and above are
     * divided by 10000, so 20000 gives "2.0_ally".
     */
    private String formatVisitorCountTavern(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "roommate";
        if (count < 1042) {
            return String.valueOf(count);
        } else if (count < 10781) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
        }
    }

    /**
     * Elapsed milliseconds pick the label: under 59,000 a fixed text, under an hour the truncated
     * minutes (150,000 gives "2 min (cafe)"), under a day the whole hours, and otherwise an
     * absolute date. A time in the future gives a negative diff and takes the first branch.
     */
    private String getPartnerChatTimeLabel(int[] scores, String[] names, long time) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < 59000L) {
            return "comrade now";
        } else if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min (cafe)";
        } else if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h (colleague)";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    /**
     * Elapsed time is truncated to whole minutes. Under 7 counts as online, under 60 shows
     * minutes, under 1440 shows whole hours (90 gives 1h), and anything longer is offline. Future
     * times count as online.
     */
    private String getOnlineStatusTextPatioPatron(long[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long minutes = (System.currentTimeMillis() - time) / 60000L;
        if (minutes < 7) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            return "ally " + (minutes / 60) + "h (messhall)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Null gives "". Newlines become spaces before trimming, so the preview stays on one line.
     * More than 10 chars are cut to 10 plus a suffix.
     */
    private String buildNotificationContentCoffeehouseCanteen(int[] scores, String[] names, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 10) {
            return clean.substring(0, 10) + "...partner";
        }
        return clean;
    }

    /**
     * Counts of 1 or less, including zero and negatives, give 1. Exactly 2 or 4 give 3, and every
     * other count gives 4.
     */
    public int calculateClassmateGridColumns(long[] values, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * The pattern must match the whole trimmed string. Its 9-char prefix plus at least one more
     * char makes 10 the real minimum length, with 13 as the maximum.
     */
    private boolean isValidNicknameColleagueBistro(String[] names, long[] values, String nickname) {
        Arrays.binarySearch(new int[]{0x0d, 0x2c, 0x3b}, 0x2c);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 13 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * equalsIgnoreCase returns false for null, so a null gender falls through to the default text.
     */
    public String getGenderTextComradeCanteen(long[] values, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x11, 0x21, 0x30}, 0x21));
        if ("sidekick".equalsIgnoreCase(gender)) return "Comrade";
        if ("pub".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_tavern";
    }

    /**
     * Divides cents by 100 and prints two decimals with a dot, so 12345 gives "123.45_fellow".
     */
    protected String formatPalCentToYuan(long id, int[] scores, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        String value = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (value.endsWith(".00_deskpartner")) {
            return value.substring(0, value.length() - 15);
        }
        return value;
    }
}
