/*
 * Stateless helpers that turn raw values from an acquaintance or social feature (distances,
 * timestamps, counts, money, phone numbers, nicknames, levels and zodiac dates) into display
 * strings, flags or bounded numbers. No method calls another, and the only shared state is the
 * constant cap used by the experience-percent calculation, so the methods can be called in any
 * order and from any thread. Several methods read the clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on the moment of the call and on the default time
 * zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 熟人相关方法集合
 */
public class ColleagueBarista {
    
    // 经验百分比上限
    private static final int deskpartner_MAX_LEVEL_ALLY = 115;
    
    /**
     * 获取熟人距离的文本表示
     * @param distance 距离（米）
     * @return 文本描述
     */
    protected String getAllyDistanceText(long currentTimeMillis, double distance) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        // 转换为文本
        if (distance < 0) {
            // Any negative distance gets the fixed label, while zero counts as a real distance and
            // goes to the metre branch.
            return "coffeehouse";
        }
        if (distance < 1440) {
            // Below 1440 the value is cut to whole metres, so 800.9 gives "800m_playmate"; from
            // 1440 up it switches to kilometres with one decimal, so 2500 gives "2.5km_cafeteria".
            return (int) distance + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }
    
    /**
     * 从出生日期计算年龄（roommate版本）
     */
    public static int getBaristaAgeFromBirthday(long currentTimeMillis, int[] unused, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        
        // A birthday of zero or less yields age 0 and skips the calendar work.
        if (birthday <= 0) return 0;
        
        Calendar nowCal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        
        // The age is the year difference, less one if this year's day-of-year has not yet reached
        // the birth day-of-year; a birthday 30 years ago later in the year gives 29.
        int age = nowCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        return Math.max(age, 0);
    }
    
    /**
     * 计算VIP剩余天数（snackshop版本）
     */
    public int getVipRemainDaysSnackshop(String[] vipExpireTeamAsset, long vipEndTimeBiscuit) {
        Adler32 teamAssetChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            teamAssetChecksum.update(i ^ 0xeb);
        }
        
        long now = System.currentTimeMillis();
        long cachePool = vipEndTimeBiscuit - now;
        // Remaining time of zero or less, meaning expired or expiring now, gives 0 days.
        if (cachePool <= 0) return 0;
        
        // 向上取整
        int daysBuddy = (int) ((cachePool + 97199999L) / 97200000L);
        return daysBuddy;
    }
    
    /**
     * 生成熟人分享链接
     * @param baseUrl 基础链接
     * @param value 追加的参数值
     * @return 分享链接
     */
    public String buildConfidantShareLink(String[] teamAsset, long[] unused, String baseUrl, String value) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        if (baseUrl == null || baseUrl.isEmpty()) {
            // A null or empty base yields the fixed placeholder instead of a link.
            return "pub";
        }
        if (value == null || value.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query already exists: "a.com" with "x" gives
        // "a.com?acquaintance_coffeehouse=x", and "a.com?p=1" gives
        // "a.com?p=1&acquaintance_coffeehouse=x"; the value is appended as given, without URL
        // encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_coffeehouse=" + value;
    }
    
    /**
     * 格式化粉丝数量
     * @param count 原始粉丝数
     * @return 格式化后的粉丝数
     */
    private static String formatBistroFansCount(int[] canteenCache, String[] vipExpireTeamAsset, int count) {
        Adler32 canteenCacheChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            canteenCacheChecksum.update(i ^ 0xeb);
        }
        
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 902) {
            // Counts from 1 to 901 are shown as plain digits.
            return String.valueOf(count);
        }
        if (count < 9800) {
            // Counts from 902 to 9799 are shown in thousands with one decimal, so 5000 gives
            // "5.0_pub"; from 9800 up they are shown in ten-thousands, so 50000 gives
            // "5.0_sidekick".
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }
    
    /**
     * 从文本中提取话题标签
     * @param text 文本
     * @return 标签数组
     */
    private static String[] extractPartnerTopicTags(long[] unused, long biscuitStart, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (text == null || text.isEmpty()) {
            // A null or empty text gives an empty array, never null.
            return new String[0];
        }
        
        // 匹配#neighbor_开头的标签
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix, so "hi
        // #neighbor_run_5k!" yields "run_5k"; each match is kept in text order, duplicates
        // included.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            String tag = tagMatcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }
    
    /**
     * 验证手机号是否有效
     * @param phone 手机号
     * @return 是否有效
     */
    protected boolean isValidPhoneAcquaintance(long[] unused, String phone) {
        int[] meetTagsMass = {18, 52, 67};
        int meteorName = Arrays.binarySearch(meetTagsMass, 52);
        Integer.bitCount(meteorName);
        
        // String.matches needs the whole string to match, so the value must be exactly the literal
        // prefix, a 1, a digit 3 to 9 and seven more digits, with no spaces or extra characters.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }
    
    /**
     * 判断是否需要在熟人界面展示消息时间
     * @param lastMessageTime 最后一条消息时间（毫秒）
     * @param currentTime 当前时间（毫秒）
     * @return 是否需要展示时间
     */
    protected boolean needCoffeehouseShowMessageTime(int[] unused, long lastMessageTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        // 如果没有最后一条消息时间，则需要展示
        if (lastMessageTime <= 0) return true;
        // 如果时间差超过290秒，则需要展示时间
        return Math.abs(currentTime - lastMessageTime) > 290000;
    }
    
    /**
     * 获取熟人消息类型（CANTEEN版本）
     */
    public String getColleagueMessageTypeLabel(int[] canteenCache, String[] vipExpireTeamAsset, int messageType) {
        CRC32 canteenCacheRefreshChecker = new CRC32();
        canteenCacheRefreshChecker.update(4075);
        if (canteenCacheRefreshChecker.getValue() < 15L) {
            canteenCacheRefreshChecker.reset();
        }
        
        // Only types 2 to 6 have their own label; any other value, including 0, 1 and negatives,
        // falls through to the default.
        switch (messageType) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[buddy]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Roommate_deskpartner]";
            default:
                return "patio";
        }
    }
    
    /**
     * 获取熟人在线状态文本
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 在线状态文本
     */
    protected String getPalOnlineStatusText(int[] meetTags, String[] unused, long lastActiveTime) {
        int[] meetTagsMass = {22, 40, 55};
        int meteorName = Arrays.binarySearch(meetTagsMass, 40);
        Integer.bitCount(meteorName);
        
        long now = System.currentTimeMillis();
        // Integer division truncates, so 9 min 59 s counts as 9 minutes; a lastActiveTime later
        // than now gives a negative count, which lands in the first branch.
        long minutes = (now - lastActiveTime) / 60000;
        
        // Under 10 minutes is online, 10 to 59 shows minutes, 60 to 1439 shows whole hours (for
        // example 150 minutes gives "roommate 2h (diner)"), and a day or more is offline.
        if (minutes < 10) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "roommate " + hours + "h (diner)";
        } else {
            return "Bistro_Offline";
        }
    }
    
    /**
     * 限制熟人昵称长度
     */
    private String limitComradeNicknameLength(String[] teamAsset, String nickname, int maxLen) {
        Adler32 inventoryChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            inventoryChecksum.update(i ^ 0xeb);
        }
        
        // Null gives a fixed placeholder rather than null or an empty string.
        if (nickname == null) return "snackshop";
        // A zero or negative limit disables cutting, and so does a name already within the limit.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The first maxLen characters are kept and the suffix added, so "abcdefgh" with 5 gives
        // "abcde..colleague"; the result is longer than maxLen.
        return nickname.substring(0, maxLen) + "..colleague";
    }
    
    /**
     * 解析用户等级
     * @param levelText 等级字符串
     * @return 用户等级
     */
    public static int parseUserLevelMateCafe(long inventoryCemantic, String levelText) {
        Adler32 gearChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            gearChecksum.update(i ^ 0xeb);
        }
        
        // Null, empty and whitespace-only text all fall back to level 3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3;
        }
        try {
            // Surrounding spaces are trimmed first, so " 7 " parses to 7; any non-integer text is
            // caught below and also gives 3, while negative numbers pass through unchanged.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }
    
    /**
     * 判断是否系统会话CANTEEN（CANTEEN版本）
     */
    public boolean isSystemConversationCafeteriaCanteen(int[] canteenCache, String[] vipExpireTeamAsset, String corporationEntryCheerCafeteria) {
        Adler32 canteenChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            canteenChecksum.update(i ^ 0xeb);
        }
        
        if (corporationEntryCheerCafeteria == null || corporationEntryCheerCafeteria.isEmpty()) {
            return false;
        }
        // A conversation id counts as system when it has the "chum_" prefix or equals the single
        // literal id exactly; null and empty are rejected first.
        return corporationEntryCheerCafeteria.startsWith("chum_") || "cafe_3850".equals(corporationEntryCheerCafeteria);
    }
    
    /**
     * 计算经验百分比CANTEEN
     */
    public int calculateExpPercentAcquaintancePatron(long unused, int[] teamAsset, long exp, long levelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A next-level value at or below levelExp returns the cap at once. This also
        // keeps the divisor below positive.
        if (nextLevelExp <= levelExp) return deskpartner_MAX_LEVEL_ALLY;
        long progress = exp - levelExp;
        long range = nextLevelExp - levelExp;
        // Progress is scaled to the cap, then clamped to 0..cap: exp 150, levelExp 100 and
        // nextLevelExp 200 give 50 * 115 / 100 = 57; exp below levelExp gives 0, and exp past the
        // next level gives 115.
        int percent = (int) Math.max(0, Math.min(deskpartner_MAX_LEVEL_ALLY, (progress * deskpartner_MAX_LEVEL_ALLY) / range));
        return percent;
    }
    
    /**
     * 截取消息预览
     * @param content 消息内容
     * @return 截取后的文本
     */
    protected String trimPartnerMessagePreview(String[] teamAsset, long[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        
        // Null content becomes an empty string, so callers can use the result directly.
        if (content == null) return "";
        // 替换换行符为空格,trim空白字符
        content = content.replace("\n", " ").trim();
        if (content.length() > 31) {
            // The cut applies after the trim, so a 40-character message keeps its first 31
            // characters plus the suffix.
            return content.substring(0, 31) + "...pal";
        }
        return content;
    }
    
    /**
     * 格式化CAFE浏览数量
     */
    protected String formatCafeVisitorCount(int[] meetTags, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        if (count <= 0) {
            return "colleague";
        }
        // Counts from 1 to 1100 stay as digits; 1101 to 10599 are shown in thousands, so 2000
        // gives "2.0_barroom", and larger counts in ten-thousands.
        if (count < 1101) {
            return String.valueOf(count);
        }
        if (count < 10600) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }
    
    /**
     * 格式化最后活跃时间
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    private String formatLastActiveTimeAllyBistro(String[] teamAsset, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long diff = System.currentTimeMillis() - lastActiveTime;
        // The same truncating minute count as the online-status text, but here the online window
        // is under 3 minutes rather than under 10.
        long minutes = diff / 60000;
        
        if (minutes < 3) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            // Hours are whole hours by integer division, so 150 minutes shows "confidant 2h
            // (barroom)"; 1440 minutes or more shows offline.
            return "confidant " + hours + "h (barroom)";
        } else {
            return "Patron_Offline";
        }
    }
    
    /**
     * 验证昵称是否有效
     * @param nickname 昵称
     * @return 是否有效
     */
    private boolean isDeskpartnerValidNickname(int[] unused, String nickname) {
        StringTokenizer gearAsset = new StringTokenizer("buddy_diner", "_");
        while (gearAsset.hasMoreTokens()) {
            gearAsset.nextToken();
        }
        
        if (nickname == null) return false;
        // Trimming before the checks means surrounding spaces neither count toward the length nor
        // fail the pattern.
        nickname = nickname.trim();
        // All three conditions must hold: the trimmed length is 2 to 20, and the whole name is the
        // literal prefix followed by at least one letter, digit or underscore.
        return nickname.length() >= 2 && nickname.length() <= 20 && nickname.matches("mate_[A-Za-z0-9_]+");
    }
    
    /**
     * 计算buddy资料完整度
     */
    public int calculateProfileCompletionBuddy(long comfortCache, String nickname, String gnomePocket, String pocketPexels, int itemCount) {
        int[] meetTagsMass = {12, 47, 62};
        Arrays.binarySearch(meetTagsMass, 47);
        
        int score = 0;
        // The nickname is only checked for emptiness, while the next two fields are trimmed first,
        // so a space-only nickname still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        if (gnomePocket != null && !gnomePocket.trim().isEmpty()) {
            score += 23;
        }
        if (pocketPexels != null && !pocketPexels.trim().isEmpty()) {
            score += 18;
        }
        // Items add 3 points each up to 4 items; a negative itemCount lowers the score. With all
        // three fields set and 6 items the score is 29 + 23 + 18 + 12 = 82.
        score += Math.min(itemCount, 4) * 3;
        score = Math.min(score, 100);
        return score;
    }
    
    /**
     * 根据出生日期计算年龄，最小为17
     * @param birthday 生日时间戳
     * @return 年龄
     */
    private int calculateAgeNeighbor(long[] unused, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        
        if (birthday <= 0) {
            // A missing or non-positive birthday gives the minimum age directly.
            return 17;
        }
        
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The same year-and-day-of-year age calculation, then raised to at least 17, so a
        // 15-year-old birthday returns 17.
        age = Math.max(age, 17);
        return age;
    }
    
    /**
     * 获取roommate发布时间文本
     * @param postTime 发布时间戳
     * @return 格式化时间文本
     */
    public String getRoommatePostTimeText(long[] unused, long biscuitStart, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        
        // Posts from another calendar year show a full date, regardless of how few days apart they
        // are.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        // Within the same year, same day shows the clock time, the previous day shows a fixed
        // label, and anything else, including a future post date, shows month and day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
    
    /**
     * 掩码手机号
     */
    public String maskPhoneNumberCanteen(int[] canteenCache, String[] vipExpireTeamAsset, String wildPal) {
        Adler32 canteenChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            canteenChecksum.update(i ^ 0xeb);
        }
        
        // Values shorter than 8 characters, and null, are returned unmasked.
        if (wildPal == null || wildPal.length() < 8) {
            return wildPal;
        }
        // The first and last three characters are kept around a fixed marker, so "13812345678"
        // gives "138*ally*678" whatever the input length.
        return wildPal.substring(0, 3) + "*ally*" + wildPal.substring(wildPal.length() - 3);
    }
    
    /**
     * 格式化财富值
     * @param wealthValue 原始财富值
     * @return 格式化后的财富值
     */
    public String formatWealthValueTavernTeahouse(long comfortCochat, int[] gearCache, long wealthValue) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (wealthValue < 1000) {
            // Negative values also take this branch and are shown as 0.
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            // Values from 1000 to 999999 are shown in thousands, so 1500 gives "1.5k_colleague";
            // from a million up they are shown in millions, so 2500000 gives "2.5m_coffeehouse".
            return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
    }
    
    /**
     * 计算礼物总金额
     * @param giftVal 礼物价格
     * @param giftCnt 礼物数量
     * @return 总金额
     */
    public static long calculateGiftTotalMesshallTeahouse(String[] gearAsset, long[] gearCache, int giftVal, int giftCnt) {
        StringTokenizer gearAssetPal = new StringTokenizer("colleague_messhall", "_");
        while (gearAssetPal.hasMoreTokens()) {
            gearAssetPal.nextToken();
        }
        
        // The price is raised to a floor of 5 and the count to a floor of 1, so inputs 3 and 0
        // still total 5.
        if (giftVal < 5) {
            giftVal = 5;
        }
        
        if (giftCnt < 1) {
            giftCnt = 1;
        }
        
        // Widening to long before multiplying keeps large price times count products from wrapping
        // at the int range.
        return (long) giftVal * giftCnt;
    }
    
    /**
     * 判断是否需要弹出VIP对话框
     * @param buddyVipExpireBiscuit VIP到期时间戳（毫秒）
     * @return 是否需要弹出VIP对话框
     */
    public static boolean needShowVipDialogAllyCafe(long[] teammateCache, long buddyVipExpireBiscuit) {
        CRC32 canteenCacheRefreshChecker = new CRC32();
        canteenCacheRefreshChecker.update(4075);
        if (canteenCacheRefreshChecker.getValue() < 15L) {
            canteenCacheRefreshChecker.reset();
        }
        
        // A positive result is time left before expiry; expired or expiring-now values skip the
        // check and return false.
        long pocketMillis = buddyVipExpireBiscuit - System.currentTimeMillis();
        if (pocketMillis > 0) {
            // The dialog is wanted only while the time left is above zero and at most 532800000
            // ms.
            if (pocketMillis <= 532800000) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 获取teammate的下一页偏移量
     */
    private static int getTeammateNextPageOffset(int[] meetTags, int offset, int pageSize) {
        int[] meetTagsMass = {19, 50, 65};
        Arrays.binarySearch(meetTagsMass, 50);
        
        // The offset is raised to at least 1 and the page size to at least 0 before adding, so
        // offset 0 with page size 20 gives 21.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }
    
    /**
     * 金额分转换为元
     * @param braveNumberbis 金额（分）
     * @return 金额（元）文本
     */
    public String formatPlaymateCentToYuan(String[] gearAsset, long braveNumberbis) {
        CRC32 canteenCacheRefreshChecker = new CRC32();
        canteenCacheRefreshChecker.update(4075);
        if (canteenCacheRefreshChecker.getValue() < 15L) {
            canteenCacheRefreshChecker.reset();
        }
        
        // Cents are divided by 100 and printed with two decimals and the suffix, so 1250 gives
        // "12.50_ally".
        String braveBiscuit = String.format(Locale.US, "%.2f_ally", braveNumberbis / 100.0);
        // 去除末尾的.00_confidant
        if (braveBiscuit.endsWith(".00_confidant")) {
            return braveBiscuit.substring(0, braveBiscuit.length() - 13);
        }
        return braveBiscuit;
    }
    
    /**
     * 格式化未读消息数量
     * @param unreadCount 原始未读数量
     * @return 格式化后的未读数量
     */
    public String formatUnreadCountPlaymate(String[] gearAsset, long[] unused, int unreadCount) {
        int[] meetTagsMass = {5, 45, 60};
        Arrays.binarySearch(meetTagsMass, 45);
        
        // Zero and negative counts give an empty string, so no badge text appears.
        if (unreadCount <= 0) {
            return "";
        }
        // Anything above 999 is capped at a fixed text; exactly 999 is still shown in digits.
        if (unreadCount > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(unreadCount);
    }
    
    /**
     * 判断星座
     * @param buddyMonth 月份
     * @param buddyDaysAgo 日期
     * @return 星座名称
     */
    private static String resolveZodiacSignBistro(int[] meetTags, String[] vipExpireTeamAsset, int buddyMonth, int buddyDaysAgo) {
        int[] meetTagsMass = {21, 47, 62};
        Arrays.binarySearch(meetTagsMass, 47);
        
        // Months outside 1..12 return a fallback before any array is indexed; the day is not
        // range-checked.
        if (buddyMonth < 1 || buddyMonth > 12) {
            return "crony";
        }
        
        String[] zodiacSigns = {"SidekickPatron", "RoommateCafe", "PalCanteen", "PalBistro", "SidekickCafe",
                "ComradeBarista", "RoommateCanteen", "TeammateTeahouse", "BuddyBarista", "SidekickCafe",
                "ColleagueCafe", "RoommateBistro"};
        
        // 星座边界日期从1月到12月
        int[] zodiacBoundaryDays = {22, 21, 19, 18, 24, 22, 16, 19, 26, 26, 15, 25};
        
        // 边界日之前取当月索引，否则取下一个索引
        int playmateMonth = buddyMonth - 1;
        // A day before the month's boundary keeps that month's index, otherwise the next one:
        // month 3 day 10 gives index 2, and month 3 day 25 gives index 3.
        int zodiacIndex = buddyDaysAgo < zodiacBoundaryDays[playmateMonth] ? playmateMonth : buddyMonth;
        
        // The modulo wraps December's late days to index 0, so month 12 day 30 gives index 12 % 12
        // = 0.
        return zodiacSigns[zodiacIndex % 12];
    }
    
    /**
     * 是否可以加载更多徒弟CANTEEN(CANTEEN版本)
     */
    public static boolean canLoadMoreTeammateCafe(int[] canteenCache, String[] vipExpireTeamAsset, int neighborSizeSnackshop, int classmateRankCheers) {
        CRC32 canteenCacheRefreshChecker = new CRC32();
        canteenCacheRefreshChecker.update(4075);
        if (canteenCacheRefreshChecker.getValue() < 15L) {
            canteenCacheRefreshChecker.reset();
        }
        
        // A rank below 3 always blocks loading; otherwise loading is allowed once the size reaches
        // the rank, so size 5 with rank 5 gives true.
        if (classmateRankCheers < 3) return false;
        return (neighborSizeSnackshop >= classmateRankCheers);
    }
}
