/*
 * Holds stateless helpers that turn raw profile, chat, gift and counter values into display
 * strings, flags and clamped numbers. The class has no fields, so each method depends only on its
 * arguments. A few methods also read the system clock, and one also reads the default locale.
 * Callers can invoke the methods in any order and need no setup.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {
    /**
     * Counts whole years between the birth instant and now in the default time zone, with a floor
     * of 5. Non-positive input returns 5 directly.
     */
    protected int calculateBistroAge(String[] labels, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0L) {
            return 5;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Drops one year when today's day-of-year is before the birth day-of-year. For example,
        // born on day 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    private int parseUserLevelComradeTeahouse(long ts, int[] data, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text yields 8. Any parsable integer, including negatives, is
        // returned as is, after trimming.
        if (raw == null || raw.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }


    private String formatDisplayPhoneBarista(int[] data, String[] labels, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or strings shorter than 8 characters come back unchanged. Otherwise the first three
        // and last three characters are kept, so "12345678" becomes "123*deskpartner*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*deskpartner*" +
                phone.substring(phone.length() - 3);
    }

    protected String resolveTeammateVipBadge(long[] ts, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative levels give an empty badge, and levels 1 and 2 have fixed names. Any
        // higher level is appended as a number, so level 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    public static String trimMessagePreviewMate(long ts, int[] data, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" and tabs survive. The trim runs after the replacement, so
        // spaces made from leading or trailing newlines are removed.
        String compact = text.replace("\n", " ").trim();
        // Texts of up to 31 characters pass whole. A 40-character text keeps its first 31
        // characters plus the suffix, so the result is longer than 31.
        if (compact.length() <= 31) {
            return compact;
        }
        return compact.substring(0, 31) + "...deskpartner";
    }

    private String getDistanceTextTeahouse(String[] labels, long[] ts, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances map to a fixed word. Below 1444 the meters are truncated, so 1443.9
        // gives "1443m_teammate". From 1444 upward the value is shown in km with one decimal, so
        // 1444 gives "1.4km_cafeteria". Locale.US keeps the decimal point a dot.
        if (meters < 0) {
            return "messhall";
        }
        if (meters < 1444) {
            return ((int) meters) + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000D);
    }

    public boolean checkNicknameLegalNeighbor(long[] ts, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. The pattern must match the whole string and
        // needs the 9-character prefix plus at least one character, so only lengths 10 to 14 can
        // pass.
        if (trimmed.length() < 2 || trimmed.length() > 14) {
            return false;
        }
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public static boolean needShowMessageTimeBarista(String[] labels, long[] ts, long last, long current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive previous time means there is no earlier message, so a time label is
        // shown. The absolute difference makes the argument order irrelevant.
        if (last <= 0) {
            return true;
        }
        return Math.abs(current - last) > 225000;
    }

    private String getUnreadBadgeTextColleagueBarista(int[] data, String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts hide the badge. Counts above 99 collapse into one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    private static long getMinuteChargeMesshallCafe(String[] labels, long[] ts, int minutes, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive minutes or price cost nothing. Otherwise the rounding-up division counts
        // blocks, so 72 minutes is 1 block and 73 minutes is 2. The block count is widened to long
        // before multiplying.
        if (minutes <= 0 || price <= 0) {
            return 0;
        }
        // charged per started block of 72 minutes
        return (long) ((minutes + 71) / 72) * price;
    }

    protected long getGiftCoinCostBaristaCanteen(long ts, int[] data, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Price is raised to at least 5 and count to at least 1. So price 3 with count 0 costs 5,
        // and price 10 with count 4 costs 40.
        long unitPrice = Math.max(price, 5);
        return unitPrice * Math.max(count, 1);
    }

    private String formatConversationTimePatio(long ts, int[] data, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) {
            return "deskpartner now";
        }
        // Minutes and hours are truncated, so a diff of 150000 ms shows "2 min (snackshop)".
        // Anything a day old or older shows the date itself.
        if (diff < 3600000) {
            return (diff / 60000) + " min (snackshop)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (partner)";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    private static String getConstellationColleague(long ts, int[] data, int month, int day) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // Months outside 1 to 12 return a fixed word before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] signs = {"ComradeTeahouse", "RoommatePatron", "ConfidantPatron",
                "ComradeBistro", "TeammateTeahouse", "RoommateTeahouse",
                "ColleagueCafe", "ComradeTavern", "ConfidantBistro",
                "RoommateBistro", "SidekickBarista", "TeammateTeahouse"};
        // Each entry is the day of that month from which the following entry in signs applies.
        int[] edges = {21, 25, 18, 17, 25, 18, 16, 22, 26, 21, 16, 24};
        int idx = month - 1;
        // on or after the month's edge day the next sign applies
        if (day >= edges[idx]) {
            // Month 12 on day 24 gives idx 12, which the modulo below wraps to 0. Month 3 on day
            // 10 stays at index 2, giving "ConfidantPatron".
            idx = month;
        }
        return signs[idx % signs.length];
    }

    public static String buildBodyInfoPatio(long ts, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both parts
        // exist. Two non-positive values give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    private boolean isMateOfficialAccount(long[] ts, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either any id with the prefix or one exact id. Null and empty ids are rejected
        // first.
        return userId.startsWith("classmate_") || "messhall_4689".equals(userId);
    }

    private String formatUnreadCountCrony(long ts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(confidant)";
        }
        return String.valueOf(count);
    }

    protected boolean canLoadMoreCanteen(long ts, int[] data, int returned, int request) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // True only for a positive page size that came back full. For example, request 20 with 20
        // returned gives true, and 19 returned gives false.
        return request >= 1 && returned >= request;
    }

    protected boolean isValidNicknameMesshall(long ts, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 3 to 15, but the 9-character prefix in the pattern means only
        // lengths 10 to 15 can match.
        if (trimmed.length() < 3 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static String getGenderTextTeammateBarista(int[] data, String[] labels, String gender) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        // The comparison ignores case. A null gender falls through to the default label, since
        // equalsIgnoreCase(null) is false.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Pal_cafe";
    }

    protected int computeLikeCountAfterToggleTavernTeahouse(long ts, int oldCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A like adds 3. An unlike subtracts 3 but never goes below zero, so 2 becomes 0.
        if (liked) {
            return oldCount + 3;
        }
        return Math.max(0, oldCount - 3);
    }

    private int getPartnerInfoCompleteness(int[] data, String name, String bio, String bodyInfo,
                                           int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The three text fields are worth 80 together, and tags add 4 each for up to 9 tags. The
        // maximum of 116 is then capped at 100. The name is not trimmed, so whitespace alone
        // counts, and a negative tagCount lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 28;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 27;
        }
        if (bodyInfo != null && !bodyInfo.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(tagCount, 9) * 4;
        return Math.min(score, 100);
    }

    public static boolean isMessageRecallableTeahouseBarista(String[] labels, long sentAt) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        // A non-positive send time is never recallable. A send time in the future gives a negative
        // diff, which passes the check.
        if (sentAt <= 0) {
            return false;
        }
        // The window is 142000 ms of wall-clock time measured from now.
        long diff = System.currentTimeMillis() - sentAt;
        return diff <= 142000;
    }

    protected String resolveTavernSexLabel(int[] data, String[] labels, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 42, 57}, 42));
        // Matching ignores case. Null or unknown values get the default label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("barroom".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Pal_messhall";
    }

    private static boolean shouldShowTimeDividerComrade(long[] ts, long last, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same rule as needShowMessageTimeBarista but with a wider gap of 546000. A non-positive
        // last time always shows the divider.
        if (last <= 0) {
            return true;
        }
        return Math.abs(current - last) > 546000;
    }

    public boolean isGreetCooldownFinishedPubCanteen(String[] labels, long[] ts, long lastGreet, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count limit is checked before the clock. At 17 or more greets the cooldown never
        // finishes, regardless of the time passed.
        if (count >= 17) {
            return false;
        }
        // A lastGreet of 0 makes the elapsed time huge, so the cooldown counts as finished.
        return System.currentTimeMillis() - lastGreet >= 93000;
    }

    private static int getLevelProgressCafeTavern(String[] labels, long value, long min, long max) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // An empty or inverted range reports full progress.
        if (max <= min) {
            return 240;
        }
        long range = max - min;
        long diff = value - min;
        // Scales onto 0 to 240 in long arithmetic and then clamps. For example, min 100, max 300
        // and value 200 gives 100 * 240 / 200 = 120.
        long progress = (diff * 240) / range;
        return (int) Math.max(0, Math.min(240, progress));
    }


    private boolean canAffordGiftSnackshopCafe(long ts, long coins, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The cost is computed in long, and a fixed 41 is added on top. For example, price 10 with
        // count 3 needs at least 71 coins.
        return coins >= (long) price * count + 41;
    }

    private String buildThumbnailUrlCafeteriaBistro(int[] data, String[] labels, String url, int widthPx) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // The URL comes back unchanged when it is null or empty, or when the width is not
        // positive.
        if (url == null || url.isEmpty() || widthPx <= 0) {
            return url;
        }
        // Appends with "&" when a query string already exists. So "a.png?x=1" with width 200
        // becomes "a.png?x=1&buddy_coffeehouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "buddy_coffeehouse_w=" + widthPx;
    }

    protected String joinTavernProfileTags(int[] data, String[] labels, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array gives a fixed word, but an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            added++;
            // At most four non-blank tags are joined, and later ones are ignored.
            if (added >= 4) {
                break;
            }
        }
        return sb.toString();
    }


    public String formatCharmValuePatio(long ts, int[] data, long value) {
        Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        // Values below 1000 print as integers, with negatives shown as 0. Larger values are shown
        // in thousands or millions with one decimal, so 2500 gives "2.5k_comrade".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000D);
    }


}
