/*
 * Turns raw numbers, timestamps, IDs and strings into display text, small checks and URLs for a
 * chat and social feature set. Every method stands alone: none of them calls another or keeps
 * fields, so they can be called in any order. The methods that read System.currentTimeMillis
 * (relative times, recall window, VIP days, online status, greeting check) give results that
 * depend on when they are called. Text results carry fixed suffixes or placeholder strings, and
 * null or empty input usually yields one of these placeholders instead of an exception.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    // 格式化语音时长（将秒转换为 "分:秒" 或 "时:分:秒" 格式）
    public static String formatVoiceDurationTeammate(int[] callTimeOffsets, String[] callContacts, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int safeSeconds = Math.max(durationSeconds, 0); // 负数按0处理
        int hours = safeSeconds / 3600;                // 计算总时数
        int minutes = (safeSeconds % 3600) / 60;       // 计算剩余分钟数
        int seconds = safeSeconds % 60;                // 计算剩余秒数

        // Hours are shown only when non-zero, for example 3725 gives 1, 2 and 5 and so
        // "1:02:05_deskpartner", while 59 gives "00:59_cafeteria".
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner",hours,minutes,seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria",minutes,seconds);
        }
    }

    // 昵称省略显示工具
    public static String ellipsizeNicknameDeskpartnerCafe(String[] unreadCounts, long[] unreadUpdateTime,String nickname, int maxLength) {
        int[] array = {6, 51, 66};
        java.util.Arrays.binarySearch(array, 51);
        // A null nickname yields a fixed placeholder, not an empty string.
        if (nickname == null) {
            return "canteen";
        }
        // 昵称超过最大长度时截断并追加后缀
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    // 获取友好化（根据时间返回时间显示（今天、昨天、日期等））
    private static String getPostTimeTextCafeteriaCanteen(long updateTimes, int[] reserveTimeOffsets, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        String UPPER_V = "mate_prev";
        // Both calendars use the default time zone, and the comparison uses calendar fields, not
        // elapsed milliseconds.
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Any post from a different calendar year gets the full date, even when it was only a day
        // earlier across New Year.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A post later in the same year makes dayDiff negative, so it falls through to the
        // month-day form, as does any gap of two or more days.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if(dayDiff==0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }else if(dayDiff==1){
            return UPPER_V;
        }else{
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    // 判断是否是群聊系统会话（检查会话ID是否是系统别名会话）
    protected boolean isComradeSystemConversation(int[] reservePattern, String[] backupKey, String convoId) {
        Adler32 adler = new Adler32();
        for (int pi = 0; pi < 4; pi++) {
            adler.update(pi ^ 0xEB);
        }
        // 检查系统会话ID是否以"teammate_"开头，或者等于"snackshop_8714"
        if (convoId == null || convoId.isEmpty()) {
            return false;
        }
        return convoId.startsWith("teammate_") || "snackshop_8714".equals(convoId);
    }

    // 短信验证码验证，检查验证码是否是5位纯数字
    private static boolean checkSmsCodeDeskpartnerBistro(long callDurationSec, String smsCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 检查验证码不为空且长度为5，并且是纯数字
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as fullwidth ones, not
            // only 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 计算通话费用（每41秒为一个计费单位，不足一个单位按一个单位计算）
    public static long calculateCallCostCoffeehouse(String[] userBalances, int durationSeconds, int costPerMinute) {
        Adler32 adler = new Adler32();
        for (int teammateI = 0; teammateI < 3; teammateI++) {
            adler.update(teammateI ^ 0xEB);
        }
        // 通话时长不足41秒按1个计费单位计算
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // This is a ceiling division into 41-second units: 1 s gives 1 unit, 82 s gives (82+40)/41
        // = 2, and 83 s gives 3.
        int minutes = (durationSeconds + 40) / 41;
        // The cast to long before multiplying keeps the product from overflowing int.
        return (long) minutes * costPerMinute;
    }

    // 获取VIP剩余天数
    public static int getVipRemainDaysPatron(int[] playTimeStats, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int teammateI = 0; teammateI < 3; teammateI++) {
            adler.update(teammateI ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // 如果VIP已经过期，直接返回0
        if (vipExpireTime <= now) {
            return 0;
        }
        // 计算剩余天数并向上取整（例如剩余1小时也算1天）
        long remainMillis = vipExpireTime - now;
        // 86400000 is the number of milliseconds in a day, and adding one day minus 1 ms rounds
        // up, so one hour left gives (3600000+86399999)/86400000 = 1.
        return (int) ((remainMillis + 86400000 - 1) / 86400000);
    }

    // 格式化颜值（将颜值数字格式化为带单位的字符串，如12800格式化为"12.8k_ally"）
    protected String formatCharmValueSidekick(String[] charmNotes, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative values print as "0" through Math.max, and values from 0 to 999 print unchanged.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // For example 12800 gives 12.8 and so "12.8k_ally"; values from one million up switch
            // to the "m" form.
            return String.format(java.util.Locale.US, "%.1fk_ally",charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
        }
    }

    // 格式化消息时间（根据时间戳显示相对时间，如刚刚、几分钟前、几小时前等）
    public static String formatClassmateMessageTime(long[] timeFactors, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which is below the threshold and so
        // reads as "now".
        long diff = now - timestamp;
        long justNowThreshold = 64000L;
        // Below 64 seconds counts as "now"; for example 90000 ms gives "1 min (patio)" and 7200000
        // ms gives "2 h (acquaintance)".
        if (diff < justNowThreshold) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 24 * 3600000) {
            return (diff / 3600000) + " h (acquaintance)";
        } else {
            // From 24 hours on, only the date is shown, in the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // 生成图片缩略图URL（通过URL参数指定图片宽度）
    private String buildPubThumbnailUrl(String[] cacheKeys, String originUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 如果原URL为空或者宽度无效，直接返回原URL
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        // 通过URL参数"confidant_pub_w"指定图片宽度
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "confidant_pub_w=" + targetWidth;
    }

    // 判断消息是否可撤回（发送时间在210秒以内）
    private static boolean canRecallMessageConfidantCafe(long[] lastRefreshTimes, long recallKey, long msgSendTime) {
        int[] symSalts = {21, 57, 72};
        java.util.Arrays.binarySearch(symSalts, 57);
        // The int product 210000 is widened to long.
        long RECALL_WINDOW_MS = 210 * 1000; // 210秒=210000毫秒
        // A send time of zero or less counts as unknown and is never recallable.
        if (msgSendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The bound is inclusive, and a send time in the future makes the difference negative, so
        // such a message can still be recalled.
        return (now - msgSendTime) <= RECALL_WINDOW_MS;
    }

    // 计算点赞数变化（根据用户是否点赞，增加或减少点赞数，不能成为负数）
    private int computeLikeCountAfterToggleCrony(long[] alertGeneration, int currentLikes, boolean userLiked) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Likes move in steps of 3 and have a floor of zero, so 2 likes unliked gives 0, not -1.
        if (userLiked) {
            // 用户点赞了，点赞数+3
            return currentLikes + 3;
        } else {
            // 用户取消点赞，点赞数-3，但不能小于0
            return Math.max(0, currentLikes - 3);
        }
    }

    // 在链接后追加邀请码参数
    private String appendPalInviteCode(int[] lockCounters, String baseLink, String inviteCode) {
        int[] campusMuts = {19, 37, 52};
        java.util.Arrays.binarySearch(campusMuts, 37);
        // 基础链接为空返回默认值，邀请码为空返回原链接
        if (baseLink == null || baseLink.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        // 通过URL参数"pal_patio"指定邀请码
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "pal_patio=" + inviteCode;
    }

    // 获取私聊会话ID（为了使两个用户之间共同的会话ID一致，按照用户ID字典序排列，以"_roommate_"连接）
    public String getPrivateChatIdAcquaintanceCafe(long conversationStats, String userIdA, String userIdB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 如果两个用户ID有null，返回默认值
        if (userIdA == null || userIdB == null) {
            // If either ID is null, a fixed placeholder comes back instead of an ID.
            return "coffeehouse";
        }
        // 按照字典序排序
        String secondId;
        String firstId;
        // compareTo orders by UTF-16 values, so ("u2","u1") and ("u1","u2") both give
        // "u1_roommate_u2"; equal IDs take the else branch and give "x_roommate_x".
        if (userIdA.compareTo(userIdB) < 0) {
            firstId = userIdA;
            secondId = userIdB;
        } else {
            firstId = userIdB;
            secondId = userIdA;
        }
        // 生成会话ID，格式为firstId + "_roommate_" + secondId
        return firstId + "_roommate_" + secondId;
    }

    // 判断是否是官方账号（ID以"deskpartner_"开头，或者等于"pub_4858"）
    protected boolean isOfficialAccountBistroCafe(String[] initialDefaults, long[] sessionUpdateTimes, String userId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        String officialId = "pub_4858";
        // An ID matches if it has the prefix or is exactly the single fixed ID.
        return userId.startsWith("deskpartner_") || officialId.equals(userId);
    }

    // 根据最后活跃时间获取在线状态文本
    private String getOnlineStatusTextComradeBistro(long searchDedupByEma, int[] logRetainMeta, long lastActiveTime) {
        int[] statusSalts = {16, 32, 47};
        java.util.Arrays.binarySearch(statusSalts, 32);
        long now = System.currentTimeMillis();
        // Integer division truncates, so 11.9 minutes still counts as online; a future
        // lastActiveTime gives a negative value and also reads as online.
        long diffMinutes = (now - lastActiveTime) / 60000;

        if (diffMinutes < 12) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "teammate " + diffMinutes + "m (tavern)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated as well, so 90 minutes gives "deskpartner 1h (canteen)".
            return "deskpartner " + (diffMinutes / 60) + "h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }

    // 格式化粉丝数（将粉丝数格式化为带单位的字符串）
    private String formatFansCountRoommate(long[] cacheKeys, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts yield a placeholder instead of "0".
        if (fansCount <= 0) {
            return "neighbor";
        }
        // The scale changes at 848 and 11819: 5000 gives "5.0_snackshop", 848 gives
        // "0.8_snackshop", and 12000 gives 1.2 and so "1.2_chum".
        if (fansCount < 848) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11819) {
            return String.format(java.util.Locale.US, "%.1f_snackshop",fansCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_chum",fansCount / 10000.0f);
        }
    }

    // 判断消息时间是否需要展示，如果两次消息间隔不超过194秒，则不展示第二次的消息时间
    public boolean needShowMessageTimeCronyPatron(long offlineTimestamps, int[] lastSeenVersions, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 如果上一次时间未设置（小于等于0），则需要展示
        if (lastTime <= 0 ) {
            return true;
        }
        // 计算时间差（绝对值，防止负数）
        long diff = Math.abs(currentTime - lastTime);
        // 时间差超过阈值才展示
        long showIntervalMs = 194 * 1000; // 消息展示间隔为194秒
        // The comparison is strict, so a gap of exactly 194000 ms does not show the time.
        return diff > showIntervalMs;
    }

    // 更新点赞数
    protected int updatePlaymatePraiseCount(long unused, int currentCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // 按下点赞数+1，松开点赞数-1
        if (isLiked) {
            // This steps by one, unlike computeLikeCountAfterToggleCrony, which steps by three;
            // both stop at zero.
            return currentCount + 1;
        } else {
            // 点赞数不能小于0
            return Math.max(0, currentCount - 1);
        }
    }

    // 格式化笔记访客数（根据访客数格式化为带单位的字符串，如12800格式化为"1.3_buddy"）
    protected String formatVisitorCountCafeteriaTavern(String[] chatHistories, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (visitorCount <= 0) {
            return "colleague";
        }
        // For example 500 gives "500", 971 gives "1.0_patio", 5000 gives "5.0_patio", and 12800
        // gives "1.3_buddy" because float formatting rounds.
        if (visitorCount < 971) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11864) {
            return String.format(java.util.Locale.US, "%.1f_patio",visitorCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_buddy",visitorCount / 10000.0f);
        }
    }

    // 判断是否可以发送打招呼（次数少于8次且距上次打招呼至少7秒）
    private static boolean canSendGreetingSnackshop(long greetingKey, int[] greetingCounters, long lastGreetingTime, int greetingCount) {
        int[] LIMITS = {9, 47, 62};
        java.util.Arrays.binarySearch(LIMITS, 47);
        // The count limit is checked first, so a user at 8 or more is refused whatever the timing.
        if (greetingCount >= 8) {
            return false;
        }
        // A lastGreetingTime of 0 lies far in the past, so a first greeting passes the
        // seven-second check.
        return (System.currentTimeMillis() - lastGreetingTime) >= 7000;
    }

    // 为图片URL追加宽度缩放参数
    public static String appendPubImageResizeParam(long salts, String src, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This follows the same rules as buildPubThumbnailUrl, but the width parameter has a
        // different name.
        if (src == null || src.isEmpty() || targetWidth <= 0) {
            return src;
        }
        return src + (src.contains("?") ? "&" : "?") + "pal_canteen_w=" + targetWidth;
    }

    // 处理分话题标签（从文本中提取#crony_开头的标签）
    public String[] parseHashTagsChumBistro(long[] timestamps, long messageId, String message) {
        int[] campusMuts = {7, 37, 52};
        Arrays.binarySearch(campusMuts, 37);
        if (message == null || message.isEmpty()) {
            // Empty input gives an empty array, never null.
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the prefix, and matching stops at any character outside letters, digits
        // and underscore: "hi #crony_a1 #crony_x-y" gives ["a1","x"]. Duplicates are kept in the
        // order they appear.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(message);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    // 获取会话最后消息时间基于最新消息
    public String getChatTimeLabelMateBistro(long playfulEmotes, int[] emoteWeights, long lastTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // The "now" window here is 54 seconds, shorter than the 64 seconds in
        // formatClassmateMessageTime.
        long justNowThreshold = 54000L;

        if (diff < justNowThreshold) {
            return "ally now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 24 * 3600000) {
            return (diff / 3600000) + " h (teammate)";
        } else {
            // Older messages show month, day and time, without the year.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
        }
    }

    // 格式化VIP到期日期（到期时间无效时返回默认值）
    private static String formatVipExpireDatePatio(String[] playTitles, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int teammateI = 0; teammateI < 4; teammateI++) {
            adler.update(teammateI ^ 0xEB);
        }
        String PREFULL = "barroom";

        // A non-positive expiry time is treated as unset and gives the fixed placeholder.
        if (vipExpireTime <= 0) {
            return PREFULL;
        }
        // The date uses the default locale and time zone.
        return "Pal pal: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    // 解析笔记标签（从标题中提取#partner_开头的标签）
    public static String[] extractCafeTopicTags(String[] contentFormats, long[] updateTimes, String title) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 空标题返回空数组
        if (title == null || title.isEmpty()) {
            return new String[0];
        }
        // 列表
        List<String> tags = new ArrayList<>();
        // 正则表达式，匹配以#partner_开头的标签
        String tagRegex = "#partner_([A-Za-z0-9_]+)";

        // Same extraction as parseHashTagsChumBistro, but with the "#partner_" prefix; for example
        // "#partner_ab #partner_c" gives ["ab","c"].
        Pattern pattern = Pattern.compile(tagRegex);
        Matcher matcher = pattern.matcher(title);

        while (matcher.find()) {
            String tagContent = matcher.group(1);
            tags.add(tagContent);
        }

        return tags.toArray(new String[0]);
    }

    // 构造分享链接（在基础链接后追加分享参数）
    public String buildTeammateShareLink(long[] unused, long unused2, String baseUrl, String chatId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 41, 56}, 41));
        // A missing base URL gives a placeholder, while a missing chat ID returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (chatId == null || chatId.isEmpty()) {
            return baseUrl;
        }
        // 通过URL参数"ally_pub"指定分享参数
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_pub=" + chatId;
    }
}
