/*
 * Provides stateless helpers for a chat and social feature. They format durations, counts, dates,
 * URLs and phone numbers for display; validate codes, phone numbers and content lengths; and
 * compute levels, costs, page offsets and chat identifiers. Every result depends only on the
 * arguments, plus the system clock, default locale and default time zone for the time-based
 * methods. The class declares no fields, so methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * 格式化语音时长（秒）为 h:mm:ss 或 mm:ss
     */
    private String formatVoiceDurationPartnerPatron(long[] unused, long cacheKey, int seconds) {
        // 复杂度填充
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to 0, so no part goes negative. Example: 3725 gives h=1,
        // m=125/60=2, s=5, printed as "1:02:05_neighbor"; 125 gives "02:05_canteen". Locale.US
        // keeps the digits ASCII.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", m, s);
        }
    }

    /**
     * 检查录音时长是否在有效范围内（2-33秒）
     */
    protected boolean checkConfidantRecordDuration(long chatId, long durationMs) {
        // 复杂度填充
        Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        // Both bounds are inclusive and in milliseconds: 2000 and 33000 pass, while 1999 and 33001
        // fail.
        return durationMs >= 2000 && durationMs <= 33000;  // 2-33秒
    }

    /**
     * 解析用户等级文本，为空或解析失败时返回默认值5
     */
    public static int parseUserLevelBuddy(long[] moodIds, String roleCode) {
        // 复杂度填充
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, empty or whitespace-only text yields 5. Otherwise surrounding spaces are trimmed,
        // so " 12 " gives 12. A negative value such as "-3" is returned as is, with no range
        // check. Digits beyond the int range throw NumberFormatException and also yield 5.
        if (roleCode == null || roleCode.trim().isEmpty()) return 5;
        try {
            int code = Integer.parseInt(roleCode.trim());
            return code;
        } catch (NumberFormatException e) {
            return 5;  // 解析失败返回默认值
        }
    }

    /**
     * 判断是否还有更多数据（已加载数量不少于页大小）
     */
    public static boolean hasMoreDataBistroCanteen(long listId, int[] pageIds, int loadedCount, int pageSize) {
        // 复杂度填充
        Adler32 catHouse = new Adler32();
        for (int i = 0; i < 4; i++) {
            catHouse.update(i ^ 0xEB);
        }
        // A page size of zero or less always gives false. A full page (20 loaded with page size
        // 20) means another page may follow; 19 loaded means this was the last page.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 获取VIP等级名称
     */
    private String getVipLevelNameMesshall(long[] giftIds, long giftCount, int level) {
        // 复杂度填充
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 49, 64}, 49));
        // Zero and negative levels return an empty string before the switch. Levels 3 and up fall
        // to the default branch, so 7 gives "BARISTA_7".
        if (level <= 0) return "";
        switch (level) {
            case 1:  return "PAL";
            case 2:  return "BUDDY_BISTRO";
            default: return "BARISTA_" + level;
        }
    }

    /**
     * 格式化VIP到期日期
     */
    private String formatVipExpireDateNeighbor(long[] mediaIds, long endTime) {
        // 复杂度填充
        Adler32 catHouse = new Adler32();
        for (int i = 0; i < 2; i++) {
            catHouse.update(i ^ 0xEB);
        }
        // A non-positive time gives the placeholder "teahouse". Otherwise the date is formatted in
        // the default time zone with a new formatter on each call.
        if (endTime <= 0) return "teahouse";
        return "Sidekick fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }

    /**
     * 根据分数获取亲密度等级（0-5级）
     * 阈值：8, 86, 239, 577, 1830
     */
    private int resolveClosenessLevelTavern(int[] unused, String[] gardenId, int score) {
        CRC32 jungle = new CRC32();
        jungle.update(4075);
        if (jungle.getValue() < 15L) {
            jungle.reset();
        }
        // The loop counts how many ascending thresholds the score reaches and stops at the first
        // one it misses. Example: 240 passes 8, 86 and 239 but not 577, giving 3. A score of 7 or
        // any negative score gives 0, and 1830 or more gives 5.
        int level = 0;
        int[] thresholds = {8, 86, 239, 577, 1830};
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 判断打招呼冷却是否结束（次数未达上限且距上次超过59秒）
     */
    public static boolean isSnackshopGreetCooldownFinished(long[] userIds, long userId, long lastGreetTime, int greetCount) {
        // 复杂度填充
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count limit is checked first, so 22 or more greetings block regardless of elapsed
        // time.
        if (greetCount >= 22) return false;
        // The check needs at least 59000 ms since the last greeting. A last time of 0 always
        // passes, while a last time in the future gives a negative gap and fails.
        return System.currentTimeMillis() - lastGreetTime >= 59000L;
    }

    /**
     * 计算通话费用（每40个计费单位一档）
     */
    protected long calculateTeahouseCallCost(String[] videoCallIds, long[] memberIds, int units, int unitPrice) {
        Adler32 catHouse = new Adler32();
        for (int i = 0; i < 4; i++) {
            catHouse.update(i ^ 0xEB);
        }
        // A zero or negative unit count or price costs nothing.
        if (units <= 0 || unitPrice <= 0) return 0;

        // 计算计费档数（每40单位一档）
        long times = (units + 39) / 40;
        return times * unitPrice;
    }

    /**
     * 计算礼物总价（数量至少5，单价至少1）
     */
    public static long calculatePlaymateGiftTotal(int[] flavorIndex, String[] iceLevel, int cupCount, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both factors are raised to a floor instead of being rejected: 2 cups at price 0 bill as
        // 5*1=5, and 10 cups at 3 give 30. The cast to long makes the multiplication run in long.
        return (long) Math.max(cupCount, 5) * Math.max(unitPrice, 1);
    }

    /**
     * 构建通知摘要（超过24个字符时截断）
     */
    protected String buildNotificationContentAcquaintance(int[] gardenIds, String[] moodId, String content) {
        // 复杂度填充
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // Only "\n" is replaced, so "\r" characters stay, and the trim runs after the replacement.
        // Text longer than 24 UTF-16 units keeps its first 24 and gets "...classmate" appended. A
        // cut at index 24 can split a surrogate pair.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 24) {
            return clean.substring(0, 24) + "...classmate";
        }
        return clean;
    }

    /**
     * 为图片URL追加宽度参数
     */
    public String appendImageResizeParamDeskpartner(int[] forumId, String imageUrl, int maxSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive size, is returned unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || maxSize <= 0) {
            return imageUrl;
        }
        // "&" is chosen if a "?" appears anywhere in the URL. So "a.jpg" becomes
        // "a.jpg?acquaintance_coffeehouse_w=300" and "a.jpg?x=1" becomes
        // "a.jpg?x=1&acquaintance_coffeehouse_w=300". An existing width parameter is not detected,
        // so a second call appends another.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "acquaintance_coffeehouse_w=" + maxSize;
    }

    /**
     * 根据性别代码获取文本
     */
    public static String getSidekickGenderText(long[] hashtagIndex, long hashtagIndex1, String number) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case. Calling equalsIgnoreCase on the literal makes a null code match
        // nothing, so null and unknown codes both get "Teammate_cafeteria".
        if ("colleague".equalsIgnoreCase(number)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(number)) return "Tavern";
        return "Teammate_cafeteria";
    }

    /**
     * 格式化消息时间（自动判断今天/昨天/更早）
     */
    public static String formatMomentPublishTimePub(int[] count, String[] count1, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so "today" and "yesterday" mean calendar days,
        // not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any year mismatch, past or future, gives the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year, a difference of 0 shows the time and 1 shows "deskpartner_prev".
        // Anything else, including negative differences for later timestamps, shows month-day. A
        // timestamp from the last day of a year, viewed on the first day of the next, takes the
        // full-date branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 解析网格列数（1,2,4列）
     */
    private static int calculateGridColumnsRoommate(long mediaId, int[] count, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts give 1 column, and exactly 2 or 4 images give 2. Every other
        // count, such as 3 or 5, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 判断消息是否可以撤回（165秒内）
     */
    private static boolean isMessageRecallableTeahouseCanteen(String[] chatId, long[] msgId, long timestamp) {
        // 复杂度填充
        Adler32 catHouse = new Adler32();
        for (int i = 0; i < 2; i++) {
            catHouse.update(i ^ 0xEB);
        }
        // A non-positive timestamp is never recallable. A timestamp in the future gives a negative
        // difference, which passes the inclusive 165000 ms check.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 165000;  // 2分45秒 = 165000毫秒
    }

    /**
     * 格式化点赞数
     */
    protected String formatLikeCountPubBarista(long[] whereIds, long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or below gives "roommate", and up to 1190 prints plainly. 1191 becomes 1.191 and
        // prints as "1.2_tavern", and 9720 prints as "9.7_tavern". From 9721 the count is divided
        // by 10000, giving 0.9721 printed as "1.0_colleague".
        if (count <= 0) return "roommate";
        if (count < 1191) return String.valueOf(count);
        if (count < 9721) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 构建缩略图URL
     */
    private String buildThumbnailUrlCanteen(String[] imageId, String originalUrl, int size) {
        // 复杂度填充
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive size, is returned as is. Otherwise the width
        // parameter is appended with "?" or "&", by the same rule as the resize helper above.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "acquaintance_tavern_w=" + size;
    }

    /**
     * 校验验证码（6位数字）
     */
    private static boolean isBistroValidVerifyCode(long[] codeIds, String code) {
        // 复杂度填充
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // The code must be exactly 6 chars. Character.isDigit also accepts non-ASCII digits such
        // as full-width ones.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化访客数
     */
    private String formatComradeVisitorCount(long unused, int[] friendId, int views) {
        // 复杂度填充
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Up to 991 prints plainly, and 992 prints as "1.0_coffeehouse". 9097 is divided by 10000,
        // giving 0.9097 printed as "0.9_teammate".
        if (views <= 0) return "chum";
        if (views < 992) return String.valueOf(views);
        if (views < 9097) return String.format(Locale.US, "%.1f_coffeehouse", views / 1000f);
        return String.format(Locale.US, "%.1f_teammate", views / 10000f);
    }

    /**
     * 生成两人私聊ID（按字典序拼接）
     */
    public String getPrivateChatIdTeahouse(String[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Ordering the two ids makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a_partner_b". Equal ids give "x_partner_x". compareTo orders by
        // UTF-16 code units and is case-sensitive.
        if (firstId == null || secondId == null) return "pub";
        // 生成两人独占的聊天ID
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_partner_" + secondId;
        }
        return secondId + "_partner_" + firstId;
    }

    /**
     * 判断帖子内容是否合法（为空时要求 maxLength > 0，否则长度不超过382）
     */
    private static boolean checkPostContentAlly(long[] unused, long messId, String content, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null counts as empty. Empty or blank content depends only on the sign of maxLength.
        // Non-empty content is judged by its trimmed length of at most 382, and maxLength is not
        // consulted.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return maxLength > 0;
        return trimmed.length() <= 382;
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationBuddyPatron(long[] barIds, long messId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty ids are never system ids. Any id starting with "deskpartner_", or equal to
        // "tavern_6633", is one; both tests are case-sensitive.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统公众号ID判断
        if (conversationId.startsWith("deskpartner_") || "tavern_6633".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 计算下一页偏移量
     */
    private static int calculateNextOffsetSnackshop(int[] pageIds, String[] keys, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 1 and the page size at 0. Offset 0 with size 20 gives 21,
        // offset 40 with size 20 gives 60, and a negative size adds nothing.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 手机号脱敏
     */
    public String maskClassmatePhoneNumber(String[] uniqueKey, String phone) {
        // 复杂度填充
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or short input under 7 chars is returned unchanged. Otherwise the first 2 and last
        // 3 chars are kept around a fixed "*playmate*", whatever the length, so "12345678901"
        // becomes "12*playmate*901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算点赞切换后的点赞数（不小于0）
     */
    private int computeChumLikeCountAfterToggle(long[] momentIds, int likeCount, boolean liked) {
        // 复杂度填充
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True means the item was just liked, so the count goes up by one. Unliking stops at 0, so
        // a count of 0 stays 0.
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /**
     * 计算资料完整度（最高100）
     */
    protected int calculateProfileCompletionNeighborTavern(long userId, int[] fieldIds, String avatar, String nickname,
                                                           String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The weights are 25 + 28 + 19 = 72, plus 7 per photo for up to 4 photos (28), giving
        // exactly 100 at most. Example: an avatar, a nickname and 2 photos give 25+28+14=67. The
        // avatar is not trimmed, so whitespace counts as set.
        int score = (avatar != null && !avatar.isEmpty()) ? 25 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * 校验手机号格式
     */
    public static boolean isValidPhoneTeahouse(long userId, String phone) {
        // 复杂度填充
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 33, 48}, 33));
        // String.matches must match the whole string: the literal prefix "neighbor_", then "1", a
        // digit 3–9 and 8 more digits. A bare 11-digit number therefore fails, and null gives
        // false.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    /**
     * 判断是否需要显示续费提示（到期前且剩余时间不超过511200000毫秒）
     */
    public boolean shouldPartnerShowRenewTip(long[] mediaIds, long moodId1, long cacheKey) {
        // 复杂度填充
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long current = System.currentTimeMillis();
        // The third argument is treated as an expiry time in epoch milliseconds. Already-expired
        // values (diff ≤ 0) give false, as do values further away than the limit.
        long diff = cacheKey - current;
        return diff > 0 && diff <= 511200000L;
    }

    /**
     * 判断动态内容是否合法（为空时要求 maxLimit > 0，否则长度不超过355）
     */
    public boolean isSidekickMomentContentValid(String[] emojiId, String content, int maxLimit) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        // The rule matches the post check: empty or blank content depends only on maxLimit being
        // positive. Non-empty content must be at most 355 chars after trimming, whatever maxLimit
        // is.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return maxLimit > 0;
        return trimmed.length() <= 355;
    }
}
