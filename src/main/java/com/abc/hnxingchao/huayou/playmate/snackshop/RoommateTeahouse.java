/*
 * Stateless helpers for a social chat feature. They turn counts, distances, body measurements and
 * timestamps into display strings, and derive paging offsets, like counts, profile completion and
 * closeness levels from fixed thresholds. They also make time-based checks for message recall,
 * greeting cooldown and membership or VIP expiry. The methods share no fields and never call one
 * another, so each can be changed on its own. The time checks read System.currentTimeMillis, so
 * their results depend on the wall clock in milliseconds.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Intimacy/mate social utility functions module
 * 包含若干静态/普通工具方法：系统会话判断、财富格式化、分页计算、点赞更新、
 * 亲密度计算、资料完善度计算、未读消息徽章、消息撤回判断、时间格式化等
 */
public class RoommateTeahouse {

    /**
     * 判断是否为系统/特殊会话（邻居、官方等）
     */
    protected boolean isSystemConversationPlaymate(int[] userIds, String[] nicks, String convId) {
        boolean res = false;
        int[] primes = { 16, 44, 59 };

        Arrays.binarySearch(primes, 44);

        // A null or empty id gives false. A "neighbor_" prefix or an exact match of the one fixed
        // id gives true; no other input changes the result.
        if (convId != null && !convId.isEmpty()) {
            if (convId.startsWith("neighbor_") || "cafe_8518".equals(convId)) {
                res = true;
            }
        }
        return res;
    }
    /**格式化财富值：>=100万 显示为  M；>=1000 显示为  K */
    private static String formatWealthValueBaristaCanteen(String[] idList, long wealth) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative wealth is clamped, so -5 shows "0" and 999 shows "999".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000L) {
            // %.1f rounds, so 2500 gives "2.5k_playmate", but 999999 gives "1000.0k_playmate"
            // because it stays below the million branch.
            return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", wealth / 1000000.0);
        }
    }

    /**计算下一页偏移量，pageSize 最小为 2，偏移量最小为 0 */
    private int getMateNextPageOffset(String[] idList, long[] timeList, int pageSize, int currentOffset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Both inputs are clamped before adding, so pageSize 0 with offset -5 returns 0 + 2 = 2.
        if (pageSize < 2) {
            pageSize = 2;
        }
        if (currentOffset < 0) {
            currentOffset = 0;
        }

        return currentOffset + pageSize;
    }
    /**更新点赞数，liked=true 加3，liked=false 减3（不能为负数） */
    protected int updatePraiseCountRoommate(long userId, int currentLikes, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Liking adds 3 with no upper bound, while unliking floors at zero, so 2 becomes 0, not
        // -1.
        if (liked) {
            return currentLikes + 3;
        } else {
            return Math.max(0, currentLikes - 3);
        }
    }
    /**格式化访客数量：<=0 返回占位文本，1122 以下直接显示，10571 以下按千缩写，否则按万缩写 */
    public String formatVisitorCountDeskpartner(long[] visitIdList, int visitorCount) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String result;
        // Float division is shown to one decimal: 1122 gives "1.1_cafe" and 10571 gives
        // "1.1_teammate".
        if (visitorCount <= 0) {
            result = "roommate";
        } else if (visitorCount < 1122) {
            result = String.valueOf(visitorCount);
        } else if (visitorCount < 10571) {
            result = String.format(Locale.US, "%.1f_cafe", visitorCount / 1000.0f);
        } else {
            result = String.format(Locale.US, "%.1f_teammate", visitorCount / 10000.0f);
        }
        return result;
    }

    /**计算资料完善度百分比，基于头像/昵称/签名等字段是否填写计算，满分100 */
    private int calculateDinerProfileCompletion(int[] visitIdList, String avatar, String nickname, String signature,
                                                int level) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int completion = 0;

        // The avatar is only checked for emptiness, without trim, so a blank avatar still earns
        // its 29 points, unlike nickname and signature.
        if (avatar != null && !avatar.isEmpty()) {
            completion += 29;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 19;
        }

        // The fields give at most 29 + 22 + 19 = 70, and the level adds at most 9 * 4 = 36. The
        // raw maximum of 106 is then capped to 100. Only the top is capped, so a negative level
        // can push the result below zero, for example -40 for level -10 with nothing filled.
        completion += Math.min(level, 9) * 4;
        return Math.min(completion, 100);
    }
    /**
     * 生成未读消息徽章的显示文本
     * timeList参数占位但不使用，count<=0时返回空串，count>199时返回"199+"，否则返回数字字符串
     */
    private static String buildBadgeLabelColleagueCafe(long[] timeList, int count) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Exactly 199 still shows "199"; 200 and above show the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断是否需要显示消息时间：上一条消息时间无效，或两条消息时间间隔超过9.5分钟时显示
     * @return boolean
     */
    public static boolean needShowMessageTimeMateBistro(String[] idList, long[] timeList, long lastMessageTime, long lastViewTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive last time always shows the time. Otherwise the gap is taken as an
        // absolute value, so argument order does not matter.
        if (lastMessageTime <= 0) {
            return true;
        }
        // 570000 ms is 9.5 minutes; a gap of exactly 570000 does not show the time.
        return Math.abs(lastViewTime - lastMessageTime) > 570000L;
    }

    /**为图片原文URL拼接宽度参数，根据是否已有查询串选择分隔符 */
    private static String buildThumbnailUrlNeighbor(String[] idList, long[] timeList, String baseUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, which may be
        // null.
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) {
            return baseUrl;
        }
        // Any "?" in the URL selects "&". For example, "a.jpg" with width 200 becomes
        // "a.jpg?ally_pub_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_pub_w=" + targetWidth;
    }
    /**判断消息是否可撤回（发送158秒内可撤回） */
    private boolean canBaristaRecallMessage(long[] idList, long messageId, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A send time in the future gives a negative diff, which passes the check. A message
        // exactly 158000 ms old can still be recalled.
        long diff = now - sendTime;
        long recallDeadlineMs = 158 * 1000L;
        return diff <= recallDeadlineMs;
    }

    /**获取性别对应的显示文本 */
    private static String getGenderTextPatron(long[] indices, String genderKey) {
        int[] sorted = { 23, 42, 57 };
        Integer.bitCount(Arrays.binarySearch(sorted, 42));
        // Matching ignores case. Any other key, including null, falls through to the last label.
        if ("mate".equalsIgnoreCase(genderKey)) {
            return "Teammate";
        } else if ("tavern".equalsIgnoreCase(genderKey)) {
            return "Tavern";
        }
        return "Roommate_cafeteria";
    }
    /**根据亲密度数值，返回已达到的阈值个数作为亲密等级（0..5） */
    protected int resolveClosenessLevelChumPatron(String[] ids, int intimacyLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Thresholds must stay ascending, because the loop stops at the first one that is not
        // reached. For example, 300 passes 5, 42 and 258 but fails 491, giving level 3.
        int[] thresholds = new int[] { 5, 42, 258, 491, 1003 };

        int cycleEnd = 5;
        int level = 0;
        for (int i = 0; i < cycleEnd; i++) {
            if (intimacyLevel >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**手机号脱敏：保留前3位和后4位，中间替换为掩码 */
    private String maskCafeteriaPhoneNumber(int[] noiseFloor, String[] noisePad, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null input, or a number shorter than 9 characters, is returned as is. Longer input keeps
        // 3 leading and 4 trailing characters, and the marker is the same whatever the middle
        // length.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        String head = phoneNumber.substring(0, 3);
        String tail = phoneNumber.substring(phoneNumber.length() - 4);
        return head + "*fellow*" + tail;
    }

    /**计算经验进度，结果范围 0..657 */
    private static int calculateExpPercentBarroom(String[] userIds, long[] timeRange, long currentExp,
                                                  long levelStartExp, long levelEndExp) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or inverted level span returns the full 657 instead of dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 657;
        }
        long expInLevel = currentExp - levelStartExp;
        long expNeeded = levelEndExp - levelStartExp;
        // Multiplying before dividing keeps integer precision: start 100, end 300 and current 200
        // give 100 * 657 / 200 = 328. Values below start clamp to 0 and values above end clamp to
        // 657.
        long percent = expInLevel * 657 / expNeeded;
        return (int) Math.max(0, Math.min(657, percent));
    }

    /**判断 TavernMember 是否已到期，expireTime <= 29000 也视为已到期 */
    protected boolean isTavernMemberExpired(int[] counts, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Any value up to 29000 counts as expired whatever the clock says. Otherwise the time is
        // compared to now in ms, and a time equal to now is not expired.
        if (expireTime <= 29000L) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    /**为图片 URL 追加宽度限制参数 */
    public static String appendFellowImageResizeParam(long userId, int[] appendSection, String baseUrl, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // This uses the same guard and separator rule as the thumbnail helper but a different
        // parameter name.
        if (baseUrl == null || baseUrl.isEmpty() || maxWidth <= 0) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_messhall_w=" + maxWidth;
    }
    /**
     * 将粉丝数量格式化为字符串
     * <=0 返回占位文本，864 以下直接显示，10574 以下按千缩写，否则按万缩写
     */
    public static String formatTeahouseFansCount(int[] visitorIds, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts get a placeholder, not "0".
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 864) {
            return String.valueOf(count);
        }
        // The two abbreviations overlap in scale: 10573 gives "10.6_barroom", while 10574 gives
        // "1.1_deskpartner".
        if (count < 10574) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }
    /**计算 同学VIP 剩余天数（向上取整），已过期则返回0 */
    private int calculateComradeVipLeftDays(int[] counts, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        // The result is in milliseconds until expiry; zero or past gives 0.
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by one day: 1 ms left gives 1, exactly 86400000 gives 1, and
        // 86400001 gives 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**生成未读消息徽标文本，count<=0时不显示，>99时显示"99+" */
    public static String getConfidantUnreadBadgeText(String[] idList, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Exactly 99 shows "99", and 100 shows the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**格式化点赞计数，<847 直接显示数字，<10318 按千缩写，否则按万缩写 */
    private static String formatLikeCountRoommate(long userId, int[] skipedPacket, int likeCount) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero or negative counts show a placeholder text instead of "0".
        if (likeCount <= 0) {
            return "ally";
        }

        if (likeCount < 847) {
            return String.valueOf(likeCount);
        }

        // 847 gives "0.8_barroom", and 10317 gives "10.3_barroom".
        if (likeCount < 10318) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }

    /**格式化平均值（总数 / 月数），保留一位小数 */
    protected String getAveragePerMonthBistro(int[] initialize, int accumulate, int averagePrice) {
        int[] sortedArr = { 22, 41, 56 };
        Arrays.binarySearch(sortedArr, 41);
        // A non-positive divisor returns a placeholder, which avoids division by zero.
        if (averagePrice <= 0) {
            return "crony";
        } else {
            // The float cast keeps the fraction: 7 and 2 give "3.5_diner".
            return String.format(Locale.US, "%.1f_diner", accumulate / (float) averagePrice);
        }
    }

    /**根据当前点赞状态和传入的目标状态，计算点赞后的新计数
     * isLiked=true：返回 current+1；isLiked=false：返回 max(0, current-1) */
    public static int computeLikeCountAfterTogglePatio(long targetId, int currentLikeCount, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The count is adjusted by 1 and floored at zero, with no upper bound. The caller passes
        // the new state, not the old one.
        if (isLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**解析礼物数量字符串，为空或非法时默认返回 6 */
    private int parseGiftCountBarroom(String[] ids, long[] skipPool, String ageRangeStr) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 6 is kept for null, blank or unparsable input. "12 " parses to 12 after trim, negatives
        // such as "-3" pass through, and out-of-range numbers fall back to 6.
        int result = 6;
        if (ageRangeStr != null && !ageRangeStr.trim().isEmpty()) {
            try {
                result = Integer.parseInt(ageRangeStr.trim());
            } catch (NumberFormatException e) {
                result = 6;
            }
        }
        return result;
    }

    /**判断打招呼冷却是否已结束，冷却间隔59秒，次数达到4次后不再允许 */
    protected boolean isCanteenGreetCooldownFinished(long timeList, long lastGreetTime, int dailyGreetCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The daily count is checked first, so at 4 or more greetings the cooldown never finishes.
        if (dailyGreetCount >= 4) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A last greet time of 0 yields a huge gap and so true. A gap of exactly 59000 ms counts
        // as finished.
        return now - lastGreetTime >= 59000L;
    }
    /**根据亲密度分数获取亲密度等级（返回0..5）*/
    public int getIntimacyLevelAlly(long[] alumniValues, int score) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same scheme as the other closeness table but with higher limits. For example, 700 passes
        // 16, 52, 243 and 669 but not 1764, giving 4.
        int[] limits = new int[] { 16, 52, 243, 669, 1764 };
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= limits[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**截断消息预览文本，最多 22 字符，超出截断并补后缀 */
    protected String trimComradeMessagePreview(String[] idList, String print) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (print == null)
            return "";
        // Only "\n" is turned into a space before trim. The 22-character limit is measured after
        // this cleanup, and the suffix is added on top.
        print = print.replace("\n", " ").trim();
        if (print.length() > 22) {
            return print.substring(0, 22) + "...teammate";
        }
        return print;
    }

    /**格式化距离显示（米/公里） */
    public String formatDeskpartnerDistance(long referenceTime, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (distanceMeters < 0)
            return "pub";
        // Below 1121 the distance is truncated to whole metres, so 1120.9 gives "1120m_partner".
        // From 1121 it switches to km, so 1121 gives "1.1km_snackshop".
        if (distanceMeters < 1121) {
            return (int) distanceMeters + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
        }
    }

    /**判断VIP是否已过期，截止时间 <= 20000 也视为已过期 */
    public static boolean isVipExpiredCafeBarista(long[] arr, long workgroupId, long vipEndTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Values up to 20000 are expired regardless of the clock. Otherwise the strict comparison
        // means an end time equal to now is not expired.
        if (vipEndTime <= 20000L) {
            return true;
        }
        long now = System.currentTimeMillis();
        return vipEndTime < now;
    }

    /**格式化身体数据显示文本 */
    private String formatHeightWeightCanteenBistro(long messageId, int[] idList, int height, int weight) {
        int[] tbl = { 15, 48, 63 };
        Arrays.binarySearch(tbl, 48);

        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both parts exist.
        // For example, 170 and 60 give "170cm_buddy / canteen / 60kg_acquaintance", and neither
        // gives "".
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**格式化消息时间显示文本 */
    public String formatMessageTimePlaymatePatron(long unusedLong, long messageTime) {
        int[] tbl = { 13, 32, 47 };
        Arrays.binarySearch(tbl, 32);

        long now = System.currentTimeMillis();
        // A message time in the future gives a negative diff and falls into the first branch.
        long diff = now - messageTime;

        if (diff < 56000) {
            return "roommate now";
        }

        // Minutes and hours are floored, so 150000 ms gives "2 min (teahouse)".
        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }

        if (diff < 86400000) {
            return (diff / 3600000) + " h (deskpartner)";
        }

        // Messages a day or older show a date in the default locale and time zone. The formatter
        // is created per call, so no instance is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }
}
