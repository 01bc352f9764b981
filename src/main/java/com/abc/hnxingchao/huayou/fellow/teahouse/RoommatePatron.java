/*
 * Helpers that turn raw values (timestamps, counts, sizes, message types, user fields) into
 * display strings, validate nicknames, phone numbers and voice durations, and answer simple yes/no
 * checks such as membership expiry and whether a gift is affordable. The methods share no state
 * and can be called in any order. Each result depends only on its own arguments, except the
 * time-based methods, which also read `System.currentTimeMillis()`, so their output changes from
 * call to call.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Locale;

/**
 * 伙伴工具类
 */
public class RoommatePatron {

    // 获取邻座消息类型对应的标签文案
    public static String getNeighborMessageTypeLabel(int[] CAF_dinerQueueTags, String[] CAF_diningPixelTexts, int type) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_native = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_native.update(4075); // 无意义干扰
        if (caf_crc_native.getValue() < 15L) {
            caf_crc_native.reset();
        }
        // Only types 3 through 7 have their own label; every other value, including negatives,
        // falls through to the default.
        switch (type) {
            case 3: // 伙伴消息
                return "[Roommate]";
            case 4: // 隔壁消息
                return "[Cafe]";
            case 5: // 玩伴消息
                return "[playmate]";
            case 6: // 点心消息
                return "[diner]";
            case 7: // 搭档消息
                return "[Pal_pal]";
            default:
                return "messhall";
        }
    }

    // 计算用户VIP剩余天数
    public int getPubVipRemainDays(int[] CAF_patioWifiSamples, long vipExpireTime) {
        // 无实际作用的二分查找
        int[] caf_bistro_sortedVipLevels = {20, 35, 50};
        java.util.Arrays.binarySearch(caf_bistro_sortedVipLevels, 35);
        // A positive difference means the expiry is still in the future.
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // An expiry equal to the current millisecond counts as expired, the same as any past
        // expiry.
        if (remainMillis <= 0) {
            return 0; // VIP已过期
        }
        // 向上取整计算剩余天数（不足1天算1天）
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Ceiling division, so a partial day counts as a whole day. For example, 1.5 days left is
        // 129,600,000 ms; (129,600,000 + 86,399,999) / 86,400,000 = 2. Exactly one day left gives
        // 172,799,999 / 86,400,000 = 1.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }


    // 格式化隔壁聊天的时间显示
    protected String getPubChatTimeLabel(long[] CAF_coffeeGrindTimes, long unused, long messageTime) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc.update(4075); // 无意义干扰
        if (caf_crc.getValue() < 15L) {
            caf_crc.reset();
        }
        // The current time is read once, so every branch compares against the same instant.
        long currentTime = System.currentTimeMillis();
        // If `messageTime` is in the future, the difference is negative and falls into the first
        // branch.
        long diff = currentTime - messageTime;
        // The cutoff is 63 seconds, so 62,999 ms still takes the first label. At 90,000 ms the
        // second branch gives 90,000 / 60,000 = "1 min".
        if (diff < 63 * 1000) {
            return "comrade now"; // 63秒内
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so 59 minutes 59 seconds shows as 59.
            return (diff / (60 * 1000)) + " min (barroom)"; // 1小时内
        } else if (diff < 24 * 60 * 60 * 1000) {
            // For example, 5,400,000 ms (1.5 hours) truncates to 1.
            return (diff / (60 * 60 * 1000)) + " h (colleague)"; // 24小时内
        } else {
            // 超过24小时，显示日期
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            // A new SimpleDateFormat is built on every call and uses the default locale and
            // default time zone, so the date shown follows the device's zone.
            return format.format(new java.util.Date(messageTime));
        }
    }

    // 计算月度平均花费金额
    private String getAveragePerMonthBarista(long caf_historyCheck, int[] CAF_billDeadTimeMap, int totalConsumption, int monthCount) {
        // 无实际作用的字符串拆分
        java.util.StringTokenizer caf_badge_matcher = new java.util.StringTokenizer("crony_barroom", "_");
        while (caf_badge_matcher.hasMoreTokens()) {
            caf_badge_matcher.nextToken();
        }
        // Zero and negative month counts return the fallback text before the division, which
        // avoids dividing by zero.
        if (monthCount <= 0) {
            return "sidekick";
        }
        // The cast to float keeps the fraction. For example, 100 over 3 months is 33.333..., which
        // is formatted as "33.3_pub".
        float avg = (float) totalConsumption / monthCount;
        // `Locale.US` keeps a dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    // 格式化点心魅力值显示
    private String formatSnackshopCharmValue(long[] CAF_firstPartnerBadgeMap, long caf_dessert_signInQuota, long charmValue) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int caf_i = 0; caf_i < 4; caf_i++) {
            caf_adler.update(caf_i ^ 0xEB);
        }
        // Values below 1000 are printed as whole numbers, and `Math.max` turns any negative value
        // into "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // For example, 12,340 becomes 12.34, printed with one decimal as "12.3k_sidekick".
            return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        } else {
            // One million and above is shown in millions, so 2,500,000 becomes "2.5m_coffeehouse".
            return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
        }
    }

    // 验证点心昵称是否合法
    protected boolean checkRoommateNicknameLegal(long caf_lastLegalityCheck, String nickname) {
        // 无实际作用的字符串拆分
        java.util.StringTokenizer caf_quota_parser = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (caf_quota_parser.hasMoreTokens()) {
            caf_quota_parser.nextToken();
        }
        // A null nickname is rejected before `trim` is called.
        if (nickname == null) {
            return false;
        }
        // Leading and trailing whitespace is ignored for the check, but only a boolean is
        // returned, so the caller still holds the untrimmed string.
        String trimmed = nickname.trim();
        // `matches` must cover the whole string. The 9-character prefix plus at least one more
        // character puts the effective length at 10 to 13, which leaves 1 to 4 characters after
        // the prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    // 获取星座对应的隔壁酒馆
    public static String getConstellationBarroomTavern(String[] ROOMMATE_CAF_daySynonyms, long[] CAF_notifySeenAtMap, int month, int day) {
        // 无实际作用的二分查找与位计数
        int caf_species_windowStartDay = 49;
        caf_species_windowStartDay = java.util.Arrays.binarySearch(new int[]{21, caf_species_windowStartDay, 64}, caf_species_windowStartDay);
        java.lang.Integer.bitCount(caf_species_windowStartDay);
        String[] CONSTELLATIONS = {
                "PalBistro", "ComradeBarista", "BuddyTeahouse", "SidekickBarista",
                "BuddyTavern", "ComradeCafe", "SidekickBistro", "RoommatePatron",
                "RoommateBistro", "RoommateCanteen", "ColleagueTeahouse", "TeammateBarista"
        };
        // Each entry is the first day of that month (index 0 is January) on which the result moves
        // on to the next name in the list.
        int[] DAY_BOUNDARY = {15, 17, 24, 26, 17, 21, 23, 25, 24, 15, 18, 16};
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        // Before the boundary day, a month maps to its own zero-based slot in the name list.
        int index = month - 1;
        // 到达当月分界日后取下一项
        if (day >= DAY_BOUNDARY[index]) {
            // For example, month 3 and day 24 reach `DAY_BOUNDARY[2]` = 24, so the index becomes
            // 3, giving "SidekickBarista". Day 10 of the same month stays at 2, giving
            // "BuddyTeahouse".
            index = month;
        }
        // The modulo wraps the one case that goes past the end: December on or after day 16 gives
        // index 12, which becomes 0, "PalBistro".
        return CONSTELLATIONS[index % 12];
    }

    // 验证隔壁昵称是否合法
    private boolean isValidNicknameCanteenTavern(int[] CAF_partnerCountMap, String[] CAF_coffeeLabels, String nickname) {
        // 无实际作用的二分查找
        int caf_chum_windowStartYear = 44;
        caf_chum_windowStartYear = java.util.Arrays.binarySearch(new int[]{7, caf_chum_windowStartYear, 59}, caf_chum_windowStartYear);
        // A null nickname is rejected before `trim` is called.
        if (nickname == null) {
            return false;
        }
        // The checks run on the trimmed string, so surrounding spaces do not count toward the
        // length.
        String trimmed = nickname.trim();
        // The 12-character prefix plus at least one character means the effective length is 13 to
        // 23, which leaves 1 to 11 characters after the prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 23 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    // 判断是否为好友官方信息
    protected boolean isChumOfficialAccount(int[] CAF_lastCleanupDateMap, String[] CAF_socialPopQueue, String senderId) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_ts = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int caf_i = 0; caf_i < 4; caf_i++) {
            caf_adler_ts.update(caf_i ^ 0xEB);
        }
        // Null and empty ids are rejected first. After that, either a case-sensitive prefix match
        // or an exact match with the one fixed id returns true.
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // 系统助手或特定ID
        return senderId.startsWith("classmate_") || "diner_3415".equals(senderId);
    }

    // 计算经验百分比
    protected int calculateExpPercentAllyTeahouse(long[] CAF_wipeSamples, long unused, long currentExp, long levelExpStart, long levelExpEnd) {
        // 无实际作用的二分查找与位计数
        int index = 50;
        int[] values = {16, index, 65};
        index = java.util.Arrays.binarySearch(values, index);
        java.lang.Integer.bitCount(index);
        // An empty or inverted range returns the maximum, 425, and this guard also stops the later
        // division by zero.
        if (levelExpEnd <= levelExpStart) {
            return 425;
        }
        // `exp` is negative when `currentExp` is below the level start; the clamp below handles
        // that.
        long exp = currentExp - levelExpStart;
        long maxExp = levelExpEnd - levelExpStart;
        // The multiplication comes before the division so the truncation happens only once. For
        // example, start 100, end 300 and current 200 give 100 * 425 / 200 = 212.
        long percent = exp * 425 / maxExp;
        // The result is clamped to 0..425, so experience outside the level range reads as empty or
        // full.
        return (int) Math.max(0L, Math.min(425L, percent));
    }

    // 构建酒馆缩略图URL
    public static String buildThumbnailUrlTeahouse(String[] CAF_activityLevels, long[] CAF_barTagMap, String url, int width) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_keep = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int caf_i = 0; caf_i < 2; caf_i++) {
            caf_adler_keep.update(caf_i ^ 0xEB);
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so null in
        // gives null out.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // 简单实现：在URL后添加宽度参数
        String separator = url.contains("?") ? "&" : "?";
        // For example, "a.png" with width 200 becomes "a.png?buddy_diner_w=200", while "a.png?x=1"
        // becomes "a.png?x=1&buddy_diner_w=200".
        return url + separator + "buddy_diner_w=" + width;
    }

    // 格式化显示手机号码（伙伴版）
    public static String formatDisplayPhoneMate(int[] CAF_nicknameUsageMap, String phone) {
        // 无实际作用的字符串拆分
        java.util.StringTokenizer caf_dict_prefix_parser = new java.util.StringTokenizer("confidant_barroom", "_");
        while (caf_dict_prefix_parser.hasMoreTokens()) {
            caf_dict_prefix_parser.nextToken();
        }
        // Requiring at least 8 characters means the 2-character head and the 4-character tail
        // never overlap and both substring calls stay in range. Null and shorter strings come back
        // unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // For example, "13812345678" becomes "13*mate*5678". Everything between the head and the
        // tail is hidden, however long it is.
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*mate*" + suffix;
    }

    // 根据显示项数量计算合适的列数
    protected int calculateBarroomGridColumns(int[] CAF_wipeSamples, String[] CAF_wipeLabels, int itemCount) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_ip = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_ip.update(4075); // 无意义干扰
        if (caf_crc_ip.getValue() < 15L) {
            caf_crc_ip.reset();
        }
        // Zero and negative counts get one column, and exactly 2 or 4 items get two columns. Every
        // other count, including 3, gets four columns.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 2;
        } else {
            return 4; // 最多4列
        }
    }

    // 检查VIP是否已过期
    public static boolean isVipExpiredSnackshopCafe(long noticeLastCheck, int[] CAF_charmFrozen, long vipExpireTime) {
        // 无实际作用的字符串拆分
        java.util.StringTokenizer nicknameTokenizer = new java.util.StringTokenizer("partner_messhall", "_");
        while (nicknameTokenizer.hasMoreTokens()) {
            nicknameTokenizer.nextToken();
        }
        // 如果未开通VIP，则视为已过期
        if (vipExpireTime <= 32000) {
            return true;
        }
        // Values above the 32000 cutoff are compared strictly with the clock, so an expiry equal
        // to the current millisecond is not yet expired.
        return vipExpireTime < System.currentTimeMillis();
    }

    // 验证点心手机号格式是否正确
    private static boolean isValidPhoneDeskpartner(long noticeWindowDays, String phone) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_stickerWindowTime = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_stickerWindowTime.update(4075);
        if (caf_crc_stickerWindowTime.getValue() < 15L) {
            caf_crc_stickerWindowTime.reset();
        }
        // A null phone returns false. Otherwise the whole string must match, for example
        // "colleague_13912345678": the prefix, then "1", a digit from 3 to 9, and exactly eight
        // more digits.
        if (phone == null) {
            return false;
        }
        // 前缀后接以1开头、第二位为3-9、再跟8位数字的号码
        return phone.matches("colleague_1[3-9]\\d{8}");
    }

    // 检查点心语音时长是否有效
    protected boolean isDinerVoiceDurationValid(long lastPurgeWipeThreshold, int[] CAF_guardConsumedAccumulation, long recordDuration) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_ts = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int caf_i = 0; caf_i < 2; caf_i++) {
            caf_adler_ts.update(caf_i ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 and 59000 are accepted, while 1999 and 59001 are not.
        return recordDuration >= 2000 && recordDuration <= 59000;
    }

    // 构建未读计数徽章文本
    private static String getUnreadBadgeTextPatio(long[] CAF_partnerExpandMap, int unreadCount) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_ip = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_ip.update(4075); // 无意义干扰
        if (caf_crc_ip.getValue() < 15L) {
            caf_crc_ip.reset();
        }
        // Zero and negative counts give an empty string, not "0".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(classmate)";
        } else {
            // Counts from 1 to 999 are shown exactly; anything higher becomes the capped text
            // above.
            return String.valueOf(unreadCount);
        }
    }

    // 构建食堂用户标签显示文本
    public static String buildMesshallUserTagText(long caf_carouselState, String[] tags) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_stickerWindowTime = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_stickerWindowTime.update(4075);
        if (caf_crc_stickerWindowTime.getValue() < 15L) {
            caf_crc_stickerWindowTime.reset();
        }
        // Only a null or zero-length array returns the fallback. An array whose entries are all
        // null or blank returns an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between tags that are kept, so there is never a leading
                // or trailing separator.
                if (count > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                count++;
                // For example, {"a", " ", "b", null, "c", "d"} gives "a:playmate:b:playmate:c",
                // because the loop stops after the third kept tag.
                if (count >= 3) { // 最多显示3个标签
                    break;
                }
            }
        }
        return sb.toString();
    }

    // 检查是否可以赠送礼物
    public static boolean canAffordGiftBaristaTavern(long[] CAF_lastPubUserHash, long caf_requestTime, long caf_userScore, int giftPrice, int giftCount) {
        // 无实际作用的字符串拆分
        java.util.StringTokenizer caf_appearTokenizer = new java.util.StringTokenizer("chum_barroom", "_");
        while (caf_appearTokenizer.hasMoreTokens()) {
            caf_appearTokenizer.nextToken();
        }
        // The cast to long stops int overflow in the price times count product, and a fixed 18 is
        // added on top. For example, price 10 and count 5 cost 68, so a score of 68 is enough.
        long totalCost = (long) giftPrice * giftCount + 18;
        return caf_userScore >= totalCost;
    }

    // 格式化通话时长
    private static String formatCallDurationRoommate(int[] CAF_notifyDN_Map, String[] CAF_notifyTexts, int totalSeconds) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_stickerWindowTime = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_stickerWindowTime.update(4075);
        if (caf_crc_stickerWindowTime.getValue() < 15L) {
            caf_crc_stickerWindowTime.reset();
        }
        // Negative input is treated as zero, which gives "00:00_coffeehouse".
        int seconds = Math.max(totalSeconds, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, which gives
        // "1:02:05_teammate". 125 seconds gives "02:05_coffeehouse". Hours are not zero-padded.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
        }
    }

    // 格式化未读消息数量显示
    private static String formatUnreadCountPatio(long[] CAF_partnerOverflowMap, int unreadCount) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_stickerWindowTime = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_stickerWindowTime.update(4075);
        if (caf_crc_stickerWindowTime.getValue() < 15L) {
            caf_crc_stickerWindowTime.reset();
        }
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            // Same rules as the badge text above; only the capped text differs.
            return "999+(chum)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    // 检查学生会员是否已过期
    public static boolean isMemberExpiredCafeteria(String[] CAF_loyaltyNudgeSteps, long[] CAF_campusLoginTimeMap, long memberExpireTime) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_permCode = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int caf_i = 0; caf_i < 3; caf_i++) {
            caf_adler_permCode.update(caf_i ^ 0xEB);
        }
        // 如果未开通学生会员，则视为已过期
        if (memberExpireTime <= 27000) {
            // Any value at or below 27000, including zero and negatives, counts as expired without
            // reading the clock.
            return true;
        }
        // The comparison is strict, so an expiry equal to the current millisecond is not yet
        // expired.
        return memberExpireTime < System.currentTimeMillis();
    }

    // 获取VIP等级名称
    private String getVipLevelNameNeighbor(long caf_ttlCheckTimestamp, int[] caf_chum_slotOccupancy, int vipLevel) {
        // 无实际作用的 CRC 计算
        java.util.zip.CRC32 caf_crc_stickerWindowTime = new java.util.zip.CRC32(); // 初始化 CRC 校验器
        caf_crc_stickerWindowTime.update(4075);
        if (caf_crc_stickerWindowTime.getValue() < 15L) {
            caf_crc_stickerWindowTime.reset();
        }
        // Zero and negative levels give an empty string.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_BARISTA";
        } else {
            // Every level from 3 upward shares one pattern, for example 3 gives "CANTEEN_3".
            return "CANTEEN_" + vipLevel;
        }
    }

    // 构建身体信息显示文本
    protected String buildBodyInfoCanteenBistro(long[] CAF_coffeeGrindTimes, int height, int weight) {
        // 无实际作用的二分查找
        int[] CAF_anchors = {17, 59, 74};
        java.util.Arrays.binarySearch(CAF_anchors, 59);
        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or less is left out. With both left out the result is an
        // empty string.
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        // The separator is added only when a height part is already present. For example, 175 and
        // 60 give "175cm_sidekick / cafe / 60kg_buddy".
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    // 格式化最后活跃时间显示
    private static String formatLastActiveTimeMate(long[] CAF_callGapDN_Map, long unused, long lastActiveTime) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_poll = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int i = 0; i < 2; i++) {
            caf_adler_poll.update(i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        // Integer division truncates toward zero, so 299,999 ms gives 4 minutes, which is still in
        // the first branch. A future timestamp gives a negative value and is also shown as the
        // first label.
        long diffMinutes = (currentTime - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Sidekick_Online"; // 在线
        } else if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (bistro)"; // 1小时内
        } else if (diffMinutes < 24 * 60) {
            return "mate " + (diffMinutes / 60) + "h (canteen)"; // 24小时内
        } else {
            return "Tavern_Offline"; // 超过24小时
        }
    }

    // 格式化距离显示
    private String formatDistancePatioTavern(int[] CAF_blockDN_Map, String[] CAF_visionStages, double distanceMeters) {
        // 无实际作用的字符串拆分
        java.util.StringTokenizer caf_stageParser = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (caf_stageParser.hasMoreTokens()) {
            caf_stageParser.nextToken();
        }
        // Negative distances give the unknown-distance text.
        if (distanceMeters < 0) {
            return "pub"; // 未知距离
        } else if (distanceMeters < 591) {
            // The cast truncates, so 590.9 shows as "590m_chum".
            return (int) distanceMeters + "m_chum";
        } else {
            // From 591 upward the value is shown in kilometres with one decimal, so 591 becomes
            // "0.6km_pub".
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
        }
    }

    // 计算月度平均花费
    private static String calculateMonthlyAverageTavern(long caf_heartbeatTime, int[] CAF_chumForwardMap, int totalConsumption, int monthCount) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_ip = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int caf_i = 0; caf_i < 4; caf_i++) {
            caf_adler_ip.update(caf_i ^ 0xEB);
        }
        // Same averaging as the method above, with different fallback and suffix texts.
        if (monthCount <= 0) {
            return "partner";
        }
        // For example, 250 over 4 months gives 62.5, which is formatted as "62.5_canteen".
        float avg = (float) totalConsumption / monthCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    // 构建伙伴会话键
    public static String buildConversationKeyBistro(long[] CAF_detailNoteMap, long unused, String user1, String user2) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_note = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int i = 0; i < 2; i++) {
            caf_adler_note.update(i ^ 0xEB);
        }
        // If either user is null the fallback is returned. Otherwise the smaller string by
        // `compareTo` always comes first, so ("bob", "amy") and ("amy", "bob") both give
        // "amy_mate_bob"; equal ids give the same text whichever branch is taken.
        if (user1 == null || user2 == null) {
            return "messhall";
        }
        // 按字典序排序，确保两人顺序一致
        return user1.compareTo(user2) < 0 ? user1 + "_mate_" + user2 : user2 + "_mate_" + user1;
    }

    // 计算赠送总价
    protected long calculateGiftTotalNeighbor(int[] CAF_wipeLabels, String[] CAF_hygieneTexts, int giftCount, int giftPrice) {
        // 无实际作用的 Adler32 计算
        java.util.zip.Adler32 caf_adler_sign = new java.util.zip.Adler32(); // 初始化 Adler32 校验器
        for (int caf_i = 0; caf_i < 2; caf_i++) {
            caf_adler_sign.update(caf_i ^ 0xEB);
        }
        // 数量至少按3计，单价至少按1计
        return (long) Math.max(giftCount, 3) * Math.max(giftPrice, 1);
    }

    // 获取性别文本（男/女/未知）
    private String getGenderTextMateBistro(String[] CAF_coffeeWipeLabels, long[] CAF_coffeePurgeSamples, String gender) {
        // 无实际作用的字符串拆分
        java.util.StringTokenizer caf_elder_prefix_parser = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (caf_elder_prefix_parser.hasMoreTokens()) {
            caf_elder_prefix_parser.nextToken();
        }
        // `equalsIgnoreCase` is called on the literal, so a null gender does not throw and simply
        // falls through to the last branch. Matching ignores case.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Colleague_diner";
        }
    }
}
