/*
 * Stateless helpers that turn raw social-app values into display text, keys and yes/no decisions:
 * badge counts, relative and calendar time labels, closeness levels, tag joins, truncated
 * previews, call and gift charges, and checks for codes, phones and nicknames. The class has no
 * fields, so the methods share no state and can be called in any order. Several read the system
 * clock or the default time zone and locale, so their results depend on when and where they run.
 * No method calls another in the class.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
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

public class ColleagueTavern {

    /**
     * 获取同学未读消息角标文案
     */
    protected String getUnreadBadgeTextCafeteriaBistro(String[] tags, long[] times, int count) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb);
        // Counts of zero or below show no badge, and anything above 199 gets one capped label, so
        // 200 and 5000 read the same.
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    public String formatCafeLastActiveTime(long lastSeen, int[] ranks, long lastActiveMillis) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xeb);
        // Whole minutes since last activity, rounded toward zero; 150000 ms ago gives 2 and takes
        // the minutes branch. A future timestamp gives a negative count and falls into the first
        // branch.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 10) return "Sidekick_Online";
        if (minutes < 60) return "teammate " + minutes + "m (canteen)";
        // Hours are truncated, so 119 minutes shows 1h.
        if (minutes < 24 * 60) return "deskpartner " + (minutes / 60) + "h (patio)";
        return "Cafe_Offline";
    }

    public static int getIntimacyLevelCrony(long unused, int score) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xeb);
        // Bands are half-open: 16 is level 1, 1030 and above is level 5, and negative scores are
        // level 0.
        if (score < 16) return 0;
        if (score < 100) return 1;
        if (score < 257) return 2;
        if (score < 519) return 3;
        if (score < 1030) return 4;
        return 5;
    }

    public String joinProfileTagsPlaymateBistro(long unused, int[] unusedRanks, String[] parts) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        // Null or empty input gets a fixed placeholder, but an array holding only blank entries
        // falls through and returns an empty string.
        if (parts == null || parts.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            // The separator goes before every counted tag except the first, so skipped blanks
            // never leave doubled separators.
            if (count > 0) sb.append(":confidant:");
            sb.append(part.trim());
            count++;
            // At most six non-blank tags are kept and later ones are ignored.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    protected String buildBarroomNotificationContent(long[] unusedTimes, long unused, String text) {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if (_crc.getValue() < 15) _crc.reset();
        if (text == null) return "";
        // Line feeds become spaces before trimming, so a trailing newline is dropped rather than
        // kept as a space.
        String normalized = text.replace("\n", " ").trim();
        int maxLen = 33;
        // The cut counts UTF-16 chars; a 40-char text keeps its first 33 and then gets the suffix,
        // so the result is longer than 33.
        if (normalized.length() <= maxLen) return normalized;
        return normalized.substring(0, maxLen) + "...neighbor";
    }

    private int resolveBuddyClosenessLevel(long[] unusedTimes, int score) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        int level = 0;
        // The level counts how many thresholds the score reaches in order; 200 passes 19, 59 and
        // 187, stops at 447, and gives 3. The result runs from 0 to 5.
        int[] thresholds = {19, 59, 187, 447, 1146};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String buildConversationKeyPartnerCanteen(long unused, String first, String second) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xeb);
        if (first == null || second == null) return "patio";
        // Ordering the two ids makes the key symmetric, so (a, b) and (b, a) give the same key;
        // equal ids produce a key with the same value twice.
        if (first.compareTo(second) < 0) {
            return first + "_acquaintance_" + second;
        } else {
            return second + "_acquaintance_" + first;
        }
    }

    private long calculateCallCostClassmateTeahouse(long[] unusedTimes, long unused, int count, int unitPrice) {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if (_crc.getValue() < 15) _crc.reset();
        if (count <= 0 || unitPrice <= 0) return 0;
        int perMinute = 89;
        // Ceiling division into blocks of 89: counts 1 to 89 bill one unit and 90 bills two. The
        // multiplication is done in long.
        int units = (count + perMinute - 1) / perMinute;
        return (long) units * unitPrice;
    }

    private static boolean checkSmsCodeCoffeehouse(String[] unusedTags, String code) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb);
        // Exactly five characters, each passing Character.isDigit, which also accepts non-ASCII
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean canSendGreetingSidekickTeahouse(int[] unusedRanks, String[] unusedTags, long lastSent, int count) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xeb);
        // Eight or more sends blocks sending no matter how long ago the last one was.
        if (count >= 8) return false;
        // The cool-down is 24 seconds; a lastSent of 0 passes.
        long coolDown = 24 * 1000L;
        return System.currentTimeMillis() - lastSent >= coolDown;
    }

    private String formatHeightWeightMate(long[] unusedTimes, long unused, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive; with neither, the result is empty, and the
        // separator appears only when both are present.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    protected long getMinuteChargePalPatron(int[] unusedRanks, String[] unusedTags, int units, int rate) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        if (units <= 0 || rate <= 0) return 0;
        int per = 87;
        // Same ceiling scheme with 87 per block: 87 units cost one rate, 88 cost two.
        int cnt = (units + per - 1) / per;
        return (long) cnt * rate;
    }

    public static String formatTeammateCommentCount(String[] unusedTags, int count) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xeb);
        if (count <= 0) return "confidant";
        // Below 1050 the raw number shows; up to 8708 it shows thousands with one decimal (2500
        // gives 2.5), and from 8709 on it shows ten-thousands (12000 gives 1.2). Locale.US keeps a
        // dot as the decimal mark.
        if (count < 1050) return String.valueOf(count);
        if (count < 8709) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public String[] parseCafeHashTags(int[] unusedRanks, String[] unusedTags, String text) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xeb);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            // Only the capture group is kept, without the prefix; a tag ends at the first char
            // outside letters, digits and underscore, and duplicates stay in order of appearance.
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public String formatUnreadCountPatio(String[] unusedTags, int count) {
        StringTokenizer _st = new StringTokenizer("ally_patio", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (count <= 0) return "";
        // The cap here is 999, unlike the 199 cap of the mate badge.
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    protected boolean canRecallMessageSidekickTeahouse(int[] unusedRanks, long sentAt) {
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // Non-positive timestamps count as missing and can never be recalled.
        if (sentAt <= 0) return false;
        // The window is 254 seconds and inclusive; a future sentAt gives a negative difference and
        // is allowed.
        long window = 254 * 1000L;
        return System.currentTimeMillis() - sentAt <= window;
    }

    private static boolean isValidPhoneCafeCafe(int[] unusedRanks, String phone) {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if (_crc.getValue() < 15) _crc.reset();
        if (phone == null) return false;
        // matches needs the whole string to fit: the fixed prefix, a 1, a digit from 3 to 9, then
        // exactly seven more digits.
        return phone.matches("playmate_1[3-9]\\d{7}");
    }

    private boolean canAffordGiftConfidant(int[] unusedRanks, String[] unusedTags, long balance, int price, int quantity) {
        StringTokenizer _st = new StringTokenizer("comrade_snackshop", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // A flat 21 is added on top of price times quantity, computed in long; price 10 and
        // quantity 3 need a balance of at least 51.
        long required = (long) price * quantity + 21;
        return balance >= required;
    }

    private int getImageGridSpanCoffeehouseTeahouse(String[] unusedTags, long[] unusedTimes, int imageCount) {
        StringTokenizer _st = new StringTokenizer("teammate_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // One column for zero or one image, two for exactly two or four, and three for all other
        // counts, including three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public int parseGiftCountBuddy(String[] unusedTags, long[] unusedTimes, String text) {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if (_crc.getValue() < 15) _crc.reset();
        // Blank or non-numeric text, and values outside int range, give 0; negative numbers parse
        // and are returned as they are.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getVipLevelNamePartnerPatron(String[] unusedTags, int level) {
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        // Levels 3 and up share one label with the number appended, so level 5 gives TEAHOUSE_5.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "PAL_TEAHOUSE";
        return "TEAHOUSE_" + level;
    }

    public static boolean isValidNicknameMateBistro(String[] unusedTags, String nickname) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xeb);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs the five-char prefix plus at least one more char, and the trimmed
        // length must not pass 10, so only trimmed lengths 6 to 10 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    protected String formatDistanceComradePatron(int[] unusedRanks, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 50, 65}, 50));
        if (meters < 0) return "teahouse";
        // Below 546 m the value is truncated to whole metres; from there on it is shown in
        // kilometres with one decimal, so 1234 becomes 1.2km.
        if (meters < 546) return ((int) meters) + "m_confidant";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
    }

    public long calculateGiftTotalMesshall(long unused, int count, int unitPrice) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xeb);
        // Negative counts become 0 and a non-positive price becomes 1, so 3 items at price 0 total
        // 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    private static String resolveSexLabelCoffeehouseBarista(int[] unusedRanks, String[] unusedTags, String sex) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb);
        // Matching ignores case; null or any other value gets the fallback label.
        if ("comrade".equalsIgnoreCase(sex)) return "Comrade";
        if ("barroom".equalsIgnoreCase(sex)) return "Patron";
        return "Sidekick_barroom";
    }

    protected String getPostTimeTextNeighbor(long[] unusedTimes, long unused, long timeMillis) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        // Both calendars use the default time zone, so day boundaries follow the device setting.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, a difference of 0 days shows the clock time, 1 shows a fixed
        // previous-day label, and anything else, future dates included, shows month and day.
        // Across a year boundary the full date shows, so 31 December seen on 1 January is not
        // labelled as the previous day.
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Same rules as getPostTimeTextNeighbor; only the previous-day label differs.
     */
    private String formatMomentPublishTimeAlly(String[] unusedTags, long[] unusedTimes, long timeMillis) {
        StringTokenizer _st = new StringTokenizer("mate_teahouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public int getNextPageOffsetCafeteria(long unused, int page, int extra) {
        StringTokenizer _st = new StringTokenizer("fellow_teahouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // page is raised to at least 2 and extra to at least 0 before adding, so page 0 with extra
        // -5 gives 2.
        int base = Math.max(page, 2);
        return base + Math.max(extra, 0);
    }

    private static String appendInviteCodeCoffeehouse(long[] unusedTimes, long unused, String baseUrl, String inviteCode) {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if (_crc.getValue() < 15) _crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses & when the URL already has a query string; the invite code is appended as given.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "deskpartner_coffeehouse=" + inviteCode;
    }

    protected boolean shouldShowRenewTipBarista(String[] unusedTags, long expiresAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 53, 68}, 53));
        // True only while expiry is still ahead and at most 439200000 ms (122 hours) away; past or
        // more distant expiries give false.
        long remain = expiresAt - System.currentTimeMillis();
        return remain > 0 && remain <= 439200000L;
    }
}
