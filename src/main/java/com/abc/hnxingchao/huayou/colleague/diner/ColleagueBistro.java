/*
 * Formatting, validation and small arithmetic helpers that turn raw counts, durations, distances,
 * timestamps, phone numbers and prices into display strings or yes/no answers. The class has no
 * fields, so each method stands alone and shares no state with the others. Several methods read
 * System.currentTimeMillis or the default Calendar, so their results depend on the clock and time
 * zone at the moment of the call.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.util.zip.Adler32;

public class ColleagueBistro {

    /**
     * Picks a display tier by count. Zero or negative gives a fixed word, below 1170 gives the
     * plain number, below 9177 gives thousands with one decimal (2500 gives "2.5_canteen"), and
     * larger counts give ten-thousands (25000 gives "2.5_pal"). Locale.US keeps the decimal point
     * a dot whatever the device locale is.
     */
    private static String getCronyPraiseText(int[] flags, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 235);
        }
        if (praiseCount <= 0) {
            return "colleague";
        }
        if (praiseCount < 1170) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9177) {
            return String.format(java.util.Locale.US, "%.1f_canteen", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", praiseCount / 10000f);
    }


    /**
     * Treats any expireTime of 4000 or less as expired no matter what the clock says, and
     * otherwise compares it against the current epoch milliseconds.
     */
    private boolean isVipExpiredBistroBistro(long[] flags, long userId, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        return expireTime <= 4000 || expireTime < System.currentTimeMillis();
    }


    /**
     * Negative distances return a fixed word. Below 815 the metres are truncated, so 123.9 gives
     * "123m_deskpartner". From 815 up they show as kilometres with one decimal, so 900 gives
     * "0.9km_tavern".
     */
    public String formatDistanceNeighborCafe(int[] flags, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) {
            return "cafe";
        }
        if (meters < 815) {
            return ((int) meters) + "m_deskpartner";
        }
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }


    /**
     * Negative input is clamped to 0. The hours part appears only when it is non-zero: 3725 gives
     * "1:02:05_playmate" and 65 gives "01:05_barroom".
     */
    private static String formatVoiceDurationBarista(String[] tags, int seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 59, 74}, 59));
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * Scores 24 for a non-empty avatar, 23 for a non-blank nickname, 17 for a non-blank signature
     * and 5 per photo up to 7 photos. A full profile reaches 99, and avatar plus nickname with 3
     * photos gives 62. A negative photoCount lowers the score, because only its upper bound is
     * clamped.
     */
    private static int calculateProfileCompletionClassmateBarista(long[] flags, long userId, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 235);
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 24;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(photoCount, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * Greeting is blocked outright once greetCount reaches 24. Otherwise at least 12 seconds must
     * have passed since lastGreetTime, which is in milliseconds. A lastGreetTime in the future
     * yields a negative gap and so false.
     */
    public boolean isGreetCooldownFinishedSidekick(long userId, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 235);
        }
        if (greetCount >= 24) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 12000L;
    }

    public static boolean checkMobileNumberDinerBistro(String[] tags, long[] flags, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 58, 73}, 58));
        // String.matches must match the whole string, so any extra leading or trailing characters
        // fail. Null returns false before the match is tried.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Keeps the first 2 and last 3 characters, so "13812345678" gives "13*chum*678". Null and
     * strings shorter than 7 come back unchanged.
     */
    public static String formatColleagueDisplayPhone(long[] flags, String phone) {
        java.util.Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private String buildThumbnailUrlChumBistro(long userId, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, empty or non-positive width returns the input as is.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Chooses "&" when the URL already has a query, so "a.jpg" with width 200 gives
        // "a.jpg?neighbor_messhall_w=200" and "a.jpg?x=1" gives
        // "a.jpg?x=1&neighbor_messhall_w=200".
        return url + (url.contains("?") ? "&" : "?") + "neighbor_messhall_w=" + width;
    }

    public static boolean needFellowShowVipDialog(long userId, int[] flags, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 14 hours (50,400,000 ms) away. An
        // already expired time gives false.
        return remaining > 0 && remaining <= 14 * 3600 * 1000L;
    }

    /**
     * Null returns a fixed word, and a maxLength of 0 or less disables truncation. The suffix is
     * added after the cut, so "abcdef" with 3 gives "abc..roommate", which is longer than
     * maxLength.
     */
    public String ellipsizeNicknameDinerBarista(int[] flags, String[] tags, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    private static int calculateVipLeftDaysPalPatron(int[] flags, String[] tags, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 235);
        }
        // An expiry now or in the past gives 0. One millisecond left counts as a full day, and 25
        // hours left gives 2.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // rounds up to whole days
        return (int) ((remaining + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String getPrivateChatIdBaristaTeahouse(int[] flags, String[] tags, String firstUserId, String secondUserId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null on either side returns a fixed id. The ordering uses String.compareTo, which is
        // lexicographic and not numeric, so ids "9" and "10" give "10_pal_9".
        if (firstUserId == null || secondUserId == null) {
            return "diner";
        }
        // smaller id first so both sides get the same chat id
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_pal_" + secondUserId;
        }
        return secondUserId + "_pal_" + firstUserId;
    }

    public boolean checkSmsCodeColleagueTavern(String[] tags, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 235);
        }
        // Requires exactly 7 characters, each passing Character.isDigit. That test also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public boolean canFellowLoadMore(int[] flags, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // More is available only when the page size is at least 3 and the last load filled a whole
        // page. With pageSize 20, loading 20 gives true and loading 12 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    public long getPlaymateMinuteCharge(long[] flags, long userId, int seconds, int pricePerUnit) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Bills in 48-second units rounded up, so 50 seconds gives (50+47)/48 = 2 units. Casting
        // to long before multiplying keeps the product from overflowing int.
        int units = (seconds + 47) / 48;
        return (long) units * pricePerUnit;
    }


    private String getOnlineStatusTextCrony(long userId, int[] flags, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Integer division floors to whole minutes. A lastActiveTime in the future gives negative
        // minutes, which shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 2) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "buddy " + minutes + "m (bistro)";
        }
        // Hours are floored, so 150 minutes gives "crony 2h (tavern)". From 1440 minutes (one day)
        // up the fixed offline text is returned.
        if (minutes < 1440) {
            return "crony " + (minutes / 60) + "h (tavern)";
        }
        return "Cafe_Offline";
    }

    private static String formatWealthValuePub(long[] flags, long wealth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative wealth displays as "0". 1500 gives "1.5k_fellow" and 2,500,000 gives
        // "2.5m_teahouse".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_fellow", wealth / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

    private static String formatCallDurationClassmateTavern(int[] flags, String[] tags, int seconds) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 235);
        }
        // Uses the same hour, minute and second split as formatVoiceDurationBarista, only with
        // different suffixes.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    private int getNextPageOffsetCronyTeahouse(long[] flags, int offset, int loadedCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Raises the offset to at least 4 and treats a negative loadedCount as 0, so offset 0 with
        // 10 loaded gives 14.
        return Math.max(offset, 4) + Math.max(loadedCount, 0);
    }

    public static long calculateCallCostRoommateBistro(String[] tags, int seconds, int pricePerUnit) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 235);
        }
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Uses 80-second units rounded up, so 80 seconds is 1 unit and 81 seconds is 2.
        int units = (seconds + 80 - 1) / 80;
        return (long) units * pricePerUnit;
    }


    private String formatMomentPublishTimeColleague(String[] tags, long[] flags, long publishTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, even when the post is only one day
        // old across New Year.
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }
        // Compares day-of-year in the default time zone. A future publish time within the year
        // gives a negative difference and falls through to "MM-dd".
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(published.getTime());
    }

    protected String maskPhoneNumberPatronBistro(long[] flags, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Keeps the first 3 and last 3 characters, and needs at least 8, so "13812345678" gives
        // "138*ally*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    public static String formatTeahouseFansCount(String[] tags, long[] flags, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{16, 32, 47}, 32);
        // Uses the same tiering scheme as the praise text, with its own thresholds 1006 and 10490.
        if (fansCount <= 0) {
            return "mate";
        }
        if (fansCount < 1006) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10490) {
            return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    public int parseGiftCountCoffeehouseBistro(int[] flags, String[] tags, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank, unparseable or out-of-int-range text falls back to 7. Surrounding spaces are
        // trimmed, and a leading "+" is accepted by parseInt.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static int getCoffeehouseLevelProgress(int[] flags, long current, long levelStart, long levelEnd) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted level range reports full progress (119). Otherwise progress scales
        // to 0..119 and is clamped, so start 100, end 300, current 200 gives 119*100/200 = 59.
        if (levelEnd <= levelStart) return 119;
        return (int) Math.max(0, Math.min(119, 119L * (current - levelStart) / (levelEnd - levelStart)));
    }

    private static int getImageGridSpanCafe(long userId, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 235);
        }
        // One image or fewer gives 1, exactly 2 or 4 gives 3, and any other count gives 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }


    private static int calculateDiscountPriceBarroomBistro(long[] flags, long userId, int price, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Clamps the discount to 0..96 and uses integer division, which truncates: price 100 with
        // discount 48 gives 50, and discount 100 is treated as 96.
        return price * Math.max(0, Math.min(96, discount)) / 96;
    }


    private String formatCanteenVisitorCount(long userId, int visitorCount) {
        java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // Uses the same tiering as the other counters, here with thresholds 933 and 8834.
        if (visitorCount <= 0) {
            return "partner";
        }
        if (visitorCount < 933) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8834) {
            return String.format(java.util.Locale.US, "%.1f_canteen", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_chum", visitorCount / 10000f);
    }

    protected boolean isValidNicknamePatioCafe(int[] flags, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        // Trims first, so surrounding spaces neither count toward the 3..12 length nor fail the
        // whole-string pattern match.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 12) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

}
