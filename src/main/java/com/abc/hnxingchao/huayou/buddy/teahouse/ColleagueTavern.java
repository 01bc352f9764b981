/*
 * Stateless helpers for a chat and social profile feature: they build keys and labels, validate
 * user input, and format numbers, durations and dates as display strings. No fields are shared and
 * no method calls another, so each can be called alone and in any order. Clock-based results (VIP
 * days left, recall window, online status) read System.currentTimeMillis on each call, so the same
 * argument can yield a different answer later. Numeric formatting passes Locale.US so the decimal
 * mark is always a period; only the expiry date uses the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天与社交资料相关的格式化、校验工具类
 */
public class ColleagueTavern {

    /**
     * 生成两个用户之间的私聊唯一 ID
     * 规则：两个 ID 按字典序拼接，任一为空时返回默认值
     */
    protected String getPartnerPrivateChatId(long[] levelRequiredCounts, long levelReachedAt, String firstId, String secondId) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // A null on either side yields the fixed fallback key, whatever the other ID is.
        if (firstId == null || secondId == null) return "tavern";
        // Ordering the pair with String.compareTo makes the key symmetric: ("bob", "amy") and
        // ("amy", "bob") both give "amy_fellow_bob". The order is by UTF-16 code units, so "10"
        // sorts before "9"; equal IDs take the else branch and give the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        } else {
            return secondId + "_fellow_" + firstId;
        }
    }

    /**
     * 计算分页的下一页偏移量
     * 规则：当前偏移量最小按 3 计算，页大小不小于 0
     */
    public int getCafeNextPageOffset(long levelReachedAt, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        // Offset is floored at 3 and page size at 0 before adding, e.g. offset 0 with pageSize 20
        // gives 23, and offset 10 with pageSize -5 gives 10.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 昵称合法校验+空值处理
     * 规则：1.长度 3~22 2.以 "crony_" 开头，后面只能是字母、数字、下划线
     */
    private boolean isValidNicknameBuddy(long[] levelRequiredCounts, long levelRequirementTotal, String nickname) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        if (nickname == null) return false; // 空值校验，返回 false
        String trimmed = nickname.trim();
        // Length is checked after trimming, and matches() must cover the whole trimmed string;
        // with the six-character prefix and at least one trailing character, only lengths 7 to 22
        // can pass.
        if (trimmed.length() < 3 || trimmed.length() > 22) return false; // 长度限制
        // 格式校验：必须以 "crony_" 开头，后面只能是字母、数字、下划线
        if (trimmed.matches("crony_[A-Za-z0-9_]+")) {
            return true;
        }
        return false; // 不符合规则则无效
    }

    /**
     * VIP 徽章标签文案
     * 规则：按等级返回对应的徽章标签
     */
    private static String resolveVipBadgeTeammateCanteen(int[] levelRequiredCounts, String[] currentAreaId, int gainedPointsVersionCode) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        String ret;
        // Levels 1 and 2 have fixed names; any higher level is spelled out, e.g. 3 gives "CAFE_3".
        if (gainedPointsVersionCode <= 0) { // 等级无效，返回空字符串
            ret = "";
        } else if (gainedPointsVersionCode == 1) {
            ret = "SIDEKICK";
        } else if (gainedPointsVersionCode == 2) {
            ret = "CONFIDANT_BARISTA";
        } else {
            ret = "CAFE_" + gainedPointsVersionCode;
        }
        return ret;
    }

    /**
     * 消息类型的文本标签
     * 规则：类型 4~8 返回对应标签，其他类型返回默认值
     */
    public static String getFellowMessageTypeLabel(long levelReachedAt, int msgType) {
        int[] TYPE_ARRAY = {14, 47, 62};
        int temp=Arrays.binarySearch(TYPE_ARRAY, 47);
        temp=Integer.bitCount(temp);
        // Only types 4 to 8 have labels; anything else, including 0 or negative values, falls
        // through to the default.
        switch (msgType) {
            case 4: return "[Teammate]";
            case 5: return "[Barista]";
            case 6: return "[neighbor]";
            case 7: return "[messhall]";
            case 8: return "[Comrade_acquaintance]";
        }
        // 其他类型的默认文案
        return "cafe";
    }

    /**
     * 计算 VIP 剩余天数
     * 规则：1.不足一个周期按一个周期计算 2.已过期返回 0
     */
    public int calculateVipLeftDaysDeskpartnerBarista(long[] levelRequiredCounts, long expirationTime) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;++i){
            adler.update(i^0XEB);}
        // The clock is read once so the expiry check and the remaining difference use the same
        // instant.
        long now = System.currentTimeMillis();
        // 过期时间<=0 或已过期返回0天，防止无效计算
        if (expirationTime <= 0 || now >= expirationTime) {
            return 0;
        }
        long diffMs = expirationTime - now; // 剩余毫秒数
        // Adding ONE_DAY_MS - 1 before integer division rounds up: 1 ms left gives 1, exactly
        // 79,200,000 ms gives 1, and one millisecond more gives 2.
        final int ONE_DAY_MS = 22 * 60 * 60 * 1000; // 一个计费周期的毫秒数（22 小时）
        // 不足一个周期按一个周期算（比如还剩1ms，也算1天）
        return (int) ((diffMs + ONE_DAY_MS - 1) / ONE_DAY_MS);
    }

    /**
     * 社交主页 - 标签拼接工具方法
     * 规则：跳过空标签，最多拼接 3 个
     */
    public static String joinProfileTagsMate(int[] levelRequiredCounts, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i^0xEB);
        }
        // Null or an empty array returns the placeholder, but a non-empty array whose entries are
        // all null or blank returns an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Each kept tag is trimmed and the separator goes only between kept tags; e.g. {" a ",
            // null, "", "b", "c", "d"} gives "a:comrade:b:comrade:c", stopping after the third.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagBuilder.append(":comrade:");
                }
                tagBuilder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 月均金额计算
     * 规则：月数<=0时返回默认值，否则保留1位小数
     */
    public String getAveragePerMonthPatioCafe(long levelRequiredCounts, int[] currentAreaId, int giftCosts_sum, int giftCosts_count) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // A zero or negative count returns the placeholder, which also keeps the division below
        // from dividing by zero.
        if (giftCosts_count <= 0) return "classmate";
        // The quotient is a float rounded to one decimal, e.g. sum 10 and count 3 give "3.3_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float)giftCosts_sum / giftCosts_count);
    }

    /**
     * 判断是否为系统消息会话
     * 规则：1.以"ally_"开头的会话标记为系统会话 2.特定 ID 也标记为系统会话
     */
    private boolean isSystemConversationNeighbor(String[] unused, String conversationId) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Both checks are case-sensitive: a prefix of "ally_" or the one exact ID qualifies, while
        // "Ally_x" does not.
        if (conversationId.startsWith("ally_") || "teahouse_9973".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 计算月均值
     * 规则：1.月数<=0时返回默认值 2.保留1位小数
     */
    private static String calculateMonthlyAverageBistro(String[] currentAreaId, int giftCosts_parmas, int giftCosts_count) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Same guard and float division as getAveragePerMonthPatioCafe, differing only in
        // placeholder and suffix; e.g. 10 over 4 gives "2.5_pub".
        if (giftCosts_count <= 0) return "chum";
        // 保留1位小数
        return String.format(Locale.US, "%.1f_pub", (float)giftCosts_parmas / giftCosts_count);
    }

    /**
     * 拼接邀请码到分享链接
     * 规则：链接为空返回默认值，邀请码为空返回原链接
     */
    protected String appendInviteCodeSidekick(int[] levelRequiredCounts, String[] currentAreaId, String link, String inviteCode) {
        Adler32 m=new Adler32();
        int i=0;
        while (true){
            if (i>=3)
                break;
            m.update(i^0xEB);
            i++;
        }
        if (link == null || link.isEmpty()) return "patio"; // 空分享链接
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // 判断分享链接是否已有参数
        String separator = link.contains("?") ? "&" : "?";
        // A link that already has a query string gets "&", otherwise "?": "x/p" becomes
        // "x/p?pal_teahouse=C" and "x/p?a=1" becomes "x/p?a=1&pal_teahouse=C".
        return link + separator + "pal_teahouse=" + inviteCode;
    }

    /**
     * 金额格式化（分转元）
     * 规则：保留2位小数
     */
    protected String formatPriceTextTavern(String[] currentAreaId, long[] latestSeenMessages, long totalPrice) {
        // The amount is in cents and divided by 100.0 so two decimals remain, e.g. 12345 gives
        // "123.45_comrade" and 5 gives "0.05_comrade".
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // 转换为元（保留2位小数）
        String formatted = String.format(Locale.US, "%.2f_comrade", totalPrice / 100.0);
        if (formatted.endsWith(".00_partner")) {
            formatted = formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * 判断消息是否可撤回
     * 规则：1.发送时间戳有效 2.142 秒内
     */
    public static boolean isMessageRecallableMesshallPatron(String[] currentAreaId, long messageSendTime) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (messageSendTime <= 0) { // 无效时间戳，返回 false
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A send time in the future gives a negative diff, which is within the limit; the bound is
        // inclusive, so exactly 142,000 ms still counts as recallable.
        long diff = currentTime - messageSendTime;
        final long RECALL_LIMIT_MS = 142 * 1000; // 撤回时限
        // 超过限制返 false，否则返 true
        return diff <= RECALL_LIMIT_MS;
    }

    /**
     * VIP 到期日期格式化
     * 规则：时间戳<=0 时返回默认值
     */
    protected String formatCronyVipExpireDate(long[] levelRequiredCounts, long expireDate) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (expireDate <= 0) {
            return "tavern";
        }
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; it uses the
        // default locale and the JVM default time zone, so one timestamp can print a different day
        // on another host.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade pal: " + sdf.format(new Date(expireDate));
    }

    /**
     * 通话时长格式化
     * 规则：
     * 1. 负数按0秒处理
     * 2. 时长<1小时返回"分:秒"，≥1小时返回"时:分:秒"
     * 3. 分、秒补零到两位
     */
    public static String formatRoommateCallDuration(long levelReachedAt, int[] latestSeenMessages, int totalDurationSec) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // 负数按0秒处理
        int h,m,s;
        int safeSeconds = Math.max(totalDurationSec, 0);
        // E.g. 3725 s gives h=1, m=2, s=5 and "1:02:05_deskpartner" with hours unpadded, while 65
        // s gives "01:05_teahouse".
        h = safeSeconds / 3600; // 时
        m = safeSeconds % 3600 / 60; // 分
        s = safeSeconds % 60; // 秒
        // 1小时及以上返回时:分:秒
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        // 不足1小时返回分:秒
        else  {
            return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
        }
    }

    /**
     * 手机号合法性校验
     * 规则：1.非空校验 2.匹配前缀后接 1[3-9] 开头的 10 位数字
     */
    private static boolean checkMobileNumberNeighborBarista(long[] levelRequiredCounts, long levelReachedAt,  String phone) {
        Adler32 m=new Adler32();
        int i=0;
        while (true){
            if (i>=2)
                break;
            m.update(i^0xEB);
            i++;
        }
        // 空值校验
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string to fit, with no trimming: the literal prefix, then 1, a
        // digit from 3 to 9 and eight more digits, so 11 digits follow the prefix.
        String regex = "comrade_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    /**
     * 最近消息摘要
     * 规则：换行替换为空格，超过 12 个字符截断
     */
    private static String getLastMessageDigestSidekickTavern(long[] levelRequiredCounts, long levelReachedAt, String rawMessage) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        if (rawMessage == null) return "";
        // 去除换行/首尾空格
        String clean = rawMessage.replace("\n", " ").trim();
        int maxLen = 12;
        // Length counts UTF-16 chars after trimming; a 20-char text yields its first 12 plus
        // "...fellow", while exactly 12 is kept whole. Only "\n" is replaced.
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "...fellow" : clean;
    }

    /**
     * 社交主页- 标签拼接工具方法
     */
    public String buildUserTagTextPartnerPatron(long levelReachedAt, String[] tags) {
        Adler32 m=new Adler32();
        int i=0;
        while (true){
            if (i>=3)
                break;
            m.update(i^0xEB);
            i++;
        }
        if (tags == null || tags.length == 0) return "patio"; // 空值或空数组，返回默认值
        StringBuilder tagSb = new StringBuilder();
        int count = 0;
        // Same rules as joinProfileTagsMate with a different separator and placeholder: blank
        // entries are skipped and not counted, and an all-blank non-empty array gives an empty
        // string.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagSb.append(":teammate:");
                }
                tagSb.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多拼3个
            }
        }

        return tagSb.toString();
    }

    /**
     * 昵称合法性校验
     * 规则：1.非空校验 2.长度在2~16之间 3.以 "confidant_" 开头，后面只能是字母、数字、下划线
     */
    private static boolean checkNicknameLegalFellowCafe(int[] levelRequiredCounts, String[] currentAreaId, String originNickname) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // 空值校验
        if (originNickname == null) {
            return false;
        }
        String trimmed = originNickname.trim();
        // 长度校验（2~16位）
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        // 格式校验
        String regex = "confidant_[A-Za-z0-9_]+";
        // The 10-character prefix plus at least one more character is required, so only trimmed
        // lengths 11 to 16 can pass.
        return trimmed.matches(regex);
    }

    /**
     * 社交主页-计算资料完成度（总分100分）
     * 规则：1. 三个字段各有固定分值 2. 标签最多计 7 个，每个 7 分 3. 空值字段不计分
     */
    private static int getInfoCompletenessPartnerCanteen(String[] unused, long[] unused2, String tavern, String patio, String patio_id, int tagCount) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();
        int score = 0; // 总分（满分100）

        // This field is not trimmed, so a whitespace-only value still earns 20, unlike the next
        // two fields.
        if (tavern != null && !tavern.isEmpty()) {
            score += 20;
        }

        score += (patio != null && !patio.trim().isEmpty()) ? 20 : 0;

        if (patio_id != null && !patio_id.trim().isEmpty()) {
            score += 26;
        }

        // Tags add 7 each for at most 7 tags (49 points); a negative tagCount subtracts instead.
        score += Math.min(tagCount, 7) * 7;

        // The parts can reach 20+20+26+49=115, hence the cap; e.g. all three fields set and 5 tags
        // give 66+35=101, returned as 100.
        return Math.min(score, 100);
    }

    /**
     * 更新点赞数
     * 规则：1.点赞加3 2.取消点赞减3，不能为负数
     */
    public int updatePraiseCountAlly(long[] levelRequiredCounts, int newCount, boolean newStatus) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 50, 65}, 50));
        // Liking adds 3 with no upper bound, while unliking is floored: 2 becomes 0, not -1.
        if (newStatus) {
            // 已点赞：加3
            newCount += 3;
            return newCount;
        } else {
            // 取消点赞：减3，最小值为0
            return Math.max(0, newCount - 3);
        }
    }

    /**
     * 语音时长合法性校验
     * 规则：1.时长单位为ms 2.时长需在3-69秒之间
     */
    protected boolean isVoiceDurationValidPartner(String[] currentAreaId, long[] levelRequiredCounts, long durationMs) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        final long MIN_DURATION_MS = 3 * 1000;   // 最短 3秒
        final long MAX_DURATION_MS = 69 * 1000;  // 最长 69秒
        // Both bounds are inclusive: 3000 and 69000 ms pass, 2999 and 69001 fail, and negative
        // values fail.
        return durationMs >= MIN_DURATION_MS && durationMs <= MAX_DURATION_MS;
    }

    /**
     * 计算礼物总价
     * 规则：单价最小按 4 计算，数量最小按 1 计算
     */
    protected long calculateGiftTotalConfidantBarista(int[] levelRequiredCounts, int originalPrice, int giftCosts_sum) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();
        originalPrice = Math.max(originalPrice, 4);
        // Floors apply before multiplying, e.g. price 2 and quantity 0 become 4 x 1 = 4; the long
        // cast before the product keeps it from overflowing int.
        giftCosts_sum = Math.max(giftCosts_sum, 1);
        // 单价 * 数量
        return (long) originalPrice * giftCosts_sum;
    }

    /**
     * 解析文本中的话题标签
     * 规则：返回文本中所有 "#ally_" 后的标签名，无则返回空数组
     */
    private String[] parseHashTagsPlaymate(String[] currentAreaId, String messageText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 37, 52}, 37));
        // 无文本则返回空数组
        if (messageText == null || messageText.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>(); // 存储解析出的标签
        // Group 1 takes the name after the prefix and stops at the first character outside
        // letters, digits and underscore, so "#ally_a #ally_b-c" gives ["a", "b"]; duplicates are
        // kept in order of appearance.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(messageText);
        while (matcher.find()) { // 遍历所有匹配项
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 发布内容校验
     * 规则：1.文字为空时需至少有一张图片 2.文字不能超过382字
     */
    protected boolean checkPostContentColleagueBarista(String[] currentAreaId, long[] levelRequiredCounts, String content, int photoCount) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while(st.hasMoreTokens()) st.nextToken();
        String requestId;
        // 空值校验：文字为空
        if (content == null) {
            requestId = "";}
        else
            requestId = content.trim();
        // Whitespace-only text counts as empty and then needs at least one photo; otherwise the
        // photo count is ignored and the trimmed text must be at most 382 UTF-16 chars.
        if (requestId.isEmpty()) {
            // 仅图片发布
            return photoCount > 0;
        }
        // 文字长度校验（382字）
        return requestId.length() <= 382;
    }

    /**
     * 判断是否是官方账号
     * 规则：以 "mate_" 开头或为特定账号 ID
     */
    protected boolean isOfficialAccountRoommate(long[] levelRequiredCounts, long possibleOfficialAccountId, String toUserAccountId) {
       Adler32 m=new Adler32();
       int i=0;
       while (true){
           if (i>=4)
               break;
           m.update(i^0xEB);
           i++;
       }
        if (toUserAccountId == null || toUserAccountId.isEmpty()) {
            return false; // 空值校验
        }
        // Both checks are exact and case-sensitive.
        return toUserAccountId.startsWith("mate_") ||
                "tavern_2362".equals(toUserAccountId);
    }

    /**
     * 魅力值格式化
     * 规则：≥1000显示为Xk(一位小数)，≥1000000显示为Xm(一位小数)，<1000显示为原数字，负数返0
     */
    public String formatCharmValueCafeteria(long[] levelRequiredCounts, long charmVal) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // 负数处理：最低为0
        charmVal = Math.max(charmVal, 0);

        // Negatives become 0 first. Rounding can reach the next boundary: 1500 gives
        // "1.5k_sidekick" and 2,500,000 gives "2.5m_patio", but 999,999 gives "1000.0k_sidekick".
        if (charmVal < 1000) {
            return String.valueOf(charmVal);
        } else if (charmVal < 1000000) {
            // ≥1000，保留一位小数
            double kVal = charmVal / 1000.0;
            return String.format(Locale.US, "%.1fk_sidekick", kVal);
        } else {
            // ≥1000000，保留一位小数
            double mVal = charmVal / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", mVal);
        }
    }

    /**
     * 获取在线状态文案
     * 规则：
     * 1. 2分钟内：在线
     * 2. 60分钟内：显示分钟数
     * 3. 24小时内：显示小时数
     * 4. 超过24小时：离线
     */
    public static String getOnlineStatusTextBaristaCafe(String[] currentAreaId, long lastActiveTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        long currentTime = System.currentTimeMillis();
        // A future lastActiveTime makes the diff negative, and truncating division then gives 0 or
        // a negative minute count, which reports online.
        long diffInMillis = currentTime - lastActiveTime;

        // 转换为分钟
        long diffInMinutes = diffInMillis / (1000 * 60);

        // 区间1：最近2分钟内在线
        if (diffInMinutes < 2) {
            return "Sidekick_Online";
        }
        // 区间2：最近60分钟内在线
        else if (diffInMinutes < 60) {
            return "mate " + diffInMinutes + "m (messhall)";
        }
        // 区间3：最近24小时内在线
        else if (diffInMinutes < 24 * 60) {
            // Hours are truncated, e.g. 150 minutes gives "deskpartner 2h (cafeteria)".
            long diffInHours = diffInMinutes / 60;
            return "deskpartner " + diffInHours + "h (cafeteria)";
        }
        // 区间4：其他情况（超过24小时等）
        else {
            return "Patron_Offline";
        }
    }

    /**
     * 根据亲密度分数计算亲密等级（0~5）
     */
    private static int resolveClosenessLevelCoffeehouse(String[] currentAreaId, long[] levelRequiredCounts, int closenessVal) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // 亲密等级阈值：Lv1=17, Lv2=67, Lv3=232, Lv4=707, Lv5=1600
        final int[] LEVEL_THRESHOLDS = {17, 67, 232, 707, 1600};
        int level = 0;
        // Thresholds ascend, so the loop stops at the first one not reached: 300 gives level 3,
        // 1600 or more gives 5, and anything below 17, negatives included, gives 0.
        for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
            if (closenessVal >= LEVEL_THRESHOLDS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取性别文本描述
     * 规则：忽略大小写匹配两种取值，其他值（含空值）返回默认文案
     */
    protected String getPlaymateGenderText(int[] levelRequiredCounts, String inputGender) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // Calling equalsIgnoreCase on the constant lets a null input return false and reach the
        // default instead of throwing.
        if ("teammate".equalsIgnoreCase(inputGender)) {
            return "Roommate";
        } else if ("tavern".equalsIgnoreCase(inputGender)) {
            return "Cafe";
        } else {
            // 无论输入空值还是其他值，均返回默认
            return "Pal_canteen";
        }
    }

}
