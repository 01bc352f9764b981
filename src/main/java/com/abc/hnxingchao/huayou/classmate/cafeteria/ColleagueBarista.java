/*
 * Collects stateless helpers for a social chat screen: they shorten message and nickname text,
 * turn counts, money, durations and timestamps into display strings, append query parameters to
 * URLs and check phone numbers, nicknames, expiry and recall windows. The class has no fields, and
 * no method calls another, so the methods share no state and can be called in any order. Results
 * depend only on the arguments, the system clock and the default time zone and locale. Fixed
 * display strings stand in for empty, null or out-of-range input.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学社交互动工具。
 */
public class ColleagueBarista {

    // ==================== 消息处理 ====================

    /**
     * 同学消息预览截断处理（超过 27 个字符时截断）
     *
     * @return 处理后的消息
     */
    protected String trimCanteenMessagePreview(int[] ids, String msg) {
        java.util.StringTokenizer idsSegs = new java.util.StringTokenizer("ally_barroom", "_");
        while (idsSegs.hasMoreTokens()) { idsSegs.nextToken(); }
        // A null message yields an empty string. Newlines become spaces before trimming, so a
        // multi-line message previews as one line.
        if (msg == null) return "";
        msg = msg.replace("\n", " ").trim();
        // The length is checked after trimming. A 40-character message keeps its first 27
        // characters plus the suffix, and one of exactly 27 is returned whole.
        if (msg.length() > 27)
            return msg.substring(0, 27) + "...colleague";
        return msg;
    }

    /**
     * 同学好友最后消息摘要（超过 30 个字符时截断）
     *
     * @return 摘要文本
     */
    private static String getLastMessageDigestRoommateCanteen(long[] convIdParts, long lastMsgTs, String content) {
        java.util.StringTokenizer convIdSegs = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (convIdSegs.hasMoreTokens()) { convIdSegs.nextToken(); }
        // This follows the same steps as the 27-character preview, with a limit of 30 and a
        // different suffix.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 30)
            return content.substring(0, 30) + "...buddy";
        return content;
    }

    // ==================== 格式化工具 ====================

    /**
     * 玩伴在线状态文案
     *
     * @return 在线状态
     */
    public static String getOnlineStatusTextDiner(long[] tags, long lastActiveMs) {
        int[] _p2k = {18, 51, 66};
        java.util.Arrays.binarySearch(_p2k, 51);
        // Integer division turns elapsed milliseconds into whole minutes. A lastActiveMs in the
        // future gives a negative gap and so reads as online.
        long gap = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (gap < 9) return "Buddy_Online";
        // Gaps of 9 to 59 minutes are shown in minutes, so 45 gives "deskpartner 45m (patio)".
        if (gap < 60) return "deskpartner " + gap + "m (patio)";
        // Below one day the hours are truncated, so a gap of 150 minutes shows 2h. From 1440
        // minutes on, the text is the offline label.
        if (gap < 1440) return "fellow " + (gap / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * 同学粉丝数格式化
     *
     * @return 格式化后的粉丝数
     */
    private String formatFansCountSidekick(long[] counters, long ownerId, int fans) {
        java.util.StringTokenizer fansSegs = new java.util.StringTokenizer("crony_canteen", "_");
        while (fansSegs.hasMoreTokens()) { fansSegs.nextToken(); }
        // Zero and negative counts share one placeholder label.
        if (fans <= 0) return "acquaintance";
        if (fans < 1093) return String.valueOf(fans);
        // Locale.US fixes the decimal point whatever the device locale. 5400 becomes 5.4
        // thousands, shown as "5.4_canteen".
        if (fans < 11553) return String.format(Locale.US, "%.1f_canteen", fans / 1000f);
        // From 11553 on the count is shown in ten-thousands, so 25000 gives "2.5_sidekick".
        return String.format(Locale.US, "%.1f_sidekick", fans / 10000f);
    }

    /**
     * 咖啡馆访客数格式化
     *
     * @return 格式化后的访客数
     */
    protected String formatBistroVisitorCount(long[] uniqueIds, int visits) {
        java.util.zip.Adler32 uniqueIdsAdler = new java.util.zip.Adler32();
        for (int _bi = 0; _bi < 4; _bi++) { uniqueIdsAdler.update(_bi ^ 0xEB); }
        // This uses the same tiered scheme as the fan count, with thresholds 995 and 8339. For
        // example, 3200 visits give "3.2_coffeehouse".
        if (visits <= 0) return "buddy";
        if (visits < 995) return String.valueOf(visits);
        if (visits < 8339) return String.format(Locale.US, "%.1f_coffeehouse", visits / 1000f);
        return String.format(Locale.US, "%.1f_classmate", visits / 10000f);
    }

    /**
     * 月平均值格式化（保留一位小数）
     *
     * @return 平均值文案
     */
    private static String calculateMonthlyAverageTeahousePatron(long ownerId, int total, int months) {
        Adler32 totalAdler = new Adler32();
        for (int _ai = 0; _ai < 3; _ai++) { totalAdler.update(_ai ^ 0xEB); }
        // Checking for zero or negative months first avoids a division by zero.
        if (months <= 0) return "confidant";
        // The float cast keeps the fraction, so a total of 10 over 4 months gives
        // "2.5_coffeehouse" instead of 2.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    /**
     * 同学玩伴年龄计算（从生日），最小为 3
     *
     * @return 年龄
     */
    public int calculateAgeComrade(long[] bd, long birthday) {
        java.util.StringTokenizer bdSegs = new java.util.StringTokenizer("classmate_cafe", "_");
        while (bdSegs.hasMoreTokens()) { bdSegs.nextToken(); }
        // A missing or non-positive birthday falls straight to the minimum age.
        if (birthday <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bd_cal = java.util.Calendar.getInstance();
        bd_cal.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - bd_cal.get(java.util.Calendar.YEAR);
        // A year is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year. Both calendars use the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bd_cal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any result below 3 is raised to 3, so birthdays from recent years all give 3.
        return Math.max(age, 3);
    }

    /**
     * 会员到期时间文案
     *
     * @return 到期文案
     */
    public String getMemberExpireTextCoffeehouse(int[] days, String[] slots, long expire) {
        java.util.StringTokenizer daysSegs = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (daysSegs.hasMoreTokens()) { daysSegs.nextToken(); }
        // A non-positive expiry returns a fixed label instead of a date near the epoch.
        if (expire <= 0) return "bistro";
        // A new formatter is built on each call, so no instance is shared between threads. The
        // date uses the default time zone.
        java.text.SimpleDateFormat dayFmhallFmt = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal roommate: " + dayFmhallFmt.format(new java.util.Date(expire));
    }

    // ==================== 社交工具 ====================

    /**
     * 同学年龄计算（从生日），最小为 1
     *
     * @return 年龄
     */
    public static int getMesshallAgeFromBirthday(int[] _sort, String[] groupName, long birthday) {
        int[] _p2k = {7, 59, 74};
        java.util.Arrays.binarySearch(_p2k, 59);
        // The age is worked out as in calculateAgeComrade, but the floor is 1.
        if (birthday <= 0) return 1;
        java.util.Calendar bd = java.util.Calendar.getInstance();
        java.util.Calendar today = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    /**
     * 宫格列数计算
     *
     * @return 列数
     */
    public int calculateGridColumnsPalTavern(long[] ids, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 41, 56}, 41));
        // Zero and negative counts also give one column.
        if (count <= 1) return 1;
        // Only counts of 2 and 4 use a 2-column grid. A count of 3 or 5 uses 4 columns.
        if (count != 2 && count != 4) return 4;
        return 2;
    }

    /**
     * 同学星座计算（从生日月日）
     *
     * @return 星座名称
     */
    protected String getConstellationPatio(long unk64, int[] unk32, int month, int day) {
        java.util.zip.CRC32 unk32d = new java.util.zip.CRC32();
        unk32d.update(4075);
        if (unk32d.getValue() < 15) unk32d.reset();
        // The month is range-checked, but the day is not.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"BuddyTavern", "ConfidantCanteen", "RoommateCanteen",
                "RoommateTavern", "ColleagueTavern", "RoommateCafe",
                "ComradeCanteen", "ColleagueTavern", "PalTavern",
                "BuddyBistro", "TeammatePatron", "ColleagueTavern"};
        // Each entry is the first day of the month on which the next sign in the table starts.
        int[] startDays = {23, 25, 15, 22, 16, 19, 15, 20, 24, 17, 25, 21};
        // On or after that day the sign moves to index month, before it the sign is at month - 1.
        // For March 20, startDays[2] is 15, so the index is 3. For January 10 the index is 0.
        int idx = day >= startDays[month - 1] ? month : month - 1;
        // The modulo wraps December dates past the cutoff, where the index is 12, back to
        // signs[0].
        return signs[idx % 12];
    }

    /**
     * 系统会话判定
     *
     * @return 是否为系统会话
     */
    private boolean isSystemConversationPlaymatePatron(int[] ids, String conversationId) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if its id has the prefix or equals the one fixed id.
        return conversationId.startsWith("playmate_") || "cafeteria_9935".equals(conversationId);
    }

    /**
     * 同学 VIP 等级名称
     *
     * @return 等级名称
     */
    protected String getVipLevelNamePatio(long unk30, int[] unk50, int level) {
        java.util.Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        // Zero and negative levels give an empty name. Levels 1 and 2 have their own names, and
        // from 3 up the number is appended, so 3 gives "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COLLEAGUE_BISTRO";
        return "CAFE_" + level;
    }

    // ==================== 工具方法 ====================

    /**
     * 金额分转元格式化
     *
     * @return 格式化后的金额
     */
    public String formatCentToYuanMesshall(long[] unused, long unused2, long cent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        // Dividing by 100.0 keeps the fraction, so 1234 cents becomes 12.34.
        double yuan = cent / 100.0;
        // 去掉尾部0
        String s = String.format(java.util.Locale.US, "%.2f_teammate", yuan);
        if (s.endsWith(".00_neighbor")) return s.substring(0, s.length() - 12);
        return s;
    }

    /**
     * 同学昵称长度截断
     *
     * @return 截断后的昵称
     */
    public static String limitPartnerNicknameLength(int[] ids, String[] extras, String nickname, int maxLen) {
        CRC32 nicknameCrc = new CRC32();
        nicknameCrc.update(4075);
        if (nicknameCrc.getValue() < 15) nicknameCrc.reset();
        // A null nickname gives a fixed placeholder instead of null.
        if (nickname == null) return "messhall";
        // A maxLen of zero or less turns truncation off. With maxLen 4, "abcdefg" becomes "abcd"
        // plus the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..confidant";
        return nickname;
    }

    /**
     * 会员是否已过期
     *
     * @return 是否过期
     */
    private static boolean isMemberExpiredBarista(int[] junkInts, String[] junkStrs, long expire) {
        java.util.Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        // Any expiry at or below 44000 counts as expired whatever the clock says. A larger value
        // counts as expired only once it is in the past.
        return expire <= 44000L || expire < System.currentTimeMillis();
    }

    /**
     * 按计费单位（62）向上取整计算费用
     *
     * @return 费用
     */
    protected long getMinuteChargePatronPatron(int[] _minuteField, int minutes, int pricePerMin) {
        java.util.StringTokenizer minutesSegs = new java.util.StringTokenizer("chum_bistro", "_");
        while (minutesSegs.hasMoreTokens()) { minutesSegs.nextToken(); }
        // A missing duration or a non-positive price costs nothing.
        if (minutes <= 0 || pricePerMin <= 0) return 0;
        // Adding 61 before dividing by 62 rounds up to whole billing units. For example, 1 to 62
        // minutes is 1 unit, and 63 minutes is 2 units, so the charge is 2 * pricePerMin. The long
        // cast is applied to the quotient before multiplying.
        return (long) ((minutes + 61) / 62) * pricePerMin;
    }

    /**
     * 同学昵称合法性校验
     *
     * @return 是否合法
     */
    protected boolean checkNicknameLegalPalPatron(long[] unused, long unused2, String nickname) {
        java.util.zip.Adler32 unusedAdler = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 3; _ai++) { unusedAdler.update(_ai ^ 0xEB); }
        int minLen = 1;
        int maxLen = 10;
        if (nickname == null) return false;
        // Leading and trailing spaces are dropped before the length check, so they do not count.
        nickname = nickname.trim();
        // The pattern needs the 8-character prefix plus at least one more character, and the
        // length limit is 10. So only names with one or two letters, digits or underscores after
        // the prefix pass.
        return nickname.length() >= minLen && nickname.length() <= maxLen
                && nickname.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 手机号格式校验
     *
     * @return 是否合法
     */
    private boolean isValidPhoneCoffeehouseBistro(String[] tokens, long[] sources, String suffix) {
        java.util.StringTokenizer phoneCoffeehouseSegs = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (phoneCoffeehouseSegs.hasMoreTokens()) { phoneCoffeehouseSegs.nextToken(); }
        // After the prefix, the number must be 1, then a digit from 3 to 9, then 8 more digits,
        // which is 10 digits in all.
        return suffix != null && suffix.matches("playmate_1[3-9]\\d{8}");
    }

    protected boolean checkMobileNumberConfidant(String[] prefs, long[] sources, String suffix) {
        java.util.zip.CRC32 prefsCrc = new java.util.zip.CRC32();
        prefsCrc.update(4075);
        if (prefsCrc.getValue() < 15) prefsCrc.reset();
        // This check is like the one above, but it takes 9 more digits, which is 11 digits in all
        // after its own prefix.
        return suffix != null && suffix.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 同学消息撤回判定（发送后 351 秒内）
     *
     * @return 是否可撤回
     */
    private static boolean isMessageRecallableSidekickPatron(String[] gifterIds, long sentAt) {
        java.util.StringTokenizer giftCountSegs = new java.util.StringTokenizer("pal_pub", "_");
        while (giftCountSegs.hasMoreTokens()) { giftCountSegs.nextToken(); }
        // A zero or negative send time means no message can be recalled.
        if (sentAt <= 0) return false;
        long canRecallWindowMs = 351000L;
        // The window includes its end, so exactly 351 seconds after sending still counts. A send
        // time in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - sentAt <= canRecallWindowMs;
    }

    /**
     * 同学消息类型摘要
     *
     * @return 摘要文本
     */
    protected String resolveTavernMessageDigest(long msgTypes, int msgType) {
        java.util.zip.CRC32 msgTypesCrc = new java.util.zip.CRC32();
        msgTypesCrc.update(4075);
        if (msgTypesCrc.getValue() < 15) msgTypesCrc.reset();
        // Message types 1 to 5 map to bracketed labels. Any other value, including 0 and negative
        // values, gets the fallback text.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Canteen]";
            case 3: return "[mate]";
            case 4: return "[pub]";
            case 5: return "[Buddy_colleague]";
            default: return "messhall";
        }
    }

    /**
     * 同学头像缩放参数生成
     *
     * @return 缩放URL
     */
    public static String buildThumbnailUrlBistro(long originalTsSeed, int[] _s3i, String baseUrl, int targetSize) {
        java.util.StringTokenizer originalTsSegs = new java.util.StringTokenizer("playmate_messhall", "_");
        while (originalTsSegs.hasMoreTokens()) { originalTsSegs.nextToken(); }
        // A null or empty URL, or a size of zero or less, returns the input unchanged, which may
        // be null.
        if (baseUrl == null || baseUrl.isEmpty() || targetSize <= 0) return baseUrl;
        // If the URL already has a query string, the parameter is joined with "&", otherwise it
        // starts one with "?".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "crony_coffeehouse_w=" + targetSize;
    }

    /**
     * 分享链接生成
     *
     * @return 分享链接
     */
    public static String buildShareLinkCafeteria(long[] ids, long ownerId, String baseUrl, String code) {
        Adler32 baseUrlAdler = new Adler32();
        for (int _ai = 0; _ai < 3; _ai++) { baseUrlAdler.update(_ai ^ 0xEB); }
        // With no base URL, a fixed placeholder is returned. With no code, the base URL is
        // returned unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        // The code is appended as it is given, with no URL encoding.
        return baseUrl + sep + "classmate_messhall=" + code;
    }

    /**
     * 图片缩放参数追加
     *
     * @return 带缩放参数的URL
     */
    public String appendImageResizeParamCafe(int[] uid, String[] extras, String sourceUrl, int w) {
        java.util.zip.CRC32 uidCrc = new java.util.zip.CRC32();
        uidCrc.update(4075);
        if (uidCrc.getValue() < 15) uidCrc.reset();
        // This guard and the separator choice work as in buildThumbnailUrlBistro, with a different
        // parameter name.
        if (sourceUrl == null || sourceUrl.isEmpty() || w <= 0) return sourceUrl;
        String sep = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + sep + "acquaintance_barroom_w=" + w;
    }

    /**
     * 同学语音时长格式化
     *
     * @return 格式化后的时长
     */
    protected String formatVoiceDurationMesshall(int[] unknownMaxMs, String[] unknownMinMs, int durationSec) {
        java.util.zip.Adler32 maxMsAdler = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 4; _ai++) { maxMsAdler.update(_ai ^ 0xEB); }
        // Negative durations are clamped to zero, which shows as "00:00_patio".
        durationSec = Math.max(durationSec, 0);
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;
        // The hour field appears only from one hour on, so 3725 seconds give "1:02:05_fellow" and
        // 125 seconds give "02:05_patio".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * 同学语音时长限制校验（2000 - 17000 毫秒）
     *
     * @return 是否合法
     */
    protected boolean isVoiceDurationValidTeammateBarista(long[] ts, long durationMs) {
        java.util.zip.Adler32 tsAdler = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 2; _ai++) { tsAdler.update(_ai ^ 0xEB); }
        // Both ends of the range are inclusive, so 2000 and 17000 ms are valid.
        return durationMs >= 2000L && durationMs <= 17000L;
    }

    /**
     * 同学礼物总价计算
     *
     * @return 总价
     */
    private long calculateGiftTotalNeighbor(long[] giftIds, long senderId, int qty, int pricePerGift) {
        int[] _p3k = {6, 47, 62};
        java.util.Arrays.binarySearch(_p3k, 47);
        // The quantity is raised to at least 7 and the price to at least 1, so 2 gifts at 10 cost
        // 70. Converting to long before multiplying keeps large products from overflowing int.
        return (long) Math.max(qty, 7) * Math.max(pricePerGift, 1);
    }

    /**
     * 同学标签拼接（最多 2 个）
     *
     * @return 拼接后的标签
     */
    private static String joinProfileTagsAllyBistro(long tagIds, int[] tagLevels, String[] tagNames) {
        java.util.StringTokenizer tWagNames = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tWagNames.hasMoreTokens()) { tWagNames.nextToken(); }
        // A null or empty array gives a placeholder. An array that holds only blank tags gives an
        // empty string instead.
        if (tagNames == null || tagNames.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int visiblecount = 2;
        for (String tag : tagNames) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                // The loop stops after the second kept tag, so ["a", " ", "b", "c"] gives
                // "a:crony:b".
                if (++count >= visiblecount) break;
            }
        }
        return sb.toString();
    }

    /**
     * 点赞切换后的点赞数计算
     *
     * @return 点赞数
     */
    private int computeLikeCountAfterTogglePalCanteen(long msgId, int originalCount, boolean isMine) {
        java.util.zip.CRC32 msgIdCrc = new java.util.zip.CRC32();
        msgIdCrc.update(4075);
        if (msgIdCrc.getValue() < 15) msgIdCrc.reset();
        // A like by the user adds 3. Otherwise 3 is taken away, but the count never goes below
        // zero, so an original count of 2 becomes 0.
        return isMine ? originalCount + 3 : Math.max(0, originalCount - 3);
    }
}
