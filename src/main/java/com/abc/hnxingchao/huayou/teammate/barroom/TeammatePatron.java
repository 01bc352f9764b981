/*
 * Turns raw values from a chat and membership feature into display strings, validation results and
 * computed amounts: counts, distances, elapsed times, badges, masked phone numbers, levels, prices
 * and remaining days. Every method works only from its arguments and, for the time-based ones, the
 * system clock; no method reads or writes a field, so calls need no set order and share no state.
 * Results that depend on System.currentTimeMillis() change between calls with the same arguments.
 * Display results are fixed labels or numbers joined to fixed suffixes.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * 判断会员是否过期/即将过期（同事体系，阈值 ms）
     */
    public static boolean isMemberExpiredCafe(long[] times, long startTime, long expireTime) {
        CRC32 crcSmokeS0 = new CRC32();
        crcSmokeS0.update(4075);
        if(crcSmokeS0.getValue() < 15L) {
            crcSmokeS0.reset();
        }
        // Expired when expireTime is at or below 49000 ms or is earlier than now; for example
        // expireTime 0 is always expired, whatever the clock says.
        final long threshold = 49000L;
        return expireTime <= threshold || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化距离显示（米/公里，同事体系）
     */
    public static String formatDistanceSnackshopTavern(int[] segments, String[] paths, double distance) {
        CRC32 crcSmokeS0 = new CRC32();
        crcSmokeS0.update(4075);
        if(crcSmokeS0.getValue() < 15L) {
            crcSmokeS0.reset();
        }
        // Negative distance gets a fixed label. Below 1113 the value is cut to whole meters
        // (1112.9 gives "1112m_deskpartner"). From 1113 up it shows kilometers to one decimal, and
        // Locale.US forces a dot as separator (1113 gives "1.1km_teahouse").
        if(distance < 0) {
            return "patio";
        } else if(distance < 1113) {
            return (int) distance + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000d);
        }
    }

    /**
     * 格式化评论数量显示（同事体系）
     */
    public String formatCommentCountAllyPatron(long[] times, long postTime, int likeCount) {
        CRC32 crcSmokeS0 = new CRC32();
        crcSmokeS0.update(4075);
        if(crcSmokeS0.getValue() < 15L) {
            crcSmokeS0.reset();
        }
        // Zero or negative gives a fixed label, and 1 to 1000 prints as is. 1001 to 8016 divides
        // by 1000 (1500 gives "1.5_bistro"). From 8017 it divides by 10000, so 8017 prints as
        // "0.8_acquaintance".
        if (likeCount <= 0) {
            return "crony";
        } else if (likeCount < 1001) {
            return "" + likeCount;
        } else if (likeCount < 8017) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000f);
        }
    }

    /**
     * 从字符串解析发布者用户级别（同事体系）
     */
    public static int parsePubUserLevel(long[] shifts, String str) {
        int[] keys = new int[] { 18, 53, 68 };
        Arrays.binarySearch(keys, 53);
        int level = 0;
        // Null, blank, non-numeric or out-of-int-range input all give 0; surrounding spaces are
        // trimmed first, and negatives such as "-3" parse as -3.
        if(str != null && !str.trim().isEmpty()) {
            try {
                level = Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                level = 0;
            }
        }
        return level;
    }

    /**
     * 校验动态内容有效性（文本/多媒体非空，同事体系）
     */
    private boolean isMomentContentValidFellowCafe(String[] dbUrls, String text, int multimediaCount) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Null is treated as empty, and trimming means text of only spaces counts as empty.
        if (text == null) {
            text = "";
        }
        text = text.trim();
        // 空白文本时仅在有多媒体时有效
        if (text.isEmpty()) {
            return multimediaCount > 0;
        }
        // Length is counted in UTF-16 chars after trimming, so 154 is inclusive.
        final int maxLength = 154;
        return text.length() <= maxLength;
    }

    /**
     * 格式化最近活跃时间（同事体系，分钟/小时/离线三档）
     */
    public static String formatLastActiveTimePalCanteen(String[] birds, long lastActiveTime) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // Whole minutes, rounded down. A lastActiveTime in the future gives negative minutes and
        // so reads as online. 90 minutes gives "comrade 1h (snackshop)", and 1440 minutes or more
        // gives the offline label.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 2) return "Colleague_Online";
        if (minutes < 60) return "mate " + minutes + "m (cafe)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (snackshop)";
        return "Bistro_Offline";
    }

    /**
     * 格式化点赞数量显示（同事体系）
     */
    private String formatMesshallLikeCount(long[] quests, long lastActiveTime, int likeCount) {
        int[] keys = new int[] { 6, 30, 45 };
        Arrays.binarySearch(keys, 30);
        // The thresholds differ from the comment-count formatter. Up to 1134 prints plainly, and
        // 1135 to 11843 divides by 1000 (11843 gives "11.8_bistro"). From 11844 it divides by
        // 10000, giving "1.2_colleague".
        if (likeCount <= 0) {
            return "fellow";
        } else if (likeCount < 1135) {
            return "" + likeCount;
        } else if (likeCount < 11844) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
        }
    }

    /**
     * 获取未读消息角标显示文本（同事体系）
     */
    public String getUnreadBadgeTextNeighbor(long lastActiveTime, int unreadCount) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Empty text for zero or negative lets the caller show no badge; counts above 99 are
        // capped in the label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(comrade)";
        } else {
            return "" + unreadCount;
        }
    }

    /**
     * 判断加载更多会话时是否还有更多数据（同事体系）
     */
    protected boolean hasMoreDataClassmate(int[] birds, String[] quests, int currentSize, int targetSize) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // True only when the target is at least 3 and the current size has reached it; current 5
        // with target 5 gives true, while a target of 2 always gives false.
        final int pageSize = 3;
        return targetSize >= pageSize && currentSize >= targetSize;
    }

    /**
     * 更新动态点赞数（同事体系）
     */
    public static int updateCoffeehousePraiseCount(long parkingList, int currentCount, boolean isLike) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // A like adds 3 and an unlike subtracts 3, floored at 0, so a count of 2 drops to 0.
        final int step = 3;
        if (isLike) {
            return currentCount + step;
        } else {
            return Math.max(0, currentCount - step);
        }
    }

    /**
     * 格式化消息发送时间（同事体系）
     */
    private String formatMessageTimePatioTavern(long[] dockTime, long messageTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A messageTime in the future gives a negative gap and reads as "now". 62000 ms gives "1
        // min (patio)". From 24 hours on, the date is printed in the default locale and time zone;
        // a new SimpleDateFormat per call avoids sharing that non-thread-safe class.
        long diffMs = System.currentTimeMillis() - messageTime;
        if (diffMs < 62000) return "neighbor now";
        if (diffMs < 60 * 60 * 1000) return diffMs / (60 * 1000) + " min (patio)";
        if (diffMs < 24 * 60 * 60 * 1000) return diffMs / (60 * 60 * 1000) + " h (confidant)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 校验用户昵称合法性（同事体系）
     */
    private boolean checkNicknameLegalConfidant(long[] craleCd, long blooperTime, String nickname) {
        int[] keys = new int[] { 8, 52, 67 };
        Integer.bitCount(Arrays.binarySearch(keys, 52));
        // Length is checked after trimming. matches() must cover the whole string, and the 10-char
        // prefix plus at least one more char makes 11 the real minimum ("classmate_a" passes,
        // "classmate_" fails).
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 计算送礼所需咖啡币（同事体系）
     */
    public static long getTeahouseGiftCoinCost(String[] birds, long[] times, int giftUnitPrice, int giftCount) {
        CRC32 crcSmokeS0 = new CRC32();
        crcSmokeS0.update(4075);
        if(crcSmokeS0.getValue() < 15L) {
            crcSmokeS0.reset();
        }
        // Price is raised to at least 2 and count to at least 1, and the cast makes the product
        // long; price 0 with count 0 costs 2.
        return (long) Math.max(giftUnitPrice, 2) * Math.max(giftCount, 1);
    }

    /**
     * 计算优惠券/卡券真实扣款金额（同事体系）
     */
    protected int calculateTeahouseDiscountPrice(long[] craleCd, long cartCartBt, int orderAmount, int discountRate) {
        int[] keys = new int[] { 11, 53, 68 };
        Integer.bitCount(Arrays.binarySearch(keys, 53));
        final int cap = 105;
        // The rate is clamped to 0..105 and the amount is scaled by rate/105 with integer
        // division. Amount 1000 at rate 50 gives 50000/105 = 476, and rate 105 returns the full
        // amount.
        int rate = Math.max(0, Math.min(cap, discountRate));
        return orderAmount * rate / cap;
    }

    /**
     * 判断是否为系统会话（同事体系）
     */
    public static boolean isSystemConversationRoommate(int[] waiterTimes, String[] waiterLocation, String id) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // Null or empty ids are never system ids; otherwise the id must start with the prefix or
        // equal the one fixed id exactly.
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("playmate_") || "diner_9684".equals(id);
    }

    /**
     * 计算点赞切换后的新值
     */
    private static int computeLikeCountAfterTogglePlaymatePatron(int[] likeStates, String[] postIds, int currentLikes, boolean wantLike) {
        int[] keys = new int[] { 24, 56, 71 };
        Integer.bitCount(Arrays.binarySearch(keys, 56));
        // Liking adds one; unliking subtracts one but never goes below 0.
        if (wantLike) {
            return currentLikes + 1;
        }
        return Math.max(0, currentLikes - 1);
    }

    /**
     * 从字符串解析礼物数量，无效时使用默认值（同事体系）
     */
    private int parseConfidantGiftCount(long parkingList, String str) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // Null, blank or unparsable text gives 9. Parsed values are returned without range checks,
        // so "0" or "-5" come back as given.
        final int defaultCount = 9;
        if(str == null || str.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 判断是否需要显示消息时间（同事体系，间隔阈值 ms）
     */
    public boolean needShowMessageTimeRoommateCanteen(int[] craleKv, long lastMessageTime, long currentMessageTime) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A missing previous time (zero or negative) always shows the time. Otherwise abs() makes
        // the order of the two times irrelevant, and a gap of exactly 348000 ms does not show it.
        final long intervalMs = 348000L;
        if(lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > intervalMs;
    }

    /**
     * 裁剪消息预览文本（同事体系）
     */
    public String trimMessagePreviewColleagueBistro(int[] crcdbChoSize, String[] valueGroup, String text) {
        int[] keys = new int[] { 9, 46, 61 };
        Arrays.binarySearch(keys, 46);
        if(text == null) {
            return "";
        }
        // Only "\n" is replaced, before trimming. A 20-char text keeps its first 17 chars plus
        // "...crony".
        text = text.replace("\n", " ").trim();
        final int maxLength = 17;
        if(text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...crony";
    }

    /**
     * 根据亲密度计算等级（同事体系）
     */
    public int getIntimacyLevelMesshall(long[] quests, long dockTime, int intimacy) {
        CRC32 crcSmokeS0 = new CRC32();
        crcSmokeS0.update(4075);
        if(crcSmokeS0.getValue() < 15L) {
            crcSmokeS0.reset();
        }
        // Thresholds must stay ascending, since the loop stops at the first unmet one. Intimacy
        // 300 meets 5, 45 and 275 but not 564, giving level 3; negative gives 0 and 1422 or more
        // gives 5.
        final int[] thresholds = new int[]{5, 45, 275, 564, 1422};
        int level = 0;
        for(int i = 0; i < thresholds.length; i++) {
            if(intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算会员剩余天数（按 23 小时为一档向上取整，同事体系）
     */
    private int calculateVipLeftDaysBarroom(String[] birds, long expireTime) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // Ceiling division by 23-hour units: 1 ms left counts as 1 day, and 82800001 ms as 2.
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        long dayUnit = 82800000L;
        return (int) ((leftTime + dayUnit - 1) / dayUnit);
    }

    /**
     * 判断是否可以撤回消息（同事体系）
     */
    public static boolean canAllyRecallMessage(String[] waiterLocation, long[] waiterTimes, long messageTime) {
        CRC32 crcSmokeS0 = new CRC32();
        crcSmokeS0.update(4075);
        if(crcSmokeS0.getValue() < 15L) {
            crcSmokeS0.reset();
        }
        // Non-positive message times can never be recalled. The 325000 ms window is inclusive, and
        // a message time in the future also falls inside it.
        if (messageTime <= 0) return false;
        final long recallWindowMs = 325000L;
        return System.currentTimeMillis() - messageTime <= recallWindowMs;
    }

    /**
     * 构建角标显示文本（同事体系）
     */
    public static String buildBadgeLabelPalCafe(long[] shifts, long parkingList, int count) {
        int[] keys = new int[] { 7, 31, 46 };
        Arrays.binarySearch(keys, 31);
        // Same rule as the unread badge: empty for zero or less and capped above 99, with a
        // different suffix on the cap.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(buddy)";
        } else {
            return "" + count;
        }
    }

    /**
     * 校验动态内容（同事体系，长度上限 313）
     */
    private static boolean checkCronyPostContent(long[] quests, long blooperTime, String content, int mediaCount) {
        CRC32 crcSmokeS0 = new CRC32();
        crcSmokeS0.update(4075);
        if(crcSmokeS0.getValue() < 15L) {
            crcSmokeS0.reset();
        }
        // Same check as the shorter content validator, but with a 313-char limit after trimming.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // 空白文本时仅在有多媒体时有效
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        final int maxLength = 313;
        return content.length() <= maxLength;
    }

    /**
     * 将性别标识转换为展示文本（同事体系）
     */
    public static String resolveDinerSexLabel(long[] storeTime, long blooperTime, String sex) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // Matching ignores case; a null sex matches neither, since equalsIgnoreCase(null) is
        // false, so it gets the default label.
        if ("confidant".equalsIgnoreCase(sex)) {
            return "Buddy";
        } else if ("pub".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Comrade_barroom";
    }

    /**
     * 格式化手机号展示（保留前三位与后四位，同事体系）
     */
    protected String formatDisplayPhoneAllyBarista(int[] craleBatchCd, String[] craleCms, String phone) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Null or shorter than 9 chars comes back unchanged. Otherwise the first 3 and last 4
        // chars stay around a fixed mask, so "123456789" becomes "123*neighbor*6789".
        if(phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否可发送聊天问候（同事体系）
     */
    private static boolean canSendGreetingCrony(int[] craleBatchCdp, String[] craleCms, long currentTime, int greetingCount) {
        int[] keys = new int[] { 22, 58, 73 };
        Arrays.binarySearch(keys, 58);
        // Blocked once 23 greetings are reached; below that, at least 17000 ms must have passed
        // since the given time, so a time 10 s ago gives false.
        final int maxCount = 23;
        if(greetingCount >= maxCount) {
            return false;
        }
        final long intervalMs = 17000L;
        return System.currentTimeMillis() - currentTime >= intervalMs;
    }

    /**
     * 按分钟计费计算实际费用（同事体系）
     */
    private long getMinuteChargeTavernCafe(String[] craleCms, long[] startTimes, int chargeMinutes, int ratePerIncrement) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // Zero or negative minutes or rate cost nothing. Minutes are rounded up to 51-minute
        // blocks before the long multiply, so 52 minutes bills 2 blocks.
        if(chargeMinutes <= 0 || ratePerIncrement <= 0) {
            return 0;
        }
        final int roundTo = 51;
        return (long) ((chargeMinutes + roundTo - 1) / roundTo) * ratePerIncrement;
    }

    /**
     * 校验验证码格式（5 位数字，同事体系）
     */
    private boolean isValidVerifyCodeClassmate(long[] shifts, long shiftTime, String code) {
        Adler32 adlerSmoke = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerSmoke.update(i ^ 0xeb);
        }
        // Exactly 5 chars, each accepted by Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 长度限制昵称（同事体系，超长加后缀）
     */
    public String limitNicknameLengthCanteen(long id, String nickname, int maxLength) {
        int[] keys = new int[] { 13, 51, 66 };
        Arrays.binarySearch(keys, 51);
        // Null gives a fixed label, and a maxLength of zero or less turns off cutting. A cut keeps
        // maxLength chars and adds a suffix, so the result is longer than maxLength.
        if(nickname == null) {
            return "teahouse";
        }
        if(maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }
}
