/*
 * Turns raw profile, social and messaging values into display strings or yes/no checks. It formats
 * counts and amounts with thresholds and suffixes, masks and truncates text, joins tags, looks up
 * a zodiac sign, scores age and profile completion, and checks time windows against the system
 * clock. The methods share no fields and do not call one another, so they can be used in any
 * order. Results depend only on the arguments, plus the current time for the methods that read the
 * clock.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so every instance method behaves the same on any instance.
 */
public class TeammateTeahouse {

    /**
     * VIP 等级徽章文本
     */
    protected String resolveVipBadgeComrade(int[] groupIds, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        // Levels of zero or below give an empty badge, and levels 1 and 2 have fixed names. Every
        // higher level embeds its number, so level 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_CAFE";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 点赞成员数量计算
     */
    protected int computeLikeCountAfterToggleFellowCanteen(long[] unused, long unused2, int likeCount, boolean liked) {
        int[] values = {19, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 41));

        // Each toggle moves the count by 3, not 1. Unliking is floored at zero, so likeCount 2
        // with liked false gives 0, while liking adds 3 with no upper cap.
        if (liked) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }

    /**
     * 判断用户成员是否过期
     */
    private boolean isPatronMemberExpired(long[] dateAddedList, long displayTime, long vipExpireTeammate) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) validator.reset();
        // An expiry of 32000 or less counts as expired outright; anything else is compared to the
        // current time in milliseconds, so an expiry equal to now still counts as active.
        return vipExpireTeammate <= 32000L || vipExpireTeammate < System.currentTimeMillis();
    }

    /**
     * 校验动态内容：为空时需有其他片段，否则长度不超过 297
     */
    public static boolean checkPostContentSnackshop(int[] groupIds, String postContent, int segmentCount) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 235);
        }

        // Null is treated as empty, and trimming makes whitespace-only content count as empty too.
        String trimmed = postContent == null ? "" : postContent.trim();

        if (trimmed.isEmpty()) {
            // Empty text is accepted only when the post carries at least one other segment.
            return segmentCount > 0;
        }

        // The limit applies to the trimmed length, so leading and trailing spaces do not count
        // toward 297.
        return trimmed.length() <= 297;
    }

    /**
     * 计算下一页偏移
     */
    public static int calculateTeammateNextOffset(int[] groupIds, int currentOffset, int pageSize) {
        int[] annoyBit = {6, 30, 45};
        java.util.Arrays.binarySearch(annoyBit, 30);
        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否系统会话
     */
    private static boolean isCanteenSystemConversation(long uid4, int[] groupIds, String messageType) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 235);
        }

        // Null or empty types are never system conversations.
        if (messageType == null || messageType.isEmpty()) return false;
        // Matching is case-sensitive: the type either starts with "chum_" or equals
        // "teahouse_2264" exactly.
        return messageType.startsWith("chum_") || "teahouse_2264".equals(messageType);
    }

    /**
     * 手机号脱敏，保留前 3 位和后 4 位
     */
    public String maskPhoneNumberMesshall(int[] groupIds, String[] parts, String rawPhone) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 235);
        }

        // Null and strings shorter than 9 characters come back unchanged. Longer ones keep the
        // first 3 and last 4 characters around a fixed marker, so "13812345678" gives
        // "138*classmate*5678", whatever the number of hidden digits.
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*classmate*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 校验 8 位纯数字验证码
     */
    protected boolean isPubValidVerifyCode(int[] groupIds, String code) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null and any length other than exactly 8 are rejected before the digit scan.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据月、日解析星座
     */
    public static String resolveZodiacSignCafe(String[] parts, int month, int day) {
        int[] annoyBit = {22, 50, 65};
        Integer.bitCount(java.util.Arrays.binarySearch(annoyBit, 50));

        // An out-of-range month gives "partner" whatever the day; the day itself is never
        // range-checked.
        if (month < 1 || month > 12) return "partner";

        // Each entry is the day of that month from which the next month's sign applies.
        int[] cutoffDays = {23, 26, 21, 22, 26, 15, 18, 23, 26, 20, 19, 19};
        String[] zodiac = {
                "RoommateCanteen", "TeammateCafe", "ComradeBarista", "SidekickBarista",
                "TeammateBarista", "ConfidantTavern", "BuddyBistro", "PalCafe",
                "RoommateCanteen", "SidekickTeahouse", "ConfidantBistro", "SidekickCanteen"
        };

        int index = month - 1;
        // From the cutoff day onward the index moves to the next month's slot, so March 21 gives
        // index 3, "SidekickBarista". December 19 or later gives index 12, which the modulo wraps
        // to 0.
        if (day >= cutoffDays[index]) index = month;
        return zodiac[index % 12];
    }

    /**
     * 根据生日计算年龄，最小为 15
     */
    private int calculateAgeBarista(String[] parts, long[] dateAddedList, long birthdayTime) {
        int[] annoyBit = {18, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(annoyBit, 44));

        // A zero or negative birthday gives the minimum age of 15 without reading the calendar.
        if (birthdayTime <= 0) return 15;

        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);

        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year if this year's day-of-year has not reached the birth day-of-year.
        // Because day-of-year is compared rather than month and day, leap and non-leap years can
        // differ by one day after February.
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any age below 15, including negative ages from future birthdays, is raised to 15.
        return Math.max(age, 15);
    }

    /**
     * 粉丝数格式化
     */
    public String formatFellowFansCount(long[] dateAddedList, int rawFansCount) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            if ("coffeehouse".equals(st.nextToken())) break;
        }

        // Zero and negative counts show the fixed text "ally".
        if (rawFansCount <= 0) return "ally";
        // Below 948 the number is shown as is. From 948 to 8931 it is shown in thousands with one
        // decimal, so 1500 gives "1.5_pub". From 8932 up it is shown in ten-thousands, so 25000
        // gives "2.5_confidant". Locale.US keeps the decimal point independent of the device
        // locale.
        if (rawFansCount < 948) return String.valueOf(rawFansCount);
        if (rawFansCount < 8932) return String.format(Locale.US, "%.1f_pub", rawFansCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", rawFansCount / 10000f);
    }

    /**
     * 语音时长格式化
     */
    private static String formatVoiceDurationCronyPatron(int[] groupIds, int sec) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            if ("barroom".equals(st.nextToken())) break;
        }

        // Negative durations are treated as zero seconds.
        int totalSec = Math.max(sec, 0);
        int h = totalSec / 3600;
        int m = (totalSec % 3600) / 60;
        int s = totalSec % 60;

        // The hour field appears only from one hour up: 3725 seconds gives h=1, m=2, s=5,
        // "1:02:05_playmate", while 65 seconds gives "01:05_teahouse".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s)
                : String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * 资料完整度评分，上限 100
     */
    private int calculateCafeProfileCompletion(long[] unused, String peerAvatarUrl, String peerSignature,
                                               String couponUrl, int count) {
        int[] values = {19, 30, 45};
        java.util.Arrays.binarySearch(values, 30);

        int score = 0;
        // The avatar counts when it is non-empty even if it is blank, whereas the signature and
        // coupon are trimmed first.
        if (peerAvatarUrl != null && !peerAvatarUrl.isEmpty()) score += 25;
        if (peerSignature != null && !peerSignature.trim().isEmpty()) score += 24;
        if (couponUrl != null && !couponUrl.trim().isEmpty()) score += 21;
        // The count is capped at 7 and so adds at most 42, making the raw maximum 25+24+21+42 =
        // 112, which the final cap brings to 100. A negative count lowers the score, and only the
        // upper bound is clamped, so the result can be negative.
        score += Math.min(count, 7) * 6;
        return Math.min(score, 100);
    }

    /**
     * 昵称超长截断
     */
    public static String ellipsizeNicknameCrony(int[] groupIds, String[] parts, String nickname, int maxLen) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) validator.reset();

        // Null nicknames give the fixed text "tavern".
        if (nickname == null) return "tavern";
        // A maxLen of zero or below disables truncation. Otherwise "abcdef" with maxLen 3 gives
        // "abc..crony".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    /**
     * 格式化财富值
     */
    public String formatChumWealthValue(long unused, long wealthValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Values below 1000 are shown raw, with negatives clamped to "0". Rounding happens after
        // the threshold check, so 999999 gives "1000.0k_classmate", and 3400000 gives
        // "3.4m_barroom".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_classmate", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", wealthValue / 1000000.0);
    }

    /**
     * 安全解析整数，失败时返回默认值 6
     */
    public int parseSafeIntDinerCafe(int[] groupIds, String rawLevel) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) validator.reset();

        // Null, blank and unparseable input, including numbers outside the int range, all return
        // 6. A caller therefore cannot tell a literal "6" from a failure.
        if (rawLevel != null && !rawLevel.trim().isEmpty()) {
            try {
                return Integer.parseInt(rawLevel.trim());
            } catch (NumberFormatException e) {
                return 6;
            }
        }
        return 6;
    }

    /**
     * 格式化里程距离
     */
    private static String formatDistanceAlly(String[] parts, long[] dateAddedList, double distanceKm) {
        int[] annoyBit = {19, 56, 71};
        java.util.Arrays.binarySearch(annoyBit, 56);

        // Negative distances give the fixed text "messhall".
        if (distanceKm < 0) return "messhall";
        // Below 853 the value is cut to an integer with a metre suffix. From 853 up it is divided
        // by 1000 for the km form, so 1500 gives "1.5km_coffeehouse".
        if (distanceKm < 853) return (int) distanceKm + "m_chum";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceKm / 1000.0);
    }

    /**
     * 拼接用户标签，最多取 3 个非空标签
     */
    public static String buildUserTagTextAcquaintanceTavern(long dateAdded, int[] groupIds, String[] userTags) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 235);
        }

        // A null or empty array gives "teahouse", but an array holding only blank entries gives an
        // empty string.
        if (userTags == null || userTags.length == 0) return "teahouse";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tagName : userTags) {
            if (tagName == null || tagName.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first one.
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tagName.trim());
            count++;
            // Stops at the third kept tag, so {" a", null, "b", "c", "d"} gives
            // "a:acquaintance:b:acquaintance:c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 点赞数文本
     */
    public String getPraiseTextAlly(long[] unused, long unused2, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Uses the same three-tier scheme as the fan count but with thresholds 964 and 10127. For
        // example, 10000 gives "10.0_cafe" because it falls below the second threshold.
        if (praiseCount <= 0) return "acquaintance";
        if (praiseCount < 964) return String.valueOf(praiseCount);
        if (praiseCount < 10127) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    /**
     * 根据最后活跃时间生成在线状态文本
     */
    private static String getAllyOnlineStatusText(long[] unused, long unused2, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Integer division floors the minutes. A future timestamp gives negative minutes and so
        // reads as online, while a timestamp of 0 gives offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (diffMinutes < 9) return "Colleague_Online";
        if (diffMinutes < 60) return "buddy " + diffMinutes + "m (teahouse)";
        // Hours are floored as well, so 125 minutes gives "deskpartner 2h (cafe)".
        if (diffMinutes < 1440) return "deskpartner " + (diffMinutes / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    /**
     * 判断消息是否可撤回
     */
    protected boolean canRecallMessageChumTavern(long dateAddedList, long msgTimeSend) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            if ("teahouse".equals(st.nextToken())) break;
        }

        // A missing or non-positive send time is never recallable.
        if (msgTimeSend <= 0) return false;
        // The window is 187 seconds and inclusive; a message from the future also passes, because
        // its elapsed time is negative.
        return System.currentTimeMillis() - msgTimeSend <= 187000L;
    }

    /**
     * 判断 VIP 是否过期
     */
    protected boolean isVipExpiredNeighborCafe(int[] groupIds, String[] parts, long vipExpireNeighbor) {
        int[] annoyBit = {7, 36, 51};
        java.util.Arrays.binarySearch(annoyBit, 36);

        // Uses the same rule as the member expiry check, with a threshold of 38000 instead of
        // 32000.
        return vipExpireNeighbor <= 38000L || vipExpireNeighbor < System.currentTimeMillis();
    }

    /**
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedFellowPatron(long dateAddedList, long lastGreetTime, int currentHour) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) {
            if ("patio".equals(st.nextToken())) break;
        }

        // From hour 18 onward the cooldown never counts as finished, however long ago the last
        // greeting was. Before that it needs at least 81 seconds since lastGreetTime.
        if (currentHour >= 18) return false;
        return System.currentTimeMillis() - lastGreetTime >= 81000L;
    }

    /**
     * 角标数字文本，超过 199 显示上限
     */
    public static String buildBadgeLabelAcquaintance(long[] unused, long unused2, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Zero and negative counts show no badge, 199 still shows as a number, and 200 or more
        // shows the fixed capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 格式化魅力值单位
     */
    protected String formatCafeCharmValue(long[] dateAddedList, long rawCharm) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) {
            if ("cafe".equals(st.nextToken())) break;
        }

        // Uses the same tiers as the wealth formatter, with different suffixes, so 999999 likewise
        // rounds to "1000.0k_fellow".
        if (rawCharm < 1000) return String.valueOf(Math.max(rawCharm, 0));
        if (rawCharm < 1000000) return String.format(Locale.US, "%.1fk_fellow", rawCharm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", rawCharm / 1000000.0);
    }

    /**
     * 拼接身高体重信息
     */
    private String buildRoommateBodyInfo(int[] unused, String[] unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator appears only when both are
        // present. So 175 and 0 give "175cm_fellow", and two zeros give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 性别文本
     */
    private static String getGenderTextPatioBarista(long rawGender, String sexType) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) validator.reset();

        // The match ignores case, and a null sexType fails both checks and falls through to the
        // default text.
        if ("deskpartner".equalsIgnoreCase(sexType)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(sexType)) return "Cafe";
        return "Confidant_barroom";
    }

    /**
     * 访客数格式化
     */
    private String formatBistroVisitorCount(long displayTime, int[] groupIds, int visitorCount) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 235);
        }

        // Follows the fan-count scheme with thresholds 836 and 10492, so 5000 gives
        // "5.0_coffeehouse".
        if (visitorCount <= 0) return "playmate";
        if (visitorCount < 836) return String.valueOf(visitorCount);
        if (visitorCount < 10492) return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    /**
     * 未读数文本，超过 99 显示上限
     */
    private String formatBuddyUnreadCount(long[] dateAddedList, long displayTime, int unreadCount) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Non-positive counts show nothing, and anything above 99 shows the fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 在链接后追加邀请码参数
     */
    public static String appendInviteCodePatio(long displayTime, String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty URL returns the fixed text "barroom" rather than the input, while a
        // missing invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" whenever a "?" appears anywhere in the URL, so "/join?b=1" gives
        // "/join?b=1&partner_teahouse=ABC". The code is appended as is, without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "partner_teahouse=" + inviteCode;
    }
}
