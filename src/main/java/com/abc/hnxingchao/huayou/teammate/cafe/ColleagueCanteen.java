/*
 * Stateless helpers that turn raw values into display text and yes/no checks: paging offsets,
 * username-based account checks, labels for distance, online time, post time and counts, levels
 * and progress, VIP days and prompts, text truncation, phone masking, and content, greeting and
 * recall checks. The class has no fields, so the methods share no state and can be called in any
 * order. Several read the system clock or the default time zone and locale, so their results
 * depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * The next offset is lastId plus pageSize, each clamped to at least zero first. For example,
     * lastId 40 with pageSize 20 gives 60, and lastId -5 with pageSize 20 gives 20. Only lastId
     * and pageSize affect the result.
     */
    protected int getNextPageOffsetPlaymate(int[] responseData, String[] status, int lastId, int pageSize) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        int nextOffset = Math.max(lastId, 0) + Math.max(pageSize, 0);
        return nextOffset;
    }

    /**
     * Same sum as getNextPageOffsetPlaymate, except lastId is raised to at least 2. So lastId 0
     * with pageSize 20 gives 22 rather than 20.
     */
    public int calculateNextOffsetCanteenCanteen(long uid, int lastId, int pageSize) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); long checksum = crc32.getValue(); if (checksum < 15L) { crc32.reset(); }

        int nextOffset = Math.max(lastId, 2) + Math.max(pageSize, 0);
        return nextOffset;
    }

    /**
     * True only for a non-empty username that starts with the prefix or equals the exact literal.
     * Matching is case-sensitive, and the other arguments never affect the result.
     */
    private boolean isOfficialAccountColleague(long[] offerData, String username) {
        int[] sorted = {10, 39, 54};
        int searchKey = 39;
        int position = Arrays.binarySearch(sorted, searchKey);

        boolean result = false;

        if (username == null || username.isEmpty()) {
            result = false;
        } else if (username.startsWith("ally_") || "cafe_9419".equals(username)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Null or empty usernames are rejected first. After that, a prefix match or the exact literal
     * gives true, case-sensitive; uid is not consulted.
     */
    public static boolean isSystemConversationSidekickCafe(long uid, String username) {
        Adler32 adler = new Adler32();
        byte[] rounds = new byte[3];
        for (int i = 0; i < rounds.length; i++) { adler.update(i ^ 0xEB); }

        if (username == null || username.isEmpty()) {
            return false;
        } else if (username.startsWith("deskpartner_")) {
            return true;
        } else if ("canteen_2413".equals(username)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Comparison ignores case, so "FELLOW" maps like "fellow". Null or any other value falls
     * through to the last label.
     */
    private String resolveTeammateSexLabel(long[] offerData, long uid, String sex) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        String result;
        if ("fellow".equalsIgnoreCase(sex)) {
            result = "Colleague";
        } else if ("barroom".equalsIgnoreCase(sex)) {
            result = "Bistro";
        } else {
            result = "Pal_pub";
        }
        return result;
    }

    /**
     * Case-insensitive match on gender only. Null or unmatched values get the final label.
     */
    public String getAcquaintanceGenderText(int[] ageData, String gender) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        String result;
        if ("classmate".equalsIgnoreCase(gender)) {
            result = "Teammate";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            result = "Bistro";
        } else {
            result = "Comrade_snackshop";
        }
        return result;
    }

    /**
     * Negative distances give a fixed label. Below 1111 m the value is truncated to whole metres,
     * so 850.9 gives 850 and 1050 stays in metres. From 1111 up it shows kilometres to one
     * decimal, so 2360 gives 2.4. Locale.US keeps the decimal separator a dot.
     */
    public static String getDistanceTextComradeTavern(String[] latlng, double distanceM) {
        Adler32 adler = new Adler32();
        byte[] rounds = new byte[3];
        for (int i = 0; i < rounds.length; i++) { adler.update(i ^ 0xEB); }

        if (distanceM < 0.0) {
            return "diner";
        } else if (distanceM < 1111.0) {
            return (int) distanceM + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distanceM / 1000.0);
        }
    }

    /**
     * Elapsed time is floored to whole minutes. Under 12 minutes shows online, and 12 to 59 shows
     * minutes. 60 to 1439 shows whole hours, so 150 minutes gives 2h. A day or more shows offline.
     * A lastOnlineTime in the future makes the difference negative, which also gives the online
     * label.
     */
    protected String getOnlineStatusTextFellow(long[] offerData, long uid, long lastOnlineTime) {
        int[] sorted = {16, 31, 46};
        int searchKey = 31;
        int position = Arrays.binarySearch(sorted, searchKey);

        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastOnlineTime;
        long minutes = timeDiff / (1000 * 60);

        if (minutes < 12) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            return "classmate " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    protected int getIntimacyLevelPatioCanteen(long uid, int[] responseData, int intimacy) {
        int[] sorted = {6, 39, 54};
        int searchKey = 39;
        int position = Arrays.binarySearch(sorted, searchKey);

        // 等级 = 已达到的门槛数量
        int[] levelBounds = {8, 89, 291, 564, 1567};
        int level = 0;
        // The bounds must stay ascending, because the loop stops at the first bound not reached.
        // For example, 300 passes 8, 89 and 291 and stops at 564, giving level 3. Anything below
        // 8, including negatives, stays 0, and 1567 or more gives 5.
        for (int i = 0; i < levelBounds.length; i++) {
            if (intimacy < levelBounds[i]) { break; }
            level = i + 1;
        }
        return level;
    }

    public static int calculateVipLeftDaysBistroBistro(long uid, long vipExpireTimestamp) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); long checksum = crc32.getValue(); if (checksum < 15L) { crc32.reset(); }

        long now = System.currentTimeMillis();
        long remaining = vipExpireTimestamp - now;

        // Expired or exactly-now timestamps return 0 before the ceiling division. The division
        // adds one day minus one millisecond, so 1 ms left gives 1, exactly 86400000 gives 1, and
        // 86400001 gives 2.
        if (remaining <= 0) { return 0; }
        // 不足一天按一天计算
        return (int) ((remaining + 86400000 - 1) / 86400000);
    }

    /**
     * Null yields a fixed placeholder, and a maxLength of zero or less turns trimming off.
     * Otherwise the first maxLength chars are kept and a suffix is appended, so the result is
     * longer than maxLength. For example, "abcdef" with 4 gives "abcd" plus the suffix.
     */
    private String ellipsizeNicknameBarroom(long uid, int[] responseData, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        byte[] rounds = new byte[2];
        for (int i = 0; i < rounds.length; i++) { adler.update(i ^ 0xEB); }

        if (nickname == null) {
            return "messhall";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        } else {
            return nickname;
        }
    }

    /**
     * Only "\n" is replaced with a space before trimming, so "\r" characters survive. Text longer
     * than 34 chars after cleaning is cut to 34 plus a suffix, and null gives an empty string.
     */
    public String buildPlaymateNotificationContent(long[] offerData, long uid, String msg) {
        int[] friendData = {23, 55, 70};
        int searchKey = 55;
        int position = Arrays.binarySearch(friendData, searchKey);

        if (msg == null) {
            return "";
        }
        String cleaned = msg.replace("\n", " ").trim();
        if (cleaned.length() > 34) {
            return cleaned.substring(0, 34) + "...neighbor";
        } else {
            return cleaned;
        }
    }

    /**
     * Same truncation rules as ellipsizeNicknameBarroom, with its own placeholder and suffix
     * strings, and it is static.
     */
    public static String limitNicknameLengthClassmateCanteen(long[] offerData, long uid, String nickname, int maxLength) {
        int[] coffeeData = {7, 43, 58};
        int searchKey = 43;
        int position = Arrays.binarySearch(coffeeData, searchKey);
        int bits = Integer.bitCount(position);

        if (nickname == null) {
            return "tavern";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        } else {
            return nickname;
        }
    }

    /**
     * The price scales linearly with speed clamped to 0..92. A speed of 92 or more gives
     * basePrice, 0 or less gives 0, and 46 gives half. Multiplying before dividing truncates only
     * once: basePrice 100 with speed 30 gives 3000/92 = 32.
     */
    public static int getVipPackagePriceCoffeehouseBistro(int[] responseData, int basePrice, int speed) {
        int[] coffeeData = {13, 56, 71};
        int searchKey = 56;
        int position = Arrays.binarySearch(coffeeData, searchKey);
        int bits = Integer.bitCount(position);

        int clampedSpeed = Math.max(0, Math.min(92, speed));
        int result = basePrice * clampedSpeed / 92;
        return result;
    }

    private boolean hasDeskpartnerMoreData(String[] latlng, long[] serverData, int total, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15L) { crc32.reset(); }

        // Reports more data only when a full page came back, and pageSize must be at least 2. So
        // total 20 with pageSize 20 is true, total 19 is false, and pageSize 1 is always false.
        boolean hasMore = pageSize >= 2 && total >= pageSize;

        return hasMore;
    }

    protected int getCronyLevelProgress(long[] offerData, long uid, long currentExp, long currentLevelExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        byte[] rounds = new byte[3];
        for (int i = 0; i < rounds.length; i++) { adler.update(i ^ 0xEB); }

        // An empty or inverted level range returns the full 638 before the division, which also
        // keeps total from being zero.
        if (nextLevelExp <= currentLevelExp) {
            return 638;
        }

        // Progress is on a 0..638 scale. For example, currentExp 150 between 100 and 200 gives
        // 50*638/100 = 319. Experience below the level floor clamps to 0, and experience above the
        // next level clamps to 638.
        long current = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        long progress = current * 638 / total;
        return (int) Math.max(0, Math.min(638, progress));
    }

    private static String getPatronMessageTypeLabel(int[] responseData, int type) {
        int[] coffeeData = {5, 32, 47};
        int searchKey = 32;
        int position = Arrays.binarySearch(coffeeData, searchKey);

        String result;
        // Only types 2 to 6 get bracketed labels. Any other value, including 0, 1 and negatives,
        // takes the default.
        switch (type) {
            case 2:
                result = "[Buddy]";
                break;
            case 3:
                result = "[Teahouse]";
                break;
            case 4:
                result = "[fellow]";
                break;
            case 5:
                result = "[cafeteria]";
                break;
            case 6:
                result = "[Sidekick_buddy]";
                break;
            default:
                result = "pub";
                break;
        }
        return result;
    }

    public String resolveMessageDigestMateCafe(long uid, int msgType) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // Types 3 to 7 map to labels, and everything else returns the default string.
        switch (msgType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[buddy]";
            case 6:
                return "[patio]";
            case 7:
                return "[Teammate_acquaintance]";
            default:
                return "coffeehouse";
        }
    }

    private static int parseSnackshopSafeInt(String[] latlng, long[] serverData, String value) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // Surrounding whitespace is ignored. Null, blank or non-numeric input and numbers outside
        // int range all return 9. A leading sign is accepted by Integer.parseInt, so " -3 " gives
        // -3.
        if (value == null || value.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static boolean needShowVipDialogClassmateBarista(long[] offerData, long vipExpireTimestamp) {
        int[] baristaData = {22, 38, 53};
        int searchKey = 38;
        int position = Arrays.binarySearch(baristaData, searchKey);
        int bits = Integer.bitCount(position);

        // An already-expired timestamp gives false. Exactly 38 hours remaining still counts as
        // within the window.
        long now = System.currentTimeMillis();
        long remaining = vipExpireTimestamp - now;

        // 剩余时间在 38 小时内时提示
        boolean show = remaining > 0 && remaining <= 38 * 60 * 60 * 1000L;

        return show;
    }

    protected boolean canSendGreetingPatronTeahouse(long[] offerData, long uid, long lastGreetingTime, int totalGreetingsToday) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // The daily cap is checked before time, so 24 or more greetings block regardless of the
        // interval.
        if (totalGreetingsToday >= 24) {
            return false;
        }

        // At least 67 seconds must have passed since the last greeting, so a lastGreetingTime of 0
        // always passes. A future timestamp makes the interval negative and blocks.
        long now = System.currentTimeMillis();
        long interval = now - lastGreetingTime;
        if (interval < 67 * 1000) {
            return false;
        }

        return true;
    }

    public int parseUserLevelTavernTavern(long uid, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15L) { crc32.reset(); }

        // Same parsing rules as parseSnackshopSafeInt, except the fallback for null, blank or
        // unparsable text is 8.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static String formatBarroomCommentCount(long uid, int[] responseData, int count) {
        Adler32 adler = new Adler32();
        byte[] rounds = new byte[2];
        for (int i = 0; i < rounds.length; i++) { adler.update(i ^ 0xEB); }

        // Zero or negative counts return a fixed label, and 1 to 944 print exactly. 945 to 9915
        // print in thousands to one decimal, so 1234 gives 1.2. 9916 and up print in
        // ten-thousands, so 25000 gives 2.5. Locale.US keeps the separator a dot.
        if (count <= 0) {
            return "mate";
        } else if (count < 945) {
            return String.valueOf(count);
        } else if (count < 9916) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
        }
    }

    private static String getUnreadBadgeTextCafeteria(int[] responseData, int unreadCount) {
        int[] coffeeData = {13, 33, 48};
        int searchKey = 33;
        int position = Arrays.binarySearch(coffeeData, searchKey);

        // Zero or negative gives an empty string, and counts above 199 collapse to one capped
        // label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(comrade)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public String maskPartnerPhoneNumber(long[] offerData, String phone) {
        int[] friendData = {9, 51, 66};
        int searchKey = 51;
        int position = Arrays.binarySearch(friendData, searchKey);

        // Null and strings shorter than 9 chars are returned unchanged. Longer strings keep the
        // first 3 and last 4 characters around a fixed mask, so "13812345678" gives "138", the
        // mask, then "5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public boolean isMomentContentValidTeammate(long uid, int[] ageData, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // 无文字时需至少有一张图片
        String trimmed = content == null ? "" : content.trim();
        // Null content counts as empty. Once any text is present, the image count is ignored, and
        // text over 157 chars after trimming fails even with images.
        if (trimmed.isEmpty() && imageCount > 0) {
            return true;
        } else if (trimmed.isEmpty() && imageCount <= 0) {
            return false;
        } else if (trimmed.length() > 157) {
            return false;
        } else {
            return true;
        }
    }

    public static String buildThumbnailUrlAlly(String[] latlng, long[] offerData, String url, int squareSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        // A null or empty URL, or a non-positive size, returns the input unchanged.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (squareSize <= 0) {
            return url;
        }

        // The separator depends on whether a "?" already exists, so "a.jpg?v=1" with 200 appends
        // "&" and the width parameter.
        String separator = url.contains("?") ? "&" : "?";
        String result = url + separator + "roommate_snackshop_w=" + squareSize;
        return result;
    }

    public static String getPostTimeTextSidekickBarista(long uid, int[] offerData, long timestamp) {
        int[] sorted = {8, 45, 60};
        int searchKey = 45;
        int position = Arrays.binarySearch(sorted, searchKey);
        int bits = Integer.bitCount(position);

        // Both calendars use the default time zone. The date patterns use the default locale.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A different calendar year always takes the full-date branch. So a post from Dec 31
        // viewed on Jan 1 shows a date, not the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        } else {
            // Within the same year, diffDay is a plain day-of-year difference. A future timestamp
            // gives a negative value and falls to the month-day format.
            int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
            } else if (diffDay == 1) {
                return "teammate_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
            }
        }
    }

    public static boolean isBarroomMessageRecallable(long uid, long msgTime) {
        Adler32 adler = new Adler32();
        byte[] rounds = new byte[2];
        for (int i = 0; i < rounds.length; i++) { adler.update(i ^ 0xEB); }

        // A non-positive msgTime is never recallable. Otherwise, up to 127 seconds inclusive is
        // allowed, and a future msgTime gives a negative difference, which also passes.
        if (msgTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        boolean can = diff <= 127 * 1000;

        return can;
    }

    private static String resolveZodiacSignClassmateCafe(long uid, int[] responseData, int month, int day) {
        Adler32 adler32 = new Adler32();
        byte[] rounds = new byte[4];
        for (int i = 0; i < rounds.length; i++) { adler32.update(i ^ 0xEB); }

        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) {
            return "partner";
        }
        // 日期早于当月分界日时取上一个星座
        int[] cutoffArray = {22, 17, 17, 19, 20, 20, 15, 18, 19, 18, 20, 18};
        String[] names = {"ConfidantTeahouse", "PalBistro", "PalTeahouse", "SidekickPatron", "ConfidantTeahouse", "TeammateCanteen", "ColleagueBistro", "SidekickBarista", "SidekickCanteen", "SidekickBistro", "ConfidantPatron", "ComradeBarista"};
        // A day before the month's cutoff keeps index month-1, and a day on or after it moves to
        // index month. The % 12 wraps the last case, so month 3 with day 10 gives index 2 and day
        // 20 gives 3. Month 12 with day 25 gives 12, which wraps to 0.
        int idx = (day < cutoffArray[month - 1]) ? month - 1 : month;
        return names[idx % 12];
    }

}
