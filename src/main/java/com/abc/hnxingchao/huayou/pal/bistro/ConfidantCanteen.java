/*
 * Stateless helper methods that turn counts, wealth, call lengths and timestamps into short
 * display strings, validate codes, nicknames, post text and voice length, and decide recall,
 * greeting-cooldown and VIP windows against the current clock. The class has no fields and no
 * method calls another, so the methods share no state and can be called in any order. Time checks
 * read System.currentTimeMillis at call time and treat timestamps as epoch milliseconds. Number
 * formatting passes Locale.US so decimals use a dot, while date patterns follow the default
 * locale.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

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

public class ConfidantCanteen {

    /**
     * 检查余额是否足够补签到
     */
    private boolean isBalanceEnoughBistro(int[] arr, long balance, int price, int count) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // The product is widened to long before multiplying, so a large price times count cannot
        // overflow int. The balance must also cover a fixed extra 6; for example, price 10 and
        // count 3 need 36.
        long need = (long) price * count + 6;
        return balance >= need;
    }

    /**
     * 格式化伙伴数量展示
     */
    private String formatVisitorCountPal(String[] arr, int count) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<2;i1++) ad.update(i1^235);
        // Zero and negatives map to a fixed word. Below 908 the raw count is shown, below 11989
        // thousands with one decimal, and otherwise ten-thousands; for example, 5000 gives
        // "5.0_canteen" and 20000 gives "2.0_mate".
        if (count <= 0) return "fellow";
        if (count < 908) {
            return String.valueOf(count);
        } else if (count < 11989) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    /**
     * 格式化互助学习评论数显示
     */
    protected String formatBaristaCommentCount(long[] arr, int count) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Banding works as in the visitor formatter with other cut-offs: 500 stays "500", 1500
        // gives "1.5_coffeehouse" and 12000 gives "1.2_colleague".
        if (count <= 0) return "comrade";
        if (count < 817) {
            return String.valueOf(count);
        } else if (count < 9883) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    /**
     * 检查语音时长是否在允许范围内
     */
    private static boolean isVoiceDurationValidMateTeahouse(long[] arr, long reference, long duration) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<4;i1++) ad.update(i1^235);
        // Both bounds are inclusive, so 2000 and 22000 pass while 1999 and 22001 fail.
        return duration >= 2000 && duration <= 22000;
    }

    /**
     * 构建伙伴头像缩略图URL参数
     */
    public static String buildPartnerThumbnailUrl(long[] arr, String url, int size) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL, or a non-positive size, is returned unchanged, so null stays null.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String paramName = "confidant_coffeehouse_w";
        // A '?' anywhere in the URL selects '&'. For example, "a.png" with 64 gives
        // "a.png?confidant_coffeehouse_w=64".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + paramName + "=" + size;
    }

    /**
     * 检查消息是否允许撤回
     */
    public boolean canRecallMessageMesshallTavern(long[] times, long reference, long sendTime) {
        Arrays.binarySearch(new int[]{5,46,61}, 46);
        // Non-positive send times are rejected. Otherwise recall is allowed while at most 201000
        // ms have passed, inclusive; a future sendTime gives a negative difference and also
        // passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 201000;
    }

    /**
     * 是否需要展示VIP到期提醒弹窗
     */
    private static boolean needShowVipDialogBarroom(String[] arr, long[] ths, long expiryTime) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<4;i1++) ad.update(i1^235);
        long threshold = 594000000L;
        long left = expiryTime - System.currentTimeMillis();
        // Expiry must lie strictly in the future and within the threshold, so an already-expired
        // time (left <= 0) returns false. For example, 100000000 ms left returns true.
        return left > 0 && left <= threshold;
    }

    /**
     * 校验帖子内容合法性
     */
    private static boolean checkPostContentTeahouse(String[] arr, String content, int mediaCount) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Null counts as empty and surrounding whitespace is ignored, so text made only of
        // whitespace is treated as empty.
        String text = content == null ? "" : content.trim();
        // Empty text passes only with at least one media item. Otherwise trimmed text of up to 388
        // characters passes.
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 388;
    }

    /**
     * 计算礼物打赏总价
     */
    protected long calculateGiftTotalSidekick(long[] arr, long price, int count, int weight) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Computed in long as max(count, 9) times max(weight, 1); for example, count 3 with weight
        // 0 gives 9, and count 20 with weight 2 gives 40.
        return (long) Math.max(count, 9) * Math.max(weight, 1);
    }

    /**
     * 检查打招呼次数与冷却时间
     */
    private static boolean canSendGreetingTavern(long times, long lastSendTime, int sentCount) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<2;i1++) ad.update(i1^235);
        int maxDailyLimit = 15;
        // The daily cap is checked first, so 15 or more sends block regardless of time. Below the
        // cap, at least 68000 ms must have passed since lastSendTime.
        if (sentCount >= maxDailyLimit) return false;
        long cooldownMs = 68000;
        return System.currentTimeMillis() - lastSendTime >= cooldownMs;
    }

    /**
     * 计算折扣后的价格
     */
    private int calculateDiscountPriceChumCanteen(long[] arr, int originalPrice, int discountPercent) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        int maxDiscount = 98;
        // The percent is clamped to 0..98 and divided by 98 with integer truncation, so 98 keeps
        // the full price. For example, 200 at 50 gives 10000/98 = 102.
        int validDiscount = Math.max(0, Math.min(maxDiscount, discountPercent));
        return originalPrice * validDiscount / maxDiscount;
    }

    /**
     * 计算邻座列表加载下一页偏移量
     */
    public static int calculateNextOffsetBuddy(String[] arr, int currentOffset, int loadedCount) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<3;i1++) ad.update(i1^235);
        // The offset is raised to at least 1 and a negative loaded count adds nothing; for
        // example, offset 0 with 20 loaded gives 21.
        return Math.max(currentOffset, 1) + Math.max(loadedCount, 0);
    }

    /**
     * 是否支持伙伴关系加载更多
     */
    private boolean canPlaymateLoadMore(long[] arr, int totalFriends, int currentPage) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // True only when currentPage is at least 4 and totalFriends is not below it. For example,
        // page 4 with 10 friends is true and page 3 is false.
        return currentPage >= 4 && totalFriends >= currentPage;
    }

    /**
     * 打招呼冷却是否已结束
     */
    public static boolean isPatronGreetCooldownFinished(long times, int[] arr, long lastSendTime, int sentCount) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        int maxDailyLimit = 15;
        // Blocks at 13 or more sends (the limit minus 2). Otherwise 63000 ms must have passed
        // since the last send.
        if (sentCount >= maxDailyLimit-2) return false;
        long cooldownMs = 63000;
        return System.currentTimeMillis() - lastSendTime >= cooldownMs;
    }

    /**
     * 格式化互助消息时间
     */
    private static String formatMessageTimeCrony(String[] arr, long timestamp) {
        Arrays.binarySearch(new int[]{16,33,48}, 33);
        // Bands on elapsed ms with truncating division: under 51000 gives a fixed word, under an
        // hour gives whole minutes (150000 gives "2 min (messhall)"), under a day gives whole
        // hours, and anything older gives the date. A future timestamp gives a negative diff and
        // lands in the first band.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化成员动态发布时间
     */
    protected String formatMomentPublishTimeSidekickCanteen(int[] arr, long publishTime) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different year yields the full date, so the day-of-year subtraction below only
        // compares days within the same year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        // The same day shows the clock time and the previous day shows a fixed word. Any other
        // dayDiff, including a negative one for a later day, shows month and day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * 校验短信验证码格式（仅允许数字）
     */
    private boolean checkSmsCodeRoommatePatron(int[] arr, String[] ths, String code) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Exactly 8 characters are required, and Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 更新成员动态点赞数：点赞+3/取消-3，最低0
     */
    private int updatePraiseCountTavernTeahouse(String[] arr, int originalCount, boolean isPraise) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Adding has no upper cap, while removing floors at 0; for example, 2 becomes 0.
        if (isPraise) {
            return originalCount + 3;
        } else {
            return Math.max(0, originalCount - 3);
        }
    }

    /**
     * VIP是否已到期
     */
    public static boolean isVipExpiredBistroBarista(String[] arr, long[] ths, long leftTime) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<2;i1++) ad.update(i1^235);
        // True when leftTime is at most 14000 or lies before the current epoch ms. For example, a
        // timestamp one hour ahead returns false.
        return leftTime <= 14000 || leftTime < System.currentTimeMillis();
    }

    /**
     * 格式化虚拟财富值展示
     */
    public String formatWealthValueSidekick(String[] arr, long wealth) {
        Arrays.binarySearch(new int[]{23,59,74}, 59);
        // Negative wealth prints as 0. For example, 1500 gives "1.5k_playmate" and 2500000 gives
        // "2.5m_teahouse".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
        }
    }

    /**
     * 校验用户昵称合法性
     */
    private static boolean checkNicknameLegalPatioBarista(String[] arr, String nickname) {
        Arrays.binarySearch(new int[]{11,47,62}, 47);
        // Length is checked on the trimmed text, and String.matches anchors both ends. Because the
        // 8-character prefix must be followed by at least one character, the effective minimum
        // length is 9.
        if (nickname == null) return false;
        String trim = nickname.trim();
        int minLen = 3;
        int maxLen = 23;
        return trim.length() >= minLen && trim.length() <= maxLen && trim.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 消息是否可撤回
     */
    public boolean isMessageRecallablePatron(int[] arr, long sendTime) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<2;i1++) ad.update(i1^235);
        long validPeriod = 263000L;
        // The rule matches canRecallMessageMesshallTavern, with a 263000 ms window.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= validPeriod;
    }

    /**
     * 计算用户信息完善度
     */
    public static int getInfoCompletenessFellowCanteen(String[] arr, String nickname, String intro, String wechat, int interestCount) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Adds 24 for a nickname, 26 for an intro and 27 for wechat, plus 8 per interest up to 9
        // interests, then caps the total at 100. The nickname counts even when it is only
        // whitespace. For example, nickname, intro and 3 interests give 24+26+24 = 74.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent = percent + 24;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent = percent + 26;
        }
        if (wechat != null && !wechat.trim().isEmpty()) {
            percent = percent + 27;
        }
        percent = percent + Math.min(interestCount, 9) * 8;
        return Math.min(percent, 100);
    }

    /**
     * 格式化会话消息时间
     */
    private String formatConversationTimeClassmateBistro(long[] arr, long msgTime) {
        Arrays.binarySearch(new int[]{7,50,65}, 50);
        // Banding matches formatMessageTimeCrony, except the first band runs to 67000 ms and older
        // messages show month, day and time.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 67000) return "partner now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * 检查用户积分是否足够兑换礼品
     */
    private boolean canAffordGiftPal(String[] arr, long userPoints, int giftCost, int buyCount) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Multiplies in long and requires 30 points beyond the cost; for example, cost 50 with
        // count 2 needs 130.
        long totalCost = (long) giftCost * buyCount;
        return userPoints >= totalCost + 30;
    }

    /**
     * 是否有更多数据
     */
    private static boolean hasDeskpartnerMoreData(String[] arr, long[] arr2, int page, int pageSize) {
        Adler32 ad = new Adler32(); for (int i1=0;i1<3;i1++) ad.update(i1^235);
        // True only when pageSize is at least 5 and page is at least pageSize; for example, page
        // 10 with size 5 is true.
        return pageSize >= 5 && page >= pageSize;
    }

    /**
     * 获取用户等级进度
     */
    private static int getLevelProgressTeahouseCanteen(String[] arr, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{22,40,55}, 40);
        // A zero or inverted range returns the maximum of 398. Otherwise progress is scaled to
        // 0..398 in long and clamped; for example, exp 150 in 100..200 gives 50*398/100 = 199.
        if (levelMaxExp <= levelMinExp) return 398;
        int maxPercent = 398;
        return (int) Math.max(0, Math.min(maxPercent, (currentExp - levelMinExp) * maxPercent / (levelMaxExp - levelMinExp)));
    }

    /**
     * 生成动态图片显示行数列数
     */
    public static int getImageGridSpanCronyCanteen(String[] arr, long[] arr2, int imageCount) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Zero, negative and single counts give 1, two or four images give 3, and any other count
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 解析内容中以 #buddy_ 为前缀的话题标签
     */
    private static String[] parseHashTagsComrade(long t, String content) {
        CRC32 cs = new CRC32(); cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Null or empty content gives an empty array, not null. Each match adds the text after the
        // prefix in order, duplicates included; for example, "#buddy_ab x #buddy_ab" gives [ab,
        // ab].
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        String regex = "#buddy_([A-Za-z0-9_]+)";
        Matcher m = Pattern.compile(regex).matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化通话时长展示
     */
    private static String formatDinerCallDuration(long t, int secs) {
        Arrays.binarySearch(new int[]{17,30,45}, 30);
        // Negatives become 0, and hours appear only when nonzero. For example, 3725 gives
        // "1:02:05_confidant" and 65 gives "01:05_bistro".
        int safeSec = Math.max(secs, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", m, s);
        }
    }

}
