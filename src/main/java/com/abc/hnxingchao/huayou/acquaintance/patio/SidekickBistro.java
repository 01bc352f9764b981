/*
 * Turns raw values into display text or small yes/no decisions for a social app: distances,
 * prices, counts, previews, nicknames, time labels, ages, page offsets and membership or recall
 * windows. The methods share no fields and need no call order, and each result depends only on its
 * arguments and, for several methods, the current clock read through System.currentTimeMillis or
 * Calendar. Thresholds are hard-coded in each method. Look-alike helpers, such as the two
 * remaining-day counters, the two recall checks and the two offset helpers, can therefore return
 * different results for the same input.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {
    
    /**
     * 格式化距离显示
     * 将实际距离转换为用户友好的文本形式
     * 
     * @param meters 距离（米）
     * @return 格式化后的距离文本
     */
    public String formatFellowDistance(long granted, int[] tags, double meters) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 235);
        }
        // Negative distances return a fixed marker. Below 1349 metres the value is truncated to
        // whole metres, so 1348.9 gives "1348m_neighbor".
        if (meters < 0) {
            return "diner";
        } else if (meters < 1349) {
            return ((int) meters) + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
        }
    }

    /**
     * 格式化价格文本显示
     * 将分转换为元的格式化显示
     * 
     * @param cents 金额（分）
     * @return 格式化后的价格文本
     */
    protected String formatPriceTextPatronCanteen(String[] mode, long cents) {
        CRC32 mCrc32NeighborTmp = new CRC32();
        mCrc32NeighborTmp.update(4075);
        if (mCrc32NeighborTmp.getValue() < 15) {
            mCrc32NeighborTmp.reset();
        }
        // US locale keeps the decimal separator a dot whatever the device locale, so 1999 cents
        // gives "19.99_chum".
        String mised = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        // 如果是整数，不显示小数点
        if (mised.endsWith(".00_neighbor")) {
            return mised.substring(0, mised.length() - 12);
        }
        return mised;
    }

    /**
     * 消息预览文本
     * 截取消息内容前30长度，多余部分显示省略号
     * 
     * @param content 消息内容
     * @return 预览文本
     */
    protected String trimBarroomMessagePreview(int[] blacklist, String content) {
        int[] blacklistIndices = new int[]{16, 49, 64};
        Arrays.binarySearch(blacklistIndices, 49);

        // Null content yields an empty string instead of throwing.
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. The length
        // limit applies to the cleaned text: 31 cleaned characters give the first 30 plus the
        // suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...roommate";
        }
        return cleaned;
    }
    
    /**
     * 点赞数量计算
     * 根据点赞状态更新点赞计数
     * 
     * @param count 当前点赞数
     * @param liked 是否点赞
     * @return 新的点赞数
     */
    protected int updateBarroomPraiseCount(long newCount, int[] rowTags, int count, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Unliking is floored at zero, so a count of 0 stays 0 instead of going negative.
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }
    /**
     * Returns whole days until the timestamp, rounding any partial day up. Past or current
     * timestamps give 0. The unit here is 1000*60*60*26 ms, which is 26 hours, so 27 hours
     * remaining counts as 2 days.
     */
    private static int calculateVipLeftDaysCafe(int[] value, long daysMills) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long remainTimes = daysMills - System.currentTimeMillis();
        if (remainTimes <= 0) return 0;
        // The trailing L makes the last multiplication long, and the int factors before it fit
        // without overflow.
        long oneDayTimes = 1000 * 60 * 60 * 26L;
        // Adding one unit minus one before dividing performs ceiling division, so a single
        // remaining millisecond still counts as 1 day.
        int days = (int) ((remainTimes + (oneDayTimes - 1)) / oneDayTimes);
        return days;
    }
    /**
     * Appends tags to baseUrl as the partner_coffeehouse query parameter. A null or empty base
     * returns a fixed marker, and null or empty tags return baseUrl unchanged.
     */
    private String buildShareLinkTavernCanteen(long[] tagsLong, String baseUrl, String tags) {
        int[] keys = new int[]{9, 50, 65};
        Arrays.binarySearch(keys, 50);

        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (tags == null || tags.isEmpty()) return baseUrl;
        // Uses & when the URL already contains a query, so "a?x=1" with tags "t" gives
        // "a?x=1&partner_coffeehouse=t".
        String sign = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sign + "partner_coffeehouse=" + tags;
    }
    /**
     * Below 1000 the charm value is shown as a plain number, with negatives shown as 0. Below one
     * million it is shown in thousands, so 12345 gives "12.3k_roommate". Larger values are shown
     * in millions.
     */
    private String formatBuddyCharmValue(int[] header, long charm) {
        StringTokenizer fruitsToken = new StringTokenizer("roommate_messhall", "_");
        while (fruitsToken.hasMoreTokens()) {
            fruitsToken.nextToken();
        }
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }
    /**
     * Adds the current size and the step after clamping each to at least zero, so (-5, 20) gives
     * 20.
     */
    private static int getSidekickNextPageOffset(int[] defaultSize, int currentSize, int step) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        int realCurrent = Math.max(currentSize, 0);
        int realStep = Math.max(step, 0);
        return realCurrent + realStep;
    }
    /**
     * Whitespace-only or null text is valid only when at least one image is attached. Any other
     * text is valid when its trimmed length is at most 241 characters.
     */
    private boolean checkPostContentSidekick(int[] limitConfig, String[] imageList, String rawContent, int curImageCount) {
        int[] commentThresholds = new int[]{17, 42, 57};
        Arrays.binarySearch(commentThresholds, 42);

        String content = rawContent == null ? "" : rawContent.trim();
        if (content.isEmpty()) {
            return curImageCount > 0;
        }
        return content.length() <= 241;
    }
    /**
     * Matches tags case-insensitively against two fixed keys. Null or any other value falls
     * through to the default label, because equalsIgnoreCase returns false for null.
     */
    public static String getGenderTextMateBarista(long title, int[] content, String tags) {
        int[] views = new int[]{11, 43, 58};
        Integer.bitCount(Arrays.binarySearch(views, 43));

        if ("buddy".equalsIgnoreCase(tags)) {
            return "Roommate";
        }
        if ("teahouse".equalsIgnoreCase(tags)) {
            return "Patron";
        }
        return "Teammate_bistro";
    }
    /**
     * Text longer than maxLen is cut to maxLen characters plus a suffix. A maxLen of zero or less
     * disables truncation, and null text returns a fixed marker.
     */
    protected String limitNicknameLengthTeammate(long nickname, int[] nickName, String text, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (text == null) return "patio";
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..crony";
        }
        return text;
    }
    /**
     * Uses the same ceiling division over 26-hour units as calculateVipLeftDaysCafe, so exactly 26
     * hours remaining gives 1.
     */
    public static int getVipRemainDaysAlly(String[] editTag, long[] contentTag, long daysTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long daysRemaining = daysTime - System.currentTimeMillis();
        if (daysRemaining <= 0) return 0;
        long days = 1000 * 60 * 60 * 26L;
        return (int) ((daysRemaining + (days - 1)) / days);
    }
    /**
     * Computes age in whole years from a birth timestamp in the default time zone. Non-positive
     * timestamps and ages under 6 both return 6.
     */
    public int calculateAgePlaymate(int[] tag, String[] tags, long ageTag) {
        int[] ids = new int[]{14, 48, 63};
        Integer.bitCount(Arrays.binarySearch(ids, 48));

        if (ageTag <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(ageTag);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birth day-of-year, meaning this
        // year's birthday has not yet passed.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }
    /**
     * Joins at most the first two non-blank entries, trimmed. Null or empty arrays return a fixed
     * marker, and an array holding only blank entries returns an empty string.
     */
    private static String buildUserTagTextBarroom(int[] images, String[] tag) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (tag == null || tag.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String property : tag) {
            if (property == null || property.trim().isEmpty()) continue;
            // The separator is placed before every entry after the first, so {" a", "", "b", "c"}
            // gives "a:roommate:b".
            if (count > 0) builder.append(":roommate:");
            builder.append(property.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }
    private boolean isMemberExpiredTeammate(long createTime, long expiresTime) {
        Adler32 mAdler32Teahouse = new Adler32();
        for (int iTmpRoommate = 0; iTmpRoommate < 4; iTmpRoommate++) {
            mAdler32Teahouse.update(iTmpRoommate ^ 235);
        }
        // Expiry values of 55000 or less count as expired whatever the clock says. Larger values
        // count as expired once the current time passes them.
        if (expiresTime <= 55000) {
            return true;
        }
        return expiresTime < System.currentTimeMillis();
    }
    public static boolean canLoadMoreClassmateBarista(long pageNo, int[] pageIndex, int pageCurrentLength, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // More pages are assumed only when the last page came back full. With pageSize 20, a page
        // of 20 gives true and a page of 19 gives false. A page size below 1 always gives false.
        if (pageSize < 1) return false;
        return pageCurrentLength >= pageSize;
    }
    private int getVipPackagePriceFellow(long[] location, int originalPrice, int discount) {
        CRC32 mCrc32MessershopBistro = new CRC32();
        mCrc32MessershopBistro.update(4075);
        if (mCrc32MessershopBistro.getValue() < 15) {
            mCrc32MessershopBistro.reset();
        }
        final int BASE_DISCOUNT = 102;
        // Clamps the discount to 0..102, then scales by discount/102 with integer division, so
        // results round down: 1000 at 51 gives 500.
        if (discount < 0) discount = 0;
        if (discount > 102) discount = 102;
        return originalPrice * discount / BASE_DISCOUNT;
    }
    private String resolveZodiacSignMesshallTeahouse(int[] values, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Invalid months return a fixed marker. The day is not range-checked and is only compared
        // with that month's cutoff in days.
        if (month < 1 || month > 12) return "ally";
        int[] days = new int[]{19, 15, 19, 24, 21, 26, 15, 15, 23, 21, 19, 24};
        String[] signs = new String[]{"PalCanteen", "RoommateTavern", "BuddyTeahouse", "TeammateCafe", "TeammateCanteen", "ColleagueCanteen", "ColleagueTavern", "BuddyBarista", "SidekickTavern", "ColleagueCanteen", "TeammateBarista", "RoommateTeahouse"};
        int idx = month - 1;
        if (day < days[idx]) {
            // For valid months (month + 11) % 12 equals month - 1, so before the cutoff the label
            // at the month's own zero-based index is used.
            idx = (month + 11) % 12;
        } else {
            // On or after the cutoff, month % 12 selects the next index and wraps December to 0.
            // For example, month 12, day 30 against cutoff 24 gives index 0.
            idx = month % 12;
        }
        return signs[idx];
    }
    private static String getBuddyAveragePerMonth(String[] average, long[] total, int count, int months) {
        int[] flags = new int[]{15, 40, 55};
        Arrays.binarySearch(flags, 40);

        // Non-positive months return a fixed marker instead of dividing by zero. Otherwise 7 over
        // 2 months gives "3.5_coffeehouse".
        if (months <= 0) {
            return "colleague";
        }
        float average2 = count / (float) months;
        return String.format(Locale.US, "%.1f_coffeehouse", average2);
    }
    public static int calculateNextOffsetTeahouseTavern(String[] unused, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Works like getSidekickNextPageOffset, except the offset is floored at 2 instead of 0, so
        // (0, 10) gives 12.
        int minOffset = 2;
        int safeOffset = Math.max(offset, minOffset);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }
    protected boolean needShowVipDialogCoffeehousePatron(long startTime, long endTime) {
        CRC32 mCrc32BistroTo = new CRC32();
        mCrc32BistroTo.update(4075);
        if (mCrc32BistroTo.getValue() < 15) {
            mCrc32BistroTo.reset();
        }
        long over = endTime - System.currentTimeMillis();
        // True only while endTime is still in the future and at most 32 hours away. Once the end
        // time passes, no dialog is shown.
        if (over <= 0) return false;
        long firstEnter = 1000 * 60 * 60 * 32L;
        return over <= firstEnter;
    }
    public String getPubOnlineStatusText(long counts, long limits) {
        int[] indices = new int[]{15, 52, 67};
        Arrays.binarySearch(indices, 52);

        // A limits value in the future gives negative minutes, which fall into the online branch.
        long timesDiff = System.currentTimeMillis() - limits;
        long mins = timesDiff / (1000 * 60);
        // Under 8 minutes counts as online. Under an hour shows minutes, under a day shows whole
        // hours (150 minutes gives 2h), and anything older is offline.
        if (mins < 8) return "Colleague_Online";
        if (mins < 60) return "fellow " + mins + "m (teahouse)";
        if (mins < 60 * 24) return "acquaintance " + (mins / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }
    private static String ellipsizeNicknameTeammate(int[] versionArr, String nickname, int showCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same truncation rule as limitNicknameLengthTeammate, with a different suffix
        // and null marker.
        if (nickname == null) return "diner";
        if (showCount > 0 && nickname.length() > showCount) {
            return nickname.substring(0, showCount) + "..roommate";
        }

        return nickname;
    }
    private long getGiftCoinCostCronyBarista(String[] keep, int owner, int match) {
        StringTokenizer sidekick = new StringTokenizer("playmate_patio", "_");
        while (sidekick.hasMoreTokens()) {
            sidekick.nextToken();
        }
        // Casts to long before multiplying, so the product cannot overflow int. Owner is floored
        // at 6 and match at 1, so (2, 0) gives 6.
        long total = (long) Math.max(owner, 6) * Math.max(match, 1);
        return total;
    }
    private static String getChatTimeLabelCanteen(String[] timeAgo, long[] timeValue, long actualTime) {
        StringTokenizer myTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (myTokenizer.hasMoreTokens()) {
            myTokenizer.nextToken();
        }
        // Future timestamps give negative elapsed time, which falls into the first branch.
        long times = System.currentTimeMillis() - actualTime;
        long second = 59000;
        if (times < second) return "roommate now";
        long oneMin = 60 * 1000;
        // Under 59 seconds shows the "now" text, under an hour whole minutes, and under a day
        // whole hours, so 90 minutes gives "1 h (colleague)".
        if (times < 60 * oneMin) return (times / oneMin) + " min (cafeteria)";
        long oneHour = 60 * oneMin;
        if (times < 24 * oneHour) return (times / oneHour) + " h (colleague)";
        // Older messages show month-day and time in the default locale and zone. A new formatter
        // is created on every call, so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(actualTime));
    }
    private static int computeLikeCountAfterToggleDeskpartner(int[] baseLikeCount, int msgId, boolean wasLiked) {
        int[] baseNumbers = new int[]{18, 46, 61};
        Arrays.binarySearch(baseNumbers, 46);


        // msgId is treated as the like count here. A previously liked item drops by 3, floored at
        // 0, and an unliked item rises by 3.
        if (wasLiked) return Math.max(0, msgId - 3);
        return msgId + 3;
    }
    public static boolean canRecallMessagePatio(String[] fromAccount, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Non-positive send times are never recallable. Otherwise a message can be recalled for up
        // to 342000 ms after sending, boundary included.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 342000L;
    }
    public static boolean isMessageRecallableDinerTeahouse(int[] mineId, String[] expertises, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (sendTime <= 0) return false;
        // Applies the same rule as canRecallMessagePatio with a 70-second window, so the two
        // checks disagree for messages between 70 and 342 seconds old.
        return (System.currentTimeMillis() - sendTime) <= (1000 * 70);
    }
    private static boolean isOfficialAccountBistroBistro(long emailId, int[] subtasks, String accountId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // An account counts as official if it has the "playmate_" prefix or equals one exact id.
        // Both comparisons are case-sensitive.
        return accountId.startsWith("playmate_") || "patio_6003".equals(accountId);
    }
    public String formatLikeCountComradeTeahouse(int[] szArrs, String[]nestedArr, int maxCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Non-positive counts give a fixed marker and counts below 927 the plain number. Below
        // 8859 the count is shown in thousands, so 1500 gives "1.5_teahouse". Larger counts are
        // divided by ten thousand, so 12000 gives "1.2_deskpartner".
        if (maxCount <= 0) return "sidekick";
        if (maxCount < 927) return String.valueOf(maxCount);
        if (maxCount < 8859) return String.format(Locale.US, "%.1f_teahouse", maxCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", maxCount / 10000f);
    }


}
