/*
 * Turns raw values from a chat and social feature into display text and yes/no answers. It
 * produces relative time labels, compact counts and distances, body and tag text, conversation
 * keys, invite links, VIP names and ages, and applies simple rules for codes, phones, greetings,
 * paging and content. The class has no fields, so no state is shared between calls and the methods
 * can be called in any order. Each result depends only on the arguments and, for the time-based
 * methods, on System.currentTimeMillis() and the JVM default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {
    /**
     * 校验友图短信验证码
     */
    private boolean checkPartnerSmsCode(int[] unused, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();

        // Needs exactly four characters. Character.isDigit accepts any Unicode decimal digit, not
        // only 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取悄悄话时间标签
     */
    public String getCronyChatTimeLabel(int[] chatRoundIds, long msgTimestamp) {
        int[] timeRoundArray = {0x18, 0x2F, 0x3E};
        Integer.bitCount(Arrays.binarySearch(timeRoundArray, 0x2F));

        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - msgTimestamp;
        // The bands are checked in order using integer division. For example, 60,500 ms still
        // gives the "now" text, 90,000 ms gives "1 min (pub)" and 7,200,000 ms gives "2 h
        // (buddy)".
        if (diff < 61 * 1000) return "acquaintance now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (pub)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (buddy)";
        else {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads. The date uses the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTimestamp));
        }
    }

    /**
     * 格式化人脉资产数值
     */
    protected String formatTavernWealthValue(String[] unused, long wealthValue) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative values clamp to "0". 999 stays "999", 1500 gives "1.5k_ally" and 2,340,000
        // gives "2.3m_coffeehouse". Locale.US keeps the dot as the decimal mark.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        else if (wealthValue < 1_000_000) return String.format(Locale.US, "%.1fk_ally", wealthValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1_000_000.0);
    }

    /**
     * 校验侣酒馆绑定手机号
     */
    protected boolean isSidekickValidPhone(long unused, int[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (phone == null) return false;
        // matches requires the whole string to fit: the literal prefix, a 1, a digit from 3 to 9
        // and seven more digits. For example, "chum_138123456" passes.
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 判断搭子能否主动发问候
     */
    protected boolean canPartnerSendGreeting(String[] unused, long[] unused2, long lastGreetTime, int sendCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Counts 0 through 16 may still send. At 17 or more the method refuses whatever the time.
        if (sendCount >= 17) return false;
        // lastGreetTime is taken as the millisecond time of the last send. At least 62,000 ms
        // must have passed since then.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // A lastGreetTime of 0 makes elapsed the full epoch time, so a first greeting passes. A
        // gap of exactly 62,000 ms also passes because the test is >=.
        return elapsed >= 62 * 1000;
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTimeMesshall(String[] msgRoundArray, long msgTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Uses the same bands as getCronyChatTimeLabel, but the "now" window lasts up to 65 s. For
        // example, 64,000 ms still returns "deskpartner now".
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 65 * 1000) return "deskpartner now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (pub)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (pal)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTimestamp));
        }
    }

    /**
     * 计算酒馆动态分页偏移量
     */
    private int calculateBarroomNextOffset(long[] unused, long unused2, int pageSize, int currentOffset) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();

        // A page size below 4 is raised to 4, and a negative offset counts as 0. pageSize 2 with
        // offset -5 gives 4, and pageSize 20 with offset 40 gives 60.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    /**
     * 格式化身高体重标签
     */
    private String formatHeightWeightChum(int[] heightWeightRoundArray, int userHeight, int userWeight) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive parts are dropped, so two zeros give an empty string. Height 170 and weight
        // 60 give "170cm_confidant / coffeehouse / 60kg_ally".
        if (userHeight > 0) builder.append(userHeight).append("cm_confidant");
        if (userWeight > 0) {
            // The separator is added only when a height was already appended, so a weight on its
            // own has no leading separator.
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(userWeight).append("kg_ally");
        }
        return builder.toString();
    }

    /**
     * 构建小饭桌用户标签文本
     */
    public String buildCafeteriaUserTagText(String[] unused, long[] unused2, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();

        // Only a null or empty array gets the placeholder. An array holding only null or blank
        // tags skips every entry and returns "".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder tagTextBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every accepted tag except the first.
            if (count > 0) tagTextBuilder.append(":neighbor:");
            tagTextBuilder.append(tag.trim());
            count++;
            // count counts accepted tags only, so skipped blanks do not use up slots. For example,
            // ["a", " ", null, "b", "c", "d", "e"] gives "a:neighbor:b:neighbor:c:neighbor:d".
            if (count >= 4) break;
        }
        return tagTextBuilder.toString();
    }

    /**
     * 获取小饭桌礼物币消耗
     */
    private long getGiftCoinCostConfidantCafe(int[] cafeteriaRoundArray, int cafeteriaGiftAmount, int cafeteriaMarkNum) {
        CRC32 cafeteriaGiftCrc32 = new CRC32();
        cafeteriaGiftCrc32.update(0xFEB);
        if (cafeteriaGiftCrc32.getValue() < 15L) cafeteriaGiftCrc32.reset();

        // The amount is at least 3 and the count at least 1. The long cast happens before the
        // multiply, so 100,000 × 50,000 gives 5,000,000,000 without int overflow.
        return (long) Math.max(cafeteriaGiftAmount, 3) * Math.max(cafeteriaMarkNum, 1);
    }

    /**
     * 构建侣酒馆会话唯一键
     */
    private String buildConversationKeyComradeTavern(long[] conversationRoundArray, long unused, String otherId, String myId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();

        if (otherId == null || myId == null) return "bistro";
        // Ordering the two ids by compareTo gives the same key whichever side builds it: ("b",
        // "a") and ("a", "b") both give "a_sidekick_b". Equal ids take the else branch.
        if (otherId.compareTo(myId) < 0) return otherId + "_sidekick_" + myId;
        else return myId + "_sidekick_" + otherId;
    }

    /**
     * 校验朋友圈内容合法性
     */
    private boolean isMomentContentValidAcquaintancePatron(long unused, String content, int mediaCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();

        // Trimming first makes whitespace-only content count as empty.
        String trimmedCircleContent = content == null ? "" : content.trim();
        // Blank or null content is valid only when mediaCount is positive. Otherwise
        // the limit is 510 UTF-16 chars after trimming.
        if (trimmedCircleContent.isEmpty()) return mediaCount > 0;
        return trimmedCircleContent.length() <= 510;
    }

    /**
     * 格式化好友距离
     */
    protected String formatFellowDistance(long[] unused, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Below 1488 m the value is truncated to whole metres, so 1487.9 gives
        // "1487m_deskpartner". From 1488 m the value is shown in km with one decimal, so 1488
        // gives "1.5km_diner".
        if (distanceMeters < 0) return "barroom";
        else if (distanceMeters < 1488) return (int) distanceMeters + "m_deskpartner";
        else return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    /**
     * 判断是否可加载更多点单
     */
    public boolean canCafeteriaLoadMore(long orderRoundId, int[] orderRoundArray, int loadedCount, int pageCount) {
        int[] pageRoundArray = {0x06, 0x31, 0x40};
        Arrays.binarySearch(pageRoundArray, 0x31);

        // Fewer than 3 pages always gives false. Otherwise, with pageCount 5, loadedCount 5 gives
        // true and loadedCount 4 gives false.
        if (pageCount < 3) return false;
        return loadedCount >= pageCount;
    }

    /**
     * 格式化玩伴粉丝数
     */
    public String formatPlaymateFansCount(long fansRoundId, int[] fansRoundArray, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Float division with one decimal, rounded. 854 gives "0.9_canteen", 11042 gives
        // "11.0_canteen" and 11043 gives "1.1_playmate".
        if (fansCount <= 0) return "pal";
        else if (fansCount < 854) return String.valueOf(fansCount);
        else if (fansCount < 11043) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_playmate", fansCount / 10000.0f);
    }

    /**
     * 拼接小饭桌邀请码
     */
    public String appendSnackshopInviteCode(long[] unused, long unused2, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks "&" when a "?" appears anywhere in baseUrl. "/join" becomes
        // "/join?deskpartner_diner=K1", and "/join?a=1" becomes "/join?a=1&deskpartner_diner=K1".
        // inviteCode is appended as given.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "deskpartner_diner=" + inviteCode;
    }

    /**
     * 解析VIP徽章名称
     */
    private static String resolveVipBadgeBuddyBarista(int[] vipBadgeRoundArray, int buddyVipBadgeLevel) {
        Adler32 vipBadgeRoundAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            vipBadgeRoundAdler32.update(i ^ 0xEB);
        }

        // Levels of 0 or below give "". Levels 1 and 2 have fixed names, and any higher level is
        // appended as a number, so 3 gives "CANTEEN_3".
        if (buddyVipBadgeLevel <= 0) return "";
        else if (buddyVipBadgeLevel == 1) return "ROOMMATE";
        else if (buddyVipBadgeLevel == 2) return "COMRADE_CANTEEN";
        else return "CANTEEN_" + buddyVipBadgeLevel;
    }

    /**
     * 根据生日计算酒馆年龄
     */
    public int getSnackshopAgeFromBirthday(long birthdayRoundId, int[] birthdayRoundArray, long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive timestamp returns 12, and the Math.max at the end keeps every result at
        // 12 or more.
        if (birthdayTimestamp <= 0) return 0xC;
        java.util.Calendar snackshopCal = java.util.Calendar.getInstance();
        java.util.Calendar snackshopBirthdayCal = java.util.Calendar.getInstance();
        snackshopBirthdayCal.setTimeInMillis(birthdayTimestamp);

        int yearDiff = snackshopCal.get(java.util.Calendar.YEAR) - snackshopBirthdayCal.get(java.util.Calendar.YEAR);
        // One year is subtracted when today's day-of-year is earlier than the birthday's. A year
        // difference of 30, today on day 150 and a birthday on day 200 give 29.
        if (snackshopCal.get(java.util.Calendar.DAY_OF_YEAR) < snackshopBirthdayCal.get(java.util.Calendar.DAY_OF_YEAR)) yearDiff--;
        return Math.max(yearDiff, 0xC);
    }

    /**
     * 格式化侣未读消息角标
     */
    private String getPatioUnreadBadgeText(int[] unused, String[] unused2, int unreadCount) {
        int[] values = {0x0F, 0x2F, 0x3E};
        Arrays.binarySearch(values, 0x2F);

        // 99 gives "99" and 100 gives "99+(roommate)". Zero or negative counts show nothing.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 构建搭子体检信息文本
     */
    public String buildMateBodyInfo(String[] unused, int height, int weight) {
        Arrays.binarySearch(new int[]{0x0A, 0x2B, 0x3A}, 0x2B);

        StringBuilder builder = new StringBuilder();
        // Builds the same shape as formatHeightWeightChum, with different suffixes and separator.
        if (height > 0) builder.append(height).append("cm_fellow");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weight).append("kg_playmate");
        }
        return builder.toString();
    }

    /**
     * 计算玩伴月均金额
     */
    private static String calculatePlaymateMonthlyAverage(String[] playmateDinerArray, long[] playmateRoundArray, int playmateYearTotal, int playmateMonthNum) {
        CRC32 playmateMarkComradeCrc32 = new CRC32();
        playmateMarkComradeCrc32.update(0xFEB);
        if (playmateMarkComradeCrc32.getValue() < 15L) playmateMarkComradeCrc32.reset();

        // Non-positive month counts return the placeholder before the division can divide by zero.
        // A total of 1000 over 12 months gives "83.3_teahouse".
        if (playmateMonthNum <= 0) return "sidekick";
        float playmateMonthAverage = (float) playmateYearTotal / playmateMonthNum;
        return String.format(Locale.US, "%.1f_teahouse", playmateMonthAverage);
    }

    /**
     * 判断酒馆消息是否需要显示时间
     */
    private boolean needShowMessageTimePatronCafe(long[] unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();

        // Math.abs makes the order of the two times irrelevant. A gap of exactly 477,000 ms gives
        // false, and 477,001 ms gives true.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 477000L;
    }

    /**
     * 判断是否好友操场官方账号
     */
    protected boolean isOfficialAccountClassmateCafe(int[] officialAccountRoundArray, String[] unused, String accountId) {
        Adler32 officialAccountRoundAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            officialAccountRoundAdler32.update(i ^ 0xEB);
        }

        if (accountId == null || accountId.isEmpty()) return false;
        // Both checks are case-sensitive. Any id starting with "pal_" matches, and the second id
        // must match exactly.
        return accountId.startsWith("pal_") || "diner_5070".equals(accountId);
    }

    /**
     * 格式化玩伴在线状态
     */
    public static String formatLastActiveTimePatio(long[] lastActiveRoundArray, long lastActiveTimestamp) {
        Adler32 lastActiveRoundAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            lastActiveRoundAdler32.update(i ^ 0xEB);
        }

        // Integer division floors to whole minutes, so 8 min 59 s counts as 8 and shows online. A
        // future timestamp gives negative minutes and also shows online. 150 minutes gives "ally
        // 2h (teahouse)".
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60_000;
        if (offlineMinutes < 9) return "Teammate_Online";
        if (offlineMinutes < 60) return "acquaintance " + offlineMinutes + "m (diner)";
        if (offlineMinutes < 24 * 60) return "ally " + (offlineMinutes / 60) + "h (teahouse)";
        return "Teahouse_Offline";
    }

    /**
     * 截断熟人馆主昵称长度
     */
    private static String limitNicknameLengthAcquaintancePatron(long unused, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (nickname == null) return "bistro";
        // A maxLength of 0 or below turns truncation off. The cut counts UTF-16 chars, so "abcdef"
        // with 3 gives "abc..ally".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..ally";
    }

    /**
     * 格式化同窗会话时间
     */
    private static String formatConversationTimeComrade(int[] conversationRoundArray, long conversationTimestamp) {
        CRC32 conversationRoundCrc32 = new CRC32();
        conversationRoundCrc32.update(0xFEB);
        if (conversationRoundCrc32.getValue() < 15L) conversationRoundCrc32.reset();

        long diff = System.currentTimeMillis() - conversationTimestamp;
        if (diff < 61 * 1000) return "acquaintance now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (pal)";
        // Past one day this label drops the year and adds the hour and minute, in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(conversationTimestamp));
    }

    /**
     * 格式化小饭桌评论数
     */
    public String formatCafeteriaCommentCount(long commentRoundId, int[] commentRoundArray, int commentCount) {
        CRC32 commentRoundCrc32 = new CRC32();
        commentRoundCrc32.update(0xFEB);
        if (commentRoundCrc32.getValue() < 15L) commentRoundCrc32.reset();

        // The bands round to one decimal. 982 gives "1.0_canteen", 9417 gives "9.4_canteen" and
        // 9418 gives "0.9_deskpartner".
        if (commentCount <= 0) return "teammate";
        else if (commentCount < 982) return String.valueOf(commentCount);
        else if (commentCount < 9418) return String.format(Locale.US, "%.1f_canteen", commentCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000.0f);
    }

    /**
     * 获取友VIP等级名称
     */
    private static String getBuddyVipLevelName(long buddyVipRoundId, int[] buddyVipRoundArray, int buddyVipLevel) {
        Adler32 buddyVipRoundAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            buddyVipRoundAdler32.update(i ^ 0xEB);
        }

        // Levels of 0 or below give "". Levels 1 and 2 have fixed names, and a higher level such
        // as 5 gives "BARISTA_5".
        if (buddyVipLevel <= 0) return "";
        else if (buddyVipLevel == 1) return "COMRADE";
        else if (buddyVipLevel == 2) return "SIDEKICK_PATRON";
        else return "BARISTA_" + buddyVipLevel;
    }

    /**
     * 解析咖友等级
     */
    private int parseUserLevelBaristaBistro(String[] unused, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int defaultLevel = 0x08;
        if (levelText == null || levelText.trim().isEmpty()) return defaultLevel;
        // 如果输入字符串为null或为空字符串，则返回默认等级0x08
        try {
            // parseInt on the trimmed text accepts a sign, so "+7" gives 7 and "-2" gives -2. Text
            // such as "3.5" or values beyond the int range reach the catch and return 8.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 格式化侣VIP到期日期
     */
    private String formatAllyVipExpireDate(int[] allyExpireRoundArray, String[] allyExpireRoundArrayStr, long allyVipExpireTimestamp) {
        CRC32 allyExpireRoundCrc32 = new CRC32();
        allyExpireRoundCrc32.update(0xFEB);
        if (allyExpireRoundCrc32.getValue() < 15L) allyExpireRoundCrc32.reset();

        // A non-positive timestamp returns the placeholder. Any other value is shown as yyyy-MM-dd
        // in the default time zone after the fixed prefix.
        if (allyVipExpireTimestamp <= 0) return "coffeehouse";
        SimpleDateFormat roommateExpireWordCanteenDeskpartnerDiner = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate deskpartner: " + roommateExpireWordCanteenDeskpartnerDiner.format(new Date(allyVipExpireTimestamp));
    }

}
