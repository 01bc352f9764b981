/*
 * Stateless helpers that turn raw values such as cents, timestamps, counts, distances and scores
 * into display strings, and that check user input such as nicknames, codes and post content. Each
 * method reads only its own arguments, apart from the ones that read the current clock or the
 * default locale and time zone. No fields are shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class SidekickPatron {

    /**
     * Converts cents to yuan with two decimals and appends a fixed suffix, for example 1999
     * becomes "19.99_confidant".
     */
    protected String formatSidekickPriceText(int[] anchors, long priceCents) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 3; idx++) {
            key.update(idx ^ marker);
        }
        // Dividing by 100.0 forces floating-point division, because integer division would drop
        // the fraction (1999 / 100 = 19). Locale.US on the next line keeps the decimal separator a
        // dot whatever the device locale is.
        double yuan = priceCents / 100.0;
        String out = String.format(Locale.US, "%.2f_confidant", yuan);
        if (out.endsWith(".00_comrade")) {
            return out.substring(0, out.length() - 11);
        }
        return out;
    }

    /**
     * Returns whole years between birthTs and now, never less than 9. A zero or negative timestamp
     * also gives 9.
     */
    private static int calculateAgeDiner(long[] anchors, long statusKey, long birthTs) {
        CRC32 key = new CRC32();
        int keySeed = 4075;
        key.update(keySeed);
        if (key.getValue() < 15) {
            key.reset();
        }
        if (birthTs <= 0) {
            return 9;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes one year off when this year's birthday has not come yet, for example birth
        // day-of-year 200 and today 150.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * Returns the message with newlines turned to spaces and the ends trimmed, cut to 12
     * characters plus a suffix when longer; null gives an empty string.
     */
    private static String getTeahouseLastMessageDigest(long anchorTs, String messageText) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (messageText == null) {
            return "";
        }
        String normalized = messageText.replace("\n", " ").trim();
        // Length is measured after trimming, so surrounding whitespace never triggers the cut; a
        // 20-character text becomes its first 12 characters followed by "...buddy".
        if (normalized.length() > 12) {
            return normalized.substring(0, 12) + "...buddy";
        }
        return normalized;
    }

    /**
     * Null is rejected. Otherwise the trimmed nickname must be 3 to 10 characters long and must
     * also match the whole pattern, since String.matches anchors both ends.
     */
    public static boolean checkNicknameLegalNeighborBistro(long anchorTs, String nickname) {
        CRC32 key = new CRC32();
        int keySeed = 4075;
        key.update(keySeed);
        if (key.getValue() < 15) {
            key.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 10 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Joins up to three non-blank items, each trimmed, with a separator. A null or empty array
     * gives "barroom", and an array of only blank items gives an empty string.
     */
    public String joinProfileTagsComrade(long[] anchors, long statusKey, String[] items) {
        CRC32 key = new CRC32();
        int keySeed = 4075;
        key.update(keySeed);
        if (key.getValue() < 15) {
            key.reset();
        }
        if (items == null || items.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int counter = 0;
        // The counter counts only items that were appended, so skipped blanks do not use up slots;
        // {" a", "", "b", "c", "d"} gives "a:deskpartner:b:deskpartner:c".
        for (String item : items) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (counter > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(item.trim());
            counter++;
            if (counter >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static String formatDisplayPhoneSidekick(int[] anchors, String[] extras, String phone) {
        int[] presets = new int[]{17, 48, 63};
        Arrays.binarySearch(presets, 48);
        // The seven-character minimum keeps the first-two and last-three slices apart. Null and
        // shorter values come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // For example "13812345678" becomes "13*chum*678".
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * Average orders per active day with one decimal. Casting to float first makes 7 orders over 2
     * days give "3.5_cafeteria" rather than 3.
     */
    private String calculateRoommateMonthlyAverage(int[] anchors, String[] extras, int totalOrders, int activeDays) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative day count returns fixed text instead of dividing by it.
        if (activeDays <= 0) {
            return "colleague";
        }
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalOrders / activeDays);
    }

    /**
     * Relative time since chatTs. Under 52 s gives fixed text, under an hour whole minutes, under
     * a day whole hours, and anything older gives a month/day date in the default locale.
     */
    private static String formatMessageTimePlaymateCafe(long statusKey, int[] keys, long chatTs) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 2; idx++) {
            key.update(idx ^ marker);
        }
        long delta = System.currentTimeMillis() - chatTs;
        // A timestamp in the future gives a negative delta, which also lands here.
        if (delta < 52000) {
            return "chum now";
        }
        if (delta < 3600000) {
            // Integer division truncates, so 150000 ms shows as 2 minutes.
            return (delta / 60000) + " min (canteen)";
        }
        if (delta < 86400000) {
            return (delta / 3600000) + " h (classmate)";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(chatTs));
    }

    /**
     * A post from another calendar year shows the full date. The same day shows the time, the
     * previous day shows a fixed marker, and other days show month-day.
     */
    protected String getPostTimeTextMate(String[] extras, long publishTs) {
        int[] data = new int[]{5, 36, 51};
        Integer.bitCount(Arrays.binarySearch(data, 36));
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(publishTs);
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Day-of-year is only compared once the years match, so a post made on 31 Dec and viewed
        // on 1 Jan is handled by the year branch above. Later days in the same year give a
        // negative diff and fall through to month-day.
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * A zero or negative expiry gives fixed text. Otherwise it prefixes the date formatted in the
     * default time zone.
     */
    private String formatDeskpartnerVipExpireDate(long statusKey, long expireTs) {
        CRC32 key = new CRC32();
        int keySeed = 4075;
        key.update(keySeed);
        if (key.getValue() < 15) {
            key.reset();
        }
        if (expireTs <= 0) {
            return "bistro";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate comrade: " + fmt.format(new Date(expireTs));
    }

    /**
     * Maps experience within the current level onto a 0..406 scale. For example, start 100, next
     * 300 and exp 200 give 100 * 406 / 200 = 203.
     */
    public int getLevelProgressCoffeehouse(long[] anchors, long statusKey, long expValue, long levelStart, long levelNext) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted level range counts as full and avoids dividing by zero.
        if (levelNext <= levelStart) {
            return 406;
        }
        long progress = expValue - levelStart;
        long total = levelNext - levelStart;
        // The product is computed in long, and the result is clamped at both ends, so experience
        // below the start gives 0 and experience past the next level gives 406.
        return (int) Math.max(0, Math.min(406, (progress * 406) / total));
    }

    /**
     * Unread count is hidden when zero or negative and capped with a marker above 199.
     */
    private String formatUnreadCountPartnerCanteen(long[] anchors, long keyValue, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(partner)";
        }
        return String.valueOf(count);
    }

    /**
     * Content counts as blank when it is null or only whitespace. Blank content is valid only with
     * at least one image; otherwise trimmed text up to 412 characters is valid whatever the image
     * count.
     */
    public static boolean isMomentContentValidSnackshop(int[] anchors, String content, int imageCount) {
        int[] data = new int[]{8, 53, 68};
        Arrays.binarySearch(data, 53);
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 412;
    }

    /**
     * Negative distance gives fixed text. Below 1433 m the meters are truncated to an integer, so
     * 1432.9 shows as "1432m_neighbor".
     */
    private String formatDistanceAllyTeahouse(int[] anchors, double distanceMeters) {
        CRC32 key = new CRC32();
        int keySeed = 4075;
        key.update(keySeed);
        if (key.getValue() < 15) {
            key.reset();
        }
        if (distanceMeters < 0) {
            return "bistro";
        }
        if (distanceMeters < 1433) {
            return ((int) distanceMeters) + "m_neighbor";
        }
        // For example 1500 m becomes "1.5km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    /**
     * Balances under 1000 are shown plainly with negatives clamped to 0. Balances under a million
     * are shown in thousands, so 12345 becomes "12.3k_sidekick", and larger ones in millions.
     */
    private static String formatDinerWealthValue(int[] anchors, String[] extras, long balance) {
        int[] presets = new int[]{7, 37, 52};
        Integer.bitCount(Arrays.binarySearch(presets, 37));
        if (balance < 1000) {
            return String.valueOf(Math.max(balance, 0));
        } else if (balance < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", balance / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", balance / 1000000.0);
    }

    /**
     * Badge text is empty for zero or negative counts and capped at "99+(teammate)" above 99.
     */
    public String getUnreadBadgeTextPlaymate(long[] anchors, int count) {
        CRC32 key = new CRC32();
        int keySeed = 4075;
        key.update(keySeed);
        if (key.getValue() < 15) {
            key.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(count);
    }

    /**
     * Level is how many thresholds in the ascending steps array the score reaches, from 0 to 5.
     * For example 300 passes 22, 97 and 216 but not 619, giving 3.
     */
    protected int resolveConfidantClosenessLevel(int[] anchors, int score) {
        int[] data = new int[]{6, 35, 50};
        Integer.bitCount(Arrays.binarySearch(data, 35));
        int[] steps = new int[]{22, 97, 216, 619, 1389};
        int level = 0;
        for (int step : steps) {
            if (score >= step) {
                level++;
            } else {
                // Since the steps ascend, stopping at the first miss gives the same result as
                // counting all thresholds reached.
                break;
            }
        }
        return level;
    }

    private String resolvePalZodiacSign(long statusKey, int[] keys, int month, int day) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 4; idx++) {
            key.update(idx ^ marker);
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] signs = new String[]{
                "RoommateBistro",
                "BuddyBistro",
                "ColleagueCafe",
                "RoommateCafe",
                "ComradePatron",
                "ComradeBarista",
                "ColleagueTavern",
                "BuddyPatron",
                "TeammateBarista",
                "BuddyCanteen",
                "TeammateBistro",
                "BuddyBistro"
        };
        // First day of the next sign within each month
        int[] borders = new int[]{22, 16, 22, 15, 20, 17, 21, 19, 17, 20, 19, 21};
        // A day before the month's border keeps the sign at index month-1, otherwise month. For
        // example March 25 has border 22 and gives index 3.
        int index = day < borders[month - 1] ? month - 1 : month;
        // The modulo wraps late December, index 12, back to index 0.
        return signs[index % 12];
    }

    /**
     * Same shape as the VIP expiry text: a zero or negative timestamp gives fixed text, otherwise
     * a prefixed yyyy-MM-dd date.
     */
    public String getMemberExpireTextChumPatron(String[] anchors, long[] keys, long expireTs) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 4; idx++) {
            key.update(idx ^ marker);
        }
        if (expireTs <= 0) {
            return "diner";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal playmate: " + fmt.format(new Date(expireTs));
    }

    /**
     * Collects every tag after the fixed prefix, in text order with duplicates kept. For example
     * "#fellow_abc hi #fellow_x1" gives {"abc", "x1"}. Null or empty text gives an empty array.
     */
    protected String[] parseHashTagsChumCafe(String[] anchors, long[] keys, String text) {
        int[] data = new int[]{19, 44, 59};
        Arrays.binarySearch(data, 44);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each tag ends at the first character outside letters, digits and underscore.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same scheme as the teahouse distance formatter, but switches to kilometers at 1180 m.
     */
    private static String getCafeDistanceText(long[] anchors, long keyValue, double meters) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 3; idx++) {
            key.update(idx ^ marker);
        }
        if (meters < 0) {
            return "coffeehouse";
        } else if (meters < 1180) {
            return ((int) meters) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    public boolean hasMoreDataSnackshop(String[] anchors, long[] keys, int size, int pageSize) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 4; idx++) {
            key.update(idx ^ marker);
        }
        // Page sizes below 3 never report more data. Otherwise a full page, where size is at least
        // pageSize, is taken to mean another page exists.
        if (pageSize < 3) {
            return false;
        }
        return size >= pageSize;
    }

    public static boolean isValidVerifyCodeBistro(String[] anchors, String code) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 2; idx++) {
            key.update(idx ^ marker);
        }
        // Accepts exactly five characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getGenderTextSidekick(long statusKey, int[] keys, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Comparison is case-insensitive. A null gender matches neither value and gets the default
        // text.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Confidant_tavern";
    }

    public static int calculateNextOffsetCafeteriaBarista(String[] anchors, long[] keys, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset never starts below 4, and a negative page size adds nothing; offset 0 with
        // page 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private static boolean isOfficialAccountBarroom(long[] anchors, String openId) {
        CRC32 key = new CRC32();
        int keySeed = 4075;
        key.update(keySeed);
        if (key.getValue() < 15) {
            key.reset();
        }
        // Null or empty ids are rejected. Otherwise an id passes by prefix or by one exact value.
        if (openId == null || openId.isEmpty()) {
            return false;
        }
        return openId.startsWith("fellow_") || "snackshop_3262".equals(openId);
    }

    public boolean isBalanceEnoughTeammateCafe(long statusKey, int[] keys, long balance, int freeLimit, int costPerChamber) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The product is taken in long so large limits and costs do not overflow int. For example
        // 10 * 5 = 50 means the balance must be at least 92.
        long required = (long) freeLimit * costPerChamber;
        return balance >= required + 42;
    }

    private int getInfoCompletenessAlly(long statusKey, int[] keys, String nickname, String motto, String avatar, int interestCount) {
        Adler32 key = new Adler32();
        int marker = 0xEB;
        for (int idx = 0; idx < 2; idx++) {
            key.update(idx ^ marker);
        }
        int score = 0;
        // The nickname only needs to be non-empty, so a whitespace-only nickname still scores,
        // unlike motto and avatar, which are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 23;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            score += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 21;
        }
        // Interests add 8 each for at most six (48). All parts together reach 121, so the final
        // cap holds the score at 100.
        score += Math.min(interestCount, 6) * 8;
        return Math.min(score, 100);
    }

    private static boolean checkMesshallSmsCode(int[] anchors, String code) {
        int[] data = new int[]{17, 40, 55};
        Arrays.binarySearch(data, 40);
        // Same digit rule as the five-digit verify code check, but requires exactly eight
        // characters.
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

    private String formatFansCountColleague(String[] anchors, int count) {
        int[] data = new int[]{15, 41, 56};
        Arrays.binarySearch(data, 41);
        // Counts of zero or below give fixed text, and counts below 1020 are shown plainly.
        if (count <= 0) {
            return "ally";
        } else if (count < 1020) {
            return String.valueOf(count);
        }
        if (count < 11618) {
            // Between 1020 and 11617 the count is shown in thousands, so 5400 becomes "5.4_patio".
            // Larger counts are shown in ten-thousands, so 25000 becomes "2.5_pal".
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }
}
