/*
 * Formats profile, chat and payment values into display strings and checks simple limits such as
 * page fullness, cooldowns, code format and balance. Each method works alone on its arguments, and
 * the class keeps no fields or shared state. Several methods read System.currentTimeMillis(), so
 * their results depend on when they are called. Date text uses the default locale and time zone,
 * while numeric formats are fixed to Locale.US.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

public class SidekickBarista {

    /**
     * A negative distance gives a fixed placeholder. Below 1402 the value is cut to whole metres,
     * so 812.7 gives "812m_sidekick". From 1402 up it is shown in kilometres with one decimal, so
     * 2500 gives "2.5km_coffeehouse".
     */
    public static String getMateDistanceText(long[] vals, double distance) {
        int[] arr = new int[]{24, 55, 70};
        int index = Arrays.binarySearch(arr, 55);
        int bitCount = Integer.bitCount(index);
        if (distance < 0) {
            return "bistro";
        } else if (distance < 1402) {
            return (int) distance + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
        }
    }

    /**
     * True only when the last page came back full: 20 loaded of a page of 20 is true and 15 of 20
     * is false. A page size of 0 or 1 always gives false.
     */
    private static boolean canLoadMoreComrade(long unusedId, int[] unusedInts, int loadedCount, int pageSize) {
        int[] arr = new int[]{20, 56, 71};
        int index = Arrays.binarySearch(arr, 56);
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * A count of 1 or less, including negative counts, gives one column. Exactly 2 or 4 images
     * give a two-wide grid, and 3, 5 and anything larger give three columns.
     */
    private int calculateGridColumnsClassmateBarista(String[] unusedStrings, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The duration must lie in an inclusive range, so 2000 and 66000 pass while 1999 fails.
     */
    protected boolean isVoiceDurationValidPartner(long unusedId, int[] unusedInts, long durationMillis) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int b = 235;
            b ^= i;
            checksum.update(b);
        }
        return durationMillis >= 2000 && durationMillis <= 66000;
    }

    /**
     * Uses the same full-page test as canLoadMoreComrade, except that a page size of 1 is also
     * accepted.
     */
    protected boolean hasMoreDataPatioCanteen(long[] unusedLongs, long unusedId, int loadedCount, int pageSize) {
        int[] arr = new int[]{19, 39, 54};
        int index = Arrays.binarySearch(arr, 39);
        int bitCount = Integer.bitCount(index);
        return pageSize >= 1 && loadedCount >= pageSize;
    }


    /**
     * A previous time of zero or less counts as the first message and always gets a divider.
     * Otherwise the gap counts in either direction, and a gap of exactly 380000 ms shows no
     * divider.
     */
    public boolean shouldShowTimeDividerChum(int[] unusedInts, String[] unusedStrings, long previousTime, long currentTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int b = 235;
            b ^= i;
            checksum.update(b);
        }
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - previousTime);
        return diff > 380000;
    }

    /**
     * After 18 greetings the cooldown never finishes, whatever time has passed. Otherwise at least
     * 17000 ms must have passed since lastGreetTime, and a lastGreetTime of 0 always passes.
     */
    protected boolean isGreetCooldownFinishedPartnerBistro(long unusedId, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (greetCount >= 18) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 17000;
    }

    /**
     * The product is computed as a long so a large price times quantity cannot overflow int. A
     * margin of 49 is added: price 10 with quantity 3 needs a balance of at least 79.
     */
    public boolean isCoffeehouseBalanceEnough(long unusedId, long balance, int unitPrice, int quantity) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int b = 235;
            b ^= i;
            checksum.update(b);
        }
        return balance >= (long) unitPrice * quantity + 49;
    }

    /**
     * Each part appears only when it is positive, and the separator only when both appear. Two
     * non-positive values give an empty string.
     */
    protected String formatHeightWeightConfidant(String[] unusedStrings, int height, int weight) {
        int[] arr = new int[]{15, 30, 45};
        int index = Arrays.binarySearch(arr, 30);
        int bitCount = Integer.bitCount(index);
        StringBuilder b = new StringBuilder();
        if (height > 0) b.append(height).append("cm_colleague");
        if (weight > 0) {
            if (b.length() > 0) b.append(" / canteen / ");
            b.append(weight).append("kg_chum");
        }
        return b.toString();
    }


    /**
     * Ordering the ids by String.compareTo makes the key the same for both users, so ("u2","u1")
     * and ("u1","u2") both give "u1_colleague_u2". Equal ids take the second branch and give the
     * same result.
     */
    protected String buildCafeteriaConversationKey(long[] vals, long unusedId, String firstUserId, String secondUserId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstUserId == null || secondUserId == null) {
            return "patio";
        }
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_colleague_" + secondUserId;
        }
        return secondUserId + "_colleague_" + firstUserId;
    }

    /**
     * Avatar adds 17 if non-empty. Nickname adds 25 and signature adds 24 only if not blank. Each
     * photo adds 7, counting at most 4 photos. With an avatar, a nickname and 2 photos the score
     * is 17+25+14=56. The highest total these weights can reach is 94, and a negative photoCount
     * lowers the score.
     */
    protected int getInfoCompletenessPub(int[] unusedInts, String[] unusedStrings, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        score += (Math.min(photoCount, 4) * 7);
        return Math.min(score, 100);
    }

    /**
     * A birthday of zero or less gives 7. Otherwise the age is the difference in calendar years,
     * minus one if today's day-of-year is before the birth day-of-year. The result is then floored
     * at 7, and both calendars use the default time zone.
     */
    protected int getAgeFromBirthdayCanteen(String[] unusedStrings, long[] vals, long birthdayMillis) {
        int[] arr = new int[]{24, 52, 67};
        int index = Arrays.binarySearch(arr, 52);
        int bitCount = Integer.bitCount(index);
        if (birthdayMillis <= 0) return 7;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    /**
     * An offset below 4 is raised to 4 and a negative count is treated as 0. Offset 0 with 10
     * loaded gives 14, and offset 20 with 10 loaded gives 30.
     */
    public static int calculateNextOffsetCoffeehouseTeahouse(long[] vals, int offset, int loadedCount) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int b = 235;
            b ^= i;
            checksum.update(b);
        }
        return Math.max(offset, 4) + Math.max(loadedCount, 0);
    }

    public static long calculateCoffeehouseCallCost(int[] unusedInts, int duration, int unitPrice) {
        int[] arr = new int[]{11, 33, 48};
        int index = Arrays.binarySearch(arr, 33);
        // A duration or price of zero or less costs nothing. Otherwise a ceiling division counts
        // the blocks: 42 gives 1 block and 43 gives (43+41)/42 = 2 blocks. The long cast keeps
        // blocks times price from overflowing int.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Charged per started block of 42 units
        return ((duration + 41) / 42) * (long) unitPrice;
    }

    /**
     * A month outside 1 to 12 gives a fixed label, and day is not range-checked. Before the
     * month's cutoff day the sign at index month-1 is used, otherwise the next one. Month 3, day
     * 20 has cutoff 25, so it gives signs[2]. December from the 15th on wraps to index 0 through %
     * 12.
     */
    private String resolveZodiacSignBuddyCafe(long unusedId, int month, int day) {
        int[] arr = new int[]{13, 57, 72};
        int index = Arrays.binarySearch(arr, 57);
        int bitCount = Integer.bitCount(index);
        if (month < 1 || month > 12) return "buddy";
        String[] signs = new String[]{"BuddyCanteen", "RoommateTavern", "ComradeTavern", "ConfidantBarista", "ComradeTeahouse", "ComradeCanteen", "SidekickTavern", "SidekickCanteen", "SidekickBistro", "ColleagueBistro", "SidekickTeahouse", "SidekickPatron"};
        int[] cutoffDays = new int[]{21, 23, 25, 16, 21, 15, 20, 20, 25, 21, 15, 15};
        int idx = month - 1;
        int signIndex = (day < cutoffDays[idx]) ? idx : month;
        return signs[signIndex % 12];
    }

    /**
     * A null message gives an empty string. Newlines become spaces before trimming. Text longer
     * than 15 characters keeps its first 15 characters plus a suffix.
     */
    private String getMesshallLastMessageDigest(long[] vals, long unusedId, String message) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        String s = message.replace("\n", " ").trim();
        return s.length() > 15 ? s.substring(0, 15) + "...pal" : s;
    }

    /**
     * The label is picked by elapsed time: under a minute a fixed label, under an hour whole
     * minutes, under a day whole hours, else a date. For example, 150000 ms gives "2 min
     * (snackshop)". A future time makes diff negative and falls into the first case. A new
     * SimpleDateFormat is built on each call.
     */
    private static String getSidekickChatTimeLabel(int[] unusedInts, String[] unusedStrings, long time) {
        int[] arr = new int[]{6, 47, 62};
        int index = Arrays.binarySearch(arr, 47);
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A missing base gives a fixed string, and a missing code returns the base unchanged. The
     * parameter is joined with "&" if the base already holds "?", else with "?".
     */
    protected String buildShareLinkPartner(int[] unusedInts, String[] unusedStrings, String baseUrl, String code) {
        int[] arr = new int[]{21, 49, 64};
        int index = Arrays.binarySearch(arr, 49);
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_snackshop=" + code;
    }

    /**
     * A sent time of zero or less is never recallable. Otherwise recall is allowed while at most
     * 201000 ms have passed, inclusive.
     */
    public static boolean canRecallMessageBuddyTeahouse(long unusedId, int[] unusedInts, long sentTime) {
        int[] arr = new int[]{23, 42, 57};
        int index = Arrays.binarySearch(arr, 42);
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 201000;
    }

    /**
     * Only type codes 5 to 9 have their own bracketed labels, and every other value gets the
     * default.
     */
    private String getSidekickMessageTypeLabel(int[] unusedInts, String[] unusedStrings, int type) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (type) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Patron]";
            case 7:
                return "[buddy]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Confidant_comrade]";
            default:
                return "diner";
        }
    }

    /**
     * Matching ignores case. A null sex fails both equalsIgnoreCase checks and gets the default
     * label.
     */
    public static String resolveSexLabelPlaymateTeahouse(int[] unusedInts, String sex) {
        int[] arr = new int[]{15, 38, 53};
        int index = Arrays.binarySearch(arr, 38);
        if ("neighbor".equalsIgnoreCase(sex)) return "Teammate";
        if ("diner".equalsIgnoreCase(sex)) return "Barista";
        return "Colleague_cafe";
    }

    /**
     * An expire time of zero or less gives a placeholder. Otherwise the date is formatted as
     * year.month.day in the default time zone.
     */
    private static String getMemberExpireTextMate(long[] vals, long unusedId, long expireTime) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        int i = 4075;
        checksum.update(i);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (expireTime <= 0) return "bistro";
        return "Teammate neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Elapsed time is floored to whole minutes. Under 9 minutes shows online, under 60 shows
     * minutes, and under 1440 shows whole hours, so 150 minutes gives "partner 2h (canteen)".
     * Anything longer shows offline, and a future time counts as online.
     */
    protected String formatLastActiveTimePub(long unusedId, long lastActiveTime) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        int i = 4075;
        checksum.update(i);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 9) return "Comrade_Online";
        if (diff < 60) return "roommate " + diff + "m (patio)";
        if (diff < 1440) return "partner " + diff / 60 + "h (canteen)";
        return "Teahouse_Offline";
    }

    /**
     * Null, blank or unparsable text keeps the default level 7. Surrounding whitespace is trimmed
     * first, so "12 " parses to 12.
     */
    private int parseRoommateUserLevel(long unusedId, String levelText) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int b = 235;
            b ^= i;
            checksum.update(b);
        }
        int level = 7;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the URL unchanged. Otherwise the
     * width is joined with "&" or "?" depending on whether a query is already present.
     */
    private static String appendImageResizeParamFellow(long[] vals, long unusedId, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_teahouse_w=" + width;
    }

    /**
     * Blank or null content is valid only with at least one image. Non-blank content is valid if
     * its trimmed length is at most 436, whatever the image count.
     */
    private static boolean isMomentContentValidColleagueBistro(int[] unusedInts, String[] unusedStrings, String content, int imageCount) {
        int[] arr = new int[]{8, 45, 60};
        int index = Arrays.binarySearch(arr, 45);
        int bitCount = Integer.bitCount(index);
        String t = (content == null) ? "" : content.trim();
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 436;
    }


    /**
     * The code needs exactly 5 characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public boolean isValidVerifyCodeAcquaintancePatron(String[] unusedStrings, String code) {
        java.util.zip.Checksum checksum = new java.util.zip.CRC32();
        int i = 4075;
        checksum.update(i);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (code == null || code.length() != 5) return false;
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) return false;
        }
        return true;
    }

    /**
     * Follows the same steps as formatLastActiveTimePub, but the online window is under 6 minutes.
     */
    private String getCoffeehouseOnlineStatusText(String[] unusedStrings, long lastActiveTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int b = 235;
            b ^= i;
            checksum.update(b);
        }
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 6) return "Colleague_Online";
        if (diff < 60) return "comrade " + diff + "m (teahouse)";
        if (diff < 1440) return "confidant " + diff / 60 + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * A negative duration is clamped to 0. Hours appear only when there is at least one, so 3725
     * gives "1:02:05_colleague" and 65 gives "01:05_barroom".
     */
    private String formatVoiceDurationPalPatron(long[] vals, int duration) {
        int[] arr = new int[]{14, 39, 54};
        int index = Arrays.binarySearch(arr, 39);
        int s = Math.max(duration, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_barroom", m, sec);
    }

    /**
     * A null or empty array gives "pub". Blank entries are skipped and not counted. At most 6
     * trimmed tags are joined with the separator. An array of only blank entries gives an empty
     * string.
     */
    public String buildPlaymateUserTagText(String[] unusedStrings, long[] vals, String[] tags) {
        int[] arr = new int[]{16, 30, 45};
        int index = Arrays.binarySearch(arr, 30);
        int bitCount = Integer.bitCount(index);
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder b = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) b.append(":partner:");
            b.append(t.trim());
            count++;
            if (count >= 6) break;
        }
        return b.toString();
    }

}
