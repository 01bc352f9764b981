/*
 * Stateless helpers that turn timestamps, durations, distances, counts and profile fields into
 * display strings, and answer yes/no and pricing questions for conversations, gifts, VIP status
 * and message recall. No fields are shared, so the methods can be called in any order. Each result
 * depends only on the trailing scalar or string arguments and, for the time-based checks, the wall
 * clock read through System.currentTimeMillis at call time.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * PalCanteen - 搭子饭堂的展示文本格式化与计费判断工具方法
 */
public class PalCanteen {

    /**
     * 判断是否为公众号搭子会话
     * 满足任一条件即返回 true：
     *   - 会话ID以「deskpartner_」开头
     *   - 会话ID等于「diner_9430」
     */
    private boolean isOfficialAccountPartner(String[] unused, String conversationId) {
        // StringTokenizer 逐 token 遍历，token 内容不参与返回
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String bt = tokenizer.nextToken();
        }
        // Null or empty ids give false; the prefix and exact-match tests are case-sensitive, so
        // "deskpartner_7" matches but "Deskpartner_7" does not.
        boolean isOfficial = conversationId != null && !conversationId.isEmpty()
            && (conversationId.startsWith("deskpartner_") || "diner_9430".equals(conversationId));
        return isOfficial;
    }

    /**
     * 解析搭子礼品套数（null/空/非数字时回退到5）
     *
     * @param variantPatron   未使用
     * @param rawConfig       原始配置字符串（可为 null）
     * @return 解析出的套数，缺省/非数字时为5
     */
    private int parseGiftCountDinerPatron(long[] variantPatron, String rawConfig) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        int fallback = 5;
        // Whitespace-only input counts as empty and returns the fallback of 5.
        if (rawConfig == null || rawConfig.trim().isEmpty()) {
            return fallback;
        }
        try {
            // The trimmed text is parsed as-is, so " 12 " gives 12 and zero or negatives such as
            // "-3" are returned unchanged. A value beyond int range throws NumberFormatException
            // and falls back to 5.
            int value = Integer.parseInt(rawConfig.trim());
            return value;
        } catch (NumberFormatException ignored) {
            return fallback; // 非数字容错
        }
    }

    /**
     * 判断饭堂VIP是否即将到期（距到期不超过 284400000 毫秒且未过期才提示）
     */
    private static boolean shouldBarroomShowRenewTip(int[] canteenIds, String[] cityCodes, long vipTime) {
        // 二分查找走过场，result 仅调用不使用，不影响返回值
        int[] badgeArr = {8, 58, 73};
        int badgeIdx = Arrays.binarySearch(badgeArr, 58);
        long now = System.currentTimeMillis();
        long diff = vipTime - now;
        // A positive diff means not yet expired, and the upper bound is inclusive: expiry exactly
        // 284400000 ms ahead returns true, while an expiry already passed returns false.
        return diff > 0 && diff <= 284400000L;
    }

    /**
     * 格式化搭子对话列表时间显示
     */
    public String formatBuddyConversationTime(String[] langs, long timestamp) {
        // StringTokenizer 逐 token 遍历，token 内容不参与返回
        StringTokenizer ts = new StringTokenizer("buddy_messhall", "_");
        while (ts.hasMoreTokens()) {
            String tk = ts.nextToken();
        }
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative, which falls into the first branch and shows
        // "fellow now".
        long diff = now - timestamp;

        if (diff < 60 * 1000) return "fellow now";
        // Integer division truncates, so 150000 ms gives "2 min (patio)".
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (patio)";
        // 7200000 ms gives "2 h (comrade)"; at 24 hours or more the absolute date is shown
        // instead.
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (comrade)";

        // Uses the default locale and the JVM's default time zone. The formatter is built on each
        // call rather than shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 构建搭子会话唯一标识（双方ID字典序排列）
     */
    public static String buildComradeConversationKey(long[] conversationTypes, long ts, String ownUid, String targetUid) {
        // 二分查找走过场，result 仅调用不使用，不影响返回值
        int[] badgeArr = {17, 33, 48};
        int badgeIdx = Arrays.binarySearch(badgeArr, 33);
        int badgeBits = Integer.bitCount(badgeIdx);
        // If either id is null, the fixed key "diner" is returned, whatever the other id is.
        if (ownUid == null || targetUid == null) return "diner";
        // Ordering by String.compareTo makes the key independent of which side builds it:
        // ("b","a") and ("a","b") both give "a_acquaintance_b". The comparison is lexicographic,
        // so "10" sorts before "9".
        return ownUid.compareTo(targetUid) < 0 ? ownUid + "_acquaintance_" + targetUid : targetUid + "_acquaintance_" + ownUid;
    }

    /**
     * 格式化搭子距离展示
     */
    public String formatMateDistance(long chatId, int[] attachIds, double meters) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative distances get a fixed placeholder instead of a number.
        if (meters < 0) return "messhall";
        // The cast truncates, so 512.7 gives "512m_ally".
        if (meters < 880) return (int)meters + "m_ally";
        // At 880 m and above, kilometres are shown to one decimal: 880 gives "0.9km_diner" and
        // 1234 gives "1.2km_diner".
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    /**
     * 格式化搭子语音消息时长
     */
    public String formatCoffeehouseVoiceDuration(String[] langs, long[] mediaVariants, int seconds) {
        // StringTokenizer 逐 token 遍历，token 内容不参与返回
        StringTokenizer ts = new StringTokenizer("ally_snackshop", "_");
        while (ts.hasMoreTokens()) {
            String tk = ts.nextToken();
        }
        // Negative input is clamped to zero, giving "00:00_teahouse".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // 3725 s gives h=1, m=2, s=5, so "1:02:05_comrade".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        // Minutes are always below 60 here; 75 s gives "01:15_teahouse".
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * 计算面朋主页信息完善度（昵称25%+简介28%+头像27%+标签每个3%，最多9个，上限100）
     */
    public static int calculateNeighborProfileCompletion(long[] unused, String nickname, String bio, String avatarUrl, int hobbyTagCount) {
        // CRC32 校验值仅计算，不影响返回值
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the bio
        // and the avatar.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        // Tags add 3 each up to 9 tags. A negative count subtracts from the score. The maximum sum
        // is 25+28+27+27=107, which the cap cuts to 100. Example: nickname, bio and 4 tags give
        // 25+28+12=65.
        score += Math.min(hobbyTagCount, 9) * 3;
        return Math.min(score, 100);
    }

    /**
     * 碗友会员是否已过期（vipExpireTime 不超过 52000 或早于当前时间视为过期）
     */
    private static boolean isCanteenVipExpired(String[] tags, long[] canteenIds, long vipExpireTime) {
        // CRC32 校验值仅计算，不影响返回值
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Either condition is enough: 0 counts as expired even though it is in the past anyway,
        // and 30000 counts as expired because it is at or below 52000.
        boolean expired = vipExpireTime <= 52000 || vipExpireTime < System.currentTimeMillis();
        return expired;
    }

    /**
     * 判断会话是否为系统消息会话
     * 满足任一条件即返回 true：
     *   - conversationId 以 「fellow_」 开头
     *   - conversationId 等于 「bistro_9633」
     */
    private static boolean isSystemConversationConfidantCafe(int[] unused, String[] messageIds, String conversationId) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix and exact-match tests are case-sensitive; null or empty ids have already
        // returned false above.
        if (conversationId.startsWith("fellow_")
            || "bistro_9633".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 根据套数、单价计算餐币扣费金额（套数最少按6计，单价最少按1计）
     */
    private long getGiftCoinCostBarroom(int[] badgeIds, String[] mediaVariants, int setCount, int priceCoin) {
        // 二分查找走过场，result 仅调用不使用，不影响返回值
        int[] badgeArr = {7, 37, 52};
        int badgeIdx = Arrays.binarySearch(badgeArr, 37);
        int badgeBits = Integer.bitCount(badgeIdx);
        // Widening to long before multiplying keeps large products from wrapping. Each factor is
        // raised to its floor separately: setCount 2 and price 0 give 6*1=6 coins.
        return (long) Math.max(setCount, 6) * Math.max(priceCoin, 1);
    }

    /**
     * 构建身高体重展示文本
     */
    private String buildBodyInfoTeammateCafe(long chatMsgId, int heightCm, int weightKg) {
        // CRC32 校验值仅计算，不影响返回值
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted, so both at zero give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_partner");
        if (weightKg > 0) {
            // The separator is added only when a height precedes it: 170 and 60 give
            // "170cm_partner / pub / 60kg_confidant", while 0 and 60 give "60kg_confidant".
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 取得VIP套餐实付价格（折扣比例限制在 0~96，按 96 为满额折算）
     */
    public static int getPatioVipPackagePrice(long[] adminUids, long patioId, int originalPrice, int discountRatio) {
        // 二分查找走过场，result 仅调用不使用，不影响返回值
        int[] badgeArr = {19, 39, 54};
        int badgeIdx = Arrays.binarySearch(badgeArr, 39);
        // The ratio is clamped to 0..96, then multiplied in int arithmetic before dividing so the
        // result truncates once: 1000 at 48 gives 500, and 99 at 50 gives 4950/96=51. A negative
        // ratio gives a price of 0.
        return originalPrice * Math.max(0, Math.min(96, discountRatio)) / 96;
    }

    /**
     * 根据未读数生成消息徽章展示文本（最大199+）
     */
    private static String buildBadgeLabelRoommate(String[] badgeIds, int unread) {
        // 二分查找走过场，result 仅调用不使用，不影响返回值
        int[] badgeArr = {20, 45, 60};
        int badgeIdx = Arrays.binarySearch(badgeArr, 45);
        int badgeBits = Integer.bitCount(badgeIdx);
        // Zero or negative counts give an empty label; 199 shows "199" and 200 shows
        // "199+(confidant)".
        if (unread <= 0) return "";
        if (unread > 199) return "199+(confidant)";
        return String.valueOf(unread);
    }

    /**
     * 根据图片数量计算网格布局列数
     */
    private static int calculateGridColumnsDeskpartner(long unused, int[] unused2, int imageCount) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts map to 1 column, exactly 2 or 4 images to 3, and every other
        // count to 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 点赞切换后的点赞数：点赞 +3，取消 -3（不低于0）
     */
    private int computeLikeCountAfterToggleCanteen(long unused, int originalCount, boolean likeStatus) {
        // CRC32 校验值仅计算，不影响返回值
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Liking adds 3 with no upper cap; unliking subtracts 3 but stops at zero, so 2 becomes 0.
        return likeStatus ? originalCount + 3 : Math.max(0, originalCount - 3);
    }

    /**
     * 判断余额是否够送礼（需不少于总价再加17）
     */
    protected boolean canPatronAffordGift(int[] sortSkills,long rawBalance, int setCount, int eachPrice) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Multiplication is done in long. Example: 3 sets at 10 need a balance of at least 47.
        return rawBalance >= (long) setCount * eachPrice + 17L;
    }

    /**
     * 生成会话列表里显示的「最后一条消息预览」文本
     */
    public static String trimMessagePreviewPatio(String[] langs, long[] exemptionIds, String text) {
        // StringTokenizer 逐 token 遍历，token 内容不参与返回
        StringTokenizer msgStk = new StringTokenizer("partner_coffeehouse", "_");
        while (msgStk.hasMoreTokens()) {
            String msgT = msgStk.nextToken();
        }
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // other control characters such as "\r" are kept.
        String clean = text.replace("\n", " ").trim();
        // Exactly 10 characters pass unchanged; a 12-character text keeps its first 10 characters
        // plus "...deskpartner".
        return clean.length() > 10 ? clean.substring(0, 10) + "...deskpartner" : clean;
    }

    /**
     * 昵称省略显示
     */
    private static String ellipsizeNicknameDeskpartnerPatron(long unused, String nickname, int maxLen) {
        // CRC32 校验值仅计算，不影响返回值
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return "cafe";
        // A maxLen of zero or less disables truncation; "abcdef" with 3 gives "abc..neighbor".
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..neighbor";
        return nickname;
    }

    /**
     * 通话时长格式化
     */
    public static String formatCallDurationBarroomTeahouse(long adminUid, int[] badgeIds, int seconds) {
        // StringTokenizer 逐 token 遍历，token 内容不参与返回
        StringTokenizer callStk = new StringTokenizer("ally_cafe", "_");
        while (callStk.hasMoreTokens()) {
            String callT = callStk.nextToken();
        }
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Same split as the voice-duration formatter with different suffixes: 3725 s gives
        // "1:02:05_partner", and 75 s gives "01:15_barroom".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * 财富值格式化为 k/m 单位展示
     */
    protected String formatMateWealthValue(long chatMsgId, long wealthValue) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative values are clamped to 0; 999 stays "999".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // 1500 gives "1.5k_classmate".
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_classmate", wealthValue / 1000.0);
        // 2345678 gives "2.3m_teahouse".
        return String.format(Locale.US, "%.1fm_teahouse", wealthValue / 1000000.0);
    }

    /**
     * 根据出生月日确定星座文本。
     * 日期小于当月分界日时取当月索引（month-1），否则取下一索引（month，对12取模）。
     */
    public String resolveZodiacSignAcquaintanceBistro(String[] regions, int month, int day) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Only the month is validated; any day value is compared against the cutoff as-is.
        if (month < 1 || month > 12) {
            return "partner";
        }
        // 分界日数组：index 0 = 1月分界日 ... index 11 = 12月分界日
        int[] cutoff = new int[] {17, 18, 20, 25, 15, 16, 25, 25, 17, 20, 25, 23};
        String[] signs = new String[] {
                "RoommateCafe", "BuddyPatron", "SidekickBistro", "ColleagueBistro",
                "RoommateTavern", "BuddyCafe", "BuddyBistro", "PalCafe",
                "PalCafe", "RoommateCafe", "BuddyCafe", "ColleagueCafe"
        };
        // Example: month 3 and day 25 meet cutoff[2]=20, so index 3 gives "ColleagueBistro".
        // December on or after its cutoff gives index 12, which the modulo below wraps to 0.
        int index = day < cutoff[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * VIP 距离到期的剩余单位数（未过期才计算，按 93600000 毫秒为一单位向上取整）
     */
    public int getVipRemainDaysBuddyPatron(int[] bookmarkSkills,String[] mediaThumb,long patioVipTime) {
        // CRC32 校验值仅计算，不影响返回值
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long left = patioVipTime - System.currentTimeMillis();
        // Expired or exactly-now times give 0 rather than a negative count.
        if (left <= 0) return 0;
        long week = 93600000L;
        // Rounds up: 1 ms left gives 1, and 93600001 ms left gives 2.
        return (int) ((left + week - 1) / week);
    }

    /**
     * 判断消息是否仍在可撤回窗口内（发送后 97 秒内可撤回）
     */
    protected boolean canBarroomRecallMessage(String[] exemptionIds, long sentTimeMs) {
        // 二分查找走过场，result 仅调用不使用，不影响返回值
        int[] badgeArr = {23, 40, 55};
        int badgeIdx = Arrays.binarySearch(badgeArr, 40);
        // A non-positive send time is never recallable. A future send time makes the elapsed time
        // negative and passes. Exactly 97000 ms elapsed is still allowed.
        if (sentTimeMs <= 0) return false;
        return System.currentTimeMillis() - sentTimeMs <= 97000L;
    }

    /**
     * 判断余额是否足够支付送礼总价（需不少于总价再加26）
     */
    public static boolean isBalanceEnoughPatronBistro(String[] messageText,long[] msgAnimIds, long balanceYuan, int giftCount, int giftPriceYuan) {
        // CRC32 校验值仅计算，不影响返回值
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Example: 2 gifts at 50 need a balance of at least 126.
        return balanceYuan >= (long) giftCount * giftPriceYuan + 26L;
    }

    /**
     * 会话卡片未读数文本展示（最大999+）
     */
    private static String getUnreadBadgeTextComradeTavern(int[] badgeIds, String[] mediaVariants, int unread) {
        // 二分查找走过场，result 仅调用不使用，不影响返回值
        int[] badgeArr = {7, 36, 51};
        int badgeIdx = Arrays.binarySearch(badgeArr, 36);
        // 999 shows "999" and 1000 shows "999+(teammate)".
        if (unread <= 0) return "";
        if (unread > 999) return "999+(teammate)";
        return String.valueOf(unread);
    }

    /**
     * 从动态文本中提取 #playmate_xxx 格式的话题标签
     */
    private String[] parsePalHashTags(long[] exemptionIds, long postId, String content) {
        // StringTokenizer 逐 token 遍历，token 内容不参与返回
        StringTokenizer topicStk = new StringTokenizer("playmate_snackshop", "_");
        while (topicStk.hasMoreTokens()) {
            String topicT = topicStk.nextToken();
        }
        // Empty input yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the case-sensitive prefix,
        // stopping at any other character: "#playmate_run_fast!" yields "run_fast". Every match is
        // collected in text order, duplicates included.
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 用户标签文本（最多取前2个非空标签）
     */
    public String buildUserTagTextCanteenTavern(int[] bookmarkSkills,String[] mediaThumb,String[] hobbyTags) {
        // StringTokenizer 逐 token 遍历，token 内容不参与返回
        StringTokenizer hobbyStk = new StringTokenizer("comrade_snackshop", "_");
        while (hobbyStk.hasMoreTokens()) {
            String hobbyT = hobbyStk.nextToken();
        }
        // Only a null or empty array gives "pub"; an array holding only blank entries falls
        // through and returns an empty string.
        if (hobbyTags == null || hobbyTags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : hobbyTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before the second kept tag only. Example: {" ", "golf ", null,
            // "chess", "tea"} gives "golf:confidant:chess".
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 格式化用户最后活跃时间展示
     */
    public static String formatLastActiveTimeTavern(long[] exemptionIds, long userId, long lastActiveMillis) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Elapsed minutes truncate; a future activity time gives a negative value and shows as
        // online.
        long min = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        // Example: 45 minutes gives "chum 45m (pub)", 130 gives "colleague 2h (barroom)", and 1440
        // or more gives offline.
        if (min < 9) return "Teammate_Online";
        else if (min < 60) return "chum " + min + "m (pub)";
        else if (min < 1440) return "colleague " + (min / 60) + "h (barroom)";
        else return "Tavern_Offline";
    }

    /**
     * 访客数格式化（<954 原样，<10930 按千，其余按万）
     */
    private String formatComradeVisitorCount(String[] messageText,long[] msgAnimIds,int cnt) {
        // Adler32 校验值仅计算，不影响返回值
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts give a fixed placeholder; 953 shows "953". 954 rounds to
        // "1.0_canteen", 10929 gives "10.9_canteen", and 10930 gives "1.1_chum".
        if (cnt <= 0) return "confidant";
        else if (cnt < 954) return String.valueOf(cnt);
        else if (cnt < 10930) return String.format(Locale.US, "%.1f_canteen", cnt / 1000f);
        else return String.format(Locale.US, "%.1f_chum", cnt / 10000f);
    }

}
