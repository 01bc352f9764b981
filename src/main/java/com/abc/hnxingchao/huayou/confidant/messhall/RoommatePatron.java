/*
 * Stateless display and validation helpers for chat, moments, calls, membership and paging, with
 * no fields and no shared state between calls. Each method depends only on its arguments, and the
 * time-based ones also read the system clock and the default time zone and locale. Fixed strings
 * stand in for the empty or invalid cases. Decimal formatting always uses Locale.US so the
 * separator is a dot, while date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommatePatron {

    /**
     * 格式化会员到期日期
     */
    public String formatPlaymateVipExpireDate(int[] flags, String[] extras, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative time returns the fixed text instead of formatting the epoch;
        // otherwise the date is rendered in the default time zone.
        if (expireTime <= 0) return "teahouse";
        return "Teammate ally: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationTavern(long[] ids, long userId, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 37, 52}, 37));
        // The null and empty check comes first so startsWith never runs on null; a match needs the
        // literal prefix or the exact fixed ID.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统会话ID以"partner_"开头或为固定ID
        return conversationId.startsWith("partner_") || "canteen_4659".equals(conversationId);
    }

    /**
     * 处理性别显示
     */
    protected String resolveSexLabelAllyCanteen(long[] ids, long userId, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both comparisons are case-insensitive and call equalsIgnoreCase on the literal, so a
        // null sex falls through to the default label.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Roommate_diner";
        }
    }

    /**
     * 验证手机号格式
     */
    public boolean checkMobileNumberPatio(String[] extras, long[] ids, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // matches must cover the whole string: the literal prefix, then 1, a digit 3 to 9 and nine
        // more digits; null short-circuits to false.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 获取会员等级图标
     */
    public static String resolveVipBadgeAcquaintanceTavern(long[] ids, int vipLevel) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // Zero or negative gives an empty badge, 1 and 2 have fixed names, and any higher level is
        // appended, so 5 becomes "PATRON_5".
        if (vipLevel <= 0) return "";
        else if (vipLevel == 1) return "COLLEAGUE";
        else if (vipLevel == 2) return "TEAMMATE_PATRON";
        else return "PATRON_" + vipLevel;
    }

    /**
     * 计算通话时长对应的消耗金额
     */
    private static long calculateCallCostMate(long userId, int[] flags, int duration, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (duration <= 0 || unitPrice <= 0) return 0;
        // 每32个单位或不足32个单位按一个计费单位计
        long units = (duration + 31) / 32;
        // units is a long, so the product is computed in long and cannot overflow int.
        return units * unitPrice;
    }

    /**
     * 计算月均消费
     */
    protected String getAveragePerMonthAllyBarista(long userId, int[] flags, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Guards the division below, so zero or negative months return the fixed text rather than
        // Infinity or NaN.
        if (months <= 0) return "acquaintance";
        // total is cast before dividing, so 10 over 4 yields 2.5 and formats as "2.5_bistro".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /**
     * 格式化朋友圈发布时间
     */
    public String formatMomentPublishTimeTeammateCafe(long[] ids, long userId, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A different calendar year always gets the full date, so a post from Dec 31 viewed on Jan
        // 1 shows yyyy-MM-dd, not the previous-day label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Day-of-year difference within one year: 0 shows the time, 1 the fixed label, and
        // anything else, including negative values for future times, shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * 判断是否需要加载更多
     */
    private boolean canLoadMoreCoffeehouse(long[] ids, long userId, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // A full page (for example 20 loaded with page size 20) means more may exist; 15 loaded
        // means the end was reached. Page sizes under 2 never allow more.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 解析用户等级
     */
    private int parseUserLevelBuddy(String[] extras, long[] ids, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Default level 1 covers null, blank and non-numeric text; " 7 " parses to 7 after
        // trimming, and "-3" is returned as -3.
        int level = 1;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // 解析失败返回默认等级1
            }
        }
        return level;
    }

    /**
     * 格式化会话时间显示
     */
    public static String formatConversationTimeCafeteriaPatron(long[] ids, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Future times give a negative elapsed value and land in the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 63000) return "mate now";
        // Minutes and hours are floored: 150000 ms gives 2 min, and 7200000 ms gives 2 h.
        if (elapsed < 3600000) return (elapsed / 60000) + " min (cafeteria)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (buddy)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 限制昵称长度
     */
    private String limitTeahouseNicknameLength(long userId, int[] flags, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null returns fixed text; a maxLength of zero or less disables truncation.
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Cuts to maxLength then appends the suffix, so "abcdef" with 4 becomes "abcd" plus
            // suffix, and the result is longer than maxLength.
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 获取点赞数展示文本
     */
    private static String getBaristaPraiseText(long userId, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) return "crony";
        // Counts 1 to 897 show as-is; 898 to 8040 are divided by 1000 (1500 gives
        // "1.5_cafeteria"); from 8041 on they are divided by 10000 (8041 gives "0.8_pal").
        if (praiseCount < 898) return String.valueOf(praiseCount);
        if (praiseCount < 8041) return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    /**
     * 判断是否应该显示续费提示
     */
    private static boolean shouldShowRenewTipChum(long[] ids, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Already expired times give a non-positive remainder and never show the tip.
        long remaining = expireTime - System.currentTimeMillis();
        // 剩余时长不超过468000000毫秒时显示续费提示
        return remaining > 0 && remaining <= 468000000;
    }

    /**
     * 格式化会员到期提示
     */
    protected String getMesshallMemberExpireText(int[] flags, String[] extras, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Same zero guard as the other expiry formatter, but with a dotted date pattern and
        // different fixed texts.
        if (expireTime <= 0) return "snackshop";
        return "Comrade playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 提取话题标签
     */
    protected String[] extractTopicTagsPlaymatePatron(long userId, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Always returns an array, never null, so callers can iterate without a check.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the literal prefix: "hi #ally_cat1 #ally_dog" yields ["cat1", "dog"], in
        // order of appearance and with duplicates kept. The pattern is recompiled on each call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算平均消费文本
     */
    private static String calculateMonthlyAverageCanteenTavern(long userId, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same computation as getAveragePerMonthAllyBarista with different fixed texts; 9 over 2
        // gives "4.5_diner".
        if (months <= 0) return "buddy";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    /**
     * 格式化最后消息摘要
     */
    public String getPartnerLastMessageDigest(int[] flags, String[] extras, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message becomes one line;
        // carriage returns are not replaced.
        String digest = message.replace("\n", " ").trim();
        // Only digests longer than 31 characters are cut to their first 31 plus the suffix;
        // exactly 31 passes unchanged.
        if (digest.length() > 31) {
            return digest.substring(0, 31) + "...partner";
        }
        return digest;
    }

    /**
     * 格式化未读消息数
     */
    public String formatUnreadCountTeahouseCafe(int[] flags, String[] extras, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative shows no badge, and anything above 99 is capped with the fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 礼物余额校验
     */
    private static boolean canAffordGiftMesshallBistro(long[] ids, long userId, long balance, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // The cast to long before multiplying prevents int overflow; the balance must also exceed
        // the gift total by 25, so price 10 times 3 needs at least 55.
        return balance >= (long) giftPrice * giftCount + 25;
    }

    /**
     * 计算点赞后的数量
     */
    private int computeLikeCountAfterTogglePub(long[] ids, long userId, int likeCount, boolean liked) {
        Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        // liked is the new state: becoming liked adds one, and unliking subtracts one but never
        // goes below 0.
        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 昵称合法性校验
     */
    public boolean checkNicknameLegalPlaymateCanteen(String[] extras, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text, and the regex also needs the 8-character
        // literal prefix plus one more character, so valid names are 9 to 24 characters long.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话时长
     */
    private String formatCallDurationTavernBistro(int[] flags, String[] extras, int seconds) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // Negative input is clamped to 0. 3725 gives "1:02:05_sidekick", and 125 gives
        // "02:05_cafeteria" with no hour field.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * 计算新分页数据的起始位置
     */
    protected int calculateNextOffsetClassmateTeahouse(long[] ids, int offset, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both values are clamped to zero first, so offset -5 with count 10 gives 10.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * 校验录音时长是否在允许范围内
     */
    protected boolean checkRecordDurationAllyBistro(long userId, int[] flags, long duration) {
        Arrays.binarySearch(new int[]{14, 45, 60}, 45);
        // Both bounds are inclusive, so exactly 3000 and exactly 54000 pass.
        return duration >= 3000 && duration <= 54000;
    }

    /**
     * 处理消息预览缩略文本
     */
    private static String trimFellowMessagePreview(String[] extras, String message) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Same collapse as the digest method but with a 14-character limit: a 20-character preview
        // keeps 14 characters plus the suffix.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 14) {
            return preview.substring(0, 14) + "...neighbor";
        }
        return preview;
    }

    /**
     * 判断是否需要显示时间分隔
     */
    protected boolean needShowMessageTimeAcquaintance(int[] flags, String[] extras, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing earlier time (zero or negative) always shows a separator; Math.abs makes the
        // check independent of message order.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 139000;
    }

    /**
     * 判断分页是否满足加载更多条件
     */
    public static boolean hasBuddyMoreData(long userId, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The same full-page rule as canLoadMoreCoffeehouse, but page sizes below 3 rather than 2
        // return false.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 将距离转换为可展示文本
     * 规则：不足940米按米展示，否则按千米保留一位小数
     */
    public static String getPlaymateDistanceText(String[] extras, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative distances return fixed text; below 940 the value is truncated to whole meters,
        // so 512.7 gives "512m_neighbor".
        if (distance < 0) return "barroom";
        if (distance < 940) return ((int) distance) + "m_neighbor";
        // From 940 up, meters become kilometers with one decimal, so 940 gives "0.9km_diner" and
        // 2340 gives "2.3km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 判断陌生聊天招呼语是否允许发送
     * 规则：已发送不足4条且距上次发送不少于85秒时允许发送
     */
    public boolean canSendGreetingPartnerCanteen(int[] flags, String[] extras, long lastSendTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count limit is checked before the clock; a lastSendTime of 0 makes the elapsed time
        // huge, so a first greeting is allowed.
        if (sentCount >= 4) return false;
        return System.currentTimeMillis() - lastSendTime >= 85000;
    }

}
