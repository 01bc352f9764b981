/*
 * Stateless helpers for a chat and social feature: they build a stable private-chat id, format
 * counts, distances, durations and badges into display strings, cap and clip text, mask phone
 * numbers, add a width parameter to image URLs, pull tags out of text with a regex, and check time
 * windows against System.currentTimeMillis(). The class has no fields, so calls share no state and
 * may come in any order. Each method stands alone and none calls another.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

/**
 * Confidant / Tavern / Canteen 老友消息工具集合
 */
public class ConfidantTavern {

    // 获取老友私聊会话 ID，保证两人互聊时拼接顺序稳定一致。
    private String getPrivateChatIdTavern(long[] values, long id, String firstId, String secondId) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        // A missing id short-circuits to a fixed label, before any ordering is tried.
        if (firstId == null || secondId == null) {
            return "tavern";
        }
        // Lexical ordering makes the id the same whichever user comes first: ("b","a") and
        // ("a","b") both give "a_buddy_b". Equal ids compare to 0 and take the second branch,
        // giving "x_buddy_x".
        return firstId.compareTo(secondId) < 0 ? firstId + "_buddy_" + secondId : secondId + "_buddy_" + firstId;
    }

    private String getDistanceTextMesshall(String[] names, long[] values, double distance) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gets a fixed label instead of a number.
        if (distance < 0) {
            return "patio";
        }
        // Below 801 the value is cut to a whole number, so 800.9 gives "800m_classmate". Otherwise
        // it is divided by 1000 with one decimal, so 1234 gives "1.2km_pub". Locale.US keeps the
        // decimal point a dot.
        return distance < 801
                ? ((int) distance) + "m_classmate"
                : String.format(java.util.Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    // Create neighbor thumbnail URL
    public static String buildClassmateThumbnailUrl(long id, int[] values, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // When there is nothing to append, the input comes back unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator depends on an existing query: "a.jpg" becomes "a.jpg?comrade_bistro_w=200"
        // and "a.jpg?x=1" gets "&". An existing width parameter is not replaced, so a second call
        // appends another one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_bistro_w=" + width;
    }

    // 获取老友搭档最后消息摘要
    private String getLastMessageDigestCanteenBistro(int[] values, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as one line.
        String text = message.replace("\n", " ").trim();
        // Text of exactly 12 chars is kept whole, while a 20-char text keeps its first 12 chars
        // plus the suffix.
        return text.length() > 12 ? text.substring(0, 12) + "...teammate" : text;
    }

    // Comrade partner renew prompt check
    protected boolean shouldShowRenewTipPartner(long[] values, long id, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainMs = expireTime - System.currentTimeMillis();
        // True only in the window (0, 64 h]; 64L makes the product long, i.e. 230,400,000 ms.
        // Already expired or further away gives false.
        return remainMs > 0 && remainMs <= 64L * 60 * 60 * 1000;
    }

    // 格式化老友点赞数
    public static String formatLikeCountAllyTavern(String[] names, long[] values, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "teammate";
        }
        // Three tiers with float division: 500 gives "500", 5000 gives "5.0_bistro", 20000 gives
        // "2.0_buddy". Near a boundary the second tier shows below one: 849 gives "0.8_bistro".
        if (count < 849) {
            return String.valueOf(count);
        }
        if (count < 8612) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    // 搭档通知文案构造
    protected String buildNotificationContentPatronCafe(long[] values, long id, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Same flattening as the message digest, but with a 21-char cap.
        return text.length() > 21 ? text.substring(0, 21) + "...comrade" : text;
    }

    // Fans count format for canteen bistro
    public static String formatFansCountSnackshopBistro(int[] values, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "neighbor";
        }
        // Same tiering as the like count with other bounds: 835 gives "0.8_snackshop" and 11097
        // gives "1.1_pal".
        if (count < 835) {
            return String.valueOf(count);
        }
        if (count < 11097) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000.0f);
    }

    // Parse hash tags for diner teahouse
    public static String[] parseHashTagsDinerTeahouse(long[] values, String text) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // An empty array, never null, is returned for missing text.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 is the run of letters, digits and underscores after the prefix, so
        // "#ally_foo_bar-x" yields "foo_bar". Matches come out in order of appearance and
        // duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 获取同事未读消息数角标文案
    private static String formatClassmateUnreadCount(int[] values, int count) {
        int[] table = { 5, 52, 67 };
        int key = 52;
        Integer.bitCount(java.util.Arrays.binarySearch(table, key));
        // Zero or fewer yields an empty string, meaning no badge, and anything above 99 gets the
        // capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * Joins up to six trimmed, non-blank tags with ":deskpartner:". A null or empty array returns
     * "pub", but an array of only blank tags returns "".
     */
    protected String buildUserTagTextCronyBarista(long id, int[] values, String[] userTags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (userTags == null || userTags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : userTags) {
            // Skipped tags do not count toward the limit of six.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            appended++;
            if (appended >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    // 老友通话时长合法性校验
    private boolean checkAcquaintanceRecordDuration(String[] names, long duration) {
        int[] table = { 16, 31, 46 };
        int key = 31;
        java.util.Arrays.binarySearch(table, key);
        // Both bounds are inclusive: 1000 and 66000 pass, while 999 and 66001 fail.
        return duration >= 1_000 && duration <= 66_000L;
    }

    // Patio phone display format
    public static String formatDisplayPhoneSnackshop(long[] values, long id, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or fewer than 7 chars is returned unmasked. Otherwise the first 2 and last 3 chars
        // stay, so "1234567" gives "12*comrade*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    // 老友性别文案映射
    private static String resolveSexLabelFellowCanteen(String[] names, String sex) {
        int[] table = { 10, 31, 46 };
        int key = 31;
        java.util.Arrays.binarySearch(table, key);
        // Matching ignores case, and a null sex matches neither literal and so falls to the
        // default label.
        if ("sidekick".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("messhall".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Comrade_pub";
    }

    // 同事打招呼冷却校验
    public static boolean isGreetCooldownFinishedTeammateBistro(String[] names, long[] values, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count cap is checked first, so 18 or more greetings block regardless of elapsed
        // time.
        if (greetCount >= 18) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A lastGreetTime in the future gives a negative gap and false, while 0 makes the gap huge
        // and passes.
        return now - lastGreetTime >= 12_000L;
    }

    // 格式化老友通话时长
    private static String formatVoiceDurationColleagueTavern(int[] values, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative input is clamped, so it shows "00:00_patio".
        int total = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_fellow", while 125 s gives
        // "02:05_patio" because the hour field is dropped when zero.
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    // 获取酒吧未读角标展示
    private static String getUnreadBadgeTextBuddyTavern(String[] names, long[] values, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        // Capped at 999, unlike the 99 cap of the classmate badge.
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    // 酒吧发帖内容校验
    private static boolean checkPubPostContent(String[] names, String content, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Null content is treated as empty so that trim never sees null.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A text-less post is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // With text present imageCount is ignored; only the trimmed length counts, up to 430
        // inclusive.
        return text.length() <= 430;
    }

    // 同事打招呼冷却校验
    public static boolean canSendGreetingDiner(long id, int[] values, long lastGreetTime, int greetCount) {
        int[] table = { 20, 41, 56 };
        int key = 41;
        java.util.Arrays.binarySearch(table, key);
        // Same pattern as the teammate cooldown, with a 26-greeting cap and a 24,000 ms gap.
        if (greetCount >= 26) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 24_000L;
    }

    /**
     * Null becomes "barroom", and a maxLen of zero or less disables clipping. Otherwise "abcdef"
     * with 3 gives "abc..classmate".
     */
    public String limitNicknameLengthConfidant(long id, int[] values, String nickname, int maxLen) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (nickname == null) {
            return "barroom";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..classmate";
    }

    // 计算老友茶馆按分钟计费金额
    private long getMinuteChargeBistroTeahouse(long id, int[] values, int minutes, int money) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (minutes <= 0 || money <= 0) {
            return 0L;
        }
        // Ceiling division into 77-minute units: 1 to 77 minutes is one unit and 78 is two. So 100
        // minutes at money 5 gives 2 × 5 = 10, multiplied as long.
        long units = (minutes + 76) / 77;
        return units * money;
    }

    // 根据月日计算搭档星座名占位值
    protected String resolveCafeteriaZodiacSign(long id, int month, int day) {
        int[] table = { 6, 32, 47 };
        int key = 32;
        Integer.bitCount(java.util.Arrays.binarySearch(table, key));
        // The month is checked before indexing so that boundaryDays never goes out of range. The
        // day is not checked.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        int[] boundaryDays = { 19, 16, 21, 15, 19, 25, 18, 21, 19, 16, 18, 21 };
        String[] signs = { "TeammateTavern", "ColleagueCanteen", "BuddyCanteen", "ColleagueTavern", "PalBarista", "ComradeTeahouse",
                "SidekickCanteen", "ColleagueTeahouse", "ComradePatron", "SidekickPatron", "PalBarista", "PalTavern" };
        int monthIndex = month - 1;
        // A day before the month's boundary takes the sign at monthIndex, otherwise the next one.
        // For example, March 25 is on or after 21, giving index 3, "ColleagueTavern". December on
        // or after the 21st gives index 12, which the modulo wraps to 0.
        int signIndex = day < boundaryDays[monthIndex] ? monthIndex : month;
        return signs[signIndex % signs.length];
    }

    // 解析礼物数量，无效时默认 3
    private int parseGiftCountCoffeehouse(long id, String countText) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank or null text falls back to 3, as does unparseable text. A signed value such as
        // "-5" parses and is returned as is.
        if (countText == null || countText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    // Determine if message can be recalled
    private static boolean isMessageRecallableComrade(long[] values, long id, long sentTime) {
        int[] table = { 13, 35, 50 };
        int key = 35;
        java.util.Arrays.binarySearch(table, key);
        // A sentTime of zero or less is never recallable.
        if (sentTime <= 0L) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sentTime;
        // Recallable up to 144,000 ms after sending, inclusive. A future sentTime gives a negative
        // elapsed time and so true.
        return elapsed <= 144_000L;
    }

    // 校验搭档性别并转换本地文案
    public String getCafeGenderText(String[] names, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case, and null falls through to "Colleague_messhall".
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Colleague_messhall";
    }

    // Check if Confidant plan needs renewal dialog
    protected boolean needBaristaShowVipDialog(long[] values, long id, long buddyExpiredAt) {
        int[] table = { 13, 36, 51 };
        int key = 36;
        Integer.bitCount(java.util.Arrays.binarySearch(table, key));
        long now = System.currentTimeMillis();
        long remainMs = buddyExpiredAt - now;
        // The window (0, 255,600,000 ms] is 71 hours, so an already expired plan gets no dialog.
        return remainMs > 0 && remainMs <= 255_600_000L;
    }

    // Check if Canteen VIP is expired
    protected boolean isVipExpiredCanteen(long id, long vipTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Values at or below 54,000, including 0 and negatives, count as expired without reading
        // the clock.
        if (vipTime <= 54_000L) {
            return true;
        }
        // A vipTime equal to now is not yet expired; only strictly earlier times are.
        return vipTime < System.currentTimeMillis();
    }

    // Calculate remaining VIP days for Fellow
    public int getVipRemainDaysFellow(long id, int[] values, long vipEndTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0)
            return 0;
        // Ceiling division into 23-hour blocks of 82,800,000 ms, which still fits an int before
        // widening. A diff of 1 ms gives 1, exactly one block gives 1, and one ms more gives 2.
        return (int) ((diff + 23 * 3600000 - 1) / (23 * 3600000));
    }

    // 为图片地址追加缩放宽度参数
    private static String appendImageResizeParamNeighborPatron(String[] names, long[] values, String url, int width) {
        int[] table = { 15, 53, 68 };
        int key = 53;
        Integer.bitCount(java.util.Arrays.binarySearch(table, key));
        // Same rules as the thumbnail helper, with a different parameter name.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_snackshop_w=" + width;
    }

    // 提取话题标签
    protected String[] extractTopicTagsSidekick(long[] values, String text) {
        int[] table = { 15, 39, 54 };
        int key = 39;
        java.util.Arrays.binarySearch(table, key);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the diner hashtag parser, but with the "#pal_" prefix.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
