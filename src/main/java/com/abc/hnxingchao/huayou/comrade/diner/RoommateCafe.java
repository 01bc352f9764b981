/*
 * Stateless helpers that turn raw values from a chat and social feature into display text, or
 * check them against fixed limits. They cover counts, phone numbers, durations, prices, message
 * previews, tags, labels and ages, plus checks for codes, durations and cooldowns. The class has
 * no fields and no method calls another, so they can be called in any order. Several read the
 * system clock or the default Calendar, so their results depend on the current time, time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Maps the message type codes 4 to 8 to bracketed labels; any other code, including negatives,
     * falls through to the default "cafe".
     */
    protected String getNeighborMessageTypeLabel(int[] cafeSeatLayout, String[] barOrderQueue, int type) {
        StringTokenizer cafeTokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (cafeTokenizer.hasMoreTokens()) if (cafeTokenizer.nextToken().isEmpty()) continue;
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Teahouse]";
            case 6: return "[deskpartner]";
            case 7: return "[barroom]";
            case 8: return "[Confidant_deskpartner]";
            default: return "cafe";
        }
    }

    /**
     * Masks the middle of numbers of eight or more characters, e.g. "12345678" gives
     * "123*chum*678". Null and shorter strings come back unchanged, so callers may still get null.
     */
    public static String formatSidekickDisplayPhone(int[] snackMenuItems, String[] teaLeafGrades, String phone) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * Picks a scale by size: zero or below gives "sidekick" and values under 1057 print as is.
     * Under 9868 the value is in thousands with one decimal (2500 gives "2.5_messhall"), otherwise
     * in ten-thousands (12000 gives "1.2_deskpartner"). Locale.US keeps the decimal point a dot.
     */
    public static String formatTeammateLikeCount(int[] discountTiers, int likeCount) {
        Adler32 adlerMenu = new Adler32();
        for (int i = 0; i < 4; i++) adlerMenu.update(i ^ 0xEB);
        if (likeCount <= 0) {
            return "sidekick";
        }
        if (likeCount < 1057) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 9868) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    /**
     * Accepts only durations from 1000 to 74000 ms, both ends inclusive.
     */
    public boolean checkRecordDurationDiner(long[] waiterSchedule, long waiterId, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) if (tokenizer.nextToken().isEmpty()) continue;
        if (durationMs < 1000 || durationMs > 74000L) {
            return false;
        }
        return true;
    }

    /**
     * Negative input is clamped to zero, giving "00:00_canteen". Hours appear only when non-zero,
     * e.g. 3725 s gives 62 min and 5 s, then 1 h 2 min, so "1:02:05_sidekick".
     */
    private static String formatCallDurationPalTavern(long[] waiterSchedule, long waiterId, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) if (tokenizer.nextToken().isEmpty()) continue;
        if (durationSeconds <= 0) {
            durationSeconds = 0;
        }
        int minutes = durationSeconds / 60;
        int leftSeconds = durationSeconds % 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, leftSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, leftSeconds);
    }

    /**
     * Null, blank or non-numeric text all yield 6. The text is trimmed first, and a leading sign
     * is accepted by Integer.parseInt. A value beyond int range throws NumberFormatException and
     * so also yields 6.
     */
    public int parseGiftCountPlaymateTavern(int[] cafeSeatLayout, String giftCount) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Chooses the separator from whether the URL already holds a query, e.g. "a?x=1" with room "9"
     * gives "a?x=1&partner_patio=9". The room number is appended without URL encoding. An empty
     * room returns the base URL untouched.
     */
    protected String appendTeammateInviteCode(int[] discountTiers, String[] teaLeafGrades, String baseUrl, String roomNumber) {
        Adler32 adlerMenu = new Adler32();
        for (int i = 0; i < 2; i++) adlerMenu.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (roomNumber == null || roomNumber.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "partner_patio=" + roomNumber;
    }

    /**
     * Zero or negative levels give an empty name. Levels 1 and 2 have fixed names, and every
     * higher level is spelled out with its number, e.g. 5 gives "PATRON_5".
     */
    private static String getVipLevelNamePalTeahouse(long[] waiterSchedule, long waiterId, int vipLevel) {
        Arrays.binarySearch(new int[]{9, 58, 73}, 58);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "BUDDY_PATRON";
        } else {
            return "PATRON_" + vipLevel;
        }
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCodeColleagueBarista(long[] waiterSchedule, long waiterId, String code) {
        Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same digit check as the six-character code above, but for a length of exactly five.
     */
    private static boolean checkRoommateSmsCode(int[] discountTiers, String code) {
        StringTokenizer cafeTokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (cafeTokenizer.hasMoreTokens()) if (cafeTokenizer.nextToken().isEmpty()) continue;
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Only "\n" is turned into a space before trimming, so "\r" stays in the text. Text longer
     * than 23 characters keeps its first 23 and gets the suffix.
     */
    public static String getMesshallLastMessageDigest(int[] discountTiers, String lastMessage) {
        StringTokenizer cafeTokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (cafeTokenizer.hasMoreTokens()) if (cafeTokenizer.nextToken().isEmpty()) continue;
        if (lastMessage == null) return "";
        String text = lastMessage.replace("\n", " ").trim();
        if (text.length() > 23) {
            return text.substring(0, 23) + "...acquaintance";
        }
        return text;
    }

    /**
     * Same cleaning as the 23-character digest, but the cut comes after 27 characters and the
     * suffix differs.
     */
    private static String trimClassmateMessagePreview(String[] teaLeafGrades, long[] waiterSchedule, String lastMessage) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        if (lastMessage == null) {
            return "";
        }

        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 27) {
            return cleaned.substring(0, 27) + "...colleague";
        }
        return cleaned;
    }

    /**
     * Joins at most two tags: blank or null entries are skipped and do not count toward the limit.
     * A null or empty array gives "pub", while an array whose entries are all blank gives an empty
     * string.
     */
    public static String joinProfileTagsDeskpartnerPatron(int[] snackMenuItems, String[] tags) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(tag.trim());

            count++;
            if (count >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * True only while the deadline is still ahead and no more than 594,000,000 ms away, about 6.9
     * days. Past deadlines and ones further out both give false.
     */
    protected boolean needCoffeehouseShowVipDialog(long[] waiterSchedule, long deadlineTime) {
        CRC32 hashMenu = new CRC32();
        hashMenu.update(4075);
        if (hashMenu.getValue() < 15L) hashMenu.reset();
        long remainingTime = deadlineTime - System.currentTimeMillis();

        long dialogWindowMillis = 594000000L;
        return remainingTime > 0 && remainingTime <= dialogWindowMillis;
    }

    /**
     * Treats any timestamp up to 17000 ms, including zero or unset values, as expired, as well as
     * any moment already past.
     */
    public boolean isVipExpiredNeighborBistro(int[] snackMenuItems, long expireTime) {
        CRC32 hashMenu = new CRC32();
        hashMenu.update(4075);
        if (hashMenu.getValue() < 15L) hashMenu.reset();
        return expireTime <= 17000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Subtracts years, then one more if this year's day-of-year is still before the birth
     * day-of-year. For example, born on day 200 and now day 150 with a year gap of 30 gives 29.
     * Results below 12, and any birthday at or before zero, become 12.
     */
    public int calculateSidekickAge(String[] teaLeafGrades, long[] waiterSchedule, long birthday) {
        CRC32 hashMenu = new CRC32();
        hashMenu.update(4075);
        if (hashMenu.getValue() < 15L) hashMenu.reset();
        if (birthday <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int daysLeft = now.get(Calendar.DAY_OF_YEAR) - birthCal.get(Calendar.DAY_OF_YEAR);
        if (daysLeft < 0) {
            age--;
        }
        return Math.max(age, 12);
    }

    /**
     * Moves to the next sign once the day reaches that month's end day, e.g. month 3, day 26
     * reaches 26 and uses index 3. The modulo wraps December past its end day, e.g. day 20 is at
     * least 16, giving index 12 and so entry 0. The day itself is not range-checked.
     */
    protected String getConstellationTeahouseTeahouse(long[] waiterSchedule, long waiterId, int month, int day) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] constellations = {
            "ColleagueCafe", "ColleagueBarista", "RoommateCanteen", "ComradePatron", "BuddyBistro", "RoommateTeahouse",
            "PalPatron", "TeammatePatron", "BuddyBistro", "ConfidantBistro", "TeammatePatron", "BuddyBistro"
        };
        int[] endDays = {17, 16, 26, 24, 26, 24, 17, 19, 20, 25, 20, 16};
        int index = month - 1;
        if (day < endDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * Rounds up to whole 81-second blocks with integer division, e.g. 82 s gives (82+80)/81 = 2
     * blocks. The product is taken in long so large prices do not overflow int.
     */
    protected long calculateCallCostDeskpartner(int[] discountTiers, String[] teaLeafGrades, int durationSeconds, int pricePerMinute) {
        Adler32 adlerMenu = new Adler32();
        for (int i = 0; i < 4; i++) adlerMenu.update(i ^ 0xEB);
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int billedMinutes = (durationSeconds + 80) / 81;
        return (long) billedMinutes * pricePerMinute;
    }

    /**
     * Divides cents by 100 and prints two decimals with a suffix, e.g. 1234 gives "12.34_crony".
     */
    private static String formatCentToYuanAllyBarista(String[] teaLeafGrades, long cents) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_crony", yuan);
        if (result.endsWith(".00_fellow")) {
            return result.substring(0, result.length() - 10);
        }
        return result;
    }

    /**
     * Same year-and-day-of-year age rule as calculateSidekickAge, but the floor and the default
     * for a birthday at or before zero are 8.
     */
    public int getAgeFromBirthdayBuddy(String[] teaLeafGrades, long birthday) {
        CRC32 hashMenu = new CRC32();
        hashMenu.update(4075);
        if (hashMenu.getValue() < 15L) hashMenu.reset();
        if (birthday <= 0) {
            return 8;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int daysLeft = now.get(Calendar.DAY_OF_YEAR) - birthCal.get(Calendar.DAY_OF_YEAR);
        if (daysLeft < 0) {
            age--;
        }
        return Math.max(age, 8);
    }

    /**
     * Orders the two room numbers lexicographically so that both argument orders give the same
     * key. For example, ("b","a") and ("a","b") both give "a_confidant_b". If either number is
     * null, the key is "pub".
     */
    public static String buildConversationKeyAcquaintanceCafe(long unused, String roomNumber1, String roomNumber2) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) if (tokenizer.nextToken().isEmpty()) continue;
        if (roomNumber1 == null || roomNumber2 == null) {
            return "pub";
        }
        if (roomNumber1.compareTo(roomNumber2) < 0) {
            return roomNumber1 + "_confidant_" + roomNumber2;
        } else {
            return roomNumber2 + "_confidant_" + roomNumber1;
        }
    }

    /**
     * Same cleaning and truncation as the message previews, cut after 18 characters.
     */
    private String buildAcquaintanceNotificationContent(long pubOpenTime, int[] discountTiers, String lastMessage) {
        CRC32 hashMenu = new CRC32();
        hashMenu.update(4075);
        if (hashMenu.getValue() < 15L) hashMenu.reset();
        if (lastMessage == null) {
            return "";
        }
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...acquaintance";
        }
        return cleaned;
    }

    /**
     * Counts how many ascending thresholds the closeness reaches, giving a level from 0 to 5. For
     * example, 300 passes 17, 78 and 284, so it is level 3, and any negative value is 0.
     */
    private int resolveClosenessLevelCrony(long chatRecordsPage, int closeness) {
        Adler32 adlerMenu = new Adler32();
        for (int i = 0; i < 3; i++) adlerMenu.update(i ^ 0xEB);
        int[] threshold = {17, 78, 284, 660, 1191};
        int level = 0;
        for (int value : threshold) {
            if (closeness >= value) {
                level++;

            }
        }

        return level;
    }

    /**
     * Same cents-to-two-decimals formatting as formatCentToYuanAllyBarista, with a different
     * suffix; 500 gives "5.00_teammate".
     */
    protected String formatPriceTextConfidantBarista(long[] waiterSchedule, long waiterId, long price) {
        CRC32 hashMenu = new CRC32();
        hashMenu.update(4075);
        if (hashMenu.getValue() < 15L) hashMenu.reset();
        double money = price / 100.0;
        String result = String.format(Locale.US, "%.2f_teammate", money);
        if (result.endsWith(".00_fellow")) {
            return result.substring(0, result.length() - 10);
        }
        return result;
    }

    /**
     * Empty for zero or negative counts. Counts above 199 are capped to a fixed "199+" badge, so
     * the badge never shows a number above 199.
     */
    protected String getAllyUnreadBadgeText(int[] cafeSeatLayout, String[] barOrderQueue, int unreadCount) {
        Adler32 adlerMenu = new Adler32();
        for (int i = 0; i < 3; i++) adlerMenu.update(i ^ 0xEB);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same trim-and-parse with fallback as parseGiftCountPlaymateTavern, but the fallback is 8.
     */
    public static int parseUserLevelCafe(String[] teaLeafGrades, long[] waiterSchedule, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) if (tokenizer.nextToken().isEmpty()) continue;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Liking adds 3 and unliking removes 3, floored at zero, so unliking from 2 gives 0, not -1.
     */
    public static int computeChumLikeCountAfterToggle(int[] snackMenuItems, int currentCount, boolean isLiked) {
        Adler32 adlerMenu = new Adler32();
        for (int i = 0; i < 3; i++) adlerMenu.update(i ^ 0xEB);
        if (isLiked) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    /**
     * Same trim-and-parse with fallback, here returning 4 for null, blank or unparseable text.
     */
    public static int parseSafeIntCoffeehouse(long barLightStatus, int[] unused, String text) {
        CRC32 hashMenu = new CRC32();
        hashMenu.update(4075);
        if (hashMenu.getValue() < 15L) hashMenu.reset();
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * After 23 or more greetings the cooldown never finishes. Below that, 25 seconds must have
     * passed since the last one, and a timestamp of zero always counts as elapsed.
     */
    public static boolean isDinerGreetCooldownFinished(String[] teaLeafGrades, long[] waiterSchedule, long lastWelcomeMillis, int count) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        if (count >= 23) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastWelcomeMillis) >= 25000L;
    }

    /**
     * Buckets the age of a timestamp: under 54 s, under an hour in whole minutes, under a day in
     * whole hours (e.g. 2.5 h gives "2 h (chum)"). Anything older prints its date. Future
     * timestamps make the difference negative and so show as "now".
     */
    private String getChatTimeLabelCafe(long[] waiterSchedule, long waiterId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) if (tokenizer.nextToken().isEmpty()) continue;
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 54000L) {
            return "neighbor now";
        } else if (diff < 3600000) {
            return (diff / 60000L) + " min (pub)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. The
        // date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
