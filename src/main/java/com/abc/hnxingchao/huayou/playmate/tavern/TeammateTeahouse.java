/*
 * Turns raw numbers, timestamps and strings into short display labels, checks input formats, and
 * computes coin, like and charge amounts. The class has no fields, so the methods share no state
 * and can be called in any order. The relative-time labels read the system clock on every call, so
 * the same input can give a different label later. Date labels use the default locale, while
 * number labels fix Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * Divides the cents by 100.0 and formats two decimals with the suffix appended, so 1250 gives
     * "12.50_partner".
     */
    public String formatCafeteriaPriceText(long baseValue, long priceCents) {
        int[] arr2 = {19, 58, 73};
        Arrays.binarySearch(arr2, 58);
        String result = String.format(Locale.US, "%.2f_partner", priceCents / 100.0);
        if (result.endsWith(".00_sidekick")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Non-positive expiry times return the fixed placeholder; any other value is formatted as
     * year/month/day in the default time zone.
     */
    public String getMemberExpireTextAlly(long salt,long expireMillis) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        if (expireMillis <= 0) return "bistro";
        // A fresh SimpleDateFormat is built per call because instances of that class are not
        // thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant partner: " + sdf.format(new Date(expireMillis));
    }

    /**
     * Accepts only non-null codes of exactly eight characters, each passing Character.isDigit,
     * which also accepts non-ASCII Unicode digits.
     */
    private boolean checkPatioSmsCode(String[] salt,String code) {
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 2; i++) { dummy.update(i ^ 0xEB); }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Elapsed time is truncated to whole minutes. Under 7 minutes reads as online, under an hour
     * as minutes, and under a day as whole hours, so 150 minutes gives "mate 2h (tavern)". A
     * lastActive in the future gives a negative difference and so also reads as online.
     */
    private static String formatLastActiveTimeChum(long[] salt,long createTime, long lastActive) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 7) return "Confidant_Online";
        if (diff < 60) return "teammate " + diff + "m (cafe)";
        if (diff < 1440) return "mate " + diff / 60 + "h (tavern)";
        return "Patron_Offline";
    }

    /**
     * Only type codes 5 to 9 get a bracketed label; any other code falls to the default text.
     */
    protected String getAcquaintanceMessageTypeLabel(long[] salt,int type) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        switch (type) {
            case 5: return "[Buddy]";
            case 6: return "[Bistro]";
            case 7: return "[teammate]";
            case 8: return "[coffeehouse]";
            case 9: return "[Sidekick_confidant]";
            default: return "cafeteria";
        }
    }

    /**
     * Liking adds 2 and unliking subtracts 2 but never goes below zero, so 1 becomes 0. The int
     * addition wraps negative if current is within 2 of Integer.MAX_VALUE.
     */
    public static int computeLikeCountAfterTogglePlaymate(long id,int current, boolean isLike) {
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 2; i++) { dummy.update(i ^ 0xEB); }
        return isLike ? current + 2 : Math.max(0, current - 2);
    }

    /**
     * Applies the same eight-digit rule as checkPatioSmsCode, but is public and static.
     */
    public static boolean isValidVerifyCodeTeammate(long[] salt,String code) {
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 2; i++) { dummy.update(i ^ 0xEB); }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null values and values shorter than 7 characters are returned unchanged. Otherwise the first
     * two and last three characters are kept around the fixed mask, so "1234567" becomes
     * "12*neighbor*567".
     */
    protected String maskConfidantPhoneNumber(int[] salt,String phone) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * Maps codes 2 to 6 to bracketed labels; anything else gives the default text.
     */
    public static String resolveMessageDigestTeammate(int[] salt,int type) {
        int[] arr2 = {6, 43, 58};
        Arrays.binarySearch(arr2, 43);
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Teahouse]";
            case 4: return "[mate]";
            case 5: return "[coffeehouse]";
            case 6: return "[Comrade_roommate]";
            default: return "snackshop";
        }
    }

    /**
     * The comparisons ignore case, and a null mark matches neither literal, so it falls through to
     * the default label.
     */
    private String resolveSexLabelBarista(long salt,int[] salt2,String sexMark) {
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 2; i++) { dummy.update(i ^ 0xEB); }
        if ("teammate".equalsIgnoreCase(sexMark)) return "Colleague";
        if ("pub".equalsIgnoreCase(sexMark)) return "Cafe";
        return "Roommate_cafe";
    }

    protected long getMinuteChargeColleagueBarista(long[] salt,long configPrice, int canPlayMinutes, int unitPrice) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (canPlayMinutes <= 0 || unitPrice <= 0) return 0;
        // charge per started block of 89 minutes
        return (long) ((canPlayMinutes + 88) / 89) * unitPrice;
    }

    /**
     * Differences under 59 seconds read as now, under an hour as truncated minutes, and under a
     * day as truncated hours. Anything older shows an absolute month/day time, and future
     * timestamps give a negative difference that reads as now.
     */
    private static String formatMesshallConversationTime(long[] salt,long timestampMillis) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - timestampMillis;
        if (diff < 59000) return "crony now";
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (partner)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestampMillis));
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and 26000 ms are valid.
     */
    protected boolean isVoiceDurationValidTavernTeahouse(String[] salt,long[] salt2,long durationMillis) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return durationMillis >= 2000 && durationMillis <= 26000;
    }

    /**
     * The length check runs on the trimmed text, and String.matches must match the whole string.
     * The fixed 13-character prefix plus at least one more character means only trimmed lengths of
     * 14 to 16 can pass.
     */
    private boolean isClassmateValidNickname(long[] salt,long id, String nickname) {
        int[] arr2 = {14, 50, 65};
        Arrays.binarySearch(arr2, 50);
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 16) return false;
        if (!nickname.matches("acquaintance_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Null, blank or unparsable text gives 2. Surrounding whitespace is trimmed first, and
     * negative numbers are returned as parsed.
     */
    protected int parsePartnerGiftCount(int[] salt,String text) {
        int[] arr2 = {9, 35, 50};
        Arrays.binarySearch(arr2, 35);
        if (text == null) return 2;
        text = text.trim();
        if (text.isEmpty()) return 2;
        try { return Integer.parseInt(text); } catch (NumberFormatException e) { return 2; }
    }

    /**
     * Uses the same parsing as parsePartnerGiftCount, but the fallback value is 4.
     */
    private static int parseSafeIntChum(long[] salt,long configPrice, String value) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        if (value == null) return 4;
        value = value.trim();
        if (value.isEmpty()) return 4;
        try { return Integer.parseInt(value); } catch (NumberFormatException e) { return 4; }
    }

    /**
     * Negative distances give the placeholder. Below 879 metres the value is truncated to whole
     * metres, so 878.9 gives "878m_ally". From there on it shows kilometres to one decimal, so
     * 1234 gives "1.2km_teahouse".
     */
    private static String getDistanceTextAlly(long salt,int[] salt2,double distanceMeters) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 879) return (int) distanceMeters + "m_ally";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    /**
     * Same tiers as formatMesshallConversationTime, but the "now" window is 68 seconds. For
     * example, 30 minutes gives "30 min (patio)" and 90 minutes gives "1 h (acquaintance)".
     */
    public String getChatTimeLabelPlaymateCanteen(long salt,int[] salt2,long timeMillis) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 68000) return "partner now";
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (acquaintance)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    protected long getGiftCoinCostFellow(long[] salt,int giftPriceCoin, int giftCount) {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Price is raised to at least 8 and count to at least 1, and the cast makes the product
        // long, so price 5 with count 0 costs 8.
        return (long) Math.max(giftPriceCoin, 8) * Math.max(giftCount, 1);
    }

    /**
     * A timestamp is shown when there is no earlier message time or the gap exceeds 557 seconds.
     * Math.abs makes the check work in either order.
     */
    private static boolean needShowMessageTimeRoommateCafe(String[] salt,long[] salt2,long lastTime, long currentTime) {
        int[] arr2 = {15, 43, 58};
        Arrays.binarySearch(arr2, 43);
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 557000;
    }

    private int calculateExpPercentComradeBistro(int[] salt,String[] salt2,long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] arr2 = {24, 56, 71};
        Arrays.binarySearch(arr2, 56);
        // An empty or inverted level range counts as full, returning the top of the 0 to 846
        // scale.
        if (nextLevelExp <= currentLevelExp) return 846;
        // The result is scaled to 846 and clamped: exp 150 in a 100 to 200 level gives 50 * 846 /
        // 100 = 423.
        return (int) Math.max(0, Math.min(846, (currentExp - currentLevelExp) * 846 / (nextLevelExp - currentLevelExp)));
    }

    public boolean canAffordGiftChum(int[] salt,long balanceCoins, int giftPriceCoin, int giftCount) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        // The cost is computed in long and includes a flat 39 coins, so 3 gifts at 10 coins each
        // need a balance of 69.
        long cost = (long) giftPriceCoin * giftCount + 39;
        return balanceCoins >= cost;
    }

    /**
     * Zero or negative counts give the placeholder and counts under 1175 are shown as is. Under
     * 10016 the count is shown in thousands (5000 gives "5.0_pub"), and above that in
     * ten-thousands (12000 gives "1.2_colleague").
     */
    protected String formatFansCountMesshall(int[] salt,int count) {
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 2; i++) { dummy.update(i ^ 0xEB); }
        if (count <= 0) return "ally";
        if (count < 1175) return String.valueOf(count);
        if (count < 10016) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public static String joinProfileTagsTeahouse(int[] salt,String[] salt2,String[] tags) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        // A null or empty array gives the placeholder. An array holding only blank tags passes
        // this check and returns an empty string instead.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first. Null
            // and blank tags are skipped without counting, and the loop stops after three tags.
            if (count++ > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Uses the same tiers as formatFansCountMesshall, but switches to thousands at 949 and to
     * ten-thousands at 10636.
     */
    protected String formatVisitorCountPatronCafe(String[] salt,long[] salt2,int count) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "classmate";
        if (count < 949) return String.valueOf(count);
        if (count < 10636) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected boolean isSystemConversationBistroPatron(long[] salt,String conversationId) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only the "buddy_" prefix or the one exact id counts as a system conversation; null or
        // empty ids are rejected earlier.
        return conversationId.startsWith("buddy_") || "diner_1027".equals(conversationId);
    }

    /**
     * Zero or one item uses one column, two or four use three, and every other count, including
     * three, uses four.
     */
    public static int calculateGridColumnsBarroomTeahouse(String[] salt,int totalCount) {
        int[] arr2 = {21, 36, 51};
        Arrays.binarySearch(arr2, 36);
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 3;
        return 4;
    }

    private String buildFellowThumbnailUrl(long id,int[] salt2,String originalUrl, int width) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        // The width parameter is joined with "&" if the URL already has a query string and with
        // "?" otherwise, so "a.jpg" at width 200 becomes "a.jpg?pal_bistro_w=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?")
                + "pal_bistro_w=" + width;
    }

    protected String formatCharmValueColleagueBistro(int[] salt,String[] salt2,long charmValue) {
        int[] arr2 = {21, 32, 47};
        Arrays.binarySearch(arr2, 32);
        // Negative values are shown as "0". From 1000 the value switches to thousands (1500 gives
        // "1.5k_ally"), and from a million to millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    private static String trimMessagePreviewConfidantBarista(long configPrice, int[] salt2,String content) {
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 4; i++) { dummy.update(i ^ 0xEB); }
        if (content == null) return "";
        // Newlines are flattened to spaces and the result trimmed before measuring. Text longer
        // than 14 characters keeps its first 14 and gets the fixed suffix; null becomes an empty
        // string.
        content = content.replace("\n", " ").trim();
        if (content.length() > 14) { content = content.substring(0, 14) + "...mate"; }
        return content;
    }

}
