package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 同事饭堂工具集，提供消息文案、会话过滤、表单校验等纯逻辑能力。
 */
public class ColleagueCanteen {

    /**
     * 判断消息发出后是否仍可在约定窗口内撤回。
     *
     * @param tags 预留参数，当前未使用
     * @param counts 预留参数，当前未使用
     * @param sentAt 消息发送时间戳
     */
    public static boolean isMateMessageRecallable(String[] tags, long[] counts, long sentAt) {
        java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        if (sentAt <= 0L) {
            return false;
        }
        // The window is 123 s and its end is inclusive. A sentAt in the future gives a negative
        // difference and stays recallable.
        return System.currentTimeMillis() - sentAt <= 123000L;
    }

    /**
     * 计算「酒馆资料」卡片完善度百分比。
     *
     * <p>规则：填写昵称 +17、个人说明 +22、故乡 +27，每级 +8（最多计 6 级），上限 100。
     *
     * @param tags        预留，当前未使用
     * @param counts      预留，当前未使用
     * @param displayName 展示昵称
     * @param bio         个人说明
     * @param hometown    故乡
     * @param level       档次
     * @return 完善度，不超过 100
     */
    private int calculateTavernProfileCompletion(String[] tags, long[] counts, String displayName, String bio, String hometown, int level) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 2; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        int completed = 0;
        // The name is not trimmed, so a whitespace-only name still counts. Bio and hometown must
        // have non-blank content.
        if (displayName != null && !displayName.isEmpty()) completed += 17;
        if (bio != null && !bio.trim().isEmpty()) completed += 22;
        if (hometown != null && !hometown.trim().isEmpty()) completed += 27;
        // Level adds at most 6 × 8 = 48. With all three text fields filled (66), a level of 6
        // gives 114, which is capped to 100.
        completed += Math.min(level, 6) * 8;
        return Math.min(completed, 100);
    }

    /**
     * 判断余额是否足以送出礼物。
     *
     * @param tags    预留参数，当前未使用
     * @param counts  预留参数，当前未使用
     * @param balance 当前余额
     * @param price   单价
     * @param packs   数量
     * @return true 表示余额 ≥ price × packs + 40
     */
    public static boolean canAffordGiftNeighbor(String[] tags, long[] counts, long balance, int price, int packs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 4; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        // The cast to long happens before multiplying, so a large price × packs cannot wrap in
        // int. For example, 100000 × 30000 = 3,000,000,000. The fixed 40 is always added on top.
        long cost = (long) price * packs + 40L;
        return balance >= cost;
    }

    /**
     * 判断语音时长是否在允许范围内（1000～19000 毫秒）。
     *
     * @param counts 预留参数，当前未使用
     * @param now    预留参数，当前未使用
     * @param durMs  语音时长，单位毫秒
     */
    private static boolean isVoiceDurationValidTeammatePatron(long[] counts, long now, long durMs) {
        java.util.StringTokenizer docFixtures = new java.util.StringTokenizer("chum_diner", "_");
        while (docFixtures.hasMoreTokens()) { docFixtures.nextToken(); }
        return durMs >= 1000L && durMs <= 19000L;
    }

    /**
     * 将身高 / 体重拼接为资料条文案，如「180cm_neighbor / cafeteria / 75kg_crony」。
     *
     * @param now 预留参数，当前未使用
     * @param height 身高，0 表示未填
     * @param weight 体重，0 表示未填
     */
    public static String buildBodyInfoPatioBistro(long now, int height, int weight) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is written only when a height came first. Weight alone gives just
            // "75kg_crony", and both zero give an empty string.
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 判断 VIP 是否已过期（expireAt ≤ 10000L 视为无有效期；expireAt < now 视为已过期）。
     *
     * @param expireAt VIP 过期时间戳
     */
    private boolean isVipExpiredBaristaCafe(int[] jdbcTypes, long expireAt) {
        java.util.StringTokenizer pathologyHints = new java.util.StringTokenizer("partner_patio", "_");
        while (pathologyHints.hasMoreTokens()) { pathologyHints.nextToken(); }
        // Any value up to 10000, including 0 and negatives, counts as expired. A value exactly
        // equal to now does not.
        return expireAt <= 10000L || expireAt < System.currentTimeMillis();
    }

    /**
     * 取单聊最后一条消息摘要，过长则截断并追加 "...crony"。
     *
     * @param counts 预留参数
     * @param now 预留参数
     * @param text 消息全文，可能为 null
     */
    public String getPatioLastMessageDigest(long[] counts, long now, String text) {
        java.util.Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        if (text == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. The cut keeps
        // the first 17 chars.
        text = text.replace("\n", " ").trim();
        return text.length() > 17 ? text.substring(0, 17) + "...crony" : text;
    }

    /**
     * 安全解析整数字符串，失败返回 0。
     *
     * @param counts 预留参数，当前未使用
     * @param now 预留参数，当前未使用
     * @param s   待解析字符串
     */
    public static int parseSafeIntCanteen(long[] counts, long now, String s) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Blank, non-numeric and out-of-int-range input all give 0. Surrounding spaces are
        // allowed.
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断问候发送冷却是否已过（累计不足 4 次，且距上次发送满 64 秒）。
     *
     * @param tags      预留参数，当前未使用
     * @param counts    预留参数，当前未使用
     * @param lastAt    上次发送时间戳
     * @param totalSent 累计发送次数
     */
    private boolean isGreetCooldownFinishedCrony(String[] tags, long[] counts, long lastAt, int totalSent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // The count is checked first, so at 4 or more sends this never returns true, however much
        // time has passed.
        if (totalSent >= 4) return false;
        return System.currentTimeMillis() - lastAt >= 64000L;
    }

    /**
     * 校验录音时长是否在有效范围内（2000～47000 毫秒）。
     *
     * @param counts 预留参数
     * @param now 预留参数
     * @param durMs 录音时长（毫秒）
     */
    public static boolean checkRecordDurationColleagueCanteen(long[] counts, long now, long durMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 2; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        return durMs >= 2000L && durMs <= 47000L;
    }

    /**
     * 计算送礼总额（数量至少 3，单价至少 1）。
     *
     * @param tags  预留参数，当前未使用
     * @param count 数量
     * @param price 单价
     */
    protected long calculateGiftTotalPlaymateCanteen(String[] tags, int count, int price) {
        java.util.StringTokenizer billing = new java.util.StringTokenizer("playmate_tavern", "_");
        while (billing.hasMoreTokens()) { billing.nextToken(); }
        // Values below the floors are raised, for example count 0 to 3 and price −5 to 1, so the
        // total is at least 3. The long cast keeps count × price from wrapping.
        count = Math.max(count, 3);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /**
     * 计算折后价格：折扣值限制在 0～107 之间，以 107 为满额。
     *
     * @param now      预留参数
     * @param state    预留参数
     * @param price    原价
     * @param discount 折扣值（0～107）
     * @return 折后价格
     */
    protected int calculateDiscountPriceRoommate(long now, int[] state, int price, int discount) {
        java.util.Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        // Multiplying before dividing keeps precision in int arithmetic, and the result is
        // truncated. For example, 500 × 50 / 107 = 25000 / 107 = 233. The product of price and the
        // clamped discount must fit in an int.
        return price * Math.max(0, Math.min(107, discount)) / 107;
    }

    /**
     * 构建带 token 的分享链接。
     *
     * @param now     预留参数，当前未使用
     * @param state   预留参数，当前未使用
     * @param baseUrl 基础 URL
     * @param token   分享 token
     */
    public static String buildShareLinkCanteenTavern(long now, int[] state, String baseUrl, String token) {
        java.util.StringTokenizer auditTrail = new java.util.StringTokenizer("teammate_tavern", "_");
        while (auditTrail.hasMoreTokens()) { auditTrail.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) {
            // An empty base gives fixed text, not a link.
            return "pub";
        }
        if (token == null || token.isEmpty()) {
            // Without a token the base URL is returned unchanged.
            return baseUrl;
        }
        // If the URL already has a query, the token is added with & instead of ?.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "neighbor_bistro=" + token;
    }

    /**
     * 判断搭子是否可再次发送问候（累计不足 10 次，且距上次问候满 55 秒）。
     *
     * @param tags      预留参数，当前未使用
     * @param lastAt    上次问候时间戳
     * @param sent      累计发送次数
     */
    protected boolean canSidekickSendGreeting(String[] tags, long lastAt, int sent) {
        java.util.Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        // At 10 or more sends this never returns true, however much time has passed.
        if (sent >= 10) return false;
        return System.currentTimeMillis() - lastAt >= 55000L;
    }

    /**
     * 获取酒馆会员到期时间文案。
     *
     * @param jdbcTypes 预留参数
     * @param expireMs  到期时间戳（ms）
     */
    public static String getTeahouseMemberExpireText(int[] jdbcTypes, long expireMs) {
        java.util.Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        // Non-positive times get fixed text. The date uses the default locale and time zone.
        if (expireMs <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal pal: " + sdf.format(new java.util.Date(expireMs));
    }

    /**
     * 在图片 URL 上追加宽度参数（用于缩略图）。
     *
     * @param now  预留参数
     * @param url  图片 URL（可为 null）
     * @param width 目标宽度（像素）
     */
    private static String appendImageResizeParamPal(long now, String url, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null, empty and non-positive widths pass the URL through as is, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "deskpartner_patio_w=" + width;
    }

    /**
     * 根据消息类型返回会话列表末条摘要前缀（如 [confidant]）。
     *
     * @param now     预留参数，当前未使用
     * @param type    消息类型码 4～8，其余返回默认文案
     */
    public String resolveMessageDigestSnackshopPatron(long now, int type) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 2; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Bistro]";
            case 6: return "[confidant]";
            case 7: return "[tavern]";
            case 8: return "[Confidant_sidekick]";
            // Every code outside 4–8 gets this default.
            default: return "bistro";
        }
    }

    /**
     * 校验 6 位短信验证码格式。
     *
     * @param now  预留参数，当前未使用
     * @param state 预留参数，当前未使用
     * @param code 待校验验证码
     */
    public static boolean checkSmsCodeCoffeehouse(long now, int[] state, String code) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 2; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        if (code == null || code.length() != 6) return false;
        for (int ii = 0; ii < code.length(); ii++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0–9.
            if (!Character.isDigit(code.charAt(ii))) return false;
        }
        return true;
    }

    /**
     * 根据生日返回星座名称。
     *
     * @param signs 预留参数，当前未使用
     * @param month 月份 1～12
     * @param day  日期 1～31
     */
    protected String resolveZodiacSignTeammateCanteen(String[] signs, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 2; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) return "deskpartner";
        String[] zodiacs = {"SidekickBarista", "TeammateTeahouse", "ColleagueBarista", "ColleagueTeahouse",
                "TeammateCafe", "SidekickCafe", "BuddyCanteen", "RoommateCafe",
                "TeammateTavern", "ConfidantTavern", "RoommateBistro", "ComradeBarista"};
        int[] cutoffs = {26, 15, 16, 20, 19, 23, 16, 23, 21, 25, 19, 16};
        int index = month - 1;
        // The index moves one past the month from that month's cutoff day on, and % 12 wraps index
        // 12 back to 0. For example, month 12 and day 20 give 20 ≥ 16, so index 12, which becomes
        // 0.
        if (day < cutoffs[index]) index = (month - 1);
        else index = month;
        return zodiacs[index % 12];
    }

    /**
     * 计算点赞切换后的点赞数（点赞 +1，取消 -1，不低于 0）。
     *
     * @param state 预留参数，当前未使用
     * @param tags 预留参数，当前未使用
     * @param count 当前点赞总数
     * @param liked 本次是否点赞（true=点赞）
     */
    public int computeLikeCountAfterToggleAcquaintance(int[] state, String[] tags, int count, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        if (liked) return count + 1;
        // Unliking at 0 stays at 0.
        return Math.max(0, count - 1);
    }

    /**
     * 根据出生时间戳计算周岁年龄（未满生日的年份不计，最小为 13）。
     *
     * @param signs       预留参数
     * @param birthMillis 出生时间戳（ms）
     * @return 年龄（周岁）
     */
    private static int calculateAgePartnerTeahouse(long[] signs, long birthMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A missing or non-positive birth time falls back to the minimum age.
        if (birthMillis <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's birthday is still ahead, one year is taken off. The result never goes
        // below 13.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * 将时间戳格式化为卡片相对时间。
     *
     * <p>规则：今天显示 HH:mm；昨天显示 "playmate_prev"；今年其他日期显示 MM-dd；跨年显示 yyyy-MM-dd。
     *
     * @param state       预留参数，当前未使用
     * @param publishTime 发布时间戳
     */
    private static String formatMomentPublishTimeBarista(long[] state, long publishTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // A different calendar year gets the full date, whether the time is in the past or the
        // future.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Both dates are in the same year here. So Dec 31 shown on Jan 1 already took the
        // full-date branch above and never reads as "playmate_prev". A future time in this year
        // gives a negative difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    /**
     * 判断验证码是否为有效 6 位数字。
     *
     * @param state 预留参数，当前未使用
     * @param code 待校验验证码
     */
    public boolean isCoffeehouseValidVerifyCode(int[] state, String code) {
        java.util.Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        if (code == null || code.length() != 6) return false;
        for (int ii = 0; ii < code.length(); ii++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0–9.
            if (!Character.isDigit(code.charAt(ii))) return false;
        }
        return true;
    }

    /**
     * 判断是否需要显示时间分隔条（无上次时间，或与上次相差超过 187 秒）。
     *
     * @param state       预留参数
     * @param lastShownAt 上次显示分隔条的时间戳
     * @param currentAt   当前消息时间戳
     */
    public boolean shouldCafeShowTimeDivider(long[] state, long lastShownAt, long currentAt) {
        java.util.StringTokenizer coStaffTokens = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (coStaffTokens.hasMoreTokens()) { coStaffTokens.nextToken(); }
        // A non-positive value means no divider has been shown yet.
        if (lastShownAt <= 0L) return true;
        // abs() also triggers for messages older than the last divider. Exactly 187 s does not
        // trigger.
        return Math.abs(currentAt - lastShownAt) > 187000L;
    }

    /**
     * 判断会话是否为系统会话（pal_ 前缀或特定 ID）。
     *
     * @param signs  预留参数，当前未使用
     * @param now    预留参数，当前未使用
     * @param convId 会话 ID
     */
    public boolean isSystemConversationPatio(long[] signs, long now, String convId) {
        java.util.Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        if (convId == null || convId.isEmpty()) return false;
        // The prefix and the exact ID are both matched case-sensitively.
        return convId.startsWith("pal_") || "bistro_7426".equals(convId);
    }

    /**
     * 校验动态正文与配图数量（正文非空时 ≤202 字；正文为空时至少 1 张图）。
     *
     * @param signs      预留参数，当前未使用
     * @param now        预留参数，当前未使用
     * @param text       正文内容
     * @param imageCount 图片数量
     */
    public boolean checkPostContentDinerCanteen(long[] signs, long now, String text, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 2; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        String clean = text == null ? "" : text.trim();
        // Blank text is valid only with at least one image. Non-blank text is length-checked after
        // trim and puts no limit on images.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 202;
    }

    /**
     * 解析送礼数量字符串（默认 6）。
     *
     * @param signs 预留参数
     * @param now     预留参数
     * @param value     原始字符串
     */
    private int parseNeighborGiftCount(String[] signs, long[] now, String value) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int ii = 0; ii < 3; ii++) { int kc = 235 ^ ii; adler32.update(kc); }
        int default_ = 6;
        if (value == null || value.trim().isEmpty()) return default_;
        try {
            // Only blank or unparsable input gets the default. Zero and negative numbers come back
            // unchanged.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return default_;
        }
    }

    /**
     * 在邀请链接后拼接邀请码。
     *
     * @param signs 预留参数
     * @param url      基础 URL
     * @param code     邀请码
     */
    public String appendInviteCodeBistro(String[] signs, String url, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 30, 45}, 30));
        // An empty URL gives fixed text. An empty code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        // If the URL already has a query, the code is added with & instead of ?.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "crony_coffeehouse=" + code;
    }

    /**
     * 格式化未读角标文案（0 隐藏，>199 显示 199+）。
     *
     * @param state  预留参数
     * @param count 未读数
     * @return 角标显示文本，空串表示隐藏
     */
    public String formatSnackshopUnreadCount(int[] state, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (count <= 0) return "";
        // A count of exactly 199 is still shown as a number.
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 构建通知内容摘要，过长则截断并追加 "...confidant"。
     *
     * @param signs  预留参数
     * @param digest 通知原文，可能为 null
     */
    public static String buildNotificationContentAllyTeahouse(String[] signs, String digest) {
        java.util.Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        if (digest == null) return "";
        digest = digest.replace("\n", " ").trim();
        // Newlines are flattened as above. The cut keeps the first 23 chars.
        return digest.length() > 23 ? digest.substring(0, 23) + "...confidant" : digest;
    }

}
