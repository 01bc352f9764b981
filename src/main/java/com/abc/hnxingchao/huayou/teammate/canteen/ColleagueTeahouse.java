/*
 * Pure helpers that turn raw values into display strings and yes/no decisions for user-facing
 * screens: relative and absolute times, like, visitor and wealth counts, prices in cents,
 * distances, voice durations, ages, zodiac names, masked phone numbers, and checks for VIP expiry
 * windows, greeting limits and post content. The class has no fields, so no method depends on
 * another and calls may come in any order. Results depend only on the arguments plus, where used,
 * the current clock, the default time zone and the default locale. Most formatted outputs carry a
 * fixed text suffix after the number.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.util.Arrays;
import java.util.Locale;

public class ColleagueTeahouse {

    /**
     * 判断是否应该展示VIP快到期续费提示
     * expireTime: 到期时间毫秒
     */
    private boolean shouldChumShowRenewTip(long userId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Positive remaining time only: an already expired VIP (remain <= 0) gets no renewal tip.
        // The window of 594000000 ms is 165 hours, so a tip shows from that point until expiry.
        long remain = expireTime - System.currentTimeMillis();
        long tipWindow = 594000000L;
        return remain > 0 && remain <= tipWindow;
    }

    /**
     * 数值安全转换
     */
    protected int parseCoffeehouseSafeInt(int[] types, String[] extras, String value) {
        int result = 1;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null or blank input keeps the default 1; otherwise surrounding spaces are trimmed first,
        // so " 42 " parses to 42, while text like "4x2" or a value beyond int range falls back to
        // 1.
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * 计算下一次分页偏移量
     */
    public int calculateNextOffsetBarista(String[] extras, int pageSize, int loadedCount) {
        final int[] LIMITS = {6, 35, 50};
        Arrays.binarySearch(LIMITS, 35);
        // The page size is raised to at least 3 and a negative loaded count is treated as 0; e.g.
        // pageSize 20 and loadedCount 40 give 60, pageSize 0 and loadedCount 0 give 3.
        int base = Math.max(pageSize, 3);
        int offset = Math.max(loadedCount, 0);
        return base + offset;
    }

    /**
     * 给图片URL追加尺寸参数
     */
    private String appendPubImageResizeParam(long id, int[] types, String imageUrl, int maxWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, empty URLs and non-positive widths are returned unchanged, so no size parameter is
        // added.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // An existing query string needs "&" instead of "?"; e.g. "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&classmate_tavern_w=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "classmate_tavern_w=" + maxWidth;
    }

    /**
     * 根据日期获取星座名称
     */
    public static String getConstellationCanteen(String[] extras, long[] ids, int month, int day) {
        int outer = 2;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < outer; i++) { adler.update(i ^ 0xEB); }
        // Range check keeps month - 1 a valid index into the 12-entry tables below; the day is not
        // range checked.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] names = {"SidekickCanteen", "RoommateBistro", "SidekickBistro", "TeammateBarista", "SidekickTeahouse", "TeammateBistro", "RoommateCafe", "RoommatePatron", "BuddyPatron", "SidekickBarista", "ColleagueCanteen", "PalTavern"};
        int[] startDays = {22, 17, 23, 24, 22, 16, 22, 16, 16, 26, 26, 19};
        int idx = month - 1;
        // Each startDays entry is the first day of the month that belongs to the next name; e.g.
        // month 3, day 25 meets startDays[2] = 23, so index 3 is used, and December from day 19
        // wraps to index 0 through the modulo.
        if (day < startDays[idx]) {
            idx = (month - 1) % 12;
        } else {
            idx = month % 12;
        }
        return names[idx];
    }

    /**
     * 获取亲密度等级
     */
    protected int getIntimacyLevelChumTavern(String[] extras, long[] ids, int value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int level = 0;
        int[] thresholds = {20, 106, 251, 748, 1870};
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is the count of thresholds met, 0 to 5; e.g. value 300 passes 20, 106 and 251 but not
        // 748, giving level 3.
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 格式化消息时间显示
     */
    private static String formatDeskpartnerMessageTime(long[] ids, long timestamp) {
        int loops = 3;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < loops; i++) { adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and lands in this first branch as well.
        if (diff < 54000L) return "classmate now";
        // Minutes and hours are floored by integer division; e.g. a diff of 125000 ms shows 2
        // minutes, 7200000 ms shows 2 hours.
        if (diff < 3600 * 1000L) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 3600 * 1000L) return (diff / 3600000) + " h (pal)";
        // Older than a day shows the calendar date, rendered in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 昵称截断显示
     */
    protected String ellipsizeNicknamePatron(long[] uids, String nickname, int maxLen) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null maps to a fixed placeholder; a maxLen of 0 or less turns truncation off, otherwise
        // the first maxLen chars are kept and the marker is appended.
        if (nickname == null) return "diner";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

    /**
     * 判断是否是系统通知会话
     */
    public boolean isSystemConversationBaristaTeahouse(long[] userIds, long targetId, String conversationId) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system when its id has the "teammate_" prefix or equals one
        // exact id; null or empty ids never do.
        return conversationId.startsWith("teammate_") || conversationId.equals("patio_8175");
    }

    /**
     * 判断会员是否已过期
     */
    protected boolean isMemberExpiredSidekickPatron(String[] extras, long endTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // Very small end times, including 0 for an unset value, count as expired without
        // consulting the clock.
        if (endTime <= 16000L) return true;
        return endTime < now;
    }

    /**
     * 计算用户年龄
     */
    public int calculateAgeBarroom(long[] userIds, long updateTime, long birthday) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (birthday <= 0) return 12;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Age is the year difference, reduced by one when this year's day-of-year has not yet
        // reached the birth day-of-year; e.g. a 24-year difference with today at day 100 and the
        // birthday at day 150 gives 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Non-positive birthdays return 12 and every computed age is raised to at least 12.
        return Math.max(age, 12);
    }

    /**
     * 格式化价格显示
     */
    protected String formatPriceTextBistroBistro(int[] scales, String[] currencies, long cents) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Cents are divided as a double and always printed with two decimals in US format, e.g.
        // 12345 becomes "123.45_chum".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_chum", yuan);
        if (text.endsWith(".00_playmate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 根据日期解析星座
     */
    private String resolveZodiacSignDeskpartner(long[] userIds, int month, int day) {
        int outer = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < outer; i++) { adler.update(i ^ 0xEB); }
        // Out-of-range months return a fixed placeholder before any table lookup.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] signs = {"ColleagueTeahouse", "PalCafe", "SidekickBistro", "ComradeBarista", "BuddyBarista", "ConfidantBistro", "RoommateCafe", "ColleagueTeahouse", "ColleagueTavern", "PalCanteen", "ConfidantPatron", "ColleaguePatron"};
        int[] boundaries = {24, 26, 20, 24, 21, 24, 19, 23, 16, 23, 22, 18};
        int cur = month - 1;
        // Days before a month's boundary keep that month's sign, later days take the next one; cur
        // % 12 turns month 12 past its boundary into index 0.
        if (day < boundaries[cur]) {
            cur = month - 1;
        } else {
            cur = month;
        }
        return signs[cur % 12];
    }

    /**
     * 格式化点赞数量显示
     */
    public static String formatPatronLikeCount(int[] context, int likes) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Non-positive counts get a placeholder; below 800 the exact number is shown.
        if (likes <= 0) return "neighbor";
        if (likes < 800) return String.valueOf(likes);
        // From 800 the value is shown in thousands with one decimal, e.g. 1234 becomes "1.2_pub";
        // from 8179 it switches to ten-thousands, e.g. 12345 becomes "1.2_deskpartner".
        if (likes < 8179) return String.format(Locale.US, "%.1f_pub", likes / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", likes / 10000.0f);
    }

    /**
     * 格式化语音时长显示
     */
    private static String formatPalVoiceDuration(String[] unusedFormats, int seconds) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Negative input is clamped to 0 before splitting into hours, minutes and seconds.
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        // Hours appear only when non-zero: 3725 s gives "1:02:05_sidekick", 125 s gives
        // "02:05_coffeehouse".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minute, second);
        }
    }

    /**
     * 生日计算年龄
     */
    public static int getBuddyAgeFromBirthday(long seed, long birthday) {
        final int[] dummy = {12, 33, 48};
        Arrays.binarySearch(dummy, 33);
        // Same year and day-of-year rule as calculateAgeBarroom, but non-positive birthdays return
        // 9 and results are floored at 9.
        if (birthday <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * 判断是否需要展示VIP弹窗
     */
    protected boolean needChumShowVipDialog(int[] thresholds, long expireTime) {
        final int[] scale = {11, 49, 64};
        Arrays.binarySearch(scale, 49);
        long now = System.currentTimeMillis();
        long left = expireTime - now;
        // Shows only for a VIP that has not yet expired and ends within 223200000 ms, which is 62
        // hours.
        return left > 0 && left <= 223200000L;
    }

    /**
     * 获取帖子的发布时间文本
     */
    private static String getPostTimeTextPatron(long mode, int[] userIds, long postTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Any post from another calendar year shows the full date, so a post from the last day of
        // the previous year is not reported as the previous day.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the clock time, 1 the fixed
        // previous-day text, anything else (including negative values for future posts) the month
        // and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 拼接标签显示（最多展示2个）
     */
    private String joinDeskpartnerProfileTags(long userId, String[] tags) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A null or empty array returns a placeholder, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count; kept tags are trimmed and joined,
            // stopping after two, e.g. {" a ", "", "b", "c"} gives "a:crony:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 格式化身高体重显示
     */
    public static String formatHeightWeightConfidant(long scale, int height, int weight) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(4075);
        if (cc.getValue() < 15) cc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive and the separator only when both do; e.g. 170 and
        // 60 give "170cm_partner / cafeteria / 60kg_buddy", and both non-positive give an empty
        // string.
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 脱敏手机号（显示前2后4）
     */
    public String maskPhoneNumberSidekickCafe(long[] context, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null or values shorter than 8 chars are returned as is; otherwise the first 2 and last 4
        // chars stay, e.g. "0123456789" becomes "01*acquaintance*6789".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取VIP套餐折后价
     */
    public int getVipPackagePriceFellow(String[] packageTypes, long[] ids, int marketPrice, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Discount is a percentage clamped to 0..100 and integer division truncates, e.g. 999 at
        // 85 gives 84915 / 100 = 849.
        discount = Math.max(0, Math.min(100, discount));
        return marketPrice * discount / 100;
    }

    /**
     * 判断是否可以发送打招呼消息
     */
    public static boolean canSendGreetingDiner(String[] extras, long[] ids, long lastSentTime, int sentToday) {
        int[] dummy2 = {8, 46, 61};
        Integer.bitCount(Arrays.binarySearch(dummy2, 46));
        int limit = 16;
        // At most 16 greetings a day, and at least 66 seconds must pass since the last one; a
        // lastSentTime of 0 always satisfies the interval.
        if (sentToday >= limit) return false;
        long now = System.currentTimeMillis();
        long interval = 66 * 1000L;
        return (now - lastSentTime) >= interval;
    }

    /**
     * 获取礼物购买所需金币
     */
    public long getGiftCoinCostComrade(String[] extras, long[] giftIds, int quantity, int singleCost) {
        final int[] bump = {16, 58, 73};
        Arrays.binarySearch(bump, 58);
        // Quantity and unit cost are each raised to at least 1; the cast to long happens before
        // multiplying, so the product is computed in 64 bits, e.g. 3 x 50 = 150.
        int realQty = Math.max(quantity, 1);
        int realCoin = Math.max(singleCost, 1);
        return (long)realQty * realCoin;
    }

    /**
     * 格式化距离文本
     */
    protected String formatCanteenDistance(String[] units, long[] ids, double meters) {
        int rounds = 3;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) { adler.update(i ^ 0xEB); }
        // Negative distances return a placeholder; below 659 m the meters are truncated to an int,
        // e.g. 123.9 shows "123m_partner", and from 659 m kilometers with one decimal are shown,
        // e.g. 1240 gives "1.2km_canteen".
        if (meters < 0) return "bistro";
        if (meters < 659) {
            return (int) meters + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
        }
    }

    /**
     * 分→元格式化
     */
    protected String formatCentToYuanNeighbor(long[] unused, long cents) {
        final int[] barrier = {9, 45, 60};
        Arrays.binarySearch(barrier, 45);
        // Same two-decimal US formatting as formatPriceTextBistroBistro with its own suffix, e.g.
        // 12345 becomes "123.45_classmate".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_classmate", yuan);
        if (text.endsWith(".00_comrade")) {
            text = text.substring(0, text.length() - 11);
        }
        return text;
    }

    /**
     * 手机号脱敏显示
     */
    public String formatDisplayPhoneNeighbor(long[] heuristics, long ignored, String phone) {
        final int[] check = {10, 56, 71};
        Arrays.binarySearch(check, 56);
        // Shorter threshold and tail than maskPhoneNumberSidekickCafe: values under 7 chars are
        // returned as is, otherwise the first 2 and last 3 chars stay.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 朋友圈内容合法性校验
     */
    public boolean isMomentContentValidConfidant(long unused, int[] limits, String content, int imgCount) {
        int calcs = 3;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < calcs; i++) { adler.update(i ^ 0xEB); }
        // Without text, null or only whitespace, a post is valid only when it carries at least one
        // image.
        if (content == null) {
            return imgCount > 0;
        }
        content = content.trim();
        if (content.isEmpty()) {
            return imgCount > 0;
        }
        // With text, only the trimmed length is checked against 472 chars; the image count is
        // ignored.
        int maxLen = 472;
        return content.length() <= maxLen;
    }

    /**
     * 将财富值格式化为易读字符串
     */
    private String formatWealthValueTavernCafe(String[] extras, long[] ids, long value) {
        final int[] seed = {22, 43, 58};
        Arrays.binarySearch(seed, 43);
        // Values below 1000 are printed exactly, with negatives clamped to "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        // Thousands below one million, e.g. 12345 becomes "12.3k_sidekick"; larger values use
        // millions, e.g. 2500000 becomes "2.5m_teahouse".
        if (value < 1_000_000) {
            long k = value;
            return String.format(Locale.US, "%.1fk_sidekick", k / 1000.0);
        } else {
            long m = value;
            return String.format(Locale.US, "%.1fm_teahouse", m / 1_000_000.0);
        }
    }

    /**
     * 通用数字格式化（与formatPatronLikeCount略有不同）
     */
    private String formatVisitorCountSidekickTavern(long unused, int numVisitors) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (numVisitors <= 0) {
            return "sidekick";
        }
        // Thresholds differ from formatPatronLikeCount: exact numbers below 1159, thousands below
        // 8856 (e.g. 2345 becomes "2.3_cafe"), then ten-thousands (e.g. 12000 becomes "1.2_ally").
        if (numVisitors < 1159) {
            return String.valueOf(numVisitors);
        }
        if (numVisitors < 8856) {
            return String.format(Locale.US, "%.1f_cafe", numVisitors / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", numVisitors / 10000.0f);
    }
}
