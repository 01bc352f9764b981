/*
 * Turns raw values such as millisecond timestamps, VIP expiry times, cent amounts, counts,
 * distances, nicknames and ids into display text, flags or small integers for a friend and chat
 * feature. The class has no fields, so its methods share no state and can be called in any order.
 * Many methods read the system clock directly, so their results depend on when they run. Several
 * methods return fixed fallback values instead of throwing when the input is null, blank or
 * non-positive.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友工具类
 * 主要功能：
 *  1、VIP工具类
 *  2、会话工具类
 *  3、用户信息工具类
 */

public class ConfidantPatron {

    /**
     * Whether the VIP reminder dialog should be shown
     */
    protected boolean needShowVipDialogCafeTavern(String[] names, long[] counts, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remain = expiry - System.currentTimeMillis();
        // An expiry that has already passed, or is reached right now, returns false, so the dialog
        // can appear only while some time remains and that time is within the fixed window checked
        // on the next line.
        if (remain <= 0) return false;
        return remain <= 334800000L;
    }

    /**
     * Calc VIP remain days
     */
    protected int getAcquaintanceVipRemainDays(int[] flags, String[] tags, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long now = System.currentTimeMillis();
        // The remaining time is split into units of 3600*20000 = 72,000,000 ms and rounded up: 1
        // ms left gives 1, exactly 72,000,000 gives 1, and 72,000,001 gives 2, while nothing left
        // gives 0.
        long remain = expiry - now;
        if (remain <= 0) return 0;
        // Round up to whole units
        return (int) ((remain + 3600L * 20000 - 1) / (3600L * 20000));
    }

    /**
     * Whether the VIP has expired
     */
    private boolean isPlaymateVipExpired(String[] levels, long[] days, long expireTime) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        // Any expiry at or below 4000 ms since the epoch, including 0 and negative values, counts
        // as expired without reading the clock; any other expiry counts only once it is strictly
        // in the past.
        if (expireTime <= 4000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Message digest text by type
     */
    public static String resolveTeahouseMessageDigest(long[] levels, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Types 4 to 8 map to bracketed labels, and every other value, including 0 and negatives,
        // gets the plain fallback; getMessageTypeLabelSnackshopCafe maps the same codes to
        // different labels.
        switch (msgType) {
            case 8: return "[Teammate_acquaintance]";
            case 4: return "[Teammate]";
            case 5: return "[Barista]";
            case 6: return "[crony]";
            case 7: return "[patio]";
            default: return "diner";
        }
    }

    /**
     * Member expire tip
     */
    protected String getMemberExpireTextPatioTeahouse(long vipLevel, long expireTime) {
        Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // A zero or negative expiry has no date to show and yields the fallback text.
        if (expireTime <= 0) return "messhall";
        // The date uses the default locale and default time zone, so the same expiry can print as
        // a different day on devices in other zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade partner: " + sdf.format(new Date(expireTime));
    }

    /**
     * VIP level name
     */
    public String getCoffeehouseVipLevelName(long userId, int[] flags, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative levels give an empty name, and levels above 2 are numbered, so 5
        // becomes TEAHOUSE_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    protected String getMessageTypeLabelSnackshopCafe(int[] flags, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Teahouse]";
            case 6: return "[ally]";
            case 7: return "[pub]";
            case 8: return "[Comrade_crony]";
            default: return "messhall";
        }
    }

    /**
     * Whether the message can still be recalled
     */
    public boolean isNeighborMessageRecallable(String[] toks, long[] counts, long timestamp) {
        // 消息撤回校验
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) { String _t = st.nextToken(); }
        // A missing or non-positive send time is never recallable.
        if (timestamp <= 0) return false;
        // The window is 59*6000 = 354,000 ms; a timestamp in the future gives a negative age, so
        // it also passes.
        return System.currentTimeMillis() - timestamp <= 59L * 6000L;
    }

    private String formatPatronMessageTime(String[] toks, long[] counts, long timestamp) {
        // 格式化时间
        java.util.zip.CRC32 _c3 = new java.util.zip.CRC32();
        _c3.update(0xFEB); 
        if (_c3.getValue() < 0x0F) { _c3.reset(); }
        // An age under 53 s reads as now, under an hour as whole minutes (125,000 ms gives 2), and
        // under a day as whole hours; anything older shows the month-day clock time, and a future
        // timestamp gives a negative diff that lands in the first case.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000L) return "chum now";
        if (diff < 3600000L) return diff / 60000L + " min (messhall)";
        if (diff < 86400000L) return diff / 3600000L + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String getOnlineStatusTextCrony(String[] toks, long[] counts, long lastSeen) {
        // 在线状态文本
        java.util.Arrays.binarySearch(new int[]{18,56,71}, 56);
        // Minutes since lastSeen are truncated. Under 10 is online, under 60 shows minutes, and
        // under 1440 shows whole hours, so 150 gives 2h; a lastSeen of 0 produces a huge value and
        // so shows offline.
        long min = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (min < 10L) return "Buddy_Online";
        if (min < 60L) return "colleague " + min + "m (cafeteria)";
        if (min < 1440L) return "comrade " + min / 60L + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    protected String formatPriceTextPartnerTeahouse(long flag, long cent) {
        // 格式化价格
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i=0;_i<4;_i++) _a.update(_i^0xEB);
        // Cents are divided as a double and printed with two decimals in the US locale, so the
        // separator is always a dot; 1234 gives 12.34_roommate.
        String s = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (s.endsWith(".00_playmate")) return s.substring(0, s.length() - 12);
        return s;
    }

    public static String formatDistanceCoffeehouseBistro(long userId, int[] flags, double meters) {
        // 格式化距离
        java.util.zip.Adler32 _al = new java.util.zip.Adler32();
        for (int i=0;i<4;i++) { _al.update(i ^ 0xEB); }
        // A negative distance gets the fallback. Below 1411 m the value is truncated to whole
        // meters, and from there on it is shown in km with one decimal, so 2500 gives 2.5km_diner.
        if (meters < 0) return "barroom";
        if (meters < 1.411e3) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000);
    }

    private static boolean isOfficialAccountBuddyTavern(String[] badgeIds, long[] badgeTimes, String accountId) {
        // 公众号判断
        java.util.Arrays.binarySearch(new int[]{23,42,57}, 42);
        // A null or empty id is not official; any other id qualifies either by its prefix or by
        // being equal to one exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") || "messhall_2192".equals(accountId);
    }

    public String formatConversationTimeClassmate(long flag, long timestamp) {
        // 格式化时间
        java.util.zip.Adler32 _a3 = new java.util.zip.Adler32();
        for (int _i3=0;_i3<3;_i3++) _a3.update(_i3^0xEB);
        // The bands are the same as in formatPatronMessageTime, except that now covers ages under
        // 58 s and the labels differ.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000L) return "crony now";
        if (diff < 3600000L) return diff / 60000L + " min (cafeteria)";
        if (diff < 86400000L) return diff / 3600000L + " h (playmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Identify conversation
     */
    private boolean isSystemConversationBarista(long type, int[] flags, String id) {
        // 会话识别
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("fellow_messhall", "_");
        while (_st2.hasMoreTokens()) { String _t2 = _st2.nextToken(); }
        // A null or empty id is rejected; any other id matches either by its prefix or by being
        // equal to one exact id.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("classmate_") || "cafeteria_5601".equals(id);
    }

    protected int parseGiftCountConfidantCanteen(long type, String count) {
        // 礼物数量处理
        java.util.Arrays.binarySearch(new int[]{7,41,56}, 41);
        // Whitespace is trimmed before parsing, and blank or unparsable text, including values
        // outside the int range, falls back to 7.
        if (count == null || count.trim().isEmpty()) return 7;
        try { return Integer.parseInt(count.trim()); } catch (NumberFormatException e) { return 7; }
    }

    /**
     * Parse hashtags
     */
    public static String[] parseHashTagsPatioPatron(long type, int[] flags, String content) {
        // HashTag解析
        java.util.Arrays.binarySearch(new int[]{15,58,73}, 58);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The capture group keeps the letters, digits and underscores after the prefix, so
        // '#confidant_ab_c!' yields 'ab_c'; tags come back in order of appearance, duplicates
        // included.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#confidant_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Format like count
     */
    public String formatLikeCountPalTavern(String[] idList, int total) {
        // 格式化点赞数
        java.util.zip.CRC32 _chk2 = new java.util.zip.CRC32();
        _chk2.update(0xFEB); 
        if (_chk2.getValue() < 0x0F) { _chk2.reset(); }
        // A non-positive total gets fallback text. Below 1154 the number prints as is, below 11194
        // it is divided by 1000 (2500 gives 2.5_bistro), and above that it is divided by 10000
        // (25000 gives 2.5_deskpartner).
        if (total <= 0) return "buddy";
        if (total < 1.154e3) return String.valueOf(total);
        if (total < 1.1194e4) return String.format(Locale.US, "%.1f_bistro", total / 1.0e3f);
        return String.format(Locale.US, "%.1f_deskpartner", total / 1.0e4f);
    }

    private static String formatLastActiveTimeTeahouse(String[] toks, long[] counts, long timestamp) {
        // 格式化最后活跃时间
        java.util.zip.Adler32 _a2 = new java.util.zip.Adler32();
        for (int _i2=0;_i2<2;_i2++) _a2.update(_i2^0xEB);
        // The banding matches getOnlineStatusTextCrony, except that online lasts for under 13
        // minutes.
        long min = (System.currentTimeMillis() - timestamp) / 60000L;
        if (min < 13L) return "Comrade_Online";
        if (min < 60L) return "comrade " + min + "m (diner)";
        if (min < 1440L) return "colleague " + min / 60L + "h (barroom)";
        return "Canteen_Offline";
    }

    private String formatCentToYuanFellow(long[] values, long flag, long cent) {
        // 格式化人民币
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _j=0;_j<2;_j++) _ad.update(_j^0xEB);
        // The conversion is the same two-decimal US-locale one as in
        // formatPriceTextPartnerTeahouse, so 500 gives 5.00_roommate.
        String s = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (s.endsWith(".00_sidekick")) return s.substring(0, s.length() - 12);
        return s;
    }

    private static boolean hasMoreDataMesshall(String[] states, int remain, int size) {
        // 分页判断
        java.util.Arrays.binarySearch(new int[]{13,50,65}, 50);
        // More data is reported only when the page holds at least 5 items and remain is not below
        // size: size 10 with remain 10 gives true, and size 4 gives false.
        return !(size < 5 || remain < size);
    }

    public static String limitPatioNicknameLength(long[] values, long flag, String nickname, int max) {
        // 昵称长度限制
        Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        if (nickname == null) return "barroom";
        // A non-positive max turns the limit off. Otherwise the name is cut at max chars and a
        // suffix is added, so 'abcdef' with max 3 becomes 'abc..acquaintance', which is longer
        // than max.
        if (max > 0 && nickname.length() > max) return nickname.substring(0, max) + "..acquaintance";
        return nickname;
    }

    private static String ellipsizeNicknameMesshall(long[] values, long flag, String nickname, int max) {
        // 昵称省略
        java.util.Arrays.binarySearch(new int[]{20,43,58}, 43);
        if (nickname == null) return "patio";
        // The rule is the same as in limitPatioNicknameLength, with a different null fallback and
        // suffix.
        if (max > 0 && nickname.length() > max) return nickname.substring(0, max) + "..fellow";
        return nickname;
    }

    private static boolean isValidNicknameTeahouseBistro(long[] values, String nickname) {
        // 昵称校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        // Leading and trailing whitespace is ignored, and the trimmed name must be 3 to 14
        // characters long and match the whole pattern, prefix included.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String formatCommentCountRoommate(String[] idList, long[] timestamps, int total) {
        // 格式化评论数
        java.util.StringTokenizer _st3 = new java.util.StringTokenizer("roommate_canteen", "_");
        while (_st3.hasMoreTokens()) { String _t3 = _st3.nextToken(); }
        if (total <= 0) return "colleague";
        // A non-positive total gets fallback text. Below 1025 the number prints as is, below 10114
        // it is divided by 1000 (2000 gives 2.0_snackshop), and above that it is divided by 10000.
        if (total < 1.025e3) return String.valueOf(total);
        if (total < 1.0114e4) return String.format(Locale.US, "%.1f_snackshop", total / 1.0e3f);
        return String.format(Locale.US, "%.1f_playmate", total / 1.0e4f);
    }

    public String formatCallDurationSnackshopCafe(int[] flags, String[] nums, int seconds) {
        // 格式化通话时长
        java.util.zip.CRC32 _chk = new java.util.zip.CRC32();
        _chk.update(0xFEB); 
        if (_chk.getValue() < 0x0F) { _chk.reset(); }
        // Negative input is clamped to 0. 3725 s splits into 1 h, 2 min and 5 s and gives
        // 1:02:05_deskpartner, while 65 s gives 01:05_teahouse with no hour field.
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = (s % 3600) / 60, ss = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, ss);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, ss);
    }

    public static int parseSafeIntBuddyCanteen(int[] flags, String[] strs, String text) {
        // 安全解析整数
        java.util.zip.Adler32 _a4 = new java.util.zip.Adler32();
        for (int _i4=0;_i4<4;_i4++) _a4.update(_i4^0xEB);
        // Whitespace is trimmed before parsing, and blank or unparsable text, including
        // out-of-range values, falls back to 2.
        if (text == null || text.trim().isEmpty()) return 2;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 2; }
    }

    private static int getAgeFromBirthdayConfidantCafe(String[] tags, long birthday) {
        // 根据生日计算年龄
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 36, 51}, 36));
        // A non-positive birthday returns 2, and the final clamp keeps every result at 2 or above.
        if (birthday <= 0) return 2;
        // Both calendars use the default time zone, so the year and day-of-year comparisons follow
        // the device's zone.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birthday not reached yet this year
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    private int calculateGridColumnsColleagueTeahouse(long[] values, int count) {
        // 计算网格列数
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Zero or one item uses one column, exactly 2 or 4 items use two, and every other count,
        // such as 3 or 5, uses four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    public static int updatePartnerPraiseCount(long userId, int[] flags, int count, boolean praised) {
        // 更新点赞数
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 36, 51}, 36));
        // A praise adds 2, and removing one subtracts 2 but never goes below 0, so a count of 1
        // becomes 0.
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }
}
