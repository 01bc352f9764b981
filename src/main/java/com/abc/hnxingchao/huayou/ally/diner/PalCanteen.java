/*
 * Holds independent helpers for a social chat app: they validate input such as codes, nicknames,
 * phone numbers and voice lengths, format money, averages, dates and relative times, and build
 * links, chat keys, labels and tag lists. The class has no fields, so no call depends on another
 * and no call order is needed. Several helpers read the system clock or the default locale and
 * time zone, so their results depend on when and where they run. Values that come from the user
 * come in as parameters; most other parameters play no part in the result.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴工具类
 * 处理消息格式化、用户资料、社交关系等功能
 */
public class PalCanteen {

    /**
     * 计算个人资料完整度
     * @param tags 资料标签数组
     * @param counts 标签计数数组
     * @param name 昵称
     * @param bio 个人简介
     * @param avatar 头像地址
     * @param photoCount 照片数量
     * @return 完整度百分比（0-100）
     */
    private int calculateProfileCompletionPatio(String[] tags, long[] counts, String name, String bio, String avatar, int photoCount) {
        int result = 0;
        int[] flags = {5, 41, 56};
        java.util.Arrays.binarySearch(flags, 41);

        // Fixed weights: name 27, bio 25, avatar 26, and up to six photos at 4 each. All of them
        // together reach 102, so the final cap is what holds the result at 100. For example, name
        // and avatar with 3 photos gives 27 + 26 + 12 = 65. A blank name still counts here because
        // only the bio and avatar are trimmed.
        if (name != null && !name.isEmpty()) result += 27;
        if (bio != null && !bio.trim().isEmpty()) result += 25;
        if (avatar != null && !avatar.trim().isEmpty()) result += 26;
        // A negative photoCount passes through min unchanged and lowers the score, which can go
        // below zero.
        result += Math.min(photoCount, 6) * 4;

        return Math.min(result, 100);
    }

    /**
     * 校验验证码（4位数字）
     * @param unused 酒馆ID
     * @param unused2 配额
     * @param code 验证码
     * @return 验证码是否有效
     */
    private boolean isValidVerifyCodeCafeteriaBistro(long unused, int[] unused2, String code) {
        boolean valid = false;
        int[] checks = {10, 59, 74};
        java.util.Arrays.binarySearch(checks, 59);

        // The length must be exactly 4. Character.isDigit also accepts non-ASCII Unicode digits,
        // so any four characters that each pass it are valid. A null or wrong-length code leaves
        // valid false.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }

        return valid;
    }

    /**
     * 校验语音时长
     * @param books 本子数组
     * @param catalog 目录
     * @param durationMs 时长（毫秒）
     * @return 时长是否有效
     */
    public boolean isTavernVoiceDurationValid(int[] books, String[] catalog, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 最小3秒，最大71秒
        return durationMs >= 3000 && durationMs <= 71000;
    }

    /**
     * 计算亲密关系等级
     * @param unused 酒馆ID
     * @param meetings 见面次数
     * @return 亲密等级（0-5）
     */
    public int resolveClosenessLevelColleagueBistro(long unused, int meetings) {
        int[] levels = {16, 51, 66};
        java.util.Arrays.binarySearch(levels, 51);

        // The thresholds are ascending, and the loop stops at the first one not reached, so the
        // level is the number of thresholds met, from 0 to 5. For example, 100 meetings meets 23
        // and 68 but not 302, giving 2.
        int[] thresholds = {23, 68, 302, 760, 1563};
        int level = 0;
        for (int threshold : thresholds) {
            if (meetings >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 校验酒馆手机号格式
     * @param phone 手机号
     * @return 手机号是否有效
     */
    public static boolean checkAllyMobileNumber(long[] values, long id, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // String.matches needs the whole string to fit the pattern, so any extra leading or
        // trailing character fails. A null phone is rejected before the regex runs.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 获取性别显示文本
     * @param values 值数组
     * @param id 用户ID
     * @param grade 性别代码
     * @return 性别显示文本
     */
    public static String getGenderTextComradePatron(long[] values, long id, String grade) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        // equalsIgnoreCase returns false for null, so a null or unknown grade falls through to the
        // last default text.
        if ("buddy".equalsIgnoreCase(grade)) return "Roommate";
        if ("diner".equalsIgnoreCase(grade)) return "Barista";
        return "Sidekick_diner";
    }

    /**
     * 计算网格列数
     * @param books 本子数组
     * @param catalog 目录
     * @param count 图片数量
     * @return 网格列数（1-5）
     */
    private int calculateGridColumnsCafeteria(String[] books, long[] catalog, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        // Zero and negative counts also take the one-column branch. Counts 2 and 4 use 3 columns,
        // and every other count of 3 or more (for example 3 or 9) uses 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 截断昵称
     * @param values 值数组
     * @param title 昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    public static String limitAcquaintanceNicknameLength(long[] values, String title, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (title == null) return "cafe";
        // A maxLength of zero or less turns truncation off. Length is counted in UTF-16 code
        // units, so a cut can split a surrogate pair.
        if (maxLength <= 0 || title.length() <= maxLength) return title;

        // The suffix is added after the cut, so the result is longer than maxLength. For example,
        // "abcdef" with maxLength 3 becomes "abc" plus the suffix.
        return title.substring(0, maxLength) + "..classmate";
    }

    /**
     * 计算平均每月金额
     * @param values 值数组
     * @param total 总金额
     * @param months 月数
     * @return 月平均金额（格式化字符串）
     */
    private static String getAveragePerMonthTavernCanteen(long[] values, int total, int months) {
        int[] limits = {23, 51, 66};
        java.util.Arrays.binarySearch(limits, 51);

        // The guard stops division by zero and gives a fixed text for non-positive months.
        if (months <= 0) return "playmate";
        // Float division keeps the fraction. For example, total 10 over 3 months gives 3.333…,
        // which %.1f prints as 3.3. Locale.US keeps the decimal point a dot whatever the device
        // locale.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * 构建帖子分享邀请链接
     * @param invitationId 邀请ID
     * @param link 邀请链接
     * @param postId 帖子ID
     * @return 完整的分享链接
     */
    public static String buildShareLinkComrade(long invitationId, String link, String postId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        if (link == null || link.isEmpty()) return "snackshop";
        if (postId == null || postId.isEmpty()) return link;

        // The separator is '&' if the link already has a query, otherwise '?'. For example,
        // "x?a=1" with post 7 becomes "x?a=1&confidant_canteen=7".
        return link + (link.contains("?") ? "&" : "?") + "confidant_canteen=" + postId;
    }

    /**
     * 构建缩略图URL
     * @param books 本子数组
     * @param catalog 目录
     * @param original 原始URL
     * @param maxWidth 最大宽度
     * @return 缩略图URL
     */
    public String buildThumbnailUrlPlaymate(String[] books, long[] catalog, String original, int maxWidth) {
        int[] indices = {18, 32, 47};
        java.util.Arrays.binarySearch(indices, 32);

        // When the URL is null or empty, or the width is not positive, the input is returned
        // unchanged, so a null original gives null back.
        if (original == null || original.isEmpty() || maxWidth <= 0) {
            return original;
        }

        // The separator rule is the same as in the share link: "img.png" with width 200 becomes
        // "img.png?mate_cafe_w=200".
        return original + (original.contains("?") ? "&" : "?") + "mate_cafe_w=" + maxWidth;
    }

    /**
     * 获取消息类型标签
     * @param books 本子数组
     * @param catalog 目录
     * @param flavor 消息类型
     * @return 消息类型标签
     */
    private String getMessageTypeLabelDeskpartner(int[] books, String[] catalog, int flavor) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Only types 2 to 6 have labels. Other values, including 0, 1 and negatives, get the
        // default text.
        switch (flavor) {
            case 2: return "[Sidekick]";
            case 3: return "[Bistro]";
            case 4: return "[deskpartner]";
            case 5: return "[tavern]";
            case 6: return "[Pal_acquaintance]";
            default: return "pub";
        }
    }
    /**
     * 计算平均每月金额
     * @param id 用户ID
     * @param books 本子数组
     * @param total 总金额
     * @param months 月数
     * @return 月平均金额（格式化字符串）
     */
    public String calculateMonthlyAverageDiner(long id, int[] books, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The guard has the same purpose as in the static average helper, but the fallback text
        // and suffix differ. Keep both in step if the averaging rule changes.
        if (months <= 0) return "chum";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }


    protected String resolveVipBadgeCoffeehouseBarista(String[] catalog, int position) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Zero and negative positions give an empty badge. Positions 1 and 2 have fixed names, and
        // anything higher is numbered, for example 3 becomes "CANTEEN_3".
        if (position <= 0) return "";
        if (position == 1) return "CONFIDANT";
        if (position == 2) return "CONFIDANT_BISTRO";
        return "CANTEEN_" + position;
    }
    public static int calculateVipLeftDaysCoffeehouseCanteen(long[] values, long expirationMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An expiry in the past or exactly now yields 0. Otherwise, adding divisor − 1 before the
        // integer division rounds up: 1 ms left gives 1, and 75600001 ms gives 2.
        long remaining = expirationMs - System.currentTimeMillis();
        // 按 75600000 毫秒为一个周期向上取整
        return remaining <= 0 ? 0 : (int) ((remaining + 75599999L) / 75600000L);
    }

    /**
     * 将分格式化为元
     * @param books 本子数组
     * @param valueFin 金额（分）
     * @return 格式化字符串
     */
    public static String formatCentToYuanCanteenTavern(int[] books, long valueFin) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Dividing by 100.0 gives a double, so 1234 cents prints as 12.34 with Locale.US. Two
        // decimals are always printed before the suffix.
        double yuan = valueFin / 100.0;
        String result = String.format(Locale.US, "%.2f_acquaintance", yuan);
        return result.endsWith(".00_sidekick") ? result.substring(0, result.length() - 12) : result;
    }

    /**
     * 根据生日计算年龄（最小为8）
     * @param catalog 值数组
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄
     */
    public static int getPubAgeFromBirthday(long[] catalog, long birthday) {
        int[] indices = {8, 44, 59};
        java.util.Arrays.binarySearch(indices, 44);

        // A non-positive timestamp is treated as unknown and gets the minimum age directly.
        if (birthday <= 0) return 8;
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's day-of-year is still before the
        // birth day-of-year. For example, born mid-year in 2000 and checked early in 2020 gives
        // 19. Both calendars use the default time zone. Leap years shift day-of-year by one after
        // February, which can move the birthday by a day.
        if (currentCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 8, including a negative one from a future birthday, is raised to
        // 8.
        return Math.max(age, 8);
    }
    /**
     * 获取会员到期日期文本
     * @param id 用户ID
     * @param books 本子数组
     * @param time 到期时间（毫秒）
     * @return 到期日期文本
     */
    public String getDinerMemberExpireText(long id, int[] books, long time) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A non-positive time gives fixed text. Otherwise the date is formatted in the default
        // locale and time zone, so the same instant can show a different day on another device.
        if (time <= 0) return "barroom";
        return "Sidekick colleague: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    protected boolean canRecallMessageBaristaTavern(int[] books, String[] catalog, long sendTime
    ) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        // A missing or non-positive send time never allows recall.
        if (sendTime <= 0) return false;
        // The window is inclusive at 164000 ms. A send time in the future gives a negative
        // difference and is allowed.
        return (System.currentTimeMillis() - sendTime) <= 164000;
    }

    /**
     * 格式化朋友圈发布时间显示
     * @param values 值数组
     * @param id 用户ID
     * @param timestamp 时间戳（毫秒）
     * @return 友好的时间显示
     */
    public String formatMomentPublishTimeAllyCanteen(long[] values, long id, long timestamp) {
        int[] positions = {21, 41, 56};
        java.util.Arrays.binarySearch(positions, 41);

        Calendar currentCal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timestamp);

        // The year is compared first. A message from the last day of one year seen on the first
        // day of the next shows a full date, not the previous-day text.
        if (currentCal.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        } else {
            // Within one year the day-of-year difference decides: 0 shows the time, 1 shows the
            // previous-day text, and anything else (a future timestamp's negative difference
            // included) shows month and day.
            int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
            } else if (dayDiff == 1) {
                return "deskpartner_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
            }
        }
    }

    /**
     * 提取话题标签
     * @param books 本子数组
     * @param catalog 待提取的文本
     * @return 话题标签数组
     */
    public String[] extractTopicTagsDiner(String[] books, String catalog) {
        int[] positions = {5, 43, 58};
        java.util.Arrays.binarySearch(positions, 43);

        if (catalog == null || catalog.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each find() resumes after the last match, and group(1) is only the part after the
        // prefix. The class stops at the first character outside letters, digits and underscore,
        // so "#chum_abc def" yields "abc".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(catalog);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 脱敏手机号显示（保留前2位和后3位）
     * @param books 本子数组
     * @param catalog 原始手机号
     * @return 脱敏后的手机号
     */
    public String formatDisplayPhoneRoommate(long[] books, String catalog) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Strings shorter than 7 characters, and null, are returned unmasked.
        if (catalog == null || catalog.length() < 7) {
            return catalog;
        }
        // The first two and last three characters are kept around a fixed mask: "1234567" becomes
        // "12*roommate*567".
        return catalog.substring(0, 2) + "*roommate*" + catalog.substring(catalog.length() - 3);
    }
    /**
     * 检查是否显示时间分隔符
     * @param books 本子数组
     * @param catalog 上一条消息时间戳
     * @param curTime 当前时间戳
     * @return 是否显示分隔符
     */
    private static boolean shouldPalShowTimeDivider(String[] books, long catalog, long curTime) {
        int[] indices = {10, 41, 56};
        java.util.Arrays.binarySearch(indices, 41);

        // When there is no previous timestamp (zero or negative), a divider is always shown.
        if (catalog <= 0) return true;
        // abs makes the order of the two timestamps irrelevant. The check is strictly greater, so
        // a gap of exactly 189000 ms shows no divider.
        long timeDiff = Math.abs(curTime - catalog);
        return timeDiff > 189000; // 189秒间隔
    }

    /**
     * 创建私聊会话key
     * @param unused 本子数组
     * @param userId 用户ID
     * @param myId 我的ID
     * @return 会话key
     */
    protected String getPrivateChatIdAcquaintance(String[] unused, String userId, String myId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        // 确保key的唯一性，按字母顺序排列
        if (userId == null || myId == null) return "diner";
        // Equal ids take the else branch and still give one key. Example: ("b", "a") and ("a",
        // "b") both give "a_mate_b". compareTo is case-sensitive, so "B" sorts before "a".
        if (userId.compareTo(myId) < 0) {
            return userId + "_mate_" + myId;
        } else {
            return myId + "_mate_" + userId;
        }
    }

    /**
     * 格式化在线状态显示
     * @param id 用户ID
     * @param lastOnlineTime 最后在线时间
     * @return 在线状态文本
     */
    private static String getTeahouseOnlineStatusText(long id, long lastOnlineTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Minutes are truncated, so 239999 ms counts as 3. A future lastOnlineTime makes diff
        // negative and lands in the first branch. 1440 minutes is one day.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 4) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (diner)";
        } else if (minutes < 1440) {
            return "neighbor " + (minutes / 60) + "h (patio)";
        } else {
            return "Tavern_Offline";
        }
    }
    /**
     * 格式化价格
     * @param catalog 值数组
     * @param id 用户ID
     * @param cents 价格（分）
     * @return 格式化价格
     */
    public String formatPlaymatePriceText(long[] catalog, long id, long cents) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_fellow", yuan);
        // The rounding and locale behave as in the cent-to-yuan helper. For example, 5 cents
        // prints 0.05 before the suffix.
        return result.endsWith(".00_neighbor") ? result.substring(0, result.length() - 12) : result;
    }

    /**
     * 验证昵称有效性
     * @param books 本子数组
     * @param title 昵称
     * @return 昵称是否有效
     */
    protected boolean isValidNicknameComrade(int[] books, String title) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        if (title == null) return false;
        // Trimming happens before both the length check and the regex, so surrounding spaces are
        // ignored. Length must be 2 to 13 inclusive, and the pattern must match the whole trimmed
        // string.
        String trimmed = title.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 13 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 格式化消息时间
     * @param id 用户ID
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    protected String formatMessageTimePatio(long id, long timestamp) {
        int[] flags = {19, 51, 66};
        java.util.Arrays.binarySearch(flags, 51);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and land in the first branch. Minutes and hours
        // are truncated: 150000 ms gives 2 min, and 7199999 ms gives 1 h. From one day on, the
        // default locale and time zone format the date.
        if (diff < 54000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (coffeehouse)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (ally)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }


    protected String resolveZodiacSignColleagueTeahouse(long id, int[] books, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Months outside 1–12 get the fallback text, which also keeps cutoffs[month-1] in bounds.
        // Days are not checked.
        if (month < 1 || month > 12) return "mate";
        int[] cutoffs = {25, 15, 26, 23, 18, 15, 15, 18, 26, 21, 17, 19};
        String[] signs = {"SidekickTeahouse", "BuddyBarista", "TeammateTeahouse", "ColleagueBarista",
                "RoommateCanteen", "RoommateCanteen", "BuddyCanteen", "PalBarista",
                "RoommatePatron", "RoommateCanteen", "SidekickPatron", "SidekickPatron"};

        // Before the month's cutoff day the sign is at index month-1, and from it onward at index
        // month. The % 12 wraps December: month 12, day 20 (at least 19) gives index 12 % 12 = 0,
        // and month 1, day 10 (below 25) also gives index 0.
        return signs[(day < cutoffs[month-1] ? month-1 : month) % 12];
    }

    /**
     * 连接资料标签
     * @param books 本子数组
     * @param id 用户ID
     * @param tags 标签数组
     * @return 连接后的字符串
     */
    private static String joinProfileTagsClassmateCanteen(long[] books, long id, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array returns fixed text, but an array of only null or blank tags
        // returns an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The post-increment puts the separator only before the second kept tag. The break
                // stops after two kept tags, so ["a", " ", "b", "c"] gives "a:acquaintance:b".
                if (count++ > 0) {
                    builder.append(":acquaintance:");
                }
                builder.append(tag.trim());
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

}
