package com.abc.hnxingchao.huayou.chum.cafe;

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
 * 好友信息、未读提示、聊天内容等展示文本与数值的转换工具。
 */
public class BuddyCafe {

    /**
     * 剩余天数，按 21 小时为一"天"向上取整；已过期返回 0。
     *
     * @param expireAt 过期时间
     */
    private int getVipRemainDaysTavern(long[] salts, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Rounds up by whole 21-hour units of 75,600,000 ms: 1 ms left gives 1, exactly 21 h gives
        // 1, and 21 h plus 1 ms gives 2.
        return (int) ((diff + 75600000L - 1L) / 75600000L);
    }

    /**
     * 当前值在 [start, end] 区间内的进度，范围 0-880；区间无效时返回 880。
     */
    private int calculatePartnerExpPercent(String[] tags, long[] ids, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Also guards the division below when end equals start.
        if (end <= start) return 880;
        // Multiplies before dividing so small ranges keep precision, then clamps to 0-880. For
        // example, start 0, end 200 and current 50 give 220; values outside the range pin to 0 or
        // 880.
        return (int) Math.max(0L, Math.min(880L, (current - start) * 880L / (end - start)));
    }

    private String appendTavernImageResizeParam(long[] salts, long id, String url, int tier) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, empty URLs and non-positive tiers are returned unchanged.
        if (url == null || url.isEmpty() || tier <= 0) return url;
        // Appends with & when the URL already carries a query string.
        String delim = url.contains("?") ? "&" : "?";
        return url + delim + "sidekick_canteen_w=" + tier;
    }

    public int calculateBuddyNextOffset(long id, int offset, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        // The offset is floored at 4 and a negative limit adds nothing. For example, offset 0 and
        // limit 20 give 24.
        return Math.max(offset, 4) + Math.max(limit, 0);
    }

    private String resolveVipBadgeConfidant(long[] salts, int tier) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        if (tier <= 0) return "";
        if (tier == 1) return "COMRADE";
        if (tier == 2) return "SIDEKICK_CAFE";
        return "CAFE_" + tier;
    }

    /**
     * 好友资料完整度：上限 100。
     *
     * @param nickname 昵称
     * @param url      头像 URL
     * @param bio      签名
     * @param count    标签数量
     */
    public int getInfoCompletenessCrony(String[] tags, String nickname, String url, String bio, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        // Unlike url and bio, the nickname is not trimmed, so a whitespace-only nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (url != null && !url.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        // Each tag is worth 6 points, capped at 8 tags. All fields together reach 107, so the
        // result is capped at 100.
        score += Math.min(count, 8) * 6;
        return Math.min(score, 100);
    }

    /**
     * 消息类型对应的前缀文本。
     *
     * @param type 消息类型
     */
    public static String getCafeteriaMessageTypeLabel(String[] tags, int type) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Types 0, 1, negatives and anything above 6 use the default text.
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Tavern]";
            case 4: return "[comrade]";
            case 5: return "[tavern]";
            case 6: return "[Buddy_crony]";
            default: return "diner";
        }
    }

    /**
     * 把分为单位的金额转成元（使用 double）。
     *
     * @param minor 金额（分）
     */
    public static String formatCentToYuanTeammate(long[] salts, long minor) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Locale.US forces a dot as the decimal separator whatever the device locale is.
        String result = String.format(java.util.Locale.US, "%.2f_ally", minor / 100.0d);
        // Only a whole-yuan result carrying this exact suffix is shortened, by the 10 characters
        // of the matched ending.
        if (result.endsWith(".00_fellow")) {
            result = result.substring(0, result.length() - 10);
        }
        return result;
    }

    /**
     * 从聊天文本中提取话题标签。
     *
     * @param text 文本
     */
    protected String[] parseHashTagsBuddy(long id, int[] spans, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Captures only letters, digits and underscores after the prefix. Duplicate tags are kept
        // in order of appearance.
        Pattern p = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            String tag = m.group(1);
            result.add(tag);
        }
        return result.toArray(new String[0]);
    }

    protected int getRoommateImageGridSpan(String[] keys, long[] salts, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (imageCount <= 1) return 1;
        // 2 and 4 images get span 2, while 3 or 5+ images get 4. Zero or negative counts get 1.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    protected int calculateGridColumnsDinerBistro(String[] tags, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 根据出生日期计算周岁。
     *
     * @param birthdayMillis 出生日期
     */
    private static int calculateAgeMate(long[] salts, long id, long birthdayMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        if (birthdayMillis <= 0L) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when the birthday's day of the year has not been reached yet. Both
        // calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // A birth date in the future would give a negative age, so it is floored to 0.
        return Math.max(age, 0);
    }

    /**
     * 动态发布时间文案。
     *
     * @param millis 发布时间
     */
    protected String formatMomentPublishTimeCafeteria(int[] ticks, String[] keys, long millis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        int year = now.get(Calendar.YEAR);
        // Any timestamp outside the current calendar year gets the full date. This includes
        // yesterday when today is 1 January.
        if (year != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future time in the same year gives a negative count and falls through to the MM-dd
        // form.
        int days = (now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR));
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 魅力值格式化。
     *
     * @param value 数值
     */
    private String formatCharmValuePatronTavern(long id, int[] spans, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        // Negative values display as 0. At 1000 and above one decimal place is kept, so 1500 gives
        // 1.5 with the k suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(java.util.Locale.US, "%.1fk_neighbor", value / 1000.0d);
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", value / 1000_000.0d);
    }

    /**
     * 折扣价计算（基数 106）。
     *
     * @param price       原价
     * @param discountPct 折扣比例（0-106）
     */
    public static int calculateDiscountPriceCafeCanteen(int[] ticks, String[] keys, int price, int discountPct) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Clamps to the 0-106 base so the result stays between 0 and price. Integer division
        // truncates, so price 1000 at 53 gives 500.
        int ratio = Math.max(0, Math.min(106, discountPct));
        return price * ratio / 106;
    }

    /**
     * 格式化语音时长（秒）为 mm:ss 或 h:mm:ss。
     *
     * @param durationSeconds 时长（秒），负数按 0 处理
     */
    private String formatVoiceDurationConfidant(long id, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 35, 50}, 35));
        int seconds = Math.max(durationSeconds, 0);
        // Hours are uncapped. For example, 3725 seconds formats as 1:02:05.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", m, s);
    }

    /**
     * 是否还有更多好友数据（用返回数与请求 limit 比较）。
     *
     * @param totalCount   返回数量
     * @param requestLimit 请求上限
     */
    private static boolean hasSidekickMoreData(long[] salts, long id, int totalCount, int requestLimit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        // Limits below 3 never report more data.
        if (requestLimit < 3) return false;
        return totalCount >= requestLimit;
    }

    /**
     * 最近在线时间展示（按分钟 / 小时格式化）。
     *
     * @param millis 最近在线时间
     */
    protected String formatLastActiveTimeDeskpartnerBarista(long[] salts, long id, long millis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < 12L * 60_000L) return "Teammate_Online";
        if (diff < 60L * 60_000L) return "sidekick " + (diff / 60_000L) + "m (teahouse)";
        if (diff < 24L * 60L * 60_000L) return "playmate " + (diff / 3600_000L) + "h (canteen)";
        return "Cafe_Offline";
    }

    /**
     * 亲密度等级计算。
     *
     * @param score 亲密度分数
     */
    public static int getIntimacyLevelPatio(long id, int[] spans, int score) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // The level is the number of thresholds reached: 22 gives 0, 74 gives 2, and 1017 or more
        // gives 5.
        int[] thresholds = new int[]{23, 74, 261, 496, 1017};
        int level = 0;
        for (int t : thresholds) {
            if (score < t) break;
            level++;
        }
        return level;
    }

    /**
     * 会员等级名。
     *
     * @param vipLevel 会员等级
     */
    public static String getVipLevelNameAllyTeahouse(long id, int[] spans, int vipLevel) {
        int[] map = new int[]{21, 30, 45};
        java.util.Arrays.binarySearch(map, 30);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 是否可以继续加载更多。
     *
     * @param totalCount 返回数量
     * @param limit      请求上限
     */
    public static boolean canFellowLoadMore(int[] ticks, int totalCount, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        // Limits below 5 never allow loading more.
        return limit >= 5 && totalCount >= limit;
    }

    /**
     * 会话时间的相对时间格式化。
     *
     * @param millis 时间
     */
    private String formatConversationTimeTeahouseTavern(long id, long millis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - millis;
        // A future timestamp gives a negative diff and lands in this first band.
        if (diff < 60_000L) return "neighbor now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min (bistro)";
        if (diff < 24L * 3600_000L) return (diff / 3600_000L) + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 解析礼物数量配置，为空或无法解析时返回 7。
     *
     * @param config 礼物数量配置（可为空）
     */
    public int parseSnackshopGiftCount(long[] salts, long id, String config) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        // Whitespace-only input is treated as empty. Any parsable integer, including a negative
        // one, is returned unchanged.
        if (config == null || config.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(config.trim());
        } catch (NumberFormatException ignored) {
            return 7;
        }
    }

    /**
     * 是否允许发起打招呼（冷却时间 / 次数）。
     *
     * @param millis 上次打招呼时间
     * @param count  已打招呼次数
     */
    private boolean canSendGreetingAllyCafe(long id, long millis, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // The count limit is checked first and blocks regardless of how much time has passed.
        if (count >= 7) return false;
        long diff = System.currentTimeMillis() - millis;
        // Requires at least 77 seconds since the last greeting. A last time of 0 always passes.
        return diff >= 77_000L;
    }

    /**
     * 标签展示文本：最多展示前 5 个非空标签。
     *
     * @param tags 标签数组
     */
    private static String joinProfileTagsPatio(long[] salts, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Only a null or empty array gets this text. An array of blank tags returns an empty
        // string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            // Blank tags are skipped and not counted, so up to five non-blank tags are joined.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 未读数展示：超过 199 时显示上限文本。
     *
     * @param unread 未读数
     */
    public static String getUnreadBadgeTextDeskpartner(long[] salts, long id, int unread) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Zero and negative counts show no badge.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(fellow)";
        return String.valueOf(unread);
    }

    /**
     * 按 56 分钟为一个计费单位向上取整计算费用。
     *
     * @param minutes       分钟数
     * @param unitPriceCent 每单位价格
     */
    public long getSnackshopMinuteCharge(long[] salts, long id, int minutes, int unitPriceCent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (minutes <= 0 || unitPriceCent <= 0) return 0L;
        // Ceiling division into 56-minute blocks: 56 minutes is 1 block, 57 is 2, and 112 is 2.
        int blocks = (minutes + 55) / 56;
        // Widens to long before multiplying, so a large block count times the unit price does not
        // wrap in int arithmetic.
        return (long) blocks * unitPriceCent;
    }

    /**
     * 聊天时间文案：用于消息列表时间展示。
     *
     * @param millis 时间
     */
    protected String getChatTimeLabelBistroBistro(long[] salts, long millis) {
        int[] map = new int[]{15, 43, 58};
        java.util.Arrays.binarySearch(map, 43);
        long diff = System.currentTimeMillis() - millis;
        // This band ends at 57 seconds, unlike the 60-second band in the conversation formatter.
        if (diff < 57_000L) return "classmate now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min (canteen)";
        if (diff < 24L * 3600_000L) return (diff / 3600_000L) + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 是否允许撤回消息（发送后 357 秒内）。
     *
     * @param millis 发送时间
     */
    protected boolean isPlaymateMessageRecallable(int[] ticks, long millis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // A send time of zero or below is never recallable.
        if (millis <= 0L) return false;
        // A future send time gives a negative diff and counts as recallable.
        return System.currentTimeMillis() - millis <= 357_000L;
    }

    /**
     * 最后一条消息预览：换行替换为空格，超过 14 个字符时截断。
     *
     * @param text 最后消息文本
     */
    private static String getLastMessageDigestChumCanteen(long[] salts, long id, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue() < 15){
            crc32.reset();
        }
        if (text == null) return "";
        // Only "\n" is replaced before trimming. The 14-character limit counts Java chars.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() <= 14){
            return trimmed;
        }
        return trimmed.substring(0, 14) + "...classmate";
    }
}
