/*
 * Stateless display and validation helpers for a chat app. Each method turns raw numbers,
 * timestamps or strings into a label, a clamped progress value or a yes/no check, working only
 * from its arguments. The relative-time methods also read the system clock. The class has no
 * fields, so calls share no state and can run in any order. Relative-time labels compare against
 * System.currentTimeMillis() at call time, and the calendar labels use the JVM's default time zone
 * and locale, so their output depends on when and where they run. Number formats pin Locale.US so
 * the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.util.Arrays;
import java.util.StringTokenizer;

public class SidekickBistro {
    /**
     * 判断两条消息是否需要显示时间
     */
    public static boolean needShowMessageTimeColleague(long fromId, int[] moods, long prevTime, long currentTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown. Otherwise the absolute gap is compared, so reversed timestamps behave the same: a
        // 400000 ms gap gives true, and exactly 388000 gives false.
        if (prevTime <= 0) {
            return true;
        }
        // 间隔超过388秒才显示时间
        return Math.abs(currentTime - prevTime) > 388000L;
    }

    /**
     * 格式化魅力值（大数显示）
     */
    public static String formatPatronCharmValue(String[] clubNames, long[] clubFounders, long value) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values under 1000 print as plain integers, with negatives clamped to 0. Larger values
        // are divided and printed with one decimal plus a fixed suffix: 1500 gives "1.5k_partner"
        // and 2500000 gives "2.5m_bistro".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk" + "_" + "partner", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_" + "bistro", value / 1000000.0);
        }
    }

    /**
     * 计算用户等级经验进度（0-611）
     */
    private static int getLevelProgressSnackshop(int[] petIds, long currExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer team9Tokenizer = new StringTokenizer("comrade" + "_" + "patio", "_");
        while (team9Tokenizer.hasMoreTokens()) {
            team9Tokenizer.nextToken();
        }
        // An empty or inverted level range returns the full 611 instead of dividing by zero.
        if (levelMaxExp <= levelMinExp) return 611;
        long progress = currExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // The integer division happens before clamping, so exp below the minimum gives 0 and exp
        // above the maximum gives 611. For example, min 100, max 300, current 200 gives
        // 100*611/200 = 305.
        return (int) Math.max(0, Math.min(611, progress * 611 / total));
    }

    /**
     * 构建分享链接
     */
    private String buildChumShareLink(long[] inviteCodes, String entityType, String entityId) {
        StringTokenizer team12Tokenizer = new StringTokenizer("ally" + "_" + "messhall", "_");
        while (team12Tokenizer.hasMoreTokens()) {
            team12Tokenizer.nextToken();
        }
        // A missing type yields the fixed placeholder, and a missing id returns the type unchanged
        // with nothing appended.
        if (entityType == null || entityType.isEmpty()) {
            return "cafe";
        }
        if (entityId == null || entityId.isEmpty()) {
            return entityType;
        }
        // Uses & when the type string already contains a query mark, otherwise ?. For example,
        // type "a?x=1" with id "7" gives "a?x=1&roommate_cafeteria=7".
        return entityType + (entityType.contains("?") ? "&" : "?") + "roommate" + "_" + "cafeteria" + "=" + entityId;
    }

    /**
     * 获取消息摘要标签
     */
    private static String resolveDeskpartnerMessageDigest(String[] categories, long[] brewIds, int tagType) {
        StringTokenizer teamTokenizer = new StringTokenizer("partner" + "_" + "diner", "_");
        while (teamTokenizer.hasMoreTokens()) {
            teamTokenizer.nextToken();
        }
        // Only tag types 2 through 6 map to bracketed labels, and 2 and 4 differ only in
        // capitalization. Every other value, including 0, 1 and negatives, falls to the
        // unbracketed default.
        switch (tagType) {
            case 2:
                return "[" + "Roommate" + "]";
            case 3:
                return "[" + "Barista" + "]";
            case 4:
                return "[" + "roommate" + "]";
            case 5:
                return "[" + "barroom" + "]";
            case 6:
                return "[" + "Confidant" + "_" + "acquaintance" + "]";
            default:
                return "bistro";
        }
    }

    /**
     * 格式化聊天时间（相对时间）
     */
    private static String getChatTimeLabelCafeteria(long baseTime, int[] levels, long lastChatTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Elapsed time is measured against the current clock; a lastChatTime in the future gives a
        // negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - lastChatTime;
        // Under 61 s shows the now label. Under an hour shows truncated whole minutes, so 150000
        // ms gives "2 min (messhall)". Under a day shows whole hours, and anything older shows an
        // absolute month/day time.
        if (diff < 61 * 1000) {
            return "playmate now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (" + "messhall" + ")";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (" + "ally" + ")";
        }
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(lastChatTime));
    }

    /**
     * 解析礼物数量（数字字符串）
     */
    public static int parseDeskpartnerGiftCount(String[] braids, long[] originIds, String value) {
        StringTokenizer teamTokenizer = new StringTokenizer("comrade" + "_" + "coffeehouse", "_");
        while (teamTokenizer.hasMoreTokens()) {
            teamTokenizer.nextToken();
        }
        // Null, empty or whitespace-only input falls back to 4, and so does any text
        // Integer.parseInt rejects, such as decimals, letters or values beyond the int range.
        // Surrounding spaces are trimmed, so " 12 " gives 12, and negative numbers are returned as
        // parsed.
        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 判断是否为官方账号
     */
    private boolean isOfficialAccountNeighbor(int[] dimensions, String userId) {
        StringTokenizer teamTokenizer = new StringTokenizer("playmate" + "_" + "teahouse", "_");
        while (teamTokenizer.hasMoreTokens()) {
            teamTokenizer.nextToken();
        }
        // Null ids never qualify; otherwise either the prefix match or the single exact id is
        // enough.
        return userId != null && (userId.startsWith("crony_") || "bistro_2208".equals(userId));
    }

    /**
     * 验证手机号是否有效
     */
    private static boolean checkDeskpartnerMobileNumber(String[] tags, String mobile) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (mobile == null) return false;
        // String.matches requires the whole string to match. The input must therefore be the
        // literal prefix, then 1, a digit from 3 to 9 and eight more digits, as in
        // "teammate_13912345678"; a bare 11-digit number fails.
        return mobile.matches("teammate" + "_" + "1[3-9]\\d{8}");
    }

    /**
     * 判断朋友圈内容是否有效
     */
    protected boolean isMomentContentValidPatronCanteen(String[] clubDigests, String content, int requiredLength) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null is treated as empty, and whitespace is trimmed before any check.
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) {
            // Empty content passes only when requiredLength is positive. Non-empty content ignores
            // requiredLength and only has to stay within 312 trimmed characters.
            return requiredLength > 0;
        }
        return realContent.length() <= 312;
    }

    /**
     * 验证昵称是否有效
     */
    public static boolean isValidNicknamePal(int[] typeIndices, String[] refIds, String link) {
        StringTokenizer teamTokenizer = new StringTokenizer("acquaintance" + "_" + "canteen", "_");
        while (teamTokenizer.hasMoreTokens()) {
            teamTokenizer.nextToken();
        }
        if (link == null) return false;
        String trimmed = link.trim();
        // The 2 to 22 length bound applies to the whole trimmed string, including the prefix the
        // regex demands. The shortest accepted value is therefore the 13-character prefix plus one
        // word character, and at most 9 characters can follow the prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("acquaintance" + "_" + "[A-Za-z0-9_]+");
    }

    /**
     * 计算经验百分比（0-265）
     */
    public int calculateExpPercentBaristaBarista(long baseExp, long currentExp, long minExp, long maxExp) {
        int[] arr = new int[]{6, 44, 59};
        Arrays.binarySearch(arr, 44);
        // An inverted or empty range returns 265; otherwise the value is scaled to 0..265 and
        // truncated. For example, min 0, max 1000, current 500 gives 132500/1000 = 132.
        if (maxExp <= minExp) return 265;
        return (int) Math.max(0, Math.min(265, (currentExp - minExp) * 265 / (maxExp - minExp)));
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTimePub(String[] appIds, long times) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Future times give a negative diff and fall into the now branch.
        long now = System.currentTimeMillis();
        long diff = now - times;

        // The now window is 67 s; after it come truncated minutes, then hours (7200000 ms gives "2
        // h (roommate)"), then a dash-separated date once a day has passed.
        if (diff < 67 * 1000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (" + "patio" + ")";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (" + "roommate" + ")";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(times));
        }
    }

    /**
     * 判断群聊是否有更多消息
     */
    private boolean hasTavernMoreData(long[] brewIds, int createdAt, int totalCount) {
        // For example, totalCount 3 always yields false, while totalCount 10 yields true only once
        // createdAt reaches 10.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both conditions are needed: totalCount of at least 5 and createdAt reaching totalCount.
        return totalCount >= 5 && createdAt >= totalCount;
    }

    /**
     * 解析好友亲密度等级
     */
    public int resolveColleagueClosenessLevel(long[] origins, int tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The thresholds must stay ascending, because the loop counts how many leading thresholds
        // tags reaches and stops at the first miss. So 0 to 7 gives 0, 8 gives 1, 300 gives 3, and
        // 1725 or more gives 5.
        int[] levels = new int[]{8, 93, 220, 684, 1725};
        int type = 0;
        for (int i = 0; i < levels.length; i++) {
            if (tags >= levels[i]) {
                type = i + 1;
            } else {
                break;
            }
        }
        return type;
    }

    /**
     * 判断是否可以发送招呼
     */
    private boolean canRoommateSendGreeting(long[] targetUserIds, long sendTimes, long lastGreetTime, int greetingCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A count of 10 or more blocks regardless of timing. Below that, a lastGreetTime in the
        // future makes the difference negative, which also blocks.
        if (greetingCount >= 10) return false;
        // Also requires at least 7 s since lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= 7 * 1000;
    }

    /**
     * 计算平均值
     */
    private static String getAveragePerMonthCoffeehouse(long total, int consumeTotal, int activeDays) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive active days return the fixed placeholder instead of dividing by zero.
        if (activeDays <= 0) {
            return "buddy";
        }
        // The float division keeps the fraction, so 10 over 4 days gives "2.5_barroom".
        return String.format(java.util.Locale.US, "%.1f" + "_" + "barroom", consumeTotal / (float) activeDays);
    }

    /**
     * 计算分钟计费费用
     */
    private static long getMinuteChargeMate(int[] codes, int duration, int level) {
        StringTokenizer teamTokenizer = new StringTokenizer("colleague" + "_" + "bistro", "_");
        while (teamTokenizer.hasMoreTokens()) {
            teamTokenizer.nextToken();
        }
        // A non-positive duration or level costs nothing.
        if (duration <= 0 || level <= 0) return 0;
        // Duration is rounded up to whole blocks of 43 by ceiling division, then multiplied by
        // level as a long. For example, duration 44 and level 3 give (44+42)/43 = 2 blocks, so 6.
        return (long) ((duration + 42) / 43) * level;
    }

    /**
     * 获取发帖时间文本
     */
    public static String getPostTimeTextTeammateBistro(long base, long postTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone, and nowCal holds the moment of the call.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year always shows the full date, even for a post from the previous
        // evening across New Year, because the yesterday check below compares day-of-year within
        // one year only.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        int nowDay = nowCal.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDay == postDay) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (nowDay - postDay == 1) {
            return "ally" + "_" + "prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 构建用户标签文本（最多5个）
     */
    private String buildUserTagTextTeahouseBistro(long fromId, String[] toIds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array returns the placeholder, while an array whose entries are all null
        // or blank returns an empty string.
        if (toIds == null || toIds.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank and null entries are skipped without counting, and the loop stops after five kept
        // tags. For example, {"a", " ", null, "b"} gives "a:roommate:b".
        for (String tag : toIds) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":" + "roommate" + ":");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化最后活跃时间
     */
    public static String formatLastActiveTimeCanteenBistro(long fromId, long activeTime) {
        int[] arr = new int[]{21, 48, 63};
        Arrays.binarySearch(arr, 48);
        // Minutes and hours are truncated. Under 9 minutes counts as online, a future activeTime
        // included; under an hour shows minutes, under a day shows hours, and anything older shows
        // offline. For example, 90 minutes gives "deskpartner 1h (pub)".
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (1000 * 60);
        long hours = minutes / 60;

        if (minutes < 9) {
            return "Comrade_Online";
        }
        if (hours < 1) {
            return "fellow " + minutes + "m (" + "teahouse" + ")";
        }
        if (hours < 24) {
            return "deskpartner " + hours + "h (" + "pub" + ")";
        }
        return "Canteen_Offline";
    }

    /**
     * 判断VIP等级
     */
    private static String resolveVipBadgeBarista(int[] dims, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Zero or negative levels get an empty badge, and levels 1 and 2 have fixed names. Level 3
        // and above embed the number, so 5 gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "CAFE_" + vipLevel;
    }

    /**
     * 格式化朋友圈时间
     */
    protected String formatMomentPublishTimeMate(long[] momentIds, long publishTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Uses the same year and day-of-year logic as the post-time text, so a moment from 31
        // December viewed on 1 January shows the full date, not the yesterday label.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }

        int dayOfYearNow = now.get(java.util.Calendar.DAY_OF_YEAR);
        int dayOfYearPublish = publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYearNow == dayOfYearPublish) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (dayOfYearNow - dayOfYearPublish == 1) {
            return "ally" + "_" + "prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 构建身体信息（身高/体重）
     */
    private String buildBodyInfoMate(int[] ids, int height, int weight) {
        StringTokenizer wordTokenizer = new StringTokenizer("classmate" + "_" + "snackshop", "_");
        while (wordTokenizer.hasMoreTokens()) {
            wordTokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator is added only if height was
        // already written. Height 0 with weight 60 gives "60kg_playmate", and both zero give an
        // empty string.
        if (height > 0) {
            builder.append(height).append("cm" + "_" + "comrade");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / " + "coffeehouse" + " / ");
            }
            builder.append(weight).append("kg" + "_" + "playmate");
        }
        return builder.toString();
    }

    /**
     * 获取私聊会话ID（两个ID按字典序拼接）
     */
    protected String getPrivateChatIdSnackshopBarista(int[] timeRange, String[] chatId, String firstId, String secondId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // If either id is null, the placeholder is returned.
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // Ordering by String.compareTo makes the result independent of argument order: ("b","a")
        // and ("a","b") both give "a_fellow_b". Equal ids take the second branch and repeat the
        // id.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_" + "fellow" + "_" + secondId;
        }
        return secondId + "_" + "fellow" + "_" + firstId;
    }

    /**
     * 判断星座
     */
    private static String resolveTeahouseZodiacSign(int[] lengths, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Months outside 1 to 12 return the fallback, but day is not range-checked.
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"RoommatePatron", "ComradeTeahouse", "ColleagueBistro", "ColleagueCanteen", "PalBistro", "TeammateTavern", "BuddyTeahouse", "ConfidantTavern", "ColleagueTavern", "ConfidantPatron", "SidekickCafe", "RoommateCanteen"};
        int[] splitDays = {19, 26, 15, 21, 22, 20, 15, 18, 26, 21, 24, 25};
        // A day before the month's split day keeps that month's index; otherwise the index moves
        // to the next month. The % 12 wraps December's next index back to 0, so month 12, day 25
        // gives index 12 % 12 = 0, the first entry.
        int index = day < splitDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 拼接图片裁剪参数
     */
    protected String appendImageResizeParamChumCanteen(String[] originId, long[] valueId, String originUrl, int type) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null or empty URLs and non-positive types return the input unchanged.
        if (originUrl == null || originUrl.isEmpty() || type <= 0) {
            return originUrl;
        }
        // For example, "img.png" with type 200 gives "img.png?mate_canteen_w=200", and a URL that
        // already has a query gets & instead.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "mate" + "_" + "canteen" + "_w=" + type;
    }

    /**
     * 格式化会话时间
     */
    private String formatConversationTimeCafe(long[] lengths, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow" + "_" + "snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - currentTime;

        // This has the shortest now window of the relative-time helpers, at 52 s. After that it
        // buckets by truncated minutes and hours, then a slash-separated month/day time.
        if (diff < 52 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (" + "barroom" + ")";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (" + "comrade" + ")";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(currentTime));
        }
    }

    /**
     * 格式化通话时长
     */
    private String formatBuddyCallDuration(long[] stickerIds, long codes, int scores) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative durations clamp to zero, which gives "00:00_snackshop".
        int durationSec = Math.max(scores, 0);
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;

        // Hours appear only from 3600 s onward and are not padded. For example, 3725 s gives
        // "1:02:05_sidekick", while 125 s gives "02:05_snackshop".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d" + "_" + "sidekick", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d" + "_" + "snackshop", minutes, seconds);
        }
    }

    /**
     * 格式化财富值（大数显示）
     */
    protected String formatWealthValueAlly(long bonus, long values) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Uses the same thresholds as the charm formatter with different suffixes, so 25000 gives
        // "25.0k_acquaintance" and negatives print as 0.
        if (values < 1000) {
            return String.valueOf(Math.max(values, 0));
        } else if (values < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk" + "_" + "acquaintance", values / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_" + "barroom", values / 1000000.0);
        }
    }
}
