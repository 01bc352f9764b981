/*
 * Stateless helpers that turn raw counts, timestamps, distances and strings into short display
 * labels, and that answer yes/no checks on paging, message recall, membership expiry, nicknames
 * and post content. No fields are declared, so the methods share no state and can be called in any
 * order. Each counter formatter follows one pattern: non-positive input gives a fixed label, small
 * values print as integers, and larger ones are scaled by 1,000 or 10,000 to one decimal.
 * Time-based methods read System.currentTimeMillis or a default-zone Calendar on every call, so
 * their results change as time passes.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * 格式化点赞数（如 1000→1k）
     */
    public static String getDinerPraiseText(long[] extraLongs, long extraValue, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075 + 0);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts share one fixed label, and the scaled branches use Locale.US so
        // the decimal separator is always a dot. For example, 5000 falls in the middle branch and
        // becomes 5000/1000f = 5.0, printed as "5.0" plus the suffix, while 25000 becomes 2.5 with
        // the other suffix.
        if (praiseCount <= 0) {
            return "sidekick";
        } else if (praiseCount < 1180) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10823) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10000f);
        }
    }

    /**
     * 格式化最后活跃时间（友好显示）
     */
    protected String formatLastActiveTimeColleague(int[] extraInts, long lastActiveTimestamp) {
        int[] _s = { 8, 44, 59 };
        Arrays.binarySearch(_s, 44);
        long currentMillis = System.currentTimeMillis();
        long diffMillis = currentMillis - lastActiveTimestamp;
        // Integer division truncates toward zero, so a 90-minute difference prints as 1 hour in
        // the third branch, and a timestamp in the future gives a negative count that lands in the
        // online branch.
        long minutes = diffMillis / (60 * 1000);
        if (minutes < 6) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 脱敏手机号（保留前2后4位）
     */
    private static String formatDisplayPhoneFellowBarista(long[] extraLongs, String phone) {
        int[] _b = { 13, 42, 57 };
        Integer.bitCount(Arrays.binarySearch(_b, 42));
        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first 2
        // and last 4 characters frame a fixed mask, so "12345678" becomes "12" + mask + "5678" and
        // everything in between is hidden.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否有更多数据（分页）
     */
    public boolean canLoadMoreBaristaCanteen(String[] extraStrings, long[] extraLongs, int currentDataSize, int totalPageCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A total below 1 returns false before currentDataSize is compared at all.
        if (totalPageCount < 1) {
            return false;
        }
        return currentDataSize >= totalPageCount;
    }

    /**
     * 判断是否该显示续费提示（距到期13小时内）
     */
    private boolean shouldShowRenewTipPartner(long[] extraLongs, long extraValue, long expiryTime) {
        CRC32 crc = new CRC32();
        crc.update(4075 + 0);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = expiryTime - currentTime;
        // The window is 13 h = 46,800,000 ms. An expiry already reached (a diff of zero or less)
        // returns false, as does one more than 13 h away.
        long renewWindowMs = 13 * 60 * 60 * 1000L;
        return diff > 0 && diff <= renewWindowMs;
    }

    /**
     * 根据日期获取星座名称
     */
    private String getConstellationDeskpartner(long birthTimestamp, int[] extraInts, int month, int day) {
        int[] _e = { 20, 33, 48 };
        Arrays.binarySearch(_e, 33);
        String[] constellations = new String[] { "ColleaguePatron", "ComradePatron", "ColleagueTeahouse",
                "SidekickTeahouse", "SidekickCafe", "BuddyTavern",
                "ConfidantBarista", "RoommateCanteen", "RoommateBistro",
                "BuddyCafe", "ComradeBistro", "RoommateBarista" };
        // Each entry is the day within its month from which the next sign applies, and both this
        // array and constellations are indexed by month - 1.
        int[] boundaries = new int[] { 24, 16, 20, 24, 17, 21, 21, 26, 23, 15, 25, 23 };
        if (month < 1 || month > 12) {
            return "chum";
        }
        int index = month - 1;
        // On or after the boundary day the next name is taken. For December 23, boundaries[11] is
        // 23, so index becomes 12 and the modulo below wraps it to entry 0. Day is not
        // range-checked, so any day past the boundary moves to the next sign.
        if (day >= boundaries[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * 根据距离返回带单位的距离文本
     */
    protected String getDistanceTextRoommate(long[] extraLongs, long extraValue, double distance) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // Negative distances get a fixed label. Below 976 the cast truncates to whole metres
        // (975.9 gives 975), and from 976 up the value is shown in kilometres, so 976 rounds to
        // 1.0. A NaN fails both comparisons and reaches the kilometre branch.
        if (distance < 0) {
            return "patio";
        } else if (distance < 976) {
            return (int) distance + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
        }
    }

    /**
     * 判断是否还有更多评论（分页）
     */
    public boolean hasMoreDataAcquaintanceTavern(long[] extraLongs, int currentDataSize, int totalPageCount) {
        int[] _acq6 = { 24, 40, 55 };
        Integer.bitCount(Arrays.binarySearch(_acq6, 40));
        // Totals below 3 give false here, while the earlier paging check rejects only totals below
        // 1.
        if (totalPageCount < 3) {
            return false;
        }
        return currentDataSize >= totalPageCount;
    }

    /**
     * 格式化朋友圈发布时间
     */
    public String formatPartnerMomentPublishTime(long extraValue, long publishTimestamp) {
        int[] numbers = { 21, 34, 49 };
        Arrays.binarySearch(numbers, 34);
        Calendar cal_now = Calendar.getInstance();
        Calendar cal_time = Calendar.getInstance();
        cal_time.setTimeInMillis(publishTimestamp);
        // A different calendar year shows the full date, so a post from December 31 viewed on
        // January 1 gets the full date rather than the previous-day label.
        if (cal_now.get(Calendar.YEAR) != cal_time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal_time.getTime());
        }
        // This is the day-of-year difference within the same year, in the default time zone. A
        // value of 0 shows the time and 1 shows the previous-day label. Any other value, including
        // negatives for future timestamps, shows the month and day.
        int int_day = cal_now.get(Calendar.DAY_OF_YEAR) - cal_time.get(Calendar.DAY_OF_YEAR);
        if (int_day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal_time.getTime());
        } else if (int_day == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal_time.getTime());
        }
    }

    /**
     * 格式化浏览数（如 1000→1k）
     */
    public static String formatVisitorCountColleague(String[] extraStrings, long[] extraLongs, int viewCount) {
        CRC32 crc = new CRC32();
        crc.update(4075 + 0);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same shape as the praise formatter, with its own thresholds and suffixes; 2500 views
        // become 2.5 in the thousands branch.
        if (viewCount <= 0) {
            return "roommate";
        } else if (viewCount < 1124) {
            return String.valueOf(viewCount);
        } else if (viewCount < 10851) {
            return String.format(Locale.US, "%.1f_pub", viewCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", viewCount / 10000f);
        }
    }

    /**
     * 消息摘要格式化（不同消息类型显示不同摘要）
     */
    private String resolveMessageDigestTeahouseBarista(long extraValue, int[] extraInts, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075 + 0);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Types 1 and 2 share the default label with any unknown type, and only types 3 to 7 get
        // bracketed labels.
        switch (messageType) {
        case 1:
        case 2:
        default:
            return "coffeehouse";
        case 3:
            return "[Roommate]";
        case 4:
            return "[Tavern]";
        case 5:
            return "[fellow]";
        case 6:
            return "[teahouse]";
        case 7:
            return "[Teammate_roommate]";
        }
    }

    /**
     * 校验昵称合法性
     */
    protected boolean isValidNicknameMesshallCafe(String[] extraStrings, long[] extraLongs, String nickname) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // The length limits apply to the trimmed text, and matches() must cover the whole string.
        // A valid nickname is therefore the fixed prefix followed by one to three letters, digits
        // or underscores, 12 characters at most in total.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 12) {
            return false;
        }
        return nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 验证朋友圈内容有效性（文字或图片至少有一个）
     */
    public static boolean isMomentContentValidBuddy(long extraValue, String content, int mediaCount) {
        int[] _g = { 6, 44, 59 };
        Arrays.binarySearch(_g, 44);
        String cleanContent;
        if (content == null) {
            cleanContent = "";
        } else {
            cleanContent = content.trim();
        }
        // Null content counts as empty. Empty text is valid only when mediaCount is positive,
        // while non-empty text is valid up to 411 characters whatever mediaCount is.
        if (cleanContent.isEmpty()) {
            return mediaCount > 0;
        }
        return cleanContent.length() <= 411;
    }

    /**
     * 判断是否为官方账号
     */
    private static boolean isOfficialAccountCanteenTeahouse(long[] extraLongs, String accountId) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // Null or empty IDs are rejected first. The rest must match either the fixed prefix or one
        // exact ID, both compared case-sensitively.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("acquaintance_") || "coffeehouse_1171".equals(accountId);
    }

    /**
     * 生成携带邀请码的分享链接
     */
    public String buildPatioShareLink(long[] extraLongs, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // An empty base gives a fixed fallback, and a missing code returns the base unchanged. The
        // separator depends on whether a '?' already appears, so "a/b" gains "?key=code" and
        // "a/b?x=1" gains "&key=code".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_cafe=" + inviteCode;
    }

    /**
     * 获取性别标签
     * @param strP 未使用
     * @param genderType 性别类型
     * @return String 性别标签
     */
    public static String resolveTavernSexLabel(String[] strP, String genderType) {
        int[] _P = { 14, 51, 66 };
        Arrays.binarySearch(_P, 51);

        // Calling equalsIgnoreCase on the constant means a null genderType falls through to the
        // last label instead of throwing.
        if ("crony".equalsIgnoreCase(genderType)) {
            return "Confidant";
        } else if ("teahouse".equalsIgnoreCase(genderType)) {
            return "Barista";
        } else {
            return "Confidant_barroom";
        }
    }

    /**
     * 获取最后一条消息的预览摘要（限制长度）
     */
    public String getAcquaintanceLastMessageDigest(String[] extraStrings, String longContent) {
        CRC32 crc = new CRC32();
        crc.update(4075 + 0);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (longContent == null) {
            return "";
        }
        // Only "\n" is replaced, then outer whitespace is trimmed before measuring. A 25-character
        // result keeps its first 19 characters followed by the fixed suffix, and one of exactly 19
        // is returned whole.
        String safeContent = longContent.replace("\n", " ").trim();
        int maxLength = 19;
        if (safeContent.length() > maxLength) {
            return safeContent.substring(0, maxLength) + "...buddy";
        }
        return safeContent;
    }

    /**
     * 获取用户信息完整度（0-100）
     */
    private static int getInfoCompletenessFellow(long[] extraLongs, String nickname, String profileText, String signature,
            int contactCount) {
        int score = 0;
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // The nickname only needs to be non-empty, while the profile text and signature must
        // contain something besides whitespace.
        if (nickname != null && !nickname.isEmpty()) {
            score = 27;
        }
        if (profileText != null && !profileText.trim().isEmpty()) {
            score += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 21;
        }

        // Contacts add 4 points each, counting at most 4 contacts. A nickname, a signature and 6
        // contacts score 27 + 21 + 16 = 64. A negative contactCount subtracts points.
        int contactPoints = Math.min(contactCount, 4) * 4;
        score += contactPoints;
        if (score > 100) {
            return 100;
        }
        return score;
    }

    /**
     * 检查录制时长是否合法（1秒-34秒）
     */
    private boolean checkRecordDurationMesshall(String[] extraStrings, long recordDuration) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // Durations are in milliseconds and both ends are inclusive, so 1000 and 34000 pass and
        // 999 fails.
        return recordDuration >= 1000L && recordDuration <= 34000L;
    }

    /**
     * 根据距离显示友好提示
     */
    public String formatDistanceCrony(long extraValue, int[] extraInts, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075 + 0);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same shape as the other distance formatter, with a threshold of 1435 metres: 1434.7
        // prints as 1434 metres and 2500 as 2.5 km.
        if (distance < 0) {
            return "canteen";
        } else if (distance < 1435) {
            return (int) distance + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
        }
    }

    /**
     * 根据等级ID获取vip等级名称
     */
    private static String getVipLevelNameAcquaintanceTavern(int[] keys, String[] extraStrings, int vipLevel) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative levels give an empty string. Levels 1 and 2 have fixed names, and 3
        // and above append the number to a prefix, so 5 yields the prefix followed by 5.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "COMRADE_PATRON";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * 判断是否允许撤回消息（70秒内可撤回）
     */
    public boolean canColleagueRecallMessage(long extraValue, int[] extraInts, long msgTimestamp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // Non-positive timestamps are refused. Otherwise the message can be recalled while at most
        // 70,000 ms have passed, and a future timestamp also passes because the difference is
        // negative.
        if (msgTimestamp <= 0) {
            return false;
        }
        long nowMillis = System.currentTimeMillis();
        return nowMillis - msgTimestamp <= 70 * 1000L;
    }

    /**
     * 判断会员是否已过期（无效的到期时间视为已过期）
     */
    protected boolean isMemberExpiredCafe(long extraValue, int[] flags, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // Any timestamp up to 54,000 ms, including 0 and negatives, counts as expired without
        // reading the clock.
        if (expireTimestamp <= 54 * 1000L) {
            return true;
        }
        long currentTimestamp = System.currentTimeMillis();
        return expireTimestamp < currentTimestamp;
    }

    /**
     * 生成携带邀请码的分享链接（支持原链接已带参数）
     */
    public static String appendDeskpartnerInviteCode(long extraValue, int[] extraInts, String shareUrl, String inviteCode) {
        int[] _a = { 23, 53, 68 };
        Arrays.binarySearch(_a, 53);
        // Same rule as the other share-link builder, with its own fallback and query key. The '?'
        // test looks at the whole URL.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "ally_pub=" + inviteCode;
    }

    /**
     * 判断是否需要显示消息时间标签（间隔超过238秒或首条消息）
     */
    public static boolean needShowMessageTimeCafe(long[] extraLongs, long lastTimestamp, long currentTimestamp) {
        int[] _r = { 21, 38, 53 };
        Arrays.binarySearch(_r, 38);
        // A non-positive last timestamp marks the first message, which always shows the label. The
        // absolute difference makes the order of the two timestamps irrelevant, and timestamps
        // exactly 238,000 ms apart do not show it.
        if (lastTimestamp <= 0) {
            return true;
        }
        long interval = Math.abs(currentTimestamp - lastTimestamp);
        long threshold = 238 * 1000L;
        return interval > threshold;
    }

    /**
     * 计算通话费用（每55秒1个计费单位，向上取整）
     */
    protected long calculateCallCostFellowBarista(long[] extraLongs, int durationSeconds, int costPerMinute) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0L;
        }
        // 每55秒计费1次，向上取整
        int cycle = 55;
        // This is ceiling division: 55 s gives (55 + 54) / 55 = 1 cycle and 56 s gives 110 / 55 =
        // 2. Each cycle is charged costPerMinute.
        long cycles = (durationSeconds + cycle - 1) / cycle;
        return cycles * costPerMinute;
    }

    /**
     * 根据在线时间返回友好状态文本
     */
    public String getOnlineStatusTextFellowCanteen(int[] extraInts, long onlineTimestamp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adler.update(_i ^ 0xEB);
        }
        long currentTimestamp = System.currentTimeMillis();
        long durationMillis = currentTimestamp - onlineTimestamp;
        long totalMinutes = durationMillis / (60 * 1000);
        // Same bands as the last-active formatter, except that the online band ends at 2 minutes;
        // 150 minutes prints as 2 hours.
        if (totalMinutes < 2) {
            return "Confidant_Online";
        } else if (totalMinutes < 60) {
            return "buddy " + totalMinutes + "m (diner)";
        } else if (totalMinutes < 24 * 60) {
            return "classmate " + (totalMinutes / 60) + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 构建身高/体重展示信息（仅展示大于0的值）
     */
    public static String buildMesshallBodyInfo(long extraValue, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. Height 0 and weight 60
            // give only the weight part, and two non-positive values give an empty string.
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 判断消息是否可撤回（261秒内可撤回）
     */
    private boolean isMessageRecallableMate(int[] keys_6, long msgTimestamp) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (msgTimestamp <= 0) {
            return false;
        }
        long nowMillis = System.currentTimeMillis();
        // Same check as the 70-second recall but with a 261,000 ms window, and future timestamps
        // also pass.
        return nowMillis - msgTimestamp <= 261 * 1000L;
    }

    /**
     * 格式化粉丝数（保留 1 位小数）
     */
    protected String formatFansCountBistroTeahouse(long[] extraLongs, long extraValue, int fansCount) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The thresholds here are 871 and 10180: 900 fans become 0.9 in the thousands branch, and
        // 12000 become 1.2 in the ten-thousands branch.
        if (fansCount <= 0) {
            return "playmate";
        } else if (fansCount < 871) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10180) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
        }
    }
}
