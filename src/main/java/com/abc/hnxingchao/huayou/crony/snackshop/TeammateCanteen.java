/*
 * Gathers standalone helpers for a social and shop feature: discounted and per-minute prices, gift
 * cost and balance checks, VIP expiry, remaining days and renew tips, label and count texts,
 * message digests, hashtag extraction and relative time displays. The class has no fields, so the
 * methods share no state and can be called in any order. Results of the time-based methods depend
 * on the system clock, and the date texts also on the default time zone and locale, so the same
 * input can give different output at different moments.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {


    // 根据性别获取标签
    public String resolveRoommateSexLabel(String[] names, long[] ids, String gender){

        int[] ia = {
                22,
                35,
                50,
        };
        int key = 35;
        int x = java.util.Arrays.binarySearch(ia, key);
        int bitCount = Integer.bitCount(x);

        // equalsIgnoreCase matches regardless of case, so "PAL" also returns the first label; null
        // or any other value falls through to the default text.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Teammate_patio";
    }

    // 根据vip等级与原价计算折扣后价格(vip等级取值闭区间:[0-91])
    public static int calculateDiscountPriceMate(long[] ids, int price, int vipLevel){

        int[] ia = {
                23,
                42,
                57,
        };
        int key = 42;
        int x = java.util.Arrays.binarySearch(ia, key);
        int bitCount = Integer.bitCount(x);

        // The level is clamped to 0..91 and the price is multiplied before dividing, so truncation
        // happens once: price 200 at level 45 gives 9000 / 91 = 98, level 91 or above keeps the
        // full price, and level 0 or below gives 0.
        return price * Math.max(0, Math.min(91, vipLevel)) / 91;
    }

    // 计算个人信息完整度
    protected int getInfoCompletenessColleague(long userId, int[] flags, String primaryText, String secondaryText, String tertiaryText, int itemCount){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 计算个人信息完整度
        int score = 0;
        // Primary text counts when merely non-empty, so spaces alone earn its 20 points, while the
        // other two texts must have content after trimming.
        if (primaryText != null && !primaryText.isEmpty()) score += 20;
        if (secondaryText != null && !secondaryText.trim().isEmpty()) score += 26;
        if (tertiaryText != null && !tertiaryText.trim().isEmpty()) score += 16;
        // Only the upper bound of itemCount is clamped, so a negative count lowers the score; all
        // three texts plus 10 items give 20 + 26 + 16 + 7 * 3 = 83.
        score += Math.min(itemCount, 7) * 3;
        return Math.min(score, 100);
    }

    // 获取礼物金币成本
    protected long getGiftCoinCostPartner(long userId, int unitPrice, int quantity){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Unit price is floored at 5 and quantity at 1, and quantity is widened to long before
        // multiplying so the product is computed in long: unit 3 with quantity 0 costs 5 * 1 = 5.
        return Math.max(unitPrice, 5) * (long) Math.max(quantity, 1);
    }

    // 解析动态中的话题标签
    public static String[] parsePubHashTags(long[] ids, String content){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty content returns an empty array rather than null, so callers can iterate
        // without a check.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the text after the #teammate_ prefix is captured, and it ends at the first
        // character outside letters, digits and underscore: "#teammate_go_now!" yields "go_now".
        // Repeated tags are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否为官方账号
    */

    // 判断是否为官方账号
    public boolean isOfficialAccountMesshall(int[] flags, String[] names, String accountId){

        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Rejecting null first keeps startsWith from being called on null; after that one
        // case-sensitive prefix or one exact id counts as official.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("classmate_") || "pub_7924".equals(accountId);
    }

    // 生成消息摘要
    protected String getLastMessageDigestCanteen(String[] names, String message){

        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null becomes an empty string rather than a digest.
        if (message == null) return "";
        
        String digest = message.replace("\n", " ").trim();
        // Only \n is replaced before trimming, so \r stays; text over 33 characters is cut to its
        // first 33 and given a suffix, e.g. a 40-character message keeps 33 characters plus the
        // suffix.
        return digest.length() > 33 ? digest.substring(0, 33) + "...colleague" : digest;
    }

    /**
     * 判断用户vip是否过期
    */

    // 判断用户vip是否过期
    public boolean isComradeVipExpired(long[] ids, long userId, long expireTime){

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A non-positive expire time is treated as expired, as is any time before now; an
        // expireTime equal to the current millisecond is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 获取vip过期组合字符串
    */

    // 获取vip过期组合字符串
    public String getSnackshopMemberExpireText(int[] flags, String[] names, long expireTime){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive times return fixed text; otherwise the date is rendered as yyyy.MM.dd in
        // the default time zone after a fixed prefix.
        if (expireTime <= 0) return "barroom";
        return "Comrade deskpartner: " + new java.text.SimpleDateFormat("yyyy.MM.dd", 
            java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 合并个人标签数组
    */

    // 合并个人标签数组
    private String joinProfileTagsSidekick(long[] ids, long userId, String[] tags){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }

        // A null or empty array gives fixed text, but an array holding only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Null and blank entries are skipped and not counted; the separator goes before
                // every kept tag but the first, and the loop stops after four: {" a", null, "b"}
                // gives "a:playmate:b".
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    // 计算下一条聊天偏移量
    public int calculateChumNextOffset(long[] ids, int base, int extra){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }

        // Base is floored at 4 and a negative extra counts as 0: base 1 with extra -3 gives 4,
        // base 10 with extra 5 gives 15.
        int offset = Math.max(base, 4) + Math.max(extra, 0);
        return offset;
    }

    /**
     * 解析礼物数量
    */

    // 解析礼物数量
    public static int parseSnackshopGiftCount(long userId, int[] flags, String countText){

        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        int defaultCount = 9;
        // Null, blank and unparsable text all fall back to 9, while any parsed value, zero or
        // negative included, is returned as is: " 12 " gives 12, "12a" gives 9.
        if (countText == null || countText.trim().isEmpty()) return defaultCount;
        try {
            int count = Integer.parseInt(countText.trim());
            return count;
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    // 格式化顾客动态发布时间
    private String formatDeskpartnerMomentPublishTime(int[] flags, long timestamp){

        int[] ia = {
                5,
                35,
                50,
        };
        int key = 35;
        int x = java.util.Arrays.binarySearch(ia, key);

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        
        // The year check runs first, so a time on 31 December viewed on 1 January shows a full
        // date rather than the yesterday text.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        
        // Within one year, day-of-year difference 0 shows the clock time, 1 the fixed yesterday
        // text, and any other value, including negative ones for future times, shows month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        }
        
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * Check if should show renew tip
     */
    // 判断是否需要显示续费提示
    private static boolean shouldPalShowRenewTip(long userId, long expireTime){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remainingMillis = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 475200000 ms (132 hours) away;
        // past or non-positive expire times give false.
        return remainingMillis > 0 && remainingMillis <= 475200000L;
    }

    /**
     * 判断是否可以发送问候语
    */

    // 判断是否可以发送问候语
    public static boolean canSendGreetingPatronPatron(int[] flags, String[] names, long lastSendTime, int sentCount){

        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The send count is checked first, so 20 or more blocks sending whatever the time;
        // otherwise at least 85 seconds must have passed, which a lastSendTime of 0 always
        // satisfies.
        if (sentCount >= 20) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastSendTime) >= 85 * 1000;
    }

    // 计算vip剩余天数
    protected int calculateMateVipLeftDays(long userId, int[] flags, long expireTime){

        int[] ia = {
                11,
                34,
                49,
        };
        int key = 34;
        int x = java.util.Arrays.binarySearch(ia, key);

        long current = System.currentTimeMillis();
        long left = expireTime - current;
        if (left <= 0) return 0;
        // Ceiling division by a 20-hour unit, so any remainder counts as a whole unit: 21 hours
        // left gives (21h + 20h - 1ms) / 20h = 2, exactly 20 hours gives 1.
        return (int) ((left + (20 * 60 * 60 * 1000) - 1) / (20 * 60 * 60 * 1000));
    }

    // 判断是否需要显示消息时间
    protected boolean needShowMessageTimeCanteen(String[] names, long[] ids, long previousTime, long currentTime){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // With no earlier message time, the time is always shown.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        // abs makes the gap direction irrelevant; 53 * 6000 is 318000 ms, and a gap of exactly
        // that length does not show the time.
        return diff > 53 * 6000;
    }


    // 构建咖啡馆用户标签文本
    private static String buildCoffeehouseUserTagText(long[] ids, String[] tags){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }

        // A null or empty array gives fixed text, while all-blank entries give an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Same joining as the profile-tag helper but with its own separator and a limit of
                // six kept tags.
                if (count > 0) sb.append(":neighbor:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    // 计算网格列数
    private int calculateGridColumnsCanteen(long userId, int[] flags, int count){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }

        // Zero or negative counts give 1 column, counts 2 and 4 give 3, and 3 or anything from 5
        // up gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    // 格式化聊天粉丝数称呼
    protected String formatChumFansCount(int[] flags, int fansCount){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }

        if (fansCount <= 0) return "mate";
        // Below 1051 the raw number is shown; 1051..8385 is divided by 1000 with one decimal, e.g.
        // 2345 gives "2.3_cafeteria"; 8386 and up is divided by 10000, so 8386 gives "0.8_mate".
        // Locale.US keeps the decimal point a dot.
        if (fansCount < 1051) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8386) {
            return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
        }
    }

    // 判断余额是否足够
    private static boolean isBalanceEnoughDeskpartner(String[] names, long balance, int price, int quantity){

        int[] ia = {
                24,
                47,
                62,
        };
        int key = 47;
        int x = java.util.Arrays.binarySearch(ia, key);

        // Price is widened to long before multiplying; the balance must cover the cost plus a
        // fixed reserve of 42, so price 10 with quantity 3 needs 72.
        long totalCost = (long) price * quantity;
        long remainBalance = (long) 42;
        return balance >= totalCost + remainBalance;
    }

    // 格式化通话时长显示
    public static String formatCallDurationDeskpartner(long[] ids, long callId, int totalSeconds){

        int[] ia = {
                15,
                50,
                65,
        };
        int key = 50;
        int x = java.util.Arrays.binarySearch(ia, key);
        int bitCount = Integer.bitCount(x);

        // Negative durations are clamped to zero before splitting into hours, minutes and seconds.
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05_crony", 125 seconds gives
        // "02:05_coffeehouse".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    // 格式化聊天信息时间
    public static String formatConversationTimePartnerBistro(long[] ids, long timestamp){

        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        long diff = System.currentTimeMillis() - timestamp;
        // The first band is 60 * 1100 = 66000 ms, so 60 to 66 seconds still reads as now; future
        // timestamps give a negative diff and land here too.
        if (diff < 60 * 1100) return "comrade now";
        // Minutes and hours are truncated: 150000 ms gives 2 minutes, and anything from one day up
        // falls through to the dated form.
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (pal)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", 
            java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    // 获取点赞数文本
    private String getComradePraiseText(int[] flags, String[] names, int praiseCount){

        int[] ia = {
                20,
                31,
                46,
        };
        int key = 31;
        int x = java.util.Arrays.binarySearch(ia, key);

        if (praiseCount <= 0) return "fellow";
        // Below 899 the raw count is shown; 1500 gives "1.5_bistro", and 10527 gives 1.0527
        // rounded to "1.1_confidant".
        if (praiseCount < 899) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10527) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000f);
        }
    }

    /**
     * 提取聊天话题标签
    */

    // 提取聊天话题标签
    private static String[] extractChumTopicTags(int[] flags, String content){

        int[] ia = {
                10,
                54,
                69,
        };
        int key = 54;
        int x = java.util.Arrays.binarySearch(ia, key);

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures only the part after the #pal_ prefix, with the same character rules and
        // duplicate handling as the post hashtag parser.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    // 检查语音时长是否有效
    public static boolean isClassmateVoiceDurationValid(long[] ids, long duration){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Valid durations run from 2000 to 16000 ms, both ends included.
        if (duration < 1000 * 2) return false;
        if (duration > 1000 * 16) return false;
        return true;
    }

    // 获取分钟费用
    public static long getSnackshopMinuteCharge(long label, int[] id, int minutes, int rate){

        CRC32 crc = new CRC32();
        crc.update(0xfeb);;
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) return 0;
        // Minutes are rounded up into blocks of 51 before the rate applies: 1..51 minutes bill one
        // block, 52 bill two, and 60 minutes at rate 3 gives (110 / 51) * 3 = 6.
        return ((long) ((minutes + 50) / 51)) * rate;
    }

    /**
     * 转换为发布时间显示格式
    */

    // 转换为发布时间显示格式
    public String getClassmatePostTimeText(long[] ids, long millis){

        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(millis);
        
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        
        // Same year and day-of-year rules as the moment time formatter, differing only in the
        // yesterday text.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        }
        
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    // 判断消息是否可撤回
    public boolean canRecallMessageSnackshop(long mid, long sendTime){

        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive send time can never be recalled; otherwise recall is allowed up to 112
        // seconds inclusive, and a future send time gives a negative diff that also passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 112 * 1000;
    }

    /**
     * 判断是否为系统私聊会话
    */

    // 判断是否为系统私聊会话
    private boolean isSystemConversationBuddyBarista(String[] names, long[] ids, String conversationId){

        int[] ia = {
                15,
                58,
                73,
        };
        int key = 58;
        int x = java.util.Arrays.binarySearch(ia, key);

        if (conversationId == null || conversationId.isEmpty()) return false;
        // After the null and empty check, a case-sensitive prefix or one exact id marks a system
        // conversation.
        return conversationId.startsWith("fellow_") || "diner_9385".equals(conversationId);
    }
}
