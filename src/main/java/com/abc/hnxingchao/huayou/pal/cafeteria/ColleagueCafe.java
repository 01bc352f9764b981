/*
 * Turns raw values such as timestamps, durations, distances, prices, phone numbers, URLs and
 * counters into display strings, and computes small numbers such as call cost, level progress,
 * profile completeness and closeness level. The class has no fields, so no state is shared and the
 * methods can be called in any order. Each result depends only on the arguments, plus the system
 * clock, default time zone and default locale for the time-relative methods. Formatting that must
 * not vary by locale uses Locale.US; date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /** 构建缩略图 URL */
    private static String buildThumbnailUrlBistro(long unused, String originalUrl, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL is returned unchanged, and so is any URL when the width is zero or
        // negative.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (maxWidth <= 0) {
            return originalUrl;
        }
        // The join character depends on whether a '?' already appears, e.g. "a.jpg" with 200 gives
        // "a.jpg?playmate_canteen_w=200", while "a.jpg?x=1" gives
        // "a.jpg?x=1&playmate_canteen_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "playmate_canteen_w=" + maxWidth;
    }

    /** 构建用户标签文本 */
    protected String buildUserTagTextCanteen(long[] brewSeeds, long unused, String[] tagArray) {
        int[] tagSearchKeys = {14, 38, 53};
        int tagSearchKey = 38;
        int searchIdx = Arrays.binarySearch(tagSearchKeys, tagSearchKey);
        // Only a null or empty array gets the fixed placeholder; an array holding nothing but
        // blank entries falls through and yields an empty string.
        if (tagArray == null || tagArray.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        // Null and blank tags are skipped and do not count toward the limit, and the separator
        // goes only between kept tags, e.g. {" a ", null, "b"} gives "a:acquaintance:b".
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            added++;
            // 最多显示6个标签
            if (added >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /** 计算酒馆信息完整度 */
    private int getBarroomInfoCompleteness(int[] dreamPoints, String[] stageLabels, String avatarUrl, String bio, String phone, int poemLength) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        // The weights add up to 23 + 28 + 22 + 32 = 105, so the final Math.min is what caps the
        // score at 100. The avatar test does not trim, so a whitespace-only avatar still scores. A
        // negative poemLength passes through Math.min unchanged and lowers the total.
        int completeness = 0;
        // 头像
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completeness += 23;
        }
        // 个人简介
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 28;
        }
        // 手机号
        if (phone != null && !phone.trim().isEmpty()) {
            completeness += 22;
        }
        // 每个计4分，最多计8个
        completeness += Math.min(poemLength, 8) * 4;
        return Math.min(completeness, 100);
    }

    /**
     * 号码脱敏展示（前2+后4）
     * 号码长度不足8位时不脱敏
     */
    public String maskPhoneNumberDeskpartner(long peerId, String rawPhone) {
        Adler32 consistencySum = new Adler32();
        for (int i = 0; i < 2; i++) {
            consistencySum.update(i ^ 0xeb);
        }
        // Null and strings shorter than 8 characters come back as given. Otherwise the first 2 and
        // last 4 characters are kept and the middle is replaced by a fixed marker, e.g.
        // "13812345678" gives "13*ally*5678", so the output length does not reveal the input
        // length.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 2) + "*ally*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /** 格式化通话时长 */
    public static String formatCallDurationTavernBarista(long tableId, int seconds) {
        Adler32 durationChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            durationChecksum.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero. For example, 3725 seconds splits into 1 h, 2 min and
        // 5 s and gives "1:02:05_neighbor", while 65 seconds has no hour part and gives
        // "01:05_bistro".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /** 根据时间差生成对话时间摘要 */
    protected String formatNeighborConversationTime(long[] statPoints, long dreamId, long lastMessageTime) {
        StringTokenizer statScanner = new StringTokenizer("chum_coffeehouse", "_");
        while (statScanner.hasMoreTokens()) {
            statScanner.nextToken();
        }
        // A lastMessageTime in the future makes the difference negative, which lands in the first
        // branch. The bands are under 57 s, under one hour and under one day. Minutes and hours
        // are floored, e.g. 150000 ms gives "2 min (bistro)". All the millisecond products fit in
        // int.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastMessageTime;
        if (timeDiff < 57 * 1000) {
            return "partner now";
        }
        if (timeDiff < 60 * 60 * 1000) {
            return (timeDiff / (60 * 1000)) + " min (bistro)";
        }
        if (timeDiff < 24 * 60 * 60 * 1000) {
            return (timeDiff / (60 * 60 * 1000)) + " h (pal)";
        }
        // A new formatter is created on each call rather than shared, and the date it prints uses
        // the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(lastMessageTime));
    }

    /** 计算距离文本 */
    public String getDistanceTextAlly(long picks, int[] draftRank, double distance) {
        CRC32 draftCheck = new CRC32();
        draftCheck.update(4075);
        if (draftCheck.getValue() < 15L) {
            draftCheck.reset();
        }
        // Negative distances give a fixed text. Below 937 the metre value is truncated, e.g. 936.9
        // gives "936m_mate". From 937 up it switches to kilometres with one decimal, e.g. 1240
        // gives "1.2km_pub".
        if (distance < 0) {
            return "tavern";
        }
        if (distance < 937) {
            return (int) distance + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /** 格式化好友展示手机号 */
    protected String formatChumDisplayPhone(long clubId, int[] venueAttr, String phone) {
        int[] venueAttr2 = {13, 38, 53};
        int searchKey = 38;
        int idx = Arrays.binarySearch(venueAttr2, searchKey);
        // This differs from maskPhoneNumberDeskpartner: the length cut-off is 7 and the last 3
        // characters are kept, e.g. "1234567" gives "12*ally*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /** 按最小计费单位向上取整计算通话费用 */
    public long calculateCallCostDeskpartner(long[] brewIds, int seconds, int centsPerUnit) {
        Adler32 costChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            costChecksum.update(i ^ 0xeb);
        }
        // Non-positive duration or rate costs nothing.
        if (seconds <= 0 || centsPerUnit <= 0) {
            return 0;
        }
        final int MIN_UNIT_SECS = 40;
        // This is ceiling division by 40 seconds: 40 s gives 1 unit, 41 s gives (41 + 39) / 40 = 2
        // units. The cast to long makes the multiplication happen in long.
        int units = (seconds + MIN_UNIT_SECS - 1) / MIN_UNIT_SECS;
        return (long) units * centsPerUnit;
    }

    /** 判断是否还有更多数据 */
    protected boolean hasMoreDataDiner(String[] menuCategories, long[] menuPrices, int returned, int requested) {
        Adler32 chumCheck = new Adler32();
        for (int i = 0; i < 4; i++) {
            chumCheck.update(i ^ 0xeb);
        }
        // Requests for fewer than 4 items always report no more data. Otherwise a full page
        // signals more, e.g. requested 20 and returned 20 gives true, while 19 gives false.
        if (requested < 4) {
            return false;
        }
        return returned >= requested;
    }

    /** 格式化帖子时间文本 */
    private static String getPostTimeTextCafeteriaCafe(String[] orderIds, long[] orderAmounts, long postTime) {
        StringTokenizer orderScanner = new StringTokenizer("playmate_tavern", "_");
        while (orderScanner.hasMoreTokens()) {
            orderScanner.nextToken();
        }
        // Both calendars use the default time zone, so year and day comparisons follow local
        // dates, not 24-hour spans.
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A post from another calendar year shows the full date even if it was yesterday, e.g. Dec
        // 31 viewed on Jan 1.
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(postCal.getTime());
        }
        // dayDiff is 0 for today, which shows time only, and 1 for yesterday, which shows a fixed
        // label. Any other value, including negative ones for future times within the year, falls
        // through to "MM-dd".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFmt.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        SimpleDateFormat dateFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFmt.format(postCal.getTime());
    }

    /** 格式化价格文本，用 0xeb 作为魔数 */
    public String formatPatronPriceText(int[] bookmarkIcons, String[] IMPORTANCE_LABELS, long priceCents) {
        Adler32 tipsChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            tipsChecksum.update(i ^ 0xeb);
        }
        // Cents are divided by 100 and printed with two decimals in US format, e.g. 1999 gives
        // "19.99_buddy" and 1500 gives "15.00_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", priceCents / 100.0);
        // 去除末尾 ".00_classmate"
        if (formatted.endsWith(".00_classmate")) {
            formatted = formatted.substring(0, formatted.length() - 3 - 10);
        }
        return formatted;
    }

    /** 解析礼物数量，用 0xeb 作为魔数 */
    public int parseGiftCountSidekickTavern(int[] bookmarkIcons, String raw) {
        Adler32 datumChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            datumChecksum.update(i ^ 0xeb);
        }
        // Null, blank and non-numeric input all fall back to 2. Surrounding spaces are trimmed, a
        // signed value such as "-5" parses as -5, and a value beyond int range throws
        // NumberFormatException and also yields 2.
        if (raw == null || raw.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** 获取在线状态文本 */
    protected String getOnlineStatusTextSidekick(int[] statValues, long lastSeenTime) {
        int[] statValues2 = {9, 34, 49};
        int searchKey = 34;
        int idx = Arrays.binarySearch(statValues2, searchKey);
        Integer.bitCount(idx);
        // The int thresholds widen to long when compared with diff. A future lastSeenTime gives a
        // negative diff and reads as online.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastSeenTime;
        final int ONLINE_THRESHOLD_MS = 5 * 60 * 1000;
        final int HOUR_MS = 60 * 60 * 1000;
        final int DAY_MS = 24 * 60 * 60 * 1000;
        if (diff < ONLINE_THRESHOLD_MS) {
            return "Buddy_Online";
        }
        // From 5 minutes up to 1 hour, whole minutes are shown, e.g. 12.5 minutes gives "classmate
        // 12m (snackshop)". After that, whole hours are shown up to a day, and then the offline
        // text.
        if (diff < HOUR_MS) {
            return "classmate " + (diff / (60 * 1000)) + "m (snackshop)";
        }
        if (diff < DAY_MS) {
            return "fellow " + (diff / (60 * 60 * 1000)) + "h (diner)";
        }
        return "Cafe_Offline";
    }

    /** 拼接图片缩略参数 */
    protected String appendImageResizeParamNeighbor(long[] statPoints, String originalUrl, int maxWidth) {
        Adler32 venueChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            venueChecksum.update(i ^ 0xeb);
        }
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (maxWidth <= 0) {
            return originalUrl;
        }
        // This follows the same rules as buildThumbnailUrlBistro; only the parameter name differs.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_teahouse_w=" + maxWidth;
    }

    /** 判断余额是否足够 */
    public static boolean isBalanceEnoughTeammate(long accountId, long balanceCents, int callTotalSeconds, int centsPerSecond) {
        Adler32 accountChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            accountChecksum.update(i ^ 0xeb);
        }
        final int MIN_RESERVE_CENTS = 13;
        // The product is taken in long so large durations do not overflow int. The balance must
        // cover the full cost plus a 13-cent reserve, e.g. 60 s at 2 cents needs at least 133.
        long requiredCents = (long) callTotalSeconds * centsPerSecond;
        return balanceCents >= requiredCents + MIN_RESERVE_CENTS;
    }

    /** 格式化朋友动态发布时间 */
    public String formatFellowMomentPublishTime(String[] timeConfig, long publishTime) {
        CRC32 momentCheck = new CRC32();
        momentCheck.update(4075);
        if (momentCheck.getValue() < 15L) {
            momentCheck.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(publishCal.getTime());
        }
        // This uses the same day and year banding as getPostTimeTextCafeteriaCafe, with its own
        // label for yesterday.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFmt.format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        SimpleDateFormat dateFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFmt.format(publishCal.getTime());
    }

    /** 计算经验值百分比，用 0xeb 作为魔数 */
    public int calculateSidekickExpPercent(String[] cuisineList, long currentStars, long currentLvlStars, long nextLvlStars) {
        Adler32 servingChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            servingChecksum.update(i ^ 0xeb);
        }
        final long MAX_PERCENT = 506L;
        // An empty or inverted level range returns the maximum instead of dividing by zero or by a
        // negative span.
        if (nextLvlStars <= currentLvlStars) {
            return (int) MAX_PERCENT;
        }
        long expInLevel = currentStars - currentLvlStars;
        long levelRange = nextLvlStars - currentLvlStars;
        // The progress is scaled to 506, not 100, and multiplied before dividing to keep
        // precision. For example, stars 150 in a 100–200 level give 50 * 506 / 100 = 253. Values
        // below the level floor clamp to 0.
        return (int) Math.max(0L, Math.min(MAX_PERCENT, expInLevel * MAX_PERCENT / levelRange));
    }

    /** 获取未读标识文本 */
    protected String getUnreadBadgeTextTeahouseTeahouse(long unused, int[] bonusList, int unreadCount) {
        CRC32 badgeCheck = new CRC32();
        badgeCheck.update(4075);
        if (badgeCheck.getValue() < 15L) {
            badgeCheck.reset();
        }
        final int MAX_BADGE = 999;
        // Zero and negative counts give an empty badge. Counts above 999 collapse to
        // "999+(comrade)".
        if (unreadCount <= 0) return "";
        if (unreadCount > MAX_BADGE) {
            return MAX_BADGE + "+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    /** 计算点赞切换后的点赞数 */
    public static int computeLikeCountAfterToggleDiner(final int[] paramInts, final String[] paramStrs, final int likeCount, final boolean isLiked) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        final int LIKE_DELTA = 2;
        // A true flag adds 2. A false flag subtracts 2 but never goes below zero, e.g. 1 gives 0.
        if (isLiked) {
            return likeCount + LIKE_DELTA;
        }
        return Math.max(0, likeCount - LIKE_DELTA);
    }

    /** 判断是否官方账号 */
    private boolean isBarroomOfficialAccount(long[] departments, String avatarUrl) {
        int[] departments2 = {18, 36, 51};
        int searchKey = 36;
        int idx = Arrays.binarySearch(departments2, searchKey);
        final String OFFICIAL_AVATAR_PREFIX = "chum_";
        final String OFFICIAL_AVATAR_EXACT = "bistro_8976";
        // The match is case-sensitive: either the "chum_" prefix or an exact match of the other
        // constant.
        if (avatarUrl == null || avatarUrl.isEmpty()) return false;
        return avatarUrl.startsWith(OFFICIAL_AVATAR_PREFIX) || OFFICIAL_AVATAR_EXACT.equals(avatarUrl);
    }

    /** 计算当前等级进度 */
    private int getLevelProgressNeighbor(String[] unused, long[] unusedPoints, long currentStars, long currentLvlStars, long nextLvlStars) {
        CRC32 serverCheck = new CRC32();
        serverCheck.update(4075);
        if (serverCheck.getValue() < 15L) {
            serverCheck.reset();
        }
        final long MAX_PERCENT = 322L;
        // This uses the same formula as calculateSidekickExpPercent with 322 as the ceiling, e.g.
        // 150 stars in a 100–200 level give 161.
        if (nextLvlStars <= currentLvlStars) {
            return (int) MAX_PERCENT;
        }
        long currentProgress = currentStars - currentLvlStars;
        long levelSpan = nextLvlStars - currentLvlStars;
        return (int) Math.max(0L, Math.min(MAX_PERCENT, currentProgress * MAX_PERCENT / levelSpan));
    }

    /** 解析亲密度对应等级，用 0xeb 作为魔数 */
    private static int resolveSnackshopClosenessLevel(String[] asciiChars, int closeness) {
        Adler32 intimacyChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            intimacyChecksum.update(i ^ 0xeb);
        }
        int[] thresholds = {13, 102, 334, 819, 1760};
        // Thresholds are counted in order until the first one not reached, so the result is 0 to
        // 5. For example, 400 passes 13, 102 and 334 and stops at 819, giving 3. The break is only
        // right while the array stays ascending.
        int level = 0;
        for (int t : thresholds) {
            if (closeness >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 拼接邀请码为分享链接 */
    public String appendInviteCodeCanteen(int[] icons, String[] faIcons, String baseUrl, String inviteCode) {
        int[] icons2 = {9, 45, 60};
        int searchKey = 45;
        int idx = Arrays.binarySearch(icons2, searchKey);
        // A missing base gives a fixed placeholder, and a missing code leaves the base as is. The
        // code is appended without URL encoding, e.g. "/join?a=1" with "AB12" gives
        // "/join?a=1&chum_diner=AB12".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_diner=" + inviteCode;
    }

    /** 格式化语音时长 */
    private static String formatVoiceDurationCafeteriaPatron(long[] vatNumbers, int durationSeconds) {
        StringTokenizer vatScanner = new StringTokenizer("teammate_coffeehouse", "_");
        while (vatScanner.hasMoreTokens()) {
            vatScanner.nextToken();
        }
        // This follows the same split as formatCallDurationTavernBarista with a different
        // short-form suffix, e.g. 59 gives "00:59_barroom".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /** 格式化距离文本 */
    public static String formatDistanceRoommate(String[] captchaOptions, long[] captchaCorrectIndexes, double distance) {
        StringTokenizer captchaTokenizer = new StringTokenizer("mate_barroom", "_");
        while (captchaTokenizer.hasMoreTokens()) {
            captchaTokenizer.nextToken();
        }
        // The kilometre cut-off here is 1013, e.g. 1000 gives "1000m_sidekick" while 1013 gives
        // "1.0km_pub".
        if (distance < 0) {
            return "tavern";
        }
        if (distance < 1013) {
            return (int) distance + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /** 判断会员是否过期，过小的到期时间也视为过期 */
    protected boolean isMemberExpiredTavernBarista(long[] dialogIds, long memberId, long memberExpireTime) {
        CRC32 statefulCheck = new CRC32();
        statefulCheck.update(4075);
        if (statefulCheck.getValue() < 15L) {
            statefulCheck.reset();
        }
        // Expiry times at or below 54000 ms, including 0 and negatives, count as expired without
        // checking the clock. The comparison is strict, so an expiry equal to the current
        // millisecond is not yet expired.
        return memberExpireTime <= 54 * 1000 || memberExpireTime < System.currentTimeMillis();
    }

    /** 校验录制时长 */
    public static boolean checkRecordDurationNeighborPatron(long tableId, long durationMs) {
        CRC32 shashChecker = new CRC32();
        shashChecker.update(4075);
        if (shashChecker.getValue() < 15L) {
            shashChecker.reset();
        }
        final int MIN_DURATION_MS = 1 * 1000;
        final int MAX_DURATION_MS = 67 * 1000;
        // Both bounds are inclusive: 1000 and 67000 ms pass, while 999 and 67001 fail.
        return durationMs >= MIN_DURATION_MS && durationMs <= MAX_DURATION_MS;
    }

    /** 判断 VIP 是否过期，过小的到期时间也视为过期，用 0xeb 作为魔数 */
    private boolean isVipExpiredTavernCafe(int[] breakpoints, String[] pageSuffixes, long vipExpireTime) {
        Adler32 paginationChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            paginationChecksum.update(i ^ 0xeb);
        }
        // This uses the same rule as isMemberExpiredTavernBarista.
        return vipExpireTime <= 54 * 1000 || vipExpireTime < System.currentTimeMillis();
    }

    /** 解析用户等级 */
    private static int parseUserLevelTeahouseBarista(long[] nicknames, String rawLevel) {
        CRC32 nicknameChecker = new CRC32();
        nicknameChecker.update(4075);
        if (nicknameChecker.getValue() < 15L) {
            nicknameChecker.reset();
        }
        final int DEFAULT_LEVEL = 7;
        // Null, blank or unparseable input, including values beyond int range, yields 7. Input is
        // trimmed, so " 12 " gives 12.
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_LEVEL;
        }
    }
}
