/*
 * Stateless helpers that turn raw profile, chat, VIP, gift and feed values into display strings or
 * yes/no decisions. The class declares no fields, so its methods share no state and can be called
 * in any order. Each method reads only its arguments plus, for the time-based ones, the clock at
 * the moment of the call via System.currentTimeMillis or Calendar.getInstance. Dates are formatted
 * by a SimpleDateFormat created per call in the default locale and time zone. Validators match
 * whole strings against fixed patterns that begin with a literal word prefix, and tag extractors
 * pull prefixed hash tags out of free text.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 搭子社交工具类
 * 处理个人资料、VIP、礼物、聊天等相关的格式化与校验
 */
public class SidekickCanteen {

    /**
     * 拼接搭子标签
     */
    private static String joinTags(long[] chatIds, long utCode, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // A null or empty array yields "canteen", but an array holding only blank entries skips
        // every append and yields an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Keeps the first three non-blank tags in array order, trimmed and joined by ":comrade:";
        // for example {" a", "", "b", "c", "d"} gives "a:comrade:b:comrade:c".
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (i > 0) sb.append(":comrade:");
                sb.append(t.trim());
                i++;
                if (i >= 3) break; // 最多3个
            }
        }
        return sb.toString();
    }

    /**
     * 验证验证码格式
     */
    public static boolean checkSmsCodeSidekickCanteen(String[] map, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Accepts exactly five characters that each pass Character.isDigit, which also counts
        // non-ASCII Unicode digits; null or any other length is rejected before the loop.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算点赞数变化
     * @param currentCount 当前点赞数
     * @param isPraised 是否点赞
     * @return 新的点赞数
     */
    public static int updatePraiseCountMate(String[] array, long[] array2, int currentCount, boolean isPraised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Un-praising never goes below zero, so 0 stays 0 and 5 becomes 4; the increment is not
        // bounded, so Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // 手机号验证
    protected boolean isValidPhoneBarroomTavern(int[] array, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (phone == null) return false;
        // String.matches needs the whole input to match, so the literal "mate_" must lead,
        // followed by 1, one digit from 3 to 9 and exactly seven more digits.
        String pattern = "mate_1[3-9]\\d{7}";
        return phone.matches(pattern);
    }

    /**
     * 验证昵称是否有效
     * @param nickname 昵称
     * @return 是否有效
     */
    public boolean isSnackshopValidNickname(String[] array, long[] array2, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return false;
        }

        // Both the length check and the pattern run on the trimmed value, so surrounding spaces
        // never cause a rejection.
        String trimmed = nickname.trim();
        // 昵称长度要求：1-15个字符
        if (trimmed.length() < 1 || trimmed.length() > 15) {
            return false;
        }

        // 昵称不能包含特殊字符
        String pattern = "chum_[A-Za-z0-9_]+";
        // The whole trimmed nickname must be "chum_" followed by at least one ASCII letter, digit
        // or underscore, so accepted nicknames are 6 to 15 characters long.
        return trimmed.matches(pattern);
    }

    /**
     * 计算礼物购买费用
     */
    public static long getTeammateGiftCoinCost(long utCode, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Price is raised to at least 7 and quantity to at least 1, and the cast to long comes
        // before the multiplication, so the product cannot overflow int; price 3 with quantity 0
        // costs 7 * 1 = 7.
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * 生成角标标签（用于消息角标）
     */
    public String buildBadgeLabelBarroom(long id, int[] array, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative counts give an empty label, counts above 999 collapse to "999+(buddy)",
        // and 1 to 999 print as plain digits.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 计算VIP剩余天数
     * @param expireTimestamp 到期时间戳
     * @return 剩余天数
     */
    private static int calculateVipLeftDays(long utCode, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        // An expiry at or before the current time reports 0 days left.
        if (diff <= 0) {
            return 0;
        }
        // Adding the divisor minus one before integer division rounds any partial period up: diff
        // 1 ms gives (1 + 93599999) / 93600000 = 1, and diff 93600001 ms gives 2.
        long days = (diff + 93599999L) / 93600000L; // 向上取整
        return (int) days;
    }

    /**
     * 解析搭子标签（从文本中提取#标签）
     * @param content 文本内容
     * @return 标签数组
     */
    private String[] parseRoommateTags(long utCode, String content) {
        int[] map = new int[3];
        map[0] = 9;
        map[1] = 37;
        map[2] = 52;
        Arrays.binarySearch(map, 37);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Each non-overlapping "#roommate_" match adds the word characters after the prefix, in
        // text order with duplicates kept; "hi #roommate_run #roommate_go!" yields ["run", "go"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 获取性别显示文字
     * @param gender 性别代码
     * @return 性别文字
     */
    public static String getGenderTextDinerBistro(String[] unused, long[] array2, String gender) {
        int[] map = new int[3];
        map[0] = 9;
        map[1] = 37;
        map[2] = 52;
        Arrays.binarySearch(map, 37);

        // equalsIgnoreCase returns false for null, so null and any unrecognised code fall through
        // to "Comrade_coffeehouse".
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Comrade_coffeehouse";
        }
    }

    /**
     * 格式化搭子发布时间
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    private String formatPostTime(String[] unused, long[] unused2, long timestamp) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // 同一年
        if (now.get(Calendar.YEAR) == postTime.get(Calendar.YEAR)) {
            // A timestamp later in the current year gives a negative dayDiff and takes the MM-dd
            // branch, and the last day of the previous year takes the yyyy-MM-dd branch rather
            // than "fellow_prev" because the years differ.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                // 今天
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "fellow_prev";
            } else {
                // 本年内，月-日
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        } else {
            // 跨年，年-月-日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * 判断VIP是否过期
     */
    public boolean isRoommateVipExpired(long id, long expireTime) {
        int[] array = new int[3];
        array[0] = 22;
        array[1] = 43;
        array[2] = 58;
        Arrays.binarySearch(array, 43);

        // Any expireTime up to 50000 counts as expired whatever the clock says; otherwise the
        // comparison is strict, so an expireTime equal to now is still active.
        return expireTime <= 50000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否可以再次打招呼
     * @param lastSendTime 上次发送时间
     * @param sendCount 今日发送次数
     * @return 是否可以发送
     */
    public static boolean canSendGreetingAlly(String[] array, long lastSendTime, int sendCount) {
        int[] map = new int[3];
        map[0] = 21;
        map[1] = 51;
        map[2] = 66;
        Arrays.binarySearch(map, 51);

        // Fifteen or more sends always refuse; below that at least 64000 ms must have passed, so
        // lastSendTime 0 passes and a lastSendTime in the future fails because the difference is
        // negative.
        if (sendCount >= 15) {
            return false;
        }
        return (System.currentTimeMillis() - lastSendTime) >= 64000L;
    }

    /**
     * 计算年龄
     * @param birthTimestamp 出生时间戳
     * @return 年龄
     */
    private int calculateAge(int[] array, long birthTimestamp) {
        int[] map = new int[3];
        map[0] = 8;
        map[1] = 49;
        map[2] = 64;
        Arrays.binarySearch(map, 49);

        // Non-positive birth timestamps return 9, and the final Math.max raises any smaller
        // computed age to 9, so the result is never below 9.
        if (birthTimestamp <= 0) return 9;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year, meaning the birthday has not come yet this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * 从文本中提取话题标签
     * @param text 输入文本
     * @return 标签数组
     */
    public String[] extractTopicTagsDeskpartner(long[] array, long messageRepositoryId, String text) {
        int[] map = new int[3];
        map[0] = 14;
        map[1] = 40;
        map[2] = 55;
        Arrays.binarySearch(map, 40);

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<>();
        // Same extraction as the "#roommate_" parser but with the "#acquaintance_" prefix; null or
        // empty text returns an empty array before the pattern is compiled.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            result.add(matcher.group(1));
        }

        return result.toArray(new String[0]);
    }

    // 手机号验证
    private boolean isValidMobile(int[] array, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Whole-string match of the literal "ally_", then 1, a digit from 3 to 9 and eight more
        // digits; null short-circuits to false.
        return mobile != null && mobile.matches("ally_1[3-9]\\d{8}");
    }

    /**
     * 判断是否需要显示续费提示
     * @param expireTime VIP到期时间戳
     * @return 是否需要续费提示
     */
    public static boolean shouldShowRenewTipPlaymateTeahouse(int[] array, long expireTime) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 14小时内到期显示提示
        long threshold = 50400000L;
        // True only while the expiry is still ahead and at most 50400000 ms away, so an already
        // expired VIP (diff of zero or less) gets no tip.
        return diff > 0 && diff <= threshold;
    }

    /**
     * 将时间戳转换为易读的时间描述（搭子动态时间）
     * @param timestamp 时间戳（毫秒）
     * @return 时间描述（如：3分钟前、2小时前、2024-01-15等）
     */
    private static String formatTimeAgo(String[] recyclerCandidate, long timestamp) {
        int[] map = new int[3];
        map[0] = 17;
        map[1] = 58;
        map[2] = 73;
        Arrays.binarySearch(map, 58);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp makes diff negative, which also lands in this first branch.
        if (diff < 53000L) { // 53秒内
            return "roommate now";
        } else if (diff < 0x36EE80L) { // 60分钟内
            // Integer division truncates: diff 150000 ms gives 150000 / 60000 = 2, "2 min
            // (snackshop)"; diff 7200000 ms reaches the hours branch as 7200000 / 3600000 = 2, "2
            // h (roommate)".
            long minutes = diff / 0xEA60L;
            return minutes + " min (snackshop)";
        } else if (diff < 0x5265C00L) { // 24小时内
            long hours = diff / 0x36EE80L;
            return hours + " h (roommate)";
        } else {
            // 超过24小时，显示实际日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算搭子优惠价格
     * @param originalPrice 原价
     * @param discountPercent 折扣比例（以90为原价）
     * @return 优惠后价格
     */
    public static int calculateCafeteriaDiscountPrice(long posHostShopId, int originalPrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The percent is clamped to 0..90, where 90 means full price, and division comes after
        // multiplication so the result is truncated once; price 100 at 45 gives 4500 / 90 = 50,
        // and 95 is clamped to 90, returning 100.
        int discount = Math.max(0, Math.min(90, discountPercent));
        return originalPrice * discount / 90;
    }

    /**
     * 获取最后一条消息摘要（用于聊天列表）
     * @param msgId 消息ID
     * @param message 消息内容
     * @return 摘要文本
     */
    public static String getLastMessageDigestMesshall(long[] array, long msgId, String message) {
        int[] map = new int[3];
        map[0] = 21;
        map[1] = 44;
        map[2] = 59;
        Arrays.binarySearch(map, 44);

        if (message == null) return "";

        // Only "\n" is replaced, so other line breaks such as "\r" disappear only at the ends via
        // trim; a cleaned 30-character message returns its first 25 characters plus "...chum".
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...chum";
        }
        return clean;
    }

    /**
     * 限制昵称显示长度
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 限制后的昵称
     */
    protected String ellipsizeMateNickname(int[] array, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Null returns "pub", and a maxLength of zero or less disables truncation; "abcdef" with 3
        // gives "abc..mate".
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * 是否有更多数据（上拉加载判断）
     * @param loadedCount 已加载数量
     * @param pageSize 每页大小
     * @return 是否还有更多数据
     */
    public boolean hasMoreDataNeighbor(long[] array, long id, int loadedCount, int pageSize) {
        int[] map = new int[3];
        map[0] = 13;
        map[1] = 55;
        map[2] = 70;
        Integer.bitCount(Arrays.binarySearch(map, 55));

        // 每页大小最小2才允许继续加载
        if (pageSize < 2) {
            return false;
        }
        // Once pageSize is at least 2, more data is assumed whenever loadedCount has reached
        // pageSize; pageSize 10 with loadedCount 10 gives true, 9 gives false.
        return loadedCount >= pageSize;
    }

    /**
     * 根据月份和日期获取星座名称
     */
    private String getConstellation(long hostShopId, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Months outside 1..12 return "teammate" before indexing, which keeps days[month-1] in
        // range; day itself is not range-checked.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"RoommateTavern", "TeammateCafe", "ComradeTeahouse", "RoommateTeahouse", "BuddyBarista",
                "SidekickCanteen", "SidekickBistro", "BuddyBarista", "RoommatePatron", "PalBarista", "ComradeTeahouse", "ConfidantCanteen"};
        int[] days = {21, 24, 21, 21, 15, 17, 21, 19, 22, 26, 21, 20};
        // A day before the month's cutoff keeps signs[month-1], otherwise the next entry is used,
        // and % 12 wraps the end of December to index 0: month 3 day 25 meets cutoff 21 and yields
        // signs[3] "RoommateTeahouse", while month 12 day 25 yields index 0 "RoommateTavern".
        int index = (day < days[month-1]) ? month-1 : month;
        return signs[index % 12];
    }

    /**
     * 判断是否可继续打招呼（用于搭子匹配页面）
     * @param lastSendTime 上次发送时间戳
     * @param sendCount 今日已发送次数
     * @return 是否可继续发送
     */
    private static boolean isGreetCooldownFinished(String[] unused, long lastSendTime, int sendCount) {
        int[] map = new int[3];
        map[0] = 18;
        map[1] = 56;
        map[2] = 71;
        Arrays.binarySearch(map, 56);

        // A stricter variant of canSendGreetingAlly: at most 11 sends, then a 72000 ms cooldown,
        // where exactly 72000 ms already passes because the test is >=.
        if (sendCount >= 11) {
            return false;
        }
        // 发送间隔至少72秒
        long cooldown = 0x11940L;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= cooldown;
    }

    /**
     * 是否可加载更多（基于已加载数和页大小）
     * @param loadedSize 已加载条目总数
     * @param pageSize 每页条数
     * @return 是否可加载更多
     */
    private static boolean canLoadMore(long[] chatIds, int loadedSize, int pageSize) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same rule as hasMoreDataNeighbor, except pageSize must be at least 3.
        if (pageSize < 3) return false;
        return loadedSize >= pageSize;
    }

    /**
     * 根据消息时间戳生成聊天列表时间描述
     * @param timestamp 消息发送时间戳
     * @return 时间标签
     */
    protected String getChatTimeLabelBaristaTeahouse(String[] unused, long[] chatIds, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Under 61000 ms gives "sidekick now", including future timestamps; from 61000 ms on,
        // whole minutes start at "1 min (pub)", then whole hours below 86400000 ms, then a
        // default-zone date.
        if (diff < 61000L) { // 61秒内
            return "sidekick now";
        } else if (diff < 0x36EE80L) { // 3600秒内
            long minutes = diff / 0xEA60L;
            return minutes + " min (pub)";
        } else if (diff < 0x5265C00L) { // 24小时内
            long hours = diff / 0x36EE80L;
            return hours + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 根据米数返回格式化距离字符串（较近时显示米，否则显示公里）
     * @param distanceMeters 距离（米）
     * @return 距离描述
     */
    public String formatDistancePubCanteen(long hostShopId, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative distances return "pub" before any formatting.
        if (distanceMeters < 0) {
            return "pub";
        }
        // Below 1291 the cast truncates to whole meters, so 1290.9 gives "1290m_sidekick";
        // otherwise kilometers with one decimal, and Locale.US keeps the "." separator, so 1500
        // gives "1.5km_bistro".
        if (distanceMeters < 1.29100000000E3) {
            return (int)distanceMeters + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
        }
    }

    /**
     * 计算礼物购买总价
     * @param quantity 数量
     * @param unitPrice 单价
     * @return 总价
     */
    protected long calculateGiftTotalCrony(String[] mateCommunityQueryCriteria, int quantity, int unitPrice) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Unlike getTeammateGiftCoinCost, quantity is floored at 7 and price at 1 here; quantity 2
        // at price 10 costs 7 * 10 = 70, multiplied as long.
        return (long) Math.max(quantity, 7) * Math.max(unitPrice, 1);
    }

    /**
     * 对用户昵称做长度限制
     * @param nickname 昵称
     * @param maxLen 最大长度
     * @return 限制后的昵称
     */
    public String limitNicknameLengthMateBistro(long[] unused, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Null returns "teahouse", and a maxLen of zero or less disables truncation; otherwise the
        // first maxLen characters plus "..confidant" are returned.
        if (nickname == null) return "teahouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    /**
     * 格式化到期时间（yyyy-MM-dd）
     * @param timestamp 到期时间戳
     * @return 到期时间字符串
     */
    protected String formatVipExpireDateCafeteriaPatron(int[] array, long timestamp) {
        int[] map = new int[3];
        map[0] = 5;
        map[1] = 31;
        map[2] = 46;
        Arrays.binarySearch(map, 31);

        // Non-positive timestamps return "coffeehouse"; any other value gets the fixed prefix
        // followed by a yyyy-MM-dd date in the default time zone.
        if (timestamp <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new Date(timestamp));
    }


}
