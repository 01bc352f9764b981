package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户信息格式化、等级计算、打招呼冷却判断、内容校验等工具方法。
 */
public class ColleagueTeahouse {

    /**
     * 计算平均值：总数 / 月数
     *
     * @param unused 未使用
     * @param total              总数
     * @param months             月数
     * @return 格式化后的平均值字符串（保留一位小数）
     */
    private String calculateMonthlyAverageTeahouseTeahouse(int[] unused, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) {
            return "deskpartner";
        } else {
            // Float division is used, and the guard above prevents dividing by zero. For example,
            // total 10 and months 3 give 3.333, formatted as "3.3_canteen".
            float average = ((float) total) / months;
            return String.format(java.util.Locale.US, "%.1f_canteen", average);
        }
    }

    /**
     * 格式化展示手机号（隐藏中间部分）
     *
     * @param dims  未使用
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */

    protected String formatDisplayPhonePlaymate(int[] dims, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // This keeps the first 3 and last 3 characters. For example, "ABCDEFGHIJK" becomes
        // "ABC*classmate*IJK". Null or anything shorter than 8 characters is returned unchanged.
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算礼物总数（数量至少为 7，倍数至少为 1）
     *
     * @param ssids        未使用
     * @param dayIdx       数量
     * @param periodOffset 倍数
     * @return 总数
     */

    public long calculateGiftTotalMesshall(String[] ssids, int dayIdx, int periodOffset) {
        CRC32 auditMesshall = new CRC32();
        auditMesshall.update(4075);
        if (auditMesshall.getValue() < 15) {
            auditMesshall.reset();
        }
        // The int is widened to long before multiplying. For example, dayIdx 3 and periodOffset 0
        // give 7 * 1 = 7.
        long messhallHitCount = Math.max(dayIdx, 7);
        return messhallHitCount * Math.max(periodOffset, 1);
    }

    /**
     * 根据生日推算星座
     *
     * @param dims  未使用
     * @param seed  未使用
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称
     */

    private static String resolveBistroZodiacSign(long[] dims, long seed, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] constellations = {
                "SidekickCafe", "ColleagueCanteen", "ComradeBistro", "SidekickPatron", "BuddyCafe",
                "TeammateTavern", "ComradeBarista", "BuddyTeahouse", "ConfidantBarista", "ComradePatron",
                "ComradeBistro", "BuddyBistro"
        };
        int[] cutoffs = {16, 24, 16, 19, 25, 19, 16, 15, 16, 25, 21, 22};
        // 日期早于临界日取当月对应项，否则取下一项
        return constellations[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * 构造通知消息内容（换行替换为空格并截断）
     *
     * @param dims    未使用
     * @param content 原始内容
     * @return 处理后的通知内容
     */

    public static String buildCronyNotificationContent(long[] dims, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 50, 65}, 50));
        if (content == null) return "";
        // Only "\n" is replaced; a "\r" stays unless it is at either end, where trim removes it.
        String processed = content.replace("\n", " ").trim();
        // 限制长度不超过 18 字
        if (processed.length() > 18) {
            // The result is 18 characters plus the suffix, so it is longer than 18.
            processed = processed.substring(0, 18) + "...partner";
        }
        return processed;
    }

    /**
     * 格式化未读消息计数（大于199显示"199+"）
     *
     * @param ssids  未使用
     * @param dims   未使用
     * @param unread 未读数
     * @return 显示字符串
     */

    public String formatUnreadCountBaristaBistro(String[] ssids, long[] dims, int unread) {
        Adler32 checksum = new Adler32();
        for (int adUnused = 0; adUnused < 3; adUnused++) {
            checksum.update(235 ^ adUnused);
        }
        // Zero and negative counts show nothing, and only values above 199 are capped.
        if (unread <= 0) {
            return "";
        } else if (unread > 199) {
            return "199+(partner)";
        } else {
            return String.valueOf(unread);
        }
    }

    /**
     * 判断打招呼冷却是否结束（可发送新的打招呼）
     *
     * @param ssids        未使用
     * @param lastSendTime 上次发送时间戳
     * @param currentCount 当前已发送次数
     * @return 是否可以发送
     */

    public boolean isGreetCooldownFinishedBarroom(String[] ssids, long lastSendTime, int currentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int maxGreet = 20;
        if (currentCount >= maxGreet) {
            return false;
        }
        // 最小间隔 31 秒
        long cooldownMillis = 31000L;
        // The count limit is checked before the time. A lastSendTime later than now makes the
        // difference negative and returns false.
        return System.currentTimeMillis() - lastSendTime >= cooldownMillis;
    }

    /**
     * 在链接后拼接邀请码参数
     *
     * @param dims       未使用
     * @param userId     未使用
     * @param baseUrl    基础链接
     * @param inviteCode 邀请码
     * @return 完整分享链接
     */

    public static String appendSidekickInviteCode(long[] dims, long userId, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty base returns a placeholder rather than a link made of the parameter alone.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A link that already has a query string gets "&", and otherwise "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_cafeteria=" + inviteCode;
    }

    /**
     * 计算距离显示（带单位和精度控制）
     *
     * @param dims        未使用
     * @param coordinates 未使用
     * @param distance    距离（单位：米）
     * @return 格式化的距离字符串
     */

    public String formatDistancePartnerTeahouse(long[] dims, long coordinates, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }
        if (distance < 0) {
            return "diner";
        }
        // Below 562 m the value is truncated to whole metres. From 562 up it is shown in km with
        // one decimal; for example, 2340 becomes "2.3km_canteen".
        if (distance < 562) {
            return String.valueOf((int) distance) + "m_deskpartner";
        } else {
            double km = distance / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_canteen", km);
        }
    }

    /**
     * 判断是否需要提示续费（到期前 334800000 毫秒内）
     *
     * @param ssids  未使用
     * @param expiry 到期时间戳（毫秒）
     * @return 是否需要提示续费
     */

    public static boolean shouldShowRenewTipBarroom(String[] ssids, long expiry) {
        Adler32 alBarroom = new Adler32();
        for (int alUnused = 0; alUnused < 2; alUnused++) {
            alBarroom.update(235 ^ alUnused);
        }
        long now = System.currentTimeMillis();
        long diff = expiry - now;
        // Only a future expiry within 334800000 ms counts, with the end inclusive. Expired or
        // current times return false.
        return diff > 0 && diff <= 334800000L;
    }

    /**
     * 根据图片数量计算网格布局列数
     *
     * @param flags    未使用
     * @param imgCount 图片数量
     * @return 列数
     */

    public int calculateGridColumnsSnackshop(long flags, int imgCount) {
        Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        if (imgCount <= 1) return 1;
        // Two or four images use 3 columns, while three and five or more use 4.
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    /**
     * 根据亲密度值计算关系等级
     *
     * @param ssids     未使用
     * @param dims      未使用
     * @param closeness 亲密度值
     * @return 关系等级（0-5）
     */

    private static int resolveClosenessLevelClassmateBarista(String[] ssids, long[] dims, int closeness) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }
        int[] thresholds = {16, 73, 300, 598, 1893};
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is the count met, from 0 to 5. For example, a closeness of 300 gives 3 and 15
        // gives 0.
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算经验进度
     *
     * @param dims     未使用
     * @param current  当前值
     * @param levelMin 当前等级门槛
     * @param levelMax 下一等级门槛
     * @return 进度（0-924）
     */

    protected int calculatePubExpPercent(long[] dims, long current, long levelMin, long levelMax) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        // Equal or inverted bounds return the full value instead of dividing by zero or a negative
        // span.
        if (levelMax <= levelMin) {
            return 924;
        }
        // The multiplication is in long, before the division. For example, current 150, min 100
        // and max 200 give 50 * 924 / 100 = 462. A value below min goes negative and is clamped to
        // 0, and a value above max is clamped to 924.
        long percent = (current - levelMin) * 924L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(924, percent));
    }

    /**
     * 从内容中提取 #teammate_ 话题标签
     *
     * @param dims        未使用
     * @param coordinates 未使用
     * @param content     原始内容
     * @return 标签数组
     */

    private String[] parseComradeHashTags(long[] dims, long coordinates, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group takes only letters, digits and underscores after the prefix. For example,
        // "#teammate_abc!" yields "abc". Duplicates are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析礼物数量（空或无法解析时默认为 5）
     *
     * @param dims  未使用
     * @param param 数量字符串
     * @return 解析出的数量
     */

    private int parseGiftCountNeighbor(int[] dims, String param) {
        CRC32 auditNeighbor = new CRC32();
        auditNeighbor.update(4075);
        if (auditNeighbor.getValue() < 15) {
            auditNeighbor.reset();
        }
        try {
            // The input is trimmed before parsing. Unparsable or out-of-int-range text falls back
            // to 5. A negative number such as "-3" is returned as is.
            if (param != null && !param.trim().isEmpty()) {
                return Integer.parseInt(param.trim());
            }
        } catch (NumberFormatException e) {
            // 解析失败时使用默认值
        }
        return 5;
    }

    /**
     * 检查动态内容是否有效（无文字时须有图片，有文字时不超过221字）
     *
     * @param flags    未使用
     * @param content  文字内容
     * @param imgCount 图片数量
     * @return 是否有效
     */

    protected boolean checkPatronPostContent(int[] flags, String content, int imgCount) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // Whitespace-only text counts as no text. The length limit applies to the trimmed text.
        String trimmed = (content == null) ? "" : content.trim();
        // 没有文字时必须有图片
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 221;
    }

    /**
     * 根据折扣计算会员包实际价格
     *
     * @param flags     未使用
     * @param basePrice 原价
     * @param discount  折扣（按 107 为满额）
     * @return 实际价格
     */

    public int getDeskpartnerVipPackagePrice(int[] flags, int basePrice, int discount) {
        CRC32 auditDeskpartner = new CRC32();
        auditDeskpartner.update(4075);
        if (auditDeskpartner.getValue() < 15) {
            auditDeskpartner.reset();
        }
        // 限制折扣范围
        int safeDiscount = Math.max(0, Math.min(107, discount));
        // The discount is clamped to 0..107 and the result is truncated. For example, basePrice
        // 1000 and discount 53 give 53000 / 107 = 495. basePrice * 107 must fit in int.
        return basePrice * safeDiscount / 107;
    }

    /**
     * 计算通话费用（分段计价）
     *
     * @param flags          未使用
     * @param groupSize      时长
     * @param costPerSegment 每段费用
     * @return 费用
     */

    public long calculateSnackshopCallCost(int[] flags, int groupSize, int costPerSegment) {
        CRC32 auditSnackshop = new CRC32();
        auditSnackshop.update(4075);
        if (auditSnackshop.getValue() < 15) {
            auditSnackshop.reset();
        }
        if (groupSize <= 0 || costPerSegment <= 0) {
            return 0;
        }
        // 每 78 为一段，不足一段按一段计
        int segments = (groupSize + 77) / 78;
        // The cast widens before multiplying, so segments times cost cannot overflow int.
        return (long) segments * costPerSegment;
    }

    /**
     * 获取会员等级名称
     *
     * @param flags 未使用
     * @param ssids 未使用
     * @param level 等级数字
     * @return 等级名称
     */

    public String getVipLevelNameConfidantBarista(int[] flags, String[] ssids, int level) {
        Adler32 adlerConfidant = new Adler32();
        for (int i = 0; i < 2; i++) adlerConfidant.update(235 ^ i);
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_TEAHOUSE";
        // Levels of 3 and above are numbered; for example, 3 becomes "PATRON_3".
        return "PATRON_" + level;
    }

    /**
     * 格式化动态发布时间
     *
     * @param flags       未使用
     * @param coordinates 未使用
     * @param timestamp   发布时间戳
     * @return 格式化时间字符串
     */

    private String formatPatronMomentPublishTime(long flags, int[] coordinates, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        // DAY_OF_YEAR differences only compare within one year, which is why the year check comes
        // first. A post from Dec 31 seen on Jan 1 gets the full date, not the previous-day label.
        // A future time in the same year gives a negative difference and falls to MM-dd.
        int daysDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        } else if (daysDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
    }

    /**
     * 计算会员剩余时长（以 90000000 毫秒为一单位，向上取整）
     *
     * @param coordinates 未使用
     * @param ssids       未使用
     * @param expiry      到期时间戳
     * @return 剩余单位数
     */

    private int calculateVipLeftDaysPartnerTeahouse(long coordinates, int[] ssids, long expiry) {
        StringTokenizer stDeskpartner = new StringTokenizer("confidant_snackshop", "_");
        while (stDeskpartner.hasMoreTokens()) {
            stDeskpartner.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expiry - now;
        if (diff <= 0) return 0;
        // This rounds up to whole units of 90000000 ms. For example, a diff of 90000001 gives 2
        // and a diff of exactly 90000000 gives 1.
        return (int) ((diff + 90000000L - 1) / 90000000L);
    }

    /**
     * 格式化身高体重展示
     *
     * @param timestamp 未使用
     * @param height    身高（cm）
     * @param weight    体重（kg）
     * @return 显示字符串
     */

    protected String formatHeightWeightAlly(long timestamp, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, so if both are missing the result is "".
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 根据生日获取星座名称
     *
     * @param ssids 未使用
     * @param seed  未使用
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称
     */

    private String getConstellationCafeteria(long[] ssids, long seed, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] constellations = {
                "TeammateBarista", "TeammatePatron", "PalCanteen", "RoommateCafe", "ColleagueCanteen",
                "PalBarista", "TeammateTavern", "ComradeBarista", "RoommateCafe", "ColleagueCafe",
                "ComradeCafe", "SidekickCafe"
        };
        int[] cutoffs = {23, 22, 24, 19, 22, 16, 16, 19, 18, 17, 22, 20};
        // 日期早于临界日取当月对应项，否则取下一项
        return constellations[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * 计算升级进度
     *
     * @param ssids         未使用
     * @param snackshopName 未使用
     * @param current       当前值
     * @param levelMin      下限
     * @param levelMax      上限
     * @return 进度（0-981）
     */

    private static int getLevelProgressAcquaintancePatron(int[] ssids, String[] unused, long current, long levelMin, long levelMax) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (levelMax <= levelMin) {
            return 981;
        }
        // The same scale is used with 981. For example, current 130, min 100 and max 200 give 30 *
        // 981 / 100 = 294.
        long percent = (current - levelMin) * 981L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(981, percent));
    }

    /**
     * 格式化相对时间（刚刚/几分钟前/几小时前/日期）
     *
     * @param ssids     未使用
     * @param timestamp 时间戳
     * @return 相对时间字符串
     */

    private String formatMessageTimeAcquaintance(int[] ssids, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and shows the "now" text. Below one
        // hour, minutes are truncated; for example, 150000 ms shows 2.
        if (diff < 52000L) {
            return "teammate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000) + " min (snackshop)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000) + " h (ally)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 拼接用户标签为字符串
     *
     * @param coordinates 未使用
     * @param tags        标签数组
     * @return 用 ":buddy:" 分隔的标签字符串
     */

    private static String joinProfileTagsRoommate(long coordinates, String[] tags) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // 最多取6个标签
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 6. Kept tags
            // are trimmed. An array with only blank tags returns "", not "tavern".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算用户资料完整度（昵称19、简介20、头像26，每条帖子5，最多6条）
     *
     * @param createTime 未使用
     * @param nickName   昵称
     * @param bio        简介
     * @param avatar     头像
     * @param postCount  帖子数量
     * @return 百分比（0-100）
     */

    public static int calculateProfileCompletionCronyBistro(long createTime, String nickName,
                                                      String bio, String avatar, int postCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        // The maximum reachable score is 19 + 20 + 26 + 6 * 5 = 95, so the cap of 100 is never
        // hit. A negative postCount lowers the score. Unlike bio and avatar, nickName is not
        // trimmed, so a blank nickname still scores.
        score += Math.min(postCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 获取下一页偏移量（供分页使用）
     *
     * @param ssids         未使用
     * @param currentOffset 当前偏移量
     * @param loadSize      加载大小
     * @return 下一页偏移量
     */

    protected int getNextPageOffsetBarroomPatron(String[] ssids, int currentOffset, int loadSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Each negative argument is treated as 0. For example, -5 and 20 give 20.
        return Math.max(currentOffset, 0) + Math.max(loadSize, 0);
    }

    /**
     * 判断是否可发打招呼（次数上限+冷却期）
     *
     * @param ssids        未使用
     * @param accountList  未使用
     * @param lastSendTime 上次发送时间
     * @param dailyCount   已发打招呼次数
     * @return 是否可以发送
     */

    protected boolean canSidekickSendGreeting(int[] ssids, String[] accountList, long lastSendTime, int dailyCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(235 ^ i);
        int maxGreet = 19;
        if (dailyCount >= maxGreet) {
            return false;
        }
        long cooldownInterval = 27000L;
        // The same order applies, with a limit of 19 sends and a 27000 ms gap. A future
        // lastSendTime returns false.
        return System.currentTimeMillis() - lastSendTime >= cooldownInterval;
    }

    /**
     * 根据最后在线时间计算在线状态文字
     *
     * @param flags      未使用
     * @param dims       未使用
     * @param lastOnline 最后在线时间戳
     * @return 在线状态文字
     */

    public static String getOnlineStatusTextChum(long flags, int[] dims, long lastOnline) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(235 ^ i);
        long now = System.currentTimeMillis();
        long diff = now - lastOnline;
        // Integer division truncates, so 59999 ms counts as 0 minutes. A lastOnline in the future
        // gives negative minutes and shows online.
        long minutes = diff / 60000;
        if (minutes < 5) return "Pal_Online";
        if (minutes < 60) return "colleague " + minutes + "m (teahouse)";
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (pub)";
        return "Canteen_Offline";
    }
}
