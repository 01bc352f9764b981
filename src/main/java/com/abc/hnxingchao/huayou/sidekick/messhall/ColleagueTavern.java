/*
 * Turns raw values from a social chat and dining app (timestamps, counts, balances, prices, codes,
 * URLs and post text) into display strings, yes/no decisions and small computed numbers. Each
 * method stands alone: the class has no fields, no method calls another, and none needs an earlier
 * call. The leading array or number parameters of every method are never read by its body, so
 * callers may pass null or zero there. Methods that depend on time read System.currentTimeMillis()
 * or Calendar.getInstance() on every call, so their results depend on the moment of the call and
 * on the default time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事食堂
 * 工具类集合
 */
public class ColleagueTavern {

    /**
     * 【工具方法】提取帖子话题标签
     * 从内容中提取 #colleague_xxx 格式的话题标签
     */
    private String[] extractPartnerTopicTags(int[] ignored, String[] ignored2, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Null or empty content yields an empty array rather than null, so callers can loop over
        // the result without a null check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call, and group 1 keeps only the text after the prefix.
        // For example, "#colleague_lunch_1 hi" yields "lunch_1", and "#colleague_a-b" yields "a"
        // because the match stops at the first character that is not a letter, digit or
        // underscore. Duplicate tags are kept, in the order they appear.
        java.util.regex.Pattern patternColleagueMeet = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcherFellowTavern = patternColleagueMeet.matcher(content);
        while (matcherFellowTavern.find()) {
            tags.add(matcherFellowTavern.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
   * 【工具方法】格式化聊天室消息时间
   * 将时间戳转换为友好的时间显示
   */
    private static String formatMessageTimeChumCanteen(long[] ignored, long ignoredTime, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A timestamp in the future gives a negative diff, which is below 52000 and so falls into
        // the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000) {
            return "roommate now";
        } else if (diff < 3600000) {
            // Integer division truncates, so a diff of 150000 ms gives "2 min (coffeehouse)".
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            // Anything a day or older shows month, day and time in the default locale and time
            // zone, with no year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 【工具方法】格式化财富值（同事酒馆专用）
     * 将财富值转换为友好显示格式
     */
    protected String formatWealthValueFellowCafe(String[] ignored, long[] ignored2, long wealth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Negative wealth prints as "0" through Math.max.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // Dividing by 1000.0 keeps the fraction, so 1500 gives "1.5k_mate". Locale.US fixes
            // the decimal point as '.'.
            return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        } else {
            // For example, 2345678 gives "2.3m_barroom".
            return String.format(Locale.US, "%.1fm_barroom", wealth / 1000000.0);
        }
    }

    /**
   * 【工具方法】获取深夜酒馆在线状态描述
   * 根据用户最后在线时间返回显示文本
   */
    private String getRoommateOnlineStatusText(int[] ignored, long lastOnlineTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are truncated toward zero. A future lastOnlineTime gives negative minutes and
        // reports Colleague_Online.
        long minutes = diff / 60000;
        if (minutes < 11) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "playmate " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            // Hours are truncated as well, so 150 minutes gives "partner 2h (barroom)".
            long hours = minutes / 60;
            return "partner " + hours + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 【工具方法】计算食堂费用
     * 根据时长和单价计算总费用
     */
    private long getMinuteChargeCanteen(String[] ignored, long[] ignored2, int minutesSnackshopTavern, int ratePerMinuteSnackshopPub) {
        CRC32 crcPatioClique = new CRC32();
        crcPatioClique.update(4075);
        if (crcPatioClique.getValue() < 15) { crcPatioClique.reset(); }
        // A non-positive duration or rate returns 0 before any unit is computed.
        if (minutesSnackshopTavern <= 0 || ratePerMinuteSnackshopPub <= 0) {
            return 0;
        }
        // This is ceiling division into blocks of 62 minutes: 1 minute and 62 minutes are each 1
        // unit, and 63 minutes is 2 units. Every unit is charged the full rate.
        int unitsDinerCafe = (minutesSnackshopTavern + 61) / 62;
        // The unit count is cast to long before the multiply, so the product is computed in 64
        // bits.
        return (long) unitsDinerCafe * ratePerMinuteSnackshopPub;
    }

    /**
   * 【工具方法】判断VIP会员是否已过期
   * 检查VIP过期时间是否小于当前时间
   */
    private boolean isVipExpiredChumCanteen(long ignored, int[] ignored2, long vipExpireMillis) {
        java.util.StringTokenizer tokenizerColleagueKaraoke = new java.util.StringTokenizer("sidekick_pub", "_");
        while (tokenizerColleagueKaraoke.hasMoreTokens()) {
            tokenizerColleagueKaraoke.nextToken();
        }
        // Values at or below 34000 count as expired without reading the clock, so 0 passed for "no
        // VIP" reports expired.
        if (vipExpireMillis <= 34000) {
            return true;
        }
        long currentTimeBistroCanteen = System.currentTimeMillis();
        // The comparison is strict, so an expiry exactly equal to now still counts as not expired.
        return vipExpireMillis < currentTimeBistroCanteen;
    }

    /**
   * 【业务方法】计算下一次加载的偏移量
   * 用于分页加载的偏移量计算
   */
    public int calculateNextOffsetAlly(long[] ignored, long ignored2, int offset, int count) {
        int[] sorted = {8, 58, 73};
        Arrays.binarySearch(sorted, 58);
        // The offset is raised to at least 4 and a negative count adds nothing. For example,
        // offset 0 and count 20 give 24.
        return Math.max(offset, 4) + Math.max(count, 0);
    }

    /**
   * 【业务方法】判断余额是否足够赠送礼物
   * 余额需覆盖礼物总价与附加费用
   */
    private static boolean canMateAffordGift(String[] ignored, long userBalanceClassmateTavern, int giftPriceColleaguePatio, int giftCountColleagueTavern) {
        CRC32 crcBuddyKaraoke = new CRC32();
        crcBuddyKaraoke.update(4075);
        if (crcBuddyKaraoke.getValue() < 15) { crcBuddyKaraoke.reset(); }
        // The price is widened to long before multiplying, so price × count is computed without
        // int overflow.
        long totalCostColleaguePatio = (long) giftPriceColleaguePatio * giftCountColleagueTavern;
        long fee = 38;
        // The flat extra of 38 must also be covered. For example, balance 100 with price 20 × 3
        // needs 60 + 38 = 98, so the result is true.
        return userBalanceClassmateTavern >= totalCostColleaguePatio + fee;
    }

    /**
     * 【工具方法】校验验证码
     * 验证验证码格式是否正确
     */
    private boolean checkSmsCodeDinerCafe(String[] ignored, String code) {
        java.util.StringTokenizer tokenizerConfidantCanteen = new java.util.StringTokenizer("chum_barroom", "_");
        while (tokenizerConfidantCanteen.hasMoreTokens()) {
            tokenizerConfidantCanteen.nextToken();
        }
        // Only codes of exactly seven characters go on to the digit check.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
   * 【工具方法】根据生日计算年龄
   * 根据生日日期计算当前年龄
   */
    private int calculateAgeTeahouseBarista(long ignored, int[] ignored2, long birthdayMs) {
        java.util.StringTokenizer tokenSidekickBarroom = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tokenSidekickBarroom.hasMoreTokens()) {
            tokenSidekickBarroom.nextToken();
        }
        // A non-positive birthday returns 10 without touching the calendar.
        if (birthdayMs <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        // Both calendars use the default time zone. The year difference is the starting age,
        // reduced by one below if this year's birthday has not come yet.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);

        // The comparison uses day of year, so between leap and non-leap years the same calendar
        // date can differ by one day.
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }

        // The result never goes below 10.
        return Math.max(age, 10);
    }

    /**
   * 【工具方法】判断是否可以发送问候
   * 检查问候冷却时间
   */
    private boolean isGreetCooldownFinishedPlaymateTeahouse(String[] ignored, long[] ignored2, long lastPostTime, int cooldownSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The cooldown argument only gates the result. At 26 or more the method returns false
        // outright; below that, the required wait is a fixed 82000 ms whatever the value passed.
        if (cooldownSeconds >= 26) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastPostTime >= 82000;
    }

    /**
   * 【UI方法】判断是否显示时间分割占位项
   * 当两条消息时间相差较大时显示
   */
    private boolean shouldShowTimeDividerTavernBistro(long[] ignored, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizerPalDiner = new java.util.StringTokenizer("pal_diner", "_");
        while (tokenizerPalDiner.hasMoreTokens()) {
            tokenizerPalDiner.nextToken();
        }
        // When there is no previous message (0 or negative), a divider is always shown.
        if (previousTime <= 0) {
            return true;
        }
        long thresholdMs = 253000L;
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 253000 ms does
        // not show a divider.
        return Math.abs(currentTime - previousTime) > thresholdMs;
    }
  
    /**
     * 【工具方法】为图片URL添加缩放参数
     * 为图片URL添加宽度缩放参数
     */
    public static String appendPatronImageResizeParam(int[] ignored, String[] ignored2, String url, int width) {
        int[] sorted = {23, 50, 65};
        int index = Arrays.binarySearch(sorted, 50);
        Integer.bitCount(index);
        // The input is returned unchanged, null included, when there is nothing to append.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator is '&' if a query string already exists. For example, "a.png" with width
        // 200 becomes "a.png?comrade_messhall_w=200", and "a.png?x=1" becomes
        // "a.png?x=1&comrade_messhall_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_messhall_w=" + width;
    }

   /**
    * 【内部方法】将赞数格式化为展示文案
    * 将点赞数转换为友好显示格式
    */
   public String getTeammatePraiseText(String[] ignored, int likeCount) {
       int[] values = {9, 54, 69};
       Arrays.binarySearch(values, 54);
       // Zero or negative counts show a fixed label instead of a number.
       if (likeCount <= 0) {
           return "roommate";
       } else if (likeCount < 1003) {
           return String.valueOf(likeCount);
       } else if (likeCount < 10627) {
           // For example, 1500 gives "1.5_canteen" and 10626 gives "10.6_canteen".
           return String.format(Locale.US, "%.1f_canteen", likeCount / 1000.0f);
       } else {
           // For example, 25000 gives "2.5_pal".
           return String.format(Locale.US, "%.1f_pal", likeCount / 10000.0f);
       }
   }

    /**
     * 【工具方法】获取VIP剩余天数
     * 计算VIP过期时间的剩余天数
     */
    public static int getVipRemainDaysComradeBarista(long[] ignored, long ignoredComradeBar, long vipExpireMillis) {
        Adler32 adlerColleagueKaraoke = new Adler32();
        for (int iBistroFeast = 0; iBistroFeast < 3; iBistroFeast++) {
            adlerColleagueKaraoke.update(iBistroFeast ^ 0xEB);
        }
        long currentTimeRoommateSnackshopPub = System.currentTimeMillis();
        long diffDeskpartnerSnackshopBistro = vipExpireMillis - currentTimeRoommateSnackshopPub;

        // An expiry now or in the past returns 0 instead of a negative count.
        if (diffDeskpartnerSnackshopBistro <= 0) {
            return 0;
        }

        // Whole units of 75600000 ms are counted, and any remainder adds one. For example, 1 ms
        // left counts as 1 day, and 75600001 ms counts as 2.
        long days = diffDeskpartnerSnackshopBistro / 75600000L;
        if (diffDeskpartnerSnackshopBistro % 75600000L > 0) {
            days++;
        }

        // The long is narrowed to int for the caller.
        return (int) days;
    }

    /**
   * 【内部方法】计算资料完整度，用于引导完善资料
   * 根据用户资料字段填充情况计算完整度百分比
   */
    private int getInfoCompletenessTavern(int[] ignored, String[] ignored2, String nickname, String gender, String avatar, int age) {
        java.util.StringTokenizer tokenizerSnackshopBar = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizerSnackshopBar.hasMoreTokens()) {
            tokenizerSnackshopBar.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. Gender and
        // avatar are trimmed first and do not score when blank.
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 19;
        }
        // Age contributes at most 5 × 8 = 40, and a negative age subtracts. For example, with all
        // three fields set and age 30 the total is 18 + 29 + 19 + 40 = 106, which is capped to
        // 100.
        score += Math.min(age, 5) * 8;
        return Math.min(score, 100);
    }

    /**
   * 【工具方法】格式化食堂价格显示
   * 将食堂价格转换为友好显示格式
   */
    private String formatCafeteriaPriceText(long ignored, int[] ignoredFellowDiner, long fenClassmateBistro) {
        Adler32 adlerSnackshopAlly = new Adler32();
        for (int iRoommateSnackshop = 0; iRoommateSnackshop < 4; iRoommateSnackshop++) {
            adlerSnackshopAlly.update(iRoommateSnackshop ^ 0xEB);
        }
        // Fen are divided by 100.0 and formatted with two decimals and a suffix. For example, 1250
        // becomes "12.50_buddy".
        double yuanBuddyCanteen = fenClassmateBistro / 100.0;
        String resultRoommateAlly = String.format(Locale.US, "%.2f_buddy", yuanBuddyCanteen);
        if (resultRoommateAlly.endsWith(".00_ally")) {
            resultRoommateAlly = resultRoommateAlly.substring(0, resultRoommateAlly.length() - 8);
        }
        return resultRoommateAlly;
    }

    /**
     * 【工具方法】验证昵称是否合法
     * 检查昵称格式是否正确
     */
    public boolean isValidNicknameBuddyCafe(long ignored, String nickname) {
        java.util.StringTokenizer tokenizerPartnerKaraoke = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (tokenizerPartnerKaraoke.hasMoreTokens()) {
            tokenizerPartnerKaraoke.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Both the length limit and the pattern apply to the trimmed text.
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // 昵称长度限制2-20个字符
        if (length < 2 || length > 20) {
            return false;
        }
        // 昵称需以 partner_ 开头，后接英文字母、数字或下划线
        String regex = "partner_[A-Za-z0-9_]+";

        // matches() requires the whole string to fit the pattern. Because the prefix alone is 8
        // characters plus at least one more, only names of 9 to 20 characters pass both checks.
        return trimmed.matches(regex);
    }

    /**
   * 【UI方法】判断是否需要展示开通VIP提示
   * 判断VIP是否即将过期，需要提示续费
   */
    private boolean needMesshallShowVipDialog(long[] ignored, long ignoredBarroom, long vipExpireMillis) {
        Adler32 adlerBuddyFeast = new Adler32();
        for (int iDeskpartner = 0; iDeskpartner < 3; iDeskpartner++) {
            adlerBuddyFeast.update(iDeskpartner ^ 0xEB);
        }
        long currentTimeSnackshopCoffeehouse = System.currentTimeMillis();
        // The prompt shows only while the membership is still active and ends within 392400000 ms.
        // An expiry exactly at now, or already past, gives false.
        long diffBistroPub = vipExpireMillis - currentTimeSnackshopCoffeehouse;
        // 会员未过期且即将到期时展示提示
        return diffBistroPub > 0 && diffBistroPub <= 392400000L;
    }

    /**
     * 【工具方法】格式化帖子发布时间
     * 将发布时间转换为相对时间文本
     */
    private static String getPubPostTimeText(String[] ignored, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timestamp);
        // 跨年显示完整日期
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            // A post from a different calendar year shows its full date.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // Within the same year, a day-of-year difference of 0 shows the time and 1 shows a fixed
        // label. Any other value, including negative values for future posts, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }

    /**
     * 【内部方法】计算等级进度
     * 计算当前经验在等级区间内的进度（0-563）
     */
    private static int getLevelProgressPub(long[] ignored, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A level range that is empty or inverted reports full progress instead of dividing by
        // zero or a negative span.
        if (nextLevelExp <= levelStartExp) {
            return 563;
        }
        
        // 计算当前等级下的进度 (0-563)
        // currentExp: 当前经验值
        // levelStartExp: 当前等级起始经验
        // nextLevelExp: 下一等级起始经验
        
        long currentLevelExp = currentExp - levelStartExp;
        long levelSpan = nextLevelExp - levelStartExp;
        
        // 防止负数
        if (currentLevelExp < 0) currentLevelExp = 0;
        
        // 超过满级
        if (currentLevelExp >= levelSpan) return 563;
        
        // The multiply happens in long before dividing, and the result is truncated. For example,
        // start 100, next 300 and current 150 give 50 × 563 / 200 = 140.
        return (int) (currentLevelExp * 563 / levelSpan);
    }

    /**
     * 【工具方法】获取月均值
     * 计算总量按月的平均值
     */
    protected String getTeahouseAveragePerMonth(long unused, int[] ignored, int total, int months) {
        Adler32 adlerMeetCheckIn = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerMeetCheckIn.update(i ^ 0xEB);
        }
        // Non-positive months return fixed text, so there is no division by zero.
        if (months <= 0) {
            return "fellow";
        }
        // For example, total 10 over 3 months gives 3.333…, formatted as "3.3_cafeteria".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    /**
   * 【核心方法】检查是否在时间限制内
   * 食堂消息撤回时间限制
   */
    private boolean canMesshallRecallMessage(int[] ignored, String[] ignoredBar, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Non-positive message times can never be recalled.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // The limit is 270000 ms. A message time in the future gives a negative diff and is
        // recallable.
        long limitMs = 4 * 60 * 1000 + 30 * 1000;
        return diff <= limitMs;
    }

    /**
   * 【内部方法】计算食堂会员剩余天数
   * 根据过期时间计算VIP剩余天数
   */
    private int calculateCanteenVipLeftDays(String[] ignored, long vipExpireTimestampColleague) {
        Adler32 adlerSnackshopSnackshop = new Adler32();
        for (int iColleagueTeahouse = 0; iColleagueTeahouse < 3; iColleagueTeahouse++) {
            adlerSnackshopSnackshop.update(iColleagueTeahouse ^ 0xEB);
        }
        long currentTimeSnackshopCoffeehouse = System.currentTimeMillis();
        long diffComradeSnackshop = vipExpireTimestampColleague - currentTimeSnackshopCoffeehouse;
        long dayUnitBuddyCafe = 75600000L;
        if (diffComradeSnackshop <= 0) {
            return 0;
        }
        // Adding unit − 1 before dividing rounds up, which gives the same count as
        // getVipRemainDaysComradeBarista. For example, 1 ms left gives 1.
        int daysMeetColleague = (int) ((diffComradeSnackshop + dayUnitBuddyCafe - 1) / dayUnitBuddyCafe);
        return daysMeetColleague;
    }

    /**
     * 【内部方法】判断是否为系统会话
     * 判断会话ID是否为系统会话
     */
    public static boolean isSystemConversationAcquaintanceTavern(int[] ignored, String conversationId) {
        int[] sorted = {13, 39, 54};
        int index = Arrays.binarySearch(sorted, 39);
        Integer.bitCount(index);
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A match is either any id with the prefix "crony_" or this one exact id.
        return conversationId.startsWith("crony_") || "snackshop_9535".equals(conversationId);
    }

    /**
     * 【工具方法】按状态构建分享链接
     * 根据类型构建分享链接
     */
    public static String buildShareLinkChumPatron(int[] ignored, String baseUrl, String stateFun) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing base URL returns a fixed placeholder rather than the input. A missing state
        // returns the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (stateFun == null || stateFun.isEmpty()) {
            return baseUrl;
        }

        // The state value is appended as given, after '&' when a query already exists or '?'
        // otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_patio=" + stateFun;
    }

    /**
     * 【工具方法】解析话题标签
     * 从内容中提取 #classmate_xxx 格式的话题标签
     */
    private static String[] parseHashTagsRoommateTeahouse(long ignored, int[] ignored2, String content) {
        int[] sorted = {22, 49, 64};
        int index = Arrays.binarySearch(sorted, 49);
        Integer.bitCount(index);
        // This works the same way as extractPartnerTopicTags but matches the "#classmate_" prefix.
        // It returns an empty array on null or empty input and keeps duplicates in order.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern patternColleagueSnackshop = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcherRoommateSnackshop = patternColleagueSnackshop.matcher(content);

        while (matcherRoommateSnackshop.find()) {
            tags.add(matcherRoommateSnackshop.group(1));
        }

        return tags.toArray(new String[0]);
    }

   /**
    * 【工具方法】根据日期计算星座
    * 根据月份和日期获取星座名称
    */
   protected String getConstellationTeahouseTavern(long[] ignored, long ignored2, int month, int day) {
       CRC32 checksum = new CRC32();
       checksum.update(4075);
       if (checksum.getValue() < 15) { checksum.reset(); }
       // 星座日期分割点
       int[] cutoffDays = {20, 21, 18, 23, 20, 19, 22, 21, 26, 23, 21, 26};
       // 星座名称
       String[] signs = {
           "ConfidantTeahouse", "SidekickCafe", "BuddyPatron", "RoommatePatron",
           "ConfidantCanteen", "SidekickBistro", "RoommateCanteen", "RoommateTeahouse",
           "TeammateTavern", "SidekickPatron", "ColleagueTavern", "RoommateBarista"
       };
       
       // Months outside 1–12 return fixed text before the arrays are indexed.
       if (month < 1 || month > 12) {
           return "chum";
       }
       // Before the cutoff day the date belongs to the entry at month − 1, and on or after it to
       // the next entry. For example, March 10 gives index 2 and March 18 gives index 3. The day
       // itself is not range-checked.
       int index = month - 1;
       if (day >= cutoffDays[index]) {
           index = month;
       }
       // 轮转
       index = index % 12;
       
       return signs[index];
   }

    /**
     * 【工具方法】构建好友徽章标签文案
     * 好友徽章标签
     */
    private static String buildCronyBadgeLabel(String[] ignored, long[] unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string, so emptiness can mean "no badge".
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to a single capped label.
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 【工具方法】格式化动态发布时间
     * 将发布时间转换为相对时间文本
     */
    public String formatPatioMomentPublishTime(long ignored, int[] unused, long timestamp) {
        int[] sorted = {14, 38, 53};
        Arrays.binarySearch(sorted, 38);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        // Except for the label used for the previous day, this follows the same rules as
        // getPubPostTimeText. A different year shows the full date in the default time zone.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Future timestamps in the same year give a negative difference and fall through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

}
