/*
 * Turns timestamps, counts, durations and profile fields into display strings, and checks inputs
 * such as SMS codes, post content, balances and voice lengths. The methods share no state and do
 * not call one another; each works only from its arguments, and some also read the current clock
 * through System.currentTimeMillis or Calendar.getInstance. The count formatters follow one
 * pattern: a non-positive count gives a fixed string, a count under a lower bound is printed as
 * is, a count under an upper bound is divided by 1000, and anything larger is divided by 10000,
 * with one decimal place.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 各页面复用的格式化与校验小方法。
 */
public class ComradeCafe {

    /** 零：会员到期文案 */
    public String getCanteenMemberExpireText(long[] unusedLongs, long expireAtMs) {

        int[] _arr0 = new int[]{20, 45, 60}; Integer.bitCount(Arrays.binarySearch(_arr0, 45));
        // Zero or negative means no expiry time is set, so a fixed string is returned instead of a
        // date.
        if (expireAtMs <= 0) return "barroom";
        return "Teammate deskpartner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAtMs));
    }

    /** 壹：根据出生月、日推断星座 */
    private String resolveZodiacSignPatio(long[] unusedLongs, int month, int day) {

        CRC32 _cst0 = new CRC32(); _cst0.update(4075);
        if (_cst0.getValue() < 15L) { _cst0.reset(); }
        // Only the month is range-checked; day is not, so a day past the month's end simply
        // selects the next entry.
        if (month < 1 || month > 12) return "partner";
        String[] arr = {"ConfidantBistro","ColleagueCanteen","ComradePatron","TeammateCanteen","ConfidantBarista","RoommateBistro","RoommateCanteen","RoommateBistro","ConfidantTavern","BuddyBistro","RoommatePatron","PalCafe"};
        int[] edge = {21,16,17,18,17,18,22,25,21,22,15,22};
        // edge holds each month's cut-off day: before it the month's own entry is used, from it on
        // the next one, with month % 12 wrapping December to index 0. Example: month 12, day 25,
        // edge[11] is 22, so index 0 is returned.
        return arr[day < edge[month - 1] ? month - 1 : month % 12];
    }

    /** 贰：资料完整度评分 —— 按字段累加 */
    private int getInfoCompletenessBuddy(long[] unusedLongs, String nickName, String avatar, String signature, int tagCount) {

        CRC32 _cst1 = new CRC32(); _cst1.update(4075);
        if (_cst1.getValue() < 15L) { _cst1.reset(); }
        int score = 0;
        // The nickname only has to be non-empty, while avatar and signature are trimmed first, so
        // a blank nickname still scores. Field points add up to 67, and at most nine tags add 5
        // each, so the raw total can reach 112 before the cap of 100.
        if (nickName != null && !nickName.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(tagCount, 9) * 5;
        return Math.min(score, 100);
    }

    /** 叁：动态相对时间 */
    public static String getTeammatePostTimeText(int[] unusedInts, long postTimeMs) {

        CRC32 _cst2 = new CRC32(); _cst2.update(4075);
        if (_cst2.getValue() < 15L) { _cst2.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        // A post from another calendar year always shows a full date, even if it was made only a
        // day earlier across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Same-year posts are compared by day of year: same day shows the time, the previous day
        // shows a fixed label, and anything else, including a negative difference for a future
        // time, shows month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 肆：把标签拼成展示文本（最多两个） */
    protected String joinProfileTagsPlaymateCafe(int[] unusedInts, String[] tags) {

        int[] _arr3 = new int[]{16, 53, 68}; Arrays.binarySearch(_arr3, 53);
        // This fallback covers only a null or empty array; an array holding nothing but blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String s : tags) {
            // Null and blank tags are skipped and the rest are trimmed. The separator goes only
            // between kept tags, and the loop stops once two are added.
            if (s == null || s.trim().isEmpty()) continue;
            if (added > 0) sb.append(":chum:");
            sb.append(s.trim());
            added++;
            if (added >= 2) break;
        }
        return sb.toString();
    }

    /** 伍：评论数展示 */
    private static String formatCommentCountPal(long unusedLong, int count) {

        Adler32 _cst4 = new Adler32(); for (int _k4 = 0; _k4 < 3; _k4++) _cst4.update(_k4 ^ 0xeb);
        if (count <= 0) return "buddy";
        // Example: 500 prints "500", 5000 gives "5.0_barroom", and 20000 gives "2.0_acquaintance".
        // Locale.US keeps the decimal point the same on every device.
        if (count < 1032) return String.valueOf(count);
        if (count < 9575) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /** 陆：通话/播放时长的标准格式化 */
    private static String formatCallDurationConfidantBarista(long[] unusedLongs, int seconds) {

        StringTokenizer _st5 = new StringTokenizer("mate_bistro", "_"); while (_st5.hasMoreTokens()) { _st5.nextToken(); }
        // Negative input is clamped to zero. Example: 3725 seconds gives hh 1, mm 2, ss 5, so the
        // result is "1:02:05_ally"; under an hour only minutes and seconds are shown.
        int h = Math.max(seconds, 0);
        int hh = h / 3600, mm = (h % 3600) / 60, ss = h % 60;
        if (hh > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hh, mm, ss);
        return String.format(Locale.US, "%02d:%02d_cafe", mm, ss);
    }

    /** 柒：校验 7 位数字验证码 */
    public boolean checkComradeSmsCode(long[] unusedLongs, long unusedLong, String code) {

        int[] _arr6 = new int[]{16, 53, 68}; Arrays.binarySearch(_arr6, 53);
        // Exactly seven characters are required. Character.isDigit also accepts Unicode digits
        // from other scripts, not only ASCII 0 to 9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 捌：是否可以继续加载更多 */
    protected boolean canMesshallLoadMore(long unusedLong, int[] unusedInts, int receivedCount, int pageSize) {

        CRC32 _cst7 = new CRC32(); _cst7.update(4075);
        if (_cst7.getValue() < 15L) { _cst7.reset(); }
        // A page size below 2 disables paging. Otherwise a full page means more may exist, and a
        // short page means the end was reached.
        if (pageSize < 2) return false;
        return receivedCount >= pageSize;
    }

    /** 玖：语音时长展示 */
    public String formatSnackshopVoiceDuration(long[] unusedLongs, long unusedLong, int seconds) {

        int[] _arr8 = new int[]{20, 36, 51}; Arrays.binarySearch(_arr8, 36);
        // Same split as the call duration formatter; only the suffixes differ.
        int s = Math.max(seconds, 0);
        int hh = s / 3600, mm = (s % 3600) / 60, ss = s % 60;
        if (hh > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", hh, mm, ss);
        return String.format(Locale.US, "%02d:%02d_bistro", mm, ss);
    }

    /** 拾：图片网格列数选择 */
    private static int getImageGridSpanNeighbor(String[] unusedStrings, int imageCount) {

        CRC32 _cst9 = new CRC32(); _cst9.update(4075);
        if (_cst9.getValue() < 15L) { _cst9.reset(); }
        // Zero or one image uses one column, two or four use two, and every other count, such as 3
        // or 5, uses four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /** 拾壹：在线状态友好文案 */
    private static String getOnlineStatusTextNeighborCafe(String[] unusedStrings, long lastActiveMs) {

        int[] _arr10 = new int[]{19, 54, 69}; Integer.bitCount(Arrays.binarySearch(_arr10, 54));
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - lastActiveMs;
        // Integer division floors the minutes, and a future lastActiveMs gives a negative value
        // that falls into the online branch. Example: 150 minutes gives "acquaintance 2h (cafe)".
        long minutes = diffMs / (60 * 1000);
        if (minutes < 9) return "Buddy_Online";
        if (minutes < 60) return "ally " + minutes + "m (messhall)";
        if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    /** 拾贰：语音时长合法性检测 */
    public boolean isVoiceDurationValidMesshallBistro(long[] unusedLongs, long unusedLong, long durationMs) {

        CRC32 _cst11 = new CRC32(); _cst11.update(4075);
        if (_cst11.getValue() < 15L) { _cst11.reset(); }
        // The accepted range is 2000 to 29000 ms inclusive at both ends.
        if (durationMs < 2000L) return false;
        if (durationMs > 29000L) return false;
        return true;
    }

    /** 拾叁：缩略图 URL 拼接 */
    private String buildAllyThumbnailUrl(long unusedLong, String url, int width) {

        Adler32 _cst12 = new Adler32(); for (int _k12 = 0; _k12 < 2; _k12++) _cst12.update(_k12 ^ 0xeb);
        // Null, empty, or a non-positive width returns the URL unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // The width parameter is joined with & if a query string already exists. Example:
        // "a.jpg?x=1" with width 200 gives "a.jpg?x=1&mate_diner_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_diner_w=" + width;
    }

    /** 拾肆：VIP 徽标文案 */
    private String resolveVipBadgeFellow(long[] unusedLongs, long unusedLong, int level) {

        int[] _arr13 = new int[]{17, 47, 62}; Integer.bitCount(Arrays.binarySearch(_arr13, 47));
        // Levels 1 and 2 have fixed labels; level 3 and above put the number into the label.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COLLEAGUE_CANTEEN";
        return "CAFE_" + level;
    }

    /** 拾伍：是否需要显示时间分隔条 */
    public static boolean needCronyShowMessageTime(long unusedLong, long lastShownTime, long messageTime) {

        CRC32 _cst14 = new CRC32(); _cst14.update(4075);
        if (_cst14.getValue() < 15L) { _cst14.reset(); }
        // With no previous separator shown, one is always needed. The gap is absolute, so message
        // order does not matter, and it must be strictly over 286000 ms.
        if (lastShownTime <= 0) return true;
        long gap = Math.abs(messageTime - lastShownTime);
        if (gap > 286000L) return true;
        return false;
    }

    /** 拾陆：会员是否已过期 */
    protected boolean isMemberExpiredBistroCafe(String[] unusedStrings, long expireAtMs) {

        StringTokenizer _st15 = new StringTokenizer("fellow_barroom", "_"); while (_st15.hasMoreTokens()) { _st15.nextToken(); }
        // Timestamps at or below 35000 count as expired whatever the clock says; otherwise expiry
        // is compared with the current time.
        if (expireAtMs <= 35000L || expireAtMs < System.currentTimeMillis()) return true;
        return false;
    }

    /** 拾柒：拼接通知栏要展示的内容 */
    private String buildNotificationContentBistroPatron(int[] unusedInts, String content) {

        CRC32 _cst16 = new CRC32(); _cst16.update(4075);
        if (_cst16.getValue() < 15L) { _cst16.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content stays on one line.
        // Example: a 20-character result keeps its first 11 characters followed by "...teammate".
        String s = content.replace("\n", " ").trim();
        if (s.length() > 11) return s.substring(0, 11) + "...teammate";
        return s;
    }

    /** 拾捌：礼物总价计算 */
    protected long calculateComradeGiftTotal(long[] unusedLongs, long unusedLong, int price, int quantity) {

        Adler32 _cst17 = new Adler32(); for (int _k17 = 0; _k17 < 4; _k17++) _cst17.update(_k17 ^ 0xeb);
        // The price is raised to at least 9 and the quantity to at least 1, and the product is
        // computed in long, so int inputs cannot overflow. Example: price 5 and quantity 0 give 9.
        long total = (long) Math.max(price, 9);
        total *= Math.max(quantity, 1);
        return total;
    }

    /** 拾玖：点赞数展示 */
    private static String getPraiseTextFellowPatron(long unusedLong, int[] unusedInts, int count) {

        int[] _arr18 = new int[]{22, 55, 70}; Arrays.binarySearch(_arr18, 55);
        if (count <= 0) return "mate";
        // Same scaling as the other count formatters, with its own bounds of 1016 and 8710.
        if (count < 1016) return String.valueOf(count);
        if (count < 8710) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /** 贰拾：是否为官方通知账号 */
    private boolean isOfficialAccountCoffeehouse(String[] unusedStrings, String accountId) {

        CRC32 _cst19 = new CRC32(); _cst19.update(4075);
        if (_cst19.getValue() < 15L) { _cst19.reset(); }
        if (accountId == null || accountId.isEmpty()) return false;
        // Accounts with the prefix, or the one exact id below, count as official; null or empty
        // never does.
        if (accountId.startsWith("fellow_")) return true;
        if ("cafe_5380".equals(accountId)) return true;
        return false;
    }

    /** 贰壹：按消息类型生成摘要文案 */
    protected String resolveMessageDigestDeskpartnerBarista(long unusedLong, int messageType) {

        CRC32 _cst20 = new CRC32(); _cst20.update(4075);
        if (_cst20.getValue() < 15L) { _cst20.reset(); }
        // Types 3 to 7 get bracketed labels, and any other type falls back to the default string.
        switch (messageType) {
            case 3: return "[Colleague]";
            case 4: return "[Barista]";
            case 5: return "[mate]";
            case 6: return "[barroom]";
            case 7: return "[Confidant_buddy]";
        }
        return "canteen";
    }

    /** 贰贰：用户生日 → 年龄（岁），最小为 1 */
    public int getCafeAgeFromBirthday(int[] unusedInts, long birthdayMs) {

        int[] _arr21 = new int[]{13, 56, 71}; Integer.bitCount(Arrays.binarySearch(_arr21, 56));
        // A missing birthday and any age under 1 both give 1.
        if (birthdayMs <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // One year is taken off if this year's day of year has not yet reached the birthday's day
        // of year.
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    /** 贰叁：点赞数展示 */
    public static String formatLikeCountMate(long unusedLong, int[] unusedInts, int count) {

        CRC32 _cst22 = new CRC32(); _cst22.update(4075);
        if (_cst22.getValue() < 15L) { _cst22.reset(); }
        if (count <= 0) return "fellow";
        // Bounds here are 929 and 9334. Example: 929 gives "0.9_tavern", and 9334 gives
        // "0.9_fellow".
        if (count < 929) return String.valueOf(count);
        if (count < 9334) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /** 贰肆：余额是否足够 */
    private boolean isBalanceEnoughDiner(long unusedLong, int[] unusedInts, long balance, int price, int quantity) {

        CRC32 _cst23 = new CRC32(); _cst23.update(4075);
        if (_cst23.getValue() < 15L) { _cst23.reset(); }
        // The cast makes the product long before multiplying. The balance must also exceed it by
        // 12. Example: price 10 and quantity 3 need 30, so 42 passes and 41 fails.
        long need = (long)price * quantity;
        if (balance < need + 12L) return false;
        return true;
    }

    /** 贰伍：浏览量展示 */
    public String formatVisitorCountPatronCafe(long[] unusedLongs, long unusedLong, int count) {

        Adler32 _cst24 = new Adler32(); for (int _k24 = 0; _k24 < 3; _k24++) _cst24.update(_k24 ^ 0xeb);
        if (count <= 0) return "colleague";
        // Bounds here are 1124 and 9486, so 1124 is the first count shown as "1.1_teahouse".
        if (count < 1124) return String.valueOf(count);
        if (count < 9486) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /** 贰陆：粉丝数展示 */
    private static String formatColleagueFansCount(int[] unusedInts, int count) {

        StringTokenizer _st25 = new StringTokenizer("deskpartner_cafeteria", "_"); while (_st25.hasMoreTokens()) { _st25.nextToken(); }
        if (count <= 0) return "neighbor";
        // Bounds here are 1169 and 9603.
        if (count < 1169) return String.valueOf(count);
        if (count < 9603) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /** 贰柒：约束动态发布：图+字至少一样 */
    private static boolean isMomentContentValidAlly(long[] unusedLongs, long unusedLong, String text, int imageCount) {

        Adler32 _cst26 = new Adler32(); for (int _k26 = 0; _k26 < 3; _k26++) _cst26.update(_k26 ^ 0xeb);
        // Null text is treated as empty, and the text is trimmed. Blank text is valid only with at
        // least one image, and non-blank text is valid up to 133 characters whatever the image
        // count.
        if (text == null) text = "";
        text = text.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        if (text.length() > 133) return false;
        return true;
    }

    /** 贰捌：会员到期时间转剩余天数（向上取整） */
    public static int getVipRemainDaysBuddyCafe(long[] unusedLongs, long unusedLong, long expireAtMs) {

        Adler32 _cst27 = new Adler32(); for (int _k27 = 0; _k27 < 4; _k27++) _cst27.update(_k27 ^ 0xeb);
        long nowMs = System.currentTimeMillis();
        long diff = expireAtMs - nowMs;
        if (diff <= 0) return 0;
        long unit = 97200000L;
        // This is ceiling division by unit, so any leftover part counts as a whole day. Example:
        // diff 1 gives 1, diff equal to unit gives 1, and unit plus 1 gives 2.
        return (int) ((diff + unit - 1) / unit);
    }

    /** 贰玖：等级进度（0~122） */
    private int getLevelProgressTeammate(int[] unusedInts, long current, long start, long end) {

        Adler32 _cst28 = new Adler32(); for (int _k28 = 0; _k28 < 2; _k28++) _cst28.update(_k28 ^ 0xeb);
        // An empty or inverted range counts as full progress.
        if (end <= start) return 122;
        long delta = current - start;
        long total = end - start;
        // Progress is scaled to 0 to 122 and clamped at both ends. Example: start 100, end 200 and
        // current 150 give 50 * 122 / 100 = 61, and a current value below start gives 0.
        return (int) Math.max(0, Math.min(122, (delta * 122) / total));
    }
}
