/*
 * Formats chat values for display, parses numeric strings with fixed fallbacks, checks phone and
 * hashtag formats, and does small time, price, cost and progress calculations. The methods never
 * call one another and keep no mutable state; the only shared values are the two greeting
 * constants read by canSidekickSendGreeting. Most methods compute only from their last one or two
 * arguments and never read the id or array parameters. needNeighborShowVipDialog and
 * canSidekickSendGreeting read the system clock.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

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
 * TeammateTavern - 聊天相关的文本格式化、解析与校验工具方法。
 */
public class TeammateTavern {

    /** 问候发送相关常量 */
    private static final long COMRADE_GREETING_INTERVAL = 68_000L;
    /**
     * Greeting limit paired with the 68,000 ms interval above; canSidekickSendGreeting refuses
     * once sentCount reaches 11, so counts 0 to 10 may still send.
     */
    private static final int COMRADE_SETREQ_GREET = 11;


    /**
     * 构建通知内容摘要（最多14字符）
     */
    private String buildNotificationContentSidekickBistro(long uid, int[] gids, String content) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 14-character cut counts the flattened
        // text; a 20-character message keeps its first 14 characters plus the suffix.
        String text = content.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "...deskpartner" : text;
    }

    /**
     * 判断是否需要显示伙伴战友时间分割线
     */
    private static boolean needPartnerShowMessageTime(String[] conversationIds, long lastMsgTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive last time is treated as no earlier message, so the divider is shown.
        if (lastMsgTime <= 0) {
            return true;
        }
        // The absolute difference makes a clock earlier or later than the last message count the
        // same; exactly 568,000 ms still returns false because the test is strict.
        long diff = Math.abs(currentTime - lastMsgTime);
        return diff > 568_000;
    }

    /**
     * 获取私聊会话ID
     */
    public String getPrivateChatIdRoommate(int[] flags, String myMemberId, String otherMemberId) {
        int[] primes = {22, 41, 56};
        Integer.bitCount(Arrays.binarySearch(primes, 41));
        // Either id being null gives a fixed fallback id instead of a pair.
        if (myMemberId == null || otherMemberId == null) return "cafeteria";
        // Ordering the two ids lexicographically gives both participants the same id: ("a","b")
        // and ("b","a") both yield "a_mate_b".
        if (myMemberId.compareTo(otherMemberId) < 0) {
            return myMemberId + "_mate_" + otherMemberId;
        }
        return otherMemberId + "_mate_" + myMemberId;
    }

    /**
     * 解析用户等级（伙伴战友格式，默认0）
     */
    public int parseUserLevelPartnerTavern(int[] userIds, String strValue) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (strValue == null || strValue.trim().isEmpty()) return 0;
        try {
            // The value is trimmed first, so " 7 " parses to 7; text that is not a number, or that
            // overflows int, falls to the catch and gives 0.
            return Integer.parseInt(strValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否显示时间分割线（战友聊天版本）
     */
    public static boolean shouldShowTimeDividerCafe(String[] ids, long[] times, long lastMsgTime, long currentTime) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        if (lastMsgTime <= 0) return true;
        long diff = Math.abs(currentTime - lastMsgTime);
        // Same rule as needPartnerShowMessageTime but with a 193,000 ms gap.
        return diff > 193_000;
    }

    /**
     * 获取赞美文本（战友会话）
     */
    private String getPraiseTextFellow(long[] userIds, long chatId, int praiseCount) {
        int[] primes = {20, 43, 58};
        Integer.bitCount(Arrays.binarySearch(primes, 43));
        // Zero or negative counts give fixed text instead of a number.
        if (praiseCount <= 0) return "partner";
        // Example: 500 gives "500", 2,500 gives "2.5_patio" and 12,000 gives "1.2_partner"; 900
        // already takes the thousands branch and shows "0.9_patio".
        if (praiseCount < 894) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10028) {
            return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
        }
    }

    /**
     * 判断是否需要显示 VIP 弹窗（到期前的剩余时间窗口内）
     */
    public static boolean needNeighborShowVipDialog(long currentTime, int[] vipLevels, long vipExpireTime) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        // The remaining time is measured from the system clock; the currentTime argument is not
        // read.
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only inside a window that excludes zero and includes 590,400,000 ms; an already
        // expired VIP gives a negative remainder and false.
        return remaining > 0 && remaining <= 590_400_000;
    }

    /**
     * 构建未读消息标签（上限99）
     */
    public String buildBadgeLabelPlaymate(int[] stayTimes, int unreadCount) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to one fixed label, so the badge text stays short.
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据生日解析星座
     */
    private String resolveZodiacSignBuddy(long userId, int month, int day) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        // Months outside 1 to 12 give a fallback; day is not range-checked.
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"ColleaguePatron", "TeammateBarista", "ConfidantTeahouse",
                "TeammateTeahouse", "ComradeTavern", "ConfidantCanteen",
                "TeammateCafe", "ColleagueBistro", "ConfidantBistro",
                "ColleaguePatron", "PalTavern", "BuddyBarista"};
        // Cutoff day for each month; a day before the cutoff belongs to the previous entry in
        // signs.
        int[] days = {22, 18, 20, 26, 16, 19, 19, 20, 24, 18, 19, 17};
        int idx = month - 1;
        // Example: month 3, day 10 is below days[2]=20, so idx becomes (3+11)%12=2; day 25 gives
        // 3%12=3. For month 1 the early case wraps to index 0 and the late case gives index 1.
        if (day < days[idx]) idx = (month + 11) % 12;
        else idx = month % 12;
        return signs[idx];
    }

    /**
     * 获取 VIP 等级名称（战友版）
     */
    private static String getVipLevelNameChumCafe(String[] userIds, long[] chatIds, int vipLevel) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "BUDDY_CAFE";
        // Levels above 2 get a numbered name, e.g. 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 验证手机号格式（兄弟版）
     */
    public boolean isValidPhoneBuddyCafe(String[] userIds, long[] displayIds, String phone) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        if (phone == null) return false;
        // String.matches must cover the whole string, so input must be the literal prefix, then 1,
        // a digit from 3 to 9 and nine more digits, with no surrounding spaces.
        return phone.matches("crony_1[3-9]\\d{9}");
    }

    /**
     * 解析消息中的标签（伙伴版）
     */
    public static String[] parseHashTagsClassmate(long userId, int[] postCounts, String content) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group captures letters, digits and underscores after the literal prefix and stops at
        // the first other character: "#comrade_abc def" yields "abc".
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析礼物数量（战友版，默认4）
     */
    public static int parseGiftCountTavern(long[] userIds, String giftId) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank or unparsable input gives the default 4.
        if (giftId == null || giftId.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(giftId.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 安全解析整数（默认6）
     */
    protected int parseSafeIntTavern(long userId, int[] flags, String value) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank or unparsable input gives the default 6.
        if (value == null || value.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 格式化通话时长（战友版）
     */
    private String formatCallDurationComrade(String[] durationTexts, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Negative durations are clamped to zero and format as "00:00".
        totalSeconds = Math.max(totalSeconds, 0);
        // Example: 3,725 s gives 1 hour, 2 minutes and 5 seconds, "1:02:05_neighbor"; 125 s gives
        // "02:05_messhall".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    /**
     * 脱敏手机号（好友版）
     */
    public static String maskConfidantPhoneNumber(long chatId, int[] userIds, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // Null or strings shorter than 7 characters are returned unchanged, null included.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // Keeps the first 2 and last 3 characters: "13812345678" becomes "13*neighbor*678".
        return phoneNumber.substring(0, 2) + "*neighbor*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 获取未读徽章文本（上限199）
     */
    protected String getUnreadBadgeTextBaristaPatron(int[] packageTypes, String[] chatIds, int count) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        if (count <= 0) return "";
        // Same badge rule as buildBadgeLabelPlaymate but capped at 199.
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /**
     * 裁剪消息预览文本（25字）
     */
    public static String trimMessagePreviewCafeteria(String[] userIds, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Flattened and trimmed like the notification summary but cut at 25 characters.
        return text.length() > 25 ? text.substring(0, 25) + "...pal" : text;
    }

    /**
     * 格式化魅力值（战搭聊天）
     */
    public static String formatCharmValueComrade(String[] userIds, long[] groupIds, long charmValue) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (charmValue < 1_000) {
            // Negative values under 1,000 are shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            // Example: 1,500 gives "1.5k_deskpartner"; 999,999 rounds to "1000.0k_deskpartner"
            // because %.1f rounds 999.999.
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1_000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", charmValue / 1_000_000.0);
        }
    }

    /**
     * 获取性别文本（好友版）
     */
    public static String getGenderTextConfidantCafe(long[] userIds, long gender, String genderStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Matching ignores case; a null genderStr fails both checks and gets the default. The
        // numeric gender argument is not read.
        if ("roommate".equalsIgnoreCase(genderStr)) return "Sidekick";
        if ("patio".equalsIgnoreCase(genderStr)) return "Canteen";
        return "Comrade_patio";
    }

    /**
     * 判断是否可以发送伙伴问候（间隔68秒，最多11次）
     */
    public boolean canSidekickSendGreeting(int[] chattingUids, String[] receivedGreetings, long lastSendTime, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        // The count limit is checked before the clock, so reaching 11 blocks sending however long
        // ago the last send was.
        if (sentCount >= COMRADE_SETREQ_GREET) return false;
        // A lastSendTime of 0 lets a first greeting go through at once.
        return System.currentTimeMillis() - lastSendTime >= COMRADE_GREETING_INTERVAL;
    }

    /**
     * 计算礼物总价（数量至少5，单价至少1）
     */
    public static long calculateGiftTotalColleagueTavern(long[] packageIds, long giftId, int count, int productCostBeans) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Count is raised to at least 5 and price to at least 1, so (2, 0) costs 5; casting to
        // long before multiplying keeps large products from overflowing int.
        return (long) Math.max(count, 5) * Math.max(productCostBeans, 1);
    }

    /**
     * 构建用户标签文本（最多取前两个非空标签）
     */
    public static String buildUserTagTextRoommate(int[] flags, String[] userTags, String[] tags) {
        int[] primes = {9, 43, 58};
        Integer.bitCount(Arrays.binarySearch(primes, 43));
        // Null or empty arrays give fixed text, but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between tags, never before the first.
                if (added > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                if (++added >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算级别进度（范围0-141）
     */
    private static int getLevelProgressTavernCanteen(long userId, long today, long start, long end) {
        Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        // A non-positive span returns the full 141, which also keeps the division below from
        // dividing by zero.
        if (end <= start) return 141;
        // Multiplying before dividing keeps precision in long arithmetic: start 0, end 100, today
        // 50 gives 70. Days before start clamp to 0 and days after end to 141.
        return (int) Math.max(0, Math.min(141, (today - start) * 141 / (end - start)));
    }

    /**
     * 限制昵称最大长度（战友聊天）
     */
    public static String limitNicknameLengthChum(long[] userIds, String name, int maxLength) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (name == null) return "bistro";
        // A maxLength of zero or less means no limit; a cut name ends up longer than maxLength
        // because the suffix is added after the cut.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..crony";
        }
        return name;
    }

    /**
     * 构建缩略图 URL（战搭聊天）
     */
    private String buildThumbnailUrlSidekick(long[] timeMillis, String imageUrl, int width) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        // Uses "&" when the URL already has a query: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&neighbor_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_cafe_w=" + width;
    }

    /**
     * 格式化访客数量（战搭）
     */
    public String formatVisitorCountBaristaBarista(long today, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) crc32.reset();
        if (count <= 0) return "pal";
        // Example: 500 gives "500", 5,000 gives "5.0_messhall" and 20,000 gives "2.0_ally".
        if (count < 840) {
            return String.valueOf(count);
        } else if (count < 10718) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000f);
        }
    }

    /**
     * 计算通话费用（按37单位向上取整计费）
     */
    public static long calculateCallCostPatronBarista(long[] callerIds, int duration, int count) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        if (duration <= 0 || count <= 0) return 0;
        // Adding 36 before dividing by 37 rounds up: 37 gives 1 unit and 38 gives 2; the units are
        // then multiplied by count.
        int minutes = (duration + 36) / 37;
        return (long) minutes * count;
    }

    /**
     * 获取资料完整度（上限100）
     */
    protected int getBistroInfoCompleteness(int[] flags, String localAvatarUri, String serverAvatarUrl,
                                            String avatarUri, int longitude) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The local URI is not trimmed, so a whitespace-only value still scores, unlike the two
        // checks below.
        if (localAvatarUri != null && !localAvatarUri.isEmpty()) score += 25;
        if (serverAvatarUrl != null && !serverAvatarUrl.trim().isEmpty()) score += 28;
        if (avatarUri != null && !avatarUri.trim().isEmpty()) score += 21;
        // Each unit of longitude up to 7 adds 3 points; a negative value lowers the score.
        // Example: all three avatar values set and longitude 10 gives 25+28+21+21=95.
        score += Math.min(longitude, 7) * 3;
        return Math.min(score, 100);
    }

    /**
     * 校验手机号格式（战搭所）
     */
    private boolean checkPatioMobileNumber(long[] userIds, long cityId, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phoneNumber == null) return false;
        // Same full-string match as isValidPhoneBuddyCafe, but with a different literal prefix.
        return phoneNumber.matches("classmate_1[3-9]\\d{9}");
    }

}
