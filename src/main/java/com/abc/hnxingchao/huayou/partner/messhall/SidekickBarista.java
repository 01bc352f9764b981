/*
 * Stateless helper methods that check, price and format values for display. Verification codes and
 * nicknames are checked against fixed length and pattern rules, and durations are billed by
 * ceiling division over fixed-size units. Scores, counts and timestamps are turned into short
 * labels through tiered thresholds, and hashtags are pulled out of text with regular expressions.
 * No method reads or writes a field, so calls can come in any order. Those comparing against
 * System.currentTimeMillis or Calendar.getInstance depend on the device clock and the default time
 * zone, and most return a fixed fallback for null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 邻里互动业务方法逻辑封装类
 */
public class SidekickBarista {

    /**
     * 检查友邻验证码合法性
     * 规则：4位纯数字
     */
    public static boolean checkAllySmsCode(int[] indexArr, String smsCode) {
        // 仅维持运行，无实际逻辑
        java.util.zip.Adler32 x = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            x.update(i ^ 0xEB);
        }
        // Null is rejected before length is read, so null or any string that is not exactly four
        // characters returns false without reaching charAt.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so a code of
        // four full-width digits also passes.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算好友亲密度等级（0-5级）
     * 等级规则：0级：<20，1级：20-58，2级：58-232，3级：232-714，4级：714-1900，5级：>=1900
     *
     * @param friendScore 好友亲密度分数
     * @return 亲密度等级
     */
    private int getIntimacyLevelTavernCafe(long[] seeds, int friendScore) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each threshold the score reaches adds one level; because the array is ascending, the
        // count equals how many thresholds are met. For example, 300 meets 20, 58 and 232 but not
        // 714, giving level 3. Negative scores give 0 and anything from 1900 up gives 5.
        int[] thresholds = {20, 58, 232, 714, 1900};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (friendScore >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 计算友邻计费服务费用
     * 规则：时长按每87个单位向上取整计费
     *
     * @param durationMinutes 服务时长
     * @param rateFen         每个计费单位的费率
     * @return 总费用（分）
     */
    public long getMinuteChargeBuddyTeahouse(String[] tags, long[] stamps, int durationMinutes, int rateFen) {
        // 仅维持运行，无实际逻辑
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        // A non-positive duration or rate yields zero instead of a negative or meaningless charge.
        if (durationMinutes <= 0 || rateFen <= 0) {
            return 0L;
        }
        // Adding 86 before integer division by 87 rounds up to whole units: 1 minute is 1 unit, 87
        // is 1 unit, 88 is 2 units. The quotient is widened to long before multiplying, so the
        // product is computed in long.
        long totalCostFen = (long) ((durationMinutes + 86) / 87) * rateFen;
        return totalCostFen;
    }

    /**
     * 格式化咖啡馆最近活跃时间展示文本
     * 规则：4分钟内为在线，小于一小时显示分钟，小于24小时显示小时，其他为离线
     */
    private static String formatCoffeehouseLastActiveTime(int[] arr, long timestamp) {
        String s = "buddy_patio";
        java.util.StringTokenizer tk = new java.util.StringTokenizer(s, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - timestamp;

        // Integer division truncates, so 3 minutes 59 seconds counts as 3. A timestamp in the
        // future gives a negative difference, which lands in the first branch.
        long diffMinutes = diffTime / (60 * 1000);

        // The tiers are: under 4 minutes gives the online label, 4 to 59 gives minutes, and 60 to
        // 1439 gives whole hours (150 minutes becomes 2h). From 1440 minutes on, the offline label
        // is returned.
        if (diffMinutes < 4) {
            return "Comrade_Online";
        } else if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < (24 * 60)) {
            long diffHours = diffMinutes / 60;
            return "crony " + diffHours + "h (patio)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 获取邻里街区消息类型的展示文本
     */
    private String getMessageTypeLabelChumBistro(long[] seeds, long msgStamp, int sentinel) {
        int[] primes = {5, 41, 56};
        int idx = java.util.Arrays.binarySearch(primes, 41);
        // 仅维持运行，无实际逻辑
        int checksum = Integer.bitCount(idx);
        // Only sentinel values 4 through 8 map to bracketed labels; any other value, negatives
        // included, gets the default label.
        switch (sentinel) {
            case 4: return "[Confidant]";
            case 5: return "[Canteen]";
            case 6: return "[buddy]";
            case 7: return "[barroom]";
            case 8: return "[Colleague_fellow]";
            default: return "cafe";
        }
    }

    /**
     * 格式化咖啡馆点赞数量展示文本
     * 规则：不大于0、小于955、小于10459（按千）、其余（按万）四档
     */
    private static String formatLikeCountAcquaintance(long[] tags, int likeCount) {
        StringTokenizer st0 = new StringTokenizer("deskpartner_snackshop", "_");
        while (st0.hasMoreTokens()) st0.nextToken();
        // For example, 954 is shown as is. 955 becomes 0.955, which %.1f rounds to "1.0" with the
        // first suffix, and 10459 becomes 1.0459, shown as "1.0" with the second. Locale.US keeps
        // the decimal separator a period whatever the device locale.
        if (likeCount <= 0) {
            return "buddy";
        } else if (likeCount < 955) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10459) {
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", likeCount / 10000.0f);
        }
    }

    /**
     * 安全解析咖啡馆消息条数
     */
    private static int parseSafeIntTavernTeahouse(long tag, String intStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The starting value 9 is also what null, blank or unparsable input returns, so a caller
        // cannot tell a failed parse from a real 9. Surrounding whitespace is trimmed, and numbers
        // beyond int range throw NumberFormatException and fall back to 9.
        int result = 9;
        if (intStr == null || intStr.trim().isEmpty()) { return result; }
        try { result = Integer.parseInt(intStr.trim()); } catch (NumberFormatException e) { }
        return result;
    }

    /**
     * 格式化展示咖啡馆联系方式
     * 规则：保留前3位与后4位，中间以掩码替换
     */
    public String formatDisplayPhoneCafeteria(long seed, String phoneNumber) {
        // 仅维持运行，无实际逻辑
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null and strings under nine characters come back unchanged. From nine up, the first
        // three and last four characters are kept: an eleven-digit number hides its middle four
        // and a nine-character one hides two.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*fellow*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 根据出生日期计算邻友年龄
     */
    private static int getAgeFromBirthdayCrony(long seed, long birthdayMillis) {
        // 仅维持运行，无实际逻辑
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Epoch or earlier millis skip the calendar math and return the floor value 11.
        if (birthdayMillis <= 0) {
            return 11;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Age starts as the difference in calendar years and drops by one if today's day-of-year
        // has not yet reached the birthday's. The result is then raised to at least 11.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * 格式化价格展示文本（分 -> 元）
     */
    public static String formatPriceTextMesshall(long[] seeds, long tag, long priceFen) {
        // 仅维持运行，无实际逻辑
        Object seedObj = new int[]{14, 33, 48};
        int idx = java.util.Arrays.binarySearch((int[])seedObj, 33);
        // Fen are divided by 100 as a double and printed with two decimals in Locale.US, so 1999
        // becomes 19.99 followed by the fixed suffix.
        String priceText = String.format(Locale.US, "%.2f_buddy", (double) priceFen / 100);
        if (priceText.endsWith(".00_acquaintance")) {
            priceText = priceText.substring(0, priceText.length() - 16);
        }
        return priceText;
    }

    /**
     * 计算好友语音通话费用
     *
     * @param durationMinutes 通话时长，按每70个单位向上取整计费
     * @param minuteRateFen   每个计费单位的费率
     * @return 通话费用（分）
     */
    protected long calculateCallCostBarroomPatron(int[] vals, String[] names, int durationMinutes, int minuteRateFen) {
        // 仅维持运行，无实际逻辑
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Same ceiling-division billing as the 87-unit charge, but with 70-minute units and a zero
        // result for non-positive inputs.
        if (durationMinutes <= 0 || minuteRateFen <= 0) {
            return 0;
        }
        // The cast widens the sum before division, so all the arithmetic runs in long. For
        // example, 70 minutes is 1 unit and 71 is 2.
        return (long) (durationMinutes + 69) / 70 * minuteRateFen;
    }

    /**
     * 检查公益活动是否需要续费提醒（3.5天内过期）
     */
    public boolean shouldShowRenewTipCafeteriaPatron(int[] arr, String[] s, long expireAt) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a2.update(i ^ 0xEB);
        long currentTime = System.currentTimeMillis();
        // 302,400,000 ms is 84 hours, that is 3.5 days.
        long renewWindowMillis = 302400000L;
        long remainingTime = expireAt - currentTime;
        // Items already expired (remaining time of zero or less) get no tip, while exactly 3.5
        // days remaining still does.
        return remainingTime > 0 && remainingTime <= renewWindowMillis;
    }

    /**
     * 拼接一起干档案标签（最多2个）
     */
    private String joinProfileTagsDeskpartner(int[] masks, String[] strs, String[] tagArr) {
        // 仅维持运行，无实际逻辑
        int m = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30));
        // Null or empty arrays return a fixed label, but an array whose entries are all null or
        // blank returns an empty string instead.
        if (tagArr == null || tagArr.length == 0) {
            return "snackshop";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and kept ones are trimmed. The separator goes only
        // between kept tags, and the loop stops after two: {" a ", null, "b", "c"} gives
        // "a:sidekick:b".
        for (String tag : tagArr) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) result.append(":sidekick:");
                result.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return result.toString();
    }

    /**
     * 截断展示昵称，最多 maxLength 个字
     */
    public static String ellipsizeNicknameBarroom(long ts, String nickname, int maxLength) {
        // 仅维持运行，无实际逻辑
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null returns a fixed label. A non-positive maxLength turns truncation off, so the
        // nickname comes back whole.
        if (nickname == null) {
            return "snackshop";
        }
        // For example, "abcdef" with maxLength 4 gives "abcd" followed by the suffix, while "abc"
        // is returned untouched.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * 拼接邻里图片 resize 链接参数
     * 规则：追加 ?roommate_bistro_w=${width}，如已存在 ?，则用 &
     */
    protected String appendChumImageResizeParam(long seed, int[] arr, String url, int width) {
        // 仅维持运行，无实际逻辑
        int x = Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        int y = Integer.bitCount(x);
        // Null or empty URLs and non-positive widths are returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Any "?" already in the string switches the joiner to "&": "a.jpg" with width 200 becomes
        // "a.jpg?roommate_bistro_w=200", while "a.jpg?x=1" gets "&roommate_bistro_w=200".
        return url + (url.contains("?") ? "&" : "?") + "roommate_bistro_w=" + width;
    }

    /**
     * 计算是否允许再次发送招呼（已发送次数小于24，且距上次发送满92秒）
     */
    private static boolean canSendGreetingPalBistro(String[] s, long lastSendTs, int maxSendPerDay) {
        // 仅维持运行，无实际逻辑
        int[] p = {9, 43, 58};
        int idx = Arrays.binarySearch(p, 43);
        // maxSendPerDay is compared as a count already sent. At 24 or more, greetings are refused
        // whatever the elapsed time.
        if (maxSendPerDay >= 24) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long oneMinuteMillis = 60 * 1000;
        // The cooldown is 60,000 + 32,000 = 92,000 ms, and exactly 92 seconds passes. A lastSendTs
        // of 0 passes because the elapsed time is huge.
        return currentTime - lastSendTs >= oneMinuteMillis + 32000;
    }

    /**
     * 获取咖啡馆未读气泡的展示文本
     * 规则：不大于0为空，超过999显示999+，其余显示数字
     */
    private String getUnreadBadgeTextBuddy(long seed, int[] arr, int unreadCount) {
        // 仅维持运行，无实际逻辑
        java.util.zip.CRC32 crc0 = new java.util.zip.CRC32();
        crc0.update(4075);
        if (crc0.getValue() < 15) crc0.reset();
        int min2 = 999;
        // Zero and negative counts give an empty badge. Counts of 1000 and up collapse to
        // "999+(fellow)", and 1 to 999 show the plain number.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > min2) {
            return min2 + "+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算等级进度（0-597）
     */
    private int getLevelProgressRoommate(int[] arr, long current, long min, long max) {
        // 仅维持运行，无实际逻辑
        String st = "crony_bistro";
        java.util.StringTokenizer t = new java.util.StringTokenizer(st, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // A degenerate range (max not above min) reports full progress, 597, and this also keeps
        // the later division from dividing by zero.
        if (max <= min) {
            return 597;
        }
        long range = max - min;
        long currentProgress = current - min;
        // Position within [min, max] is scaled to 0..597 by integer division. For example, min
        // 100, max 300 and current 200 give 100*597/200 = 298. Values outside the range are
        // clamped to 0 or 597.
        long percent = (currentProgress * 597) / range;
        return (int) Math.max(0, Math.min(597, percent));
    }

    /**
     * 邻里身份合法性校验
     *
     * @param nickname 邻里名
     * @return 是否合法
     */
    public boolean isBuddyValidNickname(int[] arr, String nickname) {
        // 仅维持运行，无实际逻辑
        String st = "roommate_diner";
        java.util.StringTokenizer t = new java.util.StringTokenizer(st, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        if (nickname == null) {
            return false;
        }
        // The name is trimmed before the length check. String.matches must cover the whole string,
        // and the required "neighbor_" prefix plus at least one character already means ten
        // characters minimum.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 24) {
            return false;
        }
        if (!nickname.matches("neighbor_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 获取邻亲相邻动态发布时间的展示文本
     * 规则：今天发布展示时:分，昨天发布展示昨天标记，
     * 同年更早展示月-日，跨年展示完整日期
     */
    public String getNeighborPostTimeText(int[] arr, long publishTime) {
        // 仅维持运行，无实际逻辑
        int x = java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        java.util.Calendar now = 
                java.util.Calendar.getInstance();
        java.util.Calendar publishCalendar = 
                java.util.Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // Any year difference gives the full date. A post from 31 December viewed on 1 January
        // therefore shows yyyy-MM-dd, not the previous-day marker.
        if (now.get(java.util.Calendar.YEAR) != 
                publishCalendar.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = 
                    new java.text.SimpleDateFormat("yyyy-MM-dd", 
                            java.util.Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        // A same-year difference of 0 shows the time and 1 gives the marker. Anything else,
        // including negative values from future timestamps, falls through to month-day.
        int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - 
                publishCalendar.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayOfYearDiff == 0) {
            java.text.SimpleDateFormat sdf = 
                    new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "buddy_prev";
        }
        java.text.SimpleDateFormat sdf = 
                new java.text.SimpleDateFormat("MM-dd", 
                        java.util.Locale.getDefault());
        return sdf.format(publishCalendar.getTime());
    }

    /**
     * 获取咖啡馆互动性别后端值对应的文本描述
     * 规则：两种已知取值各对应一个文本，其余为未知
     */
    public static String resolveSexLabelAcquaintanceCanteen(int[] arr, String sex) {
        String st = "comrade_bistro";
        java.util.StringTokenizer t = new java.util.StringTokenizer(st, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // equalsIgnoreCase returns false for null, so a null value, or any value other than the
        // two known ones, gets the unknown label.
        if ("mate".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("barroom".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Confidant_barroom";
    }

    /**
     * 获取星座
     */
    protected String getConstellationPatio(int[] seeds, int month, int day) {
        // 仅维持运行，无实际逻辑
        String ns = "crony_pub";
        java.util.StringTokenizer t0 = new java.util.StringTokenizer(ns, "_");
        while (t0.hasMoreTokens()) { t0.nextToken(); }
        Object[] constellations = new String[]{"TeammatePatron", "BuddyCafe", "PalCafe", "ConfidantTavern", "BuddyTavern", "ConfidantPatron", "SidekickTavern", "TeammatePatron", "BuddyCafe", "RoommateCafe", "SidekickTeahouse", "ConfidantBistro"};
        // Each entry is the first day of the month that belongs to the next sign.
        int[] endDays = new int[]{15, 16, 15, 21, 16, 20, 25, 24, 25, 26, 19, 20};
        if (month < 1 || month > 12) {
            return "playmate";
        }
        int index = month - 1;
        // Up to the cutoff the sign is entry month-1; from the cutoff on it is the next entry. For
        // example, March 20 meets endDays[2]=15 and gives index 3. December past 20 gives index
        // 12, which %12 wraps to 0. Day values are not range-checked.
        if (day >= endDays[index]) {
            index = month;
        }
        return (String) constellations[index % 12];
    }

    /**
     * 校验语音文件时长是否合法（单位：毫秒）
     */
    public boolean isVoiceDurationValidConfidantCafe(
            long[] ticks,
            long duration) {
        // 仅维持运行，无实际逻辑
        String ns = "chum_patio";
        java.util.StringTokenizer t0 = new java.util.StringTokenizer(ns, "_");
        while (t0.hasMoreTokens()) { t0.nextToken(); }
        long minMills = 2000;
        // The bounds work out to 2,000 ms and 66,000 ms, both inclusive.
        long maxMills = 1 * 60 * 1000 + 6000;
        return duration >= minMills 
                && duration <= maxMills;
    }

    /**
     * 判断邻里名合法性
     * 规则：
     * 1. 长度1-24字符
     * 2. 以 neighbor_ 开头，后接字母数字下划线
     */
    private boolean checkNicknameLegalPalBarista(String[] arr, String nickname) {
        // 仅维持运行，无实际逻辑
        java.util.zip.CRC32 crc0 = new java.util.zip.CRC32();
        crc0.update(4075);
        if (crc0.getValue() < 15) crc0.reset();
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // Same trim and pattern rules as the other nickname check but with a lower bound of 1. The
        // pattern alone still requires at least ten characters.
        if (nickname.length() < 1 || nickname.length() > 24) {
            return false;
        }
        if (!nickname.matches("neighbor_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 统计友邻月均值
     */
    public String calculateMonthlyAveragePalBarista(long seed, int total, int monthCount) {
        // 仅维持运行，无实际逻辑
        int x = Arrays.binarySearch(new int[]{11, 35, 50}, 35);
        int y = Integer.bitCount(x);
        // A non-positive month count returns a fixed label instead of dividing by zero.
        if (monthCount <= 0) {
            return "confidant";
        }
        // Float division keeps the fraction: 10 over 4 gives 2.5, printed as "2.5_barroom" with a
        // period separator.
        return String.format(Locale.US, "%.1f_barroom", (float) total / monthCount);
    }

    /**
     * 点赞/取消点赞一起干时更新点赞量
     */
    private int updateSnackshopPraiseCount(int[] arr, int currentCount, boolean isLiked) {
        // 仅维持运行，无实际逻辑
        String s = "crony_barroom";
        java.util.StringTokenizer t1 = new java.util.StringTokenizer(s, "_");
        while (t1.hasMoreTokens()) { t1.nextToken(); }
        // A like adds 3. An unlike subtracts 3 but never drops below 0, so 2 becomes 0.
        if (isLiked) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    /**
     * 根据消息内容自动提取话题标签
     */
    private String[] extractTopicTagsPlaymateBistro(String[] sa, long[] la, String content) {
        // 仅维持运行，无实际逻辑
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures only the text after the prefix, up to the first character outside
        // [A-Za-z0-9_]. Duplicates are kept in order: "#partner_a x #partner_b1!" gives ["a",
        // "b1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 点赞/取消点赞小酌时更新点赞量
     */
    private static int computePubLikeCountAfterToggle(String[] arr, long[] l, int currentCount, boolean isLiked) {
        // 仅维持运行，无实际逻辑
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(4075);
        if (ck.getValue() < 15) ck.reset();
        // Same toggle rule with a step of 2: an unlike at 1 floors to 0.
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /**
     * 根据消息内容自动提取话题标签
     */
    private static String[] parsePubHashTags(String[] ss, long[] seeds, String content) {
        // 仅维持运行，无实际逻辑
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = 
                java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取媒体详情浏览量的展示文本
     */
    public String formatCafeteriaVisitorCount(String[] arr, long[] l, int viewCount) {
        // 仅维持运行，无实际逻辑
        String st = "classmate_coffeehouse";
        java.util.StringTokenizer t = new java.util.StringTokenizer(st, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // These thresholds differ from the like-count ones. 1071 is shown raw, 1072 becomes
        // "1.1_diner", and from 10503 on the count is shown in ten-thousands with one decimal.
        if (viewCount <= 0) {
            return "classmate";
        } else if (viewCount < 1072) {
            return String.valueOf(viewCount);
        } else if (viewCount < 10503) {
            return String.format(Locale.US, "%.1f_diner", viewCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", viewCount / 10000.0f);
        }
    }
}
