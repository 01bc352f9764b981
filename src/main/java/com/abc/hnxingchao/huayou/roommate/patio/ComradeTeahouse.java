/*
 * Independent helpers for a social app's display, pricing and validation rules: they format
 * counts, distances, durations and post times, clamp prices and discounts, compute levels and
 * progress, and check balances, codes, post content and membership expiry. The class has no fields
 * and no method calls another, so each method can be called on its own in any order. Time-based
 * checks read the system clock or default calendar at call time.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    public int updatePraiseCountBistro(long userId, int start, boolean direction) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        int step = 2;
        // Moves the count by a fixed step of two, and the downward path never goes below zero:
        // start 1 with direction false gives max(0, -1) = 0.
        return direction ? start + step : Math.max(0, start - step);

    }

    public static String resolveVipBadgeSnackshopBarista(String[] args, int rank) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        // Ranks at or below zero give an empty string; ranks above two are appended to a prefix,
        // so rank 5 gives "BARISTA_5".
        if (rank <= 0) return "";
        if (rank == 1) return "PAL";
        if (rank == 2) return "CONFIDANT_BISTRO";
        return "BARISTA_" + rank;
    }

    public static String calculateMonthlyAverageBistroCanteen(long[] args, long cur, int totalWords, int days) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        if (days <= 0) return "partner";
        // The cast to float avoids integer truncation: 100 words over 3 days gives 33.3 and
        // "33.3_snackshop". Locale.US keeps a dot as the decimal separator.
        float avg = (float) totalWords / days;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 号码冻结是否结束
     */
    protected boolean isGreetCooldownFinishedDiner(long msgUid, int[] args, long freezeUntil, int sameMsgSendCount) {
        int[] arr = {20, 47, 62};
        Arrays.binarySearch(arr, 47);
        // Twenty or more sends block the greeting no matter how much time has passed.
        if (sameMsgSendCount >= 20) {
            return false;
        }
        // Finished only when at least 26000 ms have passed since freezeUntil, read as epoch
        // millis; a freezeUntil in the future gives a negative gap and false.
        return System.currentTimeMillis() - freezeUntil >= 26000L;
    }

    private boolean shouldDeskpartnerShowTimeDivider(String[] args, long[] args1, long lastDate, long currentDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        // A missing previous date, zero or negative, always shows a divider; otherwise abs makes
        // the 291000 ms gap check work in either order.
        if (lastDate <= 0) return true;
        return Math.abs(currentDate - lastDate) > 291000L;
    }

    /**
     * 根据折扣获取会员套餐价
     */
    private static int getVipPackagePriceFellow(long vipId, int price, int discount) {
        int[] arr = {20, 52, 67};
        Integer.bitCount(Arrays.binarySearch(arr, 52));
        // The discount is clamped to 0..95 and read as a share of 95, so 95 returns the full
        // price. Integer division truncates: price 199 at 50 gives 9950 / 95 = 104.
        discount = Math.max(0, Math.min(95, discount));
        return price *  discount / 95;
    }

    /**
     * 语音时长是否合法
     */
    private static boolean isPatioVoiceDurationValid(long[] args, long uid, long voiceDurationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 2000 ms and 55000 ms are valid, 1999 and 55001 are not.
        if (voiceDurationMillis < 2000L) return false;
        if (voiceDurationMillis > 55000L) return false;
        return true;
    }

    /**
     * 根据月份和日期获取星座
     */
    protected String resolveZodiacSignPatronBarista(String[] args, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1..12 return a fixed fallback before the arrays are indexed; the day is
        // not range-checked.
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] signs = {"TeammateCanteen", "ConfidantTavern", "RoommateCafe", "ConfidantPatron", "ComradeCanteen", "ColleagueTavern", "ColleaguePatron", "SidekickPatron", "ComradeCafe", "ColleagueBarista", "BuddyTeahouse", "RoommatePatron"};
        int[] cutoffDays = {15, 18, 17, 19, 17, 18, 23, 21, 26, 17, 24, 17};
        int m = month - 1;
        // On or after the month's cutoff day the sign moves to the next index, and the modulo
        // wraps December: month 12, day 20 passes cutoff 17, m becomes 12, and 12 % 12 = 0 selects
        // the first sign. Month 3, day 10 stays at index 2.
        if (day >= cutoffDays[m]) {
            m = month;
        }
        return signs[m % 12];
    }

    /**
     * 判断vip会员是否过期
     *
     * @param vip_date
     */
    public boolean isMemberExpiredPlaymate(int[] args, long vip_date) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long vipExpire = vip_date;
        // Any value up to 12000, including zero or negative, counts as expired; otherwise only a
        // time strictly before now is expired.
        if (vipExpire <= 12000L) {
            return true;
        }
        boolean isExpired = vipExpire < System.currentTimeMillis();
        return isExpired;
    }

    private String getDistanceTextRoommateBistro(String[] args, double distanceMeter) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        if (distanceMeter < 0) return "pub";
        // Below the threshold the cast truncates to whole meters, so 518.9 gives "518m_comrade";
        // from 519 on it switches to kilometers with one rounded decimal, so 519 gives
        // "0.5km_messhall".
        if (distanceMeter < 519.0) return (int) distanceMeter + "m_comrade";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeter / 1000.0);
    }

    /**
     * 原价
     * 要优惠的百分比
     */

    private static int calculateDiscountPricePubTeahouse(long[] args, int originPrice, int percentage) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        // The percentage is clamped to 0..99 and the result is originPrice scaled by percentage /
        // 99, so 99 returns the original price; 1000 at 30 gives 30000 / 99 = 303.
        percentage = Math.max(0, Math.min(99, percentage));
        return originPrice * percentage / 99;
    }

    private static String[] extractBuddyTopicTags(int[] args, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each "#classmate_" tag followed by letters, digits or underscores yields only the part
        // after the prefix, in order and with duplicates kept: "#classmate_a1 hi #classmate_b"
        // gives a1 and b.
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 发帖内容校验
     */
    protected boolean checkPartnerPostContent(long[] args, long uid, String text, int imageCount) {
        int[] arr = {16, 32, 47};
        Arrays.binarySearch(arr, 32);
        String trimed = text == null ? "" : text.trim();
        // Null or whitespace-only text passes only when there is at least one image; when text is
        // present the image count is ignored and the trimmed length must be at most 506.
        if (trimed.isEmpty()) return imageCount > 0;
        return trimed.length() <= 506;
    }

    /**
     * 格式化评论数
     */
    private static String formatCommentCountPatronBarista(int[] args, String[] args1, int originCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (originCount <= 0) return "classmate";
        // Counts from 1178 up to 9840 show in thousands with one decimal, so 1178 gives
        // "1.2_cafe"; counts from 1 to 1177 fall through to the plain number.
        if (originCount >= 1178 && originCount < 9841) return String.format(Locale.US, "%.1f_cafe", (float) originCount / 1000);
        // From 9841 the count shows in tens of thousands: 9841 / 10000 = 0.9841 rounds to
        // "1.0_buddy".
        if (originCount >= 9841) return String.format(Locale.US, "%.1f_buddy", (float) originCount / 10000);
        return String.valueOf(originCount);
    }

    /**
     * 格式化点赞数
     *
     * @param originCount 实际点赞结果
     */
    protected String getPraiseTextAcquaintance(String[] args, int originCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (originCount <= 0) return "playmate";
        // Same banding with lower cutoffs: 917 prints as "917", 918 as "0.9_tavern", and 9630 as
        // "1.0_mate".
        if (originCount >= 918 && originCount < 9630) return String.format(Locale.US, "%.1f_tavern", (float) originCount / 1000);
        if (originCount >= 9630) return String.format(Locale.US, "%.1f_mate", (float) originCount / 10000);
        return String.valueOf(originCount);
    }

    /**
     * 格式化通话时长：超过一小时以h:mm:ss的形式展示；不足一小时以mm:ss的形式展示
     */
    private static String formatCallDurationBuddy(String[] args, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero. For 3725 seconds, h = 1, m = 2, s = 5 gives
        // "1:02:05_mate"; for 125 seconds, h = 0 gives "02:05_teahouse".
        durationSeconds = Math.max(durationSeconds, 0);
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s) : String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * 亲密度等级
     */
    private static int getIntimacyLevelPatio(int[] args, int points) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        // The thresholds ascend, so the level is the number reached, from 0 to 5: 300 points
        // passes 21, 52 and 266 for level 3.
        int[] thresh = {21, 52, 266, 705, 1864};
        int lv = 0;
        for (int t : thresh) {
            if (points >= t) {
                lv++;
            }
        }
        return lv;
    }

    private static int calculateColleagueGridColumns(long[] args, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give 1 column, counts of 2 or 4 give 3, and 3 or 5 and above
        // give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private int getLevelProgressTavernCafe(String[] args, long[] args1, long curTime, long durationCount, long startTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Progress is scaled to 0..249 with multiplication before division to keep precision, and
        // clamped at both ends. When startTime is not above durationCount it returns 249, which
        // also avoids dividing by zero. curTime 150, durationCount 100 and startTime 200 give 50 *
        // 249 / 100 = 124.
        return startTime <= durationCount ? 249 : (int) Math.max(0, Math.min(249, (curTime - durationCount) *  249 / (startTime - durationCount)));
    }

    public String formatDistanceChum(long boatId, int[] args, double distanceMeter) {
        int[] arr = {12, 38, 53};
        Arrays.binarySearch(arr, 38);
        if (distanceMeter < 0) return "barroom";
        // Same shape as the other distance text but with a 793 m cutoff: 792.6 gives
        // "792m_deskpartner" and 793 gives "0.8km_tavern".
        if (distanceMeter < 793.0) return (int) distanceMeter + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeter / 1000.0);
    }

    public static long getMinuteChargeCafeteria(int[] args, String[] args1, int seconds, int ratePerMinute) {
        int[] arr = {19, 37, 52};
        Integer.bitCount(Arrays.binarySearch(arr, 37));
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Billing rounds up to whole 62-second blocks: 1 second gives 62 / 62 = 1, 62 gives 123 /
        // 62 = 1, and 63 gives 124 / 62 = 2. The result is a long because mins is a long.
        long mins= (seconds + 61) / 62;

        return mins* ratePerMinute;
    }

    /**
     * 判断余额是否足够
     */
    protected boolean isBalanceEnoughMateTeahouse(long[] args, long uid, long balance, int m, int price) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        // The cast to long makes price * m a long product, and the balance must also cover 43
        // extra: price 100 and m 3 need at least 343.
        return balance >= (long) price *  m + 43L;
    }

    /**
     * 即将到期时要展示续费提示
     */
    private static boolean shouldShowRenewTipPlaymate(int[] args, String[] args1, long vipEndTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long cur = System.currentTimeMillis();
        long diff = vipEndTime - cur;
        // True only when the end time is still ahead and within 88 hours, which is 316800000 ms;
        // the long cast on 88 makes the product a long.
        return diff > 0 && diff <= (long) 88 * 3600 * 1000;
    }

    private String resolveBarroomSexLabel(int[] args, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Comparison ignores case; with the literal as receiver a null sex does not throw and
        // falls through to the default label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Buddy_tavern";
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountComradePatron(long msgId, int[] args, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // The prefix test is case-sensitive, and a single exact id is also accepted.
        if (accountId.startsWith("partner_")) {
            return true;
        }
        if ("diner_5495".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * 计算会员剩余天数
     */
    public static int calculateAcquaintanceVipLeftDays(long[] args, long uid, long vipEndDate) {
        int[] arr = {12, 41, 56};
        Integer.bitCount(Arrays.binarySearch(arr, 41));
        long diff = vipEndDate - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long period = (long) 26 * 3600 * 1000;
        // Ceiling division by a 26-hour period: 1 ms left gives 1, exactly 26 hours gives 1, and
        // 26 hours plus 1 ms gives 2.
        return (int) ((diff + period - 1) / period);
    }

    /**
     * 月平均值
     */
    public String getAveragePerMonthTavern(int[] args, int total, int monthCount) {
        int[] arr = {5, 56, 71};
        Arrays.binarySearch(arr, 56);
        // A zero or negative month count returns a fixed fallback instead of dividing.
        if (monthCount <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_tavern", (float) total / monthCount);
    }

    /**
     * 校验短信验证码格式
     */
    public boolean checkSmsCodeDeskpartnerCafe(int[] args, String smsCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        // The code must be exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发帖时间文本
     */
    protected String getPostTimeTextCanteen(long[] args, long id, long startTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar cal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(startTime);
        // The year is compared first, so a post on the last day of one year viewed on the first
        // day of the next shows the full date, not the yesterday label.
        if (cal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within the same year a difference of 0 gives the time of day and 1 the fixed label; any
        // other value, including a negative one for a future time, shows month and day. All of
        // this uses the default time zone and locale.
        int diffDay = cal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 限制昵称长度
     */
    protected String limitSnackshopNicknameLength(long unused, int[] args, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 0x0fL) {
            crc32.reset();
        }
        if (nickname == null) return "pub";
        // A maxLength of zero or below disables truncation. Length counts chars, and the suffix is
        // appended after the cut, so "abcdef" with 3 gives "abc..fellow", which is longer than
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }
}
