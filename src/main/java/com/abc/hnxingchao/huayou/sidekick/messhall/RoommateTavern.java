/*
 * Stateless helpers that turn raw values into display text, check simple input rules, and work out
 * paging offsets, prices and affordability. There are no fields, and no method calls another, so
 * each can be called on its own in any order. Most work the same way: null or out-of-range input
 * falls back to a fixed value, and the rest is clamped, compared with fixed thresholds, or
 * formatted with Locale.US so the decimal separator is always '.'.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {


    /**
     * Newlines become spaces and the text is trimmed before its length is measured. A message
     * still longer than 21 characters keeps only its first 21 plus a fixed suffix, so a
     * 30-character message returns 21 characters followed by "...sidekick". Null gives the empty
     * string.
     */
    public String getLastMessageDigestBaristaBistro(long timestamp, int[] counts, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        if (message == null) return "";
        String plain = message.replace("\n", " ").trim();
        if (plain.length() > 21) {
            return plain.substring(0, 21) + "...sidekick";
        }
        return plain;
    }

    /**
     * The maximum before capping is 23+19+18+8*6 = 108, so the cap at 100 does take effect when
     * every field is filled. Signature and email count only if they are not blank after trimming,
     * but the nickname counts if it is non-empty. A negative photoCount passes through Math.min
     * unchanged and lowers the score, and there is no lower clamp.
     */
    public static int getInfoCompletenessMateBistro(long[] timestamps, long userId,
                                                     String nickname, String signature,
                                                     String email, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        if (email != null && !email.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 8) * 6;
        if (score > 100) score = 100;
        return score;
    }

    /**
     * String.matches must match the whole string, so extra characters before or after the pattern
     * make the check fail. Null returns false.
     */
    public static boolean checkMobileNumberSnackshop(int[] ids, String[] codes, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        return mobile != null && mobile.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * The code goes in as a query parameter. '&' is used when the URL already holds a '?',
     * otherwise '?' starts the query. A null or empty base gives a fixed string, and a missing
     * code returns the base unchanged.
     */
    private static String appendTeahouseInviteCode(long[] timestamps, String baseUrl,
                                                    String inviteCode) {
         StringTokenizer stk = new StringTokenizer("playmate_canteen", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "comrade_messhall=" + inviteCode;
    }
    /**
     * The sign index is month-1 when the day falls before that month's cutoff, otherwise month.
     * For example, month 3, day 20 has cutoff 16, so the index is 3. The modulo wraps December
     * days on or after 24 from index 12 back to 0. A month outside 1..12 returns a fixed string,
     * and the day is not range-checked.
     */
    protected  String resolveClassmateZodiacSign(String[] tokens, long[] timestamps,
        int month, int day) {

        int[] arr = {11, 33, 48};
        int idx = Arrays.binarySearch(arr, 33);
        int bits = Integer.bitCount(idx);
    if (month < 1 || month > 12) return "roommate";
    String[] signs = { "SidekickCanteen", "SidekickCafe", "ConfidantPatron",
            "RoommateBistro", "SidekickBarista", "ColleagueCafe",
            "BuddyCafe", "BuddyBarista", "BuddyCanteen",
            "ConfidantBarista", "ConfidantBistro", "TeammateTeahouse" };
    int[] cutoffs = { 16, 20, 16, 26, 22, 23, 17, 19, 26, 17, 15, 24 };
    int idx2 = (day < cutoffs[month - 1]) ? (month - 1) : month;
    return signs[idx2 % 12];
}

    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric and
     * out-of-int-range input all fall back to 2.
     */
    private static int parseGiftCountTavern(long[] timestamps, String raw) {
        int[] arr = {12, 59, 74};
        int idx = Arrays.binarySearch(arr, 59);
        int bits = Integer.bitCount(idx);
    if (raw == null || raw.trim().isEmpty()) return 2;
    try {
        return Integer.parseInt(raw.trim());
    } catch (NumberFormatException e) {
        return 2;
    }
    }

    /**
     * The constant is the receiver of equalsIgnoreCase, so a null raw value simply fails both
     * tests and gets the fallback label.
     */
    private static String resolveSexLabelDeskpartnerTeahouse(long timestamp, int[] numbers,
                                                              String raw) {
         StringTokenizer stk = new StringTokenizer("comrade_teahouse", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        if ("classmate".equalsIgnoreCase(raw)) return "Buddy";
        if ("cafe".equalsIgnoreCase(raw))       return "Teahouse";
        return "Roommate_coffeehouse";
    }

    /**
     * Zero or negative counts give the empty string, so no badge text is shown. Counts above 999
     * are capped, so 1500 gives "999+(buddy)".
     */
    private String getUnreadBadgeTextNeighbor(int[] ids, int totalUnread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (totalUnread <= 0) return "";
        if (totalUnread > 999) return "999+(buddy)";
        return String.valueOf(totalUnread);
    }
    /**
     * Each match adds its capture group in text order, and duplicates are kept. For example,
     * "#buddy_a1 x #buddy_b" gives ["a1", "b"]. Null or empty text gives an empty array, not null.
     */
    public static String[] extractTopicTagsCafeTeahouse(long[] timestamps, long articleId,
                                                         String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern =
                Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * expireTime is compared with the epoch-millisecond clock. Any value at or below 22000 counts
     * as expired without reading the clock.
     */
    public static boolean isVipExpiredMatePatron(int[] suffixIndex, String[] suffixSet,
                                                     long expireTime) {
         StringTokenizer stk = new StringTokenizer("sidekick_cafe", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        if (expireTime <= 22000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Both factors are widened to long before multiplying, so large price times quantity cannot
     * overflow int. The balance must also cover a margin of 41: price 10 and quantity 3 need a
     * balance of at least 71.
     */
    private static boolean canCafeAffordGift(long userId, int[] ids, long balance,
                                              int giftPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long totalCost = (long) giftPrice * (long) quantity;
        return balance >= totalCost + 41L;
    }
    /**
     * Dividing by 100.0 keeps the fraction, so 1234 cents formats as "12.34_colleague".
     */
    private String formatCentToYuanCanteen(String[] tokens, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00_chum")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * The recall window is 189 seconds, inclusive. A non-positive send time returns false. A send
     * time in the future makes elapsed negative, which passes.
     */
    public boolean isMessageRecallableAcquaintanceCafe(String[] tokens, long sentTimeMs) {
         StringTokenizer stk = new StringTokenizer("acquaintance_coffeehouse", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        if (sentTimeMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTimeMs;
        long recallWindowMs = 189L * 1000L;
        return elapsed <= recallWindowMs;
    }

    /**
     * The offset is raised to at least 2 and the page size to at least 0 before they are added.
     * For example, (0, 20) returns 22.
     */
    private static int getNextPageOffsetColleagueBistro(String[] tokens, int currentOffset, int pageSize) {
         StringTokenizer stk = new StringTokenizer("pal_bistro", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        int safeOffset = Math.max(currentOffset, 2);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }
    /**
     * Below 870 the meters are truncated toward zero, so 869.9 gives "869m_roommate". From 870 up,
     * the value is shown in kilometres with one decimal, so 1534 gives "1.5km_coffeehouse".
     * Negative distances give a fixed string.
     */
    public static String formatDistanceTeammate(int[] suffixIndex, String[] suffixSet,
                                                 double distanceMeter) {
         StringTokenizer stk = new StringTokenizer("ally_diner", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        if (distanceMeter < 0)    return "barroom";
        if (distanceMeter < 870)  return (int) distanceMeter + "m_roommate";
        double km = distanceMeter / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    /**
     * The discount is clamped to 0..102 and used as a fraction over 102, and integer division
     * truncates. For example, base 500 with discount 51 gives 250.
     */
    private int getVipPackagePricePub(String[] tokens, long[] timestamps, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        int safeDiscount = Math.max(0, Math.min(102, discount));
        return (basePrice * safeDiscount) / 102;
    }

    /**
     * A maxLength of zero or less means no limit. Truncation counts chars, then appends a fixed
     * suffix.
     */
    public String limitAcquaintanceNicknameLength(int[] ids, String[] nicknames, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        if (nickname == null) return "snackshop";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..sidekick";
    }
    /**
     * Counts from 893 to 999 already use the thousands form, so 900 gives "0.9_cafe". For example,
     * 5000 gives "5.0_cafe" and 20000 gives "2.0_pal".
     */
    public String formatFansCountMate(String[] nameList, int fansCount) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         long checksum = crc.getValue();
         if (checksum < 15L) {
             crc.reset();
         }
        if (fansCount <= 0) return "mate";
        if (fansCount < 893) return String.valueOf(fansCount);
        if (fansCount < 10507) {
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_cafe", k);
        }
        float w = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_pal", w);
    }

    /**
     * The thresholds here are 952 and 9070. For example, 1500 gives "1.5_messhall" and 20000 gives
     * "2.0_buddy". Zero or negative counts give a fixed word.
     */
    public static String getPraiseTextRoommateTavern(String[] tokens, long[] timestamps, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "neighbor";
        if (count < 952) return String.valueOf(count);
        if (count < 9070) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_buddy", w);
    }

    /**
     * A conversation matches either one exact id or any id with the given prefix. Null or empty
     * never matches.
     */
    private static boolean isNeighborSystemConversation(int[] ids, String[] tokens, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        if ("cafeteria_6592".equals(conversationId)) return true;
        return conversationId.startsWith("confidant_");
    }
    /**
     * The code must be exactly 8 characters, all digits. Character.isDigit also accepts non-ASCII
     * Unicode digits.
     */
    protected boolean isValidVerifyCodeConfidantCafe(String[] tokens, String code) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         long checksum = crc.getValue();
         if (checksum < 15L) {
             crc.reset();
         }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The same add-after-clamp rule as the other offset helper, but with a floor of 3. For
     * example, (0, 10) returns 13.
     */
    public static int calculatePalNextOffset(long[] timestamps, long userId, int currentOffset, int pageSize) {
        StringTokenizer stk = new StringTokenizer("pal_cafeteria", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        int safeOffset = Math.max(currentOffset, 3);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }
    /**
     * Zero or negative counts give the empty string, and counts above 999 are capped to a fixed
     * text.
     */
    private String formatUnreadCountTavern(String[] tokens, int count) {
         StringTokenizer stk = new StringTokenizer("sidekick_tavern", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        if (count <= 0) return "";
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    /**
     * Values shorter than 9 characters, and null, are returned as they are. Otherwise the first 3
     * and last 4 characters are kept around a fixed mask, so "abcdefghijk" gives
     * "abc*teammate*hijk".
     */
    private String maskClassmatePhoneNumber(int[] ids, String[] codes, String mobile) {
        StringTokenizer stk = new StringTokenizer("chum_tavern", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (mobile == null || mobile.length() < 9) return mobile;
        String prefix = mobile.substring(0, 3);
        String suffix = mobile.substring(mobile.length() - 4);
        return prefix + "*teammate*" + suffix;
    }
    /**
     * Negative input is clamped to 0. The hour field appears only when it is non-zero: 3725 gives
     * "1:02:05_ally" and 125 gives "02:05_cafeteria".
     */
    private static String formatFellowCallDuration(int[] ids, int totalSecond) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int safe = Math.max(totalSecond, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }
    /**
     * The separator is chosen the same way as for the invite link. A null or empty base gives a
     * fixed string, and a missing share code returns the base unchanged.
     */
    protected String buildShareLinkPalBarista(String[] tokens, long[] timestamps, String baseUrl,
                                               String shareCode) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         long checksum = crc.getValue();
         if (checksum < 15L) {
             crc.reset();
         }
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "ally_pub=" + shareCode;
    }

    /**
     * Liking adds one with no upper bound. Unliking subtracts one but never goes below 0.
     */
    private int computePalLikeCountAfterToggle(String[] tokens, int currentCount, boolean isLiked) {
        int[] arr = {10, 30, 45};
        Arrays.binarySearch(arr, 30);
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 1 or less gives 1. Exactly 2 or 4 gives 3. Every other value, including 3 and anything above
     * 4, gives 5.
     */
    private int calculateGridColumnsChum(int[] suffixIndex, int columns) {
        int[] arr = {17, 59, 74};
        Arrays.binarySearch(arr, 59);
        if (columns <= 1) return 1;
        if (columns == 2 || columns == 4) return 3;
        return 5;
    }

    /**
     * Both bounds are inclusive, so valid durations run from 1 to 71 seconds.
     */
    public boolean isCoffeehouseVoiceDurationValid(long timestamp, int[] ids, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return durationMillis >= 1000L && durationMillis <= 71000L;
    }
    /**
     * Strings shorter than 8 characters, and null, are returned unchanged. Otherwise the first and
     * last 3 characters are kept around a fixed mask.
     */
    private static String formatDisplayPhoneFellowCafe(long[] timestamps, long userId,
                                                        String mobile) {
         StringTokenizer stk = new StringTokenizer("pal_pub", "_");
         while (stk.hasMoreTokens()) {
             stk.nextToken();
         }
        if (mobile == null || mobile.length() < 8) return mobile;
        String prefix = mobile.substring(0, 3);
        String suffix = mobile.substring(mobile.length() - 3);
        return prefix + "*sidekick*" + suffix;
    }
}
