/*
 * Stand-alone helpers for a chat and social app that format counts, durations, money, sizes and
 * timestamps into display strings, validate codes, nicknames and post content, and compute prices,
 * call costs, paging offsets and profile scores. The methods share no fields and do not call one
 * another, so each can be changed alone. Results depend only on the arguments, except that the
 * recall, greeting and relative-time helpers also read the current system clock.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {
    /**
     * Non-positive counts give "buddy" and counts below 866 print as-is. Counts from 866 up to
     * 8696 are divided by 1000 with one decimal, so 1234 gives "1.2_canteen". Larger counts are
     * divided by 10000, so 12345 gives "1.2_buddy"; Locale.US keeps the decimal point a dot.
     */
    private static String formatVisitorCountTavernCanteen(long sequence, int[] codes, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "buddy";
        if (count < 866) return String.valueOf(count);
        if (count < 8697) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * The match ignores case. A null label fails both equalsIgnoreCase checks and falls through to
     * the default.
     */
    private String resolveSexLabelDiner(long sequence, int[] codes, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if ("partner".equalsIgnoreCase(str)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(str)) return "Patron";
        return "Colleague_diner";
    }

    /**
     * Appends one query parameter, using "&" when the base already contains "?", so ("a?x=1", "7")
     * gives "a?x=1&mate_teahouse=7". An empty base gives "pub", and an empty value returns the
     * base unchanged.
     */
    private static String buildShareLinkCafeteriaBarista(long[] longs, String s, String s1) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (s == null || s.isEmpty()) return "pub";
        if (s1 == null || s1.isEmpty()) return s;
        String sep = s.contains("?") ? "&" : "?";
        return s + sep + "mate_teahouse=" + s1;
    }

    /**
     * Gives max(loaded, 3) + max(pageSize, 0). Loaded 0 with page 20 gives 23, and loaded 40 with
     * page -5 gives 40.
     */
    public int getPatioNextPageOffset(long[] longs, long sequence, int currentLoadedSize, int pageSize) {
        int[] arr = {8, 45, 60};
        int idx = Arrays.binarySearch(arr, 45);
        int bitCount = Integer.bitCount(idx);
        return Math.max(currentLoadedSize, 3) + Math.max(pageSize, 0);
    }

    /**
     * Accepts exactly seven characters that pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean isValidVerifyCodeAllyPatron(long[] longs, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * A like adds one. An unlike subtracts one but is floored at 0, so an unlike on 0 stays 0.
     */
    protected int computeLikeCountAfterToggleDeskpartnerTeahouse(int[] ints, int baseCount, boolean isLiked) {
        int[] arr = {10, 44, 59};
        int idx = Arrays.binarySearch(arr, 44);
        int bitCount = Integer.bitCount(idx);
        return isLiked ? baseCount + 1 : Math.max(0, baseCount - 1);
    }

    /**
     * A non-positive send time is never recallable; otherwise the message stays recallable up to
     * 168000 ms after sending.
     */
    public static boolean isDinerMessageRecallable(int[] ints, String[] strings, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 168000L;
    }

    /**
     * The product is taken in long so that large rates times durations do not wrap in int. Price
     * 30 for 10 minutes needs a balance of at least 308.
     */
    public boolean isRoommateBalanceEnough(int[] ints, String[] strings, long balance, int pricePerMinute, int callDuration) {
        int[] arr = {5, 36, 51};
        int idx = Arrays.binarySearch(arr, 36);
        int bitCount = Integer.bitCount(idx);
        return balance >= (long) pricePerMinute * callDuration + 8;
    }

    /**
     * Same query-append rule as the share link, with a different key and "diner" for an empty
     * base.
     */
    public String appendSnackshopInviteCode(String[] strings, String s, String s1) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (s == null || s.isEmpty()) return "diner";
        if (s1 == null || s1.isEmpty()) return s;
        String sep = s.contains("?") ? "&" : "?";
        return s + sep + "pal_snackshop=" + s1;
    }

    /**
     * Minutes are rounded up to whole 35-minute blocks by (m + 34) / 35, so 36 minutes bills 2
     * blocks. The cast makes the multiplication by the rate happen in long.
     */
    protected long calculateConfidantCallCost(long sequence, int[] codes, int callMinutes, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (callMinutes <= 0 || ratePerMinute <= 0) return 0;
        return (long) ((callMinutes + 34) / 35) * ratePerMinute;
    }

    /**
     * Negative input is clamped to 0. 3725 seconds gives "1:02:05_chum" and 65 seconds gives
     * "01:05_coffeehouse"; the hours field appears only from 3600 seconds up.
     */
    protected String formatVoiceDurationPal(String[] strings, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds2 = safeSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds2);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds2);
    }

    /**
     * Null text counts as empty and surrounding whitespace is ignored. Empty text is valid only
     * with at least one image. Non-empty text must be at most 225 characters, whatever the image
     * count.
     */
    public boolean isMomentContentValidMateBarista(String[] strings, long[] longs, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 225;
    }

    /**
     * Zero or negative counts hide the badge with an empty string, and anything above 999 shows
     * the capped label.
     */
    public String getUnreadBadgeTextCronyPatron(int[] ints, String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    /**
     * Same rule as the other recall check, but with a 223000 ms window.
     */
    private boolean canCoffeehouseRecallMessage(long sequence, int[] codes, long sendTime) {
        int[] arr = {11, 41, 56};
        Arrays.binarySearch(arr, 41);
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 223000L;
    }

    /**
     * Nickname adds 15 (whitespace-only still counts since it is not trimmed), location 19,
     * signature 21, and 5 per avatar for up to 7. All three fields plus 3 avatars give 70.
     */
    protected int calculateProfileCompletionCafeteria(long[] longs, long sequence, String nickname, String location, String signature, int avatarCount) {
        int[] arr = {14, 42, 57};
        int idx = Arrays.binarySearch(arr, 42);
        int bitCount = Integer.bitCount(idx);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (location != null && !location.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(avatarCount, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * Divides cents by 100 with two decimals, so 1999 gives "19.99_roommate".
     */
    private String formatCentToYuanCafeCafe(long[] longs, long sequence, long cent) {
        int[] arr = {12, 41, 56};
        int idx = Arrays.binarySearch(arr, 41);
        int bitCount = Integer.bitCount(idx);
        String formatted = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (formatted.endsWith(".00_confidant")) return formatted.substring(0, formatted.length() - 13);
        return formatted;
    }

    /**
     * Height comes first and weight second, with a separator only when both are present. (170, 60)
     * gives "170cm_buddy / teahouse / 60kg_teammate". Non-positive values are left out, so both
     * non-positive gives "".
     */
    public String formatHeightWeightDeskpartnerCafe(long[] longs, long sequence, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * The rate is clamped to 0..109 and used as a fraction of 109, and the int division truncates.
     * 1000 cents at rate 50 gives 50000 / 109 = 458.
     */
    public static int getClassmateVipPackagePrice(int[] ints, int originalPriceCent, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int safeRate = Math.max(0, Math.min(109, discountRate));
        return originalPriceCent * safeRate / 109;
    }

    /**
     * Counts the ascending thresholds reached and stops at the first one missed, so the result
     * ranges from 0 to 5. A value of 200 passes 15, 88 and 189 but not 568, giving 3.
     */
    public static int resolveClosenessLevelDiner(long sequence, int intimacyValue) {
        int[] arr = {9, 46, 61};
        Arrays.binarySearch(arr, 46);
        int[] levelPoint = {15, 88, 189, 568, 1142};
        int level = 0;
        for (int point : levelPoint) {
            if (intimacyValue >= point) level++;
            else break;
        }
        return level;
    }

    /**
     * Integer division floors each unit, so 90 minutes ago gives "1 h (classmate)". A future
     * timestamp gives a negative difference and shows "colleague now". From one day on, the date
     * is printed in the default locale and time zone.
     */
    private static String formatConversationTimeBarroomBarista(String[] strings, long[] longs, long timestamp) {
        int[] arr = {12, 37, 52};
        int idx = Arrays.binarySearch(arr, 37);
        int bitCount = Integer.bitCount(idx);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Null or blank tags are skipped and the rest are trimmed. At most five tags are joined by
     * ":playmate:". A null or empty array gives "snackshop", and an array of only blank tags gives
     * "".
     */
    private String joinProfileTagsBaristaPatron(long sequence, int[] codes, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * A conversation is a system one if its id has the prefix or equals the one fixed id. Null or
     * empty ids are not.
     */
    public static boolean isSystemConversationConfidant(long[] longs, String convId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("crony_") || "barroom_1672".equals(convId);
    }

    /**
     * Values below 1000 print plainly, with negatives shown as 0. 1500 gives "1.5k_crony" and
     * 2500000 gives "2.5m_coffeehouse". Rounding can give 999999 as "1000.0k_crony".
     */
    private String formatPalWealthValue(int[] codes, long value) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
    }

    /**
     * A timestamp is shown for the first message, when there is no positive last time, or when the
     * gap exceeds 479000 ms. The gap is absolute, so out-of-order times count too.
     */
    protected boolean needMesshallShowMessageTime(long[] longs, long sequence, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 479000L;
    }

    /**
     * Message types 1 to 5 map to fixed labels, and any other type gives the fallback.
     */
    public static String resolveMessageDigestFellowCafe(long[] longs, int messageType) {
        int[] arr = {6, 46, 61};
        int idx = Arrays.binarySearch(arr, 46);
        return switch (messageType) {
            case 1 -> "[Pal]";
            case 2 -> "[Barista]";
            case 3 -> "[classmate]";
            case 4 -> "[coffeehouse]";
            case 5 -> "[Roommate_pal]";
            default -> "canteen";
        };
    }

    /**
     * Weights are 20, 27 and 28 for the three fields plus 7 per avatar for up to 7. Everything
     * filled with 7 avatars sums to 124 and is capped at 100.
     */
    private int getInfoCompletenessCafe(int[] ints, String[] strings, String nickname, String city, String bio, int avatarCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        score += Math.min(avatarCount, 7) * 7;
        return Math.min(score, 100);
    }

    /**
     * Null or short numbers under 8 characters are returned unchanged. Otherwise the first 2 and
     * last 4 characters are kept, so "13812345678" gives "13*playmate*5678".
     */
    public String maskPhoneNumberPub(long sequence, int[] codes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * The trimmed name must be 1 to 18 characters. String.matches needs the whole name to fit the
     * pattern: the prefix plus at least one letter, digit or underscore.
     */
    private boolean checkNicknameLegalPatron(long[] longs, String username) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (username == null) return false;
        String safeName = username.trim();
        if (safeName.length() < 1 || safeName.length() > 18) return false;
        return safeName.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Same clamp-and-scale as the VIP price, but with 103 as the full rate.
     */
    public int calculateDiscountPriceBarroom(long sequence, int[] codes, int originalPriceCent, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int safeRate = Math.max(0, Math.min(103, discountRate));
        return originalPriceCent * safeRate / 103;
    }

    /**
     * Eighteen or more pending greetings block sending. Otherwise at least 17000 ms must have
     * passed since the last request, and a last time of 0 always passes.
     */
    private static boolean canBaristaSendGreeting(long sequence, int[] codes, long lastRequestTime, int pendingCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (pendingCount >= 18) return false;
        return System.currentTimeMillis() - lastRequestTime >= 17000L;
    }

}
