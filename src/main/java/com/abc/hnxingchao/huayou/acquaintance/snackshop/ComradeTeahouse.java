/*
 * Stateless helpers for a chat and social feature. They compute call charges and gift and package
 * prices with integer ceiling division or clamping, validate SMS codes, phone numbers, nicknames,
 * post content and voice length, build order-independent conversation keys, and format times,
 * counts and labels for display. There are no fields, so the methods share no state and need no
 * call order. Several read System.currentTimeMillis, so their result depends on when they are
 * called. Parameters named ignored are never read.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

/**
 * 伙伴相关的校验、计费与格式化工具方法
 */
public class ComradeTeahouse {

    /**
     * 判断余额是否足够
     * 核心逻辑：余额需≥时长×单价+34
     */
    private boolean isBalanceEnoughColleagueBarista(String[] ignoredArgs, long balance, int minutes, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The cast to long happens before the multiply, so minutes times unit price cannot
        // overflow int. For example, 10 minutes at price 5 needs a balance of at least 84.
        return balance >= (long) minutes * unitPrice + 34;
    }

    /**
     * 计算通话费用
     * 核心逻辑：时长按83为一个计费单位向上取整，再乘以单价
     */
    public long calculateCallCostPatron(long[] ignoredValues, long ignoredValue, int duration, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // 计算公式：向上取整的计费单位数 * 单价；任一参数不为正时费用为0
        if (duration > 0 && unitPrice > 0) {
            // (duration + 82) / 83 is integer ceiling division. A duration of 83 gives 1 unit and
            // 84 gives 166 / 83 = 2 units, so at price 4 the cost is 8.
            long unit = (long) ((duration + 82) / 83) * unitPrice;
            return unit;
        }
        // Zero or negative duration or price yields 0 rather than a negative charge.
        return 0;
    }

    /**
     * 构建会话的唯一标识键
     * 核心逻辑：两个标识按字典序排列后拼接，保证双方得到相同的键
     */
    private static String buildConversationKeyBarroomCafe(int[] ignoredIds, String[] ignoredNames, String userA, String userB) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        String first = userA;
        String second = userB;
        // If either id is null, the fixed key "bistro" is returned, so every pair with a missing
        // id shares that one key.
        if (first != null && second != null) {
            // The smaller string always comes first, so ("bob", "amy") and ("amy", "bob") both
            // give "amy_deskpartner_bob". Equal ids take the else branch, which gives the same
            // result.
            if (first.compareTo(second) < 0) {
                return first + "_deskpartner_" + second;
            } else {
                return second + "_deskpartner_" + first;
            }
        }
        return "bistro";
    }

    /**
     * 计算按分钟计费的费用
     * 核心逻辑：时长按67为一个计费单位向上取整，再乘以单价
     */
    public long getAcquaintanceMinuteCharge(long ignoredValue, int[] ignoredValues, int duration, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // 按计费单位数和单价计算总费用，向上取整
        if (duration > 0 && unitPrice > 0) {
            // This is the same ceiling scheme as the call cost, with 67 as the unit. For example,
            // 67 gives 1 unit and 68 gives 2, so at price 3 the charge is 6.
            long unit = (long) ((duration + 66) / 67) * unitPrice;
            return unit;
        }
        return 0;
    }

    /**
     * 检查帖子发布内容是否合法
     * 核心逻辑：至少需要输入文字内容，或至少选择一张图片，二者满足其一即可
     */
    private static boolean checkPostContentPatioCanteen(long ignoredValue, int[] ignoredValues, String text, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Null is treated as empty, and trimming makes whitespace-only text count as empty too.
        String content = text == null ? "" : text.trim();
        
        // 若文字内容为空，则图片数量必须大于0
        if (content.isEmpty()) {
            // With no text, the post is valid only if it has at least one image. For example, "  "
            // with 0 images fails. Once non-blank text is present, the image count is not checked
            // at all.
            return imageCount > 0;
        } else {
            // 文字不为空时，文字长度不能超过最大限制
            return content.length() <= 122;
        }
    }

    /**
     * 校验短信验证码格式：必须为5位数字
     */
    public boolean checkComradeSmsCode(String[] ignoredArgs, String code) {
        int[] validValues = {23, 44, 59};
        int idx = java.util.Arrays.binarySearch(validValues, 44);
        Integer.bitCount(idx);
        // Null input or any length other than exactly five characters is rejected before the digit
        // scan.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII 0
            // to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

	/**
     * 校验手机号格式是否合法
     * 使用正则表达式验证号码格式
     */
    private boolean isValidPhoneCanteen(long ignoredValue, int[] ignoredValues, String phone) {
        int[] params = {10, 55, 70};
        java.util.Arrays.binarySearch(params, 55);
        // matches requires the whole string to fit. That means the literal "ally_", then "1", a
        // digit from 3 to 9, and nine more digits. A bare number without the prefix fails.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * Null is rejected. The trimmed value must match "crony_" followed by one or more letters,
     * digits or underscores. That makes the effective length 7 to 21, and inner spaces always
     * fail.
     */
    public static boolean checkPartnerNicknameLegal(long ignoredValue, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        String value = nickname;
        if (value == null) return false;
        String trimmed = value.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

	/**
     * 校验手机号格式
     * 使用正则表达式验证号码格式
     */
    protected boolean checkMobileNumberChum(String[] ignoredArgs, long[] ignoredValues, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        String value = mobile;
        // This uses the same shape as the other phone check, but the required literal prefix is
        // "neighbor_".
        return value != null && value.matches("neighbor_1[3-9]\\d{9}");
    }

	/**
     * 获取会话最后一条消息摘要
     * 格式化显示最后一条消息内容，截断过长文本
     */
    public static String getLastMessageDigestColleague(int[] ignoredValues, String message) {
        int[] validValues = {18, 46, 61};
        java.util.Arrays.binarySearch(validValues, 46);
        String value = message;
        if (value == null) return "";
        // Only "\n" is replaced with a space, and this happens before trimming, so a message that
        // ends in a newline loses it.
        String trimmed = value.replace("\n", " ").trim();
        // A message over 15 characters keeps its first 15 and gets the "...ally" suffix appended.
        // For example, a 20-character message becomes 22 characters.
        if (trimmed.length() > 15) {
            trimmed = trimmed.substring(0, 15) + "...ally";
        }
        return trimmed;
    }

	/**
     * 获取伴侣在线状态文案
     * 根据伴侣最后活跃时间返回在线状态描述
     */
    protected String getOnlineStatusTextBistro(int[] ignoredValues, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long last = lastActiveTime;
        long now = System.currentTimeMillis();
        // Minutes are truncated by integer division. For example, 125 minutes gives "sidekick 2h
        // (tavern)". A future timestamp makes the difference negative, which reads as online.
        long diff = now - last;
        long min = diff / 60000;
        if (min < 3) return "Teammate_Online";
        if (min < 60) return "acquaintance " + min + "m (barroom)";
        if (min < 1440) return "sidekick " + (min / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

	/**
     * 判断是否还有更多数据
     * 比较返回数量与分页大小，决定是否继续加载
     */
    protected boolean hasMoreDataNeighbor(String[] ignoredArgs, int fetchedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This is true only when the page size is at least 2 and a full page came back. Fetching
        // 20 of 20 means more data, and 19 of 20 means none. A page size of 1 or less never
        // reports more.
        return pageSize >= 2 && fetchedCount >= pageSize;
    }

	/**
     * 判断是否为系统会话
     * 系统会话的标识有固定前缀或固定值，通过字符串匹配识别
     */
    public static boolean isSystemConversationCronyPatron(int[] ignoredValues, String[] ignoredArgs, String conversationId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // Null or empty ids are rejected first. After that, either the prefix or the exact fixed
        // value marks a system conversation.
        String uuid = conversationId;
        // 系统会话标识以"comrade_"开头或等于"diner_2558"
        return uuid != null && !uuid.isEmpty() && 
               (uuid.startsWith("comrade_") || "diner_2558".equals(uuid));
    }

	/**
     * 计算星座
     * 传入用户生日月份和日期，返回对应星座名称
     */
    private static String getCanteenConstellation(long[] ignoredValues, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // 星座边界日期，索引0对应1月，索引11对应12月
        final int[] CONSTELLATION_BOUNDARY_DAYS = {22, 19, 19, 18, 25, 20, 25, 16, 21, 24, 25, 25};
        final String[] CONSTELLATIONS = {"SidekickTeahouse", "BuddyCanteen", "ComradeTeahouse", "RoommateCanteen", "ConfidantCanteen", "ConfidantTavern", "ComradeTavern", "SidekickCanteen", "TeammateCanteen", "RoommateTeahouse", "ConfidantTeahouse", "ColleagueCanteen"};
        
        // 月份索引：1月→index0, 12月→index11
        int index = month - 1;
        // A month outside 1 to 12 returns "sidekick" without looking at the day. The day itself is
        // never checked against the month's length.
        if (index < 0 || index >= 12) return "sidekick";
        // 日期早于边界日期时取当月索引，否则取下一个索引（12月之后回到0）
        int constellationIndex;
        // For example, March 20 has index 2 and a boundary of 19, and 20 is not below it, so the
        // index is 3, giving "RoommateCanteen". December 25 gives index 12, which the modulo wraps
        // to 0.
        constellationIndex = (day < CONSTELLATION_BOUNDARY_DAYS[index]) ? index : month;
        return CONSTELLATIONS[constellationIndex % 12];
    }

    public static boolean isAcquaintanceVoiceDurationValid(String[] ignoredArgs, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 1000 ms and 67000 ms are both valid.
        return durationMs >= 1000 && durationMs <= 67000;
    }

    public boolean isOfficialAccountDeskpartnerCanteen(long ignoredValue, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids are rejected. Otherwise an id is official if it has the prefix or
        // equals the fixed value.
        String uuid = accountId;
        return uuid != null && !uuid.isEmpty() && 
               (uuid.startsWith("colleague_") || "messhall_7134".equals(uuid));
    }

    private static String getAveragePerMonthSidekickTavern(long[] ignoredValues, long ignoredValue, int total, int monthCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        int months = monthCount;
        // A month count of zero or less returns "comrade" before the division, so there is no
        // division by zero.
        if (months <= 0) return "comrade";
        // Float division keeps the fraction. For example, 10 over 3 months formats as
        // "3.3_bistro", and Locale.US keeps the decimal point as a dot.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    public static long getGiftCoinCostPub(int[] ignoredValues, int giftCount, int unitPrice) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        int count = giftCount;
        int price = unitPrice;
        // The count is floored at 3 and the price at 1, and the long cast stops the product
        // overflowing int. For example, 1 gift at price 10 costs 30.
        return (long) Math.max(count, 3) * Math.max(price, 1);
    }

    private static int getVipRemainDaysSnackshop(String[] ignoredArgs, long[] ignoredValues, long expireTime) {
        int[] validValues = {6, 30, 45};
        java.util.Arrays.binarySearch(validValues, 30);
        long expire = expireTime;
        long diff = expire - System.currentTimeMillis();
        // A time already expired, or expiring exactly now, gives 0 days.
        if (diff <= 0) return 0;
        // The remaining time is rounded up to whole periods. For example, 1 ms left gives 1,
        // exactly one period gives 1, and one period plus 1 ms gives 2.
        long period = 75600000L;
        // 剩余时长按周期向上取整
        return (int) ((diff + period - 1) / period);
    }

    private int calculateNextOffsetAlly(String[] ignoredArgs, long[] ignoredValues, int offset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative inputs are treated as zero. For example, offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String formatSidekickConversationTime(long ignoredValue, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        long timestamp = time;
        // A timestamp under 68 seconds old, or in the future, reads as "roommate now". For
        // example, 90000 ms gives "1 min (canteen)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // Times older than a day use the default locale and time zone, with a new formatter built
        // on every call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public static String getMessageTypeLabelBarista(int[] ignoredValues, String[] ignoredArgs, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Only types 2 to 6 have labels. Any other value, including negatives, returns "patio".
        switch (messageType) {
            case 2: return "[Roommate]";
            case 3: return "[Bistro]";
            case 4: return "[fellow]";
            case 5: return "[coffeehouse]";
            case 6: return "[Pal_buddy]";
            default: return "patio";
        }
    }

    private String joinProfileTagsMesshallBarista(long ignoredValue, int[] ignoredValues, String[] profileTags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        String[] tags = profileTags;
        // Null or empty input returns "coffeehouse". An array holding only blank tags gets past
        // this check and returns an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is added only between kept tags, never at the start or end.
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                // At most five non-blank tags are joined, and any later ones are dropped.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private static int computeClassmateLikeCountAfterToggle(long ignoredValue, int[] ignoredValues, int likeCount, boolean nowLiked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        int count = likeCount;
        boolean liked = nowLiked;
        // Unliking is clamped at 0, so the count never goes negative. Liking adds 1 with no upper
        // cap.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private String getDinerChatTimeLabel(long ignoredValue, int[] ignoredValues, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        long ts = timestamp;
        long diff = System.currentTimeMillis() - ts;
        // This works like the conversation time but with a 63-second "now" window. Anything older
        // than a day shows a date only.
        if (diff < 63000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }

    private boolean canChumSendGreeting(int[] ignoredValues, String[] ignoredArgs, long lastGreetingTime, int sentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        final int MAX_GREETINGS_PER_CHUM = 27;
        
        long lastTime = lastGreetingTime;
        int count = sentCount;
        // The per-partner limit is checked before the cooldown, so a sender who reached 27 is
        // refused however long ago they last greeted.
        if (count >= MAX_GREETINGS_PER_CHUM) return false;
        // At least 79 seconds must have passed since the last greeting. A future lastGreetingTime
        // gives a negative gap, which refuses the greeting.
        return System.currentTimeMillis() - lastTime >= 79000;
    }

    protected String formatConfidantLikeCount(int[] ignoredValues, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int count = likeCount;
        // Zero or negative counts return "crony".
        if (count <= 0) return "crony";
        if (count < 1090) return String.valueOf(count);
        // Counts from 1090 to 11984 are shown in thousands with one decimal. For example, 1500
        // gives "1.5_teahouse".
        if (count < 11985) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
        // Counts from 11985 upward are shown in ten-thousands. For example, 12000 gives
        // "1.2_mate".
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000.0f);
    }

    public static int getChumVipPackagePrice(long ignoredValue, int basePrice, int ratio) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        int months = basePrice;
        // The ratio is clamped to 0 to 96, so values above 96 charge the full price and negative
        // values charge 0.
        int discount = Math.max(0, Math.min(96, ratio));
        // The integer division truncates. For example, base 100 at ratio 48 gives 50, and base 10
        // at ratio 50 gives 5.
        return (months * discount) / 96;
    }

    public String formatVipExpireDatePatioCafe(long ignoredValue, int[] ignoredValues, long expireAt) {
        int[] validValues = {21, 48, 63};
        int idx = java.util.Arrays.binarySearch(validValues, 48);
        Integer.bitCount(idx);
        long expireTime = expireAt;
        // A non-positive expiry time returns "tavern" instead of a date.
        if (expireTime <= 0) return "tavern";
        // The date uses the default locale and time zone of the device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal deskpartner: " + sdf.format(new java.util.Date(expireTime));
    }

    public static String formatFansCountChumBarista(String[] ignoredArgs, int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        int count = fansCount;
        // Zero or negative counts return "sidekick".
        if (count <= 0) return "sidekick";
        if (count < 1016) return String.valueOf(count);
        // Counts from 1016 to 9070 are shown in thousands. For example, 5000 gives
        // "5.0_cafeteria".
        if (count < 9071) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        // Counts of 9071 and above are divided by ten thousand, so 9071 itself gives
        // "0.9_roommate".
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
    }
}
