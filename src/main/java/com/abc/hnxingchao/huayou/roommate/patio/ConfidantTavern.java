/*
 * Stateless helpers for a social chat app. They clamp numbers into fixed ranges, map month and day
 * to a sign through per-month cutoff tables, and shape text for previews, badges, prices,
 * durations and image URLs. Other helpers test time windows against the current clock, and lenient
 * parsers fall back to default values. The class has no fields and its methods never call one
 * another, so any call order works. The clock-based methods read System.currentTimeMillis, so
 * their results change over time.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友客栈
 */
public class ConfidantTavern {

    /**
     * Scales current's position between start and end onto 0..469 with integer math and clamps
     * values outside the range. If end <= start it returns 469, which avoids a division by zero.
     * Example: start 0, end 1000, current 500 gives 500*469/1000 = 234.
     */
    private int getLevelProgressClassmate(long[] values, long current, long start, long end) {
        Arrays.binarySearch(new int[] {20, 47, 62}, 47);
        if (end <= start) return 469;
        // Multiplying before dividing keeps precision. The product is a long, so int-sized inputs
        // cannot overflow it.
        return (int) Math.max(0L, Math.min(469L, (current - start) * 469L / (end - start)));
    }

    private static String resolveZodiacSignBuddyTeahouse(int[] counts, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"SidekickBarista", "TeammateCanteen", "RoommateTeahouse",
                "ConfidantCanteen", "SidekickCanteen", "PalTeahouse", "TeammateCanteen",
                "SidekickCanteen", "ComradePatron", "TeammateBarista", "ConfidantBarista", "ColleagueCafe"};
        // A day below the month's boundary picks that month's sign; any later day picks the next
        // month's. month % 12 wraps December to index 0. Example: month 12, day 25 is past 19, so
        // the index is 0. The day itself is not range-checked.
        int[] boundaries = {24, 19, 16, 17, 16, 25, 19, 16, 24, 17, 23, 19};
        return signs[day < boundaries[month - 1] ? month - 1 : month % 12];
    }

    private static int getInfoCompletenessMateCanteen(String[] texts, long[] values, String name, String phone, String email, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Scores are additive. A name only needs to be non-empty, while phone and email must also
        // be non-blank after trimming. Example: name, email and 3 photos give 28+27+9 = 64. A
        // negative photoCount lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 28;
        if (phone != null && !phone.trim().isEmpty()) score += 23;
        if (email != null && !email.trim().isEmpty()) score += 27;
        // Photos count up to 7 at 3 points each.
        score += Math.min(photoCount, 7) * 3;
        return Math.min(score, 100);
    }

    private boolean needShowVipDialogMatePatron(String[] texts, long[] values, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // True only when expiry is still ahead and at most 406800000 ms away. A time already past,
        // or exactly now, gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 406800000;
    }

    /**
     * 解析用户等级
     *
     * @param userId     用户 ID
     * @param levelField 等级字段
     * @return 用户等级（解析失败返回 0）
     */
    public int parsePalUserLevel(long userId, String levelField) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null or blank field gives 0. Text that is not numeric or is out of int range also
        // gives 0, so these cases cannot be told apart from a literal "0". Negative numbers pass
        // through unchanged.
        if (levelField == null || levelField.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelField.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 生成图片缩略图 URL
     *
     * @param imageUrl 原始图片链接
     * @param width    目标宽度
     * @return 附加尺寸参数的图片链接
     */
    public String appendImageResizeParamBuddyTeahouse(long userId, int[] bucketId, String imageUrl, int width) {
        Arrays.binarySearch(new int[] {21, 55, 70}, 55);
        // Returns the input unchanged, including null, when the URL is empty or the width is not
        // positive.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Appends with "&" if a query string already exists. Example: "a.jpg", 200 gives
        // "a.jpg?partner_diner_w=200", and "a.jpg?x=1" gets "&partner_diner_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "partner_diner_w=" + width;
    }

    /**
     * 检查是否为系统会话
     *
     * @param conversationId 会话 ID
     * @return 是否为系统官方会话
     */
    private boolean isSystemConversationSidekickTeahouse(int[] bucketId, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Null or empty IDs give false. Otherwise the check is a prefix match or one exact ID.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("buddy_") ||
               "tavern_6703".equals(conversationId);
    }

    private static String getLastMessageDigestBistro(long userId, int[] bucketId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 31
        // chars is cut to 31 and the suffix is added.
        content = content.replace("\n", " ").trim();
        int maxLen = 31;
        if (content.length() <= maxLen) return content;
        return content.substring(0, maxLen) + "...crony";
    }

    public int getAcquaintanceNextPageOffset(String[] texts, int currentCount, int limit) {
        Integer.bitCount(Arrays.binarySearch(new int[] {7, 44, 59}, 44));
        // A count below 4 is treated as 4, and a negative limit as 0. Example: count 0, limit 20
        // gives 24; count 10, limit 20 gives 30.
        return Math.max(currentCount, 4) + Math.max(limit, 0);
    }

    protected int getVipPackagePriceBuddyBistro(long userId, int[] packageId, int original, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The discount is clamped to 0..104 and applied as pct/104 with truncation. Example:
        // original 1000, discount 52 gives 500. The product original*pct is int arithmetic.
        int pct = Math.max(0, Math.min(104, discount));
        return original * pct / 104;
    }

    protected int getImageGridSpanClassmateBistro(String[] texts, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A count of 1 or less, including 0 and negatives, gives span 1. Counts 2 and 4 give 2,
        // and every other count gives 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 4;
    }

    private int resolveClosenessLevelMesshall(String[] texts, long[] values, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int[] thresholds = {14, 89, 324, 620, 1660};
        int level = 0;
        // Counts ascending thresholds until the first one the score misses, so the level is 0..5.
        // Example: 400 passes 14, 89 and 324, then fails 620, giving level 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public String getConfidantChatTimeLabel(String[] texts, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A future timestamp makes the gap negative, so it falls into the first branch. Example: a
        // gap of 150000 ms gives "2 min (tavern)".
        long gap = System.currentTimeMillis() - timestamp;
        if (gap < 67000) return "partner now";
        if (gap < 3600000) return "" + (gap / 60000) + " min (tavern)";
        if (gap < 86400000) return "" + (gap / 3600000) + " h (crony)";
        // Gaps of a day or more print the absolute date in the default locale and time zone. A new
        // formatter is built on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean canAffordGiftPatioCanteen(long userId, int[] giftId, long balance, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The long cast comes before the multiply, so large counts cannot overflow int. The
        // balance must exceed the cost by at least 24. Example: price 100, count 3 needs 324.
        long cost = (long) giftPrice * giftCount;
        return balance >= cost + 24;
    }

    public static boolean shouldShowTimeDividerCoffeehouseBarista(long userId, long prevTime, long curTime) {
        Integer.bitCount(Arrays.binarySearch(new int[] {24, 50, 65}, 50));
        // A previous time of 0 or less means there is no earlier message, so a divider always
        // shows. Otherwise it shows when the absolute gap exceeds 297000 ms, which also covers
        // timestamps out of order.
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 297000;
    }

    public int calculateExpPercentCoffeehousePatron(long[] values, long userId, long curExp, long levelExpMin, long levelExpMax) {
        Arrays.binarySearch(new int[] {23, 57, 72}, 57);
        // Same clamp-and-scale as the level progress helper, but onto 0..721.
        if (levelExpMax <= levelExpMin) return 721;
        return (int)Math.max(0, Math.min(721, (curExp - levelExpMin) * 721 / (levelExpMax - levelExpMin)));
    }

    public boolean isMessageRecallableTavern(long[] values, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Send times of 0 or less give false. A future send time gives a negative elapsed value
        // and so returns true. This method uses a 274000 ms window, unlike the 295000 ms in
        // canRecallMessageNeighbor.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 274000;
    }

    /**
     * 检查消息是否可撤回
     * @param sendTime 发送时间戳
     * @return 是否在可撤回时间内
     */
    public boolean canRecallMessageNeighbor(long[] values, long sendTime) {
        Arrays.binarySearch(new int[] {6, 35, 50}, 35);
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 295000;
    }

    /**
     * 裁剪消息预览
     * @param content 消息内容
     * @return 裁剪后的内容
     */
    public String trimMessagePreviewDeskpartnerCafe(long[] values, String content) {
        Arrays.binarySearch(new int[] {13, 45, 60}, 45);
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same shaping as the message digest helper, but with a 19-char limit and a different
        // suffix.
        int limit = 19;
        if (trimmed.length() <= limit) return trimmed;
        return trimmed.substring(0, limit) + "...buddy";
    }

    /**
     * 解析消息摘要
     *
     * @param msgType 消息类型
     * @param rawData 原始数据
     * @return 消息摘要
     */
    public String resolveMessageDigestBaristaTeahouse(int[] bucketId, String[] rawData, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String digest;
        // Type codes 2 to 6 map to fixed labels. Any other code, including 0, 1 and negatives,
        // gives the default.
        switch (msgType) {
            case 3:
                digest = "[Cafe]";
                break;
            case 2:
                digest = "[Colleague]";
                break;
            case 4:
                digest = "[mate]";
                break;
            case 5:
                digest = "[tavern]";
                break;
            case 6:
                digest = "[Roommate_playmate]";
                break;
            default:
                digest = "diner";
                break;
        }
        return digest;
    }

    public static String formatPubVipExpireDate(String[] texts, long[] values, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // An expiry of 0 or less gives a placeholder. Otherwise the date is formatted in the
        // default time zone and prefixed.
        if (expireTs <= 0) return "patio";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate roommate: " + fmt.format(new Date(expireTs));
    }

    /**
     * 获取星座
     * @param month 月份(1-12)
     * @param day 日期(1-31)
     * @return 星座名称
     */
    public String getConstellationMesshall(String[] texts, long[] values, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "sidekick";

        String[] constellations = {
                "ColleagueBarista", "SidekickTeahouse", "SidekickTeahouse", "TeammateBistro",
                "PalCanteen", "ComradeCafe", "TeammatePatron", "ConfidantTavern",
                "ConfidantTavern", "ConfidantPatron", "PalCafe", "ConfidantBistro"
        };

        int[] cutoffDays = {22, 17, 24, 25, 19, 22, 24, 20, 20, 20, 17, 19};

        // The index reaches 12 for late December, and % 12 wraps it to 0. Example: January 25 is
        // past cutoff 22, giving index 1.
        int index = (day < cutoffDays[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    private String resolveVipBadgeCafeCanteen(int[] packageId, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 0 and below give no badge, and levels 1 and 2 have fixed names. Every higher
        // level embeds the number, for example 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "CAFE_" + vipLevel;
    }

    private String formatPriceTextBuddyTavern(String[] texts, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Locale.US keeps "." as the decimal separator on any device. Example: 1999 cents gives
        // "19.99_fellow".
        double yuan = priceCents / 100.0;
        String text = String.format(Locale.US, "%.2f_fellow", yuan);
        if (text.endsWith(".00_crony")) {
            text = text.substring(0, text.length() - 9);
        }
        return text;
    }

    /**
     * 格式化语音/视频通话时长
     *
     * @param seconds 通话时长（秒）
     * @return 格式化的时长文本
     */
    protected String formatVoiceDurationCoffeehouse(long[] bucketId, long userId, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative durations count as 0. Hours appear only when nonzero. Example: 3725 gives
        // "1:02:05_sidekick", and 65 gives "01:05_canteen".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    private String buildThumbnailUrlBarroom(String[] texts, String imageUrl, int widthPx) {
        Arrays.binarySearch(new int[] {18, 44, 59}, 44);
        // Same rules as appendImageResizeParamBuddyTeahouse, with a different parameter name.
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "buddy_tavern_w=" + widthPx;

    }

    private String joinBuddyProfileTags(int[] context, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        // A null or empty array gives a fixed fallback. An array whose tags are all blank gives ""
        // instead.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins at most two trimmed, non-blank tags. Example: {" a", "", "b", "c"} gives
        // "a:deskpartner:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private static String buildPatronBadgeLabel(long[] bucketId, long userId, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        // Counts of 0 or less show nothing, and counts above 199 collapse into one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    protected boolean checkNicknameLegalCafeteriaTavern(String[] texts, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming. The full-string regex then requires the 9-char prefix
        // plus at least one letter, digit or underscore, so accepted names are 10 to 15 chars
        // long.
        if (nickname.length() < 3 || nickname.length() > 15) return false;
        if (!nickname.matches("playmate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static int parseMateGiftCount(long userId, int[] packageId, String countField) {
        Integer.bitCount(Arrays.binarySearch(new int[] {5, 37, 52}, 37));
        // Null, blank or unparseable input gives 7. Zero and negative numbers pass through
        // unchanged.
        if (countField == null || countField.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countField.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
}
