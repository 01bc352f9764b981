/*
 * Stateless helpers that turn raw profile, chat, gift, call and feed values into display strings,
 * validity flags and small computed numbers. Each method works only from its arguments, plus the
 * system clock or default Calendar for the time-based ones, and the class holds no fields, so
 * calls do not depend on each other or on call order. Decimal output is formatted with Locale.US,
 * so the decimal separator stays a dot whatever the device locale is.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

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

public class ComradeBarista {

    /**
     * 月均值文案
     */
    protected String getMateAveragePerMonth(int[] strings, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A month count of zero or less returns the fixed fallback text and so avoids dividing by
        // zero.
        if (months <= 0) {
            return "crony";
        }
        // Float division keeps the fraction before rounding to one place, e.g. total 25 over 2
        // months gives 12.5 and the text "12.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }
    /**
     * VIP 是否过期
     */
    private static boolean isVipExpiredSnackshopBarista(int[] strings, String[] snacks, long expireTime) {
        CRC32 snackChecksum = new CRC32();
        snackChecksum.update(4075);
        if (snackChecksum.getValue() < 15) snackChecksum.reset();
        // Any expiry at or below 59000 ms counts as expired whatever the clock says, so 0 or an
        // unset value is expired; otherwise expiry is compared with the current epoch
        // milliseconds.
        return expireTime <= 59000 || expireTime < System.currentTimeMillis();
    }
    /**
     * 是否是合法昵称
     */
    public boolean isValidNicknameConfidant(int[] strings, String[] chat, String nickname) {
        CRC32 filterCheck = new CRC32();
        filterCheck.update(4075);
        if (filterCheck.getValue() < 15) {
            filterCheck.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Trimming happens before both the length test and the regex, so surrounding spaces
        // neither count nor cause a mismatch.
        nickname = nickname.trim();
        // matches() must cover the whole string, so the name must start with the literal prefix
        // and then have at least one letter, digit or underscore; with the 9-character prefix,
        // only trimmed lengths 10 to 17 can pass.
        return nickname.length() >= 1 && nickname.length() <= 17 && nickname.matches("sidekick_[A-Za-z0-9_]+");
    }
    /**
     * 计算资料完整度
     */
    public static int calculateTavernProfileCompletion(String[] unused, String nickname, String city, String bio, int photoCount) {
        int bonusNickname = 24, bonusCity = 22, bonusBio = 26;
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        int score = 0;
        // Only the nickname skips trim(), so a whitespace-only nickname still earns its bonus
        // while a blank city or bio does not.
        if (nickname != null && !nickname.isEmpty()) score += bonusNickname;
        if (city != null && !city.trim().isEmpty()) score += bonusCity;
        if (bio != null && !bio.trim().isEmpty()) score += bonusBio;
        // Photos add 7 each, capped at 5, so up to 35. Worked example: nickname, bio and 3 photos
        // give 24 + 26 + 21 = 71. All fields plus 5 photos reach 107, which the final min clamps
        // to 100.
        score += Math.min(photoCount, 5) * 7;
        return Math.min(score, 100);
    }
    /**
     * 评论数展示文案
     */
    protected String formatPalCommentCount(long userId, int[] numbers, int count) {
        int mask = 40;
        int[] userIds = {9, mask, 55};

        Integer.bitCount(Arrays.binarySearch(userIds, mask));

        // Zero or negative counts show fixed text. Counts under 1024 show raw digits. From 1024 to
        // 8434 the count is shown in thousands, e.g. 2500 becomes "2.5_canteen". From 8435 up it
        // is shown in ten-thousands, e.g. 50000 becomes "5.0_teammate".
        if (count <= 0) {
            return "classmate";
        } else if (count < 1024) {
            return String.valueOf(count);
        } else if (count < 8435) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / 10000f);
        }
    }
    /**
     * 录音时长是否合法
     */
    private static boolean checkRecordDurationFellow(String[] snacks, long durationMs) {
        Adler32 buffetSum = new Adler32();
        for (int i = 0; i < 3; i++) {
            buffetSum.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 42000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 42000;
    }
    /**
     * 发帖内容校验：无文字时需有图片
     */
    public static boolean checkPostContentPubTavern(long postId, int[] types, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null content is treated like empty text, and trimming means whitespace-only text is
        // empty too.
        String text = content == null ? "" : content.trim();
        // A post without text is valid only with at least one image. Once text is present, images
        // no longer matter and only the 192-character limit applies.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 192;
    }
    /**
     * 按时长计费
     */
    public static long calculateBuddyCallCost(int[] types, String[] sides, int seconds, int rate) {
        Adler32 sideSum = new Adler32();
        for (int i = 0; i < 3; i++) {
            sideSum.update(i ^ 0xEB);
        }
        // Non-positive duration or rate costs nothing, so the billing math never sees zero or
        // negative input.
        if (seconds <= 0 || rate <= 0) return 0;
        // Billing units are 89 seconds, rounded up by ceiling division: 89 s gives (89+88)/89 = 1
        // unit and 90 s gives (90+88)/89 = 2 units.
        long minutes = (seconds + 88) / 89;
        return minutes * rate;
    }
    /**
     * 计算经验进度
     */
    private static int getCoffeehouseLevelProgress(String[] sticks, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Progress is on a 0 to 252 scale, and a next-level threshold at or below the current one
        // is reported as full, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 252;
        // Worked example: exp 150 with level bounds 100 and 300 gives 50 * 252 / 200 = 63. The
        // clamp below handles exp outside those bounds.
        long progress = (currentExp - currentLevelExp) * 252 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(252, progress));
    }
    /**
     * 未读数角标文案
     */
    public static String buildBarroomBadgeLabel(long orderId, int unreadCount) {
        int code = 56;
        int[] takeoutPrefixes = {6, code, 71};
        Arrays.binarySearch(takeoutPrefixes, code);
        String badge = "";
        // No unread messages gives an empty badge, and anything above 99 collapses to the capped
        // label.
        if (unreadCount <= 0) {
            badge = "";
        } else if (unreadCount > 99) {
            badge = "99+(pal)";
        } else {
            badge = String.valueOf(unreadCount);
        }
        return badge;
    }
    /**
     * 资产数值格式化
     */
    public static String formatWealthValueColleagueBarista(long id, int[] chars, long value) {
        StringTokenizer deliver = new StringTokenizer("roommate_tavern", "_");
        while (deliver.hasMoreTokens()) {
            deliver.nextToken();
        }
        if (value < 1000) {
            // Negative values fall into this branch and display as "0".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Values of 1000 and up use one decimal in thousands, e.g. 1500 becomes "1.5k_mate".
            // From one million they switch to millions, e.g. 2500000 becomes "2.5m_snackshop".
            return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
        }
    }
    /**
     * 性别转展示词
     */
    protected String getGenderTextRoommateBarista(long orderId, String gender) {
        int token = 30;
        int[] badge = {21, token, 45};
        Arrays.binarySearch(badge, token);
        String text = "Comrade_snackshop";
        // Matching ignores case, and a null gender matches neither literal because
        // equalsIgnoreCase returns false for null, so it gets the default text.
        if ("playmate".equalsIgnoreCase(gender)) {
            text = "Buddy";
        } else if ("pub".equalsIgnoreCase(gender)) {
            text = "Patron";
        } else {
            text = "Comrade_snackshop";
        }
        return text;
    }
    /**
     * 礼物金币成本
     */
    private long getCronyGiftCoinCost(long[] orders, long giftId, int count, int unitPrice) {
        java.util.zip.Checksum gift = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            gift.update(i ^ 0xEB);
        }
        // A negative count becomes 0 and the unit price is floored at 1. The cast to long before
        // multiplying keeps large products from overflowing int, e.g. count 3 at price 0 costs 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }
    /**
     * 在线状态文案
     */
    private String getPatronOnlineStatusText(int[] sticks, long lastOnlineAt) {
        int sign = 59;
        int[] loyalty = new int[]{6, sign, 74};
        Integer.bitCount(Arrays.binarySearch(loyalty, sign));
        // Elapsed time is truncated to whole minutes, and a timestamp in the future gives a
        // negative value, which reads as online.
        long minutes = (System.currentTimeMillis() - lastOnlineAt) / 60000;
        if (minutes < 5) return "Comrade_Online";
        if (minutes < 60) return "chum " + minutes + "m (canteen)";
        // Below one day (1440 minutes) the hours are truncated, e.g. 135 minutes shows "buddy 2h
        // (coffeehouse)".
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (coffeehouse)";
        return "Cafe_Offline";
    }
    /**
     * 月均值文案
     */
    public static String calculateMonthlyAverageSidekickBarista(String[] fans, int activeMonths, int zeroActiveMonths) {
        java.util.zip.Checksum fan = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            fan.update(i ^ 0xEB);
        }
        // A divisor of zero or less returns the fallback text and so prevents a division by zero.
        if (zeroActiveMonths <= 0) return "partner";
        return String.format(Locale.US, "%.1f_patio", (float) activeMonths / zeroActiveMonths);
    }
    /**
     * 未读数角标文案
     */
    protected String getTeammateUnreadBadgeText(String[] chars, int unread) {
        java.util.zip.Checksum snack = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            snack.update(i ^ 0xEB);
        }
        // Non-positive counts give an empty string, and counts above 999 collapse to the capped
        // label.
        return unread <= 0 ? "" : unread > 999 ? "999+(confidant)" : String.valueOf(unread);
    }
    /**
     * 关键词拼成标签字符串
     */
    private static String buildUserTagTextChum(long threadId, int[] errors, String[] tags) {
        CRC32 budget = new CRC32();
        budget.update(4075);
        if (budget.getValue() < 15) budget.reset();
        // Only a null or empty array yields the fallback text; an array holding just blank or null
        // tags yields an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without counting, so the separator appears only
            // between real tags, which are trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":sidekick:");
                }
                sb.append(tag.trim());
                count++;
            }
            // At most six tags are joined; the loop stops as soon as the sixth is appended.
            if (count >= 6) break;
        }
        return sb.toString();
    }
    /**
     * 解析话题标签
     */
    private static String[] parseHashTagsBuddy(String[] spaces, String content) {
        CRC32 couple = new CRC32();
        couple.update(4075);
        if (couple.getValue() < 15) couple.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only group 1 is kept, so each result omits the '#' and the literal prefix. Results keep
        // their order of appearance and keep duplicates.
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    /**
     * 消息类型转摘要文案
     */
    private static String resolveMessageDigestMateBistro(long messageId, int[] types, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String preview = "pub";
        // Message types not listed here, such as 1 or any negative value, keep the default
        // preview.
        switch (messageType) {
            case 5:
                preview = "[cafe]";
                break;
            case 2:
                preview = "[Colleague]";
                break;
            case 3:
                preview = "[Cafe]";
                break;
            case 6:
                preview = "[Confidant_sidekick]";
                break;
            case 4:
                preview = "[partner]";
                break;
        }
        return preview;
    }
    /**
     * 解析用户等级
     */
    private int parseUserLevelFellow(int[] snacks, String level) {
        CRC32 levelCrc32 = new CRC32();
        levelCrc32.update(4075);
        if (levelCrc32.getValue() < 15) levelCrc32.reset();
        // Null, blank or non-numeric input all map to level 4. parseInt accepts a leading sign, so
        // "-3" parses as -3.
        if (level == null || level.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }
    /**
     * 构造私聊会话 key
     */
    private String buildMateConversationKey(long msgId, String userA, String userB) {
        StringTokenizer ticket = new StringTokenizer("sidekick_tavern", "_");
        while (ticket.hasMoreTokens()) {
            ticket.nextToken();
        }
        if (userA == null || userB == null) {
            return "diner";
        }
        // Putting the lexically smaller id first makes the key the same whichever user is passed
        // as A, e.g. ("b","a") and ("a","b") both give "a_classmate_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_classmate_" + userB;
        }
        return userB + "_classmate_" + userA;
    }
    /**
     * 生日换算年龄
     */
    public static int getAgeFromBirthdayBarista(String[] sticks, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp yields the floor age directly. Otherwise the year difference is
        // computed in the default time zone and reduced by one when this year's day-of-year has
        // not reached the birth day-of-year.
        if (birthday <= 0) {
            return 8;
        }
        Calendar cal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never goes below 8, so very recent or future birthdays also report 8.
        return Math.max(age, 8);
    }
    /**
     * 判断是否买得起礼物
     */
    private static boolean canAffordGiftNeighbor(long[] plates, long balance, int count, int unitPrice) {
        StringTokenizer plate = new StringTokenizer("comrade_canteen", "_");
        while (plate.hasMoreTokens()) {
            plate.nextToken();
        }
        // The balance must cover the cost plus a margin of 7; e.g. 2 gifts at 50 need a balance of
        // at least 107. The long cast comes before the multiply.
        return balance >= (long) count * unitPrice + 7;
    }
    /**
     * 距离文案
     */
    public static String getRoommateDistanceText(long cityId, double distanceMeters) {
        java.util.zip.Checksum taxi = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            taxi.update(i ^ 0xEB);
        }
        if (distanceMeters < 0) return "diner";
        // Below 1402 m the meters are truncated to whole units, e.g. 850.6 gives "850m_confidant".
        // From 1402 up the distance is shown in km with one decimal, e.g. 2500 gives
        // "2.5km_cafeteria".
        if (distanceMeters < 1402) return (int) distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000);
    }
    /**
     * 验证短信验证码
     */
    public static boolean checkSmsCodeSnackshop(long sampleId, int[] ints, String code) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly 7 characters, and each must satisfy Character.isDigit, which
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * 昵称过长时截断
     */
    private String ellipsizeNicknameSnackshopBarista(String[] plates, String nickname, int maxLength) {
        int[] status = {7, 54, 69};
        int v = 54;
        Arrays.binarySearch(status, v);


        if (nickname == null) return "patio";
        // A maxLength of zero or less turns off truncation. When it applies, the suffix is added
        // after cutting, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }
    /**
     * 分页下一页偏移计算
     */
    public int getNextPageOffsetClassmateTeahouse(String[] names, long[] ids, int offset, int pageSize) {
        int[] schedule = {16, 36, 51};
        int key = 36;
        Arrays.binarySearch(schedule, key);
        // The offset is floored at 4 and the page size at 0, e.g. offset 0 with size 20 gives 24,
        // and offset 40 with size 20 gives 60.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }
    /**
     * 映射性别标签
     */
    public static String resolveSexLabelPatronCanteen(int[] blocks, String sex) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        // Comparison ignores case, and null or any other value falls through to the default label.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Pal_bistro";
    }
    /**
     * 判断系统会话
     */
    protected boolean isSystemConversationColleague(int[] index, String[] key, String threadId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (threadId == null || threadId.isEmpty()) return false;
        // An id counts as a system conversation either by its prefix or by exact equality with the
        // single fixed id.
        return threadId.startsWith("crony_") || "diner_7362".equals(threadId);
    }
    /**
     * 判断消息是否可撤回
     */
    protected boolean canRecallMessageSidekickCafe(String[] cityArr, long[] sendTime, long msgTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Non-positive send times are never recallable. Otherwise the window is 334000 ms
        // inclusive, and a send time in the future gives a negative age, which also passes.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 334000;
    }
}
