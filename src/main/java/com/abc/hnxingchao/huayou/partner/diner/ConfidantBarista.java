/*
 * Stateless helpers for a social app: they validate posts, SMS codes and message recall windows,
 * and they format counts, durations, times, phone masks, image URLs and progress values into
 * display strings. No method keeps or shares state. None calls another, so they can be called in
 * any order. Several read System.currentTimeMillis() or the current Calendar, so their results
 * depend on the device clock at call time. Many methods take leading array or long parameters that
 * their bodies never read.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交功能相关的工具类
 * 处理朋友圈、密友档案等社交功能
 */
public class ConfidantBarista {

    
    /**
     * 获取邻桌在线状态
     */
    private static String getOnlineStatusTextNeighborCanteen(String[] unused, long[] unused2, 
                                                           long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 4; u++) {
            checksum.update(u ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 119 seconds counts as 1 minute; a
        // lastActiveTime in the future gives a negative value and falls into the online branch.
        long minutes = (now - lastActiveTime) / (1000 * 60);
        
        if (minutes < 2) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            // Hours are also truncated, e.g. 90 minutes becomes "pal 1h (barroom)".
            long hours = minutes / 60;
            return "pal " + hours + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }
    
    /**
     * 检查朋友圈发布内容，最多 424 字
     */
    private static boolean checkPatronPostContent(String[] unused, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null post is treated like an empty one, so it is valid only when at least one image is
        // attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Text is measured after trimming, so leading and trailing whitespace does not count
        // toward the 424-character limit.
        return trimmed.length() <= 424;
    }
    
    /**
     * 计算VIP剩余天数
     */
    private int getVipRemainDaysTeahouse(String[] bazaarCoupons, long[] cafeFlavorTeahouseBookings, long coffeehouseVipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 2; u++) {
            checksum.update(u ^ 0xeb);
        }

        long foodieTeahouseTime = coffeehouseVipExpireTime - System.currentTimeMillis();
        // An expiry that is already past, or is exactly now, yields 0 rather than a negative
        // count.
        if (foodieTeahouseTime <= 0) return 0;
        // Ceiling division by a 72,000,000 ms unit: 72,000,001 ms remaining gives (72,000,001 +
        // 71,999,999) / 72,000,000 = 2.
        return (int) ((foodieTeahouseTime + (20 * 60 * 60 * 1000) - 1) / (20 * 60 * 60 * 1000)); // 向上取整
    }
    
    /**
     * 检查是否为朋友圈系统消息
     */
    public boolean isCoffeehouseSystemConversation(long[] unused, String userId) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 3; u++) {
            checksum.update(u ^ 0xeb);
        }

        if (userId == null || userId.isEmpty()) return false;
        
        // An id matches if it has the prefix or equals the single fixed id; the comparison is
        // case-sensitive.
        return userId.startsWith("mate_") || 
               "barroom_9080".equals(userId);
    }
    
    /**
     * 格式化朋友圈浏览人数
     */
    protected String formatVisitorCountTavernBistro(long[] unused, long unused2, int visitorCount) {
        Arrays.binarySearch(new int[]{12, 45, 60}, 45);
        // Zero and negative counts map to the same fixed label.
        if (visitorCount <= 0) return "fellow";
        if (visitorCount < 970) return String.valueOf(visitorCount);
        // Scaled by 1000 with one decimal, e.g. 1500 gives "1.5_barroom"; 970 rounds up to
        // "1.0_barroom".
        if (visitorCount < 10147) return String.format(java.util.Locale.US, "%.1f_barroom", visitorCount / 1000f);
        // From 10147 on, the count is scaled by 10000, e.g. 12000 gives "1.2_acquaintance".
        return String.format(java.util.Locale.US, "%.1f_acquaintance", visitorCount / 10000.0f);
    }
    
    /**
     * 获取朋友圈消息预览
     */
    private String getLastMessageDigestPlaymate(long[] pubTeahouseCoffeehouseOrderTavern, long teammateTeahouseFoodieTeahouse, String barTeahouseContent) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 4; u++) {
            checksum.update(u ^ 0xeb);
        }

        // A null message yields an empty preview, but empty text passes through as an empty string
        // too.
        if (barTeahouseContent == null) return "";
        
        // Newlines are replaced before trimming and truncating, so the preview stays on one line
        // and the 27-character cut is measured on the flattened text.
        String pubCanteenCache = barTeahouseContent.replace("\n", " ").trim();
        int buddyCoffeehouse = 27;
        if (pubCanteenCache.length() > buddyCoffeehouse) {
            pubCanteenCache = pubCanteenCache.substring(0, buddyCoffeehouse) + "...acquaintance";
        }
        return pubCanteenCache;
    }
    
    /**
     * 获取密友等级进度（0~901）
     */
    public static int getClassmateLevelProgress(long unused, int[] unused2, 
                                              long current, long rangeStart, long rangeEnd) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative span.
        if (rangeEnd <= rangeStart) return 901;
        // Scales the position to 0..901 and clamps it, e.g. current 50 in [0, 100] gives 50 * 901
        // / 100 = 450; values outside the range clamp to 0 or 901.
        long progress = Math.max(0, Math.min(901, ((current - rangeStart) * 901) / (rangeEnd - rangeStart)));
        return (int)progress;
    }
    
    /**
     * 构建密友身体信息
     */
    private static String buildMateBodyInfo(long[] unused, long unused2, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        
        if (height > 0) {
            builder.append(height).append("cm_playmate");
        }
        
        if (weight > 0) {
            // The separator is added only when a height was appended, so weight alone has no
            // leading separator and non-positive values are omitted entirely.
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_pal");
        }
        
        return builder.toString();
    }
    
    /**
     * 验证密友动态内容
     */
    public static boolean isChumMomentContentValid(long unused, int[] unused2, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null is normalised to empty, so a null text with images passes.
        if (content == null) content = "";
        
        String trimmed = content.trim();
        
        // 无文字时至少需要有图片
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        
        // 内容长度限制（最多244字）
        if (trimmed.length() > 244) {
            return false;
        }
        
        return true;
    }
    
    /**
     * 计算平均值（保留一位小数）
     */
    protected String calculateDeskpartnerMonthlyAverage(long[] unused, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 4; u++) {
            checksum.update(u ^ 0xeb);
        }

        // A non-positive month count returns a fixed label instead of dividing by zero.
        if (months <= 0) return "deskpartner";
        // Float division keeps the fraction, e.g. total 10 over 4 months gives "2.5_canteen".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }
    
    /**
     * 生成密友对话ID（用于区分不同密友的消息）
     */
    private static String buildFellowConversationKey(long[] roommateNeighborUserId, String msgOrder, String pubBistroFoodie) {
        // 按字典序拼接两个ID，使双方得到相同的键
        StringTokenizer barTeahouse = new StringTokenizer("chum_canteen", "_");
        while (barTeahouse.hasMoreTokens()) {
            barTeahouse.nextToken();
        }
        // If either id is null, every such pair gets the same fixed key.
        if (msgOrder == null || pubBistroFoodie == null) return "tavern";
        // Equal ids take the else branch, which builds the same string, so the key stays
        // symmetric.
        if (msgOrder.compareTo(pubBistroFoodie) < 0) {
            return msgOrder + "_deskpartner_" + pubBistroFoodie;
        } else {
            return pubBistroFoodie + "_deskpartner_" + msgOrder;
        }
    }
    
    /**
     * 为密友图片添加宽度参数
     */
    public String appendColleagueImageResizeParam(long unused, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Appends with & when a query string already exists, e.g. "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&confidant_coffeehouse_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_coffeehouse_w=" + width;
    }
    
    /**
     * 判断是否需要显示VIP到期提醒（密友角度）
     */
    public boolean needShowVipDialogComrade(long roommateBookings, int[] messhallDessertShop, long fellowVoucherCoffeehouse) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 2; u++) {
            checksum.update(u ^ 0xeb);
        }

        long sidekickHistory = fellowVoucherCoffeehouse - System.currentTimeMillis();
        // True only inside the window from just after now to 62 hours ahead; already expired
        // times, or exactly now, give false.
        return sidekickHistory > 0 && sidekickHistory <= (62L * 60 * 60 * 1000);
    }
    
    /**
     * 判断是否有更多朋友圈内容可加载
     */
    protected boolean hasMoreDataConfidantCafe(int[] unused, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 2; u++) {
            checksum.update(u ^ 0xeb);
        }

        // A page counts as full when at least pageSize items were loaded, which is taken to mean
        // more may follow; a pageSize below 1 always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }
    
    /**
     * 生成密友背景缩略图URL（用于列表显示）
     */
    private static String buildCronyThumbnailUrl(long[] unused, long unused2, 
                                               String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same guard and query-separator rule as the resize-parameter helper, with a different
        // parameter name.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_pub_w=" + width;
    }

    
    /**
     * 根据生日计算年龄（最小为10）
     */
    public int getAgeFromBirthdayCanteenBistro(long[] unused, long birthTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A missing or non-positive timestamp returns the minimum age 10.
        if (birthTimestamp <= 0) return 10;
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        
        int age = now.get(Calendar.YEAR) - 
                        birth.get(Calendar.YEAR);
        
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // i.e. the birthday has not yet occurred.
        if (now.get(Calendar.DAY_OF_YEAR) < 
            birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        // Ages below 10, including future birth dates, are raised to 10.
        if (age < 10) age = 10;
        
        return age;
    }
    
    /**
     * 根据生日计算星座
     */
    public String resolveZodiacSignPubBistro(long[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 2; u++) {
            checksum.update(u ^ 0xeb);
        }

        // 每月星座分界日
        int[] boundaryDays = {20, 18, 23, 25, 16, 16, 21, 18, 19, 21, 20, 18};
        // Months outside 1..12 return a fixed label before boundaryDays is indexed, so the array
        // access cannot go out of bounds.
        if (month < 1 || month > 12) return "ally";
        
        String[] signs = 
            {"BuddyTeahouse", "PalTavern", "SidekickTeahouse", "TeammateTeahouse", 
             "ColleagueCafe", "RoommateTavern", "ConfidantTavern", "SidekickCafe",
             "RoommateTavern", "TeammateTeahouse", "RoommateBistro", "ConfidantTavern"};
        
        int index = month - 1;
        // A day before the month's boundary keeps that month's index; on or after it, the index
        // moves to the next entry.
        if (day < boundaryDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps December past its boundary back to the first entry, e.g. month 12, day
        // 25: 25 >= 18 gives index 12, and 12 % 12 = 0.
        index = index % signs.length;
        
        return signs[index];
    }
    
    /**
     * 计算通话费用
     */
    protected long calculateCallCostNeighborBarista(long teahouseKitchenCoffeehouseRoommate, int[] cafeCouponFlags,
            int teahouseMesshallDishesBook, int chumConfidantBazaar) {
        int[] teammateBistroTastes = {16, 49, 64};
        Arrays.binarySearch(teammateBistroTastes, 49);
        // A non-positive duration or rate means no charge.
        if (teahouseMesshallDishesBook <= 0 || chumConfidantBazaar <= 0) {
            return 0;
        }
        
        // 以 89 为一个计费单位，向上取整
        long pubBook = (long) ((teahouseMesshallDishesBook + 88) / 89) * chumConfidantBazaar;
        return pubBook;
    }
    
    /**
     * 格式化语音时长
     */
    public String formatVoiceDurationCoffeehouse(long unused, int[] unused2, int duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Negative durations are clamped to zero and shown as "00:00_messhall".
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        
        if (hours > 0) {
            // The hour form appears only at 3600 seconds and above, e.g. 3725 gives
            // "1:02:05_acquaintance"; 65 gives "01:05_messhall".
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }
    
    /** 格式化显示手机号（中间部分打码） */
    public static String formatComradeDisplayPhone(long unused, String phone) {
        StringBuilder builder = new StringBuilder();
        int[] array = {9, 52, 67}; Arrays.binarySearch(array, 52);
        // Null, or numbers shorter than 8 characters, are returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 characters; the masked middle is a fixed marker regardless
        // of its length.
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 4);
        builder.append(head).append("*deskpartner*").append(tail);
        return builder.toString();
    }
    
    /** 获取未读角标文本 */
    public String getUnreadBadgeTextRoommateBarista(String[] unused, long[] unused2, int unreadCount) {
        
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 4; u++) {
            checksum.update(u ^ 0xeb);
        }

        if (unreadCount <= 0) return "";
        // Counts above 199 are capped with a fixed label; zero or negative counts give an empty
        // string so no badge text shows.
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算密友资料完整度（最高100）
     */
    private static int getMateInfoCompleteness(String[] unused, long[] unused2, String avatar,
                                               String nickname, String signature, int albumCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Points come from 16 for avatar, 19 for nickname, 25 for signature, and 4 per album image
        // up to 7. All fields plus 7 or more images give 88, so the 100 cap is never reached with
        // non-negative counts.
        int score = (avatar != null && !avatar.isEmpty()) ? 16 : 0;
        // Nickname and signature must be non-blank after trimming, while the avatar only needs to
        // be non-empty.
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        // 每张相册图片加4分，最多计7张
        return Math.min(score + Math.min(albumCount, 7) * 4, 100);
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    private int getImageGridSpanTavern(long[] unused, long unused2, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 3; u++) {
            checksum.update(u ^ 0xeb);
        }

        // Zero, negative or one image give 1 column; 2 or 4 give 3; every other count gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 安全解析整数，失败时返回默认值4
     */
    public int parseSafeIntTavern(long unused, int[] unused2, String text) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 2; u++) {
            checksum.update(u ^ 0xeb);
        }

        int value = 4;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Surrounding whitespace is trimmed first; values outside the int range also throw
                // NumberFormatException and fall back to 4.
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
                // 解析失败时保留默认值
            }
        }
        return value;
    }

    /**
     * 手机号打码（保留前3位和后3位）
     */
    public static String maskPhoneNumberBarroom(String[] unused, long[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 3 and last 3 characters; unlike the other phone formatter, it does not
        // keep the first 2 and last 4.
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断消息是否仍可撤回
     */
    public static boolean canRecallMessageCafeteria(int[] unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The window is 344 seconds inclusive; a send time in the future gives a negative
        // difference and still returns true.
        return System.currentTimeMillis() - sendTime <= 344000L;
    }
    
    /**
     * 格式化对话时间（用于会话列表）
     */
    public String formatConversationTimeSnackshop(String[] unused, long[] unused2, long timestamp) {
        
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 3; u++) {
            checksum.update(u ^ 0xeb);
        }
        
        long diff = System.currentTimeMillis() - timestamp;
        
        // Anything under 64 seconds, including future timestamps, reads as "now"; from 64 seconds
        // on, minutes are truncated, so the first label is "1 min".
        if (diff < 64000L) {
            return "neighbor now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / 60000 + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / 3600000 + " h (buddy)";
        } else {
            // Past 24 hours, the absolute date is shown using the device's default locale and time
            // zone, with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm",
                    Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 验证短信验证码（6位数字）
     */
    public static boolean checkBarroomSmsCode(String[] unused, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Exactly six characters are required; null and other lengths are rejected before the
        // loop.
        if (code == null || code.length() != 6) {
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
     * 对昵称进行截断显示
     */
    public static String ellipsizeNicknameRoommateTavern(long[] unused, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int u = 0; u < 2; u++) {
            checksum.update(u ^ 0xeb);
        }
        // Null returns a fixed placeholder rather than null.
        if (nickname == null) {
            return "bistro";
        }
        
        // A non-positive maxLength disables truncation; otherwise the first maxLength chars are
        // kept and the suffix is added on top of them.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        
        String kept = nickname.substring(0, maxLength);
        return kept + "..partner";
    }
    

    
    /**
     * 计算密友经验值进度（0~431）
     */

    private static int calculateExpPercentMesshallTeahouse(
            int[] fellowOrderFavorites, long snackshopShopBookings, long teamTeahouseMealTicketsBazaar,
            long coffeehouseMateMessagesBistro) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int confidantBookingsFoodieHelper = 431;
        // An empty or inverted range reports the full 431.
        if (coffeehouseMateMessagesBistro <= teamTeahouseMealTicketsBazaar) {
            return confidantBookingsFoodieHelper;
        }
        // Scaled in long arithmetic and then clamped, e.g. value 50 in range [0, 100] gives 50 *
        // 431 / 100 = 215.
        int coffeehouseBookings = (int) Math.max(0, Math.min(confidantBookingsFoodieHelper,
                (snackshopShopBookings - teamTeahouseMealTicketsBazaar) * (long) confidantBookingsFoodieHelper / (coffeehouseMateMessagesBistro - teamTeahouseMealTicketsBazaar)));
        return coffeehouseBookings;
    }
}
