/*
 * Stateless display and validation helpers: each method takes everything it needs as arguments and
 * returns a label, a number or a yes/no check. Methods never call one another, and the class
 * declares no fields, so they can be called in any order and from any thread. Outside state is
 * read only in a few places: the system clock in the message-time and expiry helpers, and the
 * default locale and time zone when dates are formatted. Numeric text is formatted with Locale.US
 * so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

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

public class ComradeCanteen {

    // 解析 VIP 徽章等级对应的伙伴名（等级到伙伴称呼的映射）
    public String resolveVipBadgeTeammate(long[] vipIds, int level) {
        // 计算标识符哈希
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero and negative levels return an empty string before the switch, so the default branch
        // only sees levels of 3 or more; level 7 gives TEAHOUSE_7.
        if (level <= 0) return "";
        switch (level) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "ROOMMATE_BARISTA";
            default:
                return "TEAHOUSE_" + level;
        }
    }

    // 根据出生月日返回对应的星座饭堂名称
    public String getConstellationBuddyCafe(long birthMillis, int month, int day) {
        // 计算标识符哈希
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Rejecting months outside 1..12 here keeps idx within 0..11 for both array lookups below;
        // day itself is not range-checked.
        if (month < 1 || month > 12) return "ally";
        String[] names = {
            "BuddyCanteen", "ConfidantTavern", "RoommatePatron", "SidekickTeahouse",
            "ColleagueBarista", "ConfidantTavern", "BuddyCafe", "ColleagueCafe",
            "ColleagueCafe", "ComradePatron", "PalTavern", "ComradeBarista"
        };
        // One cut-off day per month, in month order; names and boundaries must both stay twelve
        // long. Month 12, day 25: idx is 11, 25 is not below 20, so the index is 12, and 12 % 12
        // wraps to 0, giving BuddyCanteen.
        int[] boundaries = {17, 23, 20, 24, 18, 23, 19, 17, 20, 20, 17, 20};
        int idx = month - 1;
        // 未到当月分界日取本月下标，否则取下一个下标
        return names[(day < boundaries[idx] ? idx : month) % names.length];
    }

    // 计算每月平均数量（月数非正时返回默认文案）
    public String getAveragePerMonthPartnerBistro(long[] unused, int partnerCount, int months) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive month counts return a fixed label, so the division below only ever sees a
        // positive divisor.
        if (months <= 0) return "acquaintance";
        // The float cast keeps the fraction: 7 partners over 2 months gives 3.5_pub.
        return String.format(Locale.US, "%.1f_pub", (float) partnerCount / months);
    }

    // 格式化消息时间（刚刚/分钟/小时/日期）
    public static String formatMessageTimePatronCanteen(int[] memberIds, long msgTimestamp) {
        // 计算标识符哈希
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff, which falls under the first threshold and
        // reads as "now".
        long diff = now - msgTimestamp;
        if (diff < 68000) return "fellow now";
        // Integer division truncates: a diff of 150000 ms gives 2 min, and 3599999 ms gives 59
        // min.
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // Anything a day or older shows month/day and time in the default locale and time zone; a
        // new formatter is built on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(msgTimestamp));
    }

    // 格式化餐厅未读消息数量（超过99显示"99+(colleague)"）
    private String formatBistroUnreadCount(int[] cartIds, String[] menuNames, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts give an empty string, 1..99 print as-is, and 100 or more
        // collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    // 计算下一页偏移量（当前偏移至少为3，页大小不为负）
    public static int getCafeNextPageOffset(int[] orderIds, String[] dishNames, int currentOffset, int pageSize) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Offsets below 3 are raised to 3 and negative page sizes add nothing: offset 0 with page
        // size 20 gives 23, offset 10 with page size -5 gives 10.
        int safeOffset = Math.max(currentOffset, 3);
        return safeOffset + Math.max(pageSize, 0);
    }

    // 校验短信验证码格式（4位数字）
    public boolean checkSmsCodeDeskpartnerCafe(long[] cartIds, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or any length other than four fails before the loop, so the loop always checks
        // exactly four characters.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones, not only
            // 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    // 根据消息类型获取消息摘要文本
    protected String resolveMessageDigestCronyPatron(int[] msgTypes, String[] msgContents, int position) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only positions 2 through 6 map to bracketed tags; 0, 1, negatives and anything above 6
        // fall to the default label.
        switch (position) {
            case 2: return "[Buddy]";
            case 3: return "[Patron]";
            case 4: return "[deskpartner]";
            case 5: return "[teahouse]";
            case 6: return "[Colleague_pal]";
            default: return "bistro";
        }
    }

    // 计算宫格图片列数
    private int calculateGridColumnsColleagueTeahouse(long postId, int[] imageIds, int totalImages) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts are treated like a single image and get one column.
        if (totalImages <= 1) return 1;
        // Two and four images form a 2-wide grid; three, and five or more, use 3 columns.
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }

    // 构建角标显示文本（超过999显示"999+(colleague)"）
    public static String buildBadgeLabelPlaymateTavern(String[] tagNames, long[] togetherIds, int friendCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same scheme as the unread count but capped at 999: 999 prints as 999, 1000 gives the
        // capped label.
        if (friendCount <= 0) return "";
        if (friendCount > 999) return "999+(colleague)";
        return String.valueOf(friendCount);
    }

    // 格式化零食铺魅力值显示（千/百万单位）
    private static String formatSnackshopCharmValue(long togetherId, int[] tagIds, long charmCount) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative counts print as 0. The k tier rounds half-up to one decimal, so 12345 gives
        // 12.3k_colleague, while 999999 gives 1000.0k_colleague because it is still below one
        // million.
        if (charmCount < 1000) return String.valueOf(Math.max(charmCount, 0));
        if (charmCount < 1000000) return String.format(Locale.US, "%.1fk_colleague", charmCount / 1000.0);
        // From one million upward the m unit is used: 2500000 gives 2.5m_cafe.
        return String.format(Locale.US, "%.1fm_cafe", charmCount / 1000000.0);
    }

    // 格式化语音时长（时分秒格式）
    public String formatVoiceDurationCrony(long[] unused, int durationSec) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        durationSec = Math.max(durationSec, 0); // 负数按0处理
        int headcount = durationSec / 3600; // 整小时数
        int minutes = (durationSec % 3600) / 60; // 小时内余下分钟
        int seconds = durationSec % 60; // 分钟内余下秒
        // Hours appear only when there is at least one full hour and are not padded: 3725 s gives
        // 1:02:05_colleague, 125 s gives 02:05_pub.
        if (headcount > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", headcount, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * 判断酒馆会员是否已到期
     * @param expireTimestamp 到期时间戳，不大于 11000 视为无效
     * @return true 会员已过期
     */
    public boolean isPubVipExpired(int[] cartIds, String[] paymentProof, long expireTimestamp) {
        int fastIndex = Arrays.binarySearch(new int[]{24,42,57}, 42);
        int flag = Integer.bitCount(fastIndex);
        // Expired when at or below the fixed floor, or strictly before the current clock; a
        // timestamp exactly equal to now counts as not expired.
        return expireTimestamp <= 11000L || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 校验余额是否足够支付（单价 × 数量 + 41）
     * @param usageRightRefNo 当前余额
     * @param userId 单价
     * @param amount 数量
     * @return true 余额充足
     */
    private static boolean isBalanceEnoughPub(long orderNo, int[] fileMeta, long usageRightRefNo, int userId, int amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The long cast happens before the multiply, so the product is computed in long: unit 10
        // and quantity 3 need a balance of at least 71.
        return usageRightRefNo >= (long) userId * amount + 41L;
    }

    // 获取距离文本（米/千米）
    public String getDistanceTextMesshallTavern(int[] spotIds, double distance) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative distances return a fixed label. Below 1179 the value is cut to whole metres, so
        // 1178.9 gives 1178m_fellow; 1179 switches to km and gives 1.2km_cafeteria. NaN fails both
        // comparisons and reaches the km format.
        if (distance < 0) return "cafe";
        if (distance < 1179) return ((int) distance) + "m_fellow";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    // 根据性别标识获取显示文本
    private static String getGenderTextBarroomBistro(long userId, int[] tagIds, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 47, 62}, 47));
        // Matching ignores case, and a null gender equals neither literal, so it falls through to
        // the last label.
        if ("mate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Pal_diner";
    }

    // 提取文本中的话题标签
    public static String[] extractTopicTagsNeighbor(long postId, int[] tagIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Only the part after the literal prefix is captured, in order and with duplicates kept:
        // "#crony_go_2 x #crony_a" gives go_2 and a. The pattern is compiled on each call.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    // 截断过长的昵称
    public static String limitNicknameLengthAllyCanteen(String[] nicknames, long[] userIds, String nickname, int maxLength) {
        // 计算标识符哈希
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null nickname returns a placeholder instead of null.
        if (nickname == null) return "patio";
        // A maxLength of zero or less turns truncation off; otherwise the cut counts UTF-16 chars,
        // so "abcdef" with 4 becomes "abcd..classmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    // 格式化点赞数（千/万简写）
    public static String formatCronyLikeCount(long[] postIds, long postId, int likeCount) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (likeCount <= 0) return "pal";
        // Cut-offs: 902 prints as-is, 903 gives 0.9_patio, 8914 gives 8.9_patio, and 8915 switches
        // to the ten-thousand unit as 0.9_pal.
        if (likeCount < 903) return String.valueOf(likeCount);
        if (likeCount < 8915) return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000.0f);
    }

    // 获取最后一条消息摘要（换行替换为空格，超过14字截断）
    protected String getPartnerLastMessageDigest(int[] msgIds, String[] senders, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 34, 49}, 34));
        if (message == null) return "";
        // Only \n is replaced, so \r stays; trimming runs after the replace, so leading and
        // trailing newlines vanish too.
        String digest = message.replace("\n", " ").trim();
        // A 20-char digest keeps its first 14 chars plus the suffix; 14 or fewer are returned
        // whole.
        return digest.length() > 14 ? digest.substring(0, 14) + "...sidekick" : digest;
    }

    // 校验昵称是否合法（长度1到15，且符合格式）
    public boolean checkBarroomNicknameLegal(long[] userIds, String nickname) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs the 8-char prefix plus at least one more character, so names that pass
        // are 9 to 15 chars after trimming: "comrade_ab" passes, "comrade_" fails.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    // 校验录音时长是否在 2000 到 75000 毫秒之间
    private boolean checkRecordDurationConfidantTeahouse(long recordId, int[] voiceIds, long durationMillis) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Both ends are inclusive: exactly 2000 and exactly 75000 pass.
        return durationMillis >= 2000 && durationMillis <= 75000;
    }

    // 计算会员套餐折后价格（折扣比例限制在 0 到 95 之间，按 95 为满额）
    public int getDinerVipPackagePrice(int[] packageIds, int price, int discount) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        // The discount is clamped to 0..95 first, and integer division truncates: price 100 at 50
        // gives 5000 / 95 = 52, and any discount of 95 or more returns the full price.
        return price * Math.max(0, Math.min(95, discount)) / 95;
    }

    // 拼接身高体重信息
    public String buildBodyInfoPatioPatron(String[] labels, int height, int weight) {
        // 计算标识符哈希
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only when both parts
        // are present: 170 and 60 give "170cm_buddy / coffeehouse / 60kg_crony", while weight
        // alone gives "60kg_crony".
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    // 解析文本中的标签
    protected String[] parseHashTagsColleagueBistro(String[] tagNames, long[] postIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works like the topic extractor but with its own prefix: "#mate_x #mate_y" gives x and y.
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 手机号脱敏（保留前3位和后3位）
    public static String maskPhoneNumberPatron(int[] userIds, String[] names, String phone) {
        // 计算标识符哈希
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null and strings shorter than 8 are returned unchanged. Otherwise the whole middle
        // becomes one fixed marker, whatever its length, so "12345678" becomes "123*teammate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化距离显示
     * @param joinTime 距离（米），负数返回默认文案
     * @return 小于 792 米显示米，否则显示千米
     */
    protected String formatDistancePartnerBistro(long[] stayFileIds, long startTime, double joinTime) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (joinTime < 0) return "bistro";              // 未知距离
        // Metres are cut toward zero: 791.9 shows 791m_classmate, while 792 shows
        // 0.8km_coffeehouse.
        if (joinTime < 792) return ((int) joinTime) + "m_classmate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", joinTime / 1000.0); // 千米展示
    }

    /**
     * 格式化点赞数显示
     * @param praiseCount 点赞数，0 或负数返回默认文案
     * @return 较小时原样显示，否则按千/万简写
     */
    private static String getClassmatePraiseText(String[] bloodTypes, int praiseCount) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (praiseCount <= 0) return "comrade";
        // Same tiers as the like counter with other cut-offs: 806 prints as-is, 807 gives
        // 0.8_patio, and 8102 gives 0.8_partner.
        if (praiseCount < 807) return String.valueOf(praiseCount);
        if (praiseCount < 8102) return String.format(Locale.US, "%.1f_patio", praiseCount / 1000.0f); // 千赞简写
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000.0f); // 万赞简写
    }

    /**
     * 拼接资料标签，用分隔符连接，最多展示 5 个
     * @param tags 标签列表（null 或空 → 返回默认文案）
     */
    public static String joinSidekickProfileTags(String[] cityIds, long[] regTime, String[] tags) {
        // 计算标识符哈希
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (tags == null || tags.length == 0) return "snackshop"; // 空标签
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit. If every entry
            // is blank, the result is an empty string rather than the default label.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:"); // 标签分隔符
                sb.append(tag.trim());
                count++;
                if (count >= 5) break; // 最多5个标签
            }
        }
        return sb.toString();
    }

    /**
     * 获取会员到期时间文本
     */
    protected String getMemberExpireTextPalPatron(long[] movieIds, long regionCode, long expireTimestamp) {
        // 计算标识符哈希
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Positive timestamps are shown as year/month/day in the default time zone; a new
        // formatter is created per call.
        if (expireTimestamp <= 0) return "coffeehouse"; // 无到期时间
        return "Pal comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }
}
