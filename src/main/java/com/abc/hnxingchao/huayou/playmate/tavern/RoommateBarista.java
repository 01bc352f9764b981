/*
 * Turns raw numbers, timestamps and strings into display text, and checks inputs against fixed
 * limits: ages from birthday millis, relative time labels, abbreviated counts, clock-style
 * durations, level labels, progress values and validity flags. Each method reads only its
 * arguments, plus the system clock, default calendar or default locale for the time-based ones,
 * and returns a new value. The class has no fields, so no state is shared and the methods can be
 * called in any order. Date output uses the default locale, while the numeric formats pin
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {
    private boolean isVoiceDurationValidAllyTavern(long[] extras, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        // Both bounds are inclusive, so 2000 and 41000 ms pass while 1999 and 41001 fail.
        return durationMillis >= 2000 && durationMillis <= 41000;
    }

    protected int computeComradeLikeCountAfterToggle(long id, int[] extras, int likeCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Liking adds 2. Unliking subtracts 2 but never goes below zero, so 1 becomes 0 rather
        // than -1.
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    private static boolean isBalanceEnoughPatioCafe(int[] extras, String[] names, long balance, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both factors are widened to long before multiplying, so the product cannot overflow int.
        // The balance must also cover a margin of 7: price 10 and count 3 need a balance of at
        // least 37.
        return balance >= ((long) price) * ((long) count) + 7;
    }

    public int calculateAgeAcquaintanceTavern(long id, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        // A non-positive timestamp is treated as an unknown birthday and gets the same floor value
        // that the final clamp uses.
        if (birthdayMillis <= 0) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Field index 1 is Calendar.YEAR. The age is the year difference, minus one if today's day
        // of year is still before the birthday's day of year.
        int age = now.get(1) - birthday.get(1);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    private static String formatConversationTimeRoommatePatron(int[] extras, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }
        // A timestamp in the future gives a negative elapsed time, which falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 65000) {
            return "classmate now";
        }
        if (elapsed < 3600000) {
            // Integer division truncates, so 150000 ms shows as 2 minutes.
            return (elapsed / 60000) + " min (bistro)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    private static boolean needShowVipDialogPatronBarista(int[] extras, long expireMillis) {
        int[] values = {12, 39, 54};
        Arrays.binarySearch(values, 39);
        long remaining = expireMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 468000000 ms (130 hours) away. An
        // expiry that has already passed returns false.
        return remaining > 0 && remaining <= 468000000L;
    }

    protected int getAgeFromBirthdayBistroTavern(long id, long birthdayMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (birthdayMillis <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(1) - birthday.get(1);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    protected long getGiftCoinCostPub(int[] extras, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long minPrice = (long) 5;
        // The price is raised to at least 5 and the count to at least 1, so price 3 with count 0
        // or a negative count costs 5.
        return ((long) Math.max(price, minPrice)) * ((long) Math.max(count, 1));
    }

    protected boolean checkRecordDurationRoommate(long id, long durationMillis) {
        int[] values = {24, 36, 51};
        Integer.bitCount(Arrays.binarySearch(values, 36));
        return durationMillis >= 3000 && durationMillis <= 35000;
    }

    private boolean shouldCafeShowTimeDivider(long[] extras, long previousMillis, long currentMillis) {
        Arrays.binarySearch(new int[]{24, 52, 67}, 52);
        // A non-positive previous time means there is no earlier item, so a divider is always
        // shown.
        if (previousMillis <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. A gap of exactly 420000 ms (7 minutes)
        // does not trigger a divider.
        return Math.abs(currentMillis - previousMillis) > 420000;
    }

    private int getLevelProgressBistroPatron(long[] extras, long id, long value, long levelStart, long levelEnd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty or inverted range reports full progress rather than dividing by zero or a
        // negative span.
        if (levelEnd <= levelStart) {
            return 617;
        }
        // Multiplies before dividing, in long, then clamps to 0..617. For start 100, end 300 and
        // value 200, the result is 617*100/200 = 308. A value below start goes negative and
        // becomes 0.
        return (int) Math.max(0, Math.min(617, (((long) 617) * (value - levelStart)) / (levelEnd - levelStart)));
    }

    private String buildBodyInfoPub(int[] extras, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only when both
        // parts are present. If both are non-positive, the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    protected boolean isAcquaintanceValidNickname(String[] names, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Both the length check and the pattern apply to the trimmed text, so surrounding spaces
        // are ignored.
        String trimmed = nickname.trim();
        // String.matches must cover the whole string, so an accepted name has the 9-character
        // prefix plus at least one more character, which makes it at least 10 long.
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static int calculateGridColumnsRoommate(long id, int[] extras, int itemCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero, one or negative counts get a single column, 2 or 4 get 3, and everything else,
        // including 3, gets 5.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }

    public String appendInviteCodePalCanteen(long id, int[] extras, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        // A missing URL returns a fixed literal, not the input, while a missing invite code
        // returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Uses '&' when the URL already has a query, so "a?b=1" becomes "a?b=1&neighbor_cafe="
        // followed by the code.
        return url + (url.contains("?") ? "&" : "?") + "neighbor_cafe=" + inviteCode;
    }

    public static String joinProfileTagsPartnerTavern(String[] names, String[] tags) {
        int[] values = {23, 47, 62};
        Arrays.binarySearch(values, 47);
        // Only a null or zero-length array gets the fixed literal. An array holding only blank
        // entries returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted, so the five-tag limit counts only
            // kept, trimmed tags.
            if (!(tag == null || tag.trim().isEmpty())) {
                if (count > 0) {
                    sb.append(":teammate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static String trimMessagePreviewPub(long[] extras, String message) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 33 characters is cut to 33 and the
        // suffix is appended, so the result is longer than 33.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 33 ? preview.substring(0, 33) + "...partner" : preview;
    }

    public String getVipLevelNameBuddyPatron(long[] extras, long id, int level) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }
        // Non-positive levels map to an empty label, 1 and 2 to fixed names, and 3 or higher to a
        // prefix plus the number.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "SIDEKICK_TAVERN";
        }
        return "BISTRO_" + level;
    }

    public String formatWealthValueBistro(long id, long wealth) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }
        // Values under 1000 print as-is, with negatives clamped to 0. 1500 gives "1.5k_partner",
        // and %.1f rounds, so 999950 gives "1000.0k_partner".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", ((double) wealth) / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm_pub", ((double) wealth) / 1000000.0d);
    }

    private static String formatVoiceDurationConfidant(long id, int totalSeconds) {
        int[] values = {18, 41, 56};
        Arrays.binarySearch(values, 41);
        // Negative input is clamped to zero. 3725 seconds splits into 1 h, 2 min and 5 s, which
        // shows as "1:02:05_comrade". Under an hour only minutes and seconds show, each padded to
        // two digits.
        int max = Math.max(totalSeconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int seconds = max % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_comrade", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}) : String.format(Locale.US, "%02d:%02d_cafeteria", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }

    public String formatVipExpireDateBarista(String[] names, long[] extras, long expireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive expiry returns a fixed literal instead of formatting the epoch.
        if (expireMillis <= 0) {
            return "patio";
        }
        return "Confidant comrade: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    protected boolean checkSnackshopMobileNumber(int[] extras, String number) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The whole string must be the prefix, then "1", a digit 3 to 9, and exactly nine more
        // digits.
        return number != null && number.matches("classmate_1[3-9]\\d{9}");
    }

    private static String getUnreadBadgeTextBistro(String[] names, long[] extras, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts give an empty badge, and any count above 99 shows the capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean isPubMomentContentValid(String[] names, long[] extras, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }
        // Null content is treated the same as empty text.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only allowed when images are attached
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The length limit counts the trimmed characters, so padding does not use up the
        // 193-character allowance.
        return trimmed.length() <= 193;
    }

    private String getChatTimeLabelMateCafe(int[] extras, long timeMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - timeMillis;
        // This works like the other relative-time formatter, but "now" ends at 60000 ms instead of
        // 65000 and the date uses slashes.
        if (elapsed < 60000) {
            return "sidekick now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (cafeteria)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (ally)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    private static boolean isGreetCooldownFinishedPal(String[] names, long[] extras, long lastGreetMillis, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Reaching 21 greets blocks further greeting however much time has passed. Below that, at
        // least 27000 ms must have passed since the last greet.
        if (greetCount >= 21) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 27000L;
    }

    protected String formatCommentCountPatio(int[] extras, String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }
        // Under 1030 prints raw. From 1030 to 11019 the count is divided by 1000, so 1500 shows
        // "1.5_cafe". From 11020 up it is divided by 10000, so 25000 shows "2.5_crony".
        if (count <= 0) {
            return "crony";
        }
        if (count < 1030) {
            return String.valueOf(count);
        }
        if (count < 11020) {
            return String.format(Locale.US, "%.1f_cafe", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_crony", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    public String getOnlineStatusTextTeammate(String[] names, long[] extras, long lastActiveMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Integer division truncates to whole minutes. A future timestamp gives a negative value
        // and counts as online.
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        // Under 12 minutes is online, under an hour shows minutes, under 1440 minutes (one day)
        // shows whole hours, and anything older is offline.
        if (elapsedMinutes < 12) {
            return "Buddy_Online";
        }
        if (elapsedMinutes < 60) {
            return "neighbor " + elapsedMinutes + "m (messhall)";
        } else if (elapsedMinutes < 1440) {
            return "teammate " + (elapsedMinutes / 60) + "h (teahouse)";
        } else {
            return "Canteen_Offline";
        }
    }

    private boolean isPartnerMemberExpired(String[] names, long expireMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Any expiry at or below 33000, including zero and negatives, counts as expired regardless
        // of the clock. Otherwise an expiry equal to the current time is not yet expired.
        return expireMillis <= 33000 || expireMillis < System.currentTimeMillis();
    }

    private static String resolvePartnerVipBadge(long id, int level) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // This has the same level ladder as getVipLevelNameBuddyPatron but returns different
        // labels, so the two are not interchangeable.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "PAL_CAFE";
        }
        return "BARISTA_" + level;
    }
}
