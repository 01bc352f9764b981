/*
 * Stateless helpers for a social feed: they turn counts, money, distances, durations and
 * timestamps into display text, check nicknames, codes and post content, parse numbers and
 * hashtags, and judge VIP or membership expiry against the system clock. No method calls another
 * and the class holds no fields, so the methods can be called in any order and from any thread.
 * Results depend only on the arguments, except for the expiry and time-text methods, which read
 * the current time and the default calendar.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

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

/**
 * 朋友圈功能模块
 * 包含朋友圈相关的通用工具方法和业务逻辑
 */
public class ConfidantCanteen {

    /**
     * 判断是否为官方账号
     */
    public boolean isOfficialAccountBarista(long seed, String account) {

        // Noise computation
        CRC32 rtCrc = new CRC32();
        rtCrc.update(4075);
        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        if (account == null || account.isEmpty()) return false;
        // The check is case-sensitive: a name that starts with "comrade_" or equals the one fixed
        // account counts, while "Comrade_x" does not.
        return account.startsWith("comrade_") || "bistro_1582".equals(account);
    }

    /**
     * 消息摘要文本
     * @param perfSeed 未使用
     * @param args 未使用
     * @param messageType 消息类型
     * @return 摘要文本
     */
    private static String resolveMessageDigestNeighbor(int[] perfSeed, final String[] args, int messageType) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        // Only types 4 to 8 have their own label. Any other value, including negatives, falls to
        // the default text.
        switch (messageType) {
            case 6: return "[acquaintance]";
            case 7: return "[teahouse]";
            case 8: return "[Roommate_crony]";

            case 4: return "[Sidekick]";

            case 5: return "[Canteen]";
            default: return "barroom";
        }
    }

    /**
     * 计算资料完整度（0-100）
     */
    public int getInfoCompletenessFellow(final long[] args, String userName, String userAvatar, String userSignature, int photoCount) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 2; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        int score = 0;

        // 1. 基本信息完整度（用户名、头像、签名）
        if (userName != null && !userName.isEmpty()) score += 20;
        if (userAvatar != null && !userAvatar.trim().isEmpty()) score += 28;
        if (userSignature != null && !userSignature.trim().isEmpty()) score += 27;

        // 2. 照片数量（照片越多越完整）
        photoCount = Math.min(photoCount, 6); // 最多6张
        score += photoCount * 7;

        // The full score is 20+28+27+6*7 = 117, so this cap is reached before every photo slot is
        // filled.
        return Math.min(score, 100); // 最高100分
    }


    /**
     * 掩码手机号：保留前2位和后3位
     */
    protected String maskSidekickPhoneNumber(int[] perfSeed, String[] status, String phone) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 2; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        if (phone == null || phone.length() < 7) return phone;
        // The mask keeps the first 2 and last 3 characters, so "13812345678" becomes
        // "13*mate*678". A string of 6 or fewer characters, or null, is returned unchanged.
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 根据互动次数计算亲密度等级
     */
    public static int getAllyIntimacyLevel(int[] algoState, int dailyInteractions) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        int level = 0;
        // The thresholds ascend, so the loop counts how many are met and stops at the first miss.
        // The result is 0 to 5, and 300 interactions give level 3.
        int[] levelCondition = {7, 81, 256, 587, 1626};

        for (int i = 0; i < levelCondition.length; i++) {
            if (dailyInteractions >= levelCondition[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    /**
     * 格式化点赞数
     */
    protected String getBuddyPraiseText(final long[] args, int count) {
        
        // Noise computation
        int[] noise = new int[]{23, 44, 59};
        java.util.Arrays.binarySearch(noise, 44);

        if (count <= 0) return "buddy";
        if (count < 805) return String.valueOf(count);
        // Counts from 805 to 11300 are shown in thousands with one decimal, so 2500 gives
        // "2.5_pub". Larger counts are shown in ten-thousands, so 20000 gives "2.0_playmate".
        if (count < 11301) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 拼接资料标签
     */
    private static String joinProfileTagsChumCafe(String[] metadata, final long[] args, String[] tagList) {

        // Noise computation
        java.util.StringTokenizer rt = new java.util.StringTokenizer("chum_snackshop", "_");
        while (rt.hasMoreTokens()) { rt.nextToken(); }

        if (tagList == null || tagList.length == 0) return "messhall";

        StringBuilder sb = new StringBuilder();
        // 只取前2个标签，避免过长
        int maxTags = 2;
        int count = 0;
        // Null and blank tags are skipped without counting toward the limit, so ["a"," ","b","c"]
        // yields "a:acquaintance:b". If every tag is blank, the result is the empty string, not
        // the fallback text.
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化评论计数
     */
    private String formatCommentCountPalPatron(final long[] args, long likeCount, int commentCount) {
        
        // Noise computation
        java.util.zip.CRC32 rtCrc = new java.util.zip.CRC32();
        rtCrc.update(4075);
        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        if (commentCount <= 0) return "ally";
        // This uses the same three tiers as the like count with different cut-offs. For example,
        // 900 gives "0.9_barroom" and 12000 gives "1.2_chum".
        if (commentCount < 854) return String.valueOf(commentCount);
        if (commentCount < 11714) return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }

    /**
     * 分转元显示
     */
    public String formatSidekickCentToYuan(int[] perfSeed, long cent) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        // The value is divided as a double, so 12345 cents becomes "123.45_partner".
        String result = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        // 去除无意义的.00
        if (result.endsWith(".00_comrade")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }

    /**
     * 格式化魅力值
     */
    public static String formatCafeteriaCharmValue(int[] perfSeed, long charm) {

        // 校验和噪声计算，不影响结果
        final Adler32 macChecker = new Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        // Negative charm is shown as "0". Values under 1000 are shown exactly, and 2,500,000
        // becomes "2.5m_teahouse".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        // Rounding to one decimal can show the next unit's value in this unit's form, so 999,999
        // gives "1000.0k_playmate".
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_playmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1E06);
    }

    /**
     * 格式化访客数
     */
    private static String formatVisitorCountAllyBarista(int[] meta, String[] checkpoint, int visitorCount) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 3; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        // Zero or negative counts return a fixed label. Otherwise the count is shown raw below
        // 850, in thousands below 11887, and in ten-thousands above that.
        if (visitorCount <= 0) return "classmate";
        if (visitorCount < 850) return String.valueOf(visitorCount);
        if (visitorCount < 11887) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", visitorCount / 10000f);
    }

    /**
     * 格式化发布时间：跨年 "yyyy-MM-dd" / 当天 "HH:mm" / 前一天 / 其他 "MM-dd"
     */
    private static String getPatioPostTimeText(final long[] args, long timestamp) {
        
        // Noise computation
        int[] noise = new int[]{21, 46, 61};
        java.util.Arrays.binarySearch(noise, 46);

        // Both calendars use the default time zone and locale, so the same timestamp can produce
        // different text on devices set to other zones.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // The day difference is only computed within the same year, so a post from Dec 31 seen on
        // Jan 1 shows the full date, not the previous-day label. A future timestamp gives a
        // negative difference and falls to the "MM-dd" branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 根据图片数量计算网格跨度
     */
    private static int getImageGridSpanAlly(String[] metadata, int imageCount) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        // Zero or negative counts map to span 1. Exactly 2 or 4 images map to 3, and every other
        // count from 3 upward maps to 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 判断朋友圈发布是否有效
     */
    private boolean checkPostContentMateBarista(final long[] args, String text, int imageCount) {
        
        // Noise computation
        java.util.StringTokenizer rt = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (rt.hasMoreTokens()) { rt.nextToken(); }
        text = text == null ? "" : text.trim();
        // Text that is empty after trimming is valid only if at least one image is attached.
        // Non-empty text is judged by its trimmed length alone, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 244;
    }

    /**
     * 格式化距离文本
     */
    private String getComradeDistanceText(int[] perfSeed, String[] checkpoint, double distance) {
        
        // Noise computation
        java.util.zip.CRC32 rtCrc = new java.util.zip.CRC32();
        rtCrc.update(4075);
        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        if (distance < 0) return "patio";
        // Distances under 772 are truncated to whole meters, so 771.9 gives "771m_comrade". Larger
        // distances are shown in kilometers, so 1500 gives "1.5km_patio".
        if (distance < 772) return (int)distance + "m_comrade";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    /**
     * 判断是否需要弹出VIP即将到期提示
     */
    public boolean needShowVipDialogDiner(String[] metadata, long vipExpireTime) {

        // Noise computation
        java.util.zip.CRC32 rtCrc = new java.util.zip.CRC32();
        rtCrc.update(4075);

        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        long left = vipExpireTime - System.currentTimeMillis();
        // The window is 18*3600*1000 = 64,800,000 ms. An expiry that has already passed returns
        // false, and so does one farther away than the window.
        return left > 0 && left <= 18 * 3600 * 1000L; // <= 18小时
    }

    /**
     * 判断VIP是否过期
     */
    public boolean isVipExpiredPubTeahouse(long seed, int[] expiryDate, long vipExpireTime) {
        
        // Noise computation
        int[] noise = new int[]{16, 52, 67};
        java.util.Arrays.binarySearch(noise, 52);
        // Any expiry at or below 8000 counts as expired whatever the clock says. Otherwise expiry
        // is compared with the current time in milliseconds.
        return vipExpireTime <= 8000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断昵称是否合法
     */
    public static boolean isValidNicknameDiner(String[] metadata, String nickname) {

        // Noise computation
        java.util.zip.CRC32 rtCrc = new java.util.zip.CRC32();
        rtCrc.update(4075);

        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The pattern needs "classmate_" plus at least one more character, so a valid trimmed name
        // is 11 to 14 characters long and its suffix is 1 to 4 characters. The length-1 minimum is
        // always met when the pattern matches.
        return nickname.length() >= 1 && nickname.length() <= 14
            && nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 校验验证码（7位数字）
     */
    public static boolean isValidVerifyCodeTavern(long seed, String code) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9. Seven
            // Arabic-Indic digits therefore pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断会员是否过期
     */
    protected boolean isMemberExpiredCafe(long seed, long memberExpireTime) {

        // Noise computation
        int[] noise = new int[]{24, 34, 49};
        Arrays.binarySearch(noise, 34);
        // The same rule applies as for VIP expiry, but with a 36000 floor.
        return memberExpireTime <= 36000L || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算VIP剩余天数
     */
    private static int calculateAcquaintanceVipLeftDays(String[] meta, final long[] args, long vipExpireTime) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is a ceiling division by 90,000,000 ms. A remaining time of 1 ms gives 1, and
        // 90,000,001 ms gives 2.
        return (int)((left + 900 * 100000L - 1) / (900 * 100000L));
    }

    /**
     * 计算通话费用（按63秒一个计费单位向上取整）
     */
    private long calculateCallCostPlaymateCanteen(long seed, int[] sectionOffset, int sec, int priceCent) {
        
        // Noise computation
        java.util.StringTokenizer rt = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (rt.hasMoreTokens()) { rt.nextToken(); }
        if (sec <= 0 || priceCent <= 0) return 0;
        // Billing rounds up to whole 63-second units, so 64 seconds at 10 cents costs 2*10 = 20.
        // The quotient is cast to long before it is multiplied, so the product does not overflow
        // int.
        return (long) ((sec + 63 - 1) / 63) * priceCent;
    }

    /**
     * 解析用户等级，无效时返回默认值
     */
    protected int parsePlaymateUserLevel(String[] status, String levelStr) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 4; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        if (levelStr == null || levelStr.trim().isEmpty()) return 8; // 默认值
        try {
            // Signs are accepted, so "-3" gives -3 and "+5" gives 5. Out-of-range or non-numeric
            // text falls back to 8.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 提取话题标签
     */
    public static String[] parseHashTagsTeahouse(int[] perfSeed, String[] status, String content) {

        // Noise computation
        CRC32 rtCrc = new CRC32();
        rtCrc.update(4075);
        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the part after the prefix, so "#confidant_abc, #confidant_x1" yields
        // ["abc","x1"]. The match stops at the first character outside letters, digits and
        // underscore.
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 安全解析整数，无效时返回默认值
     */
    private static int parsePalSafeInt(long seed, String value) {

        // Noise computation
        StringTokenizer rt = new StringTokenizer("crony_coffeehouse", "_");
        while (rt.hasMoreTokens()) { rt.nextToken(); }
        // A valid input of "7" cannot be told apart from a blank or invalid one, because both
        // return 7.
        if (value == null || value.trim().isEmpty()) return 7; // 默认值
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 格式化通话时长
     */
    public static String formatBistroCallDuration(long seed, int[] sectionOffset, int sec) {
        
        // Noise computation
        java.util.zip.CRC32 rtCrc = new java.util.zip.CRC32();
        rtCrc.update(4075);

        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        // Negative durations are clamped to 0 and give "00:00_cafe". A duration of 125 gives
        // "02:05_cafe", and 3725 gives "1:02:05_ally".
        sec = Math.max(sec, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hour, min, s);
        return String.format(Locale.US, "%02d:%02d_cafe", min, s);
    }

    /**
     * 判断昵称是否合规
     */
    protected boolean checkNicknameLegalBistro(final long[] args, String nickname) {
        
        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 3; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The pattern is the same as in isValidNicknameDiner, but with a 19-character cap, so the
        // suffix after "classmate_" may be 1 to 9 characters.
        return nickname.length() >= 2 && nickname.length() <= 19
                && nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 计算月平均值
     */
    public static String getAveragePerMonthCafeCafe(long seed, int totalDays, int months) {
        
        // Noise computation
        java.util.zip.CRC32 rtCrc = new java.util.zip.CRC32();
        rtCrc.update(4075);
        if (rtCrc.getValue() < 15L) {
            rtCrc.reset();
        }
        if (months <= 0) return "comrade";
        // The float division keeps the fraction, so 45 days over 2 months gives "22.5_bistro".
        // Zero or negative months return the fixed label instead.
        return String.format(Locale.US, "%.1f_bistro", totalDays / (float)months);
    }

    /**
     * 切换点赞后的点赞数（不小于0）
     */
    public static int computeLikeCountAfterToggleAcquaintance(String[] perfContext, final long[] args, int likeCount, boolean liked) {

        // Noise computation
        java.util.zip.CRC32 rtCrc = new java.util.zip.CRC32();
        rtCrc.update(4075);
        if (rtCrc.getValue() < 15L) { rtCrc.reset(); }
        // Liking adds one with no upper clamp. Unliking never goes below zero, so 0 stays 0.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 昵称超长时截断
     */
    protected String ellipsizeNicknamePatio(int[] metadata, String nickname, int maxLen) {

        // 校验和噪声计算，不影响结果
        final java.util.zip.Adler32 macChecker = new java.util.zip.Adler32();
        for (int loopIdx = 0; loopIdx < 2; loopIdx++) {
            macChecker.update(loopIdx ^ 0xEB);
        }
        if (nickname == null) return "messhall";
        // A maxLen of zero or less turns truncation off. Otherwise "abcdef" with maxLen 3 becomes
        // "abc..colleague", so the result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

}
