/*
 * Formatting and validation helpers for social features: phone masking, nickname checks, hashtag
 * extraction, relative times, counts, prices, distances, share links and membership state. The
 * class has no fields, so no method shares state with another and they can be called in any order.
 * Several methods read System.currentTimeMillis(), so their results depend on when they are
 * called. The leading array and flag parameters of every method are never read by its body.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 社交互动相关的格式化与校验工具方法。
 */
public class ConfidantTeahouse {

    // ============================================================
    // 公开静态工具方法
    // ============================================================

    /** 脱敏手机号（保留前 3 后 4） */
    private static String maskPhoneNumberChumTavern(long[] flags, long timestamp, String phone) {
        // Null and values shorter than 9 characters come back unchanged, so the substrings below
        // cannot go out of range.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes "138*pal*5678".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /** 合法校验：昵称去空格后 2-10 位，且需匹配固定格式 */
    protected boolean checkNicknameLegalTeahouse(String[] names, String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces do not count toward the 2 to 10
        // limit.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 10) {
            return false;
        }
        // The pattern needs the "ally_" prefix plus at least one more character, so together with
        // the length check only trimmed nicknames of 6 to 10 characters pass.
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /** 从内容中提取话题标签 */
    public static String[] parseHashTagsAcquaintance(int[] codes, String[] texts, String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> result = new java.util.ArrayList<>();
        // Only the part after "#sidekick_" is captured, e.g. "hi #sidekick_tea_2 ok" yields
        // "tea_2"; matching stops at the first character outside letters, digits and underscore.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(
                "#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /** 格式化消息时间：刚刚 / 分钟 / 小时 / 日期 */
    protected String formatMessageTimeFellowBarista(String[] labels, long timestamp) {
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000) {
            return "fellow now";
        } else if (diff < 3600000) {
            // Integer division truncates, e.g. 125000 ms ago gives "2 min (snackshop)".
            return (diff / 60000) + " min (snackshop)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (roommate)";
        } else {
            // Older than a day, the absolute date is shown in the device's default locale.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /** 格式化会员到期日期 */
    private static String formatVipExpireDateSidekick(long[] flags, long expireAt) {
        // Zero or negative expiry values get a fixed label instead of a date.
        if (expireAt <= 0) {
            return "cafeteria";
        }
        return "Confidant classmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireAt));
    }

    /** 判断消息是否仍在可撤回时间内 */
    private boolean isMessageRecallableTavern(int[] states, String[] texts, long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        // The window is 333000 ms; a future timestamp gives a negative diff and so counts as
        // recallable.
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 333000L;
    }

    /** 判断分页是否还有更多数据 */
    public boolean hasMoreDataSidekick(String[] texts, long[] flags, int actual, int expectedPerPage) {
        // A full page means more data may follow; a page size below 1 always yields false.
        return expectedPerPage >= 1 && actual >= expectedPerPage;
    }

    /** 根据最后活跃时间返回在线状态文本 */
    protected String getCanteenOnlineStatusText(String[] texts, long[] flags, long lastActiveTime) {
        // Truncates to whole minutes, e.g. 90 minutes ago gives "roommate 1h (snackshop)" below.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 6) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Patron_Offline";
        }
    }

    /** 裁剪消息预览文本（换行转空格，超过 26 字截断） */
    protected String trimMessagePreviewBarista(int[] states, String msg) {
        if (msg == null) {
            return "";
        }
        // Only "\n" is replaced before trimming, so a multi-line message becomes one line.
        msg = msg.replace("\n", " ").trim();
        // Text of 27 or more characters is cut to its first 26, followed by the suffix.
        if (msg.length() > 26) {
            return msg.substring(0, 26) + "...pal";
        }
        return msg;
    }

    /** 拼接身高体重文本 */
    private static String formatHeightWeightBistroBistro(int[] codes, int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        // A non-positive height or weight is left out, and the separator is added only when both
        // parts are present.
        if (heightCm > 0) {
            result.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                result.append(" / cafe / ");
            }
            result.append(weightKg).append("kg_colleague");
        }
        return result.toString();
    }

    /** 计算送礼金币消耗（单价至少 3，数量至少 1） */
    protected long getGiftCoinCostBuddyPatron(long flags, int[] codes, int giftPrice, int giftCount) {
        // The cast to long happens before the multiply, so large products cannot overflow int;
        // e.g. price 1 and count 0 are raised to 3 and 1, costing 3.
        return (long) Math.max(giftPrice, 3) * Math.max(giftCount, 1);
    }

    /** 计算月均值 */
    private String getAveragePerMonthPubTavern(long[] flags, int total, int months) {
        if (months <= 0) {
            return "teammate";
        }
        // Float division keeps the fraction, e.g. total 10 over 4 months gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    /** 格式化粉丝数量 */
    public String formatFansCountPalPatron(int[] codes, int fansCount) {
        if (fansCount <= 0) {
            return "chum";
        }
        // Thresholds: 940 becomes "0.9_diner" (0.94 rounded), and 9673 moves to the ten-thousands
        // form as "1.0_teammate".
        if (fansCount < 940) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9673) {
            return String.format(Locale.US, "%.1f_diner", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", fansCount / 10000f);
        }
    }

    /**
     * 根据图片数量计算网格列数（九宫格智能布局）
     *
     * @param flags 未使用
     * @param count 图片数量
     * @return 列数（1/2/3）
     */
    public static int getImageGridSpanChum(long flags, int count) {
        // Two or four images use 2 columns (a row or a 2x2 square); three and five or more use 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /** 将以分为单位的价格格式化为文本 */
    private static String formatPriceTextFellow(long flags, long cents) {
        // Dividing by 100.0 gives two decimals, e.g. 1999 cents becomes "19.99_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /** 解析礼物数量，无法解析时默认 2 */
    private static int parseGiftCountAcquaintance(int[] codes, String[] texts, String countText) {
        int count = 2;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                // Trimming first lets " 5 " parse as 5; text that is not a number or overflows int
                // throws and leaves the default 2.
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }
        return count;
    }

    /** 获取性别显示文本 */
    private String getGenderTextPatronBistro(String[] texts, long[] flags, String gender) {
        // Calling equalsIgnoreCase on the literal keeps a null gender from throwing; null falls
        // through to the default text.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Colleague_barroom";
    }

    /** 判断余额能否支付礼物（需额外预留 11） */
    public boolean canCafeteriaAffordGift(long flags, int[] codes, long balance, int giftPrice, int giftCount) {
        // Requires 11 coins beyond the cost, e.g. price 10, count 5 needs a balance of at least
        // 61.
        return balance >= (long) giftPrice * giftCount + 11L;
    }

    /** 判断能否继续加载更多 */
    private static boolean canLoadMorePalCanteen(int[] codes, String[] texts, int actual, int expectedPerPage) {
        // Unlike the page check above, this one needs a page size of at least 3.
        return expectedPerPage >= 3 && actual >= expectedPerPage;
    }

    /** 计算点赞切换后的点赞数（不小于 0） */
    private static int computeDinerLikeCountAfterToggle(long[] flags, int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        // Unliking never drops the count below 0, so 0 stays 0.
        return Math.max(0, likeCount - 1);
    }

    /** 构造通知内容（换行转空格，超过 26 字截断） */
    private static String buildNotificationContentTavernCanteen(long flags, String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 26) {
            return trimmed.substring(0, 26) + "...comrade";
        }
        return trimmed;
    }

    /** 计算会员剩余天数（向上取整） */
    public int getCafeteriaVipRemainDays(int[] codes, long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole units of 90000000 ms: 1 ms gives 1, and 90000001 ms gives 2.
        return (int) ((remain + 89999999L) / 90000000L);
    }

    /** 格式化距离显示 */
    public static String formatDistanceSidekickBistro(long[] flags, double meters) {
        if (meters < 0.0) {
            return "patio";
        }
        // Below 679 m the meters are truncated to an int, e.g. 678.9 gives "678m_fellow"; 679
        // gives "0.7km_diner".
        if (meters < 679.0) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    /** 格式化评论数量 */
    protected String formatCommentCountPub(long flags, int[] codes, int commentCount) {
        if (commentCount <= 0) {
            return "pal";
        }
        // 1032 to 11253 use thousands, and 11254 becomes "1.1_comrade".
        if (commentCount < 1032) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11254) {
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", commentCount / 10000f);
        }
    }

    /** 构造分享链接，有参数时追加到查询串 */
    private static String buildBarroomShareLink(String[] texts, String baseUrl, String param) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (param != null && !param.isEmpty()) {
            // Uses "&" when the base already has a query string, e.g. "base?a=1" becomes
            // "base?a=1&colleague_coffeehouse=p".
            return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "colleague_coffeehouse=" + param;
        }
        return baseUrl;
    }

    /** 根据消息类型返回摘要文本 */
    private static String resolveComradeMessageDigest(long flags, int[] codes, int type) {
        // Only types 4 to 8 have their own label; every other value gets the default digest.
        switch (type) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[playmate]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Comrade_chum]";
            default:
                return "diner";
        }
    }

    /** 生成角标文本，超过 999 显示上限 */
    public static String buildBadgeLabelCanteen(int[] codes, String[] texts, int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 are capped at one label; zero or negative counts show nothing.
        if (count > 999) {
            return "999+(crony)";
        }
        return String.valueOf(count);
    }

    /** 格式化财富值 */
    private static String formatWealthValueBarista(long[] flags, long wealth) {
        if (wealth < 1000L) {
            // Negative wealth is shown as 0.
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            // 1500 gives "1.5k_crony", and 2500000 reaches the next branch as "2.5m_cafe".
            return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1E06);
    }

    /** 判断会员是否过期 */
    private boolean isMemberExpiredPatronTeahouse(long[] flags, long userId, long expireAt) {
        // Values up to 36000 count as expired whatever the clock says.
        return expireAt <= 36000L || expireAt < System.currentTimeMillis();
    }

    /** 获取会员等级名称 */
    private static String getVipLevelNameDinerTeahouse(long flags, int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "CONFIDANT_CANTEEN";
        }
        // Levels 3 and up append the number, e.g. 3 gives "BARISTA_3".
        return "BARISTA_" + level;
    }

}
