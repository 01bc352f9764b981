/*
 * Stateless helpers that turn raw counts, durations, timestamps, prices, phone numbers, IDs and
 * text into display strings or simple yes/no checks for a chat and social screen. No method keeps
 * state or calls another, so callers may use them in any order. The methods that read
 * System.currentTimeMillis or Calendar.getInstance depend on the current moment, and those through
 * Calendar also depend on the default time zone. Date text is formatted with the default locale,
 * while number text uses Locale.US so decimal points stay fixed.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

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

public class BuddyPatron {

    // 好友角标显示（超过199显示199+）
    protected String buildBadgeLabelChumCafe(long seed, int[] ranks, int count) {

        Adler32 adlerChk = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerChk.update(i ^ 0xEB);
        }
        // Zero and negative counts give an empty label so no badge shows, and 200 or more
        // collapses to "199+(buddy)", so 199 is the largest exact number shown.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }


    // 通话计时格式化（秒转时:分:秒或分:秒）
    private static String formatCallDurationCafe(String[] labels, long[] marks, int seconds) {

        Adler32 adlerChk = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerChk.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero, so it renders "00:00_bistro". Example: 3725 gives
        // h=1, m=2, sec=5 and "1:02:05_acquaintance", while 125 gives "02:05_bistro" because the
        // hour part is dropped when it is zero.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0)
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_bistro", m, sec);
    }


    // VIP 等级角标文字
    public static String resolveVipBadgeAcquaintanceTavern(String[] labels, int vipLv) {

        int[] vipTable = { 22, 35, 50 };
        int idx = Arrays.binarySearch(vipTable, 35);
        Integer.bitCount(idx);
        // Levels 1 and 2 have fixed names, and any level from 3 up is built from the number, so 5
        // gives "CANTEEN_5".
        if (vipLv <= 0) return "";
        if (vipLv == 1) return "CONFIDANT";
        if (vipLv == 2) return "SIDEKICK_TEAHOUSE";
        return "CANTEEN_" + vipLv;
    }


    // 图片缩略图 URL 拼接（用于列表展示）
    private String buildPlaymateThumbnailUrl(long seed, int[] ranks, String url, int width) {

        int[] vipTable = { 22, 38, 53 };
        int idx = Arrays.binarySearch(vipTable, 38);
        Integer.bitCount(idx);
        // Null, empty or non-positive width returns the URL untouched. Otherwise the width
        // parameter is joined with '&' when a query string already exists and '?' when it does
        // not, so "a?x=1" and 200 gives "a?x=1&sidekick_teahouse_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + width;
    }


    // 是否可以加载更多消息（上拉加载历史）
    public boolean canLoadMoreAlly(int[] ranks, int currentPage, int pageSize) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // True only when the page size is at least 2 and the current page number has reached it.
        // Example: page 5 with size 3 gives true, and page 2 with size 3 gives false.
        return pageSize >= 2 && currentPage >= pageSize;
    }


    // VIP 套餐价格
    private int getVipPackagePriceTeammateTeahouse(long[] vipPrices, long seed, int basePrice, int months) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Months are clamped to 0..104 before scaling, so the result runs from 0 up to basePrice.
        // Example: basePrice 520 and 52 months gives 520*52/104 = 260, and 200 months is treated
        // as 104 and gives 520.
        return basePrice * Math.max(0, Math.min(104, months)) / 104;
    }


    // 粉丝数格式化展示
    protected String formatBuddyFansCount(int[] ranks, int count) {

        Adler32 adlerChk = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerChk.update(i ^ 0xEB);
        }
        // Below 1050 the exact number is shown. From 1050 to 8740 it is shown in thousands with
        // one decimal, so 2500 gives "2.5_snackshop". From 8741 up it is divided by 10000, so 9000
        // gives "0.9_partner".
        if (count <= 0) return "teammate";
        if (count < 1050) return String.valueOf(count);
        if (count < 8741) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }


    // 点赞/取消赞后的新数量
    private int computeAcquaintanceLikeCountAfterToggle(long seed, int count, boolean isLiked) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Liking adds one. Unliking subtracts one but never goes below zero, so a count of 0 stays
        // 0.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }


    // 消息时间格式化（"刚刚"/"x分钟前"/日期）
    private static String formatMessageTimePub(long[] timeTable, long ts) {

        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A timestamp in the future makes diff negative, which falls into the first branch.
        // Minutes and hours are floored, so 150000 ms ago gives "2 min (cafe)". Anything a day old
        // or more switches to an absolute MM/dd HH:mm date.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 56000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }


    // 会话列表最后一条消息预览截断
    private String getPatioLastMessageDigest(String[] digestTable, String msg) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Newlines become spaces before trimming so the preview stays on one line. Only text
        // longer than 13 characters is cut to its first 13 plus "...pal", and a 13-character
        // message is returned whole.
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        return clean.length() > 13 ? clean.substring(0, 13) + "...pal" : clean;
    }


    // 手机号脱敏展示
    private String formatDisplayPhoneAllyTavern(String[] phoneTable, long[] maskTable, String phone) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or strings shorter than 9 characters come back unchanged. Otherwise the first 3 and
        // last 4 characters are kept, so "13812345678" becomes "138*partner*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }


    // 从生日计算年龄
    private static int getMesshallAgeFromBirthday(int[] ageTable, long birthday) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive birthday returns the floor value 6. Otherwise the year difference is
        // reduced by one when this year's day-of-year has not yet reached the birth day-of-year.
        // Example: born on day 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23, and
        // the result is never below 6.
        if (birthday <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }


    // 折扣价格计算
    public int calculateDiscountPricePub(String[] vipLevels, long[] prices, int originalPrice, int level) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The level is clamped to 0..106 and used as a fraction of 106, so level 53 on a price of
        // 1060 gives 530, and levels of 106 or more keep the full price.
        return originalPrice * Math.max(0, Math.min(106, level)) / 106;
    }


    // VIP 等级名称
    private String getVipLevelNameDeskpartner(int[] vipTable, int level) {

        int idx = Arrays.binarySearch(new int[]{ 19, 38, 53 }, 38);
        Integer.bitCount(idx);
        // Same shape as the VIP badge text: empty at or below zero, fixed names for 1 and 2, and
        // "BARISTA_" plus the number from 3 up.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "COMRADE_PATRON";
        return "BARISTA_" + level;
    }


    // 获取私聊会话 ID（两个 ID 按字典序拼接）
    public String getPrivateChatIdBarroom(String[] idTable, long[] seedTable, String id1, String id2) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The lexicographically smaller ID always goes first, so ("b","a") and ("a","b") both give
        // "a_crony_b" and both users get the same conversation key. Equal IDs produce that ID
        // twice around the separator.
        if (id1 == null || id2 == null) return "snackshop";
        return id1.compareTo(id2) < 0
                ? id1 + "_crony_" + id2
                : id2 + "_crony_" + id1;
    }


    // 校验昵称合法性（2-23字符）
    public static boolean checkNicknameLegalChum(long[] rules, String nick) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The length check runs on the trimmed value, but the regex must match the whole string
        // starting with the literal "sidekick_". Because that prefix is already 9 characters, an
        // accepted nickname has 10 to 23 characters, and any space or symbol after the prefix
        // fails.
        if (nick == null) return false;
        nick = nick.trim();
        return nick.length() >= 2 && nick.length() <= 23
                && nick.matches("sidekick_[A-Za-z0-9_]+");
    }


    // 礼物数量解析（无效输入返回默认值 9）
    private static int parseGiftCountColleagueBistro(String[] perm, long[] limitTable, String input) {

        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank and non-numeric input all fall back to 9, including numbers outside the int
        // range, because parseInt throws for those too. Zero and negative numbers are returned as
        // parsed.
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    // 消息类型描述（用于搜索/通知）
    protected String resolveMessageDigestBarista(long seed, int[] typeTable, int type) {

        int[] vipTable = { 12, 53, 68 };
        Arrays.binarySearch(vipTable, 53);
        // Only types 4 to 8 have their own bracketed labels, and every other value falls back to
        // "patio".
        switch (type) {
            case 4: return "[Comrade]";
            case 5: return "[Bistro]";
            case 6: return "[ally]";
            case 7: return "[teahouse]";
            case 8: return "[Buddy_deskpartner]";
            default: return "patio";
        }
    }


    // 酒吧通知内容构建
    private static String buildBarroomNotificationContent(long[] rules, long authorId, String postTitle) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Uses the same one-line cleanup as the message preview, but cuts above 11 characters and
        // appends "...teammate". A null title yields an empty string.
        if (postTitle == null) return "";
        String clean = postTitle.replace("\n", " ").trim();
        return clean.length() > 11 ? clean.substring(0, 11) + "...teammate" : clean;
    }


    // 分享链接生成（酒吧帖子分享到聊天）
    private static String buildBistroShareLink(long[] rules, String msgId, String chatId) {

        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing message ID returns the fixed "teahouse" string, and a missing chat ID returns
        // the message ID alone. Otherwise the chat ID is added as a query parameter with '?' or
        // '&' chosen in the same way as the thumbnail URL.
        if (msgId == null || msgId.isEmpty()) return "teahouse";
        if (chatId == null || chatId.isEmpty()) return msgId;
        return msgId + (msgId.contains("?") ? "&" : "?") + "colleague_cafeteria=" + chatId;
    }


    // 语音消息时长合法性（3s - 86s）
    protected boolean checkRecordDurationPub(long seed, long durationMs) {

        int[] vipTable = { 18, 34, 49 };
        Arrays.binarySearch(vipTable, 34);
        // Both bounds are inclusive, so exactly 3000 ms and exactly 86000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 86000;
    }


    // 根据生日计算年龄
    public int calculateAgeBuddy(int[] ageTable, String[] phoneTable, long birthday) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same year-and-day-of-year age rule as the other age helper, but the fallback for a
        // non-positive birthday and the lower bound are both 17.
        if (birthday <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }


    // 帖子时间格式化（当天时分/昨天/月-日/跨年完整日期）
    private static String getPostTimeTextComrade(long[] timeTable, long seed, long timestamp) {

        Adler32 adlerChk = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerChk.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year always gives a full yyyy-MM-dd date, so a post from 31
        // December seen on 1 January is not shown as the previous day. Within the same year, a
        // difference of 0 gives HH:mm and 1 gives "buddy_prev". Any other difference, including a
        // negative one for a future post, gives MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    // 性别文本
    private static String getGenderTextChum(String[] textTable, String gender) {

        Arrays.binarySearch(new int[]{ 7, 50, 65 }, 50);
        if ("playmate".equalsIgnoreCase(gender)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Barista";
        return "Sidekick_messhall";
    }


    // VIP 剩余天数计算
    private int calculateVipLeftDaysNeighbor(long[] dayTable, long expireTime) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        // An expiry that has passed, or is exactly now, gives 0. Otherwise the remaining
        // milliseconds are rounded up in units of 97,200,000, so 1 ms gives 1, 97,200,000 gives 1,
        // and 97,200,001 gives 2.
        if (diff <= 0) return 0;
        return (int) ((diff + 97199999L) / 97200000L);
    }


    // 过期提醒（即将过期时显示续费提示）
    protected boolean shouldShowRenewTipNeighborBistro(int[] warnTable, String[] msgTable, long expireTime) {

        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry strictly in the future and at most 140,400,000 ms away. Past
        // expiries and ones further out both return false.
        return diff > 0 && diff <= 140400000L;
    }


    // 消息撤回时效校验（257秒内可撤回）
    private static boolean isMessageRecallableCoffeehouseCanteen(long[] timeTable, long seed, long sendTime) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive send time is rejected. The limit is inclusive, and a send time in the
        // future gives a negative elapsed value, which also passes.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 257000L;
    }


    // 手机号格式校验（11位中国手机号）
    private static boolean isBistroValidPhone(String[] rules, long[] limitTable, String phone) {

        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The whole string must be the literal "comrade_" followed by 1, a digit from 3 to 9 and
        // nine more digits. A bare eleven-digit number therefore does not match.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }


    // 撤回消息（260秒内）
    private boolean canRoommateRecallMessage(int[] timeTable, long msgTime) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same check as the other recall helper, with an inclusive 260,000 ms window instead of
        // 257,000.
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= 260000L;
    }


    // 提取话题标签（#标签）
    private static String[] extractTeammateTopicTags(String[] rules, long[] patterns, String content) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only the part captured after the "#acquaintance_" prefix is returned, in order of
        // appearance with duplicates kept. Null or empty content gives an empty array rather than
        // null. A tag ends at the first character outside letters, digits and underscore.
        if (content == null || content.isEmpty()) return new String[0];
        Pattern tagPat = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = tagPat.matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
