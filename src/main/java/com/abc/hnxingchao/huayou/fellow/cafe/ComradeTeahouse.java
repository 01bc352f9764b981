/*
 * Stateless helpers for a chat and social client. Each method takes its inputs as arguments and
 * returns a boolean, a number or display text, and no fields are shared, so calls can come in any
 * order. Most formatters follow one shape: a guard returns a fixed placeholder for null, empty,
 * zero or negative input, then a ladder of thresholds picks raw digits, thousands or
 * ten-thousands. They format with Locale.US, so the decimal separator is always a dot. The recall
 * and greeting checks read System.currentTimeMillis() directly, so their results depend on the
 * clock at call time.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

public class ComradeTeahouse {

    /**
     * Null is treated as empty. After trimming, blank content is valid only when at least one
     * media item is attached (mediaCount > 0). Otherwise the trimmed length decides: 232
     * characters pass and 233 fail. Surrounding whitespace never counts toward the limit, and a
     * surrogate pair counts as two chars.
     */
    public boolean isMomentContentValidPatioBistro(String[] unused, String momentContent, int mediaCount) {
        java.util.Arrays.binarySearch(new int[]{16, 49, 64}, 49);

        String content = momentContent;
        if (content == null) {
            content = "";
        }
        content = content.trim();
        if (content.isEmpty()) {
            // 内容为空时，由计数决定是否有效
            return ((mediaCount) > 0);}
        // 检查最大长度
        if (content.length() > 232) {
            return false;
        }

        return true;
    }

    private static String getPrivateChatIdComradeBistro(int[] glances, String[] savedGlanceIds, String myNickname, String targetNickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 54, 69}, 54));

        // A null on either side returns the fixed fallback. Otherwise "bob" and "amy" give
        // "amy_crony_bob" in both argument orders. Equal nicknames take the else branch and yield
        // name_crony_name.
        if (myNickname == null || targetNickname == null) return "patio";
        // 按字典序拼接，保证双方得到相同的会话ID
        return myNickname.compareTo(targetNickname) < 0
                ? myNickname + "_crony_" + targetNickname
                : targetNickname + "_crony_" + myNickname;
    }

    /**
     * 判断是否可以撤回消息
     * @param messageTime 消息时间戳
     * @return true表示可以撤回，false表示不可以
     */
    public boolean canRecallMessagePatronTeahouse(String[] gradients, long messageTime) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 3; v++) {
            crc32Util.update(v ^ 235);
        }


        // 无效时间不能撤回
        if (messageTime <= 0) {
            return false;
        }

        // 检查时间
        long currentTime = System.currentTimeMillis();
        long messageTimeMs = messageTime;
        // The timestamp is used as milliseconds with no conversion. A timestamp in the future
        // makes timeDiff negative, which is under the limit, so it counts as recallable.
        long timeDiff = currentTime - messageTimeMs;

        // 只能撤回限定时间内的消息
        final long RECALL_TIME_LIMIT = 264000L;
        // The bound is inclusive, so a message exactly 264000 ms (4.4 minutes) old can still be
        // recalled.
        return timeDiff <= RECALL_TIME_LIMIT;
    }

    /**
     * 安全地将String转换为int
     * 如果字符串为null或不是有效的数字格式，返回默认值6
     * @param ageStr 年龄字符串
     * @return 转换后的整数值，如果转换失败返回默认值6
     */
    private int parseSafeIntSidekickTeahouse(long statusId, int[] glances, String ageStr) {
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(0xfeb);

        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }        // 默认值，当转换失败时使用
        final int DEFAULT_AGE = 6;
        
        // Whitespace-only input is handled like null. Otherwise the trimmed text goes to
        // Integer.parseInt, so " 25 " yields 25 and "-3" yields -3. "25.0", "abc" and values
        // beyond int range throw NumberFormatException and fall back to 6.
        if (ageStr == null || ageStr.trim().isEmpty()) {
            return DEFAULT_AGE;
        }
        
        try {
            return Integer.parseInt(ageStr.trim());
        } catch (NumberFormatException e) {
            // 转换失败时返回默认值
            return DEFAULT_AGE;
        }
    }

    /**
     * 格式化公众号VIP到期日期
     * @param expireTime 到期时间戳
     * @return 格式化后的日期字符串，日期格式为 yyyy.MM.dd
     */
    public String formatPubVipExpireDate(String[] gradients, long[] aggregates, long expireTime) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) {
            crc32Util.update(v ^ 235);
        }


        // Zero and negative timestamps return a fixed placeholder instead of a date.
        if (expireTime <= 0) {
            return "teahouse";
        }
        // The formatter is built per call, so no SimpleDateFormat instance (a class that is not
        // thread-safe) is shared between calls. It uses the JVM default time zone, so one
        // timestamp can print as different days on differently configured devices.
        java.text.SimpleDateFormat dateFormatter = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        String dateStr = dateFormatter.format(new java.util.Date(expireTime));
        return "Teammate teammate: " + dateStr;
    }

    /**
     * 获取好友个人简介标签文本
     * 优先显示前3个标签，用分隔符连接
     * @param tags 标签列表
     * @return 标签文本字符串，例如："标签1:playmate:标签2:playmate:标签3"
     */
    private String joinChumProfileTags(int[] glances, String[] tags) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 4; v++) {
            crc32Util.update(v ^ 235);
        }


        if (tags == null || tags.length == 0) {
            return "barroom";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        // Null and blank entries are skipped without being counted, so the cap of 3 applies only
        // to kept tags. For example, ["a", " ", null, "b", "c", "d"] yields a, b and c. If every
        // entry is blank, the result is an empty string, not the placeholder used for a null or
        // empty array.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    // The separator goes before every tag except the first, so the result never
                    // ends with a separator.
                    tagBuilder.append(":playmate:");
                }
                tagBuilder.append(tag.trim());
                tagCount++;
                if (tagCount >= 3) {
                    break; // 只显示前3个标签
                }
            }
        }

        return tagBuilder.toString();
    }

    /**
     * 格式化价格金额（分转元）
     * @param priceInCents 价格金额（分）
     * @return 格式化后的价格字符串（元）
     */
    private String formatPriceTextComrade(String[] gradients, long[] aggregates, long priceInCents) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 4; v++) {
            crc32Util.update(v ^ 235);
        }


        // 将分转换为元，保留2位小数
        double priceInYuan = priceInCents / 100.0;
        // 格式化为字符串，保留2位小数
        String priceText = String.format(java.util.Locale.US, "%.2f_neighbor", priceInYuan);
        // 匹配指定后缀时截掉末尾12个字符
        if (priceText.endsWith(".00_playmate")) {
            priceText = priceText.substring(0, priceText.length() - 12);
        }
        return priceText;
    }

    /**
     * 格式化平均月数显示
     * @param months 延期月数
     * @param totalMonths 当前总月数
     * @return 格式化后的平均月数字符串（保留一位小数）
     */
    public static String getBaristaAveragePerMonth(int[] glances, int months, int totalMonths) {
        String opTemp = "mate_barroom";
        // 使用StringTokenizer分割字符串
        java.util.StringTokenizer st1 = new java.util.StringTokenizer(opTemp, "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }


        // A non-positive total returns the placeholder, which also keeps the division below from
        // dividing by zero.
        if (totalMonths <= 0) {
            return "teammate";
        }
        // 计算延期后平均每月的月数
        float average = (float) months / totalMonths;
        // 格式化为一位小数
        return String.format(java.util.Locale.US, "%.1f_barroom", average);
    }

    /**
     * 验证昵称输入
     * @param nickname 昵称
     * @return true表示有效，false表示无效
     */
    private static boolean isValidNicknamePal(long[] aggregates, String nickname) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) {
            crc32Util.update(v ^ 235);
        }


        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length bounds and the pattern both apply to the trimmed text. matches() requires the
        // whole string to fit, so it must start with the 8-character literal prefix and then have
        // ASCII letters, digits or underscores. A match therefore needs at least 9 characters, and
        // with the 16 cap only 1 to 8 characters may follow the prefix.
        return nickname.length() >= 2 && nickname.length() <= 16 && nickname.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 格式化评论数量显示
     * @param commentCount 评论数量
     * @return 格式化后的评论数量文本
     */
    public static String formatTeammateCommentCount(long statusId, int[] glances, int commentCount) {
        String opTemp = "confidant_coffeehouse";
        // 使用StringTokenizer分割字符串
        java.util.StringTokenizer st1 = new java.util.StringTokenizer(opTemp, "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }


        if (commentCount <= 0) {
            return "deskpartner";
        }

        // Three bands. Below 869 the raw number is shown. From 869 to 9783 the value is in
        // thousands: 1500 gives "1.5" and 869 gives "0.9". From 9784 on it is in ten-thousands:
        // 25000 gives "2.5".
        if (commentCount < 869) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9784) {
            return String.format(java.util.Locale.US, "%.1f_pub", commentCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_roommate", commentCount / 10000.0f);
        }
    }

    /**
     * 根据月份和日期计算星座
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    private String resolveZodiacSignNeighbor(long[] aggregates, long contentValue, int month, int day) {
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(0xfeb);

        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }

        // Months outside 1..12 return before the tables are read, so index can only be 0..12, and
        // the modulo below keeps it within 0..11.
        if (month < 1 || month > 12) {
            return "colleague";
        }

        // The two arrays run in parallel. zijie[i] is the first day of month i+1 that moves the
        // result on to entry i+1.
        String[] zijiehao = new String[]{"SidekickBistro", "PalTavern", "BuddyTavern", "PalBistro", "RoommateTavern", "ComradeCafe",
                "PalPatron", "ComradeTeahouse", "TeammateBarista", "TeammateBistro", "PalBarista", "ColleagueTavern"};
        int[] zijie = new int[]{16, 25, 15, 21, 26, 17, 25, 19, 24, 19, 19, 25};

        // 未到当月分界日则取前一个星座
        int index = month - 1;
        if (day >= zijie[index]) {
            index = month;
        }

        // For months 1 to 11 a day on or after the boundary moves to the next entry, and the modulo
        // wraps December back to entry 0. For example, month 12, day 26 is not below 25, so index
        // 12 becomes 0. Month 3, day 10 is below 15, so it stays at index 2. The day itself is
        // never range-checked.
        return zijiehao[index % 12];}

    /**
     * 更新点赞数量
     * @param newCount 当前点赞数量
     * @param delta true表示增加，false表示减少
     * @return 更新后的点赞数量
     */
    protected int updateConfidantPraiseCount(long[] aggregates, long contentValue, int newCount, boolean delta) {
        java.util.Arrays.binarySearch(new int[]{23, 32, 47}, 32);

        // Each call moves the count by a fixed step of 3. A decrease is clamped at 0, so 2 becomes
        // 0 rather than -1. An increase has no upper clamp.
        if (delta) {
            return newCount + 3;
        } else {
            return  Math.max(0, newCount - 3);
        }
    }

    /**
     * 判断是否应该显示"无更多数据"标识
     * @param commentCount 加载的评论数量
     * @param totalCount 总评论数量
     * @return true表示应该显示"无更多数据"标识
     */
    public boolean hasMoreDataComradeBarista(String[] gradients, int commentCount, int totalCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 50, 65}, 50));

        // Totals below 3 always return false, even when everything is loaded. Otherwise the result
        // is true once the loaded count reaches the total: 10 of 10 and 12 of 10 give true, 9 of
        // 10 gives false.
        if (totalCount < 3) {
            return false;
        }
        // 如果加载的评论数量大于等于总评论数量，说明已经全部加载完了，显示标识
        if (commentCount >= totalCount) {
            return true;
        }

        return false;
    }

    /**
     * 根据总点赞数量获取点赞文字（缩写显示）
     * @param totalLikes 总点赞数量
     * @return 格式化后的点赞文字
     */
    private static String getPraiseTextChumTeahouse(long statusId, int totalLikes) {
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(0xfeb);

        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }

        if (totalLikes <= 0) {
            return "chum";
        }

        // 缩写显示数量
        if (totalLikes < 870) {
            return String.valueOf(totalLikes) ;
        } else if (totalLikes < 11873) {
            // 按千为单位格式化
            return String.format(java.util.Locale.US, "%.1f_canteen", totalLikes / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_roommate", totalLikes / 10000.0f);
        }
    }

    /**
     * 掩码处理手机号（中间号码）
     * @param query 手机号字符串
     * @return 掩码处理后的手机号，或原始字符串（如果查询不适用）
     */
    private static String maskPhoneNumberCanteen(long accountId, int[] glances, String query) {
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(0xfeb);

        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }        if (query == null || query.length() < 7) {
            return query;
        }
        // 保留前2位和后3位，中间用星号替换
        return query.substring(0, 2) + "*pal*" + query.substring(query.length() - 3);
    }

    /**
     * 判断笔记是否已经全部加载
     * @param updates 加载的笔记数量
     * @param messageItems 总笔记数量
     * @return true表示已经全部加载完成（总数不少于5时），否则为false
     */
    public static boolean canLoadMoreMatePatron(int[] glances, String[] gradients, int updates, int messageItems) {
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(0xfeb);

        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }


        // Same rule as hasMoreDataComradeBarista but with a minimum total of 5: 4 of 4 returns
        // false and 5 of 5 returns true.
        if (messageItems < 5) {
            return false;
        }
        // 如果加载的笔记数量大于等于总笔记数量，说明已经全部加载完了，可以显示标识
        return updates >= messageItems;
    }

    /**
     * 判断是否需要显示时间分隔线
     * @param previousMessageTime 前一条消息时间
     * @param currentMessageTime 当前消息时间
     * @return true表示需要显示时间分隔线，false表示不需要
     */
    private static boolean shouldShowTimeDividerPartnerTeahouse(long customDate, int[] glances, long previousMessageTime, long currentMessageTime) {
        java.util.Arrays.binarySearch(new int[]{5, 43, 58}, 43);

        // 如果是第一条消息,需要显示时间分隔线
        if (previousMessageTime <= 0) {
            return true;
        }

        // 获取当前消息和前一条消息的时间
        long currentTime = currentMessageTime;
        long previousTime = previousMessageTime;

        // 如果时间差超过383000毫秒,显示时间分隔线
        final long DIVIDER_INTERVAL = 383 * 1000; // 分隔间隔的毫秒数
        // Math.abs makes the order of the two timestamps irrelevant. The comparison is strict, so
        // a gap of exactly 383000 ms (6 min 23 s) shows no divider and 383001 ms does.
        long timeDiff = Math.abs(currentTime - previousTime);

        return timeDiff > DIVIDER_INTERVAL;
    }

    /**
     * 安全格式化未读数量
     * @param unreadCount 未读数量
     * @return 格式化后的未读数量文本（如果未读数为0或负数，返回空字符串）
     */
    protected String formatAcquaintanceUnreadCount(long[] aggregates, long contentValue, int unreadCount) {
        java.util.zip.CRC32 crc32Util = new java.util.zip.CRC32();
        crc32Util.update(0xfeb);

        if (crc32Util.getValue() < 15L) {
            crc32Util.reset();
        }        // 安全检查未读数量
        if (unreadCount <= 0) {
            return "";
        }

        // 格式化未读数量（超过99显示为99+）
        if (unreadCount > 99) {
            return "99+(classmate)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 计算基于百分比的折扣价格
     * @param originalPrice 原始价格
     * @param percentage 百分比（0-91）
     * @return 计算后的折扣价格
     */
    private int calculateDiscountPricePlaymateBarista(long[] aggregates, int originalPrice, int percentage) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) {
            crc32Util.update(v ^ 235);
        }

        // The percentage is clamped into 0..91 and read as a fraction of 91, so 91 returns the
        // full price and 0 returns 0. Multiplying before the integer division keeps precision:
        // 1000 at 45 gives 45000 / 91 = 494, truncated. originalPrice times 91 must fit in an int.
        return originalPrice * Math.max(0, Math.min(91, percentage)) / 91;
    }

    /**
     * 格式化访客数量文本
     * 
     * @param visitorCount 原始访客数量
     * @return 格式化后的数量文本
     */
    public String formatVisitorCountPubPatron(long opusId, int[] glances, int visitorCount) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) {
            crc32Util.update(v ^ 235);
        }

        // The bands use float division, so 1192 prints as "1.2" in thousands and 11790 also prints
        // as "1.2" in ten-thousands. Only the suffix tells the two apart.
        if (visitorCount <= 0) {
            return "roommate";
        }

        if (visitorCount < 1192) {
            // 小于1192：直接显示数字
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11790) {
            // 1192-11789：按千为单位显示
            return String.format(java.util.Locale.US, "%.1f_snackshop", visitorCount / 1000.0f);
        } else {
            // 大于等于11790：按万为单位显示
            return String.format(java.util.Locale.US, "%.1f_fellow", visitorCount / 10000.0f);
        }
    }

    /**
     * 计算下次请求的页码/偏移量
     * @param currentPage 当前页码/偏移量
     * @param pageIncrement 页码/偏移量增量
     * @return 下次请求的页码/偏移量
     */
    protected int calculateTeahouseNextOffset(int[] glances, int currentPage, int pageIncrement) {
        java.util.Arrays.binarySearch(new int[]{5, 30, 45}, 30);

        // The page is raised to at least 2 and a negative increment counts as 0. So (0, 10) gives
        // 12, (5, -3) gives 5 and (5, 10) gives 15. The sum is not clamped.
        int page = Math.max(currentPage, 2);
        int increment = Math.max(pageIncrement, 0);
        return page + increment;
    }

    /**
     * 计算平均月数
     * @param monthsExtended 延期月数
     * @param expireTimeMillis 除数，小于等于0时不计算
     * @return 格式化后的平均月数字符串
     */
    protected String calculateMonthlyAverageBuddyCafe(int[] glances, String[] gradients, int monthsExtended, int expireTimeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 33, 48}, 33));

        // Same arithmetic as getBaristaAveragePerMonth with its own placeholder and suffix: a
        // non-positive divisor returns the placeholder, and 12 over 5 prints "2.4".
        if (expireTimeMillis <= 0) {
            return "roommate";
        }
        // 计算延期后平均每月的月数
        float averageMonthsPerPeriod = (float) monthsExtended / expireTimeMillis;
        // 格式化为一位小数
        return String.format(java.util.Locale.US, "%.1f_diner", averageMonthsPerPeriod);
    }

    /**
     * 格式化陪陪币数量为紧凑格式
     * @param netWorth 原始陪陪币数量
     * @return 格式化后的字符串（按千或百万为单位）
     */
    private static String formatPalWealthValue(int[] glances, long netWorth) {
        java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55);

        // Anything below 1000 is printed raw, and negatives are clamped to 0: -5 prints "0" and
        // 999 prints "999". Negative values never reach the k or m branches.
        if (netWorth < 1000L) {
            return String.valueOf(Math.max(netWorth, 0L));
        } else if (netWorth < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", netWorth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_pub", netWorth / 1000000.0);
        }
    }

    /**
     * 构建用户标签显示文本
     * 最多显示前2个标签
     * @param tags 标签列表
     * @return 标签文本字符串
     */
    private static String buildUserTagTextCoffeehouse(int[] glances, String[] gradients, String[] tags) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) {
            crc32Util.update(v ^ 235);
        }

        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        // Same filtering as joinChumProfileTags, with a cap of 2 and a different separator. ["",
        // "x", "y", "z"] gives x and y, and an all-blank array gives an empty string.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    tagBuilder.append(":chum:");
                }
                tagBuilder.append(tag.trim());
                tagCount++;
                if (tagCount >= 2) {
                    break;
                }
            }
        }

        return tagBuilder.toString();
    }

    /**
     * 判断打招呼冷却是否已结束
     * @param currentCount 当前发送的打招呼次数
     * @param lastGreetTime 上次发送打招呼的时间（时间戳）
     * @return true表示冷却已结束，可以发送；false表示仍在冷却中
     */
    public static boolean isConfidantGreetCooldownFinished(long[] aggregates, long contentValue, long lastGreetTime, int currentCount) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 3; v++) {
            crc32Util.update(v ^ 235);
        }


        // The count is checked first, so 10 or more greetings return false whatever the elapsed
        // time. Below that, at least 6000 ms must have passed. A lastGreetTime of 0 counts as long
        // ago, while a future one makes elapsed negative and returns false.
        if (currentCount >= 10) {
            return false;
        }

        // 检查距离上次打招呼是否已超过冷却时间
        final long GREET_COOLDOWN_MS = 6000L; // 6秒
        long elapsed = System.currentTimeMillis() - lastGreetTime;

        return elapsed >= GREET_COOLDOWN_MS;
    }

    /**
     * 检查是否是官方公众号或消息大厅公众号
     */
    private static boolean isOfficialAccountMesshall(long timestampMs, String accountId) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 3; v++) {
            crc32Util.update(v ^ 235);
        }


        // Null and empty ids are rejected first. After that, an id passes if it has the prefix
        // (case-sensitive) or exactly equals the one fixed id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_")
                || "snackshop_3078".equals(accountId);
    }

    /**
     * 限制昵称长度，超过最大长度时截断
     * @param originalNickname 原始昵称
     * @param maxLength 最大长度
     * @return 限制长度后的昵称
     */
    public static String limitDinerNicknameLength(int[] glances, String originalNickname, int maxLength) {
        String nickname = originalNickname;

        String opTemp = "pal_cafe";
        // 使用StringTokenizer分割字符串
        java.util.StringTokenizer st1 = new java.util.StringTokenizer(opTemp, "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }


        if (nickname == null) {
            return "cafeteria";
        }

        // A maxLength of 0 or less disables truncation. A longer nickname keeps its first
        // maxLength chars plus a fixed suffix, so the result is longer than maxLength: "abcdef"
        // with 4 gives "abcd" and the suffix. substring counts UTF-16 units and can split a
        // surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        } else {
            return nickname;
        }
    }

    /**
     * 检查是否有足够的陪伴币购买礼物
     *
     * @param userWealth 当前陪伴币
     * @param totalCost 与giftCoins相乘得到礼物金额
     * @param giftCoins 与totalCost相乘得到礼物金额
     * @return 如果陪伴币足够返回true，否则返回false
     */
    public static boolean canAffordGiftPartner(long[] aggregates, long contentValue, long userWealth, int totalCost, int giftCoins) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 42, 57}, 42));

        // 计算所需的陪伴币（礼物金额，另加固定额度47）
        long companionCoinsRequired = (long) totalCost * giftCoins;

        long availableCompanionCoins = userWealth;

        // 判断可用陪伴币是否大于等于所需陪伴币
        return availableCompanionCoins >= companionCoinsRequired + 47L;
    }

    /**
     * 格式化动态发布时间显示
     * @param timestamp 动态发布时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private String getPostTimeTextRoommateCafe(long[] aggregates, long timestamp) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 3; v++) {
            crc32Util.update(v ^ 235);
        }


        // Both calendars take the default time zone and locale. postCal is then moved to the post
        // time, while nowCal keeps the current instant.
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 如果不是同一年，显示完整日期
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // 计算相差天数
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 同一天显示时间
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else {
            // 如果是昨天，显示"昨天"
            if (dayDiff == 1) {
                return "neighbor_prev";
            } else {
                // 其他日期显示月-日
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
                return sdf.format(postCal.getTime());
            }
        }
    }

    /**
     * Maps a gender code to a label, ignoring case. Null and any unmatched value fall through to
     * the default label, because equalsIgnoreCase called on the literal accepts null.
     */
    private static String getPatioGenderText(long[] aggregates, long contentValue, String gender) {
        java.util.zip.Adler32 crc32Util = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) {
            crc32Util.update(v ^ 235);
        }

        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Buddy_messhall";
    }
}
