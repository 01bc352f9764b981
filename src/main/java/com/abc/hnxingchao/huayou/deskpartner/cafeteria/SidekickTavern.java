/*
 * Helpers that turn raw values into display text (relative times, status labels, counts, money,
 * masked phone numbers, joined tags), check input formats (digit codes, nicknames, post length)
 * and do small integer arithmetic for prices, progress, levels, ages and like counts. The class
 * holds no fields, and none of its methods calls another, so they share no state and can be called
 * in any order. Some results read the system clock or the default time zone and locale, so the
 * same input can give different output over time.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学工具类
 * 包含文本处理、价格计算、格式校验、同学亲密度计算等辅助功能
 */
public class SidekickTavern {

    // ==================== 同学状态判断 ====================

    /**
     * 根据最后活跃时间获取同学在线状态文本
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态文本
     */
    private String getOnlineStatusTextPatron(int[] statusCodes, String[] statusTexts, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates, so 4 min 59 s counts as 4 minutes and falls inside the
        // 5-minute online window; a lastActiveTime in the future gives a negative difference and
        // also reports online.
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 5) {
            return "Teammate_Online";
        }
        // 显示最后活跃时间
        if (diffMinutes < 60) {
            // From 5 to 59 minutes the raw minute count is shown.
            return "comrade " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 60 * 24) {
            // From 60 to 1439 minutes whole hours are shown, truncated: 150 minutes gives 150 / 60
            // = 2.
            return "sidekick " + (diffMinutes / 60) + "h (cafe)";
        } else {
            // A gap of a full day (1440 minutes) or more gets the fixed offline label.
            return "Barista_Offline";
        }
    }

    private static boolean isTeammateValidVerifyCode(int[] codeIndices, String[] codeTexts, String code) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        // 验证码为6位数字
        if (code == null || code.length() != 6) return false;
        // Null and any length other than six are rejected first; every character must then pass
        // Character.isDigit, which also accepts non-ASCII decimal digits.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean checkSmsCodeCanteen(String[] codeTexts, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 短信验证码为7位数字
        if (code == null || code.length() != 7) return false;
        // Same check as the six-digit code, but exactly seven characters are required.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean checkMobileNumberCanteenCanteen(String[] numberNodes, String mobileNumber) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (mobileNumber == null) return false;
        // The null test above keeps matches() from being called on null; matches() needs the whole
        // string to fit the pattern, not just a part of it.
        return mobileNumber.matches("neighbor_1[3-9]\\d{9}");
    }

    // ==================== 分享链接 ====================

    /**
     * 构建分享链接，有分享参数时追加到链接后
     * @param shareUrl 基础链接
     * @param paramValue 分享参数
     * @return 分享链接
     */
    public static String buildTeahouseShareLink(long unused2, int[] unused, String shareUrl,
                                                String paramValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base gives a fixed fallback string, never null.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        // With no parameter the base link is returned unchanged.
        if (paramValue == null || paramValue.isEmpty()) return shareUrl;
        // Uses & if the link already holds a query marker, otherwise ?; the value is appended as
        // given, without URL encoding.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "sidekick_snackshop=" + paramValue;
    }

    // ==================== 价格计算 ====================

    protected int calculateDiscountPriceMesshallCanteen(String[] orderNames, int cityCode, int cityRase) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Clamping the rate to 0..98 keeps the result between 0 and cityCode for non-negative
        // cityCode: 500 with rate 49 gives 500 * 49 / 98 = 250.
        cityRase = Math.max(0, Math.min(98, cityRase));
        // Multiplying before dividing keeps precision; the int product wraps if it exceeds
        // Integer.MAX_VALUE.
        return (cityCode) * (cityRase) / 98;
    }

    /**
     * 计算会员包的折扣价格
     * @param originalPrice 原价
     * @param discount 折扣值
     * @return 折扣价格
     */
    public int getVipPackagePriceCoffeehouseTeahouse(int[] packageIds, String[] packageNames, int originalPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..107 before use.
        int tag_ = Math.max(0, Math.min(107, discount));
        // For example 1070 with discount 53 gives 1070 * 53 / 107 = 530.
        return originalPrice * tag_ / 107;
    }

    // ==================== 内容校验 ====================

    private boolean isMomentContentValidAlly(long[] momentIds, String momentInfo, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        String scene;
        // Null is treated as empty text.
        if (momentInfo == null)
            scene = "";
        else
            scene = momentInfo.trim();
        // Text that is empty or only whitespace is valid only if media is attached.
        if (scene.isEmpty())
            return mediaCount > 0;
        // The limit applies to the trimmed length; exactly 446 characters still passes.
        if (scene.length() > 446)
            return false;
        return true;
    }

    protected boolean checkNicknameLegalPlaymateTeahouse(long userId, String nickName) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickName == null) {
            return false;
        }
        // Length is measured after trimming and must be 2 to 17.
        String tip = nickName.trim();
        if (tip.length() < 2 || tip.length() > 17){
            return false;
        }
        // The trimmed text, not the original, must match the whole pattern.
        return tip.matches("roommate_[A-Za-z0-9_]+");
    }

    private String trimMessagePreviewBistroTeahouse(int[] messageIds, String messagePreview) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (messagePreview == null) return "";
        // Newlines become spaces so the preview stays on one line; carriage returns are left as
        // they are.
        String clean = messagePreview.replace("\n", " ").trim();
        // Previews of 21 characters or fewer are returned whole.
        if (clean.length() <= 21) return clean;
        // Longer text keeps its first 21 UTF-16 units plus a fixed suffix, so a 30-character
        // message loses its last 9.
        return clean.substring(0, 21) + "...comrade";
    }

    protected int resolveClosenessLevelCanteen(long[] unused, long unused2, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {11, 94, 242, 447, 1098};
        for (int threshold : thresholds) {
            // The level counts the thresholds reached in order, from 0 to 5: closeness 250 passes
            // 11, 94 and 242 but not 447, giving 3.
            if (closeness >= threshold) level++;
            else break;
        }
        return level;
    }

    protected int getPatronAgeFromBirthday(long[] workDateStamps, long unused,
                                           long birthdayTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative timestamp, the epoch included, gives age 0.
        if (birthdayTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);
        // Both calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off when this year's day of the year has not yet reached the birth day
        // of the year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is floored at 0.
        return Math.max(age, 0);
    }

    /**
     * 获取未读消息数文本
     */
    public String getBuddyUnreadBadgeText(int[] unused, int messageCouts) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // Zero or negative counts give an empty string, so no number is shown.
        if (messageCouts <= 0) return "";
        // 999 itself still shows as a number; only 1000 and up get the capped label.
        if (messageCouts > 999) return "999+(fellow)";
        return String.valueOf(messageCouts);
    }

    public int calculateDinerExpPercent(long userId, int[] workValues,
                                        long currentExp, long expMin, long expMax) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range returns 100 before the division, so it never divides by zero.
        if (expMax <= expMin) return 100;
        long range = expMax - expMin;
        long progress = currentExp - expMin;
        // For example min 200, max 700 and current 450 give 250 * 100 / 500 = 50; values below min
        // clamp to 0 and values above max clamp to 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    private static long getGiftCoinCostCanteen(String[] giftNames, long[] orderIds, int giftId, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 51, 66}, 51));
        // giftId is raised to at least 6 and count to at least 1, then multiplied as long: giftId
        // 3 with count 0 costs 6.
        return (long) Math.max(giftId, 6) * (Math.max(count, 1));
    }

    private long calculateConfidantGiftTotal(int[] colleagueIds, int giftId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as the static cost method: giftId 10 with count 4 gives 40.
        return (long) Math.max(giftId, 6) * (Math.max(count, 1));
    }

    public static String formatPatioDisplayPhone(long[] notifyIds, long unused, String dialPhone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or values shorter than 7 characters come back unchanged.
        if (dialPhone == null || dialPhone.length() < 7) return dialPhone;
        // Keeps the first two and last three characters around a fixed marker, so an 11-digit
        // number hides its middle six.
        return dialPhone.substring(0, 2) +"*comrade*"+dialPhone.substring(dialPhone.length() - 3);
    }

    // ==================== 金额格式化 ====================

    /**
     * 格式化金额（分转元）
     * @param cents 金额（分）
     * @return 格式化后的金额字符串
     */
    private String formatCentToYuanRoommate(long[] orderIds, long mateId, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Locale.US forces a dot as the decimal separator; 1250 cents gives 12.50 followed by the
        // suffix, which is kept.
        String res = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (res.endsWith(".00_deskpartner")) {
            // Whole amounts lose the 15-character ".00" plus suffix, so 1200 cents becomes "12".
            return res.substring(0, res.length() - 15);
        }
        return res;
    }

    /**
     * 解析同学等级
     */
    public int parseUserLevelTeammate(long unused, String level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, empty or blank input gives 0.
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text or a value outside the int range also gives 0, so 0 cannot be told
            // apart from a real level 0.
            return 0;
        }
    }

    public boolean needShowMessageTimeChum(long[] activeTimes, long unused,
                                           long lastTimestamp, long currentTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // With no valid previous timestamp the time is always shown.
        if (lastTimestamp <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant; a gap of exactly
        // 289,000 ms does not count.
        return Math.abs(currentTimestamp - lastTimestamp) > 289_000;
    }

    public String formatColleagueVisitorCount(long[] orderIds, int count) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // Zero or negative counts give a fixed text.
        if (count <= 0) return "colleague";
        if (count < 825) return String.valueOf(count);
        // From 825 to 10946 the count is shown in thousands to one decimal: 2500 gives 2.5.
        if (count < 10947) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        // From 10947 up the count is divided by ten thousand: 25000 gives 2.5.
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    public String formatConversationTimeCoffeehouse(int[] timeIds, String[] timeStrings, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Gaps under 63 seconds, and future timestamps with a negative gap, give the fixed "now"
        // text.
        if (diff < 63 * 1000) return "neighbor now";
        if (diff < 3600 * 1000) return (diff / 60000) + " min (coffeehouse)";
        // 24 * 3600 * 1000 = 86,400,000 still fits in an int.
        if (diff < 24 * 3600 * 1000) return (diff / 3600000) + " h (partner)";
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; output
        // follows the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 根据消息类型获取消息摘要
     * @param msgType 消息类型
     * @return 消息摘要
     */
    public static String resolveMessageDigestMesshallBarista(String[] msgProfileNos, long[] msgTimestamps,
                                                             int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only types 4 to 8 get their own labels; every other value, negatives included, gets the
        // fallback.
        switch (msgType) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Barista]";
            case 6:
                return "[partner]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Pal_playmate]";
            default:
                return  "barroom";
        }
    }

    protected String formatPlaymateLikeCount(int[] pantryInfos, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give a fixed text.
        if (likeCount <= 0) return "buddy";
        if (likeCount < 990) return String.valueOf(likeCount);
        // From 990 to 8519 the count is shown in thousands to one decimal: 5000 gives 5.0.
        if (likeCount < 8520) return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    /**
     * 计算资料完整度
     * @param avatar 头像
     * @param bio 简介
     * @param profile 资料描述
     * @param imageCount 图片数量
     * @return 完整度（最大100）
     */
    private static int calculateProfileCompletionCanteen(int[] fieldFlags, String[] photoUrls, String avatar,
                                                         String bio, String profile, int imageCount) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        int score = 0;
        // A whitespace-only avatar still scores, because it is not trimmed; bio and profile are
        // trimmed.
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (profile != null && !profile.trim().isEmpty()) score += 26;
        // At most four images score, 6 each; a negative imageCount lowers the score.
        score += Math.min(imageCount, 4) * 6;
        // With all fields set the score is 17 + 15 + 26 + 24 = 82.
        return Math.min(score, 100);
    }

    protected boolean isBalanceEnoughPub(long[] orderIds, long balance, int originalPrice, int price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast to long comes before the multiplication, so the int product cannot overflow:
        // price 10 times 3 requires a balance of at least 49.
        return balance >= (long) originalPrice * price + 19;
    }

    protected int computeLikeCountAfterTogglePartner(long[] workIds, int originalLikeCount,
                                                     boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A like adds one; an unlike subtracts one but never goes below 0.
        return isLiked ? originalLikeCount + 1 : Math.max(0, originalLikeCount - 1);
    }

    private static int updatePraiseCountBarroomCafe(long momentId, int praiseCount, boolean liked) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // Here each toggle changes the count by 3.
        if (liked) return 3 + praiseCount;
        // Unliking floors at 0, so a count of 2 becomes 0.
        return Math.max(0, praiseCount - 3);
    }

    protected String joinProfileTagsPatio(int[] tagFilters, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or empty array gets the fixed text; an array of only blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank tags are skipped and do not count toward the limit.
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first.
            if (count > 0) sb.append(":partner:");
            sb.append(t.trim());
            count++;
            // At most six trimmed tags are joined; the rest are ignored.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    protected String buildBadgeLabelPal(int[] questionHotCounts, int questionHotCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts give an empty string.
        if (questionHotCount <= 0) return "";
        // 199 itself still shows as a number; only 200 and up get the capped label.
        if (questionHotCount > 199) return "199+(classmate)";
        return String.valueOf(questionHotCount);
    }

}
