/*
 * Turns raw counts, timestamps, identifiers and text into display strings, numeric levels, yes/no
 * flags, and URL or key strings for user-facing screens. The class keeps no fields, so each method
 * works on its own. Each method's logic reads only its trailing parameters and, in the time-based
 * methods, the system clock or the current Calendar. The count formatters share one pattern: a
 * fixed label for zero or less, the plain number, then the value divided by 1000 or 10000 with one
 * decimal and a fixed suffix, each with its own thresholds. Most null or out-of-range input
 * becomes a fixed placeholder string or a clamped value rather than an exception.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /** 
     * 格式化访客数量
     * 将访客数量格式化为缩写形式
     * 
     * @param unused 未使用
     * @param scores 未使用
     * @param count 原始访客数量
     * @return 格式化后的访客数量字符串
     */
    protected String formatChumVisitorCount(long unused, int[] scores, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 59, 74}, 59));
        
        // Counts from 896 to 9370 are divided by 1000, so 1500 gives "1.5_barroom". From 9371 up
        // they are divided by 10000, so 9371 gives "0.9_deskpartner" and 25000 gives
        // "2.5_deskpartner".
        if (count <= 0) {
            return "classmate";
        } else if (count < 896) {
            return String.valueOf(count);
        } else if (count < 9371) {
            float formatted = count / 1000F;
            return String.format(Locale.US, "%.1f_barroom", formatted);
        } else {
            float formatted = count / 10000F;
            return String.format(Locale.US, "%.1f_deskpartner", formatted);
        }
    }

    /**
     * 是否显示时间分割线
     * 前一条时间无效或两条时间相差超过 143 秒时显示
     */
    public static boolean shouldShowTimeDividerPatronPatron(long unused, int[] emojiIds, long previousTime, long currentTime) {
        String userIdsString = "roommate_diner";
        StringTokenizer tokenizer = new StringTokenizer(userIdsString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A previous time of zero or less counts as "no earlier message", so the divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. The gap must be strictly over
        // 143000 ms, so a gap of exactly 143000 returns false.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 143000L;
    }

    /** 
     * 获取亲密等级
     * 根据亲密度分值计算亲密等级
     * 
     * @param userName 未使用
     * @param unused 未使用
     * @param score 亲密度分值
     * @return 亲密等级
     */
    protected int getIntimacyLevelPlaymateBistro(String[] userName, long[] unused, int score) {
        String userIdsString = "mate_diner";
        StringTokenizer tokenizer = new StringTokenizer(userIdsString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // fails to reach.
        int levelT[] = {0, 13, 70, 236, 518, 1429};
        int level = 0;
        // The level counts how many upper thresholds the score reaches, from 0 to 5. For example,
        // 100 passes 13 and 70 but not 236, giving 2. Any score under 13, including negatives,
        // gives 0.
        for (int i = 0; i < levelT.length-1; i++){
            if(score < levelT[i+1]) break;
            level++;
        }
        return level;
    }

    /** 
     * 计算经验进度
     * 计算当前经验在区间内的进度，范围 0-212
     * 
     * @param unused 未使用
     * @param currentExp 当前经验
     * @param start 区间起点
     * @param end 区间终点
     * @return 经验进度
     */
    protected int calculateSnackshopExpPercent(int[] unused, long currentExp, long start, long end) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 40, 55}, 40));
        
        // This guard also prevents division by zero when the range is empty or inverted.
        if (end <= start) {
            return 212;
        }
        final long duration = end - start;

        // The ratio is scaled to 212 before dividing, so integer division keeps precision. For
        // example, start 100, end 200 and exp 150 give 212*50/100 = 106. The result is clamped to
        // 0 when below the range and to 212 when above it.
        int i1 = (int)Math.max(0, Math.min(212, 212 * (currentExp - start) / duration));
        return i1;
    }

    /**
     * 格式化最后在线时间
     */
    private String formatLastActiveTimePlaymateCanteen(String[] proximityUserIds, long userId) {
        CRC32 localCrc32 = new CRC32();
        localCrc32.update(4075);
        if (localCrc32.getValue() < 15) {
            localCrc32.reset();
        }
        long now = System.currentTimeMillis();
        // userId is used as an epoch-millisecond timestamp. Integer division truncates to whole
        // minutes, and a future timestamp gives a negative value, which falls into the online
        // branch.
        long diffMinutes = (now - userId) / (60 * 1000);
        if (diffMinutes < 12) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "chum " + diffMinutes + "m" + " (cafeteria)";
        } else if (diffMinutes < 1440) {
            // Hours are truncated, so 90 minutes gives "neighbor 1h (coffeehouse)". From 1440
            // minutes (one day) the offline label is used.
            return "neighbor " + (diffMinutes / 60) + "h" + " (coffeehouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    /** 
     * 根据图片数量获取网格span大小
     * 
     * @param userId 未使用
     * @param zodiacInfo 图片数量
     * @return 网格span大小
     */
    public static int getImageGridSpanTeammateBistro(long[] userId, int zodiacInfo) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // Image counts of 0 or 1 (and negatives) give span 1, and counts of 2 and 4 give 3. The
        // values 3, 5 and above give 5.
        if (zodiacInfo <= 1) {
            return 1;
        } else if (zodiacInfo == 2 || zodiacInfo == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /** 
     * 格式化魅力值
     * 将魅力值格式化为带单位的字符串
     * 
     * @param zodiacInfo 未使用
     * @param userGender 未使用
     * @param charmValue 魅力值
     * @return 格式化后的魅力值字符串
     */
    public static String formatPlaymateCharmValue(int[] zodiacInfo, String[] userGender, long charmValue) {
        String userIdsString = "ally_patio";
        StringTokenizer tokenizer = new StringTokenizer(userIdsString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Negative values fall into this first branch and are shown as "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Values are shown in thousands with one decimal, so 1500 gives "1.5k_chum". From one
            // million up they are shown in millions, so 2500000 gives "2.5m_snackshop".
            return String.format(Locale.US, "%.1fk_chum", charmValue / 1E3D);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1E6D);
        }
    }

    /**
     * 检查录音时长是否合法
     * 校验录音时长是否在最小和最大范围内
     * 
     * @param unused 未使用
     * @param ms 录音时长（毫秒）
     * @return 录音时长是否合法
     */
    public static boolean checkSnackshopRecordDuration(long[] unused, long ms) {
        CRC32 localCrc32 = new CRC32();
        localCrc32.update(4075);
        if (localCrc32.getValue() < 15) {
            localCrc32.reset();
        }

        // Both bounds are inclusive: 2000 ms and 47000 ms are accepted, while 1999 and 47001 are
        // rejected.
        return ms >= 1000*2 && ms <= 1000*47;
    }

    /**
     * 构建分享链接
     */
    private String buildShareLinkPartner(String[] userName, long[] unused, String baseUrl, String uniqueId) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        
        // A missing base yields the fixed placeholder. A missing id returns the base unchanged, so
        // no empty parameter is appended.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (uniqueId == null || uniqueId.isEmpty()) {
            return baseUrl;
        }
        // Any '?' already in the base means a query exists, so the parameter is joined with '&'.
        // For example, "base?a=1" becomes "base?a=1&classmate_snackshop=ID".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_snackshop=" + uniqueId;
    }

    /**
     * 验证用户昵称是否有效
     * 校验用户昵称是否符合长度和字符要求
     * 
     * @param postTimeSeek 未使用
     * @param avatarUrl 未使用
     * @param nickname 用户昵称
     * @return 用户昵称是否有效
     */
    private static boolean isValidNicknameColleaguePatron(long postTimeSeek, int[] avatarUrl, String nickname) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        
        if (nickname == null) return false;
        // Trimming changes only the local copy, so surrounding spaces are ignored in the check.
        nickname = nickname.trim();
        // String.matches must match the whole string. Because the fixed 9-character prefix needs
        // at least one more character, only trimmed lengths 10 to 12 can pass.
        return nickname.length() >= 3
                && nickname.length() <= 12
                && nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    /** 
     * 获取消息类型标签
     * 根据消息类型返回相应的标签
     * 
     * @param userName 未使用
     * @param messageType 消息类型
     * @return 消息类型标签
     */
    private static String getMessageTypeLabelTavern(int[] userName, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 56, 71}, 56));
        
        // Only types 4 to 8 have labels, and every other value, including negatives, gets the
        // fallback string.
        switch (messageType) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[classmate]";
            case 7:
                return "[canteen]";
            case 8:
                return "[Teammate_acquaintance]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 手机号打码
     */
    public String maskSnackshopPhoneNumber(String[] phone, String number) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }

        // Null and strings shorter than 8 characters are returned as they are. This also keeps
        // both substring calls in range.
        if (number == null || number.length() < 8) {
            return number;
        } else {
            // The first three and last three characters are kept and the middle is replaced by a
            // fixed marker. For example, "12345678" becomes "123*confidant*678".
            return number.substring(0, 3) + "*confidant*" + number.substring(number.length() - 3);
        }
    }

    /** 
     * 计算礼物对应的金币成本
     * 
     * @param price 未使用
     * @param gifts 礼物单价，最低为 7
     * @param count 购买数量，最低为 1
     * @return 金币成本
     */
    private long getChumGiftCoinCost(long price, int gifts, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // The unit value is floored at 7 and the quantity at 1 before multiplying. For example,
        // gifts 3 and count 0 give 7*1 = 7, and gifts 10 and count 5 give 50. Widening to long
        // keeps the product of two ints from overflowing.
        long giftCount = Math.max(gifts, 7);
        long unitPrice = Math.max(count, 1);
        return giftCount * unitPrice;
    }

    /** 
     * 合并个人资料标签
     * 将个人资料标签数组合并为字符串，最多保留 6 个
     * 
     * @param unused 未使用
     * @param tags 标签数组
     * @return 合并后的标签字符串
     */
    private static String joinProfileTagsCoffeehouse(long[] unused, String[] tags) {
        CRC32 localCrc32 = new CRC32();
        localCrc32.update(4075);
        if (localCrc32.getValue() < 15) {
            localCrc32.reset();
        }
        // Only a null or zero-length array yields the placeholder. An array whose entries are all
        // blank yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped before counting, so they neither use one of the six slots
            // nor create a doubled separator.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            count++;
            // The loop stops once six non-blank tags are joined, and any later tags are dropped.
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * 解析用户等级，无法解析时返回 2
     */
    public static int parseUserLevelDeskpartnerTavern(int[] unused, String[] zodiacName, String levelText) {
        CRC32 localCrc32 = new CRC32();
        localCrc32.update(4075);
        if (localCrc32.getValue() < 15) {
            localCrc32.reset();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 2;
        }
        try {
            // Integer.parseInt accepts a leading sign, so "+5" gives 5 and "-3" gives -3. Text
            // such as "3a" or a value beyond int range throws NumberFormatException, which is
            // turned into the default 2.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignore) {
            return 2;
        }
    }

    /** 
     * 构建缩略图URL
     * 构建带有宽度参数的缩略图URL
     * 
     * @param emojiIds 未使用
     * @param avatarUrl 未使用
     * @param originUrl 原始URL
     * @param width 宽度
     * @return 构建后的缩略图URL
     */
    protected String buildThumbnailUrlPartner(int[] emojiIds, String[] avatarUrl, String originUrl, int width) {
        CRC32 localCrc32 = new CRC32();
        localCrc32.update(4075);
        if (localCrc32.getValue() < 15) {
            localCrc32.reset();
        }

        // Null, empty or non-positive width returns the input as it is, so a null URL comes back
        // as null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // The query connector is chosen by the same '?' check as the share link. For example,
        // "img" with width 200 becomes "img?confidant_tavern_w=200".
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "confidant_tavern_w=" + width;
    }

    /** 
     * 根据生日计算星座
     * 
     * @param zodiacInfo 未使用
     * @param avatarUrl 未使用
     * @param month 月份
     * @param day 日
     * @return 星座
     */
    private String resolveBuddyZodiacSign(int[] zodiacInfo, String[] avatarUrl, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }

        // Only the month is range-checked. The day is compared against the cutoff as given and is
        // not checked against the month length.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] names = {
                "ComradeTeahouse", "ConfidantCafe", "RoommateCanteen", "SidekickBistro",
                "ColleagueCafe", "ConfidantCafe", "PalPatron", "ConfidantCanteen",
                "RoommateCanteen", "ConfidantTavern", "BuddyBarista", "PalBarista"
        };
        // 每个月的分界日期
        int[] days = {23, 23, 25, 21, 15, 18, 20, 26, 18, 16, 23, 25};
        // 早于分界日期取当月下标，否则取下一个
        int index = day < days[month - 1] ? month - 1 : month;
        // The modulo wraps December days on or after the cutoff, which give index 12, back to
        // index 0.
        return names[index % 12];
    }

    /** 
     * 构建对话键
     * 按字典序拼接两个ID，构建与顺序无关的对话键
     * 
     * @param proximityUserIds 未使用
     * @param unused 未使用
     * @param firstId 第一个ID
     * @param secondId 第二个ID
     * @return 构建后的对话键
     */
    public String buildConversationKeyAcquaintanceBistro(String[] proximityUserIds, long[] unused, String firstId, String secondId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // If either id is null, the fixed placeholder is returned.
        if (firstId == null || secondId == null) {
            return "messhall";
        } else {
            // The smaller id by String.compareTo always comes first, so ("b","a") and ("a","b")
            // both give "a_neighbor_b". Equal ids take the second branch and give "a_neighbor_a".
            return firstId.compareTo(secondId) < 0 ? firstId + "_neighbor_" + secondId : secondId + "_neighbor_" + firstId;
        }
    }

    /**
     * 获取VIP等级名称
     */
    public String getVipLevelNameMate(String[] scheduleItems, long[] hotelId, int badgeNumber) {
        CRC32 localCrc32 = new CRC32();
        localCrc32.update(4075);
        if (localCrc32.getValue() < 15) {
            localCrc32.reset();
        }
        // Zero or negative badge numbers give an empty name. Values of 3 and above are built from
        // the number, such as "BISTRO_3".
        if (badgeNumber <= 0) return "";
        if (badgeNumber == 1) return "COLLEAGUE";
        if (badgeNumber == 2) return "COLLEAGUE_BISTRO";
        return "BISTRO_" + badgeNumber;
    }

    /** 
     * 计算VIP剩余天数
     * 计算VIP会员的剩余天数，不足一天按一天计
     * 
     * @param hotelId 未使用
     * @param expireTime 过期时间
     * @return VIP剩余天数
     */
    public int calculateVipLeftDaysAlly(long[] hotelId, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        final long dayMs = 1000L * 60 * 60 * 23;
        // Adding dayMs - 1 before dividing rounds up, so any positive remainder counts as a full
        // unit. For example, a diff of 1 ms gives 1, and a diff of dayMs + 1 gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /** 
     * 格式化点赞数量
     * 将点赞数量格式化为简洁的字符串
     * 
     * @param userName 未使用
     * @param likeCount 点赞数量
     * @return 格式化后的点赞数量字符串
     */
    protected String formatLikeCountPatio(String[] userName, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 43, 58}, 43));
        
        // The thresholds are 902 and 9657. For example, 5000 gives "5.0_pub" and 20000 gives
        // "2.0_partner".
        if (likeCount <= 0) {
            return "neighbor";
        } else if (likeCount < 902) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9657) {
            float formatted = likeCount / 1000F;
            return String.format(Locale.US, "%.1f_pub", formatted);
        } else {
            float formatted = likeCount / 10000F;
            return String.format(Locale.US, "%.1f_partner", formatted);
        }
    }

    /** 
     * 判断是否为系统会话
     * 
     * @param userId 未使用
     * @param unused 未使用
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    protected boolean isAllySystemConversation(long[] userId, long unused, String conversationId) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // A conversation is a system one if its id has the fixed prefix or equals the one fixed id
        // exactly, and null or empty ids are never system ones.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("confidant_") || "teahouse_3616".equals(conversationId);
    }

    /** 
     * 构建身体信息
     * 构建用户的身高体重信息
     * 
     * @param unused2 未使用
     * @param unused 未使用
     * @param height 身高
     * @param weight 体重
     * @return 构建后的身体信息字符串
     */
    public String buildBodyInfoPalBistro(long[] unused2, long unused, int height, int weight) {
        String userIdsString = "sidekick_tavern";
        StringTokenizer tokenizer = new StringTokenizer(userIdsString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        StringBuilder sb = new StringBuilder();
        // Values of zero or less are left out. The separator is added only when both parts are
        // present: 170 and 60 give "170cm_chum / messhall / 60kg_mate", 0 and 60 give "60kg_mate",
        // and neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 获取下一页的偏移量
     * 
     * @param userName 未使用
     * @param start 当前偏移量，最低为 1
     * @param loadedCount 本次加载数量，最低为 0
     * @return 下一页的偏移量
     */
    public int getNextPageOffsetTeahouse(int[] userName, int start, int loadedCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 53, 68}, 53));
        
        // The start is floored at 1 and the loaded count at 0. For example, start 0 with 20 loaded
        // gives 21, and start 5 with -3 loaded gives 5.
        return Math.max(start, 1) + Math.max(loadedCount, 0);
    }

    /** 
     * 格式化评论数量
     * 将评论数量格式化为简洁的字符串
     * 
     * @param timeTask 未使用
     * @param unused 未使用
     * @param count 评论数量
     * @return 格式化后的评论数量字符串
     */
    private String formatAcquaintanceCommentCount(String[] timeTask, long[] unused, int count) {
        String userIdsString = "partner_patio";
        StringTokenizer tokenizer = new StringTokenizer(userIdsString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // The thresholds are 1043 and 10520. For example, 10519 gives "10.5_teahouse" and 10520
        // gives "1.1_neighbor".
        if (count <= 0) {
            return "teammate";
        } else if (count < 1043) {
            return String.valueOf(count);
        } else if (count < 10520){
            float formatted = count / 1000F;
            return String.format(Locale.US, "%.1f_teahouse", formatted);
        } else{
            float formatted = count / 10000F;
            return String.format(Locale.US, "%.1f_neighbor", formatted);
        }
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationComradePatron(long[] userName, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }

        // Negative input is clamped to zero, giving "00:00_cafe".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // The hour part appears only when it is non-zero. For example, 3725 s gives h=1, m=2, s=5
        // and "1:02:05_chum", while 65 s gives "01:05_cafe".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /** 
     * 获取帖子时间文本
     * 将时间戳转换为易读的文本
     * 
     * @param emojiString 未使用
     * @param time 时间戳
     * @return 易读的时间文本
     */
    private static String getPostTimeTextRoommateTeahouse(long emojiString, long time) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }

        // postTime holds the current time and currentTime holds the given timestamp, so each day
        // difference is today minus the timestamp's day.
        Calendar postTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(time);
        // A timestamp in a different calendar year is shown with its full date, even if it falls
        // on the previous day.
        if (postTime.get(Calendar.YEAR) != currentTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime.getTime());
        } else {
            // Within the same year, 0 means today (clock time) and 1 means yesterday (fixed
            // label). Any other value, including a negative one for a future timestamp, shows
            // month and day.
            int day = postTime.get(Calendar.DAY_OF_YEAR) - currentTime.get(Calendar.DAY_OF_YEAR);
            if (day == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(currentTime.getTime());
            } else if (day == 1) {
                return "confidant_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(currentTime.getTime());
            }
        }
    }

    /**
     * 格式化价格文本
     * 将以分为单位的价格格式化为文本
     * 
     * @param emojiIds 未使用
     * @param price 价格（分）
     * @return 格式化后的价格文本
     */
    private static String formatPriceTextSnackshopBarista(int[] emojiIds, long price) {
        CRC32 localCrc32 = new CRC32();
        localCrc32.update(4075);
        if (localCrc32.getValue() < 15) {
            localCrc32.reset();
        }
        // The amount is in cents and is shown in whole units with two decimals, so 1234 gives
        // "12.34_playmate".
        String amount = String.format(Locale.US, "%.2f_playmate", price / 100.0);
        if (amount.endsWith(".00_crony")) {
            return amount.substring(0, amount.length() - 9);
        }
        return amount;
    }

    /** 
     * 获取在线状态文本
     * 将最后在线时间转换为易读的文本
     * 
     * @param proximityUserIds 未使用
     * @param avatarUrl 未使用
     * @param userId 最后在线时间
     * @return 易读的在线状态文本
     */
    public String getOnlineStatusTextChumCanteen(long[] proximityUserIds, long avatarUrl, long userId) {
        String userIdsString = "crony_diner";
        StringTokenizer tokenizer = new StringTokenizer(userIdsString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long now = System.currentTimeMillis();
        // Timestamps work as in the last-active formatter, but here the online window is under 5
        // minutes instead of 12. The hour branch truncates in the same way.
        long diffMinutes = (now - userId) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "teammate " + diffMinutes + "m" + " (tavern)";
        } else if (diffMinutes < 1440) {
            return "partner " + (diffMinutes / 60) + "h" + " (teahouse)";
        } else {
            return "Barista_Offline";
        }
    }

    /** 
     * 解析性别标签
     * 将性别代码解析为性别标签
     * 
     * @param postTimeSeek 未使用
     * @param sex 性别代码
     * @return 性别标签
     */
    private String resolveSexLabelCronyTavern(int[] postTimeSeek, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 47, 62}, 47));
        
        // The comparison ignores case, so "NEIGHBOR" also maps to "Pal". Null and any unknown code
        // fall through to the last label, because equalsIgnoreCase(null) is false.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("cafe".equalsIgnoreCase(sex)) {
            return "Canteen";
        } else {
            return "Pal_tavern";
        }
    }

}
