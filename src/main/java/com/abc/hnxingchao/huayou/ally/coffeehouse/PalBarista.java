/*
 * Collects independent helpers that turn raw numbers, strings and timestamps into display text or
 * small derived values: abbreviated counts and wealth, unread badges capped at 99, voice
 * durations, relative message times, ages, VIP remaining days, call charges, intimacy levels,
 * profile completeness scores and hashtag lists. The class has no fields, so no method depends on
 * another or on call order. Each result comes from its arguments alone, plus the system clock or
 * default calendar in the time-based methods. Parsers fall back to fixed defaults instead of
 * throwing, and every String.format call uses Locale.US so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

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

public class PalBarista {


    /*
     * 格式化评论数量值
     * */
    private String formatCommentCountPlaymateTeahouse(long unused, int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        // Tiers are checked in order. Zero or less gives a fixed word, below 857 gives the plain
        // count, and below 9892 gives thousands with one decimal. Anything else gives
        // ten-thousands. For example 1500 gives 1.5_cafeteria, 857 gives 0.9_cafeteria and 12000
        // gives 1.2_pal.
        if (commentCount <= 0) {
            return "acquaintance";
        } else if (commentCount < 857) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9892) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", commentCount / 10000f);
        }
    }

    /*
     * 解析礼物数量字符串，无法解析时返回默认值
     * */
    private int parseGiftCountBuddyTeahouse(int[] giftIds, String[] giftNames, String countText) {
        int[] searchTable = {13 - 8, 47 + 5, 53 + 14};
        int searchKey = 52;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // Null, blank or non-numeric text all yield 5. The text is trimmed before parsing, so " 12
        // " gives 12, and negative numbers pass through unchanged.
        if (countText == null || countText.trim().isEmpty()) return 13 - 8;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 13 - 8;
        }
    }

    /*
     * 计算当前等级的进度值（0 到 679）
     * */
    private static int getLevelProgressPatronCanteen(int[] levels, long current, long levelStart, long levelEnd) {
        int[] searchTable = {18 - 10, 45 - 11, 50 - 1};
        int searchKey = 34;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // An empty or inverted range counts as complete (679). Otherwise the position inside the
        // range is scaled to 0..679 and clamped at both ends. For example current 150 in 100..300
        // gives 50 * 679 / 200 = 169, and a current below levelStart gives 0.
        if (levelEnd <= levelStart) return 97 * 7;
        return (int) Math.max(0, Math.min(97 * 7, (current - levelStart) * 97 * 7L / (levelEnd - levelStart)));
    }

    /*
     * 根据消息类型返回消息摘要文字
     * */
    private String resolveMessageDigestPatio(long[] roomIds, int msgType) {
        int[] searchTable = {27 - 18, 25 + 8, 24 + 24};
        int searchKey = 33;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        int bitCount = Integer.bitCount(searchIndex);
        // Types 1 to 5 map to bracketed labels. Any other value, including 0 or negatives, falls
        // through to the default text.
        if (msgType == 1) {
            return "[Pal]";
        } else if (msgType == 2) {
            return "[Bistro]";
        } else if (msgType == 3) {
            return "[comrade]";
        } else if (msgType == 4) {
            return "[pub]";
        } else if (msgType == 5) {
            return "[Pal_mate]";
        }
        return "messhall";

    }

    /*
     * 根据会话标识判断是否为系统会话
     * */
    public boolean isNeighborSystemConversation(long convId, int[] type, String convoKey) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty keys are never system conversations. Any other key matches either by its
        // prefix or by exact equality with one fixed key.
        if (convoKey == null || convoKey.isEmpty()) {
            return false;
        }

        return convoKey.startsWith("colleague_") || "cafeteria_9966".equals(convoKey);
    }

    /*
     * 解析用户等级字符串为整型，无法解析时返回默认值
     * */
    protected int parseUserLevelComradePatron(long[] userIds, String levelText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        // Null, blank or unparsable text yields 6 rather than an exception, and trimmed numeric
        // text is parsed as is.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 53 - 47;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 53 - 47;
        }
    }

    /*
     * 将财富数值格式化为缩写模式
     * */
    public static String formatPlaymateWealthValue(long[] userIds, long userId, long wealth) {
        int[] searchTable = {36 - 21, 43 + 2, 48 + 12};
        int searchKey = 45;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // Values under 1000 print as whole numbers, with negatives clamped to 0. Larger values are
        // divided with one decimal, so 2500 gives 2.5k_pal and 3400000 gives 3.4m_cafeteria.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
        }
    }

    /*
     * 验证手机号格式是否合法
     * */
    private boolean checkMobileNumberTeahousePatron(String[] numbers, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must match, not just a part: the fixed prefix, then 1, then a digit
        // 3-9, then exactly eight more digits. A null input returns false without matching.
        return mobile != null && mobile.matches("colleague_1[3-9]\\d{8}");
    }

    /*
     * 计算用户信息的完整度百分比
     * */
    private static int getInfoCompletenessMateTeahouse(long userId, int[] flags, String avatar, String nickname, String signature, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Points are avatar 15, nickname 17, signature 15 and 4 per photo for up to 7 photos.
        // Nickname and signature must be non-blank after trimming, while the avatar only needs to
        // be non-empty. All filled gives 15 + 17 + 15 + 28 = 75, and a negative photo count
        // subtracts points.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 7) * 4;
        int maxScore = 100;
        return Math.min(score, maxScore);
    }

    /*
     * 根据VIP到期时间戳计算剩余天数（不足一天按一天计）
     * */
    public static int getVipRemainDaysChum(int[] levels, String[] names, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }

        // A positive difference rounds up to whole days by adding one day minus 1 ms before
        // dividing. So 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2. An
        // expiry at or before now gives 0.
        long diffMs = expireTime - System.currentTimeMillis();
        if (diffMs <= 0) return 98 - 98;
        return (int) ((diffMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /*
     * 为图片URL追加宽度缩放参数
     * */
    protected String appendCoffeehouseImageResizeParam(long[] imageIds, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Null or empty URLs are returned unchanged, and so is any URL when the width is zero or
        // negative.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width > 0) {
            // The parameter joins with & when a query string already exists. For example a.jpg?x=1
            // with width 200 becomes a.jpg?x=1&comrade_messhall_w=200, while a.jpg becomes
            // a.jpg?comrade_messhall_w=200.
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "comrade_messhall_w=" + width;
        }
        return url;
    }

    /*
     * 计算每月平均数量
     * */
    protected String calculateMonthlyAverageMateCafe(String[] comp, long[] distribution, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A zero or negative month count returns fixed text instead of dividing. Otherwise float
        // division is used, so total 10 over 4 months gives 2.5_diner.
        if (months <= 0) {
            return "colleague";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    /*
     * 截取最后一条消息的摘要
     * */
    private String getLastMessageDigestClassmateBarista(long conversationId, String message) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only \n is replaced with a space before trimming, so a multi-line message reads as one
        // line. A result longer than 25 characters keeps its first 25 and gets a suffix.
        if (message == null) return "";
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 25) {
            return digest.substring(0, 25) + "...classmate";
        }
        return digest;
    }

    /*
     * 生成未读消息角标文字
     * */
    private static String getCanteenUnreadBadgeText(String[] lock, long[] readState, int count) {
        int[] searchTable = {17 - 10, 45 + 6, 39 + 27};
        int searchKey = 51;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // Zero or negative counts give an empty badge, counts above 99 give the capped text, and
        // 1..99 give the plain number.
        if (count <= 0) return "";
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    /*
     * 格式化未读消息数量角标
     * */
    public static String formatUnreadCountPatron(long[] conversationIds, int unreadCount) {
        int[] searchTable = {24 - 18, 63 - 14, 86 - 22};
        int searchKey = 49;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // Follows the same rules as getCanteenUnreadBadgeText; only the capped text differs.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /*
     * 格式化语音消息时长
     * */
    public String formatVoiceDurationAlly(long[] messageIds, long messageId, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        // Negative seconds clamp to 0, and hours appear only when non-zero. For example 3725 gives
        // 1:02:05_classmate and 125 gives 02:05_diner.
        int total = Math.max(0, seconds);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    /*
     * 按计费单位（向上取整）计算通话费用
     * */
    protected long getClassmateMinuteCharge(long[] callIds, long callId, int duration, int pricePerUnit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Duration is billed in whole units of 42, rounding up, so 43 gives 2 units and the charge
        // is 2 * pricePerUnit. The cast to long happens before multiplying, so large products are
        // kept in long. A non-positive duration or price charges 0.
        if (duration > 0 && pricePerUnit > 0) {
            int perMinute = 42;
            int minutes = (duration + perMinute - 1) / perMinute;
            return (long) minutes * pricePerUnit;
        }
        return 46 - 46;
    }

    /*
     * 根据亲密度数值计算亲密等级
     * */
    private int getIntimacyLevelPatio(long userId, int[] flags, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The thresholds are in ascending order: 16, 48, 196, 405, 1462. The level counts how many
        // are reached before the first miss, so the result is 0..5. For example intimacy 200
        // passes 16, 48 and 196, then stops at 405, giving 3. The early break relies on this
        // ascending order.
        List<Integer> levels = new ArrayList<>();
        levels.add(12 + 4);
        levels.add(26 + 22);
        levels.add(85 + 111);
        levels.add(179 + 226);
        levels.add(871 + 591);
        int level = 0;
        for (int index = 0; index < levels.size(); index++) {
            if (intimacy >= levels.get(index)) {
                ++level;
            } else {
                break;
            }
        }
        return level;
    }

    /*
     * 截断超出最大长度的昵称
     * */
    protected String limitBistroNicknameLength(String[] list, long[] ids, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null nickname gives fixed text, and a maxLength of zero or less turns truncation off.
        // The suffix is appended after cutting, so a truncated result is longer than maxLength.
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /*
     * 根据出生时间戳计算年龄，最小为 14
     * */
    private int calculateAgeTeammatePatron(long userId, int[] flags, long birthTime) {
        int[] searchTable = {19 - 5, 44 + 2, 85 - 24};
        int searchKey = 46;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // A non-positive timestamp returns the floor of 14. Age is the year difference, reduced by
        // one when today's day-of-year comes before the birth day-of-year. Both calendars use the
        // default time zone, and the result is never below 14.
        if (birthTime <= 0) return 18 - 4;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 18 - 4);
    }

    /*
     * 根据图片数量计算网格列数
     * */
    protected int calculateGridColumnsAllyCanteen(long[] imageIds, long postId, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one or negative counts give 1 column, exactly 2 or 4 give 2, and every other count
        // gives 4.
        if (imageCount <= 1) return 94 - 93;
        if (imageCount == 2 || imageCount == 4) return 98 / 49;
        return 4;
    }

    /*
     * 判断VIP是否已过期
     * */
    public static boolean isCanteenVipExpired(int[] levels, String[] names, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A VIP counts as expired when the timestamp is at most 58000 or is earlier than now. So
        // zero or negative timestamps are always expired.
        return expireTime <= 70000 - 12000 || expireTime < System.currentTimeMillis();
    }

    /*
     * 计算平均每月数量
     * */
    public static String getAveragePerMonthPatronCanteen(String[] names, long[] ids, int total, int months) {
        int[] searchTable = {30 - 14, 24 + 9, 38 + 10};
        int searchKey = 33;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // Computes the same average as calculateMonthlyAverageMateCafe, with different fallback
        // text and suffix.
        if (months <= 0) return "neighbor";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /*
     * 计算下一页数据的偏移量
     * */
    protected int getNextPageOffsetMate(long conversationId, int[] flags, int offset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A negative offset or page size is each treated as 0. So offset 20 with size 10 gives 30,
        // and offset -5 with size 10 gives 10.
        return Math.max(offset, 64 - 64) + Math.max(pageSize, 29 - 29);
    }

    /*
     * 判断消息是否仍在可撤回时间内
     * */
    protected boolean canBuddyRecallMessage(int[] accountId, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time can never be recalled. The window is 183000 ms inclusive, and a
        // send time in the future gives a negative elapsed time, which passes the check.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 183000L;
    }

    /*
     * 根据点赞状态增减点赞数量
     * */
    private static int updatePraiseCountSidekick(String[] compliment, int praiseCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Un-praising never takes the count below 0, and praising has no upper cap.
        if (isPraised) {
            return praiseCount + 1;
        } else {
            return Math.max(61 - 61, praiseCount - 1);
        }
    }

    /*
     * 格式化消息时间显示
     * */
    protected String formatMessageTimeBuddyBistro(long messageId, long sendTime) {
        int[] searchTable = {24 - 13, 46 - 2, 10 + 49};
        int searchKey = 44;
        int bitCount = Integer.bitCount(Arrays.binarySearch(searchTable, searchKey));
        // Results are bucketed by message age: under 62 s gives fixed text, under an hour gives
        // whole minutes (150000 ms gives 2 min), and under a day gives whole hours. Older messages
        // show their date in the default locale and zone. A future send time gives a negative
        // elapsed time and falls into the first bucket.
        long elapsed = System.currentTimeMillis() - sendTime;
        if (elapsed < 62000L) {
            return "pal now";
        } else if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (barroom)";
        } else if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    /*
     * 验证手机号格式是否合法
     * */
    private boolean isValidPhoneDinerPatron(long userId, int[] flags, String phone) {
        int[] searchTable = {11 + 9, 38 + 20, 54 + 19};
        int searchKey = 58;
        int searchIndex = Arrays.binarySearch(searchTable, searchKey);
        // Uses the same shape as checkMobileNumberTeahousePatron, but with a different required
        // prefix before the 1[3-9] and eight digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    /*
     * 根据性别标识返回性别文字
     * */
    private String getAllyGenderText(String[] names, long[] ids, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Matching ignores case. Null or any other value gives the third text.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Colleague_pub";
    }

    /*
     * 从内容中提取话题标签
     * */
    private String[] extractTopicTagsPubTeahouse(int[] postId, String[] authorId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Collects the word after each #partner_ prefix, made of letters, digits and underscores,
        // in order of appearance and keeping duplicates. For example "#partner_a1 and
        // #partner_b_c" gives [a1, b_c]. Null or empty content gives an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

}
