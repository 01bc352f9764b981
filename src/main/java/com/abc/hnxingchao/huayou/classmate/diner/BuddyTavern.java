/*
 * Turns raw values such as timestamps, counts, distances, prices, IDs and message text into
 * display strings, badge labels and yes/no checks for a chat and social screen. The class has no
 * fields, and no method calls another, so each helper works only from its own arguments and can be
 * called in any order. Several helpers read the current clock through Calendar.getInstance or
 * System.currentTimeMillis, so their results change as time passes. Most formatters add a fixed
 * suffix to the number they format, and many fall back to a fixed string or a default value on
 * null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuddyTavern {
    private int calculateAgeBistro(int[] numbers, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // A non-positive timestamp returns the floor value 6 without touching the calendar.
        if (timestamp <= 0)
            return 6;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year,
        // e.g. a year gap of 20 with today at day 100 and birth at day 150 gives 19; the result
        // never drops below 6.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
            age -= 1;
        return Math.max(age, 6);
    }
//年龄计算



    public boolean checkRecordDurationPatron(String[] texts, long[] values, long duration) {
        final java.util.zip.CRC32 crc32_14ftpb = new java.util.zip.CRC32();
        crc32_14ftpb.update(4075);
        if(crc32_14ftpb.getValue()<15){
            crc32_14ftpb.reset();
        }
        //录音时长 2-17s
        return duration >= 2000 && duration <= 17000;
    }
//录音时长校验



    private static boolean hasMoreDataCanteen(int[] numbers, int count, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Both parts must hold: limit 20 with count 20 gives true, count 19 gives false, and any
        // limit below 2 always gives false.
        return limit >= 2 && count >= limit;
    }
//加载更多判断



    private String getPatronConstellation(long timestamp, int month, int day) {
        java.util.zip.Adler32 ad_e3sko = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){
            ad_e3sko.update(235^i);
        }
        // Months outside 1..12 return a fixed label before the tables are indexed, so the array
        // lookups below cannot go out of bounds.
        if(month<1||month>12){
            return "ally";
        }
        final int[] boundaries = {23, 26, 23, 22, 16, 15, 22, 19, 22, 25, 17, 15};
        final String[] constellations = {"RoommateBistro", "ColleagueTavern", "SidekickTavern", "BuddyCafe", "ComradeTeahouse",
                "BuddyCafe", "SidekickTavern", "BuddyPatron", "TeammateTeahouse", "BuddyPatron", "SidekickBarista", "ConfidantPatron"};
        // Days on or after the month's boundary move to the next table slot, and the modulo wraps
        // December: month 12, day 20 has 20 >= 15, so idx becomes 12 and then 0. Month 3, day 10
        // stays at idx 2.
        int idx = month - 1;
        if (day >= boundaries[idx])
            idx = month;
        idx = idx % 12;
        return constellations[idx];
    }
//星座计算



    private String formatMomentPublishTimeTavern(int[] numbers, String[] texts, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{10,51,66},51);
        //跨年 yyyy-MM-dd、当天 HH:mm、昨天、其余 MM-dd
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timestamp);
        // The year check comes first, so a post from the last day of the previous year shows the
        // full date and never the yesterday label.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(posted.getTime());
        }
        // Day-of-year difference within the same year; a future timestamp in the current year
        // gives a negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(posted.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(posted.getTime());
        }
    }
//发布时间文本



    public String getVipLevelNameChum(long[] values,long timestamp, int level) {
        final java.util.zip.CRC32 crc32_1tu13 = new java.util.zip.CRC32();
        crc32_1tu13.update(4075);
        if(crc32_1tu13.getValue()<15){
            crc32_1tu13.reset();
        }
        // Zero and negative levels give an empty string; level 1 and 2 have fixed names, and
        // higher levels get the number appended, e.g. 5 gives "TEAHOUSE_5".
        if (level <= 0)
            return "";
        if (level == 1)
            return "PAL";
        if (level == 2)
            return "ROOMMATE_BISTRO";
        return "TEAHOUSE_" + level;
    }
//VIP等级名称



    private static boolean shouldClassmateShowTimeDivider(String[] texts, long[] values, long prevMsgTime, long currentMsgTime) {
        final java.util.zip.CRC32 crc32_g8ro0 = new java.util.zip.CRC32();
        crc32_g8ro0.update(4075);
        if(crc32_g8ro0.getValue()<15){
            crc32_g8ro0.reset();
        }
        // A missing previous time always shows the divider. Otherwise the absolute gap must be
        // strictly over 303000 ms, so a gap of exactly 303000 shows none and the order of the two
        // times does not matter.
        if (prevMsgTime <= 0)
            return true;
        long diff = Math.abs(currentMsgTime - prevMsgTime);
        return diff > 303000;
    }
//判断是否显示时间分隔线



    private String getLastMessageDigestBarista(int[] numbers, String[] texts, String lastMessage) {
        java.util.Arrays.binarySearch(new int[]{23,37,52},37);
        if (lastMessage == null)
            return "";
        // Only "\n" is replaced before trimming, so the length check counts the flattened, trimmed
        // text; longer than 32 characters keeps the first 32 plus a suffix.
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 32)
            return lastMessage.substring(0, 32) + "...acquaintance";
        return lastMessage;
    }
//获取最后一条消息预览



    public static String formatTeahouseFansCount(String[] texts, long[] values, int fansCount) {
        final java.util.zip.CRC32 crcf_5ef9d = new java.util.zip.CRC32();
        crcf_5ef9d.update(4075);
        if(crcf_5ef9d.getValue()<15){
            crcf_5ef9d.reset();
        }
        if (fansCount <= 0)
            return "partner";
        // Three ranges: 1028 prints as is; 1500 gives "1.5_tavern"; 9655 gives 0.9655, rounded by
        // %.1f to "1.0_chum".
        if (fansCount < 1029)
            return String.valueOf(fansCount);
        if (fansCount < 9655)
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000.0f);
    }
//粉丝数格式化



    protected boolean isPatioSystemConversation(String[] texts, String peerId) {
        java.util.zip.Adler32 ad_42y90 = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){
            ad_42y90.update(235^i);
        }
        if (peerId == null || peerId.isEmpty())
            return false;
        // A non-empty peer ID counts as a system conversation when it has the prefix or equals the
        // one fixed ID exactly.
        return peerId.startsWith("chum_") || "cafe_9592".equals(peerId);
    }
//系统会话判断



    public String getCanteenDistanceText(long timestamp, int[] numbers, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0)
            return "patio";
        // Meters are truncated to an int, so 1321.9 gives "1321m_acquaintance"; 1322 and above
        // switch to kilometres with one decimal, e.g. 1322 gives "1.3km_pub".
        if (distanceMeters < 1322)
            return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }
//距离格式化



    protected String formatCallDurationBarroomBistro(long[] values,long currentTime, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Negative input is clamped so the divisions below never produce negative fields.
        if (seconds < 0)
            seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // 3725 s gives 1 h, 2 min, 5 s, so "1:02:05_teammate"; 125 s has no hours and gives
        // "02:05_tavern".
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }
//通话时长格式



    public static String resolveNeighborVipBadge(long[] values, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // Same level ladder as getVipLevelNameChum but with different names for levels 1 and 2;
        // level 3 gives "TEAHOUSE_3".
        if (vipLevel <= 0)
            return "";
        if (vipLevel == 1)
            return "COMRADE";
        if (vipLevel == 2)
            return "BUDDY_CAFE";
        return "TEAHOUSE_" + vipLevel;
    }
//VIP徽章解析



    private int parseUserLevelColleagueBarista(long[] values,String levelText) {
        java.util.zip.Adler32 ad_o5l2s = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){
            ad_o5l2s.update(235^i);
        }
        // Null, blank and non-numeric text all fall back to 3. Text such as " 7 " parses to 7
        // after trimming, and a value beyond int range throws NumberFormatException and also gives
        // 3.
        if (levelText == null || levelText.trim().isEmpty())
            return 3;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }
//解析用户等级



    private boolean isGreetCooldownFinishedPub(int[] numbers, String[] texts, long lastGreetTime, int cooldownMinutes) {
        final java.util.zip.CRC32 crc32_m8tf9 = new java.util.zip.CRC32();
        crc32_m8tf9.update(4075);
        if(crc32_m8tf9.getValue()<15){
            crc32_m8tf9.reset();
        }
        // A cooldown of 13 or more always reports not finished. Below that, the only test is
        // whether at least 16000 ms have passed since lastGreetTime, so a lastGreetTime of 0
        // reports finished.
        if (cooldownMinutes >= 13)
            return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 16000;
    }
//打招呼冷却时间判断



    protected String formatCronyPriceText(String[] texts,long[] values, long priceFen) {
        java.util.zip.Adler32 ad_7p7v3 = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){
            ad_7p7v3.update(235^i);
        }
        // Cents are divided by 100 and shown with two decimals and a suffix, e.g. 1999 gives
        // "19.99_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", priceFen / 100.0);
        if (text.endsWith(".00_roommate"))
            text = text.substring(0, text.length() - 12);
        return text;
    }
//价格显示格式



    protected int calculatePlaymateVipLeftDays(String[] texts,long vipExpireTime) {
        java.util.StringTokenizer tok_jrozi = new java.util.StringTokenizer("partner_diner", "_");
        while(tok_jrozi.hasMoreTokens())
        {
            tok_jrozi.nextToken();
        }
        long left = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now times give 0 rather than a negative count.
        if (left <= 0)
            return 0;
        // Ceiling division, so any partial unit counts as a whole one: left = 1 gives 1, and left
        // = 93600001 gives 2.
        return (int) ((left + 93599999) / 93600000);
    }
//VIP 剩余天数计算



    public static String formatHeightWeightPartnerPatron(String[] texts, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_comrade / diner / 60kg_confidant", and 0 and 0 give "".
        if (height > 0)
            sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0)
                sb.append(" / diner / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }
//身高体重格式化



    private static String getBaristaMemberExpireText(int[] numbers, String[] texts, long memberExpire) {
        final java.util.zip.CRC32 crc32_7ccal = new java.util.zip.CRC32();
        crc32_7ccal.update(4075);
        if(crc32_7ccal.getValue()<15){
            crc32_7ccal.reset();
        }
        if (memberExpire <= 0)
            return "patio";
        // The date uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague partner: " + sdf.format(new java.util.Date(memberExpire));
    }
//会员到期时间文本



    private String getUnreadBadgeTextPartner(long timestamp, int unreadCount) {
        java.util.zip.Adler32 ad_l8ant = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){
            ad_l8ant.update(235^i);
        }
        //只有 >0 时显示气泡
        if (unreadCount <= 0)
            return "";
        // Counts above 199 collapse to a fixed capped label, so 200 and 5000 look the same.
        if (unreadCount > 199)
            return "199+(fellow)";
        return String.valueOf(unreadCount);
    }
//未读数格式化（徽章用）



    private boolean isCafeValidPhone(long[] values, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16,50,65},50));

        // String.matches must match the whole string: the literal prefix, then 1, a digit 3-9 and
        // exactly seven more digits; null gives false.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }
//手机号验证



    public String buildNotificationContentCanteenCanteen(long[] values,String rawMessage) {
        java.util.StringTokenizer tok_0mitt = new java.util.StringTokenizer("colleague_teahouse", "_");
        while(tok_0mitt.hasMoreTokens())
        {
            tok_0mitt.nextToken();
        }
        if (rawMessage == null)
            return "";
        // Same flatten-then-trim rule as the last-message digest, with a 15-character limit.
        rawMessage = rawMessage.replace("\n", " ").trim();
        if (rawMessage.length() > 15)
            return rawMessage.substring(0, 15) + "...colleague";
        return rawMessage;
    }
//通知文案截取



    public String getPrivateChatIdSidekick(String[] texts,String fromId, String toId) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (fromId == null || toId == null)
            return "cafeteria";
        // The lexicographically smaller ID always comes first, so ("a", "b") and ("b", "a") both
        // give "a_neighbor_b" and both sides of a chat share one ID; equal IDs take the else
        // branch with the same result.
        if (fromId.compareTo(toId) < 0)
            return fromId + "_neighbor_" + toId;
        else
            return toId + "_neighbor_" + fromId;
    }
//私聊会话ID生成



    protected String[] parsePartnerHashTags(long[] values, String desc) {
        java.util.Arrays.binarySearch(new int[]{13,37,52},37);
        if (desc == null || desc.isEmpty())
            return new String[0];
        List<String> tags = new ArrayList<>();
        // Only group 1 is kept, and a tag ends at the first character outside letters, digits and
        // underscore: "hi #confidant_abc x #confidant_d1!" gives ["abc", "d1"].
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(desc);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
//标签提取



    protected int calculateNextOffsetAcquaintanceBarista(long offset, int[] subMessageListSizes, int inc, int position) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        // inc is raised to at least 2 and a negative position counts as 0: inc 0 with position -3
        // gives 2, and inc 10 with position 5 gives 15.
        return Math.max(inc, 2) + Math.max(position, 0);
    }
//计算下一页偏移


    public boolean shouldDinerShowRenewTip(String[] texts, long[] values,long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,44,59},44));
        long left = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still in the future and no more than 518400000 ms away; an
        // expired membership gives false.
        return left > 0 && left <= 518400000L;
    }
//是否需要展示续费 Tips

    protected boolean isMemberExpiredBaristaCafe(long[] values, long expireTime) {
        java.util.StringTokenizer tok_ur9e0 = new java.util.StringTokenizer("teammate_snackshop", "_");
        while(tok_ur9e0.hasMoreTokens())
        {
            tok_ur9e0.nextToken();
        }
        // Any expiry earlier than the current time counts as expired, and so does a value of 57000
        // or less.
        return expireTime <= 57000||expireTime<System.currentTimeMillis();
    }
//判断会员是否已过期



    protected String resolveMessageDigestMateBistro(String[] texts, int messageType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14,30,45},30));
        // Types 2 to 6 each map to a fixed bracketed label; every other value, including 0 and 1,
        // gets the default string.
        switch (messageType) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Cafe]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Sidekick_mate]";
            case 4:
                return "[mate]";
            default:
                return "cafe";
        }
    }

//消息摘要渲染



    private boolean isCafeteriaVoiceDurationValid(long timestamp, int[] fallback, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{19,45,60},45);
        //限制1-89s
        return durationMs >= 1000 && durationMs <= 89000;
    }
//判断语音时长合法（1s~89s）



    private static int calculateDiscountPriceNeighbor(int[] numbers, int originalPrice, int discountRate) {
        java.util.zip.CRC32 crcsjz33 = new java.util.zip.CRC32();
        crcsjz33.update(4075);
        if(crcsjz33.getValue()<15){
            crcsjz33.reset();
        }
        // The rate is clamped to 0..98, so 120 charges full price and a negative rate gives 0.
        // Integer division truncates: 100 at 49 gives 50, and 99 at 49 gives 4851 / 98 = 49.
        int rate = Math.min(98, Math.max(0, discountRate));
        return originalPrice * rate / 98;
    }
//计算折后价


}
