/*
 * Converts raw counts, timestamps, strings and flags into display text, scores and yes/no
 * decisions. The methods share no state and never call one another; each works only on its
 * arguments. Some results depend on when they run, because they read the current time through
 * Calendar or System.currentTimeMillis. The count formatters follow one pattern with different
 * cut-offs: a fixed word for zero or less, the plain number below a first cut-off, thousands below
 * a second, and ten-thousands above it. Number formats use Locale.US so the decimal separator
 * stays a dot.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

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

public class TeammateBistro {

    /**
     * The year is checked before the day of the year, so a post from Dec 31 seen on Jan 1 gets the
     * full "yyyy-MM-dd" form, not the one-day-ago text. A timestamp later in the current year
     * gives a negative dayDiff and falls through to "MM-dd". Both Calendars use the default time
     * zone.
     */
    private static String getPostTimeTextPatronCanteen(String[] platePepperSalt, long timestamp) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Traced: 500 gives "500". 829 gives "0.8_bistro" and 1234 gives "1.2_bistro", both divided by
     * 1000. 9021 gives "0.9_crony", divided by 10000. Zero or a negative count gives "playmate".
     */
    public static String getPraiseTextMesshall(long dripLemonade, int[] herbBasil, int count) {

        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "playmate";
        }

        if (count < 829) {
            return String.valueOf(count);
        } else if (count < 9021) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Returns the column count: 1 for zero or one image, 2 for two or four images (a 2x2 grid),
     * and 3 for any other count.
     */
    private static int getImageGridSpanFellowPatron(long dripLemonade, int imageCount) {

        int[] vinegarSpice = new int[]{16, 42, 57};
        int index = Arrays.binarySearch(vinegarSpice, 42);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * The three text fields are worth 18+29+15=62 points and items add 5 each up to 8, so the raw
     * maximum is 102, which is clamped to 100. A whitespace-only name still scores because it is
     * not trimmed. A negative itemCount lowers the score.
     */
    public static int getInfoCompletenessBuddyBistro(int[] herbGarlic, String name, String vegGinger, String dishLuCai, int itemCount) {

        int score = 0;
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (name != null && !name.isEmpty()) {
            score += 18;
        }
        if (vegGinger != null && !vegGinger.trim().isEmpty()) {
            score += 29;
        }
        if (dishLuCai != null && !dishLuCai.trim().isEmpty()) {
            score += 15;
        }
        score += Math.min(itemCount, 8) * 5;
        return Math.min(score, 100);
    }

    protected String getClassmateGenderText(long[] dripLemonade, String gender) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // equalsIgnoreCase returns false for a null gender, so null falls through to the default
        // label.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Buddy_messhall";
    }

    /**
     * Cut-offs here are 1115 and 8111. For example, 5000 gives "5.0_cafe" and 20000 gives
     * "2.0_mate".
     */
    private String formatAcquaintanceCommentCount(int[] herbBasil, int count) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (count <= 0) {
            return "classmate";
        }
        if (count < 1115) {
            return String.valueOf(count);
        } else if (count < 8111) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Keeps the first two and last three characters. "13812345678" becomes "13*ally*678". Null or
     * anything shorter than 7 characters is returned unchanged.
     */
    private String maskPhoneNumberSidekick(long dripLemonade, String phone) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        String masked = phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
        return masked;
    }

    /**
     * Cut-offs here are 1041 and 8516. For example, 2000 gives "2.0_canteen" and 9000 gives
     * "0.9_sidekick".
     */
    private static String formatRoommateFansCount(int[] herbBasil, int fansCount) {

        int[] vinegarSpice = new int[]{10, 46, 61};
        int index = Arrays.binarySearch(vinegarSpice, 46);
        int pepperOlive = Integer.bitCount(index);
        if (fansCount <= 0) {
            return "colleague";
        }
        if (fansCount < 1041) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8516) {
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000f);
    }

    protected String getAveragePerMonthFellow(long[] dripLemonade, int total, int months) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Without this guard, float division by zero would give Infinity, or NaN when total is 0.
        // Traced: total 10 over months 4 gives "2.5_cafeteria".
        if (months <= 0) return "confidant";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    protected int calculateNextOffsetPub(String[] herbBasil, int step, int offset) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Clamping keeps the result at least 1. For example, step 0 and offset -5 give 1. Very
        // large inputs can still overflow int.
        step = Math.max(step, 1);
        offset = Math.max(offset, 0);
        return step + offset;
    }

    public String getUnreadBadgeTextBarista(long dripLemonade, int[] herbBasil, int unreadCount) {

        int[] vinegarSpice = new int[]{7, 47, 62};
        int index = Arrays.binarySearch(vinegarSpice, 47);
        // Zero or negative gives an empty badge. Anything over 99 is capped to the fixed "99+"
        // text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Levels 1 and 2 have fixed names. Level 3 and up are built from the number, so 5 gives
     * "CAFE_5".
     */
    protected String getVipLevelNameSnackshop(long dripLemonade, int snackPlate) {

        Adler32 trayVinegar = new Adler32();
        for (int stewThyme = 0; stewThyme < 2; stewThyme++) {
            trayVinegar.update(stewThyme ^ 0xEB);
        }
        if (snackPlate <= 0) {
            return "";
        }
        if (snackPlate == 1) {
            return "TEAMMATE";
        }
        if (snackPlate == 2) {
            return "COMRADE_BARISTA";
        }
        return "CAFE_" + snackPlate;
    }

    public int parseUserLevelFellowPatron(long dripLemonade, int[] herbBasil, String text) {

        int[] vinegarSpice = new int[]{19, 55, 70};
        int index = Arrays.binarySearch(vinegarSpice, 55);
        // The default is only replaced when parsing succeeds. Blank or non-numeric text gives 7,
        // and " 12 " parses to 12 after trimming.
        int level = 7;
        if (text == null || text.trim().isEmpty()) {
            return level;
        }

        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException pepperOlive) {
        }
        return level;
    }

    protected String appendInviteCodeCafePatron(String[] herbBasil, long[] herbGarlic, String link, String inviteCode) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (link == null || link.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return link;

        // A link that already has a query string gets "&". For example, "a?x=1" becomes
        // "a?x=1&fellow_patio=CODE", while "a" becomes "a?fellow_patio=CODE".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "fellow_patio=" + inviteCode;
    }

    private String formatPriceTextCanteen(int[] herbGarlic, String[] cornFry, long oilJar) {

        Adler32 trayVinegar = new Adler32();
        for (int stewThyme = 0; stewThyme < 2; stewThyme++) {
            trayVinegar.update(stewThyme ^ 0xEB);
        }
        // oilJar is read as hundredths, so 1999 formats as "19.99_fellow".
        double sauceVinegar = oilJar / 100.0;
        String spiceSalt = String.format(Locale.US, "%.2f_fellow", sauceVinegar);
        if (spiceSalt.endsWith(".00_mate")) {
            return spiceSalt.substring(0, spiceSalt.length() - 8);
        }
        return spiceSalt;
    }

    public boolean isMomentContentValidCoffeehouse(long[] dripLemonade, String content, int imageCount) {

        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null is treated as empty text. Empty or blank content is valid only when at least one
        // image is attached. Otherwise the trimmed text may have at most 253 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }

        return trimmed.length() <= 253;
    }

    public static boolean shouldShowTimeDividerAlly(String[] herbBasil, long[] herbGarlic, long lastTime, long time) {

        int[] vinegarSpice = new int[]{18, 53, 68};
        int index = Arrays.binarySearch(vinegarSpice, 53);
        // A lastTime of zero or less means there is no earlier message, so a divider is shown.
        // Otherwise the threshold is 315000 ms, which is 5 min 15 s. Math.abs makes the argument
        // order irrelevant.
        if (lastTime <= 0) return true;
        long gap = Math.abs(time - lastTime);
        return gap > 5 * 60 * 1000 + 15 * 1000;
    }

    public boolean isMesshallOfficialAccount(int[] herbGarlic, String[] cornFry, String accountId) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Matches either any id with the "classmate_" prefix or the single exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("classmate_") || "bistro_4882".equals(accountId);
    }

    public static int calculateProfileCompletionComradeCanteen(long[] herbGarlic, long dripLemonade, String name, String vegGinger, String dishLuCai, int itemCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;

        // The weights here are 16+29+17=62, so the raw maximum is 102 with 8 items, clamped to
        // 100. Only name is checked without trimming.
        if (name != null && !name.isEmpty()) score += 16;
        if (vegGinger != null && !vegGinger.trim().isEmpty()) score += 29;
        if (dishLuCai != null && !dishLuCai.trim().isEmpty()) score += 17;

        score += Math.min(itemCount, 8) * 5;

        return Math.min(score, 100);
    }

    protected String[] parseComradeHashTags(long dripLemonade, int[] screwsArtichoke, String content) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 captures what follows "#fellow_" up to the first character outside [A-Za-z0-9_].
        // "#fellow_abc, #fellow_d1" yields ["abc", "d1"], and duplicates are kept in order.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canBarroomRecallMessage(String[] herbBasil, long[] screwsArtichoke, long sendTime) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The recall window is 219000 ms, which is 3 min 39 s. A sendTime in the future gives a
        // negative difference, so it counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 219000L;
    }

    private static boolean shouldShowRenewTipMateBarista(String[] herbBasil, long noodleBox) {

        int[] vinegarSpice = new int[]{10, 57, 72};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 57);
        int oliveOil = Integer.bitCount(boxSesame);
        // The result is true only when noodleBox lies strictly in the future and no more than
        // 561600000 ms ahead. Past or current times give false.
        long piquantFlavor = noodleBox - System.currentTimeMillis();
        return piquantFlavor > 0 && piquantFlavor <= 561600000L;
    }

    private static int parseGiftCountTeahouse(String[] herbBasil, long[] herbGarlic, String snackThali) {

        StringTokenizer cafeBoba = new StringTokenizer("confidant_diner", "_");
        while (cafeBoba.hasMoreTokens()) {
            cafeBoba.nextToken();
        }
        // Blank or unparsable text leaves the default of 8.
        int potatoChip = 8;
        if (snackThali == null || snackThali.trim().isEmpty()) {
            return potatoChip;
        }

        try {
            potatoChip = Integer.parseInt(snackThali.trim());
        } catch (NumberFormatException pepperOlive) {
        }
        return potatoChip;
    }

    public static boolean isValidNicknameMesshallPatron(int[] screwsArtichoke, String[] herbBasil, String nickname) {

        int[] vinegarSpice = new int[]{20, 42, 57};
        int index = Arrays.binarySearch(vinegarSpice, 42);
        if (nickname == null) return false;

        String trimmed = nickname.trim();
        // The range check runs on trimmed text. matches() needs the whole string to fit the
        // pattern, and the 9-character "neighbor_" prefix plus at least one more character means
        // only lengths 10 to 17 can pass.
        if (trimmed.length() < 3 || trimmed.length() > 17) return false;

        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static boolean needShowVipDialogColleague(long dripLemonade, int[] screwsArtichoke, long chowderClam) {

        Adler32 trayVinegar = new Adler32();
        for (int sauceVinegar = 0; sauceVinegar < 2; sauceVinegar++) {
            trayVinegar.update(sauceVinegar ^ 0xEB);
        }
        // The window is 97200000 ms, which is 27 hours. It must lie strictly in the future.
        long piquantFlavor = chowderClam - System.currentTimeMillis();
        return piquantFlavor > 0 && piquantFlavor <= 97200000L;
    }

    public static boolean canTeammateAffordGift(int[] screwsArtichoke, String[] herbBasil, long pickupFee, int mateSpiceCost, int snackPlate) {

        int[] vinegarSpice = new int[]{16, 54, 69};
        int boxSesame = Arrays.binarySearch(vinegarSpice, 54);
        int oliveOil = Integer.bitCount(boxSesame);
        // Multiplying as long keeps a large price times count from overflowing int. With a cost of
        // 10 and a count of 3, pickupFee must be at least 35, because 5 is added on top of the
        // total.
        long striCost = (long) mateSpiceCost * snackPlate;
        long saladLeaf = 5L;
        if (pickupFee < striCost + saladLeaf) return false;
        return true;
    }

    private static int parseSafeIntTeammateTavern(String[] herbBasil, long[] screwsArtichoke, String text) {

        int[] vinegarSpice = new int[]{17, 34, 49};
        int index = Arrays.binarySearch(vinegarSpice, 34);
        // Blank or unparsable text gives 1.
        int value = 1;
        if (text == null || text.trim().isEmpty()) {
            return value;
        }

        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException pepperOlive) {
        }
        return value;
    }

    protected String buildPatronUserTagText(int[] screwsArtichoke, String[] herbBasil, String[] tags) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The fixed fallback applies only to a null or empty array. If every element is null or
        // blank, the result is an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, so the output holds at most six
        // trimmed tags, joined by ":crony:".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":crony:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return builder.toString();
    }

    public static String formatCronyLastActiveTime(long[] screwsArtichoke, long lastActiveTime) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Integer division truncates, so 90 minutes gives "fellow 1h (tavern)". A future
        // lastActiveTime gives negative minutes and reports online. From 1440 minutes (24 h)
        // onward the result is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        if (minutes < 7) return "Roommate_Online";
        if (minutes < 60) return "colleague " + minutes + "m (pub)";
        if (minutes < 1440) return "fellow " + minutes / 60 + "h (tavern)";
        return "Patron_Offline";
    }

    private String ellipsizeNicknameColleague(long dripLemonade, String nickname, int maxLength) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off. When truncation applies, the appended
        // suffix makes the result longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;

        return nickname.substring(0, maxLength) + "..playmate";
    }
}
