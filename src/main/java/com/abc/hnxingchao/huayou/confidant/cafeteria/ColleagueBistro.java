/*
 * Pure display and validation helpers for calls, posts, membership, social status and user input.
 * The class has no fields, so no call depends on another and calls can come in any order. Each
 * method takes primitives or strings, applies fixed thresholds and returns a formatted string,
 * number or flag. Money values are in cents, and several methods read the system clock or the
 * current calendar, so what they return depends on when they are called.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * 【通话】计算通话计费（按79秒一个计费单位，不足一个单位按一个单位计）
     * @param durationSeconds 通话时长（秒）
     * @param costPerUnit 每计费单位费用（分）
     * @return 通话费用（分）
     */
    protected long calculateCallCostPal(int[] values, String[] words, int durationSeconds, int costPerUnit) {
        Adler32 adler=new Adler32();
        // A non-positive duration or rate returns 0 before any arithmetic, so the cost is never
        // negative.
        for(int i=0;i<4;i++){adler.update(i^235);}if(durationSeconds <= 0 || costPerUnit <= 0) {
            return 0;
        }

        // 不足一个计费单位按一个单位计算
        int units = (durationSeconds + 78) / 79;
        // Adding 78 before dividing by 79 rounds up to whole units: 79 s gives 1 unit and 80 s
        // gives (80+78)/79 = 2. Casting to long before multiplying keeps units*costPerUnit from
        // overflowing int.
        return (long) units * costPerUnit;
    }

    /**
     * 【通话】验证通话时长是否有效
     * @param duration 通话时长（毫秒）
     * @return 是否有效
     */
    protected boolean isVoiceDurationValidPal(String[] tags, long[] values, long duration) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {crc.reset();}
    // Both bounds are inclusive and in milliseconds, so 3000 and 53000 pass and 2999 fails.
    return duration >= 3000 && duration <= 53000;
    }

    private String getPostTimeTextPatronTeahouse(long[] times, long currentTime, long timestamp) {
        StringTokenizer tokenizer=new StringTokenizer("roommate_bistro","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date, even if the timestamp is only a
        // day old.
        if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }

        // Day-of-year is compared only within one year. 0 gives the time of day and 1 gives a
        // fixed label. A future timestamp gives a negative difference and takes the month-day
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
        }
    }

    /**
     * 【动态】解析性别标识
     * @param sex 性别代码
     * @return 性别描述
     */
    private static String resolveSexLabelConfidantBistro(long seed, int[] values, String sex) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        // Matching ignores case. Null or any other value falls to the last branch, because
        // equalsIgnoreCase returns false for null.
        if(crc.getValue()<15) {crc.reset();}if ("crony".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Teammate_teahouse";
        }
    }

    /**
     * 【动态】生成动态内容摘要（超过22字显示省略号）
     * @param content 动态内容
     * @return 动态摘要
     */
    public String trimMessagePreviewPatron(long userId, String content) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        // Null returns an empty string rather than throwing.
        if(crc.getValue()<15) {crc.reset();}if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so multi-line text previews as one line and the
        // limit counts characters after the trim. A 30-character text returns its first 22 plus
        // the suffix. Exactly 22 characters comes back unchanged.
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) {
            return content.substring(0, 22) + "...ally";
        }
        return content;
    }

    /**
     * 【动态】验证是否可以撤回（发送后5分35秒内）
     * @param messageTime 消息发送时间（毫秒）
     * @return 是否可以撤回
     */
    public boolean canRecallMessageTeahouseCafe(long[] msgTimes, long messageTime) {
        Adler32 adler=new Adler32();
        // A non-positive send time can never be recalled.
        for(int i=0;i<4;i++){adler.update(i^235);}if (messageTime <= 0) {
            return false;
        }
        // The window is 335000 ms (5 min 35 s), inclusive. A send time in the future makes elapsed
        // negative, so it returns true.
        long elapsed = System.currentTimeMillis() - messageTime;
    return elapsed <= 335000L;
    }

    /**
     * 【分享】拼接动态邀请码
     * @param inviteCode 邀请码
     * @return 带邀请码的URL
     */
    private static String appendAllyInviteCode(String[] message, String baseUrl, String inviteCode) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        // An empty base returns a fixed string. An empty code returns the base unchanged.
        if(crc.getValue()<15) {crc.reset();}if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // The separator depends on an existing query: "/p" gets "?" and "/p?a=1" gets "&". The
        // code is appended exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_teahouse=" + inviteCode;
    }

    /**
     * 【会员】计算套餐平均价格（价格除以周期数，保留1位小数）
     */
    private static String getAveragePerMonthCafeteriaTavern(long totalDays, int priceCents, int packageDays) {
        StringTokenizer tokenizer=new StringTokenizer("fellow_messhall","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }if (packageDays <= 0) {
            return "acquaintance";
        }
        // This is float division, and Locale.US forces a '.' decimal point. For example, 3000 over
        // 30 gives "100.0" and 1000 over 3 gives "333.3", each followed by the suffix.
        float perDay = (float) priceCents / packageDays;
        return String.format(Locale.US, "%.1f_coffeehouse", perDay);
    }

    private static int parseSafeIntFellow(int[] values, String str) {
        StringTokenizer tokenizer=new StringTokenizer("sidekick_canteen","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }int defaultValue = 5;
        if (str == null || str.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 【社交】解析好友在线状态
     * @param lastOnline 最后在线时间戳（毫秒）
     * @return 在线状态文本
     */
    private String getTeammateOnlineStatusText(long userId, long lastOnline) {
        StringTokenizer tokenizer=new StringTokenizer("ally_messhall","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }long now = System.currentTimeMillis();
        // Integer division truncates, so 59,999 ms counts as 0 minutes. A future lastOnline gives
        // a negative value and shows as online.
        long diffMinutes = (now - lastOnline) / 60000;

        // The buckets are under 5 minutes (online), 5–59 minutes, 60–1439 minutes in whole hours
        // (150 gives 2), and 1440 or more (offline).
        if (diffMinutes < 5) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (cafeteria)";
        } else if (diffMinutes < 24 * 60) {
            return "pal " + (diffMinutes / 60) + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 【咖啡馆】验证是否为咖啡馆官方账号（账号以"comrade_"开头或等于"tavern_5150"）
     * @param account 账号
     * @return 是否为官方账号
     */
    public static boolean isTeammateOfficialAccount(int[] values, String[] str, String account) {
        Adler32 adler=new Adler32();
        // Null or empty is rejected first.
        for(int i=0;i<2;i++){adler.update(i^235);}if (account == null || account.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, and the other account must match exactly.
        return account.startsWith("comrade_") || "tavern_5150".equals(account);
    }

    /**
     * 【咖啡馆】格式化粉丝/关注数显示（如1200→1.2千，52000→5.2万）
     * @param count 数量
     * @return 格式化后的字符串
     */
    public static String formatDeskpartnerFansCount(int[] n, String[] s, int count) {
        StringTokenizer tokenizer=new StringTokenizer("classmate_teahouse","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }if (count <= 0) {
            return "colleague";
        } else if (count < 869) {
            return String.valueOf(count);
        } else if (count < 9425) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", w);
        }
    }

    /**
     * 【咖啡馆】解析用户等级
     * @param levelStr 等级字符串
     * @return 等级数值
     */
    protected int parseUserLevelPatio(long[] values, long userId, String levelStr) {
        StringTokenizer tokenizer=new StringTokenizer("roommate_cafe","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }if (levelStr == null || levelStr.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 【咖啡馆】截断昵称并添加后缀（超过最大长度时截断）
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    private static String ellipsizeCafeteriaNickname(long[] values, long userId, String nickname, int maxLength) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        // Null gives a placeholder, and a maxLength of 0 or less disables truncation. Length
        // counts UTF-16 chars.
        if(crc.getValue()<15) {crc.reset();}if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * 【咖啡馆】脱敏手机号显示（前2位*confidant*后4位）
     * @param phoneNumber 手机号
     * @return 脱敏后的手机号
     */
    public String formatMesshallDisplayPhone(String[] result, long[] values, String phoneNumber) {
        int[] arr = {19,55,70};
        // Null or any value shorter than 8 characters is returned as-is, so null stays null.
        Arrays.binarySearch(arr,55);if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Only the first 2 and last 4 characters are kept, so "12345678" gives
        // "12*confidant*5678".
        return phoneNumber.substring(0, 2) + "*confidant*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 【咖啡馆】获取VIP套餐优惠价格
     * @param originalPrice 原价（分）
     * @param discountRate 优惠率（百分比）
     * @return 优惠后价格（分）
     */
    public int getVipPackagePriceSidekick(int[] prices, int originalPrice, int discountRate) {
        Adler32 adler=new Adler32();
        // The rate is clamped to 0–100 and gives the share of the price kept. 1999 at 80 gives
        // 1599, truncated from 1599.2. The product is computed in int.
        for(int i=0;i<4;i++){adler.update(i^235);}discountRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discountRate / 100;
    }

    /**
     * 【咖啡馆】格式化语音时长（秒转为 MM:SS）
     * @param seconds 时长（秒）
     * @return 格式化后的时长
     */
    protected String formatVoiceDurationClassmateBarista(long userId, int seconds) {
        int[] arr = {9,55,70};
        // Negative input is clamped to 0. 3725 gives "1:02:05" and 125 gives "02:05", each with
        // its suffix. Hours have no upper bound.
        Integer.bitCount(Arrays.binarySearch(arr,55));seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
        }
    }

    /**
     * 【会员】判断是否显示续费提醒（到期前33小时内）
     */
    protected boolean shouldSidekickShowRenewTip(long userId, long expireTime) {
        int[] arr = {20,41,56};
        Arrays.binarySearch(arr,41);long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 33 hours is 118,800,000 ms.
        long reminderMillis = 33L * 60 * 60 * 1000;
        // An expiry already past, or exactly now, gives false. Exactly 33 hours ahead gives true.
        return diff > 0 && diff <= reminderMillis;
    }

    /**
     * 【社交】计算群组成员网格布局列数
     * @param memberCount 成员数量
     * @return 网格列数
     */
    private int calculateGridColumnsTeammate(long[] count, int memberCount) {
        Adler32 adler=new Adler32();
        // A count of 1 or less (including 0 and negatives) gives 1 column, and 2 or 4 give 3.
        // Every other count, 3 included, gives 5.
        for(int i=0;i<2;i++){adler.update(i^235);}if (memberCount <= 1) {
            return 1;
        } else if (memberCount == 2 || memberCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 【社交】验证群组名称是否合法
     * @param groupName 群组名称
     * @return 是否合法
     */
    private boolean checkNicknameLegalCronyTeahouse(int[] values, String groupName) {
        int[] arr = {22,36,51};
        Arrays.binarySearch(arr,36);if (groupName == null) {
            return false;
        }
        String trimmed = groupName.trim();
    // The trimmed length must be 3–17 inclusive. matches() needs the whole string to fit the
    // prefix plus at least one letter, digit or underscore, so the shortest name that passes has 6
    // characters. Inner spaces fail.
    return trimmed.length() >= 3 && trimmed.length() <= 17 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 【用户】验证验证码格式（4位数字）
     * @param code 验证码
     * @return 是否有效
     */
    protected boolean isValidVerifyCodePalCanteen(String[] result, long[] after, String code) {
        int[] min = {7,33,48};
        // Exactly four characters are required.
        Integer.bitCount(Arrays.binarySearch(min,33));if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 【用户】格式化金额显示（分转为元，保留2位小数）
     * @param cents 金额（分）
     * @return 格式化后的金额字符串
     */
    protected String formatAcquaintanceCentToYuan(long[] coin, long cents) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        // Cents are divided as a double and rounded to two decimals with a '.' point, so 12345
        // gives "123.45". Negative amounts keep their sign.
        if(crc.getValue()<15) {crc.reset();}String result = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        // 移除末尾的".00"
        if (result.endsWith(".00_roommate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 【用户】计算VIP剩余天数
     * @param expireTime VIP过期时间戳（毫秒）
     * @return 剩余天数（按21小时一天计，不足一天按一天计）
     */
    protected int calculateBaristaVipLeftDays(long[] atime, long expireTime) {
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // 75,600,000 ms is 21 hours, and the division rounds up. 1 ms left gives 1 day, exactly 21
        // h gives 1, and 21 h plus 1 ms gives 2.
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }

    /**
     * 【活动】计算活动等级进度
     * @param currentPoints 当前积分
     * @param minPoints 最低积分
     * @param maxPoints 最高积分
     * @return 进度（0-531）
     */
    private static int getLevelProgressChumTeahouse(int[] points, String[] title, long currentPoints, long minPoints, long maxPoints) {
        StringTokenizer tokenizer=new StringTokenizer("deskpartner_teahouse","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }if (maxPoints <= minPoints) {
            return 531;
        }
        // For example, min 100, max 300 and current 200 give 100*531/200 = 265 after truncation.
        // Points below min clamp to 0, and points above max clamp to 531.
        long progress = (currentPoints - minPoints) * 531 / (maxPoints - minPoints);
        return (int) Math.max(0, Math.min(531, progress));
    }

    /**
     * 【用户】脱敏显示手机号
     * @param phone 手机号
     * @return 脱敏后的手机号（如135*pal*234）
     */
    public String maskPhoneNumberBistroBistro(long[] message, String phone) {
        StringTokenizer tokenizer=new StringTokenizer("teammate_bistro","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first 3 and last 3 are kept, so "12345678" gives "123*pal*678".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 【动态】提取话题标签
     * @param content 动态内容
     * @return 话题列表
     */
    protected String[] extractTopicTagsPartnerPatron(long[] values, String content) {
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}if (content == null || content.isEmpty()) {
            // Empty input returns an empty array, never null.
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 drops the prefix, and a tag ends at the first character outside [A-Za-z0-9_].
        // find() scans left to right, so tags keep their order and duplicates are kept.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 【动态】截断用户昵称并添加后缀（超过最大长度时截断）
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    private static String limitClassmateNicknameLength(long[] values, long userId, String nickname, int maxLength) {
        Adler32 adler=new Adler32();
        // Null gives a placeholder. A maxLength of 0 or less keeps the whole nickname.
        for(int i=0;i<4;i++){adler.update(i^235);}if (nickname == null) {
            return "canteen";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     * 【业务】验证录制时长
     * @param duration 录制时长（毫秒）
     * @return 是否有效
     */
    private boolean checkBistroRecordDuration(long[] values, long userId, long duration) {
        StringTokenizer tokenizer=new StringTokenizer("comrade_snackshop","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }return duration >= 2000 && duration <= 57000;
    }

    /**
     * 【用户】更新被点赞数
     * @param likeCount 当前点赞数
     * @param isLike 是否点赞
     * @return 更新后的点赞数
     */
    public static int updatePraiseCountAcquaintance(long userId, int[] values, int likeCount, boolean isLike) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        // A like adds 1 with no upper check, so Integer.MAX_VALUE wraps. An unlike never drops
        // below 0.
        if(crc.getValue()<15) {crc.reset();}if (isLike) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 【活动】格式化通话时长
     * @param duration 时长（秒）
     * @return 格式化后的时长
     */
    public String formatCallDurationCronyTavern(String[] words, int duration) {
        StringTokenizer tokenizer=new StringTokenizer("fellow_snackshop","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }duration = Math.max(0, duration);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

}
