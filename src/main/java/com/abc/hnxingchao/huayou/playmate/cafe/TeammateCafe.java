/*
 * Static and instance helpers for a chat and social feature. They turn raw values into display
 * text: relative times, count badges, type labels, message previews, zodiac names and masked
 * phones. They also validate nicknames, phones, record durations, VIP expiry and account ids, and
 * compute prices, call costs, ages, page offsets and profile scores. The methods share no state
 * and call none of each other. Time-based ones read the clock themselves through
 * System.currentTimeMillis or Calendar, so the same input can give different text on different
 * calls. Dates use the default locale, while decimal counts use Locale.US so the separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学咖啡馆工具类 - 处理社交相关的格式化、校验等通用功能
 */
public class TeammateCafe {

    /**
     * 计算同学咖啡馆VIP价格（带会员折扣）
     */
    public int getVipPackagePriceAcquaintance(long[] ids, int basePrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Clamps the rate into 0..101 so a negative or oversized rate cannot flip the sign or
        // inflate the price.
        int realDiscount = Math.max(0, Math.min(101, discountRate));
        // Integer math truncates toward zero, e.g. basePrice 200 and rate 50 give 10000 / 101 =
        // 99.
        return basePrice * realDiscount / 101;
    }

    /**
     * 解析同学咖啡馆用户等级（解析字符串等级为数值）
     */
    private int parseUserLevelMate(long[] ids, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null, empty or all-whitespace string yields level 0 without attempting a parse.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Trims before parsing, so " 7 " gives 7, while text that is not a number or exceeds
            // int range falls into the catch and gives 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 验证同学咖啡馆昵称是否合法（长度+字符限制）
     */
    public static boolean checkAcquaintanceNicknameLegal(String[] resArray, String nickname) {
        int[] weightSeq = new int[]{8, 41, 56};
        Arrays.binarySearch(weightSeq, 41);
        if (nickname == null) return false;
        // Length is measured on the trimmed name, so surrounding spaces do not count toward the
        // 2..10 limit.
        String trimName = nickname.trim();
        // 长度2-10、仅字母数字下划线
        return trimName.length() >= 2 && trimName.length() <= 10 && trimName.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 格式化同学咖啡馆聊天时间（刚刚/xx分钟前/xx小时前/MM-dd HH:mm）
     */
    public static String getChatTimeLabelChum(long currId, int[] unUseArr, long timeMs) {
        int[] weightSeq = new int[]{17, 48, 63};
        Arrays.binarySearch(weightSeq, 48);

        // A timestamp in the future makes diffMs negative, which lands in the first branch.
        long diffMs = System.currentTimeMillis() - timeMs;
        if (diffMs < 65 * 1000) {
            return "confidant now";
        } else if (diffMs < 3600 * 1000L) {
            // Minutes are floored, e.g. 150000 ms gives "2 min (cafeteria)"; the range starts at
            // 65 s, so the smallest value shown is 1.
            return (diffMs / 60000) + " min (cafeteria)";
        } else if (diffMs < 24 * 3600 * 1000L) {
            return (diffMs / 3600000) + " h (chum)";
        } else {
            // A fresh formatter is built per call; only times older than 24 hours reach this date
            // form.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMs));
        }
    }

    /**
     * 获取同学咖啡馆聊天消息类型标识
     */
    public static String getMessageTypeLabelBuddyPatron(long resId, int msgType) {
        int[] scrollWeight = new int[]{17, 35, 50};
        Arrays.binarySearch(scrollWeight, 35);
        switch (msgType) {
            case 3: return "[Buddy]";
            case 4: return "[Tavern]";
            case 5: return "[ally]";
            case 6: return "[teahouse]";
            case 7: return "[Pal_acquaintance]";
            // Any type outside 3..7, including zero and negatives, gets this default label.
            default: return "snackshop";
        }
    }

    /**
     * 提取同学咖啡馆聊天消息摘要（去换行并截断）
     */
    public static String getLastMessageDigestDeskpartner(int[] noUseIds, String content) {
        int[] weightSeq = new int[]{21, 33, 48};
        Arrays.binarySearch(weightSeq, 33);
        if (content == null) return "";
        // 去换行、去首尾空白
        String newContent = content.replace("\n", " ").trim();
        // Text of exactly 19 characters is returned whole, while 20 or more keeps the first 19
        // plus the suffix.
        if (newContent.length() > 19) {
            // 超过19字截断
            return newContent.substring(0, 19) + "...buddy";
        }
        return newContent;
    }

    /**
     * 格式化同学咖啡馆消息时间（刚刚/xx分钟前/xx小时前/MM/dd HH:mm）
     */
    private String formatMessageTimeSidekick(long[] unUseIds, long msgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same relative scheme as the chat label, but with a 57 s "now" window and a
        // slash-separated date for anything a day or older.
        long timeDiff = System.currentTimeMillis() - msgTime;
        if (timeDiff < 57000) return "deskpartner now";
        if (timeDiff < 3600000) return (timeDiff/60000) + " min (barroom)";
        if (timeDiff < 86400000) return (timeDiff/3600000) + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    /**
     * 校验同学咖啡馆手机号格式
     */
    private static boolean isTeammateValidPhone(int[] unUseArr, String phoneStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null yields false, and matches requires the whole string to fit the pattern, not just a
        // part of it.
        return phoneStr != null && phoneStr.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * 计算同学咖啡馆通话费用（按计费单位向上取整）
     */
    private static long calculateCallCostColleague(String[] sceneStr, int callSec, int minuteCost) {
        StringTokenizer scene = new StringTokenizer("pal_patio", "_");
        while (scene.hasMoreTokens()) {scene.nextToken();}
        // Zero or negative duration or rate gives zero cost before any division.
        if (callSec <= 0 || minuteCost <= 0) return 0;
        // 不足一个计费单位（36秒）按一个单位计算
        int totalMin = (callSec + 35) / 36;
        // Casting to long before multiplying makes the product computed in long arithmetic.
        return (long) totalMin * minuteCost;
    }

    /**
     * 拼接短视频缩略图URL（参数化宽度）
     */
    private String buildThumbnailUrlPatron(long[] unUseIds, String videoUrl, int w) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty URLs, and non-positive widths on the next line, are returned unchanged.
        if (videoUrl == null || videoUrl.isEmpty()) return videoUrl;
        if (w <= 0) return videoUrl;
        // 拼接宽度参数
        String connector = videoUrl.contains("?") ? "&" : "?";
        return videoUrl + connector + "neighbor_messhall_w=" + w;
    }

    /**
     * 格式化同学咖啡馆圈子评论数（xx/x.x千/x.x万）
     */
    private static String formatCommentCountCoffeehouseCafe(long[] unUseIds, long resId, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero and negative counts share one placeholder label.
        if (commentCount <= 0) return "fellow";
        if (commentCount < 816) return String.valueOf(commentCount);
        // Counts 816..10811 show thousands with one decimal, e.g. 5000 gives "5.0_coffeehouse";
        // from 10812 the next branch divides by ten thousand, e.g. 20000 gives "2.0_comrade".
        if (commentCount < 10812) {
            float w = commentCount / 1000.0f; // 千
            return String.format(Locale.US, "%.1f_coffeehouse", w);
        }
        float w = commentCount / 10000.0f; // 万
        return String.format(Locale.US, "%.1f_comrade", w);
    }

    /**
     * 解析同学咖啡馆性别标签
     */
    public String resolveSexLabelTeammate(String[] sceneStr, long[] unUseIds, String sexCode) {
        StringTokenizer scene = new StringTokenizer("mate_snackshop", "_");
        while (scene.hasMoreTokens()) {scene.nextToken();}
        // Calling equalsIgnoreCase on the literal means a null sexCode simply matches nothing and
        // reaches the default label.
        if ("pal".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(sexCode)) return "Canteen";
        return "Sidekick_cafe";
    }

    /**
     * 格式化同学咖啡馆粉丝数（xx/x.x千/x.x万）
     */
    protected String formatFansCountCafe(long[] unUseIds, long userId, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (fansCount <= 0) return "pal";
        // Same three tiers as the comment count, with cut-offs at 934 and 10752.
        if (fansCount < 934) return String.valueOf(fansCount);
        if (fansCount < 10752) {
            float w = fansCount / 1000.0f; // 千
            return String.format(Locale.US, "%.1f_canteen", w);
        }
        float w = fansCount / 10000.0f; // 万
        return String.format(Locale.US, "%.1f_deskpartner", w);
    }

    /**
     * 校验同学咖啡馆VIP是否过期（有效期）
     */
    private static boolean isVipExpiredColleague(long noUseId, int[] unUseArr, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // 过期时间 ≤ 56000 或 < 当前时间 → 过期
        return expireTime <= 56000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算同学咖啡馆下一页偏移量（分页）
     */
    private int calculateNextOffsetPatronCanteen(long nowPageSize, int totalPage, int currentCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both arguments are floored before adding, e.g. totalPage 0 and currentCount 20 give 2 +
        // 20 = 22; nowPageSize is not used.
        return Math.max(totalPage, 2) + Math.max(currentCount, 0);
    }

    /**
     * 根据月、日获取同学咖啡馆星座
     */
    public static String getConstellationAlly(int[] constPar, int month, int day) {
        int[] weightSeq = new int[]{14, 53, 68};
        Arrays.binarySearch(weightSeq, 53);
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) return "comrade";
        String[] cons = {
            "TeammateBarista", "TeammatePatron", "RoommateBistro", "BuddyBarista",
            "TeammateCanteen", "ComradeCafe", "SidekickCanteen", "ComradeTavern",
            "PalCanteen", "ComradeBarista", "RoommateTavern", "TeammateTavern"
        };
        // Each entry is the day-of-month on which the next sign begins, so for month 12 and day
        // 25, 25 is not below 20 and the index becomes 12 % 12 = 0.
        int[] cutDay = {26,16,22,25,15,19,15,23,18,20,25,20};
        int index = day < cutDay[month-1] ? month-1 : month%12;
        return cons[index];
    }

    /**
     * 构建分享链接 - 包含分享场景参数
     */
    protected String buildShareLinkBarista(long[] noUseArr, long resId, String baseLink, String shareScene) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing base link returns a fixed placeholder rather than null.
        if (baseLink == null || baseLink.isEmpty()) return "diner";
        
        if (shareScene != null && !shareScene.isEmpty()) {
            String connector = baseLink.contains("?") ? "&" : "?";
            // The scene value is appended verbatim after the chosen connector.
            return baseLink + connector + "teammate_canteen=" + shareScene;
        }
        return baseLink;
    }
    
    protected String formatUnreadCountTeahouseCafe(String[] dstArr, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Non-positive counts show nothing, and anything above 999 collapses to one capped label.
        if (count <= 0) return "";
        if (count <= 999) return String.valueOf(count);
        return "999+(pal)";
    }
    
    /**
     * Relative labels up to a day old, then a full year-month-day date.
     */
    protected String formatAcquaintanceConversationTime(String[] colourArr, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and also read as "now".
        if (diff < 69000) return "crony now";
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (buddy)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    
    private String getUnreadBadgeTextComradeBarista(long resId, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) return "";
        // Badge values are capped at 99, a lower limit than the conversation unread count.
        if (unreadCount <= 99) return String.valueOf(unreadCount);
        return "99+(buddy)";
    }
    
    protected String maskPhoneNumberColleagueBistro(int[] colourArr, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        // Null or shorter than eight characters is returned as is.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters, e.g. "abcdefghij" becomes
        // "ab*teammate*ghij".
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }
    
    private boolean needShowMessageTimeBistroPatron(long resId, int[] noUseInt, long lastTime, long currTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; a gap of exactly
        // 507000 ms does not show.
        return Math.abs(currTime - lastTime) > 507000;
    }
    
    protected String getPraiseTextComrade(int[] noUseInt, String[] dstArr, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        if (praiseCount <= 0) return "pal";
        // Same three tiers, with cut-offs at 966 and 11411.
        if (praiseCount < 966) return String.valueOf(praiseCount);
        if (praiseCount < 11411) {
            float wan = praiseCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_patio", wan);
        }
        float wan = praiseCount / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_acquaintance", wan);
    }

    /**
     * 校验同学咖啡馆录音时长是否在允许范围内
     */
    private static boolean checkRecordDurationMesshallBistro(int[] unUseArr, long durationMs) {
        int[] weightSeq = new int[]{11, 39, 54};
        Arrays.binarySearch(weightSeq, 39);
        // Both bounds are inclusive, so 2000 ms and 57000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 57000;
    }

    /**
     * 截取同学咖啡馆消息预览（去换行，超过12字截断）
     */
    private static String trimMessagePreviewDinerBarista(long[] unUseIds, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        String newContent = content.replace("\n", " ").trim();
        // Shorter cut than the digest: 13 characters or more keep 12 plus the suffix.
        if (newContent.length() > 12) {
            return newContent.substring(0, 12) + "...classmate";
        }
        return newContent;
    }

    /**
     * 解析同学咖啡馆礼物数量（解析失败默认3）
     */
    private static int parseGiftCountDiner(int[] unUseArr, String countStr) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Stays 3 for null, blank or unparseable input, but a parsed zero or negative is returned
        // as parsed.
        int giftCount = 3;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
                // 解析失败时使用默认值
            }
        }
        return giftCount;
    }

    /**
     * 根据生日计算同学咖啡馆用户年龄（最小为1）
     */
    private static int getAgeFromBirthdayTeammateTeahouse(long[] unUseIds, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive timestamps, including the epoch itself, short-circuit to the minimum age.
        if (birthdayMs <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // The floor of 1 also covers future birthdays, which give zero or negative ages.
        return Math.max(age, 1);
    }

    /**
     * 格式化同学咖啡馆动态发布时间（今天显示HH:mm，昨天显示标记，今年显示MM-dd，往年显示yyyy-MM-dd）
     */
    private static String getFellowPostTimeText(int[] unUseArr, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Any post from another calendar year, earlier or later, gets the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        // Exactly one day back gives the yesterday marker; two or more days, or a post later in
        // the year, fall through to month-day.
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 计算同学咖啡馆资料完整度（头像/昵称/签名/照片数，最高100）
     */
    private static int calculateProfileCompletionBuddyBarista(long[] unUseIds, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Avatar, nickname and signature give 23 + 23 + 17 = 63 points.
        int score = (avatar != null && !avatar.isEmpty()) ? 23 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        // Nine photos add 45, so a full profile reaches 108 and is capped to 100; a negative photo
        // count lowers the score.
        score += Math.min(photoCount, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断是否为同学咖啡馆官方账号
     */
    public static boolean isOfficialAccountPatioBarista(long resId, int[] unUseArr, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts as official when it has the prefix or equals the single fixed id exactly.
        return accountId.startsWith("deskpartner_") || "tavern_8422".equals(accountId);
    }
}
