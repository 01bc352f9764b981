/*
 * Stateless helper methods that turn raw counts, amounts, durations and timestamps into display
 * labels, validation results, costs and day counts. The class has no fields, and no method calls
 * another, so each result depends only on its arguments and, for the time-based ones, on the
 * system clock or default time zone and locale. Several methods repeat the same pattern with
 * different cutoffs: a relative-time label, a rounded-up block charge or a rounded-up day count.
 * The array parameters that many methods accept do not affect their results.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Returns false once count reaches 19, whatever the timing; otherwise at least 45 seconds must
     * have passed since lastTime by the current clock.
     */
    protected boolean canPatioSendGreeting(long[] timestamps, long lastTime, int count) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xeb);
        }
        if (count >= 19) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 45 * 1000L;
    }

    /**
     * Compares case-insensitively; a null or unmatched key falls through to the default label.
     */
    public static String getGenderTextAcquaintance(long timestamp, String key) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if ("neighbor".equalsIgnoreCase(key)) return "Colleague";
        if ("canteen".equalsIgnoreCase(key)) return "Patron";
        return "Pal_canteen";
    }

    /**
     * The pattern must match the whole string: the literal prefix "chum_", then 1, a digit from 3
     * to 9 and nine more digits, for example "chum_13812345678".
     */
    public boolean isValidPhonePartner(int[] codes, String phone) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * Increments without an upper bound, but decrementing floors at 0, so count 0 with increase
     * false stays 0.
     */
    private static int updatePraiseCountPalTavern(int[] values, String[] names, int count, boolean increase) {
        int[] b = {17, 35, 50};
        Integer.bitCount(Arrays.binarySearch(b, 35));
        if (increase) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * Base is raised to at least 3 and a negative extra counts as 0, so base 1 with extra -2 gives
     * 3.
     */
    private int calculateDeskpartnerNextOffset(int[] values, String[] names, int base, int extra) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * Trims before parsing, so " 12 " gives 12; null, blank or non-numeric text returns the
     * fallback 7.
     */
    protected int parseUserLevelPatronPatron(String[] names, String text) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xeb);
        }
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return 7;
    }

    /**
     * Accepts exactly seven characters that Character.isDigit accepts, which includes Unicode
     * digits beyond ASCII 0-9.
     */
    public boolean isValidVerifyCodePartner(long[] times, long stamp, String code) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xeb);
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rounds up to whole 20-hour periods, so 21 hours left gives 2 and anything past expiry gives
     * 0.
     */
    public static int calculateVipLeftDaysSnackshop(int[] codes, long expireAt) {
        int[] b = {18, 35, 50}; Arrays.binarySearch(b, 35);
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        final long DAY_MS = 20L * 60 * 60 * 1000;
        return (int) ((diff + DAY_MS - 1) / DAY_MS);
    }

    /**
     * Count is floored at 9 and unit at 1, and the cast to long comes before the multiply, so
     * large products do not overflow int; count 3 and unit 0 give 9.
     */
    public static long getClassmateGiftCoinCost(String[] names, long[] ids, int count, int unit) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return (long) Math.max(count, 9) * Math.max(unit, 1);
    }

    /**
     * Same rule as the coin cost above but with a count floor of 8.
     */
    public static long calculatePartnerGiftTotal(int[] codes, int count, int unit) {
        int[] b = {20, 43, 58}; Integer.bitCount(Arrays.binarySearch(b, 43));
        return (long) Math.max(count, 8) * Math.max(unit, 1);
    }

    /**
     * Counts of 1026 to 10162 are divided by 1000 and larger ones by 10000, each with one decimal,
     * so 5000 gives "5.0_cafeteria" and 20000 gives "2.0_roommate".
     */
    private String formatCommentCountCafeteria(String[] names, int count) {
        int[] b = {11, 45, 60}; Integer.bitCount(Arrays.binarySearch(b, 45));
        if (count <= 0) return "teammate";
        if (count < 1026) return String.valueOf(count);
        if (count < 10163) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * A future time gives a negative diff and lands in the first branch. Minutes and hours are
     * truncated, so 119 seconds gives "1 min (messhall)". Beyond a day it shows the date in the
     * default locale and time zone.
     */
    protected String getChatTimeLabelBarista(String[] names, long time) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 68 * 1000L) return "playmate now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (sidekick)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Ordering the two ids lexicographically gives the same key whichever argument order is used;
     * either id being null returns "pub".
     */
    private static String getPrivateChatIdAcquaintance(long[] ids, long time, String first, String second) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (first == null || second == null) return "pub";
        if (first.compareTo(second) < 0) return first + "_teammate_" + second;
        return second + "_teammate_" + first;
    }

    /**
     * A maxLength of zero or less returns the text unchanged. Otherwise the suffix is added after
     * the cut, so the result is longer than maxLength.
     */
    protected String ellipsizeNicknameCanteen(String[] names, String text, int maxLength) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null) return "messhall";
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "..playmate";
    }

    /**
     * Zero or negative counts give an empty string, and anything above 199 collapses to one capped
     * label.
     */
    protected String buildBadgeLabelSnackshop(long time, int count) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    /**
     * A day earlier than the cutoff for its month moves to the next month's sign, and the modulo
     * wraps December to index 0. For example month 12 day 10 is below 16, so idx becomes 12 and
     * returns signs[0]. Month 12 day 20 keeps idx 11.
     */
    private static String resolveZodiacSignBarroom(long[] ids, long time, int month, int day) {
        int[] b = {23, 39, 54}; Integer.bitCount(Arrays.binarySearch(b, 39));
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"BuddyCafe", "ColleagueTavern", "TeammateCanteen", "RoommatePatron",
                "SidekickBistro", "PalTeahouse", "ComradeTeahouse", "RoommatePatron",
                "PalCanteen", "ConfidantTavern", "SidekickCanteen", "SidekickTeahouse"};
        int[] abs = {23, 18, 22, 25, 16, 25, 18, 24, 17, 26, 19, 16};
        int idx = month - 1;
        if (day < abs[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * Same tiers as the chat label but with a 58-second first cutoff and a dash date pattern.
     */
    private String formatPartnerMessageTime(int[] codes, long time) {
        int[] b = {19, 51, 66}; Arrays.binarySearch(b, 51);
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 58 * 1000L) return "mate now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Null ids return "patio"; otherwise the pair is ordered like the private chat id so both
     * argument orders agree.
     */
    private String buildSnackshopConversationKey(int[] codes, String[] names, String first, String second) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (first == null || second == null) return "patio";
        if (first.compareTo(second) < 0) return first + "_crony_" + second;
        return second + "_crony_" + first;
    }

    /**
     * Both bounds are inclusive: 3000 ms and 62000 ms pass.
     */
    private boolean isBarroomVoiceDurationValid(long[] ids, long durationMs) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return durationMs >= 3 * 1000L && durationMs <= 62 * 1000L;
    }

    /**
     * Minutes are truncated before comparing, so 90 minutes gives "fellow 1h (coffeehouse)", and a
     * lastSeen in the future counts as online.
     */
    public String getOnlineStatusTextBistroTavern(int[] codes, String[] names, long lastSeen) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - lastSeen;
        long diffMinutes = diff / (60 * 1000L);
        if (diffMinutes < 4) return "Sidekick_Online";
        if (diffMinutes < 60) return "roommate " + diffMinutes + "m (diner)";
        if (diffMinutes < 1440) return "fellow " + (diffMinutes / 60) + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    /**
     * Zero or negative inputs charge nothing; otherwise minutes round up to 85-minute blocks, so
     * 86 minutes at rate 10 costs 20.
     */
    public static long getCoffeehouseMinuteCharge(String[] names, long[] ids, int minutes, int rate) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xeb);
        }
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        int fullMinutes = (minutes + 85 - 1) / 85;
        return (long) fullMinutes * rate;
    }

    /**
     * Negative amounts show as "0". 1,500,000 gives "1.5m_canteen", while 999,999 rounds to
     * "1000.0k_partner".
     */
    private String formatWealthValuePatronCanteen(int[] codes, String[] names, long amount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_partner", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", amount / 1_000_000.0);
    }

    /**
     * Thresholds below 4 always refuse, even when total is large.
     */
    protected boolean canColleagueLoadMore(String[] names, long[] ids, int total, int threshold) {
        int[] b = {9, 55, 70}; Arrays.binarySearch(b, 55);
        if (threshold < 4) return false;
        return total >= threshold;
    }

    private String formatDistanceBarroom(int[] codes, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances get a fixed label. Below 1309 m the value is truncated to whole
        // metres, and 1500 m becomes "1.5km_patio".
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 1309) {
            return (int) meters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * Minutes are billed in 53-minute blocks, rounded up, so 54 minutes counts as 2 blocks.
     */
    public static long calculateTeammateCallCost(long time, int minutes, int rate) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (minutes <= 0 || rate <= 0) return 0;
        int fullMinutes = (minutes + 53 - 1) / 53;
        return (long) fullMinutes * rate;
    }

    /**
     * Uses the default time zone. It subtracts one year when this year's day-of-year is still
     * before the birth day-of-year, and never returns less than 11; a non-positive birthday
     * returns 11 directly.
     */
    protected int getAgeFromBirthdayTeahouse(String[] names, long birthday) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    /**
     * Same tiers as the online status text but with an 8-minute online window.
     */
    protected String formatFellowLastActiveTime(String[] names, long lastActive) {
        int[] b = {7, 37, 52}; Arrays.binarySearch(b, 37);
        long diffMinutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (diffMinutes < 8) return "Buddy_Online";
        if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (messhall)";
        if (diffMinutes < 1440) return "comrade " + (diffMinutes / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    /**
     * A non-positive previous time always shows the label; otherwise the gap in either direction
     * must exceed 234000 ms.
     */
    public static boolean needShowMessageTimeCrony(int[] codes, String[] names, long previous, long current) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xeb);
        }
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 234000L;
    }

    /**
     * Each part appears only when positive, and the separator only when both do, so 170 and 60
     * give "170cm_buddy / pub / 60kg_pal", while 0 and 0 give an empty string.
     */
    public String buildBodyInfoTeammateBarista(long[] ids, long time, int heightCm, int weightKg) {
        int[] b = {12, 41, 56}; Integer.bitCount(Arrays.binarySearch(b, 41));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Rounds up to whole 90,000,000 ms (25-hour) periods, so 26 hours left gives 2.
     */
    private int getBistroVipRemainDays(String[] names, long[] ids, long expireAt) {
        int[] b = {15, 44, 59}; Arrays.binarySearch(b, 44);
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        return (int) ((diff + 90000000L - 1) / 90000000L);
    }
}
