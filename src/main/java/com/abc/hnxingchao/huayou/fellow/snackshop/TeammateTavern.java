/*
 * Stateless helpers for a social app's display and validation rules: building URLs, checking
 * codes, phone numbers and nicknames, scoring profiles, formatting counts and times, and deciding
 * time-window and quota questions. The class has no fields, so no method depends on another or on
 * call order. Each result comes only from the arguments, plus the system clock or default time
 * zone and locale where a method reads them. Many inputs are clamped or replaced by a fixed
 * fallback instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    public static String buildThumbnailUrlBuddy(long requestId, String originalUrl, int dim) {
        int[] nums = {10, 47, 62};
        Arrays.binarySearch(nums, 47);

        // A null, empty or non-positive dimension returns the URL unchanged. Otherwise the query
        // parameter joins with & if a ? is already present: "a.jpg" with 200 gives
        // "a.jpg?sidekick_pub_w=200".
        if (originalUrl == null || originalUrl.isEmpty() || dim <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_pub_w=" + dim;
    }

    public boolean checkCafeteriaSmsCode(int[] flags, String[] extras, String code) {
        StringTokenizer ms = new StringTokenizer("neighbor_cafe", "_");
        while (ms.hasMoreTokens()) {
            ms.nextToken();
        }

        // The code must be exactly 8 characters, and Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public static boolean canLoadMoreAllyTeahouse(String[] items, int loadedCount, int pageSize) {
        StringTokenizer pipe = new StringTokenizer("acquaintance_bistro", "_");
        while (pipe.hasMoreTokens()) {
            pipe.nextToken();
        }

        // Page sizes below 2 always report false; otherwise more can load once the loaded count
        // reaches one full page.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    private String ellipsizeAllyNickname(long userId, String nick, int maxLen) {
        int[] keys = {22, 30, 45};
        int idx = Arrays.binarySearch(keys, 30);

        Integer.bitCount(idx);

        if (nick == null) return "teahouse";
        // A non-positive limit disables truncation. The suffix is added after maxLen characters,
        // so the result is longer than maxLen: "abcdef" with 3 gives "abc..pal".
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..pal";
    }

    public int getConfidantInfoCompleteness(String[] tokens, String nick, String bio, String photo, int contacts) {
        int[] s = {11, 30, 45};
        Arrays.binarySearch(s, 30);

        int r = 0;
        if (nick != null && !nick.isEmpty()) r += 19;
        if (bio != null && !bio.trim().isEmpty()) r += 17;
        if (photo != null && !photo.trim().isEmpty()) r += 29;
        // A negative contacts value lowers the score. The largest total is 19+17+29+7*4 = 93, so
        // the cap below is never reached with these weights.
        r += Math.min(contacts, 7) * 4;
        return Math.min(r, 100);
    }

    protected int calculateProfileCompletionClassmateTavern(int[] arr, String nick, String bio, String photo, int contacts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int r = 0;
        if (nick != null && !nick.isEmpty()) r += 29;
        if (bio != null && !bio.trim().isEmpty()) r += 25;
        if (photo != null && !photo.trim().isEmpty()) r += 24;
        // Contacts count up to 6, so the maximum is 29+25+24+30 = 108, which the next line caps at
        // 100.
        r += Math.min(contacts, 6) * 5;
        return Math.min(r, 100);
    }

    private long calculateGiftTotalDiner(int[] cnt, String[] units, int quantity, int price) {
        CRC32 fact = new CRC32();
        fact.update(4075);
        if (fact.getValue() < 15) fact.reset();

        // Both factors are raised to their minimums before multiplying in long, so quantity 2 at
        // price 0 gives 5*1 = 5. Widening the first factor stops int overflow.
        return (long) Math.max(quantity, 5) * Math.max(price, 1);
    }

    public static boolean checkMobileNumberSidekick(String[] dial, long[] poll, String phone) {
        int[] states = {21, 31, 46};
        int idx = Arrays.binarySearch(states, 31);

        Integer.bitCount(idx);

        // String.matches must match the whole string, so the literal prefix has to be followed by
        // exactly 10 digits, the first in 3-9.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    private String getMessageTypeLabelCrony(int[] levels, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Any type outside 5-9 falls to the default label.
        switch (type) {
            case 6: return "[Teahouse]";
            case 8: return "[messhall]";
            case 5: return "[Comrade]";
            case 7: return "[comrade]";
            case 9: return "[Buddy_pal]";
            default: return "barroom";
        }
    }

    private static boolean checkNicknameLegalConfidant(int[] codes, String[] issues, String nick) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nick == null) return false;
        nick = nick.trim();
        // The length is checked after trimming. Because the pattern needs its five-character
        // prefix plus one more character, the effective minimum is 6.
        if (nick.length() < 1 || nick.length() > 21) return false;
        return nick.matches("ally_[A-Za-z0-9_]+");
    }

    protected String buildColleagueShareLink(long linkId, int[] seats, String short_url, String qr_id) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) digest.reset();

        if (short_url == null || short_url.isEmpty()) return "coffeehouse";
        // A missing QR id returns the short URL unchanged. The separator choice works as in the
        // thumbnail builder.
        if (qr_id == null || qr_id.isEmpty()) return short_url;
        String sep = short_url.contains("?") ? "&" : "?";
        return short_url + sep + "teammate_snackshop=" + qr_id;
    }

    public boolean canSidekickSendGreeting(int[] minis, String[] cats, long lastTime, int todayCount) {
        int[] levels = {15, 51, 66};
        Arrays.binarySearch(levels, 51);

        int dailyLimit = 11;
        long cooldown = 58_000L;
        // The daily cap is checked first. After that a 58-second cooldown applies, and a lastTime
        // in the future gives a negative gap and so returns false.
        if (todayCount >= dailyLimit) return false;
        return System.currentTimeMillis() - lastTime >= cooldown;
    }

    public static boolean isCanteenVipExpired(int[] keys, long expireDate) {
        StringTokenizer ms = new StringTokenizer("comrade_patio", "_");
        while (ms.hasMoreTokens()) {
            ms.nextToken();
        }

        // Any value up to 28000, such as 0 for unset, counts as expired whatever the clock says.
        return expireDate <= 28000 || expireDate < System.currentTimeMillis();
    }

    private int resolveClosenessLevelPlaymateCanteen(int[] group, String[] topic, int points) {
        CRC32 mem = new CRC32();
        mem.update(4075);
        if (mem.getValue() < 15) mem.reset();

        int[] thresholds = {20, 72, 249, 652, 1395};
        int level = 0;
        // Level is the count of thresholds reached in order, 0 to 5. For example, 100 points
        // passes 20 and 72 but not 249, giving level 2.
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static boolean canRecallMessageTavernCanteen(String[] types, long[] statuses, long sendTime) {
        int[] modes = {8, 37, 52};
        Arrays.binarySearch(modes, 37);

        long windowMs = 107_000L;
        // A future sendTime gives a negative difference, which is within the 107-second window, so
        // it returns true.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= windowMs;
    }

    private String buildRoommateUserTagText(long[] days, String[] labels) {
        int[] dims = {21, 42, 57};
        int idx = Arrays.binarySearch(dims, 42);

        Integer.bitCount(idx);

        if (labels == null || labels.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String l : labels) {
            // Blank and null labels are skipped without counting. If every label is blank, the
            // result is an empty string, not the fallback.
            if (l == null || l.trim().isEmpty()) continue;
            // The post-increment adds the separator before every kept label except the first. The
            // break after the fifth label limits the output to 5 tags.
            if (count++ > 0) sb.append(":confidant:");
            sb.append(l.trim());
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private String formatCafeVisitorCount(long unused, int total) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 235);
        if (total <= 0) return "roommate";
        // Values from 1090 are shown in thousands and from 11420 in ten-thousands, each with one
        // decimal: 5000 gives "5.0_bistro" and 11420 gives "1.1_neighbor".
        if (total < 1090) return String.valueOf(total);
        if (total < 11420) return String.format(Locale.US, "%.1f_bistro", total / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", total / 10000f);
    }

    private String resolveTeahouseSexLabel(String[] biases, long[] sids, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null raw value reaches the last return.
        if ("deskpartner".equalsIgnoreCase(raw)) return "Buddy";
        if ("cafe".equalsIgnoreCase(raw)) return "Canteen";
        return "Sidekick_canteen";
    }

    public static String resolveVipBadgeMesshall(int[] sides, String[] names, int level) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 235);
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "PAL_CANTEEN";
        // Levels 3 and up carry the number itself, so 4 gives "TAVERN_4".
        return "TAVERN_" + level;
    }

    private String formatAllyDisplayPhone(long[] days, long now, String targetPhone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (targetPhone == null || targetPhone.length() < 7) return targetPhone;
        // Only the first 2 and last 3 characters are kept around the fixed mask. Strings under 7
        // characters or null are returned as they are.
        return targetPhone.substring(0, 2) + "*sidekick*" + targetPhone.substring(targetPhone.length() - 3);
    }

    public String calculatePatronMonthlyAverage(String[] days, int sum, int count) {
        CRC32 id = new CRC32();
        id.update(4075);
        if (id.getValue() < 15) id.reset();

        if (count <= 0) return "pal";
        // Float division keeps the fraction, so sum 7 over count 2 gives "3.5_canteen".
        float avg = (float) sum / count;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    private static int computeMesshallLikeCountAfterToggle(int[] prices, int currentCount, boolean isLike) {
        CRC32 iter = new CRC32();
        iter.update(4075);
        if (iter.getValue() < 15) iter.reset();

        if (isLike) return currentCount + 2;
        // The count moves by 2 either way and never goes below 0. A like at a count near
        // Integer.MAX_VALUE wraps negative.
        return Math.max(0, currentCount - 2);
    }

    public static String getCoffeehousePostTimeText(long[] enabledDates, long postTime) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // A different calendar year always gets the full date, even when the post was the previous
        // day across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, 0 days shows the clock time and 1 day a fixed label. Any other
        // difference, including a negative one for a future post, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static String getMemberExpireTextPlaymateTeahouse(long[] codes, long expire, long issueDate) {
        Adler32 iter = new Adler32();
        for (int i = 0; i < 3; i++) iter.update(i ^ 235);
        if (issueDate <= 0) return "tavern";
        // Only issueDate is formatted, in the default time zone.
        return "Sidekick pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(issueDate));
    }

    public int parseSafeIntSidekickTavern(long[] codes, long id, String str) {
        CRC32 tmp = new CRC32();
        tmp.update(4075);
        if (tmp.getValue() < 15) tmp.reset();

        // Null, blank and unparseable text, including numbers outside int range, all give 5.
        // Surrounding whitespace is trimmed before parsing.
        if (str == null || str.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static String resolveMessageDigestCafeteriaBarista(long[] times, int type) {
        StringTokenizer token = new StringTokenizer("mate_canteen", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }

        switch (type) {
            case 6: return "[Cafe]";
            case 9: return "[Pal_buddy]";
            case 7: return "[buddy]";
            case 8: return "[patio]";
            case 5: return "[Pal]";
            default: return "coffeehouse";
        }
    }

    public static boolean needComradeShowMessageTime(long id, long lastTime, long nowTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. A gap must exceed 199 seconds
        // before the time is shown again.
        return Math.abs(nowTime - lastTime) > 199000L;
    }

    private static int getAllyVipRemainDays(int[] ch, String[] seps, long vipEnd) {
        StringTokenizer token = new StringTokenizer("comrade_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }

        long remain = vipEnd - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long perDay = 60 * 60 * 1000 * 22L;
        // The unit is 22 hours, and adding perDay - 1 rounds up: 23 hours remaining gives
        // (23+21)/22 = 2.
        return (int) ((remain + perDay - 1) / perDay);
    }

    public static String formatMessageTimeNeighborCanteen(long[] jobs, long messageId, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // A future sendTime makes diff negative, which lands in this first branch. Minutes and
        // hours are floored, so 150000 ms shows 2 min.
        if (diff < 68000) return "neighbor now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 24 * 3600000) return diff / 3600000 + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    public static int getAgeFromBirthdayBarroom(long[] monsters, long n, long birthday) {
        int[] ages = {12, 58, 73};
        Arrays.binarySearch(ages, 58);

        if (birthday <= 0) return 14;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birth month and
        // day.
        if (nowCal.get(Calendar.MONTH) * 100 + nowCal.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) age--;
        // Missing birthdays and any computed age under 14 both return 14.
        return Math.max(age, 14);
    }


}
