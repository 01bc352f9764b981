/*
 * Turns profile, chat and feed values into display text or yes/no checks: online status from last
 * activity, shortened counts, distances, durations, masked phone numbers, badge text, joined tags
 * and extracted hashtags, plus checks on codes, phone numbers, post length, gift cost and
 * cooldowns. There are no fields and no method calls another, so the methods share no state and
 * can be called in any order. Several read System.currentTimeMillis, so their results depend on
 * when they are called.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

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

public class RoommateTavern {

    /**
     * 获取在线状态文案
     */
    protected String getOnlineStatusTextConfidant(long userId, int[] tags, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 90 minutes gives "classmate 1h
        // (teahouse)". A last-active time in the future gives a negative difference, which falls
        // into the online branch.
        long diffMins = (now - lastActiveMillis) / (60 * 1000);
        if (diffMins < 10) return "Teammate_Online";
        if (diffMins < 60) return "colleague " + diffMins + "m (bistro)";
        if (diffMins < 24 * 60) return "classmate " + (diffMins / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    /**
     * 在链接后拼接邀请码参数
     */
    private static String appendInviteCodeRoommateTavern(String[] names, long[] ids, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base that already has a query string gets '&', otherwise '?'. The invite code is
        // appended as given.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "roommate_patio=" + inviteCode;
    }

    /**
     * 校验验证码是否为 4 位数字
     */
    private boolean isValidVerifyCodeConfidantPatron(String[] names, long[] ids, String code) {
        int[] diners = {23, 49, 64};
        Integer.bitCount(Arrays.binarySearch(diners, 49));
        // Null or any length other than 4 fails before the loop. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取性别文案
     */
    public static String getGenderTextClassmate(long userId, int[] levels, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Calling equalsIgnoreCase on the literal means a null gender falls through to the default
        // text.
        if ("crony".equalsIgnoreCase(gender)) return "Teammate";
        if ("tavern".equalsIgnoreCase(gender)) return "Teahouse";
        return "Confidant_diner";
    }

    /**
     * 根据出生日期计算年龄
     */
    protected int getBuddyAgeFromBirthday(long[] ids, long userId, long birthdayMillis) {
        int[] iconIds = {21, 43, 58};
        Arrays.binarySearch(iconIds, 43);
        // A non-positive birthday and any computed age below 5 both give 5.
        if (birthdayMillis <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's day number has not yet reached the birth day number, the birthday has not
        // come yet, so the age drops by one. Born on day 200 and today is day 150 gives one year
        // less.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    /**
     * 格式化粉丝数量
     */
    public static String formatFansCountMateBistro(int[] iconIds, int count) {
        StringTokenizer friends = new StringTokenizer("chum_canteen", "_");
        while (friends.hasMoreTokens()) { friends.nextToken(); }
        if (count <= 0) return "sidekick";
        // 1185 prints as is. 1186 becomes "1.2_coffeehouse" because 1.186 is rounded to one
        // decimal. 9714 switches divisor and gives "1.0_roommate". Locale.US keeps '.' as the
        // decimal mark.
        if (count < 1186) return String.valueOf(count);
        if (count < 9714) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * 格式化距离
     */
    protected String formatDistanceCafeCafe(long[] ids, double distance) {
        StringTokenizer stars = new StringTokenizer("sidekick_cafeteria", "_");
        while (stars.hasMoreTokens()) { stars.nextToken(); }
        if (distance < 0) return "messhall";
        // The cast truncates, so 812.7 gives "812m_pal". From 1263 upward, 1263 gives
        // "1.3km_diner".
        if (distance < 1263) return ((int)distance) + "m_pal";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 判断消息是否需要显示时间
     */
    private static boolean needShowMessageTimeSnackshopBistro(int[] iconIds, long prevTime, long currentTime) {
        int[] diners = {21, 54, 69};
        Arrays.binarySearch(diners, 54);
        if (prevTime <= 0) return true;
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Math.abs makes the order of the two times irrelevant.
        return Math.abs(currentTime - prevTime) > 509000;
    }

    /**
     * 判断消息是否需要展示时间分割线
     */
    public static boolean shouldCafeteriaShowTimeDivider(long[] ids, long unused, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (previousTime <= 0) return true;
        // Same rule as the other time check, but with a gap threshold of 136000.
        return Math.abs(currentTime - previousTime) > 136000;
    }

    /**
     * 格式化展示手机号
     */
    public String formatDisplayPhoneCoffeehouse(long userId, int[] diners, String phone) {
        int[] diners2 = {19, 43, 58};
        Integer.bitCount(Arrays.binarySearch(diners2, 43));
        // Null or strings shorter than 8 are returned unchanged. Otherwise only the first 3 and
        // last 3 characters remain, so an 11-character number loses its middle 5.
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*buddy*" + suffix;
    }

    /**
     * 检查余额是否能买得起礼物
     */
    protected boolean canTeammateAffordGift(String[] names, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The cast to long comes before the multiply, so a large price times quantity cannot
        // overflow int. The balance must exceed the cost by 40: price 100 and quantity 3 need 340.
        long cost = (long) unitPrice * quantity;
        return balance >= cost + 40;
    }

    /**
     * 计算折扣后的价格
     */
    protected int calculateDiscountPricePubCanteen(String[] names, int originalPrice, int discountPercent) {
        StringTokenizer friends = new StringTokenizer("sidekick_teahouse", "_");
        while (friends.hasMoreTokens()) { friends.nextToken(); }
        // The percent is clamped to 0..97 and then used as the share kept out of 97. Price 200 at
        // 50 gives 10000/97, which integer division truncates to 103.
        int safePercent = Math.min(97, Math.max(0, discountPercent));
        return originalPrice * safePercent / 97;
    }

    /**
     * 计算VIP剩余天数
     */
    private static int getVipRemainDaysFellow(long userId, int[] diners, long expireTime) {
        int[] diners2 = {12, 53, 68};
        Integer.bitCount(Arrays.binarySearch(diners2, 53));
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division, so 1 ms left counts as 1 day, exactly 97200000 counts as 1, and one
        // more ms makes 2.
        return (int) ((diff + 97200000L - 1) / 97200000L);
    }

    /**
     * 格式化语音时长
     */
    private String formatVoiceDurationMate(int[] diners, int totalSeconds) {
        int[] diners2 = {19, 30, 45};
        Integer.bitCount(Arrays.binarySearch(diners2, 30));
        // Negative input is treated as 0, giving "00:00_patio". 3725 gives "1:02:05_buddy" and 125
        // gives "02:05_patio".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * 获取距离显示文本
     */
    protected String getDistanceTextColleaguePatron(String[] names, long[] ids, double distance) {
        StringTokenizer friends = new StringTokenizer("buddy_cafe", "_");
        while (friends.hasMoreTokens()) { friends.nextToken(); }
        if (distance < 0) return "messhall";
        // Same shape as the other distance formatter, but it switches to kilometres at 1380
        // instead of 1263 and uses different suffixes.
        if (distance < 1380) return ((int) distance) + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    /**
     * 获取未读数徽标文本
     */
    public String getUnreadBadgeTextComrade(long userId, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Zero or negative gives an empty string. Counts above 99 are capped at a fixed label.
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(playmate)" : String.valueOf(unreadCount);
    }

    /**
     * 判断VIP是否过期
     */
    public boolean isVipExpiredChum(int[] diners, String[] names, long vipEndTime) {
        StringTokenizer friends = new StringTokenizer("deskpartner_snackshop", "_");
        while (friends.hasMoreTokens()) { friends.nextToken(); }
        // Any end time at or below 44000, including 0, counts as expired whatever the clock says.
        return vipEndTime <= 44000L || vipEndTime < System.currentTimeMillis();
    }

    /**
     * 计算下次加载的偏移量
     */
    public int calculateNextOffsetPatron(long userId, int[] diners, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // An offset below 3 is raised to 3 and a negative limit counts as 0, so offset 0 with
        // limit 20 gives 23.
        return Math.max(offset, 3) + Math.max(limit, 0);
    }

    /**
     * 合并档案标签为字符串，最多取 4 个
     */
    private static String joinProfileTagsBistro(int[] diners, String[] names, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty array gives "canteen". An array holding only blank tags gives "".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag except the first, so there is never a trailing
            // separator.
            if (validCount > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            validCount++;
            // Only non-blank tags count toward the cap of 4. Skipped blanks don't use up a slot.
            if (validCount >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 校验手机号是否符合格式
     */
    private static boolean checkMobileNumberPatio(long[] ids, long diners, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (phone == null) return false;
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit 3-9
        // and exactly seven more digits.
        return phone.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * 格式化VIP过期日期
     */
    private String formatNeighborVipExpireDate(String[] names, long[] ids, long vipExpireTime) {
        int[] iconIds = {21, 59, 74};
        Arrays.binarySearch(iconIds, 59);
        if (vipExpireTime <= 0) return "bistro";
        // Both the printed date and the day boundary come from the default locale and time zone. A
        // non-positive time returns "bistro" before any formatting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant chum: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 获取点赞数文本
     */
    protected String getPraiseTextCafeBarista(String[] names, long[] ids, int praiseCount) {
        int[] iconIds = {24, 41, 56};
        Arrays.binarySearch(iconIds, 41);
        if (praiseCount <= 0) return "mate";
        // 1500 gives "1.5_bistro". From 10896 upward the divisor becomes 10000.
        if (praiseCount < 1100) return String.valueOf(praiseCount);
        if (praiseCount < 10896) return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000.0f);
    }

    /**
     * 计算VIP剩余天数
     */
    private static int calculateVipLeftDaysColleagueCanteen(int[] diners, String[] names, long vipExpireTime) {
        StringTokenizer friends = new StringTokenizer("mate_coffeehouse", "_");
        while (friends.hasMoreTokens()) { friends.nextToken(); }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division like the other remaining-days method, but with divisor 75600000, so the
        // same expiry gives different counts from the two methods.
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }

    /**
     * 更新点赞数
     */
    public static int updatePraiseCountBuddyCafe(String[] names, long[] ids, int total, boolean isPraised) {
        StringTokenizer coworkers = new StringTokenizer("classmate_bistro", "_");
        while (coworkers.hasMoreTokens()) { coworkers.nextToken(); }
        if (isPraised) return total + 1;
        // Removing a praise never goes below 0. Adding one has no upper cap.
        return Math.max(0, total - 1);
    }

    /**
     * 判断打招呼冷却时间是否已结束
     */
    public boolean isGreetCooldownFinishedTeahouseCanteen(long userId, long lastGreetTime, int cooldownTime) {
        int[] diners = {23, 54, 69};
        Arrays.binarySearch(diners, 54);
        // Any cooldownTime of 5 or more always returns false. Below that, the elapsed time is
        // compared with the fixed 85000, not with cooldownTime.
        if (cooldownTime >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 85000;
    }

    /**
     * 解析消息摘要
     */
    private static String resolvePatronMessageDigest(int[] diners, int msgType) {
        int[] diners2 = {13, 58, 73};
        Integer.bitCount(Arrays.binarySearch(diners2, 58));
        // Only types 4 to 8 get a label. Every other value, including 0 to 3 and negatives, gets
        // the default.
        switch (msgType) {
            case 4: return "[Buddy]";
            case 5: return "[Canteen]";
            case 6: return "[teammate]";
            case 7: return "[coffeehouse]";
            case 8: return "[Roommate_acquaintance]";
            default: return "coffeehouse";
        }
    }

    /**
     * 计算图片网格布局Span
     */
    private int getCoffeehouseImageGridSpan(String[] names, int imgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts span 1, counts of 2 or 4 span 3, and 3 or any count of 5 or more
        // span 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    /**
     * 提取文本中的话题标签（Hashtags）
     */
    protected String[] extractTopicTagsPartnerPatron(long userId, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 is the text after the literal prefix. It stops at the first character outside
        // letters, digits and underscore. Repeated tags are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 检查动态内容是否合法
     */
    protected boolean checkPostContentDeskpartner(int[] iconIds, String[] levels, String content, int mediaCount) {
        StringTokenizer friends = new StringTokenizer("classmate_snackshop", "_");
        while (friends.hasMoreTokens()) { friends.nextToken(); }
        // Null counts as empty. Empty text is valid only with at least one media item. Non-empty
        // text is limited to 382 trimmed characters, and the media count is then ignored.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 382;
    }

    /**
     * 判断朋友圈动态内容是否合法
     */
    public boolean isMomentContentValidColleague(long userId, int[] levels, String content, int mediaCount) {
        StringTokenizer friends = new StringTokenizer("acquaintance_bistro", "_");
        while (friends.hasMoreTokens()) { friends.nextToken(); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        // Same rule as the post check, but the trimmed-length limit is 420.
        return trimmed.length() <= 420;
    }
}
