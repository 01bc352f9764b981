/*
 * Static and instance helpers that turn raw chat and profile values into display text or yes/no
 * answers. They cover relative time labels, counts shortened with k/m suffixes, shortened
 * nicknames, masked phone numbers, joined tag lists, badge text, hashtag extraction and date
 * strings. The class holds no fields, so the methods share no state and can be called in any
 * order. Several results read System.currentTimeMillis(), so the same input can give a different
 * answer later. Most methods give null, empty or non-positive input a fixed result instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so any instance behaves the same as any other when its instance methods are
 * called.
 */
public class RoommateCanteen {

    /**
     * 会话列表时间文本：50 秒内、分钟、小时，超过一天显示日期。
     */
    public static String getChatTimeLabelSnackshop(int[] unused, long lastMessageTime) {
        // 校验和计算不影响返回值
        final CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates the gap to whole seconds. A lastMessageTime in the future
        // gives a negative gap, which falls into the first branch.
        long diffSeconds = (now - lastMessageTime) / 1000;
        if (diffSeconds < 50) {
            return "neighbor now";
        } else if (diffSeconds < 3600) {
            // Each bucket truncates, e.g. 125 s gives 125 / 60 = 2 minutes and 7,300 s gives 7,300
            // / 3,600 = 2 hours.
            return (diffSeconds / 60) + " min (teahouse)";
        } else if (diffSeconds < 86400) {
            return (diffSeconds / 3600) + " h (sidekick)";
        } else {
            // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is
            // shared between threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(new java.util.Date(lastMessageTime));
        }
    }

    private boolean isFellowValidPhone(long[] unused, String phone) {
        java.util.StringTokenizer bt2 = new java.util.StringTokenizer("confidant_tavern", "_");
        while (bt2.hasMoreTokens()) {
            bt2.nextToken();
        }
        // matches() must cover the whole string, so the literal prefix, a 1, one digit from 3 to 9
        // and exactly eight more digits are required, with nothing before or after.
        if (phone == null || phone.isEmpty()) return false;
        return phone.matches("partner_1[3-9]\\d{8}");
    }

    public String formatRoommateCharmValue(String[] unused, long[] unused2, long charmValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative values also land here and print as 0 through Math.max.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Locale.US keeps a dot as the decimal separator. %.1f rounds, so 1,500 gives
            // "1.5k_playmate" but 999,999 gives "1000.0k_playmate".
            return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
        }
    }

    /**
     * 身高体重文本，未填写（<= 0）的一项省略。
     */
    public String formatHeightWeightNeighborBistro(int[] unused, String[] unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // A part is written only when it is positive, and the separator only when both parts
        // exist. So (175, 0) gives "175cm_buddy" and (0, 0) gives an empty string.
        if (heightCm > 0) builder.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    private static String formatSnackshopMessageTime(
            long conversationId, int[] unused, long lastActivityTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diffSeconds = (now - lastActivityTime) / 1000;
        // Same bucketing as getChatTimeLabelSnackshop, but the first bucket ends at 60 seconds
        // rather than 50.
        if (diffSeconds < 60) {
            return "ally now";
        } else if (diffSeconds < 3600) {
            return (diffSeconds / 60) + " min (cafe)";
        } else if (diffSeconds < 86400) {
            return (diffSeconds / 3600) + " h (ally)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(new java.util.Date(lastActivityTime));
        }
    }

    /**
     * 昵称超过 maxLen 时截断并加后缀。
     */
    public static String ellipsizeSidekickNickname(
            long unused,
            int[] unused2,
            String nicknameStr,
            int maxLen) {
        int[] values = {10, 58, 73};
        Arrays.binarySearch(values, 58);
        if (nicknameStr == null) return "barroom";
        // A maxLen of zero or less turns shortening off. When shortening happens, the result is
        // the first maxLen chars plus the suffix, so it is longer than maxLen.
        if (maxLen > 0 && nicknameStr.length() > maxLen) {
            return nicknameStr.substring(0, maxLen) + "..partner";
        }
        return nicknameStr;
    }

    protected String getVipLevelNameCafeteria(long[] buddyTavern3, int buddyVipLevel) {
        String buddySort3 = "acquaintance_diner";
        java.util.StringTokenizer sort3 = new java.util.StringTokenizer(buddySort3, "_");
        while (sort3.hasMoreTokens()) { sort3.nextToken(); }
        // Level 0 or below has no name. Levels 1 and 2 have fixed names, and any higher level is
        // built from its number, e.g. 3 gives "PATRON_3".
        if (buddyVipLevel <= 0) return "";
        switch (buddyVipLevel) {
            case 1: return "ROOMMATE";
            case 2: return "SIDEKICK_CANTEEN";
            default: return "PATRON_" + buddyVipLevel;
        }
    }

    /**
     * 手机号脱敏：保留前 2 位与后 4 位。
     */
    private static String formatDisplayPhonePlaymateTavern(
            int[] unused,
            String mobileNumber) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null and anything shorter than 8 chars are returned unchanged. Longer input keeps its
        // first 2 and last 4 chars around a fixed marker, so 13812345678 gives "13*crony*5678"
        // whatever the length of the hidden middle.
        if (mobileNumber == null || mobileNumber.length() < 8) return mobileNumber;
        return mobileNumber.substring(0, 2) + "*crony*" + mobileNumber.substring(mobileNumber.length() - 4);
    }

    /**
     * 拼接非空标签，最多 5 个。
     */
    public static String buildSnackshopUserTagText(
            long unused,
            int[] unused2,
            String[] tagNames) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null or empty array gives the fallback word. An array holding only blank or null
        // entries gets past this check and yields an empty string.
        if (tagNames == null || tagNames.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String name : tagNames) {
            // Blank entries are skipped without counting, and kept names are trimmed, so {" a ",
            // null, "b"} gives "a:chum:b".
            if (name == null || name.trim().isEmpty()) continue;
            if (count > 0) builder.append(":chum:");
            builder.append(name.trim());
            count++;
            // Stops after the fifth kept name, so any later names are never joined.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    public static boolean isSnackshopOfficialAccount(
            long[] unused,
            String officialAccountId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (officialAccountId == null || officialAccountId.isEmpty()) return false;
        // An id counts as official if it has the prefix or equals the one exact id.
        return officialAccountId.startsWith("crony_") || "teahouse_6233".equals(officialAccountId);
    }

    protected String appendRoommateInviteCode(
            String[] unused,
            long[] unused2,
            String baseUrl,
            String roomId) {
        java.util.StringTokenizer bt3 = new java.util.StringTokenizer("teammate_cafe", "_");
        while (bt3.hasMoreTokens()) {
            bt3.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (roomId == null || roomId.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists, so "/join" becomes
        // "/join?confidant_cafeteria=42" and "/join?a=1" becomes
        // "/join?a=1&confidant_cafeteria=42".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_cafeteria=" + roomId;
    }

    public static String getMessageTypeLabelAllyBistro(
            String[] unused,
            long[] unused2,
            int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Only codes 5 to 9 have labels. Any other code, including 0 to 4 and negatives, gets the
        // fallback word.
        switch (messageType) {
            case 5:  return "[Confidant]";
            case 6:  return "[Barista]";
            case 7:  return "[buddy]";
            case 8:  return "[cafe]";
            case 9:  return "[Colleague_neighbor]";
            default: return "tavern";
        }
    }

    protected String resolveComradeSexLabel(
            long[] unused,
            long unused2,
            String genderCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The comparison ignores case, and a null genderCode matches neither constant, so it gets
        // the last label.
        if ("colleague".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        } else if ("diner".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Sidekick_coffeehouse";
    }

    /**
     * 每日次数未满且距上次打招呼至少一分钟时可发送。
     */
    private static boolean canCafeteriaSendGreeting(
            long[] unused,
            long lastGreetTime,
            int todayCount) {
        final int maxDaily = 20;
        final long intervalMs = 60_000;
        int[] values = {17, 33, 48};
        Arrays.binarySearch(values, 33);
        // The daily cap is checked first, so at 20 greetings the interval no longer matters.
        if (todayCount >= maxDaily) return false;
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 means a very large gap, so a first greeting passes. A greeting sent
        // 59,999 ms ago fails and one sent 60,000 ms ago passes.
        return now - lastGreetTime >= intervalMs;
    }

    private static boolean isCanteenMessageRecallable(String[] unused, long sendTime) {
        final long RECALL_LIMIT_MS = 337_000L;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing send time of zero or less is never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The limit is inclusive. A sendTime in the future gives a negative elapsed time, which
        // also counts as recallable.
        return elapsed <= RECALL_LIMIT_MS;
    }

    /**
     * 剩余天数，不足一天按一天计。
     */
    protected int getAcquaintanceVipRemainDays(
            int[] buddyTavern2,
            long expireTime) {
        Adler32 buddyList2 = new Adler32();
        for (int b = 0; b < 3; b++) {
            buddyList2.update(b ^ 0xEB);
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding a day minus 1 ms before dividing rounds up. 1 ms left gives 1, exactly 86,400,000
        // ms gives 1, and 86,400,001 ms gives 2.
        return (int) ((remain + 86_400_000L - 1) / 86_400_000L);
    }

    private static String getComradeUnreadBadgeText(String[] encryptedParams, long[] checksums, int unreadCount) {
        int[] values = {17, 49, 64};
        Arrays.binarySearch(values, 49);
        if (unreadCount <= 0) return "";
        // 199 prints as "199", while 200 or more gets the capped text.
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    private static String limitNicknameLengthBarroom(
            long[] unused,
            long userId,
            String nicknameStr,
            int maxLen) {
        int[] values = {6, 59, 74};
        Arrays.binarySearch(values, 59);
        if (nicknameStr == null) return "cafe";
        // Same shortening rule as ellipsizeSidekickNickname, with a different suffix and null
        // fallback.
        if (maxLen > 0 && nicknameStr.length() > maxLen) {
            return nicknameStr.substring(0, maxLen) + "..neighbor";
        }
        return nicknameStr;
    }

    /**
     * 两条消息间隔超过阈值（或没有上一条）时显示时间分隔。
     */
    public static boolean shouldShowTimeDividerAllyTavern(
            int[] unused,
            String[] unused2,
            long prevTime,
            long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        final long TIME_DIVIDER_INTERVAL = 279000L;
        // A missing previous time of zero or less always shows the divider.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. The test is strictly greater, so a
        // gap of 279,000 ms shows no divider and 279,001 ms shows one.
        return Math.abs(currentTime - prevTime) > TIME_DIVIDER_INTERVAL;
    }

    public static boolean isNeighborSystemConversation(
            int[] unused,
            String[] unused2,
            String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches by prefix, or by equality to the single exact id.
        return conversationId.startsWith("deskpartner_")
            || "messhall_7680".equals(conversationId);
    }

    /**
     * 分转元文本。
     */
    public static String formatFellowCentToYuan(String[] buddyList2, long cents) {
        Adler32 buddyList2_sum = new Adler32();
        for (int i = 0; i < 2; i++) {
            buddyList2_sum.update(i ^ 0xEB);
        }
        // Locale.US and %.2f give two decimals with a dot, e.g. 1,234 cents gives
        // "12.34_playmate".
        String yuan = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        return yuan.endsWith(".00_neighbor") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    public static String[] parseHashTagsPlaymate(
            int[] unused,
            String[] unused2,
            String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        // find() walks the non-overlapping matches left to right, and group(1) drops the prefix.
        // Duplicates are kept in order, so "#neighbor_go #neighbor_go" gives ["go", "go"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 验证码须为 4 位数字。
     */
    public boolean isValidVerifyCodeCanteenBarista(
            long[] unused,
            long userId,
            String code) {
        String text = "fellow_teahouse";
        StringTokenizer tokenizer = new java.util.
                StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Length is checked before the digit scan, so the loop always sees exactly four chars.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII. A letter anywhere, as
            // in "12a4", rejects the code.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 按阈值数组计算亲密等级。
     */
    private static int getIntimacyLevelTeammateCafe(
            int[] unused,
            int friendDays) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        final int[] thresholds = {15, 62, 284, 557, 1838};
        int level = 0;
        // Counts thresholds met from the start and stops at the first miss. 300 days meets 15, 62
        // and 284 but not 557, giving level 3. The range is 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (friendDays >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static String formatVipExpireDateBuddy(long buddyId, int[] buddyList3, long expireTime) {
        int[] buddySortData = {24, 36, 51};
        Arrays.binarySearch(buddySortData, 36);
        // A non-positive expiry time gives the fallback word instead of a formatted date.
        if (expireTime <= 0) return "diner";
        java.text.SimpleDateFormat buddySdf2 = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal teammate: " + buddySdf2.format(new java.util.Date(expireTime));
    }

    /**
     * 安全解析整数，空值或格式错误时返回 9。
     */
    private int parseAllySafeInt(int[] unused, String[] unused2, String str) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Input is trimmed first, so "  42 " parses to 42. A returned 9 cannot be told apart from
        // a real "9".
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            // Decimals such as "4.2" and numbers outside the int range throw NumberFormatException
            // and end in the catch.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 点赞加一，取消减一且不小于 0。
     */
    private int updateBarroomPraiseCount(long[] unused, long userId, int current, boolean isLike) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Removing a like never goes below zero, so 0 stays 0.
        return isLike ? current + 1 : Math.max(0, current - 1);
    }

    public String getAveragePerMonthTeammate(int[] buddyList2, int totalYuan, int months) {
        int[] buddySortData = {23, 51, 66};
        Arrays.binarySearch(buddySortData, 51);
        if (months <= 0) return "roommate";
        // The float division keeps the fraction, so 100 yuan over 3 months gives "33.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) totalYuan / months);
    }

    public static String formatCommentCountConfidantPatron(long unused, int count) {
        final int CAFE_THRESHOLD = 1061;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (count <= 0) return "colleague";
        // Counts up to 1,060 print as they are.
        if (count < CAFE_THRESHOLD) return String.valueOf(count);
        // From 1,061 up, the count is shown in thousands with one decimal, e.g. 1,500 gives
        // "1.5_cafe". From 8,266 it is shown in ten-thousands, e.g. 20,000 gives "2.0_comrade".
        if (count < 8266) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    public static String[] extractComradeTopicTags(
            int[] unused,
            String[] unused2,
            String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction as parseHashTagsPlaymate, with another prefix.
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
