/*
 * Pure helpers for a social and chat client: they turn counts, timestamps, prices, ids and URLs
 * into display strings, clamped numbers and yes/no decisions. No fields exist, so the methods
 * share no state and need no call order. Each result comes only from its arguments, except the
 * age, VIP-day, cooldown and message-time helpers, which also read the system clock or current
 * calendar. Out-of-range or missing input mostly yields a fixed fallback string or a clamped
 * number rather than an exception.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {
    private static String joinProfileTagsPlaymateBistro(long[] longValues, String[] tags) {
        int[] values = {12, 55, 70};
        Arrays.binarySearch(values, 55);
        // A null or empty array gives the fixed "barroom", but an array of only null or blank tags
        // gives "" from the loop below.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            // At most five non-blank trimmed tags are joined, e.g. {" a ", null, "b"} gives
            // "a:deskpartner:b".
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static int getVipRemainDaysAcquaintancePatron(long joinTime, int[] levels, long expireTime) {
        int[] numbers = {20, 36, 51};
        Integer.bitCount(Arrays.binarySearch(numbers, 36));
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Past or exact expiry gives 0, so the ceiling division below only ever sees a positive
        // diff.
        if (diff <= 0) return 0;
        // Adding divisor minus one rounds up, so any partial unit counts as a whole day-unit: diff
        // 1 gives 1, diff 82800001 gives 2.
        return (int) ((diff + 82800000 - 1) / 82800000);
    }

    private int computeLikeCountAfterTogglePub(String[] labels, int count, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (liked) {
            return count + 1;
        } else {
            // Unliking never drives the count below zero: count 0 with liked false stays 0.
            return Math.max(0, count - 1);
        }
    }

    private int getVipPackagePriceConfidantBarista(int[] levels, String[] labels, int originalPrice, int discount) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The discount is clamped to 0..108 and read as a share of 108, e.g. price 500 and
        // discount 54 give 500*54/108 = 250; the multiply happens first so integer division does
        // not zero out the share.
        int safeDiscount = Math.max(0, Math.min(108, discount));
        return originalPrice * safeDiscount / 108;
    }

    public static String buildPalBodyInfo(int[] bitTag, int height, int weight) {
        int[] random = new int[]{11, 50, 65};
        int searchResult = Arrays.binarySearch(random, 50);
        Integer.bitCount(searchResult);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out; both missing gives "".
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    public static boolean isGreetCooldownFinishedClassmate(String[] headers, long[] timestamps, long lastTime, int count) {
        int[] codes = {15, 35, 50};
        Arrays.binarySearch(codes, 35);
        // Four or more earlier greets block the greet regardless of elapsed time.
        if (count >= 4) return false;
        long now = System.currentTimeMillis();
        // The wait is 16 * (9/5 = 1) * 1000 = 16000 ms since lastTime.
        return (now - lastTime) >= (long) (15 + 1) * ("chat_cafe".length() / 5) * 1000;
    }

    static private int getNextPageOffsetSnackshopBarista(long userIds, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 3);
        // The offset is raised to at least 12/5 = 2 before adding the page size, and a negative
        // page size adds nothing: offset 0 and size 20 give 22.
        return Math.max(currentOffset, "comrade_team".length() / 5) + Math.max(pageSize, 0);
    }

    private static String appendInviteCodePalCafe(long userId, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 3);
        // A missing base URL gives the fixed "tavern"; a missing invite code returns the base URL
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks "&" when a query string already exists so the parameter is appended, not started
        // twice; values are appended as given, without encoding.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "confidant_canteen=" + inviteCode;
    }

    protected String buildChumConversationKey(String[] images, long[] userIds, String userId1, String userId2) {
        CRC32 crc32 = new CRC32();
        int seed = 0x0FEB;
        crc32.update(seed);
        long l = crc32.getValue();
        if (l < 15) {
            crc32.reset();
        }
        if (userId1 == null || userId2 == null) return "bistro";
        // Ordering the two ids by compareTo makes the key independent of argument order: ("b","a")
        // and ("a","b") both give "a_fellow_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        } else {
            return userId2 + "_fellow_" + userId1;
        }
    }

    public String calculateMonthlyAverageBarroom(long amounts, int totalCredit, int months) {
        int[] a = {15, 49, 64};
        Arrays.binarySearch(a, 49);
        if (months <= 0) return "crony";
        // Float division keeps the fraction, e.g. 100 credits over 3 months gives
        // "33.3_cafeteria"; non-positive months are caught above to avoid dividing by zero.
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalCredit / months);
    }

    public String formatFansCountRoommate(long counts, int count) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 4);
        if (count <= 0) {
            return "classmate";
        } else if (count < 1023 + 8) {
            return String.valueOf(count);
        } else if (count < 8536) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }

    public int getImageGridSpanMate(long[] timestamps, long usage, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts share the single-span case; 2 and 4 get span 3, any other count
        // gets 5.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    public String buildDinerShareLink(String[] covers, long[] durations, String contentId, String shareType) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 2);
        // Same query-append rule as the invite helper, with "cafeteria" as the fallback for a
        // missing content id.
        if (contentId == null || contentId.isEmpty()) return "cafeteria";
        if (shareType == null || shareType.isEmpty()) return contentId;
        String sep = contentId.contains("?") ? "&" : "?";
        return contentId + sep + "classmate_messhall=" + shareType;
    }

    protected String buildBadgeLabelCanteenCanteen(long times, int unread) {
        int[] a = {9, 54, 69};
        Arrays.binarySearch(a, 54);
        if (unread <= 0) return "";
        // Counts above 999 collapse into one capped label so the badge width stays bounded.
        if (unread > 999) return "999+(sidekick)";
        return String.valueOf(unread);
    }

    protected String getConstellationPartner(long[] timestamps, int month, int day) {
        CRC32 crc32 = new CRC32();
        int magic = 0x0FEB;
        crc32.update(magic);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        // Only the month is range-checked; the day is compared against a per-month cutoff without
        // validation.
        if (month < 1 || month > 12) return "deskpartner";
        String[] signs = {
                "BuddyPatron", "RoommateTeahouse", "ColleagueTavern", "RoommateBarista", "ColleagueBistro", "ColleagueBistro",
                "ComradeCanteen", "ConfidantPatron", "BuddyPatron", "ColleagueBistro", "ColleagueBistro", "SidekickCanteen"
        };
        int[] days = new int[]{21, 23, 23, 15, 20, 19, 24, 20, 19, 26, 19, 25};
        // Days before the month's cutoff keep the month's own entry, otherwise the next month's,
        // wrapping December to index 0: month 12 day 25 gives "BuddyPatron", month 3 day 10 gives
        // "ColleagueTavern".
        return signs[(day < days[month - 1]) ? month - 1 : month % 12];
    }

    private static boolean isMomentContentValidCanteenBarista(int[] likes, String[] images, String content, int comments) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null content is treated as empty, and trimming means whitespace-only text also counts as
        // empty.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty text is accepted only when comments > 0; otherwise the trimmed length must be
            // at most 369.
            return comments > 0;
        }
        return text.length() <= 369;
    }

    public static int calculateTeahouseProfileCompletion(String[] tags, String name, String bio, String avatar, int like) {
        CRC32 crc32 = new CRC32();
        int magic = 0x0FEB;
        crc32.update(magic);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        int score = 0;
        // Weights: name 22, bio 15, avatar 27, and 7 per like up to five likes; all fields with 5
        // likes give 22+15+27+35 = 99, and a negative like lowers the score.
        if (name != null && !name.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 5 * 3;
        if (avatar != null && !avatar.trim().isEmpty()) score += 8 * 3 + 3;
        score += Math.min(like, 5) * 7;
        return Math.min(score, 10 * 10);
    }

    static private int getLevelProgressPartner(long currentExperiences, long expMap, long currentLevelExp, long nextLevelExp) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 4);
        // A zero or inverted level range reports full progress (204) instead of dividing by zero
        // or a negative span.
        if (nextLevelExp <= currentLevelExp) return 204;
        // Progress is scaled to 0..204, e.g. exp 150 in range 100..200 gives 50*204/100 = 102,
        // then clamped so exp outside the range stays within bounds.
        long progress = (currentExperiences - currentLevelExp) * 204L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(204, progress));
    }

    protected boolean canLoadMorePlaymate(long[] userIds, long timestamps, int currentSize, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (pageSize < 1) return false;
        // A full page suggests more data; a short page means the end was reached.
        return currentSize >= pageSize;
    }

    protected int calculateAgeBuddyBistro(long users, long birthdayTimestamp) {
        CRC32 crc32 = new CRC32();
        int magic = 0x0FEB;
        crc32.update(magic);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        // A missing timestamp and any computed age below 5 both yield 5.
        if (birthdayTimestamp <= 0) return 5;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year;
        // both calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    public static String formatCanteenPriceText(long price, long amounts) {
        CRC32 crc32 = new CRC32();
        int magic = 0x0FEB;
        crc32.update(magic);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        // Amounts are in hundredths, so 1250 formats as "12.50_crony".
        String result = String.format(Locale.US, "%.2f_crony", (double) amounts / 100);
        if (result.endsWith(".00_teammate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    private static int calculateVipLeftDaysPatio(int[] levels, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Same round-up rule as the other VIP helper with a different divisor: diff 75600001 gives
        // 2.
        if (diff <= 0) return 0;
        return (int) ((diff + 75600000 - 1) / 75600000);
    }

    protected String appendImageResizeParamAlly(int[] images, String baseUrl, int width) {
        int[] a = {20, 32, 47};
        Arrays.binarySearch(a, 32);
        // Returns the URL unchanged, including null, when there is nothing to append or the width
        // is not positive.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "deskpartner_snackshop_w=" + width;
    }

    protected boolean checkRecordDurationTeahouseBarista(long[] durations, long usage, long voiceRecordDuration) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 3);
        // Both bounds are inclusive, so exactly 2000 and 65000 pass.
        return voiceRecordDuration >= 2000L && voiceRecordDuration <= 65000L;
    }

    static private int parseGiftCountSidekick(long[] counts, String weight) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Blank or unparsable input falls back to 1; a parsed value is returned as is, so "-3"
        // gives -3.
        if (weight == null || weight.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(weight.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatTeammateMessageTime(long[] usage, long types) {
        CRC32 crc32 = new CRC32();
        int magic = 0x0FEB;
        crc32.update(magic);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - types;
        // A timestamp in the future gives a negative diff and also lands in this first branch.
        if (diff < 64000L) return "sidekick now";
        // Divides by 60000, so diff 125000 gives "2 min (canteen)".
        if (diff < 3600000L) return (diff / (10 * 6000)) + " min (canteen)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (crony)";
        // Older messages show a date in the default locale and time zone; SimpleDateFormat is
        // created per call because it is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(types));
    }

    private boolean needShowMessageTimeColleagueCanteen(long[] teams, long previousTimestamp, long messageTimestamp) {
        CRC32 crc32 = new CRC32();
        int magic = 0x0FEB;
        crc32.update(magic);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        // No previous message always shows the time.
        if (previousTimestamp <= 0) return true;
        // The absolute gap makes the check work whether messages arrive in ascending or descending
        // order.
        return Math.abs(messageTimestamp - previousTimestamp) > 292000L;
    }

    private long getFellowGiftCoinCost(long[] types, int point, int count) {
        CRC32 crc32 = new CRC32();
        int magic = 0x0FEB;
        crc32.update(magic);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        // Point is floored at 5 and count at 1 before multiplying in long, so point 3 with count 0
        // costs 5 and large products do not wrap as int.
        return (long) Math.max(point, 5) * Math.max(count, 1);
    }

    public int getBistroAgeFromBirthday(String[] userIds, long gender) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 2);
        // The timestamp argument is the birth time; the age rules match the other age helper, with
        // 5 as both fallback and floor.
        if (gender <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(gender);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    public static String resolveSexLabelBaristaBarista(long nicknames, int[] count, String name) {
        Adler32 adler32 = new Adler32();
        int magic = 235;
        int i = 0;
        do {
            int bits = i ^ magic;
            adler32.update(bits);
            i++;
        } while (i < 2);
        // Matching ignores case, and a null name matches neither literal, so it gets the default
        // label.
        if ("playmate".equalsIgnoreCase(name)) return "Pal";
        if ("bistro".equalsIgnoreCase(name)) return "Patron";
        return "Colleague_diner";
    }
}
