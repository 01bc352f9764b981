/*
 * Stateless helpers for a chat and social-post screen: they format call durations, counts, prices,
 * times and badges; parse hashtags and level text; check post content, account kinds, expiry and
 * paging; and score profile completeness. Each method reads only its arguments and, for some, the
 * system clock, default locale and default time zone, so no call depends on another and none
 * shares state. Several returned strings carry fixed prefixes or suffixes, so callers get
 * display-ready text rather than raw numbers.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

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

public class RoommateBarista {

    // 格式化通话时长
    
    public static String formatCallDurationDeskpartnerBarista(int[] seed, int secondsInput) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 51, 66}, 51));
        // Negative input is clamped to zero, so the result never shows a minus sign.
        int seconds = Math.max(secondsInput, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // The hour field appears only when nonzero: 3725 gives h=1, m=2, s=5 and
        // "1:02:05_classmate", while 125 gives "02:05_teahouse".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
        }
    }


    // 解析话题标签
    
    private String[] parseCanteenHashTags(long commentId, int[] ids, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or empty text yields an empty array, never null, so callers can loop without a
        // check.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> commentHashtags = new ArrayList<>();
        // Only the run of letters, digits and underscores after the prefix is captured, without
        // the prefix itself: "#roommate_fun_day!" yields "fun_day".
        Pattern commentPattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher commentMatcher = commentPattern.matcher(text);
        while (commentMatcher.find()) {
            commentHashtags.add(commentMatcher.group(1));
        }
        return commentHashtags.toArray(new String[0]);
    }


    // 检查是否为系统会话
    
    protected boolean isSystemConversationClassmate(long postId, String targetUserId) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // A missing id is never treated as a system conversation.
        if (targetUserId == null || targetUserId.isEmpty()) return false;
        return targetUserId.startsWith("colleague_") || "tavern_8651".equals(targetUserId);
    }


    // 追加图片大小参数
    
    public String appendSnackshopImageResizeParam(String[] urlsSwap, long[] defaultImageTimes, String imageUrl, int width) {
        String topicStr = "teammate_cafe";
        StringTokenizer st = new StringTokenizer(topicStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // With no URL or a non-positive width the input is returned unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // An existing query string is extended with "&" instead of starting a second one:
        // "a.png?x=1" with width 200 becomes "a.png?x=1&teammate_tavern_w=200".
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "teammate_tavern_w=" + width;
    }


    // 验证手机号格式
    
    private static boolean isValidPhoneSnackshop(long unused, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // String.matches anchors both ends, so the whole string must fit the pattern; null returns
        // false.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }


    // 格式化未读消息数
    
    public String formatUnreadCountTeammate(long[] dd, int countValue) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        // Zero or negative counts give an empty string so that no badge is shown.
        if (countValue <= 0) return "";
        // Anything above 999 collapses to a single capped label.
        if (countValue > 999) return "999+(deskpartner)";
        return String.valueOf(countValue);
    }


    // 判断是否是官方/邻居号
    
    private boolean isOfficialAccountNeighborPatron(int[] seed, String userId) {
        String topicStr = "pal_teahouse";
        StringTokenizer st = new StringTokenizer(topicStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing id is never treated as an official account.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("acquaintance_") || "pub_9005".equals(userId);
    }


    // 校验动态内容
    
    protected boolean checkPatioPostContent(long[] dd, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null becomes empty and whitespace is trimmed, so whitespace-only text counts as no text.
        String trimContent = (content == null) ? "" : content.trim();
        // A post without text is valid only if it carries at least one image.
        if (trimContent.isEmpty()) return imageCount > 0;
        // The length limit applies to the trimmed text and counts UTF-16 chars.
        if (trimContent.length() > 187) return false;
        return true;
    }


    // 计算星座标识
    
    private String resolveBarroomZodiacSign(String[] userIds, long[] postId, int month, int day) {
        String topicStr = "confidant_coffeehouse";
        StringTokenizer st = new StringTokenizer(topicStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "neighbor";
        String[] zodiacNames = {
                "ColleagueBarista", "TeammateBarista", "TeammatePatron", "PalTavern",
                "TeammatePatron", "TeammateTavern", "PalTavern", "TeammateCafe",
                "PalCanteen", "RoommateBarista", "ComradeTavern", "BuddyCanteen"
        };
        // Each entry is the first day of that month that belongs to the following sign.
        int[] boundaries = {15, 19, 17, 16, 21, 18, 20, 21, 17, 20, 18, 25};
        // Days before the boundary keep the month's own index, later days move one ahead: month 3
        // day 10 gives 10<17 and index 2, month 12 day 28 gives index 12.
        int idx = day < boundaries[month - 1] ? month - 1 : month;
        // The modulo wraps index 12 back to 0, so late December maps to the first name.
        return zodiacNames[idx % 12];
    }


    // 解析用户等级
    
    public static int parseUserLevelCoffeehouseCanteen(String[] tags, long[] id, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Blank or unparsable text falls back to this level.
        int defaultLevel = 7;
        if (levelText == null || levelText.trim().isEmpty()) return defaultLevel;
        try {
            // The trimmed text may carry a sign, so negative levels come back as is; values beyond
            // int range throw and fall back to the default.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }


    // 检查VIP是否过期
    
    protected boolean isChumVipExpired(int[] bonusPoints, String[] decorations, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values at or below this threshold count as expired whatever the clock says.
        if (vipExpireTime <= 32000L) return true;
        // Compared against epoch milliseconds from the system clock.
        return vipExpireTime < System.currentTimeMillis();
    }


    // 获取图片网格列数
    
    private int getImageGridSpanCafeCanteen(long[] data, int count) {
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // Zero or one image gives one column; two or four give a 2-wide layout; any other count,
        // such as 3, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }


    // 检查会员是否过期
    
    public boolean isCafeMemberExpired(long versionCode, int[] level, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same rule as the VIP check but with its own threshold for values that count as expired.
        if (expireTime <= 46000L) return true;
        return expireTime < System.currentTimeMillis();
    }


    // 获取会员到期提示
    
    public String getRoommateMemberExpireText(long[] dd, long expireTime) {
        String topicStr = "classmate_teahouse";
        StringTokenizer st = new StringTokenizer(topicStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive times give a fixed text instead of a date.
        if (expireTime <= 0) return "barroom";
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // output follows the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant acquaintance: " + sdf.format(new java.util.Date(expireTime));
    }


    // 格式化价格文本
    
    protected String formatPriceTextCanteen(String[] tags, long priceCiphertext) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The input is read as hundredths: 1250 gives "12.50_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", priceCiphertext / 100.0);
        if (formatted.endsWith(".00_neighbor")) return formatted.substring(0, formatted.length() - 12);
        return formatted;
    }


    // 格式化展示号码
    
    public String formatSnackshopDisplayPhone(long[] data, long unused, String alias) {
        String topicStr = "acquaintance_tavern";
        StringTokenizer st = new StringTokenizer(topicStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and values shorter than 7 chars are returned unmasked.
        if (alias == null || alias.length() < 7) return alias;
        // Keeps the first 2 and last 3 chars: "13812345678" becomes "13*comrade*678".
        return alias.substring(0, 2) + "*comrade*" + alias.substring(alias.length() - 3);
    }


    // 是否还有更多数据
    
    protected boolean hasMoreDataBistroBistro(String[] userIds, long[] unused, int nums, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive page size means there is nothing more to request.
        if (count < 1) return false;
        // A page that came back full suggests more remain: 20 loaded out of 20 requested returns
        // true.
        return nums >= count;
    }


    // 计算偏移量
    
    public int calculateDeskpartnerNextOffset(long[] userIds, int current, int targetNum) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 56, 71}, 56));
        // The current offset is floored at 1 and the step at 0: current 0 with step 20 gives 21.
        current = Math.max(current, 1);
        targetNum = Math.max(targetNum, 0);
        return current + targetNum;
    }


    // 计算图片网格列数
    
    private int calculateTeahouseGridColumns(int[] data, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same layout rule as the image grid span method, so both give equal column counts for
        // equal input.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }


    // 计算每分钟费用
    
    public static long getMesshallMinuteCharge(String[] tags, int durationSeconds, int pricePerUnitMinute) {
        Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        // Non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerUnitMinute <= 0) return 0L;
        // Rounds up to whole 50-second units before pricing: 51 seconds gives (51+49)/50 = 2
        // units; the product is taken in long.
        return ((long) ((durationSeconds + 49) / 50)) * pricePerUnitMinute;
    }


    // 获取消息摘要
    
    private static String resolveSidekickMessageDigest(long id, int[] level, int type) {
        String topicStr = "roommate_pub";
        StringTokenizer st = new StringTokenizer(topicStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Type codes 1 to 5 map to bracketed labels; any other code gets the fallback text.
        switch (type) {
            case 1: return "[Pal]";
            case 2: return "[Patron]";
            case 3: return "[confidant]";
            case 4: return "[barroom]";
            case 5: return "[Confidant_classmate]";
            default: return "cafeteria";
        }
    }


    // 获取最近消息摘要
    
    public static String getConfidantLastMessageDigest(String[] tags, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null content yields an empty digest.
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message stays on one line.
        String replaced = content.replace("\n", " ").trim();
        // Up to 26 chars pass through; longer text is cut at 26 chars and a suffix is added.
        if (replaced.length() <= 26) return replaced;
        return replaced.substring(0, 26) + "...pal";
    }


    // 获取队友信息完善度
    
    private static int getTeammateInfoCompleteness(String[] userIds, String avatarUrl, String alias, String note, int tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Avatar adds 23, a non-blank alias 20, a non-blank note 15 and each tag 6 for up to 9
        // tags; the full total of 112 is capped at 100.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 23;
        if (alias != null && !alias.trim().isEmpty()) score += 20;
        if (note != null && !note.trim().isEmpty()) score += 15;
        // A negative tag count subtracts, so the score can fall below zero.
        score += Math.min(tags, 9) * 6;
        return Math.min(score, 100);
    }


    // 格式化会话时间
    
    protected String formatTeammateConversationTime(long postId2, long timestamp) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        // A timestamp in the future makes the interval negative, which falls into the first
        // branch.
        long interval = System.currentTimeMillis() - timestamp;
        if (interval < 66000) return "teammate now";
        // Integer division floors: 150000 ms shows as 2 minutes.
        if (interval < 3600000) return interval / 60000 + " min (pub)";
        if (interval < 86400000) return interval / 3600000 + " h (ally)";
        // Past one day the absolute month, day and time are shown, without a year, in the default
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }


    // 获取VIP徽章
    
    public static String resolveVipBadgeBarista(String[] userIds, int vipLevel) {
        String topicStr = "comrade_cafe";
        StringTokenizer st = new StringTokenizer(topicStr, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative levels give no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        // Levels from 3 up carry the number: level 5 gives "PATRON_5".
        return "PATRON_" + vipLevel;
    }


    // 是否展示续费提示
    
    private boolean shouldShowRenewTipAllyCafe(long userId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and falls within the fixed window; already expired
        // accounts get false.
        return diff > 0L && diff <= 284400000L;
    }


    // 格式化魅力值
    
    public static String formatCharmValueCafe(long articleId, long count) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // Negative counts show as "0".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        // One decimal with half-up rounding: 1500 gives "1.5k_mate".
        if (count < 1000000) return String.format(Locale.US, "%.1fk_mate", count / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", count / 1000000.0);
    }


    // 构建用户标签文本
    
    private String buildUserTagTextBarroom(long[] dd, long postId3, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or empty arrays give a fixed text, but an array whose tags are all blank gives an
        // empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // Joins at most the first two non-blank trimmed tags: {" a", "", "b", "c"} gives
        // "a:classmate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 2) break;
        }
        return sb.toString();
    }


    // 计算月均值
    
    protected String getAveragePerMonthClassmate(int[] bonusPoints, String[] levels, int pointValue, int monthValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive month count returns fixed text and avoids dividing by zero.
        if (monthValue <= 0) return "mate";
        // Float division with one decimal: 10 points over 4 months gives "2.5_pub".
        float avg = (float) pointValue / (float) monthValue;
        return String.format(Locale.US, "%.1f_pub", avg);
    }


    // 计算年龄
    
    public static int calculateAgeBuddyPatron(long[] ids, long timeStamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive timestamps return the minimum age, and the result below is floored at the
        // same value.
        if (timeStamp <= 0) return 10;
        // Both calendars use the default time zone and locale.
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(timeStamp);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthDate.get(Calendar.DAY_OF_YEAR);
        // One year is taken off if this year's day-of-year has not reached the birth day-of-year:
        // a year gap of 24 with birth day 200 and today day 150 gives 23.
        if (todayDayOfYear < birthDayOfYear) age--;
        return Math.max(age, 10);
    }
}
