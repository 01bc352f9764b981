/*
 * Standalone helpers for a social and chat app: they score profiles, check membership expiry,
 * format chat, activity and publish times, validate phones, nicknames and codes, and compute
 * costs, percentages and counts. The class has no fields, so the methods share no state and can be
 * called in any order. Each works only from its arguments, and some also read the current system
 * clock or default locale and time zone. Several return fixed placeholder strings for null or
 * out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.diner;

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

public class ColleagueTeahouse {

    // 1. 个人信息完整度计算（三项资料 + 等级加成，上限100）
    public static int getInfoCompletenessMate(long timestamp, String name, String nickname, String email, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Name is not trimmed, so a whitespace-only name still earns 23, while blank nicknames and
        // emails earn nothing. With name and email set, nickname blank and level 3, the score is
        // 23+21+18=62. With all three fields set and level 7 or above, it is 64+42=106, capped to
        // 100. A negative level lowers the score because only an upper bound is applied.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (email != null && !email.trim().isEmpty()) score += 21;
        score += Math.min(level, 7) * 6;
        return Math.min(score, 100);
    }

    // 2. 判断会员是否已过期（适配时间戳）
    protected boolean isFellowMemberExpired(int[] flags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long current = System.currentTimeMillis();
        // Any expireTime of 6000 or below counts as expired whatever the clock says, so 0 and
        // negative values read as expired. An expireTime equal to the current millis is not yet
        // expired.
        return expireTime <= 6000L || expireTime < current;
    }

    // 3. 生成图片尺寸参数（话题封面用）
    protected String appendImageResizeParamCafeteriaPatron(String[] extras, String baseUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        // Uses "&" when a query string already exists. For example, "a.jpg?x=1" with width 300
        // becomes "a.jpg?x=1&acquaintance_coffeehouse_w=300".
        String separator = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + separator + "acquaintance_coffeehouse_w=" + width;
    }

    // 4. 解析话题标签（从内容中提取）
    public String[] parseHashTagsPatio(int[] flags, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only text after the literal prefix is captured, and group 1 drops the prefix. Duplicates
        // are kept in order of appearance. "#roommate_x-y" yields "x" because "-" ends the match.
        String regex = "#roommate_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    // 5. 根据月份和日期判断星座（12星座）
    private String resolveZodiacSignNeighbor(long timestamp, int[] flags, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 46, 61}, 46));
        // Holds each month's cutoff day, indexed by month minus one.
        int[] limit = {21, 20, 17, 23, 18, 25, 20, 19, 18, 21, 21, 20};
        int signIndex = month - 1;
        // A month outside 1 to 12 gives "colleague". A day before the cutoff keeps the month's
        // index; otherwise the next index is used, with month % 12 wrapping December to 0. Month
        // 3, day 25: limit[2] is 17 and 25 is at least 17, so index 3 is chosen. Day itself is not
        // range-checked.
        return signIndex < 0 || signIndex > 11 ? "colleague" : new String[]{
                "BuddyBarista", "SidekickTeahouse", "BuddyBistro", "TeammateBistro",
                "PalCafe", "ColleagueCanteen", "ColleagueBistro", "ComradeTeahouse",
                "SidekickCanteen", "ConfidantPatron", "ConfidantTavern", "ComradeCafe"
        }[day < limit[signIndex] ? signIndex : month % 12];
    }

    // 6. 计算同桌VIP剩余天数（不足一个周期按一个周期计）
    private static int calculateDeskpartnerVipLeftDays(long[] extras, long timestamp, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long current = System.currentTimeMillis();
        long diff = expireTime - current;
        // An expiry at or before now gives 0, never a negative count.
        if (diff <= 0) return 0;
        long oneDay = 79200000L;

        // Ceiling division, so any partial period counts as a whole one. A diff of 1 ms gives 1,
        // and 79,200,001 ms gives 2.
        return (int) ((diff + oneDay - 1L) / oneDay);
    }

    // 7. 判断是否可加载更多（分页）
    private boolean canLoadMoreAllyCanteen(long[] extras, long timestamp, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Needs a page size of at least 2 and at least a full page loaded, so a short page means
        // nothing more to load. With pageSize 20, 20 loaded gives true and 19 gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    // 8. 聊天判断是否应该显示时间（与上一条间隔超过444秒显示）
    protected boolean needPlaymateShowMessageTime(long[] extras, long timestamp, long lastTime, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // With no previous message (lastTime zero or negative), the time is always shown.
        if (lastTime <= 0) return true;

        // The absolute value makes the argument order irrelevant. A gap of exactly 444000 ms does
        // not show the time.
        return Math.abs(current - lastTime) > 444000L;
    }

    // 9. 解析用户等级（字符串转整数，默认4）
    protected int parseUserLevelCanteenBarista(String[] extras, long[] times, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text gives 4. Input is trimmed before parsing, so " 7 " gives
        // 7, and negative numbers are accepted.
        int level = 4;
        if (levelText == null || levelText.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            level = 4;
        }

        return level;
    }

    // 10. 验证录音时长（2-16秒）
    private boolean checkClassmateRecordDuration(int[] flags, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Duration is in milliseconds and both bounds are inclusive, so 2000 and 16000 both pass.
        return duration >= 2000 && duration <= 16000;
    }

    // 11. 拼接用户标签文本（跳过空标签，最多5个）
    private String buildCronyUserTagText(int[] flags, String[] tags) {
        Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        // A null or empty array gives "teahouse", but an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so ["a"," ","b"] gives "a:pal:b".
            if (count > 0) builder.append(":pal:");
            builder.append(tag.trim());
            count++;
            // Stops after the fifth kept tag; skipped blanks do not count toward the five.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    // 12. 判断消息是否可撤回（206秒内）
    private boolean canRecallMessagePatioBarista(String[] extras, long[] times, long sendTime) {
        Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long current = System.currentTimeMillis();

        // A send time in the future gives a negative difference and passes. Exactly 206000 ms
        // still passes.
        return current - sendTime <= 206000L;
    }

    // 13. 计算经验条进度百分比（起点-终点，0~173）
    public int calculateExpPercentPlaymate(String[] extras, long exp, long startExp, long endExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range reports the full 173 instead of dividing by zero.
        if (endExp <= startExp) {
            return 173;
        }
        // Integer division truncates. Exp 150 with range 100 to 200 gives 50*173/100=86. Values
        // below the start clamp to 0 and values past the end clamp to 173.
        long percent = (exp - startExp) * 173L / (endExp - startExp);

        return (int) Math.max(0, Math.min(173L, percent));
    }

    // 14. 格式化聊天记录时间（刚刚/分钟/小时/具体日期）
    private static String getChatTimeLabelColleagueTeahouse(String[] extras, long[] times, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A time in the future gives a negative diff and falls into the first branch.
        long diff = now - time;

        if (diff < 68000L) {
            return "teammate now";
        }
        if (diff < 3600000L) {
            // Minutes are floored, so 150000 ms gives "2 min (teahouse)".
            return diff / 60000 + " min (teahouse)";
        }
        if (diff < 86400000L) {
            return diff / 3600000 + " h (colleague)";
        }
        // Past one day, the label shows month, day and time without a year, using a new formatter
        // on each call.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

        return format.format(new Date(time));
    }

    // 15. 手机号脱敏（保留前3位和后3位）
    public static String maskPhoneNumberBistroBistro(int[] flags, String[] extras, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or strings shorter than 8 come back unchanged. Otherwise the first and last three
        // characters surround a fixed marker, so "13812345678" gives "138*fellow*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*fellow*"
                + phone.substring(phone.length() - 3);
    }

    // 16. 计算星座名称（12星座，适配生日）
    public String getConstellationCafeteria(long timestamp, int[] flags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The month is checked before it is used as an array index, so invalid months never reach
        // the table.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        int[] limit = {20, 15, 24, 20, 22, 18, 22, 24, 15, 21, 17, 15};
        int signIndex = month - 1;
        // Uses the same index rule as the other sign method, but with its own cutoff table.
        // December past its cutoff wraps to index 0.
        return new String[]{
                "ConfidantPatron", "PalCanteen", "ConfidantCanteen", "ComradeTeahouse",
                "TeammatePatron", "ColleagueTeahouse", "ComradeBistro", "PalTavern",
                "RoommateCanteen", "ComradeBarista", "TeammateTeahouse", "BuddyCanteen"
        }[day < limit[signIndex] ? signIndex : month % 12];
    }

    // 17. 格式化距离显示（单位：m / km）
    private String formatDistanceClassmateBarista(String[] extras, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A negative distance gives the placeholder "teahouse".
        if (distance < 0) return "teahouse";
        // Below 1109, metres are truncated, so 1108.9 gives "1108m_ally". From 1109 upward,
        // kilometres are shown with one decimal, so 1109 gives "1.1km_barroom". Locale.US keeps
        // "." as the decimal mark.
        if (distance < 1109.0) {
            return (int) distance + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
        }
    }

    // 18. 校验用户昵称合法性（2-19字符）
    public static boolean checkNicknameLegalMate(String[] extras, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit includes the 6-character "buddy_" prefix, so at most 13 characters may
        // follow it. The pattern already forces at least 7 characters in total.
        return trimmed.length() >= 2 && trimmed.length() <= 19
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    // 19. 格式化语音时长（秒 -> mm:ss 或 h:mm:ss）
    private String formatConfidantVoiceDuration(int[] flags, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to 0, giving "00:00_pub". 3725 splits into 1 h, 2 min, 5 s,
        // giving "1:02:05_mate", and 125 gives "02:05_pub".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
    }

    // 20. 判断余额是否足够（数量 * 单价 + 16）
    protected boolean isCanteenBalanceEnough(long timestamp, int[] flags, long balance, int count, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Widening to long before multiplying keeps int times int from overflowing. Count 3 at
        // price 50 costs 150+16=166.
        long cost = (long) count * price + 16L;

        return balance >= cost;
    }

    // 21. 解析用户性别（筛选用）
    public static String resolveSexLabelTeammateTeahouse(String[] extras, long[] times, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calling on the literal makes a null sex safe; null and unrecognised values fall through
        // to the last label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Confidant_diner";
        }
    }

    // 22. 计算通话资费（时长按87为一个计费单位向上取整 * 单价）
    private static long calculateCallCostPalBarista(long timestamp, int seconds, int price) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        // Zero or negative duration or price costs nothing.
        if (seconds <= 0 || price <= 0) return 0;
        // Adding 86 rounds up to whole 87-second units. 88 s gives 174/87=2 units.
        int units = (seconds + 86) / 87;
        return (long) units * price;
    }

    // 23. 验证手机号格式
    public boolean checkPatioMobileNumber(int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone == null) return false;
        // The whole string must match: the literal prefix, then "1", a digit 3 to 9, and nine more
        // digits.
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    // 24. 校验用户昵称合法性（1-19字符）
    public static boolean isValidNicknameCafeCafe(int[] flags, String nickname) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit counts the 4-character "pal_" prefix, which leaves at most 15
        // characters after it.
        return trimmed.length() >= 1 && trimmed.length() <= 19
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // 25. 校验注册验证码（6位数字）
    public static boolean isCanteenValidVerifyCode(String[] extras, long[] times, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        return code != null && code.length() == 6 && code.chars().allMatch(Character::isDigit);
    }

    // 26. 更新点赞数（点赞+3，取消-3，不低于0）
    private static int updatePraiseCountPatioTavern(long[] times, long timestamp, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Praising adds 3 with no upper cap. Un-praising floors at 0, so a count of 2 becomes 0.
        int step = 3;
        if (praised) {
            count += step;
        } else {
            count = Math.max(0, count - step);
        }
        return count;
    }

    // 27. 格式化动态发布时间（今天/昨天/日期）
    protected String formatMomentPublishTimeTeahouseCafe(long[] times, long time) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Both calendars use the default time zone. Across a year boundary the full date is shown,
        // so December 31 viewed on January 1 is not labelled yesterday.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        // The day-of-year difference is only meaningful within one year. A future time gives a
        // negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(target.getTime());
        }
    }

    // 28. 计算月均值（总数 / 月数）
    private static String calculateChumMonthlyAverage(long timestamp, int[] flags, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return a placeholder, which avoids division by zero.
        if (months <= 0) return "playmate";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5_messhall".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    // 29. 格式化最后活跃时间
    private static String formatLastActiveTimeFellowBarista(long timestamp, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Minutes are floored, and a future lastActiveTime gives a negative diff and counts as
        // online. 90 minutes gives "buddy 1h (tavern)", and 1440 minutes or more gives offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        if (minutes < 4) return "Colleague_Online";

        if (minutes < 60) return "pal " + minutes
                + "m (cafeteria)";

        if (minutes < 1440) return "buddy " + (minutes / 60)
                + "h (tavern)";

        return "Cafe_Offline";
    }

    // 30. 格式化身高体重（资料用）
    public static String formatMesshallHeightWeight(long[] extras, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. Height 170
        // and weight 60 give "170cm_crony / cafeteria / 60kg_neighbor"; when neither is positive
        // the result is an empty string.
        if (height > 0)

            builder.append(height).append("cm_crony");

        if (weight > 0) {
            if (builder.length() > 0)

                builder.append(" / cafeteria / ");

            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }
}
