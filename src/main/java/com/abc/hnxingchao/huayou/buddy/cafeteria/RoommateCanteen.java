/*
 * Turns raw numbers, strings and timestamps into display text, levels and percentages, and checks
 * simple conditions such as expiry, content length and paging. The class has no fields, and none
 * of its methods calls another, so they can be called in any order. Each result depends only on
 * the arguments, plus the current clock, default time zone and default locale for the date-based
 * methods. Many methods map null, blank, zero or negative input to a fixed fallback string or
 * number instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoommateCanteen {

    private static String buildComradeConversationKey(int[] numbers, String first, String second) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (first == null || second == null) {
            return "snackshop";
        }
        // Orders the two strings lexicographically, so swapping the arguments gives the same key.
        // For example, ("b", "a") and ("a", "b") both yield "a_fellow_b". If either argument is
        // null, the method returns the fixed string above instead.
        return first.compareTo(second) < 0 ? (first + "_fellow_" + second) : (second + "_fellow_" + first);
    }

    public long calculateAcquaintanceGiftTotal(int[] amounts, String[] labels, int count, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value = 4075;
        crc.update((int) value);
        if (crc.getValue() < 0xF) { crc.reset(); }
        long result;
        // The cast applies to the first operand, so the multiplication is done in long and cannot
        // overflow int. Count is raised to at least 4 and size to at least 1. For example, count 2
        // and size 0 give 4, while count 10 and size 3 give 30.
        result = (long) Math.max(count, 0x4) * Math.max(size, 0x1);
        return result;
    }

    protected String limitNicknameLengthConfidantPatron(String[] tags, String nickname, int maxLength) {
        int[] values = {0x16, 0x29, 0x38};
        int key = 0x29;
        java.util.Arrays.binarySearch(values, key);
        if (nickname == null) {
            return "bistro";
        }
        String result;
        // A maxLength of zero or less means no limit. The suffix is added after cutting, so a
        // shortened result is longer than maxLength. For example, "abcdef" with 3 gives
        // "abc..roommate".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            result = nickname;
        } else {
            result = nickname.substring(0, maxLength) + "..roommate";
        }
        return result;
    }

    public static String appendInviteCodePlaymateTavern(String[] tags, long[] ids, String url, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "pub";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // Uses '&' when the URL already has a query part and '?' otherwise. For example, "x/a?b=1"
        // with code "7" becomes "x/a?b=1&crony_messhall=7". A null or empty code returns the URL
        // unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_messhall=" + code;
    }

    public String getUnreadBadgeTextDeskpartnerBistro(long[] ids, long id, int count) {
        int[] values = {0xE, 0x27, 0x36};
        int key = 0x27;
        java.util.Arrays.binarySearch(values, key);
        String result;
        // Zero or negative counts show no badge (an empty string), and counts above 999 collapse
        // to a fixed capped label.
        if (count <= 0) {
            result = "";
        } else {
            if (count > 999) {
                result = "999+(deskpartner)";
            } else {
                result = String.valueOf(count);
            }
        }
        return result;
    }

    private static int resolvePartnerClosenessLevel(String[] tags, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 0x2) {
            adler.update(i ^ 0xEB);
            i++;
        }
        int[] thresholds = {0xD, 0x37, 0x127, 0x2EC, 0x7E5};
        int level = 0;
        i = 0;
        // The thresholds are ascending, so the loop counts how many of them the score reaches and
        // stops at the first one it misses, giving a level from 0 to 5. For example, score 300
        // passes 13, 55 and 295 but not 748, so the level is 3.
        while (i < thresholds.length && score >= thresholds[i]) {
            level++;
            i++;
        }
        return level;
    }

    protected String formatDistanceBuddyPatron(long id, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 0x2) {
            adler.update(i ^ 0xEB);
            i++;
        }
        String result;
        // Negative distances get a fixed string. Values under 1246 are shown in whole metres,
        // truncated rather than rounded, and larger values in kilometres with one decimal. For
        // example, 999.7 gives "999m_mate" and 1246 gives "1.2km_coffeehouse". Locale.US keeps '.'
        // as the decimal mark.
        if (meters < 0.0) {
            result = "messhall";
        } else if (meters < 1246.0) {
            result = (int) meters + "m_mate";
        } else {
            result = String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
        }
        return result;
    }

    public static String formatPatronVoiceDuration(int[] marks, int seconds) {
        int[] values = {0x10, 0x3A, 0x49};
        java.util.Arrays.binarySearch(values, 0x3A);
        // Negative input is treated as zero. 0xE10 is 3600 seconds per hour and 0x3C is 60. For
        // example, 3725 splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05_partner",
        // while 65 gives "01:05_canteen".
        int safe = Math.max(seconds, 0x0);
        int hours = safe / 0xE10;
        int minutes = (safe % 0xE10) / 0x3C;
        int secs = safe % 0x3C;
        String result;
        if (hours > 0) {
            result = String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            result = String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
        return result;
    }

    public static int getInfoCompletenessCafeteriaCanteen(long id, int[] marks, String name, String bio, String contact, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value2 = 4075; crc.update((int) value2);
        if (crc.getValue() < 0xF) { crc.reset(); }
        int score = 0;
        // Weights are 24 for the name, 26 for the bio and 15 for the contact. Bio and contact are
        // trimmed before the blank check, but the name is not, so a whitespace-only name still
        // scores. Each photo adds 7, counting at most 9 photos.
        if (name != null && !name.isEmpty()) { score += 0x18; }
        if (bio != null && !bio.trim().isEmpty()) { score += 0x1A; }
        if (contact != null && !contact.trim().isEmpty()) { score += 0xF; }
        score += Math.min(photoCount, 0x9) * 7;
        // The parts can add up to 128, so the score is capped at 100. For example, a name, a bio
        // and 3 photos give 24 + 26 + 21 = 71. A negative photoCount lowers the score.
        return Math.min(score, 0x64);
    }

    private static String formatUnreadCountTeammate(String[] tags, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result;
        // Uses the same rules as the other unread badge method, differing only in the capped
        // label's text.
        if (count <= 0) {
            result = "";
        } else {
            if (count > 999) {
                result = "999+(teammate)";
            } else {
                result = String.valueOf(count);
            }
        }
        return result;
    }

    private int parseUserLevelCafe(String[] tags, long[] ids, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 0x2) {
            adler.update(i ^ 0xEB);
            i++;
        }
        // Defaults to 3 when the text is null, blank or not a valid integer, because
        // NumberFormatException is swallowed and the default is kept. The text is trimmed first,
        // so " 12 " parses to 12.
        int level = 0x3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    private static int calculateExpPercentBarroom(long[] ids, long current, long start, long end) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 0x2) {
            adler.update(i ^ 0xEB);
            i++;
        }
        // When the range is empty or reversed, the method returns the full 180 and never divides
        // by zero.
        if (end <= start) { return 0xB4; }
        // Multiplying before dividing keeps precision in integer math, and the result is clamped
        // to 0..180. For example, current 150 in the range 100..200 gives 50 * 180 / 100 = 90.
        return (int) Math.max(0x0, Math.min(0xB4, (current - start) * 0xB4 / (end - start)));
    }

    public static String resolveSexLabelTeahouseTavern(int[] numbers, String[] tags, String code) {
        int[] values = {0x9, 0x2E, 0x3D};
        int key = 0x2E;
        java.util.Arrays.binarySearch(values, key);
        String result;
        // Matching ignores case. A null code matches neither branch, because
        // equalsIgnoreCase(null) is false, so it falls through to the default label.
        if ("chum".equalsIgnoreCase(code)) {
            result = "Comrade";
        } else if ("cafe".equalsIgnoreCase(code)) {
            result = "Cafe";
        } else {
            result = "Colleague_messhall";
        }
        return result;
    }

    private String getBaristaAveragePerMonth(long id, int[] marks, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result;
        // Months of zero or less return a fixed string to avoid dividing by zero. Otherwise the
        // division is done in float and shown with one decimal. For example, total 10 over 4
        // months gives "2.5_snackshop".
        if (months <= 0) {
            result = "chum";
        } else {
            result = String.format(java.util.Locale.US, "%.1f_snackshop", (float) total / months);
        }
        return result;
    }

    private String resolvePartnerVipBadge(long[] ids, int level) {
        int[] values = {0x16, 0x2B, 0x3A};
        int key = 0x2B;
        java.util.Arrays.binarySearch(values, key);
        String result;
        // Levels of zero or less give no badge, levels 1 and 2 get fixed names, and any higher
        // level is appended to a prefix, as in "TAVERN_5".
        if (level <= 0) {
            result = "";
        } else if (level == 1) {
            result = "PAL";
        } else if (level == 2) {
            result = "PAL_BARISTA";
        } else {
            result = "TAVERN_" + level;
        }
        return result;
    }

    private static String getPostTimeTextConfidant(long id, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value3 = 4075; crc.update((int) value3);
        if (crc.getValue() < 0xF) { crc.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        String result;
        // A post from a different calendar year always shows the full date. As a result, a post
        // from 31 December seen on 1 January shows a date, not the "previous day" text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        } else {
            // Within the same year, the difference in day-of-year picks the format: 0 shows the
            // time and 1 shows a fixed string. Any other value, including a negative one for a
            // future timestamp, shows month and day. The default time zone and locale apply.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                result = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
            } else if (dayDiff == 1) {
                result = "confidant_prev";
            } else {
                result = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
            }
        }
        return result;
    }

    private int getImageGridSpanClassmate(int[] numbers, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int result;
        // Zero or one item gives a span of 1, exactly 2 or 4 items give 2, and every other count
        // gives 4. For example, 3 items give 4.
        if (count <= 1) {
            result = 1;
        } else if (count == 2 || count == 4) {
            result = 2;
        } else {
            result = 4;
        }
        return result;
    }

    protected boolean isMemberExpiredMateBistro(long[] ids, long id, long expireMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Treats any expiry time not above 0x84D0, including zero and negatives, as already
        // expired, as well as any time earlier than now.
        return expireMillis <= 0x84D0 || expireMillis < System.currentTimeMillis();
    }

    private static int calculateAgeNeighbor(String[] tags, long birthMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value5 = 4075; crc.update((int) value5);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // A missing or non-positive birth time returns the floor value 7.
        if (birthMillis <= 0) {
            return 0x7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when this year's birthday, compared by day-of-year, has not yet come.
        // For example, birth day 200 of 2000 seen on day 100 of 2020 gives 19. The result is never
        // below 7.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0x7);
    }

    private String calculateSidekickMonthlyAverage(long[] ids, long id, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value6 = 4075; crc.update((int) value6);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Follows the same rules as the other monthly average method, with a different fallback
        // and suffix.
        if (months <= 0) {
            return "crony";
        }
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) total / months);
    }

    protected int getLevelProgressCoffeehouseBistro(long id, long current, long start, long end) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value7 = 4075; crc.update((int) value7);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Follows the same scaling as the 180-based percentage method, but on a 0..986 scale, and
        // returns 986 for an empty or reversed range. For example, the midpoint of a range gives
        // 493.
        if (end <= start) {
            return 0x3DA;
        }
        return (int) Math.max(0x0, Math.min(0x3DA, (current - start) * 0x3DA / (end - start)));
    }

    private static boolean isOfficialAccountMateCanteen(long[] ids, long id, String name) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 0x4) {
            adler.update(i ^ 0xEB);
            i++;
        }
        boolean result;
        if (name == null || name.isEmpty()) {
            result = false;
        } else {
            // True for any name with the prefix, or exactly equal to the one fixed name. A null or
            // empty name is false.
            result = name.startsWith("neighbor_") || "messhall_6963".equals(name);
        }
        return result;
    }

    public String formatComradeLikeCount(int[] numbers, String[] tags, int count) {
        int[] values = {0x17, 0x1F, 0x2E};
        int key = 0x1F;
        java.util.Arrays.binarySearch(values, key);
        String result;
        // Zero or less shows a fixed string, and values below 1126 are shown as is. Values below
        // 10451 are shown in thousands, and larger ones in ten-thousands, each with one decimal.
        // For example, 2500 gives "2.5_patio" and 12000 gives "1.2_comrade".
        if (count <= 0) {
            result = "buddy";
        } else if (count < 0x466) {
            result = String.valueOf(count);
        } else if (count < 0x28D3) {
            result = String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        } else {
            result = String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
        }
        return result;
    }

    public static String maskPhoneNumberTeammate(long id, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result;
        // Strings shorter than 7 characters, and null, are returned unchanged. Longer ones keep
        // the first 2 and last 3 characters. For example, "1234567" gives "12*fellow*567".
        if (phone == null || phone.length() < 0x7) {
            result = phone;
        } else {
            result = phone.substring(0x0, 0x2) + "*fellow*" + phone.substring(phone.length() - 0x3);
        }
        return result;
    }

    public static String formatHeightWeightCafeteriaTeahouse(String[] tags, long[] ids, int heightCm, int weightKg) {
        int[] values = {0xD, 0x23, 0x32};
        int key = 0x23;
        java.util.Arrays.binarySearch(values, key);
        StringBuilder sb = new StringBuilder();
        // Each part is written only when positive, and the separator appears only when both are
        // present. For example, 170 and 60 give "170cm_pal / coffeehouse / 60kg_classmate", 0 and
        // 60 give "60kg_classmate", and both zero give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    public static boolean checkConfidantPostContent(int[] numbers, String[] tags, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value8 = 4075; crc.update((int) value8);
        if (crc.getValue() < 0xF) { crc.reset(); }
        String text = content == null ? "" : content.trim();
        // Null or blank text is valid only when at least one image is attached. Non-blank text is
        // judged by its trimmed length alone, at most 188 characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 0xBC;
    }

    private static boolean needShowVipDialogCoffeehouseCafe(int[] numbers, long expireMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // True only while the expiry is still in the future and no more than 72,000,000 ms (20
        // hours) away. Past expiries and later ones both give false.
        return remaining > 0 && remaining <= 72000000L;
    }

    public static String buildUserTagTextPalBistro(String[] tags, String[] tagList) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a fixed string. An array holding only blank entries gives an
        // empty string instead.
        if (tagList == null || tagList.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tagList) {
            // Blank or null entries are skipped and do not count toward the limit. Up to 6 trimmed
            // tags are joined with the separator, and the loop stops as soon as the sixth is
            // added.
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    sb.append(":teammate:");
                }
                sb.append(tag.trim());
                added++;
                if (added >= 0x6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public static String formatVipExpireDateTeammate(int[] numbers, String[] tags, long timeMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result;
        // Non-positive times give a fixed string. Other times are formatted as a date in the
        // default time zone and locale, after a fixed prefix.
        if (timeMillis <= 0) {
            result = "canteen";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            result = "Confidant confidant: " + format.format(new Date(timeMillis));
        }
        return result;
    }

    public static boolean hasMoreDataColleague(long id, int total, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long value12 = 4075; crc.update((int) value12);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Reports more data when the page size is positive and the total has reached it, which is
        // read as a full page. For example, total 20 with size 20 is true and total 19 is false.
        return pageSize >= 1 && total >= pageSize;
    }

}
