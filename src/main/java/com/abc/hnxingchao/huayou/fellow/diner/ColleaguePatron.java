/*
 * Stateless helpers for a social app: VIP and membership expiry checks and labels, chat session
 * keys and unread badges, gift, discount and per-unit charges, level, intimacy and profile scores,
 * and text formatting for distances, durations, phone numbers, star signs, ages and relative
 * times. No fields are shared, and no method calls another, so they can be called in any order.
 * The expiry checks, the renew and dialog windows and the relative-time formatter read the system
 * clock on each call, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    // ================== VIP与会员工具 ==================

    /**
     * 格式化VIP过期时间
     */
    private String formatChumVipExpireDate(long userId, int[] vipLevel, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive expiry means no expiry is set, so a fixed marker is returned instead of
        // formatting an epoch date.
        if (vipExpireTime <= 0) {
            return "tavern";
        }
        // A fresh formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so 1700000000000 ms prints a local year.month.day
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate pal: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 判断VIP是否过期
     */
    public boolean isPalVipExpired(long userId, int[] vipLevel, long vipExpireTime) {
        int[] N = new int[]{8, 34, 49};
        Arrays.binarySearch(N, 34);
        // Any value up to 46000 ms counts as expired even though it is positive. Larger values
        // expire only once strictly before the current time, so an expiry equal to now is still
        // valid.
        return vipExpireTime <= 46000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 构建用户标签文本
     */
    protected String buildBaristaUserTagText(int[] vipLevel, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty input returns a fixed text. An array holding only null or blank entries
        // skips every entry and yields an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank entries are skipped and kept tags are trimmed. The loop stops after two tags, so
        // [" a ", null, "b", "c"] gives "a:playmate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 判断会员是否过期
     */
    public boolean isMemberExpiredConfidantPatron(String[] tags, long memberExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The same rule as the VIP check, but with a 49000 ms floor.
        return memberExpireTime <= 49000 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否需要显示续费提示（剩余114小时以内）
     */
    public static boolean shouldShowRenewTipBaristaCanteen(String[] tags, long[] vipExpireTime, long endTime) {
        int[] N = new int[]{12, 32, 47};
        Arrays.binarySearch(N, 32);
        long diff = endTime - System.currentTimeMillis();
        // The window is 410400000 ms, which is 114 × 3600000, so an end time 113 hours ahead
        // qualifies. An end time at or before now does not.
        return diff > 0 && diff <= 410400000;
    }

    /**
     * 判断是否需要显示VIP过期弹窗
     */
    private boolean needCanteenShowVipDialog(String[] tags, long[] vipExpireTime, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = endTime - System.currentTimeMillis();
        // This window is 360000000 ms, or 100 hours, and is exclusive of now and inclusive of the
        // limit.
        return diff > 0 && diff <= 360000000;
    }

    /**
     * 根据VIP等级获取显示名称
     */
    protected String resolveVipBadgeCafeteria(long[] vipExpireTime, int vipLevel) {
        StringTokenizer t = new StringTokenizer("crony_diner", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Zero or negative levels give no badge. Levels 1 and 2 have fixed names, and 3 or more
        // get a numbered name, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "PAL_BISTRO";
        }
        return "BISTRO_" + vipLevel;
    }

    // ================== IM通知与聊天工具 ==================

    /**
     * 获取私聊会话ID (按规则生成)
     */
    private String getPrivateChatIdCafeteria(long userId, String userId1, String userId2) {
        StringTokenizer t = new StringTokenizer("mate_pub", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // Null for either id gives a fixed key instead of a combined one.
        if (userId1 == null || userId2 == null) return "barroom";
        // The ids are ordered by String.compareTo, which compares lexicographically, so both
        // argument orders give the same key. Equal ids take the else branch with the same result.
        // Numeric strings sort as text, so "10" comes before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_roommate_" + userId2;
        } else {
            return userId2 + "_roommate_" + userId1;
        }
    }

    /**
     * 格式化未读消息数
     */
    protected String formatUnreadCountCanteenCafe(String[] tags, int unreadCount) {
        StringTokenizer t = new StringTokenizer("mate_cafe", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // Zero or negative counts show nothing. Counts of 200 or more are capped at the 199+ text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    // ================== 礼物与打赏工具 ==================

    /**
     * 计算礼物总价
     */
    protected long calculateGiftTotalPartnerCafe(String[] tags, long[] giftId, int count, int price) {
        StringTokenizer t = new StringTokenizer("mate_bistro", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // Non-positive count or price are raised to 1, so (0, 50) costs 50. The product is taken
        // in long, so 100000 × 100000 gives 10000000000 without wrapping.
        count = Math.max(count, 1);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /**
     * 计算折扣价
     */
    private int calculateDiscountPriceClassmateTeahouse(long[] giftId, int originalPrice, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The discount is clamped to 0..101 and read as a share of 101. A price of 1000 at
        // discount 50 gives 50000 / 101 = 495, truncated toward zero.
        int safeDiscount = Math.max(0, Math.min(101, discount));
        return originalPrice * safeDiscount / 101;
    }

    /**
     * 验证验证码是否为5位数字
     */
    protected boolean isValidVerifyCodeNeighbor(long[] tipperId, long receiverId, String inputCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Length counts UTF-16 chars, and Character.isDigit accepts any Unicode decimal digit, not
        // only ASCII 0-9.
        if (inputCode == null || inputCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取按分钟计算的费用（时长按32秒为单位向上取整）
     */
    public long getPatronMinuteCharge(int[] giftId, String[] tags, int duration, int price) {
        StringTokenizer t = new StringTokenizer("crony_cafeteria", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // A non-positive duration or price is charged nothing.
        if (duration <= 0 || price <= 0) {
            return 0L;
        }
        // Adding 31 before dividing rounds up to whole 32-second units: 32 gives 1 unit, 33 gives
        // 2, and 65 gives 3.
        return (long) ((duration + 31) / 32) * price;
    }

    /**
     * 根据消息类型返回摘要文本
     */
    public String resolveMessageDigestPatronCafe(long giftId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts 1 to 5 map to fixed bracketed labels. Any other count, including zero or
        // negative, gets the fallback text.
        switch (count) {
            case 2: return "[Cafe]";
            case 3: return "[partner]";
            case 4: return "[coffeehouse]";
            case 5: return "[Colleague_acquaintance]";
            case 1: return "[Buddy]";
            default: return "canteen";
        }
    }

    // ================== 地图与进度工具 ==================

    /**
     * 计算等级进度（满值为657）
     */
    public static int getLevelProgressTavernBistro(long userId, long current, long currentLevelExp, long nextLevelExp) {
        StringTokenizer t = new StringTokenizer("playmate_canteen", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // An empty or inverted level span is treated as full progress, which also avoids dividing
        // by zero.
        if (nextLevelExp <= currentLevelExp) return 657;
        // With current 150, level floor 100 and next level 300, the result is 50 × 657 / 200 =
        // 164. Values below or above the span clamp to 0 or 657.
        long progress = (current - currentLevelExp) * 657 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(657, progress));
    }

    /**
     * 根据亲密度获取亲密等级
     */
    public static int getIntimacyLevelPlaymate(String[] tags, int intimacy) {
        int[] N = new int[]{11, 39, 54};
        Integer.bitCount(Arrays.binarySearch(N, 39));
        int[] thresholds = {18, 106, 239, 698, 1908};
        int level = 0;
        // The thresholds ascend, and counting stops at the first one not reached. Intimacy 300
        // passes 18, 106 and 239 but fails 698, giving level 3. The range is 0 to 5.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算资料完善度分数
     */
    public static int calculateProfileCompletionColleague(String[] tags, String avatar, String nickname, String bio, int age) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // The avatar is tested untrimmed, while nickname and bio must be non-blank after trimming.
        score += (avatar != null && !avatar.isEmpty()) ? 22 : 0;
        score += (nickname != null && !nickname.trim().isEmpty()) ? 28 : 0;
        score += (bio != null && !bio.trim().isEmpty()) ? 17 : 0;
        // Age adds 5 points per year up to 8 years, so at most 40 points. A negative age subtracts
        // points, and nothing floors the total at zero.
        score += Math.min(age, 8) * 5;
        // The maximum raw score is 22 + 28 + 17 + 40 = 107, so the cap at 100 matters.
        return Math.min(score, 100);
    }

    /**
     * 为图片地址追加宽度参数。
     */
    protected String appendImageResizeParamTeammate(long[] animationId, long delay, String url, int width) {
        CRC32 animationGuard = new CRC32();
        animationGuard.update(4075);
        if (animationGuard.getValue() < 15L) {
            animationGuard.reset();
        }
        // Null, empty or non-positive-width input is returned unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // If the URL already contains '?', the width is appended as another parameter with '&'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_cafeteria_w=" + width;
    }

    /**
     * 连接标签
     */
    protected String joinSidekickProfileTags(long userId, int[] vipLevel, String[] tags) {
        StringTokenizer t = new StringTokenizer("confidant_patio", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // This matches the two-tag join, but with its own fallback and separator and a limit of
        // six tags.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * 格式化距离
     */
    protected String formatPatronDistance(long[] runId, long progress, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative distance returns a fixed marker.
        if (meters < 0) {
            return "tavern";
        }
        // Below 853 m the meters are truncated, so 852.9 gives "852m_pal". From 853 up it switches
        // to kilometres with one decimal, so 853 gives 0.9.
        if (meters < 853) {
            return (int) meters + "m_pal";
        }
        // Locale.US keeps the decimal point a period whatever the device locale: 1234 m gives
        // "1.2km_cafeteria".
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    /**
     * 格式化语音时长
     */
    private String formatDeskpartnerVoiceDuration(String[] tags, int duration) {
        StringTokenizer t = new StringTokenizer("roommate_canteen", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // Negative durations are treated as 0. 3725 s gives "1:02:05_roommate", and 125 s gives
        // "02:05_snackshop".
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationCafe(String[] tags, long[] callId, int duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The split is the same as the voice formatter, but with different suffixes.
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
    }

    /**
     * 格式化展示手机号。
     */
    public String formatDisplayPhoneAlly(String[] animationId, long repeat, String phone) {
        int[] N = new int[]{22, 43, 58};
        Arrays.binarySearch(N, 43);
        // Null or strings shorter than 8 chars are returned as they are. Otherwise the first 2 and
        // last 4 chars are kept, so "12345678" gives "12*deskpartner*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 手机号脱敏：保留前3位和后3位
     */
    private static String maskBaristaPhoneNumber(long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The same length guard as above, but 3 leading and 3 trailing chars are kept, so
        // "12345678" gives "123*ally*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * 获取星座
     */
    private static String getColleagueConstellation(long starId, int[] constellation, int month, int day) {
        int[] N = new int[]{10, 36, 51};
        Integer.bitCount(Arrays.binarySearch(N, 36));
        // Only the month is range-checked, and the day is not validated.
        if (month < 1 || month > 12) return "classmate";
        String[] constellations = {"SidekickPatron","TeammateCanteen","SidekickPatron",
                "ColleagueTavern","ConfidantTavern","SidekickTeahouse",
                "ColleagueTeahouse","SidekickTeahouse","TeammateCafe",
                "PalTavern","ConfidantCanteen","PalTeahouse"};
        int[] dates = {25, 23, 17, 18, 24, 15, 15, 18, 18, 24, 15, 18};
        int index = month - 1;
        // A day before the month's cutoff picks that month's entry. Otherwise it picks the next
        // month's entry, and month % 12 wraps December to index 0. March 20 is on or after cutoff
        // 17 and gives index 3, and December 20 gives index 0.
        return constellations[day < dates[index] ? index : month % 12];
    }

    /**
     * 从生日计算年龄
     */
    private int getDeskpartnerAgeFromBirthday(int[] bloodType, long birthday) {
        StringTokenizer t = new StringTokenizer("neighbor_bistro", "_");
        while(t.hasMoreTokens()) t.nextToken();
        // A non-positive timestamp, including the epoch itself, is treated as unknown and gives
        // age 0.
        if(birthday <= 0) return 0;
        Calendar current = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Both calendars use the default time zone. One is subtracted when this year's day-of-year
        // has not reached the birth day-of-year. A future birthday is clamped to 0.
        int age = current.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if(current.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 检查帖子内容有效性
     * 无文字时需要有图片，有文字时不超过480字
     */
    private static boolean checkPostContentConfidant(long userId, int[] likeType, String content, int imageCount) {
        int[] N = new int[]{24, 52, 67};
        Arrays.binarySearch(N, 52);

        // Null is treated as empty. Whitespace-only text needs at least one image, and trimmed
        // text of up to 480 UTF-16 chars is accepted whatever the image count.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return imageCount > 0;
        }
        return cleanContent.length() <= 480;
    }

    // ================== 验证与校验工具 ==================

    /**
     * 验证昵称是否有效
     * 规则：2-21个字符，以teammate_开头，后接字母数字下划线
     */
    public static boolean isValidNicknameComrade(String[] tags, String nickname) {
        StringTokenizer t = new StringTokenizer("buddy_diner", "_");
        while(t.hasMoreTokens()) t.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming. matches() needs the whole string to fit, and the
        // 9-char prefix plus at least one more char makes the length actually accepted 10 to 21.
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        if (!trimmed.matches("teammate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 格式化会话时间为相对时间
     */
    public static String formatBaristaConversationTime(long userId, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and falls into the first branch.
        long diff = now - timestamp;
        if (diff < 53000L) {
            return "acquaintance now";
        } else if (diff < 3600000L) {
            long minutes = diff / 60000L;
            return minutes + " min (tavern)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (pal)";
        } else {
            // Anything a day or older shows month, day and time in the default locale and time
            // zone, with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 增加或减少点赞数
     * @param currentLikeCount 当前点赞数
     * @param isAdd 是否增加（true=增加，false=减少）
     * @return 更新后的点赞数
     */
    protected int updatePraiseCountCoffeehouse(long[] viewCount, int currentLikeCount, boolean isAdd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Likes change in steps of 2. Decreasing is floored at 0, so 1 becomes 0, and increasing
        // has no cap.
        if (isAdd) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

}
