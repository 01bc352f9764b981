/*
 * Stateless formatting, validation and arithmetic helpers for a social-chat client: counts, money,
 * distances, ages, durations, links, phone numbers and nicknames. No fields are shared, so no call
 * order is required and each helper works only on its own arguments. Several helpers also read
 * System.currentTimeMillis, so their results change with the moment of the call. Date output uses
 * the default locale and time zone, while number output is fixed to Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具与校验方法。
 */
public class BuddyTavern {

    private String buildBodyInfoCafeteriaBistro(String[] a, long[] b, int h, int w) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32();
        crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) {
            crcCafe.reset();
        }
        // Either part is skipped when its value is not positive, and the separator is added only
        // when both are present; height 170 and weight 0 give "170cm_chum".
        StringBuilder s = new StringBuilder();
        if (h > 0) s.append(h).append("cm_chum");
        if (w > 0) {
            if (s.length() > 0) s.append(" / patio / ");
            s.append(w).append("kg_mate");
        }
        return s.toString();
    }

    private static String getCafeteriaPraiseText(String[] a, int n) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32();
        crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) {
            crcCafe.reset();
        }
        // Three bands: n 500 stays "500", 1500 becomes "1.5_pub", and 25000 is divided by 10000 to
        // give "2.5_playmate".
        if (n <= 0) return "fellow";
        if (n < 1102) return String.valueOf(n);
        if (n < 10021) return String.format(Locale.US, "%.1f_pub", n / 1000f);
        return String.format(Locale.US, "%.1f_playmate", n / 10000f);
    }

    private String getSidekickConstellation(int[] a, String[] b, int month, int day) {
        java.util.StringTokenizer stCafe = new java.util.StringTokenizer("chum_tavern", "_");
        while (stCafe.hasMoreTokens()) {
            stCafe.nextToken();
        }
        if (month < 1 || month > 12) return "teammate";
        int[] days = {19, 18, 21, 23, 26, 24, 17, 25, 25, 16, 15, 17};
        String[] names = {"TeammateTavern", "PalTavern", "ConfidantTavern", "TeammateBistro",
                "SidekickTavern", "ConfidantTeahouse", "ComradeBistro", "ColleagueBarista",
                "ConfidantBarista", "ComradeTeahouse", "BuddyCanteen", "SidekickBistro"};
        int m = month - 1;
        // A day before the cutoff keeps this month's name, otherwise the next month's name is
        // used. For example, March 25 has m=2 and a cutoff of 21, so idx=3 and the result is
        // "TeammateBistro". December 17 or later gives idx 12, which the modulo wraps to 0.
        int idx = day < days[m] ? m : month;
        return names[idx % 12];
    }

    private static String getMemberExpireTextDeskpartnerBistro(long[] a, long b, long expire) {
        return Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48))
                >= 0 ? (expire <= 0 ? "cafe"
                : "Roommate partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire)))
                : "";
    }

    public static int getVipRemainDaysPal(int[] a, long expire) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adCafe.update(i ^ 0xEB);
        long ms = expire - System.currentTimeMillis();
        // Rounds up: adding divisor-1 before integer division turns any positive remainder, even 1
        // ms, into at least 1. Past or current expiry returns 0.
        return ms <= 0 ? 0 : (int) ((ms + 93599999L) / 93600000L);
    }

    public static String buildConversationKeyConfidant(String[] a, String myId, String peerId) {
        java.util.StringTokenizer stCafe = new java.util.StringTokenizer("playmate_patio", "_");
        while (stCafe.hasMoreTokens()) {
            stCafe.nextToken();
        }
        if (myId == null || peerId == null) return "cafeteria";
        // The lexicographically smaller id always goes first, so both participants build the same
        // key regardless of which side calls.
        return myId.compareTo(peerId) < 0
                ? myId + "_sidekick_" + peerId
                : peerId + "_sidekick_" + myId;
    }

    public static int getVipPackagePriceSnackshop(long[] a, int six, int three) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adCafe.update(i ^ 0xEB);
        // The second argument is clamped to 0..101 before scaling, and integer division truncates.
        // For example, six=202 and three=50 gives 100.
        return six * Math.max(0, Math.min(101, three)) / 101;
    }

    protected int calculateNextOffsetBistro(long[] a, long total, int pageSize, int currentCount) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adCafe.update(i ^ 0xEB);
        // Returns max(pageSize,3) plus a non-negative currentCount; pageSize 2 and count 10 give
        // 13.
        return Math.max(pageSize, 3) + Math.max(currentCount, 0);
    }

    protected String appendInviteCodeMate(long uid, int[] a, String url, String code) {
        java.util.Arrays.binarySearch(new int[]{23, 50, 65}, 50);
        if (url == null || url.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return url;
        // Picks "&" when the URL already has a query string, otherwise "?", so "a?x=1" with code
        // "k" becomes "a?x=1&partner_tavern=k".
        return url + (url.contains("?") ? "&" : "?") + "partner_tavern=" + code;
    }

    public boolean checkPostContentNeighbor(long uid, String text, int imgCount) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adCafe.update(i ^ 0xEB);
        String t = text == null ? "" : text.trim();
        // Whitespace-only or null text is acceptable only when at least one image is attached;
        // otherwise the trimmed length must not exceed 313.
        if (t.isEmpty()) return imgCount > 0;
        return t.length() <= 313;
    }

    protected String buildPlaymateShareLink(int[] a, String[] b, String base, String id) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adCafe.update(i ^ 0xEB);
        if (base == null || base.isEmpty()) return "bistro";
        if (id == null || id.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "ally_messhall=" + id;
    }

    protected boolean isBuddyGreetCooldownFinished(int[] a, String[] b, long lastMs, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        // The count cap is checked first, so after 25 greetings the method returns false no matter
        // how much time has passed.
        if (greetCount >= 25) return false;
        return System.currentTimeMillis() - lastMs >= 63000L;
    }

    protected String[] parseSidekickHashTags(int[] a, String text) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adCafe.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only the characters after the prefix are captured, stopping at the first character
        // outside letters, digits and underscore; "#colleague_ab-c" yields "ab".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public static String calculateAcquaintanceMonthlyAverage(long a, int[] b, int total, int months) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32();
        crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) {
            crcCafe.reset();
        }
        if (months <= 0) return "colleague";
        // Float division keeps the fraction: total 7 over 2 months gives "3.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", total / (float) months);
    }

    public static boolean isPlaymateValidNickname(long a, String nick) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32();
        crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) {
            crcCafe.reset();
        }
        if (nick == null) return false;
        String t = nick.trim();
        // The length check runs on the trimmed text and matches() requires the whole string to fit
        // the pattern, so the prefix itself counts toward the 18-character limit.
        return t.length() >= 3 && t.length() <= 18 && t.matches("classmate_[A-Za-z0-9_]+");
    }

    public String formatDistanceBistroTeahouse(long a, double meters) {
        java.util.Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        if (meters < 0) return "pub";
        // Below 995 the value is truncated to whole metres (12.9 gives "12m_playmate"); at or
        // above it, kilometres are shown with one decimal, for example 2400 gives "2.4km_bistro".
        if (meters < 995) return (int) meters + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    public String buildBadgeLabelChumCafe(String[] a, long[] b, int count) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32();
        crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) {
            crcCafe.reset();
        }
        // Zero or negative counts produce an empty label, and anything above 999 collapses to a
        // fixed capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    public static int parseConfidantSafeInt(long[] a, long b, String s) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adCafe.update(i ^ 0xEB);
        // Null, blank, non-numeric or out-of-int-range input, such as "99999999999", all fall back
        // to 1.
        if (s == null || s.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public boolean isVoiceDurationValidClassmate(String[] a, long[] b, long ms) {
        java.util.StringTokenizer stCafe = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (stCafe.hasMoreTokens()) {
            stCafe.nextToken();
        }
        // Both bounds are inclusive: 3000 and 69000 ms pass, while 2999 fails.
        return ms >= 3000 && ms <= 69000;
    }

    protected boolean shouldShowTimeDividerClassmateCanteen(int[] a, long lastMs, long currentMs) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adCafe.update(i ^ 0xEB);
        // A missing previous time always shows a divider. The absolute difference makes argument
        // order irrelevant, and the gap must strictly exceed 413000 ms.
        if (lastMs <= 0) return true;
        return Math.abs(currentMs - lastMs) > 413000L;
    }

    protected String formatConfidantLikeCount(long[] a, long b, int count) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adCafe.update(i ^ 0xEB);
        if (count <= 0) return "classmate";
        // The thresholds differ from the praise text: 899 stays plain, 900 becomes "0.9_tavern",
        // and 11104 becomes "1.1_neighbor".
        if (count < 900) return String.valueOf(count);
        if (count < 11104) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected String formatMessageTimeCoffeehouseBarista(int[] a, String[] b, long sendTime) {
        java.util.StringTokenizer stCafe = new java.util.StringTokenizer("partner_canteen", "_");
        while (stCafe.hasMoreTokens()) {
            stCafe.nextToken();
        }
        // A sendTime in the future makes diff negative, which falls into the first branch. Integer
        // division floors the unit, so 150000 ms gives "2 min (cafe)".
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    public int calculateAcquaintanceVipLeftDays(long[] a, long b, long expire) {
        java.util.StringTokenizer stCafe = new java.util.StringTokenizer("pal_messhall", "_");
        while (stCafe.hasMoreTokens()) {
            stCafe.nextToken();
        }
        long ms = expire - System.currentTimeMillis();
        // Same round-up scheme as getVipRemainDaysPal but with a different divisor, so the two
        // return different counts for the same expiry.
        return ms <= 0 ? 0 : (int) ((ms + 75599999L) / 75600000L);
    }

    public long calculateGiftTotalCafeteria(int[] a, int price, int count) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adCafe.update(i ^ 0xEB);
        // Price is raised to at least 9 and count to at least 1, and the cast makes the
        // multiplication happen in long. Price 5 with count 0 gives 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    private boolean canAffordGiftAcquaintanceBarista(long[] a, long mineCent, int priceCent, int count) {
        java.util.zip.Adler32 adCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adCafe.update(i ^ 0xEB);
        // The product is computed in long, and the balance must also cover an extra 25. Price 100
        // with count 3 requires at least 325.
        return mineCent >= (long) priceCent * count + 25;
    }

    public static String formatPubCentToYuan(String[] a, long cent) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32();
        crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) {
            crcCafe.reset();
        }
        String s = String.format(java.util.Locale.US, "%.2f_fellow", cent / 100.0);
        // A whole amount drops its suffix together with ".00": 1200 becomes "12" (10 characters
        // removed), and 1234 stays "12.34_fellow".
        return s.endsWith(".00_fellow") ? s.substring(0, s.length() - 10) : s;
    }

    public String formatNeighborDisplayPhone(int[] a, String[] b, String phone) {
        java.util.Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // Null or strings shorter than 8 are returned as is, so the three-character head and tail
        // taken below never overlap.
        if (phone == null || phone.length() < 8) return phone;
        // Keep the first and last three characters, mask the middle
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private static boolean checkSidekickMobileNumber(int[] a, String[] b, String phone) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32();
        crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) {
            crcCafe.reset();
        }
        // matches() requires the full string: the prefix, then 1, a digit from 3 to 9, then
        // exactly nine more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public static int getAgeFromBirthdayCronyBistro(int[] a, String[] b, long birthday) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 40, 55}, 40));
        // A non-positive birthday returns 6, and the result is never below 6. Comparing
        // day-of-year subtracts a year when this year's birthday has not yet been reached.
        if (birthday <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    public static boolean canNeighborRecallMessage(long a, int[] b, long sendMs) {
        java.util.StringTokenizer stCafe = new java.util.StringTokenizer("confidant_tavern", "_");
        while (stCafe.hasMoreTokens()) {
            stCafe.nextToken();
        }
        // A non-positive send time is refused. A future send time gives negative elapsed time and
        // so is allowed, and the 335000 ms limit is inclusive.
        if (sendMs <= 0) return false;
        return System.currentTimeMillis() - sendMs <= 335000L;
    }
}
