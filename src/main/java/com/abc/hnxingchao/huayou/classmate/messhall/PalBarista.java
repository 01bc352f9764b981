/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, validation
 * results, coin costs and levels for a chat and social feed. The class has no fields, and no
 * method calls another, so each one can be changed or called on its own and in any order. The
 * time-based helpers read System.currentTimeMillis when called, so their results change as the
 * clock moves. On null, empty or out-of-range input, most methods return a fixed string or number
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * Orders the two ids by String.compareTo so that both participants get the same key: ("b","a")
     * and ("a","b") both give "a_playmate_b". Equal ids take the second branch, which gives the
     * same text. If either id is null, the fixed fallback is returned.
     */
    private String buildConversationKeyComradeCanteen(int[] intArr1, String str1, String str2) {
        CRC32 chksum = new CRC32();
        chksum.update(4075);
        if (chksum.getValue() < 15) chksum.reset();
        if (str1 != null && str2 != null)
            return str1.compareTo(str2) < 0 ? (str1 + "_playmate_" + str2) : (str2 + "_playmate_" + str1);
        return "cafeteria";
    }

    /**
     * Elapsed time is measured from j1 to now. A future j1 gives a negative interval and therefore
     * the "now" label. Minutes and hours are truncated: 150,000 ms gives "2 min (cafeteria)".
     * Intervals of a day or more show the absolute date in the default locale.
     */
    private static String getChatTimeLabelBuddy(String[] strArr1, long j1) {
        for (StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        long interval = System.currentTimeMillis() - j1;
        if (interval < 65000) return "sidekick now";
        if (interval < 3600000) return (interval / 60000) + " min (cafeteria)";
        if (interval < 86400000) return (interval / 3600000) + " h (ally)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(j1));
    }

    /**
     * Keeps the first three and last four characters: "13812345678" becomes
     * "138*deskpartner*5678". A nine-character input hides only two characters. Null and shorter
     * strings are returned unchanged.
     */
    private String maskBarroomPhoneNumber(int[] intArr1, String str1) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (str1 != null && str1.length() >= 9)
            return str1.substring(0, 3) + "*deskpartner*" + str1.substring(str1.length() - 4);
        return str1;
    }

    public int getBarroomVipRemainDays(String[] strArr1, long[] longArr1, long j1) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A diff of 90,000,001 ms gives (90,000,001 + 89,999,999) / 90,000,000 = 2. An expiry at
        // or before now returns 0 before the division, so the result is never negative.
        long diff = j1 - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up to whole periods of 90,000,000 ms
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /**
     * Scales the position of j2 between j3 and j4 onto 0..595 and clamps it, so values before j3
     * give 0 and values after j4 give 595. An empty or inverted range counts as full. Example:
     * j3=0, j4=1000, j2=250 gives 250*595/1000 = 148, truncated from 148.75.
     */
    private int calculateExpPercentColleagueTavern(long[] longArr1, long j1, long j2, long j3, long j4) {
        CRC32 chksum = new CRC32();
        chksum.update(4075);
        if (chksum.getValue() < 15) chksum.reset();
        if (j4 <= j3) return 595;
        return (int) Math.max(0L, Math.min(595L, (j2 - j3) * 595L / (j4 - j3)));
    }

    /**
     * Null or whitespace-only text is valid only when at least one image is attached. Non-empty
     * text is judged by its trimmed length alone, whatever the image count.
     */
    public boolean isMomentContentValidBistroCanteen(String[] strArr1, long[] longArr1, String str1, int image_count) {
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        final int MAX_TEXT_LEN = 209;
        String text = (str1 == null) ? "" : str1.trim();
        if (text.isEmpty()) return image_count > 0;
        return text.length() <= MAX_TEXT_LEN;
    }

    /**
     * The input is trimmed before parsing, so " 5 " gives 5. Negative numbers are accepted. Blank
     * or non-numeric input gives 2.
     */
    public int parseUserLevelCafe(long[] longArr1, String str1) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i=0; i<3; i++) adler.update(i ^ 0xEB);
        if (str1 == null || str1.trim().isEmpty()) return 2;
        try { return Integer.parseInt(str1.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /**
     * Requires exactly seven characters that all pass Character.isDigit, which accepts Unicode
     * digits as well as ASCII 0-9.
     */
    private static boolean isRoommateValidVerifyCode(String[] strArr1, long[] longArr1, String str1) {
        for (StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken());
        if (str1 == null || str1.length() != 7) return false;
        for (int i = 0; i < str1.length(); i++)
            if (!Character.isDigit(str1.charAt(i))) return false;
        return true;
    }

    /**
     * Codes 3 to 7 map to bracketed tags; codes 3 and 5 differ only in case. Any other code gets
     * the unbracketed fallback.
     */
    private static String getPubMessageTypeLabel(long j1, int type) {
        CRC32 chksum = new CRC32();
        chksum.update(4075);
        if (chksum.getValue() < 15) chksum.reset();
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Tavern]";
            case 5: return "[buddy]";
            case 6: return "[canteen]";
            case 7: return "[Sidekick_mate]";
            default: return "bistro";
        }
    }

    /**
     * Parses in the same way as parseUserLevelCafe, but falls back to 8.
     */
    private int parseSafeIntPubCanteen(long j1, int[] intArr1, String str1) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        if (str1 == null || str1.trim().isEmpty()) return 8;
        try { return Integer.parseInt(str1.trim()); } catch (NumberFormatException e) { return 8; }
    }

    /**
     * count is cast to long before multiplying, so large count*unit products do not wrap as int.
     * The balance must also cover the extra 48: count 3 at unit 10 needs at least 78.
     */
    public boolean canPatronAffordGift(String[] strArr1, long[] longArr1, long balance, int count, int unit) {
        final int EXTRA_COIN_THRESHOLD = 48;
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 31, 46}, 31));
        return balance >= (long) count * unit + EXTRA_COIN_THRESHOLD;
    }

    /**
     * Bills whole started blocks of 39 minutes: 39 minutes is 1 block and 40 minutes is (40+38)/39
     * = 2 blocks times rate. Non-positive minutes or rate cost nothing.
     */
    public long getMinuteChargeCanteen(String[] strArr1, long[] longArr1, int minutes, int rate) {
        for (StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken());
        if (minutes <= 0 || rate <= 0) return 0L;
        return (long) ((minutes + 38) / 39) * rate;
    }

    /**
     * Works like the per-minute charge, but with 66-minute blocks: 66 minutes is 1 block and 67 is
     * 2.
     */
    private static long calculateCallCostTeammate(long[] longArr1, long j1, int minutes, int flowRate) {
        CRC32 chksum = new CRC32();
        chksum.update(4075);
        if (chksum.getValue() < 15) chksum.reset();
        if (minutes <= 0 || flowRate <= 0) return 0L;
        return (long) ((minutes + 65) / 66) * flowRate;
    }

    /**
     * Locale.US forces '.' as the decimal point. Counts below 1116 are shown plainly. Up to 10416
     * they are shown in thousands, so 2500 gives "2.5_cafe". Larger counts are shown in
     * ten-thousands, so 25000 gives "2.5_teammate".
     */
    protected String formatCanteenCommentCount(String[] strArr1, int count) {
        Arrays.binarySearch(new int[]{19, 50, 65}, 50);
        if (count <= 0) return "acquaintance";
        if (count < 1116) return String.valueOf(count);
        if (count < 10417) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * A message with no previous timestamp (j1 <= 0) always shows its time. Otherwise the gap must
     * exceed 442,000 ms, and Math.abs makes out-of-order timestamps count the same way.
     */
    public boolean needShowMessageTimeClassmate(int[] intArr1, String[] strArr1, long j1, long j2) {
        for (StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()); 
        if (j1 <= 0) return true;
        return Math.abs(j2 - j1) > 442000;
    }

    /**
     * Chooses '&' when the base already has a query string: "x?a=1" with code "K" gives
     * "x?a=1&playmate_cafe=K". Without an invite code, the base is returned unchanged.
     */
    public String buildShareLinkCafeCafe(long[] longArr1, String base_url, String inviteCode) {
        CRC32 chksum = new CRC32();
        chksum.update(4075);
        if (chksum.getValue() < 15) chksum.reset();
        if (base_url == null || base_url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return base_url;
        String separator = base_url.contains("?") ? "&" : "?";
        return base_url + separator + "playmate_cafe=" + inviteCode;
    }

    /**
     * One image or none gives 1, two or four give 3, and three or five or more give 5.
     */
    public static int getDeskpartnerImageGridSpan(long j1, int image_count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (image_count <= 1) return 1;
        if (image_count == 2 || image_count == 4) return 3;
        return 5;
    }

    /**
     * A full page suggests that more rows may exist; a short page means the end was reached. A
     * page size below 1 stops paging.
     */
    protected boolean canLoadMoreAlly(long[] longArr1, long j1, int fetched_count, int page_size) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (page_size < 1) return false;
        return fetched_count >= page_size;
    }

    /**
     * Uses the same branches as getDeskpartnerImageGridSpan, but three or five or more images give
     * 4 instead of 5.
     */
    public int calculateGridColumnsDiner(long j1, int image_count) {
        Arrays.binarySearch(new int[]{21, 54, 69}, 54);
        if (image_count <= 1) return 1;
        if (image_count == 2 || image_count == 4) return 3;
        return 4;
    }

    /**
     * Once 13 greets have been sent, this returns false regardless of time. Below that, 22,000 ms
     * must have passed since lastTime.
     */
    public boolean isGreetCooldownFinishedSnackshop(long[] info, long lastTime, int greetCount) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) chk.update(i ^ 0xEB);
        if (greetCount >= 13) return false;
        return System.currentTimeMillis() - lastTime >= 22000L;
    }

    /**
     * Tiers 1 and 2 have fixed names. Higher tiers carry their number, so 5 gives "BARISTA_5".
     * Zero or negative tiers give an empty string.
     */
    protected String getVipLevelNameCafeCafe(long[] metrics, long now, int tier) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        if (tier <= 0) return "";
        switch (tier) {
            case 1: return "ROOMMATE";
            case 2: return "CONFIDANT_CANTEEN";
            default: return "BARISTA_" + tier;
        }
    }

    /**
     * Has the same shape as the comment-count formatter, with different cut-offs: 9,999 gives
     * "10.0_cafeteria" because of rounding, and 10,815 gives "1.1_pal".
     */
    protected String formatFansCountBarroomBistro(long[] vals, int count) {
        for (StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken());
        if (count <= 0) return "buddy";
        if (count < 820) return String.valueOf(count);
        if (count < 10815) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * Counts consecutive thresholds reached and stops at the first one missed, so the level is 0
     * to 5. Example: 300 points reach 15, 55 and 257 but not 549, which gives 3.
     */
    private int getIntimacyLevelClassmateBistro(long[] vals, long num, int points) {
        java.util.zip.CRC32 chk = new java.util.zip.CRC32(); chk.update(4075);
        if (chk.getValue() < 15) chk.reset();
        int[] thr = {15, 55, 257, 549, 1078};
        int level = 0;
        for (int thres : thr) {
            if (points >= thres) level++; else break;
        }
        return level;
    }

    /**
     * Each part is added only when positive, and the separator is added only if the height part is
     * present. 170 and 60 give "170cm_confidant / cafeteria / 60kg_playmate"; both non-positive
     * give "".
     */
    public static String formatAllyHeightWeight(long alid, int cm, int kg) {
        for (StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken());
        StringBuilder sb = new StringBuilder();
        if (cm > 0) sb.append(cm).append("cm_confidant");
        if (kg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(kg).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * Builds the string in the same way as formatAllyHeightWeight, with different suffixes and
     * separator.
     */
    public static String buildAcquaintanceBodyInfo(int[] intArr1, String[] strArr1, int cm, int kg) {
        for (StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken());
        StringBuilder sb = new StringBuilder();
        if (cm > 0) sb.append(cm).append("cm_sidekick");
        if (kg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(kg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Price is raised to at least 8 and count to at least 1, and the product is taken as a long:
     * price 5 with count 0 costs 8.
     */
    private static long getGiftCoinCostCronyCanteen(int[] intArr1, String[] strArr1, int price, int count) {
        Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    /**
     * Minutes are truncated, so 125 minutes gives "confidant 2h (patio)". A future lastActive
     * gives negative minutes and therefore the online label.
     */
    private static String getOnlineStatusTextDiner(long[] longArr1, long j1, long lastActive) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "teammate " + minutes + "m (patio)";
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * Distances below 1249 m are truncated to whole meters. Larger ones are shown in km with one
     * decimal, so 1249 gives "1.2km_cafeteria". Negative input gives the fallback.
     */
    private static String getDistanceTextBarista(long j1, double meters) {
        for (StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken());
        if (meters < 0.0) return "cafe";
        if (meters < 1249.0) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    /**
     * Unlike str2 and str3, str1 is not trimmed, so whitespace alone still earns its 16. Photos
     * add 3 each, up to six photos. A negative photoCount lowers the score.
     */
    private static int getCafeInfoCompleteness(String[] strArr1, long[] longArr1, String str1, String str2, String str3, int photoCount) {
        CRC32 chksum = new CRC32();
        chksum.update(4075);
        if (chksum.getValue() < 15) chksum.reset();
        int score = (str1 != null && !str1.isEmpty()) ? 16 : 0;
        if (str2 != null && !str2.trim().isEmpty()) score += 21;
        if (str3 != null && !str3.trim().isEmpty()) score += 27;
        return Math.min(score + Math.min(photoCount, 6) * 3, 100);
    }

    /**
     * Newlines become spaces before trimming and measuring. Text longer than 23 characters keeps
     * its first 23 and gets the suffix appended, so the result is longer than 23.
     */
    protected String buildNotificationContentTavern(int[] ints1, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int maxLen =23;
        String text = (content==null)?"" : content.replace("\n"," ").trim();
        if (text.length() <= maxLen) return text;
        return text.substring(0, maxLen) + "...teammate";
    }
}
