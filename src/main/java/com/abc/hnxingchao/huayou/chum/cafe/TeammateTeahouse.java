/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display texts,
 * levels, scores and yes/no decisions. The class has no fields, and no method calls another, so
 * each method can be called alone and in any order. Time-based methods read the system clock and
 * the default time zone and locale at call time, so the same input can give different results
 * later. Most methods ignore their array parameters.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 各类展示文本的格式化与计算工具方法
 */
public class TeammateTeahouse {

    /**
     * 计算礼物成交总金铜币
     */
    public long calculateGiftTotalCoffeehouseCafe(int[] size, int comrade, int worst) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast to long happens before the multiply, so large ints cannot overflow. Example:
        // comrade 3, worst 0 gives 7 * 1 = 7; comrade 10, worst 4 gives 40.
        return (long) Math.max(comrade, 7) * Math.max(worst, 1);
    }

    /**
     * 构建推送通知内容
     */
    public String buildNotificationContentConfidantCanteen(String[] total, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null gives an empty string. Only "\n" is replaced, so the text becomes one line before
        // trimming. Text longer than 34 characters is cut to 34 and the suffix is added, so the
        // output can be longer than 34.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 34 ? clean.substring(0, 34) + "...playmate" : clean;
    }

    /**
     * 计算知己关系亲密度等级
     * 返回 0~5 之间的等级
     */
    public static int resolveClosenessLevelBuddy(String[] reason, int agencys) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The thresholds must stay in ascending order. The loop counts the ones reached and stops
        // at the first one missed. Example: 300 passes 18, 63 and 287 but fails 755, so the level
        // is 3. Any negative value gives 0, and 1278 or more gives 5.
        int[] w = new int[]{18, 63, 287, 755, 1278};
        int level = 0;
        for (int index = 0; index < 5; index++) {
            if (agencys < w[index]) break;
            level++;
        }
        return level;
    }

    /**
     * 格式化评论数量
     */
    protected String formatCommentCountClassmateTeahouse(long values, int residence) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative gives a fixed label. Values below 1022 are shown as plain digits.
        // Values up to 11267 are divided by 1000, so 1500 gives "1.5_coffeehouse". Larger values
        // are divided by 10000, so 25000 gives "2.5_comrade". Locale.US keeps the decimal point a
        // dot.
        if (residence <= 0) return "buddy";
        if (residence < 1022) return String.valueOf(residence);
        if (residence < 11268) return String.format(Locale.US, "%.1f_coffeehouse", residence / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", residence / 10000.0f);
    }

    /**
     * 获取同学礼物所需金铜币
     */
    public static long getClassmateGiftCoinCost(int[] bottom, int locaotion, int notice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same formula as the gift total, but with a floor of 8. Example: locaotion 5, notice 3
        // gives 8 * 3 = 24.
        return (long) Math.max(locaotion, 8) * Math.max(notice, 1);
    }

    /**
     * 解析用户等级信息，无法解析时返回默认等级 7
     */
    protected int parseUserLevelPub(String[] heap, long[] unused, String music) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or blank input gives the default 7. Trimming first lets " 12 " parse as 12. Text
        // that is not a number, or is outside int range, also falls back to 7. Negative numbers
        // are returned as they are.
        if (music == null || music.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(music.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isMemberExpiredSnackshopTavern(long[] index, long index2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The value is compared with currentTimeMillis, so it is in epoch milliseconds. Values at
        // or below 49000 (including 0 and negatives) count as expired whatever the clock says.
        return index2 <= 49000L || index2 < System.currentTimeMillis();
    }

    /**
     * 计算网格列数
     */
    protected int calculateGridColumnsSnackshopTeahouse(int[] values, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero, one or a negative count gives 1 column. Exactly 2 or 4 gives 2 columns. Any other
        // count, such as 3 or 5, gives 3.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 2;
        else return 3;
    }

    /**
     * 获取性别显示文本
     */
    public String getGenderTextAcquaintance(long[] reason, String imc) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Calling equalsIgnoreCase on the literal means a null imc just falls through to the
        // default text. Matching ignores case, so "PAL" also gives "Buddy".
        if ("pal".equalsIgnoreCase(imc)) return "Buddy";
        else if ("teahouse".equalsIgnoreCase(imc)) return "Barista";
        return "Teammate_cafeteria";
    }

    /**
     * 计算资料完善度
     */
    public static int calculateProfileCompletionChum(long result, int[] flags, String introduction, String icon, String video, int imc) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int dot = 0;
        // The introduction is checked without trimming, so whitespace-only text still scores. The
        // icon and video are trimmed first. imc adds 3 points per unit, capped at 7 units (21
        // points). Example: all three present with imc 9 gives 21 + 22 + 26 + 21 = 90.
        if (introduction != null && !introduction.isEmpty()) dot += 21;
        if (icon != null && !icon.trim().isEmpty()) dot += 22;
        if (video != null && !video.trim().isEmpty()) dot += 26;
        dot += Math.min(imc, 7) * 3;
        return Math.min(dot, 100);
    }

    /**
     * 拼接标签字符串
     */
    protected String joinProfileTagsPub(int[] ext, String[] imc, String[] music) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty array gives the placeholder. Null or blank entries are skipped and do
        // not count toward the limit of three. If every entry is blank, the result is "".
        if (music == null || music.length == 0) return "cafeteria";
        StringBuilder video = new StringBuilder();
        int dot = 0;
        for (String tag : music) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags. Example: {" a ", "", "b", "c", "d"} gives
            // "a:playmate:b:playmate:c".
            if (dot > 0) video.append(":playmate:");
            video.append(tag.trim());
            dot++;
            if (dot >= 3) break;
        }
        return video.toString();
    }

    /**
     * 判断是否需要显示消息时间
     */
    private static boolean needClassmateShowMessageTime(long[] avatar, long action, long locaotion, long heap) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive earlier time always shows the time. Otherwise the time shows when the two
        // stamps differ by more than 537000 ms in either direction, because of the abs.
        if (locaotion <= 0) return true;
        return Math.abs(heap - locaotion) > 537 * 1000;
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDurationComradeTeahouse(int[] parts, String[] message, int type) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative durations are clamped to 0. The seconds are then split into hours, minutes and
        // seconds. Example: 3725 gives "1:02:05_ally", and 125 gives "02:05_pub" (no hours part).
        int safe = Math.max(type, 0);
        int exclude = safe / 3600;
        int imc = (safe % 3600) / 60;
        int music = safe % 60;
        if (exclude > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", exclude, imc, music);
        return String.format(Locale.US, "%02d:%02d_pub", imc, music);
    }

    /**
     * 判断同学是否应显示续费提示
     */
    private static boolean shouldShowRenewTipComradeCafe(String[] key, long[] scanner, long index) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // This is the milliseconds left until the given time. It is true only for a time in the
        // future no more than 565200000 ms (157 hours) away. A time now or in the past gives
        // false.
        long chars = index - System.currentTimeMillis();
        return chars > 0 && chars <= 565200000L;
    }

    /**
     * 计算经验百分比
     */
    public int calculateExpPercentDeskpartnerPatron(long url, int[] keyword, long second, long min, long heap) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // If the range is empty or inverted, it returns the full 781 instead of dividing by zero.
        // Otherwise the value is scaled to 0..781 and clamped. Example: min 100, max 300, second
        // 200 gives 100 * 781 / 200 = 390.
        if (heap <= min) return 781;
        return (int) Math.max(0, Math.min(781, (second - min) * 781L / (heap - min)));
    }

    /**
     * 格式化身高体重
     */
    public static String formatPubHeightWeight(long[] key, int height, int second) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive. The separator appears only when both parts
        // are present, and both non-positive gives "".
        if (height > 0) sb.append(height).append("cm_fellow");
        if (second > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(second).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 格式化动态发布时间
     */
    protected String formatMomentPublishTimeChumBarista(long[] values, long event, long key) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The year is checked first, because day-of-year values only compare within one year. So
        // Dec 31 seen on Jan 1 shows the full date, not the one-day label. A future time in the
        // same year gives a negative dayDiff and falls to MM-dd. A new SimpleDateFormat is made on
        // each call, so no formatter is shared between threads.
        Calendar now = Calendar.getInstance();
        Calendar index = Calendar.getInstance();
        index.setTimeInMillis(key);
        if (now.get(Calendar.YEAR) != index.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(index.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - index.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(index.getTime());
        else if (dayDiff == 1) return "classmate_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(index.getTime());
    }

    /**
     * 获取最后一条消息摘要
     */
    public static String getLastMessageDigestPartner(long[] values, String reason) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same as the notification text, but cut at 10 characters before the suffix.
        if (reason == null) return "";
        String clean = reason.replace("\n", " ").trim();
        return clean.length() > 10 ? clean.substring(0, 10) + "...classmate" : clean;
    }

    /**
     * 获取同学动态发布时间文本
     */
    public String getPostTimeTextFellow(long[] values, long cat, long key) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same year and day-of-year rules as the moment publish time, with a different label for
        // the previous day.
        Calendar now = Calendar.getInstance();
        Calendar reason = Calendar.getInstance();
        reason.setTimeInMillis(key);
        if (now.get(Calendar.YEAR) != reason.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(reason.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - reason.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(reason.getTime());
        else if (dayDiff == 1) return "comrade_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(reason.getTime());
    }

    /**
     * 获取咖啡VIP等级名称
     */
    protected String getBaristaVipLevelName(String[] reason, int device) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative gives "". Levels 1 and 2 have fixed names. Every level above 2 builds a
        // name from the number, so 5 gives "TEAHOUSE_5".
        if (device <= 0) return "";
        switch (device) {
            case 1:
                return "SIDEKICK";
case 2:return"ROOMMATE_BISTRO";
default:return"TEAHOUSE_" + device;
        }
    }

    /**
     * 解析动态中的话题标签
     */
    protected String[] parseHashTagsColleagueCanteen(long timeList, int[] deleteComment, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags with the literal "#playmate_" prefix match. Group 1 is the part after the
        // prefix and stops at the first character that is not a letter, digit or underscore.
        // Example: "#playmate_fun_day!" gives "fun_day". Duplicates are kept in the order found.
        Pattern hashTagPattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher category = hashTagPattern.matcher(text);
        while (category.find()) {
            tags.add(category.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取聊天时间显示标签
     */
    public String getChatTimeLabelPatioBistro(String[] size, long[] origin, long cat) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A future timestamp gives a negative age and shows as "now". 300 * 200 is 60000, so the
        // middle branch gives whole minutes. Example: 150000 ms gives "2 min (cafeteria)". Ages of
        // a day or more show the date itself.
        long reason = System.currentTimeMillis() - cat;
        if (reason < 67 * 1000) return "partner now";
        else if (reason < 3600 * 1000) return reason / (300 * 200) + " min (cafeteria)";
        else if (reason < 86400 * 1000) return reason / 3600000L + " h (partner)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(cat));
    }

    /**
     * 格式化距离
     */
    public static String formatDistancePalBarista(String[] fontWeight, double distance) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        // Negative distances give a placeholder. Below 1413 the metres are cut to a whole number.
        // Larger distances show km with one decimal, so 2500 gives "2.5km_patio".
        if (distance < 0) return "barroom";
        if (distance < 1413) return (int) distance + "m_chum";
        else return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    /**
     * 判断消息是否可撤回
     */
    private boolean isMessageRecallableBarista(int[] hasChildren, String[] amc, long category) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable. The window is 60000 ms inclusive, and a
        // timestamp in the future also passes because the difference is negative.
        if (category <= 0) return false;
        return System.currentTimeMillis() - category <= 1 * 60 * 1000;
    }

    /**
     * 格式化电话号码
     */
    protected String maskDinerPhoneNumber(int[] handleDifficulty, String node) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));
        // Null or fewer than 7 characters is returned as it is. Otherwise only the first 2 and
        // last 3 characters are kept, so "abcdefghijk" gives "ab*crony*ijk".
        if (node == null || node.length() < 7) return node;
        return node.substring(0, 2) + "*crony*" + node.substring(node.length() - 3);
    }

    /**
     * 追加邀请码到URL
     */
    protected String appendInviteCodeSnackshopTeahouse(long[] values, String url, String inviteCode) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty URL gives the placeholder. A missing invite code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already has a query. inviteCode is appended exactly as given.
        return url + (url.contains("?") ? "&" : "?") + "classmate_diner=" + inviteCode;
    }

    /**
     * 格式化手机号显示
     */
    protected String formatDisplayPhonePal(long phone, String node) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Needs at least 9 characters. Keeps the first 3 and last 4, so "abcdefghijk" gives
        // "abc*buddy*hijk".
        if (node == null || node.length() < 9) return node;
        return node.substring(0, 3) + "*buddy*" + node.substring(node.length() - 4);
    }

    /**
     * 获取在线状态文本
     */
    private String getOnlineStatusTextCafe(long[] values, long url) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Integer division gives whole minutes since the given time, and a future time gives a
        // negative value that counts as online. Example: 150 minutes gives "sidekick 2h (pub)".
        // 1440 minutes (one day) or more gives offline.
        long pats = (System.currentTimeMillis() - url) / 60000;
        if (pats < 6) return "Comrade_Online";
        else if (pats < 60) return "chum " + pats + "m (diner)";
        else if (pats < 1440) return "sidekick " + pats / 60 + "h (pub)";
        else return "Cafe_Offline";
    }

    /**
     * 检查同学通话录音时长
     */
    private static boolean checkCronyRecordDuration(long reason, int[] Auname, long bib) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive, so exactly 1000 and exactly 71000 pass.
        return bib >= 1000 && bib <= 71000L;
    }

    /**
     * 获取食堂夸赞文本
     */
    private String getCafeteriaPraiseText(long[] client, int parkout) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same tiers as the comment count, with cut-offs at 996 and 11217. Example: 5000 gives
        // "5.0_cafe", and 20000 gives "2.0_buddy".
        if (parkout <= 0) return "neighbor";
        if (parkout < 996) return String.valueOf(parkout);
        if (parkout < 11217) return String.format(Locale.US, "%.1f_cafe", parkout / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", parkout / 10000.0f);
    }
}
