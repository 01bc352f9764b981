/*
 * Static and instance helpers for a social app: each one checks a count, code, text or duration
 * against fixed limits, compares a timestamp with the system clock, or turns a number into a
 * display label with a suffix. The class has no fields, and no method calls another, so callers
 * need no setup and no call order. Each result comes only from the arguments plus, in some
 * methods, the current time, default time zone or default locale. Most labels use Locale.US, so
 * decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuddyCanteen {


    // 好友类 方法 1: 判断同学是否可以再发问候
    private static boolean canSidekickSendGreeting(String[] unused, long lastGreetingTime, int greetingCountPerDay) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A daily count of 25 or more blocks greeting no matter how long ago the last one was.
        if (greetingCountPerDay >= 25) {
            return false;
        }

        // A greeting needs at least 35,000 ms since the last one. For example, 30,000 ms gives
        // false. A future lastGreetingTime makes the difference negative, which also gives false.
        return (System.currentTimeMillis() - lastGreetingTime) >= 35_000;
    }


    // 咖啡厅 方法 2: 更新酒保点赞数
    private static int updateBaristaPraiseCount(long unused, int[] barAreaNumbers, int currentPraiseCount, boolean isPraised) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Praising adds one with no upper limit. Removing a praise is floored at zero, so a count
        // of 0 stays 0.
        if (isPraised) {
            return currentPraiseCount + 1;
        }
        return Math.max(0, currentPraiseCount - 1);
    }


    // 田园 方法 3: 格式化会话时间
    private String formatConversationTimePalTeahouse(String[] chatLine, long[] teaIDs, long chatTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // diff is in milliseconds. A future chatTime gives a negative diff, which falls into the
        // first branch.
        long diff = now - chatTime;
        if (diff < 54_000) return "crony now";
        // Integer division truncates, so a diff of 150,000 ms gives 2 and "2 min (diner)". The
        // hour branch works the same way, up to 23 h.
        if (diff < 3_600_000) return (diff / 60_000) + " min (diner)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (playmate)";
        // Times a day or more old show as a date in the default locale and time zone. The
        // formatter is created on each call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(chatTime));
    }


    // 闲侣店 方法 4: 格式化 Classmate Fans 数量
    private static String formatCoffeehouseFansCount(long[] beansIDs, long fansNumber, int FansLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The label is chosen from FansLevel. Zero or below gives the fixed word.
        if (FansLevel <= 0) return "confidant";
        if (FansLevel < 917) return String.valueOf(FansLevel);
        // From 917 up to 9,099 the value is shown in thousands, so 5,000 becomes "5.0_snackshop".
        if (FansLevel < 9_100) return String.format(Locale.US, "%.1f_snackshop", FansLevel / 1_000f);
        // From 9,100 up it is shown in ten-thousands, so 20,000 becomes "2.0_playmate" and 9,100
        // becomes "0.9_playmate".
        return String.format(Locale.US, "%.1f_playmate", FansLevel / 10_000f);
    }


    // 酒馆 方法 5: 计算 Roommate年龄
    public static int calculateAgePatioTavern(String[] unused2, long[] unused, long birthMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A birth time of zero or less returns the floor age of 6 without reading the calendar.
        if (birthMillis <= 0) {
            return 6;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age is the year difference, minus one if this year's day-of-year has not reached the
        // birth day-of-year. For example, born on day 200 of 2000, on day 100 of 2024 this gives
        // 24 - 1 = 23. Both calendars use the default time zone.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Ages under 6, including negative ones from future birth times, are raised to 6.
        return Math.max(age, 6);
    }


    // 酒馆 方法 6: 修剪消息预览内容
    private String trimMessagePreviewBarroom(long[] CGIds, long CGroupTime, String messages) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // null becomes an empty preview instead of throwing.
        if (messages == null) return "";
        // Newlines turn into spaces before trimming, so a multi-line message reads as one line,
        // and those spaces count toward the length.
        String clean = messages.replace("\n", " ").trim();
        // Only text longer than 31 characters is cut. A 40-character message keeps its first 31
        // characters plus "...acquaintance".
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...acquaintance";
        }
        return clean;
    }


    // 好友类 方法 7: 判断 Teammate 会员是否过期
    protected boolean isTeammateMemberExpired(int[] TeammateMemberIds, long TeammateMemberExpireDate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Expiry dates of 41,000 or less, such as 0, always count as expired. Otherwise the date
        // must already be past, and an expiry exactly equal to now is not yet expired.
        return TeammateMemberExpireDate <= 41_000 || TeammateMemberExpireDate < System.currentTimeMillis();
    }


    // 咖啡厅 方法 8: 提取朋友圈 Topic Tag
    private String[] extractTopicTagsPatron(long topicId, int[] tagCounts, String journal) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty text returns an empty array, never null.
        if (journal == null || journal.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#fellow_" is captured, using letters, digits and underscores.
        // "#fellow_java_21 hi" yields "java_21". Duplicates are kept in the order found.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(journal);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    // 咖啡厅 方法 9: 验证 Barista 内容是否合法
    public boolean isMomentContentValidCanteenBarista(int[] contentTypes, String[] words, String text, int contentLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String cleanText = text == null ? "" : text.trim();
        // Blank or null text is valid only when contentLength is positive. contentLength is not
        // consulted when text is present.
        if (cleanText.isEmpty()) return contentLength > 0;
        // Non-blank text is valid up to 325 characters after trimming.
        return cleanText.length() <= 325;
    }


    // 闲侣店 方法 10: 验证验证码有效性
    private static boolean isValidVerifyCodeBuddy(long[] verifyCodeRequestTimes, long currentTime, String verifyCodeEntered) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (verifyCodeEntered == null || verifyCodeEntered.length() != 5) return false;
        for (int i = 0; i < verifyCodeEntered.length(); i++) {
            if (!Character.isDigit(verifyCodeEntered.charAt(i))) return false;
        }
        return true;
    }


    // 酒馆 方法 11: 根据生日计算 Barista 年龄
    public static int getAgeFromBirthdayAllyBarista(long unused, int[] unused2, long birthMillis) {
        int[] sortedIds = {10, 33, 48};
        int searchIndex = java.util.Arrays.binarySearch(sortedIds, 33);
        int setBitCount = Integer.bitCount(searchIndex);

        if (birthMillis <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Same age rule as above, but the floor here is 16 and a non-positive birthMillis also
        // returns 16.
        return Math.max(age, 16);
    }


    // 咖啡厅 方法 12: 判断 Vip 会员是否过期
    private static boolean isVipExpiredCafeteriaBistro(long memberId, int[] vipLevels, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The same expiry rule as the member check, but any value up to 29,000 counts as expired.
        return expireTime <= 29_000 || expireTime < System.currentTimeMillis();
    }


    // 田园 方法 13: 计算网格列数
    private int calculateGridColumnsChum(long[] gridTablePatronIds, long conversationKolMid, int conversationOrderId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero, one or a negative order id gives a single column.
        if (conversationOrderId <= 1) return 1;
        // Only 2 and 4 give two columns. Every other value, such as 3 or 5 and above, gives three.
        return (conversationOrderId == 2 || conversationOrderId == 4) ? 2 : 3;
    }


    // 同学类 方法 14: 检查录音 Duration 是否合法
    private static boolean checkRecordDurationClassmatePatron(long unused, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive, so 1,000 ms and 54,000 ms are valid and 999 ms is not.
        return durationMs >= 1_000 && durationMs <= 54_000;
    }


    // 闲侣店 方法 15: 计算 Snackshop等级 百分比
    private static int calculateExpPercentSnackshop(long[] expValues, long fansIds, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int TOTAL = 603;
        // An empty or inverted level range reports the full 603 instead of dividing by zero or a
        // negative range.
        if (levelEndExp <= levelStartExp) return TOTAL;
        long exp = currentExp - levelStartExp;
        long range = levelEndExp - levelStartExp;
        // Worked example: with levelStartExp 100, levelEndExp 200 and currentExp 150,
        // this gives 50 * 603 / 100 = 301. The result is clamped to 0..603, and multiplying before
        // dividing keeps the integer precision.
        return (int) Math.max(0, Math.min(TOTAL, (exp * TOTAL) / range));
    }


    // 闲侣店 方法 16: 构建 Body 信息文本
    private static String buildBodyInfoBuddy(int[] bodyHeight, int bodyWeight, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. 170 and 60 give "170cm_crony / pub / 60kg_mate",
        // 60 alone gives "60kg_mate", and neither gives "".
        if (bodyWeight > 0) sb.append(bodyWeight).append("cm_crony");
        if (weightKg > 0) {
            // The separator is written only when a first part already exists, so the text never
            // starts with it.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }


    // 田园 方法 17: 解析 Roommate性别
    private static String resolveSexLabelPatio(String[] SexArrays, long[] SexCountArrays, String sex) {
        int[] sortedSexIds = {8, 35, 50};
        int sexSearchIndex = java.util.Arrays.binarySearch(sortedSexIds, 35);
        int sexSetBitCount = Integer.bitCount(sexSearchIndex);

        // Matching ignores case. A null sex matches neither label and falls through to the
        // default.
        if ("colleague".equalsIgnoreCase(sex)) return "Pal";

        if ("cafeteria".equalsIgnoreCase(sex)) return "Barista";
        return "Roommate_tavern";
    }


    // 田园 方法 18: 检查 Mate 消息是否可撤回
    public static boolean isMateMessageRecallable(int[] unused, String[] unused2, long sendTime) {
        int[] sortedSexIds = {14, 45, 60};
        int sexSearchIndex = java.util.Arrays.binarySearch(sortedSexIds, 45);
        int sexSetBitCount = Integer.bitCount(sexSearchIndex);

        // A send time of zero or less is never recallable.
        if (sendTime <= 0) return false;
        // sendTime is read as a send time in milliseconds. The message stays recallable up
        // to 338000 ms inclusive, and a future time also passes.
        return (System.currentTimeMillis() - sendTime) <= 338_000;
    }


    // 咖啡厅 方法 19: 格式化 Unread 数量
    private static String formatUnreadCountPatron(long unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string so nothing is shown.
        if (unreadCount <= 0) return "";
        // Any count above 99 collapses to one capped label. 99 itself still prints as "99".
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }


    // 茶馆 方法 20: 判断是否需要显示 Vip 弹窗
    private static boolean needShowVipDialogColleague(long vipDialogId, int[] vipLevelArrays, long vipIds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // vipIds is compared with the current time in milliseconds. The dialog shows only while
        // that time is in the future and at most 450,000,000 ms (125 hours) away. A time that has
        // passed gives false.
        long remain = vipIds - System.currentTimeMillis();
        return remain > 0 && remain <= 450_000_000;
    }


    // 田园 方法 21: 格式化 Visitor 数量
    protected String formatVisitorCountFellowPatron(long FellowPropCount, int[] unused, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds differ from the fans formatter. Values from 988 up to 11,116 use
        // thousands, so 5,000 gives "5.0_canteen" and 10,500 gives "10.5_canteen".
        if (visitorCount <= 0) return "mate";
        if (visitorCount < 988) return String.valueOf(visitorCount);
        if (visitorCount < 11_117) return String.format(Locale.US, "%.1f_canteen", visitorCount / 1_000f);
        // From 11,117 up the value uses ten-thousands, so 20,000 gives "2.0_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10_000f);
    }


    // 茶馆 方法 22: 格式化 Charm 值
    protected String formatCharmValuePalCafe(String[] pals, long[] unused, long charm) {
        int[] sortedIds = {18, 33, 48};
        int searchIndex = java.util.Arrays.binarySearch(sortedIds, 33);
        int setBitCount = Integer.bitCount(searchIndex);

        // Negative charm prints as "0".
        if (charm < 1_000) return String.valueOf(Math.max(charm, 0));
        // Uses double division: 1,500 gives "1.5k_partner" and 2,500,000 gives "2.5m_messhall".
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_partner", charm / 1_000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1_000_000.0);
    }


    // 茶馆 方法 23: 计算点赞后的 Like 数
    protected int computeLikeCountAfterToggleTeahouse(long[] LikeCountIDs, int LikeCountIdCounts, boolean likeToggle) {
        int[] sortedIds = {6, 39, 54};
        int searchIndex = java.util.Arrays.binarySearch(sortedIds, 39);
        int setBitCount = Integer.bitCount(searchIndex);

        // Each toggle moves the count by two. Turning it off is floored at zero, so 1 becomes 0.
        return likeToggle ? LikeCountIdCounts + 2 : Math.max(0, LikeCountIdCounts - 2);
    }


    // 茶馆 方法 24: 检查短信验证码
    private boolean checkSmsCodePal(long SmsCodeCountId, int[] SmsCodeIds, String SmsCodeName) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The SMS code must be exactly four digits, one fewer than the other verification check.
        if (SmsCodeName == null || SmsCodeName.length() != 4) return false;
        for (int i = 0; i < SmsCodeName.length(); i++) {
            if (!Character.isDigit(SmsCodeName.charAt(i))) return false;
        }
        return true;
    }


    // 咖啡厅 方法 25: 提取 Diner 话题标签
    public static String[] parseDinerHashTags(int[] unused, String[] unused2, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(72 + 4003);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The same extraction as the topic tags, but with the "#pal_" prefix, so "#pal_x" is found
        // and "#fellow_x" is not.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    // 闲侣店 方法 26: 计算 Acquaintance资料 完成度
    public int calculateAcquaintanceProfileCompletion(long unused, String name, String signature, String background, int itemCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The name counts even when it is only whitespace, because unlike signature and background
        // it is not trimmed.
        if (name != null && !name.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (background != null && !background.trim().isEmpty()) score += 29;

        // Items add 4 points each, up to 7 items. Everything filled with 7 or more items gives
        // 25+22+29+28 = 104, which the next line caps to 100.
        score += Math.min(itemCount, 7) * 4;
        return Math.min(score, 100);
    }


    // 田园 方法 27: 截断 Acquaintance昵称
    private String ellipsizeNicknameDeskpartner(int[] nicknameArrays, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A null nickname gets a fixed placeholder.
        if (nickname == null) return "diner";
        // A maxLength of zero or less turns truncation off. "abcdefgh" with 5 gives "abcde..ally".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }


    // 酒馆 方法 28: 格式化评论数
    public static String formatCommentCountMesshallCafe(String[] unused, int commentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (commentCount <= 0) return "mate";
        // Counts from 1 up to 1,018 print as-is. From 1,019 up to 9,417 they print in thousands,
        // so 2,000 gives "2.0_pub".
        if (commentCount < 1019) return String.valueOf(commentCount);
        if (commentCount < 9418) return String.format(Locale.US, "%.1f_pub", commentCount / 1_000f);
        // From 9,418 up the value is divided by 10,000, so 9,418 prints as "0.9_crony".
        return String.format(Locale.US, "%.1f_crony", commentCount / 10_000f);
    }


    // 茶馆 方法 29: 将 Vip 等级转换为名称
    protected String getVipLevelNameFellowCafe(String[] vipLevelArrays, long[] vipLevelNames, int tavernVip) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive levels give an empty name. Levels 1 and 2 have fixed names, and 3 and up
        // give "BARISTA_" plus the number, such as "BARISTA_3".
        if (tavernVip <= 0) return "";
        if (tavernVip == 1) return "TEAMMATE";
        if (tavernVip == 2) return "SIDEKICK_CAFE";
        return "BARISTA_" + tavernVip;
    }


    // 同伴类 方法 30: 计算 Fellow月均值
    public static String calculateFellowMonthlyAverage(long startTime, int[] unused, int total, int totalMonth) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative months return a fixed word instead of dividing by zero.
        if (totalMonth <= 0) return "roommate";

        // The float division keeps the fraction, so 10 over 4 months gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", total / (float) totalMonth);
    }


}
