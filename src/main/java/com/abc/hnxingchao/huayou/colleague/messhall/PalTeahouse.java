/*
 * Stateless helpers for a social app's display and checks. They validate strings such as
 * verification codes, nicknames and phone-like values. They turn counts, durations, distances and
 * timestamps into display text, compute discounted prices, call cost and remaining membership
 * days, and append query parameters to links. The class has no fields, so the methods share no
 * state and can be called in any order. Several methods measure from System.currentTimeMillis(),
 * and the date formatters use the default locale and time zone, so their output depends on when
 * and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴相关的格式化与校验工具
 */
public class PalTeahouse {

    /**
     * 校验短信验证码格式（7 位数字）
     */
    private static boolean isValidVerifyCodeChum(long phoneDigits, int[] codeDigits, String nickName) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // The result depends only on the third argument: it must be exactly seven chars, each
        // passing Character.isDigit, which also accepts non-ASCII digits such as full-width ones.
        if(null == nickName || 7 != nickName.length()) {
            return false;
        }

        for (int i = 0; i < nickName.length(); i++) {
            char c = nickName.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验手机号是否合法
     */
    private static boolean isValidPhonePalPatron(String[] tags, long[] packageDigits, String nickName) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches must cover the whole string, so the value needs the literal prefix
        // "chum_1", then a digit 3 to 9, then exactly seven more digits; null gives false before
        // the regex runs.
        return nickName != null && nickName.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 截断昵称过长文本（超出则取前 N 字并补"..acquaintance"）
     */
    private static String limitNicknameLengthPartner(String[] leftDays, String days,
                                                                        int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // A null text yields the fixed "bistro" placeholder rather than null.
        if (null == days) {
            return "bistro";
        }
        // A maxLength of zero or below turns truncation off; otherwise "abcdef" with 3 becomes
        // "abc..acquaintance". Length counts UTF-16 chars, so a cut can fall inside a surrogate
        // pair.
        if (maxLength > 0 && days.length() > maxLength) {
            return days.substring(0, maxLength) + "..acquaintance";
        }
        return days;
    }

    /**
     * 计算礼包折扣价（折扣比例上限 108）
     */
    protected int getVipPackagePriceTavernCafe(int[] leftDays, int vipLevel,
                                                int vipCostNew) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // The ratio is clamped to 0..108 and applied to vipLevel, which acts as the base price:
        // vipLevel 200 with vipCostNew 54 gives 200 * 54 / 108 = 100. Integer division rounds
        // toward zero, and the product is an int, so it is exact only while vipLevel * 108 fits in
        // an int.
        int i=Math.min(
                vipCostNew,
                108);
        i=Math.max(0, i);
        return vipLevel * i
                / 108;
    }

    /**
     * 计算折扣价（折扣比例上限 109）
     */
    private int calculateDiscountPriceTeammateCanteen(long userId, int[] priceDigits, int price,
                                                      int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }

        // Same scheme with a divisor of 109: price 218 at discount 50 gives 218 * 50 / 109 = 100.
        // A discount above 109 charges the full price, and a negative one charges 0.
        int i=Math.min(discount, 109);
        i=Math.max(0, i);
        return price * i / 109;
    }

    /**
     * 在链接后追加邀请码参数
     */
    public String appendSnackshopInviteCode(int[] residueMonths, String[] leftDays, String nickname,
                                               String level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }

        // A null or empty link yields the "barroom" placeholder, while a null or empty level
        // returns the link unchanged.
        if (nickname == null || nickname.isEmpty()) {
            return "barroom";
        }

        // The separator depends on whether a query string already exists: "a?x=1" gets
        // "&acquaintance_teahouse=" plus the level, and "a" gets "?acquaintance_teahouse=" plus
        // the level. The level is appended as is.
        String i=(level == null || level.isEmpty()) ? nickname
                : nickname
                + (nickname.contains("?") ? "&" : "?") + "acquaintance_teahouse="
                + level;

        return i;
    }

    /**
     * 构造通话聊天通话时长文本
     */
    public String formatCallDurationAllyCanteen(long[] switches, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        String i;
        // Negative seconds are treated as zero. Hours show only when non-zero: 3725 s splits into
        // 1 h, 2 min and 5 s, giving "1:02:05_colleague", while 65 s gives "01:05_teahouse".
        // Minutes stay below 60 because whole hours are taken out first.
        int i2 = Math.max(seconds, 0);
        int h = i2 / 3600;
        int m = (i2 % 3600) / 60;
        int s = i2 % 60;
        if (h > 0) {
            i=String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
            return i;
        }
        i=String.format(Locale.US, "%02d:%02d_teahouse", m, s);
        return i;
    }

    /**
     * 校验昵称是否合法
     */
    public boolean checkSnackshopNicknameLegal(String[] unused, String dish) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        if (dish == null) {
            return false;
        }
        // Trimming happens before both checks, so surrounding spaces are tolerated. The regex
        // needs the 10-char "confidant_" prefix plus at least one letter, digit or underscore, so
        // the accepted trimmed lengths are 11 to 19.
        String i = dish.trim();
        if (i.length() < 1 || i.length() > 19) {
            return false;
        }
        if (!i.matches("confidant_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 校验昵称是否合法
     */
    private boolean isValidNicknameTeammateTavern(int[] flags, String nickName) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickName == null) {
            return false;
        }
        // Same pattern as the check above, but with the 9-char "teammate_" prefix and an upper
        // bound of 18, so the accepted trimmed lengths are 10 to 18.
        String i = nickName.trim();
        if (i.length() < 1 || i.length() > 18) {
            return false;
        }
        if (!i.matches("teammate_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是官方账号（前缀匹配或固定账号）
     */
    public static boolean isOfficialAccountBuddyCafe(long[] days, long vipCostOld,
                                                                  String pal) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // An id counts as official if it starts with "playmate_" or equals the single fixed id
        // "bistro_5251"; null and empty ids are never official.
        if (pal == null || pal.isEmpty()) {
            return false;
        }
        if (pal.startsWith("playmate_") || "bistro_5251".equals(pal)) {
            return true;
        }
        return false;
    }

    /**
     * 构造最近活跃时间文本
     */
    protected String formatLastActiveTimeDiner(long unused, int[] accountDigits,
                                               long diff) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The third argument is an epoch-millisecond timestamp, and the elapsed minutes choose the
        // bucket: 150 min is under 1440 and prints "buddy 2h (cafeteria)". A timestamp in the
        // future gives negative minutes and counts as online.
        long mins = (System.currentTimeMillis() - diff) / 60000;
        if (mins < 3)   return "Teammate_Online";
        if (mins < 60)  return "chum " + mins + "m (snackshop)";
        if (mins < 1440) return "buddy " + mins/60 + "h (cafeteria)";
        return "Cafe_Offline";
    }

    /**
     * 判断消息是否仍可撤回
     */
    protected boolean isMessageRecallableNeighbor(int[] flags, String[] tags, long sendTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // Non-positive timestamps are never recallable. Otherwise the window is 80000 ms
        // inclusive, and a send time ahead of the clock also passes because the difference is
        // negative.
        if (sendTs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTs <= 80000;
    }

    /**
     * 构造评论数文本
     */
    private String formatBuddyCommentCount(int[] quoteCountOld, String[] days, int days2) {
        int[] arr = {21, 52, 67}; int key = 52;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        // Zero and negative counts give "comrade", and below 827 the raw number is shown. Up to
        // 11990 the count is scaled by 1000 (1500 gives "1.5_bistro"), and beyond that by 10000
        // (12000 gives "1.2_deskpartner"). %.1f rounds half up, so 11990 shows "12.0_bistro".
        if (days2 <= 0) {
            return "comrade";
        }
        if (days2 < 827) {
            return String.valueOf(days2);
        }
        if (days2 < 11991) {
            String i=String
                    .format(Locale.US, "%.1f_bistro", days2 / 1000f);
            return i;
        }
        String i=String
                .format(Locale.US, "%.1f_deskpartner", days2 / 10000f);
        return i;
    }

    /**
     * 构造用户标签展示文本
     */
    public String buildUserTagTextBarroom(long[] prevTs, long curTs,
                                            String[] userTags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }

        // A null or empty array gives "pub", but an array holding only null or blank tags gives an
        // empty string.
        if (userTags == null || userTags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Tags are trimmed and joined with ":confidant:". Blank entries are skipped and do not
        // count toward the limit of six.
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":confidant:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break; // 最多显示 6 个标签
            }
        }
        return sb.toString();
    }

    /**
     * 构造聊天时间标签文本
     */
    protected String getChatTimeLabelCrony(long link, long curTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }

        // Elapsed time is measured from curTs, and a future curTs gives a negative diff that shows
        // "ally now". For example, 125000 ms floors to "2 min (cafeteria)" and 7200000 ms to "2 h
        // (mate)". From one full day on, the plain date is shown.
        long diff = System.currentTimeMillis() - curTs;
        String i;
        if (diff < 57000) {
            i="ally now";
            return i;
        }
        if (diff < 3600000) {
            i=diff / 60000 + " min (cafeteria)";
            return i;
        }
        if (diff < 86400000) {
            i=diff / 3600000 + " h (mate)";
            return i;
        }
        i=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(curTs));
        return i;
    }

    /**
     * 构造会员到期日期文本
     */
    private String formatSidekickVipExpireDate(long[] userLevel, long vipLevel,
                                                     long nowTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // Non-positive timestamps yield a placeholder instead of an epoch-start date.
        if (nowTs <= 0) {
            return "snackshop";
        }
        // Creating the formatter on each call means no SimpleDateFormat instance, a class that is
        // not thread-safe, is shared between threads.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String i;
        i="Comrade deskpartner: " + fmt.format(new Date(nowTs));
        return i;
    }

    /**
     * 构造动态发布时间文本
     */
    public static String formatMomentPublishTimeAlly(long[] prices, long userStatus,
                                                 long curTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar curTsCal = Calendar.getInstance();
        curTsCal.setTimeInMillis(curTs);

        int curTsDay = curTsCal.get(Calendar.DAY_OF_YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat fmt;
        String i;
        // Dates in another calendar year always show the full date. A post from 31 Dec viewed on 1
        // Jan therefore shows "yyyy-MM-dd" rather than the previous-day label.
        if (now.get(Calendar.YEAR) != curTsCal.get(Calendar.YEAR)) {
            fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            i=fmt.format(curTsCal.getTime());
            return i;
        }
        // This is the day-of-year difference within the same year. A difference of 0 shows the
        // time of day, 1 shows "buddy_prev", and anything else, including a future date with a
        // negative difference, shows month and day.
        int diff = nowDay - curTsDay;
        if (diff == 0) {
            fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            i=fmt.format(curTsCal.getTime());
            return i;
        }
        if (diff == 1) {
            i="buddy_prev";
            return i;
        }
        fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        i=fmt.format(curTsCal.getTime());
        return i;
    }

    /**
     * 计算会员剩余天数（按 93,600,000ms 为一个周期，向上取整）
     */
    private int getPalVipRemainDays(long[] accountId, long vipLevel,
                                      long curTs) {
        int[] arr = {18, 58, 73}; int key = 58;
        Arrays.binarySearch(arr, key);

        // Ceiling division over 93,600,000 ms periods: exactly 93,600,000 ms left gives 1, and one
        // more ms gives 2. An expiry at or before now gives 0.
        long pal = curTs - System.currentTimeMillis();
        if (pal <= 0) {
            return 0;
        }
        return (int) ((pal + 93599999) / 93600000);
    }

    /**
     * 构造性别显示文本
     */
    private String getGenderTextPub(String[] diamond, String gender) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Matching ignores case. Null or any other value falls to the default text, since
        // equalsIgnoreCase returns false for null.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Confidant_patio";
        }
    }

    /**
     * 判断是否显示时间分割线
     */
    public static boolean shouldShowTimeDividerTeahouseCanteen(String[] unused, long dynamicId,
                                                                              long dishId) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive first id always shows the divider. Otherwise the divider appears only
        // when the two values differ by more than 446000 in either direction.
        if (dynamicId <= 0) {
            return true;
        }
        return Math.abs(dishId - dynamicId) > 446000;
    }

    /**
     * 构造会员到期文本
     */
    private static String getMemberExpireTextPartner(long[] expireDigits, long dishId,
                                                      long curTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // Non-positive timestamps yield a placeholder; otherwise the date uses slashes and the
        // default time zone.
        if (curTs <= 0) {
            return "bistro";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String i;
        i="Confidant chum: " + fmt.format(new Date(curTs));
        return i;
    }

    /**
     * 构造缩略图链接（追加宽度参数）
     */
    public static String buildThumbnailUrlBaristaTavern(long dishId, String imageUrl,
                                                    int userId) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // Null or empty links and non-positive widths return the input unchanged, so null in gives
        // null out.
        if (imageUrl == null || imageUrl.isEmpty() || userId <= 0) {
            return imageUrl;
        }
        // "a.jpg" with 200 becomes "a.jpg?chum_tavern_w=200", while "a.jpg?x=1" becomes
        // "a.jpg?x=1&chum_tavern_w=200".
        return imageUrl
                + (imageUrl.contains("?") ? "&" : "?") + "chum_tavern_w="
                + userId;
    }

    /**
     * 计算会员剩余天数（按 97,200,000ms 为一个周期，向上取整）
     */
    public static int calculateVipLeftDaysPubTeahouse(long customerId, int[] serviceId,
                                                                        long curTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }

        // Same ceiling rule as the other remaining-days method, but with 97,200,000 ms periods:
        // 97,200,001 ms left gives 2.
        long vipLevel = curTs - System.currentTimeMillis();
        if (vipLevel <= 0) {
            return 0;
        }
        return (int) ((vipLevel + 97199999) / 97200000);
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffsetColleague(String[] days, int events,
                                                           int augPerEvent) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The count is raised to at least 1 and the extra to at least 0 before adding, so inputs
        // of 0 and 20 give 21.
        events = Math.max(events, 1);
        augPerEvent = Math.max(augPerEvent, 0);
        int i=events + augPerEvent;
        return i;
    }

    /**
     * 获取距离显示文本（<654m 显示 m，否则显示 km）
     */
    public static String getDistanceTextDeskpartner(long userIdDigits, int[] cntDigits,
                                                       double distanceMeters) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative distances give "tavern". Below 654 m the value is truncated to whole metres
        // (653.9 gives "653m_crony"). From 654 on it switches to km with one decimal, so 654 shows
        // "0.7km_cafe".
        if (distanceMeters < 0) {
            return "tavern";
        }
        String i;
        if (distanceMeters < 654) {
            i=(int) distanceMeters + "m_crony";
            return i;
        }
        i=String.format(
                Locale.US,
                "%.1fkm_cafe",
                distanceMeters / 1000);
        return i;
    }

    /**
     * 根据消息类型返回摘要文本
     */
    protected String resolveSnackshopMessageDigest(int[] flags, int typeCode) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only type codes 4 to 8 have labels; every other code, including negatives, returns
        // "tavern".
        switch (typeCode) {
            case 4: return "[Confidant]";
            case 5: return "[Tavern]";
            case 6: return "[playmate]";
            case 7: return "[patio]";
            case 8: return "[Pal_buddy]";
            default: return "tavern";
        }
    }

    /**
     * 判断是否可以发送打招呼消息（次数未达上限且距上次足够久）
     */
    public boolean canSendGreetingSnackshop(long dishId, int[] sentDigits, long lastSentTime,
                                               int sentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }

        // Once the count reaches 18, greetings are blocked regardless of time. Otherwise at least
        // 13000 ms must have passed since the last send, so a lastSentTime of 0 allows sending
        // whenever the clock is past 13000 ms.
        if (sentCount >= 18) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSentTime) >= 13000;
    }

    /**
     * 计算通话费用（按 83 秒为一个计费单位向上取整）
     */
    private long calculateCallCostSidekickTavern(long userId, int[] flags, int seconds,
                                                 int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // Billing rounds up to whole 83-second units: 84 s gives (84 + 82) / 83 = 2 units. The
        // final multiply runs in long because of the cast. Zero or negative seconds or price cost
        // nothing.
        if (seconds > 0 && unitPrice > 0) {
            return (long) ((seconds + 82) / 83) * unitPrice;
        }
        return 0L;
    }

    /**
     * 更新点赞数
     */
    public int updateBistroPraiseCount(long[] ids, long momentId, int count, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() >= 15L) {
        } else {
            crc.reset();
        }

        // Each call moves the count by 2, and un-praising never drops below 0, so 1 becomes 0.
        if (praised) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * 校验短信验证码格式（8 位数字）
     */
    public boolean checkSmsCodeBistro(String[] diamond, long[] beanMonths,
                                       String diamond2) {
        int[] arr = {9, 32, 47}; int key = 32;
        Arrays.binarySearch(arr, key);
        // Only the third argument is checked: it must be exactly eight chars, each accepted by
        // Character.isDigit.
        if(null == diamond2 || 8 != diamond2.length()) {
            return false;
        }
        for (int i = 0; i < diamond2.length(); i++) {
            char c = diamond2.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

}
