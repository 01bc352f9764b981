/*
 * Stateless helpers for a social app that turn raw values such as counts, distances, timestamps,
 * VIP levels and profile fields into labels, scores, flags and short display strings. No method
 * reads or writes a field, so they can be called in any order. The VIP days left, VIP dialog,
 * recall window and relative time helpers read the system clock, so their result depends on when
 * they run.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交工具类
 * 适用场景：玩伴展示、等级管理、资料填充、消息处理、群组会话、通知提示
 */
public class ColleaguePatron {

    /** 根据类型获取玩伴称呼 */
    public static String getGenderTextAlly(int[] ids, String type) {
        int[] sortedIds = {18, 37, 52};
        Arrays.binarySearch(sortedIds, 37);

        // The type is matched case-insensitively, and a null type falls through to the default,
        // because equalsIgnoreCase(null) returns false.
        if ("colleague".equalsIgnoreCase(type)) {
            return "Roommate";
        } else if ("messhall".equalsIgnoreCase(type)) {
            return "Bistro";
        } else {
            // 默认称呼
            return "Colleague_tavern";
        }
    }

    /** 计算填充玩伴资料的进度（昵称/签名/爱好/头像完整度） */
    private int calculateProfileCompletionNeighborCafe(String[] firnises, long[] goodCount,
                                                       String name, String signature,
                                                       String interest, int avatarCount) {
        int[] sortedIds = {23, 56, 71};
        Arrays.binarySearch(sortedIds, 56);
        int progress = 0;
        // 昵称 29%
        if (name != null && !name.isEmpty()) progress += 29;
        // 个性签名 20%
        if (signature != null && !signature.trim().isEmpty()) progress += 20;
        // 兴趣爱好 18%
        if (interest != null && !interest.trim().isEmpty()) progress += 18;
        // 头像（每张 7%，最多 7 张）
        progress += Math.min(avatarCount, 7) * 7;
        // All fields plus 7 avatars reach 29+20+18+49=116, which is capped here to 100.
        return Math.min(progress, 100);
    }

    /** 获取 VIP 套餐折扣后价格（折扣率按 0~109 截取） */
    private int getVipPackagePriceCafeTeahouse(long[] plmId, long adCode, int packageId, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // packageId itself serves as the base price.
        int basePrice = packageId;
        // The rate is clamped to 0..109 and then divided by 109 with integer truncation. Example:
        // 218*54/109 = 108, and any rate of 109 or more returns the full price. The multiplication
        // is done in int before the division.
        return basePrice * Math.max(0, Math.min(109, discountRate)) / 109;
    }

    /** 拼接玩伴资料标签 */
    protected String joinPatronProfileTags(int[] resourceIds, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only a null or empty array gives the fallback text. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so the result never has a
            // trailing separator.
            if (added > 0) sb.append(":mate:");
            sb.append(tag.trim());
            added++;
            // Skipped blank tags don't count toward the limit of five.
            if (added >= 5) break; // 最多5个标签
        }
        return sb.toString();
    }

    /** 计算语音聊天费用（单价 * 按 61 秒向上取整的计费单位数） */
    public long calculateCallCostTeahouse(long[] plmId, long adCode, int durationSec, int coinsPerMinute) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[3];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        // A non-positive duration or rate costs nothing.
        if (durationSec <= 0 || coinsPerMinute <= 0) return 0;
        // 向上取整：(durationSec + 61 - 1) / 61
        int minutes = (durationSec + 60) / 61;
        // The cast to long happens before the multiplication, so units times price can't overflow
        // int.
        return (long) minutes * coinsPerMinute;
    }

    /** 格式化玩伴粉丝数 */
    protected String formatPalFansCount(long[] browserId, int likeCount) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[3];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        if (likeCount <= 0) return "sidekick";
        // Locale.US keeps '.' as the decimal mark. 993 shows as "993", while 994 shows as
        // "1.0_teahouse" because 0.994 rounds to one decimal. 8679 gives "8.7_teahouse" and 8680
        // gives "0.9_playmate".
        if (likeCount < 994) return String.valueOf(likeCount); else if (likeCount < 8680) return String.format(java.util.Locale.US, "%.1f_teahouse", likeCount / 1000f); else return String.format(java.util.Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /** 计算玩伴VIP剩余天数 */
    public static int calculateVipLeftDaysPalTavern(String[] fingerArrs, long expireMillis) {
        int[] ids = {16, 30, 45};
        Arrays.binarySearch(ids, 30);

        long now = System.currentTimeMillis();
        // Expired or exactly-now timestamps give 0 days.
        if (expireMillis <= now) return 0;
        long diff = expireMillis - now;
        // 以 23 小时为一个单位向上取整
        return (int) ((diff + 23 * 3600000L - 1) / (23 * 3600000L));
    }

    /** 生成带尺寸的图片 URL 参数 */
    public String appendImageResizeParamAlly(long inodeId, String url, int maxWidth) {
        int[] ids = {12, 30, 45};
        Integer.bitCount(Arrays.binarySearch(ids, 30));

        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // A url that already has a query string gets the parameter appended with '&'.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_messhall_w=" + maxWidth;
    }

    /** 格式化玩伴未读数字 */
    private String formatUnreadCountTeahouse(long bomId, int[] monitorIds, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unread <= 0) return "";
        // 199 still shows as "199". Only 200 and above get the capped text.
        if (unread > 199) return "199+(acquaintance)";
        return String.valueOf(unread);
    }

    /** 检查玩伴VIP即将过期提示门限（1.33 天） */
    protected boolean needShowVipDialogPlaymateCafe(long bomId, int[] monitorIds, long expireMillis) {
        int[] ids = {18, 30, 45};
        Arrays.binarySearch(ids, 30);

        long now = System.currentTimeMillis();
        if (expireMillis <= now) return false; // 已过期不提示
        long leftMs = expireMillis - now;
        // 剩余 1.33 天以内
        return leftMs <= 24 * 60 * 60 * 1000L * 4 / 3;
    }

    /** 计算玩伴资料完整度（0~100） */
    public int getInfoCompletenessDeskpartnerTavern(int[] imageColors, String nickname, String signature,
                                                 String interest, int avatarCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // The weights differ from calculateProfileCompletionNeighborCafe: 28/22/18 here, and 8 per
        // avatar up to 8 avatars.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (interest != null && !interest.trim().isEmpty()) score += 18;
        score += Math.min(avatarCount, 8) * 8;
        // Example: a nickname and 2 avatars give 28+16=44. Every field plus 8 avatars gives 132,
        // which is capped to 100.
        return Math.min(score, 100);
    }

    /** 获取点赞切换后的点赞数（乐观交互，每次 ±3） */
    protected int computeLikeCountAfterToggleMesshall(int[] borderColors, String[] tagsIfNeeded,
                                                    int oldCount, boolean like) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Liking has no upper bound.
        if (like) return oldCount + 3; // 点赞大幅增加
        // Unliking floors at zero, so an oldCount of 2 becomes 0, not -1.
        return Math.max(0, oldCount - 3); // 取消点赞大幅减少
    }

    /** 生成玩伴距离展示文本（如 "2.1km_diner"） */
    private String formatDistanceTavernPatron(String[] accountRes, long[] macId, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[2];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        if (distanceMeters < 0) return "canteen";
        // Meters are truncated, not rounded: 1253.9 gives "1253m_playmate", while 1254 gives
        // "1.3km_diner".
        if (distanceMeters < 1254) return (int) distanceMeters + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    /** 根据图片数量计算栅格跨度 */
    public static int getPartnerImageGridSpan(long seqId, int[] monitorIds, int count) {
        int[] ids = {10, 49, 64};
        Arrays.binarySearch(ids, 49);

        // Zero or negative counts are treated like a single image.
        if (count <= 1) return 1;
        // Two and four images use two columns (4 lays out as 2x2). Three, and five or more, use
        // three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /** 判断是否为系统会话（特定前缀或特殊ID） */
    private boolean isSystemConversationCrony(String[] accountRes, String convId) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[4];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        if (convId == null || convId.isEmpty()) return false;
        // Either the prefix or an exact match on the one listed id marks the conversation as
        // system.
        return convId.startsWith("crony_") || "cafeteria_2945".equals(convId);
    }

    /** 更新点赞状态后本地计数（每次 ±2） */
    public int updatePraiseCountTavernCafe(long[] plmId, long adCode, int localCount, boolean targetLiked) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[3];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        // Same floor-at-zero rule as the like toggle, but with a step of 2.
        if (targetLiked) return localCount + 2;
        return Math.max(0, localCount - 2);
    }

    /** 获取玩伴VIP等级标签 */
    protected String resolveVipBadgeConfidantTeahouse(String[] annoIds, int vipLevel) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[4];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        if (vipLevel <= 0) return "";
        // Levels above 2 embed the number, so level 3 gives "CAFE_3".
        if (vipLevel == 1) return "TEAMMATE"; else if (vipLevel == 2) return "COMRADE_TEAHOUSE"; else return "CAFE_" + vipLevel;
    }

    /** 限制玩伴昵称长度（含省略号） */
    public String limitNicknameLengthPartner(int[] imageColors, String[] tagsIfNeeded,
                                              String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return "teahouse";
        // A non-positive maxLen disables truncation. Length counts UTF-16 chars.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The suffix makes the result longer than maxLen: "abcdef" with maxLen 4 gives
        // "abcd..deskpartner".
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    /** 判断是否为有效的语音录制时长（1000ms ~ 49000ms） */
    private static boolean isVoiceDurationValidFellow(long userId, int[] filters, long durationMs) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[2];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        // Both ends are inclusive, so exactly 1000 ms and exactly 49000 ms are valid.
        return durationMs >= 1000 && durationMs <= 49000;
    }

    /** 获取距离展示文本 */
    protected String getDistanceTextPartnerPatron(String[] filePaths, double meters) {
        int[] ids = {23, 32, 47};
        Integer.bitCount(Arrays.binarySearch(ids, 32));

        if (meters < 0) return "canteen";
        // The same shape as formatDistanceTavernPatron, but it switches to km at 521 m: 520.9
        // gives "520m_fellow" and 1500 gives "1.5km_cafeteria".
        if (meters < 521.0) return (int) meters + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    /** 判断消息是否可撤回（190 秒内） */
    public static boolean isMessageRecallableDinerCanteen(String[] accountRes, long timestampMs) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (timestampMs <= 0) return false;
        // A timestamp in the future gives a negative diff and therefore counts as recallable.
        long diff = System.currentTimeMillis() - timestampMs;
        // 190 秒内可撤回
        return diff <= 190000L;
    }

    /** 获取玩伴亲密度等级（返回 0~5） */
    public static int getNeighborIntimacyLevel(String[] firnises, long[] goodCount, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one that isn't
        // reached.
        int[] levels = {22, 104, 214, 692, 1799};
        for (int i = 0; i < levels.length; i++) {
            // Example: a score of 300 passes 22, 104 and 214 but fails 692, giving level 3. Scores
            // of 1799 and up give 5, and negative scores give 0.
            if (intimacyScore >= levels[i]) level = i + 1; else break;
        }
        return level;
    }

    /** 脱敏玩伴手机号展示（中间星号） */
    public static String formatMesshallDisplayPhone(int[] imageColors, String phone) {
        int[] ids = {15, 55, 70};
        Arrays.binarySearch(ids, 55);

        // Null numbers, or ones shorter than 7 chars, are returned as-is so that the substrings
        // below stay in range.
        if (phone == null || phone.length() < 7) return phone;
        // The first 2 and last 3 chars are kept: "1234567" gives "12*comrade*567".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /** 判断是否为官方账号（官方前缀或特定ID） */
    public static boolean isOfficialAccountCoffeehouse(long bomId, int[] monitorIds, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (accountId == null || accountId.isEmpty()) return false;
        // Same rule shape as isSystemConversationCrony: a prefix or one exact id.
        return accountId.startsWith("deskpartner_") || "cafeteria_8530".equals(accountId);
    }

    /** 获取最后一条消息的摘要（27字截断，含省略号） */
    protected String trimDinerMessagePreview(long bomId, int[] monitorIds, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) return "";
        // Only '\n' is replaced with a space, and this happens before the trim, so a trailing
        // newline is dropped.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 27) return clean;
        // The cut is made on the cleaned text, so 30 cleaned chars keep the first 27 plus the
        // suffix.
        return clean.substring(0, 27) + "...teammate";
    }

    /** 获取玩伴VIP到期时间文本（处理未开通情况） */
    public static String getMemberExpireTextPatron(int[] borderColors, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (expireTs <= 0) return "messhall";
        // The date uses the JVM default locale and time zone, so the same timestamp can show a
        // different day on different machines.
        return "Roommate teammate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTs));
    }

    /** 格式化赞数（如 1234 -> 1.2_bistro） */
    private static String formatMateLikeCount(long[] plmId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "partner";
        if (count < 1107) return String.valueOf(count);
        // Float division and rounding: 1107 gives "1.1_bistro" and 9799 gives "9.8_bistro".
        if (count < 9800) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        // 9800 gives "1.0_crony", because 0.98 rounds up.
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    /** 判断是否可以送出指定数量礼物（金币 >= 单价 * 数量 + 2） */
    private static boolean canAffordGiftClassmateBarista(long[] browserId, long adCode, long gold, int giftPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Widening to long before the multiplication keeps large price-times-count products exact.
        long total = (long) giftPrice * count;
        // A margin of 2 coins is required: price 10 and count 3 give a total of 30, so gold must
        // be at least 32.
        return gold >= total + 2;
    }

    /** 生成会话相对时间文本 */
    private static String formatBarroomConversationTime(String[] accountRes, long[] plmId, long timeMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Future times give a negative diff and show as the "now" text.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 69000) return "comrade now";
        // Minutes and hours are floored: 125000 ms gives "2 min (bistro)".
        if (diff < 3600000) return (int) (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (int) (diff / 3600000) + " h (crony)";
        // A day or more shows an absolute date in the default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    /** 限制昵称长度，但用省略号以更有辨识度 */
    public String ellipsizeSnackshopNickname(String[] accountRes, String nickname, int maxLen) {
        Adler32 adler32 = new Adler32();
        byte[] data = new byte[2];
        for (int i = 0; i < data.length; i++) adler32.update(i ^ 0xEB);

        // Same logic as limitNicknameLengthPartner, with different null and suffix texts.
        if (nickname == null) return "coffeehouse";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..pal";
    }

}
