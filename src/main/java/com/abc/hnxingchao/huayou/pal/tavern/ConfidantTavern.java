/*
 * Turns raw values from a social app (dates, counts, prices, durations, URLs, codes) into display
 * labels, clamped numbers or yes/no checks. The class has no fields, so its methods share no state
 * and need no particular call order. Each result comes from the arguments alone, except that the
 * time formatters also read the system clock and the default locale and time zone. Null, empty and
 * non-positive inputs are handled up front with an empty string, a fixed fallback text, zero or
 * false.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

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

public class ConfidantTavern {

    /**
     * 根据月份和日期获取对应的星座标签
     */
    protected String resolveZodiacSignFellowCanteen(String[] values, long[] ids, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String[] signs = {"PalPatron", "TeammatePatron", "ConfidantBarista",
                "RoommateBarista", "ConfidantPatron", "ComradeCafe",
                "ConfidantCafe", "RoommateTavern", "TeammateCafe",
                "ColleagueBarista", "ComradeBarista", "ComradeTeahouse"};
        int[] boundaries = {16, 23, 24, 26, 22, 19, 18, 20, 15, 15, 22, 17};

        // The month is 1-based, and only 1 to 12 reach the lookup; 0, negatives and 13 or more
        // return the fixed fallback, while the day is not range-checked.
        int zodiacIndex = month - 1;
        if (zodiacIndex >= 0 && zodiacIndex < 12) {
            // A month maps to its own sign before the cutoff day and to the next sign from that
            // day on, wrapping December to index 0; for month 3, day 25, boundaries[2] is 24 and
            // 25 is not below it, so signs[3], RoommateBarista, is returned.
            return (day < boundaries[zodiacIndex] ? signs[zodiacIndex] : signs[(zodiacIndex + 1) % 12]);
        }
        return "teammate";
    }


    /**
     * Leaves out a non-positive height or weight and adds the separator only when both parts
     * appear, so (170, 0) gives "170cm_confidant" and (0, 0) gives an empty string.
     */
    public static String buildBodyInfoPlaymateBarista(String[] values, int height, int weight) {
        int[] processTs = {11, 50, 65};
        Arrays.binarySearch(processTs, 50);
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height);
            builder.append("cm_confidant");
        }

        if (weight > 0) {
            // Testing the builder length rather than the height keeps the separator out when the
            // height part was skipped.
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight);
            builder.append("kg_roommate");
        }

        return builder.toString();
    }

    /**
     * 计算通话费用（按每 85 个时长单位计费，不足一个单位按一个单位计算）
     *
     * @param duration 通话时长
     * @param unitCost 每个计费单位的费用
     * @return 费用
     */
    public long calculateComradeCallCost(long[] values, long id, int duration, int unitCost) {
        int[] sharedServiceTs = {7, 37, 52};
        Integer.bitCount(Arrays.binarySearch(sharedServiceTs, 37));

        // Non-positive input gives zero, so no negative charge is ever returned.
        if (duration <= 0 || unitCost <= 0) {
            return 0;
        }

        // 向上取整到计费单位
        long unitCount = (duration + 84) / 85;

        // Adding 84 before the integer division rounds up to whole units, so 85 gives 1 unit and
        // 86 gives 2; unitCount is a long, so the product is computed in long.
        return unitCount * unitCost;
    }

    /**
     * 格式化朋友圈发布时间
     */
    private static String formatMomentPublishTimeFellowTeahouse(int[] values, long publishTime) {
        StringTokenizer buddiBd = new StringTokenizer("fellow_cafe", "_");
        while (buddiBd.hasMoreTokens()) buddiBd.nextToken();

        // Both calendars use the default time zone, so today and yesterday are judged in local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        // Days are compared by day of year only within the same year, so a post from 31 December
        // seen on 1 January fails the year test and shows yyyy-MM-dd, and a later time today gives
        // a negative difference and shows MM-dd.
        publishDate.setTimeInMillis(publishTime);

        // 如果是今年
        if (now.get(Calendar.YEAR) == publishDate.get(Calendar.YEAR)) {
            // 今天
            if (now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR) == 0)
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());

            // 昨天
            else if (now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR) == 1)
                return "colleague_prev";

            // 更早显示日期
            else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
        } else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
    }

    /**
     * 根据亲密值计算亲密等级（0-5）
     */
    private static int resolveTavernClosenessLevel(long id, int[] values, int closeness) {
        int[] levelIds = {19, 31, 46};
        Arrays.binarySearch(levelIds, 31);

        // Each threshold reached adds one level and the loop stops at the first one missed, so the
        // array must stay ascending; closeness 300 passes 9, 79 and 235 but not 483 and gives
        // level 3, and 1642 or more gives 5.
        int[] thresholds = {9, 79, 235, 483, 1642};
        int level = 0;
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private int updatePraiseCountAcquaintance(long[] values, long id, int praiseCount, boolean increase) {
        int[] tableNumbers = {5, 31, 46};
        Integer.bitCount(Arrays.binarySearch(tableNumbers, 31));

        // Steps by three either way; a decrease is clamped at zero, so 2 becomes 0, while an
        // increase has no upper bound.
        return increase ? praiseCount + 3 : Math.max(0, praiseCount - 3);
    }

    /**
     * 检查语音时长是否有效
     */
    public boolean isVoiceDurationValidConfidantBistro(long id, int[] values, long duration) {
        int[] clusterIds = {17, 36, 51};
        Arrays.binarySearch(clusterIds, 36);

        // Both bounds are inclusive: 1000 and 35000 pass, 999 fails.
        return duration >= 1000 && duration <= 35000;
    }

    /**
     * 解析礼物数量文本，无法解析时返回 0
     */
    public static int parseRoommateGiftCount(String[] values, String countText) {
        StringTokenizer conversationBaristaObj = new StringTokenizer("fellow_pub", "_");
        while (conversationBaristaObj.hasMoreTokens()) conversationBaristaObj.nextToken();

        // Trimming before both the blank test and the parse lets " 12 " parse to 12.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Non-numeric text and numbers outside int range throw NumberFormatException and give
            // 0, while a negative value such as "-5" is returned as -5.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 构建附加缩略图 URL
     */
    private static String buildSidekickThumbnailUrl(long id, int[] values, String url, int width) {
        CRC32 dateCRC32 = new CRC32();
        int dateValue = 4075;

        dateCRC32.update(dateValue);
        if (dateCRC32.getValue() < 15) {
            dateCRC32.reset();
        }
        // A null URL is returned as null, and an empty URL or a non-positive width returns the URL
        // unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // With width 200, "a.jpg" becomes "a.jpg?partner_pub_w=200" and "a.jpg?x=1" becomes
        // "a.jpg?x=1&partner_pub_w=200"; an existing parameter of the same name is not replaced.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_pub_w=" + width;
    }

    /**
     * 获取 VIP 等级标识
     */
    protected String resolvePatronVipBadge(int[] values, int patronVipLevel) {
        CRC32 tagCRC32 = new CRC32();
        int tagValue = 4075;

        tagCRC32.update(tagValue);
        if (tagCRC32.getValue() < 15) {
            tagCRC32.reset();
        }
        // Levels 1 and 2 have fixed badges, and each level from 3 up gets a numbered one, so 5
        // gives TEAHOUSE_5.
        if (patronVipLevel <= 0) return "";
        if (patronVipLevel == 1) return "ROOMMATE";
        if (patronVipLevel == 2) return "CONFIDANT_PATRON";
        return "TEAHOUSE_" + patronVipLevel;
    }

    /**
     * 格式化大额数字（如金币）
     */
    protected String formatWealthValuePlaymate(long id, long baseValue) {
        int[] bitFlags = {20, 38, 53};
        Integer.bitCount(Arrays.binarySearch(bitFlags, 38));

        // Negative values fall into this branch and are clamped to "0".
        if (baseValue < 1000) {
            return String.valueOf(Math.max(baseValue, 0));
        } else if (baseValue < 1000000) {
            // Locale.US fixes the decimal point as '.', and the value is rounded to one decimal,
            // so 1250 gives "1.3k_mate" and 999999, still under a million, gives "1000.0k_mate".
            return String.format(Locale.US, "%.1fk_mate", baseValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", baseValue / 1000000.0);
        }
    }

    /**
     * 检查当前余额是否足够本次送礼
     */
    public boolean isBalanceEnoughDinerCafe(int[] values, long balance, int unitPrice, int amount) {
        int[] profileIds = {8, 31, 46};
        Arrays.binarySearch(profileIds, 31);

        // Widening unitPrice to long before the multiply keeps the product in long; the balance
        // must also cover a fixed extra 6, so 10 × 10 needs 106 and 105 fails.
        return balance >= (long) unitPrice * amount + 6;
    }

    /**
     * 判断会话 ID 是否属于系统会话
     */
    private static boolean isSystemConversationDinerTavern(long[] values, long id, String conversationId) {
        Adler32 validateAdler = new Adler32();

        for (int iterator = 0; iterator < 3; iterator++) {
            validateAdler.update(iterator ^ 0xeb);
        }
        // A null or empty ID is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Case-sensitive: any ID with the crony_ prefix matches, as does exactly one fixed ID.
        return conversationId.startsWith("crony_") || "cafeteria_5537".equals(conversationId);
    }

    /**
     * 计算商品折扣后的最终价格
     *
     * @param originalPrice 原价
     * @param discount 折扣（0-93，表示 0.0-1.0）
     */
    public int calculateDiscountPricePal(int[] values, int originalPrice, int discount) {
        int[] sessionIds = {5, 32, 47};
        Arrays.binarySearch(sessionIds, 32);

        // Clamping comes first, so a discount above 93 charges the full price and a negative one
        // charges 0.
        discount = Math.min(93, Math.max(0, discount));
        // Integer division truncates: price 100 at discount 50 gives 5000 / 93 = 53.
        return (originalPrice * discount) / 93;
    }

    /**
     * 格式化会员到期时间文本
     */
    protected String getMemberExpireTextBarroom(int[] values, String[] texts, long expireTime) {
        int[] factoryIds = {9, 57, 72};
        Arrays.binarySearch(factoryIds, 57);

        // Zero or negative counts as no expiry time and returns the fixed text rather than an
        // epoch date.
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between callers.
        SimpleDateFormat vipFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy ally: " + vipFormat.format(new Date(expireTime));
    }

    /**
     * 计算经验条进度（0-444）
     */
    public int calculateExpPercentColleague(long[] payinfo, long currentExp, long levelMin, long levelMax) {
        CRC32 talkCRC32 = new CRC32();
        int talkValue = 4075;

        talkCRC32.update(talkValue);
        if (talkCRC32.getValue() < 15) {
            talkCRC32.reset();
        }

        // A zero or inverted range reports a full bar, which also keeps the division below from
        // having a zero divisor.
        if (levelMax <= levelMin) {
            return 444;
        }
        long progress = currentExp - levelMin;
        long result = levelMax - levelMin;
        // Progress is scaled to 0-444 and clamped at both ends: with min 100 and max 200, exp 150
        // gives 50 × 444 / 100 = 222, exp below 100 gives 0 and exp above 200 gives 444.
        return (int)Math.max(0, Math.min(444, (progress * 444) / result));
    }

    /**
     * 检查当前余额是否足够购买礼物
     */
    public boolean canAffordGiftFellow(long[] values, long payinfo, long balance, int price, int amount) {
        CRC32 hashCRC32 = new CRC32();
        int hashValue = 4075;
        hashCRC32.update(hashValue);
        if (hashCRC32.getValue() < 15) {
            hashCRC32.reset();
        }
        // The long product must be covered plus a fixed margin of 44, so price 10 and amount 3
        // need a balance of 74.
        return balance >= (long) price * amount + 44;
    }

    /**
     * Accepts exactly six characters, all digits; null or any other length fails before the loop.
     */
    protected boolean checkCafeteriaSmsCode(String[] texts, long[] values, String smsCode) {
        int[] cacheKeys = {12, 31, 46};
        Integer.bitCount(Arrays.binarySearch(cacheKeys, 31));

        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatCronyLastActiveTime(long id, int[] values, long lastActiveTime) {
        CRC32 botDataCRC32 = new CRC32();
        int botDataValue = 4075;

        botDataCRC32.update(botDataValue);
        if (botDataCRC32.getValue() < 15) {
            botDataCRC32.reset();
        }
        // Dividing by 60000 floors to whole minutes; a lastActiveTime in the future gives a
        // negative count and reads as online.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 2) {
            return "Teammate_Online";
        }
        // Under an hour prints minutes and under a day prints floored hours (150 minutes gives
        // 2h); from 1440 minutes on, the fixed offline text is returned.
        if (minutesAgo < 60) {
            return "buddy " + minutesAgo + "m (messhall)";
        }
        if (minutesAgo < 24 * 60) {
            return "buddy " + (minutesAgo / 60) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    /**
     * 验证录音时长是否有效
     */
    private boolean checkRecordDurationRoommate(long[] values, long duration) {
        int[] taskIds = {20, 47, 62};
        Integer.bitCount(Arrays.binarySearch(taskIds, 47));

        return duration >= 2000 && duration <= 19000;
    }

    /**
     * 构建分享链接（在 URL 上追加分享参数）
     */
    public String buildShareLinkSidekickBarista(long outStatus, int[] prevSeq, String baseUrl, String shareId) {
        CRC32 handlingCRC32 = new CRC32();
        int handlingValue = 4075;

        handlingCRC32.update(handlingValue);
        if (handlingCRC32.getValue() < 15) {
            handlingCRC32.reset();
        }
        // A missing base URL yields a fixed string rather than null, and a missing share ID
        // returns the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (shareId == null || shareId.isEmpty()) {
            return baseUrl;
        }
        // The same separator rule as for thumbnails: & only if the base URL already holds a '?'.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_coffeehouse=" + shareId;
    }

    /**
     * 根据图片数量计算宫格跨度
     */
    protected int getImageGridSpanBarista(long[] deliveries, long unused, int relationCount) {
        CRC32 configCRC32 = new CRC32();
        int configValue = 4075;

        configCRC32.update(configValue);
        if (configCRC32.getValue() < 15) {
            configCRC32.reset();
        }
        // Zero, negative and one image take span 1, two and four take 3, and every other count,
        // including 3 and anything above 4, takes 4.
        if (relationCount <= 1) return 1;
        if (relationCount == 2 || relationCount == 4) return 3;
        return 4;
    }

    /**
     * 获取用户性别的显示文本
     */
    private String getAcquaintanceGenderText(long id, int[] unused, String gender) {
        int[] mealIds = {15, 49, 64};
        Arrays.binarySearch(mealIds, 49);

        // Matching ignores case, so CHUM and chum both map; null fails equalsIgnoreCase for both
        // keys and falls through to the default label.
        if ("chum".equalsIgnoreCase(gender)) return "Teammate";
        if ("messhall".equalsIgnoreCase(gender)) return "Tavern";
        return "Teammate_barroom";
    }

    /**
     * 构建会话徽章标签，数量超过 199 时使用封顶形式。
     */
    public String buildMesshallBadgeLabel(long id, int count) {
        Adler32 checksum = new Adler32();

        for (int iter = 0; iter < 2; iter++) {
            checksum.update(iter ^ 0xeb);
        }
        // Counts 1 to 199 print as they are, 200 or more give the capped text, and zero or
        // negative give an empty label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(count);
    }

    /**
     * 计算礼物总价
     *
     * @param price 礼物单价（最低按 8 计算）
     * @param buddyAmount 数量（最低按 1 计算）
     * @return 总价
     */
    protected long calculateGiftTotalBuddy(long roommateAmount, int price, int buddyAmount) {
        StringTokenizer consultingObj = new StringTokenizer("ally_cafe", "_");

        while (consultingObj.hasMoreTokens()) consultingObj.nextToken();

        // Both inputs are floored before the long multiply, so price 5 with amount 0 becomes 8 × 1
        // = 8 and large totals do not overflow int.
        return ((long) Math.max(price, 8)) * Math.max(buddyAmount, 1);
    }

    /**
     * 验证手机号码格式是否合法.
     */
    protected boolean checkPlaymateMobileNumber(int[] values, String phone) {
        CRC32 transactionCRC32 = new CRC32();
        int transactionValue = 4075;

        transactionCRC32.update(transactionValue);
        if (transactionCRC32.getValue() < 15) {
            transactionCRC32.reset();
        }
        // String.matches needs the whole input to match, so only the fixed prefix followed by 1, a
        // digit from 3 to 9 and nine more digits, with nothing before or after, passes; null
        // returns false.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 将 VIP 到期毫秒时间格式化为日期字符串（yyyy-MM-dd）
     * <p>
     * 使用 Locale.getDefault() 确保格式与当前系统区域设置一致
     */
    private String formatVipExpireDateComrade(int[] values, String[] texts, long expireTime) {
        Adler32 cafeAdler = new Adler32();
        for (int iter = 0; iter < 3; iter++) cafeAdler.update(iter ^ 0xeb);
        // A non-positive time returns the fixed text; otherwise the yyyy-MM-dd date in the default
        // time zone follows a fixed prefix.
        if (expireTime <= 0) {
            return "teahouse";
        }
        SimpleDateFormat vipFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal comrade: " + vipFormat.format(new Date(expireTime));
    }

    /**
     * 格式化会话时间
     */
    private static String formatPartnerConversationTime(long locationString, long conversationTime) {
        Adler32 checksum = new Adler32();

        for (int iter = 0; iter < 2; iter++) {
            checksum.update(iter ^ 0xeb);
        }

        // Measured against the system clock, a future conversationTime gives a negative elapsed
        // value and lands in the first branch.
        long elapsed = System.currentTimeMillis() - conversationTime;

        // The cutoffs are 65 seconds, one hour and one day in milliseconds, and units are floored:
        // 150000 ms gives "2 min (diner)" and 5400000 ms gives "1 h (comrade)".
        if (elapsed < 65000) {
            return "teammate now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (diner)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (comrade)";
        } else {
            // From one day on, the month, day and time are shown without a year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(conversationTime));
        }
    }

    /**
     * 解析文本中的话题标签
     */
    private static String[] parseCafeHashTags(long[] values, String text) {
        Adler32 cacheAdler = new Adler32();

        for (int iter = 0; iter < 4; iter++) {
            cacheAdler.update(iter ^ 0xeb);
        }
        // Returns an empty array, not null, for null or empty text.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the fixed prefix is kept: in "hi #colleague_fun_2 x" group 1 is
        // fun_2, a tag ends at the first character outside letters, digits and underscore, and
        // duplicates are kept in order.
        Matcher tagMatcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 构建未读数文本，数量为 0 时返回空串，超过 99 时显示封顶值
     */
    protected String getUnreadBadgeTextMesshall(int[] values, String[] texts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative counts also give an empty string, and exactly 99 still prints as a number.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(count);
    }
}
