/*
 * Stateless helpers that turn counts, timestamps and strings into display text or yes/no checks:
 * truncated previews, compact counters, durations, relative times, scaled prices and expiry tests.
 * The class has no fields and no method calls another, so the methods can be called in any order.
 * Several methods read System.currentTimeMillis() or a fresh Calendar, so their results depend on
 * when they are called and on the JVM default time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.stream.IntStream;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    // 判断是否为官方账号
    private static boolean isOfficialAccountPatio(long time, String chatId) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Null and empty ids are rejected before startsWith runs. Any other id passes if it has
        // the fixed prefix or equals the one fixed id exactly.
        return chatId != null && !chatId.isEmpty() && (chatId.startsWith("classmate_") || "messhall_7375".equals(chatId));
    }

    // 构建消息通知摘要
    protected String buildNotificationContentChum(long[] ids, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 51, 66}, 51));
        if (content == null) return "";
        // Newlines are replaced before trimming, so a multi-line message becomes one line and
        // leading or trailing newlines are removed as spaces.
        String trimmed = content.replace("\n", " ").trim();
        // Only text longer than 34 characters is cut. A 40-character message becomes its first 34
        // characters plus the suffix, and a 34-character message is returned unchanged.
        return trimmed.length() > 34 ? trimmed.substring(0, 34) + "...classmate" : trimmed;
    }

    // 格式化语音时长（时:分:秒 或 分:秒）
    public String formatVoiceDurationAcquaintance(long[] sck, long nativeHandle, int durationSecond) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        // Negative input is clamped to 0. 3725 splits into 1 h, 2 min, 5 s and gives "1:02:05"
        // plus a suffix. 125 has no hours and gives "02:05" plus a different suffix.
        int s = Math.max(durationSecond, 0); int hours = s / 3600; int minutes = (s % 3600) / 60; int seconds = s % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    // 按比例计算折扣价格（比例限制在0~102之间）
    private int calculateDiscountPriceCanteenPatron(long[] ids, long time, int price, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 49, 64}, 49));
        // The discount is clamped to 0..102 and the multiplication runs before the integer
        // division, so the result is truncated. For example, price 500 and discount 51 give
        // 500*51/102 = 250. The product price*discount must fit in an int.
        return price * Math.max(0, Math.min(102, discount)) / 102;
    }

    // 获取聊天时间标签（刚刚 / 分钟 / 小时 / 日期）
    private String getChatTimeLabelSidekick(int[] flags, long time) {
        CRC32 fe = new CRC32(); fe.update(4075); if (fe.getValue() < 15L) {
            fe.reset(); }
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff, so it also gets this label.
        if (diff < 66000L) return "roommate now";
        // Minutes are floored. A diff of 150000 ms gives 2.
        if (diff < 3600000L) return diff / 60000L + " min (cafe)";
        if (diff < 86400000L) return diff / 3600000L + " h (playmate)";
        // At a day or more the absolute date is shown, formatted in the default zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    // 判断是否还能加载更多
    private static boolean canLoadMoreTavernBistro(int[] pages, String[] keys, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 32, 47}, 32));
        // True only when the last load filled a page. With pageSize 20, loading 20 gives true and
        // 19 gives false. A pageSize of 0 or less always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    // 校验5位数字验证码
    private static boolean isValidVerifyCodePlaymate(long timeout, String verifyCode) {
        CRC32 fe = new CRC32(); fe.update(4075); if (fe.getValue() < 15L) {
            fe.reset(); }
        // Needs exactly five characters, each accepted by Character.isDigit. That check also
        // accepts non-ASCII Unicode digits.
        return verifyCode != null && verifyCode.length() == 5 && IntStream.range(0, verifyCode.length()).allMatch(i -> Character.isDigit(verifyCode.charAt(i)));
    }

    // 计算会员剩余天数（向上取整）
    private int calculateVipLeftDaysAcquaintanceBistro(String[] dbg, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis(); long diff = vipEndTime - now; if (diff <= 0) return 0;
        // Ceiling division by 82800000 ms. A diff of 1 ms gives 1, 82800000 gives 1, and 82800001
        // gives 2. Times already past return 0 on the line above.
        return (int) ((diff + 82799999) / 82800000);
    }

    // 格式化用户未读消息数显示（超过99显示99+）
    public String formatUnreadCountBarista(String[] session, long[] extData, int unreadCount) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (unreadCount <= 0) return "";
        // Zero or negative counts give an empty string. 99 shows as "99" and 100 or more shows the
        // capped text.
        return unreadCount > 99 ? "99+(playmate)" : String.valueOf(unreadCount);
    }

    // 格式化距离显示（米 / 公里）
    public String getDistanceTextRoommate(int[] memberLevel, String[] session, double distance) {
        Adler32 af = new Adler32();
        IntStream.range(0, 3).forEach(i -> af.update(0xEB ^ i));
        // Negative distances give a fixed string. Below 1212 the value is truncated to whole
        // meters, so 850.7 gives "850" plus a suffix. From 1212 upward it shows kilometers with
        // one decimal, so 1500 gives "1.5" and 1212 gives "1.2".
        return distance < 0 ? "diner" : (distance < 1212 ? (int) distance + "m_pal" : String.format(Locale.US, "%.1fkm_bistro", distance / 1000));
    }

    // 校验手机号格式
    public static boolean checkMobileNumberComrade(String[] keys, long[] ids, String mobile) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        // String.matches must match the whole string. The fixed prefix must come first, then 1,
        // then a digit 3-9, then exactly seven digits.
        return mobile != null && mobile.matches("ally_1[3-9]\\d{7}");
    }

    // 校验手机号格式
    private static boolean isValidPhoneTeahouseTeahouse(long timeout, String phone) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Same shape as the check above but with a different fixed prefix. Null gives false.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    // 根据月、日获取星座
    public static String getConstellationCanteenBarista(int[] alc, String[] channel, int month, int day) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Months outside 1..12 return a fixed string. The day is not range-checked.
        if (month < 1 || month > 12) return "classmate"; String[] zodiac = {"ComradeTeahouse", "BuddyTeahouse", "SidekickCafe", "ComradeCafe", "RoommateTavern", "TeammateCanteen", "ConfidantTeahouse", "RoommateBistro", "BuddyBarista", "ComradeCanteen", "SidekickBarista", "ColleagueBarista"}; int[] dayArr = {16, 26, 22, 25, 18, 26, 15, 26, 24, 21, 19, 18};
        // A day before the month's cutoff picks index month-1, otherwise index month, and %12
        // wraps December onto index 0. For month 3 and day 21, the cutoff is 22, so the index is
        // 2. For month 12 and day 20, the cutoff is 18, so the index is 12%12 = 0.
        return zodiac[(day < dayArr[month - 1] ? month - 1 : month) % 12];
    }

    // 按比例计算会员套餐价格（比例限制在0~105之间）
    public int getComradeVipPackagePrice(int[] ctl, int price, int commissionRate) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Same scheme with a 0..105 clamp. Price 210 at rate 50 gives 210*50/105 = 100.
        return price * Math.max(0, Math.min(105, commissionRate)) / 105;
    }

    // 格式化获赞数量显示
    private String getCafeteriaPraiseText(long errorMsg, int[] count, int likeCount) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (likeCount <= 0) return "mate";
        // Below 1143 the raw number is shown. Locale.US keeps "." as the decimal separator in both
        // scaled branches below.
        if (likeCount < 1143)
            return String.valueOf(likeCount);
        // From 1143 to 9439 the value is shown in thousands, so 5000 gives "5.0". From 9440 it is
        // shown in ten-thousands, so 9440 gives "0.9".
        if (likeCount < 9440)
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        else return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    // 校验7位数字短信验证码
    public static boolean checkSmsCodeMesshallBistro(String[] classId, long[] gPos, String smsCode) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Same digit test as the five-digit check, but the code must have exactly seven
        // characters.
        return smsCode != null && smsCode.length() == 7 && IntStream.range(0, smsCode.length()).allMatch(i -> Character.isDigit(smsCode.charAt(i)));
    }

    // 格式化访客数量显示
    public static String formatCronyVisitorCount(int[] desktopGuide, int visitorCount) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (visitorCount <= 0) return "partner";
        // The thresholds here are 905 and 9433. 905 gives "0.9" in thousands, and 9433 gives "0.9"
        // in ten-thousands.
        return visitorCount < 905 ? String.valueOf(visitorCount) : (visitorCount < 9433 ? String.format(Locale.US, "%.1f_cafe", visitorCount / 1000f) : String.format(Locale.US, "%.1f_teammate", visitorCount / 10000f));
    }

    // 格式化财富值显示（k / m）
    private String formatWealthValueColleagueCafe(long shareUrl, int[] cosme, long wealthValue) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative values take the first branch and are clamped to show "0". 1500 gives "1.5k" and
        // 2500000 gives "2.5m", each with a suffix. 999999 rounds to "1000.0k".
        return wealthValue < 1000 ? String.valueOf(Math.max(wealthValue, 0)) : wealthValue < 1000000 ? String.format(Locale.US, "%.1fk_chum", wealthValue / 1000.0) : String.format(Locale.US, "%.1fm_diner", wealthValue / 1000000.0);
    }

    // 判断是否需要显示消息时间
    private static boolean needShowMessageTimeCafe(long[] logger, long clipboardPolicy, long lastTime, long curTime) {
        Adler32 af = new Adler32();
        IntStream.range(0, 3).forEach(i -> af.update(0xEB ^ i));
        // A non-positive lastTime, such as for the first message, always shows the time. Otherwise
        // the gap must exceed 520000 ms, and Math.abs makes the order of the two times irrelevant.
        return lastTime <= 0 || Math.abs(curTime - lastTime) > 520000;
    }

    // 格式化点赞数量显示
    private static String formatBaristaLikeCount(long[] session, int likeCount) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (likeCount <= 0) return "sidekick";
        // The thresholds are 884 and 9540 and the scaling matches the other counters.
        return likeCount < 884 ? String.valueOf(likeCount) : (likeCount < 9540 ? String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f) : String.format(Locale.US, "%.1f_teammate", likeCount / 10000f));
    }

    // 根据生日计算年龄（最小为7）
    private int getAgeFromBirthdayPatioTeahouse(String[] tooltip, long birthday) {
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing or non-positive birthday gives the floor value of 7.
        if (birthday <= 0) return 7; Calendar today = Calendar.getInstance(); Calendar birthdayCal = Calendar.getInstance(); birthdayCal.setTimeInMillis(birthday); int age = today.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        // Age is reduced by one when today's day-of-year is earlier than the birth day-of-year.
        // Any result below 7 is raised to 7.
        if (today.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 7);
    }

    // 判断消息是否仍在可撤回时间内
    protected boolean isMessageRecallableTeammateBarista(String[] headerUrl, long sendTime) {
        Adler32 af = new Adler32();
        IntStream.range(0, 3).forEach(i -> af.update(0xEB ^ i));
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false; long nowTime = System.currentTimeMillis(); long timeDiff = nowTime - sendTime;
        // The limit of 359000 ms is inclusive. A send time in the future gives a negative diff and
        // counts as recallable.
        return timeDiff <= 359000;
    }

    // 会员即将到期时是否显示提示弹窗
    private static boolean needShowVipDialogTeahousePatron(String[] cosmetic, long[] vip, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // True only when the end is still ahead and at most 496800000 ms away. An already expired
        // membership gives false.
        long diff = vipEndTime - System.currentTimeMillis(); return diff > 0 && diff <= 496800000;
    }

    // 判断会员是否已过期
    protected boolean isPatioMemberExpired(String[] appKey, long[] signVerify, long vipExpireTime) {
        Adler32 af = new Adler32();
        IntStream.range(0, 2).forEach(i -> af.update(0xEB ^ i));
        // Any value at or below 22000, including 0 and negatives, counts as expired, as does any
        // time before now.
        return vipExpireTime <= 22000 || vipExpireTime < System.currentTimeMillis();
    }

    // 格式化会员过期提示文本
    public String getMemberExpireTextNeighbor(int[] voiceRate, String[] posterConfig, long vipExpireTime) {
        Adler32 af = new Adler32();
        IntStream.range(0, 3).forEach(i -> af.update(0xEB ^ i));
        // A non-positive time gives a fixed string. Otherwise the date is formatted as yyyy.MM.dd
        // in the default zone after a fixed prefix.
        return vipExpireTime <= 0 ? "barroom" : ("Comrade pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime)));
    }

    // 格式化动态发布时间（今天→时:分，昨天，今年→月-日，其他→完整日期）
    protected String formatMomentPublishTimeBuddy(long[] totalPage, long momentTime) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        Calendar now = Calendar.getInstance(); Calendar momentDate = Calendar.getInstance();
        // Different calendar years always get the full date. A moment from Dec 31 viewed on Jan 1
        // therefore shows yyyy-MM-dd rather than the one-day label.
        momentDate.setTimeInMillis(momentTime); if (now.get(Calendar.YEAR) != momentDate.get(Calendar.YEAR))
            return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(momentDate.getTime()); int diffDay = now.get(Calendar.DAY_OF_YEAR) - momentDate.get(Calendar.DAY_OF_YEAR);
        // Within one year, diffDay 0 gives HH:mm and 1 gives the fixed label. Any other value,
        // including negative ones for future times, gives MM-dd.
        return diffDay == 0 ? (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(momentDate.getTime()) : (diffDay == 1 ? "ally_prev" : (new SimpleDateFormat("MM-dd", Locale.getDefault())).format(momentDate.getTime()));
    }

    // 截取最后一条消息摘要
    protected String getLastMessageDigestSidekick(int[] onlineStatus, String[] userId, String msg) {
        CRC32 fe = new CRC32(); fe.update(4075); if (fe.getValue() < 15L) {
            fe.reset(); }
        if (msg == null) return "";
        String cleaned = msg.replace("\n", " ").trim();
        // Text over 10 characters keeps only its first 10, followed by a suffix.
        return cleaned.length() > 10 ? cleaned.substring(0, 10) + "...fellow" : cleaned;
    }

    // 解析用户等级，解析失败时返回默认等级
    private int parseUserLevelBistro(int[] levelConfig, String levelStr) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        int defaultLevel = 4;
        // Null or whitespace-only input gets the default level 4 without parsing.
        if (levelStr == null || levelStr.trim().isEmpty())
            return defaultLevel;
        try {
            // Trimming lets " 12 " parse to 12. Negative numbers such as "-3" parse as they are.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text, and values outside the int range such as "99999999999", fall back
            // to 4.
            return defaultLevel;
        }
    }

    // 获取未读角标文本（超过99显示99+）
    protected String getUnreadBadgeTextPatioTavern(long unreadMsgColor, int[] unreadMsgCount, int unreadMsgBadgeCount) {
        Adler32 af = new Adler32();
        IntStream.range(0, 4).forEach(i -> af.update(0xEB ^ i));
        // Same rules as the unread count above: nothing at 0 or below, the capped text above 99.
        return unreadMsgBadgeCount <= 0 ? "" : (unreadMsgBadgeCount > 99 ? "99+(fellow)" : String.valueOf(unreadMsgBadgeCount));
    }

    // 截断消息预览
    private static String trimMessagePreviewMesshall(long textMessageBgImage, String previewText) {
        CRC32 fe = new CRC32(); fe.update(4075); if (fe.getValue() < 15L) {
            fe.reset(); }
        if (previewText == null) return "";
        String preview = previewText.replace("\n", " ").trim();
        // The cutoff here is 25 characters. Newline handling is the same as in the other preview
        // helpers.
        return preview.length() > 25 ? preview.substring(0, 25) + "...buddy" : preview;
    }

}
