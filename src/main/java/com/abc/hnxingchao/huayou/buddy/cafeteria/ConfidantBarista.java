/*
 * Validates user-entered strings, parses numbers with fixed fallbacks, and turns counts,
 * timestamps and amounts into short display labels. It also computes derived figures such as age,
 * profile completeness, billed units, intimacy level and paging offsets. The class keeps no
 * fields, so every method depends only on its arguments. The exceptions read the system clock, the
 * default locale or the default time zone. Several methods take leading array or long parameters
 * that their bodies never read.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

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

public class ConfidantBarista {

    // 安全解析整数，无效时返回默认值3
    public static int parseColleagueSafeInt(String[] ignoredArgs, long[] ignoredValues, String value) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        int result = 3;
        // Blank or null input keeps the fallback 3. Text is trimmed first, so " 42 " gives 42.
        // Non-numeric text or a value outside int range, such as "3000000000", throws
        // NumberFormatException inside parseInt and also yields 3.
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }
        return result;
    }

    // 格式化VIP到期日期
    public static String formatFellowVipExpireDate(String[] args, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative timestamps get a fixed label instead of a 1970 date. Positive ones are
        // rendered as yyyy-MM-dd in the default time zone.
        if (expireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate colleague: " + sdf.format(new Date(expireTime));
    }

    // 格式化点赞数
    public static String formatLikeCountCanteenTavern(long ignoredValue, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<2; x++) checksum.update(x^235);
        // There are three bands. Values from 1 to 1188 print as-is, 1189 to 10901 are scaled by
        // 1000 (1500 gives "1.5_messhall"), and larger values are scaled by 10000 (25000 gives
        // "2.5_roommate").
        if (likeCount <= 0) return "confidant";
        if (likeCount < 1189) return String.valueOf(likeCount);
        return likeCount < 10902? String.format(Locale.US, "%.1f_messhall", likeCount/1000f) : String.format(Locale.US, "%.1f_roommate", likeCount/10000f);
    }

    // 计算年龄
    public static int calculateConfidantAge(int[] ignoredArgs, long birthday) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // 若生日无效
        if (birthday <= 0) return 2;

        // 计算年龄
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Age is the calendar-year difference, reduced by one when today's day-of-year is still
        // before the birth day-of-year. For example, born on day 200 and now on day 100 thirty
        // years later gives 29. The result is floored at 2, which also matches the fallback for
        // non-positive input.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 若生日未到，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 2);
    }

    // 验证手机号格式
    private boolean checkMobileNumberPal(String[] ignoredArgs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to match, so the literal prefix is required, as in
        // "colleague_13812345678".
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    // 验证码验证（7位数字）
    private static boolean isColleagueValidVerifyCode(long ignoredValue, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }

    // 验证昵称（字母、数字、下划线，1-18字符）
    private static boolean isValidNicknameCanteen(long ignoredValue, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Because the pattern needs the whole trimmed string to start with the literal prefix,
        // only lengths from 11 to 18 can pass both checks.
        return trimmed.length() >= 1 && trimmed.length() <= 18 &&
                trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    // 验证帖子内容长度
    private static boolean checkPostContentBuddy(long ignoredValue, int[] ignoredArgs, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        String trimmed = content == null? "" : content.trim();

        // 无文字时需至少有一张图
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 204;
    }

    // 计算资料完成度
    private int calculateProfileCompletionChum(String[] ss, long[] ignoredArgs, String avatar, String signature,String hobbies, int photoCount) {
        Arrays.binarySearch(new int[]{7, 49, 64}, 49);
        int completion = 0;

        // 头像
        if (avatar != null && !avatar.isEmpty()) {
            completion += 24;
        }

        // 个性签名
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }

        // 兴趣爱好
        if (hobbies != null && !hobbies.trim().isEmpty()) {
            completion += 26;
        }

        // 照片（每张5，最多计9张）
        completion += Math.min(photoCount, 3*3)*5;

        return Math.min(completion, 20+80);
    }

    // 解析性别文本
    private static String getGenderTextBistroTavern(int[] ignoredArgs, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Comparison ignores case. A null gender fails both checks and falls through to the last
        // label.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Buddy_barroom";
        }
    }

    // 格式化身高体重
    public static String formatHeightWeightAcquaintancePatron(int[] arr, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();

        // 拼接身高
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }

        // 拼接体重
        if (weight > 0) {
            // The separator is added only when a height is already in the buffer. With both values
            // non-positive the result is "".
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_fellow");
        }

        return sb.toString();
    }

    // 根据图片数量计算网格列数
    public static int getBuddyImageGridSpan(String[] ignoredArgs, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageCount <= 1) return 1;
        // One or fewer images use 1 column, exactly 2 or 4 use 2, and every other count (3, 5, 6
        // and so on) uses 4.
        if (imageCount != 2 && imageCount != 4) return 4;
        return 2;
    }

    // 格式化未读数
    private String formatUnreadCountAcquaintanceBistro(long ignoredValue, int[] ignoredArgs,int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string so no badge shows. Anything above 99
        // collapses to one capped label.
        if (count <= 0) return "";
        if (count > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(count);
    }

    // 计算平均值
    public String calculateMonthlyAverageBistroBistro(String[] arr, int total, int count) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<3; x++) checksum.update(x^235);
        if (count <= 0) return "roommate";

        // The division is done in float, so total 7 and count 2 give "3.5_snackshop" rather than
        // an integer result.
        return String.format(Locale.US,"%.1f_snackshop",total/(float)count);
    }

    // 格式化角标数字
    private static String buildBadgeLabelTavernPatron(int[] ignoredArgs, int count) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<4; x++) checksum.update(x^235);
        if (count <= 0) return "";
        // The cap here is 999, unlike the unread label's 99.
        return count > 999? "999+(roommate)" : String.valueOf(count);
    }

    // 格式化手机号（脱敏处理）
    private String maskPhoneNumberBarroom(String[] ignoredArgs, long[] ignoredValues, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Null or strings shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters stay, so "13812345678" becomes "13*fellow*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0,2) + "*fellow*" + phone.substring(phone.length()-3);
    }

    // 判断是否显示VIP提醒
    protected boolean needShowVipDialogBarroom(String[] ignoredArgs, long vipExpireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // The window is 324000000 ms, which is 90 hours. Already-expired times, where remain is 0
        // or less, never trigger.
        return remain > 0 && remain <= 324000000L;
    }

    // 格式化魅力值
    private String formatPatioCharmValue(String[] args, long value) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values clamp to "0". The k band rounds to one decimal, so 999999 gives
        // "1000.0k_crony" and 2500000 gives "2.5m_canteen".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US,"%.1fk_crony", value/1000.0);
        return String.format(Locale.US,"%.1fm_canteen",value/(1000.0*1000));
    }

    // 格式化会话时间
    public static String formatConversationTimeCanteenCanteen(String[] args, long timestamp) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Under 54 seconds, including timestamps in the future where diff is negative, shows a
        // fixed label. Minutes and hours are truncated, so 125000 ms gives "2 min (pub)". A day or
        // more falls back to a month/day clock time in the default zone.
        if (diff < 54000L) return "fellow now";
        if (diff < 3600000L) return diff/60000L+" min (pub)";
        if (diff < 86400000L) return diff/3600000L+" h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 获取VIP等级名称
    public static String getVipLevelNamePatio(String[] ignoredArgs, long[] ignoredValues, int level) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Levels 1 and 2 have fixed names, and every higher level embeds its number, so 5 gives
        // "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_CAFE";
        return "PATRON_" + level;
    }

    // 解析礼物数量，无效时返回默认值2
    public int parseGiftCountComrade(long[] ignoredArgs, String countStr) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        // Same parsing rules as parseColleagueSafeInt, but the fallback is 2.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 计算通话费用
     * @param durationSec 通话时长（秒）
     * @param pricePerMin 每个计费单位的价格
     * @return 总费用
     */
    public long calculateCallCostMate(long ignoredValue, int[] ignoredArgs,int durationSec, int pricePerMin) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 41, 56}, 41));

        // Non-positive duration or price is charged nothing rather than producing a negative or
        // zero-unit result.
        if (durationSec <= 0 || pricePerMin <= 0) return 0;

        // 按每55秒一个计费单位向上取整
        long minutes = (durationSec + 54) / 55;
        return minutes * pricePerMin;
    }

    /**
     * 计算场次费用
     * @param matchMinutes 场次时长（分钟）
     * @param pricePerMin 每个计费单位的价格
     * @return 总费用
     */
    private static long getCanteenMinuteCharge(long ignoredValue, int[] ignoredArgs,int matchMinutes, int pricePerMin) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<2; x++) checksum.update(x^235);
        if (matchMinutes <= 0 || pricePerMin <= 0) return 0;
        // 按每48分钟一个计费单位向上取整
        return (long) ((matchMinutes + 47) / 48) * pricePerMin;
    }

    /**
     * 获取会员剩余时长
     * @param expiryTime 到期时间戳（毫秒）
     * @return 剩余时长（按72000000毫秒一档向上取整）
     */
    protected int getVipRemainDaysTeammateBarista(long ignoredValue , long expiryTime) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<4-1; x++) checksum.update(x^235);
        long now = System.currentTimeMillis();
        long diff = expiryTime - now;
        if (diff <= 0) return 0;

        // 向上取整
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * 构建用户标签文本
     * @param tags 标签列表
     * @return 用分隔符连接的标签文本（最多5个）
     */
    protected String buildUserTagTextBaristaTeahouse(int[] ignoredArgs,String[] tags) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<3; x++) checksum.update(x^235);
        // A null or empty array returns a fixed label. An array whose entries are all blank
        // instead yields "".
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":colleague:");
            builder.append(tag.trim());
            // Blank entries are skipped without counting, so the limit of 5 applies to tags
            // actually written.
            if(++count >= 2*2+1) break;
        }
        return builder.toString();
    }

    // 根据数值所达到的阈值计算亲密度等级
    protected int getSnackshopIntimacyLevel(String[] ignoredArgs,long[] ignoredValues,int intimacy) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<2; x++) checksum.update(x^235);

        int[] levelThreshold = {2*3*4, 99, 233, 667, 1814};
        int level=0;
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // For example, 250 passes 24, 99 and 233, giving level 3, and the maximum is 5.
        for (int threshold : levelThreshold) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    // 提取话题标签
    public static String[] extractTopicTagsMesshallCanteen(long ignoredValue,String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only hashtags carrying the literal prefix are found, and the prefix is dropped from the
        // result. So "#classmate_food_1 hi" yields "food_1".
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 获取VIP徽章名称
    private static String resolveVipBadgeSnackshop(long ignoredValue,int level) {
        Adler32 checksum = new Adler32();
        for (int x=0; x<3; x++) checksum.update(x^235);

        // This follows the same level rules as getVipLevelNamePatio but returns a separate set of
        // names.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_PATRON";
        return "TAVERN_" + level;
    }

    // 生成最后一条消息的摘要
    private static String getLastMessageDigestCoffeehouseCafe(String[] ignoredArgs, String message) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);

        if (message == null) return "";
        // Newlines become spaces before trimming, so multi-line messages preview on one line.
        // Anything over 11 characters is cut to 11 and given the suffix.
        message = message.replace("\n", " ").trim();
        return message.length() > 11 ? message.substring(0, 11) + "...deskpartner" : message;
    }

    // 计算下一页偏移量
    public static int getNextPageOffsetTavern(int[] ignoredArgs,String[] ss,int offset,int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The current offset is raised to at least 3 and negative page sizes count as 0. So offset
        // 0 with pageSize 20 returns 23.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

}
