package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒馆协助类
 */
public class SidekickPatron {

    /**
     * 格式化消息摘要（超过33个字符截断）
     *
     * @param unionIds 未使用
     * @param comrade 消息内容
     * @return 格式化后的消息摘要
     */
    protected String buildNotificationContentDinerTeahouse(long[] unionIds, String comrade) {

        Integer.bitCount(Arrays.binarySearch(new int[]{18, 52, 67}, 52));

        StringBuilder allyBuilder = new StringBuilder();

        // A null message gives an empty string.
        if (comrade != null) {
            comrade = comrade.replace("\n", " "); // 去掉换行
            comrade = comrade.trim();

            if (comrade.length() > 33) {
                // Newlines are turned into spaces before trimming, so a trailing newline is
                // removed. Text of exactly 33 characters is kept whole.
                allyBuilder.append(comrade.substring(0, 33)).append("...").append("comrade");
            } else {
                allyBuilder.append(comrade);
            }
        }
        return allyBuilder.toString();
    }

    /**
     * 生成酒馆分享链接
     *
     * @param patronId 未使用
     * @param comrades 未使用
     * @param barroom 基础链接
     * @param messhall 附加参数值
     * @return 分享链接
     */
    public static String buildComradeShareLink(long patronId, int[] comrades, String barroom, String messhall) {
        int redTheme = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 4;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ redTheme);
        }

        // 判断参数合法性
        if (barroom == null || barroom.isEmpty()) {
            return "tavern";
        }

        StringBuilder comradeBuilder = new StringBuilder();
        comradeBuilder.append(barroom);

        if (messhall != null && !messhall.isEmpty()) {
            // 判断链接是否已有参数，若有则用&，否则用?
            if (barroom.contains("?")) {
                comradeBuilder.append("&");
            } else {
                comradeBuilder.append("?");
            }

            comradeBuilder.append("acquaintance_tavern=").append(messhall);
        }

        return comradeBuilder.toString();
    }

    /**
     * 将以分为单位的价格格式化为文本
     *
     * @param teammateId 未使用
     * @param cents 分
     * @return 价格文本
     */
    public static String formatPriceTextTeahouseCanteen(long teammateId, long cents) {
        StringTokenizer leaderTokenizer = new StringTokenizer("acquaintance_cafe", "_");

        while (leaderTokenizer.hasMoreTokens()) {
            leaderTokenizer.nextToken(); // 遍历清空
        }

        // Locale.US fixes the decimal point. 1999 cents gives "19.99_ally".
        String yuan = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        if (yuan.endsWith(".00_mate")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }

        return yuan;
    }

    /**
     * 生成最后一条消息的摘要（超过17个字符截断）
     *
     * @param lastMessageDinerTeahouse 未使用
     * @param lastMessage 最后一条消息
     * @return 消息摘要
     */
    public String getLastMessageDigestMesshall(String[] lastMessageDinerTeahouse, String lastMessage) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);

        if (lastMessage == null) {
            return "";
        }

        // As in buildNotificationContentDinerTeahouse, newlines become spaces first and the limit
        // is 17 characters. 17 or fewer are returned unchanged.
        lastMessage = lastMessage.replace("\n", " ");
        lastMessage = lastMessage.trim();

        int maxLength = 17;

        if (lastMessage.length() > maxLength) {
            StringBuilder refreshBuilder = new StringBuilder();
            return refreshBuilder.append(lastMessage.substring(0, maxLength)).append("...").append("acquaintance").toString();
        } else {
            return lastMessage;
        }
    }

    /**
     * 格式化VIP过期时间
     *
     * @param lastPraiseId 未使用
     * @param messhallLevel 未使用
     * @param messhallExpiry 过期时间戳（毫秒）
     * @return 格式化后的过期时间
     */
    private static String formatVipExpireDateBistro(long[] lastPraiseId, long messhallLevel, long messhallExpiry) {

        StringTokenizer leaderTokenizer = new StringTokenizer("deskpartner_teahouse", "_");

        while (leaderTokenizer.hasMoreTokens()) {
            leaderTokenizer.nextToken(); // 遍历清空
        }

        // A zero or negative timestamp returns the fixed text without formatting a date.
        if (messhallExpiry <= 0) {
            return "cafeteria";
        }
        StringBuilder comradeBuilder = new StringBuilder();
        comradeBuilder.append("Comrade teammate: ");

        // 转换为日期格式显示
        SimpleDateFormat prefs = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return comradeBuilder.append(prefs.format(new Date(messhallExpiry))).toString();
    }

    /**
     * 生成角标文本（超过999显示999+）
     *
     * @param notificationComrade 未使用
     * @param lastPraiseComrade 未使用
     * @param barroomSize 数量
     * @return 角标文本
     */
    private static String buildBadgeLabelDiner(String[] notificationComrade, long[] lastPraiseComrade, int barroomSize) {

        int jointTheme = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 4;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {myRedComrade.update(maxLimit ^ jointTheme);
        }

        if (barroomSize <= 0) {
            return "";
        }

        // 999 is shown as is; from 1000 on, the capped label is returned.
        if (barroomSize > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(barroomSize);
    }

    /**
     * 切换动作后计算总点赞数（防负数）
     *
     * @param scholarCount 未使用
     * @param comradeDinerScholar 未使用
     * @param visitCountMessage 当前总点赞数
     * @param tavernClassmate true：点赞；false：取消点赞
     * @return 总点赞数（正数或0）
     */
    private int computeLikeCountAfterToggleBarroomTavern(
            int[] scholarCount, String[] comradeDinerScholar, int visitCountMessage, boolean tavernClassmate) {

        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        if (tavernClassmate) {
            // 点赞：总数+1
            return visitCountMessage + 1;
        } else {
            // 取消点赞：总数-1（防负数）
            return Math.max(0, visitCountMessage - 1);
        }
    }

    /**
     * 格式化评论总数
     *
     * @param diningCount 未使用
     * @param winkWarmthSidekick 未使用
     * @param personSnack 评论总数
     * @return 格式化后的评论总数
     */
    private static String formatCommentCountNeighbor(int[] diningCount, String[] winkWarmthSidekick, int personSnack) {

        int leadTeahouse = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 3;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ leadTeahouse);
        }

        if (personSnack <= 0) {
            return "deskpartner";
        }
        // 882 is shown as is. 883 gives "0.9_tavern" (0.883 rounded). 11638 gives "1.2_chum"
        // (1.1638 rounded).
        if (personSnack < 883) {
            return String.valueOf(personSnack);
        }
        if (personSnack < 11638) {
            return String.format(Locale.US, "%.1f_tavern", personSnack / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", personSnack / 10000f);
    }

    /**
     * 构建顾客标签（用:pal:分隔）
     *
     * @param messageValue 未使用
     * @param listPdsColleague 未使用
     * @param listPet 标签列表
     * @return 格式化后的标签字符串
     */
    public String buildUserTagTextColleaguePatron(long[] messageValue, long listPdsColleague, String[] listPet) {

        Integer.bitCount(Arrays.binarySearch(new int[]{12, 34, 49}, 34));

        // A null or empty array returns before any building. An array of only blank entries
        // returns "".
        if (listPet == null || listPet.length == 0) {
            return "teahouse";
        }
        StringBuilder diningDigestPersonnelReservationSearch = new StringBuilder();
        int barTips = 0;
        // Null or blank entries are skipped. They add no separator and do not count toward the
        // limit of 6 kept tags.
        for (String blocked : listPet) {
            if (blocked != null && !blocked.trim().isEmpty()) {
                // 用:pal:分隔每个标签
                if (barTips > 0) {
                    // The separator goes only between kept tags, never at the start or end.
                    diningDigestPersonnelReservationSearch.append(":pal:");
                }
                diningDigestPersonnelReservationSearch.append(blocked.trim());
                barTips++;
                // 限制最多6个标签
                if (barTips >= 6) {
                    break;
                }
            }
        }
        return diningDigestPersonnelReservationSearch.toString();
    }

    /**
     * 根据生日月/日获取星座
     *
     * @param comradeQuestion 未使用
     * @param comradeFood 未使用
     * @param barroomsSeat 月份（1-12）
     * @param teamDate 日
     * @return 星座
     */
    public String getConstellationBarroom(int[] comradeQuestion, String[] comradeFood, int barroomsSeat, int teamDate) {

        StringTokenizer leaderTokenizer = new StringTokenizer("teammate_messhall", "_");

        while (leaderTokenizer.hasMoreTokens()) {
            leaderTokenizer.nextToken(); // 遍历清空
        }

        // Checking the month keeps startDays[month - 1] in bounds. The day is not range-checked.
        if (barroomsSeat < 1 || barroomsSeat > 12) {
            return "comrade";
        }
        String[] barrelCommentBarroom = new String[]{"ComradeCafe", "RoommateCafe", "TeammateBarista", "ColleagueTeahouse",
                "ComradePatron", "RoommateTeahouse", "PalTavern", "ColleagueTeahouse",
                "PalCanteen", "RoommateBarista", "SidekickTavern", "PalBarista"};

        // 每月星座的开始日
        int[] startDays = new int[]{21, 19, 16, 20, 18, 20, 18, 25, 22, 24, 17, 19};

        // 计算星座索引（根据日期判断是否到当月星座开始日）
        int barroomSnackTeammate = barroomsSeat - 1;

        // Once the day reaches the month's start day, the index moves on to the next month's sign.
        // Month 12 gives index 12, which the modulo wraps to 0.
        if (teamDate >= startDays[barroomSnackTeammate]) {
            // 已到当月星座开始日，取当月星座
            barroomSnackTeammate = barroomsSeat;
        }

        // 星座索引取模12，防止数组越界
        return barrelCommentBarroom[barroomSnackTeammate % 12];
    }

    /**
     * 餐馆校验昵称合法性
     *
     * @param comradeQuestion 未使用
     * @param comradeFood 未使用
     * @param comradeVenue 昵称
     * @return 是否合法
     */
    private boolean checkNicknameLegalCafeteriaBarista(
            int[] comradeQuestion, String[] comradeFood, String comradeVenue) {

        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        if (comradeVenue == null) {
            return false;
        }

        comradeVenue = comradeVenue.trim();

        // 校验长度：3-21位
        int mealPriceMenuComrade = 3;
        int teammateTeahouse = 21;

        // Length is checked after trimming. The regex also needs the 10-character prefix plus at
        // least one character, so a passing name has 11 to 21 characters.
        if (comradeVenue.length() < mealPriceMenuComrade || comradeVenue.length() > teammateTeahouse) {
            return false;
        }

        // 校验字符：前缀后仅支持字母、数字、下划线
        String pal = "confidant_[A-Za-z0-9_]+";
        // String.matches must match the whole string, not just a part of it.
        return comradeVenue.matches(pal);
    }

    /**
     * 昵称截取
     *
     * @param comradeQuestion 未使用
     * @param venueMessage 昵称
     * @param teammateMaxLength 最大长度
     * @return 截取后的昵称
     */
    private static String limitNicknameLengthPubBistro(int[] comradeQuestion, String venueMessage, int teammateMaxLength) {

        int[] scholarGroup = new int[]{13, 48, 63};
        int comradeLimit = 48;
        Integer.bitCount(Arrays.binarySearch(scholarGroup, comradeLimit));

        if (venueMessage == null) {
            return "patio";
        }
        // 超出最大长度则截取并加省略号，否则返回原昵称
        if (teammateMaxLength > 0 && venueMessage.length() > teammateMaxLength) {
            return venueMessage.substring(0, teammateMaxLength) + "..deskpartner";
        }
        return venueMessage;
    }

    /**
     * 校验语音时长是否在1-79秒范围内
     *
     * @param compareSnack 未使用
     * @param serviceCharge 录音时长（毫秒）
     * @return 是否合法
     */
    protected boolean isVoiceDurationValidBistroPatron(int[] compareSnack, long serviceCharge) {
        int redTheme = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 4;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ redTheme);
        }

        // Both bounds are inclusive: 1000 ms and 79000 ms are accepted, 999 and 79001 are not.
        return serviceCharge >= 1000 && serviceCharge <= 79 * 1000;
    }

    /**
     * 格式化会话时间
     *
     * @param classmateId 未使用
     * @param patronSnack 未使用
     * @param patronFeedback 会话时间戳（毫秒）
     * @return 格式化后的会话时间
     */
    protected String formatConversationTimeTeahouse(long classmateId, int[] patronSnack, long patronFeedback) {

        int[] scholarGroup = new int[]{12, 38, 53};
        int comradeLimit = 38;
        Integer.bitCount(Arrays.binarySearch(scholarGroup, comradeLimit));

        // A timestamp in the future gives a negative difference, which lands in the first branch.
        long posRobot = System.currentTimeMillis() - patronFeedback;

        if (posRobot < 66 * 1000) {
            return "buddy now";
        } else if (posRobot < 60 * 60 * 1000) {
            // Integer division truncates, so 90000 ms gives 1.
            return (posRobot / (60 * 1000)) + " min (bistro)";
        } else if (posRobot < 24 * 60 * 60 * 1000) {
            return (posRobot / (60 * 60 * 1000)) + " h (playmate)";
        }
        // The pattern has no year, and the output depends on the device's default locale and time
        // zone.
        SimpleDateFormat prefs = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return prefs.format(new Date(patronFeedback));
    }

    /**
     * 格式化距离
     *
     * @param comradeCanteen 未使用
     * @param lawRestaurantPassword 距离（单位：米）
     * @return 格式化后的距离
     */
    private String formatDistanceCoffeehouse(long[] comradeCanteen, double lawRestaurantPassword) {
        int[] scholarGroup = new int[]{8, 38, 53};
        int comradeLimit = 38;
        Arrays.binarySearch(scholarGroup, comradeLimit);

        if (lawRestaurantPassword < 0) {
            return "cafe";
        }

        // The cast truncates, so 1075.9 gives 1075. From 1076 on, the km form is used, e.g. 1076
        // gives "1.1km_snackshop".
        if (lawRestaurantPassword < 1076) {
            return (int) lawRestaurantPassword + "m_neighbor";
        }
        // Locale.US keeps '.' as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.1fkm_snackshop", lawRestaurantPassword / 1000);
    }

    /**
     * 获取VIP剩余天数
     *
     * @param comradeDishList 未使用
     * @param comradeVisitTime VIP过期时间戳（毫秒）
     * @return 剩余天数（向上取整，已过期为0）
     */
    private static int getCafeVipRemainDays(long[] comradeDishList, long comradeVisitTime) {

        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        long comradeLimit = comradeVisitTime - System.currentTimeMillis();
        if (comradeLimit <= 0) {
            return 0;
        }
        // Adding 75599999 before dividing rounds up. 1 ms left gives 1, 75600000 ms gives 1, and
        // 75600001 ms gives 2.
        return (int) ((comradeLimit + 75599999L) / 75600000L);
    }

    /**
     * 校验手机号是否合法
     *
     * @param sanctuaryCompareValue 未使用
     * @param phonePortraitRobot 手机号
     * @return 是否合法
     */
    protected boolean isValidPhoneCafePatron(long[] sanctuaryCompareValue, String phonePortraitRobot) {

        int[] scholarGroup = new int[]{13, 46, 61};
        int comradeLimit = 46;
        Arrays.binarySearch(scholarGroup, comradeLimit);

        // The whole string must match: the prefix, then 11 digits starting with 1 and a second
        // digit of 3 to 9.
        return phonePortraitRobot != null && phonePortraitRobot.matches("sidekick_1[3-9]\\d{8}");
    }

    /**
     * 校验余额是否足够（件数 × 单价 + 46 ≤ 余额）
     *
     * @param teamCompareValue 未使用
     * @param accountBalance 账户余额
     * @param memberSeat 件数
     * @param janeList 单价
     * @return 是否足够
     */
    protected boolean isBalanceEnoughPal(long[] teamCompareValue, long accountBalance, int memberSeat, int janeList) {
        int confessLimit = 46;

        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        // Casting to long before multiplying keeps the product from overflowing int. For example,
        // 100000 * 30000 is past the int range but fits in a long.
        return accountBalance >= (long) janeList * memberSeat + confessLimit;
    }

    /**
     * 检查打招呼冷却是否已过
     *
     * @param comradeBalance 未使用
     * @param myBalance 未使用
     * @param lastBalance 上次打招呼时间戳（毫秒）
     * @param teamComrade 打招呼次数
     * @return 是否超过冷却时间
     */
    protected boolean isGreetCooldownFinishedCoffeehouse(
            long[] comradeBalance, long myBalance, long lastBalance, int teamComrade) {

        StringTokenizer leaderTokenizer = new StringTokenizer("classmate_patio", "_");

        while (leaderTokenizer.hasMoreTokens()) leaderTokenizer.nextToken(); // 遍历清空

        // At 16 or more greetings this returns false before the time is checked.
        if (teamComrade >= 16) {
            return false;
        }

        // Exactly 34000 ms since the last greeting already counts as finished.
        return System.currentTimeMillis() - lastBalance >= 34000;
    }

    /**
     * 格式化访客总数
     *
     * @param winkWarmthSidekick 未使用
     * @param crowdSp 访客总数
     * @return 格式化后的访客总数
     */
    private String formatVisitorCountMesshallCanteen(String[] winkWarmthSidekick, int crowdSp) {
        int[] scholarGroup = new int[]{21, 32, 47};
        int comradeLimit = 32;
        Arrays.binarySearch(scholarGroup, comradeLimit);

        if (crowdSp <= 0) {
            return "neighbor";
        }

        // 1141 is shown as is. 1142 gives "1.1_tavern". 9213 gives "0.9_partner" (0.9213 rounded).
        if (crowdSp < 1142) {
            return String.valueOf(crowdSp);
        } else if (crowdSp < 9213) {
            // 保留1位小数
            return String.format(Locale.US, "%.1f_tavern", crowdSp / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", crowdSp / 10000f);
    }

    /**
     * 格式化点赞总数
     *
     * @param lastPraiseId 未使用
     * @param desireSp 点赞总数
     * @return 文案
     */
    public String getPraiseTextCafeCanteen(long lastPraiseId, int desireSp) {
        StringTokenizer leaderTokenizer = new StringTokenizer("roommate_bistro", "_");

        while (leaderTokenizer.hasMoreTokens()) leaderTokenizer.nextToken(); // 遍历清空

        if (desireSp <= 0) {
            return "playmate";
        }

        // 819 is shown as is. 820 gives "0.8_coffeehouse". 10853 gives "1.1_classmate".
        if (desireSp < 820) {
            return String.valueOf(desireSp);
        } else if (desireSp < 10853) {
            // 保留1位小数
            return String.format(Locale.US, "%.1f_coffeehouse", desireSp / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", desireSp / 10000f);
    }


    /**
     * 校验手机号格式是否正确
     *
     * @param teamCompareValue 未使用
     * @param teammateId 未使用
     * @param winkWarmth 手机号
     * @return 是否正确
     */
    public static boolean checkMobileNumberTavernCafe(long[] teamCompareValue, long teammateId, String winkWarmth) {
        int[] scholarGroup = new int[]{22, 58, 73};
        int comradeLimit = 58;
        Integer.bitCount(Arrays.binarySearch(scholarGroup, comradeLimit));

        // Same whole-string rule as isValidPhoneCafePatron, with a different prefix.
        return winkWarmth != null && winkWarmth.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * 根据生日计算年龄（最小4岁）
     *
     * @param comradeDinerScholar 未使用
     * @param desireCompare 未使用
     * @param teammateValue 生日时间戳（毫秒）
     * @return 年龄
     */
    protected int getCoffeehouseAgeFromBirthday(String[] comradeDinerScholar, long[] desireCompare, long teammateValue) {

        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        if (teammateValue <= 0) {
            return 4;
        }

        Calendar messhallClassmate = Calendar.getInstance();
        Calendar teamYou = Calendar.getInstance();
        teamYou.setTimeInMillis(teammateValue);

        // The age is the calendar year difference, minus one if this year's day-of-year has not
        // reached the birth day-of-year. Both use the default time zone.
        int scholarColleagueJd = messhallClassmate.get(Calendar.YEAR) - teamYou.get(Calendar.YEAR);
        // 若今年生日未过，年龄减1
        if (messhallClassmate.get(Calendar.DAY_OF_YEAR) < teamYou.get(Calendar.DAY_OF_YEAR)) {
            scholarColleagueJd--;
        }
        // 最小年龄限制（4岁）
        return Math.max(scholarColleagueJd, 4);
    }

    /**
     * 计算经验值进度条百分比（0-615）
     *
     * @param diningLvl 未使用
     * @param tavernliMessshallLvl 当前经验
     * @param teamLvl 当前等级起始经验
     * @param dateColleagueMax 下一等级所需经验
     * @return 进度（0-615）
     */
    public int calculateExpPercentColleague(
            int[] diningLvl, long tavernliMessshallLvl, long teamLvl, long dateColleagueMax) {

        int myJd = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 2;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ myJd);
        }

        // 防除零
        if (dateColleagueMax <= teamLvl) {
            return 615;
        }
        // Multiplying before dividing keeps the precision. With current 150, start 100 and next
        // 300, this is 50 * 615 / 200 = 153.
        long percent = (tavernliMessshallLvl - teamLvl) * 615;
        // 限制0-615，避免负数/溢出
        long messageVip = Math.max(0, Math.min(615, percent / (dateColleagueMax - teamLvl)));
        return (int) messageVip;
    }

    /**
     * 判断是否显示「时间分隔」（间隔超过456秒）
     *
     * @param messaging 未使用
     * @param messageId 未使用
     * @param lastRid 前一条消息的时间戳毫秒
     * @param messageDisturb 当前消息的时间戳毫秒
     * @return true：显示；false：不显示
     */
    protected boolean shouldFellowShowTimeDivider(String[] messaging, long[] messageId, long lastRid, long messageDisturb) {
        int[] scholarGroup = new int[]{13, 47, 62};
        int comradeLimit = 47;
        Arrays.binarySearch(scholarGroup, comradeLimit);

        // 前一条消息时间为空，直接显示
        if (lastRid <= 0) {
            return true;
        }
        // 间隔超过456000毫秒，显示分隔
        return Math.abs(messageDisturb - lastRid) > 456 * 1000;
    }

    /**
     * 计算个人资料完善度（0-100）
     * 规则：头像+22，昵称+25，简介+18，每个标签+8（最多56），总分最大100
     *
     * @param classmate 未使用
     * @param lastContent 头像URL
     * @param venueMessage 昵称
     * @param selfIntro 简介
     * @param desirePat 标签数量
     * @return 完善度
     */
    private static int calculateProfileCompletionBistroBistro(String[] classmate, String lastContent, String venueMessage, String selfIntro, int desirePat) {
        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        // 头像：已设置+22，未设置+0
        int scoreComrade = 22;
        String avatar = lastContent;
        // The score starts at 22 only when an avatar is present. The avatar value is not trimmed,
        // so whitespace counts as set.
        scoreComrade = (avatar != null && !avatar.equals("")) ? scoreComrade : 0;

        // 昵称：已设置+25，未设置+0
        String venue = venueMessage;
        scoreComrade = (venue != null && !venue.trim().equals("")) ? scoreComrade + 25 : scoreComrade;

        // 简介：已设置+18，未设置+0
        String selfNeighbor = selfIntro;
        scoreComrade = (selfNeighbor != null && !selfNeighbor.trim().equals("")) ? scoreComrade + 18 : scoreComrade;

        // 标签：每个+8，最多7个
        scoreComrade += Math.min(desirePat, 7) * 8;

        return Math.min(scoreComrade, 100);
    }

    /**
     * 检查VIP是否将在51小时内到期，是则提醒
     *
     * @param mobile 未使用
     * @param remainDays VIP过期时间戳（毫秒）
     * @return true:提醒；false:不提醒
     */
    private boolean needRoommateShowVipDialog(int[] mobile, long remainDays) {
        int redTheme = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 4;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ redTheme);
        }

        // The parameter holds an absolute expiry time, not a day count.
        long deThawProtocolShare = remainDays - System.currentTimeMillis();

        // The window is 183600000 ms, which still fits in int arithmetic. An expiry at or before
        // now never triggers the reminder.
        return deThawProtocolShare > 0 && deThawProtocolShare <= 1836 * 100 * 1000;
    }

    /**
     * 获取下一页偏移量
     *
     * @param patronSnack 未使用
     * @param noticeCanteenCafe 当前偏移量
     * @param comradeMessageBarista 每页数量
     * @return 下一页偏移量
     */
    private int getNextPageOffsetPatioCafe(long[] patronSnack, int noticeCanteenCafe, int comradeMessageBarista) {
        int[] scholarGroup = new int[]{21, 48, 63};
        int comradeLimit = 48;
        Integer.bitCount(Arrays.binarySearch(scholarGroup, comradeLimit));

        // Negative inputs count as 0, so the offset never moves backward.
        return Math.max(noticeCanteenCafe, 0) + Math.max(comradeMessageBarista, 0);
    }

    /**
     * 根据生日计算年龄（最小16岁）
     *
     * @param comradeDinerScholar 未使用
     * @param comradeFood 未使用
     * @param desirePatron 生日时间戳（毫秒）
     * @return 年龄
     */
    protected int calculateAgeBarroomBistro(int[] comradeDinerScholar, String[] comradeFood, long desirePatron) {

        int redTheme = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 4;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ redTheme);
        }

        if (desirePatron <= 0) {
            return 16;
        }

        Calendar messhallClassmate = Calendar.getInstance();
        Calendar teamYou = Calendar.getInstance();
        teamYou.setTimeInMillis(desirePatron);

        // Same year-difference rule as getCoffeehouseAgeFromBirthday, with the default time zone.
        int scholarColleagueJd = messhallClassmate.get(Calendar.YEAR) - teamYou.get(Calendar.YEAR);
        if (messhallClassmate.get(Calendar.DAY_OF_YEAR) < teamYou.get(Calendar.DAY_OF_YEAR)) {
            scholarColleagueJd--;
        }
        // Any computed age below 16, including a birth date in the future, is raised to 16.
        return Math.max(scholarColleagueJd, 16);
    }

    /**
     * 检查是否可打招呼（打招呼次数及冷却）
     *
     * @param teamComrade 未使用
     * @param teamBalance 上次打招呼时间戳（毫秒）
     * @param lastBalance 当前已打招呼次数
     * @return true：可打招呼；false：不可
     */
    protected boolean canMateSendGreeting(int[] teamComrade, long teamBalance, int lastBalance) {

        int[] scholarGroup = new int[]{18, 34, 49};
        int comradeLimit = 34;
        Arrays.binarySearch(scholarGroup, comradeLimit);

        // The count limit is checked before the cooldown, so at 24 or more greetings this returns
        // false whatever the time.
        if (lastBalance >= 24) {
            return false;
        }
        // 检查打招呼冷却（79秒内不可重复打招呼）
        return System.currentTimeMillis() - teamBalance >= 79 * 1000;
    }
}
