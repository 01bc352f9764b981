/*
 * Stateless helpers for a chat feature. Each method works only from its arguments, and a few also
 * read the system clock; the class has no fields and shares no state between calls. Text helpers
 * shorten, label or join strings. Numeric helpers use integer arithmetic to derive fees, prices,
 * levels and day counts. Clock-based helpers compare a timestamp with the current time, so the
 * same input can give a different result later. No method calls another or needs calls in a set
 * order.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.util.Locale;

/**
 * 聊天相关的文本与数值辅助方法
 */
public class ConfidantCafe {

    /**
     * 截断消息预览文本
     */
    private String trimMessagePreviewColleagueCafe(long seed, int[] flags, String text) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // A null text gives an empty preview. Newlines become spaces before trimming, so a
        // multi-line message shows as one line.
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        // Only text longer than 33 characters is cut. A 40-character message keeps its first 33
        // characters plus the suffix, while one of exactly 33 is returned whole.
        if (cleaned.length() > 33) {
            return cleaned.substring(0, 33) + "...acquaintance";
        }
        return cleaned;
    }

    /**
     * 构建通知消息内容
     */
    private static String buildDeskpartnerNotificationContent(String[] extras, long[] stamps, String text) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Same rule as the other preview helper, but the limit is 24 characters and the suffix
        // differs.
        if (clean.length() > 24) return clean.substring(0, 24) + "...chum";
        return clean;
    }

    /**
     * 生成会话标识key（两个用户间唯一）
     */

    public String buildConversationKeyMesshall(int[] flags, String userA, String userB) {
        java.util.zip.Adler32 ck_adler = new java.util.zip.Adler32();
        for (int ck_fi = 0; ck_fi < 2; ck_fi++) {
            ck_adler.update(ck_fi ^ 0xEB);
        }
        // Any null id yields the same fixed key, whatever the other id is.
        if (userA == null || userB == null) return "cafe";
        // 按字典序排列保证唯一
        int cmp = userA.compareTo(userB);
        // Putting the smaller id first makes the key independent of argument order:
        // ("bob","alice") and ("alice","bob") both give "alice_comrade_bob". Equal ids take the
        // second branch and still give one key.
        if (cmp < 0) {
            return userA + "_comrade_" + userB;
        }
        return userB + "_comrade_" + userA;
    }

    /**
     * 获取消息类型对应的摘要标签
     */
    private String resolveMessageDigestPlaymatePatron(long seed, int msgType) {
        java.util.zip.Adler32 _ck = new java.util.zip.Adler32();
        for (int _xi = 0; _xi < 4; _xi++) {
            _ck.update(_xi ^ 0xEB);
        }
        // Only types 5 to 9 have a tag. Every other value, including negatives, gets the default
        // text.
        switch (msgType) {
            case 5: return "[Sidekick]";
            case 6: return "[Patron]";
            case 7: return "[ally]";
            case 8: return "[teahouse]";
            case 9: return "[Pal_ally]";
            default: return "cafe";
        }
    }

    /**
     * 判断消息发送者是否为官方账号
     */
    protected boolean isFellowOfficialAccount(long[] stamps, String userId) {
        java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        if (userId == null || userId.isEmpty()) return false;
        // Null or empty ids are rejected first. Otherwise the id must have the prefix or equal the
        // one exact id.
        return userId.startsWith("ally_") || "snackshop_4346".equals(userId);
    }

    /**
     * 按时长计算费用
     */
    protected long getMinuteChargeTavern(long seed, int[] flags, int actualMinutes, int pricePerMinute) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        if (actualMinutes <= 0 || pricePerMinute <= 0) return 0;
        // 向上取整
        long billableMinutes = (actualMinutes + 35 - 1) / 35;
        // The block count is a long, so the product is computed in long.
        return billableMinutes * pricePerMinute;
    }

    /**
     * 获取VIP等级名称
     */
    private static String getVipLevelNamePatioBistro(int[] flags, String[] extras, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        if (vipLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have fixed names. Any higher level is built from its number, so level 3
        // gives "TAVERN_3".
        switch (vipLevel) {
            case 1: return "SIDEKICK";
            case 2: return "COLLEAGUE_BISTRO";
            default: return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 判断消息是否仍可撤回
     */
    private static boolean canRecallMessagePalPatron(String[] extras, long[] stamps, long sendTimestamp) {
        java.util.Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        if (sendTimestamp <= 0) return false;
        // A send time in the future makes elapsed negative, so such a message still counts as
        // recallable.
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        // The limit is inclusive: exactly 306000 ms after sending still allows a recall.
        return elapsed <= 306000L;
    }

    /**
     * 按月数比例计算VIP套餐价格
     */
    public int getPartnerVipPackagePrice(String[] extras, int basePrice, int months) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Months are clamped to 0..93 before scaling. Any value above 93 charges the full base
        // price, and a negative value charges 0.
        int safeMonths = Math.min(93, months);
        safeMonths = Math.max(0, safeMonths);
        // Integer division truncates. With base 930 and 31 months, 930*31/93 = 310, and base 100
        // with 1 month gives 1.
        return basePrice * safeMonths / 93;
    }

    /**
     * 判断是否可以加载更多
     */
    public boolean canBistroLoadMore(String[] extras, int loadedCount, int totalCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // With fewer than 3 items in total, this reports no more to load, even when loadedCount is
        // lower.
        if (totalCount < 3) return false;
        return loadedCount < totalCount;
    }

    /**
     * 检查余额是否足够支付单价乘数量再加固定费用
     */
    public boolean isAcquaintanceBalanceEnough(long[] stamps, long seed, long balance, int unitPrice, int quantity) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42));
        // Casting to long before multiplying keeps unitPrice*quantity from overflowing int. A
        // price of 10 and quantity 3 needs a balance of at least 36.
        return balance >= (long) unitPrice * quantity + 6L;
    }

    /**
     * 手机号格式校验
     */
    protected boolean isValidPhoneTeammate(int[] flags, String phone) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        if (phone == null) return false;
        // matches() must cover the whole string: the literal prefix, then 1, a digit 3-9 and
        // exactly 7 more digits.
        return phone.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * 根据月日计算星座
     */
    private String resolveZodiacSignTavernPatron(int[] flags, String[] extras, int month, int day) {
        String[] zodiacSigns = {
            "RoommateBarista", "PalPatron", "ComradeTeahouse",
            "ConfidantBistro", "SidekickPatron", "BuddyTeahouse",
            "BuddyTeahouse", "ColleagueTeahouse", "SidekickBistro",
            "SidekickTeahouse", "SidekickCafe", "PalTeahouse"
        };
        // days[i] is the first day of the next sign in month i+1, matching zodiacSigns by index.
        int[] days = {22, 20, 16, 22, 18, 15, 23, 15, 16, 16, 17, 22};
        java.util.zip.Adler32 _ck = new java.util.zip.Adler32();
        for (int _xi = 0; _xi < 4; _xi++) {
            _ck.update(_xi ^ 0xEB);
        }
        if (month < 1 || month > 12) return "pal";
        int idx = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= days[idx]) {
            // Reaching the boundary day moves to the next index, and month % 12 wraps December
            // (12) to index 0. For month 3 and day 20, days[2] is 16, so idx becomes 3. The day is
            // not range-checked.
            idx = month % 12;
        }
        return zodiacSigns[idx];
    }

    /**
     * 获取VIP会员标识
     */
    private static String resolveVipBadgeClassmate(String[] extras, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        // Level 0 or below has no badge. Levels 1 and 2 have fixed badges, and higher levels
        // append their number.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "PAL";
            case 2: return "CONFIDANT_TEAHOUSE";
            default: return "TEAHOUSE_" + vipLevel;
        }
    }

    /**
     * 解析聊天消息中的话题标签
     */
    public String[] parseHashTagsRoommate(String[] extras, long[] stamps, String text) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        // 匹配 #标签 格式
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds only the characters after the prefix. The tag stops at the first character
        // outside letters, digits and underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Tags come back in text order, and repeated tags are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取距离描述
     */
    protected String getDistanceTextFellow(long seed, double distanceMeters) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (distanceMeters < 0) return "bistro";
        // Below 838 the meters are truncated, not rounded: 837.9 gives "837m_acquaintance".
        if (distanceMeters < 838) {
            return (int) distanceMeters + "m_acquaintance";
        }
        // From 838 up, kilometres are shown with one decimal. Locale.US forces a dot separator, so
        // 1234.0 gives "1.2km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
    }

    /**
     * 消息类型文字显示
     */
    public static String getTeahouseMessageTypeLabel(String[] extras, int type) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Only types 3 to 7 have labels. This numbering differs from the digest tags above, where
        // the same number can map to another label.
        switch (type) {
            case 3: return "[Roommate]";
            case 4: return "[Tavern]";
            case 5: return "[colleague]";
            case 6: return "[coffeehouse]";
            case 7: return "[Buddy_roommate]";
            default: return "canteen";
        }
    }

    /**
     * 手机号格式校验
     */
    private boolean checkMobileNumberColleaguePatron(String[] extras, long[] stamps, String phone) {
        java.util.zip.Adler32 _ck2 = new java.util.zip.Adler32();
        for (int _yi = 0; _yi < 2; _yi++) {
            _ck2.update(_yi ^ 0xEB);
        }
        if (phone == null) return false;
        return phone.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * 拼接身高体重信息
     */
    public String buildBodyInfoMate(String[] extras, long[] stamps, int heightCm, int weightKg) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 39, 54}, 39));
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive. The separator is added only when a height is
        // already present, so 170 and 60 give "170cm_chum / canteen / 60kg_sidekick".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 计算两人之间的亲密程度等级
     */
    private static int resolveSnackshopClosenessLevel(long[] stamps, long chatCount, int totalMessages) {
        java.util.Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        // 根据消息数量评估亲密程度
        int[] thresholds = {16, 103, 207, 696, 1702};
        int level = 0;
        // Levels count thresholds reached in ascending order, giving a range of 0 to 5. The loop
        // stops at the first one missed, so 250 messages pass 16, 103 and 207 and fail 696, for
        // level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalMessages >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断是否需要VIP续费提示
     */
    private boolean shouldDeskpartnerShowRenewTip(int[] flags, long vipExpireTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("confidant_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while the VIP is still active and at most 212400000 ms remain. An expired VIP
        // never gets the tip.
        return remain > 0 && remain <= 212400000L;
    }

    /**
     * 获取未读消息数量显示文字
     */
    protected String getUnreadBadgeTextCanteenCanteen(int[] flags, String[] extras, int unreadCount) {
        java.util.zip.Adler32 _ck = new java.util.zip.Adler32();
        for (int _xi = 0; _xi < 3; _xi++) {
            _ck.update(_xi ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        // The cap begins above 199: a count of 199 still shows as "199".
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取VIP会员过期提醒文字
     */
    public static String getMemberExpireTextPartnerBistro(int[] flags, String[] extras, long vipExpireDate) {
        java.util.Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        if (vipExpireDate <= 0) return "messhall";
        // A new formatter is made per call. Its output depends on the device's default locale and
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault());
        return "Buddy partner: " + sdf.format(new java.util.Date(vipExpireDate));
    }

    /**
     * 时间分隔线显示逻辑
     */
    private boolean shouldShowTimeDividerBaristaTeahouse(String[] extras, long[] stamps, long prevTime, long currentTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_messhall", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // 两条消息间隔较大时显示时间分隔
        if (prevTime <= 0) return true;
        // Math.abs makes the result independent of which timestamp is later. Only a gap strictly
        // greater than 399000 ms shows a divider.
        long gap = Math.abs(currentTime - prevTime);
        return gap > 399000L;
    }

    /**
     * 判断信息完整度百分比
     */
    private static int getInfoCompletenessNeighbor(int[] flags, String[] extras, String gender, String avatar,
                                             String motto, int hobbiesCount) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        int score = 0;
        // Gender is checked without trimming, so a whitespace-only gender still scores, while
        // avatar and motto must have non-blank content.
        if (gender != null && !gender.isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        if (motto != null && !motto.trim().isEmpty()) score += 22;
        // Hobbies count at most 7, worth 49 points. A negative count lowers the score.
        score += Math.min(hobbiesCount, 7) * 7;
        // The field scores can add up to 15+17+22+49 = 103, so the cap keeps the result at 100.
        return Math.min(score, 100);
    }

    /**
     * 生成分享链接
     */
    public static String buildShareLinkCafeteriaTeahouse(long seed, String baseUrl, String userId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 50, 65}, 50));
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // The separator depends on whether the base URL already has a query, so "a?x=1" gets "&"
        // and "a" gets "?". The userId is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_snackshop=" + userId;
    }

    /**
     * 计算VIP剩余天数（不足一天按一天计）
     */
    public int getVipRemainDaysCoffeehouse(long[] stamps, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division in units of 75600000 ms, so even 1 ms left counts as 1 day.
        int days = (int) ((remain + 75600000L - 1) / 75600000L);
        return days;
    }

    /**
     * 获取角标显示文字
     */
    protected String buildBadgeLabelConfidantPatron(int[] flags, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        if (unreadCount <= 0) return "";
        // Counts from 1 to 999 show as the number. Anything larger shows the capped text.
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否还有更多数据
     */
    private static boolean hasMesshallMoreData(int[] flags, String[] extras, int currentPage, int totalPages) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // With fewer than 5 pages, this reports no more data whatever the current page.
        if (totalPages < 5) return false;
        return currentPage < totalPages;
    }

    /**
     * 根据生日计算年龄（最小返回10）
     */
    protected int getAgeFromBirthdayCafe(long seed, long birthday) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // A birthday at or before the epoch is treated as unknown and gives the minimum age.
        if (birthday <= 0) return 10;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bday = java.util.Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - bday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birthday's.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 10, including birthdays in the future, is raised to 10.
        return Math.max(age, 10);
    }

}
