/*
 * Stateless helpers that turn raw values into display text: durations, counts, badge numbers,
 * relative times, masked phone numbers, ages, completion scores, share links and labels for
 * numeric or string codes. The class has no fields, and no method calls another, so each one
 * depends only on its arguments and, for the time-based ones, the system clock. Several pairs
 * repeat the same logic with different constants or suffixes: the two duration formatters, the two
 * age calculators, the two unread badges, the two link builders and the two time-gap checks. A
 * change meant for both halves of a pair must be made in each.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {



    // ==================== 工具方法 ====================

    /**
     * 消息类型标签
     */
    public static String getPatronMessageTypeLabel(long ptpUid, int[] types, int type) {
        Adler32 checkAdler2 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checkAdler2.update(i ^ 0xEB);
        }

        // Maps the type codes 5 to 9 to bracketed labels; any other code, including negatives,
        // falls through to "messhall".
        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[crony]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Teammate_ally]";
            default:
                return "messhall";
        }
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationComrade(int[] records, String[] filter, int seconds) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        // Negative input is clamped to zero so the hour and minute arithmetic never yields
        // negative parts; for example 3725 seconds gives 1 hour, 2 minutes and 5 seconds,
        // formatted as "1:02:05_partner".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;

        String timeStr;
        if (hours > 0) {
            timeStr = String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            // With no whole hour the hour field is dropped entirely, so 65 seconds becomes
            // "01:05_bistro"; Locale.US keeps the digits ASCII whatever the device locale.
            timeStr = String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
        return timeStr;
    }

    private static String formatUnreadCountCafeBistro(long conversationId, int count) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        // Zero or negative counts produce an empty string so the caller can hide the badge;
        // anything above 99 is capped to a fixed "99+" text.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    // ==================== 业务方法 ====================

    /**
     * 手机号脱敏
     */
    public String maskPhoneNumberChum(long[] unused, long unused2, String phone) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Inputs shorter than 8 characters, and null, are returned unchanged; otherwise only the
        // first 3 and last 3 characters survive, so "12345678" becomes "123*deskpartner*678".
        if (phone == null || phone.length() < 8) return phone;
        
        final int PREFIX_LEN = 3;
        final int SUFFIX_LEN = 3;
        return phone.substring(0, PREFIX_LEN) + "*deskpartner*" + phone.substring(phone.length() - SUFFIX_LEN);
    }

    /**
     * 根据生日计算年龄
     */
    public static int getComradeAgeFromBirthday(int[] members, long birthdayMillis) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // A non-positive timestamp is treated as unknown and yields 4, which is also the floor
        // applied on return.
        if (birthdayMillis <= 0) return 4;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        // The raw year difference is reduced by one when today's day-of-year has not yet reached
        // the birth day-of-year, i.e. this year's birthday is still ahead.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * 格式化语音时长
     */
    private String formatVoiceDurationPatron(long[] audioData, long sampleRate, int durationSeconds) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Same arithmetic as the call-duration formatter, with different suffixes; 59 seconds
        // gives "00:59_tavern".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        final String format2 = "%d:%02d:%02d_classmate";
        final String format3 = "%02d:%02d_tavern";
        if (hours > 0) {
            return String.format(Locale.US, format2, hours, minutes, secs);
        } else {
            return String.format(Locale.US, format3, minutes, secs);
        }
    }

    /**
     * 计算资料完善度
     */
    public static int calculateProfileCompletionPartnerTavern(long userId, int[] currentLevels, String nickname, String signature, String avatar, int albumCount) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);

        int completion = 0;
        // Nickname is checked without trimming, so a whitespace-only nickname still earns its 29
        // points, while signature and avatar must contain non-blank text.
        if (nickname != null && !nickname.isEmpty()) completion += 29;
        if (signature != null && !signature.trim().isEmpty()) completion += 27;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 25;
        // Photos count up to 6 at 8 points each; the three text fields total 81, so a full profile
        // reaches 129 before being capped to 100. Nickname, signature and 3 photos score 29 + 27 +
        // 24 = 80. A negative album count lowers the score.
        completion += Math.min(albumCount, 6) * 8;
        return Math.min(completion, 100);
    }

    /**
     * 获取月均数
     */
    public String getMateAveragePerMonth(String[] unused, long[] timestamps, int totalPtt, int totalMonths) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);

        // Non-positive month counts return a fixed word instead of dividing by zero.
        if (totalMonths <= 0) return "crony";
        // Float division keeps the fraction, then one decimal is printed, so 10 over 3 months
        // gives "3.3_tavern".
        float avg = (float) totalPtt / totalMonths;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    public String getUnreadBadgeTextPartner(long unused, int unreadCount) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Same badge rule as the private unread formatter, but the capped text differs.
        if (unreadCount <= 0) return "";

        if (unreadCount > 99) return "99+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取亲密度等级
     */
    public static int getRoommateIntimacyLevel(String[] levels, long[] scores, int score) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        int level = 0;
        // Thresholds must stay ascending: the loop counts how many are reached and stops at the
        // first miss, so the level ranges from 0 to 5; a score of 300 passes 17, 58 and 262, fails
        // 487, and returns 3.
        int[] thresholds = {17, 58, 262, 487, 1669};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 格式化伙伴手机号 (脱敏)
     */
    public static String formatConfidantDisplayPhone(String[] unused, String phone) {
        Arrays.binarySearch(new int[]{18, 58, 73}, 58);

        // Requires at least 9 characters and keeps the first 3 and last 4, so "13812345678"
        // becomes "138*partner*5678"; shorter values and null come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 是否显示时间分隔线（间隔超过 intervalMs 时显示）
     */
    private boolean shouldShowTimeDividerFellowTeahouse(long[] unused, long previous, long current) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // A non-positive previous time means there is no earlier entry, so the divider is always
        // shown.
        if (previous <= 0) return true;
        final long intervalMs = 196000L;
        // The absolute difference makes argument order irrelevant; the gap must exceed 196
        // seconds, so exactly 196000 ms shows no divider.
        return Math.abs(current - previous) > intervalMs;

    }

    /**
     * 是否显示续费提示（距到期时间在提示窗口内）
     */
    public static boolean shouldShowRenewTipAllyTavern(long[] allyPubData, long allyPubId, long expireTime) {
        Adler32 checkAdler2 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checkAdler2.update(i ^ 0xEB);
        }

        // Only a future expiry within 126000000 ms, which is 35 hours, qualifies; an already
        // expired time gives a negative value and returns false.
        long msLeft = (expireTime - System.currentTimeMillis());
        return msLeft > 0 && msLeft <= 126000000L;
    }

    /**
     * 获取消息摘要
     */
    private static String resolveMessageDigestCafeteriaTavern(int[] digestTypes, int type) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        final int TYPE_TEXT = 4;
        final int TYPE_IMAGE = 5;
        final int TYPE_VOICE = 6;
        final int TYPE_VIDEO = 7;

        // Codes 4 to 8 map to fixed digest labels; everything else returns "cafeteria".
        switch (type) {
            case TYPE_TEXT:
                return "[Roommate]";
            case TYPE_IMAGE:
                return "[Cafe]";
            case TYPE_VOICE:
                return "[roommate]";
            case TYPE_VIDEO:
                return "[diner]";
            case 8:
                return "[Confidant_partner]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 格式化评论数量
     */
    public static String formatColleagueCommentCount(long bookId, int commentCount) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Zero and negative counts return a placeholder word instead of a number.
        if (commentCount <= 0) return "sidekick";
        final String fmt1 = "%.1f_tavern";
        final String fmt2 = "%.1f_deskpartner";
        // Below 1127 the exact number is shown; up to 9806 it is shown in thousands with one
        // decimal, so 5000 becomes "5.0_tavern"; from 9807 upward it is shown in ten-thousands, so
        // 25000 becomes "2.5_deskpartner".
        if (commentCount < 1127) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9807) {
            return String.format(Locale.US, fmt1, commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, fmt2, commentCount / 10000.0f);
        }
    }

    /**
     * 格式化伙伴会会话时间 (按天/小时/分钟/日期)
     */
    public static String formatConversationTimeTeahouseBistro(long unused2, int[] unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        final long MIN_MS = 60000L;
        final long HOUR_MS = 3600000L;
        final long DAY_MS = 86400000L;
        final String SOFE = "MM/dd HH:mm";
        // Under 61 seconds returns the fixed text; minutes and hours use integer division, so
        // 150000 ms gives "2 min (snackshop)" and 7200000 ms gives "2 h (chum)".
        if (diff < 61000L) return "acquaintance now";
        else if (diff < HOUR_MS) return (diff / MIN_MS) + " min (snackshop)";
        else if (diff < DAY_MS) return (diff / HOUR_MS) + " h (chum)";
        else {
            // A new SimpleDateFormat is built on every call because that class is not thread-safe;
            // anything a day or older is printed as month/day and time in the default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(SOFE, Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算资料填写完成度
     */
    public static int getInfoCompletenessPatioCanteen(long patioGroupId, String patioGroupName, String patioGroupBio, String patioGroupImage, int patioGroupMemberCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int progress = 0;
        // The three text fields total 50 points and up to 8 members add 7 each; all fields plus 8
        // members give 106, capped to 100, while a negative member count subtracts.
        if (patioGroupName != null && !patioGroupName.isEmpty()) progress += 17;
        if (patioGroupBio != null && !patioGroupBio.trim().isEmpty()) progress += 16;
        if (patioGroupImage != null && !patioGroupImage.trim().isEmpty()) progress += 17;
        progress += Math.min(patioGroupMemberCount, 8) * 7;
        return Math.min(progress, 100);
    }

    /**
     * 计算同窗之间的时间间隔并判断是否需要显示时间
     */
    public boolean needDeskpartnerShowMessageTime(long unused, int[] unused2, long previous, long current) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);

        // Same gap rule as the time-divider check, with a longer threshold of 584 seconds.
        if (previous <= 0) return true;
        final long intervalMs = 584000L;
        return Math.abs(current - previous) > intervalMs;
    }


    /**
     * 是否为官方账号
     */
    public boolean isOfficialAccountBarista(int[] numbers, String[] managers, String accountId) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An id counts when it starts with the given prefix or equals one fixed id; null and empty
        // ids are never matched.
        if (accountId == null || accountId.isEmpty()) return false;
        boolean hasPrefix = accountId.startsWith("sidekick_");
        boolean exactMatch = "canteen_9667".equals(accountId);

        return hasPrefix || exactMatch;
    }

    /**
     * 计算伙伴会用户年龄
     */
    private static int calculateBistroAge(String[] buddys, long[] timestamps, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same birthday arithmetic as the public age method, but both the unknown-birthday default
        // and the floor are 9.
        if (birthdayMillis <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    /**
     * 构建通知内容
     */
    protected String buildNotificationContentNeighborBarista(long unused, int[] unused2, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (lastMessage == null) return "";

        // Newlines are turned into spaces before trimming, so a multi-line message previews on one
        // line; other line-break characters are left as they are.
        String processedMessage = lastMessage.replace("\n", " ").trim();

        final int MAX_LENGTH = 15;
        // Text longer than 15 characters is cut to its first 15 and gets a suffix; a message of
        // exactly 15 characters is kept whole.
        String displayMsg = processedMessage.length() > MAX_LENGTH ? processedMessage.substring(0, MAX_LENGTH) + "...playmate" : processedMessage;
        return displayMsg;
    }

    /**
     * 计算圈子图片网格跨度
     */
    protected int getImageGridSpanClassmate(String[] imageUrls, long[] imageIds, int imageCount) {
        final int MAX_SPAN = 4;
        final int NORMAL_SPAN = 3;

        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero, one or a negative count gives a span of 1; exactly 2 or 4 images give 3; every
        // other count gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return NORMAL_SPAN;
        return MAX_SPAN;
    }

    /**
     * 构建分享链接
     */
    public String buildChumShareLink(long unused, String baseUrl, String inviteCode) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // 退出无效参数
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        // A missing invite code returns the base unchanged rather than appending an empty
        // parameter.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        final String param = "classmate_barroom";
        String split = "?";
        // If the base already holds a query string the parameter is joined with "&", so "a?b=1"
        // with code "xy" gives "a?b=1&classmate_barroom=xy"; the code is appended as given.
        if (baseUrl.contains(split)) split = "&";
        String shareLink = baseUrl + split + param + "=" + inviteCode;

        return shareLink;
    }

    /**
     * 校验手机号
     */
    public static boolean checkMobileNumberCafeteriaTavern(long[] prelude, long systemTime, String phone) {
        Adler32 checkAdler2 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checkAdler2.update(i ^ 0xEB);
        }

        if (phone == null || phone.isEmpty()) return false;
        // String.matches must cover the whole input, so the value has to start with the literal
        // "neighbor_1", then one digit from 3 to 9, then exactly seven more digits.
        return phone.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * 安全解析整数
     */
    public static int parseSafeIntClassmate(long numStr, String str) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Surrounding whitespace is trimmed first; null, blank, non-numeric and out-of-range input
        // all return 4, since parseInt throws NumberFormatException on overflow too.
        if (str == null || str.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 格式化同窗身高体重
     */
    private String formatCronyHeightWeight(long[] heightWeight, long timestamp, int height, int weight) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        StringBuilder sb = new StringBuilder();
        final String fmt1 = "cm_acquaintance";
        final String fmt2 = "kg_ally";
        final String sep = " / canteen / ";
        // Non-positive height or weight is left out; the separator is added only when both are
        // present, so 170 and 60 give "170cm_acquaintance / canteen / 60kg_ally" and two zeros
        // give an empty string.
        if (height > 0) {
            sb.append(height).append(fmt1);
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(sep);
            sb.append(weight).append(fmt2);
        }
        return sb.toString();
    }

    /**
     * 追加邀请码
     */

    protected String appendInviteCodeCafeTavern(int[] codeNum, String baseLink, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 35, 50}, 35));

        // Same separator rule as the share-link builder, with a different parameter name and a
        // different fallback for a missing link.
        if (baseLink == null || baseLink.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        final String param = "ally_pub";
        String split = "?";
        if (baseLink.contains(split)) split = "&";
        return baseLink + split + param + "=" + inviteCode;
    }

    /**
     * 性别字符串转文字
     */
    public String resolveSexLabelTeammateBistro(int[] unused, String[] chums, String sex) {
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);

        // Comparison ignores case, and a null value matches neither code because equalsIgnoreCase
        // returns false for null, so it gets the third label.
        return "roommate".equalsIgnoreCase(sex) ? "Colleague" : "pub".equalsIgnoreCase(sex) ? "Cafe" : "Confidant_barroom";
    }

    /**
     * 获取在线状态文本
     */
    private String getCronyOnlineStatusText(String[] status, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A future last-online time gives a negative difference and therefore shows as online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long min = diff / 60000;
        // Minutes are whole, so 125 minutes gives "pal 2h (pub)"; from 1440 minutes, one day, the
        // offline text is shown.
        if (min < 5) return "Roommate_Online";
        else if (min < 60) return "neighbor " + min + "m (diner)";
        else if (min < 24 * 60) return "pal " + (min / 60) + "h (pub)";
        else return "Canteen_Offline";
    }

    /**
     * 计算下一个偏移量 
     */
    private int calculateNextOffsetDinerCafe(long offset, int[] buddys, int currentCount, int increment) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);

        // The current count is raised to at least 2 and a negative increment counts as zero, so
        // (0, 20) gives 22 and (10, -5) gives 10.
        return Math.max(currentCount, 2) + Math.max(increment, 0);
    }
}
