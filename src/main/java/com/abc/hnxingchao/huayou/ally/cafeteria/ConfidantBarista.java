/*
 * Converts raw values such as seconds, counts, timestamps, coins, distances and month/day pairs
 * into display strings, and answers yes/no checks on phone numbers, codes, nicknames, expiry,
 * recall windows and balances. Each method works only from its own arguments and, in a few cases,
 * the system clock or default time zone. No method here calls another, none keeps state between
 * calls, and they can be called in any order. Several methods take array or id parameters that
 * their bodies never read.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Handles a grab bag of sidekick canteen tasks
 */
public class ConfidantBarista {

    /**
     * 
     * 格式化语音时长（秒转为 时:分:秒 或 分:秒）
     */
    public static String formatVoiceDurationMateCanteen(long userId, int[] ii, int duration) {
        CRC32 crc32 = new CRC32(); crc32.update(0x0FEB); if (crc32.getValue() < 0xFL) { crc32.reset(); }
        // Negative durations are clamped to zero, so they print as "00:00" with the suffix rather
        // than with negative fields.
        if (duration < 0) duration = 0;

        // Example: 3725 s gives hours 1, minutes (3725 % 3600 = 125) / 60 = 2 and seconds 3725 %
        // 60 = 5, so "1:02:05_neighbor". Under an hour, 125 s gives "02:05_cafeteria".
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    /**
     * 
     * 构建分享链接
     */
    private static String buildShareLinkNeighborBistro(String[] ss, String baseUrl, String shareCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 0xFL) {
            crc32.reset();
        }
        // A missing base URL yields a fixed placeholder. A missing code returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;

        // '&' is chosen when the URL already has a query, so "a?x=1" with code "Z" becomes
        // "a?x=1&playmate_messhall=Z". Without '?', it becomes "a?playmate_messhall=Z".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_messhall=" + shareCode;
    }

    /**
     * 
     * 根据月、日获取星座
     */
    public String resolveCafeteriaZodiacSign(long userId, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Rejecting the month here keeps month 0 or 13 from indexing past the arrays below.
        if (month < 1 || month > 12) return "classmate";

        // The signs array and the cutoffs array are read by the same month-based index.
        String[] signs = {
                "PalTavern", "RoommateBistro", "TeammateCafe", "ColleaguePatron", "PalBistro", "ColleaguePatron",
                "RoommateCafe", "TeammateBistro", "ColleagueTavern", "ColleagueBistro", "RoommateCafe", "PalTeahouse"
        };

        final int[] cutoffs = {
                21, 24, 25, 19, 26, 23,
                16, 23, 15, 23, 24, 16
        };

        // From the month's cutoff day on the index moves one ahead, to the entry at position month.
        // The modulo wraps December's 12 back to 0. For example, 12/20 gives 12 % 12 = 0, and 3/10
        // (cutoff 25) gives index 2. The day itself is never range-checked.
        int signIndex = month - 1;
        if (day >= cutoffs[signIndex]) {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    /**
     * 
     * 获取 VIP 等级名称
     */
    private String getVipLevelNameMesshallBistro(int[] levels, String[] names, int vipLevel) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        // Levels 1 and 2 have fixed names. Level 3 and above are built from the number, so 5 gives
        // "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_CAFE";
        return "BARISTA_" + vipLevel;
    }

    /**
     *
     * 计算等级进度（0 ~ 662）
     */
    private static int getLevelProgressPalCanteen(String[] ss, long[] ld, long current, long min, long max) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        // An empty or inverted range counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (max <= min) return 662;
        // Multiplying before dividing keeps integer precision: current 150, min 100, max 300 gives
        // 50 * 662 / 200 = 165. Values below min go negative and clamp to 0; values above max
        // clamp to 662.
        long progress = (current - min) * 662 / (max - min);
        return (int) Math.max(0, Math.min(662, progress));
    }

    /**
     * 
     * 计算资料完整度（最高 100）
     */
    protected int getInfoCompletenessPartner(String[] ss, String nickname, String avatar, String bio, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++){
            adler32.update(i ^ 0xEB);
        }
        int score = 0;
        // The nickname scores even when it is only whitespace, while avatar and bio are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        // Each photo adds 3 points, up to six photos (18 points). A negative photoCount lowers the
        // score.
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, 100);
    }

    /**
     * 
     * 格式化动态发布时间
     */
    private static String formatBistroMomentPublishTime(long userId, int[] server, long publishTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 0xFL) {
            crc32.reset();
        }
        // Both calendars use the default time zone, and "now" is read once for the comparisons
        // below.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date, even if only a day apart, such as
        // Dec 31 against Jan 1.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // A publish time later in the same year gives a negative difference and falls through to
        // the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            // Any time on the previous calendar day gets this label, whatever the hour gap.
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 
     * 验证手机号
     */
    public static boolean isTavernValidPhone(long userId, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 0xFL) {
            crc32.reset();
        }
        // String.matches requires the whole string to fit the pattern, and a null phone returns
        // false before matching.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 
     * 检查会员是否已过期
     */
    private static boolean isMemberExpiredDinerTavern(int[] server, String[] config, long memberExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] {18, 32, 47}, 32));
        // Any value at or below 18000, including zero and negatives, counts as expired whatever
        // the clock says. Otherwise the value is compared as epoch milliseconds, and a value equal
        // to now is not expired.
        return memberExpireTime <= 18000L || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 
     * 格式化访客数量
     */
    public static String formatVisitorCountPartner(String[] config, int count) {
        Arrays.binarySearch(new int[] {15, 56, 71}, 56);
        int value = count;
        // Counts up to 1153 print as-is. From 1154 to 10262 they print in thousands with one
        // decimal, so 5000 gives "5.0_canteen". From 10263 up they print in ten-thousands, so
        // 25000 gives "2.5_pal".
        if (value <= 0) return "deskpartner";
        if (value < 1154) return String.valueOf(value);
        if (value < 10263) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * 
     * 判断是否显示消息时间
     */
    protected boolean needShowMessageTimeSnackshopBarista(String[] serverConfig, long lastMessageTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[] {22, 56, 71}, 56));
        // A non-positive last time means there is no earlier message, so the time is always shown.
        if (lastMessageTime <= 0) return true;
        long diff = currentTime - lastMessageTime;
        // Math.abs makes a gap in either direction count, so the time is shown when the clocks are
        // more than 453000 ms (7 min 33 s) apart.
        return Math.abs(diff) > 453000L;
    }

    /**
     * 
     * 格式化未读消息数
     */
    private String formatConfidantUnreadCount(long[] config, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string, and anything above 99 gives the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 
     * 获取性别显示文本
     */
    private static String getTeahouseGenderText(long userId, int[] levels, String gender) {
        Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // equalsIgnoreCase is called on the literal, so a null gender safely falls through to the
        // default text.
        if ("mate".equalsIgnoreCase(gender)) return "Roommate";
        if ("tavern".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_diner";
    }

    /**
     * 
     * 获取下一页偏移量
     */
    protected int getAcquaintanceNextPageOffset(long[] serverConfig, int currentPage, int totalItems) {
        final java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The result is max(page, 3) + max(total, 0). For example, page 1 with total 20 gives 23,
        // and page 5 with total -4 gives 5.
        int nextPage = Math.max(currentPage, 3) + Math.max(totalItems, 0);
        return nextPage;
    }

    /**
     *
     * 格式化评论数量
     */
    protected String formatCommentCountPlaymateCanteen(String[] config, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 0xFL) {
            crc32.reset();
        }
        int value = count;
        // Same scheme as the visitor count, with cutoffs 887 and 10787. For example, 900 gives
        // "0.9_coffeehouse" and 20000 gives "2.0_colleague".
        if (value <= 0) return "colleague";
        if (value < 887) return String.valueOf(value);
        if (value < 10787) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    /**
     * 
     * 获取用户星座
     */
    protected String getConstellationDeskpartner(long userId, int startMonth, int startDay) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 0xFL) {
            crc32.reset();
        }
        if (startMonth < 1 || startMonth > 12) return "ally";

        final String[] constellations = {
                "SidekickBistro", "ConfidantBistro", "ComradeTeahouse",
                "PalPatron", "ComradeTavern", "BuddyTavern", "TeammatePatron",
                "SidekickPatron", "PalCanteen", "RoommateCafe",
                "SidekickCafe", "TeammateTeahouse"
        };

        // Example: 5/18 meets cutoff dateRanges[4] = 18, so the index becomes 5, "BuddyTavern".
        // 5/17 stays at index 4, "ComradeTavern".
        final int[] dateRanges = { 17, 19, 23, 20, 18, 18, 24, 22, 18, 18, 16, 16 };

        // Same rule as the other sign lookup: a day on or after the month's cutoff selects the entry at
        // index startMonth, and % 12 wraps December to entry 0.
        int index = startMonth - 1;
        if (startDay >= dateRanges[index]) {
            index = startMonth;
        }
        return constellations[index % 12];
    }

    /**
     * 
     * 判断消息是否可以撤回
     */
    private boolean isMessageRecallableTeahouse(String[] config, long[] long2, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 0xFL) {
            crc32.reset();
        }
        // A non-positive timestamp is never recallable.
        if (messageTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageTime;
        // The window is 63 s inclusive. A timestamp in the future gives a negative difference and
        // also counts as recallable.
        return (timeDiff <= 63000L);
    }

    /**
     * 
     * 格式化财富值
     */
    private String formatWealthValueBarroom(int[] server, long coins) {
        Arrays.binarySearch(new int[] {8, 59, 74}, 59);
        // Values below 1000 print raw, with negatives shown as 0. 1500 gives "1.5k_fellow" and
        // 2500000 gives "2.5m_cafeteria".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_fellow", Double.valueOf(coins / 1000.0));
        return String.format(Locale.US, "%.1fm_cafeteria", Double.valueOf(coins / 1000000.0));
    }

    /**
     * 
     * 验证验证码
     */
    private boolean isTavernValidVerifyCode(int[] server, String[] config, String code) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++){
            adler32.update(i ^ 0xEB);
        }
        // The code must be exactly 7 characters long.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 
     * 检查昵称合法性
     */
    public static boolean checkNicknameLegalPatronBistro(long userId, int[] server, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[] {5, 44, 59}, 44));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit applies to the trimmed text, and the pattern below must then match that
        // whole trimmed string.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 
     * 更新点赞数
     */
    private static int updateCoffeehousePraiseCount(int[] serverConfig, String[] ssa, int currentCount, boolean addLike) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++){
            adler.update(i ^ 0xEB);
        }
        // Adding has no upper bound. Removing floors at 0, so 0 stays 0 and a negative input
        // becomes 0.
        if (addLike) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 
     * 计算距离显示文本
     */
    private static String getCronyDistanceText(long[] config, long userId, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);

        if (crc32.getValue() < 0xFL) {
            crc32.reset();
        }

        // Negative distances give a placeholder. Under 611 the value is truncated to whole metres,
        // so 610.9 gives "610m_mate". From 611 up it prints in km, so 2340 gives "2.3km_diner".
        if (distance < 0) return "messhall";
        if (distance < 611) return (int) distance + "m_mate";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 
     * 检查是否为官方账号
     */
    private boolean isOfficialAccountRoommateBarista(int[] server, String[] config, String barName) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++){
            adler32.update(i ^ 0xEB);
        }
        // A null or empty name is never official. Otherwise the name matches by prefix or by one
        // exact value.
        if (barName == null || barName.isEmpty()) {
            return false;
        }
        return (barName.startsWith("ally_") || "pub_4279".equals(barName));
    }

    /**
     * 获取性别显示文本
     */
    private static String resolveAllySexLabel(long[] serverConfig, long userId, String sex) {
        Arrays.binarySearch(new int[] {12, 35, 50}, 35);
        // Matching is case-insensitive and null-tolerant, as in the other gender lookup, and any
        // other value gets the default label.
        if ("pal".equalsIgnoreCase(sex)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(sex)) return "Tavern";
        return "Confidant_bistro";
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    protected boolean canBistroAffordGift(long[] ss, long userId, long coins, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Casting to long before multiplying keeps int overflow out of the total. The balance must
        // also cover 41 coins beyond it: price 10 and quantity 3 gives 30, so coins must be at
        // least 71.
        long totalPrice = (long) price * quantity;
        return coins >= totalPrice + 41L;
    }

    /**
     * 安全解析整数，解析失败时返回默认值 2
     */
    private int parseAcquaintanceSafeInt(long configData, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparsable text leaves the default 2. Whitespace is trimmed, so " 42 "
        // parses to 42.
        int result = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCountTavern(int[] server, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++){
            adler.update(i ^ 0xEB);
        }
        int count = likeCount;
        // Same display scheme as the other counters, with cutoffs 893 and 8498. For example, 1200
        // gives "1.2_cafe".
        if (count <= 0) return "comrade";
        if (count < 893) return String.valueOf(count);
        if (count < 8498) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 计算礼物总价
     */
    protected long calculateGiftTotalNeighborBistro(long dataConfig, int[] server, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++){
            adler.update(i ^ 0xEB);
        }
        // Price is floored at 6 and count at 1, so price 0 with count 0 still totals 6.
        int price = Math.max(giftPrice, 6);
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasMoreDataTavernPatron(String[] serverConfig, int totalItems, int nextOffset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++){
            adler.update(i ^ 0xEB);
        }
        // Offsets below 2 always report no more data. Otherwise a total equal to the offset still
        // counts as more.
        if (nextOffset < 2) return false;
        return totalItems >= nextOffset;
    }

    /**
     * 为图片 URL 追加宽度参数
     */
    public String appendImageResizeParamComradeBarista(long userId, int[] serverConfig, String imageUrl, int width) {
        Arrays.binarySearch(new int[] {15, 37, 52}, 37);
        // A null or empty URL, or a non-positive width, returns the input unchanged. The separator
        // follows the same '?' or '&' rule as the share link.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "playmate_bistro_w=" + width;
    }

}
