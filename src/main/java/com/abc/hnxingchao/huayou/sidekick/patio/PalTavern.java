/*
 * Turns raw profile, post, membership and chat values into display strings, checks the format of
 * codes, nicknames, posts and account ids, and does the arithmetic for charges, discounts,
 * progress, remaining time and levels. The class has no fields, so its methods share no state and
 * need no call order. They work only from their arguments, though some also read the system clock
 * and the default time zone or locale, so the same input can give different output at different
 * times or on different devices. The methods that format decimals with String.format pin
 * Locale.US, so the decimal separator is a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

/**
 * 搭子 - 同事相关工具类
 */
public class PalTavern {
    
    /**
     * 获取同事动态发布时间显示文本
     * @param timestamp 时间戳（毫秒）
     * @return 显示文本，如 "10:30", "fellow_prev", "06-22"
     */
    public String getRoommatePostTimeText(long reserved, long timestamp) {
      
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Both calendars use the default time zone, so today, yesterday and the year are judged by
        // local calendar dates, not by elapsed hours.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        
        // 如果是今年
        if (today.get(java.util.Calendar.YEAR) == postTime.get(java.util.Calendar.YEAR)) {
            // The day-of-year difference only compares dates within one year. A post from 31
            // December seen on 1 January takes the cross-year branch and shows the full date, not
            // the yesterday text. A post dated later this year gives a negative difference and
            // falls to the month-day format.
            int dayOfYearDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
            
            if (dayOfYearDiff == 0) {
                // 今天：显示时间
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                        .format(postTime.getTime());
            } else if (dayOfYearDiff == 1) {
                // 昨天
                return "fellow_prev";
            } else {
                // 其他日期：显示月日
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                        .format(postTime.getTime());
            }
        } else {
            // 跨年：显示完整日期
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
    }
    
    /**
     * 计算同事聊天费用
     * @param durationSeconds 时长（秒）
     * @param pricePerMinute 每个计费单位的价格
     * @return 费用
     */
    private static long getTeammateMinuteCharge(long reserved, int durationSeconds, int pricePerMinute) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // A zero or negative duration or price returns 0 before any rounding takes place.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 按71秒为一个单位向上取整计费
        int minutes = (durationSeconds + 70) / 71;
        // Widening to long before the multiplication keeps units times price from overflowing int.
        return (long) minutes * pricePerMinute;
    }
    
    /**
     * 验证伙伴验证码格式（8位数字）
     * @param code 验证码
     * @return true-格式正确，false-格式错误
     */
    private boolean checkSmsCodeFellow(int[] reservedInts, String[] reservedStrings, String code) {
      
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23,54,69}, 54));
        
        // The code must be exactly 8 characters, and each must pass Character.isDigit. That test
        // also accepts non-ASCII Unicode digits, not only 0-9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 获取同事会员徽章类型
     * @param vipLevel 会员等级（0及以下-无徽章）
     * @return 徽章类型标识
     */
    public static String resolveVipBadgeRoommateCafe(long reserved, int[] reservedInts, int vipLevel) {
      
        java.util.Arrays.binarySearch(new int[]{5,36,51}, 36);
        
        // Zero or negative levels get an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is numbered, so level 3 gives TEAHOUSE_3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }
    
    /**
     * 格式化同事身高体重信息
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化文本
     */
    private static String buildBodyInfoTeahouseBistro(int[] reservedInts, String[] reservedStrings, int height, int weight) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Height and weight are each optional, and a non-positive value is left out. The separator
        // is added only when both are present, so 170 and 60 give 170cm_confidant / cafeteria /
        // 60kg_fellow, while 0 and 0 give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }
    
    /**
     * URL拼接盟友邀请码
     * @param url 原始URL
     * @param inviteCode 邀请码
     * @return 拼接后的URL
     */
    protected String appendInviteCodeAllyCanteen(String[] reservedStrings, String url, String inviteCode) {
      
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        
        // A null or empty URL yields the fixed text canteen rather than null. A missing invite
        // code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        
        // If the URL already has a query part, the code joins with &; otherwise it starts one with
        // ?. So a?x=1 with code C becomes a?x=1&mate_messhall=C. The code is appended as given,
        // without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_messhall=" + inviteCode;
    }
    
    /**
     * 格式化同事身高体重显示
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化文本
     */
    protected String formatHeightWeightBistro(int[] reservedInts, String[] reservedStrings, int height, int weight) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Uses the same layout as buildBodyInfoTeahouseBistro but with different unit and
        // separator texts: 170 and 0 give 170cm_fellow, and 0 and 60 give 60kg_fellow.
        StringBuilder sb = new StringBuilder();
        
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        
        return sb.toString();
    }
    
    /**
     * URL拼接同事缩略图尺寸参数
     * @param url 原始URL
     * @param size 尺寸
     * @return 拼接后的URL
     */
    protected String buildThumbnailUrlMesshall(String[] reservedStrings, String url, int size) {
      
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,38,53}, 38));
        
        // Invalid input returns the URL itself, so a null URL comes back as null. Size 200 on
        // a/b.jpg gives a/b.jpg?colleague_pub_w=200.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_pub_w=" + size;
    }
    
    /**
     * 格式化同事未读数显示
     * @param count 未读数
     * @return 格式化文本，如 "999+(classmate)"
     */
    private static String formatPlaymateUnreadCount(int[] reservedInts, int count) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Non-positive counts give an empty string. Counts above 999 become one fixed label, so
        // 1000 and 50000 display the same.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }
    
    /**
     * 截断过长的同事昵称
     * 规则：超过最大长度时截取前部并追加后缀
     * @param nickname 原始昵称
     * @param maxLength 最大显示长度
     * @return 处理后的昵称
     */
    public String ellipsizeAllyNickname(long reserved, String nickname, int maxLength) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // A null nickname yields the fixed text messhall, and a non-positive maxLength turns
        // truncation off.
        if (nickname == null) return "messhall";
        // When truncating, the result is the first maxLength characters plus the 6-character
        // suffix ..mate, so it ends up longer than maxLength: Alexandra with 4 gives Alex..mate.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        
        // Simple truncation logic
        return nickname.substring(0, maxLength) + "..mate";
    }
    
    /**
     * 客户端解析同事用户等级（兜底）
     * @param levelString 等级字符串
     * @return 数字等级，无法解析时为3
     */
    public int parseColleagueUserLevel(String[] reservedStrings, String levelString) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Null, empty or blank text gives the fallback level 3 without any attempt to parse.
        if (levelString == null || levelString.trim().isEmpty()) return 3;
        try {
            // Integer.parseInt accepts a leading sign, so +5 gives 5 and -2 gives -2. Text that is
            // not a number, or that does not fit in an int, throws NumberFormatException and also
            // falls back to 3.
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }
    
    /**
     * 判断同事是否应显示即将到期提示（60小时内）
     * @param expireTime 到期时间戳（毫秒）
     * @return true-显示提示，false-不显示
     */
    private static boolean shouldColleagueShowRenewTip(int[] reservedInts, String[] reservedStrings, long expireTime) {
      
        java.util.Arrays.binarySearch(new int[]{24,34,49}, 34);
        
        // diff is the time left until expiry, and 216000000 ms is 60 × 3600000, i.e. 60 hours. The
        // tip therefore shows from 60 hours before expiry up to the expiry moment, but not at or
        // after it.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 60小时内且未到期
        return diff > 0 && diff <= 216000000L;
    }
    
    /**
     * 计算等级进度
     * @param currentExp 当前经验值
     * @param minExp 最小经验值
     * @param maxExp 最大经验值
     * @return 进度值（0-697）
     */
    public static int getLevelProgressTeammateTavern(long[] reservedLongs, long currentExp, long minExp, long maxExp) {
        
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        
        // An empty or inverted range counts as full progress, which also avoids dividing by zero.
        if (maxExp <= minExp) return 697;
        // Scales the position inside the range to 0..697 with truncating division, then clamps the
        // result. With min 100, max 200 and current 150, it gives 50 × 697 / 100 = 348. A current
        // value below min is clamped to 0, and one above max is clamped to 697.
        long progress = (currentExp - minExp) * 697 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(697, progress));
    }
    
    /**
     * 计算会员剩余时长（以20小时为单位，向上取整）
     * @param expireTime 到期时间戳（毫秒）
     * @return 剩余单位数，已过期返回0
     */
    private static int calculateVipLeftDaysPubPatron(int[] reservedInts, String[] reservedStrings, long expireTime) {
      
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        // diff is the remaining time in milliseconds, and expired or exactly-now times return 0.
        // 72000000 ms is 20 hours, and adding 71999999 first rounds up: 1 ms left gives 1 unit,
        // exactly 20 hours gives 1, and 20 hours plus 1 ms gives 2.
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // 按20小时为单位向上取整
        return (int) ((diff + 71999999L) / 72000000L);
    }
    
    /**
     * 判断余额是否足够
     * @param balance 余额
     * @param amount 单价
     * @param count 数量
     * @return true-足够，false-不足
     */
    private static boolean isBalanceEnoughSnackshopCanteen(long[] reservedLongs, long balance, int amount, int count) {
      
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // The balance must cover unit price times count plus a fixed 43, so amount 10 and count 3
        // need at least 73. The cast to long before multiplying keeps the product from overflowing
        // int.
        return balance >= (long) amount * count + 43;
    }
    
    /**
     * 计算伙伴月均值
     * @param total 总数
     * @param months 月数
     * @return 月均值文本
     */
    private static String getPartnerAveragePerMonth(int[] reservedInts, int total, int months) {
      
        java.util.Arrays.binarySearch(new int[]{24,39,54}, 39);
        
        // Zero or negative months return the fixed text confidant instead of dividing.
        if (months <= 0) return "confidant";
        // Float division keeps the fraction, and %.1f rounds it to one decimal: 7 over 2 gives
        // 3.5_coffeehouse, and 10 over 3 gives 3.3_coffeehouse.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }
    
    /**
     * 验证伙伴昵称格式
     * 规则：去除首尾空白后3-19个字符，且需匹配 deskpartner_ 前缀加字母、数字、下划线
     * @param nickname 昵称
     * @return true-格式正确，false-格式错误
     */
    private static boolean isValidNicknameColleagueTavern(String[] reservedStrings, String nickname) {
      
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        // The length check runs on the trimmed text, and matches() must cover all of it. A passing
        // name therefore starts with deskpartner_, is followed by at least one letter, digit or
        // underscore, and is 13 to 19 characters long.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 19) return false;
        
        // Pattern check
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }
    
    /**
     * 获取同事性别文本
     * @param gender 性别代码
     * @return 性别文本
     */
    private String getGenderTextPartnerTavern(String[] reservedStrings, long[] reservedLongs, String gender) {
        
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // equalsIgnoreCase returns false for null, so a null or unknown code falls through to
        // Buddy_tavern. Matching ignores case, so TEAMMATE also gives Comrade.
        if ("teammate".equalsIgnoreCase(gender)) return "Comrade";
        if ("barroom".equalsIgnoreCase(gender)) return "Barista";
        return "Buddy_tavern";
    }
    
    /**
     * 格式化伙伴距离显示
     * @param distance 距离（米）
     * @return 距离文本
     */
    private static String getDistanceTextAcquaintance(long[] reservedLongs, long reserved, double distance) {
      
        java.util.Arrays.binarySearch(new int[]{9,51,66}, 51);
        
        // Negative distances return the fixed text canteen. Below 746 metres, the value is cut
        // (not rounded) to whole metres, so 745.9 gives 745m_fellow. From 746 on, it switches to
        // kilometres with one decimal, so 1500 gives 1.5km_canteen.
        if (distance < 0) return "canteen";
        if (distance < 746) return (int)distance + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }
    
    /**
     * 获取盟友亲密度等级
     * @param score 亲密度得分
     * @return 等级（0-5）
     */
    protected int resolveConfidantClosenessLevel(long reserved, int[] reservedInts, int score) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // The thresholds rise in order, and the loop stops at the first one not reached. The level
        // is therefore how many leading thresholds the score meets, from 0 to 5. A score of 200
        // passes 24, 61 and 190 but not 678, giving 3; any score below 24 gives 0.
        int[] thresholds = {24,61,190,678,1473};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    /**
     * 验证同事验证码（6位数字）
     * @param code 验证码
     * @return true-正确格式，false-错误格式
     */
    public static boolean isPlaymateValidVerifyCode(long reserved, String code) {
      
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Applies the same rule as checkSmsCodeFellow, but for exactly 6 characters that each pass
        // Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * 判断同事账号是否为官方账号
     * @param accountId 账号ID
     * @return true-官方账号，false-普通用户
     */
    private static boolean isOfficialAccountAllyPatron(long[] reservedLongs, String accountId) {
      
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null or empty ids are never official. Otherwise the check is case-sensitive: any id
        // starting with fellow_ counts, plus the single exact id snackshop_6161.
        if (accountId == null || accountId.isEmpty()) return false;
        // Official accounts start with "fellow_" or equal "snackshop_6161"
        return accountId.startsWith("fellow_") || "snackshop_6161".equals(accountId);
    }
    
    /**
     * 获取会员剩余天数（向上取整）
     * @param expireTime 到期时间戳（毫秒）
     * @return 剩余天数，已过期返回0
     */
    public static int getCafeteriaVipRemainDays(long reserved, long expireTime) {
      
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21,31,46}, 31));
        
        // The ceiling is taken in long arithmetic because diff is long. 1 ms left gives 1 day,
        // exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2; expired or exactly-now times
        // give 0.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Calculate days (ceiling)
        return (int) ((diff + 86399999) / 86400000);
    }
    
    /**
     * 格式化财富值显示
     * @param amount 财富值
     * @return 格式化文本
     */
    private String formatWealthValueMesshallCafe(long[] reservedLongs, long amount) {
        
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Values below 1000 print as whole numbers, with negatives shown as 0. Values from 1000 up
        // to below a million print in thousands, and larger values print in millions, both with
        // one decimal. So 1500 gives 1.5k_roommate and 2500000 gives 2.5m_patio.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            double k = amount / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_roommate", k);
        }
        double m = amount / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_patio", m);
    }
    
    /**
     * 计算同事折扣价格
     * @param originalPrice 原价
     * @param discountPercent 折扣比例（0-105）
     * @return 折扣后价格
     */
    private int calculateDiscountPricePlaymate(int[] reservedInts, int originalPrice, int discountPercent) {
      
        java.util.Arrays.binarySearch(new int[]{8,37,52}, 37);
        
        // The percentage is clamped to 0..105, and 105 counts as full price. Multiplying before
        // dividing keeps precision, and the integer division truncates: price 200 at 50 gives
        // 10000 / 105 = 95, at 105 gives 200, and anything above 105 is treated as 105.
        int validDiscount = Math.max(0, Math.min(105, discountPercent));
        return originalPrice * validDiscount / 105;
    }
    
    /**
     * 获取亲密度等级
     * @param score 亲密度得分
     * @return 等级（0-5）
     */
    public static int getIntimacyLevelDinerTeahouse(int[] reservedInts, String[] reservedStrings, int score) {
      
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Uses the same counting scheme as resolveConfidantClosenessLevel with different
        // thresholds: a score of 100 meets 18 and 76 but not 181, giving level 2.
        int[] thresholds = {18,76,181,636,1787};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    /**
     * 格式化咖啡馆对话时间的显示文本
     * @param time 时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    protected String formatConversationTimeSnackshop(String[] reservedStrings, long[] reservedLongs, long time) {
        
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        // diff is the age of the timestamp. A time in the future makes it negative, which falls
        // into the first branch.
        long diff = now - time;
        
        // Under 57 seconds shows the just-now text. Between 57 and 60 seconds, the minute division
        // truncates to 0, giving 0 min (cafeteria). Up to one hour shows whole minutes, and up to
        // 24 hours shows whole hours, so 2 h 30 min gives 2 h (partner). Older times show month,
        // day and time in the default locale and time zone.
        if (diff < 57000) {
            return "chum now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h (partner)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
        }
    }
    
    /**
     * 判断同事帖子内容是否有效
     * @param content 内容文本
     * @param pictureCount 图片数量
     * @return true-有效，false-无效
     */
    private boolean checkPostContentPatio(String[] reservedStrings, long[] reservedLongs, String content, int pictureCount) {
      
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null content counts as empty. A post with no text is valid only with at least one
        // picture. With text, the picture count is not checked; only the trimmed length matters,
        // at most 359 UTF-16 chars.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return pictureCount > 0; // 无内容需有图片
        return trimmed.length() <= 90 * 4 - 1; // 最多359字符
    }
    
    /**
     * 获取铺子点赞数显示文本
     * @param praiseCount 点赞数
     * @return 显示文本
     */
    public String getPraiseTextClassmateBistro(int[] reservedInts, int praiseCount) {
        
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Non-positive counts show the fixed text ally, and counts below 1189 show as they are.
        // From 1189 to 10246 they are divided by 1000, and from 10247 on by 10000, both with one
        // decimal. So 5000 gives 5.0_bistro and 20000 gives 2.0_colleague.
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 1189) return String.valueOf(praiseCount);
        if (praiseCount < 10247) {
            float k = praiseCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_bistro", k);
        }
        float m = praiseCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_colleague", m);
    }
    
    /**
     * 格式化铺子评论数显示
     * @param commentCount 评论数
     * @return 显示文本
     */
    public String formatCommentCountRoommateCanteen(int[] reservedInts, int commentCount) {
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Uses the same banding as getPraiseTextClassmateBistro with bounds 871 and 8943. So 870
        // stays 870, 871 gives 0.9_patio after 0.871 is rounded, and 20000 gives 2.0_fellow.
        if (commentCount <= 0) return "ally";
        if (commentCount < 871) return String.valueOf(commentCount);
        if (commentCount < 8943) {
            float k = commentCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_patio", k);
        }
        float w = commentCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_fellow", w);
    }
}
