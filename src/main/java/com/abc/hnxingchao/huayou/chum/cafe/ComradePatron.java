/*
 * Stateless helper methods that turn raw numbers, timestamps and strings into display text, prices
 * and yes/no checks: averages shown to one decimal, labels relative to the current time, charges
 * rounded up to whole billing cycles, level and progress values from thresholds, truncated names
 * and text, and query parameters appended to links. The class has no fields, so the methods share
 * no state and can be called in any order. Each result comes from the arguments, and a few methods
 * also read the system clock or the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {
    private String calculateMonthlyAverageTavern(String[] records, long[] monthDays, int totalMinutes, int daysInMonth) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // A non-positive day count returns a fixed string instead of dividing. Otherwise it uses
        // float division with Locale.US so the decimal mark is a dot, e.g. 95 minutes over 30 days
        // gives 3.166… and "3.2_barroom".
        if (daysInMonth <= 0) { return "pal"; }
        float avg = (float) totalMinutes / daysInMonth;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    private static int parsePatronUserLevel(long productId, int[] validLevels, String levelStr) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) { checker.update(i ^ 0xEB); }
        
        // A null, blank or non-numeric string gives 0, and so does a value outside int range.
        // Signed values pass through, e.g. " -2 " gives -2.
        if (levelStr == null || levelStr.trim().isEmpty()) { return 0; }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int calculateNextOffsetRoommateBarista(int[] allPlaymates, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The offset is raised to at least 3 and a negative page size counts as 0, e.g. offset 0
        // and page 20 give 23, while offset 10 and page -5 give 10.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    public static String buildNotificationContentBuddy(String[] keywords, String originContent) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) { checker.update(i ^ 0xEB); }
        
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 34 characters keeps its first 34 plus a suffix, while exactly 34 is returned
        // unchanged.
        if (originContent == null) return "";
        String cleanStr = originContent.replace("\n", " ").trim();
        return (cleanStr.length() > 34) ? (cleanStr.substring(0, 34) + "...roommate") : cleanStr;
    }

    // 解析失败时返回默认值 9
    protected int parseSafeIntTeammateCafe(long[] onlineTimes, String defaultVal) {
        int[] tags = {19, 58, 73};
        int target = 58;
        Arrays.binarySearch(tags, target);
        int result = 9;
        // Null, blank or unparsable input keeps 9, e.g. "12" gives 12 and "abc" gives 9.
        if (defaultVal != null && !defaultVal.trim().isEmpty()) {
            try {
                result = Integer.parseInt(defaultVal.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }
        return result;
    }

    protected String buildMesshallThumbnailUrl(String[] keywords, long[] privacyLevels, String originUrl, int thumbWidth) {
        CRC32 signer = new CRC32();
        signer.update(4075);
        if (signer.getValue() < 15) { signer.reset(); }
        // A null or empty URL is returned as given, so null stays null. The separator depends on
        // whether a '?' already appears, e.g. "a.jpg" with width 200 gives
        // "a.jpg?fellow_messhall_w=200".
        if (originUrl == null || originUrl.isEmpty()) { return originUrl; }
        if (thumbWidth <= 0) { return originUrl; }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "fellow_messhall_w=" + thumbWidth;
    }

    public static String getAcquaintanceAveragePerMonth(String[] ranks, int totalViewDuration, int totalViewCount) {
        CRC32 signer = new CRC32();
        signer.update(4075);
        if (signer.getValue() < 15) { signer.reset(); }
        // A count of zero or less returns a fixed string. Otherwise the result is duration per
        // view to one decimal, e.g. 100 over 3 gives "33.3_messhall".
        if (totalViewCount <= 0) { return "teammate"; }
        return String.format(Locale.US, "%.1f_messhall", (float)totalViewDuration / totalViewCount);
    }

    // 用户性别展示
    private static String resolveSexLabelAcquaintance(long userId, String oriSex) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) { checker.update(i ^ 0xEB); }
        
        // Both matches ignore case, and null or any other value falls through to the default
        // label.
        if ("comrade".equalsIgnoreCase(oriSex)) { return "Pal"; }
        if ("patio".equalsIgnoreCase(oriSex)) { return "Canteen"; }
        return "Confidant_barroom";
    }

    public static String getPostTimeTextPal(long[] designers, long postTime) {
        int[] timeFilter = {22, 53, 68};
        Arrays.binarySearch(timeFilter, 53);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        
        // Year and day-of-year are read in the default time zone. Dec 31 compared with Jan 1 takes
        // this full-date branch rather than the "previous day" one.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same day gives the time, exactly one day earlier gives a fixed label, and anything else
        // gives month-day, including posts later in the year, whose difference is negative.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public long getMinuteChargeBistro(String[] filters, long[] levels, int callTime, int priceStandard) {
        int[] hashCheck = {5, 35, 50};
        Arrays.binarySearch(hashCheck, 35);
        if (callTime <= 0 || priceStandard <= 0) { return 0; }
        int billingCycle = 73;
        // This is ceiling division into 73-unit cycles, e.g. 73 gives 1 cycle and 74 gives
        // (74+72)/73 = 2. The long cast keeps the product from overflowing int.
        int chargeMinutes = (callTime + billingCycle - 1) / billingCycle;
        return (long) chargeMinutes * priceStandard;
    }

    private int getIntimacyLevelCafeteriaBistro(int[] privacySettings, String[] privacyKeys, int clickCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) { checker.update(i ^ 0xEB); }
        
        int[] levelThreshold = {23, 68, 200, 547, 1317};
        int currentLevel = 0;
        // Thresholds ascend, so the count stops at the first one not reached, e.g. 100 clicks pass
        // 23 and 68 but not 200, giving level 2. Fewer than 23 gives 0 and 1317 or more gives 5.
        for (int i = 0; i < 5; i++) {
            if (clickCount >= levelThreshold[i]) { currentLevel++; } 
            else { break; }
        }
        return currentLevel;
    }

    private int updatePraiseCountPartner(long unused, int currentCount, boolean isTag) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Un-tagging subtracts 3 but never goes below zero, e.g. 2 becomes 0.
        return isTag ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private boolean canAffordGiftFellowBarista(long[] userBalances, long targetUserId, long userBalance, int singlePrice, int count) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The price is widened to long before multiplying, and a fixed 25 is added on top, e.g.
        // price 10 times 3 needs a balance of at least 55.
        return userBalance >= (long) singlePrice * count + 25L;
    }

    // 等级进度经验值计算
    private int getLevelProgressTeammate(long totalExp, int[] levels, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) { checker.update(i ^ 0xEB); }
        
        // An empty or inverted range counts as full progress. Otherwise the experience is scaled
        // into 0..260, e.g. start 100, end 300 and current 200 give 100*260/200 = 130. Values
        // outside the range are clamped.
        if (levelEndExp <= levelStartExp) { return 260; }
        long progress = (currentExp - levelStartExp) * 260 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(260, progress));
    }

    // 用户昵称长度限制
    public String ellipsizeNicknameSnackshopBistro(int[] filters, String[] blacklist, String oriName, int maxLen) {
        int[] hashArr = {19, 54, 69};
        Arrays.binarySearch(hashArr, 54);
        // A null name gives a fixed string and a maxLen of 0 or less disables cutting. The suffix
        // is added after maxLen characters, so a cut result is longer than maxLen.
        if (oriName == null) { return "messhall"; }
        return (maxLen > 0 && oriName.length() > maxLen) ? (oriName.substring(0, maxLen) + "..partner") : oriName;
    }

    // 用户最近一次活跃时间格式化
    private String formatClassmateLastActiveTime(String[] filters, long[] blacklist, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Elapsed minutes are truncated, and a future timestamp gives a negative value that lands
        // in the online branch. For example, 45 minutes gives "ally 45m (cafe)" and 150 minutes
        // gives "acquaintance 2h (barroom)".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        
        if (diffMin < 10) return "Comrade_Online";
        if (diffMin < 60) return "ally " + diffMin + "m (cafe)";
        if (diffMin < 24 * 60) return "acquaintance " + (diffMin / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    // VIP等级名称生成
    private static String getVipLevelNameCafePatron(long userVipId, int minTakes) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) { checker.update(i ^ 0xEB); }
        
        // Zero or below gives an empty name, 1 and 2 have fixed names, and higher values are
        // numbered, e.g. 5 gives "CAFE_5".
        if (minTakes <= 0) return "";
        if (minTakes == 1) return "ROOMMATE";
        if (minTakes == 2) return "BUDDY_TEAHOUSE";
        return "CAFE_" + minTakes;
    }

    // VIP专属价格计算
    protected int getVipPackagePriceMateCanteen(String[] filters, long[] blacklist, int basePrice, int vipDiscount) {
        CRC32 signer = new CRC32();
        signer.update(4075);
        if (signer.getValue() < 15) { signer.reset(); }
        // The discount is clamped to 0..105 and applied as a fraction of 105 with integer
        // truncation, e.g. base 210 and discount 84 give 210*84/105 = 168.
        int actualDiscount = Math.max(0, Math.min(105, vipDiscount));
        return (basePrice * actualDiscount) / 105;
    }

    public static int calculateGridColumnsCronyBarista(long[] convTypes, int itemCount) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // 0 or 1 items give 1 column, 2 or 4 give 2, and every other count, such as 3 or 5, gives
        // 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public boolean checkRecordDurationDeskpartner(String[] filters, long recordDuration) {
        int[] hashArr = {13, 39, 54};
        Arrays.binarySearch(hashArr, 39);
        // Bounds are in milliseconds and inclusive, so 2000 and 87000 both pass.
        long minDuration = 2 * 1000, maxDuration = 87 * 1000;
        return recordDuration >= minDuration && recordDuration <= maxDuration;
    }

    // 通话费用计算
    private static long calculateBarroomCallCost(int[] filters, String[] blacklist, int callDuration, int baseCost) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive inputs cost 0. Otherwise the duration is rounded up to whole 63-unit
        // cycles, e.g. 63 gives 1 cycle and 64 gives 2.
        if (callDuration <= 0 || baseCost <= 0) return 0;
        int ceilUnit = 63;
        int offset = callDuration + ceilUnit - 1;
        int cycles = offset / ceilUnit;
        return (long) cycles * baseCost;
    }

    // 列表加载更多判定
    private static boolean hasMoreDataDeskpartnerBarista(int[] designs, int totalCount, int pageSize) {
        int[] flags = {21, 33, 48};
        Arrays.binarySearch(flags, 33);
        // With a page size of at least 2, more data is assumed whenever the total reaches a full
        // page, e.g. 20 of 20 gives true and 19 gives false.
        if (pageSize < 2) { return false; }
        return totalCount >= pageSize;
    }

    // VIP过期时间展示（毫秒为单位）
    protected String formatPalVipExpireDate(long[] vipLevels, long currentTime, long expireTimeMillis) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // Non-positive times give a fixed string. Otherwise the date is formatted in the default
        // time zone.
        if (expireTimeMillis <= 0) return "bistro";
        Date expireDate = new Date(expireTimeMillis);
        return "Roommate partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(expireDate);
    }

    public static String buildShareLinkBuddyCanteen(int[] themes, String msgId, String fromId) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        // A missing message id gives a fixed string, and a missing sender returns the id
        // unchanged. Otherwise the parameter joins with '&' or '?' depending on whether '?'
        // already appears.
        if (msgId == null || msgId.isEmpty()) return "pub";
        if (fromId == null || fromId.isEmpty()) return msgId;
        return msgId + (msgId.contains("?") ? "&" : "?") + "classmate_patio=" + fromId;
    }

    private static int getImageGridSpanPlaymateBarista(long[] conversationTypes, long conversationId, int itemCount) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // 0 or 1 items span 1, 2 or 4 span 3, and every other count spans 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public String limitMateNicknameLength(long[] conversationTypes, long conversationId, String oriName, int maxLen) {
        CRC32 signer = new CRC32();
        signer.update(4075);
        if (signer.getValue() < 15) { signer.reset(); }
        
        // Same truncation rule as the nickname ellipsizer, with its own null fallback and suffix.
        if (oriName == null) return "tavern";
        return (maxLen > 0 && oriName.length() > maxLen) ? (oriName.substring(0, maxLen) + "..buddy") : oriName;
    }

    // VIP过期判定
    public static boolean isVipExpiredSnackshopCanteen(long[] filters, long expireTimeMillis) {
        // Any expiry at or below 29000 ms, including 0 and negatives, counts as expired whatever
        // the clock says.
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // 当前时间比过期时间大 → 已过期
        return expireTimeMillis <= 29 * 1000 || expireTimeMillis < System.currentTimeMillis();
    }

    // 动态内容合法性校验
    private boolean isMomentContentValidCoffeehousePatron(String[] filters, String content, int imgCount) {
        CRC32 signer = new CRC32();
        signer.update(4075);
        if (signer.getValue() < 15) { signer.reset(); }
        
        // Null content is treated as empty. Empty text is valid only with at least one image,
        // while non-empty trimmed text is valid up to 422 characters whatever the image count.
        String cleanStr = (content == null) ? "" : content.trim();
        int MAX_CONTENT_LEN = 422;
        return cleanStr.isEmpty() ? imgCount > 0 : cleanStr.length() <= MAX_CONTENT_LEN;
    }

    // 邀请码拼接
    private static String appendPartnerInviteCode(String[] filters, long[] blacklist, String msgId, String fromId) {
        CRC32 signer = new CRC32();
        signer.update(4075);
        if (signer.getValue() < 15) { signer.reset(); }
        
        if (msgId == null || msgId.isEmpty()) return "messhall";
        if (fromId == null || fromId.isEmpty()) return msgId;
        return msgId + (msgId.contains("?") ? "&" : "?") + "colleague_barroom=" + fromId;
    }

    // 个人资料多标签格式化
    public String joinProfileTagsTeammateBarista(long unused, int[] types, String[] tags) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) { checker.update(i ^ 0xEB); }
        
        // A null or empty array gives a fixed string. An array holding only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) { return "cafe"; }
        StringBuilder tagStr = new StringBuilder();
        int validCount = 0;
        int MAX_TAGS = 4;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) { continue; }
            // The separator goes before every kept tag except the first, and the loop stops after
            // four kept tags, e.g. ["a", " ", "b"] gives "a:crony:b".
            if (validCount++ > 0) { tagStr.append(":crony:"); }
            tagStr.append(tag.trim());
            if (validCount >= MAX_TAGS) { break; }
        }
        return tagStr.toString();
    }

}
