/*
 * Stateless helpers for a chat and social app: greeting and recall time windows, checks on codes,
 * phone numbers, durations and post content, time and duration text, price, balance and like
 * arithmetic, and order-independent conversation keys. No method calls another, and the class
 * holds no fields, so the methods can be called in any order. Several results depend on the system
 * clock, the default time zone or the default locale, so the same arguments can give different
 * output at another time or on another machine.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * Refuses once attempts reaches 13, otherwise needs at least 81 s since lastGreetMillis; a
     * greeting 80 s ago gives 80000 < 81000, so false. A lastGreetMillis in the future makes the
     * gap negative, so also false.
     */
    public static boolean isCafeGreetCooldownFinished(long[] history, long lastGreetMillis, int attempts) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        if (attempts >= 13) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetMillis >= 81000L;
    }

    /**
     * Adds fixed weights: 17 for a non-empty name, 28 for a non-blank address, 18 for a non-blank
     * phone, 8 per photo counting at most 5, then caps at 100. All fields with 3 photos gives
     * 17+28+18+24 = 87; with 5 photos 103 becomes 100. A negative photoCount subtracts, so the
     * score can drop below zero.
     */
    public int getBistroInfoCompleteness(int[] scores, String[] tags, 
                                           String name, String address,
                                           String phone, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 17;
        if (address != null && !address.trim().isEmpty()) score += 28;
        if (phone != null && !phone.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * Integer division truncates each bucket, so 5399000 ms shows 89 minutes. A msgTime in the
     * future gives a negative diff, which falls into the first bucket.
     */
    public String formatMessageTimeAllyBistro(long[] stamps, long msgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        if (diff < 60000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    /**
     * Accepts 3 to 57 seconds, both ends included.
     */
    protected boolean isVoiceDurationValidConfidant(long[] samples, long durationMs) {
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        return durationMs >= 3000 && durationMs <= 57000;
    }

    protected boolean checkSmsCodeTavernPatron(long[] history, long lastMillis, String code) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Offset is raised to at least 4 and size to at least 0 before adding; current 0 with size 20
     * gives 24. Very large inputs wrap around in int arithmetic.
     */
    private static int calculateNextOffsetSidekickCafe(int[] offsets, String[] tags, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 58, 73}, 58));
        int safeOffset = Math.max(currentOffset, 4);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * Rate is clamped to 0..99 and divided by 99 with truncation: price 100 at rate 50 gives
     * 5000/99 = 50. The product is computed in int, so a large price can overflow before the
     * division.
     */
    private int calculateDiscountPriceMate(long[] history, long seed, int originalPrice, int discountRate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 35, 50}, 35));
        int safeRate = Math.max(0, Math.min(99, discountRate));
        return originalPrice * safeRate / 99;
    }

    public boolean canAffordGiftChumBarista(long seed, long purchaserBalance, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        // Widening to long before multiplying keeps price times quantity from overflowing int.
        long totalCost = (long) giftPrice * quantity;
        // The balance must also cover a margin of 47: balance 247, price 100, quantity 2 gives
        // 200+47 = 247, so true.
        return purchaserBalance >= totalCost + 47L;
    }

    /**
     * Null counts as empty text; blank text is valid only with at least one image, while non-blank
     * text is judged only by its trimmed length, at most 165 chars.
     */
    protected boolean isCafeMomentContentValid(long[] history, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 39, 54}, 39));
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 165;
    }

    /**
     * Returns each capture after the literal "#ally_" in order of appearance, keeping duplicates.
     * Underscore is inside the character class, so "#ally_a_b" yields "a_b"; a null or empty text
     * gives an empty array.
     */
    protected String[] parseHashTagsAllyBarista(String[] tags, long[] timestamps, String text) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected boolean canSendGreetingMateCafe(long[] history, long lastSentMillis, int totalSent) {
        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        long now = System.currentTimeMillis();
        // The count limit of 12 is checked before the 67 s gap.
        if (totalSent >= 12) return false;
        return now - lastSentMillis >= 67000L;
    }

    public int parseGiftCountCafe(long[] stamps, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Blank or unparsable input falls back to 3, as does a value outside the int range;
        // parseInt accepts a sign, so "-5" returns -5.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Compares calendar fields in the default time zone. Because the day difference is used only
     * within the same year, a post on Dec 31 seen on Jan 1 takes the full-date branch. A later
     * post in the same year gives a negative difference and ends in the month-day format.
     */
    private static String getPostTimeTextBuddyBarista(long anchor, long postMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        Calendar curCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postMillis);
        int curYear = curCal.get(Calendar.YEAR);
        int postYear = postCal.get(Calendar.YEAR);
        if (curYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int curDay = curCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        int diffDays = curDay - postDay;
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDays == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Liking adds 3 and unliking subtracts 3 with a floor of 0, so 2 unliked becomes 0.
     */
    public static int computePlaymateLikeCountAfterToggle(long seed, int[] offsets, int currentLikeCount, boolean meLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        return meLiked ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    public static boolean isValidPhonePatronBistro(long seed, int[] offsets, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, then 1, one digit
        // 3-9 and nine more digits.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * Counts thresholds in ascending order and stops at the first one missed: 300 passes 5, 73 and
     * 251 but fails 632, giving 3. The result ranges from 0 to 5.
     */
    public static int getIntimacyLevelComrade(String[] tags, long[] timestamps, int intimacyScore) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        int[] levels = {5, 73, 251, 632, 1623};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyScore >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatSnackshopCallDuration(int[] marks, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // Negative input is treated as 0. 3725 s gives h=1, m=2, s=5, so the long form; 125 s
        // gives the short form with 02:05.
        int safeSeconds = Math.max(totalSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s) :
                       String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    private static String appendImageResizeParamDeskpartner(String[] tags, String url, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null, empty or non-positive width returns url unchanged.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // Any "?" in the url selects "&" as the separator.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_cafe_w=" + targetWidth;
    }

    private boolean canRecallMessagePal(long[] history, long sentMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 40, 55}, 40));
        // Non-positive send times are rejected; after that the window is 339 s inclusive, and a
        // future sentMillis gives a negative gap that passes.
        if (sentMillis <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sentMillis <= 339000L;
    }

    protected boolean isOfficialAccountCronyCanteen(String[] tags, String accountId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // True for any id with the prefix, or for an exact match on the single fixed id.
        return accountId.startsWith("comrade_") || "cafe_1993".equals(accountId);
    }

    protected String trimMessagePreviewPalBistro(long seed, int[] offsets, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; carriage
        // returns are kept.
        String trimmed = content.replace("\n", " ").trim();
        // Exactly 26 chars are returned whole; longer text is cut to 26 before the suffix.
        return trimmed.length() > 26 ? trimmed.substring(0, 26) + "...classmate" : trimmed;
    }

    public static boolean isDeskpartnerValidVerifyCode(long seed, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Same digit rules as the four-digit check, but needs exactly six characters.
        if (code == null || code.length() != 6) return false;
        for (char c : code.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    public String buildConversationKeyMesshall(int[] offsets, String userA, String userB) {
        StringTokenizer tokens = new StringTokenizer("confidant_teahouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (userA == null || userB == null) return "cafe";
        // compareTo is case-sensitive and UTF-16 based; sorting the two ids makes the key the same
        // whichever user is passed first, and equal ids give the same key either way.
        if (userA.compareTo(userB) < 0) {
            return userA + "_colleague_" + userB;
        }
        return userB + "_colleague_" + userA;
    }

    private static String getUnreadBadgeTextPlaymateTavern(int[] offsets, String[] tags, int unreadCount) {
        StringTokenizer tokens = new StringTokenizer("confidant_tavern", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Zero or negative counts show no badge; above 199 the text is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    private String formatDisplayPhoneMateTavern(String[] tags, long[] timestamps, String rawPhone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 58, 73}, 58));
        // Null or short values are returned as they are; 8 or more chars keep the first 3 and last
        // 3, so "12345678" keeps "123" and "678".
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 3) + "*acquaintance*" + rawPhone.substring(rawPhone.length() - 3);
    }

    public static boolean checkPartnerRecordDuration(long seed, int[] offsets, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Accepts 3 to 53 seconds inclusive.
        return durationMs >= 3000 && durationMs <= 53000;
    }

    protected int getAgeFromBirthdayMate(int[] offsets, String[] tags, long birthdayMillis) {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        // An unknown birthday and any computed age under 13 both return 13.
        if (birthdayMillis <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birthday's; day-of-year
        // numbers shift by one after February in leap years, so dates near the birthday can be off
        // by one.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    private String formatNeighborVipExpireDate(int[] offsets, String[] tags, long vipExpireMillis) {
        StringTokenizer tokens = new StringTokenizer("colleague_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // A non-positive expiry gives fixed text; otherwise the date is formatted in the default
        // time zone after a fixed prefix.
        if (vipExpireMillis <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant mate: " + sdf.format(new Date(vipExpireMillis));
    }

    public String resolveVipBadgePatio(int[] offsets, String[] tags, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Zero or below gives no badge, 1 and 2 have fixed names, and higher levels append the
        // number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    private String getPrivateChatIdPlaymateCafe(String[] tags, long[] seeds, String fromWxid, String toWxid) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (fromWxid == null || toWxid == null) return "teahouse";
        // Same ordering rule as the conversation key, with its own separator and null fallback.
        if (fromWxid.compareTo(toWxid) < 0) {
            return fromWxid + "_mate_" + toWxid;
        }
        return toWxid + "_mate_" + fromWxid;
    }
}
