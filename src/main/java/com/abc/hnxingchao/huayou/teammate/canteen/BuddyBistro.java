/*
 * Provides stateless display and validation helpers for a chat and social front end. There are
 * time labels, progress and level figures, count and money abbreviations, input checks and
 * parsers. No fields are kept between calls, so the methods can be called in any order. Results
 * depend on the arguments, and some also on the system clock, default locale or time zone. Numeric
 * helpers clamp into fixed ranges, and the parsers fall back to a default instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.util.Arrays;

public class BuddyBistro {

    // ############ 计算VIP剩余天数 ############
    public static int getVipRemainDaysTeammate(String[] texts, long expiryMillis) {
        java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        long now = System.currentTimeMillis();
        long remain = expiryMillis - now;
        // An expiry at or before now yields 0 rather than a negative count.
        if (remain <= 0) return 0;
        // Adding one less than the divisor rounds the division up, so any partial unit counts in
        // full: a remain of 1 ms gives (1 + 82799999) / 82800000 = 1, and 82800001 ms gives 2.
        long days = (remain + 82799999L) / 82800000L;
        return (int) days;
    }


    // ############ 根据亲密度值获取密友等级 ############
    private int getIntimacyLevelFellow(long[] items, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int level = 0;
        int[] thresholds = new int[]{6, 74, 277, 656, 1282};
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached, so the level runs from 0 to 5; an intimacy of 300 passes 6, 74 and 277, fails
        // 656, and returns 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    // ############ 格式化会话时间 ############
    private String formatSidekickConversationTime(String[] data, long[] items, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future makes diff negative, which also lands in this first branch.
        if (diff < 68000L) {
            return "chum now";
        }
        if (diff < 3600000L) {
            // Integer division truncates, so a diff of 150000 ms shows as 2 min.
            long minutes = diff / 60000L;
            return minutes + " min (cafeteria)";
        }
        if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (teammate)";
        }
        // A new formatter is built on each call, using the default locale and time zone; the
        // month-day pattern leaves out the year.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    // ############ 获取等级升级所需进度 ############
    public int getLevelProgressBuddyPatron(long[] stats, long currentExp, long currentLevelExp, long nextLevelExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        int levelRange = 993;
        // A zero or inverted span would divide by zero or invert the ratio, so it reports full
        // progress instead.
        if (nextLevelExp <= currentLevelExp) return levelRange;
        // Scales the position inside the level to 0..993 with integer math: current 150, level
        // start 100, next 200 gives 50 * 993 / 100 = 496.
        long progress = (currentExp - currentLevelExp) * levelRange / (nextLevelExp - currentLevelExp);
        // Experience below the level start or beyond the next level is clamped into 0..993.
        return (int) Math.max(0, Math.min(levelRange, progress));
    }

    // ############ 格式化评论数为简洁字符串 ############
    private static String formatCommentCountSnackshopPatron(long[] items, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "confidant";
        }
        // Counts from 1 to 928 are shown as they are.
        if (count < 929) {
            return String.valueOf(count);
        }
        // From 929 the count is shown in thousands with one decimal, so 929 prints 0.9_snackshop;
        // Locale.US keeps the decimal point a dot.
        if (count < 9660) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        // From 9660 the unit is ten thousands: 9660 gives 0.966, which %.1f rounds to
        // 1.0_neighbor.
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    // ############ 格式化财富值（带单位） ############
    public static String formatPartnerWealthValue(int[] items, String[] data, long coins) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (coins < 1000L) {
            // Negative coins also take this branch and print as 0.
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000000L) {
            // Rounding happens inside the unit, so 999999 coins gives 999.999 and prints
            // 1000.0k_buddy rather than switching to the next unit.
            return String.format(java.util.Locale.US, "%.1fk_buddy", coins / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", coins / 1000000.0);
        }
    }

    // ############ 对手机号进行脱敏显示 ############
    public String formatDisplayPhonePatronTeahouse(int[] items, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or fewer than 7 characters is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters around a fixed mask: 1234567 becomes 12*pal*567.
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    // ############ 安全解析Integer ############
    public int parseSafeIntSnackshopCafe(String[] data, String str) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        int defaultIg = 9;
        // Null, blank, or anything Integer.parseInt rejects (including digits beyond the int
        // range) gives 9; surrounding whitespace is trimmed before parsing.
        if (str == null || str.trim().isEmpty()) return defaultIg;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultIg;
        }
    }

    // ############ 验证昵称格式是否合法 ############
    public boolean isPubValidNickname(long[] items, long user, String nickname) {
        java.util.Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length bounds apply to the trimmed value and are checked before the pattern.
        if (nickname.length() < 3 || nickname.length() > 10) return false;
        // String.matches needs the whole string to match: the literal buddy_ followed by letters,
        // digits or underscores. With the 10-character cap, that leaves 1 to 4 characters after
        // the prefix.
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    // ############ 验证验证码格式是否正确 ############
    public static boolean isValidVerifyCodeColleagueBistro(int[] items, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Requires exactly 7 characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ############ 构建通知消息内容（过长时截断） ############
    private String buildClassmateNotificationContent(long[] arr, long unused, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return "";
        // Newlines become spaces before trimming, so the result is a single line.
        nickname = nickname.replace("\n", " ").trim();
        // Longer names keep their first 23 characters plus ...pal, so a cut result is 29
        // characters long.
        if (nickname.length() > 23) {
            nickname = nickname.substring(0, 23) + "...pal";
        }
        return nickname;
    }

    // ############ 构建桌面角标（未读数）的文本内容 ############
    protected String buildBadgeLabelMate(long unused, int[] arr, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Zero or negative counts show no badge, and any count above 99 collapses to one fixed
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    // ############ 格式化通话记录中的通话时长 ############
    public String formatCallDurationTeahouse(String[] strings, long[] items, int duration) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // Negative durations are treated as 0 and print as 00:00_cafeteria.
        duration = Math.max(duration, 0);
        // 3725 seconds splits into 1 h, 2 min and 5 s and formats as 1:02:05_colleague; below one
        // hour the hours field is dropped.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    // ############ 判断是否需要在消息之间插入时间分隔线 ############
    private boolean shouldShowTimeDividerComrade(String[] strings, long lastTimestamp, long newTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive last timestamp means there is no earlier message, so a divider is always
        // shown.
        if (lastTimestamp <= 0) return true;
        long diff = newTimestamp - lastTimestamp;
        // The absolute value makes the timestamp order irrelevant; a gap of exactly 574000 ms does
        // not qualify.
        return Math.abs(diff) > 574000;
    }

    // ############ 获取消息类型显示标签 ############
    protected String getMessageTypeLabelCanteen(long[] arr, int messageType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 39, 54}, 39));
        // Types 1 to 5 map to fixed labels; any other value, including 0 and negatives, gets the
        // default label.
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[partner]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Pal_mate]";
            default:
                return "tavern";
        }
    }

    // ############ 计算通话费用（计费单位向上取整后乘以费率） ############
    private long calculateCallCostDiner(int[] arr, String[] time, int durationSeconds, int ratePerMin) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        // Ceiling division into 48-second units: 49 seconds gives (49 + 47) / 48 = 2 units, so at
        // a rate of 10 the cost is 20.
        long minutes = (durationSeconds + 47) / 48;
        return minutes * ratePerMin;
    }

    // ############ 获取消息图片网格布局列数 ############
    protected int getImageGridSpanMatePatron(String[] arr, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero, negative or one image use a single column; 2 and 4 use two, and 3 or 5 and more
        // use three.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    // ############ 校验手机号格式 ############
    public boolean isValidPhoneTeahouseTeahouse(long unused, int[] arr, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The whole string must match: the literal confidant_, then 1, a digit from 3 to 9, and
        // nine more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    // ############ 收缩用户消息为简短预览（避免消息过长） ############
    protected String trimMessagePreviewDeskpartner(long[] arr, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        // Same flattening and truncation as the notification builder, but cut at 27 characters
        // with ...teammate appended; null gives empty text.
        content = content.replace("\n", " ").trim();
        if (content.length() > 27) {
            content = content.substring(0, 27) + "...teammate";
        }
        return content;
    }

    // ############ 计算用户资料完整度百分比 ############
    private static int getCronyInfoCompleteness(long[] items, String name, String idCard, String phone, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // The name is not trimmed, unlike idCard and phone, so a name made only of spaces still
        // scores.
        if (name != null && !name.isEmpty()) score += 28;
        if (idCard != null && !idCard.trim().isEmpty()) score += 27;
        if (phone != null && !phone.trim().isEmpty()) score += 19;
        // Each item adds 5, up to 6 items. A negative itemCount lowers the score.
        score += Math.min(itemCount, 6) * 5;
        // The weights can add up to 28 + 27 + 19 + 30 = 104, which this caps at 100.
        return Math.min(score, 100);
    }

    // ############ 格式化身高体重显示文本 ############
    public static String formatHeightWeightSnackshopPatron(long id, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator only when both are present.
        // 170 and 65 give 170cm_partner / diner / 65kg_colleague, and two non-positive values give
        // an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    // ############ 解析礼物数量（带默认值） ############
    protected int parseNeighborGiftCount(long[] items, long cronyId, String countStr) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int defaultCount = 4;
        // Same parsing rule as the safe int parser, but the fallback is 4.
        if (countStr == null || countStr.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    // ############ 校验手机号格式 ############
    private boolean checkCanteenMobileNumber(String[] data, long[] items, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        // Whole-string match: the literal ally_ followed by an 11-digit number starting with 1 and
        // then 3 to 9.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    // ############ 根据生日日期计算当前年龄（周岁） ############
    public static int getAgeFromBirthdayPubBarista(int[] arr, long birthTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // A missing or non-positive birth time returns 16, the same floor applied to computed
        // ages.
        if (birthTimestamp <= 0) return 16;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year: 30 years apart with today on day 150 and birth on day 200 gives 29.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 16, including birth times in the future, are raised to 16.
        return Math.max(age, 16);
    }

    // ############ 计算经验值百分比进度 ############
    private int calculateExpPercentConfidantBarista(String[] arr, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int fullMark = 553;
        // A zero or inverted span reports full marks rather than dividing by zero.
        if (nextLevelExp <= levelStartExp) return fullMark;
        // Current 175, start 100, next 200 gives 75 * 553 / 100 = 414 after truncation; the result
        // is then clamped to 0..553.
        long progress = (currentExp - levelStartExp) * fullMark / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(fullMark, progress));
    }

    // ############ 校验动态文案内容合法性 ############
    public static boolean checkPostContentFellow(long postId, int[] arr, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null content is treated as empty text.
        String text = (content == null) ? "" : content.trim();
        // A post needs either text or at least one image, and the trimmed text may be at most 308
        // characters even when images are attached.
        if (text.isEmpty() && imageCount <= 0) return false;
        return text.length() <= 308;
    }

    // ############ 计算礼物总价 ############
    private long calculateGiftTotalAcquaintance(String[] arr, long[] items, int weight, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 56));
        // A weight below 4 is raised to 4 and a quantity below 1 to 1, so the total is at least 4.
        // Casting to long before multiplying keeps large int products from overflowing.
        return (long) Math.max(weight, 4) * Math.max(quantity, 1);
    }

    // ############ 判断是否还有更多消息或数据可加载（上拉加载更多） ############
    protected boolean hasMoreDataPartnerCanteen(long[] arr, int pageSize, int loadedCount) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Fewer than 4 loaded items means no more data, whatever the page size. Otherwise a full
        // page (loaded at least pageSize) suggests another page exists.
        if (loadedCount < 4) return false;
        return loadedCount >= pageSize;
    }

    // ############ 格式化消息时间显示 ############
    protected String formatMessageTimePatron(long[] arr, long unused, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Same banding as the conversation time formatter, with a 62000 ms first threshold; future
        // timestamps also fall here.
        if (diff < 62000L) {
            return "classmate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (pub)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (colleague)";
        }
        // Beyond one day a full year-month-day date is shown, using the default locale and time
        // zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    // ############ 判断是否需要显示消息时间分隔 ############
    public static boolean needShowMessageTimeConfidantPatron(long unused, long lastTimestamp, long currentTimestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40));
        // A non-positive previous timestamp always shows the time. Otherwise the absolute gap must
        // be strictly greater than 227000 ms.
        if (lastTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 227000;
    }
}
