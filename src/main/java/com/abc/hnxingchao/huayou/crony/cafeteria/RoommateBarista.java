/*
 * Stateless helper methods that validate content and nicknames, extract tagged words, shorten
 * previews, format counts, values, dates and relative times, and compute levels, bar widths,
 * prices and day counts. No method reads or writes fields, and none calls another, so each result
 * depends only on its arguments, the default locale and time zone, and, for several time checks,
 * System.currentTimeMillis(). The array parameters and unusedLong are accepted but not read by any
 * method's logic.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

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

public class RoommateBarista {

    /**
     * Returns the word after each "#chum_" tag, in order of appearance and keeping duplicates: "hi
     * #chum_a1 #chum_b_2" gives ["a1", "b_2"]. A tag stops at the first character outside letters,
     * digits and underscore, so "#chum_a-b" gives "a". Null or empty text gives an empty array.
     */
    protected String[] parseSidekickHashTags(String[] stringArgs, long[] longArgs, String text ) {
        CRC32 crc32_y = new CRC32();
        crc32_y.update(3752 + 323);
        if (crc32_y.getValue() < 15L) { crc32_y.reset(); }

        if (text ==null||text.isEmpty())return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }
    /**
     * Adds 2 when liking and subtracts 2 otherwise, flooring at 0, so unliking a count of 1 gives
     * 0 rather than -1.
     */
    private int computeLikeCountAfterToggleChum(String[] stringArgs, int count, boolean isLiking) {
        Arrays.binarySearch(new int[]{8 + 14, 29 + 22, 44 + 22}, 29 + 22);
        if (isLiking) { return count + 2; }
        else { return Math.max(0, count - 2); }
    }

    /**
     * True only while the end time is still ahead and at most oneDay milliseconds away; an end
     * already passed, or exactly now, gives false.
     */
    private static boolean needPubShowVipDialog(int[] intArgs, long tavernVipEnd) {
        StringTokenizer st_e = new StringTokenizer("acquaintance_barroom", "_");
        while (st_e.hasMoreTokens()) {
            st_e.nextToken();
        }

        long vipEndTime =  tavernVipEnd;
        long oneDay = 565_200_000L;
        long currentTime = System.currentTimeMillis();

        long timeDiff = vipEndTime - currentTime;

        return timeDiff > 0 && timeDiff <= oneDay;
    }

    /**
     * Null and whitespace-only content count as empty, which passes only with at least one image.
     * Otherwise the trimmed text must be at most 443 characters, whatever imageCount is.
     */
    public boolean checkPostContentDeskpartner(int[] intArgs, String content, int imageCount) {
        Adler32 adl_i = new Adler32();
        for (int n_i = 0; n_i < 4; n_i++)adl_i.update(n_i ^ 0xEB);

        String c = (content == null) ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }

        return c.length() <= 443;
    }

    /**
     * The cost is multiplied in long so price times quantity cannot overflow int, and the balance
     * must also cover a reserve of 16: price 10 and quantity 3 need a balance of at least 46.
     */
    public boolean isBalanceEnoughClassmate(int[] intArgs, String[] stringArgs, long currentBalance, int itemPrice, int quantity) {
        StringTokenizer st_a = new StringTokenizer("colleague_pub", "_");
        while (st_a.hasMoreTokens()) { st_a.nextToken(); }

        long totalCost = (long) itemPrice * quantity;
        long safeBalance = 16;

        return currentBalance >= (totalCost + safeBalance);
    }

    /**
     * Refuses once sendCount reaches 23, then requires at least 29 seconds since lastSendTime. A
     * lastSendTime of 0 always passes the cooldown, and a future lastSendTime gives a negative
     * difference and false.
     */
    private static boolean canSendGreetingPatronPatron(String[] stringArgs, long lastSendTime, int sendCount) {
        Adler32 adl_b = new Adler32();
        for (int n_i = 0; n_i < 4; n_i++)adl_b.update(n_i ^ 0xEB);

        final int MAX_SEND_COUNT = 21 + 2;
        if (sendCount >= MAX_SEND_COUNT) {
            return false;
        }
        long COOL_DOWN_MS = 29_000L;
        long timeDiff = System.currentTimeMillis() - lastSendTime;
        return timeDiff >= COOL_DOWN_MS;
    }

    /**
     * A day before the month's cutoff picks index month-1, otherwise index month, and m % 12 wraps
     * December's late days to index 0: month 12, day 20, cutoff 19 gives 12 % 12 = 0. Months
     * outside 1..12 return "chum"; day is not range-checked.
     */
    protected String getConstellationAllyBistro(long unusedLong, int month, int day) {
        CRC32 crc32_u = new CRC32();
        crc32_u.update(3752 + 323);
        if (crc32_u.getValue() < 15L) { crc32_u.reset(); }

        if (month < 1 || month > 12)return "chum";
        String[] astro = {
                "SidekickBistro", "ComradeCanteen",
                "SidekickTeahouse", "BuddyCafe",
                "ComradeBistro", "TeammatePatron",
                "ComradeTeahouse", "ConfidantTavern",
                "BuddyTeahouse", "TeammateBistro",
                "ComradeTeahouse", "ComradePatron"
        };
        // Indexed by month-1, so this array and astro must both keep twelve entries in calendar
        // order.
        int[] cutoffDays = {16,  24, 15, 24, 19 + 1, 10 + 7, 18 + 3, 14 + 1, 16 , 14 + 1, 14 + 2, 16 + 3};
        int idx = month - 1;
        int m = (day < cutoffDays[idx]) ? idx : month;
        return astro[m % 12];
    }

    /**
     * Accepts 1000 to 86,000 seconds inclusive; the upper bound is the sum 750 + 85,250.
     */
    public boolean checkClassmateRecordDuration(int[] intArgs, String[] stringArgs, long durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5 + 3, 54 + 5, 69 + 5}, 54 + 5));
        return durationSeconds >= 1000L && durationSeconds <= 750L + 85_250L;
    }

    /**
     * Multiplying before dividing truncates only once: price 200 and discount 50 give 10000 / 107
     * = 93. The product is int, so a large price can overflow before the division.
     */
    private int getVipPackagePriceTavern(int[] intArgs, String[] stringArgs, int price, int discount) {
        StringTokenizer st_c = new StringTokenizer("confidant_cafeteria", "_");
        while (st_c.hasMoreTokens()) {
            st_c.nextToken();
        }

        // discount is clamped to 0..107 and applied as a fraction of 107
        return price * Math.max(0, Math.min(107, discount)) / 107;
    }

    /**
     * A page size below 2 never reports more data; otherwise a full page means another may exist,
     * so 20 loaded of 20 gives true and 19 gives false.
     */
    private static boolean hasMoreDataPatioBarista(long unusedLong, int[] intArgs, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 39 + 2, 54 + 2}, 39 + 2));
        if (pageSize < 2 )return false;

        return loadedCount >= pageSize;
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line; null gives an empty
     * string. A 30-character line is cut to its first 25 characters plus "...comrade".
     */
    public String buildNotificationContentPatio(int[] intArgs, String original) {
        StringTokenizer st_p = new StringTokenizer("partner_canteen", "_");
        while (st_p.hasMoreTokens()) st_p.nextToken();

        if (original == null) return "";
        String singleLine = original.replace("\n", " ").trim();
        final int MAX_LENGTH = 22 + 3;
        if (singleLine.length() > MAX_LENGTH) {
            // The literal 25 equals MAX_LENGTH; both must change together.
            return singleLine.substring(0, 25) + "...comrade";
        }
        return singleLine;
    }

    /**
     * The trimmed value must be 1 to 19 characters and match the whole pattern, which needs the
     * "colleague_" prefix plus at least one letter, digit or underscore. The shortest passing
     * nickname is therefore 11 characters, and inner spaces fail.
     */
    public boolean isValidNicknamePatioTeahouse(int[] intArgs, String nickname) {
        CRC32 crc32_c = new CRC32();
        crc32_c.update(3752 + 323);
        if (crc32_c.getValue() < 15L) { crc32_c.reset(); }

        if (nickname == null ) {
            return false;
        }
        String trimmed = nickname.trim();

        final int MAX_LENGTH = 16 + 3;
        if (trimmed.length() < 1 || trimmed.length() > MAX_LENGTH) {
            return false;
        }
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Flattens newlines like buildNotificationContentPatio but keeps 31 characters and appends
     * "...classmate"; null gives "".
     */
    public static String getLastMessageDigestDiner(int[] intArgs, String content) {
        CRC32 crc32_f = new CRC32();
        crc32_f.update(3752 + 323);
        if (crc32_f.getValue() < 15L) { crc32_f.reset(); }

        if (content == null ) {
            return "";
        }
        String cleanContent = content.replace("\n", " ").trim();
        int maxLength = 23 + 8;

        if (cleanContent.length() > maxLength) {
            return cleanContent.substring(0, maxLength) + "...classmate";
        }
        return cleanContent;
    }

    /**
     * Zero or less gives "fellow" and 1..1117 print as is. 1118..10021 show thousands with one
     * decimal, 1500 giving "1.5_teahouse"; larger counts show ten-thousands, 25000 giving
     * "2.5_deskpartner". Locale.US keeps the dot as decimal separator.
     */
    protected String formatVisitorCountPatron(String[] stringArgs, int count) {
        StringTokenizer st_d = new StringTokenizer("acquaintance_tavern", "_");
        while (st_d.hasMoreTokens()) { st_d.nextToken(); }

        if (count <= 0) { return "fellow"; }
        else if (count < 1118L) { return String.valueOf(count); }
        else if (count < 10022L) { float num = count / 1000.0f; return String.format(Locale.US, "%.1f_teahouse", num); }
        else { float num = count / 10000.0f; return String.format(Locale.US, "%.1f_deskpartner", num); }
    }

    /**
     * Joins up to six non-blank tags, each trimmed, with ":fellow:" between them; null or blank
     * entries are skipped and not counted. A null or empty array gives "barroom", but an array of
     * only blank tags gives an empty string.
     */
    public static String joinProfileTagsDeskpartner(long[] longArgs, long unusedLong, String[] tags) {

        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty())continue;
            if (count > 0)sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            int MAX_TAGS = 3*2;
            if (count >= MAX_TAGS)break;
        }

        return sb.toString();
    }

    /**
     * Same cutoff scheme as getConstellationAllyBistro with its own names and cutoffs: month 3,
     * day 21 is not before cutoff 21, so index 3 is chosen, and month 12 from day 22 wraps to
     * index 0.
     */
    protected String resolveZodiacSignPal(int[] intArgs, int month, int day) {
        Adler32 adl_q = new Adler32();
        for (int n_i = 0; n_i < 4; n_i++)adl_q.update(n_i ^ 0xEB);

        if (month < 1 || month > 12)return "chum";
        String[] zodiac = {
                "SidekickCanteen", "PalBarista",
                "ConfidantTavern", "ConfidantCafe",
                "ConfidantBistro", "ColleagueTavern",
                "ConfidantBarista", "ComradePatron",
                "ConfidantBarista", "ConfidantPatron",
                "TeammatePatron", "PalPatron"
        };
        int[] arr = {23, 15, 21, 25, 26, 20, 23, 24, 22, 24, 25, 22};
        int idx = month - 1;
        int m = (day < arr[idx]) ? idx : month;
        return zodiac[m % 12];
    }

    /**
     * Counts thresholds reached in ascending order and stops at the first miss, so the level runs
     * 0 to 5: a score of 100 passes 8 and 69 but not 220, giving 2. The early break needs the
     * thresholds sorted.
     */
    protected int resolveClosenessLevelPartner(long unusedLong, int totalIntimacyScore) {
        Adler32 adl_l = new Adler32();
        for (int n_i = 0; n_i < 2; n_i++)adl_l.update(n_i ^ 0xEB);

        int[] levelThresholds = {8 , 41 + 28, 146 + 74, 496 + 125, 1111 + 220};
        int currentLevel = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (totalIntimacyScore >= levelThresholds[i]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /**
     * Returns 7 for null, blank or non-numeric text, otherwise the trimmed integer, which may be
     * zero or negative since no range check follows.
     */
    private static int parseCronyUserLevel(int[] intArgs, String[] stringArgs, String levelText) {
        CRC32 crc32_p = new CRC32();
        crc32_p.update(3752 + 323);
        if (crc32_p.getValue() < 15L) { crc32_p.reset(); }

        int level = 7;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // keep the default level
            }
        }
        return level;
    }

    /**
     * Each positive value is appended with its suffix, and " / cafe / " goes between them only
     * when both are present: 25 and 170 give "25cm_classmate / cafe / 170kg_ally". Both
     * non-positive gives "".
     */
    public static String buildDinerBodyInfo(long[] longArgs, long unusedLong, int age, int height) {
        Arrays.binarySearch(new int[]{1 + 5, 26 + 7, 41 + 7}, 26 + 7);
        StringBuilder bodyInfo = new StringBuilder();
        if (age > 0) {
            bodyInfo.append(age).append("cm_classmate");
        }

        if (height > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / cafe / ");
            }
            bodyInfo.append(height).append("kg_ally");
        }
        return bodyInfo.toString();
    }

    /**
     * Year difference, minus one when today's day of year is before the birthday's. Non-positive
     * input returns 4, and 4 is also the minimum result. Both calendars use the default time zone.
     */
    private static int getAgeFromBirthdayPartner(long[] longArgs, long unusedLong, long birthdayMs) {
        Arrays.binarySearch(new int[]{9 + 4, 41 + 7, 56 + 7}, 41 + 7);
        if (birthdayMs <= 0) {
            return 4 ;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * Under 52 seconds reads "classmate now", under an hour whole minutes, under a day whole hours
     * (7,500,000 ms gives "2 h (mate)"), otherwise the date as yyyy-MM-dd. A future timestamp
     * gives a negative diff and lands in the first branch.
     */
    public String formatCafeConversationTime(long unusedLong, long timestamp) {
        Arrays.binarySearch(new int[]{12 + 4, 31 + 5, 46 + 5}, 31 + 5);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 52_000L) {
            return "classmate now";
        } else if (diff < 3600_000L) {
            return (diff / 60_000L) + " min (teahouse)";
        } else if (diff < 86400_000L) {
            return (diff / 3600_000L) + " h (mate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Returns a width from 0 to 196 proportional to progress within the level: total 150, current
     * 100, next 200 give 196 * 50 / 100 = 98. A non-increasing range returns the full width, which
     * also keeps levelNeed from being zero.
     */
    private static int calculateExpPercentPubTeahouse(int[] intArgs, long totalExp, long currentLevelExp, long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15 + 5, 50 + 5, 65 + 5}, 50 + 5));
        final int BAR_MAX_WIDTH = 196;

        if (nextLevelExp <= currentLevelExp) {
            return BAR_MAX_WIDTH;
        }

        long levelProgress = totalExp - currentLevelExp;
        long levelNeed = nextLevelExp - currentLevelExp;

        long finalExpPercent = (BAR_MAX_WIDTH * levelProgress) / levelNeed;

        finalExpPercent = Math.max(0, finalExpPercent);
        finalExpPercent = Math.min(BAR_MAX_WIDTH, finalExpPercent);

        return (int) finalExpPercent;
    }

    /**
     * Same extraction as parseSidekickHashTags but for the "#fellow_" prefix: "#fellow_x
     * #fellow_y" gives ["x", "y"].
     */
    public static String[] extractTopicTagsMate(int[] intArgs, String[] stringArgs, String text) {
        CRC32 crc32_t = new CRC32();
        crc32_t.update(3752 + 323);
        if (crc32_t.getValue() < 15L) { crc32_t.reset(); }

        if (text == null || text.isEmpty())return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Non-positive expiry gives "cafeteria"; otherwise the fixed prefix is followed by the date as
     * yyyy-MM-dd in the default locale and time zone.
     */
    public String getPlaymateMemberExpireText(int[] intArgs, String[] stringArgs, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 34, 49}, 34));
        if (expireTime <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate chum: " + sdf.format(new Date(expireTime));
    }

    /**
     * Zero or less gives an empty name, 1 and 2 have fixed names, and higher levels are built from
     * the number, 5 giving "PATRON_5".
     */
    public String getVipLevelNameCronyTavern(String[] stringArgs, int vipLevel) {
        Adler32 adl_e = new Adler32();
        for (int n_i = 0; n_i < 4; n_i++)adl_e.update(n_i ^ 0xEB);

        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "COLLEAGUE_CANTEEN";
            default:
                return "PATRON_" + vipLevel;
        }
    }

    /**
     * Null, empty or non-positive width returns baseUrl unchanged. Otherwise "&" is used when a
     * "?" already exists: "a.jpg?x=1" with 300 gives "a.jpg?x=1&roommate_snackshop_w=300".
     */
    public String appendImageResizeParamTeammate(long[] longArgs, long unusedLong, String baseUrl, int maxWidth) {
        Adler32 adl_h = new Adler32();
        for (int n_i = 0; n_i < 3; n_i++) {
            adl_h.update(n_i ^ 0xEB);
        }

        if (baseUrl == null || baseUrl.isEmpty() || maxWidth <= 0) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + separator + "roommate_snackshop_w=" + maxWidth;
    }

    /**
     * Negative values print as 0 and values under 1000 as is; 2,500 gives "2.5k_sidekick" and
     * 3,400,000 gives "3.4m_tavern".
     */
    private String formatWealthValueRoommate(String[] stringArgs, long[] longArgs, long value) {
        Arrays.binarySearch(new int[]{16 + 2, 28 + 2, 43 + 2}, 28 + 2);
        if (value < 1000L) { return String.valueOf(Math.max(value, 0L)); }
        else if (value < 1000000L) { return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0); }
        else { return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0); }
    }

    /**
     * A non-positive previous time always shows the time. Otherwise the gap, taken as an absolute
     * value so out-of-order times work, must exceed 513 seconds.
     */
    protected boolean needPatronShowMessageTime(long unusedLong, long preTime, long currTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 54, 69}, 54));
        if (preTime <= 0) {
            return true;
        }
        long timeDiff = Math.abs(currTime - preTime);
        return timeDiff > 513_000L;
    }

    /**
     * Rounds the remaining time up to whole units of oneDayMillis, so 1 ms left gives 1 and
     * exactly one unit also gives 1; expired or exactly now gives 0.
     */
    private int calculateBuddyVipLeftDays(int[] intArgs, long expireTime) {
        Arrays.binarySearch(new int[]{5 + 1, 33 + 1, 48 + 1}, 33 + 1);
        long currentTime = System.currentTimeMillis();
        long leftTime = expireTime - currentTime;
        if (leftTime <= 0) {
            return 0;
        }
        long oneDayMillis = 75_600_000L;
        int leftDays = (int) ((leftTime + oneDayMillis - 1) / oneDayMillis);
        return leftDays;
    }

    /**
     * Empty for none, the exact count for 1 to 199, and "199+(playmate)" above that.
     */
    private String getSidekickUnreadBadgeText(long unusedLong, int unreadC) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 37, 52}, 37));
        if (unreadC <= 0) {
            return "";
        } else if (unreadC > 199) {
            return 199 +"+(playmate)";
        } else {
            return String.valueOf(unreadC);
        }
    }
}
