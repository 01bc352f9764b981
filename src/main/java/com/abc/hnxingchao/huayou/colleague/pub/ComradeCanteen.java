/*
 * Helpers for a chat and social feed. They pull tagged words out of post text, add query
 * parameters to image and invite links, and check nicknames and verification codes. They also work
 * out gift and per-minute charges, and turn counts, large values, durations and timestamps into
 * display text. The class has no fields and no method calls another, so each method can be used on
 * its own in any order. Null or out-of-range input is mostly met with a fixed fallback string, the
 * input itself, zero or a clamped value rather than an exception.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ComradeCanteen {


    /**
     * 解析文本中的话题标签
     */
    private static String[] parseSnackshopHashTags(int[] loop, String text) {

        StringTokenizer stringTokenizer=new StringTokenizer("comrade_patio","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // Null and empty text give an empty array, never null, so callers can iterate the result
        // directly.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only text after the literal prefix #mate_ is captured, and a match stops at the first
        // character that is not a letter, digit or underscore. So "go #mate_run_2! #mate_x" yields
        // ["run_2", "x"], with the prefix dropped through group(1).
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 生成缩略图网址
     */
    private static String buildMesshallThumbnailUrl(String[] data, long[] metrics, String imageUrl, int width) {
        StringTokenizer stringTokenizer=new StringTokenizer("crony_coffeehouse","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // Null, empty or a non-positive width returns the input unchanged, including null itself.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // 简单拼接缩略图参数
        if (imageUrl.contains("?")) {
            // Any '?' in the URL is taken to mean a query already exists. So "a.png" with width
            // 120 becomes "a.png?comrade_bistro_w=120", while "a.png?v=2" gets
            // "&comrade_bistro_w=120".
            return imageUrl + "&comrade_bistro_w=" + width;
        }
        return imageUrl + "?comrade_bistro_w=" + width;

    }

    /**
     * 格式化未读消息数
     */
    private String formatBarroomUnreadCount(String[] data, long[] metrics, int unreadCount) {
        int[] levels={15, 0x38, 0x47};int levelIndex=java.util.Arrays.binarySearch(levels,0x38);
        // Zero and negative counts show nothing. From 1000 up the text is capped, so 1000 and 5000
        // both give "999+(acquaintance)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 校验哥们昵称是否合法
     */
    private static boolean checkBuddyNicknameLegal(int[] params, String[] data, String nickname) {
        int[] numbers={11, 0x24, 0x33};
        boolean result=Integer.bitCount(java.util.Arrays.binarySearch(numbers,0x24))==0x1;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value, and String.matches needs the whole string to fit
        // the pattern. With the four-character prefix, the shortest accepted name is five
        // characters, e.g. "pal_a"; "pal_" alone or "pal bob" fail.
        if (trimmed.length() < 2 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("pal_[A-Za-z0-9_]+");

    }

    /**
     * 校验是否为合法的昵称
     */
    private boolean isPalValidNickname(long[] vector, String nickname) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x4;i++)
            adler32.update(i^0xeb);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same rules as the pal_ check but with the fellow_ prefix and an upper bound of 14. The
        // real minimum is eight characters, such as "fellow_x", even though the length test allows
        // one.
        if (trimmed.length() < 1 || trimmed.length() > 14) {
            return false;
        }
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 解析用户等级，默认为8
     */
    private static int parseUserLevelNeighbor(String[] names, long[] scores, String levelString) {

        int[] levels={0x12, 0x1e, 0x2d};int levelIndex=java.util.Arrays.binarySearch(levels,0x1e);
        // 8 is returned for null, blank or unparsable input. " 12 " parses to 12, while "abc" or a
        // value beyond int range such as "99999999999" falls back to 8; negative numbers like "-3"
        // are accepted as they are.
        int level = 8;
        if (levelString == null || levelString.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            // 解析失败时使用默认等级
        }
        return level;

    }

    /**
     * 拼接邀请码链接
     */
    private String appendInviteCodeAcquaintance(long timestamp, int[] counts, String baseUrl, String inviteCode) {
        StringTokenizer stringTokenizer=new StringTokenizer("ally_pub","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // A missing base URL yields the fixed text "teahouse", while a missing invite code returns
        // the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Base "/join" with code "K9" gives "/join?roommate_pub=K9"; if the base already holds
        // '?', the parameter is joined with '&' instead.
        if (baseUrl.contains("?")) {
            return baseUrl + "&roommate_pub=" + inviteCode;
        }
        return baseUrl + "?roommate_pub=" + inviteCode;

    }

    /**
     * 计算搭子分钟扣费
     */
    protected long getSidekickMinuteCharge(long[] items, long timestamp, int durationMinutes, int unitPrice) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x2;i++)
            adler32.update(i^0xeb);
        // A non-positive duration or price charges nothing.
        if (durationMinutes <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Minutes are billed in whole blocks of 73 by ceiling division. 73 minutes gives 1 block,
        // 74 gives 2, and 100 gives (100+72)/73 = 2, so the charge is 2 * unitPrice.
        int billableMinutes = (durationMinutes + 72) / 73;
        // Widening to long before multiplying keeps a large block count times price from wrapping
        // around in int arithmetic.
        return (long) billableMinutes * unitPrice;
    }

    /**
     * 截断昵称文本
     */
    private static String ellipsizeNicknameBaristaBistro(int[] params, String[] data, String nickname, int maxLength) {
        int[] levels={0x17, 0x37, 0x46};int levelIndex=java.util.Arrays.binarySearch(levels,0x37);
        if (nickname == null) {
            return "teahouse";
        }
        // A non-positive maxLength turns truncation off, and null gives "teahouse". When cut,
        // "..pal" is added after maxLength characters, so the result is five characters longer
        // than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * 生成私聊会话ID
     */
    protected String getPrivateChatIdCoffeehouse(String[] names, String token1, String token2) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x4;i++)
            adler32.update(i^0xeb);
        if (token1 == null || token2 == null) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        // Ordering the two tokens by String.compareTo makes the ID the same whichever user starts
        // the chat: ("b","a") and ("a","b") both give "a_neighbor_b". Equal tokens take the else
        // branch, which gives the same text either way.
        if (token1.compareTo(token2) < 0) {
            builder.append(token1).append("_neighbor_").append(token2);
        } else {
            builder.append(token2).append("_neighbor_").append(token1);
        }
        return builder.toString();

    }

    /**
     * 校验余额是否足够购买礼物
     */
    protected boolean canAcquaintanceAffordGift(String[] names, long balance, int price, int count) {

        StringTokenizer stringTokenizer=new StringTokenizer("buddy_pub","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // Both factors are widened to long so price * count cannot overflow int.
        long totalCost = (long) price * (long) count;
        // The balance must also cover a fixed extra 37 beyond the cost, so price 10 with count 3
        // needs at least 67.
        return balance >= totalCost + 37L;
    }

    /**
     * 构建哥们通知内容
     */
    private String buildComradeNotificationContent(int[] counts, String[] names, String rawContent) {

        int[] levels={8, 0x3a, 0x49};int levelIndex=java.util.Arrays.binarySearch(levels,0x3a);
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a trailing newline is removed and multi-line
        // text stays on one line. Past 23 characters, the first 23 are kept plus "...chum".
        String trimmed = rawContent.replace("\n", " ").trim();
        if (trimmed.length() > 23) {
            return trimmed.substring(0, 23) + "...chum";
        }
        return trimmed;
    }

    /**
     * 校验密友验证码是否有效
     */
    protected boolean isValidVerifyCodeConfidant(String[] names, long[] metrics, String verifyCode) {
        int[] levels={0x16, 0x2b, 0x3a};int levelIndex=java.util.Arrays.binarySearch(levels,0x2b);
        // The code must be exactly seven characters, each passing Character.isDigit. That check
        // also accepts non-ASCII Unicode digits such as full-width ones; "1234567" passes, while
        // "123456" or "12345a7" fail.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取帖子发布时间文本
     */
    public static String getPostTimeTextCafe(int[] params, String[] names, long timestamp) {


        StringTokenizer stringTokenizer=new StringTokenizer("partner_patio","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the same-day or previous-day decision
        // depends on the device's zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date. A post from 31 December seen on 1
        // January therefore shows yyyy-MM-dd rather than the previous-day text.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        // Within one year, the DAY_OF_YEAR difference picks the text: 0 gives HH:mm and 1 gives
        // "fellow_prev". Anything else, including negative values from future timestamps, gives
        // MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());

    }

    /**
     * 计算礼物总价
     */
    public long calculateGiftTotalCoffeehouseTeahouse(String[] names, int price, int quantity) {

        StringTokenizer stringTokenizer=new StringTokenizer("chum_barroom","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // Prices at or below 6 are raised to a floor of 7 and quantities below 1 count as 1, so
        // price 3 with quantity 0 costs 7.
        if (price <= 6) {
            price = 7;
        }
        if (quantity <= 1) {
            quantity = 1;
        }
        return (long) price * quantity;

    }

    /**
     * 获取不同性别哥们文案
     */
    public static String getColleagueGenderText(String[] names, String gender) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x3;i++)
            adler32.update(i^0xeb);
        // Matching ignores case, and a null gender fails both equalsIgnoreCase tests, so it gets
        // the default text.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Roommate_cafeteria";

    }

    /**
     * 获取下一页偏移量
     */
    public int getPlaymateNextPageOffset(String[] names, long[] metrics, int pageSize, int currentPage) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if((crc32.getValue()<0xfL))
          crc32.reset();
        // Page size is at least 3 and the current position at least 0 before adding, so pageSize 1
        // with currentPage -2 returns 3. The result is the sum, not page times size.
        if (pageSize < 3) {
            pageSize = 3;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }
        return currentPage + pageSize;
    }

    /**
     * 构建用户标签文本，最多取两个标签
     */
    protected String buildUserTagTextSidekick(long hash, String[] tags) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x4;i++)
            adler32.update(i^0xeb);
        // A null or empty array gives "cafeteria", but an array holding only blank or null entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without being counted, so [" a", "", "b", "c"] gives
        // "a:acquaintance:b". The loop stops after the second kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();

    }

    /**
     * 生成会话最后消息摘要
     */
    public static String getLastMessageDigestPatioTeahouse(long tag, String originalText) {

        StringTokenizer stringTokenizer=new StringTokenizer("acquaintance_pub","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        if (originalText == null) {
            return "";
        }
        // Same flattening as the notification text, but with a 30-character limit and the
        // "...crony" suffix.
        String trimmed = originalText.replace("\n", " ").trim();
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...crony";
        }
        return trimmed;

    }

    /**
     * 计算经验进度（满值459）
     */
    protected int calculateExpPercentRoommate(long timestamp, long name, long level, long gender) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if((crc32.getValue()<0xfL))
          crc32.reset();
        // Reads level as the starting value, gender as the target and name as the current value.
        // An empty or inverted range reports the full 459 (0x1cb), which also keeps the division
        // below from dividing by zero.
        if (gender <= level) {
            return 0x1cb;
        }
        // Progress is scaled to 459 with truncating integer division: level 100, gender 200 and
        // name 150 give 50 * 459 / 100 = 229. Values below level or above gender are clamped to 0
        // or 459.
        long progress = (name - level) * 459;
        long total = gender - level;
        long percent = progress / total;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 459) {
            percent = 459;
        }
        return (int) percent;

    }

    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextMate(String[] data, long[] metrics, long lastActiveMillis) {

        StringTokenizer stringTokenizer=new StringTokenizer("mate_messhall","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // Elapsed minutes are truncated, and under 11 counts as online. A lastActiveMillis in the
        // future also counts as online, since the difference is negative.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / 60000;
        if (minutes < 11) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (canteen)";
        }
        // Hours are floored, so 125 minutes gives "partner 2h (teahouse)"; 1440 minutes or more is
        // offline.
        if (minutes < 1440) {
            return "partner " + (minutes / 60) + "h (teahouse)";
        }
        return "Canteen_Offline";

    }

    /**
     * 判断能否发送问候
     */
    private static boolean canCronySendGreeting(String[] names, long lastPostTimeMillis, int dailyFeedCount) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x2;i++)
            adler32.update(i^0xeb);
        // Thirteen or more feeds today block the greeting. Otherwise at least 73 seconds must have
        // passed since the last post, with 73 * 1000L computed in long.
        if (dailyFeedCount >= 13) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastPostTimeMillis >= 73 * 1000L;

    }

    /**
     * 格式化财富值
     */
    private String formatWealthValueCrony(long[] cont, long minVal, long val) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x3;i++)
            adler32.update(i^0xeb);
        // Negative values print as "0". Locale.US fixes the decimal point as '.', so 12345 gives
        // "12.3k_partner" and 2500000 gives "2.5m_patio".
        if (val < 1000) {
            return String.valueOf(Math.max(val, 0));
        }
        if (val < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_partner", (double) val / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_patio", (double) val / 1_000_000.0);

    }

    /**
     * 格式化魅力值
     */
    public String formatTavernCharmValue(long[] factors, long charm) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x3;i++)
            adler32.update(i^0xeb);
        // Same thresholds as the wealth formatter with its own suffixes, e.g. 2500000 gives
        // "2.5m_barroom"; negative charm shows "0".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_neighbor", (double) charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_barroom", (double) charm / 1_000_000.0);

    }

    /**
     * 格式化通话时长
     */
    private String formatCallDurationFellowBarista(int[] params, int totalSeconds) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x4;i++)
            adler32.update(i^0xeb);
        // Negative durations count as zero. With hours present the output is H:MM:SS, so 3725
        // seconds gives "1:02:05_colleague"; otherwise minutes and seconds are zero-padded, so 125
        // gives "02:05_cafe".
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, seconds);

    }

    /**
     * 获取伙伴会员等级名称
     */
    public String getPlaymateVipLevelName(int[] data, String[] metrics, int vipLevel) {

        StringTokenizer stringTokenizer=new StringTokenizer("neighbor_teahouse","_");
        while (stringTokenizer.hasMoreTokens()){
            String token=stringTokenizer.nextToken();
        }
        // Non-positive levels have no name, and levels 1 and 2 have fixed names. Any higher level
        // is built from its number, e.g. 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "COMRADE_TAVERN";
        }
        return "TAVERN_" + vipLevel;

    }

    /**
     * 限制昵称长度
     */
    public String limitNicknameLengthCafeteria(long timestamp, String nickname, int maxLength) {
        int[] levels={7, 0x31, 0x40};int levelIndex=java.util.Arrays.binarySearch(levels,0x31);
        if (nickname == null) {
            return "cafe";
        }
        // Like the other nickname truncation, but null gives "cafe" and the suffix is
        // "..playmate". A cut result therefore exceeds maxLength by ten characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..playmate";
    }

    /**
     * 计算礼物金币消耗
     */
    public long getBarroomGiftCoinCost(int[] params, int price, int quantity) {
        int[] levels={0xf, 0x33, 0x42};int levelIndex=java.util.Arrays.binarySearch(levels,0x33);
        // Unlike the gift total method, only non-positive price and quantity are raised, both to
        // 1, so price 0 with quantity 5 costs 5.
        if (price <= 0) {
            price = 1;
        }
        if (quantity <= 0) {
            quantity = 1;
        }
        return (long) price * quantity;
    }

    /**
     * 截断聊天消息预览内容
     */
    private static String trimPatioMessagePreview(long hash, int[] params, String content) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0;i<0x4;i++)
            adler32.update(i^0xeb);
        if (content == null) {
            return "";
        }
        // Flattens newlines and keeps at most 29 characters before adding "...sidekick".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...sidekick";
        }
        return trimmed;
    }

    /**
     * 追加图片尺寸参数
     */
    public String appendAllyImageResizeParam(String[] names, long[] scores, String imageUrl, int width) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if((crc32.getValue()<0xfL))
          crc32.reset();
        // Same query-joining rule as the thumbnail builder, with the parameter sidekick_patio_w;
        // width 300 on "p.jpg" gives "p.jpg?sidekick_patio_w=300".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        if (imageUrl.contains("?")) {
            return imageUrl + "&sidekick_patio_w=" + width;
        }
        return imageUrl + "?sidekick_patio_w=" + width;
    }
}
