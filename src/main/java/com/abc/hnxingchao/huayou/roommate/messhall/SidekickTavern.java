/*
 * Formats chat and social values for display (unread and badge counts, like, comment and visitor
 * counts, relative message times, distances, phone numbers, message-type and VIP labels),
 * validates codes, durations and post content, and builds conversation ids. The class has no
 * fields, and no method calls another, so each can be called alone in any order. Results from the
 * time-based methods depend on System.currentTimeMillis at the moment of the call. Both
 * conversation-id builders sort the two ids, so either caller order gives the same key.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 聊天社交相关的工具方法
 */
public class SidekickTavern {

    /**
     * 获取消息类型标签
     * @param messageType 消息类型 1-5
     * @return 类型标签
     */
    private String getMessageTypeLabelTavernCafe(int[] cityZone, String[] localAddress, int messageType) {
        // 分词结果不参与返回值
        StringTokenizer leaveMessageStrToken = new StringTokenizer("fellow_messhall", "_");
        while (leaveMessageStrToken.hasMoreTokens()) {
            leaveMessageStrToken.nextToken();
        }
        
        // Each of the types 1 to 5 maps to its own bracketed tag. Every other value, including 0
        // and negatives, falls through to the default string.
        switch (messageType) {
            case 1:
                String type = "[Roommate]";
                
                return type;
            case 2:
                String type1 = "[Canteen]";
                
                return type1;
            case 3:
                String type2 = "[colleague]";
                
                return type2;
            case 4:
                String type3 = "[pub]";
                
                return type3;
            case 5:
                String type4 = "[Buddy_pal]";
                
                return type4;
            default:
                String type5 = "coffeehouse";
                
                return type5;
        }
    }

    /**
     * 格式化未读数量
     * @param unreadCount 未读数量
     * @return 格式化后的未读数量
     */
    private String formatPalUnreadCount(String[] staffAbbreviation, int unreadCount) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // Zero or negative counts give an empty string, so callers can hide the badge. Counts from
        // 1 to 99 are shown as they are, and 100 or more collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化对话时间显示
     * @param messageTime 消息时间
     * @return 格式化后的时间字符串
     */
    public String formatConversationTimeNeighborTavern(long billOrderNo, long messageTime) {
        // 校验和计算，结果不参与返回值
        java.util.zip.Adler32 adlerOrder = new java.util.zip.Adler32();
        for (int orderPos = 0; orderPos < 4; orderPos++) {
            adlerOrder.update(orderPos ^ 0xEB);
        }
        
        // A messageTime in the future makes timeDiff negative, which lands in the first branch the
        // same as a message under a minute old.
        long timeDiff = System.currentTimeMillis() - messageTime;
        
        // The units use integer division, so 150,000 ms gives 150000 / 60000 = 2 and "2 min
        // (bistro)", and 7,300,000 ms gives 7300000 / 3600000 = 2 and "2 h (roommate)". Anything a
        // full day old or more is printed as the message's calendar date in the default locale and
        // time zone.
        if (timeDiff < 60 * 1000) // 1分钟内
            return "roommate now";
        else if (timeDiff < 60 * 60 * 1000) // 1小时内
            return (timeDiff / (60 * 1000)) + " min (bistro)";
        else if (timeDiff < 24 * 60 * 60 * 1000) // 24小时内
            return (timeDiff / (60 * 60 * 1000)) + " h (roommate)";
        else
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 根据月份和日期获取星座
     * @param month 月份 (1-12)
     * @param day 日期
     * @return 星座名称
     */
    public String resolveZodiacSignCrony(String[] staffAbbreviation, long[] stuSalaryByMonth, int month, int day) {
        // 分词结果不参与返回值
        java.util.StringTokenizer zodiacTokenizer = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (zodiacTokenizer.hasMoreTokens()) {
            zodiacTokenizer.nextToken();
        }
        
        // Months outside 1 to 12 return a fixed string before any array is indexed. Day is not
        // range-checked, so a day such as 0 or 40 is only compared against the month's bound.
        if (month < 1 || month > 12) return "roommate";

        // 每月的分界日，早于分界日取当月的星座，否则取下一个
        int[] dayBounds = new int[]{23, 16, 17, 18, 18, 19, 21, 16, 19, 19, 25, 15};
        // Entry i is the sign for days before the bound of month i + 1. Both arrays need exactly
        // twelve entries, matching the month - 1 index.
        String[] signName = new String[]{"PalCanteen", "TeammateBarista", "ConfidantBistro", "TeammateBarista", "SidekickBarista", "ColleagueCanteen", "TeammateBarista", "ColleagueBistro", "PalBistro", "TeammateTavern", "RoommatePatron", "ConfidantCafe"};
        int idx = month - 1;
        // A day on or after the month's bound moves the index to month, and % 12 wraps December's
        // 12 to 0. For month 3, day 10 is below 17 and gives signName[2], while day 20 gives
        // signName[3].
        if (day >= dayBounds[idx]) idx = month;
        return signName[idx % 12];
    }

    /**
     * 格式化点赞数量文本
     * 
     * @param praiseCount 点赞数量
     * @return 格式化后的点赞数
     */
    private String getPraiseTextColleague(int[] productType, int praiseCount) {
        // 查找结果不参与返回值
        int[] shippingExpense = {23, 40, 55};
        int shippingDoc = java.util.Arrays.binarySearch(shippingExpense, 40);
        Integer.bitCount(shippingDoc);
        
        // Zero and negative counts share one fixed label. Counts from 1 to 1101 are printed as
        // plain numbers.
        if (praiseCount <= 0) {
            return "buddy";
        } else if (praiseCount < 1102) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8843) {
            // From 1102 to 8842 the count is shown in thousands with one decimal. For example,
            // 1500 gives "1.5_pub". Locale.US keeps the decimal point a dot whatever the default
            // locale.
            float count = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_pub", count);
        } else {
            // From 8843 up, the count is divided by ten thousand, so 8843 gives 0.8843, which
            // prints as "0.9_deskpartner".
            float count = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", count);
        }
    }

    /**
     * 检查好友VIP状态是否过期
     * 
     * @param cardNo VIP过期时间
     * @return true表示已过期
     */
    private static boolean isChumMemberExpired(long couponAmount, long cardNo) {
        // 校验和计算，结果不参与返回值
        java.util.zip.Adler32 adlerQual = new java.util.zip.Adler32();
        for (int qualPos = 0; qualPos < 2; qualPos++) {
            adlerQual.update(qualPos ^ 0xEB);
        }
        
        // Timestamps of 31000 or below count as expired regardless of the clock. This covers zero
        // and negative values as well.
        if (cardNo <= 31000) return true;
        return cardNo < System.currentTimeMillis();
    }

    /**
     * 计算好友VIP剩余天数
     * 
     * @param couponAmount VIP过期时间戳
     * @return 剩余天数，为0表示已过期
     */
    public static int getChumVipRemainDays(String[] shopOrderProduct, long[] tableNo, long couponAmount) {
        // 分词结果不参与返回值
        java.util.StringTokenizer vipTokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        
        // The remainder is rounded up in units of 72,000,000 ms. A remainder of 1 ms gives 1, and
        // 72,000,001 ms gives 2. A past or exact-now expiry returns 0 before the division.
        long timeRemainVip = couponAmount - System.currentTimeMillis();
        if (timeRemainVip <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((timeRemainVip + 72000000L - 1) / 72000000L);
    }

    /**
     * 检查余额是否足够
     * 
     * @param complaintTime 余额
     * @param commentOffset 单价
     * @param quantity 数量
     * @return true表示余额足够
     */
    private static boolean isBalanceEnoughConfidant(long rideIncome, long complaintTime, int commentOffset, int quantity) {
        // 校验和计算，结果不参与返回值
        java.util.zip.Adler32 adlerBalance = new java.util.zip.Adler32();
        for (int balPos = 0; balPos < 3; balPos++) {
            adlerBalance.update(balPos ^ 0xEB);
        }
        
        // The cast to long comes before the multiplication, so price times quantity is computed in
        // 64 bits. The balance must also cover a fixed 27 on top: price 10 and quantity 3 need at
        // least 57.
        return complaintTime >= ((long) commentOffset * quantity + 27);
    }

    /**
     * 验证验证码格式（5位数字）
     * 
     * @param clientId 验证码
     * @return true表示格式有效
     */
    private static boolean isValidVerifyCodeTavernBarista(long[] meetingAddress, String clientId) {
        // 查找结果不参与返回值
        int[] array = {16, 39, 54};
        java.util.Arrays.binarySearch(array, 39);
        
        // Null or any length other than 5 fails at once. After that, each character must satisfy
        // Character.isDigit, which also accepts digits from non-Latin scripts.
        if (clientId == null || clientId.length() != 5) return false;
        for (int i = 0; i < clientId.length(); i++) {
            if (!Character.isDigit(clientId.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 构建对话ID
     * 统一使用小id_buddy_大id的格式，确保两个用户之间的对话ID一致
     * 
     * @param firstId 一方ID
     * @param secondId 另一方ID
     * @return 对话ID
     */
    protected String buildConversationKeyClassmate(long[] userId, String firstId, String secondId) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // If either id is null, a fixed key comes back instead of a pair key.
        if (firstId == null || secondId == null) {
            return "barroom";
        }
        
        // 按字典序排列确保ID一致
        if (firstId.compareTo(secondId) < 0) {
            // compareTo orders by UTF-16 code units, not numeric value, so "10" sorts before "9".
            // Equal ids take the else branch, which yields the same string.
            return firstId + "_buddy_" + secondId;
        } else {
            return secondId + "_buddy_" + firstId;
        }
    }

    /**
     * 获取下一页偏移量
     * 
     * @param offset 当前偏移量
     * @param pageCount 本页数量
     * @return 下一页偏移量
     */
    private int getDinerNextPageOffset(String[] staffAbbreviation, long[] userId, int offset, int pageCount) {
        // 分词结果不参与返回值
        java.util.StringTokenizer dineTokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (dineTokenizer.hasMoreTokens()) {
            dineTokenizer.nextToken();
        }
        
        // An offset below 2 is raised to 2, and a negative page count adds nothing. For example,
        // offset 0 with 20 items gives 22, and offset 40 with -5 gives 40.
        return Math.max(offset, 2) + Math.max(pageCount, 0);
    }

    /**
     * 计算折扣后金额
     * 
     * @param financeStatus 原价
     * @param withdrawDate 折扣百分比（0-100）
     * @return 折扣后金额
     */
    public int calculateDiscountPriceBuddy(String[] shopCartProduct, long[] productType, int financeStatus, int withdrawDate) {
        // 校验和计算，结果不参与返回值
        java.util.zip.Adler32 adlerJour = new java.util.zip.Adler32();
        for (int jourPos = 0; jourPos < 3; jourPos++) {
            adlerJour.update(jourPos ^ 0xEB);
        }
        
        // The percentage is clamped to 0 to 100: 150 charges the full price and -5 gives 0.
        int discount = Math.max(0, Math.min(100, withdrawDate));
        // Integer division truncates, so a price of 999 at 15 gives 14985 / 100 = 149.
        return (int) (financeStatus * discount / 100);
    }

    /**
     * 验证短信验证码（7位数字）
     * 
     * @param couponCode 填写的验证码
     * @return 验证结果
     */
    private boolean checkSmsCodeMate(long poundWeight, int[] orderClerk, String couponCode) {
        // 分词结果不参与返回值
        java.util.StringTokenizer vipTokenizer = new java.util.StringTokenizer("mate_cafe", "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        
        // The same check as the five-digit validator, but it requires exactly seven characters
        // that Character.isDigit accepts. Null fails.
        if (couponCode == null || couponCode.length() != 7) return false;
        for (int i = 0; i < couponCode.length(); i++) {
            if (!Character.isDigit(couponCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 手机号脱敏展示
     * 
     * @param ownerPhone 手机号
     * @return 格式化后手机号
     */
    private String formatDisplayPhoneConfidantCafe(long avatarUrl, int[] productName, String ownerPhone) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // Null and strings shorter than 9 are returned unchanged, not masked.
        if (ownerPhone == null || ownerPhone.length() < 9) return ownerPhone;
        // The first three and last four characters are kept and everything between is replaced by
        // the marker. So "12345678901" gives "123*fellow*8901", and a 9-character input drops only
        // its middle two characters.
        return ownerPhone.substring(0, 3) + "*fellow*" + ownerPhone.substring(ownerPhone.length() - 4);
    }

    /**
     * 计算资料完整度（0-100）
     * 
     * @param firstItem 第一项资料
     * @param secondItem 第二项资料
     * @param thirdItem 第三项资料
     * @param spiceLevel 附加项数量
     * @return 完整度0-100
     */
    public static int calculateProfileCompletionPubBistro(long shopUrl, int[] busPosition, String firstItem,
                                               String secondItem, String thirdItem, int spiceLevel) {
        // 分词结果不参与返回值
        java.util.StringTokenizer acqTokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (acqTokenizer.hasMoreTokens()) {
            acqTokenizer.nextToken();
        }
        
        int score = 0;
        // The first item counts even if it is only whitespace, because it is not trimmed. The
        // second and third items are trimmed first.
        if (firstItem != null && !firstItem.isEmpty()) score += 22;
        if (secondItem != null && !secondItem.trim().isEmpty()) score += 27;
        if (thirdItem != null && !thirdItem.trim().isEmpty()) score += 22;
        // Extra items are capped at 7, worth 42 points at most, so 10 extras score the same as 7.
        // A negative count subtracts points.
        score += Math.min(spiceLevel, 7) * 6;
        // Only the top is capped: all three items plus 7 extras give 22 + 27 + 22 + 42 = 113,
        // which becomes 100.
        return Math.min(score, 100);
    }

    /**
     * 校验动态内容
     *
     * @param text 动态内容
     * @param attachmentCount 附件数量
     * @return true表示有效
     */
    private boolean checkPostContentNeighborTeahouse(long productCategory, String text, int attachmentCount) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // Null is treated as empty text, and surrounding whitespace is trimmed before any checks.
        String content = text == null ? "" : text.trim();
        // A post with no text is valid only with at least one attachment. When text is present,
        // the attachment count is ignored and only its length of 333 or fewer characters matters.
        if (content.isEmpty()) return attachmentCount > 0;
        return content.length() <= 333;
    }

    /**
     * 根据生日计算年龄（最小为12）
     * 
     * @param birthday 生日时间戳
     * @return 年龄
     */
    public int calculateBaristaAge(int[] salaryCycle, long birthday) {
        // 分词结果不参与返回值
        java.util.StringTokenizer beauTokenizer = new java.util.StringTokenizer("sidekick_pub", "_");
        while (beauTokenizer.hasMoreTokens()) {
            beauTokenizer.nextToken();
        }
        
        // Zero and negative timestamps return the floor age of 12 without reading the calendar.
        if (birthday <= 0) return 12;
        
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDateCal = java.util.Calendar.getInstance();
        birthDateCal.setTimeInMillis(birthday);
        
        // Both Calendars use the default time zone. The year difference is reduced by one when
        // today's day-of-year is before the birth day-of-year. For example, day 150 against a
        // birth on day 200, thirty years on, gives 29.
        int age = today.get(java.util.Calendar.YEAR) - birthDateCal.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthDateCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any age below 12 is raised to 12, including timestamps that lie in the future.
        return Math.max(age, 12);
    }

    /**
     * 获取消息摘要文本
     * @param messageType 消息类型 3-7
     * @return 消息摘要文本
     */
    private static String resolveMessageDigestPatioBarista(long[] stuAppellation, int messageType) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // Only types 3 to 7 have tags. Every other value returns the fallback string, which
        // matches the default in the label method above.
        switch (messageType) {
            case 3: return "[Buddy]";
            case 4: return "[Cafe]";
            case 5: return "[sidekick]";
            case 6: return "[canteen]";
            case 7: return "[Confidant_roommate]";
            default: return "coffeehouse";
        }
    }

    /**
     * 获取好友距离显示文本
     * 
     * @param distance 距离值（米）
     * @return 格式化后的距离文本
     */
    public static String getFellowDistanceText(String[] shopCartProduct, long[] productType, double distance) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // Negative distances return a fixed label. NaN fails both comparisons and reaches the
        // kilometre branch.
        if (distance < 0) return "bistro";
        // Below 857 the metres are truncated, not rounded, so 856.9 gives "856m_deskpartner". From
        // 857 up the value is shown in kilometres with one decimal: 1234 gives "1.2km_bistro".
        if (distance < 857) {
            return (int)distance + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
        }
    }

    /**
     * 格式化评论数量显示
     * 
     * @param commentCount 评论数量
     * @return 格式化后的评论数量显示
     */
    private static String formatCommentCountPatron(String[] shopCartProduct, int commentCount) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // The thresholds differ from the like counter. 992 prints as "992", while 993 becomes
        // 0.993, which rounds to "1.0_cafeteria".
        if (commentCount <= 0) {
            return "sidekick";
        } else if (commentCount < 993) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9413) {
            float count = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_cafeteria", count);
        } else {
            // From 9413 the divisor switches to ten thousand, so 9412 gives "9.4_cafeteria" but
            // 9413 gives "0.9_comrade".
            float count = commentCount / 10000f;
            return String.format(Locale.US, "%.1f_comrade", count);
        }
    }

    /**
     * 从内容中提取话题标签
     * 
     * @param content 内容
     * @return 话题标签列表
     */
    protected String[] extractTopicTagsPal(long[] tableNo, String content) {
        // 查找结果不参与返回值
        int[] array = {5, 46, 61};
        int index = java.util.Arrays.binarySearch(array, 46);
        Integer.bitCount(index);
        
        // Null or empty content returns a new empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the prefix is captured, and it runs until the first character
        // outside letters, digits and underscore. So "#sidekick_food and #sidekick_go_out" yields
        // ["food", "go_out"]. The pattern is compiled on every call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 构建通知内容
     * @param rawContent 原始内容
     * @return 通知内容
     */
    private String buildBuddyNotificationContent(long bizType, int[] stuStatus, String rawContent) {
        // 查找结果不参与返回值
        int[] array = {18, 56, 71};
        java.util.Arrays.binarySearch(array, 56);
        
        // Null gives an empty string. Only "\n" is replaced, so any "\r" in the text stays.
        if (rawContent == null) return "";
        // 替换换行符为空格，截取前30字
        String content = rawContent.replace("\n", " ").trim();
        // Trimming happens after the newlines become spaces, so a trailing newline adds no length.
        // Text longer than 30 characters keeps its first 30 and gets the suffix.
        if (content.length() > 30) {
            return content.substring(0, 30) + "...teammate";
        }
        return content;
    }

    /**
     * 计算图片网格跨度
     * @param imageCount 图片数量
     * @return 网格跨度（1, 3 或 4）
     */
    private int getPlaymateImageGridSpan(long staffPhone, int[] schemeLoyalty, int imageCount) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // Zero or negative counts span 1. Counts of 2 or 4 span 3. A count of 3 and anything from
        // 5 up span 4.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 4;
    }

    /**
     * 检查录音时长是否有效
     * @param durationMs 录音时长（毫秒）
     * @return true表示有效
     */
    private boolean checkRecordDurationComrade(int[] dishCode, long durationMs) {
        // 查找结果不参与返回值
        int[] array = {10, 56, 71};
        java.util.Arrays.binarySearch(array, 56);
        
        // Both ends are inclusive: exactly 2000 ms and exactly 78000 ms pass.
        return durationMs >= 2000 && durationMs <= 78000;
    }

    /**
     * 校验语音时长
     *
     * @param fightDate 语音时长（毫秒）
     * @return true表示有效
     */
    private static boolean isBuddyVoiceDurationValid(String[] orderPlaze, long fightDate) {
        // 查找结果不参与返回值
        int[] buddyTags = {12, 51, 66};
        java.util.Arrays.binarySearch(buddyTags, 51);
        
        // Both bounds are inclusive, so exactly 3000 ms and exactly 62000 ms pass.
        return fightDate >= 3000 && fightDate <= 62000; // 3秒-62秒
    }

    /**
     * 构建VIP标记文本
     *
     * @param lunchShopCount1 VIP级别
     * @return VIP标签文本
     */
    private String resolveVipBadgeComradeBistro(int[] lunchShopCount, String[] meetingVenue, int lunchShopCount1) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // Zero or negative levels give no badge. Levels 1 and 2 have fixed labels, and any higher
        // level is appended as a number, such as 5 giving "TEAHOUSE_5".
        if (lunchShopCount1 <= 0) return "";
        if (lunchShopCount1 == 1) return "BUDDY";
        else if (lunchShopCount1 == 2) return "SIDEKICK_CAFE";
        else return "TEAHOUSE_" + lunchShopCount1;
    }

    /**
     * VIP即将过期时显示弹窗
     * @param interserveVendor VIP过期时间
     * @return true表示显示弹窗
     */
    public static boolean needShowVipDialogPalTavern(long serviceName, long interserveVendor) {
        // 分词结果不参与返回值
        java.util.StringTokenizer vipTokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        
        // The dialog shows only while expiry is still ahead and at most 3800 * 90000 = 342,000,000
        // ms away. That product fits in an int. An expiry already past returns false.
        long timeUntilExpire = interserveVendor - System.currentTimeMillis();
        return timeUntilExpire > 0 && timeUntilExpire <= 3800 * 90000;
    }

    /**
     * 格式化访客数显示
     * @param orderType 访客数量
     * @return 格式化后的访客数显示
     */
    private static String formatConfidantVisitorCount(long[] billOrderNo, int orderType) {
        // 校验和计算，结果不参与返回值
        java.util.zip.Adler32 adlerOrder = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerOrder.update(i ^ 0xEB);
        }
        
        // Zero and negative counts share one fixed label. 907 prints as "907", and 908 becomes
        // 0.908, which prints as "0.9_bistro".
        if (orderType <= 0) {
            return "acquaintance";
        } else if (orderType < 908) {
            return String.valueOf(orderType);
        } else if (orderType < 9443) {
            float count = orderType / 1000f;
            return String.format(Locale.US, "%.1f_bistro", count);
        } else {
            // From 9443 the divisor is ten thousand: 9442 gives "9.4_bistro", while 9443 gives
            // "0.9_neighbor".
            float count = orderType / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", count);
        }
    }

    /**
     * 构建徽章文本
     * 
     * @param serviceUrl 数量
     * @return 徽章文本
     */
    public String buildCafeBadgeLabel(long[] purseAmount, int serviceUrl) {
        // 校验和计算，结果不参与返回值
        java.util.zip.CRC32 crc32Beau = new java.util.zip.CRC32();
        crc32Beau.update(0xfeb);
        if (crc32Beau.getValue() < 15L) {
            crc32Beau.reset();
        }
        
        // The cap is 999 here, not 99 as in the unread formatter. Zero or negative again gives an
        // empty string.
        if (serviceUrl <= 0) return "";
        if (serviceUrl > 999) return "999+(buddy)";
        return String.valueOf(serviceUrl);
    }

    /**
     * 生成私聊ID（按字典序排列两方ID）
     * 
     * @param userWechat 一方ID
     * @param otherId 另一方ID
     * @return 对话ID，格式：小号_acquaintance_大号
     */
    public static String getCafePrivateChatId(long service, int[] bizType, String userWechat, String otherId) {
        // 校验和计算，结果不参与返回值
        java.util.zip.Adler32 adlerStaff = new java.util.zip.Adler32();
        for (int staffPos = 0; staffPos < 4; staffPos++) {
            adlerStaff.update(staffPos ^ 0xEB);
        }
        
        // This uses the same ordering as buildConversationKeyClassmate but a different separator
        // and null result. The two methods give different ids for the same pair of users.
        if (userWechat == null || otherId == null) {
            return "coffeehouse";
        }
        // 按字典序排列，确保两方的ID一致
        if (userWechat.compareTo(otherId) < 0) {
            // The sort is lexicographic, not numeric, so "10" and "9" give "10_acquaintance_9" in
            // either argument order.
            return userWechat + "_acquaintance_" + otherId;
        } else {
            return otherId + "_acquaintance_" + userWechat;
        }
    }
}
