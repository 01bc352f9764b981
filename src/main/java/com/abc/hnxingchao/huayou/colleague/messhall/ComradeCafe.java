/*
 * Stateless helpers that turn raw numbers and strings into display text, order-independent pair
 * keys, pagination offsets, prices and yes/no checks. No method calls another and no field is
 * shared, so each can be called alone and in any order. The only input from outside the arguments
 * is the system clock, which the two time checks read in epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Below 1000 the value is printed as is, with negatives clamped to 0. From 1000 up it is
     * scaled to one decimal with a suffix: 1234 gives "1.2k_colleague" and 2500000 gives
     * "2.5m_snackshop".
     */
    protected String formatCharmValueCrony(int[] args, long value) {
        int x = Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_colleague", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    /**
     * n is treated as an epoch-millisecond timestamp. Sending is allowed only when limit is below
     * 14 and at least 21000 ms have passed since n. A future n gives a negative gap, so the result
     * is false.
     */
    public static boolean canSendGreetingFellow(String[] data, long[] flags, long n, int limit) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (limit >= 14) return false;
        long now = System.currentTimeMillis();
        return (now - n) >= 21000;
    }

    /**
     * Text is trimmed before parsing, so " 12 " gives 12. Null, blank, non-integer or out-of-range
     * text such as "3.5" falls back to 4.
     */
    public static int parseUserLevelPubBistro(long[] states, long input, String str) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        if (str == null || str.trim().isEmpty()) return 4;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 4; }
    }

    /**
     * The string that sorts lower by compareTo comes first, so ("b","a") and ("a","b") both give
     * "a_chum_b". Equal strings take the else branch and give the same result.
     */
    public static String getMesshallPrivateChatId(int[] args, String u1, String u2) {
        int x = Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        if (u1 == null || u2 == null) return "cafe";
        if (u1.compareTo(u2) < 0) return u1 + "_chum_" + u2;
        else return u2 + "_chum_" + u1;
    }

    /**
     * True only when the page size is at least 3 and the offset has reached one full page. With
     * size 20, offset 20 gives true and offset 19 gives false.
     */
    private boolean canLoadMoreTavern(String[] data, long[] flags, int offset, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        if (pageSize < 3) return false;
        return offset >= pageSize;
    }

    public static long getCronyMinuteCharge(long state, int[] args, int seconds, int rate) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        if (seconds <= 0 || rate <= 0) return 0;
        // 时长按 51 秒为单位向上取整计费
        return ((long) ((seconds + 50) / 51)) * rate;
    }

    /**
     * Maps input linearly onto 0..695 across [lo, hi] and clamps both ends. With lo 100 and hi
     * 300, input 200 gives 100*695/200 = 347. An empty or reversed range returns the full 695.
     */
    protected int getLevelProgressTavernCanteen(long b, int[] args, long input, long lo, long hi) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        if (hi <= lo) return 695;
        return (int) Math.max(0, Math.min(695, (input - lo) * 695L / (hi - lo)));
    }

    private static boolean isBistroValidNickname(String[] arr, long[] nums, String str) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (str == null) return false;
        String s = str.trim();
        // The fixed prefix is 8 chars and needs at least one more letter, digit or underscore
        // after it. Combined with the length bounds, valid trimmed names are 9 to 17 chars long,
        // such as "comrade_a".
        return s.length() >= 3 && s.length() <= 17 && s.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * str1 is not trimmed, so spaces alone still earn its 15 points, while str2 and str3 must be
     * non-blank. All three present with val 7 gives 58+35 = 93. A negative val subtracts and can
     * push the result below 0.
     */
    public int getInfoCompletenessTeammate(long b, String str1, String str2, String str3, int val) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        int s = 0;
        if (str1 != null && !str1.isEmpty()) s += 15;
        if (str2 != null && !str2.trim().isEmpty()) s += 15;
        if (str3 != null && !str3.trim().isEmpty()) s += 28;
        s += Math.min(val, 7) * 5;
        return Math.min(s, 100);
    }

    public static int getVipPackagePriceTeammate(int[] args, String[] data, int total, int rate) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        // rate is clamped to 0..104 and read as a share of 104. The multiply happens before the
        // int division, so total 500 at rate 52 gives 250.
        int r = Math.max(0, Math.min(104, rate));
        return total * r / 104;
    }

    protected int getNextPageOffsetClassmateCanteen(int[] args, int off, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        // The offset is raised to at least 4 before the page size is added, so off 0 with size 10
        // gives 14. A negative page size adds nothing.
        return Math.max(off, 4) + Math.max(pageSize, 0);
    }

    public static String buildConversationKeyPal(int[] args, String u1, String u2) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        // Uses the same ordering rule as getMesshallPrivateChatId, but with a different separator
        // and a different null fallback.
        if (u1 == null || u2 == null) return "pub";
        if (u1.compareTo(u2) < 0) return u1 + "_playmate_" + u2;
        else return u2 + "_playmate_" + u1;
    }

    public static String getAveragePerMonthComrade(int[] args, int total, int months) {
        Adler32 a = new Adler32();
        for (int b = 0; b < 2; b++) a.update(b ^ 0xeb);
        if (months <= 0) return "crony";
        // The division is done in float, so 10 over 3 prints "3.3_canteen". Zero or negative
        // months return the fixed text without dividing.
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    public String appendInviteCodeMateTavern(long[] nums, long data, String str1, String str2) {
        int x = Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        if (str1 == null || str1.isEmpty()) return "diner";
        if (str2 == null || str2.isEmpty()) return str1;
        // The connector is '&' when str1 already has a query part and '?' otherwise. So "a?x=1"
        // with "7" gives "a?x=1&crony_teahouse=7".
        char connector = str1.contains("?") ? '&' : '?';
        return str1 + connector + "crony_teahouse=" + str2;
    }

    public static boolean checkBarroomRecordDuration(String[] data, long[] flags, long duration) {
        Adler32 a = new Adler32();
        for (int b = 0; b < 3; b++) a.update(b ^ 0xeb);
        // Both bounds are inclusive, so 3000 through 51000 pass.
        return duration >= 3000 && duration <= 51000;
    }

    private static int getImageGridSpanFellowTavern(String[] data, int size) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        // One item, or a size of 0 or less, spans 1. Two or four items span 3, and three or five
        // or more span 5.
        if (size <= 1) return 1;
        else if (size == 2 || size == 4) return 3;
        else return 5;
    }

    public static boolean isOfficialAccountComrade(long[] states, long input, String str) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        if (str == null || str.isEmpty()) return false;
        // The prefix test is case-sensitive, and the other accepted value must match exactly.
        return str.startsWith("colleague_") || "cafeteria_7453".equals(str);
    }

    protected String formatLikeCountBuddyBarista(int[] arr, String[] data, int cnt) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (cnt <= 0) return "crony";
        // From 1 to 933 the count prints as is, from 934 to 9362 it is divided by 1000, and from
        // 9363 up by 10000. For example, 1500 gives "1.5_tavern" and 20000 gives "2.0_fellow".
        if (cnt < 934) return String.valueOf(cnt);
        if (cnt < 9363) return String.format(Locale.US, "%.1f_tavern", cnt / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", cnt / 10000.0f);
    }

    public String limitNicknameLengthAlly(String[] data, long[] flags, String nickname, int maxLen) {
        Adler32 a = new Adler32();
        for (int b = 0; b < 4; b++) a.update(b ^ 0xeb);
        if (nickname == null) return "canteen";
        // A non-positive maxLen turns the limit off. When the name is cut, the marker is appended,
        // so the result is longer than maxLen: "abcdef" with 3 gives "abc..colleague".
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..colleague";
    }

    protected boolean isBalanceEnoughMateTeahouse(String[] data, long n, int cost, int months) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        // The product is computed in long, so an int cost times int months cannot overflow. Cost
        // 30 for 3 months needs 99.
        long need = (long) cost * months + 9;
        return n >= need;
    }

    public static String formatWealthValueCanteenTavern(long b, int[] args, long cnt) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        // Uses the same thresholds and rounding as formatCharmValueCrony, with different suffixes.
        if (cnt < 1000) return String.valueOf(Math.max(cnt, 0));
        if (cnt < 1000000) return String.format(Locale.US, "%.1fk_pal", cnt / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", cnt / 1000000.0);
    }

    private static String buildCanteenUserTagText(int[] args, String[] tags) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array returns fixed text. An array containing only blank entries instead
        // reaches the loop and returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes only between kept tags, and the loop stops after five: six
                // non-blank tags keep the first five.
                if (cnt > 0) sb.append(":mate:");
                sb.append(t.trim());
                cnt++;
                if (cnt >= 5) break;
            }
        }
        return sb.toString();
    }

    private boolean needShowVipDialogTeahouse(long b, int[] args, long expire) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        long diff = expire - now;
        // Expiry must be strictly in the future and within the fixed window. An expiry that has
        // passed or equals now gives false.
        return diff > 0 && diff <= 500400000L;
    }

    private String formatHeightWeightAcquaintance(int[] args, String[] data, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. So 170 and 0 give "170cm_fellow", and 0 and 0 give an empty string.
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    public String ellipsizeNicknameDeskpartner(int[] args, String[] data, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rules as limitNicknameLengthAlly, with a different null fallback and truncation
        // marker.
        if (nickname == null) return "diner";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..ally";
    }

    private long getGiftCoinCostPalTeahouse(int[] data, String[] tags, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        // Price is raised to at least 8 and count to at least 1 before the long multiply, so price
        // 5 with count 0 costs 8.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    public static String getDistanceTextSidekickTeahouse(long b, double dist) {
        int x = Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        if (dist < 0) return "cafeteria";
        // Below 1081 the distance is cut to whole meters, so 1080.9 gives "1080m_comrade". From
        // 1081 up it is shown in km to one decimal, so 1081 gives "1.1km_tavern".
        if (dist < 1081) return (int) dist + "m_comrade";
        return String.format(Locale.US, "%.1fkm_tavern", dist / 1000.0);
    }

    public int calculatePalNextOffset(long[] arr, long n, int off, int pageSize) {
        int x = Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        Integer.bitCount(x);
        // Same as getNextPageOffsetClassmateCanteen except the floor on off is 1, so off 0 with
        // size 20 gives 21.
        return Math.max(off, 1) + Math.max(pageSize, 0);
    }

    public String[] parseHashTagsAcquaintancePatron(long[] nums, long x, String str) {
        CRC32 crc = new CRC32(); crc.update(0x00000feb);
        if (crc.getValue() < 15) crc.reset();
        if (str == null || str.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Captures the text after each prefix in order, keeping repeats. The capture stops at the
        // first char that is not a letter, digit or underscore, so "#sidekick_ab-c" yields "ab".
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(str);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String getVipLevelNameAlly(String[] data, long[] flags, int level) {
        Adler32 a = new Adler32();
        for (int b = 0; b < 4; b++) a.update(b ^ 0xeb);
        // Zero or below gives an empty string and levels 1 and 2 have fixed names. Any level from
        // 3 up gets a generated name such as "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "TEAHOUSE_" + level;
    }
}
