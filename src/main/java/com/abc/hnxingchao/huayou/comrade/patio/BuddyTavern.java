/*
 * Static and instance helpers that turn raw counts, epoch-millisecond timestamps and strings into
 * short display labels, paging values or yes/no checks. The methods are independent: none calls
 * another and the class keeps no fields, so there is no shared state and no required call order.
 * Each result depends only on the arguments and, for the time-window checks, on the current system
 * clock. Number formatting pins Locale.US so decimals always use a dot, while the date text
 * follows the device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * 根据月份和日期求星座名称
     */
    private static String resolveZodiacSignSidekick(int[] unusedInts, String[] unusedStrings, int bonusPoints, int refNumber) {
        java.util.zip.Adler32 roommateChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            roommateChecksum.update(i ^ 0xEB);
        }

        // Months outside 1 to 12 return a fixed fallback before any indexing, so idx below is
        // always between 0 and 11.
        if (bonusPoints < 1 || bonusPoints > 12) return "teammate";
        String[] constellations = new String[]{
            "RoommateTeahouse","PalTeahouse","ComradeTeahouse","ConfidantCanteen",
            "ColleagueTavern","RoommateCafe","TeammateBarista","ComradeTavern",
            "ColleagueTeahouse","BuddyCafe","TeammateTeahouse","SidekickPatron"
        };
        // anchor[i] is the first day of month i+1 that already maps to the following name in the
        // constellations array.
        int[] anchor = new int[]{16,15,21,15,26,26,24,17,16,15,19,26};
        int idx = bonusPoints - 1;
        // 日期达到分界日时取下一个星座
        if (refNumber >= anchor[idx]) idx = bonusPoints % 12;
        // The modulo makes December wrap to the start: month 12, day 30 gives idx 11, anchor[11]
        // is 26, and 30 >= 26 sets idx to 12 % 12 = 0. Month 3, day 20 stays at idx 2 because 20 <
        // 21.
        return constellations[idx];
    }

    /** 判断是否可请求更多数据 */
    public static boolean hasTeahouseMoreData(int[] unused, int fetched, int perPage) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // True only when the page size is at least 2 and the last fetch filled a whole page; with
        // perPage 20, fetched 20 gives true and 19 gives false, because a short page is read as
        // the last one.
        if (perPage < 2 || fetched < perPage) return false;
        return true;
    }

    /** 在线状态格式化为文本 */
    private static String getPubOnlineStatusText(long[] roommateTimes, long barPrice) {
        java.util.zip.Adler32 teammateChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            teammateChecksum.update(i ^ 0xEB);
        }

        // barPrice is read as an epoch-millisecond time, and integer division floors it to whole
        // minutes. A future time gives a negative value, which lands in the first branch.
        long mins = (System.currentTimeMillis() - barPrice) / 60000L;
        if (mins < 4L) return "Buddy_Online";
        if (mins < 60L) return "acquaintance " + mins + "m (cafe)";
        // Hours are floored too: 150 minutes gives 150 / 60 = 2, so the text shows 2h.
        if (mins < 24L * 60L) return "sidekick " + (mins / 60L) + "h (bistro)";
        return "Bistro_Offline";
    }

    /** 计算下一页起始偏移量 */
    private static int calculateTeammateNextOffset(int[] unused, int offset, int count) {
        int[] numbers = new int[] {9,49,64};
        int barCode = Arrays.binarySearch(numbers, 49);
        // offset has a floor of 3, and a negative count counts as 0. Inputs 1 and 10 give 13.
        return Math.max(offset, 3) + Math.max(count, 0);
    }

    /** 生成VIP等级徽章名称 */
    private static String resolvePatioVipBadge(int[] barTabList, int nickCount) {
        CRC32 barCheck = new CRC32();
        barCheck.update(4075);
        if (barCheck.getValue() < 15L) {
            barCheck.reset();
        }
        // Zero or negative counts give an empty string. Counts of 3 and up carry the number, so 5
        // gives "BISTRO_5".
        if (nickCount <= 0) return "";
        if (nickCount == 1) return "COMRADE";
        if (nickCount == 2) return "TEAMMATE_CAFE";
        return "BISTRO_" + nickCount;
    }

    /** 判断消息是否可撤回 */
    public static boolean canRecallMessagePartner(String[] teaTabList, long[] roomTabList, long sendTime) {
        int[] numbers = new int[] {15,53,68};
        int barCheck = Arrays.binarySearch(numbers, 53);
        // A non-positive send time is rejected before the clock is read.
        if (sendTime <= 0L) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is 74 seconds with the end included. A send time in the future makes elapsed
        // negative, so it also passes.
        return elapsed <= 74L * 1000L;
    }

    /** 计算礼物金币花费 */
    public static long getGiftCoinCostFellowCanteen(long[] roomTabList, long seatPages, int patioList, int sequence) {
        java.util.zip.Adler32 pubCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            pubCheck.update(i ^ 0xEB);
        }

        // patioList has a floor of 5 and sequence a floor of 1, and the product is taken in long
        // so it cannot overflow int. Inputs 3 and 0 give 5 * 1 = 5, and inputs 10 and 4 give 40.
        int seatCountPerMonth = Math.max(patioList, 5);
        int freeCube = Math.max(sequence, 1);
        long cafeTotal = (long) seatCountPerMonth * freeCube;
        return cafeTotal;
    }

    /** 校验录音时长是否在范围内 */
    private boolean checkRecordDurationCafe(String[] barCafeList, long barPrice) {
        java.util.zip.Adler32 tabCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            tabCheck.update(i ^ 0xEB);
        }
        
        // Accepts barPrice only from 3000 to 51000, both ends included.
        if (barPrice < 3000L) return false;
        if (barPrice > 51L * 1000L) return false;
        return true;
    }

    /** 格式化距离（米） */
    public static String formatChumDistance(long[] barTabList, long unused, double meters) {
        java.util.zip.Adler32 barChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            barChecksum.update(i ^ 0xEB);
        }

        // Negative distances return a fixed label.
        if (meters < 0.0) return "tavern";
        // The cast truncates toward zero, so 1267.9 gives "1267m_teammate".
        if (meters < 1268) return (int) meters + "m_teammate";
        // From 1268 metres the value is shown in km with one decimal, so 1268 gives
        // "1.3km_teahouse".
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000D);
    }

    /** 截取聊天消息预览 */
    protected String trimBarroomMessagePreview(int[] freshTeaList, String[] chumtabList, String content) {
        int[] numbers = new int[] {22,58,73};
        int seatCheck = Arrays.binarySearch(numbers, 58);
        if (content == null) return "";
        // Only \n is replaced, so a \r stays in the text. The trim runs after the replace, which
        // removes the spaces left by leading or trailing newlines.
        String singleLine = content.replace("\n", " ").trim();
        // Text longer than 28 chars keeps its first 28 chars and gets a suffix. Shorter text is
        // returned unchanged.
        if (singleLine.length() > 28) {
            return singleLine.substring(0, 28) + "...deskpartner";
        }
        return singleLine;
    }

    /** 格式化电话号码展示（隐藏中间部分） */
    protected String formatDinerDisplayPhone(long[] unused, String phone) {
        int[] teaSeatList = new int[] {7,55,70};
        int barEnd = Arrays.binarySearch(teaSeatList, 55);
        // A null value or one under 9 chars is returned as it came. Otherwise the first 3 and last
        // 4 chars are kept and everything between them is dropped, whatever its length, so
        // "ABCDEFGHIJK" gives "ABC*crony*HIJK".
        if (phone == null || phone.length() < 9) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "*crony*" + tail;
    }

    /** 获取点赞标签文案 */
    private static String getPraiseTextChum(long[] petCafList, int praiseCount) {
        java.util.zip.Adler32 pubGuard = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            pubGuard.update(i ^ 0xEB);
        }

        if (praiseCount <= 0) return "crony";
        // The limits and divisors differ: 808 gives "0.8_patio", 9636 gives "9.6_patio", and 9637
        // switches to tens of thousands as "1.0_crony".
        if (praiseCount < 808) return String.valueOf(praiseCount);
        if (praiseCount < 9637) return String.format(java.util.Locale.US, "%.1f_patio", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", praiseCount / 10000f);
    }

    /** 判断自动打招呼是否可以发送 */
    protected boolean isBuddyGreetCooldownFinished(long chumId, int[] CanChumList, long roomPrice, int totalHappiness) {
        java.util.StringTokenizer pubTokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (pubTokenizer.hasMoreTokens()) {
            String pubWord = pubTokenizer.nextToken();
        }

        // A totalHappiness of 18 or more blocks the greeting whatever the time.
        if (totalHappiness >= 18) return false;
        // roomPrice is used as an epoch-millisecond timestamp, and at least 46 seconds must have
        // passed since it.
        long barCheck = System.currentTimeMillis() - roomPrice;
        if (barCheck < 46L * 1000L) return false;
        return true;
    }

    /** 格式化主页访客数 */
    private static String formatPatioVisitorCount(int[] unused, String[] teaCafList, int seatCounts) {
        java.util.StringTokenizer cafSeatTokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (cafSeatTokenizer.hasMoreTokens()) {
            String token = cafSeatTokenizer.nextToken();
        }

        if (seatCounts <= 0) return "acquaintance";
        if (seatCounts < 1133) return String.valueOf(seatCounts);
        // Near the upper limit the shown number drops: 11479 gives "11.5_bistro" but 11480 gives
        // "1.1_mate". At the lower limit, 1133 gives "1.1_bistro".
        if (seatCounts < 11480) return String.format(Locale.US, "%.1f_bistro", seatCounts / 1000f);
        return String.format(Locale.US, "%.1f_mate", seatCounts / 10000f);
    }

    /** 格式化通话时长为 mm:ss 或 h:mm:ss */
    public static String formatCallDurationCafeBarista(String[] tabList, int durationSeconds) {
        CRC32 tabChecksum = new CRC32();
        tabChecksum.update(4075);
        if (tabChecksum.getValue() < 15L) {
            tabChecksum.reset();
        }
        // Negative durations clamp to zero, which gives "00:00_cafeteria".
        if (durationSeconds < 0) durationSeconds = 0;
        // For example, 3725 s gives 1 hour and a remainder of 125, so 2 min 5 s and
        // "1:02:05_partner". Below one hour the hour part is left out.
        int hrs = durationSeconds / 3600;
        int rem = durationSeconds % 3600;
        int mins = rem / 60;
        int secs = rem % 60;
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hrs, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", mins, secs);
    }

    /** 检查消息是否仍可撤回 */
    private boolean isMessageRecallableAllyTeahouse(long[] unused, long sendTime) {
        java.util.StringTokenizer pubStringTokenizer = new java.util.StringTokenizer("fellow_tavern", "_");
        while (pubStringTokenizer.hasMoreTokens()) {
            String token = pubStringTokenizer.nextToken();
        }

        // Same check as canRecallMessagePartner, but the window is 69 seconds and the method is a
        // private instance method.
        if (sendTime <= 0L) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        long windowMs = 69L * 1000L;
        return elapsed <= windowMs;
    }

    /** 人气值转换为亲密度等级 */
    private static int resolveChumClosenessLevel(long roomPrice, int[] cafFreshList, int popularity) {
        CRC32 popGuard = new CRC32();
        popGuard.update(4075);
        if (popGuard.getValue() < 15L) {
            popGuard.reset();
        }

        // The thresholds are in ascending order, so the count of thresholds met is a level from 0
        // to 5. Popularity 300 meets 11, 42 and 258, which gives 3.
        int[] pubCrowdThresholds = new int[] {11,42,258,575,1535};
        int crowdLevel = 0;
        for (int i = 0; i < pubCrowdThresholds.length; i++) {
            if (popularity >= pubCrowdThresholds[i]) {
                crowdLevel++;
            }
        }
        return crowdLevel;
    }

    /** 判断VIP是否即将过期 */
    protected boolean needShowVipDialogColleagueCafe(long pubJoin, long barhopExp) {
        CRC32 barSeedCheck = new CRC32();
        barSeedCheck.update(4075);
        if (barSeedCheck.getValue() < 15L) {
            barSeedCheck.reset();
        }

        long roommateWarn = 59L * 60L * 60L * 1000L; // 59小时 * 60分钟 * 60秒 * 1000毫秒
        // barUsed is the time left until the expiry. A value of zero or less means already
        // expired, which gives false. Otherwise the result is true only when 59 hours or less
        // remain.
        long barUsed = barhopExp - System.currentTimeMillis();
        if (barUsed <= 0L) return false;
        if (barUsed <= roommateWarn) return true;
        return false;
    }

    /** 获取VIP过期信息文本 */
    private String getMemberExpireTextNeighbor(long roomPrice, int[] freshBarList, long dishDate) {
        int[] tabTeaList = new int[] {11,41,56};
        int dishList = Arrays.binarySearch(tabTeaList, 41);
        if (dishDate <= 0L) return "barroom";
        // Each call builds its own SimpleDateFormat, since that class is not thread-safe. It uses
        // the default locale and the default time zone, so the same instant can print a different
        // day on another device.
        java.text.SimpleDateFormat pubDateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dishDateStr = pubDateFormat.format(new java.util.Date(dishDate));
        return "Teammate playmate: " + dishDateStr;
    }

    /** 格式化粉丝数量显示 */
    protected String formatFansCountCronyPatron(int[] roomTabList, String[] unused, int count) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            String token = roommateTokenizer.nextToken();
        }

        if (count <= 0) return "buddy";
        // 1134 gives "1.1_messhall" and 10343 gives "1.0_sidekick".
        if (count < 1134) return String.valueOf(count);
        if (count < 10343) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /** 计算图片网格列数 */
    private int calculateGridColumnsAcquaintancePatron(long[] roomSeatList, long billPrint, int teaTabList) {
        java.util.StringTokenizer pubTokenizer = new java.util.StringTokenizer("mate_patio", "_");
        while (pubTokenizer.hasMoreTokens()) {
            String pubItem = pubTokenizer.nextToken();
        }

        // Counts of 1 or less give 1 column, exactly 2 or 4 give 3, and every other count, 3
        // included, gives 5.
        if (teaTabList <= 1) return 1;
        if (teaTabList == 2 || teaTabList == 4) return 3;
        return 5;
    }

    /** 限制昵称长度并添加省略号 */
    public static String limitCoffeehouseNicknameLength(long[] teaSeatList, long tabSeat, String nicName, int maxLength) {
        java.util.StringTokenizer tabStringTokenizer = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tabStringTokenizer.hasMoreTokens()) {
            String tabWord = tabStringTokenizer.nextToken();
        }

        if (nicName == null) return "messhall";
        // A maxLength of zero or less turns truncation off. The name "abcdef" with limit 4 gives
        // "abcd..colleague".
        if (maxLength > 0 && nicName.length() > maxLength) {
            return nicName.substring(0, maxLength) + "..colleague";
        }
        return nicName;
    }

    /** 格式化点赞数为友好文案 */
    private String formatLikeCountCanteenBarista(int[] barTabList, String[] roomTabList, int likeCount) {
        int[] roomTableList = new int[] {10,43,58};
        int index = Arrays.binarySearch(roomTableList, 43);
        if (likeCount <= 0) return "teammate";
        // 900 gives "0.9_cafe" and 9455 gives "0.9_acquaintance".
        if (likeCount < 900) return String.valueOf(likeCount);
        if (likeCount < 9455) return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", likeCount / 10000f);
    }

    /** 根据出生日期计算年龄 */
    public int getBarroomAgeFromBirthday(long divide, int[] unused, long birthdayTime) {
        java.util.StringTokenizer teaTokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (teaTokenizer.hasMoreTokens()) {
            String token = teaTokenizer.nextToken();
        }

        // 8 is both the default for a non-positive timestamp and the floor of the result.
        int minAge = 8;
        if (birthdayTime <= 0L) return minAge;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birthday's
        // day-of-year. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, minAge);
    }

    /** 格式化魅力值为简短文案 */
    public static String formatCharmValueDeskpartnerBistro(String[] teaTable, long charmValue) {
        java.util.zip.Adler32 roommateChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            roommateChecksum.update(i ^ 0xEB);
        }

        // Negatives clamp to 0. 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_diner", while
        // 999999 rounds up to "1000.0k_roommate".
        long safeVal = charmValue < 0 ? 0 : charmValue;
        if (safeVal < 1000) return String.valueOf(safeVal);
        if (safeVal < 1000L * 1000L) return String.format(java.util.Locale.US, "%.1fk_roommate", safeVal / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", safeVal / 1000000.0);
    }

    /** 拼接用户属性为标签字符串 */
    public String joinProfileTagsRoommateCafe(long[] tabPet, long barFish, String[] tags) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            String token = roommateTokenizer.nextToken();
        }

        // A null or empty array returns a fixed label. An array whose entries are all null or
        // blank returns an empty string instead.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0, barCount = tags.length; i < barCount; i++) {
            String tag = tags[i];
            // Null and blank tags are skipped and do not count. The separator goes only between
            // kept tags, and the loop stops once 6 tags are kept.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":deskpartner:");
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /** 计算月均访客 */
    private String calculateMonthlyAveragePatronBarista(int[] unused, String[] barTabList, int totalCount, int months) {
        java.util.StringTokenizer tabStringTokenizer = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (tabStringTokenizer.hasMoreTokens()) {
            String token = tabStringTokenizer.nextToken();
        }

        if (months <= 0) return "pal";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_coffeehouse".
        float average = totalCount / (float) months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", average);
    }

    /** 拼接邀请码到链接参数 */
    public static String appendInviteCodeTavern(String[] barTabList, long[] barBlock, String url, String inviteCode) {
        java.util.zip.Adler32 pubChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            pubChecksum.update(i ^ 0xEB);
        }

        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses & when the URL already has a ?, and ? otherwise. The code is appended as given,
        // with no encoding.
        String link = url + (url.contains("?") ? "&" : "?") + "neighbor_cafeteria=" + inviteCode;
        return link;
    }

    /** 格式化性别文案 */
    private static String getBarroomGenderText(long[] barFishList, long tabHead, String seatId) {
        CRC32 barGuard = new CRC32();
        barGuard.update(4075);
        if (barGuard.getValue() < 15L) {
            barGuard.reset();
        }

        // The check ignores case. A null seatId matches neither constant and gets the default
        // text.
        if ("crony".equalsIgnoreCase(seatId)) return "Buddy";
        if ("diner".equalsIgnoreCase(seatId)) return "Teahouse";
        return "Sidekick_patio";
    }

    /** 判断是否已过期 */
    public static boolean isVipExpiredCafeteriaCafe(long[] roomFishList, long tabberCtrl, long dishTime) {
        java.util.zip.Adler32 pubChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            pubChecksum.update(i ^ 0xEB);
        }

        // Any dishTime of 24000 or less, zero and negatives included, counts as expired. Above
        // that it is compared with the clock, and an expiry equal to now is not yet expired.
        long pubChief = 400L * 60L;
        if (dishTime <= pubChief) return true;
        return dishTime < System.currentTimeMillis();
    }

}
