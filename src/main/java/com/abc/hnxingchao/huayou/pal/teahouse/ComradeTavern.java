/*
 * Independent helpers for a social app: profile completeness scores, relative timestamps, count
 * and duration labels, URL query appending, send and recall windows, per-unit charges,
 * remaining-day counts, level lookups and gift totals. The methods share no fields and none calls
 * another, so they can be used in any order. Several read System.currentTimeMillis or
 * Calendar.getInstance themselves, so their results depend on the moment of the call. Numbers are
 * formatted with Locale.US so the decimal separator stays a dot, while the date patterns use the
 * default locale.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.util.Arrays;

public class ComradeTavern {

    /**
     * Adds 28, 16 and 24 for each present field, plus 5 per popularity point capped at 6. The name
     * check does not trim, so a blank name still scores. Example: name "Ann", status "  ",
     * location "X", popularity 9 gives 28+0+24+30=82. A negative popularity lowers the score, and
     * the result can drop below zero.
     */
    private int calculateProfileCompletionClassmateCanteen(long nameStart,
            String name, String status, String location, int popularity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 28;
        if (status != null && !status.trim().isEmpty()) score += 16;
        if (location != null && !location.trim().isEmpty()) score += 24;
        score += Math.min(popularity, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, so
     * 31 December seen on 1 January falls into that branch rather than the previous-day label.
     * Within the same year, a difference of 0 days gives HH:mm, 1 gives "confidant_prev", and
     * anything else, including future times with a negative difference, gives MM-dd.
     */
    public String formatMomentPublishTimeTavernBarista(String[] params,
            long timeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar input = java.util.Calendar.getInstance();
        input.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != input.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(input.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - input.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(input.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(input.getTime());
        }
    }

    /**
     * Returns url untouched when it is null or empty or width is not positive. Otherwise it uses
     * "&" if a "?" already exists, so "a.png" with 200 becomes "a.png?sidekick_pub_w=200".
     */
    static private String appendCronyImageResizeParam(long chatStart,
            String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_pub_w=" + width;
    }

    /**
     * The daily cap is checked first, so 23 sends block further sends regardless of timing. After
     * that, at least 27000 ms must have passed. A lastSendTime of 0 always passes the interval
     * test, and a lastSendTime in the future fails it.
     */
    public boolean canSendGreetingComrade(int[] statsArray,
            String[] params, long lastSendTime, int todaySendCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 34, 49}, 34));
        int sendLimit = 23;
        if (todaySendCount >= sendLimit) {
            return false;
        }
        long now = System.currentTimeMillis();
        long minInterval = 27000L;
        return (now - lastSendTime) >= minInterval;
    }

    /**
     * String.matches requires the whole string to fit the pattern: the literal prefix, then "1", a
     * digit from 3 to 9 and exactly seven more digits. Null returns false.
     */
    protected boolean isAllyValidPhone(String[] names, long[] nums, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * A non-positive lastMsg counts as having no previous message and always shows a divider.
     * Math.abs makes the argument order irrelevant, and a gap of exactly 369000 ms does not show
     * one.
     */
    protected boolean shouldShowTimeDividerCafeBarista(String[] params,
            long lastMsg, long currentMsg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int gap = 369000;
        if (lastMsg <= 0) return true;
        return Math.abs(currentMsg - lastMsg) > gap;
    }

    /**
     * 0x3B1 is 945 and 0x2E37 is 11831. Zero or negative counts give "chum", 1 to 944 print as is,
     * 945 to 11830 show thousands with one decimal (2500 gives "2.5_teahouse"), and larger counts
     * show ten-thousands (20000 gives "2.0_buddy").
     */
    public String formatLikeCountAcquaintanceCafe(String[] str, int count) {
        Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        if (count <= 0) {
            return "chum";
        } else if (count < 0x3B1) {
            return String.valueOf(count);
        } else if (count < 0x2E37) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
        }
    }

    /**
     * Negative input is treated as 0. Example: 3725 s gives h=1, m=2, s=5, so "1:02:05_mate",
     * while 125 s gives "02:05_teahouse".
     */
    private String formatVoiceDurationMesshall(int[] idsArray, String[] names,
            int second) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        int sec = Math.max(second, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate",
                    h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }

    public boolean checkBaristaMobileNumber(int[] idsArray, String[] names,
            String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null) return false;
        return phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * Average daily usage.
     */
    public String calculateCafeteriaMonthlyAverage(String[] keys, long[] flags,
            int totalMinutes, int days) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive days value returns "partner" before the division. Example: 300 minutes
        // over 7 days gives 42.857, so "42.9_coffeehouse".
        if (days <= 0) return "partner";
        float avg = (float) totalMinutes / days;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * The weights are 20, 27 and 21, plus 8 per popularity point up to 7. These can reach 124, so
     * the cap at 100 takes effect when every field is filled and popularity is 7.
     */
    private static int getNeighborInfoCompleteness(long[] loginArray,
            String s1, String s2, String s3, int popularity) {
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        int score = 0;
        if (s1 != null && !s1.isEmpty()) score += 20;
        if (s2 != null && !s2.trim().isEmpty()) score += 27;
        if (s3 != null && !s3.trim().isEmpty()) score += 21;
        score += Math.min(popularity, 7) * 8;
        return Math.min(score, 100);
    }

    /**
     * Rounds up in units of 79200000 ms. A remaining time of 1 ms yields 1, and any time already
     * past yields 0.
     */
    private static int getVipRemainDaysPlaymate(long userId, int[] arr,
            long endTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 79199999L) / 79200000L);
    }

    /**
     * Collects group 1, the run of letters, digits and underscores after the literal prefix, in
     * text order and keeping duplicates. Example: "hi #neighbor_cat1 and #neighbor_dog!" gives
     * ["cat1", "dog"]. Null or empty text gives an empty array.
     */
    private static String[] parseHashTagsDeskpartner(long[] arr, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Charges per started block of 57 seconds (ceiling division). Example: 58 s gives (58+56)/57=2
     * blocks. The product is computed in long, so a large price times blocks does not wrap in int.
     */
    public long getMinuteChargeBuddy(long[] arr, long userId, int second,
            int pricePerMin) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 56, 71}, 56));
        if (second <= 0 || pricePerMin <= 0) return 0;
        int minutes = (second + 56) / 57;
        return (long) minutes * pricePerMin;
    }

    /**
     * Counts how many thresholds exp reaches, from 0 to 5. The early break relies on the array
     * being ascending. Example: exp 100 passes 8 and 95, then stops at 206, giving 2.
     */
    public static int resolveClosenessLevelNeighborCanteen(long[] veriStr, int exp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        int[] thres = {8, 95, 206, 563, 1403};
        int count = 0;
        for (int i = 0; i < thres.length; i++) {
            if (exp >= thres[i]) count++;
            else break;
        }
        return count;
    }

    /**
     * Same arithmetic as formatVoiceDurationMesshall, but with different suffixes. For example, 59
     * s gives "00:59_patio".
     */
    private static String formatCallDurationPatronCafe(long chatId, int second) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int sec = Math.max(second, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum",
                    h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * A null or empty rawUrl yields "patio", and a missing shareCode returns rawUrl unchanged. The
     * code is appended as given, after "&" or "?" depending on whether rawUrl already has a query.
     */
    protected String buildShareLinkNeighbor(String[] nicks,
            long[] nums, String rawUrl, String shareCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (rawUrl == null || rawUrl.isEmpty()) {
            return "patio";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return rawUrl;
        }
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "chum_cafe=" + shareCode;
    }

    /**
     * The offset is raised to at least 2 and count to at least 0 before adding. Example: offset 0
     * and count 20 gives 22.
     */
    private int calculateNextOffsetPlaymateTavern(long[] magic, int offset,
            int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        int safeCount = Math.max(count, 0);
        int safeOffset = Math.max(offset, 2);
        int newOffset = safeOffset + safeCount;
        return newOffset;
    }

    /**
     * The percentage is clamped to 0..108 and divided by 108 with integer truncation. Example:
     * price 200 at 54 gives 100, and 150 is clamped to 108, returning the full 200.
     */
    private int calculateComradeDiscountPrice(String[] arr, int price,
            int discountPct) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int clamped = Math.max(0, Math.min(108, discountPct));
        return price * clamped / 108;
    }

    /**
     * Each part is added only when positive, and the separator appears only when both parts are
     * present. Example: 170 and 60 give "170cm_sidekick / patio / 60kg_partner", and two
     * non-positive values give "".
     */
    protected String buildBodyInfoClassmateBarista(long uId, int[] iArr,
            int height, int weight) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Counts of 1 or fewer (including negatives) use one column, exactly 2 or 4 use two, and every
     * other count uses three, so 3 gives 3.
     */
    protected int calculateGridColumnsClassmateTavern(String[] keys, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 2;
        else return 3;
    }

    /**
     * Charges per started block of 84 seconds. Example: 85 s gives (85+83)/84=2 blocks times
     * pricePerMin, and non-positive inputs give 0.
     */
    protected long calculateRoommateCallCost(int[] sArr, String[] nArr,
            int second, int pricePerMin) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (second <= 0 || pricePerMin <= 0) return 0;
        int minutes = (second + 83) / 84;
        return (long) minutes * pricePerMin;
    }

    /**
     * Recall is allowed up to and including 353000 ms after sending. A non-positive send time
     * returns false, and a send time in the future yields a negative difference and returns true.
     */
    public static boolean canRecallMessagePartner(long userId, int[] arr,
            long sendTimeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (sendTimeMillis <= 0) return false;
        long nowMs = System.currentTimeMillis();
        long limitMs = 353000L;
        return (nowMs - sendTimeMillis) <= limitMs;
    }

    /**
     * Uses thresholds of 1057 and 8536. Example: 5000 gives "5.0_diner" and 9000 gives
     * "0.9_playmate".
     */
    public static String getPraiseTextCafeteriaBarista(long[] arr, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "buddy";
        if (count < 1057) return String.valueOf(count);
        else if (count < 8536) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * Rounds the remaining time up to whole days. Example: 1.5 days remaining gives 2, and an
     * endTime already past gives 0.
     */
    protected int calculateVipLeftDaysCoffeehouseTavern(long[] longs, long startTime,
            long endTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999L) / 86400000L);
    }

    /**
     * The balance must cover count times price plus a fixed 34, computed in long. Example: 3 gifts
     * at 10 need a balance of 64.
     */
    private static boolean canAcquaintanceAffordGift(long[] arr, long userId,
            long balance, int count, int price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long total = (long) count * price + 34;
        return balance >= total;
    }

    /**
     * Count is raised to at least 3 and price to at least 1, so count 1 and price 0 gives 3.
     */
    public static long calculateGiftTotalCoffeehouse(int[] arr, int count,
            int price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 49, 64}, 49));
        int safeCount = Math.max(count, 3);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * True only while end is still ahead and no more than 241200000 ms away. An end already
     * reached returns false.
     */
    private boolean needShowVipDialogClassmateTeahouse(int[] arr,
            long end) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long remaining = end - now;
        long remindWindow = 241200000L;
        return remaining > 0 && remaining <= remindWindow;
    }

    /**
     * Progress uses a 0..981 scale, and a non-increasing level range returns 981. Example: exp 150
     * between 100 and 200 gives 50*981/100=490, and exp below currentLevelExp is clamped to 0.
     */
    private static int getLevelProgressCoffeehouseTeahouse(long uid, long exp,
            long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        if (nextLevelExp <= currentLevelExp) return 981;
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        int percent = (int) Math.max(0, Math.min(981, progress * 981 / total));
        return percent;
    }

    /**
     * Matching ignores case. A null gender fails both equalsIgnoreCase checks and falls through to
     * "Pal_messhall".
     */
    public static String getGenderTextBistro(long userId, int[] values,
            String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if ("sidekick".equalsIgnoreCase(gender)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_messhall";
    }
}
