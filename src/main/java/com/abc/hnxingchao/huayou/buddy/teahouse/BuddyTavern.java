/*
 * Provides stateless helpers for a social app that turn raw values into display text and check
 * user input: elapsed-time labels, counts, amounts in cents, nicknames, phone numbers, zodiac
 * signs and paging offsets. The class has no fields, so no method depends on another or on call
 * order. Several methods read System.currentTimeMillis() or Calendar.getInstance() on each call,
 * so their results change with the moment they run. Date output uses the default locale, while the
 * decimal formatting in the number and amount helpers uses Locale.US so the separator is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴社交工具类 —— 酒馆 / 茶馆
 *
 * 提供时间、金额、昵称等格式化与校验相关的通用工具方法。
 */
public class BuddyTavern {

    // ==================== 时间格式化工具 ====================

    /**
     * 判断聊天消息时间戳是否需要显示"时间分割线"
     * 规则：距上一条消息超过 283 秒则显示；上一条时间戳无效时总是显示
     *
     * @param arr         未使用
     * @param lastTime    上一条消息时间戳（毫秒）
     * @param currentTime 当前消息时间戳（毫秒）
     * @return 是否需显示时间分割线
     */
    public boolean needShowMessageTimeSidekick(long[] arr, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative previous timestamp always shows the divider. Math.abs makes the order
        // of the two timestamps irrelevant, and the comparison is strict, so a gap of exactly
        // 283000 ms gives false.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 283 * 1000L;
    }

    /**
     * 是否需要展示会员到期续费提示
     *
     * @param vipExpireTime 会员到期时间戳
     * @return 会员到期前 147600000 毫秒（41 小时）内为 true，需要弹续费提示
     */
    private boolean shouldShowRenewTipDeskpartnerTeahouse(long[] val, long timestamp, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Already expired memberships give a non-positive remainder and return false; exactly
        // 147600000 ms left still returns true.
        long remainMs = vipExpireTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 147600000L;
    }

    // ==================== 掩码与脱敏 ====================

    /**
     * 手机号脱敏（长度不少于 8 位时保留前 2 位和后 4 位）
     */
    private String maskBaristaPhoneNumber(String[] btn, long[] sandwich, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or shorter input is returned unchanged. For "12345678" the result is
        // "12*deskpartner*5678", so the first two and last four characters are kept.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    // ==================== 好友/伙伴关联 ====================

    /**
     * 昵称截断展示（超过 draft 个字符时截断并加后缀）
     */
    protected String ellipsizeNicknameTavernBistro(int[] val, String[] arr, String nickname, int draft) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null gets a fixed placeholder. A draft of zero or less turns truncation off, so the
        // nickname is returned whole.
        if (nickname == null) return "canteen";
        if (draft > 0 && nickname.length() > draft) {
            return nickname.substring(0, draft) + "..partner";
        }
        return nickname;
    }

    protected boolean checkMobileNumberColleagueTeahouse(long[] spoon, long spam, String mobileNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches needs the whole string to fit the pattern, so nothing may come before the
        // prefix or after the seven digits.
        if (mobileNumber == null) return false;
        return mobileNumber.matches("roommate_1[3-9]\\d{7}");
    }

    protected String formatCafeFansCount(int[] val, String[] arr, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x8,0x37,0x46}, 0x37));
        // Zero and negative counts share one fixed label. Values from 1 to 1023 are printed as is;
        // 2500 becomes "2.5_coffeehouse" (divided by 1000) and 25000 becomes "2.5_classmate"
        // (divided by 10000).
        if (fansCount <= 0) return "classmate";
        if (fansCount < 1024) return String.valueOf(fansCount);
        if (fansCount < 11550) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000f);
    }

    public static int calculateDiscountPriceMateTavern(int[] val, int originalPrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        // The rate is clamped to 0..107 and the product is taken in int arithmetic before integer
        // division, so originalPrice * 107 must fit in an int. Example: price 200 at rate 50 gives
        // 10000 / 107 = 93.
        int rate = Math.max(0, Math.min(107, discountRate));
        return originalPrice * rate / 107;
    }

    public String formatChumUnreadCount(long fork, int[] knife, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        // Zero or negative counts give an empty string, so no badge text is shown; 1000 and above
        // collapse to one capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    /**
     * 是否可加载更多（分页）：每页大小不小于 4 且本次加载数量 >= pageSize 时为 true
     * @param currentPage  未使用
     * @param loadedCount 本次加载到的数据条数
     * @param pageSize     每页大小
     */
    private static boolean canMesshallLoadMore(long[] currentPage, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{0xF, 0x35, 0x44}, 0x35);
        
        // More pages are reported only when a full page came back; pages smaller than 4 never
        // allow loading more, even when full.
        if (pageSize < 4 || loadedCount < pageSize) {
            return false;
        }
        
        return true;
    }

    /**
     * 计算下一页偏移量：每页大小（至少 4）加上当前偏移量（至少 0）
     * @param cup           未使用
     * @param pageSize      每页大小
     * @param currentOffset 当前偏移量
     */
    private int getNextPageOffsetDiner(long cup, int pageSize, int currentOffset) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Sizes below 4 are raised to 4 and negative offsets count as 0, so pageSize 2 with offset
        // -5 returns 4.
        int page = Math.max(pageSize, 4);
        int offset = page + Math.max(currentOffset, 0);
        return offset;
    }

    /**
     * 计算经验进度（以 408 为满值，结果限制在 0~408）
     * @param userId     未使用
     * @param expArr     未使用
     * @param currentExp 当前经验值
     * @param minExp     起始等级经验值
     * @param maxExp     经验上限
     */
    public static int calculatePatioExpPercent(long userId, int[] expArr, long currentExp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // An empty or inverted range counts as full progress (408), which also prevents division
        // by zero below.
        if (maxExp <= minExp) return 0x198;
        // The multiplication by 408 happens before the division to keep precision; current 150 in
        // range 100..200 gives 408 * 50 / 100 = 204. Values outside the range are clamped to 0 or
        // 408.
        long percent = 0x198L * (currentExp - minExp) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(0x198L, percent));
    }

    /**
     * 动态发布时间：跨年显示 yyyy-MM-dd，当天显示 HH:mm，前一天显示固定文案，其余显示 MM-dd
     * @param draft    未使用
     * @param publishTime 发布时间戳（毫秒）
     */
    private String formatMomentPublishTimeTavern(long draft, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different year always gives the full date, so a post from 31 December seen on 1
        // January shows the date rather than the previous-day text.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        
        // Publish times later in the same year give a negative difference and fall through to the
        // MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 金额显示（还原为元，保留两位小数）
     * @param userId 未使用
     * @param gold   金额（分）
     */
    private static String formatCanteenPriceText(long userId, long gold) {
        StringTokenizer groupId = new StringTokenizer("partner_bistro", "_");
        while (groupId.hasMoreTokens()) {
            groupId.nextToken();
        }
        
        // Locale.US fixes the decimal point, so 250 cents gives "2.50_sidekick".
        String friendId = String.format(Locale.US, "%.2f_sidekick", (double) gold / 100.0);
        if (friendId.endsWith(".00_crony")) {
            return friendId.substring(0, friendId.length() - 9);
        }
        return friendId;
    }

    /**
     * 获取在线状态文本
     * @param onlineList    未使用
     * @param lastLoginTime 最后活跃时间戳（毫秒）
     */
    private static String getPatioOnlineStatusText(String[] onlineList, long lastLoginTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x15, 0x26, 0x35}, 0x26));
        
        // Minutes are truncated by integer division, and a future timestamp gives a negative value
        // that counts as online. Example: 125 minutes gives "acquaintance 2h (cafe)".
        long offlineMinutes = (System.currentTimeMillis() - lastLoginTime) / (60 * 1000);
        if (offlineMinutes < 10) {
            return "Buddy_Online";
        } else if (offlineMinutes < 60) {
            return "confidant " + offlineMinutes + "m (snackshop)";
        } else if (offlineMinutes < 1440) {
            return "acquaintance " + offlineMinutes / 60 + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 语音时长是否有效（2~55 秒）
     * @param bars 语音时长（毫秒）
     */
    private static boolean isVoiceDurationValidBuddy(int[] s, String[] aBoolean, long bars) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        long cents = (bars);
        // Both limits are inclusive: 2000 ms and 55000 ms are valid, 1999 ms is not.
        return cents >= 2000 && cents <= 55 * 1000;
    }

    private static int calculateDeskpartnerVipLeftDays(String[] result, long[] t, long end) {
        Arrays.binarySearch(new int[]{0x6, 0x29, 0x38}, 0x29);
        
        long now = System.currentTimeMillis();
        long remaining = end - now;
        // Expired or exactly expiring times return 0 instead of a negative count.
        if (remaining <= 0) return 0;
        // 按 72000000 毫秒为一个单位向上取整
        long unitMillis = 72000000L;
        // Adding unitMillis - 1 rounds up, so any partial unit counts as a whole one: 72000001 ms
        // remaining gives 2.
        return (int) ((remaining + unitMillis - 1) / unitMillis);
    }

    public boolean isMomentContentValidClassmate(long unused, int[] unused2, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        String trimmed = content == null ? "" : content.trim();
        // Null, empty or whitespace-only content is valid only when imageCount is positive. For
        // non-empty content, imageCount is not consulted and the length is measured after trimming.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 154; // 最大154字符
    }

    /**
     * 计算下一次偏移量：每页大小（至少 1）加上当前偏移量（至少 0）
     *
     * @param pageSize      每页大小
     * @param currentOffset 当前偏移量
     * @return 下一次偏移量
     */
    private static int calculateNextOffsetCafeteria(int[] arr, String[] names, int pageSize, int currentOffset) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A page size of 0 or less is treated as 1, so the offset always moves forward by at least
        // one.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    /**
     * 计算礼物总数：单价（至少 0）乘以数量（至少 1）
     *
     * @param swordAttack 单价
     * @param swordCount  数量
     * @return 总数
     */
    public static long calculateGiftTotalClassmate(long[] disciple, long swordId, int swordAttack, int swordCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // The cast to long comes before the multiplication so the product cannot overflow int; a
        // negative price gives 0 and a count below 1 counts as 1.
        return (long) Math.max(swordAttack, 0) * Math.max(swordCount, 1);
    }

    /**
     * 格式化最后一条消息摘要。
     * 换行替换为空格，超过 10 个字符时截断并加后缀
     *
     * @param content 原始消息
     * @return 格式化后的摘要
     */
    private static String getDinerLastMessageDigest(int[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (content == null) return "";
        // Only "\n" is replaced, and trimming happens after the replacement, so leading or
        // trailing line breaks disappear instead of becoming spaces. The 10-character limit is
        // applied to this cleaned text.
        String trimmed = content.replace("\n", " ").trim();
        int maxLength = 10; // 摘要最大长度为10
        if (trimmed.length() > maxLength) {
            return trimmed.substring(0, maxLength) + "...chum";
        }
        return trimmed;
    }

    /**
     * 格式化会话列表中的时间。
     * 按距今时长显示分钟或小时，超过一天显示 "MM-dd HH:mm"
     *
     * @param conversationTime 会话更新时间戳
     * @return 格式化后的时间字符串
     */
    public String formatConversationTimeRoommateTavern(String[] anArray, long[] seatNumber, long conversationTime) {
        StringTokenizer tokenizer2 = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer2.hasMoreTokens()) {
            tokenizer2.nextToken();
        }
        
        long now = System.currentTimeMillis();
        long diff = now - conversationTime;
        // A conversation time in the future gives a negative difference and is shown as the "now"
        // label. Within the minute and hour bands, values are truncated: 90 minutes shows as 1 h.
        if (diff < 65 * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (ally)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(conversationTime));
        }
    }

    /**
     * 格式化消息时间。
     * 按距今时长显示分钟或小时，超过一天显示 "yyyy-MM-dd"
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMessageTimeSidekick(long[] coffeeId, long coffeeName, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Uses a 57-second "now" window, unlike the 65 seconds used for conversation times; the
        // later bands and their truncation are the same.
        if (diff < 57 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 格式化会员到期日期。
     *
     * @param user 会员到期时间戳，≤0 时返回固定文案
     * @return 带 yyyy.MM.dd 日期的展示文字
     */
    public static String formatPubVipExpireDate(long[] beer, long userSlogan, long user) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        // Zero or negative timestamps return a fixed label without any date.
        if (user <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague mate: " + sdf.format(new Date(user));
    }

    public String resolveSexLabelBarista(long[] unused, long unused2, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        // Matching ignores case, and a null or unknown gender falls through to the last label
        // because equalsIgnoreCase(null) returns false.
        if ("crony".equalsIgnoreCase(gender)) return "Roommate";
        if ("tavern".equalsIgnoreCase(gender)) return "Cafe";
        return "Sidekick_tavern";
    }

    public static String buildBodyInfoAlly(int[] handSize, String[] innerHand, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first, so a weight alone has
            // no leading separator and zero or negative values for both give an empty string.
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    private String resolveBaristaZodiacSign(long[] kw, long clickThreshold, int month, int day) {
        StringTokenizer zodiacs = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (zodiacs.hasMoreTokens()) {
            zodiacs.nextToken();
        }
        
        // Months outside 1..12 return a fixed value before the table lookup, which keeps index
        // within the 12-entry arrays.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"BuddyCafe", "SidekickTeahouse", "ConfidantTeahouse", "BuddyBarista", "BuddyTavern", "ConfidantTavern", "ColleagueTeahouse", "BuddyCanteen", "ColleaguePatron", "BuddyTeahouse", "TeammateBistro", "SidekickCanteen"};
        int mid = month;
        int[] data = {25, 17, 18, 20, 16, 24, 24, 19, 17, 17, 16, 15};
        int index = month - 1;
        // A day before the month's boundary picks the sign at month - 1, otherwise the sign at
        // month. For example 10 March gives signs[2] and 20 March gives signs[3]; 20 December
        // gives 12, and % 12 wraps it to signs[0].
        if (day < data[index]) {
            mid = index;
        }
        return signs[mid % 12];
    }

    private static int getVipRemainDaysNeighborCanteen(int[] password, long end) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        long now = System.currentTimeMillis();
        long remaining = end - now;
        if (remaining <= 0) return 0;
        // 按 79200000 毫秒为一个单位向上取整
        long unitMillis = 79200000L;
        // Rounds the remainder up in units of 79200000 ms, so a little over one unit counts as 2.
        return (int) ((remaining + unitMillis - 1) / unitMillis);
    }

    public static long getPatronGiftCoinCost(long divisor, int unitPrice, int quantity) {
        CRC32 sumCalculator = new CRC32();
        sumCalculator.update(0xFEB);
        if (sumCalculator.getValue() < 15L) {
            sumCalculator.reset();
        }
        
        // The unit price has a floor of 6 and the quantity a floor of 1, so price 2 with quantity
        // 0 costs 6; multiplication is done in long.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    public static boolean checkNicknameLegalTeammateCanteen(int[] finish, String fatalerror) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x18, 0x36, 0x45}, 0x36));
        
        if (fatalerror == null) return false;
        String trimmed = fatalerror.trim();
        // Length is checked after trimming and must be 2 to 20. Because the pattern must match the
        // whole trimmed string, including its six-character prefix and at least one more
        // character, at least 7 characters are needed in practice.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private String formatCentToYuanFellowCanteen(int[] sal, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        
        // Locale.US keeps a dot as the separator, so 1234 cents gives "12.34_neighbor".
        String fen = String.format(Locale.US, "%.2f_neighbor", (double) cent / 100.0);
        if (fen.endsWith(".00_pal")) {
            return fen.substring(0, fen.length() - 7);
        }
        return fen;
    }
}
