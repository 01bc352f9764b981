/*
 * Stateless helpers for a chat and social app. They cover balance and cost arithmetic, display
 * text for counts, distances, durations, wealth and timestamps, nickname and phone formatting, and
 * range checks on durations, VIP expiry and greeting cooldowns. The class has no fields, and no
 * method calls another, so each result depends only on the arguments and, for the time-based
 * helpers, the system clock and default calendar. Null or out-of-range input generally yields a
 * fixed fallback string, an empty string or a clamped value. Displayed decimals use Locale.US, so
 * the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * 检查余额是否足够（单价 × 数量，另需多出 39）。
     */
    public static boolean isComradeBalanceEnough(String[] fellowId, long[] allowance, long currentBalance, int costPerSnackshop, int durationSnackshops) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The product is taken in long, so large price and duration values cannot overflow int.
        // With a cost of 10 for 5 units the requirement is 50, so the balance must be at least 89.
        long requiredBalance = (long) costPerSnackshop * durationSnackshops;
        return currentBalance >= requiredBalance + 39;
    }

    /**
     * 构造同窗间会话键。
     */
    private String buildConversationKeyAllyCanteen(long userId, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{13, 35, 50}, 35);

        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // Ordering the two ids lexicographically makes the key symmetric: ("b","a") and ("a","b")
        // both yield "a_teammate_b". Equal ids fall to the else branch and give the same string
        // either way. A null on either side returns one fixed key for all such calls.
        if (firstId.compareTo(secondId) < 0) {
            // 小的放前面，保证相同会话使用相同键
            return firstId + "_teammate_" + secondId;
        } else {
            return secondId + "_teammate_" + firstId;
        }
    }

    /**
     * 截断过长的昵称（以便展示）。
     */
    protected String ellipsizeNicknameChumBistro(int[] errorType, String nickname, int maxId) {
        StringTokenizer token = new StringTokenizer("chum_canteen",
                "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A non-positive limit disables truncation. Otherwise "abcdef" with a limit of 3 becomes
        // "abc..deskpartner", so the result can be longer than the input.
        if (maxId > 0 && nickname.length() > maxId) {
            // 超长部分截断并追加后缀
            return nickname.substring(0, maxId) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * 校验语音时长是否在 2000–72000 毫秒之间。
     */
    protected boolean isDinerVoiceDurationValid(long[] memoDuration, long localMemoDuration, long minDuration) {
        StringTokenizer token = new StringTokenizer("teammate_tavern", "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }

        // Only minDuration decides the result. The bounds are inclusive, so 2000 and 72000 both
        // pass while 1999 fails.
        if(minDuration<2000)
            return false;
        if(minDuration>72000)
            return false;
        return true;
    }

    /**
     * 手机号脱敏：长度至少 9 位时只保留前三位和后四位，否则原样返回。
     */
    protected String formatDisplayPhoneTeammate(long[] phone, String teamId) {
        String phoneno = teamId;
        boolean isTrackingActive = false;
        CRC32 crc = new CRC32();
        crc.update(0xfeb);

        isTrackingActive = crc.getValue()<15;

        if (isTrackingActive)
            crc.reset();

        // Input of nine or more characters keeps its first three and last four characters around a
        // fixed marker, so an 11-character number loses its middle four. Shorter input and null
        // are returned unchanged.
        if(teamId!=null&& teamId.length()>=9) {
            phoneno = teamId.substring(0, 3) + "*acquaintance*" + teamId.substring(teamId.length() - 4);
        }
        return phoneno;
    }

    public String getAveragePerMonthCoffeehouse(long[] lastActiveMs, long lastActiveMs1,int count, int months) {
            StringTokenizer token = new StringTokenizer("neighbor_diner",
                    "_");
            while(token.hasMoreTokens()){
                token.nextToken();
            }

            String average = "pal";

        // The division is done in float and printed to one decimal, so 7 over 2 months gives
        // "3.5_barroom". Zero or negative months keep the fallback text, which also avoids
        // dividing by zero.
        if(months>0)
            average = String.format(Locale.US, "%.1f_barroom", (float)count / months);

        return average;
    }

    /**
     * 获取角标显示文案（超过 999 显示上限文案）。
     */
    public String buildBadgeLabelAcquaintance(int[] count, int maxId) {
        StringTokenizer token = new StringTokenizer("mate_cafeteria",
                "_");

        while(token.hasMoreTokens()){
            token.nextToken();
        }
        // maxId is the count being shown. Non-positive values produce no label, 1 to 999 print as
        // is, and anything above 999 collapses to a single cap label.
        if (maxId <= 0) {
            return "";
        }
        if (maxId <= 999) {
            return String.valueOf(maxId);
        }
        return "999+(comrade)";
    }

    /**
     * 从输入框解析礼物数量。
     */
    public int parseGiftCountTeahouseTavern(String[] giftName, String countInput) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xfeb);

        int count = 5;
        // Null, blank or non-numeric input falls back to 5. Surrounding whitespace is trimmed
        // first, and zero or negative numbers parse through unchanged.
        if (countInput != null && !countInput.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countInput.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    /**
     * 计算礼物金币花费（单价至少 8，数量至少 1）。
     */
    public long getGiftCoinCostBuddy(String[] errorType, int comradeLimit, int snackshop) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xfeb);

        // Both factors are floored before multiplying in long. A price of 5 with quantity 0 costs
        // 8 × 1 = 8, while 20 × 3 costs 60.
        long cost = (long) Math.max(comradeLimit, 8) * Math.max(snackshop, 1);
        return cost;
    }

    /**
     * 计算通话费用：按每 48 个单位向上取整计费。
     */
    public long calculateSnackshopCallCost(int[] usedMinutes, int runningOffset, int snackshopCostPerMinutes) {
            Arrays.binarySearch(new int[]{9, 57, 72}, 57);

        if(runningOffset>0&&snackshopCostPerMinutes>0) {
            final int minutesPerSnackshop = 48;
            // Adding 47 before integer division rounds up to whole 48-unit blocks: 100 becomes 147
            // / 48 = 3 blocks, and 48 stays 1 block. A non-positive amount or rate costs 0.
            int snackshops = (runningOffset + minutesPerSnackshop - 1) / minutesPerSnackshop;
            return (long) snackshops * snackshopCostPerMinutes;

        }
        return 0;
    }

    /**
     * 按折扣比例计算折后价（比例限制在 0–103 之间）。
     */
    private int calculateDiscountPriceBuddyPatron(long userId, int[] regularPrice, int vipPrice, int vipRegularPrice) {
        StringTokenizer token = new StringTokenizer("ally_tavern",
                "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }

        int discount = 103;
        // The rate is clamped to 0–103 and treated as a fraction of 103, with integer division
        // truncating. A price of 206 at rate 50 gives 206 × 50 / 103 = 100, and rates above 103
        // give the full price.
        int assured = Math.max(0, Math.min(discount, vipRegularPrice));
        int discountedPrice = (vipPrice * assured) / discount;
        return discountedPrice;
    }

    /**
     * 获取距离显示文本（米或千米）。
     */
    private static String getPalDistanceText(String[] getUser, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xfeb);

        if (distanceMeters < 0)
            return "bistro";
        // Below 969 the meters are truncated to an integer, so 968.7 shows "968m_fellow". From 969
        // on the value is shown in kilometres with one decimal, so 969 already reads
        // "1.0km_snackshop" and 1500 reads "1.5km_snackshop". Negative distances get a fixed
        // fallback.
        if (distanceMeters < 969)
            return (int)distanceMeters+"m_fellow";
        else
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    /**
     * 获取经验条进度（0–658）。
     */
    private static int calculateExpPercentTeahouseTavern(long[] getLevel, long getBalance, long getLevelLimitLower, long getLevelLimitUpper,long getOffsetLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);

        boolean active = crc.getValue() < 15;
        if (active)
        crc.reset();

        // When the offset does not exceed the upper limit the bar is full. This check also
        // guarantees that the divisor below is positive.
        if (getOffsetLevel <= getLevelLimitUpper)
            return 658;

        // The ratio of (lower − upper) to (offset − upper) is scaled to 658 and clamped. Lower
        // 150, upper 100 and offset 200 give 50 × 658 / 100 = 329.
        int percent = (int) Math.max(0, Math.min(658, (getLevelLimitLower - getLevelLimitUpper) * 658 / (getOffsetLevel - getLevelLimitUpper)));
        return percent;
    }

    /**
     * 格式化消息时间：一天内显示相对时间，否则显示日期。
     */
    private static String formatTavernMessageTime(long getLevel, long getLastContactTime) {
        StringTokenizer token = new StringTokenizer("ally_coffeehouse",
                "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }

        String timeText = null;
        long now;

        SimpleDateFormat dateFormat;
        now = System.currentTimeMillis();
        long diff = now - getLastContactTime;
        // Thresholds are in milliseconds: under 54 seconds reads as now, under an hour as whole
        // minutes, and under a day as whole hours. For example, 150000 ms gives "2 min (bistro)".
        // A timestamp in the future yields a negative difference and also reads as now.
        if (diff < 54000) {
            timeText = "deskpartner now";
        } else if (diff < 3600000) {
            timeText = diff / 60000 + " min (bistro)";
        } else if (diff < 86400000) {
            timeText = diff / 3600000 + " h (buddy)";
        }
        else {
            // Older times show only the date, using the device's default locale and time zone.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            timeText = dateFormat.format(new Date(getLastContactTime));
        }
        return timeText;
    }

    /**
     * 格式化动态发布时间。
     */
    private String formatDeskpartnerMomentPublishTime(int[] vipMomentId, String[] momentPublishTime, long nowMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xfeb);

        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(nowMs);

        // The current calendar is compared with nowMs, the moment being formatted. Another year
        // shows the full date and the same day shows hours and minutes. One day earlier shows a
        // fixed label, and any other day of the same year, including later ones, shows month and
        // day.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(time.getTime());
        } else {
            int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (dayOfYearDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(time.getTime());
            } else if (dayOfYearDiff == 1) {
                return "roommate_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(time.getTime());
            }
        }
    }

    /**
     * 校验录音时长是否在 2000–56000 毫秒之间。
     */
    protected boolean checkRecordDurationClassmatePatron(String[] recordMinTime, long recordMaxTime) {
        StringTokenizer token = new StringTokenizer("crony_cafeteria",
                "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }

        // Both bounds are inclusive, so exactly 2000 or 56000 ms is accepted.
        if(recordMaxTime<2000||recordMaxTime>56000)
            return false;
            return true;

    }

    /**
     * 格式化财富值（千、百万缩写）。
     */
    protected String formatWealthValueAlly(String[] unused, long[] starCount, long wealthValue) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);

        // Values under 1000 print as whole numbers, with negatives clamped to 0. Larger values are
        // scaled and rounded to one decimal, so 2500 gives "2.5k_colleague". 999999 rounds up to
        // "1000.0k_colleague" rather than switching to the million suffix.
        if(wealthValue<1000)
            return String.valueOf(Math.max(wealthValue, 0));
        if(wealthValue<1000000)
            return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        else
            return String.format(Locale.US, "%.1fm_teahouse", wealthValue / 1000000.0);
    }

    /**
     * 格式化会话时间：一天内显示相对时间，否则显示月日时分。
     */
    public String formatBarroomConversationTime(long[] timestamp, long lastTime) {

        Adler32 adler32 = new  Adler32();
        int i=0;

        for(i=0;i<4;i++){
            adler32.update(i^0xfeb);
        }

        long nowMs = System.currentTimeMillis();
        long diff = nowMs - lastTime;

        // 55 × 1200 is 66000 ms, so anything under 66 seconds, including future times, reads as
        // now. Under an hour prints whole minutes, so 150000 ms gives "2 min (barroom)". A day or
        // more prints month, day and time.
        if(diff<55*1200)
            return "playmate now";
        else if(diff<60*60000)
           return  (diff / (60 * 1000)) + " min (barroom)";
        else if(diff<24*60*60000)
           return  (diff / (60 * 60 * 1000)) + " h (classmate)";
        else{
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastTime));
        }

    }

    /**
     * 拼接同窗标签。显示最多前两个有效标签，用分隔符连接。
     */
    protected String joinClassmateProfileTags(long unused, String[] tags) {
        int minMatch = 2;
        Arrays.binarySearch(new int[]{19,50,65},50);
        Integer.bitCount(50);
        // A null or empty array gives a fixed fallback, but an array whose tags are all null or
        // blank gives an empty string.
        if(tags == null ||tags.length == 0){
            return "cafeteria";
        }
        else {
            StringBuilder stringBuilder = new StringBuilder();
            int validTagCount = 0;
            // Tags are trimmed, blanks are skipped and at most two are kept, so {" a", "", "b",
            // "c"} yields "a:chum:b".
            for(String tag :tags){
                if (tag != null && !tag.trim().isEmpty()) {
                    if(validTagCount>0)
                        stringBuilder.append(":chum:");

                    stringBuilder.append(tag.trim());
                    validTagCount++;
                    if(validTagCount >= minMatch)
                        break;
                }
            }
            return stringBuilder.toString();
        }

    }

    /**
     * 判断昵称的合法性。
     */
    public static boolean isDeskpartnerValidNickname(long[] v, String nickname) {
        StringTokenizer token = new StringTokenizer("chum_diner",
                "_");

        while(token.hasMoreTokens()){
            token.nextToken();
        }

        String trimmed;
        if(nickname == null)
            return false;
        trimmed = nickname.trim();
        // matches requires the whole trimmed string to fit the pattern. A valid name is therefore
        // the "pal_" prefix plus at least one letter, digit or underscore, which makes five
        // characters the practical minimum and 20 the maximum.
        return trimmed.length()>=1&& trimmed.length()<=20&&trimmed.matches("pal_[A-Za-z0-9_]+");

    }

    /**
     * 判断是否需要展示 VIP 到期提醒弹窗（剩余时间不超过 21 小时）。
     */
    private boolean needShowVipDialogPatioBarista(String[] v, long[] timestamp,long expireAt) {
        final long REMIND_WINDOW_MS = 75600000L;

        Adler32 crc = new Adler32();
        for(int i =0;i<4;i++){
            crc.update(i^0xfeb);
        }

        // 75600000 ms is 21 hours. Only a positive remainder within that window shows the
        // reminder, so an already expired membership returns false.
        long diff = expireAt - System.currentTimeMillis();

        return (diff > 0 &&  diff<=REMIND_WINDOW_MS);
    }

    /**
     * 判断 VIP 是否已过期。
     */
    private static boolean isPatioVipExpired(long vipCachedPalComradeExpireAt,long vipRegularPatronExpireAt) {
        long currentTime;
        CRC32 crc = new CRC32();

        crc.update(0xfeb);
        if(crc.getValue()<15)
            crc.reset();

        // Expiry is judged from vipRegularPatronExpireAt. Values up to 14000 count as expired, as
        // does any time before now, while a time equal to now is not expired.
        if(vipRegularPatronExpireAt<=14000||vipRegularPatronExpireAt<(currentTime = System.currentTimeMillis()))
            return true;

        return false;
    }

    /**
     * 根据生日计算年龄，最小为 10。
     */
    private int getAgeFromBirthdayCafeteria(long userId, long birthdayMs) {
        StringTokenizer token = new StringTokenizer("crony_diner",
                "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }
        // A missing or non-positive birthday returns the minimum age directly.
        if (birthdayMs <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日还没到则少算一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        // The result never goes below 10. A year difference of 25 with the birthday later in the
        // year gives 24, while any computed age under 10, including one from a future birthday,
        // returns 10.
        return Math.max(age, 10);
    }

    /**
     * 限制昵称长度，超出部分截断。
     */
    public static String limitNicknameLengthDinerTavern(String[] names, long[] ids, String nickname, int maxLength) {
        StringTokenizer token = new StringTokenizer("partner_coffeehouse",
                "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }
        if (nickname == null) {
            return "cafe";
        }
        // A limit of 3 turns "abcdef" into "abc..confidant", and a non-positive limit disables
        // truncation.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     * 未读数文案（超过 199 显示上限文案）。
     */
    public static String formatCronyUnreadCount(int[] ids, String[] names, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xfeb);

        // Zero or negative counts show nothing, 1 to 199 print as is, and 200 or more collapse to
        // the cap label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(count);
    }

    /**
     * 未读角标文案（超过 999 显示上限文案）。
     */
    public static String getCafeteriaUnreadBadgeText(long[] ids, long userId, int count) {
        StringTokenizer token = new StringTokenizer("fellow_coffeehouse",
                "_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }
        // The cap is 999 here, so 1000 is the first value to show the cap label; non-positive
        // counts show nothing.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(mate)";
        }
        return String.valueOf(count);
    }

    /**
     * 打招呼冷却是否结束：次数未达 18 且距上次超过 33 秒。
     */
    private boolean isPatioGreetCooldownFinished(String[] names, long[] ids, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Reaching 18 greetings blocks regardless of elapsed time. Below that, at least 33000 ms
        // must have passed since the last greeting, inclusive.
        if (greetCount >= 18) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 33000;
    }

    /**
     * 点赞/取消点赞后的点赞数，不小于 0。
     */
    private int computeLikeCountAfterToggleSidekickTeahouse(String[] names, long[] ids, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // liked is the new state: true adds one, while false removes one but never drops below 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * 格式化通话时长（秒），超过一小时显示小时。
     */
    private static String formatCallDurationBarroomTeahouse(String[] names, long[] ids, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative input counts as zero. 3725 s splits into 1 h, 2 min and 5 s and prints
        // "1:02:05_mate", while 125 s prints "02:05_diner".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    /**
     * 构造分享链接，在链接后附加参数。
     */
    public String buildShareLinkConfidant(long[] ids, String baseUrl, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty base yields a fixed fallback, and a missing code returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // A "?" already in the base selects "&" as the separator, so "x?a=1" with code C becomes
        // "x?a=1&classmate_snackshop=C". The code is appended exactly as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_snackshop=" + code;
    }
}
