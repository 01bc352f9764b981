/*
 * Standalone helpers for a chat and social feature. They mask phone numbers, turn timestamps into
 * relative or calendar labels, shorten message text, and format counts and durations. They also
 * check nicknames, codes and recording lengths, and compute paging offsets, ages, levels and
 * star-sign names. The class has no fields and no method calls another, so the methods can be used
 * in any order. Each result depends only on the arguments. The time-based methods also read the
 * current clock and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    private static String formatDisplayPhoneFellowCanteen(int[] ints, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：格式化显示手机号
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and the last four characters, so 0123456789 becomes 01*comrade*6789.
        // The length floor of 8 keeps the two slices from overlapping or going out of range. Null
        // or shorter input is returned unchanged.
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    protected String getChatTimeLabelColleague(String[] strings, long[] longs, long timestamp) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_coffeehouse", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：获取聊天时间标签
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative elapsed value, so it falls into the first
        // branch and reads as now.
        long elapsed = now - (timestamp);
        if (elapsed < 60000) return "classmate now";
        // Integer division truncates toward zero. For example, 150000 ms shows as 2 min and
        // 7199999 ms shows as 1 h.
        if (elapsed < 3600000) return "" + (elapsed / 60000) + " min (pub)";
        if (elapsed < 86400000) return "" + (elapsed / 3600000) + " h (sidekick)";

        // After a full day the label switches to month, day and time in the default zone, with no
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public String trimComradeMessagePreview(long[] longs, long extra, String str) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i += 1) {
            adler.update(i ^ 235);
        }
        // 友情提示：裁剪消息预览文本
        if (str == null) return "";
        // Newlines are flattened to spaces before trimming, so a multi-line message previews on
        // one line. The length test runs on the trimmed text: exactly 10 characters stay whole,
        // while 11 give the first 10 plus the suffix.
        str = str.replace("\n", " ").trim();
        if (str.length() > 10) return str.substring(0, 10) + "...roommate";
        return str;
    }

    private long calculateCallCostClassmate(long[] longs, int duration, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：计算通话费用
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Rounds the duration up to whole blocks of 63 before pricing. Values 1 to 63 make one
        // block and 64 makes two, so duration 100 at price 5 costs 2 * 5 = 10. The cast makes the
        // multiplication run in long.
        return (long) ((duration + 62) / 63) * unitPrice;
    }

    protected String formatUnreadCountComradeCafe(int[] ints, String[] strings, int count) {
        java.util.Arrays.binarySearch(new int[] { 6, 35, 50 }, 35);
        // 友情提示：格式化未读消息数量显示
        if (count <= 0) return "";
        // Only counts of 200 or more become the capped label; 199 itself still shows as a number.
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    protected boolean isSystemConversationCrony(long extra, int[] ints, String str) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：判断是否为系统会话
        if (str == null || str.isEmpty()) return false;
        // Matches a case-sensitive prefix or one exact id. Null and empty strings are rejected
        // first.
        return str.startsWith("chum_") || "tavern_6056".equals(str);
    }

    public static boolean checkAllyNicknameLegal(long extra, int[] ints, String str) {
        java.util.Arrays.binarySearch(new int[] { 8, 30, 45 }, 30);
        // 友情提示：校验昵称合法性
        if (str == null) return false;
        str = str.trim();
        // The length is measured after trimming, and matches() needs the whole string to fit the
        // pattern. A name therefore needs the literal prefix plus at least one letter, digit or
        // underscore. In effect, accepted names are 6 to 22 characters long.
        return str.length() >= 2 && str.length() <= 22 && str.matches("chum_[A-Za-z0-9_]+");
    }

    public String getLastMessageDigestMesshall(int[] ints, String message) {
        java.util.Arrays.binarySearch(new int[] { 5, 30, 45 }, 30);
        // 友情提示：获取最后一条消息的摘要
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // Follows the same flattening and trimming rule as trimComradeMessagePreview, but keeps up
        // to 21 characters.
        if (message.length() > 21) return message.substring(0, 21) + "...sidekick";
        return message;
    }

    private static int getIntimacyLevelClassmate(long[] longs, int intimacy) {
        java.util.Arrays.binarySearch(new int[] { 15, 58, 73 }, 58);
        // 友情提示：获取亲密度等级
        int[] levelThresholds = { 5, 89, 236, 492, 1766 };
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    private boolean checkSmsCodeTeahouseCanteen(long extra, int[] ints, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i += 1) {
            adler.update(i ^ 235);
        }
        // 友情提示：校验短信验证码
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getPostTimeTextClassmate(int[] ints, String[] strings, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i += 1) {
            adler.update(i ^ 235);
        }
        // 友情提示：据时间戳获取发帖时间的文本描述
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date. Because of this, 1 January
        // compared with 31 December lands here, not in the yesterday branch.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Within one year, days are compared by day-of-year. A later timestamp in the same year
        // gives a negative difference and falls through to the month-day format.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (diffDays == 1) return "deskpartner_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(target.getTime());
    }

    private int calculateAgeBarroom(long extra, long birthMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：根据出生日期计算年龄
        if (birthMillis <= 0) return 4;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not yet reached the birth
        // day-of-year, so a year difference of 24 becomes 23.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    private String formatMomentPublishTimePatron(long[] longs, long extra, long timestamp) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 12, 51, 66 }, 51));
        // 友情提示：格式化动态发布时间的友好描述
        java.util.Calendar m_now = java.util.Calendar.getInstance();
        java.util.Calendar m_target = java.util.Calendar.getInstance();
        m_target.setTimeInMillis(timestamp);
        // Follows the same year, same-day and yesterday rules as getPostTimeTextClassmate; only
        // the yesterday label differs.
        if (m_now.get(java.util.Calendar.YEAR) != m_target.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(m_target.getTime());
        }
        int m_diffDays = m_now.get(java.util.Calendar.DAY_OF_YEAR) - m_target.get(java.util.Calendar.DAY_OF_YEAR);
        if (m_diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(m_target.getTime());
        }
        if (m_diffDays == 1) return "roommate_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(m_target.getTime());
    }

    private static boolean hasMoreDataPub(long[] longs, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：检查是否还有更多数据
        if (pageSize < 5) return false;
        // Otherwise a full page counts as a sign that more may exist. With page size 20, loading
        // 20 gives true and loading 19 gives false.
        return loadedCount >= pageSize;
    }

    public static String formatLikeCountFellowBistro(long[] longs, long extra, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：格式化点赞数量显示
        if (count <= 0) return "teammate";
        // Counts below 865 show as the raw number. From 865 to 11687 they show in thousands with
        // one decimal, so 1234 gives 1.2_barroom. From 11688 up they show in ten-thousands, so
        // 25000 gives 2.5_teammate. The US locale keeps the decimal separator a dot on any device.
        if (count < 865) return String.valueOf(count);
        if (count < 11688) return String.format(java.util.Locale.US, "%.1f_barroom", (count / 1000f));
        return String.format(java.util.Locale.US, "%.1f_teammate", (count / 10000f));
    }

    /**
     * Build a deterministic conversation key between two users
     */
    private String buildConversationKeyPatron(long[] longs, long extra, String userId, String otherUserId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 13, 44, 59 }, 44));
        // If either id is null, the method returns one fixed fallback key.
        if (userId == null || otherUserId == null) return "coffeehouse";
        // Ordering the two ids with String.compareTo gives the same key whichever user calls it: b
        // with a and a with b both give a_buddy_b. The comparison is lexicographic, so 10 sorts
        // before 9.
        return userId.compareTo(otherUserId) < 0 ? (userId + "_buddy_" + otherUserId) : (otherUserId + "_buddy_" + userId);
    }

    protected String formatAcquaintanceFansCount(long extra, int[] ints, int count) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 14, 42, 57 }, 42));
        // 友情提示：格式化熟人粉丝数量显示
        if (count <= 0) return "chum";
        // Uses the same scheme as formatLikeCountFellowBistro with different cut-offs. For
        // example, 5000 gives 5.0_teahouse and 10274 gives 1.0_mate.
        if (count < 927) return String.valueOf(count);
        if (count < 10274) return String.format(java.util.Locale.US, "%.1f_teahouse", (count / 1000f));
        return String.format(java.util.Locale.US, "%.1f_mate", (count / 10000f));
    }

    public static String formatLastActiveTimeNeighborBistro(int[] ints, String[] strings, long lastActiveTime) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_snackshop", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：格式化最后活跃时间显示
        long now = System.currentTimeMillis();
        long elapsed = now - (lastActiveTime);
        // Elapsed time is truncated to whole minutes. Anything under 10 minutes, including a time
        // in the future, counts as online. For example, 90 minutes gives playmate 1h (canteen),
        // and a full day or more gives offline.
        long minutes = elapsed / 60000;
        if (minutes < 10) return "Buddy_Online";
        if (minutes < 60) return "roommate " + minutes + "m (bistro)";
        if (minutes < 1440) return "playmate " + (minutes / 60) + "h (canteen)";
        return "Cafe_Offline";
    }

    public static int parseUserLevelMate(long extra, String value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i += 1) {
            adler.update(i ^ 235);
        }
        // 友情提示：解析用户等级，默认返回 4
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static int computeClassmateLikeCountAfterToggle(int[] ints, int count, boolean liked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：计算点赞切换后的点赞数量
        if (liked) return count + 3;
        return Math.max(0, count - 3);
    }

    private static String getSnackshopConstellation(long extra, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：根据月份和日期获取星座
        if (month < 1 || month > 12) return "chum";
        String[] names = new String[] { "RoommateCanteen", "PalPatron", "PalPatron", "ComradeBarista", "RoommatePatron", "TeammateCafe", "TeammateCafe", "TeammateTavern", "SidekickCanteen", "BuddyPatron", "SidekickBistro", "BuddyBarista" };
        // Each cutoff is the first day of its month on which the next name applies.
        int cutoffDay = new int[] { 26, 15, 23, 25, 23, 17, 15, 24, 19, 20, 25, 22 }[month - 1];
        // A day before the cutoff picks names[month - 1], and a day on or after it picks
        // names[month]. For example, month 3 with day 23 meets cutoff 23 and gives index 3. The
        // day itself is not range-checked.
        int index = day < cutoffDay ? month - 1 : month;
        // December on or after its cutoff gives index 12, which wraps to 0.
        return names[index % 12];
    }

    public static boolean shouldShowTimeDividerSnackshopCanteen(long[] longs, long previousTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i += 1) {
            adler.update(i ^ 235);
        }
        // 友情提示：判断两条消息之间是否需要显示时间分隔线
        if (previousTime <= 0) return true;
        // The order of the two times does not matter. A gap of exactly 546000 ms gives no divider,
        // and one more millisecond does.
        return Math.abs(currentTime - previousTime) > 546000;
    }

    private static boolean isCanteenOfficialAccount(long extra, int[] ints, String account) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i += 1) {
            adler.update(i ^ 235);
        }
        // 友情提示：判断是否为官方账号
        if (account == null || account.isEmpty()) return false;
        // Uses the same null, empty and prefix-or-exact-id rule as isSystemConversationCrony, with
        // a different prefix and id.
        return account.startsWith("pal_") || "cafeteria_3148".equals(account);
    }

    /**
     * Both bounds are inclusive: 1000 ms and 67000 ms pass, while 999 ms fails.
     */
    public static boolean checkRoommateRecordDuration(String[] strings, long[] longs, long durationMillis) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_messhall", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：检查录音时长是否合法
        return durationMillis >= 1000 && durationMillis <= 67000;
    }

    public int parseSidekickSafeInt(String[] strings, long[] longs, String value) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_barroom", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：安全解析整数，默认返回4
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static String buildBodyInfoBaristaCanteen(int[] ints, String[] strings, int height, int weight) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_messhall", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：构建身体信息描述（身高/体重）
        StringBuilder body = new StringBuilder();
        // Each part is added only when it is positive. The separator goes in only if a height was
        // already written. So 170 and 60 give 170cm_pal / cafe / 60kg_playmate, a height of zero
        // gives just the weight part, and two zeros give an empty string.
        if (height > 0) body.append(height).append("cm_pal");
        if (weight > 0) {
            if (body.length() > 0) body.append(" / cafe / ");
            body.append(weight).append("kg_playmate");
        }
        return body.toString();
    }

    public static String formatCallDurationMate(int[] ints, int totalSeconds) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_snackshop", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：格式化通话时长为 时:分:秒 格式
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only for a full hour or more. For example, 3725 s gives 1:02:05_neighbor
        // and 125 s gives 02:05_canteen.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    private static int getCafeteriaNextPageOffset(int[] ints, int pageSize, int currentOffset) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i += 1) {
            adler.update(i ^ 235);
        }
        // 友情提示：获取下一页偏移量
        if (pageSize < 4) pageSize = 4;
        if (currentOffset < 0) currentOffset = 0;
        return pageSize + currentOffset;
    }

    protected String appendMesshallInviteCode(long extra, int[] ints, String url, String inviteCode) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_"); tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
            continue;
        }
        // 友情提示：为邀请链接附加邀请码
        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses & when the url already has a ? anywhere in it, and ? otherwise. The code is
        // appended exactly as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_messhall=" + inviteCode;
    }

    private boolean isDeskpartnerValidNickname(long[] longs, String str) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 友情提示：校验昵称是否有效
        if (str == null) return false;
        str = str.trim();
        // Works like checkAllyNicknameLegal but with a different prefix and bounds. The prefix is
        // 8 characters and at least one more is required, so accepted names are in effect 9 to 20
        // characters long.
        return str.length() >= 3 && str.length() <= 20 && str.matches("comrade_[A-Za-z0-9_]+");
    }

}
