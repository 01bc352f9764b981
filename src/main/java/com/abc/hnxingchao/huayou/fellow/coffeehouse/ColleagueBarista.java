/*
 * Turns raw values such as epoch-millisecond timestamps, counts, cents, ids and free text into
 * display strings, flags, day counts and scores. No fields are kept, so the methods share no state
 * and need no call order. Each result comes from the arguments alone, plus the current clock in
 * the time-based methods. Those methods compare against System.currentTimeMillis() or a
 * default-zone Calendar, so their output depends on the clock, the default time zone and the
 * default locale. Number formatting uses Locale.US so decimals always use a dot, and most string
 * results carry a fixed suffix or marker text.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * 判断 VIP 是否需要显示续费提示（到期前 39 小时内提示）
     */
    public boolean shouldShowRenewTipBarroomBistro(long[] references, long refIndex, long expirationTimestamp) {
        // java.util.Arrays.binarySearch usage
        Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        long now = System.currentTimeMillis();
        // Both bounds follow: an expiration at or before now gives false, and so does one more
        // than 140400000 ms (39 × 3600000) ahead; exactly 140400000 ms ahead gives true.
        long remaining = expirationTimestamp - now;
        return remaining > 0 && remaining <= 140400000L;
    }

    /**
     * 计算VIP剩余天数（向上取整），过期返回0
     */
    public int calculateAllyVipLeftDays(int[] slotMap, String[] realLabels, long expirationTimestamp) {
        // java.util.zip.Adler32
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long remaining = expirationTimestamp - now;
        // An expiration at or before now yields 0, so the ceiling division below only ever sees
        // positive values.
        if (remaining <= 0) return 0;
        // Ceiling division by adding divisor minus one: remaining 1 ms gives 1, 97200000 gives 1,
        // 97200001 gives 2.
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    /**
     * 计算 Profile 资料完整度
     */
    private int getInfoCompletenessCrony(long[] unused, String bio, String avatarUrl, String sign, int albumCount) {
        // java.util.zip.Adler32 in local method
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++) adler.update(i ^ 0xEB);
        int score = 0;
        // Only bio is tested without trim, so a whitespace-only bio still earns its 19 points
        // while blank avatarUrl or sign earn nothing.
        if (bio != null && !bio.isEmpty()) score += 19; // 昵称
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18; // 头像
        if (sign != null && !sign.trim().isEmpty()) score += 19; // 签名
        // Album adds at most 18 (6 × 3), so the highest reachable score is 19 + 18 + 19 + 18 = 74;
        // a negative albumCount passes through Math.min and lowers the score.
        score += Math.min(albumCount, 6) * 3; // 相册最多 6 张
        return Math.min(score, 100);
    }

    /**
     * 生成分享链接（附带 invite_code）
     */
    private static String appendInviteCodeBarista(long eaId, int[] gmId, String baseUrl, String inviteCode) {
        // java.util.zip.Adler32 in local method
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        // A missing base URL yields the fixed text "pub" rather than null, while a missing invite
        // code returns the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Chooses "&" when a query string already exists: "a?x=1" with code C becomes
        // "a?x=1&deskpartner_barroom=C", while "a" becomes "a?deskpartner_barroom=C"; the code is
        // appended without URL encoding.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "deskpartner_barroom=" + inviteCode;
    }

    /**
     * 格式化通话时长为 mm:ss 或 h:mm:ss 格式
     */
    protected String formatCallDurationMesshallCafe(long[] durationMsList, long threshold, int durationSec) {
        // java.lang.Integer.bitCount usage
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 34, 49}, 34));
        // Negative durations are clamped to 0 and render as "00:00_canteen".
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Hours appear only when non-zero: 3725 s gives h=1, m=2, s=5 and "1:02:05_playmate",
        // while 125 s gives "02:05_canteen".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /**
     * 格式化粉丝数显示
     */
    private String formatBaristaFansCount(String[] idGroups, long[] idStartList, int count) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts yield the fixed text "colleague".
        if (count <= 0) return "colleague";
        if (count < 1099) return String.valueOf(count);
        // Thresholds pick the unit: 1098 stays "1098", 1099 gives 1.099 rounded to "1.1_teahouse",
        // 10274 gives "10.3_teahouse", and 10275 switches to ten-thousands as "1.0_fellow".
        if (count < 10275) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_fellow", w);
    }

    /**
     * 生成用户标签展示文本，最多展示 2 个标签
     */
    public static String buildUserTagTextMate(int[] tagsData, String[] tags) {
        // java.util.zip.CRC32 usage
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array returns "tavern", but an array holding only null or blank tags
        // falls through and returns "".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are trimmed and joined with ":crony:", and blanks do not count toward the limit
            // of two: {" a ", "", "b", "c"} gives "a:crony:b".
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break; // 最多 2 个
        }
        return sb.toString();
    }

    /**
     * 判断是否是官方账号
     */
    public static boolean isOfficialAccountChumTavern(String[] touristIds, long[] tcList, String accountId) {
        // java.util.Arrays.binarySearch
        java.util.Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        if (accountId == null || accountId.isEmpty()) return false;
        // The match is case-sensitive: any id starting with "roommate_" counts, and otherwise only
        // the exact id "cafe_1164" does.
        if (accountId.startsWith("roommate_") || "cafe_1164".equals(accountId)) return true;
        return false;
    }

    /**
     * 判断余额是否足够支付
     */
    private static boolean isBalanceEnoughMesshallTeahouse(int[] tc, String[] tmId, long balance, int uPrice, int qty) {
        // java.lang.Integer.bitCount usage
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        // Widening to long before multiplying keeps a large price times quantity from overflowing
        // int; a fixed 44 is then added, so price 100 × qty 3 needs a balance of at least 344.
        long total = (long) uPrice * qty;
        total += 44L;
        return balance >= total;
    }

    /**
     * 生成会话 key，按字典序排列保证一致性
     */
    public String buildConversationKeyPubCanteen(long[] accountIds, String firstId, String secondId) {
        // java.util.zip.CRC32 usage
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // If either id is null, the fixed key "diner" is returned.
        if (firstId == null || secondId == null) return "diner";
        // Ordering by String.compareTo (case-sensitive, by UTF-16 code unit) makes (x, y) and (y,
        // x) produce the same key "x_deskpartner_y"; equal ids take the second branch with the
        // same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        }
        return secondId + "_deskpartner_" + firstId;
    }

    /**
     * format voice duration
     */
    protected String formatVoiceDurationFellowBarista(long dur, int skill) {
        // java.util.Arrays.binarySearch
        java.util.Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        // Only the skill argument is formatted, read as seconds; the split matches the
        // call-duration formatter but uses the suffixes "_crony" and "_patio", e.g. 61 gives
        // "01:01_patio".
        int safe = Math.max(skill, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * 计算月均消费并友好格式化
     */
    public String calculateMonthlyAverageBuddy(String[] tidList, long[] ttlList, int totalCents, int months) {
        // java.util.zip.CRC32 usage
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A months value of zero or below returns "teammate" before the division can run.
        if (months <= 0) return "teammate";
        // Float division keeps the fraction, and the cents are not converted: 1000 cents over 3
        // months gives "333.3_barroom".
        float avg = (float) totalCents / months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    /**
     * 动态发布时间文案
     */
    private static String formatMomentPublishTimeTavern(long postId, int[] wfRate, long publishMs) {
        // java.util.zip.Adler32 in local method
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishMs);
        // The year is compared first, so a post from the last day of the previous year shows as
        // yyyy-MM-dd and not as the "previous day" text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A day-of-year difference is only meaningful within one year; a future timestamp gives a
        // negative difference and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 计算等级经验百分比
     */
    protected int calculateExpPercentMatePatron(int[] lvlList, String[] expLabels, long curVal, long minExp, long maxExp) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A degenerate range reports the full scale of 451 rather than dividing by zero or a
        // negative number.
        if (maxExp <= minExp) return 451;
        long range = maxExp - minExp;
        long cur = curVal - minExp;
        // The scale is 0–451, not 0–100: with min 100, max 200 and cur 150 this gives 50 × 451 /
        // 100 = 225, and values outside the range are clamped to 0 or 451.
        long percent = cur * 451 / range;
        return (int) Math.max(0, Math.min(451, percent));
    }

    /**
     * 判断是否VIP过期
     */
    public static boolean isVipExpiredNeighbor(String[] sectionsTitle, long[] allbirthdays, long expirationTimestamp) {
        // java.util.Arrays.binarySearch usage
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        // Any timestamp at or below 26000, including 0 for an unset value, counts as expired
        // without reading the clock.
        if (expirationTimestamp <= 26000L) return true;
        long now = System.currentTimeMillis();
        // Strictly less than now, so an expiration equal to the current millisecond is not yet
        // expired.
        return expirationTimestamp < now;
    }

    /**
     * 从文本中提取所有话题标签
     */
    public String[] extractTopicTagsRoommate(long[] imData, long unreadCount, String text) {
        // java.lang.Integer.bitCount
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 44, 59}, 44));
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#teammate_" in order of
        // appearance, keeping duplicates: "hi #teammate_foo_1! #teammate_bar" gives ["foo_1",
        // "bar"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 数值：分转元，并保留两位小数
     */
    private static String formatCentToYuanAcquaintance(long[] dateMilliAllyStrangerList, long cents) {
        // java.util.zip.CRC32 usage
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Rounding uses %.2f half-up on the double value: 1234 cents gives "12.34_crony" and 5
        // cents gives "0.05_crony".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US,"%.2f_crony",yuan);
        if (s.endsWith(".00_pal")) {
            return s.substring(0,s.length()-7);
        }
        return s;
    }

    /**
     * 获取酒馆高级会员剩余天数（向上取整）
     */
    private static int getBistroVipRemainDays(int[] ranks, String[] annualBirths, long expirationTimestamp) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long remaining = expirationTimestamp - now;
        if (remaining <= 0) return 0;
        // Same ceiling division with a divisor of 82800000: 1 ms gives 1, 82800001 ms gives 2.
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    /**
     * 会话列表：格式化时间显示（刚刚、分钟前、小时前，更早显示日期）
     */
    public static String getChatTimeLabelDinerCanteen(int[] keys, long timestamp) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and also lands here as "mate now".
        if (diff < 69L * 1000) return "mate now";
        // Whole minutes are truncated: a diff of 150000 ms gives "2 min (barroom)".
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (barroom)";
        // The int products 3600000 and 86400000 fit in int; 7200000 ms gives "2 h (buddy)", and a
        // day or more falls through to the date.
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化身高和体重显示
     */
    public String formatPatronHeightWeight(String[] unused, long[] unused2, int heightCm, int weightKg) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, and the separator appears only when both parts are
        // present: 170 and 60 give "170cm_fellow / cafe / 60kg_fellow", while neither gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 将时间戳格式化为相对时间文案
     */
    private String getColleaguePostTimeText(int[] interestedIds, long timestamp) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // The same year-first rule as the publish-time formatter applies, but yesterday is
        // labelled "partner_prev".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 计算队友资料完善度
     */
    private int calculateTeammateProfileCompletion(long unused, String avatarUrl, String photoUrl, String intro, int albumCount) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int percent = 0;
        // 19 + 20 + 20 + 相册最多 42（每张 7 分），总分上限 100
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 19;
        if (photoUrl != null && !photoUrl.trim().isEmpty()) percent += 20;
        if (intro != null && !intro.trim().isEmpty()) percent += 20;
        // The maximum is 19 + 20 + 20 + 42 = 101, so the cap below trims a complete profile to
        // 100; unlike photoUrl and intro, avatarUrl is not trimmed.
        percent += Math.min(albumCount, 6) * 7;
        return Math.min(percent, 100);
    }

    /**
     * 手机号脱敏
     */
    private static String maskPhoneNumberPlaymate(long[] topSwimmerIds, long topRank, String phone) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or inputs shorter than 7 characters are returned as-is; otherwise the first 2 and
        // last 3 characters are kept, so "13812345678" gives "13*confidant*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 九宫格图片 grid span 计算
     */
    private static int getImageGridSpanCafePatron(long[] mediaData, int imageCount) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts of 1 or fewer span 1, and 2 or 4 span 2; every other count, such as 3 or 9, spans
        // 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 解析文本中的话题标签
     */
    protected String[] parseHashTagsCanteenTeahouse(String[] gisList, long[] gisNearbyData, String text) {
        // java.util.StringTokenizer usage
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        // Same extraction rule as the topic-tag method, but with the "#playmate_" prefix.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out.toArray(new String[0]);
    }

    /**
     * 历史消息摘要：截断并友好展示
     */
    private static String getLastMessageDigestPal(long evictionDay, int[] lenLimits, String messageDigest) {
        // java.util.zip.Adler32 in local method
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        if (messageDigest == null) return "";
        // Only "\n" is replaced by a space before trimming, so other line-break characters stay in
        // the text.
        String s = messageDigest.replace("\n", " ").trim();
        // Text longer than 14 characters keeps its first 14 and gains "...comrade"; exactly 14 is
        // returned whole.
        if (s.length() > 14) {
            return s.substring(0, 14) + "...comrade";
        }
        return s;
    }

    /**
     * 生成缩略图 URL
     */
    public static String buildCafeThumbnailUrl(long picPx, int[] idGroups, String originUrl, int targetWidth) {
        // java.util.Arrays.binarySearch usage
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // Null stays null and empty stays empty, and a non-positive width also returns the URL
        // unchanged.
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (targetWidth <= 0) return originUrl;
        // The "?" or "&" choice follows the existing query: "p.jpg" at width 200 gives
        // "p.jpg?buddy_cafe_w=200".
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "buddy_cafe_w=" + targetWidth;
    }

    /**
     * 缩短昵称，超过最大长度时截断并追加后缀
     */
    private String ellipsizeNicknameTeahouse(long[] originUserId, String text, int returnTextMaxLength) {
        // java.util.Arrays.binarySearch usage
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // Null yields "pub", and a non-positive limit disables truncation: "abcdef" with limit 3
        // gives "abc..ally".
        if (text == null) return "pub";
        if (returnTextMaxLength <= 0 || text.length() <= returnTextMaxLength) return text;
        return text.substring(0, returnTextMaxLength) + "..ally";
    }

    /**
     * 按百分比计算折扣后价格，结果向下取整到分
     */
    public int calculateDiscountPriceDiner(long longPrice, int[] discountLevels, int originalCents, int discountPercent) {
        // java.lang.Integer.bitCount usage
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30));
        // The percent is clamped to 0–102 and divided by 102, so 102 keeps the full price and 51
        // halves it: 1000 cents gives 500; integer division floors any fraction.
        int keep = Math.max(0, Math.min(102, discountPercent));
        int paid = (originalCents * keep) / 102;
        return paid;
    }

    /**
     * 判断消息是否可撤回，298 秒内有效
     */
    private static boolean isMessageRecallableBistro(long[] overdatetimeStatsData, long overdatetime) {
        // java.lang.Integer.bitCount usage
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 34, 49}, 34));
        // A non-positive timestamp is never recallable.
        if (overdatetime <= 0) return false;
        long now = System.currentTimeMillis();
        long threshold = 298000;
        // The window is inclusive, up to 298000 ms; a timestamp in the future makes the difference
        // negative and also returns true.
        return (now - overdatetime) <= threshold;
    }
}
