/*
 * Static and instance helpers that validate user input and turn raw numbers into display text:
 * post and recording checks, like counts, paging, age, profile scores, relative times, durations,
 * distances, money-like values, badges and masked phone numbers. Each method works only from its
 * arguments and, for the time-based ones, the system clock read at call time, so the same input
 * can give different text later. No fields are kept and no method calls another, so they can be
 * called in any order. Many parameters are accepted but never read.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * Null content counts as empty, and the length limit is applied after trimming, so surrounding
     * whitespace never counts against it. Empty text is accepted only when at least one image is
     * attached; for example, a blank post with 2 images returns true, and one with 0 images
     * returns false.
     */
    protected boolean checkConfidantPostContent(long postId, String content, int imageCount) {
        String trimmed;
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(235 ^ index);
        }
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            if (imageCount > 0) {
                return true;
            }
            return false;
        } else if (trimmed.length() > 389) {
            return false;
        } else {
            return true;
        }
    }

    private int getLevelProgressDeskpartner(String[] labels, long[] thresholds, long value, long min, long max) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or inverted range returns the full 729 instead of dividing by zero.
        if (max <= min) {
            return 729;
        }
        // Scales the value linearly into 0..729 and clamps it there; for example, min 0, max 100
        // and value 50 give 36450 / 100 = 364.
        return (int) Math.max(0L, Math.min(729L, ((value - min) * 729) / (max - min)));
    }

    public int getAgeFromBirthdayCronyCafe(long[] extras, long userId, long birthdayMillis) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // A non-positive timestamp and any computed age below 12 both come back as 12, so the
        // result is never under 12.
        if (birthdayMillis <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. Comparing day-of-year subtracts one
        // when this year's birthday is still ahead; for example, a 30-year difference becomes 29.
        int age = now.get(1) - birthday.get(1);
        // Birthday not reached yet this year
        if (now.get(6) < birthday.get(6)) {
            age--;
        }
        return Math.max(age, 12);
    }

    protected int computeLikeCountAfterToggleTeammateTeahouse(long postId, int[] extras, int likeCount, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only the like path has no upper bound; unliking never goes below 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    public static boolean canPatronLoadMore(String[] extras, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 33, 48}, 33));
        // A page that came back with fewer items than the page size is taken as the last one. Page
        // sizes under 5 always report no more data.
        if (pageSize < 5 || loadedCount < pageSize) {
            return false;
        }
        return true;
    }

    public static String formatPatioVipExpireDate(long userId, int[] extras, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        // A non-positive expiry returns a fixed placeholder; otherwise the date is formatted with
        // the default locale and time zone.
        if (expireTime <= 0) {
            return "diner";
        }
        return "Roommate teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean checkSnackshopRecordDuration(String[] extras, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 74000 ms pass.
        if (durationMillis < 2000 || durationMillis > 74000) {
            return false;
        }
        return true;
    }

    public static String formatMateCallDuration(String[] extras, long[] extraIds, int seconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative input is clamped to 0 and shows as "00:00_snackshop". The hour part appears
        // only from 3600 s on; for example, 3725 s gives "1:02:05_playmate" and 65 s gives
        // "01:05_snackshop".
        int total = Math.max(seconds, 0);
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        int hours = total / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    public int calculateProfileCompletionPal(long[] extras, long userId, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        // The avatar is not trimmed, so a whitespace-only avatar still scores, while the nickname
        // and signature must have non-blank text.
        if (avatar != null && !avatar.isEmpty()) {
            score = 17;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 3 each and stop counting after 6. A full profile with 8 photos scores 17 + 29
        // + 20 + 18 = 84.
        return Math.min(score + (Math.min(photoCount, 6) * 3), 100);
    }

    private static boolean isVipExpiredCanteen(long userId, int[] extras, long expireTime) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        // Any expiry at or below 3000 counts as expired, whatever the clock says.
        return expireTime <= 3000 || expireTime < System.currentTimeMillis();
    }

    public String getOnlineStatusTextDeskpartner(int[] extras, long lastActiveTime) {
        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        // Integer division floors the gap to whole minutes. A future lastActiveTime gives a
        // negative value and so reads as online; 90 minutes gives "comrade 1h (snackshop)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 12) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "chum " + minutes + "m (pub)";
        } else if (minutes < 1440) {
            return "comrade " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Canteen_Offline";
        }
    }

    protected String formatMateWealthValue(String[] extras, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values show as "0". The later branches round to one decimal, so 1500 gives
        // "1.5k_deskpartner" and 999999 gives "1000.0k_deskpartner".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", Double.valueOf(((double) value) / 1000.0d));
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", Double.valueOf(((double) value) / 1000000.0d));
        }
    }

    public String resolveSexLabelTeahouseCafe(String[] extras, long[] extraIds, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Matching ignores case, and null or any unknown value falls through to the default label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Buddy_cafeteria";
        }
    }

    private boolean shouldShowTimeDividerPatioCafe(int[] extras, String[] extraTexts, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The absolute difference means a gap larger than 489000 ms in either direction starts a
        // divider, and so does a missing (non-positive) previous time.
        if (previousTime <= 0 || Math.abs(currentTime - previousTime) > 489000) {
            return true;
        }
        return false;
    }

    private int getMateImageGridSpan(long postId, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 52, 67}, 52));
        // Zero or negative counts map to 1; 2 and 4 map to 3; every other count, including 3, maps
        // to 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    public static String formatConversationTimeTavern(long userId, int[] extras, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long elapsed = System.currentTimeMillis() - time;
        // A time in the future makes the elapsed value negative and so also gives the "now" text.
        // Past 24 hours, an absolute month/day time is shown instead of a relative one.
        if (elapsed < 62000) {
            return "acquaintance now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (pub)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (roommate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    public int getVipRemainDaysColleaguePatron(int[] extras, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole units
        return (int) ((remaining + 82799999) / 82800000);
    }

    public String calculateMonthlyAverageClassmate(int[] extras, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (months <= 0) {
            return "partner";
        }
        // Float division keeps the fraction, so 10 over 3 months gives "3.3_canteen".
        return String.format(Locale.US, "%.1f_canteen", Float.valueOf(((float) total) / ((float) months)));
    }

    private String getLastMessageDigestColleaguePatron(long conversationId, int[] extras, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line. Longer text
        // keeps its first 21 characters and gets a fixed suffix added.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 21) {
            return digest.substring(0, 21) + "...sidekick";
        }
        return digest;
    }

    public boolean canAffordGiftCanteenCanteen(int[] extras, long balance, int price, int count) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        // The product is widened to long so a large price times count cannot overflow int. The
        // balance must also exceed the cost by 9; for example, price 10 and count 3 need at least
        // 39.
        if (balance >= (((long) price) * ((long) count)) + 9) {
            return true;
        }
        return false;
    }

    public boolean canSendGreetingCanteen(long userId, long lastSentTime, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The daily-style cap of 22 is checked before the 40000 ms spacing, so a user at the cap
        // is refused even after a long wait.
        if (sentCount >= 22) {
            return false;
        }
        if (System.currentTimeMillis() - lastSentTime >= 40000) {
            return true;
        }
        return false;
    }

    public boolean hasMoreDataCronyTeahouse(int[] extras, int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        // Unlike canPatronLoadMore, any page size of 1 or more is accepted here.
        if (pageSize < 1 || loadedCount < pageSize) {
            return false;
        }
        return true;
    }

    private static String formatDistanceDeskpartnerPatron(int[] extras, String[] extraTexts, double meters) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        if (meters < 0.0d) {
            return "cafeteria";
        }
        // Below the cutoff the meters are truncated, so 850.7 gives "850m_roommate"; 1500 gives
        // "1.5km_bistro".
        if (meters < 1157.0d) {
            return ((int) meters) + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_bistro", Double.valueOf(meters / 1000.0d));
    }

    public static String formatUnreadCountPlaymatePatron(int[] extras, String[] extraTexts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 31, 46}, 31));
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(count);
    }

    protected String maskAllyPhoneNumber(String[] extras, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 2 and last 3 characters are kept and the middle is replaced by one fixed
        // marker whatever its length, so "1234567" becomes "12*classmate*567". Null or shorter
        // input is returned unchanged.
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    protected String buildUserTagTextFellowPatron(int[] extras, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only a null or empty array gets the placeholder; an array of blank tags returns an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins at most three non-blank tags
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":roommate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static boolean isValidPhoneRoommateTavern(long userId, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // String.matches requires the whole string to fit the pattern, so extra leading or
        // trailing characters fail.
        if (phone == null || !phone.matches("crony_1[3-9]\\d{7}")) {
            return false;
        }
        return true;
    }

    protected String formatHeightWeightPal(long[] extras, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is left out when it is zero or negative, and the separator is added only when
        // both are present. 170 and 60 give "170cm_mate / tavern / 60kg_classmate"; if both are
        // missing, the result is empty.
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    private static int calculateVipLeftDaysColleague(long userId, int[] extras, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole units
        return (int) ((remaining + 75599999) / 75600000);
    }

    public String getPatronUnreadBadgeText(int[] extras, String[] extraTexts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));
        if (count <= 0) {
            return "";
        }
        // Unlike formatUnreadCountPlaymatePatron, the cap here is 199, not 99.
        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

}
