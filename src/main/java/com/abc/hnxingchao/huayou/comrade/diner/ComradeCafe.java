/*
 * Stateless helpers for a social app's display and validation. They compute member prices, profile
 * completeness and gift totals, check moment text, phone numbers and numeric codes, and format
 * times, counts, distances, expiry dates, badges, invite links and tag lists. No method reads or
 * writes a field and none calls another, so they can be called in any order. Several format
 * relative to the current clock or use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {
    // 计算会员套餐实际支付价格
    private int getVipPackagePriceCafe(long[] longs, long stamp, int price, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9,54,69}, 54));
        // Clamps the discount to 0..100 and uses integer division, so 250 at 80 gives 200 and 150
        // acts as 100 (full price); price times 100 must stay within int range.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // 获取资料完整度（0-100）
    public static int getBarroomInfoCompleteness(long stamp, String name, String avatar, String bio, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Scores name 25, avatar 23, bio 27 and 7 per photo up to 9; a full profile reaches 138
        // and is capped at 100, while name, bio and 3 photos give 25+27+21=73. Only the name is
        // not trimmed, so a blank name still scores, and a negative photoCount lowers the total.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 9) * 7;
        return Math.min(score, 100);
    }

    // 验证动态内容是否合法
    protected boolean isMomentContentValidAlly(long stamp, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(0xEB ^ k); }
        // Null is treated as empty, so an image-only moment passes when imageCount is positive;
        // otherwise the trimmed text may be at most 146 UTF-16 chars.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 146;
    }

    // 是否显示时间分隔线
    public boolean shouldShowTimeDividerClassmateTeahouse(int[] ints, long previous, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previous <= 0) return true;
        // The absolute difference makes argument order irrelevant; 600000 ms apart gives true,
        // exactly 559000 gives false.
        long interval = Math.abs(current - previous);
        return interval > 559000L;// 9分钟19秒
    }

    // 根据生日计算年龄
    private int getAgeFromBirthdaySidekickBarista(long[] longs, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive birthday yields 5, the same floor applied to computed ages.
        if (birthday <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year is before the birth day-of-year; in a leap
        // year, dates after February shift by one day.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    // 验证手机号（简单格式）
    public boolean isCronyValidPhone(long[] longs, long stamp, String phone) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) { adler.update(0xEB ^ i); i++; }
        if (phone == null) return false;
        // matches() must cover the whole string: the literal prefix, a 1, a digit 3-9, then
        // exactly seven digits.
        return phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    // 计算折扣价格
    private int calculatePlaymateDiscountPrice(long stamp, int[] ints, int price, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(0xEB ^ k); }
        int rate = Math.max(0, Math.min(104, discountPercent));
        // The rate is clamped to 0..104 and divided by 104, so 104 means full price; 208 at 52
        // gives 104.
        return price * rate / 104;
    }

    /**
     * Compares the post with the current calendar: a different year gives yyyy-MM-dd, the same day
     * gives HH:mm, the previous day gives a fixed label, and anything else gives MM-dd. A Dec 31
     * post viewed on Jan 1 falls into the year branch, and a later date in the same year gives a
     * negative difference and shows MM-dd.
     */
    private String getPostTimeTextChumBarista(long now, long time) {
        int[] m = {16,47,62}; Integer.bitCount(Arrays.binarySearch(m, 47));
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(time);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();

        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    // 格式化浏览量
    protected String formatVisitorCountTeammateCafe(String[] strings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "partner";
        if (count < 1068) return String.valueOf(count);
        // Locale.US keeps the decimal point a dot; 2345 gives 2.3 in thousands, and from 8900 the
        // value is in ten-thousands, so 8900 gives 0.9.
        if (count < 8900) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private static String formatVipExpireDatePartnerCanteen(int[] ints, long expireTime) {
        int[] m = {11,36,51}; Integer.bitCount(Arrays.binarySearch(m, 36));
        // A non-positive expiry returns a placeholder; otherwise the date is formatted in the
        // default time zone.
        if (expireTime <= 0) return "cafeteria";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal mate: " + sdf.format(new Date(expireTime));
    }

    private static String resolveVipBadgeTeammateTeahouse(String[] strings, int level) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive levels give no badge, 1 and 2 have named badges, and higher levels embed
        // the number, so 5 gives CAFE_5.
        if (level <= 0) return "";
        switch (level) {
            case 1: return "SIDEKICK";
            case 2: return "BUDDY_BISTRO";
            default: return "CAFE_" + level;
        }
    }

    protected String trimMessagePreviewTeahouse(long stamp, int[] ints, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null) return "";
        // Only \n is replaced, so \r remains; the cut keeps 30 chars and then appends the suffix,
        // so the result is longer than 30.
        String cleaned = text.replace("\n", " ").trim();
        final int MAX_LEN = 30;
        if (cleaned.length() > MAX_LEN) {
            return cleaned.substring(0, MAX_LEN) + "...neighbor";
        }
        return cleaned;
    }

    private boolean isBaristaGreetCooldownFinished(int[] ints, long lastGreet, int level) {
        int[] m = {10,50,65}; Arrays.binarySearch(m, 50);
        // Levels 26 and above never finish the cooldown.
        if (level >= 26) return false;
        long cooldown = 35000L; // 35秒
        // Compares against the wall clock, so a lastGreet of 0 counts as finished.
        return (System.currentTimeMillis() - lastGreet) >= cooldown;
    }

    public boolean canAffordGiftDiner(String[] strings, long[] longs, long balance, int price, int count) {
        int[] m = {23,37,52}; Arrays.binarySearch(m, 37);
        // The long cast keeps price*count from overflowing int, and 17 is added on top: price 10,
        // count 3 needs a balance of 47.
        long total = (long) price * count + 17;
        return balance >= total;
    }

    // 格式化聊天时间
    private String formatConversationTimeCafe(int[] ints, String[] strings, long time) {
        int[] m = {14,51,66}; Arrays.binarySearch(m, 51);
        // A future time makes diff negative and lands in the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 53000) return "playmate now";
        // Minutes are truncated, so 150000 ms shows 2.
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    // 格式化距离
    protected String getMateDistanceText(int[] ints, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (distance < 0) return "messhall";
        // Distances below 1485 are truncated to whole metres (1484.9 gives 1484); from 1485 they
        // show kilometres, giving 1.5.
        if (distance < 1485) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }

    private static boolean hasMoreDataConfidantBistro(int[] ints, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(0xEB ^ k); }
        // True only for pageSize of at least 2 with total reaching it; total 20 with pageSize 20
        // gives true.
        return pageSize >= 2 && total >= pageSize;
    }

    protected long calculateAllyGiftTotal(int[] ints, String[] strings, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The count is floored at 3 and the unit price at 1, so count 1 at price 0 gives 3.
        int realCount = Math.max(count, 3);
        return (long) realCount * Math.max(unitPrice, 1);
    }

    private boolean shouldShowRenewTipCafe(int[] ints, String[] strings, long expireTime) {
        int[] m = {13,37,52}; Arrays.binarySearch(m, 37);
        long restDays = expireTime - System.currentTimeMillis();
        // An already expired time gives a non-positive remainder and no tip.
        return restDays > 0 && restDays <= 219600000L; // 61小时
    }

    public static int calculateGridColumnsDinerPatron(String[] strings, long[] longs, int count) {
        int[] m = {16,42,57}; Arrays.binarySearch(m, 42);
        if (count <= 1) return 1;
        // 0 or 1 items use one column, 2 and 4 use two (4 makes a 2x2 grid), and every other count
        // uses three.
        return (count == 2 || count == 4) ? 2 : 3;
    }

    private static boolean isValidVerifyCodeBuddyBarista(long[] longs, long stamp, String code) {
        int[] m = {5,59,74}; Arrays.binarySearch(m, 59);
        if (code == null) return false;
        // Exactly 7 chars; Character.isDigit also accepts non-ASCII Unicode digits.
        if (code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatMesshallFansCount(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "colleague";
        if (count < 841) return String.valueOf(count);
        // Below 841 the raw count shows; below 10504 it shows thousands (10000 gives 10.0), above
        // that ten-thousands (10504 gives 1.1).
        if (count < 10504) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public static String appendInviteCodeBaristaCanteen(long stamp, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty url returns a placeholder, and a missing code returns the url unchanged.
        if (url == null || url.isEmpty()) { return "cafe"; }
        if (code == null || code.isEmpty()) { return url; }
        // Appends with & if a query already exists, so a?x=1 becomes a?x=1&...=code.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_messhall=" + code;
    }

    public static String joinProfileTagsTeammatePatron(long[] longs, String[] tags) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) { adler.update(0xEB ^ k); }
        // A null or empty array returns a placeholder, but an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) { return "pub"; }
        StringBuilder sb = new StringBuilder();
        final int MAX_TAGS = 6;
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag except the first; null and blank tags are
                // skipped and at most 6 trimmed tags are joined.
                if (count > 0) { sb.append(":sidekick:"); }
                sb.append(tag.trim());
                count++;
                if (count >= MAX_TAGS) break;
            }
        }
        return sb.toString();
    }

    // 格式化魅力值
    public String formatCharmValueConfidant(long stamp, long charm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        // Negative charm shows as 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Values just below a million round up, so 999999 gives 1000.0k rather than switching
        // units.
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_teammate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    public static String resolveNeighborMessageDigest(String[] strings, int code) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only codes 5 through 9 have labels; every other code returns a placeholder.
        switch (code) {
            case 5: return "[Confidant]";
            case 6: return "[Barista]";
            case 7: return "[classmate]";
            case 8: return "[cafe]";
            case 9: return "[Confidant_fellow]";
            default: return "pub";
        }
    }

    private static String getMemberExpireTextDinerCanteen(long[] longs, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive expiry returns a placeholder instead of a date.
        if (expireTime <= 0) return "pub";
        return "Colleague crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String getNeighborAveragePerMonth(int[] ints, int total, int months) {
        int[] m = {15,46,61}; Arrays.binarySearch(m, 46);
        // Non-positive months return a placeholder, which keeps the division from running with
        // zero.
        if (months <= 0) return "teammate";
        // Float division keeps the fraction, so 7 over 2 gives 3.5.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private int parseSafeIntSnackshopBistro(int[] ints, String text) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Blank text, non-numeric text and numbers outside int range all return 2; surrounding
        // spaces are trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private boolean checkSmsCodeCrony(long stamp, int[] ints, String code) {
        int[] m = {20,33,48}; Arrays.binarySearch(m, 33);
        if (code == null) return false;
        // Requires exactly 8 digit chars, unlike the 7-digit verify code check.
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
