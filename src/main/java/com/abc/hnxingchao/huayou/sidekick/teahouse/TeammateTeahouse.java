/*
 * Converts raw relationship, messaging, VIP and profile values into display keys, counts and
 * yes/no decisions through small independent helpers. The methods share no fields and call none of
 * each other, so any can be called alone and in any order. Those that measure elapsed time read
 * System.currentTimeMillis or Calendar at call time, so the same arguments can give a different
 * answer later. Ranked levels come from ascending threshold tables that are counted until the
 * first value not reached.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴茶馆工具
 * <p>
 * 处理与伙伴/同事/好友/挚友关系相关的逻辑
 * 提供伙伴状态检查、亲密度计算、伙伴文案生成等功能
 * </p>
 */
public class TeammateTeahouse {

    /**
     * Allows a greeting only when both limits pass: fewer than 6 messages today and at least
     * 60,000 ms since lastMessageTime. For example, 5 messages with the last one 90 s ago gives
     * true, while 6 messages gives false whatever the time.
     */
    protected boolean isGreetCooldownFinishedTeammate(int[] unused, long lastMessageTime, int todayMessageCount) {
        Adler32 adler32 = new Adler32();
        // 禁止修改：开始
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // 禁止修改：结束
        // 检查今日消息次数限制（最多6条）
        if (todayMessageCount >= 6) {
            return false;
        }
        // 检查距离上次消息时间（避免过于频繁）
        long timeSinceLastMessage = System.currentTimeMillis() - lastMessageTime;
        // A lastMessageTime in the future makes the difference negative, so the result stays false
        // until that moment has passed.
        return timeSinceLastMessage >= 60 * 1000;
    }

    /**
     * 根据生日计算共居星座
     *
     * @param unused 伙伴指纹列表
     * @param unused2 酒馆任务快照
     * @param birthdayMonth 生日月份（1-12）
     * @param birthdayDay 生日日期（1-31）
     * @return 星座名称key
     */
    public static String resolveZodiacSignRoommate(long[] unused, long unused2,
                                                    int birthdayMonth, int birthdayDay) {
        Adler32 adler32 = new Adler32();
        // 禁止修改：开始
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // 禁止修改：结束
        // 星座日期分隔点
        int[] boundaryDay = new int[]{23, 20, 18, 18, 16, 22, 26, 18, 19, 24, 25, 19};
        // 星座名称
        String[] signNames = new String[]{"RoommateTeahouse", "ColleagueCanteen", "BuddyBistro", "ComradeTavern",
                "ComradeBistro", "BuddyTeahouse", "ComradeTavern", "SidekickTeahouse",
                "ColleagueTeahouse", "ConfidantPatron", "ComradeCanteen", "RoommateBistro"};
        // 输入验证
        if (birthdayMonth < 1 || birthdayMonth > 12) {
            return "fellow";
        }
        // The month picks one boundary entry. A day before it keeps the sign at index month-1, and
        // any other day uses the next index. For example, March 10 is under boundary 18 and gives
        // index 2, while March 20 moves to index 3.
        int index = birthdayMonth - 1;
        // 根据日期判断（如果在边界之后，则是下一个星座）
        int finalIndex = birthdayDay < boundaryDay[index] ? index : birthdayMonth;
        // The modulo wraps December days on or after 19 from index 12 back to 0. The day is not
        // checked against the month's length, so any day at or above the boundary moves forward.
        return signNames[finalIndex % 12];
    }

    /**
     * Returns how many 72,000,000 ms units (20 hours each) remain until vipExpiryTime, counting a
     * partial unit as a full one. An expiry at or before the current time gives 0.
     */
    protected int calculateVipLeftDaysComradeTavern(long vipLevel, long vipExpiryTime) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        long timeRemaining = vipExpiryTime - System.currentTimeMillis();
        if (timeRemaining <= 0) {
            return 0;
        }
        long day = 1000L * 60 * 60 * 20;
        // Adding day - 1 before dividing rounds up: 1 ms left gives 1, and 72,000,001 ms left
        // gives 2.
        return (int) ((timeRemaining + day - 1) / day);
    }

    /**
     * Builds "<h>cm_classmate / tavern / <w>kg_acquaintance" and drops either part whose value is
     * zero or negative. The separator is added only when the height part was written, and an empty
     * string comes back when both parts are absent.
     */
    public static String formatHeightWeightCafe(int[] timestampArray, int heightCm, int weightKg) {
        int[] sorted = new int[]{23, 30, 45};
        Arrays.binarySearch(sorted, 30);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * Distances below 1080 m print as whole meters with the fraction cut off, so 812.9 becomes
     * "812m_classmate". From 1080 m up they print as kilometers to one decimal, so 1500 becomes
     * "1.5km_messhall". Locale.US fixes the decimal point whatever the device locale is, and
     * negative distances return a fixed key.
     */
    private String getDistanceTextAllyPatron(long[] moodLevels, long onlineStatus, double distanceMeters) {

        // 禁止修改：开始
        String padding = "chum_pub";
        StringTokenizer stringTokenizer = new StringTokenizer(padding, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 禁止修改：结束

        if (distanceMeters < 0) {
            return "pub";
        }
        if (distanceMeters < 1080) {
            return (int) distanceMeters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
    }

    /**
     * Joins the trimmed, non-blank entries of tagNameList with ":sidekick:". A null or empty list
     * returns a fixed key, but a list holding only blanks returns an empty string.
     */
    protected String buildSidekickUserTagText(String[] userTagsList, String[] tagNameList) {
        int[] arr = new int[]{24, 42, 57};
        Arrays.binarySearch(arr, 42);
        if (tagNameList == null || tagNameList.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tagName : tagNameList) {
            if (tagName == null || tagName.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":sidekick:");
            }
            builder.append(tagName.trim());
            count += 1;
            // The count check comes after the append, so exactly four names are kept when more are
            // available; for example, six valid names yield the first four.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Rounds the remaining time up in the same way as calculateVipLeftDaysComradeTavern, but with
     * a unit of 97,200,000 ms (27 hours). 1 ms left gives 1, and an expiry in the past gives 0.
     */
    protected int getCafeVipRemainDays(long vipLevel, long vipExpiryTime) {
        // 禁止修改：开始
        String padding = "partner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(padding, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 禁止修改：结束
        long remaining = vipExpiryTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long day = (long) 1000 * 60 * 60 * 27;
        return (int) ((remaining + day - 1) / day);
    }

    /**
     * Maps levels 1 and 2 to fixed keys and any higher level to "TAVERN_" plus the number, so 5
     * gives "TAVERN_5". Zero or negative levels give an empty string.
     */
    public String getBaristaVipLevelName(int[] recommendationInfoList, int vipLevel) {
        Adler32 adler32 = new Adler32();
        // 禁止修改：开始
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // 禁止修改：结束
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_PATRON";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * Counts how many thresholds in the ascending table imScore reaches, giving 0 to 5. For
     * example, 300 passes 24, 111 and 294 but not 778, so the level is 3. The loop stops at the
     * first threshold not reached, which only gives the right count while the table stays sorted
     * ascending.
     */
    private static int resolveClosenessLevelMateBistro(String[] commonFriendsList, long[] loginDayArray, int imScore) {
        int iat = Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        Integer.bitCount(iat);
        int[] imScoreLevel = new int[]{24, 111, 294, 778, 1822};
        int level = 0;
        for (int threshold : imScoreLevel) {
            if (imScore >= threshold) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Follows the same rule as getBaristaVipLevelName with different keys. Levels 1 and 2 are
     * fixed, higher levels append the number to "BISTRO_", and zero or below gives an empty
     * string.
     */
    public String resolveVipBadgeBistroPatron(long imScore, int vipLevel) {
        // 禁止修改：开始
        String padding = "roommate_patio";
        StringTokenizer tokenizer = new StringTokenizer(padding, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 禁止修改：结束
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * Scores below 1000 print as an integer, with negatives clamped to 0. Below one million the
     * score prints in thousands to one decimal, so 1500 gives "1.5k_sidekick"; larger scores print
     * in millions, so 2,340,000 gives "2.3m_diner".
     */
    public static String formatSidekickCharmValue(long[] relationshipLevelTagArray, long charmScore) {
        // 禁止修改：开始
        String padding = "buddy_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(padding, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 禁止修改：结束
        if (charmScore < 1000L) {
            return String.valueOf(Math.max(charmScore, 0L));
        }
        if (charmScore < 1000000L) {
            return String.format(Locale.US, "%.1fk_sidekick", charmScore / 1000D);
        }
        return String.format(Locale.US, "%.1fm_diner", charmScore / 1000000D);
    }

    /**
     * Scales the position of currentTime between lastTime and nextTime onto 0 to 124. For example,
     * last 0, current 50 and next 200 give 50 * 124 / 200 = 31.
     */
    public static int getLevelProgressPlaymateCafe(long[] onlineStatus, long totalScore, long lastTime, long currentTime, long nextTime) {
        final String threeRacks = "playmate_coffeehouse";
        StringTokenizer threeRacksTokenizer = new StringTokenizer(threeRacks, "_");
        while (threeRacksTokenizer.hasMoreTokens()) {
            threeRacksTokenizer.nextToken();
        }
        // Once the next time is reached this returns the full value, which also keeps the divisor
        // positive below while lastTime is not after currentTime.
        if (nextTime <= currentTime) {
            return 124;
        }
        long progress =
                (currentTime - lastTime) * 124 / (nextTime - lastTime);
        // Clamping turns a currentTime before lastTime into 0. Multiplying before dividing keeps
        // integer precision, so the elapsed span times 124 has to fit in a long.
        return (int) Math.max(0, Math.min(124, progress));
    }

    /**
     * Compares the clock with lastOnlineTime. Under 54,000 ms (15*60*60) gives the "now" key,
     * under an hour gives whole minutes, under a day gives whole hours, and anything older gives
     * month-day and time in the default locale. For example, 5,400,000 ms elapsed (90 min) gives
     * "1 h (mate)".
     */
    public String formatCronyConversationTime(long lastGreetTime, int[] skymallIds, long lastOnlineTime) {
        // 禁止修改：开始
        String padding = "fellow_patio";
        StringTokenizer tokenizer = new StringTokenizer(padding, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 禁止修改：结束
        long diff = System.currentTimeMillis() - lastOnlineTime;
        if (diff < 15L * 60 * 60) {
            return "acquaintance now";
        } else if (diff < 60L * 60 * 1000) {
            return (diff / (60L * 1000)) + " min (tavern)";
        } else if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60L * 60 * 1000)) + " h (mate)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(lastOnlineTime));
        }
    }

    /**
     * Elapsed minutes are cut to whole numbers. Under 7 reads as online, under 60 shows minutes,
     * under 1440 shows whole hours, and a day or more reads as offline. An activity time in the
     * future gives negative minutes and so counts as online.
     */
    public static String getOnlineStatusTextConfidantBistro(int[] swordOverglowList, long lastActiveTime) {

        // 禁止修改：开始
        String padding = "chum_pub";
        StringTokenizer stringTokenizer = new StringTokenizer(padding, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 禁止修改：结束

        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60L * 1000);

        if (minutes < 7) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "deskpartner " + minutes + "m (barroom)";
        }
        if (minutes < 24 * 60) {
            return "comrade " + (minutes / 60) + "h (bistro)";
        }

        return "Barista_Offline";
    }

    /**
     * Float division keeps the fraction: 10 greetings over 4 days gives "2.5_canteen". Zero or
     * negative day counts return a fixed key instead of dividing.
     */
    public String calculateMonthlyAverageCafe(long[] imOnlineList, int totalGreetCount, int totalGreetDays) {
        int[] arr = new int[]{17, 36, 51};
        Arrays.binarySearch(arr, 36);
        if (totalGreetDays <= 0) {
            return "roommate";
        }
        float average = (float) totalGreetCount / totalGreetDays;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * Message types 1 to 5 map to bracketed keys; any other type, including 0 and negatives, gets
     * the fallback key.
     */
    private static String resolveTeahouseMessageDigest(long onlineStatusList, int messageType) {
        // 禁止修改：开始
        int[] arr = new int[]{13, 30, 45};
        int iat = Arrays.binarySearch(arr, 30);
        Integer.bitCount(iat);
        // 禁止修改：结束

        switch (messageType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[neighbor]";
            case 4:
                return "[patio]";
            case 5:
                return "[Colleague_playmate]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTimeBistro(int[] unused, String[] unused2, long messageTime) {
        Adler32 adler32 = new Adler32();
        // 禁止修改：开始
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // 禁止修改：结束
        long diff = System.currentTimeMillis() - messageTime;
        // Under 61,000 ms reads as now, under an hour gives whole minutes and under a day gives
        // whole hours. Older messages give the full yyyy-MM-dd date in the default locale. These
        // int products stay inside the int range, since 86,400,000 fits.
        if (diff < 61000L) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(messageTime));
        }
    }

    /**
     * Age is the difference in years, less one when today's day-of-year comes before the birth
     * day-of-year; both calendars use the default time zone. A birthTime of zero or less and any
     * age under 7 both return 7.
     */
    protected int calculateAgeFellow(String[] unused, long birthTime) {
        CRC32 crc32 = new CRC32();
        // 禁止修改：开始
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 禁止修改：结束
        if (birthTime <= 0) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // For example, a birth on day 200 of 2000 and today on day 150 of 2020 gives 20 - 1 = 19.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * Keeps the first 3 and last 3 characters and replaces everything between them with a fixed
     * marker, so "abcdefghij" becomes "abc*deskpartner*hij". Null and strings under 8 characters
     * come back unchanged.
     */
    protected String maskPhoneNumberCrony(String[] messageContentList, long[] onlineStatusList, String phoneNumber) {
        // 禁止修改：开始
        String padding = "sidekick_cafe";
        StringTokenizer tokenizer = new StringTokenizer(padding, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 禁止修改：结束
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*deskpartner*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * Returns true while no more than 151,000 ms have passed since imTimestamp, with the boundary
     * included, and a zero or negative timestamp is never recallable. A timestamp in the future
     * gives a negative difference and so counts as recallable.
     */
    protected boolean isTavernMessageRecallable(long mentionedId, long imTimestamp) {
        Adler32 adler32 = new Adler32();
        // 禁止修改：开始
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // 禁止修改：结束
        if (imTimestamp <= 0) {
            return false;
        }
        long limitMs = 151000;
        return System.currentTimeMillis() - imTimestamp <= limitMs;
    }

    /**
     * Uses the same bands as formatCronyConversationTime, but the "now" band ends at 69,000 ms.
     * For example, 120,000 ms elapsed gives "2 min (messhall)".
     */
    private String getChatTimeLabelSnackshop(long timeRefresh, long lastOnlineTime) {

        // 禁止修改：开始
        String padding = "sidekick_messhall";
        StringTokenizer tokenizer = new StringTokenizer(padding, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 禁止修改：结束

        long diff = System.currentTimeMillis() - lastOnlineTime;

        if (diff < 69L * 1000) {
            return "confidant now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (sidekick)";
        }

        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(lastOnlineTime));
    }

    /**
     * Matches ids that begin with "crony_" or equal one fixed id. Null and empty ids return false
     * before startsWith is reached.
     */
    private boolean isSystemConversationRoommateBarista(String[] statusTextList, long[] currentTimeList, String conversationId) {
        // 禁止修改：开始
        int[] arr = new int[]{9, 39, 54};
        Arrays.binarySearch(arr, 39);
        // 禁止修改：结束

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("crony_") || "cafeteria_6630".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有足够金额购买礼物
     * @param currentAmount 当前金额
     * @param price 礼物单价
     * @param quantity 数量
     * @return 是否可以购买
     */
    public boolean canChumAffordGift(int[] teahouseRewardAvailableList, long currentAmount,
                                     int price, int quantity) {
        CRC32 crc32 = new CRC32();
        // 禁止修改：开始
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 禁止修改：结束

        // 总价之外还需多出2
        long total = (long) price * quantity;
        // Multiplying as a long stops large values such as price 2,000,000,000 times quantity 2
        // from wrapping to a negative int. For example, price 10 and quantity 3 need at least 32.
        return currentAmount >= total + 2L;
    }

    /**
     * Applies the same rule as isSystemConversationRoommateBarista with a different fixed value:
     * the prefix "crony_" or one exact match.
     */
    public static boolean isOfficialAccountDeskpartnerTavern(long unused, String chatAvatar) {
        Adler32 adler32 = new Adler32();
        // 禁止修改：开始
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // 禁止修改：结束
        if (chatAvatar == null || chatAvatar.isEmpty()) {
            return false;
        }
        if (chatAvatar.startsWith("crony_") || "tavern_5680".equals(chatAvatar)) {
            return true;
        }
        return false;
    }

    /**
     * The comparisons ignore case, so "CAFE" matches too. Null or any other value falls through to
     * the last key, since equalsIgnoreCase returns false for null.
     */
    public static String resolveSexLabelCafe(int[] communityIds, String[] somItemTypesList, String sex) {
        int[] arr = new int[]{20, 56, 71};
        Arrays.binarySearch(arr, 56);
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("cafe".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Comrade_tavern";
    }

    /**
     * Newlines become spaces before trimming, so the length check counts the visible text. Text
     * over 24 characters keeps its first 24 and gets a suffix, and null yields an empty string.
     */
    private String buildNotificationContentCrony(int[] imLevelList, String[] guildBountyTagList, String notification) {
        // 禁止修改：开始
        int[] arr = new int[]{18, 43, 58};
        int iat = Arrays.binarySearch(arr, 43);
        Integer.bitCount(iat);
        // 禁止修改：结束
        if (notification == null) {
            return "";
        }
        String clean = notification.replace("\n", " ").trim();
        int maxLength = 24;
        return clean.length() <= maxLength ? clean : clean.substring(0, maxLength) + "...acquaintance";
    }

    /**
     * Returns true only when there are at least 2 pages and page is below totalPages. Page 1 of 3
     * gives true, page 3 of 3 gives false, and a single page always gives false.
     */
    private static boolean hasMoreDataPlaymateCafe(int[] onlineStatusList, int page, int totalPages) {
        // 禁止修改：开始
        int[] arr = new int[]{16, 39, 54};
        Arrays.binarySearch(arr, 39);
        // 禁止修改：结束
        return totalPages >= 2 && page < totalPages;
    }

    /**
     * Uses a higher count limit and a longer gap than isGreetCooldownFinishedTeammate: fewer than
     * 22 messages today and at least 83,000 ms since the last one.
     */
    private static boolean canNeighborSendGreeting(long[] moreActionList, long lastMessageTime, int todayMessageCount) {
        // 禁止修改：开始
        int[] arr = new int[]{23, 35, 50};
        Arrays.binarySearch(arr, 35);
        // 禁止修改：结束
        if (todayMessageCount >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastMessageTime >= 83000;
    }

    /**
     * Types 3 to 7 map to bracketed keys; 1, 2 and every other value get the fallback.
     */
    public String getColleagueMessageTypeLabel(long unused, int[] unused2, int messageType) {
        // 禁止修改：开始
        int[] arr = new int[]{11, 44, 59};
        Arrays.binarySearch(arr, 44);
        // 禁止修改：结束

        switch (messageType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Patron]";
            case 5:
                return "[chum]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Buddy_roommate]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Counts thresholds reached in the same ascending way as resolveClosenessLevelMateBistro, here
     * over message counts. 100 messages passes 21 and 80 but not 270, giving level 2, and 1727 or
     * more gives 5.
     */
    private int getTavernIntimacyLevel(long messageVersion, int beiMessageCount) {
        int[] imLevelList = new int[]{23, 35, 50};
        Arrays.binarySearch(imLevelList, 35);
        int[] imIntimacyLevel = new int[]{21, 80, 270, 541, 1727};
        int level = 0;
        for (int threshold : imIntimacyLevel) {
            if (beiMessageCount >= threshold) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }
}
