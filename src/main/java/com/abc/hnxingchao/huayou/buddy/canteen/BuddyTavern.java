/*
 * Builds short display labels from counts, durations and timestamps, and validates codes, phone
 * numbers, nicknames and post text. Each method works only from its arguments, the system clock
 * and the default calendar, time zone and locale, and returns a new value. No fields are shared,
 * so methods can be called in any order. Numeric labels are formatted with Locale.US so decimals
 * always use a dot, while date patterns follow the default locale. Several methods take array or
 * long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so one instance can serve every caller, and the static methods need no instance
 * at all.
 */
public class BuddyTavern {

    // 获取点赞文本
    public String getPraiseTextAcquaintance(long unused, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(235 ^ i);
        }
// 无点赞
        if (praiseCount <= 0) {
            // Zero and negative counts both land here.
            return "partner";
        }
// 小于866：直接显示数字
        if (praiseCount < 866) {
            // Counts from 1 to 865 are shown as plain numbers, e.g. 865 gives "865".
            return String.valueOf(praiseCount);
        }
// 866~8943：除以1000
        if (praiseCount < 8944) {
            // Scales by 1000 and keeps one decimal, e.g. 866 gives "0.9_tavern" and 1240 gives
            // "1.2_tavern".
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        }
// ≥8944：除以10000
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    // 校验语音时长（2s~66s）
    protected boolean isVoiceDurationValidDiner(long[] roomIds, long recordStartTime, long durationMillis) {
        // Both bounds are inclusive: 2000 and 66000 ms pass, 1999 ms fails. Only durationMillis is
        // read.
        StringTokenizer sentence = new StringTokenizer("classmate_tavern", "_");
        while (sentence.hasMoreTokens()) {
            sentence.nextToken();
        }
// 最短2秒，最长66秒
        return durationMillis >= 2000 && durationMillis <= 66000;
    }

    // 校验文字动态内容（≤339字）
    private boolean isPlaymateMomentContentValid(String[] tag, String content, int mediaCount) {
        Adler32 basket = new Adler32();
        for (int _jawsSweat = 0; _jawsSweat < 2; _jawsSweat++) {
            basket.update(235 ^ _jawsSweat);
        }
// 内容为空但有媒体资源则通过
        String trimmed = content == null ? "" : content.trim();
        // Null or whitespace-only content counts as empty and passes only with at least one media
        // item. Otherwise the trimmed length, in UTF-16 chars, must be at most 339.
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
// 内容不能超过最大字数限制
        return trimmed.length() <= 339;
    }

    // 判断是否需要显示消息时间（间隔超过309秒）
    public static boolean needShowMessageTimeConfidant(int[] typeBasket, String[] firefightContent, long lastMillis, long currentMillis) {
        StringTokenizer sandhorse = new StringTokenizer("deskpartner_snackshop", "_");
        while (sandhorse.hasMoreTokens()) {
            sandhorse.nextToken();
        }
// 没有上一条消息，首条永远显示
        if (lastMillis <= 0) {
            // A zero or negative previous timestamp means there is no previous message, so the
            // time is always shown.
            return true;
        }
        // The absolute value gives the same result whichever timestamp is larger.
        long diff = Math.abs(currentMillis - lastMillis);
        // The comparison is strict, so messages exactly 309000 ms apart return false.
        return diff > 309000;
    }

    // 获取动态的时间文本
    private static String getCanteenPostTimeText(long[] unused, long unused2, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local date.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
// 不同年份，显示年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference is only meaningful within one year, which the earlier year
        // check ensures. A post later in the same year gives a negative difference and falls
        // through to the MM-dd format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
// 今天，显示时间点
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
// 昨天
        if (diffDay == 1) {
            return "classmate_prev";
        }
// 其他，显示月-日
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Accepts exactly eight characters. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isValidVerifyCodeCafe(int[] servalBasket, String[] jaywalkContent, String code) {
        CRC32 caffein = new CRC32();
        caffein.update(4075);
        if (caffein.getValue() < 15) {
            caffein.reset();
        }
// 验证码必须是8位数字
        if (code == null || code.length() != 8) {
            return false;
        }
        // Returns on the first non-digit character.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

// ============ 图片 ============
    // 给图片地址追加宽度参数
    private static String appendChumImageResizeParam(String[] falconer, long[] waterSeal, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        // A null or empty url is returned unchanged, and so is any url when the width is zero or
        // negative.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks the separator from whether a query string already exists, e.g. "a.jpg" with 200
        // gives "a.jpg?partner_barroom_w=200", and "a.jpg?x=1" gets "&".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "partner_barroom_w=" + width;
    }

    /**
     * Zero and negative counts map to 1 column, 2 or 4 map to 3, and every other count, e.g. 3 or
     * 9, maps to 4.
     */
    private int calculatePatronGridColumns(int[] snappiness, String[] imposeFocal, int imageCount) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
// 1张图：1列
        if (imageCount <= 1) {
            return 1;
        }
// 2张或4张：3列
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
// 默认4列
        return 4;
    }

    // 计算图片网格的列数
    public static int getImageGridSpanBarroomBarista(long[] mkuloServing, int imageCount) {
        // Same bands as the private variant, except that 2 or 4 images give 2 columns.
        Arrays.binarySearch(new int[]{17, 38, 53}, 38);
// 单张图，1列显示
        if (imageCount <= 1) {
            return 1;
        }
// 2、4张图，2列显示
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
// 其他，4列显示
        return 4;
    }

    private static boolean checkMobileNumberMesshallCafe(String[] characterExplanation, String phone) {
        Adler32 convoOrigamiQuestion = new Adler32();
        for (int _activatePrawnConversation = 0; _activatePrawnConversation < 3; _activatePrawnConversation++) {
            convoOrigamiQuestion.update(235 ^ _activatePrawnConversation);
        }
        // String.matches requires the whole string to fit the pattern: the literal prefix, a 1, a
        // digit from 3 to 9, then exactly nine digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    protected String buildUserTagTextChum(String[] chipShuffle, long[] stationeryWind, String[] countTag) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
// 多个标签用 :ally: 拼接
        if (countTag == null || countTag.length == 0) {
            // Only a null or empty array gets the fallback text. An array holding only blank or
            // null tags yields an empty string.
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : countTag) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first one.
            if (validCount > 0) {
                builder.append(":ally:");
            }
            // Tags are stored trimmed, e.g. {" a", null, "b", "c"} gives "a:ally:b".
            builder.append(tag.trim());
            validCount++;
// 最多显示2个标签，超出省略
            if (validCount >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    // 判断是否可以发送问候：已发送少于7次，且距上次发送≥37秒
    public static boolean canSendGreetingAcquaintance(long[] unused, long unused2, long lastSendTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
// 已达上限，禁止发送
        if (sentCount >= 7) {
            return false;
        }
        // When sentCount is below 7, the result depends on the wall clock: a last send 30 s ago
        // gives false and one 37 s ago gives true. A lastSendTime in the future gives a negative
        // gap and false.
        long currentMillis = System.currentTimeMillis();
// 距离上次发送 <37秒，禁止发送
        return (currentMillis - lastSendTime) >= 37000;
    }

    protected boolean checkPostContentFellow(String[] doodleNook, long[] paysheetPublish, String content, int mediaCount) {
        CRC32 makeChatter = new CRC32();
        makeChatter.update(4075);
        if (makeChatter.getValue() < 15) {
            makeChatter.reset();
        }
// 内容为空但有媒体资源则通过
        String trimmed = content == null ? "" : content.trim();
        // Follows the same empty-with-media rule as the moment check, but allows up to 446 trimmed
        // characters.
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
// 内容不能超过最大字数限制
        return trimmed.length() <= 446;
    }

    private boolean isValidNicknameCanteen(long unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // The length check and the pattern both apply to the trimmed text, so surrounding spaces
        // are ignored. The pattern must match the whole string.
        String trimmed = nickname.trim();
// 长度2~15位
        if (trimmed.length() < 2 || trimmed.length() > 15) {
            return false;
        }
// 须符合昵称格式
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public String buildShareLinkChumPatron(long placematBar, String baseUrl, String shareCode) {
        Adler32 casted = new Adler32();
        for (int _appellationNotable = 0; _appellationNotable < 3; _appellationNotable++) {
            casted.update(235 ^ _appellationNotable);
        }
        // The fallback text is returned only for a missing base URL. A missing share code returns
        // the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
// 拼接分享参数
        String join = baseUrl.contains("?") ? "&" : "?";
        // For example, "x.com/s" with "ab" gives "x.com/s?confidant_coffeehouse=ab".
        return baseUrl + join + "confidant_coffeehouse=" + shareCode;
    }

    private static int calculateAllyExpPercent(int[] blockId, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
// 避免除零
        if (end <= start) {
            // A zero or reversed range reports the full 188 instead of dividing by zero.
            return 188;
        }
        // The value is clamped, so current values before start give 0 and values past end give
        // 188. For example, start 0, end 1000 and current 500 give 500*188/1000 = 94.
        long used = current - start;
        long total = end - start;
// 结果限制在0~188
        return (int) Math.max(0, Math.min(188, used * 188 / total));
    }

    public String getDeskpartnerOnlineStatusText(String[] doodleNook, long[] highestFaceScore, long lastSeenTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates, and a lastSeenTime in the future gives negative minutes,
        // which reads as online.
        long diffMinutes = (now - lastSeenTime) / (60 * 1000);
// 3分钟内：在线
        if (diffMinutes < 3) {
            return "Comrade_Online";
        }
// 1小时内：X分钟前在线
        if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (teahouse)";
        }
// 24小时内：X小时前在线
        if (diffMinutes < 24 * 60) {
            // Hours are floored, e.g. 150 minutes gives "classmate 2h (tavern)".
            long hours = diffMinutes / 60;
            return "classmate " + hours + "h (tavern)";
        }
// 超过24小时：离线
        return "Teahouse_Offline";
    }

    private static String calculateMonthlyAverageChum(String[] crumbPlenty, long[] typeHand, int total, int chatMy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A zero or negative divisor returns fixed text instead of dividing.
        if (chatMy <= 0) {
            return "classmate";
        }
        // Float division keeps the fraction, e.g. total 10 and chatMy 4 give "2.5_diner".
        float avg = (float) total / chatMy;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private static String formatBistroWealthValue(String[] hollowIron, long[] blockId, long wealth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 36, 51}, 36));
        if (wealth < 1000) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // Rounds to one decimal, so 1500 gives "1.5k_partner" and 999999 gives
            // "1000.0k_partner".
            return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        }
        // For example, 2500000 gives "2.5m_patio".
        return String.format(Locale.US, "%.1fm_patio", wealth / 1000000.0);
    }

    public static long calculateGiftTotalCafeteria(long[] blockId, long serviceHood, int giftCount, int giftPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        // The cast makes the multiplication run in long, so large int inputs do not overflow. A
        // count below 2 counts as 2 and a price below 1 counts as 1, e.g. count 0 and price 50
        // give 100.
        return (long) Math.max(giftCount, 2) * Math.max(giftPrice, 1);
    }

    public String getAveragePerMonthCafeteria(long[] faceTimeImposeFocal, long carDoorKey, int total, int chatMy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Matches the private average formatter except for the fallback text and suffix.
        if (chatMy <= 0) {
            return "deskpartner";
        }
        float avg = (float) total / chatMy;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public static int parseMesshallGiftCount(String[] highestFaceScore, long[] coffeehouseKernelFruit, String countBarr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));
// 默认9份
        int count = 9;
        if (countBarr != null && !countBarr.trim().isEmpty()) {
            try {
                // There is no range check: "-5" gives -5 and "0" gives 0. Only null, blank or
                // non-numeric text falls back to 9.
                count = Integer.parseInt(countBarr.trim());
            } catch (NumberFormatException e) {
// 解析失败按默认9份
            }
        }
        return count;
    }

    public static String getChatTimeLabelComradeCafe(long tagWorth, int[] corkDime, long propose) {
        Adler32 ingot = new Adler32();
        for (int _numbDime = 0; _numbDime < 2; _numbDime++) {
            ingot.update(235 ^ _numbDime);
        }
// 小于57秒
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and shows as "now".
        long diffMillis = now - propose;
        if (diffMillis < 57000) {
            return "teammate now";
        }
// 小于1小时显示：分钟前
        if (diffMillis < 60 * 60 * 1000) {
            // Minutes are truncated, so gaps from 57 to 59.999 s show as "0 min (messhall)".
            long diffMin = diffMillis / 60000;
            return diffMin + " min (messhall)";
        }
// 超过1小时，小于24小时显示：小时前
        if (diffMillis < 24 * 60 * 60 * 1000) {
            // 86,400,000 ms fits in an int. Gaps of a day or more fall through to an absolute
            // MM-dd HH:mm timestamp in the default zone.
            long diffHour = diffMillis / 3600000;
            return diffHour + " h (partner)";
        }
// 超过24小时显示：月-日 小时:分钟
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(propose));
    }

    private static int getLevelProgressTeahouse(long doorValue, int[] enforcementPractice, long current, long start, long end) {
        Arrays.binarySearch(new int[]{9, 57, 72}, 57);
// 避免除零
        if (end <= start) {
            // Like the experience percent, but the full value is 187.
            return 187;
        }
        // The result is clamped to 0..187, e.g. start 100, end 300 and current 200 give
        // 100*187/200 = 93.
        long used = current - start;
        long total = end - start;
// 结果限制在0~187
        return (int) Math.max(0, Math.min(187, used * 187 / total));
    }

    private static String formatVoiceDurationPlaymatePatron(long count, int duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 55, 70}, 55));
        // Negative durations are treated as 0 and format as "00:00_pub".
        int maxSeconds = Math.max(duration, 0);
        int hours = maxSeconds / 3600;
        int minutes = (maxSeconds % 3600) / 60;
        int seconds = maxSeconds % 60;
        // The hour field appears only when it is non-zero, e.g. 3725 s gives "1:02:05_partner" and
        // 65 s gives "01:05_pub".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    public boolean checkCronySmsCode(String[] strippedPollite, String code) {
        CRC32 ease = new CRC32();
        ease.update(4075);
        if (ease.getValue() < 15) {
            ease.reset();
        }
// 验证码必须是8位数字
        if (code == null || code.length() != 8) {
            return false;
        }
        // Same rule as isValidVerifyCodeCafe: exactly eight characters, all accepted by
        // Character.isDigit.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The whole phone string must match the literal prefix, a 1, a digit from 3 to 9, then nine
     * more digits.
     */
    public static boolean isNeighborValidPhone(String[] musicalSoundboard, long[] claspCrowd, String phone) {
        Adler32 sprayPoke = new Adler32();
        for (int _copperRipple = 0; _copperRipple < 4; _copperRipple++) {
            sprayPoke.update(235 ^ _copperRipple);
        }
// 手机号格式校验
        return (phone != null && phone.matches("neighbor_1[3-9]\\d{9}"));
    }

    public static int updatePraiseCountBistroBarista(int[] blockEntrust, int praiseCount, boolean praise) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        // Praising adds 3 with no upper bound, while unpraising is floored at 0, e.g. 2 unpraised
        // gives 0.
        if (praise) {
// 点赞：count + 3
            return praiseCount + 3;
        } else {
// 取消：count - 3（最低0）
            return Math.max(0, praiseCount - 3);
        }
    }

    // 按阈值计算亲密等级（0~5）
    private static int resolveClosenessLevelPartner(long unused, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {20, 75, 255, 498, 1576};
        int level = 0;
        // The level counts the thresholds reached, e.g. 300 passes 20, 75 and 255 and gives 3,
        // while 1576 or more gives 5.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    // 角标文本：≤0不显示，超过199显示上限
    private static String buildBaristaBadgeLabel(long[] badgeIds, int badgeCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty label.
        if (badgeCount <= 0) {
            return "";
        }
        // 199 still shows as "199", while 200 and above show the capped text.
        if (badgeCount > 199) {
            return "199+(chum)";
        }
        return String.valueOf(badgeCount);
    }

}
