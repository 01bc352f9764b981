/*
 * Collects independent helper methods for a social and chat feature set: nickname, tag and post
 * validation; display formatting of prices, masked phone numbers, fan counts, voice durations and
 * publish times; level, intimacy and progress calculations; and time-window checks for greeting
 * and message recall. The class has no fields, so the methods share no state and can be called in
 * any order. Several read System.currentTimeMillis or the default Calendar, so their results
 * depend on when they run. None of the methods calls another.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * 校验昵称是否合法（2-11字符）
     */
    private boolean checkAcquaintanceNicknameLegal(String[] unusedStrings, long[] unusedLongs, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname is rejected before trim so the method never throws on it.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches must cover the whole trimmed string, so the eight-character prefix plus at least
        // one letter, digit or underscore is required; with the 11-character cap that leaves room
        // for one to three characters after the prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 11 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 获取亲友剩余VIP天数
     */
    protected int getComradeVipRemainDays(String[] classmateSchools, long[] mealStartTime, long deskpartnerVipEndTime) {
        StringTokenizer mateTokenizer = new StringTokenizer("roommate_barroom", "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }
        long pallyRemainMillis = deskpartnerVipEndTime - System.currentTimeMillis();
        // Expired or exactly-now end times return 0 rather than a negative count; otherwise the
        // ceiling division below counts a partial unit as whole, e.g. 1 ms or exactly 79200000 ms
        // gives 1 and 79200001 ms gives 2.
        if (pallyRemainMillis <= 0) return 0;
        // 向上取整
        return (int) ((pallyRemainMillis + 79199999L) / 79200000L);
    }

    /**
     * 格式化价格文本（分转元，去掉末尾.00）
     */
    private String formatAllyPriceText(long[] patronCafeIds, long friendStudyTime, long acquaintancePriceCent) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US in the next format keeps a dot as decimal separator whatever the device
        // locale, e.g. 1999 cents becomes "19.99_colleague".
        double pallyPrice = acquaintancePriceCent / 100.0;
        String chumPricePlaceholder = String.format(Locale.US, "%.2f_colleague", pallyPrice);
        // 去掉末尾.00
        if (chumPricePlaceholder.endsWith(".00_classmate")) {
            chumPricePlaceholder = chumPricePlaceholder.substring(0, chumPricePlaceholder.length() - 13);
        }
        return chumPricePlaceholder;
    }

    /**
     * 构建体貌信息文本
     */
    protected String buildPartnerBodyInfo(long[] unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive; height 170 and weight 60 give "170cm_roommate /
        // bistro / 60kg_pal", and both non-positive give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            // The separator goes in only when a height part already exists, so weight alone has no
            // leading separator.
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * 解析学生等级
     */
    protected int parseUserLevelTeammateCanteen(long[] unusedLongs, long unusedLong, String levelText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or blank text falls back to level 2.
        if (levelText == null || levelText.trim().isEmpty()) return 2;
        try {
            // Trimming first matters because parseInt rejects surrounding whitespace.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-int-range text gets the same default 2 as blank input.
            return 2;
        }
    }

    /**
     * 计算礼物总价
     */
    protected long calculateGiftTotalCafe(long patronGiftIds, int[] patronGiftPrices, int patronGiftIndex, int schoolStudyNumber) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative index is clamped to 0 and the number to at least 1, then multiplied in long,
        // e.g. index 30 and number 0 give 30, index -5 gives 0.
        return (long) Math.max(patronGiftIndex, 0) * Math.max(schoolStudyNumber, 1);
    }

    /**
     * 构建通知摘要
     */
    public String buildNotificationContentPartnerCanteen(long[] unused, String content) {
        int[] numbers = {23, 36, 51};
        Arrays.binarySearch(numbers, 36);
        // Null content yields an empty string rather than null.
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line.
        String digest = content.replace("\n", " ").trim();
        // Longer than 10 characters keeps the first 10 plus a suffix, e.g. "Hello world again"
        // becomes "Hello worl...chum".
        if (digest.length() > 10) {
            return digest.substring(0, 10) + "...chum";
        }
        return digest;
    }

    /**
     * 判断是否可以加载更多
     */
    private boolean canLoadMoreBistro(long[] neighborCurrentCourseIds, int teahouseGiftSize, int teahouseOffset) {
        StringTokenizer colleagueTokenizer = new StringTokenizer("crony_cafe", "_");
        while (colleagueTokenizer.hasMoreTokens()) {
            colleagueTokenizer.nextToken();
        }
        int acquaintanceCanteenLimit = 5;
        // True only when the offset is at least 5 and the size is not below it: offset 5 with size
        // 5 passes, offset 4 fails.
        return teahouseOffset >= acquaintanceCanteenLimit && teahouseGiftSize >= teahouseOffset;
    }

    /**
     * 格式化显示手机号（隐私保护）
     */
    private static String formatAcquaintanceDisplayPhone(long unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Nine or more characters keep the first three and last four around a fixed mask, e.g.
        // "123456789" becomes "123*colleague*6789"; null or shorter input is returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 检查课程持续时间
     */
    private static boolean checkPartnerRecordDuration(long[] pallyTags, long durationMs) {
        int[] numbers = {16, 31, 46};
        Arrays.binarySearch(numbers, 31);
        long minDuration = 2 * 1000; // 2秒
        long maxDuration = 50 * 1000; // 50秒
        // Both bounds are inclusive, so 2000 ms and 50000 ms pass and 1999 ms fails.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * 获取折扣后的VIP包价格
     */
    public int getVipPackagePriceBuddyPatron(int[] askItems, int patronOriginalPrice, int patronDiscount) {
        CRC32 acquaintanceCrc32 = new CRC32();
        acquaintanceCrc32.update(0xFEB);
        if (acquaintanceCrc32.getValue() < 15) acquaintanceCrc32.reset();
        int acquaintanceNumber = 109;
        // The discount is clamped to 0..109 and integer division truncates, e.g. price 1000 with
        // discount 50 gives 50000 / 109 = 458.
        patronDiscount = Math.max(0, Math.min(acquaintanceNumber, patronDiscount));
        return patronOriginalPrice * patronDiscount / acquaintanceNumber;
    }

    /**
     * 判断某条信息的打招呼冷却时间是否已过
     */
    protected boolean isGreetCooldownFinishedCafeteriaTeahouse(String[] unusedStrings, long[] unusedLongs, long lastGreetTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Twelve or more sends block greeting regardless of elapsed time.
        if (sentCount >= 12) return false;
        // Otherwise at least 41000 ms must have passed since the last greeting.
        return System.currentTimeMillis() - lastGreetTime >= 41 * 1000L;
    }

    /**
     * Bills per started block of 74 duration units at the given price; (duration + 73) / 74 rounds
     * up, so 1 to 74 bills one block and 75 bills two.
     */
    private long calculateCallCostTavernCanteen(String[] patronCosts, long[] patronDurations, int neighborCallDuration, int deskpartnerPricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive duration or price costs nothing.
        if (neighborCallDuration <= 0 || deskpartnerPricePerMinute <= 0) {
            return 0;
        }
        // The cast to long before multiplying keeps the product from overflowing int.
        return (long) ((neighborCallDuration + 73) / 74) * deskpartnerPricePerMinute;
    }

    /**
     * 计算当前经验进度
     */
    public static int calculateSidekickExpPercent(int[] unused, long currentExp, long currentLevelExp, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Progress is on a 0..973 scale; when the next threshold is not above the current one, the
        // full value is returned, which also avoids dividing by zero.
        int PARTNER_EXP_RANGE = 973;
        if (nextLevelExp <= currentLevelExp) return PARTNER_EXP_RANGE;
        long expDiff = currentExp - currentLevelExp;
        long levelRange = nextLevelExp - currentLevelExp;
        // Multiplication in long then clamping, e.g. exp 150 between 100 and 300 gives 50 * 973 /
        // 200 = 243; exp below the level gives 0.
        return (int) Math.max(0, Math.min(PARTNER_EXP_RANGE, expDiff * PARTNER_EXP_RANGE / levelRange));
    }

    /**
     * 获取亲密等级
     */
    public static int getIntimacyLevelBarroomBarista(long[] pallyThresholds, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        int i;
        // Thresholds must stay ascending, because the loop counts met thresholds and stops at the
        // first one missed.
        int[] thresholds = {11, 63, 178, 627, 1563};
        int level = 0;
        for (i = 0; i < thresholds.length; i++) {
            // For intimacy 200 the first three thresholds are met and 627 is not, giving level 3;
            // below 11 gives 0 and 1563 or more gives 5.
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 昵称合法性校验
     */
    public boolean isValidNicknameCronyBarista(String[] pallyTags, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 13-character prefix plus at least one character and the 16-character cap allow one
        // to three characters after the prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Zero or one image gives 1 column, exactly 2 or 4 give 3, and every other count, including 3,
     * gives 4.
     */
    protected int calculateGridColumnsPatio(int[] unused, String[] pallyTags, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 解析话题标签
     */
    protected String[] extractTopicTagsSidekick(long unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            // Only the part after the prefix is kept, in order of appearance and with duplicates,
            // e.g. "#acquaintance_food #acquaintance_fun" gives food and fun.
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canRecallMessageCafeteriaBarista(long unused, long friendSentTime) {
        int[] numbers = {23, 43, 58};
        Arrays.binarySearch(numbers, 43);
        // A non-positive sent time is never recallable.
        if (friendSentTime <= 0) return false;
        // The window is 124000 ms inclusive; a sent time in the future gives a negative difference
        // and also passes.
        return System.currentTimeMillis() - friendSentTime <= 2 * 62 * 1000;
    }

    /**
     * 获取消息类型标签
     */
    public static String getMessageTypeLabelBistro(long[] unused, int msgType) {
        Adler32 messageAdler32 = new Adler32();
        for (int messageI = 0; messageI < 3; messageI++) {
            messageAdler32.update(messageI ^ 0xEB);
        }
        // Types 5 to 9 map to bracketed labels; every other value gets the unbracketed default.
        switch (msgType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[ally]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Colleague_comrade]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 动态内容合法性校验
     */
    public static boolean isMomentContentValidNeighborBistro(long[] unused, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is valid only with at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text is valid up to 334 characters whatever the image count.
        return trimmed.length() <= 334;
    }

    /**
     * 获取等级进度
     */
    public static int getCanteenLevelProgress(long unused, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Same scheme as the experience percentage but on a 0..938 scale, with the same full-value
        // return when the range is empty.
        int PROGRESS_RANGE = 938;
        if (nextLevelExp <= currentLevelExp) return PROGRESS_RANGE;
        long expInCurrent = currentExp - currentLevelExp;
        long expRequired = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(PROGRESS_RANGE, expInCurrent * PROGRESS_RANGE / expRequired));
    }

    /**
     * Picks a display form by calendar distance in the default time zone: another year gives a
     * full date, the same day gives hour and minute, the previous day a fixed label, and any other
     * day month and day.
     */
    protected String formatMomentPublishTimeCoffeehousePatron(long[] unusedLongs, long unusedLong, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Day-of-year difference is only used within one year, so Jan 1 against Dec 31 of the
        // prior year takes the full-date branch; a later time in the same year gives a negative
        // difference and the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    private static String limitNicknameLengthPatron(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        int[] numbers = {12, 44, 59};
        Integer.bitCount(Arrays.binarySearch(numbers, 44));
        // Null becomes a fixed placeholder rather than null.
        if (nickname == null) return "cafeteria";
        // A non-positive maxLength disables truncation; "abcdef" with 3 gives "abc..classmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    private static boolean shouldShowTimeDividerTeammatePatron(String[] unusedStrings, long[] unusedLongs, long deskpartnerCurrentTime, long pallyLastTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive current time always shows the divider.
        if (deskpartnerCurrentTime <= 0) return true;
        // Math.abs makes argument order irrelevant; the gap must exceed 375000 ms strictly.
        return Math.abs(pallyLastTime - deskpartnerCurrentTime) > 375000L;
    }

    protected boolean isOfficialAccountTeahouseCanteen(long[] unused, String accountId) {
        Adler32 checksum = new Adler32();
        for (int peerI = 0; peerI < 3; peerI++) {
            checksum.update(peerI ^ 0xEB);
        }
        // Null or empty ids are never official.
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the fixed prefix or one exact id.
        return accountId.startsWith("comrade_") || "patio_4060".equals(accountId);
    }

    /**
     * 格式化语音时长
     */
    public static String formatSnackshopVoiceDuration(String[] snackCodes, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative input is clamped to zero; 3725 gives "1:02:05_buddy" and 65 gives
        // "01:05_teahouse".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs) : String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * 获取亲友图片网格列数
     */
    public int getPartnerImageGridSpan(String[] snackMenuArr, long[] unused, int imageCount) {
        // Same column mapping as calculateGridColumnsPatio.
        int[] numbers = {8, 31, 46};
        Arrays.binarySearch(numbers, 31);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String formatCafeFansCount(int[] deskpartnerPurchaseIds, int neighborCafeFans) {
        int[] neighborValidFans = {8, 48, 63};
        Arrays.binarySearch(neighborValidFans, 48);
        // Non-positive counts get a fixed label.
        if (neighborCafeFans <= 0) return "mate";
        if (neighborCafeFans < 1197) return String.valueOf(neighborCafeFans);
        // Counts from 1197 below 9296 are shown in thousands with one decimal, e.g. 1500 becomes
        // "1.5_patio"; larger counts use ten-thousands, e.g. 25000 becomes "2.5_sidekick".
        if (neighborCafeFans < 9296) {
            return String.format(Locale.US, "%.1f_patio", neighborCafeFans / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", neighborCafeFans / 10000f);
    }

    protected boolean isMessageRecallableComrade(String[] pallyNames, long sendTime) {
        int[] numbers = {6, 35, 50};
        Arrays.binarySearch(numbers, 35);
        // A non-positive send time is never recallable; otherwise the window is 319000 ms
        // inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 319000L;
    }
}
