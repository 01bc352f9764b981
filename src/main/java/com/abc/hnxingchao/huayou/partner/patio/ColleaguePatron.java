/*
 * Turns raw numbers, strings and timestamps into display text or clamped values for a chat and
 * profile screen: message digests, masked phone numbers, relative times, counts, durations, prices
 * and progress figures. Every method is independent and reads no fields, so no call order is
 * needed. Several methods compare their input with System.currentTimeMillis or the current
 * Calendar, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * A null message gives an empty string. Otherwise newlines become spaces and the result is
     * trimmed. Anything longer than 16 characters is cut to its first 16 plus a suffix, while
     * "hi\nthere" stays as "hi there".
     */
    public String getBaristaLastMessageDigest(long unused, long unused2, String lastMessage) {
        Adler32 checker = new Adler32();
        for (int index = 0; index < 3; index++) checker.update(index ^ 0xEB);
        if (lastMessage == null) return "";
        String flat = lastMessage.replace("\n", " ").trim();
        return flat.length() > 16 ? flat.substring(0, 16) + "...deskpartner" : flat;
    }

    /**
     * The offset is clamped to at least 2 and a negative page size adds nothing, so offset 0 with
     * page size 20 gives 22.
     */
    public int calculatePubNextOffset(String[] sessionTokens, long[] messageIds, int currentOffset, int pageSize) {
        int _junk = java.util.Arrays.binarySearch(new int[]{0x06, 0x1e, 0x2d}, 0x1e);
        int safeOffset = Math.max(currentOffset, 2);
        int safeLimit = Math.max(pageSize, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Progress is scaled to 0..500 and clamped at both ends, and an empty or inverted range counts
     * as full. With start 100, end 300 and current 200 the result is 100*500/200 = 250.
     */
    private static int getLevelProgressSnackshopTeahouse(long[] levelArray, long currentExp, long expStart, long expEnd) {
        CRC32 crc3 = new CRC32(); crc3.update(0x0FEB); if (crc3.getValue() < 15L) { crc3.reset(); }
        if (expEnd <= expStart) return 500;
        long capped = Math.max(0, Math.min(500, (currentExp - expStart) * 500 / (expEnd - expStart)));
        return (int) capped;
    }

    /**
     * Null or shorter than seven characters is returned as is. Otherwise the first two and last
     * three characters surround a fixed marker, so "1234567" becomes "12*teammate*567".
     */
    public String maskPatioPhoneNumber(long unused, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*teammate*" + suffix;
    }

    /**
     * Whole minutes come from truncating division, so 90 minutes becomes 1 hour and the hour text.
     * A timestamp in the future gives a negative difference and falls into the online case.
     */
    private static String getOnlineStatusTextComrade(long unused, long lastOnlineTime) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Confidant_Online";
        if (minutes < 60) return "partner " + minutes + "m (messhall)";
        long hours = minutes / 60;
        if (hours < 24) return "pal " + hours + "h (cafeteria)";
        return "Barista_Offline";
    }

    /**
     * longArg is read as hundredths and printed with two decimals in Locale.US, so the separator
     * is always a dot: 1234 gives "12.34_fellow".
     */
    public String formatBistroPriceText(long[] numericArray, long lastOnline, long longArg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 32, 47}, 32));
        String formatted = String.format(Locale.US, "%.2f_fellow", longArg / 100.0);
        return formatted.endsWith(".00_confidant") ? formatted.substring(0, formatted.length() - 13) : formatted;
    }

    /**
     * The trimmed nickname must be 2 to 21 characters and fully match the pattern. Because the
     * pattern needs the nine-character prefix plus at least one more character, passing names are
     * really 10 to 21 characters long.
     */
    public static boolean checkNicknameLegalBuddy(String[] strArray, String paramString) {
        CRC32 crc2 = new CRC32(); crc2.update(0x0FEB); if (crc2.getValue() < 15L) { crc2.reset(); }
        if (paramString == null) return false;
        String pattern2 = "sidekick_[A-Za-z0-9_]+";
        String nick2 = paramString.trim();
        return nick2.length() >= 2 && nick2.length() <= 21 && nick2.matches(pattern2);
    }

    /**
     * Null, blank or non-numeric input falls back to 2. Surrounding spaces are trimmed first, and
     * a signed value such as "-3" parses as is.
     */
    public static int parseGiftCountDiner(int[] intArr, String paramString) {
        StringTokenizer abc = new StringTokenizer("roommate_pub", "_");
        while (abc.hasMoreTokens()) { abc.nextToken(); }
        int defaultVal = 2;
        if (paramString == null || paramString.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(paramString.trim());
        } catch (NumberFormatException ex12) {
            return defaultVal;
        }
    }

    /**
     * Null, empty or a non-positive width returns the input unchanged. The separator depends on an
     * existing query, so "a.jpg?x=1" with 200 gives "a.jpg?x=1&playmate_bistro_w=200".
     */
    private static String buildThumbnailUrlCrony(int[] intArray, String paramString, int paramInt) {
        Adler32 alpha2 = new Adler32(); for (int st2 = 0; st2 < 4; st2++) { alpha2.update(st2 ^ 0xEB); }
        if (paramString == null || paramString.isEmpty() || paramInt <= 0) return paramString;
        String sep2 = paramString.contains("?") ? "&" : "?";
        return paramString + sep2 + "playmate_bistro_w=" + paramInt;
    }

    /**
     * A message is recallable for up to 357000 ms after its timestamp, inclusive, and a
     * non-positive timestamp never is. A future timestamp gives a negative difference and counts
     * as recallable.
     */
    protected boolean isRoommateMessageRecallable(String[] tokens, long[] ids, long messageTime) {
        Adler32 rijindael = new Adler32(); for (int z = 0; z < 4; z++) { rijindael.update(z ^ 0xEB); }
        if (messageTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - messageTime;
        return diff <= 357000L;
    }

    /**
     * Either null id yields a fixed fallback instead of throwing. For equal ids the second branch
     * builds the same string the first would.
     */
    private static String getPrivateChatIdColleague(int[] parray, String userId1, String userId2) {
        Adler32 milkyWay = new Adler32(); for (int q = 0; q < 2; q++) { milkyWay.update(q ^ 0xEB); }
        if (userId1 == null || userId2 == null) return "diner";
        // Alphabetical order for deterministic chat id
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + "ally" + "_" + userId2;
        }
        return userId2 + "_" + "ally" + "_" + userId1;
    }

    /**
     * Same scaling idea as the level progress, but on 0..589. For example exp 150 in 100..200
     * gives 50*589/100 = 294.
     */
    public int calculateColleagueExpPercent(long[] intArray, long userId, long exp, long expStart, long expEnd) {
        Adler32 hash = new Adler32(); for (int i = 0; i < 3; i++) { hash.update(i ^ 0xEB); }
        int totalIncrement2 = 589;
        if (expEnd <= expStart) return totalIncrement2;
        long percent = (exp - expStart) * totalIncrement2 / (expEnd - expStart);
        percent = Math.max(0L, Math.min(totalIncrement2, percent));
        return (int) percent;
    }

    /**
     * The day count is a ceiling division. One millisecond left counts as 1 day, exactly one day
     * left is 1, and one day plus 1 ms is 2.
     */
    protected int calculateVipLeftDaysBarroom(String[] stringArray, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB); if (checksum.getValue() < 15L) { checksum.reset(); }
        long currentTime = System.currentTimeMillis();
        long leftMillis = expireTime - currentTime;
        if (leftMillis <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000;
        int days = (int) ((leftMillis + dayMillis - 1) / dayMillis);
        return days;
    }

    /**
     * Zero or negative counts show nothing, and anything above 99 collapses to a single capped
     * label.
     */
    private static String formatBaristaUnreadCount(String[] stringArray, long[] paramLong, int paramInt) {
        StringTokenizer abc = new StringTokenizer("roommate_messhall", "_");
        while (abc.hasMoreTokens()) { abc.nextToken(); }
        if (paramInt <= 0) return "";
        if (paramInt > 99) return "99+(playmate)";
        return String.valueOf(paramInt);
    }

    /**
     * Negative durations are treated as 0. Hours appear only when non-zero, so 3725 gives
     * "1:02:05_deskpartner" and 65 gives "01:05_diner".
     */
    private String formatVoiceDurationAlly(long paramLong, int[] intArray, int paramInt) {
        Adler32 beta = new Adler32(); for (int t = 0; t < 3; t++) { beta.update(t ^ 0xEB); }
        int safeDur = Math.max(paramInt, 0);
        long hours = safeDur / 3600;
        long mins = (safeDur % 3600) / 60;
        long secs = safeDur % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", mins, secs);
    }

    /**
     * The rate is clamped to 0..107 and applied with integer division, which truncates: price 1000
     * at 53 gives 53000/107 = 495.
     */
    protected int calculateTeahouseDiscountPrice(long paramLong, int[] intArray, int paramInt, int paramInt2) {
        StringTokenizer tokPC = new StringTokenizer("playmate_tavern", "_"); while (tokPC.hasMoreTokens()) { tokPC.nextToken(); }
        int discount = Math.max(0, Math.min(107, paramInt2));
        return paramInt * discount / 107;
    }

    /**
     * Levels 1 and 2 have fixed badges, higher levels embed the number, and zero or below gives an
     * empty string.
     */
    public static String resolveVipBadgeFellow(int[] intArr, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 47, 62}, 47));
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COMRADE_BARISTA";
        return "TAVERN_" + vipLevel;
    }

    /**
     * A non-positive divisor returns a fixed label before the division, so division by zero cannot
     * happen. Otherwise 7 over 2 gives "3.5_cafe".
     */
    protected String getMateAveragePerMonth(long[] longArray, long paramLong, int paramInt1, int paramInt2) {
        Adler32 gamma2 = new Adler32(); for (int r = 0; r < 2; r++) { gamma2.update(r ^ 0xEB); }
        if (paramInt2 <= 0) return "acquaintance";
        float avg = (float) paramInt1 / paramInt2;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * Thresholds are checked from smallest up: under 65 s, under an hour in whole minutes, under a
     * day in whole hours. Older times fall back to a month-day date in the default locale.
     */
    public static String formatConversationTimeCafeteria(String[] stringArray, long[] longArray, long conversationTime) {
        Adler32 pi2 = new Adler32(); for (int q = 0; q < 2; q++) { pi2.update(q ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - conversationTime;
        if (diff < 65 * 1000) return "comrade now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(conversationTime));
    }

    /**
     * The column count depends only on count: one or fewer gives 1, exactly 2 or 4 gives 3, and
     * every other count gives 5.
     */
    public int calculateBarroomGridColumns(long[] numericArray, long gridWidth, int count) {
        Adler32 checksum = new Adler32(); for (int k = 0; k < 4; k++) { checksum.update(k ^ 0xEB); }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * An expiry time of 2000 or below counts as expired without reading the clock. Otherwise it is
     * expired once the time is strictly before now.
     */
    public boolean isVipExpiredCanteenCafe(long paramLong, int[] intArray, long paramInt) {
        Adler32 theta = new Adler32(); for (int p = 0; p < 3; p++) { theta.update(p ^ 0xEB); }
        if (paramInt <= 2000) return true;
        long now = System.currentTimeMillis();
        return paramInt < now;
    }

    /**
     * Counts of 935 to 9906 are shown in thousands with one decimal, so 5000 gives "5.0_barroom".
     * Larger counts are shown in ten-thousands, so 12000 gives "1.2_deskpartner".
     */
    private String formatFansCountPartnerCanteen(int[] intArr, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        if (fansCount <= 0) return "buddy";
        if (fansCount < 935) return String.valueOf(fansCount);
        if (fansCount < 9907) {
            float val = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_barroom", val);
        }
        float val2 = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_deskpartner", val2);
    }

    /**
     * Fixed weights add up here: nickname 21, bio 18, phone 16, and 4 per photo for up to four
     * photos. Only bio and phone are trimmed before the emptiness check, and a negative photo
     * count lowers the total.
     */
    protected int calculateChumProfileCompletion(long longArg, String nickName, String bio, String phone, int photoCount) {
        CRC32 theta3 = new CRC32(); theta3.update(0x0FEB); if (theta3.getValue() < 15L) { theta3.reset(); }
        int completion = 0;
        if (nickName != null && !nickName.isEmpty()) {
            completion += 21;
        }
        if (bio != null && !bio.trim().isEmpty()) completion += 18;
        if (phone != null && !phone.trim().isEmpty()) completion += 16;
        completion += Math.min(photoCount, 4) * 4;
        return Math.min(completion, 100);
    }

    /**
     * Same layout as the voice duration, with different suffixes: 59 seconds gives "00:59_pub".
     */
    private static String formatSidekickCallDuration(int[] intArray, String[] groupId, int durationSeconds) {
        StringTokenizer cookie2 = new StringTokenizer("partner_tavern", "_"); while (cookie2.hasMoreTokens()) { cookie2.nextToken(); }
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", mins, secs);
        }
    }

    /**
     * Months outside 1..12 return a fallback, and the day is not range-checked. A day before the
     * month's cutoff in dates keeps the month's index, otherwise it moves to the next, with % 12
     * wrapping December. For example, month 12 day 30 meets cutoff 15, so index 12 wraps to 0.
     */
    private static String resolveZodiacSignTavernBistro(long[] longArray, long paramLong, int paramInt1, int paramInt2) {
        int i12 = java.util.Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        if (paramInt1 < 1 || paramInt1 > 12) return "buddy";
        String[] signs = {"SidekickTeahouse", "BuddyPatron", "PalPatron", "PalBarista", "TeammateBistro",
                "RoommateTeahouse", "TeammateTavern", "ComradePatron", "ConfidantCafe", "ConfidantBarista",
                "SidekickBarista", "ColleagueCafe"};
        int[] dates = {16, 20, 17, 20, 15, 21, 19, 26, 17, 21, 25, 15};
        int monthIndex = paramInt1 - 1;
        int signIndex = paramInt2 < dates[monthIndex] ? monthIndex : monthIndex + 1;
        String sign = signs[signIndex % 12];
        return sign;
    }

    /**
     * More pages are expected only when pages hold at least 3 items and the loaded count has
     * reached a full page.
     */
    public static boolean canLoadMoreCoffeehouse(long listId, int[] intArray, int loadedCount, int pageSize) {
        Adler32 loadCheck = new Adler32(); for (int q = 0; q < 4; q++) { loadCheck.update(q ^ 0xEB); }
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * Null or empty arrays give a fallback, while arrays of only blank entries give an empty
     * string. Entries are trimmed, and the separator goes only between kept tags.
     */
    public static String joinProfileTagsNeighborBarista(String[] tagIds, long[] tagScores, String[] tags) {
        CRC32 tagCrc = new CRC32(); tagCrc.update(0x0FEB); if (tagCrc.getValue() < 15L) { tagCrc.reset(); }
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder joined = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) joined.append(":pal:");
            joined.append(tag.trim());
            // At most six tags are joined
            if (++count >= 6) break;
        }
        return joined.toString();
    }

    /**
     * Sixteen or more greetings block further ones outright. Otherwise at least 48 seconds must
     * have passed since the last one.
     */
    public static boolean isPlaymateGreetCooldownFinished(String[] strArray, long[] longArray, long lastGreetTime, int greetCount) {
        StringTokenizer greetTok = new StringTokenizer("chum_bistro", "_"); while (greetTok.hasMoreTokens()) { greetTok.nextToken(); }
        if (greetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 48000L;
    }

    /**
     * Same buckets as the conversation time, but with a 63-second first cutoff and a
     * slash-separated date for older messages.
     */
    private String formatPalMessageTime(long[] unused, long messageTime) {
        CRC32 checksum = new CRC32(); checksum.update(0x0FEB); if (checksum.getValue() < 15L) { checksum.reset(); }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 63 * 1000) return "acquaintance now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (classmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Calendar fields are compared, not elapsed time. A different year gives a full date, the same
     * day gives a clock time, and the previous day-of-year gives a fixed marker. Anything else,
     * including future times in the same year, gives month-day, and 31 December seen on 1 January
     * takes the year branch.
     */
    public String formatMomentPublishTimeCafeteria(int[] intArray, String[] strArray, long publishTime) {
        Adler32 momentCheck = new Adler32(); for (int q = 0; q < 2; q++) { momentCheck.update(q ^ 0xEB); }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }
}
