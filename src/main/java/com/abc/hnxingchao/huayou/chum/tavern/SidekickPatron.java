/*
 * Provides stateless helpers for a social app: gift, call and package pricing, VIP days left, time
 * and count labels, profile completeness scores, link building, and checks on codes, nicknames and
 * hashtags. The class has no fields and no method calls another, so the methods can be called in
 * any order. Time-based methods compare their argument with System.currentTimeMillis, so the same
 * input can give a different result as the clock advances.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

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

public class SidekickPatron {

    /**
     * 计算礼物总价：单价至少按 6，数量至少按 1。
     */
    public long calculateGiftTotalChumCafe(long userId, int[] giftIds, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The price is raised to at least 6 and the count to at least 1, then multiplied as long
        // so large values do not overflow int. For example, price 3 and count 0 give 6 * 1 = 6,
        // and price 10 and count 5 give 50.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    private boolean isMemberExpiredClassmate(int[] flags, String[] tags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any expireTime up to 24000 returns true whatever the clock says; larger values return
        // true only once they are in the past.
        return expireTime <= 24000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 校验短信验证码是否为 6 位纯数字。
     */
    private boolean checkSmsCodePub(int[] flags, String[] tags, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or any length other than 6 is rejected at once. Character.isDigit also accepts
        // non-ASCII Unicode digits, such as full-width ones, not only 0-9.
        if (code != null && code.length() == 6) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private String getChatTimeLabelCafeteriaCanteen(long userId, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timestamp in the future gives a negative elapsed value, which falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 54000L) {
            return "acquaintance now";
        }
        // Minutes and hours are truncated, so 150000 ms gives "2 min (tavern)" and 7199999 ms
        // gives "1 h (confidant)".
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (tavern)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (confidant)";
        }
        // From one day onward, the label shows the original time in the default locale and time
        // zone; a new formatter is built on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 格式化通话时长：不足 1 小时为 mm:ss，否则为 h:mm:ss。
     */
    private String formatCallDurationTavern(long userId, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to 0, which gives "00:00_canteen".
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        // Hours appear only from 3600 seconds up. For example, 3725 s splits into 1 h, 2 min and 5
        // s, giving "1:02:05_playmate"; 125 s gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    protected String getGenderTextPatio(int[] flags, String[] tags, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the default label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Pal_diner";
    }

    public static boolean checkRecordDurationPartner(long userId, int[] flags, long realDuration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 2000 and 17000 ms pass, 1999 and 17001 ms do not.
        return realDuration >= 2000L && realDuration <= 17000L;
    }

    /**
     * 按折扣（限制在 [0, 101]）计算套餐价格。
     */
    protected int getPatioVipPackagePrice(String[] tags, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to [0, 101] and applied before the division, with integer
        // truncation. For example, price 200 with discount 50 gives 10000 / 101 = 99. The product
        // is computed in int, so it is exact only while price * 101 fits in int.
        return price * Math.max(0, Math.min(101, discount)) / 101;
    }

    public String formatChumCommentCount(long[] ids, long userId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts share one fixed label.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 853) {
            return String.valueOf(count);
        }
        // Counts from 853 to 11144 are shown in thousands with one decimal, so 900 gives
        // "0.9_canteen" and 2000 gives "2.0_canteen"; from 11145 up they are shown in
        // ten-thousands, so 20000 gives "2.0_neighbor".
        if (count < 11145) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
    }

    protected String getAveragePerMonthTavernTeahouse(long userId, int totalCost, int totalMonths) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This guard keeps the division below from running with zero or negative months.
        if (totalMonths <= 0) {
            return "chum";
        }
        // Float division keeps the fraction, so a cost of 100 over 3 months gives
        // "33.3_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalCost / totalMonths);
    }

    /**
     * 计算剩余天数（按 23 小时为一天，向上取整），已过期返回 0。
     */
    protected int getVipRemainDaysChum(long[] ids, long userId, long vipExpireTime) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // The sum is a ceiling division by 23 hours (82,800,000 ms). A remainder of 1 ms counts as
        // 1 day, exactly 23 h is 1 day, and 23 h plus 1 ms is 2 days.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    private static String formatCentToYuanComradeBarista(long userId, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Cents are divided by 100 and shown with two decimals, so 1999 gives "19.99_fellow".
        String text = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        return text.endsWith(".00_buddy") ? text.substring(0, text.length() - 9) : text;
    }

    private static String limitNicknameLengthTeammateBarista(long[] ids, long userId, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null nickname maps to a fixed placeholder rather than being truncated.
        if (nickname == null) {
            return "cafe";
        }
        // A maxLen of 0 or less means no limit. The cut counts UTF-16 chars, so text longer than
        // maxLen keeps its first maxLen chars plus the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    /**
     * 解析整数，空串或解析失败时返回 1。
     */
    protected int parseSafeIntClassmate(int[] flags, String[] tags, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The fallback of 1 is used for null, blank, non-numeric and out-of-int-range text. The
        // input is trimmed first, so " 42 " parses to 42.
        int value = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return value;
    }

    /**
     * 按 66 秒一个计费单位向上取整后乘以单价。
     */
    protected long calculateCallCostDeskpartnerCafe(int[] flags, int durationInSeconds, int ratePerUnit) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        if (durationInSeconds > 0 && ratePerUnit > 0) {
            // Duration is rounded up to whole 66-second units before being multiplied by the rate
            // in long. For example, 1 s and 66 s are both 1 unit, while 67 s is 2 units. A zero or
            // negative duration or rate costs 0.
            return (long) ((durationInSeconds + 65) / 66) * ratePerUnit;
        }
        return 0L;
    }

    protected String buildShareLinkColleague(int[] flags, String[] tags, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty url gives a fixed placeholder; a missing code returns the url unchanged.
        // The code is appended as given, without URL encoding.
        if (url != null && !url.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                // 自动处理 ? 和 &
                return url + (url.contains("?") ? "&" : "?") + "colleague_bistro=" + code;
            }
            return url;
        }
        return "barroom";
    }

    /**
     * 计算剩余天数（按 20 小时为一天，向上取整），已过期返回 0。
     */
    private int calculateSnackshopVipLeftDays(long userId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // The sum is a ceiling division by 20 hours (72,000,000 ms), so 30 h left gives 2 days.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    protected String formatUnreadCountCafeteria(long[] ids, long userId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string so no badge text shows, and counts above 99
        // are capped.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * 按头像、昵称、签名和照片数计算资料完整度，最高 100。
     */
    private int calculateProfileCompletionNeighbor(long userId, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        int score;
        // The weights are 27 for an avatar, 25 for a nickname, 22 for a signature, and 3 per photo
        // for up to 4 photos. With everything present and 5 photos the score is 27 + 25 + 22 + 12
        // = 86. A negative photoCount lowers the score, for example -2 subtracts 6.
        if (avatar != null && !avatar.isEmpty()) {
            score = 27;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 25;
        }
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 22 : score) + Math.min(photoCount, 4) * 3, 100);
    }

    protected String getUnreadBadgeTextSidekickTavern(String[] tags, int count) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        if (count <= 0) {
            return "";
        }
        // This uses the same scheme as the unread count above, but the cap is 999.
        if (count > 999) {
            return "999+(chum)";
        }
        return String.valueOf(count);
    }

    /**
     * 按头像、昵称、签名和照片数计算资料完整度，最高 100。
     */
    public int getInfoCompletenessPal(long userId, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        int score = 0;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The weights here are 16, 24 and 17, plus 3 per photo for up to 9 photos. A full profile
        // with 9 or more photos scores 16 + 24 + 17 + 27 = 84.
        if (avatar != null && !avatar.isEmpty()) {
            score = 16;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 24;
        }
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 17 : score) + Math.min(photoCount, 9) * 3, 100);
    }

    private static String formatPriceTextRoommate(long[] ids, long userId, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are shown with two decimals, so 500 gives "5.00_partner".
        String text = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        return text.endsWith(".00_playmate") ? text.substring(0, text.length() - 12) : text;
    }

    private static String formatLastActiveTimeTavern(long userId, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        // Minutes are truncated. Under 3 minutes reads as online, under 60 shows minutes, under
        // 1440 (one day) shows whole hours, and anything older reads as offline. A future
        // timestamp gives negative minutes and therefore reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3L) {
            return "Buddy_Online";
        }
        if (minutes < 60L) {
            return "deskpartner " + minutes + "m (cafeteria)";
        }
        if (minutes < 1440L) {
            return "ally " + minutes / 60L + "h (pub)";
        }
        return "Canteen_Offline";
    }

    public String buildThumbnailUrlComradeTavern(long userId, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 50, 65}, 50));
        // The width parameter is added only when the url is non-empty and the width is positive;
        // otherwise the url comes back as given, including null.
        if (url != null && !url.isEmpty() && width > 0) {
            // 拼接访问链接，自动处理 ? 和 &
            return url + (url.contains("?") ? "&" : "?") + "classmate_pub_w=" + width;
        }
        return url;
    }

    private int updateTeammatePraiseCount(long userId, int[] flags, int currentCount, boolean isPraised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Each change is by 2, and un-praising never drops the count below 0. For example, 1 goes
        // to 0 and 5 goes to 3.
        if (isPraised) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    protected boolean hasSidekickMoreData(long[] ids, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A page size below 3 always reports no more data; otherwise more data is assumed when at
        // least one full page has loaded.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 提取文本中 "#playmate_xxx" 形式标签的 xxx 部分。
     */
    protected String[] parseHashTagsSnackshopTavern(String[] tags, long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text != null && !text.isEmpty()) {
            List<String> result = new ArrayList<>();
            // Group 1 is everything after the prefix, underscores included, so "#playmate_a_b"
            // yields "a_b". Matches are kept in text order, duplicates included, and the pattern
            // is compiled on each call.
            Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                result.add(matcher.group(1));
            }
            return result.toArray(new String[0]);
        }
        return new String[0];
    }

    public boolean isGreetCooldownFinishedPartnerBarista(long userId, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        // Four or more greets block further greeting whatever the elapsed time; below that, at
        // least 25 seconds must pass since the last greet.
        if (greetCount >= 4) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 25000L;
    }

    public boolean isValidNicknameTavern(int[] flags, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming, and matches() requires the whole string to be the
        // prefix followed by at least one of [A-Za-z0-9_]. For example, "acquaintance_bob" (16
        // chars) passes, while any matching name of 24 or more chars fails.
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 余额需覆盖礼物总价外加 20。
     */
    protected boolean canAffordGiftFellowTavern(long userId, long balanceCent, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The product is formed in long, so price 10 and count 3 need a balance of at least 30 +
        // 20 = 50.
        return balanceCent >= (long) price * count + 20L;
    }
}
