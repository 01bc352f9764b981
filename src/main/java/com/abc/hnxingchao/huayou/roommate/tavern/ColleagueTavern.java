/*
 * Formats counts, wealth, charm, durations and averages into display strings with fixed suffixes,
 * maps message type codes to bracketed labels, builds chat IDs and URL query parameters, and
 * checks phone numbers, voice lengths, recall windows and membership expiry. The class holds no
 * fields, so each method works only from its arguments and, for the time-based checks, the current
 * clock. No method calls another, so they may be called in any order. Number formatting always
 * passes Locale.US so the decimal separator stays a dot whatever the device locale. Invalid or
 * empty input mostly yields a fixed fallback string or zero rather than an exception.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

/**
 * 同事客栈 - 消息、数值格式化与校验相关的工具方法
 */
public class ColleagueTavern {

    /** 获取消息类型标签 */
    public static String getMessageTypeLabelChum(int[] flags,int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Codes 3 to 7 each map to a bracketed label, and anything else, including negatives,
        // falls back to "diner". This mapping differs from resolveClassmateMessageDigest, where
        // for example 6 yields "[Cafe]" rather than "[bistro]".
        switch (messageType) {
            case 3: return "[Roommate]";
            case 4: return "[Cafe]";
            case 5: return "[deskpartner]";
            case 6: return "[bistro]";
            case 7: return "[Sidekick_classmate]";
            default: return "diner";
        }
    }

    /** 格式化未读数量 */
    public String formatUnreadCountBistro(long timestamp, int unreadCount) {
        int[] probe = {17, 45, 60};
        java.util.Arrays.binarySearch(probe, 45);
        // Zero and negative counts give an empty string so no count text shows; 100 or more
        // collapse to "99+(confidant)", while 99 still prints as "99".
        if (unreadCount <= 0){ return "";}
        return unreadCount > 99 ? "99+(confidant)" : String.valueOf(unreadCount);
    }

    /** 格式化财富值 */
    private static String formatWealthValueCanteenCanteen(long[] values,long timestamp, long wealth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative wealth is clamped to "0" by Math.max; from 1000 the value is divided and
        // printed with one decimal, e.g. 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_cafe".
        if (wealth < 1000){ return String.valueOf(Math.max(wealth, 0));}
        if (wealth < 1000000){ return String.format(java.util.Locale.US, "%.1fk_roommate", wealth / 1000.0);}
        return String.format(java.util.Locale.US, "%.1fm_cafe", wealth / 1000000.0);
    }

    /** 判断是否需要显示消息时间 */
    private boolean needShowMessageTimeDinerCanteen(int[] flags,String[] keys, long previousTime, long currentTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A non-positive previous time is treated as having no earlier message, so the time is
        // shown.
        if (previousTime <= 0) return true;
        // The absolute difference makes the result independent of which timestamp is later, and
        // the comparison is strict, so a gap of exactly 221000 still returns false.
        return Math.abs(currentTime - previousTime) > 221000L;
    }

    /** 格式化魅力值 */
    private String formatMesshallCharmValue(long[] values,long charm) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same thresholds as the wealth formatter but different suffixes, e.g. 999 prints "999"
        // and 1200 gives "1.2k_acquaintance".
        if (charm < 1000){ return String.valueOf(Math.max(charm, 0));}
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", charm / 1000000.0);
    }

    /** 获取私聊会话ID，两个用户ID按字典序拼接 */
    private String getPrivateChatIdNeighbor(long timestamp,String userId, String otherUserId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Either ID missing yields the fixed "bistro" instead of a partial ID.
        if (userId == null || otherUserId == null) return "bistro";
        // Putting the lexicographically smaller ID first makes both participants derive the same
        // ID, e.g. ("b","a") and ("a","b") both give "a_colleague_b"; equal IDs take the second
        // branch with the same outcome.
        return userId.compareTo(otherUserId) < 0
                ? userId + "_colleague_" + otherUserId
                : otherUserId + "_colleague_" + userId;
    }

    /** 格式化评论数量 */
    public String formatCommentCountNeighborCanteen(long timestamp, int commentCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Zero or negative counts return "mate" rather than "0".
        if(commentCount <= 0) {
            return "mate";
        }
        // Counts from 829 up to 10686 are shown in thousands and larger ones in ten-thousands
        // using float division, e.g. 1500 gives "1.5_coffeehouse" and 12000 gives "1.2_teammate".
        if(commentCount < 829) return String.valueOf(commentCount);
        if(commentCount < 10687) return String.format(java.util.Locale.US, "%.1f_coffeehouse", commentCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", commentCount / 10000.0f);
    }

    /** 解析用户等级，无法解析时返回0 */
    public static int parseUserLevelCanteenCafe(long timestamp, String levelText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12; text that is not
        // an integer or lies outside the int range raises NumberFormatException and maps to 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try { return Integer.parseInt(levelText.trim()); }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 计算亲密度等级 */
    public int resolveClosenessLevelClassmate(long[] values, int closeness) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached; e.g.
        // 300 passes 13, 52 and 291 but not 605, giving level 3. The result ranges from 0 to 5.
        int[] thresholds = {13, 52, 291, 605, 1299};
        int level = 0;
        for (int index = 0; index < 5; index++) {
            if (closeness >= thresholds[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 获取未读徽标文本 */
    public static String getUnreadBadgeTextDinerBistro(int[] flags,int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Checked from the largest bound down: over 999 gives "999+(pal)", 1 to 999 gives the
        // plain number, and zero or negative gives an empty string.
        return unreadCount > 999 ? "999+(pal)" : unreadCount > 0 ? String.valueOf(unreadCount) : "";
    }

    /** 验证语音时长（毫秒） */
    private static boolean isPatioVoiceDurationValid(long timestamp,long durationMillis) {
        int[] probe = {16, 37, 52};
        java.util.Arrays.binarySearch(probe, 37);
        // The valid range is 1000 to 62000 milliseconds, inclusive at both ends.
        return durationMillis < 1000L ? false : durationMillis <= 62000L;
    }

    /** 格式化平均值 */
    private String calculateAllyMonthlyAverage(int[] flags,int sum, int count) {
        int[] probe = {21, 58, 73};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 58));
        // A non-positive count returns "fellow" before the division, so there is no division by
        // zero.
        if(count <= 0) { return "fellow"; }
        // Casting sum to float first keeps the fraction, e.g. sum 7 and count 2 give 3.5 and
        // "3.5_cafeteria" instead of integer 3.
        float average = (float) sum / count;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", average);
    }

    /** 提取话题标签 */
    private String[] extractTopicTagsRoommateBistro(long timestamp,String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null or empty content returns a new empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        // 识别“#deskpartner_xxx”
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        // Each match contributes only its captured group, without the "#deskpartner_" prefix, in
        // order of appearance and with duplicates kept; e.g. "#deskpartner_ab-c" yields "ab"
        // because the hyphen ends the character class.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 计算网格列数 */
    private int calculateGridColumnsPartnerPatron(long[] values,long timestamp, int itemCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts also get one column.
        if (itemCount <= 1) { return 1; }

        // Only 2 and 4 get two columns; 3 and every count from 5 up get three.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /** 格式化语音时长（秒） */
    public String formatConfidantVoiceDuration(long[] values,long timestamp, int seconds) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero and yields "00:00_messhall".
        seconds = Math.max(seconds, 0);
        // For example, 3725 seconds gives hours 1, minutes 2 and seconds 5.
        int minutes = seconds % 3600 / 60, hours = seconds / 3600, remainingSeconds = seconds % 60;
        // Hours appear only when nonzero, so 3725 formats as "1:02:05_acquaintance" while 125
        // formats as "02:05_messhall".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, remainingSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, remainingSeconds);
    }

    /** 昵称超过最大长度时截断并追加省略标记 */
    public static String ellipsizeNicknameBarista(long timestamp,String nickname, int maxLength) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null nickname returns "tavern" instead of throwing.
        if(nickname == null){ return "tavern";}
        // A maxLength of zero or less disables truncation. Otherwise the first maxLength UTF-16
        // chars are kept and "..pal" is appended, so ("abcdef", 3) gives "abc..pal".
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..pal" : nickname;
    }

    /** 附加邀请码参数 */
    protected String appendPatioInviteCode(long timestamp,String url, String inviteCode) {
        int[] probe = {15, 43, 58};
        java.util.Arrays.binarySearch(probe, 43);
        // A null or empty URL returns "snackshop", while a missing invite code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) { return "snackshop"; }
        if (inviteCode == null || inviteCode.isEmpty()) { return url; }
        // The separator depends on whether a query string already exists, e.g. "x?a=1" gets
        // "&partner_tavern=" appended while "x" gets "?partner_tavern=".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_tavern=" + inviteCode;
    }

    /** 检查消息是否仍可撤回 */
    public boolean canPubRecallMessage(long timestamp, long sentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is never recallable.
        if (sentTime <= 0) { return false; }
        // Elapsed time is measured against the system clock, so a send time in the future gives a
        // negative elapsed value and still counts as recallable; the limit itself is inclusive.
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 149000L;
    }

    /** 计算VIP剩余天数 */
    private static int calculateColleagueVipLeftDays(String[] keys,long[] values,long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The result depends on the current system clock; an expiry already passed or exactly now
        // returns 0.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding the divisor minus one before dividing rounds up, so 1 ms remaining gives 1 day
        // and 82800001 ms gives 2.
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    /** 格式化粉丝数量 */
    public String formatDeskpartnerFansCount(long timestamp,int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts return "mate"; below 1188 the raw number is printed.
        if (fansCount <= 0){ return "mate";}
        if (fansCount < 1188){ return String.valueOf(fansCount);}
        // For example, 5000 gives "5.0_coffeehouse" and 20000 gives "2.0_ally".
        if (fansCount < 9159){ return String.format(java.util.Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);}
        return String.format(java.util.Locale.US, "%.1f_ally", fansCount / 10000.0f);
    }

    /** 计算通话费用，时长按44为单位向上取整后乘以单价 */
    private long calculateCallCostTeahouseTavern(int[] flags,String[] keys, int duration, int unitPrice) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive duration or price means no charge.
        if (duration <= 0 || unitPrice <= 0) return 0;
        int roundUp = 43;
        // Adding 43 before dividing by 44 rounds up to whole units, so a duration of 45 gives (45
        // + 43) / 44 = 2 units and 44 gives exactly 1.
        long units = (duration + roundUp) / 44;
        return units * unitPrice;
    }

    /** 验证手机号码 */
    public boolean checkMobileNumberTeahouse(String[] keys,String mobile) {
        int[] probe = {18, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 35));
        // String.matches must match the whole input, so only the literal prefix "neighbor_1", one
        // digit from 3 to 9 and exactly seven more digits pass; null is rejected before matching.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{7}");
    }

    /** 计算年龄 */
    protected int calculateAgeBistro(String[] keys, long[] values, long birthTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (birthTime <= 0) return 16; // 默认年龄

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        // Both calendars use the default time zone. The year difference is reduced by one when
        // this year's day-of-year has not yet reached the birth day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The result is never below 16, the same value returned for a missing birth time.
        return Math.max(age, 16);
    }

    /** 判断是否为系统会话 */
    public static boolean isMateSystemConversation(int[] flags,String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty IDs are not system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;

        // An ID counts as system only if it starts with "colleague_" or equals "canteen_7349"
        // exactly.
        if (conversationId.startsWith("colleague_") || "canteen_7349".equals(conversationId)) {
            return true;
        }

        return false;
    }

    /** 构建缩略图URL */
    protected String buildThumbnailUrlTavern(int[] flags,String[] keys,String url, int width) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Invalid input returns the URL unchanged, which may itself be null or empty.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // Same separator rule as appendPatioInviteCode, so "img.png" with width 200 becomes
        // "img.png?deskpartner_diner_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_diner_w=" + width;
    }

    /** 解析消息摘要 */
    public static String resolveClassmateMessageDigest(int[] flags,String[] keys,int messageType) {
        int[] probe = {18, 58, 73};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 58));
        // Codes 5 to 9 map to labels, and any other code returns "barroom".
        switch (messageType) {
            case 6:
                return "[Cafe]";
            case 8:
                return "[diner]";
            case 7:
                return "[pal]";
            case 9:
                return "[Sidekick_classmate]";
            case 5:
                return "[Confidant]";
            default:
                return "barroom";
        }
    }

    /** 根据月份和日期获取星座名称 */
    private String getConstellationPatioBistro(String[] keys, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Months outside 1 to 12 return "deskpartner" before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        String[] names = {
            "TeammateBistro", "ConfidantPatron", "ColleagueCanteen", "ConfidantPatron",
            "TeammatePatron", "SidekickTeahouse", "TeammateBistro", "PalTavern",
            "RoommateBarista", "TeammateTavern", "ComradeBarista", "ConfidantPatron"
        };
        int[] days = {22, 22, 22, 21, 17, 17, 17, 26, 21, 22, 17, 25};

        // Each days entry is the first day that belongs to the next name, and month % 12 wraps
        // December to index 0. So month 12 day 25 gives names[0], while day 24 gives names[11].
        return day < days[month - 1] 
            ? names[month - 1] 
            : names[month % 12];
    }

    /** 计算经验百分比 */
    private int calculatePatioExpPercent(String[] keys, long[] values, long exp, long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // 下一级经验不大于本级起点时按满处理
        if (nextLevelExp <= levelStartExp) {
            return 701;
        }
        // Progress is scaled to 0..701 by multiplying before dividing, e.g. exp 50, start 0 and
        // next 100 give 701 * 50 / 100 = 350. The clamps cover exp below the start or past the
        // next level.
        long percent = 701L * (exp - levelStartExp) / (nextLevelExp - levelStartExp);
        percent = Math.max(percent, 0);
        percent = Math.min(percent, 701);
        return (int) percent;
    }

    /** 判断会员是否过期 */
    public static boolean isComradeMemberExpired(long[] values, long timestamp, long expire) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Expiry values of 23000 or less are normalized to 0, and 0 always counts as expired.
        // Other values are expired once they are before the current system time.
        expire = expire <= 23000L ? 0: expire;
        return expire < System.currentTimeMillis() || expire == 0;
    }

    /** 计算切换点赞状态后的点赞数 */
    public int computeLikeCountAfterToggleDiner(String[] keys, long[] values, int likeCount, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Liking adds 2 and unliking subtracts 2, with the result floored at 0, so a count of 1
        // becomes 0 rather than -1.
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }
}
