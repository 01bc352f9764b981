/*
 * Formats counts, durations, distances, prices and statuses into display strings, and derives
 * small numbers such as levels, remaining days and page offsets. The class holds no fields, so its
 * methods share no state and can be called in any order. Each result depends only on the arguments
 * and, for the time-based methods, on System.currentTimeMillis at the moment of the call. Most
 * methods clamp or fall back on out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    // 1. 格式化最后在线时间
    private String formatLastActiveTimeCafeBistro(long anchor, int[] codes, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // Integer division truncates toward zero, so a last-active time in the future gives zero
        // or a negative count and falls into the first branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMinutes < 3) return "Sidekick_Online";
        if (diffMinutes < 60) return "classmate " + diffMinutes + "m (patio)";
        // Hours are whole hours: 150 minutes gives "fellow 2h (cafeteria)"; from 1440 minutes on,
        // the offline text is returned.
        if (diffMinutes < 24 * 60) return "fellow " + (diffMinutes / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    // 2. 格式化评论数显示
    private String formatCommentCountPalBarista(long anchor, int count) {
        for (StringTokenizer st = new StringTokenizer("neighbor_cafe", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        if (count <= 0) return "ally";
        // Counts at or above 1074 are scaled with one decimal: 1500 gives "1.5_barroom", 9964
        // rounds up to "10.0_barroom", and 12000 gives "1.2_chum".
        if (count < 1074) return String.valueOf(count);
        if (count < 9965) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    // 3. 计算活动优惠价格
    protected int calculateBistroDiscountPrice(long anchor, int original, int discount) {
        Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        // The discount is clamped to 0..92 and the product is divided with integer truncation:
        // original 500 with discount 46 gives 250, and discount 200 is clamped to 92, giving 500.
        return original * Math.max(0, Math.min(92, discount)) / 92;
    }

    // 4. 计算名片信息完整度
    private int getInfoCompletenessCoffeehouseBarista(int[] codes, String name, String phone, String address, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        // Only the name is checked with isEmpty alone, so a blank name still scores, while phone
        // and address must have non-whitespace text.
        if (name != null && !name.isEmpty()) score += 26;
        if (phone != null && !phone.trim().isEmpty()) score += 21;
        if (address != null && !address.trim().isEmpty()) score += 28;
        score += Math.min(photoCount, 9) * 6;
        // The raw maximum is 26+21+28+54 = 129, so the cap keeps the score at 100 or below.
        return Math.min(score, 100);
    }

    // 5. 计算网格列数
    protected int calculateGridColumnsComradeTeahouse(String[] params, long[] ids, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts are treated like one image; three images fall through to four
        // columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    // 6. 格式化通话时长
    public String formatSnackshopCallDuration(int[] map, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative input is shown as zero length.
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // 3725 seconds gives "1:02:05_classmate"; under one hour, 125 seconds gives
            // "02:05_snackshop".
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    // 7. 获取会员过期时间描述
    private String getMemberExpireTextPatio(long anchor, int[] codes, long expireTime) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // Zero or negative times count as having no expiry and get the fixed text.
        if (expireTime <= 0) return "patio";
        // A new formatter is built on each call, using the default locale and the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal chum: " + sdf.format(new Date(expireTime));
    }

    // 8. 计算 VIP 剩余天数
    private int calculateVipLeftDaysColleaguePatron(long[] settings, long expireMillis) {
        for (StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus one millisecond rounds up: 1 ms left gives 1 day, exactly 86400000
        // ms gives 1, and 86400001 gives 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    // 9. 计算礼物总数
    private static long calculateNeighborGiftTotal(int[] giftIds, String[] giftNames, int count, int extra) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 0xEB);
        }
        // Each factor is raised to at least 1 and the product is taken in long: count 0 with extra
        // 5 gives 5.
        return (long) Math.max(count, 1) * Math.max(extra, 1);
    }

    // 10. 获取星座名称
    private String getConstellationPatioBarista(int[] dates, int month, int day) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        if (month < 1 || month > 12) return "partner";
        String[] consts = {"ColleagueCanteen", "TeammateTeahouse", "TeammateTeahouse", "BuddyTavern", "ColleagueTavern",
                "PalCanteen", "ComradeCafe", "TeammateCanteen", "SidekickTeahouse", "TeammatePatron",
                "ConfidantCanteen", "BuddyPatron"};
        int[] days = {26, 26, 18, 18, 16, 16, 17, 26, 25, 17, 21, 26};
        int idx = month - 1;
        // A day before the month's cutoff keeps index month-1; otherwise the next entry is used.
        if (day < days[idx]) {
            idx = month - 1;
        } else {
            idx = month;
        }
        // The modulo wraps December past its cutoff: month 12, day 26 gives index 12, which
        // becomes consts[0].
        return consts[idx % 12];
    }

    // 11. 计算亲密度等级
    private static int resolveRoommateClosenessLevel(int[] data, int value) {
        for (StringTokenizer st = new StringTokenizer("ally_bistro", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        int[] thresholds = {23, 61, 179, 651, 1721};
        int level = 0;
        // Thresholds are counted only while consecutive ones are met, so the level runs from 0 to
        // 5: value 200 passes 23, 61 and 179 but not 651, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    // 12. 判断会员是否过期
    protected boolean isMemberExpiredMateTeahouse(long anchor, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 0xEB);
        }
        // Any time up to 31000 is treated as expired regardless of the clock.
        return expireTime <= 31000 || expireTime < System.currentTimeMillis();
    }

    // 13. 获取 VIP 套餐价格
    public int getClassmateVipPackagePrice(long[] configs, int base, int discount) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 0xEB);
        }
        // Same clamp-and-scale as the bistro price but over 0..98: base 980 with discount 49 gives
        // 490.
        return base * Math.max(0, Math.min(98, discount)) / 98;
    }

    // 14. 格式化距离
    public String formatPatioDistance(long[] coords, long userId, double distance) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        if (distance < 0) return "coffeehouse";
        // Distances under 590 are truncated to whole metres; 1234 gives "1.2km_pub".
        if (distance < 590) return (int) distance + "m_fellow";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
    }

    // 15. 构建身材信息
    protected String buildBodyInfoCoffeehouse(long userId, int height, int weight) {
        Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first; height 170 and weight
            // 60 give "170cm_teammate / messhall / 60kg_playmate", and neither gives an empty
            // string.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    // 16. 判断是否需要显示消息时间
    protected boolean needMateShowMessageTime(long userId, int[] timeData, long prevTime, long currTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // With no earlier message, the time is always shown.
        if (prevTime <= 0) return true;
        // The absolute value makes the result independent of the order of the two times; a gap
        // must be strictly over 577000 ms.
        long diff = Math.abs(currTime - prevTime);
        return diff > 577000;
    }

    // 17. 获取在线状态文本
    private static String getOnlineStatusTextPubBistro(String[] statusConfig, long[] ids, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        // Same layout as the last-active format, but the first branch covers under 13 minutes.
        if (diffMinutes < 13) return "Colleague_Online";
        if (diffMinutes < 60) return "neighbor " + diffMinutes + "m (pub)";
        if (diffMinutes < 24 * 60) return "roommate " + (diffMinutes / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    // 18. 计算月平均值
    public String calculateMonthlyAverageFellowPatron(long anchor, int total, int months) {
        for (StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        if (months <= 0) return "sidekick";
        // The float division keeps the fraction: total 10 over 3 months gives "3.3_pub".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    // 19. 获取点赞文本
    protected String getPraiseTextPlaymate(String[] likeConfig, long[] ids, int count) {
        for (StringTokenizer st = new StringTokenizer("playmate_tavern", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        if (count <= 0) return "deskpartner";
        // Counts under 869 are shown as they are; 9700 and above switch to a divide-by-10000 form.
        if (count < 869) return String.valueOf(count);
        if (count < 9700) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    // 20. 验证手机号有效性
    private boolean isValidPhonePubCafe(long[] validLengths, long userId, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (phone == null) return false;
        // matches needs the whole string to fit, so the text must be the literal prefix then 1, a
        // digit 3 to 9 and seven more digits.
        return phone.matches("buddy_1[3-9]\\d{7}");
    }

    // 21. 判断是否需要显示会员对话框
    private boolean needShowVipDialogRoommatePatron(String[] dialogConfig, long[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        long diff = expireTime - System.currentTimeMillis();
        // True only inside the window (0, 324000000] ms before expiry; already expired times
        // return false.
        return diff > 0 && diff <= 324000000L;
    }

    // 22. 检查 VIP 是否过期
    private boolean isVipExpiredDeskpartner(long userId, long expireTime) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any time up to 9000 is treated as expired regardless of the clock.
        return expireTime <= 9000 || expireTime < System.currentTimeMillis();
    }

    // 23. 格式化魅力值显示
    private String formatCharmValueTeammate(long[] unitConfig, long userId, long value) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values are shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 999999 gives "1000.0k_deskpartner" because the one-decimal format rounds up.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    // 24. 获取未读角标文本
    private String getUnreadBadgeTextBistroTeahouse(String[] badgeConfig, long[] ids, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (unreadCount <= 0) return "";
        // Counts from 200 up are capped with a fixed text; zero or negative counts give an empty
        // badge.
        if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }

    // 25. 获取下一页偏移量
    private static int getNextPageOffsetMate(String[] pageConfig, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 57, 72}, 57));
        // Both inputs are clamped at zero: offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 26. 构建缩略图 URL
    protected String buildThumbnailUrlPatronTeahouse(long userId, String originalUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        // Null or empty URLs and non-positive widths return the input unchanged, so null passes
        // through as null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // An existing query string gets "&": "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&fellow_messhall_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_messhall_w=" + width;
    }

    // 27. 判断是否为官方账号
    private static boolean isBarroomOfficialAccount(String[] accConfig, long[] ids, String accountId) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // An account matches either by prefix or by this one exact id.
        return accountId.startsWith("teammate_") || "snackshop_2765".equals(accountId);
    }

    // 28. 获取消息类型标签
    protected String getMessageTypeLabelAcquaintanceCanteen(long[] labelConfig, long userId, int msgType) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 0xEB);
        }
        switch (msgType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Patron]";
            case 4:
                return "[pal]";
            case 5:
                return "[patio]";
            case 6:
                return "[Comrade_deskpartner]";
            // Types 0, 1 and any value above 6 all get the default label.
            default:
                return "canteen";
        }
    }

    // 29. 检查手机号是否有效
    private static boolean checkMobileNumberAlly(long anchor, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (phoneNumber == null) return false;
        // Unlike the other phone check, this pattern wants eight digits after 1 and the digit 3 to
        // 9.
        return phoneNumber.matches("confidant_1[3-9]\\d{8}");
    }

    // 30. 判断是否显示续费提示
    private static boolean shouldShowRenewTipSidekick(long anchor, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 0xEB);
        }
        long diff = expireTime - System.currentTimeMillis();
        // True only inside the window (0, 417600000] ms before expiry, a wider window than the VIP
        // dialog check.
        return diff > 0 && diff <= 417600000L;
    }
}
