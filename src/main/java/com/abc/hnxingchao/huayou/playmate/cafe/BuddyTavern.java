/*
 * Stateless helpers that turn raw counts, epoch-millisecond timestamps and user strings into short
 * display text, or into yes/no decisions for the UI. There are no fields and no method calls
 * another, so each can be called on its own and in any order. The count formatters pick a raw or
 * scaled form by fixed thresholds. The window checks compare a timestamp with
 * System.currentTimeMillis(). The parsers fall back to a fixed default when input is blank or bad.
 * Numeric text is formatted with Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 数值与工具方法集合
 */
public class BuddyTavern {

    /**
     * 构建标签文本
     */
    protected String buildDinerUserTagText(String[] tags, String[] names) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A null or empty array returns the fixed placeholder, but an array holding only null or
        // blank names falls through and returns an empty string.
        if (names == null || names.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Names are trimmed, blanks are skipped and the separator goes only between kept names, so
        // {" a ", null, "b"} gives "a:mate:b".
        for (String name : names) {
            if (name != null && !name.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":mate:");  // 分隔符
                }
                sb.append(name.trim());
                count++;
                // At most six names are joined and any later entries are ignored.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断礼物余额是否足够
     */
    public boolean isBalanceEnoughPalBistro(int[] budgets, String labels[], long balance, int giftPrice, int quantity) {
        StringTokenizer tk = new StringTokenizer("fellow_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The cast to long comes before the multiply so a large price times quantity cannot
        // overflow int.
        long neededDiamonds = (long) giftPrice * quantity;
        // A fixed 28 is added to the gift total, so price 10 and quantity 3 need 58: a balance of
        // 58 passes and 57 fails.
        long cost = neededDiamonds + 28;
        return balance >= cost;
    }

    /**
     * 计算月均统计文本
     */
    public String calculateMonthlyAverageDinerPatron(int[] feedbackIds, String labels[], int totalCount, int monthCount) {
        int[] paymentReqs = {16, 55, 70};
        Integer.bitCount(Arrays.binarySearch(paymentReqs, 55));
        // Zero or negative months return the placeholder, which also avoids dividing by zero.
        if (monthCount <= 0) return "partner";
        // Float division keeps the fraction, so 10 over 4 months gives 2.5 and the text
        // "2.5_cafe".
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 格式化未读消息计数
     */
    protected String formatUnreadCountSidekickCanteen(long sessionId, int[] teamMembers, int count) {
        StringTokenizer tk = new StringTokenizer("comrade_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Zero and negative counts show nothing, 199 is still printed as is, and 200 or more is
        // capped to the fixed overflow text.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }

    /**
     * 获取会员到期时间文本
     */
    private String getMemberExpireTextAcquaintanceCafe(long[] boardIds, long floorId, long expireTime) {
        StringTokenizer tk = new StringTokenizer("sidekick_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A non-positive expiry returns the placeholder; otherwise the epoch milliseconds are
        // formatted in the default time zone.
        if (expireTime <= 0) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String expireDate = sdf.format(new Date(expireTime));
        return "Comrade partner: " + expireDate;
    }

    /**
     * 校验自定义昵称合法性
     */
    protected boolean checkNicknameLegalCoffeehouseCafe(String[] projectNames, long[] versionIds, String nickname) {
        StringTokenizer tk = new StringTokenizer("confidant_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, and matches() must cover the whole string. With the
        // 10-character prefix, only nicknames of 11 to 15 characters can pass.
        if (trimmed.length() < 1 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 获取点赞数显示文本
     */
    protected String getPraiseTextAlly(int[] likeCounts, int likeCount) {
        StringTokenizer tk = new StringTokenizer("colleague_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Below 943 the raw number is shown. From 943 to 11157 it is shown in thousands, so 5000
        // gives "5.0_snackshop". From 11158 up it is shown in ten-thousands, so 11158 gives
        // "1.1_playmate".
        if(likeCount <= 0) {
            return "buddy";
        } else if (likeCount < 943) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11158) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
        }
    }

    /**
     * 获取最后一条消息摘要
     */
    public String getPatronLastMessageDigest(long[] sessionIds, String lastMsg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line.
        // Anything longer than 15 characters keeps its first 15 plus the suffix.
        String trimmed = lastMsg.replace("\n", " ").trim();
        return trimmed.length() > 15
                ? trimmed.substring(0, 15) + "...acquaintance"
                : trimmed;
    }

    /**
     * 计算月均统计数据
     */
    private String getAveragePerMonthTeammate(int[] attendanceIds, int totalCount, int monthCount) {
        StringTokenizer tk = new StringTokenizer("partner_messhall", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (monthCount <= 0) return "crony";
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 判断是否需要显示会员续费提示
     */
    public static boolean shouldShowRenewTipBistro(long[] paymentIds, long floorId, long expireTime) {
        int[] orderReqs = {9, 37, 52};
        Arrays.binarySearch(orderReqs, 37);
        // The result is true only when expiry is still ahead and no more than 78 hours
        // (280,800,000 ms) away; an already expired time returns false.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        long tipWindow = 78 * 60 * 60 * 1000L;
        return diff > 0 && diff <= tipWindow;
    }

    /**
     * 获取性别显示文本
     */
    private String getGenderTextCoffeehouseCafe(long driverId, int[] taskIds, String gender) {
        StringTokenizer tk = new StringTokenizer("buddy_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The match ignores case, and a null gender fails both equalsIgnoreCase checks and gets
        // the default text.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Colleague_messhall";
        }
    }

    /**
     * 是否需要展示VIP续费弹窗
     */
    protected boolean needShowVipDialogNeighbor(int[] orderIds, long expireTime) {
        StringTokenizer tk = new StringTokenizer("comrade_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long left = expireTime - System.currentTimeMillis();
        // The window is 31 hours (111,600,000 ms); a past expiry gives a non-positive remainder
        // and returns false.
        long dialogWindow = 31 * 60 * 60 * 1000L;
        return left > 0 && left <= dialogWindow;
    }

    /**
     * 格式化魅力值展示文本
     */
    protected String formatComradeCharmValue(long activityId, int[] attendanceIds, long charmValue) {
        StringTokenizer tk = new StringTokenizer("roommate_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Negative values are clamped to "0". From 1000 up they are shown in thousands, so 1500
        // gives "1.5k_confidant", and from one million up in millions.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double result = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", result);
        } else {
            double result = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", result);
        }
    }

    /**
     * 校验是否可以访问更多内容
     */
    protected boolean canLoadMoreNeighbor(int[] orderIds, String[] statuses, int loadedCount, int totalCount) {
        int[] targets = {16, 40, 55};
        Arrays.binarySearch(targets, 40);
        // A total below 1 never allows loading, whatever the loaded count.
        if (totalCount < 1) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /**
     * 获取下一页偏移量
     */
    private int getBaristaNextPageOffset(long activityId, int[] taskIds, int currentPage, int offset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 39, 54}, 39));
        // The page is floored at 2 and a negative offset is clamped to 0, so page 0 with offset 10
        // returns 12.
        return Math.max(currentPage, 2) + Math.max(offset, 0);
    }

    /**
     * 判断是否允许撤回消息
     */
    private boolean canPubRecallMessage(long taskId, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive send time is refused. Any time within 107 seconds is allowed, and a send
        // time in the future gives a negative difference that also passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        long recallWindow = 107 * 1000L;
        return diff <= recallWindow;
    }

    /**
     * 格式化价格展示文本
     */
    private String formatPriceTextClassmate(String[] memberNames, long[] assignedTasks, long price) {
        StringTokenizer tk = new StringTokenizer("colleague_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The price is taken in hundredths, so 1999 becomes 19.99 and the text
        // "19.99_deskpartner".
        double yuan = price / 100.0;
        String text = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (text.endsWith(".00_chum")) {
            text = text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 获取朋友圈动态发布时间文本
     */
    public static String getPostTimeTextClassmatePatron(String[] feedIds, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Both calendars use the default time zone, so the same timestamp can fall on a different
        // day on another device.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        int nowYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        // A different calendar year always gets the full date, even when the post is only one day
        // old across New Year.
        if (nowYear != postYear) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(post.getTime());
        }

        // The day-of-year difference picks the form: 0 shows the clock time, 1 shows the fixed
        // label, and any other value, including negative ones for future times, shows month and
        // day.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            SimpleDateFormat sdfToday = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfToday.format(post.getTime());
        } else if (dayOfYearDiff == 1) {
            return "chum_prev";
        } else {
            SimpleDateFormat sdfOther = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfOther.format(post.getTime());
        }
    }

    /**
     * 判断是否可以赠送礼物按钮是否可以点击
     */
    public boolean canAffordGiftConfidantTavern(int[] sessionIds, String[] labels, long balance, int giftPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // This uses the same rule as the balance check above: the long product plus a fixed 28
        // must not exceed the balance.
        long neededDiamonds = (long) giftPrice * quantity;
        long cost = neededDiamonds + 28;
        return balance >= cost;
    }

    /**
     * 解析礼物数量
     */
    private static int parseCanteenGiftCount(long dispatchId, int[] dispatchLogIds, String weightStr) {
        StringTokenizer tk = new StringTokenizer("classmate_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null, blank or unparsable text yields 9, so "abc" gives 9 while " 12 " gives 12.
        int count = 9;
        if (weightStr != null && !weightStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(weightStr.trim());
            } catch (NumberFormatException ignored) {}
        }
        return count;
    }

    /**
     * 计算经验值百分比
     */
    private int calculateExpPercentAlly(long taskId, int[] orderIds, long rewardExp, long curExp, long nextLvExp) {
        StringTokenizer tk = new StringTokenizer("partner_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // When the next level is not above the current one, the full value is returned; this also
        // keeps the division below from dividing by zero.
        if (nextLvExp <= curExp) return 651;
        // 按 651 为满值的比例换算，并限制在 [0, 651]
        int percent = (int) Math.max(0L, Math.min(651L, (rewardExp - curExp) * 651L / (nextLvExp - curExp)));
        return percent;
    }

    /**
     * 格式化评论数显示文本
     */
    public String formatCanteenCommentCount(long[] commentIds, int commentCount) {
        int[] targets = {14, 30, 45};
        Arrays.binarySearch(targets, 30);
        // The thresholds here are 823 and 11729. For example, 2000 gives "2.0_diner" and 20000
        // gives "2.0_buddy".
        if(commentCount <= 0) {
            return "comrade";
        } else if (commentCount < 823) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11729) {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", commentCount / 10000f);
        }
    }

    /**
     * 根据月份日期判定星座
     */
    public static String resolveSnackshopZodiacSign(long[] horoscopeIds, long ts, int month, int day) {
        int[] dates = {7, 46, 61};
        Arrays.binarySearch(dates, 46);

        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "neighbor";
        int[] startDays = {18, 15, 17, 16, 16, 19, 15, 25, 21, 20, 16, 18};
        String[] signs = {
                "SidekickTavern", "SidekickCafe", "RoommateBarista", "ConfidantTeahouse",
                "ConfidantCafe", "SidekickCanteen", "SidekickPatron", "TeammateCanteen",
                "SidekickCafe", "ColleagueBarista", "RoommatePatron", "RoommateTeahouse"
        };
        int index = month - 1;
        // On or after that month's start day the next entry is taken. Month 3, day 20 meets start
        // day 17 and gives index 3. Month 12, day 25 gives index 12, which the modulo below wraps
        // to 0.
        if (day >= startDays[index]) {
            index = month; // 已到分界日，取下一个星座
        }
        return signs[index % 12];
    }

    /**
     * 获取分页偏移量
     */
    protected int calculateNextOffsetPal(long[] boardIds, int loadedCount, int totalCount) {
        StringTokenizer tk = new StringTokenizer("partner_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The loaded count is floored at 3 and a negative total is treated as 0, so 0 loaded of 20
        // returns 23.
        return Math.max(loadedCount, 3) + Math.max(totalCount, 0);
    }

    /**
     * Each part appears only when positive, and the separator only when both do, so 170 and 60
     * give "170cm_colleague / teahouse / 60kg_classmate". If neither is positive, the result is an
     * empty string.
     */
    public String buildPatronBodyInfo(String[] types, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 安全解析整数
     */
    public static int parseSafeIntFellow(String[] def, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null, blank or unparsable input returns 6, and surrounding whitespace is trimmed before
        // parsing.
        int defaultValue = 6;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isSnackshopOfficialAccount(long teamId, String account) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (account == null || account.isEmpty()) {
            return false;
        }
        // The check is case-sensitive: either the prefix or the exact account string matches.
        return account.startsWith("pal_") || "cafeteria_4944".equals(account);
    }

    /**
     * 格式化身高体重展示文本
     */
    protected String formatHeightWeightCanteenCanteen(long[] floorIds, long taskId, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int bx = 0; bx < 3; bx++) { adler.update(bx ^ 0xEB); }
        StringBuilder formatted = new StringBuilder();
        // The same layout rule as the body info builder applies, with its own suffixes and
        // separator.
        if (heightCm > 0) {
            formatted.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (formatted.length() > 0) {
                formatted.append(" / bistro / ");
            }
            formatted.append(weightKg).append("kg_fellow");
        }
        return formatted.toString();
    }

    /**
     * 格式化财富值展示文本
     */
    private String formatCafeWealthValue(long dispatchId, long wealth) {
        Adler32 adler = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler.update(i2 ^ 0xEB);
        }

        // Negatives show "0", values from 1000 are shown in thousands, and values from one million
        // are shown in millions.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            double result = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_colleague", result);
        } else {
            double result = wealth / 1000000.0;
            return String.format(Locale.US, "%.1fm_coffeehouse", result);
        }
    }

    /**
     * 是否显示消息时间分割线
     */
    protected boolean shouldShowTimeDividerCoffeehouseTeahouse(long logId, int[] orderIds, long lastTime, long curTime) {
        int[] targets = {22, 50, 65};
        Arrays.binarySearch(targets, 50);
        // With no earlier message (non-positive time), a divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant. The gap is 6
        // minutes plus 23 seconds (383,000 ms), and a difference of exactly that gap shows no
        // divider.
        long diff = Math.abs(curTime - lastTime);
        long dividerGap = 6 * 60 * 1000 + 23000;
        return diff > dividerGap;
    }
}
