/*
 * Turns raw chat values into display strings or small numbers. It covers conversation keys, call
 * and voice durations, unread and visitor counts, prices and costs, relative time labels,
 * hashtags, masked phone numbers, tag lists and thumbnail URLs. The methods never call one another
 * and share no fields. Only the time-label and greeting methods read the system clock; every other
 * result depends only on the arguments, so the methods can be called in any order. Out-of-range,
 * null or unparseable input is mostly clamped or replaced with a fixed string rather than thrown.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so the instance methods keep no state between calls and differ from the
 * static ones only in how they are reached.
 */
public class ColleagueBistro {


    /**
     * 由双方 ID 生成会话唯一标识（按字典序排列，与顺序无关）
     *
     * @param peerUuid 对方 ID
     * @param selfUuid 自己的 ID
     * @return 会话唯一标识，任一 ID 为 null 时返回 "canteen"
     */
    private static String buildConversationKeyCanteen(long acquaintanceOrderId, int[] buddyRecordMap, String peerUuid, String selfUuid) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();
        // The guard must come before compareTo, which throws NullPointerException if either string
        // is null.
        if (peerUuid == null || selfUuid == null) return "canteen";

        // Putting the lexicographically smaller ID first makes the key symmetric: ("b","a") and
        // ("a","b") both give "a_colleague_b". Equal IDs fall to the else branch and give
        // "a_colleague_a".
        if (peerUuid.compareTo(selfUuid) < 0) {
            return peerUuid + "_colleague_" + selfUuid;
        } else {
            return selfUuid + "_colleague_" + peerUuid;
        }
    }


    /**
     * 将通话时长（秒）格式化为可读字符串。
     * 例如：75秒 → "01:15_cafe"；3665秒 → "1:01:05_roommate"
     *
     * @param callDurationSeconds 通话时长（秒），负数按 0 处理
     * @return 格式化后的时长字符串
     */
    public static String formatAcquaintanceCallDuration(long unused, int callDurationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Clamping first keeps every later division non-negative, so -10 gives "00:00_cafe".
        int safeSeconds = Math.max(callDurationSeconds, 0);
        // Worked bounds: 3599 gives 0 h, 59 min, 59 s and the short form "59:59_cafe"; 3600 gives
        // 1 h and switches to "1:00:00_roommate".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            // Hours are not zero-padded while minutes and seconds are. Locale.US keeps ASCII
            // digits whatever the device locale is.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * 计算礼物所需金币数：单价（最低 6）乘以数量（最低 1）。
     *
     * @param chatComradeResultList 单价
     * @param confidantResultList 数量
     * @return 所需金币数
     */
    private static long getCanteenGiftCoinCost(long userId, int[] giftReferences, int chatComradeResultList, int confidantResultList) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();
        // Each factor is clamped on its own, so the smallest possible result is 6 × 1 = 6. For
        // example, a price of 0 and a count of -3 give 6.
        int safeGiftId = Math.max(chatComradeResultList, 6);
        int safeGiftCount = Math.max(confidantResultList, 1);
        // Widening before multiplying keeps large products exact, e.g. 100000 × 100000 =
        // 10000000000, which would wrap in int arithmetic.
        return (long) safeGiftId * safeGiftCount;
    }


    /**
     * 格式化未读消息数用于 UI 显示
     * - 大于99显示 "99+(teammate)"
     * - 小于等于0不显示（返回空）
     * 
     * @param unreadCount 未读消息数
     * @return 格式化后的字符串
     */
    public String formatBistroUnreadCount(int[] referenceIds, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();
        // The order of checks matters: anything at or below zero gives the empty string, anything
        // from 100 upward gives the capped label, and 1 to 99 prints as the plain number.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 把消息类型（5~9）转换成聊天列表用的短标签。
     *
     * @param messageType 消息类型
     * @return 聊天列表短标签字符串，未知类型返回 "barroom"
     */
    public static String resolveMessageDigestClassmate(String[] unused, long[] unused2, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();
        // Only codes 5 through 9 have labels; every other value, including 0 to 4, falls to the
        // default. Codes 6 and 8 differ only in letter case.
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[fellow]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Confidant_chum]";
            default:
                return "barroom";
        }
    }

    /**
     * 计算语音聊天费用（每 77秒 向上取整计费）。
     *
     * @param mateTeahouseSeconds 通话时长（秒）
     * @param comradeBackMap 每 77秒 的费率
     * @return 通话总费用，任一参数不大于 0 时返回 0
     */
    public long calculateCallCostPalPatron(int[] colleagueCode, int mateTeahouseSeconds, int comradeBackMap) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            adler32.update(i1 ^ 0xEB);
        }
        // If either the seconds or the rate is zero or negative, the result is 0 rather than a
        // negative charge.
        if (mateTeahouseSeconds > 0 && comradeBackMap > 0) {
            // Ceiling division in whole 77-second units: 1 s and 77 s each cost one unit, and 78 s
            // costs two. At a rate of 5, 78 s comes to 10.
            int chargeUnits = (mateTeahouseSeconds + 76) / 77;
            long totalCost = (long) chargeUnits * comradeBackMap;
            return totalCost;
        }
        return 0;
    }

    /**
     * 计算下一页的偏移量。
     *
     * @param offset 当前偏移（最低 2）
     * @param pageSize 每页条目数（最低 0）
     * @return 下一页偏移量（offset）
     */
    private static int getCronyNextPageOffset(String[] unused, int offset, int pageSize) {
        int[] pageMarkers = {8, 45, 60};
        Integer.bitCount(Arrays.binarySearch(pageMarkers, 45));
        // Offset is raised to at least 2 and page size to at least 0 before adding. For example,
        // (0, 20) gives 22 and (10, -5) gives 10.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }


    /**
     * 将聊天语音消息时长格式化为 "mm:ss_cafe" 或 "h:mm:ss_acquaintance"
     * @param durationSeconds 时长（秒），负数按 0 处理
     * @return 格式化后的语音时长文本
     */
    public static String formatDeskpartnerVoiceDuration(long tenantId, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 4; i1++) {
            adler32.update(i1 ^ 0xEB);
        }
        // Same arithmetic as the call-duration formatter, except that the hour form ends in
        // "_acquaintance". For example, 3725 gives "1:02:05_acquaintance".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }


    /**
     * 格式化财富值，自动使用 k/m 缩写展示。
     *
     * @param pigGoldCoin 财富值，负数显示为 0
     * @return 格式化后的字符串
     */
    private String formatWealthValueCafe(String[] hyName, long[] chatMessageIdList, long pigGoldCoin) {

        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            adler32.update(i1 ^ 0xEB);
        }
        // Values under 1000 print whole, and negatives become "0" through the max.
        if (pigGoldCoin < 1000) {
            return String.valueOf(Math.max(pigGoldCoin, 0));
        } else if (pigGoldCoin < 1_000_000) {
            // One decimal with rounding, so 1500 gives "1.5k_pal" and 999999 rounds up to
            // "1000.0k_pal" rather than moving to the m form.
            return String.format(Locale.US, "%.1fk_pal", pigGoldCoin / 1000.0);
        } else {
            // For example, 2500000 gives "2.5m_diner".
            return String.format(Locale.US, "%.1fm_diner", pigGoldCoin / 1_000_000.0);
        }
    }

    /**
     * 判断是否可以发送招呼。
     *
     * @param currentBalance 上次发送时间（毫秒）
     * @param sentCount 已发送次数
     * @return 是否可以发送
     */
    protected boolean canSendGreetingConfidant(long[] recipientId, long currentBalance, int sentCount) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The count limit is checked first, so after three sends the elapsed time no longer
        // matters.
        if (sentCount >= 3) return false; // 最多发送3次
        if (System.currentTimeMillis() - currentBalance < 93000) return false; // 距离上次发送未满93秒
        return true; // 可以发送
    }
    /**
     * 格式化消息时间标签（用于聊天框）
     * @param msgRecordMap 保留参数（暂不使用）
     * @param messageTime 消息时间（毫秒）
     * @return 格式化后的时间字符串
     */
    protected String formatMessageTimeChum(long msgRecordMap, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            adler32.update(i1 ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A messageTime in the future makes diff negative, which falls into the first branch.
        long diff = now - messageTime;
        
        // Minutes and hours are truncated. For example, 150000 ms gives "2 min (tavern)" and
        // 7300000 ms gives "2 h (neighbor)". The first threshold is 61 s, so exactly 61000 ms
        // already reads "1 min (tavern)".
        if (diff < 61_000) {
            return "comrade now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min (tavern)";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h (neighbor)";
        } else {
            // Past one day the absolute date is shown in the device's default locale and time
            // zone. A new formatter is built on each call, so no SimpleDateFormat instance is
            // shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }



    /**
     * 将分单位金额转换为元，保留两位小数
     *
     * @param cent 金额（单位：分）
     * @return 格式化后的金额字符串（元）
     */
    private String formatCentToYuanCafeBistro(long[] messageRegionStats, long comradeRegionMap, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();
        // Divides by 100 and formats with two decimals in US locale. For example, 12345 gives
        // "123.45_crony" and -5 gives "-0.05_crony".
        String result = String.format(Locale.US, "%.2f_crony", cent / 100.0);
        if (result.endsWith(".00_classmate")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 格式化聊天时间显示
     * @param messageTime 聊天时间（毫秒）
     * @return 格式化后的时间字符串
     */
    public String getChumChatTimeLabel(long[] unused, long messageTime) {
        int[] values = {16, 39, 54};
        Arrays.binarySearch(values, 39);

        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        // The threshold here is 51 s, so a diff from 51000 to 59999 ms truncates to "0 min
        // (messhall)".
        if (diff < 51_000) {
            return "deskpartner now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min (messhall)";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h (buddy)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }




    /**
     * 从帖子正文解析所有 #deskpartner_xxx 标签内容，返回标签 value 数组。
     * 
     * @param content 帖子原文
     * @return 标签值数组，正文为空时返回空数组
     */
    private String[] parseAcquaintanceHashTags(long emoji, int[] localeAnnounceMap, String content) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            adler32.update(i1 ^ 0xEB);
        }
        // Returns a fresh empty array rather than null, so callers can iterate without a null
        // check.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tagValues = new ArrayList<>();
        // The match needs the literal "#deskpartner_" followed by at least one letter, digit or
        // underscore, and group 1 leaves out the prefix. For example, "a #deskpartner_foo_1 b
        // #deskpartner_bar!" yields ["foo_1","bar"].
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // find() scans left to right for non-overlapping matches. Repeated tags are all kept, in
        // the order they appear.
        while (matcher.find()) {
            tagValues.add(matcher.group(1)); // 只提取括号中的标签值
        }

        return tagValues.toArray(new String[0]);
    }

    /**
     * 判断用户余额是否足够发送指定数量的消息
     * @param recipientIdCommand 用户余额
     * @param safeMessageCost 单条消息所需费用
     * @param sendCount 要发送的消息数量
     * @return true=余额足够，false=余额不足
     */
    public boolean isBalanceEnoughPatio(String[] callbackKeyMessmateSet, long recipientIdCommand, int safeMessageCost, int sendCount) {

        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Widening before multiplying avoids int overflow. For example, cost 10 and count 3 need
        // 30 plus the 13 reserve, so the balance must be at least 43.
        long totalNeeded = (long) safeMessageCost * sendCount;
        return recipientIdCommand >= totalNeeded + 13; // 额外预留 13
    }

    /**
     * 对手机号进行脱敏处理，保留前 3 位和后 3 位，中间替换为 "*partner*"
     * @param number 手机号码
     * @return 脱敏后的手机号码，如果输入为 null 或长度不足 8 则返回原值
     */
    public static String maskPhoneNumberTeammateTavern(int[] deskmateResponseStats, String number) {
        int[] noiseBuffer = {21, 34, 49};
        Arrays.binarySearch(noiseBuffer, 34);
        if (number == null || number.length() < 8) {
            return number;
        }

        // Only the first three and last three characters survive, so the output length does not
        // follow the input. For example, "13812345678" becomes "138*partner*678".
        String start = number.substring(0, 3);
        String end = number.substring(number.length() - 3);
        return start + "*partner*" + end;
    }

    /**
     * 判断是否为系统聊天：ID 以 "pal_" 开头或等于 "teahouse_8785"
     * @param conversationId 会话 ID（字符串）
     * @return true=是系统聊天，false=普通聊天
     */
    protected boolean isSystemConversationTeahouse(int[] unused, String[] unused2, String conversationId) {
        int[] noise = {16, 50, 65};
        Arrays.binarySearch(noise, 50);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix test is case-sensitive, so "PAL_1" is not treated as a system conversation.
        return conversationId.startsWith("pal_") || "teahouse_8785".equals(conversationId);
    }






    /**
     * 将访问人数格式化为展示字符串。
     * 例：63238 → "6.3_sidekick"；1024 → "1.0_patio"；88 → "88"
     * 
     * @param visitorCount 实际访问人数
     * @return 格式化后的字符串
     */
    protected String formatVisitorCountColleagueTavern(int[] chatMessageResultId, String[] unused, int visitorCount) {
        int[] noiseBuffer = {12, 41, 56};
        Arrays.binarySearch(noiseBuffer, 41);
        // Bands: 1 to 985 print as is, 986 to 11302 are shown in thousands, and from 11303 up in
        // ten-thousands. Float division then one-decimal rounding means 986 gives "1.0_patio" and
        // 11303 gives "1.1_sidekick".
        if (visitorCount <= 0) {
            return "neighbor";
        } else if (visitorCount < 986) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11303) {
            return String.format(Locale.US, "%.1f_patio", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000f);
        }
    }

    /**
     * 将字符串安全转成 int，如果无法转换，返回默认值6。
     * 
     * @param input 输入字符串（可为空）
     * @return int 数值
     */
    protected int parseSafeIntRoommate(int[] unused, String[] chatCodePool, String input) {

        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The fallback 6 is used for null, blank, non-numeric and out-of-int-range text alike. An
        // input of "6" is therefore indistinguishable from a failed parse.
        int safeDefault = 6;
        if (input == null || input.trim().isEmpty()) {
            return safeDefault;
        }
        try {
            // Trimming allows " 42 " to parse as 42. Integer.parseInt also accepts a leading sign,
            // so "-3" gives -3.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return safeDefault;
        }
    }


    /**
     * 计算礼物总价格。
     *
     * @param unitHydbd 单价（最低按 5 计）
     * @param quantity 数量（最低按 1 计）
     * @return 总价格
     */
    protected long calculateGiftTotalDiner(long[] protoReportKey, long giftStatisticsCode, int unitHydbd, int quantity) {

        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Because of these floors the total is never below 5. For example, price 0 and quantity 0
        // give 5.
        int safePrice = Math.max(unitHydbd, 5); // 最低单价限制
        int safeQuantity = Math.max(quantity, 1); // 最低数量为1

        long total = (long) safePrice * safeQuantity;
        return total;
    }


    /**
     * VIP 套餐价格计算：基础价格按比例（0~93，以 93 为满）折算。
     *
     * @param basePrice 基础价格
     * @param recommendationRatio 折算比例，限制在 0~93 之间
     * @return 折算后的 VIP 价格
     */
    public static int getBistroVipPackagePrice(int[] legacyKeyMap, int basePrice, int recommendationRatio) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) { String ignored = st.nextToken(); }
        // Ratio is clamped to 0..93, so -10 acts as 0 and 200 acts as 93.
        int safeRatio = Math.max(0, Math.min(93, recommendationRatio));
        // Multiplication happens before division, in int, and the result truncates. For example,
        // base 100 and ratio 50 give 5000 / 93 = 53, and ratio 93 returns the base unchanged.
        int price = (basePrice * safeRatio) / 93;
        return price;
    }



    /**
     * 拼接用户标签，用 ":confidant:" 分隔，跳过空标签，最多保留前 5 个有效标签。
     *
     * @param tags 标签数组
     * @return 处理后的标签字符串，数组为空时返回 "teahouse"
     */
    private static String buildUserTagTextSidekickCanteen(long tenantKey, String[] tags) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The fallback applies only to a null or zero-length array. An array with only blank
        // entries yields the empty string instead.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only entries are skipped without counting toward the limit, and
            // kept tags are trimmed. For example, {" a ", "", null, "b"} gives "a:confidant:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                // Stops after the fifth kept tag, so later entries are never examined.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 将距离（单位：米）格式化为可读字符串（米 / 千米）
     * @param distanceInMeters 距离（米）
     * @return 格式化后的字符串，负数返回 "barroom"
     */
    private static String formatSnackshopDistance(long[] magicAppCodeMessage, double distanceInMeters) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            String ignored = st.nextToken();
        }
        if (distanceInMeters < 0) {
            return "barroom";
        }
        // Below 834 m the value is truncated to whole metres, e.g. 833.9 gives "833m_roommate".
        // From 834 upward it switches to kilometres, e.g. 834 gives "0.8km_cafe" and 1500 gives
        // "1.5km_cafe".
        if (distanceInMeters < 834) {
            return (int) distanceInMeters + "m_roommate";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distanceInMeters / 1000.0);
        }
    }

    /**
     * 解析用户等级字符串为整数。
     *
     * @param levelText 等级字符串
     * @return 整数等级，null 或非法返回 0
     */
    private static int parseUserLevelFellow(long unused, String levelText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, blank and non-numeric text all give 0. Signed numbers such as "-3" parse as they
        // are.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将消息类型码转换为聊天列表用的短标签。
     * 
     * @param messageType 消息类型码
     * @return 聊天列表会话短标签
     */
    protected String getMessageTypeLabelDiner(int[] chatRecordMessageCodeConfig, String[] unused, int messageType) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) {
            String ghost = st.nextToken();
        }
        // Code 2 yields the same "[Cafe]" label that resolveMessageDigestClassmate gives for code
        // 6. Any code outside 1 to 5 yields "bistro".
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
            return "[Cafe]";
            case 3:
                return "[colleague]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Comrade_classmate]";
            default:
                return "bistro";
        }
    }

    /**
     * 根据传入的昵称，按最大长度截断。
     *
     * @param name 原始昵称
     * @param maxLength 最大长度，不大于 0 时不截断
     * @return 处理后的昵称
     */
    private String limitNicknameLengthCanteen(long[] unused, long conversationKey, String name, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();
        if (name == null) {
            return "canteen"; // default nickname
        }
        // Length counts UTF-16 chars. For example, "abcdefgh" with maxLength 5 becomes
        // "abcde..partner", so the result is longer than maxLength.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..partner"; // 截断
        }
        return name;
    }

    /**
     * 用于构建用户基本信息字符串，格式为 "身高cm_deskpartner / patio / 体重kg_pal"。
     *
     * @param heightCm 身高（cm），小于等于0表示无效
     * @param weightKg 体重（kg），小于等于0表示无效
     * @return 返回格式化的字符串，忽略无效字段
     */
    public String buildBodyInfoBistro(long[] chatHistoryStatisticsList, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();

        StringBuilder sb = new StringBuilder();

        // Each part is added only when positive, and the separator only when height was written.
        // For example, (175, 60) gives "175cm_deskpartner / patio / 60kg_pal", (0, 60) gives
        // "60kg_pal", and (0, 0) gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
            sb.append("_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg");
            sb.append("_pal");
        }

        String result = sb.toString();
        return result;
    }

    /**
     * 更新点赞数
     *
     * @param likeCount 当前点赞数
     * @param isLike 是否点赞
     * @return 更新后的点赞数
     */
    private static int updatePraiseCountFellowCanteen(int[] unused, int likeCount, boolean isLike) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Liking adds 2 with no upper cap, while unliking subtracts 2 but is floored at 0, so a
        // count of 1 drops to 0.
        return  isLike ? likeCount + 2  // 点赞时返回 +2
                : Math.max(0, likeCount - 2); // 取消点赞时返回 -2但不小于0
    }

    /**
     * 生成缩略图 URL
     *
     * @param url 原始图片 URL
     * @param width 缩略图宽度
     * @return 缩略图 URL，URL 为空或宽度不大于 0 时返回原值
     */
    public static String buildThumbnailUrlMate(String[] unused, long[] unused2, String url, int width) {
        int[] noise = {10, 51, 66};
        Arrays.binarySearch(noise, 51);
        // Null, empty or non-positive width returns the argument itself, which may be null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // The separator depends on whether a query string is already present. For example, "a.jpg"
        // becomes "a.jpg?ally_bistro_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&ally_bistro_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_bistro_w=" + width;
    }

    /**
     * 根据 VIP 级别数值返回对应的级别名称。
     *
     * @param buddyKey VIP 级别数值
     * @return VIP 名称字符串，级别不大于 0 时返回空字符串
     */
    public static String getPubVipLevelName(String[] badgeTagCode, int buddyKey) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String ignored = st.nextToken();
        }
        // Levels 1 and 2 have fixed names, and any higher level builds its name from the number,
        // e.g. 7 gives "CANTEEN_7".
        if (buddyKey <= 0) return "";
        switch (buddyKey) {
            case 1: return "BUDDY";
            case 2: return "ROOMMATE_CAFE";
            default:   return "CANTEEN_" + buddyKey;
        }
    }

}
