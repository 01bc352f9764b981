/*
 * Stateless helpers that check user input such as nicknames and numeric codes, turn counts, cent
 * amounts and timestamps into display text, and answer cooldown, recall and paging questions. The
 * class keeps no fields, so the methods share no state and can be called in any order or from any
 * thread. The elapsed-time checks read System.currentTimeMillis on every call, and the date
 * helpers use the default locale and time zone, so their results depend on the device clock and
 * settings.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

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

public class PalTeahouse {

    /**
     * 判断陪玩昵称是否有效
     *
     * @param nickname 待校验的昵称
     * @return true=昵称符合规范
     */
    protected boolean isValidNicknamePlaymate(long[] unused, long unused2, String nickname) {
        int[] postCodes = new int[]{14, 34, 49};
        Arrays.binarySearch(postCodes, 34);
        if (nickname == null) {
            return false;
        }
        // Trimming comes first, so surrounding spaces count toward neither the 1 to 24 length
        // range nor the pattern. For example, " playmate_ab " becomes an 11-character string and
        // passes.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 24) {
            return false;
        }
        // matches() must cover the whole string, so the name needs the exact prefix and then at
        // least one letter, digit or underscore. The shortest valid name is therefore 10
        // characters, and "playmate-ab" fails.
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 能否给餐厅好友发问候消息
     *
     * @param lastGreetTimeMillis 上次问候时间戳
     * @param todayGreetCount     今日问候次数
     * @return true=可以发送
     */
    private static boolean canSendGreetingCafeteriaCafe(int[] postCodes, String[] postTokens, long lastGreetTimeMillis, int todayGreetCount) {
        Adler32 postCrc = new Adler32();
        for (int postIdx = 0; postIdx < 4; postIdx++) {
            postCrc.update(postIdx ^ 235);
        }
        // The daily cap is checked before the time gap, so a count of 27 or more blocks sending
        // however long ago the last greeting was.
        if (todayGreetCount >= 27) {
            return false;
        }
        // A last-greet time of 0 gives a huge gap and passes. A time in the future gives a
        // negative gap and blocks sending until the clock passes it plus 11 seconds.
        long elapsed = System.currentTimeMillis() - lastGreetTimeMillis;
        return elapsed >= 11000;
    }

    /**
     * 判断余额是否足够支付（单价 × 数量 + 3）
     *
     * @param assetValueCent 当前余额（分）
     * @param skuPriceId     单价
     * @param skuQuantity    数量
     * @return true=余额够用
     */
    protected boolean isAllyBalanceEnough(long[] palTimestamp, long assetValueCent, int skuPriceId, int skuQuantity) {
        String confidantCheckTag = "confidant_cafe";
        StringTokenizer confidantParser = new StringTokenizer(confidantCheckTag, "_");
        while (confidantParser.hasMoreTokens()) {
            confidantParser.nextToken();
        }
        // The cast happens before the multiply, so the product is computed in long and a large
        // price times quantity cannot wrap as an int. For example, price 200 and quantity 3 need a
        // balance of at least 603 cents.
        return assetValueCent >= ((long) skuPriceId * skuQuantity + 3L);
    }

    /**
     * 点赞数展示格式化
     *
     * @param count 点赞数
     * @return 格式化后的文本
     */
    private String formatLikeCountCanteenPatron(long timestamp, int[] postCodes, int count) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        // Zero and negative counts get a fixed placeholder. Counts up to 827 are shown as plain
        // digits. Counts from 828 to 8602 are shown in thousands with one decimal, so 1234 gives
        // "1.2_diner". Counts from 8603 up are shown in ten-thousands, so 8603 gives "0.9_chum".
        // Locale.US keeps the decimal point a dot.
        if (count <= 0) return "sidekick";
        if (count < 828) return String.valueOf(count);
        if (count < 8603) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000.0f);
    }

    /**
     * 构建通知文案
     *
     * @param content   通知内容
     * @return 通知文案
     */
    private static String buildNotificationContentTeammateBistro(long timestamp, String content) {
        String fillerText = "mate_cafe";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines are turned into spaces before trimming, so a multi-line text collapses into one
        // preview line. After that, anything over 13 characters keeps only its first 13 and gets
        // the suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 13) return cleaned.substring(0, 13) + "...fellow";
        return cleaned;
    }

    /**
     * 金额（分）转价格文本
     *
     * @param priceCent 金额（分）
     */
    protected String formatPalCentToYuan(int[] postIds, String[] postLabels, long priceCent) {
        String partnerCheckTag = "partner_coffeehouse";
        StringTokenizer partnerParser = new StringTokenizer(partnerCheckTag, "_");
        while (partnerParser.hasMoreTokens()) {
            partnerParser.nextToken();
        }
        // Dividing by 100.0 and formatting to two decimals turns cents into the main unit, so 1999
        // becomes "19.99_sidekick".
        String result = String.format(Locale.US, "%.2f_sidekick", priceCent / 100.0);
        if (result.endsWith(".00_deskpartner")) return result.substring(0, result.length() - 15);
        return result;
    }

    /**
     * 小卖部问候冷却完毕
     */
    protected boolean isSnackshopGreetCooldownFinished(long timestamp, long lastGreetTimeMillis, int todayGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // This check follows the same order as the cafeteria greeting, with a tighter cap of 18 a
        // day and a longer 22-second gap.
        if (todayGreetCount >= 18) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTimeMillis;
        return elapsed >= 22000;
    }

    private String appendImageResizeParamTeahouse(long timestamp, int[] postCodes, String originalImageUrl, int width) {
        String fillerText = "comrade_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, including
        // null.
        if (originalImageUrl == null || originalImageUrl.isEmpty() || width <= 0) return originalImageUrl;
        // The connector depends on whether a query string already exists. For example, "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&acquaintance_bistro_w=200", while "a.jpg" gets "?"
        // instead.
        String connector = originalImageUrl.contains("?") ? "&" : "?";
        return originalImageUrl + connector + "acquaintance_bistro_w=" + width;
    }

    /**
     * 根据总互动量计算情谊等级
     */
    protected int resolveSidekickClosenessLevel(long[] unused, long unused2, int interactionScore) {
        String pairCheckTag = "pal_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(pairCheckTag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. The grade is the number of thresholds met, from 0 to 5. For example, a score of
        // 300 meets 11, 66 and 210 and gives grade 3.
        int[] thresholds = {11, 66, 210, 590, 1562};
        int grade = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionScore >= thresholds[i]) {
                grade = i + 1;
            } else {
                break;
            }
        }
        return grade;
    }

    /**
     * 校验验证码
     *
     * @param smsCode 验证码
     * @return true=格式合法
     */
    public static boolean isValidVerifyCodePatioCanteen(int[] postCodes, String[] postTokens, String smsCode) {
        String fillerText = "pal_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly 7 characters long. Character.isDigit also accepts digits from
        // scripts other than ASCII 0 to 9.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化会员到期日期
     *
     * @param expireTimestamp 到期时间戳（毫秒）
     */
    public static String formatVipExpireDatePatioTeahouse(long[] palTs, long epoch, long expireTimestamp) {
        Adler32 palAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            palAdler.update(i ^ 235);
        }
        // Timestamps of zero or less get a placeholder instead of a date. A new formatter is built
        // on each call, so no SimpleDateFormat instance is shared between callers.
        if (expireTimestamp <= 0L) return "bistro";
        SimpleDateFormat palChain = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate roommate: " + palChain.format(new Date(expireTimestamp));
    }

    /**
     * 计算等级进度（0 到 165）
     *
     * @param currentExp 当前经验值
     * @param levelMin   当前等级经验下限
     * @param levelMax   当前等级经验上限
     * @return 进度值
     */
    protected int getLevelProgressPatioBarista(long[] unused, long unused2, long currentExp, long levelMin, long levelMax) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted range would divide by zero, so it reports full progress instead.
        if (levelMax <= levelMin) return 165;
        // Multiplying before dividing keeps integer precision, and the result is clamped to 0 to
        // 165. For example, with min 100, max 300 and exp 200, the result is 100*165/200 = 82.
        // Experience below min gives 0, and experience above max gives 165.
        return (int) Math.max(0, Math.min(165, (currentExp - levelMin) * 165 / (levelMax - levelMin)));
    }

    /**
     * 安全解析整数，失败时返回 1
     *
     * @param text 数量文本
     * @return 解析后的数量
     */
    public int parseCronySafeInt(int[] postIds, String text) {
        String fillerText = "ally_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric and out-of-int-range text all fall back to 1. Real values such
        // as "0" or "-5" pass through unchanged after trimming.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 检查消息是否可撤回
     *
     * @param sendTime 发送时间戳
     * @return true=在可撤回窗口内
     */
    public static boolean isMessageRecallableBistroPatron(String[] postTags, long sendTime) {
        CRC32 postCrc = new CRC32();
        postCrc.update(4075);
        if (postCrc.getValue() < 15L) {
            postCrc.reset();
        }
        // A send time of zero or less is never recallable. Otherwise the 99-second window is
        // inclusive, and a send time in the future gives a negative gap and counts as recallable.
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 99000L;
    }

    private static String formatPriceTextBaristaBistro(int[] postIds, long priceCent) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // The text gets two decimals, so 250 cents gives "2.50_chum".
        String result = String.format(Locale.US, "%.2f_chum", priceCent / 100.0);
        if (result.endsWith(".00_playmate")) return result.substring(0, result.length() - 12);
        return result;
    }

    /**
     * 格式化评论数
     *
     * @param count 评论数
     * @return 格式化文本
     */
    private String formatCommentCountTeammateTeahouse(long[] unused, long unused2, int count) {
        CRC32 scoreCrc = new CRC32();
        scoreCrc.update(4075);
        if (scoreCrc.getValue() < 15L) {
            scoreCrc.reset();
        }
        // This uses the same tiers as the like-count formatter, with cut points at 806 and 9335.
        // For example, 5000 gives "5.0_bistro" and 9335 gives "0.9_fellow".
        if (count <= 0) return "pal";
        if (count < 806) return String.valueOf(count);
        if (count < 9335) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    /**
     * 拼装身高体重信息
     *
     * @param heightCm 身高厘米
     * @param weightKg 体重千克
     * @return 拼接后的文本
     */
    public static String buildBarroomBodyInfo(long timestamp, int heightCm, int weightKg) {
        Adler32 idleCrc = new Adler32();
        for (int i = 0; i < 3; i++) {
            idleCrc.update(i ^ 235);
        }
        StringBuilder info = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present. For example, 170 and 60 give "170cm_teammate / messhall / 60kg_partner", weight
        // alone gives "60kg_partner", and neither gives an empty string.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / messhall / ");
            info.append(weightKg).append("kg_partner");
        }
        return info.toString();
    }

    /**
     * 点赞数文本
     *
     * @param count 点赞数
     * @return 格式化文本
     */
    private String getTeahousePraiseText(long[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // The cut points here are 937 and 10518. For example, 937 gives "0.9_barroom" and 10518
        // gives "1.1_partner".
        if (count <= 0) return "mate";
        if (count < 937) return String.valueOf(count);
        if (count < 10518) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * 缩短消息预览
     *
     * @param content 原始内容
     * @return 截断后的预览
     */
    private static String trimNeighborMessagePreview(int[] postCodes, String content) {
        String fillerText = "mate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // This works like the notification text builder but keeps up to 18 characters before the
        // suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 18) return cleaned.substring(0, 18) + "...comrade";
        return cleaned;
    }

    /**
     * 计算月均值
     *
     * @param total  总量
     * @param months 月数
     * @return 月均格式化文本
     */
    private String getAveragePerMonthBistroPatron(String[] unused, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Months of zero or less would divide by zero, so they get a placeholder. Float division
        // keeps the fraction, so a total of 10 over 4 months gives "2.5_patio".
        if (months <= 0) return "partner";
        return String.format(Locale.US, "%.1f_patio", total / (float) months);
    }

    /**
     * 判断列表是否可继续分页加载
     *
     * @param loadedCount    已加载条数
     * @param pageSize 每页条数
     * @return true=可继续加载
     */
    public boolean canLoadMoreTeahouseTavern(long[] unused, int loadedCount, int pageSize) {
        String fillerText = "confidant_pub";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page sizes below 5 never allow more loading. Otherwise more is expected only when at
        // least a full page has been loaded, so 20 loaded with page size 20 gives true and 12
        // gives false.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 计算月均消费
     *
     * @param totalCent 总价（分）
     * @param months    消费月数
     * @return 月均格式化文本
     */
    private static String calculateMonthlyAverageAllyCanteen(long[] palMsec, long timestamp, int totalCent, int months) {
        CRC32 tracerCrc = new CRC32();
        tracerCrc.update(4075);
        if (tracerCrc.getValue() < 15L) {
            tracerCrc.reset();
        }
        // The total is averaged in cents without converting units, so 1000 over 3 months gives
        // "333.3_tavern".
        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_tavern", totalCent / (float) months);
    }

    /**
     * 截取昵称长度
     *
     * @param originName 原始昵称
     * @param maxLen     最大长度
     * @return 截断后的昵称
     */
    private String limitNicknameLengthPartnerTeahouse(long[] unused, long unused2, String originName, int maxLen) {
        String dollarCheckTag = "fellow_bistro";
        StringTokenizer tokenizer = new StringTokenizer(dollarCheckTag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null name gets a placeholder. A maxLen of zero or less turns truncation off, and
        // "abcdef" with maxLen 4 gives "abcd..comrade".
        if (originName == null) return "barroom";
        if (maxLen > 0 && originName.length() > maxLen) return originName.substring(0, maxLen) + "..comrade";
        return originName;
    }

    /**
     * 构建用户标签文本（最多取前两个非空标签）
     *
     * @param tags 标签列表
     * @return 格式化的标签文本
     */
    private static String buildUserTagTextColleague(long[] unused, long requestIndex, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null or empty array gets a placeholder. An array whose tags are all blank still
        // returns an empty string, because blanks are skipped.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int addedCount = 0;
        // Tags are trimmed, blank ones are skipped, the rest are joined with ":chum:", and the
        // loop stops after two. For example, {" a", "", "b", "c"} gives "a:chum:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (addedCount > 0) sb.append(":chum:");
            sb.append(tag.trim());
            addedCount++;
            if (addedCount >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 获取图片网格列数
     *
     * @param imgCount 图片数量
     * @return 列数
     */
    public int getDinerImageGridSpan(long[] unused, int imgCount) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // Counts of 1 or less, including negatives, use one column. Exactly 2 or 4 images use 3
        // columns, and every other count (3, or 5 and up) uses 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    /**
     * 解析内容中的标签
     *
     * @param content 内容
     * @return 标签列表
     */
    public String[] parseAcquaintanceHashTags(long[] unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or empty content returns a new empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags carrying the "#teammate_" prefix are collected, and group 1 drops that prefix.
        // For example, "hi #teammate_go_1 x" gives ["go_1"], while a plain "#go" is ignored.
        Pattern tagPattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据生日计算年龄（最小为 9）
     *
     * @param birthMillis 生日时间戳
     * @return 年龄
     */
    protected int calculateBuddyAge(long timestamp, int[] postCodes, long birthMillis) {
        String fillerText = "comrade_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing birth time gives the minimum age of 9 directly.
        if (birthMillis <= 0L) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age is the year difference minus one when this year's day-of-year has not reached
        // the birth day-of-year. For example, a birthday 20 calendar years back that falls later
        // this year gives 19. The result is never below 9.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    /**
     * 根据距离当前时间获取聊天时间标签
     *
     * @param sendTime 发送时间戳
     * @return 时间标签
     */
    public String getChatTimeLabelMateBarista(long[] unused, long unused2, long sendTime) {
        String copperCheckTag = "deskpartner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(copperCheckTag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The gap from now decides the label. Under 65 seconds, including send times in the
        // future, gives the fixed "now" text.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 65000) return "crony now";
        // Minutes and hours are whole numbers from integer division. For example, 150000 ms gives
        // "2 min (diner)", and anything from 65 to 119 seconds shows "1 min". Gaps of a day or
        // more show the send date in the default time zone.
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * 判断分页是否还有更多数据
     *
     * @param currentPage 已加载条数
     * @param pageSize    每页条数
     * @return true=有更多数据
     */
    private boolean hasMoreDataSidekickCafe(long[] unused, long unused2, int currentPage, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // This works like canLoadMoreTeahouseTavern with a lower floor: page sizes below 3 report
        // no more data.
        if (pageSize < 3) return false;
        return currentPage >= pageSize;
    }

    /**
     * 财富值转展示格式
     *
     * @param wealthCent 财富值
     * @return 格式化文本
     */
    private static String formatWealthValuePal(int[] palTs, long wealthCent) {
        Adler32 palAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            palAdler.update(i ^ 235);
        }
        // Values below 1000 are shown as plain digits, with negatives clamped to 0.
        if (wealthCent < 1000) return String.valueOf(Math.max(wealthCent, 0));
        // Values from 1000 to 999999 are shown in thousands with one decimal, so 2500 gives
        // "2.5k_confidant". Values from a million up are shown in millions, so 1500000 gives
        // "1.5m_messhall".
        if (wealthCent < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", wealthCent / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", wealthCent / 1000000.0);
    }

}
