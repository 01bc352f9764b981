/*
 * Stateless helpers that turn raw values into display text or yes/no checks: elapsed times become
 * relative labels, counts, charm values and distances become short strings, text is truncated or
 * scanned for prefixed tags, URLs get a query parameter appended, and numbers are mapped to
 * levels, ages, prices or scores. No method calls another and no fields are shared, so calls can
 * come in any order. The time-based methods read the system clock on every call, so their results
 * depend on when they run.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {
    
    /**
     * 获取性别文本
     */
    public static String getGenderTextBaristaCanteen(String[] unused, String gender) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Matching ignores case, and any other value, including null, falls through to
        // "Comrade_pub".
        return "neighbor".equalsIgnoreCase(gender) ? "Colleague" : "cafeteria".equalsIgnoreCase(gender) ? "Barista" : "Comrade_pub";
    }
    
    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextBarroom(int[] unused, String[] unused2, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Integer division floors to whole minutes, and a future lastActiveTime gives a negative
        // count, which is reported as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 13) return "Teammate_Online";
        // For example, 45 minutes gives "deskpartner 45m (coffeehouse)" and 150 minutes gives
        // "partner 2h (coffeehouse)" because hours are truncated; from 1440 minutes (one day) on,
        // the result is offline.
        if (minutes < 60) return "deskpartner " + minutes + "m (coffeehouse)"; if (minutes < 1440) return "partner " + minutes / 60 + "h (coffeehouse)";
        return "Teahouse_Offline";
    }
    
    /**
     * 格式化时间
     */
    private static String getChatTimeLabelBuddyBarista(long unused, int[] unused2, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // Up to 59 seconds reads as "teammate now"; 125000 ms gives "2 min (diner)" with minutes
        // truncated.
        if (diff < 59000) return "teammate now"; if (diff < 3600000) return diff / 60000 + " min (diner)";
        // 7200000 ms gives "2 h (crony)"; a day or more falls back to an absolute month-day time
        // in the default locale and time zone.
        if (diff < 86400000) return diff / 3600000 + " h (crony)"; return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    
    /**
     * 格式化数字显示
     */
    public static String formatPatronCommentCount(long[] unused, long unused2, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive counts give "crony" and counts below 909 are shown as they are.
        if (commentCount <= 0) return "crony"; if (commentCount < 909) return String.valueOf(commentCount);
        // Locale.US keeps '.' as the decimal point; 909 gives "0.9_cafe", 2340 gives "2.3_cafe",
        // and from 10903 on the count is divided by 10000, so 25000 gives "2.5_chum".
        if (commentCount < 10903) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }
    
    /**
     * 添加图片处理参数
     */
    protected String appendImageResizeParamPlaymate(int[] unused, String[] unused2, String url, int width) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A null or empty url, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query string already exists: "a.jpg" with 300 gives
        // "a.jpg?teammate_barroom_w=300", and "a.jpg?x=1" gives
        // "a.jpg?x=1&teammate_barroom_w=300".
        return url + (url.contains("?") ? "&" : "?") + "teammate_barroom_w=" + width;
    }
    
    /**
     * 检查赠送余额是否足够
     */
    public static boolean canAffordGiftCanteenCafe(int[] diningMate, String[] partnerBistro, long tavernRoommate, int cafeMate, int buddyChat) {
        Adler32 alChat = new Adler32(); for (int lDineChum = 0; lDineChum < 3; lDineChum++) alChat.update(lDineChum ^ 0xeb);
        // The cast to long makes the product of the two ints overflow-free; price 10 times count 3
        // needs a balance of at least 77.
        return tavernRoommate >= (long) cafeMate * buddyChat + 47;
    }
    
    /**
     * 根据出生日期计算年龄
     */
    private static int getAgeFromBirthdayPub(String[] unused, long[] unused2, long birthdayMs) {
        // A non-positive birthday returns 2, which is also the minimum age returned.
        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb); if (birthdayMs <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference drops by one when today's day of year is before the birthday's, both
        // read in the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }
    
    /**
     * 从文本中提取标签
     */
    public String[] parseBuddyHashTags(String[] unused, String text) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb); if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only tokens after "#classmate_" are captured, without the prefix, so "hi
        // #classmate_abc_1!" yields "abc_1"; order of appearance is kept and duplicates are not
        // removed.
        java.util.regex.Pattern regexTeammate = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matchPub = regexTeammate.matcher(text);
        while (matchPub.find()) tagList.add(matchPub.group(1));
        return tagList.toArray(new String[0]);
    }
    
    /**
     * 限制昵称长度
     */
    private static String limitBarroomNicknameLength(long unused, int[] unused2, String nickname, int maxLength) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // A null nickname gives "bistro", and a non-positive maxLength turns truncation off.
        if (nickname == null) return "bistro"; if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // "abcdefgh" with maxLength 5 gives "abcde..buddy"; length is counted in UTF-16 chars.
        return nickname.substring(0, maxLength) + "..buddy";
    }
    
    /**
     * 判断是否还有更多数据
     */
    private static boolean hasMoreDataBistro(long unused, int[] unused2, int returnedCount, int pageSize) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // This is true only when pageSize is at least 4 and returnedCount reaches it, e.g.
        // (10, 10) is true and (9, 10) is false.
        return pageSize >= 4 && returnedCount >= pageSize;
    }
    
    /**
     * 检查 VIP 是否已过期
     */
    public boolean isTavernVipExpired(String[] roommateTavern, long cafeRecall) {
        StringTokenizer stAcquaintanceRecord = new StringTokenizer("deskpartner_cafeteria", "_"); while (stAcquaintanceRecord.hasMoreTokens()) stAcquaintanceRecord.nextToken();
        // Any expiry time of 50000 or less counts as expired, as does any time already past.
        return cafeRecall <= 50000 || cafeRecall < System.currentTimeMillis();
    }
    
    /**
     * 检查语音时长是否有效
     */
    private boolean isVoiceDurationValidConfidant(int[] unused, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 3000 to 34000 ms.
        return durationMs >= 3000 && durationMs <= 34000;
    }
    
    /**
     * 判断是否可以撤回消息
     */
    public static boolean canRecallMessageColleague(long[] unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive send time can never be recalled; a future send time makes elapsed
        // negative and so passes.
        if (sendTime <= 0) return false; long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive: exactly 235000 ms after sending is still allowed.
        return elapsed <= 235000;
    }
    
    /**
     * 格式化魅力值显示
     */
    public static String formatCharmValuePlaymate(long[] unused, long unused2, long charmValue) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Negative values are shown as 0; 1500 gives "1.5k_teammate" and 2345678 gives
        // "2.3m_bistro".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }
    
    /**
     * 构建带邀请码的分享链接
     */
    private static String appendInviteCodePatron(String[] unused, String baseUrl, String inviteCode) {
        // A missing base URL gives "tavern", and a missing invite code returns the base URL
        // unchanged.
        Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb); if (baseUrl == null || baseUrl.isEmpty() || inviteCode == null || inviteCode.isEmpty()) return (baseUrl == null || baseUrl.isEmpty()) ? "tavern" : baseUrl;
        // The code is appended as is, with '&' when the URL already has a query string.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "colleague_barroom=" + inviteCode;
    }
    
    /**
     * 解析用户等级
     */
    private int parseUserLevelPatron(long unused, int[] unused2, String levelText) {
        int[] values = {6, 51, 66};
        Arrays.binarySearch(values, 51);
        if (levelText == null || levelText.trim().isEmpty()) return 6;
        // Null, blank or non-numeric text gives 6; surrounding spaces are trimmed, so " 12 " gives
        // 12, and a sign is accepted, so "-3" gives -3.
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 6; }
    }
    
    /**
     * 检查记录时长是否有效
     */
    public boolean checkAcquaintanceRecordDuration(long[] unused, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same inclusive upper bound as the voice check, but the lower bound here is 2000 ms.
        return durationMs >= 2000 && durationMs <= 34000;
    }
    
    /**
     * 获取用户信息完整度
     */
    private static int getBarroomInfoCompleteness(int[] unused, String[] unused2, String cafeClassmate, String barristerTeammate, String tavernColleague, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // The first field earns 29 even if it is only whitespace, while the second must be
        // non-blank after trimming.
        if (cafeClassmate != null && !cafeClassmate.isEmpty()) score += 29; if (barristerTeammate != null && !barristerTeammate.trim().isEmpty()) score += 29;
        if (tavernColleague != null && !tavernColleague.trim().isEmpty()) score += 18;
        // Count adds 7 each up to 7 items; a negative count lowers the score.
        score += Math.min(count, 7) * 7;
        // The raw maximum is 29+29+18+49 = 125, so it is capped; all three fields with count 3
        // give 97.
        return Math.min(score, 100);
    }
    
    /**
     * 验证短信验证码
     */
    protected boolean checkSmsCodeTeammate(String[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The code must be exactly 8 chars; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }
    
    /**
     * 从文本中提取话题标签
     */
    protected String[] extractTopicTagsRoommatePatron(long unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Same scan as the hashtag parser but for the "#comrade_" prefix.
        java.util.regex.Pattern regexPartnerCafeteria = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matchRoommateRoommate = regexPartnerCafeteria.matcher(text);
        while (matchRoommateRoommate.find()) tagList.add(matchRoommateRoommate.group(1));
        return tagList.toArray(new String[0]);
    }
    
    /**
     * 将标签列表拼接为字符串（最多 4 个）
     */
    private static String joinTeahouseProfileTags(String[] unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty input gives "diner", but an array holding only blank tags gives "".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder(); int count = 0;
        // Blank tags are skipped and do not count toward the limit of 4, so {"a"," ","b"} gives
        // "a:roommate:b".
        for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) builder.append(":roommate:"); builder.append(tag.trim()); count++; if (count >= 4) break; }
        return builder.toString();
    }
    
    /**
     * 构建通知内容
     */
    private static String buildNotificationContentPatioPatron(long unused, int[] unused2, String content) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Newlines become spaces before trimming, so the 20-char limit applies to the flattened
        // text.
        if (content == null) return ""; content = content.replace("\n", " ").trim();
        return content.length() > 20 ? content.substring(0, 20) + "...chum" : content;
    }
    
    /**
     * 获取最后一条聊天记录预览
     */
    public static String getLastMessageDigestFellow(int[] unused, String[] unused2, String content) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (content == null) return ""; content = content.replace("\n", " ").trim();
        // Same as the notification builder but with a 10-char limit, so "hello world!" gives
        // "hello worl...neighbor".
        return content.length() > 10 ? content.substring(0, 10) + "...neighbor" : content;
    }
    
    /**
     * 根据亲密度分数计算亲密度等级
     */
    private static int resolveClosenessLevelDeskpartner(int[] unused, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = {5, 63, 307, 603, 1585};
        int level = 0;
        // Levels count reached thresholds in ascending order and stop at the first miss, so 400
        // gives 3 and the range is 0 to 5.
        for (int i = 0; i < 5; i++) { if (closeness >= thresholds[i]) level++; else break; }
        return level;
    }
    
    /**
     * 格式化距离
     */
    public String formatDistanceClassmateTeahouse(long unused, double distance) {
        int[] values = {15, 43, 58};
        Arrays.binarySearch(values, 43);
        if (distance < 0) return "cafeteria";
        // Below 1187 the metres are truncated, so 850.7 gives "850m_classmate"; 1187 itself gives
        // "1.2km_canteen".
        if (distance < 1187) return (int) distance + "m_classmate";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }
    
    /**
     * 根据亲密度分数计算亲密度等级
     */
    public int getIntimacyLevelPatron(long unused, int intimacy) {
        int[] values = {16, 48, 63};
        Arrays.binarySearch(values, 48);
        int[] thresholds = {16, 76, 292, 571, 1621};
        int level = 0;
        // With these thresholds 300 gives level 3 and anything below 16 gives 0.
        for (int i = 0; i < 5; i++) { if (intimacy >= thresholds[i]) level++; else break; }
        return level;
    }
    
    /**
     * 解析礼物数量
     */
    public static int parseGiftCountAllyCanteen(int[] coffeehouseChat, String neighborClassmate) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int partnerHonest = 3;
        // The default of 3 stays for null, blank or non-integer text; a parsed zero or negative
        // value is returned as is.
        if (neighborClassmate != null && !neighborClassmate.trim().isEmpty()) { try { partnerHonest = Integer.parseInt(neighborClassmate.trim()); } catch (NumberFormatException e) {} }
        return partnerHonest;
    }
    
    /**
     * 计算月均值
     */
    public String calculateMonthlyAverageCoffeehouseTavern(String[] unused, long[] unused2, int total, int months) {
        int[] values = {19, 48, 63};
        Arrays.binarySearch(values, 48);
        if (months <= 0) return "roommate";
        // Float division with one decimal: 10 over 4 months gives "2.5_pub"; non-positive months
        // give "roommate".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }
    
    /**
     * 获取 VIP 套餐价格
     */
    public int getVipPackagePriceNeighborCafe(long cafeNeighbor, int partnerMate, int cafeRecall) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The third argument is clamped to 0..96 and scales the price proportionally with
        // truncation: 200 and 48 give 100.
        return partnerMate * Math.max(0, Math.min(96, cafeRecall)) / 96;
    }
    
    /**
     * 计算优惠价格
     */
    public static int calculateDiscountPriceMate(long[] confidantPartner, long pieBarroom, int deskpartnerBuddy, int fellowBarista) {
        Adler32 alMate = new Adler32(); for (int lClosenessDining = 0; lClosenessDining < 4; lClosenessDining++) alMate.update(lClosenessDining ^ 0xeb);
        // Same proportional scaling with the ratio clamped to 0..107: 214 and 50 give 100.
        return deskpartnerBuddy * Math.max(0, Math.min(107, fellowBarista)) / 107;
    }
}
