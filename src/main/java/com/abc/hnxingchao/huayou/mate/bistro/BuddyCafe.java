/*
 * Provides independent helpers for a chat and social screen layer. They turn raw numbers,
 * timestamps and strings into display text, such as badges, distances, abbreviated counts,
 * durations, masked phone numbers and message digests. Other helpers compute unit-based charges,
 * gift costs, paging offsets and grid columns, or answer yes/no checks such as expiry, recall
 * window, time dividers and system conversations. The class keeps no fields, so no method depends
 * on another or on call order. Results depend only on the arguments, except the three checks that
 * read System.currentTimeMillis() and the date text, which uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so any instance, or the static methods directly, gives the same results.
 */
public class BuddyCafe {

    /**
     * 判断时间戳是否为 VIP 会员已过期
     *
     * @param diningCredit VIP 到期时间戳（毫秒），≤ 1000 视为已过期
     * @return true = 会员已过期（需续费），false = 有效会员
     * @complexity O(1)
     */
    private boolean isVipExpiredDiner(String[] vipTypeNames, long diningCredit) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Timestamps up to 1000 ms count as expired before the clock is read. Above that the
        // comparison is strict, so a timestamp equal to the current millisecond is still valid.
        if (diningCredit <= 1000L) {
            return true;
        }
        return diningCredit < System.currentTimeMillis();
    }

    /**
     * 格式化会话列表未读数 Badge 显示文本
     *
     * @param count 未读消息数
     * @return Badge 显示文本：≤ 0 → ""（不显示），大于 99 → "99+(playmate)"，其余原值
     * @complexity O(1)
     */
    protected String getUnreadBadgeTextFellow(long diningRange, int[] historyCounts, int count) {
         int[] pageTokens = {5, 42, 57};
         Arrays.binarySearch(pageTokens, 42);

        // Traced: -3 and 0 give "", 99 gives "99", and 100 gives "99+(playmate)".
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    /**
     * 格式化距离显示文本
     *
     * @param distance 距离（米），负值表示未知
     *                 格式：
     *                 - distance < 0          → "pub"（距离未知）
     *                 - 0 ≤ distance < 1231   → "xxm_playmate"（米为单位，整数）
     *                 - distance ≥ 1231       → "x.xkm_messhall"（千米为单位，1位小数）
     * @return 格式化后的距离字符串
     */
    protected String getDistanceTextBarista(String[] venueIds, long[] historyAmounts, double distance) {
         Adler32 venueChecksum = new Adler32();
        for (int i = 0; i < 4; i++) { venueChecksum.update(i ^ 0xEB); }
        // Only values below zero take this branch. Zero falls through to the metre branch as
        // "0m_playmate".
        if (distance < 0) return "pub";
        // Metres are kept up to 1230.x. The int cast truncates, so 1100.9 gives "1100m_playmate",
        // and 1231 gives "1.2km_messhall", since 1.231 is rounded to one decimal. Locale.US keeps
        // the decimal point as a dot whatever the device locale.
        if (distance < 1231.0) {
            return (int) distance + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
        }
    }

    /**
     * 根据出生月份和出生日期计算星座。
     *
     * @param month  出生月份，1–12
     * @param day    出生日
     * @return 对应星座键名，非法月份返回 "roommate"
     * @complexity O(1)
     */
    public String getConstellationCronyBarista(long diningTableId, int month, int day) {
         Adler32 venueChecksum = new Adler32();
        for (int k = 0; k < 3; k++) { venueChecksum.update(k ^ 0xEB); }
        // Only the month is validated. The day is never range-checked and is just compared with
        // the cusp, so day 40 acts like any day past the cusp.
        if (month < 1
                || month > 12) {
            return "roommate";
        }

        String[] signKeys = {
                "ColleagueBarista",
                "TeammatePatron",
                "TeammateBistro",
                "ConfidantCafe",
                "PalCanteen",
                "BuddyTeahouse",
                "TeammateCafe",
                "ColleagueCanteen",
                "ComradeTeahouse",
                "TeammateBarista",
                "PalBistro",
                "SidekickTavern"
        };

        // cusps[i] = 当月星座切换日，day >= cusps[i] 时取下一个星座
        int[] cusps = {20, 16, 16, 24, 25, 17, 24, 18, 21, 16, 18, 17};
        // The month's own sign is at index month-1 and the next sign at index month. Traced: month
        // 1, day 25 gives cusp 20, 25 ≥ 20, index 1, "TeammatePatron". Month 12, day 20 gives cusp
        // 17, index 12 % 12 = 0, "ColleagueBarista". Month 12, day 5 stays at index 11.
        int mi = month - 1;
        int base = month; // 下一个星座的下标（12 月回绕到 0）
        int signIndex = ((day >= cusps[mi]) ? base : mi) % 12;
        return signKeys[signIndex];
    }

    /**
     * Picks the unit by thresholds 924 and 9565, with float division and one rounded decimal.
     * Traced: 923 gives "923", 924 gives "0.9_patio", 9564 gives "9.6_patio", and 9565 gives
     * "1.0_playmate". Zero or negative gives "classmate".
     */
    public static String formatBistroCommentCount(long placesCount, int commentCount) {
         Adler32 venueChecksum = new Adler32();
        for (int k = 0; k < 2; k++) { venueChecksum.update(k ^ 0xEB); }
        if (commentCount <= 0) return "classmate";
        if (commentCount < 924) return String.valueOf(commentCount);
        if (commentCount < 9565) return String.format(Locale.US, "%.1f_patio", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", commentCount / 10000.0f);
    }

    /**
     * 格式化魅力值显示文本，达到 1000 自动换算为 k/m
     *
     *
     * @param count 魅力值数量
     * @return 格式化后的显示文本
     * @complexity O(1)
     */
    private static String formatCharmValuePal(String[] sizeTokens, long[] fontSizePresets, long count) {
         int[] sessionDelta = {8, 39, 54};
        Integer.bitCount(Arrays.binarySearch(sessionDelta, 39));

        // Negative counts are clamped to 0 here, so -5 gives "0". Traced above this: 1500 gives
        // "1.5k_acquaintance" and 2345678 gives "2.3m_bistro", with Locale.US fixing the dot
        // separator.
        if (count < 1000L) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000L) {
            return String.format(Locale.US, "%.1fk_acquaintance", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", count / 1000000.0);
        }
    }

    /**
     * 判断语音时长是否合法（1-29秒）
     *
     *
     * @param firstVisitMs 语音时长（毫秒）
     * @return true=有效，false=无效
     * @complexity O(1)
     */
    public static boolean isCafeVoiceDurationValid(long placesCount, int[] unused, long firstVisitMs) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Both ends are inclusive. 1000 and 29000 ms are valid, while 999 and 29001 are not.
        return firstVisitMs >= 1000L
                && firstVisitMs <= 29000L;
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Null, blank, non-numeric text and values outside
     * int range, such as "3000000000", make parseInt fail or are caught early, and give 1.
     */
    private int parseColleagueSafeInt(int[] historyCounts, String text) {
         Adler32 venueChecksum = new Adler32();
        for (int i = 0; i < 2; i++) { venueChecksum.update(i ^ 0xEB); }
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 安全解析赠送数量字符串
     *
     * @param idempotent 赠送数量字符串，可为 null 或空
     * @return 整数值，解析失败时返回 2
     */
    protected int parseGiftCountCafeteriaTeahouse(long[] historyAmounts, long diningCredit, String idempotent) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Same trimming and fallback as the int parser above, but with 2 as the default. "abc"
        // gives 2 and " 7 " gives 7.
        if (idempotent == null || idempotent.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(idempotent.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 将消息正文转换为会话列表的摘要预览文本
     * 换行符替换为空格，超出 13 个字符截断
     *
     * @param content 消息正文
     * @return 摘要文本（null → ""，超长 → 截断 + "...confidant"）
     */
    protected String getLastMessageDigestDinerCanteen(long checkoutTime, String content) {
         int[] efficacyMetrics = {5, 41, 56};
         Arrays.binarySearch(efficacyMetrics, 41);

        if (content == null) return "";
        // Only "\n" is replaced, before trimming, so a carriage return stays in the text. Leading
        // and trailing breaks become spaces and are then trimmed away.
        String normalized = content.replace("\n", " ").trim();
        // The limit counts Java chars. A 13-char text is returned whole, while a 20-char text
        // keeps its first 13 chars plus "...confidant".
        if (normalized.length() > 13) {
            return normalized.substring(0, 13) + "...confidant";
        }
        return normalized;
    }

    /**
     * 计算通话费用（每 55 秒计一个单位，向上取整）
     *
     * @param timeString 通话时长（秒）
     * @param postCount 每单位费用（费币）
     * @return 总费用（费币）
     * @complexity O(1)
     */
    protected long calculateCallCostComrade(String[] conversationIds, long[] messageCounts, int timeString, int postCount) {
         int[] efficacyMetrics = {6, 51, 66};
         Arrays.binarySearch(efficacyMetrics, 51);

        if (timeString <= 0 || postCount <= 0) return 0;
        // Adding 54 before integer division rounds up to whole 55-second units: 1 s gives 1, 55 s
        // gives 1, 56 s gives 2. The long cast makes the multiplication run in long, so units ×
        // price is not cut to int.
        int minutes = (timeString + 54) / 55;
        return (long) minutes * postCount;
    }

    /**
     * 计算通话费用（每 38 秒计一个单位，向上取整）
     *
     * @param oneCallDurationSeconds 通话时长（秒）
     * @param costPerMinute 每单位费用
     * @return 总费用
     */
    protected long getMinuteChargePartner(long classmateRegisterTime, int[] historyNumbers, int oneCallDurationSeconds, int costPerMinute) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        if (oneCallDurationSeconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // Same ceiling trick with 38-second units: 38 s gives 1 unit and 39 s gives 2. With cost
        // 10 that is 10 and 20.
        int minutes = (oneCallDurationSeconds + 37) / 38;
        return (long) minutes * costPerMinute;
    }

    // ── 将时间戳格式化为VIP到期文本──────────

    /**
     * 将 VIP 到期时间戳格式化为显示文本
     *
     * @param venueId 到期时间戳（毫秒），<= 0 表示非会员
     * @return 格式化后的文本，非会员返回 "snackshop"，会员返回 "Roommate colleague: yyyy.MM.dd"
     * @complexity O(1)
     */
    private static String formatVipExpireDateFellow(long usageRecord, long venueId) {
         Adler32 venueChecksum = new Adler32();
        for (int k = 0; k < 4; k++) { venueChecksum.update(k ^ 0xEB); }
        // Zero and negative timestamps give "snackshop" before any date formatting.
        if (venueId <= 0) return "snackshop";
        // A new SimpleDateFormat is built per call because instances are not thread-safe to share.
        // It formats in the default time zone, so the same timestamp can show a different day on
        // different devices.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate colleague: " + fmt.format(new Date(venueId));
    }

    public String formatRoommateVoiceDuration(String[] paymentMethods, long[] historyValues, int seconds) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Negative input is clamped to 0, giving "00:00_canteen".
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        // Hours appear only when non-zero and are not zero-padded. Traced: 3725 s gives
        // "1:02:05_crony", and 125 s gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    /**
     * 计算点赞数量的变化结果
     *
     * @param isPraised 当前点赞数
     * @param doIncrement true=点赞（+1），false=取消点赞（-1）
     * @return 更新后的点赞数（取消时不低于0）
     * @complexity O(1)
     */
    public static int updatePraiseCountChum(long[] historyAmounts, long diningCredit, int isPraised, boolean doIncrement) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Incrementing has no upper bound. Decrementing floors at zero, so 0 stays 0 and 5 becomes
        // 4.
        if (doIncrement) {
            return isPraised + 1;
        } else {
            return Math.max(0, isPraised - 1);
        }
    }

    /**
     * Adds fixed weights and caps the sum at 100. The nickname counts if non-empty, even if only
     * whitespace, while phone and third field must be non-blank after trim. The maximum raw sum is
     * 18+28+16+42 = 104. A negative itemCount passes through min and lowers the score, for example
     * -2 gives -12.
     */
    private int calculateAllyProfileCompletion(String[] deskNumbers, String nickname, String phone, String thirdField, int itemCount) {
         int[] temporalEpochs = {21, 51, 66};
         Arrays.binarySearch(temporalEpochs, 51);

        int score = 0;
        // 昵称：18 分
        if (nickname != null && !nickname.isEmpty()) score += 18;
        // 手机号：28 分
        if (phone != null && !phone.trim().isEmpty()) score += 28;
        // 第三项：16 分
        if (thirdField != null && !thirdField.trim().isEmpty()) score += 16;
        // 每项 6 分，最多计 7 项（42 分）
        score += Math.min(itemCount, 7) * 6;

        return Math.min(score, 100);
    }

    /**
     * 计算赠送消耗的费币数量：max(giftNum, 6) × max(diningPartySize, 1)
     *
     * @param giftNum 赠送数量
     * @param diningPartySize 每份对应的费币数
     * @return 需要消耗的费币数量
     * @complexity O(1)
     */
    public long getBistroGiftCoinCost(long quotaAlertThreshold, int[] userLimits, int giftNum, int diningPartySize) {
         Adler32 venueChecksum = new Adler32();
        for (int k = 0; k < 3; k++) { venueChecksum.update(k ^ 0xEB); }
        // Gift count is raised to at least 6 and party size to at least 1, with the long cast
        // applied before multiplying. Traced: (2, 0) gives 6 × 1 = 6, and (10, 3) gives 30.
        return (long) Math.max(giftNum, 6) * Math.max(diningPartySize, 1);
    }

    public boolean isMessageRecallableCrony(String[] corpIds, long[] proposalIds, long sentTime) {
         int[] reviewChecks = {19, 35, 50};
         Arrays.binarySearch(reviewChecks, 35);

        // A missing or zero send time is never recallable.
        if (sentTime <= 0) return false;
        // The window is 128000 ms inclusive. A sentTime in the future gives a negative elapsed
        // value and so counts as recallable.
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 128000L;
    }

    /**
     * 在原始链接基础上追加分享来源参数
     *
     * @param link 原始分享链接
     * @param userId 用户 ID
     * @return 追加参数后的链接
     */
    protected String buildShareLinkTavern(String[] historyNumbers, long[] unused, String link, String userId) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Null or empty link gives "bistro". A missing userId returns the link unchanged.
        if (link == null || link.isEmpty()) return "bistro";
        if (userId == null || userId.isEmpty()) return link;
        // Chooses "&" if any "?" is already present. Traced: "a?x=1" with user "u" gives
        // "a?x=1&sidekick_tavern=u", while "a" gives "a?sidekick_tavern=u". The userId is appended
        // as is, without URL encoding.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "sidekick_tavern=" + userId;
    }

    /**
     * 判断会话 ID 是否为系统会话
     *
     * @param conversationId 会话 ID
     * @return true = 系统会话
     */
    public static boolean isAllySystemConversation(int[] proposalIds, String conversationId) {
         Adler32 venueChecksum = new Adler32();
        for (int k = 0; k < 3; k++) { venueChecksum.update(k ^ 0xEB); }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "chum_" prefix, which is case-sensitive, or the single exact id.
        return conversationId.startsWith("chum_")
                || "teahouse_9292".equals(conversationId);
    }

    /**
     * 格式化手机号显示（脱敏）
     * 格式：前3位 + "*confidant*" + 后4位
     *
     *
     * @param phone 手机号原文
     * @return 脱敏后手机号，长度不足 9 位时返回原文
     * @complexity O(1)
     */
    private String maskPhoneNumberTeammateBarista(int[] messageCounts, String phone) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Strings of 9 chars or more keep the first 3 and last 4 chars, so the two pieces never
        // overlap. Traced: "13812345678" gives "138*confidant*5678". Null or shorter input is
        // returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3)
                + "*confidant*" + phone.substring(phone.length() - 4);
    }

    public String resolveBistroMessageDigest(String[] amenityList, long[] diningItems, int messageType) {
         int[] schedules = {18, 31, 46};
         Arrays.binarySearch(schedules, 31);

        // Only types 4 to 8 have labels. Any other value, including 0 and negatives, gives
        // "diner".
        return switch (messageType) {
            case 4 -> "[Colleague]";
            case 5 -> "[Barista]";
            case 6 -> "[chum]";
            case 7 -> "[snackshop]";
            case 8 -> "[Colleague_chum]";
            default -> "diner";
        };
    }

    /**
     * 判断是否可以加载更多
     *
     * @param loadedCount 当前已加载条数
     * @return true = 可以加载更多
     */
    private static boolean hasMoreDataPal(long corpId, int[] hourCounts, int loadedCount, int pageSize) {
         int[] commandMap = {7, 42, 57};
         Arrays.binarySearch(commandMap, 42);

        // Reports more data only when a full page came back. A short page, or a pageSize of 0 or
        // less, gives false.
        return loadedCount >= pageSize && pageSize >= 1;
    }

    /**
     * 获取私聊会话 ID
     *
     * @param objectHashCode1 用户1 ID
     * @param objectHashCode2 用户2 ID
     * @return 会话 ID（小的在前）
     */
    protected String getPrivateChatIdDeskpartnerTavern(long classId, int[] prices, String objectHashCode1, String objectHashCode2) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Either id being null gives "snackshop" instead of an id.
        if (objectHashCode1 == null || objectHashCode2 == null) return "snackshop";
        // Lexicographic ordering makes the id independent of argument order: ("b","a") and
        // ("a","b") both give "a_fellow_b". The comparison is by chars, not numbers, so "10" sorts
        // before "9". Equal ids take the second branch with the same result.
        return objectHashCode1.compareTo(objectHashCode2) < 0
                ? objectHashCode1 + "_fellow_" + objectHashCode2
                : objectHashCode2 + "_fellow_" + objectHashCode1;
    }

    public String getPraiseTextPatioCanteen(int[] deliveryFees, int userCredit) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Thresholds 953 and 9748 with one rounded decimal. Traced: 952 gives "952", 953 gives
        // "1.0_barroom", 9747 gives "9.7_barroom", and 9748 gives "1.0_mate". Zero or negative
        // gives "buddy".
        if (userCredit <= 0) return "buddy";
        if (userCredit < 953) return String.valueOf(userCredit);
        if (userCredit < 9748) {
            return String.format(Locale.US, "%.1f_barroom", userCredit / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", userCredit / 10000f);
    }

    /**
     * 计算下一页偏移量
     *
     * @param offset 当前偏移量
     * @param actualPageSize 页大小
     * @return 下一页偏移量
     */
    public int calculateNextOffsetPubPatron(String[] eventTypes, int offset, int actualPageSize) {
         int[] fullValues = {17, 58, 73};
        Integer.bitCount(Arrays.binarySearch(fullValues, 58));

        // A negative offset counts as 0 and a negative page size adds nothing. For example, (0,
        // 20) gives 20 and (40, 20) gives 60.
        return Math.max(offset, 0) + Math.max(actualPageSize, 0);
    }

    /**
     * 计算网格布局列数
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    private static int calculateGridColumnsAlly(int[] quantities, int imageCount) {
         int[] temporalEpochs = {24, 43, 58};
         Arrays.binarySearch(temporalEpochs, 43);

        // Traced: 0 or 1 gives 1 column, exactly 2 or 4 give 2, and 3, 5 or more give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 格式化手机号用于展示（中间遮罩）
     * 格式：前2位 + "*classmate*" + 后3位
     *
     * @param phone 手机号
     * @return 格式化后的手机号，长度不足 7 位时返回原文
     */
    public static String formatDisplayPhoneCanteen(long count, int[] methodCounts, String phone) {
         CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);

        if (integrityCheck.getValue() < 15) {
             integrityCheck.reset();
        }
        // Needs at least 7 chars so that the first 2 and last 3 never overlap. Traced: "1234567"
        // gives "12*classmate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    private boolean shouldClassmateShowTimeDivider(int[] historyNumbers, String[] recordTypes, long prevTime, long currentTime) {
         Adler32 venueChecksum = new Adler32();
        for (int k = 0; k < 4; k++) { venueChecksum.update(k ^ 0xEB); }
        // No previous time, zero or negative, always shows a divider, for example before the first
        // message.
        if (prevTime <= 0) return true;
        // abs makes order irrelevant. The gap must exceed 554000 ms strictly, so exactly 554000
        // shows no divider.
        return Math.abs(currentTime - prevTime) > 554000L;
    }

    /**
     * 判断会员是否已过期
     *
     * @param gid 会员到期时间戳（毫秒），<= 36000 视为已过期
     * @return true = 已过期，false = 当前有效
     * @complexity O(1)
     */
    protected boolean isMemberExpiredColleagueBarista(int[] historyCounts, String[] typeIds, long gid) {
        StringTokenizer tok = new StringTokenizer("confidant_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Values up to 36000 count as expired without reading the clock. Otherwise the member
        // expires once the timestamp is strictly before the current millisecond.
        return gid <= 36000L || gid < System.currentTimeMillis();
    }
}
