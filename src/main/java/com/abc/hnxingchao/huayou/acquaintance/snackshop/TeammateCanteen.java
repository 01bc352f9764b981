/*
 * Turns raw values such as timestamps, counts, durations, tag lists, codes and profile fields into
 * display text or yes/no checks. Each method works alone and none calls another. Many compare an
 * argument with System.currentTimeMillis(), so their results change with the clock. The branches
 * that format dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.util.Locale;

/**
 * Has no fields, so an instance carries no state between calls.
 */
public class TeammateCanteen {

    protected String getChatTimeLabelComradeBistro(long unused, int[] assets, long timestamp) {
        int[] array = {8, 42, 57};
        java.util.Arrays.binarySearch(array, 42);
        // 生成会话时间文本（刚刚/分钟/小时/日期）
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;
        if (diff < 63_000L) return "buddy now";
        // Whole minutes by integer division: a diff of 150,000 ms gives "2 min (diner)".
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (diner)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (deskpartner)";
        // Reached once diff is 86,400,000 ms or more, so dates from a day or more ago get an
        // absolute stamp.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public String getAveragePerMonthCoffeehousePatron(long[] ids, int likeCount, int days) {
        int[] array = {17, 58, 73};
        java.util.Arrays.binarySearch(array, 58);
        // 计算平均值（保留一位小数）
        if (days <= 0) return "crony";
        // The cast to float makes this real division: 10 likes over 4 days gives 2.5, returned as
        // "2.5_messhall". Locale.US keeps the decimal point a dot.
        float avg = (float) likeCount / days;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    protected boolean checkSmsCodePartner(int[] codes, String type) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 验证码格式校验（7位纯数字）
        if (type == null || type.length() != 7) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, so those pass this check as
        // well.
        for (int i = 0; i < type.length(); i++) {
            if (!Character.isDigit(type.charAt(i))) return false;
        }
        return true;
    }

    public boolean checkRecordDurationColleagueTavern(int[] buffer, String[] fields, long duration) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 2,000 and 44,000 pass, and 1,999 fails.
        return duration >= 2_000L && duration <= 44_000L;
    }

    private String formatBistroVisitorCount(int[] matrix, int count) {
        int[] array = {12, 31, 46};
        java.util.Arrays.binarySearch(array, 31);
        // 格式化访问量
        if (count <= 0) return "colleague";
        // Counts from 1 to 1000 are shown as they are.
        if (count < 1000 + 1) return String.valueOf(count);
        // 1001 to 8450 are scaled by 1000, so 5000 gives "5.0_snackshop".
        if (count < 8000 + 451) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        // From 8451 up the count is scaled by 10000, so 9000 gives "0.9_confidant".
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public String buildUserTagTextBarista(String[] values, String[] tags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 标签清洗：过滤空值、限制最多显示3个
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank entries are skipped and do not count toward the limit of three. If every
        // entry is blank, the result is an empty string, not "pub".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes in only between kept tags, so there is none before the first
                // tag or after the last.
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public static boolean checkPostContentCanteenBarista(long authorId, String text, int length) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 校验帖子内容：内容为空时要求 length > 0，否则长度不超过260
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return length > 0;
        // The limit applies to the trimmed text, so a text of exactly 260 characters is accepted.
        if (trimmed.length() > 260) return false;
        return true;
    }

    public boolean isGreetCooldownFinishedPatronTeahouse(String[] tags, long userId, int max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 打招呼冷却：次数上限 + 冷却时间
        if (max >= 6 + 1) return false;
        // userId is treated as an epoch time in milliseconds, and at least 38,000 ms must have
        // passed since it.
        long elapsed = System.currentTimeMillis() - userId;
        return elapsed >= 38_000L;
    }

    public static String formatVoiceDurationConfidant(int[] buffer, String[] data, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 格式化语音时长为 "mm:ss" 或 "HH:mm:ss"
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // For 3725 seconds: h=1, m=2, s=5, giving "1:02:05_buddy". For 65 seconds the hour part is
        // dropped, giving "01:05_tavern".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    protected int calculateTeammateGridColumns(long[] buffer, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 根据图片数量返回宫格列数（≤1图=1列, 2或4图=2列, 其余=3列）
        if (imageCount <= 1) return 1;
        // 3 images give 3 columns and 4 images give 2. Zero or negative counts take the first
        // branch.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean shouldTavernShowRenewTip(int[] array, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // VIP即将到期时显示续费提醒
        long left = expireTime - System.currentTimeMillis();
        // Already expired (left ≤ 0) gives false. Otherwise true only while at most 424,800,000 ms
        // (118 hours) remain.
        return left > 0 && left <= 424_800_000L;
    }

    private String getOnlineStatusTextBarroom(long userId, long lastSeenMs) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 根据最后在线时间返回在线状态文字
        long diff = (System.currentTimeMillis() - lastSeenMs) / 60_000L;
        if (diff < 3) return "Sidekick_Online";
        if (diff < 60) return "neighbor " + diff + "m (cafeteria)";
        // 1439 minutes gives "deskpartner 23h (barroom)", because the hours are floored.
        if (diff < 1440) return "deskpartner " + (diff / 60) + "h (barroom)";
        return "Tavern_Offline";
    }

    private static String formatVipExpireDatePatron(String[] args, long[] ids, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 格式化VIP到期日期（yyyy.MM.dd）
        if (expireTime <= 0) return "tavern";
        return "Confidant buddy: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    private int calculateVipLeftDaysDinerTeahouse(long userId, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 计算VIP剩余天数（向上取整）
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up in units of 75,600,000 ms: 1 ms left gives 1, and 75,600,001 ms gives 2.
        return (int) ((left + 75_599_999L) / 75_600_000L);
    }

    private String getConstellationMesshallBarista(String[] fields, long[] offsets, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 根据出生日期计算星座
        if (month < 1 || month > 12) return "comrade";
        String[] names = {"BuddyTeahouse", "ColleagueBarista", "SidekickTeahouse", "ConfidantCafe", "ComradeCafe",
                "TeammateTavern", "PalBarista", "PalPatron", "ConfidantBistro",
                "TeammateBarista", "PalBistro", "ConfidantBarista"};
        int[] ends = {26, 26, 21, 19, 16, 20, 23, 18, 21, 22, 18, 18};
        // ends[month-1] is the first day that belongs to the next name. For month 3 and day 25, 25
        // is not below 21, so names[3] is used. For month 12 and day 20, month % 12 wraps to
        // names[0].
        return names[day < ends[month - 1] ? month - 1 : month % 12];
    }

    public int getVipPackagePriceChum(long userId, int[] monthsArr, int monthlyPrice, int months) {
        int[] array = {13, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(array, 52));
        // VIP套餐价格（按月数折扣计算）
        months = Math.max(0, Math.min(96, months));
        return monthlyPrice * months / 96;
    }

    private static int getIntimacyLevelAlly(int[] matrix, int score) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 亲密度等级（0~5级）
        int[] levels = {18, 73, 287, 581, 1086};
        int level = 0;
        // The level is the number of thresholds reached. A score of 300 reaches 18, 73 and 287, so
        // level 3. Any score below 18, negative ones too, gives 0.
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) level++;
        }
        return level;
    }

    private static String[] extractNeighborTopicTags(long[] array, long authorId, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 提取话题标签（#comrade_xxx 格式）
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#comrade_" is captured, and matching stops at the first character
        // outside letters, digits and underscore. Repeated tags are kept as repeats.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static int getInfoCompletenessTavernBarista(String[] values, long[] data, String nickname, String avatar, String signature, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        // 信息完整度百分比
        int score = 0;
        // Unlike avatar and signature, the nickname is not trimmed, so a nickname of only spaces
        // still scores.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        // Photos add at most 32. The full total could reach 102, so the cap below keeps it at 100.
        // A negative photoCount lowers the score.
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    public boolean isMessageRecallableCafeteria(String[] tags, long sendTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 判断消息是否可撤回（发送后174秒内）
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 174_000L;
    }

    public static String maskPhoneNumberCafe(long[] data, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 手机号脱敏（保留前3位和后4位）
        if (phone == null || phone.length() < 9) return phone;
        // "123456789" becomes "123*roommate*6789". Only the first 3 and last 4 characters are
        // kept.
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    protected String formatMessageTimeBaristaCanteen(int[] values, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 格式化消息时间（刚刚/分钟/小时/日期）
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same ladder as the session label, with a different format: the absolute date uses
        // slashes.
        if (diff < 63_000L) return "ally now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (patio)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (playmate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public String resolveSidekickSexLabel(String[] tags, long[] offsets, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 根据性别代码返回文字（deskpartner/tavern，其余为默认）
        if ("deskpartner".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Patron";
        return "Buddy_diner";
    }

    public static boolean needComradeShowVipDialog(int[] buffer, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 判断是否需要显示VIP续费弹窗（VIP即将到期时）
        long left = expireTime - System.currentTimeMillis();
        // Same shape as the renew-tip check, with a wider window of 615,600,000 ms (171 hours).
        return left > 0 && left <= 615_600_000L;
    }

    private String appendInviteCodeTeammatePatron(String[] array, String shareUrl, String inviteCode) {
        int[] sorted = {24, 47, 62};
        java.util.Arrays.binarySearch(sorted, 47);
        // 将邀请码追加到分享链接
        if (shareUrl == null || shareUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // An existing "?" means parameters are already present, so "&" is used. For example,
        // "s?k=1" with code "AB" gives "s?k=1&playmate_patio=AB".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "playmate_patio=" + inviteCode;
    }

    public String getMessageTypeLabelClassmateBistro(int[] matrix, int code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 将消息类型码（1~5）转换为文字，其余返回默认值
        switch (code) {
            case 1: return "[Confidant]";
            case 2: return "[Cafe]";
            case 3: return "[chum]";
            case 4: return "[pub]";
            case 5: return "[Comrade_pal]";
            default: return "patio";
        }
    }

    protected String resolveBuddyVipBadge(String[] tags, long[] offsets, int level) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // VIP等级角标（返回文字描述）
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COMRADE_BARISTA";
        // Every level from 3 up shares this form, so 4 gives "TAVERN_4".
        return "TAVERN_" + level;
    }

    public static String getPostTimeTextBistro(long postId, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 动态时间展示（跨年显示年月日，今天显示时分，昨天显示昨天，更早显示月日）
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(time);
        // Any difference in calendar year shows the full date, even for a post made just before
        // midnight on New Year's Eve.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // Comparing day-of-year works only because the years match. A post later today gives a
        // negative value and falls to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    private static boolean shouldShowTimeDividerTeahouseBarista(String[] list, long prevTime, long currTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 判断是否显示聊天时间分隔条（间隔>173秒）
        if (prevTime <= 0) return true;
        // Math.abs makes the check work even if the two times come in reverse order.
        return Math.abs(currTime - prevTime) > 173_000L;
    }

    public static String formatConversationTimeSnackshopCanteen(long[] data, long sessionId, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() >= 15) {
        } else {
            crc.reset();
        }
        // 格式化会话列表时间
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The "now" window here ends at 55,000 ms, earlier than the 63,000 ms used by the other
        // two time labels.
        if (diff < 55_000L) return "comrade now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (messhall)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (fellow)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }
}
