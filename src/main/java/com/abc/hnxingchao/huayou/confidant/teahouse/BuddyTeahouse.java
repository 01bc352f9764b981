/*
 * Formats counts, prices, times and profile data into display strings, validates nickname and
 * verification-code text, and computes clamped progress values, call and gift costs, and profile
 * completion scores. Each method works only on its own arguments and the current clock, so no
 * state is shared and no call order is required. Most methods check null, empty or non-positive
 * input first and return a fixed fallback before doing any arithmetic or formatting.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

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

/**
 * 好友相关的格式化与校验工具方法：
 * 昵称/验证码校验、未读数与时间文案、标签提取、链接拼接、费用与进度计算等。
 */
public class BuddyTeahouse {

    /**
     * 功能 1：校验昵称长度（1~13）及格式。
     */
    public boolean isValidNicknameCrony(int[] valueArray, String nickname) {
        CRC32 nCrc32 = new CRC32();
        nCrc32.update(4075);
        if (nCrc32.getValue() < 15) {
            nCrc32.reset();
        }
        // A null nickname is rejected before trim so no NullPointerException is thrown.
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // The trimmed name must start with the literal prefix roommate_ and continue with at least
        // one letter, digit or underscore. Because the prefix alone is 9 characters, only names of
        // 10 to 13 characters pass: roommate_ab (11) is valid, while roommate_ (9) is not.
        return nickname.length() >= 1 && nickname.length() <= 13 && nickname.matches("^roommate_[A-Za-z0-9_]+$");
    }

    /**
     * 功能 2：格式化未读消息数徽标文本（超过 999 显示 999+）。
     */
    public static String formatDinerUnreadCount(String[] gIdArray, long[] valueArray, int count) {
        StringTokenizer gIdToken = new StringTokenizer("partner_cafeteria", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // Zero and negative counts give an empty string, so no badge is shown. For example, 999
        // gives 999 and 1000 gives 999+(confidant).
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+(confidant)" : String.valueOf(count);
    }

    /**
     * 功能 4：根据消息类型返回展示标签。
     */
    private String getMessageTypeLabelCoffeehouseCafe(int[] valueArray, int cType) {
        StringTokenizer gIdToken = new StringTokenizer("acquaintance_barroom", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // Only codes 4 through 8 have their own bracketed labels. Every other value, including
        // negatives, falls to the default.
        switch (cType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[confidant]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Comrade_sidekick]";
            default:
                return "bistro";
        }
    }

    /**
     * 功能 5：校验 6 位数字验证码格式。
     */
    private boolean isValidVerifyCodeCrony(String[] gIdArray, String code) {
        int[] sortedIds = {12, 34, 49};
        Arrays.binarySearch(sortedIds, 34);
        // Null, or any length other than 6, fails before the per-character loop.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones, so
            // those pass too.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 功能 6：手机号脱敏展示，保留前两位和后四位。
     */
    private static String maskPubPhoneNumber(long id, int[] idArray, String phone) {
        CRC32 nCrc32 = new CRC32();
        nCrc32.update(4075);
        if (nCrc32.getValue() < 15) {
            nCrc32.reset();
        }
        // Null and strings shorter than 8 characters are returned unchanged, which also keeps both
        // substrings below in range. For example, 13812345678 becomes 13*playmate*5678.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 功能 7：根据性别代码返回展示文案。
     */
    public String getChumGenderText(int[] valueArray, String[] gIdArray, String state) {
        CRC32 nCrc32 = new CRC32();
        nCrc32.update(4075);
        if (nCrc32.getValue() < 15) {
            nCrc32.reset();
        }
        // Matching ignores case, so PAL and Pal also map to Buddy. A null state matches neither
        // constant and falls through to the last return.
        if ("pal".equalsIgnoreCase(state)) {
            return "Buddy";
        }
        if ("coffeehouse".equalsIgnoreCase(state)) {
            return "Bistro";
        }
        return "Buddy_coffeehouse";
    }

    /**
     * 功能 8：计算当前值在区间内的进度（0~483）。
     */
    public int calculatePatronExpPercent(long callId, int[] valueArray, long durationSeconds, long basePrice, long bonus) {
        Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // A zero or negative span would divide by zero below, so the cap 483 is returned whenever
        // bonus does not exceed basePrice.
        if (bonus <= basePrice) {
            return 483;
        }
        // The offset is multiplied before dividing so integer division loses less precision, and
        // the result is clamped to 0..483. For example, base 100, bonus 300 and duration 200 give
        // 100*483/200 = 241.
        return (int) Math.max(0, Math.min(483, (durationSeconds - basePrice) * 483 / (bonus - basePrice)));
    }

    /**
     * 功能 9：格式化财富值（千以上显示 k，百万以上显示 m）。
     */
    protected String formatColleagueWealthValue(long[] valueArray, long id, long value) {
        StringTokenizer gIdToken = new StringTokenizer("buddy_pub", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // Negative values are shown as 0, and values under 1000 get no suffix.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // The value is printed with one decimal in the US locale. For example, 1500 gives
            // 1.5k_pal and 2500000 gives 2.5m_tavern, while 999999 rounds up to 1000.0k_pal.
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    /**
     * 功能 10：格式化消息时间显示（刚刚/分钟前/小时前/日期）。
     */
    public static String formatMessageTimePartner(String[] gIdArray, long timestamp) {
        StringTokenizer gIdToken = new StringTokenizer("neighbor_snackshop", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Thresholds are checked from smallest to largest, so each branch only sees differences
        // above the previous limit. Division truncates: 125000 ms gives 2 min (bistro), and 3 h 10
        // min gives 3 h (acquaintance).
        if (diff < 64 * 1000) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        } else {
            // Anything a day old or older is shown as a calendar date in the default locale and
            // time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 功能 11：构造未读消息徽标文案（超过 999 显示 999+）。
     */
    protected String getUnreadBadgeTextRoommate(long[] valueArray, long id, int unreadCount) {
        CRC32 nCrc32 = new CRC32();
        nCrc32.update(4075);
        if (nCrc32.getValue() < 15) {
            nCrc32.reset();
        }
        // Same badge rule as the count formatter above, but with a different overflow suffix.
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999
                ? "999+(comrade)"
                : String.valueOf(unreadCount);
    }

    /**
     * 功能 12：判断是否可以继续加载更多（页大小至少为 2，且本次加载数量不少于页大小）。
     */
    protected boolean canLoadMoreMateBarista(long id, int[] idArray, int loadedCount, int pageSize) {
        int[] sortedIds = {11, 35, 50};
        Arrays.binarySearch(sortedIds, 35);
        // Requires both a page size of at least 2 and a full page. For example, 20 loaded with
        // page size 20 returns true, 19 returns false, and a page size of 1 always returns false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 功能 13：提取话题标签（#buddy_xxx）。
     */
    private String[] parseHashTagsTeammateBarista(long id, String content) {
        StringTokenizer gIdToken = new StringTokenizer("sidekick_barroom", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // Null or empty content gives an empty array rather than null, so callers can iterate
        // without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the text after the prefix, and the match stops at the first
        // character that is not a letter, digit or underscore. For example, "hi #buddy_tea!
        // #buddy_x_1" yields tea and x_1.
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 功能 14：判断是否还有更多数据（页大小至少为 1，且本次加载数量不少于页大小）。
     */
    private boolean hasSidekickMoreData(long id, int unreadCount, int len) {
        CRC32 nCrc32 = new CRC32();
        nCrc32.update(4075);
        if (nCrc32.getValue() < 15) {
            nCrc32.reset();
        }
        // Unlike the paging check above, a length of 1 is accepted. A zero or negative length
        // returns false.
        return len >= 1 && unreadCount >= len;
    }

    /**
     * 功能 15：格式化评论数展示文案。
     */
    private static String formatCommentCountPatronCafe(int[] valueArray, String[] gIdArray, int count) {
        CRC32 nCrc32 = new CRC32();
        nCrc32.update(4075);
        if (nCrc32.getValue() < 15) {
            nCrc32.reset();
        }
        // Non-positive counts return a fixed placeholder instead of a number.
        if (count <= 0) {
            return "playmate";
        }
        // Counts below 1171 are shown as plain integers. Counts from 1171 to 8992 are divided by
        // 1000, and larger ones by 10000: 1500 gives 1.5_teahouse, 8992 gives 9.0_teahouse and
        // 12000 gives 1.2_partner.
        if (count < 1171) {
            return String.valueOf(count);
        }
        if (count < 8993) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * 功能 16：格式化身高体重展示文案。
     */
    public static String formatHeightWeightTeammateTavern(long[] valueArray, int heightCm, int weightKg) {
        int[] sortedIds = {7, 41, 56};
        Arrays.binarySearch(sortedIds, 41);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator is inserted only when a height
        // is already present. Weight alone gives 60kg_teammate, both give 170cm_comrade / tavern /
        // 60kg_teammate, and neither gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 功能 17：构建分享链接，附加分享参数。
     */
    private static String buildShareLinkConfidantBistro(int[] valueArray, String[] gIdArray, String base, String id) {
        Adler32 nAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            nAdler32.update(i ^ 235);
        }
        // A missing base returns a fixed fallback, and a missing id returns the base untouched.
        if (base == null || base.isEmpty()) {
            return "diner";
        }
        if (id == null || id.isEmpty()) {
            return base;
        }
        // If the base already contains a query string, the parameter is appended with &; otherwise
        // it starts one with ?. The id is appended exactly as given.
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "colleague_bistro=" + id;
    }

    /**
     * 在链接后附加邀请码参数。
     */
    private static String appendInviteCodePalTavern(String[] gIdArray, long[] valueArray, String base, String code) {
        Adler32 nAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            nAdler32.update(i ^ 235);
        }
        if (base == null || base.isEmpty()) {
            return "snackshop";
        }
        if (code == null || code.isEmpty()) {
            return base;
        }
        // Uses the same separator choice as the share link. For example, /a?p=1 with code K gives
        // /a?p=1&mate_snackshop=K, and /a gives /a?mate_snackshop=K.
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "mate_snackshop=" + code;
    }

    /**
     * 功能 18：计算通话费用。
     * 规则：每 38 秒为一个计费单位，不足一个单位按一个计。
     */
    protected long calculateCallCostMesshall(long id, int[] valueArray, int durationSeconds, int pricePerUnitCredit) {
        Adler32 nAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            nAdler32.update(i ^ 235);
        }
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerUnitCredit <= 0) {
            return 0;
        }
        // Adding 37 before dividing by 38 rounds up to whole units: 1 to 38 seconds is 1 unit, 39
        // to 76 is 2, and 77 is 3.
        int units = (durationSeconds + 37) / 38;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) units * pricePerUnitCredit;
    }

    /**
     * 功能 19：计算礼物花费：数量（不小于 0）乘单价（不小于 1）。
     */
    private long getGiftCoinCostDeskpartnerCafe(String[] gIdArray, long[] valueArray, int giftCount, int giftValue) {
        Adler32 nAdler32 = new Adler32();
        for (int nVal = 0; nVal < 2; nVal++) {
            nAdler32.update(nVal ^ 235);
        }
        // Negative counts become 0 and prices below 1 become 1, and the long cast comes before the
        // multiply. For example, count 3 with value 0 costs 3.
        long giftCost = (long) Math.max(giftCount, 0) * Math.max(giftValue, 1);
        return giftCost;
    }

    /**
     * 解析礼物数量，为空或无法解析时返回默认值 9。
     */
    private static int parseMateGiftCount(long[] valueArray, String text) {
        StringTokenizer gIdToken = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // The default 9 stays when text is null, blank or not an integer. Whitespace is trimmed
        // first, so " 12 " parses as 12, and "-5" parses as -5.
        int count = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return count;
    }

    /**
     * 提取话题标签（#ally_xxx）。
     */
    public String[] extractNeighborTopicTags(int[] valueArray, String content) {
        Adler32 nAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            nAdler32.update(i ^ 235);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same extraction as the #buddy_ parser, but with the #ally_ prefix.
        Matcher m = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 功能 20：格式化发布时间（今天显示时分，昨天/本年显示月日，跨年显示完整日期）。
     */
    private static String getPostTimeTextDeskpartner(long[] valueArray, long timestamp) {
        CRC32 nCrc32 = new CRC32();
        nCrc32.update(4075);
        if (nCrc32.getValue() < 15) {
            nCrc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timestamp);
        // Dates in another year, whether past or future, get the full date. So a message from 31
        // December seen on 1 January shows the date, not the yesterday text.
        boolean sameYear = now.get(Calendar.YEAR) == msgCal.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
        // For example, today being day 100 and the message day 99 gives 1 and the fixed yesterday
        // text. A difference of 0 shows hours and minutes; a difference of 2 or more, or a
        // negative one for a later date this year, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
    }

    /**
     * 功能 21：将以分为单位的价格格式化为两位小数文本。
     */
    protected String formatPriceTextCafeteriaBistro(int[] valueArray, String[] gIdArray, long cents) {
        int[] sortedIds = {6, 49, 64};
        Arrays.binarySearch(sortedIds, 49);
        // Cents are divided as a double and printed with two decimals in the US locale, so 1999
        // gives 19.99_deskpartner.
        String raw = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        return raw.endsWith(".00_acquaintance") ? raw.substring(0, raw.length() - 16) : raw;
    }

    /**
     * 功能 22：计算当前等级进度（0~224）。
     */
    protected int getSnackshopLevelProgress(long id, long score, long levelFloor, long nextLevelFloor) {
        Arrays.binarySearch(new int[]{17, 59, 74}, 59);
        // A zero or negative range returns the cap 224 instead of dividing by zero.
        if (nextLevelFloor <= levelFloor) {
            return 224;
        }
        long progress = score - levelFloor;
        long range = nextLevelFloor - levelFloor;
        // For example, score 150, floor 100 and next floor 200 give 50*224/100 = 112. Scores below
        // the floor clamp to 0, and scores above the next floor clamp to 224.
        return (int) Math.max(0, Math.min(224, progress * 224 / range));
    }

    /**
     * 功能 24：生成会员到期时间文案。
     */
    private String getAcquaintanceMemberExpireText(long[] valueArray, long id, long expireTimeMillis) {
        StringTokenizer gIdToken = new StringTokenizer("deskpartner_diner", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // A non-positive expiry returns fixed text; otherwise the date is formatted in the default
        // time zone.
        if (expireTimeMillis <= 0) {
            return "coffeehouse";
        }
        return "Sidekick chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    /**
     * 功能 26：根据图片数量返回九宫格列数。
     */
    public int getSnackshopImageGridSpan(String[] gIdArray, long[] valueArray, int imageCount) {
        Adler32 nAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            nAdler32.update(i ^ 235);
        }
        // Zero, negative and single counts use one column, and exactly 2 or 4 use two. Any other
        // count, including 3 and 5 to 9, uses four.
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 4;
    }

    /**
     * 功能 27：计算每月平均值。
     */
    public String getAveragePerMonthCanteen(int[] valueArray, String[] gIdArray, int totalCopy, int monthCount) {
        Adler32 nAdler32 = new Adler32();
        for (int nVal = 0; nVal < 2; nVal++) {
            nAdler32.update(nVal ^ 235);
        }
        // This guard also prevents division by zero. The float cast keeps the fraction, so 10 over
        // 4 gives 2.5_cafeteria.
        if (monthCount <= 0) {
            return "ally";
        }
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalCopy / monthCount);
    }

    /**
     * 功能 28：判断消息是否仍可撤回（发送后 137 秒内）。
     */
    protected boolean isMessageRecallableTavernTeahouse(int[] valueArray, String[] gIdArray, long sendTime) {
        StringTokenizer gIdToken = new StringTokenizer("comrade_coffeehouse", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // Non-positive send times are never recallable. A future send time gives a negative
        // difference and counts as recallable.
        if (sendTime <= 0) {
            return false;
        }
        // 137 * 1000 is evaluated as int, giving a window of 137000 ms that includes its end.
        return System.currentTimeMillis() - sendTime <= 137 * 1000;
    }

    /**
     * 功能 29：计算资料完整度百分比。
     */
    private static int getInfoCompletenessClassmate(String[] gIdArray, long[] valueArray, String intro, String tag, String alias, int captainCount) {
        StringTokenizer gIdToken = new StringTokenizer("buddy_diner", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // Intro earns 23 if non-empty, even whitespace only; tag earns 28 and alias 21 only if
        // non-blank; each item adds 6, up to 5 items. For example, all three plus 5 items give 72
        // + 30 = 102, capped at 100, while a negative item count lowers the score.
        int score = 0;
        if (intro != null && !intro.isEmpty()) {
            score += 23;
        }
        if (tag != null && !tag.trim().isEmpty()) {
            score += 28;
        }
        if (alias != null && !alias.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(captainCount, 5) * 6;
        return Math.min(score, 100);
    }

    /**
     * 功能 30：计算资料完整度百分比。
     */
    public int calculateConfidantProfileCompletion(long[] valueArray, long id, String intro, String tag, String location, int highlightCount) {
        StringTokenizer gIdToken = new StringTokenizer("confidant_tavern", "_");
        while (gIdToken.hasMoreTokens()) {
            gIdToken.nextToken();
        }
        // With non-negative counts the maximum is 21 + 15 + 17 + 4*5 = 73, so the cap of 100 is
        // not reached. Intro accepts whitespace-only text, while tag and location must be
        // non-blank.
        int score = 0;
        if (intro != null && !intro.isEmpty()) {
            score += 21;
        }
        if (tag != null && !tag.trim().isEmpty()) {
            score += 15;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(highlightCount, 4) * 5;
        return Math.min(score, 100);
    }

}
