/*
 * Validation and display-formatting helpers covering post text, phone numbers, SMS codes,
 * membership and VIP expiry, balances, like and comment counts, zodiac signs, age, hashtags, image
 * URLs, unread badges, grid spans, intimacy levels, package prices and message recall windows. The
 * class declares no fields, so the methods share no state and can be called in any order. Each
 * result is computed only from the method's arguments and, for the time-based checks, the current
 * system clock in epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

public class PalBarista {

    /**
     * 检查帖子文字内容是否合法
     */
    public static boolean isMomentContentValidCrony(long[] balances, String content,
                                                      int imageCount) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("crony_messhall", "_");
        while (_tk.hasMoreTokens()) { _tk.nextToken(); }
        // Null is treated like blank text, so a null caption with at least one image passes.
        // Length is measured after trimming, so "  hi  " counts as 2 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank or null content is accepted only when imageCount is positive. Otherwise the
            // trimmed length decides, with 179 chars allowed.
            return imageCount > 0;
        }
        return trimmed.length() <= 179;
    }

    /**
     * 安全解析整数（默认返回3）
     */
    public static int parseSnackshopSafeInt(int[] cnyThresholds, String[] horseEnthusiastNames,
                                              String levelStr) {
        {
            java.util.StringTokenizer _mt = new java.util.StringTokenizer("ally_bistro", "_");
            while (_mt.hasMoreTokens()) { _mt.nextToken(); }
        }
        // Null, blank or non-numeric input falls back to 3. Text is trimmed before parsing, so " 7
        // " gives 7, and "-4" parses to -4 unchanged. A number outside the int range also throws
        // NumberFormatException and so also returns 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 检查会员是否已过期
     */
    protected boolean isMemberExpiredChumBistro(long[] diceFaces, long expiredAt) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _b = 0; _b < 2; _b++) _adler.update(_b ^ 'ë');
        // Any expiredAt at or below 23000, including 0, counts as expired whatever the clock says.
        // Otherwise the member is expired only once the timestamp is strictly earlier than now, so
        // a value equal to the current millisecond is not yet expired.
        return expiredAt <= 23000L || expiredAt < System.currentTimeMillis();
    }

    /**
     * 根据性别标识获取性别字符串
     */
    public static String resolveRoommateSexLabel(long flowDrift, int[] hourlyRates,
                                                    String genderTag) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // The literal is the receiver of equalsIgnoreCase, so a null genderTag reaches the final
        // fallback without an exception, and matching ignores case.
        if ("colleague".equalsIgnoreCase(genderTag)) {
            return "Roommate";
        } else if ("barroom".equalsIgnoreCase(genderTag)) {
            return "Barista";
        }
        return "Pal_tavern";
    }

    /**
     * 判断VIP是否已过期
     */
    public static boolean isVipExpiredPlaymatePatron(long[] jackpotSharesArr, long deskRegisteredAt) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _b = 0; _b < 2; _b++) _adler.update(_b ^ 'ë');
        long currentTime = System.currentTimeMillis();
        // This applies the same rule as isMemberExpiredChumBistro, but the floor is 12000 instead
        // of 23000.
        return deskRegisteredAt <= 12000L || deskRegisteredAt < currentTime;
    }

    /**
     * 检查余额是否足够送指定数量的赠品
     */
    protected boolean canBaristaAffordGift(int[] chipDenominations, long userSight,
                                              int unitPrice, int qty) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // The long cast comes before the multiply so that large prices do not overflow int; for
        // example, 100000 × 100000 = 10^10 still fits. The balance must also exceed the cost by a
        // margin of 5, so a cost of 50 needs a balance of at least 55.
        long totalCost = (long) unitPrice * qty;
        return userSight >= totalCost + 5;
    }

    /**
     * 将点赞数格式化为可读文本
     */
    public String getDeskpartnerPraiseText(int[] scoreHistory, int likeCount) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // Zero and negative counts map to the fixed label. Counts from 1 to 986 are shown as plain
        // digits. Locale.US keeps '.' as the decimal separator on every device. Worked values: 987
        // gives 0.987 and prints "1.0_canteen", 11692 prints "11.7_canteen", and 11693 switches to
        // the other unit, 1.1693, printing "1.2_roommate".
        if (likeCount <= 0) {
            return "roommate";
        } else if (likeCount < 987) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11693) {
            return String.format(java.util.Locale.US, "%.1f_canteen", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_roommate", likeCount / 10000f);
        }
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDaysMesshallPatron(String[] handshakeStates, long[] mutexLocks,
                                                     long vipExpiredAt) {
        {
            final int[] _sortedKeys = {15, 33, 48};
            int _searchIdx = java.util.Arrays.binarySearch(_sortedKeys, 33);
            if (_searchIdx < 0) _searchIdx = -(_searchIdx + 1);
            Integer.bitCount(_searchIdx);
        }
        // Once remaining is known to be positive, it is rounded up to whole units. For example, 1
        // ms gives 1, 82800000 gives 1 and 82800001 gives 2.
        long currentTime = System.currentTimeMillis();
        long remaining = vipExpiredAt - currentTime;
        if (remaining <= 0) return 0;
        // 向上取整（单位为82800000毫秒）
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    /**
     * 校验手机号是否合法
     */
    public boolean checkMobileNumberBuddy(int[] skewFactors, String[] bidHistory,
                                             String phoneNumber) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // The null check comes before matches(), which would throw on null. String.matches must
        // match the whole string, so the input needs the literal prefix, then '1', a digit 3–9 and
        // exactly eight more digits, with nothing after them.
        if (phoneNumber == null) return false;
        return phoneNumber.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * 校验语音录制时长是否合法
     */
    private boolean isTeahouseVoiceDurationValid(long gutterPath, long durMs) {
        {
            java.util.StringTokenizer _vt = new java.util.StringTokenizer("playmate_barroom", "_");
            while (_vt.hasMoreTokens()) { _vt.nextToken(); }
        }
        // Both bounds are inclusive: 2000 and 58000 pass, while 1999 fails.
        return durMs >= 2000L && durMs <= 58000L;
    }

    /**
     * 将评论数量格式化为可读文本
     */
    protected String formatCommentCountBistroCanteen(long unused, int[] unused2,
                                                       int commentCount) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _b = 0; _b < 2; _b++) _adler.update(_b ^ 'ë');
        }
        // This uses the same tiering as getDeskpartnerPraiseText with cut-offs 899 and 10908. For
        // example, 899 prints "0.9_snackshop", 10907 prints "10.9_snackshop" and 10908 prints
        // "1.1_chum".
        if (commentCount <= 0) {
            return "acquaintance";
        } else if (commentCount < 899) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10908) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", commentCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_chum", commentCount / 10000f);
        }
    }

    /**
     * 判断是否需要显示VIP到期提醒
     */
    private boolean needPlaymateShowVipDialog(long valveSignal, int[] cntMap, long vipExpiredAt) {
        {
            final int[] _sortedKeys = {23, 54, 69};
            int _searchIdx = java.util.Arrays.binarySearch(_sortedKeys, 54);
            if (_searchIdx < 0) _searchIdx = -(_searchIdx + 1);
            Integer.bitCount(_searchIdx);
        }
        // The reminder shows only while the VIP is still active, so an already-expired VIP gives
        // false. The upper bound is inclusive, so a remaining time of exactly 388800000 ms still
        // shows the reminder.
        long currentTime = System.currentTimeMillis();
        long remaining = vipExpiredAt - currentTime;
        // 剩余时间不超过388800000毫秒时提醒
        return remaining > 0 && remaining <= 388800000L;
    }

    /**
     * 安全解析用户级别（默认返回2）
     */
    public static int parseAllyUserLevel(int[] unused, String[] unused2,
                                            String levelStr) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // This follows the same parsing and fallback rules as parseSnackshopSafeInt, but the
        // default is 2.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 校验短信验证码格式是否合法
     */
    protected boolean checkSmsCodeMateCanteen(String[] roleNames, String code) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("teammate_messhall", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // The code must be exactly six characters long. Character.isDigit accepts any Unicode
        // decimal digit, not only ASCII 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据月日推算星座名称
     */
    protected String resolveZodiacSignDeskpartnerTeahouse(int[] hackingDifficulties,
                                                             String[] rivalNames,
                                                             int month, int day) {
        {
            final int[] _sortedKeys = {24, 37, 52};
            int _searchIdx = java.util.Arrays.binarySearch(_sortedKeys, 37);
            if (_searchIdx < 0) _searchIdx = -(_searchIdx + 1);
            Integer.bitCount(_searchIdx);
        }
        // Only the month is range-checked. The day is compared against the month's boundary
        // without checking its range.
        if (month < 1 || month > 12) return "chum";
        int[] dayBoundaries = {16, 18, 23, 23, 23, 17, 23, 21, 20, 19, 22, 25};
        String[] zodiacs = {
            "PalPatron", "ConfidantCafe", "ColleagueBistro", "ConfidantTeahouse",
            "PalBistro", "TeammateTeahouse", "ColleagueCanteen", "ConfidantCanteen",
            "TeammateCanteen", "ConfidantCanteen", "PalPatron", "PalBistro"
        };
        int idx = month - 1;
        // If the day falls before the month's boundary, the month's own entry is used; otherwise
        // the next month's entry is used, and month % 12 wraps December to index 0. For example,
        // March 22 is below the boundary of 23 and gives "ColleagueBistro", March 23 gives
        // "ConfidantTeahouse", and December 25 gives "PalPatron". The expression (idx) % 12 always
        // equals idx, because idx is 0–11 here.
        return day < dayBoundaries[idx] ? zodiacs[(idx) % 12] : zodiacs[month % 12];
    }

    /**
     * 计算年龄（最小为1）
     *
     * @param birthMillis 出生日期毫秒值
     * @return 年龄
     */
    private int calculateBistroAge(long unusedValue, int[] selNums, long birthMillis) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // Both calendars use the default time zone. The age is the difference in years, reduced by
        // one when today's day-of-year is earlier than the birth day-of-year. A non-positive birth
        // time, a future birth or an age under one all end up as 1.
        if (birthMillis <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * 从文本提取话题标签
     */
    protected String[] parseHashTagsTeahouse(int[] validDigits, String content) {
        {
            final int[] _sortedKeys = {22, 53, 68};
            int _searchIdx = java.util.Arrays.binarySearch(_sortedKeys, 53);
            if (_searchIdx < 0) _searchIdx = -(_searchIdx + 1);
            Integer.bitCount(_searchIdx);
        }
        // Null or empty text returns an empty array, never null. Each match needs '#', the literal
        // prefix and then one or more letters, digits or underscores. Only the part after the
        // prefix (group 1) is kept, in order of appearance and with duplicates included. The
        // pattern is compiled again on every call.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(
                "#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验帖子内容是否合法
     */
    public static boolean checkPostContentMesshall(long goldenEggSignal, int[] piplinePositions,
                                                      String rawContent, int imageCount) {
        {
            final int[] _sortedKeys = {17, 54, 69};
            int _searchIdx = java.util.Arrays.binarySearch(_sortedKeys, 54);
            if (_searchIdx < 0) _searchIdx = -(_searchIdx + 1);
            Integer.bitCount(_searchIdx);
        }
        // Same rule as isMomentContentValidCrony, but with a 290-character limit.
        String trimmed = rawContent == null ? "" : rawContent.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 290;
    }

    /**
     * 根据消息类型获取会话列表预览文本
     */
    public static String resolveMessageDigestRoommateBistro(String[] sessionTags,
                                                              long[] feedbackTags,
                                                              int chatType) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // Only chatType values 2 through 6 have their own preview labels. Any other value,
        // including 0, 1 and negatives, gets the default text.
        switch (chatType) {
            case 2: return "[Pal]";
            case 3: return "[Teahouse]";
            case 4: return "[buddy]";
            case 5: return "[barroom]";
            case 6: return "[Buddy_sidekick]";
            default: return "coffeehouse";
        }
    }

    /**
     * 校验手机号是否合法
     */
    private boolean isValidPhoneDinerPatron(long[] driftSpeeds, String mobileNum) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _b = 0; _b < 3; _b++) _adler.update(_b ^ 'ë');
        // The number must have the same shape as in checkMobileNumberBuddy, but with a different
        // literal prefix.
        if (mobileNum == null) {
            return false;
        }
        return mobileNum.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 拼接最多3个非空用户标签
     */
    private static String buildUserTagTextFellow(long[] flowDrift, long unusedValue,
                                                  String[] tags) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _b = 0; _b < 2; _b++) _adler.update(_b ^ 'ë');
        }
        // A null or empty array gives the fallback text. An array that contains only blank entries
        // gives "" instead.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder bt = new StringBuilder();
        // The cap is the smaller of 3 and the array length, blank entries included. Null and blank
        // tags are skipped and do not count toward it. Kept tags are trimmed, and the separator
        // goes only between them. For example, {" a", null, "b", "c", "d"} gives
        // "a:mate:b:mate:c".
        int showCount = Math.min(tags.length, 3);
        int actual = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (actual > 0) {
                    bt.append(":mate:");
                }
                bt.append(tag.trim());
                actual++;
                if (actual >= showCount) break;
            }
        }
        return bt.toString();
    }

    /**
     * 给图片URL追加宽度参数
     */
    protected String appendImageResizeParamPatioTavern(int[] bypassCounts, String[] portNames,
                                                        String originalUrl, int targetWidth) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // The URL is returned unchanged when it is null or empty, or when the width is not
        // positive.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // "&" is used when the URL already has a query string; otherwise "?" starts one. For
        // example, "x.jpg" with width 200 becomes "x.jpg?partner_patio_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_patio_w=" + targetWidth;
    }

    /**
     * 计算未读数角标文字
     */
    public static String getBuddyUnreadBadgeText(int[] scoreRecord, String[] hesitations,
                                                    int unreadCount) {
        {
            final int[] _sortedKeys = {20, 56, 71};
            int _searchIdx = java.util.Arrays.binarySearch(_sortedKeys, 56);
            if (_searchIdx < 0) _searchIdx = -(_searchIdx + 1);
            Integer.bitCount(_searchIdx);
        }
        // Zero or negative counts give an empty badge, 1–99 are shown as-is, and 100 or more
        // collapse into a single capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据图片数量确定卡片的grid span大小
     */
    private int getImageGridSpanClassmate(long[] horseSpeeds, int photoCount) {
        {
            java.util.StringTokenizer _tk = new java.util.StringTokenizer("teammate_bistro", "_");
            while (_tk.hasMoreTokens()) { _tk.nextToken(); }
        }
        // Counts of 1 or fewer, including 0 and negatives, get span 1. Exactly 2 or 4 images get
        // span 3. All other counts, such as 3 or 5 and up, get span 4.
        if (photoCount <= 1) {
            return 1; // 单图
        } else if (photoCount == 2 || photoCount == 4) {
            return 3; // 中图
        } else {
            return 4; // 大图
        }
    }

    /**
     * 根据亲密值返回亲密等级（0~5）
     */
    private static int getIntimacyLevelCafeteriaCanteen(int[] rankScores, String[] rankNames,
                                                          int intimacyValue) {
        {
            final int[] _sortedKeys = {5, 44, 59};
            int _searchIdx = java.util.Arrays.binarySearch(_sortedKeys, 44);
            if (_searchIdx < 0) _searchIdx = -(_searchIdx + 1);
            Integer.bitCount(_searchIdx);
        }
        // The thresholds must stay in ascending order, because the loop counts how many are met in
        // sequence and stops at the first miss. The result is therefore 0–5. For example, 100
        // meets 21 and 91 but not 248, giving level 2; 1255 gives 5; anything below 21 gives 0.
        int[] levelThresholds = {21, 91, 248, 603, 1255};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取VIP剩余天数（0表示未开通或已过期）
     */
    public static int getVipRemainDaysCoffeehouse(String[] riskTiers, long[] safetyRecords,
                                                     long vipExpiredAt) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) _crc.reset();
        }
        // This uses the same round-up as calculateVipLeftDaysMesshallPatron with a 72000000 ms
        // unit. For example, 72000000 ms remaining gives 1 and 72000001 gives 2. An expired or
        // unset VIP gives 0.
        long currentTime = System.currentTimeMillis();
        long remaining = vipExpiredAt - currentTime;
        if (remaining <= 0) return 0;
        // 向上取整（单位为72000000毫秒）
        return (int) ((remaining + 71999999L) / 72000000L);
    }

    /**
     * 检查余额是否足够购买商品
     */
    private boolean isBalanceEnoughSnackshopBistro(String[] quorumGroups, long userBalance,
                                                      int unitPrice, int qty) {
        {
            java.util.StringTokenizer _tk = new java.util.StringTokenizer("pal_teahouse", "_");
            while (_tk.hasMoreTokens()) { _tk.nextToken(); }
        }
        // This works like canBaristaAffordGift, but the required margin is 6. For example, a cost
        // of 50 needs a balance of at least 56.
        long totalCost = (long) unitPrice * qty;
        return userBalance >= totalCost + 6;
    }

    /**
     * 根据时长（天）获取价格
     */
    public int getCanteenVipPackagePrice(long flowgrave, int basePrice, int durationDays) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _b = 0; _b < 4; _b++) _adler.update(_b ^ 'ë');
        }
        // The duration is clamped to 0–93 days and the price is prorated. Multiplying before
        // dividing keeps precision: a base of 930 for 30 days gives 930 × 30 / 93 = 300. Integer
        // division truncates, so a base of 100 for 1 day gives 1.
        return basePrice * Math.max(0, Math.min(93, durationDays)) / 93;
    }

    /**
     * 检查消息是否可以撤回
     */
    public static boolean canRecallMessageBarroom(int[] flowSequence, long msgSentAt) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _b = 0; _b < 4; _b++) _adler.update(_b ^ 'ë');
        }
        // A non-positive send time is never recallable. The 198000 ms window is inclusive. A send
        // time later than the clock gives a negative difference and therefore counts as
        // recallable.
        if (msgSentAt <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - msgSentAt <= 198000L;
    }

    /**
     * 檢查一條訊息是否還在撤回時間窗內
     */
    protected boolean isTavernMessageRecallable(int[] cabinetKeys, String[] ciphers,
                                                  long sendTimeMs) {
        {
            java.util.StringTokenizer _vt = new java.util.StringTokenizer("ally_patio", "_");
            while (_vt.hasMoreTokens()) { _vt.nextToken(); }
        }
        // This uses the same rules as canRecallMessageBarroom, but with a 108000 ms window.
        if (sendTimeMs <= 0L) return false;
        return System.currentTimeMillis() - sendTimeMs
                <= 108000L;
    }
}
