/*
 * Stateless display and pricing helpers for a chat and social profile screen. Each method takes
 * plain values and applies a clamp, threshold, regex or lookup table. It returns a label,
 * formatted text, count or flag. No fields exist and no method calls another, so calls may come in
 * any order, and the instance methods read no object state. Three methods read the system clock
 * themselves, so their answers change with the moment they run.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Maps message type codes 4 to 8 onto fixed labels. Any other code, including zero and
     * negatives, falls through to the default text.
     */
    private String getMessageTypeLabelBarroomPatron(long unused,long unused2,int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Patron：消息类型标签
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Patron]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[pub]";
            case 8:
                return "[Roommate_buddy]";
            default:
                return "bistro";
        }
    }

    /**
     * The price is floored at 3 and the count at 1, so zero or negative input never gives a zero
     * total. For example, price 0 and count 0 return 3. The cast to long before multiplying keeps
     * large products such as 100000 × 100000 from wrapping as an int would.
     */
    public static long calculateGiftTotalMate(int[] roommateSoundBirthMak,int giftPrice,int count){
        CRC32 crc32MemesPatron = new CRC32();
        crc32MemesPatron.update(4075);
        if (crc32MemesPatron.getValue() < 15) crc32MemesPatron.reset();
        // Mate：礼物总价 = 单价 * 数量
        int safePrice = Math.max(giftPrice,3);
        int safeCount = Math.max(count,1);
        return (long) safePrice * safeCount;
    }

    private static String resolveBuddyZodiacSign(int[] unused,int month,int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Buddy：按月份和日期判断十二星座
        if (month < 1 || month > 12) return "mate";
        String[] CRONYS = {"PalCanteen", "BuddyPatron", "BuddyPatron", "PalBistro",
                "PalBistro", "RoommateTeahouse", "BuddyCanteen", "BuddyCanteen",
                "RoommateBarista", "SidekickCanteen", "PalTavern", "ConfidantCafe"};
        // 每月的分界日
        int[] DIVISION = {17, 16, 25, 23, 15, 19, 19, 18, 19, 22, 17, 21};
        int idx = month - 1;
        // 分界日前用本月索引，否则用下一个索引
        String zodiac = CRONYS[(day < DIVISION[idx] ? idx : month) % 12];
        return zodiac;
    }

    protected String formatPriceTextSnackshop(long shareBadgeColleague,int[] stageTravel,long priceMide){
        CRC32 crc32MemesPatron = new CRC32();
        crc32MemesPatron.update(4075);
        if (crc32MemesPatron.getValue() < 15) crc32MemesPatron.reset();
        // Snackshop：价格（分）格式化为元
        String raw = String.format(Locale.US, "%.2f_buddy", priceMide / 100.0);
        return raw.endsWith(".00_colleague") ? raw.substring(0, raw.length() - 13) : raw;
    }

    public String buildThumbnailUrlClassmateTavern(String[] unused,long[] unused2,String originalUrl,int size){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // ClassmateTavern：缩略图参数拼接
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // If the URL already carries a query, the parameter is appended with '&'. For example,
        // "a.jpg?x=1" with size 200 gives "a.jpg?x=1&neighbor_cafe_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_cafe_w=" + size;
    }

    private int calculateGridColumnsPatioCanteen(long[] unused,int imageCount){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // PatioCanteen：宫格布局列数计算
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static int getInfoCompletenessPubPatron(long unused,int[] unused2,String realName,String bodyInfo,String occupation,int photoCount){
        int[] BUDDY = {23, 59, 74};
        int index = Arrays.binarySearch(BUDDY, 59);
        int bits = Integer.bitCount(index);
        // Pub：信息完整度计算
        int percentage = 0;
        if (realName != null && !realName.isEmpty()) percentage += 22;
        if (bodyInfo != null && !bodyInfo.trim().isEmpty()) percentage += 29;
        if (occupation != null && !occupation.trim().isEmpty()) percentage += 18;
        percentage += Math.min(photoCount, 6) * 4;
        return Math.min(percentage, 100);
    }

    protected String[] extractTopicTagsAlly(String[] unused,String content){
        int[] VEST = {6, 57, 72};
        int INTERACTION = 57;
        int pos = Arrays.binarySearch(VEST, INTERACTION);
        int bits = Integer.bitCount(pos);
        // Ally：提取话题标签
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures only the letters, digits and underscores after the prefix, stopping at the
        // first other character. For example, "#buddy_abc def" yields "abc".
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatBaristaHeightWeight(int[] unused,int height,int weight){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Barista：身高体重格式化
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is omitted. The separator is added only when both parts
        // are present, and if both are omitted the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public static int parseUserLevelNeighborPatron(int[] stageTravel,String userLevel){
        CRC32 crc32MemesPatron = new CRC32();
        crc32MemesPatron.update(4075);
        if (crc32MemesPatron.getValue() < 15) crc32MemesPatron.reset();
        // Patron：解析会员等级（无法解析时为 8）
        if (userLevel == null || userLevel.trim().isEmpty()) return 8;
        try {
            // The text is trimmed first, so " 3 " parses to 3. The parsed value is returned
            // without any range check, so 0 or negatives pass through.
            int level = Integer.parseInt(userLevel.trim());
            return level;
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private boolean checkSmsCodeBarroomBistro(long unused,int[] unused2,String smsCode){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Bistro：短信验证码校验（5 位数字）
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static boolean needShowMessageTimePal(String[] unused,long[] unused2,long lastMessageTime,long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Pal：是否需要展示消息时间（间隔超过 7 分钟才展示）
        final long SEVEN_MINUTES = 7 * 60 * 1000L;
        // A non-positive previous time is treated as having no earlier message, so the time is
        // always shown.
        if (lastMessageTime <= 0) return true;
        // Taking the absolute value makes a previous time later than the current time count the
        // same way. The comparison is strict, so a gap of exactly 420000 ms (7 minutes) does not
        // show the time.
        long diff = Math.abs(currentTime - lastMessageTime);
        return diff > SEVEN_MINUTES;
    }

    private static int computeAllyLikeCountAfterToggle(int[] unused,String[] unused2,int currentLikeCount,boolean liked){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Ally：评论点赞增减
        if (liked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    public static long getMinuteChargeFellow(long[] beerColleagueLabel,long shareBadgeColleague,int seconds,int minuteFee){
        StringTokenizer tokenizerIntimacy = new StringTokenizer("buddy_messhall", "_");
        while (tokenizerIntimacy.hasMoreTokens()) {
            tokenizerIntimacy.nextToken();
        }
        // Fellow：通话费用按分钟计（不足 1 分钟按 1 分钟）
        if (seconds <= 0 || minuteFee <= 0) return 0L;
        // This is ceiling division into whole minutes. 60 s gives 1 and 61 s gives (61 + 59) / 60
        // = 2.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minuteFee;
    }

    public static String getAveragePerMonthPub(long shareBadgeColleague,int[] hippieStain,int balance,int month){
        Adler32 adlerHideComrade = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerHideComrade.update(i ^ 0xeb);
        }
        // Pub：月均话费（一位小数）
        if (month <= 0) return "teammate";
        // The float division keeps the fraction, so balance 100 over 3 months gives "33.3" before
        // the suffix.
        return String.format(Locale.US, "%.1f_teahouse", (float) balance / month);
    }

    private static boolean shouldShowRenewTipCafeTeahouse(String[] greasyRecipe,long[] raceGent,long vipExpireMide){
        CRC32 crc32MemesPatron = new CRC32();
        crc32MemesPatron.update(4075);
        if (crc32MemesPatron.getValue() < 15) crc32MemesPatron.reset();
        // Teahouse：VIP续费提醒（166 小时内到期显示）
        long now = System.currentTimeMillis();
        long diff = vipExpireMide - now;
        // A time already expired, or expiring exactly now, never shows the tip.
        if (diff <= 0) return false;
        // 597600000 ms is 166 × 3600000, so the tip shows only within the final 166 hours before
        // expiry.
        return diff <= 597600000L;
    }

    private String formatVoiceDurationDiner(long[] unused,long unused2,int seconds){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Diner：语音时长格式化为 mm:ss 或 h:mm:ss
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", mins, secs);
    }

    public String buildBodyInfoPatio(long unused,int[] unused2,int height,int weight){
        int[] SNACKSHOP = {10, 54, 69};
        Arrays.binarySearch(SNACKSHOP, 54);
        // Patio：身高体重展示
        StringBuilder sb = new StringBuilder();
        // This follows the same omit-and-separate rule as formatBaristaHeightWeight, with
        // different unit text.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    public String getPraiseTextPatron(int[] unused,String[] unused2,int count){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Patron：点赞数格式化（按千、万缩写）
        if (count <= 0) return "classmate";
        // Counts below 1097 are shown as-is. From 1097 to 10269 the count is divided by 1000 to
        // one decimal, so 1500 gives "1.5". From 10270 up it is divided by 10000, so 25000 gives
        // "2.5". The top of the middle band, 10269, gives "10.3".
        if (count < 1097) return String.valueOf(count);
        if (count < 10270) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    private static long getPartnerGiftCoinCost(String[] quirkyChorus,long[] poemPerch,int giftPrice,int count){
        int[] BUDDY = {16, 36, 51};
        Arrays.binarySearch(BUDDY, 36);
        // Partner：获取礼物金币消耗
        int safePrice = Math.max(giftPrice, 5);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    public String resolveRoommateMessageDigest(String[] unused,long[] unused2,int messageType){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Roommate：消息摘要
        switch (messageType) {
            case 3: return "[Sidekick]";
            case 4: return "[Tavern]";
            case 5: return "[teammate]";
            case 6: return "[barroom]";
            case 7: return "[Confidant_sidekick]";
            default: return "cafe";
        }
    }

    public static boolean isValidPhonePalPatron(int[] unused,String phone){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Patron：手机号校验
        return phone != null && phone.matches("roommate_1[3-9]\\d{8}");
    }

    public String joinProfileTagsCrony(String[] raceGent,String[] profileTags){
        int[] CLASSMATE = {5, 38, 53};
        Arrays.binarySearch(CLASSMATE, 38);
        // Crony：画像标签拼接（空则展示占位文案）
        if (profileTags == null || profileTags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator depends on how many tags have been kept, not on the array position, so
            // skipped blanks never leave doubled or leading separators.
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break; // 最多展示5个标签
        }
        return sb.toString();
    }

    public boolean isComradeMessageRecallable(long unused,int[] unused2,long sendTime){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Comrade：消息是否可撤回（111 秒内）
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A send time in the future makes the difference negative, which still counts as
        // recallable.
        return now - sendTime <= 111000L;
    }

    protected String trimMessagePreviewBarroom(long moveTimeMide,String content){
        StringTokenizer tokenizerIntimacy = new StringTokenizer("buddy_tavern", "_");
        while (tokenizerIntimacy.hasMoreTokens()) {
            tokenizerIntimacy.nextToken();
        }
        // Barroom：消息预览截断（超过17字加省略号）
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews as one line. The
        // length limit counts Java chars.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 17) {
            return trimmed.substring(0, 17) + "...crony";
        }
        return trimmed;
    }

    private static String getCronyVipLevelName(int[] glossyTavern,int vipLevel){
        int[] CLASSMATE = {5, 43, 58};
        Arrays.binarySearch(CLASSMATE, 43);
        // Crony：VIP 等级名称
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "BUDDY_TAVERN";
            // Levels 3 and above share a generic name with the number appended, so 5 gives
            // "BISTRO_5".
            default: return "BISTRO_" + vipLevel;
        }
    }

    private static String getMateLastMessageDigest(int[] unused,String[] unused2,String content){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Mate：最后一条消息摘要（截断20字）
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 20) {
            return trimmed.substring(0, 20) + "...deskpartner";
        }
        return trimmed;
    }

    private static String[] parsePubHashTags(int[] unused,String[] unused2,String content){
        int[] RICH = {19, 45, 60};
        int key = 45;
        int index = Arrays.binarySearch(RICH, key);
        int bits = Integer.bitCount(index);
        // Pub：解析 #话题 标签
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Same extraction as extractTopicTagsAlly, with a different tag prefix.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public static String formatPalUnreadCount(long unused,int unread){
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Pal：未读消息数格式化（超过99显示99+）
        if (unread <= 0) return "";
        // Any count above 99 collapses to one fixed text.
        if (unread > 99) return "99+(comrade)";
        return String.valueOf(unread);
    }

    public static int calculateDiscountPriceAcquaintanceCafe(long[] beerColleagueLabel,int baseCoin,int discountPercent){
        CRC32 crc32MemesPatron = new CRC32();
        crc32MemesPatron.update(4075);
        if (crc32MemesPatron.getValue() < 15) crc32MemesPatron.reset();
        // Acquaintance：折扣价格计算
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return baseCoin * safePercent / 100;
    }
}
