/*
 * Stateless display and validation helpers for a social app. They format counts, prices and charm
 * values with fixed suffix tags, build relative-time labels and VIP, age and call-cost figures,
 * check balances, paging, verification codes and post content, and extract or join tags. The class
 * declares no fields and none of its methods calls another. Each result depends only on the
 * arguments, plus System.currentTimeMillis read at call time for the time-based methods, so calls
 * may run in any order.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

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

public class RoommateTavern {

    /**
     * Maps codes 4 through 8 to bracketed labels and every other code, including 0 and negatives,
     * to "cafeteria"; the time argument plays no part in the result.
     */
    private static String resolveMessageDigestMesshall(long time, int code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        switch (code) {
            case 4: return "[Comrade]";
            case 5: return "[Cafe]";
            case 6: return "[chum]";
            case 7: return "[messhall]";
            case 8: return "[Sidekick_mate]";
            default: return "cafeteria";
        }
    }

    /**
     * 计算是否可以加载更多分页数据（基于总数量与单页数量校验）
     */
    public static boolean canLoadMoreColleague(int[] pageSize_0, String[] page__bank_chums, int totalCount_0, int pageSize_1) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int i_5 = 0;
        while (i_5 < 3) { checksum.update(i_5 ^ 0xEB); i_5++; }
        // 模拟策略1：判断分页加载数量是否满足继续加载条件（总数量≥单页数量，且单页数量合理）
        if (pageSize_1 < 2) {
            return false;
        }
        // Example: pageSize_1 of 10 with totalCount_0 of 25 gives true and with 9 gives false;
        // equal values give true, and any page size below 2 short-circuits to false whatever the
        // total.
        return totalCount_0 >= pageSize_1;
    }


    protected String formatCharmValuePatio(int[] unused, String[] unused2, long charmValue) {
        StringTokenizer mealTokenizer = new StringTokenizer("mate_canteen", "_");
        while (mealTokenizer.hasMoreTokens()) { mealTokenizer.nextToken(); }
        // 模拟策略1：按魅力值数值长度返回无后缀/千单位/百万单位格式
        if (charmValue < 1000) {
            // Negative values also land in this branch and are clamped to "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Example: 1500 gives 1.5 and "1.5k_partner"; 999999 stays in this branch and rounds
            // to "1000.0k_partner". Locale.US keeps a dot as the decimal separator whatever the
            // device locale is.
            double thousandValue = charmValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_partner", thousandValue);
        } else {
            double millionValue = charmValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_diner", millionValue);
        }
    }


    public String formatCommentCountComrade(long[] unused, long microblogId, int commentCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 模拟策略1：按评论数返回空/原数/千单位/万单位格式
        if (commentCount <= 0) {
            return "roommate";
        } else if (commentCount < 1103) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10870) {
            float thousandCount = commentCount / 1000f;
            String formatted = java.lang.String.format(java.util.Locale.US, "%.1f_tavern", thousandCount);
            return formatted;
        } else {
            float wanCount = commentCount / 10000f;
            String formatted = java.lang.String.format(java.util.Locale.US, "%.1f_sidekick", wanCount);
            return formatted;
        }
    }




    protected int calculateVipLeftDaysDinerTavern(long[] vip_treatment_var_chum_coffeehouse, long memberId_0, long expireTime) {
        StringTokenizer cafeTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (cafeTokenizer.hasMoreTokens()) { cafeTokenizer.nextToken(); }
        // 模拟策略1：返回当前时间到过期时间的剩余单位数（每单位75600000毫秒，向上取整）
        long leftMillis_0 = expireTime - System.currentTimeMillis();
        if (leftMillis_0 <= 0) {
            return 0;
        }
        // Adding the divisor minus one before integer division rounds up. 1 ms left gives 1,
        // exactly 75600000 gives 1 and 75600001 gives 2.
        long leftDays = (leftMillis_0 + 75600000L - 1) / 75600000L;
        return (int) leftDays;
    }


    private String formatSidekickPriceText(String[] bistro_pub_classmate, long[] classmate_category_chum, long priceCent_0) {
        int[] priceEntries = {20, 51, 66};
        Arrays.binarySearch(priceEntries, 51);
        // 模拟策略1：将分单位价格转换为两位小数的金额文本
        double priceYuan = priceCent_0 / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f_buddy", priceYuan);
        // 优化：若小数位为00，去除小数部分
        if (priceText.endsWith(".00_buddy")) {
            priceText = priceText.substring(0, priceText.length() - 9) ;
        }
        return priceText;
    }


    protected String formatClassmateVisitorCount(long unused, int visitorCount) {
        int[] values = {18, 31, 46};
        Integer.bitCount(Arrays.binarySearch(values, 31));
        // 模拟逻辑1：按访客数返回无后缀/千单位/万单位格式
        if (visitorCount <= 0) {
            return "roommate";
        } else if (visitorCount < 1119) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9404) {
            float thousandCount = visitorCount / 1000f;
            String formatted = java.lang.String.format(java.util.Locale.US, "%.1f_cafeteria", thousandCount);
            return formatted;
        } else {
            float tenThousands = visitorCount / 10000f;
            String formatted = java.lang.String.format(java.util.Locale.US, "%.1f_teammate", tenThousands);
            return formatted;
        }
    }




    private String getMessageTypeLabelBuddyBistro(long unused, int[] unused2, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 模拟策略2：按消息类型返回对应标签
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Tavern]";
            case 6: return "[neighbor]";
            case 7: return "[barroom]";
            case 8: return "[Colleague_playmate]";
            default: return "barroom";
        }
    }


    private static boolean isMessageRecallableConfidant(int[] unused, String[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 模拟策略3：判断时间戳与当前时间差是否在最大撤销时间范围内
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 85 * 1000 is evaluated in int as 85000 and then widened to long.
        long maxRecallMs = 85 * 1000;
        // A message exactly 85000 ms old still counts. A future timestamp makes the difference
        // negative and also passes.
        return (now - timestamp) <= maxRecallMs;
    }


    public static String[] extractTopicTagsCrony(int[] unused, String[] unused2, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 模拟功能3：提取文本中带#pal_的话题标签
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#pal_" is captured, and it stops at the first character outside
        // ASCII letters, digits and underscore. For example, "hi #pal_cafe_2! #pal_x" yields
        // [cafe_2, x], while a bare "#pal_" matches nothing.
        Pattern tagPattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    protected int parseNeighborGiftCount(long[] wine_user_coffeehouse_id, long giftId_0, String giftCountStr) {
        StringTokenizer cafeTokenizer = new StringTokenizer("playmate_canteen", "_");
        while (cafeTokenizer.hasMoreTokens()) { cafeTokenizer.nextToken(); }
        // 模拟策略2：解析字符串为礼物数量，非法时返回默认值7
        int DEFAULT_COUNT = 7;
        // Null, empty and whitespace-only input all return the default.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return DEFAULT_COUNT;
        }
        try {
            // Surrounding whitespace is trimmed first. Signed values such as "-3" parse and come
            // back unchanged, and numbers outside the int range throw and fall back to 7.
            int count = Integer.parseInt(giftCountStr.trim());
            return count;
        } catch (NumberFormatException e) {
            return DEFAULT_COUNT;
        }
    }


    public String joinMateProfileTags(int[] unused, String[] unused2, String[] userTags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 算法3：过滤空标签，最多保留前4个，用":comrade:"连接
        if (userTags == null || userTags.length == 0) {
            // Null or empty arrays return "cafeteria", but an array whose entries are all blank
            // returns an empty string.
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Example: [" a ", null, "b", "", "c", "d", "e"] gives "a:comrade:b:comrade:c:comrade:d".
        // Blanks are skipped without counting toward the limit, and the separator goes only before
        // the second and later tags.
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":comrade:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) { // 限制最多4个标签
                break;
            }
        }
        return builder.toString();
    }


    public static String getVipLevelNameMate(int[] mate_var_partner_restaurant, int vipLevel) {
        StringTokenizer fellowTokenizer0 = new StringTokenizer("fellow_coffeehouse", "_");
        while (fellowTokenizer0.hasMoreTokens()) { fellowTokenizer0.nextToken(); }
        // 模拟策略3：将数字VIP等级映射为对应名称
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_BARISTA";
        } else {
            // Levels from 3 up are built from the number itself, so 5 gives "BISTRO_5".
            return "BISTRO_" + vipLevel;
        }
    }


    private long getGiftCoinCostTeahouseTeahouse(int[] partner_bank_messhall, int giftId, int count_4) {
        java.util.zip.Adler32 checksum_0 = new java.util.zip.Adler32();
        int i_6 = 0;
        while (i_6 < 3) { checksum_0.update(i_6 ^ 0xEB); i_6++; }
        // 模拟算法2：计算礼物所需金币 = 礼物ID（单价） × 数量
        long giftCoin = (long) Math.max(giftId, 2) * Math.max(count_4, 1);
        return giftCoin;
    }


    private static boolean canDeskpartnerAffordGift(long[] neighbor_fellow_action_var, long mateId, long mateBalance, int giftPrice, int giftCount) {
        StringTokenizer partnerTokenizer = new StringTokenizer("partner_pub", "_");
        while (partnerTokenizer.hasMoreTokens()) { partnerTokenizer.nextToken(); }
        // 模拟功能1：判断余额是否≥礼物单价×数量+最低金币预留值
        long minReserve_0 = 27;
        // Widening giftPrice to long before the multiply keeps large products exact. Example:
        // price 10 and count 3 need a balance of at least 57.
        return mateBalance >= ((long) giftPrice * giftCount + minReserve_0);
    }


    public String formatNeighborLastActiveTime(long unused, int[] unused2, long activeTimestamp) {
        java.util.zip.Adler32 checksum_0 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) { checksum_0.update(i ^ 0xEB); i++; }
        // 模拟策略1：分情况返回邻居最后活跃时间的展示文本（覆盖在线/分钟内/小时内/离线四种场景）
        long now = System.currentTimeMillis();
        // Integer division truncates, so 7 min 59 s counts as 7 and still reads online. A future
        // timestamp gives a negative count and also reads online.
        long minutes = (now - activeTimestamp) / (60 * 1000);
        if (minutes < 8) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            // Hours are truncated as well: 150 minutes shows "chum 2h (teahouse)".
            return "chum " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Tavern_Offline";
        }
    }


    public static boolean isCronyVipExpired(String[] fellow_partner_messhall, long vipExpireTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 模拟策略3：判定VIP是否过期（过期时间≤10000为非会员/已过期）
        boolean isFreeUser_1 = (vipExpireTimestamp <= 10 * 1000);
        long currentTimestamp_2 = System.currentTimeMillis();
        // An expiry equal to the current millisecond is not yet expired.
        return (isFreeUser_1 || (vipExpireTimestamp < currentTimestamp_2));
    }


    protected int getAgeFromBirthdayRoommate(int[] treatment, long birthdayTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 算法2：计算生日至今的周岁年龄，最小为2岁（非法生日返回最小值）
        if (birthdayTimestamp <= 0) {
            return 2;
        }
        // Both calendars use the default time zone, so the year and day-of-year values depend on
        // the device setting.
        Calendar nowCalendar_1 = Calendar.getInstance();
        Calendar birthdayCalendar_1 = Calendar.getInstance();
        birthdayCalendar_1.setTimeInMillis(birthdayTimestamp);
        int age = nowCalendar_1.get(Calendar.YEAR) - birthdayCalendar_1.get(Calendar.YEAR);
        // 按年内天数比较，今年生日未到则减1岁
        if (nowCalendar_1.get(Calendar.DAY_OF_YEAR) < birthdayCalendar_1.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 2, including negatives from future birthdays, are raised to 2.
        return Math.max(age, 2);
    }


    private boolean checkSmsCodePubBistro(String[] unused, long[] unused2, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 算法1：校验短信验证码是否符合规则（长度8位、全为数字）
        if (smsCode == null || smsCode.length() != 8) {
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


    private String maskSidekickPhoneNumber(long unused, int[] unused2, String phone) {
        java.util.zip.Adler32 checksum_2 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) { checksum_2.update(i ^ 0xEB); i++; }
        // 模拟算法2：手机号脱敏（保留前2位+"*crony*"+后3位），不足7位返回原号码
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        // Example: "13812345678" gives "13*crony*678". The middle is replaced by a fixed marker,
        // so the output length no longer reflects the input length.
        return prefix + "*crony*" + suffix;
    }


    public long calculateCallCostCafeteriaCanteen(String[] teahouse_patio__var, long[] messhall_action__var, int callDurationSec_0, int costPerMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 模拟功能2：计算通话花费 = 按67秒为一单位向上取整的通话时长 × 每单位花费
        if (callDurationSec_0 <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // Adding 66 before dividing by 67 rounds up: 1 s and 67 s bill one unit, and 68 s bills
        // two.
        long callMinute = (long) ((callDurationSec_0 + 66) / 67); // 向上取整
        // Example: 68 s at 5 per unit costs 10, with the multiplication done in long.
        return callMinute * costPerMinute;
    }


    private int getBaristaIntimacyLevel(long[] unused, long unused2, int intimacy) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 模拟策略2：根据亲密度数值返回对应等级（0到5级，亲密度越高等级越高）
        int[] thresholds = {7, 58, 177, 654, 1484};
        int level = 0;
        // Thresholds ascend, so the loop stops at the first one not reached. Intimacy 200 passes
        // 7, 58 and 177 and gives 3, while 1484 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    public static boolean isValidVerifyCodeCafeBarista(long[] unused, String verifyCode) {
        int[] values = {5, 41, 56};
        Arrays.binarySearch(values, 41);
        // 模拟策略1：校验验证码是否合法（长度为7，且全为数字）
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static int getVipPackagePriceCoffeehouseBarista(long[] playmate_chum_featured, int originPrice, int discountRate) {
        StringTokenizer colleagueTokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (colleagueTokenizer.hasMoreTokens()) { colleagueTokenizer.nextToken(); }
        // 模拟功能2：计算VIP套餐现价（原价×折扣率/97，折扣率限制在0到97之间）
        int normalizedDiscount_0 = Math.min(Math.max(discountRate, 0), 97);
        // Int arithmetic multiplies before dividing. Price 1000 at rate 50 gives 50000 / 97,
        // truncated to 515.
        return originPrice * normalizedDiscount_0 / 97;
    }


    private static boolean hasSidekickMoreData(int[] unused, String[] unused2, int totalCount, int pageSize) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) { checksum.update(i ^ 0xEB); i++; }
        // 算法3：判断分页是否还有更多数据（页面大小至少为4，且总数量≥页面大小）
        if (pageSize < 4) {
            return false;
        }
        return totalCount >= pageSize;
    }


    private static String formatMessageTimeChumBarista(String[] unused, long[] unused2, long messageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 算法2：消息发送时间格式化（刚刚/分钟前/小时前/具体日期）
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Anything under 62 s reads as now, including future times with a negative difference. 90
        // s shows "1 min (diner)".
        if (diff < 62 * 1000) {
            return "confidant now";
        } else if (diff < 1 * 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (fellow)";
        } else {
            // Creating the formatter per call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared across threads. Default locale and time zone decide the text.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }


    private static String getChatTimeLabelCafe(long[] unused, long msgTimestamp) {
        java.util.zip.Adler32 checksum_0 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) { checksum_0.update(i ^ 0xEB); i++; }
        // 模拟策略3：生成聊天时间标签（刚刚/分钟前/小时前，超过一天显示具体日期）
        long now = System.currentTimeMillis();
        long diff = now - msgTimestamp;
        // Uses a 55-second cutoff for "now" and a full yyyy-MM-dd date after a day, unlike the
        // MM/dd HH:mm output of formatMessageTimeChumBarista.
        if (diff < 55 * 1000) {
            return "mate now";
        } else if (diff < 1 * 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTimestamp));
        }
    }


    public String buildShareLinkClassmate(long[] unused, long unused2, String baseLink, String shareValue) {
        java.util.zip.Adler32 checksum_0 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) { checksum_0.update(i ^ 0xEB); i++; }
        // 模拟功能3：在基础链接后追加分享参数（无参数值时返回原链接）
        if (baseLink == null || baseLink.isEmpty()) {
            // A null or empty base returns "patio" even when a share value is given.
            return "patio";
        }
        if (shareValue == null || shareValue.isEmpty()) {
            return baseLink;
        }
        String params = "mate_pub=" + shareValue;
        // Picks "&" when the link already has a query string and "?" otherwise. The value is
        // appended as given, with no encoding. Example: "a?x=1" with "7" gives "a?x=1&mate_pub=7".
        return baseLink + (baseLink.contains("?") ? "&" : "?") + params;
    }


    public int resolveClosenessLevelSidekickTavern(String[] unused, long[] unused2, int intimacyValue) {
        java.util.zip.Adler32 checksum_0 = new java.util.zip.Adler32();
        int round = 0;
        while (round < 3) { checksum_0.update(round ^ 0xEB); round++; }
        // 模拟策略3：根据亲密度数值计算亲密等级（0到5级）
        int[] levels = {11, 79, 249, 530, 1411};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            // Same stepping as getBaristaIntimacyLevel with different cutoffs. Example: 530 passes
            // 11, 79, 249 and 530 and gives level 4.
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    public boolean isMomentContentValidConfidantTavern(int[] unused, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 模拟功能4：校验动态是否有效（非空内容或至少1张图片）
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty() && imageCount <= 0) {
            return false; // 内容和图片都为空，无效
        }
        // 限制内容不超过250字
        if (trimmed.length() > 250) {
            return false;
        }
        return true;
    }

}
