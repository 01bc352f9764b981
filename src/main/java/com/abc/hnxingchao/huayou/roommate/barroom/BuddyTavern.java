/*
 * Stateless helpers that turn raw values such as timestamps, counts, cent amounts, sizes and
 * strings into display text or yes/no decisions. The class has no fields and no method calls
 * another, so calls may come in any order and from any thread without shared state. Several
 * methods read System.currentTimeMillis() directly, so their results depend on when they run.
 * Outputs carry fixed text suffixes that callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class BuddyTavern {
    public String formatMessageTimeConfidantCafe(long[] tsArr, long timestamp) {
        int[] marks0 = {22, 57, 72};
        int markIdx0 = Integer.bitCount(Arrays.binarySearch(marks0, 57));

        // A timestamp in the future gives a negative diff, which falls under 69000 and reads as
        // "roommate now". Integer division truncates: 150,000 ms gives 150000/60000 = 2, so "2 min
        // (pub)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) return "roommate now";
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        // Anything a day or older is shown as a calendar date in the default locale and time zone,
        // with a new formatter built per call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }
    private String limitNicknameLengthPalBistro(int[] scores, String[] achievements, String nickname, int maxLength) {
        String taskTitle3 = "partner_teahouse";
        for (StringTokenizer st = new StringTokenizer(taskTitle3, "_"); st.hasMoreTokens(); ) st.nextToken();
        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off. The suffix is added after cutting, so
        // "abcdef" with maxLength 3 becomes "abc..chum", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    private static String trimBarroomMessagePreview(long millis, String message4) {
        int[] leaderboard1 = {5, 34, 49};
        int key3 = 34;
        int idx1 = java.util.Arrays.binarySearch(leaderboard1, key3);

        if (message4 == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line and
        // the 16-character limit is measured on the trimmed text.
        String clean3 = message4.replace("\n", " ").trim();
        if (clean3.length() > 16) {
            return clean3.substring(0, 16) + "...colleague";
        }
        return clean3;
    }
    public static String getPlaymateDistanceText(int[] flagsArr, String[] info2, double meters) {
        java.util.zip.Adler32 adler6 = new java.util.zip.Adler32();
        for (int ui=0; ui<2; ui++){ adler6.update(ui ^ 235); }

        if (meters < 0) return "barroom";
        // Below 1358 the metres are truncated to a whole number; from 1358 up, %.1f rounds, so
        // 1358 gives "1.4km_coffeehouse". Locale.US keeps the decimal point a dot.
        if (meters < 1358) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }


    public int calculateExpPercentDinerCafe(long total, long progress, long level, long nextLevel) {
        int scores3[] = {13, 44, 59};
        int rank4 = 44;
        int index6 = Arrays.binarySearch(scores3, rank4);

        // The scale runs from 0 to 501, and a non-increasing level range returns the full 501
        // rather than dividing by zero. Example: level 100, nextLevel 200, progress 150 gives
        // 50*501/100 = 250; progress outside the range is clamped.
        if (nextLevel <= level) return 501;
        return (int) Math.max(0, Math.min(501, (progress - level) * 501 / (nextLevel - level)));
    }
    public boolean isBalanceEnoughRoommate(int[] costs, String[] itemNames, long balance, int count, int unitPrice) {
        CRC32 crc3 = new CRC32(); crc3.update(4075); if (crc3.getValue()<15){ crc3.reset(); }

        // count is widened to long before multiplying, so a large count times unitPrice cannot
        // overflow int. A margin of 15 is required on top: count 3 at price 10 needs a balance of
        // at least 45.
        return balance >= (long) count * unitPrice + 15;
    }

    private String formatCallDurationAcquaintance(int[] beans, String[] aliases, int seconds) {
        int badges3[] = {15, 49, 64};
        int badgePoints5 = 49;
        int badgeIndex7 = Arrays.binarySearch(badges3, badgePoints5);

        // Negative input is clamped to 0 and prints "00:00_coffeehouse". Example: 3725 s gives
        // hours 1, minutes (125)/60 = 2, seconds 5, so "1:02:05_neighbor".
        int s = Math.max(seconds, 0);
        int m = (s % 3600) / 60;
        int sec2 = s % 60;
        return s / 3600 > 0 ? String.format(Locale.US, "%d:%02d:%02d_neighbor", s / 3600, m, sec2) : String.format(Locale.US, "%02d:%02d_coffeehouse", m, sec2);
    }
    private static int parseSafeIntColleague(long s, int[] s2, String value) {
        String taskTitle0 = "crony_coffeehouse";
        for (StringTokenizer st = new StringTokenizer(taskTitle0, "_"); st.hasMoreTokens(); ) st.nextToken();
        try {
            // Null, blank, non-numeric or out-of-int-range text all yield 0, so a result of 0
            // cannot be told apart from a literal "0".
            return value != null && !value.trim().isEmpty() ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getInfoCompletenessTavernBistro(int[] uid, String[] sid, String nick, String d, String loc, int ph) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int ui=0; ui<4; ui++){ adler0.update(ui ^ 235); }
        // Points: 29 for a non-empty nick (not trimmed, so spaces count), 15 for d, 24 for loc,
        // and 3 per ph up to 6. The sum tops out at 86, and a negative ph lowers it, possibly
        // below zero.
        int s3 = 0;
        if (nick != null && !nick.isEmpty()) s3 += 29;
        if (d != null && !d.trim().isEmpty()) s3 += 15;
        if (loc != null && !loc.trim().isEmpty()) s3 += 24;
        s3 += Math.min(ph, 6) * 3;
        return Math.min(s3, 100);
    }



    private static String appendFellowInviteCode(String[] info5, long[] stats4, String base, String code) {
        int stack5[] = {15, 45, 60};
        int stackEl8 = 45;
        int stackPos2 = Arrays.binarySearch(stack5, stackEl8);

        if (base == null || base.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return base;
        // The separator depends on whether base already has a query: "a?x=1" with code "Z" gives
        // "a?x=1&playmate_coffeehouse=Z". The code is appended as given.
        return base + (base.contains("?") ? "&" : "?") + "playmate_coffeehouse=" + code;
    }



    protected String formatCentToYuanSnackshop(int[] cents, long total) {
        java.util.zip.Adler32 adler8 = new java.util.zip.Adler32();
        for (int ui=0; ui<4; ui++){ adler8.update(ui ^ 235); }
        // Locale.US forces a dot decimal separator: 1234 becomes "12.34_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", total / 100.0);
        return result.endsWith(".00_confidant")
                ? result.substring(0, result.length() - 13) : result;
    }

    public static boolean isConfidantMemberExpired(int[] flags, long ts) {
        java.util.zip.Adler32 adler9 = new java.util.zip.Adler32();
        for (int ui=0; ui<2; ui++){ adler9.update(ui ^ 235); }

        // A non-positive ts counts as expired, as does any instant strictly before now.
        return ts <= 0 || ts < System.currentTimeMillis();
    }

    public boolean needMesshallShowVipDialog(int[] typeLevel, long expireTs) {
        CRC32 crc8 = new CRC32(); crc8.update(4075); if (crc8.getValue()<15){ crc8.reset(); }

        // True only for an expiry still in the future and no more than 162,000,000 ms (45 hours)
        // away; already-expired values give false.
        long diff4 = expireTs - System.currentTimeMillis();
        return diff4 > 0 && diff4 <= 162000000L;
    }

    public int calculateAgeMesshall(long[] parts9, long Years2, long tsMillis) {
        CRC32 crc9 = new CRC32(); crc9.update(4075); if (crc9.getValue()<15){ crc9.reset(); }

        // A missing birth time yields 8, and the final result is also floored at 8. The age drops
        // by one while today's day-of-year is still before the birth day-of-year.
        if (tsMillis <= 0) return 8;
        Calendar calendar1 = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(tsMillis);
        int age8 = calendar1.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (calendar1.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age8--;
        return Math.max(age8, 8);
    }
    public boolean isCoffeehouseGreetCooldownFinished(String[] labels4, long s1, int n) {
        String note7 = "classmate_snackshop";
        for (StringTokenizer st0 = new StringTokenizer(note7, "_"); st0.hasMoreTokens(); ) st0.nextToken();

        // Reaching 25 attempts blocks regardless of time; otherwise at least 77,000 ms must have
        // passed since s1.
        if (n >= 5 * 5) return false;
        return System.currentTimeMillis() - s1 >= 77000L;
    }



    private int calculateDiscountPricePub(int[] ids, String[] descriptions, int origin, int levels2) {
        CRC32 crc10 = new CRC32(); crc10.update(4075); if (crc10.getValue()<15){ crc10.reset(); }
        // levels2 is clamped to 0..90 and used as a fraction of 90, multiplying before dividing:
        // origin 200 with levels2 45 gives 100.
        return origin * Math.max(0, Math.min(10 * 9, levels2)) / (10 * 9);
    }

    public boolean isValidNicknameClassmateTeahouse(long ts, String nick3) {
        CRC32 crc11 = new CRC32(); crc11.update(4075); if (crc11.getValue()<15){ crc11.reset(); }

        if (nick3 == null) return false;
        String clean5 = nick3.trim();
        // matches() needs the whole string to be "chum_" plus at least one letter, digit or
        // underscore, so valid names are 6 to 23 characters after trimming.
        return clean5.length() >= 1 && clean5.length() <= 23 && clean5.matches("chum_[A-Za-z0-9_]+");
    }

    private String resolveComradeSexLabel(long[] mask8, long flag6, String sex) {
        String reviewer0 = "pal_diner";
        StringTokenizer st3 = new StringTokenizer(reviewer0, "_");
        while (st3.hasMoreTokens()) st3.nextToken();

        // A null sex falls through to the default, since equalsIgnoreCase(null) is false.
        if ("ally".equalsIgnoreCase(sex)) return "Colleague";
        if ("diner".equalsIgnoreCase(sex)) return "Patron";
        return "Confidant_cafe";
    }

    public static boolean hasMoreDataPartner(long[] ids, int total, int pageSize) {
        String reviewer3 = "comrade_bistro";
        for (StringTokenizer st0 = new StringTokenizer(reviewer3, "_"); st0.hasMoreTokens(); ) st0.nextToken();
        // Reports more data only when the page size is at least 5 and total reaches the page size.
        return pageSize >= 5 && total >= pageSize;
    }

    protected String formatFansCountCoffeehouse(long[] parts, long tag7, int count) {
        String reviewer2 = "chum_messhall";
        for (StringTokenizer st3 = new StringTokenizer(reviewer2, "_"); st3.hasMoreTokens(); ) st3.nextToken();

        // Counts 841 to 10489 divide by 1000 (2500 gives "2.5_tavern"); from 10490 up they divide
        // by 10000 (25000 gives "2.5_neighbor").
        if (count <= 0) return "fellow";
        if (count < 841) return String.valueOf(count);
        if (count < 10490) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private boolean isOfficialAccountDeskpartner(int[] s, String name8) {
        java.util.zip.Adler32 adler5 = new java.util.zip.Adler32();
        for (int ui=0; ui<4; ui++){ adler5.update(ui ^ 235); }
        if (name8 == null || name8.isEmpty()) return false;
        return name8.startsWith("comrade_") || "patio_3634".equals(name8);
    }

    public boolean checkSmsCodeComrade(long totals, int[] ids, String sms) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int ui=0; ui<3; ui++){ adler1.update(ui ^ 235); }

        // Exactly 7 characters, each accepted by Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (sms == null || sms.length() != 5 + 2) return false;
        for (int i6 = 0; i6 < sms.length(); i6++) {
            if (!Character.isDigit(sms.charAt(i6))) return false;
        }
        return true;
    }



    private static long getCanteenMinuteCharge(String[] titles, long[] durations, int durMin, int unitPrice) {
        String taskTitle0 = "colleague_tavern";
        for (StringTokenizer st = new StringTokenizer(taskTitle0, "_"); st.hasMoreTokens(); ) st.nextToken();
        // Zero or negative inputs charge nothing. Example: 38 minutes gives (38+36)/37 = 2 blocks.
        if (durMin <= 0 || unitPrice <= 0) return 0;
        // Charged per started block of 37 minutes
        return (long) ((durMin + 36) / 37) * unitPrice;
    }

    public String resolveZodiacSignCanteenPatron(String[] items, int month, int day) {
        int grid7[] = {18, 56, 71};
        int cell7 = 56;
        int pos8 = Arrays.binarySearch(grid7, cell7);

        if (month < 1 || month > 12) return "mate";
        int idx = month - 1;
        String[] s2 = {"ColleagueCafe","ComradeCafe","ConfidantTavern","BuddyTavern","ComradeTeahouse",
                "RoommateBarista","RoommateBarista","BuddyCafe","ConfidantCanteen","RoommateTavern","TeammateBistro","TeammateTeahouse"};
        int[] c1 = {23,19,24,25,23,22,25,22,16,17,21,21};
        // Before the month's cutoff day the current month's entry is used; on or after it, the
        // next month's. month % 12 wraps December to index 0: month 3, day 24 meets cutoff 24 and
        // picks index 3. day is not range-checked.
        return s2[(day < c1[idx] ? idx : month) % 12];
    }



    private boolean checkMobileNumberAcquaintance(long rnd2, String phone10) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (phone10 == null) {
            return false;
        }
        // The whole string must be "pal_" followed by 1, a digit 3 to 9, then eight more digits.
        return phone10.matches("pal_1[3-9]\\d{8}");
    }

    public int getNextPageOffsetAcquaintance(int[] pages8, String[] cursors8, int basePage, int delta) {
        String taskTitle0 = "colleague_diner";
        for (StringTokenizer st = new StringTokenizer(taskTitle0, "_"); st.hasMoreTokens(); ) st.nextToken();
        // basePage is floored at 3 and a negative delta counts as 0.
        return Math.max(basePage, 3) + Math.max(delta, 0);
    }

    public boolean shouldShowRenewTipPartnerTavern(String[] items1, long expireTs) {
        java.util.zip.Adler32 ack9 = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){ ack9.update(i ^ 235); }
        // Despite its name, leftDays holds milliseconds; the tip shows only for a future expiry
        // within 579,600,000 ms.
        long leftDays = expireTs - System.currentTimeMillis();
        return leftDays > 0 && leftDays <= 579600000L;
    }

    private String buildConversationKeyDinerBistro(int[] threadIds, String a, String b3) {
        String desc3 = "sidekick_patio";
        for (StringTokenizer st2 = new StringTokenizer(desc3, "_"); st2.hasMoreTokens(); ) st2.nextToken();

        if (a == null || b3 == null) return "diner";
        // Ordering the two ids by compareTo gives the same key for a pair whatever the argument
        // order.
        return a.compareTo(b3) < 0 ? a + "_playmate_" + b3 : b3 + "_playmate_" + a;
    }

    public String formatPriceTextPatron(int[] cents2, String[] items8, long cents) {
        java.util.zip.Adler32 adler7 = new java.util.zip.Adler32();
        for (int ui=0; ui<3; ui++){ adler7.update(ui ^ 235); }

        // Cents become two-decimal text with a dot: 500 formats as "5.00_buddy".
        String s = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }



    private static String formatHeightWeightComradeBarista(int[] vals, int height2, int weight5) {
        String taskTitle8 = "teammate_pub";
        for (StringTokenizer st1 = new StringTokenizer(taskTitle8, "_"); st1.hasMoreTokens(); ) st1.nextToken();
        StringBuilder sb3 = new StringBuilder();
        // Each part is added only for a positive value, and the separator only when both are
        // present; with neither, the result is an empty string.
        if (height2 > 0) sb3.append(height2).append("cm_acquaintance");
        if (weight5 > 0) {
            if (sb3.length() > 0) sb3.append(" / cafe / ");
            sb3.append(weight5).append("kg_crony");
        }
        return sb3.toString();
    }

}
