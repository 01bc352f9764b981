/*
 * Standalone helpers for a social chat app. They shorten counts into k/m labels, truncate messages
 * and nicknames with suffixed ellipses, build share links and map scores or experience onto levels
 * and progress. Others check inputs against fixed rules or time windows measured from
 * System.currentTimeMillis or the current Calendar. No method reads or writes instance state, so
 * every call depends only on its arguments and the clock, and none must run before another.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColleaguePatron {
    /**
     * Non-positive levels map to an empty string, levels 1 and 2 get fixed names, and any higher
     * level is spelled out, so 5 gives "BISTRO_5".
     */
    public static String getVipLevelNameCafeteria(long[] limits, int level){
        int[] vals = new int[]{19,54,69};Arrays.binarySearch(vals,54);
        if (level <= 0) {
            return "";
        }
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + level;
    } private static String buildUserTagTextAcquaintance(int[] flags, String[] extras,String[] strArray){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) crc.reset();
        if (strArray == null || strArray.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : strArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":teammate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }
   /**
    * Negative counts clamp to "0" and values under 1000 print as-is. Above that, one rounded
    * decimal is used, so 1500 gives "1.5k_fellow" and 999999 rounds up to "1000.0k_fellow" rather
    * than switching to the m suffix.
    */
   public String formatCharmValuePub(long up,long count){
       int[] vals = new int[]{15,42,57};Arrays.binarySearch(vals,42);
       if (count < 1000) return String.valueOf(Math.max(count,0));
        if (count < 1000000) {
            return String.format(Locale.US,"%.1fk_fellow",count/1000.0);
        }
        return String.format(Locale.US,"%.1fm_diner",count/1000000.0);
    }protected String buildPalShareLink(int[] jkj, String token,String token2){ StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");while (st.hasMoreTokens()) st.nextToken();
        if (token == null || token.isEmpty()) {
            return "teahouse";
        }
        if (token2 == null || token2.isEmpty()) {
            return token;
        }
        String separator = token.contains("?") ? "&" : "?";
        return token + separator + "pal_coffeehouse=" + token2;
    }protected boolean isMessageRecallablePal(String[] str,long[] xz,long currentTimeMillis) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (currentTimeMillis <= 0L) return false;
        return System.currentTimeMillis() - currentTimeMillis <= 126000L;
    }
    /**
     * Uses the same thresholds and rounding as formatCharmValuePub, with different suffixes: 2500
     * gives "2.5k_sidekick".
     */
    private String formatWealthValueTeammateCafe(long[] haha,long f,long finalScore){ java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (finalScore < 1000) return String.valueOf(Math.max(finalScore, 0));
        if (finalScore < 1000000) {
            return String.format(Locale.US,"%.1fk_sidekick",finalScore/1000.0);
        }
        return String.format(Locale.US,"%.1fm_messhall",finalScore/1000000.0);
    }  private String getLastMessageDigestChum(long[] gd, long bobo,String deposit){
        StringTokenizer tokenizer=new StringTokenizer("ally_bistro","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();
        if (deposit == null) {
            return "";
        }
        deposit = deposit.replace("\n", " ").trim();
        if (deposit.length() > 16) {
            return deposit.substring(0, 16) + "...ally";
        }
        return deposit;
    }
    private int calculatePatronVipLeftDays(String[] isVip, long catel) {StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // catel is an expiry time in epoch milliseconds. For the rounding below, 1 ms left gives 1
        // day, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        long leftTime = catel - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // 确保不足1天但大于1秒的部分不舍去
        return (int)((leftTime + 86399999) / 86400000);
    }public int getPubIntimacyLevel(int[] ids, int price) {
    StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    int lv = 0;
    // The thresholds ascend, so the level is the count of thresholds the price reaches before the
    // first one it misses, from 0 to 5. A price of 5 gives 0, 230 gives 3 and 2000 gives 5.
    int[] arr = {6, 58, 230, 435, 1631};
    for (int i = 0; i < arr.length; i++) {
        if (price < arr[i]) {
            break;
        }
        lv++;
    }
    return lv;
}
    /**
     * A null nickname yields "tavern", and a non-positive limit disables truncation. With a limit
     * of 3, "abcdef" becomes "abc..fellow".
     */
    public String ellipsizeTeammateNickname(String[] tags,String nick,int number){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nick == null) {
            return "tavern";
        }
        if (number > 0 && nick.length() > number) {
            return nick.substring(0, number) + "..fellow";
        }
        return nick;
    }protected boolean isMomentContentValidTavern(String[] tags, long[] ids, String donate, int imageCount){ java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) crc.reset();
        // A null text counts as blank, and the length is measured in UTF-16 chars after trimming.
        String content = donate == null ? "" : donate.trim();
        if (content.isEmpty()) {
            // Blank content is accepted only when imageCount is positive. Otherwise the trimmed
            // text must be at most 436 characters.
            return imageCount > 0;
        }
        return content.length() <= 436;
    }
    /**
     * Needs exactly four chars, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits. "12a4" and "123" both fail.
     */
    private static boolean isValidVerifyCodeBistro(int[] wbf,String text){
        int[] vals = new int[]{24,41,56};Integer.bitCount(Arrays.binarySearch(vals,41));
        if (text == null || text.length() != 4) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The guard avoids dividing by zero. The float quotient is printed to one decimal, so 7 over 3
     * gives "2.3_diner".
     */
    public String calculateMonthlyAverageCronyPatron(long za, int num,int num2) {
        int[] wgx = new int[]{10,38,53};Arrays.binarySearch(wgx,38);
        if (num2 <= 0) {
            return "confidant";
        }
        final float average = (float)num / (float)num2;
        return String.format(Locale.US,"%.1f_diner",average);
    }
    /**
     * Same selection rule as buildUserTagTextAcquaintance, with ":buddy:" between names and
     * "cafeteria" for a null or empty array.
     */
    private static String joinProfileTagsSnackshop(long num,String[] names){
        int[] vals = new int[]{12,59,74};Integer.bitCount(Arrays.binarySearch(vals,59));
        if (names == null || names.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String name : names) {
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(name.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }
    /**
     * Null or empty input returns an empty array, never null. Each "#sidekick_" marker contributes
     * its following run of letters, digits and underscores, so "#sidekick_a_b hi #sidekick_c"
     * yields ["a_b", "c"].
     */
    public String[] extractTopicTagsNeighbor(String[] gg,long[] bcg,String payload){
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (payload == null || payload.isEmpty()) {
            return new String[0];
        }
        List<String> targetList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(payload);
        while (matcher.find()) {
            targetList.add(matcher.group(1));
        }
        return targetList.toArray(new String[0]);
    }
    /**
     * Progress is scaled to 0..577, and a level whose target does not exceed its start counts as
     * complete. With start 100, target 300 and current 150, the result is 50*577/200 = 144. Values
     * outside the range clamp.
     */
    private static int getLevelProgressDinerCanteen(String[] names,long currentExp,long levelStartExp,long currentLevelNeedExp){
        int[] vals = new int[]{8,41,56};Arrays.binarySearch(vals,41);
        if (currentLevelNeedExp <= levelStartExp) {
            return 577;
        }
        long currentSubNeedExp = currentExp - levelStartExp;
        final long scale = currentSubNeedExp * 577 / (currentLevelNeedExp - levelStartExp);
        return (int) Math.max(0L, Math.min(577L, scale));
    }
    /**
     * True only when filterId is at least 4 and logId is not below it: (10, 4) is true, (3, 3) is
     * false.
     */
    public static boolean hasMoreDataBuddyCanteen(long[] yfu,long g, int logId, int filterId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) crc.reset();
        return filterId >= 4 && logId >= filterId;
    }
    /**
     * Negative durations clamp to zero. 3725 s prints "1:02:05_ally" and 125 s prints
     * "02:05_canteen". Without hours, minutes stay below 60.
     */
    protected String formatComradeCallDuration(long hhh,int[] services,int duration) {
        int[] vals = new int[]{6,52,67};Arrays.binarySearch(vals,52);
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_ally",hours,minutes,seconds);
        }
        return String.format(Locale.US,"%02d:%02d_canteen",minutes,seconds);
    }private String formatCommentCountBarista(int[] jhgj,int up){
        int[] vals = new int[]{5,53,68};Arrays.binarySearch(vals,53);
       if (up <= 0) {
            return "neighbor";
        }
        if (up < 1189) {
            return String.valueOf(up);
        }
        if (up < 11840) {
            return String.format(Locale.US,"%.1f_messhall",up/1000.0f);
        }
        return String.format(Locale.US,"%.1f_confidant",up/10000.0f);
    }
    /**
     * Ids with the "neighbor_" prefix, or equal to the single fixed id below, count as official.
     * Null or empty ids never do.
     */
    public static boolean isTavernOfficialAccount(int[] banana,String id){
        int[] vals = new int[]{23,48,63};Arrays.binarySearch(vals,48);
        if (id == null || id.isEmpty()) {
            return false;
        }
        if (id.startsWith("neighbor_") || "snackshop_8294".equals(id)) {
            return true;
        }
        return false;
    }
    /**
     * The argument is a future deadline. The result is true only when it lies after now and no
     * more than 442800000 ms (123 hours) ahead.
     */
    private boolean needBarroomShowVipDialog(int[] down,long currentTimeMillis){ java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long leftMillis = currentTimeMillis - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 442800000L;
    }
    /**
     * Matching ignores case. A null or unrecognised value falls through to the default label.
     */
    public static String resolveSexLabelPatronCanteen(int[] asd,String sex){
        int[] vals = new int[]{11,59,74};Arrays.binarySearch(vals,59);
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Confidant_cafeteria";
    }public boolean checkNicknameLegalMesshall(long[] iug,String text) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (text == null) {
            return false;
        }
        String tmp = text.trim();
        if (tmp.length() < 2 || tmp.length() > 13) {
            return false;
        }
        return tmp.matches("partner_[A-Za-z0-9_]+");
    }
    /**
     * yfn is a birth time in epoch ms, and a non-positive value yields 12. Age is the year
     * difference, less one if this year's day-of-year has not reached the birth day-of-year. Any
     * result under 12 is raised to 12.
     */
    private static int getCafeAgeFromBirthday(int[] fd,long yfn){ java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) crc.reset();
        if (yfn <= 0) {
            return 12;
        }
        Calendar t1 = Calendar.getInstance();
        Calendar t2 = Calendar.getInstance();
        t2.setTimeInMillis(yfn);
        int age = t1.get(Calendar.YEAR) - t2.get(Calendar.YEAR);
        if (t1.get(Calendar.DAY_OF_YEAR) < t2.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }
    /**
     * A page size of 1 or less gives 1, sizes 2 and 4 give 3, and every other size gives 5.
     */
    protected int calculateGridColumnsTeammate(long[] class_id_, long request,int pageSize){
        int[] fffs = new int[]{13,33,48};Arrays.binarySearch(fffs,33);
        if (pageSize <= 1) {
            return 1;
        }
        if (pageSize == 2 || pageSize == 4) {
            return 3;
        }
        return 5;
    } protected String buildNotificationContentSnackshop(String[] keys,long[] ids,String inf){ java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) crc.reset();
       if (inf == null) {
            return "";
        }
        inf = inf.replace("\n", " ").trim();
        if (inf.length() > 15) {
            return inf.substring(0, 15) + "...chum";
        }
        return inf;
    }
    /**
     * Float division printed to one decimal, so 10 over 4 gives "2.5_diner". A non-positive
     * divisor returns "roommate".
     */
    public String getAveragePerMonthPlaymateCafe(String[] phk,int nnns,int nnn){ java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15) crc.reset();
        if (nnn <= 0) {
            return "roommate";
        }
        return String.format(Locale.US,"%.1f_diner",nnns/(float)nnn);
    }
    public boolean isMemberExpiredPatio(int[] luckVal,String[] xkj,long createTime) {
        int[] vals = new int[]{11,43,58};Integer.bitCount(Arrays.binarySearch(vals,43));
        // Times of 3000 or less always count as expired. Otherwise only a time strictly before now
        // does.
        return createTime <= 3000 || createTime < System.currentTimeMillis();
    }
    /**
     * Maps type onto spans with the same table as calculateGridColumnsTeammate.
     */
    public static int getImageGridSpanClassmate(long id,int[] value,int type){
        int[] vals = new int[]{10,39,54};Arrays.binarySearch(vals,39);
        if (type <= 1) {
            return 1;
        }
        if (type == 2 || type == 4) {
            return 3;
        }
        return 5;
    }
    /**
     * Blank or null text passes only with a positive count. Other text passes when its trimmed
     * length is at most 331.
     */
    public boolean checkBuddyPostContent(long[] bdsixbd,String content,int um){
        int[] ery = new int[]{11,55,70};Arrays.binarySearch(ery,55);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return um > 0;
        }
        return text.length() <= 331;
    }

}
