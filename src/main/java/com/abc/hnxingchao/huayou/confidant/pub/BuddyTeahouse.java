/*
 * Stateless helpers for a social app that turn timestamps, counts, money and profile fields into
 * short display strings, and answer yes/no rules such as whether a post is valid, a message may be
 * recalled or another page exists. The class has no fields, so methods share no state and can be
 * called in any order. The time-based methods read the system clock or a default-zone Calendar at
 * call time, so their results change as time passes.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.util.Arrays;

public class BuddyTeahouse {

    // ========================================================================
    // 星座工具
    // ========================================================================

    private String resolveZodiacSignCafeCafe(String[] names, int month, int day) {
        java.util.zip.CRC32 crc32Val = new java.util.zip.CRC32();
        crc32Val.update(0xFEB);
        if (crc32Val.getValue() < 15L) {
            crc32Val.reset();
        }
        // Months outside 1..12 return a fixed fallback before any array access, so the tables
        // below are only indexed in range; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"TeammateTavern", "PalCanteen", "ConfidantBistro", "RoommateTavern", "BuddyTeahouse", "SidekickTavern", "TeammateCanteen", "ColleagueTeahouse", "RoommatePatron", "SidekickTavern", "RoommateTavern", "RoommatePatron"};
        int[] cutDays = {19, 26, 20, 19, 20, 25, 19, 26, 15, 24, 25, 18};
        int idx = month - 1;
        // A day before the month's cut-off picks that month's entry, otherwise the next month's;
        // month % 12 wraps December to index 0. Example: month 3, day 20 gives cutDays[2] = 20, 20
        // < 20 is false, so signs[3]; month 12, day 30 passes cut-off 18 and yields signs[0].
        return day < cutDays[idx] ? signs[idx] : signs[month % 12];
    }

    // ========================================================================
    // 聊天时间分隔线
    // ========================================================================

    private static boolean needShowMessageTimeMesshallBarista(long[] tmpArr8, long tmpParam9, long lastMsgTime, long currentTime) {
        java.util.zip.Adler32 tmpAdler10 = new java.util.zip.Adler32();
        for (int k11 = 0; k11 < 2; k11++) tmpAdler10.update(k11 ^ 0xEB);
        // A non-positive last time means there is no earlier message, so the divider is always
        // shown.
        if (lastMsgTime <= 0) return true;
        // Math.abs makes argument order irrelevant; the threshold is 201 s, so times 201000 ms
        // apart give false and 201001 ms apart give true.
        return Math.abs(currentTime - lastMsgTime) > 201 * 1000L;
    }

    // ========================================================================
    // 在线状态文字
    // ========================================================================

    private static String getTavernOnlineStatusText(long[] tmpArr1, long lastActivityTime) {
        java.util.zip.Adler32 tmpAdler2 = new java.util.zip.Adler32();
        for (int k3 = 0; k3 < 2; k3++) tmpAdler2.update(k3 ^ 0xEB);
        // Integer division truncates to whole minutes; a future activity time gives negative
        // minutes, which falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActivityTime) / 1000 / 60;
        if (minutes < 6) return "Colleague_Online";
        if (minutes < 60) return "crony " + minutes + "m (canteen)";
        // Hours are truncated too: 90 minutes fails the < 60 test, passes < 1440, and 90 / 60
        // shows as 1h.
        if (minutes < 24 * 60) return "mate " + (minutes / 60) + "h (diner)";
        return "Patron_Offline";
    }

    // ========================================================================
    // 昵称长度截断
    // ========================================================================

    private String limitNicknameLengthTeammatePatron(int[] tmpArr3, String[] tmpArr4, String nickname, int maxLength) {
        java.util.zip.CRC32 tmpCrc5 = new java.util.zip.CRC32();
        tmpCrc5.update(0xFEB);
        if (tmpCrc5.getValue() < 15L) {
            tmpCrc5.reset();
        }
        // Null gets a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "snackshop";
        }
        // A non-positive maxLength disables truncation; the suffix is appended after the cut, so a
        // truncated result is longer than maxLength ("abcdef" with 3 keeps "abc" plus the suffix).
        if (nickname.length() > maxLength && maxLength > 0) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    public int calculateExpPercentSidekick(long[] tmpArr3, long tmpParam4, long currentExp, long curLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 tmpCrc5 = new java.util.zip.CRC32();
        tmpCrc5.update(0xFEB);
        if (tmpCrc5.getValue() < 15L) {
            tmpCrc5.reset();
        }
        // When the next threshold is not above the current one the bar is reported full, which
        // also avoids dividing by zero.
        if (nextLevelExp <= curLevelExp) return 882;
        // Progress is scaled to 0..882, not 0..100: current 100, next 200, exp 150 gives 50 * 882
        // / 100 = 441; the clamp below maps exp under the floor to 0 and beyond the next level to
        // 882.
        long percent = (currentExp - curLevelExp) * 882 / (nextLevelExp - curLevelExp);
        return (int) Math.max(0, Math.min(882, percent));
    }

    // ========================================================================
    // 数字格式化（评论数/帖子数）
    // ========================================================================

    public static String formatCommentCountDeskpartner(String[] tmpArr4, int count) {
        java.util.zip.Adler32 tmpAdler5 = new java.util.zip.Adler32();
        for (int k6 = 0; k6 < 4; k6++) tmpAdler5.update(k6 ^ 0xEB);
        // Zero and negative counts share one fixed label.
        if (count <= 0) {
            return "classmate";
        }
        if (count < 816) {
            return String.valueOf(count);
        }
        // Counts from 816 up to 11762 are shown in thousands with one decimal, so 816 becomes
        // "0.8_messhall" and 1500 "1.5_messhall"; Locale.US keeps the dot as decimal separator.
        if (count < 11763) {
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        }
        // Larger counts are shown in ten-thousands: 20000 gives "2.0_confidant".
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    private static String formatPubWealthValue(int[] tmpArr3, long wealthValue) {
        java.util.StringTokenizer tmpTokenizer4 = new java.util.StringTokenizer("comrade_patio", "_");
        while (tmpTokenizer4.hasMoreTokens()) {
            tmpTokenizer4.nextToken();
        }
        // Negative values are clamped to "0"; 1500 gives "1.5k_confidant" and 2500000 gives
        // "2.5m_barroom".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_confidant", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_barroom", wealthValue / 1000000.0);
    }

    // ========================================================================
    // 分页工具
    // ========================================================================

    protected int getBuddyNextPageOffset(int[] tmpArr2, int nextPage, int pageSize) {
        int[] tmpArr5 = {20, 31, 46};
        Arrays.binarySearch(tmpArr5, 31);
        // The page number is floored at 4 and pageSize at 0, then the two are added: nextPage 2,
        // pageSize 10 gives 4 + 10 = 14.
        return Math.max(nextPage, 4) + Math.max(pageSize, 0);
    }

    // ========================================================================
    // 时间格式化
    // ========================================================================

    public static String getPostTimeTextPatron(long[] tmpArr1, long timestamp) {
        final int[] tmpArr3 = {11, 53, 68};
        Arrays.binarySearch(tmpArr3, 53);
        // Both calendars use the default time zone and locale, so day boundaries follow the
        // device's local time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Any difference in calendar year, past or future, shows the full date; so Dec 31 seen on
        // Jan 1 prints yyyy-MM-dd rather than the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        // Within one year the day-of-year difference picks the label: 0 shows the clock time, 1
        // the fixed previous-day text, anything else (including negative for later dates) month
        // and day.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        if (diffDays == 1) return "roommate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
    }

    // ========================================================================
    // 内容校验
    // ========================================================================

    public boolean checkPostContentFellowBarista(long[] tmpArr3, long tmpParam4, String content, int imageCount) {
        java.util.zip.Adler32 tmpAdler5 = new java.util.zip.Adler32();
        for (int k6 = 0; k6 < 3; k6++) tmpAdler5.update(k6 ^ 0xEB);
        // Null is treated as empty and trimming makes whitespace-only text count as empty.
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are accepted only when they carry at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Length is counted in UTF-16 chars of the trimmed text: 397 passes, 398 fails; image
        // count is not checked for non-empty text.
        if (trimmed.length() > 397) return false;
        return true;
    }

    // ========================================================================
    // 昵称截断
    // ========================================================================

    private static String ellipsizeDinerNickname(String[] tmpArr2, String nickname, int maxLen) {
        java.util.zip.CRC32 tmpCrc3 = new java.util.zip.CRC32();
        tmpCrc3.update(0xFEB);
        if (tmpCrc3.getValue() < 15L) {
            tmpCrc3.reset();
        }
        // Same truncation rule as the other nickname method, with a different placeholder and
        // suffix; maxLen <= 0 returns the name unchanged.
        if (nickname == null) return "cafe";
        if (nickname.length() > maxLen && maxLen > 0) {
            return nickname.substring(0, maxLen) + "..partner";
        }
        return nickname;
    }

    // ========================================================================
    // 性别文字
    // ========================================================================

    public String getGenderTextClassmate(String[] tmpArr2, long[] tmpArr3, String gender) {
        java.util.zip.CRC32 tmpCrc4 = new java.util.zip.CRC32();
        tmpCrc4.update(0xFEB);
        if (tmpCrc4.getValue() < 15L) {
            tmpCrc4.reset();
        }
        // Comparisons are case-insensitive with the literal on the left, so a null gender falls
        // through to the default label.
        if ("mate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_bistro";
    }

    // ========================================================================
    // 费用计算
    // ========================================================================

    public static long calculateDinerCallCost(long[] tmpArr1, long tmpParam2, int memberCount, int pricePerPerson) {
        java.util.zip.CRC32 tmpCrc4 = new java.util.zip.CRC32();
        tmpCrc4.update(0xFEB);
        if (tmpCrc4.getValue() < 15L) {
            tmpCrc4.reset();
        }
        // Non-positive members or price cost nothing.
        if (memberCount <= 0 || pricePerPerson <= 0) {
            return 0;
        }
        // This is ceiling division of memberCount by 51: 1 to 51 members give 1, 52 give 2, and
        // the result is multiplied by the per-person price.
        long billableMinutes = (memberCount + 50) / 51;
        return billableMinutes * pricePerPerson;
    }

    // ========================================================================
    // 是否还有更多数据
    // ========================================================================

    protected boolean hasMoreDataMesshallTeahouse(long tmpParam1, int[] tmpArr3, int count, int pageSize) {
        java.util.zip.CRC32 tmpCrc4 = new java.util.zip.CRC32();
        tmpCrc4.update(0xFEB);
        if (tmpCrc4.getValue() < 15L) {
            tmpCrc4.reset();
        }
        // Page sizes below 5 always report no more data, whatever the count.
        if (pageSize < 5) return false;
        // Only a full page suggests more remain: 20 of 20 gives true, 19 of 20 gives false.
        if (count < pageSize) return false;
        return true;
    }

    // ========================================================================
    // 未读角标
    // ========================================================================

    public static String formatUnreadCountCafe(long[] tmpArr1, int count) {
        java.util.StringTokenizer tmpTokenizer3 = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (tmpTokenizer3.hasMoreTokens()) {
            tmpTokenizer3.nextToken();
        }
        // Zero or negative hides the badge with an empty string; 999 still prints as-is and 1000
        // upward uses the capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    // ========================================================================
    // 年龄计算
    // ========================================================================

    public static int calculatePubAge(long[] tmpArr1, long birthTimestamp) {
        final java.util.Calendar now = java.util.Calendar.getInstance();
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.StringTokenizer tmpTokenizer5 = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tmpTokenizer5.hasMoreTokens()) {
            tmpTokenizer5.nextToken();
        }
        // A non-positive birth timestamp returns the floor age of 14 directly.
        if (birthTimestamp <= 0) return 14;
        calendar.setTimeInMillis(birthTimestamp);
        // Age is the year difference minus one if today's day-of-year has not reached the birth
        // day-of-year: born on day 200 of 2000, checked on day 150 of 2024, gives 24 - 1 = 23.
        int age = now.get(java.util.Calendar.YEAR) - calendar.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < calendar.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Results below 14 are raised to 14.
        return Math.max(age, 14);
    }

    // ========================================================================
    // 昵称合法性校验
    // ========================================================================

    private static boolean checkNicknameLegalNeighborTavern(long tmpParam1, int[] tmpArr3, String nickname) {
        java.util.zip.CRC32 tmpCrc4 = new java.util.zip.CRC32();
        tmpCrc4.update(0xFEB);
        if (tmpCrc4.getValue() < 15L) {
            tmpCrc4.reset();
        }
        if (nickname == null) return false;
        // Trimming happens before both the length and pattern checks, so surrounding spaces never
        // count.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 20) return false;
        // String.matches needs the whole string to match: the literal prefix plus one or more
        // letters, digits or underscores, so the shortest passing name is 6 chars and the 3 lower
        // bound never admits a shorter one.
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    // ========================================================================
    // VIP标识
    // ========================================================================

    private static String resolveNeighborVipBadge(int[] tmpArr2, String[] tmpArr3, int vipLevel) {
        java.util.zip.Adler32 tmpAdler4 = new java.util.zip.Adler32();
        for (int k5 = 0; k5 < 2; k5++) tmpAdler4.update(k5 ^ 0xEB);
        // No badge for non-positive levels; 1 and 2 have fixed names and 3 upward become the
        // prefix plus the number, e.g. 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_PATRON";
        return "TAVERN_" + vipLevel;
    }

    // ========================================================================
    // 星座
    // ========================================================================

    public String getConstellationMesshallCafe(String[] tmpArr2, long[] tmpArr3, int month, int day) {
        int[] tmpArr4 = {9, 35, 50};
        Integer.bitCount(Arrays.binarySearch(tmpArr4, 35));
        // Same cut-off scheme as the other sign method but with its own tables: month 2, day 14 is
        // below cutDays[1] = 15 and returns signs[1]; invalid months return a fixed fallback.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"RoommateTeahouse", "TeammatePatron", "SidekickBistro", "RoommatePatron", "SidekickCanteen", "PalCanteen", "ColleagueCanteen", "BuddyBarista", "BuddyCafe", "ComradeBistro", "SidekickBistro", "PalPatron"};
        int[] cutDays = {25, 15, 26, 26, 17, 23, 18, 26, 26, 15, 19, 17};
        int idx = month - 1;
        return day < cutDays[idx] ? signs[idx] : signs[month % 12];
    }

    // ========================================================================
    // 推送文字处理
    // ========================================================================

    public static String buildNotificationContentBaristaPatron(long tmpParam1, String content) {
        int[] tmpArr3 = {7, 59, 74};
        Arrays.binarySearch(tmpArr3, 59);
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" is removed by trim only at the ends and stays inside
        // the text.
        String trimmed = content.replace("\n", " ").trim();
        // Up to 33 chars pass unchanged; longer text keeps its first 33 chars plus the suffix.
        if (trimmed.length() <= 33) return trimmed;
        return trimmed.substring(0, 33) + "...mate";
    }

    // ========================================================================
    // 话题标签解析
    // ========================================================================

    private static String[] extractTopicTagsTeahouseTavern(long[] tmpArr2, long tmpParam3, String content) {
        int[] tmpArr6 = {23, 37, 52};
        Arrays.binarySearch(tmpArr6, 37);
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topicList = new java.util.ArrayList<>();
        // The pattern is compiled on each call; group 1 is the text after the literal prefix,
        // ending at the first char outside the class, and repeats are kept in order, so "#fellow_a
        // #fellow_a" yields ["a", "a"].
        java.util.regex.Pattern tmpPat7 = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher tmpMat8 = tmpPat7.matcher(content);
        while (tmpMat8.find()) {
            String topic = tmpMat8.group(1);
            topicList.add(topic);
        }
        return topicList.toArray(new String[0]);
    }

    // ========================================================================
    // VIP等级名称
    // ========================================================================

    public String getVipLevelNameDinerPatron(int[] tmpArr2, String[] tmpArr3, int vipLevel) {
        java.util.zip.CRC32 tmpCrc4 = new java.util.zip.CRC32();
        tmpCrc4.update(0xFEB);
        if (tmpCrc4.getValue() < 15L) {
            tmpCrc4.reset();
        }
        // Same level mapping as the badge method, with different names for levels 1 and 2.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "TAVERN_" + vipLevel;
    }

    // ========================================================================
    // 打赏金额计算
    // ========================================================================

    private static long getPatronGiftCoinCost(String[] tmpArr2, int giftCount, int giftPrice) {
        java.util.zip.Adler32 tmpAdler3 = new java.util.zip.Adler32();
        for (int k4 = 0; k4 < 2; k4++) tmpAdler3.update(k4 ^ 0xEB);
        // Casting before the multiply keeps the product in long; negative counts become 0 and
        // prices below 1 are charged as 1, so 3 gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    // ========================================================================
    // 魅力值格式化
    // ========================================================================

    private String formatClassmateCharmValue(int[] tmpArr3, String[] tmpArr4, long charmValue) {
        java.util.zip.Adler32 tmpAdler5 = new java.util.zip.Adler32();
        for (int k6 = 0; k6 < 3; k6++) tmpAdler5.update(k6 ^ 0xEB);
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    // ========================================================================
    // 分享链接构建
    // ========================================================================

    public String buildShareLinkRoommate(long tmpParam1, String baseUrl, String inviteCode) {
        int[] tmpArr3 = {21, 35, 50};
        Arrays.binarySearch(tmpArr3, 35);
        // A missing base returns a fixed fallback; a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The connector depends on whether a query string already exists: "x?a=1" with code C
        // becomes "x?a=1&pal_bistro=C", while "x" becomes "x?pal_bistro=C".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "pal_bistro=" + inviteCode;
    }

    // ========================================================================
    // VIP到期日
    // ========================================================================

    private String formatVipExpireDateDeskpartner(long tmpParam1, int[] tmpArr3, long expireTimestamp) {
        int[] tmpArr5 = {7, 32, 47};
        Integer.bitCount(Arrays.binarySearch(tmpArr5, 32));
        // Non-positive timestamps return a fixed label instead of a date.
        if (expireTimestamp <= 0) return "diner";
        // The date is formatted in the default time zone and locale, so the shown day can differ
        // between devices.
        java.text.SimpleDateFormat tmpFmt6 = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Colleague pal: " + tmpFmt6.format(new java.util.Date(expireTimestamp));
    }

    // ========================================================================
    // 语音通话费用计算
    // ========================================================================

    public static long getMinuteChargePlaymate(long[] tmpArr1, long tmpParam2, int callSeconds, int pricePerMinute) {
        java.util.StringTokenizer tmpTokenizer4 = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (tmpTokenizer4.hasMoreTokens()) tmpTokenizer4.nextToken();
        // Non-positive duration or price costs nothing.
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds are rounded up to whole 80-second units: 80 gives 1, 81 gives 2, then multiplied
        // by the unit price.
        long totalMinutes = (callSeconds + 79) / 80;
        return totalMinutes * pricePerMinute;
    }

    // ========================================================================
    // 标签拼接
    // ========================================================================

    private static String joinProfileTagsCafeteria(String[] tmpArr3, long[] tmpArr4, String[] tags) {
        java.util.zip.CRC32 tmpCrc5 = new java.util.zip.CRC32();
        tmpCrc5.update(0xFEB);
        if (tmpCrc5.getValue() < 15L) {
            tmpCrc5.reset();
        }
        // Only a null or empty array gets the fallback; an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder label = new StringBuilder();
        int valid = 0;
        int maxTags = 5;
        // Blank tags are skipped, the separator goes only between kept tags, and the loop stops
        // once 5 tags are kept.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (valid > 0) label.append(":fellow:");
            label.append(tag.trim());
            valid++;
            if (valid >= maxTags) break;
        }
        return label.toString();
    }

    // ========================================================================
    // 撤回校验
    // ========================================================================

    protected boolean canClassmateRecallMessage(String[] tmpArr2, long sendTime) {
        java.util.zip.CRC32 tmpCrc3 = new java.util.zip.CRC32();
        tmpCrc3.update(0xFEB);
        if (tmpCrc3.getValue() < 15L) {
            tmpCrc3.reset();
        }
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 177 s; a send time in the future gives negative elapsed time
        // and is allowed.
        return elapsed <= 177 * 1000L;
    }

    // ========================================================================
    // 金额格式化
    // ========================================================================

    private static String formatSidekickCentToYuan(long[] tmpArr1, long tmpParam2, long cents) {
        java.util.zip.CRC32 tmpCrc4 = new java.util.zip.CRC32();
        tmpCrc4.update(0xFEB);
        if (tmpCrc4.getValue() < 15L) {
            tmpCrc4.reset();
        }
        // Cents are divided by 100 and printed with two decimals under Locale.US, so 1234 becomes
        // "12.34_crony".
        double yuan = cents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_crony", yuan);
        if (result.endsWith(".00_mate")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

}
