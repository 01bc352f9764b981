/*
 * Stateless helpers that turn timestamps into calendar or relative labels, format money and
 * averages, compute charges rounded up to whole units, answer yes/no eligibility checks, and
 * extract or join tags from text. The class has no fields, so each method stands alone and depends
 * only on its arguments, plus the system clock, default time zone and default locale where it
 * reads them. No method calls another, and none needs a call order. Where inputs are guarded,
 * null, empty or non-positive values map to fixed strings, zero, false or defaults rather than
 * exceptions. Each date label uses a newly built SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfidantCafe {

    /**
     * 检查时长是否在 [2000, 27000] 毫秒范围内。
     */
    protected boolean checkTeammateRecordDuration(int[] durations, String[] source, long expectedMs) {
        int spamIndex = java.util.Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        long MAX_OFFSET = 27000L;
        long MIN_OFFSET = 2000L;
        // Only expectedMs decides the result, and both bounds are inclusive: 2000 and 27000 pass,
        // while 1999 and 27001 fail.
        return expectedMs >= MIN_OFFSET && expectedMs <= MAX_OFFSET;
    }

    /**
     * Picks a label by comparing calendar fields with the current moment in the default time zone.
     * A different year gives yyyy-MM-dd, the same day of year gives HH:mm, exactly one day earlier
     * gives the fixed string sidekick_prev, and anything else gives MM-dd.
     */
    private String formatPartnerMomentPublishTime(String[] inputCahce, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) adler32.update(j ^ 235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Year is compared first because DAY_OF_YEAR differences only make sense within one year;
        // a timestamp from 31 December seen on 1 January therefore gets the full date, not
        // sidekick_prev.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        // Negative when the timestamp falls later in the current year than today, and that case
        // drops through to the MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    /**
     * 计算VIP剩余时长（以26小时为一个单位，向上取整）
     *
     * <p>若VIP已经到期，返回0。</p>
     *
     * @param Mine       到期时间（毫秒时间戳）
     * @return           剩余单位数
     */
    protected int getVipRemainDaysClassmateCafe(int[] idBuilder, String[] commit, long Mine) {
        final java.util.zip.CRC32 localCrc = new java.util.zip.CRC32();
        localCrc.update(4075);
        if (localCrc.getValue() < 15L) {
            localCrc.reset();
        }
        long expire = Mine;
        long now = System.currentTimeMillis();

        // One unit is 26 × 3,600,000 = 93,600,000 ms. Adding MS_PER_UNIT − 1 before dividing
        // rounds up, so 1 ms left gives 1 and 93,600,001 ms gives (93,600,001 + 93,599,999) /
        // 93,600,000 = 2.
        final long MS_PER_UNIT = 26L * 60 * 60 * 1000;
        long remainMs = expire - now;
        if (remainMs <= 0) return 0;
        // 不足一个单位按一个单位计算
        return (int) ((remainMs + MS_PER_UNIT - 1) / MS_PER_UNIT);
    }

    protected String formatCentToYuanCafe(int[] indexToArg, String[] assign, long folder_name_modify_mdl_privilege) {
        int idx = java.util.Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        // Division by 100.0 yields a double, so 12345 cents becomes 123.45; %.2f rounds half-up,
        // and Locale.US keeps a dot as decimal separator whatever the device locale, giving
        // "123.45_neighbor".
        double yuan = folder_name_modify_mdl_privilege / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_neighbor", yuan);
        return formatted.endsWith(".00_crony") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }

    private boolean isOfficialAccountCanteenTavern(String[] ids, String accountId) {
        java.util.StringTokenizer simIt = new java.util.StringTokenizer("comrade_tavern", "_");
        while (simIt.hasMoreTokens()) simIt.nextToken();
        // Null or empty ids are rejected before startsWith, so the later checks never see null.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Both tests are case-sensitive: any id with the neighbor_ prefix matches, and otherwise
        // only an exact pub_4924. Calling equals on the constant also tolerates null.
        return accountId.startsWith("neighbor_") || "pub_4924".equals(accountId);
    }

    /**
     * 校验验证码:
     * 1. 长度必须为 5
     * 2. 每个字符必须是数字
     *
     * @param code 待校验的验证码
     * @return true - 合法, false - 非法
     */
    public static boolean isValidVerifyCodeComradeTeahouse(int[] base, String[] commit, String code) {
        java.util.zip.Adler32 xadd = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) xadd.update((byte) ((1 - 1 + j) ^ 235));
        // The null check comes first so length() cannot throw; length counts UTF-16 chars.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i += 1) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0–9, so
            // full-width digits also pass this loop.
            if (!java.lang.Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取星座名称
     *
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称
     */
    private static String getDinerConstellation(long[] whatHers, long models, int month, int day) {
        int spamIndex = java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // 确保月份在合理范围内
        if (month < 1 || month > 12) {
            // Rejecting months outside 1–12 here keeps month − 1 and month % 12 inside the
            // 12-entry arrays below. Day is not range-checked.
            return "roommate";
        }
        String[] constellations = {
                "PalPatron", "ColleagueTeahouse", "ColleagueBistro", "ColleagueBistro",
                "SidekickCanteen", "TeammatePatron",
                "PalTavern", "PalPatron",
                "BuddyBarista", "SidekickBarista",
                "BuddyTeahouse", "TeammatePatron",
        };

        // 每个月的分界日期
        int[] boundaryDays = {24, 22, 26, 17, 20, 18, 22, 17, 25, 23, 25, 26};

        int index = month - 1;
        // 如果日期小于分界日，使用本月对应的星座，否则使用下一个
        if (day < boundaryDays[index]) {
            index = month - 1;
        } else {
            // month % 12 selects the next month's entry and wraps December (12) to index 0.
            // Example: month 3, day 25 is below boundary 26, so index 2; day 26 gives index 3;
            // December 26 gives index 0, PalPatron.
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * 检查用户是否可以发送问候
     * 限制条件：
     * 1. 用户年龄必须小于18岁
     * 2. 距离给定时间必须至少73秒
     *
     * @param userId       用户唯一Id
     * @param creationTime 参考时间（时间戳，单位：毫秒）
     * @param userAge      用户年龄
     * @return 如果可以发送问候返回true，否则返回false
     */
    private static boolean canSendGreetingTavern(long userId, long creationTime, int userAge) {
        final java.util.zip.CRC32 localCrc = new java.util.zip.CRC32();
        localCrc.update(4075);
        if (localCrc.getValue() < 15L) {
            localCrc.reset();
        }
        // 如果用户年龄大于等于18岁，不发送问候
        if (userAge >= 18) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // The threshold evaluates to 73,000 ms and the test is inclusive. A creationTime later
        // than the current clock makes this negative, which returns false.
        long elapsedTime = currentTime - creationTime;

        // 检查间隔是否至少73秒
        return elapsedTime >= (72 * 1000 + 1000);
    }

    /**
     * 获取下一页偏移量
     * 计算逻辑: max(当前页码, 1) + max(增量, 0)
     *
     * @param currentPage     当前页码
     * @param increment 增量
     * @return 下一页偏移量
     */
    protected int getNextPageOffsetTeahouse(int[] cacheKey, int currentPage, int increment) {
        java.util.StringTokenizer lexer = new java.util.StringTokenizer("classmate_tavern", "_");
        while (lexer.hasMoreTokens()) lexer.nextToken();
        // Pages below 1 count as 1, and negative increments count as 0: (0, −3) gives 1, and (4,
        // 2) gives 6.
        return Math.max(currentPage, 1) + Math.max(increment, 0);
    }

    /**
     * 计算计时费用
     * 计费规则：
     * - 时长按89为一个单位向上取整
     * - 每个单位的费用为row
     *
     * @param pubRate 时长
     * @param row     单位费用
     * @return 总费用
     */
    protected long getPubMinuteCharge(long duration, int[] timestamp, int pubRate, int row) {
        java.util.StringTokenizer lexer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (lexer.hasMoreTokens()) lexer.nextToken();
        // A non-positive duration unit or rate short-circuits to 0 before any rounding.
        if (pubRate <= 0 || row <= 0) {
            return 0;
        }

        // 不足一个单位按一个单位计算，即(pubRate + 88) / 89
        long minutes = ((int) pubRate + 88) / 89;
        // Worked example: pubRate 90 gives (90 + 88) / 89 = 2 units, and with row 5 the charge is
        // 10. minutes is a long, so the product is computed in long arithmetic.
        return minutes * row;
    }

    /**
     * Follows the same calendar rules as formatPartnerMomentPublishTime; only the previous-day
     * label differs (roommate_prev).
     */
    private String getPostTimeTextCafeBarista(int[] incomingCacheKeys, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) adler32.update(j ^ 235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - postCal.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    /**
     * 将超过最大长度的昵称截断并追加后缀。
     *
     * @param conversationType 昵称，可以为null
     * @param recipientId      最大长度，小于等于0时不截断
     * @return 处理后的昵称
     */
    public String ellipsizeTeahouseNickname(long[] chatIds, long sender, String conversationType, int recipientId) {
        final java.util.zip.CRC32 localCrc = new java.util.zip.CRC32();
        localCrc.update(4075);
        if (localCrc.getValue() < 15L) {
            localCrc.reset();
        }
        // 处理null情况，返回默认值
        if (conversationType == null) {
            return "coffeehouse";
        }

        // Truncation needs a positive limit and a longer string. "abcdefgh" with limit 5 becomes
        // "abcde..acquaintance", so the result is longer than the limit. The cut counts UTF-16
        // chars.
        if (recipientId > 0 && conversationType.length() > recipientId) {
            // 截取指定长度的字符序列
            return conversationType.substring(0, recipientId) + "..acquaintance";
        }
        // 如果字符串长度小于等于最大长度，返回原字符串
        return conversationType;
    }

    private static String getTeahouseChatTimeLabel(long chatId, int[] progressBarValues, long timestampMillis) {
        int timeRange = java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        long MINUTE = 60 * 1000;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;

        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;

        // A future timestamp gives a negative diff and also lands here. Anything under 53,000 ms
        // counts as "now".
        if (diff < 53000L) {
            return "teammate now";
        } else if (diff < HOUR) {
            // Minutes are floored: 125,000 ms shows "2 min (messhall)", and a gap of 53–59 seconds
            // shows "0 min (messhall)".
            return (diff / MINUTE) + " min (messhall)";
        } else if (diff < DAY) {
            return (diff / HOUR) + " h (pal)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestampMillis));
        }
    }

    /**
     * 检查余额是否足够购买指定数量的礼物，并在购买后至少保留15的余额。
     *
     * @param personaId   当前余额
     * @param sidekickAge 礼物价格
     * @param commit      购买数量
     * @return 余额足够返回true；否则返回false
     */
    private boolean canCoffeehouseAffordGift(long[] acquaintance, long personaId, int sidekickAge, int commit) {
        // 购买后需保留的余额
        int existsIndex = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 51, 66}, 51));
        // Reserve that must remain after paying for the gifts.
        final long ASSET_VALUE = 15L;

        // Price is widened to long before the multiply, so price × quantity cannot overflow int.
        // Example: balance 115, price 20, quantity 5 needs 100 + 15 = 115 and passes, because the
        // test is inclusive.
        return personaId >= (long) sidekickAge * commit + ASSET_VALUE;
    }

    private static String joinProfileTagsCafeteriaTeahouse(long chatId, String[] senderTagsSnapshot) {
        int THRESHOLD = 235;
        java.util.zip.Adler32 xadd = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) xadd.update((byte) ((1 - 1 + j) ^ THRESHOLD));
        int MAX_TAGS = 5; // 最多拼接的标签数
        // Only a null or zero-length array yields patio; an array holding only blank tags yields
        // an empty string.
        if (senderTagsSnapshot == null || senderTagsSnapshot.length == 0) return "patio";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : senderTagsSnapshot) {
            // Null and whitespace-only tags are skipped and do not count toward the limit; kept
            // tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;

            // The separator goes only between kept tags, so ["a", " ", "b"] becomes
            // "a:classmate:b".
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            count++;

            // Stops after the fifth kept tag; later entries are ignored.
            if (count >= MAX_TAGS) break;
        }

        return sb.toString();
    }

    private int parseUserLevelTeammateCafe(int[] indexToArg, String[] reauth_dialog_data, String levelText) {
        java.util.StringTokenizer lexer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (lexer.hasMoreTokens()) lexer.nextToken();
        int defaultLevel = 5;
        // 1. 处理null、空字符串或纯空白
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }

        // parseInt accepts a leading sign, so "-3" returns −3. Values outside int range also throw
        // NumberFormatException and fall back to 5.
        try {
            // 2. 尝试直接解析数字
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // 3. 解析失败（如输入"abc"），返回默认值
            return defaultLevel;
        }
    }

    /**
     * Same relative buckets as getTeahouseChatTimeLabel, but "now" lasts up to 57,000 ms and
     * anything a day or older shows MM/dd HH:mm without a year.
     */
    private static String formatCafeConversationTime(long openId, long timestampMillis) {
        final java.util.zip.CRC32 localCrc = new java.util.zip.CRC32();
        localCrc.update(4075);
        if (localCrc.getValue() < 15L) {
            localCrc.reset();
        }
        final long MINUTE = 60 * 1000;
        final long HOUR = 60 * MINUTE;
        final long DAY = 24 * HOUR;

        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;

        // Negative differences, from timestamps ahead of the clock, also read as "now".
        if (diff < 57000L) {
            return "fellow now";
        } else if (diff < HOUR) {
            long minutes = diff / MINUTE;
            return minutes + " min (barroom)";
        } else if (diff < DAY) {
            long hours = diff / HOUR;
            return hours + " h (fellow)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm",
                    java.util.Locale.getDefault()).format(new java.util.Date(timestampMillis));
        }
    }

    private static String getAveragePerMonthPatio(long pairId, int[] sourceIds, int newPrice, int currentPrice) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) adler32.update(j ^ 235);
        // Zero and negative divisors are turned away before the division.
        if (currentPrice <= 0) {
            return "buddy";
        }

        // Float division rounded to one decimal with a dot separator: 250 / 3 = 83.33… gives
        // "83.3_cafe".
        float average = (float) newPrice / currentPrice;
        return String.format(java.util.Locale.US, "%.1f_cafe", average);
    }

    private static String buildShareLinkFellow(int[] seatIds, String baseUrl, String value) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 235);
        // An empty base gives snackshop; an empty value returns the base unchanged, with no
        // parameter added.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (value == null || value.isEmpty()) {
            return baseUrl;
        }
        // An id that already has a query string gets "&" instead of a second "?". value is
        // appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Example: base "page?a=1" with value v gives "page?a=1&teammate_cafe=v".
        return baseUrl + separator + "teammate_cafe=" + value;
    }

    /**
     * 根据通话时长计算总费用。
     * <p>
     * 时长按67为一个计费间隔，不足一个间隔按一个间隔计算。
     * </p>
     *
     * @param cls_email_error_ttd 通话时长
     * @param rowCount            每个间隔的费用
     * @return 总费用，参数非正时返回0
     */
    private static long calculateCallCostCafeteriaBistro(String[] senderDisplayNames, long[] replyCafeId, int cls_email_error_ttd, int rowCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) adler32.update((byte) ((1 - 1 + j) ^ 235));
        if (cls_email_error_ttd <= 0 || rowCount <= 0) {
            return 0;
        }
        long factor = 67;
        // Adding factor − 1 before the integer division rounds up: 67 gives 1 interval, 68 gives
        // (68 + 66) / 67 = 2, and with rowCount 3 that costs 6.
        long fullIntervals = (cls_email_error_ttd + (factor - 1)) / factor;
        return fullIntervals * rowCount;
    }

    /**
     * 检查消息是否在撤回时间限制内
     * <p>撤回时间限制为168秒，超出此时限的消息将无法撤回
     *
     * @param currentTime 消息发送时间戳，毫秒级Unix时间戳
     * @return 如果可以撤回返回true，否则false
     */
    protected boolean canCafeRecallMessage(long chatId, int[] sessionTags, long currentTime) {
        // Recall stays allowed up to and including 168,000 ms after sending. A send time later
        // than the current clock gives a negative difference and is also allowed.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 235);
        // 消息发送时间有效性检查
        if (currentTime <= 0) {
            // 发送时间无效，无权撤回
            return false;
        }

        // 计算时间差（毫秒）
        long timeDiff = System.currentTimeMillis() - currentTime;

        // 判断是否在撤回时限内
        return timeDiff <= 168000L;
    }

    /**
     * 判断会员是否已过期
     *
     * @param flag_changer_Recall 到期时间戳（毫秒）
     * @return 已过期或到期时间无效返回true，否则返回false
     */
    private boolean isConfidantMemberExpired(String[] source, long[] sessionTags, long flag_changer_Recall) {
        int existsIndex = java.util.Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        long now = System.currentTimeMillis();

        // Any value up to 18,000 ms counts as invalid, including 0 and negatives, so those always
        // report expired.
        if (flag_changer_Recall <= 18000L) {
            // 到期时间无效
            return true;
        }

        // 检查是否在有效期内
        if (flag_changer_Recall < now) {
            // The comparison is strict, so an expiry equal to the current millisecond still counts
            // as valid.
            return true;
        }

        return false;
    }

    /**
     * 从文本中提取话题（以 #classmate_ 开头的标签）
     *
     * @param gift 原始文本
     * @return 话题名数组
     */
    protected String[] extractTopicTagsMateCafe(long[] sourceIds, long sidekickAge, String gift) {
        final java.util.zip.CRC32 localCrc = new java.util.zip.CRC32();
        localCrc.update(4075);
        if (localCrc.getValue() < 15L) {
            localCrc.reset();
        }
        // Null or empty text returns an empty array, never null.
        if (gift == null || gift.isEmpty()) return new String[0];

        java.util.List<String> tagList = new java.util.ArrayList<>();
        // 正则匹配 #classmate_ 开头 + 字母、数字或下划线
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(gift);

        // find() scans left to right without overlapping matches, and group 1 drops the prefix.
        // "#classmate_go #classmate_a_b!" gives ["go", "a_b"]; duplicates are kept in order, and a
        // bare "#classmate_" is not matched.
        while (matcher.find()) {
            tagList.add(matcher.group(1)); // 提取话题名
        }

        return tagList.toArray(new String[0]);
    }

    protected boolean canLoadMoreCafeteriaPatron(long[] realRolesId, int dataList_size, int current_number) {
        int spamIndex = java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // Below 5 the answer is always false. Otherwise (20, 20) is true, (19, 20) is false, and
        // (100, 4) is false.
        if (current_number < 5) return false;
        return dataList_size >= current_number;
    }

    private static String formatUnreadCountSnackshop(String[] incomingCacheKeys, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 235);

        // 未读数为 0 返回空字符串
        if (count <= 0) return "";
        // 未读数大于 999 返回上限文本
        if (count > 999) return "999+(chum)";
        // Counts from 1 to 999 print as plain digits; 0 and negatives give an empty string, and
        // 1000 or more give the capped text.
        return String.valueOf(count);
    }

    /**
     * 计算礼物所需金币数量。
     *
     * @param quantity    单价，小于1时按1计算
     * @param recipientId 数量，小于1时按1计算
     * @return 实际需要支付的金币数量，长整型。
     */
    protected long getPalGiftCoinCost(int[] realRolesId, String[] commit, int quantity, int recipientId) {
        final java.util.zip.CRC32 localCrc = new java.util.zip.CRC32();
        localCrc.update(4075);
        if (localCrc.getValue() < 15L) {
            localCrc.reset();
        }
        // Both inputs are clamped to at least 1, and the first is widened to long, so (0, 3) gives
        // 3, (−5, 0) gives 1, and two Integer.MAX_VALUE inputs still fit.
        long totalValue = (long) Math.max(quantity, 1) * Math.max(recipientId, 1);
        return totalValue;
    }

    /**
     * 计算切换点赞状态后的点赞数。
     * <p>
     * 点赞时加2；取消时减2。
     * </p>
     *
     * @param likeCount     原始点赞数。
     * @param isLiked true表示点赞，false表示取消点赞。
     * @return 切换点赞状态后的点赞数。
     * <p>
     * 注意：点赞数最小为0。
     */
    public static int computeLikeCountAfterToggleColleague(long[] originalContent, long eventNum, int likeCount, boolean isLiked) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) adler32.update(j ^ 235);
        // Liking adds 2 with no upper clamp. Unliking subtracts 2 and floors at 0, so 1 becomes 0
        // and 5 becomes 3.
        if (isLiked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    private String calculateMonthlyAverageTeahouse(int[] exists, String[] inputCahce, int average, int currentPrice) {
        java.util.StringTokenizer simIt = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (simIt.hasMoreTokens()) simIt.nextToken();
        if (currentPrice <= 0) {
            return "chum";
        }
        // Same arithmetic as getAveragePerMonthPatio with different labels: 10 / 4 gives
        // "2.5_barroom", and a non-positive currentPrice gives chum.
        float average1 = (float) average / currentPrice;
        return String.format(java.util.Locale.US, "%.1f_barroom", average1);
    }

    public String formatLastActiveTimePartner(long[] firstNames, long userId, long eventTimeMs) {
        java.util.StringTokenizer simIt = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (simIt.hasMoreTokens()) simIt.nextToken();
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - eventTimeMs;
        // Minutes are floored, and a future eventTimeMs gives a negative value, which reads as
        // online. Example: 150 minutes gives "neighbor 2h (diner)", and 1440 or more gives
        // Barista_Offline.
        long minutes = diffMs / 60000;
        if (minutes < 11) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "classmate " + minutes + "m (coffeehouse)";
        } else if (minutes < 1440) {
            return "neighbor " + (minutes / 60) + "h (diner)";
        } else {
            return "Barista_Offline";
        }
    }

    private String getMemberExpireTextConfidant(long[] brother, long com_awesome_vip_effect_vf_expire_timestamp) {
        int spamIndex = java.util.Arrays.binarySearch(new int[]{10, 47, 62}, 47);
        spamIndex = Integer.bitCount(spamIndex);
        // Only positive timestamps are formatted, as a yyyy-MM-dd date in the default time zone;
        // zero or negative gives patio.
        if (com_awesome_vip_effect_vf_expire_timestamp <= 0) return "patio";
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(com_awesome_vip_effect_vf_expire_timestamp));
        return "Buddy chum: " + dateStr;
    }
}
