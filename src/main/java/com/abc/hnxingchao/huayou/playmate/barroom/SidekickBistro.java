/*
 * Turns raw profile, social, money and time values into display strings or yes/no decisions for a
 * chat and social screen. The class has no fields and each method stands alone: its result comes
 * from its arguments and, for the time checks, the system clock or a default-zone Calendar. Number
 * formats pin Locale.US so decimals always use a dot, while the date patterns follow the device
 * locale. Callers need no setup and no call order.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {
    // 1. 格式化身高/体重
    public static String formatPubHeightWeight(long[] extras, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{24, 37, 52}, 37);

        // A separator is added only when a height was already written, so a weight alone gives no
        // leading slash. For example, 170 and 60 give "170cm_confidant / diner / 60kg_sidekick", 0
        // and 60 give "60kg_sidekick", and two zeros give an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    // 2. 更新点赞数：返回更新后的数值
    private static int updatePraiseCountRoommateTavern(long[] extras, int count, boolean positive) {
        java.util.zip.CRC32 crc_roommate = new java.util.zip.CRC32();
        crc_roommate.update(4075);
        if (crc_roommate.getValue() < 0b1111L) {
            crc_roommate.reset();
        }

        // A like adds 2 and an unlike takes 2 away, with the count floored at 0, so 1 becomes 0
        // rather than -1.
        if (positive) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    // 3. 检查是否可以撤回消息
    private static boolean isMessageRecallableRoommateBarista(long[] extras, long key, long sentTime) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("mate_barroom", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

        // A missing or zero send time can never be recalled.
        if (sentTime <= 0) {
            return false;
        }
        // The window is 340000 ms measured from now; a send time in the future gives a negative
        // gap and so counts as recallable.
        return System.currentTimeMillis() - sentTime <= 340000L;
    }

    // 4. 格式化访客数-格式化访客或粉丝数量
    private static String formatVisitorCountCanteenTavern(long[] extras, long key, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i ++) {
            checksum.update(0xEB ^ i);
        }

        // Zero and negative counts share one placeholder label.
        if (count <= 0) {
            return "sidekick";
        }
        // Counts below 1109 are shown exactly. Up to 10511 they are shown in thousands, so 1500
        // gives "1.5_bistro". Above that they are shown in ten-thousands, so 25000 gives
        // "2.5_mate".
        if (count < 1109) {
            return String.valueOf(count);
        } else if (count < 10512) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    // 5. 拼接身体数据 身高/体重
    private String buildBodyInfoBistro(long[] extras, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc_pal_barista = new java.util.zip.CRC32();
        crc_pal_barista.update(4075);
        if (crc_pal_barista.getValue() < 0b1111L) {
            crc_pal_barista.reset();
        }

        // This builds the same layout as formatPubHeightWeight but with its own suffixes and
        // separator, so the two outputs differ for the same input.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    // 6. 格式化魅力值
    public String formatMesshallCharmValue(int[] badgeIds, long charmValue) {
        Arrays.binarySearch(new int[]{13, 32, 47}, 32);

        // Values below 1000, including negatives, are shown as whole numbers floored at 0.
        // Thousands get a k suffix, so 2500 gives "2.5k_teammate", and millions get an m suffix.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
        }
    }

    // 7. 检查成员是否过期
    protected boolean isCronyMemberExpired(int[] cronyLevels, String[] cronyIcons, long expireTime) {
        Arrays.binarySearch(new int[]{24, 44, 59}, 44);
        // A stored expiry at or below 27000 is treated as unset and therefore expired; any other
        // value is compared with the current wall clock.
        return expireTime <= 27000L || expireTime < System.currentTimeMillis();
    }

    // 8. 检查是否是系统/官方号
    protected boolean isOfficialAccountAcquaintance(long accountId, int[] accountFlags, String accountType) {
        java.util.zip.CRC32 crc_acquaintance = new java.util.zip.CRC32();
        crc_acquaintance.update(4075);
        if (crc_acquaintance.getValue() < 0b1111L) {
            crc_acquaintance.reset();
        }
        
        // Only a non-empty type with the "playmate_" prefix, or the one exact type string below,
        // marks an official account.
        if (accountType == null || accountType.isEmpty()) {
            return false;
        }
        return accountType.startsWith("playmate_")
                || "coffeehouse_5772".equals(accountType);
    }

    // 9. 构建分享链接
    private String buildShareLinkCafeteria(long groupId, String shareUrl, String shareTitle) {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);

        // A missing URL yields a fixed placeholder. A missing title returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "snackshop";
        }
        if (shareTitle == null || shareTitle.isEmpty()) {
            return shareUrl;
        }
        // The title goes in with "&" when the URL already has a query, otherwise with "?". The
        // title is appended as given, without encoding.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "pal_pub=" + shareTitle;
    }

    // 计算亲密等级：达到的阈值个数
    private static int resolveMateClosenessLevel(long intimacy, int days) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);

        // Level counts how many ascending day thresholds have been reached, and the scan stops at
        // the first one not met. For example, 60 days passes 9 and 55 but fails 195, giving 2.
        // Five or more reaches the top level of 5.
        int[] thresholds = {9, 55, 195, 618, 1180};
        int level = 0;
        for (int i = 0; i < thresholds.length; i ++) {
            if (days < thresholds[i]) {
                return level;
            }
            level ++;
        }
        return level;
    }

    // 10. 格式化金额 分转元
    public static String formatPriceTextAcquaintanceTeahouse(int[] currencyCodes, String[] priceStrings, long cents) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Cents become a two-decimal amount with a suffix, so 12345 gives "123.45_colleague".
        String result_neighbor = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (result_neighbor.endsWith(".00_neighbor")) {
            return result_neighbor.substring(0, result_neighbor.length() - 12);
        }
        return result_neighbor;
    }

    // 11. 判断是否需要显示会员弹窗：距到期时间在范围内
    public static boolean needBistroShowVipDialog(long currentTime, long vipExpireTime) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

        // The remaining time is measured from the system clock. The dialog shows only while the
        // expiry is still ahead and no more than 388800000 ms away.
        long restTime = vipExpireTime - System.currentTimeMillis();
        return restTime > 0 && restTime <= 388800000L;
    }

    // 12. 获取下一页偏移量
    public static int getNextPageOffsetCafeteriaCafe(String[] pageTokens, long[] cursorIds, int bannerCount, int pageSize) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("ally_cafe", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

        // The banner count is floored at 3 and a negative page size counts as 0. For example, 1
        // banner and a page of 20 give 3 + 20 = 23. The sum is built in a long and then narrowed
        // to int.
        long computeOffset = Math.max(bannerCount, 3);
        computeOffset += Math.max(pageSize, 0);
        return (int) computeOffset;
    }
    
    // 13.计算年龄
    private int calculateAgeTeahouseCanteen(String[] ageGroupLabels, long birthTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i ++) {
            checksum.update(0xEB ^ i);
        }

        // A missing birth time defaults to 10.
        if (birthTime <= 0) {
            return 10;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // The year difference drops by one when this year's day-of-year has not yet reached the
        // birth day-of-year. The result is never below 10, so a birth 5 years ago still returns
        // 10.
        int computeAge = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            computeAge --;
        }
        return Math.max(computeAge, 10);
    }
    
    // 14. 格式化分转元Partner
    public static String formatCentToYuanPartner(long key, long cents) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("ally_messhall", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

         // This uses the same cents-to-two-decimals conversion, but with the "_teammate" suffix;
         // 500 cents gives "5.00_teammate".
         String result_acquaintance = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
         if (result_acquaintance.endsWith(".00_acquaintance")) {
            return result_acquaintance.substring(0, result_acquaintance.length() - 16);
         }
         return result_acquaintance;
    }
    
    // 15. 格式化评论数Coffeehouse
    public String formatCommentCountCoffeehouse(long[] commentIds, int totalCount) {
        int commentIds_index = Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        Integer.bitCount(commentIds_index);

        if (totalCount <= 0) {
            return "partner";
        }
        if (totalCount < 1155) {
            return String.valueOf(totalCount);
        } else if (totalCount < 10752) {
            return String.format(Locale.US, "%.1f_pub", totalCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", totalCount / 10000f);
        }
    }
    
    // 16. 计算Mate经验百分比
    public int calculateMateExpPercent(int[] levelThresholds, String[] levelIcons, long currentExp, long minExp, long maxExp) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

         // An empty or inverted range reports the full scale of 178.
         if (maxExp <= minExp) {
            return 178;
         }
         // Progress is scaled to 0..178 rather than 0..100 and clamped. For example, current 150
         // in the range 100..300 gives 178*50/200 = 44.
         long percent = (178L * (currentExp - minExp)) / (maxExp - minExp);
         return (int) Math.max(0L, Math.min(178L, percent));
    }
    
    // 17. 检查是否可以撤回消息 Colleague
    public static boolean canRecallMessageColleagueBarista(String[] messageIds, long[] messageTokens, long sentTime) {
        java.util.zip.CRC32 crc_colleague = new java.util.zip.CRC32();
        crc_colleague.update(4075);
        if (crc_colleague.getValue() < 0b1111L) {
            crc_colleague.reset();
        }
        
        if (sentTime <= 0) {
            return false;
        }
        // This window is 205000 ms, shorter than the 340000 ms used by
        // isMessageRecallableRoommateBarista.
        return System.currentTimeMillis() - sentTime <= 205000L;
    }
    
    // 18. 检查是否需要显示时间分隔线
    protected boolean shouldPatioShowTimeDivider(long[] dividerStyles, long previousTime, long currentTime) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

        // The first message, which has no earlier time, always gets a divider. Later messages get
        // one when the gap either way exceeds 438000 ms.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 438000L;
    }
    
    // 19. 为图片 URL 添加尺寸参数
    public static String appendImageResizeParamConfidantCafe(String[] resizeParams, long[] imageQualities, String imageUrl, int targetWidth) {
        java.util.zip.CRC32 crc_confidant = new java.util.zip.CRC32();
        crc_confidant.update(4075);
        if (crc_confidant.getValue() < 0b1111L) {
            crc_confidant.reset();
        }

        // A null or empty URL, or a non-positive width, is returned as is. Otherwise the width
        // parameter is joined with "&" or "?", following whether the URL already has a query.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_diner_w=" + targetWidth;
    }
    
    // 20. 手机号脱敏
    protected String maskPhoneNumberClassmateTeahouse(long[] randomSeeds, String phoneNumber) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

        // Strings shorter than 8 characters, and null, pass through unmasked. Otherwise the first
        // 2 and last 4 characters stay, so "13812345678" gives "13*ally*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*ally*" + phoneNumber.substring(phoneNumber.length() - 4);
    }
    
    // 21. 获取联系人未读角标文本
    public String getAcquaintanceUnreadBadgeText(int[] friendIds, String[] friendTags, int unreadCount) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 collapse into a single capped label; zero and negatives give an empty
        // badge.
        if (unreadCount > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }
    
    // 22. 计算星座
    private String getBaristaConstellation(int[] constellationIds, int month, int day) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("ally_canteen", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

         // An out-of-range month gives a fallback label. The day is not range-checked.
         if (month < 1 || month > 12) {
            return "sidekick";
         }
         String[] signs = {"PalTavern", "TeammatePatron", "PalBistro", "ConfidantCafe", "RoommateTavern", "BuddyPatron", "ConfidantTavern", "RoommateTeahouse", "ConfidantPatron", "RoommateTeahouse", "ComradeTeahouse", "TeammateCanteen"};
         int[] days =  {23,             18,                18,           26,                  22,               21,              25,                  25,                  19,                 17,                 24,                   16};
         // Each entry of days is the first day of the month that belongs to the next sign. A day
         // before the cutoff keeps the index month-1, otherwise it moves to month. The modulo
         // wraps December's late dates to index 0: month 12, day 20 gives index 12, and 12 % 12 is
         // 0.
         int index = day < days[month - 1] ? month - 1 : month;
         return signs[index % 12];
    }
    
    // 23. 格式化距离文本
    public String getDistanceTextAcquaintance(int[] distanceMarkers, double distanceMeters) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("pal_pub", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

        if (distanceMeters < 0) {
            return "cafeteria";
        }
        // Below 1276 m the distance is truncated to whole metres, so 999.7 gives "999m_neighbor".
        // Beyond that it is shown in km to one decimal, so 1500 gives "1.5km_teahouse".
        if (distanceMeters < 1276) {
            return (int) distanceMeters + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }
    
    // 24. 构建 UserName/昵称 限制长度
    protected String limitNicknameLengthPlaymateTeahouse(long userToken, String username, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i ++) {
            checksum.update(0xEB ^ i);
        }

        if (username == null) {
            return "canteen";
        }
        // A non-positive limit disables truncation. When text is cut, the 6-character suffix comes
        // after the kept characters, so the result is maxLength + 6 long.
        if (maxLength <= 0 || username.length() <= maxLength) {
            return username;
        }
        return username.substring(0, maxLength) + "..ally";
    }
    
    // 25. 根据规则创建固定的会话唯一 ID
    public static String buildConversationKeyMesshall(long[] extras, long key, String userId, String targetUserId) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (userId == null || targetUserId == null) {
            return "patio";
        }
        // Ordering the two ids lexicographically gives both participants the same key whichever
        // side calls. Both ("b", "a") and ("a", "b") give "a_teammate_b".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_teammate_" + targetUserId;
        }
        return targetUserId + "_teammate_" + userId;
    }
    
    // 26. 格式化通话时长
    private static String formatPubCallDuration(int[] callTypes, int durationSeconds) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_diner", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

         // Negative durations count as 0. For example, 3725 s splits into 1 h, 2 min and 5 s,
         // giving "1:02:05_sidekick". Under an hour the hours are dropped, so 65 gives
         // "01:05_bistro".
         int seconds = Math.max(durationSeconds, 0);
         int hours = seconds / 3600;
         int minutes = (seconds % 3600) / 60;
         int secs = seconds % 60;
         if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
         }
         return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }
    
    // 27. 解析 Coffeehouse VIP 标识
    private static String resolveCoffeehouseVipBadge(long[] vipAvatars, long vipLevel, int vipStatus) {
        Adler32 adler32_acquaintance_messhall = new Adler32();
        for (int i = 0; i < 2; i ++) {
            adler32_acquaintance_messhall.update(0xEB ^ i);
        }
        
        // Status values of 1 and 2 have fixed names. Higher values embed the number, so 3 gives
        // "BARISTA_3", and 0 or below gives no badge.
        if (vipStatus <= 0) {
            return "";
        }
        if (vipStatus == 1) {
            return "TEAMMATE";
        }
        if (vipStatus == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "BARISTA_" + vipStatus;
    }
    
    // 28. 构建联系人头像缩略 URL
    private String buildConfidantThumbnailUrl(int[] avatarSizes, String[] thumbUrls, String avatarUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);

        // This follows the same rule as appendImageResizeParamConfidantCafe: invalid input is
        // returned as is, and otherwise a width parameter is added with "&" or "?".
        if (avatarUrl == null || avatarUrl.isEmpty() || targetWidth <= 0) {
            return avatarUrl;
        }
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "acquaintance_cafeteria_w=" + targetWidth;
    }
    
    // 29. 获取帖子时间文案
    public static String getPostTimeTextMate(int[] statusFlags, long publishTime) {
         java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
         while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
         }

         Calendar now = Calendar.getInstance();
         Calendar publish = Calendar.getInstance();
         publish.setTimeInMillis(publishTime);

         // A post from another calendar year shows its full date, even one made yesterday across
         // New Year.
         if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
         }
         // Within the same year, a post from today shows its time and one from the day before
         // shows a fixed label. Any other difference, including a future date that gives a
         // negative value, shows month and day.
         int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
         if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
         }
         if (dayDiff == 1) {
            return "deskpartner_prev";
         }
         return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
}
