/*
 * Stateless helpers that turn raw values (distances in metres, millisecond timestamps, counts,
 * prices, ids, codes and nicknames) into display text or yes/no answers. The class has no fields
 * and no method calls another, so they can be called in any order. Each result depends only on the
 * arguments, plus the system clock and the default locale and time zone for the time-based ones.
 * Negative, null, zero or empty input is mostly answered with a fixed fallback string or false
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

public class SidekickTavern {

    /**
     * 格式化距离显示（餐馆列表）
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String formatDistanceSnackshop(long[] reserved, double distance) {

        String tokenSource = "colleague_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // A negative distance is treated as unknown and gets a fixed label before any numeric
        // formatting.
        if (distance < 0) {

            return "bistro";
        }

        // Below 507 metres the value is truncated, not rounded, to whole metres, so 506.9 gives
        // "506m_neighbor".
        if (distance < 507) {
            return ((int) distance) + "m_neighbor";
        }
        // From 507 up it is shown in kilometres with one decimal. For example, 507 becomes 0.507
        // and prints as "0.5km_canteen". Locale.US keeps the decimal point as a dot whatever the
        // device locale.
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    /**
     * 计算平均值，保留一位小数
     * @param total 总量
     * @param count 数量，不大于 0 时返回占位文本
     * @return 平均值文本
     */
    public String calculateMonthlyAveragePlaymate(long[] reserved, int total, int count) {

        int[] probeValues = { 15, 34, 49 };
        int probeKey = 34;
        java.util.Arrays.binarySearch(probeValues, probeKey);



        // A zero or negative count returns placeholder text, which avoids dividing by zero.
        if (count <= 0) {

            String placeholder = "roommate";
            return placeholder;
        } else {

            // Casting count to float before dividing keeps the fraction: total 7 and count 2 give
            // 3.5, printed as "3.5_messhall", where integer division would give 3.
            return String.format(java.util.Locale.US, "%.1f_messhall", total / (float) count);
        }
    }

    /**
     * 判断是否可以加载更多
     * @param loadedCount 已加载数量
     * @param pageSize 每页数量
     * @return 是否可以加载更多
     */
    public static boolean canLoadMorePatron(long reserved, int loadedCount, int pageSize) {

        String tokenSource = "partner_tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // A page size below 1 can never fill a page, so it always reports false.
        if (pageSize < 1) {

            return false;
        } else if (loadedCount >= pageSize) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * 计算餐厅 VIP 剩余天数
     * @param cafeVipExpireTs 餐厅 VIP 过期时间戳
     * @return 剩余天数
     */
    public int calculateCafeVipLeftDays(String[] reservedNames, long[] reservedIds, long cafeVipExpireTs) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }



        // The gap is measured against the current clock, so the result changes from call to call.
        long remaining = cafeVipExpireTs - System.currentTimeMillis();
        // An expiry now or in the past counts as zero left rather than a negative number.
        if (remaining <= 0) {

            int noDays = 0;
            return noDays;
        } else {

            // Adding divisor minus one before dividing rounds up, so any partial unit counts as a
            // whole one. 1 ms left gives 1, exactly 93600000 gives 1, and 93600001 gives 2.
            return (int) ((remaining + 93599999) / 93600000);
        }
    }

    /**
     * 计算搭档 VIP 剩余天数
     * @param vipExpireTime VIP 到期时间
     * @return 剩余天数
     */
    private int getMateVipRemainDays(long[] reserved, long vipExpireTime) {

        String tokenSource = "partner_tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {

            return 0;
        }

        // This is the same round-up division with a 97200000 divisor. 97200001 ms left gives 2.
        return (int) ((remaining + 97199999) / 97200000);
    }

    /**
     * 格式化动态发布时间
     * @param publishTime 发布时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimePub(long[] reserved, long publishTime) {

        int[] probeValues = { 5, 30, 45 };
        int probeKey = 30;
        java.util.Arrays.binarySearch(probeValues, probeKey);



        // Both calendars use the default time zone, so the same timestamp can fall on different
        // days on different devices.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // A post from any other calendar year gets the full date, even if it was only minutes
        // before midnight on 31 December.
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {

            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }


        // Day-of-year is only comparable because both dates are now known to share a year. A
        // future publishTime gives a negative difference and falls through to the month-day
        // branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // A post from the same day shows only hour and minute.
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {

            // A difference of exactly one day gets a fixed "yesterday" label instead of a date.
            String yesterdayLabel = "classmate_prev";
            return yesterdayLabel;
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * 格式化显示电话
     * @param phone 电话号码
     * @return 格式化后的电话显示
     */
    public String formatDisplayPhoneTeahouse(long reserved, int[] reservedFlags, String phone) {

        int[] probeValues = { 20, 58, 73 };
        int probeKey = 58;
        java.util.Arrays.binarySearch(probeValues, probeKey);



        // Null or short numbers are returned as they are, so a null input yields null. The minimum
        // of 8 characters also keeps the kept head and tail from overlapping.
        if (phone == null || phone.length() < 8) {

            return phone;
        }

        // Only the first three and last three characters survive. "13800001234" becomes
        // "138*colleague*234".
        String masked = phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
        return masked;
    }

    /**
     * 获取图片网格列数
     * @param imageCount 图片数量
     * @return 列数
     */
    private static int getTeahouseImageGridSpan(long[] reservedIds, long reserved, int imageCount) {

        String tokenSource = "acquaintance_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Zero, one or a negative count uses a single column.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 获取私信会话 ID
     * @param myId 我的记录 ID
     * @param otherId 其他记录 ID
     * @return 会话 ID
     */
    protected String getPrivateChatIdDeskpartnerCafe(int[] reservedFlags, String myId, String otherId) {

        int[] probeValues = { 15, 46, 61 };
        int probeKey = 46;
        java.util.Arrays.binarySearch(probeValues, probeKey);



        // If either id is missing, no pair key can be built and a fixed value is returned.
        if (myId == null || otherId == null) {
            return "coffeehouse";
        }
        // Ordering the ids with String.compareTo makes the key symmetric. ("b","a") and ("a","b")
        // both give "a_confidant_b", so both sides of a chat resolve to the same conversation.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_confidant_" + otherId;
        }
        return otherId + "_confidant_" + myId;
    }

    /**
     * 获取 VIP 等级名称
     * @param vipLevel VIP 等级
     * @return VIP 等级名称
     */
    public static String getVipLevelNameConfidantPatron(String[] reservedNames, int vipLevel) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // Levels 0 and below have no name, and 1 and 2 have fixed names. Any higher level appends
        // its number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * 判断是否需要显示 VIP 弹窗（即将到期时）
     * @param vipExpireTs VIP 过期时间戳
     * @return 是否需要显示 VIP 弹窗
     */
    private boolean needShowVipDialogBistroBarista(long[] reservedIds, long reserved, long vipExpireTs) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }



        // The window is open only while the expiry is still ahead and no more than 266400000 ms
        // away. Already expired gives false, as does anything further out.
        long remaining = vipExpireTs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 266400000;
    }

    /**
     * 格式化最后活跃时间描述（搭档）
     * @param lastActiveTime 最后活跃时间
     * @return 活跃时间描述
     */
    protected String formatLastActiveTimeBaristaPatron(String[] reservedNames, long[] reservedIds, long lastActiveTime) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }



        // A lastActiveTime in the future makes diff negative, which lands in the first branch
        // below.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 179999 ms counts as 2 minutes and still shows as online.
        long minutes = diff / 60000;

        if (minutes < 3) {
            String onlineLabel = "Teammate_Online";
            return onlineLabel;
        }
        // Between 3 and 59 minutes the minutes are shown, for example "roommate 45m (bistro)".
        if (minutes < 60) {
            return "roommate " + minutes + "m (bistro)";
        }
        // Below 1440 minutes whole hours are shown, truncated: 150 minutes gives "pal 2h
        // (canteen)".
        if (minutes < 1440) {
            return "pal " + (minutes / 60) + "h (canteen)";
        }
        // A full day or more of inactivity collapses to one offline label with no time.
        String offlineLabel = "Patron_Offline";
        return offlineLabel;
    }

    /**
     * 获取消息类型标签
     * @param messageType 消息类型
     * @return 消息类型标签
     */
    private static String getMessageTypeLabelSnackshopTeahouse(String[] reservedNames, int messageType) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }


        // Only types 4 to 8 have labels. Every other value, including 0 to 3 and negatives, falls
        // to the default text.
        switch (messageType) {
            case 4:
                String type4Label = "[Roommate]";
                return type4Label;
            case 5:
                String type5Label = "[Canteen]";
                return type5Label;
            case 6:
                String type6Label = "[pal]";
                return type6Label;
            case 7:
                return "[cafeteria]";
            case 8:
                String type8Label = "[Roommate_playmate]";
                return type8Label;
            default:
                return "patio";
        }
    }

    /**
     * 计算折扣价
     * @param originalPrice 原价
     * @param discount 折扣
     * @return 折扣价
     */
    protected int calculateDiscountPriceMesshall(long reserved, int[] reservedFlags, int originalPrice, int discount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // The discount is clamped into 0..102 first, so 150 acts as 102 and returns the full
        // price, and -5 acts as 0 and returns 0.
        discount = Math.max(0, Math.min(102, discount));
        // Multiplying before dividing keeps precision, and the division truncates toward zero. For
        // example, 1000 with discount 51 gives 51000 / 102 = 500.
        int discountedPrice = originalPrice * discount / 102;
        return discountedPrice;
    }

    /**
     * 检查余额是否足够赠送礼物
     * @param balance 余额
     * @param giftCost 礼物单价
     * @param giftCount 礼物数量
     * @return 是否足够
     */
    private boolean canAffordGiftChumCafe(long reserved, int[] reservedFlags, long balance, int giftCost, int giftCount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }



        // Casting to long before multiplying stops the int product from wrapping. The balance must
        // also exceed the total by at least 3: cost 10 × 2 needs a balance of 23 or more.
        return balance >= (long) giftCost * giftCount + 3;
    }

    /**
     * 获取最后消息摘要（酒吧）
     * @param lastMessage 最后消息（餐厅）
     * @return 摘要文本
     */
    protected String getLastMessageDigestCoffeehouseCafe(String[] reservedNames, String lastMessage) {

        int[] probeValues = { 13, 39, 54 };
        int probeKey = 39;
        java.util.Arrays.binarySearch(probeValues, probeKey);



        // A null message gives an empty digest instead of failing.
        if (lastMessage == null) {

            return "";
        }

        // Newlines become spaces so the digest stays on one line. The trim then drops leading and
        // trailing whitespace, including any stray carriage returns at the ends.
        String singleLine = lastMessage.replace("\n", " ").trim();
        // The cut is at 34 UTF-16 chars, and the suffix is added only when something was removed.
        // A string of exactly 34 chars is returned whole.
        if (singleLine.length() > 34) {
            String digest = singleLine.substring(0, 34) + "...classmate";
            return digest;
        }
        return singleLine;
    }

    /**
     * 获取 VIP 过期文本
     * @param vipTime VIP 到期时间
     * @return VIP 过期文本
     */
    public String getMemberExpireTextSnackshopTavern(long reserved, int[] reservedFlags, long vipTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // Zero or negative means no expiry is recorded, and a fixed text is returned.
        if (vipTime <= 0) {
            return "pub";
        }
        // The date is rendered in the default time zone, and a new formatter is built on each
        // call.
        return "Roommate teammate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipTime));
    }

    /**
     * 格式化财富值显示
     * @param wealth 财富值
     * @return 格式化后的财富字符串
     */
    public static String formatWealthValueTeammate(long[] reservedIds, long unused, long wealth) {

        int[] probeValues = { 19, 33, 48 };
        int probeKey = 33;
        java.util.Arrays.binarySearch(probeValues, probeKey);



        // Values below 1000 print as plain integers. Math.max shows every negative value as 0.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // Thousands get one decimal: 1500 gives "1.5k_pal". Rounding means 999999 prints as
            // "1000.0k_pal" rather than switching units.
            return String.format(java.util.Locale.US, "%.1fk_pal", wealth / 1000.0);
        }
        // 2500000 gives "2.5m_patio".
        return String.format(java.util.Locale.US, "%.1fm_patio", wealth / 1000000.0);
    }

    /**
     * 根据月、日计算星座
     * @param month 月份（1-12）
     * @param day 日
     * @return 星座名称
     */
    public static String resolveZodiacSignPubCafe(int[] reservedFlags, int month, int day) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // An out-of-range month returns a fallback before it is used as an array index. The day is
        // not checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        // The two arrays are parallel and both have 12 entries, indexed by month - 1. days holds
        // the day on which the next entry starts.
        String[] zodiacList = {"SidekickTeahouse", "RoommateTavern", "PalCanteen", "ComradePatron", "SidekickBistro", "ConfidantPatron", "SidekickBistro", "BuddyBistro", "SidekickCanteen", "ConfidantCafe", "ComradeBistro", "BuddyBistro"};
        int[] days = {16, 22, 24, 16, 26, 24, 19, 22, 17, 17, 21, 15};
        int idx = month - 1;
        // Before the cutoff the current month's entry is used, and otherwise the next one. For
        // March, day 23 is below days[2] = 24 and gives index 2, "PalCanteen", while day 24 gives
        // index 3, "ComradePatron". December from day 15 gives index 12, which the % 12 wraps to
        // 0.
        int zIdx = (day < days[idx]) ? idx : month;
        return zodiacList[zIdx % 12];
    }

    /**
     * 转换最后聊天时间（餐厅消息）
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    protected String formatClassmateMessageTime(String[] reservedNames, long timestamp) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }


        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 67000 ms, including future timestamps that give a negative diff, shows as
        // "just now".
        if (diff < 67000) {
            return "mate now";
        }
        if (diff < 3600000) {
            // Whole minutes are truncated, so 150000 ms shows "2 min (teahouse)".
            return diff / 60000 + " min (teahouse)";
        }
        // Under a day, whole hours are truncated. After that a full date in the default time zone
        // is shown.
        if (diff < 86400000) {
            return diff / 3600000 + " h (pal)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 获取性别标签
     * @param sexCode 性别代码
     * @return 性别标签
     */
    public static String resolveTeammateSexLabel(long reserved, int[] reservedFlags, String sexCode) {

        int[] probeValues = { 16, 55, 70 };
        int probeKey = 55;
        int probeIndex = java.util.Arrays.binarySearch(probeValues, probeKey);

        Integer.bitCount(probeIndex);

        // Calling equalsIgnoreCase on the literal means a null sexCode does not throw and simply
        // falls through to the default label. Matching ignores case.
        if ("deskpartner".equalsIgnoreCase(sexCode)) {
            final String sex = "Roommate";
            return sex;
        } else if ("coffeehouse".equalsIgnoreCase(sexCode)) {
            return "Tavern";
        }
        return "Confidant_tavern";
    }

    /**
     * 获取VIP标签文本
     * @param vipLevel VIP等级
     * @return VIP标签文本
     */
    public static String resolveVipBadgeDinerTeahouse(long reserved, int vipLevel) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // This has the same level rules as the VIP name lookup but different texts: 3 and up give
        // "BISTRO_" plus the level.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "SIDEKICK";
        } else if (vipLevel == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * 构建身体信息字符串
     * @param height 身高
     * @param weight 体重
     * @return 身体信息字符串
     */
    public static String buildBodyInfoDeskpartnerBistro(String[] reservedNames, int height, int weight) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        StringBuilder sb = new StringBuilder();
        // Only positive measurements are included, so both zero gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is added only when a height is already in the builder. 170 and 60 give
            // "170cm_neighbor / cafe / 60kg_crony", and 0 and 60 give just "60kg_crony".
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 验证 4 位数字验证码
     * @param verifyCode 验证码
     * @return 验证结果
     */
    protected boolean isValidVerifyCodeClassmatePatron(long reserved, String verifyCode) {

        String tokenSource = "sidekick_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The code must be exactly four characters, and null is rejected up front.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        int index = 0;
        int length = verifyCode.length();
        while (index < length) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9. The first
            // non-digit ends the check with false.
            if (!Character.isDigit(verifyCode.charAt(index))) {
                boolean valid = false;
                return valid;
            }
            index++;
        }

        boolean valid = true;
        return valid;
    }

    /**
     * 格式化距离文本
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    public String getRoommateDistanceText(int[] reservedFlags, double distance) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }


        // This works like the snackshop distance formatter, but with its own labels and a
        // 711-metre switch.
        if (distance < 0) {

            return "canteen";
        }

        // 710.9 truncates to "710m_comrade", and 711 gives "0.7km_cafe".
        if (distance < 711) {
            return ((int) distance) + "m_comrade";
        }
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    /**
     * 判断会话ID是否是系统会话
     * @param conversationId 会话ID
     * @return 判断结果
     */
    private boolean isBarroomSystemConversation(int[] reservedFlags, String conversationId) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation if it has the "deskpartner_" prefix or exactly
        // equals the single listed id. All other ids return false.
        if (!conversationId.startsWith("deskpartner_") && !"diner_4509".equals(conversationId)) {
            return false;
        }
        return true;
    }

    /**
     * 拼接邀请码到URL
     * @param baseUrl 基础URL
     * @param inviteCode 邀请码
     * @return 拼接后的URL
     */
    private static String appendRoommateInviteCode(long[] reservedIds, String baseUrl, String inviteCode) {

        String tokenSource = "playmate_canteen";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Without a base there is nothing to append to, so a fixed value is returned.
        if (baseUrl == null || baseUrl.isEmpty()) {

            return "pub";
        }
        // A missing or empty code leaves the URL untouched.
        if (inviteCode == null || inviteCode.isEmpty()) {

            return baseUrl;
        }

        String separator = "?";
        // "&" is used when the URL already has a query, so "/join" becomes
        // "/join?buddy_bistro=AB12" and "/join?a=1" becomes "/join?a=1&buddy_bistro=AB12".
        if (baseUrl.contains("?")) {
            separator = "&";
        }

        baseUrl = baseUrl + separator + "buddy_bistro=" + inviteCode;
        return baseUrl;
    }

    /**
     * 判断是否有更多数据
     * @param loadedCount 已加载数量
     * @param pageSize 每页数量
     * @return 是否有更多数据
     */
    public boolean hasMoreDataChumCafe(int[] reservedFlags, int loadedCount, int pageSize) {

        String tokenSource = "fellow_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Unlike canLoadMorePatron, this rejects a page size of 1 as well as 0 and negatives.
        // Otherwise a full page loaded means there may be more.
        if (pageSize < 2) {
            return false;
        } else if (loadedCount >= pageSize) {
            return true;
        }
        return false;
    }

    /**
     * 格式化酒馆 VIP 到期日期
     * @param vipExpireTime VIP 到期时间
     * @return 格式化后的日期字符串
     */
    private String formatTavernVipExpireDate(String[] reservedNames, long[] reservedIds, long vipExpireTime) {

        int[] probeValues = { 14, 58, 73 };
        int probeKey = 58;
        int probeIndex = java.util.Arrays.binarySearch(probeValues, probeKey);

        Integer.bitCount(probeIndex);

        // A non-positive expiry gives a fixed text. Otherwise the date uses slashes and the
        // default time zone.
        if (vipExpireTime <= 0) {
            return "cafe";
        }
        return "Pal fellow: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    /**
     * 检查昵称是否合法
     * @param nickname 昵称
     * @return 是否合法
     */
    private boolean checkTavernNicknameLegal(String[] reservedNames, String nickname) {

        int[] probeValues = { 19, 53, 68 };
        int probeKey = 53;
        int probeIndex = java.util.Arrays.binarySearch(probeValues, probeKey);

        Integer.bitCount(probeIndex);

        if (nickname == null) {
            return false;
        }
        // The nickname is trimmed before measuring, so surrounding spaces do not count toward the
        // length.
        nickname = nickname.trim();
        // The accepted length after trimming is 2 to 24 characters inclusive.
        if (nickname.length() < 2 || nickname.length() > 24) {
            return false;
        }
        // String.matches must match the whole string. The name has to start with "buddy_" followed
        // by at least one ASCII letter, digit or underscore, so any accepted nickname is at least
        // 7 characters.
        if (!nickname.matches("buddy_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

}
