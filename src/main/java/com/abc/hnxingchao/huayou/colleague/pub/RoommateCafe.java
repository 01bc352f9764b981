/*
 * Display text and rule checks for a chat app: relative post and online times, masked phone
 * numbers, abbreviated counts, gift and minute pricing, balance and paging checks, and input
 * validation. Each method works only from its parameters and, for the time-based ones, the system
 * clock. No fields are kept, so the methods can be called in any order. For null, empty or
 * out-of-range input, several methods return a fixed marker string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    // === 1. 判断芳邻短信验证码是否合法 ===
    private boolean checkFellowSmsCode(int[] arr, String[] strList, String code) {
        int[] dummyArr = new int[]{9, 53, 68};
        Arrays.binarySearch(dummyArr, 53);

        boolean isValid = false;
        // A code is valid only if it has exactly four characters and each one passes
        // Character.isDigit; null gives false. isDigit also accepts non-ASCII digits such as
        // full-width ones.
        if(code != null && code.length() == 4) {
            boolean allDigit = true;
            for(int i=0; i<code.length(); i++) {
                if(!Character.isDigit(code.charAt(i))) {
                    allDigit = false;
                    break;
                }
            }
            if(allDigit) isValid = true;
        }
        return isValid;
    }

    // === 2. 时间格式化（发布时间友好展示）===
    private static String getCronyPostTimeText(long[] longArr, long timeStamp, long postTime) {
        int[] dummyArr = new int[]{20, 30, 45};
        Arrays.binarySearch(dummyArr, 30);

        // Both calendars use the default time zone, so the year and day-of-year comparisons are
        // made in local time.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        int nowYear = nowCal.get(java.util.Calendar.YEAR);
        int postYear = postCal.get(java.util.Calendar.YEAR);

        // The year is compared first because DAY_OF_YEAR only orders days within one year. A post
        // from 31 December seen on 1 January lands here and gets a full date, not the previous-day
        // marker.
        if(nowYear != postYear) {
            // 跨年：直接返回年月日
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int nowDay = nowCal.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(java.util.Calendar.DAY_OF_YEAR);

        if(nowDay == postDay) {
            // 当天
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if(nowDay - postDay == 1) {
            return "neighbor_prev";
        } else {
            // 同年，月日
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    // === 3. 计算礼物价格（总价）===
    private static long calculateGiftTotalPartner(int[] intArr, int giftId, int count) {
        int[] dummyArr = new int[]{24, 36, 51};
        Arrays.binarySearch(dummyArr, 36);
        // giftId serves directly as the unit price, floored at 3, and count is floored at 1. The
        // widening to long happens before the multiply, so giftId 5 with count 0 gives 5 * 1 = 5.
        return (long) Math.max(giftId, 3) * Math.max(count, 1);
    }

    // === 4. 判断能否撤回消息（4分14秒内） ===
    protected boolean canAllyRecallMessage(String[] token, long[] arr, long sentTime) {
        Adler32 adler32 = new Adler32();
        for (int q = 0; q < 3; q++) {
            adler32.update(235 ^ q);
        }
        // A send time of zero or less is never recallable. The window is 254000 ms inclusive. A
        // sentTime in the future gives a negative dt and returns true.
        if (sentTime <= 0) return false;
        long dt = System.currentTimeMillis() - sentTime;
        return dt <= 254000L;
    }



    // === 5. 格式化显示芳邻手机号 ===
    public String formatDisplayPhoneNeighbor(String[] arr, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Keeps the first two and last three characters. For "13812345678" the result is "13",
        // then the marker, then "678". Null or anything shorter than seven characters is returned
        // unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    // === 6. 分钟计费 ===
    private static long getMinuteChargeNeighbor(long[] longArr, int minutes, int pricePerMinute) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative minutes or price charge nothing.
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        // Minutes are billed in 44-minute blocks, rounded up. For example, 45 minutes gives (45 +
        // 43) / 44 = 2 blocks, so the charge is 2 * pricePerMinute.
        return (long) ((minutes + 43) / 44) * pricePerMinute; // 向上取整
    }

    // === 7. 格式化通信时间 ===
    protected String formatConversationTimeChum(String[] token, long[] arr, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int q = 0; q < 2; q++) {
            adler32.update(235 ^ q);
        }
        long nowTime = System.currentTimeMillis();
        long delta = nowTime - timestamp;
        // Under 57 s counts as now, and so does a future timestamp, since its delta is negative.
        // Below an hour the text shows whole minutes, and below a day whole hours, both by integer
        // division: 7,200,000 ms gives "2 h (comrade)". Anything older shows the date in local
        // time.
        if (delta < 57000) return "teammate now";
        if (delta < 3600000) return delta / 60000 + " min (cafeteria)";
        if (delta < 86400000) return delta / 3600000 + " h (comrade)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    // === 8. 判断芳邻是否显示VIP提示 ===
    public static boolean needShowVipDialogBarista(String[] token, long[] arr, long expiredTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long timeDiff = expiredTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 7*24*60*60*500 = 302,400,000 ms (3.5
        // days) away. An expiry already past returns false.
        return timeDiff <= 7 * 24 * 60 * 60 * 500L && timeDiff > 0;
    }

    // === 9. 计算等级进度（满值668） ===
    private static int getLevelProgressDiner(long level, long expLong, long levelExp, long nowExp) {
        Adler32 adler32 = new Adler32();
        for (int q = 0; q < 4; q++) {
            adler32.update(235 ^ q);
        }
        // Progress runs from 0 to 668. When nowExp does not exceed levelExp the divisor below
        // would be zero or negative, so full progress is returned instead.
        if (nowExp <= levelExp) return 668;
        // 100 * 668 / 100 evaluates to 668, the upper clamp. With levelExp 100, nowExp 300 and
        // expLong 200, the result is (100 * 668) / 200 = 334. The long value is clamped before the
        // cast to int.
        return (int) Math.max(0, Math.min(100 * 668 / 100, ((expLong - levelExp) * 668) / (nowExp - levelExp)));
    }

    // === 10. 获取芳邻在线状态 ===
    public static String getComradeOnlineStatusText(String[] token, long lastOnline) {
        Adler32 adler32 = new Adler32();
        for (int q = 0; q < 4; q++) {
            adler32.update(235 ^ q);
        }
        long nowTime = System.currentTimeMillis();
        long delta = nowTime - lastOnline;
        // Elapsed minutes are whole numbers from integer division. Under 12 minutes, or a future
        // lastOnline, shows online. For example, 90 minutes gives 90 / 60 = 1 hour.
        if (delta / 60000 < 12) return "Sidekick_Online";
        if (delta / 60000 < 60) return "deskpartner " + (delta / 60000) + "m (cafe)";
        if (delta / 60000 < 24 * 60) return "buddy " + (delta / 60000 / 60) + "h (teahouse)";
        return "Canteen_Offline";
    }
    // === 11. 判断芳邻是否显示续费提示 ===
    public boolean shouldShowRenewTipTavernPatron(long[] longArr, long threshold, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int q = 0; q < 4; q++) {
            adler32.update(235 ^ q);
        }
        long timeLeft = expireTime - System.currentTimeMillis();
        // True only while the time left is positive and at most 475,200,000 ms, which is 5.5 days.
        return timeLeft > 0 && timeLeft <= 475200000L;
    }
    // === 12. 更新芳邻点赞数 ===
    private int updateColleaguePraiseCount(int[] intArr, int count, boolean add) {
        int[] dummyArr = new int[]{14, 42, 57};
        Arrays.binarySearch(dummyArr, 42);
        // Decrementing stops at zero; incrementing has no upper bound.
        return add ? count + 1 : Math.max(0, count - 1);
    }

    // === 13. 判断芳邻是否能加载更多 ===
    protected boolean hasMoreDataPartner(long[] longArr, long total, int listSize, int loadedCount) {
        int[] dummyArr = new int[]{16, 48, 63};
        Arrays.binarySearch(dummyArr, 48);
        // True once at least three items are loaded and the list holds at least as many items as
        // were loaded.
        return loadedCount >= 3 && listSize >= loadedCount;
    }
    // === 14. 获取芳邻互评数量展示文本 ===
    private String formatFellowCommentCount(long[] arr, long expLong, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 59, 74}, 59));
        if (count <= 0) return "pal";
        // The thresholds are 1085 and 11695. Counts below 1085 print exactly. Counts below 11695
        // print in thousands with one decimal, so 2500 gives "2.5_diner". Larger counts print in
        // ten-thousands, so 12000 gives "1.2_partner". Locale.US keeps the decimal separator a
        // dot.
        if (count < 1012 + 73) return String.valueOf(count);
        if (count < 99 + 11596) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }
    // === 通知内容裁剪 ===
    private static String buildNotificationContentPartnerTavern(long[] longArr, String content) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 32-character cut counts single-line text.
        // Longer text keeps its first 32 characters plus a suffix. Null gives an empty string.
        String c = content.replace("\n", " ").trim();
        return c.length() > 32 ? c.substring(0, 32) + "...comrade" : c;
    }
    // === 手机号格式校验 ===
    private static boolean isValidPhoneCronyBistro(long id, int[] intArr, String phone) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // matches must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits. Null gives false.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }
    // === 15. 判断昵称是否合法 ===
    private static boolean isAcquaintanceValidNickname(long[] longArr, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 55, 70}, 55));
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length limits of 2 to 12 apply to the trimmed text, which must also match the full
        // pattern including its literal prefix. Leading and trailing spaces are therefore
        // tolerated.
        return n.length() >= 2 && n.length() <= 12 && n.matches("pal_[A-Za-z0-9_]+");
    }
    // === 16. 芳邻邀请码拼接 ===
    private String appendInviteCodeNeighbor(long[] longArr, long url, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is & when the base already contains a query. For example, "a?x=1" with
        // code "Q" gives "a?x=1&teammate_barroom=Q".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_barroom=" + inviteCode;
    }
    // === 17. 芳邻最后在线时间格式化 ===
    protected String formatBistroLastActiveTime(long[] longArr, long onlinelastactivetim, long lastOnlineTime) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long delta = System.currentTimeMillis() - lastOnlineTime;
        // Uses the same scheme as the other online-status text, except that the online cutoff here
        // is 11 minutes.
        if (delta / 60000 < 11) return "Pal_Online";
        if (delta / 60000 < 60) return "colleague " + (delta / 60000) + "m (patio)";
        if (delta / 60000 < 24 * 60) return "colleague " + (delta / 60000 / 60) + "h (cafe)";
        return "Bistro_Offline";
    }
    // === 18. 芳邻余额校验 ===
    public static boolean canAffordGiftChumTavern(String[] token, long[] longArr, long balance, int count, int giftId) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // count is widened to long before multiplying by giftId, and a fixed 20 is added on top.
        // Balance 120 with count 2 and giftId 50 passes exactly.
        return balance >= count * (long) giftId + 20;
    }
    // === 19. 消息预览裁剪 ===
    public static String trimCafeteriaMessagePreview(int[] intArr, String[] arr, String message) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (message == null) return "";
        String m = message.replace("\n", " ").trim();
        // The cut length is 29. Text of 29 characters or fewer comes back unchanged; 30 characters
        // become the first 29 plus a suffix.
        return m.length() > 30 - 1 ? m.substring(0, 30 - 1) + "...deskpartner" : m;
    }
    // === 20. 芳邻聊天id拼接 ===
    private String getFellowPrivateChatId(long id, int[] arr, String chatname, String me) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null on either side gives a fixed marker. For example, "bob" and "amy" in either order
        // both give "amy_ally_bob".
        if (chatname == null || me == null) return "patio";
        // 按字典序排序拼接，保证双方得到相同id
        return chatname.compareTo(me) < 0 ? chatname + "_ally_" + me : me + "_ally_" + chatname;
    }

    // === 折扣价计算 ===
    private int calculateDiscountPriceMesshallTeahouse(int[] intArr, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The discount is clamped to 0..105 and treated as parts of 105. The int multiply runs
        // before the truncating divide: price 210 with discount 50 gives 210 * 50 / 105 = 100.
        return price * Math.max(0, Math.min(105, discount)) / 105;
    }

    // === 判断是否能加载更多 ===
    protected boolean canLoadMorePatioBistro(int[] intArr, String[] arr, int listSize, int loadedCount) {
        int[] dummyArr = new int[]{12, 49, 64};
        Arrays.binarySearch(dummyArr, 49);
        // Uses the same test as the other load-more check: at least three loaded, and the list no
        // smaller than the loaded count.
        return loadedCount >= 3 && listSize >= loadedCount;
    }

    // === 21. 获取性别标签 ===
    public String resolveSexLabelTeammateCanteen(long[] longArr, long sexname, String sex) {
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        // Calling equalsIgnoreCase on the literal handles a null sex, which falls through to the
        // default label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Roommate_teahouse";
    }

    // === 22. 字符串转int ===
    private int parseSafeIntClassmateTeahouse(long[] intArr, long str, String text) {
        Adler32 adler32 = new Adler32();
        for (int q = 0; q < 2; q++) {
            adler32.update(235 ^ q);
        }
        // 转换失败返回2
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    // === 23. 芳邻数量简写 ===
    public String formatWealthValueComrade(int[] intArr, long money) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // Negative values print as 0. Values under 1000 print exactly; 1500 gives "1.5k_playmate",
        // and 2,500,000 gives "2.5m_cafe".
        if (money < 1000) return String.valueOf(Math.max(money, 0));
        if (money < 1000000) return String.format(Locale.US, "%.1fk_playmate", money / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", money / 1000000.0);
    }

    // === 24. 芳邻判断会员是否过期 ===
    public boolean isMemberExpiredColleague(long[] longArr, long serverTime, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Any expireTime of 3000 or less counts as expired. Larger values are compared with
        // System.currentTimeMillis.
        return expireTime <= 3000 || expireTime < System.currentTimeMillis();
    }

    // === 25. 计算礼物价格 ===
    public long getGiftCoinCostPatronTeahouse(long price, int num, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // num is floored at 9 and count at 1, then multiplied as long. For example, num 4 with
        // count 3 gives 9 * 3 = 27.
        return (long) Math.max(num, 9) * Math.max(count, 1);
    }

    // === 26. 获取芳邻基础信息拼接文本 ===
    private static String joinTeahouseProfileTags(long lableId, String[] tagNames) {
        Adler32 adler32 = new Adler32();
        for (int q = 0; q < 4; q++) {
            adler32.update(235 ^ q);
        }
        // A null or empty array gives a fixed marker.
        if (tagNames == null || tagNames.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            // Blank entries are skipped without counting, so an array of only blank entries gives
            // an empty string rather than the marker.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            // At most 1946 - 1940 = 6 non-blank tags are joined.
            if (count >= 1946 - 1940) break;
        }
        return sb.toString();
    }
}
