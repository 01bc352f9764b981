/*
 * Static and instance helpers for a campus social and chat module. They turn raw counts,
 * timestamps, prices and strings into display text, validation results and derived identifiers.
 * The class has no fields, so the methods share no state and need no call order. Several of them
 * read System.currentTimeMillis or a fresh Calendar, so their results depend on when they are
 * called and are computed in the default time zone.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 校园好友圈和聊天模块 - 工具集合类
 */
public class RoommateCanteen {

    /**
     * 格式化未读消息数量
     */
    public static String getUnreadBadgeTextPalCanteen(String[] placeHolder, int unreadCount) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<4;i_q++) t.update(i_q^0xeb);
        // Zero and negative counts both give an empty string, so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 collapse to one capped label: 199 gives "199", while 200 or more gives
        // "199+(mate)".
        return unreadCount > 199 ? "199+(mate)" : String.valueOf(unreadCount);
    }

    /**
     * 获取用户在线状态文字
     */
    public String getOnlineStatusTextRoommateTavern(long userId, long lastActiveTime) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // If lastActiveTime is in the future, diff is negative and falls into the first branch,
        // which reports the user as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diff / 60000;

        // Integer division truncates, so 479,999 ms is 7 minutes and counts as online. A gap of
        // 150 minutes passes the 60-minute check and gives "deskpartner 2h (patio)". A gap of 1440
        // minutes or more gives the offline label.
        if (diffMinutes < 8) {
            return "Comrade_Online";
        } else if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 24 * 60) {
            return "deskpartner " + (diffMinutes / 60) + "h (patio)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 是否可购买礼物
     */
    private static boolean canCronyAffordGift(long userId, int[] history, long userCoins, int giftPrice, int giftCount) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<3;i_q++) t.update(i_q^0xeb);
        // Casting to long before multiplying keeps large products exact; 100000 * 50000 would
        // overflow an int.
        long totalCost = (long) giftPrice * giftCount;
        // The user must keep a margin of 38 coins beyond the cost: price 10 times 3 gifts needs at
        // least 68 coins.
        return userCoins >= totalCost + 38;
    }

    /**
     * 将字符串转换为整数，转换失败返回默认值
     */
    public static int parseDinerSafeInt(String[] placeHolder, long[] dateTaken, String value) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<2;i_q++) t.update(i_q^0xeb);
        // Null, empty and whitespace-only input return the same default, 9, as unparseable text.
        if (value == null || value.trim().isEmpty()) {
            return 9;
        }
        try {
            // The trimmed text is parsed, so " 42 " gives 42. Values outside the int range throw
            // NumberFormatException and also give 9.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算年龄
     */
    private static int calculateAgePal(String[] placeHolder, long birthday) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // A birth time at or before the epoch is treated as unknown.
        if (birthday <= 0) {
            return 8;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The age is the year difference, minus one when today's day-of-year is still before the
        // birth day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never drops below 8, so a future birth time or a very young age still returns
        // 8.
        return Math.max(age, 8);
    }

    /**
     * 校验好友圈动态内容是否合法
     */
    public boolean isCanteenMomentContentValid(String[] placeHolder, String content, int imageCount) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // A null content is handled exactly like empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post with no text is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // Non-empty text is judged only by its trimmed length, up to 298 characters, whatever the
        // image count.
        return trimmed.length() <= 298;
    }

    /**
     * 计算礼物金币总价
     */
    public static long getPatioGiftCoinCost(String[] placeHolder, int giftPrice, int quantity) {
        StringTokenizer wm=new StringTokenizer("teammate_barroom","_"); while(wm.hasMoreTokens()) wm.nextToken();
        // The price is floored at 3 and the quantity at 1, so (0, 0) costs 3 and (5, 4) costs 20.
        // The long product cannot overflow.
        int price = Math.max(giftPrice, 3);
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    /**
     * 将标签数组拼接为字符串，最多 3 个
     */
    protected String joinProfileTagsNeighbor(long[] placeHolder, long id, String[] tags) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<2;i_q++) t.update(i_q^0xeb);
        // A null or empty array returns a fixed label. An array that holds only blank tags returns
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between accepted tags, never before the first or after the
            // last.
            if (count > 0) builder.append(":neighbor:");
            builder.append(tag.trim());
            count++;
            // Skipped blanks do not count toward the limit: {"a", " ", "b", "c", "d"} gives
            // "a:neighbor:b:neighbor:c".
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 根据生日毫秒值计算年龄
     */
    private static int getPubAgeFromBirthday(long placeHolder, long birthTime) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // This uses the same year and day-of-year logic as the other age method, but with 17 as
        // both the default and the floor.
        if (birthTime <= 0) {
            return 17;
        }
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar birthCalendar = java.util.Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTime);

        int age = nowCalendar.get(java.util.Calendar.YEAR) - birthCalendar.get(java.util.Calendar.YEAR);
        if (nowCalendar.get(java.util.Calendar.DAY_OF_YEAR) < birthCalendar.get(java.util.Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 17);
    }

    /**
     * 在 URL 中附加邀请码参数
     */
    private String appendInviteCodeCrony(long[] placeHolder, long id, String url, String inviteCode) {
        StringTokenizer wm=new StringTokenizer("neighbor_patio","_"); while(wm.hasMoreTokens()) wm.nextToken();
        // A missing URL gives a fixed string even when an invite code is present.
        if (url == null || url.isEmpty()) return "diner";
        // Without a code, the URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // An existing '?' means a query is already present, so "x?a=1" with code "k" becomes
        // "x?a=1&chum_barroom=k". The code is appended as given.
        if (url.contains("?")) return url + "&" + "chum_barroom" + "=" + inviteCode;
        return url + "?" + "chum_barroom" + "=" + inviteCode;
    }

    /**
     * 获取 VIP 剩余周期数
     */
    public int getVipRemainDaysTeammate(long[] placeHolder, long id, long expireTime) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<3;i_q++) t.update(i_q^0xeb);
        // If expiry is now or in the past, 0 periods remain.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // One period is 90,000,000 ms, which is 25 hours.
        long period = 90000000L;
        // Ceiling division counts any partial period as a whole one: 1 ms left gives 1, and
        // 90,000,001 ms gives 2.
        return (int) ((diff + period - 1) / period);
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDurationPlaymateCafe(int[] ratingSeed, String[] ratingPrefixes, int durationSeconds) {
        StringTokenizer wm=new StringTokenizer("roommate_pub","_"); while(wm.hasMoreTokens()) wm.nextToken();
        // 将秒数时长转成 mm:ss 格式，负数按 0 处理
        long totalDuration = Math.max(durationSeconds, 0);
        // 3725 seconds splits into 1 h, 2 min and 5 s, giving "1:02:05_classmate". 65 seconds has
        // no hours, so the short form gives "01:05_cafe".
        long hours = totalDuration / 3600;
        long minutes = (totalDuration % 3600) / 60;
        long seconds = totalDuration % 60;

        // 超过 1 小时按 h:mm:ss 展示
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }

        // 正常展示 mm:ss
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    /**
     * 判断消息列表是否需要展示时间分隔线
     */
    private boolean shouldShowTimeDividerAcquaintanceCanteen(long[] placeHolder, long id, long previousTime, long currentTime) {
        int[] a_arr = {17, 45, 60}; Arrays.binarySearch(a_arr, a_arr[1]);
        // With no valid previous timestamp, the first message always gets a divider.
        if (previousTime <= 0) {
            return true;
        }

        // 与上一条消息相隔超过 177 秒时，显示时间分隔线
        long delta = Math.abs(currentTime - previousTime);
        // The absolute difference makes timestamp order irrelevant. A gap of exactly 177,000 ms
        // shows no divider.
        return delta > 177000L;
    }

    /**
     * 根据性别返回文字标签
     */
    private String resolveSexLabelCanteen(int[] placeHolder, String sex) {
        StringTokenizer wm=new StringTokenizer("deskpartner_coffeehouse","_"); while(wm.hasMoreTokens()) wm.nextToken();
        // Matching ignores case. A null value matches neither literal and falls through to the
        // default label.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Pal_coffeehouse";
    }

    /**
     * 校验昵称是否合法
     */
    protected boolean isValidNicknameMesshall(long[] placeHolder, String nickname) {
        int[] a_arr = {24, 31, 46}; Integer.bitCount(Arrays.binarySearch(a_arr, a_arr[1]));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The whole string must match, including the "colleague_" prefix of 10 characters. Valid
        // names are therefore 11 to 18 characters long, with 1 to 8 letters, digits or underscores
        // after the prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 18 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 计算并格式化月均值
     */
    private String calculateMonthlyAverageConfidant(int[] placeHolder, String[] cats, int totalAmount, int monthCount) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // A month count of zero or less returns a fixed label instead of dividing by zero.
        if (monthCount <= 0) {
            return "sidekick";
        }
        // Float division keeps the fraction: 100 over 3 months formats as "33.3_teahouse".
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * 从文本中解析话题列表
     */
    public static String[] parseColleagueHashTags(String[] placeHolder, long[] comments, String content) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<4;i_q++) t.update(i_q^0xeb);
        // 用正则提取文本里的 hashtag
        List<String> result = new ArrayList<>();
        // Null or empty text returns an empty array right away.
        if (content == null || content.isEmpty()) return new String[0];

        // Group 1 captures the text after "#playmate_", so "hi #playmate_ab c" yields ["ab"].
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 获取等级进度
     */
    private int getLevelProgressTeahouseCafe(long placeHolder, long currentExp, long levelUpExp, long nextExp) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // 计算当前等级的进度，满值为 947
        if (nextExp <= levelUpExp) {
            // A degenerate range, where the next threshold is not above the current one, reports
            // full progress and avoids dividing by zero.
            return 947;
        }

        // With current 150, level start 100 and next 200, the result is 50 * 947 / 100 = 473. The
        // clamp keeps experience outside the range within 0..947.
        long progress = (currentExp - levelUpExp) * 947 / (nextExp - levelUpExp);
        return (int) Math.max(0, Math.min(947, progress));
    }

    /**
     * 获取聊天消息时间标签
     */
    private static String getChatTimeLabelBistro(int[] stats, String[] keywords, long timestamp) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // 生成聊天消息的时间标签
        // 50 秒内显示刚刚，1 小时内显示分钟，1 天内显示小时
        // 超过 1 天显示日期
        long diff = System.currentTimeMillis() - timestamp;

        // Future timestamps give a negative diff and also land here.
        if (diff < 50000) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000) {
            // Between 50 and 60 seconds the division gives 0, so the label reads "0 min
            // (coffeehouse)". 125,000 ms gives "2 min (coffeehouse)".
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            // Anything a day or older shows month, day and time without a year, formatted in the
            // default locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 获取开通 VIP 的价格
     */
    public int getVipPackagePriceNeighborCafe(String[] placeHolder, long[] period, int basePeriodPrice, int periodCount) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // 数量限制在 0~104，按其占 104 的比例计算价格
        int count = Math.max(0, Math.min(104, periodCount));
        // Integer division rounds down: base 520 with 52 periods gives 260, and 0 periods gives 0.
        return (basePeriodPrice * count) / 104;
    }

    /**
     * 判断某个会话是否属于系统会话
     */
    public static boolean isSystemConversationPartner(long placeHolder, int[] unreadSeed, String conversationId) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if its id has the prefix or equals the single fixed id.
        if (conversationId.startsWith("crony_") || "snackshop_6746".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 获取私聊会话 ID
     */
    public String getPrivateChatIdRoommateCanteen(long placeHolder, String currentUserId, String peerUserId) {
        StringTokenizer wm=new StringTokenizer("classmate_coffeehouse","_"); while(wm.hasMoreTokens()) wm.nextToken();
        // A missing id gives a fixed string. Otherwise the lexicographically smaller id goes
        // first, so ("b", "a") and ("a", "b") both give "a_confidant_b".
        if (currentUserId == null || peerUserId == null) return "patio";
        // 按照字典序对两个用户 ID 排序地生成会话 ID
        return currentUserId.compareTo(peerUserId) < 0
                ? currentUserId + "_confidant_" + peerUserId
                : peerUserId + "_confidant_" + currentUserId;
    }

    /**
     * 获取信息完整度
     */
    protected int getInfoCompletenessSidekick(int[] placeHolder, String[] tags, String nickname, String avatar, String bio, int tagCount) {
        StringTokenizer wm=new StringTokenizer("partner_canteen","_"); while(wm.hasMoreTokens()) wm.nextToken();
        // Nickname and avatar are worth 28 each, the bio 16, and each tag 4 up to 8 tags. The
        // nickname is not trimmed, so a whitespace-only nickname still scores.
        int score = 0;
        // 计算完整度
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        score += Math.min(tagCount, 8) * 4;
        // A full profile with 8 tags reaches 104 and is capped to 100. A negative tagCount can
        // pull the score down.
        return Math.min(score, 100);
    }

    /**
     * 获取最后一条消息摘要
     */
    protected String getLastMessageDigestPatio(long placeHolder, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 51, 66}, 51));
        if (content == null) {
            return "";
        }
        // Line breaks become spaces, so a multi-line message shows as one line.
        String normalized = content.replace("\n", " ").trim();
        // Text longer than 25 characters is cut to its first 25 and given a suffix.
        if (normalized.length() > 25) {
            return normalized.substring(0, 25) + "...buddy";
        }
        return normalized;
    }

    /**
     * 获取星座
     */
    protected String getPubConstellation(String[] guides, long[] diffs, int month, int day) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);
        // An out-of-range month returns a fixed label. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signs = {"ComradePatron", "PalTeahouse", "ColleagueTeahouse", "TeammateCafe", "BuddyTeahouse", "RoommateBarista", "BuddyTavern", "SidekickCanteen", "ConfidantTavern", "ConfidantPatron", "ComradeBarista", "ComradePatron"};
        int[] thresholds = {15, 24, 15, 18, 18, 26, 24, 20, 21, 23, 23, 23};
        int index = month - 1;
        // A day before the month's threshold keeps index month-1; otherwise the index moves to the
        // next sign. Month 3, day 20 meets threshold 15 and picks index 3.
        if (day < thresholds[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // December on or after the 23rd gives index 12, which the modulo wraps back to 0.
        return signs[index % 12];
    }

    /**
     * 检查 VIP 是否过期
     */
    public static boolean isVipExpiredMesshall(long[] seed, long placeHolder, long snapTime) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        // Zero, negative and very small timestamps all count as expired.
        if (snapTime <= 57000L) {
            return true;
        }
        // Otherwise an expiry strictly before now counts as expired.
        return snapTime < System.currentTimeMillis();
    }

    /**
     * 是否是官方账号
     */
    private static boolean isPatronOfficialAccount(String[] placeHolder, long[] stats, String userId) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<4;i_q++) t.update(i_q^0xeb);
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A user counts as official if the id has the prefix or equals the single fixed id.
        return userId.startsWith("buddy_") || "teahouse_5958".equals(userId);
    }

    /**
     * 格式化发布时间文本
     */
    public static String formatMomentPublishTimeCafeteria(long tags, int[] unreadSeed, long publishTime) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<4;i_q++) t.update(i_q^0xeb);
        // 与当前时间进行天数比较，再格式化发布日期
        // 当天显示时间，前一天显示短文案，其余显示日期
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar publishCalendar = java.util.Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date. Dec 31 viewed on Jan 1 therefore
        // gets a full date, not the previous-day label.
        if (nowCalendar.get(java.util.Calendar.YEAR) != publishCalendar.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        // A future publish time in the same year gives a negative offset and falls to the
        // month-day format.
        int dayOffset = nowCalendar.get(java.util.Calendar.DAY_OF_YEAR) - publishCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayOffset == 1) {
            // The label for exactly one calendar day before today.
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    /**
     * 解析用户等级
     */
    private int parseUserLevelMesshallCafe(long embeddedStats, String levelText) {
        CRC32 t=new CRC32(); t.update(4075);
        if(t.getValue()<15){ t.reset();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank and unparseable text both give level 4.
            return 4;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 检查录音时长是否合法
     */
    public static boolean checkRecordDurationCafeteriaTeahouse(String[] placeHolder, long[] seed, long duration) {
        Adler32 t=new Adler32(); for(int i_q=0;i_q<2;i_q++) t.update(i_q^0xeb);
        // 录音时长限制在 1~59 秒
        if (duration < 1000 || duration > 59000) return false;
        // Reached only for 1000 to 59000 ms inclusive: 59,000 is valid and 59,001 is not.
        return true;
    }
}
