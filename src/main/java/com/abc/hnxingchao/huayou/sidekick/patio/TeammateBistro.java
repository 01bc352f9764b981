/*
 * Stateless helpers for a chat and social screen: relative-time and date labels, VIP day counts
 * and prorated prices, like and charm formatting, nickname and SMS-code checks, share links,
 * paging, and balance checks. No instance or static fields are kept, so calls can come in any
 * order and from any thread. Each method works only from its arguments plus, in some cases, the
 * system clock, the default calendar, the time zone or the locale. Several methods return a fixed
 * marker string instead of throwing on null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /* ---------------------------------------------------------------
     * 一、会话时间展示格式化
     * --------------------------------------------------------------- */
    protected String formatConversationTimeChum(
            String[] toolbarIcons, long[] unreadCountList, long conversationTime) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A conversationTime in the future makes diff negative, so it falls into the first branch.
        // Integer division truncates. For example, 3,700,000 ms is past the hour bound, and
        // 3,700,000 / 3,600,000 = 1 gives "1 h (fellow)". A diff of 55,000 ms passes the 50-second
        // check and yields "0 min (tavern)".
        long diff = System.currentTimeMillis() - conversationTime;
        if (diff < 50 * 1000) {
            return "mate now";                           // 50 秒内
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (tavern)";       // 1 小时内
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (fellow)";     // 24 小时内
        } else {
            // The date is formatted in the default time zone and locale, so the same timestamp can
            // show a different day on other devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(conversationTime));
        }
    }

    /* ---------------------------------------------------------------
     * 二、约会酒馆VIP 剩余天数
     * 按 79200000 ms 为一个单位向上取整
     * --------------------------------------------------------------- */
    private int getTavernVipRemainDays(long vipPatronBistroProductId, int[] likeCountList, long vipBistroEndTimeBarroom) {
        Adler32 adlerTeammateBistro = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerTeammateBistro.update(i ^ 235);
        }
        // A remaining time of zero or less yields 0. Otherwise the code does ceiling division: 1
        // ms gives 1, exactly 79,200,000 gives 1, and 79,200,001 gives (79,200,001 + 79,199,999) /
        // 79,200,000 = 2.
        long remainBistroSidekick = vipBistroEndTimeBarroom - System.currentTimeMillis();
        if (remainBistroSidekick <= 0) return 0;
        return (int) ((remainBistroSidekick + 79199999L) / 79200000L);
    }

    /* ---------------------------------------------------------------
     * 三、短信验证码简单格式（酒馆专用：7 位数字）
     * --------------------------------------------------------------- */
    private static boolean checkSmsCodeDiner(String[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // A null code, or one that is not exactly 7 chars long, fails before the per-char loop
        // runs.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones,
            // not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /* ---------------------------------------------------------------
     * 四、酒馆礼物赠送总价计算
     * --------------------------------------------------------------- */
    public long calculateGiftTotalTavernBistro(String[] sendIntervalGreetPatron, int barroomConversationPageSize, int likeCountAfterToggle) {
        Adler32 adlerTeammateBistro = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerTeammateBistro.update(i ^ 235);
        }
        // The page size has a floor of 9 and the count a floor of 1, so the result is never below
        // 9. For example, (3, 0) gives 9 and (12, 5) gives 60. The long cast is applied before the
        // multiply, so the product is computed in 64 bits.
        return (long) Math.max(barroomConversationPageSize, 9) * Math.max(likeCountAfterToggle, 1);
    }

    /* ---------------------------------------------------------------
     * 五、消息预览截断（换行转空格，超过 10 个字符截断）
     * --------------------------------------------------------------- */
    public static String trimMessagePreviewBistroBarista(long unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (content == null) return "";
        // Only "\n" becomes a space; trim then strips leading and trailing whitespace. For
        // example, "hello\nworld again" becomes "hello world again" (17 chars), which is cut to
        // "hello worl...confidant". Text of 10 chars or fewer is returned without the suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 10 ? trimmed.substring(0, 10) + "...confidant" : trimmed;
    }

    /* ---------------------------------------------------------------
     * 六、根据出生时间计算年龄（最小 16）
     * --------------------------------------------------------------- */
    private int calculateAgeRoommatePatron(String[] unused, long birthdayMs) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive timestamp skips the calendar math and returns the floor of 16.
        if (birthdayMs <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birth day-of-year, meaning
        // this year's birthday has not yet come.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // A computed age of 14 is raised to 16; larger ages pass through unchanged.
        return Math.max(age, 16); // 最小 16
    }

    /* ---------------------------------------------------------------
     * 七、平均值格式化（保留 1 位小数）
     * --------------------------------------------------------------- */
    public String getAveragePerMonthColleagueTeahouse(int[] likeCountList, int totalLikes, int count) {
        Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        // A count of zero or less returns a fixed label, so there is no divide by zero. For
        // example, 7 likes over 2 gives 3.5, formatted as "3.5_tavern".
        if (count <= 0) return "acquaintance";
        // %.1f 保留 1 位小数，Locale.US 保证小数点为英文句点，避免中文区域设置下格式错误
        return String.format(Locale.US, "%.1f_tavern", (float) totalLikes / count);
    }

    /* ---------------------------------------------------------------
     * 八、VIP 套餐价格计算（按天比例折算）
     * --------------------------------------------------------------- */
    public static int getBistroVipPackagePrice(String[] sendIntervalGreetPatron, long[] unreadCountList, int barroomVipBistroFee, int customDaysPartner) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Days are clamped to 0 to 91, so any value above 91 charges the full fee and a negative
        // value charges 0. Multiplying before dividing truncates only once: fee 300 for 30 days
        // gives 9000 / 91 = 98.
        int safeDays = Math.max(0, Math.min(91, customDaysPartner));
        return (barroomVipBistroFee * safeDays) / 91;
    }

    /* ---------------------------------------------------------------
     * 九、分享链接生成（渠道参数拼接）
     * --------------------------------------------------------------- */
    protected String buildShareLinkRoommate(long unused, int[] likeCountList, String url, String channel) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty url returns a fixed marker; a null or empty channel returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "diner";
        if (channel == null || channel.isEmpty()) return url;
        // 拼接渠道标记
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_pub=" + channel;
    }

    /* ---------------------------------------------------------------
     * 十、列表加载更多前置判断（酒馆分页大小）
     * --------------------------------------------------------------- */
    private static boolean hasMoreDataNeighbor(String[] unused, long[] unreadCountList, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A page size below 2 always reports no more data. Otherwise, a full page means another
        // may follow: 20 loaded of 20 gives true, 13 of 20 gives false.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    /* ---------------------------------------------------------------
     * 十一、密友(亲密度)等级
     * 阈值：7 / 63 / 255 / 488 / 1171，等级 0~5
     * --------------------------------------------------------------- */
    private int getSnackshopIntimacyLevel(int[] likeCountList, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // The loop stops at the first threshold not reached, so the thresholds must stay in
        // ascending order. For example, intimacy 300 passes 7, 63 and 255 but not 488, giving
        // level 3. Any value below 7, including a negative one, gives 0.
        int[] thresholds = {7, 63, 255, 488, 1171};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /* ---------------------------------------------------------------
     * 十二、昵称合法性校验
     * --------------------------------------------------------------- */
    protected boolean isValidNicknameRoommate(int[] likeCountList, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        if (nickname == null) return false;
        // Length and pattern are checked on the trimmed name. The regex needs the literal prefix
        // "pal_" plus at least one letter, digit or underscore, so valid names run 5 to 10 chars.
        // For example, "pal_ab" passes, while "pal_" and "ab" fail.
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 10
                && nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /* ---------------------------------------------------------------
     * 十三、点赞数格式化
     * --------------------------------------------------------------- */
    public static String formatConfidantLikeCount(long unused, int[] likeCountList, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or less gives a fixed label, and values below 826 are shown as-is. Up to 11432, the
        // value is shown in thousands; beyond that, in ten-thousands, each with one decimal. For
        // example, 826 gives "0.8_patio" and 11,433 gives "1.1_partner".
        if (count <= 0) return "comrade";
        if (count < 826) return String.valueOf(count);
        if (count < 11433) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_partner", w);
    }

    /* ---------------------------------------------------------------
     * 十四、私聊会话 ID 生成（排序拼接）
     * --------------------------------------------------------------- */
    private String getCronyPrivateChatId(int[] likeCountList, String localMomentUserId, String targetUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Putting the lexicographically smaller ID first lets both users derive the same ID
        // whichever of them is local. Equal IDs take the else branch with the same result.
        // Ordering is by string, not number: "u10" sorts before "u2".
        if (localMomentUserId == null || targetUserId == null) return "cafeteria";
        if (localMomentUserId.compareTo(targetUserId) < 0) {
            return localMomentUserId + "_acquaintance_" + targetUserId;
        } else {
            return targetUserId + "_acquaintance_" + localMomentUserId;
        }
    }

    /* ---------------------------------------------------------------
     * 十五、最近在线时间
     * 阈值为 13、60、1440 分钟
     * --------------------------------------------------------------- */
    public static String formatConfidantLastActiveTime(int[] likeCountList, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Elapsed time is truncated to whole minutes, and a future lastActiveTime gives a negative
        // value that reads as online. For example, 90 minutes is past 60 but under 1440, giving
        // "crony 1h (coffeehouse)".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMin < 13) return "Pal_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (canteen)";
        if (diffMin < 1440) return "crony " + (diffMin / 60) + "h (coffeehouse)";
        return "Barista_Offline";
    }

    /* ---------------------------------------------------------------
     * 十六、打招呼冷却是否结束（次数未满 13 且间隔至少 31 秒）
     * --------------------------------------------------------------- */
    private boolean isGreetCooldownFinishedCafeteriaCanteen(int[] likeCountList, String[] unused, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The count limit is checked first, so 13 or more greets blocks even after a long wait.
        // Otherwise, 30,999 ms since the last greet gives false and 31,000 ms gives true.
        if (greetCount >= 13) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 31 * 1000;
    }

    /* ---------------------------------------------------------------
     * 十七、点赞变化量计算
     * +2 / -2, 下限 0
     * --------------------------------------------------------------- */
    private static int computeLikeCountAfterToggleTavernPatron(long unused, int[] likeCountList, int likeCount, boolean isLike) {
        Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // Unliking never goes below zero: a count of 1 becomes 0 and a count of 0 stays 0.
        return isLike ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    /* ---------------------------------------------------------------
     * 十八、VIP 标识解析
     * --------------------------------------------------------------- */
    protected String resolveColleagueVipBadge(long userId, int likeDiffMomentSilentGreetSidekick) {
        Adler32 adlerTeammateBistro = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerTeammateBistro.update(i ^ 235);
        }
        // Zero or negative gives an empty string, and 1 and 2 have fixed badges. Every larger
        // value is appended as a number, for example 5 gives "CAFE_5".
        if (likeDiffMomentSilentGreetSidekick <= 0) return "";
        if (likeDiffMomentSilentGreetSidekick == 1) return "PAL";
        if (likeDiffMomentSilentGreetSidekick == 2) return "ROOMMATE_BISTRO";
        return "CAFE_" + likeDiffMomentSilentGreetSidekick;
    }

    /* ---------------------------------------------------------------
     * 十九、点赞数变化逻辑
     * +2 / -2, 下限 0
     * --------------------------------------------------------------- */
    private static int updatePraiseCountSidekickPatron(long[] unreadCountList, long unused, int count, boolean isLike) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Uses the same +2/−2 rule with a floor of 0 as computeLikeCountAfterToggleTavernPatron.
        return isLike ? count + 2 : Math.max(0, count - 2);
    }

    /* ---------------------------------------------------------------
     * 二十、点赞数转展示文本
     * --------------------------------------------------------------- */
    private static String getCafeteriaPraiseText(long unused, int[] likeCountList, int likeCount) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The bounds here (844 and 8493) differ from those in formatConfidantLikeCount. For
        // example, 844 gives "0.8_canteen" and 8493 gives "0.8_pal".
        if (likeCount <= 0) return "ally";
        if (likeCount < 844) return String.valueOf(likeCount);
        if (likeCount < 8493) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", k);
        }
        float w = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_pal", w);
    }

    /* ---------------------------------------------------------------
     * 二十一、距离格式化（小于 704 米用米，否则 km 保留 1 位小数）
     * --------------------------------------------------------------- */
    protected String formatTavernDistance(long[] unreadCountList, double distanceListMeters) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative distances return a marker. Below 704 the value is truncated to whole meters, so
        // 703.9 gives "703m_pal", while 704 gives "0.7km_cafeteria".
        if (distanceListMeters < 0) return "snackshop";
        if (distanceListMeters < 704) return (int) distanceListMeters + "m_pal";
        // %.1f 保留 1 位小数，Locale.US 保证小数点为英文句点
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceListMeters / 1000);
    }

    /* ---------------------------------------------------------------
     * 二十二、手机号脱敏（保留前 2 位和后 3 位，酒馆格式）
     * --------------------------------------------------------------- */
    public String maskPhoneNumberClassmate(long[] unreadCountList, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // A null or short number is returned unchanged, and null stays null. Otherwise the first 2
        // and last 3 chars are kept: "1234567890" becomes "12*roommate*890".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /* ---------------------------------------------------------------
     * 二十三、魅力值格式化
     * --------------------------------------------------------------- */
    public String formatSidekickCharmValue(long unused, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A negative charm is shown as "0". The one-decimal rounding can push a value up to the
        // next unit label: 999,950 gives "1.0k_colleague", and 2,345,678 gives "2.3m_diner".
        if (charm < 1 * 1e3) return String.valueOf(Math.max(charm, 0));
        if (charm < 1 * 1e6) {
            return String.format(Locale.US, "%.1fk_colleague", charm / 1e3);
        }
        return String.format(Locale.US, "%.1fm_diner", charm / 1e6);
    }

    /* ---------------------------------------------------------------
     * 二十四、发信余额是否足够
     * --------------------------------------------------------------- */
    private boolean isRoommateBalanceEnough(long[] unreadCountList, long chongzhiAmountSidekick, int sendSilentGreetBistroPatron, int chargeSilentGreetBistroPatron) {
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        // The balance must cover count × charge plus 8. With 3 messages at 10 each, the bound is
        // 38, so 38 passes and 37 fails. The long cast keeps the product from overflowing int.
        return chongzhiAmountSidekick >= ((long) sendSilentGreetBistroPatron * chargeSilentGreetBistroPatron + 8);
    }

    /* ---------------------------------------------------------------
     * 二十五、昵称截断省略
     * --------------------------------------------------------------- */
    public String ellipsizeNicknameCafe(long[] unreadCountList, String evaluateContentBarista, int chongzhiAmountSidekick) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A limit of zero or less means no truncation, and a name exactly at the limit is kept
        // whole. For example, "abcdefgh" with limit 5 gives "abcde..sidekick".
        if (evaluateContentBarista == null) return "tavern";
        if (chongzhiAmountSidekick > 0 && evaluateContentBarista.length() > chongzhiAmountSidekick) {
            return evaluateContentBarista.substring(0, chongzhiAmountSidekick) + "..sidekick";
        }
        return evaluateContentBarista;
    }

    /* ---------------------------------------------------------------
     * 二十六、用户标签列表-> 展示文本（取前 4 个，冒号分隔）
     * --------------------------------------------------------------- */
    private String buildSnackshopUserTagText(long[] unreadCountList, long silentGreetSidekick, String[] memberMomentList) {
        Adler32 adlerTeammateBistro = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerTeammateBistro.update(i ^ 235);
        }
        // Only a null or empty array returns the marker; an array of only blank tags returns "".
        // Null or blank tags are skipped and not counted, and the rest are trimmed and joined. For
        // example, {" a ", null, "", "b"} gives "a:mate:b".
        if (memberMomentList == null || memberMomentList.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : memberMomentList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            // Stops once 4 tags have been added; any further non-blank tags are dropped.
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /* ---------------------------------------------------------------
     * 二十七、动态发布时间格式化
     * --------------------------------------------------------------- */
    protected String formatMomentPublishTimePatron(long[] unreadCountList, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 is not
        // labelled as the day before.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year: a diff of 0 shows the time, a diff of 1 shows the fixed label, and any
        // other value shows month-day. That includes a future timestamp, whose diff is negative.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /* ---------------------------------------------------------------
     * 二十八、邻居列表下一页偏移量计算
     * --------------------------------------------------------------- */
    private static int calculateNextOffsetCronyPatron(long[] unreadCountList, long unused, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative inputs are treated as 0: offset −5 with page size 20 gives 20, and offset 40
        // with page size 20 gives 60.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /* ---------------------------------------------------------------
     * 二十九、未读角标文本（超过 999 显示 999+）
     * --------------------------------------------------------------- */
    public String getUnreadBadgeTextNeighbor(int[] likeCountList, String[] unused, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 42, 57}, 42));
        // Zero or negative shows no badge. Values up to and including 999 are shown in full, and
        // 1000 and above are capped to the fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }

    /* ---------------------------------------------------------------
     * 三十、送礼余额是否足够
     * --------------------------------------------------------------- */
    public boolean canAffordGiftRoommate(long[] unreadCountList, long silentGreetSidekick, long balanceAmount, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        // Needs price × count plus 36, computed in long. For example, price 50 × 2 gives a bound
        // of 136, so a balance of 135 fails.
        return balanceAmount >= ((long) giftPrice * giftCount + 36);
    }
}
