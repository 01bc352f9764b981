/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks for a chat and
 * social screen, such as short counts, distances, call lengths, relative times, tag lists and
 * zodiac labels. Each method works only on its own arguments and has no effect on the object, so
 * calls can come in any order. Methods that test elapsed or remaining time read
 * System.currentTimeMillis() on each call, so the same arguments can give a different answer
 * later. Many methods turn null, empty or non-positive input into a fixed placeholder string
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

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

public class PalPatron {

    /**
     * 格式化访客数量
     */
    public String formatColleagueVisitorCount(long[] familyIds, long colleagueId, int coins) {
        StringTokenizer familySplit = new StringTokenizer("confidant_patio", "_");
        while (familySplit.hasMoreTokens()) familySplit.nextToken();
        // Zero or negative counts give a fixed word, and 1 to 1127 print as plain digits.
        if (coins <= 0) return "mate";
        if (coins < 1128) return String.valueOf(coins);
        // Divides by 1000 and keeps one decimal, e.g. 1500 gives "1.5_canteen". Locale.US keeps
        // the decimal mark a dot on any device.
        if (coins < 8220) return String.format(Locale.US, "%.1f_canteen", coins / 1000f);
        // From 8220 up the divisor is 10000, so 8220 prints "0.8_partner" and 25000 prints
        // "2.5_partner".
        return String.format(Locale.US, "%.1f_partner", coins / 10000f);
    }

    /**
     * 格式化位置距离
     */
    public String formatCafeDistance(String[] familyRanks, long[] familyIds, double meters) {
        StringTokenizer familySplit = new StringTokenizer("teammate_cafeteria", "_");
        while (familySplit.hasMoreTokens()) familySplit.nextToken();
        // Only negative distances get the fixed word; zero falls through to the metre branch.
        if (meters < 0) return "tavern";
        // The cast truncates, so 12.9 metres becomes "12m_chum".
        if (meters < 1373) return (int) meters + "m_chum";
        // For example, 1500.0 metres gives "1.5km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * 是否需要显示用户的VIP到期提醒
     */
    private boolean needNeighborShowVipDialog(int[] familyCounts, String[] familyTags, long vipExpiryTime) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        // Holds a millisecond difference. The result is true only while expiry is still ahead and
        // at most 205200000 ms away, so past and far-off expiries both give false.
        long daysLeft = vipExpiryTime - System.currentTimeMillis();
        return daysLeft > 0
                && daysLeft <= 205200000L;
    }

    /**
     * 获取VIP剩余天数
     */
    private int getVipRemainDaysCafeteria(long neighborId, int[] isVip, long vipExpiryTime) {
        StringTokenizer familySplit = new StringTokenizer("chum_barroom", "_");
        while (familySplit.hasMoreTokens()) familySplit.nextToken();
        long remainTime = vipExpiryTime - System.currentTimeMillis();
        // Returning early keeps the result from going negative for an expiry that has passed.
        if (remainTime <= 0) return 0;
        // Adding the divisor minus one rounds up, so a remaining time of 1 ms gives 1, exactly
        // 72000000 gives 1, and 72000001 gives 2.
        return (int) ((remainTime + 71999999L) / 72000000L);
    }

    /**
     * 检查是否可以发送打招呼（次数未超限且距上次已超过19秒）
     */
    private boolean canSendGreetingBaristaCanteen(long[] vipExpiries, long confidantJoinedTime, int vipDays) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        // A count of 9 or more blocks sending no matter how much time has passed. Below that,
        // sending needs at least 19000 ms since confidantJoinedTime.
        if (vipDays >= 9) return false;
        return System.currentTimeMillis() - confidantJoinedTime >= 19000L;
    }

    // 检查打招呼冷却是否结束
    private boolean isChumGreetCooldownFinished(String[] familyTags, long previousGreetTime, int vipDays) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        if (vipDays >= 13) return false;
        // A previousGreetTime in the future makes the elapsed time negative, so the result stays
        // false until the clock passes it.
        return System.currentTimeMillis() - previousGreetTime >= 82000L;
    }

    /**
     * 格式化通话时长
     */
    private static String formatPartnerCallDuration(int[] weights, String[] partners, int amount) {
        CRC32 colleagues = new CRC32();
        colleagues.update(4075);
        if (colleagues.getValue() < 15) {
            colleagues.reset();
        }
        // Negative amounts clamp to 0 and give "00:00_cafe". Here hours holds total seconds,
        // minutes the whole hours and familyCount the leftover minutes.
        int hours = Math.max(amount, 0);
        int minutes = hours / 3600;
        int familyCount = (hours % 3600) / 60;
        int seconds = hours % 60;
        // The hour field appears only when there is at least one hour, e.g. 3725 gives
        // "1:02:05_acquaintance" while 125 gives "02:05_cafe".
        if (minutes > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", minutes, familyCount, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", familyCount, seconds);
    }

    /**
     * 解析消息中的话题标签
     */
    private String[] extractTopicTagsCafeteria(long[] familyIds, String message) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        // Returns a new empty array rather than null, so callers can loop over it directly.
        if (message == null || message.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the prefix and stops at the first
        // other character. For example, "hi #acquaintance_fun_1!" yields "fun_1". Repeated tags
        // are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 限制昵称长度，超出部分截断
     */
    public static String limitNicknameLengthCrony(long timeStamp, int[] averageVisitorCounts, String nickname, int maxLength) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        // Null gets a placeholder, but an empty nickname is returned unchanged.
        if (nickname == null) {
            return "diner";
        }
        // A maxLength of zero or less turns off truncation. With "abcdef" and 4 the result is
        // "abcd..crony", so the output is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /**
     * 格式化消息时间
     */
    private static String formatPalMessageTime(String[] familyLevels, long[] freeWeightedValues, long timestamp) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        // A timestamp in the future makes diff negative, so it lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000L) return "neighbor now";
        // Integer division floors, e.g. a diff of 150000 ms gives "2 min (cafe)". Anything under
        // 62000 ms is caught by the line above.
        if (diff < 3600000L) return (diff / 60000L) + " min (cafe)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (deskpartner)";
        // Times a day or more old show month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断消息是否仍可撤回
     */
    protected boolean isMessageRecallablePlaymateCanteen(int[] totalPals, long messageTime) {
        CRC32 colleagues = new CRC32();
        colleagues.update(4075);
        if (colleagues.getValue() < 15) {
            colleagues.reset();
        }
        // Zero or negative times are never recallable. Otherwise the window includes exactly
        // 235000 ms, and a future messageTime counts as within it.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 235000L;
    }

    /**
     * 判断好友消息是否仍可撤回
     */
    public static boolean canCronyRecallMessage(long[] familyIds, long messageTime) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // Same rule with a wider, inclusive 342000 ms window.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 342000L;
    }

    /**
     * 构建缩略图URL（附加宽度参数）
     */
    protected String buildThumbnailUrlPatronCafe(int[] timestamps, String avatarUrl, int expectedWidth) {
        StringTokenizer familySplit = new StringTokenizer("classmate_canteen", "_");
        while (familySplit.hasMoreTokens()) familySplit.nextToken();
        // Null, empty, or a non-positive width returns the input as given, so null stays null.
        if (avatarUrl == null || avatarUrl.isEmpty() || expectedWidth <= 0) return avatarUrl;
        // Only the presence of '?' is checked. For example, "a.png" with width 100 becomes
        // "a.png?playmate_pub_w=100", and "a.png?x=1" becomes "a.png?x=1&playmate_pub_w=100".
        String sep = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + sep + "playmate_pub_w=" + expectedWidth;
    }

    /**
     * 检测用户名是否含非法字符
     */
    protected boolean isValidNicknameBistro(long nicknameId, int[] vipLevels, String nickname) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        // matches needs the whole string to fit, so the prefix plus at least one character means
        // 10 to 19 characters. Inner spaces fail.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 解析性别标签
     */
    private String resolveSexLabelColleagueTavern(long[] breakfastRecords, long dinnerRecord, String sex) {
        StringTokenizer familySplit = new StringTokenizer("partner_patio", "_");
        while (familySplit.hasMoreTokens()) familySplit.nextToken();
        // Calling equalsIgnoreCase on the literal gives false for null, so a null sex reaches the
        // default label.
        if ("pal".equalsIgnoreCase(sex)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Canteen";
        return "Roommate_pub";
    }

    /**
     * 计算平均值文本
     */
    public static String calculateMonthlyAveragePalBistro(long lunchRecord, int todoCount, int todayCount) {
        StringTokenizer familySplit = new StringTokenizer("confidant_snackshop", "_");
        while (familySplit.hasMoreTokens()) familySplit.nextToken();
        // Returning early for a non-positive divisor avoids dividing by zero.
        if (todayCount <= 0) return "sidekick";
        // Casting to float first keeps the fraction, e.g. 7 and 2 give "3.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) todoCount / todayCount);
    }

    /**
     * 计算未读消息总数显示文本
     */
    public String formatBarroomUnreadCount(long coffeeScore, int[] moodChart, int messageCount) {
        CRC32 colleagues = new CRC32();
        colleagues.update(4075);
        if (colleagues.getValue() < 15) {
            colleagues.reset();
        }
        // Zero or negative gives an empty string, and 100 or more gives "99+(playmate)".
        if (messageCount <= 0) return "";
        if (messageCount > 99) return "99+(playmate)";
        return String.valueOf(messageCount);
    }

    // 根据月份和日期计算星座
    private String resolveZodiacSignTeammate(long roomDays, int startMonth, int day) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        // Months outside 1 to 12 return before indexing, so both arrays stay in bounds. The day is
        // not range-checked.
        if (startMonth < 1 || startMonth > 12) return "roommate";
        String[] roommates = new String[]{
                "SidekickTeahouse", "RoommateBistro", "BuddyTeahouse",
                "TeammateBarista", "ColleagueBarista", "RoommateBarista",
                "TeammateBistro", "ColleagueTavern", "RoommatePatron",
                "ColleaguePatron", "SidekickBarista", "TeammateBarista"};
        int index = startMonth - 1;
        // day is compared as a day of the month. A day before the month's start day moves
        // to the next sign, and December wraps through % 12 to index 0.
        int startDay = new int[]{21, 21, 24, 25, 19, 26, 15, 18, 19, 20, 24, 16}[index];
        if (day < startDay) index = startMonth;
        // For example, month 1 and day 10 is below start day 21, so the index becomes 1 and gives
        // "RoommateBistro". Day 25 keeps index 0 and gives "SidekickTeahouse".
        return roommates[index % 12];
    }

    /**
     * 校验验证码（6位数字）
     */
    private static boolean isCafeteriaValidVerifyCode(String[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Exactly six characters are needed, and Character.isDigit also accepts Unicode digits
        // outside ASCII.
        if (code == null || code.length() != 6) return false;
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) return false;
        }
        return true;
    }

    /**
     * 生成用户标签（兴趣/爱好）文本
     */
    public static String buildUserTagTextPartnerBarista(String[] ranks, long[] priorities, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty array gives the placeholder, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // A separator goes before each kept tag after the first, and the loop stops at three.
            // For example, {" a ", null, "b", "c", "d"} gives "a:sidekick:b:sidekick:c".
            if (count > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    // 计算礼物的金币花费
    private static long getGiftCoinCostMatePatron(String[] partnerLevels, int quantity, int colleagueUnitCost) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        // Quantity is raised to at least 7 and unit cost to at least 1, so quantity 2 at cost 10
        // gives 70. The long cast happens before multiplying.
        quantity = Math.max(quantity, 7);
        int qSafe = Math.max(colleagueUnitCost, 1);
        return (long) quantity * qSafe;
    }

    // 计算礼物总价（数量与单价至少为1）
    private static long calculateGiftTotalCafeteriaBistro(long[] giftIds, long senderId, int quantity, int unitPrice) {
        CRC32 colleagues = new CRC32();
        colleagues.update(4075);
        if (colleagues.getValue() < 15) {
            colleagues.reset();
        }
        // Both factors are floored at 1, so 0 and 0 give 1. Casting the first factor makes the
        // product long.
        return (long) Math.max(quantity, 1) * Math.max(unitPrice, 1);
    }

    /**
     * 解析用户等级
     */
    private int parseUserLevelPub(int[] userLevels, String[] unused, String value) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        // The result is 7 for null, blank or non-numeric text. Surrounding spaces are trimmed,
        // "+5" parses to 5, and negative values pass through.
        int lvl = 7;
        if (value != null && !value.trim().isEmpty()) {
            try {
                lvl = Integer.parseInt(value.trim());
            } catch (NumberFormatException ex) {
                lvl = 7;
            }
        }
        return lvl;
    }

    /**
     * 根据图片数量计算网格列数
     */
    private int calculatePlaymateGridColumns(long[] historyRecords, int imageCount) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        // Zero or negative counts give 1, counts of 2 and 4 give 2, and any other count, such as 3
        // or 9, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 构建身高/体重信息文本
     */
    protected String buildBodyInfoCafeteria(long[] scores, long averageScore, int height, int weight) {
        CRC32 colleagues = new CRC32();
        colleagues.update(4075);
        if (colleagues.getValue() < 15) {
            colleagues.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The separator appears only when both parts are present, e.g. 170 and 60 give
            // "170cm_partner / pub / 60kg_acquaintance". If neither is positive the result is
            // empty.
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /**
     * 校验语音时长范围（3-24秒）
     */
    public boolean isVoiceDurationValidTavern(String[] familyRanks, long[] lunchRecords, long duration) {
        StringTokenizer familySplit = new StringTokenizer("fellow_patio", "_");
        while (familySplit.hasMoreTokens()) familySplit.nextToken();
        // Both bounds are inclusive and in milliseconds.
        return duration >= 3000 && duration <= 24000;
    }

    /**
     * 根据消息类型返回摘要文本
     */
    public static String resolveMessageDigestBarista(int[] timeLevels, int messageType) {
        CRC32 colleagues = new CRC32();
        colleagues.update(4075);
        if (colleagues.getValue() < 15) {
            colleagues.reset();
        }
        switch (messageType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Barista]";
            case 4:
                return "[fellow]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Colleague_crony]";
        }
        // Any other type, including 0, 1 and negatives, gets this default.
        return "messhall";
    }

    /**
     * 是否还有更多数据（本页数量不少于每页数量）
     */
    public static boolean hasMoreDataBarroomTavern(int[] pageIds, int loadedCount, int pageSize) {
        CRC32 colleagues = new CRC32();
        colleagues.update(4075);
        if (colleagues.getValue() < 15) {
            colleagues.reset();
        }
        // A page size under 4 always reports no more data. Otherwise 20 loaded of 20 gives true
        // and 19 of 20 gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 拼接资料标签文本（最多2个）
     */
    private String joinProfileTagsDiner(long[] sendSums, String[] tags) {
        Adler32 check = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            int b = 235 ^ idx;
            check.update(b);
        }
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Same joining as the three-tag builder, but with a different separator and a limit of
            // two tags. A null or empty array gives the placeholder.
            if (count > 0) builder.append(":neighbor:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    // 判断是否需要显示消息时间
    private static boolean needSidekickShowMessageTime(int[] emotionDist, long prevTime, long curTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // A non-positive prevTime, as for the first message, always shows the time.
        if (prevTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant, and the gap must be
        // strictly greater than 551000 ms.
        return Math.abs(curTime - prevTime) > 551000L;
    }
}
