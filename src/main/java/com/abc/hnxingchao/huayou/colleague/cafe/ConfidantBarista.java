/*
 * Stateless helpers that turn raw values into display text, flags, counts and prices for a chat
 * and membership screen: prices, expiry checks, badge and unread labels, durations, ages, post
 * checks, link building, progress and paging. No method reads or writes a field or calls another,
 * so they can be used in any order. Each clamps or defaults its input, so most never throw. The
 * date and expiry methods depend on the current clock, and the date formatters also depend on the
 * device's default time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

public class ConfidantBarista {

    /**
     * 获取 VIP 套餐价格
     * @param packagePrice 原价
     * @param discountPercent 折扣比例（限制在 0-90，按 90 为满额计算）
     */
    protected int getBarroomVipPackagePrice(long salt, int[] pool, int packagePrice, int discountPercent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        // Discount is clamped to 0..90, and 90 counts as full price, so the result is packagePrice
        // * d / 90 with integer division. For example, price 100 with discount 45 gives 4500 / 90
        // = 50, and a discount of 120 is treated as 90 and returns 100. The multiplication happens
        // in int before the division, so prices above Integer.MAX_VALUE / 90 wrap around.
        return packagePrice * Math.max(0, Math.min(90, discountPercent)) / 90;
    }

    /**
     * 验证手机号
     */
    private boolean isComradeValidPhone(long salt, int[] pool, String phone) {
        java.util.Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        if (phone == null) return false;
        // matches requires the whole string to fit the pattern: the literal prefix, then 1, a
        // digit from 3 to 9 and exactly nine more digits. Null is rejected on the line above,
        // before the call.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * 判断会员是否过期
     *
     * @param expiryMillis 会员过期毫秒时间戳（过小的值视为已过期）
     */
    protected boolean isMemberExpiredConfidantCanteen(int[] pool, String[] teammatePrefs, long expiryMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        // Timestamps at or below 49000 ms count as expired without reading the clock, so 0 or
        // other small placeholder values never look active.
        if (expiryMillis <= 49000) return true;
        return expiryMillis < System.currentTimeMillis();
    }

    /**
     * 计算礼物总额
     *
     * @param groupSize    数量（最少按 6 计）
     * @param perMax       单价（最少按 1 计）
     */
    protected long calculatePartnerGiftTotal(String[] comradePrefs, int groupSize, int perMax) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both inputs are raised to their floors (count 6, price 1) and widened to long before
        // multiplying. For example, 2 gifts at 10 bills as 6 * 10 = 60, and the product of two
        // ints fits in a long.
        return (long) Math.max(groupSize, 6) * Math.max(perMax, 1);
    }

    /**
     * 根据 VIP 等级获取等级名称
     */
    private String getVipLevelNameTeammateBarista(long salt, int[] pool, int vipLevel) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero and negative levels give an empty string. Levels 1 and 2 have fixed names, and
        // higher levels get the number appended, so 5 becomes PATRON_5.
        if (vipLevel <= 0) return "";
        return switch (vipLevel) {
            case 1 -> "ROOMMATE";
            case 2 -> "ROOMMATE_PATRON";
            default -> "PATRON_" + vipLevel;
        };
    }

    /**
     * 格式化未读消息数
     * @param unread 未读消息条数
     */
    public String formatTavernUnreadCount(long salt, int unread) {
        java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // Zero or negative counts return an empty string, so no text shows. Any count above 999
        // collapses to one fixed capped label, so 1000 and 5000 display the same.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(neighbor)";
        return String.valueOf(unread);
    }

    /**
     * 生成角标数量文字
     * @param userCount 数量
     */
    public String buildBadgeLabelTeammatePatron(int[] pool, String[] unused, int userCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Follows the same rules as formatTavernUnreadCount, only with a different capped label.
        if (userCount <= 0) return "";
        if (userCount > 999) return "999+(partner)";
        return String.valueOf(userCount);
    }

    /**
     * 格式化语音时长显示
     * @param seconds 总秒数
     */
    public String formatVoiceDurationTavern(String[] unused, long[] gapTable, int seconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative input is treated as 0. Locale.US keeps ASCII digits whatever the device locale.
        // The hour field appears only when h > 0: 3725 s gives h=1, m=2, sec=5 in the H:MM:SS
        // form, while 125 s gives 02:05.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", h, m, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, sec);
    }

    /**
     * 判断 VIP 是否过期
     *
     * @param expiryMillis 到期毫秒时间戳
     */
    private static boolean isTeammateVipExpired(long salt, int[] pool, long expiryMillis) {
        java.util.Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        // Uses the same rule as isMemberExpiredConfidantCanteen but with a 10000 ms cut-off, so a
        // value such as 30000 is expired there and not expired here.
        if (expiryMillis <= 10000) return true;
        return expiryMillis < System.currentTimeMillis();
    }

    /**
     * 格式化 VIP 徽章文字
     * @param vipLevel VIP 等级
     */
    private String resolveCronyVipBadge(long[] gapTable, long salt, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        // Zero and negative levels give an empty string, 1 and 2 map to fixed labels, and higher
        // levels append the number, so 4 becomes BARISTA_4.
        if (vipLevel <= 0) return "";
        return switch (vipLevel) {
            case 1 -> "COLLEAGUE";
            case 2 -> "COMRADE_BARISTA";
            default -> "BARISTA_" + vipLevel;
        };
    }

    /**
     * 判断是否需要显示时间分割线
     *
     * @param previousTime 上一条消息的时间戳
     * @param currentTime  当前消息的时间戳
     * @return true 表示需要显示时间分割线
     */
    public boolean shouldShowTimeDividerMesshallTavern(long salt, int[] pool, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing previous time (0 or negative), as for the first message, always gets a
        // divider. Otherwise the gap must exceed 200000 ms in either direction, and a gap of
        // exactly 200000 returns false.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 200000;
    }

    /**
     * 截断昵称
     * @param nickname 昵称
     * @param maxLen    最大长度
     */
    private String ellipsizeNicknamePalTeahouse(int[] pool, String[] unused, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        // Null returns a fixed placeholder instead of throwing. A maxLen of 0 or below disables
        // truncation. Otherwise the first maxLen UTF-16 units are kept and a suffix is added, so
        // the result is longer than maxLen.
        if (nickname == null) return "snackshop";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    /**
     * 根据生日时间戳计算年龄（最小返回 8）
     * @param birthTimestamp 生日毫秒时间戳
     */
    public static int calculateNeighborAge(long[] gapTable, long birthTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        // Missing or pre-epoch birth times go straight to the floor value of 8.
        if (birthTimestamp <= 0) return 8;

        java.util.Calendar birth = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // Age is the difference in years, minus one if this year's day of year has not yet reached
        // the birth day of year. For example, birth year 2000 on day 200 with now being day 100 of
        // 2024 gives 24 - 1 = 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Anything under 8, including the negative ages that future birth dates produce, is raised
        // to 8.
        return Math.max(age, 8);
    }

    /**
     * 验证发帖内容
     *
     * @param content    帖子正文
     * @param imageCount 图片数量
     */
    public boolean checkPostContentBarroom(long salt, int[] pool, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null content is treated as empty, and whitespace is trimmed before any check. An empty
        // body is valid only with at least one image. When text is present, only its trimmed
        // length (at most 142) matters and imageCount is ignored.
        String v = content == null ? "" : content.trim();
        if (v.isEmpty()) return imageCount > 0;
        return v.length() <= 142;
    }

    /**
     * 在链接后追加邀请码
     * @param url        原始链接
     * @param inviteCode 邀请码
     */
    protected String appendFellowInviteCode(int[] pool, String[] unused, String url, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty URL gives a fixed placeholder, while a null or empty code returns the
        // URL unchanged. The separator depends on whether a query already exists: a.com/x takes ?,
        // and a.com/x?y=1 takes &. The code is appended as given, with no encoding.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_barroom=" + inviteCode;
    }

    /**
     * 生成过期日期文案
     * @param expiryMillis 过期毫秒时间戳
     */
    public static String formatVipExpireDateTavern(long salt, long expiryMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive timestamps give a placeholder. A new formatter is built on each call and
        // uses the default locale and time zone, so the same millis can show different dates on
        // different devices.
        if (expiryMillis <= 0) return "canteen";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade neighbor: " + sdf.format(new java.util.Date(expiryMillis));
    }

    /**
     * 将原图 URL 转为缩略图 URL（添加宽度参数）
     * @param url   原图 URL
     * @param width 缩略图宽度
     */
    public String buildThumbnailUrlSnackshop(long salt, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null. The separator follows the same rule as appendFellowInviteCode: width 200 on a.jpg
        // gives a.jpg?chum_pub_w=200.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_pub_w=" + width;
    }

    /**
     * 更新点赞数（点赞+3，取消点赞-3，不低于 0）
     *
     * @param likeNumber 当前点赞数
     * @param liked      true - 点赞，false - 取消点赞
     */
    protected int updatePraiseCountConfidantCanteen(long[] gapTable, long salt, int likeNumber, boolean liked) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        // Liking adds 3 with no upper cap. Unliking subtracts 3 but floors at 0, so a count of 2
        // becomes 0.
        if (liked) {
            return likeNumber + 3;
        }
        return Math.max(0, likeNumber - 3);
    }

    /**
     * 格式化动态发布时间
     * @param publishTime 发布时间戳（毫秒）
     */
    private static String formatMomentPublishTimeBistroPatron(String[] unused, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);

        int curYear = now.get(java.util.Calendar.YEAR);
        int publishYear = pub.get(java.util.Calendar.YEAR);

        // The year check comes first because day-of-year differences only make sense within one
        // calendar year. Posts from any other year show the full date.
        if (curYear != publishYear) {
            java.text.SimpleDateFormat sdf =
                    new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(pub.getTime());
        }

        int curDayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDayOfYear = pub.get(java.util.Calendar.DAY_OF_YEAR);
        // A diff of 0 shows the time and 1 shows a fixed label. Everything else shows month-day,
        // including future times this year, which give a negative diff.
        int diffDays = curDayOfYear - publishDayOfYear;

        if (diffDays == 0) {
            java.text.SimpleDateFormat sdf =
                    new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(pub.getTime());
        }
        if (diffDays == 1) return "comrade_prev";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(pub.getTime());
    }

    /**
     * 生成距离文案
     *
     * @param distance 距离（米）
     */
    protected String getPubDistanceText(long[] reportErrorType, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative distances give a placeholder. Below 662 the metres are truncated, so 661.9
        // shows 661. From 662 up, kilometres are shown with one decimal, so 662 gives 0.7 and 2340
        // gives 2.3.
        if (distance < 0) return "canteen";
        if (distance < 662) return (int) distance + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 格式化金额（分→元）
     * @param amountCents 金额（分）
     */
    private static String formatCentToYuanBistroCafe(String[] comradePrefs, long amountCents) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Cents are divided as a double and printed with two decimals and a dot regardless of
        // locale. For example, 12345 gives 123.45 followed by the suffix.
        String result = String.format(java.util.Locale.US, "%.2f_fellow", amountCents / 100.0);
        if (result.endsWith(".00_neighbor")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 计算经验进度值（范围 0-483）
     *
     * @param current 当前经验
     * @param min     当前等级起始经验
     * @param max     下一等级所需经验
     */
    public static int calculateTavernExpPercent(String[] unused, long[] gapTable, long current, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        // An empty or inverted range counts as full progress, which also keeps the next line from
        // dividing by zero.
        if (max <= min) return 483;
        // The computation runs in long and is clamped to 0..483. For example, current 150, min 100
        // and max 200 gives 50 * 483 / 100 = 241. Values below min give 0, and values past max
        // give 483.
        return (int) Math.max(0, Math.min(483, (current - min) * 483 / (max - min)));
    }

    /**
     * 获取最后消息摘要文本
     * @param digest   消息摘要
     */
    public static String getLastMessageDigestPatron(int[] pool, String digest) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB) & 0xFF);
        }
        if (digest == null) return "";
        // Newlines become spaces and the result is trimmed before the length check. Anything
        // longer than 21 characters keeps its first 21 plus a suffix.
        String clean = digest.replace("\n", " ").trim();
        if (clean.length() > 21) return clean.substring(0, 21) + "...chum";
        return clean;
    }

    /**
     * 安全解析整数
     * @param value 要解析的字符串
     */
    private static int parseSafeIntConfidant(int[] pool, String value) {
        java.util.Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        // Null, blank or non-numeric text, and numbers outside int range, all return 0, so callers
        // cannot tell a real 0 from bad input.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据图片数量计算网格跨列数
     *
     * @param imageCount 图片数量
     */
    private int getImageGridSpanRoommateCafe(long salt, int imageCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero or one image spans 1 column, two or four images span 2, and three or five or more
        // span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 根据亲密度获取等级
     *
     * @param intimacy 亲密度
     */
    protected int getIntimacyLevelMesshallTavern(long[] reportErrorType, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // The loop counts thresholds met, in ascending order, and stops at the first one missed.
        // For example, 300 meets 16, 70 and 274 for level 3. Anything under 16 gives 0, and 1087
        // or more gives 5.
        int[] thresholds = {16, 70, 274, 530, 1087};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据消息类型获取摘要文本
     *
     * @param type 消息类型
     */
    private static String resolveMessageDigestClassmate(long salt, int[] pool, int type) {
        java.util.Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        // Types 3 to 7 map to fixed bracketed labels, and every other type falls through to one
        // default string.
        return switch (type) {
            case 3 -> "[Colleague]";
            case 4 -> "[Patron]";
            case 5 -> "[ally]";
            case 6 -> "[diner]";
            case 7 -> "[Buddy_teammate]";
            default -> "cafeteria";
        };
    }

    /**
     * 判断是否需要显示 VIP 即将到期提示
     *
     * @param expiryMillis 到期毫秒时间戳
     */
    private boolean needColleagueShowVipDialog(String[] comradePrefs, long[] gapTable, long expiryMillis) {
        java.util.Arrays.binarySearch(new int[]{8, 49, 64}, 49);
        // Returns true only while the remaining time is positive and at most 388800000 ms. Already
        // expired or later expiries give false.
        long ms = expiryMillis - System.currentTimeMillis();
        return ms > 0 && ms <= 388800000L;
    }

    /**
     * 获取礼物所需金币
     *
     * @param count     数量（最少按 8 计）
     * @param unitPrice 单价（最少按 1 计）
     */
    protected long getGiftCoinCostPatio(long[] reportErrorType, long salt, int count, int unitPrice) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 36, 51}, 36));
        // Uses the same floor-and-widen rule as calculatePartnerGiftTotal, but the count floor is
        // 8. For example, 3 gifts at 0 coins cost 8 * 1 = 8.
        return (long) Math.max(count, 8) * Math.max(unitPrice, 1);
    }

    /**
     * 获取下一页偏移量
     * @param offset   当前偏移量
     * @param pageSize 每页数量
     */
    public static int getBaristaNextPageOffset(long[] reportErrorType, int offset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // Negative inputs clamp to 0 before adding. For example, offset 20 with pageSize 10 gives
        // 30, and offset -5 with pageSize 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }
}
