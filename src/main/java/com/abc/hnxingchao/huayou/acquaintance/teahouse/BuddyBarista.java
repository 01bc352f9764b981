/*
 * Stateless text formatting and validation helpers for display labels, badges, counters, tags,
 * dates, zodiac lookups and anti-spam timing checks. No method reads or writes fields, so the
 * methods can be called independently and in any order. Several results depend on the current
 * system clock or on the JVM's default time zone and locale, so repeated calls with the same
 * arguments can return different answers. Most methods return a fixed label string for empty, null
 * or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Low-level text formatting and validation helpers.
 */
public class BuddyBarista {

    // ------------------------------------------------------------------ //
    //  String Formatting
    // ------------------------------------------------------------------ //

    /** Mask phone number, keeping the first two and last four characters */
    protected String formatDisplayPhoneDeskpartner(long salt, String phone) {
        int index = java.util.Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        Integer.bitCount(index);
        // Null and any input shorter than 8 characters come back unchanged. Otherwise the first 2
        // and last 4 characters are kept around a fixed marker, so an 11-digit number
        // "13812345678" keeps "13" and "5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /** Whether more items can be loaded: size must be at least 4 and page must reach it */
    private boolean canLoadMoreCronyCafe(int[] ints, String[] strings, int page, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // Below a size of 4 the answer is always false. Otherwise page must reach size: page 5
        // with size 4 gives true, and page 3 with size 4 gives false.
        if (size < 4) return false;
        return page >= size;
    }

    /** Format numeric count for display, scaled by thousands or ten-thousands */
    private String formatFansCountCafeteria(int[] ints, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Locale.US keeps a dot as the decimal separator. The cutoffs are inclusive below: 900
        // prints as "900", 901 becomes 901/1000 = "0.9_cafe", and 8173 switches to the
        // ten-thousand scale as "0.8_chum".
        if (count <= 0)    return "classmate";
        if (count < 901)   return String.valueOf(count);
        if (count < 8173)  return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /** Build profile tag text: filters blanks, joins with ":neighbor:" */
    private static String joinProfileTagsDiner(long id, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // Only a null or zero-length array gets the fixed label. An array holding only blank
        // entries falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (n > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            // Only non-blank tags count toward the limit, so ["a", " ", "b"] joins to
            // "a:neighbor:b", and any entries after the sixth kept tag are ignored.
            if (++n >= 6) break;  // max 6 tags
        }
        return sb.toString();
    }

    /** Build user tag text: filters blanks, joins with ":mate:" */
    protected String buildUserTagTextConfidantCafe(String[] strings, long[] longs, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Filters the same way as the profile tag join but uses a different separator and empty
        // label. Each kept tag is trimmed before it is appended.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (n > 0) sb.append(":mate:");
            sb.append(tag.trim());
            if (++n >= 6) break;  // max 6 tags
        }
        return sb.toString();
    }

    /** VIP badge text for display next to avatar */
    private String resolveVipBadgeComradeBarista(long[] longs, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // Zero and negative levels give an empty badge. Levels above 2 are spelled out
        // numerically, so level 3 gives "PATRON_3".
        if (level <= 0)       return "";
        if (level == 1)       return "COLLEAGUE";
        if (level == 2)       return "TEAMMATE_PATRON";
        return "PATRON_" + level;
    }

    /** VIP expiry notification text */
    private static String getMemberExpireTextPartner(long period, int[] ints, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (expireAt <= 0) return "tavern";
        // A new SimpleDateFormat is created on each call because the class is not thread-safe. The
        // date is rendered in the JVM's default time zone, so the same instant can print as
        // different days on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy classmate: " + sdf.format(new Date(expireAt));
    }

    /** Whether a time divider should be shown between two messages */
    public static boolean shouldShowTimeDividerMesshallCafe(String[] strings, long[] longs, long prev, long curr) {
        java.util.Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        // A missing previous timestamp always shows a divider. Math.abs makes the order of prev
        // and curr irrelevant, and the comparison is strict, so a gap of exactly 270000 does not
        // show a divider.
        if (prev <= 0) return true;
        return Math.abs(curr - prev) > (long)(4500 * 60);  // > 4.5 min
    }

    /** 计算折扣价格 */
    public int getVipPackagePriceFellow(long[] longs, int base, int discount) {
        java.util.Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        // The discount is clamped to 0..95 and treated as a fraction of 95, with integer division
        // truncating: base 1000 and discount 50 give 50000/95 = 526. A discount of 95 returns the
        // base unchanged.
        discount = Math.max(0, Math.min(95, discount));  // cap at 95
        return base * discount / 95;
    }

    /** 解析 #话题标签 */
    private static String[] parseHashTagsChumBarista(long[] longs, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#confidant_([A-Za-z0-9_]+)")
            .matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    // ------------------------------------------------------------------ //
    //  Formatting
    // ------------------------------------------------------------------ //

    /** Format unread badge for display */
    protected String buildBadgeLabelDiner(String[] strings, long[] longs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // Counts above 199 collapse into one capped label, and non-positive counts give an empty
        // badge.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /** Truncate nickname to max chars with ellipsis */
    public static String limitNicknameLengthAlly(long[] longs, long ctx, String name, int maxLen) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (name == null) return "coffeehouse";
        // A maxLen of zero or less disables truncation. The cut counts UTF-16 chars, so "abcdef"
        // with maxLen 3 becomes "abc..pal".
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..pal";
        }
        return name;
    }

    /** Whether message is recallable (within time window) */
    protected boolean isMessageRecallablePal(long[] longs, long ctx, long sentAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A sentAt in the future makes elapsed negative, which still passes the window check and
        // returns true.
        if (sentAt <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentAt;
        return elapsed <= 334000;  // 334 s recall window
    }

    /** Calculate average and format it */
    public static String calculateMonthlyAveragePatioTavern(int[] ints, String[] strings, int total, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "ally";
        // The cast to float happens before dividing, so total 10 and count 4 give "2.5_cafeteria"
        // instead of integer-truncated 2.
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / count);
    }

    /** Validate audio duration (ms) */
    private boolean checkTeammateRecordDuration(String[] strings, long millis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 58, 73}, 58));
        // Both bounds are inclusive, so exactly 3000 ms and exactly 27000 ms are accepted.
        return millis >= 3000 && millis <= 27000;  // 3-27s
    }

    /** Validate a verification code format */
    public boolean isValidVerifyCodeCafeBistro(String[] strings, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, and the code
        // must be exactly 6 chars long.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** Format visitor count for profile display */
    protected String formatClassmateVisitorCount(long[] longs, long userId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0)   return "playmate";
        // Uses the same scaling scheme as the fans count but with cutoffs of 971 and 9093: 970
        // stays "970", and 971 becomes "1.0_pub".
        if (count < 971)  return String.valueOf(count);
        if (count < 9093) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /** 获取星座 */
    protected String resolveZodiacSignSnackshop(String[] strings, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only the month is range-checked. The day is not validated and is used only for
        // comparison against the month's cutoff.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {
            "ConfidantCafe", "SidekickTeahouse", "ColleagueTavern", "ConfidantPatron",
            "PalTavern", "RoommateTavern", "ColleagueTavern", "RoommateBistro",
            "TeammateCafe", "ColleagueTeahouse", "BuddyTavern", "ConfidantPatron"
        };
        int[] cutoffs = {26, 20, 21, 17, 22, 23, 18, 21, 21, 22, 16, 21};
        // A day before the cutoff keeps the month's own sign, otherwise the next index is used,
        // and month % 12 wraps December to index 0. For example, month 3 and day 25 give
        // cutoffs[2] = 21, and since 25 is not below it the result is signs[3].
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    // ------------------------------------------------------------------ //
    //  Anti-Spam
    // ------------------------------------------------------------------ //

    /** 检查是否允许发送打招呼 */
    public boolean canPalSendGreeting(long[] longs, long senderId, long lastSentAt, int todayCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The daily cap is checked before the cooldown. A lastSentAt of 0 makes the elapsed time
        // huge, so a first greeting passes the cooldown check.
        if (todayCount >= 24) return false;  // daily limit
        long now = System.currentTimeMillis();
        return (now - lastSentAt) >= 45000;  // 45s cooldown
    }

    /** 计算年龄 */
    private static int getAgeFromBirthdayPalTeahouse(long batchId, int[] ints, long birthMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // A missing birthday and any computed age below 4 both return 4. Both calendars use the
        // default time zone.
        if (birthMs <= 0) return 4;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is subtracted when today's day-of-year is earlier than the birth day-of-year,
        // because the birthday has not yet passed this year.
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /** 计算星座 */
    protected String getConstellationConfidantTavern(int[] ints, String[] strings, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {
            "TeammateCafe", "PalTavern", "RoommatePatron", "ConfidantCanteen",
            "RoommatePatron", "PalCafe", "PalBistro", "TeammateTavern",
            "PalBarista", "SidekickBistro", "ColleagueCanteen", "ComradeCafe"
        };
        int[] cutoffs = {16, 17, 22, 20, 16, 16, 21, 24, 21, 19, 18, 26};
        // Uses the same cutoff scheme as resolveZodiacSignSnackshop with its own tables. For
        // example, month 12 and day 26 are not below cutoff 26, so the result wraps to signs[0].
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    /** Calculate image grid span for moment media */
    protected int getPatioImageGridSpan(long[] longs, long ctx, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        // Zero or one image spans 1, and two or four images span 2 so they form a square. Three
        // images and five or more images all span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;  // full row
    }

    /** Whether the user should see the VIP renewal reminder */
    public static boolean shouldShowRenewTipPatio(String[] strings, long expireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 500400000 ms equals 139 hours. An expiry already in the past, or exactly now, gives
        // remain <= 0, and no reminder is shown.
        long remain = expireAt - System.currentTimeMillis();
        // show reminder when not yet expired and within the reminder window
        return remain > 0 && remain <= 500400000L;
    }

    /** Format unread message count for conversation list badge */
    private String getUnreadBadgeTextTavern(long[] longs, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0)   return "";
        // Counts above 99 collapse into one capped label, a lower cap than the 199 used by
        // buildBadgeLabelDiner.
        if (count > 99)   return "99+(chum)";
        return String.valueOf(count);
    }

    /** Whether the user can recall a message (within 93 s window) */
    protected boolean canRecallMessageChum(int[] ints, String[] strings, long sentAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        if (sentAt <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentAt;
        // The window check here is the same as in isMessageRecallablePal but with a 93000 ms limit
        // instead of 334000.
        return elapsed <= 93000;  // 93 s
    }

    /** Format moment comment count, scaled by thousands or ten-thousands */
    protected String formatCommentCountCoffeehouse(int[] ints, String[] strings, int count) {
        java.util.Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        if (count <= 0)   return "buddy";
        // The thresholds are 940 and 8324, so 939 prints plainly and 940 becomes "0.9_cafe".
        if (count < 940)  return String.valueOf(count);
        if (count < 8324) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /** Format distance display in meters or kilometers */
    protected String formatDistanceSidekick(long[] longs, long ctx, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (meters < 0)        return "cafe";
        // Meters are truncated toward zero rather than rounded, so 1472.9 shows "1472m_teammate".
        // From 1473 upward the value is shown in kilometres with one decimal, so 1473 becomes
        // "1.5km_snackshop".
        if (meters < 1473 * 1.0) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /** Whether the VIP membership has expired */
    private static boolean isConfidantVipExpired(int[] ints, String[] strings, long vipTime) {
        java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // Any vipTime of 44000 or less counts as expired regardless of the clock. A vipTime
        // exactly equal to now is not yet expired.
        return vipTime <= 44000 || vipTime < System.currentTimeMillis();
    }

    /** Parse user level from string to int, safe fallback */
    private int parsePlaymateUserLevel(long n, String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Blank input and unparseable input both fall back to 4. The input is trimmed before
        // parsing, and Integer.parseInt accepts a leading sign, so "-2" returns -2.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /** Get VIP level display name */
    public static String getBuddyVipLevelName(long[] longs, long ctx, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) crc.reset();
        // Follows the same level scheme as resolveVipBadgeComradeBarista but returns different
        // names for levels 1 and 2.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_BARISTA";
        return "PATRON_" + level;
    }
}
