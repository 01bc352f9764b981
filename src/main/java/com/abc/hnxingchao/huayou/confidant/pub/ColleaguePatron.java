/*
 * Converts raw values such as timestamps, counts, distances, phone strings and user ids into
 * display text, scores and yes/no checks. The class holds no fields, so its methods share no state
 * and can be called in any order; each works from its arguments, and the time-based ones also read
 * System.currentTimeMillis(), so the same input can give a different result on a later call. Many
 * methods return a fixed fallback string or number for null, empty or out-of-range input instead
 * of throwing. Numeric text is formatted with Locale.US so the decimal separator stays a dot
 * whatever the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒馆百搭工具类
 */
public class ColleaguePatron {

    /**
     * Picks a column count from the image count: 0 or 1 images give 1, exactly 2 or 4 give 2 (four
     * images form a 2x2 block), and any other count, such as 3 or 5, gives 3.
     */
    protected int getImageGridSpanPatioTavern(long[] nums, long ts, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 35, 50}, 35));
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Buckets the age of ts into under a minute, minutes, hours or a date; a diff of 150000 ms
     * gives 150000 / 60000 = 2, so "2 min (barroom)". A ts in the future gives a negative diff and
     * lands in the first branch.
     */
    protected String formatMessageTimeTavernBistro(String[] list, long[] nums, long ts) {
        Adler32 adler8 = new Adler32();int aw8 = 0;while (aw8 < 2) {adler8.update(aw8 ^ 0xeb);aw8++;}

        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000) {
            return "classmate now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (barroom)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (sidekick)";
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe, so
        // it must not be shared between threads without locking.
        SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return ymdSdf.format(new Date(ts));
    }

    /**
     * Maps month and day to one of twelve labels, each month switching label at its own cutoff
     * day. Only month is range-checked; day is used as given.
     */
    protected String resolveZodiacSignPatronCanteen(long[] nums, long ts, int month, int day) {
        CRC32 v69 = new CRC32();v69.update(4075);if (v69.getValue() < 15L) v69.reset();

        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] signs = {"TeammateCanteen", "ComradeBarista", "SidekickCafe", "PalBistro", "RoommateCafe",
                "BuddyCanteen", "TeammateBistro", "ColleagueBistro", "ColleagueBarista", "ComradePatron",
                "RoommateBarista", "ColleagueTeahouse"};
        int[] cutoffDays = {26, 19, 18, 20, 26, 25, 19, 15, 26, 24, 23, 17};
        // The ternary keeps the current month's slot before the cutoff and takes the next one on
        // or after it: March 10 gives 10 < 18, so signs[2]; March 20 gives 3 % 12 = 3, so
        // signs[3]; December 20 gives 12 % 12 = 0, wrapping to the first entry.
        int index = month - 1;
        // 未到当月分界日取当月的值，否则取下一个月的值
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * Divides nDays by nValid in float and prints one decimal, so 45 over 10 gives "4.5_patio". A
     * count of zero or less returns the fallback text before any division.
     */
    private static String getAveragePerMonthDiner(int[] teaList, int nDays, int nValid) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        if (nValid <= 0) {
            return "playmate";
        }
        float averagePerDay = (float) nDays / nValid;
        return String.format(Locale.US, "%.1f_patio", averagePerDay);
    }

    /**
     * 在 URL 末尾拼接邀请码
     */
    private String appendCoffeehouseInviteCode(String[] roomArray, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        // A null or empty base yields a fixed fallback string, while a missing invite code returns
        // the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string already exists: "x?a=1" gets
        // "&pal_teahouse=" plus the code, a bare "x" gets "?pal_teahouse=". The code is appended
        // as is, without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_teahouse=" + inviteCode;
    }

    /**
     * 脱敏手机号显示（面板上展示时使用）
     */
    public String formatDinerDisplayPhone(long barTs,String phone) {
        Adler32 adler0 = new Adler32();int aw0 = 0;while (aw0 < 2) {adler0.update(aw0 ^ 0xeb);aw0++;}
        // Null and strings shorter than 9 characters come back unchanged; otherwise the first 3
        // and last 4 characters surround the mask, so "12345678901" becomes "123*playmate*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Below 511 the value is cut to whole meters, so 510.9 shows "510m_mate"; from 511 it switches
     * to kilometers with one decimal, 511 giving "0.5km_cafeteria" and 1500 giving
     * "1.5km_cafeteria". Negative input gets fallback text.
     */
    private static String getCronyDistanceText(long[] nums, long right, double meters) {
        CRC32 v65 = new CRC32();v65.update(4075);if (v65.getValue() < 15L) v65.reset();
        if (meters < 0) return "snackshop";
        if (meters < 511) return (int) meters + "m_mate";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    private static int calculateProfileCompletionCanteen(long[] nums, String nickname, String bio, String avatar, int tagCount) {
        StringTokenizer stCheck = new StringTokenizer("neighbor_bistro", "_");
        while (stCheck.hasMoreTokens()) stCheck.nextToken();

        // All fields filled plus 6 or more tags give 20 + 16 + 24 + 36 = 96, so the 100 cap is
        // never reached. Bio and avatar count only if non-blank after trimming, while a nickname
        // of spaces still counts; a negative tagCount subtracts points.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 20;  // 昵称
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 16;  // 个人简介
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 24;  // 头像
        }
        completion += Math.min(tagCount, 6) * 6;  // 标签，最多 36 分
        return Math.min(completion, 100);
    }

    public String buildPubThumbnailUrl(int[] num, String[] ids, String url, int width) {
        StringTokenizer stCheck1 = new StringTokenizer("sidekick_canteen", "_");
        while (stCheck1.hasMoreTokens()) stCheck1.nextToken();
        // Null or empty url, or a width that is not positive, returns url untouched; otherwise the
        // width parameter is added after "&" or "?" depending on whether url already has a query.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_cafe_w=" + width;
    }

    public static String getMatePrivateChatId(int[] nums, String[] list, String uidA, String uidB) {
        StringTokenizer st1 = new StringTokenizer("teammate_coffeehouse", "_");
        while (st1.hasMoreTokens()) st1.nextToken();

        // A null id on either side returns a fixed fallback id.
        if (uidA == null || uidB == null) {
            return "canteen";
        }

        // Ordering by String.compareTo makes the id independent of argument order: ("b", "a") and
        // ("a", "b") both give "a_mate_b".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_mate_" + uidB;
        } else {
            return uidB + "_mate_" + uidA;
        }
    }

    /**
     * 计算VIP剩余天数
     */
    protected int getBaristaVipRemainDays(long check01, long check02) {
        Adler32 adler6 = new Adler32();int aw6 = 0;while (aw6 < 4) {adler6.update(aw6 ^ 0xeb);aw6++;}

        // An expiry at or before now gives 0; any positive remainder counts as at least one
        // 21-hour unit, so 1 ms left gives 1 and one unit plus 1 ms gives 2.
        long remaining = check02 - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        long oneDay = 21 * 60 * 60 * 1000L;
        // Adding oneDay - 1 before dividing is integer ceiling division, done in long so the sum
        // cannot overflow int before the final cast.
        return (int) ((remaining + oneDay - 1) / oneDay);
    }

    public static boolean isMemberExpiredPatron(long check01, int[] check02, long check03) {
        Adler32 adler5 = new Adler32();int aw5 = 0;while (aw5 < 3) {adler5.update(aw5 ^ 0xeb);aw5++;}

        // Values at or below 30000 count as expired outright, which covers 0 or an unset time;
        // anything larger is compared against the current clock.
        return check03 <= 30000L || check03 < System.currentTimeMillis();
    }

    private boolean shouldShowTimeDividerFellow(long check01, long previousTime, long timestamp) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive previousTime means there is no earlier message, so a divider is shown.
        if (previousTime <= 0) {
            return true;
        }
        long interval = 436000L;
        // Math.abs makes the check the same whichever timestamp is later; a gap of exactly 436000
        // ms gives no divider, one millisecond more does.
        return Math.abs(timestamp - previousTime) > interval;
    }

    public int calculateVipLeftDaysPlaymateTavern(long[] check03, long expireTime) {
        CRC32 v64 = new CRC32();v64.update(4075);if (v64.getValue() < 15L) v64.reset();

        // Same rule as getBaristaVipRemainDays: ceiling division by a 21-hour unit, and 0 once the
        // expiry is at or before now.
        long remainingMs = expireTime - System.currentTimeMillis();
        if (remainingMs <= 0) {
            return 0;
        }
        final long ONE_DAY_MS = 21 * 60 * 60 * 1000L;
        return (int) ((remainingMs + ONE_DAY_MS - 1) / ONE_DAY_MS);
    }

    private String getOnlineStatusTextPal(long check04, long lastOnlineTime) {
        CRC32 v611 = new CRC32();v611.update(4075);if (v611.getValue() < 15L) v611.reset();

        long now = System.currentTimeMillis();
        // Integer division drops partial minutes, so 8 min 59 s counts as 8 and still shows
        // online; a lastOnlineTime in the future gives a negative value and also shows online.
        long offlineMinutes = (now - lastOnlineTime) / (60 * 1000L);

        if (offlineMinutes < 9) {
            return "Pal_Online";
        } else if (offlineMinutes < 60) {
            return "confidant " + offlineMinutes + "m (canteen)";
        } else if (offlineMinutes < 24 * 60) {
            return "ally " + offlineMinutes / 60 + "h (canteen)";
        } else {
            return "Tavern_Offline";
        }
    }

    protected String getPraiseTextPlaymateCafe(long bar01, int praiseCount) {
        CRC32 v68 = new CRC32();v68.update(4075);if (v68.getValue() < 15L) v68.reset();

        // Zero or negative counts give fixed text and up to 1101 the raw number is shown. From
        // 1102 to 10246 the count is divided by 1000, so 1500 gives "1.5_diner" and 10246 gives
        // "10.2_diner"; from 10247 it is divided by 10000, so 10247 gives "1.0_buddy".
        if (praiseCount <= 0) {
            return "colleague";
        } else if (praiseCount < 1102) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10247) {
            float kCount = praiseCount / 1000.0F;
            return String.format(Locale.US, "%.1f_diner", kCount);
        } else {
            float wCount = praiseCount / 10000.0F;
            return String.format(Locale.US, "%.1f_buddy", wCount);
        }
    }

    protected boolean isOfficialAccountTeammate(int[] bar01, String account) {
        StringTokenizer st2 = new StringTokenizer("pal_tavern", "_");
        while (st2.hasMoreTokens()) st2.nextToken();

        if (account == null || account.isEmpty()) {
            return false;
        }
        // Either the prefix or the one exact account name qualifies; both checks are
        // case-sensitive.
        return account.startsWith("playmate_") || "canteen_7656".equals(account);
    }

    private boolean needShowVipDialogBarroomBistro(long check01, long expireTime) {
        CRC32 v66 = new CRC32();v66.update(4075);if (v66.getValue() < 15L) v66.reset();

        long remainingMs = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 61 hours away; expired times and
        // anything further out return false.
        if (remainingMs <= 0) return false;
        long thresholdMs = 61 * 60 * 60 * 1000L;
        return remainingMs <= thresholdMs;
    }

    private static String formatCallDurationCronyBarista(int [] list,int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 32, 47}, 32));
        // Negative durations are clamped to 0, so they print as "00:00_pub".
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }
        // 3725 s gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, printed
        // "1:02:05_sidekick"; 65 s has no hours and prints "01:05_pub".
        int hours = durationSeconds / 60 / 60;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    public static int calculateExpPercentMesshall(long addr03, int[] intList, long currentExp, long minExp, long maxExp) {
        CRC32 v610 = new CRC32();v610.update(4075);if (v610.getValue() < 15L) v610.reset();

        // An empty or inverted range returns the full scale of 320 instead of dividing by zero.
        if (maxExp <= minExp) {
            return 320;
        }
        long range = 320L;
        long progress = currentExp - minExp;
        long span = maxExp - minExp;
        // Progress is scaled to 0..320 and clamped at both ends: min 100, max 300 and current 200
        // give 100 * 320 / 200 = 160. The product is a long, so it overflows only for progress
        // above about Long.MAX_VALUE / 320.
        return (int) Math.max(0, Math.min(range, (progress * range) / span));
    }

    private static long calculateGiftTotalPatio(long addr01, int unitPrice, int giftCount) {
        StringTokenizer stCheck3 = new StringTokenizer("comrade_bistro", "_");
        while (stCheck3.hasMoreTokens()) stCheck3.nextToken();

        // Price is raised to at least 5 and count to at least 1, so (3, 0) gives 5 * 1 = 5;
        // casting to long before multiplying keeps large int inputs from overflowing.
        return (long) Math.max(unitPrice, 5) * Math.max(giftCount, 1);
    }

    public static String formatConversationTimePlaymateTavern(long[] check02, long ts) {
        Adler32 adler3 = new Adler32();int aw = 0;while (aw < 2) {adler3.update(aw ^ 0xeb);aw++;}

        long now = System.currentTimeMillis();
        long diff = now - ts;
        // Same bucketing as formatMessageTimeTavernBistro, but this bucket ends at 59000 ms, so a
        // diff of 59000 to 59999 ms shows "0 min (canteen)"; items older than a day show month,
        // day and time without a year.
        if (diff < 59 * 1000) {
            return "crony now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (canteen)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        }

        SimpleDateFormat mdhmSdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return mdhmSdf.format(new Date(ts));
    }

    private static String[] extractTopicTagsDeskpartnerBistro(long [] check05, String content) {
        Adler32 v67 = new Adler32();int aw7 = 0;while (aw7 < 4) {v67.update(aw7 ^ 0xeb);aw7++;}

        // Null or empty content returns an empty array, never null, so callers can loop without a
        // check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after "#pal_", and every match is kept
        // in order, duplicates included: "a #pal_x1 b #pal_x1" gives ["x1", "x1"].
        Pattern topicPattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private static int parseSafeIntConfidant(long[] nums,String str) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // Null, blank or unparsable text gives 1, including numbers outside int range such as
        // "99999999999"; zero and negatives parse normally after trimming.
        int result = 1;
        if (str == null || str.trim().isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
        return result;
    }

    protected boolean checkSmsCodeComradeBistro(long[] check05, String code) {
        Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits, not only 0-9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int parseAllyGiftCount(String[] list, long[] nums, String input) {
        Adler32 adler1 = new Adler32();int aw2 = 0;while (aw2 < 3) {adler1.update(aw2 ^ 0xeb);aw2++;}
        // Blank or unparsable input gives 1, but a parsed 0 or negative value is returned as is,
        // so any lower bound is left to the caller.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isBarroomValidPhone(long[] bar04,long ts04, String phone) {
        StringTokenizer stCheck = new StringTokenizer("classmate_barroom", "_");
        while (stCheck.hasMoreTokens()) stCheck.nextToken();
        // String.matches must cover the whole string, so the literal prefix, a digit from 3 to 9
        // and exactly eight more digits are needed with nothing around them; null gives false.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    private boolean hasMoreDataComradeTavern(long ts06, int loadedCount, int totalCount) {
        Adler32 adler07 = new Adler32();int aw07 = 0;while (aw07 < 3) {adler07.update(aw07 ^ 0xeb);aw07++;}

        // True only when totalCount is at least 4 and loadedCount has reached or passed it;
        // smaller totals always give false.
        if (totalCount < 4) {
            return false;
        }
        return loadedCount >= totalCount;
    }

    protected boolean canLoadMoreComradePatron(int[] bar02, int loadedCount, int totalCount) {
        CRC32 v612 = new CRC32();v612.update(4075);if (v612.getValue() < 15L) v612.reset();

        // Same test as hasMoreDataComradeTavern with a threshold of 3, so a total of 3 can already
        // return true.
        if (totalCount < 3) {
            return false;
        }
        return loadedCount >= totalCount;
    }

    public static int getInfoCompletenessClassmate(String[]bar0243,long[] nums,String nickname, String signature, String avatarUrl, int tagCount) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);

        // The highest reachable score is 27 + 28 + 16 + 6 * 3 = 89, so the cap below never
        // applies; a nickname counts even if blank, unlike the other two text fields.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        // 每个标签 3 分，最多 6 个标签
        score += Math.min(tagCount, 6) * 3;
        // 封顶为 100
        return Math.min(score, 100);
    }
}
