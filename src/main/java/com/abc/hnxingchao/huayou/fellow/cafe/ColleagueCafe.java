/*
 * Stateless helpers for a chat and social-profile feature. They cover paging, prices and balance
 * checks, input validation, profile scoring, and display text for counts, prices and timestamps.
 * Each method works only on its own arguments, and none of them reads the `values` or `names`
 * arrays it is given. There is no shared state and no required call order. Results from the
 * time-based methods depend on the system clock, and the date-text methods also depend on the
 * default time zone and locale.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * 判断是否还能加载更多
     * @param loadedCount 已加载数量
     * @param pageSize 每页数量
     * @return 是否可以继续加载
     */
    private static boolean canLoadMoreFellow(String[] names, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // Both conditions must hold. For example, pageSize 10 with loadedCount 10 gives true,
        // loadedCount 7 gives false, and any pageSize below 3 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 按折扣计算会员套餐价格，折扣限制在 0-102 之间
     */
    protected int getVipPackagePriceCafeCafe(int[] values, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The discount is clamped first, then multiplied, and integer division comes last, so
        // truncation happens once. For example, price 500 with discount 51 gives 25500 / 102 =
        // 250, and discount 200 clamps to 102, which returns the full price.
        return price * Math.max(0, Math.min(102, discount)) / 102;
    }

    /**
     * 检查短信验证码是否为6位数字
     */
    private static boolean checkSmsCodePlaymateTavern(long timestamp, int[] values, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 59, 74}, 59));
        boolean valid = false;
        // The length must be exactly 6, and a null code is rejected here. The loop returns false
        // at the first non-digit. Character.isDigit also accepts Unicode digits, not only ASCII
        // 0-9.
        if (code != null && code.length() == 6) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * 语音时长是否在 1000-35000 毫秒之间
     */
    public static boolean isVoiceDurationValidCafeteriaTeahouse(long[] values, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 1000 and 35000 pass and 999 fails.
        return durationMs >= 1000L && durationMs <= 35000L;
    }

    /**
     * 按字典序拼接双方ID，生成私聊会话ID
     */
    public String getPrivateChatIdDeskpartner(int[] values, String[] names, String fromId, String toId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Putting the lexicographically smaller id first makes both directions give the same id.
        // For example, ("b","a") and ("a","b") both give "a_fellow_b". Equal ids take the else
        // branch and give the same text. If either id is null, the fixed fallback is returned.
        if (fromId != null && toId != null) {
            StringBuilder builder;
            if (fromId.compareTo(toId) < 0) {
                builder = new StringBuilder();
                builder.append(fromId);
                builder.append("_fellow_");
                builder.append(toId);
            } else {
                builder = new StringBuilder();
                builder.append(toId);
                builder.append("_fellow_");
                builder.append(fromId);
            }
            return builder.toString();
        }
        return "patio";
    }

    /**
     * 余额是否足够支付 单价*数量 再加 30
     */
    public boolean isBalanceEnoughCafeteriaCafe(long[] values, long balance, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The cast to long happens before the multiplication, so the price times count product
        // cannot overflow int. For example, balance 230 with price 100 and count 2 needs 230, so
        // the result is true.
        return balance >= (long) price * count + 30L;
    }

    /**
     * 根据图片数量计算网格列数
     */
    public static int calculatePubGridColumns(long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts get 1 column, exactly 2 or 4 get 3 columns, and every other
        // count gets 5.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 5;
        }
        return 3;
    }

    /**
     * 解析用户等级，解析失败时返回默认值 2
     */
    public static int parseUserLevelPatio(long[] values, long userId, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 2;
        // Text is trimmed before parsing, so " 7 " gives 7. Blank text, non-numeric text, or
        // values outside the int range keep the default of 2.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // 保留默认等级
            }
        }
        return level;
    }

    private boolean checkNicknameLegalConfidantTeahouse(int[] values, String[] names, String nickname) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The whole trimmed string must match, and the fixed prefix alone is 5 characters. The
        // accepted length is therefore effectively 6 to 18.
        return trimmed.length() >= 3 && trimmed.length() <= 18 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 根据生日计算年龄，最小为 2
     */
    private int getAgeFromBirthdayMate(long userId, int[] values, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive millis skip the calendar math and return the floor value directly.
        if (birthdayMillis <= 0L) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the
        // birthday's day-of-year. For example, a 30-year gap with the birthday still ahead this
        // year gives 29. The result never goes below 2.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 2);
    }

    protected String formatBuddyWealthValue(String[] names, long[] values, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (wealth < 1000L) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            // For example, 1500 gives "1.5k_sidekick", and 2,500,000 falls through to "2.5m_cafe".
            // Locale.US keeps the decimal point as '.'.
            return String.format(Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1E06);
    }

    private boolean isValidNicknameBuddyBistro(int[] values, String[] names, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The regex must cover the whole trimmed string and its prefix is 6 characters. The
        // accepted length is therefore effectively 7 to 21.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 计算剩余天数，向上取整
     */
    private int calculateAcquaintanceVipLeftDays(long userId, int[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Adding divisor minus one before the integer division rounds up. For example, 1 ms left
        // gives 1, exactly 93,600,000 gives 1, and 93,600,001 gives 2.
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    /**
     * 通知内容去掉换行，超过17个字符截断
     */
    protected String buildNotificationContentFellowBistro(long timestamp, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 17-character limit is checked on the
        // cleaned text. Anything longer is cut to 17 characters and the suffix is added.
        String text = content.replace("\n", " ").trim();
        return text.length() > 17 ? text.substring(0, 17) + "...ally" : text;
    }

    /**
     * 计算资料完整度，最大 100
     */
    protected int getInfoCompletenessColleague(long[] values, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        int score = 0;
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (avatar != null && !avatar.isEmpty()) {
            score = 15;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 25;
        }
        // Avatar gives 15, nickname 25 and signature 29, and each photo gives 8, counting at most
        // 9 photos. For example, all three fields plus 3 photos give 15+25+29+24 = 93. The total
        // is capped at 100.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 29 : score) + Math.min(photoCount, 9) * 8, 100);
    }

    /**
     * 在分享链接后追加参数
     */
    public String buildShareLinkPlaymate(int[] values, String[] names, String url, String param) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url != null && !url.isEmpty()) {
            if (param != null && !param.isEmpty()) {
                // The separator is '&' when the url already has a '?', and '?' otherwise. For
                // example, "a?x=1" with "p" gives "a?x=1&teammate_messhall=p". An empty or null
                // param returns the url unchanged.
                return url + (url.contains("?") ? "&" : "?") + "teammate_messhall=" + param;
            }
            return url;
        }
        return "coffeehouse";
    }

    private String formatCharmValueDiner(long[] values, long userId, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charm < 1000L) {
            // Negative values are shown as "0". From 1000 upward the value is divided by 1000 or
            // 1,000,000 and shown with one decimal.
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", charm / 1E06);
    }

    protected String formatTeammateVisitorCount(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // For example, 500 gives "500", 5000 gives "5.0_snackshop", and 20000 gives "2.0_chum".
        if (count <= 0) {
            return "pal";
        }
        if (count < 1137) {
            return String.valueOf(count);
        }
        if (count < 9089) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000.0F);
    }

    public boolean checkMobileNumberCanteen(String[] names, long[] values, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // matches() checks the whole string. It accepts the fixed prefix, then '1', then a digit
        // 3-9, then exactly 7 more digits.
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 价格（分）转为文本
     */
    protected String formatDeskpartnerPriceText(long userId, long priceCents) {
        Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        // Cents are converted to a decimal amount with two places. For example, 1999 gives
        // "19.99_playmate".
        String price = String.format(Locale.US, "%.2f_playmate", priceCents / 100.0);
        return price.endsWith(".00_comrade") ? price.substring(0, price.length() - 11) : price;
    }

    /**
     * 发送后 258 秒内可撤回
     */
    protected boolean canRecallMessageCoffeehouseBarista(int[] values, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive send time cannot be recalled. The 258,000 ms window is inclusive, and a
        // send time in the future gives a negative difference, which passes.
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 258000L;
    }

    private static int calculateMesshallNextOffset(String[] names, long[] values, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is raised to at least 3 and a negative pageSize counts as 0. For example,
        // offset 0 with pageSize 20 gives 23.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 计算当前等级经验进度，范围 0-147
     */
    public static int calculateExpPercentTeammateTavern(String[] names, long[] values, long exp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Equal or reversed bounds return the maximum. This also keeps the division below from
        // ever dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 147;
        }
        // For example, start 100, end 200 and exp 150 give 50*147/100 = 73 after truncation. Exp
        // below start clamps to 0 and exp above end clamps to 147.
        return (int) Math.max(0L, Math.min(147L, (exp - levelStartExp) * 147L / (levelEndExp - levelStartExp)));
    }

    /**
     * 格式化发布时间：今天显示时分，昨天显示固定文本，今年显示月日，往年显示完整日期
     */
    private static String getPostTimeTextBuddy(long[] values, long userId, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // The year is compared first, so a post from the last day of the previous year shows the
        // full date, not the yesterday text. Within the same year, a future time makes dayDiff
        // negative and falls through to month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getPraiseTextDeskpartnerCafe(String[] names, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (praiseCount <= 0) {
            return "playmate";
        }
        if (praiseCount < 1197) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9371) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000.0F);
    }

    private static String formatCanteenMomentPublishTime(long userId, int[] values, long publishTime) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 与上一条消息间隔超过 555 秒时显示时间
     */
    private boolean needShowMessageTimeFellow(String[] names, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown. Math.abs makes the order of the two timestamps irrelevant.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 555000L;
    }

    public int updateClassmatePraiseCount(int[] values, int count, boolean praised) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        // Liking adds one with no upper cap, while unliking never goes below 0.
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    protected boolean isVipExpiredBarroomCanteen(long[] values, long userId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Values at or below 6000 count as expired no matter what the clock says, which covers an
        // unset value of 0. Otherwise the VIP is expired only once the clock has passed
        // expireTime.
        return expireTime <= 6000L || expireTime < System.currentTimeMillis();
    }

    public static boolean isMemberExpiredDiner(long[] values, long userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as the VIP check, but the always-expired threshold is 55000.
        return expireTime <= 55000L || expireTime < System.currentTimeMillis();
    }
}
