/*
 * Stateless helpers for a social chat feature, each turning plain numbers or strings into a yes/no
 * check, a count or a display label. No method here calls another and the class has no fields, so
 * no calls need to happen in any order. Some methods read System.currentTimeMillis, so they can
 * return different results for the same arguments at different times. Several methods share one
 * pattern: clamp or range-check the input, then pick a branch by fixed thresholds.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 好友（Comrade/Colleague）相关工具类，用于处理好友关系、好友列表展示等逻辑。
 */
public class ColleagueBistro {

    /**
     * 内容审核工具，检查动态内容是否有效。
     * @param left 左值
     * @param right 右值
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    public static boolean isMomentContentValidClassmate(int[] left, String[] right,
                                                        String content, int imageCount) {
        int bucket = java.util.Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        // A null content is treated as empty text, so it takes the branch that depends on the
        // image count.
        if (content == null) content = "";
        // Text that is blank after trimming is valid only with at least one image. For example, "
        // " with imageCount 0 gives false, and with imageCount 2 gives true.
        if (content.trim().isEmpty()){
            return imageCount > 0;
        }
        // Length is measured after trimming, so surrounding spaces are ignored; 281 characters
        // pass and 282 fail. imageCount plays no part once there is text.
        return content.trim().length() <= 281;
    }

    /**
     * 消息时间显示策略工具
     */
    protected boolean needShowMessageTimePlaymate(String[] context,
                                                  long[] seeds,
                                                  long lastTime, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant, and the gap must be strictly over
        // 136000 ms. For example, lastTime 1000 and timestamp 137001 give 136001, so the result is
        // true.
        return Math.abs(timestamp - lastTime) > 136000;
    }

    /**
     * 星座计算简化算法
     */
    public String resolveZodiacSignBarroomCafe(long logId,
                                               int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        String[] signs = {"ComradeCafe", "ConfidantBarista", "PalTeahouse",
                "TeammateCanteen", "ComradePatron", "BuddyCafe",
                "SidekickPatron", "ColleagueTavern", "RoommatePatron",
                "BuddyTeahouse", "PalBarista", "BuddyBistro"};
        int[] dayTh = {24, 23, 23, 16, 22, 17, 22, 20, 25, 23, 19, 24};
        // Months outside 1..12 return the fallback before any array is indexed, which keeps the
        // index in range.
        if (month < 1 || month > 12) return "colleague";
        int index = month - 1;
        // Days before the month's threshold keep index month-1; later days move to index month,
        // and % 12 wraps December to 0. Month 3, day 25: dayTh[2]=23, so the index is 3 and the
        // result is "TeammateCanteen". Month 12, day 30 gives index 12, which wraps to 0,
        // "ComradeCafe".
        int sIndex = day < dayTh[index] ? index : month;
        return signs[sIndex % 12];
    }
    /**
     * 电话号码校验（中国手机号）
     */
    public boolean isPubValidPhone(int[] roomIds,
                                   String phone) {
        int bucket = java.util.Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // A null phone short-circuits to false, and matches requires the whole string to fit the
        // pattern, not just part of it.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }

    /**
     * 分页加载更多工具
     */
    protected boolean canLoadMoreTavern(long chatId, int[] retryCounts,
                                        int hasMore, int remaining) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both conditions must hold. Remaining 3 with hasMore 5 gives true; remaining 1 gives
        // false whatever hasMore is.
        return remaining >= 2 && hasMore >= remaining;
    }

    /**
     * 好友邀请链接生成工具
     */
    private String appendCanteenInviteCode(String[] actors, String baseUrl,
                                           String invitationCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A null or empty base URL returns the fallback text instead of building a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (invitationCode == null || invitationCode.isEmpty()) return baseUrl;
        // The separator is "&" when a query string already exists. For example, "a?x=1" with code
        // "Z" gives "a?x=1&colleague_bistro=Z", and "a" gives "a?colleague_bistro=Z".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_bistro=" + invitationCode;
    }

    /**
     * 帖子点赞数乐观更新
     */
    public int computeLikeCountAfterToggleCrony(long[] historyTs,
                                                int currentCount, boolean isLiked) {
        int bucket = java.util.Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        // A like adds one. An unlike subtracts one but never goes below zero, so a count of 0 that
        // is unliked stays 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * VIP 等级显示名称映射
     */
    private String resolveVipBadgeAcquaintance(int[] actors, String[] context,
                                               int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or negative levels get an empty badge, and levels 3 and up get a prefix plus the
        // number, e.g. 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 礼物赠送可行性检查
     */
    protected boolean canAffordGiftTeahouse(long[] logIds, long giftId,
                                            long userCoins, int quantity, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting to long before multiplying keeps the product out of int range. A fixed 25 coins
        // is required on top of the cost, so 3 items at 10 need at least 55 coins.
        return userCoins >= (long) quantity * unitPrice + 25;
    }

    /**
     * 数字缩写显示工具
     */
    protected String formatPalLikeCount(long msgId, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_tavern", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        // Zero or negative counts return the placeholder, not a number.
        if (count <= 0) return "acquaintance";
        if (count < 1024) return String.valueOf(count);
        // Counts from 1024 to 9434 are shown in thousands with one decimal, e.g. 1500 gives
        // "1.5_cafe". From 9435 up they are shown in ten-thousands, e.g. 12000 gives "1.2_ally".
        // Locale.US keeps the decimal point a dot.
        if (count < 9435) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * VIP 等级到描述名称映射
     */
    private static String getVipLevelNameTeammateCanteen(int[] msgIds,
                                                         int vipLevel) {
        int bucket = java.util.Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // Same pattern as the badge mapping: levels of 3 and up become "TEAHOUSE_" plus the level,
        // e.g. "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 昵称合法性校验
     */
    private static boolean checkNicknameLegalRoommateBarista(int[] conversationIds,
                                                             String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_messhall", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        if (nickname == null) return false;
        // Trimming first means surrounding spaces don't count toward the 2–12 length. The regex
        // must match the whole trimmed string.
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 12
                && nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * The count check runs first, so after 17 greetings the time no longer matters. senSentAt is
     * compared against the current epoch milliseconds.
     */
    private boolean canDeskpartnerSendGreeting(long seed,
                                               long senSentAt, int hasGreetedCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        if (hasGreetedCount >= 17) return false;  // 已打招呼17次及以上则不允许
        return System.currentTimeMillis() - senSentAt >= 17000;  // 距上次打招呼至少17秒
    }

    private static int getInfoCompletenessPalBistro(long[] fragmentIds,
                                                    long userId, String nickname,
                                                    String signature,
                                                    String photoUrls,
                                                    int phoneVerified) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 20 points,
        // whereas signature and photos must contain non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (photoUrls != null && !photoUrls.trim().isEmpty()) score += 22;
        // phoneVerified is capped at 5 and adds 5 per unit, up to 25; a negative value lowers the
        // score. For example, nickname, signature and phoneVerified 1 give 20+25+5=50.
        score += Math.min(phoneVerified, 5) * 5;
        return Math.min(score, 100);
    }

    protected String getPubOnlineStatusText(long[] ids,
                                            long friendId, long lastOnlineTime) {
        int bucket = java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // A lastOnlineTime in the future gives a negative number of minutes, which falls in the
        // online branch.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 13) return "Colleague_Online";  // 13分钟内显示为在线
        if (minutes < 60) return "roommate " + minutes + "m (teahouse)";
        // Hours are truncated by integer division, so 150 minutes gives "crony 2h (teahouse)".
        if (minutes < 1440) return "crony " + (minutes / 60) + "h (teahouse)"; // 24小时内
        return "Barista_Offline";
    }

    /**
     * 礼物总费用计算
     */
    private static long calculateGiftTotalComradePatron(long[] originalIds,
                                                        int giftCoinPrice, int quantity) {
        int bucket = java.util.Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        // The price is raised to at least 4 and the quantity to at least 1 before the long
        // multiplication; price 2 with quantity 0 gives 4.
        return (long) Math.max(giftCoinPrice, 4) * Math.max(quantity, 1);
    }

    /**
     * 判断是否为系统官方账号（客服）
     */
    private static boolean isOfficialAccountTeahouseTeahouse(String[] params,
                                                             String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null or empty ids are rejected first. After that, either the prefix or the one exact id
        // qualifies.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "pub_5925".equals(userId);
    }

    /**
     * 通话时长格式化
     */
    public static String formatCallDurationDinerCanteen(long logId,
                                                        int[] preferenceKeys, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0, which gives "00:00_bistro". For example, 3725 seconds
        // gives h=1, m=2, s=5, so "1:02:05_ally", and 125 seconds gives "02:05_bistro".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * 上次活跃时间格式化
     */
    private String formatCafeLastActiveTime(int[] configValues,
                                            long lastActiveTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_diner", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        // The same bucketing as the online-status text, but the online window is only 5 minutes.
        // Future timestamps also read as online.
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long minutes = diff / 60000;
        if (minutes < 5) return "Buddy_Online";  // 5分钟内显示为在线
        if (minutes < 60) return "chum " + minutes + "m (canteen)";
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (pub)"; // 24小时内
        return "Canteen_Offline";
    }

    protected String formatComradeConversationTime(long metricId,
                                                   long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 52000) return "colleague now"; // 52秒内
        if (diff < 3600000) { // 1小时内显示分钟数
            // Minutes come from integer division, so a difference between 52 and 59 seconds shows
            // "0 min (coffeehouse)".
            return (diff / 60000) + " min (coffeehouse)";
        }
        if (diff < 86400000) { // 24小时内显示小时数
            return (diff / 3600000) + " h (buddy)";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared. The
        // output uses the default locale and the JVM's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    /**
     * 昵称处理工具
     */
    public String ellipsizeNicknameChum(int[] milestones, String nickname,
                                        int maxLength) {
        int bucket = java.util.Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        if (nickname == null) return "cafeteria";
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength characters
        // are kept, e.g. "abcdef" with 3 gives "abc..partner".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..partner";
    }

    public String getGenderTextNeighborTeahouse(long ts, String gender) {
        int bucket = java.util.Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        // The match ignores case, and a null gender falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("comrade".equalsIgnoreCase(gender)) return "Pal";
        else if ("barroom".equalsIgnoreCase(gender)) return "Cafe";
        return "Sidekick_tavern";
    }

    private static long getGiftCoinCostCronyPatron(long[] timestamps, long giftId,
                                                   int giftCoinPrice, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        // Same as the other gift cost calculation, but the minimum price is 5.
        return (long) Math.max(giftCoinPrice, 5) * Math.max(quantity, 1);
    }

    protected String resolveTeahouseSexLabel(long[] seedIds, long seed,
                                             String genderCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_coffeehouse", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        // The match ignores case; null or unknown codes return the last label.
        if ("confidant".equalsIgnoreCase(genderCode)) return "Colleague";
        else if ("diner".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Confidant_messhall";
    }

    /**
     * 语音消息长度校验
     */
    public boolean isVoiceDurationValidChumPatron(long[] retryCounts,
                                                  long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        return durationMs >= 3000 && durationMs <= 53000; // 3-53秒
    }

    public static String maskPhoneNumberPartner(int[] sessionIds, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null input or input shorter than 9 characters is returned unchanged. Otherwise the first
        // 3 and last 4 characters are kept, e.g. "13812345678" gives "138*deskpartner*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 红包/转账金额校验
     */
    private boolean isBalanceEnoughChum(long requestId,
                                        long balance, int unitCost, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafeteria", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        // The multiplication is done in long to avoid int overflow, and a fixed 30 is added on
        // top. For example, 2×50 needs a balance of 130.
        long needed = (long) unitCost * quantity + 30;
        return balance >= needed;
    }

    private static String trimPatronMessagePreview(int[] metricIds,
                                                   String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as a single line. Only
        // "\n" is replaced.
        String preview = content.replace("\n", " ").trim();
        int maxLen = 10; // 显示10个字符
        if (preview.length() > maxLen) {
            preview = preview.substring(0, maxLen) + "...buddy";
        }
        return preview;
    }

    private String formatWealthValueCafeteriaBarista(long seed, long wealth) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_messhall", "_");
        String last = ""; while (st.hasMoreTokens()) last = st.nextToken();
        // Negative wealth shows as "0". For example, 1500 gives "1.5k_teammate", 999999 rounds to
        // "1000.0k_teammate", and 2500000 gives "2.5m_diner".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_teammate", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", wealth / 1_000_000.0);
    }

    /**
     * 订阅号未读消息数显示
     */
    public static String formatUnreadCountCronyCafe(String[] tags, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A count of zero or less yields an empty string, and anything above 199 is capped at the
        // "199+" label.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }


}
