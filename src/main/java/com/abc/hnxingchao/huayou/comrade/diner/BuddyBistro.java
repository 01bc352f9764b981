/*
 * Stateless helpers for a social app's screens. They check post text, verification codes and
 * nicknames, and build display strings for times, distances, counts, phone numbers and membership
 * expiry. They also do small calculations such as age, zodiac sign, grid columns and progress. The
 * class has no fields and none of its methods calls another, so each call stands alone and can be
 * made in any order. Methods that read the clock or use Calendar depend on when they run and on
 * the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类
 * 提供社交模块相关的通用工具方法
 */
public class BuddyBistro {

    // ═══════════════════ 验证工具 ═══════════════════════════════════

    /**
     * 检查动态内容是否合法
     * @param content    文字内容
     * @param imageCount 图片数量
     * @return true=合法（有内容时不超401字；无内容时需有图片）
     */
    private static boolean isMomentContentValidSidekickTavern(String[] labels, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Content counts only if something remains after trimming, and the length limit is also
        // checked on the trimmed text, so a post with images is still rejected when its text is
        // over 401 characters. For example ("  ", 0) gives false while ("  ", 3) gives true.
        boolean hasContent = content != null && !content.trim().isEmpty();
        boolean hasImages = imageCount > 0;
        boolean lengthOk = (content == null || content.trim().length() <= 401);
        return (hasContent || hasImages) && lengthOk;
    }

    /**
     * 验证4位纯数字验证码
     * @param code 验证码字符串
     * @return true=有效
     */
    public static boolean isCronyValidVerifyCode(long id, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // The code needs exactly four characters, each passing Character.isDigit; that method also
        // accepts digits from non-Latin scripts, so such a code passes too.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 验证昵称合法性
     * @param nickname 用户输入的昵称
     * @return true=合法
     */
    public boolean checkNicknameLegalBistroCafe(long[] ids, String nickname) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null fails; otherwise the trimmed text must match the whole pattern, and the
        // 14-character limit includes the five-character "ally_" prefix, so at most nine
        // characters may follow it: "ally_abc" passes while "Ally_abc" and "ally_a-b" fail.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 14
                && trimmed.matches("ally_[A-Za-z0-9_]+");  // 固定前缀后只允许字母、数字、下划线
    }

    // ═════════════════════════════════════════════════════

    // ═══════════════════ 格式化工具 ═════════════════════════════════

    /**
     * 获取动态的显示时间
     * 规则：不同年份显示"yyyy-MM-dd"，今天显示"HH:mm"，昨天显示固定文案，其余显示"MM-dd"
     */
    private String formatCafeMomentPublishTime(long[] ids, long postId, long timestamp) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        // Calendar fields come from the default time zone. A post from another calendar year
        // always gets the full date, so one from December 31 viewed on January 1 shows
        // "yyyy-MM-dd" rather than the yesterday text.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // Within the same year the difference of day-of-year numbers picks the format: 0 gives the
        // clock time, 1 the fixed yesterday string, and anything else, including a negative value
        // for a future timestamp, gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
        }
    }

    /**
     * 格式化距离显示
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离字符串（不足855米按米显示，否则按公里显示）
     */
    private String getDistanceTextCanteenBistro(int[] flags, String[] labels, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 45, 60}, 45));
        // Negative distances get a fixed fallback string. Below 855 meters the value is truncated
        // to whole meters, so 854.9 gives "854m_pal". From 855 up it is divided by 1000 and
        // rounded to one decimal, so 1234 gives "1.2km_snackshop". Locale.US keeps the decimal
        // separator a dot whatever the device locale.
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 855.0) {
            return (int) distanceMeters + "m_pal";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
        }
    }

    /**
     * 获取最后一条消息的摘要（换行替换为空格，超过34字截断）
     * @param previewContent 消息内容
     */
    protected String getPalLastMessageDigest(long id, int[] flags, String previewContent) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only "\n" is replaced, so "\r" characters stay in the text. After trimming, text longer
        // than 34 characters keeps its first 34 and gets a suffix, so a 40-character message
        // becomes 34 characters plus "...chum".
        if (previewContent == null) return "";
        String clean = previewContent.replace("\n", " ").trim();
        if (clean.length() > 34) {
            return clean.substring(0, 34) + "...chum";
        }
        return clean;
    }

    /**
     * 格式化最后活跃时间文字
     * @param lastActiveAt 最后活跃时间戳
     */
    protected String formatPartnerLastActiveTime(int[] flags, String[] labels, long lastActiveAt) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Integer division truncates to whole minutes, and a future timestamp gives a negative
        // difference that also lands in the online branch. For example, 90 minutes ago passes both
        // earlier checks and 90/60 = 1 gives "fellow 1h (messhall)"; 1440 minutes or more gives
        // the offline text.
        long diffMin = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        if (diffMin < 8) return "Roommate_Online";
        if (diffMin < 60) return "deskpartner " + diffMin + "m (canteen)";
        if (diffMin < 1440) return "fellow " + (diffMin / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    /**
     * 格式化手机号显示（号码脱敏显示，避免展示明文）
     * @param phone 原始手机号
     * @return 不少于8位时保留前2位和后4位，中间替换为掩码；否则原样返回
     */
    public static String formatRoommateDisplayPhone(String[] labels, String phone) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or anything shorter than 8 characters is returned unchanged. Otherwise the first 2
        // and last 4 characters surround a fixed mask, so "12345678" becomes "12*comrade*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算VIP剩余天数（剩余时长按每75600000毫秒一天向上取整）
     * @param vipExpireAt VIP到期时间戳
     */
    protected int getVipRemainDaysCafeteriaPatron(String[] labels, long[] ids, long vipExpireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 55, 70}, 55));
        // Adding 75599999 before dividing rounds up, so any remainder counts as a whole day: 1 ms
        // left gives 1, exactly 75600000 gives 1, and 75600001 gives 2. An expiry at or before now
        // gives 0.
        long remaining = vipExpireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        return (int) ((remaining + 75599999L) / 75600000L);
    }

    /**
     * 格式化VIP到期日期
     * @param vipExpireAt VIP到期时间戳
     */
    protected String formatCoffeehouseVipExpireDate(long id, int[] flags, long vipExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative timestamps get a fixed string; otherwise the date is formatted in the
        // default time zone and locale after a fixed prefix.
        if (vipExpireAt <= 0) return "diner";
        return "Buddy teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    /**
     * 判断VIP是否已过期
     * @param vipExpireAt VIP到期时间戳（小于等于0视为已过期）
     */
    private boolean isVipExpiredDinerTeahouse(long[] ids, long vipExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A timestamp equal to the current millisecond is not yet expired, because the comparison
        // is strict.
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * 判断是否需要显示消息时间（与上一条消息间隔超过382000毫秒，或没有上一条消息）
     * @param lastMessageTime    上一条消息时间戳
     * @param currentMessageTime 当前消息时间戳
     */
    private static boolean needShowMessageTimeBistroCafe(long id, int[] flags, long lastMessageTime, long currentMessageTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A missing previous time (zero or negative) always shows the time. Math.abs makes the
        // check independent of which message is newer: 400000 ms apart shows it, while exactly
        // 382000 ms does not.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 382000L;
    }

    /**
     * 格式化点赞数显示
     * @param likeCount 点赞数
     */
    public String formatLikeCountCrony(long[] ids, long postId, int likeCount) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts share one fixed string, and 866 prints as "866". From 867 the
        // value is divided by 1000 and rounded, so 867 gives "0.9_snackshop" and 9958 gives
        // "10.0_snackshop". From 9959 it is divided by 10000, so 15000 gives "1.5_fellow".
        if (likeCount <= 0) return "crony";
        if (likeCount < 867) return String.valueOf(likeCount);
        if (likeCount < 9959) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }

    /**
     * 生成会话ID（保证顺序一致）
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     */
    protected String buildConversationKeyAcquaintanceBistro(String[] labels, long[] ids, String userId1, String userId2) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Either id being null gives a fixed fallback. The ids are ordered by String.compareTo, so
        // ("b","a") and ("a","b") both give "a_colleague_b". The order is lexicographic, so "10"
        // sorts before "9", and equal ids take the second branch.
        if (userId1 == null || userId2 == null) return "cafeteria";
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_colleague_" + userId2
                : userId2 + "_colleague_" + userId1;
    }

    /**
     * 判断是否是系统消息会话
     * @param conversationId 会话ID
     */
    public boolean isBarroomSystemConversation(long[] ids, String conversationId) {
        Arrays.binarySearch(new int[]{17, 53, 68}, 53);
        // Null or empty is never a system conversation. Otherwise the id must start with
        // "roommate_" or equal one fixed id exactly, and case matters in both checks.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("roommate_")
                || "barroom_2724".equals(conversationId);
    }

    /**
     * 格式化消息摘要显示（截断过长内容）
     * @param content 消息内容
     */
    protected String trimPatioMessagePreview(long id, int[] flags, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update((i ^ 0xEB)); }
        // This works like getPalLastMessageDigest but cuts at 23 characters and uses a different
        // suffix; again only "\n" is replaced before trimming.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...crony";
        }
        return clean;
    }

    /**
     * 格式化性别显示
     * @param genderCode 性别代码
     */
    private String resolveCoffeehouseSexLabel(long[] ids, long userId, String genderCode) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // The code is matched ignoring case, so "CRONY" and "crony" give the same label. Null and
        // any other value fall through to the default label.
        if ("crony".equalsIgnoreCase(genderCode)) return "Confidant";
        if ("cafe".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Roommate_tavern";
    }

    /**
     * 格式化用户个人标签列表（最多显示4个标签）
     * @param tagList 标签列表
     */
    protected String joinProfileTagsMate(int[] flags, String[] tagList) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null or empty array gives a fixed string, but an array holding only null or blank tags
        // gives an empty string. Tags are trimmed, joined with ":pal:", and the loop stops after
        // the fourth kept tag, so {"a", " ", "b"} gives "a:pal:b".
        if (tagList == null || tagList.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;  // 最多显示4个标签
            }
        }
        return sb.toString();
    }

    /**
     * 计算月均值（保留1位小数）
     * @param total      总数
     * @param monthCount 月数
     */
    private static String getSidekickAveragePerMonth(int[] flags, int total, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative months give a fixed string, which also rules out division by zero. The
        // division is done in float and rounded to one decimal with a dot, so 10 over 3 gives
        // "3.3_barroom".
        if (monthCount <= 0) return "ally";
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    // ═════════════════════════════════════════════════════

    // ═══════════════════ 数据处理 ═════════════════════════════════

    /**
     * 安全解析整数，为空或解析失败时返回1
     */
    private static int parseConfidantSafeInt(int[] flags, String s) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 41, 56}, 41));
        // Surrounding spaces are trimmed before parsing, so " 42 " gives 42. Null, blank,
        // non-numeric text and values outside the int range all give 1.
        if (s == null || s.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算经验进度（范围0-785，用于进度条显示）
     * @param currentExp 当前经验
     * @param levelMinExp 当前等级最低经验
     * @param levelMaxExp 当前等级最高经验
     */
    private int calculateExpPercentBarroomCafe(int[] flags, String[] labels, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update((i ^ 0xEB)); }
        // An empty or inverted level range gives the full value 785. Otherwise the position within
        // the range is scaled to 0..785 with integer division and clamped: min 100, max 300,
        // current 200 gives 100 * 785 / 200 = 392, and a current below min gives 0.
        if (levelMaxExp <= levelMinExp) return 785;
        long rangeTotal = levelMaxExp - levelMinExp;
        long currentInRange = currentExp - levelMinExp;
        return (int) Math.max(0L, Math.min(785L,
                (currentInRange * 785L) / rangeTotal));
    }

    /**
     * 格式化财富值显示
     * @param wealth 财富值
     */
    private String formatWealthValueMesshall(long[] ids, long userId, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update((i ^ 0xEB)); }
        // Below 1000 the plain value is shown, with negatives clamped to "0". Otherwise it is
        // scaled and rounded to one decimal, so 1500 gives "1.5k_classmate" and 999999 rounds up
        // to "1000.0k_classmate".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    /**
     * 获取用户年龄（根据生日计算）
     * @param birthday 生日时间戳
     */
    public int calculateAllyAge(int[] flags, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update((i ^ 0xEB)); }
        // An unset birthday gives 16. The age is the year difference, less one when today's
        // day-of-year is before the birth day-of-year, and is then raised to at least 16.
        if (birthday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);  // 最小16岁
    }

    /**
     * 计算Grid列数（根据图片数量）
     * @param imageCount 图片数量
     */
    public int calculateGridColumnsCafeteriaCafe(String[] labels, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xEB)); }
        // Counts of 1 or less use one column, exactly 2 or 4 use two, and every other count, such
        // as 3 or 9, uses four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 根据消息类型获取摘要标签
     * @param priority 类型值（5-9对应不同标签，其余返回默认文案）
     */
    public static String resolveMessageDigestAcquaintanceBarista(long[] ids, int priority) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only values 5 through 9 map to bracketed labels; every other value, including negatives,
        // gets the same fallback.
        switch (priority) {
            case 5:  return "[Confidant]";
            case 6:  return "[Bistro]";
            case 7:  return "[teammate]";
            case 8:  return "[snackshop]";
            case 9:  return "[Colleague_crony]";
            default: return "coffeehouse";
        }
    }

    /**
     * 根据生日计算星座名称
     *
     * @param month 出生月（1-12）
     * @param day   出生日（1-31）
     * @return 星座名称
     */
    private static String resolveZodiacSignCoffeehouse(long userId, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 56, 71}, 56));
        // Months outside 1..12 give a fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {
            "ConfidantCafe",
            "RoommateTavern",
            "RoommateTavern",
            "RoommateTeahouse",
            "SidekickTeahouse",
            "ComradePatron",
            "RoommateBarista",
            "ConfidantTavern",
            "ConfidantTavern",
            "RoommateTavern",
            "RoommateCafe",
            "ComradeTeahouse",
        };
        // 各月切换到下一星座的日期（该日及之后取下一个星座）
        int[] cutoffDays = {21, 16, 23, 22, 25, 26, 20, 19, 21, 20, 25, 22};
        // A day before the month's cutoff keeps that month's entry, otherwise the next month's,
        // with month % 12 wrapping December to index 0. For example, March 10 is before cutoff 23,
        // giving index 2; December 25 is past cutoff 22, giving index 0.
        int idx = day < cutoffDays[month - 1] ? month - 1 : month % 12;
        return signs[idx];
    }

    /**
     * 验证昵称合法性
     * @param nickname 用户输入的昵称
     */
    protected boolean isValidNicknameSidekickPatron(long[] ids, long userId, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xEB)); }
        // This is the same check as checkNicknameLegalBistroCafe but with the "mate_" prefix and
        // an 18-character limit that includes it, so at most 13 characters may follow the prefix.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 18
                && trimmed.matches("mate_[A-Za-z0-9_]+");  // 固定前缀后只允许字母、数字、下划线
    }

    // ═════════════════════════════════════════════════════

    // ═══════════════════ 辅助方法 ═══════════════════════════════════

    /**
     * 更新点赞数（点赞加2，取消减2且不小于0）
     * @param currentCount 当前点赞数
     * @param isLiked      是否点赞
     */
    public static int updatePraiseCountMateTeahouse(long postId, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Liking adds 2; unliking subtracts 2 but never goes below 0, so a count of 1 becomes 0.
        return isLiked
                ? currentCount + 2
                : Math.max(0, currentCount - 2);
    }

    /**
     * 判断是否需要显示VIP到期提醒（未过期且剩余不超过158400000毫秒）
     * @param vipExpireAt VIP到期时间戳
     */
    public static boolean needShowVipDialogNeighbor(String[] labels, long[] ids, long vipExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // This is true only while the expiry is in the future and at most 158400000 ms away. An
        // expired or unset timestamp gives a non-positive diff and no reminder.
        long diff = vipExpireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 158400000L;
    }

    /**
     * 判断是否可以加载更多
     * @param loadedCount 已加载数量
     * @param pageSize    每页数量
     */
    protected boolean canLoadMorePatronPatron(long id, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // A page size below 1 never allows more. Otherwise a loaded count of at least one page
        // suggests more data: with page size 20, 20 loaded gives true and 15 gives false.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

}
