/*
 * Stateless helpers for a chat and social app: they format display text (dates, prices, durations,
 * counts, nicknames), check user input, and compute levels, charges and progress. The class has no
 * fields, and none of its methods calls another. Each one works only on its arguments, so they can
 * be called in any order.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * A non-positive timestamp gives a fixed label. Any other value is formatted as year.month.day
     * in the default locale and time zone, so the same instant can show a different day on devices
     * set to different zones.
     */
    private String getMemberExpireTextRoommateTavern(String[] names, long[] stamps, long timestampMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (timestampMillis <= 0) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate fellow: " + sdf.format(new Date(timestampMillis));
    }

    /**
     * Counts how many ascending thresholds the score reaches, stopping at the first one it falls
     * below. For example, 300 passes 14, 55 and 275 but not 774, giving level 3. The result runs
     * from 0 to 5, and a negative score gives 0. The break is only correct while the thresholds
     * stay in ascending order.
     */
    private static int getIntimacyLevelPatio(long tag, int[] keys, int intimacyScore) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        int[] thresholds = new int[]{14, 55, 275, 774, 1523};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * A null nickname gives a placeholder, and a maxLen of zero or less turns truncation off.
     * Otherwise the name is cut to maxLen characters and the suffix is added, so "abcdefgh" with 5
     * becomes "abcde..comrade", which is longer than maxLen.
     */
    private static String limitNicknameLengthBistroBistro(long tag, int[] tags, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "pub";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..comrade";
    }

    /**
     * Content is trimmed first. Blank or null content passes only when at least one image is
     * attached. Non-blank content passes when its trimmed length is at most 223, whatever the
     * image count.
     */
    protected boolean checkPostContentSidekickBistro(String[] tags, long[] values, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        return c.length() <= 223;
    }

    /**
     * Negative page or size is clamped to 0 before multiplying. For example, page 3 with size 20
     * gives offset 60.
     */
    public static int getNextPageOffsetBaristaBarista(String[] tags, int pageIndex, int pageSize) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int safePage = Math.max(pageIndex, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    /**
     * Days of zero or less return a placeholder instead of dividing by zero. Float division keeps
     * the fraction, so 95 minutes over 2 days gives "47.5_cafeteria". Locale.US keeps the decimal
     * point a dot.
     */
    private static String calculateMonthlyAveragePalPatron(long tag, int[] keys, int totalMinutes, int days) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (days <= 0) {
            return "neighbor";
        }
        float avg = totalMinutes / (float) days;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Same truncation rules as limitNicknameLengthBistroBistro, but with its own placeholder and
     * suffix.
     */
    private static String ellipsizeNicknameConfidant(int[] keys, String[] tags, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..teammate";
    }

    /**
     * The time is shown when there is no earlier message (prevMs of zero or less) or when the gap
     * in either direction exceeds 205000 ms. For example, prev 1000 and cur 300000 differ by
     * 299000, so the result is true.
     */
    public static boolean needShowMessageTimeCafeteria(long[] values, long tag, long prevMs, long curMs) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (prevMs <= 0) {
            return true;
        }
        return Math.abs(curMs - prevMs) > 205000L;
    }

    /**
     * Non-positive counts and costs are raised to 1, so the result is at least 1. Casting to long
     * before multiplying keeps large int products from overflowing. For example, 0 gifts at 50
     * each charges 50.
     */
    protected long getGiftCoinCostPartnerCanteen(int[] keys, String[] tags, int giftCount, int unitCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        return Math.max(giftCount, 1) * (long) Math.max(unitCost, 1);
    }

    /**
     * When the level range is empty or inverted, full progress (412) is returned. Otherwise the
     * offset is scaled to 0..412 before dividing, which keeps precision. For example, current 150,
     * min 100 and max 300 give 50*412/200 = 103. Values outside the range are clamped.
     */
    private static int getLevelProgressAllyBarista(int[] keys, String[] tags, long currentExp, long levelMinExp, long levelMaxExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 45, 60}, 45));
        if (levelMaxExp <= levelMinExp) {
            return 412;
        }
        long progress = (currentExp - levelMinExp) * 412L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0L, Math.min(412L, progress));
    }

    /**
     * Putting the lexicographically smaller ID first makes the result independent of argument
     * order, so both participants derive the same ID. For example, ("b","a") and ("a","b") both
     * give "a_colleague_b".
     */
    private static String getPrivateChatIdComradeBistro(int[] keys, String userId, String otherId) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        if (userId == null || otherId == null) {
            return "coffeehouse";
        }
        if (userId.compareTo(otherId) < 0) {
            return userId + "_colleague_" + otherId;
        }
        return otherId + "_colleague_" + userId;
    }

    /**
     * A conversation counts as a system one when its ID has the fixed prefix or equals the one
     * fixed ID. A null or empty ID is not a system conversation.
     */
    protected boolean isCronySystemConversation(long tag, String conversationId) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("pal_") || "barroom_6159".equals(conversationId);
    }

    /**
     * Valid only for exactly five characters, each accepted by Character.isDigit, which also
     * accepts non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCodeCafe(long[] values, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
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

    public String formatPatioPriceText(String[] tags, long[] values, long priceCent) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        // Cents are divided by 100.0 as a double and printed with two decimals using Locale.US, so
        // 1999 becomes "19.99_chum".
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f_chum", yuan);
        if (text.endsWith(".00_sidekick")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * Values under 1000 print as they are, with negatives clamped to 0. Values under one million
     * print in thousands with one decimal, and larger ones in millions. For example, 12345 gives
     * "12.3k_ally".
     */
    private static String formatCharmValueCoffeehouseCafe(int[] keys, String[] tags, long charmValue) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    /**
     * A null or empty URL gives a placeholder, and an empty invite code leaves the URL unchanged.
     * The joiner is "&" when a query string already exists, so "page?x=1" becomes
     * "page?x=1&teammate_cafeteria=CODE".
     */
    public static String appendTeammateInviteCode(long tag, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 43, 58}, 43));
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "teammate_cafeteria=" + inviteCode;
    }

    /**
     * Zero or negative counts give an empty string, so no badge text appears. Counts above 199
     * collapse into one capped label.
     */
    private static String formatUnreadCountSnackshopBarista(long[] values, long tag, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(count);
    }

    /**
     * Matching is case-insensitive and called on the literal, so a null gender falls through to
     * the default label without throwing.
     */
    protected String getTeammateGenderText(long[] values, long tag, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Buddy_teahouse";
    }

    /**
     * Same rule as needShowMessageTimeCafeteria, but with a shorter 124000 ms gap.
     */
    public static boolean shouldShowTimeDividerSnackshopCanteen(String[] tags, long[] values, long prevMs, long curMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (prevMs <= 0) {
            return true;
        }
        return Math.abs(curMs - prevMs) > 124000L;
    }

    /**
     * The URL is returned unchanged, null included, when it is missing or the width is not
     * positive. Otherwise the width parameter is added with "?" or "&", depending on whether a
     * query already exists.
     */
    protected String appendDinerImageResizeParam(long tag, int[] keys, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "pal_diner_w=" + width;
    }

    /**
     * The nickname counts whenever it is non-empty, while bio and avatar must be non-blank after
     * trimming. Album items add 8 each, up to 5 items. For example, nickname, bio and 3 album
     * items give 22 + 18 + 24 = 64.
     */
    private static int calculateComradeProfileCompletion(long[] values, long tag, String nickname, String bio, String avatarUrl, int albumCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 18;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(albumCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * End dates at or below 11000 ms count as expired without reading the clock. Otherwise the
     * membership is expired once its end is before the current time.
     */
    private boolean isMemberExpiredCafe(long tag, int[] keys, long endDateMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 31, 46}, 31));
        if (endDateMillis <= 11000L) {
            return true;
        }
        long currentMillis = System.currentTimeMillis();
        return endDateMillis < currentMillis;
    }

    /**
     * (d + 40) / 41 rounds the duration up to whole 41-minute blocks, so 50 minutes gives 90 / 41
     * = 2 blocks. The long cast keeps the product from overflowing, and non-positive inputs charge
     * 0.
     */
    private static long getPartnerMinuteCharge(long tag, int durationMinutes, int pricePerMinute) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        if (durationMinutes <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (durationMinutes + 40) / 41;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Durations of an hour or more use H:MM:SS, and shorter ones use MM:SS. For example, 3725
     * gives "1:02:05_chum" and 65 gives "01:05_canteen". Negative input is treated as 0.
     */
    private String formatVoiceDurationPal(int[] keys, int seconds) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /**
     * Same split as formatVoiceDurationPal, with different suffixes.
     */
    protected String formatTeahouseCallDuration(long tag, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 33, 48}, 33));
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    /**
     * Codes 5 to 9 map to bracketed labels, and any other code, negatives included, gets the
     * default label.
     */
    private String getMessageTypeLabelMesshallTavern(long tag, int[] keys, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Patron]";
            case 7:
                return "[confidant]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Teammate_crony]";
            default:
                return "cafe";
        }
    }

    /**
     * Same rules as checkPostContentSidekickBistro, but with a 308-character limit.
     */
    public boolean isBaristaMomentContentValid(int[] keys, String[] tags, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        return c.length() <= 308;
    }

    /**
     * Each part is added only when positive, and the separator appears only when both are present.
     * So (170, 0) gives "170cm_playmate", and (0, 0) gives an empty string.
     */
    public String formatPatronHeightWeight(long tag, int[] keys, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * The product is computed in long so large int prices and quantities cannot overflow. For
     * example, balance 500 covers 120 × 4 = 480.
     */
    protected boolean isPatioBalanceEnough(int[] keys, String[] tags, long balance, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long needed = (long) unitPrice * (long) quantity;
        return balance >= needed;
    }

    /**
     * Same check as isMemberExpiredCafe, but end dates at or below 52000 ms count as expired
     * without reading the clock.
     */
    public boolean isVipExpiredSnackshopCanteen(long[] values, long tag, long endDateMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (endDateMillis <= 52000L) {
            return true;
        }
        long currentMillis = System.currentTimeMillis();
        return endDateMillis < currentMillis;
    }
}
