/*
 * Stateless helpers that turn membership dates, counters, distances, money, profile fields and
 * message text into display strings, and check simple input formats such as phone numbers and
 * verification codes. The class has no fields, so its methods share no state and can be called in
 * any order. Methods that compare a timestamp with System.currentTimeMillis give results that
 * depend on when they run. Thresholds, caps and suffixes are fixed literals inside each method.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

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

public class ComradeTeahouse {
    protected String getBaristaMemberExpireText(long[] timestamps, long unused, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative expiry returns fixed text instead of formatting the epoch or a date
        // before it.
        if (expireTime <= 0L) {
            return "coffeehouse";
        }
        // expireTime is in epoch milliseconds and is formatted in the default locale and default
        // time zone, so the printed day can differ between zones; a new SimpleDateFormat per call
        // avoids sharing that non-thread-safe formatter.
        return "Roommate mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String getUnreadBadgeTextPartner(int[] ranks, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 56));
        // Zero or negative counts give an empty string.
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to one capped label; 99 still prints as "99", while 100 gives
        // the capped text.
        if (count > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(count);
    }

    protected boolean checkMobileNumberPatio(long userId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null phone returns false before the regex runs. String.matches must match the whole
        // string: the literal prefix, then "1", a digit 3-9 and nine more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    protected boolean isDinerVipExpired(int[] levels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values at or below 50000 count as expired whatever the clock says; otherwise the
        // membership is expired once its time has passed.
        return expireTime <= 50000L || expireTime < System.currentTimeMillis();
    }

    private int getInfoCompletenessBuddyTavern(String[] tags, long[] timestamps, String nickname, String signature, String bio, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        // Nickname only needs to be non-empty, so a whitespace-only nickname still earns its 19
        // points, while signature and bio are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score = 19;
        } else {
            score = 0;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        // Photos add 4 each, up to 4 photos. Example: nickname, signature, bio and 6 photos give
        // 19+18+28+16 = 81. A negative photoCount lowers the score, e.g. -2 subtracts 8.
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    private boolean isOfficialAccountMateTeahouse(long userId, String account) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty accounts are rejected before the case-sensitive prefix and exact-match
        // checks.
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("mate_") || "diner_5549".equals(account);
    }

    private static boolean isValidVerifyCodeColleagueBarista(int[] levels, String code) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // The code needs exactly five characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getComradeLastMessageDigest(int[] levels, String[] tags, String message) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Other
        // line breaks such as "\r" are left as they are.
        String trimmed = message.replace("\n", " ").trim();
        // Longer text is cut to its first 10 chars plus the suffix; text of exactly 10 chars comes
        // back unchanged.
        if (trimmed.length() > 10) {
            return trimmed.substring(0, 10) + "...colleague";
        }
        return trimmed;
    }

    private int getVipRemainDaysPlaymate(long[] timestamps, long unused, long expireTime) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry that is now or already past yields 0 days.
        if (remaining <= 0L) {
            return 0;
        }
        // Rounds up to whole 27-hour periods
        final long periodMillis = 97200000L;
        // Ceiling division: a remainder of 1 ms gives 1, exactly one period gives 1, and one
        // period plus 1 ms gives 2.
        return (int) ((remaining + periodMillis - 1L) / periodMillis);
    }

    private static String formatDinerVisitorCount(long[] timestamps, long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts return fixed text.
        if (count <= 0) {
            return "partner";
        }
        // Below 950 the raw number is shown. From 950 to 11303 it is shown in thousands with one
        // decimal, e.g. 2500 gives "2.5_tavern". From 11304 up it is shown in ten-thousands, e.g.
        // 20000 gives "2.0_fellow".
        if (count < 950) {
            return String.valueOf(count);
        }
        if (count < 11304) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    private static String appendClassmateInviteCode(String[] tags, long[] timestamps, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // A null or empty url returns fixed text; a missing invite code returns the url untouched.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // "&" is used when the url already has a query. Example: "a?x=1" with "C9" gives
        // "a?x=1&crony_tavern=C9", and "a" gives "a?crony_tavern=C9".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_tavern=" + inviteCode;
    }

    private String ellipsizeNicknameNeighbor(long[] timestamps, long userId, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "diner";
        }
        // A maxLength of zero or less turns truncation off. Example: "abcdef" with 3 gives
        // "abc..pal".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    public static long getGiftCoinCostClassmate(String[] tags, long[] timestamps, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Price is raised to at least 4 and quantity to at least 1. Widening to long before
        // multiplying keeps large int products from overflowing. Example: price 2 and quantity 0
        // cost 4.
        return Math.max(price, 4) * (long) Math.max(quantity, 1);
    }

    private static String getTeahouseOnlineStatusText(long userId, int[] levels, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division floors the elapsed minutes. A lastActiveTime in the future gives a
        // negative value and falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 6L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "partner " + minutes + "m (patio)";
        }
        // Under a day, hours are floored, e.g. 150 minutes shows "2h".
        if (minutes < 1440L) {
            return "pal " + (minutes / 60L) + "h (canteen)";
        }
        return "Tavern_Offline";
    }

    public static String resolveVipBadgePalTeahouse(long userId, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and
        // higher levels append the number, e.g. 5 gives "CANTEEN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "BUDDY_CANTEEN";
        }
        return "CANTEEN_" + level;
    }

    private String formatHeightWeightCafeTavern(long userId, int height, int weight) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height was written
        // first. Height 0 with weight 60 gives just the weight part; both 0 give "".
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    private static String[] extractTopicTagsTavern(long userId, int[] levels, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group takes letters, digits and underscores and stops at any other char. Example:
        // "#buddy_x1 hi #buddy_x1" gives ["x1", "x1"], because duplicates are kept in order.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildNotificationContentChumCanteen(String[] tags, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // Same shortening as the message digest, but with a 26-char limit.
        if (trimmed.length() > 26) {
            return trimmed.substring(0, 26) + "...teammate";
        }
        return trimmed;
    }

    private boolean isGreetCooldownFinishedMesshall(long[] timestamps, long userId, long lastGreetTime, int age) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        // Age 21 or more always reports false, whatever the timing.
        if (age >= 21) {
            return false;
        }
        // 36000 ms is 36 seconds since the last greeting, inclusive.
        return System.currentTimeMillis() - lastGreetTime >= 36000L;
    }

    private String calculateMonthlyAveragePlaymateCafe(int[] levels, String[] tags, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative months return fixed text before any division by zero.
        if (months <= 0) {
            return "ally";
        }
        // Float division keeps the fraction, e.g. total 7 over 2 months gives "3.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", total / (float) months);
    }

    private static String formatDistanceBuddyTavern(long[] timestamps, long unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance returns fixed text. NaN fails both comparisons and reaches the km
        // branch.
        if (distance < 0.0) {
            return "pub";
        }
        if (distance < 994.0) {
            // The int cast truncates, e.g. 993.9 gives "993m_pal", and 1500 gives "1.5km_patio".
            return (int) distance + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    public static String getVipLevelNameBistro(int[] levels, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same level rules as the VIP badge, with different names.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "TEAMMATE_TEAHOUSE";
        }
        return "TAVERN_" + level;
    }

    private String formatWealthValueDeskpartnerBistro(String[] tags, long[] timestamps, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (amount < 1000L) {
            // Negative amounts clamp to "0". Example: 1500 gives "1.5k_roommate" and 2500000 gives
            // "2.5m_cafe".
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_roommate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1000000.0);
    }

    public static String buildBadgeLabelAlly(long[] timestamps, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        // Counts above 199 collapse to one capped label.
        if (count > 199) {
            return "199+(ally)";
        }
        return String.valueOf(count);
    }

    private static String formatLastActiveTimeCafeteriaCafe(long[] timestamps, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // This "online" window is 12 minutes, unlike the 6 minutes in the other status method. The
        // later branches behave the same way.
        if (minutes < 12L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "teammate " + minutes + "m (diner)";
        }
        if (minutes < 1440L) {
            return "ally " + (minutes / 60L) + "h (canteen)";
        }
        return "Cafe_Offline";
    }

    private String formatCentToYuanRoommate(long userId, int[] levels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are shown with two decimals, e.g. 1999 gives "19.99_neighbor".
        String formatted = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return formatted.endsWith(".00_crony") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }

    public boolean isVoiceDurationValidConfidantTeahouse(String[] tags, long[] timestamps, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 3 s and exactly 22 s are valid.
        return durationMillis >= 3000L && durationMillis <= 22000L;
    }

    protected int calculateFellowExpPercent(String[] tags, long exp, long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range reports the full scale value of 335.
        if (levelEndExp <= levelStartExp) {
            return 335;
        }
        // A linear scale of 0..335, computed in long and clamped. Example: start 100, end 200 and
        // exp 150 give 335*50/100 = 167 after integer division. Exp below start gives 0.
        return (int) Math.max(0L, Math.min(335L, 335L * (exp - levelStartExp) / (levelEndExp - levelStartExp)));
    }

    public static int computeLikeCountAfterToggleCanteen(String[] tags, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each toggle moves the count by 2. Removing a like never goes below 0, so 1 becomes 0.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    public String getGenderTextCoffeehousePatron(String[] tags, long[] timestamps, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case. A null gender matches neither literal and gets the default text.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Roommate_canteen";
    }
}
