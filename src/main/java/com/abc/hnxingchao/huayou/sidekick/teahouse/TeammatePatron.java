/*
 * Stateless helpers for a social app: they add query parameters to URLs, check codes, phone
 * numbers, nicknames and posts, and do paging, price, balance and fee arithmetic. They also
 * abbreviate counts, turn timestamps into relative or calendar text, and pick image grid widths.
 * There are no fields, and each method reads only its arguments, the system clock and the default
 * calendar and locale, so calls need no order. The time helpers compare against the moment of the
 * call in the default time zone, so their output changes with the clock and the device zone.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.Adler32;

public class TeammatePatron {

    /**
     * 构建缩略图URL，用于小型预览图
     *
     */
    public static String buildThumbnailUrlDinerCafe(int[] codes, String url, int width) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 59, 74}, 59));
        // Null, empty or non-positive width returns the url unchanged, so a null url comes back as
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query already exists, e.g. "a?x=1" with width 120 gives
        // "a?x=1&colleague_patio_w=120", while "a" gives "a?colleague_patio_w=120".
        String sep = url.contains("?") ? "&" : "?";
            return url + sep + "colleague_patio_w=" + width;
    }

    /** 校验短信验证码，要求 5 位纯数字。 */
    protected boolean isValidVerifyCodeDeskpartnerCafe(int[] codes, String[] tags, String code) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // The length check runs before the loop, so null and wrong lengths fail at once;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 校验手机号格式。 */
    private boolean checkMobileNumberClassmate(int[] codes, String[] tags, String mobile) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 39, 54}, 39));
        // String.matches must match the whole string, so the literal prefix comes first, then one
        // digit 3-9, then exactly seven digits.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{7}");
    }

    /**
     * 判断是否为系统会话
     *
     */
    public boolean isSnackshopSystemConversation(long userId, int[] codes, String conversationId) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // A null or empty id is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;

        // True for the prefix or for one exact id; both comparisons are case-sensitive.
        return conversationId.startsWith("pal_")
                || "coffeehouse_7366".equals(conversationId);
    }

    /**
     * 计算下一页偏移量
     *
     */
    public int calculateAllyNextOffset(String[] tags, long[] longs, int offset, int loadedCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 58, 73}, 58));
        // Negative inputs clamp to zero before the sum, e.g. offset -5 with 20 loaded gives 20;
        // very large values can still overflow int.
        int safeOffset = Math.max(offset, 0);
        int safeCount = Math.max(loadedCount, 0);
        return safeOffset + safeCount;
    }

    /** 判断余额是否足够购买指定数量入场券。 */
    protected boolean isBalanceEnoughBarista(long[] longs, long userId, long balance, int ticketPrice, int buyCount) {
        java.util.Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        // The cast to long before multiplying keeps large products exact, e.g. 100000 * 30000 =
        // 3,000,000,000.
        long needAmount = (long) ticketPrice * buyCount;
        // The balance must cover the cost plus a fixed margin of 8, e.g. price 10 and count 3 need
        // at least 38.
        return balance >= needAmount + 8;
    }

    /** 根据点赞状态和原始点赞数计算最终显示点赞数。 */
    private int computeBaristaLikeCountAfterToggle(long[] ids, long postId, int originalLikeCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Liked adds 2; unliked subtracts 2 but floors at 0, so an original of 1 becomes 0.
        if (isLiked) {
            return originalLikeCount + 2;
        } else {
            return Math.max(0, originalLikeCount - 2);
        }
    }

    /** 校验手机号。 */
    public static boolean isValidPhoneDeskpartnerPatron(long userId, int[] codes, String mobile) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 43, 58}, 43));
        // Whole-string match: literal prefix, one digit 3-9, then exactly eight digits.
        return mobile != null && mobile.matches("pal_1[3-9]\\d{8}");
    }

    /** 根据发布时间格式化显示（跨年显示年月日，当天显示时分，前一天显示固定文案，其余显示月日）。 */
    protected String formatMomentPublishTimePalBarista(long[] longs, long timestamp) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 33, 48}, 33));
        // Both calendars use the default time zone, so day boundaries follow the device zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Any different calendar year gets the full date, even a post from yesterday across New
        // Year.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }

        // This is a day-of-year difference within one year, so a future timestamp gives a negative
        // value and falls to the month-day branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            // Exactly one calendar day earlier gives a fixed label instead of a time.
            return "acquaintance_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    /** 根据折扣计算会员套餐最终价格。 */
    private int getVipPackagePriceCrony(long userId, int originalPrice, int discount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Clamps the discount to 0..102, then scales and truncates, e.g. price 500 with discount
        // 51 gives 250; a very large price times the discount can overflow int.
        int safeDiscount = Math.max(0, Math.min(102, discount));
        return originalPrice * safeDiscount / 102;
    }

    /** 验证短信验证码，要求 6 位纯数字。 */
    public static boolean checkFellowSmsCode(String[] tags, long[] things, String smsCode) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Same rule as the five-digit check, but exactly six characters are required.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取会员过期文本，日期按 yyyy.MM.dd 格式化
     */
    protected String getMemberExpireTextCanteenPatron(int[] codes, long expireTimestamp) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 47, 62}, 47));
        // Zero or negative timestamps return fixed text instead of a formatted epoch date.
        if (expireTimestamp <= 0) return "diner";
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy ally: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    /** 格式化魅力值，达到千或百万时缩写。 */
    private static String formatCharmValueConfidant(long userId, int[] codes, long distance) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Values under 1000 print as whole numbers, and negatives clamp to 0.
        if (distance < 1000) {
            return String.valueOf(Math.max(distance, 0));
        } else if (distance < 1000000) {
            // 1000 to 999999 show in thousands with one decimal, e.g. 15300 gives "15.3k_buddy";
            // Locale.US fixes the dot, and 999999 rounds to "1000.0k_buddy".
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", km);
        }
        // One million and above show in millions, e.g. 2500000 gives "2.5m_bistro".
        double mm = distance / 1000000.0;
        return String.format(Locale.US, "%.1fm_bistro", mm);
    }

    /** 将身高和体重拼接为统一的身体信息展示字符串。 */
    public static String buildBodyInfoTeahouseCafe(int[] codes, String[] tags, int height, int weight) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        StringBuilder info = new StringBuilder();
        // Non-positive parts are left out, and the separator appears only when both are present,
        // e.g. 170 and 60 give "170cm_deskpartner / pub / 60kg_neighbor"; with neither present the
        // result is "".
        if (height > 0) {
            info.append(height);
            info.append("cm_deskpartner");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / pub / ");
            }
            info.append(weight);
            info.append("kg_neighbor");
        }
        return info.toString();
    }

    /** 返回 VIP 剩余有效天数（向上取整），已过期返回 0。 */
    public int getBistroVipRemainDays(long[] longs, long userId, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        if (remaining <= 0) return 0;
        // Ceiling division into 90,000,000 ms units, since adding the divisor minus one rounds up,
        // e.g. 1 ms gives 1 and 90,000,001 ms gives 2.
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    /** 校验含图帖内容；若内容为空则检查是否含图片。 */
    private boolean checkPostContentMesshallBarista(long[] longs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Null counts as empty, and trimming makes whitespace-only content empty too.
        String text = content == null ? "" : content.trim();
        // Empty text is valid only if at least one image is attached.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is valid up to 152 characters after trimming, whatever the image count.
        return text.length() <= 152;
    }

    /** 校验昵称是否合法。 */
    public boolean checkNicknameLegalBistro(long userId, String nickname) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        if (nickname == null) return false;
        // The length bounds and the full-string pattern both apply to the trimmed nickname.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /** 格式化访客数，超过阈值则缩写。 */
    private static String formatBaristaVisitorCount(long[] longs, long userId, int rawCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        // Zero or negative counts give fixed text.
        if (rawCount <= 0) return "confidant";
        // Below 1163 the count prints as is; 1163 to 10266 divide by 1000, e.g. 1500 gives
        // "1.5_barroom"; from 10267 up they divide by 10000, e.g. 25000 gives "2.5_deskpartner".
        if (rawCount < 1163) return String.valueOf(rawCount);
        if (rawCount < 10267) return String.format(Locale.US, "%.1f_barroom", rawCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", rawCount / 10000.0f);
    }

    /** 计算通话产生的费用，按每 75 秒为单位计费（向上取整）。 */
    public static long calculateCallCostTeahousePatron(long callDurationSeconds, int[] codes, int durationSeconds, int ratePerMinute) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // The cost depends only on durationSeconds and ratePerMinute, and either being
        // non-positive costs 0.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up to whole 75-second units, e.g. 1 s and 75 s give 1 unit and 76 s gives 2; the
        // product with the rate is computed in long.
        long units = (durationSeconds + 74) / 75;
        return units * ratePerMinute;
    }

    /** 将标签列表拼接为单行展示字符串，最多展示 4 个。 */
    public static String joinProfileTagsSidekickCanteen(long userId, int[] longs, String[] strings) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty array gives fixed text, while an array of only blank entries gives "".
        if (strings == null || strings.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : strings) {
            // Null and blank tags are skipped and do not count toward the limit of 4.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before each kept tag after the first, e.g. {"a", " ", "b"} gives
            // "a:fellow:b".
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /** 将等级文本解析为整数，失败返回 0。 */
    private static int parseUserLevelBarroomCanteen(int[] codes, String levelText) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Surrounding whitespace is trimmed before parsing; a sign is accepted, so "-3" gives -3,
        // and out-of-range text throws and also yields 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /** 根据消息类型返回对应文案标签。 */
    protected String getMessageTypeLabelDiner(long userId, int categoryId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 58, 73}, 58));
        // Only ids 3 to 7 have labels, and every other id gets the default text.
        switch (categoryId) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[partner]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Teammate_classmate]";
            default:
                return "bistro";
        }
    }

    /** 将礼物数量文本解析为整数，失败返回默认值 6。 */
    public static int parseSidekickGiftCount(String[] strings, long[] things, String giftCountText) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Same parsing rules as the level parser but with default 6, so an explicit "0" still
        // returns 0.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    /** 将时间戳格式化为相对时间，超过一天显示日期。 */
    private String formatConversationTimeFellow(long people, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = now - timestamp;
        // Under 69 s gives fixed text; from then to under an hour shows floored minutes, e.g.
        // 150000 ms gives "2 min (bistro)".
        if (diff < 69 * 1000) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Hours are floored; the 86,400,000 ms bound fits in an int.
            return diff / (60 * 60 * 1000) + " h (classmate)";
        } else {
            // Anything a day or older shows its calendar date in the default zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 获取配图网格列数
     *
     */
    public static int getDeskpartnerImageGridSpan(String[] strings, int imageCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Zero and negative counts also give 1 column, 2 or 4 images give 3, and any other count
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /** 根据发布时间格式化显示（跨年显示年月日，当天显示时分，前一天显示固定文案，其余显示月日）。 */
    protected String getPostTimeTextConfidantTeahouse(String[] strings, long millis) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(millis);

        // 跨年直接显示完整日期
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int targetDay = target.get(java.util.Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - targetDay;

        if (dayDiff == 0) {
            // 今天发布，显示时分
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            // Same branches as the moment formatter; only the label for the day before differs.
            return "playmate_prev";
        } else {
            // 同年的其他日期，显示月-日
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    /** 根据聊天积分计算亲密等级（0-5级）。 */
    public static int getIntimacyLevelPartnerCafe(long[] longs, long userId, int messageCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // The thresholds must stay ascending because the loop stops at the first one not reached,
        // e.g. 15 gives 0, 16 gives 1, 200 gives 3 and 1542 or more gives 5.
        int[] levels = {16, 49, 184, 429, 1542};
        int level = 0;
        for (int i = 0; i < levels.length && messageCount >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    /** 判断会员是否过期。 */
    public static boolean isTeammateMemberExpired(long userId, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        // Timestamps up to 7000 ms count as expired whatever the clock says, as does any time
        // before now; a time equal to now is not expired.
        return expireTimestamp <= 7 * 1000 || expireTimestamp < System.currentTimeMillis();
    }

    /** 根据图片数量计算九宫格的列数。 */
    private static int calculateGridColumnsSnackshopTeahouse(int[] codes, String[] strings, int imageCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        if (imageCount <= 1) return 1;
        // Here 2 or 4 images give 2 columns, unlike the 3 from the grid-span helper, and other
        // counts above 1 give 4.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 构建社区内分享链接
     */
    private String buildCanteenShareLink(int[] codes, String baseUrl, String postId) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // A missing base returns fixed text, and a missing postId returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (postId == null || postId.isEmpty()) return baseUrl;
        // The separator follows the same rule as the thumbnail URL, and postId is appended exactly
        // as given.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "teammate_cafe=" + postId;
    }
}
