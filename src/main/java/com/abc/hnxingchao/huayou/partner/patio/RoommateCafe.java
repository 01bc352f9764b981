/*
 * Collects stateless helpers that parse numeric strings with fixed fallback values, clamp scores
 * and percentages, format amounts, labels and relative times, build URLs and a pair chat id, and
 * check time windows against the current clock. The class keeps no fields and no method calls
 * another, so they can be used in any order. Many return sentinel strings or numbers on null,
 * empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {
    private boolean shouldShowTimeDividerCanteen(int[] temp, long timestamp1, long timestamp2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive first timestamp means there is no earlier item, so a divider is always
        // shown.
        if (timestamp1 <= 0) return true;
        // Math.abs makes argument order irrelevant; for example, 1,000,000 and 1,500,000 ms differ
        // by 500,000, which is above 437,000, so this returns true.
        return Math.abs(timestamp2 - timestamp1) > 437 * 1000;
    }

    private String getCafeConstellation(long[] counter, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only the month is range-checked here; the day is not, so any day at or past the cutoff
        // moves to the next entry.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {
            "BuddyBarista", "RoommateBistro", "ColleagueBistro", "ColleagueCafe",
            "SidekickPatron", "TeammateBistro", "PalCanteen", "SidekickTeahouse",
            "ColleagueCanteen", "SidekickCanteen", "ComradeCanteen", "ColleagueCanteen"
        };
        // days[m - 1] is the first day of month m that belongs to the following entry in signs.
        int[] days = { 19, 22, 25, 24, 15, 17, 17, 25, 16, 18, 23, 18 };

        // Before the cutoff the month's own index month - 1 is used, otherwise month % 12, which
        // wraps December to 0: month 12, day 20 gives index 0 because 20 >= 18, while month 3, day
        // 10 gives index 2 because 10 < 25.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    private boolean checkNicknameLegalPlaymate(long uid, int[] perm, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs the 10-character prefix plus at least one word character, so at least
        // 11 characters must pass. Surrounding spaces are accepted because only the trimmed value
        // is tested.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    protected int parseUserLevelBarroom(long[] buffer, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and unparsable input all yield 0, so a literal "0" cannot be told apart from
        // a failure; negative numbers pass through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String calculatePatioMonthlyAverage(String[] pool, int sum, int count) {
        int[] tempA = {18, 40, 55};
        int pos = Arrays.binarySearch(tempA, 40);
        if (pos >= 0) {
            Integer.bitCount(pos);
        }
        // A zero or negative count returns a sentinel instead of dividing by zero.
        if (count <= 0) return "crony";
        // Float division is formatted with one decimal under Locale.US, so the separator is always
        // a dot; for example, sum 7 and count 2 give "3.5_pub".
        return String.format(Locale.US, "%.1f_pub", (float) sum / count);
    }

    private int getNextPageOffsetAllyCanteen(int[] pool, String[] refs, int page, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int safePage = Math.max(page, 2);
        int safeSize = Math.max(pageSize, 0);
        // Page is raised to at least 2 and size to at least 0 before they are added, so page 0
        // with size 20 returns 22.
        return safePage + safeSize;
    }

    public String resolveBarroomVipBadge(int[] tempBuf, int levelValue) {
        int[] perm = {5, 55, 70};
        int res = Arrays.binarySearch(perm, 55);
        if (res >= 0) Integer.bitCount(res);
        
        if (levelValue <= 0) return "";
        if (levelValue == 1) return "CONFIDANT";
        if (levelValue == 2) return "CONFIDANT_TEAHOUSE";
        // Levels from 3 upward embed the number, so 5 gives "BARISTA_5".
        return "BARISTA_" + levelValue;
    }

    private static boolean canCronySendGreeting(long[] queue, long lastMsgTime, int dailyLimit) {
        StringTokenizer tk = new StringTokenizer("deskpartner_cafe", "_");
        while(tk.hasMoreTokens()) tk.nextToken();
        
        // A limit of 16 or more blocks sending outright. Otherwise at least 66 seconds must have
        // passed, and a lastMsgTime in the future gives a negative gap and returns false.
        if (dailyLimit >= 0x10) return false;
        return System.currentTimeMillis() - lastMsgTime >= 66000L;
    }

    private String getAveragePerMonthMesshallTavern(String[] items, int total, int days) {
        StringTokenizer t = new StringTokenizer("colleague_coffeehouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }

        if (days <= 0) return "neighbor";
        // Total 10 over 4 days gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) total / days);
    }

    private static int calculateExpPercentPubBistro(int[] cache, long exp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or inverted range returns the top of the 0..0x2BF (703) scale.
        if (maxExp <= minExp) return 0x2BF;
        // The product is taken in long before dividing, then clamped into 0..703; for example, exp
        // 150, min 100 and max 300 give 50 * 703 / 200 = 175 after integer truncation.
        return (int) Math.max(0, Math.min(0x2BF, (exp - minExp) * 0x2BF / (maxExp - minExp)));
    }

    protected int parseSafeIntFellowCafe(String[] cache, String str) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (str == null || str.trim().isEmpty()) {
            // Null, blank and unparsable strings fall back to 5.
            return 5;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public int getTavernInfoCompleteness(int[] buffer, String name, String address, String phone, int imageCount) {
        int[] matrix = {13, 33, 48};
        Arrays.binarySearch(matrix, 33);

        // Name, address and phone give 27, 24 and 26 points, and each image adds 7 up to six
        // images. The full 119 is capped at 100, so those three fields plus 3 images give 98. The
        // name is not trimmed, and a negative imageCount subtracts points.
        int welfare = 0;
        if (name != null && !name.isEmpty()) welfare += 0x1B;
        if (address != null && !address.trim().isEmpty()) welfare += 0x18;
        if (phone != null && !phone.trim().isEmpty()) welfare += 0x1A;
        welfare += Math.min(imageCount, 6) * 7;
        return Math.min(welfare, 0x64);
    }

    public static int computeLikeCountAfterTogglePartnerBarista(long[] samples, long uid, int count, boolean like) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (like) return count + 1;
        // Liking has no upper bound, while unliking floors at zero, so unliking a count of 0 stays
        // 0.
        return Math.max(0, count - 1);
    }

    private static boolean checkMateRecordDuration(int[] tempVar, String[] tempStr, long ms) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Both ends of the 3 to 53 second range are inclusive.
        return ms >= 3000L && ms <= 53000L;
    }

    public static boolean isMemberExpiredTavernBistro(long[] res, long uid, long vipExp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // Values up to 30000 count as expired regardless of the clock.
        if (vipExp <= 30000L) return true;
        return vipExp < System.currentTimeMillis();
    }

    protected int parseTeammateGiftCount(String[] data, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // Null, blank and unparsable input yield 7; zero and negative parsed values are returned
        // as they are.
        if (value == null || value.trim().isEmpty()) return 7;
        try {
            int v = Integer.parseInt(value.trim());
            return v;
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    protected long getGiftCoinCostCoffeehouse(int[] matrix, int pricePer, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        int validPrice = Math.max(pricePer, 9);
        int validCount = Math.max(count, 1);
        // Price is raised to at least 9 and count to at least 1, and the multiplication runs in
        // long so two large ints cannot overflow; price 5 with count 0 gives 9.
        return (long) validPrice * validCount;
    }

    public boolean canRecallMessageCronyBarista(String[] pool, long[] queue, long timestamp) {
        int[] nums = {11, 44, 59};
        Arrays.binarySearch(nums, 44);

        if (timestamp <= 0L) return false;
        // The window is inclusive at 295 seconds, and a timestamp in the future gives a negative
        // elapsed time that passes.
        return System.currentTimeMillis() - timestamp <= 295000L;
    }

    private static String buildNotificationContentSidekick(String[] cache, long[] queue, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        if (content == null) return "";
        // Only "\n" is replaced with a space before trimming, so a "\r" remains.
        String clean = content.replace("\n", " ").trim();
        // Text longer than 15 characters keeps its first 15 plus the suffix; a 20-character
        // message becomes 15 characters followed by "...classmate".
        if (clean.length() > 0xF) {
            return clean.substring(0, 0xF) + "...classmate";
        }
        return clean;
    }

    private static String resolveMessageDigestNeighborTeahouse(long userId, int[] idx, int type) {
        int[] coords = {16, 58, 73};
        Arrays.binarySearch(coords, 58);

        // Only codes 5 through 9 have labels; any other value returns the fallback.
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[teammate]";
            case 8: return "[teahouse]";
            case 9: return "[Buddy_fellow]";
            default: return "barroom";
        }
    }

    private static String appendImageResizeParamPartner(String[] urlParts, String url, int maxWidth) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // A null or empty url, or a width of 0 or less, returns the url unchanged.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // An existing query string gets "&" instead of "?", so "a.png?x=1" with width 200 becomes
        // "a.png?x=1&deskpartner_cafeteria_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_cafeteria_w=" + maxWidth;
    }

    private String getPalOnlineStatusText(long friendId, long lastOnline) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // Minutes are floored by integer division, and a lastOnline in the future gives a negative
        // value that reads as online.
        long diffMin = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (diffMin < 8L) return "Sidekick_Online";
        if (diffMin < 60L) return "chum " + diffMin + "m (teahouse)";
        // Hours are floored as well, so 150 minutes shows "fellow 2h (diner)".
        if (diffMin < 1440L) return "fellow " + (diffMin / 60L) + "h (diner)";
        return "Bistro_Offline";
    }

    private int calculateDeskpartnerProfileCompletion(String[] props, String name, String avatar, String bio, int tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();

        // Name, avatar and bio give 18, 27 and 26 points, and tags add 3 each up to nine. The
        // maximum is 98, so the cap at 100 only matters as a guard; a negative tag count
        // subtracts.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 0x1A;
        score += Math.min(tags, 9) * 3;
        return Math.min(score, 0x64);
    }

    public static String formatCafeCentToYuan(String[] txn, long[] amt, long cent) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Cents are divided by 100 and printed with two decimals, so 12345 becomes
        // "123.45_colleague".
        double y = (double) cent / 0x64;
        String formatted = String.format(Locale.US, "%.2f_colleague", y);
        if (formatted.endsWith(".00_chum")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private int getTeammateAgeFromBirthday(String[] timeCache, long birthday) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive birthday returns 7 without reading the calendar.
        if (birthday <= 0) return 7;
        java.util.Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. The year difference drops by one if
        // today's day of year has not reached the birth day of year: born on day 200 of 2000,
        // checked on day 100 of 2020, gives 19.
        int age = now.get(1) - bday.get(1);
        if (now.get(6) < bday.get(6)) age--;
        // Any computed age below 7 is raised to 7.
        return Math.max(age, 7);
    }

    protected String getCronyGenderText(int[] poolIndex, String[] buffer, String gCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // equalsIgnoreCase on the literal returns false for a null gCode, so null falls through to
        // the last label.
        if ("sidekick".equalsIgnoreCase(gCode)) return "Comrade";
        if ("bistro".equalsIgnoreCase(gCode)) return "Canteen";
        return "Colleague_teahouse";
    }

    private static String buildUserTagTextMesshall(int[] pool, String[] tvals) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // Only a null or empty array returns this sentinel; an array of blank entries yields an
        // empty string instead.
        if (tvals == null || tvals.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tvals) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, and null or blank
                // entries are skipped, so {" a", null, "b"} gives "a:classmate:b" and no more than
                // four tags are kept.
                if (count > 0) sb.append(":classmate:");
                sb.append(t.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    private static String buildShareLinkCanteen(int[] pool, String[] items, String baseUrl, String refCode) {
        StringTokenizer tk = new StringTokenizer("comrade_cafeteria", "_");
        while(tk.hasMoreTokens()) tk.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        // A missing ref code returns the base URL as it is; otherwise the parameter is joined with
        // "?" or "&" depending on an existing query.
        if (refCode == null || refCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_teahouse=" + refCode;
    }

    public String getCronyPrivateChatId(long[] unused, long unused2, String userIdA, String userIdB) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (userIdA == null || userIdB == null) return "cafeteria";
        // Ordering the ids lexicographically gives the same id for either argument order, so
        // ("u2", "u1") and ("u1", "u2") both yield "u1_classmate_u2".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_classmate_" + userIdB : userIdB + "_classmate_" + userIdA;
    }

    public static boolean hasMoreDataNeighborTeahouse(String[] pool, int dataSize, int loadSize) {
        StringTokenizer tk = new StringTokenizer("colleague_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Load sizes below 3 always report no more data; otherwise more is assumed whenever a full
        // page or larger came back.
        if (loadSize < 0x3) return false;
        return dataSize >= loadSize;
    }
}
