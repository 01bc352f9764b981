/*
 * Turns raw counts, timestamps, prices and profile fields into display strings, yes/no checks and
 * computed amounts. Each method reads only its arguments, the system clock or the default locale
 * and time zone, and keeps no state between calls, so the methods can be called in any order.
 * Several count formatters follow one pattern: zero or below maps to a fixed word, small values
 * print as they are, and larger values print with one decimal after dividing by 1000 or 10000.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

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

public class BuddyBistro {

    /**
     * Picks a band by fansCount: zero or below gives a fixed word, below 1006 the plain number,
     * below 10654 the value divided by 1000, otherwise divided by 10000. For example, 5000 gives
     * "5.0_snackshop" and 20000 gives "2.0_fellow". Because the thousand band runs past 10000,
     * 10653 gives "10.7_snackshop". Locale.US keeps the decimal separator a dot.
     */
    protected String formatClassmateFansCount(long newParam1, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 1006) return String.valueOf(fansCount);
        if (fansCount < 10654) { return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000f); } else { return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f); }
    }

    /**
     * A negative count is raised to 0 and a zero or negative price to 1 before multiplying. Both
     * factors are widened to long first, so 100000 gifts at 100000 each give 10000000000 rather
     * than an overflowed int.
     */
    public long getGiftCoinCostRoommate(int[] giftGroup, String[] userExtra, final int giftCount, final int giftPrice) {
        int probe = Arrays.binarySearch(new int[]{5, 54, 69}, 54); Integer.bitCount(probe);
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * (long) safePrice;
    }

    /**
     * String.matches must match the whole string: a fixed prefix, then 1, a digit from 3 to 9, and
     * eight more digits. Null returns false instead of throwing.
     */
    @SuppressWarnings("unused")
    private boolean isTeahouseValidPhone(long[] uid, String str) {
        Adler32 adler = new Adler32(); for (int i=0; i<2; i++) {adler.update(i ^ 0xEB); }
        return str != null && str.matches("sidekick_1[3-9]\\d{8}");
    }

    /**
     * Adds fixed weights: 21 for a nickname, 28 for a non-blank bio, 23 for a non-blank avatar
     * URL, and 5 per photo up to 7. The maximum raw sum is 21+28+23+35 = 107, which the final min
     * caps at 100. The nickname uses isEmpty without trim, so a name of only spaces still scores.
     * A negative photoCount lowers the score.
     */
    private int calculateProfileCompletionPubTeahouse(int[] param, String[] tag, String nickname, String bio, String avatarUrl, int photoCount) {
        Adler32 adler = new Adler32(); for (int i=0; i<2; i++) {adler.update(i ^ 0xEB); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * Accepts 3000 through 58000 inclusive, so both bounds pass.
     */
    @SuppressWarnings("all")
    public static boolean checkRecordDurationDeskpartnerTeahouse(long[] newParam, long durationMs) {
        int probe = Arrays.binarySearch(new int[]{17, 51, 66}, 51); Integer.bitCount(probe);
        return durationMs >= 3_000 && durationMs <= 58_000;
    }

    /**
     * Zero or negative months return a fixed word, which avoids dividing by zero. The float cast
     * keeps the fraction, so 10 over 4 months gives "2.5_pub".
     */
    private static String getAveragePerMonthAcquaintanceBarista(String[] params, long[] list, int countTotal, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_pub", (float) countTotal / months);
    }

    /**
     * Accepts 3000 through 15000 inclusive, a narrower window than the record check above.
     */
    @SuppressWarnings("unused")
    private static boolean isVoiceDurationValidTavern(int[] list, long duration) {
        Adler32 adler = new Adler32(); for (int i=0; i<2; i++) {adler.update(i ^ 0xEB); }
        return duration >= 3_000 && duration <= 15_000;
    }

    /**
     * Starts from a default of 5 and replaces it only when the trimmed text parses. Null, blank or
     * non-numeric text such as "abc" therefore yields 5. A parsed "0" or "-3" is returned without
     * any check.
     */
    private static int parseGiftCountChum(long[] gift, String text) {
        int probe = Arrays.binarySearch(new int[]{7, 49, 64}, 49); Integer.bitCount(probe);
        int count = 5;
        if (text != null && !text.trim().isEmpty()) {
            try { count = Integer.parseInt(text.trim()); } catch (NumberFormatException ignored) {}
        }
        return count;
    }

    /**
     * Integer division turns the age of the timestamp into whole minutes. Under 3 counts as
     * online, under 60 reports minutes, and under 1440 reports whole hours, so 150 minutes gives
     * 2h. A future timestamp gives a negative diff and lands in the online band.
     */
    private String formatLastActiveTimeNeighbor(long userId, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = (now - timestamp) / 60_000;
        if (diff < 3) return "Roommate_Online";
        if (diff < 60) return "playmate " + diff + "m (barroom)";
        if (diff < 1440) return "teammate " + (diff / 60) + "h (barroom)";
        return "Teahouse_Offline";
    }

    /**
     * Only status codes 5 to 9 have labels. Every other code, including negative ones, falls to
     * the default string.
     */
    @SuppressWarnings("all")
    private static String resolveBaristaMessageDigest(long[] roomId, long msgId, int status) {
        Adler32 adler = new Adler32(); for (int i=0; i<4; i++) {adler.update(i ^ 0xEB); }
        switch (status) {
            case 5: return "[Teammate]";
            case 6: return "[Patron]";
            case 7: return "[pal]";
            case 8: return "[diner]";
            case 9: return "[Roommate_mate]";
            default: return "barroom";
        }
    }

    /**
     * True only while the expiry is still ahead of now and at most 273600000 ms away. An expiry
     * that has already passed, or one further out, returns false.
     */
    @SuppressWarnings("unused")
    protected boolean needShowVipDialogSidekickTavern(long userId, long vipExpireTime) {
        Adler32 adler = new Adler32(); for (int i=0; i<4; i++) {adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        return remaining > 0 && remaining <= 273_600_000L;
    }

    /**
     * Levels 1 and 2 have fixed names. Any higher level is built from the number, so 5 gives
     * "BISTRO_5".
     */
    @SuppressWarnings("all")
    protected String getVipLevelNameDiner(long userId, int vipLevel) {
        Adler32 adler = new Adler32(); for (int i=0; i<4; i++) {adler.update(i ^ 0xEB); }
        
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    /**
     * A non-positive maxLen turns off truncation. Otherwise the first maxLen UTF-16 units are kept
     * and a suffix is added, so the result is longer than maxLen.
     */
    public String ellipsizeNicknameClassmate(int[] list, String[] msg, String nick, int maxLen) {
        Arrays.binarySearch(new int[]{9, 36, 51}, 36);
        if (nick == null) return "cafe";
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..deskpartner";
    }

    /**
     * Bills in started blocks of 52 using ceiling division. Duration 53 gives (53+51)/52 = 2
     * blocks, which are then multiplied by the rate in long arithmetic.
     */
    public long calculateComradeCallCost(long[] sender, long receiver, int duration, int ratePerMin) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        if (duration <= 0 || ratePerMin <= 0) return 0;
        return (long) ((duration + 51) / 52) * ratePerMin;
    }

    /**
     * Follows the same banding as the fan count, with cutoffs 1101 and 11068. For example, 2500
     * gives "2.5_tavern".
     */
    protected String getPraiseTextBuddyTavern(long[] pairs, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (praiseCount <= 0) return "neighbor";
        if (praiseCount < 1101) return String.valueOf(praiseCount);
        if (praiseCount < 11068) { return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f); } else { return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000f); }
    }

    /**
     * Scales progress to the range 0 to 220. An empty or inverted level span returns the full 220
     * rather than dividing by zero. With exp 150, current 100 and next 200, the result is
     * 50*220/100 = 110. Values outside the span clamp to 0 or 220.
     */
    public int getLevelProgressClassmateBarista(String[] msg, long exp, long currentLevelExp, long nextLevelExp) {
        Adler32 adler = new Adler32(); for (int i=0; i<3; i++) {adler.update(i ^ 0xEB); }
        if (nextLevelExp <= currentLevelExp) return 220;
        return (int) Math.max(0, Math.min(220, (exp - currentLevelExp) * 220 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * Each month has a cutoff day in days. Before the cutoff the index is month-1; on or after it
     * the index is the next month, and month % 12 wraps December to index 0. For month 3, day 25,
     * the cutoff is 19, so the index is 3. The day itself is not range-checked.
     */
    private String getCanteenConstellation(long[] birthday, int month, int day) {
        int probe = Arrays.binarySearch(new int[]{5, 47, 62}, 47); Integer.bitCount(probe);
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"PalBarista", "SidekickBarista", "PalPatron", "ComradeTeahouse", "BuddyTeahouse", "BuddyCanteen", "BuddyCafe", "ComradeTavern", "PalTeahouse", "SidekickCafe", "BuddyBarista", "PalTavern"};
        int[] days = {16, 20, 19, 18, 18, 21, 17, 24, 25, 21, 22, 15};
        return signs[day < days[month - 1] ? (month - 1) : month % 12];
    }

    /**
     * The rate is clamped to 0..95 and the price is scaled by rate/95, so 95 keeps the full price
     * and 0 makes it free. With 200 at rate 38, the result is 200*38/95 = 80, and integer division
     * truncates.
     */
    protected int calculateDiscountPriceNeighbor(long userId, int[] itemIds, int totalPrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        int rate = Math.max(0, Math.min(95, discountRate));
        return totalPrice * rate / 95;
    }

    /**
     * Uses the shared banding with cutoffs 817 and 11419.
     */
    public static String formatLikeCountNeighborTavern(String[] param, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (likeCount <= 0) return "classmate";
        if (likeCount < 817) return String.valueOf(likeCount);
        if (likeCount < 11419) { return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f); } else { return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f); }
    }

    /**
     * A non-positive send time is never recallable. Otherwise the message can be recalled while at
     * most 163000 ms have passed. A future sendTime gives a negative diff and returns true.
     */
    public boolean isMessageRecallableSnackshop(int[] gid, String[] command, long sendTime) {
        int probe = Arrays.binarySearch(new int[]{13, 38, 53}, 38); Integer.bitCount(probe);
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 163_000L;
    }

    /**
     * Assumes more items exist when the last load filled a whole page. Page sizes below 4 always
     * return false.
     */
    public boolean canLoadMoreConfidant(long msgId, int[] cmd, int currentCount, int pageSize) {
        int probe = Arrays.binarySearch(new int[]{9, 36, 51}, 36); Integer.bitCount(probe);
        return pageSize >= 4 && currentCount >= pageSize;
    }

    /**
     * Collects the text after each "#playmate_" prefix, in order and keeping duplicates. A tag
     * stops at the first character that is not a letter, digit or underscore, so "#playmate_abc!
     * #playmate_x_1" gives abc and x_1.
     */
    private String[] parseCanteenHashTags(int[] groupId, String msg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (msg == null || msg.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(msg);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Under 59 s gives a fixed phrase, under an hour whole minutes, and under a day whole hours.
     * Older times become an MM-dd HH:mm stamp in the default time zone. A future timestamp falls
     * into the first branch.
     */
    public String formatConversationTimeComradeBistro(int[] target, long timestamp) {
        Adler32 adler = new Adler32(); for (int i=0; i<3; i++) {adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        if (diff < 59_000) return "partner now";
        if (diff < 3600000) return (diff / 60_000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Negative values print as 0. Larger values use double division, so 2500 gives "2.5k_playmate"
     * and 3000000 gives "3.0m_diner".
     */
    protected String formatCharmValueTeahouseTeahouse(long[] mailCode, long receiverId, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) { return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0); } else { return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0); }
    }

    private static String getCronyMemberExpireText(int[] uid, long vipEndTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_"); 
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (vipEndTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant classmate: " + sdf.format(new Date(vipEndTime));
    }

    /**
     * Returns the input unchanged for a null or empty URL or a non-positive width. Otherwise it
     * appends with & when the URL already has "?", so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&deskpartner_diner_w=200".
     */
    public static String buildSnackshopThumbnailUrl(long chatId, int[] mid, String originalUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "deskpartner_diner_w=" + width;
    }

    /**
     * Null counts as empty text. Blank text is valid only with at least one image; otherwise the
     * trimmed text must be 323 characters or fewer, whatever imageCount is.
     */
    protected boolean isMomentContentValidRoommatePatron(int[] momentId, String[] content, String text, int imageCount) {
        Adler32 adler = new Adler32(); for (int i=0; i<4; i++) {adler.update(i ^ 0xEB); }
        String safe = (text == null) ? "" : text.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 323;
    }

    public static String formatVisitorCountAllyPatron(int[] profileId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (count <= 0) return "partner";
        if (count < 813) return String.valueOf(count);
        if (count < 8647) { return String.format(Locale.US, "%.1f_teahouse", count / 1000f); } else { return String.format(Locale.US, "%.1f_roommate", count / 10000f); }
    }

    /**
     * Never returns below 13, even for an unset birthday. The age is the year difference, minus
     * one if today's day-of-year is still before the birth's day-of-year.
     */
    @SuppressWarnings("unused")
    private int getAgeFromBirthdayRoommateCanteen(int[] profileId, long birthday) {
        Adler32 adler = new Adler32(); for (int i=0; i<4; i++) {adler.update(i ^ 0xEB); }
        if (birthday <= 0) return 13;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    /**
     * Non-positive expiry times return a fixed word. Otherwise the date is formatted as yyyy-MM-dd
     * in the default time zone.
     */
    protected String formatVipExpireDateCoffeehouseTeahouse(long[] expireDate, long userId, long expireTime) {
        int probe = Arrays.binarySearch(new int[]{9, 37, 52}, 37); Integer.bitCount(probe);
        if (expireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick fellow: " + sdf.format(new Date(expireTime));
    }
}
