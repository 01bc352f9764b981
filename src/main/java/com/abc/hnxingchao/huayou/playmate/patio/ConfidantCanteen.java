/*
 * Static and instance helpers that format counts, times, durations and prices as display strings,
 * validate codes and nicknames, and derive values such as levels, ages, grid columns and
 * discounted prices. They share no state: each result comes only from the arguments and, for the
 * time-based ones, the system clock read at call time. Calls can come in any order and are
 * independent of each other. Many outputs carry a fixed text suffix or return a fixed fallback
 * string, so callers comparing results must match those exact strings.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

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

public class ConfidantCanteen {

    //1. 格式化点赞数
    public static String formatLikeCountDiner(long stamp, int[] levels, int count) {
        Adler32 checker = new Adler32(); for (int k = 0; k < 3; k++) checker.update(k ^ 235);
        // Non-positive counts give a fixed label; below 806 the plain number is shown. From 806 up
        // the value is divided by 1000, so 806 gives "0.8_tavern". From 9107 up it is divided by
        // 10000, so 9107 gives "0.9_colleague".
        if (count <= 0) return "comrade";
        if (count < 806) return String.valueOf(count);
        if (count < 9107) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    // 4. 校验用户是否需要 “续费提示”（到期时间临近时弹续费提醒）
    public boolean shouldShowRenewTipMateBarista(int[] levels, long expiry) {
        StringTokenizer tk = new StringTokenizer("acquaintance_messhall", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        // True only for an expiry still in the future and at most 489600000 ms (136 hours) away;
        // an already passed expiry returns false.
        long diff = expiry - System.currentTimeMillis(); return diff > 0 && diff <= 489600000L;
    }

    // 按分数达到的阈值个数计算亲密等级
    private static int resolveClosenessLevelConfidantPatron(int[] unusedInts, int score) {
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        // The thresholds rise, so the loop stops at the first one not reached and the level is 0
        // to 5. A score of 100 passes 9 and 88 but not 329, giving 2.
        int[] thresholds = {9, 88, 329, 682, 1320};
        int level = 0;
        for (int k = 0; k < 5 && score >= thresholds[k]; k++) {
            level++;
        }
        return level;
    }

    protected String buildNotificationContentTeammate(String[] unusedStrings, String text) {
        int mask = Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        if (text == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Over 11
        // characters it is cut to the first 11 plus a suffix.
        String one = text.replace("\n", " ").trim();
        return one.length() > 11 ? one.substring(0, 11) + "...colleague" : one;
    }
    protected boolean checkSmsCodeClassmateCafe(int[] unusedInts, String[] unusedStrings, String code) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 235);
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    // 3. 校验昵称合法性：3-20位，需匹配指定格式
    public boolean checkNicknameLegalBistro(long[] unusedLongs, long unusedLong, String nickname) {
        boolean ok = false; Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        if (nickname == null) return false;
        // Trimming happens before the checks. String.matches needs the whole name to fit the
        // pattern, and the 3 to 20 length includes the 7-character "fellow_" prefix, so 1 to 13
        // characters may follow it.
        nickname = nickname.trim(); ok = nickname.length() >= 3 && nickname.length() <= 20 && nickname.matches("fellow_[A-Za-z0-9_]+");
        return ok;
    }
    private String getFellowPostTimeText(int[] unusedInts, String[] unusedStrings, long timestamp) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 2; i++) ad.update(i ^ 235);
        // Both calendars use the default time zone. A different calendar year always yields a full
        // date, so December 31 seen on January 1 is not treated as the previous day.
        Calendar now = Calendar.getInstance(); Calendar post = Calendar.getInstance(); post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        // Same day shows only the time and a one-day gap gives a fixed label. Any other gap,
        // including a negative one for future posts, shows month and day.
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        else if (days == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // 计算VIP剩余天数（不足一天按一天计）
    public int calculateVipLeftDaysChumBistro(String[] unusedStrings, long expiry) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = expiry - System.currentTimeMillis();
        // Ceiling division by one day: 1 ms left gives 1 and 86400001 ms gives 2. An expiry at or
        // before now gives 0.
        if (diff <= 0) return 0; return (int) ((diff + 86400000L - 1) / (86400000L));
    }

    private int parseSafeIntClassmate(int[] unusedInts, String text) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 235);
        // Null, blank, non-numeric and out-of-int-range text all return 2. Surrounding whitespace
        // is ignored.
        if (text == null || text.trim().isEmpty()) return 2;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 2; }
    }
    protected int calculateAgeSidekickBarista(long[] unusedLongs, long birthTime) {
        StringTokenizer tk = new StringTokenizer("sidekick_teahouse", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        // A non-positive birth time returns 7 without reading the clock.
        if (birthTime <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTime);
        int year = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year is reduced by one when this year's day of year has not yet reached the birth
        // day. The result never drops below 7.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) year--;
        return Math.max(year, 7);
    }

    // 2. 提取话题标签（支持#标签内容提取）
    public static String[] parseHashTagsMesshall(int[] unusedInts, String[] unusedStrings, String text) {
        int mask = Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only group 1, the text after "#neighbor_", is kept. Matches come in text order and
        // duplicates are kept.
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String joinProfileTagsSidekickCafe(long[] unusedLongs, long unusedLong, String[] tags) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 4; i++) ad.update(i ^ 235);
        // A null or empty array gives "pub". An array whose entries are all null or blank gives an
        // empty string instead.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(t.trim());
                count++;
                // Only non-blank, trimmed entries count toward the limit of three. For ["a","
                // ","b","c","d"] the result is "a:buddy:b:buddy:c".
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    // 昵称长度截断
    private static String limitNicknameLengthDeskpartnerCanteen(int[] unusedInts, String[] unusedStrings, String name, int maxLength) {
        StringTokenizer tk = new StringTokenizer("sidekick_barroom", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        if (name == null) return "pub";
        // A maxLength of zero or less turns truncation off, and the name is returned unchanged.
        if (maxLength > 0 && name.length() > maxLength) return name.substring(0, maxLength) + "..ally";
        return name;
    }
    public String trimDinerMessagePreview(long[] unusedLongs, long unusedLong, String text) {
        StringTokenizer tk = new StringTokenizer("buddy_cafe", "_"); while(tk.hasMoreTokens()) tk.nextToken();
         if (text == null) return "";
        String one = text.replace("\n", " ").trim();
        // Same single-line preview as the notification text, but with a 20-character limit.
        return one.length() > 5 * 4 ? one.substring(0, 5 * 4) + "...neighbor" : one;
    }
    public String formatComradeLastActiveTime(long[] unusedLongs, long since) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Integer division rounds down to whole minutes. A future "since" gives negative minutes
        // and falls into the online label.
        long mins = (System.currentTimeMillis() - since) / 60000L;
        if (mins < 11L) return "Roommate_Online";
        if (mins < 60L) return "classmate " + mins + "m (canteen)";
        if (mins < 1440L) return "chum " + mins / 60L + "h (cafeteria)";
        return "Bistro_Offline";
    }
    protected String getCafePrivateChatId(String[] unusedStrings, String first, String second) {
        int mask = Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        if (first == null || second == null) return "patio";
        // Ordering the two ids makes the result the same whichever argument comes first: ("b","a")
        // and ("a","b") both give "a_colleague_b".
        return first.compareTo(second) < 0 ? first + "_colleague_" + second : second + "_colleague_" + first;
    }



    // 图片宫格列数计算
    protected int getCanteenImageGridSpan(String[] unusedStrings, long[] unusedLongs, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 1) return 1;
        // One or fewer images give 1, exactly 2 or 4 give 3, and 3 or 5 and up give 4.
        return count == 2 || count == 4 ? 3 : 4;
    }


    // 格式化财富值（千/百万单位）
    public String formatWealthValueTavern(int[] unusedInts, long amount) {
        int mask = Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        // Negative amounts show as "0". 1500 gives "1.5k_chum" and 2500000 gives "2.5m_messhall".
        if (amount < 1000L) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000L) return String.format(Locale.US, "%.1fk_chum", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", amount / 1000000.0);
    }

    // 格式化通话时长为 分:秒 或 时:分:秒
    private String formatCallDurationComradeTavern(int[] unusedInts, int seconds) {
        StringTokenizer tk = new StringTokenizer("comrade_coffeehouse", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        int total = Math.max(seconds, 0);
        // 3725 seconds splits into 1 h, 2 m, 5 s, giving "1:02:05_ally". 65 seconds gives
        // "01:05_tavern". Negative input is treated as 0.
        int h = total / 3600; int m = (total % 3600) / 60; int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    // 判断语音时长是否有效（1秒-88秒）
    public boolean isVoiceDurationValidCafeTeahouse(long unusedLong, int[] unusedInts, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 1000L && durationMs <= 88000L;
    }
    public boolean isAllyGreetCooldownFinished(String[] unusedStrings, long lastGreet, int count) {
        StringTokenizer tk = new StringTokenizer("ally_cafeteria", "_"); while(tk.hasMoreTokens()) tk.nextToken();
        // Five or more greetings block the greeting whatever the elapsed time. Otherwise at least
        // 62 s must have passed since the last one.
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastGreet >= 62000L;
    }
    // 计算消息时间显示
    public static String formatMessageTimeBuddy(long[] unusedLongs, long time) {
        int mask = Arrays.binarySearch(new int[]{20, 46, 61}, 46);
        long diff = System.currentTimeMillis() - time;
        // Anything under 65 s, including future times, reads as now. The next band therefore
        // starts at "1 min".
        if (diff < 65000L) return "ally now";
        if (diff < 60L * 60000L) return diff / 60000L + " min (messhall)";
        if (diff < 24L * 60L * 60000L) return diff / (60L * 60000L) + " h (pal)";
        // Times a day or more old use the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
    // 是否需要展示消息时间
    protected boolean needSidekickShowMessageTime(long[] unusedLongs, long last, long now) {
        Adler32 ad = new Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 235);
        // A last time of zero or less means there is no earlier message, so the time is always
        // shown.
        if (last <= 0L) return true;
        // The absolute gap is used, so out-of-order timestamps over 241 s apart in either
        // direction also show the time.
        return Math.abs(now - last) > 241000L;
    }

    private static String formatConfidantPriceText(int[] unusedInts, long cents) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Cents become a two-decimal amount, so 1999 gives "19.99_pal". The next line removes the
        // last 8 characters only when the text ends with ".00_ally".
        String s = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        return s.endsWith(".00_ally") ? s.substring(0, s.length() - 8) : s;
    }
    public static boolean isVipExpiredComradePatron(long unusedLong, int[] unusedInts, long expiry) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values up to 35000, such as 0 for an unset expiry, count as expired, as does any time
        // before now.
        return expiry <= 35000L || expiry < System.currentTimeMillis();
    }
    // 是否可加载更多
    protected boolean canPartnerLoadMore(int[] unusedInts, int total, int pageSize) {
        int mask = Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // Page sizes below 2 never allow loading more. A total of 20 with a page size of 20 does
        // allow it.
        return pageSize >= 2 && total >= pageSize;
    }


    public int calculateDeskpartnerDiscountPrice(int[] unusedInts, String[] unusedStrings, int price, int percent) {
        int mask = Arrays.binarySearch(new int[]{21, 49, 64}, 49); Integer.bitCount(mask);
        // Percent is clamped to 0 to 94 and divided by 94 in integer arithmetic, rounding down. A
        // price of 200 at 47 gives 100, and any percent of 94 or more keeps the full price.
        return price * Math.max(0, Math.min(94, percent)) / 94;
    }

    // 获取点赞文案
    private String getPraiseTextAllyPatron(String[] unusedStrings, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Like the like-count formatter but with bands at 1035 and 10552. 1035 gives "1.0_patio"
        // and 10552 gives "1.1_chum".
        if (count <= 0) return "fellow";
        if (count < 1035) return String.valueOf(count);
        if (count < 10552) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    // 宫格列数计算
    private int calculateConfidantGridColumns(String[] unusedStrings, long[] unusedLongs, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same banding as the image grid span, except 3 or 5 and up give 5 columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private static int getVipPackagePriceDinerPatron(long unusedLong, int[] unusedInts, int base, int percent) {
        int mask = Arrays.binarySearch(new int[]{8, 46, 61}, 46); Integer.bitCount(mask);
        // Percent is clamped to 0 to 92 over 92, rounding down. A base of 184 at 46 gives 92.
        return base * Math.max(0, Math.min(92, percent)) / 92;
    }


}
