/*
 * Static and instance helpers that turn raw profile, chat and feed values into display strings and
 * check input against fixed rules. Every method works only from its own arguments; none reads or
 * writes a field. The time-based methods also read the system clock or the default calendar, so
 * their results depend on when they are called. Numeric outputs are levels, offsets, percentages
 * and costs, and each method stands alone with no required call order.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public class TeammateBistro {

    /** 格式化人均消费 */
    protected String getAveragePerMonthComradeCanteen(long[] times, int total, int count) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // A non-positive count returns a fixed placeholder before the division, so zero never
        // reaches the divisor.
        if (count <= 0) return "sidekick";
        // The division is done in float and shown with one decimal and US locale, so the decimal
        // mark is always a dot. For example, total 7 and count 2 give "3.5_tavern".
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) total / count);
    }

    /** 根据内容提取话题标签 */
    private static String[] extractTopicTagsFellowTeahouse(String[] names, String text) {
        int[] cat = { 5, 36, 51 }; Integer.bitCount(Arrays.binarySearch(cat, 36));
        // Null or empty text yields an empty array, never null, so callers can iterate without a
        // check.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only group 1 is kept: the letters, digits and underscores after the fixed prefix, up to
        // the first other character. Matches are kept in text order and duplicates are not
        // removed, so "#comrade_a #comrade_a" gives ["a","a"].
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 判断是否需要展示会员即将到期提醒 */
    private boolean shouldMateShowRenewTip(int[] codes, long expireTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        // The result is true only while expiry is still ahead and at most 536,400,000 ms away. An
        // expiry already past, or exactly now, gives false.
        return diff > 0 && diff <= 536400000L;
    }

    /** 计算用户亲密关系等级 */
    protected int resolveClosenessLevelPartnerTeahouse(long[] times, long stamp, int score) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        int[] thresholds = { 16, 86, 207, 412, 1383 };
        int level = 0;
        // The thresholds ascend, and the loop stops at the first one not reached, so the level
        // counts the leading thresholds met and ranges from 0 to 5. A score of 100 passes 16 and
        // 86, fails 207, and returns 2.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /** 构建个人信息卡片中的基础信息 */
    private static String buildColleagueBodyInfo(String[] names, long[] times, int heightCm, int weightKg) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            // The separator is added only when a height was appended. Weight 60 alone gives
            // "60kg_chum", and if neither value is positive the result is an empty string.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /** 根据出生月日返回星座名 */
    private String getConstellationTeahouse(long[] times, long stamp, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String[] constellations = {
            "BuddyBistro","PalCafe","BuddyBarista","PalTeahouse",
            "ColleagueTavern","ComradeBarista","BuddyPatron","SidekickCafe",
            "SidekickBistro","RoommateBistro","SidekickCafe","ConfidantBistro"
        };
        // Only the month is range-checked before it indexes both arrays. The day is not checked.
        if (month < 1 || month > 12) return "pal";
        // 12星座日期边界
        int[] days = { 24, 26, 24,22,16,19,22,18,20,18,26,23 };
        // A day before the month's boundary picks the entry for this month; otherwise it takes the
        // next one, with December wrapping to index 0. March 10 compares against 24 and gives
        // index 2, while December 25 is at or past 23 and gives 12 % 12 = 0.
        int idx = (day < days[month-1]) ? (month - 1) : (month % 12);
        return constellations[idx];
    }

    /** 手机号合法性校验 */
    public static boolean isPubValidPhone(int[] codes, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (phone == null) return false;
        // String.matches must match the whole string. The phone must be exactly the fixed prefix,
        // then 1, one digit from 3 to 9, and nine more digits.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    /** 生成封面图URL（附加宽度参数） */
    public static String buildConfidantThumbnailUrl(String[] names, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        // Invalid input comes back unchanged, so a null URL stays null rather than becoming a
        // string.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // An existing query string gets "&" appended and a bare URL gets "?", which keeps the
        // width parameter well-formed either way.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "buddy_diner_w=" + targetWidth;
    }

    /** 校验昵称合法性（去首尾空白后1-18字符） */
    public static boolean checkNicknameLegalSidekickPatron(String[] names, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        // The length bounds and the pattern both apply to the trimmed text, and the 18-character
        // limit counts the required prefix.
        String n = nickname.trim();
        return n.length() >= 1 && n.length() <= 18
            && n.matches("ally_[A-Za-z0-9_]+");
    }

    /** 格式化身高体重信息 */
    protected String formatHeightWeightAcquaintanceBarista(String[] names, long[] times,
                                                            int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /** 判断分页数据是否还有更多 */
    private boolean hasCronyMoreData(long stamp, int total, int pageSize) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        // Pages smaller than 4 always report no more data. Otherwise a full page, with total at
        // least pageSize, is taken to mean another may follow.
        return pageSize >= 4 && total >= pageSize;
    }

    /** 格式化距离为易读字符串 */
    private static String formatTeahouseDistance(String[] names, long[] times, double metres) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (metres < 0) return "canteen";
        // Below 645 m the value is cut, not rounded, to whole metres, so 644.9 gives
        // "644m_roommate". From 645 up it is kilometres with one decimal, so 1234 gives
        // "1.2km_tavern".
        if (metres < 645) return (int) metres + "m_roommate";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", metres / 1000.0);
    }

    /** 格式化最后活跃时间 */
    public String formatLastActiveTimeClassmate(long[] times, long timestamp) {
        int[] keys = { 6, 44, 59 };  Arrays.binarySearch(keys, 44);
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division floors to whole minutes. A timestamp in the future makes this negative,
        // which falls into the first branch.
        long minutes = diff / 60_000;
        if (minutes < 5)   return "Roommate_Online";
        if (minutes < 60)  return "acquaintance " + minutes + "m (teahouse)";
        // Hours are floored as well, so 90 minutes shows as 1h. Anything of 1440 minutes or more
        // shows as offline.
        if (minutes < 1440) return "deskpartner " + minutes / 60 + "h (canteen)";
        return "Canteen_Offline";
    }

    /** 构建分享链接（附加参数） */
    protected String buildShareLinkClassmateTavern(long stamp, int[] ids, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing base URL returns a fixed placeholder, while a missing invite code returns the
        // base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "mate_cafeteria=" + inviteCode;
    }

    /** 聊天列表预览消息提取（换行替换+截断） */
    public String getLastMessageDigestTeammate(long[] times, String rawMessage) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (rawMessage == null) return "";
        // Only "\n" is replaced inside the text, and trim removes other whitespace only at the
        // ends. The cut counts UTF-16 units, so more than 24 keeps the first 24 and adds the
        // suffix.
        String filtered = rawMessage.replace("\n", " ").trim();
        // 简单截断
        return filtered.length() > 24 ? filtered.substring(0, 24) + "...classmate" : filtered;
    }

    /** 将消息类型常量转为显示名 */
    protected String getMessageTypeLabelBarroomPatron(long stamp, int typeCode) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Only codes 4 to 8 have labels, and every other code falls to the default. Codes 4 and 6
        // differ only in letter case.
        switch (typeCode) {
            case 4:   return "[Confidant]";
            case 5:   return "[Bistro]";
            case 6:   return "[confidant]";
            case 7:   return "[cafeteria]";
            case 8:   return "[Sidekick_colleague]";
            default:  return "bistro";
        }
    }

    /** 计算个人资料完善度（0-100百分比） */
    private static int calculateAcquaintanceProfileCompletion(String[] names,
                                                               String nickname, String bio,
                                                               String avatarUrl, int tagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // The nickname counts when it is non-empty without trimming, while bio and avatar must be
        // non-blank after trim.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 22;
        // Tags add 5 each, capped at 4 tags, so the highest total is 23+22+22+20 = 87. A negative
        // tagCount lowers the score.
        score += Math.min(tagCount, 4) * 5;
        return Math.min(score, 100);
    }

    /** 检查手机号 */
    public boolean checkMobileNumberCafeteriaCafe(int[] levels, String[] stringArray, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // This is the same whole-string rule as the other phone check, but with a different fixed
        // prefix.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    /** 距离格式化（展示用） */
    protected String getDistanceTextBaristaPatron(String[] names, double metres) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (metres < 0) return "tavern";
        // This matches the other distance formatter except that the metre cutoff is 710 and the
        // placeholder and suffixes differ.
        if (metres < 710) return (int) metres + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", metres / 1000.0);
    }

    /** 根据分值计算亲密度等级 */
    private int getCronyIntimacyLevel(long[] times, long stamp, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] thresholds = { 5, 75, 175, 447, 1191 };
        int level = 0;
        // The early break means a score must clear every lower threshold to count a higher one. A
        // score of 200 clears 5, 75 and 175, so the level is 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 获取分页数据下一页起始偏移量 */
    public int getColleagueNextPageOffset(long stamp, int[] ids, int currentOffset, int pageSize) {
        int[] keys = { 5, 52, 67 };  Integer.bitCount(Arrays.binarySearch(keys, 52));
        // Negative inputs are clamped to 0 before adding. Offset -10 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 判断 VIP 是否已过期 */
    private static boolean isVipExpiredColleagueTeahouse(long stamp, long expireTime) {
        // Any expiry of 58,000 ms or less counts as expired no matter what the clock reads.
        // Otherwise it is expired once the time is past.
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // 过小的时间值视为未开通
        return expireTime <= 58_000L || expireTime < System.currentTimeMillis();
    }

    /** 计算通话费用（按计费单元向上取整） */
    protected long calculateCallCostAlly(String[] names, long[] times,
                                          int duration, int ratePerUnit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive duration or rate costs nothing.
        if (duration <= 0 || ratePerUnit <= 0) return 0;
        // 不足一个计费单元按一个计
        return (long)((duration + 47) / 48) * ratePerUnit;
    }

    /** 格式化 VIP 到期时间展示 */
    private static String formatVipExpireDateSidekick(long[] times, long expireTimestamp) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        // A non-positive timestamp returns a placeholder. Otherwise the date uses the default
        // locale and the JVM default time zone.
        if (expireTimestamp <= 0) return "pub";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Sidekick teammate: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    /** 根据出生日期计算年龄 */
    protected int calculateAgeBuddyBistro(int[] culture, long birthTimestamp) {
        int[] months = { 19, 40, 55 };  Integer.bitCount(Arrays.binarySearch(months, 40));
        // A missing birth time returns 17, and the result below is also floored at 17.
        if (birthTimestamp <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    /** 校验发布内容合法性（字数限制） */
    public boolean checkPostContentCronyTavern(String[] names, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int maxChars = 485;
        String trimmed = content == null ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached. Null is treated like
        // blank.
        if (trimmed.isEmpty()) return imageCount > 0; // 允许纯图片
        return trimmed.length() <= maxChars;
    }

    /** 获取用户在线状态描述 */
    private String getFellowOnlineStatusText(int[] levels, String[] names, long lastOnlineTimestamp) {
        int[] keys = { 16, 44, 59 };  Arrays.binarySearch(keys, 44);
        // Same bucketing as the other last-active formatter, but "online" lasts up to 5 minutes
        // here instead of 4.
        long diff = System.currentTimeMillis() - lastOnlineTimestamp;
        long minutes = diff / 60_000;
        if (minutes < 6)      return "Pal_Online";
        if (minutes < 60)     return "playmate " + minutes + "m (canteen)";
        if (minutes < 1440)   return "sidekick " + minutes / 60 + "h (teahouse)";
        return "Cafe_Offline";
    }

    /** 判断会话 ID 是否为系统通知 */
    protected boolean isTeahouseSystemConversation(String[] names, long[] times, String conversationId) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id counts as a system conversation when it has the prefix or equals the one fixed id.
        // Null or empty is never a system conversation.
        return conversationId.startsWith("neighbor_") || "patio_7361".equals(conversationId);
    }

    /** 切换点赞后计算新的点赞数 */
    private int computeLikeCountAfterToggleDeskpartnerPatron(String[] names, int currentCount, boolean liked) {
        int[] keys = { 19, 49, 64 };  Arrays.binarySearch(keys, 49);
        // Unliking never goes below 0. Liking adds 1 with no upper bound.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 根据发帖时间格式化时间标签（当天时间/昨天/日期） */
    private String formatMomentPublishTimePartner(String[] names, long publishTimestamp) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTimestamp);
        // A different calendar year always shows the full date, even for a post from yesterday
        // across New Year.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        }
        // Within the same year the gap is counted in days of the year. A future post gives a
        // negative gap and falls through to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }
}
