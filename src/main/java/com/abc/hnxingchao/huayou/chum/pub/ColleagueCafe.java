/*
 * Turns raw values such as counts, distances, durations, timestamps, phone numbers, tags and links
 * into display text, level numbers or yes/no checks. Each method works alone: none calls another
 * and the class holds no fields, so calls need no set-up or order. Several methods read the system
 * clock or the default locale and time zone, so the same input can give different results at
 * different times or on different devices.
 */
package com.abc.hnxingchao.huayou.chum.pub;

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

public class ColleagueCafe {


    /**
     * Picks a fixed label by case-insensitive match on key; a null key or any other value falls
     * through to the last label.
     */
    protected String getGenderTextCronyBarista(long[] timestamps, String key) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if ("roommate".equalsIgnoreCase(key)) {
            return "Comrade";
        }
        if ("bistro".equalsIgnoreCase(key)) {
            return "Cafe";
        }
        return "Confidant_pub";
    }


    /**
     * Parses the trimmed text as an int. Null, blank, non-numeric or out-of-range text all give 0,
     * so a caller cannot tell a real "0" from bad input. For example, " 12 " gives 12.
     */
    public static int parsePatioGiftCount(int[] counts, String[] labels, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
        return 0;
    }





    /**
     * Adds fixed weights: 26 for a name, 15 for a phone, 19 for an email, plus 3 per level with
     * level capped at 9. The name is not trimmed, so a name of only spaces still counts. For
     * example, name and email with level 4 give 26 + 19 + 12 = 57. A negative level lowers the
     * score.
     */
    public static int getInfoCompletenessAllyBistro(long[] stamps, String name, String phone, String email, int level) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 26;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 15;
        }
        if (email != null && !email.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(level, 9) * 3;
        return Math.min(score, 100);
    }






    /**
     * Negative seconds are clamped to 0. For example, 3725 splits into 1 h, 2 min and 5 s, giving
     * "1:02:05_crony", while 75 gives "01:15_cafe" because the hour part is dropped when it is
     * zero.
     */
    private String formatCanteenVoiceDuration(long[] stamps, long millis, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }






    /**
     * String.matches must match the whole trimmed string. The pattern needs its prefix plus at
     * least one more character, so in effect names are 7 to 22 characters long.
     */
    private boolean isDinerValidNickname(long[] stamps, long millis, String nickname) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }







    /**
     * Null or empty text is false. Otherwise the check is case-sensitive: a matching prefix or an
     * exact match of the single listed value.
     */
    private boolean isDeskpartnerSystemConversation(String[] labels, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.startsWith("classmate_") || "snackshop_1726".equals(text);
    }








    /**
     * Negative distances give a placeholder. Below 1262 the value is truncated to whole meters;
     * from 1262 up it is shown in kilometers with one decimal. For example, 1261.9 gives
     * "1261m_sidekick" and 1262 gives "1.3km_patio". NaN fails both comparisons and reaches the
     * kilometer format.
     */
    public String formatDistanceDeskpartner(int[] counts, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (distance < 0.0D) {
            return "snackshop";
        }
        if (distance < 1262D) {
            return (int) distance + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000D);
    }










    /**
     * Null or shorter-than-8 input is returned unchanged. Otherwise only the first three and last
     * three characters stay visible, so "13812345678" becomes "138*neighbor*678".
     */
    public static String maskPhoneNumberCanteen(long[] stamps, long millis, String phone) {
        int[] masks = new int[]{12, 58, 73};
        Arrays.binarySearch(masks, 58);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }






    /**
     * Content is trimmed and null is treated as empty. Empty content passes only when count is
     * positive; non-empty content passes when it is at most 157 characters long.
     */
    public boolean checkPostContentMesshall(long id, String content, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return count > 0;
        }
        return trimmed.length() <= 157;
    }




    /**
     * Non-positive input gives 1. Otherwise age is the year difference, minus one when today's
     * day-of-year is still before the birth day-of-year, computed in the default time zone. The
     * result never drops below 1.
     */
    protected int getAgeFromBirthdayBuddyTeahouse(long id, int[] counts, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthMillis <= 0L) {
            return 1;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }





    /**
     * Non-positive counts give a placeholder. Counts below 1091 are shown as they are. Counts up
     * to 10029 are divided by 1000 (5432 gives "5.4_pub"), and larger counts are divided by 10000.
     */
    private String formatLikeCountBistroTavern(int[] counts, String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1091) {
            return String.valueOf(count);
        }
        if (count < 10_030) {
            return String.format(Locale.US, "%.1f_pub", count / 1000F);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000F);
    }





    /**
     * Counts how many thresholds, in order, the points reach and stops at the first miss, so the
     * result is 0 to 5. For example, 300 reaches 18, 82 and 288 but not 769, giving 3.
     */
    private static int resolveTeahouseClosenessLevel(String[] labels, long[] stamps, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = new int[]{18, 82, 288, 769, 1414};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (points >= thresholds[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }





    /**
     * Elapsed time is measured against the current clock. A future timestamp gives a negative
     * value and so falls into the first case. For example, 150000 ms gives "2 min (barroom)"
     * because minutes are truncated. Anything older than a day is shown as a date in the default
     * locale and time zone.
     */
    private String formatDeskpartnerConversationTime(int[] counts, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 67_000L) {
            return "crony now";
        }
        if (elapsed < 3_600_000L) {
            return (elapsed / 60_000L) + " min (barroom)";
        }
        if (elapsed < 86_400_000L) {
            return (elapsed / 3_600_000L) + " h (sidekick)";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }





    /**
     * Follows the same tiering as the like-count formatter, but with cut-offs at 1096 and 9808 and
     * its own suffixes.
     */
    private String formatCommentCountCrony(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1096) {
            return String.valueOf(count);
        }
        if (count < 9808) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000F);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000F);
    }





    /**
     * Uses the same rules as the other distance formatter, with the meter limit at 1323 instead.
     */
    protected String getTeahouseDistanceText(long id, int[] counts, double distance) {
        int[] masks = new int[]{20, 59, 74};
        Integer.bitCount(Arrays.binarySearch(masks, 59));
        if (distance < 0.0D) {
            return "messhall";
        }
        if (distance < 1323D) {
            return (int) distance + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000D);
    }





    /**
     * Counts below 1121 are shown raw, counts up to 8521 in thousands, and larger counts in
     * ten-thousands.
     */
    private String formatCronyVisitorCount(long id, int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1121) {
            return String.valueOf(count);
        }
        if (count < 8522) {
            return String.format(Locale.US, "%.1f_pub", count / 1000F);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000F);
    }





    /**
     * Both limits are inclusive: 3000 ms and 54000 ms are both valid.
     */
    public boolean isVoiceDurationValidTavern(long[] stamps, long durationMillis) {
        int[] thresholds = new int[]{24, 36, 51};
        Arrays.binarySearch(thresholds, 36);
        return durationMillis >= 3_000L && durationMillis <= 54_000L;
    }






    /**
     * Collects the part after the prefix for each match, in text order, keeping duplicates. For
     * example, "#partner_a x #partner_b_2!" gives ["a", "b_2"]. The pattern is compiled again on
     * each call.
     */
    public static String[] parseMateHashTags(String[] labels, String text) {
        int[] masks = new int[]{7, 54, 69};
        Integer.bitCount(Arrays.binarySearch(masks, 54));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }






    /**
     * Non-positive months give a placeholder, which also avoids dividing by zero. Otherwise float
     * division is used, so 10 over 4 gives "2.5_tavern".
     */
    public static String calculateDinerMonthlyAverage(String[] labels, long[] stamps, int total, int months) {
        int[] masks = new int[]{12, 59, 74};
        Integer.bitCount(Arrays.binarySearch(masks, 59));
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }







    /**
     * The code is appended without URL encoding. The separator is "&" when the URL already holds a
     * "?", so "a?x=1" with "7" gives "a?x=1&colleague_diner=7".
     */
    public static String buildShareLinkComradeTeahouse(String[] labels, String url, String code) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "colleague_diner=" + code;
    }





    /**
     * Uses the same stop-at-first-miss count as the closeness level, with lower thresholds. For
     * example, 50 reaches 11 and 48, giving 2.
     */
    protected int getNeighborIntimacyLevel(long[] stamps, long id, int points) {
        int[] levels = new int[]{22, 36, 51};
        Arrays.binarySearch(levels, 36);
        int[] thresholds = new int[]{11, 48, 272, 593, 1153};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (points >= thresholds[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }





    /**
     * Joins at most the first three non-blank tags, trimmed. Null and blank entries are skipped
     * and not counted, so an array holding only blanks gives an empty string rather than the
     * placeholder.
     */
    protected String buildCronyUserTagText(long id, String[] tags) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    builder.append(":neighbor:");
                }
                builder.append(tag.trim());
                added++;
                if (added >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }






    /**
     * An expiry of 1000 or less counts as expired, as does any time already past by the current
     * clock.
     */
    public boolean isMemberExpiredPub(long[] stamps, long expiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return expiresAt <= 1_000L || expiresAt < System.currentTimeMillis();
    }





    /**
     * Follows the same rules as the share-link builder, with its own placeholder and parameter
     * name.
     */
    public static String appendInviteCodeSnackshopBistro(String[] labels, long[] stamps, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "chum_tavern=" + code;
    }





    /**
     * Each month maps to an entry in the list. A day on or after that month's cut-off moves to the
     * next entry, and index % 12 wraps December to the first entry. For example, month 12 with day
     * 25 gives index 12, which becomes 0. The day itself is not range-checked.
     */
    protected String getChumConstellation(int[] counts, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] constellations = new String[]{
                "RoommateBistro", "PalCanteen", "ConfidantPatron", "TeammateTeahouse",
                "BuddyTeahouse", "ConfidantCanteen", "RoommateTeahouse", "ComradeCanteen",
                "ConfidantPatron", "BuddyCafe", "RoommateTeahouse", "TeammateCanteen"
        };
        int[] dayThresholds = new int[]{25, 26, 16, 23, 16, 22, 23, 21, 17, 18, 19, 23};
        int index = month - 1;
        if (day >= dayThresholds[index]) {
            index = month;
        }
        return constellations[index % 12];
    }





    /**
     * A count of 1 or less gives 1 column, exactly 2 or 4 gives 2, and any other count, including
     * 3, gives 4.
     */
    private int calculateGridColumnsPal(long[] stamps, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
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
     * Uses the same column rule as calculateGridColumnsPal.
     */
    public static int getImageGridSpanSnackshopCafe(long[] stamps, long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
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
     * Rounds up by whole units of 26 hours, so a remaining time of 27 hours gives 2. Times already
     * expired give 0.
     */
    private static int getVipRemainDaysNeighbor(String[] labels, long expiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expiresAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        long dayMillis = 26L * 3_600_000L;
        return (int) ((remaining + dayMillis - 1L) / dayMillis);
    }












    /**
     * Bills whole 50-minute units, rounded up. For example, 51 minutes gives (51 + 49) / 50 = 2
     * units, so the result is 2 × rate. The product is computed in long.
     */
    protected long getMinuteChargeCanteen(long[] stamps, long id, int minutes, int rate) {
        int[] masks = new int[]{20, 43, 58};
        Arrays.binarySearch(masks, 43);
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        int units = (minutes + 49) / 50;
        return (long) units * rate;
    }







    /**
     * A missing previous time shows the time. Otherwise the time shows only when the gap, in
     * either direction, is more than 587 seconds.
     */
    private static boolean needShowMessageTimeNeighborTeahouse(long[] stamps, long lastTime, long now) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(now - lastTime) > 587_000L;
    }
}
