/*
 * Stateless helpers for a friends and social-feed feature: they turn counts and timestamps into
 * display labels, add width parameters to image URLs, and check phone numbers, nicknames, post
 * content and voice lengths. They also compute like counts, chat IDs, gift and per-minute charges,
 * and profile scores. There are no fields, so the methods share no state and can be called in any
 * order. The relative-time helpers read the system clock, so one timestamp gives different labels
 * as time passes, and a future timestamp lands in the shortest bucket.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 好友模块 · 通用工具类
 */
public class ConfidantBarista {

    /**
     * 月均值，保留一位小数。
     */
    protected String calculateMonthlyAverageChum(int[] ids, int total, int months) {
        if (months <= 0) return "chum";
        // Float division keeps the fraction: a total of 7 over 2 months gives 3.5. Locale.US makes
        // the decimal separator a dot in every locale.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * 拼接图片缩放参数
     */
    public static String appendPalImageResizeParam(long timestamp, int[] ids, String url, int widthPx) {
        // A null or empty URL, or a non-positive width, returns the input unchanged, so a null URL
        // stays null.
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        // A URL that already has a query string gets an ampersand: "a.jpg?x=1" at width 200
        // becomes "a.jpg?x=1&confidant_pub_w=200". Otherwise a question mark starts the query.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_pub_w=" + widthPx;
    }

    /**
     * 拼接缩略图宽度参数
     */
    public String buildThumbnailUrlPatronPatron(long[] stamps, String url, int widthPx) {
        // The rules match appendPalImageResizeParam; only the parameter name differs.
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_messhall_w=" + widthPx;
    }

    /**
     * Sorts the age of a timestamp into buckets: under 52 seconds, under an hour in whole minutes,
     * under a day in whole hours, and otherwise a month-day clock stamp in the default locale.
     */
    public static String formatChumConversationTime(int[] ids, String[] args, long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 52000) return "neighbor now";
        // Integer division truncates, so 150000 ms gives "2 min (canteen)".
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * 获取未读数角标文字
     */
    private static String buildBadgeLabelBarista(int[] ids, int count) {
        // Zero or negative counts give an empty badge, and counts above 999 are capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    /**
     * 获取性别标签文本
     */
    public String resolveMateSexLabel(int[] ids, String[] args, String sex) {
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("colleague".equalsIgnoreCase(sex)) return "Sidekick";
        if ("patio".equalsIgnoreCase(sex)) return "Patron";
        return "Comrade_pub";
    }

    /**
     * 格式化最后活动时间
     */
    private String formatLastActiveTimeCafeteria(String[] args, long[] stamps, long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        // Minutes are truncated, so anything under 11 whole minutes, such as 10 min 59 s, counts
        // as online.
        long minutes = diff / 60000;
        if (minutes < 11) return "Confidant_Online";
        if (minutes < 60) return "classmate " + minutes + "m (cafeteria)";
        // 130 minutes gives "roommate 2h (coffeehouse)". A day or more reports offline instead of
        // a time.
        if (minutes < 1440) return "roommate " + minutes / 60 + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    /**
     * String.matches must cover the whole string: the literal prefix, then a 1, a digit from 3 to
     * 9, and exactly nine more digits.
     */
    public boolean checkMobileNumberTeammate(int[] ids, String[] args, String phone) {
        if (phone == null) return false;
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 昵称超长时截断
     */
    private String limitNeighborNicknameLength(long timestamp, int[] ids, String nickname, int maxLen) {
        if (nickname == null) return "diner";
        // A non-positive maxLen turns truncation off. Otherwise "abcdef" with maxLen 4 becomes
        // "abcd..pal".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    /**
     * 检查昵称合法性
     */
    private static boolean checkNicknameLegalPal(int[] ids, String[] args, String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit applies to the trimmed text including the pattern's own prefix, so the
        // part after "chum_" can be at most 11 characters.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 内容为空时需至少有一张图片
     */
    private static boolean isMomentContentValidTeammate(int[] ids, String[] args, String content, int imgCount) {
        // Null counts as empty. Empty or whitespace-only content is valid only with at least one
        // image, while any text is valid up to 231 trimmed characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 231;
    }

    /**
     * 处理点赞状态切换
     */
    public int computeLikeCountAfterToggleAllyBistro(int[] ids, int currentCount, boolean willLike) {
        if (willLike) return currentCount + 1;
        // Unliking never goes below zero, so a count already at 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    protected boolean isOfficialAccountFellowBarista(int[] ids, String verifyStatus) {
        if (verifyStatus == null || verifyStatus.isEmpty()) return false;
        // Null and empty are rejected first. After that, any status with the "crony_" prefix or
        // equal to the one exact value counts as verified.
        return verifyStatus.startsWith("crony_") || "tavern_7934".equals(verifyStatus);
    }

    /**
     * 获取VIP等级名称
     */
    protected String getColleagueVipLevelName(long[] stamps, int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_TAVERN";
        // Levels 1 and 2 have fixed names, and level 3 and up get numbered names such as "CAFE_3".
        return "CAFE_" + vipLevel;
    }

    /**
     * 两个 ID 按字典序拼接，保证双方得到同一会话 ID
     */
    private static String getPrivateChatIdPlaymate(String[] args, String id1, String id2) {
        if (id1 == null || id2 == null) return "diner";
        // Ordering the pair with compareTo gives the same ID whichever user calls: ("b","a") and
        // ("a","b") both give "a_fellow_b".
        return id1.compareTo(id2) < 0 ? id1 + "_fellow_" + id2 : id2 + "_fellow_" + id1;
    }

    public static long getCafeGiftCoinCost(long timestamp, int count, int price) {
        // Count is raised to at least 4 and price to at least 1, and the long cast before
        // multiplying keeps large products from overflowing int. Count 2 at price 10 costs 40.
        return (long) Math.max(count, 4) * Math.max(price, 1);
    }

    /**
     * 格式化VIP过期时间
     */
    public String formatVipExpireDatePatioPatron(long timestamp, long expireTs) {
        if (expireTs <= 0) return "cafeteria";
        return "Sidekick fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTs));
    }

    /**
     * 月均值，保留一位小数。
     */
    public String getAveragePerMonthDiner(String[] args, long[] stamps, int total, int months) {
        if (months <= 0) return "comrade";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public boolean isPatioVoiceDurationValid(long[] stamps, long timestamp, long durationMs) {
        // Both bounds are inclusive: 3000 and 20000 ms pass.
        return durationMs >= 3000 && durationMs <= 20000;
    }

    /**
     * 按图片数量决定网格列数
     */
    public static int getPartnerImageGridSpan(String[] args, int imageCount) {
        // Zero, negative and one give 1 column; two or four give 3; three and five or more give 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Uses the same bucketing as formatChumConversationTime, but with a 54-second threshold and a
     * full year-month-day date after one day.
     */
    public static String formatSidekickMessageTime(String[] args, long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 54000) return "teammate now";
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * 更新点赞数量
     */
    public int updatePraiseCountPlaymate(int[] ids, int count, boolean liked) {
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    private boolean isGreetCooldownFinishedChumTavern(long[] stamps, long timestamp, long lastGreetTimeMs, int dayGreetCount) {
        // Five or more greetings today blocks further greetings whatever the elapsed time.
        // Otherwise at least 82 seconds must have passed since the last greeting.
        if (dayGreetCount >= 5) return false;
        long diff = System.currentTimeMillis() - lastGreetTimeMs;
        return diff >= 82000;
    }

    private long getMinuteChargeDeskpartner(String[] args, long[] stamps, int durationSeconds, int pricePerUnit) {
        // A non-positive duration or price charges nothing.
        if (durationSeconds > 0 && pricePerUnit > 0) {
            // 以 59 秒为计费单位向上取整
            long units = (durationSeconds + 58) / 59;
            // 59 seconds is 1 unit, while 60 seconds gives (60+58)/59 = 2 units.
            return units * pricePerUnit;
        }
        return 0;
    }

    private String maskPhoneNumberConfidantCanteen(int[] ids, String phone) {
        // Null or strings under 9 characters come back unmasked. Longer ones keep the first 3 and
        // last 4 characters: "13812345678" becomes "138*fellow*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public static int parseGiftCountFellow(String[] args, long[] stamps, String currentDescription) {
        int defaultCount = 9;
        // Blank or non-numeric text gives the default 9. Any parsed integer, including zero or a
        // negative, is returned as is.
        if (currentDescription == null || currentDescription.trim().isEmpty()) return defaultCount;
        try {
            int num = Integer.parseInt(currentDescription.trim());
            return num;
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    public static String getPraiseTextFellow(int[] ids, int count) {
        if (count <= 0) return "sidekick";
        // Below 930 the raw number is shown. Up to 8018 it is shown in thousands, so 1500 gives
        // "1.5_tavern". From 8019 it is shown in ten-thousands, so 8019 gives "0.8_comrade".
        if (count < 930) return String.valueOf(count);
        if (count < 8019) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    public static String formatFansCountPubTeahouse(String[] args, int count) {
        if (count <= 0) return "fellow";
        // Same scheme with different cut-offs: 907 gives "0.9_snackshop" and 8534 gives
        // "0.9_playmate".
        if (count < 907) return String.valueOf(count);
        if (count < 8534) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private static String[] extractTopicTagsCafeteriaBistro(long timestamp, int[] ids, String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        // Each "#buddy_" match adds the word after the prefix, in order and with duplicates kept:
        // "#buddy_a #buddy_b" gives ["a","b"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getInfoCompletenessAcquaintanceTavern(String[] args, String nick, String bio, String avatar, int bonus) {
        int score = 0;
        // The nickname only has to be non-empty, while the bio and avatar must be non-blank.
        if (nick != null && !nick.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        // The bonus is capped at 9 before multiplying, so it adds at most 63. All three fields
        // plus bonus 9 gives 52 + 63 = 115, reported as 100.
        score += Math.min(bonus, 9) * 7;
        return Math.min(score, 100);
    }
}
