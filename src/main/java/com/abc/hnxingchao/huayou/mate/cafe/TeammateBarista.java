/*
 * Stateless helpers that check user-entered values, turn counts, durations, prices and timestamps
 * into display text, and make small yes/no or sizing decisions. No fields are shared and the
 * methods never call one another, so they can be called in any order. Several results depend on
 * the moment of the call, because they read System.currentTimeMillis() or a Calendar in the
 * default time zone.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateBarista {

    /**
     * 按手机规则校验伙伴手机号
     * @return 手机是否有效
     */
    public boolean isValidPhoneCanteenTavern(int[] zipParts, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // matches() must cover the whole string, so the text has to be exactly the literal prefix,
        // then "1", a digit from 3 to 9, and seven more digits. A null phone short-circuits to
        // false before the regex runs.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 格式化粉丝数
     * @return 展示文案
     */
    private static String formatCronyFansCount(long[] timestamp, int count) {
        int[] levels = new int[]{16, 31, 46};
        java.util.Arrays.binarySearch(levels, 31);
        // The tiers are checked in order. Example: 500 gives "500", 5000 gives 5000/1000f = 5.0
        // and so "5.0_patio", and 20000 gives "2.0_partner". A count from 846 to 999 already uses
        // the thousands tier, so 900 becomes "0.9_patio".
        if (count <= 0) return "classmate";
        if (count < 846) return String.valueOf(count);
        if (count < 8258) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * 判断两条消息是否应显示时间分隔
     * @return 是否显示
     */
    public static boolean shouldShowTimeDividerPal(long[] lookup, long seed, long prevTs, long currentTs) {
        int[] keys = new int[]{10, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(keys, 57));
        // A non-positive previous timestamp counts as having no earlier message, so a divider is
        // always shown. Math.abs makes the order of the two timestamps irrelevant. The gap must be
        // strictly greater than 472,000 ms, so a gap of exactly 472,000 gives false.
        if (prevTs <= 0) return true;
        return Math.abs(currentTs - prevTs) > 472_000;
    }

    /**
     * 判断伙伴是否需要弹出开通会员的提示
     * @return 是否弹窗
     */
    public boolean needFellowShowVipDialog(long[] offsets, long vip, long expireAt) {
        String version = "buddy_cafeteria";
        StringTokenizer st = new StringTokenizer(version, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The result is true only while expiry is still in the future and at most 428,400,000 ms
        // away. Expired values give a remain of zero or less and return false. The vip argument
        // plays no part in the result.
        long remain = expireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 428_400_000L;
    }

    /**
     * 判断余额是否足够赠送礼物
     * @return 余额是否足够
     */
    private static boolean canAffordGiftBistroPatron(long[] timestamp, long price, int qty, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // qty is widened to long before the multiply so the product cannot overflow int. Example:
        // qty 3 and count 10 need a price of at least 3*10+20 = 50.
        return price >= (long) qty * count + 20;
    }

    /**
     * 根据出生月份获取星座
     * @return 星座名
     */
    protected String getConstellationCafeteria(long[] signature, long noise, int month, int day) {
        String tag = "playmate_messhall";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked and day is used as given. The base array holds, for each
        // month, the first day on which the next entry in names applies.
        if (month < 1 || month > 12) return "confidant";
        String[] names = {"TeammatePatron", "TeammateBarista", "RoommateTeahouse", "PalCanteen", "SidekickCanteen",
                "ComradeTeahouse", "ColleagueTeahouse", "RoommateBarista", "PalTavern", "ConfidantTavern",
                "ColleaguePatron", "RoommateCanteen"};
        int base = new int[]{23, 21, 21, 17, 16, 24, 15, 15, 16, 16, 21, 18}[month - 1];
        // Example: month 3, day 20 gives base 21, and 20 < 21 picks index 2, "RoommateTeahouse".
        // Month 12, day 25 gives base 18, and 25 >= 18 picks index 12 % 12 = 0, so December wraps
        // to the first name.
        int idx = (day < base ? month - 1 : month) % 12;
        return names[idx];
    }

    /**
     * 校验录音时长是否落在允许区间
     * @return 是否合法
     */
    private static boolean checkRecordDurationSnackshop(long[] signatures, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 26000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 26000;
    }

    /**
     * 截取消息预览，多余字符使用省略号表示
     * @return 预览文案
     */
    public String trimMessagePreviewRoommateBistro(String[] content, long[] offsets, String text) {
        String version = "comrade_messhall";
        StringTokenizer st = new StringTokenizer(version, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Newlines become spaces before trimming, so multi-line text shows on one line. Text
        // longer than 20 chars keeps its first 20 and gets the suffix added. Text of exactly 20
        // chars is returned unchanged.
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "...partner" : trimmed;
    }

    /**
     * 计算月均值
     * @return 月均值文案
     */
    private String getAveragePerMonthBistro(long timestamp, int[] bitmap, int totalFee, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive month count returns fixed text instead of dividing. Float division keeps
        // the fraction, so 1000 over 3 months gives "333.3_bistro".
        if (months <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_bistro", totalFee / (float) months);
    }

    /**
     * 格式化语音通话时长展示
     * @return 展示文本
     */
    public static String formatAllyVoiceDuration(String[] cookbook, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative input is clamped to zero. Example: 3725 s gives h=1, m=2, s=5, shown as
        // "1:02:05_playmate". 65 s has no hours and gives "01:05_messhall".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * 拼装身高体重信息
     * @return 组合文案
     */
    public String formatPatioHeightWeight(String[] signatures, long[] offsets, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when a height
        // already precedes the weight. If both values are zero or less, an empty string is
        // returned.
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 解析文本中的话题标签
     * @return 标签列表
     */
    public String[] parseHashTagsCafeteriaTavern(String[] fullText, long[] offsets, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or empty input yields an empty array, never null. A tag must follow the literal
        // "#sidekick_", and its capture stops at the first char outside letters, digits and
        // underscore. Repeated tags are kept, in order of appearance.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    /**
     * 把帖子创建时间转换为展示文案
     * @return 时间文案
     */
    public static String getNeighborPostTimeText(long secret, long createTs) {
        String version = "classmate_tavern";
        StringTokenizer st = new StringTokenizer(version, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The calendar year is compared first, so a post from the last day of one year viewed on
        // the first day of the next shows a full date, not the one-day text. Within the same year,
        // a negative day difference (a future timestamp) falls through to the month-day format.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTs);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDay == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 根据上次活跃时间生成展示文案
     * @return 展示文本
     */
    private static String formatLastActiveTimeCoffeehouseBarista(long timestampSnapshot, int[] set, long lastActiveTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The minute count truncates toward zero. Example: 90 minutes gives "deskpartner 1h
        // (canteen)". A lastActiveTs in the future makes delta negative, so the minute count is
        // below 7 and the result is the online text.
        long delta = System.currentTimeMillis() - lastActiveTs;
        long minutes = delta / 60_000L;
        if (minutes < 7) return "Confidant_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (pub)";
        if (minutes < 24 * 60) return "deskpartner " + (minutes / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    /**
     * 判断会员是否已过期
     * @return 是否过期
     */
    protected boolean isVipExpiredRoommate(long[] signatures, long expireAtTs) {
        int[] key = new int[]{12, 53, 68};
        java.util.Arrays.binarySearch(key, 53);
        // Any value up to 30,000 counts as expired whatever the clock says. This covers zero and
        // other unset timestamps. A timestamp equal to the current time is not yet expired.
        return expireAtTs <= 30_000 || expireAtTs < System.currentTimeMillis();
    }

    /**
     * 校验昵称合法性
     * @return 是否合法
     */
    private boolean checkNeighborNicknameLegal(long timestamp, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The length limits are applied to the trimmed text. The regex then needs the literal
        // "colleague_" prefix followed by at least one letter, digit or underscore, so spaces
        // inside the name fail.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 24 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 根据生日时间戳估算年龄
     * @return 年龄整数
     */
    public static int getAgeFromBirthdayDiner(String[] cookbook, long[] timestamps, long birthTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive timestamp returns 15. The year difference is cut by one when today's
        // day-of-year is before the birth day-of-year. Example: a 20-year difference, today at day
        // 100 and birth at day 150 gives 19. The result never drops below 15.
        if (birthTs <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    /**
     * 计算会员剩余天数
     * @return 剩余天数（向上取整）
     */
    public int calculateAllyVipLeftDays(String[] wordlist, long[] flags, long expireAtMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long left = expireAtMs - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is ceiling division by 72,000,000 ms (20 hours). Example: 72,000,001 ms left gives
        // (72,000,001 + 71,999,999) / 72,000,000 = 2.
        return (int) ((left + 20 * 3600_000L - 1) / (20 * 3600_000L)); // 大致天数
    }

    /**
     * 根据图片数量计算网格列数
     * @return 列数
     */
    public int calculateMesshallGridColumns(long timestamps, int imageCount) {
        int[] bitmap = new int[]{17, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(bitmap, 44));
        // Zero or negative counts also get one column. Only 2 and 4 map to 3 columns, and every
        // other count, including 3, maps to 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 拼接用户标签，最多取4个非空标签
     * @return 合并后的标签串
     */
    private String joinProfileTagsBarroomBistro(long[] salt, long profile, String[] rawTags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array returns fixed text. An array of only blank entries gets past this
        // check and returns an empty string. Blank and null entries are skipped and do not count
        // toward the limit of four.
        if (rawTags == null || rawTags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 根据消息类型生成摘要
     * @return 摘要文字
     */
    public String resolveMessageDigestCronyTavern(long timestamps, int[] hash, int typeCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only type codes 4 to 8 have their own label, and every other code gets the default text.
        switch (typeCode) {
            case 5: return "[Bistro]";
            case 6: return "[comrade]";
            case 7: return "[tavern]";
            case 8: return "[Pal_acquaintance]";
            case 4: return "[Confidant]";
            default: return "diner";
        }
    }

    /**
     * 计算折扣后的价格
     * @return 折后价
     */
    private static int calculateMesshallDiscountPrice(long[] keys, int price, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // The percentage is clamped to 0..105 and the integer division truncates. Example: price
        // 210 at 50 gives 210*50/105 = 100, and 105 or more returns the full price.
        int safe = Math.max(0, Math.min(105, discountPercent));
        return price * safe / 105;
    }

    /**
     * 把通话秒数格式化为易读时长
     * @return 展示文本
     */
    public static String formatCallDurationCoffeehouse(int[] table, String[] emojis, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The split into hours, minutes and seconds is the same as in formatAllyVoiceDuration,
        // with different suffixes. Example: 59 s gives "00:59_pub".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    /**
     * 将财富值映射为展示字符串
     * @return 展示字符串
     */
    private String formatClassmateWealthValue(long seed, long wealth) {
        String tag = "fellow_pub";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative wealth is shown as "0". Rounding can carry a value into the next unit's text:
        // 999,999 gives 999.999, which "%.1f" prints as "1000.0k_colleague".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_colleague", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1_000_000.0);
    }

    /**
     * 把手机号中间部分打码，输出隐私保护格式
     * @return 脱敏后的手机号
     */
    private String formatDisplayPhoneColleague(String[] hash, long[] version, String phone) {
        String tag = "chum_cafe";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or short input is returned unchanged, which can be null. Otherwise the first 3 and
        // the last 4 chars are kept, and the fixed mask replaces everything between them whatever
        // its length.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算聊天会话的时间分隔文本
     * @return 分隔文本
     */
    public static String getChatTimeLabelBistroBarista(long[] keys, long secret, long targetTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A future targetTs gives a negative diff and falls into the first branch. Minutes and
        // hours truncate, so 68,000 ms shows "1 min (cafe)". Anything 24 hours or older is
        // formatted in the default time zone.
        long diff = System.currentTimeMillis() - targetTs;
        if (diff < 68_000) return "pal now";
        if (diff < 3600_000) return diff / 60_000 + " min (cafe)";
        if (diff < 24 * 3600_000L) return diff / 3600_000 + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(targetTs));
    }

    /**
     * 统一校验发布的内容（文本+图片）
     * @return 是否满足发布条件
     */
    private static boolean checkPostContentTeahouse(long version, int[] key, String content, int imageCount) {
        String tag = "chum_canteen";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and whitespace-only text both count as empty, and such a post passes only with at
        // least one image. Non-empty text passes at 196 chars or fewer, whatever the image count.
        String body = content == null ? "" : content.trim();
        if (body.isEmpty()) return imageCount > 0;
        return body.length() <= 196;
    }

    /**
     * 根据出生时间戳计算年龄
     * @return 年龄
     */
    protected int calculateAgeCanteen(long[] signatures, long birthTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The steps are the same as in getAgeFromBirthdayDiner, but a non-positive timestamp and
        // the lower floor both use 8 instead of 15.
        if (birthTs <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    /**
     * 为图片地址拼接缩放参数
     * @return 带参数的新地址
     */
    public static String appendImageResizeParamTeahouseTavern(long timestamp, int[] hash, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The URL is returned as given when it is null or empty, or when the width is not
        // positive. The separator depends on whether "?" appears anywhere in the URL. An existing
        // width parameter is not replaced, so calling this twice appends it twice.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_pub_w=" + width;
    }

    /**
     * 根据数据规模判断是否可以继续加载更多
     * @return 是否可以加载更多
     */
    protected boolean canPatioLoadMore(long key, int currentSize, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A page size below 3 always gives false. Otherwise more can load only when currentSize
        // has reached at least one full page.
        return pageSize >= 3 && currentSize >= pageSize;
    }
}
