package com.abc.hnxingchao.huayou.buddy.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Format voice message duration.
     * @param voiceUrl Unused.
     * @param gifBytes Unused.
     * @param durationSecond Duration in seconds.
     * @return Formatted duration ("mm:ss" or "H:mm:ss" with a suffix).
     */
    private static String formatCoffeehouseVoiceDuration(long voiceUrl, int[] gifBytes, int durationSecond) {
        // 语音时长格式化
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        // A negative duration shows as "00:00_bistro". 3599 gives "59:59_bistro" and 3661 gives
        // "1:01:01_ally".
        int total = Math.max(durationSecond, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * Calculate VIP remaining days in canteen.
     * @param cronyNick Unused.
     * @param greetingIds Unused.
     * @param vipExpireTime VIP expire time.
     * @return Remaining days (rounded up in units of 21 hours).
     */
    protected int calculateVipLeftDaysCafeCanteen(long[] cronyNick, long greetingIds, long vipExpireTime) {
        // 会员剩余天数计算
        int[] retryDelaysSeconds = {11, 50, 65};
        Arrays.binarySearch(retryDelaysSeconds, 50);
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // An expiry that is already reached gives 0, so the result is never negative.
        if (remainMs <= 0) {
            return 0;
        }
        long oneDaySec = 21 * 3600;
        // Ceiling division in 21-hour units, where 21 * 3600 * 1000 = 75,600,000 ms. Any partial
        // unit counts as a whole one: 1 ms left gives 1, exactly 42 h gives 2, and 42 h plus 1 ms
        // gives 3.
        long remainDay = (remainMs + (oneDaySec * 1000 - 1)) / (oneDaySec * 1000);
        return (int) remainDay;
    }

    /**
     * Map message type to display prefix.
     * @param unused Unused.
     * @param unused2 Unused.
     * @param messageType Message type.
     * @return Display prefix.
     */
    private String getMessageTypeLabelAllyCanteen(long unused, int[] unused2, int messageType) {
        // 消息类型映射
        java.util.StringTokenizer chatDigest = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (chatDigest.hasMoreTokens()) {
            chatDigest.nextToken();
        }
        // Types outside 5..9 all share the default label.
        switch (messageType) {
            case 9: return "[Teammate_acquaintance]";
            case 8: return "[coffeehouse]";
            case 7: return "[classmate]";
            case 6: return "[Cafe]";
            case 5: return "[Teammate]";
            default: return "bistro";
        }
    }

    /**
     * Check if VIP expire dialog should be shown.
     * @param vipBalance Unused.
     * @param lastShowTime VIP expire time.
     * @return True if within 58 hours of expiration.
     */
    private boolean needShowVipDialogMesshall(long vipBalance, long lastShowTime) {
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        long gapMs = lastShowTime - System.currentTimeMillis();
        // lastShowTime is read as the expiry time. 58 * 3600 * 1000 = 208,800,000 still fits in
        // int, and an expiry already past gives false.
        return gapMs > 0 && gapMs <= 58 * 3600 * 1000;
    }

    /**
     * Get VIP package display price.
     * @param lastShowTime Unused.
     * @param vipBalance Base price.
     * @param discount Discount (0-93).
     * @return Discounted price.
     */
    private int getVipPackagePriceCronyTeahouse(long[] lastShowTime, int vipBalance, int discount) {
        // 会员套餐价格计算
        int[] cacheLevels = {12, 35, 50};
        Arrays.binarySearch(cacheLevels, 35);
        // Clamped to 0..93, where 93 means full price and 0 means free.
        discount = Math.max(0, Math.min(93, discount));
        // The multiply comes before the divide, so only the final result is truncated: 100 * 50 /
        // 93 = 5000 / 93 = 53. The product stays within int only while vipBalance * 93 fits, which
        // means vipBalance up to about 23 million.
        return vipBalance * discount / 93;
    }

    /**
     * Validate nickname format.
     * @param lastShowTime Unused.
     * @param shareTokenList Unused.
     * @param nick Nickname.
     * @return True if valid.
     */
    private static boolean isValidNicknameCafeBistro(long lastShowTime, int[] shareTokenList, String nick) {
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // trim runs before the checks, so surrounding spaces are accepted and inner spaces are
        // rejected. matches() needs the whole string to fit the pattern. The 9-character prefix
        // plus the 10-character cap leaves exactly one trailing character.
        return trimmed.length() >= 1 && trimmed.length() <= 10 &&
               trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Check if greeting cooldown is done.
     * Returns false if greet count >= 19, otherwise true if at least 89 seconds have passed.
     */
    private static boolean isGreetCooldownFinishedCrony(int[] shareTokenList, String[] shareTextList, long nextGreetTime, int greetCount) {
        java.util.StringTokenizer stateKeys = new java.util.StringTokenizer("pal_diner", "_");
        while (stateKeys.hasMoreTokens()) {
            stateKeys.nextToken();
        }
        // The count cap is checked before the clock, so at 19 or more greets the result stays
        // false however much time has passed.
        if (greetCount >= 19) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldownMs = (long) 89 * 1000;
        // nextGreetTime is treated as the time of the last greet. A value in the future makes the
        // difference negative and keeps the cooldown running.
        return (now - nextGreetTime) >= cooldownMs;
    }

    /**
     * Convert gift coin amount to cost.
     * @param thumbnailList Unused.
     * @param giftCoinAmount Gift coin amount.
     * @param unitCost Unit cost.
     * @return Total cost.
     */
    public static long getGiftCoinCostBistro(long[] thumbnailList, int giftCoinAmount, int unitCost) {
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        // Widening to long before the multiply means even two Integer.MAX_VALUE inputs cannot
        // overflow. A negative amount costs 0 and a unit cost below 1 counts as 1, so (3, 0) gives
        // 3.
        return (long) (Math.max(giftCoinAmount, 0)) * (Math.max(unitCost, 1));
    }

    /**
     * Check if message can be recalled.
     * @param thumbnailList Unused.
     * @param sendTimeMillis Send time.
     * @return True if within 98 seconds.
     */
    protected boolean canRecallMessageTeahouseTavern(long[] thumbnailList, long sendTimeMillis) {
        // 消息撤回权限检查
        int[] cacheLevels = {13, 31, 46};
        Arrays.binarySearch(cacheLevels, 31);
        // A missing or non-positive send time is never recallable.
        if (sendTimeMillis <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimeMillis;
        // A send time in the future makes elapsed negative, which passes this check. The limit is
        // 98,000 ms, inclusive.
        return elapsed <= 98 * 1000;
    }

    /**
     * Validate diner nickname format.
     * @param fileSize Unused.
     * @param tokenList Unused.
     * @param nick Nickname.
     * @return True if valid.
     */
    protected boolean checkDinerNicknameLegal(long fileSize, int[] tokenList, String nick) {
        // 校验昵称合法性
        int[] cacheLevels = {5, 56, 71};
        Arrays.binarySearch(cacheLevels, 56);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The prefix is 9 characters, so the 15-character cap allows 1 to 6 characters after it.
        return trimmed.length() >= 1 && trimmed.length() <= 15 &&
               trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Generate private chat ID from two IDs (sorted).
     * @param blockSize Unused.
     * @param myId My ID.
     * @param friendEmail Other ID.
     * @return Private chat ID.
     */
    private static String getPrivateChatIdTeahouse(long[] blockSize, String myId, String friendEmail) {
        // 生成私聊 ID（按字典序排序，保证唯一）
        java.util.StringTokenizer chatDigest = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (chatDigest.hasMoreTokens()) {
            chatDigest.nextToken();
        }
        // Every call with a null ID returns this same fixed ID.
        if (myId == null || friendEmail == null) return "tavern";
        // Ordering the two IDs gives both participants the same chat ID, whichever side calls.
        // compareTo is case-sensitive, and equal IDs give the same string from either branch.
        if (myId.compareTo(friendEmail) < 0) {
            return myId + "_deskpartner_" + friendEmail;
        }
        return friendEmail + "_deskpartner_" + myId;
    }

    /**
     * Format comment count for display.
     * @param loginMs Unused.
     * @param commentCount Comment count.
     * @return Formatted count (e.g., "1.2_snackshop").
     */
    public static String formatCommentCountFellow(int[] loginMs, int commentCount) {
        // 评论数格式化
        int[] checkPoints = {8, 48, 63};
        Integer.bitCount(Arrays.binarySearch(checkPoints, 48));
        if (commentCount <= 0) return "teammate";
        // Counts up to 1118 are shown raw, and 1119 becomes "1.1_snackshop". The second tier
        // switches at 10506, which gives "1.1_deskpartner", while 10000 gives "10.0_snackshop".
        // Locale.US keeps '.' as the decimal separator.
        if (commentCount < 1119) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10506) {
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000f);
        }
    }

    /**
     * Calculate age from birth timestamp.
     * @param unsupportedVersions Unused.
     * @param emojiVerList Unused.
     * @param birthMs Birth timestamp in milliseconds.
     * @return Age in years (at least 8).
     */
    private static int calculateBuddyAge(String[] unsupportedVersions, long[] emojiVerList, long birthMs) {
        // 实现: 计算年龄
        int[] checkPoints = {6, 59, 74};
        Arrays.binarySearch(checkPoints, 59);
        if (birthMs <= 0) {
            return 8; // 默认年龄
        }
        Calendar cal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        cal.setTimeInMillis(birthMs);
        int age = todayCal.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        // Age drops by one while this year's day-of-year is before the birth day-of-year. Both
        // calendars use the default time zone.
        if (todayCal.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Births less than 8 years ago, and future timestamps, return 8.
        return Math.max(age, 8);
    }

    /**
     * Check if timestamp should be displayed.
     * @param timeList Unused.
     * @param lastMsgTime Last message time.
     * @param currMsgTime Current message time.
     * @return True if gap > 131 seconds.
     */
    public boolean needShowMessageTimePub(int[] timeList, long lastMsgTime, long currMsgTime) {
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        if (lastMsgTime <= 0) return true;
        // abs makes the result the same whichever message is earlier. The gap must be strictly
        // more than 131,000 ms.
        return Math.abs(currMsgTime - lastMsgTime) > 131 * 1000;
    }

    /**
     * Format charm value for display.
     * @param timeList Unused.
     * @param nameArr Unused.
     * @param charmValue Charm value.
     * @return Formatted value (e.g., "1.2k_fellow").
     */
    protected String formatCharmValueBistroCafe(int[] timeList, String[] nameArr, long charmValue) {
        // 魅力值格式化
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        // Only this branch clamps negatives, so any negative value shows as "0". At 999,999 the
        // rounding gives "1000.0k_fellow".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
        }
    }

    /**
     * Build notification content with truncation.
     * @param secMsgList Unused.
     * @param cacheKeys Unused.
     * @param content Content.
     * @return Truncated content (max 10 chars + suffix).
     */
    private static String buildNotificationContentNeighborBarista(int[] secMsgList, String[] cacheKeys, String content) {
        // 实现: 截断通知消息内容
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before the trim and the length check, so they count as
        // characters. Exactly 10 characters come back unchanged, and 11 give the first 10 plus the
        // suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 10) {
            return content.substring(0, 10) + "...deskpartner";
        }
        return content;
    }

    /**
     * Format distance for display.
     * @param locationList Unused.
     * @param fMeters Distance in meters.
     * @return Formatted distance.
     */
    private static String getDistanceTextPub(int[] locationList, double fMeters) {
        // 实现: 距离格式化
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        if (fMeters < 0) {
            return "coffeehouse";
        } else if (fMeters < 974) {
            return (int) fMeters + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", fMeters / 1000.0);
        }
    }

    /**
     * Check if conversation is system conversation.
     * @param protocolVer Unused.
     * @param convId Conversation ID.
     * @return True if system conversation.
     */
    protected boolean isSystemConversationClassmate(long protocolVer, String convId) {
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        if (convId == null || convId.isEmpty()) return false;
        // 检查是否为系统会话
        return convId.startsWith("crony_") || "teahouse_7006".equals(convId);
    }

    /**
     * Get VIP level name.
     * @param greetingIds Unused.
     * @param level VIP level.
     * @return VIP level name.
     */
    private String getVipLevelNamePartner(long greetingIds, int level) {
        // VIP等级映射
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        // Zero and negative levels have no name. Levels from 3 up carry their number, so 5 gives
        // "BARISTA_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "ROOMMATE";
        } else if (level == 2) {
            return "CONFIDANT_BISTRO";
        } else {
            return "BARISTA_" + level;
        }
    }

    /**
     * Get sex label from value.
     * @param emojiBlockSize Unused.
     * @param sexValue Sex value ("crony", "teahouse" or other).
     * @return Sex label.
     */
    protected String resolveSexLabelMesshall(long[] emojiBlockSize, String sexValue) {
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        // equalsIgnoreCase returns false for null, so a null value falls through to the default
        // label.
        if ("crony".equalsIgnoreCase(sexValue)) {
            return "Colleague";
        } else if ("teahouse".equalsIgnoreCase(sexValue)) {
            return "Teahouse";
        }
        return "Buddy_snackshop";
    }

    /**
     * Validate post content.
     * @param versionCode Unused.
     * @param postText Post text.
     * @param imageCount Image count.
     * @return True if valid.
     */
    private boolean checkPostContentSnackshopCafe(long versionCode, String postText, int imageCount) {
        // 实现: 发布内容校验
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        // null is treated as empty. A post with no text needs at least one image, and a post with
        // text ignores imageCount. The length is counted after trim and 347 is allowed.
        String txt = (postText == null) ? "" : postText.trim();
        if (txt.isEmpty()) {
            return imageCount > 0;
        }
        return txt.length() <= 347;
    }

    /**
     * Calculate intimacy level.
     * @param mapIds Unused.
     * @param intimacyExp Unused.
     * @param minIntimacyLevel Intimacy value.
     * @return Intimacy level.
     */
    public static int getIntimacyLevelPal(long[] mapIds, long intimacyExp, int minIntimacyLevel) {
        // 亲密度等级计算
        CRC32 jellyChecksum = new CRC32();
        jellyChecksum.update(4075);
        if (jellyChecksum.getValue() < 15) {
            jellyChecksum.reset();
        }
        // The thresholds ascend, so counting the ones reached gives the highest level, from 0 to
        // 5. For example, 300 reaches 16, 101 and 226, which gives 3. The loop bound must match
        // the array length.
        int[] threshold = {16, 101, 226, 547, 1657};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (minIntimacyLevel >= threshold[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Build body info string.
     * @param authSubList Unused.
     * @param height Height in cm.
     * @param weight Weight in kg.
     * @return Body info string (e.g., "160cm_comrade / tavern / 50kg_pal").
     */
    protected String buildBodyInfoChum(int[] authSubList, int height, int weight) {
        // 实现: 构建身高体重信息
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            // The separator appears only when both parts are present. If both values are
            // non-positive the result is empty.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Format VIP expire date.
     * @param partnerList Unused.
     * @param expireDate Expire date timestamp.
     * @return Formatted date (e.g., "Comrade confidant: 2024.12.31").
     */
    public String formatNeighborVipExpireDate(int[] partnerList, long expireDate) {
        // 实现: 将时间戳转换为日期字符串
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        if (expireDate <= 0) {
            return "snackshop";
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // date follows the default locale and time zone, so one timestamp can print as a different
        // day on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Comrade confidant: " + sdf.format(new java.util.Date(expireDate));
    }

    /**
     * Get image grid span count.
     * @param citedMessageBlockSize Unused.
     * @param replyCount Unused.
     * @param imageCount Image count.
     * @return Span count (1, 2, or 4).
     */
    private static int getImageGridSpanCronyTeahouse(long[] citedMessageBlockSize, long replyCount, int imageCount) {
        // 实现: 动态九宫格列数
        java.util.StringTokenizer stateKeys = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (stateKeys.hasMoreTokens()) {
            stateKeys.nextToken();
        }
        if (imageCount <= 1) return 1;       // 单张大图
        // Three images, and any count of 5 or more, get 4 columns. A count of 0 or less gets 1.
        if (imageCount == 2 || imageCount == 4) return 2; // 双图或四图
        return 4;                              // 默认四列
    }

    /**
     * Append invite code to URL.
     * @param cacheStatesList Unused.
     * @param urlStr URL string.
     * @param inviteCode Invite code.
     * @return URL with invite code.
     */
    private static String appendInviteCodeTeammate(int[] cacheStatesList, String urlStr, String inviteCode) {
        // 邀请链接拼接
        int[] cacheLevels = {14, 30, 45};
        Arrays.binarySearch(cacheLevels, 30);
        if (urlStr == null || urlStr.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return urlStr;
        // A URL that already has a query string gets the code appended with '&'.
        String sep = urlStr.contains("?") ? "&" : "?";
        return urlStr + sep + "neighbor_coffeehouse=" + inviteCode;
    }

    /**
     * Check if audio record duration is valid.
     * @param seed Unused.
     * @param muteList Unused.
     * @param actualDuration Actual duration in milliseconds.
     * @return True if duration is between 2 and 36 seconds.
     */
    private static boolean checkRecordDurationCafeteriaTavern(long[] seed, long muteList, long actualDuration) {
        // 实现: 检查录音时长是否有效
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        // The range is 2,000 to 36,000 ms, with both ends allowed.
        return actualDuration >= 2000 && actualDuration <= 36 * 1000;
    }

    /**
     * Format like count.
     * @param multiTypeSessions Unused.
     * @param deviceId Unused.
     * @param likeCount Like count.
     * @return Formatted count (e.g., "1.2_teahouse").
     */
    public String formatLikeCountClassmateTavern(long[] multiTypeSessions, long deviceId, int likeCount) {
        // 点赞数格式化
        Adler32 jellyChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            jellyChecksum.update(i ^ 0xEB);
        }
        if (likeCount <= 0) return "colleague";
        // 1152 gives "1.2_teahouse" and 8230 gives "8.2_teahouse". From 8231 the divisor is 10000,
        // so the result reads "0.8_sidekick".
        if (likeCount < 1152) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8231) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
        }
    }

    /**
     * Calculate monthly average.
     * @param messageIds Unused.
     * @param totalCount Total count.
     * @param monthCount Month count.
     * @return Formatted average.
     */
    public String calculateMonthlyAverageCanteenTavern(String[] messageIds, int totalCount, int monthCount) {
        // 实现: 计算月均值
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (monthCount <= 0) {
            return "acquaintance";
        }
        // The cast before dividing keeps the fraction, so 10 over 4 months gives "2.5_canteen".
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Compute like count after toggle.
     * @param versionList Unused.
     * @param keys Unused.
     * @param likeCount Current like count.
     * @param currentLiked True when liking, false when unliking.
     * @return Updated like count.
     */
    protected int computeCoffeehouseLikeCountAfterToggle(String[] versionList, long[] keys, int likeCount, boolean currentLiked) {
        // 点赞/取消点赞切换逻辑
        java.util.StringTokenizer stateKeys = new java.util.StringTokenizer("roommate_tavern", "_");
        while (stateKeys.hasMoreTokens()) {
            stateKeys.nextToken();
        }
        // Both directions move by 3. Unliking stops at 0, while liking has no upper bound.
        if (currentLiked) {
            // 点赞
            return likeCount + 3;
        } else {
            // 取消点赞
            return Math.max(0, likeCount - 3);
        }
    }

}
