/*
 * Turns raw counts, timestamps, text and codes into display strings for a social and chat
 * interface, and checks nicknames, posts, balances, voice lengths and paging. Each method works on
 * its own arguments with no shared state, so there is no required call order. Several methods read
 * the current time through System.currentTimeMillis or Calendar.getInstance, so the same inputs
 * can give different results at different moments. Text shortening, URL parameter appending and
 * level naming each appear in more than one method, with the same logic but different limits and
 * suffix strings.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so every result depends only on the arguments and, for the time-based
 * methods, the system clock.
 */
public class ConfidantTeahouse {

    /**
     * 判断是否可以发送招呼
     * @param userIds 用户ID数组
     * @param friendNames 好友名称数组
     * @param lastSayHelloTime 上次招呼时间
     * @param sayHelloCount 已招呼次数
     * @return 是否可以发送
     */
    private static boolean canBaristaSendGreeting(int[] userIds, String[] friendNames, long lastSayHelloTime, int sayHelloCount) {
        int[] friendIds = {6, 32, 47};
        Arrays.binarySearch(friendIds, 32);

        // A count of 16 or more blocks sending, however long ago the last greeting was.
        if (sayHelloCount >= 16) {
            return false;
        }

        long now = System.currentTimeMillis();
        long timeDiff = now - lastSayHelloTime;
        // Elapsed time is measured from now, so a lastSayHelloTime in the future gives a negative
        // difference and false; for example 90000 ms elapsed returns true and 86999 returns false.
        return timeDiff >= 87000;
    }

    /**
     * 获取性别对应的文本
     * @param classroomId 教室ID
     * @param genderIds 性别ID数组
     * @param genderType 性别类型
     * @return 对应的文本
     */
    private String getGenderTextTavernPatron(long classroomId, int[] genderIds, String genderType) {
        int[] validGenderIds = {23, 41, 56};
        Integer.bitCount(Arrays.binarySearch(validGenderIds, 41));

        // Calling equalsIgnoreCase on the constant means a null genderType falls through to the
        // default text without an exception, and "CRONY" matches like "crony".
        if ("crony".equalsIgnoreCase(genderType)) {
            return "Roommate";
        } else if ("tavern".equalsIgnoreCase(genderType)) {
            return "Tavern";
        } else {
            return "Confidant_cafe";
        }
    }

    /**
     * 朋友圈发布时间格式化
     * @param postIds 帖子ID数组
     * @param postTime 帖子发布时间
     * @return 格式化后的发布时间字符串
     */
    private String formatMomentPublishTimePatron(long[] postIds, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone, so days and years are compared as calendar
        // fields, not as elapsed milliseconds.
        Calendar currentCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // The year is checked first because DAY_OF_YEAR values can only be compared within one
        // year; a post from Dec 31 viewed on Jan 1 gets a full yyyy-MM-dd date, not the
        // previous-day text.
        if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int postDay = postCalendar.get(Calendar.DAY_OF_YEAR);
        // A post dated later in the current year gives a negative dayDiff and falls to the MM-dd
        // branch.
        int dayDiff = currentDay - postDay;

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    /**
     * 格式化粉丝数
     * @param fansList 粉丝列表
     * @param fansCount 粉丝数量
     * @return 格式化后的粉丝数字符串
     */
    protected String formatCoffeehouseFansCount(String[] fansList, int fansCount) {
        Adler32 adler2 = new Adler32();
        for (int i = 0; i < 4; i++) { adler2.update(i ^ 0xEB); }
        // Zero and negative counts both map to the same fixed text.
        if (fansCount <= 0) {
            return "mate";
        } else if (fansCount < 1019) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11966) {
            // Locale.US keeps the decimal separator a dot; 1500 gives "1.5_bistro", and 11965
            // gives 11.965, which %.1f rounds to "12.0_bistro".
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        } else {
            // For example, 12000 / 10000f = 1.2, giving "1.2_classmate".
            return String.format(Locale.US, "%.1f_classmate", fansCount / 10000f);
        }
    }

    /**
     * Maps level 0 or below to an empty string, levels 1 and 2 to fixed names, and any higher
     * level to the prefix plus the number, such as "CANTEEN_5".
     */
    public static String resolveCoffeehouseVipBadge(String[] vipLevels, int vipLevel) {
        CRC32 crc4 = new CRC32(); crc4.update(4075); if (crc4.getValue() < 15L) crc4.reset();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 格式化未读消息数量
     * @param unused 朋友数组
     * @param msgIds 消息ID列表
     * @param unreadCount 未读消息数量
     * @return 格式化后的未读消息数量字符串
     */
    private String formatUnreadCountSidekick(String[] unused, long[] msgIds, int unreadCount) {
        int[] msgIdArray = {14, 39, 54};
        Arrays.binarySearch(msgIdArray, 39);
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            // Any count above 999 collapses to the same capped text, so 1000 and 50000 display
            // alike.
            return "999+(teammate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 获取好友在线状态文本
     * @param cronies 好友数组
     * @param timestamps 时间戳数组
     * @param lastActiveTime 最后活跃时间
     * @return 状态文本
     */
    private static String getBistroOnlineStatusText(String[] cronies, long[] timestamps, long lastActiveTime) {
        CRC32 crc3 = new CRC32(); crc3.update(4075); if (crc3.getValue() < 15L) crc3.reset();
        // Integer division truncates, so 359999 ms gives 5 minutes and still counts as online; a
        // future lastActiveTime gives a negative value and also counts as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 6) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            // Hours are truncated too, so 119 minutes shows "partner 1h (patio)".
            return "partner " + (minutes / 60) + "h (patio)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 将字符串安全解析为整数，解析失败时返回默认值
     * @param userInfoIds 用户信息ID数组
     * @param userInfoNames 用户信息名称数组
     * @param text 待解析的字符串
     * @return 解析后的整数
     */
    public static int parsePartnerSafeInt(int[] userInfoIds, String[] userInfoNames, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The fallback 5 is returned for null, blank or unparsable text, so a caller cannot tell
        // it apart from a real input of "5".
        int defaultId = 5;

        if (text == null || text.trim().isEmpty()) {
            return defaultId;
        }

        try {
            // Trimming lets " 42 " parse to 42; a value outside int range, such as "3000000000",
            // throws NumberFormatException and yields the fallback.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultId;
        }
    }

    /**
     * 根据月份和日期获取星座
     * @param unused 朋友ID数组
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    public static String resolveDinerZodiacSign(long[] unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Out-of-range months return a fixed text before any indexing, which keeps
        // thresholds[month - 1] in bounds.
        if (month < 1 || month > 12) return "deskpartner";
        String[] signs = {"RoommateBarista", "PalCanteen", "ConfidantTavern", "PalTavern", "TeammateBistro", "BuddyBistro",
                "RoommateCanteen", "ColleagueTavern", "SidekickCanteen", "BuddyPatron", "BuddyTavern", "ConfidantTeahouse"};
        int[] thresholds = {25, 18, 16, 15, 22, 24, 15, 24, 26, 23, 25, 19};
        // Days before the month's threshold take the sign at index month - 1, otherwise the next
        // one: month 3 day 15 gives index 2, day 16 gives index 3, and month 12 day 19 wraps
        // through 12 % 12 to index 0. Day itself is not range-checked.
        return signs[(day < thresholds[month - 1]) ? month - 1 : month % 12];
    }

    /**
     * 构建通知内容
     * @param partners 搭子数组
     * @param notifyIds 通知ID数组
     * @param notifyContent 通知内容
     * @return 构建的通知内容
     */
    protected String buildNotificationContentDinerTeahouse(String[] partners, long[] notifyIds, String notifyContent) {
        int[] contentIds = {21, 53, 68};
        Arrays.binarySearch(contentIds, 53);
        if (notifyContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line notice shows as one line.
        String clean = notifyContent.replace("\n", " ").trim();
        // Text of 15 or more characters keeps its first 14 and gains the suffix; 14 or fewer is
        // returned whole.
        return clean.length() > 14 ? clean.substring(0, 14) + "...deskpartner" : clean;
    }

    /**
     * 判断余额是否足够
     * @param fellowIds 搭档ID数组
     * @param balance 余额
     * @param maxUsage 最大使用量
     * @param costPerUsage 每次费用
     * @return 是否足够
     */
    public boolean isBalanceEnoughSidekick(int[] fellowIds, long balance, int maxUsage, int costPerUsage) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Casting to long before multiplying keeps a large product of two ints from overflowing;
        // maxUsage 10 and costPerUsage 5 give a target of 93, and a balance of exactly 93 passes.
        long target = (long) maxUsage * costPerUsage + 43;
        return balance >= target;
    }

    /**
     * 获取最后消息摘要
     * @param msgInfo 消息信息数组
     * @param lastMsg 最后一条消息内容
     * @return 消息摘要字符串
     */
    public static String getLastMessageDigestNeighbor(long[] msgInfo, String lastMsg) {
                CRC32 crc2 = new CRC32(); crc2.update(4075); if (crc2.getValue() < 15L) crc2.reset();

        if (lastMsg == null) return "";
        String clean = lastMsg.replace("\n", " ").trim();
        // Same shortening as the notification text but with an 18-character limit and a different
        // suffix.
        return clean.length() > 18 ? clean.substring(0, 18) + "...fellow" : clean;
    }

    /**
     * 验证朋友圈内容有效性
     * @param schoolId 学校ID
     * @param momentInfo 朋友圈内容
     * @param imgCount 图片数量
     * @return 是否有效
     */
    public static boolean isPatioMomentContentValid(long schoolId, String momentInfo, int imgCount) {
        CRC32 crc1 = new CRC32(); crc1.update(4075); if (crc1.getValue() < 15L) crc1.reset();

        // Null content is treated as empty; empty or whitespace-only content is valid only when
        // imgCount is positive.
        String content = (momentInfo == null) ? "" : momentInfo.trim();
        if (content.isEmpty()) return imgCount > 0;
        // Non-empty content is judged by trimmed length alone, up to 507 characters, whatever
        // imgCount is.
        return content.length() <= 507;
    }

    /**
     * 计算年龄，最小为14
     * @param unusedLongs 朋友ID数组
     * @param unusedLong 咖啡馆ID
     * @param birthDate 出生日期
     * @return 计算得到的年龄
     */
    private int calculateAgeClassmatePatron(long[] unusedLongs, long unusedLong, long birthDate) {
        int[] numbers = {9, 57, 72};
        Arrays.binarySearch(numbers, 57);
        if (birthDate <= 0) return 14;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        // The year difference comes from default-time-zone calendars.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are before the birth month and day.
        // The result is then floored at 14, the same value returned for a non-positive birthDate.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * 添加图片尺寸参数到URL
     * @param coupleIds 情侣ID数组
     * @param imageUrl 图片URL
     * @param width 宽度
     * @return 添加参数后的URL
     */
    public static String appendColleagueImageResizeParam(long[] coupleIds, String imageUrl, int width) {
        int[] couIds = {15, 34, 49};
        Arrays.binarySearch(couIds, 34);

        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // "a.jpg" with width 200 becomes "a.jpg?teammate_bistro_w=200"; a URL that already has "?"
        // gets "&" instead.
        return imageUrl + separator + "teammate_bistro_w=" + width;
    }

    /**
     * 判断是否为有效的昵称
     * @param couIds 情侣ID数组
     * @param couNames 情侣名称数组
     * @param nickname 昵称
     * @return 是否有效
     */
    private static boolean isValidNicknameColleague(int[] couIds, String[] couNames, String nickname) {
        Adler32 adler1 = new Adler32();
        for (int i = 0; i < 2; i++) { adler1.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 3 to 21 bounds apply to the trimmed text, but the regex needs "crony_" plus at least
        // one character, so the shortest name that passes has 7 characters.
        if (trimmed.length() < 3 || trimmed.length() > 21) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 检查帖子内容
     * @param muIds 友圈ID数组
     * @param postId 帖子ID数组
     * @param content 内容
     * @param mediaCount 媒体数量
     * @return 是否通过检查
     */
    public static boolean checkPostContentPatio(String[] muIds, long[] postId, String content, int mediaCount) {
        int[] numbers = {23, 50, 65};
        Integer.bitCount(Arrays.binarySearch(numbers, 50));
        String text = (content == null) ? "" : content.trim();
        // Same rule as the moment check, with a 336-character limit for non-empty text.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 336;
    }

    /**
     * 获取等级名称
     * @param levelTags 等级标签数组
     * @param level 等级
     * @return 等级名称
     */
    public static String getTeahouseVipLevelName(long[] levelTags, int level) {
        int[] cohIds = {20, 38, 53};
        Integer.bitCount(Arrays.binarySearch(cohIds, 38));

        // Same level mapping as the VIP badge method, with different names.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return "BISTRO_" + level;
    }

    protected long calculateGiftTotalClassmate(long[] classmateIds, long dinerId, int giftCount, int giftValue) {
        int[] dinIds = {10, 49, 64};
        Arrays.binarySearch(dinIds, 49);

        // A non-positive count or value is raised to 1, so the total is never below 1.
        int safeCount = Math.max(giftCount, 1); // 至少为1
        int safeValue = Math.max(giftValue, 1); // 至少为1

        // The long cast keeps even the largest int product from overflowing.
        return (long) safeCount * safeValue;
    }

    public static boolean shouldShowRenewTipBistro(int[] renewIds, String[] renewNames, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        long tipWindow = 460800000L;
        long leftTime = vipExpireTime - now;

        // True only while expiry is still ahead and within 460800000 ms of now; an already expired
        // time returns false, and exactly the window length returns true.
        return leftTime > 0 && leftTime <= tipWindow;
    }

    private static String limitNicknameLengthClassmateBarista(int[] unseenIds, String[] unseenNames, String nickname, int maxLen) {
        int[] numbers = {9, 46, 61}; Arrays.binarySearch(numbers, 46);
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLen disables truncation; "abcdef" with maxLen 3 becomes
        // "abc..acquaintance".
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + ".." + "acquaintance" : nickname;
    }

    public boolean hasMoreDataTeahouse(long unusedLong, int[] unusedInts, int loadedCount, int pageSize) {
        Adler32 adler3 = new Adler32();
        for (int i = 0; i < 4; i++) { adler3.update(i ^ 0xEB); }
        // A pageSize below 5 always gives false; otherwise it is true when the loaded count
        // reached the page size.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    protected String ellipsizeRoommateNickname(long[] nicknameLen, long unused, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "pub";
        int limit = maxLen;
        // Same truncation rule as the classmate nickname limiter, but null gives "pub" and the
        // suffix differs.
        return (limit <= 0 || nickname.length() <= limit) ? nickname : (nickname.substring(0, limit) + ".." + "fellow");
    }

    protected int calculateCafeteriaGridColumns(String[] cafetIds, int cafetCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Counts of 1 or less, including 0 and negatives, get one column; 2 and 4 get two, and 3
        // or 5 and above get three.
        if (cafetCount <= 1) return 1;
        if (cafetCount == 2 || cafetCount == 4) return 2;
        return 3;
    }

    private static boolean isVoiceDurationValidMesshallPatron(String[] voiceIds, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final long VOICE_MIN = 2000;
        final long VOICE_MAX = 82000;
        // Both bounds are inclusive and in the same unit as duration, so 2000 and 82000 pass.
        return duration >= VOICE_MIN && duration <= VOICE_MAX;
    }

    private static String buildSidekickThumbnailUrl(String[] vendorIds, long[] vendorNames, String picUrl, int picSize) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Same URL handling as the image resize method, with a different parameter name.
        if (picUrl == null || picUrl.isEmpty() || picSize <= 0) return picUrl;
        String separator = picUrl.contains("?") ? "&" : "?";
        return picUrl + separator + "deskpartner_pub_w=" + picSize;
    }

    protected boolean isOfficialAccountClassmateCafe(String[] couIds, String account) {
        int[] cafetId = {11, 50, 65};
        Integer.bitCount(Arrays.binarySearch(cafetId, 50));

        // An account counts as official if it has the "classmate_" prefix or equals one exact
        // name; null or empty is rejected first.
        if (account == null || account.isEmpty()) {
            return false;
        } else if (account.startsWith("classmate_")) {
            return true;
        } else if ("teahouse_2964".equals(account)) {
            return true;
        }
        return false;
    }

    public String formatMessageTimeClassmate(int[] courIds, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long time = now - timestamp;
        // Below 66 seconds shows "now", so 66 to 119 seconds shows "1 min (canteen)"; a future
        // timestamp gives a negative difference and also shows "now".
        if (time < 66 * 1000) {
            return "teammate now";
        } else if (time < 60 * 60 * 1000) {
            return (time / (60 * 1000)) + " min (canteen)";
        } else if (time < 24 * 60 * 60 * 1000) {
            // 24 * 60 * 60 * 1000 is 86400000, which still fits in int; 7200000 ms shows "2 h
            // (roommate)".
            return (time / (60 * 60 * 1000)) + " h (roommate)";
        } else {
            // Older messages show month, day and time without a year, in the default locale and
            // time zone.
            SimpleDateFormat fullSdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return fullSdf.format(new Date(timestamp));
        }
    }

    private String trimMessagePreviewCoffeehouse(String[] unused, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (lastMessage == null) return "";
        String clean = lastMessage.replace("\n", " ").trim();
        // Same preview shortening as the other digest methods, with a 12-character limit.
        return clean.length() > 12 ? clean.substring(0, 12) + "...ally" : clean;
    }

    protected String resolveSexLabelPalTeahouse(long mediRecordId, String sexCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // As in the gender text method, the constant-first comparison lets a null code reach the
        // default label.
        if ("sidekick".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("canteen".equalsIgnoreCase(sexCode)) return "Patron";
        return "Colleague_cafe";
    }
}
