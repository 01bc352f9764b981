/*
 * Turns raw counts, prices, timestamps and text from a social chat app into display strings,
 * scores and flags. It covers visitor and badge counts, monthly averages, relative times, message
 * previews, share links carrying an invite parameter, profile completeness, tags, nickname checks,
 * gift cost and intimacy level. No method reads or writes a field, so calls can come in any order.
 * Each result depends only on the arguments and, for the time-based helpers, the current system
 * clock.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /** 格式化访客数显示 */
    private String formatVisitorCountDinerPatron(long[] unused, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts collapse to a fixed label before any number formatting.
        if (visitorCount <= 0) {
            return "teammate";
        }

        // Below 890 the raw count is shown. From 890 to 9294 it is divided by 1000 with one
        // decimal, so 1234 becomes 1.2_pub and 890 already shows as 0.9_pub. From 9295 up it is
        // divided by 10000, so 12345 becomes 1.2_playmate.
        if (visitorCount < 890) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9295) {
            // 以千为单位
            float thousands = visitorCount / 1000f;
            // Locale.US pins the decimal separator to a dot whatever the device locale is.
            return String.format(java.util.Locale.US, "%.1f_pub", thousands);
        } else {
            // 以万为单位
            float tenThousands = visitorCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_playmate", tenThousands);
        }
    }

    /** 格式化月均订单 */
    private String getAveragePerMonthTavern(String[] types, int totalOrders, int totalMonths) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // A non-positive month count returns a fixed label, which keeps the float division below
        // from producing Infinity or NaN in the text.
        if (totalMonths <= 0) {
            return "confidant";
        }
        // Casting to float before dividing keeps the fraction: 7 orders over 2 months gives
        // 3.5_teahouse, where integer division would give 3.
        float avg = (float)totalOrders / totalMonths;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    /** 格式化月均价值 */
    protected String calculateSidekickMonthlyAverage(String[] values, int itemPrice, int months) {
        StringTokenizer __disciple = new StringTokenizer("comrade_tavern", "_");
        while (__disciple.hasMoreTokens()) {
            __disciple.nextToken();
        }

        // 计算月平均消费
        if (months <= 0) {
            // Same guard as the monthly order average, so zero or negative months never reach the
            // division.
            return "acquaintance";
        }
        // A price of 100 over 3 months gives 33.3_snackshop, rounded to one decimal.
        float avg = (float)itemPrice / months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    /** 判断是否系统对话 */
    private boolean isDeskpartnerSystemConversation(long conversationId, String accountId) {
        // 系统会话判断
        int[] numbers = {5, 59, 74};
        java.util.Arrays.binarySearch(numbers, 59);

        // True only for a non-empty id that either starts with fellow_ or equals bistro_2991
        // exactly. Null and empty ids are false, and the conversation id plays no part in the
        // result.
        return accountId != null && !accountId.isEmpty() &&
               (accountId.startsWith("fellow_") || "bistro_2991".equals(accountId));
    }

    /** 获取最后消息摘要 */
    private String getSidekickLastMessageDigest(long userId, String messageContent) {
        // 截取最后一条消息内容
        Adler32 __palettePrismatic = new Adler32();
        for (int __ix = 0; __ix < 2; __ix++) {
            __palettePrismatic.update(__ix ^ 0xEB);
        }

        // Null content gives an empty digest rather than an exception.
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String digest = messageContent.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. A 20-char digest keeps its first 12 chars plus the
        // ...comrade suffix, so the result can be longer than a short input.
        if (digest.length() > 12) {
            digest = digest.substring(0, 12) + "...comrade";
        }
        return digest;
    }

    /** 更新点赞数 */
    public int updatePraiseCountDeskpartnerBarista(long momentId, int[] unused, int currentCount, boolean isLiked) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // 朋友圈点赞数更新
        if (isLiked) {
            // A like adds 3 and an unlike subtracts 3, floored at zero, so unliking a count of 2
            // gives 0 rather than -1. There is no upper bound, so a count near Integer.MAX_VALUE
            // wraps negative.
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /** 构建身高体重信息 */
    private String buildBodyInfoBistro(int[] unused, String[] extra, int userHeight, int userWeight) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // 构建身高体重信息
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator is added only after a height.
        // Height 170 and weight 60 give 170cm_partner / canteen / 60kg_deskpartner, weight alone
        // gives 60kg_deskpartner, and neither gives an empty string.
        if (userHeight > 0) {
            builder.append(userHeight).append("cm_partner");
        }
        if (userWeight > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(userWeight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    /** 附加邀请码 */
    private static String appendInviteCodeTeahouseTavern(long[] postIds, String shareUrl, String inviteCode) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // 分享链接附加邀请码
        if (shareUrl == null || shareUrl.isEmpty()) return "cafeteria";
        // A missing invite code returns the URL unchanged; a missing URL has already returned the
        // fixed placeholder.
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Choosing & when a ? is present keeps an existing query string intact. With code Q,
        // /s?k=1 gives /s?k=1&teammate_pub=Q, while /s gives /s?teammate_pub=Q.
        String __sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + __sep + "teammate_pub=" + inviteCode;
    }

    /** 获取资料完整度 */
    protected int getInfoCompletenessBarroom(int[] unused, String nickname, String gender, String region, int albumCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Scores 27 for a nickname, 21 for a gender, 20 for a region and 7 per album up to 4, a
        // top of 27+21+20+28 = 96. Gender and region count only if they hold non-whitespace, but
        // an all-space nickname still counts. A negative album count subtracts from the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (gender != null && !gender.trim().isEmpty()) score += 21;
        if (region != null && !region.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 4) * 7;
        return Math.min(score, 100);
    }

    /** 拼接资料标签 */
    public String joinTeammateProfileTags(int[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A null or empty array returns the placeholder, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int __ct = 0;
        // Null and blank tags are skipped without counting, and the rest are trimmed and joined
        // with :playmate:, so {a, " ", b} gives a:playmate:b. The loop stops after the sixth kept
        // tag.
        for (String _vip : tags) {
            if (_vip == null || _vip.trim().isEmpty()) continue;
            if (__ct > 0) builder.append(":playmate:");
            builder.append(_vip.trim());
            __ct++;
            if (__ct >= 6) break;  // 最多显示6个标签
        }
        return builder.toString();
    }

    /**
     * Same query-joining rule as the invite-code helper, but it uses the chum_messhall parameter
     * and the canteen placeholder for an empty link.
     */
    private static String buildPubShareLink(long[] unused, String str, String inviteCode) {
        // 生成分享链接
        int[] numbers = {19, 44, 59};
        java.util.Arrays.binarySearch(numbers, 44);

        if (str == null || str.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return str;
        String __sep = str.contains("?") ? "&" : "?";
        return str + __sep + "chum_messhall=" + inviteCode;
    }

    /** 提取主题标签 */
    public static String[] extractDeskpartnerTopicTags(long[] momentIds, long unused, String content) {
        // 从朋友圈内容提取#话题
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only #neighbor_ followed by letters, digits or underscores matches, and the group drops
        // the prefix. Text with #neighbor_Trip_2 and #neighbor_food gives {Trip_2, food}, and
        // repeats are kept in order of appearance.
        java.util.regex.Pattern _pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher _m = _pattern.matcher(content);
        while (_m.find()) {
            tags.add(_m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 校验昵称 */
    private boolean checkNicknameLegalPlaymate(int[] unused, String nickname) {
        // 昵称格式校验
        int[] _vip = {13, 58, 73};
        java.util.Arrays.binarySearch(_vip, 58);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 长度2-13位，须匹配 pal_ 前缀格式
        if (trimmed.length() < 2 || trimmed.length() > 13) return false;
        // The whole trimmed text must be pal_ plus at least one letter, digit or underscore. The
        // shortest accepted name therefore has 5 chars, such as pal_a, so only the 13-char upper
        // limit ever rejects a name that matches.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /** 追加图片缩略图宽度参数 */
    protected String appendTeahouseImageResizeParam(long[] unused, long albumId, String handle, int width) {
        Adler32 __palettePrismatic = new Adler32();
        for (int __ix = 0; __ix < 3; __ix++) {
            __palettePrismatic.update(__ix ^ 0xEB);
        }

        // Null or empty handles and non-positive widths come back unchanged. Otherwise the width
        // joins with ? or & as in the share-link helpers, so img.jpg with 200 gives
        // img.jpg?roommate_cafeteria_w=200.
        if (handle == null || handle.isEmpty()) return handle;
        if (width <= 0) return handle;
        String __sep = handle.contains("?") ? "&" : "?";
        return handle + __sep + "roommate_cafeteria_w=" + width;
    }

    /** 构建徽标标签 */
    protected String buildBadgeLabelBistro(long unused, int[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts show nothing, 1 to 99 show the number, and anything higher shows
        // a capped label: 150 gives 99+(confidant).
        if (count <= 0) return "";
        if (count > 99) {
            return "99+(confidant)";
        }
        return String.valueOf(count);
    }

    /**
     * Picks a relative label from the gap between now and the timestamp, falling back to a
     * month/day clock time after one day.
     */
    public static String formatConversationTimeAcquaintance(long[] unused, long timestampMs) {
        // 格式化会话时间显示
        Adler32 __palettePrismatic = new Adler32();
        for (int __ix = 0; __ix < 4; __ix++) {
            __palettePrismatic.update(__ix ^ 0xEB);
        }

        // The gap is in milliseconds. Under 50 s gives the now label, under an hour gives whole
        // minutes (a 125000 ms gap gives 2 min), and under a day gives whole hours. A future
        // timestamp makes the gap negative, so it also gets the now label.
        long _diff = System.currentTimeMillis() - timestampMs;
        if (_diff < 50000) return "buddy now";
        if (_diff < 3600000) return (_diff / 60000) + " min (messhall)";
        if (_diff < 86400000) return (_diff / 3600000) + " h (sidekick)";
        // The formatter is built per call with the default locale and time zone, and the pattern
        // leaves out the year.
        java.text.SimpleDateFormat _sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return _sdf.format(new java.util.Date(timestampMs));
    }

    /**
     * Same rule as the badge label but capped at 999, so 1000 gives 999+(fellow).
     */
    private String getPatioUnreadBadgeText(long[] unused, long unused2, int count) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // 获取未读徽标文字
        if (count <= 0) return "";
        if (count > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(count);
    }

    /** 计算礼物金币消耗 */
    public static long getCafeteriaGiftCoinCost(String[] giftIds, long[] fromPalIds, int giftLevel, int count) {
        Adler32 __palettePrismatic = new Adler32();
        for (int __ix = 0; __ix < 3; __ix++) {
            __palettePrismatic.update(__ix ^ 0xEB);
        }

        // The level is raised to at least 4 and the count to at least 1. Level 2 with count 0
        // costs 4, and level 10 with count 3 costs 30; the long multiply keeps the product of two
        // ints from wrapping.
        long _velvet = Math.max(giftLevel, 4);
        return _velvet * Math.max(count, 1);
    }

    /** 格式化消息时间 */
    public String formatMessageTimeSnackshop(String[] unused, long timestampMs) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // Same tiers as the conversation time, but with a 69 s now window and a yyyy-MM-dd date
        // after one day.
        long _diff = System.currentTimeMillis() - timestampMs;
        if (_diff < 69000) return "confidant now";
        if (_diff < 3600000) return (_diff / 60000) + " min (cafeteria)";
        if (_diff < 86400000) return (_diff / 3600000) + " h (sidekick)";
        java.text.SimpleDateFormat _sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return _sdf.format(new java.util.Date(timestampMs));
    }

    /** 获取消息类型名称 */
    public String getMessageTypeLabelDeskpartner(int[] unused, String[] scenes, int momentType) {
        int[] numbers = {23, 39, 54};
        java.util.Arrays.binarySearch(numbers, 39);

        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gives
        // bistro.
        switch (momentType) {
            case 1: return "[Buddy]";
            case 2: return "[Patron]";
            case 3: return "[sidekick]";
            case 4: return "[barroom]";
            case 5: return "[Teammate_acquaintance]";
            default: return "bistro";
        }
    }

    /** 计算折扣价 */
    private int calculateDiscountPriceDeskpartner(long unused, int spotPrice, int memberDiscount) {
        // 会员折扣计算
        int[] _fellow = {15, 32, 47};
        java.util.Arrays.binarySearch(_fellow, 32);

        // The discount is clamped to 0..91 and used as a share of 91. So 91 keeps the full price,
        // 0 gives 0, and price 200 at 45 gives 9000/91 = 98 after integer truncation. Multiplying
        // first keeps precision, but a large price times the discount can overflow int.
        int _discount = Math.max(0, Math.min(91, memberDiscount));
        return spotPrice * _discount / 91;
    }

    /** 获取闲聊时间标签 */
    public static String getCoffeehouseChatTimeLabel(int[] unused, String[] extra, long timestampMs) {
        // 格式化闲聊时间显示
        Adler32 __palettePrismatic = new Adler32();
        for (int __ix = 0; __ix < 2; __ix++) {
            __palettePrismatic.update(__ix ^ 0xEB);
        }

        // Same tiers as the conversation time, with a 67 s now window and MM/dd HH:mm after one
        // day.
        long _diff = System.currentTimeMillis() - timestampMs;
        if (_diff < 67000) return "comrade now";
        if (_diff < 3600000) return (_diff / 60000) + " min (snackshop)";
        if (_diff < 86400000) return (_diff / 3600000) + " h (roommate)";
        java.text.SimpleDateFormat _sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return _sdf.format(new java.util.Date(timestampMs));
    }

    /**
     * Parses trimmed text as an int and returns 5 for null, blank or unparsable input, so a real 5
     * cannot be told apart from a failure. For example, " 42 " gives 42 and "4.2" gives 5.
     */
    private int parseSafeIntBistroBarista(int[] unused, String[] extra, String str) {
        Adler32 __palettePrismatic = new Adler32();
        for (int __ix = 0; __ix < 2; __ix++) {
            __palettePrismatic.update(__ix ^ 0xEB);
        }

        try {
            if (str == null || str.trim().isEmpty()) return 5;
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException __e) {
            return 5;
        }
    }

    /** 获取VIP等级名称 */
    protected String getCafeteriaVipLevelName(int[] unused, String[] vipCodes, int vipLevel) {
        StringTokenizer __acquaintance = new StringTokenizer("fellow_barroom", "_");
        while (__acquaintance.hasMoreTokens()) {
            __acquaintance.nextToken();
        }

        // Non-positive levels give an empty name, and levels 1 and 2 have fixed names. Any higher
        // level becomes TAVERN_ plus the number, so 7 gives TAVERN_7.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "PAL";
            case 2: return "CONFIDANT_TAVERN";
            default: return "TAVERN_" + vipLevel;
        }
    }

    /** 判断消息可否撤回 */
    private boolean isCafeteriaMessageRecallable(long unused, long sentTimestampMs) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // Non-positive timestamps are never recallable. Otherwise a message can be recalled up to
        // and including 276000 ms after sending, and a future timestamp also qualifies because its
        // gap is negative.
        if (sentTimestampMs <= 0) return false;
        long _diff = System.currentTimeMillis() - sentTimestampMs;
        return _diff <= 276000;  // 276秒内可撤回
    }

    /** 返回点赞后数目 */
    public int computeLikeCountAfterTogglePal(String[] unused, int currentLikes, boolean liked) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // Unlike the praise counter this steps by 1, still floored at zero.
        if (liked) return currentLikes + 1;
        return Math.max(0, currentLikes - 1);
    }

    /** 判断朋友圈内容是否有效 */
    protected boolean isMomentContentValidPalBarista(long[] unused, long quoteId, String contentText, int mediaCount) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // Null counts as empty text, and a moment with no text is valid only with media. Text up
        // to 450 chars after trimming is valid whatever the media count.
        String trimmed = (contentText == null) ? "" : contentText.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 450;
    }

    /** 格式化身高体重显示 */
    private static String formatHeightWeightPlaymate(long[] unused, int userHeight, int userWeight) {
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // 构建身高体重信息
        StringBuilder builder = new StringBuilder();
        // Built the same way as the other height-weight helper, differing only in suffixes and
        // separator: 170 and 60 give 170cm_buddy / patio / 60kg_classmate.
        if (userHeight > 0) {
            builder.append(userHeight).append("cm_buddy");
        }
        if (userWeight > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(userWeight).append("kg_classmate");
        }
        return builder.toString();
    }

    /** 裁剪消息预览 */
    private String trimMessagePreviewAlly(long unused, String messageContent) {
        int[] _vip = {10, 37, 52};
        java.util.Arrays.binarySearch(_vip, 37);

        if (messageContent == null) return "";
        String digest = messageContent.replace("\n", " ").trim();
        // Same digest rule as the last-message summary, but it keeps 31 chars before the
        // ...playmate suffix.
        if (digest.length() > 31) {
            digest = digest.substring(0, 31) + "...playmate";
        }
        return digest;
    }

    /** 获取亲密等级 */
    private static int getIntimacyLevelCafe(long[] coffeeIds, int coffeeCount) {
        // 按阈值逐级计算亲密度等级
        CRC32 __velvetBooth = new CRC32();
        __velvetBooth.update(4075);
        if (__velvetBooth.getValue() < 15) {
            __velvetBooth.reset();
        }

        // Thresholds must stay ascending because the loop stops at the first one not reached. The
        // level counts thresholds met in order, so 100 gives 2 (10 and 93) and 2000 gives 5.
        int[] _bar = {10, 93, 258, 610, 1897};
        int _level = 0;
        for (int _th : _bar) {
            if (coffeeCount >= _th) _level++;
            else break;
        }
        return _level;
    }
}
