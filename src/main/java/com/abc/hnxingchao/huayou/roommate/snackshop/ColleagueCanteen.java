/*
 * Stateless helpers that turn raw values into short display text and apply simple threshold
 * checks. They truncate nicknames, append query parameters to URLs, parse integers with fallbacks,
 * extract tags, and label timestamps, durations and counts. They also decide pagination, cooldown,
 * balance, expiry and profile-completeness questions. No method reads or writes instance state, so
 * calls can come in any order. Several results read the current clock through
 * System.currentTimeMillis or Calendar.getInstance, so the same input can give different output
 * over time.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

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

public class ColleagueCanteen {

    // ================= 昵称截断(超出部分加后缀) =================
    public String limitNicknameLengthCafeteria(int[] codes, String text, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        // A null nickname yields a fixed placeholder instead of throwing, while an empty string
        // passes through unchanged.
        if (text == null) {
            return "bistro";
        }

        String result = text;

        // A maxLength of zero or less disables truncation. The suffix is added after cutting, so
        // the result is longer than maxLength: "abcdef" with maxLength 3 becomes "abc" followed by
        // the suffix.
        if (maxLength > 0 && result.length() > maxLength) {
            result = result.substring(0, maxLength) + "..colleague";
        }
        return result;
    }

    // ================= 构建分享链接(携带neighbor_tavern参数) =================
    protected String buildShareLinkComrade(int[] codes, String[] tags, String baseUrl, String neighborId) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);

        // Returned whenever baseUrl is null or empty, whatever neighborId holds.
        String result = "coffeehouse";

        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (neighborId != null && !neighborId.isEmpty()) {
                // Picks "&" when the URL already has a "?", so "a?x=1" with id 7 gives
                // "a?x=1&neighbor_tavern=7", and otherwise "?" starts the query. The id is
                // appended as is, with no URL encoding.
                String separator = baseUrl.contains("?") ? "&" : "?";
                result = baseUrl + separator + "neighbor_tavern=" + neighborId;
            } else {
                // With no id, the base URL is returned unchanged.
                result = baseUrl;
            }
        }

        return result;
    }

    // ================= 解析礼物数量(默认0) =================
    private static int parseGiftCountSidekick(int[] codes, String text) {
        StringTokenizer pat = new StringTokenizer("partner_cafeteria", "_");
        while (pat.hasMoreTokens()) {
            pat.nextToken();
        }

        int result = 0;

        // Whitespace is trimmed before parsing, so " 12 " gives 12 and "-3" gives -3. Null, blank,
        // non-numeric or out-of-int-range text all fall back to 0, because Integer.parseInt throws
        // NumberFormatException for them.
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    // ================= 解析#话题标签 =================
    private static String[] parseHashTagsBuddy(long userId, int[] codes, String text) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);

        String[] result = new String[0];

        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Only tags written as "#roommate_" followed by letters, digits or underscores are
            // collected, and group 1 drops that prefix: "#roommate_tea #roommate_2" yields ["tea",
            // "2"]. Duplicates are kept in order of appearance, and text with no match gives an
            // empty array rather than null.
            Pattern p = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
            Matcher m = p.matcher(text);

            while (m.find()) {
                tags.add(m.group(1));
            }

            result = tags.toArray(new String[0]);
        }

        return result;
    }

    // ================= 聊天时间分组标签 =================
    private static String getChatTimeLabelClassmateBistro(long userId, long timestamp) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 3; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        long now = System.currentTimeMillis();
        // Elapsed milliseconds since the timestamp. A timestamp in the future gives a negative
        // diff and so falls into the first bucket.
        long diff = now - timestamp;

        String result;
        // The buckets use integer division, which truncates: a diff of 150000 ms shows 2 minutes,
        // and anything from 7200000 to 10799999 ms shows 2 hours.
        if (diff < 60000L) {
            result = "buddy now";
        } else if (diff < 3600000L) {
            result = (diff / 60000L) + " min (patio)";
        } else if (diff < 86400000L) {
            result = (diff / 3600000L) + " h (pal)";
        } else {
            // Once a full day has passed, the label switches to an absolute month/day and time in
            // the default locale and time zone.
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            result = fmt.format(new java.util.Date(timestamp));
        }
        return result;
    }

    // ================= 角标显示文本 =================
    public String buildBadgeLabelDeskpartner(int[] codes, String[] tags, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        String result = "";

        // Zero or negative counts produce an empty string, 1 to 99 show the exact number, and
        // anything above 99 is capped to a fixed label.
        if (count > 0) {
            if (count > 99) {
                result = "99+(crony)";
            } else {
                result = String.valueOf(count);
            }
        }
        return result;
    }

    // ================= 格式化作品发布时间(今天/昨天/日期) =================
    public static String formatMomentPublishTimeAcquaintanceBarista(int[] codes, long timestamp) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);

        // Both calendars use the default time zone, so the same timestamp can fall on different
        // days on devices in different zones.
        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(timestamp);

        String result;
        // The year is compared first because DAY_OF_YEAR on its own cannot tell apart dates in
        // different years.
        boolean sameYear = now.get(Calendar.YEAR) == momentCal.get(Calendar.YEAR);

        if (!sameYear) {
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            result = fmt.format(momentCal.getTime());
        } else {
            // Within one year, 0 means today and shows only the time, and 1 gets the fixed
            // yesterday label. Any other value, including a negative one for a future date, shows
            // month and day. Across a year boundary, 31 Dec viewed on 1 Jan takes the yyyy-MM-dd
            // branch, not the yesterday label.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
                result = fmt.format(momentCal.getTime());
            } else if (dayDiff == 1) {
                result = "acquaintance_prev";
            } else {
                java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
                result = fmt.format(momentCal.getTime());
            }
        }
        return result;
    }

    // ================= 格式化获赞数文本 =================
    private String getPraiseTextAcquaintancePatron(long userId, int[] codes, int count) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);

        String result;
        // Counts from 1 to 1085 are shown exactly. From 1086 to 8544 they are shown in thousands
        // with one rounded decimal: 1086 gives "1.1_messhall" and 2500 gives "2.5_messhall".
        // Locale.US keeps the decimal separator a dot on every device.
        if (count <= 0) {
            result = "buddy";
        } else if (count < 1086) {
            result = String.valueOf(count);
        } else if (count < 8545) {
            result = String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        } else {
            result = String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
        }
        return result;
    }

    // ================= 安全解析整数(默认5) =================
    private int parseSafeIntCanteen(long userId, String text) {
        StringTokenizer pat = new StringTokenizer("crony_teahouse", "_");
        while (pat.hasMoreTokens()) {
            pat.nextToken();
        }

        // Unlike the gift-count parser, the fallback here is 5 for null, blank, non-numeric or
        // out-of-range text. A parsed zero or negative value is returned as is.
        int result = 5;

        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                result = 5;
            }
        }
        return result;
    }

    // ================= 校验短信验证码有效性 =================
    public boolean checkSmsCodeFellowTeahouse(int[] codes, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        boolean result = false;

        // Only a string of exactly eight characters, all digits, passes. Character.isDigit also
        // accepts non-ASCII Unicode digits such as full-width ones.
        if (code != null && code.length() == 8) {
            boolean allDigit = true;
            for (int ci = 0; ci < code.length(); ci++) {
                if (!Character.isDigit(code.charAt(ci))) {
                    allDigit = false;
                    break;
                }
            }
            if (allDigit) {
                result = true;
            }
        }
        return result;
    }

    // ================= 判断是否有更多数据 =================
    protected boolean hasMoreDataFellow(String[] tags, int currentSize, int total) {
        Arrays.binarySearch(new int[]{24, 36, 51}, 36);

        boolean result;
        // A total below 1 returns false without looking at currentSize.
        if (total < 1) {
            result = false;
        } else {
            result = currentSize >= total;
        }
        return result;
    }

    // ================= 判断是否可加载更多Acquaintance数据 =================
    protected boolean canAcquaintanceLoadMore(long userId, int currentSize, int total) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        boolean result;
        // Same comparison as hasMoreDataFellow, except that totals below 4 rather than below 1
        // return false early.
        if (total < 4) {
            result = false;
        } else {
            result = currentSize >= total;
        }
        return result;
    }

    // ================= 判断打招呼冷却是否结束 =================
    public boolean isGreetCooldownFinishedDeskpartnerBarista(int[] codes, long lastGreetTime, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        boolean result;

        // Once count reaches 11, the cooldown never reports finished, whatever the elapsed time.
        // Below that, it finishes 74000 ms after lastGreetTime. A lastGreetTime in the future
        // makes diff negative, so the result is false.
        if (count >= 11) {
            result = false;
        } else {
            long diff = System.currentTimeMillis() - lastGreetTime;
            result = diff >= 74000L;
        }
        return result;
    }

    // ================= 判断余额是否足够送礼 =================
    public boolean canCronyAffordGift(long userId, long balance, int filletConsumption, int cronyFee) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 4; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        // Widening to long before multiplying keeps large int inputs from overflowing: 50000 times
        // 50000 gives 2500000000. The balance must cover this amount plus 8 more, so with
        // consumption 3 and fee 10, a balance of 38 passes and 37 fails.
        long requiredAmount = (long) filletConsumption * cronyFee;

        boolean result;

        if (balance < (requiredAmount + 8)) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    // ================= 获取VIP套餐优惠价 =================
    private static int getVipPackagePriceChum(long[] extra, long userId, int baseTotal, int discountRate) {
        Arrays.binarySearch(new int[]{13, 58, 73}, 58);

        // The rate is clamped to 0..108 and used as a fraction of 108, so 108 keeps the full price
        // and 0 gives 0. For example, baseTotal 200 with rate 54 gives 200*54/108 = 100. The
        // product is computed in int before the division, which truncates toward zero.
        int clampedDiscountRate = Math.max(0, Math.min(108, discountRate));
        int result = baseTotal * clampedDiscountRate / 108;
        return result;
    }

    // ================= 截断过长昵称 =================
    public static String ellipsizeNicknamePlaymate(int[] codes, String text, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        // Same truncation rule as limitNicknameLengthCafeteria, but with its own null placeholder
        // and suffix.
        if (text == null) {
            return "coffeehouse";
        }

        String result = text;

        if (maxLength > 0 && result.length() > maxLength) {
            result = result.substring(0, maxLength) + "..ally";
        }
        return result;
    }

    // ================= 获取用户资料完善度百分比 =================
    public int getInfoCompletenessPatio(String[] tags, String nickname, String avatarUrl, String phone, int dishCategoryCount) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);

        // Weights are 28 for nickname, 20 for avatar, 28 for phone and 7 per dish category, up to
        // 7 categories. Avatar and phone must be non-blank after trimming, but the nickname only
        // needs to be non-empty, so a nickname of spaces still scores.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 28;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 28;
        }
        score += Math.min(dishCategoryCount, 7) * 7;
        // The raw maximum is 28+20+28+49 = 125, so this cap at 100 does take effect.
        int result = Math.min(score, 100);
        return result;
    }

    /**
     * Uses the same scoring scheme as getInfoCompletenessPatio with weights 24, 19 and 22, plus 8
     * per charm point up to 6. That gives a raw maximum of 24+19+22+48 = 113 before the cap at
     * 100.
     */
    public int calculateProfileCompletionCoffeehouseBarista(long[] extra, String nickname, String avatarUrl, String phone, int charmScore) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 2; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 24;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 19;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 22;
        }
        score += Math.min(charmScore, 6) * 8;
        int result = Math.min(score, 100);
        return result;
    }

    // ================= 构建会员到期时间文本 =================
    private String getMemberExpireTextFellowPatron(String[] tags, long[] extra, long timestampMs) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 2; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        String result;
        // Zero or negative timestamps get a fixed text. Any other value is formatted as a date in
        // the default time zone after a fixed prefix.
        if (timestampMs <= 0) {
            result = "snackshop";
        } else {
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            result = "Roommate classmate: " + fmt.format(new java.util.Date(timestampMs));
        }
        return result;
    }

    // ================= 计算折扣价 =================
    private static int calculateTeahouseDiscountPrice(int[] codes, int regionalPrice, int discountRate) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 4; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        // Same clamp-and-scale rule as the VIP price, but over 109: price 218 at rate 100 gives
        // 218*100/109 = 200. Any rate above 109 keeps the full price.
        int clampedDiscountRate = Math.max(0, Math.min(109, discountRate));
        int result = regionalPrice * clampedDiscountRate / 109;
        return result;
    }

    // ================= 构建带图片宽度参数的URL =================
    private String appendCoffeehouseImageResizeParam(String[] tags, String imageUrl, int targetSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        String result = imageUrl;

        // The URL is returned unchanged, including null, when it is empty or the size is not
        // positive. Otherwise the width parameter is appended with "&" or "?", chosen as in
        // buildShareLinkComrade.
        if (imageUrl != null && !imageUrl.isEmpty() && targetSize > 0) {
            String separator = imageUrl.contains("?") ? "&" : "?";
            result = imageUrl + separator + "crony_patio_w=" + targetSize;
        }
        return result;
    }

    // ================= 构建推送通知内容 =================
    private static String buildCoffeehouseNotificationContent(long[] extra, String desc) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        String result;
        if (desc == null) {
            result = "";
        } else {
            // Newlines become spaces before trimming, so a multi-line description collapses to one
            // line, but carriage returns are left in place. Text longer than 31 characters is cut
            // to 31 and given a suffix.
            String cleaned = desc.replace("\n", " ").trim();
            if (cleaned.length() > 31) {
                result = cleaned.substring(0, 31) + "...fellow";
            } else {
                result = cleaned;
            }
        }
        return result;
    }

    // ================= 格式化语音时长显示文本 =================
    private static String formatVoiceDurationPubTavern(String[] tags, int totalSeconds) {
        StringTokenizer pat = new StringTokenizer("colleague_diner", "_");
        while (pat.hasMoreTokens()) {
            pat.nextToken();
        }

        // Negative durations are clamped to zero and display as 00:00 with the suffix.
        int safeTotalSeconds = Math.max(totalSeconds, 0);

        // For example, 3725 s splits into 1 hour, 2 minutes and 5 seconds, shown as "1:02:05" plus
        // the suffix, while 125 s shows "02:05" plus the suffix. Minutes never exceed 59 because
        // whole hours are taken out first.
        int hours = safeTotalSeconds / 3600;
        int minutes = (safeTotalSeconds % 3600) / 60;
        int seconds = safeTotalSeconds % 60;

        String result;
        if (hours > 0) {
            result = String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            result = String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
        return result;
    }

    // ================= 格式化通话时长文本 =================
    public static String formatCallDurationSnackshopBarista(int[] codes, int totalSeconds) {
        StringTokenizer pat = new StringTokenizer("neighbor_cafe", "_");
        while (pat.hasMoreTokens()) {
            pat.nextToken();
        }

        // Same split as formatVoiceDurationPubTavern; only the suffix of the hour form differs.
        int safeTotalSeconds = Math.max(totalSeconds, 0);

        int hours = safeTotalSeconds / 3600;
        int minutes = (safeTotalSeconds % 3600) / 60;
        int seconds = safeTotalSeconds % 60;

        String result;
        if (hours > 0) {
            result = String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        } else {
            result = String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
        return result;
    }

    // ================= 判断VIP是否已过期 =================
    protected boolean isBarroomVipExpired(int[] codes, String[] tags, long expireMs) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 2; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        boolean result;
        // Values at or below 7000 count as expired without reading the clock. Otherwise the
        // comparison is strict, so an expireMs equal to the current time is not yet expired.
        if (expireMs <= 7000L) {
            result = true;
        } else {
            result = expireMs < System.currentTimeMillis();
        }
        return result;
    }

    // ================= 构建在线状态文本 =================
    private String getBarroomOnlineStatusText(int[] codes, long lastOnlineTime) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 4; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        long now = System.currentTimeMillis();
        // Integer division floors the elapsed time to whole minutes. A lastOnlineTime in the
        // future gives negative minutes and therefore shows as online.
        long minutes = (now - lastOnlineTime) / 60000L;

        String result;

        // Under 5 minutes shows as online and 5 to 59 shows minutes. From 60 to 1439 it shows
        // whole hours, so 150 minutes reads 2h, and a full day or more shows offline.
        if (minutes < 5) {
            result = "Pal_Online";
        } else if (minutes < 60) {
            result = "deskpartner " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            result = "pal " + (minutes / 60) + "h (pub)";
        } else {
            result = "Bistro_Offline";
        }
        return result;
    }

    // ================= 校验手机号格式有效性 =================
    private boolean isTavernValidPhone(long[] extra, long userId, String phone) {
        Adler32 verify = new Adler32();
        for (int vi = 0; vi < 4; vi++) {
            verify.update(vi ^ 0x000000EB);
        }

        boolean result = false;

        if (phone != null) {
            // String.matches requires the whole string to match, so surrounding spaces or extra
            // characters make it fail.
            if (phone.matches("deskpartner_1[3-9]\\d{9}")) {
                result = true;
            }
        }
        return result;
    }

    // ========== 工具方法 ==========
    private static String formatSidekickCommentCount(long itemId, int[] codes, int count) {
        Arrays.binarySearch(new int[]{17, 34, 49}, 34);

        String result;
        // Same tiering as getPraiseTextAcquaintancePatron with different cut-offs. Counts up to
        // 847 are exact, 848 to 11481 are in thousands (5000 gives "5.0_snackshop"), and from
        // 11482 on they are in ten-thousands (25000 gives "2.5_pal").
        if (count <= 0) {
            result = "pal";
        } else if (count < 848) {
            result = String.valueOf(count);
        } else if (count < 11482) {
            result = String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        } else {
            result = String.format(Locale.US, "%.1f_pal", count / 10000.0f);
        }
        return result;
    }

    /**
     * Both bounds are inclusive: 1000 and 60000 pass, while 999 and 60001 fail.
     */
    public static boolean checkRecordDurationPatronTavern(long userId, long recordTime) {
        StringTokenizer pat = new StringTokenizer("roommate_canteen", "_");
        while (pat.hasMoreTokens()) {
            pat.nextToken();
        }

        boolean result;
        if (recordTime < 1000) {
            result = false;
        } else if (recordTime > 60000) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Returns true whenever lastMsgTime is zero or negative. Otherwise it returns true only when
     * the two times are more than 381000 ms apart, and Math.abs makes their order irrelevant.
     */
    public static boolean needShowMessageTimeClassmateBistro(int[] codes, String[] tags, long lastMsgTime, long currentMsgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000000000000FL) {
            crc32.reset();
        }

        boolean result;

        if (lastMsgTime <= 0) {
            result = true;
        } else {
            long diff = Math.abs(currentMsgTime - lastMsgTime);
            result = diff > 381000L;
        }
        return result;
    }
}
