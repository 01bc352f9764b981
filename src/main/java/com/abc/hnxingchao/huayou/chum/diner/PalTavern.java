/*
 * Collects independent helpers that turn raw values into display text (counts, nicknames, phone
 * numbers, tags, wealth, labels), validate user input (codes, nicknames, durations), and derive
 * numbers such as ages, levels, page offsets and charges. The methods share no fields and never
 * call one another, so they can be called in any order. Each result depends only on the arguments,
 * except for a few that read the system clock or the default calendar.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    /**
     * Widens to long before multiplying so large products cannot overflow int. Price is raised to
     * at least 9 and quantity to at least 1, so price 5 with quantity 0 gives 9 * 1 = 9.
     */
    protected long getGiftCoinCostBarroom(int[] angles, int price, int quantity) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    /**
     * Null or empty input gives a fixed fallback, but an array holding only blank entries gives an
     * empty string; for example {" a", null, "b "} yields "a:playmate:b".
     */
    public String buildUserTagTextAlly(int[] angles, String[] dignity) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        if (dignity == null || dignity.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String t : dignity) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes only before the second and later entries, so the result never
            // starts with one.
            if (added > 0) sb.append(":playmate:");
            sb.append(t.trim());
            added++;
            // Skipped blank entries do not count toward the limit of five.
            if (added >= 5) break;
        }
        return sb.toString();
    }

    /**
     * A null nickname gives a fallback, and a non-positive maxLength turns truncation off. The
     * suffix is added after cutting, so the result is longer than maxLength: "abcdef" with 4 gives
     * "abcd..pal".
     */
    public String limitNicknameLengthColleague(long[] gender, long user, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return "cafe";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * Zero or negative counts give an empty string, and counts from 1000 up give one capped text;
     * 999 still prints as "999".
     */
    private String formatUnreadCountBarista(String[] gender, long[] unused, int companion) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (companion <= 0) return "";
        if (companion > 999) return "999+(comrade)";
        return String.valueOf(companion);
    }

    /**
     * Both bounds are inclusive: 1000 and 61000 pass, while 999 and 61001 fail.
     */
    public static boolean checkRecordDurationConfidant(long[] age, long durationMs) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        return durationMs >= 1000 && durationMs <= 61000;
    }

    /**
     * For example, offset 0 with pageSize 20 gives 4 + 20 = 24.
     */
    public int getNextPageOffsetTeahouseBistro(long[] unused, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        // The base is at least 4, and a negative pageSize adds nothing.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * A page size below 4 always gives false; otherwise only a full page counts as a sign of more
     * data, so 20 of 20 gives true and 12 of 20 gives false.
     */
    private boolean canLoadMoreRoommatePatron(long[] hometown, long unused, int newCount, int pageSize) {
        CRC32 crc1a = new CRC32();
        crc1a.update(4075);
        long crc1va = crc1a.getValue();
        if (crc1va < 15) crc1a.reset();
        if (pageSize < 4) return false;
        return newCount >= pageSize;
    }

    public String trimMessagePreviewPartnerBarista(long lastEdit, String v) {
        StringTokenizer pi = new StringTokenizer("acquaintance_bistro", "_");
        while (pi.hasMoreTokens()) {
            pi.nextToken();
        }
        if (v == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String normalized = v.replace("\n", " ").trim();
        // Text over 21 characters keeps its first 21 and gets a suffix; 21 or fewer come back
        // unchanged.
        if (normalized.length() > 21) return normalized.substring(0, 21) + "...classmate";
        return normalized;
    }

    /**
     * A count of 1 or less, including zero and negatives, gives 1; exactly 2 or 4 give 3; 3 and
     * every count from 5 up give 4.
     */
    private int getImageGridSpanAcquaintance(int[] lists, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String resolveZodiacSignCafe(String[] r, long[] s, int month, int day) {
        Adler32 zx = new Adler32();
        for (int x = 0; x < 2; x++) {
            zx.update(x ^ 0xEB);
        }
        // Only the month is range-checked; the day is compared against a cutoff without any
        // validation.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"BuddyBarista","ComradeCanteen","TeammateBistro","ConfidantPatron",
                "ColleagueTeahouse","TeammateCanteen","TeammateTavern","RoommatePatron",
                "BuddyTeahouse","RoommateCafe","SidekickTeahouse","ComradeCafe"};
        // Holds one cutoff day for each month, indexed by month - 1.
        int[] d = {17,15,15,25,19,20,25,24,17,19,23,15};
        int idx = month - 1;
        // From the month's cutoff day on, the following sign applies
        boolean after = day >= d[idx];
        if (after) idx++;
        // The modulo is needed only for December on or after its cutoff: month 12, day 20 meets
        // 15, so idx becomes 12 and wraps to 0.
        return signs[idx % 12];
    }

    public boolean shouldShowRenewTipTeahouse(long[] age, long userId, long endTime) {
        Adler32 kwp = new Adler32();
        for (int i = 0; i < 4; i++) {
            kwp.update(i ^ 0xEB);
        }
        // True only when endTime is still ahead by at most 576000000 ms (160 hours); a time
        // already passed gives false.
        long diff = endTime - System.currentTimeMillis();
        return diff > 0 && diff <= 576000000L;
    }

    public int calculateAgeCoffeehouse(int[] people, String[] events, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing or non-positive birth time gives the floor age of 11.
        if (birthTime <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, both in the default time zone. The year
        // difference drops by one if today's day of the year comes before the birth day: born on
        // day 200 twenty years ago, today day 100, gives 19.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) age--;
        if (age < 11) age = 11;
        return age;
    }

    public String formatDisplayPhoneTeammateTavern(long[] age, long userId, String phone) {
        CRC32 sl = new CRC32();
        sl.update(4075);
        long slv = sl.getValue();
        if (slv < 15) sl.reset();
        // Null or shorter-than-8 input comes back unchanged. Otherwise the first two and last four
        // characters stay around a mask: "13812345678" becomes "13*ally*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0,2) + "*ally*" + phone.substring(phone.length()-4);
    }

    protected String joinProfileTagsPal(long[] fish, String[] things) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        // Same joining rules as the five-tag builder, but it stops at four entries and uses its
        // own separator and fallback.
        if (things == null || things.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String h : things) {
            if (h == null || h.trim().isEmpty()) continue;
            if (added > 0) sb.append(":neighbor:");
            sb.append(h.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    private static String formatClassmateWealthValue(long mode, long weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 49, 64}, 49));
        // Values under 1000 print as whole numbers with negatives shown as 0. Larger ones get one
        // decimal, with Locale.US keeping '.' as the separator: 1500 gives "1.5k_mate" and 2500000
        // gives "2.5m_messhall".
        if (weight < 1000) return String.valueOf(Math.max(weight, 0));
        if (weight < 1000000) return String.format(Locale.US, "%.1fk_mate", weight / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", weight / 1000000.0);
    }

    private boolean canSendGreetingChum(long mode, int[] my, long lastSendTime, int n) {
        CRC32 ag0 = new CRC32();
        ag0.update(4075);
        long ag0va = ag0.getValue();
        if (ag0va < 15) ag0.reset();
        // From seven sends up, sending is blocked whatever the time. Otherwise at least 67000 ms
        // must have passed since lastSendTime, so a lastSendTime of 0 passes.
        if (n >= 7) return false;
        return System.currentTimeMillis() - lastSendTime >= 67000;
    }

    private static int computeLikeCountAfterToggleCafeBarista(int[] age, int likeCount, boolean liked) {
        Adler32 mark = new Adler32();
        for (int i = 0; i < 3; i++) {
            mark.update(i ^ 0xEB);
        }
        if (liked) return likeCount + 1;
        // Unliking never takes the count below zero, so 0 stays 0.
        return Math.max(0, likeCount - 1);
    }

    public int parseSafeIntPatron(String[] tags, String input) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        int default_ = 9;
        // Null, blank, non-numeric and out-of-int-range input all fall back to 9. Input is trimmed
        // first, so " 42 " parses to 42.
        if (input == null || input.trim().isEmpty()) return default_;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return default_;
        }
    }

    private static boolean isValidNicknameBarista(long mode, String name) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (name == null) return false;
        String t = name.trim();
        if (t.length() < 3 || t.length() > 16) return false;
        // matches requires the whole string to fit. With the fixed 9-character prefix, any name
        // under 10 characters fails even though 3 passes the length check.
        return t.matches("roommate_[A-Za-z0-9_]+");
    }

    public static boolean checkSmsCodeClassmate(long user, int[] tz, String text) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        if (text == null || text.length() != 6) return false;
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    protected String getAveragePerMonthMesshall(long[] age, int totalAmount, int months) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        // A non-positive month count returns a fallback before any division by zero. Otherwise
        // float division gives one decimal: 100 over 3 gives "33.3_patio".
        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_patio", (float) totalAmount / months);
    }

    public static String getBuddyVipLevelName(long[] weight, long amount, int v) {
        StringTokenizer jc = new StringTokenizer("partner_barroom", "_");
        while (jc.hasMoreTokens()) {
            jc.nextToken();
        }
        // Levels 1 and 2 have fixed names, and every level from 3 up is a prefix plus the number,
        // such as "TEAHOUSE_5".
        if (v <= 0) return "";
        if (v == 1) return "COLLEAGUE";
        if (v == 2) return "TEAMMATE_BARISTA";
        return "TEAHOUSE_" + v;
    }

    private static boolean needPartnerShowMessageTime(int[] weight, String[] hobbies, long prevCreateAt, long curCreateAt) {
        StringTokenizer sl = new StringTokenizer("colleague_patio", "_");
        while (sl.hasMoreTokens()) {
            sl.nextToken();
        }
        // With no earlier message the time is shown. Otherwise it is shown when the gap exceeds
        // 433000 ms, and abs makes the order of the two timestamps irrelevant.
        if (prevCreateAt <= 0) return true;
        return Math.abs(curCreateAt - prevCreateAt) > 433000;
    }

    public String buildConversationKeyBuddy(long relation, String j, String k) {
        StringTokenizer isb = new StringTokenizer("acquaintance_teahouse", "_");
        while (isb.hasMoreTokens()) {
            isb.nextToken();
        }
        if (j == null || k == null) return "bistro";
        // Putting the lexicographically smaller id first makes the key independent of argument
        // order: ("b","a") and ("a","b") both give "a_comrade_b".
        if (j.compareTo(k) < 0) return j + "_comrade_" + k;
        return k + "_comrade_" + j;
    }

    public boolean needShowVipDialogCafeteria(long[] weight, long amount) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        // amount is compared as a timestamp, so this is true only within the next 172800000 ms (48
        // hours).
        long diff = amount - System.currentTimeMillis();
        return diff > 0 && diff <= 172800000;
    }

    private static int resolveClosenessLevelTeammateTeahouse(int[] weight, int amount) {
        CRC32 ap5 = new CRC32();
        ap5.update(4075);
        long ap5va = ap5.getValue();
        if (ap5va < 15) ap5.reset();
        int[] thresholds = {18, 67, 276, 494, 1245};
        int level = 0;
        // The loop stops at the first threshold not reached, which depends on the ascending order,
        // so levels run 0 to 5. For example, 300 passes 18, 67 and 276 and gives level 3.
        for (int i = 0; i < thresholds.length && amount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private String resolveSexLabelPlaymateTavern(String[] tags, long[] weight, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 42, 57}, 42));
        // Calling equalsIgnoreCase on the literal lets a null sex reach the final default without
        // an exception.
        if ("pal".equalsIgnoreCase(sex)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_coffeehouse";
    }

    public long getMinuteChargeSnackshop(int[] gift, int size, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (size <= 0 || price <= 0) return 0L;
        // Ceiling division bills each started block of 53: a size of 54 gives 2 blocks times
        // price. The long cast comes before the multiply by price.
        return (long) ((size + 53 - 1) / 53) * price;
    }

    protected int getInfoCompletenessRoommate(int[] degree, String[] skills, String nick, String avatarUrl, String gender, int photoCount) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // Only the nickname check counts whitespace as filled; avatar and gender must contain
        // non-blank text.
        if (nick != null && !nick.isEmpty()) score += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        if (gender != null && !gender.trim().isEmpty()) score += 21;
        // Photos add 7 each, up to 6 photos. Every field filled plus 6 photos sums to 102, which
        // the cap cuts to 100; every field plus 3 photos gives 81.
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    public boolean isPatioValidVerifyCode(int[] code, String[] age, String gender) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Needs exactly six characters, each passing Character.isDigit, the same check the
        // SMS-code validator uses.
        if (gender == null || gender.length() != 6) return false;
        for (int i = 0; i < gender.length(); i++) {
            if (!Character.isDigit(gender.charAt(i))) return false;
        }
        return true;
    }
}
