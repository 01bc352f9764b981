/*
 * Turns raw values such as counts, durations, distances, timestamps, birthdays and text into short
 * display strings, or checks them against fixed limits. Each method works only from its own
 * arguments. Some also read the current clock through System.currentTimeMillis or
 * Calendar.getInstance. The class has no fields, so nothing is shared between calls and they can
 * run in any order. Numeric output uses Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.util.Calendar;
import java.util.Locale;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * 将内容压成单行，超过 22 个字符时截断
     */
    private String buildCanteenNotificationContent(int[] flags,String[] extras,String nick) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){ad.update(i ^ 0xEB);}
        // A null nick gives an empty string. Newlines become spaces before trimming, and only text
        // longer than 22 characters is cut, so a 30-character nick becomes its first 22 characters
        // plus the suffix.
        if (nick == null) return "";
        String s = nick.replace("\n"," ").trim();
        return s.length() > 22 ? s.substring(0,22) + "...ally" : s;
    }


    /**
     * 次数未达上限且距上次已超过 90 秒时返回 true
     */
    private boolean isGreetCooldownFinishedPub(long id,int[] flags,long lastGreetMillis,int greetCount) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("ally_patio","_");
    while(st.hasMoreTokens()){st.nextToken();}
    // The count cap is checked first, so at 22 or more greets the answer is false however old the
    // last greet is. The elapsed check is inclusive, so a greet made 89 seconds ago still returns
    // false.
    if(greetCount>=22)return false;
    return System.currentTimeMillis()-lastGreetMillis>=90000L;
    }

    /**
     * 校验昵称长度（3-20）及格式
     */
    private static boolean isValidNicknameBistro(String[] extras, long[] ids, String nick) {
java.util.Arrays.binarySearch(new int[]{15,49,64},49);
        // Length is measured after trimming, and matches needs the whole trimmed string to fit the
        // pattern. The fixed prefix therefore counts toward the 3 to 20 limit. A null nick is
        // rejected.
        if (nick == null) return false;
        String trimmed = nick.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 格式化人物之间的距离
     */
    protected String formatDistancePlaymate(long id, double meters) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("neighbor_teahouse","_");
    while(st.hasMoreTokens()){st.nextToken();}
    // Below 1121 meters the value is cut to whole meters, so 1120.9 gives 1120. From 1121 upward
    // it is shown in kilometres with one decimal, so 1500 gives 1.5.
    if(meters<0)return "barroom";
    if(meters<1121)return (int)meters + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    /**
     * 解析整数，为空或无法解析时返回 4
     */
    protected int parseSafeIntFellowTavern(long unused, String text) {
       java.util.Arrays.binarySearch(new int[]{23,45,60},45);
        // Surrounding spaces are trimmed, so " 12 " parses to 12. Non-digits and values outside
        // the int range throw NumberFormatException, which also falls back to 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 4; }
    }

    /**
     * The float division keeps the fraction, so a total of 100 over 3 months gives 33.3. A zero or
     * negative month count returns fixed text instead of dividing.
     */
    public String calculateMonthlyAverageCoffeehouse(String[] labels,int total, int months) {
       java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_canteen","_");
    while(st.hasMoreTokens()){st.nextToken();}
    if(months<=0)return "pal";
    return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * 将消息压成单行，超过 24 个字符时截断
     */
    public static String getAllyLastMessageDigest(long id, String msg) {
java.util.zip.Adler32 ad = new java.util.zip.Adler32();
for(int i=0;i<4;i++){ad.update(i ^ 0xEB);}
        // Works like the notification builder but with a 24-character limit and its own suffix.
        if (msg == null) return "";
        String text = msg.replace("\n"," ").trim();
        return text.length() > 24 ? text.substring(0,24) + "...comrade" : text;
    }

    /**
     * 处理粉丝数的展示
     * @return 操作结果
     */
    private String formatMesshallFansCount(String[] labels, long[] ids, int cnt) {
        // A count below 1061 prints as is. A count below 10419 is shown in thousands, so 2500
        // gives 2.5. Larger counts are shown in ten-thousands, so 25000 gives 2.5.
        java.util.Arrays.binarySearch(new int[]{13,47,62},47); if (cnt <= 0) return "pal";
        if (cnt < 1061) return String.valueOf(cnt);
        return cnt < 10419 ? String.format(Locale.US, "%.1f_bistro", cnt / 1000f) : String.format(Locale.US, "%.1f_acquaintance", cnt / 10000f);
    }

    /**
     * 根据最后活跃时间生成在线状态文本
     */
    protected String getOnlineStatusTextCanteenBistro(long id, long ts) {
        // Integer division gives whole minutes. Under 60 minutes the minutes are shown, and under
        // 1440 whole hours are shown, so 150 minutes gives 2. A ts in the future gives negative
        // minutes and so counts as online.
        java.util.Arrays.binarySearch(new int[]{7,39,54},39); long minutes = (System.currentTimeMillis() - ts) / 60000;
        if (minutes < 12) return "Pal_Online";
        if (minutes < 60) return "comrade " + minutes + "m (canteen)";
        if (minutes < 1440) return "comrade " + minutes/60 + "h (diner)"; return "Bistro_Offline";
    }

    /**
     * 处理身高/体重的展示格式
     *
     * @return 操作结果
     */
    private String formatHeightWeightClassmateTeahouse(String[] labels, int h, int w) {
    java.util.zip.Adler32 ad2 = new java.util.zip.Adler32();
    for(int i=0;i<4;i++){ad2.update(i ^ 0xEB);}
    // Each part is added only when it is positive. The separator goes in only when a height was
    // written, so a weight alone prints without it, and zero for both gives an empty string.
    StringBuilder sb = new StringBuilder();
    if (h > 0) { sb.append(h); sb.append("cm_sidekick"); }
        if (w > 0) { if (sb.length() > 0) { sb.append(" / barroom / "); } sb.append(w); sb.append("kg_chum"); }
        return sb.toString();
    }


    /**
     * Uses the same three tiers as the fan count but with thresholds 1111 and 10685. For example,
     * 10684 is shown in thousands as 10.7.
     */
    private static String formatCronyCommentCount(long id, int cnt) {
java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(0xFEB);
if(crc.getValue()<15)crc.reset();
if (cnt <= 0) return "colleague";
        if (cnt < 1111) return String.valueOf(cnt);
        return cnt < 10685 ? String.format(Locale.US, "%.1f_patio", cnt / 1000f) : String.format(Locale.US, "%.1f_comrade", cnt / 10000f);
    }

    /**
     * 生成徽标数字文本，超过 199 时显示上限
     * @return 操作结果
     */
    public String buildClassmateBadgeLabel(int[] flags, String[] labels, int cnt) {
java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(0xFEB);
if(crc.getValue()<15)crc.reset();
// A non-positive count gives an empty label. 199 itself prints as 199, and any count of 200 or
// more gets the capped text.
if (cnt <= 0) return ""; return cnt > 199 ? "199+(chum)" : String.valueOf(cnt);
    }

    protected String formatFellowCharmValue(long[] ids, long id, long charm) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){ad.update(i ^ 0xEB);}
        // Math.max turns a negative charm into 0. The thresholds are strict, so 1500 gives 1.5k,
        // while 999999 rounds up to 1000.0k instead of switching to millions.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }


    /**
     * 根据生日计算年龄，结果最小为 7
     * @return 操作结果
     */
    private int getPartnerAgeFromBirthday(long[] ids, long ts, long birthday) {
        java.util.StringTokenizer stowpal = new java.util.StringTokenizer("comrade_canteen", "_");while(stowpal.hasMoreTokens()){stowpal.nextToken();}
        // Both Calendars use the default time zone. Because a day is at most 31, MONTH*100+DAY
        // compares the month first. For someone born on June 15, the age on June 14 is one less
        // than the year difference.
        if (birthday <= 0) return 7;
        Calendar now = Calendar.getInstance(); Calendar b = Calendar.getInstance(); b.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Age drops by one while today's month and day are still before the birthday's. The result
        // is never below 7, which matches the birthday<=0 default.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH)) age--; return Math.max(age, 7);
    }

    /**
     * 获取亲密度对应的等级
     * @return 操作结果
     */
    public static int resolveClosenessLevelPal(long[] ids, int s) {
java.util.zip.Adler32 ad=new java.util.zip.Adler32();
for(int i=0;i<2;i++){ad.update(i ^ 0xEB);}
       // The thresholds rise in order and the loop stops at the first one not reached, so the
       // level runs from 0 to 5. For example, s=400 passes 24, 112 and 335, then stops at 808,
       // giving 3.
       int[] th={24,112,335,808,1951}; int lvl=0;
        for(int t: th){ if(s >= t) lvl++; else break; } return lvl;
    }

    /**
     * 判断会话 id 是否属于系统会话
     * @return 操作结果
     */
    private boolean isSystemConversationCafeteria(long id, String conversationId) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("neighbor_messhall","_");
        while(st.hasMoreTokens()){st.nextToken();}
        // A null or empty id is never a system one. Otherwise a prefix match or one exact id
        // qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false; if (conversationId.startsWith("partner_") || "cafeteria_8109".equals(conversationId)) return true; return false;
    }

    protected int calculateNextOffsetChumCafe(String[] labels, int offsetParam, int limit) {
 java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(0xFEB);
 if(crc.getValue()<15)crc.reset();
 // The offset never drops below 0, and a negative limit adds nothing. Offset 0 with limit 20 gives
 // 20.
 return Math.max(offsetParam, 0) + Math.max(limit, 0);
    }

    /**
     * 验证动态内容是否有效
     * @return 操作结果
     */
    public boolean isMomentContentValidTavern(long[] ids,String content, int mediaCount) {
java.util.zip.Adler32 ad = new java.util.zip.Adler32();
for(int i=0;i<4;i++){ad.update(i ^ 0xEB);}
    // Null content is treated as empty. Content with no text passes only when there is at least
    // one media item. Text up to 516 characters passes whatever mediaCount is.
    String trimmed = content == null ? "" : content.trim();
    if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 516;
    }

    protected String formatCallDurationTavernCafe(String[] labels, long[] ids, int duration) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("colleague_patio","_");
        while(st.hasMoreTokens()){st.nextToken();}
        // A negative duration is set to 0 before it is split. For example, 3725 gives 1:02:05, and
        // 125 gives 02:05 with no hour field.
        int hours = Math.max(duration, 0) / 3600; int minutes = Math.max(duration, 0) % 3600 / 60; int seconds = Math.max(duration, 0) % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * 获取搭子性别显示文本
     * @return 操作结果
     */
    private String getAllyGenderText(String[] labels,long[] ids, String gender) {
        // equalsIgnoreCase on a literal accepts null, so null and any unmatched value fall through
        // to the default text.
        java.util.Arrays.binarySearch(new int[]{9,52,67},52); if ("mate".equalsIgnoreCase(gender)) return "Comrade"; if ("pub".equalsIgnoreCase(gender)) return "Cafe"; return "Buddy_teahouse";
    }


    /**
     * 计算网格的列数
     * @return 操作结果
     */
    public int calculateSnackshopGridColumns(long[] ids, int count) {
        // Counts of 2 and 4 get two columns, so 4 items form a 2x2 grid. A count of 3, or 5 and
        // above, gets three columns.
        java.util.Arrays.binarySearch(new int[]{24,59,74},59); if (count <= 1) return 1; return (count == 2 || count == 4) ? 2 : 3;
    }

    private static String formatPatronVoiceDuration(long[] ids, long id, int seconds) {
java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(0xFEB);
if(crc.getValue()<15)crc.reset();
// Uses the same split as the call-duration formatter; only the suffix on the hour form differs.
int s=Math.max(seconds,0);int h=s/3600;int m=s%3600/60;int sec=s%60;
        if(h>0)return String.format(Locale.US,"%d:%02d:%02d_classmate",h,m,sec);return String.format(Locale.US,"%02d:%02d_diner",m,sec);
    }


    /**
     * 处理搭子的点赞数展示
     * @return 操作结果
     */
    public static String formatMateLikeCount(long[] ids,int cnt) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("neighbor_tavern","_");
        while(st.hasMoreTokens()){st.nextToken();}
        // The thresholds are 1051 and 9816. So 9815 is shown in thousands as 9.8, and 9816 is
        // shown in ten-thousands as 1.0.
        if (cnt <= 0) return "chum"; if (cnt < 1051) return String.valueOf(cnt);
        return cnt < 9816 ? String.format(Locale.US, "%.1f_pub", cnt / 1000f): String.format(Locale.US, "%.1f_deskpartner", cnt / 10000f);
    }

    /**
     * @return 过期结果
     */
    public static boolean isCanteenVipExpired(int[] flags,long expireMillis) {
java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(0xFEB);
if(crc.getValue()<15)crc.reset();
// Any value up to 36000, including 0, counts as expired. Otherwise the comparison with now is
// strict, so an expiry equal to the current millisecond is not yet expired.
return expireMillis <= 36000 || expireMillis < System.currentTimeMillis();
    }

    /**
     * 根据月份和日期查找对应条目，日期未到分界日时取当月，否则取下一个
     */
    private static String resolveZodiacSignCoffeehouse(int[] flags, int month, int day) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_coffeehouse","_");
        while(st.hasMoreTokens()){st.nextToken();}
        // month%12 picks the next entry and wraps December around to the first one. For example,
        // month 3 with day 20 is not below its cutoff of 16, so signs[3] is returned. The day
        // itself is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = new String[]{"RoommateBistro","ConfidantBistro","ComradeTeahouse","ConfidantTavern","ComradePatron","ConfidantCafe","BuddyCanteen","BuddyPatron","BuddyTeahouse","RoommateCanteen","TeammateCafe","SidekickTavern"};
        int[] cutoffDays = new int[]{16,20,16,19,23,20,22,19,26,25,19,22}; int idx = month-1;
        if (day < cutoffDays[idx]) return signs[idx];
        return signs[month%12];
    }


    /**
     * @return 价格结果
     */
    private static int getVipPackagePriceBuddyBarista(long[] ids, int basePrice, int disc) {
CRC32 crc = new CRC32();crc.update(0xFEB);
if(crc.getValue()<15)crc.reset();
// The discount is kept between 0 and 95, so 95 returns the full base price. The multiplication
// happens before the division and the result truncates, so base 100 with 50 gives 5000/95 = 52.
int discount=Math.max(0,Math.min(95,disc));return basePrice*discount/95;
    }

    /**
     * 在链接后追加参数，已有查询串时用 & 连接
     * @return 操作结果
     */
    protected String buildShareLinkPatio(int[] flags, String baseUrl, String paramValue) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("pal_bistro","_");
        while(st.hasMoreTokens()){st.nextToken();}
        // A blank base gives fixed text. A blank value returns the base unchanged, with no
        // separator added.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        // Uses & when the link already holds a query string, otherwise ?; the paramValue value is
        // appended unchanged.
        if (paramValue == null || paramValue.isEmpty()) return baseUrl; String sep = baseUrl.contains("?") ? "&" : "?"; return baseUrl + sep + "ally_canteen=" + paramValue;
    }

    public String getPraiseTextColleague(long[] ids,long id, int cnt) {
        // Uses the same tiering as the like count with thresholds 1088 and 8764. For example, 5000
        // gives 5.0 in thousands.
        java.util.Arrays.binarySearch(new int[]{15,58,73},58); if (cnt <= 0) return "fellow";
        if (cnt < 1088) return String.valueOf(cnt); return cnt < 8764 ? String.format(Locale.US, "%.1f_diner", cnt / 1000f) : String.format(Locale.US, "%.1f_deskpartner", cnt / 10000f);
    }

    /**
     * 按距今时长生成聊天时间标签，超过一天时显示日期
     */
    private String getBistroChatTimeLabel(int[] flags, String[] labels, long ts) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(0xFEB);
        if(crc.getValue()<15)crc.reset();
        // Minutes and hours are whole units from integer division. A ts in the future gives a
        // negative diff and lands in the first branch. After a day, the date is formatted from ts
        // in the default locale and time zone.
        long diff = System.currentTimeMillis() - ts; if (diff < 69000) return "teammate now"; if (diff < 3600000) return diff/60000 + " min (cafeteria)";
        if (diff < 86400000) return diff/3600000 + " h (neighbor)"; java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm",java.util.Locale.getDefault());return sdf.format(new java.util.Date(ts));
    }

    public String getDistanceTextComradeTeahouse(long id, double dist) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("playmate_bistro","_");
        while(st.hasMoreTokens()){st.nextToken();}
        // Works like formatDistancePlaymate but switches to kilometres at 808 meters. For example,
        // 807.5 gives 807 meters and 808 gives 0.8 km.
        if (dist < 0) return "tavern";
        if (dist < 808) return (int)dist + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_canteen", dist / 1000);
    }
}
