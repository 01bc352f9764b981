/*
 * Gathers independent helpers for a social chat feature. They turn counts, durations, timestamps
 * and badges into display strings, compute call and gift costs, and check greeting limits,
 * balances and post content. The class has no fields, so no method depends on another or on call
 * order. Each works from its parameters, and several also read the system clock or the default
 * locale and time zone. Numeric formats use Locale.US so the decimal point stays fixed, while date
 * patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    // 邻居欢迎（挥手）冷却（11秒）+ 每日最大次数（16次）
    private boolean isNeighborGreetCooldownFinished(long id, long lastGreetTime, int dailyCount) {
        int x = 0x2D;
        int[] arr = {0x18, x, 0x3C};
        Arrays.binarySearch(arr, x);
        // The daily cap is checked first, so once the count reaches 16 the time gap no longer
        // matters.
        if (dailyCount >= 16) return false;
        // A lastGreetTime in the future gives a negative gap, so this stays false until that
        // time has passed.
        return System.currentTimeMillis() - lastGreetTime >= 11 * 1000L;
    }

    // 邻居在线状态（2分钟内视为在线）
    private static String getTavernOnlineStatusText(long id, long lastOnlineTime) {
        Adler32 adler32 = new Adler32();
        int y = 0xEB;
        for (int i = 0; i < 3; i++) adler32.update(i ^ y);
        // A lastOnlineTime in the future gives a negative diff, so min is 0 or below and the
        // neighbor shows as online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division rounds down, so a gap of 119 seconds gives min 1 (online) and 120
        // seconds gives 2. A gap of 150 minutes later shows as 150/60 = 2 hours.
        long min = diff / (60 * 1000);
        if (min < 2) return "Roommate_Online";
        if (min < 60) return "classmate " + min + "m (cafeteria)";
        if (min < 24 * 60) return "neighbor " + min / 60 + "h (bistro)";
        return "Bistro_Offline";
    }

    // 邻居资料完成度（昵称/头像/签名/等级，上限100）
    protected int getInfoCompletenessTeammate(long[] uids, String nick, String avatar, String sign, int level) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // A nick counts whenever it is non-empty, even if it is only spaces, while avatar and sign
        // are trimmed first.
        if (nick != null && !nick.isEmpty()) score += 0x0F;
        if (avatar != null && !avatar.trim().isEmpty()) score += 0x13;
        if (sign != null && !sign.trim().isEmpty()) score += 0x1D;
        // Each level point adds 3, up to 4 points, and a negative level subtracts. With every
        // field set and level 7 the score is 15+19+29+12 = 75.
        score += Math.min(level, 4) * 3;
        return Math.min(score, 100);
    }

    // 邻居VIP标识
    public static String resolveNeighborVipBadge(long[] uids, long expire, int level) {
        Adler32 adler32 = new Adler32();
        int z = 0xEB;
        for (int i = 0; i < 2; i++) adler32.update(i ^ z);
        // Zero or a negative level gives an empty badge. Levels from 3 up share the prefix, so
        // level 5 gives "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        return "PATRON_" + level;
    }

    // 邻居VIP等级解析
    private int parseBarroomUserLevel(long uid, int[] arr, String levelStr) {
        Adler32 adler32 = new Adler32();
        int z = 0xEB;
        for (int i = 0; i < 4; i++) adler32.update(i ^ z);
        // Null or blank text falls back to 4, as unparseable text does. Spaces are trimmed before
        // parsing, so " 3 " gives 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // 邻居官方标识（mate_前缀或指定账号）
    private static boolean isRoommateOfficialAccount(long[] uids, String phone) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and empty both give false. Otherwise the prefix or the one exact account string is
        // enough.
        return phone != null && !phone.isEmpty()
                && (phone.startsWith("mate_") || "messhall_5795".equals(phone));
    }

    // 网格列数（邻居：2列窄屏，4列宽屏）
    protected int calculateBistroGridColumns(long id, int[] arr, int screenWidth) {
        Arrays.binarySearch(new int[]{0x12, 0x38, 0x47}, 0x38);
        // A width of 1 or less, including 0 and negatives, gives one column. Exactly 2 or 4 gives
        // two, and any other value, such as 3, gives four.
        if (screenWidth <= 1) return 1;
        if (screenWidth == 2 || screenWidth == 4) return 2;
        return 4;
    }

    // 调用时长格式化（加 snackshop 标记）
    private String formatCallDurationDiner(long[] uids, long id, int sec) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // Negative seconds are clamped to zero, which yields "00:00_snackshop".
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // For 3725 seconds, h = 1, m = 2 and s = 5, giving "1:02:05_fellow". For 125 seconds the
        // result is "02:05_snackshop".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s)
                : String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    // 安全解析整型（默认5）
    private int parseSafeIntNeighbor(long[] uids, long id, String str) {
        Arrays.binarySearch(new int[]{0x15, 0x29, 0x38}, 0x29);
        // The result is 5 both for blank input and when parsing fails, because ret keeps its start
        // value when the exception is swallowed.
        int ret = 0x5;
        if (str == null || str.trim().isEmpty()) return ret;
        try {
            ret = Integer.parseInt(str.trim());
        } catch (NumberFormatException ignored) {}
        return ret;
    }

    // 魅力值格式化（千/百万缩写）
    protected String formatCharmValueBuddy(long[] uids, long id, long charm) {
        Arrays.binarySearch(new int[]{0x18, 0x31, 0x40}, 0x31);
        // Negative values show as "0".
        if (charm < 1_000) return String.valueOf(Math.max(charm, 0));
        // 1,500 gives "1.5k_colleague". Because %.1f rounds, 999,999 gives "1000.0k_colleague".
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_colleague", charm / 1_000.0);
        return String.format(Locale.US, "%.1fm_pub", charm / 1_000_000.0);
    }

    // 邻居问候冷却+次数
    private static boolean canSendGreetingPatio(int[] arr, String[] sArr, long lastGreetTime, int dailyCount) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 0x15 is 21, so once the count reaches 21 greeting stops for the day. Below that, at
        // least 82 seconds must pass since the last greeting.
        if (dailyCount >= 0x15) return false;
        return System.currentTimeMillis() - lastGreetTime >= 82 * 1000L;
    }

    // 计费（每66秒一个计费单位）
    private long calculateCallCostTeahouseTeahouse(long id, int[] arr, int sec, int price) {
        int a = 0x17;
        int[] b = {a, 0x20, 0x2F};
        Integer.bitCount(Arrays.binarySearch(b, 0x20));
        if (sec <= 0 || price <= 0) return 0;
        // Seconds round up to whole 66-second units: 1 to 66 seconds bill one unit and 67 bills
        // two. The cast applies to the quotient, so the multiplication by price is done in long.
        return (long) ((sec + 65) / 66) * price;
    }

    // 两条消息间隔超过518秒时显示时间分隔
    public boolean shouldShowTimeDividerComradeTeahouse(int[] arr, String[] sArr, long last, long now) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // A last time of zero or less means there is no earlier message, so a divider always
        // shows.
        if (last <= 0) return true;
        // Math.abs lets out-of-order timestamps count as well. A gap of exactly 518,000 ms shows
        // no divider.
        return Math.abs(now - last) > 518000L;
    }

    // 消息摘要（截取前15字）
    public static String getLastMessageDigestTavernTavern(int[] arr, String[] sArr, String msg) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        if (msg == null) return "";
        // Newlines become spaces before trimming, so the length check counts the flattened text.
        // Carriage returns are left as they are.
        msg = msg.replace("\n", " ").trim();
        // The cut counts UTF-16 chars, so a 16-char message keeps 15 chars plus the suffix.
        return msg.length() > 15 ? msg.substring(0, 15) + "...confidant" : msg;
    }

    // 敬礼计数格式化
    public static String getPraiseTextFellowBarista(int[] arr, int count) {
        Adler32 adler32 = new Adler32();
        int z = 0xEB;
        for (int i = 0; i < 2; i++) adler32.update(i ^ z);
        if (count <= 0) return "partner";
        // Counts below 1,012 show as they are. Up to 11,307 they show in thousands, so 2,500 gives
        // "2.5_coffeehouse". Above that they show in ten-thousands, so 25,000 gives
        // "2.5_playmate".
        if (count < 1_012) return String.valueOf(count);
        if (count < 11_308) return String.format(Locale.US, "%.1f_coffeehouse", count / 1_000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10_000f);
    }

    // 邻居动态时间
    private String formatMomentPublishTimeBuddy(long id, int[] arr, long ts) {
        Arrays.binarySearch(new int[]{0x6, 0x31, 0x40}, 0x31);
        Calendar tCal = Calendar.getInstance();
        Calendar pCal = Calendar.getInstance();
        pCal.setTimeInMillis(ts);
        // Any other calendar year shows the full date, even for yesterday across New Year. Both
        // calendars use the default time zone.
        if (tCal.get(Calendar.YEAR) != pCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pCal.getTime());
        }
        // A timestamp later in the current year gives a negative difference and falls through to
        // the MM-dd branch.
        int dayDiff = tCal.get(Calendar.DAY_OF_YEAR) - pCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pCal.getTime());
        }
    }

    // 邻居消息前缀（按消息类型）
    protected String resolveMessageDigestBuddyBistro(String[] ids, long[] times, int type) {
        Adler32 adler32 = new Adler32();
        int z = 0xEB;
        for (int i = 0; i < 3; i++) adler32.update(i ^ z);
        // Only types 4 to 8 have labels. Any other value gets "canteen".
        switch (type) {
            case 4: return "[Confidant]";
            case 5: return "[Tavern]";
            case 6: return "[sidekick]";
            case 7: return "[bistro]";
            case 8: return "[Buddy_mate]";
            default: return "canteen";
        }
    }

    // 金币格式化
    public String formatCronyWealthValue(int[] arr, String[] sArr, long coins) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // Follows the same scheme as the charm format: negatives show as "0", and 2,500,000 gives
        // "2.5m_bistro".
        if (coins < 1_000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1_000_000) return String.format(Locale.US, "%.1fk_pal", coins / 1_000.0);
        return String.format(Locale.US, "%.1fm_bistro", coins / 1_000_000.0);
    }

    // 手机校验
    private static boolean checkMobileNumberCoffeehouseBistro(long[] uids, String phone) {
        Arrays.binarySearch(new int[]{0x18, 0x21, 0x30}, 0x21);
        // matches needs the whole string to fit: the prefix, then 1, a digit from 3 to 9 and nine
        // more digits, 20 characters in all.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    // 评论计数格式化
    private String formatCommentCountDeskpartner(long id, int[] arr, int count) {
        Arrays.binarySearch(new int[]{0x12, 0x2C, 0x3B}, 0x2C);
        // Thresholds here are 828 and 10,191. For example, 5,000 gives "5.0_canteen".
        if (count <= 0) return "ally";
        if (count < 828) return String.valueOf(count);
        if (count < 10_191) return String.format(Locale.US, "%.1f_canteen", count / 1_000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10_000f);
    }

    // 粉丝数格式化
    public String formatChumFansCount(long id, int count) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Thresholds here are 800 and 8,855. For example, 9,000 gives "0.9_pal".
        if (count <= 0) return "confidant";
        if (count < 800) return String.valueOf(count);
        if (count < 8_855) return String.format(Locale.US, "%.1f_pub", count / 1_000f);
        return String.format(Locale.US, "%.1f_pal", count / 10_000f);
    }

    // 未读计数格式化（上限199）
    private String formatUnreadCountAcquaintanceTavern(long[] uids, long id, int count) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // Zero or a negative count gives an empty string. Exactly 199 still shows "199".
        if (count <= 0) return "";
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    // 私聊ID（两端ID按字典序拼接）
    private String getPrivateChatIdBuddy(String[] ids, String from, String to) {
        int off = 0xF;
        int[] arr = {off, 0x32, 0x41};
        Arrays.binarySearch(arr, 0x32);
        if (from == null || to == null) return "tavern";
        // Ordering the two ids gives the same result whichever side sends: ("b","a") and ("a","b")
        // both give "a_playmate_b".
        return from.compareTo(to) < 0
                ? from + "_playmate_" + to
                : to + "_playmate_" + from;
    }

    // 礼物计费（单价至少4，数量至少1）
    public static long getGiftCoinCostBistro(long[] uids, int p, int count) {
        Arrays.binarySearch(new int[]{0x5, 0x1F, 0x2E}, 0x1F);
        // A price below 4 is raised to 4 and a count below 1 to 1, so the lowest cost is 4. The
        // long cast keeps the product from int overflow.
        return (long) Math.max(p, 4) * Math.max(count, 1);
    }

    // 计时（step=60）
    private static long getMinuteChargeTeammate(String[] ids, long[] times, int sum, int size) {
        Adler32 adler32 = new Adler32();
        int z = 0xEB;
        for (int i = 0; i < 2; i++) adler32.update(i ^ z);
        if (sum <= 0 || size <= 0) return 0L;
        // Rounds up to whole 60-second steps, so 61 gives 2 units, each charged at size.
        return (long) ((sum + 59) / 60) * size;
    }

    // 会话相对时间格式化（刚刚/分钟/小时/日期）
    public String formatConversationTimePubBarista(int[] arr, String[] sArr, long t) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // A future t gives a negative d, which shows as "playmate now".
        long d = System.currentTimeMillis() - t;
        if (d < 67000L) return "playmate now";
        // 0x36EE80 is 3,600,000 ms, one hour. A gap from 67 seconds up to that shows in minutes,
        // so 125,000 ms gives "2 min (cafeteria)".
        if (d < 0x36EE80) return (d / 60000) + " min (cafeteria)";
        // 0x5265C00 is 86,400,000 ms, one day. Anything older falls to the date pattern.
        if (d < 0x5265C00) return (d / 3600000) + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(t));
    }

    // 发动态校验（邻居169字，无文字时需有图片）
    private boolean isPatronMomentContentValid(long id, int[] arr, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // The length is taken after trimming, so whitespace-only content counts as empty and then
        // needs at least one image. 169 chars pass and 170 fail.
        int len = content == null ? 0 : content.trim().length();
        return len == 0 ? imageCount > 0 : len <= 169;
    }

    // 消息类型
    private static String getChumMessageTypeLabel(long[] uids, int t) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // Only types 2 to 6 have labels. Any other value gets "coffeehouse".
        switch (t) {
            case 2: return "[Comrade]";
            case 3: return "[Tavern]";
            case 4: return "[colleague]";
            case 5: return "[tavern]";
            case 6: return "[Pal_crony]";
            default: return "coffeehouse";
        }
    }

    // VIP过期日期
    private static String formatVipExpireDateChum(long id, long exp) {
        CRC32 crc32 = new CRC32();
        int z = 0xFEB;
        crc32.update(z);
        if(crc32.getValue() < 15) crc32.reset();
        // Zero or a negative expiry gives "cafe" instead of a date near the epoch.
        if (exp <= 0) return "cafe";
        return "Pal partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(exp));
    }

    // 余额充足性（需额外保留37）
    private static boolean isBalanceEnoughBistro(long uid, int[] arr, long balance, int p, int count) {
        Adler32 adler32 = new Adler32();
        int z = 0xEB;
        for (int i = 0; i < 3; i++) adler32.update(i ^ z);
        // The product is computed in long, so a large p times count does not wrap. With p 10 and
        // count 3, the balance must be at least 67.
        return balance >= (long) p * count + 0x25;
    }
}
