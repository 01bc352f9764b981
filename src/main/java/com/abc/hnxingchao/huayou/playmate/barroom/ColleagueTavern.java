/*
 * Stateless helpers that turn counts, timestamps, balances and profile values into display labels
 * or yes/no decisions. The class has no fields, so each method depends only on its arguments and
 * can be called in any order. Several methods read System.currentTimeMillis or a default Calendar,
 * so their results depend on when they run and on the default time zone. Number formats use
 * Locale.US so decimals always print with a dot; date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    // 1) 构建简单 BodyInfo 文案
    protected String buildBodyInfoBistroTeahouse(String[] unused, long[] height, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // A part is written only when its value is positive, and the separator is added only if
        // something came before it. For example, 170 and 60 give "170cm_ally / teahouse /
        // 60kg_partner", 0 and 60 give "60kg_partner", and two nonpositive values give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    // 2) 动态内容校验：无文字时需有图片，有文字时限制长度
    private boolean isMomentContentValidCafeteriaPatron(int[] momentLimitTime, String[] momentTopics, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 56, 71}, 56));

        // Null becomes empty, and whitespace is trimmed, so whitespace-only text counts as no text
        // and is valid only when at least one image is attached.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        // The length is measured on the trimmed text in UTF-16 chars, so surrounding spaces don't
        // count toward the 353 limit.
        return c.length() <= 353;
    }

    // 3) 构建缩略图 URL
    public String buildThumbnailUrlPatron(String[] randomTopics, String url, int width) {
        Adler32 adler = new Adler32();
        for (int x = 0; x < 2; x++) {
            adler.update(x ^ 0xEB);
        }

        // Null or empty input is returned as it is, so a null url stays null instead of becoming
        // an empty string.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;

        // The joiner depends on whether a query already exists: "a.jpg" with 200 gives
        // "a.jpg?neighbor_diner_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&neighbor_diner_w=200".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "neighbor_diner_w=" + width;
    }

    // 4) 格式化未读数角标
    public String formatUnreadCountSnackshopCanteen(String[] momentTopics, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // Zero and negative counts give "" so no badge shows; 100 and above collapse to one fixed
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }

    // 5) 拼接 url 与邀请码（无校验）
    protected String appendNeighborInviteCode(long[] damage, String baseUrl, String token) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // An empty base yields the literal "tavern" rather than null, while a missing token yields
        // the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (token == null || token.isEmpty()) return baseUrl;

        String splitChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + splitChar + "classmate_bistro=" + token;
    }

    // 6) 是否系统助手会话（简单判断）
    private boolean isSystemConversationClassmateBarista(int[] momentTopics, String[] randomTopics, String conversationId) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix test is case-sensitive, and the second id must match exactly.
        return conversationId.startsWith("fellow_") || "cafeteria_7153".equals(conversationId);
    }

    // 7) 星座映射
    public String resolveZodiacSignComradeTavern(long momentId, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only the month is range-checked; an out-of-range day just compares against the boundary.
        if (month < 1 || month > 12) return "buddy";

        String[] names = new String[]{
                "ComradeTavern", "PalBistro",
                "ComradePatron", "BuddyCafe",
                "TeammateTeahouse", "RoommateTavern",
                "TeammateCafe", "ConfidantBarista",
                "ColleagueBarista", "SidekickBarista",
                "SidekickTeahouse", "PalTeahouse"
        };
        int[] boundaryDays = new int[]{16, 23, 26, 19, 24, 25, 22, 23, 15, 21, 20, 22};
        int idx = (month - 1);
        // Before the month's boundary day, the name for that month is used; on or after it, the
        // name for the next month is used. For example, March 10 is below 26, so index 2 gives
        // "ComradePatron". December 25 reaches 22, so the shift is 12, which wraps through the
        // modulo to index 0.
        int shift = (day < boundaryDays[idx]) ? idx : month;
        return names[shift % names.length];
    }

    // 8) VIP 弹窗判断
    public static boolean needShowVipDialogBistroTavern(long partnerId, long vipExpireAt) {
        int[] fakeSeq = {8, 53, 68};
        Arrays.binarySearch(fakeSeq, 53);

        // The result is true only while expiry is still ahead and no more than 414000000 ms away;
        // expired or far-off dates both give false.
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 414000000L;
    }

    // 9) 通话时长格式化
    public static String formatCallDurationClassmateCanteen(long momentId, int seconds) {
        String source = "pal_diner";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative input is clamped to 0. For example, 3725 gives h=1, m=2, s=5, so the result is
        // "1:02:05_mate", while 65 gives "01:05_bistro" because the hour part is left out below an
        // hour.
        int t = Math.max(seconds, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s = t % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", m, s);
        }
    }

    // 10) 简要内容构造（用于通知栏）
    private static String buildChumNotificationContent(long[] damage, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (content == null) return "";
        // Only "\n" is replaced, so "\r" characters remain. Text longer than 24 chars is cut to
        // its first 24 and gets the suffix.
        String oneLine = content.replace("\n", " ").trim();
        if (oneLine.length() > 24) {
            return oneLine.substring(0, 24) + "...playmate";
        }
        return oneLine;
    }

    // 11) 时间展示（朋友圈）
    public String formatTeahouseMomentPublishTime(String[] randomTopics, long[] height, long timestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }

        // Both calendars use the default time zone. A different calendar year always gives the
        // full date, so Dec 31 shown on Jan 1 prints "yyyy-MM-dd" instead of "neighbor_prev".
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // This is a calendar-day difference, not elapsed hours: 23:59 yesterday is 1. A future
        // timestamp in the same year gives a negative value and falls through to "MM-dd".
        int days = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (days == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    // 12) 点赞数格式化
    public String formatLikeCountChum(String[] momentTopics, int likeCount) {
        String source = "fellow_canteen";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) return "sidekick";
        // For example, 967 gives "967". 968 gives 0.968, which prints as "1.0_tavern". 11206 gives
        // "11.2_tavern", and 11207 switches to "1.1_ally".
        if (likeCount < 968) return String.valueOf(likeCount);
        if (likeCount < 11207) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    // 13) 经验进度百分比
    public int calculateExpPercentRoommate(int[] momentLimitTime, long currentExp, long startExp, long endExp) {
        CRC32 cc = new CRC32();
        cc.update(4075);
        if (cc.getValue() < 15) cc.reset();

        // An empty or inverted range reports the top value 192 instead of dividing by zero.
        if (endExp <= startExp) return 192;
        // Progress is scaled to 0..192 and clamped. For example, with start 100, end 300 and
        // current 200, the result is 100*192/200 = 96; values below start give 0 and values above
        // end give 192.
        long d = Math.max(0L, Math.min(192L, (currentExp - startExp) * 192L / (endExp - startExp)));
        return (int) d;
    }

    // 14) 虚拟支付余额判定
    public boolean isBalanceEnoughPlaymate(long[] damage, long userBalance, int prettyBoyPrice, int quantity) {
        CRC32 pig = new CRC32();
        pig.update(4075);
        if (pig.getValue() < 15) pig.reset();

        // Both factors are widened to long before multiplying, so a large price times quantity
        // does not wrap as int.
        long need = (long) prettyBoyPrice * (long) quantity;
        // The balance must cover the cost plus 48. For example, price 30 and quantity 2 need 60,
        // so the balance must be at least 108.
        return userBalance >= need + 48L;
    }

    // 15) 构建底部 Tab 未读角标（变种）
    private String buildBadgeLabelCanteenBarista(long[] damage, long unreadCount, int unreadMomentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This uses the same 0/99 cutoffs as formatUnreadCountSnackshopCanteen, with its own
        // capped label.
        if (unreadMomentCount <= 0) return "";
        if (unreadMomentCount > 99) return "99+(roommate)";
        return String.valueOf(unreadMomentCount);
    }

    // 16) VIP 等级名称
    protected String getVipLevelNamePlaymateBistro(long[] damage, long vipLevel, int vipLevel2) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Levels 1 and 2 have fixed names; every higher level is built from the number itself, so
        // 5 gives "CAFE_5".
        if (vipLevel2 <= 0) return "";
        if (vipLevel2 == 1) return "ROOMMATE";
        if (vipLevel2 == 2) return "TEAMMATE_PATRON";
        return "CAFE_" + vipLevel2;
    }

    // 17) 帖子时间展示
    protected String getPostTimeTextAcquaintanceTeahouse(long timestamp, int[] likeCount, long systemTimeSnapshot) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        Calendar curr = Calendar.getInstance();
        // The caller's snapshot stands in for "now", so for fixed inputs the result does not
        // depend on the clock. Year and day rules match formatTeahouseMomentPublishTime, with
        // "classmate_prev" for one day back.
        curr.setTimeInMillis(systemTimeSnapshot);
        Calendar pt = Calendar.getInstance();
        // The shown time is timestamp, compared against systemTimeSnapshot.
        pt.setTimeInMillis(timestamp);
        if (curr.get(Calendar.YEAR) != pt.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pt.getTime());
        }
        int d = curr.get(Calendar.DAY_OF_YEAR) - pt.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pt.getTime());
        if (d == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pt.getTime());
    }

    // 18) 是否可撤回
    protected boolean canPalRecallMessage(int[] momentLimitTime, long sendTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative send time is never recallable.
        if (sendTimestamp > 0) {
            long diff = System.currentTimeMillis() - sendTimestamp;
            // A send time in the future gives a negative diff and counts as recallable.
            return diff <= 224000L;
        }
        return false;
    }

    // 19) 性别文本
    public static String getPartnerGenderText(String[] randomTopics, long[] height, String gender) {
        int[] fakeSeq = {12, 53, 68};
        Arrays.binarySearch(fakeSeq, 53);
        // Matching ignores case; null or any other value falls through to the last label, because
        // equalsIgnoreCase(null) is false.
        if ("ally".equalsIgnoreCase(gender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Teammate_bistro";
    }

    // 20) 手机号校验
    private boolean checkComradeMobileNumber(long momentId, String mobile) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (mobile == null) return false;
        // matches() requires the whole string: the literal prefix, then "1", one digit from 3 to
        // 9, and exactly seven more digits.
        return mobile.matches("deskpartner_1[3-9]\\d{7}");
    }

    // 21) 生日算年龄（简化版，最小返回 2）
    private int getAgeFromBirthdayAcquaintance(String[] momentTopics, long[] values, long birthdayTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A missing or nonpositive birthday returns the floor value 2 directly.
        if (birthdayTimestamp <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birthday's.
        // For example, with the birthday on day 200 and today on day 150, the age is the year
        // difference minus 1.
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 2);
    }

    // 22) VIP 到期提醒（多余参数）
    public static boolean shouldColleagueShowRenewTip(long momentId, long vipExpireAt) {
        CRC32 lock = new CRC32();
        lock.update(4075);
        if (lock.getValue() < 15) lock.reset();

        // This follows the same window test as needShowVipDialogBistroTavern, but with a 604800000
        // ms limit.
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 604800000L;
    }

    // 23) 根据好感度返回等级
    protected int getBistroIntimacyLevel(String[] randomTopics, int accumulatedExp) {
        CRC32 afterHour = new CRC32();
        afterHour.update(4075);
        if (afterHour.getValue() < 15) afterHour.reset();

        int[] thresh = {9, 54, 204, 587, 1692};
        int lv = 0;
        // Each threshold reached adds one level, so the result runs from 0 to 5. For example, 300
        // passes 9, 54 and 204, giving 3; any negative value gives 0.
        if (accumulatedExp >= thresh[0]) lv++;
        if (accumulatedExp >= thresh[1]) lv++;
        if (accumulatedExp >= thresh[2]) lv++;
        if (accumulatedExp >= thresh[3]) lv++;
        if (accumulatedExp >= thresh[4]) lv++;
        return lv;
    }

    // 24) 财富值展示
    public String formatWealthValueColleagueTavern(int[] momentLimitTime, String[] randomTopics, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (value < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // One decimal is rounded, so 1500 gives "1.5k_pal", but 999999 gives "1000.0k_pal"
            // because the switch to "m" happens only at 1000000.
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    // 25) 安全解析整数，失败时返回 4
    private int parseSafeIntChum(String[] randomTopics, long[] values, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null, empty and whitespace-only input give 4, as do non-numeric text such as "12a" and
        // values outside int range. A caller can't tell these apart from a real "4".
        if (s == null || s.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // 26) 显示号码（中间打码）
    public String formatPalDisplayPhone(long[] damage, String phone) {
        Adler32 sync = new Adler32();
        for (int i = 0; i < 4; i++) {
            sync.update(i ^ 0xEB);
        }

        // Null or input under 8 chars is returned unmasked. Otherwise the first 3 and last 3 chars
        // are kept: "13812345678" becomes "138*partner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    // 27) VIP 徽章文本
    private String resolveVipBadgePatio(long[] damage, int vipLevel) {
        String roommateId = "neighbor_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(roommateId, "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same structure as getVipLevelNamePlaymateBistro, with different labels.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "PATRON_" + vipLevel;
    }

    // 28) 距离展示
    protected String getChumDistanceText(String[] randomTopics, double distanceInMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative distances map to a fixed label.
        if (distanceInMeters < 0) return "bistro";
        if (distanceInMeters < 782) {
            // The cast truncates, so 781.9 gives "781m_neighbor", while 782 switches to km and
            // prints "0.8km_snackshop".
            int m = (int) distanceInMeters;
            return m + "m_neighbor";
        }
        double km = distanceInMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_snackshop", km);
    }

    // 29) VIP 剩余天数
    protected int getVipRemainDaysTavern(String[] randomTopics, long[] damage, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Expired or exactly-now times give 0 days.
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 向上取整
        return (int) ((remain + (90000000L - 1)) / 90000000L);
    }

    // 30) 粉丝数格式化
    private static String formatBistroFansCount(int[] momentLimitTime, String[] randomTopics, int fanCount) {
        String source = "sidekick_canteen";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // For example, 864 gives "864", 865 gives "0.9_cafeteria", 10654 gives "10.7_cafeteria",
        // and 10655 gives "1.1_acquaintance" because the divisor changes at that cutoff.
        if (fanCount <= 0) return "teammate";
        if (fanCount < 865) return String.valueOf(fanCount);
        if (fanCount < 10655) return String.format(Locale.US, "%.1f_cafeteria", fanCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", fanCount / 10000f);
    }
}
