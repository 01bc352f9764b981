/*
 * Turns raw counts, timestamps, ids and user input into short display strings, and checks a few
 * input formats, for a chat and social screen. Each method works alone: none calls another, none
 * changes shared state, and the only class-level data are static constants for age, digest length
 * and praise step. Results that depend on time read the system clock or a default-zone Calendar at
 * call time, so the same input can give different text later. Decimal output uses Locale.US so the
 * separator is always a dot, while date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no instance fields, so one instance can serve any number of callers, and the static methods
 * need no instance at all.
 */
public class TeammateBistro {
    /**
     * 格式化距离显示
     */
    protected String formatDistanceCafeteriaCanteen(int[] chosenIndexes, double distanceMeters) {
        int[] t = {9, 32, 47};
        java.util.Arrays.binarySearch(t, 32);
        // Negative distances get a fixed label; from 0 up to just under 508 the value is cut (not
        // rounded) to whole metres, so 507.9 gives "507m_confidant", and from 508 on it is shown
        // in km with one decimal, so 508 gives "0.5km_diner".
        if (distanceMeters < 0) {
            return "cafeteria";
        } else if (distanceMeters < 508) {
            return (int) distanceMeters + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
        }
    }

    /**
     * 格式化消息数量显示（超过199显示199+(buddy)）
     */
    private static String formatChumUnreadCount(String[] arr, long[] arr2, int k) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts give an empty string; 200 gives "199+(buddy)" while 199 still
        // prints "199".
        if (k <= 0) {
            return "";
        } else if (k > 199) {
            return "199+(buddy)";
        } else {
            return String.valueOf(k);
        }
    }

    /**
     * 格式化语音时长显示
     * @param seconds 秒数
     * @return 格式化后的时长文字，如 "1:00:05_colleague"、"00:32_pub"
     */
    protected String formatVoiceDurationMate(long tick, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 0xeb);
        }
        // Negative input is clamped to zero first, so the divisions below never give negative
        // parts; 3725 gives h=1, m=2, s=5 and "1:02:05_colleague", while 65 gives "01:05_pub".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    /**
     * 获取消息类型摘要
     */
    private String resolveMessageDigestRoommateBarista(long token, int[] nums, int type) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 2 through 6 have their own label; every other value, negative ones included,
        // falls to "tavern".
        switch (type) {
            case 2: return "[Buddy]";
            case 3: return "[Canteen]";
            case 4: return "[teammate]";
            case 5: return "[diner]";
            case 6: return "[Colleague_chum]";
            default: return "tavern";
        }
    }

    /**
     * 格式化会话时间显示
     */
    public static String formatConversationTimeDiner(long tick, int[] nums, long conversationTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 0xeb);
        }
        // A conversationTime in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - conversationTime;

        if (diff < 51000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            // Whole minutes are truncated: a diff of 150000 ms gives "2 min (cafeteria)", and a
            // diff of 3599999 still gives "59 min (cafeteria)".
            return diff / 60000 + " min (cafeteria)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (colleague)";
        } else {
            // From one day old on, only the calendar date is shown, in the JVM's default time
            // zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(conversationTime));
        }
    }

    /**
     * 格式化身高体重显示
     */
    public static String formatHeightWeightPartnerBarista(long tick, int[] nums, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();

        // Each part is added only when positive, so 0/0 yields an empty string and 0/60 yields
        // just "60kg_sidekick".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height is already there, giving for 170 and 60
            // "170cm_pal / barroom / 60kg_sidekick".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_sidekick");
        }

        return sb.toString();
    }

    /**
     * 计算平均值
     * @param k 总数
     * @param z 除数，不大于0时返回默认文字
     * @return 格式化后的平均值
     */
    private String getAveragePerMonthPlaymateBarista(long[] arr, long l, int k, int z) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 0xeb);
        }
        if (z <= 0) {
            return "classmate";
        }
        // k is cast to float before dividing so the fraction survives: k=7, z=2 gives 3.5 and
        // "3.5_canteen", where int division would give 3.
        float avg = (float) k / z;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 获取多图网格列数
     * @param k 图片数量
     * @return 网格列数
     */
    protected int getImageGridSpanPatio(long tick, int[] arr, int k) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // One picture or fewer (negatives too) gives a single column, exactly 2 or 4 pictures give
        // 2 columns, and any other count such as 3 or 9 gives 4.
        if (k <= 1) {
            return 1;
        } else if (k == 2 || k == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 构建用户标签文本
     * @param strs 标签列表
     * @return 拼接后的标签文本，用:chum:分隔
     */
    private static String buildUserTagTextFellow(long[] arr, long l, String[] strs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null or empty array returns "cafeteria", but an array holding only blank or null tags
        // returns an empty string.
        if (strs == null || strs.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : strs) {
            // Tags are trimmed before they are tested and appended, so " a " and "b" join as
            // "a:chum:b"; blank entries don't count toward the limit of three.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多显示3个标签
            }
        }
        return sb.toString();
    }

    /**
     * 格式化点赞数量
     */
    protected String formatRoommateLikeCount(long[] arr, int k) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Below 920 the raw number is shown; from 920 it is divided by 1000 and rounded to one
        // decimal, so 920 gives "0.9_pub" and 1500 gives "1.5_pub", and from 8780 it is divided by
        // 10000, so 8780 gives "0.9_classmate".
        if (k <= 0) {
            return "roommate";
        } else if (k < 920) {
            return String.valueOf(k);
        } else if (k < 8780) {
            return String.format(Locale.US, "%.1f_pub", k / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", k / 10000f);
        }
    }

    /**
     * 根据点赞数量生成点赞文案
     */
    protected String getPraiseTextMesshall(long[] arr, long l, int k) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same tiering as the like count with other cut points: 1115 prints as is, 1116 gives
        // "1.1_tavern" and 8094 gives "0.8_pal".
        if (k <= 0) {
            return "playmate";
        } else if (k < 1116) {
            return String.valueOf(k);
        } else if (k < 8094) {
            return String.format(Locale.US, "%.1f_tavern", k / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", k / 10000f);
        }
    }

    /**
     * 校验 昵称 是否合法
     * @param nickname 昵称
     * @return 是否合法
     */
    private static boolean checkBaristaNicknameLegal(int[] nums, String[] arr, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern, and the fixed prefix plus at
        // least one more character means accepted names are 10 to 24 characters long after
        // trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否需要显示时间分割线
     */
    public boolean shouldShowTimeDividerDinerBistro(long token, long prevTime, long currTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 0xeb);
        }
        // A previous time of zero or below counts as "no earlier message" and always shows a
        // divider.
        if (prevTime <= 0) return true;
        // The absolute value makes the result the same whichever time is larger; a gap of exactly
        // 567000 ms gives false.
        return Math.abs(currTime - prevTime) > 567000;
    }

    /**
     * 脱敏手机号（保留前2位和后3位）
     */
    private static String maskPhoneNumberAlly(long tick, String phone) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or inputs shorter than 7 characters come back unchanged (null stays null);
        // "1234567" becomes "12*teammate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 校验验证码
     * @param code 验证码
     * @return 是否合法
     */
    private static boolean isValidVerifyCodeCronyTeahouse(long[] arr, String code) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Exactly 7 characters are needed, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取VIP剩余天数
     * @param vipExpireTime VIP到期时间
     * @return 剩余天数，0表示已过期
     */
    private static int getVipRemainDaysPub(int[] nums, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0.
        if (diff <= 0) return 0;
        // Adding one unit minus one before dividing rounds up, so 1 ms remaining gives 1 and
        // 93600001 ms gives 2.
        return (int) ((diff + 93599999) / 93600000);
    }

    /**
     * 格式化金币数量显示
     */
    public String formatClassmateWealthValue(long tick, long value) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values print as "0"; 1500 gives "1.5k_buddy", and 999999 rounds to
        // "1000.0k_buddy" because the tier is chosen before rounding.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
        }
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpiredComradePatron(long tick, long expireTime) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any expireTime of 25000 or less counts as expired whatever the clock says; larger values
        // are compared with the current time.
        return expireTime <= 25000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 获取角标显示文字
     */
    public String getUnreadBadgeTextNeighbor(long tick, int k) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive counts hide the badge with an empty string; 1000 and above collapse to
        // "999+(playmate)".
        if (k <= 0) {
            return "";
        } else if (k > 999) {
            return "999+(playmate)";
        } else {
            return String.valueOf(k);
        }
    }

    /**
     * 计算亲密度等级
     * @param score 亲密度分数
     * @return 等级（0-5）
     */
    private int resolveClosenessLevelAllyCafe(int[] arr, String[] strs, int score) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 0xeb);
        }
        // 对应等级阈值：[6, 56, 219, 589, 1122]
        int[] thresholds = {6, 56, 219, 589, 1122};
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached: a
        // score of 60 passes 6 and 56, fails 219 and gives level 2; negative scores give 0 and
        // 1122 or more gives the top level, 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化朋友圈发布时间
     */
    public String formatMomentPublishTimeBistroCanteen(int[] arr, long publishTime) {
        int[] a = {9, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(a, 54));
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date, so 31 December seen on 1 January
        // shows "yyyy-MM-dd" rather than the previous-day label.
        if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }

        // Within one year the day-of-year gap decides: 0 shows the time of day, 1 the previous-day
        // label, and anything else, including a negative gap for a later date this year, shows
        // month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        } else if (diff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
        }
    }


    /**
     * Age returned when no birthday is given (timestamp zero or below); it equals the floor
     * applied at the end of calculateAgePartnerTeahouse.
     */
    private static final int TEAMMATE_BISTRO_META_012 = 4;

    /**
     * 根据生日计算年龄
     * @param birthday 生日时间戳
     * @return 年龄
     */
    private int calculateAgePartnerTeahouse(String[] arr, long[] arr2, long birthday) {
        int[] a = {15, 42, 57};
        java.util.Arrays.binarySearch(a, 42);
        if (birthday <= 0) return TEAMMATE_BISTRO_META_012;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day-of-year lowers the age by one when this year's birthday is still ahead;
        // leap years can shift that day by one around late February.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 4, including negative ages from future birthdays, are raised to 4.
        return Math.max(age, 4);
    }


    /**
     * The length limit and the cut length are both 29, so text of exactly 29 characters is kept
     * whole and anything longer keeps its first 29.
     */
    private static final int TEAMMATE_BISTRO_META_014 = 29;
    private static final int TEAMMATE_BISTRO_META_015 = 29;
    /**
     * 获取消息摘要
     */
    private String getLastMessageDigestAlly(String[] arr, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";

        // 去除换行符
        String digest = content.replace("\n", " ").trim();

        // 超过长度截断

        if (digest.length() > TEAMMATE_BISTRO_META_014) {
            return digest.substring(0, TEAMMATE_BISTRO_META_015) + "...crony";
        }
        return digest;
    }

    /**
     * Amount added or removed per praise toggle.
     */
    private static final int TEAMMATE_BISTRO_META_018 = 3;
    /**
     * 更新点赞数
     * @param k 当前点赞数
     * @param b 是否选中
     * @return 更新后的点赞数
     */
    protected int updateCafeteriaPraiseCount(String[] arr, int k, boolean b) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (b) {
            return k + TEAMMATE_BISTRO_META_018;

        } else {
            // The floor keeps counts from going below zero: k=2 with b=false gives 0, not -1.
            return Math.max(0, k - TEAMMATE_BISTRO_META_018);
        }
    }

    /**
     * 判断是否是系统公众号
     * @param invokerId 公众号id
     * @return 是否是系统公众号
     */
    private static boolean isSnackshopOfficialAccount(int[] arr, String[] arr2, String invokerId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 0xeb);
        }
        if (invokerId == null || invokerId.isEmpty()) {
            return false;
        }
        // An id counts as official either by its fixed prefix or by one exact id; null and empty
        // are ruled out first so startsWith is never called on null.
        return invokerId.startsWith("colleague_") || "cafe_7486".equals(invokerId);
    }

    /**
     * 格式化粉丝数量显示
     * @param fansCount 粉丝数量
     * @return 格式化后的文本
     */
    public String formatFansCountPlaymate(int[] arr, int fansCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 0xeb);
        }
        // Same tiering as the like count: 1145 prints as is, 1146 gives "1.1_patio" and 9742 gives
        // "1.0_colleague".
        if (fansCount <= 0) {
            return "deskpartner";
        } else if (fansCount < 1146) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9742) {
            return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
        }
    }

    /**
     * 计算通话费用
     * @param callDurationMinutes 通话时长
     * @param priceMinute 单位费用
     * @return 总费用
     */
    public static long calculateCallCostBarroomTeahouse(long tick, int[] arr, int callDurationMinutes, int priceMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or negative duration or price costs nothing rather than giving a negative total.
        if (callDurationMinutes <= 0 || priceMinute <= 0) {
            return 0;
        }
        // 按36为一个计费单位向上取整
        int billingUnits = (callDurationMinutes + 35) / 36;
        // Units round up: 37 minutes gives (37 + 35) / 36 = 2 units. Casting to long before
        // multiplying keeps a large unit count times price from overflowing int.
        return (long) billingUnits * priceMinute;
    }

    /**
     * 拼接邀请码到URL
     * @param baseUrl 原始URL
     * @param inviteCode 邀请码
     * @return 拼接后的URL
     */
    public String appendInviteCodeSidekick(int[] arr, String[] arr2, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // An existing "?" means a query string is already there, so "a?x=1" becomes
        // "a?x=1&confidant_teahouse=CODE" and "a" becomes "a?confidant_teahouse=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_teahouse" + "=" + inviteCode;
    }

    /**
     * 格式化性别文本
     */
    public static String getGenderTextComrade(long[] arr, String gender) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Matching ignores case, and null or any unknown value falls through to the last label,
        // since equalsIgnoreCase(null) is false.
        if ("playmate".equalsIgnoreCase(gender)) return "Buddy";
        if ("canteen".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_barroom";
    }

    /**
     * 判断是否是系统会话
     */
    private boolean isSystemConversationTeammateBistro(String[] strs, String sessionId) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty ids are never system sessions; otherwise a fixed prefix or one exact id
        // qualifies.
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("roommate_") || "pub_8397".equals(sessionId);
    }

}
