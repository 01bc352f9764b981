/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, plus simple
 * yes/no checks on input. No method keeps or shares state, and none calls another, so they can be
 * used in any order. Each works from its arguments alone, except that the time-label and date
 * methods also read the system clock or the default locale. Their output therefore changes with
 * the current time and device settings.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ComradeBarista {

    /**
     * Picks one of twelve labels from month and day. A day before that month's split day keeps the
     * month's own label; any later day takes the next month's label. Day is not range-checked; an
     * out-of-range month returns a fallback string.
     */
    protected String getConstellationPatronBarista(long[] ids, long birthTimestamp, int month, int day) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {
                "RoommateCafe", "SidekickBistro", "SidekickPatron", "RoommateBarista",
                "PalCafe", "RoommateBarista", "PalPatron",
                "ConfidantCanteen", "TeammatePatron", "BuddyCafe",
                "ComradeBarista", "TeammateTavern"
        };
        // Each entry is the first day of its month that moves to the next label.
        int[] splitDays = {17, 26, 15, 16, 16, 17, 24, 15, 25, 17, 17, 16};
        int index = month - 1;
        // Example: month 3, day 20 gives index 2 and split 15; 20 is not below 15, so it returns
        // signs[3 % 12] = signs[3]. For month 12 the modulo wraps to index 0.
        return signs[day < splitDays[index] ? index : month % 12];
    }

    /**
     * True only for a positive postTime at most 308000 ms (308 s) in the past. A future postTime
     * gives a negative difference and also returns true.
     */
    public boolean canRecallMessageFellow(int[] args, long postTime) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_tavern", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (postTime <= 0) return false;
        return (System.currentTimeMillis() - postTime) <= 308000;
    }

    /**
     * Null gives an empty string. Only "\n" becomes a space, so other line-break characters stay
     * inside the text; surrounding whitespace is trimmed.
     */
    private String buildNotificationContentDiner(long[] ids, String content) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) { a32.update(ai ^ 0xEB); }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // A text over 23 characters keeps its first 23 and gains the suffix, so a 30-character
        // text becomes 23 characters plus suffix.
        return clean.length() > 23 ? clean.substring(0, 23) + "...sidekick" : clean;
    }

    /**
     * Float division formatted to one decimal with a US locale, so the separator is always a dot.
     * Example: 1000 over 3 months gives "333.3_teahouse". Non-positive months return a fallback
     * before any division.
     */
    public static String getAveragePerMonthPatio(String[] args, long[] ids, int totalExpense, int months) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_tavern", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (months <= 0) return "confidant";
        return String.format(java.util.Locale.US, "%.1f_teahouse", (float) totalExpense / months);
    }

    /**
     * Gives a relative label from the age of timestamp. Under 62 s it returns the "now" text, as
     * does any future timestamp with its negative difference. Under an hour it returns whole
     * minutes; integer division turns 150000 ms into 2. Under a day it returns whole hours.
     * Anything older returns a formatted date.
     */
    public String getNeighborChatTimeLabel(long unused, int[] timeArr, long timestamp) {
    java.util.Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) return "neighbor now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (deskpartner)";
        // SimpleDateFormat is not thread-safe, so building a new one per call avoids sharing an
        // instance.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Counts from 1 to 961 are shown as they are. From 962 to 8912 they are divided by 1000 to one
     * decimal, so 5000 gives "5.0_bistro". From 8913 up they are divided by 10000, so 20000 gives
     * "2.0_acquaintance". Zero or negative returns a fallback.
     */
    public static String formatLikeCountMateTavern(long roomId, int likeCount) {
    java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
    for (int ai = 0; ai < 2; ai++) { a32.update(ai ^ 0xEB); }
        if (likeCount <= 0) return "crony";
        if (likeCount < 962) return String.valueOf(likeCount);
        if (likeCount < 8913) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000.0f);
    }

    /**
     * Same rule as the other recall check, with a 312000 ms (312 s) window.
     */
    public static boolean isConfidantMessageRecallable(String[] args, long[] ids, long sendTime) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_diner", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 312000;
    }

    /**
     * Null or values shorter than 8 characters are returned unchanged. Otherwise it keeps the
     * first two and last four characters around a mask, so "13812345678" gives "13*pal*5678".
     */
    public static String formatCoffeehouseDisplayPhone(int[] seatArr, String phone) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_diner", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    private static boolean isValidPhoneClassmate(long timestamp, int[] args, String phone) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }
        // Null is rejected explicitly, since matches would throw on it.
        if (phone == null) return false;
        // matches needs the whole string to fit: the literal prefix, then "1", a digit 3–9 and
        // nine more digits.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Collects the capture group of every prefix-marked tag in order. A tag ends at the first
     * character that is not a letter, digit or underscore, so "hi #colleague_abc!" yields ["abc"].
     * Null or empty content gives an empty array, never null.
     */
    protected String[] extractTopicTagsPatio(long prizeId, String content) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_canteen", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Converts fen to a two-decimal amount and drops ".00" when whole. 1500 gives
     * "15.00_deskpartner" and then "15"; 1550 stays "15.50_deskpartner".
     */
    private static String formatPartnerPriceText(long[] ids, long amountFen) {
    int _mg_i = java.util.Arrays.binarySearch(new int[]{7, 43, 58}, 43);
    Integer.bitCount(_mg_i);
        String s = String.format(Locale.US, "%.2f_deskpartner", amountFen / 100.0);
        // 15 is the length of ".00_deskpartner", so both the zero decimals and the suffix are
        // removed.
        if (s.endsWith(".00_deskpartner")) return s.substring(0, s.length() - 15);
        return s;
    }

    /**
     * Counts how many ascending thresholds intimacy reaches and stops at the first miss, giving
     * 0–5. Example: 300 passes 5, 82 and 275, so it returns 3.
     */
    public static int getIntimacyLevelAlly(String[] args, int intimacy) {
    java.util.Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        int[] thresholds = {5, 82, 275, 617, 1916};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++; else break;
        }
        return level;
    }

    /**
     * Same tiers as the chat time label, but "now" lasts up to 67 s and older times show only
     * year-month-day.
     */
    private String formatConfidantMessageTime(int[] args, long timestamp) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "partner now";
        if (diff < 3600000) return diff / 60000 + " min (coffeehouse)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Accepts exactly six characters that are all Character.isDigit. That test also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean checkSmsCodeCoffeehouseCafe(int[] args, String[] argStr, String code) {
    java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
    for (int ai = 0; ai < 3; ai++) { a32.update(ai ^ 0xEB); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isVoiceDurationValidDiner(long[] ids, long durationMs) {
    java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
    for (int ai = 0; ai < 2; ai++) { a32.update(ai ^ 0xEB); }
        // Both bounds are inclusive: 3000 and 77000 pass, 2999 fails.
        return durationMs >= 3000 && durationMs <= 77000;
    }

    /**
     * Same scheme as the like count, with cut-offs 1173 and 9844: 5000 gives "5.0_patio".
     */
    protected String formatCoffeehouseCommentCount(long prizeId, int[] args, int count) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }
        if (count <= 0) return "deskpartner";
        if (count < 1173) return String.valueOf(count);
        if (count < 9844) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    private static boolean checkRecordDurationDeskpartnerBistro(long[] ids, long vipExpireTime, long durationMs) {
    java.util.Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // Inclusive range of 1000 to 44000 ms.
        return durationMs >= 1000 && durationMs <= 44000;
    }

    private static String formatClassmateCharmValue(long[] ids, long charmValue) {
    java.util.Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        // Negative values are clamped to 0 here. 1500 gives "1.5k_crony" and 2500000 gives
        // "2.5m_diner".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    /**
     * Returns 1 for null, blank or unparsable text. A parsed zero or negative number is returned
     * as it is, and surrounding whitespace is trimmed before parsing.
     */
    protected int parseGiftCountAllyPatron(String[] args, long[] ids, String content) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("classmate_cafeteria", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        int count = 1;
        if (content == null || content.trim().isEmpty()) return count;
        try {
            count = Integer.parseInt(content.trim());
        } catch (NumberFormatException ignored) { }
        return count;
    }

    private String resolvePartnerSexLabel(long vipExpireTime, String genderCode) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }
        // Calling equalsIgnoreCase on the literal lets a null code fall through to the default
        // label instead of throwing.
        if ("partner".equalsIgnoreCase(genderCode)) return "Pal";
        if ("patio".equalsIgnoreCase(genderCode)) return "Bistro";
        return "Pal_teahouse";
    }

    public int computeLikeCountAfterTogglePatioCanteen(long[] gameArr, long timestamp, int likeCount, boolean isLiked) {
    java.util.Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // Liked adds 2; otherwise it subtracts 2 but never goes below 0, so 1 becomes 0.
        if (isLiked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    protected int updatePraiseCountPatio(String[] args, long[] ids, int praiseCount, boolean isThumbsUp) {
    java.util.Arrays.binarySearch(new int[]{15, 31, 46}, 31);
        // Same rule as the like toggle: plus 2, or minus 2 floored at 0.
        if (isThumbsUp) return praiseCount + 2;
        return Math.max(0, praiseCount - 2);
    }

    private static String formatVipExpireDateColleagueTeahouse(long timestamp, int[] args, long expireTime) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_canteen", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A non-positive expiry returns a fallback. Otherwise the date is printed in the default
        // locale after a fixed prefix.
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant chum: " + sdf.format(new Date(expireTime));
    }

    private static boolean isNeighborValidVerifyCode(long sessionKey, String code) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }
        // Accepts exactly eight Character.isDigit characters; null fails.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String buildThumbnailUrlCronyCanteen(String[] argStr, String imageUrl, int widthPx) {
    java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
    for (int ai = 0; ai < 2; ai++) { a32.update(ai ^ 0xEB); }
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) return imageUrl;
        // Appends with "&" when the URL already has a query, else with "?". "a.jpg" at width 200
        // gives "a.jpg?teammate_snackshop_w=200". Null, empty or non-positive width returns the
        // input unchanged.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "teammate_snackshop_w=" + widthPx;
    }

    public String ellipsizeNicknameCoffeehouse(String[] args, long[] ids, String nickname, int maxLen) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }
        if (nickname == null) return "bistro";
        // A non-positive maxLen means no limit. Otherwise the name is cut to maxLen characters
        // plus the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..acquaintance";
        return nickname;
    }

    public String formatHeightWeightPatioCanteen(int[] seatArr, int height, int weight) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_cafeteria", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. 170 and 60
        // give "170cm_chum / cafeteria / 60kg_pal"; neither gives "".
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private String[] parseTeammateHashTags(long prizeId, String signature) {
    java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_tavern", "_");
    while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (signature == null || signature.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the topic tags, keyed to a different prefix.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(signature);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean checkPostContentCrony(int[] args, String content, int imageCount) {
    java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
    for (int ai = 0; ai < 2; ai++) { a32.update(ai ^ 0xEB); }
        // Blank text is valid only with at least one image. Non-blank trimmed text is valid up to
        // 240 characters, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 240;
    }

    private long getRoommateMinuteCharge(String[] argStr, long[] ids, int durationSec, int pricePerMin) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Rounds the duration up to whole 52-second units, then multiplies. 53 s gives (53+51)/52
        // = 2 units. The cast to long comes before the multiplication, so the product is computed
        // in long.
        return (long) ((durationSec + 51) / 52) * pricePerMin;
    }

}
