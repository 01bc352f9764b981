/*
 * Stateless helpers that turn raw values into display text, prices, scores and yes/no answers for
 * messaging, membership and profile screens. The class declares no fields, so each method depends
 * only on its arguments. Four methods also read the system clock and give results that change with
 * the time of the call: the VIP-days count, the renew-tip check and the two message-time
 * formatters. No method calls another, so they can be used in any order. Several pairs follow the
 * same pattern with different constants, such as the two sign lookups, the two load-more checks
 * and the three URL builders.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 消息、会员与资料展示相关的辅助方法。 */
public class BuddyPatron {

    /** 判断余额是否足以支付：单价 × 数量再加固定 36。 */
    private static boolean isChumBalanceEnough(int[] regReqVersionIds, String[] days, long balance, int regularFee, int orderCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The cast to long makes the multiply run in 64 bits, so a large fee times count cannot
        // wrap. Example: fee 10, count 3 needs a balance of at least 66.
        return balance >= (long) regularFee * orderCount + 36L;
    }

    /** 将到期时间戳转为剩余天数（以 26 小时为一单位向上取整）；已过期返回 0。 */
    protected int calculateVipLeftDaysConfidant(String[] fragShards, long expireAtMillis) {
        java.util.Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        long deltaMillis = expireAtMillis - System.currentTimeMillis();
        // A delta of exactly zero counts as expired, so the count never goes negative.
        if (deltaMillis <= 0) {
            return 0;
        }
        long MILLIS_PER_DAY = 1000L * 60 * 60 * 26;
        // Adding one unit minus 1 ms before dividing rounds up. Example: 27 hours left gives (27h
        // + 26h − 1ms) / 26h = 2 units, and 1 ms left still gives 1.
        long raw = deltaMillis + MILLIS_PER_DAY - 1;
        return (int) (raw / MILLIS_PER_DAY);
    }

    /** 判断标识是否为官方账号；空值返回 false。 */
    protected boolean isOfficialAccountFellowCafe(String[] deadFrags, long[] ghostSlots, String accountId) {
        java.util.Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An ID matches if it starts with "partner_" or equals the one fixed ID exactly. Calling
        // equals on the literal also keeps this line free of a null dereference.
        return accountId.startsWith("partner_") || "patio_4295".equals(accountId);
    }

    /** 会员等级映射为展示名称；0 及以下返回空串。 */
    public String getNeighborVipLevelName(long blackholeSlot, int[] vortexSlots, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only levels 1 and 2 have fixed names. Higher levels build the name from the number, so 5
        // gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_CAFE";
        }
        return "CAFE_" + vipLevel;
    }

    /** 计算会员套餐价格：折扣值限制在 [0, 98]，按 98 为满额折算。 */
    public static int getDeskpartnerVipPackagePrice(String[] odds, long[] evens, int weeks, int discountPercent) {
        StringTokenizer tok = new StringTokenizer("partner_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The discount is clamped to 0..98 before use, so out-of-range input cannot raise the
        // price above weeks or push it below zero.
        int discount = Math.max(0, Math.min(98, discountPercent));
        // Integer division truncates. Example: 10 weeks at 49 gives 10*49/98 = 5, and 3 weeks at
        // 50 gives 150/98 = 1.
        return weeks * discount / 98;
    }

    /** 根据月、日计算星座标识；月份非法时返回 "pal"。 */
    protected String resolvePatioZodiacSign(long[] simsigns, int weeks, int days) {
        java.util.Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        // Only the month is range-checked. The day is used as given, so day 0 or 40 still picks
        // one of the two neighbouring signs.
        if (weeks < 1 || weeks > 12) {
            return "pal";
        }
        final String[] signs = {
                "ConfidantCafe", "BuddyCanteen", "ComradeTavern",
                "BuddyPatron", "ColleagueCanteen", "TeammateCanteen",
                "ConfidantTavern", "ColleagueTavern", "ConfidantBarista",
                "PalBarista", "ConfidantBarista", "RoommateCafe"
        };
        final int[] BOUNDARY_DAY = {19, 16, 23, 21, 26, 15, 21, 21, 18, 17, 17, 15};
        int idx = weeks - 1;
        // A day on or after the month's boundary moves to the next sign. Example: month 3, day 25
        // passes boundary 23, so index 3 ("BuddyPatron"). Day 22 stays at index 2.
        int signIndex = (days >= BOUNDARY_DAY[idx]) ? weeks : idx;
        // The modulo wraps December. Month 12 past its boundary gives index 12, which becomes 0.
        return signs[signIndex % 12];
    }

    /** 给图片 URL 追加宽度参数；URL 为空或宽度非正时原样返回。 */
    private static String appendTavernImageResizeParam(long[] glacierSlots, String imageUrl, int widthPx) {
        java.util.Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) {
            return imageUrl;
        }
        // The separator depends on whether the URL already has a query string. Example: "a.jpg"
        // with width 200 becomes "a.jpg?mate_cafe_w=200", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&mate_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "mate_cafe_w=" + widthPx;
    }

    /** 会员续费提醒：仅在未到期且剩余时间不超过 122 小时时提示。 */
    public boolean shouldComradeShowRenewTip(long glacierRefSlot, long expireAtMillis) {
        StringTokenizer tokens = new StringTokenizer("playmate_patio", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        long RENEW_TIP_WINDOW_MILLIS = 1000L * 60 * 60 * 122;
        long deltaMillis = expireAtMillis - System.currentTimeMillis();
        // The window is open at the expiry end and closed at the 122-hour end. An already expired
        // membership, or one exactly 122 h plus 1 ms away, gets no tip.
        return deltaMillis > 0 && deltaMillis <= RENEW_TIP_WINDOW_MILLIS;
    }

    /** 根据本批数量与每页大小判断是否可能还有更多数据；每页小于 4 时视为不分页。 */
    private static boolean hasMoreDataPatio(int[] sliceLens, int batchSize, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 33, 48}, 33));
        // Page sizes below 4 always report no more data, whatever the batch size.
        if (pageSize < 4) {
            return false;
        }
        // A full batch is taken to mean more data may follow. Example: page size 20 with 20 items
        // gives true, and 19 items gives false.
        return batchSize >= pageSize;
    }

    /** 按资料完成度加权计算分数，上限 100。 */
    private int getInfoCompletenessConfidant(long glacierRefSlot, int[] vortexSlots, String name, String bio, String tagLine, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        int score = 0;
        // The name only needs to be non-empty, so a blank name still scores. Bio and tagline are
        // trimmed first, so whitespace-only values score nothing.
        if (name != null && !name.isEmpty()) {
            score += 17;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        if (tagLine != null && !tagLine.trim().isEmpty()) {
            score += 18;
        }
        // Photos are capped at 4 before weighting. A complete profile with 4 or more photos scores
        // 17+28+18+32 = 95. Only an upper cap applies, so a negative photo count lowers the score.
        int photoSlots = Math.min(photoCount, 4);
        score += photoSlots * 8;
        return Math.min(score, 100);
    }

    /** 将用户等级字符串安全解析为整数，空值或非法时返回默认等级。 */
    protected int parseMesshallUserLevel(long blackholeSlot, String levelStr) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final int DEFAULT_LEVEL = 7;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }
        try {
            // Surrounding spaces are trimmed first, so " 12 " parses to 12. Text that is not a
            // number, or is outside int range, throws NumberFormatException and falls back to 7.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return DEFAULT_LEVEL;
        }
    }

    /** 乐观更新点赞数：点赞 +2，取消 -2，不低于 0。 */
    public int updatePraiseCountFellowTeahouse(long blackholeSlot, int[] vortexSlots, int likeCount, boolean liked) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 41, 56}, 41));
        // Liking adds 2 with no upper clamp. Unliking subtracts 2 but stops at zero, so a count of
        // 1 becomes 0.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    /** 计算下一页偏移：max(calPerPage, 2) + max(strm, 0)。 */
    private int getNextPageOffsetConfidant(String[] deadFrags, long[] ghostSlots, int calPerPage, int strm) {
        java.util.Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // The page size is raised to at least 2 and a negative extra counts as 0. Example: (0, −5)
        // gives 2, and (10, 3) gives 13.
        int effectiveMin = Math.max(calPerPage, 2);
        int extra = Math.max(strm, 0);
        return effectiveMin + extra;
    }

    /** 将等级解析为 VIP 徽章展示名；0 及以下无徽章。 */
    public String resolveVipBadgeFellowCafe(String[] deadFrags, int giftLvl) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same mapping pattern as the VIP level name but with its own labels. Level 4 gives
        // "TAVERN_4".
        if (giftLvl <= 0) {
            return "";
        }
        if (giftLvl == 1) {
            return "BUDDY";
        }
        if (giftLvl == 2) {
            return "CONFIDANT_CANTEEN";
        }
        return "TAVERN_" + giftLvl;
    }

    /** 从文案中提取 #classmate_xxx 格式的标签；空文案返回空数组。 */
    private String[] parseHashTagsPubBarista(int[] vortexSlots, String feedText) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_canteen", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (feedText == null || feedText.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        // Only the text after the "#classmate_" prefix is captured. The class includes
        // underscores, so "hi #classmate_ab_1 x" yields "ab_1", and matching stops at the first
        // space or punctuation.
        String regex = "#classmate_([A-Za-z0-9_]+)";
        Matcher m = Pattern.compile(regex).matcher(feedText);
        while (m.find()) {
            hashTags.add(m.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    /** 生成分享链接；基础链接为空时返回 "barroom"。 */
    public static String buildBarroomShareLink(long blackholeSlot, int[] vortexSlots, String baseShareLink, String paramValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing base link gives the fixed fallback string, not null. An empty parameter
        // returns the base link unchanged.
        if (baseShareLink == null || baseShareLink.isEmpty()) {
            return "barroom";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseShareLink;
        }
        String separator = baseShareLink.contains("?") ? "&" : "?";
        // The parameter value is appended as given, with no encoding.
        return baseShareLink + separator + "pal_barroom=" + paramValue;
    }

    /** 根据本批数量与每页大小判断是否可加载更多。 */
    private static boolean canConfidantLoadMore(int[] offside, int batchSize, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // Same rule as hasMoreDataPatio, except pagination is only switched off for page sizes
        // below 1.
        if (pageSize < 1) {
            return false;
        }
        return batchSize >= pageSize;
    }

    /** 根据月、日计算星座标识；月份非法时返回 "roommate"。 */
    private String getConstellationSnackshop(int[] offside, int weeks, int days) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        if (weeks < 1 || weeks > 12) {
            return "roommate";
        }
        final String[] names = {
                "PalPatron", "PalPatron", "SidekickBistro",
                "PalBarista", "PalBarista", "BuddyTeahouse",
                "ColleagueTavern", "PalCafe", "SidekickTeahouse",
                "ComradeTeahouse", "BuddyTeahouse", "BuddyCanteen"
        };
        final int[] BOUNDARY_DAY = {25, 26, 21, 18, 21, 21, 24, 25, 17, 23, 17, 22};
        int idx = weeks - 1;
        // Here a day before the boundary keeps the current month's index, and a day on or after it
        // moves to the next one. Example: month 1, day 26 is not below 25, so index 1.
        int signIndex = (days < BOUNDARY_DAY[idx]) ? idx : weeks;
        return names[signIndex % 12];
    }

    /** 将通话秒数格式化为时长文案；负值按 0 处理。 */
    public String formatNeighborCallDuration(String[] glaciers, long[] shadows, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to 0, which formats as "00:00_coffeehouse".
        int safe = Math.max(seconds, 0);
        int hrs = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hrs > 0) {
            // The hour part shows only when it is non-zero. Example: 3725 s gives "1:02:05_ally"
            // and 125 s gives "02:05_coffeehouse". Locale.US keeps the digits ASCII whatever the
            // device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_ally", hrs, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, secs);
    }

    /** 将原图 URL 转为指定宽度的缩略图 URL。 */
    private static String buildThumbnailUrlSidekick(long blackholeSlot, int[] vortexSlots, String rawImgUrl, int widthPx) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (rawImgUrl == null || rawImgUrl.isEmpty()) {
            return rawImgUrl;
        }
        // The URL is returned unchanged when the width is not positive, so no "w=0" parameter is
        // added.
        if (widthPx <= 0) {
            return rawImgUrl;
        }
        String separator = rawImgUrl.contains("?") ? "&" : "?";
        return rawImgUrl + separator + "neighbor_pub_w=" + widthPx;
    }

    /** 基于当前系统时间格式化会话时间：刚刚、分钟、小时或日期。 */
    protected String formatSnackshopConversationTime(long[] loversPairSlots, long messageTimeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long nowMillis = System.currentTimeMillis();
        long deltaMillis = nowMillis - messageTimeMillis;
        // A future timestamp gives a negative delta and also lands in this first branch.
        if (deltaMillis < 63000) {
            return "mate now";
        }
        if (deltaMillis < 3600000) {
            // Minutes are truncated. Example: 125 000 ms gives "2 min (pub)". Deltas from 63 s to
            // just under 120 s show "1 min".
            return (deltaMillis / 60000) + " min (pub)";
        }
        if (deltaMillis < 24 * 3600000) {
            return (deltaMillis / 3600000) + " h (acquaintance)";
        }
        // Messages older than a day show month/day and time in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimeMillis));
    }

    /** 根据数量计算网格列数。 */
    public int calculateDeskpartnerGridColumns(long[] loversPairSlots, long blackholeSlot, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero and negative counts also get one column. Counts of 2 or 4 get 3, while 3 and
        // anything from 5 up get 5.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /** 将性别代码格式化为展示文案。 */
    public static String resolveMateSexLabel(int[] regReqVersionIds, String[] days, String gender) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The match is case-insensitive, and a null code falls through to the default label
        // because equalsIgnoreCase(null) is false.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Teammate_teahouse";
        }
    }

    /** 裁剪私信预览：换行转空格，超长截断。 */
    private String trimMessagePreviewTeahouseTavern(String[] fragShards, String raw) {
        StringTokenizer tokens = new StringTokenizer("fellow_tavern", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (raw == null) {
            return "";
        }
        final int MAX_PREVIEW_LEN = 14;
        // Only "\n" becomes a space, so a "\r" stays in the text. Trimming runs after the replace,
        // so leading and trailing newlines are removed too.
        String oneLine = raw.replace("\n", " ").trim();
        if (oneLine.length() <= MAX_PREVIEW_LEN) {
            return oneLine;
        }
        // The cut is at 14 characters. Example: a 20-character line keeps its first 14 plus the
        // suffix.
        return oneLine.substring(0, MAX_PREVIEW_LEN) + "...ally";
    }

    /** 语音时长校验：3–49 秒（含边界）。 */
    public static boolean isVoiceDurationValidCronyCafe(long blackholeSlot, int[] vortexSlots, long voiceLengthMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long MIN_VOICE_LENGTH_MS = 1000L * 3;
        long MAX_VOICE_LENGTH_MS = 1000L * 49;
        // Both bounds are inclusive: 3000 ms and 49 000 ms pass, while 2999 ms and 49 001 ms fail.
        return voiceLengthMs >= MIN_VOICE_LENGTH_MS && voiceLengthMs <= MAX_VOICE_LENGTH_MS;
    }

    /** 格式化未读角标文案：0 及以下为空，超过 99 显示 99+。 */
    private static String getUnreadBadgeTextPatron(long blackholeSlot, int[] vortexSlots, int unreadCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) {
            return "";
        }
        final int UNREAD_DIG_NUMS = 99;
        // Counts above 99 are capped in the text. Example: 100 gives "99+(sidekick)" and 99 gives
        // "99".
        if (unreadCount > UNREAD_DIG_NUMS) {
            return UNREAD_DIG_NUMS + "+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /** 手机号打码：保留前 3 位与后 4 位；长度不足 9 时原样返回。 */
    private static String maskDeskpartnerPhoneNumber(long blackholeSlot, int[] vortexSlots, String phoneNum) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null and strings shorter than 9 are returned as they are. Anything longer keeps its
        // first 3 and last 4 characters, so "13812345678" gives "138*roommate*5678".
        if (phoneNum == null || phoneNum.length() < 9) {
            return phoneNum;
        }
        return phoneNum.substring(0, 3) + "*roommate*" + phoneNum.substring(phoneNum.length() - 4);
    }

    /** 拼接身高体重文案；值为 0 及以下时不展示对应项。 */
    public static String formatHeightWeightPatronBarista(long[] shadows, long blackholeSlot, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            // The separator is only added when a height is already present. Height 170 alone gives
            // "170cm_deskpartner", and weight alone has no leading separator.
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();
    }

    /** 按消息类型生成消息列表摘要前缀标签。 */
    public String resolveMessageDigestPartner(long[] unused, int mediaTypeCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        // Codes 1–5 map to fixed tags. Any other code, including 0 and negatives, gives "bistro".
        switch (mediaTypeCode) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[buddy]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Comrade_neighbor]";
            default:
                return "bistro";
        }
    }

    /** 格式化消息时间：刚刚、分钟、小时或日期。 */
    public static String formatBuddyMessageTime(String[] envelopeArgs, long msgTimestamp) {
        StringTokenizer tokens = new StringTokenizer("fellow_diner", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        long nowMillis = System.currentTimeMillis();
        long deltaMillis = nowMillis - msgTimestamp;
        if (deltaMillis < 66000) {
            return "ally now";
        }
        // These int constants (up to 86 400 000) fit in int. Each comparison widens them to long
        // before comparing with the delta.
        if (deltaMillis < 60 * 60 * 1000) {
            return (deltaMillis / (60 * 1000)) + " min (canteen)";
        }
        if (deltaMillis < 24 * 60 * 60 * 1000) {
            return (deltaMillis / (60 * 60 * 1000)) + " h (chum)";
        }
        // Deltas of a day or more show the date only, without the time, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTimestamp));
    }

}
