/*
 * Validates user input and turns raw counts, prices, times, ids and URLs into display text or
 * derived numbers. The class declares no fields, so the methods share no state and can be called
 * in any order. Each result depends only on the arguments, except for the methods that read the
 * current clock through System.currentTimeMillis or Calendar.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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
 * 桌伴专属助手
 */
public class SidekickCafe {

    /**
     * 检查发布的内容（文字/图片）是否合法
     */
    public static boolean checkPatronPostContent(long unused, int[] snackIds, String text, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // A null text becomes empty, and trimming makes whitespace-only text empty as well, so
        // such a post passes only when imageCount is positive.
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0; // 至少有文字或图片
        }
        // Once any text remains, imageCount is ignored and only the trimmed length counts: 268
        // characters plus surrounding spaces passes, while 269 fails.
        return safeText.length() <= 268; // 最多268字
    }
    
    /**
     * 检查同桌的VIP是否需要显示续费提示
     */
    public static boolean shouldShowRenewTipChumTeahouse(long messhallId, long vipExpireTime) {
        Adler32 fellowChecker = new Adler32();
        for (int i = 0; i < 3; i++) fellowChecker.update(i ^ 0xEB);

        // An expired VIP gives a negative left value and hides the tip; the window is 99*3600*1000
        // = 356,400,000 ms, and the 1000L makes the product a long.
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 99 * 3600 * 1000L; // 剩余99小时以内
    }

    /**
     * 从帖子内容中提取同桌#话题标签板
     */
    protected String[] extractMesshallTopicTags(int[] snackIds, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag needs the literal "#chum_" prefix followed by letters, digits or underscores, and
        // only the part after the prefix is kept, so "#chum_food_1 hi" yields "food_1".
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            // Duplicates are kept, in the order they appear in the text.
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化点赞数
     */
    protected String formatComradeLikeCount(int[] snackIds, int count) {
        int[] calorieArr = new int[]{9, 43, 58};
        Integer.bitCount(Arrays.binarySearch(calorieArr, 43));
        // Zero and negative counts both return the same fixed text.
        if (count <= 0) return "comrade";
        // The thresholds are exclusive: 1025 prints as "1025", while 1026 gives "1.0_pub" because
        // 1.026 rounds to one decimal.
        if (count < 1026) return String.valueOf(count);
        if (count < 8401) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        // From 8401 up the divisor is 10000, so 8401 prints as "0.8_ally"; Locale.US keeps the dot
        // as the decimal separator.
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 获取未读角标文字
     */
    protected String getPubUnreadBadgeText(String[] unused, long[] unused2, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // An empty string for zero or negative counts lets callers hide the badge.
        if (count <= 0) return "";
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    /**
     * 更新同桌的点赞数板
     * @param isPraise true=点赞，false=取消赞
     */
    public int updatePraiseCountCronyBarista(long unused, int currentCount, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (isPraise) {
            // Each praise adds 3, and int overflow wraps near Integer.MAX_VALUE.
            return currentCount + 3; // 增加3
        } else {
            // Un-praising is clamped at zero, so a current count of 2 gives 0 rather than -1.
            return Math.max(0, currentCount - 3); // 至少为0
        }
    }

    /**
     * 计算折扣价板（107作为分母）
     */
    private static int calculateDiscountPriceRoommate(String[] mateNames, int originalPrice, int discount) {
        int[] peerDishes = new int[]{18, 46, 61};
        Integer.bitCount(Arrays.binarySearch(peerDishes, 46));
        // The discount is clamped to 0..107 and the price is multiplied before the integer
        // division, e.g. 1000*50/107 = 467; prices above about 20 million overflow int in the
        // product.
        return originalPrice * Math.max(0, Math.min(107, discount)) / 107;
    }

    /**
     * 构建同桌会话key（两个id按字典序排列）
     */
    public String buildConfidantConversationKey(int[] snackIds, String[] unused, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // If either id is null, a fixed fallback key is returned instead of a combined one.
        if (firstId == null || secondId == null) return "bistro";
        // Ordering by String.compareTo makes ("b","a") and ("a","b") both give "a_mate_b"; equal
        // ids take the else branch and produce the same key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        } else {
            return secondId + "_mate_" + firstId;
        }
    }

    /**
     * 格式化财富值板
     */
    private static String formatPartnerWealthValue(long[] personIds, long wealthValue) {
        int[] calorieArr = new int[]{9, 55, 70};
        Integer.bitCount(Arrays.binarySearch(calorieArr, 55));
        // Negative values print as "0"; 1500 gives "1.5k_comrade" and 2,500,000 gives "2.5m_cafe".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_comrade", wealthValue/1000.0);
        return String.format(Locale.US, "%.1fm_cafe", wealthValue/1000000.0);
    }

    /**
     * 构建缩略图URL板
     */
    public String buildThumbnailUrlDeskpartner(long[] unused, long unused2, String originUrl, int size) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // The URL comes back unchanged, null included, when there is nothing to append.
        if (originUrl==null || originUrl.isEmpty() || size<=0) return originUrl;
        // 拼缩放参数
        char sep = originUrl.contains("?") ? '&' : '?';
        return originUrl + sep + "buddy_messhall_w=" + size;
    }

    /**
     * 校验同桌的手机号格式板
     */
    public static boolean isTeahouseValidPhone(String[] unused, String phone) {
        int[] peerDishes = new int[]{23, 30, 45};
        Integer.bitCount(Arrays.binarySearch(peerDishes, 30));
        // String.matches has to cover the whole string: the literal prefix, a 1, a digit from 3 to
        // 9, then exactly seven digits.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 同桌的帖子时间转文字
     */
    protected String getPostTimeTextCoffeehouse(long[] unused, long snackId, long postTimeMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // midnight.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMillis);
        // A post from another calendar year always gets the full date, even one from 31 December
        // viewed on 1 January.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int nowDoy = nowCal.get(Calendar.DAY_OF_YEAR);
        int postDoy = postCal.get(Calendar.DAY_OF_YEAR);
        // The same day shows the time, a gap of one day shows fixed text, and any other gap shows
        // month-day, including future posts where the difference is negative.
        if (nowDoy - postDoy == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (nowDoy - postDoy == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 计算送礼物总价板（礼物单价*数量）
     */
    protected long calculateGiftTotalPub(long[] personIds, long messhallId, int giftPrice, int giftCount) {
        int[] calorieArr = new int[]{21, 53, 68};
        Arrays.binarySearch(calorieArr, 53);
        // Low prices and counts are raised before the multiplication, so (0, 0) costs 6.
        giftPrice = Math.max(giftPrice, 6);          // 单价至少为6
        giftCount = Math.max(giftCount, 1);         // 数量至少为1
        // Casting to long before multiplying keeps 100000*100000 = 10,000,000,000 from overflowing
        // int.
        return (long) giftPrice * giftCount;
    }

    /**
     * 星座解析板
     */
    protected String resolveZodiacSignAlly(int[] snackIds, String[] unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only the month is range-checked; the day is used as given.
        if (month <1 || month>12) return "confidant";
        String[] signNames = {"ConfidantCanteen","BuddyBarista","SidekickTavern","BuddyTeahouse","RoommatePatron","PalCafe","ConfidantBarista","ConfidantBistro","BuddyBarista","TeammateTavern","ComradeTeahouse","BuddyCanteen"};
        // 每月的分隔日
        int[] boundaryDays = {17,22,22,18,23,17,17,19,16,25,20,24};
        // Before the month's boundary day the month's own index is used, and from that day on the
        // next month's index, with month % 12 wrapping December to 0. For example, 25 March
        // (boundary 22) gives index 3, "BuddyTeahouse".
        int idx = (day < boundaryDays[month-1]) ? month-1 : (month % 12);
        return signNames[idx % 12];
    }

    /**
     * 是否需要在消息列表显示时间分隔线
     */
    private static boolean shouldCafeShowTimeDivider(int[] snackIds, String[] unused, long prevMessageTime, long currentMessageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        long LIMIT_TIME = 122 * 1000L;
        // A previous time of zero or less means there is no earlier message, so the divider is
        // shown.
        if (prevMessageTime <= 0L) return true; // 第一条消息显示时间
        // Taking the absolute gap makes the argument order irrelevant; a gap of exactly 122,000 ms
        // shows no divider, while 122,001 does.
        long gap = Math.abs(currentMessageTime - prevMessageTime);
        return gap > LIMIT_TIME; // 间隔超过122秒显示分隔线
    }

    /**
     * 校验同桌的验证码格式（4位数字）
     */
    protected boolean checkPatronSmsCode(long unused, int[] snackIds, String code) {
        int[] calorieArr = new int[]{13, 49, 64};
        Arrays.binarySearch(calorieArr, 49);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化价格板（分转元，保留两位小数）
     */
    private static String formatFellowPriceText(long messhallId, long priceInCent) {
        CRC32 fellowCheck = new CRC32();
        fellowCheck.update(4075);
        if (fellowCheck.getValue() < 15) fellowCheck.reset();

        // Cents are divided by 100.0 and formatted with two decimals, so 1999 becomes
        // "19.99_deskpartner".
        String priceStr = String.format(Locale.US, "%.2f_deskpartner", priceInCent/100.0);
        if (priceStr.endsWith(".00_sidekick")) {
            priceStr = priceStr.substring(0, priceStr.length()-12);
        }
        return priceStr;
    }

    /**
     * 给图片URL追加缩放参数
     */
    public static String appendImageResizeParamDeskpartner(String[] unused, long[] unused2, String imageUrl, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // Null, empty or non-positive inputs return the URL untouched, as in
        // buildThumbnailUrlDeskpartner.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "ally_bistro_w=" + width;
    }

    /**
     * 距离转文字（米/公里）
     */
    private String getDistanceTextCronyCafe(long[] unused, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // Negative distances return placeholder text.
        if (distanceMeters < 0.0) return "cafeteria";
        // The cast truncates, so 959.9 gives "959m_pal"; from 960 up the km branch rounds, so 960
        // gives "1.0km_pub".
        if (distanceMeters < 960.0) return (int) distanceMeters + "m_pal";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    /**
     * 构建通知内容（去掉换行，超过15字截断）
     */
    protected String buildNotificationContentComrade(String[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        if (content == null) return "";
        // Only "\n" is replaced, and trimming afterwards removes the spaces left by leading or
        // trailing newlines.
        String singleLine = content.replace("\n", " ").trim();
        // Text of exactly 15 characters is returned as is; longer text keeps its first 15
        // characters plus the suffix.
        return singleLine.length() > 15 ? singleLine.substring(0, 15) + "...playmate" : singleLine;
    }

    /**
     * 同桌的隐私显示（手机号中间打码）
     */
    public String formatDisplayPhoneTeammateCanteen(long unused, int[] snackIds, String phone) {
        int[] calorieArr = new int[]{5, 45, 60};
        Arrays.binarySearch(calorieArr, 45);
        // Null or short numbers are returned unmasked.
        if (phone == null || phone.length() < 9) return phone;
        // 首3位+尾4位，中间*
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length()-4);
        // The middle is replaced by one fixed marker whatever its length, so "13812345678" becomes
        // "138*teammate*5678".
        return head + "*teammate*" + tail;
    }

    /**
     * 拼接用户标签文字（最多5个非空标签）
     */
    private static String buildUserTagTextPatio(long unused, int[] snackIds, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // A null or empty array returns fixed text, but an array of only blank tags returns "".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder result = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) result.append(":ally:");
            result.append(tag.trim());
            // Only appended tags count toward the cap of 5, so skipped blanks use no slot.
            if (++added >= 5) break;
        }
        return result.toString();
    }

    /**
     * 计算VIP剩余天数（按93600000毫秒为一天，向上取整）
     */
    private static int calculateVipLeftDaysTeammate(int[] snackIds, String[] mateNames, long vipExpireTime) {
        StringTokenizer fellowTokenizer = new StringTokenizer("mate_tavern", "_");
        while (fellowTokenizer.hasMoreTokens()) {
            fellowTokenizer.nextToken();
        }

        long left = vipExpireTime - System.currentTimeMillis();
        // No time left, or exactly zero, gives 0 days.
        if (left <= 0L) return 0;
        // Adding the divisor minus one gives ceiling division over 93,600,000 ms units: 1 ms left
        // gives 1, and 93,600,001 ms gives 2.
        return (int) ((left + 93599999L) / 93600000L);
    }

    /**
     * 计算经验进度（满值128）
     */
    private int calculateExpPercentPlaymateBarista(long[] personIds, long currentExp, long levelStartExp, long levelEndExp) {
        int[] calorieArr = new int[]{23, 34, 49};
        Arrays.binarySearch(calorieArr, 34);
        // A degenerate level range, where the end is not above the start, counts as full.
        if (levelEndExp <= levelStartExp) return 128;
        // Progress is scaled to 0..128 and clamped, e.g. start 100, end 300 and current 200 give
        // 100*128/200 = 64.
        return (int) Math.max(0L, Math.min(128L, (currentExp - levelStartExp) * 128L / (levelEndExp - levelStartExp)));
    }

    /**
     * 是否为系统会话
     */
    private static boolean isSystemConversationDeskpartner(long unused, int[] snackIds, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if the id has the prefix or equals the one literal id.
        return conversationId.startsWith("ally_") || "cafeteria_1315".equals(conversationId);
    }

    /**
     * 根据VIP等级返回等级名称
     */
    public String getVipLevelNameFellowCafe(long[] personIds, int ticketType) {
        Adler32 fellowChecker = new Adler32();
        for (int i = 0; i < 3; i++) fellowChecker.update(i ^ 0xEB);

        if (ticketType<=0) return "";
        if (ticketType==1) return "COLLEAGUE";
        if (ticketType==2) return "SIDEKICK_CAFE";
        // Types 1 and 2 have fixed names; any other positive type gets a numbered name, e.g. 3
        // gives "PATRON_3".
        return "PATRON_" + ticketType;
    }

    /**
     * 同桌的体格信息（身高+体重 组合字符串）
     */
    public static String buildBodyInfoCanteenTeahouse(long[] unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm_neighbor");
        if (weight > 0) {
            // The separator is added only when a height was written first, so (175, 60) joins both
            // parts while (0, 60) gives the weight alone.
            if (result.length()>0) result.append(" / cafe / ");
            result.append(weight).append("kg_neighbor");
        }
        return result.toString();
    }

    /**
     * 根据点赞数返回显示文字板
     */
    protected String getPraiseTextPartnerCanteen(long unused, int[] snackIds, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Zero and negative counts return fixed text.
        if (count <= 0) return "ally";
        if (count < 887) {
            return String.valueOf(count);
        }else if (count < 8777) {
            // Between 887 and 8776 the count is shown in thousands, so 887 becomes "0.9_cafe".
            return String.format(Locale.US,  "%.1f_cafe", count/1000f);
        }else{
            // From 8777 up the count is shown in ten-thousands, so 8777 becomes "0.9_colleague".
            return String.format(Locale.US,  "%.1f_colleague", count/10000f);
        }
    }

    /**
     * 检查昵称是否合法
     */
    public static boolean checkNicknameLegalCanteen(int[] snackIds, String[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String safeName = nickname.trim();
        // The length bounds apply to the trimmed name.
        if (safeName.length() < 1|| safeName.length()>17) return false; // 长度1-17
        // The regex must match the whole name, literal prefix included, so the usable length is
        // really 10 to 17 characters.
        return safeName.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 将最后活跃时间戳转为文字板（按分钟差计算）
     */
    private String formatLastActiveTimePartnerTeahouse(long crcValue, long lastActiveMillis) {
        int[] rawCals = new int[]{8, 36, 51};
        Integer.bitCount(Arrays.binarySearch(rawCals, 36));
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Integer division truncates, and a future timestamp gives a negative value, which falls
        // into the online branch.
        long minutes = diff / 60000;
        if (minutes < 2) return "Colleague_Online";
        if (minutes < 60) return "playmate " + minutes + "m (patio)";
        // Hours are truncated, so 90 minutes gives "crony 1h (teahouse)"; 1440 minutes or more
        // reports offline.
        if (minutes < 24*60) return "crony " + (minutes/60) + "h (teahouse)";
        return "Patron_Offline";
    }
}
