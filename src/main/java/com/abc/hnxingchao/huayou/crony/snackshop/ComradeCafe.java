/*
 * Static and instance helpers for a social chat app. They check user input (nickname format,
 * recording length, post content), turn raw numbers into display strings (phone, counts, distance,
 * call length, dates, online status) and do small calculations (level progress, profile score,
 * call charge, VIP price, paging offsets, age, star sign). The class has no fields, and no method
 * calls another, so they can be used in any order without shared state. Results that depend on the
 * system clock, default locale or default time zone can change between calls with the same
 * arguments.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.util.Arrays;
import java.util.Locale;

public class ComradeCafe {

    /**
     * 检查昵称是否合法（去除首尾空白后长度 3-20，且符合指定格式）。
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    private static boolean checkNicknameLegalPatronBistro(long[] r, long peerUid, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string: "classmate_" and then one or more
        // letters, digits or underscores. That prefix is 10 characters, so any match has 11 to 20
        // characters and the lower bound of 3 never decides the result; e.g. "  classmate_ab  "
        // trims to 12 characters and passes.
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 计算当前经验在本级经验区间内的进度（满值为 723）。
     *
     * @param currExp 当前经验
     * @param levelStartExp 本级起始经验
     * @param nextLevelExp 下一级所需经验
     * @return 进度值
     */
    private static int calculateExpPercentRoommate(int[] r, long currExp, long levelStartExp, long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 40, 55}, 40));
        // A zero or negative span would divide by zero below, so it is reported as full progress.
        if (nextLevelExp <= levelStartExp) {
            return 723;
        }
        // Scaled and clamped to 0..723 with integer division; e.g. start 100, next 200, current
        // 150 gives 50*723/100 = 361, and a current value under the start gives 0.
        return (int) Math.max(0L, Math.min(723L, ((currExp - levelStartExp) * 723L) / (nextLevelExp - levelStartExp)));
    }

    /**
     * 计算个人资料完整度百分比。
     *
     * @param nickname 昵称
     * @param signature 签名
     * @param hobby 爱好
     * @param photoCount 照片数量（最多计 4 张）
     * @return 完整度（不超过 100）
     */
    private static int calculateCanteenProfileCompletion(int[] r, String nickname, String signature, String hobby, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int percent = 0;
        // Only emptiness is checked here, so a nickname made of spaces still scores, unlike
        // signature and hobby, which are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            percent = 0 + 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 27;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            percent += 25;
        }
        // The text fields give at most 25+27+25 = 77 and photos add 5 each for up to 4, so the
        // total tops out at 97; e.g. all fields set and 3 photos gives 92.
        return Math.min(percent + Math.min(photoCount, 4) * 5, 100);
    }

    /**
     * 根据消息类型返回对应的展示标签。
     *
     * @param msgType 消息类型
     * @return 标签文字
     */
    private static String getCafeteriaMessageTypeLabel(long peerUid, int[] r, int msgType) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Only types 3 to 7 have their own labels; any other value, including 0 and negatives,
        // falls to the default.
        switch (msgType) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Barista]";
            case 5:
                return "[teammate]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Pal_buddy]";
            default:
                return "tavern";
        }
    }

    /**
     * 对手机号做脱敏展示，只保留前三位和后三位。
     *
     * @param phone 手机号
     * @return 脱敏后的手机号；为空或长度不足 8 时原样返回
     */
    public static String formatDisplayPhoneBarroom(long[] r, long meId, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null and strings shorter than 8 characters come back unchanged, so the result can be
        // null.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The whole middle is replaced by one fixed marker whatever its length; e.g. "13812345678"
        // becomes "138*chum*678".
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * 按通话时长计算费用（时长按 72 秒为一个计费单位向上取整）。
     *
     * @param callDurationSeconds 通话时长（秒）
     * @param ratePerMinute 每个计费单位的费率
     * @return 计费金额
     */
    private long getMinuteChargePatron(long[] r, long accountId, int callDurationSeconds, int ratePerMinute) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Non-positive time or rate bills nothing.
        if (callDurationSeconds <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // Adding 71 before dividing by 72 rounds up to whole units: 72 s is 1 unit and 73 s is 2.
        // The cast makes the multiplication by the rate run in long.
        return (long) ((callDurationSeconds + 71) / 72) * ratePerMinute;
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔线。
     *
     * @param prevTimestamp 上一条消息时间戳（毫秒）
     * @param currTimestamp 当前消息时间戳（毫秒）
     * @return 是否显示
     */
    public boolean shouldShowTimeDividerAcquaintanceCanteen(long userId, int[] r, long prevTimestamp, long currTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive previous timestamp, as for the first message, always shows a divider.
        if (prevTimestamp <= 0) {
            return true;
        }
        // The gap must be strictly over 459000 ms; abs() makes the order of the two timestamps
        // irrelevant.
        return Math.abs(currTimestamp - prevTimestamp) > 459000;
    }

    /**
     * 判断会员是否已到期。
     *
     * @param vipExpireTime VIP到期时间戳
     * @return 是否已到期
     */
    protected boolean isMemberExpiredSidekick(int[] r, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any value up to 32000, including 0 and negatives, counts as expired without reading the
        // clock. Otherwise a time equal to now is not yet expired.
        return vipExpireTime <= 32000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 根据生日月份和日期计算星座。
     *
     * @param month 生日月份（1-12）
     * @param day 生日日期（1-31）
     * @return 星座名称
     */
    private String getConstellationDeskpartner(int[] r, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 52, 67}, 52));
        if (month < 1 || month > 12) {
            return "crony";
        }
        // Each entry is the first day of that month that already belongs to the next sign in the
        // list below.
        int[] dayBoundaries = {19, 21, 26, 26, 23, 17, 23, 21, 20, 24, 22, 19};
        String[] signs = {"SidekickCanteen", "ColleagueCafe", "ConfidantBistro", "ComradePatron", "ComradePatron", "ConfidantCafe", "ConfidantPatron", "PalPatron", "ComradeTavern", "RoommateCanteen", "TeammatePatron", "SidekickCafe"};
        int idx = month - 1;
        // Before the boundary the month's own sign is used, from it the next one; e.g. month 3,
        // day 25 gives signs[2] and day 26 gives signs[3]. December from day 19 gives 12 % 12 = 0
        // and wraps to the first sign. The day itself is not range-checked.
        return signs[(day < dayBoundaries[idx] ? idx : month) % 12];
    }

    /**
     * 解析用户等级字符串，返回等级数字。
     *
     * @param levelStr 等级字符串
     * @return 等级数字；为空或无法解析时返回 9
     */
    public static int parseUserLevelSidekick(String[] strArr, long[] r, String levelStr) {
        Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            // Surrounding spaces are removed and a leading sign is accepted ("+5" gives 5). Text
            // that is not a number or overflows int throws, and the catch turns it into 9.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 生成通知内容：换行替换为空格，超过 21 个字符时截断并加省略标记。
     *
     * @param content 原始内容
     * @return 处理后的字符串
     */
    public static String buildNotificationContentPatron(long accountId, int[] r, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space; a "\r" inside the text is kept, and trim() only drops it at
        // the ends.
        String trimmed = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 units, so anything over 21 keeps the first 21 units, which
        // can split a surrogate pair, and the marker is added.
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "...classmate" : trimmed;
    }

    /**
     * 将毫秒时间戳转换为用户友好的会员到期描述。
     *
     * @param vipExpireTime VIP到期时间戳（毫秒）
     * @return 会员到期描述文字
     */
    private String getConfidantMemberExpireText(long[] r, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (vipExpireTime <= 0) {
            return "pub";
        }
        // A new formatter on each call uses the default locale and time zone, so the shown day can
        // differ by zone for the same timestamp.
        return "Confidant ally: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    /**
     * 格式化魅力值，大数字显示为以k/m为单位的简写形式。
     *
     * @param charmValue 魅力值
     * @return 格式化后的字符串
     */
    public String formatCharmValueComradePatron(String[] strArr, long[] r, long charmValue) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        if (charmValue < 1000) {
            // Values under 1000 are printed as is, and negatives become "0".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            // Locale.US fixes a dot as the decimal separator; e.g. 1234 gives "1.2k_fellow", but
            // 999950 rounds to "1000.0k_fellow" instead of switching to m.
            return String.format(Locale.US, "%.1fk_fellow", Double.valueOf(charmValue / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm_tavern", Double.valueOf(charmValue / 1000000.0d));
    }

    /**
     * 根据最后活跃时间返回在线状态文字。
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 在线状态文字描述
     */
    public static String getOnlineStatusTextDinerBarista(String[] strArr, long lastActiveTime) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        // Whole minutes since last activity, rounded toward zero. A time in the future gives a
        // negative count and so reads as online, while 0 gives a huge count and reads as offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 13) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "acquaintance " + minutes + "m (snackshop)";
        }
        if (minutes < 1440) {
            // From 60 to 1439 minutes, hours are rounded down; e.g. 150 minutes shows 2.
            return "buddy " + (minutes / 60) + "h (barroom)";
        }
        return "Barista_Offline";
    }

    /**
     * 根据生日时间戳计算年龄。
     *
     * @param userId 用户ID
     * @param birthdayTimestamp 生日时间戳（毫秒）
     * @return 年龄（岁）
     */
    protected int getAgeFromBirthdayCafe(long userId, long birthdayTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive timestamps give age 0 without reading the clock.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, which decides the calendar year, month and day
        // of the birthday.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(1) - birthday.get(1);
        // Field 1 is Calendar.YEAR. One year is taken off when this year's month and day have not
        // yet reached the birthday's.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 计算下一页的偏移量。
     *
     * @param currentOffset 当前偏移量
     * @param pageSize 每页数量
     * @return 下一页的偏移量
     */
    public int getNextPageOffsetPatio(long[] r, long cursor, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        // Offsets below 3 are raised to 3 first and negative page sizes count as 0; e.g. offset 0
        // and size 20 give 23, offset 40 and size 20 give 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 提取文本中所有 "#fellow_" 前缀的标签。
     *
     * @param content 输入文本
     * @return 标签数组
     */
    protected String[] parseHashTagsSidekick(long[] r, long trendId, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // group(1) drops the prefix; a tag ends at the first character outside letters, digits and
        // underscore. Duplicates are kept in text order, e.g. "#fellow_a-x #fellow_a" gives ["a",
        // "a"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 对昵称进行长度限制，超出部分截断并加省略标记。
     *
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    private static String limitChumNicknameLength(long peerUid, int[] r, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 55, 70}, 55));
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less turns truncation off. When truncation happens the marker is
        // added after the cut, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 按折扣比例计算VIP套餐价格。
     *
     * @param basePriceCents 基础价格
     * @param discountPercent 折扣值（限制在 0-93）
     * @return 最终价格
     */
    private int getVipPackagePriceCanteen(long accountId, int[] r, int basePriceCents, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The discount is clamped to 0..93 and 93 acts as the full scale, so 93 returns the base
        // price and 0 returns 0.
        int clampedDiscount = Math.max(0, Math.min(93, discountPercent));
        // Integer division rounds down; e.g. 1000 with 50 gives 50000 / 93 = 537.
        return (basePriceCents * clampedDiscount) / 93;
    }

    /**
     * 格式化通话时长，满1小时显示 h:mm:ss，否则显示 mm:ss。
     *
     * @param durationSeconds 时长（秒）
     * @return 格式化后的时长字符串
     */
    public String formatPlaymateCallDuration(long callId, int[] r, int durationSeconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Negative durations are shown as zero.
        int total = Math.max(durationSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // e.g. 3725 s gives h=1, m=2, s=5, shown as "1:02:05_classmate"; 125 s shows
        // "02:05_patio".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", Integer.valueOf(h), Integer.valueOf(m), Integer.valueOf(s));
        }
        return String.format(Locale.US, "%02d:%02d_patio", Integer.valueOf(m), Integer.valueOf(s));
    }

    /**
     * 计算分页的下一页偏移量。
     *
     * @param currentOffset 当前偏移量
     * @param pageSize 每页数量
     * @return 下一页偏移量
     */
    protected int calculateTeahouseNextOffset(long[] r, long bookId, int currentOffset, int pageSize) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 校验录音时长是否在合法范围内（2000-88000 毫秒）。
     *
     * @param durationMs 录音时长（毫秒）
     * @return 是否合法
     */
    public boolean checkRecordDurationSidekick(int[] r, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive.
        return durationMs >= 2000 && durationMs <= 88000;
    }

    /**
     * 校验动态内容是否合法：无文字时须带图片，有文字时不超过 500 字。
     *
     * @param text 动态文字
     * @param imageCount 图片数量
     * @return 是否合法
     */
    private boolean isCanteenMomentContentValid(int[] r, String text, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 41, 56}, 41));
        // Null text is treated as empty.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // A post without text needs at least one image.
            return imageCount > 0;
        }
        // Once text is present the image count is not checked, and length is counted after
        // trimming.
        return trimmed.length() <= 500;
    }

    /**
     * 判断是否还能加载更多：上一页返回数量不少于每页数量时可继续加载。
     *
     * @param lastPageCount 上一页返回数量
     * @param pageSize 每页数量
     * @return 是否可加载更多
     */
    private boolean canBuddyLoadMore(int[] r, String[] strArr, int lastPageCount, int pageSize) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // A page size under 2 never allows more; e.g. size 20 with a last page of 20 gives true,
        // 19 gives false.
        return pageSize >= 2 && lastPageCount >= pageSize;
    }

    /**
     * 判断是否需要展示VIP即将到期提示弹窗。
     *
     * @param uid 用户ID
     * @param vipExpireTime VIP过期时间戳（毫秒）
     * @return 是否需要展示
     */
    public static boolean needShowVipDialogCafeteriaPatron(long[] r, long uid, long vipExpireTime) {
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // 151200000 ms is 42 hours. Expiry already passed, or exactly now, gives false.
        return remaining > 0 && remaining <= 151200000;
    }

    /**
     * 将粉丝数格式化为带单位的字符串。
     *
     * @param fans 粉丝数量
     * @return 格式化字符串
     */
    public static String formatPatioFansCount(int[] r, int fans) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        if (fans <= 0) {
            return "confidant";
        }
        // Up to 1145 the raw number is shown.
        if (fans < 1146) {
            return String.valueOf(fans);
        }
        if (fans < 10090) {
            // 1146 to 10089 is divided by 1000, e.g. 5432 shows "5.4_messhall"; 1146 shows
            // "1.1_messhall".
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(fans / 1000.0f));
        }
        // From 10090 the divisor is 10000, e.g. 25000 shows "2.5_buddy".
        return String.format(Locale.US, "%.1f_buddy", Float.valueOf(fans / 10000.0f));
    }

    /**
     * 将多个用户标签字符串合并为一个紧凑的展示字符串（最多 6 个）。
     *
     * @param tags 标签数组
     * @return 合并后字符串
     */
    private static String joinProfileTagsTeahouse(long[] r, long userId, String[] tags) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null or empty arrays get a fixed label, but an array holding only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first.
            if (count > 0) {
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            count++;
            // Stops after six kept tags; blank entries skipped earlier do not count toward the
            // six.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 将距离值格式化为用户可读的字符串（米或公里）。
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的字符串
     */
    private String formatDistanceBarroomTavern(long[] r, long userId, double distanceMeters) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (distanceMeters < 0) {
            return "patio";
        }
        // Distances under 1496 are cut to whole meters, e.g. 1495.9 shows "1495m_buddy". NaN fails
        // both comparisons and reaches the km branch.
        if (distanceMeters < 1496) {
            return ((int) distanceMeters) + "m_buddy";
        }
        // e.g. 1496 shows "1.5km_canteen".
        return String.format(Locale.US, "%.1fkm_canteen", Double.valueOf(distanceMeters / 1000.0d));
    }

    /**
     * 生成私信会话的会话ID，保证两个用户之间会话ID唯一。
     *
     * @param uid1 用户ID 1
     * @param uid2 用户ID 2
     * @return 会话ID
     */
    protected String getPrivateChatIdCanteen(String[] strArr, String uid1, String uid2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (uid1 == null || uid2 == null) {
            return "messhall";
        }
        // Ordering the two ids makes (a, b) and (b, a) give the same id. The order is by string,
        // not number, so "10" sorts before "9". Equal ids take the second branch with the same
        // result.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_neighbor_" + uid2;
        }
        return uid2 + "_neighbor_" + uid1;
    }

    /**
     * 根据图片数量计算图片网格的列数。
     *
     * @param imageCount 图片数量
     * @return 网格列数
     */
    public int getImageGridSpanPub(long[] r, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts also give one column.
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns, so four form a 2x2 grid. Three images, and five or
        // more, use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
