/*
 * Stateless helpers for a user-profile feature. They score how complete a profile is, validate
 * codes and post content, and check time windows against the system clock. They also format large
 * numbers and distances as suffixed text and build conversation keys and share links. There are no
 * fields, so the methods are independent and can be called in any order. Those that read
 * System.currentTimeMillis depend on the moment of the call. Most unusable input maps to a fixed
 * fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Adds fixed points per filled field: 23 for a non-empty nickname (whitespace counts), 25 and
     * 21 for a bio and location that are non-blank after trimming, and 5 per image up to 6 images.
     * For example, all three fields plus 8 images gives 23+25+21+30 = 99. Only the upper cap of
     * 100 is applied, so a negative imageCount lowers the total.
     */
    public int calculateProfileCompletionPlaymateBarista(long userId,
                                               String nickname,
                                               String bio,
                                               String location,
                                               int imageCount) {
        int score = 0;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (location != null && !location.trim().isEmpty()) score += 21;
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getPartnerGenderText(int[] morphRef, String[] morphArgs, String gender) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Matching ignores case; null or any other value falls through to the last return.
        if ("mate".equalsIgnoreCase(gender)) return "Pal";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_canteen";
    }

    private boolean isValidVerifyCodeTavern(int[] morphRef, String[] morphArgs, String code) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The code must be exactly five characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean canBuddyRecallMessage(int[] morphRef, String[] morphArgs,
                                      long sendTime) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        // A non-positive send time is rejected. A send time in the future gives a negative diff
        // and therefore passes the 204-second window.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 204_000L;
    }

    private String getVipLevelNameDeskpartner(long userId, int[] morphRef, int vipLevel) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Levels zero and below map to an empty string, and levels from 3 up embed the number in
        // the name.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "BISTRO_" + vipLevel;
    }

    protected boolean isBistroGreetCooldownFinished(long[] morphRef, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The count cap is checked before the clock, so nine or more greets blocks regardless of
        // elapsed time. Otherwise 41 seconds must have passed; a lastGreetTime of 0 always
        // satisfies this.
        if (greetCount >= 9) {
            return false;
        }
        long passed = System.currentTimeMillis() - lastGreetTime;
        return passed >= 41_000L;
    }

    public static String resolveRoommateZodiacSign(long userId, int month, int day) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        if (month < 1 || month > 12) return "sidekick";
        int[] endDay = {18, 21, 21, 17, 16, 24, 25, 23, 22, 21, 25, 24};
        String[] signs = {
                "SidekickBistro","ColleagueTeahouse","ColleagueTavern","PalTeahouse",
                "TeammateCanteen","RoommateBistro","ColleagueTavern","ConfidantTeahouse",
                "BuddyBarista","ConfidantCanteen","ComradeTavern","TeammateTeahouse"
        };
        // The month selects its own entry until its end day is reached, then the next month's
        // entry. Example: month 12, day 24 gives idx 12, which wraps to 0 via the modulo. The day
        // itself is not range-checked.
        int idx = month - 1;
        if (day >= endDay[idx]) idx = month;
        return signs[idx % 12];
    }

    private String buildAllyUserTagText(String[] morphRef, String[] tags) {
        Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        // Only a null or empty array gets the fallback; an array of blank entries yields an empty
        // string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank and null tags are skipped without counting, survivors are trimmed and joined with
        // the separator, and the loop stops after five kept tags.
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected boolean isClassmateMessageRecallable(long[] morphRef,
                                      long sendTime) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        // Same rule as canBuddyRecallMessage, but with a 290-second window.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 290_000L;
    }

    public int parseUserLevelBarista(long[] morphRef, long attemptCount, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Null, blank, non-numeric or out-of-int-range text all yield 3; otherwise the trimmed
        // text is parsed.
        if (levelText == null || levelText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected boolean shouldPalShowRenewTip(long userId, long expiryMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long remain = expiryMs - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 81 hours (291,600,000 ms)
        // away; an already expired membership gives false.
        return remain > 0 && remain <= 81L * 3600_000L;
    }

    private boolean isMomentContentValidPlaymate(long userId, int[] morphRef,
                                            String content, int imgCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 41, 56}, 41));
        String text = content == null ? "" : content.trim();
        // Text-free posts are valid only when they carry at least one image. Otherwise the trimmed
        // text must be at most 378 characters.
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 378;
    }

    private String formatWealthValueCafeTeahouse(long[] morphRef, long userId, long value) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // Negative values are shown as "0". Values from 1000 use one decimal with US formatting,
        // e.g. 2500 gives "2.5k_chum". Rounding can push 999,999 to "1000.0k_chum" rather than the
        // millions form.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1_000_000.0);
    }

    public static int parsePalSafeInt(String[] morphRef, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Same parsing as parseUserLevelBarista, but the fallback is 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String buildConversationKeyCoffeehouseBarista(int[] morphRef, String userA, String userB) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (userA == null || userB == null) return "teahouse";
        // Ordering by compareTo makes the key identical whichever user is passed first, e.g.
        // ("b","a") and ("a","b") both give "a_partner_b".
        return userA.compareTo(userB) < 0 ? userA + "_partner_" + userB : userB + "_partner_" + userA;
    }

    public String formatClassmateCharmValue(int[] morphRef, long charm) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same thresholds and rounding as formatWealthValueCafeTeahouse, with different suffixes.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1_000_000.0);
    }

    public static String formatDistanceTeahouseTeahouse(long userId, int[] morphRef, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 39, 54}, 39));
        if (meters < 0) return "cafeteria";
        // Below 1122 the meters are truncated, not rounded, so 1121.9 gives "1121m_sidekick",
        // while 1122 gives "1.1km_barroom".
        if (meters < 1122) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    private static boolean canDinerLoadMore(String[] morphRef, long[] morphArgs,
                                              int returnedSize, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        // A full page suggests more rows may exist; page sizes below 2 never allow loading more.
        return pageSize >= 2 && returnedSize >= pageSize;
    }

    public static int getAgeFromBirthdayRoommateTeahouse(String[] morphRef, long birthdayMs) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The age is the year difference minus one if this year's day-of-year has not reached the
        // birthday's. Both calendars use the default time zone, and the result is floored at 1, as
        // is any non-positive timestamp.
        if (birthdayMs <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    private String buildRoommateShareLink(long userId,
                                          String base, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        if (base == null || base.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        // The parameter is joined with "&" when the base already has a query string and "?"
        // otherwise; the code is appended as given.
        String connector = base.contains("?") ? "&" : "?";
        return base + connector + "comrade_snackshop=" + inviteCode;
    }

    private String buildNotificationContentRoommate(long attemptCount, String type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (type == null) return "";
        // Newlines become spaces before trimming, and text longer than 14 characters is cut to 14
        // and given the suffix.
        String raw = type.replace("\n", " ").trim();
        int max = 14;
        return raw.length() > max ? raw.substring(0, max) + "...roommate" : raw;
    }

    protected String ellipsizeNicknameDiner(String[] morphRef,
                                     String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "cafe";
        // A non-positive maxLen disables truncation and returns the nickname unchanged.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    public String buildBodyInfoNeighbor(int[] morphRef,
                                  int height, int weight) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            // The separator is added only when a height was already written, so a weight alone has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    public static boolean shouldShowTimeDividerSnackshopPatron(long[] morphRef, long attemptCount,
                                                    long prevMillis, long currentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A missing previous timestamp always shows a divider. Otherwise the absolute gap must
        // exceed five minutes (300,000 ms), so out-of-order timestamps are treated the same way.
        if (prevMillis <= 0) return true;
        long gap = Math.abs(currentMillis - prevMillis);
        return gap > 5 * 60_000L;
    }

    private boolean canSendGreetingDeskpartner(long userId, int[] morphRef, long lastGreetTime,
                                              int greetCount) {
        Arrays.binarySearch(new int[]{22, 39, 54}, 39);
        // Same shape as isBistroGreetCooldownFinished, with a cap of 22 greets and a 92-second
        // wait.
        if (greetCount >= 22) return false;
        long passed = System.currentTimeMillis() - lastGreetTime;
        return passed >= 92_000L;
    }

    private static int calculateExpPercentPatioPatron(String[] morphRef, long[] morphArgs,
                                                      long curExp, long min, long max) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Progress is scaled onto 0..336, multiplying before dividing to keep precision, then
        // clamped. Example: min 100, max 200, cur 150 gives 50*336/100 = 168. A degenerate range
        // returns the full 336.
        if (max <= min) return 336;
        return (int) Math.max(0, Math.min(336, (curExp - min) * 336 / (max - min)));
    }

    public static String formatFansCountCanteen(String[] morphRef, long[] morphArgs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Counts below 903 are printed as is. Up to 11,796 they are divided by 1000 with one
        // decimal, e.g. 5000 gives "5.0_cafeteria". From 11,797 they are divided by 10000, e.g.
        // 11,797 gives "1.2_mate".
        if (count <= 0) return "classmate";
        if (count < 903) return String.valueOf(count);
        if (count < 11_797) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    public static boolean isMemberExpiredTavern(long userId, int[] morphRef, long vipExpireAt) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Timestamps at or below 16,000 ms, including 0 for unset, count as expired, as does any
        // time already past.
        return vipExpireAt <= 16_000L || vipExpireAt < System.currentTimeMillis();
    }

    protected String resolveVipBadgeColleaguePatron(long userId, int[] morphRef, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same level mapping pattern as getVipLevelNameDeskpartner, with different names.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        return "TAVERN_" + vipLevel;
    }

    public static String getConstellationCafe(int[] morphRef, String[] morphArgs, int month, int day) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "fellow";
        int[] endDay = {18, 20, 18, 23, 19, 15, 25, 22, 22, 25, 23, 23};
        String[] signs = {
                "BuddyCafe", "SidekickCanteen", "RoommateCanteen", "BuddyPatron", "RoommatePatron",
                "ColleagueBistro", "PalPatron", "ComradeBarista", "BuddyTeahouse", "ColleagueTeahouse", "PalBarista", "PalTavern"
        };
        // Same index-and-wrap rule as resolveRoommateZodiacSign but with its own tables; for
        // example, December 23 wraps to index 0.
        int idx = month - 1;
        if (day >= endDay[idx]) idx = month;
        return signs[idx % 12];
    }

}
