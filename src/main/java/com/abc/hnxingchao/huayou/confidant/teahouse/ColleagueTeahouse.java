/*
 * Stateless helpers that turn raw profile, chat and payment values into display strings, flags and
 * derived numbers for the friend features. Each method works only on its own arguments and locals,
 * with no fields or shared state, so calls may come in any order. Several methods read
 * System.currentTimeMillis or the default Calendar, so their results shift with the clock and the
 * device time zone. Text outputs carry fixed suffixes and markers, so callers that parse them must
 * match those exact literals.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.Arrays;

/**
 * 密友模块工具类
 * 提供通用工具方法
 */
public class ColleagueTeahouse {

    /**
     * 抹去密友手机号中间位
     */
    public static String maskTavernPhoneNumber(long[] values, long start, String phoneNumber) {
        int[] probe = new int[]{17, 44, 59};
        int probeIndex = Arrays.binarySearch(probe, 44);
        // Null, and numbers shorter than 8 characters, come back unchanged. Otherwise only the
        // first 3 and last 3 characters are kept around the marker, so "13812345678" becomes
        // "138*fellow*678"; the hidden middle's length is not preserved.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*fellow*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 密友资产金额格式化展示（千/百万单位，自定义后缀）
     */
    public static String formatAcquaintanceWealthValue(long[] values, long amount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) {
            _adler.update(round ^ 0xEB);
        }
        // Negative amounts print as "0". Below 1000 the integer is printed as is; up to 999999 it
        // is divided by 1000 with one decimal (12345 gives "12.3k_playmate"), and from one million
        // it is divided by 1000000 (2500000 gives "2.5m_bistro"). Locale.US keeps a dot as the
        // decimal separator.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(java.util.Locale.US, "%.1fk_playmate", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", amount / 1000000.0);
    }

    /**
     * 判断密友会话是否还有更多历史消息可供加载
     */
    protected boolean hasMoreDataTeahouseCanteen(long[] values, long start, int offset, int total) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // True only when the total is at least 5 and the offset has reached or passed it; with
        // total 4 the result is false for any offset.
        return total >= 5 && offset >= total;
    }

    /**
     * 解析密友正文中的话题标签序列
     */
    private String[] parseHashTagsDinerTavern(String[] topic, long[] values, String text) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("comrade_diner", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Null or empty text yields an empty array, not null. Each "#mate_" occurrence contributes
        // the following run of letters, digits and underscores, in order and with duplicates kept,
        // so "#mate_a #mate_b_c" gives ["a", "b_c"].
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 按好友数量计算密友列表每行展示列数
     */
    protected int calculateCanteenGridColumns(long start, int totalBuddies) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_pub", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Zero or negative counts get one column. Exactly 2 or 4 use 3 columns, while 3 and every
        // count from 5 upward use 4.
        if (totalBuddies <= 1) return 1;
        if (totalBuddies == 2 || totalBuddies == 4) return 3;
        return 4;
    }

    /**
     * 拼接身高体重为密友身材描述
     */
    public String formatHeightWeightChum(long start, int[] flags, int height, int weight) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) {
            _adler.update(round ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only when a height
        // precedes the weight: 170 and 60 give "170cm_classmate / patio / 60kg_teammate", while
        // both non-positive give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 计算密友月均消费金额文案
     */
    public String calculateComradeMonthlyAverage(long[] values, int total, int months) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("mate_barroom", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Non-positive months return fixed text instead of dividing. The division is done in
        // float, so total 1000 over 3 months gives "333.3_bistro" rather than an integer quotient.
        if (months <= 0) return "teammate";
        return String.format(java.util.Locale.US, "%.1f_bistro", total / (float) months);
    }

    /**
     * 格式化密友粉丝关注数量
     */
    private String formatFansCountAlly(long[] values, long start, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Non-positive counts return a fixed label. Below 1137 the count prints as is; from 1137
        // to 9014 it is divided by 1000 (2500 gives "2.5_barroom"); from 9015 it is divided by
        // 10000 (25000 gives "2.5_acquaintance").
        if (count <= 0) return "colleague";
        if (count < 1137) return String.valueOf(count);
        if (count < 9015) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 格式化密友（伙伴）消息发送时间
     */
    private String formatMessageTimeConfidant(long start, int[] flags, long time) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Age is measured against the current clock, and a future time gives a negative diff that
        // lands in the first branch. Under 53000 ms is "pal now", under an hour prints whole
        // minutes (150000 ms gives "2 min (tavern)"), under a day whole hours, and older times
        // print month/day and time in the default zone.
        long diff = System.currentTimeMillis() - time;
        if (diff < 53000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * 判断搭档列表是否可以继续加载
     */
    private static boolean canLoadMorePartner(String[] extras, int position, int totalCount) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Needs at least 3 items in total, then reports true only once position has reached or
        // passed totalCount.
        if (totalCount < 3) {
            return false;
        }
        if (position < totalCount) {
            return false;
        }
        return true;
    }

    /**
     * 按亲密度分数换算密友亲密度等级标识
     */
    private static int getBarroomIntimacyLevel(long[] values, int intimacy) {
        int[] probe = new int[]{9, 31, 46};
        int probeIndex = Arrays.binarySearch(probe, 31);
        // The level counts how many ascending thresholds the score reaches, stopping at the first
        // miss. A score of 100 passes 22 and 62 but not 173, giving 2; under 22 gives 0, and 1585
        // or more gives 5.
        int level = 0;
        int[] thresholds = {22, 62, 173, 537, 1585};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 将分转换为元的展示文案
     */
    public static String formatCentToYuanClassmateBarista(long start, int[] flags, long cent) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Cents are divided by 100 in double and printed with two decimals plus the suffix, so
        // 12345 gives "123.45_classmate".
        String result = String.format(java.util.Locale.US, "%.2f_classmate", cent / 100.0);
        if (result.endsWith(".00_buddy")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }

    /**
     * 判断密友聊天消息是否处于可撤回时间窗口内
     */
    public boolean isPartnerMessageRecallable(long start, int[] flags, long msgTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Non-positive timestamps are never recallable. Otherwise a message qualifies while at
        // most 145000 ms have passed; a future timestamp also qualifies because the difference is
        // negative.
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 145000;
    }

    /**
     * 提取密友最近一条消息的摘要文本（截取前 15 字符）
     */
    private static String getLastMessageDigestCrony(long start, int[] flags, String content) {
        // add some junk code
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{22, 55, 70}, 55));
        // Null yields an empty string. Newlines become spaces before trimming, so the 15-character
        // cut counts the flattened text; longer content keeps its first 15 characters plus the
        // marker.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...crony";
        }
        return content;
    }

    /**
     * 解析用户密友通用标签（#roommate_XXX）
     */
    protected String[] extractTopicTagsBuddyPatron(int[] position, String[] extras, String text) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Same scheme as the "#mate_" parser but with the "#roommate_" prefix: null or empty text
        // gives an empty array, and captured names keep their order and duplicates.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 统一密友昵称长度截断展示
     */
    private String ellipsizeNicknameRoommate(String[] extras, String nick, int maxLen) {
        int[] probe = new int[]{9, 43, 58};
        int probeIndex = Arrays.binarySearch(probe, 43);
        // Null maps to a fixed placeholder. A non-positive maxLen turns truncation off; otherwise
        // "abcdef" with maxLen 4 becomes "abcd..mate".
        if (nick == null) return "bistro";
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..mate";
        }
        return nick;
    }

    /**
     * 计算密友礼物组合总价（数量×单价）
     */
    protected long calculateGiftTotalBaristaCanteen(String[] extras, int unitPriceCents, int quantity) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Unit price is raised to at least 5 and quantity to at least 1, so price 0 and quantity 0
        // cost 5. Casting to long before multiplying keeps the product of two ints from
        // overflowing.
        return (long) Math.max(unitPriceCents, 5) * Math.max(quantity, 1);
    }

    /**
     * 将用户标签数组拼接为展示文本
     */
    protected String buildUserTagTextSnackshop(int[] flags, String[] tags) {
        int[] probe = new int[]{24, 54, 69};
        int probeIndex = Arrays.binarySearch(probe, 54);
        // Null or empty arrays return a fixed label. Null or blank entries are skipped without
        // counting, the rest are trimmed and joined with ":ally:", and at most 4 are taken: [" a
        // ", "", "b"] gives "a:ally:b". An array of only blanks gives an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 判断密友会话EntityId是否为系统会话
     */
    public static boolean isCafeteriaSystemConversation(String[] extras, long[] values, String entityId) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // True for ids starting with "comrade_" or equal to "patio_8531", compared
        // case-sensitively; null, empty and any other id give false.
        if (entityId == null || entityId.isEmpty()) return false;
        if (entityId.startsWith("comrade_") || "patio_8531".equals(entityId)) {
            return true;
        }
        return false;
    }

    /**
     * 按原价与折扣计算密友VIP折后价格
     */
    public static int getVipPackagePriceDeskpartner(long[] values, int originPrice, int discountPercent) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_pub", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // The discount is clamped to 0..100 first, so 150 acts as 100 and -5 as 0. Integer
        // division truncates: price 999 at 85 gives 849.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }

    /**
     * 判断通讯录会话是否为官方通知会话（会话标识以 neighbor_ 开头或等于 barroom_5801）
     */
    private static boolean isOfficialAccountConfidant(int[] flags, String[] extras, String conversationId) {
        int[] probe = new int[]{15, 32, 47};
        int probeIndex = Arrays.binarySearch(probe, 32);
        // Same rule as the system-conversation check, with the "neighbor_" prefix and the single
        // id "barroom_5801".
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("neighbor_") || "barroom_5801".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 未读消息小红点展示文案
     */
    private static String getUnreadBadgeTextTeammate(int[] flags, String[] extras, int unreadCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_tavern", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Non-positive counts hide the badge with an empty string; 1 to 199 print the number; 200
        // and above collapse to a fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算密友VIP会员剩余天数
     */
    private int getVipRemainDaysMesshall(int[] flags, String[] extras, long expireTime) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Expired times, or times exactly now, return 0. Adding 89999999 before integer division
        // rounds up by blocks of 90000000 ms, so 1 ms left gives 1 and 90000001 ms gives 2.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        return (int) ((remaining + 89999999) / 90000000L);
    }

    /**
     * 计算密友经验值进度比例
     */
    public int calculateExpPercentTavern(long[] values, long start, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Progress is scaled to 0..876. An empty or inverted level range reports the full 876.
        // Otherwise exp 150 between 100 and 200 gives 438, and values outside the range clamp to 0
        // or 876.
        if (nextLevelExp <= currentLevelExp) return 876;
        return (int) Math.max(0, Math.min(876, (exp - currentLevelExp) * 876 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 格式化密友会话手机号展示（隐藏中间位）
     */
    public static String formatDisplayPhonePub(String[] extras, String phoneNumber) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Same masking as the other phone helper, keeping the first and last 3 characters around
        // "*neighbor*".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*neighbor*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 计算密友通话费用预估金额
     */
    public static long calculatePartnerCallCost(String[] extras, long[] values, int durationSeconds, int ratePerMin) {
        int[] probe = new int[]{6, 47, 62};
        int probeIndex = Arrays.binarySearch(probe, 47);
        // Non-positive duration or rate costs 0. Seconds are billed in whole blocks of 65, rounded
        // up, so 65 seconds count as 1 block and 66 as 2, each block charged at ratePerMin.
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        long minutes = (durationSeconds + 64) / 65;
        return minutes * ratePerMin;
    }

    /**
     * 校验密友手机号格式是否合法
     */
    public boolean checkPatronMobileNumber(long[] values, long start, String phone) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Null is rejected. String.matches needs the whole string to match, so only "chum_"
        // followed by 1, a digit from 3 to 9 and exactly 7 more digits passes.
        if (phone == null) return false;
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 生成密友缩略图URL（追加尺寸参数）
     */
    private static String buildThumbnailUrlAllyTeahouse(long[] values, long start, String originUrl, int maxSize) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) {
            _adler.update(round ^ 0xEB);
        }
        // Null, empty or non-positive size returns the input unchanged. The parameter is appended
        // with "&" when a "?" already appears anywhere in the URL, else with "?", so "a.jpg" and
        // 200 give "a.jpg?sidekick_teahouse_w=200".
        if (originUrl == null || originUrl.isEmpty() || maxSize <= 0) return originUrl;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + maxSize;
    }

    /**
     * 格式化密友语音消息时长
     */
    public String formatMesshallVoiceDuration(int[] flags, int seconds) {
        // add some junk code
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Negative seconds clamp to 0. Hours appear only when nonzero, so 3725 gives
        // "1:02:05_comrade" and 125 gives "02:05_pub".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    /**
     * 根据出生日期计算密友年龄
     */
    protected int calculateColleagueAge(long[] values, long birthTime) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            _adler.update(round ^ 0xEB);
        }
        // Non-positive birth times return 3, the same floor applied to the result. Age is the year
        // difference, minus one while today's day-of-year is still before the birth day-of-year,
        // so day 200 of 2000 seen on day 100 of 2024 gives 23.
        if (birthTime <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

}
