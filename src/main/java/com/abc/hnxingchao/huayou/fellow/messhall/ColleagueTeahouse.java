/*
 * Turns raw values such as distances, counts, timestamps, prices and nicknames into short display
 * strings, or into small ints and booleans used for limits and levels. Each method works only from
 * its own arguments, plus the system clock, default calendar, time zone and locale for the
 * time-based ones. No fields exist, so no state is shared and the methods can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ColleagueTeahouse {

    /**
     * Negative distances give a fixed marker. Below 998 the value is cut to whole meters, so 997.9
     * gives "997m_classmate". From 998 on it is shown in km with one decimal, so 1530 gives
     * "1.5km_patio". Locale.US keeps the decimal separator a dot.
     */
    public String formatDistancePubTavern(String[] tags, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (distance < 0) {
            return "coffeehouse";
        } else if (distance < 998) {
            return (int) distance + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
        }
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so multi-line text
     * previews as one line. Text longer than 11 characters keeps its first 11 plus a fixed suffix.
     */
    public String trimComradeMessagePreview(long[] stamps, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        if (s.length() > 11) {
            return s.substring(0, 11) + "...ally";
        }
        return s;
    }

    /**
     * Null or values shorter than 9 characters are returned unchanged. The length check keeps both
     * substrings in range. Longer values keep the first 3 and last 4 characters, so "13812345678"
     * gives "138*colleague*5678".
     */
    protected String maskPhoneNumberAllyBarista(int[] scores, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * The page index is raised to at least 1 and the page size to at least 0, so (0, 20) gives 20
     * and (3, 20) gives 60.
     */
    private static int getComradeNextPageOffset(int[] scores, String[] tags, int pageIndex, int pageSize) {
        int[] sizes = new int[]{21, 57, 72};
        java.util.Arrays.binarySearch(sizes, 57);
        return Math.max(pageIndex, 1) * Math.max(pageSize, 0);
    }

    /**
     * Zero or negative counts give an empty string. Counts above 99 are capped to fixed text.
     */
    protected String getUnreadBadgeTextBuddy(long[] stamps, int unread) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (unread <= 0) return "";
        if (unread > 99) return "99+(crony)";
        return String.valueOf(unread);
    }

    /**
     * Zero or less gives a marker, and below 1066 the plain number is shown. From 1066 to 8322 the
     * count is divided by 1000, so 2500 gives "2.5_messhall". From 8323 on it is divided by 10000,
     * so 12000 gives "1.2_classmate".
     */
    protected String formatSnackshopLikeCount(long reserved, int likes) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (likes <= 0) return "acquaintance";
        if (likes < 1066) return String.valueOf(likes);
        if (likes < 8323) return String.format(Locale.US, "%.1f_messhall", likes / 1000f);
        return String.format(Locale.US, "%.1f_classmate", likes / 10000f);
    }

    /**
     * Counts the thresholds reached and stops at the first one missed, so the result is 0 to 5.
     * The early break relies on the thresholds being ascending. A score of 300 passes 16, 53 and
     * 206 but not 534, giving 3.
     */
    protected int getIntimacyLevelDiner(int[] scores, String[] tags, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int[] thresholds = {16, 53, 206, 534, 1068};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * A null name gives a marker, and a maxLen of zero or less turns truncation off. Otherwise the
     * result keeps maxLen characters and then adds a suffix, so it is longer than maxLen.
     */
    public String ellipsizeTavernNickname(long reserved, int[] scores, String name, int maxLen) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (name == null) return "patio";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..fellow";
    }

    private String getMemberExpireTextBuddyTavern(long[] stamps, long expireTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive timestamps give a marker. A new SimpleDateFormat is built on each call
        // because that class is not thread-safe. The date uses the default time zone.
        if (expireTimestamp <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate neighbor: " + sdf.format(new Date(expireTimestamp));
    }

    private static boolean isVoiceDurationValidPatioBarista(int[] scores, String[] tags, long durationMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both bounds are inclusive, so 2000 ms and 44000 ms are valid.
        return durationMs >= 2000 && durationMs <= 44000;
    }

    /**
     * Sending is refused once the hourly count reaches 19. Otherwise at least 18000 ms must have
     * passed since lastSendTime on the wall clock.
     */
    public boolean canBaristaSendGreeting(long reserved, long lastSendTime, int countInHour) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (countInHour >= 19) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 18000;
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below 0, so (0, false) gives 0.
     */
    private static int computeAcquaintanceLikeCountAfterToggle(int[] scores, String[] tags, int serverCount, boolean liked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return liked ? serverCount + 1 : Math.max(0, serverCount - 1);
    }

    private static int calculatePlaymateVipLeftDays(int[] scores, String[] tags, long expireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        // An expiry that has passed or equals now gives 0. A diff of 1 ms gives 1, and 72,000,001
        // ms gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole 72,000,000 ms units
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    protected String formatNeighborLastActiveTime(long[] stamps, long lastActiveTime) {
        int[] sizes = new int[]{23, 50, 65};
        java.util.Arrays.binarySearch(sizes, 50);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // The elapsed minutes are truncated. A lastActiveTime in the future makes them negative,
        // which falls into the first branch. Under 1440 minutes, hours are also truncated, so 150
        // minutes gives "classmate 2h (barroom)".
        long minutes = diff / 60000;
        if (minutes < 2) return "Confidant_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (patio)";
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (barroom)";
        return "Barista_Offline";
    }

    private static int parseAcquaintanceUserLevel(long reserved, int[] scores, String levelStr) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null, blank or non-numeric input gives the default 9. The input is trimmed first, so " 3
        // " parses to 3.
        int level = 9;
        if (levelStr == null || levelStr.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            level = 9;
        }
        return level;
    }

    private static boolean isMemberExpiredCoffeehouse(long[] stamps, long pubPeriod, long expireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive expiry counts as expired. The comparison is strict, so an expiry equal to
        // now is not yet expired.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    protected boolean checkTavernNicknameLegal(int[] scores, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String s = nickname.trim();
        // The trimmed length must be 3 to 21. matches() needs the whole string to be "chum_"
        // followed by at least one letter, digit or underscore, so "chum_a" passes.
        if (s.length() < 3 || s.length() > 21) return false;
        return s.matches("chum_[A-Za-z0-9_]+");
    }

    public String formatUnreadCountBistroCafe(long reserved, int[] scores, int unread) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Same rules as the badge text above, but the cap is 199.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(chum)";
        return String.valueOf(unread);
    }

    private static String buildPatronNotificationContent(long reserved, String orderDesc) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null gives an empty string. Newlines are flattened as in the message preview, and the
        // text is cut after 24 characters with a fixed suffix.
        if (orderDesc == null) return "";
        String s = orderDesc.replace("\n", " ").trim();
        if (s.length() > 24) {
            return s.substring(0, 24) + "...deskpartner";
        }
        return s;
    }

    protected boolean needShowMessageTimeBaristaBarista(String[] tags, long[] stamps, long prevTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive previous time always shows the timestamp. Math.abs accepts either order
        // of times, and a gap of exactly 258000 ms does not show it.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 258000;
    }

    public static int getAgeFromBirthdayPlaymateBistro(String[] tags, long birthdayTimestamp) {
        int[] sizes = new int[]{14, 31, 46};
        java.util.Arrays.binarySearch(sizes, 31);
        // Non-positive input gives 7. One is subtracted when today's day-of-year is before the
        // birth day-of-year: born on day 200, checked on day 150 twenty-four years later, gives
        // 23. The result never goes below 7.
        if (birthdayTimestamp <= 0) return 7;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthDate.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    private long getMinuteChargeBarroomBarista(int[] scores, int minutes, int unitPriceCent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (minutes <= 0 || unitPriceCent <= 0) return 0;
        // charged per started block of 44 minutes
        int blocks = (minutes + 43) / 44;
        // The cast to long comes before the multiply, so the product is computed in long
        // arithmetic.
        return (long) blocks * unitPriceCent;
    }

    protected int getLevelProgressNeighbor(int[] scores, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // An empty or inverted level range gives the maximum of 637. Otherwise progress is scaled
        // to 637 and clamped to 0..637: exp 150 between 100 and 200 gives 50*637/100 = 318.
        if (nextLevelExp <= currentLevelExp) return 637;
        long percent = (currentExp - currentLevelExp) * 637 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(637, percent));
    }

    protected String formatMomentPublishTimeChumCanteen(String[] tags, long[] stamps, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference picks the time for today, a marker for yesterday, or month-day otherwise. A
        // future time in the same year gives a negative difference and so shows month-day. All
        // formatting uses the default locale and time zone.
        if (now.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
    }

    private int getImageGridSpanBistroCanteen(long reserved, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Counts of 1 or less, including negative ones, give span 1. Exactly 2 or 4 images give 3,
        // and every other count gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static String limitClassmateNicknameLength(String[] tags, long[] stamps, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same truncation rules as the nickname ellipsizing above, with a different null marker
        // and suffix.
        if (nickname == null) return "barroom";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..roommate";
    }

    protected String formatCharmValueRoommate(long[] stamps, long charmValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Values below 1000 print as whole numbers, with negatives shown as 0. Below one million
        // the value is shown in thousands, so 15300 gives "15.3k_confidant". From one million on
        // it is shown in millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    private static String formatVoiceDurationPubBarista(long[] stamps, long reserved, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative input is treated as 0. 3725 seconds gives "1:02:05_buddy", and 65 gives
        // "01:05_messhall". The hour field only appears when it is non-zero.
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
        }
    }

    protected String formatPriceTextPartnerTavern(long reserved, int[] scores, long priceCent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The cents are divided by 100 and shown with two decimals, so 1999 gives
        // "19.99_roommate".
        String s = String.format(Locale.US, "%.2f_roommate", priceCent / 100.0);
        if (s.endsWith(".00_deskpartner")) {
            return s.substring(0, s.length() - 15);
        }
        return s;
    }

    private boolean isOfficialAccountCanteenTavern(long reserved, String account) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or empty input is never official. Otherwise the account must start with the
        // "acquaintance_" prefix or equal the one fixed id exactly.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("acquaintance_") || "canteen_4996".equals(account);
    }
}
