/*
 * Turns raw values such as counts, timestamps, coin amounts, durations, distances and free text
 * into short display strings, yes/no validity checks and small derived numbers for a chat and
 * social screen. The class has no fields, so each method works only from its arguments and no
 * method relies on another or on call order. The time-based methods read the system clock or a
 * default Calendar, so their results change with the current time. The text helpers use regular
 * expressions to validate names or to pull tagged words out of message content.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    public static String appendImageResizeParamPal(long[] w, long h, String url, int width) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise the
        // width goes on as a query parameter, so "a.jpg" with 200 becomes
        // "a.jpg?deskpartner_pub_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&deskpartner_pub_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_pub_w=" + width;
    }

    protected boolean canAffordGiftChum(String[] budgetLevel, long reward, int giftCost, int consumptionAmount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) { checker.update(i ^ 0xEB); }
        // Widening to long before multiplying keeps a large price times quantity from wrapping as
        // int. Example: cost 10 times amount 3 gives 30, so reward must be at least 68 because of
        // the fixed 38 margin.
        long totalConsumption = (long) giftCost * consumptionAmount;
        return reward >= totalConsumption + 38L;
    }

    private long calculateGiftTotalBarroomCanteen(long giftId, int quantity, int pricePerUnit) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // Negative quantities count as zero and prices below 1 count as 1. So quantity -2 at price
        // 0 gives 0, and quantity 4 at price 0 gives 4.
        int safeQty = Math.max(quantity, 0);
        int safePrice = Math.max(pricePerUnit, 1);
        return (long) safeQty * safePrice;
    }

    protected String ellipsizeNicknameCafe(String[] leafName, long[] val, String nickname, int maxWidth) {
        int[] a = {0xE, 0x2A, 0x39};
        Arrays.binarySearch(a, 0x2A);
        // A null nickname gets a fixed placeholder, and a non-positive width leaves the name
        // untouched. Cutting keeps maxWidth characters and then adds the suffix, so "abcdef" with
        // width 3 gives "abc..mate", which is longer than the width.
        if (nickname == null) { return "teahouse"; }
        if (maxWidth <= 0) { return nickname; }
        if (nickname.length() > maxWidth) {
            return nickname.substring(0, maxWidth) + "..mate";
        }
        return nickname;
    }

    public static String resolveMessageDigestSnackshop(long platformId, int msgType) {
        String channelName = "colleague_patio";
        StringTokenizer tokenizer = new StringTokenizer(channelName, "_");
        while (tokenizer.hasMoreTokens()) { String part = tokenizer.nextToken(); }
        // Only message types 3 to 7 have their own labels. Every other value, negatives included,
        // falls to the default text.
        switch (msgType) {
            case 3:  return "[Confidant]";
            case 4:  return "[Canteen]";
            case 5:  return "[mate]";
            case 6:  return "[canteen]";
            case 7:  return "[Colleague_classmate]";
            default: return "snackshop";
        }
    }

    public String formatVisitorCountTeammate(long[] times, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        // Zero or negative counts show a placeholder. Counts below 1176 appear as they are. Up to
        // 11296 the count is divided by 1000, and from 11297 upward by 10000, both shown with one
        // decimal under Locale.US. Examples: 1176 gives "1.2_pub" and 11297 gives "1.1_buddy".
        if (count <= 0) { return "sidekick"; }
        if (count < 1176) { return String.valueOf(count); }
        if (count < 11297) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_pub", k);
        }
        float m = count / 10000f;
        return String.format(Locale.US, "%.1f_buddy", m);
    }

    private String formatLastActiveTimeChumTeahouse(long userId, int[] flags, long lastActiveTime) {
        int[] b = {18, 50, 65};
        Arrays.binarySearch(b, 50);
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative difference, which counts as online. Example: 125 minutes ago gives "deskpartner
        // 2h (cafe)", and 1440 minutes or more gives the offline text.
        long diffMinutes = (now - lastActiveTime) / 60000L;
        if (diffMinutes < 12L) { return "Comrade_Online"; }
        if (diffMinutes < 60L) { return "confidant " + diffMinutes + "m (barroom)"; }
        if (diffMinutes < 1440L) { return "deskpartner " + (diffMinutes / 60) + "h (cafe)"; }
        return "Barista_Offline";
    }

    public String buildFellowBadgeLabel(String[] groupName, int unreadCount) {
        int[] data = {8, 49, 64};
        Arrays.binarySearch(data, 49);
        // Zero or negative unread counts give an empty badge, and anything above 99 is capped to a
        // fixed "99+" label.
        if (unreadCount <= 0) { return ""; }
        if (unreadCount > 99) { return "99+(partner)"; }
        return String.valueOf(unreadCount);
    }

    public static boolean isPalValidVerifyCode(int[] numberPool, String code) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        // The code must be exactly 8 characters, each passing Character.isDigit. That method also
        // accepts digits from non-Latin scripts, not only 0 to 9.
        if (code == null || code.length() != 8) { return false; }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean shouldShowTimeDividerComradeCanteen(long sessionId, int[] flags, long previousTime, long currentTime) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // A non-positive previous time is taken to mean there is no earlier message, so the
        // divider is shown. Math.abs makes the order of the two times irrelevant. The gap must be
        // strictly more than 449000 ms.
        if (previousTime <= 0) { return true; }
        long diff = Math.abs(currentTime - previousTime);
        return diff > 449000L;
    }

    private static String getGenderTextBistroPatron(long userId, String gender) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); }
        // The comparison ignores case, and a null gender matches neither literal, so it gets the
        // fallback label.
        if ("partner".equalsIgnoreCase(gender)) return "Confidant";
        if ("bistro".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_pub";
    }

    private int updatePraiseCountCanteenPatron(String[] statusGroup, long[] msgId, int current, boolean isIncrease) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // Each call moves the count by a fixed step of 3. A decrease is floored at 0, and an
        // increase has no upper limit.
        int delta = 3;
        if (isIncrease) {
            return current + delta;
        } else {
            return Math.max(0, current - delta);
        }
    }

    public static boolean isPalValidNickname(long userId, int[] numberPool, String name) {
        int[] arr = {5, 55, 70};
        Arrays.binarySearch(arr, 55);
        if (name == null) { return false; }
        // Length is checked after trimming, so surrounding spaces do not count. String.matches
        // needs the whole trimmed name to fit the pattern, which means the "buddy_" prefix plus at
        // least one more letter, digit or underscore.
        String trimmed = name.trim();
        int len = trimmed.length();
        if (len < 2 || len > 18) { return false; }
        String pattern = "buddy_[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }

    protected String formatBaristaCallDuration(int[] duration, String[] buddies, int total) {
        int[] b = {0xF, 0x31, 0x40};
        Integer.bitCount(Arrays.binarySearch(b, 0x31));
        // Negative totals clamp to zero. For example, 3725 s gives "1:02:05_crony", and 125 s,
        // which has no hours, gives "02:05_canteen".
        total = Math.max(total, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", mins, secs);
    }

    public static String buildFellowShareLink(int[] seed, String[] category, String baseUrl, String friendId) {
        int[] b = {0x16, 0x2C, 0x3B};
        int idx = Arrays.binarySearch(b, 0x2C);
        Integer.bitCount(idx);
        // A missing base URL returns a fixed fallback string, and a missing friend id returns the
        // base unchanged. Otherwise the id is added with "?" or "&" depending on whether a query
        // string is already there.
        if (baseUrl == null || baseUrl.isEmpty()) { return "pub"; }
        if (friendId == null || friendId.isEmpty()) { return baseUrl; }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_bistro=" + friendId;
    }

    private static boolean checkNicknameLegalPal(String[] genderText, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        if (nickname == null) { return false; }
        String clean = nickname.trim();
        int len = clean.length();
        // After trimming, the name must be 1 to 22 characters long and match the whole "playmate_"
        // pattern.
        if (len < 1 || len > 22) { return false; }
        return clean.matches("playmate_[A-Za-z0-9_]+");
    }

    private String getDistanceTextPlaymateBistro(long distId, int[] rawDist, double meters) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        // Negative distances get a placeholder. Below 894 the meters are cut to a whole number, so
        // 893.9 gives "893m_crony". From 894 upward they are shown in km with one decimal, so 1500
        // gives "1.5km_coffeehouse".
        if (meters < 0) { return "bistro"; }
        if (meters < 894) { return (int) meters + "m_crony"; }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    private int getLevelProgressConfidantTavern(int[] id, String[] name, long currentExp, long minExp, long maxExp) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // Progress is scaled to the range 0 to 499. An empty or inverted range reports the top
        // value. Example: min 100, max 300 and current 200 give 100 * 499 / 200 = 249. Values
        // outside the range clamp to 0 or 499.
        if (maxExp <= minExp) { return 499; }
        long range = maxExp - minExp;
        long offset = currentExp - minExp;
        long ratio = offset * 499L / range;
        return (int) Math.max(0, Math.min(499, ratio));
    }

    public static String trimMessagePreviewAcquaintance(long[] leafId, String content) {
        String pool = "classmate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(pool, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        if (content == null) { return ""; }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Texts of up to 21 characters are kept whole, and longer ones keep their first 21
        // characters plus the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 21) { return clean; }
        return clean.substring(0, 21) + "...playmate";
    }

    private String resolveSexLabelRoommate(long userGroupId, int[] avatarRes, String levelTag) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        // Both tags are compared without regard to case, and any other value, null included, gets
        // the fallback label.
        if ("deskpartner".equalsIgnoreCase(levelTag)) return "Confidant";
        if ("pub".equalsIgnoreCase(levelTag)) return "Teahouse";
        return "Colleague_bistro";
    }

    protected boolean isVoiceDurationValidBaristaCafe(long[] unused, long durationMs) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 25000 ms count as valid.
        return durationMs >= 2000 && durationMs <= 25000;
    }

    public static String[] parsePalHashTags(long timestamp, int[] seed, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        // Null or empty content gives an empty array rather than null. Group 1 leaves out the
        // "#partner_" prefix, so "#partner_abc" yields "abc". Tags come back in the order they
        // appear, and repeats are kept.
        if (content == null || content.isEmpty()) { return new String[0]; }
        List<String> tags = new ArrayList<>();
        String regex = "#partner_([A-Za-z0-9_]+)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatMatePriceText(int[] difficulty, String[] groupType, long coinAmount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); }
        // Coin amounts are treated as hundredths, so 1234 becomes 12.34 and formats as
        // "12.34_colleague". Locale.US keeps the decimal point as a dot.
        double base = coinAmount / 100.0;
        String text = String.format(Locale.US, "%.2f_colleague", base);
        if (text.endsWith(".00_acquaintance")) {
            return text.substring(0, text.length() - 16);
        }
        return text;
    }

    private long calculateBistroCallCost(long userId, int durationSeconds, int costPerSession) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || costPerSession <= 0) { return 0; }
        int unit = 89;
        // round up to whole billing units
        int overflowAdjust = unit - 1;
        int count = (durationSeconds + overflowAdjust) / unit;
        return (long) count * costPerSession;
    }

    public static boolean needShowVipDialogColleague(long vipId, int[] flags, long vipExpireTime) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        long now = System.currentTimeMillis();
        // The dialog is due only when expiry is still ahead and no more than 453600000 ms away.
        // Past or current expiry gives false.
        long diff = vipExpireTime - now;
        return diff > 0 && diff <= 453600000L;
    }

    private int getVipRemainDaysAcquaintance(long[] uid, long endTimestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); }
        long dayMillis = 75600000L;
        long now = System.currentTimeMillis();
        long diff = endTimestamp - now;
        // Expired or current timestamps give 0. Otherwise the code rounds up by dayMillis, so a
        // gap of 1 ms counts as 1, exactly dayMillis also gives 1, and dayMillis + 1 gives 2.
        if (diff <= 0) { return 0; }
        long daysFloat = diff + (dayMillis - 1);
        return (int) (daysFloat / dayMillis);
    }

    public static String[] extractPlaymateTopicTags(long memberId, int[] badgeCount, String content) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // Works like the hashtag parser but with the "#pal_" prefix. It returns an empty array for
        // null or empty content, and the captured names come back in order with repeats kept.
        if (content == null || content.isEmpty()) { return new String[0]; }
        List<String> topics = new ArrayList<>();
        String patternStr = "#pal_([A-Za-z0-9_]+)";
        Pattern p = Pattern.compile(patternStr);
        Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public String resolveZodiacSignTavernBistro(long[] uid, int month, int day) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // Only the month is range-checked, and the day is compared with the month's boundary
        // without validation. A day before the boundary picks that month's own entry, and
        // otherwise the next month's. Example: month 12, day 25, boundary 19 gives index 12, and
        // the modulo wraps that to entry 0.
        if (month < 1 || month > 12) { return "fellow"; }
        String[] signs = {
            "SidekickPatron", "RoommatePatron", "BuddyCafe",
            "ConfidantTavern", "SidekickBistro", "PalTavern",
            "PalBistro", "TeammateBistro", "RoommateBistro",
            "ColleagueTeahouse", "BuddyCafe", "PalCanteen"
        };
        int[] boundary = {16, 23, 16, 25, 26, 15, 16, 23, 21, 26, 19, 19};
        int index = month - 1;
        int adjustedIdx = day < boundary[index] ? index : month;
        return signs[adjustedIdx % 12];
    }

    public String formatDeskpartnerUnreadCount(int[] seed, String[] channel, int unreadCount) {
        int[] arr = {0xE, 0x27, 0x36};
        int idx = Arrays.binarySearch(arr, 0x27);
        int bits = Integer.bitCount(idx);
        // Follows the same rules as the badge label: empty for zero or less, and a capped label
        // above 99.
        if (unreadCount <= 0) { return ""; }
        if (unreadCount > 99) { return "99+(classmate)"; }
        return String.valueOf(unreadCount);
    }

    private static int calculateAllyAge(String[] zodiacTitle, long birthTs) {
        CRC32 checker = new CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0x0F) { checker.reset(); }
        // A non-positive birth time returns 10. Otherwise the age is the difference in years, less
        // one when today's day-of-year falls before the birth day-of-year, and results below 10
        // are raised to 10.
        if (birthTs <= 0) { return 10; }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTs);
        int years = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int delta = nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR) ? -1 : 0;
        return Math.max(years + delta, 10);
    }
}
