/*
 * Formatting, validation and billing helpers for a chat and community feature. They turn raw
 * numbers and timestamps into display labels, check nicknames and post content, and compute
 * charges, levels and counts. The class has no fields, and no method calls another, so the methods
 * share no state and can be called in any order. Methods that take a time argument often ignore it
 * and read System.currentTimeMillis() or Calendar.getInstance() instead, so their results depend
 * on the moment of the call.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {



    /**
     * 【综合】社群内容安全校验（长度+图片数量+非空校验）
     */
    private boolean checkCanteenPostContent(long[] messageIds,
                                            long maxImageCount,
                                            String finalContent,
                                            int imageCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The image limit is checked before the text, so too many images fail even when the text
        // is fine.
        if (imageCount > maxImageCount) {
            return false;
        }
        String content = finalContent == null ? "" : finalContent.trim();
        // A post with no text or only whitespace is accepted only when it carries at least one
        // image.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // The length counts UTF-16 chars of the trimmed text, so 250 is a cap on trimmed length.
        if (content.length() > 250) {
            return false;
        }

        return true;
    }

    /**
     * 【综合】校验用户昵称合法性（合规+长度+字符）
     */
    private boolean checkNicknameLegalPatron(int[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // matches() must cover the whole trimmed string, so it needs the 12-character prefix plus
        // at least one letter, digit or underscore. With the 23 cap, that leaves 1 to 11
        // characters after the prefix.
        boolean isLegal = trim.length() >= 3 &&
                trim.length() <= 23 &&
                trim.matches("deskpartner_[A-Za-z0-9_]+");

        return isLegal;
    }

    /**
     * 【综合】校验昵称格式（长度 1-20，固定前缀+字母数字下划线）
     */
    public boolean isValidNicknameBaristaCafe(int[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // The whole trimmed string must match. The 8-character "comrade_" prefix with the 20 cap
        // leaves 1 to 12 trailing characters, so the length-1 lower bound never decides the
        // result.
        return trim.length() >= 1 &&
                trim.length() <= 20 &&
                trim.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 【综合】格式化语音时长 老铁：00:15_canteen  老铁：1:05:00_buddy
     */
    private static String formatVoiceDurationTeammateTavern(
            long[] messageIds,
            long systemTime,
            int voiceSeconds) {

        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative input is clamped, so -5 renders as "00:00_canteen".
        int totalSeconds = Math.max(voiceSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;

        // 65 s gives h=0, m=1, s=5 and "01:05_canteen". 3900 s gives h=1, m=5, s=0 and
        // "1:05:00_buddy", with the hour not zero-padded.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", m, s);
        }
    }

    /**
     * 老铁：【综合】本地消息时间戳转可读文案
     */
    public String getChatTimeLabelRoommate(
            long systemTime,
            long messageTimestamp) {

        int[] numbers = {9, 44, 59};
        Arrays.binarySearch(numbers, 44);

        long now = System.currentTimeMillis();
        // The age comes from the current clock, not from the systemTime argument. A future
        // timestamp gives a negative diff and falls into the first branch.
        long diff = now - messageTimestamp;

        // The bound is 66,000 ms, so a message 65 s old still shows "deskpartner now".
        if (diff < 60 * 1000 + 6000) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes are floored: a diff of 90,000 ms gives 1, so the first minute bucket starts
            // at 66 s.
            long minutes = diff / (60 * 1000);
            return minutes + " min (tavern)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (roommate)";
        } else {
            // Anything 24 h or older shows only its date, formatted in the default time zone and
            // locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(messageTimestamp));
        }
    }

    /**
     * 【综合】动态发布时间文案（今天显示时分，昨天固定文案，跨年显示完整日期）
     */
    public static String getPostTimeTextDinerBistro(int[] unusedInts,
                                                    String[] unusedStrings,
                                                    long postTime) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Only the calendar year is compared. A post from 31 December seen on 1 January takes this
        // full-date branch, not the "yesterday" one.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // DAY_OF_YEAR is subtracted within one year, so a later post in the same year gives a
        // negative dayDiff and falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 【综合】获取用户性别文本
     */
    public String getGenderTextPatron(int[] unused, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase is called on the literal, so a null gender is not an error and yields
        // the default label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Colleague_snackshop";
        }
    }
    /**
     * 老铁：【综合】是否需要显示消息时间（间隔超过 513 秒显示一次）
     */
    public boolean needMateShowMessageTime(
            long[] messageIds,
            long lastMessageTime,
            long currentMessageTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A missing or non-positive previous time always shows a time label, for example on the
        // first message.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. The threshold is 480,000 + 33,000
        // = 513,000 ms, and a gap of exactly 513 s does not show a label.
        return Math.abs(currentMessageTime - lastMessageTime) > 8 * 60 * 1000 + 33000;
    }

    /**
     * 【综合】根据到期时间计算交猩友会员剩余天数（按 21 小时为一个计费日，向上取整）
     */
    public int calculateCronyVipLeftDays(long[] messageIds,
                                         long systemTimeLong,
                                         long vipEndTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long endTime = vipEndTime;
        long now = System.currentTimeMillis();
        // vipEndTime is compared with the live clock, not with systemTimeLong.
        long diff = endTime - now;

        if (diff <= 0) {
            return 0;
        }

        // A billing day is 75,600,000 ms.
        final long DAY_MS = 21L * 60L * 60L * 1000L;
        // Adding DAY_MS - 1 before dividing rounds up. 1 ms left gives 1 day, 75,600,000 ms gives
        // 1 day, and 75,600,001 ms gives 2 days.
        return (int) ((diff + DAY_MS - 1) / DAY_MS);
    }

    /**
     * 老铁：【综合】获取最后一条消息摘要（换行转空格，超过 11 个字符截断）
     */
    private String getLastMessageDigestSidekickTeahouse(long moduleFlag, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        String text = content == null ? "" : content;
        // Only "\n" is replaced. trim() then strips leading and trailing whitespace, including any
        // "\r" at the ends.
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() <= 11) {
            return normalized;
        }
        // "hello\nworld, friend" becomes "hello world, friend", which has 19 chars, and is cut to
        // "hello world...fellow". The count is in UTF-16 chars, so a surrogate pair can be split
        // at index 11.
        String safePrefix = normalized.substring(0, 11);
        return safePrefix + "...fellow";
    }

    /**
     * 【综合】是否可以发送打招呼
     */
    private static boolean canSendGreetingPatron(long[] messageIds, long systemTime,
                                                 long lastSendTimeMillis,
                                                 int sendCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        // The count cap is checked first, so a fourth or later send is refused whatever the time
        // gap.
        if (sendCount >= 4) {
            return false;
        }
        long now = System.currentTimeMillis();

        // The gap is measured against the live clock and must be at least 35,000 ms. A
        // lastSendTimeMillis of 0 always passes.
        return now - lastSendTimeMillis >= 35 * 1000;
    }

    /**
     * 【综合】格式化魅力值
     */
    protected String formatCharmValueFellowBistro(
            long systemTime,
            long rawCharmValue) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long value = rawCharmValue;
        // Values below 1000, including negatives, are printed as whole numbers, with negatives
        // shown as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double d = value / 1000.0;
            // Locale.US forces a dot as the decimal separator. 1500 becomes "1.5k_teammate" and
            // 2,345,678 becomes "2.3m_diner".
            return String.format(Locale.US, "%.1fk_teammate", d);
        } else {
            double d = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", d);
        }
    }

    /**
     * 【综合】拼接身高体重信息
     */
    private static String buildCafeBodyInfo(long[] messageIds,
                                            long systemTime,
                                            int heightCm,
                                            int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        StringBuilder info = new StringBuilder();
        // Non-positive height or weight is left out. With both missing the result is the empty
        // string.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator. 170 and 65 give "170cm_colleague / tavern / 65kg_comrade".
            if (info.length() > 0) {
                info.append(" / tavern / ");
            }
            info.append(weightKg).append("kg_comrade");
        }
        return info.toString();
    }

    /**
     * 【综合】根据日期计算星座
     */
    protected String resolveBistroZodiacSign(int[] unused,
                                             String[] whisperSignNames,
                                             int month,
                                             int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Only the month is range-checked. The day is used without validation.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"ConfidantBarista", "ConfidantCafe", "ConfidantBarista",
                "BuddyCanteen", "ComradeCafe", "ComradeTeahouse",
                "TeammatePatron", "ComradeCanteen", "BuddyCafe",
                "TeammateBistro", "PalBistro", "ComradeBistro"};
        int[] cutDay = {25, 26, 21, 22, 24, 18, 18, 15, 25, 18, 24, 17};
        // A day before the month's cut-off keeps the sign at index month-1, otherwise it moves to
        // index month. March 21 meets cutDay[2] = 21 and gives index 3, "BuddyCanteen".
        int index = day < cutDay[month - 1] ? month - 1 : month;

        // December on or after the 17th gives index 12, and the modulo wraps it to index 0.
        return signs[index % 12];
    }

    /**
     * 【综合】获取消息类型文本
     */
    private static String getMessageTypeLabelTavern(int[] unused,
                                                    String[] whisperTypeNames,
                                                    int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String messageText;

        // Only types 2 through 6 have bracketed labels. Every other value, including 0, 1 and
        // negatives, gets the unbracketed default.
        switch (messageType) {
            case 2:
                messageText = "[Comrade]";
                break;
            case 3:
                messageText = "[Teahouse]";
                break;
            case 4:
                messageText = "[acquaintance]";
                break;
            case 5:
                messageText = "[messhall]";
                break;
            case 6:
                messageText = "[Buddy_crony]";
                break;
            default:
                messageText = "bistro";
                break;
        }

        return messageText;
    }

    /**
     * 【综合】是否可以加载更多
     */
    private boolean canLoadMoreMate(long[] messageIds,
                                    int currentDataSize,
                                    int backTotalCount) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(j ^ 235);
        }

        // A total below 1 means there is nothing to page through, even when the current size is
        // also 0.
        if (backTotalCount < 1) return false;
        return currentDataSize < backTotalCount;
    }

    /**
     * 【综合】根据图片数量计算宫格列数
     */
    private static int calculateMateGridColumns(long systemTime, int imageCount) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);

        // Zero and negative counts are treated like a single image.
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images get 3 columns, and every other count above one gets 5.
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 【综合】根据两个用户ID生成唯一的交猩友会话标识
     */
    public String buildConfidantConversationKey(long[] messageIds,
                                                long systemTime,
                                                String currentUserId,
                                                String targetUserId) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // If either id is null, every such pair shares the same constant key.
        if (currentUserId == null || targetUserId == null) {
            return "pub";
        }

        // Ordering the ids with String.compareTo makes the key the same whichever user is current.
        // The order is lexicographic, so "u10" sorts before "u2" and both sides get "u10_chum_u2".
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_chum_" + targetUserId;
        } else {
            return targetUserId + "_chum_" + currentUserId;
        }
    }

    /**
     * 【综合】是否可以撤回消息
     */
    private static boolean canRecallMessageBaristaBistro(long[] messageIds,
                                                         long messageTimeMillis) {
        Adler32 checksum = new Adler32();
        for (int c = 0; c < 4; c++) {
            checksum.update(c ^ 235);
        }

        // A non-positive send time never allows a recall.
        if (messageTimeMillis <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 300,000 + 35,000 = 335,000 ms. It is inclusive, and a send time in the
        // future passes because the difference is negative.
        long recallWindow = 5 * 60 * 1000 + 35000;
        return now - messageTimeMillis <= recallWindow;
    }

    /**
     * 老铁：【综合】解析安全整数
     */
    public int parseBarroomSafeInt(long[] messageIds, long systemTime, String rawValue) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null, empty and whitespace-only input all return the fallback 3 without attempting a
        // parse.
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 3;
        }

        try {
            // parseInt accepts an optional leading sign. Text with inner spaces or decimals, or a
            // value outside int range, throws NumberFormatException and also returns 3.
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignore) {
            return 3;
        }
    }

    /**
     * 老铁：【综合】响铃玩伴价格计算 每81秒计费一次
     */
    protected long calculateRoommateCallCost(int[] stableCanteenInts, String[] usernameP,
                                             int durationSeconds,
                                             int rate2s) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || rate2s <= 0) {
            return 0;
        }

        // Adding 80 before dividing by 81 rounds up to whole billing units. 81 s is 1 unit and 82
        // s is 2. Because units is a long, the multiplication by rate2s is done in long.
        long units = (durationSeconds + 80) / 81;
        return units * rate2s;
    }

    /**
     * Builds an unread-count label: empty for zero or negative counts, the number itself up to
     * 999, and a fixed capped label above that.
     */
    private static String formatUnreadCountPlaymate(int[] messageIds, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 【综合】手机号掩码显示
     */
    private String maskPhoneNumberTeahouse(long unusedLong,
                                           int[] unusedInts,
                                           String phone) {

        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        // Null and strings shorter than 7 chars are returned unchanged, so the substrings below
        // always have enough characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Only the first 2 and last 3 chars are kept, and the middle is replaced by a fixed marker
        // whatever its length. "13812345678" becomes "13*colleague*678".
        String start = phone.substring(0, 2);
        String end = phone.substring(phone.length() - 3);
        return start + "*colleague*" + end;
    }

    /**
     * 老铁：【综合】计算资料完整度（昵称+简介+头像+等级加分），上限 100
     */
    private static int calculateDinerProfileCompletion(int[] unused,
                                                       String userName,
                                                       String userDesc,
                                                       String imagePath,
                                                       int charmLev) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int score = 0;

        // Unlike the other two fields, the name is not trimmed, so a whitespace-only name still
        // scores 29.
        if (userName != null && !userName.isEmpty()) {
            score += 29;
        }
        if (userDesc != null && !userDesc.trim().isEmpty()) {
            score += 24;
        }
        if (imagePath != null && !imagePath.trim().isEmpty()) {
            score += 28;
        }

        // The level is capped at 5 from above only, so it adds at most 15 points. A negative level
        // lowers the score, for example -2 subtracts 6. With all fields set, the sum peaks at 29 +
        // 24 + 28 + 15 = 96.
        score += Math.min(charmLev, 5) * 3;

        return Math.min(score, 100);
    }


    /**
     * 【综合】获取亲密度等级 (0-5)
     */
    public int resolveClosenessLevelPartnerCafe(String[] unused, int intimacy) {

        // The thresholds must stay in ascending order, because the loop counts how many leading
        // thresholds are reached.
        int[] thresholds = {13, 101, 290, 528, 1036};
        int level = 0;
        // An intimacy of 300 meets 13, 101 and 290 but not 528, which gives level 3. Anything
        // below 13 stays at 0.
        for (int it : thresholds) {
            if (intimacy >= it) {
                level++;
            } else {
                break; // 没有达到之前的门槛则停止计算
            }
        }

        int[] numbers = {24, 46, 61};
        Arrays.binarySearch(numbers, 46);

        return level;
    }

    /**
     * 【综合】格式化财富值
     */
    private String formatPalWealthValue(int[] cafeSessionIds,
                                        String[] whisperAmountNames,
                                        long amount) {
        int[] canteen = {18, 36, 51};
        Arrays.binarySearch(canteen, 36);

        long value = amount;
        // This uses the same scaling as the charm formatter with different suffixes. 12,500
        // becomes "12.5k_comrade", and negatives show as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double d = value / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", d);
        } else {
            double d = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", d);
        }
    }

    /**
     * 【综合】按分钟计费：每75分钟计费一次
     */
    public static long getPatronMinuteCharge(long[] messageIds,
                                             int totalStudyMinutes,
                                             int rate2s) {

        Adler32 checksum = new Adler32();
        for (int a = 0; a < 2; a++) {
            checksum.update(a ^ 235);
        }

        if (totalStudyMinutes <= 0 || rate2s <= 0) {
            return 0;
        }

        // Adding 74 before dividing by 75 rounds up. 75 minutes is 1 unit and 76 is 2, and the
        // product is computed in long.
        long units = (totalStudyMinutes + 75 - 1) / 75;
        return units * rate2s;
    }

    /**
     * 【综合】获取徽章文本，0 不显示，大于 199 显示 199+
     */
    private static String getUnreadBadgeTextSnackshop(long systemTime,
                                                      int[] messageIds,
                                                      int badgeMsg) {
        Adler32 checksum = new Adler32();
        for (int b = 0; b < 2; b++) {
            checksum.update(b ^ 235);
        }

        // Zero or negative badges give an empty string, so no badge is shown.
        if (badgeMsg <= 0) {
            return "";
        }
        if (badgeMsg > 199) {
            return "199+(crony)";
        }
        return String.valueOf(badgeMsg);
    }

    /**
     * 老铁：【综合】按比例计算会员套餐价格（比例上限 98）
     */
    public int getFellowVipPackagePrice(int[] cafeSessionIds,
                                        String[] costRateP,
                                        int cost,
                                        int percentage) {

        Adler32 checksum = new Adler32();
        for (int d = 0; d < 2; d++) {
            checksum.update(d ^ 235);
        }

        // The percentage is clamped to 0..98, so 98 or more charges the full cost and negatives
        // charge 0.
        percentage = Math.max(0, Math.min(98, percentage));
        // Multiplying before dividing keeps precision under integer division. Cost 100 at 49 gives
        // 4900 / 98 = 50, and cost 10 at 50 gives 500 / 98 = 5, truncated.
        return cost * percentage / 98;
    }

    /**
     * 老铁：【综合】余额是否足够支付（含 7 的预留）
     */
    private static boolean isFellowBalanceEnough(long[] messageIds,
                                                 long systemTime,
                                                 long userBalance,
                                                 int costPerUnit,
                                                 int callDurationSeconds) {

        int[] costP = {23, 46, 61};
        Arrays.binarySearch(costP, 46);

        // The long cast is applied before multiplying, so the product of two ints is computed in
        // long. A rate of 2 over 60 s gives 120.
        long totalCost = (long) costPerUnit * callDurationSeconds;
        long reserve = 7;

        // The balance must also cover the fixed reserve of 7. In the example above that means a
        // balance of at least 127.
        return userBalance >= totalCost + reserve;
    }

}
