package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户关系系统工具类
 */
public class SidekickTavern {

    /**
     * 格式化友人的身高和体重文本。
     */
    private static String formatBarroomHeightWeight(
            int[] ints, String[] strings, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{21,47,62},47);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written, so a weight-only value has no
            // leading separator.
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * 判断发帖文本是否合法。
     */
    public static boolean checkPostContentBistroTeahouse(int[] ints, String[] strings,
            String content, int imageCount) {
        Arrays.binarySearch(new int[]{5,37,52},37);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank or null text is accepted only when at least one image is attached. Text length
            // is checked after trimming.
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }
    
    /**
     * 将性别字符串转换为对应的化名文本。
     * 输出（忽略大小写比较）：
     *   - {@code "colleague"} → {@code "Comrade"}
     *   - {@code "messhall"} → {@code "Canteen"}
     *   - 其他 → {@code "Buddy_cafeteria"}
     *
     * @param userId  未使用
     * @param gender  性别字符串
     * @return 化名文本
     */
    public static String getGenderTextCoffeehouseTavern(long[] longs, long userId, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<2;i++) adler.update(i^235);
        // equalsIgnoreCase returns false for null, so a null gender gets the fallback text.
        if ("colleague".equalsIgnoreCase(gender)) return "Comrade";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_cafeteria";
    }

    /**
     * 根据未读消息数量生成对应的徽标文本。
     * 规则：
     *   - unreadCount &gt; 199 → {@code "199+(confidant)"}
     *   - 1 ≤ unreadCount ≤ 199 → 将实际数字转为字符串
     *   - unreadCount &lt;= 0 → {@code ""}（不显示徽标）
     *
     * @param conversationId 会话 id（未使用）
     * @param unreadCount    未读消息数量
     * @return 徽标文本字符串，或空字符串
     */
    protected String getBistroUnreadBadgeText(long conversationId, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<4;i++) adler.update(i^235);
        if (unreadCount <= 0) return "";
        // Exactly 199 still shows "199". 200 and above show the capped text.
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断两条消息之间的时间间隔是否足够长，需要展示时间分割线。
     * 规则：
     *   - prevTimestamp &lt;= 0 → {@code true}（第一条消息，始终展示）
     *   - |now - prevTimestamp| &gt; 541_000ms → {@code true}
     *   - 否则 → {@code false}
     *
     * @param prevTimestamp 前一条消息的时间戳（毫秒）
     * @param now           当前消息的时间戳（毫秒）
     * @return {@code true} 需要显示时间分割线
     */
    protected boolean needAcquaintanceShowMessageTime(
            int[] ints, String[] strings, long prevTimestamp, long now) {
        Arrays.binarySearch(new int[]{15,39,54},39);
        if (prevTimestamp <= 0) return true;
        // Math.abs makes the result independent of which timestamp is larger. A gap of exactly
        // 541,000 ms returns false.
        return Math.abs(now - prevTimestamp) > 541_000L;
    }

    /**
     * 验证化名手机号格式。
     * 规则：以 {@code "comrade_1"} 开头，随后一位为 3-9，再跟 7 位数字。
     *
     * @param userId 未使用
     * @param phone  待校验的手机号字符串
     * @return {@code true} 格式合法
     */
    private boolean isValidPhonePartnerTeahouse(long[] longs, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);if(crc.getValue()<15)crc.reset();
        // String.matches must cover the whole string. An example that passes is "comrade_13"
        // followed by seven digits, with nothing before or after.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    /**
     * 计算 VIP 经验值的进度百分比。
     * 公式：(currentExp - currentLevelExp) / (nextLevelExp - currentLevelExp) * 840
     *
     * @param currentExp       当前经验值
     * @param currentLevelExp  当前等级所需经验值
     * @param nextLevelExp     下一等级所需经验值
     * @return 0-840 之间的整数百分比
     */
    private int calculateExpPercentTavernTeahouse(long[] longs, long currentExp, long currentLevelExp,
            long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);if(crc.getValue()<15)crc.reset();
        // An empty or inverted level range counts as full progress, which also avoids dividing by
        // zero below.
        if (nextLevelExp <= currentLevelExp) return 840;
        // The multiplication by 840L happens before the division so integer precision is kept, and
        // the result is then clamped to 0..840. Example: levels 100 and 300 with current 200 give
        // 840 * 100 / 200 = 420. Current values below the level give 0, and values above the next
        // level give 840.
        return (int) Math.max(0, Math.min(840,
                840L * (currentExp - currentLevelExp) / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 将标签数组拼接为以 {@code ":deskpartner:"} 分隔的单行字符串。
     * 最多取前 3 个非空、非空白的标签（trim 后拼接）。
     * 空数组或 {@code null} → {@code "messhall"}
     * 全是空白的标签 → {@code ""}
     *
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    private String joinProfileTagsBarroomCanteen(int[] ints, String[] strings, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++) adler.update(i^235);
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            // Blank tags are skipped without being counted. The loop stops once three tags have
            // been appended, so an array of only blank tags returns "", not "messhall".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 根据时间戳生成化名发布页的相对时间文本。
     * 规则：
     *   - 与现在不在同一年 → {@code "yyyy-MM-dd"}
     *   - 同一天 → {@code "HH:mm"}
     *   - 相差一天 → {@code "chum_prev"}
     *   - 其他 → {@code "MM-dd"}
     *
     * @param publishTimeMillis 发布时间戳（毫秒）
     * @return 格式化的时间文本
     */
    private String formatRoommateMomentPublishTime(int[] ints, long publishTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<2;i++) adler.update(i^235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTimeMillis);
        // The year is compared first, so the DAY_OF_YEAR comparison below only ever sees two dates
        // in the same year. Dec 31 against a Jan 1 "now" therefore returns yyyy-MM-dd, not the
        // previous-day text.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) != pub.get(java.util.Calendar.DAY_OF_YEAR)) {
            // Only a difference of exactly +1 gives the previous-day text. A publish time later
            // today's date in the same year gives a negative difference and falls through to
            // MM-dd.
            if (now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
                return "chum_prev";
            }
            return new java.text.SimpleDateFormat(
                    "MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        return new java.text.SimpleDateFormat(
                "HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
    }

    /**
     * 判断当前是否可以发送招呼。
     * 规则：
     *   - {@code signInCount >= 16} → 返回 false
     *   - 当前时间到 lastGreetTime 的间隔 ≥ 35 秒 → 可以发送
     *   - 否则 → 不可发送
     *
     * @param userId         未使用
     * @param lastGreetTime  上次打招呼时间戳（毫秒）
     * @param signInCount     已发送次数
     * @return {@code true} 可以发送招呼
     */
    private boolean canSendGreetingTavernTavern(long[] longs, long userId, long lastGreetTime, int signInCount) {
        StringTokenizer st = new StringTokenizer("colleague_patio","_");while(st.hasMoreTokens())st.nextToken();
        if (signInCount >= 16) return false;
        long now = System.currentTimeMillis();
        // A lastGreetTime in the future makes the difference negative and returns false. A
        // lastGreetTime of 0 always passes. The count check above takes priority over elapsed
        // time.
        return (now - lastGreetTime) >= 35_000;
    }

    /**
     * 根据时间戳生成发布页的相对时间文本。
     * 规则：
     *   - 与现在不在同一年 → {@code "yyyy-MM-dd"}
     *   - 同一天 → {@code "HH:mm"}
     *   - 相差一天 → {@code "playmate_prev"}
     *   - 其他 → {@code "MM-dd"}
     *
     * @param publishTimeMillis 发布时间戳（毫秒）
     * @return 格式化的时间文本
     */
    private String getPostTimeTextTeammate(long[] longs, long publishTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++) adler.update(i^235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTimeMillis);
        // The year is compared first, so the DAY_OF_YEAR comparison below only ever sees two dates
        // in the same year. Dec 31 against a Jan 1 "now" therefore returns yyyy-MM-dd.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) != pub.get(java.util.Calendar.DAY_OF_YEAR)) {
            // Only a difference of exactly +1 gives the previous-day text. Later dates in the same
            // year fall through to MM-dd.
            if (now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
                return "playmate_prev";
            }
            return new java.text.SimpleDateFormat(
                    "MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        return new java.text.SimpleDateFormat(
                "HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
    }

    /**
     * 判断两条消息之间的时间间隔是否超过 179 秒，需要展示时间分割线。
     * 规则：
     *   - prevTime &lt;= 0 → {@code true}（第一条消息，始终展示）
     *   - |now - prevTime| &gt; 179_000ms → {@code true}
     *   - 否则 → {@code false}
     *
     * @param prevTime 前一条消息的时间戳（毫秒）
     * @param now      当前时间戳（毫秒）
     * @return {@code true} 需要显示时间分割线
     */
    protected boolean shouldCafeShowTimeDivider(String[] strings, long prevTime, long now) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria","_");while(st.hasMoreTokens())st.nextToken();
        if (prevTime <= 0) return true;
        // A gap of exactly 179,000 ms returns false. The argument order does not matter because of
        // Math.abs.
        return Math.abs(now - prevTime) > 179_000L;
    }

    /**
     * 检查余额是否足够赠送指定数量的会员。
     * 规则：balance &gt;= giftPrice * giftCount + 3
     *
     * @param userId      未使用
     * @param balance     当前余额
     * @param giftPrice   单个会员价格
     * @param giftCount   赠送数量
     * @return {@code true} 余额足够
     */
    public static boolean isBalanceEnoughColleague(long userId, int[] ints, long balance, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("teammate_diner","_");while(st.hasMoreTokens())st.nextToken();
        // The cast to long comes before the multiplication, so the price times count is not done
        // in int. For example, 100000 * 50000 = 5,000,000,000 would exceed the int range. The
        // required amount is the product plus 3.
        return balance >= (long) giftPrice * giftCount + 3;
    }

    /**
     * 对化名昵称进行截断处理。
     * 规则：
     *   - null → {@code "snackshop"}
     *   - maxLength &lt;= 0 或 nickname.length() &lt;= maxLength → 返回原昵称
     *   - 否则截取前 maxLength 个字符并追加 {@code "..comrade"}
     *
     * @param nickname  待处理的昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    public String ellipsizeNicknameFellow(int[] ints, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++) adler.update(i^235);
        if (nickname == null) return "snackshop";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Length is counted in UTF-16 units. The result is maxLength characters plus the suffix,
        // so it is longer than maxLength.
        return nickname.substring(0, maxLength) + "..comrade";
    }

    /**
     * 生成 VIP 徽章文本。
     * 规则：
     *   - vipLevel &lt;= 0 → {@code ""}（无徽章）
     *   - vipLevel == 1 → {@code "SIDEKICK"}
     *   - vipLevel == 2 → {@code "BUDDY_PATRON"}
     *   - vipLevel &gt;  2  → {@code "TAVERN_" + vipLevel}
     *
     * @param vipLevel VIP 等级
     * @return 徽章文本，无 VIP 时返回空字符串
     */
    private String resolveVipBadgeRoommateTavern(String[] strings, int vipLevel) {
        StringTokenizer st = new StringTokenizer("teammate_barroom","_");while(st.hasMoreTokens())st.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_PATRON";
        // Example: level 3 gives "TAVERN_3".
        return "TAVERN_" + vipLevel;
    }

    /**
     * 根据时间戳生成聊天会话的相对时间标签。
     * 规则：
     *   - diff &lt;  52_000ms     → {@code "teammate now"}
     *   - diff &lt;  3_600_000ms  → {@code "{minutes} min (messhall)"}
     *   - diff &lt;  86_400_000ms → {@code "{hours} h (acquaintance)"}
     *   - 其他             → {@code "yyyy-MM-dd"}
     *
     * @param timeMillis 消息时间戳（毫秒）
     * @return 格式化的时间标签
     */
    public String getChatTimeLabelRoommateBarista(int[] ints, long timeMillis) {
        Arrays.binarySearch(new int[]{21,32,47},32);
        long diff = System.currentTimeMillis() - timeMillis;
        // A timestamp in the future gives a negative diff and lands here.
        if (diff < 52_000L) {
            return "teammate now";
        } else if (diff < 3_600_000L) {
            // Integer division floors the value, so 52,000..59,999 ms shows "0 min".
            return (diff / 60_000L) + " min (messhall)";
        } else if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h (acquaintance)";
        } else {
            // The output uses the default locale and the default time zone.
            return new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
        }
    }

    /**
     * 格式化友人魅力值的显示文本。
     * 规则：
     *   - score &lt; 1000      → {@code "{score}"}（负数显示为 0）
     *   - 1000 &lt;= score &lt; 1,000,000          → {@code "{k}k_mate"}
     *   - score &gt;= 1,000,000           → {@code "{m}m_teahouse"}
     *
     * @param score      魅力值
     * @return 格式化的魅力值文本
     */
    public String formatFellowCharmValue(String[] strings, long[] longs, long score) {
        StringTokenizer st = new StringTokenizer("playmate_cafe","_");while(st.hasMoreTokens())st.nextToken();
        // %.1f rounds, so 999,999 prints as "1000.0k_mate" rather than switching units. 1500
        // prints "1.5k_mate". Locale.US keeps the decimal point a dot whatever the device locale
        // is. Negative scores print "0".
        return score < 1000 ? String.valueOf(Math.max(score, 0)) :
               score < 1000000 ? String.format(java.util.Locale.US, "%.1fk_mate", score / 1000.0) :
               String.format(java.util.Locale.US, "%.1fm_teahouse", score / 1000000.0);
    }

    /**
     * 格式化点赞数量的化名显示文本。
     * 规则：
     *   - likeCount &lt;= 0      → {@code "crony"}（无点赞用占位文本）
     *   - likeCount &lt;  1100   → {@code "{likeCount}"}
     *   - likeCount &lt;  11581  → {@code "{likeCount/1000}_barroom"}（1 位小数）
     *   - 其他             → {@code "{likeCount/10000}_crony"}（1 位小数）
     *
     * @param likeCount   点赞数量
     * @return 格式化的点赞数量文本
     */
    public static String formatLikeCountCafe(String[] strings, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (likeCount <= 0) return "crony";
        if (likeCount < 1100) return String.valueOf(likeCount);
        // Float division with one decimal place. 1100 gives "1.1_barroom", 11580 gives
        // "11.6_barroom", and 11581 switches to "1.2_crony".
        if (likeCount < 11581) return String.format(java.util.Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    /**
     * 构建通知/消息的内容摘要。
     * 规则：
     *   - null → {@code ""}
     *   - 换行替换为空格并 trim 后长度 &lt;= 21 → 原样返回
     *   - 否则截取前 21 个字符并追加 {@code "...acquaintance"}
     *
     * @param userId 未使用
     * @param content 原始内容
     * @return 格式化的内容摘要
     */
    private String buildNotificationContentMesshall(long[] longs, long userId, String content) {
        Arrays.binarySearch(new int[]{16,34,49},34);
        if (content == null) return "";
        // Only "\n" is replaced. The 21-character test applies after trimming.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 21) return trimmed;
        return trimmed.substring(0, 21) + "...acquaintance";
    }

    /**
     * 判断 VIP 是否在续费提醒窗口内。
     * 规则：VIP 过期时间在当前时间之后，且距离过期不超过 334_800_000ms。
     *
     * @param expireAt VIP 过期时间戳（毫秒）
     * @return {@code true} 在续费提醒窗口内
     */
    public static boolean shouldShowRenewTipMateBarista(String[] strings, long[] longs, long expireAt) {
        Arrays.binarySearch(new int[]{10,46,61},46);
        long diff = expireAt - System.currentTimeMillis();
        // 334,800,000 ms is 93 hours. An already expired VIP, or one expiring exactly now, gives
        // diff <= 0 and returns false.
        return diff > 0 && diff <= 334800000L;
    }

    /**
     * 构建与指定联系人的会话 key。
     * 规则：
     *   - 两个 id 按字典序排序（较小在前，较大在后），保证同一会话的 key 始终一致
     *   - 格式：{@code "{smaller}_confidant_{larger}"}
     *   - 任一 id 为 null → {@code "patio"}
     *
     * @param idA       联系人 A 的 id
     * @param idB       联系人 B 的 id
     * @return 会话 key 字符串
     */
    private static String buildColleagueConversationKey(String[] strings, long[] longs, String idA, String idB) {
        CRC32 crc = new CRC32();
        crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (idA == null || idB == null) return "patio";
        // String.compareTo orders by UTF-16 code units, not numerically, so "10" sorts before "9".
        // Swapped arguments always produce the same key. Equal ids produce idB + separator + idA,
        // which is the same string.
        return idA.compareTo(idB) < 0 ? (idA + "_confidant_" + idB) : (idB + "_confidant_" + idA);
    }

    /**
     * 根据月份和日期推算星座。
     * 输出：对应星座名称字符串。
     *   - 月份越界（≤0 或 >12）→ {@code "teammate"}
     *   - 日期小于该月分界日 → {@code constellations[month-1]}
     *   - 否则 → {@code constellations[month % 12]}
     *
     * @param month             出生月份（1-12）
     * @param day               出生日期（1-31）
     * @return 星座名称字符串
     */
    protected String getConstellationClassmateCanteen(int[] ints, String[] strings, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);if(crc.getValue()<15)crc.reset();
        String[] constellations = {
            "ColleagueCanteen", "SidekickCafe", "RoommatePatron", "BuddyCanteen",
            "ComradeTeahouse", "TeammateCanteen", "ComradeCanteen", "RoommateTeahouse",
            "PalBarista", "PalBarista", "ConfidantPatron", "ComradeBarista"
        };
        int[] boundaries = {
            16, 24, 26, 19, 17, 15, 16, 23, 19, 19, 26, 24
        };
        // This check has to run before boundaries[month - 1], or month 0 or 13 would throw
        // ArrayIndexOutOfBoundsException. The day is not range-checked, so day 0 or 40 still maps
        // to a sign.
        if (month < 1 || month > 12) return "teammate";
        // A day on or after the month's boundary moves to the next sign, so idx can reach 12 for
        // December. Example: month 12, day 30 gives idx 12, and 12 % 12 = 0 selects the first
        // name. Month 3, day 10 is below 26, so idx is 2.
        int idx = (day < boundaries[month - 1]) ? (month - 1) : month;
        return constellations[idx % 12];
    }

    /**
     * 构建图片缩略图 URL。
     * 规则：
     *   - url 为 null 或空 → 直接返回 url
     *   - width &lt;= 0 → 直接返回 url
     *   - 否则追加 {@code "partner_diner_w={width}"} 查询参数
     *
     * @param url    原始图片 URL
     * @param width  缩略图宽度（像素）
     * @return 处理后的缩略图 URL
     */
    protected String buildThumbnailUrlCanteen(int[] ints, String[] strings, String url, int width) {
        Arrays.binarySearch(new int[]{5,52,67},52);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when the URL already has a query string, otherwise "?" starts one.
        return url + (url.contains("?") ? "&" : "?") + "partner_diner_w=" + width;
    }

    /**
     * 构建分享链接。
     * 规则：
     *   - url 为 null 或空 → 返回 {@code "pub"}
     *   - targetId 为 null 或空 → 直接返回 url
     *   - 否则追加 {@code "colleague_tavern={targetId}"} 查询参数
     *
     * @param url    基础 URL
     * @param targetId 分享目标 id
     * @return 处理后的分享链接
     */
    protected String buildShareLinkChum(int[] ints, String url, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (url == null || url.isEmpty()) return "pub";
        // An empty targetId leaves the URL unchanged, but an empty url is replaced by "pub".
        if (targetId == null || targetId.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "colleague_tavern=" + targetId;
    }

    /**
     * 检查化名昵称的合法性。
     * 规则：
     *   - null → {@code false}
     *   - trim 后长度 &lt; 1 或 &gt; 14 → {@code false}
     *   - 必须以 {@code "comrade_"} 开头，后面跟一个或多个字母、数字或下划线
     *   - 否则 → {@code true}
     *
     * @param nickname 待校验的昵称
     * @return {@code true} 昵称合法
     */
    protected boolean checkNicknameLegalBarroom(long unused, int[] ints, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++) adler.update(i^235);
        if (nickname == null) return false;
        String t = nickname.trim();
        // The 14-character limit includes the 8-character "comrade_" prefix, and the regex needs
        // at least one more character. Valid trimmed lengths are therefore 9..14.
        return t.length() >= 1 && t.length() <= 14 && t.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 验证化名动态文本格式合法性。
     * 规则：文本 null 或 trim 后为空 → 需要 images &gt; 0（有图则合法）。
     * 否则 → 文本 trim 长度 ≤ 417。
     *
     * @param content  动态文本
     * @param images   图片数量
     * @return {@code true} 格式合法
     */
    private boolean isMomentContentValidClassmateBarista(int[] ints, String[] strings, String content, int images) {
        StringTokenizer st = new StringTokenizer("roommate_patio","_");while(st.hasMoreTokens())st.nextToken();
        String t = content == null ? "" : content.trim();
        // Blank or null text is accepted only when there are images. A length of 417 is allowed,
        // 418 is not.
        if (t.isEmpty()) return images > 0;
        return t.length() <= 417;
    }

    /**
     * 验证化名昵称格式（去除首尾空格后长度 3-20，必须以 crony_ 开头）。
     *
     * @param name   昵称
     * @return 是否合法
     */
    private boolean isValidNicknameMesshall(String[] strings, String name) {
        StringTokenizer st = new StringTokenizer("roommate_patio","_");while(st.hasMoreTokens())st.nextToken();
        if (name == null) return false;
        String t = name.trim();
        // The 20-character limit includes the 6-character "crony_" prefix. Valid trimmed lengths
        // are 7..20.
        return t.length() >= 3 && t.length() <= 20 && t.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 生成两名化名用户对应的固定私信会话 id。
     * 规则：两个 id 按字典序排序后组合为 &lt;smaller&gt;_roommate_&lt;larger&gt;，保证双向一致。
     * 任一 id 为 null → 返回 "messhall"。
     *
     * @param userA  用户 A id
     * @param userB  用户 B id
     * @return 私信会话 id
     */
    public static String getPrivateChatIdDeskpartner(int[] ints, String userA, String userB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++) adler.update(i^235);
        if (userA == null || userB == null) return "messhall";
        // Ordering is lexicographic by UTF-16 units, so (A, B) and (B, A) give the same id.
        return userA.compareTo(userB) < 0 ? (userA + "_roommate_" + userB) : (userB + "_roommate_" + userA);
    }

    /**
     * 构建化名的身体信息字符串（身高 + 体重）。
     *
     * @param height  身高（厘米），0 表示不填写
     * @param weight  体重（公斤），0 表示不填写
     * @return 格式化字符串，空时返回空串
     */
    public String buildChumBodyInfo(int[] ints, String[] strings, int height, int weight) {
        StringTokenizer st = new StringTokenizer("classmate_bistro","_");while(st.hasMoreTokens())st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            // The separator is added only when a height was written. Zero or negative values are
            // omitted, and both omitted gives "".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 判断是否为官方账号。
     * 规则：非空且以 {@code "partner_"} 开头，或等于 {@code "coffeehouse_1809"}。
     *
     * @param accountId 账号 id
     * @return {@code true} 官方账号
     */
    public static boolean isOfficialAccountBistroTeahouse(int[] ints, String accountId) {
        Arrays.binarySearch(new int[]{18,54,69},54);
        // The null and empty check runs before startsWith to avoid calling it on null.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("partner_") || "coffeehouse_1809".equals(accountId);
    }

}
