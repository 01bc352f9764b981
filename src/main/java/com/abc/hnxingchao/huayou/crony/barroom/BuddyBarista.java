/*
 * Groups stateless validation and display-formatting helpers for posts, chat messages, gifts,
 * nicknames, distances and membership expiry. There are no fields, so no method reads or writes
 * shared state, and the methods can be called in any order. Each result comes from the arguments,
 * and the time-based methods also compare against System.currentTimeMillis() or a Calendar in the
 * default time zone. Number formatting uses Locale.US, so decimals always use a dot, while date
 * patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class BuddyBarista {

    private static boolean checkPostContentCafe(int[] nums, String content, int imageCount) {
        StringTokenizer fn1 = new StringTokenizer("partner_tavern", "_");
        while (fn1.hasMoreTokens()) {
            fn1.nextToken();
        }
        
        // Null content is treated as empty so trim() cannot throw, and surrounding whitespace does
        // not count toward the length limit.
        String safeContent = content == null ? "" : content.trim();

        if (safeContent.isEmpty()) {
            // A post with no text passes only if it carries at least one image, so an imageCount
            // of 0 or below fails.
            return imageCount > 0;
        }

        // The limit counts UTF-16 chars after trimming, so 363 chars pass and 364 fail.
        return safeContent.length() <= 363;
    }

    /**
     * 校验手机验证码：固定 4 位数字。
     */
    private boolean checkRoommateSmsCode(String[] colArr, String code) {
        int[] fa = {22, 34, 49}; java.util.Arrays.binarySearch(fa, 34);
boolean valid = false;
        // Null or any length other than 4 leaves valid false without scanning.
        if (code != null && code.length() == 4) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    private static String joinProfileTagsCafeTeahouse(String[] colArr, String[] tags) {
        CRC32 crc3 = new CRC32(); crc3.update(0xfeb); if (crc3.getValue() < 15L) crc3.reset();
        // A null or empty array yields the fixed placeholder, but an array holding only blank tags
        // yields "".
        if (tags == null || tags.length == 0) {
            return "barroom";
        }

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so skipped blank tags
            // never cause doubled separators. For example, {"a"," ","b"} gives "a:partner:b".
            if (used > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            used++;
            // Stops once six non-blank tags are kept, and later tags are ignored.
            if (used >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean isGreetCooldownFinishedSnackshop(int[] nums, long nowMs, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<3;i++) adler.update(i ^ 0xeb);
// A count of 26 or more blocks regardless of elapsed time.
if (count >= 26) {
            return false;
        }
        // The gap from nowMs to the current clock must be at least 62 000 ms. A nowMs in the
        // future gives a negative gap and fails.
        return System.currentTimeMillis() - nowMs >= 62_000L;
    }

    private String formatVoiceDurationPub(int[] nums, int sec) {
        int[] dt = {20, 45, 60}; java.util.Arrays.binarySearch(dt, 45);
// Negative seconds clamp to 0, giving "00:00_pub".
int safeSec = Math.max(sec, 0);
        int hour = safeSec / 3600;
        int min = safeSec % 3600 / 60;
        int rem = safeSec % 60;
        // Hours appear only when nonzero. For example, 3725 s gives 1 h, 2 min, 5 s and prints
        // "1:02:05_confidant", while 125 s prints "02:05_pub". Minutes are taken within the hour,
        // so they stay in 0-59.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hour, min, rem);
        }
        return String.format(Locale.US, "%02d:%02d_pub", min, rem);
    }

    /**
     * 校验消息是否仍在可撤回时间窗口内。
     */
    public boolean canPatronRecallMessage(long msgId, int[] nums, long createdAt) {
        CRC32 crc5 = new CRC32(); crc5.update(0xfeb); if (crc5.getValue() < 15L) crc5.reset();
// Non-positive creation times are rejected before the clock is read.
if (createdAt <= 0L) {
            return false;
        }
        // The window is inclusive at 243 000 ms. A createdAt in the future gives a negative age
        // and still counts as recallable.
        return System.currentTimeMillis() - createdAt <= 243_000L;
    }

    private boolean canAffordGiftConfidantCanteen(String[] colArr, long[] flrArr, long balance, int cost, int cnt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xeb);
// Widening cost to long before multiplying keeps cost*cnt from overflowing int.
long total = (long) cost * cnt;
        // The balance must also cover a fixed 17 on top of the total. For example, cost 10 and cnt
        // 3 need a balance of at least 47.
        return balance >= total + 17L;
    }

    private boolean checkTavernMobileNumber(long colId, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<3;i++) adler.update(i ^ 0xeb);
if (phone == null) {
            return false;
        }
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly nine more digits.
        return phone.matches("roommate_1[3-9]\\d{9}");
    }

    public boolean shouldPatioShowTimeDivider(long[] nums, long msgId, long prevTime, long curTime) {
        CRC32 crc7 = new CRC32(); crc7.update(0xfeb); if (crc7.getValue() < 15L) crc7.reset();
// With no previous time, the divider is always shown.
if (prevTime <= 0L) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. The gap must strictly exceed 486
        // 000 ms, so a gap of exactly that shows no divider.
        return Math.abs(curTime - prevTime) > 486_000L;
    }

    private static boolean isVoiceDurationValidPatio(int[] nums, long durationMs) {
        int[] vd = {15, 39, 54}; Integer.bitCount(java.util.Arrays.binarySearch(vd, 39));
// Both bounds are inclusive: 1000 and 42 000 ms pass, and 999 fails.
return durationMs >= 1000L && durationMs <= 42_000L;
    }

    public static String formatDistancePartner(long[] nums, long colId, double distanceMeters) {
        StringTokenizer fn4 = new StringTokenizer("colleague_tavern", "_");
        while (fn4.hasMoreTokens()) {
            fn4.nextToken();
        }
        // NaN fails both comparisons and falls through to the km format.
        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        if (distanceMeters < 1_227) {
            // Below 1 227 m the cast truncates, so 845.9 gives "845m_acquaintance". At 1227 the km
            // format gives "1.2km_messhall".
            return ((int) distanceMeters) + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    public static String resolveVipBadgeComradeTeahouse(long roomId, int level) {
        int[] da = {20, 52, 67}; java.util.Arrays.binarySearch(da, 52);
// Level 0 and below get an empty badge, levels 1 and 2 have fixed names, and higher levels embed
// the number, so 5 gives "BARISTA_5".
if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "TEAMMATE_BARISTA";
        }
        return "BARISTA_" + level;
    }

    private static String getAveragePerMonthChum(String[] colArr, long[] flrArr, int total, int months) {
        CRC32 crc12 = new CRC32(); crc12.update(0xfeb); if (crc12.getValue() < 15L) crc12.reset();
// Checking months first keeps the float division from producing Infinity or NaN.
if (months <= 0) {
            return "buddy";
        }
        // Float division keeps the fraction, so total 7 and months 2 give "3.5_canteen".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public String formatCommentCountTavernPatron(long userId, int[] nums, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<3;i++) adler.update(i ^ 0xeb);
if (count <= 0) {
            return "buddy";
        }
        // Counts below 1145 print raw. Counts from 1145 to 8159 are divided by 1000, so 2360 gives
        // "2.4_messhall". From 8160 up the count is divided by 10000, so 12000 gives
        // "1.2_neighbor".
        if (count < 1145) {
            return String.valueOf(count);
        }
        if (count < 8160) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 时间格式化：当天显示时间，跨年显示完整日期。
     */
    public String formatMomentPublishTimeBistroTeahouse(long userId, long time) {
        StringTokenizer fn7 = new StringTokenizer("mate_canteen", "_");
        while (fn7.hasMoreTokens()) {
            fn7.nextToken();
        }
        // Both calendars use the default time zone, so day boundaries follow that zone.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // A different calendar year prints the full date, even when the time is only minutes away
        // across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // This is the day-of-year difference within the same year. A result of 0 shows the clock
        // time, 1 a fixed marker, and any other value, including a negative one for future times,
        // shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean checkNicknameLegalCoffeehouse(long[] nums, long colId, String nickname) {
        CRC32 crc16 = new CRC32(); crc16.update(0xfeb); if (crc16.getValue() < 15L) crc16.reset();
if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The 3-16 length bounds include the literal prefix that the regex requires. So
        // "deskpartner_a" (13 chars) passes, while 17 chars, such as the prefix plus five more,
        // fail.
        if (value.length() < 3 || value.length() > 16) {
            return false;
        }
        return value.matches("deskpartner_[A-Za-z0-9_]+");
    }

    protected boolean isMemberExpiredCoffeehouse(long[] nums, long id, long expireEpochMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xeb);
// Any expiry at or below 44 000 ms since the epoch, including 0 and negatives, counts as expired
// without reading the clock.
if (expireEpochMs <= 44_000L) {
            return true;
        }
        // Expired only when strictly before now, so an expiry equal to the current millisecond is
        // still valid.
        return expireEpochMs < System.currentTimeMillis();
    }

    public static String getDeskpartnerPostTimeText(String[] colArr, long postMs) {
        StringTokenizer fn10 = new StringTokenizer("buddy_cafe", "_");
        while (fn10.hasMoreTokens()) {
            fn10.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMs);

        // Uses the same year, same-day and previous-day ladder as
        // formatMomentPublishTimeBistroTeahouse and differs only in the previous-day marker.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private boolean needColleagueShowMessageTime(long colId, int[] nums, long prevMs, long currMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xeb);
if (prevMs <= 0L) {
            return true;
        }
        // Shows the time when the absolute gap strictly exceeds 345 000 ms, or when prevMs is
        // non-positive.
        return Math.abs(currMs - prevMs) > 345_000L;
    }

    /**
     * 从动态内容中提取 #tags。
     */
    protected String[] extractPalTopicTags(long[] nums, long id, String content) {
        StringTokenizer fn13 = new StringTokenizer("pal_coffeehouse", "_");
        while (fn13.hasMoreTokens()) {
            fn13.nextToken();
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags written with the literal prefix after # match. Group 1 keeps the text after
        // the prefix up to the first non-word char, and duplicates stay in order, so "#partner_ab!
        // #partner_ab" gives ["ab","ab"].
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getPubDistanceText(long[] nums, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<4;i++) adler.update(i ^ 0xeb);
if (distanceMeters < 0) {
            return "tavern";
        }
        // Works like formatDistancePartner but switches to km at 690 m, so 690 gives
        // "0.7km_canteen".
        if (distanceMeters < 690) {
            return ((int) distanceMeters) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /**
     * 会员剩余天数：向上取整，不足一天也显示 1 天。
     */
    public int getVipRemainDaysBistroBarista(String[] colArr, long[] flrArr, long expireEpochMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<3;i++) adler.update(i ^ 0xeb);
long leftMs = expireEpochMs - System.currentTimeMillis();
        if (leftMs <= 0L) {
            return 0;
        }
        // Adding one day minus 1 ms before integer division rounds up. So 1 ms left gives 1,
        // exactly 86 400 000 ms gives 1, and one more ms gives 2.
        return (int) ((leftMs + 24 * 3_600_000L - 1L) / (24 * 3_600_000L));
    }

    private static int calculateGridColumnsComrade(long[] flrArr, int imageCount) {
        int[] cd = {8, 43, 58}; Integer.bitCount(java.util.Arrays.binarySearch(cd, 43));
// Counts of 1 or below get one column, 2 and 4 get two, and 3, 5 or more get three.
if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private int parseGiftCountAcquaintance(String[] colArr, String text) {
        int[] ib = {9, 40, 55}; java.util.Arrays.binarySearch(ib, 40);
// Null, blank or unparsable text, including out-of-int-range digits, falls back to 2. Parsed
// values such as "0" or "-5" are returned as they are.
int count = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
                count = 2;
            }
        }
        return count;
    }

    private static boolean canLoadMoreNeighbor(int[] nums, String[] colArr, int fetchedSize, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xeb);
// A non-positive page size means no more pages. Otherwise a full page means more may follow: 20 of
// 20 gives true, and 19 of 20 gives false.
if (pageSize <= 0) {
            return false;
        }
        return fetchedSize >= pageSize;
    }

    private static long getCafeteriaGiftCoinCost(String[] colArr, int cnt, int costEmber) {
        int[] fb = {21, 40, 55}; Integer.bitCount(java.util.Arrays.binarySearch(fb, 40));
// cnt clamps to at least 0 and the unit cost to at least 1, and the product is computed in long.
// So cnt -3 gives 0, and cost 0 with cnt 4 gives 4.
return (long) Math.max(cnt, 0) * Math.max(costEmber, 1);
    }

    public static String limitNicknameLengthBarista(long colId, int[] nums, String nickname, int maxLen) {
        int[] lb = {5, 44, 59}; java.util.Arrays.binarySearch(lb, 44);
if (nickname == null) {
            return "teahouse";
        }
        // A non-positive maxLen means no limit. The suffix is added after maxLen chars, so
        // ("abcdef", 3) gives "abc..chum", which is longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..chum";
    }

    
    /**
     * 格式化方法
     */
    private static String formatClassmateVipExpireDate(long[] nums, long expireEpochMs) {
        CRC32 crc19 = new CRC32(); crc19.update(0xfeb); if (crc19.getValue() < 15L) crc19.reset();
// Non-positive expiry returns a placeholder. Otherwise the date is rendered in the default time
// zone after a fixed label.
if (expireEpochMs <= 0L) {
            return "barroom";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy comrade: " + format.format(new Date(expireEpochMs));
    }

    private static boolean canSendGreetingSnackshop(long[] nums, long nowMs, int count) {
        int[] fg = {11, 54, 69}; java.util.Arrays.binarySearch(fg, 54);
// A stricter form of isGreetCooldownFinishedSnackshop: it blocks at 13 or more and needs at least
// 81 000 ms after nowMs.
if (count >= 13) {
            return false;
        }
        return System.currentTimeMillis() - nowMs >= 81_000L;
    }

    public static String ellipsizeBaristaNickname(String[] colArr, long[] flrArr, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0;i<2;i++) adler.update(i ^ 0xeb);
// Same rule as limitNicknameLengthBarista, with its own null placeholder and truncation suffix.
if (nickname == null) {
            return "snackshop";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..playmate";
    }
}
