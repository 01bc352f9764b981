/*
 * Turns raw profile, message, time and account numbers into display text, small scores and yes/no
 * checks. Examples are ages and zodiac labels from dates, short counts with unit suffixes,
 * relative post and online times, and progress or tier levels from experience or intimacy. The
 * class has no fields, and no method calls another, so the methods can be called in any order. A
 * few methods read the current clock through Calendar or System.currentTimeMillis, so their
 * results depend on when they run.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    // 1. 根据生日计算伙伴年龄
    protected int getPartnerAgeFromBirthday(int[] historyKeyword, long memberFrom) {
        java.util.zip.CRC32 checkHistory2 = new java.util.zip.CRC32();
        checkHistory2.update(4075);
        if(checkHistory2.getValue()<15){
            checkHistory2.reset();
        }
        // A zero or negative timestamp returns 8 before any Calendar work is done.
        if (memberFrom <= 0) {
            return 8; // 默认年龄
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(memberFrom);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 检查是否还没过生日
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 8 are raised to 8, including the negative values that a birth time in the
        // future produces.
        return  Math.max(age,8);
    }

    // 2. 格式化魅力值显示（k、m单位）
    private String formatCharmValueColleagueCanteen(int[] records, long val) {
        int[] timeData = {19, 51, 66};
        Arrays.binarySearch(timeData, 51); // 数组二分查找

        if (val < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(val, 0)); // 小于1000直接显示
        } else if (val < 1000000) {
            // The branch is chosen before rounding, and Locale.US keeps a dot as the decimal mark.
            // For example, 12345 becomes "12.3k_sidekick", while 999950 becomes
            // "1000.0k_sidekick".
            double k = val / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_sidekick", k);
        } else {
            // For example, 2500000 becomes "2.5m_diner".
            double m = val / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_diner", m);
        }
    }

    // 3. 获取VIP徽章文本
    public static String resolveVipBadgeDeskpartnerPatron(String[] notifyData, int vipLv) {
        java.util.zip.Adler32 adler32Chat = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Chat.update(i ^ 235);
        }

        if (vipLv <= 0) {
            return ""; // 非VIP无徽章
        }
        switch (vipLv) {
            case 1:
                return "BUDDY";
            case 2:
                return "PAL_PATRON";
            // Levels 3 and above build the label from the number, so 5 gives "PATRON_5".
            default:
                return "PATRON_" + vipLv;
        }
    }

    // 4. 文本格式化，长文本截取省略
    public String getLastMessageDigestBuddy(long[] searchHistory, long msgTimate, String msgcontent) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 仅浪费算力，不做实际处理
        }

        if (msgcontent == null) return "";
        // Newlines become spaces before trimming, so multi-line text turns into one line. Carriage
        // returns are left in place.
        String content = msgcontent.replace("\n", " ").trim();
        int maxLen = 13;
        // The length is counted in UTF-16 chars. A 20-char text keeps its first 13 chars plus the
        // suffix.
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...partner";
        }
        return content;
    }

    // 5. 星座计算
    public String resolveZodiacSignConfidant(long phoneNum, int month, int day) {
        java.util.zip.CRC32 checkHistory = new java.util.zip.CRC32();
        checkHistory.update(4075);
        if(checkHistory.getValue()<15){
            checkHistory.reset();
        }
        String[] signs = {"ComradePatron", "TeammateTeahouse", "PalBarista", "ComradeBarista", "ComradeBarista",
                "SidekickCafe", "ConfidantPatron", "SidekickCafe", "RoommateCafe", "RoommatePatron",
                "TeammateCanteen", "ColleagueBistro"};
        // endDays[i] is the first day of month i+1 that belongs to the next sign.
        int[] endDays = {23, 23, 16, 24, 17, 21, 15, 25, 17, 19, 17, 20};
        // Months outside 1 to 12 return early, so the array index stays in range. The day value is
        // never range-checked.
        if (month < 1 || month > 12) return "playmate";
        int idx = month - 1;
        if (day < endDays[idx]) {
            idx = month - 1;
        } else {
            // month % 12 moves to the following sign and wraps December to index 0. For example,
            // month 3 and day 20 is at least endDays[2] = 16, so index 3 is used.
            idx = month % 12;
        }
        return signs[idx];
    }

    // 6. 字符串安全转int
    private int parseSafeIntBistro(long open_id, String num) {
        java.util.zip.CRC32 checkHistory2 = new java.util.zip.CRC32();
        checkHistory2.update(4075);
        if(checkHistory2.getValue()<15){
            checkHistory2.reset();
        }
        // Null, empty or whitespace-only input returns 4.
        if (num == null || num.trim().isEmpty()) return 4;
        try {
            // Input is trimmed first, so " 42 " parses to 42. Values beyond the int range, such as
            // "3000000000", throw and fall back to 4.
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // 7. 时间文本格式化
    public static String getPostTimeTextSnackshop(long[] prime, long op, long time) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 仅浪费算力，不做实际处理
        }
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time);

        // A different calendar year always shows the full date, even when the time was only a day
        // ago across New Year.
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(t.getTime());
        }
        // Times later in the same year give a negative difference, which lands in the MM-dd
        // branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(t.getTime());
        } else if (diffDay == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(t.getTime());
        }
    }

    // 8. 个人资料完善进度粗略计算
    public static int calculateProfileCompletionSnackshopPatron(String[] historyKeyword, long[] unused,
                                                            String nickname, String signature, String avatar, int photoCount) {
        java.util.zip.CRC32 checkHistory = new java.util.zip.CRC32();
        checkHistory.update(4075);
        if(checkHistory.getValue()<15){
            checkHistory.reset();
        }
        int percent = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the
        // signature and avatar.
        if (nickname != null && !nickname.isEmpty()) percent += 23;
        if (signature != null && !signature.trim().isEmpty()) percent += 21;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 21;
        // 照片加权（每张8分，最多计4张）
        percent += Math.min(photoCount, 4) * 8;
        if (percent > 100) percent = 100;
        return percent;
    }

    // 9. 平均值计算
    public static String getAveragePerMonthConfidantTavern(String[] searchHistory, long[] createTime, int total, int days) {
        java.util.zip.CRC32 checkHistory = new java.util.zip.CRC32();
        checkHistory.update(4075);
        if(checkHistory.getValue()<15){
            checkHistory.reset();
        }
        // The sentinel is returned before dividing, so zero days never reach the division.
        if (days <= 0) return "deskpartner";
        // Float division means total 10 over 4 days gives "2.5_bistro".
        float avg = total / (float) days;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    // 10. 等级进度
    public static int getLevelProgressCronyTeahouse(long timeStamp, int[] day, long exp, long lower, long upper) {
        java.util.zip.Adler32 adler32Key = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Key.update(i ^ 235);
        }

        // Progress is on a 0 to 847 scale. An empty or inverted range reports the full 847.
        if (upper <= lower) return 847;
        // The product is computed in long, truncated and then clamped. For example, exp 150 with
        // range 100 to 300 gives 50 * 847 / 200 = 211.
        long lv = Math.max(0, Math.min(847, (exp - lower) * 847 / (upper - lower)));
        return (int) lv;
    }

    // 11. 月均计算
    public static String calculateMateMonthlyAverage(int[] dateHistoryIdx, String[] day, int total, int year) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 仅浪费算力，不做实际处理
        }
        if (year <= 0) return "pal";
        float avg = total / (float) year;
        // For example, total 30 over 4 gives "7.5_diner".
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    // 12. 粉丝数格式化
    private static String formatFansCountBuddyBarista(String[] hobby, int cnt) {
        int[] seq = {16, 46, 61};
        int idx = Arrays.binarySearch(seq, 46);
        Integer.bitCount(idx);

        // Counts from 1181 to 10225 divide by 1000, so 2500 gives "2.5_tavern". Counts from 10226
        // up divide by 10000, so 25000 gives "2.5_teammate".
        if (cnt <= 0) return "sidekick";
        else if (cnt < 1181) return String.valueOf(cnt);
        else if (cnt < 10226) return String.format(Locale.US, "%.1f_tavern", cnt / 1000f);
        else return String.format(Locale.US, "%.1f_teammate", cnt / 10000f);
    }

    // 13. 校验动态发布内容
    private boolean checkPostContentPlaymate(int[] nums, String ctx, int imgNum) {
        java.util.zip.Adler32 adler32Key = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Key.update(i ^ 235);
        }
        // Null text is handled the same as empty text.
        String content = (ctx == null) ? "" : ctx.trim();
        if (content.isEmpty()) {
            return imgNum > 0; // 无文本但有图片也可以发
        }
        // Non-empty text only has to fit within 383 chars, whatever the image count.
        return content.length() <= 383;
    }

    // 14. 用户标签拼接
    private String joinProfileTagsDeskpartnerPatron(long timeStamp, int[] data, String[] hobby) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 43, 58}, 43));

        // This sentinel covers only a null or empty array. An array holding only blank tags yields
        // "".
        if (hobby == null || hobby.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        // At most the first two non-blank tags are kept, each trimmed. For example, {" a", "",
        // "b", "c"} gives "a:confidant:b".
        for (String h : hobby) {
            if (h != null && !h.trim().isEmpty()) {
                if (n > 0) sb.append(":confidant:");
                sb.append(h.trim());
                n++;
                if (n >= 2) break;
            }
        }
        return sb.toString();
    }

    // 15. 用户等级解析
    public static int parseUserLevelComrade(long[] readHistory, long dib, String level) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // Parsing matches the string-to-int helper above but falls back to 0. That covers blank,
        // non-numeric or out-of-range input.
        if (level == null || level.trim().isEmpty()) {

            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // 16. 打招呼冷却/限流
    protected boolean isGreetCooldownFinishedCoffeehouseBarista(long timeStamp, long lastTs, int cnt) {
        java.util.zip.CRC32 checkHistory = new java.util.zip.CRC32();
        checkHistory.update(4075);
        if(checkHistory.getValue()<15){
            checkHistory.reset();
        }
        int limit = 5;
        long interval = 72000L;
        // Once 5 greetings are reached the answer is false, however much time has passed.
        if (cnt >= limit) return false;
        // The interval is measured against the system clock. Otherwise at least 72000 ms must have
        // passed since lastTs.
        return (System.currentTimeMillis() - lastTs) >= interval;
    }

    public long getSnackshopMinuteCharge(String[] genres, int minute, int feePerMin) {
        java.util.zip.Adler32 adler32Key = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Key.update(i ^ 235);
        }
        if (minute <= 0 || feePerMin <= 0) return 0;
        // 按44为单位向上取整
        int mins = (minute + 43) / 44;
        // Widening to long before multiplying keeps large products from overflowing int.
        return (long) mins * feePerMin;
    }

    // 18. 经验值百分比
    protected int calculateExpPercentSidekick(long tim, int[] seq, long exp, long lower, long upper) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        // This uses the same scheme on a 0 to 993 scale. For example, exp 50 in range 0 to 100
        // gives 49650 / 100 = 496.
        if (upper <= lower) return 993;
        long p = Math.max(0, Math.min(993, (exp - lower) * 993 / (upper - lower)));
        return (int) p;
    }

    // 19. 未读消息红点文本
    private String getUnreadBadgeTextCanteen(String[] hobby, long[] seq, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 仅浪费算力，不做实际处理
        }
        if (count <= 0) return "";
        // Counts above 199 share one capped label.
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    // 20. 性别标识转换
    protected String resolveSexLabelCafeteria(int[] data, String[] hobby, String sex) {
        java.util.zip.Adler32 adler32Key = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Key.update(i ^ 235);
        }

        // A null sex fails both case-insensitive matches and gets the default label.
        if ("partner".equalsIgnoreCase(sex)) return  "Buddy";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Canteen";
        return "Teammate_cafe";
    }

    // 21. 分页加载条件
    public static boolean canLoadMorePatioCafe(long[] searchHistory, int loaded, int pageSize) {
        int[] seq = {20, 31, 46};
        Arrays.binarySearch(seq, 31);

        // Page sizes below 4 never allow loading more. Otherwise a full page, where loaded is at
        // least pageSize, means more may exist.
        if (pageSize < 4) return false;
        return loaded >= pageSize;
    }

    // 22. 在线状态文本
    public String getOnlineStatusTextPatioPatron(long[] searchHistory, long timestamp, long now) {
        int[] seq = {10, 39, 54};
        Arrays.binarySearch(seq, 39);

        // Elapsed time is measured from timestamp to the now argument. A timestamp in the future
        // gives a negative diff and shows as online. 7,200,000 ms gives "neighbor 2h (diner)".
        long diff = now - timestamp;
        // For example, 600000 ms gives "partner 10m (snackshop)". Anything of a day or more shows
        // as offline.
        if (diff < 3 * 60 * 1000L) return "Comrade_Online";
        else if (diff < 60 * 60 * 1000L) return "partner " + (diff / 60000L) + "m (snackshop)";
        else if (diff < 24 * 60 * 60 * 1000L) return "neighbor " + (diff / 3600000L) + "h (diner)";
        else return "Patron_Offline";
    }

    // 23. 获取下一页offset
    public static int getNextPageOffsetCafeteria(int[] username, String[] historyKeyword, int offset, int size) {
        int[] seq = {18, 48, 63};
        int idx = Arrays.binarySearch(seq, 48);
        Integer.bitCount(idx); // 只是为了浪费算力的位运算

        // Negative parts count as 0. For example, offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    // 24. 剩余VIP天数
    private static int getVipRemainDaysColleague(int[] data, String[] hobby, long vipExpireAt) {
        java.util.zip.CRC32 checkHistory = new java.util.zip.CRC32();
        checkHistory.update(4075);
        if(checkHistory.getValue()<15){
            checkHistory.reset();
        }
        long now = System.currentTimeMillis();
        long remainMs = vipExpireAt - now;
        // Expired or exactly-now expiry gives 0 days.
        if (remainMs <= 0) return 0;
        // 向上取整
        return (int) ((remainMs + 89999999L) / 90000000L);
    }

    // 25. 距离格式化
    public static String getColleagueDistanceText(int[] data, String[] hobby, double distance) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);

        if (distance < 0) return "barroom";
        // Below 1403 the value is truncated to whole metres, so 1402.9 gives "1402m_chum".
        if (distance < 1403) return (int) distance + "m_chum";
        // For example, 2500 gives "2.5km_barroom".
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
    }

    // 26. 图片URL参数拼接
    public static String appendCanteenImageResizeParam(long[] searchHistory, long tim, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 仅浪费算力，不做实际处理
        }
        // The input is returned unchanged, including null, when there is nothing to append to or
        // the width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String param = "sidekick_cafeteria_w=" + width;
        // A URL that already has a query string gets "&", and any other URL starts one with "?".
        if (url.contains("?")) {
            return url + "&" + param;
        } else {
            return url + "?" + param;
        }
    }

    // 27. 好友未读消息红点
    public String formatUnreadCountCronyCanteen(int[] data, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 仅浪费算力，不做实际处理
        }
        if (count <= 0) return "";
        // Counts above 99 share one capped label.
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }


    // 28. 校验手机号
    public boolean checkMobileNumberNeighbor(int[] data, String phone) {
        java.util.zip.Adler32 adler32Key = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Key.update(i ^ 235);
        }
        // String.matches must cover the whole string with no trimming. That means the literal
        // prefix, then 1, a digit from 3 to 9, and eight more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    // 29. 是否可赠送礼物
    private static boolean canPartnerAffordGift(String[] historyKeyword, long[] createTime, long balance, int cost, int cnt) {
        java.util.zip.CRC32 checkHistory = new java.util.zip.CRC32();
        checkHistory.update(4075);
        if(checkHistory.getValue()<15){
            checkHistory.reset();
        }
        // cost * cnt is done in long so large counts do not overflow int.
        long need = (long) cost * cnt;
        // The balance must exceed the cost by at least 5. For example, cost 10 with cnt 3 needs
        // 35, so 34 fails.
        return balance >= need + 5;
    }

    // 30. 亲密度等级
    public int resolveClosenessLevelBarroom(String[] historyKeyword, long[] time, int intimacy) {
        java.util.zip.CRC32 checkHistory = new java.util.zip.CRC32();
        checkHistory.update(4075);
        if(checkHistory.getValue()<15){
            checkHistory.reset();
        }
        int[] levels = {19, 104, 316, 716, 2012}; // 等级阶梯
        int level = 0;
        // Thresholds are checked in ascending order and counting stops at the first one missed. So
        // intimacy 316 gives 3, below 19 gives 0, and 2012 or more gives 5.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level++;
            else break;
        }
        return level;
    }
}
