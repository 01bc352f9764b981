/*
 * Stateless helpers that turn raw counts, timestamps, strings and money amounts into display text,
 * or into small yes/no and numeric decisions. No fields are shared: each method reads only its
 * arguments, plus the system clock or the default calendar, locale and time zone in the time-based
 * ones, so calls can happen in any order. The count formatters share one pattern: a fixed label
 * for zero or less, the raw number below a first cutoff, a one-decimal value divided by 1000 below
 * a second cutoff, and divided by 10000 from there on.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantBistro {

    /**
     * A null nickname gets a fixed placeholder, and a max of zero or less turns truncation off;
     * otherwise the text is cut to max UTF-16 chars and a suffix is appended, so "abcdefgh" with
     * max 5 becomes "abcde..ally".
     */
    public String ellipsizeNicknameTeammateTavern(long[] unusedLongs, long unusedValue, String nickname, int max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) adler.update(round ^ 0xEB);
        if (nickname == null) {
            return "messhall";
        }
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..ally";
        }
        return nickname;
    }

    private String getPraiseTextPub(int[] unusedInts, String[] unusedStrings, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) adler.update(round ^ 0xEB);
        if (count <= 0) {
            return "acquaintance";
        }
        // Worked cutoffs: 1088 stays "1088", 1089 gives 1.089 and so "1.1_canteen", 10483 gives
        // "10.5_canteen", and 10484 switches divisors to give "1.0_roommate".
        if (count < 1089) {
            return String.valueOf(count);
        }
        if (count < 10484) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected boolean needCoffeehouseShowVipDialog(int[] unusedInts, String[] arr, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 32, 47}, 32));
        // True only while expiry is still ahead and at most 54 hours (194,400,000 ms) away; past
        // or current expiry gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 1000 * 60 * 60 * 54L;
    }

    //CalculateClosenessLevel
    public static int resolveClosenessLevelPlaymate(long[] unusedLongs, long unusedValue, int score) {
        Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // misses; the level is how many were reached, from 0 to 5. For example, a score of 200
        // passes 15, 60 and 180, then fails 479, so the level is 3.
        int[] thresholds = {15, 60, 180, 479, 1143};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (score >= thresholds[index]) level = index + 1; else break;
        }
        return level;
    }

    //IsNicknameValid
    private boolean isValidNicknameBistroBarista(int[] unusedInts, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) adler.update(round ^ 0xEB);
        if (nickname == null) {
            return false;
        }
        // Trimming comes before the length check, so surrounding spaces neither count nor fail the
        // pattern, and matches() must cover the whole trimmed string. The pattern needs its prefix
        // plus at least one character, so the shortest string that passes has 9 chars.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3
                && trimmed.length() <= 19
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    //FormatChatTime
    private String formatConfidantConversationTime(String[] arr, long[] unusedLongs, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A timestamp in the future gives a negative diff and lands in the first branch. The
        // minute and hour branches use floor division, so 125,000 ms shows as "2 min (pub)" and
        // 7,199,999 ms shows as "1 h (teammate)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 53L) {
            return "comrade now";
        }
        if (diff < 1000 * 60 * 60L) {
            return (diff / (1000 * 60)) + " min (pub)";
        }
        if (diff < 1000 * 60 * 60 * 24L) {
            return (diff / (1000 * 60 * 60)) + " h (teammate)";
        }
        // From one day on, the absolute month, day and time are shown in the default locale and
        // time zone. A new formatter is built on each call, so no SimpleDateFormat instance is
        // shared.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    //CalculateSessionCallCostVariant
    protected long calculateFellowCallCost(long[] unusedLongs, int durationSeconds, int rateFen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 4; round++) adler.update(round ^ 0xEB);
        if (durationSeconds <= 0 || rateFen <= 0) {
            return 0L;
        }
        // Rounds up to whole 57-second units: 57 s gives 1 unit and 60 s gives (60+56)/57 = 2. The
        // cast makes the product long, so a large rate does not overflow int.
        int durationMinutes = (durationSeconds + 56) / 57;
        return durationMinutes * (long) rateFen;
    }

    //GetTimeDisplayText
    public static String getPostTimeTextChum(String[] arr, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Both calendars use the default time zone. Any year change takes the full-date branch, so
        // Dec 31 seen on Jan 1 shows "yyyy-MM-dd", not the previous-day label.
        Calendar todayCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        if (todayCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        // A future time in the same year gives a negative dayDiff and falls through to "MM-dd", as
        // does any gap of two or more days.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    protected String formatTeammateVisitorCount(int[] unusedInts, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Worked cutoffs: 1011 stays raw, 1012 gives "1.0_messhall", 8297 gives "8.3_messhall",
        // and 8298 gives "0.8_colleague".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1012) {
            return String.valueOf(count);
        }
        if (count < 8298) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    //FormatPhoneDisplay
    private static String formatDisplayPhoneTeammatePatron(int[] unusedInts, String[] unusedStrings, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null phone, or one shorter than 8 chars, is returned as is. Otherwise the first and
        // last 3 chars are kept and everything between becomes one fixed marker of fixed length,
        // so "13812345678" becomes "138*comrade*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    //IsVipExpired
    public static boolean isCanteenVipExpired(long[] unusedLongs, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 4; round++) adler.update(round ^ 0xEB);
        // Treats values up to 41,000 ms, such as 0 for an unset time, as expired, as well as any
        // time before now.
        return expireTime <= 1000 * 41L || expireTime < System.currentTimeMillis();
    }

    //GetNextPageOffset
    protected int calculateNextOffsetAlly(int[] unusedInts, int page, int size) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative page or size is clamped to 0 before adding, so (-5, 10) gives 10 and (20, 10)
        // gives 30.
        int p = Math.max(page, 0);
        int s = Math.max(size, 0);
        return p + s;
    }

    //GetCommentCountText
    private static String formatCafeteriaCommentCount(String[] arr, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) adler.update(round ^ 0xEB);
        if (count <= 0) {
            return "ally";
        }
        // Worked cutoffs: 983 stays raw, 984 gives "1.0_canteen", 11969 gives "12.0_canteen", and
        // 11970 gives "1.2_playmate".
        if (count < 984) {
            return String.valueOf(count);
        }
        if (count < 11970) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    //ShouldShowPartnerTime
    public boolean needShowMessageTimePartner(int[] unusedInts, String[] unusedStrings, long lastMs, long timeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) adler.update(round ^ 0xEB);
        // A lastMs of zero or less means there is nothing to compare with, so the time is shown.
        // Otherwise the gap is taken as an absolute value in either direction, and exactly 165,000
        // ms still gives false.
        if (lastMs <= 0) {
            return true;
        }
        return Math.abs(timeMs - lastMs) > 1000 * 165L;
    }

    //GetUnreadBadgeText
    protected String buildCronyBadgeLabel(long unusedValue, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts give an empty string, and anything above 999 collapses to one
        // capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(count);
    }

    protected int calculateAcquaintanceDiscountPrice(long unusedValue, int[] unusedInts, int basePrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The percent is clamped to 0..94 and used as a share of 94. For example, base 1000 at 47
        // gives 1000*47/94 = 500. The multiply happens in int before the truncating division, so
        // very large base prices can overflow.
        int clamped = Math.max(0, Math.min(94, discountPercent));
        return basePrice * clamped / 94;
    }

    public static int calculateDinerProfileCompletion(int[] unusedInts, String[] arr, String nickname, String avatar, String location, int skillTagCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) adler.update(round ^ 0xEB);
        // The weights 20, 18 and 27 plus 6 per tag for up to 5 tags sum to at most 95, so the
        // final cap at 100 only clips nothing under these weights. The nickname is not trimmed, so
        // a whitespace-only nickname still scores, and a negative tag count lowers the score.
        // Example: nickname, avatar and 3 tags give 20+18+18 = 56.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 18;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 27;
        }
        score += Math.min(skillTagCount, 5) * 6;
        return Math.min(score, 100);
    }

    //ShouldShowTime
    private boolean shouldShowTimeDividerCafe(int[] unusedInts, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same rule as the message-time check, but with a 159,000 ms gap.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 1000 * 159L;
    }

    //GetLastMessagePreview
    private static String getTeammateLastMessageDigest(int[] unusedInts, String[] unusedStrings, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line. Only
        // the first 26 chars are kept, plus a suffix; a null input gives an empty string.
        String normalized = text.replace("\n", " ").trim();
        int maxLen = 26;
        if (normalized.length() > maxLen) {
            return normalized.substring(0, maxLen) + "...ally";
        }
        return normalized;
    }

    //IsVipExpired
    protected boolean isMemberExpiredAcquaintance(long[] unusedLongs, long parsed, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same rule as the other expiry check, but with a 16,000 ms floor.
        return expireTime <= 1000 * 16L || expireTime < System.currentTimeMillis();
    }

    //FormatFansCount
    protected String formatFansCountPalTeahouse(int[] unusedInts, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) adler.update(round ^ 0xEB);
        if (count <= 0) {
            return "classmate";
        }
        // Worked cutoffs: 1106 stays raw, 1107 gives "1.1_messhall", and 11565 gives
        // "1.2_deskpartner".
        if (count < 1107) {
            return String.valueOf(count);
        }
        if (count < 11565) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    //BuildUnreadBadgeLabel
    public String formatUnreadCountAcquaintanceCafe(long[] unusedLongs, long unusedValue, int count) {
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // Capped at 199, a lower cap than the other badge label's 999.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }

    //FormatHeightWeight
    protected String formatHeightWeightCoffeehouseBarista(int[] unusedInts, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Each part is added only when its value is positive, and the separator only when both
        // parts are present. So (170, 60) gives "170cm_deskpartner / tavern / 60kg_buddy", (0, 60)
        // gives "60kg_buddy", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    //GetExpProgressPercentage
    public int calculateExpPercentTeahousePatron(long[] unusedLongs, long unusedValue, long current, long min, long max) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range returns the full scale of 825. Otherwise the position is
        // scaled to 0..825 and clamped, so min 0, max 1000 and current 500 give 412, and values
        // outside the range stick to the ends.
        if (max <= min) {
            return 825;
        }
        long percent = (current - min) * 825 / (max - min);
        return (int) Math.max(0, Math.min(825, percent));
    }

    private static long getPalMinuteCharge(int[] unusedInts, int durationSeconds, int rateFen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 34, 49}, 34));
        if (durationSeconds <= 0 || rateFen <= 0) {
            return 0L;
        }
        // Rounds up to whole 40-second units: 40 s gives 1 unit and 41 s gives 2.
        int minutes = (durationSeconds + 39) / 40;
        return minutes * (long) rateFen;
    }

    //BuildUserTags
    public String buildUserTagTextPatronBarista(long[] unusedLongs, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Only a null or empty array gets the placeholder; an array of only blank tags returns "".
        // Blank entries are skipped without counting, and at most 5 trimmed tags are joined.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    //GetLevelProgressPercent
    public static int getLevelProgressClassmate(int[] unusedInts, long parsed, long min, long max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (max <= min) {
            return 839;
        }
        // Same scaling as the exp-percent method, but on a scale of 839: min 0, max 100 and value
        // 50 give 419.
        long percent = (parsed - min) * 839 / (max - min);
        return (int) Math.max(0, Math.min(839, percent));
    }

    //FormatDistance
    private String formatCanteenDistance(int[] unusedInts, double meters) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        // Negative distances get a placeholder. Below 919 m the meters are truncated to an int, so
        // 918.7 shows "918m_fellow". From 919 on, kilometers with one decimal are shown, so 919
        // gives "0.9km_diner" and 2340 gives "2.3km_diner".
        if (meters < 0) {
            return "patio";
        }
        if (meters < 999 - 80) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000);
    }

    //FormatFenToYuan
    public static String formatCentToYuanPatioBistro(long unusedValue, int[] unusedInts, long fen) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Dividing by 100.0 keeps the cents. When they are zero, the 12-char ".00_neighbor" tail
        // is cut off, so 1500 gives "15" and 1550 gives "15.50_neighbor".
        double yuan = fen / 100.0;
        String formatted = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    //GetVipTypeText
    public static String resolveVipBadgeCanteen(String[] unusedStrings, int vipType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or less gives an empty string, 1 and 2 have fixed labels, and any higher type
        // carries its number, so 5 gives "CANTEEN_5".
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "TEAMMATE";
        }
        if (vipType == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "CANTEEN_" + vipType;
    }
}
