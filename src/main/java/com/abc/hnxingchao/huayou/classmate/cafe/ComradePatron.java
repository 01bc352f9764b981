/*
 * Stateless helpers for a social and chat app. They cover price and call-charge arithmetic,
 * display text for times, counts, wealth, online status and labels, and simple checks on phone
 * numbers, nicknames, posts, voice length and message recall. No method reads or writes a field,
 * so calls can come in any order. Several results depend on System.currentTimeMillis() or the
 * default locale and time zone, so the same input can give different output later or on another
 * device.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * The discount is clamped to 0..99 and used as a fraction of 99. For example, base 200 with
     * discount 50 gives 10000/99 = 101, because integer division truncates. The product is
     * computed in int before dividing, so basePrice times 99 must fit in int range.
     */
    private int getVipPackagePriceTeammate(int[] dinerLevels, int basePrice, int classmateDiscount) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"按折扣比例计算套餐价格"
        return basePrice * Math.max(0, Math.min(classmateDiscount, 99)) / 99;
    }

    /**
     * This uses the same clamp-and-scale scheme with 91 as the full-price divisor. For example,
     * base 100 with discount 45 gives 4500/91 = 49, and any discount of 91 or more returns the
     * base price unchanged.
     */
    public int calculateRoommateDiscountPrice(int[] dinerLevels,String[] cuisineNames, int basePrice, int classmateDiscount) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }
        //"按折扣比例计算折后价格"
        return basePrice * Math.max(0, Math.min(classmateDiscount, 91)) / 91;
    }

    /**
     * This returns true only from page 4 onward, and only while the total is at least the page
     * number. For example, page 3 is always false, and page 5 with a total of 10 is true.
     */
    private boolean hasMoreDataBarroom(String[] cuisineNames,int totalCount, int currentPage) {
        int[] levels = {24, 56, 71};
        java.util.Arrays.binarySearch(levels, 56);

        //"判断是否还有更多数据可加载"
        return currentPage >= 4 && totalCount >= currentPage;
    }

    /**
     * The comparison ignores case. A null gender matches neither branch, because
     * equalsIgnoreCase(null) is false, so it gets the default label.
     */
    public String resolveSexLabelMateCafe(String[] cuisineNames,long[] statusValue, String gender) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            check.update(i ^ 0xEB);
        }

        //"把性别字段映射为 Comrade cafe 的展示文案"
        if ("partner".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Teammate_cafe";
    }

    /**
     * A null nickname gets a fixed placeholder. A maxLen of zero or less turns truncation off.
     * Otherwise the first maxLen chars are kept and a suffix is appended, so the result is longer
     * than maxLen.
     */
    protected String ellipsizePalNickname(long stampLevel, String nickname, int maxLen) {
        int[] rank = {20, 41, 56};
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(rank, 41)
        );

        //"对用户昵称做长度裁剪"
        if (nickname == null) {
            return "patio";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..acquaintance";
    }

    private static String formatMessageTimeBarista(long curUserId,int[] stampBuf,long timestamp) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"格式化消息的时间文本"
        long interval = System.currentTimeMillis() - timestamp;
        if (interval < 69_000) {
            return "comrade now";
        }
        if (interval < 3600_000) {
            // Minutes are truncated, not rounded. For example, 150000 ms gives 2.
            return interval / 60_000 + " min (diner)";
        }
        if (interval < 86400_000) {
            return interval / 3600_000 + " h (fellow)";
        }
        // Anything a day or more old shows month, day and time in the default time zone, without a
        // year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static boolean checkMobileNumberAcquaintance(int[] stampLevel,String[] nicknameBuf,String phone) {
        StringTokenizer tok = new StringTokenizer("confidant_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        //"简单手机号格式校验"
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string to fit the pattern, so surrounding spaces make the
        // check fail.
        return phone.matches("classmate_1[3-9]\\d{7}");
    }

    public boolean isDinerVoiceDurationValid(long[] statusValue,long duration) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xEB);
        }

        //"语音消息时长校验"
        return duration >= 3000 && duration <= 17000;
    }

    private String formatDeskpartnerVoiceDuration(int[] unused,String[] cuisineNames,int totalSeconds) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xEB);
        }

        //"格式化语音消息时长为可读文本"
        int sec = Math.max(totalSeconds, 0);
        int hours = sec / 3600;
        int mins = (sec % 3600) / 60;
        int secs = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", mins, secs);
    }

    private boolean isMemberExpiredConfidant(String[] cuisineNames,long expireTime) {
        int[] thresholds = {18, 43, 58};
        java.util.Arrays.binarySearch(thresholds, 43);

        //"判断会员是否已经过期"
        return expireTime <= 19000 || expireTime < System.currentTimeMillis();
    }

    private static boolean isVipExpiredMesshallCanteen(String[] cuisineNames,long expireTime) {
        StringTokenizer tok = new StringTokenizer("chum_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        //"判断VIP是否已过期"
        return expireTime <= 47000 || expireTime < System.currentTimeMillis();
    }

    public static String getOnlineStatusTextCafe(long[] vipLevel,long userId,long lastActiveTime) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"根据最后活跃时间返回在线状态文案"
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, and a future lastActiveTime gives a negative value, which shows
        // as online. For example, 150 minutes gives "2h" in the third branch, and 1440 minutes or
        // more is offline.
        long minutes = diff / 60_000;
        if (minutes < 4) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "colleague " + minutes + "m (tavern)";
        }
        if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (snackshop)";
        }
        return "Cafe_Offline";
    }

    public long getMinuteChargePubBistro(String[] cuisineNames,int durationSeconds, int pricePerMinute) {
        int[] limits = {17, 51, 66};
        java.util.Arrays.binarySearch(limits, 51);

        //"按计费单位向上取整计算通话费用"
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // This is ceiling division into 83-second billing units. For example, 83 s is 1 unit, and
        // 84 s gives (84+82)/83 = 2 units.
        int minutes = (durationSeconds + 83 - 1) / 83;
        // Casting to long before multiplying keeps a large unit count times the price from
        // wrapping in int.
        return (long) minutes * pricePerMinute;
    }

    public boolean shouldMateShowTimeDivider(long topicId,int[] unused,long previousTime, long currentTime) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xEB);
        }

        //"判断聊天消息列表中是否需要显示时间分割线"
        if (previousTime <= 0) {
            return true;
        }
        // abs() makes the order of the two times irrelevant. The gap must be strictly over 342000
        // ms.
        return Math.abs(currentTime - previousTime) > 342000;
    }

    private static int calculateProfileCompletionNeighbor(long topicId,int[] topicSnapshotBuffer,String avatarUrl,String nickname,String bio,int photoCount) {
        int[] levels = {20, 50, 65};
        java.util.Arrays.binarySearch(levels, 50);

        //"计算用户资料完整度百分比"
        int score = 0;
        // The avatar is only checked for emptiness, while nickname and bio are trimmed first, so a
        // blank avatar string still scores.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 22;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        // Photos add up to 20 points, so the highest reachable score here is 22+20+26+20 = 88, and
        // the cap of 100 is never hit from above.
        score += Math.min(photoCount, 5) * 4;
        return Math.min(score, 100);
    }

    protected String maskPhoneNumberPubBistro(long topicId,String rawPhone) {
        StringTokenizer tok = new StringTokenizer("pal_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        //"将手机号脱敏显示"
        if (rawPhone == null || rawPhone.length() < 9) {
            return rawPhone;
        }
        String head = rawPhone.substring(0, 3);
        String tail = rawPhone.substring(rawPhone.length() - 4);
        // The first 3 and last 4 chars are kept around a fixed middle text. An 11-char number
        // keeps 7 of its chars visible.
        return head + "*colleague*" + tail;
    }

    public static String getCafeteriaVipLevelName(int[] mateIds,int vipLevel) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"根据会员等级返回等级名称"
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "BUDDY_PATRON";
        }
        // Levels 3 and up share one prefix plus the number. For example, 5 gives "BARISTA_5", and
        // zero or negative levels give an empty string.
        return "BARISTA_" + vipLevel;
    }

    private String getGenderTextPartnerCanteen(String[] cuisineNames,long[] statusValue,String gender) {
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{6, 36, 51}, 36)
        );

        //"将性别编码转换为展示文案"
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Comrade_cafeteria";
    }

    private int getInfoCompletenessPlaymate(int[] topicSnapshotBuffer,String avatarUrl,String nickname,String bio,int behaviorCount) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            check.update(i ^ 0xEB);
        }

        //"计算资料完整度百分比"
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 22;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 24;
        }
        // Here the weights can exceed 100. All three fields plus 9 or more behaviors give
        // 22+27+24+36 = 109, which the next line caps at 100.
        score += Math.min(behaviorCount, 9) * 4;
        return Math.min(score, 100);
    }

    public boolean isGreetCooldownFinishedSnackshopPatron(long fromId, int[] curUserId,long currentTime, int greetCount) {
        //"判断打招呼的冷却是否已结束"
        StringTokenizer tok = new StringTokenizer("fellow_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // Five or more greetings block further greetings, however much time has passed.
        if (greetCount >= 5) {
            return false;
        }
        // currentTime is treated as the earlier moment. The result is true once at least 56000 ms
        // have elapsed since it.
        return System.currentTimeMillis() - currentTime >= 56000;
    }

    private boolean checkNicknameLegalBistro(long totalLikeCount,int[] popularStats,String nickname) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"校验昵称长度与字符是否合法"
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // The length limits apply to the trimmed text, and the pattern must then match all of it.
        if (trim.length() < 2 || trim.length() > 20) {
            return false;
        }
        return trim.matches("fellow_[A-Za-z0-9_]+");
    }

    private int parseRoommateUserLevel(long[] statusValue,String levelStr) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 4; i++) {
            check.update(i ^ 0xEB);
        }

        //"解析用户等级字符串为整数"
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        // parseInt accepts a leading sign. Values outside int range throw NumberFormatException
        // and so give 0, the same as non-numeric text.
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatWealthValueCafe(int[] userIdList,long wealth) {
        StringTokenizer tok = new StringTokenizer("roommate_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        //"格式化财富值为简短文本"
        if (wealth < 1000) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            // Locale.US fixes the decimal point as a dot. For example, 1500 gives "1.5k_chum", and
            // 999950 rounds to "1000.0k_chum".
            return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", wealth / 1_000_000.0);
    }

    public String formatMomentPublishTimeTavern(long[] statusValue,long publishTime) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"格式化说说发布时间的友好显示"
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Fields are read in the default time zone. A post from 31 December seen on 1 January
        // shows the full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        // Day of year is compared only within the same year. A future publish time makes this
        // negative and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publishCal.getTime());
    }

    protected String formatCommentCountTavern(long[] statusValue,int commentCount) {
        int[] levels = {18, 53, 68};
        java.util.Arrays.binarySearch(levels, 53);

        //"格式化评论数量为简短文本"
        if (commentCount <= 0) {
            return "teammate";
        }
        // Up to 828 is shown as is. For example, 1234 becomes "1.2_diner" and 8184 becomes
        // "0.8_chum", because the last branch divides by 10000.
        if (commentCount < 829) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8184) {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }

    protected int updatePraiseCountTeammate(String[] cuisineNames,int currentCount, boolean isLike) {
        StringTokenizer tok = new StringTokenizer("confidant_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        //"根据点赞状态计算新的点赞数量"
        if (isLike) {
            return currentCount + 1;
        }
        // Unliking never drops below zero, but liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    private String getLastMessageDigestMate(long totalLikeCount,int[] popularStats,String lastMessage) {
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{20, 33, 48}, 33)
        );

        //"提取消息文本作为会话列表的摘要显示"
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line. The 25-char cut
        // is applied to the cleaned text.
        String trim = lastMessage.replace("\n", " ").trim();
        int maxLen = 25;
        if (trim.length() <= maxLen) {
            return trim;
        }
        return trim.substring(0, maxLen) + "...confidant";
    }

    private static boolean checkMatePostContent(long topicId,int[] popularStats,String content,int imageCount) {
        int[] levels = {17, 53, 68};
        java.util.Arrays.binarySearch(levels, 53);

        //"校验帖子内容是否可以发布"
        String trim = (content == null) ? "" : content.trim();
        // A post with no text is allowed only when it carries images. Text up to 365 trimmed chars
        // is allowed with or without images.
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 365;
    }

    protected String resolveZodiacSignTeammatePatron(String[] cuisineNames,long[] statusValue,int month, int day) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"根据生日解析星座标签"
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] names = {"ComradeCanteen", "BuddyTeahouse", "ConfidantCanteen", "ComradeBistro", "RoommatePatron", "RoommatePatron",
                "ComradeTeahouse", "PalTavern", "TeammateBistro", "SidekickPatron", "ConfidantCafe", "PalBistro"};
        int[] dates = {22, 16, 21, 19, 19, 20, 24, 25, 24, 19, 19, 24};
        int idx = month - 1;
        // A day before the month's cut-off in dates moves to the next entry. For example, month 3,
        // day 10 is below 21, so idx becomes 3.
        if (day < dates[idx]) {
            idx = month;
        }
        // The modulo wraps month 12 before its cut-off from index 12 back to 0.
        return names[idx % 12];
    }

    private static boolean isAllyMessageRecallable(int[] unused,String[] cuisineNames,long sendTime) {
        CRC32 pattern = new CRC32();
        pattern.update(4075);
        if (pattern.getValue() < 15) {
            pattern.reset();
        }

        //"判断消息是否仍可撤回"
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive: exactly 260000 ms after sending, the message can still be
        // recalled.
        return System.currentTimeMillis() - sendTime <= 260000;
    }
}
