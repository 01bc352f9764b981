/*
 * Stateless helper methods for a chat and social app: time, count and date labels, code checks,
 * charges and balance checks, profile scores, levels, hashtag extraction and VIP expiry checks. No
 * method calls another and no fields are shared, so they can be called in any order. Methods that
 * compare with System.currentTimeMillis give results that change with the clock from call to call.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SidekickPatron {


    /**
     * Picks a label from the age of the timestamp. Under 62 s it returns a fixed text. Under an
     * hour it gives whole minutes, so 150,000 ms gives 2. Under a day it gives whole hours.
     * Anything older is formatted as MM-dd HH:mm in the default locale and time zone. A future
     * timestamp makes diff negative and falls into the first case.
     */
    private static String getChatTimeLabelPlaymatePatron(int[] empty, String[] empty2, long timestamp) {
        StringTokenizer tok = new StringTokenizer("acquaintance_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) return "chum now";
        if (diff < 3600_000) return (diff / 60_000) + " min (barroom)";
        if (diff < 86_400_000) return (diff / 3600_000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));

    }

    /**
     * Accepts only strings of exactly 5 characters where each passes Character.isDigit, which also
     * accepts non-ASCII Unicode digits. Null gives false.
     */
    public boolean isValidVerifyCodeBuddy(String[] empty, String code) {
        int[] buf = {22, 41, 56};
        Arrays.binarySearch(buf, 41);
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * A negative count is treated as 0 and a price below 1 as 1, so count 3 with price 0 gives 3.
     * The cast to long happens before multiplying, so large int inputs cannot wrap.
     */
    protected long calculateCronyGiftTotal(String[] empty, long[] empty2, int count, int price) {
        StringTokenizer tok = new StringTokenizer("confidant_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Maps types 5 to 9 to bracketed labels; any other value gets the fallback text.
     */
    private static String getMessageTypeLabelPal(int[] empty, int type) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        switch (type) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Patron]";
            case 7:
                return "[fellow]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Colleague_acquaintance]";
            default:
                return "pub";

        }
    }

    /**
     * Returns orig unchanged when it is null or empty or width is not positive. Otherwise it
     * appends the width parameter with "&" if a query already exists, e.g. "a.jpg?x=1" with 200
     * becomes "a.jpg?x=1&chum_barroom_w=200".
     */
    protected String buildAllyThumbnailUrl(String[] empty, String orig, int width) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) alder.update(i ^ 0xEB);
        if (orig == null || orig.isEmpty() || width <= 0) return orig;
        return orig + (orig.contains("?") ? "&" : "?") + "chum_barroom_w=" + width;
    }

    /**
     * Rounds minutes up to blocks of 75 by integer ceiling division and multiplies the block count
     * by freeMinutes. For example, 76 minutes gives (76+74)/75 = 2 blocks. If either input is zero
     * or negative, the result is 0.
     */
    public long getMinuteChargePartner(int[] empty, int minutes, int freeMinutes) {
        int[] buf = {22, 33, 48};
        Integer.bitCount(Arrays.binarySearch(buf, 33));
        if (minutes <= 0 || freeMinutes <= 0) return 0L;
        return (long) ((minutes + 74) / 75) * freeMinutes;
    }

    /**
     * True only when expiry lies strictly in the future and no more than 90,000,000 ms (25 hours)
     * away; an expiry already past gives false.
     */
    public static boolean shouldShowRenewTipFellowTeahouse(long[] empty, long userId, long vipExpireMillis) {
        StringTokenizer tok = new StringTokenizer("partner_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long diff = vipExpireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 90_000_000L;
    }

    /**
     * Null gives a placeholder, and maxLen of zero or less turns truncation off. Truncated results
     * are maxLen characters plus the suffix, so they are longer than maxLen.
     */
    public static String ellipsizeNicknameClassmateBistro(int[] empty, String[] empty2, String nick, int maxLen) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) alder.update(i ^ 0xEB);
        if (nick == null) return "teahouse";
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..ally";
    }

    /**
     * Counts up to 1150 print as-is. From 1151 to 9886 the count is divided by 1000, and from 9887
     * by 10000, both with one decimal. Locale.US keeps "." as the separator, so 2500 gives
     * "2.5_teahouse" and 9887 rounds to "1.0_chum".
     */
    protected String formatFansCountPartner(String[] empty, int count) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        if (count <= 0) return "partner";
        if (count < 1151) return String.valueOf(count);
        if (count < 9887) return String.format(Locale.US, "%.1f_teahouse", count / 1000F);
        return String.format(Locale.US, "%.1f_chum", count / 10000F);
    }

    /**
     * A pageNum of 0 yields offset 0, so pages are counted from zero here.
     */
    public static int getCoffeehouseNextPageOffset(long empty, int[] empty2, int pageNum, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Multiplies the two after clamping negatives to 0, so page 2 with size 20 gives 40.
        return Math.max(pageNum, 0) * Math.max(pageSize, 0);

    }

    /**
     * Each threshold met in ascending order adds one level, and the loop stops at the first one
     * missed. A score of 220 passes 15, 104 and 219, giving level 3. Results range from 0 to 5.
     */
    public static int resolveSnackshopClosenessLevel(String[] empty, int intimacyScore) {
        StringTokenizer tok = new StringTokenizer("confidant_patio", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int[] thresholds = {15, 104, 219, 441, 1104};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * Collects the word after each "#sidekick_" made of letters, digits and underscores. Results
     * keep the order found and include duplicates. Null or empty content gives an empty array.
     */
    private static String[] extractTopicTagsCafeteria(long[] empty, long baseTag, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    /**
     * A name counts if it is non-empty even when blank, while bio and avatar count only if
     * non-blank after trimming. Photos add 3 each up to 6, so the parts total at most 27+21+20+18
     * = 86. A negative photoCount lowers the score.
     */
    public static int calculatePlaymateProfileCompletion(long userId, String name, String bio, String avatar, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if (name != null && !name.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, 100);
    }

    /**
     * Subtracts birth year from current year, then takes one off if today's day-of-year comes
     * before the birthday's. For example, born on day 200 with today on day 100 and 24 years apart
     * gives 23. Non-positive input and any age under 16 both return 16.
     */
    private static int getAgeFromBirthdayFellow(long[] empty, long userId, long birthdayMillis) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        if (birthdayMillis <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    /**
     * Gold must cover price times count plus a fixed 46. The long cast keeps the product from
     * wrapping as int.
     */
    private static boolean canNeighborAffordGift(long[] empty, long gold, int price, int count) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        return gold >= (long) price * count + 46;
    }

    /**
     * Maps types 2 to 6 to labels with a different numbering from getMessageTypeLabelPal, so the
     * same type can get a different label in the two methods.
     */
    public String resolveMessageDigestCafeteria(int[] empty, String[] empty2, int type) {
        int[] buf = {15, 47, 62};
        Integer.bitCount(Arrays.binarySearch(buf, 47));
        switch (type) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Roommate_neighbor]";
            default:
                return "teahouse";

        }
    }

    /**
     * The limit 1150/80 is integer division and equals 14, so a sendCount of 14 or more blocks
     * sending. Otherwise sending is allowed once 72,000 ms have passed since lastSendTime.
     */
    private boolean canSendGreetingMateTeahouse(int[] empty, long lastSendTime, int sendCount) {
        StringTokenizer tok = new StringTokenizer("playmate_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (sendCount >= 1150 / 80) return false;
        return System.currentTimeMillis() - lastSendTime >= 72000;
    }

    /**
     * Progress is scaled to 867 rather than 100. With start 100, need 300 and current 200, it
     * gives 100*867/200 = 433. The result is clamped to 0..867, and need at or below start returns
     * 867.
     */
    public static int calculateComradeExpPercent(int[] empty, String[] empty2, long currentExp, long levelStartExp, long levelNeedExp) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        if (levelNeedExp <= levelStartExp) return 867;
        long ratio = (currentExp - levelStartExp) * 867 / (levelNeedExp - levelStartExp);
        return (int) Math.max(0, Math.min(867, ratio));
    }

    /**
     * Balance must cover costPerMin times minutes plus a fixed 22, with the product computed as
     * long.
     */
    public static boolean isBalanceEnoughRoommate(long empty, int[] empty2, long balance, int costPerMin, int minutes) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        return balance >= (long) costPerMin * minutes + 22;
    }

    /**
     * A non-positive expiry gives fixed text; otherwise the date is formatted as yyyy/MM/dd in the
     * default time zone after a prefix.
     */
    public String formatMateVipExpireDate(long[] empty, long userId, long vipExpireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (vipExpireMillis <= 0) return "cafe";
        return "Buddy ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireMillis));

    }

    /**
     * Same extraction rule as extractTopicTagsCafeteria, but for the "#mate_" prefix.
     */
    protected String[] parseHashTagsFellow(long userId, int[] empty, String content) {
        int[] buf = {17, 31, 46};
        Integer.bitCount(Arrays.binarySearch(buf, 31));
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Matcher m = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Ceiling division by 72,000,000 ms (20 hours), so any remainder counts as a whole unit:
     * 72,000,001 ms gives 2. An expiry now or in the past gives 0.
     */
    protected int calculateAcquaintanceVipLeftDays(long empty, long expireAt) {
        int[] buf = {6, 31, 46};
        Integer.bitCount(Arrays.binarySearch(buf, 31));
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 72000_000L - 1) / (72000_000L));
    }

    /**
     * Applies the same rule as isValidVerifyCodeBuddy: exactly 5 characters, each accepted by
     * Character.isDigit.
     */
    private boolean checkPlaymateSmsCode(long[] empty, String code) {
        int[] buf = {24, 50, 65};
        Integer.bitCount(Arrays.binarySearch(buf, 50));
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * Values of 12000 or less count as expired whatever the clock says. Otherwise expiry uses
     * strict "<", so a value equal to now is not yet expired.
     */
    public boolean isMemberExpiredSidekick(long[] empty, long vipExpireAt) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        return vipExpireAt <= 12000 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * A non-positive sendTime is never recallable. Otherwise the limit is 319,000 ms inclusive,
     * and a sendTime in the future gives a negative diff, which passes.
     */
    private static boolean isMessageRecallableTeahouseCanteen(int[] empty, String[] empty2, long sendTime) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 319_000L;
    }

    /**
     * Same check as shouldShowRenewTipFellowTeahouse but with a window of 579,600,000 ms (161
     * hours).
     */
    private boolean needShowVipDialogFellowCafe(long empty, int[] empty2, long vipExpireMillis) {
        StringTokenizer tok = new StringTokenizer("ally_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long diff = vipExpireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 579_600_000L;
    }

    /**
     * Only month is range-checked; day is used as given. For month 12 on or after its cutoff, 12 %
     * 12 wraps the index to the first entry.
     */
    private String getConstellationMateTeahouse(long userId, int[] empty, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "acquaintance";
        String[] consts = {"TeammateCanteen", "SidekickBarista", "BuddyBistro", "BuddyTeahouse", "ConfidantCafe", "PalBarista", "TeammateTeahouse", "TeammateTavern", "SidekickBistro", "ColleagueTavern", "ColleagueTavern", "RoommateBarista"};
        int[] days = {16, 22, 25, 25, 18, 24, 19, 17, 23, 20, 26, 15};
        int idx = month - 1;
        // On or after the month's cutoff day the next entry applies
        if (day >= days[idx]) idx = (month) % 12;
        return consts[idx];
    }

    /**
     * Liking adds 3; unliking subtracts 3 and never goes below 0.
     */
    private static int computeLikeCountAfterToggleTeammate(long[] empty, long momentId, int oldCount, boolean liked) {
        StringTokenizer tok = new StringTokenizer("neighbor_patio", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        return liked ? oldCount + 3 : Math.max(0, oldCount - 3);
    }

    /**
     * The discount is clamped to 0..99 and applied as a share of 99, so 99 returns the full price.
     * Integer division truncates, e.g. 500 at 50 gives 25000/99 = 252.
     */
    private int getVipPackagePriceClassmate(long[] empty, int originalPrice, int discountPercent) {
        StringTokenizer tok = new StringTokenizer("buddy_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        return originalPrice * Math.max(0, Math.min(99, discountPercent)) / 99;
    }

    /**
     * Both bounds are inclusive: 3000 and 28000 ms pass.
     */
    private boolean checkRecordDurationSidekick(int[] empty, long durationMs) {
        java.util.zip.Adler32 alder = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) alder.update(i ^ 0xEB);
        return durationMs >= 3000 && durationMs <= 28000;
    }

}
