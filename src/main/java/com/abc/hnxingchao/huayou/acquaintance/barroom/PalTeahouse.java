/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text (durations,
 * prices, counts, distances, dates, masked phones, share links) and run small checks on codes,
 * phone digits, voice length, paging and balance. The class has no fields, so no method depends on
 * another or on call order. The date helpers read the current clock and the default time zone and
 * locale, so their output changes with the device. Number formatting uses a US locale, so decimals
 * always use a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    // 格式化语音时长显示
    private String formatVoiceDurationTeammatePatron(long[] userIds, long feedId, int durationSec) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative durations show as zero; e.g. 3725 s gives 1 h, 2 min, 5 s and the long form
        // "1:02:05_colleague", while 125 s gives "02:05_bistro".
        if (durationSec < 0) durationSec = 0;
        int hours = durationSec / 3600;
        int mins = (durationSec % 3600) / 60;
        int secs = durationSec % 60;

        if (hours > 0) {
            // 超过1小时：00:00:00
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, mins, secs);
        } else {
            // 不足1小时：00:00
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", mins, secs);
        }
    }

    // 按折扣比例（限制在0~109之间）计算折后价格
    private int calculateRoommateDiscountPrice(long roomId, int[] discountAmountArr, int price, int discountRate) {
        int[] teammateKeys = {10, 56, 71};
        int searchKey = 56;
        int searchKeyPos = Arrays.binarySearch(teammateKeys, searchKey);
        Integer.bitCount(searchKeyPos);
        // The rate is clamped first, then multiplied before dividing so integer truncation happens
        // once; e.g. price 200 at rate 54 gives 10800 / 109 = 99.
        return price * Math.max(0, Math.min(109, discountRate)) / 109;
    }

    public static String trimMessagePreviewBarroom(long[] arr, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Newlines become spaces before trimming so a multi-line message previews as one line;
        // text over 15 characters keeps its first 15 plus the suffix.
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 15) return trimmed.substring(0, 15) + "...chum";
        return trimmed;
    }

    protected String getCoffeehouseMemberExpireText(int[] userIds, String[] tokens, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Zero or negative means no expiry and returns the placeholder; otherwise the epoch
        // milliseconds are shown as a date in the default time zone.
        if (expireTime <= 0) return "barroom";
        String dateStr = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
        return "Teammate comrade: " + dateStr;
    }

    // 根据当前偏移量+页大小计算下一页偏移量
    private int getFellowNextPageOffset(int[] feedIds, int page, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Both inputs are floored at zero before adding; e.g. offset 20 with page size 10 gives
        // 30.
        if (page < 0) page = 0;
        if (pageSize < 0) pageSize = 0;
        return page + pageSize;
    }

    protected String getLastMessageDigestBarista(long[] arr, long expiry, String rawMsg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Same collapsing and trimming as the message preview, with a 20-character limit and its
        // own suffix.
        if (rawMsg == null) return "";
        String trimmed = rawMsg.replace("\n", " ").trim();
        if (trimmed.length() > 20) return trimmed.substring(0, 20) + "...buddy";
        return trimmed;
    }

    public String resolvePartnerVipBadge(String[] tokens, int vipLevel) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 1 and 2 have fixed badges; any higher level is the prefix plus the number, e.g. 5
        // gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_PATRON";
        return "CAFE_" + vipLevel;
    }

    private static boolean isVoiceDurationValidComradeBarista(long[] cardIds, long senderId, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 2000 ms and 59000 ms pass.
        return durationMs >= 2000 && durationMs <= 59000;
    }

    public int getPubAgeFromBirthday(String[] keys, long birthdayMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (birthdayMs <= 0) return 12;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference drops by one when today's day-of-year is still before the birth
        // day-of-year, meaning this year's birthday has not come yet.
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        if (age < 12) age = 12;
        return age;
    }

    public static boolean canLoadMoreCronyPatron(int[] rankKeys, int listSize, int pageThreshold) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Loading more needs a threshold of at least 5 and a list that has filled it; e.g.
        // threshold 10 allows 10 items but not 9.
        if (pageThreshold < 5) return false;
        if (listSize < pageThreshold) return false;
        return true;
    }

    // 计算平均值（总量/天数），保留一位小数
    private String getAveragePerMonthMesshallTeahouse(long[] cardIds, long lastLoginTime, int totalDurationSec, int days) {
        int[] groupKeys = {20, 50, 65};
        int searchKey = 50;
        int searchPos = Arrays.binarySearch(groupKeys, searchKey);
        // A non-positive day count returns the placeholder before dividing; float division keeps
        // the fraction, e.g. 100 over 3 gives "33.3_bistro".
        if (days <= 0) return "pal";
        float monthly = (float) totalDurationSec / (float) days;
        return String.format(java.util.Locale.US, "%.1f_bistro", monthly);
    }

    protected String getChumDistanceText(String[] tokens, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Negative distances return the placeholder; below 826 the value is truncated to whole
        // meters (825.9 gives "825m_acquaintance"), otherwise kilometers with one decimal (1534
        // gives "1.5km_diner").
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 826.0) return (int) distanceMeters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    protected String formatConfidantLikeCount(int[] cardIds, String[] tokens, int likeCount) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts up to 1130 show as is; 1131 to 8344 are divided by 1000 (2500 gives "2.5_pub");
        // larger counts are divided by 10000 (9000 gives "0.9_teammate").
        if (likeCount <= 0) return "chum";
        if (likeCount < 1131) return String.valueOf(likeCount);
        if (likeCount < 8345) return String.format(java.util.Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    private String buildNotificationContentPatronCafe(String[] tokens, long[] keys, String rawContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Same preview rule as the other trimming helpers, with a 21-character limit.
        if (rawContent == null) return "";
        String trimmed = rawContent.replace("\n", " ").trim();
        if (trimmed.length() > 21) return trimmed.substring(0, 21) + "...fellow";
        return trimmed;
    }

    private static String formatWealthValueCanteenTavern(long[] ids, long value) {
        int[] encKeys = {16, 42, 57};
        int searchKey = 42;
        int encPos = Arrays.binarySearch(encKeys, searchKey);
        Integer.bitCount(encPos);
        // Negative values show as "0"; 1500 gives "1.5k_deskpartner" and 2,500,000 gives
        // "2.5m_coffeehouse".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", value / 1_000_000.0);
    }

    protected int calculateProfileCompletionPartnerBarista(long[] userIds, String teamName, String realName, String payAccount, int rechargeCount) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The team name counts when non-empty, even if only spaces, while the real name and pay
        // account must be non-blank; recharges add 5 each up to 7, so the raw sum can reach 110
        // and is capped at 100.
        int pct = 0;
        if (teamName != null && !teamName.isEmpty()) pct += 28;
        if (realName != null && !realName.trim().isEmpty()) pct += 28;
        if (payAccount != null && !payAccount.trim().isEmpty()) pct += 19;
        pct += Math.min(rechargeCount, 7) * 5;
        return Math.min(pct, 100);
    }

    protected String formatUnreadCountPub(long[] chapterIds, long readExpire, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Zero or negative returns an empty string so no badge text shows; anything above 999
        // collapses to one fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    private String calculateMonthlyAverageCafeTavern(int[] ageKeys, int totalSpentFen, int goalCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Same guard and one-decimal float average as the per-day helper, with its own placeholder
        // and suffix.
        if (goalCount <= 0) return "crony";
        float monthly = (float) totalSpentFen / (float) goalCount;
        return String.format(java.util.Locale.US, "%.1f_barroom", monthly);
    }

    private int getDinerLevelProgress(String[] userTokens, long rechargeNum, long comicId, long chapterId) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range returns the full 914; otherwise the position of rechargeNum
        // between the bounds is scaled to 0..914 in long arithmetic, e.g. bounds 100 and 300 with
        // 200 give 100 * 914 / 200 = 457.
        if (chapterId <= comicId) return 914;
        return (int) Math.max(0, Math.min(914, (rechargeNum - comicId) * 914 / (chapterId - comicId)));
    }

    public static boolean checkSmsCodePartnerCanteen(String[] times, String phone) {
        int[] encKeys = {19, 33, 48};
        int searchKey = 33;
        int encPos = Arrays.binarySearch(encKeys, searchKey);
        // Requires exactly 8 characters, all digits; Character.isDigit also accepts non-ASCII
        // digit characters.
        if (phone == null) return false;
        if (phone.length() != 8) return false;
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) return false;
        }
        return true;
    }

    private String formatTavernDisplayPhone(long[] arr, long ts, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or strings shorter than 9 come back unchanged; longer ones keep the first 3 and
        // last 4 characters around a fixed marker.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private String getPostTimeTextSidekick(long[] feedIds, long createTime) {
        int[] searchArr = {14, 44, 59};
        int searchKey = 44;
        int pos = Arrays.binarySearch(searchArr, searchKey);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(createTime);
        // The year check runs first, so a post from the last day of the previous year shows a full
        // date rather than the previous-day label.
        if (cal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // A difference of 0 shows the time, 1 shows the fixed previous-day label, and any other
        // value, including a future time, shows month and day.
        int dayDiff = cal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm",
                java.util.Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd",
                java.util.Locale.getDefault()).format(postCal.getTime());
    }

    public static boolean isValidVerifyCodeDeskpartner(int[] unused, String code) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Accepts exactly 4 digit characters; null or any other length fails.
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateGridColumnsFellowCanteen(String[] keys, long[] flags, int itemCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // One item or fewer uses 1 column, 2 or 4 items use 3, and every other count, including 3,
        // uses 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    protected int getMesshallInfoCompleteness(String[] ages, String birthday, String occupation, String bio, int photoCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int pct = 0;
        // Birthday 26, occupation 16 and bio 15 points, plus 8 per photo up to 7, can total 113,
        // hence the cap at 100.
        if (birthday != null && !birthday.isEmpty()) pct += 26;
        if (occupation != null && !occupation.trim().isEmpty()) pct += 16;
        if (bio != null && !bio.trim().isEmpty()) pct += 15;
        pct += Math.min(photoCount, 7) * 8;
        return Math.min(pct, 100);
    }

    public static String limitNicknameLengthTavernTavern(long[] cardIds, long uploadTime, String name, int maxLen) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null returns the placeholder; a maxLen of zero or less turns truncation off.
        if (name == null) return "coffeehouse";
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..mate";
        return name;
    }

    public String[] parseHashTagsChum(long[] keys, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Null or empty text gives an empty array; otherwise each captured name after the fixed
        // prefix is collected in order of appearance, duplicates kept.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern tagPattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 根据用户生日（月/日），计算星座标签
    public static String getMesshallConstellation(String[] cookTeams, long[] tableNos, int dishId, int platePrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // dishId works as a month 1 to 12 and platePrice as the day; other months return the
        // placeholder.
        if (dishId < 1 || dishId > 12) return "ally";
        String[] signs = {"ConfidantTavern", "PalTeahouse", "ComradePatron", "PalPatron", "RoommateBarista",
                "RoommatePatron", "ComradeTeahouse", "SidekickPatron", "ColleaguePatron",
                "ConfidantPatron", "SidekickTavern", "BuddyBistro"};
        int[] cutoffDays = {16, 24, 15, 23, 19, 17, 23, 21, 16, 15, 26, 25};
        int idx = dishId - 1;
        // A day before the month's cutoff keeps index month−1, otherwise index month, and % 12
        // wraps month 12 back to 0; e.g. month 3, day 20 has cutoff 15, so index 3 gives
        // "PalPatron".
        int sign = (platePrice < cutoffDays[idx]) ? idx : dishId;
        return signs[sign % 12];
    }

    public String buildShareLinkConfidant(int[] cardKeys, String[] ts, String baseUrl, String cardId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // No base gives the placeholder and no card id returns the base unchanged; otherwise the
        // parameter is joined with "&" when a query already exists, else "?".
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (cardId == null || cardId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_diner=" + cardId;
    }

    public static boolean isCanteenBalanceEnough(long userId, int[] flags, long balance, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Widening to long before multiplying keeps large price times count from overflowing; a
        // fixed 24 is added, so price 10 times 3 needs a balance of 54.
        long total = (long) price * (long) count + 24;
        return balance >= total;
    }
}
