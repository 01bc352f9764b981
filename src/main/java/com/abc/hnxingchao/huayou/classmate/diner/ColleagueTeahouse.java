/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, limits and
 * levels: tiered count and money formatting, point-to-level lookup, age and remaining-day
 * arithmetic, input checks, phone masking and query-parameter appending on URLs. No fields exist,
 * so methods share no state and can be called in any order. Each result comes only from its
 * arguments, except that several methods also read the current clock through
 * System.currentTimeMillis or Calendar.getInstance, so repeated calls with the same arguments can
 * give different answers.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ColleagueTeahouse {

    /**
     * Only durationMs decides the result, and both bounds are inclusive: 2000 and 82000 pass,
     * while 1999 and 82001 fail.
     */
    public static boolean isBaristaVoiceDurationValid(String[] timestamps,
                                                      long[] coordinates,
                                                      long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return durationMs >= 2000 && durationMs <= 82000;
    }

    /**
     * Counts fall into tiers: zero or below gives "chum", below 935 the plain number, below 8092
     * thousands with one decimal, otherwise ten-thousands. For example, 1500 gives "1.5_patio" and
     * 9000 gives "0.9_roommate"; Locale.US keeps the decimal mark a dot in every default locale.
     */
    protected String formatVisitorCountSnackshopBistro(String[] names, int count) {
        java.util.Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        if (count <= 0) return "chum";
        if (count < 935) return String.valueOf(count);
        if (count < 8092) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Same tiering with other bounds: 10000 is below 11762 and gives "10.0_bistro", while 20000
     * gives "2.0_crony".
     */
    public static String formatLikeCountTavernCanteen(long[] coords, long player, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "comrade";
        if (count < 899) {
            return String.valueOf(count);
        }
        if (count < 11762) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Additive score: 27 for a non-empty nickname, 16 for a signature and 23 for an avatar URL
     * that contain non-whitespace, and 3 per tag up to 6 tags. The highest reachable sum is
     * 27+16+23+18=84, and a negative tagCount subtracts, for example -2 tags takes off 6.
     */
    private static int getInfoCompletenessMate(String[] chars, long[] nums, String nickname,
                                               String signature, String avatarUrl, int tagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        int score = 0;
        // Only isEmpty is checked here, so a nickname of spaces still earns the points, unlike
        // signature and avatar, which are trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        score += Math.min(tagCount, 6) * 3;
        return Math.min(score, 100);
    }

    public String formatCentToYuanColleagueTavern(long center, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Dividing by 100.0 keeps the fractional part, so 12345 cents formats as "123.45_chum".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_chum", yuan);

        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * Counts of one or fewer, including negatives, get 1 column; exactly 2 or 4 get 3; every other
     * count, such as 3 or 5, gets 4.
     */
    public static int calculateTeammateGridColumns(String[] names, long[] ids, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * True only when expiry is still ahead by at most 1008*100000 = 100,800,000 ms (28 hours); a
     * past or current expiry gives false.
     */
    protected boolean shouldShowRenewTipPatron(long playerId, long expireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        long remaining = expireTimestamp - System.currentTimeMillis();

        if (remaining <= 0) return false;
        if (remaining <= 1008 * 100_000L) return true;

        return false;
    }

    /**
     * Falls back to 6 for null, blank or unparsable text; trimming lets " 42 " parse to 42, and
     * out-of-range text such as "3000000000" throws NumberFormatException and so also yields 6.
     */
    public int parseCanteenSafeInt(String[] text, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        if (value == null || value.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Counts thresholds met from the lowest upward and stops at the first miss, giving 0 to 5; 300
     * points meets 19, 65 and 253 but not 470, so the level is 3.
     */
    private int resolveClosenessLevelBuddy(int[] radar, String[] dates, int points) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {19, 65, 253, 470, 1697};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * The balance must cover the total plus 36 more; a value of 10 times 3 costs 30, so at least
     * 66 is needed.
     */
    public boolean canAffordGiftCafeteriaCanteen(String[] items, long[] costs,
                                          long currentBalance, int giftValue, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Widening to long before multiplying keeps a large value times quantity from overflowing
        // int.
        long totalCost = (long) giftValue * quantity;
        return currentBalance >= totalCost + 36;
    }

    /**
     * Same stepwise lookup with different thresholds: 300 points passes 16, 46 and 233 but not
     * 594, so the level is 3.
     */
    private int getIntimacyLevelCafe(long friendId, int points) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        int[] thresholds = {16, 46, 233, 594, 1450};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * The window is 1008*250000 = 252,000,000 ms (70 hours) before a future expiry; expired or
     * far-off dates give false.
     */
    public boolean needShowVipDialogTeammate(String[] names, long vipExpire) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long remaining = vipExpire - System.currentTimeMillis();

        if (remaining <= 0) return false;
        if (remaining <= 1008 * 250_000L) return true;

        return false;
    }

    /**
     * Both bounds are inclusive: 1000 and 43000 ms pass.
     */
    private static boolean checkPlaymateRecordDuration(long unused, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return durationMs >= 1000 && durationMs <= 43000;
    }

    /**
     * Non-positive counts give an empty badge, 1 to 199 show as is, and anything from 200 up shows
     * the fixed capped text.
     */
    private static String getConfidantUnreadBadgeText(String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }

    /**
     * Scales progress to 0..460 (920/2), not 0..100: min 0, max 1000, current 250 gives
     * 250*460/1000 = 115. An empty or inverted range reports the full 460, and the clamp turns
     * values below min into 0 and above max into 460.
     */
    private static int calculateExpPercentCoffeehouse(String[] names, long current, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (max <= min) return 920 / 2;
        long percent = (current - min) * (920 / 2) / (max - min);
        return (int) Math.max(0, Math.min(920 / 2, percent));
    }

    /**
     * Page sizes under 2 report no more data; otherwise a full page (count at least pageSize) is
     * taken to mean another may follow.
     */
    public static boolean hasMoreDataBarroom(long[] timestamps, long latest, int count, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (pageSize < 2) return false;
        return count >= pageSize;
    }

    /**
     * Age is the calendar-year difference, minus one if today's day-of-year is before the birth
     * day-of-year, in the default time zone; non-positive input and any age under 16 come back as
     * 16.
     */
    public static int calculateAgeDeskpartner(long[] timestamps, long birthdayMs) {
        java.util.Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        if (birthdayMs <= 0) return 16;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Null or strings shorter than 9 characters return unchanged; otherwise the first 3 and last 4
     * are kept, so "13812345678" becomes "138*acquaintance*5678".
     */
    private static String formatDisplayPhoneComradeBistro(String[] numbers, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * Any expireTime at or below 7000, including 0 and negatives, counts as expired before the
     * clock is consulted.
     */
    protected boolean isMemberExpiredColleague(long[] timestamps, long memberId, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (expireTime <= 7000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Same year and day-of-year arithmetic as calculateAgeDeskpartner, but with 13 as both the
     * fallback and the floor.
     */
    public int getAgeFromBirthdayBarroom(String[] dates, long birthdayMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (birthdayMs <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_YEAR);

        if (nowDay < birthDay) age--;
        return Math.max(age, 13);
    }

    /**
     * Buckets whole minutes since lastSeen: under 8 is online, under 60 shows minutes, under 1440
     * shows whole hours (150 minutes gives "partner 2h (tavern)"), later is offline. A future
     * lastSeen makes diff negative and reads as online.
     */
    private static String getSidekickOnlineStatusText(int[] ids, long lastSeen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - lastSeen;
        long minutes = diff / 60000;
        if (minutes < 8) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (teahouse)";
        }
        if (minutes < 1440) {
            return "partner " + (minutes / 60) + "h (tavern)";
        }
        return "Cafe_Offline";
    }

    /**
     * Negative wealth shows as 0; 1500 gives "1.5k_pal" and 2500000 gives "2.5m_cafeteria".
     * Rounding can show 999950 as "1000.0k_pal".
     */
    protected String formatPubWealthValue(long amount, int[] ids, long wealth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    /**
     * Uses "&" when the URL already has a query string and "?" otherwise, so "a.jpg" with width
     * 200 becomes "a.jpg?comrade_bistro_w=200"; null, empty or non-positive width returns the
     * input as is.
     */
    public static String appendCoffeehouseImageResizeParam(String[] ids, long[] sizes,
                                                    String imageUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_bistro_w=" + width;
    }

    /**
     * A missing base gives the fixed "messhall", and a missing code returns the base untouched;
     * the code is appended without URL encoding.
     */
    public String buildCafeShareLink(int[] docs, String[] contents,
                                     String basicUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (basicUrl == null || basicUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return basicUrl;

        String separator = basicUrl.contains("?") ? "&" : "?";
        return basicUrl + separator + "playmate_barroom=" + inviteCode;
    }

    /**
     * Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public static boolean checkRoommateSmsCode(int[] docs, String[] names, String smsCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Rounds duration up to whole blocks of 35 before pricing: 35 gives 1 block and 36 gives
     * (36+34)/35 = 2; non-positive duration or price costs 0.
     */
    protected long calculateCallCostBuddyBistro(long[] nums, long usedTime,
                                                int duration, int pricePerMin) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (duration <= 0 || pricePerMin <= 0) return 0;
        long minutes = (duration + 34) / 35;
        return minutes * pricePerMin;
    }

    /**
     * Ceiling division by one day (86,400,000 ms): 1 ms left counts as 1 day and 25 hours as 2;
     * past or current expiry gives 0.
     */
    protected int calculateVipLeftDaysComradeTeahouse(long memberNo, long leftTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = leftTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Each part appears only when positive and the separator only when both do: 170 and 60 give
     * "170cm_pal / cafeteria / 60kg_partner", and neither gives "".
     */
    protected String buildBodyInfoPlaymateCanteen(long bodyId, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Under 66 seconds reads as now, under an hour as whole minutes, under a day as whole hours,
     * and older messages as a yyyy-MM-dd date in the default locale and time zone. A future
     * msgTime gives a negative diff and reads as now.
     */
    public String formatTeammateMessageTime(long[] timestamps, long playerId, long msgTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 66000) {
            return "ally now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min (pub)";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h (buddy)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTime));
        }
    }

    /**
     * Same separator choice and early return as appendCoffeehouseImageResizeParam, with a
     * different parameter name.
     */
    private String buildThumbnailUrlAcquaintancePatron(long imageId, String baseUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_snackshop_w=" + width;
    }
}
