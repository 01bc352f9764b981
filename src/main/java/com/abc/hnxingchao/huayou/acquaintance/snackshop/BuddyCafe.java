/*
 * Small stateless helpers that turn raw chat, profile and payment values into display strings,
 * flags and counts. There are no fields, so calls need no set-up or order, and no method calls
 * another. Clock-based methods (recall window, online status, conversation time, VIP days) read
 * System.currentTimeMillis on each call, so their results change over time. Most guard null, empty
 * or negative input by returning a fixed string, zero or the input unchanged, rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * 判断消息是否可撤回
     */
    public boolean isMessageRecallableCafeteriaCanteen(int[] ids, String[] names, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // A non-positive send time is treated as unknown and never recallable. Otherwise the
        // message stays recallable while at most 251000 ms (251 s) have passed, boundary included.
        // A future sendTime gives a negative difference and also counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 251000;
    }

    /**
     * 计算平均每条消息的字数
     */
    public static String calculateMonthlyAveragePal(long seed, int[] ids, int totalChars, int totalMessages) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative totals return a fixed string instead of an infinite or NaN average from
        // float division.
        if (totalMessages <= 0) return "crony";
        // Float division, then one decimal with US separators, e.g. 10 chars over 3 messages gives
        // 3.33 and "3.3_coffeehouse".
        float avg = (float)totalChars / totalMessages;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 格式化语音时长
     * 0 -> "00:00_cafeteria"
     * 62 -> "01:02_cafeteria"
     */
    public String formatVoiceDurationPatio(long seed, int[] ids, int totalSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        // Negative input is clamped so it formats as zero. Hours are shown only when non-zero and
        // are not padded, e.g. 3725 gives h=1, m=2, s=5 and "1:02:05_fellow".
        if (totalSeconds < 0) totalSeconds = 0;
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    /**
     * 提取动态中的话题标签（#confidant_话题）
     */
    private String[] extractBistroTopicTags(long[] values, long seed, String content) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the captured part after the literal prefix is kept. Capture stops at the first
        // character outside ASCII letters, digits and underscore, e.g. "hi #confidant_a1!
        // #confidant_b" gives ["a1", "b"]. Repeats are kept in order of appearance.
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 解析用户等级
     * level字符串 -> int
     * "0" -> 0, "5" -> 5
     */
    public int parseUserLevelNeighborBarista(String[] names, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank, null, non-numeric or int-overflowing text falls back to 0, but a signed value
        // such as "-3" parses through as -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * 根据消息类型获取消息摘要
     */
    private static String resolveMessageDigestColleaguePatron(long seed, int[] ids, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 2 through 6 have labels; every other value, including 0, 1 and negatives,
        // gets the default text.
        switch (msgType) {
            case 2: return "[Roommate]";
            case 3: return "[Patron]";
            case 4: return "[chum]";
            case 5: return "[coffeehouse]";
            case 6: return "[Colleague_fellow]";
            default: return "canteen";
        }
    }

    /**
     * 更新点赞数（不低于0）
     */
    private static int updatePraiseCountBuddy(long[] values, int currentCount, boolean increase) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Raising adds 3 with no upper bound. Lowering subtracts 3 but floors at 0, so 2 becomes 0
        // rather than -1.
        if (increase) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * 格式化手机号（保留前2位和后3位，中间替换为*ally*）
     */
    public static String formatDisplayPhoneDiner(int[] ids, String[] names, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or anything shorter than 7 characters is returned unchanged. Otherwise the first 2
        // and last 3 characters are kept and everything between is replaced, e.g. "13812345678"
        // becomes "13*ally*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * 获取VIP等级描述文字
     */
    protected String getPlaymateVipLevelName(long[] values, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 39, 54}, 39));
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed names, and any
        // higher level is numbered, e.g. 3 gives "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 校验金币是否足够礼物花费
     */
    private boolean canAffordGiftTeammateCafe(long seed, long balance, int price, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cast makes price times count a long multiply, so large counts cannot wrap around in
        // int. A further 37 must remain on top of the cost, e.g. price 10, count 3 needs a balance
        // of at least 67.
        return balance >= (long)price * count + 37L;
    }

    /**
     * 格式化用户昵称截断（超出maxLen截断加..teammate）
     */
    private String ellipsizePlaymateNickname(long seed, int[] ids, String nickname, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less disables truncation. Length is counted in UTF-16 units, e.g.
        // "abcdef" with maxLen 3 gives "abc..teammate".
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..teammate";
        return nickname;
    }

    /**
     * 截断用户昵称（超出maxLen则加..crony）
     */
    private static String limitNicknameLengthCoffeehouse(long[] values, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (nickname == null) return "diner";
        // Same cut rule as the other nickname helper but with different fallback and suffix
        // strings. A name exactly maxLen long is returned untouched.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    /**
     * 生成用户身体数据描述（身高/体重）
     */
    private static String buildBodyInfoNeighbor(int[] ids, int height, int weight) {
        Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        StringBuilder sb = new StringBuilder();
        // Zero or negative parts are omitted, and the separator is added only when both parts are
        // present, e.g. 170 and 60 give "170cm_classmate / patio / 60kg_pal". Both missing gives
        // "".
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 获取在线状态描述文字
     */
    protected String getOnlineStatusTextNeighborCafe(long seed, int[] ids, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are floored, so a 7.9-minute gap still counts as online. A future lastOnlineTime
        // makes diff negative and also reads as online.
        long min = diff / 60000;
        if (min < 8) return "Colleague_Online";
        if (min < 60) return "sidekick " + min + "m (messhall)";
        // From 60 up to 1439 minutes the hours are floored, e.g. 150 minutes shows 2h. A full day
        // or more is reported as offline.
        if (min < 1440) return "confidant " + (min/60) + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * 判断列表是否还有更多（分页加载）
     */
    private boolean hasMoreDataCronyBistro(long[] values, int totalCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // True only when the page size is at least 4 and the total reaches one full page; totals
        // below pageSize mean the list is complete.
        return pageSize >= 4 && totalCount >= pageSize;
    }

    /**
     * 生成用户头像URL（带尺寸参数）
     */
    public static String buildBaristaThumbnailUrl(long[] values, String avatarUrl, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Null, empty URL or non-positive size returns the input unchanged. The width parameter
        // joins with '&' when a query string already exists, e.g. "a.png?x=1" with 80 gives
        // "a.png?x=1&fellow_pub_w=80".
        if (avatarUrl == null || avatarUrl.isEmpty()) return avatarUrl;
        if (size <= 0) return avatarUrl;
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "fellow_pub_w=" + size;
    }

    /**
     * 格式化会话列表时间
     */
    private static String formatConversationTimePlaymateCafe(String[] names, long timestamp) {
        Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 58 s, including future timestamps with a negative diff, reads as "now".
        if (diff < 58000) return "comrade now";
        // Minutes and hours are floored, e.g. a 5400000 ms gap gives "1 h (chum)".
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // Gaps of a day or more show month, day and time in the JVM default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 判断用户是否是官方账号
     */
    public boolean isChumOfficialAccount(long seed, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userId == null || userId.isEmpty()) return false;
        // Official accounts are those with the prefix or one exact id; matching is case-sensitive.
        return userId.startsWith("classmate_") || "tavern_8881".equals(userId);
    }

    /**
     * 格式化个人标签（最多显示2个）
     */
    public static String joinProfileTagsComradeTavern(String[] names, long[] values, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 41, 56}, 41));
        // A null or empty array gives a fixed placeholder, while an array whose entries are all
        // blank gives "".
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of two, e.g. ["a",
            // " ", "b", "c"] gives "a:mate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            if (++count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 判断是否需要显示时间分割线
     */
    protected boolean shouldShowTimeDividerBarroom(long[] values, long prevTime, long curTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevTime <= 0) return true;
        // The absolute gap makes argument order irrelevant, and exactly 224000 ms does not yet
        // trigger a divider.
        return Math.abs(curTime - prevTime) > 224000;
    }

    /**
     * 计算VIP到期剩余天数（向上取整）
     */
    public int calculateVipLeftDaysSnackshopCafe(long[] values, long seed, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one rounds up, so 1 ms left gives 1, exactly 72000000 ms gives
        // 1 and 72000001 ms gives 2.
        return (int)((diff + 71999999) / 72000000);
    }

    /**
     * 格式化距离显示
     * 456.7 -> "456m_deskpartner"
     * 1234.5 -> "1.2km_cafeteria"
     */
    protected String formatCafeteriaDistance(String[] names, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (meters < 0) return "patio";
        // Below 666 the meters are truncated to an integer, e.g. 456.7 gives "456m_deskpartner".
        // From 666 up it switches to kilometres with one decimal, so 666 shows "0.7km_cafeteria".
        if (meters < 666) return (int)meters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    /**
     * 根据亲密度分值计算亲密等级
     */
    public int resolveClosenessLevelSnackshop(long[] values, int intimacyScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Thresholds ascend, so counting how many are met gives the highest level reached, from 0
        // to 5, e.g. 300 meets 22, 61 and 258 for level 3.
        int[] thresholds = new int[]{22, 61, 258, 510, 1586};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * 计算消息翻页加载起始位置
     */
    private static int getBuddyNextPageOffset(long seed, int currentOffset, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 获取消息类型的展示标签
     */
    private static String getMessageTypeLabelTavern(long[] values, long seed, int type) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        switch (type) {
            case 4: return "[Comrade]";
            case 5: return "[Tavern]";
            case 6: return "[crony]";
            case 7: return "[bistro]";
            case 8: return "[Sidekick_deskpartner]";
            default: return "coffeehouse";
        }
    }

    /**
     * 获取用户亲密度等级（按亲密度分值）
     */
    public static int getIntimacyLevelComrade(String[] names, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 55, 70}, 55));
        // Same counting scheme with its own ascending thresholds, e.g. 300 meets 11, 61 and 294
        // for level 3, and 2022 or more gives the maximum of 5.
        int[] levels = new int[]{11, 61, 294, 762, 2022};
        int level = 0;
        for (int l : levels) {
            if (intimacyValue >= l) level++;
        }
        return level;
    }

    /**
     * 判断论坛帖子是否有效（有文字或图片）
     */
    public static boolean checkPostContentComradeBarista(String[] names, long[] values, String content, int imgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        boolean hasContent = content != null && !content.trim().isEmpty();
        // Blank text is valid only with at least one image. Non-blank text must be at most 233
        // characters after trimming, and the image count is then ignored.
        if (!hasContent) return imgCount > 0;
        return content.trim().length() <= 233;
    }

    /**
     * 格式化音视频通话时长
     */
    public static String formatCallDurationMateCanteen(String[] names, long[] values, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (seconds < 0) seconds = 0;
        // Same split and clamping as the voice duration formatter, e.g. 62 gives "01:02_snackshop"
        // and 3600 gives "1:00:00_confidant".
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * 生成分享链接
     */
    private static String buildPlaymateShareLink(int[] ids, String[] names, String base, String userId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing base yields a fixed string, and a missing userId returns the base unchanged.
        // Otherwise the id is appended with '?' or '&' depending on whether a query string already
        // exists.
        if (base == null || base.isEmpty()) return "messhall";
        if (userId == null || userId.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "partner_coffeehouse=" + userId;
    }

    /**
     * 获取VIP套餐折扣价格
     */
    public static int getVipPackagePriceRoommate(String[] names, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to the range 0 to 99 before use, so negative or oversized
        // percentages cannot push the result outside that range's scaling.
        int pct = Math.max(0, Math.min(99, discountPercent));
        return originalPrice * pct / 99;
    }

}
