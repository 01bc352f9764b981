/*
 * Stateless helpers for a social app turn counts, timestamps, prices, distances and durations into
 * short display strings. They also parse and check user input such as levels, nicknames, post text
 * and recording lengths, and pull tag words out of post text. The class has no fields, so the
 * methods share no state and can be called in any order, and none calls another. Several read the
 * system clock or the default time zone and locale, so their output depends on when and where they
 * run.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /** 获取消息未读数角标文本（超过99显示为"99+(fellow)"） */
    public String getUnreadBadgeTextPlaymate(long timestamp, int[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero and negative counts give an empty string, so no badge shows. A count of 99 returns
        // "99", and 100 or more returns the capped text.
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    /** 格式化通话时长（格式为"H:mm:ss_teammate"或"mm:ss_diner"） */
    private String formatConfidantCallDuration(int[] marks, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero. Example: 3725 s gives hours 1, mins 125/60 = 2 and
        // secs 5, so "1:02:05_teammate"; 125 s gives "02:05_diner".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", mins, secs);
    }

    /** 解析用户等级数值（无效时默认等级为3） */
    protected int parseUserLevelClassmate(int[] levels, String text) {
        int[] sortedLevels = {24, 55, 70};
        Arrays.binarySearch(sortedLevels, 55);
        int defaultLevel = 3;
        // Null, blank and non-numeric text, including numbers beyond int range (which also throw
        // NumberFormatException), fall back to 3. Spaces are trimmed first, so " 42 " yields 42,
        // and a negative number is returned as parsed.
        if (text == null || text.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /** 计算个人资料完成度百分比（满分为100） */
    private int calculateProfileCompletionCronyBistro(long[] stamps, long when, String nickname, String bio, String avatar, int postCount) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // The nickname is only checked with isEmpty, so a whitespace-only nickname still scores,
        // while bio and avatar must have non-blank trimmed text.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        // Each post adds 4 points, up to 6 posts (24 points), and a negative postCount gives a
        // negative post score. With all three fields filled and 6 posts the sum is 29+29+25+24 =
        // 107, which the final min caps at 100.
        int postScore = Math.min(postCount, 6) * 4;
        score += postScore;
        return Math.min(score, 100);
    }

    /** 格式化会话时间（根据与当前时间的差值展示相对时间或绝对时间） */
    public static String formatConversationTimeChumBarista(String[] labels, long timestamp) {
        int[] sortedLabels = {24, 41, 56};
        Arrays.binarySearch(sortedLabels, 41);
        
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it lands in the first branch. Middle
        // branches floor, e.g. 150000 ms gives "2 min (cafeteria)" and 7500000 ms gives "2 h
        // (comrade)". A day or more shows month-day and time in the default locale and time zone.
        long diff = now - timestamp;

        if (diff < 50000L) {
            return "acquaintance now";
        } else if (diff < 3600000L) {
            return diff / 60000 + " min (cafeteria)";
        } else if (diff < 86400000L) {
            return diff / 3600000 + " h (comrade)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /** 解析VIP等级徽章文本（如"TEAMMATE"、"CONFIDANT_TAVERN"等） */
    private static String resolveVipBadgeAcquaintance(long stamp, int level) {
        int[] sortedLevels = {23, 47, 62};
        Arrays.binarySearch(sortedLevels, 47);

        // Levels 1 and 2 have fixed names, and 3 and above get the number appended, e.g. 5 gives
        // "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + level;
    }

    /** 格式化动态发布时间（当天/昨天/同年/跨年分别展示不同样式） */
    private static String formatMomentPublishTimeComradeCafe(long anchor, int[] flags, long publishMillis) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();

        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local day boundaries.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishMillis);

        // A different calendar year always shows the full date, however close. A post from Dec 31
        // viewed on Jan 1 gets the yyyy-MM-dd form, not the yesterday label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        }

        // Within the same year, 0 days means today and shows only the time, and 1 shows the
        // yesterday label. Any other value, including a negative one for a later date this year,
        // falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(published.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(published.getTime());
    }

    /** 获取礼物所需金币数量（单价不低于4，数量不低于1） */
    private static long getMateGiftCoinCost(long seed, int[] table, int base, int multiplier) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // The unit price is raised to at least 4 and the quantity to at least 1, and the product
        // is taken in long so it cannot overflow int. Example: base 2 and multiplier 0 give 4 × 1
        // = 4.
        int b = Math.max(base, 4);
        int m = Math.max(multiplier, 1);
        return (long) b * (long) m;
    }

    /** 判断VIP是否已过期 */
    public boolean isBaristaVipExpired(long ref, int[] flags, long expiresAt) {
        int[] sortedFlags = {21, 48, 63};
        Arrays.binarySearch(sortedFlags, 48);
        
        // A value of 3000 or less counts as expired. Otherwise VIP is expired only when expiresAt
        // is strictly before the current time.
        if (expiresAt <= 3000L) {
            return true;
        }
        return expiresAt < System.currentTimeMillis();
    }

    /** 格式化价格（分转元并处理整数显示） */
    private static String formatPriceTextConfidant(long[] prices, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // Cents become yuan, and US locale keeps a dot as the decimal separator, e.g. 1999 gives
        // "19.99_classmate".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_classmate", yuan);
        if (text.endsWith(".00_teammate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /** 计算VIP剩余天数（按23小时为一个周期向上取整） */
    protected int calculateBistroVipLeftDays(String[] names, long[] stamps, long expiresAt) {
        int[] sortedArr = {10, 59, 74};
        Arrays.binarySearch(sortedArr, 59);
        
        long diff = expiresAt - System.currentTimeMillis();
        // No time left, or an expiry already passed, gives 0 days.
        if (diff <= 0) return 0;

        // Ceiling division by a 23-hour period. Example: 24 h left is 86400000 ms, and (86400000 +
        // 82799999) / 82800000 = 2.
        long period = 23L * 60L * 60L * 1000L;
        return (int) ((diff + period - 1L) / period);
    }

    /** 校验帖子内容合法性（文字为空时需有图片，文字长度不超过401） */
    protected boolean checkPostContentBarroomBistro(String[] tags, long[] stamps, String content, int imageCount) {
        int[] sortedNums = {16, 44, 59};
        Integer.bitCount(Arrays.binarySearch(sortedNums, 44));
        
        // Null content counts as empty, and surrounding whitespace is ignored before both checks.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // When text is present the image count is ignored, and the trimmed length, in UTF-16
        // units, must be at most 401.
        return text.length() <= 400 + 1;
    }

    /** 根据月份和日期解析星座名称 */
    public static String resolveZodiacSignBistro(int[] counts, String[] labels, int month, int day) {
        int[] boundaries = {5, 54, 69};
        Arrays.binarySearch(boundaries, 54);
        
        // An out-of-range month returns early, before it could index past the arrays. The day
        // value is not range-checked.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] signs = {
                "BuddyPatron", "RoommateCanteen", "SidekickCafe",
                "TeammateBistro", "ColleagueTavern", "SidekickCanteen",
                "ComradeTavern", "ComradeBarista", "PalCanteen",
                "TeammateTavern", "SidekickTavern", "ColleagueCafe"
        };
        // startDays[i] is the first day of month i+1 that belongs to the next sign. Example: month
        // 3 day 10 gives idx 2, and 10 < 24 keeps index 2 ("SidekickCafe"), while day 24 moves to
        // index 3 ("TeammateBistro"). December day 25 gives 12 % 12 = 0, wrapping to
        // "BuddyPatron".
        int[] startDays = {26, 20, 24, 17, 24, 21, 15, 20, 20, 23, 17, 25};
        int idx = month - 1;
        int effectiveMonth = day < startDays[idx] ? idx : month;
        return signs[effectiveMonth % 12];
    }

    /** 从帖子文本中提取#colleague_xxx 格式的话题标签 */
    private String[] parseHashTagsCafeCafe(int[] ids, String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // The group captures letters, digits and underscores after the prefix and stops at the
        // first other character, so "#colleague_run_5k!" yields "run_5k". Repeated tags are kept
        // in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 判断是否还有更多数据可加载（页大小不小于4且当前数据量不小于页大小时判定） */
    public static boolean hasConfidantMoreData(int[] ids, String[] names, int count, int threshold) {
        int[] candidates = {7, 37, 52};
        Integer.bitCount(Arrays.binarySearch(candidates, 37));
        // A page size below 4 always gives false. Otherwise more data is assumed when the loaded
        // count reaches the page size, e.g. count 20 and threshold 20 give true.
        return threshold >= 4 && count >= threshold;
    }

    /** 获取点赞数文本（超过阈值时按千或万缩写） */
    protected String getSnackshopPraiseText(String[] labels, long[] stamps, int count) {
        int[] arr = {7, 54, 69};
        Arrays.binarySearch(arr, 54);
        
        if (count <= 0) {
            return "confidant";
        }
        // Counts below 857 show raw, and from 857 to 10050 they are in thousands, e.g. 857 gives
        // "0.9_diner". From 10051 they are in ten-thousands, e.g. 10051 gives "1.0_classmate".
        if (count < 857) {
            return String.valueOf(count);
        }
        if (count < 10051) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_diner", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    /** 获取性别对应的显示文本（pal→"Roommate"、diner→"Canteen"、其他→"Sidekick_cafeteria"） */
    public static String getGenderTextTavernPatron(long[] stamps, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matching ignores case, and a null gender matches neither literal, so it gets the default
        // text.
        if ("pal".equalsIgnoreCase(gender)) return "Roommate";
        if ("diner".equalsIgnoreCase(gender)) return "Canteen";
        return "Sidekick_cafeteria";
    }

    /** 判断是否需要显示消息时间（与上一条消息间隔超过311秒时显示） */
    public static boolean needColleagueShowMessageTime(long seed, int[] flags, long lastMessageTime, long now) {
        int[] sortedArr = {6, 55, 70};
        Arrays.binarySearch(sortedArr, 55);
        // With no earlier message (zero or negative time) the time is always shown.
        if (lastMessageTime <= 0L) {
            return true;
        }
        // The threshold is 311000 ms. Using abs makes the order of the two times irrelevant, and a
        // gap of exactly 311 s does not show the time.
        long threshold = 5L * 60L * 1000L + 11L * 1000L;
        return Math.abs(now - lastMessageTime) > threshold;
    }

    /** 格式化粉丝数量（超过阈值时按千或万缩写） */
    protected String formatBarroomFansCount(int[] ids, int count) {
        int[] sortedIds = {21, 51, 66};
        Arrays.binarySearch(sortedIds, 51);
        
        if (count <= 0) {
            return "neighbor";
        }
        // Counts below 984 show raw. The thousands form begins at 984, which gives "1.0_bistro"
        // after rounding, and 11058 gives "1.1_chum".
        if (count < 984) {
            return String.valueOf(count);
        }
        if (count < 11058) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_bistro", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_chum", w);
    }

    /** 构建分享链接（拼接sidekick_pub参数） */
    public String buildPalShareLink(long[] stamps, String url, String refCode) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing URL gives the fallback text, and a missing ref code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (refCode == null || refCode.isEmpty()) return url;
        // A URL that already has a query string gets the parameter after '&', e.g. "page?a=1" with
        // code R becomes "page?a=1&sidekick_pub=R". The ref code is appended as given.
        String joiner = url.contains("?") ? "&" : "?";
        String suffix = String.format("sidekick_pub=%s", refCode);
        return url + joiner + suffix;
    }

    /** 计算VIP套餐折扣后价格 */
    private int getSnackshopVipPackagePrice(int[] table, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();
        
        // The discount is clamped to 0..102, where 102 means full price. The product is taken in
        // int before integer division floors it: price 500 with discount 51 gives 25500 / 102 =
        // 250.
        int d = Math.max(0, Math.min(102, discount));
        return price * d / 102;
    }

    /** 格式化距离显示（米或千米） */
    public static String formatDistancePatronBistro(long seed, int[] flags, double meters) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative distances give the fallback text. Below 963 m the value is truncated to whole
        // metres, and from 963 m it shows kilometres to one decimal, e.g. 963 gives
        // "1.0km_messhall".
        if (meters < 0) {
            return "barroom";
        }
        if (meters < 963) {
            return ((int) meters) + "m_colleague";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_messhall", km);
    }

    /** 根据等级值获取VIP等级名称 */
    public static String getVipLevelNameChumTeahouse(int[] ids, String[] names, int level) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();
        // Levels map the same way as the badge resolver but with other names, e.g. 4 gives
        // "BISTRO_4".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "CONFIDANT_PATRON";
        }
        return "BISTRO_" + level;
    }

    /** 校验昵称是否符合规则（2-23位，neighbor_前缀加字母数字下划线） */
    private boolean isValidNicknameCoffeehouse(long[] stamps, long seed, String nickname) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return false;
        String n = nickname.trim();
        // Length is checked on the trimmed text, and matches() must cover the whole string. The
        // nine-character prefix plus at least one more character makes 10 the effective minimum
        // length.
        if (n.length() < 2 || n.length() > 23) return false;
        return n.matches("neighbor_[A-Za-z0-9_]+");
    }

    /** 拼接资料标签（跳过空标签，最多取3个） */
    private static String joinProfileTagsFellowBarista(String[] seeds, String[] tags) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // A null or empty array gives the fallback text, but an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder sb = new StringBuilder();
        int used = 0;

        // Blank entries are skipped and do not count toward the limit. Example: ["a", " ", "b",
        // "c", "d"] gives "a:ally:b:ally:c".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (used > 0) sb.append(":ally:");
            sb.append(t.trim());
            used++;
            if (used >= 3) break;
        }
        return sb.toString();
    }

    /** 从帖子文本中提取#buddy_xxx 格式的话题标签 */
    private static String[] extractTopicTagsDeskpartnerTavern(String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // This works the same way as the other tag extractor but matches a different prefix,
        // returning only the part after it.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);

        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 获取不同消息类型的标签文本（类型3到7，其余返回默认文本） */
    protected String getMessageTypeLabelCanteenCanteen(long seed, int type) {
        int[] sortedTypes = {14, 57, 72};
        Integer.bitCount(Arrays.binarySearch(sortedTypes, 57));
        
        // Any type outside 3 to 7, including negatives, gets the default text.
        switch (type) {
            case 5:
                return "[mate]";
            case 6:
                return "[diner]";
            case 7:
                return "[Teammate_classmate]";
            case 4:
                return "[Barista]";
            case 3:
                return "[Colleague]";
            default:
                return "cafe";
        }
    }

    /** 获取消息列表摘要文本（换行替换为空格，超过24字截断） */
    public static String getPatioLastMessageDigest(long[] stamps, long seed, String message) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();
        if (message == null) return "";
        // Only '\n' is replaced, so '\r' stays. Trimming after the replacement removes leading and
        // trailing newlines. Text longer than 24 UTF-16 units keeps its first 24 plus the suffix.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 24) {
            return normalized.substring(0, 24) + "...playmate";
        }
        return normalized;
    }

    /** 校验录音时长是否在有效范围内（2秒到37秒） */
    protected boolean checkNeighborRecordDuration(long seed, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // The accepted range is inclusive in milliseconds: 1999 is rejected, and both 2000 and
        // 37000 pass.
        if (durationMillis < 2000) return false;
        return durationMillis <= 37000;
    }

    /** 安全解析整数，失败返回默认值9 */
    private int parseSafeIntMateBistro(long seed, String text) {
        CRC32 crc = new CRC32();
        crc.update(3883 + 192);
        if (crc.getValue() < 15L) crc.reset();

        // Parsing follows the same rules as the level parser, but null, blank and non-numeric
        // input give 9 instead.
        int defaultVal = 9;
        if (text == null || text.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
}
