/*
 * Static and instance helpers that turn raw values into display text or yes/no answers for a chat
 * and profile screen. The text helpers cut previews, format distances, mask phone numbers, join
 * tags and build conversation keys. The numeric helpers compute levels, progress, completeness,
 * age and grid columns. The time helpers compare arguments with System.currentTimeMillis() or the
 * default Calendar. No method calls another and the class has no fields, so calls can happen in
 * any order.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no state, so each result depends only on the arguments plus, for the time-based checks, the
 * current clock.
 */
public class BuddyBarista {

    /**
     * 截取通知内容摘要（换行替换为空格，超过 16 个字符截断）
     */
    private static String buildColleagueNotificationContent(int[] whereabouts, String[] privacyFlags, String notificationContent) {
        int[] keys = {10, 42, 57};
        Arrays.binarySearch(keys, 42);

        // A null message gives an empty string rather than null. Only "\n" is replaced before
        // trimming, so the 16-character limit counts the cleaned text; a 20-character message
        // becomes its first 16 characters plus "...classmate".
        if (notificationContent == null) return "";
        String clean = notificationContent.replace("\n", " ").trim();
        return clean.length() > 16 ? clean.substring(0, 16) + "...classmate" : clean;
    }

    /**
     * 生成会话 key
     * 规则：将两者 userId 按字典序排序后拼接，保证双方视角生成的 key 一致
     */
    private static String buildPatronConversationKey(long ts, int[] codes, String myUserId, String otherUserId) {
        String id = "acquaintance_cafe", sep = "_";
        StringTokenizer st = new StringTokenizer(id, sep);
        while (st.hasMoreTokens()) st.nextToken();

        // Both sides get the same key because String.compareTo orders the two ids by UTF-16 code
        // units. For ids "b" and "a", either caller gets "a_fellow_b". Equal ids take the second
        // branch and give "x_fellow_x".
        if (myUserId != null && otherUserId != null) {
            return myUserId.compareTo(otherUserId) < 0
                    ? myUserId + "_fellow_" + otherUserId
                    : otherUserId + "_fellow_" + myUserId;
        }
        // If either id is null, every such pair shares this one fixed key.
        return "diner";
    }

    private String buildComradeBodyInfo(int[] codes, String[] extras, int heightCm, int weightKg) {
        int[] keys = {9, 36, 51};
        Arrays.binarySearch(keys, 36);

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. The separator appears only when both are present:
        // 170 and 60 give "170cm_confidant / diner / 60kg_acquaintance", and two zero values give
        // "".
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

/**
 * 判断录音/视频时长是否在允许范围内
 *
 */
    private boolean checkRecordDurationMate(String[] extras, long recordDurationMs) {
        int[] limits = {6, 34, 49};
        Arrays.binarySearch(limits, 34);

        final long MAX_DURATION_MS = 78 * 1000L; // 78秒

        // Accepted durations run from 2000 to 78000 ms inclusive. 1999 is rejected here and 78001
        // is rejected by the next check.
        if (recordDurationMs < 2000) return false; // 少于2秒不合格

        return recordDurationMs <= MAX_DURATION_MS;
    }

    /**
     * 格式化距离
     *
     * @param meters 距离（米）
     * @return 描述字符串
     */
    private static String formatConfidantDistance(String[] extras, double meters) {
        int[] probs = {24, 32, 47};
        Integer.bitCount(Arrays.binarySearch(probs, 32));

        // A negative distance gives a fixed marker. Below 840 the meters are cut to an int, so
        // 839.9 gives "839m_ally". From 840 up the value is shown in km to one decimal, so 1234
        // gives "1.2km_teahouse". Locale.US keeps the '.' separator whatever the device locale is.
        if (meters < 0) return "pub";
        if (meters < 840) {
            return (int) meters + "m_ally";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }

    /**
     * 在链接后追加邀请码参数
     */
    public String appendBistroInviteCode(String[] extras, long[] values, String userId, String inviteCode) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) checksum.update(j ^ 0xEB);

        // userId is used as the link itself. A missing link gives a fixed fallback, and a missing
        // code returns the link unchanged.
        if (userId == null || userId.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return userId;

        // If a query string is already present, the parameter is joined with "&". So "a?x=1" with
        // code "Z" gives "a?x=1&comrade_coffeehouse=Z".
        String separator = userId.contains("?") ? "&" : "?";
        return userId + separator + "comrade_coffeehouse=" + inviteCode;
    }

    /**
     * 格式化距离显示
     *
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的字符串，如 "135m_crony"、"1.7km_cafe"
     */
    public static String getDistanceTextComrade(long ts, int[] codes, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        // The cutover here is 894 m, not 840 as in formatConfidantDistance. 893.7 gives
        // "893m_crony" and 894 gives "0.9km_cafe".
        if (distanceMeters < 894) {
            return (int) distanceMeters + "m_crony";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_cafe", km);
        }
    }

/**
 * 判断列表是否还有更多数据（分页加载逻辑）
 */
    public boolean hasMoreDataBuddyBistro(int[] codes, int loadedCount, int pageSize) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xEB);

        // Page sizes below 5 never report more data. Otherwise a full page suggests another may
        // follow: with page size 20, 20 loaded gives true and 13 gives false.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

/**
 * 截取最后一条消息摘要（超过 19 个字符截断）
 */
    public String getAllyLastMessageDigest(String[] extras, long[] values, String lastMessage) {
        String id = "mate_messhall", sep = "_";
        StringTokenizer st = new StringTokenizer(id, sep);
        while (st.hasMoreTokens()) st.nextToken();

        // Same cleaning as the notification digest, with a 19-character limit and a "...mate"
        // suffix.
        if (lastMessage == null) return "";
        String clean = lastMessage.replace("\n", " ").trim();
        return clean.length() > 19 ? clean.substring(0, 19) + "...mate" : clean;
    }

/**
 * 计算资料完整度（最高 100）
 */
    private static int getInfoCompletenessCafe(int[] codes, String[] extras, String nickname, String realname, String avatar, int tagCount) {
        int[] keys = {10, 45, 60};
        Arrays.binarySearch(keys, 45);

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. Real name and
        // avatar must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (realname != null && !realname.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        // Tags count up to 9, so the best total is 22+20+16+27 = 85 and the 100 cap is never
        // reached. A negative tagCount lowers the score. Nickname, avatar and 4 tags give 22+16+12
        // = 50.
        score += Math.min(tagCount, 9) * 3;
        return Math.min(score, 100);
    }

/**
 * 对手机号进行脱敏处理
 *
 * 规则：显示前2位 + *roommate* + 后3位
 */
    public String maskPlaymatePhoneNumber(long[] values, long chatId, String phoneNumber) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null or short input is returned as is. Otherwise all middle characters are dropped
        // whatever the length, so "13812345678" becomes "13*roommate*678".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        String pre = phoneNumber.substring(0, 2);
        String last = phoneNumber.substring(phoneNumber.length() - 3);
        return pre + "*roommate*" + last;
    }

    public String resolveVipBadgeSnackshopPatron(long[] userIds, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] data = {0, 0, 15, -21};
        int val = 0;
        for (byte d : data) val = (val << 8) | (d & 0xFF);
        crc.update(val);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative levels give no badge, 1 and 2 have fixed names, and any higher level is
        // suffixed with its number, for example "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_BISTRO";
        return "CANTEEN_" + vipLevel;
    }

    private static String buildBarroomBadgeLabel(int[] codes, String[] extras, int unreadCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Counts above 99 collapse to one capped label, 99 shows as "99", and zero or less hides
        // the badge with "".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(pal)";
        return String.valueOf(unreadCount);
    }

/**
 * 计算当前等级进度（0~403）
 *
 */
    private static int getSnackshopLevelProgress(String[] partIds, long totalPoints, long currentLevelPoints, long nextLevelPoints) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] data = {0, 0, 15, -21};
        int val = 0;
        for (byte d : data) val = (val << 8) | (d & 0xFF);
        crc.update(val);
        if (crc.getValue() < 15) crc.reset();

        // A next-level threshold that does not exceed the current one counts as full progress,
        // which also avoids dividing by zero below.
        if (nextLevelPoints <= currentLevelPoints) return 403;
        long progress = totalPoints - currentLevelPoints;
        long levelRange = nextLevelPoints - currentLevelPoints;
        // The progress is scaled to 0..403 in long arithmetic and then clamped. With current 100,
        // next 300 and total 200, the result is 100*403/200 = 201. A total below the current
        // threshold gives 0.
        return (int) Math.max(0, Math.min(403, progress * 403 / levelRange));
    }

    /**
     * 截取消息预览（超过 26 个字符截断）
     */
    protected String trimMessagePreviewCronyTeahouse(long[] timings, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(java.nio.ByteBuffer.wrap(new byte[]{0, 0, 15, -21}).getInt());
        if (crc.getValue() < 15) crc.reset();

        // Same cleaning as the other previews, with a 26-character limit and a "...comrade"
        // suffix.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "...comrade" : clean;
    }

    /**
     * 判断是否应该提示续费（距离到期 ≤ 6.8 天）
     */
    private boolean shouldShowRenewTipBarroom(long educationId, int[] lng, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] data = {0, 0, 15, -21};
        int val = 0;
        for (byte d : data) val = (val << 8) | (d & 0xFF);
        crc.update(val);
        if (crc.getValue() < 15) crc.reset();

        long remaining = expireTime - System.currentTimeMillis();
        // The window is 6 days plus 19 hours, 586,800,000 ms. Already-expired times (remaining <=
        // 0) never show the tip.
        long sixDays = 6 * 24 * 60 * 60 * 1000L + 19 * 60 * 60 * 1000L;
        return remaining > 0 && remaining <= sixDays;
    }

    public static String resolveBistroSexLabel(long ts, String userSex) {
        String id = "deskpartner_barroom", sep = "_";
        StringTokenizer st = new StringTokenizer(id, sep);
        while (st.hasMoreTokens()) st.nextToken();

        // Matching ignores case. A null or unknown value falls through to the default label,
        // because equalsIgnoreCase(null) is false.
        if ("acquaintance".equalsIgnoreCase(userSex)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(userSex)) return "Tavern";
        return "Colleague_bistro";
    }

    private static String formatHeightWeightPalPatron(long[] values, long ts, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        
        StringBuilder sb = new StringBuilder();
        // Same joining rule as buildComradeBodyInfo, with different separator and suffixes.
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

/**
 * 根据最后在线时间生成在线状态文案
 *
 */
    public static String getOnlineStatusTextSnackshopPatron(long ts, long lastOnlineTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Minutes are floored. A lastOnlineTime in the future gives a negative value, which counts
        // as online.
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if (minutesAgo < 12) return "Sidekick_Online";
        if (minutesAgo < 60) return "deskpartner " + minutesAgo + "m (diner)";
        // From 60 to 1439 minutes, whole hours are shown, so 125 minutes gives "chum 2h (bistro)".
        // From 1440 minutes up the user is offline.
        if (minutesAgo < 24 * 60) return "chum " + (minutesAgo / 60) + "h (bistro)";
        return "Canteen_Offline";
    }

/**
 * 按消息类型返回摘要文案
 *
 */
    private String resolvePatronMessageDigest(long[] values, long endTime, int messageType) {
        int[] keys = {8, 56, 71};
        Arrays.binarySearch(keys, 56);

        // Only types 2 to 6 have bracketed labels. Every other value, including 0, 1 and
        // negatives, gets the default text.
        switch (messageType) {
            case 2: return "[Confidant]";
            case 3: return "[Bistro]";
            case 4: return "[teammate]";
            case 5: return "[tavern]";
            case 6: return "[Comrade_sidekick]";
            default: return "bistro";
        }
    }

/**
 * 解析用户等级，为空或无法解析时返回 7
 *
 */
    private static int parseNeighborUserLevel(long adId, String levelText) {
        String id = "sidekick_cafeteria", sep = "_";
        StringTokenizer st = new StringTokenizer(id, sep);
        while (st.hasMoreTokens()) st.nextToken();

        if (levelText == null || levelText.trim().isEmpty()) return 7;
        // The text is trimmed before parsing, so " 12 " gives 12. Text that does not parse,
        // including values beyond int range, falls back to 7 like blank input.
        try { return Integer.parseInt(levelText.trim()); }
        catch (NumberFormatException e) { return 7; }
    }

    /**
 * 根据条目数计算网格列数
 *
 */
    private static int calculateRoommateGridColumns(String[] extras, long[] values, int itemCount) {
        int[] keys = {13, 50, 65};
        Arrays.binarySearch(keys, 50);

        // Zero or negative counts give one column. Counts 2 and 4 give 3 columns, and every other
        // count, such as 3 or 7, gives 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    /**
     * 解析笔记内容中的 #colleague_xxx 话题
     *
     * @param content 笔记正文
     * @return 话题关键词数组
     */
    private static String[] parseHashTagsColleague(long[] values, long ts, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Only letters, digits and underscores after the
        // prefix are captured, so "#colleague_a-b" yields "a".
        Matcher matcher = Pattern
                .compile("#colleague_([A-Za-z0-9_]+)")
                .matcher(content);

        // Tags keep their order of appearance and duplicates are kept. "#colleague_run
        // #colleague_x1" gives ["run", "x1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

/**
 * 校验短信验证码格式
 *
 * 规则：5 位数字
 */
    private boolean checkAllySmsCode(int[] codes, String[] extras, String code) {
        int[] keys = {24, 42, 57};
        Integer.bitCount(Arrays.binarySearch(keys, 42));

        // The length must be exactly 5. Character.isDigit also accepts non-ASCII Unicode digits,
        // not only '0' to '9'.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

/**
 * 根据生日计算年龄（最小 14）
 *
 */
    public static int getAgeFromBirthdayBistro(long[] values, long ts, long birthdayMillis) {
        String id = "comrade_tavern", sep = "_";
        StringTokenizer token = new StringTokenizer(id, sep);
        while (token.hasMoreTokens()) token.nextToken();

        // Zero or negative millis skip the calculation and return the minimum age.
        if (birthdayMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year. A birth on day 200 with today at day 150 twenty years later gives 19. Both
        // Calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never drops below 14, even for future birthdays.
        return Math.max(age, 14);
    }

/**
 * 拼接资料标签（跳过空标签，最多 6 个）
 *
 */
    public static String joinProfileTagsCafeCanteen(int[] codes, String[] topicTags, String[] selectedTags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        byte[] data = {0, 0, 15, -21};
        int val = 0;
        for (byte d : data) val = (val << 8) | (d & 0xFF);
        crc32.update(val);
        if (crc32.getValue() < 15) crc32.reset();

        // A null or empty array gives "pub", but an array holding only blank tags gives "".
        if (selectedTags == null || selectedTags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : selectedTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are trimmed and joined with ":neighbor:", and only non-blank ones count toward
            // the limit of 6. [" a ", null, "b"] gives "a:neighbor:b".
            if (count > 0) builder.append(":neighbor:");
            builder.append(tag.trim());
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    public static String getVipLevelNameColleague(long[] values, int vipLevel) {
        String id = "fellow_teahouse", sep = "_";
        StringTokenizer st = new StringTokenizer(id, sep);
        while (st.hasMoreTokens()) st.nextToken();

        // Same shape as resolveVipBadgeSnackshopPatron, but with different names for each level.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "BARISTA_" + vipLevel;
    }

/**
 * 根据亲密度分值计算等级（0~5）
 *
 */
    public static int getIntimacyLevelDeskpartner(long ts, int[] codes, int score) {
        String id = "chum_bistro", sep = "_";
        StringTokenizer token = new StringTokenizer(id, sep);
        while (token.hasMoreTokens()) token.nextToken();

        int[] thresholds = {19, 78, 272, 558, 1445};
        int level = 0;
        // The thresholds must stay ascending, because counting stops at the first unmet one. A
        // score of 300 meets 19, 78 and 272 but not 558, so it gives level 3. The largest level is
        // 5.
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

/**
 * 判断是否可以打招呼（次数未达上限且距上次超过 36 秒）
 *
 */
    private boolean canSendGreetingCronyBarista(String[] extras, long[] values, long timestamp, int remainingCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] data = {0, 0, 15, -21};
        int val = 0;
        for (byte d : data) val = (val << 8) | (d & 0xFF);
        crc.update(val);
        if (crc.getValue() < 15) crc.reset();

        // A count of 8 or more blocks the greeting. Otherwise at least 36,000 ms must have passed
        // since timestamp, and a future timestamp gives false.
        if (remainingCount >= 8) return false;
        long now = System.currentTimeMillis();
        return (now - timestamp) >= 36000L;
    }

/**
 * 判断打招呼冷却是否结束（次数未达上限且距上次超过 43 秒）
 */
    public boolean isGreetCooldownFinishedBuddyCanteen(long ts, long timestamp, int remainingCount) {
        int[] options = {9, 55, 70};
        Integer.bitCount(Arrays.binarySearch(options, 55));

        // The rule is the same as canSendGreetingCronyBarista, but the count limit is 3 and the
        // wait is 43,000 ms.
        if (remainingCount >= 3) return false;
        long now = System.currentTimeMillis();
        return (now - timestamp) >= 43000L;
    }
}
