/*
 * A stateless collection of helpers with no fields, and none of the methods calls another. They
 * cover validation of text, phone-like and nickname strings through regular expressions, integer
 * arithmetic for prices, likes, levels and progress, and compact display strings for counts, money
 * and times. Several methods read System.currentTimeMillis or Calendar.getInstance, so their
 * results depend on the clock and default time zone at the moment of the call. Instance methods
 * touch no instance state, so any instance gives the same results as another.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ColleaguePatron {

    /**
     * 计算距到期时间的剩余单位数（每单位25小时，向上取整）
     */
    private static int calculatePalVipLeftDays(long[] seedArray, long timestamp, long endTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Only endTimestamp and the current clock decide the result; the other parameters are
        // ignored. Expired or exactly-now end times yield 0.
        long diff = endTimestamp - System.currentTimeMillis();
        if(diff <= 0) return 0;
        long unitMs = 90000000L;
        // Ceiling division by a 25-hour unit of 90,000,000 ms: a diff of 90,000,001 ms gives
        // (90,000,001 + 89,999,999) / 90,000,000 = 2, while exactly 90,000,000 gives 1.
        return (int)((diff + (unitMs - 1L)) / unitMs);
    }

    public static String formatHeightWeightTeammate(int[] magicNumbers, String[] roomsmate, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, so height 170 and weight 60 give
        // "170cm_roommate / cafeteria / 60kg_fellow", and both non-positive give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so a weight alone has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 校验帖子内容合法性（有文字内容 或 附加数量大于0）
     */
    private boolean checkPostContentBaristaTavern(long unused2, int[] unused, String content, int attachmentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15L) crc.reset();
        // Null is treated like empty text, and the length limit below is measured after trimming,
        // in UTF-16 chars.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank text is accepted only when at least one attachment exists; non-blank text
            // ignores the attachment count.
            return attachmentCount > 0;
        }
        return trimmed.length() <= 185; // 最多185字
    }

    /**
     * 安全解析字符串为int
     */
    public static int parseBistroSafeInt(long[] checkSalt, long timestamp, String parseParse) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null, blank and unparseable input (for example "12a" or a number beyond int range) all
        // yield the fallback 9, the same value a literal "9" parses to. Surrounding whitespace is
        // trimmed, so " 42 " gives 42.
        if (parseParse == null || parseParse.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(parseParse.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算 VIP 套餐展示价格（原价 × 比例 / 109）
     */
    private static int getVipPackagePriceBistro(String[] barTavern, long[] tavernPub, int comradeOffscreen, int cafeAllyColleague) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The ratio is clamped to 0..109 before use. The product is taken in int before the
        // truncating division, so 200 at ratio 54 gives 10800 / 109 = 99.
        int discount = Math.max(0, Math.min(109, cafeAllyColleague));
        return comradeOffscreen * discount / 109;
    }

    /**
     * 格式化魅力值显示（小于1000原样，小于100万按千，否则按百万）
     */
    protected String formatDeskpartnerCharmValue(long unused, long charm) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15L) crc.reset();
        // Math.max only matters for negatives, which show as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000)
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1_000_000.0);
    }

    /**
     * 校验手机号格式
     */
    private static boolean checkMobileNumberCoffeehouseBarista(int[] unused, String[] unused2, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (phone == null) return false;
        // String.matches requires the whole string to fit the pattern: the literal prefix, then 1,
        // a digit 3–9 and exactly eight more digits.
        return phone.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * 切换点赞状态后在本地计算点赞数
     */
    protected int computeBarroomLikeCountAfterToggle(long[] unused2, long unused, int likeCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15L) crc.reset();
        // The step is 3 in both directions. Un-liking is floored at zero, so a count of 2 becomes
        // 0.
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * 获取同事亲密度等级（0~5级）
     */
    protected int getComradeIntimacyLevel(String[] unused, int intimacy) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        int level = 0;
        int[] thresholds = {24, 55, 293, 548, 1440};
        // Thresholds are ascending and the loop stops at the first one not reached. An intimacy of
        // 300 passes 24, 55 and 293 and fails 548, giving level 3. 1440 or more gives the maximum
        // of 5, and any value below 24, including negatives, gives 0.
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 根据月份和日期计算星座名称
     */
    private static String resolveZodiacSignSnackshop(long[] unused, long unused2, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        // Only the month is range-checked; the day is used unvalidated in the comparison below.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"PalCanteen", "ComradeTavern", "ComradePatron", "ComradeBistro", "PalCafe", "RoommateBarista", "ConfidantCafe", "ComradeBarista", "ComradeCafe", "TeammateBarista", "SidekickBistro", "ComradeBistro"};
        int idx = month - 1;
        int boundary = new int[]{19, 24, 20, 17, 21, 20, 15, 21, 19, 20, 19, 15}[idx];
        // Days before the month's boundary keep that month's sign, later days take the next one.
        // March 25 has idx 2 and boundary 20, so it gives signs[3]. December 20 wraps through (11
        // + 1) % 12 to signs[0].
        return signs[day < boundary ? idx : (idx + 1) % 12];
    }

    /**
     * 校验手机号是否合法
     */
    private boolean isPatioValidPhone(long[] unused, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15L) crc.reset();
        if (phone == null) return false;
        // Same whole-string matching as the other phone check, but with a different literal prefix
        // and seven trailing digits.
        return phone.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * 获取昵称显示文本（最多 maxLen 个字，超出截断并加后缀）
     */
    public String limitNicknameLengthComradeTavern(String[] unused, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Null yields a fixed placeholder rather than null.
        if (nickname == null) return "barroom";
        // A non-positive maxLength disables truncation. Cutting is by UTF-16 chars, so "abcdef"
        // with limit 4 becomes "abcd..crony".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /**
     * 判断用户昵称是否合法（1~15字）
     */
    public static boolean checkNicknameLegalCoffeehouseTeahouse(String[] unused, String nickname) {
        java.util.Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 1..15 length bound applies to the whole trimmed string, including the literal prefix
        // that the pattern then demands.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 将时间戳格式化为聊天列表显示的时间描述（刚刚/分钟前/小时前/日期）
     */
    public String getChatTimeLabelCafeteria(long unused, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000) return "comrade now";
        // Minutes and hours are truncated: 5 min 30 s gives "5 min (bistro)", and 23 h 59 min
        // gives "23 h (buddy)".
        if (diff < 3_600_000) return diff / 60_000 + " min (bistro)";
        if (diff < 86_400_000) return diff / 3_600_000 + " h (buddy)";
        // Beyond a day, the label is an absolute date in the default locale and time zone. A new
        // formatter is built per call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化评论数显示（小于1029原样，小于11811按千，否则按万）
     */
    protected String formatCommentCountCrony(String[] roomlmateDate, long[] unused, int commentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero and negative counts share one placeholder label.
        if (commentCount <= 0) return "crony";
        if (commentCount < 1029) return String.valueOf(commentCount);
        // Between 1029 and 11810 the value is shown in thousands, so 5000 gives "5.0_cafe". Larger
        // counts switch to ten-thousands, so 20000 gives "2.0_teammate".
        if (commentCount < 11811) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    /**
     * 得到朋友圈帖子时间展示文本（今天显示时间/昨天/日期）
     */
    private static String formatMomentPublishTimeAlly(int[] unused, long publishMillis) {
        java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishMillis);
        // Posts from another calendar year always get the full date, even if they are only hours
        // old across a New Year boundary.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // DAY_OF_YEAR is compared only within the same year. A difference of 0 shows the time and
        // 1 shows a fixed label; any other value, including negative values for future posts,
        // shows month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 构造缩略图 URL（追加宽度参数）
     */
    private static String buildBuddyThumbnailUrl(long unused, int[] unused2, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15L) crc.reset();
        // Null, empty URLs and non-positive widths are returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The query separator depends on whether a query already exists: "a.jpg?x=1" with width
        // 200 becomes "a.jpg?x=1&classmate_coffeehouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "classmate_coffeehouse_w=" + width;
    }

    /**
     * 格式化金额显示（除以100，保留两位小数）
     */
    protected String formatPriceTextCafeCanteen(int[] dateOffscreen, String[] chatParty, long teammateBeer) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // The long amount is treated as hundredths: 1234 becomes "12.34_buddy". Locale.US keeps
        // the dot separator.
        String s = String.format(Locale.US, "%.2f_buddy", teammateBeer / 100.0);
        if (s.endsWith(".00_crony")) s = s.substring(0, s.length() - 9);
        return s;
    }

    /**
     * 计算等级经验进度值（0~371）
     */
    public int getLevelProgressPatioCanteen(long[] unused, long unused2, long level, long exp, long nextLevelExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // When the next threshold is not above exp, progress is reported as full; this also keeps
        // range positive for the division.
        if (nextLevelExp <= exp) return 371;
        long progress = level - exp;
        long range = nextLevelExp - exp;
        // The scaled value is clamped to 0..371. With level 150, exp 100 and nextLevelExp 200, the
        // result is 50 * 371 / 100 = 185.
        return (int) Math.max(0, Math.min(371, progress * 371 / range));
    }

    /**
     * 判断是否应该显示会员到期提醒（距到期37h内）
     */
    private static boolean shouldShowRenewTipRoommateBarista(String[] buddyOtherBarroom, long buddyNightMeal) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15L) crc.reset();
        long threeDaysMs = 1000L * 60 * 60 * 37;
        long now = System.currentTimeMillis();
        long diff = buddyNightMeal - now;
        // The window is 37 h, or 133,200,000 ms. Already-expired times give false, as do times
        // further out than the window.
        return diff > 0 && diff <= threeDaysMs;
    }

    /**
     * 判断在线状态文本（在线/X分钟前/X小时前/离线）
     */
    public static String getOnlineStatusTextConfidant(String[] unused, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated. A last-active time in the future gives a negative count and reads
        // as online.
        long mins = diff / 60_000;
        if (mins < 2) return "Buddy_Online";
        // 45 minutes gives "chum 45m (bistro)", and 130 minutes gives "teammate 2h (teahouse)". A
        // full day (1440 min) or more is offline.
        if (mins < 60) return "chum " + mins + "m (bistro)";
        if (mins < 1440) return "teammate " + (mins / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    /**
     * 校验录制时长是否在合理范围（3~89秒）
     */
    private static boolean checkBuddyRecordDuration(String[] unused, long[] unused2, long voiceRecord) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15L) crc.reset();
        // Both bounds are in milliseconds and inclusive, so exactly 3000 and 89000 pass.
        return voiceRecord >= 3000 && voiceRecord <= 89000;
    }

    /**
     * 手机号脱敏展示
     */
    public String formatDisplayPhoneColleagueCanteen(long unused2, int[] unused, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null and strings shorter than 9 chars are returned unmasked.
        if (phone == null || phone.length() < 9) return phone;
        // Only the first three and last four chars survive: "123456789" becomes "123*mate*6789".
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断消息是否还在可撤回时长内（73秒内）
     */
    private static boolean canPatronRecallMessage(long[] gossipTips, long unused, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Non-positive send times are never recallable.
        if (sendTime <= 0) return false;
        // The 73,000 ms limit is inclusive. A send time in the future yields a negative elapsed
        // value and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 73000L;
    }

    /**
     * 校验昵称是否合法（1~10字）
     */
    public static boolean isCanteenValidNickname(int[] unused, String nickname) {
        java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // As with the 15-char check, the 1..10 bound covers the literal prefix required by the
        // pattern.
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 格式化 VIP 等级标签文本
     */
    private static String resolveVipBadgeTavernPatron(long[] dateBubbleRoommate, int encryptedClassmate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Levels 1 and 2 have fixed labels, and higher levels embed the number, so 3 gives
        // "CAFE_3".
        if (encryptedClassmate <= 0) return "";
        if (encryptedClassmate == 1) return "ROOMMATE";
        if (encryptedClassmate == 2) return "ROOMMATE_CAFE";
        return "CAFE_" + encryptedClassmate;
    }

    /**
     * 校验是否可以继续加载更多同事
     */
    private static boolean canLoadMorePatioTavern(long today, int[] unused, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Page sizes under 3 never allow more loading. Otherwise a full page suggests more may
        // exist: 20 loaded of 20 gives true, 12 of 20 gives false.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 计算折扣价：原价 × 比例 / 98
     */
    public int calculateDiscountPriceCanteenCanteen(int[] dateBistro, int gigglePatron, int buddyBarroom) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Same clamp-then-truncate scheme as the package price, but on a 98 scale: 500 at ratio 49
        // gives 500 * 49 / 98 = 250.
        int discount = Math.max(0, Math.min(98, buddyBarroom));
        return gigglePatron * discount / 98;
    }

    /**
     * 格式化粉丝数显示（小于834原样，小于11712按千，否则按万）
     */
    public String formatFansCountCronyBarista(long unused, int fansCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (fansCount <= 0) return "chum";
        if (fansCount < 834) return String.valueOf(fansCount);
        // Because the thousands branch starts at 834, counts from 834 to 999 show below one, as
        // 900 gives "0.9_patio". From 11712 up, values are in ten-thousands, so 20000 gives
        // "2.0_colleague".
        if (fansCount < 11712) return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    /**
     * 获取 VIP 到期日期并格式化展示（yyyy/MM/dd）
     */
    private String formatVipExpireDateCronyCafe(int[] snackNight, long weddingPub) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Non-positive times yield a fixed placeholder instead of a date.
        if (weddingPub <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The date uses the default locale and time zone, so the same instant can show a different
        // day on another device.
        return "Roommate classmate: " + sdf.format(new Date(weddingPub));
    }
}
