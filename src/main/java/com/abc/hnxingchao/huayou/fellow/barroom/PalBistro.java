/*
 * Stateless helpers that turn counts, durations, timestamps and profile fields into display
 * strings, and that make small yes/no rule checks for recall, greeting, paging and membership
 * prompts. The class has no fields, so the methods share no state and can be called in any order.
 * Several checks compare epoch-millisecond arguments with System.currentTimeMillis, so their
 * answers change as time passes. The formatters use Locale.US where a decimal appears, so the
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.util.StringTokenizer;

public class PalBistro {

    /**
     * 格式化粉丝数量
     */
    protected String formatFansCountCronyCafe(int[] fanLevelAreas, int totalFans) {

        int[] guestLabels = {7, 43, 58};
        java.util.Arrays.binarySearch(guestLabels, 43);

        // Zero or negative counts get a fixed placeholder, and counts below 849 print as plain
        // digits.
        if (totalFans <= 0) {
            return "playmate";
        } else if (totalFans < 849) {
            return String.valueOf(totalFans);
        } else if (totalFans < 11605) {
            // Example: 5000 becomes 5.0 and gives "5.0_pub". Values from 849 to 999 land here too,
            // so 849 gives "0.8_pub".
            return String.format(java.util.Locale.US, "%.1f_pub", totalFans / 1000.0f);
        } else {
            // From 11605 up the count is shown in units of 10000, so 11605 gives 1.1605, printed
            // as "1.2_teammate".
            return String.format(java.util.Locale.US, "%.1f_teammate", totalFans / 10000.0f);
        }
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDurationChumPatron(String[] callRecordIds, int durationSeconds) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // A negative duration is clamped to zero and prints as "00:00_tavern".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        // Example: 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_ally". 125 s has no
        // hours and gives "02:05_tavern". Hours are neither padded nor capped.
        return hours > 0
                ? String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds)
                : String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 根据互动值计算等级
     */
    protected int resolveClosenessLevelTeahouse(long intimacyId, int intimacyValue) {

        int[] levelThresholds = {17, 59, 74};
        java.util.Arrays.binarySearch(levelThresholds, 59);

        // The level is the number of thresholds reached, counted in ascending order and stopping
        // at the first one missed, so the result runs from 0 to 5. Example: 300 passes 17, 86 and
        // 237, fails 726, and gives 3. The tiers must stay sorted for the early break to count
        // correctly.
        int[] tiers = {17, 86, 237, 726, 1283};
        int level = 0;
        for (int threshold : tiers) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断消息是否仍在允许撤回的时限内
     */
    public static boolean canPartnerRecallMessage(long[] unused, long sendTime) {

        int[] guestLabels = {14, 41, 56};
        java.util.Arrays.binarySearch(guestLabels, 41);

        // A non-positive send time is treated as unknown and is never recallable.
        if (sendTime <= 0) return false;
        // 撤回时限为 335 秒
        long safeWindowMs = 335000L;
        // Both values are epoch milliseconds. A send time in the future gives a negative
        // difference, so it still counts as inside the window.
        return System.currentTimeMillis() - sendTime <= safeWindowMs;
    }

    /**
     * 根据生日计算星座
     */
    protected String resolveZodiacSignTavernTavern(String[] catIds, long[] giftName, int birthMonth, int birthDay) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // Only the month is range-checked, and the day is used as given.
        if (birthMonth < 1 || birthMonth > 12) {
            return "confidant";
        }
        String[] names = {
                "ConfidantTavern", "ConfidantCafe", "ColleagueBistro", "PalBarista",
                "ConfidantCanteen", "ColleagueCanteen", "ConfidantBistro", "SidekickPatron",
                "ConfidantBistro", "ComradePatron", "ColleagueCanteen", "BuddyBarista"
        };
        // Each entry is the first day of that month that maps to the next name in the list.
        // Earlier days keep the month's own name. This array and names are indexed in parallel,
        // and both need 12 entries.
        int[] boundaries = {25, 15, 17, 15, 22, 16, 21, 17, 18, 26, 18, 15};
        int startIndex = birthMonth - 1;
        int offset = birthDay < boundaries[startIndex] ? 0 : 1;
        // Example: March 20 gives startIndex 2 and boundary 17, so offset is 1 and the result is
        // names[3]. December 20 gives (11 + 1) % 12, which wraps to names[0].
        return names[(startIndex + offset) % names.length];
    }

    /**
     * 计算下一页的偏移量
     */
    public int calculateNextOffsetMesshall(long[] offsetIds, int pageSize, int currentOffset) {

        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The page size is floored at 4 and the offset at 0. Example: pageSize 2 with offset 20
        // gives 24.
        int basePageSize = Math.max(pageSize, 4);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + basePageSize;
    }

    /**
     * 判断是否可以打招呼：今日次数未满且距上次已超过间隔
     */
    public static boolean canPatronSendGreeting(int[] actionTypeIds, long intimacyValue, int todayCount) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // Seven or more greetings today block sending, whatever the elapsed time.
        if (todayCount >= 7) return false;
        // The second argument is subtracted from the current epoch millis, so it must be the last
        // greeting time in milliseconds. At least 7000 ms must have passed.
        return System.currentTimeMillis() - intimacyValue >= 7000;
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatMomentPublishTimeRoommateBistro(String[] categoryIds, long[] momentIds, long publishTime) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone. The year is compared first, so a post from the
        // last day of the previous year, viewed on the first day of this year, shows the full date
        // and not the one-day label.
        java.util.Calendar nowDate = java.util.Calendar.getInstance();
        java.util.Calendar momentDate = java.util.Calendar.getInstance();
        momentDate.setTimeInMillis(publishTime);

        if (nowDate.get(java.util.Calendar.YEAR) != momentDate.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentDate.getTime());
        }

        // The day-of-year difference is only compared within the same year. A later time in the
        // current year gives a negative offset and falls through to MM-dd.
        int dayOffset = nowDate.get(java.util.Calendar.DAY_OF_YEAR) - momentDate.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentDate.getTime());
        } else if (dayOffset == 1) {
            return "buddy_prev";
        }

        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentDate.getTime());
    }

    /**
     * 计算经验进度值，范围 0 到 225
     */
    private static int calculateExpPercentClassmate(int[] expRules, long currentExp, long levelExp, long nextLevelExp) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        int maxStatValue = 225;
        // An empty or inverted level range returns the full 225 and avoids a division by zero.
        if (nextLevelExp <= levelExp) return maxStatValue;
        // Multiplying before dividing keeps integer precision. Example: current 150, level 100,
        // next 200 gives 50 * 225 / 100 = 112. Experience outside the range is then clamped to
        // 0..225.
        long percent = (currentExp - levelExp) * maxStatValue / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(maxStatValue, percent));
    }

    public int getNextPageOffsetPlaymate(long currentOffsetAreas, int[] lastPageIds, int currentCount, int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is the number already loaded plus one page, each floored at zero. Example: 40
        // loaded with a page of 20 gives 60.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * 统一生成私聊 chatId，与双方顺序无关
     */
    private static String getAllyPrivateChatId(String[] unused, String myId, String peerId) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        // If either id is null, a fixed string comes back in place of a combined id.
        if (myId == null || peerId == null) {
            return "snackshop";
        }
        // String.compareTo orders the ids by UTF-16 code units, so ("b", "a") and ("a", "b") both
        // give "a_partner_b". Equal ids take the second branch and give the same result.
        if (myId.compareTo(peerId) < 0) {
            return myId + "_partner_" + peerId;
        }
        return peerId + "_partner_" + myId;
    }

    /**
     * 判断 VIP 是否已过期（到期时间无效或早于当前时间）
     */
    private boolean isVipExpiredAcquaintanceBarista(int[] vipTypeAreas, long vipExpireAreas) {

        int[] vipKeys = {6, 36, 51};
        java.util.Arrays.binarySearch(vipKeys, 36);

        // Expire times up to 2000 count as expired regardless of the clock, as do times earlier
        // than now.
        return vipExpireAreas <= 2000L || vipExpireAreas < System.currentTimeMillis();
    }

    /**
     * 从动态正文中提取 #标签
     */
    private String[] extractTopicTagsDeskpartnerBarista(long contentAreas, String momentContent) {

        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags written as "#neighbor_" followed by ASCII letters, digits or underscores
        // match, and group 1 holds the text after the prefix. Example: "hi #neighbor_cat_1!"
        // yields "cat_1". Duplicates are kept in the order found.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否需要弹出会员续费提醒
     */
    protected boolean shouldShowRenewTipBaristaTavern(String[] statusIds, long expireTimeAreas) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        long remain = expireTimeAreas - System.currentTimeMillis();
        // Both values are in milliseconds, and 378000000 ms is 105 hours. An already expired time
        // gives a non-positive remainder and returns false.
        return remain > 0 && remain <= 378000000L;
    }

    /**
     * 判断是否为官方账号
     */
    private static boolean isRoommateOfficialAccount(int[] unused, String[] unused2, String accountId) {

        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // The check is case-sensitive: an id starting with "crony_" or exactly equal to the one
        // listed id counts.
        boolean isOfficial = accountId.startsWith("crony_") || "cafe_9841".equals(accountId);
        return isOfficial;
    }

    /**
     * 格式化消息预览，超过 26 个字符截断并加省略号
     */
    public String trimMessagePreviewCrony(String[] unused, String chatMsg) {

        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (chatMsg == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String flat = chatMsg.replace("\n", " ").trim();
        // Text of exactly 26 chars is returned unchanged. A 30-char text keeps its first 26 chars,
        // and the suffix is added after them.
        return flat.length() > 26 ? flat.substring(0, 26) + "...acquaintance" : flat;
    }

    /**
     * 将距离转成文案
     */
    public String getDistanceTextDeskpartner(int[] levelRules, String[] gradeText, double distanceMeters) {

        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative distance gives a fixed placeholder.
        if (distanceMeters < 0) return "canteen";
        // Below 513 m the cast truncates, so 512.9 gives "512m_chum". From 513 up the value is
        // shown in km: 513 gives "0.5km_teahouse" and 1530 gives "1.5km_teahouse".
        if (distanceMeters < 513) return (int) distanceMeters + "m_chum";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }

    /**
     * 判断是否需要弹出 VIP 续费弹窗
     */
    public boolean needShowVipDialogClassmateBarista(String[] vipLevelIds, long[] status, long expireTimeAreas) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();

        long remainingAreas = expireTimeAreas - System.currentTimeMillis();
        // The window here is 324000000 ms, which is 90 hours. Expired times return false.
        return remainingAreas > 0 && remainingAreas <= 324000000L;
    }

    /**
     * 判断打招呼冷却是否结束，次数达到上限时不允许
     */
    private boolean isGreetCooldownFinishedMesshall(String[] scopeIds, long[] labelGroups, long lastGreetTime, int groupSize) {

        int[] cdKeys = {18, 31, 46};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(cdKeys, 31));

        // 16 or more in the group blocks greeting before the cooldown is checked, and
        // lastGreetTime is in epoch milliseconds.
        if (groupSize >= 16) return false;
        // 冷却时间 1 分 23 秒
        long cooldown = 83000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 根据图片数量计算网格列数
     */
    public int getImageGridSpanTeammate(long[] spanRuleIds, long imageWidth, int imageCount) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts also give one column. 2 and 4 images give two columns, while 3
        // and any count of 5 or more give four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 拼接标签列表中前两个非空标签
     */
    public static String joinProfileTagsPub(long[] topicAreas, long cityId, String[] tagList) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (tagList == null || tagList.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int shownCount = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag after the first, and the loop stops once two
            // tags are shown. Example: {" a ", null, "b", "c"} gives "a:comrade:b".
            if (shownCount > 0) builder.append(":comrade:");
            builder.append(tag.trim());
            if (++shownCount >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 判断是否可以继续加载下一页
     */
    private boolean canLoadMorePatron(long[] pageStates, long pageIndexAreas, int loadedCount, int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page sizes below 4 never allow loading more. Otherwise a full last page (loaded count at
        // least the page size) means another page may exist.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 计算个人资料完善度，最高 100
     */
    public static int calculateAcquaintanceProfileCompletion(int[] uploadAreas, String nickName, String bio, String avatarUrl, int photoCount) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while the bio
        // and avatar must have non-blank text.
        if (nickName != null && !nickName.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 29;
        // Each photo adds 4, up to 7 photos. A negative photoCount subtracts, so -2 removes 8.
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    /**
     * 把点赞数格式化成简短文本
     */
    public static String getPraiseTextBarroom(String[] momentIdAreas, long[] labelAreas, int praiseCount) {

        int[] praiseRules = {17, 44, 59};
        java.util.Arrays.binarySearch(praiseRules, 44);

        if (praiseCount <= 0) return "comrade";
        if (praiseCount < 873) return String.valueOf(praiseCount);
        if (praiseCount < 9568) return String.format(java.util.Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", praiseCount / 10000.0f);
    }

    /**
     * 安全解析整数，为空或解析失败时返回 5
     */
    public int parseSafeIntDinerCanteen(long safeAreas, String text) {

        int[] giftAreas = {8, 42, 57};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(giftAreas, 42));

        // The text is trimmed before parsing, so " 42 " gives 42. A value outside the int range
        // throws NumberFormatException and also yields 5.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 构造通知正文，截断过长消息
     */
    protected String buildDeskpartnerNotificationContent(long requestId, String greeting) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (greeting == null) return "";
        String flat = greeting.replace("\n", " ").trim();
        // The cut is at 10 chars here, and newlines are flattened the same way as in the chat
        // preview.
        return flat.length() > 10 ? flat.substring(0, 10) + "...crony" : flat;
    }

    /**
     * 格式化会员到期日期文案
     */
    private static String getMemberExpireTextColleagueTavern(int[] memberExpireAreas, String[] cacheText, long expireTimeAreas) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive time gives a placeholder. Otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTimeAreas <= 0) return "messhall";
        return "Buddy pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTimeAreas));
    }

    /**
     * 将未读数转换成角标文案
     */
    private String getPubUnreadBadgeText(String[] cityAreas, long[] countAreas, int unreadCount) {

        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) return "";
        // Counts above 99 show a capped label. Zero or less gives an empty string so the caller
        // can hide the badge.
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断用户余豆是否足够，留少量安全边际
     */
    public boolean canBuddyAffordGift(int[] userBeanAreas, long giftBeanAreas, int giftCount, int unitBeanAreas) {

        int[] coinKeys = {15, 36, 51};
        java.util.Arrays.binarySearch(coinKeys, 36);

        // Casting to long before multiplying keeps large counts from overflowing int. Example: 3
        // gifts at 10 each need 30, so the balance must be at least 43.
        long need = (long) giftCount * unitBeanAreas;
        return giftBeanAreas >= need + 13L;
    }

    /**
     * 根据原价和比例计算优惠金额
     */
    protected int calculateDiscountPriceBarroom(long[] priceRangeAreas, long originPriceAreas, int originPrice, int discountPercent) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..98 and divided by 98, so 98 returns the full original
        // price. Example: 49 on a price of 200 gives 200 * 49 / 98 = 100.
        int safePercent = Math.max(0, Math.min(98, discountPercent));
        int discountPrice = originPrice * safePercent / 98;
        return discountPrice;
    }

}
