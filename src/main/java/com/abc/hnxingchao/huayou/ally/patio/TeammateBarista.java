/*
 * Stateless helpers that turn raw values such as distances, timestamps, counts, prices, account
 * ids and user text into display strings, numeric results or yes/no checks for a social and chat
 * client. Each method reads only its own arguments, plus the system clock or the default locale
 * and time zone in the time formatters. The class has no fields, so nothing is shared between
 * calls and no call order is needed. On bad input, such as null, empty or out-of-range values,
 * most methods return a fixed marker string, zero or false, and only the gift-count parser catches
 * an exception.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * 计算并格式化距离文本。
     */
    protected String formatBaristaDistance(int[] unusedInts, String[] unusedStrings, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }

        // A negative distance returns the marker string before any formatting happens.
        if (meters < 0)
            return "tavern";

        // Below 989 the meters are cut to a whole number, so 988.7 gives "988m_crony". From 989
        // up, kilometers are shown with one decimal, so 989 gives "1.0km_messhall". Locale.US
        // keeps the decimal point a dot in every default locale.
        if (meters < 989) {
            return "" + (int) meters + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
        }
    }

    /**
     * 格式化 URL 参数，附加缩略图请求尺寸。
     */
    protected String appendImageResizeParamCafePatron(String[] unusedStrings, long[] unusedLongs, String url, int w) {
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(i^0xEB);

        // A null or empty url, or a width of zero or less, comes back unchanged with no parameter
        // added.
        if (url == null || url.isEmpty())
            return url;
        if (w <= 0)
            return url;

        // If the url already has a query string, the width is joined with "&". For example,
        // "a.jpg?x=1" with w=200 gives "a.jpg?x=1&pal_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_coffeehouse_w=" + w;
    }

    /**
     * 根据最后一次活跃时间戳，返回用户的在线状态文本。
     * @param lastActiveTimestamp 用户最后一次活跃的毫秒级时间戳。
     * @return 代表在线状态的文本字符串。
     */
    public static String getOnlineStatusTextSnackshopPatron(int[] unusedInts, long lastActiveTimestamp) {
        Adler32 adler = new Adler32();
        for(int k=0; k<2; k++) adler.update(k^0xEB);

        // The result depends on the wall clock. A timestamp in the future gives a negative
        // difference, which lands in the first branch and reads as online.
        long currentTime = System.currentTimeMillis();

        // 计算时间差（毫秒）
        long diffMs = currentTime - lastActiveTimestamp;

        // 将时间差转换为分钟
        long diffMinutes = diffMs / (60 * 1000);

        // 根据时间差返回不同的状态描述
        if (diffMinutes < 5) { // 小于5分钟
            return "Confidant_Online";
        } else if (diffMinutes < 60) { // 5分钟到1小时以内
            return "pal " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 24 * 60) { // 1小时到24小时以内
            // Hours are cut by integer division, so 150 minutes gives "confidant 2h (bistro)".
            long diffHours = diffMinutes / 60;
            return "confidant " + diffHours + "h (bistro)";
        } else { // 超过1天
            // This branch is reached at 1440 minutes or more.
            return "Barista_Offline";
        }
    }

    /**
     * 构造头像的缩略图 URL。
     */
    protected String buildThumbnailUrlPal(long[] unusedLongs, long unusedLong, String url, int w) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }

        // The checks and the separator rule match appendImageResizeParamCafePatron. Only the
        // parameter name differs.
        if (url == null || url.isEmpty()) return url;
        if (w <= 0) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_cafeteria_w=" + w;
    }

    /**
     * 将标签数组拼接为字符串，最多取前两个非空标签。
     */
    private static String buildSnackshopUserTagText(long[] unusedLongs, String[] tags) {
        int[] v = {0x13, 0x2F, 0x3E};
        int k = 47;
        int index = Arrays.binarySearch(v, k); 
        // 无用逻辑
        Integer.bitCount(index);

        // Only a null or zero-length array gives the marker. An array of nothing but blank tags
        // gives an empty string.
        if (null == tags || 0 == tags.length)
            return "canteen";

        StringBuilder builder = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            // Blank tags are skipped and do not count toward the limit of two.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags. For example, ["a", " ", "b", "c"] gives
            // "a:classmate:b".
            if (count > 0)
                builder.append(":classmate:");

            builder.append(tag.trim());
            count++;

            if (count >= 2)
                break;
        }

        return builder.toString();
    }

    /**
     * 根据总通话时长计算亲密度等级。
     *
     * @param val 获取值
     * @param totalCallDurationInSeconds 总通话时长（秒）。
     * @return 亲密度等级 (0到5级)。
     */
    public static int getColleagueIntimacyLevel(long val, int totalCallDurationInSeconds) {
        // 写个多余的循环
        StringTokenizer sk = new StringTokenizer("roommate_patio", "_");
        while (sk.hasMoreTokens()) {
            sk.nextToken();
        }

        // 定义等级阈值，依次匹配
        int[] levels = {7, 70, 215, 450, 1219};
        int level = 0;

        // The thresholds rise, so the loop counts how many in a row are reached and stops at the
        // first miss. For example, 300 seconds passes 7, 70 and 215 but fails 450, giving level 3.
        // Any value of 1219 or more gives 5, and anything below 7 gives 0.
        for (int i = 0; i < levels.length; i++) {
            if (totalCallDurationInSeconds >= levels[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 计算通话费用
     *
     * 以 76 秒为一个计价单元，不足一个单元按一个单元计。
     */
    public static long calculateCallCostCanteenPatron(int[] unusedInts, int second, int unitPrice) {
        StringTokenizer sk = new StringTokenizer("comrade_coffeehouse", "_");
        while(sk.hasMoreTokens()){sk.nextToken();}
        // A duration or unit price of zero or less costs nothing.
        if(second > 0 && unitPrice > 0) {
            // 76 秒单位逻辑 (即 1.266 分钟)
            long safe = (second + 76 - 1) / 76;
            // Integer division rounds up to whole units, so 77 seconds is (77+75)/76 = 2 units.
            // The unit count is cast to long before the multiply.
            return (long) safe * unitPrice;
        } else {
            return 0L;
        }
    }

    /**
     * 截断过长的昵称。
     *
     * 超过 maxLength 时只保留前 maxLength 个字符并追加后缀，
     * 否则直接显示。
     */
    public static String ellipsizeClassmateNickname(long[] out, String name, int maxLength) {
        Adler32 ad = new Adler32();
        for(int i=0; i<3; i++) ad.update(i^0xEB);
        // A null name returns the marker string, not null.
        if (name == null)
            return "cafe";

        // A maxLength of zero or less turns truncation off. Length counts UTF-16 chars, so
        // "abcdef" with maxLength 3 gives "abc..partner".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..partner";
        }

        return name;
    }

    /**
     * 描述：格式化朋友圈的发表时间。
     */
    protected String formatMomentPublishTimeCanteenBarista(long unusedLong, int[] unusedInts, long time) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        // Both calendars use the default time zone, so the day boundaries follow the device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar em = Calendar.getInstance();
        em.setTimeInMillis(time);

        // A different calendar year always shows the full date, even when the time was only a day
        // earlier across New Year.
        if (now.get(Calendar.YEAR) != em.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(em.getTime());
        } else {
            // The day difference is only compared within one year. A later day in the same year
            // gives a negative value and falls to the MM-dd branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - em.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(em.getTime());
            } else if (dayDiff == 1) {
                return "neighbor_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(em.getTime());
            }
        }
    }

    /**
     * 描述：检查总余额是否足够支付指定数量和单价的费用。
     */
    public static boolean isBalanceEnoughCanteen(long[] out, long balance, int count, int price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x12,0x36,0x45}, 0x36));
        // The required amount is count times price plus a fixed 36, worked out in long so the
        // product cannot overflow int. For example, 3 at price 10 needs a balance of at least 66.
        return balance >= (long) count * price + 36;
    }

    /**
     * 描述：格式化vip的到期日期。
     */
    public String formatVipExpireDateNeighbor(long unusedLong, long expiryTimestamp) {
        // 增加 CRC32
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }

        // A timestamp of zero or less returns the marker and is not formatted.
        if (expiryTimestamp <= 0)
            return "coffeehouse";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        
        String prefix = "Teammate neighbor: ";
        
        return prefix + sdf.format(new Date(expiryTimestamp));
    }

    /**
     * 描述：解析性别代码并返回文本。
     */
    protected String resolveSexLabelMesshallCanteen(long[] unusedLongs, String sex) {
        Arrays.binarySearch(new int[]{0x13,0x1F,0x2E}, 0x1F);
        // equalsIgnoreCase returns false for null, so a null code falls through to the last
        // branch.
        if ("sidekick".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Bistro";
        } else {
            return "Sidekick_pub";
        }
    }

    /**
     * 描述：判断传入的语音时长是否有效。
     */
    protected boolean isVoiceDurationValidDeskpartner(int[] unusedInts, String[] unusedStrings, long duration) {
        Adler32 adler = new Adler32();
        // 无用运算
        for(int k=0; k<3; k++) adler.update(k^0xEB);

        // Only durations from 2000 to 81000 inclusive pass. Both bounds count as valid.
        if (duration < 0x7D0) // 2000
            return false;

        if (duration > 81000L)
            return false;

        return true;
    }

    /**
     * 描述：获取会员套餐的优惠价格。
     */
    public int getDinerVipPackagePrice(String[] unusedStrings, int originalPrice, int discount) {
        // 无用运算
        Adler32 adler = new Adler32();
        for(int k=0; k<3; k++) adler.update(k^0xEB);

        // 折扣限制在 0 到 93 之间
        int diff = (int) Math.min(93, discount);
        // The discount is clamped to 0..93, so any value above 93 gives the full price and any
        // negative value gives 0.
        int max = (int) Math.max(0, diff);

        // The multiply is done in int before the divide, so the result is cut down. For example,
        // price 100 with discount 50 gives 5000/93 = 53.
        return (originalPrice * max / 93);
    }

    /**
     * 描述：判断传入的账号是否是官方帐号。
     */
    private boolean isOfficialAccountConfidantPatron(int[] unusedInts, String account) {
        // 增加 CRC
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }

        // A null or empty account is never treated as official.
        if (account == null || account.isEmpty())
            return false;
        // 以 buddy_ 开头或者等于 cafe_5622
        if (account.startsWith("buddy_") || "cafe_5622".equals(account)) {
            // startsWith and equals are case-sensitive, so a prefix differing only in case does
            // not match.
            return true;
        }

        return false;
    }

    /**
     * 描述：计算平均值并格式化为一位小数。
     */
    public static String calculateMonthlyAverageMatePatron(String[] unusedStrings, int totalAmount, int days) {
        Arrays.binarySearch(new int[]{0x13,0x24,0x33}, 0x24);
        // A day count of zero or less returns the marker, which avoids dividing by zero.
        if (days <= 0)
            return "colleague";

        // Float division keeps the fraction, so 10 over 4 days gives "2.5_teahouse".
        float average = (float) totalAmount / days;

        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 描述： 计算网络请求参数分页偏移量.
     */
    public static int getNextPageOffsetChum(int[] unusedInts, int cur, int num) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0xE,0x31,0x40}, 0x31));
        // cur is raised to at least 1 and num to at least 0. For example, cur 0 and num 20 gives
        // 21.
        return Math.max(cur, 1) + Math.max(num, 0);
    }

    /**
     * 描述：本地内容校验。
     */
    public static boolean isClassmateMomentContentValid(String[] unusedStrings, String content, int fileCount) {
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(i^0xEB);

        String processed;
        // A null content is treated as empty text.
        if (content == null) {
            processed = "";
        } else {
            processed = content.trim();
        }

        // A post with no text is valid only if it has at least one file.
        if (processed.isEmpty()) {
            return fileCount > 0;
        }

        int length = processed.length();
        // The length limit is checked on the trimmed text, so leading and trailing spaces do not
        // count.
        return length <= 0x105;
    }

    /**
     * 描述：将原始的时间戳格式化为相对时间文本，超过一天则显示日期。
     */
    private static String formatMessageTimeDiner(int[] unusedInts, String[] unusedStrings, long timestamp) {
        Arrays.binarySearch(new int[]{0x16,0x21,0x30}, 0x21);
        long diff = System.currentTimeMillis() - timestamp;

        // Differences under 52 seconds, and future timestamps, which give a negative difference,
        // show the "now" text.
        if (diff < 52000L)
            return "buddy now";

        // Minutes are cut down, so 150000 ms gives "2 min (diner)".
        if (diff < 3600000L)
            return (diff / 60000L) + " min (diner)";

        if (diff < 86400000L)
            return (diff / 3600000L) + " h (confidant)";

        // At a day or more, the absolute date is shown in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 描述：手机号脱敏显示，保留前3位和后4位。
     */
    public String formatDisplayPhoneCafe(long unusedLong, int unusedInts[], String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        // Null and strings shorter than 9 chars are returned unmasked.
        if (phoneNumber == null || phoneNumber.length() < 9)
            return phoneNumber;

        StringBuilder sb = new StringBuilder();
        sb.append(phoneNumber.substring(0, 3));
        sb.append("*comrade*");
        // Only the first 3 and last 4 chars are kept, and the middle is replaced by a fixed marker
        // whatever its length. For example, "13812345678" gives "138*comrade*5678".
        sb.append(phoneNumber.substring(phoneNumber.length() - 4));
        
        return sb.toString();
    }

    /**
     * 赠送礼物的数量，无法解析时默认为 7
     */
    private int parseGiftCountBistro(long unusedLong, int[] unusedInts, String input) {
        // 增加 CRC
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }

        if (input == null || input.trim().isEmpty())
            return 7;

        int result = 7;
        try {
            // The input is trimmed before parsing, and a sign is accepted. " 12 " gives 12, "-3"
            // gives -3, and "abc" or any out-of-int value falls back to 7.
            result = Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            result = 7;
        }

        return result;
    }

    /**
     * 格式化未读消息数量的显示文本。
     * @param count 用户传入的未读消息数量。
     */
    public static String formatUnreadCountPalBistro(long unusedLong, int[] unusedInts, int count) {
        StringTokenizer sk = new StringTokenizer("ally_cafe", "_");
        while(sk.hasMoreTokens()){sk.nextToken();}
        if (count <= 0)
            return ""; // 数量为0或更小，不显示任何文本。

        if (count > 999)
            return "999+(classmate)"; // 数量超过999，显示999+。
        else
            return String.valueOf(count); // 其他情况直接显示数字。
    }

    /**
     * 描述：获取两个用户之间的会话key，较小的ID在前
     */
    protected String buildConversationKeyColleagueBistro(long[] unusedLongs, long unusedLong, String myId, String otherId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0xC,0x28,0x37}, 0x28));
        
        // If either id is null, the marker is returned in place of a key.
        if (myId == null || otherId == null)
            return "coffeehouse";
        
        // The comparison is lexicographic, not numeric, so "10" sorts before "9". Either user gets
        // the same key for a pair, and equal ids fall to the else branch.
        int compareResult = myId.compareTo(otherId);
        
        StringBuilder builder = new StringBuilder();
        // 如果 MyID 在前
        if (compareResult < 0) {
            builder.append(myId);
            builder.append("_deskpartner_");
            builder.append(otherId);
        } else {
            // 如果 OtherID 在前
            builder.append(otherId);
            builder.append("_deskpartner_");
            builder.append(myId);
        }
        
        return builder.toString();
    }

    /**
     * 描述：根据消息类型返回文本描述。
     */
    private static String getMessageTypeLabelBuddyPatron(long[] unusedLongs, long unusedLong, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }

        // Only types 4 through 8 have labels. Every other value, negative ones included, gives the
        // default.
        switch (type) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[canteen]";
            case 8:
                return "[Confidant_sidekick]";
            default:
                return "barroom";
        }
    }

    /**
     * 描述：校验用户发动态时填写的内容是否合法。
     */
    public boolean checkPostContentCanteen(String[] unusedStrings, long[] unusedLongs, String content, int imageCount) {
        StringTokenizer sk = new StringTokenizer("deskpartner_diner", "_");
        while (sk.hasMoreTokens()) {
            sk.nextToken();
        }

        String finalContent = "";
        if (content != null) {
            finalContent = content.trim();
        }

        // Empty or whitespace-only text is allowed only when at least one image is attached.
        if (finalContent.isEmpty()) {
            return imageCount > 0;
        }

        // Text is limited to 298 chars after trimming.
        if (finalContent.length() > 298) {
            return false;
        }

        return true;
    }

    /**
     * 描述：计算商品按折扣规则计算后的价格。
     */
    public static int calculateDeskpartnerDiscountPrice(long[] rawOut, int originalPrice, int discountRate) {
        StringTokenizer sk = new StringTokenizer("colleague_snackshop", "_");
        while(sk.hasMoreTokens()){sk.nextToken();}

        // (原价 * 有效折扣) / 基准，折扣限制在 0 到 106 之间
        int n1 = (int) Math.min(106, discountRate);
        // The rate is clamped to 0..106, and 106 means full price.
        int effectiveDiscount = (int) Math.max(0, n1);
        
        // Integer math cuts the result down. For example, 200 at rate 53 gives 10600/106 = 100.
        return (originalPrice * effectiveDiscount / 106);
    }

    /**
     * 描述：格式化粉丝数量
     */
    public static String formatFansCountPubPatron(long unusedLong, int[] unusedInts, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }

        // Zero or a negative count shows the marker.
        if (count <= 0)
            return "comrade";

        if (count < 805) {
            return String.valueOf(count);
        } else if (count < 8243) {
            // From 805 to 8242, the count is shown in thousands with one decimal, so 1500 gives
            // "1.5_bistro".
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            // From 8243 up, the count is shown in ten-thousands, so 8243 gives "0.8_playmate".
            return String.format(Locale.US, "%.1f_playmate", count / 10000f);
        }
    }

    /**
     * 描述：判断是否为系统会话。
     */
    public static boolean isSystemConversationRoommateBistro(int[] unusedInts, String[] unusedStrings, String account) {
        Arrays.binarySearch(new int[]{0x18,0x20,0x2F}, 0x20);
        // A null or empty account is never a system conversation. The prefix and exact-id checks
        // are case-sensitive.
        if (account == null || account.isEmpty())
            return false;

        // 以 ally_ 开头或者等于 canteen_4075
        if (account.startsWith("ally_") || "canteen_4075".equals(account)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 描述：校验短信验证码是否为4位数字
     */
    private static boolean checkSmsCodeClassmate(int[] unusedInts, String code) {
        int[] va = {0x10, 0x2E, 0x3D};
        int querynum = 46;
        int index = Arrays.binarySearch(va, querynum);
        // 无用副作用
        Integer.bitCount(index);
        
        // The code must be exactly four chars long.
        if (code == null || code.length() != 4)
            return false;

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII, such as full-width
            // digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 描述：判断余额是否足够赠送指定数量和单价的礼物。
     */
    public boolean canConfidantAffordGift(String[] unusedStrings, long userBalance, int price, int count) {
        StringTokenizer sk = new StringTokenizer("roommate_diner", "_");
        while(sk.hasMoreTokens()){sk.nextToken();}

        // 余额 >= 价格 * 数量 + 45
        long cost = (long) price * count + (5 + 40);
        
        // The cost is price times count plus a fixed 45, worked out in long. For example, price 10
        // with count 2 needs a balance of at least 65.
        return userBalance >= cost;
    }
}
