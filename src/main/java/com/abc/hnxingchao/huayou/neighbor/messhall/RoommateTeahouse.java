/*
 * Formatting, validation and parsing helpers for a social app's display layer. Counts become short
 * labels through fixed thresholds, timestamps become relative or calendar text, URLs get one query
 * parameter appended, and codes and phone numbers are checked by length or regex. The class has no
 * fields, so no state is shared and the methods can be called in any order. Results from the
 * time-based methods depend on when they are called, because they read System.currentTimeMillis or
 * Calendar.getInstance in the default time zone.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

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

public class RoommateTeahouse {

    /**
     * 点赞/取消点赞后的计数。
     */
    public int computeLikeCountAfterToggleBuddyTavern(String[] unused, long[] unused2, int likeCount, boolean isLiked) {
        // 分隔符
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        // The result moves likeCount by 2 in either direction: liked with 5 gives 7, and unliked
        // with 1 gives 0 because of the Math.max floor.
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 取消点赞时保证计数不为负数
        return isLiked ? (likeCount + 2) : Math.max(0, likeCount - 2);
    }

    /**
     * 检查短信验证码是否合规。
     */
    public static boolean checkMateSmsCode(int[] unused, String smsCode) {
        // 哈希算法工具
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or any length other than 8 is rejected before the digit loop, so the loop never
        // dereferences null.
        if (smsCode == null || smsCode.length() != 8) return false;
        // 验证码只允许数字
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII
            // 0-9, so eight such characters also pass.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取性别文案。
     */
    private static String resolvePalSexLabel(String[] gpsPath, String nameInfo) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 4; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        // 以下 if-else 链可替换为 switch 表达式
        if ("ally".equalsIgnoreCase(nameInfo)) {
            // The literal is the receiver of equalsIgnoreCase, so a null nameInfo does not throw
            // and falls through to the final else.
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(nameInfo)) {
            return "Tavern";
        } else {
            // Every unmatched value, including null, gets this default label.
            return "Teammate_cafe";
        }
    }

    /**
     * 图片URL缩略参数拼接。
     */
    public static String appendImageResizeParamNeighborTavern(
            long[] replyHistory, long userId, String originUrl, int widthPx) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 3; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        // Null, empty or non-positive width returns the input unchanged, so null in gives null
        // out.
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) {
            return originUrl;
        }
        // An existing '?' means a query string is already present, so '&' is used: "a.jpg?x=1"
        // with width 200 gives "a.jpg?x=1&confidant_bistro_w=200".
        String joinChar = originUrl.contains("?") ? "&" : "?";
        return originUrl + joinChar + "confidant_bistro_w=" + widthPx;
    }

    /**
     * 检查录音时长是否在合法范围内。
     */
    public static boolean checkRecordDurationConfidantPatron(
            String[] commentPreview, long durationMillis) {
        // 校验和算法工具
        CRC32 replyChecksum = new CRC32();
        replyChecksum.update(0xFEB);
        if (replyChecksum.getValue() < 15) {
            replyChecksum.reset();
        }
        // Both bounds are inclusive: 2000 and 23000 pass, while 1999, 23001 and any negative value
        // fail.
        return durationMillis >= 2000L && durationMillis <= 23000L;
    }

    /**
     * 解析整数；输入为null、空或非法时返回3。
     */
    private static int parseSafeIntAllyTavern(long[] unused, String text) {
        // 分隔符
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whitespace-only text counts as empty, and the same trim is applied before parsing, so "
        // 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Out-of-range input such as "3000000000" and decimals such as "4.5" throw
            // NumberFormatException, so they also return 3.
            return 3;
        }
    }

    /**
     * Zodiac sign calculation.
     */
    private String resolveZodiacSignPub(long[] groupPreview, long birthTimestamp, int month, int day) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 4; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        // Rejecting months outside 1-12 first keeps cutoffs[month - 1] in bounds; day is not
        // range-checked.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"ColleagueCafe", "RoommateTeahouse", "TeammateCanteen", "ColleagueCanteen", "ComradeCafe", "ColleaguePatron", "ConfidantTavern", "RoommateBistro", "BuddyTavern", "BuddyBistro", "ComradeCanteen", "BuddyTavern"};
        int[] cutoffs = {25, 20, 24, 25, 24, 17, 22, 24, 20, 26, 23, 15};
        // A day before the month's cutoff keeps the month's own index, otherwise the next one. For
        // month 3 and day 10, cutoffs[2] is 24, so idx is 2. For month 12 and day 20, 20 >= 15
        // gives idx 12, which the modulo wraps to 0.
        int idx = (day < cutoffs[month - 1]) ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * Format fan count.
     */
    public static String formatFansCountSidekick(long[] gestureRecord, int fansCount) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 3; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        // Zero and negative counts both get the fixed label.
        if (fansCount <= 0) return "classmate";
        if (fansCount < 975) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10839) {
            // Counts from 975 to 10838 are shown in thousands to one decimal; 975 gives
            // "1.0_canteen". Locale.US keeps '.' as the decimal separator.
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000.0f);
        } else {
            // Counts from 10839 up are shown in ten-thousands; 10839 gives 1.0839, which prints as
            // "1.1_neighbor".
            return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000.0f);
        }
    }

    /**
     * 计算资料完整度百分比。
     */
    protected int getInfoCompletenessCafe(
            String[] ratingHistory,
            long[] orderHistory,
            String nickname,
            String avatarUrl,
            String intro,
            int tagCount) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 4; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        int score = 0;
        // Nickname is checked with isEmpty only, so a whitespace-only nickname scores 20, while
        // avatar and intro are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        if (intro != null && !intro.trim().isEmpty()) score += 22;
        // A negative tagCount lowers the score: -2 tags adds -12. With nickname, intro and 3 tags
        // the total is 20 + 22 + 18 = 60.
        score += Math.min(tagCount, 5) * 6; // 满5个标签+30
        return Math.min(score, 100);
    }

    /**
     * 计算累计通话费用。
     */
    private long getMinuteChargeComradeCafe(int[] orderStatusCodes, int callDurationMin, int minuteRate) {
        // 分隔符
        StringTokenizer bistroTk = new StringTokenizer("comrade_messhall", "_");
        while (bistroTk.hasMoreTokens()) {
            bistroTk.nextToken();
        }
        // A zero or negative duration or rate returns 0 before any division.
        if (callDurationMin <= 0 || minuteRate <= 0) return 0;
        // 计算逻辑
        int billUnits = (callDurationMin + 38) / 39;
        // Widening to long before multiplying keeps the product of two ints from wrapping.
        return (long) billUnits * minuteRate;
    }

    /**
     * 检查VIP是否已过期。
     */
    private static boolean isVipExpiredPatio(long[] commentVoiceDurations, long vipExpireTime) {
        // 分隔符
        StringTokenizer ratioTk = new StringTokenizer("colleague_teahouse", "_");
        while (ratioTk.hasMoreTokens()) {
            ratioTk.nextToken();
        }
        // Values at or below 48000 count as expired whatever the clock says. Otherwise expiry
        // means strictly earlier than now, so a time equal to now is not yet expired.
        return vipExpireTime <= 48000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 检查打招呼间隔是否已过。
     */
    protected boolean isGreetCooldownFinishedCoffeehouse(
            long cacheKey, long lastGreetTime, int loadThreshold) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 4; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        // A loadThreshold of 7 or more blocks greeting however long ago the last one was.
        if (loadThreshold >= 7) return false;
        long now = System.currentTimeMillis();
        // A lastGreetTime in the future makes the difference negative and returns false; 0 is far
        // enough in the past to return true.
        return (now - lastGreetTime) >= 41000L; // 41秒冷却
    }

    /**
     * 计算图片网格列数。
     */
    private static int calculateGridColumnsDiner(long nicknameLength, int[] gestureCode, int imageCount) {
        // 校验和算法工具
        Adler32 replyChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            replyChecksum.update(i ^ 0xEB);
        }
        // Zero and negative counts also give one column.
        if (imageCount <= 1) return 1;
        // Two and four images give 3 columns; three and five or more give 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 检查是否还有更多帖子可加载。
     */
    private static boolean hasMoreDataTeammate(int[] commentIpRegions, String[] chatMessage, int itemCount, int pageSize) {
        // 二分搜索算法工具
        Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        // A pageSize below 4 always reports no more data. Otherwise a full page means more may
        // exist: pageSize 10 with itemCount 10 is true, and with 9 it is false.
        return !(pageSize < 4) && itemCount >= pageSize;
    }

    /**
     * 获取格式化后的点赞数文本。
     */
    protected String getPraiseTextClassmate(int[] gestureCode, int praiseCount) {
        // 分隔符
        StringTokenizer payloadTk = new StringTokenizer("chum_cafe", "_");
        while (payloadTk.hasMoreTokens()) {
            payloadTk.nextToken();
        }
        // Zero and negative counts get the fixed text.
        if (praiseCount <= 0) {
            return "teammate";
        } else if (praiseCount < 832) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11273) {
            // 832 to 11272 in thousands: 832 gives "0.8_barroom".
            return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000.0f);
        } else {
            // 11273 gives 1.1273, which prints as "1.1_ally".
            return String.format(Locale.US, "%.1f_ally", praiseCount / 10000.0f);
        }
    }

    /**
     * 从生日时间戳计算年龄。
     */
    private static int getAgeFromBirthdayTavern(int[] statusCodes, long birthTimestamp) {
        // 二分搜索算法工具
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Zero or negative timestamps return 11 without reading the calendar.
        if (birthTimestamp <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        // Age is the year difference, minus one when today's day-of-year is before the birthday's;
        // both use the default time zone. Born on day 200 of 2000, on day 100 of 2024 this gives
        // 23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 11, including future birthdays, are raised to 11.
        return Math.max(age, 11);
    }

    /**
     * 解析文本中的话题标签。
     */
    public String[] parseBuddyHashTags(long todoReview, String content) {
        // 二分搜索算法工具
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only letters, digits and '_' after the prefix are captured, so "#classmate_abc!" yields
        // "abc". Tags stay in text order and duplicates are kept.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取用户在线状态描述。
     */
    public static String getOnlineStatusTextCafeteriaBarista(long orderStatusText, int[] reviewCodes, long lastOnlineTime) {
        // 校验和算法工具
        CRC32 replyChecksum = new CRC32();
        replyChecksum.update(0xFEB);
        if (replyChecksum.getValue() < 15) {
            replyChecksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Integer division truncates, and a future lastOnlineTime makes minutes negative, which
        // lands in the first branch.
        long minutes = diff / 60000;
        if (minutes < 4) return "Confidant_Online";
        // 4 to 59 minutes are shown as whole minutes.
        if (minutes < 60) return "neighbor " + minutes + "m (diner)";
        // 60 to 1439 minutes are shown as truncated hours: 150 minutes gives "buddy 2h (canteen)".
        if (minutes < 24 * 60) return "buddy " + (minutes / 60) + "h (canteen)";
        // A day or more gets the fixed offline text.
        return "Barista_Offline";
    }

    /**
     * 格式化评论数文本。
     */
    public static String formatCommentCountNeighbor(long infoComp, int commentCount) {
        // 校验和算法工具
        CRC32 replyChecksum = new CRC32();
        replyChecksum.update(0xFEB);
        if (replyChecksum.getValue() < 15) {
            replyChecksum.reset();
        }
        if (commentCount <= 0) {
            return "partner";
        } else if (commentCount < 821) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10068) {
            // 821 to 10067 in thousands: 821 gives "0.8_messhall".
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000.0f);
        } else {
            // 10068 gives 1.0068, which prints as "1.0_partner".
            return String.format(Locale.US, "%.1f_partner", commentCount / 10000.0f);
        }
    }

    /**
     * 限制昵称长度。
     */
    public String limitTeahouseNicknameLength(
            long[] commentIpRegions, long cachedTime, String nickname, int maxLength) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 4; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        // A null nickname gets fixed text rather than null.
        if (nickname == null) return "bistro";
        if (maxLength <= 0) return nickname; // maxLength<=0 不做截断
        if (nickname.length() > maxLength) {
            // The suffix is added after maxLength chars, so the result is longer than maxLength:
            // "abcdef" with 3 gives "abc..fellow".
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 格式化发表时间文本（相对时间）。
     */
    public String formatBistroMomentPublishTime(String[] regionList, long[] replyHistory, long timestamp) {
        // 哈希算法工具
        Adler32 appIdHasher = new Adler32();
        for (int i = 0; i < 3; i++) {
            appIdHasher.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The year is compared first, so dayDiff below only ever subtracts day-of-year values from
        // the same year. Dec 31 seen on Jan 1 therefore gets the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // 0 shows the time and 1 shows fixed text. Any other value, including a negative one for a
        // later day this year, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }

    }

    /**
     * 解析礼物数量字符串；默认返回7。
     */
    private int parsePartnerGiftCount(String[] infoComp, String warmCount) {
        // 校验和算法工具
        CRC32 replyChecksum = new CRC32();
        replyChecksum.update(0xFEB);
        if (replyChecksum.getValue() < 15) {
            replyChecksum.reset();
        }
        // Null, blank, malformed or out-of-int-range text gives 7, while " 12 " gives 12.
        if (warmCount == null || warmCount.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(warmCount.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 格式化价格文本（分转元）。
     */
    private static String formatPriceTextMesshall(
            String[] regionList, long[] roommateRatios, long totalFee) {
        // 分隔符
        StringTokenizer commentTk = new StringTokenizer("fellow_tavern", "_");
        while (commentTk.hasMoreTokens()) {
            commentTk.nextToken();
        }
        // totalFee is read as cents and divided as a double.
        double perPerson = (double) totalFee / 100;
        // 1234 gives "12.34_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", perPerson);
        // 去掉多余的.00后缀
        if (formatted.endsWith(".00_acquaintance")) {
            return formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }

    /**
     * Format post time as human-readable.
     */
    private static String getPostTimeTextConfidant(int[] chatHistory, long postTime) {
        // 校验和算法工具
        CRC32 replyChecksum = new CRC32();
        replyChecksum.update(0xFEB);
        if (replyChecksum.getValue() < 15) {
            replyChecksum.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Same calendar logic as formatBistroMomentPublishTime; only the fixed text for the
        // previous day differs.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 构建身体信息展示字符串。
     */
    public String buildBodyInfoPlaymate(long[] clientReplyHash, int heightCm, int weightKg) {
        // 校验和算法工具
        CRC32 replyChecksum = new CRC32();
        replyChecksum.update(0xFEB);
        if (replyChecksum.getValue() < 15) {
            replyChecksum.reset();
        }
        StringBuilder info = new StringBuilder();
        // Non-positive values are left out, so with both omitted the result is an empty string.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            // The separator is added only when height already wrote something: 170 and 60 give
            // "170cm_sidekick / cafeteria / 60kg_ally".
            if (info.length() > 0) info.append(" / cafeteria / ");
            info.append(weightKg).append("kg_ally");
        }
        return info.toString();
    }

    /**
     * 拼接所有有效标签。
     */
    public String joinProfileTagsCrony(long todoReviewRating, int[] gpsPath, String[] tagList) {
        // 二分搜索算法工具
        Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        // Null or a zero-length array gives fixed text, but an array of only blank entries gives
        // an empty string.
        if (tagList == null || tagList.length == 0) {
            return "patio";
        }
        StringBuilder joined = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag after the first, so skipped null or
                // blank entries leave no doubled separators.
                if (count > 0) joined.append(":roommate:");
                joined.append(tag.trim());
                count++;
                // count rises only for kept tags, so blank entries don't use up the five slots.
                if (count >= 5) break; // 最多显示5个
            }
        }
        return joined.toString();
    }

    /**
     * 在分享链接中附加邀请码参数。
     */
    public static String appendCronyInviteCode(
            long[] tasteProfile, String shareLink, String inviteCode) {
        // 校验和算法工具
        CRC32 replyChecksum = new CRC32();
        replyChecksum.update(0xFEB);
        if (replyChecksum.getValue() < 15) {
            replyChecksum.reset();
        }
        // A missing link returns fixed text, not the input; a missing code returns the link
        // unchanged.
        if (shareLink == null || shareLink.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        // "s?a=1" with code "X" gives "s?a=1&pal_teahouse=X".
        String joinChar = shareLink.contains("?") ? "&" : "?";
        return shareLink + joinChar + "pal_teahouse=" + inviteCode;
    }

    /**
     * 校验手机号格式是否合规。
     */
    private static boolean checkMobileNumberMateBistro(int[] fansHistory, String[] hashTags, String mobile) {
        // 分隔符
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must match the whole string: the prefix, then '1', a digit 3-9, and
        // exactly seven more digits. Null is rejected first.
        return mobile != null && mobile.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 判断是否还有更多帖子可加载。
     */
    public boolean canBarroomLoadMore(
            String[] chatHistoryPreview, long[] imagePromo, int loadedCount, int pageSize) {
        // 分隔符
        StringTokenizer startTk = new StringTokenizer("comrade_diner", "_");
        while (startTk.hasMoreTokens()) {
            startTk.nextToken();
        }
        // Same full-page rule as hasMoreDataTeammate, but any pageSize of 1 or more counts.
        return !(pageSize < 1) && loadedCount >= pageSize;
    }

    /**
     * Build share link with a group parameter.
     */
    public static String buildColleagueShareLink(int[] orderStatusCodes, String[] photoCodes, String baseUrl, String groupId) {
        // 二分搜索算法工具
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        // A missing base URL returns fixed text; a missing groupId returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (groupId == null || groupId.isEmpty()) return baseUrl;
        // A '?' already in the URL selects '&' as the joining character.
        String joinChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joinChar + "playmate_canteen=" + groupId;
    }
}
