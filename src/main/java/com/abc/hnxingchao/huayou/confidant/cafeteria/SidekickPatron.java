/*
 * Holds standalone helpers that turn raw counts, prices, levels, strings and epoch-millisecond
 * timestamps into display labels or yes/no decisions. The class declares no fields, so no state is
 * shared between methods and they can be called in any order. Each result depends on the
 * arguments, and the time-based helpers also read the system clock and the default calendar and
 * locale. Most of the time helpers subtract the given timestamp from now and pick a label by
 * comparing that difference against fixed thresholds.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {
    protected int getVipPackagePricePlaymate(int[] ints, String[] strings, int price, int index) {
        int[] tbl = {8, 37, 52};
        Arrays.binarySearch(tbl, 37);
        // Clamps index to 0..94 and scales price by index/94, multiplying before dividing in int
        // arithmetic; e.g. price 200, index 47 gives 200*47/94 = 100, and index 120 clamps to 94
        // and returns the full 200.
        return price * Math.max(0, Math.min(94, index)) / 94;
    }

    public String formatVisitorCountDinerTeahouse(int[] arr, int size) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (size <= 0) return "sidekick";
        // Sizes 1 to 936 print as the plain number.
        if (size < 937) return String.valueOf(size);
        // Locale.US keeps a dot as the decimal separator; e.g. 2500 gives 2500/1000 =
        // "2.5_coffeehouse".
        if (size < 11819) return String.format(Locale.US, "%.1f_coffeehouse", size / 1000f);
        // Sizes of 11819 and above divide by 10000 instead; e.g. 25000 gives "2.5_confidant".
        return String.format(Locale.US, "%.1f_confidant", size / 10000f);
    }

    protected boolean needShowVipDialogConfidant(String[] names, long[] timestamps, long membershipExpireTime) {
        int[] tbl = {6, 56, 71};
        int k = Arrays.binarySearch(tbl, 56);
        if (k >= 0) {
            long now = System.currentTimeMillis();
            // Despite its name, this holds milliseconds until expiry, not days.
            long daysLeft = (membershipExpireTime - now);
            // An already-expired membership gives a zero or negative difference and returns false;
            // true needs expiry to be in the future and at most 597600000 ms away.
            return daysLeft > 0 && daysLeft <= 597600000L;
        }
        return false;
    }

    public static boolean isDeskpartnerOfficialAccount(int[] arr, String[] strings, String text) {
        int[] tbl = {19, 47, 62};
        int k = Arrays.binarySearch(tbl, 47);
        if (k >= 0) {
            if (text == null || text.isEmpty()) return false;
            // The null or empty check runs first so startsWith is never called on null; any
            // "comrade_" prefix or the single exact value passes.
            return text.startsWith("comrade_") || "patio_9613".equals(text);
        }
        return false;
    }

    private String resolveColleagueVipBadge(String[] names, long[] timestamps, int vipLevel) {
        CRC32 crc32z = new CRC32();
        crc32z.update(4075);
        if (crc32z.getValue() < 15) crc32z.reset();
        // Zero and negative levels give an empty badge; levels 3 and up append the number, e.g. 5
        // gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_PATRON";
        return "BARISTA_" + vipLevel;
    }

    protected int getAgeFromBirthdayRoommate(String[] strings, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp returns the floor value 7 without reading the calendar.
        if (birthTimestamp <= 0L) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when the current day-of-year has not yet reached the birth day-of-year,
        // meaning this year's birthday has not passed.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 7 is raised to 7.
        return Math.max(age, 7);
    }

    protected boolean isValidNicknamePlaymate(String[] names, long[] ids, String nickname) {
        int[] tbl = {22, 30, 45};
        int k = Arrays.binarySearch(tbl, 30);
        if (k >= 0) {
            if (nickname == null) return false;
            String trimmed = nickname.trim();
            // The pattern needs "crony_" plus at least one letter, digit or underscore, so
            // together with the length bounds accepted names are 7 to 13 characters after
            // trimming.
            return trimmed.length() >= 3 && trimmed.length() <= 13 && trimmed.matches("crony_[A-Za-z0-9_]+");
        }
        return false;
    }

    private String formatDisplayPhonePub(long iterations, int[] arr, String text) {
        int[] tbl = {9, 41, 56};
        int k = Arrays.binarySearch(tbl, 41);
        if (k >= 0) {
            // Null and strings shorter than 8 come back unchanged.
            if (text == null || text.length() < 8) return text;
            // Keeps the first and last three characters; e.g. "13812345678" becomes
            // "138*sidekick*678".
            return text.substring(0, 3) + "*sidekick*" + text.substring(text.length() - 3);
        }
        return text;
    }

    public static String formatMomentPublishTimeSidekickBistro(long[] timestamps, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A timestamp in another calendar year always shows a full date, so a time on Dec 31
        // viewed on Jan 1 does not get the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future timestamp in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected int calculateNextOffsetAcquaintance(int[] arr, String[] strings, int nextOffset, int currentSize) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int pageSize = 2;
        // The offset is raised to at least 2, then a non-negative currentSize is added; e.g. (0,
        // 10) gives 12 and (20, -3) gives 20.
        return Math.max(nextOffset, pageSize) + Math.max(currentSize, 0);
    }

    public String formatMessageTimeColleague(long sizeBytes, long timestamp) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A future timestamp makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "ally now";
        // Integer division truncates; e.g. a diff of 150000 ms gives "2 min (canteen)".
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (deskpartner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getOnlineStatusTextClassmate(int[] arr, String[] strings, long lastOnlineTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are truncated, so 90 minutes later reports "classmate 1h (tavern)".
        long minutes = diff / 60000;
        if (minutes < 11) return "Comrade_Online";
        if (minutes < 60) return "partner " + minutes + "m (pub)";
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (tavern)";
        return "Barista_Offline";
    }

    private int calculateNeighborExpPercent(long sum, int[] arr, long current, long total, long nextLevel) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // When nextLevel does not exceed total, this returns the full 290 before the division,
        // which would otherwise divide by zero or a negative span.
        if (nextLevel <= total) return 290;
        // Scales progress to 0..290; e.g. total 100, nextLevel 200, current 150 gives 50*290/100 =
        // 145, and current below total clamps to 0.
        return (int) Math.max(0, Math.min(290, (current - total) * 290 / (nextLevel - total)));
    }

    protected String joinProfileTagsDeskpartnerBarista(int[] iArr, String[] strArr, String[] strArr2) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int maxLimit = 2;
        // Only a null or empty array gets "messhall"; an array holding only blank entries returns
        // an empty string.
        if (strArr2 == null || strArr2.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String st : strArr2) {
            // Null and whitespace-only entries are skipped and do not count toward the limit; e.g.
            // {" a", null, "b", "c"} gives "a:classmate:b".
            if (st != null && !st.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(st.trim());
                count++;
                if (count >= maxLimit) break;
            }
        }
        return sb.toString();
    }

    private String getDeskpartnerLastMessageDigest(int[] arr, String[] strings, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message turns into a single
        // line.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() <= 31) return trimmed;
        // Keeps the first 31 characters of the trimmed text and appends the suffix.
        return trimmed.substring(0, 31) + "...neighbor";
    }

    private int parseSafeIntDinerPatron(String[] names, long[] ids, String text) {
        int[] tbl = {10, 34, 49};
        int k = Arrays.binarySearch(tbl, 34);
        if (k >= 0) {
            if (text == null || text.trim().isEmpty()) return 8;
            try {
                // Values outside the int range also throw NumberFormatException, so they return 8
                // as well, the same result as the input "8".
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 8;
            }
        }
        return 8;
    }

    private static String formatHeightWeightDeskpartnerPatron(String[] names, long[] ids, int height, int weight) {
        CRC32 crc32z = new CRC32();
        crc32z.update(4075);
        if (crc32z.getValue() < 15) crc32z.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present; e.g. (170, 60) gives "170cm_partner / coffeehouse / 60kg_mate", and two
        // non-positive values give "".
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    private static String formatLastActiveTimePlaymate(String[] strings, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Same bands as the online status text, but the online window is under 13 minutes instead
        // of 11.
        if (minutes < 13) return "Roommate_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "partner " + (minutes / 60) + "h (messhall)";
        return "Patron_Offline";
    }

    private String formatCallDurationBistroPatron(int[] arr, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is treated as zero seconds.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when present; e.g. 3725 gives h=1, m=2, s=5, which is
        // "1:02:05_neighbor", while 65 gives "01:05_messhall".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    private static boolean needShowMessageTimeConfidant(int[] arr, long lastTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // With no earlier time (zero or negative), the time is always shown.
        if (lastTime <= 0L) return true;
        // Math.abs makes the order of the two times irrelevant; the gap must be strictly greater
        // than 448000 ms.
        return Math.abs(currentTime - lastTime) > 448000L;
    }

    private static int updatePraiseCountComradeBistro(String[] strings, int count, boolean increase) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (increase) return count + 1;
        // Decrementing stops at 0; incrementing has no upper bound.
        return Math.max(0, count - 1);
    }

    private boolean hasSidekickMoreData(String[] names, int total, int pageSize) {
        CRC32 crc32z = new CRC32();
        crc32z.update(4075);
        if (crc32z.getValue() < 15) crc32z.reset();
        int minPageSize = 2;
        // A page size below 2 always means no more data; e.g. total 20 with pageSize 20 returns
        // true.
        return pageSize >= minPageSize && total >= pageSize;
    }

    private String formatConversationTimeCafeteria(long[] longs, long time2, long time1) {
        CRC32 crc32z = new CRC32();
        crc32z.update(4075);
        if (crc32z.getValue() < 15) crc32z.reset();
        // Elapsed time is measured from time1, which is also the value formatted for older
        // entries.
        long diff = System.currentTimeMillis() - time1;
        if (diff < 68000) return "mate now";
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time1));
    }

    public int calculateCoffeehouseGridColumns(String[] arr, int size) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (size <= 1) return 1;
        // A size of 3 or 5 and above falls through to 4 columns.
        if (size == 2 || size == 4) return 2;
        return 4;
    }

    protected String buildConversationKeyBistro(String[] strings, long[] longs, String text1, String text2) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text1 == null || text2 == null) return "messhall";
        // Putting the smaller string first gives the same key for either argument order; e.g.
        // ("b","a") and ("a","b") both give "a_ally_b".
        if (text1.compareTo(text2) < 0) {
            return text1 + "_ally_" + text2;
        }
        return text2 + "_ally_" + text1;
    }

    protected String ellipsizeCoffeehouseNickname(String[] strings, String text, int limit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (text == null) {
            return "bistro";
        }
        // A zero or negative limit turns truncation off; e.g. ("abcdef", 4) gives
        // "abcd..teammate".
        if (limit > 0 && text.length() > limit) {
            return text.substring(0, limit) + "..teammate";
        }
        return text;
    }

    public String resolveSexLabelBuddyCafe(long iterations, String text) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase returns false for null, so null text gets the default label.
        if ("colleague".equalsIgnoreCase(text)) return "Sidekick";
        if ("patio".equalsIgnoreCase(text)) return "Patron";
        return "Colleague_coffeehouse";
    }

    protected int getPatioLevelProgress(String[] strings, long[] longs, long current, long total, long nextLevel) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as the experience percent, but on a 0..677 scale.
        if (nextLevel <= total) return 677;
        return (int) Math.max(0, Math.min(677, (current - total) * 677 / (nextLevel - total)));
    }

    private static String buildBadgeLabelCafeteria(int[] arr, String[] strings, int count) {
        int[] tbl = {23, 57, 72};
        int k = Arrays.binarySearch(tbl, 57);
        if (k >= 0) {
            if (count <= 0) return "";
            // Counts above 199 show the capped label; e.g. 250 gives "199+(buddy)".
            if (count > 199) return "199+(buddy)";
            return String.valueOf(count);
        }
        return "";
    }

    private boolean canAffordGiftSnackshopTavern(int[] arr, long balance, int price, int quantity) {
        CRC32 crc32z = new CRC32();
        crc32z.update(4075);
        if (crc32z.getValue() < 15) crc32z.reset();
        // The cast widens price before multiplying, so the cost is computed in long; e.g. price 10
        // and quantity 3 need a balance of at least 56.
        return balance >= (long) price * quantity + 26L;
    }
}
