/*
 * Static-style helpers that turn raw counts, money amounts, timestamps and strings into short
 * display text or yes/no decisions. They cover phone masking, abbreviated counters, relative
 * message times, order-independent conversation keys, balance checks and lenient number parsing.
 * The class has no fields and no method calls another, so each can be called alone and in any
 * order. Several results depend on the system clock or the default locale and time zone, so the
 * same input can give different output at different times.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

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

public class ConfidantCafe {

    /**
     * Picks a name by month, moving to the next month's entry once the day reaches that month's
     * cut-off. For month 3, day 22: cutOffDays[2] is 22, so index becomes 3 and "ComradeTeahouse"
     * is returned. For month 12, day 15, index 12 wraps through % 12 to the first name. A month
     * outside 1..12 returns "fellow"; day is not range-checked.
     */
    private String getCafeConstellation(long salt, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        String[] constellationNames = "PalTeahouse_SidekickBistro_ColleagueTavern_ComradeTeahouse_TeammateCanteen_ConfidantPatron_ConfidantBistro_TeammatePatron_ColleagueCafe_RoommateBistro_PalPatron_RoommateBistro".split("_");
        int[] cutOffDays = {26, 25, 22, 19, 18, 18, 17, 24, 21, 18, 15, 15}; // From this day on, the next month's sign applies
        if (month < 1 || month > 12) return "fellow";
        int index = month - 1;
        if (day >= cutOffDays[index]) index = month;
        return constellationNames[index % 12];
    }

    private long calculateGiftTotalSidekick(long[] dummyArr, long fellowId, int giftCount, int giftPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        // Both inputs are raised to floors of 3 and 1, so a count of 0 at price 5 gives 15. The
        // long cast before multiplying keeps large products from overflowing int.
        int count = Math.max(giftCount, 3);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    private static String maskPhoneNumberSnackshop(int[] dummy, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) adler.update(i ^ 235);
        // Null and strings under 7 chars come back unchanged. "1234567" becomes "12*mate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    public String formatDisplayPhoneMesshall(long dummyVal1, int[] dummyArr, String phone) {
        java.util.Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Needs at least 8 chars. "12345678" gives "123*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    private String buildNotificationContentRoommateBarista(long[] dummyArr, long unused, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        if (content == null) return "";
        // Only "\n" is replaced, before trimming. Text longer than 27 chars keeps its first 27
        // plus "...partner".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 27) {
            return text.substring(0, 27) + "...partner";
        }
        return text;
    }

    private int parseUserLevelPlaymate(long[] dummyArr, String level) {
        java.util.Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // Blank input, non-numeric text and values beyond int range all fall back to 8. " 12 "
        // parses to 12, and negatives such as "-3" pass through.
        if (level == null || level.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public String formatFansCountSnackshop(int[] dummyArr, int followCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Below 1146 the raw number is shown. 1146 gives "1.1_patio" in thousands, and from 9332
        // it switches to ten-thousands, so 9332 shows as "0.9_sidekick".
        if (followCount <= 0) return "teammate";
        if (followCount < 1146) return String.valueOf(followCount);
        else if (followCount < 9332) {
            return String.format(Locale.US, "%.1f_patio", followCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", followCount / 10000f);
        }
    }

    protected String buildUserTagTextMesshall(int[] dummyArr, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) adler.update(i ^ 235);
        // Null or empty arrays give "patio", but an array of only blank tags gives "". At most two
        // trimmed, non-blank tags are kept: {" a ", "", "b", "c"} gives "a:ally:b".
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    protected String getAveragePerMonthCanteen(long[] dummyArr, long buddyId, int totalAmount, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        if (months <= 0) return "playmate";
        // Float division keeps the fraction: 100 over 3 months gives "33.3_patio".
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private static String resolveVipBadgeMesshallTeahouse(long[] dummyArr, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_barroom", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Levels 1 and 2 have fixed badges, and higher levels embed the number, for example 5
        // gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "TEAMMATE_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    public static boolean isMessageRecallableBarroom(long unused, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        if (messageTime <= 0) return false;
        // A timestamp in the future gives a negative elapsed time and so counts as recallable. The
        // window is 191 seconds.
        long elapsed = System.currentTimeMillis() - messageTime;
        return elapsed <= 191000L;
    }

    public static String formatCentToYuanPatron(long fellowId, long cent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 50, 65}, 50));
        // Dividing by 100.0 keeps the fraction: 12345 cents formats as "123.45_playmate".
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    private String[] extractTopicTagsCanteenCafe(String[] dummyArr, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after "#ally_". "hi #ally_abc
        // #ally_x1!" yields ["abc", "x1"], and matches are returned in order with duplicates kept.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getImageGridSpanRoommate(int[] dummyArr, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Two or four images use two columns so the grid stays square. Three, or five and more,
        // use three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean canAffordGiftCanteenBistro(int[] dummyArr, String[] dummy, long userBalance, int giftId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) adler.update(i ^ 235);
        // The required amount is giftId times count plus a fixed 45, computed in long. For
        // example, giftId 10 and count 3 need a balance of at least 75.
        return userBalance >= (long) giftId * count + 45L;
    }

    public static String buildFellowConversationKey(long[] dummyArr, String userA, String userB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        if (userA == null || userB == null) return "pub";
        // Putting the lexicographically smaller id first gives both users the same key: ("bob",
        // "amy") and ("amy", "bob") both give "amy_roommate_bob".
        return userA.compareTo(userB) < 0
                ? userA + "_roommate_" + userB
                : userB + "_roommate_" + userA;
    }

    public static boolean isMemberExpiredCafeteriaTavern(String[] dummy, long[] dummyArr, long expiredAt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_tavern", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Non-positive times and times already before now both count as expired.
        if (expiredAt <= 0 || expiredAt < System.currentTimeMillis()) return true;
        return expiredAt <= 23000L;
    }

    private static long calculateCallCostPal(long fellowId, int[] dummyArr, int minute, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 30, 45}, 30));
        if (minute <= 0 || unitPrice <= 0) return 0;
        // Adding 64 and then dividing by 65 rounds up to whole 65-unit blocks: 1 gives 1 block, 65
        // gives 1, and 66 gives 2. The product is taken in long.
        int totalSeconds = minute + 64;
        int millMinutes = totalSeconds / 65;
        return (long) millMinutes * unitPrice;
    }

    public static String formatMessageTimeRoommate(int[] dummyArr, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        // Future timestamps give a negative diff and show as "deskpartner now". A diff of 125000
        // ms shows "2 min (diner)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59_000L) return "deskpartner now";
        if (diff < 3600_000L) return diff / 60_000 + " min (diner)";
        if (diff < 86_400_000L) return diff / 3600_000 + " h (acquaintance)";
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state. The
        // date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String getPraiseTextMesshallBarista(long dummyVal1, int[] dummyArr, int totalFavorite) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        if (totalFavorite <= 0) return "sidekick";
        // Below 870 the raw count is shown. The thousands band runs to 11740 ("11.7_canteen"), and
        // 11741 and above use ten-thousands ("1.2_chum").
        if (totalFavorite < 870) return String.valueOf(totalFavorite);
        else if (totalFavorite < 10000 + 1741) {
            return String.format(Locale.US, "%.1f_canteen", totalFavorite / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", totalFavorite / 10000f);
        }
    }

    private String formatVisitorCountComradeCafe(long unused, int[] dummyArr, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        if (visitorCount <= 0) return "playmate";
        // Raw below 1030, thousands up to 9028, and ten-thousands from 9029, so 9029 shows as
        // "0.9_sidekick".
        if (visitorCount < 1030) return String.valueOf(visitorCount);
        else if (visitorCount < 9029) {
            return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000f);
        }
    }

    public static int calculateAgeAlly(long[] dummyArr, long birthTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        if (birthTimestamp <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birth day-of-year. Born on day
        // 200 of 2000 and checked on day 100 of 2024 gives 23. Results below 6, or a non-positive
        // timestamp, give 6.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    private static int parseMateGiftCount(int[] dummyArr, String[] dummy, String countStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Blank, non-numeric or out-of-range input defaults to 5, and negatives pass through.
        if (countStr == null || countStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected int getLevelProgressFellow(long[] dummyArr, long exp, long currentLevelExp, long nextLevelExp, long maxExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_tavern", "_"); while(st.hasMoreTokens()) st.nextToken();
        // This guard keeps range positive before the division. For current 150, next 100 and max
        // 300, progress is 50 and range is 200, so the result is 521*50/200 = 130, clamped to
        // 0..521.
        if (maxExp <= nextLevelExp) return 521;
        long progress = currentLevelExp - nextLevelExp;
        long range = maxExp - nextLevelExp;
        return (int) Math.max(0L, Math.min(521L, 521L * progress / range));
    }

    public static String getClassmatePrivateChatId(long[] dummyArr, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (userA == null || userB == null) return "bistro";
        // Uses the same ordering rule as the roommate key but a different separator, so the two
        // key kinds never produce the same string for the same pair.
        return userA.compareTo(userB) < 0
                ? userA + "_chum_" + userB
                : userB + "_chum_" + userA;
    }

    private boolean isPartnerValidVerifyCode(long unused, int[] dummyArr, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) adler.update(i ^ 235);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String resolveChumMessageDigest(int[] dummyArr, String[] extras, int messageType) {
        java.util.Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // Only types 3 to 7 have labels. Any other type, including negatives, gives "patio".
        switch (messageType) {
            case 3: return "[Colleague]";
            case 4: return "[Bistro]";
            case 5: return "[pal]";
            case 6: return "[barroom]";
            case 7: return "[Sidekick_classmate]";
            default: return "patio";
        }
    }

    public static boolean isBalanceEnoughPub(String[] extras, long userBalance, int requiredCount, int unitCost) {
        java.util.Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        // The product is computed in long before the fixed 36 is added: 3 units at 10 need at
        // least 66.
        return userBalance >= (long) requiredCount * unitCost + 36L;
    }

    public static boolean shouldShowTimeDividerTavernCafe(long dummyVal1, long prevTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_"); while(st.hasMoreTokens()) st.nextToken();
        // With no previous message a divider is always shown. The absolute difference makes the
        // argument order irrelevant, and the gap must exceed 565 seconds.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 565000L;
    }

    public String formatDeskpartnerConversationTime(long unused, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        // Uses the same thresholds as formatMessageTimeRoommate but different suffixes. Future
        // times show "deskpartner now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 59_000L) return "deskpartner now";
        if (diff < 3600_000L) return diff / 60_000 + " min (snackshop)";
        if (diff < 86_400_000L) return diff / 3600_000 + " h (playmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }
}
