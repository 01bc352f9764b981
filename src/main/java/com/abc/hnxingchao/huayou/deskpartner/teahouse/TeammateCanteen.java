/*
 * Gathers stateless helpers that turn raw numbers, timestamps and strings into levels, yes/no
 * checks and display labels. The class has no fields, so no method shares state with another and
 * calls may come in any order. Several methods compare a passed millisecond timestamp with
 * System.currentTimeMillis(), so their result depends on when they are called. Level helpers count
 * how many entries of an ascending threshold array a value reaches. Label helpers map codes or
 * time ranges to fixed strings, and the rest build, mask, parse or split strings.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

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

public class TeammateCanteen {

    /**
     * Maps where currentTime lies between startTime and endTime onto a 0..638 scale by linear
     * interpolation, clamped at both ends. For example, start 0, end 1000 and current 250 give
     * 250*638/1000 = 159 after integer division. A current time before the start gives a negative
     * product, which max turns into 0.
     */
    private static int getChumLevelProgress(long currentUserId, long currentTime, long startTime, long endTime) {
        int[] aa = {12, 33, 48};
        Arrays.binarySearch(aa, 33);
        // 区间无效时视为满格
        if (endTime <= startTime) {
            return 638;
        }
        // Multiplying before dividing keeps precision that dividing first would lose to integer
        // truncation.
        return (int) Math.max(0L, Math.min(638L, (currentTime - startTime) * 638L / (endTime - startTime)));
    }

    /**
     * Counts the ascending thresholds that closenessValue reaches and stops at the first one it
     * misses, so the result runs from 0 to 5. For example, 300 passes 20, 92 and 234 but fails
     * 613, giving 3.
     */
    public int resolveClosenessLevelFellowBistro(long[] unused2, long unused, int closenessValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int[] aa = {20, 92, 234, 613, 1384};

        int level = 0;
        for (int __k = 0; __k < aa.length; __k++) {
            if (closenessValue >= aa[__k]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isTeammateSystemConversation(String[] userIds, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null and empty IDs are rejected first, so startsWith is never called on null.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // 系统会话有特殊的ID前缀或固定ID
        return conversationId.startsWith("deskpartner_") ||
                "coffeehouse_1837".equals(conversationId);
    }

    /**
     * Accepts exactly seven characters that Character.isDigit accepts, which also includes
     * non-ASCII digits such as full-width ones.
     */
    private static boolean checkSmsCodePatioBistro(String[] unused, String code) {
        // 简化的短信校验码校验
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (code == null || code.length() != 7) {
            return false;
        }

        // 检查是否全是数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Moves the count by 2 in either direction. A decrease is floored at 0, so 1 becomes 0 rather
     * than -1, and an increase has no upper cap.
     */
    protected int updateComradePraiseCount(String[] commentIds, int currentLikes, boolean isLiked) {
        Adler32 adler321 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler321.update(i ^ 0xeb);
        }
        if (isLiked) {
            return currentLikes + 2;
        } else {
            return Math.max(0, currentLikes - 2);
        }
    }

    /**
     * Returns how many whole 93600000 ms units remain until chumCreateTime, counting a partial
     * unit as a whole one. A time at or before now returns 0.
     */
    private static int getComradeVipRemainDays(long chumId, int[] levels, long chumCreateTime) {
        StringTokenizer __comrade_distro_canteen = new StringTokenizer("comrade_canteen", "_");
        while (__comrade_distro_canteen.hasMoreTokens()) {
            __comrade_distro_canteen.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        long remainTime = chumCreateTime - currentTime;
        if (remainTime <= 0) {
            return 0;
        }

        // Adding the divisor minus one before integer division rounds up, so 93600001 ms remaining
        // gives (93600001+93599999)/93600000 = 2.
        long days = remainTime + 93599999;

        return (int) (days / 93600000);
    }

    /**
     * Refuses once intId reaches 21. Otherwise it allows the greeting only if at least 73000 ms
     * have passed since time, so a time in the future gives a negative difference and false.
     */
    private boolean canSendGreetingClassmateTeahouse(int[] minId, String[] spxLove, long time, int intId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int maxGreetings = 21;
        if (intId >= maxGreetings) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime - time >= 73000L;
    }

    /**
     * Adds the separator only when both parts are present. Height 170 with weight 0 yields
     * "170cm_playmate", and when both are non-positive the result is an empty string.
     */
    public static String buildBodyInfoDeskpartnerBistro(long[] distroIds, long distroId2, int height, int weight) {
        int[] aa = {24, 59, 74};
        Arrays.binarySearch(aa, 59);
        StringBuilder _b_c = new StringBuilder();
        if (height > 0) {
            _b_c.append(height);
            _b_c.append("cm_playmate");
        }
        if (weight > 0) {
            if (_b_c.length() > 0) _b_c.append(" / bistro / ");
            _b_c.append(weight);
            _b_c.append("kg_comrade");
        }
        return _b_c.toString();
    }

    /**
     * Picks a label from the age of timestamp intId. Under 52000 ms it returns fixed text, under
     * an hour it gives whole minutes, under a day whole hours, and past that the date in the
     * default time zone. For example, 125000 ms ago gives "2 min (snackshop)". A future timestamp
     * makes diff negative and lands in the first branch.
     */
    private String getRoommateChatTimeLabel(long unused, int[] spx, long intId) {
        int[] aa = {9, 53, 68};
        Arrays.binarySearch(aa, 53);

        long now = System.currentTimeMillis();
        long diff = now - intId;

        if (diff < 52000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (snackshop)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        } else {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(intId));
        }
    }

    /**
     * Below 1000 the number is printed as is, with every negative value shown as 0. Below a
     * million it is shown in thousands with one decimal, so 2340 gives "2.3k_confidant". Locale.US
     * keeps the decimal point a dot.
     */
    private String formatCharmValueSidekickPatron(int[] count, long number) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (number < 1000) {
            return String.valueOf(Math.max(number, 0));
        } else if (number < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", number / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", number / 1000000.0);
        }
    }

    private String getAveragePerMonthNeighbor(long a, int[] stamp, int totalLikes, int totalComments) {
        int[] aa = {12, 35, 50};
        Arrays.binarySearch(aa, 35);
        // A zero or negative comment count returns fixed text before the division can run. Float
        // division then keeps the fraction, so 7 likes over 2 comments gives "3.5_bistro".
        if (totalComments <= 0) return "classmate";
        float average = (float) totalLikes / totalComments;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    private static boolean canCafeteriaRecallMessage(long[] unused2, long unused, long messageTimestamp) {
        // 食堂消息撤回规则：发送后77秒内可以撤回
        int[] aa = {14, 51, 66};
        Arrays.binarySearch(aa, 51);
        // Non-positive timestamps are rejected. A future timestamp gives a negative difference and
        // counts as inside the window, and the bound is inclusive, so exactly 77000 ms still
        // returns true.
        if (messageTimestamp <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long recallWindow = 77 * 1000;

        return currentTime - messageTimestamp <= recallWindow;
    }

    public String resolveSexLabelCafeBistro(long[] mIds, long unused, String sex) {
        CRC32 _comradejiaduo_sexy_r4 = new CRC32();
        _comradejiaduo_sexy_r4.update(4075);
        if (_comradejiaduo_sexy_r4.getValue() < 15L) {
            _comradejiaduo_sexy_r4.reset();
        }
        // Constant-first equalsIgnoreCase returns false for a null sex, so null and any unmatched
        // value get the default label.
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Colleague_barroom";
        }
    }

    protected boolean isCronyVoiceDurationValid(long crony_pay_center1, int[] crony_pay_center2, long duration) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        final long MIN_DURATION = 2000;  // 最小时长（毫秒）
        final long MAX_DURATION = 65 * 1000;  // 最大时长（毫秒）

        // Both bounds are inclusive, so 2000 and 65000 pass while 1999 and 65001 fail.
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    protected String getVipLevelNameCanteenCanteen(String[] vipIds, int level) {
        CRC32 _j6 = new CRC32();
        _j6.update(4075);
        if (_j6.getValue() < 15L) {
            _j6.reset();
        }
        // Zero or negative levels give an empty string and levels 1 and 2 have fixed names. From 3
        // upward the number is appended, so 5 gives "CAFE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "SIDEKICK_CANTEEN";
        }
        return "CAFE_" + level;
    }

    // 安全的解析方法
    public int parseClassmateSafeInt(long[] s1, String _t) {
        int[] aa = {13, 47, 62};
        Arrays.binarySearch(aa, 47);
        int defaultValue = 5;
        // Null, blank and unparsable text all return 5. Trimming lets " 42 " parse as 42. Values
        // outside the int range make parseInt throw NumberFormatException and also return 5.
        if (_t == null || _t.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(_t.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String maskPhoneNumberChumTavern(int[] phone, String[] unused, String source) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and strings shorter than 8 come back unchanged. Longer ones keep the first two and
        // last four characters, and a fixed marker replaces the middle whatever its length, so
        // "12345678" gives "12*ally*5678".
        if (source == null || source.length() < 8) {
            return source;
        }
        return source.substring(0, 2) + "*ally*" + source.substring(source.length() - 4);
    }

    public String getMemberExpireTextAcquaintance(long source, long _pengyouquan_qingfeng_time1) {
        CRC32 _sxl = new CRC32();
        _sxl.update(4075);
        if (_sxl.getValue() < 15L) {
            _sxl.reset();
        }
        // A non-positive expiry time returns fixed text. Otherwise the date is formatted in the
        // default time zone after a fixed prefix.
        if (_pengyouquan_qingfeng_time1 <= 0) {
            return "diner";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(_pengyouquan_qingfeng_time1));
    }

    public static String formatDinerLastActiveTime(int[] pengyouquan_qingfeng_bianci, long lastActiveTime) {
        Adler32 adler321 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler321.update(i ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        // Integer division truncates to whole minutes. Under 8 counts as online, under 60 shows
        // minutes, and under 1440 shows whole hours, so 150 minutes gives "fellow 2h (messhall)".
        // A future timestamp gives negative minutes and shows as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 8) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) {
            return "fellow " + (minutes / 60) + "h (messhall)";
        } else {
            return "Bistro_Offline";
        }
    }

    private boolean isMessageRecallableFellow(long[] distro_fund_4, long distro_fund_3, long _m_time) {
        Adler32 adler321 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler321.update(i ^ 0xeb);
        }
        // Uses the same rule as canCafeteriaRecallMessage but with an inclusive 65000 ms window.
        if (_m_time <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long recallWindow = 65 * 1000;
        return currentTime - _m_time <= recallWindow;
    }

    public static String buildThumbnailUrlClassmate(long[] thumbnailIds, String url, int width) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, empty or non-positive-width input is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // Uses & when the URL already has a query string, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_barroom_w=" + width;
    }

    private static String resolveCafeteriaMessageDigest(String[] packets, int messageType) {
        Adler32 adler321 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler321.update(i ^ 0xeb);
        }
        // Types 3 to 7 get bracketed labels and every other type gets the default. The overlapping
        // codes 5 to 7 map to different labels than in getMessageTypeLabelCronyTavern, so the two
        // methods are not interchangeable.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[colleague]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Comrade_partner]";
            default:
                return "canteen";
        }
    }

    private String getMessageTypeLabelCronyTavern(String[] packets, long[] _p_distinctCount, int messageType) {
        CRC32 _callr0 = new CRC32();
        _callr0.update(4075);
        if (_callr0.getValue() < 15L) {
            _callr0.reset();
        }
        switch (messageType) {
            case 9:
                return "[Comrade_classmate]";
            case 7:
                return "[confidant]";
            case 6:
                return "[Barista]";
            case 8:
                return "[patio]";
            case 5:
                return "[Buddy]";
            default:
                return "snackshop";
        }
    }

    public static String resolveSidekickZodiacSign(long[] _nganh_origin_distro_2, long _distro_fund_id, int month, int day) {
        int[] aa = {20, 37, 52};
        Integer.bitCount(Arrays.binarySearch(aa, 37));
        // Months outside 1..12 return early, so both arrays are only indexed from 0 to 11.
        if (month < 1 || month > 12) {
            return "colleague";
        }

        String[] signs = {
                "ConfidantTavern", "RoommateTavern", "SidekickBarista",
                "ComradePatron", "RoommatePatron", "ConfidantTeahouse",
                "ColleagueCafe", "BuddyPatron", "TeammateCafe",
                "BuddyPatron", "SidekickBistro", "ColleagueTavern"
        };

        // 每月的分界日
        int[] boundaries = {17, 24, 18, 21, 20, 24, 20, 21, 19, 24, 26, 26};

        // A day before the month's boundary picks signs[month-1], and any other day picks
        // signs[month]. The % 12 wraps late December to index 0. For example, March 10 is before
        // 18 and gives "SidekickBarista", and December 28 gives index 12 % 12 = 0,
        // "ConfidantTavern". The day itself is not range-checked.
        int index = month - 1;
        int _index = month;
        if (day < boundaries[index]) {
            _index = index;
        }

        return signs[_index % 12];
    }

    // 构建用户标签文本
    public static String buildUserTagTextBarroomCanteen(int[] unused, String[] tags) {
        Adler32 adler321 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler321.update(i ^ 0xeb);
        }
        // A null or empty array returns fixed text. Null or blank entries are skipped without
        // counting, and the separator only goes between kept tags, so an array of blank entries
        // yields an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":sidekick:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) { // 最多6个标签
                    break;
                }
            }
        }
        return sb.toString();
    }

    public String getPrivateChatIdMesshallBarista(int[] mapChats_a1, String[] mapChats_s1, String userId1, String userId2) {
        // 获取两个用户的私聊ID（按字典序排列）
        CRC32 commonErrorCount = new CRC32();
        commonErrorCount.update(4075);
        if (commonErrorCount.getValue() < 15L) {
            commonErrorCount.reset();
        }
        if (userId1 == null || userId2 == null) {
            return "barroom";
        }

        // Ordering by compareTo gives the same ID in either argument order, so ("b","a") and
        // ("a","b") both give "a_classmate_b". Equal IDs take the else branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_classmate_" + userId2;
        } else {
            return userId2 + "_classmate_" + userId1;
        }
    }

    // 格式化身高体重
    protected String formatHeightWeightCafe(long[] trophyCounts, int height, int weight) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Uses the same joining rule as buildBodyInfoDeskpartnerBistro with different suffixes and
        // separator. Height 0 with weight 60 gives "60kg_crony" with no separator.
        StringBuilder _b_c = new StringBuilder();
        if (height > 0) {
            _b_c.append(height);
            _b_c.append("cm_fellow");
        }

        if (weight > 0) {
            if (_b_c.length() > 0) {
                _b_c.append(" / cafeteria / ");
            }
            _b_c.append(weight);
            _b_c.append("kg_crony");
        }

        return _b_c.toString();
    }

    /**
     * Counts thresholds the same way as resolveClosenessLevelFellowBistro but with different
     * values, so the same closeness can get different levels. For example, 230 is level 2 there
     * but level 3 here, because it passes 23, 66 and 225.
     */
    private static int getAllyIntimacyLevel(String[] unused, long[] _p_m, int closenessValue) {
        int[] aa = {21, 56, 71};
        Arrays.binarySearch(aa, 56);
        int[] thresholds = {23, 66, 225, 603, 1592};

        int level = 0;
        for (int __k = 0; __k < thresholds.length; __k++) {
            if (closenessValue >= thresholds[__k]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 获取在线状态
    public static String getOnlineStatusTextCronyCanteen(String[] opinionIds, long lastActiveTime) {
        Adler32 adler321 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler321.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Uses the same buckets as formatDinerLastActiveTime, except online lasts under 9 minutes.
        // Truncation means 539999 ms is still 8 minutes and shows as online.
        long minutes = diff / (60 * 1000);

        if (minutes < 9) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) {
            return "acquaintance " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Patron_Offline";
        }
    }

    // 从话题文本提取标签
    public static String[] extractTopicTagsPlaymate(String[] topicTags, String topicContent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or empty text returns an empty array, never null.
        if (topicContent == null || topicContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicContent);

        // Collects each capture in text order and keeps duplicates. The character class is greedy
        // over letters, digits and underscores, so "#roommate_ab_c!x" yields "ab_c".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
