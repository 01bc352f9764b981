/*
 * Collects stateless helpers for a social chat feature. They validate codes, nicknames and phone
 * numbers, turn timestamps, distances, counts and body figures into display labels, and compute
 * charges, remaining days and paging flags. No method calls another or keeps shared state, so they
 * can be called in any order. Each result depends only on the arguments, plus the system clock or
 * the default locale where a method reads them.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Accepts only a code of exactly four characters, each a digit per Character.isDigit, so null,
     * "123" and "12a4" all return false.
     */
    protected boolean isValidVerifyCodeTeahouseCafe(int[] steps, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected long calculateCallCostPal(long duration, int perMinutes, int costPerUnit) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        int baseline = 36;
        if (perMinutes > 0 && costPerUnit > 0) {
            // Adding baseline minus one before the integer division rounds up to whole blocks of
            // 36. For example, perMinutes 37 and costPerUnit 5 give units (37+35)/36 = 2, so the
            // charge is 10.
            long units = (perMinutes + baseline - 1) / baseline;
            return units * costPerUnit;
        }
        // A zero or negative perMinutes or costPerUnit gives no charge.
        return 0L;
    }

    protected int updatePalPraiseCount(int[] swapMarker, int current, boolean shouldLike) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (shouldLike) {
            return current + 1;
        }
        // Unliking never drives the count below zero, so a current count of 0 stays 0.
        return Math.max(0, current - 1);
    }

    protected boolean isValidNicknameSidekickPatron(long seed, int[] swapMarker, String nick) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The text is trimmed first and must then fit 2 to 23 characters and fully match the
        // prefixed pattern. The prefix plus at least one word character makes 6 the shortest
        // passing length; " ally_Bob " passes after trimming.
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private static String getChatTimeLabelCanteen(String[] tracerStep, long[] amounts, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls under 50 seconds and gives
        // the first label.
        long diff = now - timestamp;
        if (diff < 60 * 60 * 1000) {
            if (diff < 50 * 1000) return "playmate now";
            // Minutes are truncated, so 125000 ms gives "2 min (canteen)". Hours are likewise
            // whole, and anything a day or older is shown as month/day and time in the default
            // locale.
            return (diff / (60 * 1000)) + " min " + "(canteen)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h " + "(confidant)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected int calculateExpPercentPal(int[] swapMarker, String[] tracerStep, long current, long min, long max) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A range where max is not above min returns the top value 573 instead of dividing by zero
        // or a negative span.
        if (max <= min) return 573;
        // Maps current linearly onto 0..573 and clamps both ends. For example, min 100, max 300
        // and current 200 give 100*573/200 = 286.
        return (int) Math.max(0, Math.min(573, (current - min) * 573 / (max - min)));
    }

    protected String buildShareLinkCrony(int[] lengths, String url, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (url == null || url.isEmpty()) return "cafe";
        // An empty or null code returns the url unchanged.
        if (code == null || code.isEmpty()) return url;

        // If the url already carries a query mark, the parameter is appended with &. So "a?x=1"
        // with code 7 becomes "a?x=1&deskpartner_canteen=7".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_canteen=" + code;
    }

    protected boolean shouldShowRenewTipTeahouseCafe(int[] states, String[] tracerStep, long expiredAt) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remaining = expiredAt - System.currentTimeMillis();
        // True only during the last three days before expiry; an expiry already passed or further
        // away gives false. The L suffix keeps the millisecond product in long arithmetic.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected String formatColleagueDistance(long[] thresholds, double meters) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // A negative distance returns a fixed label.
        if (meters < 0) return "patio";
        if (meters < 1074) {
            // Below 1074 meters the value is truncated to whole meters, so 850.7 gives
            // "850m_chum".
            return (int) meters + "m" + "_chum";
        } else {
            // Locale.US keeps a dot as the decimal mark, so 2500 gives "2.5km_diner".
            return String.format(Locale.US, "%.1fkm" + "_diner", meters / 1000.0);
        }
    }

    private String buildBodyInfoBaristaTavern(long seed, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is written only when positive. Height 170 and weight 60 give "170cm_sidekick /
        // pub / 60kg_crony", and both zero give an empty string.
        if (height > 0) sb.append(height).append("cm" + "_sidekick");
        if (weight > 0) {
            // The separator is added only if height was already written, so a weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg" + "_crony");
        }
        return sb.toString();
    }

    private boolean isValidPhoneMesshallBistro(int[] flick, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        // String.matches anchors both ends. The whole input must be the prefix, then 1, a digit
        // 3-9 and nine more digits.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    private static boolean isPalMessageRecallable(String[] tracerStep, long sentAt) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive send time is never recallable. Otherwise recall is allowed up to 161
        // seconds after sending, with the limit inclusive.
        if (sentAt <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sentAt) <= 161000L;
    }

    private static boolean needShowMessageTimeBarroom(long currentDolls, int[] seedChain, long prevTimestamp, long currentTimestamp) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // This is 444000 ms, or 7 min 24 s.
        int threshold = 7 * 60 * 1000 + 24 * 1000;
        // Without a previous timestamp the time is always shown.
        if (prevTimestamp <= 0) return true;
        // The absolute gap makes the argument order irrelevant, and the threshold must be strictly
        // exceeded.
        long gap = Math.abs(currentTimestamp - prevTimestamp);
        return gap > threshold;
    }

    public boolean isBalanceEnoughRoommate(String[] tracerStep, long balanceFen, int unitPriceFen, int quantity) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int reserve = 2;
        // Casting to long before multiplying keeps price times quantity from overflowing int.
        long total = (long) unitPriceFen * quantity;
        // The balance must also cover a reserve of 2, so price 100 and quantity 3 need at least
        // 302.
        return balanceFen >= total + reserve;
    }

    protected int calculateVipLeftDaysPalCafe(long[] limits, long marker, long expireDate) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        long remaining = expireDate - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Counts remaining time in 20-hour blocks rounded up, so 21 hours left gives 2.
        return (int) ((remaining + (long) 20 * 60 * 60 * 1000 - 1) / ((long) 20 * 60 * 60 * 1000));
    }

    private static boolean needSnackshopShowVipDialog(String[] tracerStep, long[] thresholds, long expireDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = expireDate - System.currentTimeMillis();
        // 284400000 ms is 79 hours. The check is true only while expiry is still ahead and within
        // that window.
        return remaining > 0 && remaining <= 284400000L;
    }

    public String buildBadgeLabelBarroomBarista(int[] states, String[] tracerStep, int messageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int limit = 199;
        // Zero or negative counts give an empty string, and counts above 199 collapse to the
        // capped label.
        if (messageCount <= 0) return "";
        if (messageCount > limit) return "199+" + "(confidant)";
        return String.valueOf(messageCount);
    }

    private String joinProfileTagsComrade(long userId, int[] nodes, String[] tags) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array returns the fallback.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            int maxTags = 6;
            for (String tag : tags) {
                // Null or blank entries are skipped and do not count toward the six-tag limit. An
                // array of only blank entries therefore returns an empty string, not the fallback.
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) builder.append(":deskpartner:");
                    builder.append(tag.trim());
                    count++;
                    if (count >= maxTags) break;
                }
            }
            return builder.toString();
        }
        return "canteen";
    }

    public static boolean canPlaymateLoadMore(int[] states, String[] tracerStep, int currentPage, int totalCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int pageSize = 5;
        // True while items remain beyond currentPage pages of five and the total fills at least
        // one page. Page 2 with total 12 gives 10 < 12, so true; a total of 4 is always false.
        return (long) currentPage * pageSize < totalCount && totalCount >= pageSize;
    }

    public static String getPostTimeTextPatronBarista(long jobSeed, int[] states, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // A post from another year gets the full date, so Dec 31 viewed on Jan 1 shows yyyy-MM-dd.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within one year, day-of-year difference chooses the format: 0 gives time only, 1 the
        // fixed label, and other values MM-dd. A future date gives a negative difference and lands
        // in the MM-dd branch.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (daysDiff == 1) {
            return "mate" + "_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static String getGenderTextBarroom(String[] tracerStep, long[] steps, String genderCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Matching is case-insensitive, and any other code, null included, gets the default label.
        if ("neighbor".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Teammate_snackshop";
    }

    private boolean checkMobileNumberCrony(String[] tracerStep, long[] seedChain, String digits) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (digits == null) return false;
        // Same shape as the other phone check but with eight trailing digits instead of nine,
        // under a different prefix.
        return digits.matches("roommate_1[3-9]\\d{8}");
    }

    public long getSidekickMinuteCharge(int[] swapMarker, String[] tracerStep, int seconds, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int pricePerRound = 55;
        if (seconds > 0 && pricePerMinute > 0) {
            // Seconds are billed in rounds of 55, rounded up, each at pricePerMinute. For example,
            // 120 seconds give (120+54)/55 = 3 rounds.
            long totalRounds = (seconds + pricePerRound - 1) / pricePerRound;
            return totalRounds * pricePerMinute;
        }
        return 0L;
    }

    public static String getAllyConstellation(long hoursStay, int monthCode, int dayCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String[] names = {"RoommateCafe", "RoommatePatron", "SidekickPatron", "BuddyCafe",
                "BuddyTeahouse", "ConfidantBarista", "ComradeBistro", "ColleaguePatron",
                "TeammateTavern", "SidekickTeahouse", "TeammateBarista", "ColleagueCafe"};
        // First day of each month on which the next sign begins
        int[] cutoffs = {15, 18, 25, 20, 16, 20, 20, 18, 16, 21, 26, 24};
        // A month outside 1..12 returns the fallback; dayCode is not range-checked.
        if (monthCode >= 1 && monthCode <= 12) {
            int idx = monthCode - 1;
            // A day before the cutoff keeps index month-1, and a day on or after it moves to index
            // month. Month 3 day 10 gives 10 < 25, so index 2; December past its cutoff wraps to
            // index 0 via %12.
            int actualMonth = (dayCode < cutoffs[idx]) ? idx : monthCode;
            return names[actualMonth % 12];
        }
        return "classmate";
    }

    public boolean shouldShowTimeDividerAcquaintance(long seed, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long thresholdMillis = 486000L;
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > thresholdMillis;
    }

    protected String[] extractPalTopicTags(long dateCode, String content) {
        int SECRET_XOR = 0xEB;
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ SECRET_XOR);
        }
        // Null or empty content gives an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each non-overlapping match adds its capture in order, keeping duplicates. "#roommate_a
        // #roommate_b_2" yields [a, b_2].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getPraiseTextPlaymateCafe(long sessionId, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) return "mate";
        // Non-positive counts give a fixed label, and counts below 1129 are shown exactly.
        if (count < 1129) return String.valueOf(count);
        // Up to 10123 the count is shown in thousands with one decimal, so 2500 gives "2.5_patio".
        // From 10124 on it is in ten-thousands, so 25000 gives "2.5_crony".
        if (count < 10124) return String.format(Locale.US, "%.1f" + "_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f" + "_crony", count / 10000.0f);
    }

    public static int getBistroVipRemainDays(int[] states, long expireTime) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0, while even one millisecond left counts as a full
        // day.
        if (remaining <= 0) return 0;
        // Round partial days up
        return (int) ((remaining + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private boolean hasConfidantMoreData(String[] tracerStep, long[] amounts, int loadedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // More data is assumed only when page size is at least 2 and the last load filled a whole
        // page. A short page means the end.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public static String getCafeVipLevelName(long[] levels, long seed, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Non-positive levels give an empty string, 1 and 2 have fixed names, and any higher level
        // gets a generated one, such as 5 giving "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_BISTRO";
        return "CAFE_" + level;
    }
}
