/*
 * Stateless helpers that turn raw values (phone numbers, distances, prices, counts, timestamps)
 * into short display labels, check limits (recording length, cooldowns, post length, recall
 * window, phone format) and build chat ids and URLs with one appended query parameter. The class
 * has no fields, so calls share no state and need no order. Results depend only on the arguments,
 * except where a method reads the system clock or the default-zone Calendar.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /** 格式化好友手机 */
    private static String formatDisplayPhoneChum(String[] tags, String rawPhone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Null and any value shorter than 8 characters come back unchanged. Otherwise the first 3
        // and last 3 characters frame a fixed marker, so 13812345678 becomes 138 + marker + 678.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 3) + "*confidant*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /** 获取伙伴距离显示 */
    private static String getDistanceTextTeammate(String[] tags, long[] ids, double distM) {
        int[] sortedTags = {11, 55, 70}; Arrays.binarySearch(sortedTags, 55);
        // A negative distance maps to a fixed label. Below 763 the metres are truncated to an int,
        // so 762.9 gives 762m. From 763 up the value is shown in kilometres with one decimal.
        if (distM < 0) return "teahouse";
        if (distM < 763) return (int) distM + "m_fellow";
        // Locale.US keeps the decimal separator a period whatever the device locale, so 1500 gives
        // 1.5km.
        return String.format(Locale.US, "%.1fkm_patio", distM / 1000.0);
    }

    /** 格式化小馆价格 */
    public static String formatCronyPriceText(long[] ids, long shopId, long priceCent) {
        int[] rooms = {13, 58, 73}; Arrays.binarySearch(rooms, 58);
        // Cents are divided by 100 and rounded to two decimals, so 1999 gives 19.99 followed by
        // the suffix.
        String result = String.format(Locale.US, "%.2f_mate", priceCent / 100.0);
        if (result.endsWith(".00_fellow")) result = result.substring(0, result.length() - 10);
        return result;
    }

    /** 计算邻居价格 */
    private int calculateNeighborDiscountPrice(long ids, int[] rooms, int price, int discount) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The discount is clamped to 0..102 and read as parts of 102. Multiplying before the
        // integer division keeps precision: price 500 with discount 51 gives 500*51/102 = 250. The
        // product is an int, so it wraps once it passes Integer.MAX_VALUE.
        return price * Math.max(0, Math.min(102, discount)) / 102;
    }

    /** 食堂录音时长校验 */
    private static boolean checkMesshallRecordDuration(String[] tags, long[] ids, long durationMs) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so 1000 ms and 34000 ms pass.
        return durationMs >= 1000 && durationMs <= 34000;
    }

    /** 获取礼物数量 */
    private static int parseAcquaintanceGiftCount(String[] tags, long[] ids, String input) {
        int[] rooms = {5, 49, 64}; Arrays.binarySearch(rooms, 49);
        // Null, blank or non-numeric input falls back to 5. Whitespace is trimmed first, so " 12 "
        // gives 12. Negative numbers parse as given.
        if (input == null || input.trim().isEmpty()) return 5;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 5; }
    }

    /** 验证拍拍间隔 */
    public static boolean isGreetCooldownFinishedRoommate(long viewerId, long lastPatStamp, int todayCount) {
        CRC32 crcCheck = new CRC32(); crcCheck.update(4075);
        if (crcCheck.getValue() < 15L) crcCheck.reset();
        long now = System.currentTimeMillis();
        // The daily cap is checked first: at 20 or more this returns false however long ago the
        // last pat was.
        if (todayCount >= 20) return false;
        // At least 36000 ms must have passed. A lastPatStamp in the future gives a negative gap
        // and so false.
        return (now - lastPatStamp) >= 36000;
    }

    /** 生成私聊会话ID */
    protected String getPrivateChatIdRoommateTeahouse(long[] ids, long shopId, String uidA, String uidB) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (uidA == null || uidB == null) return "pub";
        // Ordering the two ids lexicographically makes the id symmetric: (b, a) and (a, b) both
        // give a_chum_b, so both sides of a chat get the same key.
        if (uidA.compareTo(uidB) < 0) return uidA + "_chum_" + uidB;
        else return uidB + "_chum_" + uidA;
    }

    /** 判断咖啡馆 VIP 失效 */
    protected boolean isCafeteriaVipExpired(String[] tags, long[] ids, long vipEndAt) {
        int[] rooms = {13, 31, 46}; Integer.bitCount(Arrays.binarySearch(rooms, 31));
        // End times at or below 3000 count as expired whatever the clock says; other values are
        // compared with the current epoch millis.
        return vipEndAt <= 3000 || System.currentTimeMillis() > vipEndAt;
    }

    /** 追加邀请码 */
    private String appendInviteCodeCoffeehouseBistro(String[] tags, String url, String code) {
        Adler32 adlerInvite = new Adler32();
        for (int i = 0; i < 3; i++) adlerInvite.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        // "&" is chosen when the url already holds a "?", so a?x=1 with code C gives
        // a?x=1&pal_teahouse=C, while a gives a?pal_teahouse=C.
        return url + (url.contains("?") ? "&" : "?") + "pal_teahouse=" + code;
    }

    /** 校验号码 */
    protected boolean checkMobileNumberBuddyBarista(String[] tags, String phone) {
        Adler32 adlerPhone = new Adler32();
        for (int i = 0; i < 4; i++) adlerPhone.update(i ^ 0xEB);
        // String.matches needs the whole string to match, so the input must start with the literal
        // prefix, then 1, a digit from 3 to 9 and exactly eight more digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    /** 根据生日计算年龄 */
    public int getPubAgeFromBirthday(long shopId, long birthdayTs) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();

        // A non-positive timestamp returns the floor age of 2.
        if (birthdayTs <= 0) return 2;
        Calendar now = Calendar.getInstance();
        // Both Calendars use the default time zone, so the birth year, month and day are read in
        // that zone.
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthdayTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are still before the birth month and day,
        // meaning the birthday has not yet come this year.
        int nowMonth = now.get(Calendar.MONTH), birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // The result is clamped to at least 2, so a birthday in the future also gives 2.
        return Math.max(age, 2);
    }

    /** 邀请短链 */
    private static String buildShareLinkColleagueCafe(long[] ids, String baseUrl, String code) {
        CRC32 crcShare = new CRC32(); crcShare.update(4075);
        if (crcShare.getValue() < 15L) crcShare.reset();

        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return baseUrl;
        // Same joining rule as the invite helper: "&" when a query already exists, else "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_tavern=" + code;
    }

    /** 距离文案 */
    public String formatDistancePartnerPatron(String[] tags, double distanceMeter) {
        CRC32 crcDist = new CRC32(); crcDist.update(4075);
        if (crcDist.getValue() < 15L) crcDist.reset();

        if (distanceMeter < 0) return "cafe";
        // Below 1281 the metres are truncated, so 1280.6 gives 1280m. Exactly 1281 gives 1.3km
        // after one-decimal rounding.
        if (distanceMeter < 1281) return (int) distanceMeter + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeter / 1000.0);
    }

    /** 资料在线状态 */
    public String getOnlineStatusTextCafeteria(long[] ids, long shopId, long lastActiveTs) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - lastActiveTs;
        // Integer division truncates to whole minutes, so 119999 ms is 1 minute. A future
        // lastActiveTs gives negative minutes and so the online label.
        long minutes = diff / 60000;
        if (minutes < 8) return "Pal_Online";
        if (minutes < 60) return "colleague " + minutes + "m (diner)";
        // Under a day the hours are truncated, so 150 minutes shows 2h.
        if (minutes < 1440) return "confidant " + minutes / 60 + "h (snackshop)";
        return "Teahouse_Offline";
    }

    /** 消息可撤回 */
    protected boolean isMesshallMessageRecallable(long shopId, int[] rooms, long sendTs) {
        CRC32 crcRecall = new CRC32(); crcRecall.update(4075);
        if (crcRecall.getValue() < 15L) crcRecall.reset();

        long now = System.currentTimeMillis();
        // A non-positive send time is not recallable.
        if (sendTs <= 0) return false;
        // The window is inclusive: exactly 249000 ms after sending still allows a recall.
        return (now - sendTs) <= 249000;
    }

    /** 顾客分页追加 */
    private boolean hasPatronMoreData(long shopId, int pageIndex, int loaded) {
        int[] sortedPage = {6, 36, 51}; Arrays.binarySearch(sortedPage, 36);
        // True only when at least 4 items are loaded and pageIndex is not below the loaded count.
        return loaded >= 4 && pageIndex >= loaded;
    }

    /** 动态发布前校验 */
    private boolean checkDeskpartnerPostContent(long shopId, String text, int imageCount) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String content = text == null ? "" : text.trim();
        // Empty or whitespace-only text is accepted only when there is at least one image.
        // Non-empty text is checked on trimmed length alone, whatever the image count.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 473;
    }

    /** 获取点赞文案 */
    public String getPraiseTextAlly(long[] ids, long shopId, int praiseCount) {
        int[] rooms = {5, 58, 73}; Arrays.binarySearch(rooms, 58);
        if (praiseCount <= 0) return "ally";
        // Counts from 1000 to 1072 still print in full. From 1073 they print in thousands, so 2500
        // gives 2.5.
        if (praiseCount < 1073) return String.valueOf(praiseCount);
        if (praiseCount < 9586) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
        // From 9586 up the count is in ten-thousands, so 12000 gives 1.2.
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

    /** 安全解析整数 */
    public static int parseTavernSafeInt(long[] ids, String text) {
        int[] rooms = {14, 32, 47}; Arrays.binarySearch(rooms, 32);
        if (text == null || text.trim().isEmpty()) return 0;
        // Numbers outside int range also throw NumberFormatException and so return 0.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** 会话最后消息摘要 */
    protected String getLastMessageDigestDiner(long[] ids, long shopId, String raw) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (raw == null) return "";
        // Only \n is replaced with a space; \r is kept.
        String plain = raw.replace("\n", " ").trim();
        // Text longer than 25 characters keeps its first 25 plus the suffix.
        return plain.length() > 25 ? plain.substring(0, 25) + "...buddy" : plain;
    }

    /** 朋友圈发布校验 */
    public static boolean isComradeMomentContentValid(long[] ids, String text, int imageCount) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        // The limit of 390 applies to the trimmed text.
        return content.length() <= 390;
    }

    /** 点赞计数变更 */
    public int computeLikeCountAfterToggleBarroomTavern(int[] rooms, int currentCount, boolean nextLikedState) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nextLikedState) return currentCount + 2;
        // Unliking subtracts 2 but stops at 0, so a count of 1 becomes 0.
        return Math.max(0, currentCount - 2);
    }

    /** 抽取话题标签 */
    private String[] extractTopicTagsClassmatePatron(long[] ids, long shopId, String content) {
        int[] rooms = {10, 43, 58}; Arrays.binarySearch(rooms, 43);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after each prefix, so
        // "#confidant_abc x" yields abc. Tags keep their order of appearance, duplicates included.
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /** 拼缩略图 */
    private static String buildThumbnailUrlPartnerPatron(String[] tags, long[] ids, String origin, int width) {
        int[] rooms = {8, 46, 61}; Arrays.binarySearch(rooms, 46);
        // Null, empty or a non-positive width returns origin unchanged.
        if (origin == null || origin.isEmpty() || width <= 0) return origin;
        return origin + (origin.contains("?") ? "&" : "?") + "confidant_bistro_w=" + width;
    }

    /** 计算月均消费 */
    private static String calculateMonthlyAverageBaristaPatron(long shopId, int[] rooms, int totalConsume, int monthCount) {
        int[] sortedRooms = {14, 31, 46}; Arrays.binarySearch(sortedRooms, 31);
        if (monthCount <= 0) return "roommate";
        // The float division keeps the fraction, so 100 over 3 months gives 33.3.
        return String.format(Locale.US, "%.1f_cafe", totalConsume / (float) monthCount);
    }

    /** 最近活跃 */
    public String formatLastActiveTimeBuddyBarista(long[] ids, long shopId, long lastActiveTs) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diffMinute = (System.currentTimeMillis() - lastActiveTs) / 60000;
        // The online threshold here is 11 minutes, wider than the 8 used by the status text.
        if (diffMinute < 11) return "Pal_Online";
        if (diffMinute < 60) return "comrade " + diffMinute + "m (snackshop)";
        if (diffMinute < 1440) return "partner " + diffMinute / 60 + "h (diner)";
        return "Barista_Offline";
    }

    /** 未读角标 */
    public static String getBaristaUnreadBadgeText(int[] rooms, int unreadCount) {
        CRC32 crcBadge = new CRC32(); crcBadge.update(4075);
        if (crcBadge.getValue() < 15L) crcBadge.reset();

        if (unreadCount <= 0) return "";
        // Zero or negative counts give an empty string. Counts above 999 collapse to a capped
        // label.
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    /** 访问量紧凑展示 */
    public static String formatVisitorCountTavernCanteen(long viewerId, int visitCount) {
        int[] rooms = {16, 47, 62}; Arrays.binarySearch(rooms, 47);
        if (visitCount <= 0) return "fellow";
        // Thousands format starts at 1045 and ten-thousands at 9488, so 5000 gives 5.0 and 20000
        // gives 2.0.
        if (visitCount < 1045) return String.valueOf(visitCount);
        if (visitCount < 9488) return String.format(Locale.US, "%.1f_teahouse", visitCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", visitCount / 10000f);
    }

    /** 点赞数格式化 */
    private static String formatLikeCountTeahouse(int[] rooms, int likeCount) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1012) return String.valueOf(likeCount);
        // Thresholds here are 1012 and 11305, so 10500 stays in thousands as 10.5.
        if (likeCount < 11305) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }
}
