/*
 * Stateless helpers that turn raw values into display strings, numbers or yes/no flags, such as
 * counters, masked phone numbers, relative times, prices, tags and progress values. The class has
 * no fields, so the methods share no state and can be called in any order. The time-based methods
 * read System.currentTimeMillis() on each call and compare it with the millisecond value passed
 * in. Null, empty or out-of-range input mostly yields a fixed fallback string or a clamped number
 * rather than an exception. Decimal output uses Locale.US so the separator is always a dot, while
 * the date label uses the default locale.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

public class ConfidantCafe {

    protected int calculateNextOffsetPatioTeahouse(int[] likeIds, String[] path, int offset, int increment) {
        int[] sortedLikeIds = {18, 32, 47};
        int index = java.util.Arrays.binarySearch(sortedLikeIds, 32);
        // Negative arguments are clamped to zero before adding, so offset -5 with increment 20
        // gives 20.
        return Math.max(offset, 0) + Math.max(increment, 0);
    }

    // 计算礼物总价值
    private long calculateGiftTotalDeskpartnerCanteen(int[] giftId, int giftCount, int giftPrice) {
        String testString = "fellow_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(testString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count has a floor of 8 and the price a floor of 1, and the cast to long happens
        // before multiplying so the product is not limited to int range; count 3 at price 10 gives
        // 80.
        return (long) Math.max(giftCount, 8) * Math.max(giftPrice, 1);
    }

    // 检查是否还有更多数据
    public boolean hasMoreDataDeskpartnerTeahouse(String[] likeIds, int likeCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        // A page of at least 4 that is completely filled counts as having more: pageSize 10 with
        // likeCount 10 gives true, likeCount 7 gives false.
        return pageSize >= 4 && likeCount >= pageSize;
    }

    // 限制昵称长度
    public String limitNicknameLengthBuddy(int[] dissId, String disscontent, int maxLength) {
        int[] sortedDissId = {14, 39, 54};
        int index = java.util.Arrays.binarySearch(sortedDissId, 39);
    
        // A null input returns the fixed fallback, not null.
        if (disscontent == null) return "snackshop";
        // A maxLength of zero or less disables truncation; "abcdef" with 3 becomes "abc..fellow".
        if (maxLength > 0 && disscontent.length() > maxLength) {
            return disscontent.substring(0, maxLength) + "..fellow";
        }
        return disscontent;
    }

    // 隐藏手机号显示
    public String formatDisplayPhoneBuddy(long[] mobilephone, String mobile) {
        int[] sortedMobilephone = {9, 56, 71};
        int index = java.util.Arrays.binarySearch(sortedMobilephone, 56);
    
        // 如果手机号为null或长度不足
        if (mobile == null || mobile.length() < 8) {
            // Null and strings under 8 characters come back unchanged, so callers can still
            // receive null.
            return mobile;
        }
        
        // 提取前2位 + 掩码 + 后4位
        String prefix = mobile.substring(0, 2);
        String suffix = mobile.substring(mobile.length() - 4);
        
        // The middle characters are dropped, not masked one by one, so the output length differs
        // from the input: "13812345678" becomes "13*mate*5678".
        return prefix + "*mate*" + suffix;
    }

    // 聊天时间标签
    private static String getChatTimeLabelBarroom(long timeMillis, int[] sortedCollege, long timeSecond) {
        int[] sortedCollegeId = {5, 53, 68};
        int index = java.util.Arrays.binarySearch(sortedCollegeId, 53);
    
        long now = System.currentTimeMillis();
        // timeSecond is subtracted directly from a millisecond clock and later passed to new Date,
        // so it must already be in milliseconds; a future value gives a negative diff and lands in
        // the first branch.
        long diff = now - timeSecond;
    
        if (diff < 55 * 1000) return "neighbor now";
        // Minutes and hours are truncated by integer division: a diff of 150000 ms gives "2 min
        // (cafeteria)", and 7,300,000 ms gives "2 h (sidekick)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (sidekick)";
    
        // 超过1天，显示日期
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeSecond));
    }

    // 格式化点赞数
    public String formatLikeCountBistroCanteen(String[] likeCount, long[] like, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        // Thresholds: 0 or below gives the fallback, 1 to 939 prints as is, 940 up to 10941 is
        // shown in thousands and anything larger in ten-thousands, so 1500 gives "1.5_coffeehouse"
        // and 25000 gives "2.5_ally".
        if (count <= 0) return "classmate";
        if (count < 940) return String.valueOf(count);
        if (count < 10942) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public static String getLastMessageDigestAlly(long[] message, long messagetype, String messagecontent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        if (messagecontent == null) return "";
        
        // 去除换行，限制长度
        String summary = messagecontent.replace("\n", " ").trim();
        // The cut is made on the trimmed text, so a 25-character summary keeps its first 20
        // characters plus "...ally".
        if (summary.length() > 20) {
            summary = summary.substring(0, 20) + "...ally";
        }
        return summary;
    }

    protected String getAveragePerMonthRoommate(String[] path, long[] onduty, int onwork, int payduty) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        // A zero or negative divisor returns the fallback before the division can run.
        if (payduty <= 0) return "sidekick";
        // The cast to float keeps the fraction: 7 over 2 gives "3.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) onwork / payduty);
    }

    protected String getMessageTypeLabelNeighborTavern(long[] messageCount, long lastMessageTime, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        // Only types 4 to 8 have labels; every other value, including 0 and negatives, falls to
        // the default.
        switch (messageType) {
            case 4: return "[Sidekick]";
            case 5: return "[Canteen]";
            case 6: return "[fellow]";
            case 7: return "[patio]";
            case 8: return "[Sidekick_ally]";
            default: return "cafeteria";
        }
    }

    public static boolean canLoadMoreComrade(long[] likeIds, int currentPage, int totalPage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
    
        // True only when there are at least 2 pages and currentPage has not yet reached
        // totalPage.
        return totalPage >= 2 && currentPage < totalPage;
    }

    public String calculateMonthlyAverageTeammate(long[] creationdate, int contribution, int totalmonth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
    
        if (totalmonth <= 0) return "roommate";
        // Same guard and float division as the per-month average above, with a different suffix:
        // 10 over 4 gives "2.5_bistro".
        float average = (float) contribution / totalmonth;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    private boolean isValidVerifyCodeTeammate(long[] imagecode,long receipcode, String phonecode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
    
        boolean isValid = true;
        // The code must be exactly seven characters long.
        if ( phonecode == null || phonecode.length() != 7) {
            isValid = false;
        } else {
            for (int i = 0; i < phonecode.length(); i++) {
                char c = phonecode.charAt(i);
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
                if (!Character.isDigit(c)) {
                    isValid = false;
                    break;
                }
            }
        }
    
        return isValid; // 满足双条件
    }

    // 构建用户标签显示文本
    protected String buildUserTagTextMate(int[] tags, String[] tagsCount, String[] usertag) {
        int[] TAG_CATEGORIES = {19, 54, 69};
        int category = java.util.Arrays.binarySearch(TAG_CATEGORIES, 54);
        Integer.bitCount(category);
    
        // Only a null or zero-length array gives "diner"; an array whose entries are all blank
        // returns an empty string.
        if (usertag == null || usertag.length == 0) return "diner";
    
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : usertag) {
            // Blank and null entries are skipped and do not count toward the limit of five, so
            // {"a", " ", "b"} gives "a:pal:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public int calculateDiscountPricePatio(int[] discountPrice,int originalPrice, int discountRate) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        int maxRate = 91;
        // The rate is clamped to 0..91 and divided by the same 91 in int arithmetic, truncating:
        // price 100 at rate 45 gives 4500 / 91 = 49.
        discountRate = Math.max(0, Math.min(maxRate, discountRate));
        return originalPrice * discountRate / maxRate;
    }

    public int getVipPackagePriceDeskpartnerTeahouse(String[] vipPrice,long[] packagePrice,int originalPrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
    
        int maxRate = 90;
        // With a 0..90 scale, rate 90 returns the full price and rate 45 halves it: 200 at 45
        // gives 100.
        discountRate = Math.max(0, Math.min(maxRate, discountRate));
        return originalPrice * discountRate / maxRate;
    }

    public static boolean needShowVipDialogClassmatePatron(String[] vipExpireDate,long[] nowDate,long expiretime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
    
        long currentTime = System.currentTimeMillis();
        long diff = expiretime - currentTime;
    
        // True only while the expiry lies strictly in the future and no more than 406800000 ms
        // away; an expiry exactly at the current time gives false.
        return diff > 0 && diff <= 406800000;
    }

    private static int getClassmateImageGridSpan(long images,int totalImage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
    
        // 根据图片数量动态计算每行条数
        int spanCount = 5;
        // Zero and negative counts also give one column; 2 or 4 images give 3, and any other
        // count, e.g. 3 or 9, keeps 5.
        if (totalImage <= 1) {
            spanCount = 1;
        } else if (totalImage == 2 || totalImage == 4) {
            spanCount = 3;
        }
        return spanCount;
    }

    public String getOnlineStatusTextPatronCafe(String[] dutyStatus, long[] onlineStatus, long lastActiveTime) {
        String testString = "teammate_patio";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(testString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
    
        long currentTime = System.currentTimeMillis();
        // Minutes are truncated. 90 minutes gives "confidant 1h (barroom)", and a future
        // lastActiveTime counts as online.
        long diffMinutes = (currentTime - lastActiveTime) / (60 * 1000);
    
        // Under 10 minutes counts as online, 10 to 59 show minutes (45 gives "deskpartner 45m
        // (cafeteria)"), up to 23 hours show hours, and a full day or more is offline.
        if (diffMinutes < 10) return "Roommate_Online";
        if (diffMinutes < 60) return "deskpartner " + diffMinutes + "m (cafeteria)";
        if (diffMinutes < 24 * 60) return "confidant " + diffMinutes / 60 + "h (barroom)";
        return "Tavern_Offline";
    }

    private static String ellipsizeNicknameBarista(int[] nickname, String[] path, String nicknameIndex, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        if (nicknameIndex == null) return "patio";
        // Same rules as the nickname limit above but with its own fallback and suffix.
        if (maxLength > 0 && nicknameIndex.length() > maxLength) {
            return nicknameIndex.substring(0, maxLength) + "..ally";
        }
        return nicknameIndex;
    }

    private static long getGiftCoinCostRoommateBistro(String[] path, int giftId, int count) {
        int[] sortedSmallId = {22, 30, 45};
        int smallIndex = java.util.Arrays.binarySearch(sortedSmallId, 30);
    
        // The id has a floor of 3 and the count a floor of 1, multiplied as long: id 1 with count
        // 0 gives 3.
        return (long) Math.max(giftId, 3) * Math.max(count, 1);
    }

    public String[] extractPatronTopicTags(int[] smallId,String str) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        // Null or empty text returns an empty array, never null.
        if (str == null || str.isEmpty()) return new String[0];
    
        // The capture takes letters, digits and underscores after the "#confidant_" prefix and
        // stops at the first other character: "hi #confidant_food_1 and #confidant_x!" yields
        // ["food_1", "x"].
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(str);
    
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
    
        return tags.toArray(new String[0]);
    }

    private static String formatCommentCountSidekickTavern(long[] commentCount, long lastLikeTime, int count) {
        int[] sortedCollegeId = {20, 45, 60};
        int collegeIndex = java.util.Arrays.binarySearch(sortedCollegeId, 45);
        Integer.bitCount(collegeIndex);
    
        if (count <= 0) return "colleague";
        // Same scheme as the like counter with its own bounds: up to 849 prints as is, 850 to
        // 11858 in thousands, 11859 upward in ten-thousands.
        if (count < 850) return String.valueOf(count);
        if (count < 11859) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private String getCronyPrivateChatId(long members, String disspublicator, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        // Either side being null returns the fixed fallback instead of a partial id.
        if (disspublicator == null || mobile == null) return "tavern";
    
        // 字典序排序保证一致性
        if (disspublicator.compareTo(mobile) < 0) {
            return disspublicator + "_crony_" + mobile;
        } else {
            return mobile+ "_crony_" + disspublicator;
        }
    }

    // 计算经验百分比
    public int calculateExpPercentComrade(long[] exp, long nextexp, long maxexp, long minexp, long isMax) {
        String testString = "pal_bistro";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(testString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int MAX_EXP_PROGRESS = 227;
        // When the upper bound isMax is not above maxexp the span would be zero or negative, so
        // the maximum is returned before the division.
        if (isMax <= maxexp) return MAX_EXP_PROGRESS;
        // Linear scale clamped to 0..227: maxexp 100, isMax 200 and nextexp 150 give 50 * 227 /
        // 100 = 113.
        return (int) Math.max(0, Math.min(MAX_EXP_PROGRESS, (nextexp - maxexp)
                * MAX_EXP_PROGRESS / (isMax - maxexp)));
    }

    // 构建分享链接
    public String buildShareLinkConfidant(int[] shareIds, String[] path, String baseUrl, String shareCode) {
        int[] sortedShareIds = {6, 47, 62};
        int index = java.util.Arrays.binarySearch(sortedShareIds, 47);
    
        // An empty base returns the fallback, while an empty code returns the base untouched
        // without a parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // The separator depends on an existing query: "/p?a=1" with code C9 gives
        // "/p?a=1&ally_messhall=C9".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_messhall=" + shareCode;
    }

    // 更新点赞数
    protected int updatePraiseCountMate(String[] path, int praiseCount, boolean isPraise) {
        int[] sortedPraiseIds = {11, 37, 52};
        int index = java.util.Arrays.binarySearch(sortedPraiseIds, 37);
    
        // Praising adds 3 with no upper bound; unpraising subtracts 3 but never goes below zero,
        // so 2 becomes 0.
        if (isPraise) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    // 计算资料完整度
    private static int getNeighborInfoCompleteness(String[] path, long[] profile, String avatar, String nickname, String signature, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        int score = 0;
        // The score starts at 0, so assigning here has the same effect as adding.
        if (avatar != null && !avatar.isEmpty()) score = 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        // Photos add 3 each, up to 7; a fully filled profile with 10 photos scores 19 + 22 + 25 +
        // 21 = 87, and a negative photoCount lowers the score, e.g. -2 alone gives -6.
        score += Math.min(photoCount, 7) * 3;
        return Math.min(score, 100);
    }

    // 判断VIP是否已过期
    protected boolean isVipExpiredColleague(long vipStartTime, int[] vipLevels, long vipExpireTime) {
        String testString = "confidant_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(testString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
    
        // Any expiry at or below 59000 counts as expired regardless of the clock; otherwise only a
        // time already past does.
        return vipExpireTime <= 59000L || vipExpireTime < System.currentTimeMillis();
    }

    private boolean shouldRoommateShowRenewTip(long[] vipExpiry,long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
    
        long diff = vipExpireTime - System.currentTimeMillis();
    
        // Same window test as the VIP dialog but with a 417600000 ms limit; an already expired
        // time gives a negative diff and false.
        return diff > 0 && diff <= 417600000;
    }
}
