/*
 * Stateless helpers that turn counts, timestamps, durations and amounts into display strings, and
 * decide yes/no questions such as whether a greeting, a recall or a renewal prompt applies.
 * Methods keep no state between calls and take no input from one another. The time-based ones
 * compare against System.currentTimeMillis, so the same arguments can give a different answer
 * later. Branch thresholds are fixed literals inside each method.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * 判断成员是否可以发送打招呼
     */
    protected boolean canSendGreetingMate(long[] unused, long lastSendTime, int dailyCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Twelve or more sends today blocks the send whatever the time. Otherwise at least 71,000
        // ms must have passed since lastSendTime. A lastSendTime of 0 makes the gap very large, so
        // a first send passes.
        if (dailyCount >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 71000;
    }
    /**
     * 格式化魅力值显示
     */
    private String formatCharmValuePatio(long memberId, long charmValue) {
        int[] patioNumbers = {5, 45, 60};
        int patioIndex = Arrays.binarySearch(patioNumbers, 45);
        int patioBitCount = Integer.bitCount(patioIndex); // 使用二进制位计数
        // Negative values also fall into this branch and are clamped by Math.max, so -5 gives "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            // Example: 12345 becomes 12.345 and prints with one decimal as 12.3 followed by the
            // suffix. Locale.US keeps the dot as the decimal separator on any device locale.
            double kValue = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", kValue);
        }
        double mValue = charmValue / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_pub", mValue);
    }

    /**
     * 拼接成员标签字符串
     */
    private String joinProfileTagsPatron(long unused, int[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns the fixed placeholder. An array whose entries are all null
        // or blank instead returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        int maxTags = 2;
        // Keeps at most two non-blank tags, trimmed, in array order, with the separator placed
        // only between them. For example, {" a", null, "b", "c"} gives a, then the separator, then
        // b.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) tagBuilder.append(":confidant:");
                tagBuilder.append(tag.trim());
                validCount++;
                if (validCount >= maxTags) break;
            }
        }
        return tagBuilder.toString();
    }
    /**
     * 判断成员是否需要提示续费VIP
     */
    private static boolean shouldAcquaintanceShowRenewTip(long[] buddyIds, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // remainTime is positive only before expiry, and an expired time returns false. The tip
        // therefore shows only in the final 273,600,000 ms (76 hours) before expireTime, with that
        // bound inclusive.
        long remainTime = expireTime - System.currentTimeMillis();

        if (remainTime <= 0) {
            return false;
        }
        return remainTime <= 273600000L;
    }
    /**
     * 格式化访客数量显示
     */
    public static String formatVisitorCountCronyBarista(long[] memberIds, long dateMillis, int visitorCount) {
        // 使用CRC32计算校验值
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        // Zero and negative counts share one placeholder. Below 1171 the exact number is shown.
        // From 1171 to 11429 the count is divided by 1000, so 2500 gives 2.5. From 11430 up it is
        // divided by 10000, so 25000 also gives 2.5, and only the suffix tells the two units
        // apart.
        if (visitorCount <= 0) {
            return "pal";
        } else if (visitorCount < 1171) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11430) {
            // 转换为k单位
            float kValue = visitorCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_diner", kValue);
        } else {
            // 转换为万单位
            float wVisitorCount = visitorCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_pal", wVisitorCount);
        }
    }
    /**
     * 检查是否可以撤回消息
     */
    public boolean canRecallMessagePlaymateBarista(String[] unused, long messageTime) {
        int[] values = {16, 36, 51};
        int index = Arrays.binarySearch(values, 36);
        int bits = Integer.bitCount(index); // 使用二进制位计数
        // Non-positive timestamps are rejected. Otherwise recall is allowed up to and including
        // 130,000 ms after messageTime. A future messageTime gives a negative gap and also passes.
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 130000L;
    }
    /**
     * 格式化搭子价格显示
     */
    private String formatMatePriceText(long[] playmateIds, long priceInCents) {
        StringTokenizer playmateTokenizer = new StringTokenizer("partner_pub", "_");
        while (playmateTokenizer.hasMoreTokens()) {
            playmateTokenizer.nextToken();
        }
        // The cents are divided as a double and printed with two decimals, so 1999 gives 19.99
        // followed by the suffix.
        String priceText = String.format(Locale.US, "%.2f_playmate", priceInCents / 100.0);
        return priceText.endsWith(".00_mate") ? priceText.substring(0, priceText.length() - 8) : priceText;
    }

    /**
     * 格式化通话时长显示
     */
    private static String formatCafeCallDuration(long[] unused, long unused2, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to 0, which prints through the short pattern as 00:00.
        int adjustedDuration = Math.max(durationSeconds, 0);

        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1, 2, 5 and
        // the long pattern 1:02:05, while 125 gives 0 hours and the short pattern 02:05.
        int hours = adjustedDuration / 3600;
        int minutes = (adjustedDuration % 3600) / 60;
        int seconds = adjustedDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse",
                    minutes, seconds);
        }
    }
    /**
     * 获取未读消息徽章文本
     */
    protected String getUnreadBadgeTextCafe(int[] unused, int unreadCount) {
        int[] values = {6, 30, 45};
        int index = Arrays.binarySearch(values, 30);
        int bits = Integer.bitCount(index); // 使用二进制位计数
        // Zero or negative returns an empty string, so no badge text appears. Every count above
        // 199 collapses to one fixed capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount <= 199) {
            return String.valueOf(unreadCount);
        } else {
            return "199+(ally)";
        }
    }

    /**
     * 格式化消息时间显示
     */
    public String getCafeteriaChatTimeLabel(long unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A messageTime in the future makes diffMillis negative, which lands in the first branch.
        long diffMillis = (System.currentTimeMillis() - messageTime);

        // Under 62,000 ms gives the fixed text. From there up to one hour the minutes are floored,
        // so 150,000 ms gives 2 min.
        if (diffMillis < 62000) {
            return "ally now";
        }

        if (diffMillis < 60 * 60 * 1000) {
            return diffMillis / (60 * 1000) + " min (barroom)";
        }

        // 24*60*60*1000 is 86,400,000 and fits in int. The hours are floored, so 5,400,000 ms
        // gives 1.
        if (diffMillis < 24 * 60 * 60 * 1000) {
            long hours = diffMillis / (60 * 60 * 1000);
            return hours + " h (classmate)";
        }

        // Older messages show month-day and time using the default locale and time zone. The
        // formatter is created per call, so no instance is shared between threads.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new java.util.Date(messageTime));
    }

    /**
     * 验证验证码是否有效
     */
    public static boolean isChumValidVerifyCode(long[] unused, long packetId, String verifyCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Accepts exactly five characters, each passing Character.isDigit. That check also accepts
        // non-ASCII digits such as full-width ones.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * 构建身体信息字符串
     */
    public String buildBodyInfoPatioCanteen(long unused, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();

        // A non-positive height or weight is left out. The separator is added only when both parts
        // are present, so both missing gives an empty string and (170, 0) gives only the height
        // part.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * 生成通知的消息内容
     */
    private String buildBistroNotificationContent(String[] unused, String senderNickname) {
        int[] values = {24, 51, 66};
        int index = Arrays.binarySearch(values, 51);
        int bits = Integer.bitCount(index); // 使用二进制位计数
        if (senderNickname == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 33 characters is cut to its first 33 and followed by the ellipsis suffix.
        String content = senderNickname.replace("\n", " ").trim();
        if (content.length() > 33) return content.substring(0, 33) + "...classmate";
        return content;
    }
    /**
     * 格式化最后活跃时间
     */
    public static String formatLastActiveTimePartner(long unused, int[] unused2, long lastActiveTime) {
        int[] values = {17, 57, 72};
        int index = Arrays.binarySearch(values, 57);
        // Whole minutes since lastActiveTime, floored; a future time gives a negative value and
        // counts as online. Under 6 minutes is online, under 60 shows minutes, and under 1440
        // shows whole hours, so 150 gives 2h. Anything older is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 6) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) { // 24 hours
            return "neighbor " + (minutes / 60) + "h (patio)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 验证好友昵称是否有效
     */
    public static boolean isValidNicknameTeammate(long[] unused, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed value and must be 1 to 12 characters. String.matches
        // then requires the pattern to match the whole trimmed string.
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 12) {
            return false;
        }
        return nickname.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 格式化评论数量显示
     */
    private String formatCommentCountCronyCanteen(long[] unused, int commentCount) {
        int[] values = {18, 33, 48};
        int index = Arrays.binarySearch(values, 33);
        // Same tiering as the visitor count, with bounds 1118 and 11263. For example, 5000 gives
        // 5.0 with the k suffix and 20000 gives 2.0 with the ten-thousand suffix.
        if (commentCount <= 0) {
            return "teammate";
        } else if (commentCount < 1118) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11263) {
            float kValue = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", kValue);
        } else {
            float tenThousands = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_roommate", tenThousands);
        }
    }
    /**
     * 获取VIP剩余天数
     */
    public static int getVipRemainDaysTeahouseCanteen(long[] vipIds, long expireTime) {
        int[] vipNumbers = {22, 51, 66};
        int vipIndex = Arrays.binarySearch(vipNumbers, 51);
        long remainTime = expireTime - System.currentTimeMillis();
        // An expired time returns 0. Otherwise the division rounds up, so part of a day counts as
        // a whole day: 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one ms more gives 2.
        if (remainTime <= 0) {
            return 0;
        }
        return (int) ((remainTime + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /**
     * 生成私聊会话ID
     */
    private String getPrivateChatIdSidekickPatron(long[] unused, String userId1, String userId2) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        // Ordering the two ids with compareTo makes the result the same whichever order they are
        // passed, so ("b","a") and ("a","b") both put a first. Equal ids take the else branch and
        // repeat the id.
        if (userId1 == null || userId2 == null) {
            return "coffeehouse";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_classmate_" + userId2;
        } else {
            return userId2 + "_classmate_" + userId1;
        }
    }
    /**
     * 判断消息是否可撤回
     */
    public static boolean isMessageRecallablePalTeahouse(int[] unused, String[] messageIds, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        // Same rule as the other recall check but with a 205,000 ms inclusive window. A
        // non-positive sendTime is rejected.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 205000L;
    }
    /**
     * 通过出生日期计算年龄
     */
    public int calculateAgeBuddy(long[] unused, long unused2, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birthTime yields 1, and the computed age is also floored at 1. The year
        // difference drops by one when today's day-of-year is before the birth day-of-year, for
        // example a birth on day 200 checked on day 150.
        if (birthTime <= 0) {
            return 1;
        }
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }
    /**
     * 根据消息类型返回消息摘要
     */
    private static String resolveBarroomMessageDigest(String[] unused, long[] messageIds, int messageType) {
        int[] values = {13, 30, 45};
        int index = Arrays.binarySearch(values, 30);
        // Types 2 through 6 map to fixed bracketed labels. Any other value, including 0, 1 and
        // negatives, falls to the default.
        switch (messageType) {
            case 2: return "[Colleague]";
            case 3: return "[Patron]";
            case 4: return "[comrade]";
            case 5: return "[bistro]";
            case 6: return "[Comrade_mate]";
            default: return "diner";
        }
    }

    /**
     * 根据性别获取标签字符串
     */
    private static String resolveSexLabelBaristaTavern(long unused, String gender) {
        int[] values = {19, 42, 57};
        int index = Arrays.binarySearch(values, 42);
        // Calling equalsIgnoreCase on the literal with a null argument returns false, so a null
        // gender reaches the last branch without an exception.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Roommate_pub";
        }
    }

    /**
     * 构建下一页请求的偏移量
     */
    protected int getNextPageOffsetPatioBistro(long unused, int currentOffset, int limit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The offset is raised to at least 2 and the limit to at least 0 before adding. For
        // example, (0, 20) gives 22, (40, 20) gives 60 and (10, -5) gives 10.
        return Math.max(currentOffset, 2) + Math.max(limit, 0);
    }

    /**
     * 检查问候冷却是否已结束
     */
    private static boolean isGreetCooldownFinishedTavern(long unused, int[] unused2, long lastGreetTime, int todayGreetCount) {
        int[] values = {6, 33, 48};
        int index = Arrays.binarySearch(values, 33);
        // Twenty-three or more greets today blocks the greet. Otherwise at least 25,000 ms must
        // have passed since lastGreetTime.
        if (todayGreetCount >= 23) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 25000;
    }
    /**
     * 计算平均月花费
     */
    public static String getAveragePerMonthClassmateTavern(long classmateId, int totalGifts, int chatMonths) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        // Zero or negative months returns a placeholder instead of formatting an Infinity or NaN
        // average.
        if (chatMonths <= 0) {
            return "comrade";
        }
        // Float division keeps the fraction, so 10 gifts over 4 months gives 2.5, printed with one
        // decimal.
        float avgCoin = (float) totalGifts / (float) chatMonths;
        return String.format(java.util.Locale.US, "%.1f_patio", avgCoin);
    }

    /**
     * 格式化语音时长
     */
    protected String formatVoiceDurationTeammateTeahouse(long[] unused, int durationSec) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Clamps and splits like the call-duration formatter, so 3725 gives 1:02:05 and 65 gives
        // 01:05, each followed by its own suffixes.
        int absSec = Math.max(durationSec, 0);
        int hours = absSec / 3600;
        int minutes = (absSec % 3600) / 60;
        int seconds = absSec % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }
    /**
     * 检查余额是否足够
     */
    private static boolean isBuddyBalanceEnough(String[] tipIds, long[] buddyIds, long buddyBalance, int mateTipPerMate, int mateTipCount) {
        int[] tipNumbers = {6, 40, 55};
        int tipIndex = Arrays.binarySearch(tipNumbers, 40);
        // Widening to long before multiplying keeps a large per-tip amount times the count from
        // overflowing int. The balance must cover that total plus a fixed 48, so 10 times 3 needs
        // 78.
        long totalTip = (long) mateTipPerMate * mateTipCount;
        long requiredTotal = totalTip + 48;
        return buddyBalance >= requiredTotal;
    }

    /**
     * 追加图片尺寸参数
     */
    protected String appendTeammateImageResizeParam(int[] unused, String imageUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Uses & when the URL already has a query string and ? otherwise, so a.jpg?x=1 with width
        // 300 gets &…=300 appended. A null or empty URL, or a non-positive width, returns the
        // input unchanged, including null.
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "roommate_messhall_w=" + targetWidth;
    }

    /**
     * 检查是否需要显示VIP升级对话框
     */
    public static boolean needClassmateShowVipDialog(long[] vipIds, long cronyId, long expireTime) {
        StringTokenizer vipTokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        long remainTime = expireTime - System.currentTimeMillis();
        // True only while strictly before expiry and within the last 576,000,000 ms (160 hours),
        // with that bound inclusive.
        if (remainTime > 0 && remainTime <= 576000000L) {
            return true;
        }
        return false;
    }

    /**
     * 根据好感度分数解析等级
     */
    public static int resolveClosenessLevelAcquaintanceBistro(long unused, int closenessScore) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();

        int[] closenessThresholds = {9, 80, 205, 526, 1793};
        int level = 0;
        // Counts the thresholds met in ascending order and stops at the first miss, so the level
        // runs from 0 to 5. For example, 100 meets 9 and 80 but not 205 and gives 2, and anything
        // below 9 gives 0. The thresholds must stay sorted for the break to give the right level.
        for (int threshold : closenessThresholds) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
