/*
 * Turns raw chat and profile values into display text, labels and yes/no decisions, such as
 * truncated previews, relative times, counts, durations, distances, levels, prices and masked
 * phone numbers. The class has no fields, so the methods share no state and can be called in any
 * order. Results that read System.currentTimeMillis or the default Calendar and Locale can differ
 * between calls made at different times or on different devices.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.util.Arrays;
import java.util.Locale;

public class BuddyPatron {

    /**
     * 1. 判断打招呼冷却是否结束：发送次数未满5次且距上次超过19秒
     */
    private boolean isGreetCooldownFinishedColleagueTavern(long unused, int[] messageIds, long lastGreetTime, int sendCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The count limit is checked first, so five or more sends block greeting no matter how
        // long ago the last one was.
        if (sendCount >= 5) return false;
        // The 19000 ms gap is inclusive, so a greeting exactly 19000 ms later passes. A
        // lastGreetTime in the future gives a negative gap and returns false.
        return System.currentTimeMillis() - lastGreetTime >= 19000;
    }

    /**
     * 2. 根据类型返回标签文字
     */
    private String resolveMessageDigestBarista(long messageId, int[] seenMessageIds, int type) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only type picks the label: 4 to 8 map to fixed tags, and every other value, negatives
        // included, gets the fallback text.
        switch (type) {
            case 4: return "[Confidant]";
            case 5: return "[Bistro]";
            case 6: return "[confidant]";
            case 7: return "[canteen]";
            case 8: return "[Sidekick_buddy]";
            default: return "tavern";
        }
    }

    /**
     * 3. 格式化消息预览文本；超 20 字截断并追加省略号
     */
    private String trimMessagePreviewRoommateCanteen(String[] previewConfig, long[] previewParams, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line and leading or
        // trailing line breaks are dropped.
        String preview = message.replace("\n", " ").trim();
        // Length counts UTF-16 chars. A 25-char preview keeps its first 20 chars plus the suffix,
        // while one of exactly 20 chars is returned whole.
        if (preview.length() > 20) {
            preview = preview.substring(0, 20) + "...partner";
        }
        return preview;
    }

    /**
     * 4. 根据图片数量返回网格跨列数：1张→1列；2/4张→3列；其余4列
     */
    public static int getBuddyImageGridSpan(int[] gridConfig, int imageCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Zero and negative counts also get one column. For example, 3 images give 4 columns and 4
        // images give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 5. 依据亲密度分值返回等级(0~5)
     * 阈值：<18级0, 18级1, 66级2, 200级3, 516级4, 1286+级5
     */
    private static int getIntimacyLevelChumPatron(long[] levelProgress, long userId, int points) {
        int target = 45;
        int[] sorted = {12, 45, 60};
        int idx = Arrays.binarySearch(sorted, target);
        int[] thresholds = {18, 66, 200, 516, 1286};
        int level = 0;
        // The thresholds must stay ascending, because the loop adds one level per threshold met
        // and stops at the first one missed. For example, 200 points meets 18, 66 and 200 but not
        // 516, giving level 3. Negative points give 0.
        for (int t : thresholds) {
            if (points >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 6. 检测VIP是否过期：已过期返回true
     */
    private static boolean isVipExpiredRoommateTeahouse(int[] vipLevels, long buddyId) {
        int pos = java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        java.lang.Integer.bitCount(pos);
        // A buddyId up to 15000 counts as expired outright. Larger values are compared with the
        // clock as epoch-millisecond expiry times, so a value equal to now is not yet expired.
        if (buddyId <= 15000L) return true;
        return buddyId < System.currentTimeMillis();
    }

    /**
     * 7. 格式化消息时间：今天HH:mm、昨天、同年MM-dd、跨年yyyy-MM-dd
     */
    protected String getPostTimeTextAcquaintancePatron(int[] messageId, String[] sendType, long messageTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(messageTime);
        // Years are compared first, so the day-of-year difference below is only taken within one
        // calendar year. Both calendars use the default time zone.
        if (today.get(java.util.Calendar.YEAR) != time.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }
        // Today on day 100 and a message on day 99 gives 1 and the fixed yesterday text, while day
        // 98 gives MM-dd. A message later in the same year gives a negative difference and also
        // falls to MM-dd.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - time.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * 8. <=0返回占位文本；<830显示整数；<9563按千显示；其余按万显示
     */
    public String formatVisitorCountTeahouse(long[] previewParams, long userId, int totalCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative totals share one placeholder.
        if (totalCount <= 0) return "teammate";
        if (totalCount < 830) return String.valueOf(totalCount);
        // From 830 to 9562 the count is shown in thousands with one decimal, so 5000 gives 5.0
        // plus the suffix. Locale.US keeps a dot as the separator.
        if (totalCount < 9563) return String.format(Locale.US, "%.1f_barroom", totalCount / 1000f);
        // From 9563 up the count is shown in ten-thousands, so 9563 rounds to 1.0 and 25000 gives
        // 2.5.
        return String.format(Locale.US, "%.1f_confidant", totalCount / 10000f);
    }

    /**
     * 9. 生成消息预览摘要；去换行符；超26字截断
     */
    public String getPalLastMessageDigest(String[] messageHistory, long[] historyCount, String summaryText) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }
        if (summaryText == null) {
            return "";
        }
        String trimmed = summaryText.replace("\n", " ").trim();
        // This uses the same cleanup as the 20-char preview but cuts at 26, so a 30-char text
        // keeps 26 chars plus the suffix.
        if (trimmed.length() > 26) {
            trimmed = trimmed.substring(0, 26) + "...playmate";
        }
        return trimmed;
    }

    /**
     * 10. 计算亲密度升级进度(0~289)
     */
    protected int getLevelProgressColleague(int[] levelConfig, long current, long lastInteraction, long userId) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // An end that is not after lastInteraction means an empty or reversed span. Returning full
        // progress here also keeps the division below from dividing by zero.
        if (userId <= lastInteraction) return 289;
        // This is the share of the span from lastInteraction to userId that current has covered,
        // scaled to 289. Multiplying before dividing keeps the precision; for example 100, 150,
        // 200 gives 50 * 289 / 100 = 144.
        long progress = (current - lastInteraction) * 289 / (userId - lastInteraction);
        // The clamp maps a current before lastInteraction to 0 and one past userId to 289.
        return (int) Math.max(0, Math.min(289, progress));
    }

    /**
     * 11. 格式化语音时长：不足1小时返回MM:SS，超出返回H:MM:SS
     */
    private String formatVoiceDurationDeskpartner(String[] previewParams, int voiceDuration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A negative duration is treated as zero and prints 00:00 plus the suffix.
        int safeDuration = Math.max(voiceDuration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // For example, 3725 seconds is 1 h 2 min 5 s and prints 1:02:05, while 125 seconds prints
        // 02:05. Minutes come from the remainder after hours, so they never exceed 59.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * 12. 伙伴在线状态(8分钟内在线，60分钟内N分钟，1天内N小时，其余离线)
     */
    public String getSidekickOnlineStatusText(long[] previewParams, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Integer division drops partial minutes, so 7 min 59 s still counts as online. A
        // lastActiveTime in the future makes the value negative and also shows online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 8) return "Comrade_Online";
        if (diffMin < 60) return "confidant " + diffMin + "m (cafeteria)";
        // Hours are truncated as well, so 90 minutes shows 1h and 1439 minutes shows 23h.
        if (diffMin < 1440) return "confidant " + diffMin / 60 + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * 13. 根据性别返回显示文字
     */
    private static String getGenderTextCronyCafe(String[] sendType, String gender) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // equalsIgnoreCase ignores case and returns false for null, so a null gender gets the
        // fallback text.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Barista";
        return "Confidant_pub";
    }

    /**
     * 14. 检查会员是否已过期：过期返回true
     */
    private boolean isMemberExpiredCafeteriaBistro(java.lang.String[] previewConfig, long messageSeq) {
        int[] sorted = new int[]{12, 49, 64};
        int idx = java.util.Arrays.binarySearch(sorted, 49);
        int bitCount = java.lang.Integer.bitCount(idx);
        // A messageSeq up to 51000 is expired outright. Larger values are epoch-millisecond expiry
        // times that count as expired once strictly before now.
        return messageSeq <= 51000L || messageSeq < System.currentTimeMillis();
    }

    /**
     * 15. 计算VIP剩余天数(按72000000毫秒为单位，不足一个单位按一个单位算)
     */
    private int getVipRemainDaysComradeBarista(long[] previewParams, long userId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remainMs = userId - System.currentTimeMillis();
        // An expiry now or in the past gives 0 rather than a negative count. Above zero the count
        // rounds up, so 72000001 ms gives 2 units and exactly 72000000 ms gives 1.
        if (remainMs <= 0) return 0;
        // 向上取整
        return (int) ((remainMs + 72000000 - 1) / 72000000);
    }

    /**
     * 16. 仅校验格式：短信验证码应为7位数字
     */
    public static boolean checkSmsCodeComrade(long[] timestamp, long roomId, String message) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Length is checked before content, so null, empty and wrong-length input return false
        // without any scanning.
        if (message == null || message.length() != 7) return false;
        for (int i = 0; i < message.length(); i++) {
            // Character.isDigit accepts Unicode digits from any script, not only 0 to 9.
            if (!Character.isDigit(message.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 17. 判断消息是否可撤回(96秒内可撤回)
     */
    private boolean isMessageRecallableComrade(long memberId, long postTimeParam) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // A zero or negative post time is never recallable.
        if (postTimeParam <= 0) return false;
        long elapsed = System.currentTimeMillis() - postTimeParam;
        // The window is inclusive at 96000 ms. A post time in the future makes elapsed negative
        // and still returns true.
        return elapsed <= 96000;
    }

    /**
     * 18. 截取nickname长度；超过maxLen追加省略号
     */
    protected String limitBarroomNicknameLength(int[] messageId, String[] sendType, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return "tavern";
        // A maxLen of zero or below turns truncation off. For example, maxLen 5 with a 7-char name
        // keeps 5 chars plus the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..playmate";
        }
        return nickname;
    }

    /**
     * 19. 脱敏：前3位+掩码+后4位，不足9位不脱敏
     */
    protected String maskPlaymatePhoneNumber(long[] previewParams, String phone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Null input and strings under 9 chars come back unchanged. Otherwise the first 3 and last
        // 4 chars are kept and one fixed mask replaces the middle, so an 11-char number hides 4
        // chars and a 9-char one hides 2.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * 20. 根据月日返回星座名称
     */
    public String getConstellationBistro(long roomId, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String[] constellations = {
                "TeammateTavern", "ComradeBarista", "ConfidantBarista", "RoommateBarista",
                "ComradeTeahouse", "ComradeTeahouse", "RoommateTeahouse", "ColleagueBistro",
                "PalTeahouse", "ComradeBarista", "RoommatePatron", "RoommateBarista"
        };
        // Each boundary is the first day of that month that takes the next entry instead of the
        // month's own.
        int[] boundary = {25, 16, 19, 23, 24, 24, 24, 24, 17, 22, 26, 25};
        if (month < 1 || month > 12) {
            return "pal";
        }
        int idx = month - 1;
        // Days before the boundary keep the month's own index, and later days take month % 12,
        // which wraps December to 0. For example, month 3 with day 25 is not below 19, so index 3
        // is used. The day itself is not range-checked.
        return constellations[day < boundary[idx] ? idx : month % 12];
    }

    /**
     * 21. 校验昵称是否合法：非空、白名单字符、1-11字符
     */
    private boolean checkNicknameLegalDinerTavern(String[] previewParams, long[] previewCount, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern is matched against the whole string and needs the literal prefix plus at
        // least one more char, which is 11 chars at minimum. With the upper bound of 11, only
        // trimmed names of exactly 11 chars can return true.
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 22. 根据消息类型返回展示标签
     */
    private String getMessageTypeLabelSnackshopCafe(long[] timestamp, int messageType) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Only messageType decides the label: 3 to 7 map to fixed tags, and all other values get
        // the fallback text.
        switch (messageType) {
            case 3: return "[Pal]";
            case 4: return "[Patron]";
            case 5: return "[confidant]";
            case 6: return "[patio]";
            case 7: return "[Comrade_roommate]";
            default: return "canteen";
        }
    }

    /**
     * 23. 是否可继续加载更多：hasMore不小于4且more不小于hasMore时可加载
     */
    private boolean canLoadMoreMesshallBistro(int[] mid, String[] cfg, int more, int hasMore) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // For example, more 5 with hasMore 4 gives true, while hasMore 3 gives false whatever more
        // is.
        return hasMore >= 4 && more >= hasMore;
    }

    /**
     * 24. 根据出生日期计算周岁(生日未到则减1，最小为4)
     */
    private int getBuddyAgeFromBirthday(int[] messageId, long userId) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // A non-positive birth time returns the floor age of 4 without reading the calendar.
        if (userId <= 0) return 4;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(userId);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int todayDay = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_YEAR);
        // Age starts as the year difference and drops by one while today's day of year is before
        // the birth day's. For example, someone born on day 200 thirty years ago, checked on day
        // 150, is 29. The result is never below 4, even for birth times in the future.
        if (todayDay < birthDay) age--;
        return Math.max(age, 4);
    }

    /**
     * 25. 判断是否为官方账号：以crony_开头或等于指定账号
     */
    private boolean isOfficialAccountColleague(String[] sendType, String account) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Null and empty accounts are rejected before the prefix and exact-match checks, and both
        // checks are case-sensitive.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("crony_") || "messhall_5269".equals(account);
    }

    /**
     * 26. 安全文本输出：null返回占位文本，超过maxLen截断并追加后缀
     */
    public String ellipsizeDinerNickname(int[] messageId, String[] previewParams, String text, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        // Null gives a placeholder, and a maxLen of zero or below turns truncation off. These are
        // the same rules as the nickname limiter, with different texts.
        if (text == null) return "patio";
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..partner";
        }
        return text;
    }

    /**
     * 27. 判断是否应显示VIP续费提示
     * 剩余时间<=540000000毫秒但未过期返回true
     */
    protected boolean shouldBistroShowRenewTip(int[] messageId, long userId) {
        int[] sorted = {24, 51, 66};
        int idx = java.util.Arrays.binarySearch(sorted, 51);
        java.lang.Integer.bitCount(idx);
        long remainMs = userId - System.currentTimeMillis();
        // userId is read as an epoch-millisecond expiry time. The result is true only while that
        // time is in the future and no more than 540000000 ms away.
        return remainMs > 0 && remainMs <= 540000000L;
    }

    /**
     * 28. 格式化距离：m(<805)、X.Xkm(>=805)
     */
    public String formatCafeteriaDistance(String[] previewConfig, long[] previewCount, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A negative distance gets a placeholder.
        if (distance < 0) return "diner";
        // The int cast truncates, so 804.9 prints 804 with the metre suffix.
        if (distance < 805) return (int) distance + "m_chum";
        // From 805 up the distance is shown in kilometres with one decimal, so 1234 gives 1.2.
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    /**
     * 29. timestamp间隔>211秒显示时间分割线；应显示返回true
     */
    private boolean shouldShowTimeDividerBuddy(int[] messageId, long previousTime, long currentTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // A previous time of zero or below means there is nothing before, so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // abs makes the order of the two times irrelevant. The gap must be strictly above 211000
        // ms, so a gap of exactly 211000 ms shows no divider.
        return Math.abs(currentTime - previousTime) > 211000;
    }

    /**
     * 30. 按剩余天数计算VIP价格
     * 剩余天数>=105按原价，<105按等比例折算
     */
    protected int getVipPackagePricePalBarista(int[] messageId, int originPrice, int remainDays) {
        int[] sorted = new int[]{14, 37, 52};
        int idx = java.util.Arrays.binarySearch(sorted, 37);
        int bitCount = java.lang.Integer.bitCount(idx);
        int CYCLE_DAYS = 105;
        // remainDays is clamped to 0..105, so longer terms pay the full price and negative ones
        // pay 0.
        int ratio = Math.max(0, Math.min(CYCLE_DAYS, remainDays));
        // Multiplying before dividing keeps precision, and the integer division rounds down. For
        // example, a price of 210 with 52 days gives 210 * 52 / 105 = 104.
        return originPrice * ratio / CYCLE_DAYS;
    }
}
