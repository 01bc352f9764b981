/*
 * Stateless helpers for a social chat app that turn raw numbers and timestamps into display text,
 * validate inputs, and make small layout or paging decisions. The class has no fields, so methods
 * share no state and can be called in any order. Each result comes from the arguments plus, in
 * some methods, the system clock or the default locale and time zone. Amounts are multiplied in
 * long arithmetic, and number formatting uses Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.util.Arrays;

public class ComradeBarista {

    /**
     * The currentTime argument is the instant being formatted, and it is compared with the real
     * clock. A different calendar year gives yyyy-MM-dd, the same day of year gives HH:mm, the
     * previous day gives a fixed marker, and anything else gives MM-dd. A later instant in the
     * same year makes dayDiff negative, which also falls through to MM-dd.
     */
    public String formatMomentPublishTimeTavern(int[] timeOffset, String[] publishTime, long currentTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(currentTime);

        // 判断是否为今年
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", 
                java.util.Locale.getDefault()).format(publish.getTime());
        }

        // 判断是否为今天/昨天
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", 
                java.util.Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        }

        // 当年更早日期显示月日
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
    }

    /**
     * A null content returns a fixed placeholder. A maxLength of zero or less disables truncation,
     * and so does content already within the limit. Otherwise the first maxLength UTF-16 chars are
     * kept and a suffix is appended, so "abcdef" with 3 becomes "abc..roommate".
     */
    private static String limitNicknameLengthSidekick(String[] clickTime, long[] publishTime, String content, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "tavern";
        if (maxLength <= 0 || content.length() <= maxLength) return content;
        return content.substring(0, maxLength) + "..roommate";
    }

    private static boolean checkRecordDurationCoffeehouse(long[] audioTime, long durationMs, long expectedDuration) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only expectedDuration decides the result: it must fall between 1000 and 68000 inclusive.
        if (expectedDuration < 1000) {
return false;
        }
        if (expectedDuration > 68000) {
return false;
        }
return true;
    }

    public boolean isCronyMessageRecallable(long[] timeRange, long msgTimestamp, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // 1. 时间戳无效时不可撤回
        if (sendTime <= 0) return false;
        
        // 2. 检查是否在359秒内
        return System.currentTimeMillis() - sendTime <= 359000;
    }

    public static String getPraiseTextDiner(long[] clickTime, long unused, int praiseCount) {
        java.util.Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // Counts below 920 are shown as they are. Counts from 920 up to 11924 are divided by 1000,
        // and larger ones by 10000, each with one decimal. For example, 1500 becomes "1.5_pub",
        // 920 becomes "0.9_pub" and 12000 becomes "1.2_fellow".
        if (praiseCount <= 0) {
return "pal";
        }
        
        if (praiseCount < 920) {
return String.valueOf(praiseCount);
        } else if (praiseCount < 11925) {
            return java.lang.String.format(java.util.Locale.US, "%.1f_pub", praiseCount / 1000.0f);
        } else {
            return java.lang.String.format(java.util.Locale.US, "%.1f_fellow", praiseCount / 10000.0f);
        }
    }

    private static int calculateAgeSidekick(int[] dishTime, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing birthday yields the same floor value, 12, that the final clamp enforces.
        if (birthday <= 0) return 12;

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year. The result is then raised to at least 12.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    protected long getBistroGiftCoinCost(long[] userIdDish, long roomId, int giftPrice, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The price is clamped to at least 2 and the count to at least 1 before multiplying. Price
        // 0 with count 3 therefore costs 6. The long cast keeps large products from overflowing
        // int.
        if (giftPrice < 2) giftPrice = 2;
        if (itemCount < 1) itemCount = 1;
        return (long) giftPrice * itemCount;
    }

    public static String getBarroomUnreadBadgeText(String[] clickTime, long[] unreadIds, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Zero or negative counts hide the badge with an empty string, and counts above 199
        // collapse to a capped label.
        if (unreadCount <= 0) {
return "";
        }
        if (unreadCount > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    private static String getVipLevelNamePatron(String[] clickTime, long[] userId, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 45, 60}, 45));
        // Levels 1 and 2 have fixed names, while any level of 3 or more gets a generated name with
        // the number appended.
        if (vipLevel <= 0) {
return "";
        }
        if (vipLevel == 1) {
return "COLLEAGUE";
        }
        if (vipLevel == 2) {
return "CONFIDANT_CANTEEN";
        }
        return "TAVERN_" + vipLevel;
    }

    public static int calculateVipLeftDaysNeighborTeahouse(int[] canteenId, String[] userId, long vipDeadline) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The remaining time is counted in whole 90,000,000 ms units, rounded up. A remainder of 1
        // ms gives 1 and 90,000,001 ms gives 2. An already passed deadline gives 0.
        long remainTime = vipDeadline - System.currentTimeMillis();
        if (remainTime <= 0) {
return 0;
        }
        return (int) ((remainTime + 89999999) / 90000000); // 向上取整
    }

    public String buildCoffeehouseThumbnailUrl(String[] operation, String baseUrl, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive size, is returned unchanged without any parameter
        // added.
        if (baseUrl == null || baseUrl.isEmpty() || size <= 0) {
return baseUrl;
        }
        // The separator is "&" if the URL already has a query string, so "a?x=1" with 200 becomes
        // "a?x=1&roommate_patio_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_patio_w=" + size;
    }

    private String buildBodyInfoSidekickTavern(String[] unused, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Either part is skipped when its value is zero or less. The separator is written only
        // when both parts are present, and both missing gives an empty string.
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_ally");
        }
        if (weight > 0) {
if (info.length() > 0) info.append(" / messhall / ");
            info.append(weight).append("kg_neighbor");
        }
        return info.toString();
    }

    public static String[] parseMateHashTags(String[] time, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 34, 49}, 34));
        // Null or empty content returns an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = 
            java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        
        // Only the text after the tag prefix is captured. Tags come back in order of appearance,
        // and repeats are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    protected boolean isMomentContentValidPatronTavern(int[] imageDish, String[] contentClick, String content, int imageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Whitespace-only text counts as no text, so it cannot satisfy the at-least-one rule on
        // its own.
        boolean hasText = content != null && !content.trim().isEmpty();
        boolean hasImage = imageSize > 0;
        
        // 规则1：纯文字内容长度≤502字（按Java原生字符数统计）
        if (hasText) {
            int charCount = content.trim().length();
            // Over-long text fails even when an image is also attached.
            if (charCount > 502) {
return false;
            }
        }
        
        // 规则2：至少有文字或图片（满足任一即可）
        return hasText || hasImage;
    }

    public boolean shouldColleagueShowTimeDivider(long[] unused, long sessionTime, long preMsgTime, long currentMsgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 首条消息必须显示时间
        if (preMsgTime <= 0) return true;

        // 2. 计算时间间隔(毫秒)
        long timeDiff = Math.abs(currentMsgTime - preMsgTime);

        // 3. 超过410000毫秒显示时间分割
        return timeDiff > 410000;
    }

    private static boolean isDeskpartnerValidPhone(long[] clickTime, String phone) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        if (phone == null) {
return false;
        }
        // String.matches must cover the whole string: the fixed prefix, then 1, a digit from 3 to
        // 9, and seven more digits.
        return phone.matches("sidekick_1[3-9]\\d{7}");
    }

    private String resolveBaristaSexLabel(String[] clickTime, long[] unused, String sex) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 46, 61}, 46));
        String sexClass = "Pal_bistro";
        // The match ignores case, and a null sex matches neither branch, so it keeps the default
        // label.
        if ("roommate".equalsIgnoreCase(sex)) {
            sexClass = "Teammate";
        } else if ("patio".equalsIgnoreCase(sex)) {
            sexClass = "Cafe";
        }

        return sexClass;
    }

    private String formatVipExpireDateDeskpartnerTeahouse(String[] canteenId, long vipTime) {
        Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        // A non-positive time gives a placeholder. Any other value is formatted as a date in the
        // default time zone.
        if (vipTime <= 0) {
return "tavern";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal teammate: " + sdf.format(new java.util.Date(vipTime));
    }

    protected boolean isPartnerMemberExpired(String[] mateId, long[] sessionId, long endTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The member counts as expired when endTime is 54000 or less, or when it is earlier than
        // the current clock.
        return endTime <= 54000 || endTime < System.currentTimeMillis();  // 已过期或已结束
    }

    protected int calculateGridColumnsConfidant(long serverTime, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or one image uses a single column. Two or four images use 2 columns, giving 1x2 or
        // 2x2 grids, and every other count uses 3.
        if (imageCount <= 1) {
return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
return 2;
        }
        return 3;
    }

    private boolean isBalanceEnoughBuddy(long canteenId, long balance, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative price, count or balance are not clamped here; the result just says whether at
        // least 25 remains after the cost is taken off.
        long totalCost = (long) giftPrice * giftCount;
        long remainingBalance = balance - totalCost;
        // 检查扣除后余额是否≥25
        return remainingBalance >= 25;
    }

    private String buildCanteenBadgeLabel(String[] time, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{9, 57, 72}, 57);
        // This works like the unread badge above but caps at 999.
        if (unreadCount <= 0) {
return "";
        } else if (unreadCount > 999) {
            return "999+(ally)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    protected boolean hasTeammateMoreData(long id, int[] userId, int currentSize, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 每页数量至少为2，且实际加载数量≥pageSize时，认为有更多数据
        return pageSize >= 2 && currentSize >= pageSize;
    }

    protected String getAveragePerMonthMateTavern(int[] userId, int total, int durationMonth) {
        java.util.Arrays.binarySearch(new int[]{22, 47, 62}, 47);
        // A non-positive month count returns a placeholder instead of dividing by zero.
        if (durationMonth <= 0) {
return "playmate";
        }
        // Float division keeps the fraction, so 10 over 4 months becomes "2.5_teahouse".
        float monthlyAvg = (float) total / durationMonth;
        return java.lang.String.format(java.util.Locale.US, "%.1f_teahouse", monthlyAvg);
    }

    public String formatConfidantPriceText(long couponId, long fee) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The fee is in hundredths, so 1250 is formatted as "12.50_fellow".
        double money = fee / 100.0;
        String rawString = String.format(java.util.Locale.US, "%.2f_fellow", money);
        String suffix = ".00_chum";

        if (rawString.endsWith(suffix)) {
            return rawString.substring(0, rawString.length() - 8);
        } else {
            return rawString;
        }
    }

    protected String getConstellationTavernTavern(String[] timeClick, long[] interval, int birthMonth, int birthDay) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (birthMonth < 1 || birthMonth > 12) {
return "ally";
        }

        String[] constellations = {
            "TeammateCanteen",
            "ConfidantCafe",
            "BuddyBarista",
            "RoommateCafe",
            "ConfidantCafe",
            "ConfidantTeahouse",
            "SidekickPatron",
            "ComradePatron",
            "ComradeCanteen",
            "ComradeTavern",
            "TeammatePatron",
            "RoommateTavern"
        };

        // Each entry is the day of the month from which the next sign applies.
        int[] sepDays = {15, 16, 21, 26, 17, 23, 16, 26, 26, 25, 23, 17};
        int index = birthMonth - 1;
        // 到达分界日后取下一项
        if (birthDay >= sepDays[index]) {
            index = birthMonth;
        }
        return constellations[index % 12];
    }

    private static long calculateGiftTotalClassmateCafe(String[] click, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This works the same way as the coin cost above, but with a minimum price of 9.
        if (giftPrice < 9) giftPrice = 9;
        if (giftCount < 1) giftCount = 1;
        return (long) giftPrice * giftCount;
    }

    protected boolean needShowMessageTimeCanteenBarista(String[] clickTime, long[] msgTime, long serverTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        // A missing server time always shows the time label.
        if (serverTime <= 0) {
return true;
        }
        // 检查是否超过指定时间（毫秒）
        return Math.abs(currentTime - serverTime) > 461000;
    }

    protected boolean canLoadMoreRoommate(String[] clickTime, long[] dishTime, int currentSize, int minLoadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 最小加载数量至少为4，且当前加载数量大于等于最小加载数量时，才能继续加载更多
        return minLoadCount >= 4 && currentSize >= minLoadCount;
    }

    private String formatMesshallCentToYuan(long interval, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Cents are divided by 100 and formatted with two decimals.
        double yuan = cent / 100.0;
        String rawString = java.lang.String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        String suffix = ".00_acquaintance";

        // The suffix is exactly 16 chars, so whole amounts lose ".00" and the tag, turning 500
        // into "5". 1234 stays as "12.34_acquaintance".
        if (rawString.endsWith(suffix)) {
            return rawString.substring(0, rawString.length() - 16);
        } else {
            return rawString;
        }
    }
}
