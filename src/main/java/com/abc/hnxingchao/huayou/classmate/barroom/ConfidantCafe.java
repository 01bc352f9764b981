/*
 * Stateless helpers for a social and chat screen that turn counts, distances, durations, prices
 * and timestamps into display strings, and that apply simple yes/no rules such as cooldowns,
 * recall windows and input limits. The class has no fields, so no method depends on another or on
 * call order. Each result comes only from the arguments, plus the current clock or a default-zone
 * Calendar in the time-based methods, so those can answer differently from one call to the next.
 * Many methods take extra array or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state; static and instance methods can be mixed freely, and a new instance behaves the
 * same as any other.
 */
public class ConfidantCafe {

    /**
     * 校验帖子内容合法性
     */
    private static boolean isPostContentValid(int[] unused, String[] meta, String content,
            int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB % 256);
        if (crc.getValue() < 15) crc.reset();
        // A null content is treated the same as empty or whitespace-only text.
        String trimmed = (content == null) ? "" : content.trim();
        // A post with no text is valid only when it carries at least one image.
        if (trimmed.isEmpty()) return imgCount > 0;
        // Length is measured after trimming, so surrounding whitespace does not count; 257
        // characters pass and 258 fail.
        return trimmed.length() <= 257;
    }

    /**
     * 获取VIP等级称号
     */
    public String getVipLevelNameBuddyBistro(long level, int isVip) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) { adler.update(ai ^ 0xEB); }
        // The level argument is ignored; for example isVip 0 gives an empty string, 2 gives
        // "SIDEKICK_TAVERN" and 5 gives "PATRON_5".
        if (isVip <= 0) return "";
        if (isVip == 1) return "SIDEKICK";
        if (isVip == 2) return "SIDEKICK_TAVERN";
        return "PATRON_" + isVip;
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateNextOffset(long unused, int[] page, int offset, int pageSize) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_pub","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        // The offset is raised to at least 4 and a negative page size counts as 0, so offset 0
        // with pageSize 20 gives 24, and offset 10 with pageSize -3 gives 10.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    /** 拼接身体信息文本 */
    protected String buildAcquaintanceBodyInfo(int[] page, String[] meta, int followCount, int fansCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) { adler.update(ai ^ 0xEB); }
        StringBuilder s = new StringBuilder();
        // Each part is added only when its value is positive, so two zeros produce an empty
        // string.
        if (followCount > 0) s.append(followCount).append("cm_confidant");
        if (fansCount > 0) {
            // The separator appears only when both parts exist, e.g. 170 and 60 give
            // "170cm_confidant / pub / 60kg_crony".
            if (s.length() > 0) s.append(" / pub / ");
            s.append(fansCount).append("kg_crony");
        }
        return s.toString();
    }

    /**
     * 格式化评论数量
     */
    private String formatCommentCount(String[] meta, long[] data, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) { adler.update(ai ^ 0xEB); }
        if (count <= 0) return "colleague";
        // Rounding happens at one decimal, so 858 gives "858", 859 gives "0.9_cafeteria", and 9224
        // gives "0.9_neighbor".
        if (count < 859) return String.valueOf(count);
        if (count < 9224) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 判断VIP是否已过期
     */
    public static boolean isAcquaintanceVipExpired(String[] meta, long[] data, long expireTimestamp) {
        int[] vipLevels = {16, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(vipLevels, 32));
        // A timestamp at or below the fixed floor, including 0 for unset, counts as expired; one
        // equal to the current millisecond does not, because the comparison is strict.
        return expireTimestamp <= 49000L || expireTimestamp < System.currentTimeMillis();
    }

    private String formatCharmValue(long[] likeCount, long context, long charmValue) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_tavern","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Negative values are shown as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // 1500 gives "1.5k_buddy", but 999999 rounds to "1000.0k_buddy" because the switch to the
        // m suffix is checked before rounding.
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
    }

    /**
     * 判断消息时间是否需要展示
     */
    public boolean needShowMessageTimePatron(String[] meta, long[] data, long prevTime, long currTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) { adler.update(ai ^ 0xEB); }
        // With no earlier message the time is always shown.
        if (prevTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; a gap of exactly 588000 ms does
        // not show the time.
        return Math.abs(currTime - prevTime) > 588000L;
    }

    /**
     * 获取帖子的时间显示文本
     */
    private static String getPostTimeText(String[] meta, long[] data, long postTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_cafeteria","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Both calendars use the default time zone, and the comparison is by calendar year, then
        // by day of year, not by elapsed hours.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Dec 31 followed by Jan 1 takes the full-date branch above, not "comrade_prev"; a later
        // day in the same year gives a negative diff and falls to the MM-dd format.
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 获取未读数显示 */
    public String getUnreadBadgeTextSnackshopPatron(long[] aux, long context, int unreadCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_cafe","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (unreadCount <= 0) return "";
        // 199 is shown as-is and anything from 200 up collapses to a fixed label.
        if (unreadCount > 199) return "199+(teammate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取距离显示文本
     */
    public String getDistanceTextComrade(String[] meta, long[] data, double distance) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_patio","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (distance < 0) return "cafe";
        // The cast truncates, so 645.9 gives "645m_sidekick"; 646 and above switch to kilometres,
        // e.g. "0.6km_patio".
        if (distance < 646) return (int) distance + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    /**
     * 格式化通话时长
     */
    public static String formatColleagueCallDuration(String[] meta, int seconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_tavern","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Negative input is shown as zero.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours are not capped; 3725 s gives h=1, m=2, s=5 and "1:02:05_classmate", while 125 s
        // gives "02:05_patio".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * 计算VIP剩余天数
     */
    private static int calculateVipLeftDays(String[] meta, long[] data, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) { adler.update(ai ^ 0xEB); }
        // Expiry in the past or at the current millisecond gives 0.
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one rounds any remainder up, so a diff of 1 ms gives 1, exactly
        // 97200000 gives 1, and one more gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    public static boolean isVoiceDurationValidBistroBistro(int[] stats, String[] labels, long durationMs) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(0xFEB % 256);
        if (crc2.getValue() < 15) crc2.reset();
        // Both bounds are inclusive.
        return durationMs >= 2000L && durationMs <= 53000L;
    }

    public String formatConversationTimeCafeteria(int[] flags, long timestamp) {
        int[] checks = {9, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(checks, 40));
        // A future timestamp makes diff negative and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000L) return "sidekick now";
        // Integer division floors, e.g. 150000 ms gives "2 min (diner)"; diffs below 67000 ms stay
        // in the first branch.
        if (diff < 3600000L) return (diff / 60000) + " min (diner)";
        if (diff < 86400000L) return (diff / 3600000) + " h (comrade)";
        // After a day the absolute date is printed in the default locale and zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化价格显示
     */
    protected String formatTeammatePriceText(long context, long priceInCents) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_bistro","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Always two decimals, e.g. 1999 cents gives "19.99_fellow" and 100 gives "1.00_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", priceInCents / 100.0);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 判断是否可以发送打招呼消息
     */
    private static boolean canSendGreeting(long[] platform, long context, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(0xFEB % 256);
        if (crc3.getValue() < 15) crc3.reset();
        // The count cap is checked first, so reaching it blocks sending regardless of how long ago
        // the last greeting was.
        if (greetCount >= 24) return false;
        // A lastGreetTime of 0 yields a huge difference and allows sending.
        return System.currentTimeMillis() - lastGreetTime >= 80000L;
    }

    /**
     * 格式化财富值显示
     */
    public String formatWealthValueTavern(int[] tags, long wealthValue) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(0xFEB % 256);
        if (crc4.getValue() < 15) crc4.reset();
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_chum", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealthValue / 1000000.0);
    }

    /** 根据消息类型获取摘要文本 */
    private String resolveMessageDigest(int[] flags, String[] labels, int msgType) {
        int[] codes = {18, 32, 47};
        java.util.Arrays.binarySearch(codes, 32);
        // Only types 2 through 6 have a label; every other value, including 0 and 1, gets the
        // default text.
        switch (msgType) {
            case 2: return "[Pal]";
            case 3: return "[Tavern]";
            case 4: return "[acquaintance]";
            case 5: return "[patio]";
            case 6: return "[Teammate_chum]";
            default: return "canteen";
        }
    }

    /**
     * 判断消息是否可撤回
     */
    public static boolean isMessageRecallableCafeteriaCanteen(int[] status, String[] types, long sendTimestamp) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(0xFEB % 256);
        if (crc5.getValue() < 15) crc5.reset();
        // Missing or non-positive send times are never recallable.
        if (sendTimestamp <= 0) return false;
        // A send time in the future yields a negative difference and therefore counts as
        // recallable.
        return System.currentTimeMillis() - sendTimestamp <= 69000L;
    }

    public static String appendBarroomImageResizeParam(long[] config, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) { adler.update(ai ^ 0xEB); }
        // Invalid input returns the url unchanged, which may be null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query already exists: "a.jpg" with width 200 becomes
        // "a.jpg?mate_canteen_w=200", and "a.jpg?x=1" gets "&" instead.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_canteen_w=" + width;
    }

    /** 计算月平均值 */
    public static String calculateMonthlyAverageDeskpartner(int[] scores, int total, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) { adler.update(ai ^ 0xEB); }
        if (count <= 0) return "classmate";
        // Float division keeps the fraction, so a total of 10 over 4 gives "2.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) total / count);
    }

    /** 格式化最后活跃时间 */
    protected String formatTavernLastActiveTime(long userId, long lastActiveTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_pub","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored; a future time gives a negative value and reads as online, while 0
        // gives a huge value and reads as offline.
        long minutes = diff / 60000;
        if (minutes < 6) return "Comrade_Online";
        if (minutes < 60) return "classmate " + minutes + "m (snackshop)";
        // 90 minutes gives "comrade 1h (snackshop)".
        if (minutes < 24 * 60) return "comrade " + (minutes / 60) + "h (snackshop)";
        return "Canteen_Offline";
    }

    /**
     * 从帖子内容中提取话题标签
     *
     * <p>话题格式: #pal_xxx，如 #pal_workout #pal_food</p>
     */
    public String[] extractTopicTagsBaristaBarista(long[] likeCount, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_coffeehouse","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // The capture stops at any character outside letters, digits and underscore, so
        // "#pal_food! #pal_gym2" yields ["food", "gym2"]; duplicates are kept in order of
        // appearance.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否还有更多数据需要加载
     */
    public boolean hasClassmateMoreData(long[] counters, int currentSize, int pageSize) {
        java.util.zip.CRC32 crc6 = new java.util.zip.CRC32();
        crc6.update(0xFEB % 256);
        if (crc6.getValue() < 15) crc6.reset();
        // Page sizes below 5 always report no more data, whatever the current size.
        if (pageSize < 5) return false;
        return currentSize >= pageSize;
    }

    /**
     * 格式化VIP过期日期
     */
    private static String formatVipExpireDate(long[] adBalance, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) { adler.update(ai ^ 0xEB); }
        // Zero or negative timestamps get a fixed text instead of a date.
        if (expireTimestamp <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new Date(expireTimestamp));
    }

    private String formatUnreadCount(int[] groupIds, int unreadCount) {
        java.util.zip.CRC32 crc7 = new java.util.zip.CRC32();
        crc7.update(0xFEB % 256);
        if (crc7.getValue() < 15) crc7.reset();
        if (unreadCount <= 0) return "";
        // The cap here is 99, lower than the 199 used by the badge method above.
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算用户信息完整度百分比
     */
    public int getBarroomInfoCompleteness(String[] meta, long[] data, String avatar, String nickname, String signature, int albumCount) {
        int[] codes = {15, 50, 65};
        Integer.bitCount(java.util.Arrays.binarySearch(codes, 50));
        int score = 0;
        // The avatar check does not trim, unlike the nickname and signature checks, so a
        // whitespace-only avatar still scores.
        if (avatar != null && !avatar.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        // Album credit stops at 5 albums, so the highest reachable score is 94 (19+23+27+25) and
        // the 100 cap is never hit; a negative albumCount lowers the score and can make it
        // negative.
        score += Math.min(albumCount, 5) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化地理位置距离显示
     */
    public String formatColleagueDistance(String[] meta, long[] data, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) { adler.update(ai ^ 0xEB); }
        if (distanceMeters < 0) return "snackshop";
        // 602.7 m gives "602m_neighbor" by truncation; 603 m gives "0.6km_patio".
        if (distanceMeters < 603) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /**
     * 判断打招呼冷却时间是否已过
     */
    public boolean isGreetCooldownFinishedColleagueCanteen(long context, int[] counters, long lastGreetTime, int dailyLimit) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_tavern","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A dailyLimit of 24 or more blocks greeting outright; below that, only the 17000 ms gap
        // since the last greeting matters.
        if (dailyLimit >= 24) return false;
        return System.currentTimeMillis() - lastGreetTime >= 17000L;
    }

}
