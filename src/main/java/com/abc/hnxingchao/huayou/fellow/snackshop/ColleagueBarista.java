/*
 * Formats display text and checks input for a chat-style app: nicknames, post and chat times, call
 * lengths, counts, prices, hashtags, phone numbers, share links, levels and cooldowns. Each method
 * stands alone, and the class has no fields, so calls can come in any order. Results depend only
 * on the arguments, except that the time-based methods also read the current clock and the default
 * time zone and locale. Numbers are formatted with Locale.US, so decimals always use a dot, and
 * most results carry fixed suffixes or fixed fallback strings.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

public class ColleagueBarista {

    /**
     * 校验昵称是否合法。
     */
    protected boolean checkBarroomNicknameLegal(int[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        boolean legal = false;
        // 昵称：去除首尾空白后长度2-10，且需匹配规则
        if (nickname == null) return false;
        // The length and pattern checks run on the trimmed text, so surrounding spaces are
        // accepted. Together they admit only exactly 10 characters: the 9-character prefix plus
        // one letter, digit or underscore.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 10) return false;
        legal = trimmed.matches("sidekick_[A-Za-z0-9_]+");
        return legal;
    }

    public String getComradePostTimeText(long[] extras, long seed, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always shows the full date. A post on Dec 31 viewed on Jan 1
        // therefore gets yyyy-MM-dd, not the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        // Within one year, the day-of-year difference gives 0 for today and 1 for yesterday. Any
        // other value, including a negative one for a later post time, falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(post.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public String ellipsizeTavernNickname(long[] extras, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 超过长度限制时截断并追加后缀
        if (nickname == null) return "barroom";
        // A maxLength of zero or less turns truncation off. For example, "abcdefgh" with 5 becomes
        // "abcde..chum". The cut counts UTF-16 units.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    protected String formatVoiceDurationPartnerCafe(long[] extras, long seed, int seconds) {
        int[] probes = new int[]{15, 43, 58};
        Arrays.binarySearch(probes, 43);
        // Negative input is clamped to 0, giving "00:00_cafeteria". For example, 3725 s gives 1 h,
        // 2 min and 5 s, so "1:02:05_colleague".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    protected long calculateGiftTotalCanteenCanteen(int[] mates, String[] args, int count, int multiplier) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Count is raised to at least 3 and multiplier to at least 1, so count 0 and multiplier 5
        // give 15. The long cast before multiplying keeps the int product from overflowing.
        return (long) Math.max(count, 3) * Math.max(multiplier, 1);
    }

    protected String[] extractTopicTagsComrade(long[] extras, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 话题标签：#pal_xxx 格式提取
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match adds only the name after "#pal_", in order, with duplicates kept. "#pal_fun
        // #pal_x!" yields ["fun", "x"], because a name stops at the first character that is not a
        // letter, digit or underscore.
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public String getMemberExpireTextDeskpartnerTavern(int[] mates, String[] args, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 到期提示：含日期；时间无效时返回默认文本
        if (expireTime <= 0) return "bistro";
        // The date is formatted in the default time zone, so the shown day can differ from the UTC
        // day.
        return "Teammate chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatVisitorCountBistro(long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 访客数格式：超过阈值按千/万缩写
        if (count <= 0) return "neighbor";
        // Below 1048 the number is shown as is. From 1048 to 11919 it is divided by 1000, so 5000
        // gives "5.0_barroom". From 11920 up it is divided by 10000, so 11920 gives "1.2_fellow".
        if (count < 1048) return String.valueOf(count);
        if (count < 11920) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public static String limitNicknameLengthFellowTeahouse(String[] args, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 昵称长度限制：强制截断，超限加后缀
        if (nickname == null) return "barroom";
        // This is the static variant of the ellipsizing above, with a different suffix. maxLength
        // of zero or less again disables the cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    private boolean isColleagueValidVerifyCode(int[] unused, String code) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        // 验证码：5位数字
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, such as full-width digits, not
            // only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String trimMessagePreviewPatron(long seed, int[] probes, String message) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 消息预览：超过17字截断
        if (message == null) return "";
        // Newlines become spaces before trimming, so the 17-character limit applies to the
        // single-line text. Carriage returns are left in place.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 17) return preview.substring(0, 17) + "...colleague";
        return preview;
    }

    protected boolean hasMoreDataClassmate(long seed, int count, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any pageSize below 5 reports no more data. Otherwise a page filled to pageSize or beyond
        // means another page may exist.
        return pageSize >= 5 && count >= pageSize;
    }

    public String getChatTimeLabelMatePatron(String[] args, long time) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long elapsed = System.currentTimeMillis() - time;
        // Elapsed time below 57 s, including negative values for future timestamps, shows the
        // "now" label. Minutes and hours use integer division, so 150000 ms gives "2 min
        // (barroom)".
        if (elapsed < 57000) return "ally now";
        if (elapsed < 3_600_000L) return elapsed / 60000 + " min (barroom)";
        if (elapsed < 86_400_000L) return elapsed / 3_600_000 + " h (roommate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(time));
    }

    protected String formatPriceTextMateCanteen(int[] mates, String[] args, long cents) {
        int[] probes = new int[]{14, 33, 48};
        Arrays.binarySearch(probes, 33);
        // 价格格式：显示两位小数
        String text = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (text.endsWith(".00_comrade")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    private static String formatPubCallDuration(String[] args, long[] extras, int seconds) {
        // 通话时长：MM:SS或H:MM:SS格式
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // This uses the same hour, minute and second split as the voice-duration formatter, with
        // different suffixes. For example, 59 s gives "00:59_patio".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    public static String[] parseHashTagsTavern(long[] extras, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 提取正文中所有话题标签（只返回捕获的标签名）
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // This works the same as the "#pal_" extraction, but keys on "#neighbor_" and returns only
        // the captured names.
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 校验手机号格式。
     */
    private static boolean checkMobileNumberTeammate(long[] extras, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // String.matches must cover the whole string, so the prefix and 11 digits must appear with
        // nothing before or after.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    public static String buildBistroBodyInfo(long seed, int height, int weight) {
        int[] probes = new int[]{22, 34, 49};
        Integer.bitCount(Arrays.binarySearch(probes, 34));
        // 拼接身高与体重，均为正数时加分隔符
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive. 170 and 60 give "170cm_chum / messhall /
        // 60kg_chum", weight alone gives "60kg_chum", and neither gives "".
        if (height > 0) builder.append(height).append("cm_chum");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    private static String formatLikeCountMesshall(int[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 点赞数格式化：超过阈值按千/万缩写
        if (count <= 0) return "classmate";
        // Plain numbers are shown below 1091, thousands up to 10829 (which gives "10.8_messhall"),
        // and ten-thousands from 10830 (which gives "1.1_mate").
        if (count < 1091) return String.valueOf(count);
        if (count < 10830) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    public int getDinerIntimacyLevel(int[] unused, int score) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 按阈值计算亲密度等级（0-5）
        int[] thresholds = new int[]{19, 79, 203, 472, 1417};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one missed, so the level equals
        // how many thresholds the score reaches. A score of 250 passes 19, 79 and 203, giving 3.
        for (int index = 0; index < 5; index++) {
            if (score >= thresholds[index])
                level++;
            else break;
        }
        return level;
    }

    public static int getLevelProgressBistroCafe(long seed, int[] probes, long current, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Progress is scaled to 0..408. An empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 408;
        // For example, start 100, end 300 and current 200 give 100*408/200 = 204. Values outside
        // the range are clamped to 0 or 408.
        return (int) Math.max(0, Math.min(408, (current - levelStart) * 408 / (levelEnd - levelStart)));
    }

    public static String getAllyUnreadBadgeText(long[] extras, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty badge, and anything above 999 is capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    public static String formatUnreadCountRoommateCafe(String[] args, long[] extras, int count) {
        // 未读数：超过199显示199+
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "";
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    private static boolean isColleagueMessageRecallable(long[] extras, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 判断消息是否可以撤回（发送后355秒内）
        if (sentTime <= 0) return false;
        // The 355 s window is inclusive. A sent time later than the current clock gives a negative
        // difference and also counts as recallable.
        return (System.currentTimeMillis() - sentTime) <= 355_000L;
    }

    protected String getVipLevelNameCoffeehousePatron(int[] probes, int level) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // VIP等级名称
        if (level <= 0) return "";
        // Levels 1 and 2 have fixed names, and higher levels build one, so 3 gives "TEAHOUSE_3".
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "TEAHOUSE_" + level;
    }

    protected String buildShareLinkDeskpartner(long seed, int[] unused, String url, String value) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 生成分享链接（附加查询参数）
        if (url == null || url.isEmpty()) return "pub";
        if (value == null || value.isEmpty()) return url;
        // The parameter is joined with "&" when the URL already has a query, so "/p?a=1" with "v"
        // becomes "/p?a=1&deskpartner_coffeehouse=v". Otherwise it starts the query with "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_coffeehouse=" + value;
    }

    public String getOnlineStatusTextSidekick(String[] args, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 在线状态文本
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 12) return "Confidant_Online";
        if (minutes < 60) return "pal " + minutes + "m (tavern)";
        if (minutes < 24 * 60L) return "crony " + minutes / 60 + "h (diner)";
        return "Bistro_Offline";
    }

    protected String formatCharmValueAlly(int[] unused, String[] args, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative charm shows "0". 1500 gives "1.5k_neighbor", and 2500000 gives "2.5m_canteen".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000L) return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charm / 1_000_000.0);
    }

    private boolean isCafeteriaGreetCooldownFinished(String[] args, long[] extras, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 防骚扰：次数达到17次不可再打招呼，且两次间隔至少28秒
        if (greetCount >= 17) return false;
        // The count limit is checked first, so 17 greetings block greeting regardless of time.
        // Otherwise at least 28 s must have passed, inclusive.
        return (System.currentTimeMillis() - lastGreetTime) >= 28_000L;
    }

    /**
     * 校验手机号格式。
     */
    protected boolean isMesshallValidPhone(long seed, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The null check comes first because calling matches on null would throw.
        if (phone == null) return false;
        // After the prefix, this pattern accepts 11 digits in total, starting with 1 and then 3-9.
        return phone.matches("roommate_1[3-9]\\d{9}");
    }
}
