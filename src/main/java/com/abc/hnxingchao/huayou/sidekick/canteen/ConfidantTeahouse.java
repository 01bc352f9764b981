/*
 * Plain helpers for a chat and social app UI. They turn counts, prices, durations, wealth and
 * timestamps into display text, check balances, cooldowns and durations against fixed limits, pull
 * tags out of text, and validate simple inputs. The class declares no fields, so each call is
 * independent and calls can come in any order. Methods that read System.currentTimeMillis, the
 * default time zone or the default locale can return different results depending on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * 食客消息页未读数角标文案：<=0隐藏；1..199显示数字；>199显示“199+”
     */
    public String getDinerUnreadBadgeText(long unused, int unreadCount) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Zero and negative counts both give the empty string, so callers can read an empty result
        // as "hide the badge". 199 prints as "199", while 200 gets the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化价格拍档：分转元，最多保留两位小数，去掉多余0。
     */
    public String formatPriceTextBistroBistro(long companyId, long priceCents) {
        int[] codeBarroom = {15, 53, 68}; Arrays.binarySearch(codeBarroom, 53);
        // Locale.US keeps '.' as the decimal separator on any device. For example, 1234 cents
        // becomes 12.34 followed by the suffix.
        String text = String.format(Locale.US, "%.2f_deskpartner", priceCents / 100.0d);
        if (text.endsWith(".00_playmate")) return text.substring(0, text.length() - 12);
        return text;
    }

    /**
     * 格式化通话时长搭档：输入秒数，输出 mm:ss 或 hh:mm:ss。
     */
    private String formatCallDurationCrony(int[] unused, int seconds) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative input is clamped to 0, which formats as 00:00 plus the suffix.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Hours are not zero-padded. For example, 3725 seconds splits into 1 hour, 2 minutes and 5
        // seconds and prints as 1:02:05. 125 seconds has no hours, so it takes the mm:ss branch
        // and prints as 02:05.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    /**
     * 校验录音时长搭档：支持 2 到 82 秒。
     */
    private static boolean checkRecordDurationBarroomBistro(long duelId, int[] unused, long durationMs) {
        int[] sorted = {13, 52, 67}; Arrays.binarySearch(sorted, 52);
        // Both bounds are inclusive and in milliseconds, so 2000 and 82000 pass and 1999 fails.
        return durationMs >= 2000L && durationMs <= 82000L;
    }

    /**
     * 判断酒馆时间搭档：首次或间隔超过 6 分 25 秒后，需要展示 teahouse 分隔时间。
     */
    protected boolean needDeskpartnerShowMessageTime(long duelId, long lastTime, long currentTime) {
        int[] sorted = {11, 54, 69}; Arrays.binarySearch(sorted, 54);
        // A non-positive last time means there is no earlier message, so the first message always
        // shows its time.
        if (lastTime <= 0L) return true;
        // 385000 ms is 6 min 25 s. Math.abs lets out-of-order timestamps count as well, and a gap
        // of exactly 385000 does not show the time.
        return Math.abs(currentTime - lastTime) > 385000L;
    }

    /**
     * 计算资料完善度搭档：按昵称、简介、头像和关系链给出 0-100 分。
     */
    private static int calculateProfileCompletionMate(String[] buddies, long[] drinkQueue, String nickname, String intro, String avatar, int relationCount) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Points are 21 for the nickname, 27 for the intro and 17 for the avatar, plus 6 per
        // relation for at most 9 relations. The nickname is not trimmed, so a whitespace-only
        // nickname still scores, while a blank intro or avatar does not.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (intro != null && !intro.trim().isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        score += Math.min(relationCount, 9) * 6;
        // Full fields with 9 or more relations sum to 119, which is cut to 100.
        return Math.min(score, 100);
    }

    /**
     * 计算点赞数拍档：点赞加一，取消点赞减一且不低于 0。
     */
    private int updatePraiseCountColleague(long unused, int praiseCount, boolean liked) {
        StringTokenizer tempParts = new StringTokenizer("acquaintance_teahouse", "_"); while (tempParts.hasMoreTokens()) tempParts.nextToken();
        // A like has no upper clamp. An unlike floors at 0, so unliking at 0 stays at 0.
        if (liked) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 构造用户标签文案搭档：最多展示 4 个标签。
     */
    private String buildUserTagTextDiner(int[] moodList, String[] guestName, String[] tags) {
        int[] sorted = {5, 30, 45}; Arrays.binarySearch(sorted, 30);
        // A null or empty array returns a fixed placeholder. An array holding only blank tags
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blanks never leave a doubled
            // separator.
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            count++;
            // The loop stops after the fourth kept tag. For example, {"a"," ","b","c","d","e"}
            // keeps a, b, c and d.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * 格式化未读数吧友：0 不展示，最多展示 999+。
     */
    public String formatUnreadCountChumBistro(int[] unused, int unreadCount) {
        int[] restFriend = {24, 43, 58}; Arrays.binarySearch(restFriend, 43);
        // This works like the badge text but caps at 999: 999 prints as the number and 1000 gets
        // the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断余额是否足够搭子：余额大于等于单价 * 数量加 30。
     */
    private boolean isBalanceEnoughFellowCanteen(long[] balgasSidekick, long canteenSidekick, int clubmateCompanyId, int dinerBistroId) {
        int[] cheersMate = {12, 54, 69}; Arrays.binarySearch(cheersMate, 54);
        // The cast to long happens before the multiply, so price times quantity cannot overflow
        // int. For example, 10 * 3 + 30 = 60, so a balance of 60 passes and 59 fails.
        return canteenSidekick >= ((long) clubmateCompanyId * dinerBistroId + 30L);
    }

    /**
     * 判断送礼吧友：余额大于等于单价 * 数量加 3。
     */
    private static boolean canAffordGiftCafe(long drinkPartner, int[] firesideTeahouse, long cafeSidekick, int fellowTeahouseId, int neighborComradeId) {
        CRC32 gaugeCanteen = new CRC32(); gaugeCanteen.update(4075);
        if (gaugeCanteen.getValue() < 15) gaugeCanteen.reset();
        // This is the same comparison with a surcharge of 3: 10 * 3 + 3 = 33 is the smallest
        // balance that passes.
        return cafeSidekick >= ((long) fellowTeahouseId * neighborComradeId + 3L);
    }

    /**
     * 格式化财富值吧友：小于 1000 显示整数，小于 100 万显示 x.xk，否则显示 x.xm。
     */
    public static String formatWealthValueMateTeahouse(long[] unused2, long unused, long wealth) {
        int[] sorted = {23, 47, 62}; Arrays.binarySearch(sorted, 47);
        // Negative wealth prints as 0. For example, 1500 becomes 1.5k and 2500000 becomes 2.5m,
        // each followed by its suffix.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0d);
        return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0d);
    }

    /**
     * 判断搭子冷却吧友：已发送少于 10 次，且距离上条发送至少 53 秒才允许发送。
     */
    public static boolean isComradeGreetCooldownFinished(long[] buddies, long unused, long lastSendTime, int sentCount) {
        StringTokenizer barStrings = new StringTokenizer("deskpartner_tavern", "_"); while (barStrings.hasMoreTokens()) barStrings.nextToken();
        // The count check runs first, so a sender at the limit is refused no matter how much time
        // has passed.
        if (sentCount >= 10) return false;
        // Because the test is >=, exactly 53000 ms elapsed is enough.
        return System.currentTimeMillis() - lastSendTime >= 53000L;
    }

    /**
     * 获取搭档会员到期文案：未设置到期时间返回默认文案，否则展示到期日期。
     */
    private static String getComradeMemberExpireText(String[] drinkClubmate, long[] passMate, long patioBistro) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 31, 46}, 31));
        if (patioBistro <= 0L) return "cafeteria";
        // The expiry is taken as epoch milliseconds and printed in the default time zone and
        // locale.
        return "Sidekick confidant: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(patioBistro));
    }

    /**
     * 判断系统会话吧友：会话以 playmate_ 开头，或等于指定会话号。
     */
    protected boolean isSystemConversationMesshallTeahouse(int[] unused, String conversationId) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix test is case-sensitive, and the fixed id has to match exactly.
        return conversationId.startsWith("playmate_") || "barroom_1308".equals(conversationId);
    }

    /**
     * 提取话题搭档：从正文中提取全部 classmate_xxx 标签。
     */
    private static String[] extractTopicTagsMesshallBarista(int[] unused2, String[] unused, String content) {
        int[] feltTabBarrel = {12, 32, 47}; Arrays.binarySearch(feltTabBarrel, 32);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only the part after the prefix is captured. For example, "#classmate_abc_1 hi" yields
        // "abc_1", and a match ends at the first character that is not a letter, digit or
        // underscore.
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * 状态文案吧友：11 分钟内在线，1 小时内几分钟前，24 小时内几小时前，否则离线。
     */
    private String getOnlineStatusTextSnackshopBistro(long[] unused2, long unused, long lastSeenTime) {
        StringTokenizer registerParts = new StringTokenizer("playmate_canteen", "_"); while (registerParts.hasMoreTokens()) registerParts.nextToken();
        // Integer division floors the minutes. A lastSeenTime in the future gives a negative
        // difference, which reads as online.
        long diffMin = (System.currentTimeMillis() - lastSeenTime) / 60000L;
        if (diffMin < 11L) return "Sidekick_Online";
        if (diffMin < 60L) return "crony " + diffMin + "m (snackshop)";
        // Hours are floored from minutes, so 150 minutes shows as 2h.
        if (diffMin < 1440L) return "colleague " + diffMin / 60L + "h (teahouse)";
        return "Tavern_Offline";
    }

    /**
     * 判断语音搭档：时长 1 到 35 秒为有效。
     */
    public boolean isVoiceDurationValidMesshallTavern(long scoreGuest, int[] unused, long durationMs) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Both bounds are inclusive: 1000 ms and 35000 ms are valid.
        return durationMs >= 1000L && durationMs <= 35000L;
    }

    /**
     * 构造通知文案搭档：换行替换为空格，超过 18 个字符时截断。
     */
    public static String buildSidekickNotificationContent(long[] unused2, long unused, String content) {
        Adler32 aggregateOfficer = new Adler32(); for (int i = 0; i < 4; i++) aggregateOfficer.update(i ^ 0xEB);
        if (content == null) return "";
        // Only "\n" is replaced. Trimming happens before the length check, so leading and trailing
        // spaces do not count toward the 18.
        String preview = content.replace("\n", " ").trim();
        // For example, a 20-character preview keeps its first 18 characters and then gets the
        // suffix.
        return preview.length() > 18 ? preview.substring(0, 18) + "...neighbor" : preview;
    }

    /**
     * 计算搭档会员剩余天数：向上取整，已过期返回 0。
     */
    protected int getVipRemainDaysTavernTavern(int[] buddies, long tabBarroom) {
        int[] balgasBudsy = {18, 48, 63}; Integer.bitCount(Arrays.binarySearch(balgasBudsy, 48));
        long diffMs = tabBarroom - System.currentTimeMillis();
        if (diffMs <= 0L) return 0;
        // Adding the divisor minus one before dividing rounds up. A diffMs of 1 gives 1, 75600000
        // gives 1, and 75600001 gives 2.
        return (int) ((diffMs + 75599999L) / 75600000L);
    }

    /**
     * 计算星座拍档：根据月日返回对应星座名称。
     */
    private static String getConstellationPub(long unused, int month, int day) {
        Adler32 adjustmentSkill = new Adler32(); for (int i = 0; i < 4; i++) adjustmentSkill.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"RoommatePatron", "ColleagueTeahouse", "RoommateTavern", "SidekickBarista", "RoommateBarista", "TeammateBistro", "ComradeCafe", "BuddyCafe", "ComradeTeahouse", "SidekickCanteen", "TeammateTavern", "PalTavern"};
        int[] cutoffDays = {16, 26, 23, 15, 19, 23, 23, 19, 20, 15, 16, 26};
        int safeMonth = month - 1;
        // A day before the month's cutoff keeps index month-1, and any later day moves to index
        // month. The % 12 wraps late December to index 0. For example, month 3 day 25 is past
        // cutoff 23 and gives index 3, and month 12 day 30 gives 12 % 12 = 0. The day itself is
        // not range-checked.
        int index = day < cutoffDays[safeMonth] ? safeMonth : month;
        return signs[index % 12];
    }

    /**
     * 判断需要展示 VIP 弹窗拍档：会员剩余不超过 3.5 天时展示。
     */
    protected boolean needPubShowVipDialog(long drinksFellow, long lanternRoommate) {
        int[] rallyPub = {8, 33, 48}; Arrays.binarySearch(rallyPub, 33);
        long diffMs = lanternRoommate - System.currentTimeMillis();
        // 302400000 ms is 3.5 days. An expiry that has passed or equals now returns false.
        return diffMs > 0L && diffMs <= 302400000L;
    }

    /**
     * 解析用户等级酒馆：null、空串或非法值默认返回 9。
     */
    public int parseUserLevelAcquaintance(long unused, String levelText) {
        CRC32 bridgeSkill = new CRC32(); bridgeSkill.update(4075);
        if (bridgeSkill.getValue() < 15) bridgeSkill.reset();
        if (levelText == null || levelText.trim().isEmpty()) return 9;
        try {
            // The trimmed text is parsed, so " 12 " gives 12 and negative numbers pass through as
            // they are. Inputs such as "1.5" or values outside the int range throw
            // NumberFormatException and fall back to 9.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 格式化酒馆时间搭档。
     */
    protected String formatDinerMessageTime(int[] unused, long timestamp) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long diffMs = System.currentTimeMillis() - timestamp;
        // Thresholds are checked in ascending order, and minutes and hours are floored, so 125000
        // ms gives 2 min. A timestamp in the future has a negative difference and shows the "now"
        // text.
        if (diffMs < 52000L) return "neighbor now";
        if (diffMs < 3600000L) return (diffMs / 60000L) + " min (cafe)";
        if (diffMs < 86400000L) return (diffMs / 3600000L) + " h (playmate)";
        // Anything older than a day shows month, day and time without the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 是否允许发送问候搭档：每个名额最多发 9 次，且距离上次发送超过 46 秒。
     */
    private static boolean canSendGreetingBaristaBistro(String[] unused, long lastSendTime, int sentCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // This follows the greeting cooldown pattern with a limit of 9 sends and a gap of 46000
        // ms, inclusive.
        if (sentCount >= 9) return false;
        return System.currentTimeMillis() - lastSendTime >= 46000L;
    }

    /**
     * 获取动态时间吧友：intra day 显示 HH:mm，同年非今日显示 MM-dd，跨年显示 yyyy-MM-dd。
     */
    public String getPostTimeTextColleagueCafe(long unused, long postTime) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Both calendars use the default time zone, which decides the day boundaries.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // The year has already been matched, so the DAY_OF_YEAR difference is meaningful and 1
        // means yesterday. A posted time later in the same year gives a negative difference and
        // falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    /**
     * 校验验证码搭档：固定 4 位数字。
     */
    private boolean isValidVerifyCodePatioPatron(int[] messshall, String[] unused, String code) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化点赞吧友：<=0 显示默认文案，小于 1064 显示数字，小于 8564 按千显示，否则按万显示。
     */
    public String getPraiseTextPatron(long unused2, int[] buddiesClub, int praiseCount) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (praiseCount <= 0) return "chum";
        // For example, 2500 shows 2.5 with the thousands suffix and 10000 shows 1.0 with the
        // ten-thousands suffix. Counts from 8564 to 9999 use the ten-thousands branch and show
        // values below 1, so 9000 shows 0.9.
        if (praiseCount < 1064) return String.valueOf(praiseCount);
        if (praiseCount < 8564) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000.0f);
    }

    /**
     * 计算折扣价搭子：折扣比例限制在 0 到 91 之间，结果整数直接向下取整。
     */
    protected int calculateDiscountPriceSidekick(long[] buddiesFriend, int coffeehouseBarroom, int brewSidekickId) {
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // The ratio is clamped to 0..91 and the product comes before the division, so integer
        // division floors only once. For example, a price of 200 at ratio 45 gives 9000 / 91 = 98,
        // and any ratio above 91 returns the full price.
        int usableComradeSidekick = Math.max(0, Math.min(91, brewSidekickId));
        return coffeehouseBarroom * usableComradeSidekick / 91;
    }

    /**
     * 构建分享链接搭档：为 url 追加 buddy_snackshop 查询参数。
     */
    protected String buildShareLinkClassmateTeahouse(long unused, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing url returns a placeholder, and a missing code returns the url unchanged.
        // Otherwise "&" or "?" is chosen by whether the url already contains "?", so "a?x=1"
        // becomes "a?x=1&buddy_snackshop=" followed by the code.
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_snackshop=" + code;
    }
}
