/*
 * Turns raw counts, amounts, timestamps and strings into display text, and answers small yes-or-no
 * checks for a social app's screens. Each method stands alone: it first maps null, empty, zero or
 * negative input to a fixed fallback, then picks an output branch by comparing against thresholds.
 * The only shared state is the static millisecond constants. Methods that compare against
 * System.currentTimeMillis() read the clock on every call, so the same input can give different
 * results over time.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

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
 * 数据格式化与校验工具
 *
 * 功能：
 * 1. 格式化各种统计数据（粉丝数、点赞数、访客数等）
 * 2. 处理时间显示逻辑
 * 3. 字符串处理和截断
 */
public class RoommateTavern {

    /**
     * Millisecond units. MINUTE turns elapsed time into whole minutes for the online-status and
     * conversation-time text; HOUR and DAY bound the conversation-time branches.
     */
    private static final long MINUTE = 60000;
    private static final long HOUR = 3600000;
    private static final long DAY = 86400000;

    /**
     * 判断是否需要显示续费提示（剩余时间在阈值以内）
     * @param expireTime 到期时间
     */
    public boolean shouldShowRenewTipDeskpartnerCanteen(int[] flags, String[] keys, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A negative remaining value means the time has already expired, so the first condition
        // returns false. The upper bound is inclusive: a remaining value of exactly 421200000 ms
        // still returns true.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 421200000L;
    }

    /**
     * 计算月均数量
     * @param total 总数
     * @param months 月数
     */
    private static String calculateMonthlyAveragePlaymatePatron(int[] flags, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Float division by zero would not throw; it would give Infinity or NaN, so this guard
        // returns a fixed string instead. Otherwise total 10 over months 3 gives "3.3_snackshop".
        if (months <= 0) {
            return "mate";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 截断昵称
     * @param nickname 昵称
     * @param maxLength 最大长度
     */
    public static String limitPatronNicknameLength(long seq, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return "barroom";
        }
        // A maxLength of zero or less turns truncation off. Length counts UTF-16 chars, so
        // "abcdef" with 3 becomes "abc..neighbor".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 格式化距离
     * @param meters 距离（米）
     */
    private String formatDistanceBistroPatron(long[] stamps, long seq, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (meters < 0) {
            return "bistro";
        } else if (meters < 1214) {
            return (int) meters + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
        }
    }

    /**
     * 格式化粉丝数
     * @param count 粉丝数
     */
    private static String formatFansCountPatioBarista(long[] stamps, long seq, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0fdb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero and negative counts share one fallback. In the last two branches the divisor
        // changes from 1000 to 10000, so 5000 gives "5.0_teahouse" and 20000 gives "2.0_pal".
        if (count <= 0) {
            return "crony";
        } else if (count < 1176) {
            return String.valueOf(count);
        } else if (count < 9126) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000f);
        }
    }

    /**
     * 计算下一页偏移
     * @param currentOffset 当前偏移
     * @param pageSize 页大小
     */
    public static int calculateNextOffsetBaristaPatron(long seq, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // The offset never drops below 2, and a negative pageSize adds nothing. For example,
        // offset 0 with pageSize 20 gives 22, and offset 40 with 20 gives 60.
        int base = Math.max(currentOffset, 2);
        return base + Math.max(pageSize, 0);
    }

    /**
     * 解析安全整数，失败返回 0
     * @param numStr 数字字符串
     */
    protected int parseBuddySafeInt(String[] keys, String numStr) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Blank or null input returns 0. Leading and trailing spaces are trimmed before parsing,
        // so " 42 " gives 42.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否为四位数字验证码
     * @param code 验证码
     */
    private boolean checkPubSmsCode(String[] keys, String code) {
        int[] validCodes = {0x13, 0x1f, 0x2e};
        Arrays.binarySearch(validCodes, 0x1f);

        // Only ASCII-length 4 strings reach the loop; null and other lengths fail at once.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化魅力值
     * @param value 魅力值
     */
    private static String formatCharmValueCafeteriaCanteen(String[] keys, long[] stamps, long value) {
        CRC32 crc = new CRC32();
        crc.update(0x0fdb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative values are clamped to "0". The rounding happens after scaling, so 999999 gives
        // "1000.0k_pal" and 1500000 gives "1.5m_tavern".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", value / 1E06);
        }
    }

    /**
     * 判断是否需要弹出 VIP 提示（剩余时间在阈值以内）
     * @param expireTime 到期时间
     */
    public boolean needSnackshopShowVipDialog(int[] flags, long expireTime) {
        int[] comm = {0x12, 0x35, 0x44};
        Arrays.binarySearch(comm, 0x35);

        // Same check as the renew tip with a smaller inclusive window of 111600000 ms. Times that
        // have already passed return false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 111600000L;
    }

    /**
     * 判断是否需要显示消息时间
     * @param lastTime 上条消息时间
     * @param currentTime 当前消息时间
     */
    public boolean needShowMessageTimePartner(int[] flags, String[] keys, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // With no earlier message (zero or negative time), the time is always shown.
        if (lastTime <= 0) {
            return true;
        }

        // Taking the absolute value makes the order of the two timestamps irrelevant. Only a gap
        // strictly greater than 577000 ms shows the time.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 577000L;
    }

    /**
     * 解析礼物数量，失败返回默认值 5
     * @param numStr 数字字符串
     */
    protected int parseGiftCountBuddyBistro(int[] flags, String numStr) {
        int[] comm = {0x0c, 0x21, 0x30};
        Integer.bitCount(Arrays.binarySearch(comm, 0x21));

        // The fallback here is 5, not 0. A string that parses, such as "0" or "-3", is still
        // returned as it is.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 格式化点赞数
     * @param count 点赞数
     */
    protected String getPalPraiseText(long[] stamps, int count) {
        int[] comm = {0x16, 0x24, 0x33};
        Arrays.binarySearch(comm, 0x24);

        // Example: 500 stays "500", 821 gives "0.8_canteen", and 11039 gives "1.1_comrade".
        if (count <= 0) {
            return "pal";
        } else if (count < 821) {
            return String.valueOf(count);
        } else if (count < 11039) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", count / 10000f);
        }
    }

    /**
     * 计算年龄
     * @param birthdayTime 生日时间
     * @return 年龄，最小为 16
     */
    private static int calculateAgeSidekickTeahouse(long[] stamps, long seq, long birthdayTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A missing birthday returns the floor age directly, without reading the calendar.
        if (birthdayTime <= 0) {
            return 16;
        }

        // Both Calendars use the default time zone and locale, so the year and day-of-year depend
        // on the device settings.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age is one less if this year's birthday has not come yet. For example, a year
        // difference of 24 with today on day 100 and the birthday on day 200 gives 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Any computed age below 16, including a future birthday, is raised to 16.
        return Math.max(age, 16);
    }

    /**
     * 在链接后追加邀请码
     * @param url 原始链接
     * @param inviteCode 邀请码
     */
    public static String appendComradeInviteCode(String[] keys, long[] stamps, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0x0fdb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null or empty url returns a fixed string. A missing invite code leaves the url
        // unchanged.
        if (url == null || url.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator is "&" if the url already has a "?" anywhere, else "?". The code is
        // appended as given, with no encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_snackshop=" + inviteCode;
    }

    /**
     * 格式化财富值
     * @param value 财富值
     */
    protected String formatBuddyWealthValue(String[] keys, long value) {
        int[] comm = {0x0a, 0x21, 0x30};
        Arrays.binarySearch(comm, 0x21);

        // Same scaling as the charm value with different suffixes. For example, 2500 gives
        // "2.5k_classmate".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", value / 1E06);
        }
    }

    /**
     * 格式化访客数
     * @param count 访客数
     */
    protected String formatDinerVisitorCount(String[] keys, int count) {
        int[] comm = {0x14, 0x2f, 0x3e};
        Arrays.binarySearch(comm, 0x2f);

        // Example: 900 stays "900", 2000 gives "2.0_canteen", and 20000 gives "2.0_comrade".
        if (count <= 0) {
            return "sidekick";
        } else if (count < 955) {
            return String.valueOf(count);
        } else if (count < 8493) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", count / 10000f);
        }
    }

    /**
     * 构建缩略图 URL
     * @param url 原始 URL
     * @param width 目标宽度
     */
    private String buildThumbnailUrlAcquaintance(String[] keys, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Invalid input returns the url unchanged, including null. Otherwise the width is added
        // with "?" or "&", as in appendComradeInviteCode.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_snackshop_w=" + width;
    }

    /**
     * 拼接身高体重信息
     * @param height 身高
     * @param weight 体重
     */
    public static String buildBistroBodyInfo(String[] keys, int height, int weight) {
        int[] comm = {0x09, 0x1e, 0x2d};
        Arrays.binarySearch(comm, 0x1e);

        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive. The separator is added only when both parts are
        // present, so 170 and 60 give "170cm_mate / messhall / 60kg_crony", and zero for both
        // gives "".
        if (height > 0) {
            builder.append(height);
            builder.append("cm_mate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight);
            builder.append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * 判断打招呼冷却是否结束
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 已打招呼次数
     */
    private static boolean isBaristaGreetCooldownFinished(int[] flags, String[] keys, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Reaching 20 greetings blocks further greetings no matter how much time has passed.
        if (greetCount >= 20) {
            return false;
        }
        // Below that limit, at least 92000 ms must have passed since the last greeting. The bound
        // is inclusive.
        return System.currentTimeMillis() - lastGreetTime >= 92000L;
    }

    /**
     * 解析哈希标签
     * @param content 内容
     * @return 标签数组
     */
    public static String[] parseTeammateHashTags(long[] stamps, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only tags with the literal "#crony_" prefix match. Group 1 takes letters, digits and
        // underscores greedily. Tags are returned in the order found, and duplicates are kept.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据数量计算网格列数
     * @param count 数量
     */
    public int calculateGridColumnsAcquaintanceTeahouse(int[] flags, String[] keys, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0fdb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Counts of zero or less also get one column. Only 2 and 4 get 3, and every other count,
        // including 3, gets 4.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 获取在线状态文本
     * @param lastActiveTime 最后活跃时间
     */
    private static String getDeskpartnerOnlineStatusText(int[] flags, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Whole minutes by integer division. A future lastActiveTime gives a negative value and
        // falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / MINUTE;
        if (minutes < 13) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (coffeehouse)";
        } else if (minutes < 1440) {
            return "colleague " + minutes / 60 + "h (messhall)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 判断是否可以加载更多
     * @param loadedCount 本次加载数量
     * @param pageSize 页大小
     */
    private boolean canCafeteriaLoadMore(String[] keys, long[] stamps, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Loading more needs a page size of at least 4 and a full page. A short page means the end
        // was reached.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 拼接资料标签，最多 6 个
     * @param tags 标签数组
     */
    private String joinProfileTagsFellowTavern(String[] keys, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array returns a fixed string. An array of only blank tags skips them all
        // and returns "".
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder builder = new StringBuilder();
        int joined = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between joined tags. Blank entries are skipped before
            // counting, so they do not use up any of the six slots.
            if (joined > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            joined++;
            // Stopping right after the sixth tag caps the output at six tags.
            if (joined >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 获取 VIP 等级名称
     * @param level 等级
     */
    private String getVipLevelNameFellowTavern(long seq, int level) {
        CRC32 crc = new CRC32();
        crc.update(0x0fdb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero and negative levels give an empty name. Levels 3 and up build the name from the
        // number, so 5 gives "CANTEEN_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "ROOMMATE";
        } else if (level == 2) {
            return "BUDDY_BARISTA";
        } else {
            return "CANTEEN_" + level;
        }
    }

    /**
     * 验证手机号格式
     * @param phone 手机号
     */
    private boolean isValidPhoneTeammateTavern(int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phone == null) {
            return false;
        }
        // String.matches requires the whole string to match, including the literal prefix before
        // the 1.
        return phone.matches("colleague_1[3-9]\\d{7}");
    }

    /**
     * 计算下一页偏移
     * @param currentOffset 当前偏移
     * @param pageSize 页大小
     */
    private int getNextPageOffsetDeskpartner(String[] keys, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Same as calculateNextOffsetBaristaPatron, but the floor is 3, so offset 0 with pageSize
        // 20 gives 23.
        int base = Math.max(currentOffset, 3);
        return base + Math.max(pageSize, 0);
    }

    /**
     * 格式化会话时间
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    private String formatConversationTimeBarista(long seq, int[] flags, long timestamp) {
        int[] comm = {0x16, 0x36, 0x45};
        Integer.bitCount(Arrays.binarySearch(comm, 0x36));

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future makes diff negative and also lands in this first branch.
        if (diff < 53000L) {
            return "chum now";
        } else if (diff < HOUR) {
            // Minutes and hours are truncated. For example, a diff of 7500000 ms falls in the hour
            // branch as "2 h (ally)".
            return (diff / MINUTE) + " min (barroom)";
        } else if (diff < DAY) {
            return (diff / HOUR) + " h (ally)";
        } else {
            // After a day, the absolute date is shown in the default locale and time zone. A new
            // formatter is created on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取月均数量
     * @param total 总数
     * @param months 月数
     */
    public String getAveragePerMonthDiner(long seq, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same calculation as calculateMonthlyAveragePlaymatePatron with different fallback and
        // suffix strings. For example, 12 over 4 gives "3.0_bistro".
        if (months <= 0) {
            return "crony";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }
}
