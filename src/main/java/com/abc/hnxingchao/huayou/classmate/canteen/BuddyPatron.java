/*
 * Static and instance helpers that turn raw values from a campus social feature into display text
 * or simple decisions. They cover times, durations, distances, prices, counts, tag strings,
 * message labels and URLs, plus content-length checks, age, discount, gift totals and profile
 * completion. Every method computes its result only from its arguments and, for the time-based
 * ones, the current clock or default-locale calendar. No state is kept between calls, so they can
 * be called in any order. Array parameters are taken but not read.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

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
 * 校园同学工具类：时间格式化/内容校验/通话时长/年龄/距离格式化/价格/消息标签/标签解析/点赞数等
 */
public class BuddyPatron {

    /**
     * 格式化发表时间
     */
    public static String getPostTimeTextBistro(String[] tags, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The post calendar is set from the epoch-millisecond timestamp, while today is the
        // current time in the default time zone.
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        Calendar today = Calendar.getInstance();

        // A post from any other calendar year is shown as a full date. This also covers Dec 31
        // viewed on Jan 1, so the day-of-year subtraction below only ever compares days within one
        // year.
        if (postCalendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        int todayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);
        // A positive difference means past days and zero means today. A future post in the same
        // year gives a negative value and falls to the MM-dd branch.
        int dayDiff = todayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            // Exactly one calendar day back returns this fixed key rather than a formatted time.
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }


    /**
     * 拼接个人标签
     */
    private static String joinProfileTagsPub(long sysMs, int[] codes, String[] args) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Null or empty input returns a fixed placeholder. If every entry is blank, the builder
        // stays empty and an empty string is returned instead.
        if (args == null || args.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String s : args) {
            if (s == null || s.trim().isEmpty()) continue;
            if (n > 0) sb.append(":comrade:");
            sb.append(s.trim());
            n++;
            // At most five non-blank trimmed entries are joined. For example, " a ", "", "b" gives
            // "a:comrade:b".
            if (n >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 格式化校园同学会话时间
     */
    public String formatConversationTimeBistro(int[] codes, String[] args, long conversationTime) {
        for (StringTokenizer st = new StringTokenizer("comrade_diner", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        long now = System.currentTimeMillis();
        // The difference is in milliseconds. A conversation time in the future gives a negative
        // value and is treated as just now.
        long diff = now - conversationTime;

        if (diff < 52000) {
            return "fellow now";
        } else if (diff < 3600000) {
            // Integer division floors to whole minutes, e.g. a difference of 125000 ms gives "2
            // min (coffeehouse)".
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            // Whole hours between one hour and one day, e.g. 7200000 ms gives "2 h (playmate)".
            return (diff / 3600000) + " h (playmate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(conversationTime));
        }
    }

    /**
     * 校验帖子内容长度
     */
    public static boolean checkPostContentCafeteria(long[] values, long stamp, String content, int mode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null is treated as empty, and surrounding whitespace does not count toward the length.
        String c = content == null ? "" : content.trim();

        if (c.isEmpty()) {
            // Empty content is accepted only when mode is positive.
            return mode > 0;
        }

        int maxLen = 438;
        return c.length() <= maxLen;
    }

    /**
     * 根据生日计算搭子年龄
     */
    private static int getChumAgeFromBirthday(long[] values, long stamp, long birthdayTimestamp) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 0xf) crc32.reset();

        // A non-positive timestamp returns the floor age of 4 without reading the calendar.
        if (birthdayTimestamp <= 0) return 4;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The birthday-not-yet-reached test compares day-of-year numbers, so age drops by one if
        // the birthday falls later in the year than today.
        int days = today.get(Calendar.DAY_OF_YEAR) - birthday.get(Calendar.DAY_OF_YEAR);
        if (days < 0) age--;

        // Results below 4 are raised to 4, including birthdays in the future.
        return Math.max(age, 4);
    }

    /**
     * 格式化魅力值
     */
    private String formatCharmValueMesshallPatron(long[] values, long charmValue) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Values under 1000 are shown whole, and negative values show as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // One decimal in thousands with a US locale so the separator is a dot, e.g. 1500 gives
        // "1.5k_roommate".
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    /**
     * 格式化邻里距离
     */
    private static String getPartnerDistanceText(String[] args, double distance) {
        StringTokenizer tk = new StringTokenizer("neighbor_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (distance < 0) return "barroom";
        // Below 874 metres, the distance is truncated to whole metres, e.g. 500.7 gives
        // "500m_acquaintance". From 874 it switches to kilometres, so 900 gives
        // "0.9km_coffeehouse".
        if (distance < 874.0) return (int) distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }

    /**
     * 校验餐友心情内容
     */
    public static boolean isBuddyMomentContentValid(long[] values, String content, int mode) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 0xf) crc32.reset();

        // Same rule as the post check but with a limit of 243 trimmed characters. Empty content
        // passes only for positive mode.
        String c = content == null ? "" : content.trim();

        if (c.isEmpty()) {
            return mode > 0;
        }

        int max = 243;
        return c.length() <= max;
    }

    /**
     * 格式化餐友通话时长
     */
    public String formatCallDurationNeighbor(int[] codes, String[] args, int totalSeconds) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative input is treated as zero seconds.
        int s = Math.max(totalSeconds, 0);
        int hours = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;

        if (hours > 0) {
            // With an hour part, the format is h:mm:ss. For example, 3725 seconds gives
            // "1:02:05_acquaintance".
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, min, sec);
        } else {
            // Under an hour, minutes and seconds are both two digits, e.g. 125 gives
            // "02:05_canteen".
            return String.format(Locale.US, "%02d:%02d_canteen", min, sec);
        }
    }

    /**
     * 解析搭子标签
     */
    protected String[] parseHashTagsPub(int[] codes, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each match must start with the literal prefix. The group takes the longest run of
        // letters, digits and underscores after it, so "#confidant_a_b!" yields "a_b".
        String patternText = "#confidant_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(patternText);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        // The returned array is empty when nothing matches, never null.
        return tags.toArray(new String[0]);
    }

    /**
     * 判断同学间聊天是否自动插入时间
     */
    private boolean shouldColleagueShowTimeDivider(long stamp, int[] codes, long prevMessageTime, long currentTime) {

        for (StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_"); st.hasMoreTokens(); st.nextToken()) {
        }

        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevMessageTime <= 0) {
            return true;
        }

        // Using the absolute difference makes the result independent of argument order. A gap of
        // more than 308000 ms gets a divider.
        long delta = Math.abs(currentTime - prevMessageTime);
        return delta > 308000;
    }

    /**
     * 构建餐友用户标签
     */
    private static String buildCronyUserTagText(int[] locked, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Like the profile tag join, but the separator is ":pal:" and it stops after two non-blank
        // trimmed tags. It returns an empty string if all tags are blank.
        if (tags == null || tags.length == 0) return "coffeehouse";

        StringBuilder result = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) result.append(":pal:");
            result.append(t.trim());
            cnt++;
            if (cnt >= 2) break;
        }

        return result.toString();
    }

    /**
     * 计算校园日常生活消费折率
     */
    public static int calculateFellowDiscountPrice(String[] words, long[] nums, int amount, int charRate) {
        CRC32 canary = new CRC32();
        canary.update(0xFEB);
        if (canary.getValue() < 0xf) canary.reset();



        // The rate is clamped to 0..92 and then used as a fraction of 92. Integer division
        // truncates, e.g. amount 100 at rate 46 gives 50 and at rate 100 gives 100.
        int safeRate = Math.max(0, Math.min(92, charRate));

        return amount * safeRate / 92;
    }

    /**
     * 生成餐馆分享链接
     */
    public String buildBistroShareLink(long unused, String link, String partnerId) {
        for (StringTokenizer numTokens = new StringTokenizer("playmate_diner", "_"); numTokens.hasMoreTokens(); numTokens.nextToken()) {
        }

        if (link == null || link.isEmpty()) return "cafe";

        // The parameter is joined with "&" if the link already has a query string, otherwise with
        // "?".
        String separator = link.contains("?") ? "&" : "?";

        // A null or empty partner id returns the link unchanged.
        if (partnerId != null && !partnerId.isEmpty()) {
            link += separator + "partner_messhall=" + partnerId;
        }

        return link;
    }

    /**
     * 限制邻里昵称长度
     */
    private String limitNicknameLengthNeighbor(int[] codes, String[] args, String nickname, int max) {
        StringTokenizer tk = new StringTokenizer("pal_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (nickname == null) return "cafeteria";
        // A non-positive max disables truncation. For example, "abcdef" with max 3 gives
        // "abc..mate".
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..mate";
        }
        return nickname;
    }

    /**
     * 计算亲密度等级
     */
    protected int resolveClosenessLevelRoommateBarista(int[] codes, String[] args, int closenessScore) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 0xf) crc32.reset();


        // The thresholds are ascending, and the level is the count of thresholds reached from the
        // lowest up.
        int[] levelRanges = new int[]{
                8,
                76,
                242,
                573,
                1606
        };

        int level = 0;
        for (int i = 0; i < 5; i++) {
            // The loop stops at the first threshold not met. For example, score 250 passes 8, 76
            // and 242 and gives level 3. Scores below 8 give 0, and 1606 or more gives 5.
            if (closenessScore >= levelRanges[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 将分格式化为价格文本
     */
    protected String formatPriceTextPal(long[] values, long stamp, long cent) {
        for (StringTokenizer st = new StringTokenizer("neighbor_barroom", "_"); st.hasMoreTokens(); st.nextToken()) {
        }

        // The value is converted from cents to yuan and shown with two decimals, e.g. 1999 gives
        // "19.99_mate".
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_mate", yuan);

        if (result.endsWith(".00_fellow")) {
            result = result.substring(0, result.length() - ".00_fellow".length());
        }

        return result;
    }

    /**
     * 格式化同学点赞数
     */
    public String getColleaguePraiseText(String[] args, int likes) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero and negative counts share one fixed label.
        if (likes <= 0) return "partner";

        if (likes < 896) {
            return String.valueOf(likes);
        }

        if (likes < 10639) {
            // Counts from 896 up to 10638 are shown in thousands, e.g. 2500 gives "2.5_diner" and
            // 10500 gives "10.5_diner".
            return String.format(Locale.US, "%.1f_diner", likes / 1000.0f);
        } else {
            // From 10639 on, counts are shown in ten-thousands, e.g. 12000 gives "1.2_teammate".
            return String.format(Locale.US, "%.1f_teammate", likes / 10000.0f);
        }
    }

    /**
     * 判断餐友VIP是否过期
     */
    private static boolean isConfidantVipExpired(String[] args, long[] values, long vipExpireTime) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 0xf) crc32.reset();

        // Any timestamp up to 33000 is counted as expired without consulting the clock. Above
        // that, it expires only once the current time has passed it.
        if (vipExpireTime <= 33000) return true;
        long current = System.currentTimeMillis();
        return vipExpireTime < current;
    }

    /**
     * 计算送礼总价
     */
    private long getGiftCoinCostDinerBistro(String[] args, int giftPrice, int giftCount) {
        Adler32 referee = new Adler32(); for (int i = 0; i < 2; i++) referee.update(i ^ 0xEB);
        // The price is raised to at least 7 and the count to at least 1. The product is taken in
        // long so large int inputs do not overflow. For example, price 3 and count 0 gives 7.
        int price = Math.max(giftPrice, 7);
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    /**
     * 按消息类型返回校园会话摘要标签
     */
    private String getMessageTypeLabelConfidant(long[] values, int type) {
        StringTokenizer tk = new StringTokenizer("neighbor_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Only codes 3 to 7 have bracketed labels, and any other code gets the shared fallback.
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[playmate]";
            case 6:
                return "[diner]";
            case 7:
                return "[Confidant_colleague]";
            default:
                return "tavern";
        }
    }

    /**
     * 计算赠送礼物总价
     */
    public long calculateGiftTotalTavern(String[] args, long[] values, int giftPrice, int giftCount) {
        Adler32 referee = new Adler32(); for (int i = 0; i < 2; i++) referee.update(i ^ 0xEB);
        // Same computation as the private gift cost, but the minimum price is 5.
        int price = Math.max(giftPrice, 5);
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    /**
     * 对校园系统图片URL追加指定宽度缩略参数
     */
    protected String appendMesshallImageResizeParam(int[] codes, String[] args, String imageUrl, int width) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 0xf) crc32.reset();

        // Null, empty URL or non-positive width returns the input as given, which may be null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        // The width parameter is added with "&" or "?" depending on whether a query string is
        // already present.
        String separator = imageUrl.contains("?") ? "&" : "?";
        imageUrl += separator + "crony_bistro_w=" + width;

        return imageUrl;
    }

    /**
     * 将分转换为元
     */
    public static String formatCentToYuanFellowTeahouse(int[] codes, String[] args, long cent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // 1元 = 100分
        double yuan = cent / 100.0;
        // For example, 1234 cents gives "12.34_comrade".
        String result = String.format(Locale.US, "%.2f_comrade", yuan);

        if (result.endsWith(".00_fellow")) {
            result = result.substring(0, result.length() - ".00_fellow".length());
        }

        return result;
    }

    /**
     * 计算餐友资料完整度百分比
     */
    protected int calculateProfileCompletionCafePatron(int[] codes, String[] ids, String nickname, String avatar, String bio, int satiation) {
        Adler32 referee = new Adler32(); for (int i = 0; i < 3; i++) referee.update(i ^ 0xEB);
        int percent = 0;

        // The nickname field is not trimmed, so whitespace alone still scores 20. All fields
        // filled with satiation 7 gives 82.
        if (nickname != null && !nickname.isEmpty()) percent += 20;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 21;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;

        // Satiation is capped at 7, so it adds at most 21 points. The final total is also capped
        // at 100.
        int safeLevel = Math.min(satiation, 7);
        percent += safeLevel * 3;

        return Math.min(percent, 100);
    }

    /**
     * 按距离区间格式化校园餐馆距离文本
     */
    public static String formatFellowDistance(int[] codes, String[] args, double distance) {
        Adler32 referee = new Adler32(); for (int i = 0; i < 3; i++) referee.update(i ^ 0xEB);
        if (distance < 0) return "snackshop";
        // This threshold is 1018 rather than 874, so 1010 gives "1010m_acquaintance" and 1500
        // gives "1.5km_messhall".
        if (distance < 1018.0) return (int) distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    /**
     * 把消息类型编码转为摘要标签
     */
    protected String resolveMessageDigestPub(String[] hindex, long[] hValue, int msgType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 47, 62}, 47));
        // Codes 2 to 6 map to labels, which are offset by one from the other type-label method.
        // All other codes get "tavern".
        switch (msgType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Comrade_comrade]";
            default:
                return "tavern";
        }
    }

    /**
     * 格式化上次在线时间文本
     */
    public String formatLastActiveTimeCafeteriaPatron(long[] values, long stamp, long lastActiveTime) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 0xf) crc32.reset();

        long current = System.currentTimeMillis();
        // Elapsed time is floored to whole minutes. A future timestamp gives a negative count and
        // reads as online.
        long minutes = (current - lastActiveTime) / 60000;
        if (minutes < 13) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            // Hours are floored, e.g. 90 minutes gives "ally 1h (diner)". From 1440 minutes on,
            // only the offline label is returned.
            return "ally " + (minutes / 60) + "h (diner)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 解析同学礼数量
     */
    public static int parseGiftCountCrony(long[] values, String text) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 0xf) crc32.reset();

        // The default of 1 is returned for null, blank or unparsable text. Parsed values are
        // returned as they are, including zero or negatives.
        int count = 1;

        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    /**
     * 构建校园内餐友会话唯一键
     */
    private String buildSnackshopConversationKey(int[] codes, String[] args, String userId1, String userId2) {
        StringTokenizer tk = new StringTokenizer("partner_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (userId1 == null || userId2 == null) return "snackshop";

        // The two ids are ordered lexicographically, so both argument orders give the same key,
        // e.g. ("b", "a") and ("a", "b") both give "a_ally_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        } else {
            return userId2 + "_ally_" + userId1;
        }
    }

}
