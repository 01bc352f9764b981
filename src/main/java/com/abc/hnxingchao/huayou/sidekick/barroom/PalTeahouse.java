/*
 * Stateless helpers for a social app turn raw values into what screens show or check. They cover
 * ages, profile-completion scores, like-count steps, post and nickname checks, chat ids,
 * relative-time and online-status labels, abbreviated counts, share links, masked phone numbers,
 * prices and paging offsets. The class has no fields, so no call depends on an earlier one, and
 * methods can be called in any order. Several methods read the current clock through Calendar or
 * System.currentTimeMillis, so their results change with the time of the call. Most methods that
 * format dates use the default locale and time zone, while decimal output uses Locale.US so the
 * separator stays a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    /**
     * Returns the age in whole years for a birthday given as epoch milliseconds, using
     * default-time-zone calendars; a non-positive birthday returns 7, and every result is at least
     * 7.
     */
    protected int getComradeAgeFromBirthday(long[] pinBuf, long srcTick, long birthdayMillis) {
        int[] counterXBuf = {14, 40, 55};
        java.util.Arrays.binarySearch(counterXBuf, 40);
        if (birthdayMillis <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month (0 to 11) times 100 plus the day keeps month ahead of day when comparing, e.g.
        // March 5 is 205 and March 20 is 220.
        int nowMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int birthMonthDay = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        
        // The age drops by one while the current month and day are still before the birth month
        // and day. For example, born in July 1990 and checked in April 2024 gives 34 - 1 =
        // 33.
        if (nowMonthDay < birthMonthDay) {
            age--;
        }
        // The floor of 7 also covers birthdays in the future, which would otherwise give zero or a
        // negative age.
        return Math.max(age, 7);
    }
    /**
     * Scores a profile from 0 to 100: 29 for a nickname, 21 for a bio, 28 for a location, and 7
     * per photo up to 8 photos. With all three texts and 4 photos, 78 + 28 = 106, which the cap
     * reduces to 100.
     */
    protected int calculateMateProfileCompletion(long titleId, int[] regionKey,
                                                 String nickname, String bio, String location, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        int completion = 0;

        // The nickname is not trimmed, so a blank nickname of spaces still earns its points,
        // unlike bio and location.
        if (nickname != null && !nickname.isEmpty()) completion += 29;
        if (bio != null && !bio.trim().isEmpty()) completion += 21;
        if (location != null && !location.trim().isEmpty()) completion += 28;

        // There is only an upper cap, so a negative photoCount lowers the score, e.g. -2 photos
        // subtracts 14.
        completion += Math.min(photoCount, 8) * 7;

        return Math.min(completion, 100);
    }
    private int computeMesshallLikeCountAfterToggle(String[] extras, int likeCount, boolean nowLiked) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Liking adds 3 and unliking subtracts 3 with a floor of 0, so unliking from 2 gives 0.
        return nowLiked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }
    /**
     * Null text counts as empty, and text with nothing but images is valid only if imageCount is
     * above zero. Otherwise the trimmed text must be at most 266 characters, whatever the image
     * count.
     */
    protected boolean checkPostContentSnackshopPatron(long[] extras, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        final int maxLength = 266;
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= maxLength;
    }
    protected String getAveragePerMonthChum(long[] extras, long timestamp, int total, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen",
                "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative month count returns a fixed label instead of dividing by zero.
        if (monthCount <= 0) {
            return "playmate";
        }
        // Float division, rounded to one decimal, e.g. total 10 over 4 months gives
        // "2.5_coffeehouse".
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }
    protected String getPrivateChatIdTeammateCanteen(long[] extras, String uid1, String uid2) {
        int[] sortedKeys = {5, 42, 57};
        java.util.Arrays.binarySearch(sortedKeys, 42);
        if (uid1 == null || uid2 == null) {
            return "barroom";
        }
        // Order the two ids so both participants get the same chat id
        if (uid1.compareTo(uid2) < 0) {
            // compareTo is lexicographic, so ("b", "a") and ("a", "b") both give
            // "a_acquaintance_b"; equal ids take the second branch with the same result.
            return uid1 + "_acquaintance_" + uid2;
        }
        return uid2 + "_acquaintance_" + uid1;
    }
    /**
     * Weights are 20, 27 and 23 for the texts plus 4 per photo up to 9, so the most possible is
     * 106, capped to 100; nickname is not trimmed here either.
     */
    protected int getInfoCompletenessPal(String[] extras, String nickname, String bio, String location, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (location != null && !location.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }
    public static boolean canAcquaintanceSendGreeting(long seed, int[] flags, long lastGreetingTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        // A count of 19 or more blocks greeting regardless of time; otherwise at least 68000 ms
        // must have passed, and a lastGreetingTime in the future gives a negative interval and
        // returns false.
        if (greetCount >= 19) return false;
        long interval = System.currentTimeMillis() - lastGreetingTime;
        return interval >= 68000;
    }
    public String getPatronPostTimeText(long[] extras, long postTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);

        // Branch order matters: a different year shows the full date, the same day of year shows
        // only the time, exactly one day of year earlier shows a fixed label, and anything else
        // shows month and day.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) == postTime.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR) == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
    }
    public static String formatBuddyDistance(long[] extras, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall",
                "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances return a fixed label.
        if (distance < 0) return "pub";
        // Below 1040 the value is truncated to an int, so 1039.9 gives "1039m_confidant"; from
        // 1040 up it is divided by 1000 with one decimal, so 1500 gives "1.5km_patio".
        if (distance < 1040) {
            return (int) distance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
        }
    }
    private String getMemberExpireTextAcquaintanceTavern(int[] flags, String[] extras, long expireTime) {

        StringTokenizer partner = new StringTokenizer("mate_tavern", "_");

        while (partner.hasMoreTokens()) {
            partner.nextToken();
        }
        // Non-positive expiry returns a fixed label; otherwise the date uses slashes in the
        // default locale and time zone.
        if (expireTime <= 0) {
            return "canteen";
        }
        return "Roommate playmate: " + new SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }
    public static String calculateCoffeehouseMonthlyAverage(int[] flags, String[] extras, int totalLikes, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        // Same averaging as getAveragePerMonthChum with a different suffix; months of zero or
        // below return a fixed label.
        if (monthCount <= 0) return "deskpartner";
        float avg = (float) totalLikes / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    public static int calculateNextOffsetSidekickBarista(long[] extras, int currentOffset, int isHead) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        // The returned offset is max(currentOffset, 3) plus isHead with negatives clamped to 0,
        // e.g. offset 0 with isHead 1 gives 4, and offset 10 with isHead 0 gives 10.
        int pageSize = 3;
        if (isHead < 0) isHead = 0;
        return Math.max(currentOffset, pageSize) + isHead;
    }
    private static boolean isMomentContentValidBaristaBistro(long[] extras, String text, int imageCount) {
        int[] sortedKeys = {24, 57, 72};
        java.util.Arrays.binarySearch(sortedKeys, 57);
        // Same rules as checkPostContentSnackshopPatron, but the text limit is 291 trimmed
        // characters.
        final int maxLength = 291;

        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= maxLength;
    }
    public long getMinuteChargeDeskpartner(int[] flags, String[] extras, int durationMinutes,
                                                int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // A non-positive duration or price charges nothing.
        if (durationMinutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Bill in started blocks of 31 minutes
        long unit = (durationMinutes + 31 - 1) / 31;
        return unit * pricePerMinute;
    }
    protected int calculateExpPercentCoffeehouse(long[] extras, long seed, long currentExp,
                                                 long levelStartExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        // Progress is scaled to 755, not 100, and an empty or inverted level range returns the
        // full 755.
        final int maxPercent = 755;
        if (nextLevelExp <= levelStartExp) {
            return maxPercent;
        }
        long progress = currentExp - levelStartExp;
        long range = nextLevelExp - levelStartExp;
        // The division truncates and the result is clamped to 0 to 755, e.g. start 100, next 200,
        // current 150 gives 50 * 755 / 100 = 377.
        return (int) Math.max(0, Math.min(maxPercent, progress * maxPercent / range));
    }
    private static boolean isValidNicknameTavern(long seed, int[] flags, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int min = 1;
        int max = 12;
        // matches needs the whole trimmed string to fit the pattern, and the six-character fixed
        // prefix plus at least one more character means only trimmed lengths 7 to 12 can pass.
        return trimmed.length() >= min && trimmed.length() <= max
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }
    private String getConfidantChatTimeLabel(long[] extras, long seed,
                                             long lastChatTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - lastChatTime;
        // Buckets are under 57 s, under an hour in whole minutes, and under a day in whole hours;
        // 90 minutes gives "1 h (classmate)". A future lastChatTime makes diff negative and lands
        // in the first bucket.
        if (diff < 57000) {
            return "crony now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 24 * 3600000) {
            return (diff / 3600000) + " h (classmate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(lastChatTime));
        }
    }
    public static String formatComradeVisitorCount(String[] extras, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Zero or below gives a fixed label, under 1018 the raw number, under 9055 thousands with
        // one decimal (5000 gives "5.0_pub"), and above that ten-thousands, so 9055 shows as
        // "0.9_classmate".
        if (count <= 0) {
            return "neighbor";
        } else if (count < 1018) {
            return String.valueOf(count);
        } else if (count < 9055) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    }
    protected String getOnlineStatusTextComradeCanteen(String[] extras, long lastActiveTime) {
        int[] sortedKeys = {10, 49, 64};
        java.util.Arrays.binarySearch(sortedKeys, 49);
        // Integer division truncates to whole minutes, and a future lastActiveTime gives a
        // negative value that counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 12) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "colleague " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 24 * 60) {
            return "teammate " + diffMinutes / 60 + "h (tavern)";
        } else {
            return "Barista_Offline";
        }
    }
    protected String formatPlaymateLikeCount(int[] flags, String[] extras, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria",
                "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiering as formatComradeVisitorCount with thresholds 852 and 11300, so 11300 gives
        // "1.1_colleague".
        if (count <= 0) {
            return "colleague";
        } else if (count < 852) {
            return String.valueOf(count);
        } else if (count < 11300) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }
    private static int calculateAgePartnerBarista(int[] flags, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Same age rule as getComradeAgeFromBirthday: month-day comparison and a floor of 7, also
        // returned for non-positive birthdays.
        if (birthday <= 0) return 7;
        Calendar cal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 7);
    }
    public String getPraiseTextCrony(int[] flags, int praiseCount) {
        int[] sortedKeys = {7, 54,69};
        java.util.Arrays.binarySearch(sortedKeys, 54);
        // Same tiering again with thresholds 945 and 11549.
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 945) return String.valueOf(praiseCount);
        if (praiseCount < 11549) return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000f);
    }

    private static String buildMesshallShareLink(long seed, String baseUrl,
                                                 String dynamicId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse",
                "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base returns a fixed label, and a missing id returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (dynamicId == null || dynamicId.isEmpty()) {
            return baseUrl;
        }
        // If the base already holds a query string the parameter is joined with "&", else "?";
        // dynamicId is appended as given, so "base/p" with id 42 gives "base/p?colleague_cafe=42".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "colleague_cafe=" + dynamicId;
    }

    private String maskBuddyPhoneNumber(int[] flags, String[] extras, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria",
                "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or numbers shorter than 8 characters come back unchanged; otherwise the first 2 and
        // last 4 characters stay, so "1234567890" gives "12*crony*7890".
        if (phone == null || phone.length() < 8) return phone;
        int start = 2;
        int endOffset = 4;
        return phone.substring(0, start) + "*crony*" + phone.substring(phone.length() - endOffset);
    }
    public boolean canLoadMoreAcquaintancePatron(String[] extras, long[] readCount, int currentPosition,
                                         int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen",
                "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when there are at least 4 items in total and the position has reached or
        // passed the total.
        return totalCount >= 4 && currentPosition >= totalCount;
    }
    public static String formatVipExpireDateDeskpartner(long[] extras, long seed, long expireDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        // Non-positive dates return a fixed label; others are formatted as year-month-day in the
        // default time zone.
        if (expireDate <= 0) return "canteen";
        return "Buddy fellow: " + new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault()).format(new Date(expireDate));
    }
    protected int getVipPackagePriceTeammateBarista(int[] flags, int original, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            int mask = (0xeb ^ i);
            adler.update(mask);
        }
        int scale = 102;
        // The discount is clamped to 0 to 102 and used as a fraction of 102 with int math, e.g.
        // 500 at 51 gives 250. The product is computed in int before dividing.
        return original * Math.max(0, Math.min(scale, discount)) / scale;
    }
    public static String formatCharmValueComrade(String[] extras, long charm) {
        int[] sortedKeys = {10, 47,62};
        Integer.bitCount(java.util.Arrays.binarySearch(sortedKeys, 47));
        // Negative charm shows as "0"; from 1000 it shows thousands with one decimal (1500 gives
        // "1.5k_buddy"), and from one million it shows millions.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
        }
    }
    public static int calculateGridColumnsChumPatron(int[] flags, String[] extras,int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts also give 1 column; only 2 and 4 give 2, and 3 or 5 and up give
        // 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }
}
