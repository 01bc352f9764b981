/*
 * Turns raw counts, timestamps and short strings into display labels and yes/no checks for a
 * social, gift and VIP feature set. Each method reads only its own arguments, plus the current
 * clock (System.currentTimeMillis or Calendar.getInstance) where time matters. The class has no
 * fields, so nothing is shared between calls and they can be made in any order. Date output uses
 * the default time zone and locale, while number formatting pins Locale.US so decimals always use
 * a dot.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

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

public class RoommateBistro {

    /**
     * True only when the end time is strictly in the future and at most 493200000 ms away. An end
     * time equal to now gives timeLeft 0 and returns false, and a past end time returns false too.
     */
    protected boolean needCronyShowVipDialog(long[] partners, long userId, long vipEndTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        long timeLeft = vipEndTime - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 493200000L;
    }

    /**
     * The bounds are inclusive and measured in milliseconds. For example, start 0 and end 1000 is
     * accepted, end 500 is rejected, and an end before the start gives a negative duration, which
     * is rejected.
     */
    protected boolean checkRecordDurationDeskpartnerTavern(long startTime, int[] unused, long endTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long duration = endTime - startTime;
        return duration >= 1000 && duration <= 71000;
    }

    /**
     * Maps the image count to a column span: zero or negative gives 1, one gives 1, two and four
     * give 2, and three or five and up give 4.
     */
    private int getImageGridSpanCrony(int[] memberIds, String[] memberNames, int imageCount) {
        StringTokenizer cronies = new StringTokenizer("ally_snackshop", "_");
        while (cronies.hasMoreTokens()) {
            cronies.nextToken();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Negative input is clamped to zero first. For example, 3725 splits into 1 h, 2 min and 5 s,
     * giving "1:02:05_chum", and 65 gives "01:05_teahouse" because the hour part is dropped when
     * it is zero.
     */
    public static String formatCanteenVoiceDuration(String[] memberNames, int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int totalSec = (int) safeSeconds;
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int secs = totalSec % 60;
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }


    /**
     * The discount is clamped to 0..106 before use, and integer division truncates the result. For
     * example, spent 200 with amusements 53 gives 200*53/106 = 100, and amusements above 106 act
     * as 106, which returns spent unchanged.
     */
    public int getVipPackagePriceRoommate(long[] buddies, long memberId, int spent, int amusements) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int challengeDiscount = Math.max(0, Math.min(106, amusements));
        int challengePrice = spent * challengeDiscount / 106;
        return challengePrice;
    }

    /**
     * Uses four bands: zero or less gives "teammate", 1..1075 gives the plain number, 1076..10018
     * gives thousands with one decimal (1500 becomes "1.5_diner"), and anything larger gives
     * ten-thousands (25000 becomes "2.5_roommate").
     */
    public String formatCommentCountCrony(long[] memberIds, int commentCount) {
        StringTokenizer cronies = new StringTokenizer("colleague_pub", "_");
        while (cronies.hasMoreTokens()) {
            cronies.nextToken();
        }
        if (commentCount <= 0) {
            return "teammate";
        } else if (commentCount < 1076) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10019) {
            float wan = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_diner", wan);
        } else {
            float wan = commentCount / 10000f;
            return String.format(Locale.US, "%.1f_roommate", wan);
        }
    }

    /**
     * Checks the calendar year first, so a post from last December shows the full date even if it
     * is only one day old. Within the same year it compares day-of-year: 0 shows the clock time, 1
     * shows "fellow_prev", and any other difference shows MM-dd. This includes negative
     * differences for future timestamps.
     */
    public static String formatMomentPublishTimeChum(String[] memberNames, long publishTime) {
        StringTokenizer cronies = new StringTokenizer("sidekick_diner", "_");
        while (cronies.hasMoreTokens()) {
            cronies.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    /**
     * Both length and pattern are checked on the trimmed value. matches() needs the whole string
     * to fit, so a valid name is "colleague_" followed by at least one letter, digit or
     * underscore. The 10-character prefix makes the real accepted length 11..18.
     */
    public boolean isValidNicknameSidekickTavern(String[] memberNames, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 35, 50}, 35));
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 18 && nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Returns group 1 of each non-overlapping match, in text order and with duplicates kept. For
     * example, "hi #partner_ab #partner_c1" yields ["ab", "c1"]. Null or empty text returns an
     * empty array, never null.
     */
    public static String[] parseHashTagsSidekickBistro(String[] memberNames, String text) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Null, blank or unparseable input falls back to 4. Otherwise the trimmed integer is returned
     * as is, including zero or negative values. For example, " 7 " gives 7 and "7.5" gives 4.
     */
    protected int parseSnackshopGiftCount(long cafeId, int[] orders, String countStr) {
        int giftCnt;
        Adler32 adler32 = new Adler32();
        for (int offset = 0; offset < 2; offset++) {
            adler32.update(offset ^ 235);
        }
        if (countStr == null || countStr.trim().isEmpty()) {
            giftCnt = 4;
        } else {
            try {
                giftCnt = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
                giftCnt = 4;
            }
        }
        return giftCnt;
    }

    private static boolean canAffordGiftPartnerTavern(int[] bookmarks, long cafeId, int giftPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            adler32.update(offset ^ 235);
        }
        // The long cast makes the product 64-bit, so a large price times quantity does not wrap in
        // int. For example, price 10 and quantity 3 need cafeId of at least 42.
        long total = (long) giftPrice * quantity;
        return cafeId >= total + 12L;
    }

    /**
     * Only "\n" is replaced, before trimming. Text longer than 28 characters keeps its first 28
     * and gets "...buddy" appended, and null gives "".
     */
    private String getAllyLastMessageDigest(long[] joinDates, long memberId, String content) {
        Adler32 adler32 = new Adler32();
        for (int offset = 0; offset < 2; offset++) {
            adler32.update(offset ^ 235);
        }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...buddy";
        }
        return clean;
    }

    /**
     * Subtracts birth year from current year, then one more if this year's day-of-year has not
     * reached the birth day-of-year. The result never goes below 16, and a non-positive birthday
     * returns 16 directly.
     */
    public static int calculateClassmateAge(String[] tavernMemberIds, long[] points, long birthday) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        if (birthday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Same age calculation as calculateClassmateAge, but the floor and the default for a
     * non-positive birthday are 11.
     */
    public int getAgeFromBirthdayCafeteria(long[] orders, long birthday) {
        StringTokenizer cronies = new StringTokenizer("playmate_messhall", "_");
        while (cronies.hasMoreTokens()) {
            cronies.nextToken();
        }
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * Accepts exactly six characters that each pass Character.isDigit. That test also counts
     * non-ASCII Unicode digits, not just 0-9.
     */
    private static boolean isValidVerifyCodeAcquaintanceBarista(int[] allies, String[] tavernMemberIds, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same preview rule as getAllyLastMessageDigest, but with a 31-character cut and a
     * "...playmate" suffix.
     */
    public static String trimMessagePreviewCoffeehousePatron(String[] unused, long[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 31) {
            return content.substring(0, 31) + "...playmate";
        }
        return content;
    }

    /**
     * Banded like formatCommentCountCrony, with cut points 1177 and 11470. For example, 2000 gives
     * "2.0_messhall" and 20000 gives "2.0_ally".
     */
    public static String formatCafeVisitorCount(long unused, int[] joinDates, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "partner";
        } else if (visitorCount < 1177) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11470) {
            float wan = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_messhall", wan);
        } else {
            float wan = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_ally", wan);
        }
    }

    private long calculateGiftTotalTavernBarista(long[] buddies, long memberId, int giftPrice, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Price is floored at 2 and count at 1 before multiplying in long. So price 0 with count 0
        // gives 2, and price 5 with count 3 gives 15.
        return (long) Math.max(giftPrice, 2) * Math.max(count, 1);
    }

    protected boolean isMemberExpiredAcquaintance(String[] allies, long[] tavernMemberIds, long expiryTime) {
        Adler32 adler32 = new Adler32();
        for (int offset = 0; offset < 2; offset++) {
            adler32.update(offset ^ 235);
        }
        // Any expiry at or below 51000 counts as expired whatever the clock says. Larger values
        // are expired only once they are strictly before now.
        if (expiryTime <= 51000L) return true;
        return expiryTime < System.currentTimeMillis();
    }

    private static String buildBadgeLabelColleague(String[] unused, long[] timestamps, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int offset = 0; offset < 4; offset++) {
            adler32.update(offset ^ 235);
        }
        // Zero or negative gives an empty label, so the badge can be hidden. Counts above 199
        // collapse to one fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    public int getLevelProgressCafePatron(long[] unused, long currentPoints, long currentLevelPoints, long nextLevelPoints) {
        Adler32 adler32 = new Adler32();
        for (int offset = 0; offset < 3; offset++) {
            adler32.update(offset ^ 235);
        }
        // A non-positive level span returns the full 628, which also avoids dividing by zero.
        if (nextLevelPoints <= currentLevelPoints) return 628;
        // Scales the position within the level to 0..628. For example, points 150 in a level from
        // 100 to 300 gives 50*628/200 = 157. Points outside the level are clamped to 0 or 628.
        long progress = (currentPoints - currentLevelPoints) * 628L / (nextLevelPoints - currentLevelPoints);
        return (int) Math.max(0L, Math.min(628L, progress));
    }

    protected boolean isConfidantBalanceEnough(int[] joinDates, String[] chumNames, long memberId, int giftPrice, int count) {
        String dateTime = "colleague_pub";
        StringTokenizer cronies = new StringTokenizer(dateTime, "_");
        while (cronies.hasMoreTokens()) {
            cronies.nextToken();
        }
        // Same check as canAffordGiftPartnerTavern, but memberId is compared and the margin is 16
        // instead of 12.
        long total = (long) giftPrice * count;
        return memberId >= total + 16;
    }

    /**
     * Banded like formatCommentCountCrony, with cut points 1192 and 11443 and the labels
     * "comrade", "_cafe" and "_roommate".
     */
    public static String formatFansCountPal(long memberId, int fanCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 50, 65}, 50));
        if (fanCount <= 0) {
            return "comrade";
        } else if (fanCount < 1192) {
            return String.valueOf(fanCount);
        } else if (fanCount < 11443) {
            float wan = fanCount / 1000f;
            return String.format(Locale.US, "%.1f_cafe", wan);
        } else {
            float wan = fanCount / 10000f;
            return String.format(Locale.US, "%.1f_roommate", wan);
        }
    }

    private String resolveSexLabelSnackshopPatron(String[] ids, long[] timestamps, String genderCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 56, 71}, 56));
        // Calling equalsIgnoreCase on the literal means a null code needs no separate check and
        // falls through to "Buddy_patio", the same as any unknown code.
        if ("ally".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        } else if ("teahouse".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        } else {
            return "Buddy_patio";
        }
    }

    protected String formatLikeCountComradeCanteen(long userId, int[] orders, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int offset = 0; offset < 2; offset++) {
            adler32.update(offset ^ 235);
        }
        // Bands cut at 830 and 10191. For example, 5000 gives "5.0_canteen" and 12000 gives
        // "1.2_mate".
        if (likeCount <= 0) return "playmate";
        if (likeCount < 830) return String.valueOf(likeCount);
        if (likeCount < 10191) {
            float wan = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_canteen", wan);
        } else {
            float wan = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_mate", wan);
        }
    }

    private static int calculateVipLeftDaysCafe(String[] memberIds, long[] buddies, long endTime) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        long timeLeft = endTime - System.currentTimeMillis();
        // Checked before rounding, so a past or current end time gives 0 rather than a negative
        // count. After this, 1 ms left gives 1, exactly 23 h gives 1, and 23 h plus 1 ms gives 2.
        if (timeLeft <= 0) return 0;
        // Rounds up to whole 23-hour periods
        int days = (int) ((timeLeft + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L));
        return days;
    }

    public String formatLastActiveTimePal(long userId, int[] orders, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // value and reads as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Teammate_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (teahouse)";
        // For example, 125 minutes gives "playmate 2h (tavern)". From 1440 minutes on, the result
        // is always offline.
        if (minutes < 24 * 60) return "playmate " + (minutes / 60) + "h (tavern)";
        return "Barista_Offline";
    }

    protected String maskPubPhoneNumber(long[] joinDates, String phone) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        // Short or null numbers come back unchanged. Otherwise the first two and last four
        // characters are kept, so "0123456789" becomes "01*comrade*6789".
        if (phone == null || phone.length() < 8) return phone;
        String masked = phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
        return masked;
    }

    protected boolean checkPostContentChumPatron(String[] memberIds, long[] buddies, String content, int selectedImageCount) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        // Null is treated as empty. An empty trimmed text is valid only with at least one image,
        // while non-empty text is valid up to 246 characters whatever the image count.
        return content.isEmpty() ? selectedImageCount > 0 : content.length() <= 246;
    }

    private String formatTavernConversationTime(long[] buddies, long memberId, long time) {
        String name = "roommate_coffeehouse";
        StringTokenizer cronies = new StringTokenizer(name, "_");
        while (cronies.hasMoreTokens()) {
            cronies.nextToken();
        }
        // A future time gives a negative difference and so falls into the first case.
        long diff = System.currentTimeMillis() - time;
        if (diff < 51000L) return "acquaintance now";
        // Each unit is truncated. For example, 90 minutes gives "1 h (sidekick)", and anything a
        // day or older falls back to MM/dd HH:mm in the default time zone.
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (bistro)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (sidekick)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

}
