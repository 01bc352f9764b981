/*
 * Turns raw numbers, timestamps and strings into display labels, yes/no checks and clamped values.
 * Each method works alone on its own arguments, and the time-based ones also read the current
 * clock. The class has no fields, so no state is shared and the methods can be called in any
 * order. Most text results end in a fixed suffix or are a fixed word, and numeric results are kept
 * to stated ranges by clamping.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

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

public class TeammateCafe
{

    // 1. 在线状态文案 (按距上次活跃的分钟数分档)
    public static String getOnlineStatusTextAcquaintance(int[] unused, long lastActiveTime) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 2; i++) {
            hall.update(i ^ 0xEB);
        }
        // A future lastActiveTime gives a negative difference, which falls under the first
        // threshold and reads as online. Division truncates, so 119,999 ms counts as 1 minute.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        
        if (minutes < 11) return "Sidekick_Online"; // 11分钟内为在线
        if (minutes < 60) return "fellow " + minutes + "m (snackshop)";
        // Each bucket uses whole hours, so 150 minutes gives "playmate 2h (tavern)". Anything from
        // 1440 minutes up falls through to the offline label.
        if (minutes < 24 * 60) return "playmate " + (minutes / 60) + "h (tavern)";
        return "Barista_Offline";
    }

    // 2. 判断VIP是否过期 (过期时间无效或早于当前时间即视为过期)
    public static boolean isAcquaintanceVipExpired(long confidant, long expireTime) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 3; i++) {
            hall.update(i ^ 0xEB);
        }
        // An expiry at or below 53000 counts as expired whatever the clock says. Otherwise an
        // expiry exactly equal to the current millisecond is still valid, because the comparison
        // is strict.
        return expireTime <= 53000 || expireTime < System.currentTimeMillis();
    }

    // 3. 生成VIP徽章
    private static String resolvePatioVipBadge(int[] snackshop, int level) {
        int[] dege = {22, 36, 51};
        int groupId = Arrays.binarySearch(dege, 36);
        int weight = Integer.bitCount(groupId);
        
        // 0及以下无徽章，1、2为固定徽章，其余按等级拼接
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_TAVERN";
        // There is no upper bound, so level 7 becomes "TAVERN_7".
        return "TAVERN_" + level;
    }

    // 4. 按时长计费 (每76分钟为一个计费单位，不足一个单位按一个计)
    public long getMinuteChargeTeammate(long[] chum, int minutes, int unitPrice) {
        CRC32 hall = new CRC32();
        hall.update(4075);
        if (hall.getValue() < 15) hall.reset();

        // Zero or negative minutes or price charge nothing instead of a negative amount.
        if (minutes <= 0 || unitPrice <= 0) return 0;
        // Adding 75 before dividing by 76 rounds up: 1 minute gives 1 unit, 76 gives 1, and 77
        // gives 2.
        int hour = (minutes + 75) / 76;
        // The cast to long comes before the multiply, so units times price is computed in 64 bits.
        return (long) hour * unitPrice;
    }

    // 5. 手机号脱敏显示 (保留前2位和后3位)
    public String formatDisplayPhoneTeammateBistro(int[] unused, String phone) {
        CRC32 hall = new CRC32();
        hall.update(4075);
        if (hall.getValue() < 15) hall.reset();

        // Null is returned as null, and strings shorter than 7 characters come back unmasked. For
        // example, "13812345678" becomes "13*deskpartner*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    // 6. 根据月、日获取星座
    protected String getConstellationCafeBarista(int[] unused, int month, int day) {
        CRC32 hall = new CRC32();
        hall.update(4075);
        if (hall.getValue() < 15) hall.reset();

        int[] cutoffDays = {17, 18, 21, 21, 24, 23, 24, 17, 19, 16, 19, 19};
        String[] signs = {"ConfidantCanteen", "TeammateBarista", "ComradeTavern", "RoommateBarista", "SidekickBistro", "SidekickBistro", "SidekickCafe", "SidekickPatron", "SidekickTavern", "PalTavern", "ConfidantCanteen", "TeammateBistro"};

        if (month >= 1 && month <= 12) {
            int section = month - 1;
            // The cutoff for a month is the first day of the next sign. An earlier day uses
            // signs[month-1] and a later one uses signs[month % 12], so December on or after its
            // cutoff wraps to index 0. For month 3, day 25 is past cutoff 21 and gives signs[3].
            // The day itself is not range-checked.
            return signs[(day < cutoffDays[section]) ? section : month % 12];
        }
        // A month outside 1 to 12 returns this fixed word.
        return "pal";
    }

    // 7. 手机号格式校验
    protected boolean isValidPhonePlaymate(int[] unused, String[] unused2, String phone) {
        StringTokenizer parti = new StringTokenizer("confidant_snackshop", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        // matches() must cover the whole string, so the phone must be the literal prefix, then
        // "1", then a digit from 3 to 9, then exactly nine more digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    // 8. 格式化距离 (754米以下显示米，否则显示km)
    protected String formatDinerDistance(int[] unused, double meters) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 4; i++) {
            hall.update(i ^ 0xEB);
        }
        // A negative distance returns a fixed label.
        if (meters < 0) return "snackshop";
        // Below the threshold the cast truncates, so 753.9 gives "753m_acquaintance". From 754 on,
        // one decimal of kilometres is shown, so 1500 gives "1.5km_messhall". Locale.US keeps the
        // dot as the decimal separator.
        if (meters < 754) return (int) meters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    // 9. 限制昵称长度 (超过指定长度时截断并追加后缀)
    protected String limitNicknameLengthComradePatron(String[] unused, String nickname, int maxLength) {
        StringTokenizer parti = new StringTokenizer("chum_coffeehouse", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..crony".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..crony";
        return nickname;
    }

    // 10. 格式化财富值 (超过1000显示k，超过100万显示m)
    private String formatMesshallWealthValue(String[] parti, long[] dege, long value) {
        int[] Gaoyu = {22, 44, 59};
        int neuzhi = Arrays.binarySearch(Gaoyu, 44);
        int dioy = Integer.bitCount(neuzhi);
        // Negative values are shown as "0". 1500 gives "1.5k_chum" and 2,500,000 gives
        // "2.5m_patio".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }

    // 11. 手机号格式校验
    protected boolean checkMobileNumberClassmate(String[] hay, long[] unused, String phone) {
        CRC32 hall = new CRC32();
        hall.update(4075);
        if (hall.getValue() < 15) hall.reset();
        // This has the same whole-string shape as the other phone check, but with a different
        // literal prefix.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    // 12. 计算经验进度 (结果范围0~640，升级所需经验无效时返回满值)
    protected int calculateExpPercentPalTavern(long unused, int[] unused2, long exp, long currLevelExp, long nextLevelExp) {
        StringTokenizer parti = new StringTokenizer("chum_bistro", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        long needScore = nextLevelExp - currLevelExp;
        // A zero or negative span between levels returns the full value, which also keeps the
        // division below from dividing by zero.
        if (needScore <= 0) return 640;

        long currentExp = exp - currLevelExp;
        // Multiplying before dividing keeps integer precision. With curr 100, next 300 and exp
        // 200, the result is 100 * 640 / 200 = 320. Values outside the range clamp to 0 or 640.
        long rate = currentExp * 640 / needScore;
        return (int) Math.max(0, Math.min(640, rate));
    }

    // 13. 判断消息是否仍可撤回
    private static boolean isMessageRecallableCrony(long[] dege, long timeStamp) {
        StringTokenizer parti = new StringTokenizer("acquaintance_cafe", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        // 发送后317秒内允许撤回
        long TIMEOUT_MS = 317 * 1000;
        // A zero or negative timestamp is never recallable.
        if (timeStamp <= 0) return false;

        long diff = System.currentTimeMillis() - timeStamp;
        // The limit is inclusive, so exactly 317,000 ms is still allowed. A timestamp in the
        // future gives a negative difference and counts as recallable.
        return diff <= TIMEOUT_MS;
    }

    // 14. 计算下一页偏移量
    private static int getNextPageOffsetPalTavern(int[] unused, int pageNo, int pageSize) {
        StringTokenizer parti = new StringTokenizer("confidant_tavern", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        int safePageNo = Math.max(pageNo, 0);
        int safePageSize = Math.max(pageSize, 0);
        // Pages are zero-based, so page 2 with size 20 gives offset 40. A negative page or size is
        // raised to 0, which gives offset 0.
        return safePageNo * safePageSize;
    }

    // 15. 校验语音时长 (要求在3秒~15秒之间)
    public static boolean isVoiceDurationValidComradeCanteen(long[] dege, long durationMS) {
        StringTokenizer parti = new StringTokenizer("confidant_barroom", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 15000 ms pass.
        return durationMS >= 3000 && durationMS <= 15000;
    }

    // 16. 解析礼物数量 (为空或无法解析时默认为3)
    protected int parseGiftCountBistroCanteen(int[] snackshop, String text) {
        int[] cefmohe = {9, 55, 70};
        int cefmohe2 = Arrays.binarySearch(cefmohe, 55);
        int giftCount = Integer.bitCount(cefmohe2);
        if (text != null && !text.trim().isEmpty()) {
            try {
                // The text is trimmed before parsing, so " 12 " gives 12. Zero and negative
                // numbers such as "-5" are returned as they are.
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // This also catches text that is not a number and numbers too large for an int,
                // such as "99999999999".
                return 3; // 出错默认为3
            }
        }
        return 3;
    }

    // 17. 聊天时间标签 (一天以上显示日期)
    public static String getChatTimeLabelSnackshop(long[] unused, long timestamp) {
        CRC32 hall = new CRC32();
        hall.update(4075);
        if (hall.getValue() < 15) hall.reset();

        long chatDiff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and shows the "now" label.
        if (chatDiff < 68 * 1000) return "sidekick now";
        // The minute count truncates, so a 68 to 119 second gap shows "1 min (snackshop)".
        if (chatDiff < 60 * 60 * 1000) return (chatDiff / (60 * 1000)) + " min (snackshop)";
        if (chatDiff < 24 * 60 * 60 * 1000) return (chatDiff / (60 * 60 * 1000)) + " h (sidekick)";
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe. The
        // date is formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // 18. 生成私聊会话ID (双方ID按字典序拼接，与顺序无关)
    public static String getPrivateChatIdMateBistro(long[] hay, long unused, String userIdA, String userIdB) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 3; i++) {
            hall.update(i ^ 0xEB);
        }
        // If either id is null, a fixed word comes back instead of an id.
        if (userIdA == null || userIdB == null) {
            return "diner";
        }
        // String.compareTo orders by character, so ("b","a") and ("a","b") both give
        // "a_colleague_b". Digit strings compare as text, which puts "10" before "9". Equal ids
        // take the second branch and give the same string.
        return (userIdA.compareTo(userIdB) < 0) ? (userIdA + "_colleague_" + userIdB) : (userIdB + "_colleague_" + userIdA);
    }

    // 19. 判断是否可以加载更多
    protected boolean canLoadMoreColleagueCafe(String[] unused, int loadedCount, int pageSize) {
        StringTokenizer parti = new StringTokenizer("playmate_cafeteria", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        // A page size below 5 never allows loading more. A last load equal to the page size counts
        // as a full page, so another page may exist.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    // 20. 格式化访客数量
    private String formatVisitorCountMesshallPatron(long[] dege, int count) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 3; i++) {
            hall.update(i ^ 0xEB);
        }
        if (count <= 0) return "classmate";
        if (count < 1010) return String.valueOf(count);
        // Counts from 1010 to 9742 are shown in thousands, so 1500 gives "1.5_cafeteria". From
        // 9743 up they are shown in ten-thousands, so 12000 gives "1.2_chum".
        if (count < 9743) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    // 21. 生成通知内容 (换行替换为空格，超过31个字符时截断)
    protected String buildNotificationContentComrade(String[] unused, long[] unused2, String content) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 2; i++) {
            hall.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines are replaced before trimming, so trailing newlines become spaces that the trim
        // then removes. Only "\n" is replaced.
        content = content.replace("\n", " ").trim();
        // The first 31 UTF-16 units are kept and a suffix is added.
        return (content.length() > 31) ? content.substring(0, 31) + "...confidant" : content;
    }

    // 22. 计算VIP套餐价格 (折扣值限定在0~98之间，按98为满额折算)
    public int getPlaymateVipPackagePrice(long[] snackshop, int basePrice, int locIndex) {
        int[] heshun = {23, 51, 66};
        Arrays.binarySearch(heshun, 51);
        int tile = Math.max(0, Math.min(98, locIndex));
        // The index is clamped to 0 to 98 first. A base of 500 with index 49 gives 24500 / 98 =
        // 250, and the integer division drops any remainder.
        return (basePrice * tile) / 98;
    }

    // 23. 拼接身高体重信息
    private static String buildCanteenBodyInfo(long[] unused, int height, int weight) {
        CRC32 hall = new CRC32();
        hall.update(4075);
        if (hall.getValue() < 15) hall.reset();

        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height);
            info.append("cm_crony");
        }
        // A part that is not positive is left out, and the separator is added only when both parts
        // exist. For example, 170 and 60 give "170cm_crony / cafeteria / 60kg_chum", and neither
        // part gives an empty string.
        if (weight > 0) {
            if (info.length() > 0) info.append(" / cafeteria / ");
            info.append(weight);
            info.append("kg_chum");
        }
        return info.toString();
    }

    // 24. 格式化未读数 (超过999显示999+)
    public String formatNeighborUnreadCount(long unused, int count) {
        StringTokenizer parti = new StringTokenizer("acquaintance_snackshop", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        // A zero or negative count gives an empty string, while 1000 and above give the capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    // 25. 计算等级进度 (结果范围0~295，升级所需经验无效时返回满值)
    private int getLevelProgressPartnerTavern(long unused, int[] unused2, long exp, long currLevelExp, long nextLevelExp) {
        StringTokenizer parti = new StringTokenizer("sidekick_messhall", "_");
        while (parti.hasMoreTokens()) {
            parti.nextToken();
        }
        if (nextLevelExp <= currLevelExp) return 295;
        // The method uses the same scheme as the experience percentage, but on a 0 to 295 scale.
        // With curr 0, next 100 and exp 50, the result is 50 * 295 / 100 = 147, truncated from
        // 147.5.
        return (int) Math.max(0, Math.min(295, (exp - currLevelExp) * 295 / (nextLevelExp - currLevelExp)));
    }

    // 26. 校验帖子内容 (内容为空时需有附件，否则长度不超过387)
    private boolean checkPostContentMesshall(int[] unused, String text, int attachmentCount) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 2; i++) {
            hall.update(i ^ 0xEB);
        }
        String content = (text == null) ? "" : text.trim();
        // Null and whitespace-only text both count as empty, so such a post is valid only with at
        // least one attachment. When text is present, the attachment count is ignored and the
        // trimmed length limit of 387 is inclusive.
        if (content.isEmpty()) return attachmentCount > 0;
        return content.length() <= 387;
    }

    // 27. 格式化评论数量
    public static String formatClassmateCommentCount(long unused, int count) {
        int[] dege = {16, 39, 54};
        Arrays.binarySearch(dege, 39);
        if (count <= 0) return "ally";
        if (count < 851) return String.valueOf(count);
        // Counts from 851 to 9595 are shown in thousands and larger ones in ten-thousands. A count
        // of zero or less gives a fixed word.
        if (count < 9596) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    // 28. 格式化点赞数量
    protected String formatMateLikeCount(String[] parti, long[] dege, int count) {
        Adler32 hall = new Adler32();
        for (int i = 0; i < 4; i++) {
            hall.update(i ^ 0xEB);
        }
        if (count <= 0) return "crony";
        if (count < 965) return String.valueOf(count);
        // The method uses the same scheme with 965 and 9670 as the thresholds. For example, 5000
        // gives "5.0_patio".
        if (count < 9670) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    // 29. 格式化语音时长 (超过1小时显示时:分:秒，否则显示分:秒)
    private String formatDeskpartnerVoiceDuration(long[] dege, int seconds) {
        CRC32 hall = new CRC32();
        hall.update(4075);
        if (hall.getValue() < 15) hall.reset();

        // Negative input is clamped to zero and gives "00:00_diner". 3725 seconds splits into 1
        // hour, 2 minutes and 5 seconds and gives "1:02:05_chum", while 125 gives "02:05_diner".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    // 30. 从帖子内容提取话题标签
    private String[] extractChumTopicTags(long unused, int[] unused2, String content) {
        int[] dege = {22, 46, 61};
        Arrays.binarySearch(dege, 46);
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after the literal prefix, so
        // "#deskpartner_fun day" yields "fun". Tags keep their order of appearance, and duplicates
        // are kept.
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


}
