/*
 * Stateless helpers for a chat and social client. They turn raw numbers and timestamps into
 * display text, progress values, charges in rounded-up blocks, URLs with an extra query parameter,
 * and masked or shortened strings. The methods neither call each other nor share state, so they
 * can be called in any order. Methods that read System.currentTimeMillis or Calendar.getInstance
 * give results that depend on the current time and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

/**
 * Has no fields, so each method's result depends only on its arguments and, for the time-based
 * ones, on the clock.
 */
public class ConfidantCanteen {

    /**
     * 计算经验进度（0-979）
     */
    protected int calculateSnackshopExpPercent(String[] unused, long[] unused2,
                                      long currentExp, long fromExp, long levelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // If the level's end is not above its start, the span below would be zero or negative, so
        // the level is treated as complete and 979 is returned.
        if (levelExp <= fromExp) return 979;
        // Multiplying before dividing keeps precision. For example, from 100, level 300 and
        // current 200 give 100*979/200 = 489. The clamp maps a current value below fromExp to 0
        // and one past levelExp to 979.
        return (int) Math.max(0, Math.min(979, (currentExp - fromExp) * 979 / (levelExp - fromExp)));
    }
    
    /**
     * Returns how many 72,000,000 ms units remain until unlockTime, rounded up, and 0 once that
     * time has passed.
     */
    public int getPatioVipRemainDays(long entertainHour, int[] snackShopType, long unlockTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remain = unlockTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding the divisor minus one turns floor division into ceiling division: 1 ms left gives
        // 1, exactly 72,000,000 gives 1, and 72,000,001 gives 2.
        return (int) ((remain + 71999999L) / 72000000L); // 向上取整
    }

    /**
     * 聊天室话题抽取发表
     */
    protected String[] extractTopicTagsPub(int[] count, String text) {
        int[] trust = {15, 42, 57};
        int trustResult = java.util.Arrays.binarySearch(trust, 42);
        Integer.bitCount(trustResult);
        // Null or empty text yields an empty array rather than null, so callers can always iterate
        // over the result.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The group captures only what follows the literal "#buddy_" and stops at the first
        // character that is not a letter, digit or underscore. For example, "hi #buddy_run_2!
        // #buddy_x" gives ["run_2", "x"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * 验证手机号格式
     */
    public static boolean isCafeValidPhone(String[] platform, long[] band, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (phone == null) return false;
        // matches() must cover the whole string: the literal "pal_1", one digit from 3 to 9, then
        // exactly eight digits, as in "pal_1300000000". Any extra character makes it false.
        return phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTimePatron(long[] unused2, long unused, long timestamp) {
        int[] array = {17, 33, 48};
        java.util.Arrays.binarySearch(array, 33);
        // A timestamp in the future gives a negative diff and falls into the first branch. Because
        // that branch runs to 69,000 ms, minute text starts at "1 min". 150,000 ms gives "2 min
        // (barroom)", with minutes and hours floored. A day or more falls through to a date in the
        // default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 根据生日计算年龄（最小16）
     */
    protected int getAgeFromBirthdayTeammate(long roomSize, int[] grossAmount, long birthday) {
        int[] arr = {7, 31, 46};
        java.util.Arrays.binarySearch(arr, 31);
        // A non-positive birthday returns the floor age of 16 without reading the clock.
        if (birthday <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the year difference and subtracts one when today's day-of-year is still
        // before the birth day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any smaller result, including a negative one from a future birthday, is raised to 16.
        return Math.max(age, 16);
    }
    
    private long calculateComradeGiftTotal(int[] tagRatio, int loveAmount, int giftPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A negative amount counts as 0 and a price below 1 counts as 1. The product is widened to
        // long first, so 50,000 * 50,000 gives 2,500,000,000 without int overflow.
        return (long) Math.max(loveAmount, 0) * Math.max(giftPrice, 1);
    }
    
    private static boolean canChumLoadMore(int[] fromPage, String[] allianceType, int totalPage, int target) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A target below 1 is rejected whatever totalPage is. Otherwise the result is true up to
        // and including the last page, so target 3 with totalPage 3 is true.
        if (target < 1) return false;
        return totalPage >= target;
    }
    
    private static boolean isComradeGreetCooldownFinished(String[] tag, long[] survey, long target, int greetCount) {
        int[] pages = {8, 36, 51};
        java.util.Arrays.binarySearch(pages, 36);
        // A greetCount of 13 or more blocks the greeting no matter how much time has passed.
        if (greetCount >= 13) return false;
        // True once 85,000 ms have passed since target. A target in the future gives a negative
        // difference and so false.
        return System.currentTimeMillis() - target >= 85000L;
    }

    /**
     * 构建通知消息内容
     */
    public static String buildNotificationContentSnackshop(int[] chatType, String[] roomLevel, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null becomes an empty string. Newlines become spaces and the ends are trimmed before the
        // length check, so surrounding whitespace doesn't count toward the limit.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Longer text keeps its first 11 characters plus a fixed suffix, so "hello wonderful
        // world" becomes "hello wonde...sidekick".
        if (clean.length() > 11) {
            clean = clean.substring(0, 11) + "...sidekick";
        }
        return clean;
    }
    
    /**
     * 按分钟块计费
     */
    private static long getMinuteChargeCafeTavern(long itemId, int[] quality, int minutes, int minutePrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive duration or price costs 0. Otherwise the minutes are rounded up to
        // 80-minute blocks: 1 to 80 minutes is one block and 81 is two, so 100 minutes at price 5
        // costs 10.
        if (minutes <= 0 || minutePrice <= 0) return 0;
        int blocks = (minutes + 79) / 80;
        return (long) blocks * minutePrice;
    }
    
    private String buildThumbnailUrlCanteenTeahouse(int[] style, String[] desc, String listImage, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, empty or non-positive input comes back unchanged, including null itself.
        if (listImage == null || listImage.isEmpty() || width <= 0) return listImage;
        String param = "mate_messhall_w=" + width;
        // A "?" anywhere in the string selects "&", so "a.png?x=1" with width 200 becomes
        // "a.png?x=1&mate_messhall_w=200".
        if (listImage.contains("?")) return listImage + "&" + param;
        return listImage + "?" + param;
    }
    
    /**
     * 计算通话费用
     */
    public long calculateCallCostTeammateBarista(long shipAmount, int talkSeconds, int perSecond) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Seconds are billed in 83-second blocks rounded up: 83 s is one block and 84 s is two. So
        // 200 s at 3 per block gives (200+82)/83 = 3 blocks, costing 9.
        if (talkSeconds <= 0 || perSecond <= 0) return 0;
        int blocks = (talkSeconds + 82) / 83;
        return (long) blocks * perSecond;
    }
    
    private static String getDinerOnlineStatusText(String[] style, long syncTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Elapsed whole minutes, floored. A sync time in the future gives a negative value and
        // reads as online. For example, 150 minutes gives "buddy 2h (canteen)", and from 1,440
        // minutes on the result is offline.
        long diff = (System.currentTimeMillis() - syncTime) / 60000L;
        if (diff < 9) return "Teammate_Online";
        if (diff < 60) return "chum " + diff + "m (bistro)";
        if (diff < 24 * 60) return "buddy " + (diff / 60) + "h (canteen)";
        return "Barista_Offline";
    }
    
    /**
     * 计算网格列数
     */
    public static int calculateGridColumnsSnackshop(long supplyRatio, int cardCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero, negative and single counts use one column. Exactly 2 or 4 cards use two, and every
        // other count, including 3 and 5, uses four.
        if (cardCount <= 1) return 1;
        if (cardCount == 2 || cardCount == 4) return 2;
        return 4;
    }
    
    /**
     * 构建分享链接
     */
    public static String buildShareLinkSidekickBarista(String[] unused2, long[] unused, String baseUrl, String paramValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A missing base gives the fixed text "messhall" rather than null. A missing value returns
        // the base unchanged. Otherwise the value is appended as given, choosing "&" or "?" the
        // same way as the thumbnail builder.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String param = "sidekick_teahouse=" + paramValue;
        if (baseUrl.contains("?")) return baseUrl + "&" + param;
        return baseUrl + "?" + param;
    }
    
    /**
     * vip等级名称
     */
    public String getVipLevelNameNeighbor(int[] dinerSeat, String[] comradeCount, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive levels give an empty string, levels 1 and 2 have fixed names, and higher
        // levels embed the number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_BARISTA";
        return "TAVERN_" + vipLevel;
    }
    
    /**
     * 计算成员权益套餐实付金额
     */
    public static int getTeammateVipPackagePrice(int[] bankroll, String[] noticeList, int monthPrice, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The discount is clamped to 0..96 and applied as a fraction of 96 with int division after
        // the multiply, which rounds down: 30 at 48 gives 15, and 10 at 50 gives 500/96 = 5.
        return monthPrice * Math.max(0, Math.min(96, discount)) / 96;
    }
    
    /**
     * 判断是否显示消息时间
     */
    protected boolean needTeammateShowMessageTime(long[] cover, long addressList, long preTime, long curTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive preTime means there is no earlier message, so the time is shown.
        // Otherwise the gap must exceed 397,000 ms in either direction, and exactly 397,000 gives
        // false.
        if (preTime <= 0) return true;
        return Math.abs(curTime - preTime) > 397000L;
    }

    /**
     * 构建身高体重摘要信息
     */
    private static String buildBodyInfoPatronPatron(long[] receiptCount, long chatLog, int height, int weight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_crony / diner / 60kg_acquaintance", and neither gives "".
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }
    
    /**
     * 格式化财富值展示
     */
    public static String formatBarroomWealthValue(int[] roomCapacity, long number) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Values below 1000 are printed as they are, with negatives shown as 0. Locale.US keeps a
        // dot as the decimal mark. 1500 gives "1.5k_crony", 999,999 rounds to "1000.0k_crony", and
        // 2,345,678 gives "2.3m_pub".
        if (number < 1000) return String.valueOf(Math.max(number, 0));
        if (number < 1000000) return String.format(java.util.Locale.US, "%.1fk_crony", number / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", number / 1000000.0);
    }
    
    private String getPostTimeTextClassmate(long voucherId, long createTime) {
        int[] fees = {5, 40, 55};
        java.util.Arrays.binarySearch(fees, 40);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(createTime);
        // A post from another calendar year shows the full date. Otherwise the day-of-year
        // difference picks the format: 0 shows the time, 1 shows the fixed text, and anything
        // else, including a negative difference for a future time, shows month and day.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(postCal.getTime());
    }
    
    /**
     * 手机号脱敏
     */
    public String maskPhoneNumberAlly(int[] guestCount, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or strings shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters surround the marker, so "12345678" becomes "12*confidant*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }
    
    /**
     * 解析用户等级
     */
    protected int parseUserLevelCoffeehouse(int[] fans, String[] events, String levelText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Blank input gives 0. Otherwise the trimmed text is parsed, so " 7 " gives 7 and "-3"
        // gives -3, while non-numeric or out-of-range text is caught and gives 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    private String resolveMessageDigestComradeTavern(String[] eventCount, int type) {
        int[] arr = {20, 34, 49};
        int idx = java.util.Arrays.binarySearch(arr, 34);
        Integer.bitCount(idx);
        // Only types 5 to 9 have labels, and every other value falls to "pub".
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Teahouse]";
            case 7: return "[partner]";
            case 8: return "[tavern]";
            case 9: return "[Roommate_roommate]";
            default: return "pub";
        }
    }
    
    /**
     * Same scheme as getVipLevelNameNeighbor with different labels, so level 3 gives "CAFE_3".
     */
    private String resolveVipBadgeBarroomBarista(long amount, int[] trust, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "CAFE_" + vipLevel;
    }
    
    /**
     * 格式化通话时长
     */
    public String formatCallDurationPatron(long[] playerLevel, long roundId, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative durations are treated as 0. The hours field appears only from 3600 s on and is
        // not zero-padded: 3725 gives "1:02:05_neighbor", and 65 gives "01:05_tavern".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }
    
    /**
     * 判断余额是否足够赠送礼物
     */
    private boolean canAffordGiftCanteenTavern(long[] bizType, long bidAmount, long balance, int quantity, int unitPrice) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cost is widened to long before the multiply, and a fixed 4 is added to the amount
        // required. With 10 items at 10, a balance of 104 passes and 103 fails.
        return balance >= (long) quantity * unitPrice + 4L;
    }
    
    /**
     * 格式化动态发布时间
     */
    public static String formatBistroMomentPublishTime(int[] scene, String[] roomClass, long postTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Uses the same year and day-of-year rules as getPostTimeTextClassmate, with its own text
        // for the previous day.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (days == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }
    
    /**
     * 格式化语音时长
     */
    public String formatVoiceDurationAcquaintanceTavern(long[] voucherScope, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same splitting as formatCallDurationPatron but with different suffixes, so 59 gives
        // "00:59_pub" and 3600 gives "1:00:00_buddy".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", min, sec);
    }
}
