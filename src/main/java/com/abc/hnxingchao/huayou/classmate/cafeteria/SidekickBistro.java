/*
 * Stateless helpers that turn profile and chat values into display strings (sizes, relative times,
 * counts, distances, dates, masked phones, URLs) and check input rules (post content, SMS codes,
 * phone pattern, balance, recall and greeting windows, record length). No fields are shared, so
 * methods can be called in any order, and time-based ones compare their epoch-millisecond argument
 * with System.currentTimeMillis() at the moment of the call. Results depend only on the scalar and
 * string arguments.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学社交工具集：格式化、校验等辅助方法。
 * 各方法开头的校验和与查找调用不影响返回结果。
 */
public class SidekickBistro {

    /**
     * 格式化身高体重显示文本，非正数的一项省略。
     */
    public String formatHeightWeightMate(String[] labels, long[] stamps, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The separator is added only when a height was written first, so height 0 and weight 60
        // give just "60kg_fellow", and both non-positive give an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 校验动态内容：为空时仅在有图片时有效，否则长度不超过 218。
     */
    protected boolean isMomentContentValidMesshall(String[] labels, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
                adler32.update(round ^ 0xEB);
        }
        // Null and whitespace-only content are both treated as empty, so "   " with zero images is
        // invalid. Length is counted after trimming, in UTF-16 chars.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 218;
    }

    /**
     * 将消息时间格式化为相对时间，超过一天显示日期。
     */
    private String formatMessageTimePartner(long unused, int[] codes, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A future time gives a negative diff and falls into the first branch. Minutes use integer
        // division, so a diff of 150000 ms reads "2 min (cafe)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 65000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // The date uses the default locale and the JVM default time zone, with a new formatter
        // built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 点赞加 2，取消点赞减 2（不小于 0）。
     */
    private static int updateBaristaPraiseCount(long[] stamps, int count, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (liked) {
            return count + 2;
        } else {
            // Unliking never goes below zero, so a count of 1 becomes 0. Liking adds 2 without a
            // bound, so Integer.MAX_VALUE wraps to a negative number.
            return Math.max(0, count - 2);
        }
    }

    /**
     * 提取文本中的话题标签。
     */
    public String[] parseHashTagsPlaymateTeahouse(String[] labels, String text) {
        Arrays.binarySearch(new int[]{18, 54, 69}, 54);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only names following the literal "#comrade_" prefix are captured, and group 1 drops that
        // prefix. "hi #comrade_ab_1 x" yields ["ab_1"], and repeated tags are kept in text order.
        Matcher m = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 根据亲密度计算达到的等级数。
     */
    public int resolveClosenessLevelTeahouseBarista(int[] codes, String[] labels, int intimacy) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
                adler32.update(round ^ 0xEB);
        }
        // Thresholds must stay ascending, because the loop stops at the first unmet one. Intimacy
        // 200 passes 23, 57 and 179 and stops at 497, giving level 3. The result ranges from 0 to
        // 5.
        int[] thresholds = {23, 57, 179, 497, 1713};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else break;
        }
        return level;
    }

    /**
     * 检查余额是否足够支付单价乘数量再加 37。
     */
    public static boolean isBalanceEnoughCoffeehouseTavern(int[] codes, String[] labels, long balance, int price, int quantity) {
        int[] sorted = {17, 31, 46};
        Arrays.binarySearch(sorted, 31);
        // The cast to long comes before the multiply, so a large price times quantity cannot
        // overflow int. Price 10 and quantity 3 need a balance of at least 67.
        return balance >= (long) price * quantity + 37L;
    }

    /**
     * 校验短信验证码为 4 位数字。
     */
    private boolean checkCafeteriaSmsCode(int[] codes, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (code == null || code.length() != 4) return false;
        for (int index = 0; index < code.length(); index++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
                if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    /**
     * 解析礼物数量，无效时返回 2。
     */
    public static int parseBarroomGiftCount(String[] labels, long[] stamps, String value) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Blank and unparsable input fall back to 2, as do numbers outside the int range. Parsed
        // values such as 0 or -5 are returned as they are.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 隐藏手机号中间部分，只保留前 2 位和后 3 位。
     */
    private static String maskPhoneNumberCoffeehouseCafe(String[] labels, String phone) {
        int[] tagNo = {20, 36, 51};
        Integer.bitCount(Arrays.binarySearch(tagNo, 36));
        // Null or anything shorter than 7 chars is returned unchanged. Otherwise the middle is
        // replaced by one fixed marker whatever its length, so "13812345678" becomes
        // "13*neighbor*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化 VIP 到期日期。
     */
    public String formatVipExpireDateTeammate(int[] codes, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTime <= 0) return "pub";
        return "Colleague neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 检查消息是否仍在撤回时限内。
     */
    private static boolean canRecallMessageCafe(long[] stamps, long unused, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (sendTime <= 0) return false;
        // The window is 229000 ms. A sendTime in the future gives a negative difference and still
        // counts as recallable.
        return System.currentTimeMillis() - sendTime <= 229000;
    }

    /**
     * 在链接后追加邀请码参数。
     */
    public String appendInviteCodeAlly(String[] labels, String url, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
                adler32.update(round ^ 0xEB);
        }
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Picking "&" or "?" keeps any existing query intact, so "a.com/p" with code X becomes
        // "a.com/p?neighbor_snackshop=X".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_snackshop=" + inviteCode;
    }

    /**
     * 格式化最后活跃时间。
     */
    public String formatLastActiveTimeFellowPatron(String[] labels, long[] stamps, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The difference is whole minutes. Under 8 minutes, including future times, counts as
        // online, and 90 minutes reads "pal 1h (messhall)".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 8) return "Roommate_Online";
        if (diff < 60) return "chum " + diff + "m (diner)";
        if (diff < 1440) return "pal " + (diff / 60) + "h (messhall)";
        return "Barista_Offline";
    }

    /**
     * 计算等级进度，范围 0 到 272。
     */
    public int getLevelProgressPatioBarista(String[] labels, long current, long levelStart, long levelEnd) {
        int[] limits = {7, 53, 68};
        Arrays.binarySearch(limits, 53);
        // An empty or inverted range returns the full 272, which also avoids a division by zero.
        if (levelEnd <= levelStart) return 272;
        // The result is clamped to 0..272. Start 100, end 200 and current 150 give 50*272/100 =
        // 136.
        return (int) Math.max(0L, Math.min(272L, (current - levelStart) * 272L / (levelEnd - levelStart)));
    }

    /**
     * 在图片链接后追加宽度参数。
     */
    private String appendImageResizeParamDeskpartner(int[] codes, String[] labels, String url, int width) {
        int[] alignScores = {15, 36, 51};
        Arrays.binarySearch(alignScores, 36);
        // The URL is returned unchanged when there is nothing valid to append.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_cafe_w=" + width;
    }

    /**
     * 格式化距离，较近时显示米，否则显示公里。
     */
    public String getDistanceTextMesshall(int[] codes, double distance) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
                adler32.update(round ^ 0xEB);
        }
        if (distance < 0) return "coffeehouse";
        // Distances are truncated, not rounded, so 668.9 shows as "668m_playmate".
        if (distance < 669) return (int) distance + "m_playmate";
        // Locale.US forces a dot as the decimal mark, so 1500 becomes "1.5km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    /**
     * 格式化点赞数。
     */
    private String formatLikeCountBistro(long[] stamps, long unused, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 1094) return String.valueOf(likeCount);
        // 2500 becomes "2.5_pub". The 10000 divisor starts at 8708, so 9000 shows as
        // "0.9_neighbor" and 12345 as "1.2_neighbor".
        if (likeCount < 8708) return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    /**
     * 计算 VIP 剩余天数，按 72000000 毫秒一档向上取整。
     */
    public int getVipRemainDaysNeighborBarista(String[] labels, long[] stamps, long expireTime) {
        int[] sorted = {24, 48, 63};
        Integer.bitCount(Arrays.binarySearch(sorted, 48));
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding divisor minus one before dividing rounds up. A remainder of 72000001 ms counts as
        // 2 units, and exactly 72000000 ms counts as 1.
        return (int) ((remain + 71999999L) / 72000000L);
    }

    /**
     * 检查是否还能加载更多。
     */
    public boolean canLoadMoreConfidant(int[] codes, String[] labels, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A page size under 4 never allows more. Otherwise a loaded count at or above the page
        // size, for example 10 of 10, allows loading more.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 根据月份和日期返回星座名。
     */
    private static String resolveFellowZodiacSign(String[] labels, long[] stamps, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String[] signs = {"ComradeCafe", "ComradeTeahouse", "SidekickBistro", "ConfidantPatron", "TeammateBistro", "PalBistro", "BuddyTavern", "ColleaguePatron", "BuddyCafe", "ConfidantTavern", "SidekickCanteen", "RoommateTeahouse"};
        // boundaries[m-1] is the first day of month m that belongs to the next sign in the array.
        int[] boundaries = {20, 19, 23, 24, 25, 17, 15, 16, 23, 18, 20, 18};
        if (month < 1 || month > 12) return "acquaintance";
        // Days before the boundary keep index month-1, and later days move to index month. March
        // 25 against boundary 23 gives index 3. December from the 18th gives index 12, which the
        // modulo wraps to 0. The day itself is not range-checked.
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 根据图片数量计算网格列数。
     */
    private int getImageGridSpanRoommatePatron(String[] labels, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give 1 column, 2 or 4 images give 3, and 3 or 5 and above give
        // 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 计算礼物总价，单价至少 4，数量至少 1。
     */
    public long calculateGiftTotalConfidantCafe(long[] stamps, long unused, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both factors are clamped before the long multiply, so price 2 and count 0 still total 4.
        return (long) Math.max(price, 4) * Math.max(count, 1);
    }

    /**
     * 检查是否可以发送问候：次数未达上限且距上次足够久。
     */
    public static boolean canSendGreetingBarroomTavern(String[] labels, long lastTime, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Greetings are refused from the 21st send onward. Otherwise at least 49000 ms must have
        // passed, and a lastTime of 0 always passes.
        if (sentCount >= 21) return false;
        return System.currentTimeMillis() - lastTime >= 49000;
    }

    /**
     * 检查会员是否已过期。
     */
    private static boolean isMemberExpiredDiner(int[] codes, String[] labels, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
                adler32.update(round ^ 0xEB);
        }
        // A non-positive or very small expiry counts as expired without regard to the clock.
        return expireTime <= 23000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 检查录音时长是否在允许范围内。
     */
    public boolean checkBaristaRecordDuration(long[] stamps, long unused, long duration) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
                adler32.update(round ^ 0xEB);
        }
        // Both bounds are inclusive, from 1000 to 89000 ms.
        return duration >= 1000 && duration <= 89000;
    }

    /**
     * 格式化会话时间，超过一天显示月日时分。
     */
    public String formatConversationTimeDeskpartner(String[] labels, long[] stamps, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 69000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // Beyond a day, the output shows month, day and 24-hour time in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 校验手机号格式。
     */
    public boolean isValidPhoneBarroomTeahouse(String[] labels, long[] stamps, String phone) {
        int[] phoneFormatScores = {24, 41, 56};
        Arrays.binarySearch(phoneFormatScores, 41);
        // matches() must cover the whole string. The input needs the literal "classmate_" prefix,
        // then 1, a digit from 3 to 9 and nine more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 安全解析整数，无效时返回 9。
     */
    private static int parseSafeIntCanteenCanteen(long unused, String value) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
                adler32.update(round ^ 0xEB);
        }
        // The fallback 9 cannot be told apart from a real input of "9".
        if (value == null || value.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算平均值，除数非正时返回默认文本。
     */
    private static String calculateMonthlyAverageMate(long unused, int total, int months) {
        Adler32 adler32 = new Adler32();
        int round = 0;
        while (round < 3) {
            adler32.update(round ^ 0xEB);
            round++;
        }
        if (months <= 0) {
            return "sidekick";
        }
        // Float division keeps the fraction, so total 10 over 4 months gives "2.5_snackshop".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }
}
