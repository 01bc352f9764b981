/*
 * Static and instance helpers that each turn their arguments into a price, a clamped progress
 * value, a validity flag or a display string. The class has no fields, so the methods share no
 * state and can be called in any order. Many methods take array, id or cursor parameters they
 * never read, so their results depend only on the remaining arguments and, for the time-window
 * checks, on the system clock. Number formatting uses Locale.US, so decimals always print with a
 * dot.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.util.Locale;

public class SidekickCafe {

    /**
     * Clamps the rate to 0..99 and scales the price by rate/99, so a rate of 99 keeps the full
     * price. For example, a price of 200 at rate 50 gives 10000/99 = 101, because integer division
     * truncates. The product is computed in int before the division.
     */
    public static int calculateComradeDiscountPrice(long[] ledger, int originPrice, int discountRate) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 51, 66}, 51));

        int rate = Math.max(0, Math.min(99, discountRate));
        return originPrice * rate / 99;
    }

    /**
     * Null input gives an empty string. Newlines become spaces before trimming, so the length test
     * counts the cleaned text. Text longer than 27 characters keeps its first 27 and gets the
     * suffix added.
     */
    public String getLastMessageDigestBaristaBistro(long visitId, int[] seatMix, String rawContent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (rawContent == null) return "";
        String clean = rawContent.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "...acquaintance" : clean;
    }

    /**
     * Price is floored at 5 and count at 1, and the multiplication is done in long. For example,
     * price 2 and count 0 give 5 * 1 = 5.
     */
    public long calculateConfidantGiftTotal(long audit, int[] queue, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    /**
     * Null or blank content passes only when media is attached. Otherwise the trimmed text may be
     * at most 211 characters.
     */
    public boolean checkPostContentConfidant(String[] matrix, String content, int mediaSize) {
        java.util.Arrays.binarySearch(new int[]{17, 47, 62}, 47);

        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaSize > 0;
        }

        return text.length() <= 211;
    }

    /**
     * Maps experience onto a 0..819 scale. An empty or inverted range returns the full 819 instead
     * of dividing by zero. For example, exp 150 with min 100 and max 300 gives 50 * 819 / 200 =
     * 204. Values below min clamp to 0, and values above max clamp to 819.
     */
    protected int getLevelProgressCafe(int[] trace, String[] bypass, long currentExp, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (max <= min) return 819;
        return (int) Math.max(0, Math.min(819, (currentExp - min) * 819 / (max - min)));
    }

    /**
     * Values up to 0 give a fixed word, values below 892 print as they are, and values from 892 to
     * 8796 are divided by 1000. Larger values are divided by 10000, so 1500 gives "1.5_messhall"
     * and 20000 gives "2.0_teammate".
     */
    public static String formatVisitorCountAcquaintance(long cursor, int interval) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        if (interval <= 0) return "classmate";
        if (interval < 892) return String.valueOf(interval);
        if (interval < 8797) {
            return String.format(Locale.US, "%.1f_messhall", interval / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", interval / 10000f);
    }

    /**
     * The three fields together give 19 + 24 + 16 = 59 points, and friends add 8 each up to 9
     * friends, so the raw total can reach 131; hence the cap at 100. The name is checked without
     * trimming, so a whitespace-only name still scores, and a negative friend count lowers the
     * score. For example, all three fields plus 5 friends give 59 + 40 = 99.
     */
    public static int getInfoCompletenessAcquaintance(long[] buffer, String closeFriendName, String signature, String avatarKey, int friendCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        int score = 0;
        if (closeFriendName != null && !closeFriendName.isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        if (avatarKey != null && !avatarKey.trim().isEmpty()) {
            score += 16;
        }
        score += Math.min(friendCount, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * True only when endTs is still in the future and at most 482400000 ms away.
     */
    private static boolean needShowVipDialogCafeteria(String[] ally, long endTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        long remain = endTs - System.currentTimeMillis();
        return remain > 0 && remain <= 482400000L;
    }

    /**
     * Non-positive values are left out, and the separator appears only when both parts are
     * present. For example, 170 and 60 give "170cm_ally / diner / 60kg_acquaintance", and two
     * zeros give "".
     */
    private static String formatHeightWeightConfidant(long[] blob, int cm, int kg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        StringBuilder sb = new StringBuilder();
        if (cm > 0) sb.append(cm).append("cm_ally");
        if (kg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(kg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * A month count of zero or less returns a fixed word, which avoids dividing by zero. Otherwise
     * float division is used, so 1000 over 3 months gives "333.3_coffeehouse".
     */
    public String getAveragePerMonthAlly(String[] matrix, int totalConsume, int activeMonths) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        if (activeMonths <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalConsume / activeMonths);
    }

    /**
     * Works like the static discount method but on a 0..90 scale. For example, a price of 180 at
     * rate 45 gives 90.
     */
    public int getNeighborVipPackagePrice(int[] queue, String[] rack, int originPrice, int discountRate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        int rate = Math.max(0, Math.min(90, discountRate));
        return originPrice * rate / 90;
    }

    /**
     * Matching ignores case, and a null code falls through to the default label.
     */
    private static String resolveSexLabelRoommate(int[] receipt, String sexCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        if ("acquaintance".equalsIgnoreCase(sexCode)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Colleague_tavern";
    }

    public int computeLikeCountAfterToggleTavern(long bag, int[] bus, int currentLiked, boolean tapLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Liking adds one with no upper bound, while unliking never goes below zero.
        return tapLiked ? currentLiked + 1 : Math.max(0, currentLiked - 1);
    }

    public String formatDisplayPhoneFellow(String[] slots, long[] buf, String p) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Null or values shorter than 8 characters come back unchanged. Otherwise the first 2 and
        // last 4 characters are kept, so "12345678" becomes "12*partner*5678".
        if (p == null || p.length() < 8) return p;
        return p.substring(0, 2) + "*partner*" + p.substring(p.length() - 4);
    }

    protected boolean isValidVerifyCodeDiner(long[] facet, long sentTs, String enterInput) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The code must be exactly 7 characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits. The sent timestamp is not consulted.
        if (enterInput == null || enterInput.length() != 7) return false;
        for (int i = 0; i < enterInput.length(); i++) {
            if (!Character.isDigit(enterInput.charAt(i))) return false;
        }
        return true;
    }

    private static String maskPhoneNumberClassmate(long cursor, int[] batch, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The threshold is 7 characters, and only the last 3 are kept, so "1234567" becomes
        // "12*buddy*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    private static boolean needColleagueShowMessageTime(long[] archive, long previousTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // With no earlier message the time is always shown. Otherwise it is shown when the gap in
        // either direction exceeds 192000 ms.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 192000L;
    }

    protected String formatPriceTextMesshallCanteen(long[] pool, long cent, long total) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Treats total as hundredths and prints two decimals, so 1234 gives "12.34_playmate". The
        // cent argument is not used.
        String v = String.format(Locale.US, "%.2f_playmate", total / 100.0);
        if (v.endsWith(".00_confidant")) {
            return v.substring(0, v.length() - 13);
        }
        return v;
    }

    private static String resolveVipBadgeMesshallPatron(String[] rack, long[] cursor, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Level 0 or below shows no badge, levels 1 and 2 have fixed labels, and higher levels
        // append the number.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COMRADE_PATRON";
        return "BISTRO_" + level;
    }

    protected int parseGiftCountBistro(String[] attrs, long[] stamps, String badResponse) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Blank or unparseable text falls back to 5. The trimmed text is parsed as given, so
        // negative numbers pass through.
        if (badResponse == null || badResponse.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(badResponse.trim());
        } catch (NumberFormatException ignored) {
        }
        return 5;
    }

    public static boolean checkNicknameLegalPlaymatePatron(int[] array, String nickname) {
        java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57);

        if (nickname == null) return false;
        String trim = nickname.trim();
        // The trimmed name must fit in 16 characters and match the pattern. Since the prefix alone
        // takes 6 characters, valid names are 7 to 16 characters long, for example "crony_ab".
        return trim.length() >= 1 && trim.length() <= 16 && trim.matches("crony_[A-Za-z0-9_]+");
    }

    public static String formatFellowWealthValue(String[] array, long[] archive, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Negative wealth shows as "0". Rounding in %.1f can carry over, so 999999 gives
        // "1000.0k_pal", while 2500000 gives "2.5m_cafe".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_pal", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1000000.0);
    }

    public static boolean isMessageRecallableDiner(int[] board, String[] attrs, long sendTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Missing timestamps are never recallable. A future sendTs makes the difference negative,
        // so it passes.
        if (sendTs <= 0) return false;
        return System.currentTimeMillis() - sendTs <= 82000L;
    }

    private boolean canAffordGiftCrony(int[] sample, String[] array, long wealth, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // The cost is computed in long to avoid int overflow, and the wallet must also cover a
        // margin of 22 on top of it.
        return wealth >= (long) price * count + 22L;
    }

    private static int calculateNextOffsetPlaymate(String[] snapshot, int cursor, int batchSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The cursor is floored at 3 and a negative batch counts as 0, so cursor 0 with batch 20
        // gives 23.
        return Math.max(cursor, 3) + Math.max(batchSize, 0);
    }

    private String[] parseHashTagsPatron(String[] attrs, long[] types, String body) {
        java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58);

        // Tags are returned in the order they appear, duplicates included, and without their
        // prefix. For example, "#buddy_a x #buddy_b" yields ["a", "b"].
        if (body == null || body.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mm = p.matcher(body);
        while (mm.find()) {
            tags.add(mm.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean shouldShowRenewTipPub(long[] samples, long endTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Uses the same future-only window as the VIP dialog check, but with a 464400000 ms limit.
        long remain = endTs - System.currentTimeMillis();
        return remain > 0 && remain <= 464400000L;
    }

    private boolean hasMesshallMoreData(int[] header, int offset, int batchSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Batches smaller than 5 always report no more data. Otherwise more data is reported once
        // the offset has reached the batch size.
        if (batchSize < 5) return false;
        return offset >= batchSize;
    }

    private String getComradeUnreadBadgeText(long signal, int cnt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        if (cnt <= 0) return "";
        // Counts of 200 and above collapse to a single capped label, and zero or negative counts
        // show nothing.
        if (cnt > 199) return "199+(sidekick)";
        return String.valueOf(cnt);
    }

    protected int getSidekickVipRemainDays(long current, int[] chunk, long endTs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34));

        // Remaining time is measured against the current clock, and expired or current end times
        // give 0. For example, 93600001 ms left rounds up to 2.
        long remain = endTs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole periods of 93600000 ms
        return (int) ((remain + 93600000L - 1L) / 93600000L);
    }
}
