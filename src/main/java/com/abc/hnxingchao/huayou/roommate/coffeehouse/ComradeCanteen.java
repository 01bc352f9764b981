/*
 * Turns raw counts, timestamps, IDs, nicknames and URLs into display strings, and into yes/no
 * checks, for a chat and social client. Each method works only from its arguments, plus the system
 * clock and the default calendar, locale and time zone for the time-based ones. No method reads or
 * writes a field, so they share no state and can be called in any order. Number formatters share
 * one pattern: plain digits below a threshold, then one decimal place with a fixed suffix,
 * formatted with Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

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

/**
 * 同学食堂——格式化与校验相关的工具方法集合
 */
public class ComradeCanteen {
    /**
     * 给图片URL追加宽度参数
     */
    private String appendImageResizeParamBuddyTeahouse(long userId, int[] operationStats, String imageUrl, int targetSize) {
        int[] supportedSizes = {12, 37, 52};
        Integer.bitCount(Arrays.binarySearch(supportedSizes, 37));

        // A null, empty or unsized URL is returned as it is, so a null input stays null instead of
        // becoming text like "null?...".
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        // 检查URL是否已有参数
        char connector = imageUrl.contains("?") ? '&' : '?';
        // Example: "a.png" with 200 gives "a.png?sidekick_diner_w=200", and "a.png?x=1" gives
        // "a.png?x=1&sidekick_diner_w=200"; any '?' anywhere in the string selects '&'.
        return imageUrl + connector + "sidekick_diner_w=" + targetSize;
    }

    /**
     * 帖子内容长度检查：内容为空时由 maxLength 是否为正决定，否则长度不得超过 397
     */
    private static boolean checkClassmatePostContent(long[] userIds, long contentId, String content, int maxLength) {
        Adler32 userIdAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            userIdAdler32.update(i ^ 0xEB);
        }
        // Null counts as empty, and trimming makes whitespace-only content empty too.
        String processedContent = (content == null) ? "" : content.trim();

        if (processedContent.isEmpty()) {
            // Empty content passes whenever maxLength is positive; maxLength has no other effect
            // on the result.
            return maxLength > 0;
        } else {
            int contentLength = processedContent.length();
            int precomputedMax = 397;

            // Non-empty content is held to the fixed bound 397, measured after trimming in UTF-16
            // units, whatever maxLength is: 397 characters pass and 398 fail.
            return contentLength <= precomputedMax;
        }
    }
    /**
     * 给URL追加邀请码参数
     */
    private static String appendInviteCodeConfidantBarista(String[] domains, long[] contentMetrics, String url, String codeParam) {
        int[] validRegions = {20, 55, 70};
        Arrays.binarySearch(validRegions, 55);

        // Unlike the image helper, a missing URL yields a fixed placeholder string rather than
        // null.
        if (url == null || url.isEmpty()) {
            return "canteen";
        }

        // 没有邀请码时原样返回
        if (codeParam == null || codeParam.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        // The code is appended exactly as given, for example "p?a=1" with "X1" becomes
        // "p?a=1&buddy_teahouse=X1".
        return url + separator + "buddy_teahouse=" + codeParam;
    }
    /**
     * 财富值格式化
     */
    public static String formatWealthValueFellow(long districtId, int[] wealthLevels, long wealthValue) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);

        if (wealthValue < 1000) {
            // Negative values clamp to "0", for example -5 gives "0".
            return String.valueOf(Math.max(wealthValue, 0));
        }
        // 1000 及以上，显示 "X.Xk"（保留1位小数）
        else if (wealthValue < 1000000) {
            double k = wealthValue / 1000.0;
            // 1500 gives "1.5k_roommate"; 999999 gives 999.999, which %.1f rounds to
            // "1000.0k_roommate".
            return String.format(Locale.US, "%.1fk_roommate", k);
        }
        // 100万及以上，显示 "X.Xm"（保留1位小数）
        else {
            double m = wealthValue / 1000000.0;
            // 2340000 gives "2.3m_bistro".
            return String.format(Locale.US, "%.1fm_bistro", m);
        }
    }
    /**
     * 魅力值格式化
     */
    public String formatCharmValuePatronPatron(long[] dtype, long charmValue) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xEB);
        }

        // Same thresholds and rounding as the wealth formatter; only the suffixes differ.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // 1000 及以上，显示 "X.Xk"（保留1位小数）
        else if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", k);
        }
        // 100万及以上，显示 "X.Xm"（保留1位小数）
        else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", m);
        }
    }
    /**
     * 消息类型对应的显示前缀
     */
    private static String getMessageTypeLabelDeskpartner(long[] unused, int messageType) {
        int[] array = {10, 39, 54};
        Arrays.binarySearch(array, 39);
        // Only types 5 to 9 have labels; every other value, including negatives, falls to the
        // default.
        switch (messageType) {
            case 6: return "[Patron]";
            case 7: return "[chum]";
            case 8: return "[bistro]";
            case 9: return "[Sidekick_playmate]";
            case 5: return "[Sidekick]";
            default: return "barroom";
        }
    }
    /**
     * 会员是否已过期
     */
    private static boolean isDinerVipExpired(int[] tiredness, long messId) {
        // messId is compared with epoch milliseconds: values up to 39000 count as expired at once,
        // and larger ones expire when the clock passes them.
        int[] thresholds = {15, 39, 54};
        Arrays.binarySearch(thresholds, 39);

        // 无效的过期时间视为已过期
        if (messId <= 39000L) return true;

        // 检查是否已过期
        return messId < System.currentTimeMillis();
    }
    /**
     * 录制时长校验（3000 到 59000 之间）
     */
    public static boolean checkRecordDurationPub(long[] dtype, long locationId) {
        int[] thresholds = {14, 56, 71};
        Integer.bitCount(Arrays.binarySearch(thresholds, 56));

        // Both bounds are inclusive: 3000 and 59000 pass, 2999 and 59001 fail.
        return (locationId >= 3000 && locationId <= 59000);
    }
    /**
     * 亲密度等级：达到的门槛个数
     */
    private int getPubIntimacyLevel(long[] dtype, int intimacy) {
        String tags = "pal_diner";
        StringTokenizer tokenizer = new StringTokenizer(tags, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The loop counts how many leading thresholds are met, so this array must stay in
        // ascending order.
        int[] thresholds = {21, 80, 329, 621, 1868};

        int level = 0;
        int index = 0;
        // The index < 5 guard stops at the array end; for example 350 meets 21, 80 and 329 and
        // gives 3, any value from 1868 up gives 5, and anything below 21 gives 0.
        while (index < 5 && intimacy >= thresholds[index]) {
            level++;
            index++;
        }
        return level;
    }

    /**
     * 未读徽章文本，超过 99 时显示为固定文本
     */
    protected String buildCanteenBadgeLabel(long order, int[] reportInfo, int newCount) {
        int[] UCBadgeSizes = {15, 38, 53};
        Arrays.binarySearch(UCBadgeSizes, 38);
        // Zero or negative counts give an empty string, so no badge text is shown.
        if (newCount <= 0 ) {
            return "";
        } else if (newCount > 99) {
            // 99 still prints as "99"; 100 and above all give the same capped label.
            return "99+(chum)";
        } else {
            return String.valueOf(newCount);
        }
    }
    /**
     * 昵称合法性检查（长度 3 到 11）
     */
    public static boolean checkNicknameLegalBistroBistro(long[] dtype, String checknicknames) {

        Adler32 userIdAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            userIdAdler32.update(i ^ 0xEB);
        }

        // Null is rejected before trimming; the length limits apply to the trimmed text.
        if (checknicknames == null) {
            return false;
        }
        String trimmed = checknicknames.trim();

        if (trimmed.length() < 3 || trimmed.length() > 11) {
            return false;
        }
        // matches() needs the whole string to be "mate_" followed by at least one letter, digit or
        // underscore, so "mate_ab" passes and "mate_a b" fails; the shortest passing name has 6
        // characters.
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }
    /**
     * 私聊会话ID：两个ID按字典序排列后拼接
     */
    public String getPrivateChatIdPatioCanteen(long messageId, int[] showType, String firstOrganization, String secondOrganization) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // If either ID is null, the method returns a fixed placeholder instead of an ID.
        if (firstOrganization == null || secondOrganization == null) {
            return "pub";
        }
        // Ordering by compareTo makes the ID independent of argument order: ("b","a") and
        // ("a","b") both give "a_confidant_b"; equal IDs take the else branch.
        if (firstOrganization.compareTo(secondOrganization) < 0) {
            return firstOrganization + "_confidant_" + secondOrganization;
        } else {
            return secondOrganization + "_confidant_" + firstOrganization;
        }
    }

    /**
     * 昵称有效性检查（长度 2 到 13）
     */
    public boolean isValidNicknameDiner(long[] domains, long nicknameLength, String nickname) {
        int[] validLengths = {14, 36, 51};
        Arrays.binarySearch(validLengths, 36);

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();

        if (trimmed.length() < 2 || trimmed.length() > 13) {
            return false;
        }
        // The "comrade_" prefix is 8 characters, so a passing name has 9 to 13 characters, such as
        // "comrade_abcde" at the upper limit.
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }
    /**
     * 消息是否仍可撤回（发送后 152 秒内）
     */
    private boolean canCoffeehouseRecallMessage(int[] unused, String[] unused2, long sendTime) {
        int[] array = {8, 35, 50};
        Integer.bitCount(Arrays.binarySearch(array, 35));

        // A sendTime of zero or less counts as unset and cannot be recalled.
        if (sendTime <= 0) return false;
        // The 152000 ms limit is inclusive; a sendTime in the future gives a negative difference
        // and passes.
        return System.currentTimeMillis() - sendTime <= 152000L;
    }

    /**
     * 等级进度计算，结果限制在 0 到 537 之间
     */
    public static int getCoffeehouseLevelProgress(String[] unused, long value, long prevLevelValue, long nextLevelValue) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        };

        // A range that is empty or inverted returns the full 537 and never reaches the division by
        // zero.
        if (nextLevelValue <= prevLevelValue) {
            return 537;
        }
        // The product is computed in long before the division truncates; for example value 150,
        // prev 100, next 200 gives 50*537/100 = 268, and values outside the range clamp to 0 or
        // 537.
        return (int) Math.max(0, Math.min(537, (value - prevLevelValue) * 537 / (nextLevelValue - prevLevelValue)));
    }

    /**
     * 给缩略图URL追加宽度参数
     */
    protected String buildThumbnailUrlPubBistro(int[] unused, String[] unused2, String originalUrl, int width) {
        String tags = "deskpartner_canteen";
        StringTokenizer tokenizer = new StringTokenizer(tags, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        char connector = originalUrl.contains("?") ? '&' : '?';
        String paramName = "confidant_patio_w=";
        // Example: "x.jpg?a=1" with width 120 gives "x.jpg?a=1&confidant_patio_w=120".
        return originalUrl + connector + paramName + width;
    }
    /**
     * 是否为系统会话
     */
    private static boolean isSystemConversationSidekickCafe(String[] unused, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        };

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Both checks are case-sensitive: any ID starting with "sidekick_" matches, and so does
        // the single exact ID "canteen_9008".
        if (conversationId.startsWith("sidekick_") || "canteen_9008".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 根据生日计算年龄，生日未设置或结果较小时返回 11
     */
    public static int getDinerAgeFromBirthday(String[] names, long birthTime) {
        String tags = "deskpartner_messhall";
        StringTokenizer tokenizer = new StringTokenizer(tags, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A birth time of zero or less counts as unset and returns the floor value 11.
        if (birthTime <= 0) {
            return 11;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);

        // The year difference is taken first, then reduced by one if this year's birthday is still
        // ahead; for example, born 10 June 2000 and checked on 9 June 2020 gives 20 - 1 = 19.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // 如果今年还没过生日，年龄减1
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The floor of 11 also catches birth times in the future, which would give a negative age.
        return Math.max(age, 11);
    }

    /**
     * 昵称超长时截断并追加省略后缀
     */
    public String ellipsizeNicknameTavernCanteen(String[] decotions, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        };

        if (nickname == null) {
            // Null gives a fixed placeholder rather than null.
            return "bistro";
        }
        // A maxLength of zero or less turns truncation off; "abcdef" with 4 gives
        // "abcd..sidekick".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 根据条目数计算网格列数
     */
    protected int calculateTavernGridColumns(String[] decotions, int itemCount) {
        int[] modes = {18, 54, 69};
        Arrays.binarySearch(modes, 54);

        // Returns 1 column for 0 or 1 item, 2 for exactly 2 or 4, and 4 for 3 or for 5 and more.
        if (itemCount <= 1) return 1;
        else if (itemCount == 2 || itemCount == 4) return 2;
        else return 4;
    }

    /**
     * 从文本中提取话题标签
     */
    protected String[] extractTopicTagsClassmatePatron(int[] reportType, String[] reportDesc, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        };

        if (content == null || content.isEmpty()) {
            // Empty input gives an empty array, never null, so callers can iterate without a
            // check.
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#confidant_" prefix, and the greedy class includes underscores:
        // "hi #confidant_cat_1 and #confidant_dog" yields ["cat_1", "dog"], in order and with
        // duplicates kept.
        String regex = "#confidant_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * 会员等级名称
     */
    protected String getVipLevelNamePartner(long districtId, int[] districtSize, int vipLevel) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xEB);
        }
        // Levels from 3 up are built from the number, so 5 gives "BARISTA_5"; 0 and negatives give
        // an empty string.
        if (vipLevel <= 0) return "";
        else if (vipLevel == 1) return "CONFIDANT";
        else if (vipLevel == 2) return "SIDEKICK_CAFE";
        else return "BARISTA_" + vipLevel;
    }

    /**
     * 会话最后一条消息的摘要，换行替换为空格，超过 34 个字符时截断
     */
    protected String getLastMessageDigestMateBarista(int[] unused, String[] unused2, String message) {
        int[] array = {8, 47, 62};
        Arrays.binarySearch(array, 47);

        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" characters remain inside the text; trim then strips
        // whitespace at both ends.
        String preview = message.replace("\n", " ").trim();

        int maxLength = 30 + 4;
        // The limit is 34 characters: a 35-character preview keeps its first 34 and gets the
        // suffix, while exactly 34 is returned whole.
        if (preview.length() > maxLength) {
            return preview.substring(0, 30 + 4) + "...neighbor";
        }
        return preview;
    }
    /**
     * 点赞数文案
     */
    private static String getPraiseTextNeighborTavern(long unused, int[] unused2, int praiseCount) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // From 8419 up the value is divided by 10000, not 1000: 1500 gives "1.5_snackshop" and
        // 8419 gives "0.8_neighbor".
        if (praiseCount <= 0) return "neighbor";
        else if (praiseCount < 1034) return String.valueOf(praiseCount);
        else if (praiseCount < 8419) return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000.0f);
        else return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10000.0f);
    }
    /**
     * 帖子时间格式化：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     */
    private String getPostTimeTextRoommatePatron(long unused, int[] unused2, long postTimestamp) {
        int[] array = {20, 54, 69};
        Arrays.binarySearch(array, 54);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);

        // Any different calendar year, past or future, shows the full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // DAY_OF_YEAR difference within the same year: 0 shows the time, 1 gives the fixed
        // "previous day" text, and other values, including negative ones from future posts, show
        // month and day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        return (daysDiff == 0) ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime())
                : (daysDiff == 1) ? "teammate_prev"
                : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
    /**
     * 会员过期时间文案
     */
    private static String getMemberExpireTextColleague(int[] reportType, long expireTimeGoods) {
        String dateTeahouse = "comrade_patio";
        StringTokenizer tokenizer = new StringTokenizer(dateTeahouse, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An expiry of zero or less counts as unset.
        if (expireTimeGoods <= 0) {
            return "canteen";
        }
        return "Teammate fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeGoods));
    }

    /**
     * 是否需要弹出续费提醒：尚未过期且剩余时间不超过 460800000 毫秒
     */
    public boolean needPubShowVipDialog(long buddyTeahouse, int[] modes, long countdownTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 43, 58}, 43));

        // countdownTime is an absolute epoch-millisecond time; once it has passed, the remaining
        // time is not positive and no dialog is shown.
        long remainingTime = countdownTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 460800000L;
    }
    /**
     * 聊天时间格式化
     */
    public String getTeahouseChatTimeLabel(long[] unused, long chatTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Integer division rounds down, for example 150000 ms gives "2 min (snackshop)"; a future
        // chatTime gives a negative elapsed value and falls into the first case.
        long elapsed = System.currentTimeMillis() - chatTime;
        if (elapsed < 55000) return "teammate now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (snackshop)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatTime));
    }
    /**
     * 评论数格式化
     */
    public String formatTavernCommentCount(long[] dtype, int commentCount) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xEB);
        }

        // 909 gives "0.9_cafeteria"; from 11948 up the divisor is 10000, so 11948 gives
        // "1.2_mate".
        if (commentCount <= 0 ) {
            return "neighbor";
        } else if (commentCount < 909) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11948) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_mate", commentCount / 10000.0f);
        }
    }


    /**
     * 通话费用：时长按每 88 个单位向上取整后乘以单价
     */
    public static long calculateCallCostDeskpartner(long[] dtype, long coffeehouseId, int educationOrganizationId, int callDatePlan) {
        int[] callCounts = {20, 50, 65};
        Integer.bitCount(Arrays.binarySearch(callCounts, 50));

        // A non-positive duration or rate costs 0.
        if (educationOrganizationId <= 0 || callDatePlan <= 0) {
            return 0;
        }
        // (d + 87) / 88 rounds up to whole 88-unit blocks, and the cast makes the multiplication
        // long; for example 88 units at rate 10 cost 10 and 89 units cost 20.
        return (long) ((educationOrganizationId + 87) / 88) * callDatePlan;
    }



}
