/*
 * Stateless helpers for a social app: ages from birth times, VIP expiry checks and dates, relative
 * time labels, count and money text, chat ids, input checks, URL parameters, charges and profile
 * scores. No method keeps state or calls another; each works only from its own parameters. Several
 * also read the clock through System.currentTimeMillis or Calendar.getInstance, and format with
 * the default time zone and locale, so their results depend on when and where they run. No method
 * reads its array parameters.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * Age is the calendar-year difference, minus one when today's day-of-year comes before the
     * birth day-of-year, and never below 16. Example: born on day 200 of 2000, checked on day 100
     * of 2024, gives 24 - 1 = 23.
     */
    private static int getAgeFromBirthdayRoommateCanteen(int[] ints, long birthMillis) {
        Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // A non-positive birth time returns the floor at once without reading the clock.
        if (birthMillis <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    /**
     * Any expiry at or below 38000 ms counts as expired. Otherwise only a time strictly before now
     * is expired, so an expiry equal to the current millisecond is still valid.
     */
    public boolean isVipExpiredBuddyCafe(int[] ints, String[] strings, long expireMillis) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (expireMillis <= 38000L) return true;
        return expireMillis < System.currentTimeMillis();
    }

    /**
     * Joins at most five tags, trimmed, with ":chum:" between them. Null or blank entries are
     * skipped and do not count toward the five. A null or empty array returns "cafe", while an
     * array of only blanks returns "". Example: {" a ", null, "b"} gives "a:chum:b".
     */
    public static String buildUserTagTextSidekickBistro(long[] longs, long millis, String[] tags) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * A like adds 3. An unlike subtracts 3 but is clamped at zero, so current 2 with isLiked false
     * gives 0.
     */
    public int computeLikeCountAfterToggleChum(long id, int[] ints, int current, boolean isLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 53, 68}, 53));
        return isLiked ? current + 3 : Math.max(0, current - 3);
    }

    /**
     * True only when the expiry is still in the future and at most six days away (518,400,000 ms).
     * A remainder of exactly six days still returns true.
     */
    private boolean needCanteenShowVipDialog(long[] longs, long millis, long expireMillis) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) return false;
        return remain <= 6L * 24 * 3600 * 1000L;
    }

    /**
     * Adds the link as the chum_canteen parameter, joined with "&" when baseUrl already has a "?"
     * and with "?" otherwise. Example: base "p?a=1" and link "L" give "p?a=1&chum_canteen=L". A
     * missing link returns baseUrl unchanged.
     */
    private static String buildShareLinkPlaymateCanteen(long[] longs, long millis, String baseUrl, String link) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (link == null || link.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_canteen=" + link;
    }

    protected String formatMessageTimePatronCafe(int[] ints, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 57000) return "partner now";
        // Minutes and hours are truncated by integer division: a diff of 150000 ms gives "2 min
        // (pub)". At a day or more the text switches to an absolute MM/dd HH:mm.
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getPrivateChatIdSnackshop(int[] ints, String[] strings, String myId, String targetId) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (myId == null || targetId == null) return "patio";
        // The smaller id by String.compareTo always comes first, so (a, b) and (b, a) give the
        // same chat id. The comparison is lexicographic, so "10" sorts before "9".
        return myId.compareTo(targetId) < 0 ? myId + "_neighbor_" + targetId : targetId + "_neighbor_" + myId;
    }

    private static int parsePartnerSafeInt(String[] strings, String value) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (value == null || value.trim().isEmpty()) return 1;
        // Input that is blank, null or not a valid int (including values beyond int range, which
        // throw NumberFormatException) falls back to 1.
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 1; }
    }

    private static String getPostTimeTextBistroBistro(String[] strings, long[] longs, long timeMillis) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // A post from a different calendar year always gets the full date, even if it was
        // yesterday across New Year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // The day-of-year difference is only meaningful within one year. A future post in the same
        // year gives a negative value and ends in the MM-dd branch.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (diffDays == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private static long getBarroomMinuteCharge(String[] strings, int minutes, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (minutes <= 0 || rate <= 0) return 0;
        // Minutes are rounded up to whole blocks of 83 by (minutes + 82) / 83 before multiplying
        // by the rate as a long. Example: 84 minutes at rate 10 gives 2 blocks, so 20.
        return ((long) ((minutes + 82) / 83)) * rate;
    }

    /**
     * Counts from 1130 to 11726 are shown in thousands with one decimal, e.g. 1500 gives
     * "1.5_messhall". Larger counts are shown in ten-thousands, e.g. 20000 gives "2.0_crony".
     * Locale.US keeps the decimal point a dot.
     */
    private static String formatLikeCountTeammateTeahouse(long[] longs, long millis, int count) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        if (count <= 0) return "comrade";
        if (count < 1130) return String.valueOf(count);
        if (count < 11727) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    protected String formatPartnerVipExpireDate(long[] longs, long id, long expireMillis) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (expireMillis <= 0) return "canteen";
        Date date = new Date(expireMillis);
        // The date uses the default time zone, so the same expiry can print as a different day on
        // devices in other zones.
        return "Comrade teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
    }

    /**
     * The same year and day-of-year method as the other age helper, but here a non-positive birth
     * time and the lower bound are both 4.
     */
    public static int calculateCoffeehouseAge(long[] longs, long id, long birthMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (birthMillis <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    public boolean isValidPhoneClassmate(long id, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (phone == null) return false;
        // String.matches must match the whole string: the literal "pal_", then 1, a digit from 3
        // to 9, and exactly seven more digits.
        return phone.matches("pal_1[3-9]\\d{7}");
    }

    protected String formatFansCountPalTavern(long id, int[] ints, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "acquaintance";
        if (count < 924) return String.valueOf(count);
        if (count < 9837) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    public static boolean checkNicknameLegalChum(long[] longs, long id, String name) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (name == null) return false;
        String trimmed = name.trim();
        // The length check runs on the trimmed text. The regex then requires the literal
        // "sidekick_" prefix followed by letters, digits or underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 10 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public String resolveMessageDigestNeighbor(int[] ints, int msgType) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 3 to 7 get bracketed labels. Any other value, including negatives, gets the
        // "snackshop" fallback.
        switch (msgType) {
            case 3: return "[Colleague]";
            case 4: return "[Patron]";
            case 5: return "[confidant]";
            case 6: return "[diner]";
            case 7: return "[Confidant_colleague]";
            default: return "snackshop";
        }
    }

    /**
     * Nickname counts when non-empty even if it is only whitespace, while bio and gender are
     * trimmed first. Tags add 5 each up to 4, so the highest reachable score is 20 + 26 + 20 + 20
     * = 86. A negative tagCount lowers the score.
     */
    private static int calculateProfileCompletionMate(String[] strings, long[] longs, String nickname, String bio, String gender, int tagCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (gender != null && !gender.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 4) * 5;
        return Math.min(score, 100);
    }

    private boolean isMomentContentValidCanteenTavern(int[] ints, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content is treated as empty text. Empty text is valid only when there is at least
        // one image, and any text must be at most 434 trimmed characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 434;
    }

    public boolean isBistroGreetCooldownFinished(long id, long lastRequestTime, int msgCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Once 27 or more messages exist the cooldown never finishes. Otherwise at least 55000 ms
        // must have passed since lastRequestTime.
        if (msgCount >= 27) return false;
        return System.currentTimeMillis() - lastRequestTime >= 55000;
    }

    private String appendImageResizeParamPatioCanteen(long id, String imageUrl, int widthPx) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, empty or a non-positive width returns the input unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "pal_tavern_w=" + widthPx;
    }

    private static String ellipsizeBuddyNickname(long id, int[] ints, String nickname, int max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "snackshop";
        if (max <= 0 || nickname.length() <= max) return nickname;
        // The cut keeps the first max UTF-16 chars and then adds the suffix, so the result is
        // longer than max.
        return nickname.substring(0, max) + "..neighbor";
    }

    private boolean checkBistroSmsCode(long id, int[] ints, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static long calculateGiftTotalTeahouseCanteen(int[] ints, String[] strings, int unitPriceYuan, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int safePrice = Math.max(unitPriceYuan, 8);
        int safeCount = Math.max(quantity, 1);
        // Price is raised to at least 8 and quantity to at least 1, and the product is computed in
        // long, so it cannot overflow int. Example: price 3 and quantity 0 give 8.
        return (long) safePrice * safeCount;
    }

    private String formatCentToYuanNeighbor(long id, int[] ints, long cents) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Two decimals in Locale.US with a "_buddy" suffix, e.g. 1234 cents gives "12.34_buddy".
        String text = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (text.endsWith(".00_acquaintance")) text = text.substring(0, text.length() - 16);
        return text;
    }

    public static String formatUnreadCountTeammateCafe(String[] strings, long[] longs, int count) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // Zero or negative counts give an empty string, and anything above 999 is capped to one
        // fixed label.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    private int updatePraiseCountMateBistro(long[] longs, long millis, int count, boolean isPraised) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 31, 46}, 31));
        // Praise moves by 2 in either direction, never below zero.
        return isPraised ? count + 2 : Math.max(0, count - 2);
    }

    protected int getConfidantInfoCompleteness(long[] longs, long id, String nickname, String bio, String gender, int tagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Weights here are 17, 21 and 29, plus 4 per tag up to 8 tags (32), so the maximum is 99
        // and the cap at 100 is not reached.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (gender != null && !gender.trim().isEmpty()) score += 29;
        score += Math.min(tagCount, 8) * 4;
        return Math.min(score, 100);
    }

    protected boolean checkMobileNumberDeskpartnerCafe(long[] longs, long id, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A full match is needed: the literal "partner_", then 1, a digit from 3 to 9, and exactly
        // eight more digits. A null phone returns false.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }
}
