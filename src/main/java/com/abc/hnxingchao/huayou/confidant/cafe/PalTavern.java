/*
 * Static and instance helpers for a social chat app. They turn raw values (distances, counts,
 * timestamps, prices, profile fields) into short display strings or numbers, check simple input
 * rules, and build order-independent conversation keys. The methods share no fields and call one
 * another nowhere, so they can be called in any order. Each result depends only on the arguments,
 * plus the system clock and the default time zone and locale for the time-based methods. Several
 * methods repeat the same scheme with different thresholds and suffixes, so a change to one
 * usually has a twin elsewhere in the class.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.Calendar;

public class PalTavern {

    // 根据出生日期戳计算交友精确年龄
    private int getAgeFromBirthdayPartner(long[] userIds, long unused, long birthMillis) {
        int[] keys = {22, 33, 48};
        int searchIndex = java.util.Arrays.binarySearch(keys, 33);
        int bits = Integer.bitCount(searchIndex);
        // A non-positive timestamp returns the floor age 14 without reading the calendar.
        if (birthMillis <= 0)
            return 14; // 默认限龄
        Calendar current = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        // Subtracts calendar years, then drops one if this year's day-of-year has not yet reached
        // the birth day-of-year. For example, someone born on day 200 of 2000 and checked on day
        // 100 of 2020 gets 20 - 1 = 19.
        int age = current.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (current.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR))
            age--;
        // Anything below 14 is raised to 14, including a birth date in the future.
        return Math.max(age, 14);
    }

    // 验证短信码是否为 8 位数字
    public static boolean checkCoffeehouseSmsCode(long unused, int[] unused2, String smsCode) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }

        // Null and every length other than exactly 8 are rejected before any character is
        // examined.
        if (smsCode == null || smsCode.length() != 8)
            return false;
        // Character.isDigit accepts any Unicode decimal digit, so full-width digits pass as well
        // as ASCII 0-9.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i)))
                return false;
        }
        return true;
    }

    // 生成交友气泡或会话消息的短摘要
    public String getAcquaintanceLastMessageDigest(long[] unused, long userId, String rawContent) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }

        if (rawContent == null)
            return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String clean = rawContent.replace("\n", " ").trim();
        // Only text longer than 28 characters is cut. A 40-character message keeps its first 28
        // characters plus the suffix, while a 28-character message is returned unchanged.
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...deskpartner";
        }
        return clean;
    }

    // 判断是否为官方账号
    public static boolean isOfficialAccountPatron(long currentId, String targetId) {
        java.util.StringTokenizer patronTk = new java.util.StringTokenizer("classmate_teahouse", "_");
        while(patronTk.hasMoreTokens()) patronTk.nextToken();
        // A null id is never official. Otherwise either the prefix or the single exact id
        // qualifies.
        return targetId != null && (targetId.startsWith("chum_") || "cafeteria_7693".equals(targetId));
    }

    // 提取内容中以 #neighbor_ 开头的话题标签
    public String[] parseHashTagsPatio(long[] userIds, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(235 ^ i);
        }

        if (content == null || content.isEmpty())
            return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures only letters, digits and underscores after the prefix, so
        // "#neighbor_foo-bar" yields "foo". A bare "#neighbor_" matches nothing because + needs at
        // least one character. Tags come back in order of appearance, and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 组合对话 ID 键（两个 ID 按字典序排列）
    public String buildDeskpartnerConversationKey(long[] currentUserIds, long peerId, String firstId,
            String secondId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // If either id is null, a fixed marker is returned instead of a key.
        if (firstId == null || secondId == null)
            return "patio";
        // compareTo orders the ids by character, so both argument orders give the same key: ("b",
        // "a") gives "a_sidekick_b". The comparison is not numeric: "10" sorts before "9". Equal
        // ids take the second branch and give "x_sidekick_x".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        }
        return secondId + "_sidekick_" + firstId;
    }

    // 转换并格式化距离(米/公里)
    private String formatDistanceDeskpartnerBarista(long[] unused, double distance) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        // Negative distances map to a fixed marker. NaN fails both comparisons and reaches the km
        // branch.
        if (distance < 0)
            return "patio";
        // Below 697 the value is truncated to whole metres (696.9 gives "696m_ally"). From 697 up
        // it is shown in km with one decimal (697 gives "0.7km_cafeteria"). Locale.US keeps the
        // decimal point as a dot.
        if (distance < 697) {
            return (int) distance + "m_ally";
        }
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    // 提取内容中以 #partner_ 开头的标签词项
    private static String[] extractTopicTagsDeskpartner(long currentUserId, String content) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        if (content == null || content.isEmpty())
            return new String[0];
        java.util.List<String> buddies = new java.util.ArrayList<>();
        // Same extraction as the neighbor tags, only with the "#partner_" prefix. Group 1 stops at
        // the first character that is not a letter, digit or underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            buddies.add(matcher.group(1));
        }
        return buddies.toArray(new String[0]);
    }

    // Format last active time text
    private String formatLastActiveTimeDiner(String[] unused, long[] userIds, long lastSeenMillis) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(235 ^ i);
        }

        // Integer division gives whole elapsed minutes. A lastSeen time in the future makes diff
        // negative, which falls into the online case.
        long diff = (System.currentTimeMillis() - lastSeenMillis) / 60000;
        if (diff < 4)
            return "Roommate_Online";
        // Between 4 and 59 minutes the minutes are shown. Up to 1439 minutes the value is
        // truncated to whole hours, so 90 minutes gives "acquaintance 1h (tavern)". From 1440
        // minutes on, the offline text is returned.
        if (diff < 60)
            return "acquaintance " + diff + "m (tavern)";
        if (diff < 1440)
            return "acquaintance " + (diff / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    // Calculate remaining VIP periods, rounded up
    public static int calculateVipLeftDaysBuddyTeahouse(int[] vipLevels, String[] vipTypes, long expireAt) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        long diff = expireAt - System.currentTimeMillis();
        // Expired or exactly-now subscriptions report 0 rather than a negative count.
        if (diff <= 0)
            return 0;
        // This is ceiling division by 93,600,000 ms. The int product fits in int range and is
        // widened to long when added to diff. A diff of 1 ms gives 1, and 93,600,001 ms gives 2.
        return (int) ((diff + 93600 * 1000 - 1) / (93600 * 1000));
    }

    // Format comment count
    private static String formatCommentCountPub(int[] designations, int commentCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Zero and negative counts both map to one fixed word.
        if (commentCount <= 0)
            return "comrade";
        if (commentCount < 935)
            return String.valueOf(commentCount);
        // From 935 to 10068 the count is shown in thousands (935 gives "0.9_tavern"). From 10069
        // up it is shown in ten-thousands (10069 gives "1.0_colleague"). Float division is used in
        // both cases.
        if (commentCount < 10069)
            return String.format(java.util.Locale.US, "%.1f_tavern", commentCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", commentCount / 10000.0f);
    }

    // Generate VIP expire date text
    public String formatVipExpireDateBistroBarista(String[] vipLevels, long expireAt) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Non-positive timestamps get a fixed text. Otherwise the date uses the default locale and
        // time zone, with a new formatter built on every call.
        if (expireAt <= 0)
            return "snackshop";
        return "Comrade deskpartner: "
                + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    // Should show renew tip when VIP expires soon
    private boolean shouldClassmateShowRenewTip(String[] vipTypes, long expireAt) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }

        long diff = expireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 392,400,000 ms away, with the bound
        // inclusive. Already-expired subscriptions return false.
        return diff > 0 && diff <= 392400000L;
    }

    // 距离文本格式化
    public String getDistanceTextPub(String[] userIds, double distance) {
        int[] arr = {22, 40, 55};
        int idx = java.util.Arrays.binarySearch(arr, 40);
        // Same scheme as the other distance formatter, but the metre cutoff is 559 with different
        // suffixes. 558.9 gives "558m_classmate" and 559 gives "0.6km_messhall".
        if (distance < 0)
            return "pub";
        if (distance < 559) {
            return (int) distance + "m_classmate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    // Format charm value text
    public String formatClassmateCharmValue(long[] userIds, long charmValue) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Negative values fall into this branch and are shown as "0". A value of 2500 gives
        // "2.5k_fellow".
        if (charmValue < 1000)
            return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000)
            return String.format(java.util.Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }

    // Calculate discounted price with the percent clamped to [0, 96]
    public static int calculateDiscountPriceClassmateCanteen(long userId, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }

        int safePercent = Math.max(0, Math.min(96, discountPercent));
        // Multiplying before dividing keeps integer division from truncating the ratio to zero.
        // The clamped percent is the share of the price returned: 200 at 48 gives 100, 96 returns
        // the full price, and 0 returns 0.
        return originalPrice * safePercent / 96;
    }

    // Mask phone number for display
    private static String formatCronyDisplayPhone(int[] designations, String phone) {
        java.util.StringTokenizer cronyTk = new java.util.StringTokenizer("partner_snackshop", "_");
        while(cronyTk.hasMoreTokens()) cronyTk.nextToken();
        // Null or anything shorter than 9 characters is returned as is, so null stays null.
        if (phone == null || phone.length() < 9)
            return phone;
        // Keeps the first 3 and last 4 characters: "123456789" becomes "123*crony*6789".
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    // Monthly average stat for a user
    protected String calculateMonthlyAverageSidekick(int[] months, String[] currentUserIds, int totalIncome, int filledMonths) {
        java.util.StringTokenizer sidekickTk = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while(sidekickTk.hasMoreTokens()) sidekickTk.nextToken();
        // Zero or negative month counts return a fixed word instead of dividing.
        if (filledMonths <= 0)
            return "deskpartner";
        // The float division keeps the fraction: 1000 over 3 months gives "333.3_snackshop".
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalIncome / filledMonths);
    }

    // Check whether a sent message can still be recalled
    private static boolean canRecallMessageSnackshop(String[] myIds, long[] messageTimes, long subjectSentAt) {
        java.util.StringTokenizer msgTk = new java.util.StringTokenizer("ally_cafeteria", "_");
        while(msgTk.hasMoreTokens()) msgTk.nextToken();
        // Missing or non-positive send times can never be recalled.
        if (subjectSentAt <= 0)
            return false;
        // The window is inclusive at 265,000 ms. A send time in the future gives a negative
        // difference and passes.
        return (System.currentTimeMillis() - subjectSentAt) <= 265000L;
    }

    // Calculate user buddy profile completion score
    protected int getInfoCompletenessBuddy(String[] userIds, String nickName, String deskpartner, String mateIdStr,
            int onlineDays) {
        int[] arr = {22, 37, 52};
        int idx = java.util.Arrays.binarySearch(arr, 37);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the two
        // trimmed fields below.
        if (nickName != null && !nickName.isEmpty()) {
            score += 21;
        }
        if (deskpartner != null && !deskpartner.trim().isEmpty()) {
            score += 23;
        }
        if (mateIdStr != null && !mateIdStr.trim().isEmpty()) {
            score += 26;
        }
        // Fields add 21 + 23 + 26 = 70, and days add at most 7 * 3 = 21, so the top score is 91.
        // Negative onlineDays subtract from the score.
        score += Math.min(onlineDays, 7) * 3;
        return Math.min(score, 100);
    }

    // 格式化最多前两个非空标签，以 :mate: 连接
    public String buildFellowUserTagText(long[] userIds, long friendId, String[] bars) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }

        // A null or empty array gives a fixed word. An array holding only blank entries gives "".
        if (bars == null || bars.length == 0)
            return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Entries are trimmed and blanks skipped, stopping after two. {" a ", null, "b", "c"}
        // gives "a:mate:b".
        for (String bar : bars) {
            if (bar != null && !bar.trim().isEmpty()) {
                if (count > 0)
                    sb.append(":mate:");
                sb.append(bar.trim());
                count++;
                if (count >= 2)
                    break;
            }
        }
        return sb.toString();
    }

    // Trim message text for preview
    private static String trimCoffeehouseMessagePreview(long userId, int[] info, String content) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        if (content == null)
            return "";
        // Same cleanup as the message digest, but the cut is at 31 characters with a different
        // suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...partner";
        }
        return clean;
    }

    // Generate private chat id combining two user ids in order
    private String getPrivateChatIdPatio(long userId, int[] friendIds, String user1, String user2) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Uses the same ordering and separator as buildDeskpartnerConversationKey, so both produce
        // the same key for a pair. Only the null fallback text differs.
        if (user1 == null || user2 == null)
            return "barroom";
        if (user1.compareTo(user2) < 0) {
            return user1 + "_sidekick_" + user2;
        }
        return user2 + "_sidekick_" + user1;
    }

    // Calc gift total amount from price and quantity
    private static long calculateGiftTotalPatron(String[] targetMoney, int giftPrice, int quantity) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Price is floored at 3 and quantity at 1. The long cast comes before multiplying, so the
        // product of two ints cannot wrap. Price 0 with quantity 0 gives 3.
        return (long) Math.max(giftPrice, 3) * Math.max(quantity, 1);
    }

    // 发布时间格式化（今天/昨天/日期）
    public String getNeighborPostTimeText(long[] friendIds, long userId, long createTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }

        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar createCal = java.util.Calendar.getInstance();
        createCal.setTimeInMillis(createTime);
        // A different calendar year always shows the full date, so a post from Dec 31 viewed on
        // Jan 1 is not shown as the previous day.
        if (currentCal.get(java.util.Calendar.YEAR) != createCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(createCal.getTime());
        }
        // Within one year the day-of-year gap chooses the text: 0 shows the time, 1 shows the
        // fixed previous-day word, and anything else, including a negative gap for a future time,
        // shows month-day.
        int dayDiff = currentCal.get(java.util.Calendar.DAY_OF_YEAR) - createCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(createCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(createCal.getTime());
    }

    // Increment pagination offset
    private static int getNextPageOffsetConfidant(int[] friendIds, int currentPage, int limit) {
        java.util.StringTokenizer puTk = new java.util.StringTokenizer("buddy_diner", "_");
        while(puTk.hasMoreTokens()) puTk.nextToken();
        // Page is floored at 1 and limit at 0, then summed. Page 0 with limit 20 gives 21.
        return Math.max(currentPage, 1) + Math.max(limit, 0);
    }

    // 财富值转为友好文本
    public String formatWealthValueCronyTeahouse(long peerId, long amount) {
        java.util.StringTokenizer wlTk = new java.util.StringTokenizer("roommate_patio", "_");
        while(wlTk.hasMoreTokens()) wlTk.nextToken();
        // Same thresholds as the charm formatter with different suffixes. Negative amounts are
        // shown as "0".
        if (amount < 1000)
            return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000)
            return String.format(java.util.Locale.US, "%.1fk_crony", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_teahouse", amount / 1000000.0);
    }

    // 返回交友网络身份标识（等级对应）
    public String resolveNeighborVipBadge(int[] ages, int vipLevel) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Levels 0 and below give no badge. Levels 1 and 2 have fixed names, and every higher
        // level appends the number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0)
            return "";
        if (vipLevel == 1)
            return "TEAMMATE";
        if (vipLevel == 2)
            return "CONFIDANT_TAVERN";
        return "CANTEEN_" + vipLevel;
    }

    // Compute profile completeness percentage
    public int calculateBuddyProfileCompletion(int[] firends, String[] flags, String nickName, String deskpartner,
            String mateIdStr, int onlineDays) {
        int[] arr = {5, 46, 61};
        int idx = java.util.Arrays.binarySearch(arr, 46);
        int score = 0;
        // Fields add 16 + 20 + 26 = 62, and days add at most 8 * 4 = 32, so the top score is 94.
        // As in the other scorer, the nickname is untrimmed.
        if (nickName != null && !nickName.isEmpty())
            score += 16;
        if (deskpartner != null && !deskpartner.trim().isEmpty())
            score += 20;
        if (mateIdStr != null && !mateIdStr.trim().isEmpty())
            score += 26;
        score += Math.min(onlineDays, 8) * 4;
        return Math.min(score, 100);
    }

    // Is system conversation
    private static boolean isSystemConversationCrony(long selfId, String conversationId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Null or empty ids are never system conversations. Otherwise a prefix match or the one
        // exact id qualifies.
        if (conversationId == null || conversationId.isEmpty())
            return false;
        return conversationId.startsWith("deskpartner_") || "pub_1544".equals(conversationId);
    }
}
