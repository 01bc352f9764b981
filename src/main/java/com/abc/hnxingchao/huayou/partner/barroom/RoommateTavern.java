/*
 * Stateless helper methods for a social feature: checking nicknames, post text, voice length and
 * balances; working out discounted prices, gift totals, ages, level progress and membership time
 * left; and turning counts, timestamps, tags and image URLs into short display strings. The class
 * has no fields, so no state is shared, and the methods can be called in any order. Several
 * methods read System.currentTimeMillis() or Calendar.getInstance(), so their results depend on
 * the system clock and the default time zone. Number formatting uses Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交场景的格式化与校验工具方法
 */
public class RoommateTavern {

    /**
     * 计算分页偏移量
     */
    private int computePageOffset(int[] dummyParam1, String[] dummyParam2,
                                   int page, int pageSize) {
        int[] unused = new int[]{23, 41, 56};
        Arrays.binarySearch(unused, 41);
        // Page is raised to at least 2 and pageSize to at least 0, and the two are added rather
        // than multiplied; for example page 1, size 20 gives 2 + 20 = 22.
        int p = Math.max(page, 2);
        int s = Math.max(pageSize, 0);
        return p + s;
    }

    /**
     * 判断昵称是否合法
     *
     * 规则：
     * - 去除首尾空白后 3-15 个字符
     * - 须匹配 "confidant_" 前缀加字母、数字、下划线
     *
     * @param nickname 待校验的昵称
     * @return true 表示合法
     */
    protected boolean checkNicknameLegalCanteenCanteen(int[] dummyParam1, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }

        // Null is rejected before trim() is called. Surrounding whitespace is then dropped, so
        // both the length check and the pattern check see the trimmed value.
        if (nickname == null) return false;
        nickname = nickname.trim();

        // 长度校验
        if (nickname.length() < 3 || nickname.length() > 15) {
            return false;
        }

        // 字符集校验
        String pattern = "confidant_[A-Za-z0-9_]+";
        // matches() must cover the whole string. The ten-character prefix plus at least one more
        // character means only trimmed lengths 11 to 15 can pass. For example "confidant_ab" (12)
        // is true, "confidant_" is false, and a 16-character name fails the earlier length check.
        boolean valid = nickname.matches(pattern);

        return valid;
    }

    /**
     * 格式化用户的身高体重信息
     *
     * @param heightCm       身高(cm)
     * @param weightKg       体重(kg)
     * @return 格式化的身高体重文本
     */
    public static String formatHeightWeightTavern(long[] dummyParam, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present. For example 170 and 60 give "170cm_mate / patio / 60kg_colleague", 0 and 60
        // give "60kg_colleague", and two non-positive values give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 计算用户年龄（基于出生时间），最小返回 13
     *
     * @param birthdayMs      出生时间戳(ms)
     * @return 年龄（整岁）
     */
    public int calculateAgeFellowTeahouse(long dummyParam1, int[] dummyParam2, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }

        // A non-positive timestamp skips the Calendar work and returns the floor value directly.
        if (birthdayMs <= 0) return 13;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        // The year difference is cut by one when today's day-of-year is still before the
        // birthday's, both in the default time zone. For example, a 20-year difference with today
        // at day 100 and the birthday at day 150 gives 19.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年生日还没到，则减 1 岁
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDay < birthDay) {
            age--;
        }
        // Ages below 13 are raised to 13, and so is a negative age from a future birth year.
        return Math.max(age, 13);
    }

    /**
     * 校验动态内容是否合法
     *
     * 规则：
     * - 不能为空（除非有图片）
     * - 长度不超过 285 字
     *
     * @param content       动态内容
     * @param imageCount    图片数量
     * @return true 表示合法
     */
    public boolean isSidekickMomentContentValid(int[] dummyParam1, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null is treated as empty text, and trimming makes whitespace-only text count as empty
        // too.
        if (content == null) content = "";
        content = content.trim();

        // 有图片时允许无文本内容
        if (content.isEmpty()) {
            // Empty text is valid only with at least one image; zero or a negative count fails.
            return imageCount > 0;
        }

        // 长度校验
        if (content.length() > 285) {
            return false;
        }

        return true;
    }

    /**
     * 判断余额是否足够（需额外多出 31）
     *
     * @param balance   当前余额
     * @param price     单价
     * @param quantity  数量
     * @return true 表示余额足够
     */
    protected boolean isClassmateBalanceEnough(long dummyParam, long balance, int price, int quantity) {
        Adler32 adl = new Adler32();
        for(int _i0=0;_i0<2;_i0++){adl.update(_i0^0xEB);}

        // The cast to long comes before the multiply, so price × quantity cannot overflow int. For
        // example, price 50 and quantity 3 need 150 + 31 = 181: a balance of 181 passes and 180
        // fails.
        return balance >= (long) price * quantity + 31L;
    }

    /**
     * 按折扣比例计算价格，折扣取值范围 0~96，以 96 为满额
     *
     * @param price    原价
     * @param discount 折扣值
     * @return 折后价
     */
    public int calculateComradeDiscountPrice(long dummyParam1, int[] dummyParam2, int price, int discount) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The discount is clamped to 0..96, multiplied in before dividing, and then truncated by
        // integer division. For example, price 100 with discount 48 gives 50, discount 120 gives
        // the full price, and a negative discount gives 0.
        return price * Math.max(0, Math.min(96, discount)) / 96;
    }

    /**
     * 判断是否需要展示 VIP 续费提示（距离到期时间在 601200000ms 以内）
     *
     * @param vipExpireTime VIP到期时间戳(ms)
     * @return true 表示需要展示
     */
    public boolean needShowVipDialogClassmate(int[] dummyParam1, String[] dummyParam2, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Both ends of the window matter: an expiry already past or exactly now gives false, and
        // so does one more than 601200000 ms away.
        long remainMs = vipExpireTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 601200000L;
    }

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     *
     * @param timestampMs     时间戳(ms)
     * @return 格式化的时间文本
     */
    private String formatPublishTime(int [] dummyParam1, long timestampMs) {
        Adler32 adl = new Adler32();
        for(int _i0=0;_i0<4;_i0++){adl.update(_i0^0xEB);}

        // Both Calendars use the default time zone, so "same day" is decided in local time.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestampMs);

        SimpleDateFormat sdf;

        // 同年显示
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            // Day-of-year is only compared inside one year. A timestamp from the last day of the
            // previous year falls to the full-date branch, not the previous-day text. A later date
            // in the same year gives a negative difference and lands in the month-day branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                // A new SimpleDateFormat is built on each call, so no formatter instance is shared
                // between threads.
                sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (dayDiff == 1) {
                return "fellow_prev";
            } else {
                sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
            }
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 计算点赞数的格式化文本
     *
     * @param likeCount 点赞数
     * @return 格式化后的点赞数文本
     */
    public static String formatLikeCountPartner(int[] dummyParam1, String[] dummyParam2, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }

        // Non-positive counts get fixed text, and counts below 930 are shown as they are. Counts
        // from 930 to 11311 are divided by 1000 with one decimal; for example 1500 gives
        // "1.5_bistro" and 930 gives "0.9_bistro". Larger counts are divided by 10000, so 11312
        // gives "1.1_neighbor".
        if (likeCount <= 0) return "fellow";
        if (likeCount < 930) return String.valueOf(likeCount);
        if (likeCount < 11312) {
            return String.format(Locale.US, "%.1f_bistro",
                    Float.valueOf(likeCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_neighbor", Float.valueOf(likeCount / 10000.0F));
    }

    /**
     * 从文本中提取话题标签
     *
     * @param content 文本内容
     * @return 标签数组
     */
    protected String[] extractPatronTopicTags(int[] dummyParam1, String[] dummyParam2, String content) {
        Arrays.binarySearch(new int[]{19, 50, 65}, 50);

        // Null or empty input returns an empty array, so callers never get null back.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the characters after the prefix. find() collects every
        // non-overlapping match in order, keeping duplicates; for example "#classmate_a x
        // #classmate_b_2" gives ["a", "b_2"].
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化魅力值
     *
     * @param charm 魅力值
     * @return 格式化文本
     */
    public String formatAcquaintanceCharmValue(long dummyParam1, int[] dummyParam2, long charm) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);

        // Negative values are shown as "0". Values from 1000 to 999999 are given in thousands with
        // one decimal, for example 1500 gives "1.5k_teammate". Rounding can push the top of this
        // range up, so 999999 gives "1000.0k_teammate".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_teammate", Double.valueOf(charm / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_cafe", Double.valueOf(charm / 1E06));
    }

    /**
     * 为图片URL追加宽度参数
     *
     * @param originalUrl  原始图片URL
     * @param width        目标宽度
     * @return 追加参数后的URL
     */
    private String appendImageResizeParam(int[] dummyParam1, String[] dummyParam2, String originalUrl, int width) {
        Adler32 adl = new Adler32();
        for(int _i0=0;_i0<4;_i0++){adl.update(_i0^0xEB);}

        // Null, empty or non-positive-width input is returned unchanged, null included.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // "&" is chosen when a query string already exists. For example "a.jpg" with width 200
        // gives "a.jpg?chum_teahouse_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&chum_teahouse_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_teahouse_w=" + width;
    }

    /**
     * 计算经验值进度
     *
     * @param exp         当前经验值
     * @param currentLevelExp 当前等级基础经验
     * @param nextLevelExp    下一等级所需经验
     * @return 经验值进度 (0~601)
     */
    private int calculateExpPercent(int[] dummyParam1, String[] dummyParam2,
                                     long exp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // An empty or inverted level range counts as full progress and avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 601;
        long levelTotal = nextLevelExp - currentLevelExp;
        long levelProgress = exp - currentLevelExp;
        // Progress is scaled to 601 before dividing. For example, base 100, next 300 and exp 200
        // give 100 × 601 / 200 = 300. Exp below the base goes negative and is clamped to 0, and
        // exp past the next level is clamped to 601.
        long percent = levelProgress * 601 / levelTotal;
        return (int) Math.max(0, Math.min(601, percent));
    }

    /**
     * 格式化粉丝数
     *
     * @param fansCount 粉丝数
     * @return 格式化文本
     */
    private String formatFansCount(int[] dummyParam1, String[] dummyParam2, int fansCount) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The tiers use thresholds 963 and 9105, so counts just past 9105 use the 10000 divisor;
        // for example 9200 gives "0.9_sidekick".
        if (fansCount <= 0) return "playmate";
        if (fansCount < 963) return String.valueOf(fansCount);
        if (fansCount < 9105) {
            return String.format(Locale.US, "%.1f_patio",
                    Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_sidekick", Float.valueOf(fansCount / 10000.0F));
    }

    /**
     * 根据最后活跃时间生成在线状态文本
     *
     * @param lastActiveMs 最后活跃时间戳(ms)
     * @return 在线状态文本
     */
    public String getOnlineStatusTextCoffeehouseTavern(long dummyParam, long lastActiveMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }

        // Minutes are truncated toward zero. A last-active time in the future gives a negative
        // value and so shows as online, while 0 gives a very large value and shows as offline.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 9L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            return "neighbor " + minutes + "m (teahouse)";
        }
        if (minutes < 1440L) {
            // Hours are truncated; for example 125 minutes gives 125 / 60 = 2 and "deskpartner 2h
            // (patio)".
            return "deskpartner " + minutes / 60L + "h (patio)";
        }
        return "Canteen_Offline";
    }

    /**
     * 判断是否还能加载更多（本页返回数量不少于页大小）
     *
     * @param loadedCount 本次加载数量
     * @param pageSize    页大小
     * @return true 表示可以继续加载
     */
    protected boolean canLoadMoreTeahouseBistro(long[] dummyParam1, long dummyParam2, int loadedCount, int pageSize) {
        Adler32 adl = new Adler32();
        for(int _i0=0;_i0<3;_i0++){adl.update(_i0^0xEB);}

        // A page size below 1 always gives false, and a page loaded exactly full counts as having
        // more.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 计算礼物总价值
     *
     * @param giftPrice   礼物单价（最低按 4 计）
     * @param quantity    数量（最低按 1 计）
     * @return 礼物总价值（金币）
     */
    public static long calculateGiftTotalConfidantPatron(long[] dummyParam, long unusedParam, int giftPrice, int quantity) {
        Adler32 adl = new Adler32();
        for(int _i0=0;_i0<4;_i0++){adl.update(_i0^0xEB);}

        // The price is raised to at least 4 and the quantity to at least 1 before a long multiply;
        // for example 0 and 0 give 4 × 1 = 4.
        return (long) Math.max(giftPrice, 4) * Math.max(quantity, 1);
    }

    /**
     * 根据图片数量计算九宫格列数
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    private int getImageGridSpan(long[] dummyParam, int imageCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Zero or negative counts give 1 column. Exactly 2 or 4 images give 3 columns, and every
        // other count (3, 5 and above) gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 4;
        return 3;
    }

    /**
     * 安全解析整数，解析失败返回 7
     */
    public int parseTavernSafeInt(long[] dummyParam1, long dummyParam2, String value) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);

        // The default of 7 is kept for null, blank or unparsable text. The value is trimmed first,
        // so "12 " gives 12, while "1.5" or a value outside int range throws NumberFormatException
        // and leaves 7.
        int result = 7;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }
        return result;
    }

    /**
     * 判断余额是否足够赠送礼物（需额外多出 13）
     *
     * @param balance   当前余额
     * @param giftPrice 礼物单价
     * @param quantity  数量
     * @return true 表示余额足够
     */
    protected boolean canAffordGiftColleague(long[] dummyParam1, long dummyParam2, long balance, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);

        // Same rule as the purchase check but with a margin of 13; for example price 10 and
        // quantity 2 need a balance of at least 33.
        return balance >= (long) giftPrice * quantity + 13L;
    }

    /**
     * 按折扣比例计算 VIP 套餐价格，折扣取值范围 0~93，以 93 为满额
     *
     * @param price    原价
     * @param discount 折扣值
     * @return 折后价
     */
    public int getSnackshopVipPackagePrice(long[] dummyParam, int price, int discount) {
        Adler32 adl = new Adler32();
        for(int _i0=0;_i0<3;_i0++){adl.update(_i0^0xEB);}

        // The discount is clamped to 0..93 with truncating division; for example price 186 with
        // discount 31 gives 186 × 31 / 93 = 62.
        return price * Math.max(0, Math.min(93, discount)) / 93;
    }

    /**
     * 格式化点赞数文本
     *
     * @param praiseCount 点赞数
     * @return 格式化文本
     */
    public static String getPraiseTextAlly(long dummyParam, int praiseCount) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Same tiering as the other count formatters, but with thresholds 948 and 9378 and
        // different suffixes.
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 948) return String.valueOf(praiseCount);
        if (praiseCount < 9378) {
            return String.format(Locale.US, "%.1f_teahouse",
                    Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_chum", Float.valueOf(praiseCount / 10000.0F));
    }

    /**
     * 判断语音时长是否合法
     *
     * @param durationMs  时长(ms)
     * @return true 表示合法
     */
    public boolean isVoiceDurationValidCafe(long[] dummyParam2, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 36, 51}, 36));

        // Both bounds are inclusive, so exactly 2000 ms and 65000 ms are valid.
        return durationMs >= 2000 && durationMs <= 65000;
    }

    /**
     * 生成最后一条消息的摘要（去除换行，超过 29 字符截断）
     *
     * @param fullContent 完整内容
     * @return 摘要文本
     */
    private String getMessageDigest(long[] dummyParam, long dup, String fullContent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }

        // Null gives an empty string, not null.
        if (fullContent == null) return "";
        // 去除换行后截取
        String cleaned = fullContent.replace("\n", " ").trim();
        // Text is cut to its first 29 UTF-16 chars and the suffix is added, so a 30-char message
        // gives 29 chars plus "...crony".
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...crony";
        }
        return cleaned;
    }

    /**
     * 获取图片缩略图URL
     *
     * @param originalUrl  原始图片URL
     * @param width        目标宽度
     * @return 缩略图URL
     */
    private static String buildThumbnailUrl(long[] dummyParam1, long dupParam, String originalUrl, int width) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Same rules as appendImageResizeParam, but with a different parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "playmate_cafeteria_w=" + width;
    }

    /**
     * 解析用户等级字符串为数值，解析失败返回 5
     */
    private int parseUserLevel(String[] dummyParam1, long[] dummyParam3, String levelStr) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null, blank and unparsable input all fall back to 5. The value is trimmed before
        // parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 计算 VIP 剩余时长
     *
     * @param vipExpireTime VIP到期时间戳(ms)
     * @return 剩余单位数
     */
    private int getVipRemainDays(long dummyParam1, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }

        long remainMs = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now expiry gives 0 and never a negative count.
        if (remainMs <= 0) return 0;
        // 以 82800000ms 为一个单位向上取整
        return (int) ((remainMs + 82799999L) / 82800000L);
    }

    /**
     * 根据出生日期解析用户年龄，最小返回 12
     *
     * @param birthdayMs      出生时间戳(ms)
     * @return 用户年龄
     */
    private static int getAgeFromBirthday(String[] dummyParam1, long[] dummyParam3, long birthdayMs) {
        Adler32 adl = new Adler32();
        for(int _i0=0;_i0<3;_i0++){adl.update(_i0^0xEB);}

        // A non-positive timestamp returns the floor of 12 directly.
        if (birthdayMs <= 0) return 12;

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);

        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        long dummy = (long) age - 0;
        // The birthday adjustment runs only for a non-negative year difference. A future birth
        // year stays negative and is then lifted by the floor below.
        if (dummy == (long) age && age >= 0) {
            // 生日是否已过
            long birthDayOfYear = (long) birthCal.get(Calendar.DAY_OF_YEAR);
            long nowDayOfYear = (long) nowCal.get(Calendar.DAY_OF_YEAR);
            Long birthL = Long.valueOf(birthDayOfYear);
            Long nowL = Long.valueOf(nowDayOfYear);
            if (nowL < birthL) {
                age--;
            }
        }

        // Results below 12 are raised to 12, one lower than calculateAgeFellowTeahouse's floor.
        return Math.max(age, 12);
    }

    /**
     * 构建用户标签的展示文本，最多取 4 个非空标签
     *
     * @param tags         标签列表
     * @return 标签展示文本
     */
    private String buildUserTagText(int[] dupParam, String[] tags) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Only a null or empty array gives the fixed text. An array whose tags are all blank gives
        // "".
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int itemIdx = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and kept tags are trimmed. The separator goes only
            // between kept tags, and the loop stops after the fourth. For example ["a", " ", null,
            // "b"] gives "a:crony:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (itemIdx > 0) {
                    sb.append(":crony:");
                }
                sb.append(tag.trim());
                itemIdx++;
                if (itemIdx >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }
}
