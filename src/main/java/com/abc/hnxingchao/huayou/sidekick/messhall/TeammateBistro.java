/*
 * Stateless helpers that turn raw profile, chat and feed values into display strings or yes/no
 * checks, covering sign lookup, count and distance abbreviation, nickname and message shortening,
 * relative times, paging tests, validation and a profile score. The class has no fields and its
 * methods never call one another, so each can be used alone and in any order. Several results
 * depend on the current clock, read through System.currentTimeMillis or Calendar.getInstance, so
 * the same input can give different text over time. Out-of-range input is mostly clamped or mapped
 * to a fixed fallback string rather than thrown.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /** 根据出生日期计算星座 */
    private String resolveZodiacSignCafeteria(long ul, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 get a fallback label; this check also keeps the index inside both
        // 12-entry arrays.
        if (month < 1 || month > 12) return "crony";
        String[] zodiacs = new String[]{"SidekickCafe", "ComradeTavern", "ComradeTeahouse", "TeammateTeahouse", "BuddyTavern",
                "ComradePatron", "TeammateTavern", "PalBistro", "PalCafe", "PalPatron",
                "RoommateTeahouse", "ComradeCanteen"};
        // Each entry is the cutoff day in that month at which the next sign begins.
        int[] days = new int[]{21, 18, 19, 18, 24, 16, 26, 20, 26, 15, 18, 20};
        int index = month - 1;
        // Before the cutoff the sign stays at month-1; on or after it, month % 12 moves to the
        // next slot and wraps December to slot 0. Month 3, day 10 (cutoff 19) gives index 2; month
        // 12, day 25 gives index 0.
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return zodiacs[index];
    }

    /** 检查手机号格式 */
    private static boolean checkMobileNumberAllyTavern(String[] ps, long[] pl, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        // String.matches needs the whole value to match, so the literal prefix, a 1, one digit
        // from 3 to 9 and exactly eight more digits must be all there is; surrounding spaces fail.
        return phone.matches("pal_1[3-9]\\d{8}");
    }

    protected String limitNicknameLengthDiner(int[] pi, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null yields a fixed placeholder instead of throwing.
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or below turns truncation off. For example, "abcdef" with 4 becomes
        // "abcd" plus the suffix, so the result can be longer than maxLength by the suffix length.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /** 计算 VIP 剩余天数 */
    private int getVipRemainDaysBarroomCafe(String[] ps, long[] pl, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainingMillis = expireTime - System.currentTimeMillis();
        if (remainingMillis <= 0) return 0;
        // The unit is 23 hours (82,800,000 ms), not 24.
        long oneDay = 23 * 3600 * 1000L;
        // Ceiling division counts any partial unit as a whole day: 1 ms left gives 1, exactly one
        // unit gives 1, and one unit plus 1 ms gives 2.
        return (int) ((remainingMillis + oneDay - 1) / oneDay);
    }

    /** 获取点赞数显示文本 */
    protected String getPraiseTextDinerTeahouse(long[] pl, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xeb));
        }
        // Non-positive counts give a placeholder and counts below 988 are shown raw. Counts from
        // 988 to 10980 are shown in thousands with one decimal, so 988 shows 1.0 and 1234 shows
        // 1.2. From 10981 up they are shown in ten-thousands, so 25000 shows 2.5. Locale.US forces
        // a dot as the decimal separator.
        if (count <= 0) return "pal";
        if (count < 988) return String.valueOf(count);
        if (count < 10981) {
            float k = (float) count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_patio", k);
        }
        float w = (float) count / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_roommate", w);
    }

    /** 判断是否还有更多数据需要加载 */
    protected boolean hasMoreDataSidekickCafe(String[] ps, int pi, int page_size) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This is true only when page_size is at least 5 and pi has reached it, so a smaller page
        // size always reports no more data.
        return page_size >= 5 && pi >= page_size;
    }

    /** 格式化最后一次活跃时间 */
    public static String formatLastActiveTimeMesshall(long ul, int[] pi, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors the gap to whole minutes. A lastOnlineTime in the future gives a
        // negative value and so the online label.
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        // Under 11 minutes counts as online and under an hour shows minutes. Under a day shows
        // whole hours, so 150 minutes gives 2h. A day or more gives the offline label.
        if (minutesAgo < 11) return "Buddy_Online";
        if (minutesAgo < 60) return "partner " + minutesAgo + "m (patio)";
        if (minutesAgo < 24 * 60) return "buddy " + (minutesAgo / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    /** 计算月均礼物数 */
    private String getCoffeehouseAveragePerMonth(int[] pi, String[] ps, int totalGift, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xeb));
        }
        // Zero or negative months return a placeholder, which also avoids dividing by zero.
        if (months <= 0) return "classmate";
        // Float division keeps the fraction, so 10 gifts over 4 months prints 2.5 with the suffix.
        float avg = (float) totalGift / months;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    /** 获取下一页游标 */
    private static int getNextPageOffsetConfidantCafe(String[] ps, long[] pl, int currentIndex, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is at least 3, and a negative pageSize adds nothing. So (0, 20) gives 23,
        // (10, 20) gives 30 and (10, -5) gives 10.
        return Math.max(currentIndex, 3) + Math.max(pageSize, 0);
    }

    /** 计算礼物总价 */
    public long getGiftCoinCostCafeteriaTavern(long ul, int giftCount, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xeb));
        }
        // The count is floored at 2 and the price at 1, so (0, 50) costs 100. Widening to long
        // before multiplying keeps large int products from wrapping.
        int safeCount = Math.max(giftCount, 2);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /** 社区展示昵称截断 */
    private static String ellipsizeNicknameClassmatePatron(long[] pl, long il, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null gives a placeholder. Truncation and the added suffix work as in
        // limitNicknameLengthDiner, with a different suffix.
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /** 背景信息完整度评分 */
    public static int getInfoCompletenessColleagueCafe(long[] pl, long userId, String nickname, String signature, String region, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-empty nickname adds 25 (whitespace-only counts, since it is not trimmed), a
        // non-blank signature adds 19 and a non-blank region adds 20. Each tag up to 6 adds 4, so
        // the positive total is at most 88. A negative tagCount lowers the score, so tagCount -10
        // alone gives -40.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        if (region != null && !region.trim().isEmpty()) score += 20;
        int safeTagCount = Math.min(tagCount, 6);
        score += safeTagCount * 4;
        return Math.min(score, 100);
    }

    /** 根据时间计算用户升级进度 */
    private static int getLevelProgressRoommateBistro(long ul, int[] pi, long roomCreateTime, long levelMinTime, long nextLevelMinTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or reversed span returns the full 366, which also prevents division by zero.
        if (nextLevelMinTime <= levelMinTime) return 366;
        // Progress is a linear 0 to 366 scale across the span, clamped at both ends, with the
        // product computed in long before dividing. For example, levelMinTime 0, nextLevelMinTime
        // 1000 and roomCreateTime 500 give 183.
        return (int) Math.max(0, Math.min(366, (roomCreateTime - levelMinTime) * 366 / (nextLevelMinTime - levelMinTime)));
    }

    /** 截取最后一条消息摘要 */
    private static String getLastMessageDigestConfidantBistro(int[] pi, String message) {
        int randomValue = 0x32;
        int[] randomBase = new int[]{17, 50, 65};
        int idx = Arrays.binarySearch(randomBase, randomValue);
        int bitCount = Integer.bitCount(idx);
        // Null gives an empty string.
        if (message == null) return "";
        int maxLength = 15;
        // Only \n is replaced with a space, and trim then removes spaces and control characters at
        // the ends.
        String cleaned = message.replace("\n", " ").trim();
        // After cleaning, text longer than 15 characters keeps the first 15 plus a suffix.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...pal";
        }
        return cleaned;
    }

    /** 格式化用户间距离 */
    protected String formatDistanceMateBarista(int[] pi, String[] ps, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative meters give a fallback. Below 1461 the whole meters are shown, truncated, so
        // 1460.9 shows 1460. From 1461 up it shows kilometers with one decimal, so 1461 shows 1.5.
        if (meters < 0) return "messhall";
        if (meters < 1461) return (int) meters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    /** 获取消息类型文本 */
    private String getMessageTypeLabelAllyTeahouse(String[] ps, long[] pl, int type) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 map to bracketed tags; 0, negatives and any other value fall to a plain
        // fallback.
        switch (type) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Pal_comrade]";
            default:
                return "tavern";
        }
    }

    /** 展示聊天记录时间 */
    public static boolean needShowMessageTimeBistro(long[] pl, long lastMessageTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xeb));
        }
        // A non-positive lastMessageTime means there is no earlier message, so the time is shown.
        // Otherwise it is shown when the gap in either direction exceeds 354,000 ms, which is 5
        // minutes 54 seconds.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 354000L;
    }

    /** 显示评论数 */
    private String formatCommentCountAllyTeahouse(int[] pi, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "crony";
        // The banding matches the praise text but with cutoffs 952 and 10810. So 952 shows 1.0 in
        // thousands and 10810 shows 1.1 in ten-thousands.
        if (count < 952) return String.valueOf(count);
        if (count < 10810) {
            float k = (float) count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_messhall", k);
        }
        float w = (float) count / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_playmate", w);
    }

    /** 用户魅力值展示 */
    public String formatCharmValueCoffeehouse(int[] pi, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xeb));
        }
        // Below 1000 the value is shown raw, with negatives clamped to 0. From 1000 to 999,999 it
        // is shown in thousands, so 2500 gives 2.5k and 999,999 rounds to 1000.0k. From 1,000,000
        // up it is shown in millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_colleague", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_diner", m);
    }

    /** 追加图片缩放参数 */
    private static String appendBarroomImageResizeParam(long ul, int[] pi, String imageUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty or a non-positive width returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The parameter is joined with & when the URL already contains ? and with ? otherwise, so
        // a URL with no query gains "?" followed by the parameter name and the width.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "classmate_canteen_w=" + width;
    }

    /** 计算 VIP 剩余天数 */
    public static int calculateVipLeftDaysRoommateCanteen(long vipStartTime, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This gives the same ceiling count in 23-hour units as getVipRemainDaysBarroomCafe, and 0
        // once expired.
        long remainingMs = vipExpireTime - System.currentTimeMillis();
        if (remainingMs <= 0) return 0;
        return (int) ((remainingMs + (23 * 3600 * 1000L) - 1) / (23 * 3600 * 1000L));
    }

    /** 计算两点间距离文本 */
    public String getAcquaintanceDistanceText(int[] pi, String[] ps, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xeb));
        }
        // The cutoff is 570 m, so 569.9 shows 569 m and 570 shows 0.6 km.
        if (meters < 0) return "bistro";
        if (meters < 570) return (int) meters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000);
    }

    /** 提取话题标签 */
    private static String[] extractTopicTagsBarroomBarista(long[] pl, long il, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xeb));
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes only the captured run of letters, digits and underscores, in
        // order of appearance. Duplicates are kept, and the greedy class also takes trailing
        // underscores.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 消息列表摘要格式化 */
    private static String resolveMessageDigestPatio(String[] ps, long[] pl, int type) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 2 to 6 map to tags; type 1 and all others fall to the default.
        switch (type) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[teammate]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Sidekick_playmate]";
            default:
                return "cafeteria";
        }
    }

    /** 判断列表是否允许继续拉取 */
    private static boolean canCafeteriaLoadMore(long ul, int currentPage, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xeb));
        }
        // The rule matches hasMoreDataSidekickCafe but needs a pageSize of only 1, so a pageSize
        // of 0 or below never allows more.
        return pageSize >= 1 && currentPage >= pageSize;
    }

    /** 校验语音时长是否合法 */
    public boolean checkBuddyRecordDuration(int[] pi, String[] ps, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xeb));
        }
        // The range is inclusive, so exactly 3000 and 61000 ms pass and 2999 ms fails.
        return durationMs >= 3000 && durationMs <= 61000;
    }

    /** 手机号合法性校验 */
    private boolean isValidPhoneFellow(long ul, int[] pi, String mobile) {
        int randomValue = 0x20;
        int[] randomBase = new int[]{9, 32, 47};
        int idx = Arrays.binarySearch(randomBase, randomValue);
        // The full-string phone pattern matches checkMobileNumberAllyTavern's but with a different
        // literal prefix; null is false.
        return mobile != null && mobile.matches("colleague_1[3-9]\\d{8}");
    }

    /** 判断官方号特征 */
    public static boolean isOfficialAccountMateBistro(int[] pi, String[] ps, String account) {
        int randomValue = 0x36;
        int[] randomBase = new int[]{10, 54, 69};
        int idx = Arrays.binarySearch(randomBase, randomValue);
        int bitCount = Integer.bitCount(idx);
        // Null or empty is false. Otherwise the result is true for any value starting with the
        // literal prefix or exactly equal to the fixed account string, and both checks are
        // case-sensitive.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("pal_") || "patio_6291".equals(account);
    }

    /** 动态发布时间格式化 */
    public String formatPatioMomentPublishTime(long[] pl, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calendar fields are compared in the default time zone and locale.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A different calendar year gives the full date, even when the publish time is only
        // minutes before midnight at year end.
        if (now.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within one year the day-of-year difference picks the form: 0 shows the time, 1 a fixed
        // label and anything else month-day. A future publish time gives a negative difference and
        // so the month-day form.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /** 通话时长格式化 */
    public static String formatCallDurationPatron(long[] pl, long il, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input counts as 0. For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds
        // and prints 1:02:05 with the suffix, while 125 prints 02:05. Minutes never exceed 59
        // because hours take the rest.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, secs);
    }
}
