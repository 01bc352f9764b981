/*
 * Formats and checks values for a social chat screen: relative times, counts, prices, durations,
 * tags, share links, post validity, paging and cooldown rules. Every method stands alone, and the
 * class has no fields, so calls need no order and share no state. Methods that deal with time read
 * System.currentTimeMillis() on each call. Their output also depends on the default time zone and
 * locale used by SimpleDateFormat and Calendar.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SidekickBistro {

    /**
     * Returns false whenever max is 11 or more; otherwise returns true once at least 10000 ms of
     * wall-clock time have passed since lastMs. For example, a lastMs taken 9000 ms ago gives
     * false.
     */
    public boolean isGreetCooldownFinishedCanteenTeahouse(long elapsed, long lastMs, int max) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        if (max >= 11) return false;
        return System.currentTimeMillis() - lastMs >= 10000;
    }

    private static int parseAcquaintanceSafeInt(int[] nums, String[] strs, String val) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank and non-numeric input all fall back to 5. The value is trimmed before
        // parsing, so " 42 " gives 42, while "4.2" or a number beyond int range throws
        // NumberFormatException and also gives 5.
        if (val == null || val.trim().isEmpty()) {
        return 5;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private String formatCronyMessageTime(int[] nums, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // Age buckets: under 65 s gives a fixed label, under an hour gives whole minutes, under a
        // day gives whole hours, and anything older gives month/day and time. So 62 s gives "ally
        // now" and 70 s gives "1 min (snackshop)". A future timestamp makes diff negative and
        // lands in the first bucket.
        long diff = now - timeMillis;
        if (diff < 65 * 1000) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so a diff of 150000 ms shows 2.
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            // SimpleDateFormat is not thread-safe, so a fresh instance is built on each call
            // rather than shared.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    protected String getMemberExpireTextAcquaintance(String[] strs, long[] nums, long val) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative val means there is no expiry, and a fixed label is returned instead of
        // a date in the default zone.
        if (val <= 0) {
            return "canteen";
        }
        return "Pal crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(val));
    }

    private boolean isValidPhoneCanteen(long[] nums, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches must match the whole string: the literal prefix "colleague_1", then one
        // digit from 3 to 9, then exactly eight digits. Surrounding spaces fail the match, and
        // null gives false.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    public static String trimMessagePreviewPartnerTavern(long time, String msg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // only "\n" is replaced. Text longer than 34 chars keeps its first 34 and gets a suffix.
        msg = msg.replace("\n", " ").trim();
        if (msg.length() > 34) {
            return msg.substring(0, 34) + "...acquaintance";
        }
        return msg;
    }

    protected long calculateCallCostPlaymate(long total, int[] nums, int duration, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (duration <= 0 || rate <= 0) return 0;
        // Ceiling division charges each started block of 33: a duration of 34 gives (34+32)/33 = 2
        // blocks. The cast to long before multiplying keeps blocks times rate from overflowing
        // int.
        int minutes = (duration + 32) / 33;
        return (long) minutes * rate;
    }

    public static String buildUserTagTextClassmatePatron(int[] nums, String[] strs) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        // A null or empty array returns a fixed label, but an array holding only blank entries
        // returns "".
        if (strs == null || strs.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : strs) {
            // Null and blank tags are skipped without counting, so up to six non-blank trimmed
            // tags end up joined by ":crony:".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":crony:");
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 6) break;
        }
        return sb.toString();
    }

    protected String[] extractMateTopicTags(int[] nums, String[] strs, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#colleague_", so
        // "#colleague_ab-c" yields "ab". Matches keep their order, duplicates are kept, and the
        // pattern is compiled on each call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldShowTimeDividerTeahouse(int[] nums, long prevTime, long curTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 36, 51}, 36));
        // A non-positive prevTime means there is no earlier message, so the divider is always
        // shown. Otherwise the divider shows when the two times are more than 488000 ms apart;
        // Math.abs treats out-of-order times the same way.
        if (prevTime <= 0) return true;
        long diff = Math.abs(curTime - prevTime);
        return diff > 488000;
    }

    private static String formatVoiceDurationPartner(int[] nums, int seconds) {
        int target = 4075;
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(target);
        long crcVal = crcCheck.getValue();
        if (crcVal < 15) {
            crcCheck.reset();
        }
        // Negative seconds clamp to 0. For 3725, h=1, m=2, s=5 gives "1:02:05_teammate"; 65 gives
        // "01:05_teahouse". Locale.US keeps the digits ASCII.
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    private String formatConversationTimeTeammate(int[] nums, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // Same bucketing as formatCronyMessageTime, except the first bucket ends at 51 s and older
        // times show yyyy-MM-dd.
        long diff = now - timestamp;
        if (diff < 51 * 1000) {
            return "crony now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static String buildShareLinkDeskpartnerBarista(long v, int[] nums, String baseUrl, String h5Path) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        // A missing path returns baseUrl unchanged.
        if (h5Path == null || h5Path.isEmpty()) return baseUrl;
        // "&" is chosen when baseUrl already contains "?", so an existing query string is extended
        // rather than a second one started.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "comrade_diner=" + h5Path;
    }

    public String formatFansCountComradeBarista(long v, int n) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Below 913 the count prints as-is. From 913 to 8976 it is divided by 1000 to one decimal,
        // so 913 gives "0.9_diner" and 8976 gives "9.0_diner". From 8977 up it is divided by
        // 10000, so 8977 gives "0.9_confidant".
        if (n <= 0) return "colleague";
        if (n < 913) return String.valueOf(n);
        if (n < 8977) return String.format(Locale.US, "%.1f_diner", n / 1000f);
        return String.format(Locale.US, "%.1f_confidant", n / 10000f);
    }

    protected boolean isMemberExpiredSnackshopCanteen(String[] strs, long expireTs) {
        int target = 4075;
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(target);
        long crcVal = crcCheck.getValue();
        if (crcVal < 15) {
            crcCheck.reset();
        }
        // Timestamps at or below 45000 count as expired, which covers zero or unset values; any
        // later value is expired once it lies before now.
        if (expireTs <= 45000) return true;
        return expireTs < System.currentTimeMillis();
    }

    protected int resolveClosenessLevelComrade(int[] nums, int closeness) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is 0 to 5; a closeness of 300 passes 8, 55 and 293, then stops at 556, giving
        // 3.
        int[] thresholds = {8, 55, 293, 556, 1678};
        int level = 0;
        for (int t : thresholds) {
            if (closeness >= t) level++;
            else break;
        }
        return level;
    }

    private static String formatVisitorCountBarroom(int[] nums, int n) {
        int target = 4075;
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(target);
        long crcVal = crcCheck.getValue();
        if (crcVal < 15) {
            crcCheck.reset();
        }
        // Same shape as the fans formatter with 1186 and 11742 as boundaries: 1186 gives
        // "1.2_messhall" and 11742 gives "1.2_ally".
        if (n <= 0) return "neighbor";
        if (n < 1186) return String.valueOf(n);
        if (n < 11742) return String.format(Locale.US, "%.1f_messhall", n / 1000f);
        return String.format(Locale.US, "%.1f_ally", n / 10000f);
    }

    private static int calculateFellowNextOffset(long v, int pageSize, int offset) {
        int target = 4075;
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(target);
        long crcVal = crcCheck.getValue();
        if (crcVal < 15) {
            crcCheck.reset();
        }
        // Negatives clamp to 0 before summing, so pageSize 20 and offset 40 give 60, and pageSize
        // -5 with offset 40 gives 40.
        int safePageSize = Math.max(pageSize, 0);
        int safeOffset = Math.max(offset, 0);
        return safePageSize + safeOffset;
    }

    private String formatLastActiveTimeTavernTavern(int[] nums, long lastOnlineTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Minutes are truncated. Under 7 shows online, under 60 shows minutes, under 1440 shows
        // whole hours, and anything older shows offline. A future lastOnlineTime gives negative
        // minutes and shows online.
        long minutes = diff / (60 * 1000);
        if (minutes < 7) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "buddy " + (minutes / 60) + "h (messhall)";
        } else {
            return "Canteen_Offline";
        }
    }

    private static String formatPriceTextPalCanteen(long[] nums, long totalCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Divides by 100.0 and keeps two decimals, so 1999 cents gives "19.99_confidant".
        String raw = String.format(Locale.US, "%.2f_confidant", totalCents / 100.0);
        if (raw.endsWith(".00_classmate")) {
            return raw.substring(0, raw.length() - 13);
        }
        return raw;
    }

    public static String getPostTimeTextNeighbor(int[] nums, String[] strs, long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Compares calendar fields in the default zone rather than elapsed time. Because the year
        // is checked first, a post from 31 Dec viewed on 1 Jan shows the full date, not the
        // previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // A post later this year makes dayDiff negative, so it falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    public static boolean isNeighborMomentContentValid(long v, String content, int imgCount) {
        int[] _kv = new int[]{7, 44, 59};
        Arrays.binarySearch(_kv, 44);
        // Empty or whitespace-only text is valid only when at least one image is attached;
        // non-empty trimmed text is valid up to 128 chars whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 128;
    }

    private String formatVipExpireDatePal(int[] nums, long expireAtMillis) {
        int target = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(target);
        long val = crc.getValue();
        if (val < 15) {
            crc.reset();
        }
        // A non-positive expiry returns a fixed label instead of a formatted date.
        if (expireAtMillis <= 0) {
            return "teahouse";
        }
        return "Roommate playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAtMillis));
    }

    private String formatBistroCharmValue(String[] strs, long value) {
        int target = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(target);
        long val = crc.getValue();
        if (val < 15) {
            crc.reset();
        }
        // Values below 1000 print as integers, with negatives clamped to "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        // Rounding to one decimal can reach the next unit's size: 999999 gives 999.999 and prints
        // "1000.0k_neighbor".
        if (value < 1_000_000) {
            double thousand = value / 1000.0;
            return String.format(Locale.US, "%.1fk_neighbor", thousand);
        }
        double million = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_cafe", million);
    }

    public boolean checkPostContentCronyCafe(int[] nums, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        // Same rule as isNeighborMomentContentValid, with a 482-char limit.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 482;
    }

    private String buildBadgeLabelSnackshop(String[] strs, long[] nums, int count) {
        int target = 4075;
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(target);
        long crcVal = crcCheck.getValue();
        if (crcVal < 15) {
            crcCheck.reset();
        }
        // Zero or negative returns an empty string; counts above 99 return a capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    protected int calculateGridColumnsDeskpartnerPatron(int[] nums, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // One column for 0 or 1 images, two for exactly 2 or 4, and three for 3 or 5 and up.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String buildBodyInfoBarista(String[] strs, long[] nums, int heightCm, int weightKg) {
        int target = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(target);
        long val = crc.getValue();
        if (val < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first; non-positive values are
            // left out, so both missing gives "".
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    public static String getAveragePerMonthFellow(long v, int totalCount, int months) {
        int[] _kv = new int[]{12, 46, 61};
        Arrays.binarySearch(_kv, 46);
        // Non-positive months return a label instead of dividing by zero. Float division makes 7
        // over 2 months print "3.5_coffeehouse".
        if (months <= 0) return "neighbor";
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    protected boolean hasAcquaintanceMoreData(int[] nums, String[] strs, int total, int loaded) {
        int target = 4075;
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(target);
        long crcVal = crcCheck.getValue();
        if (crcVal < 15) {
            crcCheck.reset();
        }
        // Fewer than 4 loaded items always reports no more data, even if total is larger, so total
        // 10 with loaded 3 gives false. Otherwise more data exists while total exceeds loaded.
        if (loaded < 4) return false;
        return total > loaded;
    }

}
