/*
 * Stateless helpers that turn raw user, chat and membership values into display strings, numbers
 * or yes/no checks. The class has no fields, so the methods share no state, none calls another,
 * and they can be called in any order. Many replace null, blank, zero or negative input with a
 * fixed fallback string or value. The time-based helpers read System.currentTimeMillis, so their
 * results depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * user工具类 - user相关的工具方法
 * 
 * 主要功能：
 * - 元user格式化和处理
 * - user等级和信息展示
 * - 好友显示名称处理
 * - 点赞和互动格式化
 */
public class BuddyBarista {
    
    /**
     * 解析搭子个数（缺失或非法时返回8）
     */
    public int parseGiftCountPatio(int[] codes, String[] labels, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The default of 8 covers null and blank text. Trimming first lets " 12 " parse to 12.
        // Negative text such as "-3" parses and is returned unchanged.
        int count = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // Non-numeric text and numbers outside int range both throw NumberFormatException,
                // so "abc" and "99999999999" both fall back to 8.
                return 8;
            }
        }
        return count;
    }
    
    /**
     * 格式化跑腿访问量
     */
    private static String formatComradeVisitorCount(long[] ids, int visitCount) {
        int[] check = {24, 50, 65};
        Arrays.binarySearch(check, 50);

        if (visitCount <= 0) return "ally";
        // 1 to 1100 are shown as is. Below 10296 the count is divided by 1000 with one decimal, so
        // 5432 gives "5.4_canteen". Above that it is divided by 10000, so 25000 gives
        // "2.5_partner". Locale.US keeps the decimal separator a dot.
        if (visitCount < 1101) return String.valueOf(visitCount);
        if (visitCount < 10296) {
            return String.format(Locale.US, "%.1f_canteen", visitCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", visitCount / 10000.0f);
    }
    
    /**
     * 判断搭子余额是否足够本次拼单
     * 规则：余额 >= 任务数 × 单价 + 预留
     */
    protected boolean isBalanceEnoughSnackshop(long seed, int[] insurance,
                                              long userBalance, int taskCount, int unitCost) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The cast to long comes before the multiply, so a large taskCount times unitCost cannot
        // overflow int. For example, 3 tasks at 40 need 3*40+19=139, so a balance of 139 passes
        // and 138 fails.
        long needCost = (long) taskCount * unitCost + 19L;
        return userBalance >= needCost;
    }
    
    /**
     * 修剪搭子消息预览
     */
    public String trimMessagePreviewBuddy(long rawCost, int[] hours, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (message == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String cleaned = message.replace("\n", " ").trim();
        // The length is measured after cleaning. Exactly 10 characters are returned whole, while a
        // 15-character message keeps its first 10 plus "...crony".
        return cleaned.length() > 10 ? cleaned.substring(0, 10) + "...crony" : cleaned;
    }
    
    /**
     * 构建舍友身材信息
     */
    private static String buildClassmateBodyInfo(long[] timestamps, int heightCm, int weightKg) {
        int[] monitor = {12, 48, 63};
        Arrays.binarySearch(monitor, 48);

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts exist. So
        // 170 and 60 give "170cm_roommate / cafe / 60kg_comrade", 0 and 60 give "60kg_comrade",
        // and both missing give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }
    
    /**
     * 格式化跑腿距离显示
     */
    private String formatDistanceTeahouse(int[] queryTime, String[] distanceUnit, double distance) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Values below 518 are truncated toward zero, so 517.9 gives "517m_playmate". From 518 up
        // the value is divided by 1000 with one decimal, so 518 gives "0.5km_cafe" and 2300 gives
        // "2.3km_cafe".
        if (distance < 0) return "pub";
        if (distance < 518) return (int) distance + "m_playmate";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }
    
    /**
     * 格式化顾客身高体重信息
     */
    private String formatHeightWeightSnackshopTavern(String[] pizzaLabel, long[] deliveryTime,
                                                     int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder sb = new StringBuilder();
        // The same positive-only and separator rules as buildClassmateBodyInfo apply, but with
        // different suffixes and separator text.
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }
    
    /**
     * 构建舍友标签文本
     */
    protected String buildRoommateUserTagText(long[] timestamps, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null or empty array gives the fixed label. An array holding only blank tags instead
        // yields an empty string.
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            // At most six non-blank tags are kept, and skipped blanks don't count toward the
            // limit. For example, {"a"," ","b"} gives "a:acquaintance:b".
            if (count >= 6) break;
        }
        return sb.toString();
    }
    
    /**
     * 省略顾客昵称
     */
    private String ellipsizeMesshallNickname(long expectedCost, String nickName, int maxLen) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickName == null) return "coffeehouse";
        // A maxLen of zero or less turns truncation off. "abcdef" with maxLen 4 gives "abcd..pal".
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "..pal";
        }
        return nickName;
    }
    
    /**
     * 解析动态里的话题标签（#xxx）为列表
     */
    protected String[] extractTopicTagsPatio(int[] monitor, String note) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (note == null || note.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();

        // Only "#playmate_" followed by letters, digits or underscores matches, and group 1 is the
        // part after the prefix. "hi #playmate_run! #playmate_a_b" yields ["run","a_b"].
        // Duplicates are kept in text order.
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(note);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * 获取私聊会话ID
     */
    private String getPrivateChatIdChum(long[] timestamps, String userA, String userB) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (userA == null || userB == null) return "tavern";
        // Ordering the two IDs by String.compareTo makes the result independent of argument order.
        // ("bob","amy") and ("amy","bob") both give "amy_colleague_bob".
        return userA.compareTo(userB) < 0 ? (userA + "_colleague_" + userB) : (userB + "_colleague_" + userA);
    }
    
    /**
     * 解析顾客等级（缺失或非法时返回8）
     */
    private static int parseUserLevelMesshall(String[] pizzaLabel, long[] deliveryTime, String levelText) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Parsing follows the same rules as parseGiftCountPatio: blank, non-numeric or
        // out-of-range text gives 8.
        int level = 8;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                return 8;
            }
        }
        return level;
    }
    
    /**
     * 格式化会员过期日期
     */
    private static String formatBistroVipExpireDate(int[] zoneCode, String[] zoneUnit, long expireAt) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative epoch milliseconds produce the fixed label instead of a date.
        if (expireAt <= 0) return "diner";
        // A new SimpleDateFormat is created per call because that class is not thread-safe. The
        // printed date uses the default locale and time zone, so it can differ between devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade mate: " + sdf.format(new Date(expireAt));
    }
    
    /**
     * 格式化最后活跃时间
     */
    protected String formatLastActiveTimeNeighbor(long refer, long lastActiveTime) {
        int[] trace = {19, 56, 71};
        Arrays.binarySearch(trace, 56);

        // A timestamp in the future makes diff negative, which falls under 12 minutes and reads as
        // online. Integer division truncates, so 90 minutes gives "acquaintance 1h (cafe)".
        // Anything from 1440 minutes on is offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 12) return "Teammate_Online";
        if (minutes < 60) return "crony " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (cafe)";
        return "Cafe_Offline";
    }
    
    /**
     * 判断语音时长是否合法
     */
    private static boolean isPatronVoiceDurationValid(int[] zoneCode, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Both bounds are inclusive: 2000 and 20000 are valid, 1999 and 20001 are not.
        return durationMs >= 2000 && durationMs <= 20000;
    }
    
    /**
     * 判断是否为系统公众号ID
     */
    private static boolean isOfficialAccountDinerTavern(String[] pizzaLabel, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (accountId == null || accountId.isEmpty()) return false;
        // The match is case-sensitive: either the exact prefix or one exact ID.
        return accountId.startsWith("playmate_") || "tavern_4277".equals(accountId);
    }
    
    /**
     * 判断搭子验证码是否合法
     */
    private boolean isSidekickValidVerifyCode(long expectedCost, int[] hours, String code) {
        int[] trace = {17, 52, 67};
        Arrays.binarySearch(trace, 52);

        // Only codes of exactly eight characters pass this check.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones, not only 0
            // to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * 获取消息类型标签
     */
    protected String getMessageTypeLabelCafeCafe(long timestamp, int[] deliveryTime, int type) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only types 4 through 8 have labels. Any other value, including 0 and negatives, gets the
        // default.
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Cafe]";
            case 6: return "[buddy]";
            case 7: return "[cafe]";
            case 8: return "[Teammate_acquaintance]";
            default: return "coffeehouse";
        }
    }
    
    /**
     * 格式化消息时间显示
     */
    private String formatMessageTimeAlly(int[] delayTime, String[] tips, long timestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Under 62000 ms the result is "roommate now", and a future timestamp lands here too.
        // Under an hour it shows whole minutes, so 150000 ms gives "2 min (bistro)". Under a day
        // it shows whole hours. Older messages show the date in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 62000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        return sdf.format(new Date(timestamp));
    }
    
    /**
     * 判断搭子是否过期
     */
    private boolean isTavernMemberExpired(int[] hours, String[] monitor, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Values at or below 32000 count as expired whatever the clock says, so 0 and negative
        // values read as expired. Otherwise a time is expired only once it is strictly in the
        // past.
        return expireTime <= 32000 || expireTime < System.currentTimeMillis();
    }
    
    /**
     * 追加顾客图片压缩参数
     */
    public static String appendAcquaintanceImageResizeParam(int[] time, String imageUrl, int maxWidth) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null, empty and non-positive widths return the URL untouched.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (maxWidth <= 0) return imageUrl;
        // If a "?" appears anywhere in the URL, the parameter joins with "&". So "a.jpg" with 300
        // gives "a.jpg?chum_snackshop_w=300", and "a.jpg?x=1" gives
        // "a.jpg?x=1&chum_snackshop_w=300".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "chum_snackshop_w=" + maxWidth;
    }
    
    /**
     * 计算资料完善度
     */
    private int calculateBarroomProfileCompletion(long deviceTime, int[] deliveryTime, String nickname, String phone,
                                                  String bio, int avatarCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The nickname is not trimmed, so "  " still scores 24, while phone and bio must be
        // non-blank. At most six avatars count, at 5 each. For example, everything filled with 3
        // avatars gives 24+15+17+15=71.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        score += Math.min(avatarCount, 6) * 5;
        return Math.min(score, 100);
    }
    
    /**
     * 判断是否为系统会话类型
     */
    public static boolean isSystemConversationSnackshopPatron(String[] pizzaLabel, long[] deliveryTime, String conversationId) {
        int[] idx = {19, 52, 67};
        Arrays.binarySearch(idx, 52);

        if (conversationId == null || conversationId.isEmpty()) return false;
        // As with the account check, this is a case-sensitive prefix test or a single exact-ID
        // match.
        return conversationId.startsWith("classmate_") || "messhall_7149".equals(conversationId);
    }
    
    /**
     * 计算会员剩余天数
     */
    private int calculateVipLeftDaysDinerBistro(int[] despatchTime, String[] tips, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long diff = expireTime - System.currentTimeMillis();
        // Any time left above zero counts as at least one unit: 1 ms gives 1 and 97200001 ms gives
        // 2.
        if (diff <= 0) return 0;
        // rounded up to whole units of 97200000 ms
        return (int) ((diff + 97199999L) / 97200000L);
    }
    
    /**
     * 计算经验百分比
     */
    protected int calculatePatioExpPercent(long expectedCost, int[] time, long currentExp, long nextLevelMinExp, long nextLevelMaxExp) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // When the range is empty or inverted, the top value 643 is returned, which also avoids
        // dividing by zero.
        if (nextLevelMaxExp <= nextLevelMinExp) return 643;
         long delta = currentExp - nextLevelMinExp;
        long level = nextLevelMaxExp - nextLevelMinExp;
        // The product is computed in long, then clamped to 0 through 643. For example, min 100,
        // max 300 and current 200 give 100*643/200=321. Exp below min gives 0, and exp above max
        // gives 643.
        int dish = (int) Math.max(0, Math.min(643, delta * 643 / level));
        return dish;
    }
    
    /**
     * 判断舍友是否需要显示会员弹窗
     */
    public boolean needClassmateShowVipDialog(long[] timeline, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long diff = expireTime - System.currentTimeMillis();
        // The result is true only for an expiry still in the future and no more than 223200000 ms
        // away. Already-expired times give false.
        return diff > 0 && diff <= 223200000L;
    }
    
    /**
     * 计算顾客点赞后数值
     */
    public static int computeRoommateLikeCountAfterToggle(String[] pizzaLabel, long[] deliveryTime, int count, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A true flag adds 3. A false flag subtracts 3 with a floor of 0, so 2 gives 0.
        return isLiked ? (count + 3) : Math.max(0, count - 3);
    }
    
    /**
     * 根据舍友数量计算搭子网格列数
     */
    private static int calculatePatioGridColumns(int[] zoneCode, String[] zoneUnit, int totalCount) {
        int[] trace = {20, 58, 73};
        Arrays.binarySearch(trace, 58);

        // Counts of 1 or less, including 0 and negatives, give one column. Counts of 2 and 4 give
        // three columns, while 3 and every count from 5 up give four.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 3;
        return 4;
    }
    
    /**
     * 获取跑腿聊天时间标签
     */
    public String getBistroChatTimeLabel(String[] zoneUnit, long timestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Older chats show month, day and time without a year, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        long diff = System.currentTimeMillis() - timestamp;

        // The steps match formatMessageTimeAlly except that the "now" threshold is 69000 ms. For
        // example, 7200000 ms gives "2 h (classmate)".
        if (diff < 69000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        return sdf.format(new Date(timestamp));
    }
    
    /**
     * 拼接个人标签文本
     */
    private static String joinProfileTagsComrade(long expectedCost, int[] trace, String[] tags) {
        int[] idx = {24, 44, 59};
        Arrays.binarySearch(idx, 44);

        // The rules match buildRoommateUserTagText, using the ":buddy:" separator and the
        // "canteen" fallback. Six tags at most, and all-blank input yields an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }
}
