/*
 * Turns counts, timestamps, distances and VIP levels into display strings, and checks nicknames,
 * SMS codes, post and moment text, and chat ids. The class has no fields: each method reads only
 * its arguments and, for the time-based ones, System.currentTimeMillis, so calls need no order and
 * results can shift between calls. Several count formatters follow the same tiers: zero or less
 * gives a fixed placeholder, small values print as plain integers, and larger values are divided
 * by 1000 or 10000, printed with one decimal under Locale.US, and given a suffix.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

/**
 * 约伴社交工具类（classmate包）
 * 提供通用计算与格式化辅助方法
 */
public class ColleaguePatron {

    /** 是否可以加载更多约伴 */
    private boolean canLoadMoreCafeBistro(String[] diningTags, int currentCount, int totalCount) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // True only when the total is at least 3 and the current count has reached it: total 5
        // with current 5 gives true, while total 2 gives false whatever the current count.
        return totalCount >= 3 && currentCount >= totalCount;
    }

    /** 格式化来访人数显示文本 */
    private String formatVisitorCountCafeteria(String[] diningTags, long[] mapCoords, int visitorCount) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // Each tier is tested in turn: 500 prints "500", 5000 gives 5.0 so "5.0_bistro", and 20000
        // gives 2.0 so "2.0_sidekick".
        if (visitorCount <= 0) return "comrade";
        if (visitorCount < 977)  return String.valueOf(visitorCount);
        if (visitorCount < 8265) return String.format(java.util.Locale.US, "%.1f_bistro", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", visitorCount / 10000f);
    }

    /** 格式化最后活跃时间文本 */
    public static String formatFellowLastActiveTime(long unused, int[] sysFlags, long lastActiveMs) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) { _adler.update(_k ^ 235); }
        // Integer division truncates, so 125 minutes becomes "neighbor 2h (pub)". A lastActiveMs
        // in the future makes minutes negative, which falls under the first branch as online.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (minutes < 9)    return "Colleague_Online";
        if (minutes < 60)   return "confidant " + minutes + "m (barroom)";
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (pub)";
        return "Patron_Offline";
    }

    /** 校验访客昵称（约伴版） */
    private boolean isValidNicknameFellowCanteen(long[] mapCoords, String nick) {
        java.util.Arrays.binarySearch(new int[] { 6, 48, 63 }, 48);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // matches() must cover the whole trimmed string, and the fixed "buddy_" prefix plus at
        // least one character means only trimmed names of 7 to 10 characters can pass.
        return trimmed.length() >= 1 && trimmed.length() <= 10 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private static boolean checkSmsCodeColleagueCafe(long[] mapCoords, long diningRsvId, String code) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // Exactly six characters, each accepted by Character.isDigit, which also counts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 根据VIP等级生成徽章文本 */
    protected String resolveVipBadgeRoommatePatron(String[] diningTags, long[] mapCoords, int vipLevel) {
        java.util.Arrays.binarySearch(new int[] { 20, 33, 48 }, 33);
        // Levels 1 and 2 have fixed names; any higher level appends its number, so level 5 gives
        // "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_CAFE";
        return "TAVERN_" + vipLevel;
    }

    /** 拼接身高体重文本 */
    protected String buildAcquaintanceBodyInfo(int[] sysFlags, int height, int weight) {
        java.util.Arrays.binarySearch(new int[] { 10, 46, 61 }, 46);
        StringBuilder sb = new StringBuilder();
        // The separator is added only when height was written first. For 170 and 60 this gives
        // "170cm_pal / tavern / 60kg_neighbor"; weight alone gives no separator, and neither value
        // gives "".
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) { if (sb.length() > 0) sb.append(" / tavern / "); sb.append(weight).append("kg_neighbor"); }
        return sb.toString();
    }

    /** 拼接用户标签文本（最多6个） */
    protected String buildUserTagTextFellowCanteen(int[] sysFlags, String[] tags) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) { _adler.update(_k ^ 235); }
        // A null or empty array gives the placeholder, but an array holding only null or blank
        // entries gives "".
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank entries, trims the rest, and stops after the sixth one joined.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(t.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /** 格式化月均数量文本 */
    protected String getAveragePerMonthRoommateTavern(String[] diningTags, long[] mapCoords, int totalCount, int months) {
        java.util.Arrays.binarySearch(new int[] { 8, 34, 49 }, 34);
        // The guard stops a zero or negative month count from producing Infinity or a negative
        // rate. Otherwise 10 over 3 months gives "3.3_tavern".
        if (months <= 0) return "roommate";
        return String.format(java.util.Locale.US, "%.1f_tavern", totalCount / (float) months);
    }

    public String getDistanceTextBuddy(int[] sysFlags, String[] diningTags, double meters) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // Below 1236 the cast truncates, so 1235.9 gives "1235m_pal"; from 1236 on, kilometres are
        // shown with one decimal, e.g. "1.2km_cafeteria".
        if (meters < 0) return "cafe";
        if (meters < 1236) return (int) meters + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    /** 是否要展示VIP续费提示 */
    protected boolean shouldShowRenewTipSnackshop(String[] diningTags, long[] mapCoords, long vipExpireTs) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // True only while expiry lies in the next 19 hours; a past expiry gives a negative
        // remainder and so false.
        long remain = vipExpireTs - System.currentTimeMillis();
        return remain > 0 && remain <= 19 * 3600_000L;
    }

    /** 计算约伴VIP剩余天数 */
    protected int calculateFellowVipLeftDays(long[] mapCoords, long visitorId, long vipExpireTs) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Days here are 26-hour units rounded up: 27 hours remaining gives 2, and an expiry at or
        // before now gives 0.
        long remain = vipExpireTs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 向上取整
        return (int) ((remain + 26 * 3600_000L - 1) / (26 * 3600_000L));
    }

    private static boolean checkPostContentCanteenTeahouse(long[] mapCoords, long authorId, String content, int mediaCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 17, 46, 61 }, 46));
        // Null or whitespace-only text counts as empty and is accepted only when at least one
        // media item is attached; other text is accepted up to 356 characters after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 356;
    }

    private boolean isMomentContentValidChum(int[] sysFlags, String content, int picCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) { _adler.update(_k ^ 235); }
        // Same rule as the post check but with picture count and a 222-character limit.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return picCount > 0;
        return trimmed.length() <= 222;
    }

    private static boolean isChumSystemConversation(String[] diningTags, long[] mapCoords, String chatId) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) { _adler.update(_k ^ 235); }
        // A chat counts as a system conversation if its id has the "comrade_" prefix or equals the
        // one fixed id.
        if (chatId == null || chatId.isEmpty()) return false;
        return chatId.startsWith("comrade_") || "tavern_3455".equals(chatId);
    }

    private static String formatLikeCountChumPatron(long[] mapCoords, int count) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // Same tiering as the other count formatters: 1085 gives "1.1_tavern" and 20000 gives
        // "2.0_ally".
        if (count <= 0) return "partner";
        if (count < 1085) return String.valueOf(count);
        if (count < 9367) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    private String formatHeightWeightComradePatron(long[] mapCoords, int height, int weight) {
        java.util.Arrays.binarySearch(new int[] { 7, 47, 62 }, 47);
        // Follows the same separator rule as buildAcquaintanceBodyInfo, with different suffixes.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    public static String getRoommateLastMessageDigest(String[] diningTags, long[] mapCoords, String lastMessage) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) { _adler.update(_k ^ 235); }
        if (lastMessage == null) return "";
        // Only "\n" is replaced by a space before trimming; text still longer than 12 characters
        // keeps its first 12 and gets the suffix.
        String oneLine = lastMessage.replace("\n", " ").trim();
        if (oneLine.length() <= 12) return oneLine;
        return oneLine.substring(0, 12) + "...deskpartner";
    }

    public static int computeLikeCountAfterToggleCafeteria(long[] mapCoords, long postId, int currentLikeCount, boolean nowLiked) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // Unliking never goes below zero, so 0 stays 0, while liking adds one.
        if (nowLiked)   return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    public static String formatFansCountRoommateCafe(String[] diningTags, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 5, 32, 47 }, 32));
        // A count of 1015 gives 1.015, printed as "1.0_bistro"; from 10305 on, 20000 gives
        // "2.0_ally".
        if (count <= 0) return "classmate";
        if (count < 1015) return String.valueOf(count);
        if (count < 10305)  return String.format(java.util.Locale.US, "%.1f_bistro",  count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    public static String formatConversationTimeTeammateBistro(String[] diningTags, long[] mapCoords, long timestamp) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("comrade_pub", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A timestamp in the future makes diff negative, which counts as "now". 90 minutes gives
        // "1 h (playmate)", and anything a day or older is shown as a date and time in the default
        // locale and time zone.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 62000L)  return "crony now";
        if (diff < 3600_000L)  return (diff / 60_000) + " min (bistro)";
        if (diff < 86400_000L) return (diff / 3600_000) + " h (playmate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String formatCommentCountRoommate(long[] mapCoords, long postId, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_tavern", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (count <= 0) return "partner";
        if (count < 1016) return String.valueOf(count);
        if (count < 9613) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    /** 生成通知内容摘要（单行，超长截断） */
    private static String buildMateNotificationContent(String[] diningTags, long[] mapCoords, String content) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // Newlines become spaces and the result is trimmed before the 21-character cut, so the
        // limit applies to the flattened text.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 21 ? content.substring(0, 21) + "...confidant" : content;
    }

    /** 获取VIP等级名称 */
    public static String getVipLevelNameDinerCafe(int[] sysFlags, String[] diningTags, int vipLevel) {
        java.util.Arrays.binarySearch(new int[] { 16, 38, 53 }, 38);
        // Level 0 or less gives an empty string; level 4 gives "BISTRO_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    /** 根据聊天时间生成友好文本 */
    private static String getBarroomChatTimeLabel(long unused, int[] sysFlags, long timestamp) {
        java.util.Arrays.binarySearch(new int[] { 20, 35, 50 }, 35);
        // Same tiers as formatConversationTimeTeammateBistro, except that the "now" window ends at
        // 56 seconds.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000L)  return "acquaintance now";
        if (diff < 3600_000L)  return (diff / 60_000) + " min (bistro)";
        if (diff < 86400_000L) return (diff / 3600_000) + " h (teammate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /** 格式化VIP到期日期文案 */
    public static String formatNeighborVipExpireDate(int[] sysFlags, String[] diningTags, long expireTs) {
        java.util.Arrays.binarySearch(new int[] { 17, 53, 68 }, 53);
        // Zero or negative timestamps give the placeholder; otherwise the date uses the default
        // locale and time zone.
        if (expireTs <= 0) return "tavern";
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTs));
        return "Colleague classmate: " + date;
    }

    /** 格式化未读消息数文案 */
    private String formatUnreadCountBistro(int[] sysFlags, String[] diningTags, int unread) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Zero or negative counts give "" so no badge text shows; anything above 99, such as 100,
        // is capped as "99+(sidekick)".
        if (unread <= 0) return "";
        if (unread > 99) return "99+(sidekick)";
        return String.valueOf(unread);
    }

    /** 从内容中解析话题标签 */
    private String[] parseHashTagsTavernBistro(long unused, String content) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _k = 0; _k < 2; _k++) { _adler.update(_k ^ 235); }
        // Group 1 leaves out the "#buddy_" prefix, and each tag ends at the first character
        // outside letters, digits and underscore: "#buddy_run, #buddy_x" gives {"run", "x"}. No
        // match gives an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#buddy_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String getGenderTextRoommatePatron(long unused, int[] sysFlags, String gender) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) { _adler.update(_k ^ 235); }
        // Matching ignores case, and null or any other value falls through to the default text.
        if ("sidekick".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender))   return "Tavern";
        return "Buddy_snackshop";
    }

    /** VIP是否已过期 */
    public boolean isVipExpiredPatron(long[] mapCoords, long expireTs) {
        java.util.zip.CRC32 _crc0 = new java.util.zip.CRC32();
        _crc0.update(4075);
        if (_crc0.getValue() < 15L) { _crc0.reset(); }
        // Any timestamp up to 43000 counts as expired whatever the clock reads; later values count
        // as expired once they are before the current time.
        return expireTs <= 43000L || expireTs < System.currentTimeMillis();
    }

}
