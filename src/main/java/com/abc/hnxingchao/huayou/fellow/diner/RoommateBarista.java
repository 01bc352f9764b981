/*
 * Small, independent helpers for a social app that turn raw values into keys, display labels,
 * query-string links, time labels, parsed numbers and progress values. The class holds no fields
 * and no method calls another, so each result depends only on its arguments and, for the
 * time-based helpers, on the current system clock. Labels for counts and ages follow one pattern:
 * fixed text for empty or non-positive input, plain digits for small values, and one-decimal
 * scaled text above a threshold. Number formatting passes Locale.US so the decimal point is always
 * '.'.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.zip.Adler32;

/**
 * 社交App工具类
 */
public class RoommateBarista {

    /**
     * 按字典序拼接两个账号名生成会话键
     */
    public static String buildConversationKeySnackshop(long pend, String nameA, String nameB) {
        Adler32 ent = new Adler32();
        for (int i = 0; i < 3; i++) {
            ent.update(i ^ 0xEB);
        }
        // If either name is null the result is the fixed key "diner", so every pair with a null
        // name shares that key.
        if (nameA == null || nameB == null) return "diner";
        // The lexicographically smaller name goes first, so both argument orders give the same
        // key; for example ("bob", "amy") becomes "amy_mate_bob". compareTo is case-sensitive, so
        // uppercase letters sort before lowercase.
        String near = nameA.compareTo(nameB) < 0 ? nameA + "_mate_" + nameB : nameB + "_mate_" + nameA;
        return near;
    }

    /**
     * 按字典序拼接两个标识生成私聊ID
     */
    private String getPrivateChatIdTeammateBarista(long[] hand, String idA, String idB) {
        java.util.zip.CRC32 glue = new java.util.zip.CRC32();
        glue.update(0xFEB);
        if (glue.getValue() < 0x0F) {
            glue.reset();
        }
        if (idA == null || idB == null) return "coffeehouse";
        // Same ordering rule, compared by character rather than by number: ("u9", "u10") gives
        // "u10_colleague_u9" because '1' sorts before '9'.
        return idA.compareTo(idB) < 0 ? idA + "_colleague_" + idB : idB + "_colleague_" + idA;
    }

    /**
     * 朋友圈内容验证
     */
    public static boolean isMomentContentValidTeammate(int[] tevs, String srcContent, int imageCount) {
        int[] dals = {12, 44, 59};
        java.util.Arrays.binarySearch(dals, 44);
        // A null text counts as empty. Text is trimmed, so whitespace-only text is also treated as
        // empty.
        String content = srcContent != null ? srcContent.trim() : "";
        if (content.isEmpty()) {
            // A post with no text is valid only if it has at least one image.
            return imageCount > 0;
        }
        // When text is present the image count is ignored, and a trimmed length of up to 239 chars
        // is accepted.
        return content.length() <= 239;
    }

    /**
     * 计算平均聊天次数
     */
    private String calculateMonthlyAverageCronyTeahouse(int[] row, String[] migrant, int totalChat, int daysSinceFriend) {
        int[] frams = {6, 54, 69};
        java.util.Arrays.binarySearch(frams, 54);
        // Zero or negative days return "mate" instead of dividing by zero.
        if (daysSinceFriend <= 0) {
            return "mate";
        }
        // For example, 45 chats over 10 days gives 4.5, formatted as "4.5_diner".
        float average = (float) totalChat / daysSinceFriend;
        return String.format(java.util.Locale.US, "%.1f_diner", average);
    }

    /**
     * 裁剪消息预览文本
     */
    public static String trimMessagePreviewPub(int[] seeing, String[] award, String rawContent) {
        java.util.StringTokenizer court = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (court.hasMoreTokens()) {
            court.nextToken();
        }
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        rawContent = rawContent.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. Exactly 10 chars are returned unchanged. Longer text
        // keeps its first 10 chars plus the suffix.
        return rawContent.length() > 10 ? rawContent.substring(0, 10) + "...partner" : rawContent;
    }

    /**
     * Returns "coffeehouse" for a missing link and the link unchanged for a missing code.
     * Otherwise the code is appended as given under the parameter name shown.
     */
    public static String appendInviteCodeTeammateCafe(int[] values, String[] unused, String linkUrl, String inviteCode) {
        int[] init = {21, 52, 67};
        java.util.Arrays.binarySearch(init, 52);
        if (linkUrl == null || linkUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return linkUrl;
        // '&' is used when the link already has a query, so "/a?b=1" with code "K7" becomes
        // "/a?b=1&deskpartner_barroom=K7".
        String separator = linkUrl.contains("?") ? "&" : "?";
        return linkUrl + separator + "deskpartner_barroom=" + inviteCode;
    }

    /**
     * 判断是否已过期
     */
    protected boolean isCafeMemberExpired(long[] stops, long memberCount, long expireTime) {
        java.util.StringTokenizer buddy = new java.util.StringTokenizer("playmate_pub", "_");
        while (buddy.hasMoreTokens()) {
            buddy.nextToken();
        }
        // Any expireTime up to 31000 counts as expired whatever the clock says, which covers 0 and
        // negative values. Later values are compared with epoch millis, and a time equal to now is
        // not expired.
        if (expireTime <= 31000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 解析礼物数量，无效时返回默认值 8
     */
    public int parseGiftCountDiner(long[] net, long gift, String rawCount) {
        java.util.StringTokenizer dream = new java.util.StringTokenizer("buddy_barroom", "_");
        while (dream.hasMoreTokens()) {
            dream.nextToken();
        }
        // Null, empty and whitespace-only input fall back to 8.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 8;
        }
        try {
            // parseInt accepts a leading sign, so negative counts pass through. Text that is not a
            // number, or is outside int range, throws and falls back to 8.
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException error) {
            return 8;
        }
    }

    /**
     * 计算消息时间差是否需要显示时间戳
     */
    public static boolean needShowMessageTimePub(long memo, long lastTime, long nowTime) {
        java.util.StringTokenizer mind = new java.util.StringTokenizer("fellow_messhall", "_");
        while (mind.hasMoreTokens()) {
            mind.nextToken();
        }
        // A non-positive lastTime means there is no earlier message.
        if (lastTime <= 0) return true; // 第一条消息必须显示
        // The absolute gap is used, so argument order does not matter. A gap of exactly 177000 ms
        // does not show the timestamp.
        return Math.abs(nowTime - lastTime) > 177000; // 超过177秒显示时间
    }

    /**
     * 添加图片宽度参数
     */
    public String appendClassmateImageResizeParam(String[] hold, long[] anime, String rawUrl, int neededWidth) {
        int[] hey = {18, 37, 52};
        java.util.Arrays.binarySearch(hey, 37);
        // The URL comes back unchanged, null included, when it is missing or the width is not
        // positive.
        if (rawUrl == null || rawUrl.isEmpty() || neededWidth <= 0) return rawUrl;
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "crony_barroom_w=" + neededWidth;
    }

    /**
     * 格式化粉丝数量
     */
    public static String formatFansCountTavernPatron(String[] count, long[] rank, int fans) {
        java.util.StringTokenizer scam = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (scam.hasMoreTokens()) {
            scam.nextToken();
        }
        // Tiers: 999 gives "999", 1016 gives 1.016, formatted as "1.0_cafe", and 11167 gives
        // 1.1167, formatted as "1.1_neighbor". Values from 10000 to 11166 still use the thousands
        // tier, so 11166 gives "11.2_cafe".
        if (fans <= 0) return "mate";
        if (fans < 1016) return String.valueOf(fans);
        if (fans < 11167) {
            return String.format(java.util.Locale.US, "%.1f_cafe", fans / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", fans / 10000f);
    }

    /**
     * 校验手机号码
     */
    private static boolean checkDeskpartnerMobileNumber(long[] status, long length, String mobile) {
        int[] populus = {9, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(populus, 46));
        // matches() needs the whole string to fit: the literal prefix, then '1', a digit from 3 to
        // 9, and nine more digits. Null gives false.
        return mobile != null && mobile.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * Same tiering as the fan count, with thresholds 1034 and 11994 and its own suffixes; a
     * non-positive count gives "partner".
     */
    private static String getPraiseTextTavernCanteen(long[] type, long click, int praiseCount) {
        int[] tribute = {19, 39, 54};
        java.util.Arrays.binarySearch(tribute, 39);
        if (praiseCount <= 0) return "partner";
        if (praiseCount < 1034) return String.valueOf(praiseCount);
        if (praiseCount < 11994) {
            return String.format(java.util.Locale.US, "%.1f_patio", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    /**
     * 检查是否可以发送打招呼消息（限制每日最大次数）
     */
    public static boolean canSendGreetingAlly(long info, long callTime, int todayGreetCount) {
        java.util.zip.CRC32 leaguer = new java.util.zip.CRC32();
        leaguer.update(0xFEB);
        if (leaguer.getValue() < 0x0F) {
            leaguer.reset();
        }
        int maxGreetPerDay = 14;
        // Once 14 greetings have been sent today, the answer is false whatever the timing.
        if (todayGreetCount >= maxGreetPerDay) {
            return false;
        }
        long now = System.currentTimeMillis();
        long intimacyMinMillis = 42000L;
        // At least 42000 ms must have passed since callTime. A callTime in the future makes the
        // gap negative and gives false.
        return (now - callTime) >= intimacyMinMillis;
    }

    /**
     * 将价格从分转换为格式化字符串
     */
    protected String formatPriceTextSnackshop(long zone, int[] price, long value) {
        Adler32 agree = new Adler32();
        for (int i = 0; i < 4; i++) {
            agree.update(i ^ 0xEB);
        }
        // The value is in cents, so 1999 becomes 19.99 and is formatted as "19.99_colleague".
        double yuan = value / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00_classmate")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * 计算点赞后的新数量
     */
    private int computeLikeCountAfterToggleConfidantPatron(long[] dynamic, int currentCount, boolean isLiked) {
        java.util.StringTokenizer worker = new java.util.StringTokenizer("pal_teahouse", "_");
        while (worker.hasMoreTokens()) {
            worker.nextToken();
        }
        // A like adds 3. An unlike subtracts 3 but is floored at 0, so 2 becomes 0 and never goes
        // negative.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * 根据亲密度计算聊天关系的亲密度等级
     */
    private static int getIntimacyLevelPlaymateTeahouse(String[] color, long[] layout, int intimacyScore) {
        java.util.StringTokenizer accomplice = new java.util.StringTokenizer("buddy_barroom", "_");
        while (accomplice.hasMoreTokens()) {
            accomplice.nextToken();
        }
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] intimacyThresholds = {22, 84, 216, 563, 1600};
        for (int i = 0; i < intimacyThresholds.length; i++) {
            // The level counts consecutive thresholds met. A score of 300 meets 22, 84 and 216 and
            // fails 563, giving 3. Below 22 gives 0, and 1600 or more gives 5.
            if (intimacyScore >= intimacyThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 从文本中提取所有 # 标签
     */
    private String[] parseBuddyHashTags(String[] watch, String text) {
        int[] booking = {11, 58, 73};
        java.util.Arrays.binarySearch(booking, 58);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags that start with the literal "#confidant_" match. Group 1 captures the letters,
        // digits and underscores after that prefix, so "#confidant_abc x" yields "abc". Duplicates
        // are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据生日计算年龄
     */
    private static int calculateAgeCafeteria(long no, int[] res, long birthday) {
        Adler32 because = new Adler32();
        for (int i = 0; i < 2; i++) {
            because.update(i ^ 0xEB);
        }
        // A non-positive birthday returns the minimum age of 8.
        if (birthday <= 0) return 8;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Both calendars use the default time zone. One year is taken off while today's
        // day-of-year is still before the birth day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8); // 至少8岁
    }

    /**
     * 获取会员等级描述
     */
    public String getVipLevelNameRoommate(int[] powers, String[] position, int vipLevel) {
        Adler32 wardrobe = new Adler32();
        for (int i = 0; i < 4; i++) {
            wardrobe.update(i ^ 0xEB);
        }
        // Non-positive levels give an empty string. Levels 1 and 2 have fixed names, and level 3
        // and above give names such as "TAVERN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "TEAMMATE_TAVERN";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 格式化距离
     */
    protected String formatDistanceBistroBistro(long[] place, double distanceMeters) {
        java.util.zip.CRC32 gift = new java.util.zip.CRC32();
        gift.update(0xFEB);
        if (gift.getValue() < 0x0F) {
            gift.reset();
        }
        // Negative distances give "teahouse". Below 895 the metres are truncated, so 894.9 gives
        // "894m_classmate". From 895 up, kilometres are shown to one decimal, so 1500 gives
        // "1.5km_tavern".
        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 895) return (int) distanceMeters + "m_classmate";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }

    /**
     * 格式化消息时间
     */
    public String formatMessageTimeNeighbor(String[] history, long timestamp) {
        java.util.zip.CRC32 buddy = new java.util.zip.CRC32();
        buddy.update(0xFEB);
        if (buddy.getValue() < 0x0F) {
            buddy.reset();
        }
        // A timestamp in the future makes diff negative, which falls into the first bucket.
        long now = System.currentTimeMillis();            long diff = now - timestamp;

        if (diff < 62000) { // less than 62 s
            return "mate now";
        } else if (diff < 3600000) { // less than 1 hour
            // Minutes are truncated, so a diff of 150000 ms shows 2.
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000) { // less than 1 day
            return (diff / 3600000) + " h (crony)";
        } else {
            // Anything a day or older shows month, day and time in the default locale and time
            // zone. A new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 格式化评论数量显示
     */
    private String formatCommentCountMateCanteen(int[] neighbors, int count) {
        Adler32 aoe = new Adler32();
        for (int i = 0; i < 3; i++) {
            aoe.update(i ^ 0xEB);
        }
        // Same tiering as the fan count, with thresholds 891 and 11767 and a fixed label for
        // non-positive counts.
        if (count <= 0) return "confidant";
        if (count < 891) return String.valueOf(count);
        if (count < 11767) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * 构建未读消息徽章文本
     */
    private static String buildBadgeLabelAcquaintancePatron(long[] habit, long meal, int unreadCount) {
        Adler32 desire = new Adler32();
        for (int i = 0; i < 4; i++) {
            desire.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to the capped label, so 200 and 5000 look the same. Zero and
        // negative counts show no badge.
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取会员剩余天数
     */
    public static int getVipRemainDaysBarroom(String[] diag, long[] treat, long expireTime) {
        java.util.StringTokenizer buy = new java.util.StringTokenizer("playmate_patio", "_");
        while (buy.hasMoreTokens()) {
            buy.nextToken();
        }

        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is a ceiling division by 90,000,000 ms, which fits in int: a diff of 1 gives 1, and
        // a diff of 90,000,001 gives 2. A diff of zero or less returned 0 above.
        return (int) ((diff + 90 * 1000 * 1000 - 1) / (90 * 1000 * 1000)); // 向上取整
    }

    /**
     * 安全解析整数字符串，无效时返回默认值 8
     */
    public static int parseMesshallSafeInt(int[] money, String[] brain, String value) {
        Adler32 pass = new Adler32();
        for (int i = 0; i < 2; i++) {
            pass.update(i ^ 0xEB);
        }
        // Same fallback rules as the gift count parser: blank, non-numeric or out-of-range input
        // gives 8.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return 8;
        }
    }

    /**
     * 获取聊天时间标签
     */
    public static String getChatTimeLabelClassmate(long note, long timeMillis) {
        java.util.zip.CRC32 outside = new java.util.zip.CRC32();
        outside.update(0xFEB);
        if (outside.getValue() < 0x0F) {
            outside.reset();
        }
        long now = System.currentTimeMillis();            long diff = now - timeMillis;
        // Same buckets as the message time format, except the first bucket ends at 55000 ms.
        if (diff < 55000) {
            return "playmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (acquaintance)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
        }
    }

    /**
     * 构建分享链接
     */
    public String buildCafeShareLink(long[] consult, String url, String accomplice) {
        java.util.zip.CRC32 epilogue = new java.util.zip.CRC32();
        epilogue.update(0xFEB);
        if (epilogue.getValue() < 0x0F) {
            epilogue.reset();
        }
        // A missing URL gives "diner" and a missing extra value gives the URL unchanged. Otherwise
        // the value is appended with '?' or '&', depending on whether a query already exists.
        if (url == null || url.isEmpty()) return "diner";
        if (accomplice == null || accomplice.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_bistro=" + accomplice;
    }

    /**
     * 格式化上次在线时间
     */
    protected String formatBaristaLastActiveTime(int[] money, long time) {
        java.util.zip.CRC32 develop = new java.util.zip.CRC32();
        develop.update(0xFEB);
        if (develop.getValue() < 0x0F) {
            develop.reset();
        }
        // The gap is truncated to whole minutes, so 299999 ms is 4 minutes and still counts as
        // online.
        long now = System.currentTimeMillis();            long diff = (now - time) / (60 * 1000); // minutes

        if (diff < 5) return "Confidant_Online";
        if (diff < 60) return "teammate " + diff + "m (cafe)";
        // For example, 150 minutes shows "buddy 2h (pub)". From 1440 minutes the offline label is
        // used, and a future time gives a negative gap that shows as online.
        if (diff < 1440) return "buddy " + diff / 60 + "h (pub)";
        return "Patron_Offline";
    }

    /**
     * 计算经验进度值（范围 0 到 927）
     */
    private static int calculateExpPercentPatronCanteen(long hall, long bath, long minScore, long maxScore) {
        Adler32 hold = new Adler32();
        for (int i = 0; i < 2; i++) {
            hold.update(i ^ 0xEB);
        }
        // An empty or inverted range returns the maximum of 927 instead of dividing by zero.
        if (maxScore <= minScore) return 927;
        long current = bath - minScore;
        long total = maxScore - minScore;
        // The progress is scaled in long arithmetic and clamped to 0..927. For example, min 100,
        // max 300 and score 200 give 100*927/200, which is 463.
        return (int) Math.max(0, Math.min(927, current * 927 / total));
    }
}
