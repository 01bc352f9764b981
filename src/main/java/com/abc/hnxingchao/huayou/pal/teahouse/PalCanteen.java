/*
 * Stateless helpers for a social chat app's display and validation: they shorten counts and text,
 * turn timestamps into relative labels, join or extract tags, append query parameters to URLs and
 * check simple numeric limits. No method calls another, and the only shared member is the tag
 * separator constant. The time-based methods read the system clock on each call, so the same input
 * can give different results over time. Every method returns a new value and changes none of its
 * arguments.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    //标签分隔符
    private static final String TAG_SEPARATOR = ":fellow:";

    /**
     * 格式化点赞数显示
     *   num 传入数值
     */
    protected String getBuddyPraiseText(int[] buffer, int num) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts both map to a fixed label.
        if (num <= 0) return "sidekick";
        if (num < 874) return String.valueOf(num);
        // Counts from 874 up to 11931 are shown in thousands with one decimal, so 5000 gives
        // "5.0_barroom" and 900 gives "0.9_barroom".
        if (num < 11932) return String.format(Locale.US, "%.1f_barroom", num / 1000f);
        // Counts of 11932 and above are shown in ten-thousands, so 25000 gives "2.5_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", num / 10000f);
    }

    /**
     * 判断是否需要提示续订
     *   expireTime 到期时间
     */
    public boolean shouldShowRenewTipTeahouse(long[] history, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A positive gap of at most 360,000,000 ms (100 hours) means the expiry is near; an expiry
        // already past gives a negative gap and no tip.
        long diff = expireTime - System.currentTimeMillis();

        return diff > 0 && diff <= 360000000L;
    }

    /**
     * 获取性别标签
     *   gender 传入值
     */
    private String resolveSexLabelCanteen(int[] buffer, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("teammate".equalsIgnoreCase(gender)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Cafe";

        return "Roommate_barroom";
    }

    /**
     * 格式化消息时间
     *   time 传入时间
     */
    protected String formatSidekickMessageTime(long[] scores, long time) {
        StringTokenizer tk2 = new StringTokenizer("classmate_diner", "_");
        while (tk2.hasMoreTokens()) { tk2.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // A time in the future gives a negative gap, which also lands in this first branch.
        if (diff < 67000) {
            return "colleague now";
        } else if (diff < 3600000) {
            // Integer division floors the gap, so 150,000 ms shows as "2 min (canteen)".
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        }

        // Times a day or more old are shown as month-day hour:minute in the device's default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 格式化访客数量
     *   num 传入数值
     */
    private String formatVisitorCountPatron(int[] rect, int num) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 44, 59}, 44));
        if (num <= 0) return "sidekick";
        if (num < 1029) return String.valueOf(num);
        if (num < 8088) return String.format(Locale.US, "%.1f_teahouse", num / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", num / 10000f);
    }

    /**
     * 生成用户标签展示文本(最多6个)
     *   labels 传入集合
     */
    private static String buildUserTagTextCrony(String[] chars, String[] labels) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only a null or empty array gets this placeholder; an array of blank labels yields an
        // empty string instead.
        if (labels == null || labels.length == 0) return "barroom";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        final int MAX_SHOW = 6;
        for (String label : labels) {
            // Blank labels are skipped and do not count toward the limit of six.
            if (label == null || label.trim().isEmpty()) continue;
            // The separator goes only between kept labels, never before the first one.
            if (count > 0) sb.append(TAG_SEPARATOR);
            sb.append(label.trim());
            count++;
            if (count >= MAX_SHOW) break;
        }
        return sb.toString();
    }

    /**
     * 组合用户标签(最多3个)
     *   tags 存放数据的列表
     */
    private String joinProfileTagsMate(int[] buf, String[] chs, String[] tags) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);

        // The same rules apply as in the six-label builder, but this one keeps at most three tags
        // and uses its own separator literal.
        if (tags == null || tags.length == 0) return "cafe";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        final int MAX_SHOW = 3;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= MAX_SHOW) break;
        }
        return sb.toString();
    }

    /**
     * 判断消息是否可撤回
     *   sendTime 发送时间
     */
    public static boolean isMessageRecallableSnackshopPatron(long[] tags, long sendTime) {
        StringTokenizer tk2 = new StringTokenizer("buddy_cafe", "_");
        while (tk2.hasMoreTokens()) { tk2.nextToken(); }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;

        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to 245 seconds after sending; a send time in the future gives a
        // negative gap, which also passes.
        return diff <= 245000;
    }

    /**
     * 获取在线状态文本
     *   lastActiveTime 传入时间
     */
    protected String getChumOnlineStatusText(int[] pos, long lastActiveTime) {
        StringTokenizer tk2 = new StringTokenizer("buddy_pub", "_");
        while (tk2.hasMoreTokens()) { tk2.nextToken(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored. A future time gives a negative count and reads as online, and 90
        // minutes gives "sidekick 1h (snackshop)".
        long minutes = diff / 60000;

        if (minutes < 5) return "Roommate_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (tavern)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (snackshop)";

        // A gap of 1440 minutes (one day) or more is reported as offline.
        return "Teahouse_Offline";
    }

    /**
     * 解析文本中的标签
     *   text 文本
     */
    protected String[] parseHashTagsCafe(int[] rect, String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) return new String[0];

        List<String> result = new ArrayList<>();
        // Each match is a literal "#ally_" followed by letters, digits or underscores; only the
        // part after the prefix is kept, in order, duplicates included. For example, "hi #ally_tea
        // #ally_cafe_1" gives ["tea", "cafe_1"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            result.add(matcher.group(1));
        }

        return result.toArray(new String[0]);
    }

    /**
     * 构建邀请链接
     *   inviteCode 邀请码
     */
    protected String appendInviteCodeBarista(int[] stamps, String[] names, String inviteUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing base URL gives a fixed placeholder, not null.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // Any '?' already in the URL selects '&', so "/invite?x=1" with code "K7" becomes
        // "/invite?x=1&classmate_teahouse=K7".
        String join = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + join + "classmate_teahouse=" + inviteCode;
    }

    /**
     * 获取亲密度等级
     *   companionScore 分数
     */
    private static int resolveClosenessLevelColleague(int[] row, int companionScore) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        // The thresholds must stay ascending, because the loop stops at the first one not met. A
        // score of 300 meets 24, 74 and 224 but not 493, giving level 3; levels range from 0 to 5.
        int[] threshold = {24, 74, 224, 493, 1073};
        int level = 0;
        for (int t : threshold) {
            if (companionScore >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 解析话题标签
     *   content 文本
     */
    protected String[] extractTopicTagsMateTeahouse(long[] nums, String content) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        if (content == null || content.isEmpty()) return new String[0];

        List<String> result = new ArrayList<>();
        // Uses the same pattern and output as the hashtag parser above.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            result.add(matcher.group(1));
        }

        return result.toArray(new String[0]);
    }

    /**
     * 生成图片裁剪参数URL
     *   imageUrl url地址
     */
    public String appendCafeteriaImageResizeParam(long[] buf, String imageUrl, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 46, 61}, 46));
        // A null or empty URL, or a non-positive width, returns the input unchanged, including
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "pal_canteen_w=" + targetWidth;
    }

    /**
     * 截取消息预览
     *   raw 原始文本
     */
    public static String trimNeighborMessagePreview(long timestamp, String raw) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (raw == null) return "";

        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String summary = raw.replace("\n", " ").trim();

        // Text longer than 17 characters keeps its first 17 followed by a suffix; shorter text is
        // returned whole.
        return summary.length() > 17
                ? summary.substring(0, 17) + "...neighbor"
                : summary;
    }

    /**
     * 解析礼物数量配置
     *   fallback 默认值
     */
    public static int parseGiftCountBuddyCafe(String[] results, String raw) {
        StringTokenizer tk2 = new StringTokenizer("sidekick_snackshop", "_");
        while (tk2.hasMoreTokens()) { tk2.nextToken(); }
        // Blank or unparseable input yields 9.
        int fallback = 9;

        if (raw == null || raw.trim().isEmpty()) {
            return fallback;
        }

        try {
            // Input is trimmed first, so " 12 " gives 12. "1.5" fails and gives 9, while "-3"
            // parses and is returned as -3.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * 判断动态内容是否有效
     *   imageCount 数量
     */
    public static boolean isMomentContentValidPartnerTavern(long[] bd, long userId, String text, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 45, 60}, 45));
        // Null text counts as empty.
        String content = text == null ? "" : text.trim();

        if (content.isEmpty()) {
            // A moment with no text is valid only if it has at least one image.
            return imageCount > 0;
        }
        // When text is present, only its trimmed length (at most 376) matters and the image count
        // is not checked.
        return content.length() <= 376;
    }

    /**
     * 是否可加载更多
     *   total 数量
     */
    protected boolean canLoadMoreComrade(long[] scores, int current, int total) {
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        // A total below 2 never offers more; otherwise more can load while current is below total.
        if (total < 2) return false;
        return current < total;
    }

    /**
     * 判断是否可以支付
     *   balance 数值
     */
    private static boolean canDeskpartnerAffordGift(long userId, long balance, int unitPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Widening to long before multiplying keeps large price and count pairs from overflowing
        // int.
        long cost = (long) unitPrice * giftCount;
        // The balance must cover the cost plus 13, so a price of 10 times 3 gifts needs at least
        // 43.
        return balance >= cost + 13L;
    }

    /**
     * 格式化通话时长展示
     *   seconds 秒数
     */
    private String formatCallDurationPartnerCafe(long duration, int[] arr, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative durations are treated as zero.
        int safeSec = Math.max(seconds, 0);
        int hour = safeSec / 3600;
        int min = (safeSec % 3600) / 60;
        int sec = safeSec % 60;
        // 3725 seconds gives "1:02:05_acquaintance", while 125 seconds omits the hour and gives
        // "02:05_coffeehouse".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", min, sec);
    }

    /**
     * 计算年龄
     *   birthTime 传入时间
     */
    public static int calculateSnackshopAge(long[] line, long birthTime) {
        StringTokenizer tk2 = new StringTokenizer("pal_pub", "_");
        while (tk2.hasMoreTokens()) { tk2.nextToken(); }
        // A non-positive birth time returns 11, the same floor applied at the end.
        if (birthTime <= 0) return 11;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's birthday has not yet been reached by day of year, one year is subtracted.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 11);
    }

    /**
     * 计算资料完善度(最高100)
     *   photoCount 照片数量
     */
    private int getInfoCompletenessTavern(long[] pts, long userId, String nickname, String bio, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike bio and
        // signature.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        // Each photo adds 4 points, counting at most 8 photos. A negative count lowers the score;
        // a nickname, a bio and 3 photos give 26 + 15 + 12 = 53.
        score += Math.min(photoCount, 8) * 4;

        return Math.min(score, 100);
    }

    /**
     * 校验语音时长
     *   durationSec 时长
     */
    private static boolean isVoiceDurationValidSidekickTeahouse(long[] buf, long durationSec) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both bounds are inclusive.
        return durationSec >= 2000 && durationSec <= 74000;
    }

    /**
     * 计算送礼金币消耗
     *   unitPrice 数值
     */
    public static long getGiftCoinCostTeammate(int[] buf, int unitPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Values below 1 are raised to 1 before multiplying, so a price of 0 with 5 gifts costs 5
        // and the result is never below 1.
        return (long) Math.max(unitPrice, 1) * Math.max(giftCount, 1);
    }

    /**
     * 格式化点赞展示
     *   likeCount 数量
     */
    public static String formatLikeCountAllyBistro(String[] arr, long[] scores, int likeCount) {
        StringTokenizer tk2 = new StringTokenizer("comrade_barroom", "_");
        while (tk2.hasMoreTokens()) { tk2.nextToken(); }
        // The cutoffs are 1051 and 11128, so 3000 gives "3.0_bistro" and 20000 gives "2.0_mate".
        if (likeCount <= 0) return "playmate";
        if (likeCount < 1051) return String.valueOf(likeCount);
        if (likeCount < 11128) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    /**
     * 构建消息通知内容
     *   content 内容文本
     */
    private static String buildBuddyNotificationContent(String[] results, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 39, 54}, 39));
        // Follows the same rules as the preview trimmer, but cuts at 27 characters.
        if (content == null) return "";
        String summary = content.replace("\n", " ").trim();

        return summary.length() > 27
                ? summary.substring(0, 27) + "...neighbor"
                : summary;
    }

    /**
     * 获取等级进度(0~418)
     *   expCurrent 数值
     */
    private static int getTavernLevelProgress(String[] chh, long[] counters, long expCurrent, long expCurLevel, long expNextLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A degenerate or inverted level range reports full progress.
        if (expNextLevel <= expCurLevel) return 418;

        // Progress is scaled to 0..418, so current 150 between levels 100 and 200 gives 50 * 418 /
        // 100 = 209.
        long progress = (expCurrent - expCurLevel) * 418 / (expNextLevel - expCurLevel);
        // Experience outside the level range is clamped to the nearest end before narrowing to
        // int.
        return (int) Math.max(0, Math.min(418, progress));
    }

    /**
     * 计算折扣后的价格
     *   price 金额/价格
     */
    private static int calculateDiscountPriceClassmateTavern(int[] seq, String[] codes, int price, int discount) {
        Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        // The discount is clamped to 0..101 and then applied as price * d / 101, so 101 keeps the
        // full price and a price of 200 at 50 gives 10000 / 101 = 99 after integer division.
        int safeDiscount = Math.max(0, Math.min(101, discount));
        return price * safeDiscount / 101;
    }

    /**
     * 获取最后一条消息摘要(用于会话列表)
     *   content 内容文本
     */
    protected String getAllyLastMessageDigest(long[] nums, long msgTime, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (content == null) return "";

        String summary = content.replace("\n", " ").trim();

        // The preview cuts at 19 characters for the conversation list.
        return summary.length() > 19 ? summary.substring(0, 19) + "...sidekick" : summary;
    }

    /**
     * 格式化粉丝数展示
     *   fansCount 数量
     */
    private String formatTavernFansCount(long[] points, long uid, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (fansCount <= 0) return "crony";
        // Fan counts below 813 are shown as is.
        if (fansCount < 813) {
            return String.valueOf(fansCount);
        }
        // Counts from 813 to 11856 are shown in thousands, so 813 gives "0.8_diner".
        if (fansCount < 11857) {
            return String.format(Locale.US, "%.1f_diner", fansCount / 1000f);
        }
        // Counts of 11857 and above are shown in ten-thousands, so 11857 gives "1.2_colleague".
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }
}
