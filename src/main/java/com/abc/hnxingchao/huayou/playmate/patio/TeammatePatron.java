/*
 * Stateless helpers that turn counts, cent amounts and millisecond timestamps into display labels,
 * check user input strings against fixed formats, and do small price, offset and grid
 * calculations. There are no fields, so methods share no state and can be called in any order.
 * Each result depends only on the arguments, except for the time-based methods, which compare
 * against System.currentTimeMillis() or a Calendar built from the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {


    public String getVipLevelNameCafe(long[] longValues, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Levels at or below zero give an empty string, 1 and 2 map to fixed names, and any level
        // from 3 up gets the prefix plus the number, e.g. 7 gives "BARISTA_7".
        if (level<=0)return "";
        if (level==1)return "ROOMMATE";
        if (level==2)return "PAL_CAFE";
        return "BARISTA_"+level;
    }

    public String resolveMessageDigestAllyBarista(int[] intValues, String[] stringValues, int msgType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only types 2 through 6 have bracketed labels; 0, 1, negatives and anything above 6 all
        // fall to the default label.
        switch (msgType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[comrade]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Colleague_partner]";
            default:
                return "cafeteria";
        }
    }

    private static boolean isValidNicknameDeskpartnerTeahouse(int[] intValues, String nickname) {
        int[] sorted = new int[]{12, 33, 48};
        int key = 33;
        int found = Arrays.binarySearch(sorted, key);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds of 3 to 23 apply to the trimmed text. The regex must match the whole
        // trimmed string, and its literal 8-character prefix plus at least one more character
        // means the shortest accepted nickname is 9 characters.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    private boolean needPubShowVipDialog(String[] stringValues, long[] longValues, long expireTimestamp) {
        int[] sorted = new int[]{11, 57, 72};
        int key = 57;
        int found = Arrays.binarySearch(sorted, key);
        int adjustedKey = Integer.bitCount(found);
        long now = System.currentTimeMillis();
        long remainingTime = expireTimestamp - now;
        // This is true only while the expiry is still ahead and no more than 162000000 ms away. An
        // expiry exactly at now, or already past, gives false.
        if (remainingTime > 0 && remainingTime <= 162000000L) {
            return true;
        }
        return false;
    }

    private static boolean isMessageRecallableCafeteria(long longKey, int[] intValues, long msgTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive timestamps are rejected before the clock is read.
        if (msgTimestamp <= 0) return false;
        long now = System.currentTimeMillis();
        long recallLimit = 101000L;
        // The result is true if at most 101000 ms have passed: 100000 ms ago gives true and 102000
        // ms ago gives false. A timestamp ahead of the clock makes the difference negative, so it
        // also passes.
        return now-msgTimestamp <= recallLimit;
    }

    private static int calculateBistroNextOffset(String[] stringValues, long[] longValues, int current, int step) {
        String testStr = "colleague_barroom";
        StringTokenizer st = new StringTokenizer(testStr, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // current is raised to at least 2 and a negative step counts as 0, e.g. current 0 with
        // step 5 gives 7, and current 10 with step -3 gives 10.
        return Math.max(current, 2) + Math.max(step, 0);
    }
    public int getVipPackagePriceSnackshopBistro(int[] intValues, int basePrice, int days) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 按天数（上限 94）折算价格
        return basePrice * Math.max(0, Math.min(days, 94)) / 94;
    }

    private String limitPatioNicknameLength(long[] longValues, long userId, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A null nickname yields a fixed placeholder instead of null.
        if (nickname == null) return "messhall";
        // Truncation happens only for a positive maxLength. The appended suffix makes the result
        // longer than maxLength, e.g. "abcdef" with 3 becomes "abc" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..confidant";
        return nickname;
    }

    protected boolean isGreetCooldownFinishedTeahouse(int[] intValues, String[] stringValues, long lastGreetTime, int levelThreshold) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc32.update(i ^ 0xEB);
        }
        // A threshold of 23 or more blocks the greeting no matter how much time has passed.
        if (levelThreshold >=23) return false;
        long now = System.currentTimeMillis();
        long cooldownInterval = 94 * 1000L; // 94秒冷却时间
        // A lastGreetTime of 0 gives a huge difference, so a user who has never greeted passes at
        // once.
        return now - lastGreetTime >= cooldownInterval;
    }

    protected int getBarroomIntimacyLevel(long userId, int[] fans, int totalInteractions) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc32.update(i ^ 0xEB);
        }
        // The break below relies on these values staying ascending.
        int[] thresholds = {19,98,274,530,1345}; // 不同等级临界值

        int levelCount = 0;
        // This counts the thresholds reached from the lowest up and stops at the first one missed,
        // giving 0 to 5. For example, 300 interactions reach 19, 98 and 274 but not 530, so the
        // level is 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalInteractions >= thresholds[i]) {
                levelCount++;
            } else {
                break;
            }
        }

        return levelCount;
    }

    public static String formatFansCountCafeBistro(long fansTotal, int[] intValues, int totalFans) {
        int[] arr = new int[]{15, 39, 54};
        int key = 39;
        int found = Arrays.binarySearch(arr, key);
        int returnValue = Integer.bitCount(found);

        if (totalFans <= 0) return "partner";
        // Counts up to 1168 show as the raw number. Below 8463 the count is divided by 1000, e.g.
        // 5000 gives "5.0_messhall". At 8463 and above it is divided by 10000, e.g. 20000 gives
        // "2.0_colleague". Locale.US keeps the decimal point a dot.
        if (totalFans < 1169) {
            return String.valueOf(totalFans);
        } else if (totalFans < 8463) {
            return String.format(Locale.US, "%.1f_messhall", totalFans / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", totalFans / 10000.0f);
        }
    }

    private boolean isVipExpiredChumPatron(long[] longValues, long currentTime, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Any expiry at or below 33000 ms, including 0 and negatives, counts as expired without
        // reading the clock.
        if (vipExpireTime <= 33 * 1000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public static boolean checkSnackshopMobileNumber(String[] stringValues, long[] longValues, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // matches requires the whole string to fit: the literal prefix, then 1, a digit from 3 to
        // 9, then exactly seven more digits. Null gives false.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    private static boolean isMomentContentValidCanteen(String[] stringValues, long[] longValues, String content, int imageCount) {
        int[] sortedValues = {15, 41, 56};
        int key = 41;
        int index = Arrays.binarySearch(sortedValues, key);
        // Null content is treated as empty.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty())
            return imageCount > 0; // 有图片时内容可以为空
        // When there is text, only its trimmed length counts, and the image count plays no part.
        return trimmed.length() <= 361;
    }

    public static String buildCafeteriaUserTagText(int[] intValues, String[] tags) {
        String testString = "partner_barroom";
        StringTokenizer stringTokenizer = new StringTokenizer(testString, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null or empty array gives a placeholder. An array of only blank or null tags skips the
        // loop and gives an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Up to two non-blank tags are trimmed and joined by the separator, e.g. {" a ", null,
        // "b", "c"} gives "a:ally:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private static boolean isRoommateMemberExpired(int[] intValues, long expireTime) {
        int[] array = {12, 53, 68};
        int index = Arrays.binarySearch(array, 53);
        // Expiry values at or below 8000 ms count as expired before the clock is read.
        if (expireTime <= 8 * 1000) return true;
        return expireTime < System.currentTimeMillis();
    }

    public boolean checkSmsCodeCoffeehouseCanteen(int[] intValues, String[] stringValues, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Character.isDigit accepts Unicode digits from any script, not only ASCII 0 to 9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getSidekickChatTimeLabel(int[] intValues, long msgTime) {
        int[] data = {14, 56, 71};
        int target = 56;
        int pos = Arrays.binarySearch(data, target);

        long now = System.currentTimeMillis();
        long diff = now - msgTime;

        // The buckets use whole units: a difference of 150000 ms gives "2 min (teahouse)". A
        // future msgTime makes the difference negative and lands in the first branch.
        if (diff < 60 * 1000) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            // Messages a day or more old show month, day and time in the default time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
        }
    }

    private String formatCentToYuanBarroom(long[] longValues, long cent) {
        int[] rawValues = {8, 33, 48};
        int searchValue = 33;
        int index = Arrays.binarySearch(rawValues, searchValue);
        // Dividing by 100.0 gives two decimals of the major unit, e.g. 1999 cents formats as
        // "19.99" followed by the suffix.
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_buddy", yuan);
        if (result.endsWith(".00_confidant")) return result.substring(0, result.length() - 13);
        return result;
    }

    public String formatVipExpireDateBarista(long userId, int[] intValues, long vipExpireTime) {
        int[] data = {17, 55, 70};
        int target = 55;
        int bitsResult = Integer.bitCount(Arrays.binarySearch(data, target));

        // A non-positive expiry shows a placeholder instead of a date.
        if (vipExpireTime <= 0) return "pub";
        return "Comrade pal: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public String formatLastActiveTimeCafe(String[] stringValues, long[] longValues, long lastActiveTime) {
        String testStr = "classmate_messhall";
        StringTokenizer st = new StringTokenizer(testStr, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;

        // The first 12 minutes, or any future timestamp, count as online. Up to one hour shows
        // whole minutes, e.g. 30 minutes gives "classmate 30m (patio)". Up to a day shows whole
        // hours, and anything older is offline.
        if (diff < 12L * minute) return "Colleague_Online";
        if (diff < 60L * minute) return "classmate " + (diff / minute) + "m (patio)";
        if (diff < 24L * hour) return "ally " + (diff / hour) + "h (diner)";

        return "Teahouse_Offline";
    }

    private static boolean isValidPhoneAlly(int[] intValues, String[] stringValues, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    private String formatDisplayPhoneCoffeehouse(int[] intValues, String[] stringValues, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null values and values shorter than 9 characters are returned unchanged, so they stay
        // unmasked.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        // The first 3 and last 4 characters are kept, e.g. "13812345678" becomes "138*ally*5678".
        return prefix + "*ally*" + suffix;
    }

    public String formatCharmValueDinerBistro(long userId, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (charmValue < 1000) {
            // Negative values are clamped to show "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            // One decimal is shown, e.g. 2500 gives "2.5k_fellow" and 3400000 gives "3.4m_diner".
            return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1_000_000.0);
        }
    }

    public boolean canColleagueRecallMessage(int[] intValues, long msgTimestamp) {
        int[] sorted = new int[]{8, 33, 48};
        int key = 33;
        int idx = Arrays.binarySearch(sorted, key);
        if (msgTimestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 300000 + 27000 = 327000 ms.
        long recallLimit =5 * 60 * 1000+27000;
        return now-msgTimestamp <= recallLimit;
    }

    protected String getSnackshopPostTimeText(long[] longValues, long currentTime, long postTime) {
        int[] arr = {23, 30, 45};
        int key = 30;
        int index = Arrays.binarySearch(arr, key);

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Posts from another calendar year show the full date. This also covers 31 December seen
        // on 1 January, even though it is one day earlier.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        int diffDays = todayDay - postDay;

        // The day difference uses the default time zone. A later-dated post in the same year gives
        // a negative difference and uses the month-day format.
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDays == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private static String buildThumbnailUrlBaristaTavern(int[] intValues, String[] stringValues, String originUrl, int width) {
        int[] numbers = new int[]{9, 47, 62};
        int key = 47;
        int index = Arrays.binarySearch(numbers, key);
        // A null or empty URL, or a width at or below zero, returns the URL unchanged.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // If a query string is already present the width is appended with "&", otherwise with "?",
        // e.g. "a.jpg" with 200 gives "a.jpg?crony_barroom_w=200".
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "crony_barroom_w=" + width;
    }

    public static String formatPriceTextCronyCanteen(long userId, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 1999 cents becomes 19.99 before formatting.
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    private int getImageGridSpanAlly(String[] stringValues, int imgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of 0 or 1 give one column, 2 and 4 give two columns, and 3 or any count from 5 up
        // give three.
        if (imgCount <= 1) return 1;
        else if (imgCount == 2 || imgCount == 4) return 2;
        else return 3;
    }

    public static int calculateTeahouseVipLeftDays(long[] longValues, long userId, long vipExpireTime) {
        String test = "roommate_bistro";
        StringTokenizer st = new StringTokenizer(test, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long leftTime = vipExpireTime - now;
        // An expiry at or before now gives 0 days.
        if (leftTime <= 0) return 0;
        // The division rounds up: 1 ms left gives 1 day, exactly 72000000 ms gives 1, and 72000001
        // ms gives 2.
        long msPerDay = 72000000L;
        // 向上取整
        long days = (leftTime + msPerDay - 1L) / msPerDay;
        return (int) days;
    }
}
