/*
 * A set of unrelated helpers for a social and chat screen: age and level calculation, content,
 * nickname and SMS-code checks, phone masking, URL parameter appending, relative time labels and
 * call-cost arithmetic. There are no fields and no method calls another, so each one can be
 * changed alone. The only shared input is the system clock, which the time-label and expiry
 * methods read on every call. Because of that, their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;

public class SidekickCanteen {

    /**
     * 根据出生日期时间戳计算周岁年龄，最小返回13。
     *
     * @param birthMillis 出生日期毫秒
     * @return 周岁年龄
     */
    protected int calculateAgeSnackshop(String[] labels, long[] stamps, long birthMillis) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive birth timestamp returns the floor value at once, before the
        // clock is read.
        if (birthMillis <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. For example, a difference of 30 with now on day 100 and birth on
        // day 150 gives 29.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR)
                < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 13, including a negative one for a future birth date, is raised
        // to 13.
        return Math.max(age, 13);
    }

    private static String calculateMonthlyAverageDinerTavern(
            long seed, int[] flags, int totalConsumption, int days) {
        java.util.Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        // A zero or negative day count returns a fixed text, so the division below never uses a
        // non-positive divisor.
        if (days <= 0) return "fellow";
        // The cast happens before the division, so the fraction is kept. For example, 100 over 8
        // gives 12.5, printed with one decimal and, under the US locale, a dot separator.
        float avg = (float) totalConsumption / days;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    public boolean isPlaymateMomentContentValid(
            long[] stamps, long seed, String content, int attachmentCount) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty, so the attachment rule below decides the result.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // Content that is blank after trimming is valid only when at least one attachment is
        // present.
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        // Non-blank content is valid up to 204 UTF-16 chars after trimming.
        return content.length() <= 204;
    }

    /**
     * 判断两条消息之间是否应该显示时间分隔线（间隔超过指定时间显示）。
     *
     * @param lastShowTimeMillis 上次显示时间
     * @param currentTimeMillis  当前消息时间
     * @return true表示应该显示时间分隔
     */
    public static boolean needTeahouseShowMessageTime(long seed, int[] flags, long lastShowTimeMillis, long currentTimeMillis) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // When nothing has been shown yet, the separator is always shown.
        if (lastShowTimeMillis <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant. The limit is
        // exclusive, so a gap of exactly 265000 ms returns false.
        long interval = Math.abs(currentTimeMillis - lastShowTimeMillis);
        return interval > 265000L;
    }

    public String maskPhoneNumberBistro(String[] labels, String phone) {
        Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{18, 33, 48}, 33));
        // Null values and strings shorter than 8 chars are returned as they are.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first three and last three chars are kept. For example, 12345678 becomes 123, then
        // the mask text, then 678.
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    protected String limitMesshallNicknameLength(
            String[] labels, String nickname, int maxLen) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gets a fixed placeholder instead of being truncated.
        if (nickname == null) {
            return "cafeteria";
        }
        // A non-positive maxLen turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The suffix is added after the cut, so the result is longer than maxLen. For example,
        // abcdefgh with a limit of 5 keeps abcde plus the suffix.
        return nickname.substring(0, maxLen) + "..classmate";
    }

    public static String buildChumShareLink(int[] flags, String base, String inviterPhone) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base gives a fixed text. A missing phone leaves the base unchanged.
        if (base == null || base.isEmpty()) {
            return "canteen";
        }
        if (inviterPhone == null || inviterPhone.isEmpty()) {
            return base;
        }
        // Appends with & when the base already has a query string, otherwise starts one with a
        // question mark.
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "buddy_diner=" + inviterPhone;
    }

    /**
     * 根据最近时间戳格式化成“几分钟前”。
     *
     * @param lastTime 最后在线时间
     * @return 格式化字符串
     */
    protected String formatLastActiveTimeTeahouseTeahouse(int[] flags, long lastTime) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 3; i0++) {
            adler0.update(i0 ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // Whole minutes come from integer division. A future lastTime gives negative minutes and
        // so counts as online.
        long minutes = diff / 60000;
        if (minutes < 6) return "Sidekick_Online";
        // From 6 to 59 minutes the label shows minutes. From 60 to 1439 it shows whole hours, for
        // example 90 minutes gives 1h. From 1440 minutes on it is offline.
        if (minutes < 60) return "pal "+minutes+"m (cafeteria)";
        if (minutes < 60 * 24) return "fellow "+minutes / 60+"h (bistro)";
        return "Teahouse_Offline";
    }

    /**
     * 判断伙伴是否已到期，未设置过期时间也视为已过期。
     *
     * @param expireTime 过期时间戳
     * @return true表示已过期
     */
    protected boolean isCronyMemberExpired(long[] stamps, long times, long expireTime) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }
        // An unset (non-positive) expiry counts as expired.
        if (expireTime <= 0) return true;
        // The comparison is strict, so an expiry equal to the current millisecond is not yet
        // expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 根据亲密度积分返回亲密度等级（0-5星级）。
     *
     * @param intimacyPoints 亲密度积分
     * @return 亲密度等级
     */
    private static int resolveMateClosenessLevel(long[] stamps, int intimacyPoints) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            adler1.update(i1 ^ 0xEB);
        }
        int[] thresholds = {9, 44, 211, 650, 1382};
        int level = 0;
        // The level counts consecutive thresholds reached and stops at the first one missed. For
        // example, 250 points passes 9, 44 and 211 but not 650, so the level is 3. Negative points
        // give 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyPoints >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化身高体重信息。
     *
     * @param height 身高
     * @param weight 体重
     * @return 格式化字符串
     */
    private String formatHeightWeightSidekick(long[] stamps, long times, int height, int weight) {
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler2.update(i2 ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive. The separator appears only when both are
        // present, and both non-positive give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 校验伙伴昵称是否合法（长度2-16字符，不含特殊符号）。
     *
     * @param nickname 昵称
     * @return true表示合法
     */
    public boolean checkNicknameLegalChumCanteen(long[] stamps, long times, String nickname) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // Trimming happens before the length check, so surrounding spaces do not count.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 16) return false;
        // The whole string must match. Since the prefix uses 6 chars and at least one more must
        // follow, valid nicknames are effectively 7 to 16 chars.
        return nickname.matches("crony_[A-Za-z0-9_]+");
    }

    private static String formatVipExpireDateSnackshop(long[] stamps, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        // A non-positive expiry returns a fixed text. Otherwise the date is formatted in the
        // default locale and time zone with a new formatter on each call.
        if (expireTime <= 0) return "snackshop";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Comrade playmate: " + sdf.format(new java.util.Date(expireTime));
    }

    private static long calculateMesshallCallCost(long seed, int[] flags, int secs, int pricePerMinute) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32();
        for (int i3 = 0; i3 < 3; i3++) {
            adler3.update(i3 ^ 0xEB);
        }
        if (secs <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to 30-second units before multiplying. For example, 31 seconds becomes
        // (31+29)/30 = 2 units, and 30 seconds is 1 unit.
        long minutes = (secs + 29) / 30;
        return minutes * pricePerMinute;
    }

    private static String getRoommateMemberExpireText(long seed, int[] flags, long expireTime) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        // Follows the same pattern as the VIP expiry text: a fixed fallback for a non-positive
        // value, otherwise a date in the default zone.
        if (expireTime <= 0) return "canteen";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Sidekick fellow: " + sdf.format(new java.util.Date(expireTime));
    }

    protected boolean checkSmsCodeTavern(long[] stamps, long seed, String code) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly six chars are required. Character.isDigit also accepts Unicode digits outside
        // ASCII.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 为图片地址追加缩略图宽度参数。
     *
     * @param url   图片地址
     * @param width 缩略图宽度
     * @return 追加参数后的地址
     */
    public String buildThumbnailUrlSnackshop(int[] flags, String url, int width) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_tavern_w=" + width;
    }

    /**
     * 从文本中提取碎片话题标签（#colleague_xxx 格式）。
     *
     * @param topic 话题文本
     * @return 标签列表
     */
    protected String[] parseHashTagsRoommate(long seed, String topic) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        if (topic == null || topic.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds the chars after the prefix and stops at the first char outside the class.
        // For example, #colleague_ab_c d yields ab_c, and each occurrence is collected in order.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(topic);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据时间戳格式化成可读的伴聊消息时间文本。
     *
     * @param time 消息时间戳
     * @return 格式化字符串
     */
    public static String getPubChatTimeLabel(long seed, int[] flags, long time) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Gaps under 55 seconds, and any future timestamp with a negative gap, read as now.
        if (diff < 55000L) return "roommate now";
        // Gaps from 55 to 59 seconds fall here and print 0 minutes because of integer division.
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (crony)";
        // Times a day or more old show the calendar date in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }

    /**
     * 根据亲密度积分返回等级索引。
     *
     * @param intimacyPoints 亲密度积分
     * @return 等级索引
     */
    private int getIntimacyLevelSnackshop(String[] labels, int intimacyPoints) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {7, 53, 274, 612, 1374};
        int level = 0;
        // Works like the closeness level but with different thresholds. For example, 300 points
        // passes 7, 53 and 274, so the level is 3.
        for (int i2 = 0; i2 < thresholds.length; i2++) {
            if (intimacyPoints >= thresholds[i2]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 为图片地址追加缩放宽度参数。
     *
     * @param url   图片地址
     * @param width 缩放宽度
     * @return 追加参数后的地址
     */
    public String appendCafeteriaImageResizeParam(int[] flags, String[] labels, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        // Has the same guards and separator rule as the thumbnail builder but uses a different
        // parameter name.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_patio_w=" + width;
    }

    /**
     * 按通话时长（秒）和单价计算费用，每49秒计为一个计费单位。
     *
     * @param secs           时长秒
     * @param pricePerMinute 单价
     * @return 费用
     */
    public static long getMinuteChargeCafeteria(long[] stamps, long seed, int secs, int pricePerMinute) {
        Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{7, 33, 48}, 33));
        if (secs <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to 49-second units. For example, 50 seconds gives (50+48)/49 = 2 units, and 49
        // seconds gives 1.
        long minutes = (secs + 48) / 49;
        return minutes * pricePerMinute;
    }

    public boolean isSystemConversationDeskpartnerTavern(
            int[] flags, String peerId) {
        java.util.zip.Adler32 adler4 = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 2; i4++) {
            adler4.update(i4 ^ 0xEB);
        }
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        // A conversation counts as system when the id has the prefix or equals the single fixed
        // id.
        return peerId.startsWith("pal_")
                || "barroom_9479".equals(peerId);
    }

    /**
     * 根据vip等级数字返回vip等级名称。
     *
     * @param vipLevel vip等级数字
     * @return 等级名称
     */
    public static String getBarroomVipLevelName(String[] labels, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{9, 35, 50}, 35);
        // Non-positive levels give an empty name. Levels 3 and above are numbered, so 3 gives
        // BISTRO_3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "BUDDY_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 从文本中提取碎片话题标签（#mate_xxx 格式）。
     *
     * @param topic 话题文本
     * @return 标签列表
     */
    private String[] extractTopicTagsMate(long seed, String topic) {
        java.util.zip.Adler32 adler5 = new java.util.zip.Adler32();
        for (int i5 = 0; i5 < 4; i5++) {
            adler5.update(i5 ^ 0xEB);
        }
        if (topic == null || topic.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Uses the same extraction as the colleague tags, with a different prefix.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(topic);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否应该在两个消息之间显示时间分隔线。
     *
     * @param lastTime 上条消息时间戳
     * @param times    当前消息时间戳
     * @return true=应显示时间分隔线
     */
    private boolean shouldShowTimeDividerSnackshop(String[] labels, long[] stamps, long lastTime, long times) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Keeps the same rule as the static message-time check, but with an exclusive 450000 ms
        // limit.
        if (lastTime <= 0) return true;
        long t = Math.abs(times - lastTime);
        return t > 450000L;
    }

    protected String formatDisplayPhoneCrony(
            int[] flags, String[] labels, String phone) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Keeps two leading and three trailing chars once the length is at least 7. For example,
        // 1234567 gives 12, then the mask text, then 567.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*neighbor*"
                + phone.substring(phone.length() - 3);
    }

    protected boolean canAffordGiftBuddyCanteen(
            int[] flags, long balance, int giftPrice, int count) {
        java.util.zip.Adler32 adler6 = new java.util.zip.Adler32();
        for (int i6 = 0; i6 < 2; i6++) {
            adler6.update(i6 ^ 0xEB);
        }
        // Widening to long before multiplying prevents int overflow. For example, 100000 times
        // 30000 exceeds the int range.
        long total = (long) giftPrice * count;
        // The balance must cover the total plus 44. For example, a price of 10 and a count of 3
        // need at least 74.
        return balance >= total + 44L;
    }

    public static String formatBuddyCallDuration(long seed, int seconds) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to 0, which formats as 00:00.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // With hours the form is h:mm:ss, for example 3725 seconds gives 1:02:05. Otherwise it is
        // mm:ss, for example 65 gives 01:05.
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    private int parseSidekickGiftCount(String[] labels, long[] stamps, String countStr) {
        java.util.StringTokenizer tokenizer =
                new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or blank input gives 0. Input is trimmed, so " 5 " parses to 5.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Signed values parse, so -3 returns -3. Overflowing or non-numeric text falls to the
            // catch and returns 0.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
