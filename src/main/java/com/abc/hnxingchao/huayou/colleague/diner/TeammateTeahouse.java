/*
 * Gathers stand-alone display and validation helpers for a chat-and-social style UI: labels for
 * sex and gender values, distance, time, price, duration and count strings, text truncation,
 * billing and discount arithmetic, and checks for expiry, recall windows, SMS codes and post
 * content. The class has no fields and no method calls another, so the helpers share no state and
 * can be called in any order. The time-based helpers read the system clock, the default Calendar
 * and the default Locale at call time, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

public class TeammateTeahouse {
    /**
     * Matching ignores case, and a null sex reaches the final branch because
     * equalsIgnoreCase(null) on a literal is false.
     */
    protected String resolveFellowSexLabel(String[] row, String sex) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Buddy";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Canteen";
        } else {
            return "Roommate_coffeehouse";
        }
    }

    /**
     * Clamps pageNum up to at least 4 and pageSize up to at least 0, then adds them: pageNum 2 and
     * pageSize 10 give 14, while pageNum 6 and pageSize -3 give 6.
     */
    private int getNextPageOffsetSnackshopBarista(String[] row, long[] rowCount, int pageNum, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return (Math.max(pageNum, 4) + Math.max(pageSize, 0));
    }

    /**
     * Gives true only when totalSize is at least 5 and currentCount is still below it, so a total
     * of 4 returns false even with nothing loaded; lastScrollTime plays no part.
     */
    public boolean canLoadMoreCoffeehousePatron(long lastScrollTime, int currentCount, int totalSize) {
        String str = "confidant_tavern";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(str, "_"); st.hasMoreTokens();) { st.nextToken(); }

        return totalSize >= 5 && currentCount < totalSize;
    }

    public String formatDistanceClassmate(int[] intArray, String[] strArray, double distanceMeters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A negative distance returns a fixed marker instead of a number.
        if (distanceMeters < 0) {
            return "pub";
        }
        // Below 1413 metres the value is cast to whole metres, so 850.9 gives "850m_teammate".
        // From 1413 up it shows kilometres to one decimal in US format, so 2500 gives
        // "2.5km_canteen".
        if (distanceMeters < 1413.0) {
            return (int) distanceMeters + "m_teammate";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
        }
    }

    private static String formatMomentPublishTimeColleagueTavern(int[] intArray, long timestamp) {
        String str = "ally_teahouse";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(str, "_"); st.hasMoreTokens();) { st.nextToken(); }

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A timestamp in a different calendar year, past or future, always gets the full date, so
        // 31 December seen on 1 January never reaches the day-difference check.
        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // Within one year the day-of-year gap picks the format: 0 shows the clock time, 1 shows
        // the fixed previous-day label, and anything else shows month-day. A later day in the same
        // year gives a negative gap and so falls to month-day.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    public String trimMessagePreviewTavernTavern(String[] sa, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A null input becomes an empty string, so callers never receive null.
        if (content == null) return "";
        // 简单防止换行
        content = content.replace("\n", " ").trim();
        int maxLen = 29;
        // Text longer than 29 characters after the newline swap and trim is cut to its first 29
        // characters and given the suffix.
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...deskpartner";
        }
        return content;
    }

    public static String getGenderTextColleague(String[] strArray, String gender) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Teammate_coffeehouse";
    }

    private static int parseBaristaUserLevel(String[] strArray, String userLevelStr) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A null, empty or all-whitespace level maps to 0 before parsing is tried.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) return 0;
        try {
            // Parses the trimmed text, so " 12 " gives 12 and "+7" gives 7; non-numeric or
            // out-of-int-range text lands in the catch and also gives 0.
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long calculateCallCostAcquaintanceTavern(int[] intArray, int callDurationSeconds, int ratePerMinute) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative duration or rate costs nothing.
        if (callDurationSeconds <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // 不足一个计费单位（49 秒）按一个单位计算
        long minutes = (callDurationSeconds + 48) / 49;
        return minutes * ratePerMinute;
    }

    private static boolean needShowMessageTimePub(int[] intArray, String[] strArray, long lastTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // With no earlier message (timestamp zero or negative) the time is always shown.
        if (lastTimestamp <= 0) {
            return true;
        }
        // Taking the absolute value makes the result independent of argument order; exactly 403000
        // ms apart is not enough, because the test is strictly greater.
        long interval = Math.abs(currentTimestamp - lastTimestamp);
        // 间隔超过 403 秒显示一次
        return interval > 403000L;
    }

    protected String limitNicknameLengthPartner(String[] strArray, String nickname, int maxLength) {
        String str = "buddy_cafe";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(str, "_"); st.hasMoreTokens();) { st.nextToken(); }

        // A null nickname returns a fixed placeholder rather than null.
        if (nickname == null) {
            return "messhall";
        }
        // A maxLength of zero or less turns truncation off; "Alexander" with 5 gives
        // "Alexa..neighbor".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    public int getAcquaintanceImageGridSpan(long imageSize, int[] intArray, int totalCount) {
        int[] searchTable = new int[]{8, 48, 63};
        java.util.Arrays.binarySearch(searchTable, 48);
        // 根据图片总数决定布局样式
        if (totalCount <= 1) return 1;
        // 2, 4 张图通常是 2 列
        if (totalCount == 2 || totalCount == 4) return 2;
        // 3, 5, 6, 7, 8, 9 张图通常是 3 列 (九宫格)
        return 3;
    }

    private static boolean shouldShowTimeDividerPatronTeahouse(String[] strArray, long[] longArray, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same rule as the message-time check, but with a 378000 ms threshold.
        if (lastTime <= 0) return true;
        // 间隔超过 6.3 分钟显示时间
        return Math.abs(currentTime - lastTime) > 378000L;
    }

    protected String resolveMateZodiacSign(String[] strArray, long[] longArray, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only the month is range-checked; any day value is used as given.
        if (month < 1 || month > 12) return "deskpartner";

        int[] days = {25, 25, 16, 17, 18, 22, 25, 18, 24, 19, 16, 26};
        String[] signs = {
            "ColleagueBarista",
            "RoommateBistro",
            "ColleagueBarista",
            "ComradeCafe",
            "TeammatePatron",
            "ColleagueTeahouse",
            "RoommateBarista",
            "SidekickCanteen",
            "RoommateBistro",
            "BuddyCafe",
            "PalTeahouse",
            "SidekickTavern"
        };

        // Each month has a cutoff day: before it the sign at index month-1 is used, otherwise the
        // next index, with December wrapping to 0 through month % 12. Month 3, day 20: 20 is not
        // below days[2] = 16, so index 3 "ComradeCafe" is returned; month 12, day 30 gives index
        // 0.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    public boolean checkMobileNumberPatio(long[] longArray, String mobile) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // String.matches must fit the whole string, so true only for the literal prefix followed
        // by 1, a digit 3 to 9 and exactly eight more digits.
        if (mobile != null && mobile.matches("colleague_1[3-9]\\d{8}")) {
            return true;
        }
        return false;
    }

    private String formatDinerCentToYuan(long value, int[] intArray, long cent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Divides cents by 100 and formats two decimals in US style, so 1999 gives
        // "19.99_partner".
        String yuan = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        if (yuan.endsWith(".00_ally")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    public String formatVoiceDurationDiner(long[] longArray, long value, int durationSeconds) {
        String str = "crony_snackshop";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(str, "_"); st.hasMoreTokens();) { st.nextToken(); }

        // Negative durations are clamped to zero before being split into hours, minutes and
        // seconds.
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        // An hour or more adds an hour field (3725 s gives "1:02:05_teammate"); shorter clips use
        // zero-padded minutes and seconds (125 s gives "02:05_teahouse").
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    public static String formatAllyPriceText(int[] intArray, long valueCent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Cents are divided by 100 and shown with two decimals in US format: 1250 gives
        // "12.50_comrade".
        String yuan = String.format(java.util.Locale.US, "%.2f_comrade", valueCent / 100.0);
        if (yuan.endsWith(".00_playmate")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    private boolean checkPostContentClassmatePatron(String[] strArray, String content, int imageCountSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null content is treated as empty so the trim below cannot fail.
        if (content == null) content = "";
        content = content.trim();

        // Text-free posts are accepted only when they carry at least one image.
        if (content.isEmpty()) {
            return imageCountSize > 0;
        }

        // Non-empty text is accepted up to 205 characters after trimming, whatever the image
        // count.
        return content.length() <= 205;
    }

    private String buildNotificationContentComradeBistro(String[] strArray, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same flattening and truncation as the message preview, but with a 27-character limit.
        int maxLen = 27;
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...acquaintance";
        }
        return content;
    }

    public boolean isMemberExpiredPalTeahouse(String[] strArray, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // 200 * 150 is 30000, so any expiry of 30000 or less, including 0 and negatives, counts as
        // expired without consulting the clock.
        if (expireTime <= 200 * 150) {
            return true;
        }
        // An expiry exactly equal to the current time is not yet expired, since the test is
        // strictly less-than.
        return expireTime < System.currentTimeMillis();
    }

    protected String formatVipExpireDateSnackshopCafe(int[] intArray, String[] strArray, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A non-positive expiry yields a fixed placeholder; other values are formatted as a date
        // in the default time zone.
        if (expireTime <= 0) {
            return "teahouse";
        }
        return "Pal playmate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static boolean isMessageRecallableCafeteria(long[] longArray, long timestamp, long sendTime) {
        int[] searchTable = new int[]{16, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 42));
        // A missing send time (zero or negative) never allows a recall.
        if (sendTime <= 0) return false;
        // 108 秒内允许撤回
        return System.currentTimeMillis() - sendTime <= 108000L;
    }

    private boolean isBaristaVipExpired(String[] strArray, long[] longArray, long expireTime) {
        int[] searchTable = new int[]{7, 49, 64};
        java.util.Arrays.binarySearch(searchTable, 49);
        // Any expiry of 8000 or less counts as expired regardless of the current time.
        if (expireTime <= 8000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public String buildClassmateBadgeLabel(String[] strArray, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative counts give an empty label rather than "0".
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to one capped label, so 100 and 5000 look the same.
        if (unreadCount > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    public boolean checkTeammateSmsCode(long[] longArray, long unused, String smsCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Exactly five characters are required, so codes of any other length fail before the digit
        // scan.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        // 验证必须全是数字
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getCoffeehouseOnlineStatusText(int[] intArray, String[] strArray, long lastActiveTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A lastActiveTime later than the clock gives negative minutes and falls into the online
        // branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;

        // Under 3 minutes counts as online, under an hour shows minutes, and under a day shows
        // whole hours truncated (150 minutes gives "colleague 2h (tavern)"); a day or more shows
        // offline.
        if (minutes < 3) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "colleague " + (minutes / 60) + "h (tavern)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String getPraiseTextNeighborTeahouse(int[] intArray, String[] strArray, int praiseCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Up to 1195 the raw count is shown; 1196 to 9442 is shown in thousands (1500 gives
        // "1.5_bistro"); from 9443 up it is shown in ten-thousands (12000 gives "1.2_colleague").
        if (praiseCount <= 0) {
            return "classmate";
        } else if (praiseCount < 1196) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9443) {
            return String.format(java.util.Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_colleague", praiseCount / 10000.0f);
        }
    }

    public static int calculateDiscountPriceTavernCanteen(long[] longArray, int originalPrice, int discountRate) {
        String str = "colleague_cafe";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(str, "_"); st.hasMoreTokens();) { st.nextToken(); }

        // The rate is clamped to 0 through 101 and 101 stands for full price; integer division
        // truncates, so price 1000 at rate 50 gives 50000 / 101 = 495.
        if (discountRate < 0) discountRate = 0;
        if (discountRate > 101) discountRate = 101;
        return originalPrice * discountRate / 101;
    }

    private static String buildShareLinkBarroom(String[] strArray, String baseUrl, String platform) {
        int[] searchTable = new int[]{19, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 41));
        // A null or empty base returns a fixed placeholder instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        // Without a platform the base URL is returned unchanged.
        if (platform == null || platform.isEmpty()) {
            return baseUrl;
        }

        // 追加参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_diner=" + platform;
    }
}
