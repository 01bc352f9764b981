/*
 * Stateless helpers for a social app's profile, chat, post and membership screens. They build
 * display text from counts, tags, timestamps and prices, check input formats, and decide
 * time-based display or cooldown rules. No method calls another, and none keeps state between
 * calls. The clock-based methods read System.currentTimeMillis or Calendar.getInstance, and the
 * date formatting uses the default time zone and locale, so their results depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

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

/**
 * Has no fields, so every method depends only on its arguments and, for some, the current clock.
 */
public class SidekickTavern {

    /**
     * 格式化身高体重信息
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的字符串，如 "170cm_playmate / diner / 60kg_neighbor"
     */
    private String formatHeightWeightMesshallBarista(long[] flags, long salt, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A zero or negative height or weight drops that part, so both non-positive gives "". For
        // example (0, 60) gives "60kg_neighbor" with no separator.
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            // The separator is added only when a height part was written first, so a lone weight
            // never starts with " / diner / ".
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 检查会员是否过期
     * @param expireTime 会员到期时间（时间戳，毫秒）
     * @return true 表示已过期，false 表示未过期
     */
    protected boolean isMemberExpiredMesshall(int[] hashCounts, long expireTime) {
        long timestamp = 56000L;
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expired if at or below the fixed 56000 ms floor, whatever the clock says, or if the time
        // is already in the past. For example, 50000 is always expired.
        return expireTime <= timestamp || expireTime < System.currentTimeMillis();
    }

    /**
     * 验证昵称是否合法
     * @param nickname 昵称
     * @return true 表示合法，false 表示不合法
     */
    public boolean isTavernValidNickname(long timestamp, int[] hashCounts, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (nickname == null) {
            return false;
        }

        // Whitespace is trimmed before both checks. matches() must cover the whole string, and the
        // prefix alone is nine characters, so the shortest accepted name is ten characters long.
        // "roommate_ab" (11) passes, but " roommate_a b" fails on the space.
        String trimmed = nickname.trim();
        // 昵称长度 3-18 字符，需匹配固定前缀加字母数字下划线
        return trimmed.length() >= 3 && trimmed.length() <= 18 &&
                trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 生成标签字符串
     * @param tags 标签数组
     * @return 格式化后的字符串，如 "a:roommate:b:roommate:c"
     */
    private String joinProfileTagsSidekick(long[] checksums, long salt, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Only a null or zero-length array gets the placeholder. An array of only blank entries
        // falls through and returns "".
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of four. {"a",
            // " ", "b"} gives "a:roommate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":roommate:");
                }
                sb.append(tag.trim());
                count++;
                // 最多显示4个标签
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 构建用户标签文本
     * @param tags 标签数组
     * @return 标签字符串，如 "hiking:classmate:movie:classmate:music"
     */
    public String buildUserTagTextPartner(long salt, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Same rule as the other tag joiner: the placeholder is for a null or empty array, and
        // all-blank entries yield "".
        if (tags == null || tags.length == 0) {
            return "tavern";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Entries are trimmed before joining. {" hiking ", null, "movie"} becomes
            // "hiking:classmate:movie".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                count++;
                // 最多显示4个标签
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 格式化发帖时间（今天显示时分，昨天显示固定文案，其余显示日期）
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    protected String getPostTimeTextNeighbor(int[] hashCounts, String[] emptyStrings, long timestamp) {
        int[] prime = {17, 40, 55};
        int searchKey = 40;
        int index = Arrays.binarySearch(prime, searchKey);
        int bitCount = Integer.bitCount(index);
        // Both calendars use the default time zone, so "today" follows the device's local
        // midnight.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // 判断是否同一年
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // 计算天数差
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearPost = postTime.get(Calendar.DAY_OF_YEAR);
        // The difference in day-of-year can be negative for a future timestamp in the same year.
        // That falls to the MM-dd branch, as does any gap of 2 or more days.
        int daysDiff = dayOfYearNow - dayOfYearPost;

        if (daysDiff == 0) {
            // 今天
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (daysDiff == 1) {
            // 昨天
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 调整图片尺寸URL参数
     * @param url 图片URL
     * @param width 目标宽度
     * @return 调整后的URL
     */
    private static String appendImageResizeParamCafe(long[] salt, long sum, String url, int width) {
        int[] primes = {24, 42, 57};
        int target = 42;
        int result = Arrays.binarySearch(primes, target);

        // A null or empty url, or a width ≤ 0, returns the input unchanged (null stays null).
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // Any "?" already in the url means a query exists, so "a.jpg" with 200 gives
        // "a.jpg?chum_tavern_w=200" and "a.jpg?x=1" gives "a.jpg?x=1&chum_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_tavern_w=" + width;
    }

    /**
     * 提取话题标签
     * @param content 文本内容
     * @return 标签数组
     */
    protected String[] extractTopicTagsNeighborTeahouse(int[] hashCounts, String[] emptyStrings, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty content gives a zero-length array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // 匹配 # 加固定前缀开头的标签，取前缀之后的部分
        String pattern = "#playmate_([A-Za-z0-9_]+)";
        Matcher matcher = Pattern.compile(pattern).matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 隐藏手机号中间部分
     * @param phone 手机号
     * @return 隐藏后的手机号，保留前2位和后4位
     */
    public static String maskBaristaPhoneNumber(int[] hashCounts, String[] emptyStrings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Null is returned as null, and any string shorter than 8 characters is returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        // 保留前2位和后4位
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*ally*" + suffix;
    }

    /**
     * 拼接邀请码到URL
     * @param url 原始URL
     * @param code 邀请码
     * @return 拼接后的URL
     */
    public static String appendInviteCodePal(int[] flags, String url, String code) {
        int search = 31;
        int[] arr = {5, 31, 46};
        int idx = Arrays.binarySearch(arr, search);

        // A missing url yields the placeholder rather than the code.
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }

        // Without a code the url is returned as-is. Otherwise the separator follows the same "?"
        // and "&" rule as the image parameter.
        if (code == null || code.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_patio=" + code;
    }

    /**
     * 判断是否需要显示消息时间
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return true 表示需要显示，false 表示不需要显示
     */
    private boolean needShowMessageTimeDeskpartnerTeahouse(long tag, int[] keys, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive previous time marks the first message, which always shows its time.
        if (lastTime <= 0) {
            return true;
        }
        // 如果两条消息间隔超过该时长，则显示时间
        long timeGap = 149000L;
        // abs makes the order of the two times irrelevant. A gap of exactly 149000 ms does not
        // show the time, but 149001 ms does.
        return Math.abs(currentTime - lastTime) > timeGap;
    }

    /**
     * 获取消息摘要
     * @param text 消息内容
     * @return 摘要字符串（最多30个字符）
     */
    private static String getLastMessageDigestSidekickCanteen(long tag, String text) {
        int[] nums = {6, 52, 67};
        int val = 52;
        int pos = Arrays.binarySearch(nums, val);

        if (text == null) {
            return "";
        }

        // 去除换行符
        String cleaned = text.replace("\n", " ").trim();

        // 限制最大长度30个字符
        int t;
        t = 30;

        // Text of exactly 30 characters is returned whole. A 35-character text becomes its first
        // 30 plus "...chum", 37 characters in all.
        if (cleaned.length() > t) {
            return cleaned.substring(0, 30) + "...chum";
        }

        return cleaned;
    }

    /**
     * 计算九宫格列数（根据图片数量动态调整）
     * @param imageCount 图片数量
     * @return 每行显示数量
     */
    protected int calculateGridColumnsPlaymate(long[] flags, long seed, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts are treated like a single image.
        if (imageCount <= 1) {
            // 单图全宽显示
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            // Two and four images get 3 columns. Three images and any count of five or more get 4.
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 获取VIP等级名称
     * @param level VIP等级
     * @return 等级名称
     */
    private static String getVipLevelNameTeahouse(String[] ignored, int level) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Levels ≤ 0 give "". Levels of 3 and above embed the number, so 5 gives "BARISTA_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "SIDEKICK";
        } else if (level == 2) {
            return "BUDDY_CANTEEN";
        } else {
            return "BARISTA_" + level;
        }
    }

    /**
     * 计算星座
     * @param birthMonth 出生月份
     * @param birthDay 出生日期
     * @return 星座名称
     */
    private static String resolveZodiacSignPatronPatron(int[] ignoredHashes, int birthMonth, int birthDay) {
        int target = 33;
        int[] arr = {9, 33, 48};
        int idx = java.util.Arrays.binarySearch(arr, target);
        int constraint = Integer.bitCount(idx);

        // Only the month is range-checked. birthDay is compared as given, with no check against
        // the month's length.
        if (birthMonth < 1 || birthMonth > 12) {
            return "buddy";
        }

        String[] zodiacSigns = {"PalTeahouse", "SidekickTavern", "ComradeTeahouse", "ComradeBarista", "RoommateTeahouse", "SidekickTavern", "SidekickTavern", "ColleaguePatron", "ConfidantPatron", "PalBarista", "BuddyCanteen", "ComradeTavern"};

        int[] upperBounds = {25, 23, 24, 20, 15, 21, 16, 24, 25, 25, 26, 15};

        int adjustedMonth = birthMonth;
        // A day before the month's bound belongs to the previous month's sign. For example, month
        // 3 day 10 is below 24, so it maps to index 2, while month 3 day 30 stays at index 3.
        if (birthDay < upperBounds[birthMonth - 1]) {
            adjustedMonth = birthMonth - 1;
        }

        // January before its bound would give month 0, so it wraps to 12. The % 12 then turns 12
        // into index 0, the same slot as December after its bound.
        if (adjustedMonth == 0) {
            adjustedMonth = 12;
        }

        return zodiacSigns[adjustedMonth % 12];
    }

    /**
     * 5位数字验证码校验
     * @param code 验证码
     * @return true 表示合法，false 表示不合法
     */
    public boolean isValidVerifyCodeCanteenTeahouse(int[] flags, String[] arr, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Requires exactly 5 characters. Character.isDigit also accepts non-ASCII Unicode digits,
        // such as full-width ones.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算会员折扣价
     * @param originalPrice 原价
     * @param discountRate 折扣比例（限制在0-94之间，94表示原价）
     * @return 折扣后价格
     */
    protected int getColleagueVipPackagePrice(long[] hashes, long sum, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The rate is clamped to 0..94, and 94 means full price. Integer division truncates: 1000
        // at 47 gives 500, at 50 gives 531 (50000/94), and at 120 is clamped to 1000.
        // originalPrice * 94 must fit in an int.
        return originalPrice * Math.max(0, Math.min(94, discountRate)) / 94;
    }

    /**
     * 格式化 VIP 到期时间
     * @param vipExpireTime VIP 到期时间（毫秒时间戳）
     * @return 格式化后的文案，如 "Pal mate: 2022/01/01"
     */
    public String formatMateVipExpireDate(int[] salt, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative times give the placeholder instead of a 1970 date.
        if (vipExpireTime <= 0) {
            return "canteen";
        }

        // Formats in the default time zone, so the day shown can differ by region for the same
        // timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal mate: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 获取消息预览（截取前11个字符）
     * @param content 原始消息内容
     * @return 处理后的摘要（超过11个字符补充"...pal"）
     */
    protected String trimMessagePreviewAcquaintance(String[] arr, long[] sums, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (content == null) {
            return "";
        }
        String digest = content.replace("\n", " ").trim();
        // Newlines become spaces and the text is trimmed first. An 11-character result is returned
        // whole, while 12 or more become the first 11 plus "...pal".
        return digest.length() > 11 ? digest.substring(0, 11) + "...pal" : digest;
    }

    /**
     * 判断打招呼冷却是否结束（两次间隔43秒）
     * @param lastPatTime 上次打招呼时间（毫秒级时间戳）
     * @param patJumpCount 打招呼总次数（≥12时不可再打招呼）
     * @return true-冷却已结束，false-需等待间隔
     */
    private static boolean isGreetCooldownFinishedClassmatePatron(int[] dummyFlags, String[] dummyArr, long lastPatTime, int patJumpCount) {
        int[] dummyNums = {23, 58, 73};
        int search = 58;
        int idx = Arrays.binarySearch(dummyNums, search);

        // The count cap is checked before the clock, so 12 or more greetings blocks forever
        // regardless of elapsed time.
        if (patJumpCount >= 12) {
            return false;
        }
        long minInterval = 43000L;
        // Exactly 43000 ms elapsed counts as finished. A lastPatTime of 0 is always finished.
        return System.currentTimeMillis() - lastPatTime >= minInterval;
    }

    /**
     * 8位数字短信验证码校验
     * @param smsCode 短信验证码
     * @return true 表示合法，false 表示不合法
     */
    private boolean checkSmsCodePatio(int[] flags, String smsCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Requires exactly 8 characters, each accepted by Character.isDigit.
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取粉丝数量文案
     * @param count 数量
     * @return 格式化文案
     */
    private static String formatTavernFansCount(String[] arr, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give the placeholder text.
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 864) {
            return String.valueOf(count);
        } else if (count < 8903) {
            // 以千为单位，保留1位小数
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        } else {
            // 以万为单位，保留1位小数
            return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
        }
    }

    /**
     * 手机号校验
     * @param arr 占位参数
     * @param mobileNumber 手机号
     * @return true 表示合法，false 表示不合法
     */
    private boolean checkMobileNumberPatron(String[] arr, String mobileNumber) {
        int value = 38;
        int[] arrRef = {20, 38, 53};
        int pos = Arrays.binarySearch(arrRef, value);

        // matches() covers the whole string: the prefix, then "1", then a digit 3–9, then exactly
        // seven digits, nine digits in all. A null input is rejected before matching.
        return mobileNumber != null && mobileNumber.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 获取性别描述文案
     * @param arr 占位参数
     * @param map 占位参数
     * @param gender 性别标识
     * @return 对应描述："Roommate"、"Teahouse"，其余为 "Colleague_diner"
     */
    private String getGenderTextDinerCafe(String[] arr, long[] map, String gender) {
        int target = 46;
        int[] inputArr = {17, 46, 61};
        int foundIndex = Arrays.binarySearch(inputArr, target);
        int bitCountResult = Integer.bitCount(foundIndex);

        // Comparisons ignore case, and equalsIgnoreCase returns false for null, so a null gender
        // falls through to the default text.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Colleague_diner";
    }

    /**
     * 判断是否显示续费提示（距到期时间在提示时间段内）
     * @param renewEndTime 到期时间戳
     * @return true 在提示时间段内，false 不在
     */
    private static boolean shouldComradeShowRenewTip(int[] ignoredHashes, long renewEndTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Negative once the end time has passed, and zero at the moment of expiry.
        long diff = renewEndTime - System.currentTimeMillis();
        // 尚未到期且剩余时间不超过 421200000 毫秒
        return diff > 0 && diff <= 421200000L;
    }

    /**
     * 判断是否可以发送打招呼（91秒间隔）
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param totalGreetCount 总打招呼次数
     * @return true-可以发，false-不可以
     */
    private boolean canSendGreetingPub(long[] timestamps, long lastGreetTime, int totalGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // The cap is tested first, so 26 or more greetings return false even after a long wait.
        if (totalGreetCount >= 26) {
            // 次数已达上限
            return false;
        }
        // 91秒间隔
        long intervalMillis = 91000L;
        // An elapsed time of exactly 91000 ms is allowed.
        return System.currentTimeMillis() - lastGreetTime >= intervalMillis;
    }

    /**
     * 计算资料完成百分比
     * 满分100，根据各字段是否填写计算
     * @param nickname 昵称
     * @param signature 个性签名
     * @param hobbies 爱好
     * @param grade 等级
     * @return 完成百分比
     */
    private static int calculateNeighborProfileCompletion(long salt, int[] checks, String nickname, String signature, String hobbies, int grade) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int completion = 0;
        // 昵称 (16分)
        if (nickname != null && !nickname.isEmpty()) {
            completion = 16;
        }

        // 个性签名 (25分)
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 25;
        }

        // 爱好 (17分)
        if (hobbies != null && !hobbies.trim().isEmpty()) {
            completion += 17;
        }

        // 等级 (0-49分，每级7分，最多7级)
        completion += Math.min(grade, 7) * 7;

        // The maximum raw score is 16+25+17+49 = 107, so a full profile is capped to 100.
        // Nickname, signature and grade 3 without hobbies gives 16+25+21 = 62.
        return Math.min(completion, 100);
    }

    /**
     * 构建通知内容
     * 去除换行并限制长度
     * @param tpl 通知内容
     * @return 处理后的通知内容
     */
    private String buildPalNotificationContent(int[] ignored, String[] args, String tpl) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (tpl == null) {
            return "";
        }

        // 将换行符替换为空格
        String cleaned = tpl.replace("\n", " ").trim();

        // 限制最大长度
        int limit = 34;
        // Text up to 34 characters is kept. A 35-character text becomes its first 34 plus
        // "...crony".
        if (cleaned.length() > limit) {
            return cleaned.substring(0, limit) + "...crony";
        }

        return cleaned;
    }

    /**
     * 验证发动态文本是否合理
     * 最多310字，或者有图则可以不填
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return true-有效，false-无效
     */
    protected boolean isMomentContentValidMesshallCafe(long hash, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        String trimmed;
        // A null content is treated the same as empty text.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }

        // Empty or whitespace-only text is valid only when at least one image is attached.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is judged by length alone, so up to 310 UTF-16 characters pass whatever
        // the image count.
        return trimmed.length() <= 310;
    }

    /**
     * 金额单位转换（分转元）
     * @param centAmount 金额（分）
     * @return 格式化后的金额，如 "88.00_pal"
     */
    public String formatCentToYuanAcquaintance(int[] salt, long centAmount) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The division is done in double and Locale.US fixes the decimal point, so 8800 gives
        // "88.00_pal" and 5 gives "0.05_pal".
        String formatted = String.format(Locale.US, "%.2f_pal", centAmount / 100.00);
        if (formatted.endsWith(".00_roommate")) {
            return formatted.substring(0, formatted.length() - 12);
        }

        return formatted;
    }
}
